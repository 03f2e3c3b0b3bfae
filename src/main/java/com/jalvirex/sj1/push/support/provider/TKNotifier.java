/*
 * Turns incoming push messages into system notifications and plays a short alert for each.
 * notifyNewPushMsg queues every message on a single-thread executor. On that thread
 * sendNotification builds and posts one notification per conversation, then notifyOnNewMsg
 * vibrates and plays the default notification sound, at most once per second. The notification ID
 * comes from the local friend ID of the message target, so clear cancels exactly what
 * sendNotification posted for that target. A lazily created singleton keeps the first context, the
 * text table chosen by locale and the counters; the ringtone is cached in a static field until
 * stop clears it.
 */
package com.jalvirex.sj1.push.support.provider;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.bean.message.RichtxtMessageBean;
import com.jalvirex.android.im_framework.bean.message.SmsMessageBean;
import com.jalvirex.android.im_framework.bean.message.TemplateMessageBean;
import com.jalvirex.android.im_framework.utils.MemoryCachUtils;
import com.jalvirex.sj1.push.support.NotificationClickListener;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TKNotifier {

    /**
     * Created on the first getInstance call; later calls return it whatever context they pass.
     */
    private static TKNotifier instance;

    private static final String TAG = "notify";

    /**
     * Looked up lazily in notifyOnNewMsg; stop releases it so the next alert looks it up again.
     */
    private static Ringtone ringtone = null;
    private AudioManager audioManager;
    private Vibrator vibrator;
    private Context appContext;
    /**
     * Milliseconds of the last alert that passed the throttle; it starts at 0, so the first call
     * always passes the one-second check.
     */
    private long lastNotifiyTime;
    private String appName;
    private String packageName;
    private String[] msgs;
    /**
     * Small-icon resource ID; 0 means none was set and the app icon is used instead.
     */
    private int icon;
    /**
     * Distinct target IDs counted by sendNotification; this set and notificationNum are cleared
     * only by resetNotificationCount.
     */
    private HashSet<String> fromUsers = new HashSet<String>();
    private int notificationNum = 0;
    private final NotificationManager notificationManager;
    /**
     * One worker thread, so queued messages are handled one at a time in submission order.
     */
    private ExecutorService newMsgQueue = Executors.newSingleThreadExecutor();

    /**
     * One table is picked by language in the constructor; index 0 is appended to the sender's
     * nickname to form the ticker.
     */
    private final static String[] msg_eng = {
            "sent a message", "sent a picture", "sent a voice",
            "sent location message", "sent a video", "sent a file",
            "%1 contacts sent %2 messages"
    };

    private final static String[] msg_ch = {
            "发来一条消息", "发来一张图片", "发来一段语音",
            "发来位置信息", "发来一个视频", "发来一个文件",
            "%1个联系人发来%2条消息"
    };
    private NotificationClickListener mNotificationClickListener;

    private TKNotifier(Context context) {
        appContext = context;
        notificationManager = (NotificationManager) appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A label resource of 0 means there is no string resource to look up, so an empty name is
        // kept rather than calling getString with 0.
        if (appContext.getApplicationInfo().labelRes == 0) {
            appName = "";
        } else {
            appName = appContext.getString(appContext.getApplicationInfo().labelRes);
        }
        packageName = appContext.getApplicationInfo().packageName;
        // The language is read only here, so a locale change after creation keeps the earlier
        // table.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            msgs = msg_ch;
        } else {
            msgs = msg_eng;
        }

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized TKNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new TKNotifier(context);
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * Also drops the cached ringtone, so the next alert fetches a fresh one.
     */
    public void stop() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    public void onDestroy() {
        stop();
        resetNotificationCount();
    }

    /**
     * Resets only the counters; posted notifications stay until clear or clearAll.
     */
    public void resetNotificationCount() {
        notificationNum = 0;
        fromUsers.clear();
    }

    /**
     * Returns at once; the message is handled later on the queue thread, so this can be called
     * from any thread.
     */
    public void notifyNewPushMsg(final MessageBean messageBean) {
        newMsgQueue.submit(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "jalvirex push app is not running, sending notification");

                sendNotification(messageBean);

                notifyOnNewMsg();
            }
        });
    }

    /**
     * Any exception while building or posting is printed and the message gets no notification,
     * while notifyOnNewMsg still runs afterwards.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void sendNotification(MessageBean message) {
        String nickName = message.getMsgTargetNickName();
        try {
            String summary = "";
            String tickerText = nickName + " " + msgs[0];
            // The long friend ID is narrowed to int; clear does the same conversion so the IDs
            // match and a newer message replaces the older notification.
            int notifyID = (int) IMService.getInstance().getLocalFriendId(message.getMsgTargetId());
            MessageBean.Type type = message.getType();
            // Rich text with a non-empty latestMsg takes this text branch; only rich text without
            // it reaches the richtxt branch below. For txt the summary stays empty unless
            // latestMsg is set.
            if (type == MessageBean.Type.txt || (type == MessageBean.Type.richtxt
                    && !TextUtils.isEmpty((String) message.getExtAttrs().get("latestMsg")))
                    || type == MessageBean.Type.singlerichtxt) {
                Hashtable<String, Object> attributes = message.getExtAttrs();
                String latestMsg = (String) attributes.get("latestMsg");
                if (!TextUtils.isEmpty(latestMsg)) {
                    summary = latestMsg;
                }
            } else if (type == MessageBean.Type.image) {
                // Media types get a fixed bracketed Chinese label whatever the locale.
                summary = "[图片]";
            } else if (type == MessageBean.Type.voice) {
                summary = "[语音]";
            } else if (type == MessageBean.Type.location) {
                summary = "[位置]";
            } else if (type == MessageBean.Type.file) {
                summary = "[文件]";
            } else if (type == MessageBean.Type.video) {
                summary = "[视频]";
            } else if (type == MessageBean.Type.sms) {
                SmsMessageBean smsMessageBean = (SmsMessageBean) message;
                summary = smsMessageBean.getTitle();
            } else if (type == MessageBean.Type.richtxt) {
                RichtxtMessageBean richtxtMessageBean = (RichtxtMessageBean) message;
                // Only the first item supplies the title; an empty list throws and the catch drops
                // the notification.
                RichtxtMessageBean.RichtxtItem richtxtItem =
                        richtxtMessageBean.getList().get(0);
                summary = richtxtItem.getTitle();
            } else if (type == MessageBean.Type.templatetxt) {
                TemplateMessageBean templateMessageBean = (TemplateMessageBean) message;
                TemplateMessageBean.TemplateItem templateItem =
                        templateMessageBean.getList().get(0);
                summary = templateItem.getTitle();
            }
            PackageManager packageManager = appContext.getPackageManager();
            // This local label shadows the appName field and becomes the content title.
            String appName = (String) packageManager.getApplicationLabel(appContext.getApplicationInfo());
            Log.d(TAG, "应用的包名是：" + packageName);
            Intent launcherIntent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
            launcherIntent.putExtra("launcher_message_bean", message);
            launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            // A listener that returns a non-null Intent replaces the launcher intent; null keeps
            // the default.
            if (mNotificationClickListener != null) {
                Intent notificationClickIntent = mNotificationClickListener.onNotificationClick(message);
                if (notificationClickIntent != null) {
                    launcherIntent = notificationClickIntent;
                }
            }
            // Using notifyID as the request code gives each target its own PendingIntent, and
            // FLAG_CANCEL_CURRENT replaces the earlier one so the extra carries the newest
            // message.
            PendingIntent pendingintent = PendingIntent.getActivity(appContext, notifyID, launcherIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            notificationNum++;
            fromUsers.add(message.getMsgTargetId());
            String contentText = summary;

            Notification.Builder builder = new Notification.Builder(appContext)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true);
            builder.setTicker(tickerText);
            builder.setContentTitle(appName);
            builder.setContentText(contentText);
            builder.setContentIntent(pendingintent);
            // The custom icon is also stored under launcher_small_icon in the memory cache, only
            // when no entry exists there yet.
            if(icon != 0){
                builder.setSmallIcon(icon);
                if(MemoryCachUtils.getObjectData("launcher_small_icon") == null){
                    MemoryCachUtils.saveObjectData("launcher_small_icon", icon);
                }
            }else{
                builder.setSmallIcon(appContext.getApplicationInfo().icon);
            }

            // The large icon is the app icon whether or not setSmallIcon was called.
            builder.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(),
                    appContext.getApplicationInfo().icon));
            Notification notification = builder.build();
            notificationManager.notify(notifyID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies to notifications built after this call; 0 reverts to the app icon.
     */
    public void setSmallIcon(int icon) {
        this.icon = icon;
    }

    public void clearAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    public void clear(String msgTargetId) {
        int notifyID = (int) IMService.getInstance().getLocalFriendId(msgTargetId);
        notificationManager.cancel(notifyID);
    }


    /**
     * 收到消息时的震动提示
     */
    private void notifyOnNewMsg() {
        try {
            // With an alert played at T, a call at T+600 ms returns here, and one at T+1200 ms
            // plays because the skipped call left lastNotifiyTime at T.
            if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
                // received new messages within 1 second, skip play ringtone
                return;
            }

            lastNotifiyTime = System.currentTimeMillis();

            // 判断是否处于静音模式
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                Log.e(TAG, "in slient mode now");

            } else {

                // Wait 0 ms, vibrate 180 ms, pause 80 ms, vibrate 120 ms; repeat index -1 plays
                // the pattern once.
                long[] pattern = new long[]{0, 180, 80, 120};
                vibrator.vibrate(pattern, -1);

                String manufacturer = android.os.Build.MANUFACTURER;
                if (ringtone == null) {
                    Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    ringtone = RingtoneManager.getRingtone(appContext, notificationUri);
                    // With no ringtone found the method ends after vibrating, and the next alert
                    // tries the lookup again.
                    if (ringtone == null) {
                        Log.d(TAG, "cant find ringtone at:" + notificationUri.getPath());
                        return;
                    }
                }
                // A sound that is still playing is not restarted.
                if (ringtone.isPlaying() == false) {
                    ringtone.play();
                    // on samsung devices, stop the ringtone after 3s if it is still playing
                    if (manufacturer != null && manufacturer.toLowerCase().contains("samsung")) {
                        Thread ctlThread = new Thread() {
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                    if (ringtone.isPlaying()) {
                                        ringtone.stop();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        ctlThread.run();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consulted in sendNotification for each message posted after this call.
     */
    public void setOnNotificationClickListener(NotificationClickListener notificationClickListener) {
        this.mNotificationClickListener = notificationClickListener;
    }

    public NotificationClickListener getNotificationClickListener() {
        return mNotificationClickListener;
    }
}
