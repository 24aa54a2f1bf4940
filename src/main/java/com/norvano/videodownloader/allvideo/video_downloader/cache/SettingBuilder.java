/*
 * With a 512 MiB heap the limit is 67,108,864 bytes; the min keeps heaps above 16 GiB from
 * overflowing the int cast.
 */
package com.norvano.videodownloader.allvideo.video_downloader.cache;

/**
 * Cache settings: the memory cache holds at most an eighth of the heap, in bytes.
 */
public class SettingBuilder {
    private int maxMemoryCacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);

    public int getMaxMemoryCacheSize() {
        return maxMemoryCacheSize;
    }
}
