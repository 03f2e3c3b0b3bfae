/*
 * Converts between the app's MessageBean objects and XMPP message stanzas whose body is a JSON
 * envelope. On the outgoing side, sendWindowInitCmd addresses a Smack Message to the target at the
 * connection's service name and fills its body from getJsonMsg, which in turn calls addExtAttr for
 * the "ext" object, then reports the result to a TKCallBack. On the incoming side, parseXmppMsg
 * passes brace-wrapped bodies to getMsgFromJson, which picks a bean subclass from the first body's
 * "type" and applies the shared ext, chat-type and direction rules; parseXmppMsg then adds time,
 * id and ref id from the stanza. The login user comes from the MemoryCachUtils key "userName" when
 * sending and from IMService when decoding.
 */
package com.jalvirex.sj1.push.support.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.bean.message.CmdMessageBean;
import com.jalvirex.android.im_framework.bean.message.FileMessageBean;
import com.jalvirex.android.im_framework.bean.message.ImageMessageBean;
import com.jalvirex.android.im_framework.bean.message.LocationMessageBean;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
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
import com.jalvirex.android.im_framework.utils.ConfigParseUtils;
import com.jalvirex.android.im_framework.utils.GenerateUtils;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.android.im_framework.utils.MemoryCachUtils;
import com.jalvirex.sj1.push.support.TKCallBack;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInfo;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageDelivery {

    private static final String TAG = PackageDelivery.class.getSimpleName();
    /**
     * 建立会话  用于窗口初始化等操作
     */
    public void sendWindowInitCmd(MessageBean msg, TKCallBack callback) {
        // The cached name is used as-is for both the stanza sender and the JSON "from" field, with
        // no domain appended.
        String loginUserId = (String) MemoryCachUtils.getObjectData("userName");
        XMPPConnection connection = IMService.getInstance().getXmppConnection();
        try {
            Message message = new Message();
            // A missing id is generated and written back into msg, so the caller's bean and the
            // sent packet share one id; parseXmppMsg later reads that packet id back as msgId.
            if(TextUtils.isEmpty(msg.getMsgId())){
                msg.setMsgId(GenerateUtils.getOnlyMsgId());
            }
            message.setFrom(loginUserId);
            // The recipient address is built as target id plus "@" plus the server's service name,
            // so getMsgTargetId must be a bare user part.
            message.setTo(msg.getMsgTargetId() +
                    "@"+connection.getServiceName());

            message.setType(Message.Type.normal);
            message.setPacketID(msg.getMsgId());
            // Each send gets a fresh random thread value, so two sends to the same target never
            // share a thread.
            message.setThread(UUID.randomUUID().toString());
            message.setBody(getJsonMsg(msg, loginUserId));
            // A delivery receipt request (XEP-0184) is attached only when the global constant
            // enables it.
            if (Constant.IS_ACK_REQUEST) {
                message.addExtension(new DeliveryReceiptRequest());
            }
            connection.sendPacket(message);
            // Success means only that sendPacket returned without throwing; it is reported before
            // any receipt could arrive.
            callback.onSuccess();
            LogUtils.d(TAG,"初始化协议发送成功");
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            LogUtils.e("初始化协议发送失败:"+e.toString());
            // Only NotConnectedException is turned into an error callback, with code "-1000"; any
            // other exception reaches the caller and no callback fires.
            callback.onError("-1000", e.toString());
        }
    }

    /**
     * Builds the envelope by string concatenation, e.g. from "u1" to "u2" with no ext attributes
     * gives {"from":"u1","to":"u2","bodies":[{"type":"txt","msg":""}],"ext":{}}. The two ids are
     * inserted unescaped, so they must not contain a double quote or backslash.
     */
    private String getJsonMsg(MessageBean msgwrapper, String loginUserId) {
        StringBuffer msgContent = new StringBuffer();
        msgContent.append("{");
        msgContent.append("\"from\":" + "\"" + loginUserId + "\"" + ",");
        msgContent.append("\"to\":" + "\"" + msgwrapper.getMsgTargetId() + "\",");
        // The body is a single empty txt entry; whatever this command carries travels in "ext".
        msgContent.append ("\"bodies\":[{\"type\":\"txt\",\"msg\":\"\"}]");
        // addExtAttr writes its own leading comma, so it must run after bodies and before the
        // closing brace.
        addExtAttr (msgContent, msgwrapper.getExtAttrs ());
        msgContent.append("}");
        LogUtils.d("发出消息:"+msgContent.toString());
        return msgContent.toString();
    }

    //添加附加属性
    private void addExtAttr(final StringBuffer sBuilder,
                          final Hashtable<String, Object> attributes) {
        // Counts entries from 1 so a comma follows every entry but the last: with 3 attributes a
        // comma is added after entries 1 and 2 (1<3, 2<3) but not 3. An empty table yields
        // "ext":{}.
        int entrySize = 1;
        sBuilder.append(",");
        sBuilder.append("\"ext\":{");
        // Locks the Hashtable's own monitor, which its synchronized methods also use, so other
        // threads cannot change the table between size() and the iteration.
        synchronized (attributes) {
            Iterator<String> keys = attributes.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys are always escaped and quoted by JSONObject.quote, whatever characters they
                // contain.
                sBuilder.append(JSONObject.quote(key) + ":");
                // JsonObject,JsonArray,Boolean,Integer,String
                Object value = attributes.get(key);
                // JSONObject and JSONArray values are already JSON text and go in unquoted.
                if (value instanceof JSONObject) {
                    sBuilder.append(value.toString());
                }
                else if (value instanceof JSONArray) {
                    sBuilder.append(value.toString());
                }
                else if (value instanceof String) {
                    // Because && binds tighter than ||, a string is inserted raw when it starts
                    // with "{", ends with "}" and has a colon, or starts with "[{", ends with "}]"
                    // and has a colon. "{\"a\":1}" goes in as an object, while "{a}" has no colon
                    // and becomes the quoted string "{a}". Only the shape is checked, not that the
                    // text parses.
                    if (((String) value).startsWith("{")
                            && ((String) value).endsWith("}")
                            && ((String) value).contains(":") || ((String) value).startsWith("[{") && ((String) value).endsWith("}]")
                            && ((String) value).contains(":")) {
                        sBuilder.append(value);
                    }
                    else {
                        // All other strings are escaped and quoted, so quotes or newlines inside
                        // them cannot break the envelope.
                        sBuilder.append(JSONObject.quote((String) value));
                    }
                }
                else if (value instanceof Boolean) {
                    if ((Boolean) value) {
                        sBuilder.append("true");
                    }
                    else {
                        sBuilder.append("false");
                    }
                }
                else if (value instanceof Integer) {
                    // Only Integer has its own branch; Long, Double and other numbers fall through
                    // to Gson below.
                    sBuilder.append(((Integer) value).toString());
                }
                else {
                    // Remaining types are serialized by a new Gson instance, e.g. a Map becomes a
                    // JSON object and a Long 5 becomes 5.
                    sBuilder.append(new Gson().toJson(value));
                }
                if (entrySize < attributes.size()) {
                    sBuilder.append(",");
                }
                entrySize ++;
            }
        }
        sBuilder.append("}");
    }

    /**
     * Returns null both for bodies that are not brace-wrapped and for bodies getMsgFromJson cannot
     * decode, so callers cannot tell the two apart.
     */
    protected static MessageBean parseXmppMsg(Message message){
        String body = message.getBody();
        MessageBean msg = null;
        // A cheap shape check; only text starting with "{" and ending with "}" is given to the
        // JSON parser.
        if (body.startsWith("{") && body.endsWith("}")){
            // 解析收到的json 消息
            msg = getMsgFromJson(body);
            if (msg == null ) {
                LogUtils.e("encoder", "wrong message format:" + message.toXML());
                return null;
            }
            // These stanza-level values are set after decoding, so they override anything the JSON
            // produced; the packet id becomes msgId.
            msg.setTime(getMessageTime(message));
            msg.setMsgId(message.getPacketID());
            msg.setRefId(getMessageRefId(message));
        } else {
            LogUtils.d("encoder", "msg not in json format, ignore");
        }
        return msg;
    }

    protected static MessageBean getMsgFromJson(String msg) {
        MessageBean msgRet = null;
        try {
            JSONObject object = new JSONObject(msg);
            // A missing or non-array "bodies" throws JSONException, caught below, which makes the
            // whole message null.
            JSONArray array = object.getJSONArray("bodies");
            // An empty bodies array is rejected, since decoding reads element 0.
            if(array.length()<1){
                LogUtils.d("encoder", "wrong msg without body");
                return null;
            }
            String from = object.optString("from");
            if (from == null) {
                LogUtils.d("encoder", "wrong msg without from");
                return null;
            }
            String to = object.optString("to");
            if (to == null) {
                LogUtils.d("encoder", "wrong msg without to");
                return null;
            }
            // Only the first body element is decoded; any further elements are ignored.
            JSONObject obj1 = array.getJSONObject(0);
            String type = obj1.optString("type");
            // A body without "type" gives "" from optString and lands in the default branch.
            switch (type) {

                case "txt":
                    msgRet = new TextMessageBean();
                    msgRet.setType(MessageBean.Type.txt);
                    ((TextMessageBean)msgRet).setMsg(obj1.optString("msg"));
                    break;
                case "img":
                    msgRet = new ImageMessageBean();
                    msgRet.setType(MessageBean.Type.image);
                    ((ImageMessageBean)msgRet).setOriginalPicUrl(Constant.DOWNLOAD_FILE_URL + obj1.optString("url"));
                    ((ImageMessageBean)msgRet).setThumbnailPicUrl(Constant.DOWNLOAD_FILE_URL + obj1.optString("thumb"));
                    ((ImageMessageBean)msgRet).setSecret(obj1.optString("secret"));
                    ((ImageMessageBean)msgRet).setThumbSecret(obj1.optString("thumb_secret"));
                    break;
                case "audio":
                    msgRet = new VoiceMessageBean();
                    msgRet.setType(MessageBean.Type.voice);
                    ((VoiceMessageBean)msgRet).setTimeLength(obj1.optString("length"));
                    ((VoiceMessageBean)msgRet).setUrl(Constant.DOWNLOAD_FILE_URL + obj1.optString("url"));
                    ((VoiceMessageBean)msgRet).setSecret(obj1.optString("secret"));
                    break;
                case "loc":
                    msgRet = new LocationMessageBean();
                    msgRet.setType(MessageBean.Type.location);
                    ((LocationMessageBean)msgRet).setAddress(obj1.optString("addr"));
                    ((LocationMessageBean)msgRet).setLatitude(obj1.optDouble("lat"));
                    ((LocationMessageBean)msgRet).setLongitude(obj1.optDouble("lng"));
                    break;
                case "file":
                    msgRet = new FileMessageBean();
                    msgRet.setType(MessageBean.Type.file);
                    ((FileMessageBean)msgRet).setUrl(Constant.DOWNLOAD_FILE_URL + obj1.optString("url"));
                    ((FileMessageBean)msgRet).setSecret(obj1.optString("secret"));
                    ((FileMessageBean)msgRet).setFileSize(obj1.optLong("file_length"));
                    ((FileMessageBean)msgRet).setFileName(obj1.optString("filename"));
                    break;
                case "video":
                    msgRet = new VideoMessageBean();
                    msgRet.setType(MessageBean.Type.video);
                    ((VideoMessageBean)msgRet).setUrl(Constant.DOWNLOAD_FILE_URL + obj1.optString("url"));
                    ((VideoMessageBean)msgRet).setSecret(obj1.optString("secret"));
                    ((VideoMessageBean)msgRet).setFileSize(obj1.optLong("file_length"));
                    ((VideoMessageBean)msgRet).setFileName(obj1.optString("filename"));
                    break;
                case "richtxt":
                    // Here "msg" must be an array; if it is not, JSONException discards the whole
                    // message.
                    JSONArray jsonArray = obj1.getJSONArray("msg");
                    int len = jsonArray.length();
                    msgRet = new RichtxtMessageBean();

                    // One item gives singlerichtxt, any other count richtxt, e.g. 3 items gives
                    // richtxt, and an empty array gives richtxt with an empty list.
                    if(len==1){
                        msgRet.setType(MessageBean.Type.singlerichtxt);
                    }else{
                        msgRet.setType(MessageBean.Type.richtxt);
                    }
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = jsonArray.optJSONObject(i);
                        RichtxtMessageBean.RichtxtItem itemObj = new RichtxtMessageBean.RichtxtItem();
                        itemObj.setTitle(obj.optString("title"));
                        itemObj.setDescription(obj.optString("description"));
                        itemObj.setLinkUrl(obj.optString("url"));
                        itemObj.setPicUrl(obj.optString("picUrl"));
                        itemObj.setDate(obj.optString("date"));
                        itemObj.setAction(obj.optString("action"));
                        ((RichtxtMessageBean)msgRet).getList().add(itemObj);

                        // The first item's title is also kept as the message headline.
                        if(i==0){
                            ((RichtxtMessageBean)msgRet).setFiristTitle(obj.optString("title"));
                        }

                    }
                    ((RichtxtMessageBean)msgRet).setMsg(jsonArray.toString());
                    break;
                case "templatetxt":
                    JSONArray jArray = obj1.getJSONArray("msg");
                    int length = jArray.length();
                    msgRet = new TemplateMessageBean();
                    // Unlike richtxt, the template type does not depend on the item count.
                    msgRet.setType(MessageBean.Type.templatetxt);
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = jArray.optJSONObject(i);
                        TemplateMessageBean.TemplateItem itemObj = new TemplateMessageBean.TemplateItem();
                        itemObj.setTitle(obj.optString("title"));
                        itemObj.setDescription(obj.optString("description"));
                        itemObj.setLinkUrl(obj.optString("url"));
                        itemObj.setAction(obj.optString("action"));
                        ((TemplateMessageBean)msgRet).getList().add(itemObj);
                        if(i==0){
                            ((TemplateMessageBean)msgRet).setTitle(obj.optString("title"));
                        }
                    }
                    ((TemplateMessageBean)msgRet).setMsg(jArray.toString());
                    break;
                case "video_chat":
                    msgRet = new VideoChatMessageBean();
                    msgRet.setType(MessageBean.Type.video_chat);
                    ((VideoChatMessageBean)msgRet).setIp(obj1.optString("server"));
                    ((VideoChatMessageBean)msgRet).setPort(obj1.optString("port"));
                    ((VideoChatMessageBean)msgRet).setRoom(obj1.optString("room"));
                    break;

                case "audio_chat":
                    msgRet = new VoiceChatMessageBean();
                    msgRet.setType(MessageBean.Type.audio_chat);
                    ((VoiceChatMessageBean)msgRet).setIp(obj1.optString("server"));
                    ((VoiceChatMessageBean)msgRet).setPort(obj1.optString("port"));
                    ((VoiceChatMessageBean)msgRet).setRoom(obj1.optString("room"));
                    break;
                case "score":
                    msgRet = new ScoreMessageBean();
                    msgRet.setType(MessageBean.Type.score);
                    // The score type keeps the whole body object's JSON as msg, next to its title
                    // and content.
                    String content = obj1.optString("content");
                    String title = obj1.optString("title");
                    ((ScoreMessageBean)msgRet).setTitle(title);
                    ((ScoreMessageBean)msgRet).setContent(content);
                    ((ScoreMessageBean)msgRet).setMsg(obj1.toString());
                    break;
                case "sms":
                    JSONArray jsAry = obj1.getJSONArray("msg");
                    SmsMessageBean smsMsg = new SmsMessageBean();
                    smsMsg.setType(MessageBean.Type.sms);
                    // Only the first sms entry is read; an empty array throws JSONException and
                    // the message becomes null.
                    JSONObject jo = jsAry.getJSONObject(0);
                    smsMsg.setDescription(jo.optString("description"));
                    smsMsg.setRemark(jo.optString("remark"));
                    smsMsg.setTitle(jo.optString("title"));
                    smsMsg.setUrl(jo.optString("url"));
                    smsMsg.setAction(jo.optString("action"));
                    smsMsg.setMsg(jsAry.toString());
                    msgRet = smsMsg;
                    break;
                case "cmd":
                    // cmd beans carry no body fields; their data comes only from "ext" below.
                    msgRet = new CmdMessageBean();
                    msgRet.setType(MessageBean.Type.cmd);
                    break;
                default:
                    try {
                        // Failures here are logged and leave msgRet as it was; a null result skips
                        // all post-processing and getMsgFromJson returns null.
                        msgRet = encodeMessageWithType(type, object);
                    } catch (Exception e) {
                        LogUtils.e("encoder", "error to parse extension message"+ e.getMessage());
                        LogUtils.e("encoder", e);
                    }
                    break;

            }
            // Common fields are applied only when a type branch produced a bean.
            if (msgRet != null) {
                msgRet.setMsgTargetNickName(object.optString("nickname"));
                // The ext object is kept both as raw JSON and as a table of strings.
                JSONObject extObj = object.optJSONObject("ext");
                if (extObj != null) {
                    msgRet.setExt(extObj.toString());
                    Iterator<String> keysIt = extObj.keys();
                    Hashtable<String, Object> ts = new Hashtable<String, Object>();
                    while (keysIt != null && keysIt.hasNext()) {
                        String hashKey = keysIt.next();
                        if (!TextUtils.isEmpty(hashKey)) {
                            // Every value is flattened to a string by optString, so a nested
                            // object is stored as its JSON text and a number as text; empty keys
                            // are skipped.
                            ts.put(hashKey, extObj.optString(hashKey));
                        }
                    }
                    msgRet.setExtAttrs(ts);
                    // source maps "off" to publicChat, "room" to chatRoom, "group" to groupChat
                    // and "advisor" to tg. Other values become system only if the config lists
                    // them, and then also keep the raw source. Unlisted values, and messages
                    // without ext, leave the chat type unchanged.
                    if(!TextUtils.isEmpty(extObj.optString("source"))) {
                        if(extObj.optString("source").equals("off")){
                            msgRet.setChatType(MessageBean.ChatType.publicChat);
                        }else if(extObj.optString("source").equals("room")){
                            msgRet.setChatType(MessageBean.ChatType.chatRoom);
                        }else if(extObj.optString("source").equals("group")){
                            msgRet.setChatType(MessageBean.ChatType.groupChat);
                        }else if(extObj.optString("source").equals("advisor")){
                            msgRet.setChatType(MessageBean.ChatType.tg);
                        }else if(ConfigParseUtils.getInstance().istExtSysChatType(extObj.optString("source"))){
                            msgRet.setChatType(MessageBean.ChatType.system);
                            msgRet.setSysChatType(extObj.optString("source"));
                        }
                    }
                    // Channel defaults to "chat" when ext lacks it; without any ext it is not set
                    // at all.
                    msgRet.setChannel(extObj.optString("channel","chat"));
                }
                // Direction depends on the chat type set above, so this must stay after the ext
                // handling. A message from the login user is outgoing and targets "to". An
                // incoming group or room message also targets "to", the group, while other
                // incoming messages target the sender.
                if (from.equals(IMService.getInstance().getLoginUser())) {
                    msgRet.setDirect(MessageBean.Direct.send);
                    msgRet.setMsgTargetId(to);
                } else {
                    msgRet.setDirect(MessageBean.Direct.receive);
                    if(msgRet.getChatType() == MessageBean.ChatType.groupChat||
                            msgRet.getChatType() == MessageBean.ChatType.chatRoom){ //群聊 ，from 是 指是具体的信息发送人
                        msgRet.setMsgTargetId(to);
                    }else{
                        msgRet.setMsgTargetId(from);
                    }
                }
                // The source is always the raw "from", even for messages the login user sent.
                msgRet.setMsgSource(from);
            }
        } catch (JSONException e) {
            LogUtils.e("getMsgFromJson", e.getMessage());
            LogUtils.e("encoder", e);
            return null;
        }
        return msgRet;
    }

    /**
     * Picks the time in priority order: the XEP-0203 delay stamp, then the legacy jabber:x:delay
     * stamp, then the receipt request's own stamp parsed as a long, and otherwise the current
     * time.
     */
    private static long getMessageTime(final Message message) {
        long time = 0;

        DelayInfo timestamp = (DelayInfo) message.getExtension("delay",
                "urn:xmpp:delay");
        if (timestamp == null) {
            timestamp = (DelayInfo) message.getExtension("x",
                    "jabber:x:delay");
        }

        if (timestamp != null && timestamp.getStamp() != null) {
            time = timestamp.getStamp().getTime();
        }
        else {
            DeliveryReceiptRequest request = DeliveryReceiptRequest.getFrom (message);
            if (request != null && request.getStamp() != null) {
                try {
                    // The stamp is used directly as the time, in the same place as the millisecond
                    // values above; a non-numeric stamp falls back to now.
                    time = Long.parseLong (request.getStamp ());
                } catch (Exception e) {
                    LogUtils.e("encoder", "Delivery receipt request stamp format fault! stamp : " + request.getStamp ());
                    LogUtils.e("encoder", e);
                    time = System.currentTimeMillis();
                }
            }
            else {
                time = System.currentTimeMillis();
            }
        }
        return time;
    }

    /**
     * Returns 0 when there is no receipt request or its ref id is null or not a number, since any
     * parse failure is swallowed and the initial value stays.
     */
    private static long getMessageRefId(final Message message) {
        long refId = 0;

        DeliveryReceiptRequest request = DeliveryReceiptRequest.getFrom (message);
        if (request != null) {

            try {
                refId = Long.parseLong (request.getRefId());
            } catch (Exception e) {

            }
        }
        return refId;
    }

    /**
     * Returns null for every type, so a body type outside the switch in getMsgFromJson yields no
     * bean, and parseXmppMsg logs it as a wrong format and returns null.
     */
    private static MessageBean encodeMessageWithType(String extType, JSONObject extMsg) {
        return null;
    }
}
