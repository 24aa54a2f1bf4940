/*
 * check saves a date for both networks only when one is given, then saves a status, and asserts
 * that both networks' validity checks give the expected answer. Preferences persist between calls
 * within the test, so a null date keeps the one saved before.
 */
package com.norvano.videodownloader.allvideo;

import static org.junit.Assert.assertEquals;

import com.norvano.videodownloader.allvideo.video_downloader.utils.LocalPreference;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {
    private final LocalPreference pref = new LocalPreference(AppController.context);

    private void check(String date, String status, boolean valid) {
        if (date != null) {
            pref.SaveAdmobInterstitialDateStatus(date);
            pref.SaveFacebookInterstitialDateStatus(date);
        }
        pref.SaveAdmobInterstitialStatus(status);
        pref.SaveFacebookInterstitialStatus(status);
        assertEquals(valid, AppController.getInstance().IsAdmobInterstitialValid());
        assertEquals(valid, AppController.getInstance().IsFacebookInterstitialValid());
    }

    @Test
    public void interstitialIsValidUnlessClickedToday() {
        // Traced: with nothing saved, valid; with today's date and "false", invalid; with today's
        // date kept and "true", valid; with an old date and "false", valid again.
        check(null, "false", true);
        check(DateTime.now().toString("dd-MM-yyyy"), "false", false);
        check(null, "true", true);
        check("01-01-2000", "false", true);
    }
}
