/*
 * Binds CardEvaluations to its inflated layout with ButterKnife. Three view fields are filled, the
 * evaluate and show-more buttons get listeners that call the card's handlers, and unbind clears
 * the fields.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.view.View;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife;

public class CardEvaluations$$ViewBinder<T extends CardEvaluations> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_evaluations_restaurant, "field 'mRestaurantInfo'");
    // The restaurant area stays a plain View, so no cast is needed.
    target.mRestaurantInfo = view;
    view = finder.findRequiredView(source, R.id.card_evaluations_order, "field 'mOrderDetails'");
    target.mOrderDetails = finder.castView(view, R.id.card_evaluations_order, "field 'mOrderDetails'");
    view = finder.findRequiredView(source, R.id.card_evaluations_evaluate_button, "method 'onEvaluateOrder'");
    // The evaluate button has no field; only its listener refers to the card.
    view.setOnClickListener(new EvaluateOrderClickListener(this, target));
    view = finder.findRequiredView(source, R.id.card_evaluations_show_more_button, "field 'mShowMoreButton' and method 'onShowMoreEvaluations'");
    target.mShowMoreButton = view;
    view.setOnClickListener(new ShowMoreEvaluationsClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mRestaurantInfo = null;
    target.mOrderDetails = null;
    target.mShowMoreButton = null;
  }
}
