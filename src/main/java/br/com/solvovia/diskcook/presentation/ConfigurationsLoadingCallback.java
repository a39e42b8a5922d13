/*
 * Swaps the news switch for its progress indicator while a request runs. onStart hides newsSwitch
 * and shows newsProgress, and onFinish does the reverse. Errors and messages change nothing here.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import com.miretec.webservice.client.RequestListener;
import com.miretec.webservice.model.JSONResponse;

class ConfigurationsLoadingCallback extends RequestListener
{

    final ConfigurationsActivity activity;

    ConfigurationsLoadingCallback(ConfigurationsActivity configurationsactivity)
    {
        super();
        activity = configurationsactivity;
    }

    @Override
    public void onStart()
    {
        // GONE rather than INVISIBLE, so the switch takes no space while it is hidden.
        activity.newsSwitch.setVisibility(View.GONE);
        activity.newsProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish(JSONResponse jsonresponse)
    {
        activity.newsSwitch.setVisibility(View.VISIBLE);
        activity.newsProgress.setVisibility(View.GONE);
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
