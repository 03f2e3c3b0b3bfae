/*
 * Builds and drives one margin-trading form whose rows, toolbar and requests depend on the page
 * type given to the constructor; setTitle names the types 1989 担保品转信用, 4025 现券还券, 4026 担保品划转, 4027
 * 余券划转 and 4060 客户投票. Entering a six-character code fires createReq with m_bDataPrepared false,
 * which sends lookup requests (such as 429, 151, 403, 418, 461, 7105). setData packs each
 * request's fields by action, and getData parses each reply by action into pageInfo.m_pDwRect, the
 * account arrays and n_sMaxCount. The 1104 button runs GoToTradeInfo, which validates the input
 * and opens a confirmation dialog keyed by page type. Key 23 on that dialog sets m_bDataPrepared
 * and calls createReq again, which then sends the submit action (430, 422, 460 or 440).
 * m_bShowDialog marks that the next holdings or debt reply should open a picker instead of
 * refreshing the fields.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;
import com.zalravel.android.simple.tool.TztLog;

import java.lang.reflect.Array;
import java.util.ArrayList;

//现券还券、担保品划转、余券划转及客户投票
public class TztTradeRZRQXianQuanToQuan extends TztTradeRZRQNormalBuyOrSell {
    //股东账号
    protected LinearLayout mLayoutGDAccount;
    protected TextView mTextGDAccount;
    /**
     * Filled by SetCurrencySpinner with column 0 of every m_aAccountList row; the chosen position
     * is kept in m_nSelectIndex1, which the submit builders use to read columns 0 and 1 of that
     * row.
     */
    protected Spinner mSpinnerGDAccount;

    //普通账户
    protected LinearLayout mLayoutGPGDAccount;
    protected TextView mTextGPGDAccount;
    /**
     * Exists only on pages 4026 and 1989 when m_nGuiTaiType is 0 or 2, and stays null otherwise;
     * its position is kept in m_nSelectIndex3 and indexes m_aGPAccountList.
     */
    protected Spinner mSpinnerGPGDAccount;

    //客户投票界面，投票金额
    public LinearLayout m_JinELinearLayout;
    public TextView m_JinETitleTextView;
    /**
     * Number-only input. GoToTradeInfo reads it into m_sTouPiaoPrice on page 4060, and
     * doDealAfterGetData writes m_sTouPiaoPrice back into it on pages 1989 and 4060.
     */
    public EditText m_JinEEditText;

    public TextView mTextDanBaoZhuanXinYongLable;
    /**
     * Shows m_sStockName under the label 股票名称; its row is added only on pages 1989 and 4060.
     */
    public TextView mTextDanBaoZhuanXinYongValue;

    //证券代码
    protected TextView mTextStockCode;

    //合约数量
    protected TextView m_tTextZhiJieHuanQuanHeYue;

    //最大可还
    protected LinearLayout mLayoutMaxCanBack;
    protected TextView mTextMaxCanBack;
    /**
     * Displays n_sMaxCount on most pages; on page 4027 doDealAfterGetData shows m_sMaxCanBackValue
     * instead.
     */
    protected TextView mTextMaxCanBackValue;
    protected TextView mTextMaxCanBackDecimal;

    //还券数量　和划转数量
    protected LinearLayout mLayoutPayBackQuanCount;
    protected TextView mTextPayBackQuanCount;
    /**
     * GoToTradeInfo copies its text into m_sVolume before validation; createDanBaoHuaZhuan(1) and
     * the clear methods blank it.
     */
    protected EditText mEditPayBackQuanCountValue;
    protected TextView mTextPayBackQuanCountDecimal;

    protected LinearLayout mLayoutYingHuanShuLiang;
    protected TextView mTextYingHuanShuLiang;
    /**
     * Its row is added only on page 4025 when m_nGuiTaiType is 2. It shows m_nYingHuanShuLiang, or
     * the m_nHKKYindex column of the contract row picked in DealDialogAction.
     */
    protected TextView mTextYingHuanShuLiangValue;

    //划转方向
    protected LinearLayout mLayoutTranfserDirection;
    protected TextView mTextTranfserDirection;
    /**
     * Holds two fixed entries. Index 0 is 划入信用账户 and index 1 is 划出信用账户, and the chosen index is
     * stored in m_nSelectIndex2.
     */
    protected Spinner mSpinnerTranfserDirection;


    //担保品转信用
    protected LinearLayout mLayoutDanBaoZhuanXinYong;

    /**
     * Runs on every change of transfer direction. It records the new index and, because the
     * lookups differ by direction, resets the form or reloads the holdings for the current code.
     */
    protected AdapterView.OnItemSelectedListener m_selectHuaZhuanListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Later code branches on this index: OnClickRightImage picks action 117 or 403,
            // getQueryBuyNum sets the maximum only for 0, and the 151 reply chains to 403 only for
            // 1.
            m_nSelectIndex2 = position;


            // With m_nGuiTaiType 0 or 2 the entered data is cleared through ClearTradeData(1, -1,
            // 0). For other types the 429 query is sent again for the existing code, and
            // createDanBaoHuaZhuan does nothing if the code is empty.
            if (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 2) {
                ClearTradeData(1, -1, 0);
            } else {
                createDanBaoHuaZhuan(1);
            }

            // On tablets the pad view group is told the new direction index as well.
            if (!(Rc.cfg.IsPhone)) {
                ((PadViewGroup) record.getViewGroup(m_pView)).changeDanBaoPinHuaZhuanDirection(m_nSelectIndex2);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Page types 1989 and 4026 set m_nDirection to 7 and 4060 sets it to 9; any other page type
     * keeps the inherited value.
     */
    public TztTradeRZRQXianQuanToQuan(Activity activity, View v, int nPageType, CRect pBodyRect) {
        super(activity, v, nPageType, pBodyRect);
        setGravity(Gravity.LEFT);
        pageInfo.m_nPageType = nPageType;
        switch (pageInfo.m_nPageType) {
            case 1989:// 担保品转信用
            case 4026://担保品划转
                m_nDirection = 7;
                break;
            case 4060://客户投票
                m_nDirection = 9;
                break;
        }
    }

    @Override
    public void onInit() {
        // Every child is dropped first, so onInit always rebuilds the form from scratch. createReq
        // calls it only when mLayoutGDAccount is still null.
        removeAllViews();

        mLayoutGDAccount = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        mLayoutGDAccount.setId(mLayoutGDAccount.hashCode());
        mTextGDAccount = newTextView("股东代码", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
        // On page 4026 the first account row is relabelled as the credit account; the spinner is
        // the same one.
        if (pageInfo.m_nPageType == 4026) {
            mTextGDAccount.setText("信用账户");
        }
        mTextGDAccount.setId(mTextGDAccount.hashCode());
        mSpinnerGDAccount = newSpinner("选择股东账号");

        // The cast holds only if newSpinner gave the spinner LinearLayout.LayoutParams, and it
        // throws otherwise. MATCH_PARENT lets the spinner fill the row after the 80dp label.
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) mSpinnerGDAccount.getLayoutParams();
        lParams.width = LayoutParams.MATCH_PARENT;


        mSpinnerGDAccount.setLayoutParams(lParams);
        mSpinnerGDAccount.setId(mSpinnerGDAccount.hashCode());
        mSpinnerGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg);
        mSpinnerGDAccount.setMinimumHeight(record.Dip2Pix(45));

        mLayoutGDAccount.addView(mTextGDAccount);
        mLayoutGDAccount.addView(mSpinnerGDAccount);

        // The ordinary-account row and the direction row are built only for pages 4026 and 1989,
        // and the ordinary-account row only when m_nGuiTaiType is 0 or 2. On other pages these
        // fields stay null, so code that touches them must check for null or run only on these
        // pages.
        if ((pageInfo.m_nPageType == 4026) || (pageInfo.m_nPageType == 1989)) {
            if (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 2) {
                mLayoutGPGDAccount = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 1);
                mLayoutGPGDAccount.setId(mLayoutGPGDAccount.hashCode());
                String title = "";
                switch (pageInfo.m_nPageType) {
                    case 1989:
                    case 4026:
                        title = "普通账户";
                        break;
                }
                mTextGPGDAccount = newTextView(title, -1, record.m_nMainFont, record.Dip2Pix(80), 0);
                mTextGPGDAccount.setId(mTextGPGDAccount.hashCode());
                mSpinnerGPGDAccount = newSpinner("选择" + title);
                LinearLayout.LayoutParams lParams1 = (LinearLayout.LayoutParams) mSpinnerGPGDAccount.getLayoutParams();
                lParams1.width = LayoutParams.MATCH_PARENT;
                mSpinnerGPGDAccount.setLayoutParams(lParams1);

                mSpinnerGPGDAccount.setId(mSpinnerGPGDAccount.hashCode());
                mSpinnerGPGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg2);
                mSpinnerGPGDAccount.setMinimumHeight(record.Dip2Pix(45));

                mLayoutGPGDAccount.addView(mTextGPGDAccount);
                mLayoutGPGDAccount.addView(mSpinnerGPGDAccount);
            }

            mLayoutTranfserDirection = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
            mLayoutTranfserDirection.setId(mLayoutTranfserDirection.hashCode());


            mTextTranfserDirection = newTextView("划转方向", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
            mTextTranfserDirection.setId(mTextTranfserDirection.hashCode());
            mTextTranfserDirection.setMinimumHeight(record.Dip2Pix(45));

            mSpinnerTranfserDirection = newSpinner("选择划转方向");
            mSpinnerTranfserDirection.setBackgroundDrawable(Pub.SpinnerDefBg3);
            mSpinnerTranfserDirection.setMinimumHeight(record.Dip2Pix(45));

            // The order of these two entries sets the meaning of m_nSelectIndex2: 0 moves holdings
            // into the credit account and 1 moves them out.
            ArrayList<String> lsCurrency = new ArrayList<String>();
            lsCurrency.add("划入信用账户");
            lsCurrency.add("划出信用账户");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), lsCurrency);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinnerTranfserDirection.setAdapter(adapter);
            mSpinnerTranfserDirection.setSelection(0);
            // The listener is attached after setSelection(0), so that call does not reach
            // m_selectHuaZhuanListener.
            mSpinnerTranfserDirection.setOnItemSelectedListener(m_selectHuaZhuanListener);

            LinearLayout.LayoutParams lParams1 = (LinearLayout.LayoutParams) mSpinnerTranfserDirection.getLayoutParams();
            lParams1.width = LayoutParams.MATCH_PARENT;
            mSpinnerTranfserDirection.setLayoutParams(lParams1);
            mSpinnerTranfserDirection.setId(mSpinnerTranfserDirection.hashCode());

            mLayoutTranfserDirection.addView(mTextTranfserDirection);
            mLayoutTranfserDirection.addView(mSpinnerTranfserDirection);
        }


        mStockCodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);
        mStockCodeLayout.setId(mStockCodeLayout.hashCode());

        mTextStockCode = newTextView("证券代码", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
        mTextStockCode.setId(mTextStockCode.hashCode());

        // The code field takes half of the width left after the 80dp label. For example, with a
        // body width of 720 and Dip2Pix(80) returning 160, it is (720 - 160) / 2 = 280 wide.
        mStockCodeEditText = newEditText("输入证券代码", (GetBodyWidth() - record.Dip2Pix(80)) / 2, LayoutParams.WRAP_CONTENT);
        mStockCodeEditText.setId(mStockCodeEditText.hashCode());

        // The limit of six characters matches the watcher in SetTextChanged, which starts a lookup
        // once the text reaches length 6. Typed input therefore triggers the lookup exactly at the
        // last allowed character.
        InputFilter[] filters = {new InputFilter.LengthFilter(6)};
        mStockCodeEditText.setFilters(filters);
        mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        SetTextChanged(mStockCodeEditText);

        mStockCodeLayout.addView(mTextStockCode);
        mStockCodeLayout.addView(mStockCodeEditText);

        mStockNameTextView = new TextView(getContext());
        mStockNameTextView.setId(mStockNameTextView.hashCode());
        mStockNameTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mStockNameTextView.setTextSize(record.m_nMainFont);
        mStockNameTextView.setTextColor(Pub.fontColor);

        mStockCodeLayout.addView(mStockNameTextView);

        // For m_nGuiTaiType 0, 1 or 2, some pages swap the typed code field for a tappable text,
        // mStockCodetxt, which opens a picker of holdings. Page 4025 does this only on phones;
        // page 4026 does it for every QuanShangID except 3300, which keeps the edit field and adds
        // a tappable image on its right.
        switch (Rc.cfg.m_nGuiTaiType) {
            case 0:
            case 1:
            case 2:
                String lablename;
                // The label word is 证券 for QuanShangID 1500 and 1501 and 股票 for all other values;
                // it appears in the picker prompt, for example 点击选择持仓股票.
                if (Rc.cfg.QuanShangID != 1500 && Rc.cfg.QuanShangID != 1501) {
                    lablename = "股票";
                } else {
                    lablename = "证券";
                }
                switch (pageInfo.m_nPageType) {
                    case 4025://展示持仓证券
                        if (Rc.cfg.IsPhone) {
                            mStockCodeEditText.setVisibility(View.GONE);
                            mStockCodetxt = newTextView("点击选择持仓" + lablename, -1, record.m_nMainFont, -1, 0);
                            mStockCodetxt.setBackgroundDrawable(Pub.SpinnerDefBg4);
                            mStockCodetxt.setText("点击选择持仓" + lablename);


                            mStockCodetxt.setTextColor(_nCustomSpinnerColor);

                            mStockCodetxt.setGravity(Gravity.CENTER_VERTICAL);
                            mStockCodetxt.setOnClickListener(pOnClickStockCodeListener);
                            mStockCodeLayout.addView(mStockCodetxt);

                        }
                        break;
                    case 4026:
                        switch (Rc.cfg.QuanShangID) {
                            case 3300:
                                // The right image is sized by nStockCodeEditViewWith, and tapping
                                // it asks for a holdings list that the user picks from, rather
                                // than a typed code.
                                mStockCodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, "tzt_edittext_dlgbg")), true);
                                LinearLayout.LayoutParams pCodeLayoutParams = new LinearLayout.LayoutParams(nStockCodeEditViewWith, LayoutParams.WRAP_CONTENT);
                                mStockCodeEditText.setLayoutParams(pCodeLayoutParams);
                                mStockCodeEditText.setOnCompoundImageClickListener(new OnCompoundImageClickListener() {
                                    @Override
                                    public void OnClickLeftImage() {

                                    }

                                    @Override
                                    public void OnClickRightImage() {
                                        // isFastDoubleClick stops a quick second tap from sending
                                        // a second query.
                                        if (!isFastDoubleClick()) {
                                            int action = 117;
                                            if (m_nSelectIndex2 == 0) {
                                                action = 117;
                                            } else {
                                                action = 403;
                                            }

                                            // Direction 0 asks for action 117, with argument 1
                                            // when m_nGuiTaiType is 2 and 0 otherwise; direction 1
                                            // asks for 403 with argument 1. For example, index 0
                                            // with type 0 gives gotoAction(117, 0). m_bShowDialog
                                            // is set first, so doDealAfterGetData opens the picker
                                            // for the reply.
                                            int i = m_nSelectIndex2 == 0 ? ((Rc.cfg.m_nGuiTaiType == 2) ? 1 : 0) : 1;
                                            m_bShowDialog = true;
                                            gotoAction(action, i);
                                        }
                                    }
                                });
                                break;
                            default:
                                mStockCodeEditText.setVisibility(View.GONE);
                                mStockCodetxt = newTextView("点击选择持仓" + lablename, -1, record.m_nMainFont, -1, 8);
                                mStockCodetxt.setBackgroundDrawable(Pub.SpinnerDefBg4);
                                mStockCodetxt.setTextColor(_nCustomSpinnerColor);
                                mStockCodetxt.setGravity(Gravity.CENTER_VERTICAL);
                                mStockCodetxt.setHint("点击选择持仓" + lablename);
                                mStockCodetxt.setOnClickListener(pOnClickStockCodeListener);
                                mStockCodeLayout.addView(mStockCodetxt);
                                break;
                        }

                        break;

                }

                // The try exists because mStockCodetxt can still be null here, for example on page
                // 4025 on a tablet or on pages other than 4025 and 4026. setMinimumHeight would
                // then throw, and the catch only logs it.
                mStockNameTextView.setVisibility(View.GONE);
                try {
                    mStockCodetxt.setMinimumHeight(record.Dip2Pix(45));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
        // A second name view is appended after the page-specific views, and the field now refers
        // to it, so every later visibility or text call on mStockNameTextView acts on this view.
        mStockNameTextView = new TextView(getContext());
        mStockNameTextView.setId(mStockNameTextView.hashCode());
        mStockNameTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mStockNameTextView.setTextSize(record.m_nMainFont);
        mStockNameTextView.setTextColor(Pub.fontColor);
        mStockCodeLayout.addView(mStockNameTextView);


        // This row is always created but gets its children only for QuanShangID 1600 and 1602, and
        // it is added to the form only on page 4025 for those IDs.
        LinearLayout ZhiJieHuanQuanHeYueLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
                0);
        if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
            String textStr = "合约数量";
            TextView mTextMax = newTextView(textStr, -1, record.m_nMainFont, record.Dip2Pix(80), 0);
            m_tTextZhiJieHuanQuanHeYue = new TextView(getContext());
            m_tTextZhiJieHuanQuanHeYue.setId(m_tTextZhiJieHuanQuanHeYue.hashCode());
            m_tTextZhiJieHuanQuanHeYue.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            m_tTextZhiJieHuanQuanHeYue.setTextSize(record.m_nMainFont);

            ZhiJieHuanQuanHeYueLayout.addView(mTextMax);
            ZhiJieHuanQuanHeYueLayout.addView(m_tTextZhiJieHuanQuanHeYue);
        }

        // On page 4025 the name view is hidden for QuanShangID 3300, 1200, 3800, 2500 and 2103.
        switch (pageInfo.m_nPageType) {
            case 4025:
                switch (Rc.cfg.QuanShangID) {
                    case 3300:
                    case 1200:
                    case 3800:
                    case 2500:
                    case 2103:
                        mStockNameTextView.setVisibility(View.GONE);
                        break;
                }
                break;
        }


        {
            // Built on every page, but added only on page 4025 when m_nGuiTaiType is 2.
            mLayoutYingHuanShuLiang = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
                    0);
            mLayoutYingHuanShuLiang.setId(mLayoutYingHuanShuLiang.hashCode());

            mTextYingHuanShuLiang = newTextView("应还数量", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
            mTextYingHuanShuLiang.setId(mTextYingHuanShuLiang.hashCode());

            mTextYingHuanShuLiangValue = newTextView("", -1, record.m_nMainFont, record.Dip2Pix(170), 0);
            mTextYingHuanShuLiangValue.setId(mTextYingHuanShuLiangValue.hashCode());


            mLayoutYingHuanShuLiang.addView(mTextYingHuanShuLiang);
            mLayoutYingHuanShuLiang.addView(mTextYingHuanShuLiangValue);
        }
        // 标题文字在最大可还与数量两行之间沿用
        String textStr = "最大可还";
        {
            mLayoutMaxCanBack = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
                    0);
            mLayoutMaxCanBack.setId(mLayoutMaxCanBack.hashCode());

            // The label follows the page type: 4026 and 4027 give 最大可划, 1989 gives 最大可转, and any
            // other page, including 4060, keeps 最大可还.
            if (pageInfo.m_nPageType == 4027 || pageInfo.m_nPageType == 4026) {
                textStr = "最大可划";
            } else if (pageInfo.m_nPageType == 4025) {
                textStr = "最大可还";
            } else if (pageInfo.m_nPageType == 1989) {
                textStr = "最大可转";
            }
            mTextMaxCanBack = newTextView(textStr, -1, record.m_nMainFont, record.Dip2Pix(80), 0);
            mTextMaxCanBack.setId(mTextMaxCanBack.hashCode());

            mTextMaxCanBackValue = newTextView("", -1, record.m_nMainFont, record.Dip2Pix(170), 0);
            mTextMaxCanBackValue.setId(mTextMaxCanBackValue.hashCode());

            // The unit label is m_nBorderPadding * 3 wide and is hidden as soon as it is added.
            mTextMaxCanBackDecimal = newTextView("股", -1, record.m_nMainFont, m_nBorderPadding * 3, 0);
            mTextMaxCanBackDecimal.setId(mTextMaxCanBackDecimal.hashCode());

            mLayoutMaxCanBack.addView(mTextMaxCanBack);
            mLayoutMaxCanBack.addView(mTextMaxCanBackValue);
            mLayoutMaxCanBack.addView(mTextMaxCanBackDecimal);
            mTextMaxCanBackDecimal.setVisibility(View.GONE);
        }

        {
            // Both branches select the same drawable, so only the second argument depends on
            // IsPhone: 2 on phones and 0 otherwise.
            mLayoutPayBackQuanCount = newMultyLinearLayout(Rc.cfg.IsPhone ?
                            Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter") :
                            Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
                    Rc.cfg.IsPhone ?
                            2 :
                            0
            );
            mLayoutPayBackQuanCount.setId(mLayoutPayBackQuanCount.hashCode());

            // The label follows the page type, and the hint is built from it; for example, page
            // 1989 shows 转入数量 with the hint 输入转入数量. A page type not listed keeps 最大可还 from the row
            // above.
            if (pageInfo.m_nPageType == 4027 || pageInfo.m_nPageType == 4026) {
                textStr = "划转数量";
            } else if (pageInfo.m_nPageType == 4025) {
                textStr = "还券数量";
            } else if (pageInfo.m_nPageType == 1989) {
                textStr = "转入数量";
            } else if (pageInfo.m_nPageType == 4060) {
                textStr = "委托数量";
            }
            mTextPayBackQuanCount = newTextView(textStr, -1, record.m_nMainFont, record.Dip2Pix(80), 0);
            mTextPayBackQuanCount.setId(mTextPayBackQuanCount.hashCode());

            mEditPayBackQuanCountValue = newEditText("输入" + textStr, -1, LayoutParams.WRAP_CONTENT);
            mEditPayBackQuanCountValue.setId(mEditPayBackQuanCountValue.hashCode());
            mEditPayBackQuanCountValue.setInputType(InputType.TYPE_CLASS_NUMBER);

            mTextPayBackQuanCountDecimal = newTextView("股", -1, record.m_nMainFont, m_nBorderPadding * 3, 0);
            mTextPayBackQuanCountDecimal.setId(mTextPayBackQuanCountDecimal.hashCode());

            mLayoutPayBackQuanCount.addView(mTextPayBackQuanCount);
            mLayoutPayBackQuanCount.addView(mEditPayBackQuanCountValue);
            mLayoutPayBackQuanCount.addView(mTextPayBackQuanCountDecimal);

            mTextPayBackQuanCountDecimal.setVisibility(View.GONE);
        }

        {
            // Labelled 股票名称; added only for pages 1989 and 4060, where doDealAfterGetData fills it
            // with m_sStockName.
            mLayoutDanBaoZhuanXinYong = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
                    1);
            mLayoutDanBaoZhuanXinYong.setId(mLayoutDanBaoZhuanXinYong.hashCode());

            mTextDanBaoZhuanXinYongLable = newTextView("股票名称", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
            mTextDanBaoZhuanXinYongLable.setId(mTextDanBaoZhuanXinYongLable.hashCode());

            mTextDanBaoZhuanXinYongValue = newTextView("", -1, record.m_nMainFont, -1, 0);
            mTextDanBaoZhuanXinYongValue.setId(mTextDanBaoZhuanXinYongValue.hashCode());


            mLayoutDanBaoZhuanXinYong.addView(mTextDanBaoZhuanXinYongLable);
            mLayoutDanBaoZhuanXinYong.addView(mTextDanBaoZhuanXinYongValue);
        }

        // The vote-amount row is created on every page but added only on page 4060.
        m_JinELinearLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 1);
        m_JinELinearLayout.setId(m_JinELinearLayout.hashCode());

        m_JinETitleTextView = newTextView("投票金额", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
        m_JinETitleTextView.setId(m_JinETitleTextView.hashCode());

        m_JinEEditText = newEditText("输入投票金额", -1, LayoutParams.WRAP_CONTENT);
        m_JinEEditText.setId(m_JinEEditText.hashCode());
        m_JinEEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        m_JinELinearLayout.addView(m_JinETitleTextView);
        m_JinELinearLayout.addView(m_JinEEditText);

        // Each page type adds its own rows in its own order; a page type not listed gets code,
        // account, maximum and count.
        switch (pageInfo.m_nPageType) {
            case 1989:
                addView(mStockCodeLayout);
                addView(mLayoutGDAccount);
                if (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 2) {
                    addView(mLayoutGPGDAccount);
                }
                addView(mLayoutDanBaoZhuanXinYong);
                // On page 1989 the credit-account row is added but hidden, so the ordinary-account
                // row is the visible account choice.
                mLayoutGDAccount.setVisibility(View.GONE);
                addView(mLayoutMaxCanBack);
                addView(mLayoutPayBackQuanCount);
                break;
            case 4025:
                // On page 4025 with m_nGuiTaiType 2 the repayment-mode spinner and the
                // contract-number row come first, and the contract row's label is changed to 合约编号.
                if (Rc.cfg.m_nGuiTaiType == 2) {
                    AddHuanKuanFangShiSpinner();
                    addView(mHuanKuanFangShiLayout);
                    AddLiuShuiHaoSpinnerView();
                    mLiuShuiHaoLable.setText("合约编号");
                    addView(mLiuShuiHaoLayout);
                    // Calling the selection handler with position 0 sets m_nSelectIndex6 to 0 and
                    // applies that mode's visibility before any real selection is made.
                    onHuanKuanBianHaoItemSelected(null, null, 0, 0L);
                    addView(mLayoutYingHuanShuLiang);
                }
                addView(mStockCodeLayout);
                addView(mLayoutGDAccount);
                addView(mLayoutMaxCanBack);
                addView(mLayoutPayBackQuanCount);
                break;
            case 4026:
                // QuanShangID 3300 and 3800 put the direction row above the code row; all other
                // IDs put it after the account rows.
                switch (Rc.cfg.QuanShangID) {
                    case 3300:
                    case 3800:
                        addView(mLayoutTranfserDirection);
                        addView(mStockCodeLayout);
                        addView(mLayoutGDAccount);
                        if (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 2) {
                            addView(mLayoutGPGDAccount);
                        }

                        addView(mLayoutMaxCanBack);
                        addView(mLayoutPayBackQuanCount);
                        break;
                    default:
                        addView(mStockCodeLayout);
                        addView(mLayoutGDAccount);
                        if (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 2) {
                            addView(mLayoutGPGDAccount);
                        }
                        addView(mLayoutTranfserDirection);
                        addView(mLayoutMaxCanBack);
                        addView(mLayoutPayBackQuanCount);
                        break;
                }
                // Page 4026 always hides the name view, whatever QuanShangID is.
                mStockNameTextView.setVisibility(View.GONE);
                break;
            case 4060:
                addView(mStockCodeLayout);
                addView(mLayoutGDAccount);
                addView(mLayoutDanBaoZhuanXinYong);
                addView(m_JinELinearLayout);
                addView(mLayoutPayBackQuanCount);
                // Page 4060 has no maximum row, and its count row keeps the unit label hidden.
                mTextPayBackQuanCountDecimal.setVisibility(View.GONE);
                break;
            default:
                addView(mStockCodeLayout);
                addView(mLayoutGDAccount);
                addView(mLayoutMaxCanBack);
                addView(mLayoutPayBackQuanCount);
                break;
        }

        //现券还券时，点击选择证券改为自己输入的框。
        switch (Rc.cfg.QuanShangID) {
            case 1600:
            case 1602:
            case 2800:
            case 2801:
            {
                // On page 4025 these four QuanShangIDs go back to a typed code: the edit field is
                // shown and the add image and picker text are hidden, each only if it exists.
                if (pageInfo.m_nPageType == 4025) {
                    if (mStockCodeEditText != null) {
                        mStockCodeEditText.setVisibility(View.VISIBLE);
                    }
                    if (mStockCodeAddImgView != null) {
                        mStockCodeAddImgView.setVisibility(View.GONE);
                    }
                    if (mStockCodetxt != null) {
                        mStockCodetxt.setVisibility(View.GONE);
                    }
                    // For 1600 and 1602 the form is rebuilt with the 合约数量 row between the account
                    // row and the maximum row, and the page-type layout above is discarded.
                    if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
                        removeAllViews();
                        addView(mStockCodeLayout);
                        addView(mLayoutGDAccount);
                        addView(ZhiJieHuanQuanHeYueLayout);
                        addView(mLayoutMaxCanBack);
                        addView(mLayoutPayBackQuanCount);
                    }
                }

            }
            break;
        }
        // The toolbar is set last, once the page rows are in place.
        setToolBar();

    }

    /**
     * Works in two phases. With m_bDataPrepared false it sends the lookup requests for the entered
     * code; after confirmation sets it true, it sends the submit action for the page. An empty
     * m_sStockCode always goes to createReqWithoutLink and returns.
     */
    @Override
    public void createReq(boolean IsBg) {
        // SetReqErrorMsg checks this flag, so it is raised before any request is built.
        m_bHaveSending = true;

        Req j = null;
        switch (pageInfo.m_nPageType) {
            // Page 1989 submits 430 with last argument 0, while 4026 passes 1. The lookup goes
            // through createDanBaoHuaZhuan(0), which sends 151 itself and leaves j null.
            case 1989:
                // onInit runs first when the views were never built, because the reply handlers
                // write into them.
                if (mLayoutGDAccount == null) {
                    onInit();
                }
                if (m_bDataPrepared) {
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(430, 1, this, 0);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        createDanBaoHuaZhuan(0);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                }
                break;
            // Page 4025 sends 429 with the caller's IsBg. When m_nSelectIndex6 is 0 it also sends
            // 418 in the foreground with the code as private data, then returns. After
            // confirmation it builds 422 with IsRetry set to false.
            case 4025:
                if (!m_bDataPrepared) {
                    if (mLayoutGDAccount == null) {
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        Req j1 = new Req(429, 1, this, 1);
                        if (j1 != null) {
                            j1.IsBg = IsBg;
                            j1.sendData();
                        }
                        if (m_nSelectIndex6 == 0) {
                            Req j2 = new Req(418, 1, this, 1);
                            j2.m_PrivateData = m_sStockCode;
                            if (j2 != null) {
                                j2.IsBg = false;
                                j2.sendData();
                            }
                        }
                        return;
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(422, 1, this, 1);
                    j.IsRetry = false;
                }
                break;
            // Page 4026 sends 429 through createDanBaoHuaZhuan(1). With m_nGuiTaiType 2 and
            // QuanShangID 3500 it also sends 7105, whose reply fills m_aGPAccountList for the
            // ordinary-account spinner.
            case 4026:
                if (mLayoutGDAccount == null) {
                    onInit();
                }
                if (m_bDataPrepared) {
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(430, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        createDanBaoHuaZhuan(1);
                        if (Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID == 3500) {
                            Req j1 = new Req(7105, 1, this, 1);
                            if (j1 != null) {
                                j1.IsBg = false;
                                j1.sendData();
                            }
                        }
                        return;
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                }
                break;
            // Page 4027 looks up with 461 and submits with 460, again with IsRetry set to false.
            case 4027:
                if (!m_bDataPrepared) {
                    if (mLayoutGDAccount == null) {
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(461, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(460, 1, this, 1);
                    j.IsRetry = false;
                }
                break;
            // Page 4060 looks up with 429 through createDanBaoHuaZhuan(1) and submits with 440.
            case 4060:
                if (mLayoutGDAccount == null) {
                    onInit();
                }
                if (m_bDataPrepared) {
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(440, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        createDanBaoHuaZhuan(1);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                }
                break;
        }
        // Only a request left in j reaches here; branches that sent their own request either
        // returned or left j null.
        if (j != null) {
            j.IsBg = IsBg;
            j.sendData();
        }
    }


    // 查询持仓
    public void createReqChiCang() {
        // Sends the 403 holdings query in the background. ChiChangRongQuan calls it while no
        // holdings count is known for page 4025.
        m_bHaveSending = true;
        Req j = new Req(403, 1, this, 1);
        if (j != null) {
            j.IsBg = true;
            j.sendData();
        }
    }

    // 查询融券负债
    public void createReqRongQuanFuZhai() {
        // Sends the 408 debt query in the background. ChiChangRongQuan calls it once a holdings
        // count exists but no debt count.
        m_bHaveSending = true;
        Req j = new Req(408, 1, this, 1);
        if (j != null) {
            j.IsBg = true;
            j.sendData();
        }
    }

    @Override
    public void setTitle() {
        // A non-empty PARAM_TITLE takes precedence; otherwise the title comes from the page type,
        // and an unlisted type keeps the empty parameter value.
        pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
        if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
            switch (pageInfo.m_nPageType) {
                case 1989:
                    pageInfo.m_sTitle = "担保品转信用";
                    break;
                case 4025:
                    pageInfo.m_sTitle = "现券还券";
                    break;
                case 4026:
                    pageInfo.m_sTitle = "担保品划转";
                    break;
                case 4027:
                    pageInfo.m_sTitle = "余券划转";
                    break;
                case 4060:
                    pageInfo.m_sTitle = "客户投票";
                    break;
            }
        }
        setSelfTitle();
    }

    @Override
    public void setSelfTitle() {
        setTitle(pageInfo.m_sTitle, "", "");
    }

    @Override
    public void setToolBar() {
        String barname = "";
        switch (pageInfo.m_nPageType) {
            case 1989:
            case 4026:
                barname = "traderzrqdanbaotranfserbar";
                break;
            case 4025:
                barname = "traderzrqxianquantoquanbar";
                break;
            case 4027:
                barname = "traderzrqyuquantoquanbar";//余券划转
                break;
            case 4060:
                barname = "traderzrqtouqiaobar";//客户投票
                break;
        }
        // The button list is read from the map entry named by barname; an unlisted page type looks
        // up an empty name.
        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(barname, 6));
        setToolBar(null, m_arrButton);
    }

    /**
     * Packs the 7105 account query with StartPos 1 and MaxCount 1000. Like every builder in this
     * class it returns null, and a failure while setting fields is only logged.
     */
    private byte[] setGuDongAccountQuery(Req j) throws Exception {
        ///股东代码查询
        try {
            j.addFunction();
            j.SetString("StartPos", "1");
            j.SetString("MaxCount", "1000");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Dispatches on the request action to the builder that fills its fields; 428, 429 and 461
     * share setQueryBuyMaxNum, and any action not listed goes to the parent class.
     */
    @Override
    public byte[] setData(Req j) throws Exception {
        byte[] bs = null;
        switch (j.action) {
            case 117: //查询持仓
                bs = setQuery(j);
                break;
            case 151:
                bs = setQueryBuyNum(j);
                break;
            case 403: //查询持仓
            case 408: //融券负债
                bs = setInquireStockAction(j);
                break;
            case 422://直接还券
                bs = setDirectRepaystock(j);
                break;
            case 428:
            case 429:
            case 461:
                bs = setQueryBuyMaxNum(j);
                break;
            case 430:
                bs = setTransfercollateralAction(j);
                break;
            case 440://客户投票
                bs = setTouPiaoAction(j);
                break;
            case 460:
                bs = setEntrustStock(j);
                break;
            case 7105: //查询股东
                bs = setGuDongAccountQuery(j);
                break;
            default:
                bs = super.setData(j);
                break;
        }

        return bs;
    }

    /**
     * Reads row m_nSelectIndex1 of m_aAccountList, columns 0 and 1, so the account list must be
     * loaded with that row. Any exception while setting the fields is logged and the method still
     * returns null.
     */
    private byte[] setTouPiaoAction(Req j) {
        try {
            j.addFunction();
            j.SetString("StockCode", m_sStockCode);

            j.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
            j.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
            j.SetString("Price", m_sTouPiaoPrice);
            j.SetString("Volume", m_sVolume);
        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Used for both 403 and 408. It pages from StartPos 0, whereas the 7105 and 151 builders start
     * at 1.
     */
    private byte[] setInquireStockAction(Req j) {
        try {
            j.addFunction();
            j.SetString("account", Rc.curRZRQAccount.account);
            j.SetString("StartPos", "0");
            j.SetString("MaxCount", "1000");
        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Parses each reply by action, then runs the shared refresh below. Actions sent to the parent
     * class return right away and skip that refresh.
     */
    @Override
    public synchronized void getData(Req j) throws Exception {
        switch (j.action) {
            case 117:
                getQueryStock(j);
                break;
            case 151:
                getQueryBuyNum(j);
                // After a 151 reply with direction 1 (out of the credit account), the holdings
                // query 403 is sent next.
                if (m_nSelectIndex2 == 1) {
                    createDanBaoHuaZhuan(2);
                }
                break;
            case 400:
            case 422:
            case 430:
            case 460:
            case 440:
                getEntrustStock(j);
                break;
            case 403://查询持仓证券
                getQueryInquireStock(j);
                break;
            case 408:
                getRZRQ_InquireDealEXAction(j);
                break;
            case 428:
            case 429:
                // With m_nGuiTaiType 0 or 2, a 429 reply starts the next lookup. Pages 4026 and
                // 1989 send 151; page 4060 sends 403; page 4025 sends 403 only when m_nGuiTaiType
                // is 2.
                if (j.action == 429 && (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 2)) {
                    if (pageInfo.m_nPageType == 4026 || pageInfo.m_nPageType == 1989) {
                        createDanBaoHuaZhuan(0);
                    } else if (pageInfo.m_nPageType != 4025 || Rc.cfg.m_nGuiTaiType == 2) {
                        createDanBaoHuaZhuan(2);
                    }
                }
                // In this mode a reply that carries a non-empty AccountList only stores the stock
                // choice and returns, so nothing below runs. Otherwise the account index returns
                // to 0, and a request without private data also triggers request 33 with
                // m_bIsPriceToChangeCount set.
                if (!Rc.cfg.IsDuliHqQuanShang()) {
                    getQueryBuyMaxNum(j);
                } else {
                    String nAccountIndex = j.Ans.GetString("AccountList");
                    if (!Pub.IsStringEmpty(nAccountIndex)) {
                        m_aStockList = record.getSelectStock(m_pLayoutBase, j);
                        return;
                    } else {
                        m_nSelectIndex1 = 0;
                        getQueryBuyMaxNum(j);
                        if (Pub.IsStringEmpty(j.m_PrivateData)) {
                            Req req33 = new Req(33, 0, this);
                            if (req33 != null) {
                                m_bIsPriceToChangeCount = true;
                                req33.IsBg = false;
                                req33.sendData();
                            }
                        }
                    }
                }


                // On page 4025, for QuanShangIDs not listed and when IsGjscStyleHq is false, the
                // maximum is taken from column m_nAmountIndex of row m_nSelectIndex4 + 1 of the
                // current rows.
                if (pageInfo.m_nPageType == 4025) {
                    switch (Rc.cfg.QuanShangID) {
                        case 1600:
                        case 1602:
                        case 2200:
                        case 2201:
                        case 2100:
                        case 2101:
                        case 1301:
                        case 1300:
                        case 1100:
                        case 2303:
                            break;
                        default:
                            if (!Rc.IsGjscStyleHq() && pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > 0 && pageInfo.m_pDwRect[0].length > m_nAmountIndex && m_nAmountIndex >= 0) {
                                n_sMaxCount = pageInfo.m_pDwRect[m_nSelectIndex4 + 1][m_nAmountIndex];

                            }
                            break;
                    }
                }
                break;
            case 461:
                getQuerySurplusSecuritie(j);
                break;
            case 7105:
                getQueryGuDongAccount(j);
                break;
            default:
                super.getData(j);
                return;
        }

        // For QuanShangID 1600 to 1602, every handled reply re-runs ChiChangRongQuan, which either
        // sends the next missing query or computes the maximum.
        if (Rc.cfg.QuanShangID == 1600 ||
                Rc.cfg.QuanShangID == 1601 ||
                Rc.cfg.QuanShangID == 1602)
            ChiChangRongQuan();

        // After parsing, the form is refreshed: dealAfterGetData, then initData with any exception
        // logged, then repaint.
        dealAfterGetData(j);

        try {
            initData();
        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }

        repaint();
    }

    /**
     * A MaxCount of zero or less clears n_sMaxCount and leaves pageInfo.m_pDwRect as it was.
     * Otherwise the Grid text is split into rows by counting character 13, and the first row is
     * dropped as the title row.
     */
    private boolean getQueryStock(Req j) throws Exception {
        // j.Ans:获取应答包指针

        m_nStockCodeIndex = j.Ans.GetInt("StockIndex", -1);
        int num = j.Ans.GetInt("MaxCount");
        if (num <= 0) {
            n_sMaxCount = "";
        } else {
            String tempString = j.Ans.GetString("Grid");
            if (tempString != null) {
                m_nStockNameIndex = j.Ans.GetInt("stocknameindex", -1);
                if (m_nStockNameIndex == -1) {
                    m_nStockNameIndex = j.Ans.GetInt("StockName", -1);
                }
                // kyindex keeps its previous value when the reply has no such field.
                m_nKYindex = j.Ans.GetInt("kyindex", m_nKYindex);
                int[] dims = new int[2];
                int row = Req.CharCount(tempString, 13);
                String[][] tempArray = Req.parseDealInfo(tempString, row);
                try {
                    // 去掉首行标题
                    dims[0] = tempArray.length - 1;
                    // Array.newInstance allocates rows of tempArray[0].length, but arraycopy then
                    // replaces them with the parsed row references. For example, a title row plus
                    // three data rows gives three rows. If the parse yields no rows, tempArray[0]
                    // throws and the catch keeps the raw array.
                    dims[1] = tempArray[0].length;
                    pageInfo.m_pDwRect = (String[][]) Array.newInstance(String.class, dims);
                    System.arraycopy(tempArray, 1, pageInfo.m_pDwRect, 0,
                            tempArray.length - 1);
                } catch (Exception e) {
                    pageInfo.m_pDwRect = tempArray;
                }
            }
        }
        return true;
    }


    //现券还券相关处理，计算最大可还
    public void ChiChangRongQuan() {
        // Works only on page 4025, and not while a picker is pending. It moves step by step: with
        // no holdings count it asks 403, with no debt count it asks 408, and with both it computes
        // the maximum.
        switch (pageInfo.m_nPageType) {
            case 4025:
                if (!m_bShowDialog) {
                    if (Pub.IsStringEmpty(m_sChiChangString)) { //查询持仓
                        createReqChiCang();
                    } else {//查询融资融券负债

                        // For QuanShangID 2500 the debt string is set to the holdings string, so
                        // the 408 query is never needed and the maximum is the holdings count.
                        if (Rc.cfg.QuanShangID == 2500) {
                            m_sRongQuanString = m_sChiChangString;
                        }
                        if (Pub.IsStringEmpty(m_sRongQuanString)) {
                            createReqRongQuanFuZhai();
                        } else {
                            try {
                                int f1 = Integer.parseInt(m_sChiChangString);
                                int f2 = Integer.parseInt(m_sRongQuanString);
                                if (Rc.cfg.QuanShangID == 2500) {

                                    n_sMaxCount = "" + f1;
                                } else {
                                    // The maximum is the smaller of the two counts; for example,
                                    // holdings "1500" and debt "800" give "800". A value that is
                                    // not an integer, such as "1500.00", makes parseInt throw, and
                                    // the maximum becomes "0".
                                    n_sMaxCount = f1 > f2 ? ("" + f2) : ("" + f1);
                                }
                            } catch (Exception e) {
                                n_sMaxCount = "0";
                            }

                        }
                    }
                }

                break;
        }
    }

    /**
     * 请求处理完毕后，请求发起页面重绘数据
     */
    @Override
    public void doDealAfterGetData(Req j) {
        // The 418 branch breaks only inside its if, so when m_bShowLiuShuiHao is false, a 418
        // reply falls through to the default refresh.
        int nAction = j.action;
        switch (nAction) {
            case 418:
                if (m_bShowLiuShuiHao) {
                    // In mode 0 the due amount is shown directly. In mode 1 a reply without
                    // private data opens the contract-number picker; a reply sent after a pick,
                    // which carries the contract number, only refreshes the due amount.
                    if (m_nSelectIndex6 == 0) {
                        mTextYingHuanShuLiangValue.setText(m_nYingHuanShuLiang);
                    } else {
                        if (Pub.IsStringEmpty(j.m_PrivateData)) {
                            if (lsFuZaiDetail != null) {
                                ShowLiuShuiHaoDialog("选择流水号", nAction);
                            }
                        } else {
                            if (mTextYingHuanShuLiangValue != null)
                                mTextYingHuanShuLiangValue.setText(m_nYingHuanShuLiang);
                        }
                    }
                    break;
                }

            default:
                // Rebuilding the spinners resets m_nSelectIndex1 and m_nSelectIndex3 to 0. Every
                // refresh therefore returns both account choices to the first row.
                if (m_aAccountList != null) {
                    SetCurrencySpinner();
                }
                if (m_aGPAccountList != null && mSpinnerGPGDAccount != null) {
                    if (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 2) {
                        SetCurrencyGPSpinner();
                    }
                }
                switch (pageInfo.m_nPageType) {
                    case 1989:
                    case 4060:
                        mTextMaxCanBackValue.setText(n_sMaxCount);

                        mTextDanBaoZhuanXinYongValue.setText(m_sStockName);

                        if (m_JinEEditText != null) {
                            m_JinEEditText.setText(m_sTouPiaoPrice);
                        }
                        break;
                    // On page 4026 a 117 reply always opens the 划入 picker when rows exist, while a
                    // 403 reply opens the 划出 picker only when m_bShowDialog is set. The flag is
                    // cleared first, so one tap gives one picker; any other reply just shows the
                    // maximum.
                    case 4026:
                        if (nAction == 117) {
                            m_bShowDialog = false;
                            if (pageInfo.m_pDwRect != null) {
                                ShowDialog(pageInfo.m_pDwRect, "请选择划入担保品", nAction);
                            }
                        } else if (nAction == 403 && m_bShowDialog) {
                            m_bShowDialog = false;
                            if (pageInfo.m_pDwRect != null) {
                                ShowDialog(pageInfo.m_pDwRect, "请选择划出担保品", nAction);
                            }
                        } else {
                            mTextMaxCanBackValue.setText(n_sMaxCount);
                        }
                        break;
                    case 4025:
                        // While a picker is pending, page 4025 opens it and skips the field
                        // refresh below.
                        if (m_bShowDialog) {
                            if (pageInfo.m_pDwRect != null) {
                                ShowDialog(pageInfo.m_pDwRect, "请选择负债证券", nAction);
                            }

                            break;
                        }

                        if (m_tTextZhiJieHuanQuanHeYue != null) {
                            m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);
                        }
                        if (mTextMaxCanBackValue != null) {
                            mTextMaxCanBackValue.setText(n_sMaxCount);
                        }
                        break;
                    case 4027:
                        mTextMaxCanBackValue.setText(m_sMaxCanBackValue);
                        break;
                }

                if (mStockCodeEditText != null && Pub.IsStringEmpty(m_sStockCode)) {
                    mStockCodeEditText.setText(m_sStockCode);

                }
                if (mEditPayBackQuanCountValue != null) {
                    mEditPayBackQuanCountValue.setText(m_sVolume);
                }

                if (mStockNameTextView != null) {
                    mStockNameTextView.setText(m_sStockName);
                }
                // The contract number is blanked whenever no contract detail list is loaded.
                if (mLiuShuiHaoValue != null && lsFuZaiDetail == null) {
                    mLiuShuiHaoValue.setText("");
                }
                break;
        }
    }

    @Override
    protected void ShowLiuShuiHaoDialog(String title, int nAction) {
        // Builds the picker entries from column m_nLiuShuiHaoIndex of every detail row; the column
        // index is checked against the first row only. With no details, or an index out of range,
        // it shows 查无可用流水号 under action 941 instead.
        if (lsFuZaiDetail != null && lsFuZaiDetail.length > 0 && m_nLiuShuiHaoIndex >= 0
                && m_nLiuShuiHaoIndex < lsFuZaiDetail[0].length) {
            String[] pArray = new String[lsFuZaiDetail.length];
            for (int i = 0; i < lsFuZaiDetail.length; i++) {
                pArray[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
            }
            // The dialog is built with nAction, so the user's choice returns to DealDialogAction
            // under that action, which is 418 from doDealAfterGetData.
            new MyDialog(Rc.m_pActivity, m_pLayoutBase, nAction, title, pArray);
            resetDialog();
        } else {
            startDialog(941, "提示", "查无可用流水号", 1);
        }
    }

    /**
     * Parses the 7105 reply into m_aGPAccountList, splitting rows on character 13 and keeping
     * every parsed row; a reply without Grid leaves the list as it was.
     */
    protected boolean getQueryGuDongAccount(Req j) throws Exception {
        String tempString = j.Ans.GetString("Grid");
        if (tempString != null) {
            int row = Req.CharCount(tempString, 13);
            m_aGPAccountList = Req.parseDealInfo(tempString, row);
        }

        return true;
    }
    //普通账户
    public void SetCurrencyGPSpinner() {
        // The index goes back to 0 even when the list is empty. With an empty or null list the
        // spinner keeps its old adapter, because the rebuild needs at least one row.
        m_nSelectIndex3 = 0;
        if (m_aGPAccountList != null && m_aGPAccountList.length >= 1)
        {

            ArrayList<String> lsCurrency = new ArrayList<String>();
            // Each entry is column 0 of a row; for example, two rows give two entries, and a
            // position picked later indexes the same row.
            for (int i = 0; i < m_aGPAccountList.length; i++) {
                lsCurrency.add(m_aGPAccountList[i][0]);
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
                    Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), lsCurrency);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);



            mSpinnerGPGDAccount.setAdapter(adapter);
            mSpinnerGPGDAccount.setSelection(0);
            mSpinnerGPGDAccount.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    mSpinnerGPGDAccount.getSelectedItem().toString();
                    m_nSelectIndex3 = arg2;
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });
        }
    }
    public void SetCurrencySpinner() {
        // Unlike the ordinary-account version, this rebuild also runs for a zero-length list,
        // which leaves the spinner with an empty adapter.
        m_nSelectIndex1 = 0;
        if (m_aAccountList != null)
        {
            ArrayList<String> lsCurrency = new ArrayList<String>();
            for (int i = 0; i < m_aAccountList.length; i++) {
                lsCurrency.add(m_aAccountList[i][0]);
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
                    Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), lsCurrency);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The spinner is hidden while its adapter is swapped and shown again afterwards.
            mSpinnerGDAccount.setVisibility(View.GONE);
            mSpinnerGDAccount.setAdapter(adapter);
            mSpinnerGDAccount.setSelection(0);
            mSpinnerGDAccount.setVisibility(View.VISIBLE);
            mSpinnerGDAccount.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    mSpinnerGDAccount.getSelectedItem().toString();
                    m_nSelectIndex1 = arg2;
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });
        }
    }


    /**
     * Packs the 460 submission. Direction and Price are sent as empty strings, and the account
     * comes from row m_nSelectIndex1, so that row must exist.
     */
    @Override
    protected byte[] setEntrustStock(Req j) throws Exception {
        try {
            j.addFunction();
            j.SetString("account", Rc.curRZRQAccount.account);
            j.SetString("StockCode", m_sStockCode);
            j.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
            j.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
            j.SetString("Direction", "");
            j.SetString("Price", "");
            j.SetString("Volume", m_sVolume);// 委托数量
        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }

        return null;
    }

    // 组包
    protected byte[] setQueryBuyNum(Req j) throws Exception {
        // Packs the 151 query for the current code with StartPos 1, MaxCount 100 and the inherited
        // needCheck value.
        try {
            // 建立要发的包格式
            j.addFunction();
            // 传入相应的参数；
            j.SetString("StartPos", "1");
            j.SetString("MaxCount", "100");
            j.SetString("StockCode", m_sStockCode);
            j.SetString("NeedCheck", needCheck);

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Takes the name from Title, or an empty string when it is missing. It records the echoed code
     * in m_SuccStockCode, which GoToTradeInfo later compares with the typed code.
     */
    protected boolean getQueryBuyNum(Req j) throws Exception {
        String tempString = j.Ans.GetString("Title");
        if (tempString != null) {
            m_sStockName = tempString;
        } else {
            m_sStockName = "";
        }

        tempString = j.Ans.GetString("StockCode");
        if (tempString != null) {
            m_sStockCode = tempString;
        }
        m_SuccStockCode = m_sStockCode;

        int num = j.Ans.GetInt("MaxCount");
        if (num <= 0) {
            n_sMaxCount = "";
        } else {
            tempString = j.Ans.GetString("Grid");
            if (tempString != null) {
                int row = Req.CharCount(tempString, 13);
                // This reply replaces m_aGPAccountList, the same array that the 7105 reply and the
                // ordinary-account spinner use. With direction 0 the maximum is column 2 of its
                // first row.
                m_aGPAccountList = Req.parseDealInfo(tempString, row);

                if (m_nSelectIndex2 == 0) {
                    n_sMaxCount = m_aGPAccountList[0][2];
                }
            }
        }

        return true;
    }


    /**
     * Packs the 422 repayment. With m_nGuiTaiType 2 and contract mode (m_nSelectIndex6 1) it also
     * sends the chosen contract number as contactId.
     */
    protected byte[] setDirectRepaystock(Req j) throws Exception {
        try {
            j.addFunction();
            j.SetString("account", Rc.curRZRQAccount.account);
            j.SetString("StockCode", m_sStockCode);
            j.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
            j.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
            j.SetString("Volume", m_sVolume);// 委托数量

            if (Rc.cfg.m_nGuiTaiType == 2) {
                if (m_nSelectIndex6 == 1 && mLiuShuiHaoValue != null && mLiuShuiHaoValue.getText() != null) {

                    j.SetString("contactId", mLiuShuiHaoValue.getText().toString());
                }
            }

        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Button action 1104 goes to the confirmation flow; every other button is handled by the
     * parent class.
     */
    @Override
    public void onbtnClicked(Button hs) {
        switch (hs.m_nAcrion) {
            case 1104: // 点击了委托
                GoToTradeInfo();
                break;
            default:
                super.onbtnClicked(hs);
                break;
        }
    }

    /**
     * 去交易信息确认输入信息。
     */
    @Override
    public void GoToTradeInfo() {
        // Reads the code and quantity fields into the shared fields first, because the checks and
        // the confirmation message use those values.
        m_sStockCode = mStockCodeEditText.getText().toString();
        m_sVolume = mEditPayBackQuanCountValue.getText().toString();

        // The typed code must equal the code last confirmed by a 151 reply; an empty or different
        // code gets the general prompt to fill in the form.
        if (Pub.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(m_sStockCode)) {
            startDialog(941, record.m_sDialogTitle,
                    "您好，请输入代码、价格及数量等信息。", 3);
            return;
        }
        if (Pub.IsStringEmpty(m_sStockCode)) {
            startDialog(941, record.m_sDialogTitle, "请输入证券代码!",
                    3);
        } else if (!Pub.IsNumLetter(m_sStockCode)) {
            startDialog(941, record.m_sDialogTitle, "证券代码有误!", 3);
        } else if (!Pub.IsIntFormat(m_sVolume, true)) {
            m_sVolume = "";
            startDialog(941, record.m_sDialogTitle, "数量错误，请重新输入!", 3);
        } else {
            record.CloseSysKeyBoard();
            String account = "";
            // The account shown is column 0 of the chosen credit-account row. Pages 1989 and 4060
            // replace it with the chosen ordinary-account row when that list has rows.
            if (m_aAccountList != null && m_aAccountList.length > 0) {
                account = m_aAccountList[m_nSelectIndex1][0];
            }
            if ((pageInfo.m_nPageType == 1989 || pageInfo.m_nPageType == 4060) && m_aGPAccountList != null && m_aGPAccountList.length > 0) {
                account = m_aGPAccountList[m_nSelectIndex3][0];
            }

            if (pageInfo.m_nPageType == 4060) {
                if (m_JinEEditText != null)
                {
                    m_sTouPiaoPrice = m_JinEEditText.getText().toString();
                    // Page 4060 also needs a valid amount under IsFloatFormat(m_sTouPiaoPrice,
                    // true), and rejects the order before the message is built otherwise.
                    if (!Pub.IsFloatFormat(m_sTouPiaoPrice, true))
                    {
                        startDialog(941, record.m_sDialogTitle, "价格错误，请重新输入!", 3);
                        return;
                    }
                }
            }
            String msg = pageInfo.m_sTitle + "\r\n" + "股东账号：" + account + "\r\n"
                    + "证券代码：" + m_sStockCode + "\r\n" + "证券名称：" + m_sStockName
                    + "\r\n" + "委托数量：" + m_sVolume + "\r\n" + "是否同意发出该笔委托?";

            switch (pageInfo.m_nPageType) {
                case 1989:
                case 4025:
                case 4026:
                case 4027:
                    // The dialog action is the page type itself, which is what DealDialogAction
                    // matches when key 23 confirms the order.
                    startDialog(pageInfo.m_nPageType, "", msg, 0);
                    break;
                case 4060:
                    msg = pageInfo.m_sTitle + "\r\n" + "委托账号：" + account + "\r\n"
                            + "证券代码：" + m_sStockCode + "\r\n" + "证券名称：" + m_sStockName + "\r\n" + "投票价格：" + m_sTouPiaoPrice
                            + "\r\n" + "委托数量：" + m_sVolume + "\r\n" + "是否同意发出该笔委托?";

                    startDialog(pageInfo.m_nPageType, "", msg, 0);
                    break;
            }
        }
    }

    @Override
    protected void setStockValue(int index) {

        // The price and maximum are cleared first, so they never show values from the previously
        // chosen row.
        m_sPrice = "";
        n_sMaxCount = "";
        // The row index and code column are checked before use. Writing the code into the edit
        // field fires the watcher from SetTextChanged, which starts the lookup for a six-character
        // code.
        if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > index && pageInfo.m_pDwRect[0].length > m_nStockCodeIndex) {

            if (mStockCodeEditText != null) {
                //可以后输入的情况
                mStockCodeEditText.setText(pageInfo.m_pDwRect[index][m_nStockCodeIndex]);
            }
            if (mStockCodetxt != null) {
                // The picker text shows the code in brackets before the name, for example (123456)
                // ABC, and turns black once a real choice is shown.
                mStockCodetxt.setText("(" + pageInfo.m_pDwRect[index][m_nStockCodeIndex] + ") " + pageInfo.m_pDwRect[index][m_nStockNameIndex]);
                mStockCodetxt.setTextColor(Pub.BlackColor);
            }

        }
        repaint();

    }

    @Override
    public void DealDialogAction(int nAction, int nKeyCode, String url) {
        // Any dialog result ends a pending picker, so the next stock-list reply refreshes the
        // fields instead of opening a new picker.
        m_bShowDialog = false;
        switch (nAction) {
            case 941:
                break;
            case 117:
            case 403://查询持仓
                // A holdings pick selects that row. With m_nGuiTaiType 2 the maximum is read from
                // its m_nKYindex column, and the fields are refreshed at once without another
                // request.
                m_nSelectIndex4 = nKeyCode;
                setStockValue(m_nSelectIndex4);
                if (Rc.cfg.m_nGuiTaiType == 2) {
                    n_sMaxCount = pageInfo.m_pDwRect[m_nSelectIndex4][m_nKYindex];
                    doDealAfterGetData(new Req());
                }


                return;
            case 408://融券负债
                m_nSelectIndex4 = nKeyCode;
                setStockValue(m_nSelectIndex4);
                return;
            case 418:
                //处理流水号
                if (m_bShowLiuShuiHao) {
                    // Contract mode 0 fills in only the code. Mode 1 also shows the contract
                    // number and the due amount, then sends 418 carrying that number, so
                    // doDealAfterGetData refreshes the due amount instead of reopening the picker.
                    if (m_nSelectIndex6 == 0) {
                        m_nSelectIndex4 = nKeyCode;
                        if (lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4 && lsFuZaiDetail[0].length > m_nLshStockCodeIndex) {

                            mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
                        }
                    } else {
                        m_nSelectIndex4 = nKeyCode;
                        if (lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4 && lsFuZaiDetail[0].length > m_nLshStockCodeIndex) {
                            mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
                        }
                        //选择完了流水号再去查询应还数量。
                        mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
                        if (lsFuZaiDetail != null && lsFuZaiDetail.length > 0 && lsFuZaiDetail[m_nSelectIndex4].length > m_nHKKYindex) {
                            mTextYingHuanShuLiangValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nHKKYindex]);
                        }
                        Req j2 = new Req(418, 1, this, 1);
                        j2.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex];
                        if (j2 != null) {
                            j2.IsBg = false;
                            j2.sendData();
                        }
                    }
                }
                break;

            case 936: // 选择账号对话框
                // The account-choice dialog returns the picked row, and setCurAccount switches to
                // it.
                m_nSelectIndex1 = nKeyCode;
                setCurAccount(m_nSelectIndex1);
                return;
            default:
                break;
        }
        // Key 23 on a confirmation dialog for one of the five pages marks the data as prepared, so
        // createReq sends the submit action rather than the lookups.
        if (nKeyCode == 23) {
            switch (nAction) {
                case 1989:
                case 4025:
                case 4026:
                case 4027:
                case 4060:
                    m_bDataPrepared = true;
                    createReq(false);
                    break;
            }
        } else if (nKeyCode == 4) {
            switch (nAction) {
                default:
                    break;
            }
        }

    }

    /**
     * 创建担保品划转的数据
     *
     * @param select 0、1、2分别发出不同的查询
     */
    public void createDanBaoHuaZhuan(int select) {
        // Nothing is sent without a code. Otherwise select 0 sends 151 (last argument 0), 1 clears
        // the maximum and quantity and sends 429, and 2 clears the maximum and sends 403, each in
        // the foreground.
        if (!Pub.IsStringEmpty(m_sStockCode)) {
            m_bHaveSending = true;
            // Any other select value leaves j null, so nothing is sent, although m_bHaveSending is
            // already set.
            Req j = null;

            switch (select) {
                case 0:
                    j = new Req(151, 1, this, 0);
                    break;
                case 1:
                    n_sMaxCount = "";
                    if (mEditPayBackQuanCountValue != null) {
                        mEditPayBackQuanCountValue.setText("");
                    }
                    j = new Req(429, 1, this, 1);
                    break;
                case 2: //查询持仓数据
                    n_sMaxCount = "";
                    j = new Req(403, 1, this, 1);
                    break;
            }
            if (j != null) {
                j.IsBg = false;
                j.sendData();
            }
        }
    }

    @Override
    public void ClearCodeInfo() {
        m_sPrice = "";
        m_sVolume = "";
        m_sTouPiaoPrice = "";
        n_sMaxCount = "";
        InitStockCanvas();
        int[] dims = {0, 0};
        // The ordinary-account list becomes a 0x0 array rather than null. SetCurrencyGPSpinner
        // below then only resets m_nSelectIndex3 and keeps the old adapter.
        m_aGPAccountList = (String[][]) Array.newInstance(String.class, dims);
        // Only QuanShangID 1600 and 1602 forget the debt count here; other IDs keep it for
        // ChiChangRongQuan.
        if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
            m_sRongQuanString = "";
        }

        if (m_aAccountList != null) {
            SetCurrencySpinner();
        }
        if (m_aGPAccountList != null) {
            SetCurrencyGPSpinner();
        }
        if (m_tTextZhiJieHuanQuanHeYue != null) {
            m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);
        }
        mTextMaxCanBackValue.setText(n_sMaxCount);

        if (mEditPayBackQuanCountValue != null) {
            mEditPayBackQuanCountValue.setText(m_sVolume);
        }

    }

    @Override
    public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
        // The form is cleared only when the parent class reports that it cleared its own data, and
        // that result is returned unchanged.
        boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
        if (bol) {
            m_sStockCode = "";
            m_sPrice = "";
            m_sVolume = "";
            m_sTouPiaoPrice = "";
            pageInfo.m_pDwRect = null;
            InitStockCanvas();
            int[] dims = {0, 0};
            m_aGPAccountList = (String[][]) Array.newInstance(String.class, dims);
            if (Rc.cfg.QuanShangID == 1600
                    || Rc.cfg.QuanShangID == 1602) {
                m_sRongQuanString = "";
            }
            // The spinner rebuilds are posted to the activity's UI thread, so the adapters are
            // swapped there whichever thread called this method.
            Rc.m_pActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (m_aAccountList != null) {
                        SetCurrencySpinner();
                    }
                    if (m_aGPAccountList != null) {
                        SetCurrencyGPSpinner();
                    }
                }
            });
            try {
                // A blank request with action 0 runs the shared after-reply refresh, and any
                // exception from it is ignored.
                Req j = new Req(0, 0, null);
                dealAfterGetData(j);
            } catch (Exception e) {
            }
        }
        return bol;
    }

    @Override
    public void SetReqErrorMsg(String msg, int nModel, Req j) {
        // When a request of this form was outstanding, sendData(false, true, 100) is called before
        // the message is handled.
        if (m_bHaveSending) {
            sendData(false, true, 100);
        }
        if (!Pub.IsStringEmpty(msg)) {
            // An empty message does nothing more. A negative error number clears the form with
            // type 2 and shows dialog 938; any other error goes to showErrorMessage.
            if (j.errorNo < 0) {
                ClearTradeData(2, j.errorNo, j.action);
                startDialog(938, "", msg, 3);
            } else {
                showErrorMessage(msg, nModel);
            }
        }
    }


    @Override
    public void SetReqStockCode()
    {
        // On page 4026 with m_nGuiTaiType 0 or 2, a popup 4058 opens instead if no trade login
        // exists or the logged-in account differs from curRZRQZJAccount. Otherwise PARAM_STOCKCODE
        // is written into the code field, and the watcher looks it up once it has six characters.
        if (pageInfo.m_nPageType == 4026 && (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 2) && ((!Rc.isTradeLogined) || (Rc.isTradeLogined && Rc.curAccount != null && Rc.curAccount.account.equals(Rc.curRZRQZJAccount.account) == false))) {
            ((PadViewGroup) record.getViewGroup(m_pView)).SetJyLoginType(pageInfo.m_nPageType);
            record.toPopupWindow(4058, null, null, record.getViewGroup(m_pView));

        } else {
            String m_StockCode = Pub.GetParam("PARAM_STOCKCODE", true);
            mStockCodeEditText.setText(m_StockCode);
        }
    }


    @Override
    public boolean getRZRQ_InquireDealEXAction(Req j)
            throws Exception {
        try {
            // Each column index falls back to a second field name when the first is missing:
            // stockname to stocknameindex, debitamountindex to stocknumindex, stockcodeindex to
            // stockindex. An exception keeps the indexes read so far.
            m_nStockNameIndex = j.Ans.GetInt("stockname", -1);
            m_nStockCodeIndex = j.Ans.GetInt("stockcodeindex", -1);
            m_nAmountIndex = j.Ans.GetInt("debitamountindex", -1);
            if (m_nStockNameIndex == -1) {
                m_nStockNameIndex = j.Ans.GetInt("stocknameindex", -1);
            }
            if (m_nAmountIndex == -1) {
                m_nAmountIndex = j.Ans.GetInt("stocknumindex", -1);
            }
            if (m_nStockCodeIndex == -1) {
                m_nStockCodeIndex = j.Ans.GetInt("stockindex", -1);
            }

            m_nLiuShuiHaoIndex = j.Ans.GetInt("lshindex", j.Ans.GetInt("FZLSHIndex"));
            m_nShangQianIndex = j.Ans.GetInt("SQAmountIndex", j.Ans.GetInt("TotalSQJE"));
        } catch (Exception e) {
        }
        // queryParse1 clears pageInfo.m_pDwRect before parsing, so a failed parse leaves no rows.
        boolean bool = queryParse1(j);
        // 取出当前证券对应的合约数量
        if ((pageInfo.m_pDwRect != null) && (pageInfo.m_pDwRect.length > 0) && (m_nAmountIndex > -1) && (m_nAmountIndex < pageInfo.m_pDwRect[0].length)) {
            // Every row whose code column equals m_sStockCode overwrites the debt count, so the
            // last matching row wins. With no match the previous value stays, and an empty value
            // becomes "0" below.
            for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
                if (pageInfo.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode)) {
                    m_sRongQuanString = pageInfo.m_pDwRect[i][m_nAmountIndex];
                }
            }

        }

        if (Pub.IsStringEmpty(m_sRongQuanString)) {
            m_sRongQuanString = "0";
        }

        return bool;
    }

    public boolean queryParse1(Req j) throws Exception {
        // Rows here are split by counting character 10, while getQueryStock counts character 13.
        // The rows are kept only when isDwRectError(tempArray, false) returns true, and the method
        // returns true in every case.
        pageInfo.m_pDwRect = null;
        int num = j.Ans.GetInt("MaxCount");
        // Unlike getQueryStock, a count of zero is accepted here and stored in pageInfo.m_nMaxCount.
        if (num >= 0) {
            pageInfo.m_nMaxCount = num;
            String tempString = j.Ans.GetString("Grid");
            if (tempString != null) {
                num = Req.CharCount(tempString, 10);

                String[][] tempArray = Req.parseDealInfo(tempString, num);
                if (tempArray != null && isDwRectError(tempArray, false)) {
                    try {
                        // The title row is dropped as in getQueryStock; for example, four parsed
                        // rows leave three. If tempArray has no rows, the first-row access throws
                        // and the raw array is kept.
                        int[] dims = {tempArray.length - 1, tempArray[0].length};
                        pageInfo.m_pDwRect = (String[][]) Array.newInstance(String.class, dims);
                        System.arraycopy(tempArray, 1, pageInfo.m_pDwRect, 0,
                                tempArray.length - 1);
                    } catch (Exception e) {
                        pageInfo.m_pDwRect = tempArray;
                    }

                }
            }
        }
        return true;
    }

    @Override
    public void SetReqDwRect(String[][] DwRect, int select, int index) {
        // clone copies only the outer array, so the row arrays stay shared with the caller. The
        // chosen row and amount column are stored for the 4025 maximum in getData.
        pageInfo.m_pDwRect = null;
        pageInfo.m_pDwRect = DwRect.clone();
        m_nSelectIndex4 = select;
        m_nAmountIndex = index;
    }

    @Override
    public void SetTextChanged(final tztEditText edittext) {
        // Only changes to mStockCodeEditText are acted on, and its text is mirrored into
        // mStockCodetxt. Typing "60000" clears the code info; typing a sixth character such as
        // "600000" starts a new lookup.
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


                String str = edittext.getText().toString();
                if (edittext == mStockCodeEditText) {
                    if (mStockCodetxt != null) {
                        mStockCodetxt.setText(str);
                    }
                    if (Pub.IsNumLetter(str)) {
                        m_sStockCode = str;

                        // A full code resets m_bDataPrepared so createReq sends the lookups, not a
                        // submission. It then clears the holdings and debt counts so
                        // ChiChangRongQuan queries them again, and starts the stock refresh.
                        if (str.length() >= 6) {
                            m_bDataPrepared = false;
                            createReq(false);
                            record.CloseSysKeyBoard();

                            m_sChiChangString = "";
                            m_sRongQuanString = "";
                            StartRefreshStock();

                        } else if (str.length() >= 6) {
                        } else {
                            CancelRefreshStock();
                            ClearCodeInfo();
                        }
                    } else {
                        // A full-length code that fails IsNumLetter shows an error and returns
                        // before RefreshLayout; a shorter invalid code clears the code info.
                        if (str.length() >= 6) {
                            startDialog(941, record.m_sDialogTitle,
                                    "请输入正确的代码!", 1);
                            return;
                        } else {
                            ClearCodeInfo();
                        }
                    }
                    RefreshLayout();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable v) {
            }
        });
    }

    @Override
    public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 selects contract mode: the contract-number row is shown and the code is
        // typed. Position 0 hides the row and uses the picker text; the view calls here assume
        // mStockCodetxt exists.
        m_nSelectIndex6 = position;
        mLiuShuiHaoLayout.setVisibility(m_nSelectIndex6 == 1 ? View.VISIBLE : View.GONE);

        if (m_nSelectIndex6 == 1) {

            lsFuZaiDetail = null;
            //输入的状态
            mStockCodeEditText.setVisibility(View.VISIBLE);
            mStockNameTextView.setVisibility(View.VISIBLE);
            mStockCodetxt.setVisibility(View.GONE);

        } else {
            mStockCodeEditText.setVisibility(View.GONE);
            mStockNameTextView.setVisibility(View.GONE);
            mStockCodetxt.setVisibility(View.VISIBLE);

        }

        // Unless mode 1 already has contract details, the standard due amount m_nYingHuanShuLiang
        // is shown; any exception from these view calls is ignored.
        try {
            if (m_nSelectIndex6 == 1 && lsFuZaiDetail != null) {
                DealDialogAction(418, 0, "");
            } else {
                mTextYingHuanShuLiangValue.setText(m_nYingHuanShuLiang);
            }
        } catch (Exception e) {
        }
    }
}
