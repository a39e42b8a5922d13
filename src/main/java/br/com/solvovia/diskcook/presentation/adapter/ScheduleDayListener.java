/*
 * Schedule callback that receives only the chosen day's position.
 */
package br.com.solvovia.diskcook.presentation.adapter;

public interface ScheduleDayListener extends ScheduleListener {
    void onDaySelected(int position);
}
