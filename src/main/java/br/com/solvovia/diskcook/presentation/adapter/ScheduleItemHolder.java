/*
 * RecyclerView holder for one schedule entry. It keeps the single label that ScheduleAdapter fills
 * with a day or time and marks as selected.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

public class ScheduleItemHolder extends RecyclerView.ViewHolder {
    final ScheduleAdapter adapter;

    TextView label;

    public ScheduleItemHolder(ScheduleAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        label = (TextView) view.findViewById(R.id.schedule_item);
    }
}
