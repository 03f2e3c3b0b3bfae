/*
 * Customises the local user-stock sync page: download, upload and merge each open a confirmation
 * dialog with its own id instead of acting directly. addBotomBtnBar builds two bottom strips: a
 * row of equal-width buttons from m_arrButton, and a clickable login prompt whose text depends on
 * the configured id. changeButtonLable shows exactly one strip, the buttons when trade-logged in
 * or when the HTTP server has a non-empty fund_account, and the prompt otherwise. createBackReq
 * clears the rect and market, reinitialises data, delegates to the superclass, then refreshes
 * which strip is visible.
 */
package com.zalravel.android.simple.layout.GjscStyleHq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hqlayout.SetLocalUserStock;

import java.util.Vector;

@SuppressLint("NewApi")
public class GjscSetLocalUserStock extends SetLocalUserStock
{
    public GjscSetLocalUserStock(Activity activity, View v, int nPageType, CRect pBodyRect)
    {
        super(activity, v, nPageType, pBodyRect);
    }

    @Override
    public void createBackReq(boolean IsBg) {
        // Both page fields are cleared before initData and the inherited request builder run, and
        // strip visibility is recomputed after the request is created.
        pageInfo.m_pDwRect =null;
        pageInfo.m_pMarket =null;
        initData();
        super.createBackReq(IsBg);
        changeButtonLable();
    }
    @Override
    public void onInit()
    {
        super.onInit();
    }
    
    @Override
    public void OnDownLoad(int nPageType) {
        // Dialog ids 1, 2 and 3 differ, so the dialog result can be told apart for download,
        // upload and merge.
        startDialog(1, "","确定要将服务器自选股列表下载至本地且覆盖本地自选股?", 0);

    }
    @Override
    public void OnUpLoad(int nPageType) {
        startDialog(2, "","确定要将本地自选股列表上传至服务器且覆盖服务器原有列表?", 0);
    }
    
    @Override
    public void OnUnion(int nPageType) {
        startDialog(3, "","确定要将手机本地自选股和服务器自选股进行合并?", 0);
    }

    /**
     * Set only by addBotomBtnBar; changeButtonLable dereferences it and mVectorLayout, so
     * addBotomBtnBar must have run first.
     */
    public LinearLayout mWithoutTradeLoginLayout;

    public void changeButtonLable()
    {
        if (!Rc.isTradeLogined
                && (record.m_pHttpServer == null || Pub.IsStringEmpty(record.m_pHttpServer
                        .getAjaxMap("fund_account"))))
        {
            mVectorLayout.setVisibility(View.GONE);
            mWithoutTradeLoginLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mWithoutTradeLoginLayout.setVisibility(View.GONE);
            mVectorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addBotomBtnBar(int ButtonLayoutBackgroundColor, int nSelDefAction)
    {
        // 工具栏先remove
        if (mVectorLayout != null)
        {
            // The old strip is removed first so repeated calls replace the toolbar instead of
            // adding another.
            removeView(mVectorLayout);
        }

        int i = 0;
        // Reset on every call; it holds the buttons in index order, matching each button's tag.
        pLayoutVector = new Vector<>();

        if (m_arrButton != null && m_arrButton.length > 0)
        {
            int height = Rc.getTitleHeight();
            mVectorLayout = new LinearLayout(getContext());
            mVectorLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), height));
            mVectorLayout.setOrientation(LinearLayout.HORIZONTAL);
            mVectorLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            if ((Rc.cfg.QuanShangID == 1602)
                    || Rc.IsGjscStyleHq()
                    || Rc.cfg.pPageAttrSet.bIsGeneralEdition())
            {

                mVectorLayout.setBackgroundColor(ButtonLayoutBackgroundColor);
            }
            else
            {
                mVectorLayout.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, 0);
            }


            for (i = 0; i < m_arrButton.length; i++)
            {
                final Button m_btn = new Button(getContext());
                LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lpLayoutParams.gravity = Gravity.CENTER;
                // MATCH_PARENT width with weight 1 gives each button an equal share of the row.
                lpLayoutParams.weight = 1;

                m_btn.setTextColor(Pub.fontColor);

                if ((Rc.cfg.QuanShangID == 1602)
                    || Rc.IsGjscStyleHq() 
                    || Rc.cfg.pPageAttrSet.bIsGeneralEdition())
                {
                    if(Rc.cfg.QuanShangID == 1602)
                        m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqbottombtnbg"));
                    else
                        m_btn.setBackgroundColor(ButtonLayoutBackgroundColor);
                }
                else if(Rc.cfg.QuanShangID == 2100
                        || Rc.cfg.QuanShangID == 2101
                        || Rc.cfg.QuanShangID == 1502
                        || Rc.cfg.QuanShangID == 3100)
                {
                    m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg"));   
                    // Only buttons after the first get a left margin, leaving a gap between
                    // buttons but none at the left edge.
                    lpLayoutParams.setMargins(
                            i== 0 ? 0 : m_nBorderPadding,
                            0, 0, record.Dip2Pix(1));
                    m_btn.setTextColor(Pub.BgColor);
                    
                }
                else
                {
                    m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg"));
                    lpLayoutParams.setMargins(
                            i== 0 ? 0 : m_nBorderPadding,
                            0, 0, record.Dip2Pix(1));
                }

                m_btn.setLayoutParams(lpLayoutParams);
                m_btn.setFocusable(true);

                // A button gets initial focus only when nSelDefAction is positive and equals its
                // action code in column 1.
                if (nSelDefAction > 0 && nSelDefAction == Pub.parseInt(m_arrButton[i][1]))
                {
                    m_btn.setFocusableInTouchMode(true);
                    m_btn.requestFocus();
                }

                // The index tag is how the click handler finds this button's row in m_arrButton.
                m_btn.setTag(i);
                m_btn.setText(m_arrButton[i][0]);
                m_btn.setSingleLine();


                m_btn.setOnClickListener(new OnClickListener()
                {

                    @Override
                    public void onClick(View arg0)
                    {
                        String nAction = "";
                        // For example, a button tagged 2 matches only at j=2, takes action
                        // m_arrButton[2][1] and keeps focus, while the other buttons lose
                        // focus-in-touch-mode when nSelDefAction is positive.
                        for (int j = 0; j < pLayoutVector.size(); j++)
                        {
                            if (m_btn.getTag().toString().equals(String.valueOf(j)))
                            {
                                nAction = m_arrButton[j][1];
                                if (nSelDefAction > 0)
                                {
                                    pLayoutVector.elementAt(j).setFocusableInTouchMode(true);
                                    pLayoutVector.elementAt(j).requestFocus();
                                }
                            }
                            else
                            {
                                if (nSelDefAction > 0)
                                    pLayoutVector.elementAt(j).setFocusableInTouchMode(false);
                            }
                        }
                        // An empty action does nothing; otherwise the action is wrapped in a base
                        // Button with an empty rect so the inherited onbtnClicked path handles it.
                        if (nAction.length() > 0)
                            onbtnClicked(new com.zalravel.android.simple.base.Button("", nAction, new CRect(0, 0, 0, 0), 0));
                    }
                });

                 mVectorLayout.addView(m_btn);
                pLayoutVector.addElement(m_btn);
            }
            addView(mVectorLayout);
        }
        

        // The login strip is rebuilt on every call, even when m_arrButton is empty and no button
        // strip exists.
        if (mWithoutTradeLoginLayout != null)
        {
            removeView(mWithoutTradeLoginLayout);
        }
        int height = Rc.getTitleHeight();
        mWithoutTradeLoginLayout = new LinearLayout(getContext());
        mWithoutTradeLoginLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), height));
        mWithoutTradeLoginLayout.setOrientation(LinearLayout.HORIZONTAL);
        mWithoutTradeLoginLayout.setGravity(Gravity.CENTER);
        
        mWithoutTradeLoginLayout.setBackgroundColor(ButtonLayoutBackgroundColor);

        // login hint text differs per broker configuration
        TextView tvLable = newLableTextView("登录账号同步自选股");
        // Listed config ids replace the default label text; 4000 also switches the strip to an
        // all-white background, and unlisted ids keep the default.
        switch (Rc.cfg.QuanShangID)
        {
            case 1100:
                tvLable = newLableTextView("登录蓝海移动账号同步自选股");
                break;
            case 1202:
                tvLable = newLableTextView("登录青松通账号同步自选股");
                break;
            case 1300:
            	tvLable = newLableTextView("登录云帆汇账号同步自选股");
            	break;
            case 2103:
            	tvLable = newLableTextView("登录星河投资账号同步自选股");
            	break;
            case 2500:
            	tvLable = newLableTextView("登录翠竹投资账号同步自选股");
            	break;
            case 3300:
            	tvLable = newLableTextView("登录指定远航+账号同步自选股");
            	break;
            case 3600:
            	tvLable = newLableTextView("登录白鸽理财账号同步自选股");
            	break;
            case 4000:
                tvLable = newLableTextView("登录橙石移动账号同步自选股");
                mWithoutTradeLoginLayout.setBackgroundColor(Pub.BgColorAllWhite);
                break;
            case 4900:
                tvLable = newLableTextView("登录紫藤移动账号同步自选股");
                break;
            default:
                break;
        }

        tvLable.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tvLable.setTextColor(Pub.getColor(getContext(), "tzt_SetLocalUserStock_3toolbar_nologin_lablecolor"));

        ImageView img = new ImageView(getContext());
        img.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, 
                "tzt_setlocaluserstock_arrow"));
        // The arrow is a square of Dip2Pix(m_nMainFont) on each side, sized with the main font.
        img.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(record.m_nMainFont), record.Dip2Pix(record.m_nMainFont)));

        mWithoutTradeLoginLayout.addView(tvLable);
        mWithoutTradeLoginLayout.addView(img);
        // The whole strip is the tap target, not only the arrow.
        mWithoutTradeLoginLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                ChangeLogin();
            }
        });
        addView(mWithoutTradeLoginLayout);

        // Both strips have just been added as visible, so one is hidden here right away.
        changeButtonLable();
    }

    public void ChangeLogin()
    {
        // Does nothing once trade-logged in; otherwise it passes the fixed values to
        // Rc.SetGotoFunction and then ChangePage.
        if (!Rc.isTradeLogined)
        {
            Rc.SetGotoFunction(1518);
            ChangePage(10090,true);
        }
    }
    
    @Override
	public void SetReqErrorMsg(String msg, int nModel, Req j) {
		// The error message is not used here; if a send was in progress, the request is sent again
		// through sendData(false, true, 100).
		if(m_bHaveSending)
		{
	    	sendData(false, true, 100);
	    }   
	}
    
}
