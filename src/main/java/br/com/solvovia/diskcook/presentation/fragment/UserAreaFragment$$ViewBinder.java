/*
 * Connects the user area fragment to its layout with ButterKnife. bind looks up thirteen views by
 * id in the given source and stores each one, cast to its field's type, into the target fragment.
 * unbind clears the same thirteen fields. bind needs the layout to be inflated, and unbind drops
 * the fragment's references to those views. No click handlers are set here.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.view.View;

import br.com.solvovia.diskcook.R;

public class UserAreaFragment$$ViewBinder<T extends br.com.solvovia.diskcook.presentation.fragment.UserAreaFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is absent from the source, findRequiredView fails. Text such
   * as "field 'mCardsList'" names the field in that error, so every id below must exist in the
   * inflated layout.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_area_refresh_layout, "field 'mSwipeRefreshLayout'");
    // castView gives the view its field's declared type, so a view of another type in the layout
    // fails here instead of at first use.
    target.mSwipeRefreshLayout = finder.castView(view, R.id.user_area_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.user_area_card_list, "field 'mCardsList'");
    target.mCardsList = finder.castView(view, R.id.user_area_card_list, "field 'mCardsList'");
    view = finder.findRequiredView(source, R.id.user_area_progressBar, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.user_area_progressBar, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.user_area_card_order_status, "field 'mCardOrderStatus'");
    target.mCardOrderStatus = finder.castView(view, R.id.user_area_card_order_status, "field 'mCardOrderStatus'");
    // The card that holds the web view and the web view itself are two separate fields, each with
    // its own id.
    view = finder.findRequiredView(source, R.id.webview_card, "field 'mWebViewContainer'");
    target.mWebViewContainer = finder.castView(view, R.id.webview_card, "field 'mWebViewContainer'");
    view = finder.findRequiredView(source, R.id.user_area_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.user_area_webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.user_area_card_favorite_restaurants, "field 'mCardFavoriteRestaurants'");
    target.mCardFavoriteRestaurants = finder.castView(view, R.id.user_area_card_favorite_restaurants, "field 'mCardFavoriteRestaurants'");
    view = finder.findRequiredView(source, R.id.user_area_card_evaluations, "field 'mCardEvaluations'");
    target.mCardEvaluations = finder.castView(view, R.id.user_area_card_evaluations, "field 'mCardEvaluations'");
    view = finder.findRequiredView(source, R.id.user_area_card_previous_orders, "field 'mCardPreviousOrders'");
    target.mCardPreviousOrders = finder.castView(view, R.id.user_area_card_previous_orders, "field 'mCardPreviousOrders'");
    view = finder.findRequiredView(source, R.id.user_area_card_suggestion, "field 'mCardSuggestion'");
    target.mCardSuggestion = finder.castView(view, R.id.user_area_card_suggestion, "field 'mCardSuggestion'");
    // The empty-state container, its try-again button and the no-order layout are bound the same
    // way as the cards, so they must be in the layout even while hidden.
    view = finder.findRequiredView(source, R.id.empty_state_container, "field 'mEmptyStateLayout'");
    target.mEmptyStateLayout = finder.castView(view, R.id.empty_state_container, "field 'mEmptyStateLayout'");
    view = finder.findRequiredView(source, R.id.empty_state_no_connection_try_again_button, "field 'mTryAgainButton'");
    target.mTryAgainButton = finder.castView(view, R.id.empty_state_no_connection_try_again_button, "field 'mTryAgainButton'");
    view = finder.findRequiredView(source, R.id.empty_state_no_order, "field 'mNoOrdersLayout'");
    target.mNoOrdersLayout = finder.castView(view, R.id.empty_state_no_order, "field 'mNoOrdersLayout'");
  }

  /**
   * Nulls every field that bind set, in the same order, and leaves the views themselves untouched.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mCardsList = null;
    target.mProgress = null;
    target.mCardOrderStatus = null;
    target.mWebViewContainer = null;
    target.mWebView = null;
    target.mCardFavoriteRestaurants = null;
    target.mCardEvaluations = null;
    target.mCardPreviousOrders = null;
    target.mCardSuggestion = null;
    target.mEmptyStateLayout = null;
    target.mTryAgainButton = null;
    target.mNoOrdersLayout = null;
  }
}
