/*
 * Holds a rectangle plus a screen offset. Width and Height are plain differences and can be
 * negative, and IsRectEmpty counts null or any non-positive size as empty.
 */
package com.zalravel.android.simple.base;

/**
 * 矩形区域（左、上、右、下，右下不含）。xPos/yPos 为该区域在屏幕上的偏移（弹出窗口定位用）。
 */
public class CRect {
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int xPos;
	public int yPos;

	public CRect() {
	}

	public CRect(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * A null source leaves all six fields at 0.
	 */
	public CRect(CRect rect) {
		if (rect != null) {
			left = rect.left;
			top = rect.top;
			right = rect.right;
			bottom = rect.bottom;
			xPos = rect.xPos;
			yPos = rect.yPos;
		}
	}

	public int Width() {
		return right - left;
	}

	public int Height() {
		return bottom - top;
	}

	public boolean PtInRect(int x, int y) {
		// Left and top edges are inside, right and bottom are not; (0,0,10,10) contains (9,9) but
		// not (10,5).
		return x >= left && x < right && y >= top && y < bottom;
	}

	public static boolean IsRectEmpty(CRect rect) {
		return rect == null || rect.Width() <= 0 || rect.Height() <= 0;
	}

	@Override
	public String toString() {
		return "CRect(" + left + "," + top + "," + right + "," + bottom + ")";
	}
}
