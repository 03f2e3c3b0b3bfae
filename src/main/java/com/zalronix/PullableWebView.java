/*
 * Answers both Pullable checks from the scroll state of the WebView returned by getCurWebView().
 * Pull-down is allowed only at scroll offset zero. Pull-up is allowed once the view height plus
 * the scroll offset reaches the scaled content height. The two-argument constructor keeps the
 * layout, whose fields canPullUp only logs; with the one-argument constructor the layout stays
 * null and those logs are skipped.
 */
package com.zalronix;

import android.content.Context;
import android.webkit.WebView;

import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;

public class PullableWebView extends DycyWebView implements Pullable
{
    protected static final boolean Debug = true;
    protected static final String TAG = "PullableWebView";

    private TztNewWebLayout mWebLayoutBase;
    
    public PullableWebView(Context context)
    {
        super(context);
    }
    public PullableWebView(TztNewWebLayout weblayoutbase,Context context)
    {
        super(weblayoutbase,context);
        this.mWebLayoutBase=weblayoutbase;
    }
    
    @Override
    public boolean canPullDown()
    {
    	LogUtil.i(TAG, "canPullDown y:" +getCurWebView().getScrollY());
        // Any positive offset means the page is scrolled away from the top, so pull-down is
        // refused.
        if (getCurWebView().getScrollY() == 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean canPullUp()
    {
    	if (mWebLayoutBase != null)
    	{
    		LogUtil.i(TAG, "canPullUp mScrollLayout:" +mWebLayoutBase.mScrollLayout);
    		LogUtil.i(TAG, "canPullUp mScrollView:" +mWebLayoutBase.mScrollView);
    		LogUtil.i(TAG, "canPullUp bHaveScoll:" +mWebLayoutBase.bHaveScoll);
    	}
    	LogUtil.i(TAG, "canPullUp y:" +getCurWebView().getScrollY());
    	LogUtil.i(TAG, "canPullUp ContentHeight:" +getCurWebView().getContentHeight());
    	LogUtil.i(TAG, "canPullUp Scale:" +getCurWebView().getScale());
    	LogUtil.i(TAG, "canPullUp height:" +getCurWebView().getHeight());
    	LogUtil.i(TAG, "canPullUp MeasuredHeight:" +getCurWebView().getMeasuredHeight());
        // For example, height 800 and scroll 1200 give 2000; content height 1000 at scale 2.0 also
        // gives 2000, so pull-up is allowed.
        WebView mWebView = getCurWebView(); 
        // At the bottom once the visible area reaches the end of the scaled content
        if (mWebView.getHeight() + mWebView.getScrollY() >=  (mWebView.getContentHeight() * mWebView.getScale()))
            return true;
        else
            return false;
    }
}
