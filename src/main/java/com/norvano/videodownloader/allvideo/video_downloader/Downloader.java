/*
 * Both streams sit in try-with-resources, so they close on every return, and the bytes move in
 * 8192-byte chunks on AsyncTask's worker thread.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Copies a URL (the first parameter) into a file path (the second), stopping at the next chunk
 * once cancelled. The result is true when the whole file was written.
 */
public class Downloader extends AsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... params) {
        try (InputStream in = new URL(params[0]).openStream();
             OutputStream out = new FileOutputStream(params[1])) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                // The check comes after a read and before its write, so a cancel leaves a partial
                // file on disk, and nothing here deletes it.
                if (isCancelled()) {
                    return false;
                }
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            // A malformed URL, an unreachable host and an unwritable path all end here as false
            // rather than as a thrown exception.
            return false;
        }
    }
}
