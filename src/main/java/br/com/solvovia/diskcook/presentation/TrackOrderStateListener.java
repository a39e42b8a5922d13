/*
 * Animation callback for the tracking activity whose cancel and complete handlers are both empty,
 * so neither outcome changes anything.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.mechanism.AnimationCallback;

class TrackOrderStateListener implements AnimationCallback {

    final TrackOrderActivity activity;

    TrackOrderStateListener(TrackOrderActivity trackorderactivity) {
        activity = trackorderactivity;
    }

    public void onCancel() {
    }

    public void onComplete() {
    }
}
