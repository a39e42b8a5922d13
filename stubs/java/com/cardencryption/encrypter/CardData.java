package com.cardencryption.encrypter;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Replacement for the card-encryption library's card data: toString() is the JSON text that gets encrypted. */
public final class CardData {
    private final Date generationTime;
    private final String number, cvv, expiryMonth, expiryYear, holderName;

    CardData(Date generationTime, String number, String cvv, String expiryMonth, String expiryYear, String holderName) {
        this.generationTime = generationTime;
        this.number = number;
        this.cvv = cvv;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.holderName = holderName;
    }

    @Override
    public String toString() {
        SimpleDateFormat iso8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso8601.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return new JSONObject().put("number", number).put("cvc", cvv).put("expiryMonth", expiryMonth)
                    .put("expiryYear", expiryYear).put("holderName", holderName)
                    .put("generationtime", iso8601.format(generationTime)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
