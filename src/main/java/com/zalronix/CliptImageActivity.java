/*
 * A full-screen crop screen. onCreate decodes the image file named by the "bitmap" extra, shrunk
 * by a power of two so that no side exceeds 1600 px. It then shows a ClipImageView with a
 * cancel/OK bar at the bottom. ClipImageView holds one Matrix from bitmap to view coordinates:
 * layout, drag and pinch all change it, and keepCovered keeps the square box filled by the image.
 * On OK, clip maps the box back into bitmap pixels, limits the result to 800 px, and saveClip
 * overwrites the source file.
 */
package com.zalronix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalravel.android.simple.app.Pub;
import com.zalronix.utils.ImgUtils;

import java.io.File;
import java.io.IOException;

/**
 * 裁剪图片：显示 extra "bitmap" 指向的图片与中间的方形裁剪框，可拖动、双指缩放图片；
 * "确定"把框内部分写回同一文件并以 Pub.CLICP_OK 返回，"取消"以 RESULT_CANCELED 返回。
 */
public class CliptImageActivity extends Activity {

	// 读入图片的最大边长
	private static final int MAX_DECODE_SIZE = 1600;
	// 裁剪结果的最大边长
	private static final int MAX_OUTPUT_SIZE = 800;

	/**
	 * This is both the input path and the output path; saveClip writes the crop over it.
	 */
	private String mPath;
	private ClipImageView mClipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mPath = getIntent().getStringExtra("bitmap");
		// A missing extra skips decoding, so it takes the same failure path as an unreadable file.
		Bitmap bitmap = mPath == null ? null : decodeSampled(mPath, MAX_DECODE_SIZE);
		// The method returns before any view is built, so mClipView stays null, and the caller
		// gets RESULT_CANCELED.
		if (bitmap == null) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		mClipView = new ClipImageView(this, bitmap);
		root.addView(mClipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveClip();
			}
		});
		bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		// The bar is added after the clip view, so it is drawn on top of the image, anchored at
		// the bottom.
		root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);
	}

	private void saveClip() {
		// The crop is written to the same file. Success returns Pub.CLICP_OK, an IOException
		// returns RESULT_CANCELED, and the activity finishes either way.
		Bitmap clip = mClipView.clip();
		try {
			ImgUtils.saveBitmap(clip, new File(mPath));
			setResult(Pub.CLICP_OK);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * The first decode reads only the dimensions, and the loop doubles the sample until both sides
	 * fit. For example, a 4000x3000 file with maxSize 1600 gives 2000x1500, which is still too
	 * wide, then sample 4 gives 1000x750, so the sample is 4.
	 */
	private static Bitmap decodeSampled(String path, int maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > maxSize || options.outHeight / sample > maxSize) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 图片与裁剪框：裁剪框是视图中间的正方形，图片始终盖满裁剪框
	 */
	static class ClipImageView extends View {

		private final Bitmap mBitmap;
		/**
		 * Maps bitmap pixels to view pixels. onDraw, the gestures and clip all share it.
		 */
		private final Matrix mMatrix = new Matrix();
		/**
		 * The crop box in view coordinates. It is empty until onSizeChanged runs.
		 */
		private final RectF mClipRect = new RectF();
		private final Paint mShadePaint = new Paint();
		private final Paint mFramePaint = new Paint();
		private final ScaleGestureDetector mScaleDetector;
		private float mLastX;
		private float mLastY;
		/**
		 * Cleared when a second finger goes down, so a pinch does not also pan. Dragging resumes
		 * only on the next ACTION_DOWN.
		 */
		private boolean mDragging = false;

		ClipImageView(Context context, Bitmap bitmap) {
			super(context);
			mBitmap = bitmap;
			// Semi-transparent black for the area outside the box.
			mShadePaint.setColor(0x99000000);
			mFramePaint.setColor(Color.WHITE);
			mFramePaint.setStyle(Paint.Style.STROKE);
			// A 2 dp stroke converted to pixels.
			mFramePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
			mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector detector) {
					// Scales around the midpoint of the fingers, then keepCovered undoes any scale
					// or offset that would leave a gap inside the box.
					mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
							detector.getFocusX(), detector.getFocusY());
					keepCovered();
					invalidate();
					return true;
				}
			});
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// Each size change rebuilds the box and the matrix, which discards any earlier pan or
			// zoom.
			layoutClip(w, h);
		}

		private void layoutClip(int w, int h) {
			// The box side is 80% of the shorter side. The image is scaled so its smaller ratio
			// still covers the box, then centered on it. For example, a 1000x1500 view gives an
			// 800 box at (100,350)-(900,1150). A 1600x1200 bitmap then gets scale max(0.5, 0.667)
			// = 0.667, which is about 1067x800, shifted by (-33, 350).
			float side = Math.min(w, h) * 0.8f;
			mClipRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
			float scale = Math.max(side / mBitmap.getWidth(), side / mBitmap.getHeight());
			mMatrix.reset();
			mMatrix.postScale(scale, scale);
			mMatrix.postTranslate(mClipRect.centerX() - mBitmap.getWidth() * scale / 2,
					mClipRect.centerY() - mBitmap.getHeight() * scale / 2);
		}

		/** 缩放、平移后让图片仍盖满裁剪框 */
		private void keepCovered() {
			RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
			mMatrix.mapRect(image);
			// If either side is smaller than the box, the image is scaled up about the box center
			// by the larger ratio needed, and its bounds are mapped again.
			if (image.width() < mClipRect.width() || image.height() < mClipRect.height()) {
				float scale = Math.max(mClipRect.width() / image.width(), mClipRect.height() / image.height());
				mMatrix.postScale(scale, scale, mClipRect.centerX(), mClipRect.centerY());
				image.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
				mMatrix.mapRect(image);
			}
			float dx = 0;
			float dy = 0;
			// The image is now at least box-sized, so only one edge per axis can leave a gap,
			// which is why else-if is used. For example, an image left edge at 120 with the box
			// left at 100 gives dx = -20.
			if (image.left > mClipRect.left) {
				dx = mClipRect.left - image.left;
			} else if (image.right < mClipRect.right) {
				dx = mClipRect.right - image.right;
			}
			if (image.top > mClipRect.top) {
				dy = mClipRect.top - image.top;
			} else if (image.bottom < mClipRect.bottom) {
				dy = mClipRect.bottom - image.bottom;
			}
			mMatrix.postTranslate(dx, dy);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// The scale detector sees every event before the drag logic does.
			mScaleDetector.onTouchEvent(event);
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastX = event.getX();
				mLastY = event.getY();
				mDragging = true;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mDragging && !mScaleDetector.isInProgress()) {
					mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
					keepCovered();
					invalidate();
				}
				// The last position is updated even when not dragging, so the first move after a
				// pinch does not jump.
				mLastX = event.getX();
				mLastY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				break;
			}
			// Returning true keeps the view receiving the whole gesture.
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(mBitmap, mMatrix, null);
			int w = getWidth();
			int h = getHeight();
			// Four strips cover everything outside the box without overlapping: the top and bottom
			// at full width, and the left and right between the box's top and bottom.
			canvas.drawRect(0, 0, w, mClipRect.top, mShadePaint);
			canvas.drawRect(0, mClipRect.bottom, w, h, mShadePaint);
			canvas.drawRect(0, mClipRect.top, mClipRect.left, mClipRect.bottom, mShadePaint);
			canvas.drawRect(mClipRect.right, mClipRect.top, w, mClipRect.bottom, mShadePaint);
			canvas.drawRect(mClipRect, mFramePaint);
		}

		/** 取裁剪框内的图片部分 */
		Bitmap clip() {
			// If the view was never laid out, the box is laid out as if the view were the size of
			// the bitmap.
			if (mClipRect.isEmpty()) {
				layoutClip(mBitmap.getWidth(), mBitmap.getHeight());
			}
			Matrix inverse = new Matrix();
			mMatrix.invert(inverse);
			RectF src = new RectF(mClipRect);
			inverse.mapRect(src);
			// The inverse-mapped box is clamped to the bitmap bounds, and at least 1 px is kept in
			// each dimension.
			int left = Math.max(0, Math.round(src.left));
			int top = Math.max(0, Math.round(src.top));
			int width = Math.min(mBitmap.getWidth() - left, Math.round(src.width()));
			int height = Math.min(mBitmap.getHeight() - top, Math.round(src.height()));
			width = Math.max(width, 1);
			height = Math.max(height, 1);
			Matrix scale = new Matrix();
			// Only shrinks, never enlarges. For example, a 1200x1200 crop gets factor 800/1200 =
			// 0.667, while a 500x500 crop keeps factor 1.
			float factor = Math.min(1f, (float) MAX_OUTPUT_SIZE / Math.max(width, height));
			scale.postScale(factor, factor);
			return Bitmap.createBitmap(mBitmap, left, top, width, height, scale, true);
		}
	}
}
