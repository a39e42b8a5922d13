/*
 * Disables the clicked view, then asks the tracking activity to fit the map bounds.
 * CameraChangeListener enables mAdjustCameraButton again whenever the camera changes.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class TrackOrderClickListener implements View.OnClickListener {

    final TrackOrderActivity activity;

    TrackOrderClickListener(TrackOrderActivity trackorderactivity) {
        activity = trackorderactivity;
    }

    @Override
    public void onClick(View view) {
        view.setEnabled(false);
        activity.fitMapBounds();
    }
}
