/*
 * Names a notification topic and lists its Endpoint entries; it also refers to a Subscribe, which
 * in turn refers back to a Topic.
 */
package com.miretec.webservice.model.notification;

import java.io.Serializable;
import java.util.List;

public class Topic implements Serializable {

    private List<Endpoint> endpoints;
    private String name;
    /**
     * Has a getter but no setter, so it can't be assigned from outside the class.
     */
    private Subscribe subscribe;

    public List<Endpoint> getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(List<Endpoint> endpoints) {
        this.endpoints = endpoints;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Subscribe getSubscribe() {
        return subscribe;
    }

}
