/*
 * Starts the push service and sets the small notification icon, then opens LoginActivity and
 * finishes at once, so the splash screen does not stay on the back stack.
 */
package com.jalvirex.sj1.im.fcsc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvirex.sj1.im.fcsc.R;
import com.jalvirex.sj1.push.support.provider.TKNotifier;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;

/**
 * 启动画面
 * 暂时采用无闪屏形式
 */

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 启动推送服务
        TKIMSdkManager.getInstance().startPushService(getApplicationContext());

        // The application context is used here because it outlives this activity, which finish()
        // ends right away.
        TKNotifier notifier = TKNotifier.getInstance(getApplicationContext());
        // 设置notification提示的图标
        notifier.setSmallIcon(R.mipmap.ic_small_launcher);

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

}
