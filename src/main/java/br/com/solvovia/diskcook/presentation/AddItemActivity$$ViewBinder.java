/*
 * Connects the views of an AddItemActivity layout to the activity's twelve bound fields, and later
 * releases them. bind looks up each view by its resource id in the given source, then casts it to
 * the field's declared type before assigning it. unbind sets the same twelve fields back to null.
 * bind has to run after the layout is in place, because every lookup is required and none is
 * skipped.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class AddItemActivity$$ViewBinder<T extends AddItemActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception naming the quoted field when the id is absent
   * from source, so a layout missing any one of these ids stops binding at that point. castView
   * then checks that the found view fits the type of the field it is assigned to.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_view, "field 'mMainView'");
    target.mMainView = finder.castView(view, R.id.main_view, "field 'mMainView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.prod_logo, "field 'mItemImage'");
    target.mItemImage = finder.castView(view, R.id.prod_logo, "field 'mItemImage'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = finder.castView(view, R.id.item_name, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.item_description, "field 'mItemDescription'");
    target.mItemDescription = finder.castView(view, R.id.item_description, "field 'mItemDescription'");
    view = finder.findRequiredView(source, R.id.item_garnish, "field 'mItemGarnishes'");
    target.mItemGarnishes = finder.castView(view, R.id.item_garnish, "field 'mItemGarnishes'");
    view = finder.findRequiredView(source, R.id.warning_pizza, "field 'mWarning'");
    target.mWarning = finder.castView(view, R.id.warning_pizza, "field 'mWarning'");
    view = finder.findRequiredView(source, R.id.valor_unit_field, "field 'mUnitValue'");
    target.mUnitValue = finder.castView(view, R.id.valor_unit_field, "field 'mUnitValue'");
    view = finder.findRequiredView(source, R.id.valor_field, "field 'mValue'");
    target.mValue = finder.castView(view, R.id.valor_field, "field 'mValue'");
    view = finder.findRequiredView(source, R.id.qty_items_field, "field 'mQuantity'");
    target.mQuantity = finder.castView(view, R.id.qty_items_field, "field 'mQuantity'");
    view = finder.findRequiredView(source, R.id.observations, "field 'mObservations'");
    target.mObservations = finder.castView(view, R.id.observations, "field 'mObservations'");
    view = finder.findRequiredView(source, R.id.add, "field 'mButtonAddToCart'");
    target.mButtonAddToCart = finder.castView(view, R.id.add, "field 'mButtonAddToCart'");
  }

  /**
   * Clearing every field drops the activity's references to its views, so any later use of them in
   * the activity sees null.
   */
  @Override public void unbind(T target) {
    target.mMainView = null;
    target.mProgress = null;
    target.mItemImage = null;
    target.mItemName = null;
    target.mItemDescription = null;
    target.mItemGarnishes = null;
    target.mWarning = null;
    target.mUnitValue = null;
    target.mValue = null;
    target.mQuantity = null;
    target.mObservations = null;
    target.mButtonAddToCart = null;
  }
}
