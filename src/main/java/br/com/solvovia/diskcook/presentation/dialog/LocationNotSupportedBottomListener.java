/*
 * Debounced click handler for the bottom button of LocationNotSupportedDialog. The view binder
 * attaches it, and each accepted click calls the dialog's onClickBottomButton, which passes the
 * stored address to the dialog's listener.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LocationNotSupportedBottomListener extends DebouncingOnClickListener {
  final LocationNotSupportedDialog$$ViewBinder binder;
  final LocationNotSupportedDialog dialog;

  LocationNotSupportedBottomListener(LocationNotSupportedDialog$$ViewBinder binder, LocationNotSupportedDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickBottomButton();
  }
}
