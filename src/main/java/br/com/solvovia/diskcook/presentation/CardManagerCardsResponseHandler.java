/*
 * Fills CardManagerActivity's card list from a successful reply. CreditCardRepository parses the
 * "value" string into cards, which are stored in the activity's cards field. They are then passed
 * to the adapter along with the selected creditCard, and the loading view is hidden.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.data.CreditCardRepository;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseHandler;
import com.miretec.webservice.util.JSONUtils;

class CardManagerCardsResponseHandler extends ResponseHandler {

    final CardManagerActivity activity;

    CardManagerCardsResponseHandler(CardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONResponse response){
        // Skipped while the activity is finishing. A reply with a null body or another code also
        // leaves the loading view visible.
        if (response != null && response.getCode().equals("00") && !activity.isFinishing()) {
            String value = JSONUtils.getObject("value", String.class, response.getData());

            CreditCardRepository creditCardRepository = new CreditCardRepository();
            activity.cards =
                    creditCardRepository.getCards(value);

            activity.adapter.setCards(activity.cards, activity.creditCard);
            activity.mLoading.setVisibility(View.GONE);

            // A null or empty list is tracked as "0"; otherwise the count is sent, so three cards
            // send "3".
            if (activity.cards != null && !activity.cards.isEmpty()) {
                AnalyticsTracker.trackCardListOpened(String.valueOf(activity.cards.size()));
            } else {
                AnalyticsTracker.trackCardListOpened("0");
            }

        }
    }
}
