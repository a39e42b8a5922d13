package br.com.solvovia.diskcook.presentation.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

/**
 * Loads the next page of highlights as the user scrolls down near the end of the list.
 */
class HighlightScrollListener extends RecyclerView.OnScrollListener {

    final HighlightListFragment fragment;

    final LinearLayoutManager layoutManager;

    HighlightScrollListener(final HighlightListFragment fragment, final LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dX, int dY) {
        // only when there's a pageCount and dY is greater
        // than zero, thus there was a downward vertical scroll
        if (fragment.pageCount != null && dY > 0) {
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            // Pages hold 12 items; loading starts when the last visible position is within 6 of
            // the end. Example: page 2, pageCount 40 gives 24 < 40; with 30 items, position 24
            // triggers it.
            if (!fragment.loading && fragment.page * 12 < fragment.pageCount
                    && (fragment.promoItems.size() - 6) <= lastVisible) {
                // loading the next page when the user gets close to the end of the list
                fragment.page++;
                fragment.loadPromos(false, false);

                AnalyticsTracker.trackRestaurantScrollSearch(OrderManager.getInstance().getAddress().getLocation()
                        .getZipCode().toString());
            }
        }
    }

}
