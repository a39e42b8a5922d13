package br.com.solvovia.diskcook.presentation.view;

import android.view.View;

import com.miretec.webservice.request.RequestListener;

/**
 * Without an answer there is nothing to suggest: the card hides, as for an empty answer.
 */
class SearchErrorCallback extends RequestListener {
	final CardSuggestion card;

	SearchErrorCallback(CardSuggestion card) {
		this.card = card;
	}

	@Override
	public void onError(String title, String message) {
		card.setVisibility(View.GONE);
	}
}
