/*
 * Shows the chat conversation list and keeps it current. updateConversationList reads
 * conversations stored on the device through TKConversationManager. In "customer" app mode it pins
 * the custom-service conversation to the front. addTopBean then puts two fixed rows ahead of
 * everything and hands the list to the adapter. A cloud sync through RoamMessageManager runs once
 * per process, and again on pull-to-refresh or reconnection, and each successful sync reloads the
 * local list. The view is built in onViewCreated, the list is loaded in onStart after choosing the
 * login user, and onDestroyView removes the connection listener registered during setup.
 */
package com.jalvirex.sj1.im.fcsc.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.bean.ConversationBean;
import com.jalvirex.android.im_framework.exception.NotIMServiceException;
import com.jalvirex.android.im_framework.exception.NotUserException;
import com.jalvirex.android.im_framework.interfaces.ICallBack;
import com.jalvirex.android.im_framework.manager.RoamMessageManager;
import com.jalvirex.android.im_framework.utils.DensityUtils;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.android.im_framework.utils.MemoryCachUtils;
import com.jalvirex.android.im_framework.utils.NetUtils;
import com.jalvirex.android.im_framework.utils.OthersUtils;
import com.jalvirex.android.im_framework.utils.PreferencesUtils;
import com.jalvirex.android.im_framework.utils.ToastUtils;
import com.jalvirex.sj1.im.fcsc.R;
import com.jalvirex.sj1.im.fcsc.bean.CustomServiceBean;
import com.jalvirex.sj1.im.fcsc.ui.activity.ChatRoomActivity;
import com.jalvirex.sj1.im.fcsc.ui.activity.NotifyMessageActivity;
import com.jalvirex.sj1.im.fcsc.ui.activity.SettingActivity;
import com.jalvirex.sj1.im.fcsc.ui.adapter.ConversationListAdapter;
import com.jalvirex.sj1.push.support.AppConstant;
import com.jalvirex.sj1.push.support.JsonResultCallBack;
import com.jalvirex.sj1.push.support.PostEngine;
import com.jalvirex.sj1.push.support.business.TKSupportManager;
import com.jalvirex.sj1.push.support.provider.TKConversationManager;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;
import com.jalvirex.sj1.push.support.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationListFragment extends Fragment
{
    /**
     * Title states consumed by onStateChanged; any value other than STATE_NOT_CONNECTED or
     * STATE_CONNECTING falls through to the normal title.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_NOT_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;

    private static final String TAG = ConversationListFragment.class.getSimpleName();
    /**
     * Static handle set in onCreateView and cleared in onDestroyView only while it still points at
     * this instance, so getInstance returns null before the first view exists and after teardown.
     */
    private static ConversationListFragment mFragment;

    private View mView;
    /**
     * Host activity captured in onAttach; intents, dialogs, keyboard hiding and runOnUiThread all
     * go through it.
     */
    private Activity mActivity;
    private IMService mIMService;
    // 重连监听, onDestroyView 时移除
    private AbstractConnectionListener mConnectionListener;

    private ConversationListAdapter mConversationListAdapter;
    private RecyclerView mRvConversation;
    private FrameLayout mLlSearch;
    private RelativeLayout mNoConversationLL;
    private TextView mNetAlertTv;
    private RelativeLayout mRlTitleBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTvBack;
    private ImageView mIvDetails;
    private EditText mSearchEt;
    private ImageView mClearImg;

    private TextView mTvTitle;

    /**
     * Last text typed in the search box, reused by refreshConversationList so a refresh keeps the
     * current filter; it stays null until the first text change.
     */
    private String searchKey;
    private boolean sync = false;
    /**
     * Last list given to the adapter, so indices 0 and 1 are the fixed rows from addTopBean;
     * withoutTopBeans depends on that layout.
     */
    private List<ConversationBean> mList = new ArrayList<>();
    private TextView mTvSearchHint;

    /**
     * Custom-service conversation built by getListHeaderInfo; updateConversationList moves it to
     * the front only when the app type is "customer".
     */
    private ConversationBean topConversationBean;
    /**
     * Unread count shown on the second fixed row, read each time addTopBean runs and reset to 0
     * when that row is tapped.
     */
    public static int unreadNum = 0;
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no app key the SDK is re-initialised from the application context before any view
        // work, so later manager calls find it set up.
        String key = TKIMSdkManager.getInstance().getAppKey();
        if(key == null ){
            TKIMSdkManager.getInstance().reInitSupport(getActivity().getApplicationContext());
        }
    }

    /**
     * Posts a request for the user's custom-service entry and turns the first result into a chat
     * conversation stored in topConversationBean.
     */
    private void getListHeaderInfo() {
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("funcNo","110215202");
        map.put("puid",TKSupportManager.getInstance(IMService.getInstance()).getLoginUserPuid());

        PostEngine.postRequestWithCommonParams(map, new JsonResultCallBack<List<CustomServiceBean>>() {
            @Override
            protected void onSuccess(List<CustomServiceBean> result) {

                // Only the first element is used; a null or empty result leaves
                // topConversationBean as it was and triggers no reload.
                if(result!=null && result.size()>0){
                    CustomServiceBean customServiceBean = result.get(0);
                    ConversationBean conversationBean = new ConversationBean();
                    conversationBean.setMsg(getResources().getString(R.string.conversation_custom_service_word));
                    conversationBean.setType(ConversationBean.ConversationType.chat);
                    conversationBean.setChannel(customServiceBean.getChannel());
                    conversationBean.setTopTime(0);
                    conversationBean.setConversationTargetId(customServiceBean.getOfid());
                    conversationBean.setName(customServiceBean.getNickname());
                    // The ext field carries a JSON object with thumbpic and msg; a JSONException
                    // only leaves ext unset and the bean is still kept.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("thumbpic",customServiceBean.getThumbpic());
                        jsonObject.put("msg",customServiceBean.getMsg());
                        conversationBean.setExt(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    topConversationBean = conversationBean;
                    // The check compares object identity, so a freshly built bean never matches
                    // and each successful response reloads the list with an empty filter.
                    if(mList.get(0) != topConversationBean)
                    {
                        updateConversationList("");
                    }

                }



            }

            @Override
            public void onError(Call call, Exception e) {
                LogUtils.e(TAG, e.toString());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // initData runs first so mIMService is set before setListeners registers the connection
        // listener on it.
        initData(savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_conversation_list, container, false);

        mFragment = this;

        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // initViews looks up children of mView, which onCreateView has just inflated, so it has to
        // run here rather than in onCreate.
        initViews();
    }

    public static ConversationListFragment getInstance()
    {
        return mFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d(TAG, "onActivityCreated");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        LogUtils.d(TAG, "onStart");
        // The login user is chosen first so the local conversations loaded next belong to the
        // right account; every return to the foreground reloads the list unfiltered.
        switchLoginUser();
        updateConversationList("");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtils.d(TAG, "onResume");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LogUtils.d(TAG, "onPause");
        // Clearing the text fires afterTextChanged, which schedules an unfiltered reload 500 ms
        // later.
        mSearchEt.getText().clear();
    }

    /**
     * Picks the account from network state and IM login state: offline and not logged in uses the
     * tourist account, online and logged in uses the stored userName, online and not logged in
     * performs a full login with stored credentials, and offline but logged in also uses the
     * stored userName.
     */
    private void switchLoginUser()
    {
        if (!NetUtils.isNetAvailable() && !TKIMSdkManager.getInstance().isIMLogin())
        {
            IMService.getInstance().setLoginUser(PreferencesUtils.getString("of_tourist_account"));
        }
        else if (NetUtils.isNetAvailable() && TKIMSdkManager.getInstance().isIMLogin())
        {
            IMService.getInstance().setLoginUser(PreferencesUtils.getString("userName"));
        }
        else if (NetUtils.isNetAvailable() && !TKIMSdkManager.getInstance().isIMLogin())
        {
            // Login is asynchronous, and only success reloads the list; a failure is just logged,
            // so the list keeps whatever onStart loaded.
            IMService.getInstance().login(PreferencesUtils.getString("userName"), PreferencesUtils.getString("password"), new ICallBack(){
                @Override
                public void onSuccess(Object object) {
                    updateConversationList("");
                }

                @Override
                public void onError(String errorInfo) {
                    LogUtils.e(TAG, "尝试重连失败...");
                }
            });
        }
        else
        {
            IMService.getInstance().setLoginUser(PreferencesUtils.getString("userName"));
        }
    }

    protected void initData(Bundle savedInstanceState)
    {
        mIMService = IMService.getInstance();
    }

    protected void initViews()
    {
        // 初始化控件
        mRlTitleBar = (RelativeLayout) mView.findViewById(R.id.rl_chatroom_titlebar);
        mTvBack = (TextView) mView.findViewById(R.id.tv_back);
        mIvDetails = (ImageView) mView.findViewById(R.id.img_details);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_to);

        mSearchEt = (EditText) mView.findViewById(R.id.et_search);
        mClearImg = (ImageView) mView.findViewById(R.id.img_clear);

        mRvConversation = (RecyclerView) mView.findViewById(R.id.rv_conversation);
        mNoConversationLL = (RelativeLayout) mView.findViewById(R.id.ll_no_conversation);
        mNetAlertTv = (TextView) mView.findViewById(R.id.tv_net_alert);
        mLlSearch = (FrameLayout) mView.findViewById(R.id.ll_conversation_search);
        mTvSearchHint = (TextView) mView.findViewById(R.id.tv_search_text);

        // Colours are applied only when the constant is set; the pressed colour falls back to the
        // normal one, and in that case pressing shows no visual change.
        if (!TextUtils.isEmpty(AppConstant.ACTIONBAR_COLOR)) {
            mRlTitleBar.setBackgroundColor(Color.parseColor(AppConstant.ACTIONBAR_COLOR));

            int normalColor = Color.parseColor(AppConstant.ACTIONBAR_COLOR);
            int pressedColor = Color.parseColor(TextUtils.isEmpty(AppConstant.ACTIONBAR_COLOR_PRESSED)
                    ? AppConstant.ACTIONBAR_COLOR : AppConstant.ACTIONBAR_COLOR_PRESSED);

            // 每个按钮用自己的背景，按下状态不串到另一个按钮
            mTvBack.setBackgroundDrawable(AppUtils.createStateDrawable(normalColor, pressedColor));
            mIvDetails.setBackgroundDrawable(AppUtils.createStateDrawable(normalColor, pressedColor));
        }

        mTvTitle.setText(getResources().getString(R.string.conversation_title));

        mIvDetails.setImageResource(R.mipmap.icon_more);

        // 初始化刷新控件
        initRefreshLayout(mView);

        // 设置Adapter
        mConversationListAdapter = new ConversationListAdapter(mActivity);
        // 设置LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // 设置方向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvConversation.setLayoutManager(linearLayoutManager);
        mRvConversation.setAdapter(mConversationListAdapter);


        // Listeners are attached last because they reference the adapter and the refresh layout
        // created above.
        setListeners();
    }

    private void initRefreshLayout(View view)
    {
        // 初始化成员变量
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_conversation_list);
        // 设置是否可以下拉刷新
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        /** 设置listView下拉时,刷新图标在toolbar下方，默认下拉刷新图标隐藏于toolbar后面*/
        TypedValue typed_value = new TypedValue();
        // resolveAttribute with resolveRefs true fills resourceId, and getDimensionPixelSize turns
        // that resource into pixels for the spinner's end offset.
        getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, typed_value, true);
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typed_value.resourceId));

    }

    protected void setListeners()
    {
        // 返回上一个页面
        mTvBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Drops the cached setting_toggle_list entry before the host activity is finished.
                MemoryCachUtils.removeData("setting_toggle_list");

                getActivity().finish();
            }
        });

        // 点击右侧‘’,跳转到‘设置页面’
        mIvDetails.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mActivity.startActivity(new Intent(mActivity, SettingActivity.class));
            }
        });

        // 点击网络连接提示,跳转至查看网络页面
        mNetAlertTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {

                    // The ActivityNotFoundException catch has to come before the general Exception
                    // catch because it is a subclass; together they keep a failed launch from
                    // crashing the tap.
                    NetUtils.openSettingNetActivity(mActivity);
                }
                catch (ActivityNotFoundException e)
                {
                    LogUtils.e(TAG, "没有对应的Activity");
                }
                catch (Exception e)
                {
                    LogUtils.e(TAG, e.toString());
                }
            }
        });

        // 清空输入框中的内容
        mClearImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mSearchEt.getText().clear();
                mClearImg.setVisibility(View.GONE);
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            public void afterTextChanged(Editable s)
            {
                searchKey = s.toString();
                mClearImg.setVisibility(TextUtils.isEmpty(searchKey) ? View.GONE : View.VISIBLE);

                // 在中间显示的搜索提示
                mTvSearchHint.setVisibility(!TextUtils.isEmpty(searchKey) ? View.GONE : View.VISIBLE);

                // 延迟500毫秒搜索
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateConversationList(searchKey);
                    }
                }, 500);
            }
        });

        // 滑动列表时,键盘消失
        mRvConversation.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                // Hides the keyboard on press but returns false, so the RecyclerView still
                // receives the touch for scrolling and item clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    OthersUtils.hideKeyboard(mActivity);
                }
                return false;
            }
        });

        mConversationListAdapter.setOnItemClickListener(new ConversationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0 and 1 are always the fixed rows added by addTopBean; they are
                // handled here and return before the chat-opening path below.
                if (position == 0 || position == 1) {
                    if (position == 0) {
                        // The first row opens a confirmation dialog whose OK button starts
                        // ACTION_CALL to a fixed number; ACTION_CALL requires the CALL_PHONE
                        // permission, and the dialog stays open after OK.
                        LayoutInflater inflaterDl = LayoutInflater.from(getActivity());
                        LinearLayout layout1 = (LinearLayout) inflaterDl.inflate(R.layout.dycy_bodakefu_dialog, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setView(layout1);
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                        Button btnCancel = (Button) layout1.findViewById(R.id.bt_cancle);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        Button btnOK = (Button) layout1.findViewById(R.id.bt_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + "400-000-0000"));
                                startActivity(intent);
                            }
                        });

                    }
					else {//股价预警广播
                        // The same intent goes out both as a global broadcast and through
                        // LocalBroadcastManager; zeroing unreadNum does not redraw the row, and
                        // the next addTopBean shows the new count.
                        Intent intent = new Intent("mull");//发送广播
                        getActivity().sendBroadcast(intent);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
						unreadNum = 0;
						Intent intent1 = new Intent("GUJIA_READ");
                        getActivity().sendBroadcast(intent1);
                    }

                    return;
                }

                // When online but not logged in, the tap only starts a login through
                // switchLoginUser and opens nothing, so the user has to tap again afterwards.
                if (!TKIMSdkManager.getInstance().isIMLogin() && NetUtils.isNetAvailable())
                {
                    switchLoginUser();
                }
                else
                {
                    Intent intent = new Intent(mActivity, ChatRoomActivity.class);
                    // The adapter list is the same object as mList, so position indexes past the
                    // two fixed rows straight into conversations.
                    ConversationBean conversationBean = mConversationListAdapter.getList().get(position);
                    ConversationBean.ConversationType conversationType = conversationBean.getType();
                    // chatType is 1 for chat, 2 for groupChat, 3 for chatRoom, 4 for publicChat
                    // and 5 for system; notify swaps in NotifyMessageActivity instead; a null type
                    // opens ChatRoomActivity with no chatType extra.
                    if (null != conversationType)
                    {
                        if (conversationType == ConversationBean.ConversationType.chat)
                        {
                            if (conversationBean.getChannel().equals("kefu")) {
                                intent.putExtra("isKefu", true);
                            }
                            intent.putExtra("chatType", 1);
                        }
                        else if (conversationType == ConversationBean.ConversationType.groupChat)
                        {
                            intent.putExtra("chatType", 2);
                        }else if(conversationType == ConversationBean.ConversationType.publicChat)
                        {
                            intent.putExtra("chatType", 4);
                        }else if(conversationType == ConversationBean.ConversationType.system)
                        {
                            intent.putExtra("chatType", 5);
                        } else if(conversationType == ConversationBean.ConversationType.chatRoom)
                        {
                            intent.putExtra("chatType", 3);
                        } else if(conversationType == ConversationBean.ConversationType.notify)
                        {
                            intent = new Intent(mActivity, NotifyMessageActivity.class);
                            // The unread count is stored as a string and parsed here, so a
                            // non-numeric value throws NumberFormatException.
                            if(Integer.parseInt(conversationBean.getUnReadNum())>0){
                                intent.putExtra("isNeedReport", true);
                            }else {
                                intent.putExtra("isNeedReport", false);
                            }
                        }
                    }
                    // Target id and name are added to whichever intent was chosen above, including
                    // the notify one.
                    intent.putExtra("msgTargetId", conversationBean.getConversationTargetId());
                    intent.putExtra("msgTargetName", conversationBean.getName());
                    mActivity.startActivity(intent);
                }

            }
        });
        mConversationListAdapter.setOnItemLongClickListener(new ConversationListAdapter.onItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, final int position) {
                // The fixed rows offer no delete menu.
                if (position == 0 || position == 1){
                    return false;
                }
                // The bean and position are captured when the long press happens and used later by
                // the dialog's delete action.
                final ConversationBean conversationBean = mConversationListAdapter.getList().get(position);
                String[] str = new String[1];
                str[0] = "删除";
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setItems(str, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // The stored conversation is deleted first, then the adapter
                                // entry, so a reload after this no longer returns it.
                                mIMService.deleteLocalConversation(conversationBean.getConversationTargetId());
                                mConversationListAdapter.remove(position);
                                mConversationListAdapter.notifyDataSetChanged();
                                if (mConversationListAdapter.getItemCount() == 0)
                                {
                                    //No sessions for cue...
                                    mSwipeRefreshLayout.setVisibility(View.GONE);
                                    mNoConversationLL.setVisibility(View.VISIBLE);
                                }
                                break;

                            default:
                                break;
                        }

                    }
                });

                builder.create().show();

                return false;
            }
        });

        // 下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            public void onRefresh()
            {
                // Pull-to-refresh fetches from the cloud; the spinner is stopped in
                // syncConversationList's callbacks, not here.
                syncConversationList();
            }
        });

        // 没有会话提示界面,点击该界面重试
        mNoConversationLL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the empty view only swaps back to the list and hides the keyboard; it
                // does not reload.
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mNoConversationLL.setVisibility(View.GONE);
                OthersUtils.hideKeyboard(mActivity);
            }
        });

        mNoConversationLL.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                final int action = event.getAction();
                // Hides the keyboard on press and returns true, so this listener consumes the
                // touch itself.
                if (action == MotionEvent.ACTION_DOWN)
                {
                    OthersUtils.hideKeyboard(mActivity);
                }
                return true;
            }
        });


        // 重连监听
        mIMService.addConnectionListener(mConnectionListener = new AbstractConnectionListener()
        {
            @Override
            public void reconnectingIn(final int seconds)
            {
                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (NetUtils.isNetAvailable(mActivity))
                        {
                            //在重连中的状态....
                        }
                    }
                });
            }

            @Override
            public void authenticated(XMPPConnection arg0)
            {
                // After authentication with the network up, the list is re-synced from the cloud.
                if (NetUtils.isNetAvailable(mActivity))
                {
                    mNetAlertTv.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                        }
                    }, 1500);
                    resyncConversationList();
                }
            }

            public void reconnectionFailed(Exception e)
            {
                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                    }
                });
            }
        });

    }

    /**
     * Maps a STATE_ constant to the title bar text.
     */
    private void onStateChanged(int state)
    {
        String title;
        if (STATE_NOT_CONNECTED == state)
        {
            title = "会话(未连接)";
        }
        else if (STATE_CONNECTING == state)
        {
            title = "连接中...";
        }
        else
        {
            title = "会话";
        }
        mTvTitle.setText(title);
    }

    /**
     * Clears the sync flag before starting a cloud sync.
     */
    private void resyncConversationList()
    {
        sync = false;
        syncConversationList();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The listener is removed before the static handle is released, so reconnect events stop
        // reaching the destroyed views.
        mIMService.removeConnectionListener(mConnectionListener);
        if (mFragment == this)
        {
            mFragment = null;
        }
    }

    /**
     * 刷新整个会话列表
     */
    public void refreshConversationList()
    {
        // Reuses the current search key, so a refresh while filtering stays filtered; a null key
        // is passed through unchanged.
        updateConversationList(searchKey);
    }

    /**
     * With isNet true, hides the network alert and gives the list a 10 dp top margin. Otherwise,
     * unless the preference turns the alert off, shows a 45 dp alert and sets the list margin to
     * 0.
     */
    public void showNetworkAlert(boolean isNet)
    {

        // 当手机有网时,移除提示
        if (isNet)
        {
            mNetAlertTv.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = DensityUtils.dpToPx(mActivity, 10);

            mRvConversation.setLayoutParams(layoutParams);
        }
        else
        {
            // Defaults to true, so the alert shows when the preference was never written.
            boolean isNetAlertShow = PreferencesUtils.getBoolean("is_net_alert_info_show", true);


            if (isNetAlertShow)
            {
                mNetAlertTv.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DensityUtils.dpToPx(mActivity, 10);
                layoutParams.height = DensityUtils.dpToPx(mActivity, 45);
                layoutParams.gravity = android.view.Gravity.CENTER_VERTICAL;
                mNetAlertTv.setTextSize(16);
                mNetAlertTv.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.topMargin = 0;
                mRvConversation.setLayoutParams(params);
            }
        }
    }



    private void updateConversationList(String searchKey)
    {
        try
        {
            // The lookup reports back through the callback, but it can throw NotIMServiceException
            // or NotUserException immediately; those cases fall back to the last shown list below.
            TKConversationManager.getInstance(mIMService).getLocalConversation(searchKey, new ICallBack<List<ConversationBean>>()
            {
                @Override
                public void onSuccess(List<ConversationBean> conversationBeans)
                {
                    if (null != conversationBeans)
                    {
                        // In customer mode any stored copy of the pinned conversation is removed
                        // by target id and the pinned bean is put first. Breaking right after the
                        // remove stops the for-each before it touches the modified list.
                        String type = TKIMSdkManager.getInstance().getAppType();
                        if ("customer".equals(type)) {
                            if (topConversationBean != null) {
                                for (ConversationBean bean : conversationBeans) {
                                    if (bean.getConversationTargetId().equals(topConversationBean.getConversationTargetId())) {
                                        conversationBeans.remove(bean);
                                        break;
                                    }
                                }
                                // Example: stored [A, K, B], where K matches the pinned id,
                                // becomes [K', A, B]; addTopBean then gives [row0, row1, K', A,
                                // B].
                                conversationBeans.add(0, topConversationBean);
                            }
                        }
                        // addTopBean inserts into this list in place, so the manager must return a
                        // mutable list.
                        addTopBean(conversationBeans, searchKey);
                    }
                    else
                    {
                        // A null result shows the empty view and leaves the adapter's previous
                        // contents untouched.
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                        mNoConversationLL.setVisibility(View.VISIBLE);
                    }
                    // Cloud sync runs only until a sync succeeds: success sets isRoamStart and
                    // calls refreshConversationList, which comes back here with the flag already
                    // true, so it does not loop; an error leaves the flag false and the next load
                    // retries.
                    if (!TKIMSdkManager.isRoamStart)
                    {
                        //手动同步一次云端
                        syncConversationList();
                    }
                }

                @Override
                public void onError(String errorInfo) {
                    LogUtils.e(TAG, errorInfo);
                    // Falls back to the conversations shown last, passing them through addTopBean again.
                    addTopBean(withoutTopBeans(), searchKey);
                }
            });
        } catch (NotIMServiceException e) {
            e.printStackTrace();
            addTopBean(withoutTopBeans(), searchKey);
        } catch (NotUserException e) {
            e.printStackTrace();
            addTopBean(withoutTopBeans(), searchKey);
        }
    }

    private List<ConversationBean> withoutTopBeans()
    {
        // Skips the two fixed rows and copies the rest: size 5 gives items 2 to 4, size 1 gives an
        // empty list (min(2,1)=1), and size 0 gives an empty list.
        return new ArrayList<>(mList.subList(Math.min(2, mList.size()), mList.size()));
    }

    /**
     * Builds the two fixed rows fresh on every call, inserts them at indices 0 and 1 of the given
     * list, and makes that list both mList and the adapter's data; three conversations become five
     * rows.
     */
    private void addTopBean(List<ConversationBean> conversationBeans, String searchKey) {
        ConversationBean bean = new ConversationBean();
        bean.setName("联系客服");
        bean.setMsg("客服热线 400-000-0000");
        bean.setTime(0);
        bean.setType(ConversationBean.ConversationType.notify);
        bean.setConversationTargetId("");
        bean.setChannel("");
        bean.setUnReadNum("0");
        conversationBeans.add(0,bean);
        ConversationBean bean1 = new ConversationBean();
        bean1.setName("股价预警");
        bean1.setMsg("股价预警");
        bean1.setTime(0);
        bean1.setType(ConversationBean.ConversationType.notify);
        bean1.setConversationTargetId("");
        bean1.setChannel("");
        // The second row's unread count is a snapshot of unreadNum at the moment this runs.
        bean1.setUnReadNum(""+unreadNum);
        conversationBeans.add(1,bean1);

        // mList and the adapter share one list object, so later removals through the adapter also
        // show up in mList.
        mList = conversationBeans;

        mConversationListAdapter.setList(conversationBeans);
        mConversationListAdapter.notifyDataSetChanged();
        mConversationListAdapter.setKeyword(searchKey);
        // The list view is always shown here, so even with no conversations the two fixed rows are
        // visible.
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mNoConversationLL.setVisibility(View.GONE);
    }

    /**
     * 同步会话
     */
    private void syncConversationList()
    {
        // Both callbacks stop the pull-to-refresh spinner if it is running, so a manual refresh
        // always ends.
        RoamMessageManager.getInstance(mIMService).syncConversation(new ICallBack<Boolean>()
        {
            @Override
            public void onSuccess(Boolean aBoolean)
            {
                if (mSwipeRefreshLayout.isRefreshing())
                {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // The flag is set before the refresh so the reload it triggers does not start
                // another sync.
                TKIMSdkManager.isRoamStart = true;
                refreshConversationList();
            }

            @Override
            public void onError(String errorInfo)
            {
                if (mSwipeRefreshLayout.isRefreshing())
                {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // On error only a toast appears; isRoamStart keeps its previous value.
                ToastUtils.Toast(mActivity, errorInfo);
            }
        });
    }

    /**
     * Returns true at once when logged in. Otherwise it shows a dialog that cannot be cancelled
     * and returns false without waiting; the login button starts a login with stored credentials
     * and a null callback, so its result is not reported here.
     */
    public boolean checkLogin()
    {
        boolean returnValue = false;
        if (!mIMService.isLogin())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("还未登录!");
            builder.setPositiveButton("登录", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    mIMService.login(PreferencesUtils.getString("userName"), PreferencesUtils.getString("password"), null);

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
        else
        {
            returnValue = true;
        }
        return returnValue;
    }

    public void sendForwardLogin(){
        JSONObject paramJsonObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            paramJsonObject.put("moduleName", "im");
            paramJsonObject.put("acct_type","104");
            jsonObject.put("moduleName", "sso");
            jsonObject.put("params", paramJsonObject);
        } catch (JSONException je) {
            je.printStackTrace();
        }

    }

}
