/*
 * Orders weekday numbers so that startDay comes first and the days before it wrap around to the
 * end of the week.
 */
package br.com.solvovia.diskcook.presentation;

import java.util.Comparator;

/**
 * Comparator for weekdays.
 */
class WeekdayComparator implements Comparator {


    /** Restaurant info activity. */
    final RestaurantInfoActivity activity;

    /** Contains the weekday to show first. */
    final int startDay;

    /**
     * Basic constructor.
     */
    WeekdayComparator(RestaurantInfoActivity activity, int startDay) {
        this.activity = activity;
        this.startDay = startDay;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // Both arguments must be Integer, or the casts throw ClassCastException.
        return compareWeekdays((Integer) obj1, (Integer) obj2);
    }

    /**
     * @see java.util.Comparator#compare(Object, Object)
     */
    public int compareWeekdays(Integer obj1, Integer obj2) {

        int result;
        // Days below startDay are shifted by 7; e.g. with startDay 3, comparing 1 and 5 gives
        // (1+7-3)-(5-3)=3, so 1 sorts after 5.
        if ((obj1 - startDay < 0) && (obj2 - startDay < 0)) {
            result = (obj1 + 7 - startDay) - (obj2 + 7 - startDay);
        } else if (obj1 - startDay < 0) {
            result = (obj1 + 7 - startDay) - (obj2 - startDay);
        } else if (obj2 - startDay < 0) {
            result = (obj1 - startDay) - (obj2 + 7 - startDay);
        } else {
            result = (obj1 - startDay) - (obj2 - startDay);
        }
        return result;
    }
}
