/*
 * Ties a request's progress to EmailConfirmationActivity: start shows loading, finish hides it,
 * messages become loading text, and an error opens the retry dialog.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.client.RequestListener;
import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.model.JSONResponse;

class EmailConfirmationCallback extends RequestListener
{

    final EmailConfirmationActivity activity;
    final ServiceRequest request;

    EmailConfirmationCallback(EmailConfirmationActivity emailconfirmationactivity, ServiceRequest servicerequest)
    {
        super();
        activity = emailconfirmationactivity;
        request = servicerequest;
    }

    @Override
    public void onStart()
    {
        activity.showLoading();
    }

    @Override
    public void onFinish(JSONResponse jsonresponse)
    {
        activity.hideLoading();
    }

    @Override
    public void onError(String title, String message)
    {
        // Passes on the request given at construction, so build this listener with the same
        // request it is registered on.
        activity.showRetryDialog(title, message, request);
    }

    @Override
    public void onMessages(String messages[])
    {
        activity.showLoadingText(messages);
    }
}
