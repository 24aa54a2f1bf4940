/*
 * Process-wide Application object that records itself for getInstance, starts Firebase Analytics
 * and the Audience Network SDK, and supplies the context AppController needs.
 */
package com.norvano.videodownloader.allvideo;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class DocumentsApplication extends Application {
    private FirebaseAnalytics mFirebaseAnalytics;

    private static DocumentsApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AudienceNetworkAds.initialize(this);
        // Must run before any AppController ad check, which builds LocalPreference from this
        // context.
        AppController.context = this;
    }

    public static synchronized DocumentsApplication getInstance() {
        return sInstance;
    }

}
