/*
 * Links one EvaluationCriteria to a grade and a count; both of these are nullable boxed values.
 */
package com.miretec.webservice.model.restaurant;

import java.io.Serializable;

public class EvaluationItem implements Serializable {

    private Integer count;
    private EvaluationCriteria evaluationCriteria;
    /**
     * Double grade; nothing here limits its range or checks it against count.
     */
    private Double grade;

    public Integer getCount() {
        return count;
    }

    public EvaluationCriteria getEvaluationCriteria() {
        return evaluationCriteria;
    }

    public void setEvaluationCriteria(EvaluationCriteria evaluationCriteria) {
        this.evaluationCriteria = evaluationCriteria;
    }

    public Double getGrade() {
        return grade;
    }

    public void setGrade(Double grade) {
        this.grade = grade;
    }

}
