/*
 * Gson fills list from the JSON array under "list", one VideoListDailymotion per element; getList
 * returns null when the answer lacks that key.
 */
package com.norvano.videodownloader.allvideo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Dailymotion's answer to the trending videos query.
 */
public class TrendingVideoModel {

    @SerializedName("list")
    @Expose
    private List<VideoListDailymotion> list;

    public List<VideoListDailymotion> getList() {
        return list;
    }
}
