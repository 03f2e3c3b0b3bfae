/*
 * Drives the video-witness application from one page. onCreate copies the caller's user fields
 * into the shared MemberCache and resolves hostUrl. Each step submits a request to mExecutor
 * through startTask; its reply comes back as a Message on mHandler, and the MessageCallBack in
 * msg.obj (the action classes) calls back into this activity to move on. Queue polling runs on a
 * Timer until an accepted reply, a failure, a cancel or onDestroy stops it. The public flags are
 * shared with the action classes to keep prompts one-time and the server-address request single.
 */
package com.jalvirex.mobile.video.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.video.controller.ApplyVideoController;
import com.jalvirex.mobile.video.requests.ApplyVideoRequest;
import com.jalvirex.mobile.video.requests.CancelQueueRequest;
import com.jalvirex.mobile.video.requests.CheckApplyAcceptedRequest;
import com.jalvirex.mobile.video.requests.GetServerConfigRequest;
import com.jalvirex.mobile.video.requests.GetStaffRequest;
import com.zalronix.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 申请视频见证：查询在线见证人员(501581) → 申请(501570) → 排队轮询是否被接入(501575)
 * → 取视频服务连接串(501585)，结果(result, resultmsg)交回打开本页的网页；排队中可取消(501597)。
 */
public class ApplyVideoActivity extends Activity {

	// 视频见证服务地址（由网页传入）
	public static String hostUrl;

	/**
	 * Set once the server address is requested after acceptance, so it is asked for only once;
	 * cleared when that request fails.
	 */
	public boolean ifQuerySeat = false;
	/**
	 * One-time guards for the error prompts from the staff query and the poll replies; the action
	 * classes set them when they first show a message.
	 */
	public boolean ifGetStaffShow = false;
	public boolean ifQueryQueueShow = false;
	public boolean ifCheckApplyShow = false;
	// 申请状态："0" 排队中，"1" 已被接入
	public String applyFlag = "0";

	private Button mApplyVideo;
	private TextView mStatus;
	private ApplyVideoController mController;
	private MemberCache mCache;

	/**
	 * Set when a poll reply says accepted; from then on, the timer task and
	 * CheckApplyAcceptedAction both stop acting.
	 */
	private boolean mPollingSuccess = false;
	/**
	 * Prevents a second timer from being started while one is scheduled.
	 */
	private boolean mTaskScheduled = false;
	private Timer mPollTimer;
	/**
	 * A cached pool has no thread limit, so a poll slower than the interval overlaps with the next
	 * one.
	 */
	private ExecutorService mExecutor = Executors.newCachedThreadPool();
	/**
	 * An increasing serial number given to each MessageAction; it is incremented under the
	 * startTask lock.
	 */
	private int mTaskSerialNo = 0;

	/**
	 * Bound to the main looper, so every reply callback runs on the UI thread, whichever thread
	 * made the request. Messages whose obj is not a MessageCallBack are ignored.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof CallBack.MessageCallBack) {
				((CallBack.MessageCallBack) msg.obj).handler(ApplyVideoActivity.this, msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Config must be loaded before hostUrl falls back to VIDEO_SERVER_URL below.
		ConfigStore.loadConfig(getApplicationContext());
		setContentView(R.layout.activity_apply_video);

		Intent intent = getIntent();
		mCache = DataCache.getInstance().getCache();
		// The caller's extras go into the shared cache; newParameter reads them back for every
		// request, and a missing extra becomes an empty string there.
		mCache.addCacheItem("user_id", intent.getStringExtra("user_id"));
		mCache.addCacheItem("user_name", intent.getStringExtra("user_name"));
		mCache.addCacheItem("user_type", intent.getStringExtra("user_type"));
		mCache.addCacheItem("org_id", intent.getStringExtra("org_id"));
		mCache.addCacheItem("jsessionid", intent.getStringExtra("jsessionid"));
		// Static, so it is shared by all instances and remains after this page closes.
		hostUrl = intent.getStringExtra("hostUrl");
		if (TextUtils.isEmpty(hostUrl)) {
			hostUrl = ConfigStore.getConfigValue("system", "VIDEO_SERVER_URL");
		}

		mStatus = (TextView) findViewById(R.id.tv_video_status);
		mApplyVideo = (Button) findViewById(R.id.btn_apply_video);
		mController = new ApplyVideoController();
		mController.setContext(this);
		// Clicks on the apply button are routed to the controller.
		mController.register(R.id.btn_apply_video, mApplyVideo);
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so no new polls start. Replies already in flight still reach the
		// handler, where the action classes check isFinishing.
		stopQueuePolling();
		// shutdown lets running requests finish but rejects new ones; startTask catches that
		// rejection and logs it.
		mExecutor.shutdown();
		super.onDestroy();
	}

	public Button getmApplyVideo() {
		return mApplyVideo;
	}

	public void setPollingSuccess(boolean pollingSuccess) {
		mPollingSuccess = pollingSuccess;
	}

	public boolean isPollingSuccess() {
		return mPollingSuccess;
	}

	public void setTaskScheduled(boolean taskScheduled) {
		mTaskScheduled = taskScheduled;
	}

	/**
	 * 查询在线见证人员
	 */
	public void queryStaff() {
		showStatus("正在查询见证人员...");
		startTask(new GetStaffRequest(newParameter()));
	}

	/**
	 * 提交视频见证申请
	 */
	public void applyVideo() {
		startTask(new ApplyVideoRequest(newParameter()));
	}

	/**
	 * 排队中：按配置的间隔轮询是否被见证人员接入
	 */
	public void startQueuePolling() {
		// Repeated calls while polling is active do nothing.
		if (mTaskScheduled) {
			return;
		}
		mTaskScheduled = true;
		// The interval is in milliseconds; zero or negative falls back to 3000, so the first poll
		// runs 3 s after scheduling and then every 3 s.
		long interval = ConfigStore.getIntConfigValue("business", "QUEUE_POLL_INTERVAL");
		if (interval <= 0) {
			interval = 3000;
		}
		mPollTimer = new Timer();
		// The task runs on the Timer's own thread and only hands work to the executor. The check
		// skips polls between an accepted reply and the timer's cancellation.
		mPollTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (!mPollingSuccess) {
					startTask(new CheckApplyAcceptedRequest(newParameter()));
				}
			}
		}, interval, interval);
	}

	public void stopQueuePolling() {
		if (mPollTimer != null) {
			// cancel drops future runs, but a poll already submitted to the executor still
			// completes and reaches the handler.
			mPollTimer.cancel();
			mPollTimer = null;
		}
		// The reset lets startQueuePolling create a new timer later.
		mTaskScheduled = false;
	}

	/**
	 * 已被接入：取视频服务连接串
	 */
	public void getServerConfig() {
		showStatus("见证人员已接入，正在连接视频服务...");
		startTask(new GetServerConfigRequest(newParameter()));
	}

	/**
	 * 取消排队，结果交回页面
	 */
	public void cancelQueueRequest() {
		// Polling stops first so that no poll follows the cancel request. The result "-2" is set,
		// but this method does not finish the page.
		stopQueuePolling();
		startTask(new CancelQueueRequest(newParameter()));
		Intent intent = new Intent();
		intent.putExtra("result", "-2");
		intent.putExtra("resultmsg", "已取消排队");
		setResult(RESULT_OK, intent);
	}

	/**
	 * Used on success with ("0", conn_str) from GetServerConfigAction. RESULT_OK is set whatever
	 * the result string, and the caller tells outcomes apart by result.
	 */
	public void finishWithResult(String result, String resultMsg) {
		stopQueuePolling();
		Intent intent = new Intent();
		intent.putExtra("result", result);
		intent.putExtra("resultmsg", resultMsg);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void showQueueing() {
		mApplyVideo.setBackgroundResource(R.color.video_apply_btn_color);
		mApplyVideo.setText("取消排队");
		mApplyVideo.setClickable(true);
		showStatus("正在排队，等待见证人员接入...");
	}

	/**
	 * Every failure path stops polling and resets the button to its apply state, so the user can
	 * start again.
	 */
	public void showApplyFailed(String msg) {
		stopQueuePolling();
		mApplyVideo.setBackgroundResource(R.color.video_apply_btn_color);
		mApplyVideo.setText("申请视频见证");
		mApplyVideo.setClickable(true);
		showStatus(msg);
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showStatus(String msg) {
		mStatus.setText(msg);
	}

	private Parameter newParameter() {
		Parameter param = new Parameter();
		// The same five keys are sent with every request.
		String[] keys = { "user_id", "user_name", "user_type", "org_id", "jsessionid" };
		for (String key : keys) {
			Object value = mCache.getCacheItem(key);
			param.addParameter(key, value == null ? "" : value.toString());
		}
		return param;
	}

	/**
	 * synchronized because both the UI thread and the Timer thread call it, which keeps each
	 * serial number distinct.
	 */
	private synchronized void startTask(final CallBack.SchedulerCallBack task) {
		final MessageAction action = new MessageAction(mHandler, ++mTaskSerialNo);
		try {
			mExecutor.execute(new Runnable() {
				@Override
				public void run() {
					// The request runs on a pool thread and reports through the action, which
					// delivers to mHandler.
					task.handler(action);
				}
			});
		} catch (Exception e) {
			// A rejected submit, such as after shutdown in onDestroy, is only logged, and that
			// step simply does not run.
			Logger.info(ApplyVideoActivity.class, "任务未执行", e);
		}
	}
}
