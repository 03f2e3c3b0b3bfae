/*
 * Keeps one XMPP connection per process for the current account, along with the local database
 * records of its messages, conversations, contacts and avatars. Login, logout, sending, downloads
 * and friend lists run as tasks on mThreadManager. Their results reach callers through onSuccess
 * and onError, which post to the main looper. Sent and received messages are stored through
 * saveLocalMessage, which also updates the conversation row under mStoreLock. Later receipts and
 * server acks change only the stored status and announce the change with local broadcasts. Most
 * queries are scoped by the login user taken from the memory cache, and methods needing it return
 * early when it is null.
 */
package com.jalvirex.android.im_framework;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.jalvirex.android.im_framework.bean.ConversationBean;
import com.jalvirex.android.im_framework.bean.GroupBean;
import com.jalvirex.android.im_framework.bean.HeadPicBean;
import com.jalvirex.android.im_framework.bean.message.FileMessageBean;
import com.jalvirex.android.im_framework.bean.message.ImageMessageBean;
import com.jalvirex.android.im_framework.bean.message.LocationMessageBean;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.bean.message.NoticeMessageBean;
import com.jalvirex.android.im_framework.bean.message.VideoMessageBean;
import com.jalvirex.android.im_framework.bean.message.VoiceMessageBean;
import com.jalvirex.android.im_framework.constant.Constant;
import com.jalvirex.android.im_framework.db.ConversationTable;
import com.jalvirex.android.im_framework.db.FriendTable;
import com.jalvirex.android.im_framework.db.GroupTable;
import com.jalvirex.android.im_framework.db.HeadPicTable;
import com.jalvirex.android.im_framework.db.MessageTable;
import com.jalvirex.android.im_framework.db.TempFriendTable;
import com.jalvirex.android.im_framework.extended.DeliveryAcked;
import com.jalvirex.android.im_framework.http.HttpRequest;
import com.jalvirex.android.im_framework.http.RequestBean;
import com.jalvirex.android.im_framework.interfaces.ICallBack;
import com.jalvirex.android.im_framework.utils.ConfigParseUtils;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.android.im_framework.utils.MemoryCachUtils;
import com.jalvirex.android.im_framework.utils.PreferencesUtils;
import com.jalvirex.android.im_framework.utils.TKEncryptUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.entity.mime.content.FileBody;
import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.json.JSONObject;

/**
 * IM 核心服务（单例）：XMPP 连接与登录、收发消息、回执、文件下载，以及本地会话和消息的存取。
 * 结果回调统一经 onSuccess/onError 在主线程执行。
 */
public class IMService {

    private static final String TAG = "IMService";

    /**
     * Shown when sending fails for lack of an authenticated connection, and when a login exception
     * carries no message.
     */
    public static final String ERROR_INFO = "网络连接失败，请稍后再试";

    private static IMService sInstance;

    /**
     * Bound to the main looper, so callbacks posted here run on the UI thread whichever thread
     * produced the result.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final ThreadManager mThreadManager = ThreadManager.getInstance();

    /**
     * Copy-on-write so createConnection can iterate it while other threads add or remove
     * listeners. Every entry is attached again to each new connection.
     */
    private final List<ConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<ConnectionListener>();

    /**
     * The same two message listener instances are attached to every connection that is created,
     * and logout clears both.
     */
    private final TKMessageListener mChatListener = new TKMessageListener(this);

    private final TKGroupMessageListener mGroupListener = new TKGroupMessageListener(this);

    /**
     * Read without a lock by isLogin, sendMessage and others. Each copies it to a local first, so
     * a concurrent replacement cannot change it between checks.
     */
    private volatile XMPPTCPConnection mConnection;

    /**
     * 当前连接登录的账号
     */
    private String mConnectionUser;

    private IEncryptProvider mEncryptProvider;

    /**
     * 保存消息和会话时加锁，同一会话的未读数不会被并发的两条消息覆盖
     */
    private final Object mStoreLock = new Object();

    private IMService() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized IMService getInstance() {
        if (sInstance == null) {
            sInstance = new IMService();
        }
        return sInstance;
    }

    /************************************** 登录用户 ****************************************/

    /**
     * 当前IM用户名（ofid），未设置时为null
     */
    public String getLoginUser() {
        // Set by setLoginUser or after a successful login. It stays null until then, and every
        // scoped query depends on it.
        return (String) MemoryCachUtils.getObjectData(Constant.USERNAME_KEY);
    }

    public void setLoginUser(String userName) {
        MemoryCachUtils.saveObjectData(Constant.USERNAME_KEY, userName);
    }

    /************************************** 连接与登录 ****************************************/

    public void login(String userName, String password, ICallBack callBack) {
        // Without params the XMPP resource falls back to "android".
        login(userName, password, null, callBack);
    }

    /**
     * 在后台线程连接并登录 XMPP 服务器。params 中的 appkey 作为登录的资源名。
     * 成功后保存用户名和密码（断线重连时使用）。
     */
    public void login(final String userName, final String password, final Map<String, String> params, final ICallBack callBack) {
        mThreadManager.submit(new Runnable() {
            @Override
            public void run() {
                doLogin(userName, password, params, callBack);
            }
        });
    }

    /**
     * Synchronized on the service, so it cannot interleave with another login or with the logout
     * task while the connection field is being replaced. Empty credentials fail before any network
     * work.
     */
    private synchronized void doLogin(String userName, String password, Map<String, String> params, ICallBack callBack) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            onError(callBack, "用户名或密码为空");
            return;
        }
        // For example, params {"appkey":"web"} gives resource "web". A null map or an empty appkey
        // gives "android".
        String resource = params != null && !TextUtils.isEmpty(params.get("appkey")) ? params.get("appkey") : "android";
        try {
            // A login for another account discards the old connection. The same account reuses it.
            if (mConnection != null && !userName.equals(mConnectionUser)) {
                // 换账号登录：断开原账号的连接
                if (mConnection.isConnected()) {
                    mConnection.disconnect();
                }
                mConnection = null;
            }
            // Each step runs only when needed. A second login for the same user skips connect and
            // login, re-saves the credentials and reports success.
            if (mConnection == null) {
                mConnection = createConnection();
                mConnectionUser = userName;
            }
            if (!mConnection.isConnected()) {
                mConnection.connect();
            }
            if (!mConnection.isAuthenticated()) {
                mConnection.login(userName, password, resource);
            }
            // The user is cached and the credentials are persisted only after authentication
            // succeeded.
            setLoginUser(userName);
            PreferencesUtils.putString(Constant.USERNAME_KEY, userName);
            PreferencesUtils.putString(Constant.PASSWORD_KEY, password);
            LogUtils.d(TAG, "login success: " + mConnection.getUser());
            onSuccess(callBack, userName);
        } catch (Exception e) {
            LogUtils.e(TAG, e, "login fail");
            // The exception's own message is preferred, and ERROR_INFO is used only when it is
            // null.
            onError(callBack, e.getMessage() != null ? e.getMessage() : ERROR_INFO);
        }
    }

    /**
     * TLS is required and Smack's automatic reconnection is enabled. All listeners are attached
     * before connect is called, so no early packet or event is missed. Chat and groupchat messages
     * go to separate listeners, and PingManager pings at HEART_BEAT_RATE to keep the link alive.
     */
    private XMPPTCPConnection createConnection() {
        ConnectionConfiguration config = new ConnectionConfiguration(Constant.IP, Constant.PORT, Constant.DOMAIN);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        config.setReconnectionAllowed(true);
        config.setSendPresence(true);
        XMPPTCPConnection connection = new XMPPTCPConnection(config);
        connection.addPacketListener(mChatListener, new MessageTypeFilter(Message.Type.chat));
        connection.addPacketListener(mGroupListener, new MessageTypeFilter(Message.Type.groupchat));
        connection.addConnectionListener(mBreakoutListener);
        for (ConnectionListener listener : mConnectionListeners) {
            connection.addConnectionListener(listener);
        }
        PingManager.getInstanceFor(connection).setPingInterval(Constant.HEART_BEAT_RATE);
        return connection;
    }

    /**
     * 同一账号在别处登录（流错误 conflict）时连接被服务器关闭，不再重连，发出被踢下线的本地广播
     */
    private final ConnectionListener mBreakoutListener = new AbstractConnectionListener() {
        @Override
        public void connectionClosedOnError(Exception e) {
            // Only a stream error with code "conflict" triggers the broadcast. Other close errors
            // are ignored by this listener.
            if (e instanceof XMPPException.StreamErrorException
                    && "conflict".equals(((XMPPException.StreamErrorException) e).getStreamError().getCode())) {
                LogUtils.e(TAG, "logged in elsewhere, connection closed");
                LocalBroadcastManager.getInstance(IMCoreInit.getInstance().getContext())
                        .sendBroadcast(new Intent(Constant.BREAKOUT_ACTION));
            }
        }
    };

    /**
     * 断开连接，账号仍保存在本地
     */
    public void logout(final ICallBack callBack) {
        mThreadManager.submit(new Runnable() {
            @Override
            public void run() {
                // Holds the same lock as doLogin. The connection object is kept, so a later login
                // by the same user reconnects it. The cached user and saved credentials are left
                // untouched.
                synchronized (IMService.this) {
                    try {
                        if (mConnection != null && mConnection.isConnected()) {
                            mConnection.disconnect();
                        }
                        mChatListener.clear();
                        mGroupListener.clear();
                        onSuccess(callBack, null);
                    } catch (Exception e) {
                        LogUtils.e(TAG, e, "logout fail");
                        onError(callBack, e.toString());
                    }
                }
            }
        });
    }

    public boolean isLogin() {
        // Takes a local copy so all three checks see the same connection.
        XMPPTCPConnection connection = mConnection;
        return connection != null && connection.isConnected() && connection.isAuthenticated();
    }

    public boolean isConnect() {
        XMPPTCPConnection connection = mConnection;
        return connection != null && connection.isConnected();
    }

    public XMPPConnection getXmppConnection() {
        return mConnection;
    }

    /**
     * 监听加在当前连接和以后创建的连接上
     */
    public void addConnectionListener(ConnectionListener listener) {
        // Stored first so a connection created afterwards gets it too, then attached to the
        // current connection if there is one.
        mConnectionListeners.add(listener);
        XMPPTCPConnection connection = mConnection;
        if (connection != null) {
            connection.addConnectionListener(listener);
        }
    }

    /**
     * 从当前连接和以后创建的连接上移除监听
     */
    public void removeConnectionListener(ConnectionListener listener) {
        // Removed from both the stored list and the current connection, so later connections will
        // not receive it.
        mConnectionListeners.remove(listener);
        XMPPTCPConnection connection = mConnection;
        if (connection != null) {
            connection.removeConnectionListener(listener);
        }
    }

    /************************************** 消息收发 ****************************************/

    /**
     * 保存并发送消息。图片、语音、文件、视频先上传本地文件，再发送带下载地址的消息。
     */
    public void sendMessage(final MessageBean messageBean, final ICallBack callBack) {
        // These fields are set on the caller's thread before the task runs. The saved row
        // therefore records the login user as source and the status inprogress.
        messageBean.setMsgSource(getLoginUser());
        messageBean.setDirect(MessageBean.Direct.send);
        messageBean.setStatus(MessageBean.Status.inprogress);
        mThreadManager.submit(new Runnable() {
            @Override
            public void run() {
                // Stored before the upload so the pending message can appear at once. A msgId
                // already stored is not saved again, and the returned false is ignored here.
                saveLocalMessage(messageBean);
                try {
                    // Only image, voice and file messages, including video as a FileMessageBean,
                    // have something to upload. After an upload, the stored row is rewritten to
                    // hold the URLs and secrets.
                    if (uploadMessageFile(messageBean)) {
                        updateLocalMessage(messageBean);
                    }
                    XMPPTCPConnection connection = mConnection;
                    // Checked after the upload. A missing or unauthenticated connection is thrown
                    // as NotConnectedException, which the catch maps to ERROR_INFO.
                    if (connection == null || !connection.isAuthenticated()) {
                        throw new SmackException.NotConnectedException();
                    }
                    Message message = new Message();
                    // The packet ID equals msgId, so receipts and acks that quote the ID find the
                    // local row.
                    message.setPacketID(messageBean.getMsgId());
                    // Group and chat-room messages go to targetId@ + MUC_SUB_DOMAIN + "." +
                    // service name. One-to-one messages go to targetId@service, for example "u1@s"
                    // for target "u1" on service "s".
                    if (messageBean.getChatType() == MessageBean.ChatType.groupChat
                            || messageBean.getChatType() == MessageBean.ChatType.chatRoom) {
                        message.setType(Message.Type.groupchat);
                        message.setTo(messageBean.getMsgTargetId() + "@" + Constant.MUC_SUB_DOMAIN + "." + connection.getServiceName());
                    } else {
                        message.setType(Message.Type.chat);
                        message.setTo(messageBean.getMsgTargetId() + "@" + connection.getServiceName());
                    }
                    message.setBody(TKMessageEncoder.getJsonMsg(messageBean, getLoginUser(), getLoginNickName(), getLoginThumbPic()));
                    // A delivery receipt is requested only when IS_ACK_REQUEST is on. Otherwise
                    // markMessageReceipt never fires for this message.
                    if (Constant.IS_ACK_REQUEST) {
                        message.addExtension(new DeliveryReceiptRequest());
                    }
                    connection.sendPacket(message);
                    // The in-memory bean is always updated. updateSendingStatus writes the row
                    // only if the server has not confirmed it meanwhile.
                    messageBean.setStatus(MessageBean.Status.success);
                    updateSendingStatus(messageBean);
                    onSuccess(callBack, messageBean);
                } catch (Exception e) {
                    LogUtils.e(TAG, e, "send message fail");
                    // An upload error, a JSON error or a send error all mark the message as
                    // failed.
                    messageBean.setStatus(MessageBean.Status.fail);
                    updateSendingStatus(messageBean);
                    onError(callBack, e instanceof SmackException.NotConnectedException ? ERROR_INFO : e.toString());
                }
            }
        });
    }

    private String getLoginNickName() {
        return PreferencesUtils.getString(Constant.USER_NICKNAME);
    }

    /**
     * The head-picture table is looked up by user ID alone, without the loginUser filter used
     * elsewhere.
     */
    private String getLoginThumbPic() {
        String loginUser = getLoginUser();
        if (loginUser == null) {
            return null;
        }
        HeadPicTable headPic = new Select().from(HeadPicTable.class).where("headPicId=?", loginUser).executeSingle();
        return headPic != null ? headPic.thumbHeadUrl : null;
    }

    /**
     * 上传消息的本地文件，把返回的地址和密钥写入消息；没有要上传的文件时返回false。服务器返回
     * {"error_no":"0","results":[{"url":..,"secret":..,"thumb":..,"thumb_secret":..}]}
     */
    private boolean uploadMessageFile(MessageBean messageBean) throws Exception {
        String localPath = null;
        // Location, notice and other types fall through with a null path, so no upload happens and
        // false is returned.
        if (messageBean instanceof ImageMessageBean) {
            localPath = ((ImageMessageBean) messageBean).getLocalPath();
        } else if (messageBean instanceof VoiceMessageBean) {
            localPath = ((VoiceMessageBean) messageBean).getLocalPath();
        } else if (messageBean instanceof FileMessageBean) {
            localPath = ((FileMessageBean) messageBean).getLocalPath();
        }
        if (localPath == null) {
            return false;
        }
        RequestBean requestBean = new RequestBean();
        requestBean.setUrl(Constant.UPLOAD_FILE_URL);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("username", getLoginUser());
        params.put("file", new FileBody(new File(localPath)));
        requestBean.setParam(params);
        // Index 0 receives the response body on success, index 1 the error text.
        final String[] result = new String[2];
        HttpRequest.getRequest().uploadFile(requestBean, new ICallBack() {
            @Override
            public void onSuccess(Object results) {
                result[0] = (String) results;
            }

            @Override
            public void onError(String msg) {
                result[1] = msg;
            }
        });
        // The result is read as soon as uploadFile returns. If neither callback has filled it by
        // then, the upload counts as failed with "上传失败".
        if (result[0] == null) {
            throw new Exception(result[1] != null ? result[1] : "上传失败");
        }
        JSONObject json = new JSONObject(result[0]);
        // optString converts a numeric 0 to "0", so both {"error_no":0} and {"error_no":"0"} pass.
        if (!"0".equals(json.optString("error_no"))) {
            throw new Exception(json.optString("error_info", "上传失败"));
        }
        // Only the first entry of results is used. An empty or missing array throws and the send
        // fails.
        JSONObject file = json.getJSONArray("results").getJSONObject(0);
        if (messageBean instanceof ImageMessageBean) {
            ImageMessageBean image = (ImageMessageBean) messageBean;
            image.setOriginalPicUrl(file.optString("url"));
            image.setSecret(file.optString("secret"));
            // A missing thumb falls back to the original URL, and a missing thumb_secret falls
            // back to secret.
            image.setThumbnailPicUrl(file.optString("thumb", file.optString("url")));
            image.setThumbSecret(file.optString("thumb_secret", file.optString("secret")));
        } else if (messageBean instanceof VoiceMessageBean) {
            ((VoiceMessageBean) messageBean).setUrl(file.optString("url"));
            ((VoiceMessageBean) messageBean).setSecret(file.optString("secret"));
        } else {
            ((FileMessageBean) messageBean).setUrl(file.optString("url"));
            ((FileMessageBean) messageBean).setSecret(file.optString("secret"));
        }
        return true;
    }

    /**
     * 收到的消息：保存到本地后发出本地广播 receivermessage.action（extra "message"）
     */
    public void sendReceiveMsgBroadcast(MessageBean messageBean) {
        // The broadcast happens only for newly stored messages. A redelivered msgId, a missing
        // login user or a missing ID stops here.
        boolean saved = saveLocalMessage(messageBean);
        if (!saved) {
            LogUtils.d(TAG, "message already stored: " + messageBean.getMsgId());
            return;
        }
        Intent intent = new Intent(Constant.RECEIVERMESSAGE_ACITON);
        intent.putExtra("message", messageBean);
        LocalBroadcastManager.getInstance(IMCoreInit.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * 回复消息回执（XEP-0184 received）
     */
    public void sendMessageReceipt(Message message) {
        XMPPTCPConnection connection = mConnection;
        // With no connection, or a message without a sender, no receipt is sent.
        if (connection == null || message.getFrom() == null) {
            return;
        }
        // A groupchat message's receipt is sent back as a chat message to its from address,
        // carrying the original packet ID.
        Message receipt = new Message(message.getFrom(),
                message.getType() == Message.Type.groupchat ? Message.Type.chat : message.getType());
        receipt.addExtension(new DeliveryReceipt(message.getPacketID()));
        try {
            connection.sendPacket(receipt);
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(TAG, e, "send receipt fail");
        }
    }

    /**
     * 对方已收到：把本地消息改为 received，并发出消息更新广播
     */
    public void markMessageReceipt(Message message) {
        DeliveryReceipt receipt = DeliveryReceipt.getFrom(message);
        // Messages without a receipt extension are ignored. A receipt for an unknown msgId changes
        // nothing.
        if (receipt != null) {
            updateLocalMessageStatus(receipt.getId(), MessageBean.Status.received);
        }
    }

    /**
     * 服务器已确认：记下服务器给的消息序号和时间（确认消息所带回执请求的 refId、stamp），
     * 对方尚未回执的消息改为 confirmed，然后发出消息更新和确认广播
     */
    public void markMessageAcked(Message message) {
        DeliveryAcked acked = DeliveryAcked.getFrom(message);
        String loginUser = getLoginUser();
        // An ack without an ID, with no login user, or for a message not stored locally is dropped
        // without broadcasts.
        if (acked == null || acked.getId() == null || loginUser == null) {
            return;
        }
        MessageTable table = new Select().from(MessageTable.class)
                .where("msgId=? and loginUser=?", acked.getId(), loginUser).executeSingle();
        if (table == null) {
            return;
        }
        DeliveryReceiptRequest request = DeliveryReceiptRequest.getFrom(message);
        if (request != null) {
            try {
                // refId is parsed before stamp. If stamp is malformed, a valid refId is still
                // kept, and the row is saved.
                if (request.getRefId() != null) {
                    table.refId = Long.parseLong(request.getRefId());
                }
                if (request.getStamp() != null) {
                    table.msgTime = Long.parseLong(request.getStamp());
                }
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, e, "acked refId/stamp format fault");
            }
        }
        // A message the peer already received stays received. Only earlier states are raised to
        // confirmed, so a late ack never downgrades it.
        if (!(MessageBean.Status.received + "").equals(table.status)) {
            table.status = MessageBean.Status.confirmed + "";
        }
        // The row is saved first, then the update broadcast carries the refreshed message and
        // ACTION_MESSAGE_ACKED carries its msgId.
        table.save();
        sendMessageUpdateBroadcast(table);
        Intent intent = new Intent(Constant.ACTION_MESSAGE_ACKED);
        intent.putExtra("msgId", acked.getId());
        LocalBroadcastManager.getInstance(IMCoreInit.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * Does nothing when the ID or login user is null, or when no row matches.
     */
    private void updateLocalMessageStatus(String msgId, MessageBean.Status status) {
        String loginUser = getLoginUser();
        if (msgId == null || loginUser == null) {
            return;
        }
        MessageTable table = new Select().from(MessageTable.class)
                .where("msgId=? and loginUser=?", msgId, loginUser).executeSingle();
        if (table != null) {
            table.status = status + "";
            table.save();
            sendMessageUpdateBroadcast(table);
        }
    }

    private void sendMessageUpdateBroadcast(MessageTable table) {
        // If the row cannot be converted back into a message, no broadcast is sent.
        MessageBean messageBean = TKMessageEncoder.toMessageBean(table);
        if (messageBean != null) {
            Intent intent = new Intent(Constant.ACTION_MESSAGE_UPDATE);
            intent.putExtra("msg", messageBean);
            LocalBroadcastManager.getInstance(IMCoreInit.getInstance().getContext()).sendBroadcast(intent);
        }
    }

    /**
     * Rewrites every column from the bean, status included. sendMessage uses it to store the
     * uploaded URLs.
     */
    private void updateLocalMessage(MessageBean messageBean) {
        MessageTable table = new Select().from(MessageTable.class)
                .where("msgId=? and loginUser=?", messageBean.getMsgId(), getLoginUser()).executeSingle();
        if (table != null) {
            fillMessageTable(table, messageBean);
            table.save();
        }
    }

    /**
     * 发送结果只改仍在发送中或上次发送失败的消息：服务器的确认（confirmed）可能先到
     */
    private void updateSendingStatus(MessageBean messageBean) {
        // For example, if the server's confirmed status was saved before the send finished, this
        // query finds no row and confirmed is kept. A previously failed message can still be
        // updated on resend.
        MessageTable table = new Select().from(MessageTable.class)
                .where("msgId=? and loginUser=? and (status=? or status=?)", messageBean.getMsgId(), getLoginUser(),
                        MessageBean.Status.inprogress + "", MessageBean.Status.fail + "").executeSingle();
        if (table != null) {
            table.status = messageBean.getStatus() + "";
            table.save();
        }
    }

    /**
     * 下载文件到缓存目录，回调得到本地路径
     */
    public void downFile(final String url, final String secret, final String suffix, final ICallBack callBack) {
        mThreadManager.submit(new Runnable() {
            @Override
            public void run() {
                String fullUrl = url;
                if (!TextUtils.isEmpty(secret)) {
                    fullUrl = url + (url.contains("?") ? "&" : "?") + "secret=" + secret;
                }
                HttpRequest.getRequest().downFile(fullUrl, suffix, new ICallBack() {
                    @Override
                    public void onSuccess(Object results) {
                        IMService.this.onSuccess(callBack, results);
                    }

                    @Override
                    public void onError(String msg) {
                        IMService.this.onError(callBack, msg);
                    }
                });
            }
        });
    }

    /************************************** 本地消息 ****************************************/

    /**
     * 保存一条消息并更新其会话；收到的消息使会话未读数加一。已保存过（同一msgId）时返回false。
     */
    private boolean saveLocalMessage(MessageBean messageBean) {
        // The duplicate check, message insert and conversation update run as one step. Two
        // concurrent messages for the same target therefore each add their own unread count.
        synchronized (mStoreLock) {
            return saveLocalMessageLocked(messageBean);
        }
    }

    private boolean saveLocalMessageLocked(MessageBean messageBean) {
        String loginUser = getLoginUser();
        // Without a user, msgId or target the message is not stored. For a received message this
        // also means no broadcast.
        if (loginUser == null || messageBean.getMsgId() == null || messageBean.getMsgTargetId() == null) {
            return false;
        }
        MessageTable table = new Select().from(MessageTable.class)
                .where("msgId=? and loginUser=?", messageBean.getMsgId(), loginUser).executeSingle();
        // Duplicates are detected by msgId within the login user, so redelivered messages are
        // stored once.
        if (table != null) {
            return false;
        }
        table = new MessageTable();
        table.loginUser = loginUser;
        fillMessageTable(table, messageBean);
        table.save();

        // Chat-room messages are stored but never create or update a conversation.
        if (messageBean.getChatType() == MessageBean.ChatType.chatRoom) {
            // 聊天室消息不进入会话列表
            return true;
        }
        ConversationTable conversation = new Select().from(ConversationTable.class)
                .where("conversationTargetId=? and loginUser=?", messageBean.getMsgTargetId(), loginUser).executeSingle();
        if (conversation == null) {
            conversation = new ConversationTable();
            conversation.loginUser = loginUser;
            conversation.conversationTargetId = messageBean.getMsgTargetId();
        }
        // For system chats, the conversation type holds the sysChatType string. toConversationBean
        // recognises it through ConfigParseUtils.
        if (messageBean.getChatType() == MessageBean.ChatType.system) {
            conversation.conversationType = messageBean.getSysChatType();
        } else {
            conversation.conversationType = messageBean.getChatType() + "";
        }
        // A received one-to-one message with a nickname renames the conversation. In other cases a
        // name is looked up through getName only while none is stored, so a group takes its group
        // name once.
        if (messageBean.getDirect() == MessageBean.Direct.receive
                && !TextUtils.isEmpty(messageBean.getMsgTargetNickName())
                && messageBean.getChatType() != MessageBean.ChatType.groupChat) {
            conversation.conversationTargetName = messageBean.getMsgTargetNickName();
        } else if (conversation.conversationTargetName == null) {
            conversation.conversationTargetName = getName(messageBean.getMsgTargetId());
        }
        // The preview always follows the last saved message, whatever its time.
        conversation.msgSource = messageBean.getMsgSource();
        conversation.time = messageBean.getTime();
        conversation.msg = messageBean.getStoreConversationMsg();
        conversation.channel = messageBean.getChannel();
        // Only received messages raise the unread count. For example, two received and one sent
        // message add 2.
        if (messageBean.getDirect() == MessageBean.Direct.receive) {
            conversation.unReadNum = conversation.unReadNum + 1;
        }
        conversation.save();
        return true;
    }

    /**
     * Copies a message bean into a row. Image, voice and location are tested before file because
     * video is handled inside the file branch as a FileMessageBean.
     */
    private void fillMessageTable(MessageTable table, MessageBean messageBean) {
        table.msgId = messageBean.getMsgId();
        table.msgTargetId = messageBean.getMsgTargetId();
        table.refId = messageBean.getRefId();
        table.direct = messageBean.getDirect() + "";
        table.msgSource = messageBean.getMsgSource();
        if (messageBean.getChatType() == MessageBean.ChatType.system) {
            table.chatType = messageBean.getSysChatType();
        } else {
            table.chatType = messageBean.getChatType() + "";
        }
        table.msgTime = messageBean.getTime();
        table.msgType = messageBean.getType() + "";
        table.channel = messageBean.getChannel();
        table.status = messageBean.getStatus() + "";
        table.ext = messageBean.getExt();
        String msg = messageBean.getStoreMsg();
        // encrypt is true only when local encryption is on and there was text to encrypt, so
        // readers know which rows need decrypting.
        if (Constant.ENCRYPT_LOCAL_MSG && msg != null) {
            msg = TKEncryptUtils.encryptMessage(msg);
        }
        table.encrypt = Constant.ENCRYPT_LOCAL_MSG && msg != null;
        table.msg = msg;
        if (messageBean instanceof ImageMessageBean) {
            ImageMessageBean image = (ImageMessageBean) messageBean;
            table.url = image.getOriginalPicUrl();
            table.thumbnailPicUrl = image.getThumbnailPicUrl();
            table.secret = image.getSecret();
            table.thumbSecret = image.getThumbSecret();
            table.localPath = image.getLocalPath();
            table.fileName = image.getFileName();
        } else if (messageBean instanceof VoiceMessageBean) {
            VoiceMessageBean voice = (VoiceMessageBean) messageBean;
            table.url = voice.getUrl();
            table.secret = voice.getSecret();
            table.timeLength = voice.getTimeLength();
            table.localPath = voice.getLocalPath();
        } else if (messageBean instanceof LocationMessageBean) {
            LocationMessageBean location = (LocationMessageBean) messageBean;
            table.adress = location.getAddress();
            table.latitude = location.getLatitude();
            table.longitude = location.getLongitude();
        } else if (messageBean instanceof FileMessageBean) {
            FileMessageBean file = (FileMessageBean) messageBean;
            table.url = file.getUrl();
            table.secret = file.getSecret();
            table.fileName = file.getFileName();
            table.fileSize = file.getFileSize();
            table.localPath = file.getLocalPath();
            table.isDowing = file.isDowning();
            if (messageBean instanceof VideoMessageBean) {
                table.videoThumbLocalPath = ((VideoMessageBean) messageBean).getThumbLocalPath();
            }
        }
    }

    /**
     * 按时间倒序从 offset 起取 size 条与 userName 的消息，结果按时间正序
     */
    public ArrayList<MessageBean> getLocalMessageByOffset(String userName, int size, int offset, String[] channel) {
        // Paging runs from the newest message. With size 20, offset 0 returns the latest 20 and
        // offset 20 the next older 20, each reversed to oldest-first. Removed rows are excluded.
        // Rows that fail to convert are skipped, so a page can be shorter than size.
        List<String> args = new ArrayList<String>();
        args.add(userName);
        args.add(getLoginUser());
        StringBuilder where = new StringBuilder("msgTargetId=? and loginUser=? and removed=0");
        appendChannels(where, args, channel);
        List<MessageTable> tables = new Select().from(MessageTable.class).where(where.toString(), args.toArray())
                .orderBy("msgTime desc").limit(size).offset(offset).execute();
        ArrayList<MessageBean> list = new ArrayList<MessageBean>();
        for (MessageTable table : tables) {
            MessageBean messageBean = TKMessageEncoder.toMessageBean(table);
            if (messageBean != null) {
                list.add(messageBean);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private static void appendChannels(StringBuilder where, List<String> args, String[] channels) {
        // For example, ["a","b"] appends " and (channel=? or channel=?)" and adds a and b to args.
        // A null or empty array adds no filter.
        if (channels != null && channels.length > 0) {
            where.append(" and (");
            for (int i = 0; i < channels.length; i++) {
                if (i > 0) {
                    where.append(" or ");
                }
                where.append("channel=?");
                args.add(channels[i]);
            }
            where.append(")");
        }
    }

    /**
     * 从本地删除一条消息
     */
    public void deleteLocalSingleMessage(String msgId) {
        // A hard delete, unlike removeLocalMessage, which keeps the row flagged. The conversation
        // preview is not touched.
        new Delete().from(MessageTable.class).where("msgId=? and loginUser=?", msgId, getLoginUser()).execute();
    }

    /**
     * 把本地消息标记为已移除：不再显示，漫游同步时也不会重新加入
     */
    public void removeLocalMessage(String msgId) {
        MessageTable table = new Select().from(MessageTable.class)
                .where("msgId=? and loginUser=?", msgId, getLoginUser()).executeSingle();
        if (table != null) {
            // The row stays, so a message with the same msgId is still treated as already stored
            // and is not saved again.
            table.removed = true;
            table.save();
        }
    }

    /**
     * 撤回本地消息：原消息改为撤回提示，返回改后的消息；本地没有该消息时返回null
     */
    public MessageBean revokeLocalMsg(String msgId) {
        String loginUser = getLoginUser();
        MessageTable table = new Select().from(MessageTable.class)
                .where("msgId=? and loginUser=?", msgId, loginUser).executeSingle();
        if (table == null) {
            return null;
        }
        NoticeMessageBean notice = new NoticeMessageBean();
        // A message this user sent reads "你撤回了一条消息". Any other reads as the sender's display name
        // followed by "撤回了一条消息".
        notice.setContent((MessageBean.Direct.send + "").equals(table.direct) ? "你撤回了一条消息" : getName(table.msgSource) + "撤回了一条消息");
        table.msgType = MessageBean.Type.notice + "";
        table.msg = notice.getContent();
        // The notice text is stored in plain form, so the flag is cleared even if the original
        // body was encrypted.
        table.encrypt = false;
        table.save();
        ConversationTable conversation = new Select().from(ConversationTable.class)
                .where("conversationTargetId=? and loginUser=?", table.msgTargetId, loginUser).executeSingle();
        MessageTable latest = new Select().from(MessageTable.class)
                .where("msgTargetId=? and loginUser=?", table.msgTargetId, loginUser)
                .orderBy("msgTime desc").executeSingle();
        // The conversation preview changes only if the revoked message is the newest one stored
        // for that target.
        if (conversation != null && latest != null && table.msgId.equals(latest.msgId)) {
            conversation.msg = notice.getContent();
            conversation.save();
        }
        return TKMessageEncoder.toMessageBean(table);
    }

    /************************************** 本地会话 ****************************************/

    public void getLocalConversationList(ICallBack<List<ConversationBean>> callBack, boolean isAsync, String key) {
        // No channel or folder filter is applied.
        getLocalConversationList(callBack, isAsync, key, null, null);
    }

    /**
     * 读取本地会话列表（置顶时间、时间倒序）。key 非空时按会话ID或名称过滤，channels 限定渠道，
     * folderId 限定文件夹。isAsync 为 true 时在后台读取并在主线程回调，否则在调用线程直接回调。
     */
    public void getLocalConversationList(final ICallBack<List<ConversationBean>> callBack, boolean isAsync,
                                         final String key, final String[] channels, final String folderId) {
        // In the asynchronous path a null callBack is dropped by onSuccess or onError. The
        // synchronous path calls callBack directly on the caller's thread, so there it must be
        // non-null.
        if (isAsync) {
            mThreadManager.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        onSuccess(callBack, queryLocalConversationList(key, channels, folderId));
                    } catch (Exception e) {
                        LogUtils.e(TAG, e);
                        onError(callBack, e.toString());
                    }
                }
            });
        } else {
            List<ConversationBean> list;
            try {
                list = queryLocalConversationList(key, channels, folderId);
            } catch (Exception e) {
                LogUtils.e(TAG, e);
                callBack.onError(e.toString());
                return;
            }
            callBack.onSuccess(list);
        }
    }

    private List<ConversationBean> queryLocalConversationList(String key, String[] channels, String folderId) {
        String loginUser = getLoginUser();
        // Throws when no user is set. Both callers turn this into onError.
        if (loginUser == null) {
            throw new IllegalStateException("用户未登陆");
        }
        List<String> args = new ArrayList<String>();
        args.add(loginUser);
        StringBuilder where = new StringBuilder("loginUser=?");
        // key is matched as a substring with LIKE, so % or _ inside it act as wildcards.
        if (!TextUtils.isEmpty(key)) {
            where.append(" and (conversationTargetId like ? or conversationTargetName like ?)");
            args.add("%" + key + "%");
            args.add("%" + key + "%");
        }
        appendChannels(where, args, channels);
        if (folderId != null) {
            where.append(" and folder=?");
            args.add(folderId);
        }
        // Rows are ordered pinned first by topTime, then by latest message time.
        List<ConversationTable> tables = new Select().from(ConversationTable.class).where(where.toString(), args.toArray())
                .orderBy("topTime desc, time desc").execute();
        List<ConversationBean> list = new ArrayList<ConversationBean>();
        for (ConversationTable table : tables) {
            ConversationBean bean = toConversationBean(table);
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    private ConversationBean toConversationBean(ConversationTable table) {
        ConversationBean bean = new ConversationBean();
        String type = table.conversationType;
        // Type resolution order: chat rooms are dropped, group chats get a "name:msg" preview,
        // configured system types become system, and anything else is matched to an enum name.
        if ((MessageBean.ChatType.chatRoom + "").equals(type)) {
            return null;
        } else if ((ConversationBean.ConversationType.groupChat + "").equals(type)) {
            bean.setType(ConversationBean.ConversationType.groupChat);
            bean.setMsg(TextUtils.isEmpty(table.msgSource) ? table.msg : getName(table.msgSource) + ":" + table.msg);
        } else if (ConfigParseUtils.getInstance().istExtSysChatType(type)) {
            bean.setType(ConversationBean.ConversationType.system);
            bean.setSysChatType(type);
            bean.setMsg(table.msg);
        } else {
            ConversationBean.ConversationType conversationType = ConversationBean.ConversationType.chat;
            // A stored type that matches no enum name stays chat.
            for (ConversationBean.ConversationType value : ConversationBean.ConversationType.values()) {
                if (value.name().equals(type)) {
                    conversationType = value;
                }
            }
            // A plain chat on channel "push" is shown as notify. For example, type "chat" with
            // channel "push" becomes notify.
            if (conversationType == ConversationBean.ConversationType.chat && "push".equals(table.channel)) {
                conversationType = ConversationBean.ConversationType.notify;
            }
            bean.setType(conversationType);
            bean.setMsg(table.msg);
        }
        bean.setConversationTargetId(table.conversationTargetId);
        // A stored name wins. Otherwise getName resolves one at read time.
        bean.setName(TextUtils.isEmpty(table.conversationTargetName) ? getName(table.conversationTargetId) : table.conversationTargetName);
        bean.setTime(table.time);
        bean.setTopTime(table.topTime);
        bean.setUnReadNum("" + table.unReadNum);
        bean.setRemind(table.remind);
        bean.setChannel(table.channel);
        bean.setExt(table.ext);
        bean.setMsgSource(table.msgSource);
        return bean;
    }

    /**
     * 删除本地会话（消息保留）
     */
    public void deleteLocalConversation(String conversationTargetId) {
        // The messages remain. The next saved message recreates the conversation with its unread
        // count starting again from the new message.
        new Delete().from(ConversationTable.class)
                .where("conversationTargetId=? and loginUser=?", conversationTargetId, getLoginUser()).execute();
    }

    /**
     * 当前用户所有会话的未读消息总数
     */
    public int getLocalUnReadTotalNum() {
        // Sums unread counts over every conversation row of the current user. With no user it
        // returns 0.
        String loginUser = getLoginUser();
        if (loginUser == null) {
            return 0;
        }
        List<ConversationTable> tables = new Select().from(ConversationTable.class).where("loginUser=?", loginUser).execute();
        int total = 0;
        for (ConversationTable table : tables) {
            total += table.unReadNum;
        }
        return total;
    }

    /************************************** 联系人、群组、头像 ****************************************/

    /**
     * 显示名称：好友备注或昵称，其次临时联系人昵称、群名，都没有时为ID本身
     */
    public String getName(String id) {
        // Lookup order for a display name: friend remark, friend nickname, temporary-contact
        // nickname, group name, then the ID itself. For example, a friend with only a nickname
        // "Li" gives "Li".
        if (id == null) {
            return "";
        }
        String loginUser = getLoginUser();
        FriendTable friend = new Select().from(FriendTable.class).where("userName=? and loginUser=?", id, loginUser).executeSingle();
        if (friend != null) {
            if (!TextUtils.isEmpty(friend.remark)) {
                return friend.remark;
            }
            if (!TextUtils.isEmpty(friend.nickName)) {
                return friend.nickName;
            }
        }
        TempFriendTable tempFriend = new Select().from(TempFriendTable.class).where("userName=? and loginUser=?", id, loginUser).executeSingle();
        if (tempFriend != null && !TextUtils.isEmpty(tempFriend.nickName)) {
            return tempFriend.nickName;
        }
        GroupTable group = new Select().from(GroupTable.class).where("groupId=? and loginUser=?", id, loginUser).executeSingle();
        if (group != null && !TextUtils.isEmpty(group.groupName)) {
            return group.groupName;
        }
        return id;
    }

    /**
     * 联系人在本地好友表中的ID（没有时加入好友表），用作该联系人的通知ID
     */
    public long getLocalFriendId(String userName) {
        // Returns 0 for a null name or no user. Otherwise it returns the friend row's database ID,
        // creating the row first if needed.
        String loginUser = getLoginUser();
        if (userName == null || loginUser == null) {
            return 0;
        }
        FriendTable friend = new Select().from(FriendTable.class).where("userName=? and loginUser=?", userName, loginUser).executeSingle();
        if (friend == null) {
            friend = new FriendTable();
            friend.userName = userName;
            friend.loginUser = loginUser;
            // A new friend row takes over the temporary contact's nickname when one exists. The
            // row then also appears in getLocalFriendList.
            TempFriendTable tempFriend = new Select().from(TempFriendTable.class).where("userName=? and loginUser=?", userName, loginUser).executeSingle();
            if (tempFriend != null) {
                friend.nickName = tempFriend.nickName;
            }
            friend.save();
        }
        return friend.getId();
    }

    /**
     * 本地好友（FriendTable）列表，filter 非空时按用户名、昵称、备注过滤
     */
    public void getLocalFriendList(final String filter, final ICallBack callBack) {
        mThreadManager.submit(new Runnable() {
            @Override
            public void run() {
                String loginUser = getLoginUser();
                if (loginUser == null) {
                    onError(callBack, "用户未登陆");
                    return;
                }
                List<FriendTable> friends;
                // Without a filter all friends are listed. With one, username, nickname and remark
                // are matched as substrings. Both cases sort by firstLetter.
                if (TextUtils.isEmpty(filter)) {
                    friends = new Select().from(FriendTable.class).where("loginUser=?", loginUser).orderBy("firstLetter").execute();
                } else {
                    String like = "%" + filter + "%";
                    friends = new Select().from(FriendTable.class)
                            .where("loginUser=? and (userName like ? or nickName like ? or remark like ?)", loginUser, like, like, like)
                            .orderBy("firstLetter").execute();
                }
                onSuccess(callBack, friends);
            }
        });
    }

    public void updateOrAddTempFriendNickName(String userName, String nickName) {
        String loginUser = getLoginUser();
        // An empty userName or no login user does nothing.
        if (TextUtils.isEmpty(userName) || loginUser == null) {
            return;
        }
        TempFriendTable tempFriend = new Select().from(TempFriendTable.class)
                .where("userName=? and loginUser=?", userName, loginUser).executeSingle();
        if (tempFriend == null) {
            tempFriend = new TempFriendTable();
            tempFriend.userName = userName;
            tempFriend.loginUser = loginUser;
        }
        // An empty nickName still creates the row when missing but never overwrites an existing
        // nickname.
        if (!TextUtils.isEmpty(nickName)) {
            tempFriend.nickName = nickName;
        }
        tempFriend.save();
    }

    public void updateLocalHeadPic(HeadPicBean headPicBean) {
        // Beans without an ID are skipped.
        if (headPicBean == null || TextUtils.isEmpty(headPicBean.getHeadPicId())) {
            return;
        }
        // Rows are keyed by headPicId alone, shared across login users. Empty fields in the bean
        // leave stored values as they are.
        HeadPicTable table = new Select().from(HeadPicTable.class).where("headPicId=?", headPicBean.getHeadPicId()).executeSingle();
        if (table == null) {
            table = new HeadPicTable();
            table.headPicId = headPicBean.getHeadPicId();
        }
        if (!TextUtils.isEmpty(headPicBean.getThumbHeadUrl())) {
            table.thumbHeadUrl = headPicBean.getThumbHeadUrl();
        }
        if (!TextUtils.isEmpty(headPicBean.getOriginalHeadUrl())) {
            table.originalHeadUrl = headPicBean.getOriginalHeadUrl();
        }
        if (!TextUtils.isEmpty(headPicBean.getHeadLoaclPath())) {
            table.headLoaclPath = headPicBean.getHeadLoaclPath();
        }
        table.save();
    }

    public void updateLocalHeadPic(List<HeadPicBean> headPicBeans) {
        if (headPicBeans == null) {
            return;
        }
        // Each entry is updated independently. A null list does nothing.
        for (HeadPicBean headPicBean : headPicBeans) {
            updateLocalHeadPic(headPicBean);
        }
    }

    /**
     * 本地群组表中的群，不存在时为null
     */
    public GroupBean getLocalGroupBean(String groupId) {
        GroupTable table = new Select().from(GroupTable.class).where("groupId=? and loginUser=?", groupId, getLoginUser()).executeSingle();
        // Only the ID and name are carried into the bean.
        return table == null ? null : new GroupBean(table.groupId, table.groupName);
    }

    /**
     * 是否已加入该群
     */
    public boolean isJoinGroup(String groupId) {
        GroupTable table = new Select().from(GroupTable.class).where("groupId=? and loginUser=?", groupId, getLoginUser()).executeSingle();
        // Membership is stored as the integer 1 in join. A missing row also means not joined.
        return table != null && table.join == 1;
    }

    /************************************** 其他 ****************************************/

    public synchronized IEncryptProvider getEncryptProvider() {
        // A DefaultEncryptProvider is created on first request and reused afterwards.
        if (mEncryptProvider == null) {
            mEncryptProvider = new DefaultEncryptProvider();
        }
        return mEncryptProvider;
    }

    /**
     * 在主线程回调成功
     */
    @SuppressWarnings("unchecked")
    public void onSuccess(final ICallBack callBack, final Object result) {
        // A null callback silently discards the result. Otherwise the call is posted, so it runs
        // later even when the caller is already on the main thread.
        if (callBack == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * 在主线程回调失败
     */
    public void onError(final ICallBack callBack, final String errorInfo) {
        // Same posting rule as onSuccess, so error callbacks also always run on the main thread.
        if (callBack == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(errorInfo);
            }
        });
    }
}
