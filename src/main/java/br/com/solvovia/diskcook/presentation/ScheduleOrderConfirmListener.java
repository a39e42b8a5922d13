/*
 * Returns the chosen delivery date to the calling screen. With a date set, it finishes with
 * RESULT_OK and the date under "schedule-date". Without one, as after picking a new day, it shows
 * an error toast and stays open.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import br.com.solvovia.diskcook.R;

class ScheduleOrderConfirmListener implements View.OnClickListener {

    final ScheduleOrderActivity activity;

    ScheduleOrderConfirmListener(ScheduleOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectedDate != null) {
            Intent scheduleIntent = new Intent();
            scheduleIntent.putExtra("schedule-date", activity.selectedDate);
            activity.setResult(Activity.RESULT_OK, scheduleIntent);
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.schedule_order_error, Toast.LENGTH_SHORT).show();
        }
    }

}
