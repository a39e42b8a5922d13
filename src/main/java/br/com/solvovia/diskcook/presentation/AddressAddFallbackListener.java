/*
 * Drives the address screen's loading UI for one request: loading shows before execution and hides
 * afterwards, and progress text is forwarded. An alert offers to retry whatever the activity's
 * request field holds at the moment the alert fires.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;

class AddressAddFallbackListener extends RequestListener {

    final AddressAddActivity activity;

    AddressAddFallbackListener(AddressAddActivity addressaddactivity) {
        activity = addressaddactivity;
    }

    public void onPreExecute() {
        activity.showLoading();
    }

    public void onPostExecute(JSONResponse jsonresponse) {
        activity.hideLoading();
    }

    public void onAlert(String string, String string1) {
        activity.showRetryDialog(string, string1, activity.request);
    }

    public void onProgressUpdate(String... args) {
        activity.showLoadingText(args);
    }
}
