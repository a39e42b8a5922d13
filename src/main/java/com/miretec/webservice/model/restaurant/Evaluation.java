/*
 * Holds a customer's review of one delivered order: comment, per-criterion grades, order number
 * and delivery date, the restaurant's reply and its date, and a visibility flag. Order holds one
 * of these as its evaluation, which Order.clear sets to null.
 */
package com.miretec.webservice.model.restaurant;

import com.miretec.webservice.model.account.Account;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Evaluation implements Serializable {

    private String comment;
    private Account customer;
    /**
     * Each EvaluationItem pairs a criterion with a grade and a count; setEvaluationItens keeps the
     * caller's list.
     */
    private List<EvaluationItem> evaluationItens;
    private Date orderDeliveryDate;
    private Long orderNumber;
    private String reply;
    private Date replyDate;
    /**
     * Boxed Boolean, so it may be null besides true or false, unlike EvaluationFilter's primitive
     * visible flag.
     */
    private Boolean visible;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Account getCustomer() {
        return customer;
    }

    public List<EvaluationItem> getEvaluationItens() {
        return evaluationItens;
    }

    public void setEvaluationItens(List<EvaluationItem> evaluationItens) {
        this.evaluationItens = evaluationItens;
    }

    public Date getOrderDeliveryDate() {
        return orderDeliveryDate;
    }

    public Long getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getReply() {
        return reply;
    }

    public Date getReplyDate() {
        return replyDate;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

}
