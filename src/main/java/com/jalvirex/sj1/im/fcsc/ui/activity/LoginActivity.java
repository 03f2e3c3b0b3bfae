/*
 * Signs a user into IM either by binding a typed customer number or as a tourist, then opens
 * MainActivity and closes itself. onCreate loads the layout, finds the account field and both
 * buttons, then attaches click listeners; setListeners depends on the fields that findViews fills,
 * so that order must hold. Both login paths disable the buttons before the asynchronous SDK call
 * and share one callback class. That callback returns to the UI thread and either opens the
 * message center or re-enables the buttons and shows the error.
 */
package com.jalvirex.sj1.im.fcsc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvirex.android.im_framework.utils.ToastUtils;
import com.jalvirex.sj1.im.fcsc.MainActivity;
import com.jalvirex.sj1.im.fcsc.R;
import com.jalvirex.sj1.im.fcsc.ui.base.ActionBarHelper;
import com.jalvirex.sj1.im.fcsc.ui.base.BaseActionBarActivity;
import com.jalvirex.sj1.push.support.TKCallBack;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;

/**
 * 登录（独立运行 IM 时由启动画面进入）
 * 输入客户号登录：绑定用户（1102897）后登录 IM；游客进入：使用游客账号（1102899）。成功后进入消息中心。
 */
public class LoginActivity extends BaseActionBarActivity {

    private EditText mAccountEt;
    private Button mLoginBtn;
    private Button mTouristBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViews();
        setListeners();
    }

    @Override
    protected void onInitActionBar(ActionBarHelper actionBarHelper) {
        actionBarHelper.setTitleMsg(R.string.login_title);
    }

    @Override
    protected void findViews() {
        mAccountEt = (EditText) findViewById(R.id.et_login_account);
        mLoginBtn = (Button) findViewById(R.id.btn_login);
        mTouristBtn = (Button) findViewById(R.id.btn_login_tourist);
    }

    @Override
    protected void setListeners() {
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so it is rejected with a
                // toast and no SDK call is made.
                String account = mAccountEt.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.Toast(LoginActivity.this, "请输入客户号");
                    return;
                }
                // Disabling both buttons before the bind call stops a second tap from starting a
                // parallel login. Only LoginCallBack.onError turns them back on, because success
                // finishes the activity.
                setButtonsEnabled(false);
                TKIMSdkManager.getInstance().bindingUser(account, new LoginCallBack());
            }
        });
        mTouristBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 启动时已以游客身份登录的，直接进入
                if (TKIMSdkManager.getInstance().isIMLogin()) {
                    openMessageCenter();
                } else {
                    // The buttons are disabled here for the same reason as in the bind path. A
                    // tourist already logged in skips the SDK call and the disabling altogether.
                    setButtonsEnabled(false);
                    TKIMSdkManager.getInstance().reLoginTouristAccount(new LoginCallBack());
                }
            }
        });
    }

    private void setButtonsEnabled(boolean enabled) {
        mLoginBtn.setEnabled(enabled);
        mTouristBtn.setEnabled(enabled);
    }

    private void openMessageCenter() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the login screen, so Back from MainActivity does not return here.
        finish();
    }

    /**
     * Each branch posts its view work through runOnUiThread, so buttons and toasts are touched on
     * the main thread whatever thread the SDK calls back from.
     */
    private class LoginCallBack implements TKCallBack {
        @Override
        public void onSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openMessageCenter();
                }
            });
        }

        @Override
        public void onError(final String error_no, final String error_info) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Re-enabling here lets the user retry. The toast shows the failure prefix
                    // followed by the error number and error text, separated by spaces.
                    setButtonsEnabled(true);
                    ToastUtils.Toast(LoginActivity.this, "登录失败 " + error_no + " " + error_info);
                }
            });
        }
    }
}
