package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.client.RequestListener;
import com.miretec.webservice.model.JSONResponse;

/**
 * Only onFinish acts, passing the response to onAccountResponse. Start, errors and
 * messages are ignored, so a failed request shows nothing here.
 */
class ConfigurationsRequestCallback extends RequestListener
{

    final ConfigurationsActivity activity;

    ConfigurationsRequestCallback(ConfigurationsActivity configurationsactivity)
    {
        super();
        activity = configurationsactivity;
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onFinish(JSONResponse jsonresponse)
    {
        activity.onAccountResponse(jsonresponse);
    }

    @Override
    public void onError(String title, String message)
    {
    }

    @Override
    public void onMessages(String messages[])
    {
    }
}
