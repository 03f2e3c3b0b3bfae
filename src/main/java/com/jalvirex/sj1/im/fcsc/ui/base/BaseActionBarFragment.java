/*
 * Fragment version of the action bar activity. The bar layout is inflated once and kept in
 * mRootView, the subclass view goes into its content area, and the bar is set up through
 * onInitActionBar. Later view creations reuse the same root.
 */
package com.jalvirex.sj1.im.fcsc.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvirex.sj1.im.fcsc.R;

public abstract class BaseActionBarFragment extends BaseTemplateFragment {

    protected ViewGroup mRootView;

    private ActionBarHelper mActionBarHelper;

    protected FrameLayout mContentView;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // On reuse, the old root is detached from its former parent so it can be returned again.
        // The content view is not rebuilt and onInitActionBar is not run again.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = (ViewGroup) inflater.inflate(R.layout.activity_action_bar, container, false);
            assignViews(mRootView);
            mContentView.addView(onCreateContentView(container, bundle));
            onInitActionBar(getActionBarHelper());
        }
        return mRootView;
    }

    private void assignViews(ViewGroup mRootView) {
        mContentView = (FrameLayout) mRootView.findViewById(R.id.content_area);
    }

    protected abstract View onCreateContentView(ViewGroup container, Bundle savedInstanceState);

    protected synchronized ActionBarHelper getActionBarHelper() {
        if (mActionBarHelper == null) {
            // Unlike the activity, this sets no default left click listener. It must run only
            // after mRootView exists.
            mActionBarHelper = new ActionBarHelper(mRootView);
        }
        return mActionBarHelper;
    }

    protected abstract void onInitActionBar(ActionBarHelper actionBarHelper);

    public ViewGroup getRootView() {
        return mRootView;
    }

    public FrameLayout getContentView() {
        return mContentView;
    }
}
