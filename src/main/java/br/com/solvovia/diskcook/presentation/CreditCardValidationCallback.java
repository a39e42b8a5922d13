/*
 * Handles the server reply to a card validation that CreditCardSubmitListener started. On code
 * "00" it reads the card token from "value", stores the token and the card through
 * CreditCardRepository with the CVV cleared, then tracks the registration. It then returns the
 * order, with the typed CVV put back, as the "credit-card" extra with RESULT_OK and closes the
 * screen.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Activity;
import android.content.Intent;

import br.com.solvovia.diskcook.data.CreditCardRepository;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.request.ResponseListener;
import com.miretec.webservice.util.ResponseParser;

class CreditCardValidationCallback extends ResponseListener {
	final CreditCardSubmitListener owner;
	final CreditCardOrder order;

	CreditCardValidationCallback(CreditCardSubmitListener listener, CreditCardOrder order) {
		super();
		this.owner = listener;
		this.order = order;
	}

	@Override
	public void onResponse(JSONResponse response) {
		if (response != null && response.getCode().equals("00")) {
			String cardToken = ResponseParser.getObject("value", String.class, response.getData());
			// the CVV is not stored with the card
			order.setCvv(null);

			CreditCardRepository ccRepository = new CreditCardRepository();
			ccRepository.saveToken(order, cardToken);
			ccRepository.save(order);

			AnalyticsTracker.trackPaypalRegistered();

			// The CVV is put back only after both saves, so the order returned to the caller again
			// carries what the user typed.
			order.setCvv(owner.activity.mCreditCardCvc.getText().toString());

			Intent data = new Intent();
			data.putExtra("credit-card", order);
			owner.activity.setResult(Activity.RESULT_OK, data);
			owner.activity.finish();
		}
	}
}
