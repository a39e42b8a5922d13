package com.miretec.webservice.model.menu;

import java.io.Serializable;
import java.util.List;

public class Garnish implements Serializable {

    private String code;
    private List<GarnishItemMenu> garnishItens;
    private Integer max;
    private Integer min;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<GarnishItemMenu> getGarnishItens() {
        return garnishItens;
    }

    public void setGarnishItens(List<GarnishItemMenu> garnishItens) {
        this.garnishItens = garnishItens;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
