/*
 * Pairs a Downloader with an id; NotificationReceiver matches that id against a notification id to
 * cancel the download and drop the entry from MainActivity.listAsync.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

public class TaskItem {

    private Downloader async;
    private int id;

    public TaskItem(Downloader async, int id) {
        this.async = async;
        this.id = id;
    }

    public Downloader getAsync() {
        return async;
    }

    public void setAsync(Downloader async) {
        this.async = async;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
