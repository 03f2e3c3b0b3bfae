/*
 * Drawable that stretches a bitmap over its bounds and paints it with rounded corners, using a
 * clamped BitmapShader on an anti-aliased paint. Build creates the drawable and setAngle sets the
 * corner radius, chaining in builder style. onBoundsChange keeps the shader matrix and the drawn
 * rectangle in step with the bounds, and draw fills that rectangle as a rounded rect.
 */
package com.jalvirex.sj1.im.fcsc.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 圆角图片：RoundImageDrawable.Build(bitmap).setAngle(8)
 */
public class RoundImageDrawable extends Drawable {

    private final Bitmap mBitmap;
    private final Paint mPaint;
    private final BitmapShader mShader;
    private final RectF mRect = new RectF();
    /**
     * Corner radius in px. It is 0 until setAngle is called, which gives square corners.
     */
    private float mAngle;

    private RoundImageDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setShader(mShader);
    }

    public static RoundImageDrawable Build(Bitmap bitmap) {
        return new RoundImageDrawable(bitmap);
    }

    /**
     * @param angle 圆角半径（px）
     */
    public RoundImageDrawable setAngle(int angle) {
        mAngle = angle;
        // Triggers a redraw so the new radius shows at once.
        invalidateSelf();
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mRect.set(bounds);
        Matrix matrix = new Matrix();
        // The bitmap is scaled on each axis separately to fill the bounds, so its aspect ratio is
        // not kept; for example, a 100x50 bitmap in 200x200 bounds is scaled 2x across and 4x
        // down.
        matrix.setScale(bounds.width() / (float) mBitmap.getWidth(), bounds.height() / (float) mBitmap.getHeight());
        // The translation is applied after the scale, so the image starts at the bounds' top-left
        // corner rather than at the canvas origin.
        matrix.postTranslate(bounds.left, bounds.top);
        mShader.setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mAngle, mAngle, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, because the area outside the rounded corners is left
        // unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
