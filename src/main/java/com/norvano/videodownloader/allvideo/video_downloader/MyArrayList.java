/*
 * A linear scan that compares URLs with equals, one pass per call; an item whose URL is null
 * throws NullPointerException.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import java.util.ArrayList;

public class MyArrayList {

    /**
     * True when the list already holds a video with the same URL.
     */
    public static boolean CheckExist(ArrayList<URLVideo> list, URLVideo video) {
        for (URLVideo item : list) {
            if (item.getUrl().equals(video.getUrl())) {
                return true;
            }
        }
        return false;
    }
}
