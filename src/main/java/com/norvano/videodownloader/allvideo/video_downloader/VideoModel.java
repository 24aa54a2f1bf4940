/*
 * Unlike URLVideo, it has a no-argument constructor and setters, so every field starts null and a
 * row is filled one field at a time, in any order.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

/**
 * One row of the video picker.
 */
public class VideoModel {
    private String name;
    private String size;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
