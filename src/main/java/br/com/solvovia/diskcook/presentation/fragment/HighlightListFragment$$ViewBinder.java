/*
 * Connects a fragment's fields to its views: bind finds each required view by id in the source and
 * casts it to the field's type, and unbind clears both fields so the fragment stops holding the
 * views.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.view.View;

import br.com.solvovia.diskcook.R;

public class HighlightListFragment$$ViewBinder<T extends br.com.solvovia.diskcook.presentation.fragment.HighlightListFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required; the quoted field name is passed along to describe the
    // lookup in any error about that view.
    view = finder.findRequiredView(source, R.id.promo_list_prime_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.promo_list_prime_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.promo_list_prime, "field 'mRecyclerPromoList'");
    target.mRecyclerPromoList = finder.castView(view, R.id.promo_list_prime, "field 'mRecyclerPromoList'");
  }

  /**
   * Setting the fields to null lets the views be released once the fragment's layout is gone.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerPromoList = null;
  }
}
