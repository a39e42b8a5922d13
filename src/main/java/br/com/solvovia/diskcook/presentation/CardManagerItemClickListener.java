/*
 * Handles taps on CardManagerActivity's card list according to the adapter's mode. In ITEM_REMOVE
 * mode the tapped card goes to the removal confirmation dialog. In any other mode it becomes the
 * selected creditCard and is saved through CreditCardRepository. It is then returned as the
 * "credit-card" extra with RESULT_OK, and the activity finishes.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import br.com.solvovia.diskcook.data.CreditCardRepository;
import br.com.solvovia.diskcook.presentation.adapter.CardItemMode;

import com.miretec.webservice.model.order.CreditCardOrder;

class CardManagerItemClickListener implements AdapterView.OnItemClickListener {
    final CardManagerActivity activity;

    CardManagerItemClickListener(CardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {

        if (activity.adapter.getMode().equals(CardItemMode.ITEM_REMOVE)) {
            final CreditCardOrder card = activity.adapter.getCard(position);

            activity.showRemoveCardDialog(card);
        } else {
            activity.creditCard = activity.adapter.getCard(position);

            CreditCardRepository creditCardRepository = new CreditCardRepository();
            creditCardRepository.save(activity.creditCard);

            Intent intent = new Intent();
            intent.putExtra("credit-card", activity.creditCard);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
