/*
 * Tests that `NotificationReceiver` cancels only the download whose id matches the broadcast. A
 * `Downloader` task streams a slow response into a cache file, is registered in the static
 * `MainActivity.listAsync` under id 7, and gets notification 7. A broadcast with id 8 must change
 * nothing. A broadcast with id 7 must cancel the task, empty the list, delete the partial file and
 * remove the notification.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.norvano.videodownloader.allvideo.TestSupport;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void cancelsOnlyTheDownloadWithTheBroadcastId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        // A million bytes sent at 4096 bytes per 100 ms takes about 244 chunks, roughly 24 s, so
        // the task is still running when the cancel arrives.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[1_000_000]))
                .throttleBody(4096, 100, TimeUnit.MILLISECONDS));
        File file = new File(app.getCacheDir(), "v.mp4");
        Downloader task = new Downloader();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, server.url("/v.mp4").toString(), file.getPath());
        // The list is static and could hold entries from earlier tests, so it is cleared first.
        MainActivity.listAsync.clear();
        MainActivity.listAsync.add(new TaskItem(task, 7));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(7, new Notification.Builder(app, "d").setSmallIcon(1).build());
        // Waiting for the first bytes means the file exists, so its later deletion is meaningful.
        TestSupport.waitFor(() -> file.length() > 0);

        Intent cancel = new Intent(app, NotificationReceiver.class).putExtra("pathVideo", file.getPath());
        app.sendBroadcast(cancel.putExtra("id", 8));
        // An always-true condition just idles the main looper once, which delivers the broadcast.
        TestSupport.waitFor(() -> true);
        assertEquals(1, MainActivity.listAsync.size());
        assertTrue(file.exists());

        // `putExtra` replaces the id on the same intent, so only the id differs from the first
        // broadcast.
        app.sendBroadcast(cancel.putExtra("id", 7));
        TestSupport.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertTrue(task.isCancelled());
        assertTrue(MainActivity.listAsync.isEmpty());
        assertFalse(file.exists());
        assertEquals(null, shadowOf(nm).getNotification(7));
        server.shutdown();
    }
}
