/*
 * Handles the parameter response for the CPF step. With a "00" code, it takes the returned value
 * as the key, updates the user's saved card list and submits the order. Saved cards are kept as
 * Base64 text of AesCipher output under SETTING_CREDITCARDS, in a preferences file named by
 * TextFormatter.md5 of the logged user's email. The list is decrypted and parsed, and the selected
 * card's holder document is copied onto entries with the same number. The list is then encrypted
 * and written back. A null or other response does nothing, which leaves the CPF dialog open.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Toast;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.AesCipher;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.request.ResponseCallback;
import com.miretec.webservice.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

class EncryptResponseHandler extends ResponseCallback {

    final CpfConfirmClickListener owner;
    EncryptResponseHandler(CpfConfirmClickListener listener) {
        super();
        this.owner = listener;
    }

    @Override
    public void onResponse(JSONResponse response) {
        if (response != null && response.getCode().equals("00")) {
            String key = JsonUtils.getValue("value", String.class, response.getData());
            SharedPreferences preferences = this.owner.owner.getSharedPreferences(TextFormatter.md5(this.owner.owner.getApp().getLoggedUser().getEmail()), Context.MODE_PRIVATE);
            String stored = preferences.getString("SETTING_CREDITCARDS", null);
            List<CreditCardOrder> cards = new ArrayList<>();
            // flag controls the write: it turns false only when reading the stored list fails, so
            // a failed read does not overwrite what is stored.
            boolean flag = true;
            // With nothing stored, the list stays empty and an encrypted empty list is written
            // below.
            if (stored != null) {

                try {
                    byte[] decrypted = AesCipher.decrypt(key, Base64.decode(stored, Base64.DEFAULT));
                    // The decrypted bytes are read as UTF-8 JSON of a CreditCardOrder array; any
                    // failure here goes to the catch.
                    CreditCardOrder[] storedCards = JsonUtils.fromJson(new String(decrypted, "UTF-8"), CreditCardOrder[].class);

                    for (CreditCardOrder card : storedCards) {
                        cards.add(card);
                    }

                    // Copy the entered holder document onto the stored copy of the selected card
                    for (CreditCardOrder card : cards) {
                        // Matching by number updates every saved copy of the card; a stored card
                        // with a null number throws, and the catch then cancels the write.
                        if (card.getNumber().equals(this.owner.owner.selectedCreditCard.getNumber())) {
                            card.setHolderDocument(this.owner.owner.selectedCreditCard.getHolderDocument());
                        }
                    }

                    flag = true;
                } catch (Exception e) {
                    Toast.makeText(this.owner.owner, R.string.error_creditcard_saving, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                    flag = false;
                }
            }

            if (flag) {
                try {
                    String json = JsonUtils.toJson(cards);
                    byte[] encrypted = AesCipher.encrypt(key, json);
                    String encoded = Base64.encodeToString(encrypted, Base64.DEFAULT);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("SETTING_CREDITCARDS", encoded);
                    // commit writes synchronously; a failure to encrypt or save is only logged.
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs whether or not the list was saved, so the order is still submitted after the
            // error toast.
            this.owner.dialog.dismiss();
            this.owner.owner.submitOrder();
        }
    }
}
