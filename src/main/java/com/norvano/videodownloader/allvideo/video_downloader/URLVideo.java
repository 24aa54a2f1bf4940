/*
 * There are no setters, so the values are fixed at construction. JsoupParseVideo puts a link's
 * text in size and the page title in name, so size need not be a size.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

/**
 * A video link found on a page: its URL, a size or quality label, and the page's name for it.
 */
public class URLVideo {
    private String url;
    private String size;
    private String name;

    public URLVideo(String url, String size, String name) {
        this.url = url;
        this.size = size;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }

    public String getName() {
        return name;
    }
}
