/*
 * Holds a Bitmap loaded from a drawable resource id or name, optionally scaled. Loading first
 * decodes the resource as an image; if that gives nothing, it renders the drawable, such as a
 * shape, into a new ARGB bitmap. Failures are logged and leave bitmap null, which getWidth,
 * getHeight and isBitmapEmpty report as 0 or true.
 */
package com.zalravel.android.simple.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zalravel.android.simple.app.Pub;

/**
 * 位图图片：从 drawable 资源（图片或形状）装入，可缩放到指定大小。
 */
public class Image {
	public Bitmap bitmap = null;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Image(Context context, int nResID) {
		bitmap = loadBitmap(context, nResID, 0, 0);
	}

	/** 装入后缩放为 nWidth x nHeight（不大于 0 的边保持原尺寸） */
	public Image(Context context, int nResID, int nWidth, int nHeight) {
		// The size is also passed to loading, so a shape without an intrinsic size is rendered at
		// the requested size before any scaling.
		bitmap = loadBitmap(context, nResID, nWidth, nHeight);
		transImage(nWidth, nHeight);
	}

	public Image(Context context, String sDrawableName) {
		this(context, Pub.getDrawabelID(context, sDrawableName));
	}

	public Image(Context context, String sDrawableName, int nWidth, int nHeight) {
		this(context, Pub.getDrawabelID(context, sDrawableName), nWidth, nHeight);
	}

	private static Bitmap loadBitmap(Context context, int nResID, int nWidth, int nHeight) {
		// Id 0 counts as no resource and returns null without touching Resources.
		if (context == null || nResID == 0)
			return null;
		try {
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), nResID);
			if (bmp != null)
				return bmp;
			// 形状等非位图资源：按固有尺寸（或要求的尺寸）画到位图上
			Drawable drawable = context.getResources().getDrawable(nResID);
			if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
				return ((BitmapDrawable) drawable).getBitmap();
			// Example: a shape with no intrinsic size and a request of 50 by 0 is rendered 50 wide
			// and 16 high.
			int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (nWidth > 0 ? nWidth : 16);
			int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (nHeight > 0 ? nHeight : 16);
			bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(canvas);
			return bmp;
		} catch (Exception e) {
			TztLog.e("Image", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 缩放到 nWidth x nHeight（不大于 0 的边保持原尺寸） */
	public void transImage(int nWidth, int nHeight) {
		if (bitmap == null)
			return;
		// Example: a 100x60 bitmap with transImage(50, 0) becomes 50x60; (0, 0) or the current
		// size leaves the bitmap as it is.
		int w = nWidth > 0 ? nWidth : bitmap.getWidth();
		int h = nHeight > 0 ? nHeight : bitmap.getHeight();
		if (w == bitmap.getWidth() && h == bitmap.getHeight())
			return;
		// The scaled copy replaces the field, and filtering is on for smoother scaling.
		bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	public int getWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	public boolean isBitmapEmpty() {
		return bitmap == null;
	}
}
