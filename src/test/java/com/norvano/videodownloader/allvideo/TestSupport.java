/*
 * Test helpers that stand in for Android and the network around the app. `serve` points the app's
 * HTTP clients at a MockWebServer, and `grantStorage` and `wifi` set permission and connectivity
 * state on Robolectric shadows. `waitFor` lets a test on the main looper thread wait for
 * background work by draining posted callbacks between polls.
 */
package com.norvano.videodownloader.allvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

/** What Android and the servers do around the app in the tests. */
public final class TestSupport {

    /** Points both Retrofit clients at the server, dropping any built for an earlier test. */
    public static void serve(MockWebServer server) {
        HttpClient.baseUrl = server.url("/").toString();
        // Both clients get the same base URL, so their requests reach the one server and are
        // answered from its single queue in enqueue order.
        HttpClientDailyMotion.baseUrl = HttpClient.baseUrl;
        // The static clients are cleared through reflection so the next use builds a new client
        // with the new base URL instead of reusing one bound to an earlier test's server.
        ReflectionHelpers.setStaticField(HttpClient.class, "client", null);
        ReflectionHelpers.setStaticField(HttpClientDailyMotion.class, "client", null);
    }

    /**
     * Grants both external storage permissions on the Robolectric application, so the app's
     * permission checks report them as granted.
     */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Makes the active network Wi-Fi, validated as reaching the internet or not. */
    public static void wifi(boolean validated) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starts from blank capabilities, so an unvalidated network has only the Wi-Fi transport
        // and no internet-validated flag.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        if (validated) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        // The capabilities are attached to whatever network the shadow reports as active.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs callbacks that background work has posted to the main thread, such
            // as task results, before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that becomes true
            // at the last poll still passes; with 20 ms sleeps this gives at most about 500 polls.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
