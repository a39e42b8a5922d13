/*
 * Opens the phone dialer with the restaurant's number when clicked. The phone is read from the
 * first restaurant order of the activity's order.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;

import br.com.solvovia.diskcook.utils.TextFormatter;

class OrderDetailsCallRestaurantListener implements View.OnClickListener {
	final OrderDetailsActivity activity;
	
	OrderDetailsCallRestaurantListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Make sure there's a way to create the call intent
		TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// PHONE_TYPE_NONE means the device has no telephony radio, so on such devices the click
		// does nothing.
		if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
			// ACTION_DIAL only fills in the dialer; the user still places the call, and no call
			// permission is needed.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + TextFormatter.stripPhoneMask(activity.order.getRestaurantOrder().get(0).getRestaurant().getPhoneIf())));
			activity.startActivity(intent);
		}
	}
}
