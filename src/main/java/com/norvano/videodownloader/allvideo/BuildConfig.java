package com.norvano.videodownloader.allvideo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.norvano.videodownloader.allvideo";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 22;
    public static final String VERSION_NAME = "22.0.0";
}
