/*
 * Connects LocationNotSupportedDialog's six view fields to the views of an inflated layout. It
 * also wires the top, bottom and middle buttons to debounced listeners that call the dialog's
 * click methods. bind looks up every view as required, so a layout lacking any of these ids fails
 * at bind time with a message naming the field.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.view.View;

import butterknife.ButterKnife;

public class LocationNotSupportedDialog$$ViewBinder<T extends br.com.solvovia.diskcook.presentation.dialog.LocationNotSupportedDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, br.com.solvovia.diskcook.R.id.location_not_supported_address, "field 'mNotSupportedAddress'");
    target.mNotSupportedAddress = finder.castView(view, br.com.solvovia.diskcook.R.id.location_not_supported_address, "field 'mNotSupportedAddress'");
    view = finder.findRequiredView(source, br.com.solvovia.diskcook.R.id.location_not_supported_message, "field 'mNotSupportedMessage'");
    target.mNotSupportedMessage = finder.castView(view, br.com.solvovia.diskcook.R.id.location_not_supported_message, "field 'mNotSupportedMessage'");
    // The top button's field and its click listener come from one lookup, so the same view gets
    // both the reference and the handler. The bottom and middle buttons follow the same pattern.
    view = finder.findRequiredView(source, br.com.solvovia.diskcook.R.id.location_not_supported_edit, "field 'mtopButton' and method 'onClickTopButton'");
    target.mtopButton = finder.castView(view, br.com.solvovia.diskcook.R.id.location_not_supported_edit, "field 'mtopButton'");
    view.setOnClickListener(new LocationNotSupportedTopListener(this, target));
    view = finder.findRequiredView(source, br.com.solvovia.diskcook.R.id.old_address, "field 'mOldAddress'");
    target.mOldAddress = finder.castView(view, br.com.solvovia.diskcook.R.id.old_address, "field 'mOldAddress'");
    view = finder.findRequiredView(source, br.com.solvovia.diskcook.R.id.location_not_supported_search, "field 'mBottomButton' and method 'onClickBottomButton'");
    target.mBottomButton = finder.castView(view, br.com.solvovia.diskcook.R.id.location_not_supported_search, "field 'mBottomButton'");
    view.setOnClickListener(new LocationNotSupportedBottomListener(this, target));
    view = finder.findRequiredView(source, br.com.solvovia.diskcook.R.id.middle_button, "field 'mMiddleButton' and method 'onClickMiddleButton'");
    target.mMiddleButton = finder.castView(view, br.com.solvovia.diskcook.R.id.middle_button, "field 'mMiddleButton'");
    view.setOnClickListener(new LocationNotSupportedMiddleListener(this, target));
  }

  /**
   * Only the dialog's references are cleared here. The click listeners set in bind stay attached
   * to the views.
   */
  @Override public void unbind(T target) {
    target.mNotSupportedAddress = null;
    target.mNotSupportedMessage = null;
    target.mtopButton = null;
    target.mOldAddress = null;
    target.mBottomButton = null;
    target.mMiddleButton = null;
  }
}
