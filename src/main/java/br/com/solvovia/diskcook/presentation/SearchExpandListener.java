/*
 * Handles expanding and collapsing the search action view of MenuSearchPrimeActivity; both
 * callbacks return true, so neither change is blocked.
 */
package br.com.solvovia.diskcook.presentation;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

/**
 * The search field opens with the screen; collapsing it closes the screen.
 */
class SearchExpandListener implements MenuItemCompat.OnActionExpandListener {

    final MenuSearchPrimeActivity activity;

    SearchExpandListener(MenuSearchPrimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Leaving search mode therefore also leaves the screen.
        activity.finish();
        return true;
    }

}
