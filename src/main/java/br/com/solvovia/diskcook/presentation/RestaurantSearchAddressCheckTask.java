/*
 * Checks, off the UI thread, whether a searched address has restaurants. When a "00" response has
 * restaurants in "list", it stores the address in the order manager, closes the search screen and
 * opens the main screen for that address. An empty list or any other response shows the
 * not-supported dialog through a task posted to the UI thread.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;

import br.com.solvovia.diskcook.manager.OrderManager;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.util.JSONUtils;

import java.util.List;

class RestaurantSearchAddressCheckTask implements Runnable {

    final RestaurantSearchAddressResponseListener callback;
    final JSONResponse response;

    RestaurantSearchAddressCheckTask(RestaurantSearchAddressResponseListener callback, JSONResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // A null data payload is handled the same way as an error code.
        if ((response != null) && response.getCode().equals("00") && response.getData() != null) {
            List<Restaurant> restaurants = JSONUtils.getList("list", Restaurant.class, response.getData());
            if ((restaurants == null) || restaurants.isEmpty()) {
                // The dialog must be shown on the UI thread, so this worker thread posts it with
                // runOnUiThread.
                callback.activity.runOnUiThread(new RestaurantSearchNoResultsTask(this));
            } else {
                // update order manager
                OrderManager.getInstance().setAddress(callback.address);

                // finish search activity
                callback.activity.finish();

                // starts next activity
                Intent rejectIntent = new Intent(callback.activity, MainPrimeActivity.class);
                rejectIntent.putExtra("address", callback.address);
                rejectIntent.putExtra("retain_order", true);
                callback.activity.startActivity(rejectIntent);
            }
        } else {
            callback.activity.runOnUiThread(new RestaurantSearchErrorTask(this));
        }
    }

}
