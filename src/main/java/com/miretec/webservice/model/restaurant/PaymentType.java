/*
 * Holds one payment type as a serializable bean: a code, a description, a credit-card flag and its
 * PaymentOption list, each stored and returned by its getter and setter as given.
 */
package com.miretec.webservice.model.restaurant;

import java.io.Serializable;
import java.util.List;

public class PaymentType implements Serializable {

    private String code;
    /**
     * Boxed, so besides true and false it can be null when it was never set.
     */
    private Boolean creditCard;
    private String description;
    private List<PaymentOption> paymentOptions;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(Boolean creditCard) {
        this.creditCard = creditCard;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<PaymentOption> getPaymentOptions() {
        return paymentOptions;
    }

    public void setPaymentOptions(List<PaymentOption> paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

}
