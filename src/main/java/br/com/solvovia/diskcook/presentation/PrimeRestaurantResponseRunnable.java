/*
 * Switches PrimeRestaurantDetailsActivity from its loading views to mRecyclerView. It then hands
 * every response, a null one included, to handleEvaluationsResponse.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import com.miretec.webservice.model.JSONResponse;

class PrimeRestaurantResponseRunnable implements Runnable {

    final PrimeRestaurantResponseCallback parent;
    final JSONResponse response;

    PrimeRestaurantResponseRunnable(PrimeRestaurantResponseCallback parent, JSONResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        // The loaders are hidden and the list shown before handleEvaluationsResponse fills it.
        parent.activity.progressBar.setVisibility(View.GONE);
        parent.activity.mRecyclerView.setVisibility(View.VISIBLE);
        parent.activity.loadingMenu.setVisibility(View.GONE);

        parent.activity.handleEvaluationsResponse(response);
    }
}
