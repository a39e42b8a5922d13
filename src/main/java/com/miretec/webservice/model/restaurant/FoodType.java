/*
 * Describes a food type by code, name and description, all read-only through getters.
 */
package com.miretec.webservice.model.restaurant;

import java.io.Serializable;

public class FoodType implements Serializable {

    private String code;
    private String description;
    private String name;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

}
