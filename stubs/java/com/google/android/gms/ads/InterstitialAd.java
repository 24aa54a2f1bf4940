// Plain stand-in for Google Mobile Ads (AdMob), an ad service no registry here serves. It serves
// no ads: a load reports no fill from the main looper, unless a test has called fillNextLoad();
// then isLoaded() is true until show() reports the ad opened and closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public static final int ERROR_CODE_NO_FILL = 3;
    private static boolean fillNext;
    private boolean loaded;
    private AdListener adListener = new AdListener() {
    };

    public InterstitialAd(Context context) {
    }

    /**
     * For tests only: the next load succeeds.
     */
    public static void fillNextLoad() {
        fillNext = true;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        boolean filled = fillNext;
        fillNext = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                loaded = true;
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Opened and closed both fire before show returns; the real ad closes only when the user
     * dismisses it.
     */
    public void show() {
        loaded = false;
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
