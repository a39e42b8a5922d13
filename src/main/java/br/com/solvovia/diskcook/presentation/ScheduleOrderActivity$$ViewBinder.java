/*
 * Wires the four views of ScheduleOrderActivity's layout into the activity's fields and clears
 * them again. bind finds each id through the Finder as a required view and then casts it to the
 * field's type. unbind nulls the same four fields.
 */
package br.com.solvovia.diskcook.presentation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ScheduleOrderActivity$$ViewBinder<T extends ScheduleOrderActivity> implements ViewBinder<T> {
  /**
   * Each lookup passes a description of the field, so a missing or mistyped view fails with the
   * name of the field it was meant for.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.schedule_order_day_list, "field 'mRecyclerDayList'");
    target.mRecyclerDayList = finder.castView(view, R.id.schedule_order_day_list, "field 'mRecyclerDayList'");
    view = finder.findRequiredView(source, R.id.schedule_order_hour_list, "field 'mRecyclerHourList'");
    target.mRecyclerHourList = finder.castView(view, R.id.schedule_order_hour_list, "field 'mRecyclerHourList'");
    view = finder.findRequiredView(source, R.id.schedule_order_time_info, "field 'mSchedulingTimeInfoView'");
    target.mSchedulingTimeInfoView = finder.castView(view, R.id.schedule_order_time_info, "field 'mSchedulingTimeInfoView'");
    view = finder.findRequiredView(source, R.id.schedule_order_next, "field 'mScheduleButton'");
    target.mScheduleButton = finder.castView(view, R.id.schedule_order_next, "field 'mScheduleButton'");
  }

  /**
   * Drops the view references so the target no longer holds views after its layout is gone; the
   * fields cleared here must match the ones bound above.
   */
  @Override public void unbind(T target) {
    target.mRecyclerDayList = null;
    target.mRecyclerHourList = null;
    target.mSchedulingTimeInfoView = null;
    target.mScheduleButton = null;
  }
}
