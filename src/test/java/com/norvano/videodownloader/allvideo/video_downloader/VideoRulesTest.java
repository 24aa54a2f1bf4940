/*
 * Unit-level rules behind video discovery. The test class is itself the parse listener, so results
 * from `parse` land in `found` or `error`, which `waitFor` polls. The tests cover which links
 * `JsoupParseVideo` keeps or when it fails, how `VimeoVideo` maps config entries to streams, what
 * `LruCacheManager` does on repeated and null puts and how it sizes entries, and how `FileUtils`
 * cleans file names.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import static com.norvano.videodownloader.allvideo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.norvano.videodownloader.allvideo.video_downloader.cache.LruCacheManager;
import com.norvano.videodownloader.allvideo.video_downloader.cache.SettingBuilder;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest implements OnParseHTMLResultListener {
    /**
     * It stays null until a success arrives, which is what the wait checks.
     */
    private String found;
    private String error;

    private void parse(String url) {
        JsoupParseVideo parse = new JsoupParseVideo();
        parse.setOnParseHTMLResultListener(this);
        parse.execute(url);
    }

    @Override
    public void onParseSuccess(ArrayList<URLVideo> videos) {
        // Each video becomes "url size name;", with the page title as the name.
        found = "";
        for (URLVideo v : videos) {
            found += v.getUrl() + " " + v.getSize() + " " + v.getName() + ";";
        }
    }

    @Override
    public void onParseFail(String e) {
        error = e;
    }

    @Test
    public void jsoupCollectsMp4LinksOrReportsFailure() throws Exception {
        MockWebServer server = new MockWebServer();
        // Of four anchors, only the two .mp4 links are expected: the match ignores case and allows
        // a query. The relative b.MP4 resolves against /dm/p to /dm/b.MP4?x=1.
        server.enqueue(new MockResponse().setBody("<title>Clips</title><a href='/a.mp4'>720p</a>"
                + "<a href='b.MP4?x=1'>480p</a><a href='/c.html'>page</a><a>none</a>"));
        // The second parse gets this 404, which must reach `onParseFail` with the status in its
        // message.
        server.enqueue(new MockResponse().setResponseCode(404));
        parse(server.url("/dm/p").toString());
        waitFor(() -> found != null);
        assertEquals(server.url("/a.mp4") + " 720p Clips;" + server.url("/dm/b.MP4?x=1") + " 480p Clips;", found);
        parse(server.url("/gone").toString());
        waitFor(() -> error != null);
        assertTrue(error, error.contains("404"));
        server.shutdown();
    }

    @Test
    public void vimeoConfigStreamsByQuality() throws Exception {
        VimeoVideo video = new VimeoVideo(new JSONObject("{request:{files:{progressive:[{quality:'720p',url:'a'},"
                + "{quality:'360p',url:'b'}]}},video:{owner:{}}}"));
        // The streams map each quality to its URL.
        assertEquals(Map.of("720p", "a", "360p", "b"), video.getStreams());
    }

    @Test
    public void cacheKeepsFirstFrameWeighedByBytes() {
        LruCacheManager cache = new LruCacheManager(new SettingBuilder());
        Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertNull(cache.putCache("k", first));
        // A put on an existing key returns the stored bitmap and keeps it, so the first bitmap
        // stays.
        assertSame(first, cache.putCache("k", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
        assertSame(first, cache.getCache("k"));
        // A null value is not stored and returns null.
        assertNull(cache.putCache("n", null));
        assertNull(cache.getCache("n"));
        // The size counts bytes, and only the 4×4 bitmap at 4 bytes per pixel is kept, so it is
        // 64.
        assertEquals(64, cache.size());
    }

    @Test
    public void fileNameReplacesReservedCharacters() {
        // Spaces at both ends are trimmed, and each of \ / : * ? " < > | and the newline becomes
        // '_'. The returned path is the bare name with the extension.
        assertEquals("a_b_c_d_e_f_g_h_i_j_k.mp4", FileUtils.getInstance(RuntimeEnvironment.getApplication())
                .createVideoFileWithName(" a\\b/c:d*e?f\"g<h>i|j\nk ", ".mp4").getPath());
    }
}
