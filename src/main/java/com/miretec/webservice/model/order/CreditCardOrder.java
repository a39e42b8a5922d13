/*
 * Holds card data for one payment (number, holder name and document, expiry and CVV, all as
 * strings) and can tell the card brand from the number. The nested Type enum compiles one prefix
 * pattern per brand, and the static lookup strips non-digits and then tries the brands in
 * declaration order. PaymentOrder holds one of these.
 */
package com.miretec.webservice.model.order;

import java.util.regex.Pattern;
import java.io.Serializable;

public class CreditCardOrder implements Serializable {

    private String codeIfood;
    private String cvv;
    private String expireDate;
    private String holderDocument;
    private String holderName;
    private String number;

    public String getCodeIfood() {
        return codeIfood;
    }

    public void setCodeIfood(String codeIfood) {
        this.codeIfood = codeIfood;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getHolderDocument() {
        return holderDocument;
    }

    public void setHolderDocument(String holderDocument) {
        this.holderDocument = holderDocument;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public enum Type {
        /**
         * Declaration order decides ties, because the lookup returns the first match. For example,
         * digits starting 3841 match HIPERCARD before they reach DINERS's 3[68] prefix, and ELO's
         * 4-prefixed entries are tested before VISA's ^4.
         */
        ELO("^(401178|401179|431274|438935|451416|457393|457631|457632|504175|506699|5067|509|627780|636297|636368)\\d*"),
        HIPERCARD("^(606282|3841)\\d*"),
        AMEX("^3[47]\\d*"),
        DINERS("^3(0[0-5]|[68])\\d*"),
        VISA("^4\\d*"),
        MASTERCARD("^(5[1-5]|2[2-7])\\d*");

        /**
         * Package-private and compiled once per constant when the enum loads, so each lookup
         * reuses the compiled Pattern.
         */
        final Pattern pattern;

        Type(String regex) {
            pattern = Pattern.compile(regex);
        }
    }

    /** The brand whose number prefix matches, or null when none does. */
    public static Type getCreditCardTypeByNumber(String number) {
        // A null number gives null instead of throwing.
        if (number == null) {
            return null;
        }
        // Removes spaces, dashes and any other non-digits, so "4111 1111 1111 1111" becomes
        // "4111111111111111".
        String digits = number.replaceAll("\\D", "");
        // Fewer than four digits gives null, even when a one-digit prefix such as VISA's 4 would
        // already match.
        if (digits.length() < 4) {
            return null;
        }
        // matches() must cover the whole string, and each pattern ends in \d*, so in effect this
        // is a prefix test. For the example digits, no pattern before VISA matches, so VISA is
        // returned.
        for (Type type : Type.values()) {
            if (type.pattern.matcher(digits).matches()) {
                return type;
            }
        }
        return null;
    }
}
