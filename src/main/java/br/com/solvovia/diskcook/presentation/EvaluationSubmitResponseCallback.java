/*
 * Handles the server's answer to an evaluation submit. On code "00" it parses the returned
 * evaluation, shows a long thank-you toast and finishes the activity with RESULT_OK and the
 * evaluation under "order-evaluation". Any other response, or a missing one, opens the error retry
 * dialog instead.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.client.ResponseListener;
import com.miretec.webservice.client.ServiceRequest;
import com.miretec.webservice.json.JsonParser;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.restaurant.Evaluation;

class EvaluationSubmitResponseCallback extends ResponseListener
{

    final EvaluationSubmitListener parent;

    EvaluationSubmitResponseCallback(EvaluationSubmitListener evaluationsubmitlistener)
    {
        super();
        parent = evaluationsubmitlistener;
    }

    @Override
    public void onResponse(JSONResponse jsonresponse)
    {
        // The literal comes first, so the check is null-safe and a response without a code takes
        // the error branch.
        if(jsonresponse != null && "00".equals(jsonresponse.getCode())){
            Evaluation evaluation = JsonParser.parse("orderEvaluation", Evaluation.class, jsonresponse.getData());
            Toast.makeText(parent.activity, R.string.pending_evaluation_thanks, Toast.LENGTH_LONG).show();
            parent.activity.setResult(Activity.RESULT_OK, (new Intent()).putExtra("order-evaluation", evaluation));
            parent.activity.finish();
        } else{
            // No request is passed here, unlike on the error path of EvaluationSubmitCallback.
            parent.activity.showRetryDialog(parent.activity.getString(R.string.pending_evaluation_error_title), parent.activity.getString(R.string.pending_evaluation_error), (ServiceRequest) null);
        }
    }
}
