/*
 * Request listener for ConfigurationsActivity whose four callbacks are all empty, so registering
 * it leaves a request's start, finish, errors and messages unhandled on screen.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.client.RequestListener;
import com.miretec.webservice.model.JSONResponse;

class ConfigurationsWebCallback extends RequestListener
{

    final ConfigurationsActivity activity;

    ConfigurationsWebCallback(ConfigurationsActivity configurationsactivity)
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
