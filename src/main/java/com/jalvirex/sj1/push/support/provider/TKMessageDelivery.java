/*
 * Builds outgoing instant-messaging messages (text, image, voice, file, video, location) for one
 * target id fixed at construction, and hands each to the shared IMService along with the caller's
 * callback. Each sender fills the common fields first: a generated message id, the current time,
 * the target, the send direction, the message type and the chat type. It then adds the fields for
 * its kind. Overloads without a chat type pass MessageBean.ChatType.chat. Only the text and image
 * senders attach the extension table built by assembleJsonExt, which is taken from cached business
 * data and TKIMSdkManager.
 */
package com.jalvirex.sj1.push.support.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.bean.message.FileMessageBean;
import com.jalvirex.android.im_framework.bean.message.ImageMessageBean;
import com.jalvirex.android.im_framework.bean.message.LocationMessageBean;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.bean.message.TextMessageBean;
import com.jalvirex.android.im_framework.bean.message.VideoMessageBean;
import com.jalvirex.android.im_framework.bean.message.VoiceMessageBean;
import com.jalvirex.android.im_framework.interfaces.ICallBack;
import com.jalvirex.android.im_framework.utils.GenerateUtils;
import com.jalvirex.android.im_framework.utils.ImageUtils;
import com.jalvirex.android.im_framework.utils.MemoryCachUtils;
import com.jalvirex.android.im_framework.utils.ToastUtils;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;

import java.io.File;
import java.util.Hashtable;

import org.json.JSONObject;

public class TKMessageDelivery {
    private static TKMessageDelivery sInstance;
    private Context mContext;
    private IMService mIMService;
    /**
     * Stamped on every message this instance builds, so sending to a different target needs a new
     * instance.
     */
    private String msgTargetId;

    /**
     * The context is used only to show toasts when input is rejected; the IMService singleton is
     * fetched once and reused for every send.
     */
    public TKMessageDelivery(Context context, String msgTargetId) {
        this.mContext = context;
        this.msgTargetId = msgTargetId;
        mIMService = IMService.getInstance();
    }

    /**
     * 发送文字信息
     *
     * @param text         信息内容
     */
    public void sendText(String text, @NonNull MessageBean.ChatType chatType, ICallBack iCallBack) {
        // Null or empty text sends nothing, shows no toast and never calls the callback.
        if (!TextUtils.isEmpty(text)) {
            TextMessageBean chatMsgBean = new TextMessageBean();
            chatMsgBean.setChatType(chatType);
            chatMsgBean.setMsgId(GenerateUtils.getOnlyMsgId());
            chatMsgBean.setTime(System.currentTimeMillis());
            chatMsgBean.setMsgTargetId(msgTargetId);
            chatMsgBean.setDirect(MessageBean.Direct.send);
            // The text is stored after assembleMsg escapes its double quotes, not as the caller
            // passed it.
            chatMsgBean.setMsg(assembleMsg(text));
            chatMsgBean.setType(MessageBean.Type.txt);
            // Each send builds a fresh table, so cached business data changed between sends is
            // picked up.
            chatMsgBean.setExtAttrs(assembleJsonExt());
            mIMService.sendMessage(chatMsgBean, iCallBack);
        }
    }

    /**
     * 发送文字信息
     *
     * @param text 信息内容
     */
    public void sendText(String text, ICallBack iCallBack) {
        sendText(text, MessageBean.ChatType.chat, iCallBack);
    }

    /**
     * 发送图片
     *
     * @param path 图片路径
     */
    public void sendPic(String path, MessageBean.ChatType chatType, ICallBack iCallBack) {
        ImageMessageBean imageMsg = new ImageMessageBean();
        imageMsg.setChatType(chatType);
        imageMsg.setMsgId(GenerateUtils.getOnlyMsgId());
        imageMsg.setTime(System.currentTimeMillis());
        imageMsg.setMsgTargetId(msgTargetId);
        imageMsg.setType(MessageBean.Type.image);
        imageMsg.setDirect(MessageBean.Direct.send);
        imageMsg.setExtAttrs(assembleJsonExt());
        // The file name is the last slash-separated segment, e.g. "/sdcard/pics/a.jpg" gives
        // "a.jpg". It is set before the existence check below.
        String[] files = path.split("/");
        imageMsg.setFileName(files[files.length - 1]);
        File file = new File(path);
        // A missing file and a zero-length file are both rejected with a toast; the callback is
        // not invoked in that case.
        if (file.exists() && file.length() != 0) {
            imageMsg.setLocalPath(path);
            mIMService.sendMessage(imageMsg, iCallBack);
        } else {
            ToastUtils.Toast(mContext, "图片不存在");
        }
    }

    /**
     * 发送图片
     *
     * @param path 图片路径
     */
    public void sendPic(String path, ICallBack iCallBack) {
        sendPic(path, MessageBean.ChatType.chat, iCallBack);
    }


    /**
     * 发送语音信息
     *
     * @param localPath 本地路径
     */
    public void sendVoice(String localPath, int timeLength, MessageBean.ChatType chatType, ICallBack iCallBack) {
        // Any exception while building or sending is only printed, so the callback hears nothing
        // about it.
        try {
            VoiceMessageBean rMessageBean = new VoiceMessageBean();
            rMessageBean.setMsgId(GenerateUtils.getOnlyMsgId());
            rMessageBean.setTime(System.currentTimeMillis());
            rMessageBean.setDirect(MessageBean.Direct.send);
            rMessageBean.setMsgTargetId(msgTargetId);
            rMessageBean.setType(MessageBean.Type.voice);
            // Unlike the file and video senders, this path is stored without checking that the
            // file exists or has content.
            rMessageBean.setLocalPath(localPath);
            // The duration is sent as a decimal string, e.g. 15 becomes "15".
            rMessageBean.setTimeLength(timeLength + "");
            rMessageBean.setChatType(chatType);
            mIMService.sendMessage(rMessageBean, iCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送语音信息
     *
     * @param localPath 本地路径
     */
    public void sendVoice(String localPath, int timeLength, ICallBack iCallBack) {
        sendVoice(localPath, timeLength, MessageBean.ChatType.chat, iCallBack);
    }

    /**
     * 发送文件信息
     *
     * @param filePath 文件路径
     */
    public void sendFile(String filePath, MessageBean.ChatType chatType, ICallBack iCallBack) {
        File file = new File(filePath);
        // Same gate as for images: the file must exist and be non-empty, otherwise a toast is
        // shown and nothing is sent.
        if (file != null && file.exists() && file.length() != 0) {
            FileMessageBean chatMsgBean = new FileMessageBean();
            chatMsgBean.setChatType(chatType);
            chatMsgBean.setMsgId(GenerateUtils.getOnlyMsgId());
            chatMsgBean.setTime(System.currentTimeMillis());
            chatMsgBean.setMsgTargetId(msgTargetId);
            chatMsgBean.setType(MessageBean.Type.file);
            chatMsgBean.setDirect(MessageBean.Direct.send);
            chatMsgBean.setLocalPath(filePath);
            // The name and size come from the File object, e.g. "/data/x/report.pdf" gives the
            // name "report.pdf" and the size is its byte length.
            chatMsgBean.setFileName(file.getName());
            chatMsgBean.setFileSize(file.length());
            mIMService.sendMessage(chatMsgBean, iCallBack);
        } else {
            ToastUtils.Toast(mContext, "文件不存在");
        }
    }

    /**
     * 发送文件信息
     *
     * @param filePath 文件路径
     */
    public void sendFile(String filePath, ICallBack iCallBack) {
        sendFile(filePath, MessageBean.ChatType.chat, iCallBack);
    }

    /**
     * 发送视频信息
     *
     * @param localPath 本地路径
     */
    public void sendVideo(String localPath, MessageBean.ChatType chatType, ICallBack iCallBack) {
        File file = new File(localPath);
        if (file != null && file.exists() && file.length() != 0) {
            // The thumbnail is created from the video path before the message is built, so its
            // file exists before sending and its absolute path can be set below.
            File thumbnailFile = ImageUtils.createVideoThumbailFile(localPath);
            VideoMessageBean vMessageBean = new VideoMessageBean();
            vMessageBean.setChatType(chatType);
            vMessageBean.setMsgId(GenerateUtils.getOnlyMsgId());
            vMessageBean.setTime(System.currentTimeMillis());
            vMessageBean.setMsgTargetId(msgTargetId);
            vMessageBean.setType(MessageBean.Type.video);
            vMessageBean.setDirect(MessageBean.Direct.send);
            // The absolute path is stored, not the path as given, so a relative localPath is
            // resolved against the process working directory.
            vMessageBean.setLocalPath(file.getAbsolutePath());
            vMessageBean.setFileName(file.getName());
            vMessageBean.setFileSize(file.length());
            vMessageBean.setThumbLocalPath(thumbnailFile.getAbsolutePath());
            mIMService.sendMessage(vMessageBean, iCallBack);
        } else {
            ToastUtils.Toast(mContext, "录制视频文件失败");
        }
    }

    /**
     * 发送视频信息
     *
     * @param localPath 本地路径
     */
    public void sendVideo(String localPath, ICallBack iCallBack) {
        sendVideo(localPath, MessageBean.ChatType.chat, iCallBack);
    }

    /**
     * 发送位置信息
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param address   地址描述
     */
    public void sendLocation(double latitude, double longitude, String address, MessageBean.ChatType chatType, ICallBack iCallBack) {
        // Only the address is checked; the coordinates are passed through as they are, so (0.0,
        // 0.0) with a non-empty address is still sent.
        if (!TextUtils.isEmpty(address)) {
            LocationMessageBean chatMsgBean = new LocationMessageBean();
            chatMsgBean.setChatType(chatType);
            chatMsgBean.setMsgId(GenerateUtils.getOnlyMsgId());
            chatMsgBean.setTime(System.currentTimeMillis());
            chatMsgBean.setMsgTargetId(msgTargetId);
            chatMsgBean.setType(MessageBean.Type.location);
            chatMsgBean.setDirect(MessageBean.Direct.send);
            chatMsgBean.setAddress(address);
            chatMsgBean.setLongitude(longitude);
            chatMsgBean.setLatitude(latitude);
            mIMService.sendMessage(chatMsgBean, iCallBack);
        } else {
            ToastUtils.Toast(mContext, "无法获取到您的位置信息!");
        }
    }

    /**
     * 发送位置信息
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param address   地址描述
     */
    public void sendLocation(double latitude, double longitude, String address, ICallBack iCallBack) {
        sendLocation(latitude, longitude, address, MessageBean.ChatType.chat, iCallBack);
    }


    /**
     * 转换文本信息
     *
     * @param msg 信息内容
     */
    private String assembleMsg(String msg) {
        // Only double quotes are escaped: say "hi" becomes say \"hi\", while backslashes already
        // in the text are left as they are.
        return msg.replace("\"", "\\\"");
    }

    /**
     * 装配扩展字段
     */
    private Hashtable<String, Object> assembleJsonExt() {
        // Hashtable rejects null values. Both ids default to "" so that the puts below never
        // receive null when no business data is cached.
        Hashtable<String, Object> hashtable = new Hashtable<>();
        // The cached object is cast to JSONObject; if nothing is cached under this key, puid and
        // cpuid both stay empty strings.
        JSONObject businessData = (JSONObject) MemoryCachUtils.getObjectData("ext_function_no_10000");
        String puid = "";
        if (businessData != null) {
            // optString yields "" when the key is absent, so a cached object without puid behaves
            // like no cache.
            puid = businessData.optString("puid");
        }
        String cpuid = "";
        if (businessData != null) {
            cpuid = businessData.optString("cpuid");
        }
        hashtable.put("puid", puid);
        // The source and app_type entries both carry the SDK manager's app type.
        hashtable.put("source", TKIMSdkManager.getInstance().getAppType());
        hashtable.put("funcNo", "1102000");
        hashtable.put("app_key", TKIMSdkManager.getInstance().getAppKey());
        hashtable.put("app_type", TKIMSdkManager.getInstance().getAppType());
        hashtable.put("type", "");
        hashtable.put("interactType", "single_window");
        // The cpuid from the cached data is sent as the receiving user, separately from
        // msgTargetId on the message itself.
        hashtable.put("to_target_user", cpuid);
        hashtable.put("channel", "kefu");
        return hashtable;
    }
}
