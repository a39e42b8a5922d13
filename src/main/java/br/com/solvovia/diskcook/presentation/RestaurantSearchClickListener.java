/*
 * Opens the address dialog on the search screen for any click, whichever view was clicked.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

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
