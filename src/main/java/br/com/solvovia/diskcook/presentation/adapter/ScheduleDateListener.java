/*
 * Schedule callback that receives both the chosen position and its date.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import java.util.Date;

public interface ScheduleDateListener extends ScheduleListener {
    void onDateSelected(int position, Date date);
}
