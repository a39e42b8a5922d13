package br.com.solvovia.diskcook.presentation;

import android.view.View;

/**
 * A click on the address header opens the address dialog.
 */
class RestaurantSearchClickListener implements View.OnClickListener {

    final RestaurantSearchActivity activity;

    RestaurantSearchClickListener(RestaurantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAddressDialog();
    }

}
