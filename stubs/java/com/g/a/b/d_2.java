package com.g.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Stand-in for the obfuscated built display options: holds Universal Image Loader's DisplayImageOptions. */
public class d_2 {
    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
