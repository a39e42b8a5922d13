/*
 * Copies the activity's view references out of a view hierarchy into its fields, and clears them
 * again. bind looks up each required view by id through the finder, casts it to the field's
 * declared type and stores it on the target. unbind sets the same nineteen fields back to null.
 * bind has to run after the layout holding these ids is in place, and the fields are only usable
 * between bind and unbind.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife;

/**
 * Typed on the activity or a subclass, so bind and unbind can write its protected fields directly;
 * this class sits in the same package, which is what makes them reachable.
 */
public class PreviewOrderActivity$$ViewBinder<T extends br.com.solvovia.diskcook.presentation.PreviewOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and the finder decides how to search it.
   * Fields are filled one find-and-cast at a time, in declaration order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if the id is absent from the hierarchy, ButterKnife fails with an error
    // naming the quoted field instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.preview_order_appbar_layout, "field 'mAppBarLayout'");
    // castView converts the found View to the field's type. A view of another class under this id
    // makes it fail with the quoted field description rather than a bare ClassCastException.
    target.mAppBarLayout = finder.castView(view, R.id.preview_order_appbar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.preview_order_root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.preview_order_root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.preview_order_empty_cart, "field 'mOrderEmptyView'");
    target.mOrderEmptyView = finder.castView(view, R.id.preview_order_empty_cart, "field 'mOrderEmptyView'");
    view = finder.findRequiredView(source, R.id.preview_order_empty_cart_add_more_button, "field 'mEmptyCartAddMoreButton'");
    // No cast is needed because the field is declared as plain View, so any view type under this
    // id is accepted.
    target.mEmptyCartAddMoreButton = view;
    view = finder.findRequiredView(source, R.id.preview_order_coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.preview_order_coordinator_layout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.linear_layout_order_info, "field 'mLinearOrderInfo'");
    target.mLinearOrderInfo = finder.castView(view, R.id.linear_layout_order_info, "field 'mLinearOrderInfo'");
    view = finder.findRequiredView(source, R.id.linear_layout_restaurant_info, "field 'mLinearRestaurantInfo'");
    target.mLinearRestaurantInfo = finder.castView(view, R.id.linear_layout_restaurant_info, "field 'mLinearRestaurantInfo'");
    view = finder.findRequiredView(source, R.id.subtotal_field, "field 'mSubtotalField'");
    target.mSubtotalField = finder.castView(view, R.id.subtotal_field, "field 'mSubtotalField'");
    view = finder.findRequiredView(source, R.id.preview_order_minimum_field, "field 'mMinimumOrderField'");
    target.mMinimumOrderField = finder.castView(view, R.id.preview_order_minimum_field, "field 'mMinimumOrderField'");
    view = finder.findRequiredView(source, R.id.preview_order_delivery_fee_container, "field 'mDeliveryFeeContainer'");
    target.mDeliveryFeeContainer = finder.castView(view, R.id.preview_order_delivery_fee_container, "field 'mDeliveryFeeContainer'");
    view = finder.findRequiredView(source, R.id.preview_order_delivery_fee_field, "field 'mDeliveryFeeField'");
    target.mDeliveryFeeField = finder.castView(view, R.id.preview_order_delivery_fee_field, "field 'mDeliveryFeeField'");
    view = finder.findRequiredView(source, R.id.preview_order_delivery_fee, "field 'mDeliveryFee'");
    target.mDeliveryFee = finder.castView(view, R.id.preview_order_delivery_fee, "field 'mDeliveryFee'");
    view = finder.findRequiredView(source, R.id.progress_delivery, "field 'mProgressDelivery'");
    target.mProgressDelivery = finder.castView(view, R.id.progress_delivery, "field 'mProgressDelivery'");
    view = finder.findRequiredView(source, R.id.button_payment, "field 'mButtonPayment'");
    target.mButtonPayment = finder.castView(view, R.id.button_payment, "field 'mButtonPayment'");
    view = finder.findRequiredView(source, R.id.image_restaurant_logo, "field 'mImageRestaurantLogo'");
    target.mImageRestaurantLogo = finder.castView(view, R.id.image_restaurant_logo, "field 'mImageRestaurantLogo'");
    view = finder.findRequiredView(source, R.id.text_restaurant_name, "field 'mTextRestaurantName'");
    target.mTextRestaurantName = finder.castView(view, R.id.text_restaurant_name, "field 'mTextRestaurantName'");
    view = finder.findRequiredView(source, R.id.text_restaurant_cuisine, "field 'mTextRestaurantCuisine'");
    target.mTextRestaurantCuisine = finder.castView(view, R.id.text_restaurant_cuisine, "field 'mTextRestaurantCuisine'");
    view = finder.findRequiredView(source, R.id.recyclerview_order_items, "field 'mRecyclerOrderItems'");
    target.mRecyclerOrderItems = finder.castView(view, R.id.recyclerview_order_items, "field 'mRecyclerOrderItems'");
    view = finder.findRequiredView(source, R.id.preview_order_fab, "field 'mFloatingActionButton'");
    target.mFloatingActionButton = finder.castView(view, R.id.preview_order_fab, "field 'mFloatingActionButton'");
  }

  /**
   * Drops every reference bind set, so the target no longer holds these views. Reading any of
   * these fields afterwards yields null.
   */
  @Override public void unbind(T target) {
    target.mAppBarLayout = null;
    target.mRootView = null;
    target.mOrderEmptyView = null;
    target.mEmptyCartAddMoreButton = null;
    target.mCoordinatorLayout = null;
    target.mLinearOrderInfo = null;
    target.mLinearRestaurantInfo = null;
    target.mSubtotalField = null;
    target.mMinimumOrderField = null;
    target.mDeliveryFeeContainer = null;
    target.mDeliveryFeeField = null;
    target.mDeliveryFee = null;
    target.mProgressDelivery = null;
    target.mButtonPayment = null;
    target.mImageRestaurantLogo = null;
    target.mTextRestaurantName = null;
    target.mTextRestaurantCuisine = null;
    target.mRecyclerOrderItems = null;
    target.mFloatingActionButton = null;
  }
}
