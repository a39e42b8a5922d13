/*
 * Waits for the shared-element transition of the order preview to end and then has
 * PreviewOrderActivity reveal its root view. The TargetApi annotation marks it for Lollipop and
 * later; the other four callbacks do nothing.
 */
package br.com.solvovia.diskcook.presentation;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * When the cart's shared-element transition ends, the content is revealed from the FAB.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class SharedElementTransitionListener implements Transition.TransitionListener {
    final PreviewOrderActivity activity;

    SharedElementTransitionListener(PreviewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Reached only on end: a cancelled transition calls the empty onTransitionCancel and
        // starts no reveal.
        activity.revealView(activity.mRootView);
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
