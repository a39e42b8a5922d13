package com.g.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/** Stand-in for the obfuscated display-options builder: Universal Image Loader's DisplayImageOptions.Builder. */
public class f_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public f_2 a(boolean cacheInMemory) {
        builder.cacheInMemory(cacheInMemory);
        return this;
    }

    public f_2 b(boolean cacheOnDisk) {
        builder.cacheOnDisk(cacheOnDisk);
        return this;
    }

    public f_2 a(BitmapDisplayer displayer) {
        builder.displayer(displayer);
        return this;
    }

    public d_2 a() {
        return new d_2(builder.build());
    }
}
