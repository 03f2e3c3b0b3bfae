/*
 * Builds and drives a row of quote-category tab buttons. AddTopBar turns each (label, action code)
 * pair into a weighted button, tags it with the code and highlights the one matching the given
 * page type. Each click goes through btnOnClickListener to onHqBarClick. When the action needs a
 * login that has not happened, it routes to login instead. Otherwise it re-styles the tabs and
 * passes a Req for that action to dealAfterGetData. m_nCurrViewType holds the selected category:
 * it is seeded from a stored parameter in the constructor, and getPageType reports it.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;

public class HqBarLayout extends LayoutBase {
    public boolean mCurrentViewPagerItem;
    public int nTapCount = 8;
    public LinearLayout m_LayoutHqBar;//行情分类
    public CRect m_pMainRect;
    public CRect m_pTopQuoteRect;//顶盘报价
    public CRect m_pHqBarRect;
    public int nTopQuoteHeight;
    public View m_vMainView;
    public ImageView m_vImageSelected;
    WebLayout web = null;
    public int m_nCurrViewType; //当前选中的行情类型
    public String mLocalStockCode;
    public int mLocalStockType;
    public int nButtonColor = Pub.getColor(getContext(), "tzt_buttonbar_trend_normal_color");
    public int nButtonSelColor = Pub.getColor(getContext(), "tzt_buttonbar_trend_select_color");
    public int nButtonbgColor = Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbgcolor");
    public int m_bButtonIndex = 0;

    /**
     * AddTopBar attaches this single shared listener to every tab, so all tab clicks end in
     * onHqBarClick.
     */
    public View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HqBarLayout.this.onHqBarClick(view);
        }
    };


    public HqBarLayout(Activity activity, View vView, int nType, CRect pHqFrame) {
        super(activity, vView, pHqFrame, nType, true);

        pageInfo.m_nPageType = nType;
        // One bar row is the hq font converted to pixels plus padding above and below, and the top
        // quote area reserves three rows. For example, 20 px of font and padding 5 give 30, so the
        // height is 90.
        int ntopbarh = record.Dip2Pix(record.m_nHqFont) + m_nBorderPadding * 2;
        nTopQuoteHeight = ntopbarh * 3;
        //恢复到上一次点击的值
        int defPageType = Pub.parseInt(Pub.GetParam("PARAM_HQMENUACTION", true));
        // Only a positive stored value replaces the selection; otherwise m_nCurrViewType keeps its
        // default of 0.
        if (defPageType > 0) {
            m_nCurrViewType = defPageType;
        }
    }

    public CanvasInterface getCanvasInterface() {
        return null;
    }

    /**
     * 获取当前行情View的类型
     */
    public int getCurrViewType() {
        return m_nCurrViewType;
    }

    @Override
    public int getPageType() {
        // Reports the selected category, not the pageInfo.m_nPageType set in the constructor.
        return m_nCurrViewType;
    }

    /**
     * 设置是否是ViewPager的当前显示Item
     */
    public void setIsCurrentViewPagerItem(boolean b) {
        mCurrentViewPagerItem = b;
    }


    /**
     * 是否是ViewPager的当前显示Item
     */
    public boolean getIsCurrentViewPagerItem() {
        return mCurrentViewPagerItem;
    }

    @Override
    public void onbtnClicked(Button hs) {
        switch (hs.m_nAcrion) {
            // Action 1108 rebuilds the request via createReq(false); every other action is left to
            // the base class.
            case 1108:
                createReq(false);
                break;
            default:
                super.onbtnClicked(hs);
                break;
        }

    }


    /**
     * 行情栏目切换
     */
    public void onHqBarClick(View vButton) {
        try {
            // AddTopBar stores the action code as the tag, so toString plus parseInt recovers it.
            int action = Pub.parseInt(vButton.getTag().toString());
            // Until the password check has passed, actions not allowed without login are blocked.
            // With no stored mobile code the page switches to 2001; otherwise an auto-login starts
            // and the title is reset.
            if (!Rc.isPWChecked && !Rc.getActionWithoutLogin(action)) {
                if (Pub.IsStringEmpty(Rc.MOBILECODE))
                    ChangePage(2001, false);
                else {
                    record.AutoLogin(this);
                    record.setTitle(this.m_pView, record.getViewGroup(m_pView).StockNameCode(1), "", "", this);
                }
            } else {
                //改变button样式
                if (m_LayoutHqBar != null) {
                    // Any exception here, such as a child without a tag, is caught below and the
                    // click is dropped after printing the trace.
                    for (int m = 0; m < m_LayoutHqBar.getChildCount(); m++) {
                        View view = m_LayoutHqBar.getChildAt(m);
                        if (view != null) {
                            if (Pub.parseInt(view.getTag().toString()) == action)
                                view.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabselected"));
                            else
                                view.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
                        }
                    }
                } else {
                    // The early return for an already-selected type applies only when there is no
                    // tab bar; with a bar, the request is reissued even for the current type.
                    if (m_nCurrViewType == action) return;
                }

                Req req = new Req(action, 0, null);
                dealAfterGetData(req);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    //券商是否支持龙虎榜
    public boolean IsHaveLongHu() {
        // The lower bound is inclusive and the upper exclusive, so 1099 gives true and 1100 gives
        // false.
        return (Rc.cfg.QuanShangID >= 1000 && Rc.cfg.QuanShangID < 1100);
    }

    //判断是否是大盘类型
    public boolean IsShowDapanStockType() {
        // These checks read the shared static FormBase.m_byteStockType, not a field of this
        // layout.
        return record.IsIndexStockType(FormBase.m_byteStockType);
    }

    //判断是否是其他大盘类型
    public boolean IsShowDapanStockOtherType() {
        return record.IsIndexStockTypeOther(FormBase.m_byteStockType);
    }

    //判断是否是沪深或港股类型
    public boolean IsHushenStockType() {
        return record.IsHuShenStockType(FormBase.m_byteStockType) || record.IsHKStockType(FormBase.m_byteStockType);
    }

    //判断是否是沪深和大盘类型
    public boolean IsHushenAndIndexStockType(int stockType) {
        return record.IsHuShenStockType(stockType) || record.IsIndexStockType(stockType) || record.IsIndexStockTypeOther(stockType);
    }

    /**
     * Focusable-in-touch-mode must be on for requestFocus to take effect in touch mode;
     * unselecting only turns it off again.
     */
    void setBtnSelect(android.widget.Button btn) {
        btn.setFocusableInTouchMode(true);
        btn.requestFocus();
    }

    void setBtnUnSelect(android.widget.Button btn) {
        btn.setFocusableInTouchMode(false);
    }

    /**
     * 添加button
     */
    public void AddTopBar(String[][] hqbtns, LinearLayout layout, int nPageType) {
        // A null or empty array or a null layout leaves the layout as it was; otherwise all old
        // tabs are removed before rebuilding.
        if (hqbtns == null || hqbtns.length <= 0 || layout == null) return;
        layout.removeAllViews();
        for (int i = 0; i < hqbtns.length; i++) {
            String[] btn = hqbtns[i];
            // btn[0] is the label and btn[1] the action code; shorter rows are skipped.
            if (btn == null || btn.length < 2) continue;
            int visibleType = Pub.parseInt(btn[1]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Weight 1 on every tab splits spare width equally.
            layoutParams.weight = 1;
            layoutParams.leftMargin = m_nBorderPadding;
            // The first tab gets left margin 2, and the last keeps padding on the left with 2 on
            // the right. A one-tab array takes only the first branch.
            if(i==0) layoutParams.leftMargin = 2; else
            if(i==hqbtns.length-1) layoutParams.rightMargin = 2; else layoutParams.leftMargin = m_nBorderPadding;
            layoutParams.topMargin = m_nBorderPadding;
            layoutParams.bottomMargin = m_nBorderPadding;
            layoutParams.gravity = Gravity.CENTER;
            android.widget.Button vButton = newButton(btn[0], ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            vButton.setLayoutParams(layoutParams);
            vButton.setTextSize(record.m_nHqFont);
            vButton.setTag(visibleType);
            vButton.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
            vButton.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_trend_normal_color"));
            vButton.setOnClickListener(btnOnClickListener);

            //测量是否超过button宽度
            Paint pFont = new Paint();
            pFont.setTextSize(record.m_nMainFont);
            // Measures with the main font size; if the label exceeds the width reported at this
            // point, the hq font is shrunk by 2.
            if (pFont.measureText(btn[0]) > vButton.getWidth()) {
                vButton.setTextSize(record.m_nHqFont - 2);
            }

            // The tab whose action code equals nPageType starts with the selected background.
            if (nPageType == visibleType) {
                vButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabselected"));
            } else {
                vButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
            }

            layout.addView(vButton);
        }
    }
}
