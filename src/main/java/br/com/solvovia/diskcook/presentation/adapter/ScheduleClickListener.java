/*
 * Click handler for a schedule label. It stores the clicked position in the adapter and reports it
 * to the adapter's listener.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

import java.util.Date;

class ScheduleClickListener implements View.OnClickListener {
    final ScheduleAdapter adapter;
    final ScheduleItemHolder holder;
    final Date date;

    ScheduleClickListener(ScheduleAdapter adapter, ScheduleItemHolder holder, Date date) {
        this.adapter = adapter;
        this.holder = holder;
        this.date = date;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, not at bind time, so it stays current if items have
        // moved. In mode 0 the listener must be a ScheduleDayListener, in other modes a
        // ScheduleDateListener, or the cast fails.
        adapter.selectedPosition = holder.getAdapterPosition();
        // mode 0 reports only the position, other modes also the date
        if (adapter.mode == 0) {
            ((ScheduleDayListener) adapter.listener).onDaySelected(adapter.selectedPosition);
        } else {
            ((ScheduleDateListener) adapter.listener).onDateSelected(adapter.selectedPosition, date);
        }
    }
}
