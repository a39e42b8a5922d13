package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

/**
 * Response listener for the add item screen.
 */
class AddItemResponseListener extends ResponseListener {


    /** Add item activity. */
    final AddItemActivity activity;

    /**
     * Basic constructor.
     */
    AddItemResponseListener(AddItemActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards every successful response to the activity unchanged, with no handling here.
     */
    @Override
    public void onSuccess(JSONResponse response) {
        activity.onItemResponse(response);
    }

}
