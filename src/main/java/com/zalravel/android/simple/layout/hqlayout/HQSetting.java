/*
 * Shows and saves the quote settings: whether quotes refresh on a timer, the refresh interval, the
 * general font size, the quote font size and the row height. The constructor maps each saved value
 * in `record` to an index into one of three fixed option arrays. `onInit` builds one row per
 * setting, and each row opens a `MyDialog` whose choice comes back through `DealDialogAction` and
 * updates an index and its label. Nothing reaches `record` until `OnConfirm` copies the chosen
 * values back and calls `SaveConfig`. The 1015 action then either restarts the app or reapplies
 * fonts and returns to the home page.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.app.tztRestartActivity;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;

public class HQSetting extends LayoutBase {
    private TextView m_TopLabelTextView;
    private LinearLayout m_ForceLayout;
    private TextView m_ForceTextView; // 是否定时刷新
    private LinearLayout m_hqPortLayout;
    private TextView m_hqLableTextView; // 刷新间隔
    private TextView m_hqSelectTextView; // 刷新间隔
    private LinearLayout m_mainFontLayout; // 通用字体设置
    private TextView m_mainFontLableTextView; // 通用字体设置
    private TextView m_mainFontSelectTextView; // 通用字体设置
    private LinearLayout m_hqFontLayout; // 行情字体设置
    private TextView m_hqFontLableTextView; // 行情字体设置
    private TextView m_hqFontSelectTextView; // 行情字体设置
    private LinearLayout m_LineHeightLayout; // 行高度设置
    private TextView m_LineLableTextView; // 行高度设置
    private TextView m_LineSelectTextView; // 行高度设置

    /**
     * Option arrays. Each selection index points into one of these, and `OnConfirm` writes the
     * array value, not the index, back to `record`.
     */
    private int[] pRefreshArray = { 5, 10, 15, 20, 25, 30, 60, 120};
    private int[] pFontArray    = { 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
    private int[] pLineArray    = { 20, 25, 30, 35, 40, 45, 50};

    /**
     * Text colour of the four picker rows. It starts as `Pub.BgColor`, and `setTextColors` may
     * replace it in the constructor before `onInit` uses it.
     */
    private int m_nSpinnerTextColor = Pub.BgColor;

    private ImageView m_toggleButton;

    public HQSetting(Activity pAction, View pView, int nPageType,
            CRect pBodyRect) {
        super(pAction, pView, pBodyRect, nPageType, false);
        pageInfo.m_nPageType = nPageType;
        // Every index defaults to 0, so a saved value that is not in its array shows the first
        // option. For example, a stored refresh time of 7 is not listed, so index 1 stays 0 and
        // the row shows 5 seconds; confirming then saves 5.
        m_nSelectIndex1 = m_nSelectIndex2 = m_nSelectIndex3 = m_nSelectIndex4  = 0;

        // 获取记忆
        for (int i = 0; i < pRefreshArray.length; i++)
            if (record.m_nHQRefreshTime == pRefreshArray[i]) {
                m_nSelectIndex1 = i;
                break;
            }
        for (int i = 0; i < pFontArray.length; i++)
            if (record.m_nMainFont == pFontArray[i]) {
                m_nSelectIndex2 = i;
                break;
            }
        // Main font and quote font both index into `pFontArray`, but each has its own index, so
        // they can differ.
        for (int i = 0; i < pFontArray.length; i++)
            if (record.m_nHqFont == pFontArray[i]) {
                m_nSelectIndex3 = i;
                break;
            }
        for (int i = 0; i < pLineArray.length; i++)
            if (record.m_nLineHeight == pLineArray[i]) {
                m_nSelectIndex4 = i;
                break;
            }
        // The pending toggle state starts from the saved flag and only goes back into `record` in
        // `OnConfirm`.
        m_bForce = record.m_bHQRefresh;

        setTitle();
        setTextColors();
    }

    private void setTextColors() {
        // Only the setting whose ID is 1202 uses `Pub.fontColor` for the picker text; every other
        // ID keeps the background colour.
        switch (Rc.cfg.QuanShangID) {
        case 1202:
            m_nSpinnerTextColor = Pub.fontColor;
            break;
        default:
            m_nSpinnerTextColor = Pub.BgColor;
            break;
        }
    }

    @Override
    public void DealDialogAction(int nAction, int nKeyCode, String kw) {
        if (nAction == 1) {
            m_nSelectIndex1 = nKeyCode;
            m_hqSelectTextView.setText("  " + pRefreshArray[m_nSelectIndex1] + "秒");
        } else if (nAction == 2) {
            m_nSelectIndex2 = nKeyCode;
            m_mainFontSelectTextView.setText("  " + pFontArray[m_nSelectIndex2]);
        } else if (nAction == 3) {
            m_nSelectIndex3 = nKeyCode;
            m_hqFontSelectTextView.setText("  " + pFontArray[m_nSelectIndex3]);
        } else if (nAction == 5) {
            m_nSelectIndex4 = nKeyCode;
            m_LineSelectTextView.setText("  " + pLineArray[m_nSelectIndex4]);
        } else if (nAction == 1015)
        {
            Rc.GetIns().WriteUserStock();
            Rc.GetIns().WriteRecentStock();

            if (nKeyCode == 23) /* 确定 */
            {
                // 重启
                if(!Rc.cfg.IsPhone){
                    Rc.GetIns().WriteTztLog();
                    Intent restartintent = new Intent(Rc.m_pActivity, tztRestartActivity.class); 
                    restartintent.putExtra("restarttype", "padrestart");
                    Rc.m_pActivity.startActivity(restartintent); 
                    if (!Rc.cfg.m_bUIInterface) {
                        Process.killProcess(Process.myPid());
                    }
                    System.exit(10);
                } else
                {
                // 修改全局字体
                    ViewGroupBase vb = record.getViewGroup(m_pView);
                    if (vb != null)
                        vb.resetFont();
                    
                    ChangePage(Pub.m_nStartHomePage, false);
                }
            }

            // Returning here skips `RefreshLayout`, since the page is being left or the process is
            // ending.
            return;
        }
        RefreshLayout();
    }

    @Override
    public void createReq(boolean IsBg) {
        // The views are rebuilt first, so each request shows the current selection indices before
        // the base request runs.
        onInit();// 初始化
        createReqWithoutLink();
    }

    @Override
    public void onbtnClicked(com.zalravel.android.simple.base.Button hs) {
        switch (hs.m_nAcrion) {
        case 1104: /* 确定 */
            OnConfirm();
            break;
        case 1105: /* 返回 */
            BackPage();
            break;
        default:
            super.onbtnClicked(hs);
            break;
        }
    }

    /**
     * Copies the pending toggle and the four selected array values into `record` and saves them.
     * The message differs because non-phone devices must restart before the change applies.
     */
    public void OnConfirm() {
        record.m_bHQRefresh = m_bForce;
        record.m_nHQRefreshTime = pRefreshArray[m_nSelectIndex1];
        record.m_nMainFont = pFontArray[m_nSelectIndex2];
        record.m_nHqFont = pFontArray[m_nSelectIndex3];
        record.m_nLineHeight = pLineArray[m_nSelectIndex4];

        record.SaveConfig();

        if(Rc.cfg.IsPhone){
          startDialog(pageInfo.m_nPageType, "", "行情设置成功", 1);
        }else{
          startDialog(pageInfo.m_nPageType, "", "行情设置成功,请重启软件", 1);
        }
    }

    @Override
    public void onInit() {
        // Clearing first keeps repeated calls to `onInit` (for example from `createReq`) from
        // stacking duplicate rows.
        removeAllViews();

        m_TopLabelTextView = newTopTextView("行情设置");

        m_ForceLayout = newLinearLayout(Pub.getDrawabelID(getContext(),
                "tzt_tablegroupcellheader"), 1);
        m_ForceLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_ForceLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        m_ForceTextView = newTextView("是否定时刷新", Color.WHITE, 0, LayoutParams.WRAP_CONTENT, 0);
        // The label takes six tenths of the body width, using integer division first: a width of
        // 485 gives 48 × 6 = 288.
        LinearLayout.LayoutParams forceLp = new LinearLayout.LayoutParams(
                GetBodyWidth() / 10 * 6, LayoutParams.WRAP_CONTENT);
        m_ForceTextView.setLayoutParams(forceLp);
        // All labels are sized from the saved main font, not the pending selection, so a new font
        // size only shows after it is saved.
        m_ForceTextView.setTextSize(record.m_nMainFont);

        m_toggleButton = new ImageView(getContext());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.weight = 1;
        lp1.setMargins(m_nBorderPadding * 4, 0, 0, 0);
        m_toggleButton.setLayoutParams(lp1);
        // The toggle picture must match `m_bForce`, because the click listener flips the flag and
        // the picture together.
        if (!m_bForce)
            m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),
                    "tzt_toggle_off"));
        else
            m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),
                    "tzt_toggle_on"));
        m_toggleButton.setOnClickListener(pToggleClickListener);

        m_ForceLayout.addView(m_ForceTextView);
        m_ForceLayout.addView(m_toggleButton);

        // --刷新间隔--//
        m_hqPortLayout = newLinearLayout(Pub.getDrawabelID(getContext(),
                "tzt_tablegroupcellcenter"), 0);
        m_hqPortLayout.setOrientation(LinearLayout.VERTICAL);

        m_hqLableTextView = newTextView("刷新间隔", Color.WHITE, record.m_nMainFont,
                LayoutParams.FILL_PARENT, 0);

        // The placeholder text is replaced on the next lines by the selected interval, such as "
        // 5秒".
        m_hqSelectTextView = newTextView("刷新间隔", Color.WHITE, record.m_nMainFont,
                LayoutParams.FILL_PARENT, 8);
        m_hqSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
        m_hqSelectTextView.setText("  " + pRefreshArray[m_nSelectIndex1] + "秒");
        m_hqSelectTextView.setTextColor(m_nSpinnerTextColor);
        m_hqSelectTextView.setOnClickListener(pRefreshClickListener);

        m_hqPortLayout.addView(m_hqLableTextView);
        m_hqPortLayout.addView(m_hqSelectTextView);
        // --字体选择--//
        m_mainFontLayout = newLinearLayout(Pub.getDrawabelID(
                getContext(),
                "tzt_tablegroupcellcenter"), 0);
        m_mainFontLayout.setOrientation(LinearLayout.VERTICAL);

        m_mainFontLableTextView = newTextView("通用字体设置", Color.WHITE, record.m_nMainFont,
                LayoutParams.FILL_PARENT, 0);

        m_mainFontSelectTextView = newTextView("点击选择字体", Color.WHITE, record.m_nMainFont,
                LayoutParams.FILL_PARENT, 8);
        m_mainFontSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg2);
        m_mainFontSelectTextView.setText("  " + pFontArray[m_nSelectIndex2]);
        m_mainFontSelectTextView.setOnClickListener(pMainFontClickListener);
        m_mainFontSelectTextView.setTextColor(m_nSpinnerTextColor);

        m_mainFontLayout.addView(m_mainFontLableTextView);
        m_mainFontLayout.addView(m_mainFontSelectTextView);

        // --行情字体--//
        m_hqFontLayout = newLinearLayout(Pub.getDrawabelID(getContext(),
                "tzt_tablegroupcellcenter"), 0);
        m_hqFontLayout.setOrientation(LinearLayout.VERTICAL);

        m_hqFontLableTextView = newTextView("行情字体设置", Color.WHITE, record.m_nMainFont,
                LayoutParams.FILL_PARENT, 0);

        m_hqFontSelectTextView = newTextView("点击选择字体", Color.WHITE,record.m_nMainFont
                , LayoutParams.FILL_PARENT, 8);
        m_hqFontSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg3);
        m_hqFontSelectTextView.setTextColor(m_nSpinnerTextColor);
        m_hqFontSelectTextView.setText("  " + pFontArray[m_nSelectIndex3]);
        m_hqFontSelectTextView.setOnClickListener(pHqFontClickListener);

        m_hqFontLayout.addView(m_hqFontLableTextView);
        m_hqFontLayout.addView(m_hqFontSelectTextView);
        // --行高度--//
        m_LineHeightLayout = newLinearLayout(Pub.getDrawabelID(
                getContext(),
                "tzt_tablegroupcellcenter"), 0);
        m_LineHeightLayout.setOrientation(LinearLayout.VERTICAL);

        m_LineLableTextView = newTextView("行高设置", Color.WHITE, record.m_nMainFont,
                LayoutParams.FILL_PARENT, 0);

        m_LineSelectTextView = newTextView("点击选择行高", Color.WHITE, record.m_nMainFont,
                LayoutParams.FILL_PARENT, 8);
        m_LineSelectTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
        m_LineSelectTextView.setText("  " + pLineArray[m_nSelectIndex4]);
        m_LineSelectTextView.setTextColor(m_nSpinnerTextColor);
        m_LineSelectTextView.setOnClickListener(pLineClickListener);

        m_LineHeightLayout.addView(m_LineLableTextView);
        m_LineHeightLayout.addView(m_LineSelectTextView);

        this.addView(m_TopLabelTextView);
        this.addView(m_ForceLayout);

        this.addView(m_hqPortLayout);
        // The interval row stays in the layout but is hidden while timed refresh is off; the
        // toggle listener switches it between GONE and VISIBLE.
        if (!m_bForce) {
            m_hqPortLayout.setVisibility(View.GONE);
        }
        this.addView(m_mainFontLayout);
        this.addView(m_hqFontLayout);
        this.addView(m_LineHeightLayout);
        setToolBar();
    }

    /**
     * Pending state of the timed-refresh switch, separate from `record.m_bHQRefresh` until
     * confirmed.
     */
    private boolean m_bForce;

    View.OnClickListener pRefreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Builds the dialog items in the same order as `pRefreshArray`, so the chosen item's
            // position is the index that `DealDialogAction` receives with action 1.
            String[] content = new String[pRefreshArray.length];
            for (int i = 0; i < pRefreshArray.length; i++)
                content[i] = pRefreshArray[i] + "秒";
            new MyDialog(Rc.m_pActivity, m_pLayoutBase,
                    1, "行情刷新间隔", content);
            RefreshLayout();
        }
    };
    View.OnClickListener pMainFontClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The labels are the bare numbers of `pFontArray`, and the item position comes back as
            // action 2. The quote font listener below uses the same list with action 3.
            String[] content = new String[pFontArray.length];
            for (int i = 0; i < pFontArray.length; i++)
                content[i] = pFontArray[i] + "";
            new MyDialog(Rc.m_pActivity, m_pLayoutBase,
                    2, "通用字体", content);
            RefreshLayout();
        }
    };
    View.OnClickListener pHqFontClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String[] content = new String[pFontArray.length];
            for (int i = 0; i < pFontArray.length; i++)
                content[i] = pFontArray[i] + "";
            new MyDialog(Rc.m_pActivity, m_pLayoutBase,
                    3, "行情字体", content);
            RefreshLayout();
        }
    };
    View.OnClickListener pLineClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Row-height choices come back as action 5; action 4 is not used in
            // `DealDialogAction`.
            String[] content = new String[pLineArray.length];
            for (int i = 0; i < pLineArray.length; i++)
                content[i] = pLineArray[i] + "";
            new MyDialog(Rc.m_pActivity, m_pLayoutBase,
                    5, "行高设置", content);
            RefreshLayout();
        }
    };
    View.OnClickListener pToggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Flips the pending flag, then keeps the toggle picture and the interval row's
            // visibility in step with it. Nothing is saved until `OnConfirm`.
            m_bForce = !m_bForce;
            if (m_bForce) {
                m_toggleButton.setImageResource(Pub.getDrawabelID(
                        getContext(), "tzt_toggle_on"));
                m_hqPortLayout.setVisibility(View.VISIBLE);
            } else {
                m_toggleButton.setImageResource(Pub.getDrawabelID(
                        getContext(), "tzt_toggle_off"));
                m_hqPortLayout.setVisibility(View.GONE);
            }
            RefreshLayout();
        }
    };

    @Override
    public void setTitle() {
        pageInfo.m_sTitle = "行情设置";
        setSelfTitle();
    }

    /**
     * Shows the stored page title in the middle, with empty left and right titles.
     */
    public void setSelfTitle() {
        setTitle(pageInfo.m_sTitle, "", "");
    }
}
