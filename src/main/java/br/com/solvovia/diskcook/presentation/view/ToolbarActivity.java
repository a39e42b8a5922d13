/*
 * The page change listener feeds onViewPagerPageChanged the current page and the fraction scrolled
 * toward the next. Each call stores both and asks for a redraw, and onDraw paints a bar along the
 * bottom edge with its ends blended between the two tabs. The color comes from a custom
 * TabColorizer while one is set, otherwise from a color array repeated by position.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside SlidingTabLayout (named like an activity, but a view): holds one child per
 * tab and draws the selection indicator under the selected one, sliding toward the next while the
 * pager scrolls.
 */
public class ToolbarActivity extends LinearLayout {

    private final int indicatorThickness;
    private final Paint indicatorPaint = new Paint();
    private TabColorizer customTabColorizer;
    private int[] indicatorColors = {Color.WHITE};
    private int selectedPosition;
    private float selectionOffset;

    public ToolbarActivity(Context context) {
        super(context);
        // A LinearLayout, as a view group, skips onDraw by default; without this the indicator is
        // never painted.
        setWillNotDraw(false);
        // 3dp, for example 6 px at density 2.0.
        indicatorThickness = (int) (3.0f * getResources().getDisplayMetrics().density);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        customTabColorizer = tabColorizer;
        invalidate();
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Clears any colorizer so the given colors take effect; setCustomTabColorizer overrides
        // them again while set.
        customTabColorizer = null;
        indicatorColors = colors;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    private int getIndicatorColor(int position) {
        // Colors repeat by position: with two colors, tab 2 uses the first again.
        return customTabColorizer != null ? customTabColorizer.getIndicatorColor(position) : indicatorColors[position % indicatorColors.length];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View selected = getChildAt(selectedPosition);
        if (selected == null) {
            return;
        }
        int left = selected.getLeft();
        int right = selected.getRight();
        View next = getChildAt(selectedPosition + 1);
        // Linear blend toward the next tab: offset 0.25 with the current tab at 0–100 and the next
        // at 100–220 gives left 25 and right 130.
        if (selectionOffset > 0f && next != null) {
            left = (int) (selectionOffset * next.getLeft() + (1.0f - selectionOffset) * left);
            right = (int) (selectionOffset * next.getRight() + (1.0f - selectionOffset) * right);
        }
        // The color follows the current tab, not the next, even in the middle of a scroll.
        indicatorPaint.setColor(getIndicatorColor(selectedPosition));
        canvas.drawRect(left, getHeight() - indicatorThickness, right, getHeight(), indicatorPaint);
    }
}
