/*
 * Wraps a single status code string; OrderFilter and RestaurantOrder use lists of these.
 */
package com.miretec.webservice.model.order;

import java.io.Serializable;

public class StatusOrder implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
