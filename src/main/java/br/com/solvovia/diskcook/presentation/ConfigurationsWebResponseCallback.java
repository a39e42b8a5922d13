/*
 * Hands each response to ConfigurationsActivity.onTopicsResponse on a fresh thread, wrapped in
 * ConfigurationsResponseRunnable, so onResponse returns without waiting for it.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.client.ResponseListener;
import com.miretec.webservice.model.JSONResponse;

class ConfigurationsWebResponseCallback extends ResponseListener
{

    final ConfigurationsActivity activity;

    ConfigurationsWebResponseCallback(ConfigurationsActivity configurationsactivity)
    {
        super();
        activity = configurationsactivity;
    }

    @Override
    public void onResponse(JSONResponse jsonresponse)
    {
        // One new thread per response, so two quick responses can run onTopicsResponse at the same
        // time.
        Thread thread = new Thread(new ConfigurationsResponseRunnable(this, jsonresponse));
        thread.start();
    }
}
