package br.com.solvovia.diskcook.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Listener for loading Facebook profile picture into a circular image view.
 */
final class BitmapLoadListener
    implements ImageLoadingListener
{

    final ImageView imageView;
    final Object tag;

    BitmapLoadListener(ImageView imageview, Object obj)
    {
        imageView = imageview;
        tag = obj;
    }

    @Override
    public void onLoadingStarted(String s, View view)
    {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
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
    public void onLoadingFailed(String s, View view, FailReason reason)
    {
    }

    @Override
    public void onLoadingCancelled(String s, View view)
    {
    }
}
