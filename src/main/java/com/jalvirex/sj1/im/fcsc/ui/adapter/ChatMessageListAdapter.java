/*
 * Renders a chat conversation in a ListView: getItemViewType maps each MessageBean's type and
 * direction to an IMsgViewType value, and getView inflates the matching layout once, keeps its
 * child views in a ViewHolder tagged on the row, then calls a per-type handler. Handlers send
 * outgoing messages still in create status through IMService, download media with
 * IMService.downFile, and decode thumbnails on ThreadManager workers into ImageCacheUtils.
 * Callbacks move a message to success or fail and update its spinner and fail icon, and tapping
 * that icon offers a retry. mList, the id-to-progress-bar map and upReturn are shared by all rows.
 */
package com.jalvirex.sj1.im.fcsc.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.ThreadManager;
import com.jalvirex.android.im_framework.bean.message.FileMessageBean;
import com.jalvirex.android.im_framework.bean.message.ImageMessageBean;
import com.jalvirex.android.im_framework.bean.message.LocationMessageBean;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.bean.message.NoticeMessageBean;
import com.jalvirex.android.im_framework.bean.message.RichtxtMessageBean;
import com.jalvirex.android.im_framework.bean.message.TemplateMessageBean;
import com.jalvirex.android.im_framework.bean.message.TextMessageBean;
import com.jalvirex.android.im_framework.bean.message.VideoMessageBean;
import com.jalvirex.android.im_framework.bean.message.VoiceMessageBean;
import com.jalvirex.android.im_framework.interfaces.ICallBack;
import com.jalvirex.android.im_framework.utils.DensityUtils;
import com.jalvirex.android.im_framework.utils.FileUtils;
import com.jalvirex.android.im_framework.utils.ImageCacheUtils;
import com.jalvirex.android.im_framework.utils.ImageUtils;
import com.jalvirex.android.im_framework.utils.MemoryCachUtils;
import com.jalvirex.android.im_framework.utils.ToastUtils;
import com.jalvirex.sj1.im.fcsc.R;
import com.jalvirex.sj1.im.fcsc.ui.activity.ChatRoomActivity;
import com.jalvirex.sj1.im.fcsc.ui.activity.ShowBigImgActivity;
import com.jalvirex.sj1.im.fcsc.ui.activity.WebViewActivity;
import com.jalvirex.sj1.im.fcsc.utils.ATimeUtils;
import com.jalvirex.sj1.im.fcsc.utils.SmileUtils;
import com.jalvirex.sj1.im.fcsc.view.CircleTransform;
import com.jalvirex.sj1.im.fcsc.view.RoundImageDrawable;
import com.jalvirex.sj1.push.support.provider.TKConversationManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ChatMessageListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Starts empty, so getCount is 0 until setList runs. After that it is the caller's own list
     * object, and the delete actions in this adapter remove messages from that list directly.
     */
    private List<MessageBean> mList = new ArrayList<MessageBean>();
    /**
     * The constructor casts whatever Activity it receives to ChatRoomActivity, so any other
     * Activity fails there with ClassCastException. The cast is what gives the text and voice
     * handlers access to copy and playMsgId.
     */
    private ChatRoomActivity mActivity;
    /**
     * Held by this adapter alone, so it lives no longer than its screen. Each bind of an image, file or video row maps
     * the message id to that row's progress bar. The last bind wins, so callbacks that look a bar
     * up here reach the bar currently showing that message, not the one captured when the request
     * started. Some success paths remove the entry; error paths leave it.
     */
    private HashMap<String, ProgressBar> map = new HashMap<String, ProgressBar>();
    private AlphaAnimation mAlphaAnimation;
    /**
     * ListView requires every view type to fall between 0 and this count minus 1. IMsgViewType
     * runs from 0 to 19, so 20 covers each value it defines.
     */
    private static final int ITEMCOUNT = 20;//type数量

    /**
     * Only the inflater is prepared here; setList must supply the messages before the list shows
     * any rows.
     */
    public ChatMessageListAdapter(Activity activity) {
        this.mActivity = (ChatRoomActivity) activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is the platform's ignore value, so a message type that no branch below matches gets a
        // row that ListView never recycles.
        int type = -1;
        MessageBean msgBean = mList.get(position);
        MessageBean.Type msgType = msgBean.getType();
        MessageBean.Direct direction = msgBean.getDirect();
        // Each branch picks a send or receive type from the direction: a received text maps to
        // TXT_RECEIVE_MSG = 0 and a sent one to TXT_SEND_MSG = 1. These choices must stay in step
        // with the layouts getView inflates, because getView reuses a convertView through its tag
        // without checking which layout it holds.
        if (msgType == MessageBean.Type.txt) {
            type = direction == MessageBean.Direct.send ? IMsgViewType.TXT_SEND_MSG : IMsgViewType.TXT_RECEIVE_MSG;
        } else if (msgType == MessageBean.Type.image) {
            type = direction == MessageBean.Direct.send ? IMsgViewType.IMG_SEND_MSG : IMsgViewType.IMG_RECEIVE_MSG;
        } else if (msgType == MessageBean.Type.voice) {
            type = direction == MessageBean.Direct.send ? IMsgViewType.VOICE_SEND_MSG : IMsgViewType.VOICE_RECEIVE_MSG;
        } else if (msgType == MessageBean.Type.location) {
            type = direction == MessageBean.Direct.send ? IMsgViewType.LOCATION_SEND_MSG : IMsgViewType.LOCATION_RECEIVE_MSG;
        } else if (msgType == MessageBean.Type.file) {
            type = direction == MessageBean.Direct.send ? IMsgViewType.FILE_SEND_MSG : IMsgViewType.FILE_RECEIVE_MSG;
        } else if (msgType == MessageBean.Type.video) {
            type = direction == MessageBean.Direct.send ? IMsgViewType.VIDEO_SEND_MSG : IMsgViewType.VIDEO_RECEIVE_MSG;
        } else if (msgType == MessageBean.Type.richtxt) {
            // Sent rich-text, single rich-text and template messages all share VIDEO_SEND_MSG,
            // which matches getView, where each of them inflates the right-hand video layout.
            type = direction == MessageBean.Direct.send ? IMsgViewType.VIDEO_SEND_MSG : IMsgViewType.RICHTXT_RECEIVE_MSG;
        } else if (msgType == MessageBean.Type.singlerichtxt) {
            type = direction == MessageBean.Direct.send ? IMsgViewType.VIDEO_SEND_MSG : IMsgViewType.SINGLE_RICHTXT_RECEIVE_MSG;
        } else if (msgType == MessageBean.Type.templatetxt) {
            type = direction == MessageBean.Direct.send ? IMsgViewType.VIDEO_SEND_MSG : IMsgViewType.TEMPLATETXT_RECEIVE_MSG;
        } else if (msgType == MessageBean.Type.video_chat) {
            type = direction == MessageBean.Direct.send ? IMsgViewType.VIDEO_CHAT_SEND_MSG : IMsgViewType.VIDEO_CHAT_RECEIVE_MSG;
        } else if (msgType == MessageBean.Type.audio_chat) {
            type = direction == MessageBean.Direct.send ? IMsgViewType.VOICE_CHAT_SEND_MSG : IMsgViewType.VOICE_CHAT_RECEIVE_MSG;
        } else if (msgType == MessageBean.Type.notice) {
            // Notices use one centred layout whatever their direction, so they need only a single
            // type.
            type = IMsgViewType.NOTIGY_MSG;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // ListView reads this when the adapter is attached and uses it to size its per-type
        // recycle pools.
        return ITEMCOUNT;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0. BaseAdapter's hasStableIds stays false, so the list does not
        // rely on these ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final MessageBean messageBean = mList.get(position);
        MessageBean.Type msgType = messageBean.getType();
        MessageBean.Direct direct = messageBean.getDirect();
        // A null convertView means no recycled row of this view type is available. The branch then
        // inflates by type and direction and fills only the holder fields that layout has, so
        // every other field stays null. Inflating with a null parent drops the root's layout_
        // attributes, so the rows take the list's default layout params.
        if (convertView == null) {
            holder = new ViewHolder();
            // 根据消息type显示item
            if (msgType == MessageBean.Type.txt) {// 文本
                // Send and receive layouts differ, and every branch below chooses between them the
                // same way getItemViewType does.
                if (direct == MessageBean.Direct.send) {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_text_right, null);
                } else {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_text_left, null);
                }
                holder.mHeadImg = (ImageView) convertView.findViewById(R.id.img_head);
                holder.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mTimeTv = (TextView) convertView.findViewById(R.id.tv_time);
                holder.mMessageTv = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                holder.mMessagePb = (ProgressBar) convertView.findViewById(R.id.pb_message);
                holder.mMessageStatusImg = (ImageView) convertView.findViewById(R.id.img_status_fail);
            } else if (msgType == MessageBean.Type.image) {// 图片
                if (direct == MessageBean.Direct.send) {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_img_right, null);
                } else {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_img_left, null);
                }
                holder.mHeadImg = (ImageView) convertView.findViewById(R.id.img_head);
                holder.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mTimeTv = (TextView) convertView.findViewById(R.id.tv_time);
                holder.mMessagePb = (ProgressBar) convertView.findViewById(R.id.pb_message);
                holder.mMessageStatusImg = (ImageView) convertView.findViewById(R.id.img_status_fail);
                holder.mPicImg = (ImageView) convertView.findViewById(R.id.img_pic);
            } else if (msgType == MessageBean.Type.voice) {// 语音
                if (direct == MessageBean.Direct.send) {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_voice_right, null);
                } else {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_voice_left, null);
                }
                holder.mHeadImg = (ImageView) convertView.findViewById(R.id.img_head);
                holder.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mTimeTv = (TextView) convertView.findViewById(R.id.tv_time);
                holder.mMessagePb = (ProgressBar) convertView.findViewById(R.id.pb_message);
                holder.mMessageStatusImg = (ImageView) convertView.findViewById(R.id.img_status_fail);
                holder.mVoiceImg = (ImageView) convertView.findViewById(R.id.img_voice);
                holder.mTimeLengthTv = (TextView) convertView.findViewById(R.id.tv_timelength);
            } else if (msgType == MessageBean.Type.location) {// 位置
                if (direct == MessageBean.Direct.send) {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_location_right, null);
                } else {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_location_left, null);
                }
                holder.mHeadImg = (ImageView) convertView.findViewById(R.id.img_head);
                holder.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mTimeTv = (TextView) convertView.findViewById(R.id.tv_time);
                holder.mMessagePb = (ProgressBar) convertView.findViewById(R.id.pb_message);
                holder.mMessageStatusImg = (ImageView) convertView.findViewById(R.id.img_status_fail);
                holder.mAdressTv = (TextView) convertView.findViewById(R.id.tv_adress);
            } else if (msgType == MessageBean.Type.file) {// 文件
                if (direct == MessageBean.Direct.send) {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_file_right, null);
                } else {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_file_left, null);
                }
                holder.mHeadImg = (ImageView) convertView.findViewById(R.id.img_head);
                holder.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mTimeTv = (TextView) convertView.findViewById(R.id.tv_time);
                holder.mMessagePb = (ProgressBar) convertView.findViewById(R.id.pb_message);
                holder.mMessageStatusImg = (ImageView) convertView.findViewById(R.id.img_status_fail);
                holder.mFileRela = (RelativeLayout) convertView.findViewById(R.id.rela_file);
                holder.mFileNameTv = (TextView) convertView.findViewById(R.id.tv_file_name);
                holder.mFileSizeTv = (TextView) convertView.findViewById(R.id.tv_file_size);
            } else if (msgType == MessageBean.Type.video) {// 视频
                if (direct == MessageBean.Direct.send) {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_video_right, null);
                } else {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_video_left, null);
                }
                holder.mHeadImg = (ImageView) convertView.findViewById(R.id.img_head);
                holder.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
                holder.mTimeTv = (TextView) convertView.findViewById(R.id.tv_time);
                holder.mMessagePb = (ProgressBar) convertView.findViewById(R.id.pb_message);
                holder.mMessageStatusImg = (ImageView) convertView.findViewById(R.id.img_status_fail);
                holder.mVideoImg = (ImageView) convertView.findViewById(R.id.img_video);
                holder.mVideoFrame = (FrameLayout) convertView.findViewById(R.id.frame_video);
                holder.mVideoSizeTv = (TextView) convertView.findViewById(R.id.tv_video_size);
            } else if (msgType == MessageBean.Type.richtxt) {// 富文本
                if (direct == MessageBean.Direct.send) {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_video_right, null);
                } else {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_info_richtxt, null);
                }
                // Rich-text, single rich-text and template rows bind no head image, name, spinner
                // or fail icon. showHeadPic therefore skips them, and their handlers touch no
                // status views.
                holder.mTimeTv = (TextView) convertView.findViewById(R.id.tv_time);
                holder.mFirstRela = (RelativeLayout) convertView.findViewById(R.id.rela_first);
                holder.mSecondLL = (LinearLayout) convertView.findViewById(R.id.ll_second);
                holder.mThreeLL = (LinearLayout) convertView.findViewById(R.id.ll_three);
                holder.mFourLL = (LinearLayout) convertView.findViewById(R.id.ll_four);
                holder.mFirstTitleTv = (TextView) convertView.findViewById(R.id.tv_firist_title);
                holder.mFirstPicImg = (ImageView) convertView.findViewById(R.id.img_firist_pic);
                holder.mSecondTitleTv = (TextView) convertView.findViewById(R.id.tv_second_title);
                holder.mSecondPicImg = (ImageView) convertView.findViewById(R.id.img_second_pic);
                holder.mThreeTitleTv = (TextView) convertView.findViewById(R.id.tv_three_title);
                holder.mThreePicImg = (ImageView) convertView.findViewById(R.id.img_three_pic);
                holder.mFourTitleTv = (TextView) convertView.findViewById(R.id.tv_four_title);
                holder.mFourPicImg = (ImageView) convertView.findViewById(R.id.img_four_pic);
            } else if (msgType == MessageBean.Type.singlerichtxt) {// 单条图文
                if (direct == MessageBean.Direct.send) {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_video_right, null);
                } else {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_info_single_richtxt, null);
                }
                holder.mTimeTv = (TextView) convertView.findViewById(R.id.tv_time);
                holder.mSingleRichtxtLL = (LinearLayout) convertView.findViewById(R.id.ll_single_richtxt);
                holder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_title);
                holder.mDateTv = (TextView) convertView.findViewById(R.id.tv_date);
                holder.mPicImg = (ImageView) convertView.findViewById(R.id.img_pic);
                holder.mDescriptionTv = (TextView) convertView.findViewById(R.id.tv_description);
            } else if (msgType == MessageBean.Type.templatetxt) {// 模板消息
                if (direct == MessageBean.Direct.send) {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_video_right, null);
                } else {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_info_templatetxt, null);
                }
                holder.mTimeTv = (TextView) convertView.findViewById(R.id.tv_time);
                holder.mTemplateLL = (LinearLayout) convertView.findViewById(R.id.ll_template);
                holder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_title);
                holder.mDescriptionTv = (TextView) convertView.findViewById(R.id.tv_description);
            } else if (msgType == MessageBean.Type.video_chat) {
                if (direct == MessageBean.Direct.send) {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_video_chat_right, null);
                } else {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_video_chat_left, null);
                }
                holder.mHeadImg = (ImageView) convertView.findViewById(R.id.img_head);
                holder.mTimeTv = (TextView) convertView.findViewById(R.id.tv_time);
            } else if (msgType == MessageBean.Type.audio_chat) {
                if (direct == MessageBean.Direct.send) {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_voice_chat_right, null);
                } else {
                    convertView = mInflater.inflate(R.layout.item_chatting_msg_voice_chat_left, null);
                }
                holder.mHeadImg = (ImageView) convertView.findViewById(R.id.img_head);
                holder.mTimeTv = (TextView) convertView.findViewById(R.id.tv_time);
            } else if (msgType == MessageBean.Type.notice) {// 通知消息
                // Notices get the middle layout regardless of direction and bind only their body
                // text.
                convertView = mInflater.inflate(R.layout.item_chatting_msg_notify_middle, null);
                holder.mNotifyTv = (TextView) convertView.findViewById(R.id.tv_notify_body);
            }
            // The holder rides on the view. A recycled row, which ListView only hands back for the
            // same view type, can then skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row still shows the previous message's text, pictures and status views. Each
        // handler therefore sets what its type needs, including resetting visibilities for the
        // statuses it covers.
        if (msgType == MessageBean.Type.txt) {
            handleTextMessage(messageBean, holder);
        } else if (msgType == MessageBean.Type.image) {
            handleImgMessage(messageBean, holder);
        } else if (msgType == MessageBean.Type.voice) {
            handleVoiceMessage(messageBean, holder);
        } else if (msgType == MessageBean.Type.location) {
            handleLocationMessage(messageBean, holder);
        } else if (msgType == MessageBean.Type.file) {
            handleFileMessage(messageBean, holder);
        } else if (msgType == MessageBean.Type.video) {
            handleVideoMessage(messageBean, holder);
        } else if (msgType == MessageBean.Type.richtxt) {
            handleRichtxtMessage(messageBean, holder);
        } else if (msgType == MessageBean.Type.templatetxt) {
            handleTemplatetxtMessage(messageBean, holder);
        } else if (msgType == MessageBean.Type.singlerichtxt) {
            handleSingleRichtxtMessage(messageBean, holder);
        } else if (msgType == MessageBean.Type.notice) {
            // The cast assumes every notice-typed message is a NoticeMessageBean; notices bind
            // nothing else.
            holder.mNotifyTv.setText(((NoticeMessageBean) messageBean).getContent());
        }
        // 动态判断时间是否要显示
        showHeadPic(holder, position);
        // 通知消息没有时间控件
        if (holder.mTimeTv == null) {
            // Of the layouts bound above, only the notice branch leaves mTimeTv null, so only
            // notices return here. They have already passed through showHeadPic, which does
            // nothing for them because they have no head image.
            return convertView;
        }
        // The first row always shows its time; each later row compares itself with the message
        // just above. With messages A, B and C, where B is close enough to A but C is not close to
        // B, headers appear over A and C only. Both branches set the visibility because a recycled
        // time view may have been shown or hidden for an earlier message.
        if (position == 0) {// 第一条消息需要显示时间
            holder.mTimeTv.setText(ATimeUtils.getTimestampString(new Date(messageBean.getTime())));
            holder.mTimeTv.setVisibility(View.VISIBLE);
        } else {
            // position - 1 is always in range here because position 0 is handled above.
            MessageBean prevMessage = mList.get(position - 1);
            if (prevMessage != null && ATimeUtils.isCloseEnough(messageBean.getTime(), prevMessage.getTime())) {//近似时间不显示
                holder.mTimeTv.setVisibility(View.GONE);
            } else {
                holder.mTimeTv.setText(ATimeUtils.getTimestampString(new Date(messageBean.getTime())));
                holder.mTimeTv.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * 显示头像
     * @param holder
     * @param position
     */
    private void showHeadPic(final ViewHolder holder, int position) {
        // getView calls this for every row, but only layouts that bind img_head reach the body:
        // text, image, voice, location, file, video, video-chat and audio-chat rows.
        if (holder.mHeadImg != null) {
            MessageBean messageBean = mList.get(position);
            messageBean.getChatType();
            final MessageBean.Direct direct = messageBean.getDirect();
            // The avatar key depends on the sender. Own messages use the user name cached in
            // MemoryCachUtils under userName. Received group-chat messages use the message source,
            // which names the individual sender, and other received messages use getMsgTargetId.
            String id = "";
            if (direct == MessageBean.Direct.send) {
                id = (String) MemoryCachUtils.getObjectData("userName");
            } else {
                if (messageBean.getChatType() == MessageBean.ChatType.groupChat) {
                    id = messageBean.getMsgSource();
                } else {
                    id = messageBean.getMsgTargetId();
                }
            }
            // An empty URL from the conversation manager falls through to the default avatar. That
            // also replaces any avatar a recycled row was still showing.
            String imgUrl = TKConversationManager.getInstance(IMService.getInstance()).getConversationHeadPic(id);
            if (!TextUtils.isEmpty(imgUrl)) {
                // Picasso crops the picture to a circle through CircleTransform and shows
                // default_friend while loading and on error. A new load into the same ImageView
                // cancels an earlier one, so a recycled row's previous request does not land late.
                Picasso.with(mActivity)
                        .load(imgUrl)
                        .error(R.drawable.default_friend)
                        .placeholder(R.drawable.default_friend)
                        .transform(new CircleTransform())
                        .into(holder.mHeadImg);
            } else {
                holder.mHeadImg.setImageResource(R.drawable.default_friend);
            }
            //点击头像事件
            holder.mHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (direct == MessageBean.Direct.send) {
                    }
                }
            });
        }
    }

    /**
     * 处理文本消息
     * @param holder
     * @param messageBean
     */
    private void handleTextMessage(final MessageBean messageBean, final ViewHolder holder) {
        // The cast assumes every txt-typed message is a TextMessageBean.
        final TextMessageBean textMessageBean = (TextMessageBean) messageBean;
        // Escaped quotes are undone first, and then SmileUtils turns the text into a Spannable.
        // The movement method set next makes any link spans in it respond to taps.
        Spannable span = SmileUtils.getSmiledText(mActivity, formatTxtMessage(textMessageBean.getMsg()), 0);
        holder.mMessageTv.setText(span, TextView.BufferType.SPANNABLE);
        holder.mMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
        MessageBean.Status status = messageBean.getStatus();
        MessageBean.Direct direct = messageBean.getDirect();
        if (direct == MessageBean.Direct.send) {// 发送过程中
            // A sent message in create status has not gone out yet. It is marked inprogress before
            // sendMessage, so a rebind during the send sees inprogress and does not send it a
            // second time. The callbacks update the status and the views of the holder captured at
            // this bind.
            if (status == MessageBean.Status.create) {
                textMessageBean.setStatus(MessageBean.Status.inprogress);
                holder.mMessageStatusImg.setVisibility(View.GONE);
                holder.mMessagePb.setVisibility(View.VISIBLE);
                IMService.getInstance().sendMessage(messageBean, new ICallBack() {
                    @Override
                    public void onSuccess(Object arg) {   // 消息发送成功，修改消息状态及界面
                        textMessageBean.setStatus(MessageBean.Status.success);
                        holder.mMessagePb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String error) {   // 消息发送失败，修改消息状态及界面
                        textMessageBean.setStatus(MessageBean.Status.fail);
                        holder.mMessagePb.setVisibility(View.GONE);
                        holder.mMessageStatusImg.setVisibility(View.VISIBLE);
                    }
                });
            } else if (status == MessageBean.Status.fail) {
                // The remaining statuses only restore the spinner and fail icon, because a
                // recycled row may still show those views for a previous message.
                holder.mMessageStatusImg.setVisibility(View.VISIBLE);
                holder.mMessagePb.setVisibility(View.GONE);
            } else if (status == MessageBean.Status.success) {
                holder.mMessageStatusImg.setVisibility(View.GONE);
                holder.mMessagePb.setVisibility(View.GONE);
            } else if (status == MessageBean.Status.inprogress) {
                holder.mMessageStatusImg.setVisibility(View.GONE);
                holder.mMessagePb.setVisibility(View.VISIBLE);
            }

            // This is attached for every sent text; the fail icon can only be tapped while it is
            // visible.
            setFailListener(messageBean, holder);
        } else if (direct == MessageBean.Direct.receive) {
            // Sender names appear only in group chats and chat rooms, where several people may
            // write. One-to-one rows hide the name view, which also clears a name left by a
            // recycled row.
            if (messageBean.getChatType() == MessageBean.ChatType.groupChat || messageBean.getChatType() == MessageBean.ChatType.chatRoom) {
                holder.mNameTv.setVisibility(View.VISIBLE);
                holder.mNameTv.setText(IMService.getInstance().getName(messageBean.getMsgSource()));
            } else {
                holder.mNameTv.setVisibility(View.GONE);
            }
        }

        // The touch listener below sees every event before the TextView does. After a long press
        // it returns true on ACTION_UP, so neither the TextView nor its LinkMovementMethod handles
        // that release as a tap on a link.
        holder.mMessageTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                upReturn = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                // Option 0 copies the raw message text through the activity. Option 1 deletes the
                // message: it is removed from mList by equals, the list redraws, and then the
                // stored copy is deleted by id through IMService.
                builder.setItems(new CharSequence[]{"复制", "删除"},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        mActivity.copy(textMessageBean.getMsg());
                                        break;
                                    case 1:
                                        mList.remove(messageBean);
                                        notifyDataSetChanged();
                                        deleteSingleMessage(messageBean);
                                        break;
                                }
                            }
                        });
                builder.create().show();
                return false;
            }
        });

        holder.mMessageTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // One gesture runs as follows. ACTION_DOWN resets upReturn to false, and if the
                // press lasts long enough, onLongClick sets it to true. ACTION_UP then returns
                // that value, so a short tap returns false and the TextView handles it, while a
                // long press returns true and is consumed. Every other action returns false.
                boolean flg = false;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    flg = upReturn;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    upReturn = false;
                }
                return flg;
            }
        });
    }

    /**
     * A single flag serves all text rows. ACTION_DOWN overwrites its starting value before any
     * ACTION_UP reads it.
     */
    boolean upReturn = true;

    /**
     * The literal matches a backslash followed by a double quote, so a stored message say \"hi\"
     * displays as say "hi". A null message throws NullPointerException here.
     */
    private CharSequence formatTxtMessage(String msg) {
        return msg.replace("\\\"", "\"");
    }

    /**
     * 处理图片消息
     * @param holder
     * @param messageBean
     */
    private void handleImgMessage(final MessageBean messageBean, final ViewHolder holder) {
        final ImageMessageBean imageMessageBean = (ImageMessageBean) messageBean;
        // The bar is registered before any branch runs, so the send, download and status code
        // below find this row's bar. At this point map.get(id) returns holder.mMessagePb.
        map.put(imageMessageBean.getMsgId(), holder.mMessagePb);
        MessageBean.Status status = messageBean.getStatus();
        MessageBean.Direct direct = messageBean.getDirect();
        if (direct == MessageBean.Direct.send) {
            // Reset first, since a recycled image view still shows the previous message's picture.
            holder.mPicImg.setImageResource(R.drawable.default_img);
            final String originalLocalPicPath = imageMessageBean.getLocalPath();
            //如果本地缓存图片不存在，显示默认图片
            if (TextUtils.isEmpty(originalLocalPicPath)) {
                // A sent message without a local file is handled like a remote one. Its thumbnail
                // comes from the cache under ImageUtils.getPathIndexStr of the thumbnail URL, the
                // key downPic writes, or else downPic fetches it. Tapping passes the remote
                // original URL and its secret to ShowBigImgActivity, and this branch never
                // uploads.
                holder.mPicImg.setImageResource(R.drawable.default_img);
                Bitmap bm = ImageCacheUtils.get(ImageUtils.getPathIndexStr(imageMessageBean.getThumbnailPicUrl()));
                if (bm != null) {
                    holder.mPicImg.setImageDrawable(RoundImageDrawable.Build(bm).setAngle(8));
                } else {
                    downPic(imageMessageBean, holder);
                }
                //点击图片，在线下载原图并跳转查看activity
                holder.mPicImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, ShowBigImgActivity.class);
                        intent.putExtra("url", imageMessageBean.getOriginalPicUrl());
                        intent.putExtra("secret", imageMessageBean.getSecret());
                        mActivity.startActivity(intent);
                    }
                });
            } else {
                // 显示图片
                final String thumbnailLocalPicUrl = "th" + ImageUtils.getPathIndexStr(imageMessageBean.getLocalPath());
                // Local thumbnails are cached under th plus getPathIndexStr of the local path, a
                // key kept apart from the ones used for remote thumbnail URLs.
                Bitmap bm = ImageCacheUtils.get(thumbnailLocalPicUrl);
                if (null != bm) {
                    holder.mPicImg.setImageDrawable(RoundImageDrawable.Build(bm).setAngle(8));
                } else {
                    // On a cache miss, a ThreadManager worker decodes the file scaled to an 80 dp
                    // square. The bitmap is then set and cached on the UI thread; if decoding
                    // fails, the default image stays.
                    ThreadManager.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bitmap = ImageUtils.getScaleImageBitmap(originalLocalPicPath, DensityUtils.dpToPx(mActivity, 80), DensityUtils.dpToPx(mActivity, 80));
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != bitmap) {
                                        holder.mPicImg.setImageDrawable(RoundImageDrawable.Build(bitmap).setAngle(8));
                                        ImageCacheUtils.put(thumbnailLocalPicUrl, bitmap);
                                    }
                                }
                            });
                        }
                    });
                }
                // 发送过程中
                if (status == MessageBean.Status.create) {
                    // 更新UI状态
                    imageMessageBean.setStatus(MessageBean.Status.inprogress);
                    // Only sent images that have a local file are uploaded. Create becomes
                    // inprogress before sendMessage, so rebinding does not upload the image again.
                    holder.mMessageStatusImg.setVisibility(View.GONE);
                    holder.mMessagePb.setVisibility(View.VISIBLE);
                    IMService.getInstance().sendMessage(messageBean, new ICallBack() {
                        @Override
                        public void onSuccess(Object arg) {
                            imageMessageBean.setStatus(MessageBean.Status.success);
                            map.get(imageMessageBean.getMsgId()).setVisibility(View.GONE);
                            map.remove(imageMessageBean.getMsgId());
                        }

                        @Override
                        public void onError(String error) {
                            imageMessageBean.setStatus(MessageBean.Status.fail);
                            map.get(imageMessageBean.getMsgId()).setVisibility(View.GONE);
                            holder.mMessageStatusImg.setVisibility(View.VISIBLE);
                        }
                    });
                }

                // 点击跳转图片预览界面
                holder.mPicImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Local images open by file path, so ShowBigImgActivity receives
                        // localPicPath instead of url and secret.
                        Intent intent = new Intent(mActivity, ShowBigImgActivity.class);
                        intent.putExtra("localPicPath", originalLocalPicPath);
                        mActivity.startActivity(intent);
                    }
                });
            }
        } else if (direct == MessageBean.Direct.receive) {
            // Same rule as the other handlers: a sender name shows only in group chats and chat
            // rooms.
            if (messageBean.getChatType() == MessageBean.ChatType.groupChat || messageBean.getChatType() == MessageBean.ChatType.chatRoom) {
                holder.mNameTv.setVisibility(View.VISIBLE);
                holder.mNameTv.setText(IMService.getInstance().getName(messageBean.getMsgSource()));
            } else {
                holder.mNameTv.setVisibility(View.GONE);
            }
            // The message id goes into the view's tag. The background decode below uses it to tell
            // whether the row still shows this message when decoding finishes.
            holder.mPicImg.setImageResource(R.drawable.default_img);
            holder.mPicImg.setTag(imageMessageBean.getMsgId());
            final String originalPicUrl = imageMessageBean.getOriginalPicUrl();
            final String thumbnailPicUrl = imageMessageBean.getThumbnailPicUrl();
            // A received thumbnail is looked up under getPathIndexStr of its thumbnail URL, the
            // same key downPic writes after a download.
            Bitmap bm = ImageCacheUtils.get(ImageUtils.getPathIndexStr(thumbnailPicUrl));
            if (null != bm) {
                holder.mPicImg.setImageDrawable(RoundImageDrawable.Build(bm).setAngle(8));
            } else {
                // On a miss, a worker decodes the file at getLocalPath. If that fails, nothing is
                // posted, and downPic below may still supply the image.
                ThreadManager.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = BitmapFactory.decodeFile(imageMessageBean.getLocalPath());
                        if (null != bitmap) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The image is set only when the tag still holds this id,
                                    // which keeps a recycled row from showing another message's
                                    // picture. The bitmap is cached either way, so the next bind
                                    // of this message hits the cache.
                                    if (TextUtils.equals(imageMessageBean.getMsgId(), (String) holder.mPicImg.getTag())) {
                                        holder.mPicImg.setImageDrawable(RoundImageDrawable.Build(bitmap).setAngle(8));
                                    }
                                    ImageCacheUtils.put(ImageUtils.getPathIndexStr(thumbnailPicUrl), bitmap);
                                }
                            });
                        }
                    }
                });
            }

            // 缓存图片不存在，下载缩略图
            if (status == MessageBean.Status.create && bm == null) {
                // A download starts only for messages still in create status with no cached
                // thumbnail, so rebinding an inprogress, success or failed row does not fetch
                // again.
                downPic(imageMessageBean, holder);
            }
            // 点击跳转查看原图
            holder.mPicImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ShowBigImgActivity.class);
                    // Tapping opens the original image from its remote URL, together with its
                    // secret.
                    intent.putExtra("url", originalPicUrl);
                    intent.putExtra("secret", imageMessageBean.getSecret());
                    mActivity.startActivity(intent);
                }
            });
        }

        // This block uses the status read at the top, for both directions. Handlers that changed
        // the status above have already set the views, and since status still holds the old value,
        // those rows match no branch here. For example, a create message whose upload just started
        // keeps its visible spinner.
        if (status == MessageBean.Status.fail) {
            holder.mMessageStatusImg.setVisibility(View.VISIBLE);
            holder.mMessagePb.setVisibility(View.GONE);
        } else if (status == MessageBean.Status.success) {
            holder.mMessageStatusImg.setVisibility(View.GONE);
            holder.mMessagePb.setVisibility(View.GONE);
        } else if (status == MessageBean.Status.inprogress) {
            holder.mMessageStatusImg.setVisibility(View.GONE);
            // map.get returns holder.mMessagePb here, because the put at the top of this bind
            // replaced any older entry for this id.
            map.get(imageMessageBean.getMsgId()).setVisibility(View.VISIBLE);
        }

        setFailListener(messageBean, holder);
        // The long-press delete option is attached to the picture view.
        setLongClick(messageBean, holder.mPicImg);
    }

    /**
     * 处理语音消息
     * @param holder
     * @param messageBean
     */
    private void handleVoiceMessage(final MessageBean messageBean, final ViewHolder holder) {
        final VoiceMessageBean voiceMessageBean = (VoiceMessageBean) messageBean;
        // The stored length is parsed as an integer, and a non-numeric value throws
        // NumberFormatException here. A length of 5 displays as 5" followed by nothing else, while
        // 0 or less hides the label but keeps its space in the layout.
        final int length = Integer.parseInt(voiceMessageBean.getTimeLength());
        if (length > 0) {
            holder.mTimeLengthTv.setText(length + "\"");
            holder.mTimeLengthTv.setVisibility(View.VISIBLE);
        } else {
            holder.mTimeLengthTv.setVisibility(View.INVISIBLE);
        }
        // A fresh listener is made on every bind, carrying this message, its image view, the
        // adapter and the activity.
        holder.mVoiceImg.setOnClickListener(new VoicePlayClickListener(messageBean, holder.mVoiceImg, this, mActivity));
        // Below, the animation restarts only when the activity's playMsgId names this message and
        // VoicePlayClickListener reports that playback is running. The cast assumes the image
        // currently holds an AnimationDrawable. Otherwise the static image for the direction is
        // set, which also replaces an animation a recycled row may still carry.
        MessageBean.Direct direct = messageBean.getDirect();
        // 播放时动画
        if (mActivity.playMsgId != null && mActivity.playMsgId.equals(voiceMessageBean.getMsgId()) && VoicePlayClickListener.isPlaying) {
            if (direct == MessageBean.Direct.receive)
                ;
            AnimationDrawable voiceAnimation = (AnimationDrawable) holder.mVoiceImg.getDrawable();
            voiceAnimation.start();
        } else {
            if (direct == MessageBean.Direct.receive) {
                holder.mVoiceImg.setImageResource(R.drawable.chatfrom_voice_playing);
            } else {
                holder.mVoiceImg.setImageResource(R.drawable.chatto_voice_playing);
            }
        }
        MessageBean.Status status = messageBean.getStatus();
        // 接收的消息
        if (direct == MessageBean.Direct.receive) {
            if (messageBean.getChatType() == MessageBean.ChatType.groupChat || messageBean.getChatType() == MessageBean.ChatType.chatRoom) {
                holder.mNameTv.setVisibility(View.VISIBLE);
                holder.mNameTv.setText(IMService.getInstance().getName(messageBean.getMsgSource()));
            } else {
                holder.mNameTv.setVisibility(View.GONE);
            }
            // A received voice message in create status has not been fetched yet, so binding it
            // starts the download.
            if (status == MessageBean.Status.create) {
                downVoice(voiceMessageBean, holder);
            }
        } else if (direct == MessageBean.Direct.send) {// 发送消息
            // A sent voice message with no local file is downloaded instead of sent. Only one that
            // has a local file and is in create status is uploaded, and it moves to inprogress
            // first.
            if (TextUtils.isEmpty(voiceMessageBean.getLocalPath())) {
                downVoice(voiceMessageBean, holder);
            } else if (status == MessageBean.Status.create) {
                voiceMessageBean.setStatus(MessageBean.Status.inprogress);
                holder.mMessageStatusImg.setVisibility(View.GONE);
                holder.mMessagePb.setVisibility(View.VISIBLE);
                IMService.getInstance().sendMessage(voiceMessageBean, new ICallBack() {
                    @Override
                    public void onSuccess(Object arg) {
                        voiceMessageBean.setStatus(MessageBean.Status.success);
                        holder.mMessagePb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String error) {
                        voiceMessageBean.setStatus(MessageBean.Status.fail);
                        holder.mMessageStatusImg.setVisibility(View.VISIBLE);
                        holder.mMessagePb.setVisibility(View.GONE);
                    }
                });
            }
        }

        // As with images, status still holds the value read before any send or download started
        // above. A row that has just begun work matches no branch here and keeps its spinner.
        if (status == MessageBean.Status.fail) {
            holder.mMessageStatusImg.setVisibility(View.VISIBLE);
            holder.mMessagePb.setVisibility(View.GONE);
        } else if (status == MessageBean.Status.success) {
            holder.mMessageStatusImg.setVisibility(View.GONE);
            holder.mMessagePb.setVisibility(View.GONE);
        } else if (status == MessageBean.Status.inprogress) {
            holder.mMessageStatusImg.setVisibility(View.GONE);
            holder.mMessagePb.setVisibility(View.VISIBLE);
        }

        setFailListener(messageBean, holder);
        setLongClick(messageBean, holder.mVoiceImg);
    }

    /**
     * 处理位置消息
     * @param holder
     * @param messageBean
     */
    private void handleLocationMessage(final MessageBean messageBean, final ViewHolder holder) {
        final LocationMessageBean locationMessageBean = (LocationMessageBean) messageBean;
        // The address text is the only content this row shows.
        holder.mAdressTv.setText(locationMessageBean.getAddress());
        MessageBean.Status status = messageBean.getStatus();
        MessageBean.Direct direct = messageBean.getDirect();
        // 发送消息
        if (direct == MessageBean.Direct.send) {
            if (status == MessageBean.Status.create) {
                locationMessageBean.setStatus(MessageBean.Status.inprogress);
                holder.mMessageStatusImg.setVisibility(View.GONE);
                holder.mMessagePb.setVisibility(View.VISIBLE);
                // Unlike the other handlers, both callbacks here call notifyDataSetChanged. Every
                // visible row is then rebound from the new status, rather than relying only on the
                // holder captured at this bind.
                IMService.getInstance().sendMessage(messageBean, new ICallBack() {
                    @Override
                    public void onSuccess(Object arg) {
                        locationMessageBean.setStatus(MessageBean.Status.success);
                        holder.mMessagePb.setVisibility(View.GONE);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String error) {
                        locationMessageBean.setStatus(MessageBean.Status.fail);
                        holder.mMessagePb.setVisibility(View.GONE);
                        holder.mMessageStatusImg.setVisibility(View.VISIBLE);
                        notifyDataSetChanged();
                    }
                });
            } else if (status == MessageBean.Status.fail) {
                holder.mMessageStatusImg.setVisibility(View.VISIBLE);
                holder.mMessagePb.setVisibility(View.GONE);
            } else if (status == MessageBean.Status.success) {
                holder.mMessageStatusImg.setVisibility(View.GONE);
                holder.mMessagePb.setVisibility(View.GONE);
            } else if (status == MessageBean.Status.inprogress) {
                holder.mMessageStatusImg.setVisibility(View.GONE);
                holder.mMessagePb.setVisibility(View.VISIBLE);
            }
            setFailListener(messageBean, holder);
        } else if (direct == MessageBean.Direct.receive) {// 接收消息
            if (messageBean.getChatType() == MessageBean.ChatType.groupChat || messageBean.getChatType() == MessageBean.ChatType.chatRoom) {
                holder.mNameTv.setVisibility(View.VISIBLE);
                holder.mNameTv.setText(IMService.getInstance().getName(messageBean.getMsgSource()));
            } else {
                holder.mNameTv.setVisibility(View.GONE);
            }
        }
        holder.mAdressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The long-press delete option sits on the address text.
        setLongClick(messageBean, holder.mAdressTv);
    }

    /**
     * 处理文件消息
     * @param holder
     * @param messageBean
     */
    private void handleFileMessage(final MessageBean messageBean, final ViewHolder holder) {
        final FileMessageBean fileMessageBean = (FileMessageBean) messageBean;
        map.put(fileMessageBean.getMsgId(), holder.mMessagePb);
        holder.mFileNameTv.setText(fileMessageBean.getFileName());
        // FileUtils.getFileSize turns the stored size into its display text.
        holder.mFileSizeTv.setText(FileUtils.getFileSize(fileMessageBean.getFileSize()));
        MessageBean.Status status = messageBean.getStatus();
        MessageBean.Direct direct = messageBean.getDirect();
        if (direct == MessageBean.Direct.send) {
            // A sent file with no local copy is downloaded through downFile, which also shows a
            // toast. A file with a local copy in create status is uploaded and moves to inprogress
            // first.
            if (TextUtils.isEmpty(fileMessageBean.getLocalPath())) {
                downFile(fileMessageBean, holder);
            } else if (status == MessageBean.Status.create) {// 发送消息
                fileMessageBean.setStatus(MessageBean.Status.inprogress);
                holder.mMessageStatusImg.setVisibility(View.GONE);
                holder.mMessagePb.setVisibility(View.VISIBLE);
                IMService.getInstance().sendMessage(messageBean, new ICallBack() {
                    @Override
                    public void onSuccess(Object arg) {
                        fileMessageBean.setStatus(MessageBean.Status.success);
                        map.get(fileMessageBean.getMsgId()).setVisibility(View.GONE);
                        map.remove(fileMessageBean.getMsgId());
                    }

                    @Override
                    public void onError(String error) {
                        fileMessageBean.setStatus(MessageBean.Status.fail);
                        map.get(fileMessageBean.getMsgId()).setVisibility(View.GONE);
                        holder.mMessageStatusImg.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else if (direct == MessageBean.Direct.receive) {
            if (messageBean.getChatType() == MessageBean.ChatType.groupChat || messageBean.getChatType() == MessageBean.ChatType.chatRoom) {
                holder.mNameTv.setVisibility(View.VISIBLE);
                holder.mNameTv.setText(IMService.getInstance().getName(messageBean.getMsgSource()));
            } else {
                holder.mNameTv.setVisibility(View.GONE);
            }
            if (status == MessageBean.Status.create) {

            }
        }

        if (status == MessageBean.Status.fail) {
            holder.mMessageStatusImg.setVisibility(View.VISIBLE);
            holder.mMessagePb.setVisibility(View.GONE);
        } else if (status == MessageBean.Status.success) {
            holder.mMessageStatusImg.setVisibility(View.GONE);
            holder.mMessagePb.setVisibility(View.GONE);
        } else if (status == MessageBean.Status.inprogress) {
            holder.mMessageStatusImg.setVisibility(View.GONE);
            map.get(fileMessageBean.getMsgId()).setVisibility(View.VISIBLE);
        }

        setFailListener(messageBean, holder);
        setLongClick(messageBean, holder.mFileRela);
        // Tapping the file area opens the file if a local copy exists. Otherwise it starts a
        // single download, guarded by isDowning.
        holder.mFileRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downFile(fileMessageBean, holder);
            }
        });
    }

    /**
     * 处理视频消息
     *
     * @param holder
     * @param messageBean
     */
    private void handleVideoMessage(final MessageBean messageBean, final ViewHolder holder) {
        final VideoMessageBean videoMessageBean = (VideoMessageBean) messageBean;
        // This registers the bar for the send and download callbacks, just as images and files do.
        map.put(videoMessageBean.getMsgId(), holder.mMessagePb);
        holder.mVideoSizeTv.setText(FileUtils.getFileSize(videoMessageBean.getFileSize()));
        MessageBean.Status status = messageBean.getStatus();
        MessageBean.Direct direct = messageBean.getDirect();
        if (direct == MessageBean.Direct.send) {
            // A sent video without a local thumbnail path falls back to the thumbnail downVideo
            // caches under the video URL, or to the default video icon. If the video file itself
            // is missing, downVideo fetches it first, and no upload starts from this branch.
            final String localThumb = videoMessageBean.getThumbLocalPath();
            if (TextUtils.isEmpty(localThumb)) {
                if (TextUtils.isEmpty(videoMessageBean.getLocalPath())) {
                    downVideo(videoMessageBean, holder);
                }
                Bitmap bitmap = ImageCacheUtils.get(videoMessageBean.getUrl());
                if (bitmap == null) {
                    holder.mVideoImg.setImageResource(R.drawable.app_panel_video_icon);
                } else {
                    holder.mVideoImg.setImageBitmap(bitmap);
                }
            } else {
                // With a local thumbnail, the cache key is the thumbnail path. A miss decodes the
                // file on a worker and then either caches and shows it rounded, or shows the
                // default icon if decoding fails.
                Bitmap bitmap = ImageCacheUtils.get(localThumb);
                if (bitmap == null) {
                    ThreadManager.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bitmap = BitmapFactory.decodeFile(localThumb);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmap != null) {
                                        ImageCacheUtils.put(localThumb, bitmap);
                                        holder.mVideoImg.setImageDrawable(RoundImageDrawable.Build(bitmap).setAngle(8));
                                    } else {
                                        holder.mVideoImg.setImageResource(R.drawable.app_panel_video_icon);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    holder.mVideoImg.setImageDrawable(RoundImageDrawable.Build(bitmap).setAngle(8));
                }

                // 发送消息
                if (status == MessageBean.Status.create) {
                    // An upload runs only for sent videos that have a local thumbnail path and are
                    // still in create status.
                    videoMessageBean.setStatus(MessageBean.Status.inprogress);
                    holder.mMessageStatusImg.setVisibility(View.GONE);
                    holder.mMessagePb.setVisibility(View.VISIBLE);
                    IMService.getInstance().sendMessage(videoMessageBean, new ICallBack() {
                        @Override
                        public void onSuccess(Object arg) {
                            videoMessageBean.setStatus(MessageBean.Status.success);
                            map.get(videoMessageBean.getMsgId()).setVisibility(View.GONE);
                            map.remove(videoMessageBean.getMsgId());
                        }

                        @Override
                        public void onError(String error) {
                            videoMessageBean.setStatus(MessageBean.Status.fail);
                            map.get(videoMessageBean.getMsgId()).setVisibility(View.GONE);
                            holder.mMessageStatusImg.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        } else if (direct == MessageBean.Direct.receive) {
            if(messageBean.getChatType() == MessageBean.ChatType.groupChat || messageBean.getChatType() == MessageBean.ChatType.chatRoom){
                holder.mNameTv.setVisibility(View.VISIBLE);
                holder.mNameTv.setText(IMService.getInstance().getName(messageBean.getMsgSource()));
            }else {
                holder.mNameTv.setVisibility(View.GONE);
            }
            if (status == MessageBean.Status.create) {

            }
        }

        if (status == MessageBean.Status.fail) {
            holder.mMessageStatusImg.setVisibility(View.VISIBLE);
            holder.mMessagePb.setVisibility(View.GONE);
        } else if (status == MessageBean.Status.success) {
            holder.mMessageStatusImg.setVisibility(View.GONE);
            holder.mMessagePb.setVisibility(View.GONE);
        } else if (status == MessageBean.Status.inprogress) {
            holder.mMessageStatusImg.setVisibility(View.GONE);
            map.get(videoMessageBean.getMsgId()).setVisibility(View.VISIBLE);
        }

        setFailListener(messageBean, holder);
        setLongClick(messageBean, holder.mVideoFrame);
        // Tapping the video area opens the local file or downloads it, with the same isDowning
        // guard that files use.
        holder.mVideoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downVideo(videoMessageBean, holder);
            }
        });
    }

    private void handleSingleRichtxtMessage(MessageBean messageBean, ViewHolder holder) {
        final RichtxtMessageBean richtxtMessageBean = (RichtxtMessageBean) messageBean;
        // Only the first item is shown, and an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        RichtxtMessageBean.RichtxtItem item = richtxtMessageBean.getList().get(0);
        Picasso.with(mActivity)
                .load(item.getPicUrl())
                .placeholder(R.drawable.default_img)
                .into(holder.mPicImg);
        holder.mTitleTv.setText(item.getTitle());
        holder.mDateTv.setText(item.getDate());
        holder.mDescriptionTv.setText(item.getDescription());
        // Tapping opens the item's link in WebViewActivity, and a long press offers delete.
        setInfoItemListener(item.getLinkUrl(), holder.mSingleRichtxtLL);
        setLongClick(messageBean, holder.mSingleRichtxtLL);
    }

    private void handleRichtxtMessage(MessageBean messageBean, ViewHolder holder) {
        final RichtxtMessageBean richtxtMessageBean = (RichtxtMessageBean) messageBean;
        ArrayList<RichtxtMessageBean.RichtxtItem> list = richtxtMessageBean.getList();
        // Up to four items fill four fixed slots. Each slot is shown when the list has an item for
        // it and hidden otherwise, which also clears slots a recycled row left visible. A two-item
        // list shows the first and second slots and hides the third and fourth; items past the
        // fourth are not shown.
        if (list.size() > 0) {
            holder.mFirstRela.setVisibility(View.VISIBLE);
            RichtxtMessageBean.RichtxtItem item = list.get(0);
            setInfoItemListener(item.getLinkUrl(), holder.mFirstRela);
            setLongClick(messageBean, holder.mFirstRela);
            holder.mFirstTitleTv.setText(item.getTitle());
            Picasso.with(mActivity)
                    .load(item.getPicUrl())
                    .placeholder(R.drawable.default_img)
                    .into(holder.mFirstPicImg);
        } else {
            holder.mFirstRela.setVisibility(View.GONE);
        }
        if (list.size() > 1) {
            holder.mSecondLL.setVisibility(View.VISIBLE);
            RichtxtMessageBean.RichtxtItem item = list.get(1);
            setInfoItemListener(item.getLinkUrl(), holder.mSecondLL);
            setLongClick(messageBean, holder.mSecondLL);
            holder.mSecondTitleTv.setText(item.getTitle());
            Picasso.with(mActivity)
                    .load(item.getPicUrl())
                    .placeholder(R.drawable.default_img)
                    .into(holder.mSecondPicImg);
        } else {
            holder.mSecondLL.setVisibility(View.GONE);
        }
        if (list.size() > 2) {
            holder.mThreeLL.setVisibility(View.VISIBLE);
            RichtxtMessageBean.RichtxtItem item = list.get(2);
            setInfoItemListener(item.getLinkUrl(), holder.mThreeLL);
            setLongClick(messageBean, holder.mThreeLL);
            holder.mThreeTitleTv.setText(item.getTitle());
            Picasso.with(mActivity)
                    .load(item.getPicUrl())
                    .placeholder(R.drawable.default_img)
                    .into(holder.mThreePicImg);
        } else {
            holder.mThreeLL.setVisibility(View.GONE);
        }
        if (list.size() > 3) {
            holder.mFourLL.setVisibility(View.VISIBLE);
            RichtxtMessageBean.RichtxtItem item = list.get(3);
            setInfoItemListener(item.getLinkUrl(), holder.mFourLL);
            setLongClick(messageBean, holder.mFourLL);
            holder.mFourTitleTv.setText(item.getTitle());
            Picasso.with(mActivity)
                    .load(item.getPicUrl())
                    .placeholder(R.drawable.default_img)
                    .into(holder.mFourPicImg);
        } else {
            holder.mFourLL.setVisibility(View.GONE);
        }
    }

    private void handleTemplatetxtMessage(MessageBean messageBean, ViewHolder holder) {
        final TemplateMessageBean templateMessageBean = (TemplateMessageBean) messageBean;
        // Only the first template item is used, and an empty list throws here.
        TemplateMessageBean.TemplateItem item = templateMessageBean.getList().get(0);
        holder.mTitleTv.setText(item.getTitle());
        // Html.fromHtml calls this getter for each img tag in the description, passing the tag's
        // src value.
        holder.mDescriptionTv.setText(Html.fromHtml(item.getDescription(), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // A cached bitmap is returned at once, wrapped in a drawable and bounded to its
                // intrinsic size so the TextView can lay it out.
                Bitmap bitmap = ImageCacheUtils.get(source);
                if (bitmap != null) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                } else {
                    final String imgSource = source;
                    // The image is fetched off the UI thread; once cached, the rows are rebound
                    // and the cached image is used.
                    ThreadManager.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            Drawable d = null;
                            InputStream is = null;
                            try {
                                // A source that is not a valid URL throws here; the catch below
                                // swallows it, so that source never gets an image.
                                URL url = new URL(imgSource);
                                String protocol = url.getProtocol();
                                // Only http and https sources are fetched. Any other scheme ends
                                // the task with nothing cached and no rebind.
                                if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
                                    return;
                                }
                                is = (InputStream) url.getContent();
                                d = Drawable.createFromStream(is, "src");
                                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                                if (d != null) {
                                    // The bitmap is cached under the raw src string, which is the
                                    // key the getter reads on the next bind.
                                    ImageCacheUtils.put(imgSource, ((BitmapDrawable) d).getBitmap());
                                }
                            } catch (Throwable e) {
                                return;
                            } finally {
                                // The stream is closed whether the fetch succeeded or failed.
                                if (is != null) {
                                    try {
                                        is.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Only a successful decode triggers the rebind. A failure leaves the
                            // row without that image until a later bind tries again.
                            if (d != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    });
                    // Returning null lets fromHtml finish now without the image. Each bind that
                    // misses the cache submits its own fetch.
                    return null;
                }

            }
        }, null));
        setInfoItemListener(item.getLinkUrl(), holder.mTemplateLL);
        setLongClick(messageBean, holder.mTemplateLL);
    }

    private void downVoice(final VoiceMessageBean voiceMessageBean, final ViewHolder holder) {
        // The status and views switch to in-progress before the request, so a row that rebinds
        // meanwhile shows a spinner. IMService.downFile receives the URL, the secret and the .amr
        // suffix, and on success the callback's argument is stored as the local path.
        voiceMessageBean.setStatus(MessageBean.Status.inprogress);
        holder.mMessageStatusImg.setVisibility(View.GONE);
        holder.mMessagePb.setVisibility(View.VISIBLE);
        IMService.getInstance().downFile(voiceMessageBean.getUrl(), voiceMessageBean.getSecret(), ".amr", new ICallBack() {
            @Override
            public void onSuccess(Object arg) {
                voiceMessageBean.setLocalPath((String) arg);
                voiceMessageBean.setStatus(MessageBean.Status.success);
                holder.mMessagePb.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                voiceMessageBean.setStatus(MessageBean.Status.fail);
                holder.mMessagePb.setVisibility(View.GONE);
                holder.mMessageStatusImg.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches the thumbnail rather than the original, using the thumbnail secret and a .png
     * suffix. On success, the file at the returned path is decoded, set on the captured holder and
     * cached under getPathIndexStr of the thumbnail URL, the key handleImgMessage checks first.
     * The status then becomes success, and the bar currently mapped for this id is hidden while
     * its map entry is kept.
     */
    private void downPic(final ImageMessageBean imageMessageBean, final ViewHolder holder) {
        imageMessageBean.setStatus(MessageBean.Status.inprogress);
        holder.mMessageStatusImg.setVisibility(View.GONE);
        holder.mMessagePb.setVisibility(View.VISIBLE);
        IMService.getInstance().downFile(imageMessageBean.getThumbnailPicUrl(), imageMessageBean.getThumbSecret(), ".png", new ICallBack() {
            @Override
            public void onSuccess(Object arg) {
                Bitmap bitmap = BitmapFactory.decodeFile((String) arg);
                if (bitmap != null) {
                    holder.mPicImg.setImageDrawable(RoundImageDrawable.Build(bitmap).setAngle(8));
                    //缓存图片
                    ImageCacheUtils.put(ImageUtils.getPathIndexStr(imageMessageBean.getThumbnailPicUrl()), bitmap);
                }
                imageMessageBean.setStatus(MessageBean.Status.success);
                map.get(imageMessageBean.getMsgId()).setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                imageMessageBean.setStatus(MessageBean.Status.fail);
                holder.mMessagePb.setVisibility(View.GONE);
                holder.mMessageStatusImg.setVisibility(View.VISIBLE);
            }
        });
    }

    private void downFile(final FileMessageBean fileMessageBean, final ViewHolder holder) {
        // With a local copy, the file is opened through FileUtils.openFile. Without one, isDowning
        // ensures that repeated taps or rebinds start only one download. Both callbacks clear the
        // flag, so a failed download can be retried.
        String localPath = fileMessageBean.getLocalPath();
        if (TextUtils.isEmpty(localPath)) {
            if (!fileMessageBean.isDowning()) {
                fileMessageBean.setIsDowning(true);
                ToastUtils.Toast(mActivity, "正在下载中");
                fileMessageBean.setStatus(MessageBean.Status.inprogress);
                holder.mMessageStatusImg.setVisibility(View.GONE);
                holder.mMessagePb.setVisibility(View.VISIBLE);
                String fileName = fileMessageBean.getFileName();
                // The suffix is the text after the last dot, so report.pdf gives .pdf. With no
                // dot, lastIndexOf returns -1, substring(0) takes the whole name, and README gives
                // .README.
                String fileType = "." + fileName.substring(fileName.lastIndexOf(".") + 1);
                IMService.getInstance().downFile(fileMessageBean.getUrl(), fileMessageBean.getSecret(), fileType, new ICallBack() {
                    @Override
                    public void onSuccess(Object arg) {
                        // The callback argument is taken as the downloaded file's path, so the
                        // next tap opens the file instead of downloading it again.
                        fileMessageBean.setLocalPath((String) arg);
                        fileMessageBean.setStatus(MessageBean.Status.success);
                        map.get(fileMessageBean.getMsgId()).setVisibility(View.GONE);
                        map.remove(fileMessageBean.getMsgId());
                        ToastUtils.Toast(mActivity, "下载完成");
                        fileMessageBean.setIsDowning(false);
                    }

                    @Override
                    public void onError(String error) {
                        fileMessageBean.setStatus(MessageBean.Status.fail);
                        holder.mMessagePb.setVisibility(View.GONE);
                        holder.mMessageStatusImg.setVisibility(View.VISIBLE);
                        ToastUtils.Toast(mActivity, "下载失败");
                        fileMessageBean.setIsDowning(false);
                    }
                });
            }
        } else {
            FileUtils.openFile(new File(localPath), mActivity);
        }
    }

    private void downVideo(final VideoMessageBean videoMessageBean, final ViewHolder holder) {
        String localPath = videoMessageBean.getLocalPath();
        if (TextUtils.isEmpty(localPath)) {
            if (!videoMessageBean.isDowning()) {
                videoMessageBean.setIsDowning(true);
                ToastUtils.Toast(mActivity, "正在下载中");
                videoMessageBean.setStatus(MessageBean.Status.inprogress);
                holder.mMessageStatusImg.setVisibility(View.GONE);
                holder.mMessagePb.setVisibility(View.VISIBLE);
                // This uses the .mp4 suffix and otherwise follows the same isDowning guard and
                // status flow as downFile.
                IMService.getInstance().downFile(videoMessageBean.getUrl(), videoMessageBean.getSecret(), ".mp4", new ICallBack() {
                    @Override
                    public void onSuccess(Object arg) {
                        videoMessageBean.setLocalPath((String) arg);
                        videoMessageBean.setStatus(MessageBean.Status.success);
                        map.get(videoMessageBean.getMsgId()).setVisibility(View.GONE);
                        map.remove(videoMessageBean.getMsgId());
                        ToastUtils.Toast(mActivity, "下载完成");
                        videoMessageBean.setIsDowning(false);
                        // After the download, a thumbnail file is made from the video and its
                        // decoded bitmap is cached under the video URL. That is the key
                        // handleVideoMessage reads for sent videos that lack a thumbnail path.
                        File file = ImageUtils.createVideoThumbailFile((String) arg);
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        ImageCacheUtils.put(videoMessageBean.getUrl(), bitmap);
                        holder.mVideoImg.setImageBitmap(ImageCacheUtils.get(videoMessageBean.getUrl()));
                    }

                    @Override
                    public void onError(String error) {
                        videoMessageBean.setStatus(MessageBean.Status.fail);
                        map.get(videoMessageBean.getMsgId()).setVisibility(View.GONE);
                        holder.mMessageStatusImg.setVisibility(View.VISIBLE);
                        ToastUtils.Toast(mActivity, "下载失败");
                        videoMessageBean.setIsDowning(false);
                    }
                });
            }
        } else {
            FileUtils.openFile(new File(localPath), mActivity);
        }
    }

    /**
     * Stores the given list itself, without copying it or redrawing. Callers must call
     * notifyDataSetChanged afterwards, and later changes they make to the list appear on the next
     * redraw.
     */
    public void setList(List<MessageBean> list) {
        this.mList = list;
    }

    /**
     * Removes the stored message by id through IMService. Both delete actions drop it from mList
     * and redraw first.
     */
    private void deleteSingleMessage(MessageBean messageBean) {
        IMService.getInstance().deleteLocalSingleMessage(messageBean.getMsgId());
    }

    /**
     * Attached to each row's fail icon. Confirming either retries a download for received media,
     * or resets a sent message to create and rebinds it, which makes its handler send it again.
     * For example, a failed sent text becomes create, and the next handleTextMessage sets it
     * inprogress and calls sendMessage.
     */
    private void setFailListener(final MessageBean messageBean, final ViewHolder view) {
        view.mMessageStatusImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt asks whether to receive again for received messages and whether to
                // resend for sent ones.
                String title = "";
                if (messageBean.getDirect() == MessageBean.Direct.receive) {
                    title = "是否重新接收";
                } else if (messageBean.getDirect() == MessageBean.Direct.send) {
                    title = "是否重发";
                }
                View aleryView = LayoutInflater.from(mActivity).inflate(R.layout.are_you_sure, null);
                // The dialog cannot be closed with back or by tapping outside it, so only its two
                // buttons dismiss it.
                final Dialog dialog = new AlertDialog.Builder(mActivity).create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // show() comes before setContentView because the AlertDialog builds its own
                // content when it is first shown; setting the custom view afterwards replaces that
                // content.
                dialog.show();
                dialog.setContentView(aleryView);
                ((TextView) aleryView.findViewById(R.id.tv_title)).setText(title);
                ((Button) aleryView.findViewById(R.id.btn_sure)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Received messages of other types, such as text or location, have no
                        // retry path here, so confirming only closes the dialog.
                        if (messageBean.getDirect() == MessageBean.Direct.receive) {//接收
                            if (messageBean.getType() == MessageBean.Type.video) {//视频
                                downVideo((VideoMessageBean) messageBean, view);
                            } else if (messageBean.getType() == MessageBean.Type.file) {//文件
                                downFile((FileMessageBean) messageBean, view);
                            } else if (messageBean.getType() == MessageBean.Type.image) {//图片
                                downPic((ImageMessageBean) messageBean, view);
                            } else if (messageBean.getType() == MessageBean.Type.voice) {//语音
                                downVoice((VoiceMessageBean) messageBean, view);
                            }
                        } else if (messageBean.getDirect() == MessageBean.Direct.send) {//发送
                            // notifyDataSetChanged rebinds every visible row, and the handler for
                            // the resent message sees create and sends it.
                            messageBean.setStatus(MessageBean.Status.create);
                            notifyDataSetChanged();
                        }
                        dialog.dismiss();
                    }
                });
                ((Button) aleryView.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * Each tap starts WebViewActivity with the link in the linkUrl extra. The link is captured at
     * bind time, so a rebind replaces the listener with the new message's link.
     */
    private void setInfoItemListener(final String linkUrl, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("linkUrl", linkUrl);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Returning true consumes the long click, so the view's click listener does not also fire on
     * release. The only option removes the message from mList, redraws the list and deletes the
     * stored copy.
     */
    private void setLongClick(final MessageBean messageBean, View view) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setItems(new CharSequence[]{"删除"},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        mList.remove(messageBean);
                                        notifyDataSetChanged();
                                        deleteSingleMessage(messageBean);
                                        break;
                                }
                            }
                        });
                builder.create().show();
                return true;
            }
        });
    }

    /**
     * getView fills these fields per layout, and any field a layout lacks stays null. Each handler
     * reads only the fields that its message type's layout sets. The adapter reads the private
     * fields directly, which Java allows for nested classes.
     */
    public final class ViewHolder {
        public ImageView mHeadImg;
        public TextView mNameTv;
        public TextView mTimeTv;
        /**
         * Handlers register this bar in the adapter's map under the message id, so callbacks can
         * reach it.
         */
        public ProgressBar mMessagePb;
        public ImageView mMessageStatusImg;

        /**
         * 文本消息相关
         */
        public TextView mMessageTv;

        /**
         * 图片消息相关
         */
        public ImageView mPicImg;

        /**
         * 语音消息相关
         */
        public ImageView mVoiceImg;
        public TextView mTimeLengthTv;

        /**
         * 地址消息相关
         */
        public TextView mAdressTv;

        /**
         * 文件消息相关
         */
        public RelativeLayout mFileRela;
        public TextView mFileNameTv;
        public TextView mFileSizeTv;

        /**
         * 视频消息相关
         */
        public FrameLayout mVideoFrame;
        public ImageView mVideoImg;
        public TextView mVideoSizeTv;

        /**
         * 通知消息相关
         */
        private TextView mNotifyTv;

        /**
         * 图文消息相关
         */
        private RelativeLayout mFirstRela;
        private LinearLayout mSecondLL;
        private LinearLayout mThreeLL;
        private LinearLayout mFourLL;
        private TextView mFirstTitleTv;
        private ImageView mFirstPicImg;
        private TextView mSecondTitleTv;
        private ImageView mSecondPicImg;
        private TextView mThreeTitleTv;
        private ImageView mThreePicImg;
        private TextView mFourTitleTv;
        private ImageView mFourPicImg;

        /**
         * 单条图文消息
         */
        private LinearLayout mSingleRichtxtLL;
        /**
         * The single rich-text and template layouts share these two views, and both bind them from
         * tv_title and tv_description.
         */
        private TextView mTitleTv;
        private TextView mDateTv;
        private TextView mDescriptionTv;

        /**
         * 模板消息布局
         */
        private LinearLayout mTemplateLL;
    }

    /**
     * The values run from 0 to 19 without gaps because ListView uses them as indexes into recycle
     * pools sized by getViewTypeCount. Adding a type means raising ITEMCOUNT as well.
     */
    public interface IMsgViewType {
        int TXT_RECEIVE_MSG = 0;
        int TXT_SEND_MSG = 1;
        int IMG_RECEIVE_MSG = 2;
        int IMG_SEND_MSG = 3;
        int VOICE_RECEIVE_MSG = 4;
        int VOICE_SEND_MSG = 5;
        int LOCATION_RECEIVE_MSG = 6;
        int LOCATION_SEND_MSG = 7;
        int FILE_RECEIVE_MSG = 8;
        int FILE_SEND_MSG = 9;
        int VIDEO_RECEIVE_MSG = 10;
        int VIDEO_SEND_MSG = 11;
        int RICHTXT_RECEIVE_MSG = 12;
        int TEMPLATETXT_RECEIVE_MSG = 13;
        int SINGLE_RICHTXT_RECEIVE_MSG = 14;
        int VIDEO_CHAT_RECEIVE_MSG = 15;
        int VIDEO_CHAT_SEND_MSG = 16;
        int VOICE_CHAT_RECEIVE_MSG = 17;
        int VOICE_CHAT_SEND_MSG = 18;

        int NOTIGY_MSG = 19;
    }

}
