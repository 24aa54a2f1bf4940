/*
 * One lazily made instance shares one OkHttpClient across all fetches. fetchVideoWithURL checks
 * the URL with VimeoParser, requests the video's config asynchronously and turns the body into a
 * VimeoVideo. The listener hears once per call: on the caller's own thread for an invalid URL, and
 * on OkHttp's thread otherwise.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads a Vimeo video's player config. The listener is called on OkHttp's thread.
 */
public class VimeoExtractor {

    /**
     * Paths are appended without a separator, so this must end in "/"; with id 123 the request
     * goes to baseUrl + "video/123/config".
     */
    public static String baseUrl = "https://player.vimeo.com/";

    private static VimeoExtractor instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized VimeoExtractor getInstance() {
        if (instance == null) {
            instance = new VimeoExtractor();
        }
        return instance;
    }

    /**
     * The referrer, when given, is sent as the Referer header.
     */
    public void fetchVideoWithURL(String videoURL, String referrer, final OnVimeoExtractionListener listener) {
        VimeoParser parser = new VimeoParser(videoURL);
        if (!parser.isVimeoURLValid()) {
            listener.onFailure(new IllegalArgumentException("Not a Vimeo video URL: " + videoURL));
            return;
        }
        Request.Builder request = new Request.Builder().url(baseUrl + "video/" + parser.getExtractedIdentifier() + "/config");
        if (referrer != null) {
            request.header("Referer", referrer);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onFailure(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply becomes an IOException such as "HTTP 404" and reaches
                    // onFailure through the same catch as I/O and JSON errors; the body closes on
                    // every path.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    listener.onSuccess(new VimeoVideo(new JSONObject(body.string())));
                } catch (IOException | JSONException e) {
                    listener.onFailure(e);
                }
            }
        });
    }
}
