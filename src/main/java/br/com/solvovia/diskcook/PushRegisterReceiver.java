/*
 * Broadcast receiver that DiskCookApplication registers for the PushWoosh register action; when
 * the intent carries REGISTER_EVENT it calls the application's syncPushTags, and it ignores every
 * other intent.
 */
package br.com.solvovia.diskcook;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Ao registrar no PushWoosh, verifica as tags do dispositivo.
 *
 */
class PushRegisterReceiver extends com.arellomobile.android.push.d.e {

    final DiskCookApplication app;

    PushRegisterReceiver(DiskCookApplication app) {
        this.app = app;
    }

    @Override
    protected void a(Context context, Intent intent) {
        if (intent.hasExtra("REGISTER_EVENT")) {
            Log.d(DiskCookApplication.LOG_TAG, "Registered on pushwoosh, checking tags");
            app.syncPushTags();
        }
    }

}
