/*
 * Describes one menu item: code, texts, logo, prices and the Garnish choice groups it offers.
 * ItemOrder's constructor builds an order line from its code, description and unit price, so those
 * three values become the starting point for order pricing.
 */
package com.miretec.webservice.model.menu;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ItemMenu implements Serializable {

    /**
     * Choice groups for this item; ItemOrder does not copy them, because it starts with an empty
     * choice list.
     */
    private List<Garnish> choices;
    private String code;
    private String description;
    private String details;
    private String logoUrl;
    /**
     * Boxed Boolean, so it may be null besides true or false.
     */
    private Boolean needChoices;
    private BigDecimal unitMinPrice;
    private BigDecimal unitOriginalPrice;
    /**
     * Base price copied into ItemOrder; a null here is treated as zero when ItemOrder computes its
     * total.
     */
    private BigDecimal unitPrice;

    public List<Garnish> getChoices() {
        return choices;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public String getDetails() {
        return details;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public Boolean getNeedChoices() {
        return needChoices;
    }

    public BigDecimal getUnitMinPrice() {
        return unitMinPrice;
    }

    public BigDecimal getUnitOriginalPrice() {
        return unitOriginalPrice;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

}
