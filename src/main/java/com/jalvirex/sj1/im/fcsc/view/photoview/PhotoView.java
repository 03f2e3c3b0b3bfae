/*
 * ImageView that draws its image through a matrix made of two parts. mBaseMatrix fits the whole
 * image centered in the view, and mSuppMatrix holds the user's zoom and pan on top of that. A
 * pinch scales mSuppMatrix within the range 1x to 4x, a double tap switches between 2x at the tap
 * point and the fitted view, and a drag pans only while the image is zoomed. Every change goes
 * through applyMatrix, which combines the two matrices into mDrawMatrix. The base matrix is
 * rebuilt whenever the drawable or the view size changes, and a new drawable also resets the zoom.
 */
package com.jalvirex.sj1.im.fcsc.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 查看大图：图片居中完整显示，可双指缩放、双击放大/还原、放大后拖动
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView applies setImageMatrix only with the MATRIX scale type. super is called
        // directly to set it.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = getScale() * detector.getScaleFactor();
                // A step that would leave the range is dropped whole, not clamped. For example, at
                // 3.8x a factor of 1.1 would give 4.18, so that step is ignored and the zoom can
                // stop short of exactly 4.
                if (target >= 1f && target <= MAX_SCALE) {
                    mSuppMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    // The scroll distances are the previous position minus the current one, so
                    // they are negated to make the image follow the finger.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mScaleDetector.onTouchEvent(event);
        // Both detectors see every event. The |= operator does not short-circuit, so the gesture
        // detector still runs after the scale detector has handled the event.
        handled |= mGestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView 的构造方法可能在本类字段初始化之前调用
        if (mSuppMatrix != null) {
            mSuppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSuppMatrix != null) {
            updateBaseMatrix();
        }
    }

    /**
     * 当前相对完整显示的放大倍数
     */
    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Only the X scale of the user matrix is read. That is enough because every postScale here
        // uses equal factors on both axes, and the base fit is excluded, so a value of 1 means the
        // image is shown whole.
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        mBaseMatrix.reset();
        // Until the view has a size, or when the drawable has no intrinsic size, the base matrix
        // stays the identity, and the image is drawn unscaled at the top-left.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER scales uniformly so the image fits inside the view, then centers it; for
            // example, a 2000x1000 image in a 1000x1000 view is scaled by 0.5 and moved down 250.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the user matrix after the base fit, so zoom focus points and pan
        // distances are in view coordinates.
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }
}
