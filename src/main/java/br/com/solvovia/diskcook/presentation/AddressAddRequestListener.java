/*
 * Ties a request's lifecycle to the address screen: showLoading before execution, hideLoading
 * after it, and progress strings forwarded as loading text. On an alert, a retry dialog reuses
 * activity.request, read when the alert arrives.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;

class AddressAddRequestListener extends RequestListener {

    final AddressAddActivity activity;

    AddressAddRequestListener(AddressAddActivity addressaddactivity) {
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
