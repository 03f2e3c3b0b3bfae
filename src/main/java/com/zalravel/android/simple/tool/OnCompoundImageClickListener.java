/*
 * Abstract class rather than an interface, so an anonymous subclass can leave either callback as a
 * no-op.
 */
package com.zalravel.android.simple.tool;

/**
 * 编辑框左、右图标的点击回调（tztEditText.setOnCompoundImageClickListener）。
 * 两个方法都有空实现，调用方只覆盖需要的一个。
 */
public abstract class OnCompoundImageClickListener {
	public void OnClickLeftImage() {
	}

	public void OnClickRightImage() {
	}
}
