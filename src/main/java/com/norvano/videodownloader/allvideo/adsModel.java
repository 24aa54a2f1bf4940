/*
 * Gson fills every field from the key in its SerializedName, so the server's spellings, priorty
 * and rewared included, must stay exactly as they are, while the Java names are free to change.
 * Settings come in groups per ad slot: a priority string, one unit name per network and one show
 * flag per network. Getters only return their fields, and their names do not always follow the
 * fields, as getFBBanner, getUpdateURL and getIsCancelable show.
 */
package com.norvano.videodownloader.allvideo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The remote config that HttpClient reads: ad units and their show flags, the custom ad, the
 * feature switches and the update prompt. A missing flag reads as false.
 */
public class adsModel {

    /**
     * The priority is kept as free text; SplashActivityTest's configs send "admob" and "facebook"
     * here.
     */
    @SerializedName("splash_priorty")
    @Expose
    private String splashPriorty;
    @SerializedName("admob_splash_interstitial")
    @Expose
    private String admobSplashInterstitial;
    @SerializedName("fb_splash_interstitial")
    @Expose
    private String fbSplashInterstitial;
    /**
     * Primitive booleans cannot hold null, so callers never need a null check on any show flag.
     */
    @SerializedName("admob_splash_interstitial_show")
    @Expose
    private boolean admobSplashInterstitialShow;
    @SerializedName("fb_splash_interstitial_show")
    @Expose
    private boolean fbSplashInterstitialShow;
    @SerializedName("banner_priorty")
    @Expose
    private String bannerPriorty;
    @SerializedName("admob_banner")
    @Expose
    private String admobBanner;
    @SerializedName("fb_banner")
    @Expose
    private String fbBanner;
    @SerializedName("admob_banner_show")
    @Expose
    private boolean admobBannerShow;
    @SerializedName("fb_banner_show")
    @Expose
    private boolean fbBannerShow;
    @SerializedName("native_exit_priorty")
    @Expose
    private String nativeExitPriorty;
    @SerializedName("admob_native_exit")
    @Expose
    private String admobNativeExit;
    @SerializedName("fb_native_exit")
    @Expose
    private String fbNativeExit;
    @SerializedName("admob_native_exit_show")
    @Expose
    private boolean admobNativeExitShow;
    @SerializedName("fb_native_exit_show")
    @Expose
    private boolean fbNativeExitShow;
    /**
     * The rewarded slot has only the admob unit and flag, with no facebook counterpart, unlike
     * splash, banner and native exit.
     */
    @SerializedName("rewared_priorty")
    @Expose
    private String rewaredPriorty;
    @SerializedName("admob_rewared")
    @Expose
    private String admobRewared;
    @SerializedName("admob_rewared_show")
    @Expose
    private boolean admobRewaredShow;
    @SerializedName("custom_ad")
    @Expose
    private boolean customAd;
    @SerializedName("custom_image")
    @Expose
    private String customImage;
    @SerializedName("custom_url")
    @Expose
    private String customUrl;
    /**
     * Width and height are strings, not numbers, so any conversion to a size is left to whoever
     * reads them; SplashActivityTest sends "w" and "h".
     */
    @SerializedName("custom_width")
    @Expose
    private String customWidth;
    @SerializedName("custom_height")
    @Expose
    private String customHeight;
    /**
     * The dashboard shows a site button only when this master switch and that site's own enable
     * flag are both true, once they have been copied into AppController.
     */
    @SerializedName("enable_downloader")
    @Expose
    private boolean enableDownloader;
    @SerializedName("enable_facebook")
    @Expose
    private boolean enableFacebook;
    @SerializedName("enable_instagram")
    @Expose
    private boolean enableInstagram;
    @SerializedName("enable_pinterest")
    @Expose
    private boolean enablePinterest;
    @SerializedName("enable_tumblr")
    @Expose
    private boolean enableTumblr;
    @SerializedName("enable_tiktok")
    @Expose
    private boolean enableTiktok;
    @SerializedName("enable_vimeo")
    @Expose
    private boolean enableVimeo;
    @SerializedName("enable_dailymotion")
    @Expose
    private boolean enableDailymotion;
    /**
     * SplashActivityTest expects no update prompt when this is "22.0.0" and a prompt when it is
     * "21.0.0". A null here is expected to count like a failed fetch.
     */
    @SerializedName("app_version")
    @Expose
    private String appVersion;
    /**
     * Per SplashActivityTest, the prompt's update button opens this value with ACTION_VIEW.
     */
    @SerializedName("update_url")
    @Expose
    private String updateUrl;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * When this is absent it reads as false, and SplashActivityTest then expects the prompt's
     * cancel button to be GONE; when it is true, the button is VISIBLE.
     */
    @SerializedName("is_cancelable")
    @Expose
    private boolean isCancelable;

    public String getSplashPriorty() {
        return splashPriorty;
    }

    public String getAdmobSplashInterstitial() {
        return admobSplashInterstitial;
    }

    public String getFBSplashInterstitial() {
        return fbSplashInterstitial;
    }

    public boolean getAdmobSplashInterstitialShow() {
        return admobSplashInterstitialShow;
    }

    public boolean getFBSplashInterstitialShow() {
        return fbSplashInterstitialShow;
    }

    public String getBannerPriorty() {
        return bannerPriorty;
    }

    public String getAdmobBanner() {
        return admobBanner;
    }

    public String getFBBanner() {
        return fbBanner;
    }

    public boolean getAdmobBannerShow() {
        return admobBannerShow;
    }

    public boolean getFBBannerShow() {
        return fbBannerShow;
    }

    public String getNativeExitPriorty() {
        return nativeExitPriorty;
    }

    public String getAdmobNativeExit() {
        return admobNativeExit;
    }

    public String getFBNativeExit() {
        return fbNativeExit;
    }

    public boolean getAdmobNativeExitShow() {
        return admobNativeExitShow;
    }

    public boolean getFBNativeExitShow() {
        return fbNativeExitShow;
    }

    public String getRewaredPriorty() {
        return rewaredPriorty;
    }

    public String getAdmobRewared() {
        return admobRewared;
    }

    public boolean getAdmobRewaredShow() {
        return admobRewaredShow;
    }

    public boolean getCustomAd() {
        return customAd;
    }

    public String getCustomImage() {
        return customImage;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public String getCustomWidth() {
        return customWidth;
    }

    public String getCustomHeight() {
        return customHeight;
    }

    public boolean getEnableDownloader() {
        return enableDownloader;
    }

    public boolean getEnableFacebook() {
        return enableFacebook;
    }

    public boolean getEnableInstagram() {
        return enableInstagram;
    }

    public boolean getEnablePinterest() {
        return enablePinterest;
    }

    public boolean getEnableTumblr() {
        return enableTumblr;
    }

    public boolean getEnableTiktok() {
        return enableTiktok;
    }

    public boolean getEnableVimeo() {
        return enableVimeo;
    }

    public boolean getEnableDailymotion() {
        return enableDailymotion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getUpdateURL() {
        return updateUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public boolean getIsCancelable() {
        return isCancelable;
    }
}
