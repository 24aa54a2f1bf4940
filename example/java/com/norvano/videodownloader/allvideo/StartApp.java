/*
 * Drives the app's real launch path and prints what it sees instead of asserting. Before any
 * activity is built, the static base URLs of HttpClient, HttpClientDailyMotion and JsoupParseVideo
 * are pointed at a StandInServer that serves the "stubs" folder, so the first requests already
 * reach it. Robolectric only records the splash's next intent, so the test replays it by hand to
 * build the dashboard. runUntil pumps the main looper while answers arrive on other threads.
 */
package com.norvano.videodownloader.allvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvano.videodownloader.allvideo.standin.StandInServer;
import com.norvano.videodownloader.allvideo.video_downloader.JsoupParseVideo;
import com.norvano.videodownloader.allvideo.video_downloader.dashboardActivity;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, in Robolectric: the user has granted storage, the Wi-Fi is up
 * and the stand-in server answers for the config host, Dailymotion and its link service. It
 * follows the splash to the dashboard and prints what the dashboard shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(Paths.get("stubs"));
        // HttpClient's base gets the apps/app/ path added, so its requests resolve under that
        // folder of the server, while the two Dailymotion-side clients use the server root.
        HttpClient.baseUrl = server.url() + "apps/app/";
        HttpClientDailyMotion.baseUrl = server.url();
        JsoupParseVideo.baseUrl = server.url();
        TestSupport.grantStorage();
        TestSupport.wifi(true);

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Robolectric records the splash's startActivity instead of launching it; peek leaves the
        // intent in place so the next line can take it with getNextStartedActivity.
        runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity dashboard = Robolectric.buildActivity(dashboardActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        RecyclerView trending = dashboard.findViewById(R.id.trendingList);
        // The adapter is set only in ServerHub's success callback; if that never comes, runUntil
        // gives up and the loop below prints no titles.
        runUntil(() -> trending.getAdapter() != null);
        // A RecyclerView creates child views only when it is laid out; a 100,000-pixel height lets
        // it bind every trending row, not just a screen's worth.
        trending.layout(0, 0, 1080, 100_000);

        System.out.println("Trending videos:");
        for (int i = 0; i < trending.getChildCount(); i++) {
            System.out.println("  " + ((TextView) trending.getChildAt(i).findViewById(R.id.Title)).getText());
        }
        System.out.println("Sites:");
        // The site buttons are reached through the facebook button's parent, and every child of
        // that parent is cast to Button.
        ViewGroup sites = (ViewGroup) dashboard.findViewById(R.id.facebook).getParent();
        for (int i = 0; i < sites.getChildCount(); i++) {
            // Buttons the remote config disables are GONE and are skipped.
            if (sites.getChildAt(i).getVisibility() == View.VISIBLE) {
                System.out.println("  " + ((Button) sites.getChildAt(i)).getText());
            }
        }
        server.stop();
    }

    /** Lets the app's clock and the main looper run until the condition holds. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds, each giving 50 ms of looper time and 20 ms of real sleep: about
        // 25 s of app clock and 10 s of wall time. It returns quietly if the condition never
        // holds, so the caller carries on regardless.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
