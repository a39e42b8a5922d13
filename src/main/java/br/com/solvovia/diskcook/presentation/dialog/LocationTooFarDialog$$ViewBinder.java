/*
 * Connects LocationTooFarDialog's street, city and confirm-button fields to an inflated layout.
 * Each view is looked up as required, so a missing id fails at bind time, and unbind clears the
 * three references. No click handler is set here; the dialog attaches its own dismiss listener to
 * the confirm button.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class LocationTooFarDialog$$ViewBinder<T extends br.com.solvovia.diskcook.presentation.dialog.LocationTooFarDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, br.com.solvovia.diskcook.R.id.dialog_too_far_address_street, "field 'mAddressStreet'");
    target.mAddressStreet = finder.castView(view, br.com.solvovia.diskcook.R.id.dialog_too_far_address_street, "field 'mAddressStreet'");
    view = finder.findRequiredView(source, br.com.solvovia.diskcook.R.id.dialog_too_far_address_city, "field 'mAddressCity'");
    target.mAddressCity = finder.castView(view, br.com.solvovia.diskcook.R.id.dialog_too_far_address_city, "field 'mAddressCity'");
    view = finder.findRequiredView(source, br.com.solvovia.diskcook.R.id.dialog_too_far_confirm_button, "field 'mConfirmButton'");
    target.mConfirmButton = finder.castView(view, br.com.solvovia.diskcook.R.id.dialog_too_far_confirm_button, "field 'mConfirmButton'");
  }

  @Override public void unbind(T target) {
    target.mAddressStreet = null;
    target.mAddressCity = null;
    target.mConfirmButton = null;
  }
}
