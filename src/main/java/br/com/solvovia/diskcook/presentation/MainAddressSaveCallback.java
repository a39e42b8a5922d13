package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.request.ResponseListener;

/**
 * Handles the reply to saving an address. The address is kept so the check task can apply it.
 */
class MainAddressSaveCallback extends ResponseListener {
	final MainPrimeActivity activity;
	final Address address;
	
	MainAddressSaveCallback(MainPrimeActivity activity, Address address) {
		this.activity = activity;
		this.address = address;
	}

	@Override
	public void onResponse(JSONResponse paramJSONResponse) {
		// Check on a background thread whether the response lists restaurants for the new address
		new Thread(new AddressRestaurantCheckTask(this, paramJSONResponse)).start();
	}
}
