/*
 * Used as withVideo(url), then optional thumbnailType and placeHolder, then into. The LRU cache is
 * static, so all instances share it and a URL's frame is taken only while it is not cached. On a
 * miss, each into call starts its own thread to read, scale and store the frame, then posts it to
 * the main looper.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.norvano.videodownloader.allvideo.video_downloader.cache.LruCacheManager;
import com.norvano.videodownloader.allvideo.video_downloader.cache.SettingBuilder;

import java.util.HashMap;

/**
 * Shows a frame of a video in an ImageView: the placeholder first, then the frame once it has
 * been taken in the background. Frames are kept by URL.
 */
public class MediaRetriever {

    private static final LruCacheManager cache = new LruCacheManager(new SettingBuilder());

    private final String url;
    private int thumbnailType = MediaStore.Images.Thumbnails.MINI_KIND;
    /**
     * Stays 0 when placeHolder is never called, and into then first clears the image instead of
     * showing a placeholder.
     */
    private int placeHolder;

    private MediaRetriever(String url) {
        this.url = url;
    }

    public static MediaRetriever withVideo(String url) {
        return new MediaRetriever(url);
    }

    /**
     * MediaStore's MINI_KIND (512 x 384) or MICRO_KIND (96 x 96).
     */
    public MediaRetriever thumbnailType(int thumbnailType) {
        this.thumbnailType = thumbnailType;
        return this;
    }

    public MediaRetriever placeHolder(int placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public void into(final ImageView imageView) {
        // Set first so a reused ImageView drops its previous picture while this one loads.
        imageView.setImageResource(placeHolder);
        Bitmap cached = cache.getCache(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        new Thread(() -> {
            Bitmap frame = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(url, new HashMap<>());
                frame = retriever.getFrameAtTime();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                try {
                    // release runs in finally, and its own failure is swallowed so it cannot mask
                    // the outcome above.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            if (frame == null) {
                return;
            }
            boolean micro = thumbnailType == MediaStore.Images.Thumbnails.MICRO_KIND;
            // MICRO_KIND gives a 96 x 96 crop; MINI_KIND or any other value gives 512 x 384.
            cache.putCache(url, ThumbnailUtils.extractThumbnail(frame, micro ? 96 : 512, micro ? 96 : 384));
            // Views may only be touched on the main thread, hence the post.
            new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(cache.getCache(url)));
        }).start();
    }
}
