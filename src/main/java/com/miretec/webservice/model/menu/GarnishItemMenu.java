/*
 * Describes one option inside a Garnish group: code, texts and unit price. GarnishItemOrder's
 * constructor copies these values into an order line.
 */
package com.miretec.webservice.model.menu;

import java.io.Serializable;
import java.math.BigDecimal;

public class GarnishItemMenu implements Serializable {

    private String code;
    private String description;
    private String details;
    /**
     * Copied as-is into GarnishItemOrder.unitPrice; a null here leaves that part out of ItemOrder
     * totals.
     */
    private BigDecimal unitPrice;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDetails() {
        return details;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

}
