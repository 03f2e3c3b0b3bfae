/*
 * Trading login screen that counts failed logins and uses m_handler to show the captcha layout on
 * every third counted failure, hiding it again five minutes later. SetReqErrorMsg handles a failed
 * request: action 201 goes on to account-type handling, while other actions show the error. In
 * both cases the password and captcha fields are reset on the UI thread. SetLogin and SetRZRQLogin
 * fill the login request from Rc.curAccount or Rc.curRZRQAccount, adding a device string built by
 * getClientInfo.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GjscStyleHq.GJPhoneJYLoginLayout;
import com.zalravel.android.simple.tool.TztLog;

import java.util.Timer;

/**
 * 普通版交易登录界面
 */
public class GenearlPhoneJYLoginLayout extends GJPhoneJYLoginLayout {

    public GenearlPhoneJYLoginLayout(Activity a, View v, int nStyleType,
                                     CRect rect) {
        super(a, v, nStyleType, rect);
    }

    @Override
    public void SetReqErrorMsg(String sErrorText, int errortype, Req req) {
        // The counter grows only while the captcha border is hidden, so failures entered with the
        // captcha showing are not counted.
        if (mYanzhengmaborder.getVisibility() == View.GONE) {
            Pub.errorNo++;
        }
        // On counts 3, 6, 9 and so on, message 0 shows the captcha layout at once and message 1
        // hides it after 300000 ms, which is five minutes.
        if (Pub.errorNo  % 3 == 0) {
            m_handler.sendEmptyMessage(0);
            Pub.timer = new Timer();
            m_handler.sendEmptyMessageDelayed(1, 300000);
        }

        if (m_bHaveSending) {
            sendData(false, true, 100);
        }
        if (req.action == 201) {
            if (m_bHaveSending) {
                sendData(false, true, 100);
            }

            try {
                getAccountType201();
                dealAfterGetData(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A negative error number opens dialog 941 and, outside phone mode, a popup window if
            // none is showing; otherwise the text is shown only when it is non-empty.
            if (req.errorNo < 0) {
                startDialog(941, "", sErrorText,
                        3);
                if (!Rc.cfg.IsPhone) {
                    if (!record.isPopWndShow()) {
                        record.toPopupWindow(pageInfo.m_nPageType, null, null,
                                record.getViewGroup(m_pView));
                    }
                }
            } else {
                // 错误信息在错误号正确的时候才显示
                if (!Pub.IsStringEmpty(sErrorText)) {
                    showErrorMessage(sErrorText, 0);
                }
            }

            // With m_nSelectIndex2 at 0, a new captcha image is drawn and its answer kept in
            // mRandomYanzhengma; otherwise the fields are cleared only for a negative error
            // number.
            Rc.m_pActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (m_nSelectIndex2 == 0) {
                        mRandomYanzhengma = m_vYanZhengMaView
                                .getValidataAndSetImage();
                        mEdit_yanzhengma.setText("");
                    } else { // 出错了的时候清空界面信息
                        if (req.errorNo < 0) {
                            mEdit_password.setText("");
                            mEdit_yanzhengma.setText("");
                        }
                    }
                }
            });


        }

        // Runs for every request, action 201 included; unlike the block above, index 0 also clears
        // the password field.
        Rc.m_pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_nSelectIndex2 == 0) {
                    mRandomYanzhengma = m_vYanZhengMaView
                            .getValidataAndSetImage();
                    mEdit_password.setText("");
                    mEdit_yanzhengma.setText("");
                } else { // 出错了的时候清空界面信息
                    if (req.errorNo < 0) {
                        mEdit_password.setText("");
                        mEdit_yanzhengma.setText("");
                    }
                }
            }
        });
    }

    /**
     * Message 0 shows the shared Pub.YZMLAYOUT and message 1 hides it; both update
     * Pub.isShowYanZMLayout even when the layout is null.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    if (Pub.YZMLAYOUT != null) {
                        Pub.YZMLAYOUT.setVisibility(View.VISIBLE);
                    }
                    Pub.isShowYanZMLayout = true;
                    break;
                case 1:
                    if (Pub.YZMLAYOUT != null) {
                        Toast.makeText(getContext(), "zhixing", Toast.LENGTH_SHORT).show();
                        Pub.YZMLAYOUT.setVisibility(View.GONE);
                    }
                    Pub.isShowYanZMLayout = false;
                    break;
            }
        }
    };

    //融资融券登录
    @Override
    public byte[] SetRZRQLogin(Req j) throws Exception {
        // Fills the request j in place and always returns null; an exception while filling is
        // logged and swallowed, so the caller gets null either way.
        try {
            j.addFunction();
            j.SetString("YybCode", Rc.curRZRQAccount.departIndex); // 营业部代码
            j.SetString("account", Rc.curRZRQAccount.account); // 客户号
            j.SetString("accounttype", Rc.curRZRQAccount.Type); // 帐号类型
            j.SetString("password",
                    Rc.curRZRQAccount.password); // 通讯密码
            j.SetString("MaxCount", "100");
            String tmp = record.getHardNo();
            j.SetString("Hardno", tmp); // 客户端ID
            getDtklInfoString(j, Rc.curRZRQAccount);
            j.SetString("ComPassword",
                    Rc.curRZRQAccount.ComPassword); // 交易密码
            j.SetString("clientinfo", getClientInfo());
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public byte[] SetLogin(Req j) throws Exception {
        try {
            j.addFunction();
            j.SetString("YybCode", Rc.curAccount.departIndex); // 营业部代码
            j.SetString("account", Rc.curAccount.account); // 客户号
            j.SetString("accounttype", Rc.curAccount.Type); // 帐号类型
            j.SetString("password", Rc.curAccount.password); // 通讯密码
            j.SetString("MaxCount", "100");

            j.SetString("ComPassword", Rc.curAccount.ComPassword);
            getDtklInfoString(j, Rc.curAccount);
            j.SetString("filename", "");
            j.SetString("CellIndex", "");
            j.SetString("StartPos", "");

            // The hardware number here comes from Rc.GetIns(), while SetRZRQLogin reads it from
            // record.
            String tmp = Rc.GetIns().getHardNo();
            j.SetString("Hardno", tmp); // 客户端ID

            j.SetString("clientinfo",getClientInfo());



        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Builds "yccft/" followed by the OS release, "/", record.m_sSysVersion, "/" and the MAC
     * address, in that order. Returns an empty string when no TelephonyManager is available, and a
     * part that throws is left out while the rest is kept.
     */
    private String getClientInfo() {
        String sendMessage = "";

        // 获取手机信息
        TelephonyManager tm = null;
        try {
            tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
        }

        if (null != tm) {
            sendMessage += "yccft/";

            // 操作系统版本号
            try {
                sendMessage += Build.VERSION.RELEASE + "/";
            } catch (Exception e) {
            }

            // 版本号
            sendMessage += record.m_sSysVersion + "/";

            // 手机MAC地址
            try {
                sendMessage += Rc.getLocalMacAddress(getContext());
            } catch (Exception e) {
            }

        }
        return sendMessage;
    }

    @Override
    public void onInit() {
        super.onInit();
        // 4020页面隐藏底部的开户按钮
        if (pageInfo.m_nPageType == 4020) {
            m_btnKaiHu.setVisibility(GONE);
        }
    }

}
