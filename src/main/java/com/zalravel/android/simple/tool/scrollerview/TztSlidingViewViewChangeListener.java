/*
 * Callbacks from the sliding menu as its left or right side view opens or closes, each passed that
 * side view.
 */
package com.zalravel.android.simple.tool.scrollerview;

import android.view.View;

/**
 * 侧滑菜单(TztSlindingMenu)左右视图打开、关闭时的回调
 */
public interface TztSlidingViewViewChangeListener {
	public void OnShowLeftView(View vLeftView);

	public void OnCloseLeftView(View vLeftView);

	public void OnShowRightView(View vRightView);

	public void OnCloseRightView(View vRightView);
}
