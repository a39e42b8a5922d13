/*
 * Holds one endpoint value with its own unsubscribed flag, so one endpoint can be switched off
 * while others stay on.
 */
package com.miretec.webservice.model.notification;

import java.io.Serializable;

public class SubscribeEndpoint implements Serializable {

    /**
     * A primitive boolean, so it starts as false and can never be null.
     */
    private boolean unsubscribed;
    private String value;

    public boolean getUnsubscribed() {
        return unsubscribed;
    }

    public void setUnsubscribed(boolean unsubscribed) {
        this.unsubscribed = unsubscribed;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
