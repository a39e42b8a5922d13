/*
 * SeekBar that keeps the drawable last passed to setThumb, so getSeekBarThumb can return it.
 */
package br.com.solvovia.diskcook.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TooltipSeekBar extends SeekBar
{
    /**
     * Has no initializer, so a value stored by a setThumb call during the superclass constructor
     * is not reset afterwards.
     */
    Drawable thumb;
    public TooltipSeekBar(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    @Override
    public void setThumb(Drawable drawable)
    {
        super.setThumb(drawable);
        thumb = drawable;
    }
    public Drawable getSeekBarThumb()
    {
        return thumb;
    }
}
