/*
 * Holds a read-only latitude/longitude pair for order tracking, with getters and no setters.
 */
package com.miretec.webservice.model.order;

import java.io.Serializable;

public class OrderTracking implements Serializable {

    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

}
