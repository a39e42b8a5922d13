package com.miretec.webservice.model.menu;

import java.io.Serializable;
import java.math.BigDecimal;

public class GarnishItemMenu implements Serializable {

    private String code;
    private String description;
    private String details;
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

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

}
