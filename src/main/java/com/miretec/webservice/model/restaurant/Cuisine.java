/*
 * Describes a cuisine for display: code, name, colour, logo and a count; all fields are read-only
 * through getters.
 */
package com.miretec.webservice.model.restaurant;

import java.io.Serializable;

public class Cuisine implements Serializable {

    private String code;
    private String color;
    private String logoUrl;
    private String name;
    private Integer qty;

    public String getCode() {
        return code;
    }

    public String getColor() {
        return color;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getQty() {
        return qty;
    }

}
