/*
 * Shows the progress of the evaluation submit on EvaluationOrderActivity, reached through the
 * EvaluationSubmitListener that built it. It shows loading on start, hides it on finish, shows
 * messages as loading text and opens a retry dialog on error.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.client.RequestListener;
import com.miretec.webservice.client.ServiceRequest;
import com.miretec.webservice.model.JSONResponse;

class EvaluationSubmitCallback extends RequestListener
{

    final EvaluationSubmitListener parent;
    final ServiceRequest request;

    EvaluationSubmitCallback(EvaluationSubmitListener evaluationsubmitlistener, ServiceRequest servicerequest)
    {
        super();
        parent = evaluationsubmitlistener;
        request = servicerequest;
    }

    @Override
    public void onStart()
    {
        parent.activity.showLoading();
    }

    @Override
    public void onFinish(JSONResponse jsonresponse)
    {
        parent.activity.hideLoading();
    }

    @Override
    public void onError(String title, String message)
    {
        // The stored request is the one submitEvaluation registered this listener on, so the
        // dialog gets the same request that failed.
        parent.activity.showRetryDialog(title, message, request);
    }

    @Override
    public void onMessages(String messages[])
    {
        parent.activity.showLoadingText(messages);
    }
}
