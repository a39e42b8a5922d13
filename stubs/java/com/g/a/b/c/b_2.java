package com.g.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/** Stand-in for the obfuscated fade-in displayer: Universal Image Loader's FadeInBitmapDisplayer. */
public class b_2 extends FadeInBitmapDisplayer {
    public b_2(int durationMillis, boolean fromNetwork, boolean fromDisk, boolean fromMemory) {
        super(durationMillis, fromNetwork, fromDisk, fromMemory);
    }
}
