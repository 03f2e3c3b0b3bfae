/*
 * A vertical LinearLayout whose computeScroll compares a ScrollView's scroll offset with a top
 * view's position and tells a listener when scrolling reaches that view and when it moves back
 * above it. isFlag makes each callback fire once per crossing rather than on every scroll pass.
 * The scroll view, top view and listener are all set from outside.
 */
package com.zalravel.android.simple.tool.viewallshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class TztViewAllShowLinearLayout extends LinearLayout {
    private View m_vReplaceView;
    private ScrollView m_vAllScrollView;
    /**
     * True until onTopViewShow fires; false until onTopViewGone fires.
     */
    private boolean isFlag = true;
    private TztViewSwitcherListener pTztViewSwitcherListener;

    public TztViewAllShowLinearLayout(Context context) {
        super(context);
        onInit();
    }

    public TztViewAllShowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInit();
    }


    private void onInit() {
        setOrientation(LinearLayout.VERTICAL);
    }


    public View getTopView() {
        return m_vReplaceView;
    }

    public void setTopView(View vTopView) {
        this.m_vReplaceView = vTopView;
    }

    public ScrollView getScrollView() {
        return m_vAllScrollView;
    }

    public void setScrollView(ScrollView m_vAllScrollView) {
        this.m_vAllScrollView = m_vAllScrollView;
    }

    public TztViewSwitcherListener getTztViewSwitcherListener() {
        return pTztViewSwitcherListener;
    }

    public void setTztViewSwitcherListener(TztViewSwitcherListener pTztViewSwitcherListener) {
        this.pTztViewSwitcherListener = pTztViewSwitcherListener;
    }

    @Override
    public void computeScroll() {
        // Stays inert until all three collaborators have been set.
        if (getTopView() != null && getScrollView() != null && getTztViewSwitcherListener() != null) {
            int y = getScrollView().getScrollY();
            if (isFlag) {
                int nTop = getTopView().getTop();
                if (y >= nTop) {
                    getTztViewSwitcherListener().onTopViewShow();
                    isFlag = false;
                }
            }
            if (!isFlag) {
                int nBottom = getTopView().getBottom();
                // Bottom minus height equals the view's top, so hiding uses the same point as
                // showing. The view is hidden once the scroll offset drops below it.
                if (y < (nBottom - getTopView().getHeight())) {
                    getTztViewSwitcherListener().onTopViewGone();
                    isFlag = true;
                }
            }
        }
    }


}
