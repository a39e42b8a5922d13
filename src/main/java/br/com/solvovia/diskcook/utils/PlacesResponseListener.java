/*
 * Built by MainLauncher.requestPlaces with the activity and its extras; whatever the reply, it
 * ends by opening the home and finishing that activity.
 */
package br.com.solvovia.diskcook.utils;

import android.app.Activity;
import android.os.Bundle;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.request.ResponseListener;
import com.miretec.webservice.util.JSONUtils;

import java.util.List;

/**
 * The user's saved addresses for MainLauncher.requestPlaces: the first one opens the home, a failure opens it without.
 */
class PlacesResponseListener extends ResponseListener {
    final Activity activity;
    final Bundle extras;

    PlacesResponseListener(Activity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public void onResponse(JSONResponse response) {
        Address address = null;
        // Only code "00" counts as success; a null reply or any other code, "999" included, leaves
        // the address null.
        if (response != null && "00".equals(response.getCode())) {
            // Reads the "placeList" list from the reply's data; an absent or empty list also
            // leaves no address.
            List<Address> places = JSONUtils.getList("placeList", Address.class, response.getData());
            if (places != null && !places.isEmpty()) {
                address = places.get(0);
            }
        }
        MainLauncher.openOrderScreen(address, activity, extras);
    }
}
