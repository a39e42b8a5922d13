/*
 * Joins the menu response with image loading. The cover from headerUrl goes through imageListener,
 * so PrimeRestaurantImageListener handles its completion. The parent's restaurant logo goes into
 * avatarImage, and the response itself goes to handleMenuResponse.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.utils.ImageUtils;

import com.miretec.webservice.model.JSONResponse;

class PrimeRestaurantLogoRunnable implements Runnable {

    final PrimeRestaurantLogoCallback parent;
    final JSONResponse response;

    PrimeRestaurantLogoRunnable(PrimeRestaurantLogoCallback parent, JSONResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {

        // The cover and logo loads start before handleMenuResponse runs, on the UI thread.
        ImageUtils.loadCoverImage(parent.activity, parent.activity.headerUrl, parent.activity.menuBackgroundImage, parent.activity.imageListener);
        ImageUtils.loadRestaurantLogoWithOptions(parent.activity, parent.restaurant.getLogoUrl(), parent.activity.avatarImage, true);

        parent.activity.handleMenuResponse(response);
    }
}
