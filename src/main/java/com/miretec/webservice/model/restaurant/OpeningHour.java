package com.miretec.webservice.model.restaurant;

import java.io.Serializable;
import java.util.Date;

public class OpeningHour implements Serializable {

    private Date closingTime;
    private String dayOfWeek;
    private Date openingTime;

    public Date getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(Date closingTime) {
        this.closingTime = closingTime;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public Date getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(Date openingTime) {
        this.openingTime = openingTime;
    }

}
