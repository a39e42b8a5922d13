/*
 * Turns a delivery-dates response into per-day groups on the scheduling activity. On code "00" it
 * reads the "deliveryDates" list into scheduleDates, buckets each date under its calendar day, and
 * feeds the days and the first day's times to the two adapters. The activity's availableDays and
 * hoursByDay are parallel lists: entry i of hoursByDay holds the times for day i. This task
 * appends to both lists.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.json.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class DeliveryDatesTask implements Runnable {

    final ScheduleOrderResponseListener owner;
    final JSONResponse response;

    DeliveryDatesTask(ScheduleOrderResponseListener deliverydatescontroller, JSONResponse jsonresponse) {
        owner = deliverydatescontroller;
        response = jsonresponse;
    }

    @Override
    public void run() {
        if (response != null && response.getCode().equals("00")) {
            owner.activity.scheduleDates = JsonUtils.getList("deliveryDates", Date.class, response.getData());
            if (owner.activity.scheduleDates != null && !owner.activity.scheduleDates.isEmpty()) {
                // Group the delivery dates by day (time of day cleared)
                for (Date date : owner.activity.scheduleDates) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Truncation uses the default time zone and calendar, so two times on the same
                    // local day produce equal Date keys for contains and indexOf.
                    calendar.set(11, 0);
                    calendar.set(12, 0);
                    calendar.set(13, 0);
                    calendar.set(14, 0);
                    Date dateonly = new Date(calendar.getTimeInMillis());
                    if (owner.activity.availableDays.contains(dateonly)) {
                        ((List)owner.activity.hoursByDay.get(owner.activity.availableDays.indexOf(dateonly))).add(date);
                    } else {
                        owner.activity.availableDays.add(dateonly);
                        List datebuffer = new ArrayList();
                        datebuffer.add(date);
                        owner.activity.hoursByDay.add(datebuffer);
                    }
                }

                owner.activity.dayAdapter.setDates(owner.activity.availableDays);
                // Index 0 exists here, because a non-empty scheduleDates always leaves at least
                // one day group in hoursByDay.
                owner.activity.hourAdapter.setDates((List)owner.activity.hoursByDay.get(0));
            }
        }
    }
}
