/*
 * Calls showError when the countdown runs out and ignores ticks. PushTagsCallback cancels it in
 * a(Map), so the error appears only if that call has not come first.
 */
package br.com.solvovia.diskcook.presentation;

import android.os.CountDownTimer;

class ConfigurationsTimer extends CountDownTimer
{

    final ConfigurationsActivity activity;

    ConfigurationsTimer(ConfigurationsActivity configurationsactivity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        activity = configurationsactivity;
    }

    @Override
    public void onFinish()
    {
        activity.showError();
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
    }
}
