/*
 * Binds and releases the two views CardManagerActivity marks with @Bind. bind looks each one up by
 * id, requires it to exist and casts it into the matching field. unbind nulls the same two fields.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class CardManagerActivity$$ViewBinder<T extends br.com.solvovia.diskcook.presentation.CardManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is absent from the
   * inflated layout, so a renamed id breaks binding when the screen opens.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_list, "field 'mCardListView'");
    target.mCardListView = finder.castView(view, R.id.card_list, "field 'mCardListView'");
    view = finder.findRequiredView(source, R.id.card_list_progress, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.card_list_progress, "field 'mLoading'");
  }

  @Override public void unbind(T target) {
    target.mCardListView = null;
    target.mLoading = null;
  }
}
