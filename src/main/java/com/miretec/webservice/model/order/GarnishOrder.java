/*
 * Groups the chosen garnish parts for one choice group, identified by code; ItemOrder keeps a list
 * of these and sums or maxes their prices.
 */
package com.miretec.webservice.model.order;

import java.io.Serializable;
import java.util.List;

public class GarnishOrder implements Serializable {

    private String code;
    /**
     * May be null; ItemOrder.updateQuantity skips a choice whose list is null.
     */
    private List<GarnishItemOrder> garnishItens;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<GarnishItemOrder> getGarnishItens() {
        return garnishItens;
    }

    public void setGarnishItens(List<GarnishItemOrder> garnishItens) {
        this.garnishItens = garnishItens;
    }

}
