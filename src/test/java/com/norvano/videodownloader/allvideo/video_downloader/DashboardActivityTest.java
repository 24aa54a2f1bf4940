/*
 * Robolectric tests of `dashboardActivity`. One test serves a trending list and its thumbnails
 * from a MockWebServer and waits until both rows are bound. It then checks the request path, and
 * checks that tapping a row stores its title and URL in `AppController` and starts
 * `videoActivity`. The other test sets the site flags on `AppController` before building the
 * activity, then checks which site buttons are shown and that each one opens `MainActivity` on
 * that site's home URL.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvano.videodownloader.allvideo.AppController;
import com.norvano.videodownloader.allvideo.R;
import com.norvano.videodownloader.allvideo.TestSupport;

import java.util.Base64;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void trendingVideosListAndOpenTheVideoScreen() throws Exception {
        MockWebServer server = new MockWebServer();
        String row = "{\"title\":\"%s\",\"url\":\"https://dm/%1$s\",\"thumbnail_480_url\":\"" + server.url("/t.png") + "\"}";
        // The list response must be queued first because MockWebServer answers requests in enqueue
        // order.
        server.enqueue(new MockResponse().setBody("{\"list\":[" + String.format(row, "One") + "," + String.format(row, "Two") + "]}"));
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        // One image body is queued for each row's thumbnail request.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        server.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        // This runs before the activity is built, so its clients are created against this server.
        TestSupport.serve(server);
        dashboardActivity a = Robolectric.buildActivity(dashboardActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.trendingList);
        // The test waits until two rows exist and both show their play icon before reading them.
        TestSupport.waitFor(() -> list.getChildCount() == 2
                && list.getChildAt(0).findViewById(R.id.play_image_view).getVisibility() == View.VISIBLE
                && list.getChildAt(1).findViewById(R.id.play_image_view).getVisibility() == View.VISIBLE);
        // The first recorded request is the list call: the requested fields with commas encoded as
        // %2C, trending sort, a limit of 10 and an empty context.
        assertEquals("/videos?fields=duration%2Clive_publish_url%2Curl%2Ctitle%2Cthumbnail_480_url&sort=trending&limit=10&context=",
                server.takeRequest().getPath());
        assertEquals("One", ((TextView) list.getChildAt(0).findViewById(R.id.Title)).getText().toString());
        list.getChildAt(1).performClick();
        // A row click passes its data through these static fields rather than through intent
        // extras.
        assertEquals("Two", AppController.videoTitle);
        assertEquals("https://dm/Two", AppController.VideoUrl);
        // `getNextStartedActivity` returns the intent started by the click, which shows where the
        // row leads.
        assertEquals(videoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        server.shutdown();
    }

    @Test
    public void siteButtonsFollowTheFlagsAndOpenTheBrowser() {
        // The flags are static and must be set before the activity is built for them to affect
        // visibility.
        AppController.Enable_Downloader = true;
        AppController.Enable_Facebook = AppController.Enable_Pinterest = AppController.Enable_Tiktok = true;
        AppController.Enable_Dailymotion = true;
        // With these flags, buttons at even positions (facebook, pinterest, tiktok, dailymotion)
        // are expected visible and odd ones (instagram, tumblr, vimeo) gone.
        AppController.Enable_Instagram = AppController.Enable_tumblr = AppController.Enable_Vimeo = false;
        dashboardActivity a = Robolectric.buildActivity(dashboardActivity.class).setup().get();
        int[] ids = {R.id.facebook, R.id.instagram, R.id.pinterest, R.id.tumblr, R.id.tiktok, R.id.vimeo, R.id.dailymotion};
        String[] hosts = {"www.facebook", "www.instagram", "www.pinterest", "www.tumblr", "www.tiktok", "vimeo", "www.dailymotion"};
        for (int i = 0; i < ids.length; i++) {
            View button = a.findViewById(ids[i]);
            assertEquals(i % 2 == 0 ? View.VISIBLE : View.GONE, button.getVisibility());
            button.performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("https://" + hosts[i] + ".com/", next.getStringExtra("url"));
        }
        // With the downloader flag off, the facebook button is gone even though its own flag is
        // still true.
        AppController.Enable_Downloader = false;
        a = Robolectric.buildActivity(dashboardActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.facebook).getVisibility());
    }
}
