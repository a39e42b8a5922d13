package br.com.solvovia.diskcook.presentation.dialog;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.request.ResponseListener;
import com.miretec.webservice.json.JsonUtils;

/**
 * Handles the webservice response
 */
class CreditCardResponseCallback extends ResponseListener {
	final CreditCardDialogHolder dialog;
	final CreditCardOrder order;

	CreditCardResponseCallback(final CreditCardDialogHolder dialog, final CreditCardOrder order) {
		this.dialog = dialog;
		this.order = order;
	}

	/**
	 * On a successful response ("00") passes the returned value to the dialog,
	 * notifies its listener and closes it.
	 * */
	@Override
	public void onResponse(final JSONResponse response) {
		// Only code "00" counts as success. A null response or any other code leaves the dialog
		// open and never calls the listener.
		if (response != null && response.getCode().equals("00")) {
			final String value = JsonUtils.getValue("value", String.class, response.getData());
			// The value is set on the order before the listener runs, so the listener gets the
			// updated order.
			dialog.creditCardDialog.setOrderValue(order, value);
			if (dialog.creditCardDialog.listener != null) {
				dialog.creditCardDialog.listener.onCardSelected(order);
			}
			// Close this dialog
			dialog.creditCardDialog.dismiss();
		}
	}

}
