package br.com.solvovia.diskcook.presentation.view;

import android.view.View;

/**
 * Moves the pager to the page of the tab that was tapped.
 */
class TabClickListener implements View.OnClickListener {

    final SlidingTabLayout layout;

    TabClickListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < layout.tabStrip.getChildCount(); i++) {
            if (view == layout.tabStrip.getChildAt(i)) {
                layout.viewPager.setCurrentItem(i);
                return;
            }
        }
    }
}
