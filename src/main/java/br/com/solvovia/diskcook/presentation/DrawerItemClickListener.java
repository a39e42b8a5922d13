/*
 * Routes drawer taps by the key of the DrawerItem stored in the row's tag. It closes the drawer,
 * ignores taps on the already selected key, records the new selection, logs the screen to
 * analytics, and starts the matching activity with no transition animation. Screens opened from
 * the main activity stack above it, while any other activity finishes after starting the new
 * screen.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.adapter.DrawerRowHolder;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final BaseActivity activity;

    DrawerItemClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag must be a DrawerRowHolder, as set by DrawerAdapter, for the key to be
        // read.
        DrawerRowHolder holder = (DrawerRowHolder) view.getTag();
        String key = holder.item.getKey();
        activity.closeDrawer();

        // Tapping the item that is already selected only closes the drawer.
        if (!key.equals(activity.drawerAdapter.getSelectedKey())) {
            // The change-address key is never stored as the selection, so it never stays
            // highlighted.
            if (!key.equals("key_menu_change_address")) {
                activity.drawerAdapter.setSelectedKey(key);
            }

            if (key.equals("key_menu_home")) {
                AnalyticsTracker.trackMenuListOpened("Main");
                // Home starts nothing; it finishes the current activity and returns to whatever is
                // below it on the back stack.
                activity.finish();
                activity.overridePendingTransition(0, 0);
            } else if (key.equals("key_menu_previous_orders")) {
                AnalyticsTracker.trackMenuListOpened("PreviousOrder");

                Intent i = new Intent(activity, PreviousOrdersActivity.class);
                activity.startActivity(i);
                activity.overridePendingTransition(0, 0);

                // Only the main activity stays alive beneath the new screen; other screens finish,
                // so drawer navigation does not keep piling activities on the stack.
                if (!(activity instanceof MainPrimeActivity)) {
                    activity.finish();
                }

            } else if (key.equals("key_menu_talk_with_us")) {
                AnalyticsTracker.trackMenuListOpened("TalkWithUs");

                Intent i = new Intent(activity, TalkToUsActivity.class);
                activity.startActivity(i);
                activity.overridePendingTransition(0, 0);

                if (!(activity instanceof MainPrimeActivity)) {
                    activity.finish();
                }
            } else if (key.equals("key_menu_orders_evaluation")) {
                AnalyticsTracker.trackMenuListOpened("OrderEvaluation");

                Intent i = new Intent(activity, EvaluationTabActivity.class);
                activity.startActivity(i);
                activity.overridePendingTransition(0, 0);

                if (!(activity instanceof MainPrimeActivity)) {
                    activity.finish();
                }
            } else if (key.equals("key_menu_terms_and_conditions")) {
                AnalyticsTracker.trackMenuListOpened("TermsAndConditions");

                Intent i = new Intent(activity, TermsAndConditionActivity.class);
                // The fromMenu extra tells the terms screen it was opened from the drawer.
                i.putExtra("fromMenu", true);
                activity.startActivity(i);
                activity.overridePendingTransition(0, 0);

                if (!(activity instanceof MainPrimeActivity)) {
                    activity.finish();
                }
            }
        }
    }
}
