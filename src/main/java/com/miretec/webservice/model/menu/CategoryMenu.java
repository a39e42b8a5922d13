/*
 * Describes one menu category: its code, name, logo, display order, template and the menu items it
 * contains. The items are ItemMenu objects, each of which can carry Garnish choices, so a category
 * is the root of a tree of category, item, choice group and choice option. Every field is a
 * nullable boxed value or reference with a plain getter and setter.
 */
package com.miretec.webservice.model.menu;

import java.io.Serializable;
import java.util.List;

public class CategoryMenu implements Serializable {

    private String code;
    /**
     * Boxed Boolean, so null is possible besides true and false.
     */
    private Boolean enabled;
    /**
     * setItens keeps the caller's list, not a copy, so changes to that list later change this
     * category's items.
     */
    private List<ItemMenu> itens;
    private String logoUrl;
    private String name;
    /**
     * Nullable Integer; any sorting that unboxes it must handle null.
     */
    private Integer order;
    private String partnerCode;
    private String template;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public List<ItemMenu> getItens() {
        return itens;
    }

    public void setItens(List<ItemMenu> itens) {
        this.itens = itens;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

}
