/*
 * Stores a phone number as a numeric area code plus a numeric number, both nullable; because they
 * are numbers, any leading zero is dropped.
 */
package com.miretec.webservice.model.account;

import java.io.Serializable;

public class Phone implements Serializable {

    private Integer areaCode;
    private Long phone;

    public Integer getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Integer areaCode) {
        this.areaCode = areaCode;
    }

    public Long getPhone() {
        return phone;
    }

    public void setPhone(Long phone) {
        this.phone = phone;
    }

}
