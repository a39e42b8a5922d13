/*
 * Debounced click handler for the top button of LocationNotSupportedDialog. The view binder
 * attaches it, and each accepted click calls onClickTopButton, which forwards to the dialog's
 * listener when one is set.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LocationNotSupportedTopListener extends DebouncingOnClickListener {
  final LocationNotSupportedDialog$$ViewBinder binder;
  final LocationNotSupportedDialog dialog;

  LocationNotSupportedTopListener(LocationNotSupportedDialog$$ViewBinder binder, LocationNotSupportedDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickTopButton();
  }
}
