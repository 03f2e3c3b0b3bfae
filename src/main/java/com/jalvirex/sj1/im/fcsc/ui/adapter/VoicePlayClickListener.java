/*
 * Plays a voice message's local file when its bubble is clicked, and animates the bubble's icon
 * while it plays. Playback state is static and shared by every instance: isPlaying,
 * currentPlayListener and the single MediaPlayer, together with the host ChatRoomActivity's
 * playMsgId. Because of this, a click on any bubble first stops whatever is playing. A click on
 * the bubble that is already playing only stops it. Otherwise playVoice prepares and starts a new
 * player. stopPlayVoice runs on the next click or when playback completes; it releases the player,
 * resets the shared state and refreshes the adapter.
 */
package com.jalvirex.sj1.im.fcsc.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.bean.message.VoiceMessageBean;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.android.im_framework.utils.ToastUtils;
import com.jalvirex.sj1.im.fcsc.R;
import com.jalvirex.sj1.im.fcsc.ui.activity.ChatRoomActivity;

import java.io.File;

/**
 * 点击语音消息：播放本地语音并显示播放动画，再次点击正在播放的语音则停止。
 * 同一时刻只播放一条语音，正在播放的消息 id 记在 ChatRoomActivity.playMsgId。
 */
public class VoicePlayClickListener implements View.OnClickListener {

    private static final String TAG = VoicePlayClickListener.class.getSimpleName();

    /**
     * Becomes true only after a player has been prepared and started, and stopPlayVoice clears it.
     */
    public static boolean isPlaying = false;
    /**
     * 当前正在播放的监听器
     */
    public static VoicePlayClickListener currentPlayListener = null;

    /**
     * One player is shared by all instances; it is released and set to null in stopPlayVoice or
     * when preparation throws.
     */
    private static MediaPlayer mediaPlayer = null;

    private VoiceMessageBean message;
    private ImageView voiceIconView;
    private BaseAdapter adapter;
    private Activity activity;
    private AnimationDrawable voiceAnimation;

    public VoicePlayClickListener(MessageBean message, ImageView voiceIconView, BaseAdapter adapter, Activity activity) {
        // Every message passed in must be a VoiceMessageBean, or this cast throws
        // ClassCastException; the activity must likewise be a ChatRoomActivity for the later
        // casts.
        this.message = (VoiceMessageBean) message;
        this.voiceIconView = voiceIconView;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            // playMsgId is read before stopPlayVoice runs, because stopPlayVoice sets it to null.
            String playMsgId = ((ChatRoomActivity) activity).playMsgId;
            if (currentPlayListener != null) {
                currentPlayListener.stopPlayVoice();
            }
            // 点击的是正在播放的语音：只停止
            if (message.getMsgId() != null && message.getMsgId().equals(playMsgId)) {
                return;
            }
        }
        String localPath = message.getLocalPath();
        // If the path is empty or the file is not on disk yet, the method shows a toast and
        // returns, leaving all playback state unchanged.
        if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
            ToastUtils.Toast(activity, "语音正在下载，请稍后");
            return;
        }
        playVoice(localPath);
    }

    /**
     * playMsgId is recorded before the player is prepared, and the catch block clears it again if
     * setDataSource, prepare or start throws.
     */
    private void playVoice(String filePath) {
        ((ChatRoomActivity) activity).playMsgId = message.getMsgId();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // When playback ends on its own, the same teardown runs as for a manual stop.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice();
                }
            });
            // The shared flags are set only after prepare has succeeded, so a failed prepare
            // leaves isPlaying false and currentPlayListener unchanged.
            isPlaying = true;
            currentPlayListener = this;
            mediaPlayer.start();
            showAnimation();
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            ((ChatRoomActivity) activity).playMsgId = null;
            ToastUtils.Toast(activity, "语音播放失败");
        }
    }

    /**
     * The drawable chosen for the message direction must be an AnimationDrawable, or the cast
     * throws. Because this runs inside playVoice's try block, that exception is caught there.
     */
    private void showAnimation() {
        // 语音图标本身是帧动画，未播放时停在第一帧
        if (message.getDirect() == MessageBean.Direct.receive) {
            voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);
        } else {
            voiceIconView.setImageResource(R.drawable.chatto_voice_playing);
        }
        voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();
    }

    public void stopPlayVoice() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        // Setting the resource again gives the icon a fresh drawable, which rests on its first
        // frame.
        if (message.getDirect() == MessageBean.Direct.receive) {
            voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);
        } else {
            voiceIconView.setImageResource(R.drawable.chatto_voice_playing);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        currentPlayListener = null;
        ((ChatRoomActivity) activity).playMsgId = null;
        // All rows are redrawn, so each one sees the cleared playMsgId.
        adapter.notifyDataSetChanged();
    }
}
