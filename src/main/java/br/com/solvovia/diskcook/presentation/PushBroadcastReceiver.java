/*
 * Shows the "title" and "message" extras of each push broadcast in an info dialog on the activity
 * that registered this receiver. A missing or empty message shows no dialog.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PushBroadcastReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    PushBroadcastReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = null;

        if (activity != null) {
            message = intent.getStringExtra("message");

            String title = intent.getStringExtra("title");
            // The stored activity, not the receiving context, is used, so the dialog attaches to
            // that activity's window.
            BaseActivity.showInfoDialog(title, message, activity);
        }
    }
}
