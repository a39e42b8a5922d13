package com.g.a.a.a.a;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

/** Stand-in for the obfuscated disk cache: Universal Image Loader's UnlimitedDiskCache in the given directory. */
public class c_2 extends UnlimitedDiskCache {
    public c_2(File cacheDir) {
        super(cacheDir);
    }
}
