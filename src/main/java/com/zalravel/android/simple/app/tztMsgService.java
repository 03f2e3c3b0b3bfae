/*
 * Runs as a started Android service. onStartCommand loads the configuration if needed, builds the
 * link once, sends a registration and starts a repeating timer. Link callbacks clear
 * m_bRegistered, and OnConnected, setHeart and the timer send the registration again; the first
 * two skip this while m_bRegistering marks a request still waiting for its answer. OnPush turns
 * each pushed message into an inbox row, saves the unread count, refreshes the main view when it
 * exists and posts a notification. The static instance lives from onCreate to onDestroy.
 */
package com.zalravel.android.simple.app;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.Link;
import TelneTia.LinkEventsInterface;
import TelneTia.Request;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.zalravel.android.simple.tool.Address;
import com.zalravel.android.simple.tool.TztLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息推送服务：用自己的一条链路（配置的 getMsgServiceLinkType：0 行情，1 交易，2 资讯）连到服务器，
 * 以推送标识（uniqueid）登记（请求 44803，定时与心跳时重发）。服务器推来的消息（无请求号的应答）
 * 存入收件箱（未读消息）、未读数加一，并发出通知，点击通知打开 tztActivityMsg 查看。
 */
public class tztMsgService extends Service implements LinkEventsInterface {
	/** 推送连接登记（心跳）请求 */
	public static final int ACTION_REGISTER = 44803;
	/**
	 * Notification channel id, used only on API 26 and later.
	 */
	private static final String CHANNEL_ID = "tztmsg";
	/** 定时重新登记的间隔 */
	private static final long REFRESH_TIME = 60 * 1000;

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this service, so
	 * getIns returns null outside that span.
	 */
	private static tztMsgService instance = null;
	private Link m_pLink = null;
	private Timer m_pTimer = null;
	/**
	 * True only after an answer with ErrorNo >= 0. It is cleared by an error, a disconnect, link
	 * event type 2 and resetLink.
	 */
	private boolean m_bRegistered = false;
	/** 登记请求已发出、还没有应答 */
	private boolean m_bRegistering = false;
	/**
	 * Incremented for each notification so every notification and its PendingIntent request code
	 * differ, and FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier message.
	 */
	private int m_nNotifyID = 1;

	public static tztMsgService getIns() {
		return instance;
	}

	/** 主界面的视图组，主界面没有建立时为 null */
	public static ViewGroupBase getViewGroup() {
		return MainActivity.mPhoneViewGroup;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		TztLog.i("tztMsgService", "onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without configuration the service stops and returns START_NOT_STICKY, so the system does
		// not restart it.
		if (!initRc()) {
			stopSelf();
			return START_NOT_STICKY;
		}
		// The link is built only once per service instance; later start commands only register
		// again, and startRefreshTimer does nothing if a timer already exists.
		if (m_pLink == null) {
			String sAddress = getAddress();
			if (sAddress == null || sAddress.length() <= 0) {
				TztLog.e("tztMsgService", "no address for link type "
						+ Rc.cfg.pTradeAttrSet.getMsgServiceLinkType());
				stopSelf();
				return START_NOT_STICKY;
			}
			m_pLink = new Link(getApplication(), sAddress, Rc.GetIns().ConnectSSLType);
			m_pLink.setAddTag("tztMsgService");
			m_pLink.SetLinkEvens(this);
		}
		sendRegister();
		startRefreshTimer();
		// START_STICKY asks the system to restart the service after it has been killed.
		return START_STICKY;
	}

	/** 程序还没启动时（开机、闹钟唤起）先读入配置 */
	private boolean initRc() {
		if (Rc.cfg != null)
			return true;
		try {
			Rc.SetApplication(getApplication());
			Rc.GetIns().initRc();
		} catch (Exception e) {
			TztLog.e("tztMsgService", TztLog.getStackTraceString(e));
		}
		// Success is judged by Rc.cfg being set, not by whether initRc threw.
		return Rc.cfg != null;
	}

	@Override
	public void onDestroy() {
		CancelRefreshTimer();
		if (m_pLink != null) {
			// The listener is removed before quitting so later link events no longer reach this
			// destroyed service.
			m_pLink.SetLinkEvens(null);
			m_pLink.QuitLink(getApplication());
			m_pLink = null;
		}
		if (instance == this)
			instance = null;
		super.onDestroy();
	}

	public Link getLink() {
		return m_pLink;
	}

	/** 消息链路的服务器地址列表（取自当前的行情/交易/资讯地址） */
	public String getAddress() {
		Rc record = Rc.GetIns();
		Address address;
		// Type 0 selects the quote address and 1 the trade address; any other value selects the
		// info address.
		switch (Rc.cfg.pTradeAttrSet.getMsgServiceLinkType()) {
		case 0:
			address = record.m_pHqAddress;
			break;
		case 1:
			address = record.m_pTradeAddress;
			break;
		default:
			address = record.m_pInfoAddress;
			break;
		}
		if (address == null)
			return "";
		return address.GetAddressList("tztMsgService");
	}

	/** 地址改变后按新地址重连并重新登记 */
	public void resetLink() {
		if (m_pLink == null)
			return;
		m_pLink.SetAddrList(getAddress());
		m_pLink.closeConnection("resetLink");
		// Clearing the flag lets OnConnected and setHeart register again once the link reconnects.
		m_bRegistered = false;
		sendRegister();
	}

	/** 广播带来的心跳：链路断开或未登记时重新登记 */
	public void setHeart(String sAction) {
		TztLog.i("tztMsgService", "setHeart " + sAction);
		if (m_pLink == null)
			return;
		// Registers only when no request is waiting and either registration failed or the push
		// connection is down.
		if (!m_bRegistering && (!m_bRegistered || !m_pLink.isPushConnected()))
			sendRegister();
	}

	private void startRefreshTimer() {
		if (m_pTimer != null)
			return;
		m_pTimer = new Timer("tztMsgService");
		// First run after REFRESH_TIME, then every REFRESH_TIME, on the timer's own thread; it
		// sends without checking either flag.
		m_pTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				sendRegister();
			}
		}, REFRESH_TIME, REFRESH_TIME);
	}

	public void CancelRefreshTimer() {
		if (m_pTimer != null) {
			m_pTimer.cancel();
			m_pTimer = null;
		}
	}

	/** 以推送标识登记本链路；没有推送标识时不登记 */
	private void sendRegister() {
		// Without a push unique flag it returns before setting m_bRegistering, so later heartbeats
		// are not blocked.
		if (m_pLink == null || Rc.cfg == null || Rc._sPushMsgUniqueFlag == null
				|| Rc._sPushMsgUniqueFlag.length() <= 0)
			return;
		m_bRegistering = true;
		Request request = new Request(m_pLink, ACTION_REGISTER, new CallBackInterface() {
			@Override
			public void OnAns(Object owner, HS2013 req, HS2013 ans) {
				m_bRegistering = false;
				// A missing ErrorNo reads as -1 and counts as not registered.
				m_bRegistered = ans.GetInt("ErrorNo", -1) >= 0;
			}

			@Override
			public void OnError(Object owner, HS2013 req, String err) {
				m_bRegistering = false;
				m_bRegistered = false;
				TztLog.e("tztMsgService", "register: " + err);
			}
		});
		request.SetString("uniqueid", Rc._sPushMsgUniqueFlag);
		request.SetString("MobileCode", Rc.MOBILECODE);
		request.SetString("TFrom", Rc.cfg.getTfrom());
		request.SetString("CFrom", Rc.GetIns().m_sCFrom);
		request.SendReq();
	}

	@Override
	public void OnConnected(Link link) {
		// 重新连上后登记（首次连接时登记请求已在发送中）
		if (!m_bRegistered && !m_bRegistering)
			sendRegister();
	}

	@Override
	public void OnDisConnected(Link link, String msg) {
		m_bRegistered = false;
	}

	@Override
	public void OnOtherEvent(Link link, int type) {
		// 网络切换：地址轮换后重新登记
		if (type == 2)
			m_bRegistered = false;
	}

	/**
	 * 推送的消息：title 标题，summary 内容，StockCode 股票，socid/type 消息号与类别，infoid、time。
	 * 存为收件箱的一行“标题|类别|消息号|0|0|时间|socid|type|”，未读数加一，发出通知。
	 */
	@Override
	public void OnPush(Link link, HS2013 ans) {
		try {
			String sTitle = ans.GetString("title", "");
			String sMessage = ans.GetString("summary", "");
			String sStock = ans.GetString("StockCode", "");
			String sSocid = ans.GetString("socid", "");
			String sType = ans.GetString("type", "");
			// A message with neither title nor summary is dropped without being saved or notified.
			if (sTitle.length() <= 0 && sMessage.length() <= 0)
				return;
			String sTime = ans.GetString("time", "");
			// A missing time is replaced by the current local time as yyyyMMddHHmmss.
			if (sTime.length() <= 0)
				sTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
			// Fields are cleaned so they cannot break the row format. infoid falls back to socid;
			// title "Hi", type "1", socid "9" and time T give "Hi|1|9|0|0|T|9|1|".
			String sRow = clean(sTitle) + "|" + clean(sType) + "|" + clean(ans.GetString("infoid", sSocid)) + "|0|0|"
					+ clean(sTime) + "|" + clean(sSocid) + "|" + clean(sType) + "|\r\n";
			Rc record = Rc.GetIns();
			record.SetInfoCenterNoRead(sRow, false);
			// A negative stored count is raised to 0 before adding one.
			record.m_sNoReadMsgCount = Math.max(0, record.m_sNoReadMsgCount) + 1;
			record.SaveConfig();
			ViewGroupBase vg = getViewGroup();
			// The in-app refresh runs only while the main view group and an activity exist.
			if (vg != null && Rc.m_pActivity != null)
				vg.ActionNotification();
			showNotification(sTitle, sMessage, sStock, sSocid, sType);
		} catch (Exception e) {
			TztLog.e("tztMsgService", TztLog.getStackTraceString(e));
		}
	}

	private static String clean(String s) {
		// Null becomes "", and "|" and line breaks become spaces; for example, "A|B" becomes "A
		// B".
		return s == null ? "" : s.replace("|", " ").replace("\r", " ").replace("\n", " ");
	}

	private void showNotification(String sTitle, String sMessage, String sStock, String sSocid, String sType) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm == null)
			return;
		Intent intent = new Intent(this, tztActivityMsg.class);
		intent.putExtra("Title", sTitle);
		intent.putExtra("Message", sMessage);
		intent.putExtra("Stock", sStock);
		intent.putExtra("Socid", sSocid);
		intent.putExtra("Type", sType);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int nID = m_nNotifyID++;
		PendingIntent pi = PendingIntent.getActivity(this, nID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		// Creating a channel whose id already exists does not change its importance, so doing it
		// on every message is harmless.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息推送",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		// Falls back to a system icon when the application has no icon.
		int nIcon = getApplicationInfo().icon;
		builder.setSmallIcon(nIcon != 0 ? nIcon : android.R.drawable.stat_notify_chat)
				.setContentTitle(sTitle)
				.setContentText(sMessage)
				.setAutoCancel(true)
				.setContentIntent(pi);
		nm.notify(nID, builder.build());
	}
}
