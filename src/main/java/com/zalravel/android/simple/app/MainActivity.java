/*
 * Hosts the app's main screen: onCreate sets up shared state, the status-bar tint and a MainInit
 * object that is started at once and later receives resume, activity results and key presses,
 * while the layout's PhoneViewGroup is kept in a static field. On every resume it reads the launch
 * intent to pick a skin and, for one scheme, checks the caller's signing-certificate MD5 and an
 * hourly verify code before storing the URI. Activity results push a scan result or a picked image
 * into web pages through javascript: URLs; images are first scaled, JPEG-compressed to about 100
 * KB and Base64-encoded. The current view is saved on pause and before instance state is saved.
 */
package com.zalravel.android.simple.app;

import TztAjaxEngine.AjaxEngine;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.Request;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalronix.CliptImageActivity;
import com.zalronix.R;
import com.zalronix.utils.ImgUtils;
import com.zalronix.utils.StreamUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.sj1.im.fcsc.utils.NotificationHandler;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;
import com.zalravel.android.simple.base.SaveView;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.compages.LandScapeLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.htscStyleHq.TztHtsccftHqReportDetailLayout;
import com.zalravel.android.simple.layout.htscStyleHq.rootview.TztHtsccftRootLayout;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.softupdatetip.TztSoftUpdateTipView;
import com.zalravel.android.simple.ui.TechCanvas;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Most callbacks below use pInitRectThread or its m_pViewGroup, so they depend on onCreate having
 * created it.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Set by each non-volume key press in onKeyDown so that onKeyUp forwards only releases whose
     * press was forwarded; cleared on each forwarded release.
     */
    private boolean m_bShowSysKeyBoard = false;
    /**
     * Created and started in onCreate; its m_pViewGroup receives keys, configuration changes,
     * saves and returns from other activities.
     */
    public MainInit pInitRectThread;
    /**
     * Static, and read by loadH5(method, params) through its m_vCommView.
     */
    public static PhoneViewGroup mPhoneViewGroup;// 手机版
    public Rc record;
    /**
     * Start page handed to MainInit; 0 or below is replaced by 2004 in onCreate, so a positive
     * value set before creation is kept.
     */
    public static int m_nHeadPage = 0;
    public int m_nClickBackKeyTimes = 0;
    /**
     * A nonzero value is passed to BackFromActivity on the next onResume once the view group
     * exists, then reset to 0 so it is handled once.
     */
    public static int GOTOPAGETYPE = 0;

    // 开启沉浸式状态栏
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit is set or cleared; all other window flags are kept.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed params take effect only once written back to the window.
        win.setAttributes(winParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push service is started before any other setup.
        TKIMSdkManager.getInstance().startPushService(getApplicationContext());
        record = Rc.GetIns();
        // The landscape tip view in onConfigurationChanged reads this activity back from
        // Rc.m_pActivity; the application is stored only when none is set yet.
        Rc.m_pActivity = this;
        if (Rc.getApplication() == null) {
            Rc.SetApplication(getApplication());
        }
        // initRc runs before formatCFromByMeta, which builds the channel suffix onto the current
        // m_sCFrom.
        record.initRc();

        record.m_sCFrom = formatCFromByMeta();//添加渠道号
        TztLog.e("", "onCreate()");
        if (m_nHeadPage <= 0) {
            m_nHeadPage = 2004;
        }
        // The layout is looked up by name at run time and must contain the tztViewGroup id that is
        // cast to PhoneViewGroup below.
        setContentView(Pub.getLayoutID(this, "tzt_main"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);

        }

        // Both status and navigation bars are tinted with one of two colours: skin type 0 gets the
        // first, any other value the second.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);//激活状态栏蒙板（高亮）
        tintManager.setNavigationBarTintEnabled(true);//激活导航栏

        if (AjaxEngine.getSkinType() == 0) {
            tintManager.setTintColor(Color.parseColor("#3f3f3f"));
        } else {
            tintManager.setTintColor(Color.parseColor("#2287d6"));
        }

        mPhoneViewGroup = (PhoneViewGroup) findViewById(R.id.tztViewGroup);
        // MainInit gets the ids of the container, view group and keyboard view plus the start
        // page, and start() is called right away, before the SDK server setup below.
        pInitRectThread = new MainInit(MainActivity.this, Pub.getViewID(
                this, "tztViewGroupLinearLayout"), Pub.getViewID(this,
                "tztViewGroup"), Pub.getViewID(this, "tztkeyboardview"),
                m_nHeadPage);
        pInitRectThread.start();

        // 兼容SDK自己的http服务
        if (Rc.IsSDK()
                && Rc.m_pHtscInterfaceValue != null) {
            if (record.m_pHttpServer == null) {
                record.startHttpServer();
            }
            for (Map.Entry<String, String> entry : Rc.m_pHtscInterfaceValue
                    .entrySet()) {
                if (!Pub.IsStringEmpty(entry.getKey().toLowerCase()))
                    record.m_pHttpServer.setAjaxMap(entry.getKey()
                            .toLowerCase(), entry.getValue());
            }
            // For QuanShangID 3900 only, a non-empty value stored under the key PHONENUM becomes
            // Rc.MOBILECODE.
            if (Rc.cfg.QuanShangID == 3900) {
                if (!Pub
                        .IsStringEmpty(Rc.m_pHtscInterfaceValue
                                .get("PhoneNum".toUpperCase())))
                    Rc.MOBILECODE = Rc.m_pHtscInterfaceValue
                            .get("PhoneNum".toUpperCase());
            }

        }

        // The storage write permission is requested on each creation, with request code 1000 from
        // MY_PERMISSIONS_REQUEST.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, MY_PERMISSIONS_REQUEST);

        // Two seconds after creation, a MessageBean under launcher_message_bean in the launch
        // intent goes to NotificationHandler and the returned intent is started; the Handler runs
        // this on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //execute the task

                Intent intent = getIntent(); //启动程序 获取intent
                if (null != intent) {
                    MessageBean bean = (MessageBean) intent.getSerializableExtra("launcher_message_bean");
                    if (bean != null) {
                        Intent intent1 = NotificationHandler.getInstance(getApplicationContext()).onNotificationClick(bean);
                        startActivity(intent1);
                    }
                }


            }
        }, 2000);

        // Rc.m_funch is filled from the list cached in the disk cache directory.
        Rc.m_funch = StreamUtils.readObjectForList(StreamUtils.getDiskCacheDir(this));


    }

    /**
     * 从manifest文件的metadata中读取渠道号
     */
    public String formatCFromByMeta() {
        try {
            // Example: with m_sCFrom "a" and channel "b" the result is "a.b". An unknown package
            // or absent metadata returns m_sCFrom unchanged.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if ((appInfo != null) && (appInfo.metaData != null)) {
                String channel = appInfo.metaData.getString("UMENG_CHANNEL");
                // onCreate runs again in the same process while m_sCFrom keeps the channel added
                // the first time, so it is added only once.
                return record.m_sCFrom + (Pub.IsStringEmpty(channel) || record.m_sCFrom.endsWith("." + channel) ? "" : ("." + channel));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return record.m_sCFrom;
    }


    /*
    第三方普通调用返回APP代码
    */
    private String SCHEMA_NAME = "com.zalravel20140711";
    /**
     * Request code used for the storage permission request in onCreate.
     */
    private int MY_PERMISSIONS_REQUEST = 1000;

    /**
     * SkinType is applied only when CallBackScheme equals SCHEMA_NAME; a missing CallBackScheme
     * throws inside the try, which is ignored, so the skin stays unchanged. Runs on every resume.
     */
    public void NormalDiaoYong() {
        String SkinType = getIntent().getStringExtra("SkinType");//获取调用皮肤类型
        String CallBackScheme = getIntent().getStringExtra("CallBackScheme");//URLStr对应CallBackScheme
        String CallPlatForm = getIntent().getStringExtra("CallPlatForm");
        try {

            if (CallBackScheme.equals(SCHEMA_NAME)) {
                AjaxEngine.setSkinType(SkinType);
            }
        } catch (Exception e) {

        }


    }


    //腾讯理财通接口
    public void TengXunDiaoYong() {
        // Any exception, such as a null scheme, no data or an unknown From package, is swallowed
        // and leaves InterfaceConversion as it was.
        String schema = getIntent().getScheme();//获取调用 scheme名称
        try {
            String SCHEMA_NAME_QQ = "com.zalravel20140611";//com.zalravel20140611://action=“”
            String PORTFOLIO_SIGN_MD5 = "98A6788BEEAEAA9446E0A7D146D222BE";//腾讯APP签名MD5
            if (schema.equals(SCHEMA_NAME_QQ)) {
                Uri myURI = getIntent().getData();
                String strFrom = myURI.getQueryParameter("From");
                String strUrlVerifyCode = myURI.getQueryParameter("VerifyCode");
                String skin = myURI.getQueryParameter("skin");
                AjaxEngine.setSkinType(skin);

                PackageManager pm = getPackageManager();
                // The caller is resolved from the From parameter and its first signing certificate
                // is hashed with md5Hex, giving 32 upper-case hex characters to compare with
                // PORTFOLIO_SIGN_MD5.
                PackageInfo pinfo = pm.getPackageInfo(strFrom, PackageManager.GET_SIGNATURES);
                Signature sign = pinfo.signatures[0];
                String sysPortfolioMd5 = md5Hex(sign.toByteArray());
                // The verify code is the MD5 of the expected signature hash plus the local time to
                // the hour; a second code for ten minutes earlier also matches. At 14:05 the two
                // stamps name hours 14 and 13; at 14:30 both name hour 14.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH");
                Date curDate = new Date(System.currentTimeMillis());
                Date oldDate = new Date(System.currentTimeMillis() - 10 * 60 * 1000);
                String strCurTime = formatter.format(curDate);
                String strOldTime = formatter.format(oldDate);
                String localVerifyCode1 = md5Hex((PORTFOLIO_SIGN_MD5 + strCurTime).getBytes());
                String localVerifyCode2 = md5Hex((PORTFOLIO_SIGN_MD5 + strOldTime).getBytes());
                // Only when the certificate hash and one of the two codes both match is the
                // encoded scheme-specific part stored and InterfaceDiaoYong set to "1"; otherwise
                // InterfaceConversion is cleared and InterfaceDiaoYong is left as it was.
                if (sysPortfolioMd5.equals(PORTFOLIO_SIGN_MD5)) {//如果签名MD5相同,且验证码MD5相同才允许继续传给原生去跳转
                    if (localVerifyCode1.equals(strUrlVerifyCode) || localVerifyCode2.equals(strUrlVerifyCode)) {
                        Rc.GetIns().InterfaceConversion = myURI.getEncodedSchemeSpecificPart();//原SchemeSpecificPart 在有特殊字符  的时候有bug
                        Rc.GetIns().InterfaceDiaoYong = "1";
                    } else {
                        Rc.GetIns().InterfaceConversion = "";
                    }
                } else {
                    Rc.GetIns().InterfaceConversion = "";
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the MD5 of the input as upper-case hex, two characters per byte with the high nibble
     * first, so byte 0x3C gives "3C"; returns null only if MD5 is unavailable.
     */
    public final String md5Hex(byte[] btInput) {
        char hexDigits[] = {'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F'};
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The unsigned shift and mask keep the index in 0..15 even for negative bytes:
                // 0xF0 (-16) gives 15, that is 'F'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TztLog.e("onConfigurationChanged", newConfig.toString());
        super.onConfigurationChanged(newConfig);
        // Runs only with requested-orientation mode on and a phone config; otherwise only the
        // superclass handles the change.
        if (Rc.IsSetRequestedOrientation()
                && Rc.cfg.IsPhone) {
            PhoneViewGroup pvg = (PhoneViewGroup) pInitRectThread.m_pViewGroup;
            // Views that may go landscape are the listed chart and landscape types, or whatever
            // the optional screen-change interface accepts.
            if (pvg.m_vCommView instanceof GjscHqViewFlow
                    || pvg.m_vCommView instanceof LandScapeLayout
                    || pvg.m_vCommView instanceof TrendCanvas
                    || pvg.m_vCommView instanceof TechCanvas
                    || pvg.m_vCommView instanceof TztHtsccftHqReportDetailLayout//分析师主页的K线页面
                    || (Rc.cfg.getTztScreenChangeInterface() != null &&
                    Rc.cfg.getTztScreenChangeInterface().IsCanLandScapeView(pvg))) {
                View view = pvg.m_vCommView;
                // In landscape the hook may swap in a landscape body view, while the report detail
                // layout uses its inner view flow instead; a null result falls back to the current
                // view.
                if (record.IsOrientationLandScape()) {
                    if (Rc.cfg.getTztScreenChangeInterface() != null) {
                        if (view instanceof TztHtsccftHqReportDetailLayout) {
                            //特殊，分析师中，第一层是详情页面，然后是K线页面；TrendCanvas和Techcanvas这两个，第一种是在详情的下方，一种是单独在hqVieflow 里面加一个界面
                            view = ((TztHtsccftHqReportDetailLayout) view).getHqViewFlow();
                        } else {
                            view = Rc.cfg
                                    .getTztScreenChangeInterface()
                                    .getBodyLandScapeView(view);
                        }
                    }
                    if (view == null) {
                        view = pvg.m_vCommView;
                    }
                    // A view flow on page type 1004 also shows a tip view with 1601, and if the
                    // config acts on its page type, page 1587 is opened full screen; any other
                    // view here pins the orientation to portrait.
                    if (view instanceof GjscHqViewFlow) {
                        int nCurrPageType = ((GjscHqViewFlow) view).getPageType();
                        if (nCurrPageType == 1004) {// 兼容K线底部停靠
                            TztSoftUpdateTipView pTipView = new TztSoftUpdateTipView(
                                    this, Rc.m_pActivity);
                            pTipView.setViewGroupBase(pvg);
                            pTipView.showView(1601);
                        }
                        if (Rc.cfg
                                .ActionWithViewFlow(nCurrPageType)) {//全屏要操作的界面
                            if (Rc.IsSetRequestedOrientation()) {
                                pvg.ChangeFullScreenPage(1587, true);
                            }
                        }
                    } else {
                        if (Rc.IsSetRequestedOrientation()) {
                            Rc.set_SCREEN_ORIENTATION_PORTRAIT(null);
                        }
                    }
                } else if (record.IsOrientationPortrait()) {
                    // In portrait, a LandScapeLayout (after the hook's optional swap) has its bar
                    // re-initialised, BackPage(-1, "") is called and the orientation returns to
                    // user choice.
                    if (Rc.cfg.getTztScreenChangeInterface() != null)
                        view = Rc.cfg
                                .getTztScreenChangeInterface().getBodyPortraitView(view);
                    if (view == null) {
                        view = pvg.m_vCommView;
                    }
                    if (view instanceof LandScapeLayout) {
                        pvg.InitBar();
                        pvg.manager.BackPage(-1, "");//需要改为返回到之前横屏的界面
                        if (Rc.IsSetRequestedOrientation()) {
                            Rc.set_SCREEN_ORIENTATION_USER(null);
                        }
                    }
                }
            } else {
                // A view that cannot go landscape keeps the portrait lock while the device is
                // portrait.
                if (record.IsOrientationPortrait()) {
                    if (Rc.IsSetRequestedOrientation()) {
                        Rc.set_SCREEN_ORIENTATION_PORTRAIT(null);
                    }
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The visible frame's top is taken as the top bar height and the display height minus its
        // bottom as the bottom bar height; display 1920 with frame top 72 and bottom 1800 gives 72
        // and 120.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int nBottomStatusBarHeight = getWindow().getWindowManager()
                .getDefaultDisplay().getHeight() - frame.bottom;
        int nTopHieght = frame.top;
        // With a zero top, the bottom height is m_nCanvasHeight minus frame.bottom rather than
        // display height; the inner test is always true because m_nTopStatusHeight was just set to
        // 0.
        if (nTopHieght == 0) {
            record.m_nTopStatusHeight = 0;
            record.m_nBottomStatusHeight = (record.m_nTopStatusHeight == 0) ? record.m_nCanvasHeight
                    - frame.bottom
                    : 0;
        } else {
            record.m_nTopStatusHeight = nTopHieght;
            record.m_nBottomStatusHeight = nBottomStatusBarHeight;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The view is saved before the superclass writes the bundle; toSaveView also runs on every
        // pause.
        toSaveView();
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MainInit sees every result first, then the checks below, and more than one of them can
        // apply to one result.
        pInitRectThread.onActivityResult(requestCode, resultCode, data);

        // Request 0 with RESULT_OK passes the "result" extra to the page's qrCode function;
        // request 0 is also the code CliptImageActivity is started with below.
        if (resultCode == RESULT_OK && requestCode == 0) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            loadH5("qrCode", scanResult);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 1: with data, the URI is decoded scaled down, written to
                // Pub.mCameraPhotoPath (defaulting to huo.jpg in external storage) and handed to
                // CliptImageActivity; without data, an already set mCameraPhotoPath is handed over
                // directly.
                case 1:
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            Uri uri = data.getData();
                            try {
                                Bitmap bitmap = getBitmapFormUri(MainActivity.this, uri);
                                if (Pub.mCameraPhotoPath == null) {
                                    Pub.mCameraPhotoPath = Environment.getExternalStorageDirectory().getPath() + "/huo.jpg";
                                }
                                File file = new File(Pub.mCameraPhotoPath);
                                if (!file.exists()) {
                                    file.createNewFile();
                                }
                                ImgUtils.saveBitmap(bitmap, file);
                                Intent intent = new Intent(MainActivity.this, CliptImageActivity.class);
                                intent.putExtra("bitmap", Pub.mCameraPhotoPath);
                                startActivityForResult(intent, 0);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (Pub.mCameraPhotoPath != null) {
                                Intent intent = new Intent(MainActivity.this, CliptImageActivity.class);
                                intent.putExtra("bitmap", Pub.mCameraPhotoPath);
                                startActivityForResult(intent, 0);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // A Pub.CLICP_OK result sends the saved photo to the page as Base64.
        if (resultCode == Pub.CLICP_OK) {
            sendBase64ImagefToH5();
        }
    }

    private void loadH5(String method, String params) {// javascript:qrCode("参数")
        // Runs only when the current view is the root layout whose centre body is a WebLayout;
        // otherwise nothing is sent. Params "it's" give javascript:qrCode('it\'s'), and null
        // params give the text 'null'.
        View view = mPhoneViewGroup.m_vCommView;
        if (view instanceof TztHtsccftRootLayout) {
            View vr = ((TztHtsccftRootLayout) view)._vCurCenterBodyView;
            // 转义参数，防止其内容跳出JS字符串
            String safeParams = params == null ? null : params.replace("\\", "\\\\")
                    .replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
            if (vr instanceof WebLayout)
                ((WebLayout) vr).m_vCurWebView.loadUrl("javascript:" + method
                        + "('" + safeParams + "')");
        }
    }

    private void loadH5(String params) {// javascript:setPhoneImageData("参数")
        // Calls setPhoneImageData on Pub.DYCYWEBVIEW with the text in single quotes; nothing
        // happens while that web view is unset.
        if (Pub.DYCYWEBVIEW != null)
            Pub.DYCYWEBVIEW.loadUrl("javascript:setPhoneImageData('"
                    + params + "')");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TztLog.e("ISDEALPUSHReq", "ISDEALPUSHReq:" + tztActivityMsg.ISDEALPUSHReq);
        // Unless ISDEALPUSHReq is set, having a saved view from SaveView closes each of the three
        // Pub link threads that exist.
        if (!tztActivityMsg.ISDEALPUSHReq) {
            if (SaveView.Get() != null) {
                if (Pub.linktradethread != null)
                    Pub.linktradethread.closeConnection("onResume");
                if (Pub.linkhqthread != null)
                    Pub.linkhqthread.closeConnection("onResume");
                if (Pub.linkinfothread != null)
                    Pub.linkinfothread.closeConnection("onResume");
            }
        }
        // onStop sets the stop flag back to true.
        record.m_iDianJiChiShu += 1;
        record.m_bMainActivityStop = false;
        TztLog.e("", "onResume");

        // Needs the view group built by MainInit; while it is null GOTOPAGETYPE stays set for a
        // later resume.
        if (GOTOPAGETYPE > 0 && pInitRectThread.m_pViewGroup != null) {
            pInitRectThread.m_pViewGroup.BackFromActivity(GOTOPAGETYPE);
            GOTOPAGETYPE = 0;
        }

        // The launch intent is checked on every resume: skin first, then the scheme check, which
        // may override the skin with its URI's skin parameter.
        NormalDiaoYong();
        TengXunDiaoYong();


        // MainInit is told of the resume before the login check is sent.
        pInitRectThread.onResume();
        CheckUniqueCode();//检查异地登录
    }


    //异地登录去做验证
    public void CheckUniqueCode() {
        // Sends request 41081 only when the info link exists, a log volume key is stored and an
        // account is known; the current account's number wins over m_lastTradeAccount.
        if (Pub.linkinfothread != null && !Pub.IsStringEmpty(record.m_sLogVolume) && (!Pub.IsStringEmpty(record.m_lastTradeAccount) || Rc.curAccount != null)) {
            final CallBackInterface pCallBack = new CallBackInterface() {
                @Override
                public void OnAns(Object Owner, HS2013 Req, HS2013 Ans) {
                    // Any Volume value other than "1" sets m_bCheckUniqueOut to true; errors leave
                    // it as it was.
                    record.m_bCheckUniqueOut = !("1".equals(Ans.GetString("Volume")));
                }

                @Override
                public void OnError(Object owner, HS2013 req, String ErrInfo) {
                }
            };
            Request jRequest = new Request(Pub.linkinfothread, 41081,
                    pCallBack);
            jRequest.SetString("Account", Rc.curAccount == null ? record.m_lastTradeAccount : Rc.curAccount.account);
            jRequest.SetString("CheckKEY", record.m_sLogVolume);
            jRequest.SendReq();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TztLog.e("", "onPause");
        toSaveView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        record.m_bMainActivityStop = true;
        TztLog.e("", "onStop");
    }

    @Override
    protected void onDestroy() {
        // The log is written before the superclass teardown.
        Rc.GetIns().WriteTztLog();
        super.onDestroy();

        TztLog.e("onDestroy", "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean KeyEventTop = true;
        // Volume keys go to the system and return its answer; every other key goes to the view
        // group and returns true, so the activity's own key handling is bypassed for them.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                KeyEventTop = super.onKeyDown(keyCode, event);
                break;
            default:

                m_bShowSysKeyBoard = true;
                pInitRectThread.m_pViewGroup.onKeyDown(keyCode, event);
                break;
        }
        return KeyEventTop;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only releases after a forwarded press reach the view group, so volume releases are not
        // forwarded; each release returns true.
        if (m_bShowSysKeyBoard) {
            m_bShowSysKeyBoard = false;
            pInitRectThread.m_pViewGroup.onKeyUp(keyCode, event);
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that no view handled.
        return true;
    }

    public void toSaveView() {
        // Saving needs both the view group and its manager; before MainInit has built them nothing
        // is saved.
        if (pInitRectThread.m_pViewGroup != null
                && pInitRectThread.m_pViewGroup.manager != null) {
            SaveView.Save(pInitRectThread.m_pViewGroup);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // On phones the menu opens popup 1514 through record instead of a system options menu.
        if (Rc.cfg.IsPhone) {
            record.toPopupWindow(1514, null, null,
                    pInitRectThread.m_pViewGroup);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }


    private void sendBase64ImagefToH5() {
        // The saved photo is decoded, compressed and Base64-encoded, then all whitespace is
        // stripped, since a newline would end the single-quoted JavaScript string in loadH5.
        String bitmapBase64 = bitmapToBase64(BitmapFactory.decodeFile(Pub.mCameraPhotoPath));
        loadH5(replaceBlank(bitmapBase64));
    }


    public Bitmap getBitmapFormUri(Activity ac, Uri uri)
            throws FileNotFoundException, IOException {
        // Two passes: the first reads only the bounds, the second decodes with the chosen sample
        // size, so the stream is reopened after the first is closed.
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;// optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A -1 size means the bounds could not be read, and null is returned.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;

        float hh = 540f;// 这里设置高度为540f
        float ww = 856f;// 这里设置宽度为856f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // The sample size is the whole ratio of the longer side to 856 (width) or 540 (height):
        // 2000x1000 gives 2000/856 = 2, so each side is halved to 1000x500. Square images and
        // those within the limits stay at 1.
        if (originalWidth > originalHeight && originalWidth > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;// 设置缩放比例
        bitmapOptions.inDither = true;// optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        return bitmap;
    }

    /**
     * 图片转换成base64字符串
     *
     * @param bitmap:要转换的图片
     * @return base64字符串
     */
    private String bitmapToBase64(Bitmap bitmap) {
        String result = null;

        // 要返回的字符串
        byte[] flie = compressImage(bitmap);  // 图片bitmap转换成byte数组
        // Base64.DEFAULT output holds line breaks, which replaceBlank removes later in
        // sendBase64ImagefToH5.
        result = Base64.encodeToString(flie, Base64.DEFAULT);  // 编码


        return result;
    }

    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Removes all whitespace; the \s* alternative already covers tab, CR and LF, so "a
            // b\nc" becomes "abc", and null gives an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            dest = p.matcher(str).replaceAll("");
        }
        return dest;
    }

    /**
     * 压缩图片，返回压缩后的图片的byte[]值
     *
     * @param mBitMap 原始bitmap
     * @return 压缩后的图片字节
     */
    private byte[] compressImage(Bitmap mBitMap) {
        int maxSize = 100;  // 设置压缩后图片的最大值(单位：kb)

        ByteArrayOutputStream bOut = new ByteArrayOutputStream();     // 字节数组输出流

        int quality = 100;        // 压缩质量，默认最大值
        // Quality starts at 100 and drops by 10 while the size in whole KB exceeds 100 (up to
        // 103423 bytes passes) and quality is above 0; 250 KB at 100 then 90 KB at 90 stops at 90,
        // and at quality 0 the output is returned whatever its size.
        mBitMap.compress(Bitmap.CompressFormat.JPEG, quality, bOut);  // 将原图的压缩分质量压缩至输出流中

        while (bOut.size() / 1024 > maxSize && quality > 0) {  // 如果原图kb数大于设定kb数则循环压缩
            quality -= 10;  //就更改压缩质量，遍历到合适的kb值
            bOut.reset();   // 清空ByteArrayOutputStream
            mBitMap.compress(Bitmap.CompressFormat.JPEG, quality, bOut); // 将原图按更改后的质量压缩至输出流中
        }


        return bOut.toByteArray();  // 返回 输出字节流
    }
}
