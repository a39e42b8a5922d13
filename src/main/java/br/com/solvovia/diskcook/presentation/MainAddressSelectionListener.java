/*
 * Carries out the choices made in the address selection UI on MainPrimeActivity. Before acting,
 * every choice except login closes the address dialog if it is attached. The actions are: open the
 * full address list (request 2), apply a selected address, ask for the current location, open the
 * add-address screen, or open login (request 1).
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;

import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.view.AddressSelectionListener;

import com.miretec.webservice.model.account.Address;

import java.util.ArrayList;
import java.util.List;

class MainAddressSelectionListener implements AddressSelectionListener {
	final MainPrimeActivity activity;

	MainAddressSelectionListener(MainPrimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreAddresses(List<Address> addresses) {
		// isAdded keeps dismiss from running on a dialog fragment that is not attached.
		if (activity.addressDialog != null && activity.addressDialog.isAdded()) {
			activity.addressDialog.dismiss();
		}

		Intent intent = new Intent(activity, AddressListActivity.class);
		// The list is cast to ArrayList for the extra; at runtime it must be one or the cast
		// throws.
		intent.putExtra("addressList", (ArrayList) addresses);
		// request code 2: address list
		activity.startActivityForResult(intent, 2);
	}

	@Override
	public void onAddressSelected(Address address, int position) {
		if (activity.addressDialog != null && activity.addressDialog.isAdded()) {
			activity.addressDialog.dismiss();
		}

		// A null address does nothing beyond closing the dialog.
		if (address != null) {
			// Tracking needs an address already in the order. The same addressId is tracked as a
			// same-address pick and any other as a new pick, with the list position as text, such
			// as "2". Nothing is tracked when the order has no address.
			if (OrderManager.getInstance().getAddress() != null) {
				if (OrderManager.getInstance().getAddress().getAddressId() != null && OrderManager.getInstance().getAddress().getAddressId().equals(address.getAddressId())) {
					AnalyticsTracker.trackSameAddressListOpened(String.valueOf(position));
				} else {
					AnalyticsTracker.trackAddressListOpened(String.valueOf(position));
				}
			}

			activity.handleAddressSelected(address);
		}
	}

	@Override
	public void onCurrentLocationRequested() {
		if (activity.addressDialog != null && activity.addressDialog.isAdded()) {
			activity.addressDialog.dismiss();
		}

		activity.dispatchLocationRequest();
	}

	@Override
	public void onNewAddressRequested() {
		if (activity.addressDialog != null && activity.addressDialog.isAdded()) {
			activity.addressDialog.dismiss();
		}

		activity.openAddressAdd();
	}

	@Override
	public void onLoginRequested() {
		// Login leaves the address dialog open.
		Intent intent = new Intent(activity, LoginActivity.class);
		// request code 1: login
		activity.startActivityForResult(intent, 1);
	}
}
