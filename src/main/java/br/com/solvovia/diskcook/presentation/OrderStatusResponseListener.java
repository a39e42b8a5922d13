/*
 * Wraps each response in an OrderStatusTask. Calling run rather than start means the task executes
 * on the caller's own thread.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

class OrderStatusResponseListener extends ResponseListener {

    final TrackOrderActivity activity;

    OrderStatusResponseListener(TrackOrderActivity trackorderactivity) {
        activity = trackorderactivity;
    }

    public void onResponse(JSONResponse jsonresponse) {
        new Thread(new OrderStatusTask(this, jsonresponse)).run();
    }
}
