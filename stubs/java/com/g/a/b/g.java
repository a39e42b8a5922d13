package com.g.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Stand-in for the obfuscated image loader singleton: hands on to Universal Image Loader's ImageLoader. */
public class g {
    private static final g INSTANCE = new g();

    public static g a() {
        return INSTANCE;
    }

    public void a(h config) {
        ImageLoader.getInstance().init(config.config);
    }

    public void a(String uri, ImageView view) {
        ImageLoader.getInstance().displayImage(uri, view);
    }

    public void a(String uri, ImageView view, d_2 options) {
        ImageLoader.getInstance().displayImage(uri, view, options.options);
    }

    public void a(String uri, ImageView view, com.g.a.b.a.d listener) {
        ImageLoader.getInstance().displayImage(uri, view, wrap(listener));
    }

    public void a(String uri, com.g.a.b.a.d listener) {
        ImageLoader.getInstance().loadImage(uri, wrap(listener));
    }

    private static ImageLoadingListener wrap(final com.g.a.b.a.d listener) {
        return new ImageLoadingListener() {
            public void onLoadingStarted(String uri, View view) { listener.a(uri, view); }
            public void onLoadingFailed(String uri, View view, FailReason reason) { listener.a(uri, view, new com.g.a.b.a.a_2()); }
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) { listener.a(uri, view, bitmap); }
            public void onLoadingCancelled(String uri, View view) { listener.b(uri, view); }
        };
    }
}
