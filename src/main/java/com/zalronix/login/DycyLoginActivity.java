/*
 * Runs a two-tab login screen whose second tab offers SMS-code login and WeChat, QQ and Sina Weibo
 * sign-in. Each Req is built with this activity as its CanvasInterface. setData fills a request's
 * fields from activity state by action number, and getData posts each response string to handler,
 * which parses it and starts the next step. The SMS flow sends 48121 to request a code, 48122 to
 * check it, then 48120 with type 1. Third-party login through LoginApi sets the static userName,
 * userNumber and type 4, then sends 48120 itself.
 */
package com.zalronix.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalronix.R;
import com.zalravel.android.simple.app.PageInfo;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DycyLoginActivity extends Activity implements View.OnClickListener, CanvasInterface {


    /**
     * Chooses which field set setData writes for action 48120: 1 sends phone and code, 4 sends the
     * third-party name and id. It is static so LoginApi can set it, and it keeps its value across
     * instances of this activity.
     */
    public static int type = 0;
    /**
     * Message codes for handler: the countdown tick, then the responses to actions 48121, 48122
     * and 48120 in that order.
     */
    private static final int UPDATE_YANZHENGMA_BT = 0;
    private static final int YANZHENGMA_RESPONSE = 1;
    private static final int CHECK_YANZHENGMA = 2;
    private static final int LOGIN = 3;
    private Button yanzhengmaButton;
    /**
     * The request that sent the first SMS code. While it is null, typing a valid number sends a
     * code automatically. It is never cleared, so that happens at most once per activity instance.
     */
    private Req smsCodeReq;
    private EditText phone;
    private EditText yanZhengMa_et;
    private Button login_button;
    /**
     * Hold the code and phone number last read from the inputs or, after a successful code check,
     * from preferences. setData copies them into outgoing requests.
     */
    private String yanZhengMa;
    private String PhoneNumber;
    private View content_tranaction;
    private View content_unTransaction;
    private TextView tv_transaction;
    private TextView tv_unTransaction;
    private View content_tranaction_layout;
    private View content_un_tranaction_layout;
    private SharedPreferences sPreferences;
    /**
     * Seconds left in the code-button countdown. handler decrements it once per tick and resets it
     * to 50 when it reaches zero.
     */
    private int time = 50;
    private LinearLayout wechat;
    private LinearLayout qq;
    private LinearLayout sina;
    /**
     * Third-party account name and id, filled by LoginApi after authorization. They are sent as
     * name and code when type is 4.
     */
    public static String userName;
    public static String userNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化
        Rc.GetIns();
        // Registers this activity as Rc's current activity and supplies the application if Rc has
        // none, both before initRc runs.
        Rc.m_pActivity = this;
        if (null == Rc.getApplication()){
            Rc.SetApplication(getApplication());
        }
      Rc.GetIns().initRc();

        // The preferences carry the phone number and code from the login click to the 48122
        // response, which reads them back.
        sPreferences = getSharedPreferences(Pub.DYCYLOFIN, MODE_PRIVATE);
        initView();
    }

    /**
     * Inflates both tab bodies into their containers with full-size layout params. All login
     * controls come from the no-transaction body, which starts hidden.
     */
    private void initView() {
        setContentView(R.layout.dycy_login_activity);
        tv_transaction = (TextView) findViewById(R.id.tv_transaction);
        tv_unTransaction = (TextView) findViewById(R.id.tv_untransaction);
        tv_transaction.setOnClickListener(this);
        tv_unTransaction.setOnClickListener(this);
        content_tranaction = findViewById(R.id.content_transaction);
        content_unTransaction = findViewById(R.id.content_no_transaction);
        content_tranaction_layout = View.inflate(this, R.layout.dycy_fragment_transactional_login, null);
        content_un_tranaction_layout = View.inflate(this, R.layout.dycy_fragment_no_transactional_login, null);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) content_tranaction).addView(content_tranaction_layout, params);
        ((ViewGroup) content_unTransaction).addView(content_un_tranaction_layout, params);
         login_button = (Button) content_un_tranaction_layout.findViewById(R.id.login_button);
        login_button.setOnClickListener(this);
         phone = (EditText) content_un_tranaction_layout.findViewById(R.id.phone_et);
         yanZhengMa_et = (EditText) content_un_tranaction_layout.findViewById(R.id.yangzhengma_et);
         yanzhengmaButton = (Button) content_un_tranaction_layout.findViewById(R.id.yanzhengma_bt);
        wechat = (LinearLayout) content_un_tranaction_layout.findViewById(R.id.wechat_line);
        wechat.setOnClickListener(this);
        qq = (LinearLayout) content_un_tranaction_layout.findViewById(R.id.qq_line);
        qq.setOnClickListener(this);
        sina = (LinearLayout) content_un_tranaction_layout.findViewById(R.id.sina_line);
        sina.setOnClickListener(this);
        yanzhengmaButton.setOnClickListener(this);
        // Only the phone field gets a watcher; the code field is read when the login button is
        // clicked.
        setTextChangeListener(phone);
        content_unTransaction.setVisibility(View.GONE);
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and queued responses so that none of them updates the
        // views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



    private void setTextChangeListener(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Fires on every edit of the phone field and re-reads the trimmed number each
                // time.
                switch (et.getId()){
                case R.id.phone_et:
                    PhoneNumber = phone.getText().toString().trim();
                    if (Rc.isMobileNO(PhoneNumber)) {
                        // The null check stops further edits from sending another code; later
                        // codes are sent through the resend button.
                        if(smsCodeReq==null){
                            yanzhengmaButton.setEnabled(false);
                            yanzhengmaButton.setBackgroundResource(R.drawable.dycy_rect_gray_enable);
                            // The first tick arrives after one second, and each tick posts the
                            // next until time reaches zero.
                            handler.sendEmptyMessageDelayed(UPDATE_YANZHENGMA_BT,1000);
                            smsCodeReq=new Req(48121,Req.INFO,DycyLoginActivity.this);
                            smsCodeReq.sendData();

                        }
                    }else if(PhoneNumber.length()==11){
                        // Reached only when the number fails the check, and only at exactly 11
                        // characters, so shorter partial input shows nothing.
                        Toast.makeText(DycyLoginActivity.this,"手机号码不合法",Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }



    /**
     * Handles every clickable control by id: the code button, the login button, the three platform
     * buttons and the two tab labels.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yanzhengma_bt:
                String str=((Button)(v)).getText().toString();
                // Resending needs the button to show the label that the countdown sets when it
                // finishes, plus a valid number. Any other state only shows the prompt toast.
                if("重新发送验证码".equals(str)&& Rc.isMobileNO(PhoneNumber)){
                    yanzhengmaButton.setEnabled(false);
                    yanzhengmaButton.setBackgroundResource(R.drawable.dycy_rect_gray_enable);
                    handler.sendEmptyMessageDelayed(UPDATE_YANZHENGMA_BT,1000);
                    smsCodeReq=new Req(48121,Req.INFO,DycyLoginActivity.this);
                    smsCodeReq.sendData();
                    break;
                }else {
                    Toast.makeText(this, "请先输入正确的手机号", Toast.LENGTH_LONG).show();
                    break;
                }
                case R.id.login_button:
                yanZhengMa=yanZhengMa_et.getText().toString().trim();
                if(!TextUtils.isEmpty(yanZhengMa)&&!TextUtils.isEmpty(PhoneNumber)){
                    // isNumber needs at least six digits, so a code such as 12345 is rejected
                    // here.
                    if(isNumber(yanZhengMa)&& Rc.isMobileNO(PhoneNumber)){
                        // The pair is committed synchronously before 48122 is sent, because
                        // handler's CHECK_YANZHENGMA branch reads both back from preferences to
                        // build the 48120 login.
                        SharedPreferences.Editor editor=sPreferences.edit();
                        editor.putString("phoneNumber",PhoneNumber);
                        editor.putString("yanzhengma",yanZhengMa);
                        editor.commit();
                        Req req=new Req(48122,Req.INFO,this);
                        req.sendData();
                    }else{
                        Toast.makeText(this,"验证码或手机号输入有误",Toast.LENGTH_SHORT).show();
                    }
                }else {
                   Toast.makeText(this,"请输入验证码或手机号",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.wechat_line:
                // Each platform button starts a LoginApi flow. On success LoginApi sends 48120
                // itself with type 4.
                login(Wechat.NAME);
                break;
            case R.id.qq_line:
                login(QQ.NAME);
                break;
            case R.id.sina_line:
                login(SinaWeibo.NAME);
                break;
            case R.id.tv_transaction:
                // Switching tabs shows one body, hides the other and swaps the highlight colour
                // between the two labels.
                content_tranaction.setVisibility(View.VISIBLE);
                content_unTransaction.setVisibility(View.GONE);
                tv_transaction.setTextColor(getResources().getColor(R.color.textColor_selected_login));
                tv_unTransaction.setTextColor(getResources().getColor(R.color.textColor_login));
                break;
            case R.id.tv_untransaction:
                content_unTransaction.setVisibility(View.VISIBLE);
                content_tranaction.setVisibility(View.GONE);
                tv_unTransaction.setTextColor(getResources().getColor(R.color.textColor_selected_login));
                tv_transaction.setTextColor(getResources().getColor(R.color.textColor_login));

                break;
        }
    }

    /**
     * Returns true only for strings of six or more characters that are all digits. For example,
     * 123456 and 1234567 pass, 12345 fails on length, and 12a456 fails the pattern.
     */
    private boolean isNumber(String yanZhengMa) {
        boolean flag=false;
        if(yanZhengMa.length()>=6){
          Pattern pattern=Pattern.compile("[0-9]*");
          final  Matcher isNum=pattern.matcher(yanZhengMa);
            if(isNum.matches()){
                flag=true;
            }
        }
        return flag;
    }

    /**
     * Passes this activity as the Context. LoginApi later casts that Context to CanvasInterface
     * for its 48120 request, which works because this class implements it.
     */
    private void login(String platformName) {
        LoginApi api = new LoginApi();
        //设置登陆的平台后执行登陆的方法
        api.setPlatform(platformName);
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                Toast.makeText(DycyLoginActivity.this, platform+"成功", Toast.LENGTH_SHORT).show();
                return true;
            }
            @Override
            public boolean onRegister(UserInfo info) {
				Toast.makeText(DycyLoginActivity.this, info.toString(), Toast.LENGTH_SHORT).show();

				return true;
			}
		});
        api.login(this);
        }



    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity. All response parsing and view updates happen in handleMessage.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case UPDATE_YANZHENGMA_BT:
                    // Trace: time starts at 50, so the first tick shows 49秒. The fiftieth tick
                    // brings time to 0, which restores 50, re-enables the button and sets the
                    // resend label that onClick checks for.
                    time--;
                    if(time==0){
                       time=50;
                        yanzhengmaButton.setEnabled(true);
                        yanzhengmaButton.setBackgroundResource(R.drawable.dycy_rect_gray_v);
                        yanzhengmaButton.setText("重新发送验证码");
                    }else{
                        //倒数时.剩余秒
                        yanzhengmaButton.setText(time+"秒");
                        handler.sendEmptyMessageDelayed(UPDATE_YANZHENGMA_BT,1000);
                    }
                    break;
                case YANZHENGMA_RESPONSE:
                    // Each response is JSON with error_no and error_info. A failed code send shows
                    // error_info, a success shows nothing, and malformed JSON is only printed.
                    String jsonMsg = (String)msg.obj;
                    try {
                        JSONObject jsonObject=new JSONObject(jsonMsg);
                        String error=jsonObject.getString("error_no");
                        if(!"0".equals(error)){
                            Toast.makeText(DycyLoginActivity.this,jsonObject.getString("error_info"),Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case CHECK_YANZHENGMA:
                    String jsonMsgs = (String)msg.obj;
                    try {
                        JSONObject jsonObject=new JSONObject(jsonMsgs);
                        String error=jsonObject.getString("error_no");
                        // After a successful check, the phone and code are read from preferences,
                        // not from the fields. type is set to 1 before sending so that setData
                        // writes the SMS field set for 48120.
                        if("0".equals(error)){
                            PhoneNumber=sPreferences.getString("phoneNumber","");
                            yanZhengMa=sPreferences.getString("yanzhengma","");
                            if(!TextUtils.isEmpty(PhoneNumber)&&!TextUtils.isEmpty(yanZhengMa)){
                                Req req=new Req(48120,Req.INFO,DycyLoginActivity.this);
                                type=1;
                                req.sendData();
                            }
                        }else{
                            Toast.makeText(DycyLoginActivity.this,jsonObject.getString("error_info"),Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case LOGIN:
                    String jsonLogin= (String) msg.obj;
                    try {
                        JSONObject jsonObject=new JSONObject(jsonLogin);
                        String error=jsonObject.getString("error_no");
                        // Both outcomes show error_info with the same suffix, and no other state
                        // changes after the login response.
                        if("0".equals(error)){
                            Toast.makeText(DycyLoginActivity.this,jsonObject.getString("error_info")+"mulele",Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(DycyLoginActivity.this,jsonObject.getString("error_info")+"mulele",Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    /**
     * Writes request fields by action number, using the activity fields as they are at the time of
     * the call. For 48120, a type other than 1 or 4 adds nothing. The method always returns null.
     */
    @Override
    public byte[] setData(Req req) throws Exception {
        if(req!=null){
            switch (req.action){
                case 48120:
                    switch (type){
                        case 1:
                            req.SetString("code", PhoneNumber);
                            req.SetString("type", "1");
                            req.SetString("vcode", yanZhengMa);
                            break;

                        case 4:
                            req.SetString("name", userName);
                            req.SetString("code", userNumber);
                            req.SetString("type", "4");
                            Toast.makeText(this,"微信登录设置参数",Toast.LENGTH_LONG).show();
                            break;
                    }

                    break;
                case 48121:
                    req.SetString("mobile_no",PhoneNumber);
                    break;
                case 48122:
                    req.SetString("mobile_no",PhoneNumber);
                    req.SetString("vcode",yanZhengMa);
                    break;
            }}
        return null;
    }

    @Override
    public void getData(Req req) throws Exception {
        if(req!=null){
            switch (req.action) {
                case 48121:
                    Message msgMes=Message.obtain();
                    msgMes.obj = req.Ans.GetString("responseMsg");
                    msgMes.what = YANZHENGMA_RESPONSE;
                    handler.sendMessage(msgMes);
                    break;
                case 48122:
                    Message msg=Message.obtain();
                    msg.obj = req.Ans.GetString("responseMsg");
                    msg.what = CHECK_YANZHENGMA;
                    handler.sendMessage(msg);
                    break;
                case 48120:
                    Message msgs=Message.obtain();
                    msgs.obj = req.Ans.GetString("responseMsg");
                    msgs.what = LOGIN;
                    handler.sendMessage(msgs);
                    // Shown on every 48120 response, whichever type produced the request.
                    Toast.makeText(this,"微信登录获取参数",Toast.LENGTH_LONG).show();
                    break;

            }
        }
    }

    /**
     * The remaining CanvasInterface methods do nothing or return null, 0 or false; only setData
     * and getData take part in the request flow here.
     */
    @Override
    public void ChangePage(int page, boolean flag) {}

    @Override
    public void SetReqErrorMsg(String errorMsg, int errorCode, Req req) {}

    @Override
    public void createReq(boolean flag) {}

    @Override
    public void initData() {}

    @Override
    public void sendData(boolean flag, boolean showDialog, int value) {}

    @Override
    public void setScrollMessage(String message) {}

    @Override
    public void showErrorMessage(String message, int code) {}

    @Override
    public void BackPage() {}

    @Override
    public void CancelRefreshTimer() {}

    @Override
    public void DealDialogAction(int dialogId, int action, String text) {}

    @Override
    public void OpenMarket(int market) {}

    @Override
    public void ResizePage(CRect rect, String text) {}

    @Override
    public void StartRefreshTimer(CanvasInterface canvas, int interval) {}

    @Override
    public void createBackReq(boolean flag) {}

    @Override
    public View createPage(Activity activity, View parent, int pageType, CRect rect) {
        return null;
    }

    @Override
    public PageInfo getPageInfo() {
        return null;
    }

    @Override
    public View getM_pView() {
        return null;
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public boolean isM_bHaveSending() {
        return false;
    }

    @Override
    public void onInit() {}

    @Override
    public boolean onKeyDown(int keyCode) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        return false;
    }

    @Override
    public boolean onTztCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onTztOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onTztPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onbtnClicked(com.zalravel.android.simple.base.Button button) {}

    @Override
    public void repaint() {}

    @Override
    public void setM_bHaveSending(boolean haveSending) {}

    @Override
    public void setM_pView(View view) {}

    @Override
    public void setScrollRect() {}

    @Override
    public void setTitle() {}

    @Override
    public void setToolBar() {}

    @Override
    public void setToolBar(LinearLayout layout, String[][] items) {}

    @Override
    public void setType(int pageType) {}

    @Override
    public void setValueFormDialog(int dialogId, String value, int index) {}

    @Override
    public void startDialog(int dialogId, String title, String message, int dialogType) {}

}
