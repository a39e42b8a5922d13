/*
 * Runs on the plain thread started by PreviewAddressSaveCallback, not on the UI thread. It hands
 * the save response and the parent's address to handleAvailabilityResponse.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;

class PreviewSaveRunnable implements Runnable {

    final PreviewAddressSaveCallback parent;
    final JSONResponse response;

    PreviewSaveRunnable(PreviewAddressSaveCallback parent, JSONResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        parent.activity.handleAvailabilityResponse(response, parent.address);
    }
}
