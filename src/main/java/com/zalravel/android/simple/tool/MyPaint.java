/*
 * Paint preset with anti-aliasing and FILL style; Graphics uses it as its shared paint.
 */
package com.zalravel.android.simple.tool;

import android.graphics.Paint;

/**
 * Graphics 使用的画笔：防锯齿、实心填充，新建即为无渐变的初始状态。
 */
public class MyPaint extends Paint {
	public MyPaint() {
		super(Paint.ANTI_ALIAS_FLAG);
		setStyle(Paint.Style.FILL);
	}
}
