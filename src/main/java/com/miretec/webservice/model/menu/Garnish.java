/*
 * Describes a group of choices for a menu item: its code, name, lower and upper counts, and the
 * options that can be picked.
 */
package com.miretec.webservice.model.menu;

import java.io.Serializable;
import java.util.List;

public class Garnish implements Serializable {

    private String code;
    private List<GarnishItemMenu> garnishItens;
    /**
     * Nothing in this class checks that min is at most max or that either is non-null.
     */
    private Integer max;
    private Integer min;
    private String name;

    public String getCode() {
        return code;
    }

    public List<GarnishItemMenu> getGarnishItens() {
        return garnishItens;
    }

    public Integer getMax() {
        return max;
    }

    public Integer getMin() {
        return min;
    }

    public String getName() {
        return name;
    }

}
