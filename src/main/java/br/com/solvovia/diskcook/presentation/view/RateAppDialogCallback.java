/*
 * Dialog button callback that opens the store page for this app's package and then dismisses the
 * dialog. It writes SETTING_AVALIACAO as true into private preferences named after the app's
 * company group. The context must be a BaseActivity for that lookup to work.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import br.com.solvovia.diskcook.presentation.BaseActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class RateAppDialogCallback implements MaterialDialog.SingleButtonCallback {
	final CardOrderStatus status;

	RateAppDialogCallback(CardOrderStatus status) {
        this.status = status;
    }

	@Override
	public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package name comes from the application context, so the link points at the running
        // app.
        intent.setData(Uri.parse("market://details?id=" + status.getContext().getApplicationContext().getPackageName()));
        try {
            status.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No application can open the store link; continue so the choice is still saved.
        }
        materialDialog.dismiss();

        SharedPreferences preferences = status.getContext().getSharedPreferences(((BaseActivity) status.getContext()).getApp().getCompanyGroup(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("SETTING_AVALIACAO", true);
        // commit writes synchronously, so the flag is stored before the click returns.
        editor.commit();
	}
}
