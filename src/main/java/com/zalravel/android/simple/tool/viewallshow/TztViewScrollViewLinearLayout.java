/*
 * A RelativeLayout that stacks a TztViewAllShowLinearLayout, a ScrollView inside it and a vertical
 * body LinearLayout inside that, giving a sticky-header effect. Callers fill the body with
 * setTopView and onAddViewWithNotTopView. setCopyView adds a separate, initially hidden view
 * pinned to the parent top above the scroll layer. The inner layout's scroll checks call the
 * built-in listener, which shows the copy once scrolling reaches the top view and hides it again
 * when scrolled back. Scroll tracking stays inactive until a top view is set.
 */
package com.zalravel.android.simple.tool.viewallshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class TztViewScrollViewLinearLayout extends RelativeLayout {
    private TztViewAllShowLinearLayout m_vViewAllShowLinearLayout;
    private ScrollView m_vScrollView;
    private LinearLayout m_vBodyLinearLayout;
    private View m_vCopyView;
    /**
     * Does nothing until setCopyView has supplied a view to toggle.
     */
    private TztViewSwitcherListener pTztViewSwitcherListener = new TztViewSwitcherListener() {
        @Override
        public void onTopViewShow() {
            if (m_vCopyView != null) {
                m_vCopyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTopViewGone() {
            if (m_vCopyView != null) {
                m_vCopyView.setVisibility(View.GONE);
            }
        }
    };

    public TztViewScrollViewLinearLayout(Context context) {
        super(context);
        onInit();
    }

    public TztViewScrollViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInit();
    }

    public TztViewScrollViewLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onInit();
    }

    private void onInit() {
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        m_vViewAllShowLinearLayout = new TztViewAllShowLinearLayout(getContext());
        m_vViewAllShowLinearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        m_vScrollView = new ScrollView(m_vViewAllShowLinearLayout.getContext());
        m_vScrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        m_vBodyLinearLayout = new LinearLayout(m_vScrollView.getContext());
        m_vBodyLinearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        m_vBodyLinearLayout.setOrientation(LinearLayout.VERTICAL);
        // The scroll view and listener are wired here, while the tracked top view arrives later
        // through setTopView.
        m_vViewAllShowLinearLayout.setScrollView(m_vScrollView);
        m_vViewAllShowLinearLayout.setTztViewSwitcherListener(pTztViewSwitcherListener);
        m_vScrollView.addView(m_vBodyLinearLayout);
        m_vViewAllShowLinearLayout.addView(m_vScrollView);
        // Added first, so the copy view added later lies on top of the scrolling content.
        this.addView(m_vViewAllShowLinearLayout);
    }

    /**
     * 设置顶部的View
     *
     * @param view
     */
    public void setTopView(View view) {
        if (view != null) {
            // Views are appended to the body in call order. Calling again keeps the earlier view
            // in the body, but only the newest one is tracked.
            m_vBodyLinearLayout.addView(view);
            m_vViewAllShowLinearLayout.setTopView(view);
        }
    }

    /**
     * 复制的View默认是隐藏的
     *
     * @param view
     */
    public void setCopyView(View view) {
        if (view != null) {
            m_vCopyView = view;
            m_vCopyView.setVisibility(View.GONE);
            // Reads the view's existing layout params, so the view must already carry them before
            // this call.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getLayoutParams().width, view.getLayoutParams().height);
            layoutParams.alignWithParent = true;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            m_vCopyView.setLayoutParams(layoutParams);
            this.addView(m_vCopyView);
        }

    }

    /**
     * 添加一个view不能设置为顶部的view
     *
     * @param view
     */
    public void onAddViewWithNotTopView(View view) {
        if (view != null) {
            // Placed in the body like any content, but never tracked for the show and hide
            // callbacks.
            m_vBodyLinearLayout.addView(view);
        }
    }
}
