/*
 * Confirms logout by first running the app's logout. A host that is EvaluationTabActivity,
 * PreviousOrdersActivity or AddressListActivity then finishes. Any other host rebuilds its
 * navigation menu and closes the drawer if it is open at the START edge.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.Gravity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class MainLogoutDialogCallback implements MaterialDialog.SingleButtonCallback {
    final BaseActivity activity;

    MainLogoutDialogCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        activity.getApp().logout(activity);

        if (activity instanceof EvaluationTabActivity || activity instanceof PreviousOrdersActivity
                || activity instanceof AddressListActivity) {
            activity.finish();
        } else {
            activity.setupNavigationMenu();

            // drawerLayout may be null for some hosts, so it is checked before use.
            if(activity.drawerLayout != null && activity.drawerLayout.isDrawerOpen(Gravity.START)) {
                activity.drawerLayout.closeDrawers();
            }
        }

        // Runs after either branch, so a MainPrimeActivity host also has its location loading flag
        // set to false.
        if (activity instanceof MainPrimeActivity) {
            ((MainPrimeActivity) activity).setLocationLoading(false);
        }
    }
}
