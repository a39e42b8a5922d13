/*
 * Applies a successful card-removal reply to CardManagerActivity. The "value" string and the
 * removed card go to CreditCardRepository.updateCard, and the same string is parsed again into the
 * activity's card list.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Activity;
import android.view.View;

import br.com.solvovia.diskcook.data.CreditCardRepository;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.request.ResponseHandler;
import com.miretec.webservice.util.JSONUtils;

class CardManagerRemoveResponseHandler extends ResponseHandler {

    final CardManagerActivity activity;
    final CreditCardOrder card;

    CardManagerRemoveResponseHandler(CardManagerActivity activity, CreditCardOrder card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onResponse(JSONResponse response){
        if (response != null && response.getCode().equals("00") && !activity.isFinishing()) {
            String value = JSONUtils.getObject("value", String.class, response.getData());

            CreditCardRepository creditCardRepository = new CreditCardRepository();
            creditCardRepository.updateCard(card, value);
            activity.cards = creditCardRepository.getCards(value);

            // If cards remain, the adapter is refreshed with no selection. If none remain, the
            // activity finishes with RESULT_OK and no data.
            if (activity.cards.size() > 0) {
                CreditCardOrder lastCard = activity.cards.get(activity.cards.size() - 1);
                // The removed card counts as the selected one only when both codeIfood and number
                // match, and then the selection moves to the last card. For example, the same
                // number with a different codeIfood keeps the current selection.
                if(activity.creditCard != null && (activity.creditCard.getCodeIfood().equals(card.getCodeIfood())) && activity.creditCard.getNumber().equals(card.getNumber())) {
                    activity.creditCard = lastCard;
                }
                activity.adapter.setCards(activity.cards, null);
            } else {
                activity.setResult(Activity.RESULT_OK, null);
                activity.finish();
            }

            activity.mLoading.setVisibility(View.GONE);
        }
    }
}
