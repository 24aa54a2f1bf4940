/*
 * Every instance reads and writes the same private file named "LocalPreference", so a value saved
 * through one instance is read through any other. Each Get/Save pair shares one literal key
 * string, and every value is stored as a string; in AppControllerTest, statuses are "true" or
 * "false" and dates are dd-MM-yyyy.
 */
package com.norvano.videodownloader.allvideo.video_downloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ads' stored state. Each Get returns null while nothing was saved under its key.
 */
public class LocalPreference {
    private final SharedPreferences preferences;

    public LocalPreference(Context context) {
        preferences = context.getSharedPreferences("LocalPreference", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return preferences.getString(key, null);
    }

    private void save(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk later, so a Get right after
        // a Save sees the new value, which AppControllerTest relies on.
        preferences.edit().putString(key, value).apply();
    }

    public String GetShowingStatus() {
        // Renaming a key string loses whatever is already stored under the old one.
        return get("ShowingStatus");
    }

    public void SaveShowingStatus(String value) {
        save("ShowingStatus", value);
    }

    public String GetAdmobInterstitialDateStatus() {
        return get("AdmobInterstitialDateStatus");
    }

    public void SaveAdmobInterstitialDateStatus(String value) {
        save("AdmobInterstitialDateStatus", value);
    }

    public String GetAdmobInterstitialStatus() {
        return get("AdmobInterstitialStatus");
    }

    public void SaveAdmobInterstitialStatus(String value) {
        save("AdmobInterstitialStatus", value);
    }

    public String GetFacebookInterstitialDateStatus() {
        return get("FacebookInterstitialDateStatus");
    }

    public void SaveFacebookInterstitialDateStatus(String value) {
        save("FacebookInterstitialDateStatus", value);
    }

    public String GetFacebookInterstitialStatus() {
        return get("FacebookInterstitialStatus");
    }

    public void SaveFacebookInterstitialStatus(String value) {
        save("FacebookInterstitialStatus", value);
    }

    public String GetAdmobNativeDateStatus() {
        return get("AdmobNativeDateStatus");
    }

    public String GetAdmobNativeStatus() {
        return get("AdmobNativeStatus");
    }

    public String GetFacebookNativeDateStatus() {
        return get("FacebookNativeDateStatus");
    }

    public String GetFacebookNativeStatus() {
        return get("FacebookNativeStatus");
    }
}
