/*
 * Serves as the application object that, only in the main process, stores the main thread,
 * context, handler and looper in static fields, registers an IM broadcast receiver and starts the
 * IM core and SDK. Any other process that runs this class skips that block, so getInstance and the
 * static getters return null there. pushActivity and popActivity keep an ordered list whose last
 * entry is treated as the top activity. On terminate, on low memory and on every trim call it
 * starts TKPushService again.
 */
package com.jalvirex.sj1.im.fcsc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.im_framework.IMCoreInit;
import com.jalvirex.sj1.im.fcsc.receiver.IMReceiver;
import com.jalvirex.sj1.push.support.TKCallBack;
import com.jalvirex.sj1.push.support.TKPushService;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;
import com.jalvirex.sj1.push.support.utils.AppUtils;

import java.util.ArrayList;

public class IMApplication extends CoreApplication {

    private static final String TAG = IMApplication.class.getSimpleName();

    /**
     * Ordered by push time, so getTopActivity reads the last element; it is used without locking,
     * so callers should stay on one thread.
     */
    private ArrayList<Activity> mActivityList = new ArrayList<>();
    private static int mMainThreadId;
    private static IMApplication sInstance;
    private static Context mContext;
    private static Thread mMainThread;
    private static Handler mMainThreadHandler;
    private static Looper mMainThreadLooper;

    @Override
    public void onCreate() {
        try{
            // A failure in the parent's startup is logged rather than rethrown, so the IM setup
            // below still runs.
            super.onCreate();
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }
        // Each process started for this package creates its own application object; comparing the
        // process name with the package name picks out the main process. A null or empty name
        // skips all IM setup.
        String processName = AppUtils.getProcessName(this,
                android.os.Process.myPid());
        Log.d(TAG, processName);
        // Only initialise IM in the main process
        if (!TextUtils.isEmpty(processName) && processName.equals(getPackageName())) {
            sInstance = this;
            // onCreate runs on the main thread, so initMainContext records that thread and builds
            // a Handler on its looper.
            initMainContext();
            registerReceiver();
            Log.d(TAG, "============================IM init start============================");

            IMCoreInit.getInstance().init(this);
            // Both callbacks only log the outcome, or the error number and text, and nothing here
            // retries.
            TKIMSdkManager.getInstance().init(this, new TKCallBack() {
                @Override
                public void onSuccess() {
                    Log.d(TAG,"主进程上线成功");
                }

                @Override
                public void onError(String error_no, String error_info) {
                    Log.e(TAG,"主进程上线失败 "+error_no+error_info);
                }
            });
            IMCoreInit.getInstance().setLog(true, 4);
            Log.d(TAG, "============================IM init end============================");

        }

    }

    /**
     * 注册接收器
     */
    public void registerReceiver() {
        // Uses the local broadcast manager, so only broadcasts sent within this process reach
        // IMReceiver. A new receiver is made on each call, so calling this twice registers two
        // receivers and delivers each action twice.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IMReceiver imReceiver = new IMReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jalvirex.android.im.receivermessage.action");
        intentFilter.addAction("com.jalvirex.android.im.breakout.action");
        intentFilter.addAction("com.jalvirex.android.im.apply_notify_list_change.action");
        intentFilter.addAction("com.jalvirex.android.im.action.ACTION_CONVERSATION_UPDATE");
        intentFilter.addAction("com.jalvirex.android.im.friend_list_change.action");
        intentFilter.addAction("com.jalvirex.android.im.business_layer_message.action");
        localBroadcastManager.registerReceiver(imReceiver, intentFilter);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static IMApplication getInstance() {
        return sInstance;
    }

    public void pushActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void popActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    public Activity getTopActivity() {
        // Throws IndexOutOfBoundsException when no activity has been pushed.
        return mActivityList.get(mActivityList.size() - 1);
    }

    public void clearActivityStack() {
        // Finishes each listed activity but leaves the list unchanged, because entries are removed
        // only through popActivity.
        for (Activity c: mActivityList) {
            c.finish();
        }
    }

    public ArrayList<Activity> getActivityList() {
        // Returns the live list, so changes the caller makes also change the stack.
        return mActivityList;
    }

    private void initMainContext() {
        mContext = getApplicationContext();
        mMainThread = Thread.currentThread();
        // Process.myTid gives the kernel thread id, which differs from Thread.getId;
        // getMainThreadId widens this int to long.
        mMainThreadId = android.os.Process.myTid();
        // The no-argument Handler binds to the calling thread's looper, which here is the main
        // one.
        mMainThreadHandler = new Handler();
        mMainThreadLooper = getMainLooper();
    }

    public static Context getContext() {
        return mContext;
    }

    public static Thread getMainThread() {
        return mMainThread;
    }

    public static Looper getMainThreadLooper() {
        return mMainThreadLooper;
    }

    public static long getMainThreadId() {
        return mMainThreadId;
    }

    /**
     * Named so as not to clash with Context's own (hidden, API 28+) instance method getMainThreadHandler().
     */
    public static Handler getAppMainThreadHandler() {
        return mMainThreadHandler;
    }
    @Override
    public void onTerminate() {
        ActiveAndroid.dispose();
        Log.d(TAG, "onTerminate");
        clearActivityStack();
        startService(new Intent(mContext, TKPushService.class));
        super.onTerminate();
    }
    @Override
    public void onLowMemory() {
        Log.d(TAG, "onLowMemory");
        super.onLowMemory();
        // mContext is otherwise set only in the main process; setting it here gives the Intent
        // below a context in any process.
        mContext = getApplicationContext();
        startService(new Intent(mContext, TKPushService.class));
    }
    @Override
    public void onTrimMemory(int level) {
        Log.d(TAG, "onTrimMemory");
        super.onTrimMemory(level);
        // Runs for every trim level, mild ones included, so the push service is started again on
        // each call.
        mContext = getApplicationContext();
        startService(new Intent(mContext, TKPushService.class));
    }

}
