package com.g.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Stand-in for the obfuscated loader configuration builder: Universal Image Loader's ImageLoaderConfiguration.Builder. */
public class j {
    private final ImageLoaderConfiguration.Builder builder;

    public j(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    public j a(com.g.a.a.a.a.c_2 diskCache) {
        builder.diskCache(diskCache);
        return this;
    }

    public j a(d_2 options) {
        builder.defaultDisplayImageOptions(options.options);
        return this;
    }

    public j b(int diskCacheBytes) {
        builder.diskCacheSize(diskCacheBytes);
        return this;
    }

    /** The int option set to 1 is taken as the loader threads' priority (1 = Thread.MIN_PRIORITY). */
    public j a(int threadPriority) {
        builder.threadPriority(threadPriority);
        return this;
    }

    public h a() {
        return new h(builder.build());
    }
}
