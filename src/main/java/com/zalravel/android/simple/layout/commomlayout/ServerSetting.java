/*
 * Builds a server-settings page listing the quote (hq), trade and info server addresses that are
 * enabled in the config, and lets the user force one address per link. initData merges each link's
 * stored whole address with its input address into two lists per link: deduplicated raw entries
 * and a parallel display list passed through formatAddress. onInit rebuilds the views and binds
 * one spinner per link to its display list. The toggle flips the shared m_bForce and enables or
 * disables the spinners. OnConfirm writes either the selected raw addresses or empty strings into
 * the record's address entries, saves them, and restarts the links; initData must run before
 * onInit, because the adapters read the lists it fills.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.tztMsgService;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ServerSetting extends LayoutBase {
    /**
     * Containers created in onInit and replaced each time it runs; the hq, info and trade section
     * layouts are assigned only when the matching link is enabled, so they stay null otherwise.
     */
    private LinearLayout m_ForceLayout;
    private TextView m_ForceTextView;
    private LinearLayout m_HqLayout;
    private LinearLayout m_InfoLayout;
    private LinearLayout m_JyLayout;

    private Spinner m_SpinnerHQAdd; // 行情IP地址
    private Spinner m_SpinnerInfoAdd; // 资讯IP地址

    private Spinner m_SpinnerJYAdd; // 交易IP地址

    private TextView m_TopLabelTextView;

    private ImageView m_toggleButton;
    /**
     * Raw address entries in "address:port" form as stored in the record, one list per link;
     * OnConfirm reads these by the spinner's selected index.
     */
    private ArrayList<String> pAyHqAddress = new ArrayList<String>();
    private ArrayList<String> pAyTradeAddress = new ArrayList<String>();
    private ArrayList<String> pAyInfoAddress = new ArrayList<String>();

    /**
     * Display versions of the raw lists, kept in the same order: initData appends to a raw list
     * and its display list together, so index i in one always matches index i in the other, and
     * the spinners show these while OnConfirm saves the raw entry.
     */
    private ArrayList<String> pAyHqPassAddress = new ArrayList<String>();
    private ArrayList<String> pAyTradePassAddress = new ArrayList<String>();
    private ArrayList<String> pAyInfoPassAddress = new ArrayList<String>();
    /**
     * One LayoutParams object shared by all three spinners; each onInitView method sets its weight
     * to 1 before attaching it.
     */
    LinearLayout.LayoutParams serverEdittLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Default label colour read from a resource when the object is built; setTextColors may
     * replace it at the end of the constructor, before onInit reads it.
     */
    private int m_nTipTextColor = Pub.getColor(getContext(), "tzt_ServerSetting_lable_color");// 字体
    /**
     * Flips the forcing flag, swaps the toggle image, then enables or disables each spinner whose
     * link exists. Nothing is written to the record here; the change only takes effect when
     * OnConfirm runs.
     */
    View.OnClickListener pToggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            m_bForce = !m_bForce;
            if (m_bForce) {
                m_toggleButton.setImageResource(Pub
                        .getDrawabelID(getContext(),
                                "tzt_toggle_on"));
            } else {
                m_toggleButton.setImageResource(Pub
                        .getDrawabelID(getContext(),
                                "tzt_toggle_off"));
            }
            if (Rc.cfg.hasTradeLink()) {
                setForceAddOrHq(m_SpinnerJYAdd);
            }
            if (Rc.cfg.hasHqLink()) {
                setForceAddOrHq(m_SpinnerHQAdd);
            }
            if(Rc.cfg.hasInfoLink()){
                setForceAddOrHq(m_SpinnerInfoAdd);
            }
        }
    };
    /**
     * Single forcing flag for all three links, even though its starting value comes from the hq
     * address entry only.
     */
    private boolean m_bForce;

    public ServerSetting(Activity activity, View v, int nPageType, CRect pBodyRect) {
        super(activity, v, pBodyRect, nPageType, false);
        pageInfo.m_nPageType = nPageType;
        // For this one QuanShangID value the body rect is recomputed through setHaveNotToolBar
        // before any views are laid out.
        if (Rc.cfg.QuanShangID == 1602) {
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }
        setTitle();
        // The hq entry's saved flag decides whether the page opens in forcing mode for trade and
        // info as well.
        m_bForce = record.m_pHqAddress.m_bForceAddressPort;
        // Lists must be filled here, before createReq calls onInit, which binds the spinner
        // adapters to them.
        initData();
        // When forcing is off, the forced addresses of the enabled links are blanked in the record
        // objects; nothing in the constructor calls SaveAddressConfig, which only OnConfirm does.
        if (!m_bForce) {
            if (Rc.cfg.hasHqLink()) {
                record.m_pHqAddress.m_sQZAddress = "";
            }
            if (Rc.cfg.hasTradeLink()) {
                record.m_pTradeAddress.m_sQZAddress = "";
            }
            if(Rc.cfg.hasInfoLink()){
                record.m_pInfoAddress.m_sQZAddress = "";
            }
        }
        // Runs after the field initializer has set the default colour, so a per-config colour
        // overrides it.
        setTextColors();
    }

    @Override
    public void createReq(boolean IsBg) {
        // Rebuilds the views from lists that the constructor already filled, then issues the base
        // request without opening a link.
        onInit();
        createReqWithoutLink();
    }

    @Override
    public void createBackReq(boolean IsBg) {
        // Re-reads the record before rebuilding. Because initData only appends addresses that are
        // not already listed, running it again adds new entries without duplicating existing ones,
        // but entries already listed are never removed.
        initData();
        onInit();
        super.createBackReq(IsBg);
    }

    // 配置设置时，列表设置
    @Override
    public void initData() {
        // The whole merge is skipped when the hq address entry is null, which also leaves the
        // trade and info lists unfilled.
        if (record.m_pHqAddress != null) {
            String hqAdd = "",tradeAdd = "", infoAdd = "";
            // Only for QuanShangID values from 1000 up to but not including 1100, and only when
            // bPackageWithProguard is false or MOBILECODE equals the given string, does any empty
            // input address get a fixed default list of two addresses.
            if ((Rc.cfg.QuanShangID >= 1000 && Rc.cfg.QuanShangID < 1100)) {
                if (!Rc.bPackageWithProguard()
						|| Rc.MOBILECODE.equals("13000000000")){
                    if (Rc.cfg.hasHqLink()) {
                        if (Pub.IsStringEmpty(record.m_pHqAddress.m_sInputAddress)) {
                            record.m_pHqAddress.m_sInputAddress = "203.0.113.1&203.0.113.2&";
                        }
                    }
                    // 交易
                    if (Rc.cfg.hasTradeLink()) {
                        if (Pub.IsStringEmpty(record.m_pTradeAddress.m_sInputAddress)) {
                            record.m_pTradeAddress.m_sInputAddress =  "203.0.113.1&203.0.113.2&";
                        }
                    }
                    // 资讯
                    if(Rc.cfg.hasInfoLink()){
                        if(Pub.IsStringEmpty(record.m_pInfoAddress.m_sInputAddress)){
                            record.m_pInfoAddress.m_sInputAddress= "203.0.113.1&203.0.113.2&";
                        }
                    }
                }
            }


            // Builds one "&"-separated string per link from the whole address followed by the
            // input address. For example, a whole value "a:1&b:2" and an input "c:3&" give
            // "a:1&b:2&c:3&".
            if (Rc.cfg.hasHqLink()) {
                // An empty whole address is refilled by reSetUionAddress before it is read.
                if (record.m_pHqAddress
                        .IsAddressEmpty(record.m_pHqAddress.m_sHoleAddress)) {
                    record.m_pHqAddress.reSetUionAddress();
                }
                hqAdd = record.m_pHqAddress.m_sHoleAddress;

                // The trailing separator keeps the last whole address and the first input address
                // from running together; without it, "a:1" plus "c:3" would become the single
                // token "a:1c:3".
                if (!hqAdd.endsWith("&")) {
                    hqAdd += "&";
                }
                if (!Pub
                        .IsStringEmpty(record.m_pHqAddress.m_sInputAddress)) {
                    hqAdd += record.m_pHqAddress.m_sInputAddress;
                }
            }

            if (Rc.cfg.hasTradeLink()) {
                // Same merge as the hq branch; tradeAdd starts as an empty string, so += gives the
                // same result as the plain assignment used there.
                if (record.m_pTradeAddress
                        .IsAddressEmpty(record.m_pTradeAddress.m_sHoleAddress)) {
                    record.m_pTradeAddress.reSetUionAddress();
                }
                tradeAdd += record.m_pTradeAddress.m_sHoleAddress;

                if (!tradeAdd.endsWith("&")) {
                    tradeAdd += "&";
                }
                if (!Pub
                        .IsStringEmpty(record.m_pTradeAddress.m_sInputAddress)) {
                    tradeAdd += record.m_pTradeAddress.m_sInputAddress;
                }
            }

            if (Rc.cfg.hasInfoLink()) {
                // Same merge for the info link.
                if (record.m_pInfoAddress.IsAddressEmpty(record.m_pInfoAddress.m_sHoleAddress)) {
                    record.m_pInfoAddress.reSetUionAddress();
                }
                infoAdd += record.m_pInfoAddress.m_sHoleAddress;
                if (!infoAdd.endsWith("&")) {
                    infoAdd += "&";
                }
                if (!Pub.IsStringEmpty(record.m_pInfoAddress.m_sInputAddress)) {
                    infoAdd += record.m_pInfoAddress.m_sInputAddress;
                }
            }

            // 行情地址
            String[] strHqAddress = Pub.split(hqAdd, "&");
            // Each non-empty token not yet in the raw list is appended to it, and its formatted
            // form is appended to the display list at the same position. A token found in both the
            // whole and the input address is therefore listed once, at its first position, and the
            // empty piece after a trailing "&" is skipped.
            if (strHqAddress != null && strHqAddress.length > 0) {
                for (int i = 0; i < strHqAddress.length; i++) {
                    String strData = strHqAddress[i];
                    if (!Pub.IsStringEmpty(strData) && !pAyHqAddress.contains(strData)) {
                        pAyHqAddress.add(strData);
                        pAyHqPassAddress.add(formatAddress(strData));
                    }
                }
            }
            // 交易地址
            strHqAddress = Pub.split(tradeAdd, "&");
            // The same array variable is reused for the trade tokens; the dedup check runs against
            // the trade list only, so one address can appear under several links.
            if (strHqAddress != null && strHqAddress.length > 0) {
                for (int i = 0; i < strHqAddress.length; i++) {
                    String strData = strHqAddress[i];
                    if (!Pub.IsStringEmpty(strData) && !pAyTradeAddress.contains(strData)) {
                        pAyTradeAddress.add(strData);
                        pAyTradePassAddress.add(formatAddress(strData));
                    }
                }
            }
            // 资讯地址
            strHqAddress = Pub.split(infoAdd, "&");
            // Info tokens go through the same dedup and formatting.
            if (strHqAddress != null && strHqAddress.length > 0) {
                for (int i = 0; i < strHqAddress.length; i++) {
                    String strData = strHqAddress[i];
                    if (!Pub.IsStringEmpty(strData) && !pAyInfoAddress.contains(strData)) {
                        pAyInfoAddress.add(strData);
                        pAyInfoPassAddress.add(formatAddress(strData));
                    }
                }
            }
        }
    }

    @Override
    public void onbtnClicked(Button hs) {
        // Actions other than the two handled here go to the base class handler.
        switch (hs.m_nAcrion) {
            case 1104: // 确定
                OnConfirm();
                break;
            case 1105: // 返回
                BackPage();
                break;
            default:
                super.onbtnClicked(hs);
                break;
        }
    }


    // 选择了具体服务器,行情、交易、资讯一期选择完才改变地址记录值
    public void OnConfirm() {
        // In forcing mode each enabled link saves the raw entry at the index its spinner last
        // reported, so that index must point into the raw list, which it does because the display
        // list bound to the spinner has the same order.
        if (m_bForce) {
            if (Rc.cfg.hasHqLink()) {
                String hqAddress = pAyHqAddress.get(m_nSelectIndex1);
                // 选中的地址保存作为强制配置地址
                record.m_pHqAddress.m_bForceAddressPort = m_bForce;
                record.m_pHqAddress.m_sQZAddress = hqAddress;
                // Forcing an hq address also turns off forcing on the balance address entry, when
                // that entry exists, and blanks its forced address.
                if (record.m_pBalanceAddress != null) {
                    record.m_pBalanceAddress.m_bForceAddressPort = false;
                    record.m_pBalanceAddress.m_sQZAddress = "";
                }
            }
            if (Rc.cfg.hasTradeLink()) {
                String jyAddress = pAyTradeAddress.get(m_nSelectIndex2);
                // 选中的地址保存作为强制配置地址
                record.m_pTradeAddress.m_bForceAddressPort = m_bForce;
                record.m_pTradeAddress.m_sQZAddress = jyAddress;
            }
            if(Rc.cfg.hasInfoLink()){
                String infoAddress = pAyInfoAddress.get(m_nSelectIndex3);
                record.m_pInfoAddress.m_bForceAddressPort = m_bForce;
                record.m_pInfoAddress.m_sQZAddress = infoAddress;
            }
        } else {
            // 取消保存强制配置标志
            if (Rc.cfg.hasHqLink()) {
                // With forcing off, each enabled link stores the false flag and an empty forced
                // address, undoing any earlier choice.
                record.m_pHqAddress.m_bForceAddressPort = m_bForce;
                record.m_pHqAddress.m_sQZAddress = "";
            }
            if (Rc.cfg.hasTradeLink()) {
                record.m_pTradeAddress.m_bForceAddressPort = m_bForce;
                record.m_pTradeAddress.m_sQZAddress = "";
            }
            if(Rc.cfg.hasInfoLink()){
                record.m_pInfoAddress.m_bForceAddressPort = m_bForce;
                record.m_pInfoAddress.m_sQZAddress = "";
            }
        }
        // Order matters: the new settings are saved first, all links are closed, the config is
        // reloaded, and only then are the HTTP server link and push service restarted, so they
        // read the updated addresses; the config is reloaded once more after the push service
        // starts.
        record.SaveAddressConfig();
        // 关闭所有的链接
        record.CloseLinkThread(-1);
        // 重新获取服务器地址配置
        record.GetAddressConfig();
        // 重置服务器地址
        record.m_pHttpServer.resetLink(TztWebHttpServer.getAddressPath(1), TztWebHttpServer.getDownFileLink());
        //重现启动推送服务
        record.startMsgService(record.getViewGroup(m_pView));
        //重新获取服务器地址配置
        record.GetAddressConfig();
        //如果已经开启了消息推送还要手动重置一下
        if(record.m_bAutoPushMsg && Rc.isPWChecked && tztMsgService.getIns() != null){
            // The push link is re-pointed and reset only when auto push is on, Rc.isPWChecked is
            // true, a service instance exists and it reports a non-empty address list.
            String adds = tztMsgService.getIns().getAddress();
            if(!Pub.IsStringEmpty(adds)){
                tztMsgService.getIns().getLink().SetAddrList(adds);
                tztMsgService.getIns().resetLink();
            }
        }
        // Success is shown before QuitTrade runs, whatever the outcome of the restarts above.
        startDialog(941, "", "服务器设置成功", 1);
        record.QuitTrade(2128, this, 0, false);
    }

    @Override
    public byte[] setData(Req j) throws Exception {
        // No request body is built for this page, and getData below ignores any reply.
        return null;
    }

    @Override
    public synchronized void getData(Req j) throws Exception {
    }

    @Override
    public void onInit() {
        // Every call discards all child views and builds new ones, so the view fields are replaced
        // each time and the toggle image is chosen from the current m_bForce value.
        removeAllViews();
        m_TopLabelTextView = newTopTextView("服务器设置");
        // Created with one orientation and then set to horizontal, so the label and the toggle sit
        // side by side.
        m_ForceLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
                LinearLayout.VERTICAL);
        m_ForceLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_ForceLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        m_ForceTextView = newTextView("优先使用以下配置", -1, 0, -2, 0);

        // The label takes six tenths of the body width, divided first: a body width of 725 gives
        // 725 / 10 = 72, then 72 * 6 = 432 pixels.
        LinearLayout.LayoutParams forceLp = new LinearLayout.LayoutParams(
                (GetBodyWidth() / 10) * 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_ForceTextView.setLayoutParams(forceLp);
        m_ForceTextView.setTextSize(record.m_nMainFont);

        m_toggleButton = new ImageView(getContext());

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.weight = 1;
        // Weight 1 lets the toggle take the remaining row width, offset by two border paddings
        // from the label.
        lp1.setMargins(m_nBorderPadding * 2, 0, 0, 0);
        m_toggleButton.setLayoutParams(lp1);

        if (!m_bForce) {
            m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),
                    "tzt_toggle_off"));
        } else {
            m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),
                    "tzt_toggle_on"));
        }
        m_toggleButton.setOnClickListener(pToggleClickListener);
        // 优先：
        m_ForceLayout.addView(m_ForceTextView);
        m_ForceLayout.addView(m_toggleButton);

        // The top label is added only on non-phone layouts; the forcing row is added in both
        // cases.
        if (!Rc.cfg.IsPhone) {
            addView(m_TopLabelTextView);
        }

        addView(m_ForceLayout);
        // Shared by all three section labels, so each gets the same six-tenths width.
        LinearLayout.LayoutParams serverTextLp = new LinearLayout.LayoutParams(
                (GetBodyWidth() / 10) * 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams portTextLp = new LinearLayout.LayoutParams(
                (GetBodyWidth() / 10) * 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        portTextLp.weight = 1;
        portTextLp.setMargins(0, 0, m_nBorderPadding * 2, 0);
        portTextLp.setMargins(0, 0, m_nBorderPadding * 2, 0);
        TextView m_ServiceTextView = null;
        {
            // 行情配置
            if (Rc.cfg.hasHqLink()) {
                m_HqLayout = newLinearLayout(
                        Pub.getDrawabelID(getContext(),
                                "tzt_tablegroupcellcenter"),
                        LinearLayout.HORIZONTAL);
                m_HqLayout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout m_AddressPortLabelLayout2 = new LinearLayout(getContext());
                m_AddressPortLabelLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                m_AddressPortLabelLayout2.setOrientation(LinearLayout.HORIZONTAL);
                m_ServiceTextView = newTextView(getContext());
                m_ServiceTextView.setLayoutParams(serverTextLp);
                m_ServiceTextView.setTextColor(m_nTipTextColor);
                m_ServiceTextView.setTextSize(record.m_nMainFont);
                String lLabl = "行情";
                // The label prefix depends on which other links exist: with no trade and no info
                // link it is empty; with info but no trade it is "行情交易"; in every other case it
                // stays "行情".
                if(!Rc.cfg.hasTradeLink() && !Rc.cfg.hasInfoLink()){
                    lLabl = "";
                }else if(!Rc.cfg.hasTradeLink()){
                    lLabl = "行情交易";
                }else if(!Rc.cfg.hasInfoLink()){
                    lLabl = "行情";
                }
                m_ServiceTextView.setText(lLabl + "服务器地址:端口");
                m_AddressPortLabelLayout2.addView(m_ServiceTextView);
                LinearLayout m_AddressPortLSpinnerLayout2 = new LinearLayout(getContext());
                m_AddressPortLSpinnerLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                m_AddressPortLSpinnerLayout2.setOrientation(LinearLayout.HORIZONTAL);
                // Creates the hq spinner and adds it to this row; the spinner reads
                // pAyHqPassAddress, so initData must already have run.
                onInitViewHqNew(m_AddressPortLSpinnerLayout2);
                m_HqLayout.addView(m_AddressPortLabelLayout2);
                m_HqLayout.addView(m_AddressPortLSpinnerLayout2);

                addView(m_HqLayout);
            }
            // 交易配置
            if (Rc.cfg.hasTradeLink()) {
                // Trade section, built like the hq one but with a fixed "交易" label.
                m_JyLayout = newLinearLayout(
                        Pub.getDrawabelID(getContext(),
                                "tzt_tablegroupcellcenter"),
                        LinearLayout.HORIZONTAL);
                m_JyLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout m_AddressPortLabelLayout = new LinearLayout(getContext());
                m_AddressPortLabelLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                m_AddressPortLabelLayout.setOrientation(LinearLayout.HORIZONTAL);
                m_ServiceTextView = newTextView(getContext());
                m_ServiceTextView.setLayoutParams(serverTextLp);
                m_ServiceTextView.setTextColor(m_nTipTextColor);
                m_ServiceTextView.setTextSize(record.m_nMainFont);
                String lLabl = "交易";
                m_ServiceTextView.setText(lLabl + "服务器地址:端口");
                m_AddressPortLabelLayout.addView(m_ServiceTextView);
                LinearLayout m_AddressPortLSpinnerLayout = new LinearLayout(getContext());
                m_AddressPortLabelLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                m_AddressPortLabelLayout.setOrientation(LinearLayout.HORIZONTAL);
                onInitViewJyNew(m_AddressPortLSpinnerLayout);
                m_JyLayout.addView(m_AddressPortLabelLayout);
                m_JyLayout.addView(m_AddressPortLSpinnerLayout);
                addView(m_JyLayout);
            }
            // 资讯配置
            if(Rc.cfg.hasInfoLink()){
                // Info section, built like the hq one but with a fixed "资讯" label.
                m_InfoLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
                m_InfoLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout m_AddressPortLabelLayout3 = new LinearLayout(getContext());
                m_AddressPortLabelLayout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                m_AddressPortLabelLayout3.setOrientation(LinearLayout.HORIZONTAL);
                m_ServiceTextView = newTextView(getContext());
                m_ServiceTextView.setLayoutParams(serverTextLp);
                m_ServiceTextView.setTextColor(m_nTipTextColor);
                m_ServiceTextView.setTextSize(record.m_nMainFont);
                String lLabl = "资讯";
                m_ServiceTextView.setText(lLabl + "服务器地址:端口");
                m_AddressPortLabelLayout3.addView(m_ServiceTextView);
                LinearLayout m_AddressPortLSpinnerLayout3 = new LinearLayout(getContext());
                m_AddressPortLSpinnerLayout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                m_AddressPortLSpinnerLayout3.setOrientation(LinearLayout.HORIZONTAL);
                onInitViewInfoNew(m_AddressPortLSpinnerLayout3);
                m_InfoLayout.addView(m_AddressPortLabelLayout3);
                m_InfoLayout.addView(m_AddressPortLSpinnerLayout3);
                addView(m_InfoLayout);
            }
        }

        LinearLayout m_btnConfimBackLayout = newLinearLayout(-1, 2);
        m_btnConfimBackLayout.setOrientation(LinearLayout.HORIZONTAL);


        // A full-width confirm button whose height is converted from 45 dip to pixels via Dip2Pix.
        android.widget.Button btnButton = newButton("确定",
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) btnButton.getLayoutParams());
        layoutParams.height = record.Dip2Pix(45);
        btnButton.setLayoutParams(layoutParams);
        btnButton.setTextColor(Pub.getColor(getContext(),
                "tzt_buttonbar_trade_confirm_color"));
        btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(),
                "tzt_tradebtnbg_sell"));
        // Tapping the button runs the same OnConfirm path as the confirm action in onbtnClicked.
        btnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    OnConfirm();
                }
            }
        });
        m_btnConfimBackLayout.addView(btnButton);
        addView(m_btnConfimBackLayout);
    }

    /**
     * Joins host and port for display, such as format("h", 80) giving "h:80"; an empty host
     * returns the "not connected" text instead, whatever the port.
     */
    public String format(String Str, int port) {
        if (Pub.IsStringEmpty(Str)) {
            return "尚未连接服务器";
        }
        return Str + ":" + port;
    }

    @Override
    public void setTitle() {
        // The title comes from the page info if it is already set, otherwise from the PARAM_TITLE
        // parameter, otherwise from the fixed default.
        if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
            pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
            if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
                pageInfo.m_sTitle = "服务器设置";
            }
        }
        setSelfTitle();
    }

    public void setSelfTitle() {
        setTitle(pageInfo.m_sTitle, "", "");
    }


    /**
     * Creates the hq spinner bound to the display list. Its listener stores the chosen position in
     * m_nSelectIndex1, which OnConfirm later uses to read the raw list.
     */
    private void onInitViewHqNew(LinearLayout parentView) {
        m_SpinnerHQAdd = newSpinner("选择地址");
        m_SpinnerHQAdd.setBackgroundDrawable(Pub.SpinnerDefBg);
        m_SpinnerHQAdd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                m_nSelectIndex1 = arg2;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        serverEdittLp.weight = 1;
        m_SpinnerHQAdd.setLayoutParams(serverEdittLp);

        ArrayAdapter<String> pHqAddAdapter = new ArrayAdapter<String>(
                Rc.m_pActivity, Pub.getLayoutID(getContext(),
                "tzt_simple_spinner_item"),
                pAyHqPassAddress);
        pHqAddAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_SpinnerHQAdd.setAdapter(pHqAddAdapter);

        // 确定选项
        m_nSelectIndex1 = pAyHqAddress
                .indexOf(m_bForce ? record.m_pHqAddress.m_sQZAddress
                        : record.m_pHqAddress.m_CurrAddressPort);
        // The starting selection is the address the live hq link thread reports as current.
        m_nSelectIndex1 = pAyHqAddress
                .indexOf(Pub.linkhqthread.getCurrAddressPort());
        // If the live address is not listed, the saved forced address is tried next.
        if (m_nSelectIndex1 < 0) {
            m_nSelectIndex1 = pAyHqAddress
                    .indexOf(record.m_pHqAddress.m_sQZAddress);
        }
        // When neither address is found, indexOf gives -1, which is mapped to the first entry.
        m_SpinnerHQAdd.setSelection(m_nSelectIndex1 < 0 ? 0 : m_nSelectIndex1);
        // The spinner is enabled only in forcing mode, matching the toggle state.
        setForceAddOrHq(m_SpinnerHQAdd);
        if (parentView != null) {
            parentView.addView(m_SpinnerHQAdd);
        }
    }


    /**
     * Trade counterpart of onInitViewHqNew: same adapter and selection steps, using the trade
     * lists, the trade link thread and m_nSelectIndex2.
     */
    private void onInitViewJyNew(LinearLayout parentView) {
        m_SpinnerJYAdd = newSpinner("选择地址");
        m_SpinnerJYAdd.setBackgroundDrawable(Pub.SpinnerDefBg);
        m_SpinnerJYAdd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                m_nSelectIndex2 = arg2;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        serverEdittLp.weight = 1;
        m_SpinnerJYAdd.setLayoutParams(serverEdittLp);

        ArrayAdapter<String> pHqAddAdapter = new ArrayAdapter<String>(
                Rc.m_pActivity, Pub.getLayoutID(getContext(),
                "tzt_simple_spinner_item"),
                pAyTradePassAddress);
        pHqAddAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_SpinnerJYAdd.setAdapter(pHqAddAdapter);

        // 确定选项
        m_nSelectIndex2 = pAyTradeAddress
                .indexOf(m_bForce ? record.m_pTradeAddress.m_sQZAddress
                        : record.m_pTradeAddress.m_CurrAddressPort);
        // The current address of the live trade link thread sets the starting selection, with the
        // forced trade address as the fallback below.
        m_nSelectIndex2 = pAyTradeAddress.indexOf(Pub.linktradethread
                .getCurrAddressPort());
        if (m_nSelectIndex2 < 0) {
            m_nSelectIndex2 = pAyTradeAddress
                    .indexOf(record.m_pTradeAddress.m_sQZAddress);
        }
        // A -1 index falls back to the first trade entry.
        m_SpinnerJYAdd.setSelection(m_nSelectIndex2 < 0 ? 0 : m_nSelectIndex2);
        setForceAddOrHq(m_SpinnerJYAdd);
        if (parentView != null) {
            parentView.addView(m_SpinnerJYAdd);
        }
    }

    //资讯
    private void onInitViewInfoNew(LinearLayout parentView) {
        // Info counterpart of onInitViewHqNew, using the info lists, the info link thread and
        // m_nSelectIndex3.
        m_SpinnerInfoAdd = newSpinner("选择地址");
        m_SpinnerInfoAdd.setBackgroundDrawable(Pub.SpinnerDefBg);
        m_SpinnerInfoAdd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                m_nSelectIndex3 = arg2;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        serverEdittLp.weight = 1;
        m_SpinnerInfoAdd.setLayoutParams(serverEdittLp);

        ArrayAdapter<String> pHqAddAdapter = new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"),
                pAyInfoPassAddress);
        pHqAddAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_SpinnerInfoAdd.setAdapter(pHqAddAdapter);

        // 确定选项
        m_nSelectIndex3 = pAyInfoAddress.indexOf(m_bForce ? record.m_pInfoAddress.m_sQZAddress : record.m_pInfoAddress.m_CurrAddressPort);
        // The live info link thread's address is preferred; the forced info address is the
        // fallback.
        m_nSelectIndex3 = pAyInfoAddress.indexOf(Pub.linkinfothread.getCurrAddressPort());
        if (m_nSelectIndex3 < 0) {
            m_nSelectIndex3 = pAyInfoAddress.indexOf(record.m_pInfoAddress.m_sQZAddress);
        }
        // A -1 index falls back to the first info entry.
        m_SpinnerInfoAdd.setSelection(m_nSelectIndex3 < 0 ? 0 : m_nSelectIndex3);
        setForceAddOrHq(m_SpinnerInfoAdd);
        if (parentView != null) {
            parentView.addView(m_SpinnerInfoAdd);
        }
    }

    private void setTextColors() {
        // Only QuanShangID 1202 switches the label colour to Pub.fontColor; every other value
        // keeps the resource colour set by the field initializer.
        switch (Rc.cfg.QuanShangID) {
            case 1202:
                m_nTipTextColor = Pub.fontColor;
                break;
            default:
                break;
        }
    }

    /**
     * A disabled spinner cannot be opened, so the selection can only change while forcing is on,
     * and OnConfirm then reads that selection.
     */
    private void setForceAddOrHq(View curSpinner) {
        if (curSpinner != null) {
            curSpinner.setEnabled(m_bForce);
            curSpinner.setClickable(m_bForce);
        }
    }

    /**
     * Masks every middle dot-separated part of the address for QuanShangID 3600 or 4100, keeping
     * the first and last parts, so "a.b.c.d:p" becomes "a.***.***.d:p". Other configs, and empty
     * input, get the address back unchanged; the masked text is only shown, never saved.
     */
    private String formatAddress(String add) {
        if(!Pub.IsStringEmpty(add)){
            // 部分配置下隐藏地址的中间段
            if (Rc.cfg.QuanShangID == 3600 || Rc.cfg.QuanShangID == 4100) {
                String[] arr = Pub.split(add, ".");
                String rtnAdd = arr[0] + ".";
                for (int i = 1; i < arr.length - 1; i++) {
                    rtnAdd += "***.";
                }
                rtnAdd += arr[arr.length - 1];
                return rtnAdd;
            }
        }
        return add;
    }

    @Override
    public void setScrollRect() {
        super.setScrollRect();
    }

}
