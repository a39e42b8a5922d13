package com.cardencryption.encrypter;

import java.util.Date;

/** Replacement for the card-encryption library's card data builder. */
public final class CardDataBuilder {
    private final Date generationTime;
    private String number, cvv, expiryMonth, expiryYear, holderName;

    public CardDataBuilder(Date generationTime) {
        this.generationTime = generationTime;
    }

    public CardDataBuilder number(String number) {
        this.number = number;
        return this;
    }

    public CardDataBuilder cvv(String cvv) {
        this.cvv = cvv;
        return this;
    }

    public CardDataBuilder expiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
        return this;
    }

    public CardDataBuilder expiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
        return this;
    }

    public CardDataBuilder holderName(String holderName) {
        this.holderName = holderName;
        return this;
    }

    public CardData build() {
        return new CardData(generationTime, number, cvv, expiryMonth, expiryYear, holderName);
    }
}
