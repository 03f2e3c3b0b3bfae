/*
 * Shows one conversation and sends text in it. onCreate reads the target and chat type from the
 * intent, registers a local receiver for new messages and loads the newest page from
 * RoamMessageManager; pulling down loads the page before the oldest message shown. mList is shared
 * with the adapter, and adding one message or an older page skips messages already present. While
 * resumed, the static sResumedTargetId marks this target so IMReceiver skips notifications, and
 * resuming or a matching incoming message sets the local unread count to zero.
 */
package com.jalvirex.sj1.im.fcsc.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.db.ConversationTable;
import com.jalvirex.android.im_framework.interfaces.ICallBack;
import com.jalvirex.android.im_framework.manager.RoamMessageManager;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.android.im_framework.utils.ToastUtils;
import com.jalvirex.sj1.im.fcsc.R;
import com.jalvirex.sj1.im.fcsc.ui.adapter.ChatMessageListAdapter;
import com.jalvirex.sj1.im.fcsc.ui.adapter.VoicePlayClickListener;
import com.jalvirex.sj1.im.fcsc.ui.base.ActionBarHelper;
import com.jalvirex.sj1.im.fcsc.ui.base.BaseActionBarActivity;
import com.jalvirex.sj1.push.support.provider.TKMessageDelivery;
import com.jalvirex.sj1.push.support.provider.TKNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面
 * extras：chatType（1 单聊、2 群聊、3 聊天室、4 公众号、5 系统）、isKefu、msgTargetId、msgTargetName
 * 消息由 ChatMessageListAdapter 显示，文字经 TKMessageDelivery 发送。
 */
public class ChatRoomActivity extends BaseActionBarActivity {

    private static final String TAG = ChatRoomActivity.class.getSimpleName();

    /**
     * Same action string as IMReceiver's new-message action; this receiver is registered with
     * LocalBroadcastManager, so only local broadcasts reach it.
     */
    private static final String ACTION_RECEIVE_MESSAGE = "com.jalvirex.android.im.receivermessage.action";

    /**
     * 每页消息条数
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 在前台显示的聊天对象，收到他的消息时不再弹通知
     */
    private static String sResumedTargetId;

    /**
     * 正在播放的语音消息 id
     */
    public String playMsgId;

    private ListView mMessageLv;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EditText mInputEt;
    private Button mSendBtn;

    private ChatMessageListAdapter mAdapter;
    /**
     * Owned by this activity and handed to the adapter by reference, so every change is followed
     * by notifyDataSetChanged on the UI thread.
     */
    private List<MessageBean> mList = new ArrayList<MessageBean>();

    private String msgTargetId;
    private String msgTargetName;
    private boolean isKefu;
    private MessageBean.ChatType mChatType = MessageBean.ChatType.chat;
    private TKMessageDelivery mMessageDelivery;

    /**
     * Local broadcasts are delivered on the main thread. Only messages for this chat's target are
     * accepted; the rest are left to IMReceiver.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MessageBean messageBean = (MessageBean) intent.getSerializableExtra("message");
            if (messageBean != null && msgTargetId != null && msgTargetId.equals(messageBean.getMsgTargetId())) {
                addMessage(messageBean);
                // A message received while the page is open counts as read at once.
                clearUnreadNum();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        // Order matters. initData sets msgTargetId and mChatType before anything uses them,
        // findViews runs before initViews and setListeners, and the receiver is registered before
        // loading, so messages that arrive during the load are still added.
        initData();
        findViews();
        initViews();
        setListeners();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(ACTION_RECEIVE_MESSAGE));
        loadMessages(null);
    }

    /**
     * Nothing is added to the action bar here; the title is set in initViews.
     */
    @Override
    protected void onInitActionBar(ActionBarHelper actionBarHelper) {
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        msgTargetId = intent.getStringExtra("msgTargetId");
        msgTargetName = intent.getStringExtra("msgTargetName");
        isKefu = intent.getBooleanExtra("isKefu", false);
        // Intent codes map to chat types; a missing extra, 1, or any unknown code means a
        // one-to-one chat.
        switch (intent.getIntExtra("chatType", 1)) {
            case 2:
                mChatType = MessageBean.ChatType.groupChat;
                break;
            case 3:
                mChatType = MessageBean.ChatType.chatRoom;
                break;
            case 4:
                mChatType = MessageBean.ChatType.publicChat;
                break;
            case 5:
                mChatType = MessageBean.ChatType.system;
                break;
            default:
                mChatType = MessageBean.ChatType.chat;
                break;
        }
        // The delivery object is bound to this target, so every send from this page goes to it.
        mMessageDelivery = new TKMessageDelivery(this, msgTargetId);
    }

    @Override
    protected void findViews() {
        mMessageLv = (ListView) findViewById(R.id.lv_chat_message);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_chat_message);
        mInputEt = (EditText) findViewById(R.id.et_chat_input);
        mSendBtn = (Button) findViewById(R.id.btn_chat_send);
    }

    @Override
    protected void initViews() {
        String title = msgTargetName;
        // The title falls back from the intent name to IMService's name for the ID, then to a
        // fixed label for customer-service chats, and otherwise to empty.
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(msgTargetId)) {
            title = IMService.getInstance().getName(msgTargetId);
        }
        if (TextUtils.isEmpty(title)) {
            title = isKefu ? "客服" : "";
        }
        getActionBarHelper().setTitleMsg(title);
        mAdapter = new ChatMessageListAdapter(this);
        // The adapter shares mList itself, so later changes to mList show once
        // notifyDataSetChanged is called.
        mAdapter.setList(mList);
        mMessageLv.setAdapter(mAdapter);
    }

    @Override
    protected void setListeners() {
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        // 下拉加载更早的消息
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The first item is the oldest one shown; with an empty list, a pull reloads the
                // newest page.
                loadMessages(mList.isEmpty() ? null : mList.get(0));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This target is marked as the foreground chat before unread counts and notifications are
        // cleared.
        sResumedTargetId = msgTargetId;
        clearUnreadNum();
        try {
            // Removes notifications already posted for this target; failures are only logged.
            TKNotifier.getInstance(getApplicationContext()).clear(msgTargetId);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared only while it still names this target, so it is never wiped for a different chat
        // that set it.
        if (msgTargetId != null && msgTargetId.equals(sResumedTargetId)) {
            sResumedTargetId = null;
        }
        // Any voice message still playing stops when the page leaves the foreground.
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; after this, no new-message broadcast reaches this
        // page.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * 是否正在前台与 targetId 聊天
     */
    public static boolean isChatting(String targetId) {
        // Null never matches, and no ID matches while no chat page is resumed.
        return targetId != null && targetId.equals(sResumedTargetId);
    }

    /**
     * 加载消息：before 为 null 时加载最新一页，否则加载 before 之前的一页
     */
    private void loadMessages(final MessageBean before) {
        try {
            // The callback may run off the UI thread, so both branches switch to the UI thread
            // before touching the list or the refresh spinner.
            RoamMessageManager.getInstance(IMService.getInstance()).getMessages(msgTargetId, before, PAGE_SIZE, new ICallBack<List<MessageBean>>() {
                @Override
                public void onSuccess(final List<MessageBean> result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                            // before == null tells showMessages whether this was the newest page.
                            showMessages(result, before == null);
                        }
                    });
                }

                @Override
                public void onError(final String errorInfo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                            LogUtils.e(TAG, "加载消息失败 " + errorInfo);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // If the manager throws synchronously, the spinner still stops.
            mSwipeRefreshLayout.setRefreshing(false);
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * latest 为 true 时显示最新一页（替换当前列表），否则把更早的一页加在列表前面
     */
    private void showMessages(List<MessageBean> result, boolean latest) {
        // A null result leaves the list unchanged.
        if (result == null) {
            return;
        }
        if (latest) {
            mList.clear();
            mList.addAll(result);
            mAdapter.notifyDataSetChanged();
            // Scrolls to the newest message at the end.
            mMessageLv.setSelection(mList.size() - 1);
        } else {
            List<MessageBean> older = new ArrayList<MessageBean>();
            for (MessageBean messageBean : result) {
                // contains relies on MessageBean equality, so a page that overlaps what is already
                // shown adds only the missing messages.
                if (!mList.contains(messageBean)) {
                    older.add(messageBean);
                }
            }
            mList.addAll(0, older);
            mAdapter.notifyDataSetChanged();
            // Selecting index older.size() keeps the previous top message in view; with 20 older
            // items, the former first message is now at index 20.
            mMessageLv.setSelection(older.size());
        }
    }

    private void addMessage(MessageBean messageBean) {
        // A message already in the list (by equals) is not added twice, but the list still
        // refreshes and scrolls to the end.
        if (!mList.contains(messageBean)) {
            mList.add(messageBean);
        }
        mAdapter.notifyDataSetChanged();
        mMessageLv.setSelection(mList.size() - 1);
    }

    /**
     * 发送文字消息
     */
    private void sendText() {
        String text = mInputEt.getText().toString();
        // Whitespace-only input is not sent; text that is sent keeps its surrounding spaces.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // The input is cleared before the send result is known.
        mInputEt.setText("");
        mMessageDelivery.sendText(text, mChatType, new ICallBack() {
            @Override
            public void onSuccess(final Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a MessageBean result is shown; any other result type is ignored.
                        if (result instanceof MessageBean) {
                            addMessage((MessageBean) result);
                        }
                    }
                });
            }

            @Override
            public void onError(final String errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.Toast(ChatRoomActivity.this, "发送失败 " + errorInfo);
                        // 发送失败的消息已存入本地（状态为失败），重新读取后显示，可点击重发
                        loadMessages(null);
                    }
                });
            }
        });
    }

    /**
     * 复制消息文字
     */
    public void copy(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "message" is only the clip's label; text is what gets pasted.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("message", text));
        ToastUtils.Toast(this, "已复制");
    }

    /**
     * 打开会话即已读：本地会话未读数清零
     */
    private void clearUnreadNum() {
        try {
            // Looks up the conversation row for this target and the logged-in user; if there is no
            // row, nothing changes.
            ConversationTable conversationTable = new Select().from(ConversationTable.class)
                    .where("conversationTargetId=? and loginUser=?", msgTargetId, IMService.getInstance().getLoginUser())
                    .executeSingle();
            // Saving only when the count is non-zero avoids a write on every resume and every
            // incoming message.
            if (conversationTable != null && conversationTable.unReadNum != 0) {
                conversationTable.unReadNum = 0;
                conversationTable.save();
            }
        } catch (Exception e) {
            // Database errors are logged, and the unread count is left as it was.
            LogUtils.e(TAG, e.toString());
        }
    }
}
