package br.com.solvovia.diskcook.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Listener for loading Facebook profile picture into a circular image view.
 */
final class BitmapLoadListener
    implements com.g.a.b.a.d
{

    final ImageView imageView;
    final Object tag;

    BitmapLoadListener(ImageView imageview, Object obj)
    {
        imageView = imageview;
        tag = obj;
    }

    @Override
    public void a(String s, View view)
    {
    }

    @Override
    public void a(String s, View view, Bitmap bitmap)
    {
        // Only apply the picture if the view still carries the tag it had when the load started
        while ((imageView.getTag() != null || tag != null) && (imageView == null || imageView.getTag() == null || !imageView.getTag().equals(tag)))
        {
            return;
        }
        CircleDrawable circledrawable = new CircleDrawable(bitmap);
        imageView.setImageDrawable(circledrawable);
    }

    @Override
    public void a(String s, View view, com.g.a.b.a.a_2 reason)
    {
    }

    @Override
    public void b(String s, View view)
    {
    }
}
