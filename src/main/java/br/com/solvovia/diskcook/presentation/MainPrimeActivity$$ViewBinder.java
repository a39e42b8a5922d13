/*
 * Binds the eight annotated view fields of MainPrimeActivity from a layout source and later
 * releases them. bind looks up each view by its resource id through the Finder, then casts it to
 * the field's declared type. The quoted field description goes with both calls, so a missing or
 * wrongly typed view fails with the name of the field it was meant for. unbind nulls the same
 * fields so the activity stops holding the views. bind needs the layout to be in place already,
 * which the activity ensures by calling ButterKnife.bind right after setContentView.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class MainPrimeActivity$$ViewBinder<T extends br.com.solvovia.diskcook.presentation.MainPrimeActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup here is required, so bind fails as soon as any of these ids is absent from the
   * source. The fields do not depend on each other, so the lookups can run in any order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_address_main, "field 'mCardAddress'");
    target.mCardAddress = finder.castView(view, R.id.card_address_main, "field 'mCardAddress'");
    view = finder.findRequiredView(source, R.id.main_prime_card_address_selection, "field 'mCardAddressSelection'");
    target.mCardAddressSelection = finder.castView(view, R.id.main_prime_card_address_selection, "field 'mCardAddressSelection'");
    view = finder.findRequiredView(source, R.id.main_prime_card_address_selection_scroll, "field 'mCardAddressSelectionScroll'");
    target.mCardAddressSelectionScroll = finder.castView(view, R.id.main_prime_card_address_selection_scroll, "field 'mCardAddressSelectionScroll'");
    view = finder.findRequiredView(source, R.id.card_searching_prime, "field 'mCardSearching'");
    target.mCardSearching = finder.castView(view, R.id.card_searching_prime, "field 'mCardSearching'");
    view = finder.findRequiredView(source, R.id.card_searching_initial_prime, "field 'mCardSearchingInitial'");
    target.mCardSearchingInitial = finder.castView(view, R.id.card_searching_initial_prime, "field 'mCardSearchingInitial'");
    view = finder.findRequiredView(source, R.id.main_prime_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.main_prime_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.main_prime_tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.main_prime_tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.main_prime_appbar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.main_prime_appbar_layout, "field 'mAppBarLayout'");
  }

  /**
   * Clears exactly the fields that bind assigns. A field added to bind needs a matching null here,
   * or the target keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.mCardAddress = null;
    target.mCardAddressSelection = null;
    target.mCardAddressSelectionScroll = null;
    target.mCardSearching = null;
    target.mCardSearchingInitial = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mAppBarLayout = null;
  }
}
