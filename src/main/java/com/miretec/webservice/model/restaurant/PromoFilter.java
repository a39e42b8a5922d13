/*
 * Carries the criteria of a promotion search as a serializable bean: location id, page, type and
 * two restaurant flags, each read and written through plain accessors with no checks.
 */
package com.miretec.webservice.model.restaurant;

import java.io.Serializable;

public class PromoFilter implements Serializable {

    private Long locationId;
    /**
     * Boxed, so it is null when no page was set.
     */
    private Integer page;
    /**
     * A primitive, so it defaults to false and can never be null, unlike restaurantTogo below.
     */
    private boolean restaurantOpened;
    private Boolean restaurantTogo;
    private String type;

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public boolean getRestaurantOpened() {
        return restaurantOpened;
    }

    public void setRestaurantOpened(boolean restaurantOpened) {
        this.restaurantOpened = restaurantOpened;
    }

    public Boolean getRestaurantTogo() {
        return restaurantTogo;
    }

    public void setRestaurantTogo(Boolean restaurantTogo) {
        this.restaurantTogo = restaurantTogo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
