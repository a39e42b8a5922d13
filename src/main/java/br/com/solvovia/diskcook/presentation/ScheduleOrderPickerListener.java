package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.presentation.adapter.ScheduleDayListener;

import java.util.List;

class ScheduleOrderPickerListener implements ScheduleDayListener {

    final ScheduleOrderActivity activity;

    ScheduleOrderPickerListener(ScheduleOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDaySelected(int position) {
        // A new day drops the chosen time, since it belonged to the previous day. hoursByDay is
        // indexed by day position.
        activity.selectedDate = null;
        activity.dayAdapter.notifyDataSetChanged();
        activity.hourAdapter.setDates((List) activity.hoursByDay.get(position));
        activity.updateSchedulingInfo();
    }

}
