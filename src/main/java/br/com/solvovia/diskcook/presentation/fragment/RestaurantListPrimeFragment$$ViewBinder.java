/*
 * Connects the restaurant list fragment's fields to its views: bind looks up the refresh layout
 * and the RecyclerView by id, casts each one and stores it in its field, and unbind sets both
 * fields back to null.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.view.View;

import br.com.solvovia.diskcook.R;

public class RestaurantListPrimeFragment$$ViewBinder<T extends br.com.solvovia.diskcook.presentation.fragment.RestaurantListPrimeFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup; the quoted field name is passed along to describe this view in any error
    // about it.
    view = finder.findRequiredView(source, R.id.prime_restaurant_list_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.prime_restaurant_list_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.prime_restaurant_list_recyclerview, "field 'mRecyclerRestaurantList'");
    target.mRecyclerRestaurantList = finder.castView(view, R.id.prime_restaurant_list_recyclerview, "field 'mRecyclerRestaurantList'");
  }

  /**
   * Clearing the references means the fragment no longer holds views from a layout that is gone.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerRestaurantList = null;
  }
}
