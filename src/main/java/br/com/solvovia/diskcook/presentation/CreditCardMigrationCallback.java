/*
 * Handles the server reply to the card-encryption parameter request. On code "00" it reads the
 * returned "value" as an encryption key and saves every legacy card through CreditCardRepository
 * with that key. It then removes the legacy setting from the preferences file the cards were read
 * from.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.SharedPreferences;

import br.com.solvovia.diskcook.data.CreditCardRepository;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.request.ResponseCallback;
import com.miretec.webservice.json.JsonUtils;

import java.util.List;

class CreditCardMigrationCallback extends ResponseCallback {

    final List<CreditCardOrder> creditCards;
    final SharedPreferences preferences;
    final BaseActivity activity;

    CreditCardMigrationCallback(BaseActivity activity, List<CreditCardOrder> creditCards, SharedPreferences preferences) {
        this.activity = activity;
        this.creditCards = creditCards;
        this.preferences = preferences;
    }

    @Override
    public void onResponse(JSONResponse json) {
        // A null reply or any other code saves nothing and leaves the setting in place, so
        // migration runs again on a later call.
        if (json != null && json.getCode().equals("00")) {
            String encryptionKey = JsonUtils.getValue("value", String.class, json.getData());
            CreditCardRepository ccRepository = new CreditCardRepository();
            for (CreditCardOrder card : creditCards) {
                ccRepository.saveCard(card, encryptionKey);
            }

            //por garantia apaga o setting de controle

            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("SETTING_CREDITCARDS");
            // apply writes asynchronously; the removal is visible in memory at once.
            editor.apply();
        }
    }
}
