/*
 * Tests `videoActivity`, which reads the URL and title from `AppController` statics, loads the URL
 * in its WebView and sends it to `JsoupParseVideo`, keeping the download button disabled until the
 * parse returns. With one parsed link, download asks for confirmation and enqueues a
 * DownloadManager request. With several links it shows a picker whose row buttons download the
 * chosen one and close the dialog.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import static com.norvano.videodownloader.allvideo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norvano.videodownloader.allvideo.AppController;
import com.norvano.videodownloader.allvideo.R;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void parsedLinksAreOfferedAndDownloaded() throws Exception {
        MockWebServer server = new MockWebServer();
        // The parser's base URL must be set before the activity is built, because the parse starts
        // during setup.
        JsoupParseVideo.baseUrl = server.url("/").toString();
        AppController.VideoUrl = "https://www.dailymotion.com/video/x1";
        AppController.videoTitle = "Cats: 1/2";
        videoActivity a = Robolectric.buildActivity(videoActivity.class).setup().get();
        assertEquals(AppController.VideoUrl, shadowOf(a.webView).getLastLoadedUrl());
        TextView download = a.findViewById(R.id.download);
        assertFalse(download.isEnabled());
        // MockWebServer's default queue holds the parser's request until this response is queued,
        // which is why the button was still disabled above.
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/html")
                .setBody("<title>Cats</title><a href=https://cdn/1.mp4>720p</a>"));
        waitFor(download::isEnabled);
        assertEquals("/?url=" + AppController.VideoUrl, server.takeRequest().getPath());
        // The steps below make no network calls, so the server is closed here.
        server.shutdown();
        URLVideo first = new URLVideo("https://cdn/1.mp4", "720p", "Cats");

        download.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation text is the stored title, then " - ", then the link's quality.
        assertEquals("Cats: 1/2 - 720p", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest r = shadowOf(dm.getRequest(0));
        assertEquals("https://cdn/1.mp4", r.getUri().toString());
        // Both ':' and '/' in the title become '_', giving "Cats_ 1_2.mp4".
        assertTrue(r.getDestination().getPath().endsWith("/Download/Cats_ 1_2.mp4"));

        // Two links replace the single one, so the next press opens the picker instead of the
        // confirmation.
        a.onParseSuccess(new ArrayList<>(Arrays.asList(first, new URLVideo("https://cdn/2.mp4", "360p", "Cats"))));
        download.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Idling lets the picker lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        rows.getChildAt(1).findViewById(R.id.videoFoundDownload).performClick();
        assertEquals("https://cdn/2.mp4", shadowOf(dm.getRequest(1)).getUri().toString());
        assertFalse(picker.isShowing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
