package com.g.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Stand-in for the obfuscated built loader configuration: holds Universal Image Loader's ImageLoaderConfiguration. */
public class h {
    final ImageLoaderConfiguration config;

    h(ImageLoaderConfiguration config) {
        this.config = config;
    }
}
