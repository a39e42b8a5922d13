/*
 * Decides whether a newly saved address is served, using the restaurant search response.
 * MainAddressSaveCallback runs this task on a new thread, and the task reads the activity and the
 * address through that callback. A null response, or any code other than "00", does nothing.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.util.JSONUtils;

import java.util.List;

import br.com.solvovia.diskcook.manager.OrderManager;

class AddressRestaurantCheckTask implements Runnable {
	final MainAddressSaveCallback parent;
	final JSONResponse response;
	
	AddressRestaurantCheckTask(MainAddressSaveCallback parent, JSONResponse response) {
		this.parent = parent;
		this.response = response;
	}
	
	@Override
	public void run() {
		if(response != null && response.getCode().equals("00")) {
			// The restaurants come from the "list" entry of the response data.
			List<Restaurant> storeList = JSONUtils.parseList("list", Restaurant.class, response.getData());
			
			// No restaurants for the new address
			if(storeList == null || storeList.isEmpty()) {
				parent.activity.showLocationNotSupported(parent.address);
			}
			// Restaurants found: reopen the main screen with the new address
			else {
				// The address is stored in OrderManager before the screen restarts. The new
				// MainPrimeActivity then receives the address and a retain_order flag set to true.
				OrderManager.getInstance().setAddress(parent.address);
				parent.activity.finish();
				
				Intent intent = new Intent(parent.activity, MainPrimeActivity.class);
				intent.putExtra("address", parent.address);
				intent.putExtra("retain_order", true);
				parent.activity.startActivity(intent);
			}
		}
	}
}
