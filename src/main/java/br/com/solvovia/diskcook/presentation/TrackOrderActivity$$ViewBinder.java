/*
 * Butter Knife binder for TrackOrderActivity. bind looks up the info_head and readjust_map_button
 * views in the source and casts them into the infoHead and mAdjustCameraButton fields. unbind sets
 * both fields back to null, so the activity holds no views after unbinding.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class TrackOrderActivity$$ViewBinder<T extends TrackOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_head, "field 'infoHead'");
    target.infoHead = finder.castView(view, R.id.info_head, "field 'infoHead'");
    view = finder.findRequiredView(source, R.id.readjust_map_button, "field 'mAdjustCameraButton'");
    target.mAdjustCameraButton = finder.castView(view, R.id.readjust_map_button, "field 'mAdjustCameraButton'");
  }

  @Override public void unbind(T target) {
    target.infoHead = null;
    target.mAdjustCameraButton = null;
  }
}
