package com.zalravel.android.simple.tool.scrollerview;

/**
 * 分页滚动视图(TztScrollerLayout)切换页面时的回调
 */
public interface TztScollerViewChangeListener {
	/** 当前显示第viewIndex页(从0开始) */
	public void OnViewChange(int viewIndex);
}
