/*
 * Configures a phone title bar. Its buttons, center title and logo are added to a parent layout in
 * a fixed order, and each time a page is shown it decides which of them are visible, invisible or
 * gone and restyles them. onDealViewData collects views into three lists and applies them together
 * at the end. OnRightBtn sends right-button presses from some page types to another page and
 * leaves the others to the parent class. Behaviour also depends on the global Rc.cfg.QuanShangID
 * and on the inherited widths nBtnWidth and nBackWidth1.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;

import java.util.LinkedList;

public class GenearlTitleLayout extends TitleLayout {
    public GenearlTitleLayout(Activity pActivity, View view, int firstPageType, CRect rect) {
        super(pActivity, view, firstPageType, rect);
        // Assigned after the superclass constructor returns. Several page cases below write this
        // value onto the return button, so those pages show only the button's background image
        // with no caption.
        BACK_BTN_STRING = "";
    }

    @Override
    public void OnInitAddViews() {
        // The order of these addView calls is the order of the views inside m_vParentLayout. Views
        // set to GONE later take no space, so the same order works for every page type.
        m_vParentLayout.addView(m_vBtnSetting);
        m_vParentLayout.addView(m_vBtnReturnBack);
        m_vParentLayout.addView(m_vBtnProStock);
        m_vParentLayout.addView(m_vCenterTitleLayout);
        m_vParentLayout.addView(m_vBtnNextStock);
        m_vParentLayout.addView(m_vBtnSearchStock);
        m_vParentLayout.addView(m_vImgLogo);
        m_vParentLayout.addView(m_vButtonModifyTextSize);
        addView(m_vParentLayout); // 默认将无任何处理的m_vParentLayout 对象add到this上
    }

    @Override
    protected void onDealViewData(int nPageType) {
        LinkedList<View> ayInVisibleList = new LinkedList<View>();
        LinkedList<View> ayVisibleList = new LinkedList<View>();
        LinkedList<View> ayGoneList = new LinkedList<View>();
        ayInVisibleList.clear();
        ayVisibleList.clear();
        ayGoneList.clear();
        // The title width is reset to the base value on every call. Without this, the narrower
        // width set for 1518/2118 would stay after switching to another page type.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_vCenterTitleLayout.getLayoutParams();
        lp.width = getCenterTitleTextViewWidth(nBtnWidth);
        m_vCenterTitleLayout.setLayoutParams(lp);
        setTextBotomTitleColor(m_nBotomTitleColorType);
        // The background is reset on every call because the 1602-config branch below replaces it
        // with a plain color.
        m_vParentLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
        // 默认状态
        m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
        m_vBtnSearchStock.setText("");
        // Shows the pressed image on down and move and restores it on up. Returning false lets
        // click handling still run. A view holds one OnTouchListener, so branches that set their
        // own replace this one.
        m_vBtnSearchStock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearchdown"));
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearchdown"));
                        break;
                }
                return false;
            }
        });
        // 都要隐藏的。
        ayGoneList.add(m_vImgCenterTitle);
        ayGoneList.add(m_vImgLogo);
        ayGoneList.add(m_vImgEditUserStock);
        ayGoneList.add(m_vBtnSetting);
        ayGoneList.add(m_vButtonModifyTextSize);
        switch (nPageType) {
            case 1003:
            case 1004:
            case 1599:
            case 1600:
            case 1601:
            case 1602:
            case 1039: {
                // Only for that config value is the bar's image background replaced by a solid
                // color.
                if (Rc.cfg.QuanShangID == 1602) {
                    m_vParentLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_TitleLayout_trendtitle_bgcolor"));
                }
                // 都要隐藏的。
                ayGoneList.add(m_vImgCenterTitle);
                ayGoneList.add(m_vImgLogo);
                ayGoneList.add(m_vImgEditUserStock);
                ayVisibleList.add(m_vCenterTitleLayout);
                ayVisibleList.add(m_vBtnReturnBack);
                ayVisibleList.add(m_vBtnSearchStock);
                m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
                if (Rc.cfg.QuanShangID == 1602) {
                    m_vBtnReturnBack.setText("");
                } else {
                    m_vBtnReturnBack.setText(BACK_BTN_STRING); //返回操作
                }
                m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
                m_vBtnSearchStock.setText("");
                m_vBtnSearchStock.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // For config 1600 or 1602 the listener does nothing, so the search image
                        // does not change while pressed.
                        if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
                            return false;
                        }
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearchdown"));
                                break;
                            case MotionEvent.ACTION_UP:
                                v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
                                break;
                            case MotionEvent.ACTION_MOVE:
                                v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearchdown"));
                                break;
                        }
                        return false;
                    }
                });
                // When focus is lost, the current main page type is read at that moment, not the
                // nPageType passed to this call. Pages 2105 and 2108 keep whatever background the
                // button has then.
                m_vBtnSearchStock.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            // 失去焦点时恢复搜索图标，部分页面除外
                            int nPageType = getMainPageType();
                            switch (nPageType) {
                                case 2105:
                                case 2108: {
                                }
                                break;
                                default: {
                                    v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
                                }
                            }
                        }
                    }
                });
            }
            break;
            case 1518:
            case 2118: {
                ayGoneList.add(m_vImgCenterTitle);
                ayVisibleList.add(m_vBtnSetting); // 会有保存操作
                m_vBtnSetting.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_blank"));
                m_vBtnSetting.setText("完成"); // 完成操作
                m_vBtnSetting.setVisibility(View.VISIBLE);
                // 右边有按钮，要调整标题文字的宽度
                lp.width = getCenterTitleTextViewWidth(nBtnWidth) - nBackWidth1;
                m_vCenterTitleLayout.setLayoutParams(lp);
                ayVisibleList.add(m_vCenterTitleLayout);
                ayVisibleList.add(m_vImgLogo);
                m_vImgLogo.setImageResource(Pub.getDrawabelID(getContext(), "tzt_gjsc_managestock_addstock"));
                m_vImgLogo.setVisibility(View.VISIBLE);
                ayVisibleList.add(m_vButtonModifyTextSize);
                m_vButtonModifyTextSize.setText("");
                m_vButtonModifyTextSize.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_multi_delstocks"));
                m_vButtonModifyTextSize.setVisibility(View.VISIBLE);
                // These two are only in the gone list, so on these pages the left return button
                // and the search button take no space.
                ayGoneList.add(m_vBtnReturnBack);
                ayGoneList.add(m_vBtnSearchStock);
            }
            break;
            case 1636: {
                ayGoneList.add(m_vImgCenterTitle);
                ayGoneList.add(m_vImgLogo);
                ayGoneList.add(m_vImgEditUserStock);
                ayVisibleList.add(m_vCenterTitleLayout);
                ayVisibleList.add(m_vBtnReturnBack);
                ayInVisibleList.add(m_vBtnSearchStock);
            }
            break;

            case 1516:
            case 1208:
            case 1009:
            case 1001:
            case 1505: {
                ayVisibleList.add(m_vBtnReturnBack);
                m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
                ayGoneList.add(m_vImgCenterTitle);
                ayGoneList.add(m_vImgLogo);
                // Takes the edit button out of the base gone list before it is listed as visible.
                ayGoneList.remove(m_vImgEditUserStock);
                ayVisibleList.add(m_vCenterTitleLayout);
                ayVisibleList.add(m_vImgEditUserStock);
                // For config 1600 or 1602 the return caption is not set here, so the button keeps
                // whatever text it already had.
                if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
                    m_vBtnReturnBack.setText(BACK_BTN_STRING); //返回操作
                }
                ayVisibleList.add(m_vBtnSearchStock);
                m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
                m_vBtnSearchStock.setText("");

            }
            break;
            case 1632: {
                ayGoneList.add(m_vImgCenterTitle);
                ayGoneList.add(m_vImgLogo);
                ayGoneList.add(m_vBtnSearchStock);
                ayVisibleList.add(m_vCenterTitleLayout);
                ayVisibleList.add(m_vBtnReturnBack);
                ayVisibleList.add(m_vButtonModifyTextSize);
                // Clearing the background turns the button into a text-only label. The text size
                // uses integer division: a main font of 18 gives 12, and 20 gives 13.
                m_vButtonModifyTextSize.setBackgroundDrawable(null);
                m_vButtonModifyTextSize.setVisibility(VISIBLE);
                m_vButtonModifyTextSize.setText("一键清除");
                m_vButtonModifyTextSize.setTextSize(record.m_nMainFont * 2 / 3);
            }
            break;
            case 2129:
            case 2130:
            case 2133: {
                ayGoneList.add(m_vImgCenterTitle);
                ayGoneList.add(m_vImgLogo);
                ayGoneList.add(m_vImgEditUserStock);
                ayVisibleList.add(m_vCenterTitleLayout);
                ayVisibleList.add(m_vBtnReturnBack);
                ayVisibleList.add(m_vBtnSearchStock);
                // 转账按钮
                m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_blank"));
                m_vBtnSearchStock.setText("转账");
                m_vBtnSearchStock.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_blank"));
                                break;
                            case MotionEvent.ACTION_UP:
                                v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_blank"));
                                break;
                            case MotionEvent.ACTION_MOVE:
                                v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_blank"));
                                break;
                        }
                        return false;
                    }
                });
            }
            break;
            default: {
                ayGoneList.add(m_vImgCenterTitle);
                ayGoneList.add(m_vImgLogo);
                ayGoneList.add(m_vImgEditUserStock);
                ayVisibleList.add(m_vCenterTitleLayout);
                ayVisibleList.add(m_vBtnReturnBack);
                // INVISIBLE keeps the search button's layout space, unlike GONE. The title and
                // return button therefore stay where they would be if the button were shown.
                ayInVisibleList.add(m_vBtnSearchStock);
            }
            break;
        }
        // The order of these three calls decides the final state of a view that appears in more
        // than one list. The visible list wins because it is applied last.
        setViewToGone(ayGoneList);
        setViewToInVisible(ayInVisibleList);
        setViewToVisible(ayVisibleList);
    }

    @Override
    public void OnRightBtn() {
        // Uses the main page type, not the type last passed to onDealViewData, to choose where the
        // right button leads.
        int nPageType = getMainPageType();
        // Assumes m_pView is a PhoneViewGroup. If its content view is a MyScrollView, the wrapped
        // inner view is checked instead.
        View v = ((PhoneViewGroup) m_pView).m_vCommView;
        if (v instanceof MyScrollView) {
            v = ((MyScrollView) v).m_pView;
        }
        // With no content view, the press is ignored and not even passed to the parent class.
        if (v != null) {
            Pub.GetParam("PARAM_PAGETYPE_WST", true);
            switch (nPageType) {
                case 2102:
                case 2103:
                case 2104:
                case 2105:
                case 2107:
                case 2151:
                case 2152:
                    // Pages 2102–2107, 2151 and 2152 lead to 2129. Pages 2129, 2130 and 2133,
                    // whose right button is captioned 转账 in onDealViewData, lead on to 2132.
                    ChangePage(2129, true);
                    break;
                case 2129:
                case 2130:
                case 2133:
                    ChangePage(2132, true);
                    break;
                default:
                    // Any other page type gets the parent class's right-button behaviour.
                    super.OnRightBtn();
                    break;
            }
        }

    }
}
