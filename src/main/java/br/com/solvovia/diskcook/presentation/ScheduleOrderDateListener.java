/*
 * Records the time picked on the hour list as the selected date, refreshes the hour list and
 * updates the scheduling summary.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.presentation.adapter.ScheduleDateListener;

import java.util.Date;

class ScheduleOrderDateListener implements ScheduleDateListener {

    final ScheduleOrderActivity activity;

    ScheduleOrderDateListener(ScheduleOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int position, Date date) {
        activity.hourAdapter.notifyDataSetChanged();
        activity.selectedDate = date;
        activity.updateSchedulingInfo();
    }

}
