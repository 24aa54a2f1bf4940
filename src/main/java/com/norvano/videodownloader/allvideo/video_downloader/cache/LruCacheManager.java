/*
 * Keeps bitmaps in an Android LruCache keyed by string. The limit comes from
 * SettingBuilder.getMaxMemoryCacheSize and is measured in bytes, so least recently used bitmaps
 * are evicted once their total byte size exceeds it.
 */
package com.norvano.videodownloader.allvideo.video_downloader.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class LruCacheManager {
    private LruCache<String, Bitmap> mLruCache;

    public LruCacheManager(SettingBuilder setting) {
        mLruCache = new LruCache<String, Bitmap>(setting.getMaxMemoryCacheSize()) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Size in bytes of the pixel rows: for example, 2560 bytes per row times 720 rows
                // gives 1,843,200.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * Inserts only when the key is absent and the data is non-null. An existing bitmap is kept and
     * returned instead of being replaced.
     */
    public Bitmap putCache(String key, Bitmap data) {
        Bitmap previous = getCache(key);
        if (previous == null) {
            if (mLruCache != null && data != null) {
                previous = mLruCache.put(key, data);
            }
        }
        return previous;
    }

    public Bitmap getCache(String key) {
        if (mLruCache != null) {
            return mLruCache.get(key);
        }
        return null;
    }

    public void deleteCache() {
        if (mLruCache != null) {
            mLruCache.evictAll();
        }
    }

    public void removeCache(String key) {
        if (mLruCache != null){
            mLruCache.remove(key);
        }
    }

    /**
     * With sizeOf overridden, LruCache.size() is the summed byte size of the entries, not their
     * count.
     */
    public int size() {
        int size = 0;
        if (mLruCache != null){
            size += mLruCache.size();
        }
        return size;
    }
}
