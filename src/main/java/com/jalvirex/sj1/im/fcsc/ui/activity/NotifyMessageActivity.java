/*
 * Lists up to fifty locally stored push-channel messages for one conversation target, marks them
 * read on first load when the extras ask for it, and turns a tapped item into a JSON action sent
 * by local broadcast. onCreate and onNewIntent both read the extras, set the title and adapter,
 * then load messages, so a reused instance switches to the new target. loadMessages refills the
 * shared mList that NotifyAdapter renders. The title, content, link and read state of each row are
 * chosen by the message's concrete bean type. onResume clears the system notifications for the
 * current target.
 */
package com.jalvirex.sj1.im.fcsc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.bean.message.RichtxtMessageBean;
import com.jalvirex.android.im_framework.bean.message.SmsMessageBean;
import com.jalvirex.android.im_framework.bean.message.TemplateMessageBean;
import com.jalvirex.android.im_framework.bean.message.TextMessageBean;
import com.jalvirex.android.im_framework.db.ConversationTable;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.sj1.im.fcsc.R;
import com.jalvirex.sj1.im.fcsc.ui.base.ActionBarHelper;
import com.jalvirex.sj1.im.fcsc.ui.base.BaseActionBarActivity;
import com.jalvirex.sj1.im.fcsc.utils.ATimeUtils;
import com.jalvirex.sj1.push.support.provider.TKMessageManager;
import com.jalvirex.sj1.push.support.provider.TKNotifier;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * 消息通知（push 渠道的消息）
 * extras：msgTargetId、msgTargetName、isNeedReport（有未读时为 true，进入后标为已读）
 * 点击一条通知，以本地广播 com.jalvirex.android.message_item_click.action（extra "action"）交给宿主打开其链接。
 */
public class NotifyMessageActivity extends BaseActionBarActivity {

    private static final String TAG = NotifyMessageActivity.class.getSimpleName();

    public static final String MESSAGE_ITEM_CLICK_ACTION = "com.jalvirex.android.message_item_click.action";

    /**
     * Channel filter passed to the local message query; only messages stored under this channel
     * are listed.
     */
    private static final String[] PUSH_CHANNEL = new String[]{"push"};

    /**
     * Only one page of this size, at offset 0, is ever requested.
     */
    private static final int PAGE_SIZE = 50;

    private ListView mNotifyLv;
    private TextView mEmptyTv;
    private NotifyAdapter mAdapter;
    /**
     * Shared by NotifyAdapter and the item click listener. It is cleared and refilled in place
     * rather than replaced, so both always see the same list.
     */
    private List<MessageBean> mList = new ArrayList<MessageBean>();

    private String msgTargetId;
    private String msgTargetName;
    /**
     * Comes from the extras. loadMessages resets it after marking, so another load for the same
     * intent does not mark again.
     */
    private boolean isNeedReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_message);
        initData();
        findViews();
        initViews();
        setListeners();
        loadMessages();
    }

    @Override
    protected void onInitActionBar(ActionBarHelper actionBarHelper) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initData read the new extras instead of those from the first launch.
        setIntent(intent);
        initData();
        initViews();
        loadMessages();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        msgTargetId = intent.getStringExtra("msgTargetId");
        msgTargetName = intent.getStringExtra("msgTargetName");
        isNeedReport = intent.getBooleanExtra("isNeedReport", false);
    }

    @Override
    protected void findViews() {
        mNotifyLv = (ListView) findViewById(R.id.lv_notify_message);
        mEmptyTv = (TextView) findViewById(R.id.tv_notify_empty);
    }

    @Override
    protected void initViews() {
        String title = msgTargetName;
        // A name is looked up by target id only when no name extra arrived. If both are empty, the
        // default title is used.
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(msgTargetId)) {
            title = IMService.getInstance().getName(msgTargetId);
        }
        getActionBarHelper().setTitleMsg(TextUtils.isEmpty(title) ? "消息通知" : title);
        // The adapter is created once, so repeated initViews calls from onNewIntent keep the
        // adapter already bound to the list.
        if (mAdapter == null) {
            mAdapter = new NotifyAdapter();
            mNotifyLv.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setListeners() {
        mNotifyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageClick(mList.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs each time the screen comes to the front, so notifications for this target that
            // arrived meanwhile are cleared too. Failures are only logged.
            TKNotifier.getInstance(getApplicationContext()).clear(msgTargetId);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * 读取该会话的本地通知消息（push 渠道）
     */
    private void loadMessages() {
        // A failed query leaves result null, which is treated as an empty list so the empty view
        // shows.
        List<MessageBean> result = null;
        try {
            result = TKMessageManager.getInstance(IMService.getInstance()).getLocalMessageByChannel(msgTargetId, PAGE_SIZE, 0, PUSH_CHANNEL);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        mList.clear();
        if (result != null) {
            mList.addAll(result);
        }
        mAdapter.notifyDataSetChanged();
        mEmptyTv.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        if (!mList.isEmpty()) {
            // Selects the last index, for example position 49 with fifty messages, so the end of
            // the list is in view.
            mNotifyLv.setSelection(mList.size() - 1);
        }
        if (isNeedReport) {
            markAllRead();
            isNeedReport = false;
        }
    }

    /**
     * 标为已读：短信类通知写入已读状态，会话未读数清零
     */
    private void markAllRead() {
        TKMessageManager messageManager = TKMessageManager.getInstance(IMService.getInstance());
        for (MessageBean messageBean : mList) {
            // Only SMS beans get a persisted read state here. Entries already flagged isReaded are
            // skipped, so the database is written once per unread SMS.
            if (messageBean instanceof SmsMessageBean && !isReaded(messageBean)) {
                messageManager.addSmsMessageStateToDb(messageBean, true);
            }
        }
        if (!TextUtils.isEmpty(msgTargetId)) {
            try {
                // Finds the single conversation row for this target under the current login user.
                // The row is saved only when its count is nonzero, which avoids a needless write.
                ConversationTable conversationTable = new Select().from(ConversationTable.class)
                        .where("conversationTargetId=? and loginUser=?", msgTargetId, IMService.getInstance().getLoginUser())
                        .executeSingle();
                if (conversationTable != null && conversationTable.unReadNum != 0) {
                    conversationTable.unReadNum = 0;
                    conversationTable.save();
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e.toString());
            }
        }
    }

    /**
     * Read state lives in the bean's extension attributes. A missing map, a missing key or any
     * value other than Boolean.TRUE counts as unread.
     */
    private boolean isReaded(MessageBean messageBean) {
        Hashtable<String, Object> ext = messageBean.getExtAttrs();
        return ext != null && Boolean.TRUE.equals(ext.get("isReaded"));
    }

    /**
     * 点击通知：生成点击信息（actionType、targetId、sdkurl、actionValue、actionExt）交给宿主
     */
    private void onMessageClick(MessageBean messageBean) {
        if (messageBean instanceof SmsMessageBean && !isReaded(messageBean)) {
            TKMessageManager.getInstance(IMService.getInstance()).addSmsMessageStateToDb(messageBean, true);
            // Besides the database write, the in-memory flag is set so that the redraw hides the
            // unread marker without reloading the list.
            messageBean.getExtAttrs().put("isReaded", true);
            mAdapter.notifyDataSetChanged();
        }
        JSONObject action = new JSONObject();
        try {
            // An empty ext string gives an empty object, so every opt lookup below returns its
            // default: an empty string or null.
            JSONObject ext = TextUtils.isEmpty(messageBean.getExt()) ? new JSONObject() : new JSONObject(messageBean.getExt());
            String stateActionValue = ext.optString("stateActionValue");
            JSONObject actionExt = ext.optJSONObject("stateActionExt");
            // When there is no stateActionExt object but stateActionValue holds JSON text, that
            // text is parsed instead. For example, the value {"page":1} yields actionExt
            // {"page":1}, while a plain word leaves actionExt null and it is not added.
            if (actionExt == null && stateActionValue.startsWith("{")) {
                actionExt = new JSONObject(stateActionValue);
            }
            action.put("actionType", ext.optString("stateActionType"));
            action.put("targetId", messageBean.getMsgTargetId());
            action.put("sdkurl", getLinkUrl(messageBean));
            action.put("actionValue", stateActionValue);
            if (actionExt != null) {
                action.put("actionExt", actionExt);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, e.toString());
        }
        // Receivers of this local broadcast get the action as a JSON string in the extra named
        // "action".
        Intent intent = new Intent(MESSAGE_ITEM_CLICK_ACTION);
        intent.putExtra("action", action.toString());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 消息正文中的链接（图文、模板、短信）
     */
    private String getLinkUrl(MessageBean messageBean) {
        // Rich text and template messages use the link of their first item, and SMS uses its own
        // url. Any other type, an empty item list or a null link yields an empty string, so sdkurl
        // is never null.
        String linkUrl = "";
        if (messageBean instanceof RichtxtMessageBean) {
            ArrayList<RichtxtMessageBean.RichtxtItem> items = ((RichtxtMessageBean) messageBean).getList();
            if (items != null && items.size() > 0) {
                linkUrl = items.get(0).getLinkUrl();
            }
        } else if (messageBean instanceof TemplateMessageBean) {
            List items = ((TemplateMessageBean) messageBean).getList();
            if (items != null && items.size() > 0) {
                linkUrl = ((TemplateMessageBean.TemplateItem) items.get(0)).getLinkUrl();
            }
        } else if (messageBean instanceof SmsMessageBean) {
            linkUrl = ((SmsMessageBean) messageBean).getUrl();
        }
        return linkUrl == null ? "" : linkUrl;
    }

    /**
     * The row title is chosen by bean type, checked in this order. Unmatched types fall back to
     * the stored conversation text.
     */
    private CharSequence getTitle(MessageBean messageBean) {
        if (messageBean instanceof SmsMessageBean) {
            return ((SmsMessageBean) messageBean).getTitle();
        } else if (messageBean instanceof RichtxtMessageBean) {
            ArrayList<RichtxtMessageBean.RichtxtItem> items = ((RichtxtMessageBean) messageBean).getList();
            return items != null && items.size() > 0 ? items.get(0).getTitle() : "";
        } else if (messageBean instanceof TemplateMessageBean) {
            List items = ((TemplateMessageBean) messageBean).getList();
            return items != null && items.size() > 0 ? ((TemplateMessageBean.TemplateItem) items.get(0)).getTitle() : "";
        } else if (messageBean instanceof TextMessageBean) {
            return ((TextMessageBean) messageBean).getMsg();
        }
        return messageBean.getStoreConversationMsg();
    }

    /**
     * Only template descriptions are parsed as HTML. Text messages and other unmatched types
     * return an empty string, which hides the content view in getView.
     */
    private CharSequence getContent(MessageBean messageBean) {
        if (messageBean instanceof RichtxtMessageBean) {
            ArrayList<RichtxtMessageBean.RichtxtItem> items = ((RichtxtMessageBean) messageBean).getList();
            return items != null && items.size() > 0 ? items.get(0).getDescription() : "";
        } else if (messageBean instanceof TemplateMessageBean) {
            List items = ((TemplateMessageBean) messageBean).getList();
            String description = items != null && items.size() > 0 ? ((TemplateMessageBean.TemplateItem) items.get(0)).getDescription() : "";
            return Html.fromHtml(description == null ? "" : description);
        } else if (messageBean instanceof SmsMessageBean) {
            return ((SmsMessageBean) messageBean).getDescription();
        }
        return "";
    }

    /**
     * Renders mList directly, so each change to the list is followed by notifyDataSetChanged. Item
     * ids are simply positions.
     */
    private class NotifyAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered. Child views are found by id
            // on every bind because no holder is cached.
            if (convertView == null) {
                convertView = LayoutInflater.from(NotifyMessageActivity.this).inflate(R.layout.item_notify_message, parent, false);
            }
            MessageBean messageBean = mList.get(position);
            TextView timeTv = (TextView) convertView.findViewById(R.id.tv_notify_time);
            TextView titleTv = (TextView) convertView.findViewById(R.id.tv_notify_title);
            TextView contentTv = (TextView) convertView.findViewById(R.id.tv_notify_content);
            View unreadView = convertView.findViewById(R.id.tv_notify_unread);
            // getTime is treated as milliseconds when wrapped in a Date for formatting.
            timeTv.setText(ATimeUtils.getTimestampString(new Date(messageBean.getTime())));
            titleTv.setText(getTitle(messageBean));
            CharSequence content = getContent(messageBean);
            contentTv.setText(content);
            contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            // The unread marker appears only for SMS messages not yet flagged read, the same test
            // that markAllRead and onMessageClick use.
            unreadView.setVisibility(messageBean instanceof SmsMessageBean && !isReaded(messageBean) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
