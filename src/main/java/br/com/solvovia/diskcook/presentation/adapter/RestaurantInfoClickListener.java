/*
 * Opens the restaurant info screen when clicked: it puts the adapter's restaurant and evaluations
 * into an intent as extras, starts RestaurantInfoActivity from the adapter's context, and then
 * sets the enter and exit animations.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Intent;
import android.view.View;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.presentation.BaseActivity;
import br.com.solvovia.diskcook.presentation.RestaurantInfoActivity;

/**
 * Listener to open {@link br.com.solvovia.diskcook.presentation.RestaurantInfoActivity} with the restaurant and its evaluations.
 */
class RestaurantInfoClickListener implements View.OnClickListener {
    final RestaurantMenuAdapter controller;

    RestaurantInfoClickListener(RestaurantMenuAdapter controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Intent restaurantInfo = new Intent(controller.context, RestaurantInfoActivity.class);
        restaurantInfo.putExtra("restaurant", controller.restaurant);
        restaurantInfo.putExtra("evaluations", controller.evaluations);

        // The cast on the next line requires controller.context to be a BaseActivity. The
        // transition is overridden right after startActivity so that it applies to this launch.
        controller.context.startActivity(restaurantInfo);
        ((BaseActivity) controller.context).overridePendingTransition(R.anim.open_slide_top, R.anim.fade_out);
    }
}
