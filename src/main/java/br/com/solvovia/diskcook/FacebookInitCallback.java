package br.com.solvovia.diskcook;

import android.util.Log;

import com.facebook.FacebookSdk;

/**
 * Atualiza o token do Facebook quando o SDK termina de inicializar.
 *
 */
class FacebookInitCallback implements FacebookSdk.InitializeCallback {

    final DiskCookApplication app;

    FacebookInitCallback(DiskCookApplication app) {
        this.app = app;
    }

    /**
     * Runs after sdkInitialize completes. The refresh does nothing when no Facebook token exists.
     */
    @Override
    public void onInitialized() {
        Log.d(DiskCookApplication.LOG_TAG, "Facebook SDK initialized!");
        app.refreshFacebookToken();
    }

}
