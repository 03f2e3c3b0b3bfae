/*
 * Provides search, listing and flag updates for the logged-in user's locally stored conversations,
 * per IMService. The listing methods either hand off to IMService.getLocalConversationList and
 * reshape its result through wrapperConversationByChannel or filterConversationByType, or, for a
 * keyword, run queryLocalConversationOrMessage on an AsyncTask. That search merges conversations
 * matched by target id or name with conversations rebuilt from matching message text. Other
 * methods read and write ConversationTable, FriendTable and HeadPicTable rows through
 * ActiveAndroid, marking conversations as history ("1") or mine ("0") inside the JSON kept in ext.
 */
package com.jalvirex.sj1.push.support.provider;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.ThreadManager;
import com.jalvirex.android.im_framework.bean.ConversationBean;
import com.jalvirex.android.im_framework.db.ConversationTable;
import com.jalvirex.android.im_framework.db.FriendTable;
import com.jalvirex.android.im_framework.db.HeadPicTable;
import com.jalvirex.android.im_framework.db.MessageTable;
import com.jalvirex.android.im_framework.exception.NotIMServiceException;
import com.jalvirex.android.im_framework.exception.NotUserException;
import com.jalvirex.android.im_framework.interfaces.ICallBack;
import com.jalvirex.android.im_framework.manager.IMManager;
import com.jalvirex.android.im_framework.utils.MemoryCachUtils;
import com.jalvirex.android.im_framework.utils.TKEncryptUtils;
import com.jalvirex.sj1.push.support.TKCallBack;
import com.jalvirex.sj1.push.support.bean.SearchMessageBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TKConversationManager extends IMManager{

    /**
     * One manager per IMService. Weak keys let an entry go once its service is no longer
     * referenced elsewhere.
     */
    private static final Map<IMService, TKConversationManager> INSTANCES = new WeakHashMap<>();

    /**
     * The constructor registers each new instance in INSTANCES, so the next call with the same
     * service finds it. Synchronization keeps two threads from creating two managers for one
     * service.
     */
    public static synchronized TKConversationManager getInstance(IMService service) {
        TKConversationManager conversationManager = INSTANCES.get(service);
        if (conversationManager == null) {
            conversationManager = new TKConversationManager(service);
        }
        return conversationManager;
    }

    private TKConversationManager(IMService service) {
        super(service);
        INSTANCES.put(service, this);
    }

    /**
     * Delegates with neither a channel filter nor a folder id.
     */
    public void getLocalConversation(final String key,final  ICallBack<List<ConversationBean>> callBack) throws NotIMServiceException, NotUserException {
        getLocalConversation(key, null,null,callBack);
    }

    /**
     * Delegates with a folder id but no channel filter.
     */
    public void getLocalConversation(final String key, String folderId, final ICallBack<List<ConversationBean>> callBack) throws NotIMServiceException, NotUserException {
        getLocalConversation(key, null,folderId,callBack);
    }

    /**
     * Both checks throw before any work starts, so callers must handle the two exceptions
     * synchronously. A non-empty key triggers the local message-and-conversation search. An empty
     * or null key lists conversations through the service, where push entries are reshaped before
     * the callback sees them.
     */
    public void getLocalConversation(final String key,String[] channel,String folderId,final ICallBack<List<ConversationBean>> callBack) throws NotIMServiceException, NotUserException {
        IMService service = getService();
        if(service == null){
            throw new NotIMServiceException();
        }

        final String loginUser = service.getLoginUser();
        if(loginUser == null){
            throw new NotUserException();
        }

        if(!TextUtils.isEmpty(key)){
            // The search runs off the main thread, and onPostExecute delivers its result back on
            // the UI thread. In this path a null callBack simply drops the result.
            AsyncTask<String, Void, List<ConversationBean>> task = new AsyncTask<String, Void, List<ConversationBean>>() {
                @Override
                protected List<ConversationBean> doInBackground(String... params) {
                    String conversationKey=params[0];
                    String userName=params[1];
                    return queryLocalConversationOrMessage(conversationKey,userName);
                }

                @Override
                protected void onPostExecute(List<ConversationBean> messageList) {
                    if(callBack!=null){
                        callBack.onSuccess(messageList);
                    }
                }
            };
            // The order of the arguments matters: doInBackground reads params[0] as the key and
            // params[1] as the login user.
            task.execute(key,loginUser);
        }else{
            service.getLocalConversationList(new ICallBack<List<ConversationBean>>() {
                @Override
                public void onSuccess(List<ConversationBean> conversationBeanList) {
                    callBack.onSuccess(wrapperConversationByChannel(conversationBeanList));
                }

                @Override
                public void onError(String errorInfo) {
                    callBack.onError(errorInfo);
                }
            },false,key,channel,folderId);
        }
    }

    /**
     * The filter values for the Type overload. Each one matches a value of the ishisconversation
     * flag inside a conversation's ext JSON.
     */
    public static enum Type {
        historyconversation,myconversation
    }

    /**
     * Unlike the overload above, the key always goes to the service. The type decides afterwards
     * which rows the callback receives.
     */
    public void getLocalConversation(final Type type,final String key,final ICallBack<List<ConversationBean>> callBack) throws NotIMServiceException, NotUserException {
        IMService service = getService();
        if(service == null){
            throw new NotIMServiceException();
        }

        String loginUser = service.getLoginUser();
        if(loginUser == null){
            throw new NotUserException();
        }

        service.getLocalConversationList(new ICallBack<List<ConversationBean>>() {
            @Override
            public void onSuccess(List<ConversationBean> conversationBeanList) {
                callBack.onSuccess(filterConversationByType(conversationBeanList,type));
            }

            @Override
            public void onError(String errorInfo) {
                callBack.onError(errorInfo);
            }
        },false,key);
    }

    /**
     * Mutates the beans in place and returns the same list. Only channel "push" entries are
     * touched; all others pass through unchanged.
     */
    private List<ConversationBean> wrapperConversationByChannel(List<ConversationBean> conversationBeanList){
        for(ConversationBean bean : conversationBeanList){
            if(!TextUtils.isEmpty(bean.getChannel()) && bean.getChannel().equals("push")){
                String msg = bean.getMsg();
                // A push message that looks like JSON is replaced by its msgRemark field. If that
                // field is absent, optString makes the message "". A parse failure is logged and
                // leaves the original text in place.
                if(!TextUtils.isEmpty(msg) && msg.startsWith("{")){
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        String msgbody = jsonObject.optString("msgRemark");
                        bean.setMsg(msgbody);//取出消息内容
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Folder entries keep their folder type so they still group, while every other
                // push entry is shown as notify.
                if(bean.getType() != ConversationBean.ConversationType.folder){
                    bean.setType(ConversationBean.ConversationType.notify);
                }
            }
        }
       return conversationBeanList;
    }

    /**
     * Entries with a null ext, an unparsable ext, or a flag other than "1" or "0" are dropped for
     * either type.
     */
    private List<ConversationBean> filterConversationByType(List<ConversationBean> conversationBeanList,Type type){
        List<ConversationBean> temp = new ArrayList<ConversationBean>();
        if(type !=  null){
            for(ConversationBean bean : conversationBeanList){
                if(bean.getExt() == null) continue;
                try {
                    JSONObject jsonObject = new JSONObject(bean.getExt());
                    String ishisconversation = jsonObject.optString("ishisconversation");
                    // For example, ext {"ishisconversation":"1"} is kept only for
                    // historyconversation, and {"ishisconversation":"0"} only for myconversation.
                    if("1".equals(ishisconversation) && type == Type.historyconversation){
                        temp.add(bean);
                    } else if("0".equals(ishisconversation) && type == Type.myconversation){
                        temp.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only beans carrying the requested flag are returned, so none gives an empty list. A
            // null type returns the list unchanged.
            conversationBeanList = temp;
        }
        return conversationBeanList;
    }

    /**
     * 查询消息
     *
     * @param key,userName
     * @return
     */
    private List<ConversationBean> queryLocalConversationOrMessage(String key, String loginUser) {
        // This list is filled only by removeSameConversation below. It ends up holding the name
        // and id matches first, in topTime-then-time order, followed by the message matches in
        // message-table order.
        List<ConversationTable> list=new ArrayList<>();
        // SQL LIKE wildcards on both sides give a substring match. For example, key "ab" matches a
        // target name "xaby".
        String keyword="%"+key+"%";
        List<ConversationTable>  listExtra=getConversationsByMessage(key,loginUser);
        List<ConversationTable> listTemp=new Select().from(ConversationTable.class)
                .where("(conversationTargetId like ? or conversationTargetName like ?)  and loginUser=? ", keyword,keyword,loginUser)
                .orderBy("topTime desc,time desc").execute();
        if(listExtra!=null ){
            listTemp.addAll(listExtra);
            // removeSameConversation appends every element of listTemp to list in iteration order.
            removeSameConversation(list,listTemp);
        }
        ArrayList<ConversationBean> conversationBeanArrayList=new ArrayList<>();
        for (ConversationTable conversationTable:list) {
            // Chat-room conversations are left out of search results altogether.
            if((""+ ConversationBean.ConversationType.chatRoom).equals(conversationTable.conversationType)){
                continue;
            }
            ConversationBean conversationBean=new ConversationBean();
            // conversationType is stored as the enum's string form, so each branch compares
            // against "" + constant. A type that matches no branch still yields a bean, with no
            // type or message set.
            if((""+ ConversationBean.ConversationType.chat).equals(conversationTable.conversationType)){
                if("push".equals(conversationTable.channel)){
                    conversationBean.setType(ConversationBean.ConversationType.notify);
                }else{
                    conversationBean.setType(ConversationBean.ConversationType.chat);
                }
                conversationBean.setMsg(conversationTable.msg);
            }else if((""+ ConversationBean.ConversationType.groupChat).equals(conversationTable.conversationType)){
                conversationBean.setType(ConversationBean.ConversationType.groupChat);
                // Group messages with a known sender are prefixed with the sender's display name.
                // For example, msgSource "u1" named "Ann" with msg "hi" gives "Ann:hi".
                conversationBean.setMsg(TextUtils.isEmpty( conversationTable.msgSource)?conversationTable.msg:getService().getName( conversationTable.msgSource) +":"+conversationTable.msg);
            }else if((""+ ConversationBean.ConversationType.publicChat).equals(conversationTable.conversationType)){
                conversationBean.setType(ConversationBean.ConversationType.publicChat);
                conversationBean.setMsg(conversationTable.msg );
            }else if((""+ ConversationBean.ConversationType.system).equals(conversationTable.conversationType)){
                conversationBean.setType(ConversationBean.ConversationType.system);
                conversationBean.setMsg(conversationTable.msg );
            }else if((""+ ConversationBean.ConversationType.chatRoom).equals(conversationTable.conversationType)){
                conversationBean.setType(ConversationBean.ConversationType.chatRoom);
                conversationBean.setMsg(TextUtils.isEmpty(conversationTable.msgSource)?conversationTable.msg:getService().getName( conversationTable.msgSource) +":"+conversationTable.msg);
            }else if((""+ ConversationBean.ConversationType.tg).equals(conversationTable.conversationType)){
                conversationBean.setType(ConversationBean.ConversationType.tg);
                conversationBean.setMsg(conversationTable.msg );
            }else if((""+ ConversationBean.ConversationType.folder).equals(conversationTable.conversationType)){
                conversationBean.setType(ConversationBean.ConversationType.folder);
                conversationBean.setMsg(conversationTable.msg );
            }

            conversationBean.setConversationTargetId(conversationTable.conversationTargetId);

            conversationBean.setName(conversationTable.conversationTargetName);
            conversationBean.setTime(conversationTable.time);
            // The unread count is stored as an int and converted to the bean's string form.
            conversationBean.setUnReadNum(""+ conversationTable.unReadNum);
            conversationBean.setTopTime(conversationTable.topTime);
            conversationBean.setChannel(conversationTable.channel);
            conversationBeanArrayList.add(conversationBean);
        }
        return conversationBeanArrayList;
    }

    /**
     * 查询消息记录（目前始终返回 null）
     * @param key
     * @return
     */
    private List<SearchMessageBean> queryLocalMessage(String key) {
        ArrayList<Object> messageBeans = new ArrayList<Object>();
        ArrayList<SearchMessageBean> searchMessageBeans=new ArrayList<SearchMessageBean>();
        String userName= (String) MemoryCachUtils.getObjectData("userName");
        return null;
    }

    /**
     * 根据消息内容查询会话表数据
     * @param key
     * @return
     */
    private List<ConversationTable> getConversationsByMessage(String key,String loginUser) {
        // tempString and tempValue are parallel lists: index i holds a matching message's target
        // id and its JSON-wrapped text and time.
        List<String>  tempString=new ArrayList<>();
        List<String>  tempValue=new ArrayList<>();
        List<ConversationTable> listExtra=new ArrayList<>();
        Map<String,String> tempMsg=new WeakHashMap<>();

        List<MessageTable>  messageTables = new Select().from(MessageTable.class)
                .where("loginUser=? ", new String[]{loginUser})
                .execute();
        for (MessageTable table:messageTables){
            if(table.removed){
                continue;
            }
            // Encrypted messages are decrypted into the loaded row object before matching, so the
            // search and the text it returns are plaintext.
            if (table.encrypt) {
                table.msg = TKEncryptUtils.decryptMessage(table.msg);
            }
            String value=formatMsgJson(table);
            // The match is case-sensitive and runs on the flattened text from formatMsgJson, not
            // on the raw stored JSON.
            if( value.contains(key)){
                tempString.add(table.msgTargetId);
                tempValue.add(assembleJsonValue(value,table.msgTime));
            }
        }

        //查找匹配消息所属的会话，并用匹配到的消息内容和时间替换会话的最后一条消息
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<tempString.size();i++){
            // The ids are joined with commas and split again below. Target ids therefore must not
            // contain commas, or the split would misalign with tempValue. For example, ids "a" and
            // "b" give "a,b" and split back to ["a","b"].
            if(i == tempString.size()-1){
                sb.append(tempString.get(i));
            }else{
                sb.append(tempString.get(i)+",");
            }
        }
        String[] split = sb.toString().split(",");
        // Each matching message yields its own entry, so a conversation with two matching messages
        // appears twice, each copy carrying one message's text and time.
        for(int i=0;i<split.length;i++){
            // The lookup is by conversationTargetId and loginUser. executeSingle returns only the
            // first matching row.
            ConversationTable table = new Select().from(ConversationTable.class)
                    .where("conversationTargetId = ? and loginUser=? ", new String[]{split[i], loginUser})
                    .executeSingle();
            if(table!=null){
                try {
                    JSONObject jsonObject=new JSONObject(tempValue.get(i));
                    if(jsonObject!=null){
                        // The loaded row's last message and time are overwritten with the matched
                        // message, so the result shows where the keyword was found.
                        table.msg=jsonObject.optString("msg");
                        table.time=jsonObject.optLong("msgTime");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listExtra.add(table);
            }
        }
        tempString.clear();
        tempMsg.clear();
        tempValue.clear();
        return listExtra;
    }

    /**
     * Packs a message text and its time as {"msg":value,"msgTime":msgTime}, the shape read back in
     * getConversationsByMessage.
     */
    private String assembleJsonValue(String value, long msgTime) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("msg",value);
            jsonObject.put("msgTime",msgTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 将消息内容转换成字符串，组装成一行
     * @param table
     * @return
     */
    private String formatMsgJson(MessageTable table) {
        String msgType=table.msgType;
        StringBuffer sb=new StringBuffer();
        if(msgType.equals("sms") || msgType.equals("templatetxt")
                || msgType.equals("richtxt") || msgType.equals("singlerichtxt")){
            try {
                JSONArray jsonArray=new JSONArray(table.msg);
                // Elements are concatenated with no separator between them. For example, an sms
                // array with {remark:"A",title:"B",description:"C"} and
                // {remark:"D",title:"E",description:"F"} gives "A,B,CD,E,F". Missing fields become
                // "".
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    String remark=jsonObject.optString("remark");
                    String description=jsonObject.optString("description");
                    String title=jsonObject.optString("title");
                    if(msgType.equals("sms") || msgType.equals("richtxt") ||msgType.equals("singlerichtxt")){
                        sb.append(remark+","+title+","+description);
                    }else{//模板消息不需要描述字段
                        sb.append(remark+","+title);
                    }
                }
                return sb.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return table.msg;
    }

    /**
     * Appends every element of listTemp to list and returns list. A null listTemp leaves list
     * unchanged.
     */
    private List<ConversationTable> removeSameConversation(List<ConversationTable> list,List<ConversationTable> listTemp){
        List<String> listConversationName=new ArrayList<>();
        if(listTemp!=null){
            Iterator<ConversationTable>  iterator=listTemp.iterator();
            while (iterator.hasNext()){
                ConversationTable next = iterator.next();
                listConversationName.add(next.conversationTargetId);
                list.add(next);
            }
        }
    return list;
    }

    /**
     * 获取头像地址
     * @param conversationId
     * @return
     */
    public String getConversationHeadPic(String conversationId) {
        if(conversationId!=null){
            HeadPicTable headPic = new Select().from(HeadPicTable.class)
                    .where("headPicId=? ", conversationId)
                    .executeSingle();
            if(headPic!=null){
                return headPic.thumbHeadUrl;
            }
        }
        return "";
    }

    /**
     * 将所有会话标记为历史会话
     */
    public void updateConversation2HisConversation() throws NotUserException {
        // An empty login user counts as missing here, unlike the null-only checks in
        // getLocalConversation.
        String loginUser = getService().getLoginUser();
        if(TextUtils.isEmpty(loginUser)) throw new NotUserException();
        List<ConversationTable>  conversationTables = new Select().from(ConversationTable.class)
                .where("loginUser=? ", new String[]{loginUser})
                .execute();
        // All rows are saved in one transaction. A JSONException on any row skips
        // setTransactionSuccessful, so endTransaction rolls back every change made so far.
        ActiveAndroid.beginTransaction();
        try{
            for(int i=0;i<conversationTables.size();i++){
                ConversationTable conversationTable = conversationTables.get(i);
                if(conversationTable.ext == null){
                    continue;
                } else {
                    String ext = conversationTable.ext;
                    JSONObject jsonObject = new JSONObject(ext);
                    String ishisconversation = jsonObject.optString("ishisconversation");
                    // Only rows flagged "0" change. Rows with another or missing flag are still
                    // saved, with their ext unchanged.
                    if("0".equals(ishisconversation)){
                        jsonObject.put("ishisconversation", "1");
                        conversationTable.ext = jsonObject.toString();
                    }
                    conversationTable.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally{
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Marks a single conversation of the current user as history by setting its ext flag to "1".
     */
    public void changeCurConversation2His(String msgTargetId) throws NotUserException {
        String loginUser = getService().getLoginUser();
        if(TextUtils.isEmpty(loginUser)) throw new NotUserException();
        ConversationTable conversationTable = new Select().from(ConversationTable.class)
                .where("loginUser=? and conversationTargetId=? ", loginUser, msgTargetId)
                .executeSingle();
        // When ext does not parse, it is left as is but the row is still saved. A null ext gets
        // the flag alone.
        if(conversationTable!=null){
            try {
                conversationTable.ext = new JSONObject(conversationTable.ext == null ? "{}" : conversationTable.ext).put("ishisconversation", "1").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            conversationTable.save();
        }
    }

    /**
     * The reverse of changeCurConversation2His: it sets the flag to "0" and keeps every other ext
     * field. For example, ext {"a":1} becomes {"a":1,"ishisconversation":"0"}. A missing row is
     * ignored.
     */
    public void changeCurConversation2Me(String msgTargetId) throws NotUserException {
        String loginUser = getService().getLoginUser();
        if(TextUtils.isEmpty(loginUser)) throw new NotUserException();
        ConversationTable conversationTable = new Select().from(ConversationTable.class)
                .where("loginUser=? and conversationTargetId=? ", loginUser, msgTargetId)
                .executeSingle();
        if(conversationTable!=null){
            try {
                conversationTable.ext = new JSONObject(conversationTable.ext == null ? "{}" : conversationTable.ext).put("ishisconversation", "0").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            conversationTable.save();
        }
    }

    /**
     * Works as an upsert of the conversation, friend and head-picture rows keyed by the bean's
     * target id, run on a ThreadManager worker. The callback is invoked from that task rather than
     * from the caller's thread.
     */
    public void updateLocalConversationToDB(final ConversationBean conversationBean,final TKCallBack callBack) throws NotUserException {
        final String loginUser = getService().getLoginUser();
        if(TextUtils.isEmpty(loginUser)) throw new NotUserException();
        ThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // A null bean or target id reports error "-1000" through the callback instead of
                // throwing.
                if (conversationBean != null && conversationBean.getConversationTargetId() !=null) {
                    ConversationTable conversationTable = new Select().from(ConversationTable.class)
                            .where("loginUser=? and conversationTargetId=? ", new String[]{loginUser, conversationBean.getConversationTargetId()})
                            .executeSingle();
                    if (conversationTable == null) {
                        conversationTable = new ConversationTable();
                        conversationTable.loginUser = loginUser;
                        conversationTable.conversationTargetId = conversationBean.getConversationTargetId();
                    }
                    // Name, message, channel, type, topTime and ext are overwritten from the bean.
                    // Time and unread count keep their stored values on an existing row and are
                    // not set on a new one.
                    conversationTable.conversationTargetName = conversationBean.getName();
                    conversationTable.msg = conversationBean.getMsg();
                    conversationTable.channel = conversationBean.getChannel();
                    conversationTable.conversationType = "" + conversationBean.getType();
                    conversationTable.topTime = conversationBean.getTopTime();
                    conversationTable.ext = conversationBean.getExt();

                    conversationTable.save();

                    // The friend row is keyed by userName equal to the conversation target id. Its
                    // nickname and ext follow the bean.
                    FriendTable friendTable = new Select().from(FriendTable.class)
                            .where("loginUser=? and userName=? ", new String[]{loginUser, conversationBean.getConversationTargetId()})
                            .executeSingle();
                    if (friendTable == null) {
                        friendTable = new FriendTable();
                        friendTable.loginUser = loginUser;
                        friendTable.userName = conversationBean.getConversationTargetId();
                    }
                    friendTable.nickName = conversationBean.getName();
                    friendTable.ext = conversationBean.getExt();
                    friendTable.save();

                    HeadPicTable headPicTable = new Select().from(HeadPicTable.class)
                            .where("headPicId=? ", conversationBean.getConversationTargetId())
                            .executeSingle();
                    if (headPicTable == null) {
                        headPicTable = new HeadPicTable();
                        headPicTable.headPicId = conversationBean.getConversationTargetId();
                    }

                    // The thumbnail is updated only when ext has a non-empty thumbpic. Otherwise
                    // the stored URL stays, and a new row is saved without one.
                    String ext = conversationBean.getExt();
                    try {
                        if (!TextUtils.isEmpty(ext)) {
                            JSONObject jsonObject = new JSONObject(ext);
                            String thumbpic = jsonObject.optString("thumbpic");
                            if (!TextUtils.isEmpty(thumbpic)) {
                                headPicTable.thumbHeadUrl = thumbpic;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    headPicTable.save();
                    callBack.onSuccess();
                } else {
                    callBack.onError("-1000","插入数据库失败");
                }
            }
        });
    }
}
