/*
 * Turns a successful cuisine-list response into Cuisine objects and gives them to the cuisine
 * adapter of the fragment reached through the handler. If the response is null or its code is not
 * "00", the adapter is left unchanged.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.restaurant.Cuisine;
import com.miretec.webservice.util.JSONUtils;

import java.util.List;

class CuisineParseRunnable implements Runnable {

    final CuisineResponseHandler parent;

    final JSONResponse response;

    CuisineParseRunnable(final CuisineResponseHandler parent,
                         final JSONResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        // Only code "00" is parsed; the list is read from the "cuisines" key of the response data.
        if (response != null && response.getCode().equals("00")) {
            List<Cuisine> cuisineList = JSONUtils.getList("cuisines", Cuisine.class,
                    response.getData());

            // updates the adapter
            parent.fragment.adapter.setCuisines(cuisineList, null);
        }
    }

}
