/*
 * Gson copies each field from the JSON key of the same spelling, thumbnail_480_url included, and
 * leaves the field null when a list item lacks that key. There are no setters, so these values
 * change only through parsing.
 */
package com.norvano.videodownloader.allvideo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video of Dailymotion's trending list.
 */
public class VideoListDailymotion {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("thumbnail_480_url")
    @Expose
    private String thumbnail_480_url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail_480_url() {
        return thumbnail_480_url;
    }
}
