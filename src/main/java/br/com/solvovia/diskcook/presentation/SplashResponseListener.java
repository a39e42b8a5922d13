/*
 * Passes every response, including a null one, unchanged to the splash screen's
 * handleRestaurantResponse.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

class SplashResponseListener extends ResponseListener {

    final SplashScreen screen;

    SplashResponseListener(SplashScreen splashscreen) {
        screen = splashscreen;
    }

    public void onResponse(JSONResponse jsonresponse) {
        screen.handleRestaurantResponse(jsonresponse);
    }
}
