/*
 * Request listener for the splash screen that acts only on alerts, showing a retry dialog with a
 * null request. The pre, post and progress callbacks do nothing, so no loading is shown.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

class SplashRequestListener extends RequestListener {

    final SplashScreen screen;

    SplashRequestListener(SplashScreen splashscreen) {
        screen = splashscreen;
    }

    public void onPreExecute() {
    }

    public void onPostExecute(JSONResponse jsonresponse) {
    }

    public void onAlert(String string, String string1) {
        screen.showRetryDialog(string, string1, (ServiceRequest) null);
    }

    public void onProgressUpdate(String... args) {
    }
}
