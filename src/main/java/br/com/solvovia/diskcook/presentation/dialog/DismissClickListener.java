/*
 * Click handler that closes the LocationTooFarDialog it was built with. That dialog attaches it to
 * its confirm button.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final LocationTooFarDialog dialog;

    DismissClickListener(LocationTooFarDialog locationTooFarDialog) {
        this.dialog = locationTooFarDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
