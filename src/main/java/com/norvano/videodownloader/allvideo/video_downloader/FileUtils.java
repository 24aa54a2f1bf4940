/*
 * A lazy singleton whose getInstance ignores its context, together with one naming helper and a
 * static delete.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import android.content.Context;

import java.io.File;

public class FileUtils {

    private static FileUtils instance;

    private FileUtils() {
    }

    public static synchronized FileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    /**
     * The file name for a download: the title with the characters that a file name can't hold
     * replaced by "_", plus ext. Its path is relative, as DownloadManager takes it under a public
     * folder.
     */
    public File createVideoFileWithName(String name, String ext) {
        // trim runs before ext is added, so trailing spaces in a title are dropped: "a/b: c " with
        // ".mp4" gives "a_b_ c.mp4".
        return new File(name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim() + ext);
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            // The boolean that delete returns is ignored, and a path that does not exist is a
            // no-op.
            file.delete();
        }
    }
}
