/*
 * Holds a single nullable type string for a notification endpoint; Topic keeps a list of them.
 */
package com.miretec.webservice.model.notification;

import java.io.Serializable;

public class Endpoint implements Serializable {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
