/*
 * Describes a place by street text, district, city, state, zip code and latitude/longitude, plus a
 * flag read alongside Address's complement field. Address holds one of these, and all fields are
 * nullable boxed values.
 */
package com.miretec.webservice.model.location;

import java.io.Serializable;

public class Location implements Serializable {

    private String address;
    private String city;
    private String district;
    /**
     * Latitude and longitude have getters but no setters, so only the class itself can change
     * them.
     */
    private Double lat;
    private Double lon;
    private Long locationId;
    /**
     * Boxed Boolean, so it can be null as well as true or false; callers that unbox it must handle
     * null.
     */
    private Boolean requireCompl;
    private String state;
    /**
     * Numeric, so a zip code with leading zeros loses them.
     */
    private Long zipCode;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public Boolean getRequireCompl() {
        return requireCompl;
    }

    public void setRequireCompl(Boolean requireCompl) {
        this.requireCompl = requireCompl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Long getZipCode() {
        return zipCode;
    }

    public void setZipCode(Long zipCode) {
        this.zipCode = zipCode;
    }

}
