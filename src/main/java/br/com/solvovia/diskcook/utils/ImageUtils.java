/*
 * Image helpers on the shared ImageLoader: converting a Drawable to a Bitmap, and loading
 * restaurant covers, restaurant logos and Facebook profile pictures into an ImageView. Cover and
 * logo loads set a placeholder first and start an asynchronous load only for a non-blank name. The
 * profile picture goes through BitmapLoadListener, which checks the view's tag before drawing.
 */
package br.com.solvovia.diskcook.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import br.com.solvovia.diskcook.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;


public class ImageUtils
{

    public ImageUtils()
    {
    }

    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        // A BitmapDrawable that already holds a bitmap returns that bitmap directly, with no
        // drawing.
        if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable)drawable).getBitmap() != null)
        {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        Bitmap bitmap;
        // A drawable with no intrinsic size reports zero or less, so it gets a 1 x 1 bitmap and
        // createBitmap receives valid dimensions.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
        {
            bitmap = Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        } else
        {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas so the drawable fills the bitmap; this also changes the
        // bounds of the drawable that was passed in.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void loadCoverImage(Context context, String s, ImageView imageview, ImageLoadingListener listener)
    {
        // The placeholder is set first, so a blank name or a load still in progress shows it
        // instead of an earlier image.
        imageview.setImageResource(R.drawable.ic_restaurant_logo_placeholder);
        if (s != null && !s.trim().equals(""))
        {
            s = (new StringBuilder()).append("https://static.example/imagens/ce/capa/").append(s).toString();
            ImageLoader.getInstance().displayImage(s, imageview, listener);
        }
    }

    public static void loadFacebookPicture(String s, ImageView imageview, int i)
    {
        // i is used for both height and width, so passing 100 requests a 100 x 100 picture.
        s = (new StringBuilder()).append("https://graph.facebook.com/").append(s).append("/picture?type=normal&height=").append(i).append("&width=").append(i).toString();
        // The tag is captured now, so BitmapLoadListener can skip the result if the view carries
        // another tag when the load finishes.
        Object obj = imageview.getTag();
        ImageLoader.getInstance().loadImage(s, new BitmapLoadListener(imageview, obj));
    }

    public static void loadRestaurantLogo(Context context, String s, ImageView imageview)
    {
        loadRestaurantLogoWithOptions(context, s, imageview, false);
    }

    public static void loadRestaurantLogoWithOptions(Context context, String s, ImageView imageview, boolean flag)
    {
        imageview.setImageResource(R.drawable.ic_restaurant_logo_placeholder);
        if (s != null && !s.trim().equals(""))
        {
            s = (new StringBuilder()).append(TextFormatter.getContentUrl(context)).append("logosgde/").append(s).toString();
            if (flag)
            {
                // Passing true shows the logo through RoundedBitmapDisplayer with corner radius
                // 15.
                DisplayImageOptions options = (new DisplayImageOptions.Builder()).displayer(new RoundedBitmapDisplayer(15)).build();
                ImageLoader.getInstance().displayImage(s, imageview, options);
                return;
            } else
            {
                ImageLoader.getInstance().displayImage(s, imageview);
                return;
            }
        } else
        {
            return;
        }
    }
}
