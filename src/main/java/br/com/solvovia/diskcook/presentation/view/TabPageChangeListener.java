/*
 * Reads and drives SlidingTabLayout's package fields tabStrip, viewPager listener and
 * pageChangeListener, and calls its scrollToTab. The last scroll state is kept so that
 * onPageSelected moves the indicator itself only when no drag or settle is under way.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps the tab strip in step with the pager: indicator position, scroll and the selected tab. Every
 * event is then handed on to the layout's own page change listener, when one is set.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final SlidingTabLayout layout;
    private int scrollState;

    TabPageChangeListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = layout.tabStrip.getChildCount();
        // Ignores events for pages that have no tab, so getChildAt and the strip never get an
        // index past their children.
        if (count == 0 || position < 0 || position >= count) {
            return;
        }
        layout.tabStrip.onViewPagerPageChanged(position, positionOffset);
        View tab = layout.tabStrip.getChildAt(position);
        // The scroll offset is the part of the current tab's width already passed: at offset 0.5
        // on a 200 px tab, 100 px.
        layout.scrollToTab(position, tab != null ? (int) (positionOffset * tab.getWidth()) : 0);
        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored before forwarding, so a following onPageSelected sees the new state.
        scrollState = state;
        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a drag or settle, onPageScrolled already moves the indicator; only a jump made
        // while idle needs it placed here, at offset 0.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            layout.tabStrip.onViewPagerPageChanged(position, 0f);
            layout.scrollToTab(position, 0);
        }
        // Marks one tab selected, or none when position is past the last child.
        for (int i = 0; i < layout.tabStrip.getChildCount(); i++) {
            layout.tabStrip.getChildAt(i).setSelected(i == position);
        }
        if (layout.pageChangeListener != null) {
            layout.pageChangeListener.onPageSelected(position);
        }
    }
}
