// Plain stand-in for Facebook's Audience Network, an ad service no registry here serves.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here; the real SDK starts Audience Network up.
     */
    public static void initialize(Context context) {
    }
}
