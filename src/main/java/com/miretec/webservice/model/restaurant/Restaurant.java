/*
 * Describes one restaurant as a serializable bean: address, BigDecimal prices, opening hours, food
 * types, a String-to-String config map and display data. Only id and name have setters, so every
 * other field stays null unless something fills the fields directly, as Gson's reflective
 * conversion does.
 */
package com.miretec.webservice.model.restaurant;

import com.miretec.webservice.model.account.Address;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Restaurant implements Serializable {

    private Address address;
    private BigDecimal avgPrice;
    /**
     * Boxed like the other flags here, so null means the value was never filled, which is distinct
     * from false.
     */
    private Boolean closed;
    private String companyGroup;
    /**
     * The getter hands out this map itself, not a copy, so changes made through it alter this
     * restaurant.
     */
    private Map<String,String> config;
    private Integer deliveryTime;
    private String description;
    /**
     * Kept as a Double while prices and evaluation use BigDecimal, so it is subject to binary
     * floating-point rounding.
     */
    private Double distance;
    private BigDecimal evaluation;
    private List<FoodType> foodTypes;
    private String headerUrl;
    private Long id;
    private Locale locale;
    private String logoUrl;
    private FoodType mainFoodType;
    private BigDecimal minimunOrder;
    private String name;
    /**
     * A single OpeningHour held apart from the openingHours list; nothing here keeps the two
     * consistent.
     */
    private OpeningHour nextOpeningHour;
    private List<OpeningHour> openingHours;
    private String phoneIf;
    private Boolean recent;
    private Boolean supportsOrderTracking;
    private String timezone;

    public Address getAddress() {
        return address;
    }

    public BigDecimal getAvgPrice() {
        return avgPrice;
    }

    public Boolean getClosed() {
        return closed;
    }

    public String getCompanyGroup() {
        return companyGroup;
    }

    public Map<String,String> getConfig() {
        return config;
    }

    public Integer getDeliveryTime() {
        return deliveryTime;
    }

    public String getDescription() {
        return description;
    }

    public Double getDistance() {
        return distance;
    }

    public BigDecimal getEvaluation() {
        return evaluation;
    }

    public List<FoodType> getFoodTypes() {
        return foodTypes;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public FoodType getMainFoodType() {
        return mainFoodType;
    }

    public BigDecimal getMinimunOrder() {
        return minimunOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OpeningHour getNextOpeningHour() {
        return nextOpeningHour;
    }

    public List<OpeningHour> getOpeningHours() {
        return openingHours;
    }

    public String getPhoneIf() {
        return phoneIf;
    }

    public Boolean getRecent() {
        return recent;
    }

    public Boolean getSupportsOrderTracking() {
        return supportsOrderTracking;
    }

    public String getTimezone() {
        return timezone;
    }

}
