/*
 * Captures one callback and the response it received, so the thread this runs on hands exactly
 * that response to the activity reached through parent.activity.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;

/**
 * Calls onTopicsResponse on the worker thread started by
 * ConfigurationsWebResponseCallback.
 */
class ConfigurationsResponseRunnable implements Runnable
{

    final ConfigurationsWebResponseCallback parent;
    final JSONResponse response;

    ConfigurationsResponseRunnable(ConfigurationsWebResponseCallback configurationswebresponsecallback, JSONResponse jsonresponse)
    {
        super();
        parent = configurationswebresponsecallback;
        response = jsonresponse;
    }

    @Override
    public void run()
    {
        // Any view work done in onTopicsResponse needs a hop back to the main thread.
        parent.activity.onTopicsResponse(response);
    }
}
