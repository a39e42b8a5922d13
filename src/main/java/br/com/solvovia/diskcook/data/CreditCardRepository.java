/*
 * Keeps the signed-in user's saved cards and payment tokens in a preferences file of their own.
 * Each change to the list reads and decrypts the whole list with getCards, edits it in memory and
 * writes it back encrypted with write. A card matching a stored one by number and codeIfood
 * replaces it at the end. getCards records its key in a static field, so save and saveToken do
 * nothing until some call has passed a key.
 */
package br.com.solvovia.diskcook.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.utils.AesCipher;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.util.JSONUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The logged user's cards: preferences file md5(e-mail), key SETTING_CREDITCARDS, Base64 of the
 * AES-encrypted JSON list, under the key the "ifood.android.cc.encrypt" request returns. The last
 * card saved or chosen is the list's last one. Calls without a key use the last key seen.
 */
public class CreditCardRepository
{

    private static final String TAG = "CreditCardRepository";
    private static String lastKey;

    /**
     * The file name is the md5 of the logged user's e-mail, so each account on the device gets its
     * own file; a logged-in user is required here.
     */
    private SharedPreferences preferences()
    {
        String email = DiskCookApplication.getInstance().getLoggedUser().getEmail();
        return DiskCookApplication.getAppContext().getSharedPreferences(TextFormatter.md5(email), Context.MODE_PRIVATE);
    }

    public List<CreditCardOrder> getCards(String key)
    {
        // Recorded before reading, so even a key that fails to decrypt becomes the one later save
        // and saveToken calls use.
        lastKey = key;
        String stored = preferences().getString("SETTING_CREDITCARDS", null);
        if (stored != null)
        {
            try
            {
                // Reverses write: Base64 text to ciphertext, AES decrypt with the key, UTF-8 bytes
                // to the JSON array.
                String json = new String(AesCipher.decrypt(key, Base64.decode(stored, Base64.DEFAULT)), "UTF-8");
                // Copied into an ArrayList because Arrays.asList is fixed-size, and saveCard and
                // updateCard add and remove on the result.
                return new ArrayList<>(Arrays.asList(JSONUtils.fromJson(json, CreditCardOrder[].class)));
            } catch (Exception e)
            {
                // A wrong key or corrupt data ends here and an empty list is returned; a write
                // that follows then replaces what was stored.
                Log.e(TAG, "Stored cards could not be read", e);
            }
        }
        return new ArrayList<>();
    }

    public CreditCardOrder getCard(String key)
    {
        List<CreditCardOrder> cards = getCards(key);
        // The most recently saved card sits last, so it is returned; null when nothing is stored
        // or it can't be read.
        return cards.isEmpty() ? null : cards.get(cards.size() - 1);
    }

    /**
     * Stores the card, without its CVV, as the last chosen one.
     */
    public void save(CreditCardOrder card)
    {
        if (lastKey == null)
        {
            Log.e(TAG, "No encryption key yet, card not stored");
            return;
        }
        // The JSON round trip yields a separate object, so clearing the CVV leaves the caller's
        // card untouched.
        CreditCardOrder copy = JSONUtils.fromJson(JSONUtils.toJson(card), CreditCardOrder.class);
        copy.setCvv(null);
        saveCard(copy, lastKey);
    }

    public void saveCard(CreditCardOrder card, String key)
    {
        // Removing the match and appending moves the card to the end: saving A' with A's number
        // and code over [A, B] gives [B, A'].
        List<CreditCardOrder> cards = getCards(key);
        remove(cards, card);
        cards.add(card);
        write(cards, key);
    }

    /**
     * Drops the card from the stored list.
     */
    public void updateCard(CreditCardOrder card, String key)
    {
        List<CreditCardOrder> cards = getCards(key);
        remove(cards, card);
        write(cards, key);
    }

    /**
     * The token's name carries an HMAC-SHA256 of the card number under the store's key, so the
     * number can't be found from the name by trying numbers.
     */
    public void saveToken(CreditCardOrder card, String token)
    {
        if (lastKey == null)
        {
            Log.e(TAG, "No encryption key yet, token not stored");
            return;
        }
        try
        {
            // The HMAC key is the last encryption key seen. A card without a number fails on
            // getNumber, and the catch logs it.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(lastKey.getBytes("UTF-8"), "HmacSHA256"));
            // URL_SAFE with NO_WRAP keeps '+', '/' and line breaks out of the name used in the
            // preferences key.
            String name = Base64.encodeToString(mac.doFinal(card.getNumber().getBytes("UTF-8")), Base64.NO_WRAP | Base64.URL_SAFE);
            SharedPreferences.Editor editor = preferences().edit();
            editor.putString("SETTING_CREDITCARD_TOKEN_" + name, token);
            editor.commit();
        } catch (Exception e)
        {
            Log.e(TAG, "Token could not be stored", e);
        }
    }

    private static void remove(List<CreditCardOrder> cards, CreditCardOrder card)
    {
        // Walking backwards lets an element be removed without skipping the next, so every
        // duplicate goes, not just the first.
        for (int i = cards.size() - 1; i >= 0; i--)
        {
            CreditCardOrder stored = cards.get(i);
            // String.valueOf turns nulls into "null", so cards that both lack a number but share a
            // code match, and no NullPointerException is thrown.
            if (String.valueOf(stored.getNumber()).equals(String.valueOf(card.getNumber()))
                    && String.valueOf(stored.getCodeIfood()).equals(String.valueOf(card.getCodeIfood())))
            {
                cards.remove(i);
            }
        }
    }

    private void write(List<CreditCardOrder> cards, String key)
    {
        try
        {
            // The whole list is serialized and encrypted each time; if this fails, the previous
            // stored value stays.
            String encoded = Base64.encodeToString(AesCipher.encrypt(key, JSONUtils.toJson(cards)), Base64.DEFAULT);
            SharedPreferences.Editor editor = preferences().edit();
            editor.putString("SETTING_CREDITCARDS", encoded);
            editor.commit();
        } catch (Exception e)
        {
            Log.e(TAG, "Cards could not be stored", e);
        }
    }
}
