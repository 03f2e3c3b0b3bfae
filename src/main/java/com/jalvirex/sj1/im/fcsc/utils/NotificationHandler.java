/*
 * Builds and posts status-bar notifications for incoming IM messages, and decides which screen a
 * tap on one opens. A message enters through displayNotificationBar(Context, MessageBean,
 * boolean), which calls the four-argument overload; that overload picks the ticker text by message
 * type and the target Intent by chat type, channel and the JSON ext field. It then hands both to
 * the six-argument overload, which builds and posts the Notification. The notification id comes
 * from the local friend id of the message target, so clear(String) recomputes the same id to
 * cancel that notification. onNotificationClick resolves a tap target separately from the ext
 * JSON's stateActionType and hands "custom" actions to the listener set by
 * setOnNotificationClickListener.
 */
package com.jalvirex.sj1.im.fcsc.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.jalvirex.android.im_framework.IMCoreInit;
import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.bean.message.MessageBean.Type;
import com.jalvirex.android.im_framework.bean.message.RichtxtMessageBean;
import com.jalvirex.android.im_framework.bean.message.SmsMessageBean;
import com.jalvirex.android.im_framework.bean.message.TemplateMessageBean;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.sj1.im.fcsc.IMApplication;
import com.jalvirex.sj1.im.fcsc.MainActivity;
import com.jalvirex.sj1.im.fcsc.R;
import com.jalvirex.sj1.im.fcsc.ui.activity.ChatRoomActivity;
import com.jalvirex.sj1.im.fcsc.ui.activity.NotifyMessageActivity;
import com.jalvirex.sj1.im.fcsc.ui.activity.OnNotificationClickListener;
import com.jalvirex.sj1.im.fcsc.ui.activity.WebViewActivity;
import com.jalvirex.sj1.push.support.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implement general notification-bar-operations for a service
 *
 */
@SuppressWarnings("deprecation")
public class NotificationHandler {

	/**
	 * Log tag passed to LogUtils by the error and debug paths below.
	 */
	private static final String TAG = NotificationHandler.class.getSimpleName();

	/**
	 * Used to build every Intent and PendingIntent and to query the package manager.
	 */
	private Context mContext;
	/**
	 * Fetched once from mContext in the constructor; every notify and cancel call goes through it.
	 */
	private NotificationManager manger;
	/**
	 * Lazily created by getInstance; the constructor is public, so callers that bypass getInstance
	 * get separate instances.
	 */
	private static NotificationHandler instance;
	/**
	 * Only consulted for the "custom" action type in analysisJsonExtVersion2; while it is null
	 * those taps open NotifyMessageActivity.
	 */
	private OnNotificationClickListener mOnNotificationClickListener;

	public NotificationHandler(Context context) {
		// The framework context is overwritten by the argument on the next line, so context must
		// be non-null or getSystemService throws.
		mContext = IMCoreInit.getInstance().getContext();
		mContext = context;
		manger = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Synchronized so concurrent first calls create one instance; on later calls the context
	 * argument is ignored and the first instance is returned.
	 */
	public static synchronized NotificationHandler getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationHandler(context);
			return instance;
		} else {
			return instance;
		}
	}

	/**
	 * Convenience entry that always enables both sound and vibration; the context only fills
	 * mContext when mContext is null.
	 */
	public void displayNotificationBar(Context context, MessageBean message,
			boolean showDetail) {
		if (mContext == null) {
			mContext = context;
		}
		displayNotificationBar(message, showDetail, true, true);
	}

	/**
	 * @param message
	 * @param showDetail
	 * @param isVibrate
	 *            是否设置震动
	 * @param isSound
	 *            是否设置声音
	 */
	@Deprecated
	public void displayNotificationBar(MessageBean message,
			boolean showDetail, boolean isSound, boolean isVibrate) {
		// Stays null unless a branch below assigns it; a null intent falls back to
		// NotifyMessageActivity before posting.
		Intent intent = null;
		// Ticker used when showDetail is false or the message type matches none of the branches
		// below.
		String ticker = "您有一条新消息";
        Type type = message.getType();
        // Video and audio calls post no notification: they restart the current top activity's
        // class. FLAG_ACTIVITY_NEW_TASK is required because mContext need not be an Activity.
        if (type == Type.video_chat || type == Type.audio_chat){
            intent = new Intent(mContext, IMApplication.getInstance().getTopActivity().getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            String chatTargetId = message.getMsgTargetId();
            final PackageManager pm = mContext.getPackageManager();
            final ApplicationInfo ai = mContext.getApplicationInfo();
            String appName = (String) pm.getApplicationLabel(ai);
            long localFriendId = IMService.getInstance().getLocalFriendId(chatTargetId);
            // The narrowing cast keeps the low 32 bits, so 4294967297L becomes id 1; clear()
            // derives the id the same way, so the two stay in step.
            int id = (int) localFriendId;
            if (showDetail) {
                // 指定内容
                if (type == Type.txt || (type == Type.richtxt
                        && !TextUtils.isEmpty((String) message.getExtAttrs().get("latestMsg")))
                        || type == Type.singlerichtxt) {
                    // A richtxt message reaches this branch only when latestMsg is non-empty;
                    // otherwise it falls through to the first item's title further down. txt and
                    // singlerichtxt take latestMsg even when it is absent, which gives a null
                    // ticker.
                    ticker = (String) message.getExtAttrs().get("latestMsg");
                } else if (type == Type.image) {
                    ticker = "[图片]";
                } else if (type == Type.voice) {
                    ticker = "[语音]";
                } else if (type == Type.location) {
                    ticker = "[位置]";
                } else if (type == Type.file) {
                    ticker = "[文件]";
                } else if (type == Type.video) {
                    ticker = "[视频]";
                } else if (type == Type.sms) {
                    SmsMessageBean smsMessage = (SmsMessageBean) message;
                    ticker = smsMessage.getTitle();
                } else if (type == Type.richtxt) {
                    RichtxtMessageBean richtxtMessage = (RichtxtMessageBean) message;
                    // Assumes a non-empty item list; get(0) on an empty list throws
                    // IndexOutOfBoundsException, and the same applies to templatetxt.
                    ticker = richtxtMessage.getList().get(0).getTitle();
                } else if (type == Type.templatetxt) {
                    TemplateMessageBean sdkMessage = (TemplateMessageBean) message;
                    ticker = sdkMessage.getList().get(0).getTitle();
                }
            }

            // Only one-to-one chat messages get a specific target; every other chat type ends on
            // the NotifyMessageActivity fallback.
            if (message.getChatType() == MessageBean.ChatType.chat) {
                // A live process routes by channel; otherwise the launcher intent restarts the app
                // from its entry screen.
                if (AppUtils.isAppAlive(mContext, mContext.getPackageName())) {
                    // equals is called on the channel, so a null channel throws
                    // NullPointerException here.
                    if (message.getChannel().equals("push")) {
                        String ext = message.getExt();
                        try {
                            // This path reads the snake_case keys (state_action_type,
                            // state_action_value), the same format analysisJsonExtVersion1 parses.
                            JSONObject jsonExt = new JSONObject(ext);
                            String stateActionType = jsonExt
                                    .optString("state_action_type");
                            String linkUrl;
                            if ("url".equals(stateActionType)
                                    || "pageview".equals(stateActionType)) {
                                linkUrl = "";
                                JSONObject stateActionValue = new JSONObject(
                                        jsonExt.optString("state_action_value"));
                                intent = new Intent(mContext, WebViewActivity.class);

                                if ("url".equals(stateActionType)) {
                                    // state_action_value 为连接的时候，格式
                                    // {"url":"http://www.baidu.com","title":"配置测试号"}
                                    linkUrl = stateActionValue.optString("url");
                                } else if ("pageview".equals(stateActionType)) {
                                    // state_action_value 为客户端 pageview 的时候，格式
                                    // {"gemeInfo":"","title":"","pageview":"default","forceLogin":"","keyCode":"","args":""}
                                    linkUrl = stateActionValue.optString("pageview");
                                }

                                // Extras are added only for a non-empty link, so a blank url or
                                // pageview still opens WebViewActivity, just without linkUrl or a
                                // title.
                                if (!TextUtils.isEmpty(linkUrl)) {
                                    intent.putExtra("linkUrl", linkUrl);
                                    intent.putExtra("WebViewTitle", stateActionValue.optString("title"));
                                }
                            } else {
                                intent = new Intent(mContext, NotifyMessageActivity.class);
                            }
                        } catch (JSONException e) {
                            // If parsing fails before the intent is assigned, intent is still null
                            // and the fallback below supplies NotifyMessageActivity.
                            e.printStackTrace();
                        }
                    } else {
                        // chatType 1 is the same extra onNotificationClick puts for non-push chat
                        // messages.
                        intent = new Intent(mContext, ChatRoomActivity.class);
                        intent.putExtra("chatType", 1);
                    }
                } else {
                    // 应用已经被杀死，重新启动
                    LogUtils.d(TAG, "应用已经被杀死，重新启动");
                    intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
                    // setFlags replaces any flags on the launch intent; RESET_TASK_IF_NEEDED
                    // brings the app's task back to its root state.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }
            }
            if (intent == null) {
                intent = new Intent(mContext, NotifyMessageActivity.class);
            }
            // The target id is attached to whichever intent was chosen, so the opened screen knows
            // the conversation.
            if (!TextUtils.isEmpty(chatTargetId)) {
                if (intent != null)
                    intent.putExtra("msgTargetId", chatTargetId);
            }

            displayNotificationBar(id, appName, ticker, intent, isSound,
                    isVibrate);
        }
	}

	/**
	 * @param id
	 *            通知栏ID
	 * @param appName
	 *            消息通知栏标题
	 * @param ticker
	 *            通知栏的 ticker
	 * @param intent
	 *            点击跳转的 intent
	 * @param isSound
	 *            是否设置声音
	 * @param isVibrate
	 *            是否设置震动
	 */
	public void displayNotificationBar(int id, String appName, String ticker,
			Intent intent, boolean isSound, boolean isVibrate) {
		// The legacy constructor sets icon, ticker and timestamp. On API 16+ this object is
		// replaced by the Builder result, and only its defaults are carried over.
		Notification notification = new Notification(R.mipmap.ic_launcher, ticker,
				System.currentTimeMillis());
		// Auto-cancel removes the notification from the bar once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// 声音和震动可以同时设置
		if (isSound && isVibrate) {
			// When both flags are false, defaults stay unset and the notification posts silently
			// without vibration.
			notification.defaults = Notification.DEFAULT_SOUND
					| Notification.DEFAULT_VIBRATE;
		} else if (isSound) {
			notification.defaults = Notification.DEFAULT_SOUND;
		} else if (isVibrate) {
			notification.defaults = Notification.DEFAULT_VIBRATE;
		}

		// Using id as the request code keeps one PendingIntent per contact. FLAG_UPDATE_CURRENT
		// swaps in the newest extras, so a tap opens the latest message's target.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Builder.build() needs API 16; older platforms fall back to setLatestEventInfo on the
		// legacy object.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification = new Notification.Builder(mContext)
					.setContentTitle(appName).setContentText(ticker)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setTicker(ticker).setAutoCancel(true)
					.setContentIntent(pendingIntent)
					.setDefaults(notification.defaults).build();
		} else {
			notification.setLatestEventInfo(mContext, appName, ticker, pendingIntent);
		}
		// Posting with an id already shown replaces that contact's earlier notification instead of
		// stacking a new one.
		manger.notify(id, notification);
	}

	/**
	 * Posts an empty, ticker-less notification under the fixed id -1 just to trigger the default
	 * sound; each repeat replaces the previous one.
	 */
	public void playReceiveMsgSound() {
		Notification notification = new Notification(R.mipmap.ic_launcher, null,
				System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_SOUND;
		manger.notify(-1, notification);
	}

	public void vibrateReceiveMsg() {
		Notification notification = new Notification(R.mipmap.ic_launcher, null,
				System.currentTimeMillis());
		// OR-ing into defaults keeps any bits already set; on a fresh notification the result is
		// DEFAULT_VIBRATE under the fixed id -2.
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		manger.notify(-2, notification);
	}

	public void clear(String chatTargetId) {
		// Recomputes the id exactly as the display path does, so it cancels only that contact's
		// notification.
		long localFriendId = IMService.getInstance().getLocalFriendId(chatTargetId);
		int id = (int) localFriendId;
		manger.cancel(id);
	}

	public void clearAll() {
		if (manger != null) {
			manger.cancelAll();
		}
	}

	/**
	 * 点击通知消息打开对应的界面
	 * @param message
	 * @return
	 */
	public Intent onNotificationClick(MessageBean message) {
		// Push chat messages parse the ext JSON; JSON, class-lookup and null-pointer failures each
		// fall back to NotifyMessageActivity.
		Intent intent = null;
		if (message.getChatType() == MessageBean.ChatType.chat) {
			if (message.getChannel().equals("push")) { //来自push的消息
				String ext = message.getExt();
				try {
					intent = analysisJsonExtVersion2(intent, ext, message);
				} catch (JSONException e1) {
					e1.printStackTrace();
					LogUtils.e(TAG, e1.toString());
					intent = new Intent(mContext, NotifyMessageActivity.class);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					LogUtils.e(TAG, e.toString());
					intent = new Intent(mContext, NotifyMessageActivity.class);
				} catch (NullPointerException e) {
					e.toString();
					LogUtils.e(TAG, e.toString());
					intent = new Intent(mContext, NotifyMessageActivity.class);
				}
			} else {
				intent = new Intent(mContext, ChatRoomActivity.class);
				intent.putExtra("chatType", 1);
			}
		}
		// Also catches non-chat messages, unrecognised action types and a listener that returned
		// null.
		if (intent == null) { //没有对应的onclick事件
			intent = new Intent(mContext, NotifyMessageActivity.class);
		}

		if (!TextUtils.isEmpty(message.getMsgTargetId())) {
			if (intent != null)
				intent.putExtra("msgTargetId", message.getMsgTargetId());
			try {
				// Marks the intent with addToTop "1" when NotifyMessageActivity is already on top;
				// any error from getTopActivity is only logged, so the intent is returned without
				// the flag.
				if (IMApplication.getInstance().getTopActivity() instanceof NotifyMessageActivity) { //当前顶部界面是消息通知界面
					intent.putExtra("addToTop", "1");
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				LogUtils.e(TAG, e.toString());
			} catch (Exception e) {
				LogUtils.e(TAG, e.toString());
			}
		}
		return intent;
	}


	/**
	 * 解析ext的新版本
	 * @param intent
	 * @param ext
	 * @param message
	 * @throws JSONException
	 * @throws NullPointerException
	 * @throws ClassNotFoundException
	 */
	private Intent analysisJsonExtVersion2(Intent intent , String ext, MessageBean message) throws JSONException, NullPointerException, ClassNotFoundException {
		// Reads the camelCase keys (stateActionType, stateActionValue, stateActionExt), unlike the
		// display path.
		JSONObject jsonExt = new JSONObject(ext);
		String stateActionType = jsonExt.optString("stateActionType");
		// An empty type or an empty value opens NotifyMessageActivity. A type other than url, app,
		// activity or custom returns the intent parameter unchanged.
		if (!TextUtils.isEmpty(stateActionType)) {
			String stateActionValueStr = jsonExt.optString("stateActionValue");
			if (!TextUtils.isEmpty(stateActionValueStr)) {
				JSONObject stateActionValue = new JSONObject(
						stateActionValueStr);  /*如果这里有空指针，则抛出手动处理*/
				// Title is optional. When the url is empty, the link comes from the message body
				// instead: the first richtxt or templatetxt item, or the sms url.
				if ("url".equals(stateActionType)) {
					if (stateActionValue != null) {
						intent = new Intent(mContext, WebViewActivity.class);
						String title = stateActionValue.optString("title");
						String url = stateActionValue.optString("url");
						if (!TextUtils.isEmpty(title)) {
							intent.putExtra("WebViewTitle", title);
						}
						if (!TextUtils.isEmpty(url)) {
							intent.putExtra("linkUrl", url);
						} else { /*如果url为空，那么从richtxt、templatetxt或者sms解析*/
							String linkUrl = getDefaultUrlFromMessageBean(message);
							intent.putExtra("linkUrl", linkUrl);
						}
					}
				} else if ("app".equals(stateActionType)) {
					intent = new Intent(mContext, NotifyMessageActivity.class);
				} else if ("activity".equals(stateActionType)) {
					// The "android" value must be a fully qualified class name; an unknown name
					// throws ClassNotFoundException, which onNotificationClick turns into the
					// fallback.
					String android = stateActionValue.optString("android");
					if (!TextUtils.isEmpty(android)) {
						intent = new Intent(mContext,
								Class.forName(android));
					} else {
						intent = new Intent(mContext,
								NotifyMessageActivity.class);
					}
				} else if ("custom".equals(stateActionType)) { //自定义的拓展字段
					// Taken from the top-level ext, not from stateActionValue; optJSONObject gives
					// null when the key is missing or not an object.
					JSONObject stateActionExt = jsonExt.optJSONObject("stateActionExt");
					if (mOnNotificationClickListener != null) {
						intent = mOnNotificationClickListener.onNotificationClick(stateActionExt);
					} else { /*没有设置点击事件兼容处理*/
						intent = new Intent(mContext, NotifyMessageActivity.class);
					}
				}
			} else {
				intent = new Intent(mContext, NotifyMessageActivity.class);
			}
		} else { // stateActionType ,没有对应的onclick事件处理
			intent = new Intent(mContext, NotifyMessageActivity.class);
		}
		return intent;
	}

	/**
	 * Returns "" for any type other than richtxt, templatetxt or sms; for example, an image
	 * message yields an empty linkUrl extra.
	 */
	private String getDefaultUrlFromMessageBean(MessageBean message) {
		String linkUrl = "";
		Type type = message.getType(); /*当前的消息类型，先从sdk和sms里面解析*/
		if (type == Type.richtxt) {
			RichtxtMessageBean richtxtMessage = (RichtxtMessageBean) message;
			RichtxtMessageBean.RichtxtItem richItem = richtxtMessage.getList().get(0);
			linkUrl = richItem.getLinkUrl();
		} else if (type == Type.templatetxt) {
			TemplateMessageBean sdkMessage = (TemplateMessageBean) message;
			TemplateMessageBean.TemplateItem sdkItem = sdkMessage.getList().get(0);
			linkUrl = sdkItem.getLinkUrl();
		} else if (type == Type.sms) {
			SmsMessageBean smsMessage = (SmsMessageBean) message;
			linkUrl = smsMessage.getUrl();
		}
		return linkUrl;
	}



	/**
	 * Older snake_case format: "url" opens WebViewActivity, pageview "default" opens
	 * NotifyMessageActivity, any other pageview opens MainActivity, and anything else opens
	 * NotifyMessageActivity.
	 */
	@Deprecated  /*兼容旧版本的服务端解析方式*/
	private Intent analysisJsonExtVersion1(Intent intent,
																				 String ext) throws JSONException {
		JSONObject jsonExt = new JSONObject(ext);
		String stateActionType = jsonExt
				.optString("state_action_type");
		if ("url".equals(stateActionType)
				|| "pageview".equals(stateActionType)) {
			String linkUrl = "";
			JSONObject stateActionValue = new JSONObject(
					jsonExt.optString("state_action_value"));

			if ("url".equals(stateActionType)) {
				linkUrl = stateActionValue.optString("url");
				intent = new Intent(mContext,
						WebViewActivity.class);

			} else if ("pageview".equals(stateActionType)) {
				linkUrl = stateActionValue
						.optString("pageview");
				if (linkUrl.equals("default")) {
					intent = new Intent(mContext,
							NotifyMessageActivity.class);

				} else {
					intent = new Intent(mContext,
							MainActivity.class);
				}

			}

			// A pageview value is non-empty too, so the pageview name (for example "default") is
			// also passed as linkUrl along with the title.
			if (!TextUtils.isEmpty(linkUrl)) {
				intent.putExtra("linkUrl", linkUrl);
				intent.putExtra("WebViewTitle",
						stateActionValue.optString("title"));
			}
		} else {

			intent = new Intent(mContext,
					NotifyMessageActivity.class);

		}
		return intent;
	}


	/**
	 * Replaces any earlier listener; passing null restores the NotifyMessageActivity fallback for
	 * custom actions.
	 */
	public void setOnNotificationClickListener(OnNotificationClickListener listener) {
		mOnNotificationClickListener = listener;
	}

}
