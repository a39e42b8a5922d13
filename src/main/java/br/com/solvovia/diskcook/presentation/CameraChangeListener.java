/*
 * Enables the activity's mAdjustCameraButton on every camera change, whatever the new position.
 * TrackOrderClickListener disables whichever view it was clicked on.
 */
package br.com.solvovia.diskcook.presentation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class CameraChangeListener implements GoogleMap.OnCameraChangeListener {

    final TrackOrderActivity activity;

    CameraChangeListener(TrackOrderActivity trackorderactivity) {
        activity = trackorderactivity;
    }

    @Override
    public void onCameraChange(CameraPosition cameraposition) {
        activity.mAdjustCameraButton.setEnabled(true);
    }
}
