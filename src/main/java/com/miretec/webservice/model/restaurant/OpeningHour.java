/*
 * Holds one opening interval for a day, given as a string, with opening and closing Date values;
 * all three are read-only through getters.
 */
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

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public Date getOpeningTime() {
        return openingTime;
    }

}
