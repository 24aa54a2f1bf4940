package com.norvano.videodownloader.allvideo.video_downloader;

import java.util.ArrayList;

/**
 * Callback interface let user get result after extract HTML file.
 */
public interface OnParseHTMLResultListener {

    /**
     * Invoked when extract url success
     *
     * @param videoURL the url want to get
     */
    void onParseSuccess(ArrayList<URLVideo> videoURL);

    /**
     * Invoked when parse fail
     *
     * @param error the error message
     */
    void onParseFail(String error);
}
