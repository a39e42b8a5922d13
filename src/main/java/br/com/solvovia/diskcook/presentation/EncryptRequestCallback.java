/*
 * Request-side callback for the parameter request started by CpfConfirmClickListener. All four
 * hooks are empty, so no loading indicator or error message appears while the request runs.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestCallback;

class EncryptRequestCallback extends RequestCallback {

    final CpfConfirmClickListener owner;
    EncryptRequestCallback(CpfConfirmClickListener listener) {
        super();
        this.owner = listener;
    }

    @Override
    public void onProgress(String... messages) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish(JSONResponse response) {
    }

    @Override
    public void onError(String code, String message) {
    }
}
