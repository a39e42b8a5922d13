/*
 * Holds paging and selection options for listing a restaurant's evaluations: page, page size,
 * restaurant id, sort code and visibility. Every field is a primitive with no checks on its range.
 */
package com.miretec.webservice.model.restaurant;

import java.io.Serializable;

public class EvaluationFilter implements Serializable {

    /**
     * Primitives default to 0 and false, so an unset filter asks for page 0 of size 0 for
     * restaurant 0 with sort 0 and visible false.
     */
    private int page;
    private int pageSize;
    private long restaurantId;
    private int sort;
    private boolean visible;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(long restaurantId) {
        this.restaurantId = restaurantId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
