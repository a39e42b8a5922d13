/*
 * Holds one chosen garnish option on an order line: it copies the menu option's code, texts and
 * unit price, and adds a quantity. ItemOrder.updateQuantity reads qty and unitPrice from these
 * objects to price its choices.
 */
package com.miretec.webservice.model.order;

import com.miretec.webservice.model.menu.GarnishItemMenu;
import java.io.Serializable;
import java.math.BigDecimal;

public class GarnishItemOrder implements Serializable {

    private String code;
    private String description;
    private String details;
    private BigDecimal qty;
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

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    /**
     * Takes a snapshot of the menu option's values, so later changes to the GarnishItemMenu don't
     * reach this order line; a null item throws NullPointerException.
     */
    public GarnishItemOrder(GarnishItemMenu item) {
        code = item.getCode();
        description = item.getDescription();
        details = item.getDetails();
        unitPrice = item.getUnitPrice();
        // Starts at zero, and ItemOrder skips parts whose qty is not positive, so a new part adds
        // nothing to the price until its qty is set above zero.
        qty = BigDecimal.ZERO;
    }
}
