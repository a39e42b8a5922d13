/*
 * Carries the criteria of a restaurant search as a serializable bean: city, state and location id,
 * cuisine types, a text match, a sort key, a page, one restaurant id and delivery and togo flags.
 * Each accessor stores or returns the value as given.
 */
package com.miretec.webservice.model.restaurant;

import java.io.Serializable;
import java.util.ArrayList;

public class RestaurantFilter implements Serializable {

    private String city;
    /**
     * Declared as ArrayList rather than List, so callers must pass that concrete class; the getter
     * returns the list itself, not a copy.
     */
    private ArrayList<String> cuisineTypes;
    /**
     * Primitive, so always true or false; written with JSONUtils.GSON, which leaves out nulls,
     * delivery always appears while an unset togo or page is omitted.
     */
    private boolean delivery;
    private String descriptionName;
    private Long locationId;
    private Integer page;
    private Long restaurantId;
    private String sort;
    private String state;
    private Boolean togo;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public ArrayList<String> getCuisineTypes() {
        return cuisineTypes;
    }

    public void setCuisineTypes(ArrayList<String> cuisineTypes) {
        this.cuisineTypes = cuisineTypes;
    }

    public boolean getDelivery() {
        return delivery;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public String getDescriptionName() {
        return descriptionName;
    }

    public void setDescriptionName(String descriptionName) {
        this.descriptionName = descriptionName;
    }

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

    public Long getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(Long restaurantId) {
        this.restaurantId = restaurantId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Boolean getTogo() {
        return togo;
    }

    public void setTogo(Boolean togo) {
        this.togo = togo;
    }

}
