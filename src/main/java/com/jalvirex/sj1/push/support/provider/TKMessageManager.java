/*
 * Syncs the push support layer's data into the IM framework's local ActiveAndroid tables. It
 * upserts conversation and friend rows from beans sent by the server, hands head pictures to the
 * IM service and broadcasts a refresh. It also decorates loaded messages with selection flags and
 * SMS read flags, which are kept as JSON in each message row's ext column, and runs keyword
 * searches off the main thread. One manager is cached per IMService through getInstance, and
 * nearly every query filters by the current login user, taken either from TKIMSdkManager or from
 * the owning service.
 */
package com.jalvirex.sj1.push.support.provider;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.jalvirex.android.im_framework.IMCoreInit;
import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.bean.ConversationBean;
import com.jalvirex.android.im_framework.bean.HeadPicBean;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.bean.message.RichtxtMessageBean;
import com.jalvirex.android.im_framework.bean.message.SmsMessageBean;
import com.jalvirex.android.im_framework.bean.message.TemplateMessageBean;
import com.jalvirex.android.im_framework.bean.message.TextMessageBean;
import com.jalvirex.android.im_framework.db.ConversationTable;
import com.jalvirex.android.im_framework.db.FriendTable;
import com.jalvirex.android.im_framework.db.MessageTable;
import com.jalvirex.android.im_framework.exception.NotIMServiceException;
import com.jalvirex.android.im_framework.exception.NotUserException;
import com.jalvirex.android.im_framework.interfaces.ICallBack;
import com.jalvirex.android.im_framework.manager.IMManager;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.sj1.push.support.bean.ConversationMessBean;
import com.jalvirex.sj1.push.support.bean.ExtendsExt10000Bean;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TKMessageManager extends IMManager{
    /**
     * One manager per service key. WeakHashMap is not synchronized on its own, so in this class it
     * is only read and written inside the synchronized getInstance.
     */
    private final static Map<IMService, TKMessageManager> INSTANCES = new WeakHashMap<IMService, TKMessageManager>();
    private static final String TAG = TKMessageManager.class.getSimpleName();

    /**
     * Public, so a caller can still build a second manager for the same service outside the cache
     * that getInstance keeps.
     */
    public TKMessageManager(IMService service) {
        super(service);
    }

    /**
     * Static synchronized, so it locks on the class. The first call for a given service creates
     * and stores the manager, and every later call with that service returns the same object.
     */
    public static synchronized TKMessageManager getInstance(IMService service) {
        TKMessageManager msgManager = INSTANCES.get(service);
        if (msgManager == null) {
            msgManager = new TKMessageManager(service);
            INSTANCES.put(service, msgManager);
        }
        return msgManager;
    }

    /**
     * 解析保存咨询界面的当前客户
     * @param bean
     */
    public void saveCurrentCustomer(ExtendsExt10000Bean bean) {

        // 从IM本地数据库当中查询到这一条通知消息的声明记录
        // 然后对于这一条记录上总结的信息进行整理并且更新到本地数据库当中去

        try {
            // If there is no login user, NotUserException jumps straight to the catch, so no row
            // is written, no head picture is sent and no broadcast goes out.
            String loginUser = TKIMSdkManager.getInstance().getLoginUser();
            // 插入本地最近联系人表
            ConversationTable conversation =
                    new Select().from(ConversationTable.class)
                            .where("loginUser=? and conversationTargetId=? ", loginUser, bean.getCpuid()).executeSingle();
            // Upsert keyed on (loginUser, cpuid): an existing row is reused, so repeated
            // notifications for the same target keep a single conversation row. Only a new row
            // gets its key fields set.
            if (conversation == null) {
                conversation = new ConversationTable();
                conversation.loginUser = loginUser;
                conversation.conversationTargetId = bean.getCpuid();
            }
            conversation.conversationTargetName = bean.getName();
            // The type is forced to notify on every call, even when the existing row had another
            // type.
            conversation.conversationType = "" + ConversationBean.ConversationType.notify;
            // An empty latest message or empty time leaves the stored value as it was, instead of
            // clearing it.
            if (!TextUtils.isEmpty(bean.getLatestMsg())) {
                conversation.msg = bean.getLatestMsg();
            }
            if (!TextUtils.isEmpty(bean.getTime())) {
                // A time string that does not parse becomes the current time inside
                // transferDateToLong, so the conversation sorts as if it had just arrived.
                conversation.time = transferDateToLong(bean.getTime());
            }

            conversation.save();

            // 插入到好友表
            FriendTable friendTable =
                    new Select().from(FriendTable.class)
                            .where("loginUser=? and userName=? ", loginUser, bean.getCpuid()).executeSingle();
            // The friend row is only created here, never updated, so an existing friend keeps its
            // old nickname. saveCurrentNotifyFrom, by contrast, overwrites it.
            if (friendTable == null) {
                friendTable = new FriendTable();
                friendTable.loginUser = loginUser;
                friendTable.userName = bean.getCpuid();
                friendTable.nickName = bean.getName();
                friendTable.save();
            }

            // 更新本地头像
            HeadPicBean picBean = new HeadPicBean();
            picBean.setHeadPicId(bean.getCpuid());
            picBean.setThumbHeadUrl(bean.getHeadImageUrl());
            ArrayList<HeadPicBean> picBeanList = new ArrayList<>();
            picBeanList.add(picBean);
            // Goes through the static IMService.getInstance() rather than this manager's
            // getService().
            IMService.getInstance().updateLocalHeadPic(picBeanList);

            // 更新最近联系人列表
            Intent intent = new Intent("com.jalvirex.android.im.receivermessage.action");
            // Sent only after both rows are saved, so a receiver that reloads the recent contacts
            // list reads the new data. LocalBroadcastManager keeps the intent inside the app
            // process.
            LocalBroadcastManager.getInstance(IMCoreInit.getInstance().getContext()).sendBroadcast(intent);
        } catch (NotUserException e) {
            e.printStackTrace();
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * 保存客户咨询的声明列表基于事务
     * @param beanList
     */
    public void saveCurrentNotifyFrom(List<ConversationMessBean> beanList) {
        // Begun before the try so that the finally always pairs it with endTransaction. Every save
        // in the loop is rolled back unless setTransactionSuccessful is reached first.
        ActiveAndroid.beginTransaction();
        try {
            // A missing login user throws before anything is saved, which skips
            // setTransactionSuccessful, and the transaction ends without committing.
            String loginUser = TKIMSdkManager.getInstance().getLoginUser();

            List<String> unDel = new ArrayList<>();
            ArrayList<HeadPicBean> headPics = new ArrayList<>();
            // An empty list saves no rows, calls updateLocalHeadPic with an empty list and still
            // commits.
            for (int idx = 0; idx < beanList.size(); idx++) {
                ConversationMessBean bean = beanList.get(idx);

                // If two beans share a cpuid, the second Select finds the row saved for the first
                // one inside the same transaction and overwrites it, so the later bean wins.
                unDel.add(bean.getCpuid());

                // 插入本地最近联系人表
                ConversationTable conversation =
                        new Select().from(ConversationTable.class)
                                .where("loginUser=? and conversationTargetId=? ", loginUser, bean.getCpuid()).executeSingle();
                if (conversation == null) {
                    conversation = new ConversationTable();
                    conversation.loginUser = loginUser;
                    conversation.conversationTargetId = bean.getCpuid();
                }
                conversation.conversationTargetName = bean.getName();
                conversation.conversationType = "" + ConversationBean.ConversationType.notify;
                if (!TextUtils.isEmpty(bean.getLatestMsg())) {
                    conversation.msg = bean.getLatestMsg();
                }
                if (!TextUtils.isEmpty(bean.getTime())) {
                    conversation.time = transferDateToLong(bean.getTime());
                }

                conversation.save();

                // 插入到好友表
                FriendTable friendTable =
                        new Select().from(FriendTable.class)
                                .where("loginUser=? and userName=? ", loginUser, bean.getCpuid()).executeSingle();
                if (friendTable == null) {
                    friendTable = new FriendTable();
                    friendTable.loginUser = loginUser;
                    friendTable.userName = bean.getCpuid();
                }
                // 每次从服务器获取之后进行数据库的覆盖
                friendTable.nickName = bean.getName();
                friendTable.save();

                // 收集本地的头像信息
                HeadPicBean picBean = new HeadPicBean();
                picBean.setHeadPicId(bean.getCpuid());
                picBean.setThumbHeadUrl(bean.getHeadImageUrl());
                headPics.add(picBean);
            }
            // 更新本地头像
            getService().updateLocalHeadPic(headPics);

            // 拼接不在服务器下发列表中的会话条件（当前未使用）
            StringBuilder sb = new StringBuilder();
            sb.append("loginUser=? and conversationTargetId not in (");
            for (int idx = 0; idx < unDel.size(); idx++) {
                sb.append("'");
                sb.append(unDel.get(idx));
                sb.append("'");

                if (idx != (unDel.size() - 1)) {
                    sb.append(",");
                }
            }
            sb.append(")");

            // Reached only if no exception was thrown. Any unchecked exception from a bean or a
            // query also skips it, so the finally rolls back and the exception then propagates.
            ActiveAndroid.setTransactionSuccessful();
        } catch (NotUserException e) {
            e.printStackTrace();
            LogUtils.e(TAG, e.toString());
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * A fresh SimpleDateFormat is created on every call because that class is not thread-safe to
     * share. It parses in the default time zone and is lenient by default, so out-of-range fields
     * roll over instead of failing. Unparseable text falls back to System.currentTimeMillis().
     */
    public long transferDateToLong(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;

        try {
            Date dateObj = sdf.parse(date);
            time = dateObj.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = System.currentTimeMillis();
        }

        return time;
    }

    /**
     * NotIMServiceException is not declared here, so it is thrown unchecked to the caller when no
     * service is attached.
     */
    public ArrayList<MessageBean> getLocalMessageByChannel(String userName, int size, int offset, String[] channel) {
        IMService service = getService();
        if (service == null) {
            throw new NotIMServiceException();
        }

        // 查询本地的某一类消息，push 渠道的消息附加扩展数据

        ArrayList<MessageBean> resultBeanList = service.getLocalMessageByOffset(userName, size, offset, channel);

        // Wrapping applies only when the filter is exactly one channel, push. With {"push","sms"},
        // for example, the list comes back without the selection and read fields.
        if (channel.length == 1 && channel[0].equals("push")) {
            resultBeanList = wrapperMessageBeanList(resultBeanList);
        }

        return resultBeanList;
    }

    /**
     * Two overloads: a caller whose static type is ArrayList gets this one. Both mutate each bean
     * in place and return the same list object they were given.
     */
    public ArrayList<MessageBean> wrapperMessageBeanList(ArrayList<MessageBean> beanList) {
        // 对于每一条的消息添加只有在选择模式之下的数据
        for (MessageBean msgBean : beanList) {
            Hashtable<String, Object> ext = addExtendsFields(msgBean);
            msgBean.setExtAttrs(ext);
        }

        return beanList;
    }

    public List<MessageBean> wrapperMessageBeanList(List<MessageBean> beanList) {
        // 对于每一条的消息添加只有在选择模式之下的数据
        for (MessageBean msgBean : beanList) {
            Hashtable<String, Object> ext = addExtendsFields(msgBean);
            msgBean.setExtAttrs(ext);
        }

        return beanList;
    }

    /**
     * Single-message form of the same decoration, for callers holding one bean.
     */
    public MessageBean wrapperMessageBean(MessageBean msgBean) {
        Hashtable<String, Object> ext = addExtendsFields(msgBean);
        msgBean.setExtAttrs(ext);
        return msgBean;
    }

    @NonNull
    private Hashtable<String, Object> addExtendsFields(MessageBean msgBean) {
        // The message's existing ext map is reused, so any other keys survive. The two selection
        // flags, however, are reset to false on every call.
        Hashtable<String, Object> ext = msgBean.getExtAttrs();
        if (ext == null) {
            ext = new Hashtable<>();
        }
        ext.put("isSelectable", false);
        ext.put("isSelected", false);

        // Only SMS beans get isReaded, and it costs one database lookup per SMS message through
        // querySmsReadStateByMessageId.
        if (msgBean instanceof SmsMessageBean) {
            boolean readed = querySmsReadStateByMessageId(msgBean);
            ext.put("isReaded", readed);
        }
        return ext;
    }

    public void queryLocalMessageInfo(String key, final ICallBack<ArrayList<MessageBean>> callBack)
            throws NotIMServiceException, NotUserException{
        // Both checks run on the calling thread, so a missing service or user is thrown
        // synchronously and no task is started.
        IMService service = getService();
        if (service == null) {
            throw new NotIMServiceException();
        }
        String loginUser = service.getLoginUser();
        if (loginUser == null) {
            throw new NotUserException();
        }

        // doInBackground runs the LIKE query on a worker thread, and onPostExecute delivers the
        // list on the main thread. If callBack is null the search still runs, but its result is
        // dropped.
        new AsyncTask<String, Void, ArrayList<MessageBean>>() {

            @Override
            protected ArrayList<MessageBean> doInBackground(String... params) {
                String keyWord = params[0];
                return getLocalMessageInfoList(keyWord);
            }

            @Override
            protected void onPostExecute(ArrayList<MessageBean> messageBeen) {
                if (callBack != null) {
                    callBack.onSuccess(messageBeen);
                }
            }
        }.execute(key);
    }

    private ArrayList<MessageBean> getLocalMessageInfoList(String key) {
        ArrayList<MessageBean> beanArrList = new ArrayList<>();

        try {
            String loginUser = TKIMSdkManager.getInstance().getLoginUser();
            // The % on each side turns the LIKE into a substring match. A key that itself contains
            // % or _ also acts as a wildcard.
            String likeKey = "%" + key + "%";

            // A null or empty key returns an empty list without querying.
            if (!TextUtils.isEmpty(key)) {
                List<MessageTable> messageTableList =
                        new Select().from(MessageTable.class)
                                .where("msg like ? and loginUser=? ", likeKey, loginUser)
                                .execute();

                if (messageTableList != null && messageTableList.size() > 0) {
                    for (MessageTable messageTable : messageTableList) {
                        MessageBean effectMsgBean = null;

                        // Each row is rebuilt into a bean by its msgType. Types other than txt,
                        // richtxt, templatetxt and sms stay null and are skipped at the continue
                        // below.
                        if ("txt".equals(messageTable.msgType)) {
                            effectMsgBean = new TextMessageBean();
                            effectMsgBean.setType(MessageBean.Type.txt);
                            ((TextMessageBean) effectMsgBean).setMsg(messageTable.msg);
                        } else if ("richtxt".equals(messageTable.msgType)) {
                            effectMsgBean = new RichtxtMessageBean();
                            effectMsgBean.setType(MessageBean.Type.richtxt);

                            // 对数据进行解析
                            try {
                                // For rich, template and SMS messages the stored msg is parsed as
                                // a JSON array. If parsing fails, the title or text is left unset,
                                // but the bean is still added to the results.
                                JSONArray richArr = new JSONArray(messageTable.msg);
                                String firstTitle = getMessageEqualsKey(richArr, key);
                                ((RichtxtMessageBean) effectMsgBean).setFiristTitle(firstTitle);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if ("templatetxt".equals(messageTable.msgType)) {
                            effectMsgBean = new TemplateMessageBean();
                            effectMsgBean.setType(MessageBean.Type.templatetxt);

                            try {
                                JSONArray templateArr = new JSONArray(messageTable.msg);
                                String firstTitle = getMessageEqualsKey(templateArr, key);
                                ((TemplateMessageBean) effectMsgBean).setTitle(firstTitle);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if ("sms".equals(messageTable.msgType)) {
                            effectMsgBean = new SmsMessageBean();
                            effectMsgBean.setType(MessageBean.Type.sms);

                            try {
                                JSONArray templateArr = new JSONArray(messageTable.msg);
                                String firstTitle = getMessageEqualsKey(templateArr, key);
                                ((SmsMessageBean) effectMsgBean).setMsg(firstTitle);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (effectMsgBean == null) {
                            continue;
                        }

                        effectMsgBean.setTime(messageTable.msgTime);
                        effectMsgBean.setMsgTargetId(messageTable.msgTargetId);
                        effectMsgBean.setMsgId(messageTable.msgId);
                        // The nickname is resolved through the static IMService instance, once per
                        // matching row.
                        effectMsgBean.setMsgTargetNickName(IMService.getInstance().getName(messageTable.msgTargetId));

                        beanArrList.add(effectMsgBean);
                    }
                }
            }
        } catch (NotUserException e) {
            e.printStackTrace();
            LogUtils.e(TAG, e.toString());
        }

        return beanArrList;
    }

    /**
     * 获取到与之对应的关键字的具体消息
     * @param richArr
     * @param key
     * @return
     */
    private String getMessageEqualsKey(JSONArray richArr, String key) {
       // Holds the matched text. It stays null when no element matches, which can happen because
       // the LIKE query matched the raw JSON, including keys or other fields.
       String effectKey = null;

        int length = richArr.length();

        for (int idx = 0; idx < length; idx++) {
            // Title is tested before description within each element, and the first hit ends the
            // scan. For [{title:"a",description:"xkeyx"},{title:"key"}] this returns "xkeyx".
            // optString yields an empty string for a missing field, which never contains a
            // non-empty key.
            JSONObject ifJson = richArr.optJSONObject(idx);
            String title = ifJson.optString("title");
            String description = ifJson.optString("description");

            if (title.contains(key)) {
                effectKey = title;
                break;
            } else if (description.contains(key)) {
                effectKey = description;
                break;
            }
        }

        return effectKey;
    }

    /**
     * 删除单条本地消息
     * @param msgId
     */
    public void deleteLocalSingleMessage(String msgId) {
        // Delegates straight to the service, which removes the message by id for the current user.
        getService().removeLocalMessage(msgId);
    }

    /**
     * 删除对应的最近会话列表
     * @param msgTargetId
     */
    private void deleteLocalConversationMsg(String msgTargetId) {
        // Clears only the preview text and keeps the row itself, so the conversation stays in the
        // list with an empty message.
        ConversationTable conversation = new Select().from(ConversationTable.class)
                .where("loginUser=? and conversationTargetId=? ",
                        getService().getLoginUser(),  msgTargetId).executeSingle();

        if (conversation != null) {
            conversation.msg = "";
            conversation.save();
        }
    }

    /**
     * 获取到本地的最新消息
     * @param msgTargetId
     * @return
     */
    private MessageTable getLocalLatestMessage(String msgTargetId) {
        // Rows are sorted newest first. Public-chat messages sent by this side are skipped, so the
        // first remaining row is returned, or null if every row was skipped or none exist.
        List<MessageTable> messageTables = new Select().from(MessageTable.class)
                .where("msgTargetId=? and loginUser=?", msgTargetId, getService().getLoginUser())
                .orderBy("msgTime desc").execute();
        MessageTable result = null;
        for (MessageTable msg : messageTables) {
            if (msg.chatType.equals(""+ MessageBean.ChatType.publicChat) && msg.direct.equals(""+ MessageBean.Direct.send)) {
                continue;
            } else {
                result = msg;
                break;
            }

        }
        return result;
    }

    public void updateLocalConversation(ConversationBean conversationBean, String conversationTargetId) {
        String msg = conversationBean.getMsg();

        // Only an existing row is updated; if no row matches the target and user, the method does
        // nothing.
        ConversationTable conversationTable =
                new Select().from(ConversationTable.class)
                        .where("conversationTargetId=? and loginUser=?", conversationTargetId, getService().getLoginUser())
                        .executeSingle();
        if (conversationTable != null) {

            if (!TextUtils.isEmpty(msg)) {
                // Text shaped like a JSON object stores its title, so {"title":"Hi"} stores "Hi".
                // If parsing fails, msg has not been reassigned yet, so the raw text is stored.
                if (msg.startsWith("{") && msg.endsWith("}")) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        msg = jsonObject.optString("title");
                        conversationTable.msg = msg;
                    } catch (Exception e) {
                        e.printStackTrace();
                        conversationTable.msg = msg;
                    }
                } else if (msg.startsWith("[") && msg.endsWith("]")) {
                    try {
                        JSONArray jsonArray = new JSONArray(msg);
                        // An array stores the title of its first element. For an empty array,
                        // optJSONObject(0) is null, the NullPointerException is caught, and the
                        // raw text is stored.
                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                        msg = jsonObject.optString("title");
                        conversationTable.msg = msg;
                    } catch (Exception e) {
                        e.printStackTrace();
                        conversationTable.msg = msg;
                    }
                } else {
                    conversationTable.msg = msg;
                }

            }

            // Zero means no value was supplied, so the stored time and top time are kept.
            if (conversationBean.getTime() != 0L)
                conversationTable.time = conversationBean.getTime();
            if (conversationBean.getTopTime() != 0L)
                conversationTable.topTime = conversationBean.getTopTime();

            if (!TextUtils.isEmpty(conversationBean.getName()))
                conversationTable.conversationTargetName = conversationBean.getName();

            // Always overwritten, even when the bean's source is null.
            conversationTable.msgSource = conversationBean.getMsgSource();
            conversationTable.loginUser = getService().getLoginUser();
            conversationTable.save();
        }
    }

    /**
     * 获取本地对应是某一个人的消息条数
     * @param msgTargetId
     * @return
     */
    private int getLocalMsgTargetIdCount(String msgTargetId) {
        // Counts all of the target's messages, then subtracts public-chat messages sent by this
        // side. For example, 10 rows including 3 such sent messages gives 7.
        List<MessageTable> messageTables = new Select().from(MessageTable.class)
                .where("msgTargetId=? and loginUser=?", msgTargetId, getService().getLoginUser())
                .execute();

        List<MessageTable> tempList = new ArrayList<>();
        for (MessageTable msg : messageTables) {
            if (msg.chatType.equals(""+ MessageBean.ChatType.publicChat) && msg.direct.equals(""+ MessageBean.Direct.send)) {
                tempList.add(msg);
            }
        }
        return messageTables.size() - tempList.size();
    }

    public void addSmsMessageStateToDb(MessageBean messageBean, boolean readState) {
        // A null bean or a null id is a silent no-op.
        if (messageBean == null || messageBean.getMsgId() == null) {

        } else {
            try {
                String loginUser = TKIMSdkManager.getInstance().getLoginUser();
                MessageTable messageTable =
                        new Select().from(MessageTable.class)
                                .where("loginUser=? and msgId=? ", loginUser, messageBean.getMsgId()).executeSingle();

                if (messageTable != null) {
                    // The existing ext JSON is parsed and isReaded is put into it, so every other
                    // key is preserved. If ext is malformed, the JSONException is logged and
                    // nothing is saved.
                    JSONObject json = new JSONObject(messageTable.ext);
                    json.put("isReaded", readState);

                    messageTable.ext = json.toString();
                    messageTable.save();
                }
            } catch (NotUserException e) {
                e.printStackTrace();
                LogUtils.e(TAG, e.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e(TAG, e.toString());
            }

        }
    }

    private boolean querySmsReadStateByMessageId(MessageBean messageBean) {
        // Defaults to false, which is returned for an invalid bean, a missing row or a missing
        // login user.
        boolean readState = false;
        if (messageBean == null || messageBean.getMsgId() == null) {
            // The messageBean is invalid
        } else {
            // Query the state of messageBean by msgId
            try {
                String loginUser = TKIMSdkManager.getInstance().getLoginUser();
                MessageTable messageTable =
                        new Select().from(MessageTable.class)
                                .where("loginUser=? and msgId=? ", loginUser, messageBean.getMsgId()).executeSingle();
                if (messageTable != null) {
                    JSONObject json = new JSONObject(messageTable.ext);
                    // getBoolean also accepts the strings "true" and "false". If the key is
                    // missing, it throws a JSONException, which is caught, so the result is false.
                    readState = json.getBoolean("isReaded");
                }
            } catch (NotUserException e) {
                e.printStackTrace();
                LogUtils.e(TAG, e.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e(TAG, e.toString());
            }
        }
        return readState;
    }
}
