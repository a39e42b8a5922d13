/*
 * Describes one criterion that evaluations are graded on: a title, a type string and a Boolean
 * flag that may be null. EvaluationItem refers to one of these.
 */
package com.miretec.webservice.model.restaurant;

import java.io.Serializable;

public class EvaluationCriteria implements Serializable {

    private Boolean restaurant;
    private String title;
    private String type;

    public Boolean getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(Boolean restaurant) {
        this.restaurant = restaurant;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
