/*
 * The constructor reads request.files.progressive into a quality-to-URL map and reads the video's
 * owner, throwing JSONException if any key is missing, so no half-read object escapes. A repeated
 * quality keeps its last URL. The constructor is package-private and used by VimeoExtractor, and
 * getStreams hands out the internal map itself.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A Vimeo video read from its player config: its progressive streams and its owner.
 */
public class VimeoVideo {
    private final Map<String, String> streams = new HashMap<>();
    private final VimeoUser owner;

    VimeoVideo(JSONObject config) throws JSONException {
        JSONArray progressive = config.getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
        for (int i = 0; i < progressive.length(); i++) {
            JSONObject stream = progressive.getJSONObject(i);
            streams.put(stream.getString("quality"), stream.getString("url"));
        }
        owner = new VimeoUser(config.getJSONObject("video").getJSONObject("owner"));
    }

    /**
     * Stream URLs by quality, such as "720p".
     */
    public Map<String, String> getStreams() {
        return streams;
    }

    public VimeoUser getOwner() {
        return owner;
    }
}
