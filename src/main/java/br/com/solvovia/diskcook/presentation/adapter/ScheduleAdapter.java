/*
 * RecyclerView adapter that shows schedule dates as either day labels or time labels, depending on
 * the mode given at construction. setDates replaces the list and clears the selection. Each bind
 * sets a label's text and selected state and attaches a ScheduleClickListener. That listener
 * writes selectedPosition back and reads mode and listener through these package-visible fields.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.OrderManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleItemHolder> {
    private Context context;
    private ArrayList<Date> dates;
    private SimpleDateFormat dayFormat;
    private SimpleDateFormat timeFormat;

    /**
     * -1 means nothing is selected; setDates resets it to this value.
     */
    int selectedPosition = -1;
    int mode;
    ScheduleListener listener;

    public ScheduleAdapter(Context context, int mode, ScheduleListener listener) {
        this.context = context;
        this.mode = mode;
        this.listener = listener;
        dates = new ArrayList<>();
        // Both formats take the locale of the restaurant held by OrderManager, so a restaurant
        // must be set before this adapter is built. Days render on two lines, such as MON above 05
        // after upper-casing.
        dayFormat = new SimpleDateFormat("EEE\ndd", OrderManager.getInstance().getRestaurant().getLocale());
        timeFormat = new SimpleDateFormat("HH:mm", OrderManager.getInstance().getRestaurant().getLocale());
    }

    @Override
    public ScheduleItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.view_schedule_item, parent, false);
        ScheduleItemHolder holder = new ScheduleItemHolder(this, convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ScheduleItemHolder holder, int position) {
        final Date date = dates.get(position);
        // mode 1 lists times, any other mode lists days
        if (mode != 1) {
            holder.label.setText(dayFormat.format(date).toUpperCase());
        } else {
            holder.label.setText(timeFormat.format(date));
        }

        // Recycled holders keep their old selected state, so both branches must set it.
        if (selectedPosition == position) {
            holder.label.setSelected(true);
        } else {
            holder.label.setSelected(false);
        }

        holder.label.setOnClickListener(new ScheduleClickListener(this, holder, date));
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public void setDates(List<Date> dates) {
        selectedPosition = -1;
        this.dates.clear();
        this.dates.addAll(dates);
        notifyDataSetChanged();
    }
}
