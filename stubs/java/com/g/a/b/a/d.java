package com.g.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

/** Stand-in for the obfuscated image-load listener: Universal Image Loader's ImageLoadingListener under the code's names. */
public interface d {
    void a(String uri, View view);

    void a(String uri, View view, a_2 failReason);

    void a(String uri, View view, Bitmap bitmap);

    void b(String uri, View view);
}
