/*
 * Wires the video-application button to a click handler. A click either cancels the current queue
 * entry and closes the screen, or starts a new application: it resets the activity's polling
 * flags, queries staff and greys out the button. register must run for the button before any click
 * arrives. onClick fetches the hosting ApplyVideoActivity from getContext on every click.
 */
package com.jalvirex.mobile.video.controller;

import android.view.View;
import android.widget.Button;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

/**
 * 申请视频用户控制
 */
public class ApplyVideoController extends ListenerControllerAdapter implements View.OnClickListener {

	private MemberCache mCache;
	
	private ApplyVideoActivity mActivity;
	
	public ApplyVideoController(){
		mCache = DataCache.getInstance().getCache();
	}
	
	@Override
	public void register(int type, View view) {
		switch ( type ) {
			// 视频申请按钮
			case R.id.btn_apply_video:
				view.setOnClickListener(this);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		mActivity = (ApplyVideoActivity) getContext();
		if( view.getId() == Utilities.getResourceID(mActivity, "id", "btn_apply_video") ){
			Button btnApplay = (Button) view;
			// The button's own label holds the state: while queued it reads 取消排队, so a click
			// cancels and finishes instead of applying again.
			if(btnApplay.getText().toString().equals("取消排队")){
				mActivity.cancelQueueRequest();
				mActivity.finish();
			} else {
				// Clears all four show/query flags before queryStaff, so the new application
				// starts a fresh polling cycle.
				mActivity.ifQuerySeat = false;
				mActivity.ifGetStaffShow = false;
				mActivity.ifQueryQueueShow = false;
				mActivity.ifCheckApplyShow = false;
				mActivity.applyFlag = "0";//默认排队状态
				mActivity.queryStaff();
				mActivity.setPollingSuccess(false);
				mActivity.setTaskScheduled(false);
				//按钮置灰
				mActivity.getmApplyVideo().setBackgroundResource(
						Utilities.getResourceID(mActivity, "color", "global_dislable_fontcolor"));
				mActivity.getmApplyVideo().setText("正在申请视频见证...");
				// Made unclickable so a second tap cannot start another application while this one
				// is pending.
				mActivity.getmApplyVideo().setClickable(false);
			}
		}
	}

}
