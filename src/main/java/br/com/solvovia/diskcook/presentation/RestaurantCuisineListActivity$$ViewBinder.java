/*
 * Connects RestaurantCuisineListActivity's mRecyclerRestaurantList to the view with id
 * restaurant_cuisine_recyclerview: bind looks up the required view in the source and casts it into
 * the field, and unbind clears the reference.
 */
package br.com.solvovia.diskcook.presentation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RestaurantCuisineListActivity$$ViewBinder<T extends br.com.solvovia.diskcook.presentation.RestaurantCuisineListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.restaurant_cuisine_recyclerview, "field 'mRecyclerRestaurantList'");
    target.mRecyclerRestaurantList = finder.castView(view, R.id.restaurant_cuisine_recyclerview, "field 'mRecyclerRestaurantList'");
  }

  @Override public void unbind(final T target) {
    // Clearing the field drops the activity's hold on the view.
    target.mRecyclerRestaurantList = null;
  }
}
