/*
 * Holds a delivery address as a street number, complement and reference text layered on a
 * Location, which carries the street, district, city, state, zip code and coordinates. Order
 * stores one of these as its address.
 */
package com.miretec.webservice.model.account;

import com.miretec.webservice.model.location.Location;
import java.io.Serializable;

public class Address implements Serializable {

    /**
     * Has a getter but no setter, so code outside the class can't assign it.
     */
    private Long addressId;
    private String compl;
    /**
     * setLocation stores the given object itself, so later changes to that Location show through
     * this Address.
     */
    private Location location;
    private String reference;
    private Long streetNumber;

    public Long getAddressId() {
        return addressId;
    }

    public String getCompl() {
        return compl;
    }

    public void setCompl(String compl) {
        this.compl = compl;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Long getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(Long streetNumber) {
        this.streetNumber = streetNumber;
    }

}
