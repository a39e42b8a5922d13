package com.miretec.webservice.model.menu;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ItemMenu implements Serializable {

    private List<Garnish> choices;
    private String code;
    private String description;
    private String details;
    private String logoUrl;
    private Boolean needChoices;
    private BigDecimal unitMinPrice;
    private BigDecimal unitOriginalPrice;
    private BigDecimal unitPrice;

    public List<Garnish> getChoices() {
        return choices;
    }

    public void setChoices(List<Garnish> choices) {
        this.choices = choices;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public Boolean getNeedChoices() {
        return needChoices;
    }

    public void setNeedChoices(Boolean needChoices) {
        this.needChoices = needChoices;
    }

    public BigDecimal getUnitMinPrice() {
        return unitMinPrice;
    }

    public void setUnitMinPrice(BigDecimal unitMinPrice) {
        this.unitMinPrice = unitMinPrice;
    }

    public BigDecimal getUnitOriginalPrice() {
        return unitOriginalPrice;
    }

    public void setUnitOriginalPrice(BigDecimal unitOriginalPrice) {
        this.unitOriginalPrice = unitOriginalPrice;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

}
