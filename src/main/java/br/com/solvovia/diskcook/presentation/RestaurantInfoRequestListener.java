/*
 * Shows the loading state for the evaluation requests of the restaurant info screen and offers a
 * retry on failure. The first page uses the full-screen progress view. Later pages add a loading
 * footer to the evaluation list, which onSuccess removes again.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

/**
 * Request listener, updates user interface.
 */
class RestaurantInfoRequestListener extends RequestListener {


    /**
     * Restaurant info activity.
     */
    final RestaurantInfoActivity activity;
    /**
     * Request instance.
     */
    final ServiceRequest request;

    /**
     * Basic constructor.
     *
     * @param activity Restaurant info activity.
     */
    RestaurantInfoRequestListener(RestaurantInfoActivity activity, ServiceRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onMessages(String... messages) {
        // does nothing
    }

    @Override
    public void onStart() {
        // Page is read both here and in onSuccess, so it must not change between them; the scroll
        // listener increments it before loading.
        if (activity.page == 1) {
            activity.mProgressView.setVisibility(View.VISIBLE);
        } else {
            activity.mEvaluationListView.addFooterView(activity.loadingContainer);
        }
    }

    @Override
    public void onSuccess(JSONResponse response) {
        if (activity.page == 1) {
            activity.mProgressView.setVisibility(View.GONE);
        } else {
            activity.mEvaluationListView.removeFooterView(activity.loadingContainer);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // Passing the same request lets the dialog send it again.
        activity.showRetryDialog(code, message, request);
    }

}
