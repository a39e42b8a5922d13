/*
 * Handles the submit button of the order evaluation. If every criterion is rated, it builds an
 * Evaluation from the activity's order number, criteria, comment and visibility. It sends that
 * through the web client, with EvaluationSubmitCallback for progress and
 * EvaluationSubmitResponseCallback for the result. Otherwise it shows the incomplete-evaluation
 * toast and sends nothing.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;
import android.widget.Toast;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.client.ServiceRequest;
import com.miretec.webservice.model.restaurant.Evaluation;

class EvaluationSubmitListener implements android.view.View.OnClickListener
{

    final EvaluationOrderActivity activity;

    EvaluationSubmitListener(EvaluationOrderActivity evaluationorderactivity)
    {
        super();
        activity = evaluationorderactivity;
    }

    private void submitEvaluation(Evaluation evaluation)
    {
        ServiceRequest servicerequest = activity.getWebClient().sendEvaluation(evaluation);
        servicerequest.setRequestListener(new EvaluationSubmitCallback(this, servicerequest));
        servicerequest.setResponseListener(new EvaluationSubmitResponseCallback(this));
        servicerequest.execute();
    }

    @Override
    public void onClick(View view)
    {
        if(activity.isAllEvaluated())
        {
            Evaluation evaluation = new Evaluation();
            evaluation.setOrderNumber(activity.order.getNumber());
            // The check stops a second tap, after a failed send, from adding the overall item
            // twice to the activity's shared list.
            if(!activity.criteriaItems.contains(activity.overallItem)){
                activity.criteriaItems.add(activity.overallItem);
            }
            evaluation.setEvaluationItens(activity.criteriaItems);
            // A null or empty comment is left unset on the Evaluation.
            if(activity.comment != null && !activity.comment.equals("")){
                evaluation.setComment(activity.comment);
            }
            evaluation.setVisible(activity.isPublic);
            submitEvaluation(evaluation);
        } else{
            Toast.makeText(activity, R.string.pending_evaluation_incomplete, Toast.LENGTH_SHORT).show();
        }
    }
}
