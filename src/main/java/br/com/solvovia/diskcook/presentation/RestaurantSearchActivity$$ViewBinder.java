/*
 * Attaches RestaurantSearchActivity's four bound views. For each id, findRequiredView finds the
 * view in the source and castView converts it to the field's type before it is stored on the
 * target. The description string names the field concerned when lookup or cast fails, and unbind
 * sets all four fields back to null.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RestaurantSearchActivity$$ViewBinder<T extends RestaurantSearchActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.restaurant_results_list, "field 'mResultsList'");
    target.mResultsList = finder.castView(view, R.id.restaurant_results_list, "field 'mResultsList'");
    view = finder.findRequiredView(source, R.id.search_address_header, "field 'mAddressHeader'");
    target.mAddressHeader = finder.castView(view, R.id.search_address_header, "field 'mAddressHeader'");
    view = finder.findRequiredView(source, R.id.restaurant_search_view, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.restaurant_search_view, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.search_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.search_toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mResultsList = null;
    target.mAddressHeader = null;
    target.mSearchView = null;
    target.mToolbar = null;
  }
}
