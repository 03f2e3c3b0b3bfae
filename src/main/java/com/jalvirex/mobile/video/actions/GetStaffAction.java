/*
 * Handles the online-staff reply. A positive count in the flag field submits the application; zero
 * or an unparsable value reports that nobody is online. Server and network errors are shown only
 * once, guarded by ifGetStaffShow.
 */
package com.jalvirex.mobile.video.actions;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;

/**
 * 查询坐席状态（501581）的结果处理：有在线见证人员时提交视频申请
 */
public class GetStaffAction {

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, Message msg) {
				ApplyVideoActivity activity = (ApplyVideoActivity) context;
				if (activity.isFinishing()) {
					return;
				}
				Bundle data = msg.getData();
				switch (msg.what) {
				case 0:
					// flag: 在线见证人员数
					int staff = 0;
					try {
						// A missing flag (null) or a non-number throws and is read as 0; " 2 "
						// parses as 2 after trim.
						staff = Integer.parseInt(data.getString("flag").trim());
					} catch (Exception e) {
						staff = 0;
					}
					if (staff > 0) {
						activity.applyVideo();
					} else {
						activity.showApplyFailed("当前没有在线的见证人员，请稍后再试");
					}
					break;
				case 1:
					// This handler does not clear ifGetStaffShow, so later error replies on the
					// same page show nothing.
					if (!activity.ifGetStaffShow) {
						activity.ifGetStaffShow = true;
						activity.showApplyFailed(data.getString("msg") + "(" + data.getString("error_code") + ")");
					}
					break;
				default:
					if (!activity.ifGetStaffShow) {
						activity.ifGetStaffShow = true;
						activity.showApplyFailed("查询见证人员失败，请检查网络");
					}
					break;
				}
			}
		};
	}
}
