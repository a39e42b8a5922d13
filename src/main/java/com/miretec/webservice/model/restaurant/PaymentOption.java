/*
 * Describes a way to pay: code, description, instruction, card-number regex, gateway name and
 * options, plus a PaymentType. The copy constructor builds a variant of an existing option with a
 * different PaymentType, and PaymentOrder holds the chosen option.
 */
package com.miretec.webservice.model.restaurant;

import java.io.Serializable;
import java.util.Map;

public class PaymentOption implements Serializable {

    private String code;
    private String creditCardRegex;
    private String description;
    private String gateway;
    private Map<String,String> gatewayOptions;
    private String instruction;
    private PaymentType paymentType;

    public String getCode() {
        return code;
    }

    public String getCreditCardRegex() {
        return creditCardRegex;
    }

    public String getDescription() {
        return description;
    }

    public String getGateway() {
        return gateway;
    }

    public Map<String,String> getGatewayOptions() {
        return gatewayOptions;
    }

    public String getInstruction() {
        return instruction;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * No-argument constructor, needed because declaring the copy constructor removes the implicit
     * default one.
     */
    public PaymentOption() {
    }

    /**
     * Copies every field from option but puts type in place of its paymentType; a null option
     * throws NullPointerException.
     */
    public PaymentOption(PaymentOption option, PaymentType type) {
        code = option.code;
        creditCardRegex = option.creditCardRegex;
        description = option.description;
        gateway = option.gateway;
        // The map is shared, not copied, so a change to gatewayOptions through either option shows
        // in both.
        gatewayOptions = option.gatewayOptions;
        instruction = option.instruction;
        paymentType = type;
    }
}
