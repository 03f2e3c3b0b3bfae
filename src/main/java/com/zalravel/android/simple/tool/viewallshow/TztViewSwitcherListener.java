package com.zalravel.android.simple.tool.viewallshow;

/**
 * Callbacks fired when scrolling reaches a tracked top view and when it scrolls back above it.
 */
public interface TztViewSwitcherListener {

    /**
     * 显示回调
     */
    public void onTopViewShow();

    /**
     * 隐藏回调
     */
    public void onTopViewGone();
}
