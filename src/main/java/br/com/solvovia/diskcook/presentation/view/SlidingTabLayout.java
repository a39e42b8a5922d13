/*
 * Horizontally scrolling strip of tabs kept in step with a ViewPager. setViewPager builds one tab
 * per adapter page, either inflated from the layout given to setTabViewIds or created as a default
 * text view. Each tab shows the page title or, with title icons on, an icon from a
 * TabPagerAdapter. All tabs share one click listener. setTabViewIds, setDistributeEvenly and
 * setTitleIcon take effect only on the next setViewPager, because tabs are built only there.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.solvovia.diskcook.presentation.BaseActivity;
import br.com.solvovia.diskcook.presentation.adapter.TabPagerAdapter;

public class SlidingTabLayout extends HorizontalScrollView {

    ViewPager viewPager;
    OnPageChangeListener pageChangeListener;
    private int scrollOffset;
    /**
     * Holds every tab view, with child index equal to page position; scrollToTab relies on that
     * match.
     */
    final ToolbarActivity tabStrip;
    private boolean distributeEvenly;
    private int tabLayoutRes;
    private int tabTextViewId;
    private boolean useTitleIcons = false;
    private SparseArray<String> contentDescriptions = new SparseArray<>();

    public SlidingTabLayout(final Context context) {
        this(context, null);
    }

    public SlidingTabLayout(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SlidingTabLayout(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // 24 density-independent pixels converted to pixels, e.g. 48 at density 2.0. This margin
        // is kept on the left when scrolling to any tab after the first.
        scrollOffset = (int) (24.0f * getResources().getDisplayMetrics().density);
        tabStrip = new ToolbarActivity(context);
        addView(tabStrip, -1, -2);
    }

    public void setCustomTabColorizer(final TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setDistributeEvenly(final boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setSelectedIndicatorColors(final int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setOnPageChangeListener(final OnPageChangeListener onPageChangeListener) {
        pageChangeListener = onPageChangeListener;
    }

    public void setTabViewIds(final int layoutRes, final int textViewId) {
        tabLayoutRes = layoutRes;
        tabTextViewId = textViewId;
    }

    /**
     * Removing existing tabs first makes repeated calls replace the strip instead of appending to
     * it; a null pager leaves the strip empty.
     */
    public void setViewPager(final ViewPager pager) {
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager != null) {
            // setOnPageChangeListener replaces any listener already set on the pager.
            pager.setOnPageChangeListener(new TabPageChangeListener(this));
            populateTabStrip();
        }
    }

    /**
     * Default tab used when no tab layout was set: bold all-caps text with the theme's selectable
     * item background for touch feedback and 16dp of padding on every side.
     */
    protected TextView createDefaultTabView(final Context context) {
        final TextView textView = new TextView(context);
        textView.setGravity(17);
        textView.setTextSize(2, 12.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        final TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        textView.setBackgroundResource(typedValue.resourceId);
        textView.setAllCaps(true);
        final int padding = (int) (16.0f * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * The pager must already have an adapter, since its page count drives the loop.
     */
    private void populateTabStrip() {
        View tabView;
        View titleView;
        final PagerAdapter adapter = viewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            // With a custom layout, the title view is found by tabTextViewId as a TextView, or as
            // an ImageView when title icons are on.
            if (tabLayoutRes != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabLayoutRes, this.tabStrip, false);
                if (!this.useTitleIcons) {
                    titleView = (TextView) tabView.findViewById(tabTextViewId);
                }
                else {
                	titleView = (ImageView) tabView.findViewById(tabTextViewId);
                }
            }
            else {
                tabView = null;
                titleView = null;
            }
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }
            // A tab that is itself a TextView serves as its own title when no title view was
            // found.
            if (titleView == null && TextView.class.isInstance(tabView)) {
                titleView = (TextView) tabView;
            }
            if (this.useTitleIcons && adapter instanceof TabPagerAdapter) {
            	int res = ((TabPagerAdapter) adapter).getTabIcon(i);
            	((ImageView) titleView).setImageResource(res);
            }
            // Zero width with weight 1 splits the strip's width equally among the tabs.
            if (this.distributeEvenly) {
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.weight = 1.0f;
            }
            if (!this.useTitleIcons) {
            	((TextView) titleView).setText(adapter.getPageTitle(i));
            	BaseActivity.applyCustomTypeface((TextView) titleView);
            }
            tabView.setOnClickListener(tabClickListener);
            final String description = this.contentDescriptions.get(i, null);
            if (description != null) {
                tabView.setContentDescription(description);
            }
            this.tabStrip.addView(tabView);
            // Only the pager's current page starts out selected.
            if (i == this.viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
    }
    
    public void setTitleIcon(boolean useTitleIcons) {
    	this.useTitleIcons = useTitleIcons;
    }

    @Override
	protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once attached, jumps to the current page's tab with no offset so the strip opens showing
        // it.
        if (this.viewPager != null) {
            scrollToTab(this.viewPager.getCurrentItem(), 0);
        }
    }

	/**
	 * positionOffset is a pixel shift added to the tab's left edge. Example: tab 2 at left 300
	 * with offset 0 and scrollOffset 48 scrolls to 252, while tab 0 with offset 0 scrolls to its
	 * own left edge with no margin. An out-of-range index or an empty strip does nothing.
	 */
	final void scrollToTab(final int tabIndex, final int positionOffset) {
        final int childCount = this.tabStrip.getChildCount();
        if (childCount != 0 && tabIndex >= 0 && tabIndex < childCount) {
            final View childAt = this.tabStrip.getChildAt(tabIndex);
            if (childAt != null) {
                final int left = childAt.getLeft() + positionOffset;
                int scrollX = left;
                if (tabIndex > 0 || positionOffset > 0) {
                    scrollX = left - this.scrollOffset;
                }
                scrollTo(scrollX, 0);
            }
        }
    }
}
