/*
 * Hands each search reply to the CardSuggestion it was built with, through
 * handleRestaurantsResponse, without first checking the reply's code.
 */
package br.com.solvovia.diskcook.presentation.view;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseCallback;

class SearchSuccessCallback extends ResponseCallback {
	final CardSuggestion card;

	SearchSuccessCallback(CardSuggestion card) {
		this.card = card;
	}

	@Override
	public void onResponse(JSONResponse response) {
		card.handleRestaurantsResponse(response);
	}
}
