package br.com.solvovia.diskcook.presentation;

import android.widget.AbsListView;

/**
 * Handles scrolling events, loading more evaluations if needed.
 */
class RestaurantInfoScrollListener implements AbsListView.OnScrollListener {


    /** Restaurant info activity. */
    final RestaurantInfoActivity activity;

    /**
     * Basic constructor.
     */
    RestaurantInfoScrollListener(RestaurantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int listVisibleItemCount, int listItemCount) {
        // Pages hold 30 evaluations. On page 2 with 75 in total, 60 < 75, so page 3 is fetched.
        // The loading flag blocks repeat requests while one is in flight.
        if (!activity.loading &&
                activity.page * 30 < activity.loadedCount) {
            // Fetching starts once the first visible row is within 15 rows of the end of the
            // grouped list.
            if (activity.groupedEvaluations.size() - 15 <= firstVisibleItem) {
                // The request listener's onStart shows the loading footer for this page.
                activity.loading = true;
                activity.page++;
                activity.loadEvaluations();
            }
        }
    }

}
