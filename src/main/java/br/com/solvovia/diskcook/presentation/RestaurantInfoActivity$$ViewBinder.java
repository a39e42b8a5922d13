/*
 * Copies the two views that RestaurantInfoActivity binds by id into its fields. Each view is
 * looked up with findRequiredView and then cast with castView, and unbind clears both fields
 * again.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RestaurantInfoActivity$$ViewBinder<T extends RestaurantInfoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluations, "field 'mEvaluationListView'");
    target.mEvaluationListView = finder.castView(view, R.id.evaluations, "field 'mEvaluationListView'");
    view = finder.findRequiredView(source, R.id.evaluation_progress, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.evaluation_progress, "field 'mProgressView'");
  }

  /**
   * Only the target's references are dropped here; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mEvaluationListView = null;
    target.mProgressView = null;
  }
}
