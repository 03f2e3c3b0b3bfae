/*
 * Hosts the conversation list as the only entry of a fragment array shown in fragment_container,
 * and reuses the fragment restored after recreation instead of adding a second one. showFragment
 * swaps the container content by array index and remembers that index, so a repeat call does
 * nothing. The static instance is set after init, so getInstance returns null until onCreate
 * finishes. The click receiver reads the action extra of a local broadcast, parses it as JSON and
 * only logs it.
 */
package com.jalvirex.sj1.im.fcsc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.sj1.im.fcsc.ui.base.ActionBarHelper;
import com.jalvirex.sj1.im.fcsc.ui.base.BaseActionBarActivity;
import com.jalvirex.sj1.im.fcsc.ui.fragment.ConversationListFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActionBarActivity {

    private final static String TAG = MainActivity.class.getSimpleName();

    private static MainActivity mActivity;

    private IMService mIMService;

    private TextView mUnReadNumTv;
    private ConversationListFragment mConversationListFragment;
    private Fragment[] fragments;
    /**
     * Starts at 0, which matches the fragment that init adds.
     */
    private int currentTabIndex = 0;

    MessageItemClickListener messageItemClickListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_im_main);
        init();
        mActivity = this;

    }

    /**
     * Registers with the local broadcast manager, so the click action must be sent from within
     * this process to arrive.
     */
    private void registerMessageReceiver() {
        messageItemClickListener = new MessageItemClickListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvirex.android.message_item_click.action");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageItemClickListener, filter);
    }

    @Override
    protected void onInitActionBar(ActionBarHelper actionBarHelper) {
        actionBarHelper.hideActionBar();
    }

    public static MainActivity getInstance() {
        return mActivity;
    }

    /**
     * 初始化
     */

    private void init() {
        mIMService = IMService.getInstance();

        // After a configuration change the fragment manager restores the old fragment, and reusing
        // it keeps a duplicate from being stacked on the same container.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        mConversationListFragment = existing instanceof ConversationListFragment
                ? (ConversationListFragment) existing : new ConversationListFragment();
        fragments = new Fragment[]{
                mConversationListFragment
        };

        // Unless restored, the first fragment is added and placed on the back stack under the name
        // "ConversationListFragment".
        if (mConversationListFragment != existing) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, mConversationListFragment)
                    .addToBackStack("ConversationListFragment")
                    .show(mConversationListFragment).commit();
        }

    }

    public void showFragment(int index) {
        // index must fall within fragments, which holds one element, so only 0 is valid. Because
        // currentTabIndex starts at 0, showFragment(0) changes nothing.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager()
                    .beginTransaction();
            trx.addToBackStack("T");
            trx.replace(R.id.fragment_container, fragments[index]).show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }

    public void refreshUnreadNum() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getUnReadNum() {
        // Example: a total of 3 shows the view with the text 3, while 0 or a negative total sets
        // GONE so the view takes no space.
        int totalNum = mIMService.getLocalUnReadTotalNum();
        if (totalNum > 0) {
            mUnReadNumTv.setVisibility(View.VISIBLE);
            mUnReadNumTv.setText(totalNum + "");
        } else {
            mUnReadNumTv.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back finishes the activity at once and returns true, so the fragments on the back stack
        // are not popped one at a time first. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class MessageItemClickListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            if (data.getAction().equals("com.jalvirex.android.message_item_click.action")) {
                String actionValue =  data.getStringExtra("action");
                // Malformed JSON ends in the catch, which only prints the trace; nothing else
                // responds to the click.
                try {
                    JSONObject jsonObject = new JSONObject(actionValue);
                    LogUtils.d(TAG, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

    }

}
