/*
 * Builds the center area of a web page screen: a white vertical container holding a title, then
 * either a pull-to-refresh web view or, for a PDF URL, a download progress bar above the web view,
 * plus an optional toolbar. When Pub.ADVERTISEMENT is set it also adds a bottom image strip and an
 * overlaid skip button. A handler counts the ad down and, at zero or on a skip click, sends
 * message 4 to the inherited handler and clears the flag. Photo and video requests from the page
 * start activities with codes 10051 and 10050, and onActivityResult turns those results back into
 * JavaScript calls. Static flags in Pub steer the layout, and some are reset here once used.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import TztAjaxEngine.AjaxEngine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalronix.LogUtil;
import com.zalronix.MyPullListener;
import com.zalronix.PullToRefreshLayout;
import com.zalronix.PullableWebView;
import com.zalronix.R;
import com.zalronix.TakeIdCardActivity;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.commomlayout.TztHtsccftNewToolBar;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;
import com.zalravel.android.simple.tool.web.TztWebViewAudioListener;
import com.zalravel.android.simple.tool.web.TztWebViewJavaScriptCallBack;

import java.util.Map;

/**
 * 新Web层
 *
 */
@SuppressLint({"ClickableViewAccessibility", "DefaultLocale"})
public class GenearlTztNewWebLayout extends TztNewWebLayout {
    private final String TAG = this.getClass().getSimpleName();
    private final boolean Debug = true;
    private RelativeLayout adLayout;
    private Button skipButton;
    private FrameLayout frameLayout_bt;
    // Seconds shown on the skip button, counted down by genar_handler; with the 2000 ms first
    // delay and 1000 ms steps, the button reads "2s" then "1s" and the ad closes about 4 seconds
    // after construction.
    private int time = 2;
    Activity activity;
    private int nPageType;
    // When ads are on, schedules the first countdown tick after 2 s; that tick writes to
    // skipButton, which onInitCenterView assigns.
    public GenearlTztNewWebLayout(Activity activity, View View, int nPageType, CRect rect) {
        super(activity, View, nPageType, rect);
        this.activity = activity;
        this.nPageType = nPageType;
        if(Pub.ADVERTISEMENT){
            genar_handler.sendEmptyMessageDelayed(0, 2000);
        }

    }

    // Assembles the center view in order: title, content area, optional ad strip, optional
    // toolbar; then hands it to m_vParentView and, with ads on, lays the skip-button overlay on
    // top.
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onInitCenterView() {
        m_vCenterView = new LinearLayout(getContext());
        m_vCenterView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        m_vCenterView
                .setOrientation(LinearLayout.VERTICAL);
        m_vCenterView.setBackgroundColor(Color.WHITE);
        // 初始化小标题
        onInitTitleView(m_vCenterView);

        // Created before the ad branch because both branches below set its layout params.
        mPullToRefreshLayout = new PullToRefreshLayout(getContext(),this);
        LogUtil.i(TAG,"onInitCenterView--->mPullToRefreshLayout:"+mPullToRefreshLayout);

        // With ads on, the pull layout and the ad strip get height 0 with weights 6 and 1, so the
        // ad strip takes one seventh of the height and the content six sevenths.
        if(Pub.ADVERTISEMENT){
            LinearLayout.LayoutParams mpullParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
            mpullParams.weight = 6;
            mPullToRefreshLayout.setLayoutParams(mpullParams);

            adLayout = new RelativeLayout(getContext());
            LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
            llparams.weight = 1;
            adLayout.setLayoutParams(llparams);

            ImageView iv = new ImageView(getContext());
            RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv.setLayoutParams(ivParams);
            iv.setBackgroundResource(R.drawable.tzt_welcomeimg);
            adLayout.addView(iv);
        }else {
            mPullToRefreshLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        // Pull behaviour is read from Pub.urlParamMap only when Pub.isNewCommand is set. Only the
        // value "1" enables a direction; any other value, including a missing key, disables it.
        // The listener, which receives the JavaScript method names, is attached only if at least
        // one direction is enabled.
        if(Pub.isNewCommand){
            if(Pub.urlParamMap != null){
                String canDown = Pub.urlParamMap.get("pull_down_refresh");
                String canUp = Pub.urlParamMap.get("pull_up_more");
                String downJsMethod = Pub.urlParamMap.get("pull_down_action");
                String upJsMethod = Pub.urlParamMap.get("pull_up_action");

                if("1".equals(canDown) || "1".equals(canUp)){
                    mPullToRefreshLayout.setOnPullListener(new MyPullListener(this,downJsMethod,upJsMethod));
                }
                if(!"1".equals(canDown)){
                    mPullToRefreshLayout.setPullDownEnable(false);
                }else{
                    mPullToRefreshLayout.setPullDownEnable(true);
                }
                if(!"1".equals(canUp)){
                    mPullToRefreshLayout.setPullUpEnable(false);
                }else{
                    mPullToRefreshLayout.setPullUpEnable(true);
                }
            }
            // Cleared even when the map is null, so the settings are applied by one layout only.
            Pub.isNewCommand = false;
        }



        // 中间webview
        m_vCenterWebView = new PullableWebView(this, getContext());
        m_vCenterWebView.setWebServer(record.m_pHttpServer);
        LinearLayout.LayoutParams centerWebviewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        centerWebviewParams.weight = 1;
        m_vCenterWebView.setLayoutParams(centerWebviewParams);
        m_vCenterWebView
                .setTztWebViewClientUrlDealListener(mCenterTztWebViewClientUrlDealListener);
        m_vCenterWebView
                .setTztWebViewProgressListener(mCenterTztWebViewProgressListener);
        m_vCenterWebView
                .setTztWebViewAudioListener(new TztWebViewAudioListener() {

                    @Override
                    public boolean onShare(int nAction, String strUrlParam,
                                           Map<String, String> ayUrlParam) {
                        // sharetype is parsed but the switch has no cases, so every share request
                        // just returns true.
                        int sharetype = Pub.parseInt(ayUrlParam
                                .get("sharetype"));
                        switch (sharetype) {
                            default:
                                break;
                        }
                        return true;
                    }

                    @Override
                    public boolean onPhotograph(int nAction, String strUrlParam,
                                                Map<String, String> ayUrlParam) {

                        LogUtil.i(TAG, "onPhotograph--->nAction:" + nAction);
                        LogUtil.i(TAG, "onPhotograph--->strUrlParam:" + strUrlParam);

                        // The image type is read from the "type" parameter inside the "url" value,
                        // not from the outer parameter string.
                        String photoUrl = getValueByUrl(strUrlParam, "url");
                        String picPath = getValueByUrl(strUrlParam, "val");
                        String imgtype = getValueByUrl(photoUrl,"type");

                        Intent intentPhoto = new Intent(getContext(),TakeIdCardActivity.class);
                        intentPhoto.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentPhoto.putExtra("picpath", picPath);
                        intentPhoto.putExtra("cameratype", "0");
                        intentPhoto.putExtra("imgtype", imgtype);
                        // Request code 10051 is the one onActivityResult maps to the getImgPriview
                        // JavaScript call.
                        Rc.m_pActivity.startActivityForResult(intentPhoto, 10051);


                        return true;
                    }

                    @Override
                    public boolean onOpenVideo(int nAction, String strUrlParam,
                                               Map<String, String> ayUrlParam) {

                        LogUtil.i(TAG, "onOpenVideo--->nAction:" + nAction);

                        String type = getValueByUrl(strUrlParam, "type");
                        String userId = getValueByUrl(strUrlParam, "userId");
                        String nickName = getValueByUrl(strUrlParam, "nickName");
                        String userType = getValueByUrl(strUrlParam, "userType");
                        String orgId = getValueByUrl(strUrlParam, "orgId");
                        String jsessionIdpram = getValueByUrl(strUrlParam, "jsessionIdpram");
                        String hostUrl = getValueByUrl(strUrlParam, "hostUrl");
                        // Only type "1" opens the video activity; any other type does nothing but
                        // still reports the request as handled.
                        if ("1".equals(type)) {
                            Intent intentVideo = new Intent(getContext(),ApplyVideoActivity.class);
                            intentVideo.putExtra("user_id",userId);
                            intentVideo.putExtra("user_name",nickName);
                            intentVideo.putExtra("user_type",userType);
                            intentVideo.putExtra("org_id",orgId);
                            intentVideo.putExtra("jsessionid",jsessionIdpram);
                            intentVideo.putExtra("hostUrl",hostUrl);
                            Rc.m_pActivity.startActivityForResult(intentVideo, 10050);
                        }

                        return true;
                    }

                    @Override
                    public Map<String, String> getUpLoadImageAddParam(
                            byte[] bData) {
                        return null;
                    }
                });


        // On every touch event, reads the value of the page element GoBackOnLoad through
        // JavaScript and prints it. Returning false leaves the touch unconsumed, so the web view
        // still scrolls and clicks.
        m_vCenterWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {


                m_vCenterWebView.getContent("document.getElementById(\"GoBackOnLoad\").value", new TztWebViewJavaScriptCallBack() {

                    @Override
                    public void OnCallBack(Object object) {
                        System.out.println(object);
                    }
                });


                return false;
            }
        });

        // The PDF path needs a non-empty URL ending in ".pdf" in any case (for example "a/B.PDF"),
        // mounted external storage, and the config's ShowBinaryFile approval. On this path the web
        // view is added without pull-to-refresh, and the ad strip is not added.
        if (!Pub.IsStringEmpty(m_sCenterLoadUrl)
                && m_sCenterLoadUrl.toLowerCase().endsWith(".pdf")
                && Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && Rc.cfg.ShowBinaryFile(null, null, "", "", "")) {
            LayoutInflater mLockInflater = LayoutInflater.from(getContext());
            m_vDownProgressLayout = (LinearLayout) mLockInflater
                    .inflate(Pub.getLayoutID(getContext(),
                            "tzt_pdfdownprogressbar"), null);
            m_vDownProgressBar = (ProgressBar) (m_vDownProgressLayout
                    .findViewById(Pub.getViewID(getContext(),
                            "tzt_progressBar")));
            m_vCenterView.addView(m_vDownProgressLayout);
            m_vCenterView.addView(m_vCenterWebView);
            // 加载pdf文档
            delFolder(PATH);
            getFile(GenearlTztNewWebLayout.this, m_sCenterLoadUrl);

            setSelfTitle("");
        } else {

            // The web view sits inside the pull layout, and the ad strip is added after it so it
            // appears below.
            mPullToRefreshLayout.addView(m_vCenterWebView);//下拉刷新
            m_vCenterView.addView(mPullToRefreshLayout);

            if(Pub.ADVERTISEMENT){
                m_vCenterView.addView(adLayout);
            }

            LogUtil.i(TAG,"onInitCenterView--->mSwipeRefreshLayout2:"+m_vCenterWebView.getParent());

            // Stores the URL before the stock override below can replace m_sCenterLoadUrl.
            pageInfo.m_sInfoString = m_sCenterLoadUrl;

            // A stored stock request rebuilds the URL: the query of url_8803 is dropped and code,
            // url=app and skintype are appended. For example, "h/x?a=1" with code 600000 and skin
            // type 2 gives "h/x?code=600000&url=app&skintype=1", because any skin other than 0
            // maps to 1. The override happens only when both values are non-empty.
            if(Pub.urlParamMapOpenStock != null){
                String urlString = Pub.urlParamMapOpenStock.get("url_8803");
                String stockCode = Pub.urlParamMapOpenStock.get("PARAM_STOCKCODE");
                if (!TextUtils.isEmpty(urlString) && !TextUtils.isEmpty(stockCode)){
                    int index = urlString.indexOf("?");
                    urlString = index >= 0 ? urlString.substring(0,index) : urlString;
                    if(AjaxEngine.getSkinType() == 0){
                        m_sCenterLoadUrl  = urlString + "?code=" + stockCode + "&url=app"+"&skintype=0";
                    }else{
                        m_sCenterLoadUrl  = urlString + "?code=" + stockCode + "&url=app"+"&skintype=1";
                    }

                }
                // The stock map is dropped only when ISCLICKTOGEGUZHENDUAN is set; otherwise it
                // stays in Pub and later layouts build the same stock URL.
                if(Pub.ISCLICKTOGEGUZHENDUAN){
                    Pub.ISCLICKTOGEGUZHENDUAN = false;
                    Pub.urlParamMapOpenStock = null;
                }
            }

            m_vCenterWebView.loadUrl(this.m_sCenterLoadUrl);
        }
        // A toolbar with page type 1502 is appended when either type is "6". It is sized to the
        // body width and its own height.
        if (m_sFirstType.equals("6") || m_sSecondType.equals("6")) {
            TztHtsccftNewToolBar pNewToolBar = new TztHtsccftNewToolBar(
                    Rc.m_pActivity, record
                    .getViewGroup(m_pView), 1502,
                    record.getViewGroup(m_pView).m_pToolBarRect,
                    false, 0);
            pNewToolBar.createReq(false);
            pNewToolBar
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            GetBodyWidth(),
                            pNewToolBar.GetBodyHeight()));
            m_vCenterView.addView(pNewToolBar);
        }
        m_vParentView.setCenterView(m_vCenterView);



        // A full-size FrameLayout is added to m_vParentView above the content. It holds the skip
        // button at 280 dp from the left and 15 dp from the top, converted to pixels.
        if(Pub.ADVERTISEMENT){
            FrameLayout fl = new FrameLayout(getContext());
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            fl.setLayoutParams(lp1);
            m_vParentView.addView(fl);
            frameLayout_bt = (FrameLayout) View.inflate(getContext(), R.layout.dycy_advertisement_button, null);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            skipButton = (Button) frameLayout_bt.findViewById(R.id.bt);
            lp2.leftMargin = record.Dip2Pix(280);
            lp2.topMargin = record.Dip2Pix(15);
            frameLayout_bt.setLayoutParams(lp2);
            fl.addView(frameLayout_bt);



            // Message 4 goes to the inherited handler. Clearing the flag makes the countdown's
            // next tick drop its pending messages and stop.
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(4);
                    Pub.ADVERTISEMENT = false;
                }
            });
        }
    }

    // Runs the superclass first. It then returns without any JavaScript call if there is no
    // current web view or the result carries no intent. Only codes 10050 and 10051 are mapped;
    // their extras are inserted into the script inside single quotes.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(getCurrWebView() == null){
            return;
        }
        if(intent == null){
            return;
        }

        LogUtil.i(TAG,"onActivityResult--->requestCode:"+requestCode);
        LogUtil.i(TAG,"onActivityResult--->resultCode:"+resultCode);
        switch (requestCode) {
            case 10050://视频请求
                getCurrWebView().loadUrl(
                        "javascript:tztqrcodescanresult('"
                                + intent.getStringExtra("result")
                                + "','"
                                + intent.getStringExtra("resultmsg") + "')");
                break;

            case 10051://拍照请求
                getCurrWebView().loadUrl("javascript:getImgPriview('"+intent.getStringExtra("imgtype")+"')");
                break;
            default:
                break;
        }
    }

    // 广告倒计时，归零后关闭广告
    private Handler genar_handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
           // Once the ad flag is off, whether by the skip button or by reaching zero, every queued
           // tick is removed and none is rescheduled, so the countdown ends.
           if (!Pub.ADVERTISEMENT){
               removeCallbacksAndMessages(null);
           }else {
           // At zero it closes the ad the same way the skip button does. Otherwise it shows the
           // current value, decrements it and schedules the next tick one second later.
           if (time == 0){
               handler.sendEmptyMessage(4);
               Pub.ADVERTISEMENT = false;
           }else {
               skipButton.setText(time+"s 跳过");
               time --;
               sendEmptyMessageDelayed(0, 1000);
           }
           }
        }
    };

}
