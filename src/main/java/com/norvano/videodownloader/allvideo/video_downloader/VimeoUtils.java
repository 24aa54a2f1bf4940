/*
 * Returns true for an empty string, and Character.isDigit also accepts non-ASCII digits.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

class VimeoUtils {

    static boolean isDigitsOnly(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
