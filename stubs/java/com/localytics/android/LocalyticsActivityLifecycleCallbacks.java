package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Stand-in for Localytics' lifecycle hook: opens a session when an activity resumes, uploads when it pauses. */
public class LocalyticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public LocalyticsActivityLifecycleCallbacks(Context context) {
    }

    public void onActivityResumed(Activity activity) {
        Localytics.openSession();
    }

    /**
     * This stub only uploads; the Localytics callback also closes the session before uploading.
     */
    public void onActivityPaused(Activity activity) {
        Localytics.upload();
    }

    public void onActivityCreated(Activity activity, Bundle state) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
