/*
 * Delivers a Vimeo fetch result: onSuccess with the video, or onFailure with its cause.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

/**
 * Callback interface declaring how to handle the result of extraction from {@link VimeoExtractor}.
 */
public interface OnVimeoExtractionListener {

    void onSuccess(VimeoVideo video);

    void onFailure(Throwable t);
}
