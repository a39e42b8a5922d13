/*
 * Opens RestaurantInfoActivity with the current restaurant and evaluations as extras. It uses a
 * slide-from-top and fade-out transition, and overridePendingTransition must come right after
 * startActivity to apply to that launch.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.view.View;

import br.com.solvovia.diskcook.R;

class PrimeRestaurantInfoClickListener implements View.OnClickListener {

    final PrimeRestaurantDetailsActivity activity;

    PrimeRestaurantInfoClickListener(PrimeRestaurantDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent newIntent = new Intent(activity, RestaurantInfoActivity.class);
        newIntent.putExtra("restaurant", activity.restaurant);
        newIntent.putExtra("evaluations", activity.evaluations);
        activity.startActivity(newIntent);
        activity.overridePendingTransition(R.anim.open_slide_top, R.anim.fade_out);
    }
}
