/*
 * Binds the address screen's views into AddressAddActivity and routes their events to its handler
 * methods. bind looks up each of sixteen views by resource id and stores it, cast to the field's
 * type, in the matching protected field. It then attaches four debounced click listeners and one
 * checked-change listener, each calling a no-argument method on the activity. unbind sets the same
 * sixteen fields back to null but leaves the listeners on the views. bind has to run after the
 * layout is inflated, since every lookup is required.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;
import android.widget.CompoundButton;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class AddressAddActivity$$ViewBinder<T extends br.com.solvovia.diskcook.presentation.AddressAddActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener below is attached to the view just
    // found, which is the same object stored in the field above it.
    View view;
    // findRequiredView throws when source has no view with this id, and castView throws when the
    // view is not of the field's type. The quoted text names the field in that error message.
    view = finder.findRequiredView(source, R.id.address_complement_header_text, "field 'mHeaderText'");
    target.mHeaderText = finder.castView(view, R.id.address_complement_header_text, "field 'mHeaderText'");
    view = finder.findRequiredView(source, R.id.address_complement_zipcode, "field 'mZipcodeField'");
    target.mZipcodeField = finder.castView(view, R.id.address_complement_zipcode, "field 'mZipcodeField'");
    view = finder.findRequiredView(source, R.id.address_complement_zipcode_locate, "field 'mZipcodeFieldLocate' and method 'onZipcodeLocateClickListener'");
    target.mZipcodeFieldLocate = finder.castView(view, R.id.address_complement_zipcode_locate, "field 'mZipcodeFieldLocate'");
    // DebouncingOnClickListener ignores further clicks until the first one has been dispatched, so
    // a quick double tap runs the handler once. The View argument is not used because the target
    // method takes no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onZipcodeLocateClickListener();
      }
    });
    view = finder.findRequiredView(source, R.id.address_complement_state, "field 'mStateSpinner'");
    target.mStateSpinner = finder.castView(view, R.id.address_complement_state, "field 'mStateSpinner'");
    view = finder.findRequiredView(source, R.id.address_complement_state_locate, "field 'mStateLocate' and method 'onStateLocateClickListener'");
    target.mStateLocate = finder.castView(view, R.id.address_complement_state_locate, "field 'mStateLocate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onStateLocateClickListener();
      }
    });
    view = finder.findRequiredView(source, R.id.address_complement_city, "field 'mCitySpinner'");
    target.mCitySpinner = finder.castView(view, R.id.address_complement_city, "field 'mCitySpinner'");
    view = finder.findRequiredView(source, R.id.address_complement_street, "field 'mStreetField'");
    target.mStreetField = finder.castView(view, R.id.address_complement_street, "field 'mStreetField'");
    view = finder.findRequiredView(source, R.id.address_complement_complement, "field 'mComplementField'");
    target.mComplementField = finder.castView(view, R.id.address_complement_complement, "field 'mComplementField'");
    // The checkbox listener is plain, not debounced, and drops the new checked state, so
    // onComplementFlagChanged reads isChecked itself. CompoundButton also calls it when the state
    // is changed from code, not only by a tap.
    view = finder.findRequiredView(source, R.id.address_complement_no_complement, "field 'mNotNeededComplementCheckbox' and method 'onComplementFlagChanged'");
    target.mNotNeededComplementCheckbox = finder.castView(view, R.id.address_complement_no_complement, "field 'mNotNeededComplementCheckbox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onComplementFlagChanged();
        }
      });
    view = finder.findRequiredView(source, R.id.address_complement_reference, "field 'mReferenceField'");
    target.mReferenceField = finder.castView(view, R.id.address_complement_reference, "field 'mReferenceField'");
    view = finder.findRequiredView(source, R.id.address_complement_confirm, "field 'mConfirmButton' and method 'onConfirmButtonListener'");
    target.mConfirmButton = finder.castView(view, R.id.address_complement_confirm, "field 'mConfirmButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onConfirmButtonListener();
      }
    });
    view = finder.findRequiredView(source, R.id.address_complement_zipcode_not_know, "field 'mZipcodeNotKnow' and method 'onAddressComplementZipcodeNotKnow'");
    target.mZipcodeNotKnow = finder.castView(view, R.id.address_complement_zipcode_not_know, "field 'mZipcodeNotKnow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onAddressComplementZipcodeNotKnow();
      }
    });
    // These last four views get no listeners; the activity only sets their text and visibility.
    view = finder.findRequiredView(source, R.id.address_complement_street_filled, "field 'mStreetFilled'");
    target.mStreetFilled = finder.castView(view, R.id.address_complement_street_filled, "field 'mStreetFilled'");
    view = finder.findRequiredView(source, R.id.address_complement_street_container_filled, "field 'mStreetFilledContainer'");
    target.mStreetFilledContainer = finder.castView(view, R.id.address_complement_street_container_filled, "field 'mStreetFilledContainer'");
    view = finder.findRequiredView(source, R.id.address_complement_hint_example, "field 'mComplementHintExample'");
    target.mComplementHintExample = finder.castView(view, R.id.address_complement_hint_example, "field 'mComplementHintExample'");
    view = finder.findRequiredView(source, R.id.address_reference_hint_example, "field 'mReferenceHintExample'");
    target.mReferenceHintExample = finder.castView(view, R.id.address_reference_hint_example, "field 'mReferenceHintExample'");
  }

  /**
   * Only the field references are dropped. Listeners set in bind stay on the views and keep their
   * reference to target.
   */
  @Override
  public void unbind(T target) {
    target.mHeaderText = null;
    target.mZipcodeField = null;
    target.mZipcodeFieldLocate = null;
    target.mStateSpinner = null;
    target.mStateLocate = null;
    target.mCitySpinner = null;
    target.mStreetField = null;
    target.mComplementField = null;
    target.mNotNeededComplementCheckbox = null;
    target.mReferenceField = null;
    target.mConfirmButton = null;
    target.mZipcodeNotKnow = null;
    target.mStreetFilled = null;
    target.mStreetFilledContainer = null;
    target.mComplementHintExample = null;
    target.mReferenceHintExample = null;
  }
}
