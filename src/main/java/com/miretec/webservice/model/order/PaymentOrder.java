/*
 * Describes one payment within an Order: amount, change, delivery fee, the chosen PaymentOption,
 * optional card data and free-form extra parameters. Order keeps a list of these, so one order can
 * be split across several payments.
 */
package com.miretec.webservice.model.order;

import com.miretec.webservice.model.restaurant.PaymentOption;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class PaymentOrder implements Serializable {

    /**
     * String-to-string map kept by reference from setAdditionalParameters; may be null.
     */
    private Map<String,String> additionalParameters;
    private BigDecimal change;
    /**
     * Holds number, CVV and expiry when the payment is by card;
     * CreditCardOrder.getCreditCardTypeByNumber can give the brand from its number.
     */
    private CreditCardOrder creditCardOrder;
    private BigDecimal deliveryFee;
    /**
     * A PaymentOption copy made by its two-argument constructor shares the original's
     * gatewayOptions map.
     */
    private PaymentOption paymentOption;
    private BigDecimal value;

    public Map<String,String> getAdditionalParameters() {
        return additionalParameters;
    }

    public void setAdditionalParameters(Map<String,String> additionalParameters) {
        this.additionalParameters = additionalParameters;
    }

    public BigDecimal getChange() {
        return change;
    }

    public void setChange(BigDecimal change) {
        this.change = change;
    }

    public CreditCardOrder getCreditCardOrder() {
        return creditCardOrder;
    }

    public void setCreditCardOrder(CreditCardOrder creditCardOrder) {
        this.creditCardOrder = creditCardOrder;
    }

    public BigDecimal getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(BigDecimal deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public PaymentOption getPaymentOption() {
        return paymentOption;
    }

    public void setPaymentOption(PaymentOption paymentOption) {
        this.paymentOption = paymentOption;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

}
