/*
 * Handles the splash screen's configuration response. On code "00" with an "appConfigurations"
 * map, it saves the map and then resolves the account. A non-"00" response and a null response
 * each show a different warning dialog.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

import java.util.HashMap;

class AppConfigResponseListener extends ResponseListener {

    final SplashScreen screen;

    AppConfigResponseListener(SplashScreen splashscreen) {
        screen = splashscreen;
    }

    public void onResponse(JSONResponse jsonresponse) {
        if (jsonresponse != null && jsonresponse.getCode().equals("00")) {
            // A "00" response with no data, or whose configuration value is missing or not a
            // HashMap, shows no dialog and goes no further.
            if (jsonresponse.getData() != null) {
                Object obj = jsonresponse.getData().get("appConfigurations");
                if (obj != null && (obj instanceof HashMap)) {
                    HashMap hashmap = (HashMap)obj;
                    screen.saveConfigurations(hashmap);
                    screen.resolveAccount();
                }
            }
        } else {
            if (jsonresponse != null) {
                screen.showWarningDialog(screen.getString(R.string.splash_error_message_connection_error));
                return;
            }
            screen.showWarningDialog(screen.getString(R.string.splash_warning_message_config_error));
        }
    }
}
