/*
 * Reacts to the cover image load of PrimeRestaurantDetailsActivity, and only a completed load does
 * anything. It shows the cover, gives its drawable to the menu adapter as a background and redraws
 * the list. It also sets the header to the default color and, for a closed restaurant, replaces
 * the cover with the bitmap returned by a.a.
 */
package br.com.solvovia.diskcook.presentation;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.View;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.ImageUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PrimeRestaurantImageListener implements ImageLoadingListener {

    final PrimeRestaurantDetailsActivity activity;

    PrimeRestaurantImageListener(PrimeRestaurantDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The adapter takes the cover drawable before a closed restaurant's cover is replaced, so
        // the adapter keeps the drawable the loader delivered.
        activity.menuBackgroundImage.setVisibility(View.VISIBLE);
        activity.adapter.setBackgroundDrawable(activity.menuBackgroundImage.getDrawable());
        activity.adapter.notifyDataSetChanged();

        activity.mMainHeaderLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.ifood_prime_restaurant_header_default_color));

        // A closed restaurant gets a blurred cover
        if (Boolean.TRUE.equals(activity.restaurant.getClosed())) {
            Bitmap blurredBitmap = com.c.a.a_2.a(ImageUtils.drawableToBitmap(activity.menuBackgroundImage.getDrawable()), 5);

            activity.menuBackgroundImage.setImageBitmap(blurredBitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
