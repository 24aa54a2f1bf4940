/*
 * Robolectric tests of `MainActivity`'s in-app browser. `setUp` builds the activity on a page of a
 * MockWebServer whose dispatcher answers by path: parser requests, Vimeo config requests, and
 * zero-filled bodies sized by whether the path contains "small". It also captures the
 * `WebViewClient` so tests can call its callbacks directly, and replaces `listVideos` with a list
 * that records which threads add to it. The tests feed page starts, resource loads and history
 * updates, wait for background work with `waitFor`, then check the collected videos, dialogs and
 * DownloadManager requests.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import static com.norvano.videodownloader.allvideo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvano.videodownloader.allvideo.AppController;
import com.norvano.videodownloader.allvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;
    private WebView web;
    private WebViewClient client;
    private FloatingActionButton fab;
    private ShadowDownloadManager dm;
    /**
     * A concurrent set, because entries could be added from any thread; the tests assert that only
     * the main looper thread ever adds.
     */
    private final Set<Thread> writers = ConcurrentHashMap.newKeySet();

    @Before
    public void setUp() throws Exception {
        // The flag is static, so it is cleared before each test.
        AppController.isYoutubeWarning = false;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                // Parser requests get three links, with /a.mp4 listed twice; the dailymotion test
                // expects just a.mp4 at 720p and b.mp4 at 480p, so the repeat must be dropped.
                if (p.startsWith("/?url=")) {
                    return new MockResponse().setHeader("Content-Type", "text/html").setBody("<title>t</title>"
                            + "<a href=/a.mp4>720p</a><a href=/b.mp4>480p</a><a href=/a.mp4>380p</a>");
                }
                // Five progressive entries, where u2 appears for both 540p and 720p; the Vimeo
                // test expects only u1 1080p, u2 720p and u3 360p to come out.
                if (p.endsWith("/config")) {
                    return new MockResponse().setBody("{request:{files:{progressive:[{quality:'240p',url:'u4'},"
                            + "{quality:'360p',url:'u3'},{quality:'540p',url:'u2'},{quality:'720p',url:'u2'},"
                            + "{quality:'1080p',url:'u1'}]}},video:{owner:{}}}");
                }
                // Any other path gets zero bytes: 50,000 when the path contains "small", otherwise
                // 300,000, which the download test expects to be labelled 0.2 MB; .mp4 paths are
                // typed video/mp4.
                return new MockResponse().setHeader("Content-Type", p.contains(".mp4") ? "video/mp4" : "text/html")
                        .setBody(new Buffer().write(new byte[p.contains("small") ? 50_000 : 300_000]));
            }
        });
        // Config requests for Vimeo pages go to the dispatcher above.
        VimeoExtractor.baseUrl = server.url("/").toString();
        Context app = RuntimeEnvironment.getApplication();
        // The "url" extra is the first page the WebView loads.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("url", server.url("/page").toString())).setup().get();
        web = activity.findViewById(R.id.webview);
        client = shadowOf(web).getWebViewClient();
        fab = activity.findViewById(R.id.fabDownload);
        dm = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // The list is replaced after setup, so only additions made during the test are recorded.
        ReflectionHelpers.setField(activity, "listVideos", new ArrayList<URLVideo>() {
            @Override
            public boolean add(URLVideo v) {
                writers.add(Thread.currentThread());
                return super.add(v);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String videos() {
        StringBuilder s = new StringBuilder();
        // Each entry becomes "url size;", so two entries read like "u1 1080p;u2 720p;" and an
        // empty list gives an empty string.
        for (URLVideo v : new ArrayList<URLVideo>(ReflectionHelpers.getField(activity, "listVideos"))) {
            s.append(v.getUrl()).append(' ').append(v.getSize()).append(';');
        }
        return s.toString();
    }

    private String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private String downloaded() {
        return shadowOf(dm.getRequest(0)).getUri().toString();
    }

    /**
     * A full back press needs both the key-down and the key-up event.
     */
    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void detectsVideoResourceAndDownloadsIt() throws Exception {
        fab.performClick();
        // Pressing download before any video has been found shows the notice text.
        assertEquals(activity.getString(R.string.tv_notice), message());
        // This shadow field is what the activity later uses as the video title; its colon tests
        // file-name cleaning.
        ReflectionHelpers.setField(shadowOf(web), "originalUrl", "Cat: clip");
        client.onPageStarted(web, server.url("/page").toString(), null);
        client.onLoadResource(web, server.url("/page").toString());
        client.onLoadResource(web, server.url("/small.mp4").toString());
        // The test waits until the server has seen three requests from the loads above, so those
        // checks finish before the big file is offered.
        waitFor(() -> server.getRequestCount() == 3);
        // The byte-range parameters are expected to be removed from the download URL and the other
        // query parameter kept, giving /big.mp4?a=1.
        client.onLoadResource(web, server.url("/big.mp4?a=1&bytestart=0&byteend=9").toString());
        waitFor(() -> !videos().isEmpty());
        assertEquals(Set.of(Looper.getMainLooper().getThread()), writers);
        fab.performClick();
        assertEquals("Cat: clip - 0.2 MB", message());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive button posted, so the DownloadManager request exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager.Request request = dm.getRequest(0);
        assertEquals(server.url("/big.mp4?a=1").toString(), downloaded());
        assertEquals("Cat: clip", shadowOf(request).getTitle());
        // The colon in the title is replaced with an underscore, giving "Cat_ clip.mp4" in the
        // public Downloads folder.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Cat_ clip.mp4").getPath(), shadowOf(request).getDestination().getPath());
    }

    @Test
    public void vimeoPageAddsConfigStreams() throws Exception {
        // A numeric Vimeo path makes the activity fetch /video/123456/config from the server.
        client.doUpdateVisitedHistory(web, "https://vimeo.com/123456", false);
        waitFor(() -> videos().split(";").length == 3);
        assertEquals("u1 1080p;u2 720p;u3 360p;", videos());
        assertEquals(Set.of(Looper.getMainLooper().getThread()), writers);
        assertEquals("/video/123456/config", server.takeRequest().getPath());
        // A channel path has no numeric id: the list is cleared and no further request is made, so
        // the count stays at 1.
        client.doUpdateVisitedHistory(web, "https://vimeo.com/channels/staff", false);
        assertEquals("", videos());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void dailymotionPageSendsItsUrlToParserAndJoinsLinks() throws Exception {
        // The parser's base URL is set before the page visit so its request reaches the
        // dispatcher.
        JsoupParseVideo.baseUrl = server.url("/").toString();
        client.doUpdateVisitedHistory(web, "https://www.dailymotion.com/video/x7", false);
        waitFor(() -> !videos().isEmpty());
        // The page URL is appended to "/?url=" without encoding.
        assertEquals("/?url=https://www.dailymotion.com/video/x7", server.takeRequest().getPath());
        assertEquals(server.url("/a.mp4") + " 720p;" + server.url("/b.mp4") + " 480p;", videos());
    }

    @Test
    public void facebookScriptDownloadsOnlyOnFacebookHosts() {
        // The script interface registered as FBDownloader is the activity itself.
        MainActivity js = (MainActivity) shadowOf(web).getJavascriptInterface("FBDownloader");
        client.onPageStarted(web, "https://m.facebook.com/watch", null);
        // On a facebook host, a page start injects script that calls back into `processVideo`.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("FBDownloader.processVideo"));
        js.processVideo("http://fb/1.mp4", "1");
        // "notfacebook.com" contains facebook.com as text but is a different host; the test
        // expects the second call not to download.
        client.onPageStarted(web, "https://notfacebook.com/watch", null);
        js.processVideo("http://fb/2.mp4", "2");
        assertEquals(1, dm.getRequestCount());
        assertEquals("http://fb/1.mp4", downloaded());
    }

    @Test
    public void youtubePageHidesDownloadAndWarnsOnce() {
        client.onPageStarted(web, "https://m.youtube.com/watch?v=1", null);
        client.onPageFinished(web, "https://m.youtube.com/watch?v=1");
        // YouTube pages hide the download button.
        assertTrue(fab.isOrWillBeHidden());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice", shadowOf(dialog).getTitle());
        dialog.dismiss();
        // A second finish on the same page must not warn again, so only one dialog is ever shown.
        client.onPageFinished(web, "https://m.youtube.com/watch?v=1");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void navigatesUrlBarReloadAndBack() {
        assertEquals(server.url("/page").toString(), shadowOf(web).getLastLoadedUrl());
        client.doUpdateVisitedHistory(web, server.url("/next").toString(), false);
        assertEquals(server.url("/next").toString(), ((TextView) activity.findViewById(R.id.weburl)).getText().toString());
        activity.findViewById(R.id.reload).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // With history to go back to, back navigates the WebView; without it, back finishes the
        // activity.
        shadowOf(web).setCanGoBack(true);
        back();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        back();
        assertTrue(activity.isFinishing());
    }

    /**
     * Idling lets the picker dialog lay out its rows before the list is returned.
     */
    private RecyclerView picker() {
        fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.recyclerView);
    }

    private int thumb(RecyclerView list, int row) {
        // This returns the resource id the row image was created from; `R.drawable.logo` is what a
        // row shows when it has no frame.
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickerListsEntriesWithThumbnailsAndDownloadsOne() throws Exception {
        // A frame is registered only for a.mp4, so b.mp4's row keeps the logo.
        ShadowMediaMetadataRetriever.addFrame("http://v/a.mp4", 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        activity.onParseSuccess(new ArrayList<>(Arrays.asList(new URLVideo("http://v/a.mp4", "720p", "Clip A"),
                new URLVideo("http://v/b.mp4", "2.0 MB", "Clip B"))));
        RecyclerView list = picker();
        View row = list.getChildAt(1);
        assertEquals("Clip B", ((TextView) row.findViewById(R.id.videoFoundName)).getText().toString());
        assertEquals("2.0 MB", ((TextView) row.findViewById(R.id.videoFoundSize)).getText().toString());
        waitFor(() -> thumb(list, 0) != R.drawable.logo);
        assertEquals(R.drawable.logo, thumb(list, 1));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // After the retriever is reset, the reopened picker still shows a.mp4's frame without
        // waiting, which shows the thumbnail is reused rather than extracted again.
        ShadowMediaMetadataRetriever.reset();
        RecyclerView again = picker();
        assertTrue(thumb(again, 0) != R.drawable.logo);
        // The download button on a picker row enqueues that row's URL directly.
        again.getChildAt(1).findViewById(R.id.videoFoundDownload).performClick();
        assertEquals("http://v/b.mp4", downloaded());
    }
}
