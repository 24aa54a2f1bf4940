/*
 * Read-only holder for a user record: every field is read once from a JSON object in the
 * package-private constructor and is then only exposed through getters.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import org.json.JSONObject;

public class VimeoUser {
    private long id;
    private String accountType;
    private String name;
    private String imageUrl;
    private String image2xUrl;
    private String url;

    private VimeoUser(){

    }

    /**
     * optString and optLong do not throw on a missing key, so an absent key gives an empty string
     * or 0.
     */
    VimeoUser(JSONObject jsonObject){
        this.accountType = jsonObject.optString("account_type");
        this.name = jsonObject.optString("name");
        this.imageUrl = jsonObject.optString("img");
        this.image2xUrl = jsonObject.optString("img_2x");
        this.url = jsonObject.optString("url");
        this.id = jsonObject.optLong("id");
    }

    public String getAccountType() {
        return accountType;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImage2xUrl() {
        return image2xUrl;
    }

    public String getUrl() {
        return url;
    }

    public long getId() {
        return id;
    }
}
