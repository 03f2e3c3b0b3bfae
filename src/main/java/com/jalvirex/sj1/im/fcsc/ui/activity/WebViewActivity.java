/*
 * Shows a web page from the "linkUrl" intent extra under a custom title bar, titled from
 * "WebViewTitle" or "消息" by default. Creation sets up the translucent status bar, finds views,
 * configures the WebView and its clients, and only then loads the URL, so the clients already see
 * the first load. A new intent reuses the same page view and replaces the title, URL and
 * msgTargetId. Each resume clears the notification tied to msgTargetId, and both the back key and
 * the back text close the activity.
 */
package com.jalvirex.sj1.im.fcsc.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.im_framework.utils.DensityUtils;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.sj1.im.fcsc.R;
import com.jalvirex.sj1.im.fcsc.ui.base.BasicActivity;
import com.jalvirex.sj1.im.fcsc.utils.NotificationHandler;
import com.jalvirex.sj1.im.fcsc.utils.ThemeChangeUtil;
import com.jalvirex.sj1.push.support.AppConstant;

/**
 * WebView
 * <p>
 * 1、TextView--> Webview关闭
 */
public class WebViewActivity extends BasicActivity {

    private static final String TAG = WebViewActivity.class.getSimpleName();

    private TextView mBackTv;
    private TextView mTitle;
    private WebView mWebView;
    private ProgressBar pb;
    /**
     * Set from each intent and read in onResume to clear the matching notification; it stays null
     * until initData runs.
     */
    private String msgTargetId; //消息目标id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Must come after setContentView, because it looks up the title bar in the inflated
        // layout.
        initActionBar();

        findViews();
        initObjects();
        initViews();
        initData();
        setListeners();
    }

    private void initActionBar() {
        // 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From Android 4.4 the status bar becomes translucent and content draws beneath it, so
            // the bar is grown by the status bar height and padded down by the same amount. For
            // example, a 24 px status bar plus 44 dp at density 2 gives 88 + 24 = 112 px height
            // with 24 px top padding.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout rl_webview_actionbar = (RelativeLayout) findViewById(R.id.rl_webview_actionbar);
            int statusHeight = ThemeChangeUtil.getStatusBarHeight(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_webview_actionbar.getLayoutParams();
            //增加view的高度
            params.height = DensityUtils.dpToPx(this, 44) + statusHeight;
            //增加距离top的距离，这样才沉浸下来
            rl_webview_actionbar.setPadding(0, statusHeight, 0, 0);
            // The colour is overridden only when a non-empty value is configured, and the string
            // must be in a form Color.parseColor accepts.
            if (!TextUtils.isEmpty(AppConstant.ACTIONBAR_COLOR)) {
                rl_webview_actionbar.setBackgroundColor(Color.parseColor(AppConstant.ACTIONBAR_COLOR));
            }
            // The layout params are set again so the changed height takes effect.
            rl_webview_actionbar.setLayoutParams(params);
        }
    }

    @Override
    protected void findViews() {
        mBackTv = (TextView) findViewById(R.id.tv_back);
        mWebView = (WebView) findViewById(R.id.webview);
        mTitle = (TextView) findViewById(R.id.tv_title);
        pb = (ProgressBar) findViewById(R.id.pb);
    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //清除Notification通知栏
        try {
            // Errors from clearing the notification are logged and do not stop the resume.
            NotificationHandler.getInstance(getApplicationContext()).clear(msgTargetId);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    @Override
    protected void initViews() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(false);

        // 4.2
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        }
        // 5.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0
            // From Android 5.0, mixed content is blocked by default; compatibility mode lets an
            // HTTPS page load some HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link followed inside the page loads in this same WebView instead of
                // handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                // The bar is hidden once progress reaches 100; nothing in this class makes it
                // visible again for later loads.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("linkUrl");
            String webViewTitle = intent.getStringExtra("WebViewTitle");
            //消息目标id
            msgTargetId = intent.getStringExtra("msgTargetId");
            if (!TextUtils.isEmpty(webViewTitle)) {
                mTitle.setText("" + webViewTitle);
            } else {
                mTitle.setText("消息");
            }
            if ((url != null) && !url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }

            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles the extras the same way as initData for an intent delivered to the running
        // activity; the following onResume then clears the notification for the new msgTargetId.
        super.onNewIntent(intent);

        String url = intent.getStringExtra("linkUrl");
        //消息目标id
        msgTargetId = intent.getStringExtra("msgTargetId");

        String webViewTitle = intent.getStringExtra("WebViewTitle");
        if (!TextUtils.isEmpty(webViewTitle)) {
            mTitle.setText("" + webViewTitle);
        } else {
            mTitle.setText("消息");
        }
        if ((url != null) && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        mWebView.loadUrl(url);
    }

    @Override
    protected void setListeners() {
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = false;
        // The back key always finishes the activity rather than stepping back through pages the
        // WebView has visited; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            retValue = true;
        } else {
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

    private void back() {
        finish();
    }


}
