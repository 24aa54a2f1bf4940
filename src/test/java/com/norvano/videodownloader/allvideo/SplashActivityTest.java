/*
 * Each test serves the remote config from a MockWebServer rule, grants storage, turns Wi-Fi on and
 * clears AppController's two connection flags, then launches whatever activity the launch intent
 * names. AppController's fields are static, so they outlive a launch and a test, and tests preset
 * flags to show that a launch overwrote them. Config arrives on real threads, so waits mix
 * TestSupport.waitFor polling with idle, which moves the main looper's clock. SplashActivity's
 * private fields are read by name through ReflectionHelpers, so renaming them breaks these tests
 * only at run time.
 */
package com.norvano.videodownloader.allvideo;

import static com.norvano.videodownloader.allvideo.AppController.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.norvano.videodownloader.allvideo.video_downloader.dashboardActivity;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    private ActivityController<? extends Activity> ctl;

    @Before
    public void setUp() {
        TestSupport.serve(server);
        TestSupport.grantStorage();
        TestSupport.wifi(true);
        // Cleared so a test can tell that the launch set them.
        ServerConnected = HasInternetAccess = false;
    }

    /**
     * Written with single quotes, then every ' becomes ", so no value can contain an apostrophe.
     * extra must start with a comma; tests repeat keys such as app_version in it and expect the
     * later value to win. Keys left out, such as enable_facebook or is_cancelable, are expected to
     * end up false.
     */
    private MockResponse config(String extra) {
        return new MockResponse().setBody(("{'splash_priorty':'admob','banner_priorty':'b','native_exit_priorty':'n',"
                + "'rewared_priorty':'r','admob_splash_interstitial':'as','fb_splash_interstitial':'fs','admob_banner':'ab',"
                + "'fb_banner':'fb','admob_native_exit':'an','fb_native_exit':'fn','admob_rewared':'ar','custom_image':'i',"
                + "'custom_url':'u','custom_width':'w','custom_height':'h','admob_splash_interstitial_show':true,"
                + "'fb_banner_show':true,'admob_native_exit_show':true,'admob_rewared_show':true,'custom_ad':true,"
                + "'enable_downloader':true,'enable_instagram':true,'enable_tiktok':true,'enable_dailymotion':true,"
                + "'app_version':'22.0.0','title':'T','message':'M','update_url':'http://u'" + extra + "}").replace('\'', '"'));
    }

    private SplashActivity launch() throws Exception {
        Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launcher rather than a literal, and the cast below
        // fails if that class is not SplashActivity; ctl keeps the controller for pause and
        // resume.
        ctl = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        return (SplashActivity) ctl.setup().get();
    }

    private SplashActivity run(MockResponse response) throws Exception {
        // Queued before launch so the config request finds an answer.
        server.enqueue(response);
        SplashActivity a = launch();
        awaitDashboard();
        return a;
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private boolean dashboard() {
        // getNextStartedActivity removes the intent it returns, so each start is seen once; an
        // intent for any other activity is consumed and gives false.
        Intent i = shadowOf(app).getNextStartedActivity();
        return i != null && i.getComponent().getClassName().equals(dashboardActivity.class.getName());
    }

    private void awaitDashboard() throws InterruptedException {
        TestSupport.waitFor(() -> {
            idle(100);
            return dashboard();
        });
    }

    private AlertDialog warning() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Warning!", ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        return d;
    }

    @Test
    public void startLoadsConfigIntoAppControllerAndOpensDashboard() throws Exception {
        // Preset to true so the assertFalse below proves that the config, which omits these keys,
        // reset them.
        FB_Splash_Interstitial_Show = Admob_Banner_Show = FB_native_exit_Show = Enable_Facebook = true;
        Enable_Pinterest = Enable_tumblr = Enable_Vimeo = true;
        run(config(""));
        // takeRequest returns the first recorded request, the config fetch, which carries the
        // package name as bundle_id.
        assertEquals("/downloader.json?bundle_id=com.norvano.videodownloader.allvideo", server.takeRequest().getPath());
        // The join order follows the letters that config sends, from splash_priorty "admob" to
        // custom_height "h".
        assertEquals("admob b n r as fs ab fb an fn ar i u w h", String.join(" ", Splash_Priorty, Banner_Priorty,
                Native_Exit_Priorty, Rewared_Priorty, Admob_Splash_Interstitial, FB_Splash_Interstitial, Admob_Banner,
                FB_Banner, Admob_native_exit, FB_native_exit, Admob_Rewared, Custom_image, Custom_url, Custom_width,
                custom_height));
        // Both connection flags were false after setUp, so true here means the launch set them.
        assertTrue(ServerConnected && HasInternetAccess && Admob_Splash_Interstitial_Show && FB_Banner_Show
                && Admob_native_exit_Show && Admob_Rewared_Show && Custom_Ad && Enable_Downloader && Enable_Instagram
                && Enable_Tiktok && Enable_Dailymotion);
        assertFalse(FB_Splash_Interstitial_Show || Admob_Banner_Show || FB_native_exit_Show || Enable_Facebook
                || Enable_Pinterest || Enable_tumblr || Enable_Vimeo);
    }

    @Test
    public void deniedPermissionsWarnOkChecksAgainDenyFinishes() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity a = launch();
        warning().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle(0) runs the tasks already due without moving the clock, so the finish from the
        // negative button takes effect.
        idle(0);
        assertTrue(a.isFinishing());
        server.enqueue(config(""));
        launch();
        // Granted before OK is clicked, so the check that OK reruns passes and the splash goes on
        // to the dashboard.
        TestSupport.grantStorage();
        warning().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitDashboard();
    }

    @Test
    public void offlineKeepsSettingsAndFailuresInstallDefaults() throws Exception {
        // A null app_version, an HTTP 500 and a JSON array are each expected to leave
        // ServerConnected true, Splash_Priorty "admob" and every listed flag false, even though
        // the first body turns those flags on.
        for (MockResponse r : new MockResponse[] {config(",'app_version':null"),
                new MockResponse().setResponseCode(500), new MockResponse().setBody("[]")}) {
            ServerConnected = false;
            run(r);
            assertTrue(ServerConnected);
            assertEquals("admob", Splash_Priorty);
            assertFalse(Admob_Splash_Interstitial_Show || FB_Banner_Show || Admob_native_exit_Show
                    || Admob_Rewared_Show || Custom_Ad || Enable_Downloader || Enable_Instagram || Enable_Tiktok
                    || Enable_Dailymotion);
        }
        TestSupport.wifi(false);
        for (int i = 0; i < 2; i++) {
            Splash_Priorty = "x";
            ServerConnected = HasInternetAccess = true;
            launch();
            // The dashboard must not have started by 1400 ms of looper time but must have started
            // by 1500 ms, which pins the offline delay between the two.
            idle(1400);
            assertFalse(dashboard());
            idle(100);
            assertTrue(dashboard());
            assertFalse(ServerConnected || HasInternetAccess);
            assertEquals("x", Splash_Priorty);
            // The second round removes the active network entirely, not just Wi-Fi.
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    @Test
    public void otherVersionPromptsUpdateAndCancelOnlyWhenCancelable() throws Exception {
        server.enqueue(config(",'app_version':'21.0.0'"));
        launch();
        // The dialog appears only after the config arrives on another thread.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("T", ((TextView) d.findViewById(R.id.title)).getText().toString());
        assertEquals("M", ((TextView) d.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.cancel_button).getVisibility());
        d.findViewById(R.id.update_button).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://u", view.getDataString());
        server.enqueue(config(",'app_version':'21.0.0','is_cancelable':true"));
        SplashActivity a = launch();
        // getLatestDialog keeps returning the old dialog until the new one shows, hence the
        // comparison against d.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != d);
        View cancel = ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        awaitDashboard();
        // The admob interstitial is created even when the prompt is cancelled.
        assertNotNull(ReflectionHelpers.getField(a, "mInterstitialAd"));
    }

    @Test
    public void splashAdFailsOverThenClickBlocksItForToday() throws Exception {
        String fb = ",'fb_splash_interstitial_show':true", fbFirst = fb + ",'splash_priorty':'facebook'";
        SplashActivity a = run(config(fb));
        // With facebook's splash ad on and admob first, failOverCount ends at 3 and interstitialAd
        // is left null.
        assertEquals(3, a.failOverCount);
        assertNull(ReflectionHelpers.getField(a, "interstitialAd"));
        InterstitialAd.fillNextLoad();
        // After InterstitialAd.fillNextLoad, a facebook-first config gives 1, and the next run,
        // without that call, gives 2.
        a = run(config(fbFirst));
        assertEquals(1, a.failOverCount);
        assertEquals(2, run(config(fbFirst)).failOverCount);
        // Both clicks go to the second run's activity, one per network, and afterwards both
        // validity checks report invalid.
        ReflectionHelpers.<InterstitialAd>getField(a, "mInterstitialAd").getAdListener().onAdClicked();
        ReflectionHelpers.<InterstitialAdListener>getField(ReflectionHelpers.getField(a, "interstitialAd"), "listener")
                .onAdClicked(null);
        assertFalse(getInstance().IsAdmobInterstitialValid() || getInstance().IsFacebookInterstitialValid());
    }

    @Test
    public void adLoadedWhilePausedShowsOnResume() throws Exception {
        InterstitialAd.fillNextLoad();
        SplashActivity a = launch();
        // Paused before the config is queued; MockWebServer's default queue holds the request
        // until then, so the ad finishes loading while the splash is paused.
        ctl.pause();
        server.enqueue(config(""));
        TestSupport.waitFor(() -> ReflectionHelpers.getField(a, "mInterstitialAd") != null);
        assertFalse(dashboard());
        ctl.resume();
        // resume alone, with no idling, starts the dashboard.
        assertTrue(dashboard());
    }

    @Test
    public void merlinSetsInternetAccessWhileResumed() throws Exception {
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        // Assumes the first registered network callback is Merlin's.
        ConnectivityManager.NetworkCallback cb = shadowOf(cm).getNetworkCallbacks().iterator().next();
        cb.onAvailable(null);
        assertTrue(HasInternetAccess);
        cb.onLost(null);
        assertFalse(HasInternetAccess);
        HasInternetAccess = true;
        ctl.pause();
        // The unbind in onPause removes the callback.
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
        ctl.resume();
        // Rebinding with no active network sets the flag back to false.
        assertFalse(HasInternetAccess);
    }
}
