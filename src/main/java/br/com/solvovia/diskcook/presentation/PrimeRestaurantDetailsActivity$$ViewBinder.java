/*
 * Binds the five @Bind views of PrimeRestaurantDetailsActivity. bind looks up each required view
 * by its resource id in the source and casts it into the matching target field. unbind sets the
 * same fields back to null.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PrimeRestaurantDetailsActivity$$ViewBinder<T extends br.com.solvovia.diskcook.presentation.PrimeRestaurantDetailsActivity> implements ViewBinder<T> {
  /**
   * Each field needs a lookup and then a cast. The quoted field description goes with the id into
   * both calls, so that a failed lookup or cast can name the field.
   */
  @Override public void bind(final Finder finder,final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, br.com.solvovia.diskcook.R.id.menu_restaurant_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, br.com.solvovia.diskcook.R.id.menu_restaurant_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, br.com.solvovia.diskcook.R.id.main_header_layout, "field 'mMainHeaderLayout'");
    target.mMainHeaderLayout = finder.castView(view, br.com.solvovia.diskcook.R.id.main_header_layout, "field 'mMainHeaderLayout'");
    view = finder.findRequiredView(source, br.com.solvovia.diskcook.R.id.loading_menu, "field 'loadingMenu'");
    target.loadingMenu = finder.castView(view, br.com.solvovia.diskcook.R.id.loading_menu, "field 'loadingMenu'");
    view = finder.findRequiredView(source, br.com.solvovia.diskcook.R.id.restaurant_details_rating_bar, "field 'evalRatingBar'");
    target.evalRatingBar = finder.castView(view, br.com.solvovia.diskcook.R.id.restaurant_details_rating_bar, "field 'evalRatingBar'");
    view = finder.findRequiredView(source, br.com.solvovia.diskcook.R.id.closed_container, "field 'mClosedContainer'");
    target.mClosedContainer = finder.castView(view, br.com.solvovia.diskcook.R.id.closed_container, "field 'mClosedContainer'");
  }

  /**
   * Clears exactly the fields that bind set, so the target no longer holds these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mMainHeaderLayout = null;
    target.loadingMenu = null;
    target.evalRatingBar = null;
    target.mClosedContainer = null;
  }
}
