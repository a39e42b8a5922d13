/*
 * Request listener for the address screen's GPS location lookup. It only logs the pre, post and
 * alert stages at error level and ignores progress updates. It never shows or hides loading.
 */
package br.com.solvovia.diskcook.presentation;

import android.util.Log;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

class GpsLocationRequestListener extends RequestListener {

    final AddressAddActivity activity;
    final ServiceRequest callback;

    GpsLocationRequestListener(AddressAddActivity addressaddactivity, ServiceRequest servicerequest) {
        activity = addressaddactivity;
        callback = servicerequest;
    }

    public void onPreExecute() {
        Log.e(AddressAddActivity.TAG, "requestLocationByGPS: pre");
    }

    public void onPostExecute(JSONResponse jsonresponse) {
        Log.e(AddressAddActivity.TAG, "requestLocationByGPS: post");
    }

    public void onAlert(String string, String string1) {
        Log.e(AddressAddActivity.TAG, "requestLocationByGPS: alert");
        // Retries use the ServiceRequest supplied at construction, not the activity's request
        // field that the other address listeners use.
        activity.showRetryDialog(string, string1, callback);
    }

    public void onProgressUpdate(String... args) {
    }
}
