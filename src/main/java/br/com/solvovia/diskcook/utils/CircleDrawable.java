/*
 * The bitmap is painted through a clamped shader, so only the circle drawn in draw() shows it.
 * onBoundsChange rescales that shader so the bitmap covers the bounds like a centre crop. Alpha
 * and color filter both go to the one shared paint.
 */
package br.com.solvovia.diskcook.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap cropped to the centred circle of its bounds (user avatars).
 */
public class CircleDrawable extends Drawable
{

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BitmapShader shader;

    public CircleDrawable(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    protected void onBoundsChange(Rect bounds)
    {
        // The larger of the two ratios makes the bitmap cover both sides: a 100x50 bitmap in 80x80
        // bounds scales by 1.6 to 160x80.
        float scale = Math.max(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centres the scaled bitmap; in that example the 80 px of extra width split evenly,
        // shifting it 40 px to the left.
        matrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2f,
                bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas)
    {
        Rect bounds = getBounds();
        // The radius is half the shorter side, so in non-square bounds the circle fits the
        // narrower dimension.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
    }

    @Override
    public int getIntrinsicWidth()
    {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight()
    {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha)
    {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity()
    {
        // Translucent because the corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
