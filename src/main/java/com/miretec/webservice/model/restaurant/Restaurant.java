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
    private Boolean closed;
    private String companyGroup;
    private Map<String,String> config;
    private Integer deliveryTime;
    private String description;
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
    private OpeningHour nextOpeningHour;
    private List<OpeningHour> openingHours;
    private String phoneIf;
    private Boolean recent;
    private Boolean supportsOrderTracking;
    private String timezone;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public BigDecimal getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(BigDecimal avgPrice) {
        this.avgPrice = avgPrice;
    }

    public Boolean getClosed() {
        return closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    public String getCompanyGroup() {
        return companyGroup;
    }

    public void setCompanyGroup(String companyGroup) {
        this.companyGroup = companyGroup;
    }

    public Map<String,String> getConfig() {
        return config;
    }

    public void setConfig(Map<String,String> config) {
        this.config = config;
    }

    public Integer getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Integer deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public BigDecimal getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(BigDecimal evaluation) {
        this.evaluation = evaluation;
    }

    public List<FoodType> getFoodTypes() {
        return foodTypes;
    }

    public void setFoodTypes(List<FoodType> foodTypes) {
        this.foodTypes = foodTypes;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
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

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public FoodType getMainFoodType() {
        return mainFoodType;
    }

    public void setMainFoodType(FoodType mainFoodType) {
        this.mainFoodType = mainFoodType;
    }

    public BigDecimal getMinimunOrder() {
        return minimunOrder;
    }

    public void setMinimunOrder(BigDecimal minimunOrder) {
        this.minimunOrder = minimunOrder;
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

    public void setNextOpeningHour(OpeningHour nextOpeningHour) {
        this.nextOpeningHour = nextOpeningHour;
    }

    public List<OpeningHour> getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(List<OpeningHour> openingHours) {
        this.openingHours = openingHours;
    }

    public String getPhoneIf() {
        return phoneIf;
    }

    public void setPhoneIf(String phoneIf) {
        this.phoneIf = phoneIf;
    }

    public Boolean getRecent() {
        return recent;
    }

    public void setRecent(Boolean recent) {
        this.recent = recent;
    }

    public Boolean getSupportsOrderTracking() {
        return supportsOrderTracking;
    }

    public void setSupportsOrderTracking(Boolean supportsOrderTracking) {
        this.supportsOrderTracking = supportsOrderTracking;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

}
