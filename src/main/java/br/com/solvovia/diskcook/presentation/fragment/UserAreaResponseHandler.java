/*
 * Receives the order-status success callback and runs UserAreaUpdateRunnable synchronously on the
 * delivering thread.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.request.ResponseCallback;
import com.miretec.webservice.model.JSONResponse;

class UserAreaResponseHandler extends ResponseCallback {

    final UserAreaFragment fragment;

    UserAreaResponseHandler(final UserAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONResponse response) {
        // runs on the calling thread
        Thread thread = new Thread(new UserAreaUpdateRunnable(this, response));
        thread.run();
    }


}
