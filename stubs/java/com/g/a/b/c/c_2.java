package com.g.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/** Stand-in for the obfuscated rounded-corner displayer: Universal Image Loader's RoundedBitmapDisplayer. */
public class c_2 extends RoundedBitmapDisplayer {
    public c_2(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
