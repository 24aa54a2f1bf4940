/*
 * Holds process-wide app state in static fields (connectivity flags, the current video URL and
 * title, remote ad configuration, per-site downloader switches) and a lazily created singleton
 * that decides whether an interstitial or native ad may show. Each validity check reads a stored
 * date and status through LocalPreference, using the static context that must be set before any
 * check runs. Dates are handled as dd-MM-yyyy strings, and DateToDate and StringToDate both yield
 * local midnight, so the comparisons match on the calendar day alone.
 */
package com.norvano.videodownloader.allvideo;

import android.content.Context;

import com.norvano.videodownloader.allvideo.video_downloader.utils.LocalPreference;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AppController {
    public static boolean HasInternetAccess = false;
    public static boolean ServerConnected;

    public static String VideoUrl = "";
    public static String videoTitle = "Video";
    public static String MusicPlayer = "MusicPlayer";
    public static String VideoPlayer = "VideoPlayer";
    public static String VideoDownloader = "VideoDownloader";

    public static boolean isYoutubeWarning = false;

    /**
     * Unlike the static fields, this lives on the singleton instance, so it is reached through
     * getInstance().
     */
    public String CurrentScreen = "Video Player";

    public static String AppUpdateUrl, AppVersion;
    /**
     * Only Rewared_Priorty receives the initial value; the other three priorities start as null
     * until assigned elsewhere.
     */
    public static String Splash_Priorty, Banner_Priorty, Native_Exit_Priorty, Rewared_Priorty = "admob";
    public static String Admob_Banner, Admob_native_exit, Admob_Splash_Interstitial, Admob_Rewared;
    public static boolean Admob_Banner_Show, Admob_native_exit_Show, Admob_Rewared_Show, Admob_Splash_Interstitial_Show;
    public static String FB_Banner, FB_native_exit, FB_Splash_Interstitial, FB_Rewared;
    public static boolean FB_Banner_Show, FB_native_exit_Show, FB_Rewared_Show, FB_Splash_Interstitial_Show;
    public static boolean Custom_Ad;
    public static String Custom_image, Custom_url, Custom_width, custom_height;

    public static boolean Enable_Downloader, Enable_Facebook, Enable_tumblr, Enable_Pinterest, Enable_Instagram;
    public static boolean Enable_Tiktok, Enable_Vimeo, Enable_Dailymotion;
    /**
     * Set from the Application's onCreate; every LocalPreference lookup in this class uses it.
     */
    public static Context context;


    /**
     * Returns the stored showing status, or "facebook" when nothing has been stored yet.
     */
    public String getPreviousAdName() {
        if (new LocalPreference(context).GetShowingStatus() == null) {
            return "facebook";
        }
        return new LocalPreference(context).GetShowingStatus();
    }

    private static AppController instance = null;

    private AppController() {
    }

    public static AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    /**
     * True unless the stored date is today and the stored status is exactly "false". With no
     * stored date, yesterday is substituted, so the day test passes and the result is true. A
     * stored status of null or anything other than "false" also gives true. A stored date in
     * another format makes StringToDate throw IllegalArgumentException.
     */
    public boolean IsAdmobInterstitialValid() {

        String AdDate;
        if (new LocalPreference(context).GetAdmobInterstitialDateStatus() == null) {
            DateTime yesterday = DateTime.now().minusDays(1);
            AdDate = DateToString(yesterday);
        } else {
            AdDate = new LocalPreference(context).GetAdmobInterstitialDateStatus();
        }

        DateTime today = DateToDate(DateTime.now());
        DateTime previousDay = StringToDate(AdDate);

        return !today.equals(previousDay) || (new LocalPreference(context).GetAdmobInterstitialStatus() == null) || !(new LocalPreference(context).GetAdmobInterstitialStatus().equals("false"));

    }

    /**
     * Same rule as IsAdmobInterstitialValid, applied to the Facebook interstitial date and status.
     */
    public boolean IsFacebookInterstitialValid() {

        String AdDate;
        if (new LocalPreference(context).GetFacebookInterstitialDateStatus() == null) {
            DateTime yesterday = DateTime.now().minusDays(1);
            AdDate = DateToString(yesterday);
        } else {
            AdDate = new LocalPreference(context).GetFacebookInterstitialDateStatus();
        }

        DateTime today = DateToDate(DateTime.now());
        DateTime previousDay = StringToDate(AdDate);

        return !today.equals(previousDay) || (new LocalPreference(context).GetFacebookInterstitialStatus() == null) || !(new LocalPreference(context).GetFacebookInterstitialStatus().equals("false"));

    }

    /**
     * Same rule, applied to the Admob native date and status.
     */
    public boolean IsAdmobNativeValid() {

        String AdDate;
        if (new LocalPreference(context).GetAdmobNativeDateStatus() == null) {
            DateTime yesterday = DateTime.now().minusDays(1);
            AdDate = DateToString(yesterday);
        } else {
            AdDate = new LocalPreference(context).GetAdmobNativeDateStatus();
        }

        DateTime today = DateToDate(DateTime.now());
        DateTime previousDay = StringToDate(AdDate);

        return !today.equals(previousDay) || (new LocalPreference(context).GetAdmobNativeStatus() == null) || !(new LocalPreference(context).GetAdmobNativeStatus().equals("false"));

    }


    /**
     * Same rule, applied to the Facebook native date and status.
     */
    public boolean IsFacebookNativeValid() {

        String AdDate;
        if (new LocalPreference(context).GetFacebookNativeDateStatus() == null) {
            DateTime yesterday = DateTime.now().minusDays(1);
            AdDate = DateToString(yesterday);
        } else {
            AdDate = new LocalPreference(context).GetFacebookNativeDateStatus();
        }

        DateTime today = DateToDate(DateTime.now());
        DateTime previousDay = StringToDate(AdDate);

        return !today.equals(previousDay) || (new LocalPreference(context).GetFacebookNativeStatus() == null) || !(new LocalPreference(context).GetFacebookNativeStatus().equals("false"));

    }

    /**
     * Parses a dd-MM-yyyy string to midnight in the default time zone; input that does not fit the
     * pattern throws IllegalArgumentException.
     */
    public DateTime StringToDate(String stringDate) {
        DateTimeFormatter dtf = DateTimeFormat.forPattern("dd-MM-yyyy");
        return dtf.parseDateTime(stringDate);
    }

    public String DateToString(DateTime date) {
        return date.toString("dd-MM-yyyy");
    }

    /**
     * Drops the time of day by formatting and re-parsing, so a time late in the evening and one
     * early in the morning of the same day become equal values.
     */
    public DateTime DateToDate(DateTime date) {
        String stringDate = DateToString(date);
        DateTimeFormatter dtf = DateTimeFormat.forPattern("dd-MM-yyyy");
        return dtf.parseDateTime(stringDate);
    }
}
