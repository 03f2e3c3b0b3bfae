/*
 * Builds each screen inside one shared frame. onCreate inflates the bar layout as the real window
 * content, sizes a status bar spacer, then passes a lazily built ActionBarHelper to the subclass's
 * onInitActionBar. All three setContentView overloads are redirected into the frame's content
 * area, so subclass layouts sit below the bar instead of replacing it.
 */
package com.jalvirex.sj1.im.fcsc.ui.base;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvirex.sj1.im.fcsc.R;
import com.jalvirex.sj1.im.fcsc.utils.ThemeChangeUtil;
import com.jalvirex.sj1.push.support.AppConstant;

public abstract class BaseActionBarActivity extends BaseTemplateActivity {

	protected ViewGroup mRootView;

	private ActionBarHelper mActionBarHelper;
	protected FrameLayout mContentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both calls must run before any content is set on the window, because
		// requestWindowFeature throws once content exists.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//全局竖屏
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
		super.onCreate(savedInstanceState);

		mRootView = (ViewGroup) View.inflate(this, R.layout.activity_action_bar, null);
		// Calls the superclass method directly, because the overrides below would put the root
		// inside its own content area.
		super.setContentView(mRootView);
		initActionBar();
		onInitActionBar(getActionBarHelper());
	}

	private void initActionBar() {
		// From KitKat on, the status bar is made translucent and window content extends under it.
		// The spacer is therefore shown at status bar height to keep the bar below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout linear_bar = (LinearLayout) mRootView.findViewById(R.id.linear_bar);
			linear_bar.setVisibility(View.VISIBLE);
			/**
			 * 获取状态栏高度
			 */
			int statusHeight = ThemeChangeUtil.getStatusBarHeight(getApplicationContext());
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
			params.height = statusHeight;
			if (!TextUtils.isEmpty(AppConstant.ACTIONBAR_COLOR)) {
				linear_bar.setBackgroundColor(Color.parseColor(AppConstant.ACTIONBAR_COLOR));
			}
			// Setting the params back on the view requests a new layout, so the changed height
			// takes effect.
			linear_bar.setLayoutParams(params);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// View.inflate with no parent drops the layout root's own layout params, so the view gets
		// the content area's default params instead.
		setContentView(View.inflate(this, layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, null);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// This needs mRootView, so subclasses may set content only after super.onCreate. Each call
		// removes the previous content, so the last call wins.
		mContentView = (FrameLayout) mRootView.findViewById(R.id.content_area);
		mContentView.removeAllViews();
		if (params == null) {
			mContentView.addView(view);
		} else {
			mContentView.addView(view, params);
		}
	}

	
	protected ActionBarHelper getActionBarHelper() {
		if (mActionBarHelper == null) {
			mActionBarHelper = new ActionBarHelper(mRootView);
			// Default back behaviour: the left button finishes the activity. Subclasses may
			// replace this listener in onInitActionBar.
			mActionBarHelper.setOnLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		return mActionBarHelper;
	}

	protected abstract void onInitActionBar(ActionBarHelper actionBarHelper);
}
