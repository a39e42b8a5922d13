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

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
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

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public GarnishItemOrder(GarnishItemMenu item) {
        code = item.getCode();
        description = item.getDescription();
        details = item.getDetails();
        unitPrice = item.getUnitPrice();
        qty = BigDecimal.ZERO;
    }
}
