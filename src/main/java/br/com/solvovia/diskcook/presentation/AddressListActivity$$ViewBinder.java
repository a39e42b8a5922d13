/*
 * Connects the address list layout to AddressListActivity's three bound fields: the empty-state
 * text, the list and the progress bar. bind looks up each one by id as a required view and casts
 * it to the field's type. unbind sets all three back to null.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_list_empty, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.address_list_empty, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.address_list, "field 'mAddressListView'");
    target.mAddressListView = finder.castView(view, R.id.address_list, "field 'mAddressListView'");
    view = finder.findRequiredView(source, R.id.address_list_progress, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.address_list_progress, "field 'mLoading'");
  }

  @Override public void unbind(T target) {
    target.mEmptyView = null;
    target.mAddressListView = null;
    target.mLoading = null;
  }
}
