/*
 * Builds a vertical page with a top button bar and one main view below it, and swaps that main
 * view among child pages keyed by view type codes. The constructor picks the starting view type
 * from the configured button list. onInit sizes the bar and main rectangles, then creates the bar
 * and the main view in that order. doDealAfterGetData, called with a Req whose action is a button
 * tag, removes the current main view and installs the one for that tag; the views for 1025, 1621
 * and 1946 are cached in fields and reused. getCanvasInterface maps m_nCurrViewType to the
 * matching child, so createReq, BackPage and getPageType all follow the current view type.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.compages.LandScapeLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.ui.TechCanvas;
import com.zalravel.android.simple.ui.TrendCanvas;

public class F10Layout extends HqBarLayout {
    /**
     * Cached child views for types 1025, 1511, 1621 and 1946, set in CreateMainView and picked by
     * getCanvasInterface; m_vVipNews is replaced each time 1511 is shown.
     */
    public DetailsLauout m_vFinance;
    public InformationLayout m_vVipNews;
    public WebLayout m_vXinXiDiLei;
    public WebLayout m_vWSTF10;
    /**
     * Holds the main view for every type not listed above; getCanvasInterface casts it to
     * CanvasInterface.
     */
    public View m_vF10;
    /**
     * True only when QuanShangID is 1602 or 3500; CreateHqBar then puts an extra button first and
     * CheckDoDispOnlyXxdl shows or hides buttons by stock type.
     */
    private boolean m_bDaPanDispOnlyXxdl = false;
    /**
     * Page type parsed from the second column of the first configured button; used as the fallback
     * view type, and stays 0 when the list is empty.
     */
    private int nSefPageType;

    public F10Layout(Activity activity, View v, int nPageType, CRect pBodyRect) {
        super(activity, v, nPageType, pBodyRect);

        m_bDaPanDispOnlyXxdl = Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3500;

        pageInfo.m_nPageType = nPageType;
        if (Rc.cfg.m_bUIInterface && Rc.cfg.IsPhone) {
            // On the phone UI, the body rectangle is taken from the owning view group instead of
            // the constructor argument.
            m_pBodyRect = record.getViewGroup(m_pView).m_pBodyRect;
        }
        // This list is used only to find nSefPageType; CreateHqBar parses the same key again, with
        // the optional extra button in front.
        this.m_arrButton = Pub.SplitStr2Array(Rc.getMapValue()
                .get("tzthqtopbarbtn_f10_all", 8));

        if (m_arrButton.length > 0) {
            nSefPageType = Pub.parseInt(m_arrButton[0][1]);
        }

        // An incoming type of 1602 is mapped to the first configured button's type before the
        // check below.
        if (m_nCurrViewType == 1602) {
            m_nCurrViewType = nSefPageType;
        }

        // Only the five listed types are kept; any other value, 0 included, becomes nSefPageType.
        // For example, 1300 turns into the first button's type.
        switch (m_nCurrViewType) {
        case 1021:
        case 1025:
        case 1511:
        case 1621:/* 信息地雷 */
        case 1946:
            break;
        default:
            m_nCurrViewType = nSefPageType;
            break;
        }

        // Runs last because CreatePage builds the bar and main view from the final
        // m_nCurrViewType.
        onInit();
    }

    @Override
    public void createReq(boolean IsBg) {
        // When orientation changes are allowed, user-controlled rotation is enabled if the group's
        // common view is a chart or landscape view, or if the screen-change interface reports that
        // landscape is possible.
        if (Rc.IsSetRequestedOrientation()) {
            PhoneViewGroup pvg = (PhoneViewGroup) record.getViewGroup(m_pView);
            if (pvg.m_vCommView instanceof GjscHqViewFlow
                    || pvg.m_vCommView instanceof LandScapeLayout
                    || pvg.m_vCommView instanceof TrendCanvas
                    || pvg.m_vCommView instanceof TechCanvas
                    || ((Rc.cfg.getTztScreenChangeInterface() != null) && Rc.cfg.getTztScreenChangeInterface()
                            .IsCanLandScapeView(pvg))) {
                Rc.set_SCREEN_ORIENTATION_USER(m_pView);
            }
        }
        // Passing false lets an index stock switch the main view to the first button's page.
        CheckDoDispOnlyXxdl(false);

        // For a foreground 1946 request on a non Hu/Shen stock, the main view is hidden and a
        // dialog is shown, and nothing is sent. For a Hu/Shen stock with no main view yet, the
        // view is built through doDealAfterGetData and the method returns without forwarding.
        if (m_nCurrViewType == 1946 && !IsBg) {
            if (!record.IsHuShenStockType(FormBase.m_byteStockType)) {
                if (m_vMainView != null) {
                    m_vMainView.setVisibility(View.INVISIBLE);
                }
                startDialog(1946, "", "此股票暂无图表F10", 3);
                return;
            } else {
                if (m_vMainView == null) {
                    doDealAfterGetData(new Req(m_nCurrViewType, 0, this));
                    return;
                }
                m_vMainView.setVisibility(View.VISIBLE);
            }
        }
        // Background requests stop here and are not passed to the child.
        if (getCanvasInterface() != null && !IsBg) {
            getCanvasInterface().createReq(IsBg);
        }
    }

    /**
     * Does anything only when m_bDaPanDispOnlyXxdl is set. For index stocks only button 0, the
     * prepended one, is left visible and the view moves to its tag; for other stocks button 0 is
     * hidden and the rest are shown.
     */
    public void CheckDoDispOnlyXxdl(boolean first) {
        boolean notdisp = false;
        if (m_bDaPanDispOnlyXxdl) {
            if (record.IsIndexStockType(FormBase.m_byteStockType) || record.IsIndexStockTypeOther(FormBase.m_byteStockType)) {
                notdisp = true;
            }

            if (m_LayoutHqBar != null) {
                int nCount = m_LayoutHqBar.getChildCount();
                Button button;
                for (int i = 0; i < nCount; i++) {
                    // Every child of the bar is assumed to be a Button; buttons without a tag are
                    // left untouched.
                    button = (Button) m_LayoutHqBar.getChildAt(i);

                    if (button.getTag() != null) {
                        int thetag = Pub.parseInt(button.getTag().toString());
                        if (notdisp) {
                            if (i == 0) {
                                // first is true when called from CreateHqBar, where the main view
                                // does not exist yet, so the view switch is skipped there.
                                if (!first) {
                                    m_nCurrViewType = thetag;
                                    doDealAfterGetData(new Req(m_nCurrViewType, 0, this));
                                }
                                button.setVisibility(View.VISIBLE);
                                button.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_blank"));
                            } else if (i == 1) {
                                button.setVisibility(View.GONE);
                                button.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabselected"));
                            } else {
                                button.setVisibility(View.GONE);
                                button.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
                            }
                        } else {
                            if (i == 0) {
                                button.setVisibility(View.GONE);
                            } else {
                                button.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public CanvasInterface getCanvasInterface() {
        // Returns null when the cached field for the current type has not been created yet.
        CanvasInterface canvas = null;
        switch (m_nCurrViewType) {
        case 1025:
            canvas = m_vFinance;
            break;
        case 1511:
            canvas = m_vVipNews;
            break;
        case 1621:
            canvas = m_vXinXiDiLei;
            break;
        case 1946:
            canvas = m_vWSTF10;
            break;
        default:
            canvas = (CanvasInterface) m_vF10;
            break;
        }
        return canvas;
    }

    @Override
    public void BackPage() {
        // The cases fall through: with type 1621 and no m_vXinXiDiLei, the 1946 branch runs and
        // uses m_vWSTF10 if it is set, and otherwise super.BackPage handles it.
        switch (m_nCurrViewType) {
        case 1621:
            if (this.m_vXinXiDiLei != null) {
                this.m_vXinXiDiLei.BackPage();
                break;
            }
            // fall through
        case 1946:
            if (this.m_vWSTF10 != null) {
                this.m_vWSTF10.BackPage();
                break;
            }
            // fall through
        default:
            super.BackPage();
            break;
        }
    }

    @Override
    public int getPageType() {
        // The child's own page type is preferred; m_nCurrViewType is used only when there is no
        // child.
        int nPageType = m_nCurrViewType;
        CanvasInterface canvas = getCanvasInterface();
        if (canvas == null)
            nPageType = m_nCurrViewType;
        else
            nPageType = canvas.getPageType();
        return nPageType;
    }

    @Override
    public void onInit() {
        // All views are removed first so the bar and main view are rebuilt from scratch; CaltRect
        // must run before CreatePage because CreatePage sizes from the rectangles.
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        CaltRect();
        CreatePage(m_nCurrViewType);
    }

    public void CaltRect() {
        // The bar takes 13/200 of the canvas height: a 1000 canvas gives 65. On a phone, if this
        // is below the title height (for example 80), it becomes the title height minus 5, which
        // is 75.
        int nHqBarHeight = Rc.GetCanvasHeight() * 13 / 200;

        if ((nHqBarHeight < Rc.getTitleHeight()) && (Rc.cfg.IsPhone)) {
            nHqBarHeight = Rc.getTitleHeight() - 5;
        }
        // With QuanShangID 2103 the bar has zero height and full body width; otherwise both
        // rectangles lose two border paddings of width. The main rectangle's bottom is the body
        // bottom minus the bar bottom.
        switch (Rc.cfg.QuanShangID) {
        case 2103:
            nHqBarHeight = 0;
            m_pHqBarRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.top + nHqBarHeight);
            m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.bottom - m_pHqBarRect.bottom);
            break;
        default:
            m_pHqBarRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right - m_nBorderPadding * 2, m_pBodyRect.top + nHqBarHeight);
            m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right - m_nBorderPadding * 2, m_pBodyRect.bottom - m_pHqBarRect.bottom);
            break;
        }

    }

    public void CreatePage(int nCurrViewType) {
        // The bar is added before the main view so it sits on top in the vertical layout.
        CreateHqBar(nCurrViewType);
        addView(m_LayoutHqBar);

        CreateMainView(nCurrViewType);
        LinearLayout.LayoutParams lpmain = new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height());
        m_vMainView.setLayoutParams(lpmain);
        addView(m_vMainView);
    }

    public void CreateHqBar(int nCurrViewType) {
        m_LayoutHqBar = new LinearLayout(getContext());
        m_LayoutHqBar.setLayoutParams(new LinearLayout.LayoutParams(m_pHqBarRect.Width(), m_pHqBarRect.Height()));
        String strTopBtnName = "tzthqtopbarbtn_f10_all";
        // 默认情况
        String str = "";
        // The extra button carries tag 1511 and is placed before the configured buttons, so it
        // becomes child 0.
        if (m_bDaPanDispOnlyXxdl) {
            str = "信息地雷,1511|";
        }

        this.m_arrButton = Pub.SplitStr2Array(str + Rc.getMapValue().get(strTopBtnName, 8));
        AddTopBar(m_arrButton, m_LayoutHqBar, nCurrViewType);

        // The prepended button is styled as a non-clickable, left-aligned label and starts hidden;
        // CheckDoDispOnlyXxdl(true) then decides whether it shows.
        if (m_bDaPanDispOnlyXxdl) {
            Button button = (Button) m_LayoutHqBar.getChildAt(0);
            button.setVisibility(View.GONE);
            button.setTextColor(Pub.getColor(getContext(), "tzt_info_topxxdlbtn_color"));
            button.setClickable(false);
            button.setTextSize(record.m_nMainFont + 2);
            button.setGravity(Gravity.LEFT);
            button.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_blank"));

        } else {
            if (Rc.cfg.QuanShangID == 2103) {
                Button button = (Button) m_LayoutHqBar.getChildAt(0);
                // INVISIBLE keeps the first button's space in the bar, unlike GONE.
                button.setVisibility(View.INVISIBLE);
            }
        }
        CheckDoDispOnlyXxdl(true);
    }

    public void CreateMainView(int nCurrViewType) {
        // The current type is set first so the createReq calls below, which go through
        // getCanvasInterface, reach the child for the new type.
        m_nCurrViewType = nCurrViewType;
        switch (m_nCurrViewType) {
        case 1025:
            // Created once and cached; a reused view is not created again, so it is asked to
            // reload through createReq(false).
            if (m_vFinance == null) {
                m_vMainView = record.getViewGroup(m_pView).manager
                        .createPage(Rc.m_pActivity, m_pView, m_nCurrViewType, m_pMainRect, false,
                                false);
                m_vFinance = (DetailsLauout) m_vMainView;
            } else {
                m_vMainView = m_vFinance;
                createReq(false);
            }
            break;
        case 1511:
            // Unlike the cached types, 1511 is rebuilt every time after record.InitInfo.
            record.InitInfo(m_nCurrViewType);
            m_vMainView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, m_pView,
                    m_nCurrViewType, m_pMainRect, false, false);
            m_vVipNews = (InformationLayout) m_vMainView;
            break;
        case 1621:/* 信息地雷 */
            if (m_vXinXiDiLei == null) {
                m_vMainView = record.getViewGroup(m_pView).manager
                        .createPage(Rc.m_pActivity, m_pView, m_nCurrViewType, m_pMainRect, false,
                                false);
                m_vXinXiDiLei = (WebLayout) m_vMainView;
            } else {
                m_vMainView = m_vXinXiDiLei;
                createReq(false);
            }

            break;
        case 1946:
            if (m_vWSTF10 == null) {
                m_vMainView = record.getViewGroup(m_pView).manager
                        .createPage(Rc.m_pActivity, m_pView, m_nCurrViewType, m_pMainRect, false,
                                false);
                m_vWSTF10 = (WebLayout) m_vMainView;
            } else {
                m_vMainView = m_vWSTF10;
                createReq(false);
            }
            break;
        default:
            // Every type not listed above is initialised as 1021 but created with its own type
            // code.
            record.InitInfo(1021);
            m_vMainView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, m_pView,
                    m_nCurrViewType, m_pMainRect, false, false);
            m_vF10 = m_vMainView;
            break;
        }

    }

    @Override
    public void doDealAfterGetData(Req req) {
        // The old main view is detached before m_vMainView is replaced, so only one main view is
        // ever attached.
        removeView(m_vMainView);

        m_nCurrViewType = req.action;
        // A button tagged with req.action must be in the bar; its parsed tag picks the branch
        // below.
        Button btn = (Button) m_LayoutHqBar.findViewWithTag(m_nCurrViewType);
        int tag = Pub.parseInt(btn.getTag().toString());
        switch (tag) {
        case 1021:
            if (tag == req.action) {
                CreateMainView(tag);
                addView(m_vMainView);
            }
            break;

        case 1025:
            if (tag == req.action) {
                CreateMainView(tag);
                addView(m_vMainView);
            }
            break;
        case 1511:
            if (tag == req.action) {
                CreateMainView(tag);
                addView(m_vMainView);
            }
            break;
        case 1621:
            if (tag == req.action) {
                CreateMainView(tag);
                addView(m_vMainView);
            }
            break;
        case 1946:// 是否是沪深股票
            if (tag == req.action) {
                // A non Hu/Shen stock gets only a dialog; m_vMainView points to the cached
                // m_vWSTF10, which may be null, and no view is added.
                if (!record.IsHuShenStockType(FormBase.m_byteStockType)) {
                    m_nCurrViewType = tag;
                    m_vMainView = m_vWSTF10;
                    startDialog(tag, "", "此股票暂无图 表F10", 3);
                } else {
                    CreateMainView(tag);
                    addView(m_vMainView);
                }
            }
            break;
        default:
            break;
        }

        // Refreshes after the swap so the new main view is laid out.
        RefreshLayout();

    }
}
