/*
 * Wraps an Android Canvas and one MyPaint. Callers first set a canvas with SetCanvas; colour, line
 * width and text size then persist in the paint across draw calls. Every draw method returns
 * without drawing while no canvas is set. Methods that need a certain style, alignment, alpha or
 * path effect save the old value, draw, and put it back, so one call's settings don't leak into
 * the next. The last text size lives in a static field shared by all instances.
 */
package com.zalravel.android.simple.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.zalravel.android.simple.base.CRect;

/**
 * 绘图类：在 SetCanvas 给出的画布上用当前颜色、字号、线宽绘制文字、线、矩形、图片。
 * 文字的 y 为基线；矩形有“左上宽高”（小写方法）与“左上右下”（大写方法）两种参数。
 */
public class Graphics {
	/** 默认线宽 */
	public static float nDefaultLineWidth = 1.0f;
	/** 最近一次设置的字号（GetHeight 返回它） */
	private static int m_nTextSize = 24;

	/**
	 * Public, so callers can change the paint directly, and such changes persist into later draws.
	 */
	public MyPaint m_paint = new MyPaint();
	private Canvas m_canvas = null;

	public Graphics() {
		// A new instance starts with the last text size set on any Graphics, because that size is
		// held in a static field.
		m_paint.setTextSize(m_nTextSize);
	}

	public void SetCanvas(Canvas canvas) {
		m_canvas = canvas;
	}

	public Canvas getCanvas() {
		return m_canvas;
	}

	public void setColor(int color) {
		m_paint.setColor(color);
	}

	public void setAntiAlias(boolean bAntiAlias) {
		m_paint.setAntiAlias(bAntiAlias);
	}

	public void SetLineWidth(float fWidth) {
		m_paint.setStrokeWidth(fWidth);
	}

	public void SetTextSize(float fSize) {
		m_paint.setTextSize(fSize);
		// Truncated to int for the static field, so a size of 13.7 is reported by GetHeight as 13.
		m_nTextSize = (int) fSize;
	}

	/** 当前字号的文字高度 */
	public static int GetHeight() {
		return m_nTextSize;
	}

	/** 指定字号的文字高度 */
	public static int GetHeightBySize(int nTextSize) {
		Paint paint = new Paint();
		paint.setTextSize(nTextSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so descent minus ascent is the full line height, rounded up to whole
		// pixels.
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	public int stringWidth(String str) {
		if (str == null)
			return 0;
		return (int) m_paint.measureText(str);
	}

	public static int stringWidth(String str, int nTextSize) {
		if (str == null)
			return 0;
		Paint paint = new Paint();
		paint.setTextSize(nTextSize);
		return (int) paint.measureText(str);
	}

	/** 按指定字号量宽度（会把字号设为 nTextSize） */
	public float stringWidth_pjl(String str, int nTextSize) {
		// The size is set before the null check, so even a null string changes the size used by
		// later draws and by GetHeight.
		SetTextSize(nTextSize);
		if (str == null)
			return 0;
		return m_paint.measureText(str);
	}

	// ------------------------------------------------------------ 文字
	public void drawString(String str, float x, float y) {
		drawString(str, x, y, Align.LEFT);
	}

	public void drawString(String str, float x, float y, Align align) {
		if (m_canvas == null || str == null)
			return;
		// Text is drawn with FILL so a STROKE style left in the paint doesn't give outlined
		// glyphs; alignment goes back to LEFT afterwards.
		Paint.Style style = m_paint.getStyle();
		m_paint.setStyle(Paint.Style.FILL);
		m_paint.setTextAlign(align);
		m_canvas.drawText(str, x, y, m_paint);
		m_paint.setTextAlign(Align.LEFT);
		m_paint.setStyle(style);
	}

	// ------------------------------------------------------------ 线
	public void drawLine(float x1, float y1, float x2, float y2) {
		if (m_canvas == null)
			return;
		// Uses the paint's current style, colour and stroke width as they stand.
		m_canvas.drawLine(x1, y1, x2, y2, m_paint);
	}

	/** 虚线 */
	public void drawdotLine(float x1, float y1, float x2, float y2) {
		if (m_canvas == null)
			return;
		PathEffect effect = m_paint.getPathEffect();
		Paint.Style style = m_paint.getStyle();
		m_paint.setStyle(Paint.Style.STROKE);
		// Dashes are 3 px on and 3 px off; the old path effect and style are restored so later
		// lines are solid again.
		m_paint.setPathEffect(new DashPathEffect(new float[] { 3, 3 }, 0));
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		m_canvas.drawPath(path, m_paint);
		m_paint.setPathEffect(effect);
		m_paint.setStyle(style);
	}

	// ------------------------------------------------------------ 矩形：左、上、宽、高
	public void fillRect(float x, float y, float w, float h) {
		if (m_canvas == null)
			return;
		Paint.Style style = m_paint.getStyle();
		m_paint.setStyle(Paint.Style.FILL);
		// Converts left, top, width and height into the left, top, right, bottom form that Canvas
		// takes.
		m_canvas.drawRect(x, y, x + w, y + h, m_paint);
		m_paint.setStyle(style);
	}

	public void drawRect(float x, float y, float w, float h) {
		if (m_canvas == null)
			return;
		Paint.Style style = m_paint.getStyle();
		m_paint.setStyle(Paint.Style.STROKE);
		m_canvas.drawRect(x, y, x + w, y + h, m_paint);
		m_paint.setStyle(style);
	}

	public void setClip(int x, int y, int w, int h) {
		if (m_canvas == null)
			return;
		// This class never saves or restores the canvas, so the clip narrows every later draw on
		// it.
		m_canvas.clipRect(x, y, x + w, y + h);
	}

	// ------------------------------------------------------------ 矩形：左、上、右、下
	public void FillRect(int left, int top, int right, int bottom, int color) {
		// The colour stays set in the paint, so later draws use it too.
		setColor(color);
		fillRect(left, top, right - left, bottom - top);
	}

	public void FillRect(CRect rect, int color) {
		if (rect == null)
			return;
		FillRect(rect.left, rect.top, rect.right, rect.bottom, color);
	}

	public void DrawRect(int left, int top, int right, int bottom, int color) {
		setColor(color);
		drawRect(left, top, right - left, bottom - top);
	}

	/** 用当前颜色、指定透明度填充 */
	public void FillAlphaRect(int left, int top, int right, int bottom, int alpha) {
		// setAlpha changes only the alpha of the current colour and is restored afterwards; alpha
		// 128 draws the current colour about half transparent.
		int alphaOld = m_paint.getAlpha();
		m_paint.setAlpha(alpha);
		fillRect(left, top, right - left, bottom - top);
		m_paint.setAlpha(alphaOld);
	}

	private float getRoundRadius(int w, int h) {
		// The corner radius is 8 px, or less for small rectangles: a 10 px tall bar gets radius 5,
		// which gives fully rounded ends.
		return Math.min(8, Math.min(w, h) / 2f);
	}

	public void FillRoundAlphaRect(int left, int top, int right, int bottom, int alpha) {
		if (m_canvas == null)
			return;
		int alphaOld = m_paint.getAlpha();
		Paint.Style style = m_paint.getStyle();
		m_paint.setAlpha(alpha);
		m_paint.setStyle(Paint.Style.FILL);
		float r = getRoundRadius(right - left, bottom - top);
		m_canvas.drawRoundRect(new RectF(left, top, right, bottom), r, r, m_paint);
		m_paint.setStyle(style);
		m_paint.setAlpha(alphaOld);
	}

	public void FillRoundAlphaRect(CRect rect, int alpha) {
		if (rect == null)
			return;
		FillRoundAlphaRect(rect.left, rect.top, rect.right, rect.bottom, alpha);
	}

	public void DrawRoundRect(CRect rect) {
		if (m_canvas == null || rect == null)
			return;
		Paint.Style style = m_paint.getStyle();
		m_paint.setStyle(Paint.Style.STROKE);
		float r = getRoundRadius(rect.Width(), rect.Height());
		m_canvas.drawRoundRect(new RectF(rect.left, rect.top, rect.right, rect.bottom), r, r, m_paint);
		m_paint.setStyle(style);
	}

	// ------------------------------------------------------------ 圆、扇形、三角
	/** 用当前颜色、指定透明度画圆（按画笔当前样式） */
	public void drawCircle(float cx, float cy, float r, int alpha) {
		if (m_canvas == null)
			return;
		int alphaOld = m_paint.getAlpha();
		m_paint.setAlpha(alpha);
		m_canvas.drawCircle(cx, cy, r, m_paint);
		m_paint.setAlpha(alphaOld);
	}

	/** 在 rect 内画扇形/弧：起始角、扫过角度（度） */
	public void drawArc(CRect rect, float startAngle, float sweepAngle, boolean bUseCenter) {
		if (m_canvas == null || rect == null)
			return;
		m_canvas.drawArc(new RectF(rect.left, rect.top, rect.right, rect.bottom), startAngle, sweepAngle, bUseCenter,
				m_paint);
	}

	public void fillTriangle(float x1, float y1, float x2, float y2, float x3, float y3) {
		if (m_canvas == null)
			return;
		Paint.Style style = m_paint.getStyle();
		m_paint.setStyle(Paint.Style.FILL);
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		m_canvas.drawPath(path, m_paint);
		m_paint.setStyle(style);
	}

	// ------------------------------------------------------------ 图片
	/** 图片左上角画在 (x, y) */
	public void drawImage(Image img, int x, int y, int anchor) {
		drawImage(img, x, y, Align.LEFT);
	}

	/** y 为图片顶边；x 按对齐方式为图片的左边、中线或右边 */
	public void drawImage(Image img, int x, int y, Align align) {
		if (m_canvas == null || img == null || img.bitmap == null)
			return;
		float left = x;
		// Example: for an image 40 wide at x 100, CENTER draws from 80 and RIGHT from 60.
		if (align == Align.CENTER)
			left = x - img.getWidth() / 2f;
		else if (align == Align.RIGHT)
			left = x - img.getWidth();
		m_canvas.drawBitmap(img.bitmap, left, y, null);
	}

	/** 按透明度 alpha 与亮度 nLight（255 为原样）画图片 */
	public void drawImage(Image img, int x, int y, int alpha, int nLight) {
		if (m_canvas == null || img == null || img.bitmap == null)
			return;
		Paint paint = new Paint();
		paint.setAlpha(alpha);
		// nLight scales the RGB channels: 255 gives factor 1.0 (unchanged), 128 about 0.5
		// (darker), above 255 brighter. The alpha channel keeps scale 1, and the paint alpha sets
		// the transparency.
		float fLight = nLight / 255f;
		ColorMatrix cm = new ColorMatrix();
		cm.setScale(fLight, fLight, fLight, 1f);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		m_canvas.drawBitmap(img.bitmap, x, y, paint);
	}

	public void drawBitmap(Bitmap bitmap, float x, float y, int alpha) {
		if (m_canvas == null || bitmap == null)
			return;
		Paint paint = new Paint();
		// A new Paint for each call keeps this alpha out of the shared m_paint.
		paint.setAlpha(alpha);
		m_canvas.drawBitmap(bitmap, x, y, paint);
	}
}
