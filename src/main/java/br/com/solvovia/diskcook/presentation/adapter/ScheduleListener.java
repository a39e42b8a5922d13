/*
 * Empty marker type, cast to the day or date listener by mode.
 */
package br.com.solvovia.diskcook.presentation.adapter;

public interface ScheduleListener {

}
