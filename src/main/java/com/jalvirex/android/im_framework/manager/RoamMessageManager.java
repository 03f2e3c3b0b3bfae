/*
 * Keeps a local copy of server-side message history and conversation lists in step with a business
 * HTTP service, for the logged-in user of one IMService. The conversation sync posts the newest
 * local message time, parses each returned message envelope into a typed MessageBean, stores new
 * ones in MessageTable and rewrites the matching ConversationTable row. The paged history read
 * tries the local table first and asks the server only when the local page is short. Missing
 * sender avatars and nicknames are filled into HeadPicTable and FriendTable. Each public sync or
 * history call first runs checkConfig, which throws unless roaming and receipts are enabled.
 * Network work runs as ThreadManager tasks.
 */
package com.jalvirex.android.im_framework.manager;

import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.TKMessageEncoder;
import com.jalvirex.android.im_framework.ThreadManager;
import com.jalvirex.android.im_framework.bean.GroupBean;
import com.jalvirex.android.im_framework.bean.message.CmdMessageBean;
import com.jalvirex.android.im_framework.bean.message.FileMessageBean;
import com.jalvirex.android.im_framework.bean.message.ImageMessageBean;
import com.jalvirex.android.im_framework.bean.message.LocationMessageBean;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.bean.message.NoticeMessageBean;
import com.jalvirex.android.im_framework.bean.message.RichtxtMessageBean;
import com.jalvirex.android.im_framework.bean.message.ScoreMessageBean;
import com.jalvirex.android.im_framework.bean.message.SmsMessageBean;
import com.jalvirex.android.im_framework.bean.message.TemplateMessageBean;
import com.jalvirex.android.im_framework.bean.message.TextMessageBean;
import com.jalvirex.android.im_framework.bean.message.VideoChatMessageBean;
import com.jalvirex.android.im_framework.bean.message.VideoMessageBean;
import com.jalvirex.android.im_framework.bean.message.VoiceChatMessageBean;
import com.jalvirex.android.im_framework.bean.message.VoiceMessageBean;
import com.jalvirex.android.im_framework.constant.Constant;
import com.jalvirex.android.im_framework.db.ConversationTable;
import com.jalvirex.android.im_framework.db.FriendTable;
import com.jalvirex.android.im_framework.db.HeadPicTable;
import com.jalvirex.android.im_framework.db.MessageTable;
import com.jalvirex.android.im_framework.http.HttpRequest;
import com.jalvirex.android.im_framework.http.RequestBean;
import com.jalvirex.android.im_framework.interfaces.ICallBack;
import com.jalvirex.android.im_framework.utils.ConfigParseUtils;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.android.im_framework.utils.TKEncryptUtils;
import com.jalvirex.android.im_framework.utils.TKParserUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 漫游消息管理类
 */
public class RoamMessageManager extends IMManager {

    /**
     * One manager per IMService, held weakly by key so a discarded service can drop out of the
     * map; lookups go through the class-synchronized getInstance.
     */
    private static final Map<IMService, RoamMessageManager> INSTANCES =
            new WeakHashMap<IMService, RoamMessageManager>();

    /**
     * Log tag passed to LogUtils in the parse and network error paths.
     */
    private static final String TAG = RoamMessageManager.class.getSimpleName();

    /**
     * Shared task runner; both network entry points submit their request building and HTTP call to
     * it, so callers return before any request is sent.
     */
    private ThreadManager mThreadManager = ThreadManager.getInstance();

    /**
     * Registering here means a manager built directly with new also becomes the one getInstance
     * returns, replacing any earlier entry for the same service.
     */
    public RoamMessageManager(IMService imService) {
        super(imService);
        INSTANCES.put(imService, this);
    }

    /**
     * Returns the cached manager or builds one; the constructor itself stores the new instance, so
     * no put is needed here.
     */
    public static synchronized RoamMessageManager getInstance(IMService imService) {
        RoamMessageManager manager = INSTANCES.get(imService);
        if (manager == null) {
            manager = new RoamMessageManager(imService);
        }
        return manager;
    }

    /**
     * 同步所用未取到本地的会话列表
     *
     * @param callBack
     */
    public void syncConversationList(ICallBack<List<MessageBean>> callBack) {
        // Null params and channels mean no extra request fields and no channel filter on the local
        // "last message" lookup.
        syncConversationList(null, (String[]) null, callBack);
    }

    /**
     * 同步所用未取到本地的会话列表
     *
     * @param callBack
     */
    @Deprecated
    public void syncConversation(ICallBack<Boolean> callBack) {
        // Same sync, but the callback only learns whether at least one message was newly stored
        // (see the four-argument variant).
        syncConversation(null, (String[]) null, callBack);
    }

    /**
     * 同步所用未取到本地的会话列表
     *
     * @param params Map<String, String>的一些其他参数
     * @param callBack
     */
    public void syncConversationList(Map<String, String> params, ICallBack<List<MessageBean>> callBack) {
        syncConversationList(params, (String[]) null, callBack);
    }

    /**
     * 同步所用未取到本地的会话列表
     *
     * @param params Map<String, String>的一些其他参数
     * @param callBack
     */
    @Deprecated
    public void syncConversation(Map<String, String> params, ICallBack<Boolean> callBack) {
        syncConversation(params, (String[]) null, callBack);
    }

    /**
     * 同步所用未取到本地的会话列表
     *
     * @param channels 从那些channel同步消息列表
     * @param callBack
     */
    public void syncConversationList(String[] channels, ICallBack<List<MessageBean>> callBack) {
        syncConversationList(null, channels, callBack);
    }

    /**
     * 同步所用未取到本地的会话列表
     *
     * @param channels 从那些channel同步消息列表
     * @param callBack
     */
    @Deprecated
    public void syncConversation(String[] channels, ICallBack<Boolean> callBack) {
        syncConversation(null, channels, callBack);
    }

    /**
     * 同步所用未取到本地的会话列表
     *
     * @param params Map<String, String>的一些其他参数
     * @param channels 从那些channel同步消息列表
     * @param callBack
     */
    public void syncConversationList(final Map<String, String> params, final String[] channels, final ICallBack<List<MessageBean>> callBack) {
        // Throws IllegalArgumentException on the caller's thread when roaming or receipts are off,
        // before any task is queued.
        checkConfig();
        mThreadManager.submit(new Runnable() {

            @Override
            public void run() {
                // Everything from here runs as a ThreadManager task; failures are reported through
                // the service rather than thrown to the caller.
                RequestBean requestBean = new RequestBean();
                // Raw map because the timestamp goes in as a long while the other values are
                // strings.
                Map paramMap = new HashMap();
                paramMap.put("funcNo", "1003047");
                paramMap.put("username", getService().getLoginUser());
                // The sync point is the msgTime of the newest stored message with a positive
                // ref_id, optionally limited to the given channels; with no such row it stays 0.
                long timestamp = 0;
                MessageTable msgTable = getLocalLastMessage(channels);
                if (msgTable != null) {
                    timestamp = msgTable.msgTime;
                }
                paramMap.put("timestamp", timestamp);
                // Caller params are merged last, so a caller key named funcNo, username or
                // timestamp replaces the value set above.
                if (params != null && params.size() > 0) {
                    paramMap.putAll(params);
                }
                requestBean.setParam(paramMap);
                requestBean.setUrl(Constant.BUS_SERVICE_URL);
                HttpRequest.getRequest().sendRequest(requestBean, new ICallBack<String>() {

                    @Override
                    public void onSuccess(String jsonString) {
                        try {
                            // A body that is not valid JSON throws here and ends in onError with
                            // the generic parse message.
                            JSONObject jsonObject = new JSONObject(jsonString);
                            if (jsonObject != null) {
                                String errorNo = jsonObject.optString("error_no");
                                // Only error_no "0" counts as success; any other value forwards
                                // the server's error_info as the error message.
                                if ("0".equals(errorNo)) {// 解析网络数据成功
                                    JSONArray results = jsonObject.optJSONArray("results");
                                    // Stays null when the response has no results array, so the
                                    // callback then receives null rather than an empty list.
                                    List<MessageBean> resultList = null;
                                    if (results != null) {
                                        resultList = new ArrayList<MessageBean>();
                                        for (int i = 0; i < results.length(); i++) {
                                            // Each entry is one conversation; getJSONObject, the
                                            // nested messages string and getInt("number") all
                                            // throw on malformed data, which aborts the whole
                                            // loop, though conversations handled before it stay
                                            // saved.
                                            JSONObject result = results.getJSONObject(i);
                                            // The messages field holds a JSON array encoded as a
                                            // string, so it is parsed a second time; a missing
                                            // field gives an empty string, which fails to parse.
                                            JSONArray messages = new JSONArray(result.optString("messages"));
                                            List<MessageBean> list = getMessageList(messages);
                                            // 获取会话的未读消息数
                                            int number = result.getInt("number");
                                            // Stores the conversation's messages and returns only
                                            // the ones that were not already in the local table;
                                            // the server's unread count is written onto the
                                            // conversation row.
                                            List<MessageBean> tempList = saveToConversations(number, list);
                                            if (tempList != null) {
                                                resultList.addAll(tempList);
                                            }
                                        }
                                    }
                                    // Delivery goes through the service helper rather than calling
                                    // the callback directly.
                                    getService().onSuccess(callBack, resultList);
                                } else {// 解析网络数据失败
                                    onError(jsonObject.optString("error_info"));
                                }
                            } else {// 解析网络数据失败
                                onError("解析网络数据异常");
                            }
                        } catch (JSONException e1) {
                            LogUtils.e(TAG, e1);
                            onError("解析网络数据异常");
                        }

                    }

                    @Override
                    public void onError(String errorMessage) {
                        getService().onError(callBack, errorMessage);
                    }
                });
            }
        });

    }

    /**
     * 同步所用未取到本地的会话列表
     *
     * @param params Map<String, String>的一些其他参数
     * @param channels 从那些channel同步消息列表
     * @param callBack
     */
    @Deprecated
    public void syncConversation(final Map<String, String> params, final String[] channels, final ICallBack<Boolean> callBack) {
        // Collapses the list result to a boolean: true only for a non-null, non-empty list of
        // newly stored messages; a null list (no results array) gives false.
        syncConversationList(params, channels, new ICallBack<List<MessageBean>>() {

            @Override
            public void onSuccess(List<MessageBean> obj) {
                if (callBack != null) {
                    callBack.onSuccess(obj != null && obj.size() > 0);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (callBack != null) {
                    callBack.onError(errorMessage);
                }
            }
        });
    }

    /**
     * Parses each encoded message; one that fails to parse is logged and skipped, and null input
     * gives a null list.
     */
    private List<MessageBean> getMessageList(JSONArray messages) {
        List<MessageBean> list = null;
        if (messages != null) {
            list = new ArrayList<MessageBean>();
            // For one-to-one received messages only the last one's JSON is kept, so contact info
            // is refreshed once per conversation; sent one-to-one messages never trigger a
            // refresh.
            String lastMsgJSON = null;
            for (int j = 0; j < messages.length(); j++) {
                try {
                    String msgJSON = messages.getString(j);
                    MessageBean messageBean = parseRoamMessageJson(msgJSON);
                    if (messageBean != null) {
                        list.add(messageBean);
                        // Group and chat-room messages can come from different senders, so each
                        // one refreshes its own sender's info.
                        if (messageBean.getChatType() == MessageBean.ChatType.groupChat
                                || messageBean.getChatType() == MessageBean.ChatType.chatRoom) {
                            updateContactInfoFromMsgJson(msgJSON);
                        } else if (messageBean.getDirect() == MessageBean.Direct.receive) {
                            // 接收到的消息，取最后一条数据。
                            lastMsgJSON = msgJSON;
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                }
            }
            if (lastMsgJSON != null) {
                // 接收到的消息更新一次好友信息
                updateContactInfoFromMsgJson(lastMsgJSON);
            }
        }
        return list;
    }

    /**
     * The sender fields sit inside the content string, which is itself JSON and so parsed again;
     * any failure is only logged and the contact stays as it was.
     */
    private void updateContactInfoFromMsgJson(String msgJSON) {
        try {
            JSONObject jsonObject = new JSONObject(msgJSON);
            jsonObject = new JSONObject(jsonObject.optString("content"));
            String id = jsonObject.optString("from");
            String nickname = jsonObject.optString("nickname");
            String thumbPic = jsonObject.optString("thumbpic");
            updateContactInfoIsNull(id, thumbPic, nickname);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }

    /**
     * Stores each message and, if any was new, rewrites the conversation for the target of the
     * first new one. With a non-empty input where all are duplicates it returns an empty list and
     * leaves the conversation alone; a null or empty input gives null.
     */
    private List<MessageBean> saveToConversations(int number, List<MessageBean> list) {
        List<MessageBean> resultList = null;
        String target = null;
        if (list != null && list.size() > 0) {
            resultList = new ArrayList<MessageBean>();
            for (MessageBean message : list) {
                boolean saveResult = saveRoamMessage(message);
                if (saveResult) {
                    if (target == null) {
                        target = message.getMsgTargetId();
                    }
                    resultList.add(message);
                }
            }
        }
        // The conversation preview comes from the stored row with the highest ref_id for that
        // target, not from the batch; if that row converts to null (chat room, or a public message
        // sent by the user) no conversation row is written.
        if (target != null) {
            MessageBean messageBean = getLastMessageByRefID(target);
            if (messageBean != null) {
                saveConversationFromMessage(number, messageBean);
            }
        }
        return resultList;
    }


    /**
     * 保存会话數據
     *
     * @param unread_num 未读消息数目
     * @param messageBean 当前消息数据
     */
    private void saveConversationFromMessage(int unread_num, MessageBean messageBean) {
        // A conversation is keyed by target id plus login user, so each logged-in account keeps
        // its own rows.
        String msgTargetId = messageBean.getMsgTargetId();// 消息接收目标
        String loginUser = getService().getLoginUser();
        messageBean.getType();
        ConversationTable conversationTable = new Select().from(ConversationTable.class)
                .where("conversationTargetId=? and loginUser=?", msgTargetId, loginUser).executeSingle();

        // An existing row is updated in place; every field below is overwritten, including the
        // unread count, which takes the server's number instead of adding to it.
        boolean isNeedNew = conversationTable == null;
        if (isNeedNew) {
            conversationTable = new ConversationTable();
            conversationTable.loginUser = loginUser;
            conversationTable.conversationTargetId = msgTargetId;
        }
        // System conversations store the configured system chat type string, all others the
        // ChatType name, matching how toMessageBean later reads chatType back.
        if (MessageBean.ChatType.system == messageBean.getChatType()) {
            conversationTable.conversationType = messageBean.getSysChatType();
        } else {
            conversationTable.conversationType = (messageBean.getChatType() + "");
        }
        conversationTable.msgSource = messageBean.getMsgSource();
        conversationTable.conversationTargetName = getService().getName(messageBean.getMsgTargetId());
        conversationTable.time = messageBean.getTime();
        conversationTable.unReadNum = unread_num;
        conversationTable.msg = messageBean.getStoreConversationMsg();
        conversationTable.channel = messageBean.getChannel();
        conversationTable.save();
    }

    /**
     * @param messageBean 从这条消息之前开始获取，为null时获取最新的消息
     * @param pageSize 返回数据分页大小
     * @param callBack
     */
    public void getMessages(String msgTargetId, MessageBean messageBean, int pageSize, ICallBack<List<MessageBean>> callBack) {
        // Same read with no channel filter.
        getMessages(msgTargetId, messageBean, pageSize, null, callBack);
    }

    /**
     * @param messageBean 从这条消息之前开始获取，为null时获取最新的消息
     * @param pageSize 返回数据分页大小，本地数据不足一页时从网络补充
     * @param callBack
     */
    public void getMessages(String msgTargetId, MessageBean messageBean, final int pageSize, String[] channels, final ICallBack<List<MessageBean>> callBack) {
        // Throws IllegalArgumentException on the caller's thread when roaming or receipts are off.
        checkConfig();
        // Null means newest page (0); otherwise the page ends one ref_id before the given message,
        // and a negative value means history is exhausted (see getStartRefId).
        final long startRefId = getStartRefId(messageBean);
        final ArrayList<MessageBean> finalMessagesFromLocal = getMessagesFromLocal(msgTargetId, startRefId, pageSize, channels);
        final ArrayList<MessageBean> list = finalMessagesFromLocal != null ? finalMessagesFromLocal : new ArrayList<MessageBean>();
        // A full local page is returned at once on the caller's thread; anything shorter,
        // including rows that converted to null, falls through to a network fetch of the same
        // ref_id range.
        if (list.size() == pageSize) {
            if (callBack != null) {
                callBack.onSuccess(list);
            }
        } else {
            // The network range overlaps what is already local; saveRoamMessage rejects rows whose
            // msgId or ref_id is stored, so only new messages are appended to the local ones.
            getMessagesFromNetwork(msgTargetId, startRefId, pageSize, channels, new ICallBack<List<MessageBean>>() {

                @Override
                public void onSuccess(List<MessageBean> result) {
                    if (result != null) {
                        for (int i = 0; i < result.size(); i++) {
                            MessageBean indexMessageBean = result.get(i);
                            boolean isSaved = saveRoamMessage(indexMessageBean);
                            if (isSaved) {
                                list.add(indexMessageBean);
                            }
                        }
                    }
                    // Messages are reordered by MessageBean's own comparison, because network ones
                    // were appended after the local page.
                    if (list.size() > 0) {
                        Collections.sort(list);
                    }
                    if (callBack != null) {
                        getService().onSuccess(callBack, list);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    if (callBack != null) {
                        getService().onSuccess(callBack, list);
                        getService().onError(callBack, errorMessage);
                    }
                }
            });
        }

    }

    /**
     * 从本地获取漫游消息
     *
     * @param msgTargetId 消息发送目标id
     * @param startRefId 漫游消息的标识引用id
     * @param pageSize 默认大小
     * @param channels 从那些channel获取消息
     */
    public ArrayList<MessageBean> getMessagesFromLocal(String msgTargetId, long startRefId, int pageSize, String[] channels) {
        String currentUser = getService().getLoginUser();
        ArrayList<MessageBean> finalMessagesFromLocal = new ArrayList<MessageBean>();
        if (startRefId>=0) {
            // Stays empty with no channel filter; otherwise holds an OR group with one placeholder
            // per channel.
            String extSelect = "";
            long startId = 0;
            // startId is the upper ref_id bound and endId the lower one; both stay unused when
            // startRefId is 0.
            long endId = 1;
            if (startRefId > 0) {
                startId = startRefId;
                endId = startRefId - (pageSize - 1);
                if (endId <= 0) {
                    endId = 1;
                }
            }
            List<String> args = new ArrayList<String>();
            // Channel values go into args first; the fixed values are then inserted in front of
            // them so argument order matches the placeholder order.
            if (channels != null && channels.length > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(" and (");
                for (int i = 0; i < channels.length; i++) {
                    stringBuilder.append("channel=?");
                    args.add(channels[i]);
                    if (i != channels.length - 1) {
                        stringBuilder.append(" or ");
                    }
                }
                stringBuilder.append(")");
                extSelect = stringBuilder.toString();
            }
            List<MessageTable> messageTables = null;
            String where;
            if (startId > 0) {
                where = "msgTargetId=? and loginUser=? and ref_id>=? and ref_id<=? and removed=0" + extSelect;
                // Each insert goes to index 0, so after four inserts the order is msgTargetId,
                // loginUser, endId, startId, then channels, which matches ref_id>=endId and
                // ref_id<=startId.
                args.add(0, String.valueOf(startId));
                args.add(0, String.valueOf(endId));
                args.add(0, currentUser);
                args.add(0, msgTargetId);
                // Newest first with a limit, so a page takes the top of the range; ties on ref_id
                // fall back to msgTime.
                messageTables = new Select().from(MessageTable.class).where(where, args.toArray()).orderBy("ref_id desc, msgTime desc").//
                        limit(pageSize).execute();
            } else {// 需要查询所有就不添加这个条件
                where = "msgTargetId=? and loginUser=? and removed=0" + extSelect;
                args.add(0, currentUser);
                args.add(0, msgTargetId);
                messageTables = new Select().from(MessageTable.class).where(where, args.toArray()).orderBy("ref_id desc, msgTime desc").//
                        limit(pageSize).execute();
            }
            if (messageTables != null) {
                MessageTable table = null;
                for (int i = 0; i < messageTables.size(); i++) {
                    table = messageTables.get(i);
                    MessageBean messageBean = toMessageBean(table);
                    if (messageBean != null) {
                        // Inserting at the front turns the descending query result into ascending
                        // order; rows that convert to null are dropped, so the list can be shorter
                        // than the rows read.
                        finalMessagesFromLocal.add(0, messageBean);
                    }
                }
            }
        }
        return finalMessagesFromLocal;
    }

    /**
     * Fetches one page from the server on a ThreadManager task and reports parsed messages without
     * storing them; the callback is invoked directly, not through the service.
     */
    public void getMessagesFromNetwork(final String msgTargetId, final long startRefId, final int pageSize, final String[] channels, final ICallBack<List<MessageBean>> callBack) {
        mThreadManager.submit(new Runnable() {

            @Override
            public void run() {
                final String mCurrentUser = getService().getLoginUser();
                RequestBean requestBean = new RequestBean();
                JSONArray params = new JSONArray();
                JSONObject obj = new JSONObject();
                try {
                    // 先查询是否为群组
                    GroupBean groupBean = getService().getLocalGroupBean(msgTargetId);
                    if (groupBean != null) {
                        obj.put("G", msgTargetId);
                    } else {
                        obj.put("A", msgTargetId);
                        obj.put("B", mCurrentUser);
                    }
                    // Negative means nothing earlier exists; the callback gets onSuccess(null) on
                    // the worker thread and no request is made.
                    if (startRefId < 0) {
                        if (callBack != null) {
                            callBack.onSuccess(null);
                        }
                        return;
                    } else if (startRefId > 0) {
                        obj.put("E", startRefId);
                        long startId = startRefId - (pageSize - 1);
                        if (startId <= 0) {
                            startId = 1;
                        }
                        obj.put("S", startId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The query travels as a one-element JSON array serialized into the params string
                // field.
                params.put(obj);
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("funcNo", "1003041");
                paramMap.put("params", params.toString());
                requestBean.setParam(paramMap);
                requestBean.setUrl(Constant.BUS_SERVICE_URL);
                HttpRequest.getRequest().sendRequest(requestBean, new ICallBack<String>() {

                    @Override
                    public void onSuccess(String jsonString) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            if (jsonObject != null) {
                                String errorNo = jsonObject.optString("error_no");
                                if ("0".equals(errorNo)) {// 解析网络数据成功
                                    JSONArray arrayList = jsonObject.optJSONArray("results");
                                    List<MessageBean> list = new ArrayList<MessageBean>();
                                    JSONObject jsonObject2;
                                    if (arrayList != null) {
                                        for (int i = 0; i < arrayList.length(); i++) {
                                            jsonObject2 = arrayList.getJSONObject(i);
                                            MessageBean indexMessageBean = parseRoamMessageJson(jsonObject2.toString());
                                            // cmd messages are never returned to the caller;
                                            // unparseable entries are skipped.
                                            if (indexMessageBean != null
                                                    && indexMessageBean.getType() != MessageBean.Type.cmd) {
                                                list.add(indexMessageBean);
                                                // 漫游消息返回后更新群消息发送者的信息
                                                if (indexMessageBean.getChatType() == MessageBean.ChatType.groupChat
                                                        || indexMessageBean.getChatType() == MessageBean.ChatType.chatRoom) {
                                                    updateContactInfoFromMsgJson(jsonObject2.toString());
                                                }
                                            }
                                        }
                                    }
                                    if (callBack != null) {
                                        callBack.onSuccess(list);
                                    }
                                } else {// 解析网络数据失败
                                    onError(jsonObject.optString("error_info"));
                                }
                            } else {// 解析网络数据失败
                                onError("解析网络数据异常");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            onError("解析网络数据异常");
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (callBack != null) {
                            callBack.onError(errorMessage);
                        }
                    }
                });
            }
        });
    }



    /**
     * 获取startRefId
     */
    private long getStartRefId(MessageBean messageBean) {
        long startRefId = 0;
        if (messageBean != null) {
            startRefId = messageBean.getRefId();
            if (startRefId == 1 || startRefId == 0) {
                startRefId = -1;
            }
            startRefId = startRefId - 1;
        }
        return startRefId;
    }

    /**
     * 保存漫游消息到本地，
     * 消息已存在或者类型不支持时返回false。
     *
     * @param messageBean
     * @return 是否新保存了该消息
     */
    public boolean saveRoamMessage(MessageBean messageBean) {
        boolean result = false;
        if (messageBean != null && messageBean.getMsgId() != null && messageBean.getMsgTargetId() != null) {
            String currentUser = getService().getLoginUser();
            MessageBean.Type type = messageBean.getType();
            long refId = messageBean.getRefId();
            MessageTable msgTable = (MessageTable) new Select().from(MessageTable.class).where("msgTargetId=? and loginUser=? and (msgId=? or ref_id=?)", messageBean.getMsgTargetId(), currentUser, messageBean.getMsgId(), refId).executeSingle();
            if (msgTable == null) {
                MessageTable table = new MessageTable();
                table.loginUser = currentUser;
                table.msgId = messageBean.getMsgId();
                table.msgTargetId = messageBean.getMsgTargetId();
                table.refId = messageBean.getRefId();
                // Direction, chat type and message type are stored as strings and are turned back
                // into enums by toMessageBean, so the two methods must keep the same encodings.
                table.direct = messageBean.getDirect() + "";
                table.msgSource = messageBean.getMsgSource();
                if (MessageBean.ChatType.system == messageBean.getChatType()) {
                    table.chatType = messageBean.getSysChatType();
                } else {
                    table.chatType = (messageBean.getChatType() + "");
                }
                table.msgTime = messageBean.getTime();
                table.msgType = messageBean.getType() + "";
                table.channel = messageBean.getChannel();
                // When local encryption is on the body is stored encrypted, and the encrypt flag
                // is kept on the row so readers can tell which form it holds.
                String msgStr = messageBean.getStoreMsg();

                if (Constant.ENCRYPT_LOCAL_MSG) {
                    msgStr = TKEncryptUtils.encryptMessage(msgStr);
                }
                table.encrypt = Constant.ENCRYPT_LOCAL_MSG;
                table.msg = msgStr;
                table.ext = messageBean.getExt();
                // Image and voice rows start in the create status, every other supported type in
                // success; media rows also keep their remote URLs and secrets.
                if (type == MessageBean.Type.txt) {
                    table.status = MessageBean.Status.success + "";
                } else if (type == MessageBean.Type.image) {
                    table.status = MessageBean.Status.create + "";
                    table.url = ((ImageMessageBean) messageBean).getOriginalPicUrl();
                    table.thumbnailPicUrl = ((ImageMessageBean) messageBean).getThumbnailPicUrl();
                    table.secret = ((ImageMessageBean) messageBean).getSecret();
                    table.thumbSecret = ((ImageMessageBean) messageBean).getThumbSecret();
                } else if (type == MessageBean.Type.voice) {
                    table.status = MessageBean.Status.create + "";
                    table.url = ((VoiceMessageBean) messageBean).getUrl();
                    table.secret = ((VoiceMessageBean) messageBean).getSecret();
                    table.timeLength = ((VoiceMessageBean) messageBean).getTimeLength();
                } else if (type == MessageBean.Type.location) {
                    table.status = MessageBean.Status.success + "";
                    table.adress = ((LocationMessageBean) messageBean).getAddress();
                    table.latitude = ((LocationMessageBean) messageBean).getLatitude();
                    table.longitude = ((LocationMessageBean) messageBean).getLongitude();
                } else if (type == MessageBean.Type.file) {
                    table.status = MessageBean.Status.success + "";
                    table.url = ((FileMessageBean) messageBean).getUrl();
                    table.secret = ((FileMessageBean) messageBean).getSecret();
                    table.fileName = ((FileMessageBean) messageBean).getFileName();
                    table.fileSize = ((FileMessageBean) messageBean).getFileSize();
                } else if (type == MessageBean.Type.video) {
                    table.status = MessageBean.Status.success + "";
                    table.url = ((VideoMessageBean) messageBean).getUrl();
                    table.secret = ((VideoMessageBean) messageBean).getSecret();
                    table.fileName = ((VideoMessageBean) messageBean).getFileName();
                    table.fileSize = ((VideoMessageBean) messageBean).getFileSize();
                } else if (type == MessageBean.Type.richtxt) {
                    table.status = MessageBean.Status.success + "";
                } else if (type == MessageBean.Type.singlerichtxt) {
                    table.status = MessageBean.Status.success + "";
                } else if (type == MessageBean.Type.templatetxt) {
                    table.status = MessageBean.Status.success + "";
                } else if (type == MessageBean.Type.video_chat) {
                    table.status = MessageBean.Status.success + "";
                } else if (type == MessageBean.Type.audio_chat) {
                    table.status = MessageBean.Status.success + "";
                } else if (type == MessageBean.Type.score) {
                    table.status = MessageBean.Status.success + "";
                } else if (type == MessageBean.Type.notice) {
                    table.status = MessageBean.Status.success + "";
                } else if (type == MessageBean.Type.sms) {
                    table.status = MessageBean.Status.success + "";
                } else {
                    return result;
                }
                table.save();
                result = true;
            }
        }
        return result;
    }

    /**
     * Reads the row with the highest ref_id for this target and user, with no removed or channel
     * filter; returns null when there is no row or it converts to null.
     */
    private MessageBean getLastMessageByRefID(String msgTargetId) {
        String currentUser = getService().getLoginUser();
        MessageTable tables = (MessageTable) new Select().from(MessageTable.class).where("msgTargetId=? and loginUser=?", new String[]{msgTargetId, currentUser}).orderBy("ref_id desc").executeSingle();
        return tables == null ? null : toMessageBean(tables);
    }

    /**
     * 从那个channel获取最后一条数据
     */
    private MessageTable getLocalLastMessage(String[] channels) {
        String currentUser = getService().getLoginUser();
        // 取ref_id 不为零且时间最大的就是最后一条
        String where = "loginUser=? and ref_id>0";
        String[] args = new String[]{currentUser};
        if (channels != null && channels.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            // The array is grown by the number of channels so they can be written after loginUser.
            args = Arrays.copyOf(args, args.length + channels.length);
            stringBuilder.append(" and(");
            for (int i = 0; i < channels.length; i++) {
                stringBuilder.append("channel=?");
                // 第一个参数是loginUser，channel参数紧随其后
                args[i + 1] = channels[i];
                if (i != channels.length - 1) {
                    stringBuilder.append(" or ");
                }
            }
            stringBuilder.append(")");
            where = where + stringBuilder.toString();
        }
        MessageTable tables = (MessageTable) new Select().from(MessageTable.class).where(where, args)
                .orderBy("msgTime desc").executeSingle();
        return tables;
    }

    /**
     * Rebuilds a typed bean from a stored row by matching msgType against the enum strings
     * saveRoamMessage wrote; returns null for chat-room rows, for public-chat rows the user sent,
     * and when the fallback parser throws.
     */
    private MessageBean toMessageBean(MessageTable messageTable) {
        MessageBean finalMessageBean;
        String status = messageTable.status;
        String type = messageTable.msgType;
        String direct = messageTable.direct;
        String chatType = messageTable.chatType;
        if ((MessageBean.ChatType.chatRoom + "").equals(chatType)
                || ((MessageBean.ChatType.publicChat + "").equals(chatType)
                && (MessageBean.Direct.send + "").equals(direct))) {
            // 聊天室消息，以及公共区中自己发送的消息，都忽略
            finalMessageBean = null;
            return finalMessageBean;
        } else if (MessageBean.Type.txt.toString().equals(type)) {
            TextMessageBean textMessageBean = new TextMessageBean();
            textMessageBean.setMsg(getMsgContent(messageTable));
            textMessageBean.setType(MessageBean.Type.txt);
            finalMessageBean = textMessageBean;
        } else if (MessageBean.Type.image.toString().equals(type)) {
            ImageMessageBean imageMessageBean = new ImageMessageBean();
            imageMessageBean.setType(MessageBean.Type.image);
            imageMessageBean.setLocalPath(messageTable.localPath);
            imageMessageBean.setOriginalPicUrl(messageTable.url);
            imageMessageBean.setThumbnailPicUrl(messageTable.thumbnailPicUrl);
            imageMessageBean.setSecret(messageTable.secret);
            imageMessageBean.setThumbSecret(messageTable.thumbSecret);
            finalMessageBean = imageMessageBean;
        } else if (MessageBean.Type.voice.toString().equals(type)) {
            VoiceMessageBean voiceMessageBean = new VoiceMessageBean();
            voiceMessageBean.setType(MessageBean.Type.voice);
            voiceMessageBean.setLocalPath(messageTable.localPath);
            voiceMessageBean.setUrl(messageTable.url);
            voiceMessageBean.setSecret(messageTable.secret);
            voiceMessageBean.setTimeLength(messageTable.timeLength);
            finalMessageBean = voiceMessageBean;
        } else if (MessageBean.Type.location.toString().equals(type)) {
            LocationMessageBean locationMessageBean = new LocationMessageBean();
            locationMessageBean.setType(MessageBean.Type.location);
            locationMessageBean.setAddress(messageTable.adress);
            locationMessageBean.setLatitude(messageTable.latitude);
            locationMessageBean.setLongitude(messageTable.longitude);
            finalMessageBean = locationMessageBean;
        } else if (MessageBean.Type.file.toString().equals(type)) {
            FileMessageBean fileMessageBean = new FileMessageBean();
            fileMessageBean.setType(MessageBean.Type.file);
            fileMessageBean.setIsDowning(messageTable.isDowing);
            fileMessageBean.setLocalPath(messageTable.localPath);
            fileMessageBean.setFileSize(messageTable.fileSize);
            fileMessageBean.setFileName(messageTable.fileName);
            fileMessageBean.setUrl(messageTable.url);
            fileMessageBean.setSecret(messageTable.secret);
            finalMessageBean = fileMessageBean;
        } else if (MessageBean.Type.video.toString().equals(type)) {
            VideoMessageBean videoMessageBean = new VideoMessageBean();
            videoMessageBean.setType(MessageBean.Type.video);
            videoMessageBean.setIsDowning(messageTable.isDowing);
            videoMessageBean.setThumbLocalPath(messageTable.videoThumbLocalPath);
            videoMessageBean.setLocalPath(messageTable.localPath);
            videoMessageBean.setFileSize(messageTable.fileSize);
            videoMessageBean.setFileName(messageTable.fileName);
            videoMessageBean.setUrl(messageTable.url);
            videoMessageBean.setSecret(messageTable.secret);
            finalMessageBean = videoMessageBean;
        } else if (MessageBean.Type.richtxt.toString().equals(type)) {
            RichtxtMessageBean richtxtMessageBean = new RichtxtMessageBean();
            richtxtMessageBean.setType(MessageBean.Type.richtxt);
            // The stored body is expected to be a JSON array of items; a parse failure is printed
            // and an empty rich-text bean is still returned.
            try {
                JSONArray array = new JSONArray(getMsgContent(messageTable));
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = array.optJSONObject(i);
                    RichtxtMessageBean.RichtxtItem richtxtItem = new RichtxtMessageBean.RichtxtItem();
                    richtxtItem.setTitle(object.optString("title"));
                    richtxtItem.setDescription(object.optString("description"));
                    richtxtItem.setLinkUrl(object.optString("url"));
                    richtxtItem.setPicUrl(object.optString("picUrl"));
                    richtxtItem.setDate(object.optString("date"));
                    richtxtItem.setAction(object.optString("action"));
                    richtxtMessageBean.getList().add(richtxtItem);
                    if (i == 0) {
                        richtxtMessageBean.setFiristTitle(object.optString("title"));

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finalMessageBean = richtxtMessageBean;
        } else if (MessageBean.Type.templatetxt.toString().equals(type)) {
            TemplateMessageBean templateMessageBean = new TemplateMessageBean();
            templateMessageBean.setType(MessageBean.Type.templatetxt);
            try {
                String msg = getMsgContent(messageTable);
                templateMessageBean.setMsg(msg);
                JSONArray array = new JSONArray(msg);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = array.optJSONObject(i);
                    TemplateMessageBean.TemplateItem templateItem = new TemplateMessageBean.TemplateItem();
                    templateItem.setTitle(object.optString("title"));
                    templateItem.setDescription(object.optString("description"));
                    templateItem.setLinkUrl(object.optString("url"));
                    templateItem.setAction(object.optString("action"));
                    templateMessageBean.getList().add(templateItem);
                    if (i == 0) {
                        templateMessageBean.setTitle(object.optString("title"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finalMessageBean = templateMessageBean;
        } else if (MessageBean.Type.singlerichtxt.toString().equals(type)) {
            RichtxtMessageBean richtxtMessageBean = new RichtxtMessageBean();
            richtxtMessageBean.setType(MessageBean.Type.singlerichtxt);
            try {
                JSONArray array = new JSONArray(getMsgContent(messageTable));
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = array.optJSONObject(i);
                    RichtxtMessageBean.RichtxtItem richtxtItem = new RichtxtMessageBean.RichtxtItem();
                    richtxtItem.setTitle(object.optString("title"));
                    richtxtItem.setPicUrl(object.optString("picUrl"));
                    richtxtItem.setDescription(object.optString("description"));
                    richtxtItem.setLinkUrl(object.optString("url"));
                    richtxtItem.setDate(object.optString("date"));
                    richtxtItem.setAction(object.optString("action"));
                    richtxtMessageBean.getList().add(richtxtItem);
                    if (i == 0) {
                        richtxtMessageBean.setFiristTitle(object.optString("title"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finalMessageBean = richtxtMessageBean;
        } else if (MessageBean.Type.video_chat.toString().equals(type)) {
            // 视频聊天消息以文本消息展示
            TextMessageBean videoChatMessageBean = new TextMessageBean();
            videoChatMessageBean.setMsg(getMsgContent(messageTable));
            videoChatMessageBean.setType(MessageBean.Type.txt);
            finalMessageBean = videoChatMessageBean;
        } else if (MessageBean.Type.audio_chat.toString().equals(type)) {
            // 语音聊天消息以文本消息展示
            TextMessageBean voiceChatMessageBean =  new TextMessageBean();
            voiceChatMessageBean.setMsg(getMsgContent(messageTable));
            voiceChatMessageBean.setType(MessageBean.Type.txt);
            finalMessageBean = voiceChatMessageBean;
        } else if (MessageBean.Type.score.toString().equals(type)) {
            // The bean is built twice and only the second survives; title and content are filled
            // only when the stored text parses as a JSON object, while msg always keeps the raw
            // text.
            ScoreMessageBean scoreMessageBean = new ScoreMessageBean();
            scoreMessageBean.setType(MessageBean.Type.score);
            scoreMessageBean.setMsg(getMsgContent(messageTable));
            // 当score的消息中，msg为json类型时，需要反序列化成对应的json数据
            String jsonMsg = getMsgContent(messageTable);
            scoreMessageBean = new ScoreMessageBean();
            scoreMessageBean.setType(MessageBean.Type.score);
            try {
                JSONObject jsonObject = new JSONObject(jsonMsg);
                String content = jsonObject.optString("content");
                String title = jsonObject.optString("title");
                scoreMessageBean.setTitle(title);
                scoreMessageBean.setContent(content);
            } catch (Exception e) {
            }
            scoreMessageBean.setMsg(jsonMsg);
            finalMessageBean = scoreMessageBean;
        } else if (MessageBean.Type.notice.toString().equals(type)) {
            NoticeMessageBean noticeMessageBean = new NoticeMessageBean();
            noticeMessageBean.setContent(getMsgContent(messageTable));
            noticeMessageBean.setType(MessageBean.Type.notice);
            finalMessageBean = noticeMessageBean;
        } else if ("sms".equals(type)) {
            SmsMessageBean smsMessageBean = new SmsMessageBean();
            smsMessageBean.setType(MessageBean.Type.sms);
            try {
                JSONArray array = new JSONArray(getMsgContent(messageTable));
                JSONObject object = array.optJSONObject(0);
                smsMessageBean.setDescription(object.optString("description"));
                smsMessageBean.setRemark(object.optString("remark"));
                smsMessageBean.setTitle(object.optString("title"));
                smsMessageBean.setUrl(object.optString("url"));
                smsMessageBean.setAction(object.optString("action"));
                smsMessageBean.setMsg(array.toString());
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
            finalMessageBean = smsMessageBean;
        } else {
            try {
                // Types handled by none of the branches above are delegated to the shared store
                // parser; if it throws the row yields null.
                MessageBean messageBean = TKParserUtils.parseStoreMessage(type, getMsgContent(messageTable),
                        messageTable.ext);
                finalMessageBean = messageBean;
            } catch (Exception e) {
                LogUtils.e("parse store message", e.getMessage());
                LogUtils.e("parse store message", e);
                return null;
            }
        }

        if (finalMessageBean != null) {
            finalMessageBean.setMsgTargetId(messageTable.msgTargetId);
            finalMessageBean.setMsgId(messageTable.msgId);
            finalMessageBean.setRefId(messageTable.refId);
            finalMessageBean.setTime(messageTable.msgTime);
            finalMessageBean.setChannel(messageTable.channel);
            finalMessageBean.setExt(messageTable.ext);
            try {
                // ext is parsed into string-valued attributes; null or non-JSON ext is logged and
                // the attributes are left unset.
                JSONObject jsonObject = new JSONObject(messageTable.ext);
                Iterator<String> iterator = jsonObject.keys();
                Hashtable<String, Object> attrs = new Hashtable<String, Object>();
                while (iterator != null && iterator.hasNext()) {
                    String key = iterator.next();
                    if (!TextUtils.isEmpty(key)) {
                        attrs.put(key, jsonObject.optString(key));
                    }
                }
                finalMessageBean.setExtAttrs(attrs);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
            // Group and chat-room rows restore the sender into msgSource; other recognised system
            // types are restored as system chats, and anything else keeps the bean's default chat
            // type.
            if ((MessageBean.ChatType.groupChat + "").equals(chatType)) {
                finalMessageBean.setChatType(MessageBean.ChatType.groupChat);
                finalMessageBean.setMsgSource(messageTable.msgSource);
            } else if ((MessageBean.ChatType.chatRoom + "").equals(chatType)) {
                finalMessageBean.setChatType(MessageBean.ChatType.chatRoom);
                finalMessageBean.setMsgSource(messageTable.msgSource);
            } else if (ConfigParseUtils.getInstance().istExtSysChatType(chatType)) {
                finalMessageBean.setChatType(MessageBean.ChatType.system);
                finalMessageBean.setSysChatType(chatType);
            }
            // valueOf needs the stored direct and status strings to be enum constant names; a null
            // or unknown value throws here.
            finalMessageBean.setDirect(MessageBean.Direct.valueOf(direct));
            finalMessageBean.setStatus(MessageBean.Status.valueOf(status));
        }
        return finalMessageBean;
    }

    /**
     * Reads the body through the shared encoder instead of messageTable.msg directly.
     */
    private String getMsgContent(MessageTable messageTable) {
        return TKMessageEncoder.getMsgContent(messageTable);
    }


    /**
     * 头像或昵称为空时更新联系人信息
     *
     * @param userName 等同于会话Id
     * @param thumbPic
     * @param nickname
     */
    protected void updateContactInfoIsNull(String userName, String thumbPic, String nickname) {
        try {
            HeadPicTable headPicTable = new Select().from(HeadPicTable.class).where("headPicId=?", userName).executeSingle();
            if (headPicTable == null) {
                headPicTable = new HeadPicTable();
                headPicTable.headPicId = userName;
            }
            if (headPicTable.thumbHeadUrl == null) {
                headPicTable.thumbHeadUrl = thumbPic;
                headPicTable.save();
            }
            FriendTable friendTable = new Select().from(FriendTable.class).where("userName=? and loginUser=?", new String[]{userName, getService().getLoginUser()}).executeSingle();
            if (friendTable == null) {
                friendTable = new FriendTable();
                friendTable.userName = userName;
                friendTable.loginUser = getService().getLoginUser();
            }
            if (friendTable.nickName == null) {
                friendTable.nickName = nickname;
                friendTable.save();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e, "update Contact Info fail !!");
        }
    }

    /**
     * Expects an outer object with timestamp, mid and refid, whose content field is a JSON string
     * holding bodies, from, to, nickname and ext. Only the first body decides the type. Any
     * JSONException, including a missing bodies array, yields null.
     */
    private MessageBean parseRoamMessageJson(String message) {
        JSONObject jsonObject;
        MessageBean messageBean;
        try {
            jsonObject = new JSONObject(message);
            JSONObject msgJSONObject = new JSONObject(jsonObject.optString("content"));
            JSONArray bodiesJSONArray = msgJSONObject.getJSONArray("bodies");
            if (bodiesJSONArray.length() < 1) {
                LogUtils.d("bodies内容不能为空");
                return null;
            }
            JSONObject bodyJSONObject = bodiesJSONArray.getJSONObject(0);
            String type = bodyJSONObject.optString("type");
            if ("txt".equals(type)) {
                messageBean = new TextMessageBean();

                messageBean.setStatus(MessageBean.Status.success);
                messageBean.setType(MessageBean.Type.txt);
                ((TextMessageBean) messageBean).setMsg(bodyJSONObject.optString("msg"));

            } else if ("img".equals(type)) {
                // Image, audio, file and video bodies carry relative paths that are turned into
                // full URLs by prefixing the download base.
                messageBean = new ImageMessageBean();
                messageBean.setStatus(MessageBean.Status.create);
                messageBean.setType(MessageBean.Type.image);
                ((ImageMessageBean) messageBean).setOriginalPicUrl(Constant.DOWNLOAD_FILE_URL
                        + bodyJSONObject.optString("url"));
                ((ImageMessageBean) messageBean).setThumbnailPicUrl(Constant.DOWNLOAD_FILE_URL
                        + bodyJSONObject.optString("thumb"));
                ((ImageMessageBean) messageBean).setSecret(bodyJSONObject.optString("secret"));
                ((ImageMessageBean) messageBean).setThumbSecret(bodyJSONObject
                        .optString("thumb_secret"));
            } else if ("audio".equals(type)) {
                messageBean = new VoiceMessageBean();
                messageBean.setStatus(MessageBean.Status.create);
                messageBean.setType(MessageBean.Type.voice);
                ((VoiceMessageBean) messageBean).setTimeLength(bodyJSONObject.optString("length"));
                ((VoiceMessageBean) messageBean).setUrl(Constant.DOWNLOAD_FILE_URL
                        + bodyJSONObject.optString("url"));
                ((VoiceMessageBean) messageBean).setSecret(bodyJSONObject.optString("secret"));
            } else if ("loc".equals(type)) {
                messageBean = new LocationMessageBean();
                messageBean.setStatus(MessageBean.Status.success);
                messageBean.setType(MessageBean.Type.location);
                ((LocationMessageBean) messageBean).setAddress(bodyJSONObject.optString("addr"));
                ((LocationMessageBean) messageBean).setLatitude(bodyJSONObject.optDouble("lat"));
                ((LocationMessageBean) messageBean).setLongitude(bodyJSONObject.optDouble("lng"));
            } else if ("file".equals(type)) {
                messageBean = new FileMessageBean();
                messageBean.setStatus(MessageBean.Status.success);
                messageBean.setType(MessageBean.Type.file);
                ((FileMessageBean) messageBean).setUrl(Constant.DOWNLOAD_FILE_URL
                        + bodyJSONObject.optString("url"));
                ((FileMessageBean) messageBean).setSecret(bodyJSONObject.optString("secret"));
                ((FileMessageBean) messageBean).setFileSize(bodyJSONObject.optLong("file_length"));
                ((FileMessageBean) messageBean).setFileName(bodyJSONObject.optString("filename"));
            } else if ("video".equals(type)) {
                messageBean = new VideoMessageBean();
                messageBean.setStatus(MessageBean.Status.success);
                messageBean.setType(MessageBean.Type.video);
                ((VideoMessageBean) messageBean).setUrl(Constant.DOWNLOAD_FILE_URL
                        + bodyJSONObject.optString("url"));
                ((VideoMessageBean) messageBean).setSecret(bodyJSONObject.optString("secret"));
                ((VideoMessageBean) messageBean).setFileSize(bodyJSONObject.optLong("file_length"));
                ((VideoMessageBean) messageBean).setFileName(bodyJSONObject.optString("filename"));
            } else if ("richtxt".equals(type)) {
                JSONArray array = bodyJSONObject.optJSONArray("msg");
                int length = array.length();

                messageBean = new RichtxtMessageBean();
                messageBean.setStatus(MessageBean.Status.success);
                ((RichtxtMessageBean) messageBean).setMsg(array.toString());
                // A one-item rich-text body becomes singlerichtxt, longer ones richtxt;
                // toMessageBean rebuilds both from the stored array.
                if (length == 1) {
                    messageBean.setType(MessageBean.Type.singlerichtxt);
                } else {
                    messageBean.setType(MessageBean.Type.richtxt);
                }

                for (int i = 0; i < length; i++) {
                    JSONObject object = array.optJSONObject(i);
                    RichtxtMessageBean.RichtxtItem richtxtItem = new RichtxtMessageBean.RichtxtItem();
                    richtxtItem.setTitle(object.optString("title"));
                    richtxtItem.setDescription(object.optString("description"));
                    richtxtItem.setLinkUrl(object.optString("url"));
                    richtxtItem.setPicUrl(object.optString("picUrl"));
                    richtxtItem.setDate(object.optString("date"));
                    richtxtItem.setAction(object.optString("action"));
                    ((RichtxtMessageBean) messageBean).getList().add(richtxtItem);

                    if (i == 0) {
                        ((RichtxtMessageBean) messageBean).setFiristTitle(object.optString("title"));
                    }
                }
            } else if ("templatetxt".equals(type)) {
                JSONArray array = bodyJSONObject.optJSONArray("msg");
                int length = array.length();

                messageBean = new TemplateMessageBean();
                messageBean.setStatus(MessageBean.Status.success);
                ((TemplateMessageBean) messageBean).setMsg(array.toString());
                messageBean.setType(MessageBean.Type.templatetxt);
                for (int i = 0; i < length; i++) {
                    JSONObject object = array.optJSONObject(i);
                    TemplateMessageBean.TemplateItem templateItem = new TemplateMessageBean.TemplateItem();
                    templateItem.setTitle(object.optString("title"));
                    templateItem.setDescription(object.optString("description"));
                    templateItem.setLinkUrl(object.optString("url"));
                    templateItem.setAction(object.optString("action"));
                    ((TemplateMessageBean) messageBean).getList().add(templateItem);
                    if (i == 0) {
                        ((TemplateMessageBean) messageBean).setTitle(object.optString("title"));
                    }
                }
            }

            else if ("video_chat".equals(type)) {
                messageBean = new VideoChatMessageBean();
                messageBean.setStatus(MessageBean.Status.success);
                messageBean.setType(MessageBean.Type.video_chat);
                ((VideoChatMessageBean) messageBean).setIp(bodyJSONObject.optString("server"));
                ((VideoChatMessageBean) messageBean).setPort(bodyJSONObject.optString("port"));
                ((VideoChatMessageBean) messageBean).setRoom(bodyJSONObject.optString("room"));
            } else if ("audio_chat".equals(type)) {
                messageBean = new VoiceChatMessageBean();
                messageBean.setStatus(MessageBean.Status.success);
                messageBean.setType(MessageBean.Type.audio_chat);
                ((VoiceChatMessageBean) messageBean).setIp(bodyJSONObject.optString("server"));
                ((VoiceChatMessageBean) messageBean).setPort(bodyJSONObject.optString("port"));
                ((VoiceChatMessageBean) messageBean).setRoom(bodyJSONObject.optString("room"));
            } else if ("score".equals(type)) {
                messageBean = new ScoreMessageBean();
                messageBean.setStatus(MessageBean.Status.success);
                messageBean.setType(MessageBean.Type.score);

                String contentStr = bodyJSONObject.optString("content");
                String title = bodyJSONObject.optString("title");

                ((ScoreMessageBean) messageBean).setTitle(title);
                ((ScoreMessageBean) messageBean).setContent(contentStr);
                ((ScoreMessageBean) messageBean).setMsg(bodyJSONObject.toString());
            } else if ("sms".equals(type)) {
                JSONArray array = bodyJSONObject.optJSONArray("msg");
                SmsMessageBean smsMessageBean = new SmsMessageBean();
                smsMessageBean.setStatus(MessageBean.Status.success);
                smsMessageBean.setType(MessageBean.Type.sms);

                JSONObject object = array.optJSONObject(0);
                smsMessageBean.setDescription(object.optString("description"));
                smsMessageBean.setRemark(object.optString("remark"));
                smsMessageBean.setTitle(object.optString("title"));
                smsMessageBean.setUrl(object.optString("url"));
                smsMessageBean.setAction(object.optString("action"));
                smsMessageBean.setMsg(array.toString());
                messageBean = smsMessageBean;
            } else if ("cmd".equals(type)) {
                // Parsed so it can be recognised, but cmd beans are filtered out of network
                // results and never stored.
                messageBean = new CmdMessageBean();
                messageBean.setStatus(MessageBean.Status.success);
                messageBean.setType(MessageBean.Type.cmd);
            } else {
                try {
                    // Unknown types go to the shared parser with the whole outer envelope, not
                    // just the body.
                    messageBean = TKParserUtils.parseReceiveMessage(type, jsonObject);
                } catch (Exception e) {
                    LogUtils.e("parse message", e.getMessage());
                    LogUtils.e("parse message", e);
                    return null;
                }
            }
            if (messageBean == null) {
                return null;
            }
            // Time, message id and ref id come from the outer envelope, the nickname from the
            // inner content.
            messageBean.setTime(jsonObject.optLong("timestamp"));
            messageBean.setMsgId(jsonObject.optString("mid"));
            messageBean.setRefId(jsonObject.optLong("refid"));
            messageBean.setMsgTargetNickName(msgJSONObject.optString("nickname"));
            JSONObject messageExtention = msgJSONObject.optJSONObject("ext");
            if (messageExtention != null) {
                messageBean.setExt(messageExtention.toString());
                Iterator<String> iterator = messageExtention.keys();
                Hashtable<String, Object> attrs = new Hashtable<String, Object>();
                while (iterator != null && iterator.hasNext()) {
                    String key = iterator.next();
                    if (!TextUtils.isEmpty(key)) {
                        attrs.put(key, messageExtention.optString(key));
                    }
                }
                messageBean.setExtAttrs(attrs);
                // The ext source selects the chat type: off means publicChat, room chatRoom, group
                // groupChat, advisor tg, and configured system types system; any other value
                // leaves the chat type as the bean already had it.
                if (!TextUtils.isEmpty(messageExtention.optString("source"))) {
                    if (messageExtention.optString("source").equals("off")) {
                        messageBean.setChatType(MessageBean.ChatType.publicChat);
                    } else if (messageExtention.optString("source").equals("room")) {
                        messageBean.setChatType(MessageBean.ChatType.chatRoom);
                    } else if (messageExtention.optString("source").equals("group")) {
                        messageBean.setChatType(MessageBean.ChatType.groupChat);
                    } else if (messageExtention.optString("source").equals("advisor")) {
                        messageBean.setChatType(MessageBean.ChatType.tg);
                    } else if (ConfigParseUtils.getInstance().istExtSysChatType(messageExtention.optString("source"))) {
                        messageBean.setChatType(MessageBean.ChatType.system);
                        messageBean.setSysChatType(messageExtention.optString("source"));
                    }

                }
                // Channel defaults to "chat" only when ext exists; without ext no channel is set.
                messageBean.setChannel(messageExtention.optString("channel", "chat"));
            }

            String msgSource = msgJSONObject.optString("from");
            // Assumes a logged-in user. Messages from that user are sends whose target is the to
            // field. For received messages the target is the group for group and chat-room
            // messages, and the sender otherwise: with login "u1", from "u2", to "u1" and no
            // source, the message is a receive with target "u2".
            if (getService().getLoginUser().equals(msgSource)) {// 本人发送的消息
                messageBean.setDirect(MessageBean.Direct.send);
                messageBean.setMsgTargetId(msgJSONObject.optString("to"));
                // 群聊或聊天室消息记录发送者
                if (messageBean.getChatType() == MessageBean.ChatType.groupChat
                        || messageBean.getChatType() == MessageBean.ChatType.chatRoom) {
                    messageBean.setMsgSource(msgSource);
                }
                return messageBean;
            } else {// 别人发送的消息
                messageBean.setDirect(MessageBean.Direct.receive);
                if (messageBean.getChatType() == MessageBean.ChatType.groupChat
                        || messageBean.getChatType() == MessageBean.ChatType.chatRoom) {
                    messageBean.setMsgTargetId(msgJSONObject.optString("to"));
                    messageBean.setMsgSource(msgSource);
                    return messageBean;
                }
                messageBean.setMsgTargetId(msgSource);
                return messageBean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both the build constant and the runtime config value must be true for roaming, and likewise
     * for receipts; otherwise an IllegalArgumentException reaches the caller.
     */
    private static void checkConfig() {
        if (!Constant.IS_NEED_ROAM || !ConfigParseUtils.getInstance().getBooleanConfigValue("IS_NEED_ROAM", false)) {
            LogUtils.e("当前配置项没有开启消息漫游，不能调用该方法");
            throw new IllegalArgumentException("当前配置项没有开启消息漫游，不能使用消息漫游相关功能");
        }
        if (!Constant.IS_ACK_REQUEST || !ConfigParseUtils.getInstance().getBooleanConfigValue("IS_RECEIPT_REQUEST", false)) {
            throw new IllegalArgumentException("当前配置项没有开启消息回执功能，不能使用消息漫游相关功能");
        }
    }

}
