/*
 * Converts chat messages between three forms: the JSON body of an incoming XMPP packet, rows of
 * the local message table, and the JSON string that is sent out. parseXmppMsg checks that the body
 * looks like a JSON object and hands it to getMsgFromJson. That method builds a typed MessageBean
 * from the first entry of "bodies" plus the top-level nickname, ext, from and to, and parseXmppMsg
 * then stamps time, packet id and ref id from the packet's extensions. toMessageBean rebuilds a
 * bean from a stored row and reads its content through getMsgContent, so encrypted rows are
 * decrypted first. getJsonMsg goes the other way, writing a bean's type-specific fields and its
 * ext attributes into JSON text by hand with quote and addExtAttr; all methods are static and
 * share no state beyond the log tag.
 */
package com.jalvirex.android.im_framework;

import android.text.TextUtils;

import com.google.gson.Gson;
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
import com.jalvirex.android.im_framework.db.MessageTable;
import com.jalvirex.android.im_framework.utils.ConfigParseUtils;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.android.im_framework.utils.TKEncryptUtils;
import com.jalvirex.android.im_framework.utils.TKParserUtils;

import java.util.Hashtable;
import java.util.Iterator;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInfo;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息解析编码类
 */
public class TKMessageEncoder {

    /**
     * Log tag used by most log calls here; a few calls pass their own tag or none at all.
     */
    private static final String TAG = "encoder";

    /**
     * Returns null when the body is not wrapped in braces or when getMsgFromJson rejects it; only
     * a successfully parsed bean gets time, packet id and ref id filled in from the packet.
     */
    static MessageBean parseXmppMsg(Message message) {
        MessageBean msgBean = null;
        String msgBody = message.getBody();
        // This is only a check on the first and last character, so a body like "{x}" passes here,
        // then fails inside the JSON parser and still ends as null.
        if (msgBody.startsWith("{") && msgBody.endsWith("}")) {
            msgBean = getMsgFromJson(msgBody);
            if (msgBean == null) {
                LogUtils.e(TAG, "wrong message format:" + message.toXML());
            } else {
                // Time comes from a delay extension or the receipt request, falling back to the
                // current clock, as traced in getMessageTime.
                msgBean.setTime(getMessageTime(message));
                msgBean.setMsgId(message.getPacketID());
                msgBean.setRefId(getMessageRefId(message));
            }
        } else {
            LogUtils.d(TAG, "msg not in json format, ignore");
            return msgBean;
        }
        return msgBean;
    }

    /**
     * Parses the JSON envelope into the MessageBean subclass matching bodies[0].type. Any
     * JSONException, such as a missing or non-array "bodies" field or a first entry that is not an
     * object, is logged and turns into null.
     */
    static MessageBean getMsgFromJson(String msgBody) {
        MessageBean baseBean = null;
        try {
            JSONObject rootObj = new JSONObject(msgBody);
            JSONArray bodies = rootObj.getJSONArray("bodies");
            // An empty bodies array is rejected before any bean is built.
            if (bodies.length() < 1) {
                LogUtils.d(TAG, "wrong msg without body");
                return null;
            }

            String from = rootObj.optString("from");
            if (from == null) {
                LogUtils.d(TAG, "wrong msg without from");
                return null;
            }
            String to = rootObj.optString("to");
            if (to == null) {
                LogUtils.d(TAG, "wrong msg without to");
                return null;
            }
            // Only the first body decides the type and fields; any further entries in bodies are
            // ignored.
            JSONObject bodyObj = bodies.getJSONObject(0);
            String bodyType = bodyObj.optString("type");

            if ("txt".equals(bodyType)) {
                baseBean = new TextMessageBean();
                baseBean.setType(MessageBean.Type.txt);
                ((TextMessageBean) baseBean).setMsg(bodyObj.optString("msg"));
            } else if ("img".equals(bodyType)) {
                // The server-relative paths for the image and its thumbnail are prefixed with
                // Constant.DOWNLOAD_FILE_URL so the bean holds full URLs; audio, file and video
                // URLs below get the same prefix.
                baseBean = new ImageMessageBean();
                baseBean.setType(MessageBean.Type.image);
                ((ImageMessageBean) baseBean).setOriginalPicUrl(Constant.DOWNLOAD_FILE_URL + bodyObj.optString("url"));
                ((ImageMessageBean) baseBean).setThumbnailPicUrl(Constant.DOWNLOAD_FILE_URL + bodyObj.optString("thumb"));
                ((ImageMessageBean) baseBean).setSecret(bodyObj.optString("secret"));
                ((ImageMessageBean) baseBean).setThumbSecret(bodyObj.optString("thumb_secret"));

            } else if ("audio".equals(bodyType)) {
                baseBean = new VoiceMessageBean();
                baseBean.setType(MessageBean.Type.voice);
                ((VoiceMessageBean) baseBean).setTimeLength(bodyObj.optString("length"));
                ((VoiceMessageBean) baseBean).setUrl(Constant.DOWNLOAD_FILE_URL + bodyObj.optString("url"));
                ((VoiceMessageBean) baseBean).setSecret(bodyObj.optString("secret"));
            } else if ("loc".equals(bodyType)) {
                // optDouble yields NaN when lat or lng is missing or not numeric, so a location
                // without coordinates still parses.
                baseBean = new LocationMessageBean();
                baseBean.setType(MessageBean.Type.location);
                ((LocationMessageBean) baseBean).setAddress(bodyObj.optString("addr"));
                ((LocationMessageBean) baseBean).setLatitude(bodyObj.optDouble("lat"));
                ((LocationMessageBean) baseBean).setLongitude(bodyObj.optDouble("lng"));
            } else if ("file".equals(bodyType)) {
                // optLong yields 0 when file_length is missing, and a quoted number such as
                // "2048", which is how getJsonMsg writes it, is still read as 2048.
                baseBean = new FileMessageBean();
                baseBean.setType(MessageBean.Type.file);
                ((FileMessageBean) baseBean).setUrl(Constant.DOWNLOAD_FILE_URL + bodyObj.optString("url"));
                ((FileMessageBean) baseBean).setSecret(bodyObj.optString("secret"));
                ((FileMessageBean) baseBean).setFileSize(bodyObj.optLong("file_length"));
                ((FileMessageBean) baseBean).setFileName(bodyObj.optString("filename"));
            } else if ("video".equals(bodyType)) {
                baseBean = new VideoMessageBean();
                baseBean.setType(MessageBean.Type.video);
                ((VideoMessageBean) baseBean).setUrl(Constant.DOWNLOAD_FILE_URL + bodyObj.optString("url"));
                ((VideoMessageBean) baseBean).setSecret(bodyObj.optString("secret"));
                ((VideoMessageBean) baseBean).setFileSize(bodyObj.optLong("file_length"));
                ((VideoMessageBean) baseBean).setFileName(bodyObj.optString("filename"));

            } else if ("richtxt".equals(bodyType)) {
                // getJSONArray throws if msg is missing or not an array, which aborts the whole
                // parse with null. The raw array text is also kept on the bean through setMsg, and
                // toMessageBean later rebuilds items by parsing stored content as such an array.
                JSONArray richtxt = bodyObj.getJSONArray("msg");
                int size = richtxt.length();
                baseBean = new RichtxtMessageBean();
                // A one-item list is typed singlerichtxt and any other size, including an empty
                // list, is typed richtxt; for example, three items give richtxt.
                if (size == 1) {
                    baseBean.setType(MessageBean.Type.singlerichtxt);
                } else {
                    baseBean.setType(MessageBean.Type.richtxt);
                }
                for (int i = 0; i < size; i++) {
                    JSONObject obj = richtxt.optJSONObject(i);
                    RichtxtMessageBean.RichtxtItem item = new RichtxtMessageBean.RichtxtItem();
                    item.setTitle(obj.optString("title"));
                    item.setDescription(obj.optString("description"));
                    item.setLinkUrl(obj.optString("url"));
                    item.setPicUrl(obj.optString("picUrl"));
                    item.setDate(obj.optString("date"));
                    item.setAction(obj.optString("action"));
                    ((RichtxtMessageBean) baseBean).getList().add(item);
                    if (i == 0) {
                        ((RichtxtMessageBean) baseBean).setFiristTitle(obj.optString("title"));
                    }
                }
                ((RichtxtMessageBean) baseBean).setMsg(richtxt.toString());


            } else if ("templatetxt".equals(bodyType)) {
                // Template messages have no single-item variant. Each array entry becomes one
                // item, and the first entry's title also becomes the bean's title.
                JSONArray richtxt = bodyObj.getJSONArray("msg");
                int size = richtxt.length();
                baseBean = new TemplateMessageBean();
                baseBean.setType(MessageBean.Type.templatetxt);
                for (int i = 0; i < size; i++) {
                    JSONObject obj = richtxt.optJSONObject(i);
                    TemplateMessageBean.TemplateItem item = new TemplateMessageBean.TemplateItem();
                    item.setTitle(obj.optString("title"));
                    item.setDescription(obj.optString("description"));
                    item.setLinkUrl(obj.optString("url"));
                    item.setAction(obj.optString("action"));
                    ((TemplateMessageBean) baseBean).getList().add(item);
                    if (i == 0) {
                        ((TemplateMessageBean) baseBean).setTitle(obj.optString("title"));
                    }
                }
                ((TemplateMessageBean) baseBean).setMsg(richtxt.toString());


            } else if ("video_chat".equals(bodyType)) {
                // Call invitations carry server, port and room as strings; video and audio chat
                // read the same three keys and differ only in bean class and type.
                baseBean = new VideoChatMessageBean();
                baseBean.setType(MessageBean.Type.video_chat);
                ((VideoChatMessageBean) baseBean).setIp(bodyObj.optString("server"));
                ((VideoChatMessageBean) baseBean).setPort(bodyObj.optString("port"));
                ((VideoChatMessageBean) baseBean).setRoom(bodyObj.optString("room"));
            } else if ("audio_chat".equals(bodyType)) {
                baseBean = new VoiceChatMessageBean();
                baseBean.setType(MessageBean.Type.audio_chat);
                ((VoiceChatMessageBean) baseBean).setIp(bodyObj.optString("server"));
                ((VoiceChatMessageBean) baseBean).setPort(bodyObj.optString("port"));
                ((VoiceChatMessageBean) baseBean).setRoom(bodyObj.optString("room"));
            } else if ("score".equals(bodyType)) {
                baseBean = new ScoreMessageBean();
                baseBean.setType(MessageBean.Type.score);

                // The whole body object is kept as msg text, and toMessageBean reads title and
                // content back out of that text.
                String content = bodyObj.optString("content");
                String title = bodyObj.optString("title");
                ((ScoreMessageBean) baseBean).setTitle(title);
                ((ScoreMessageBean) baseBean).setContent(content);
                ((ScoreMessageBean) baseBean).setMsg(bodyObj.toString());
            } else if ("sms".equals(bodyType)) {
                // Only the first element of msg is read. A missing array or an empty one makes
                // getJSONArray or getJSONObject throw, so the result becomes null.
                JSONArray richtxt = bodyObj.getJSONArray("msg");
                baseBean = new SmsMessageBean();
                baseBean.setType(MessageBean.Type.sms);
                JSONObject obj = richtxt.getJSONObject(0);
                ((SmsMessageBean) baseBean).setDescription(obj.optString("description"));
                ((SmsMessageBean) baseBean).setRemark(obj.optString("remark"));
                ((SmsMessageBean) baseBean).setTitle(obj.optString("title"));
                ((SmsMessageBean) baseBean).setUrl(obj.optString("url"));
                ((SmsMessageBean) baseBean).setAction(obj.optString("action"));
                ((SmsMessageBean) baseBean).setMsg(richtxt.toString());
            } else if ("cmd".equals(bodyType)) {
                // Command messages carry no body fields; only the common fields applied below are
                // filled.
                baseBean = new CmdMessageBean();
                baseBean.setType(MessageBean.Type.cmd);
            } else {
                // Body types not listed above go to encodeMessageWithType. Any exception there is
                // logged and leaves baseBean null, so the method returns null.
                try {
                    baseBean = encodeMessageWithType(bodyType, rootObj);
                } catch (Exception ex) {
                    LogUtils.e(TAG, "error to parse extension message" + ex.getMessage());
                    LogUtils.e(TAG, ex);
                }
            }
            // Common fields are applied after the type switch to every bean that was built.
            if (baseBean != null) {
                /**
                 * 解析昵称
                 */
                baseBean.setMsgTargetNickName(rootObj.optString("nickname"));
                /**
                 * 解析ext
                 */
                JSONObject extJsonObj = rootObj.optJSONObject("ext");
                // ext is optional; when it is absent, chat type, sysChatType, channel and extAttrs
                // are not set here.
                if (extJsonObj != null) {
                    baseBean.setExt(extJsonObj.toString());
                    // Every ext value is flattened to a string with optString, so a nested object
                    // becomes its JSON text and the number 5 becomes "5"; empty keys are skipped.
                    Iterator it = extJsonObj.keys();
                    Hashtable extAttrs = new Hashtable<String, Object>();
                    while (it != null && it.hasNext()) {
                        String key = (String) it.next();
                        if (!TextUtils.isEmpty(key)) {
                            extAttrs.put(key, extJsonObj.optString(key));
                        }
                    }
                    baseBean.setExtAttrs(extAttrs);
                    // The source value picks the chat type: off gives publicChat, room gives
                    // chatRoom, group gives groupChat, advisor gives tg, and a source the config
                    // lists as a system type gives system with the raw source kept. Any other
                    // value leaves the chat type unset.
                    if (!TextUtils.isEmpty(extJsonObj.optString("source"))) {
                        if (extJsonObj.optString("source").equals("off")) {
                            baseBean.setChatType(MessageBean.ChatType.publicChat);
                        } else if (extJsonObj.optString("source").equals("room")) {
                            baseBean.setChatType(MessageBean.ChatType.chatRoom);
                        } else if (extJsonObj.optString("source").equals("group")) {
                            baseBean.setChatType(MessageBean.ChatType.groupChat);
                        } else if (extJsonObj.optString("source").equals("advisor")) {
                            baseBean.setChatType(MessageBean.ChatType.tg);
                        } else if (ConfigParseUtils.getInstance().istExtSysChatType(extJsonObj.optString("source"))) {
                            baseBean.setChatType(MessageBean.ChatType.system);
                            baseBean.setSysChatType(extJsonObj.optString("source"));
                        }
                    }
                    // Channel falls back to "chat" when ext has no channel key.
                    baseBean.setChannel(extJsonObj.optString("channel", "chat"));
                }
                // A message whose sender equals the logged-in user counts as sent by this account,
                // so the conversation target is the to field.
                if (from.equals(IMService.getInstance().getLoginUser())) {
                    baseBean.setDirect(MessageBean.Direct.send);
                    baseBean.setMsgTargetId(to);
                } else {
                    baseBean.setDirect(MessageBean.Direct.receive);
                    // For received group and chat-room messages the conversation is keyed by the
                    // room in to; for every other chat type it is keyed by the sender.
                    if (baseBean.getChatType() == MessageBean.ChatType.groupChat
                            || baseBean.getChatType() == MessageBean.ChatType.chatRoom) {
                        baseBean.setMsgTargetId(to);
                    } else {
                        baseBean.setMsgTargetId(from);
                    }
                }
                // msgSource records the raw sender whatever the direction, so group messages still
                // show who wrote them.
                baseBean.setMsgSource(from);
            }
        } catch (JSONException ex) {
            LogUtils.e("getMsgFromJson", ex.getMessage());
            LogUtils.e(TAG, ex);
            return null;
        }
        return baseBean;
    }

    private static MessageBean encodeMessageWithType(String bodyType,
                                                     JSONObject rootObj) {
        return null;
    }

    /**
     * Checks the urn:xmpp:delay extension first, then the older jabber:x:delay one, and uses their
     * stamp as epoch millis. Without either, a numeric stamp string on the receipt request is
     * used; otherwise the current time is used. A non-numeric receipt stamp is logged and also
     * falls back to now.
     */
    private static long getMessageTime(Message message) {
        DelayInfo dTime = (DelayInfo) message.getExtension("delay", "urn:xmpp:delay");
        if (dTime == null) {
            dTime = (DelayInfo) message.getExtension("x", "jabber:x:delay");
        }
        long timeMillis = 0;
        if (dTime != null && dTime.getStamp() != null) {
            timeMillis = dTime.getStamp().getTime();
        } else {
            DeliveryReceiptRequest drr = DeliveryReceiptRequest.getFrom(message);
            if (drr != null && drr.getStamp() != null) {
                try {
                    timeMillis = Long.parseLong(drr.getStamp());
                } catch (Exception ex) {
                    LogUtils.e(TAG, "Delivery receipt request stamp format fault! stamp : " + drr.getStamp());
                    LogUtils.e(TAG, ex);
                    timeMillis = System.currentTimeMillis();
                }
            } else {
                timeMillis = System.currentTimeMillis();
            }
        }
        return timeMillis;
    }

    /**
     * Reads refId from the receipt request as a long. A missing request, a null id or a
     * non-numeric id all leave 0, because any parse exception is swallowed.
     */
    private static long getMessageRefId(Message message) {
        long refId = 0;
        DeliveryReceiptRequest drr = DeliveryReceiptRequest.getFrom(message);
        if (drr != null) {
            try {
                refId = Long.parseLong(drr.getRefId());
            } catch (Exception e) {
            }
        }
        return refId;
    }

    /**
     * Rebuilds a bean from a stored row, matching type, direct and chatType against the string
     * form of each enum constant. Chat-room rows and public-chat rows this account sent yield
     * null, as do types the store parser rejects or returns null for.
     */
    public static MessageBean toMessageBean(MessageTable messageDBBean) {
        MessageBean messageBean = null;
        String status = messageDBBean.status;
        String type = messageDBBean.msgType;
        String direction = messageDBBean.direct;
        String chatTpye = messageDBBean.chatType;

        if (("" + MessageBean.ChatType.chatRoom).equals(chatTpye)) {
            // 聊天室消息不从数据库恢复
        } else if (("" + MessageBean.ChatType.publicChat).equals(chatTpye) && ("" + MessageBean.Direct.send).equals(direction)) {

        } else {
            if (("" + MessageBean.Type.txt).equals(type)) {
                messageBean = new TextMessageBean();
                ((TextMessageBean) messageBean).setMsg(getMsgContent(messageDBBean));
                messageBean.setType(MessageBean.Type.txt);
            } else if (("" + MessageBean.Type.image).equals(type)) {
                // Stored URLs are used as they are, with no download prefix added, because the
                // network parse already stored full URLs.
                messageBean = new ImageMessageBean();
                messageBean.setType(MessageBean.Type.image);
                ((ImageMessageBean) messageBean).setLocalPath(messageDBBean.localPath);
                ((ImageMessageBean) messageBean).setOriginalPicUrl(messageDBBean.url);
                ((ImageMessageBean) messageBean).setThumbnailPicUrl(messageDBBean.thumbnailPicUrl);
                ((ImageMessageBean) messageBean).setSecret(messageDBBean.secret);
                ((ImageMessageBean) messageBean).setThumbSecret(messageDBBean.thumbSecret);
            } else if (("" + MessageBean.Type.voice).equals(type)) {
                messageBean = new VoiceMessageBean();
                messageBean.setType(MessageBean.Type.voice);
                ((VoiceMessageBean) messageBean).setLocalPath(messageDBBean.localPath);
                ((VoiceMessageBean) messageBean).setUrl(messageDBBean.url);
                ((VoiceMessageBean) messageBean).setSecret(messageDBBean.secret);
                ((VoiceMessageBean) messageBean).setTimeLength(messageDBBean.timeLength);
            } else if (("" + MessageBean.Type.location).equals(type)) {
                messageBean = new LocationMessageBean();
                messageBean.setType(MessageBean.Type.location);
                ((LocationMessageBean) messageBean).setAddress(messageDBBean.adress);
                ((LocationMessageBean) messageBean).setLatitude(messageDBBean.latitude);
                ((LocationMessageBean) messageBean).setLongitude(messageDBBean.longitude);
            } else if (("" + MessageBean.Type.file).equals(type)) {
                messageBean = new FileMessageBean();
                messageBean.setType(MessageBean.Type.file);
                ((FileMessageBean) messageBean).setIsDowning(messageDBBean.isDowing);
                ((FileMessageBean) messageBean).setLocalPath(messageDBBean.localPath);
                ((FileMessageBean) messageBean).setFileSize(messageDBBean.fileSize);
                ((FileMessageBean) messageBean).setFileName(messageDBBean.fileName);
                ((FileMessageBean) messageBean).setUrl(messageDBBean.url);
                ((FileMessageBean) messageBean).setSecret(messageDBBean.secret);
            } else if (("" + MessageBean.Type.video).equals(type)) {
                // Video rows also restore the local thumbnail path, which the network parse never
                // sets.
                messageBean = new VideoMessageBean();
                messageBean.setType(MessageBean.Type.video);
                ((VideoMessageBean) messageBean).setIsDowning(messageDBBean.isDowing);
                ((VideoMessageBean) messageBean).setThumbLocalPath(messageDBBean.videoThumbLocalPath);
                ((VideoMessageBean) messageBean).setLocalPath(messageDBBean.localPath);
                ((VideoMessageBean) messageBean).setFileSize(messageDBBean.fileSize);
                ((VideoMessageBean) messageBean).setFileName(messageDBBean.fileName);
                ((VideoMessageBean) messageBean).setUrl(messageDBBean.url);
                ((VideoMessageBean) messageBean).setSecret(messageDBBean.secret);
            } else if (("" + MessageBean.Type.richtxt).equals(type)) {
                // Stored rich-text content must be a JSON array; a parse error is only printed, so
                // the bean comes back with no items added. Unlike the network parse, neither msg
                // nor the first title is set here.
                messageBean = new RichtxtMessageBean();
                messageBean.setType(MessageBean.Type.richtxt);
                try {
                    JSONArray arr = new JSONArray(getMsgContent(messageDBBean));
                    int len = arr.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = arr.optJSONObject(i);
                        RichtxtMessageBean.RichtxtItem item = new RichtxtMessageBean.RichtxtItem();
                        item.setTitle(obj.optString("title"));
                        item.setDescription(obj.optString("description"));
                        item.setLinkUrl(obj.optString("url"));
                        item.setPicUrl(obj.optString("picUrl"));
                        item.setDate(obj.optString("date"));
                        item.setAction(obj.optString("action"));
                        ((RichtxtMessageBean) messageBean).getList().add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (("" + MessageBean.Type.templatetxt).equals(type)) {
                // The raw content is kept as msg before parsing, so the text survives even when it
                // is not a valid array.
                messageBean = new TemplateMessageBean();
                messageBean.setType(MessageBean.Type.templatetxt);
                try {
                    String msg = getMsgContent(messageDBBean);

                    ((TemplateMessageBean) messageBean).setMsg(msg);
                    JSONArray arr = new JSONArray(msg);
                    int len = arr.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = arr.optJSONObject(i);
                        TemplateMessageBean.TemplateItem item = new TemplateMessageBean.TemplateItem();
                        item.setTitle(obj.optString("title"));
                        item.setDescription(obj.optString("description"));
                        item.setLinkUrl(obj.optString("url"));
                        item.setAction(obj.optString("action"));
                        ((TemplateMessageBean) messageBean).getList().add(item);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (("" + MessageBean.Type.singlerichtxt).equals(type)) {
                // Same item parsing as richtxt, but the type comes from the stored column rather
                // than from the item count.
                messageBean = new RichtxtMessageBean();
                messageBean.setType(MessageBean.Type.singlerichtxt);
                try {
                    JSONArray arr = new JSONArray(getMsgContent(messageDBBean));
                    int len = arr.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = arr.optJSONObject(i);
                        RichtxtMessageBean.RichtxtItem item = new RichtxtMessageBean.RichtxtItem();
                        item.setTitle(obj.optString("title"));
                        item.setPicUrl(obj.optString("picUrl"));
                        item.setDescription(obj.optString("description"));
                        item.setLinkUrl(obj.optString("url"));
                        item.setDate(obj.optString("date"));
                        item.setAction(obj.optString("action"));
                        ((RichtxtMessageBean) messageBean).getList().add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (("" + MessageBean.Type.video_chat).equals(type)) {
                // Video and audio call rows are restored as plain text messages typed txt, with
                // the stored content as their text.
                messageBean = new TextMessageBean();
                ((TextMessageBean) messageBean).setMsg(getMsgContent(messageDBBean));
                messageBean.setType(MessageBean.Type.txt);
            } else if (("" + MessageBean.Type.audio_chat).equals(type)) {
                messageBean = new TextMessageBean();
                ((TextMessageBean) messageBean).setMsg(getMsgContent(messageDBBean));
                messageBean.setType(MessageBean.Type.txt);
            } else if (("" + MessageBean.Type.score).equals(type)) {
                // msg is set even if the content is not valid JSON, because the parse error is
                // swallowed; title and content then stay unset.
                String msg = getMsgContent(messageDBBean);

                messageBean = new ScoreMessageBean();
                messageBean.setType(MessageBean.Type.score);
                try {
                    JSONObject obj = new JSONObject(msg);
                    String content = obj.optString("content");
                    String title = obj.optString("title");
                    ((ScoreMessageBean) messageBean).setTitle(title);
                    ((ScoreMessageBean) messageBean).setContent(content);
                } catch (Exception e) {

                }
                ((ScoreMessageBean) messageBean).setMsg(msg);

            } else if (("" + MessageBean.Type.notice).equals(type)) {
                // Notice rows carry only their content, which is read through getMsgContent like
                // every other content column.
                messageBean = new NoticeMessageBean();
                ((NoticeMessageBean) messageBean).setContent(getMsgContent(messageDBBean));
                messageBean.setType(MessageBean.Type.notice);
            } else if (("sms").equals(type)) {


                // This type is matched by the literal "sms" rather than an enum constant. The
                // first array element fills the fields, and any failure, such as bad JSON or an
                // empty array whose null element throws on optString, is logged, leaving only the
                // type set.
                messageBean = new SmsMessageBean();
                messageBean.setType(MessageBean.Type.sms);
                try {
                    JSONArray arr = new JSONArray(getMsgContent(messageDBBean));

                    JSONObject obj = arr.optJSONObject(0);
                    ((SmsMessageBean) messageBean).setDescription(obj.optString("description"));
                    ((SmsMessageBean) messageBean).setRemark(obj.optString("remark"));
                    ((SmsMessageBean) messageBean).setTitle(obj.optString("title"));
                    ((SmsMessageBean) messageBean).setUrl(obj.optString("url"));
                    ((SmsMessageBean) messageBean).setAction(obj.optString("action"));
                    ((SmsMessageBean) messageBean).setMsg(getMsgContent(messageDBBean));
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }


            } else {
                // Every other type goes to TKParserUtils.parseStoreMessage with the raw type, the
                // decrypted content and ext; an exception there returns null at once.
                try {
                    messageBean = TKParserUtils.parseStoreMessage(type, getMsgContent(messageDBBean), messageDBBean.ext);
                } catch (Exception e) {
                    LogUtils.e("Parse Store Message", e.getMessage());
                    LogUtils.e(TAG, e);
                    return null;
                }
            }
            // A null from the store parser also stops here, before any common fields are applied.
            if (messageBean == null)
                return null;
            /**
             * 解析公共字段
             * ext
             */
            messageBean.setMsgTargetId(messageDBBean.msgTargetId);
            messageBean.setMsgId(messageDBBean.msgId);
            messageBean.setRefId(messageDBBean.refId);
            messageBean.setTime(messageDBBean.msgTime);
            messageBean.setChannel(messageDBBean.channel);
            messageBean.setExt(messageDBBean.ext);
            try {
                // ext is parsed again into string-valued attributes. A missing or malformed ext
                // leaves extAttrs unset, but the raw ext text is still on the bean.
                JSONObject extJsonObj = new JSONObject(messageDBBean.ext);
                Iterator it = extJsonObj.keys();
                Hashtable extAttrs = new Hashtable<String, Object>();
                while (it != null && it.hasNext()) {
                    String key = (String) it.next();
                    if (!TextUtils.isEmpty(key)) {
                        extAttrs.put(key, extJsonObj.optString(key));
                    }
                }
                messageBean.setExtAttrs(extAttrs);
            } catch (Exception e) {

            }
            // Only group, chat-room and configured system types set the chat type here, and
            // msgSource is restored only for group and chat room; other stored values leave both
            // unset.
            if (("" + MessageBean.ChatType.groupChat).equals(chatTpye)) {
                messageBean.setChatType(MessageBean.ChatType.groupChat);
                messageBean.setMsgSource(messageDBBean.msgSource);
            } else if (("" + MessageBean.ChatType.chatRoom).equals(chatTpye)) {
                messageBean.setChatType(MessageBean.ChatType.chatRoom);
                messageBean.setMsgSource(messageDBBean.msgSource);
            } else if (ConfigParseUtils.getInstance().istExtSysChatType(chatTpye)) {
                messageBean.setChatType(MessageBean.ChatType.system);
                messageBean.setSysChatType(chatTpye);
            }

            // valueOf throws IllegalArgumentException for a value that is not a constant name and
            // NullPointerException for null. Neither is caught, so stored direct and status must
            // hold valid names.
            messageBean.setDirect(MessageBean.Direct.valueOf(direction));
            messageBean.setStatus(MessageBean.Status.valueOf(status));


        }
        return messageBean;
    }

    /**
     * Rows flagged encrypt hold ciphertext in msg, which is decrypted on read; other rows return
     * msg as stored.
     */
    public static String getMsgContent(MessageTable dbBean) {
        if (dbBean.encrypt) {
            return TKEncryptUtils.decryptMessage(dbBean.msg);
        }
        return dbBean.msg;
    }

    /**
     * Builds the outgoing JSON by hand in the shape getMsgFromJson reads: from, optional nickname
     * and thumbpic, to, a one-element bodies array, then ext. Only txt, image, voice, location,
     * file, video and cmd write body fields; any other type produces "bodies":[{}].
     */
    static String getJsonMsg(MessageBean msg, String from, String nickname, String thumbpic) {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"from\":" + quote(from) + ",");
        if (nickname != null)
            sb.append("\"nickname\":" + quote(nickname) + ",");
        if (thumbpic != null)
            sb.append("\"thumbpic\":" + quote(thumbpic) + ",");
        sb.append("\"to\":" + quote(msg.getMsgTargetId()) + ",");
        sb.append("\"bodies\":[{");
        MessageBean.Type mtype = msg.getType();
        if (mtype == MessageBean.Type.txt) {
            TextMessageBean txtMsg = (TextMessageBean) msg;
            sb.append("\"type\":\"txt\",");
            sb.append("\"msg\":" + quote(txtMsg.getMsg()));
        } else if (mtype == MessageBean.Type.image) {
            ImageMessageBean imgMsg = (ImageMessageBean) msg;
            sb.append("\"type\":\"img\",");
            sb.append("\"url\":" + quote(imgMsg.getOriginalPicUrl()) + ",");
            sb.append("\"filename\":" + quote(imgMsg.getFileName()) + ",");
            sb.append("\"thumb\":" + quote(imgMsg.getThumbnailPicUrl()) + ",");
            sb.append("\"secret\":" + quote(imgMsg.getSecret()) + ",");
            sb.append("\"thumb_secret\":" + quote(imgMsg.getThumbSecret()) + ",");
            // Width and height go out as bare numbers inside a size object, while filename and
            // size are not read back by the network parse.
            sb.append("\"size\":{\"width\":" + imgMsg.getWidth() + ",\"height\":" + imgMsg.getHeight() + "}");
        } else if (mtype == MessageBean.Type.voice) {
            VoiceMessageBean voiceMsg = (VoiceMessageBean) msg;
            sb.append("\"type\":\"audio\",");
            sb.append("\"url\":" + quote(voiceMsg.getUrl()) + ",");
            sb.append("\"filename\":" + quote(voiceMsg.getFileName()) + ",");
            sb.append("\"length\":" + quote(voiceMsg.getTimeLength()) + ",");
            sb.append("\"secret\":" + quote(voiceMsg.getSecret()));
        } else if (mtype == MessageBean.Type.location) {
            LocationMessageBean locMsg = (LocationMessageBean) msg;
            sb.append("\"type\":\"loc\",");
            sb.append("\"addr\":" + quote(locMsg.getAddress()) + ",");
            // Coordinates are written as quoted strings, for example "lat":"31.2"; optDouble on
            // the reading side still converts them to numbers.
            sb.append("\"lat\":\"" + locMsg.getLatitude() + "\",");
            sb.append("\"lng\":\"" + locMsg.getLongitude() + "\"");
        } else if (mtype == MessageBean.Type.file) {
            FileMessageBean fileMsg = (FileMessageBean) msg;
            sb.append("\"type\":\"file\",");
            sb.append("\"url\":" + quote(fileMsg.getUrl()) + ",");
            sb.append("\"filename\":" + quote(fileMsg.getFileName()) + ",");
            // The file size goes out as a quoted string, such as "file_length":"2048", which
            // optLong converts back when the message is received.
            sb.append("\"file_length\":\"" + fileMsg.getFileSize() + "\",");
            sb.append("\"secret\":" + quote(fileMsg.getSecret()));
        } else if (mtype == MessageBean.Type.video) {
            VideoMessageBean videoMsg = (VideoMessageBean) msg;
            sb.append("\"type\":\"video\",");
            sb.append("\"url\":" + quote(videoMsg.getUrl()) + ",");
            sb.append("\"filename\":" + quote(videoMsg.getFileName()) + ",");
            sb.append("\"file_length\":\"" + videoMsg.getFileSize() + "\",");
            sb.append("\"secret\":" + quote(videoMsg.getSecret()));
        } else if (mtype == MessageBean.Type.cmd) {
            sb.append("\"type\":\"cmd\"");
        }
        sb.append("}]");


        // ext is written with a leading comma after the bodies array, so an empty table still
        // gives valid text ending in ,"ext":{}}.
        addExtAttr(sb, msg.getExtAttrs());


        sb.append("}");
        LogUtils.d("发出消息:" + sb.toString());
        return sb.toString();
    }

    /**
     * Quotes the string form of any value as a JSON string literal with escapes; a null value
     * becomes the text "null" in quotes, not JSON null, because String.valueOf turns null into
     * "null".
     */
    private static String quote(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * 在StringBuffer 中加入ExtAttrs
     */
    private static void addExtAttr(StringBuffer sb, Hashtable<String, Object> ext) {
        // ext must not be null, since the synchronized block below locks on it.
        sb.append(",");
        sb.append("\"ext\":{");
        int count = 1;
        // Holding the Hashtable's own lock keeps its synchronized methods on other threads from
        // changing it while keys are walked, so size() and the comma count stay consistent.
        synchronized (ext) {
            Iterator keys = ext.keySet().iterator();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                sb.append(JSONObject.quote(key) + ":");
                Object object = ext.get(key);
                // JSON objects and arrays are written inline as nested values rather than as
                // quoted strings.
                if (object instanceof JSONObject) {
                    sb.append(object.toString());
                } else if (object instanceof JSONArray) {
                    sb.append(object.toString());
                } else if (object instanceof String) {
                    String temp = (String) object;
                    // Strings that look like an object, or an array of objects, and contain a
                    // colon are parsed and written inline. For example, {"a":1} becomes a nested
                    // object, while {x} has no colon and is sent as a quoted string; a failed
                    // parse also falls back to quoting.
                    if (temp.startsWith("{") && temp.endsWith("}") && temp.contains(":")) {
                        try {
                            sb.append(new JSONObject(temp).toString());
                        } catch (JSONException e) {
                            sb.append(JSONObject.quote(temp));
                        }
                    } else if (temp.startsWith("[{") && temp.endsWith("}]") && temp.contains(":")) {
                        try {
                            sb.append(new JSONArray(temp).toString());
                        } catch (JSONException e) {
                            sb.append(JSONObject.quote(temp));
                        }
                    } else {
                        sb.append(JSONObject.quote(temp));
                    }
                } else if (object instanceof Boolean) {
                    Boolean temp = (Boolean) object;

                    if (temp) {
                        sb.append("true");
                    } else {
                        sb.append("false");
                    }
                } else if (object instanceof Integer) {
                    Integer temp = (Integer) object;
                    sb.append(temp.toString());
                } else {
                    Gson gson = new Gson();
                    sb.append(gson.toJson(object));
                }
                // A comma follows every entry except the last: with three keys, count runs 1, 2,
                // 3, so commas follow only the first two entries.
                if (count < ext.size()) {
                    sb.append(",");
                }
                count++;
            }
        }
        sb.append("}");
    }

}
