/*
 * Holds criteria for listing orders: a day count, whether the orders were evaluated, and statuses
 * the orders must have or must not have. Every field is nullable, and the class applies none of
 * these rules itself.
 */
package com.miretec.webservice.model.order;

import java.io.Serializable;
import java.util.List;

public class OrderFilter implements Serializable {

    private Integer daysQty;
    private Boolean evaluated;
    /**
     * Statuses are StatusOrder objects, which carry only a code, so any matching against an
     * order's status list has to compare codes.
     */
    private List<StatusOrder> forbiddenStatus;
    /**
     * setRequiredStatus keeps the caller's list, not a copy.
     */
    private List<StatusOrder> requiredStatus;

    public Integer getDaysQty() {
        return daysQty;
    }

    public void setDaysQty(Integer daysQty) {
        this.daysQty = daysQty;
    }

    public Boolean getEvaluated() {
        return evaluated;
    }

    public void setEvaluated(Boolean evaluated) {
        this.evaluated = evaluated;
    }

    public List<StatusOrder> getForbiddenStatus() {
        return forbiddenStatus;
    }

    public void setForbiddenStatus(List<StatusOrder> forbiddenStatus) {
        this.forbiddenStatus = forbiddenStatus;
    }

    public List<StatusOrder> getRequiredStatus() {
        return requiredStatus;
    }

    public void setRequiredStatus(List<StatusOrder> requiredStatus) {
        this.requiredStatus = requiredStatus;
    }

}
