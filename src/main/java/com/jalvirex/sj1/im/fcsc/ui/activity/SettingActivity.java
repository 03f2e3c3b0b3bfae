/*
 * Shows one switch per message type the user is subscribed to, and sends each switch change to the
 * server. On create it asks the IM SDK for the type list under the cached user name, caches that
 * list under "setting_toggle_list" and builds a SettingItemView row for each entry. Flipping a
 * switch posts function 1102894 with the RSA-encrypted user name, the new state and the type id.
 * On success, the matching entry in the cached list is updated, and the cache entry is removed
 * when the activity is destroyed.
 */
package com.jalvirex.sj1.im.fcsc.ui.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.android.im_framework.utils.MemoryCachUtils;
import com.jalvirex.sj1.im.fcsc.R;
import com.jalvirex.sj1.im.fcsc.ui.base.ActionBarHelper;
import com.jalvirex.sj1.im.fcsc.ui.base.BaseActionBarActivity;
import com.jalvirex.sj1.im.fcsc.view.SettingItemView;
import com.jalvirex.sj1.im.fcsc.view.ToggleView;
import com.jalvirex.sj1.push.support.JsonResultCallBack;
import com.jalvirex.sj1.push.support.PostEngine;
import com.jalvirex.sj1.push.support.TKValueCallBack;
import com.jalvirex.sj1.push.support.bean.MessToggleListBean;
import com.jalvirex.sj1.push.support.exception.HttpBusException;
import com.jalvirex.sj1.push.support.exception.IllegalPublicModulusException;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;
import com.jalvirex.sj1.push.support.utils.RSAUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 设置
 */
public class SettingActivity extends BaseActionBarActivity {
    private static final String TAG = SettingActivity.class.getSimpleName();
    /**
     * Parent that the switch rows are added to; initUI must find it before the list arrives, which
     * is why initUI runs before initDatas.
     */
    private LinearLayout mToggleContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initUI();
        initDatas();
    }

    @Override
    protected void onInitActionBar(ActionBarHelper actionBarHelper) {
        actionBarHelper.setTitleMsg(getResources().getString(R.string.setting_title));
    }


    /**
     * 初始化控件
     */
    private void initUI() {
        mToggleContainer = (LinearLayout) findViewById(R.id.ll_setting_toggle_container);
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        getMessageToggleState();
    }


    /**
     * 获取消息提醒的开关状态
     */
    private void getMessageToggleState() {
        String username = (String) MemoryCachUtils.getObjectData("userName");

        TKIMSdkManager.getInstance().subScribedMessageTypeList(TKIMSdkManager.getInstance().getAppKey(), username, new TKValueCallBack<List<MessToggleListBean>>() {
            @Override
            public void onSuccess(List<MessToggleListBean> result) {
                // The list is cached so changeToggleState can update an entry's state after a
                // successful post; onDestroy clears it again.
                MemoryCachUtils.saveObjectData("setting_toggle_list", result);
                refreshToggleView(result);
            }

            @Override
            public void onError(String error_no, String error_info) {
                // On failure no rows are added and the container stays empty; the error is only
                // logged.
                LogUtils.e(TAG, error_no + error_info);
            }
        });
    }

    /**
     * 动态添加消息开关控件
     */
    private void refreshToggleView(List<MessToggleListBean> result) {
        for (int i = 0; i < result.size(); i++) {
            final MessToggleListBean messToggleListBean = result.get(i);
            SettingItemView settingItemView = new SettingItemView(this);
            settingItemView.setItemName(messToggleListBean.getName());
            settingItemView.setIsToggle(true);
            String state = messToggleListBean.getState();
            ToggleView itemToggle = settingItemView.getItemToggle();
            // State "0" means on; any other value, null included, shows the switch off.
            if ("0".equals(state)) {
                itemToggle.setChecked(true);
            } else {
                itemToggle.setChecked(false);
            }
            mToggleContainer.addView(settingItemView);
            // The listener is attached only after setChecked, so setting the initial state sends
            // no change request; later user changes do.
            itemToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The bean is captured as final, so each row's listener posts the id of its
                    // own message type.
                    changeToggleState(messToggleListBean.getId(), isChecked);

                }
            });
        }
    }

    /**
     * 修改开关状态
     * 0表示开、1表示关
     */
    private void changeToggleState(final String msgTypeid, boolean isChecked) {

        // Maps the switch to the server's codes: checked becomes "0" and unchecked becomes "1",
        // the same mapping used when drawing rows.
        String state;
        if (isChecked) {
            state = "0";
        } else {
            state = "1";
        }

        // Final copy so the anonymous callback can write the new state into the cached list.
        final String toggleState = state;

        String username = (String) MemoryCachUtils.getObjectData("userName");

        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("funcNo", "1102894");
            // The user name is RSA-encrypted before sending; if this throws
            // IllegalPublicModulusException, the catch below logs it and no request is posted.
            map.put("cust_code", RSAUtil.EncryptParamsWithRSA(username));
            map.put("state", state);
            map.put("msgtypeid", msgTypeid);
            map.put("ofid", IMService.getInstance().getLoginUser());
            PostEngine.postRequestWithCommonParams(map, new JsonResultCallBack<List<String>>() {
                @Override
                protected void onSuccess(List<String> result) {
                    // Finds the entry with the same id in the cached list and sets its state,
                    // stopping at the first match; if the cache was already cleared, nothing
                    // changes.
                    List<MessToggleListBean> toggleList = (List<MessToggleListBean>) MemoryCachUtils.getObjectData("setting_toggle_list");
                    if (toggleList != null) {
                        for (MessToggleListBean bean: toggleList) {
                            if (bean.getId().equals(msgTypeid)) {
                                bean.setState(toggleState);
                                break;
                            }
                        }
                    }

                    LogUtils.d("funcNo: 1102894 修改消息开关状态成功");
                }

                @Override
                public void onError(Call call, Exception e) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                    // Server-side errors arrive as HttpBusException carrying an error number and
                    // text; other exceptions are logged by their toString.
                    if (e instanceof HttpBusException) {
                        String error_no = ((HttpBusException) e).getError_no();
                        String error_info = ((HttpBusException) e).getError_info();
                        LogUtils.e(TAG, "funcNo:1102894" + " error_no: " + error_no + " error_info: " + error_info);
                    } else {
                        LogUtils.e(TAG, "funcNo:1102894" + " " + e.toString());
                    }
                }
            });
        } catch (IllegalPublicModulusException e) {
            LogUtils.e(TAG, "funcNo:1102894" + " " + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cached list so it does not outlive this screen.
        MemoryCachUtils.removeData("setting_toggle_list");
    }
}
