/*
 * Connects the card's view fields to the views in its inflated layout. bind looks up each of
 * twelve ids in source, casts each result to the field's declared type and stores it on target.
 * unbind sets the same twelve fields back to null. CardOrderStatus.init runs bind through
 * ButterKnife.bind, so none of the fields can be used before init has returned.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.view.View;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife;

public class CardOrderStatus$$ViewBinder<T extends br.com.solvovia.diskcook.presentation.view.CardOrderStatus> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view the finder searches, here the card's inflated root. Binding stops at the
   * first missing or mistyped view, so fields assigned earlier in the method may already be set
   * when it throws.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the quoted field
    // description goes into the message. castView likewise fails with a message naming the field
    // when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.card_order_status_order_time, "field 'mOrderTime'");
    target.mOrderTime = finder.castView(view, R.id.card_order_status_order_time, "field 'mOrderTime'");
    view = finder.findRequiredView(source, R.id.card_order_status_restaurant_name, "field 'mRestaurantName'");
    target.mRestaurantName = finder.castView(view, R.id.card_order_status_restaurant_name, "field 'mRestaurantName'");
    view = finder.findRequiredView(source, R.id.card_order_status_order_details, "field 'mOrderDetails'");
    target.mOrderDetails = finder.castView(view, R.id.card_order_status_order_details, "field 'mOrderDetails'");
    view = finder.findRequiredView(source, R.id.card_order_status_title, "field 'mCardTitle'");
    target.mCardTitle = finder.castView(view, R.id.card_order_status_title, "field 'mCardTitle'");
    view = finder.findRequiredView(source, R.id.card_order_status_restaurant_logo, "field 'mRestaurantLogo'");
    target.mRestaurantLogo = finder.castView(view, R.id.card_order_status_restaurant_logo, "field 'mRestaurantLogo'");
    view = finder.findRequiredView(source, R.id.card_order_status_map_container, "field 'mMapContainer'");
    target.mMapContainer = finder.castView(view, R.id.card_order_status_map_container, "field 'mMapContainer'");
    view = finder.findRequiredView(source, R.id.card_order_status_requesting_container, "field 'mRequestingContainer'");
    target.mRequestingContainer = finder.castView(view, R.id.card_order_status_requesting_container, "field 'mRequestingContainer'");
    view = finder.findRequiredView(source, R.id.card_order_status_controls_container, "field 'mControlsContainer'");
    target.mControlsContainer = finder.castView(view, R.id.card_order_status_controls_container, "field 'mControlsContainer'");
    view = finder.findRequiredView(source, R.id.card_order_status_info_container, "field 'mOrderInfoContainer'");
    target.mOrderInfoContainer = finder.castView(view, R.id.card_order_status_info_container, "field 'mOrderInfoContainer'");
    view = finder.findRequiredView(source, R.id.card_order_status_details_button, "field 'mBtnOrderDetails'");
    target.mBtnOrderDetails = finder.castView(view, R.id.card_order_status_details_button, "field 'mBtnOrderDetails'");
    view = finder.findRequiredView(source, R.id.card_order_status_track_button, "field 'mBtnOrderTrack'");
    target.mBtnOrderTrack = finder.castView(view, R.id.card_order_status_track_button, "field 'mBtnOrderTrack'");
    view = finder.findRequiredView(source, R.id.card_order_status_image, "field 'mStatusImage'");
    target.mStatusImage = finder.castView(view, R.id.card_order_status_image, "field 'mStatusImage'");
  }

  /**
   * Only the references are dropped; the views themselves and any click listeners set on them are
   * left as they are.
   */
  @Override public void unbind(T target) {
    target.mOrderTime = null;
    target.mRestaurantName = null;
    target.mOrderDetails = null;
    target.mCardTitle = null;
    target.mRestaurantLogo = null;
    target.mMapContainer = null;
    target.mRequestingContainer = null;
    target.mControlsContainer = null;
    target.mOrderInfoContainer = null;
    target.mBtnOrderDetails = null;
    target.mBtnOrderTrack = null;
    target.mStatusImage = null;
  }
}
