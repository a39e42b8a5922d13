/*
 * Links a customer Account to a notification Topic, with a creation date, per-endpoint
 * subscription entries and an overall unsubscribed flag. Topic refers back to a Subscribe, so the
 * two can form a cycle of references.
 */
package com.miretec.webservice.model.notification;

import com.miretec.webservice.model.account.Account;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Subscribe implements Serializable {

    private Date created;
    private Account customer;
    /**
     * setSubscribeEndpoint keeps the caller's list, not a copy.
     */
    private List<SubscribeEndpoint> subscribeEndpoint;
    /**
     * Topic also holds a Subscribe field, so any code that walks these objects recursively must
     * guard against going round the loop.
     */
    private Topic topic;
    /**
     * Boxed Boolean, so null is possible, whereas each SubscribeEndpoint keeps its own primitive
     * flag.
     */
    private Boolean unsubscribed;

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Account getCustomer() {
        return customer;
    }

    public void setCustomer(Account customer) {
        this.customer = customer;
    }

    public List<SubscribeEndpoint> getSubscribeEndpoint() {
        return subscribeEndpoint;
    }

    public void setSubscribeEndpoint(List<SubscribeEndpoint> subscribeEndpoint) {
        this.subscribeEndpoint = subscribeEndpoint;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public Boolean getUnsubscribed() {
        return unsubscribed;
    }

    public void setUnsubscribed(Boolean unsubscribed) {
        this.unsubscribed = unsubscribed;
    }

}
