/*
 * Holds one purchase: delivery address, customer, payments, per-restaurant item lists, fees,
 * discount, credit, totals and client metadata such as browser, source and version. The content
 * lives in RestaurantOrder entries, each listing ItemOrder lines, and isEmpty walks them to see
 * whether anything was ordered. clear resets the purchase data for the next order but keeps
 * customer, browser, source and version. Totals here are plain fields set by callers; nothing in
 * this class sums them from the item lines.
 */
package com.miretec.webservice.model.order;

import java.util.ArrayList;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.restaurant.Evaluation;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class Order implements Serializable {

    private Address address;
    private String browser;
    /**
     * Plain string field with a getter and setter of the same name.
     */
    private String CPF;
    private String campaignCode;
    private BigDecimal credit;
    /**
     * Has a getter but no setter, and clear leaves it untouched, so the same customer carries over
     * to the next order.
     */
    private Account customer;
    private Date date;
    private BigDecimal deliveryFee;
    private BigDecimal discount;
    private Evaluation evaluation;
    private BigDecimal expectedDeliveryTime;
    private Long number;
    /**
     * setPayment keeps the caller's list; clear replaces it with a new empty list rather than
     * emptying the old one.
     */
    private List<PaymentOrder> payment;
    /**
     * setRestaurantOrder keeps the caller's list; isEmpty reads it and clear replaces it.
     */
    private List<RestaurantOrder> restaurantOrder;
    private String source;
    private Boolean togo;
    /**
     * Only stored, never computed here; the caller must keep it in line with the item totals and
     * fees.
     */
    private BigDecimal totalOrderValue;
    private String version;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public String getCPF() {
        return CPF;
    }

    public void setCPF(String CPF) {
        this.CPF = CPF;
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public BigDecimal getCredit() {
        return credit;
    }

    public void setCredit(BigDecimal credit) {
        this.credit = credit;
    }

    public Account getCustomer() {
        return customer;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public BigDecimal getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(BigDecimal deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public Evaluation getEvaluation() {
        return evaluation;
    }

    public BigDecimal getExpectedDeliveryTime() {
        return expectedDeliveryTime;
    }

    public Long getNumber() {
        return number;
    }

    public List<PaymentOrder> getPayment() {
        return payment;
    }

    public void setPayment(List<PaymentOrder> payment) {
        this.payment = payment;
    }

    public List<RestaurantOrder> getRestaurantOrder() {
        return restaurantOrder;
    }

    public void setRestaurantOrder(List<RestaurantOrder> restaurantOrder) {
        this.restaurantOrder = restaurantOrder;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Boolean getTogo() {
        return togo;
    }

    public void setTogo(Boolean togo) {
        this.togo = togo;
    }

    public BigDecimal getTotalOrderValue() {
        return totalOrderValue;
    }

    public void setTotalOrderValue(BigDecimal totalOrderValue) {
        this.totalOrderValue = totalOrderValue;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * True when there is no restaurant list, the list is empty, or every entry has a null or empty
     * item list; a null entry in the list would throw NullPointerException at getItens.
     */
    public boolean isEmpty() {
        if (restaurantOrder != null) {
            for (RestaurantOrder order : restaurantOrder) {
                // Returns false as soon as one restaurant has at least one item, without looking
                // at the rest.
                if (order.getItens() != null && !order.getItens().isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Empties the order for the next purchase. */
    public void clear() {
        // browser, source, version and customer are not reset here, so client metadata and the
        // buyer survive a clear.
        address = null;
        CPF = null;
        campaignCode = null;
        credit = null;
        date = null;
        deliveryFee = null;
        discount = null;
        evaluation = null;
        expectedDeliveryTime = null;
        number = null;
        // New empty lists, not null, so isEmpty returns true right after clear and callers can add
        // entries without a null check; anyone still holding the old lists keeps their contents.
        payment = new ArrayList<>();
        restaurantOrder = new ArrayList<>();
        togo = null;
        totalOrderValue = null;
    }
}
