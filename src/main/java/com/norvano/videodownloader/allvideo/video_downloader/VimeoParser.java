/*
 * Holds a URL and treats its last slash-separated segment as an identifier, which counts as valid
 * when it is non-empty and passes VimeoUtils.isDigitsOnly.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

class VimeoParser {
    private String url;

    public VimeoParser(String url) {
        this.url = url;
    }

    public boolean isVimeoURLValid(){
        String identifier = getExtractedIdentifier();

        return identifier.length() > 0 && VimeoUtils.isDigitsOnly(identifier);
    }

    public String getExtractedIdentifier() {
        // String.split drops trailing empty strings, so "a/123/" still ends in "123", while "/"
        // gives an empty array.
        String[] identifier = this.url.split("/");

        if (identifier.length == 0)
            return "";

        return identifier[identifier.length - 1];
    }

    public String getUrl() {
        return url;
    }
}
