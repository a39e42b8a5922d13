/*
 * Wraps each tracking response in a DriverLocationTask. Because run is called instead of start,
 * the task executes on the caller's thread, not on a new one.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

class DriverLocationResponseListener extends ResponseListener {

    final TrackOrderActivity activity;

    DriverLocationResponseListener(TrackOrderActivity trackorderactivity) {
        activity = trackorderactivity;
    }

    public void onResponse(JSONResponse jsonresponse) {
        new Thread(new DriverLocationTask(this, jsonresponse)).run();
    }
}
