/*
 * Builds the application's title strip and keeps it in step with the page shown in the content
 * area. onInit creates every child view, sizes them from drawable proportions and the title bar
 * height, then nests them into one horizontal strip. The setTitle overloads store up to four title
 * strings and call dealAfterGetData; doDealAfterGetData picks the single-line or two-line title
 * form. It then calls onDealViewData, which sorts the buttons into gone, invisible and visible
 * lists by the main page type and Rc.cfg.QuanShangID. One shared click listener routes taps to the
 * navigation methods, which unwrap MyScrollView and call ChangePage, BackPage or createReq; onInit
 * must run before any of these, because they dereference its views.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.compages.LandScapeLayout;
import com.zalravel.android.simple.layout.hqlayout.InfoContent;
import com.zalravel.android.simple.layout.hqlayout.SetLocalUserStock;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.layout.hqlayout.TechLayout;
import com.zalravel.android.simple.layout.tradelayout.TradeDetailLayout;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.TechCanvas;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 界面标题栏
 */
public class TitleLayout extends LayoutBase
{
    
    /**
     * Search button width in pixels, set in onInit from the search drawable scaled to
     * m_nTopHeight; it is static, so every instance shares it and each onInit overwrites it.
     */
    public static int nSearchWidth2;
    /**
     * Width of each arrow button: 40dip times the arrow drawable's width/height ratio, set in
     * onInit.
     */
    public static int nArrowWidth;
    /**
     * Back button width, derived in onInit from the back drawable scaled to m_nTopHeight; also
     * used for the logo, setting and send-toggle buttons.
     */
    public static int nBackWidth1;
    /**
     * Starts at 61dip, but onInit replaces it with the mean of the back and search widths;
     * getCenterTitleTextViewWidth subtracts it twice from the body width.
     */
    public static int nBtnWidth = Rc.GetIns().Dip2Pix(61);
    /**
     * Title text color, static and reread from resources by each constructor, so the latest
     * instance's value is used by all.
     */
    public static int m_nTitleTextColor;
    protected int m_nRightShowType = 0;
    /**
     * Passed to setTextBotomTitleColor on every onDealViewData pass.
     */
    public int m_nBotomTitleColorType = 0;
    /**
     * Pixel height of the title strip; onInit takes it from the title bar rect minus
     * m_nBotomHeight, or 40 when there is no m_pView.
     */
    public int m_nTopHeight = 0;
    /**
     * Subtracted from the title bar rect height when onInit computes m_nTopHeight.
     */
    public int m_nBotomHeight = 0;
    
    /**
     * Right arrow; its visibility also decides whether a tap on the center title navigates and
     * whether the touch side is recorded.
     */
    public Button m_vBtnNextStock;
    
    /**
     * Left arrow; doDealAfterGetData always sets it to the same visibility as the right arrow.
     */
    public Button m_vBtnProStock;
    
    /**
     * Added to the strip, but onDealViewData puts it in the gone list on every pass and no case
     * lists it as visible.
     */
    public Button m_vBtnSetting;
    
    /**
     * Right-side button whose click depends on the page type (1518, 2118, 1632) or on a key/value
     * string stored in its tag.
     */
    public Button m_vButtonModifyTextSize;
    
    /**
     * Switches between paired page types in its own touch listener; it is added to the strip only
     * for QuanShangID 1500, 1502 or 3100.
     */
    public Button m_vBtnDaiFaYiFa;
    
    /**
     * Sized to the center title width in onInit.
     */
    public TextView m_vTextrightText;
    /**
     * First label of the row under the two-line title; shows m_sTitleRight.
     */
    public TextView m_vTextBotomTitle;
    
    /**
     * While visible it narrows getScrollBarPos and can make the arrows GONE; a click opens page
     * 1518.
     */
    public ImageView m_vImgEditUserStock;
    //Logo
    
    public ImageView m_vImgLogo;
    
    /**
     * Image title scaled in onInit; it is attached to the strip only for QuanShangID 1500 or 2800.
     */
    public ImageView m_vImgCenterTitle;
    
    public Button m_vBtnReturnBack;
    
    /**
     * Horizontal strip holding every button and title; OnInitAddViews adds it as the only child of
     * this layout.
     */
    public LinearLayout m_vParentLayout;
    //显示标题
    public LinearLayout m_vCenterTitleLayout;

    /**
     * Upper line of the two-line title form.
     */
    public TextView m_vTrendCenterTitle;
    /**
     * Single-line title form, used when m_sTitleRight is empty.
     */
    public TextView m_vCommCenterTitle;
    /**
     * Second label of the bottom row; shows m_sTitleHkRight and is INVISIBLE while that string is
     * empty.
     */
    public TextView m_vTextBotomHkTitle;
    
    /**
     * Third label of the bottom row; shows m_sTitleKeMaimaiRight and is INVISIBLE while that
     * string is empty.
     */
    public TextView m_vTextBotomKeMaimaiTitle;
    /**
     * Right-hand button; onDealViewData reassigns its background, text and touch listeners on each
     * pass according to the page type.
     */
    public Button m_vBtnSearchStock;
    
    // 动画
    public Animation operatingAnim;

	/**
	 * Vertical container for the two-line form; doDealAfterGetData shows either it or
	 * m_vCommCenterTitle, never both.
	 */
	public LinearLayout vTrendCenterChildLayout;
	/**
	 * Horizontal row under m_vTrendCenterTitle holding the three bottom labels.
	 */
	public LinearLayout vTextBotomTitleLayout;
    /**
     * Stored by setTitle, but the shown code never displays it.
     */
    public String m_sTitleLeft;
    /**
     * Main title text; when it is empty and the right string is empty too, the spannable title is
     * shown instead.
     */
    public String m_sTitleMid;
    /**
     * Used only when m_sTitleMid is empty; the String overload of setTitle sets it back to null.
     */
    public SpannableString m_sTitleMidSpannableString;
    /**
     * Second title line; whether it is empty decides which title form doDealAfterGetData shows.
     */
    public String m_sTitleRight;
    public String m_sTitleHkRight;
    public String m_sTitleKeMaimaiRight;
    /**
     * Strip background color that onDealViewData uses on some quote page types for QuanShangID
     * 1602 or 2000.
     */
    public int m_nTrendTextColor;
    /**
     * True when the last touch on the center title landed at or right of its midpoint; the
     * center-title click passes it to OnNextBack.
     */
    public boolean m_nNextStock;
    /**
     * Overwritten with the main canvas page type on each doDealAfterGetData; other methods use
     * local variables of the same name instead.
     */
    public int nPageType;
    
	/**
	 * Sets vertical orientation, records the page type in pageInfo and loads the two title colors;
	 * the child views are built later in onInit.
	 */
	public TitleLayout(Activity activity, View v, int nPageType, CRect pBodyRect)
	{
		super(activity, v, pBodyRect, nPageType, false);
		
        // 设置根容器为垂直布局
		this.setOrientation(LinearLayout.VERTICAL);
		
		this.pageInfo.m_nPageType=nPageType;
	    // Static, so constructing another title layout changes the color used by every instance
	    // built afterwards.
	    m_nTitleTextColor = Pub.getColor(getContext(),"tzt_titlelayout_title_color");
		m_nTrendTextColor = Pub.getColor(getContext(),"tzt_TitleLayout_trendtitle_bgcolor");

	}

	/**
	 * Builds the views first so that they exist before setTitle refreshes them; the app name from
	 * record becomes the default middle title.
	 */
	@Override
	public void createReq(boolean IsBg)
	{

		onInit();
		createReqWithoutLink();
		setTitle("",record.m_sAppName,"");
	}
	
	/**
	 * Clears the strings, keeps the spannable and empties m_sTitleMid, so the refresh falls back
	 * to the spannable; the right string is stored as given and is not split. Exceptions from the
	 * refresh are logged and swallowed.
	 */
	@Override
	public void setTitle(String sTitleLeft,SpannableString sTitleMid,String sTitleRight)
	{
		resetTitle();
		m_sTitleLeft = sTitleLeft;
        m_sTitleMidSpannableString = sTitleMid;
        m_sTitleRight = sTitleRight;
        m_sTitleMid = "";
        try
        {
			dealAfterGetData(new Req());
		}
		catch(Exception e)
		{
    		TztLog.e("error", TztLog.getStackTraceString(e));
		}		
	}
	
	/**
	 * Splits the middle string on newlines into up to four parts. "A\nB\nC\nD" gives mid A, right
	 * B, HK C and buy/sell D, and "Name\nCode" gives mid Name and right Code. The split replaces
	 * any sTitleRight passed in; sTitleMid must not be null, since indexOf runs outside the try.
	 */
	@Override
	public void setTitle(String sTitleLeft,String sTitleMid,String sTitleRight)
	{
		resetTitle();
		m_sTitleLeft = sTitleLeft;
		m_sTitleMid = sTitleMid;
		m_sTitleMidSpannableString = null;
		m_sTitleRight = sTitleRight;
		TztLog.e("canTradeFlag","====setTitle");
		int nPos = sTitleMid.indexOf("\n");
		// The test is nPos > 0, so a string that starts with a newline is not split and stays
		// whole as the middle title.
		if(nPos > 0)
		{
			m_sTitleMid = sTitleMid.substring(0, nPos);
    		String s = sTitleMid.substring(nPos +1, sTitleMid.length());
			nPos = s.indexOf("\n");
    		// With no further newline the whole remainder becomes the right title. In "A\n\nC" the
    		// remainder "\nC" has its newline at 0, so right becomes "" and HK stays "" from
    		// resetTitle.
    		m_sTitleRight = s.substring(0, nPos < 0 ? s.length():nPos);
    		if(nPos > 0) 
    		{
    			String s1 = s.substring(nPos+1, s.length());
    			nPos = s1.indexOf("\n");
    			m_sTitleHkRight = s1.substring(0, nPos < 0 ? s1.length():nPos);
                if(nPos > 0)
                {
                    String s2 = s1.substring(nPos + 1, s1.length());
                    nPos = s2.indexOf("\n");
                    m_sTitleKeMaimaiRight = s2.substring(0, nPos < 0 ? s2.length() : nPos);
                }
    		}
		}
		// Failures while refreshing the views are logged and not rethrown, so setTitle never
		// throws from this step.
		try
        {
		    dealAfterGetData(new Req());
		}
		catch(Exception e)
		{
    		TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	/**
	 * Page type 10422 replaces the middle text with a fixed label whatever setTitle stored.
	 * onDealViewData must run before the arrow logic below, because the arrow rule reads the
	 * edit-image visibility that onDealViewData has just set.
	 */
	@Override
	public void doDealAfterGetData(Req j)
	{
		nPageType = getMainPageType();

		if(nPageType == 10422)
			m_sTitleMid = "全部预警";
		
		// With no right string only the single-line title is shown, two points larger than the
		// main font and bold.
		if(Pub.IsStringEmpty(m_sTitleRight)){
		    
            // 重置标题的字体
            m_vCommCenterTitle.setTextSize(record.m_nMainFont + 2);
            // The plain string wins over the spannable; when both are empty the view keeps its
            // previous text.
            if (!Pub.IsStringEmpty(m_sTitleMid)) {
                m_vCommCenterTitle.setText(m_sTitleMid);
            } else if (m_sTitleMidSpannableString != null) {
                m_vCommCenterTitle.setText(m_sTitleMidSpannableString);
            }
            m_vCommCenterTitle.getPaint().setFakeBoldText(true);
            
            m_vCommCenterTitle.setVisibility(View.VISIBLE);
            vTrendCenterChildLayout.setVisibility(View.GONE);
            
		} else {
		    TztLog.e("canTradeFlag","TitleLayout.doDealAfterGetData");
		    vTrendCenterChildLayout.setVisibility(View.VISIBLE);
		    m_vCommCenterTitle.setVisibility(View.GONE);

	        // 将标题栏内容赋值到控件中
		    m_vTrendCenterTitle.setText(m_sTitleMid);
		    m_vTrendCenterTitle.setTextSize(record.m_nMainFont);
		    
            m_vTextBotomTitle.setTextSize(record.m_nHqFont);
            m_vTextBotomTitle.setText(m_sTitleRight);
            m_vTextBotomHkTitle.setTextSize(record.m_nHqFont-2);
            m_vTextBotomHkTitle.setText(m_sTitleHkRight);
            // INVISIBLE rather than GONE keeps the label's slot in the bottom row while it is
            // empty.
            m_vTextBotomHkTitle.setVisibility((Pub.IsStringEmpty(m_sTitleHkRight))? View.INVISIBLE:View.VISIBLE);

            m_vTextBotomKeMaimaiTitle.setTextSize(record.m_nHqFont - 2);
            m_vTextBotomKeMaimaiTitle.setText(m_sTitleKeMaimaiRight);
            m_vTextBotomKeMaimaiTitle.setVisibility((!Pub.IsStringEmpty(m_sTitleKeMaimaiRight)) ? View.VISIBLE : View.INVISIBLE);
		}
		onDealViewData(nPageType);
		// 根据当前页面决定左右切换按钮的显示
        View v = ((PhoneViewGroup) m_pView).m_vCommView;
        if(v instanceof MyScrollView)
        {
            v = ((MyScrollView)v).m_pView;
        }
		// Arrows are shown for the flow view, landscape layout, info pages other than 1018, tech
		// views of out-fund stock types and the listed page types.
		if(v instanceof GjscHqViewFlow || (record.IsOutFundStockType(FormBase.m_byteStockType) && (v instanceof TechCanvas || v instanceof TechLayout)) || v instanceof LandScapeLayout || (v instanceof InfoContent && nPageType != 1018)
				||nPageType==1600||nPageType==1601||nPageType == 2115 || nPageType == 4042 || nPageType == 17996)
		{

				setViewToVisible(m_vBtnNextStock);
				setViewToVisible(m_vBtnProStock);


		}else if(m_vImgEditUserStock != null && m_vImgEditUserStock.getVisibility()==View.VISIBLE && !Rc.IsGjscStyleHq()
		        && !Rc.cfg.pPageAttrSet.bIsGeneralEdition()){
				setViewToGone(m_vBtnNextStock);
				setViewToGone(m_vBtnProStock);			
		}else{
			
				setViewToInVisible(m_vBtnNextStock);
				setViewToInVisible(m_vBtnProStock);
				
		}
		
		RefreshLayout();
	}

	/**
	 * Clears the five title strings but not the spannable; each setTitle overload sets that field
	 * itself after calling this.
	 */
	public void resetTitle()
	{
		m_sTitleLeft = "";
		m_sTitleMid = "";
		m_sTitleRight = "";
		m_sTitleHkRight = "";
        m_sTitleKeMaimaiRight = "";
	}
	
	/**
	 * Starts from the body width minus the search button and two border paddings, then subtracts
	 * the edit image and next arrow while they are visible. Body 720, search 60 and padding 10
	 * give 640; a visible 60px edit image and 50px arrow leave 530. getWidth returns 0 before the
	 * first layout pass.
	 */
	public int getScrollBarPos()
	{
	    int nPos = 0;
	    nPos = GetBodyWidth()-(nSearchWidth2)-m_nBorderPadding*2;
	    if(m_vImgEditUserStock!=null&&m_vImgEditUserStock.getVisibility()==View.VISIBLE)
		{
	    	nPos -= (m_vImgEditUserStock.getWidth());
	    	
		}
	    if(m_vBtnNextStock!=null&&m_vBtnNextStock.getVisibility()==View.VISIBLE)
		{
	    	nPos -=( m_vBtnNextStock.getWidth());
		}
        
		return nPos;
	}
	
	/**
	 * Reserves two buttons and two arrows from the body width; body 720, button 60 and arrow 45
	 * leave 720-120-90 = 510.
	 */
	public int getCenterTitleTextViewWidth(int nBtnWidth) {

	    int width = GetBodyWidth() - (nBtnWidth * 2) - (nArrowWidth *2);
        
        return width;
    }
	
	/**
	 * Back button label; onDealViewData blanks it for several QuanShangID values and sets it back
	 * in others.
	 */
	public static String BACK_BTN_STRING = " 返回";
	
	/**
	 * removeAllViews lets onInit run again without stacking a second strip. The static widths are
	 * recomputed here, and they must be set before any LayoutParams below use them.
	 */
	@Override
	public void onInit()
	{
	    removeAllViews();
        m_nTopHeight = 40;
	    if(m_pView!=null){
	        m_nTopHeight = ((ViewGroupBase)m_pView).m_pTitleBarRect.Height()-m_nBotomHeight;
	    }

		// The arrow is drawn 40dip tall, so its width keeps the drawable's ratio: 40dip = 80px and
		// a 30x60 image give 80*30/60 = 40.
		Image Arrow = new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_rightarrow"));
		if(Arrow != null){
			nArrowWidth = (record.Dip2Pix(40)*Arrow.getWidth()/Arrow.getHeight());
		}else{
		    nArrowWidth = record.Dip2Pix(25);
		}
		
        Image back = new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
        Image search= new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
        // Only images taller than the strip are scaled down; top 90 and a 120x180 image give
        // 90*120/180 = 60, otherwise the raw width is kept.
        if(back!=null)
        {
            if(back.getHeight() > m_nTopHeight)
            {
                nBackWidth1 = m_nTopHeight*back.getWidth()/back.getHeight();
            }else{
                nBackWidth1 = back.getWidth();
            }
        }
        if(search!=null)
        {
            // The test is >= here and > for the back image, but at equal height the scaled width
            // equals the raw width, so both give the same result.
            if(search.getHeight() >= m_nTopHeight)
            {
                nSearchWidth2 = m_nTopHeight *search.getWidth()/search.getHeight();
            }else{
                nSearchWidth2 = search.getWidth();
            }
        }
        // Mean of the back and search widths, e.g. 60 and 80 give 70; it becomes the margin used
        // for the center title width.
        nBtnWidth = (nBackWidth1 + nSearchWidth2)/2;

		// This one LayoutParams instance is shared by the setting, back and send-toggle buttons.
		LayoutParams lp = new LayoutParams(nBackWidth1, LayoutParams.WRAP_CONTENT);

		m_vParentLayout = new LinearLayout(getContext());
        m_vParentLayout.setLayoutParams(new LayoutParams(m_pBodyRect.Width(), m_nTopHeight));
        m_vParentLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
        m_vParentLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_vParentLayout.setGravity(Gravity.CENTER);
        // 查询股票按钮
        m_vBtnSearchStock = new Button(getContext());
		LinearLayout.LayoutParams lSearParams = new LayoutParams(nSearchWidth2, LayoutParams.WRAP_CONTENT);
        m_vBtnSearchStock.setLayoutParams(lSearParams);
        m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
        m_vBtnSearchStock.setGravity(Gravity.CENTER);
        m_vBtnSearchStock.setOnClickListener(mViewClickListener);
		m_vBtnSearchStock.setTextColor(m_nTitleTextColor);
		
		//模块文字大小设置
		m_vButtonModifyTextSize = new Button(getContext());
		// A quarter wider than the search button: search 80 gives 100.
		m_vButtonModifyTextSize.setLayoutParams(new LayoutParams(nSearchWidth2+(nSearchWidth2/4), LayoutParams.WRAP_CONTENT));
		m_vButtonModifyTextSize.setOnClickListener(mViewClickListener);
		m_vButtonModifyTextSize.setTextColor(m_nTitleTextColor);
		m_vButtonModifyTextSize.setTextSize(record.m_nMainFont);
		
        m_vBtnNextStock = new Button(getContext());
        // Both arrows share this 40dip-tall LayoutParams instance.
        LinearLayout.LayoutParams lp2 = new LayoutParams(nArrowWidth,
                record.Dip2Pix(40));
        m_vBtnNextStock.setLayoutParams(lp2);
        m_vBtnNextStock.setGravity(Gravity.CENTER);
        m_vBtnNextStock.setBackgroundResource(Pub.getDrawabelID(getContext(),  "tzt_rightarrow"));
        m_vBtnNextStock.setOnClickListener(mViewClickListener);
        
        m_vBtnProStock = new Button(getContext());
        m_vBtnProStock.setLayoutParams(lp2);
        m_vBtnProStock.setGravity(Gravity.CENTER);
        m_vBtnProStock.setBackgroundResource(Pub.getDrawabelID(getContext(),  "tzt_leftarrow"));
        m_vBtnProStock.setOnClickListener(mViewClickListener);
        
        
        // Computed after nBtnWidth and nArrowWidth are updated; it also bounds the image title's
        // size.
        int nwidth = getCenterTitleTextViewWidth(nBtnWidth);
        //标题布局
        m_vCenterTitleLayout = new LinearLayout(getContext());
        m_vCenterTitleLayout.setLayoutParams(new LayoutParams(nwidth, m_nTopHeight));
        m_vCenterTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_vCenterTitleLayout.setGravity(Gravity.CENTER);
        
        //顶部标题控件
        vTrendCenterChildLayout = new LinearLayout(m_vCenterTitleLayout.getContext());
        // MATCH_PARENT width and WRAP_CONTENT height.
        vTrendCenterChildLayout.setLayoutParams(new LayoutParams(-1,-2)); 
        vTrendCenterChildLayout.setOrientation(LinearLayout.VERTICAL);
        vTrendCenterChildLayout.setGravity(Gravity.CENTER);
        //标题
        m_vTrendCenterTitle = newTextView("", -1, -1, -1, 3);
        m_vTrendCenterTitle.setPadding(0, 0, 0, 0); 
        m_vTrendCenterTitle.setTextColor(m_nTitleTextColor);
        m_vTrendCenterTitle.setSingleLine();
        m_vTrendCenterTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        m_vTrendCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
        TextPaint tpaint=  m_vTrendCenterTitle.getPaint();
        tpaint.setFakeBoldText(true);

        //底部标题布局
        vTextBotomTitleLayout = new LinearLayout(m_vCenterTitleLayout.getContext());
        vTextBotomTitleLayout.setLayoutParams(new LayoutParams(-1,-2)); 
        vTextBotomTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        vTextBotomTitleLayout.setGravity(Gravity.CENTER);
        //底部标题文字
        m_vTextBotomTitle = newTextView("", -1, -1, -1, 3);
        m_vTextBotomTitle.setPadding(0, 0, 0, 0);
        // One LayoutParams with a left margin, shared by all three bottom labels.
        LinearLayout.LayoutParams  dotlp = new LayoutParams (LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        dotlp.setMargins(m_nBorderPadding,0,0,0);
        m_vTextBotomTitle.setLayoutParams(dotlp); 
        m_vTextBotomTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        m_vTextBotomTitle.setTextColor(Pub.getColor(
                getContext(),
                "tzt_titlelayout_title_botom_color"));
        m_vTextBotomTitle.setSingleLine();
        // The bottom title starts hidden except for QuanShangID 3002; onDealViewData makes it
        // visible on the quote page types.
        if (Rc.cfg.QuanShangID != 3002)
        {
            m_vTextBotomTitle.setVisibility(View.INVISIBLE);
        }
        //底部标题港股右侧文字
        m_vTextBotomHkTitle = newTextView("", -1, -1, -1, 3);
        m_vTextBotomHkTitle.setPadding(m_nBorderPadding, 0, 0, 0);
        m_vTextBotomHkTitle.setLayoutParams(dotlp); 
        m_vTextBotomHkTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        m_vTextBotomHkTitle.setSingleLine();
        m_vTextBotomHkTitle.setTextColor(Pub.getColor(
                getContext(),
                "tzt_titlelayout_title_botomhk_color"));
        m_vTextBotomHkTitle.setTextSize(record.m_nHqFont -2);
        TextPaint tpaintHkTitle = m_vTextBotomHkTitle.getPaint();
        tpaintHkTitle.setFakeBoldText(true);
        m_vTextBotomHkTitle.setBackgroundResource(Pub.getDrawabelID(
                getContext(),
                "tzt_hkstock_kemaimai_titlebg"));
        // Starts INVISIBLE; doDealAfterGetData shows it only when m_sTitleHkRight has text.
        m_vTextBotomHkTitle.setVisibility(View.INVISIBLE);

        // 底部可买卖标识
        m_vTextBotomKeMaimaiTitle = newTextView("", -1, -1, -1, 3);
        m_vTextBotomKeMaimaiTitle.setPadding(m_nBorderPadding, 0, 0, 0);
        m_vTextBotomKeMaimaiTitle.setLayoutParams(dotlp);
        m_vTextBotomKeMaimaiTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        m_vTextBotomKeMaimaiTitle.setSingleLine();
        m_vTextBotomKeMaimaiTitle.setTextColor(Pub.getColor(
                getContext(),
                "tzt_titlelayout_title_botomhk_color"));
        m_vTextBotomKeMaimaiTitle.setTextSize(record.m_nHqFont - 2);
        TextPaint tpaintKeMaimaiTitle = m_vTextBotomKeMaimaiTitle.getPaint();
        tpaintKeMaimaiTitle.setFakeBoldText(true);
        m_vTextBotomKeMaimaiTitle.setBackgroundResource(Pub.getDrawabelID(
                getContext(),
                "tzt_hkstock_kemaimai_titlebg"));
        m_vTextBotomKeMaimaiTitle.setVisibility(View.INVISIBLE);
        
        // The nesting is: center layout holds the two-line container and the common title; the
        // container holds the upper title and the bottom row of three labels.
        vTextBotomTitleLayout.addView(m_vTextBotomTitle);
        vTextBotomTitleLayout.addView(m_vTextBotomHkTitle);
        vTextBotomTitleLayout.addView(m_vTextBotomKeMaimaiTitle);

        vTrendCenterChildLayout.addView(m_vTrendCenterTitle); 
        vTrendCenterChildLayout.addView(vTextBotomTitleLayout);

        m_vCenterTitleLayout.addView(vTrendCenterChildLayout);
        
        //标题控件
        m_vCommCenterTitle = newTextView("", -1, -1, -1, 3);
        m_vCommCenterTitle.setPadding(0, 0, 0, 0); 
        m_vCommCenterTitle.setTextColor(m_nTitleTextColor);
        m_vCommCenterTitle.setSingleLine();
        m_vCommCenterTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        m_vCommCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
        TextPaint tpaint2=  m_vCommCenterTitle.getPaint();
        tpaint2.setFakeBoldText(true);
        // Both title forms sit in the same center layout; doDealAfterGetData shows only one of
        // them at a time.
        m_vCenterTitleLayout.addView(m_vCommCenterTitle);

        m_vCenterTitleLayout.setOnClickListener(mViewClickListener);
        //根据点击位置在标题左半边还是右半边决定切换方向
        m_vCenterTitleLayout.setOnTouchListener(new OnTouchListener() {
 
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(m_vBtnNextStock!=null&&m_vBtnNextStock.getVisibility()==View.VISIBLE)
				{
					int x = (int) event.getX();
					// With a 500px wide title, x = 260 means next (260 >= 250) and x = 249 means
					// previous.
					m_nNextStock = x>=m_vCenterTitleLayout.getWidth()/2;
				}
				return false;
			}
		});

        m_vBtnSetting = new Button(getContext());
        m_vBtnSetting.setLayoutParams(lp);
        m_vBtnSetting.setTextColor(m_nTitleTextColor);
        m_vBtnSetting.setSingleLine(true);
        m_vBtnSetting.setGravity(Gravity.CENTER);
        m_vBtnSetting.setBackgroundResource(Pub.getDrawabelID(getContext(),  "tzt_userstockeditbg"));
        m_vBtnSetting.setOnClickListener(mViewClickListener);

        m_vImgLogo = new ImageView(getContext());
        m_vImgLogo.setLayoutParams(new LayoutParams(nBackWidth1, LayoutParams.WRAP_CONTENT));

        // These three QuanShangID values use the logo drawable as the background; the others set
        // it as the image content.
        if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602
                || Rc.cfg.QuanShangID == 2801) {
            m_vImgLogo.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztnavbarlogbg"));
        }else{
            m_vImgLogo.setImageResource(Pub.getDrawabelID(getContext(), "tzt_logo"));
        }
        
        m_vImgLogo.setOnClickListener(mViewClickListener);
        
        m_vImgCenterTitle = new ImageView(getContext());
        Image imagetitle = new Image(Rc.m_pActivity, "tzt_imagetitle");
        // Without a loaded bitmap the image title gets no image and no layout params.
        if(imagetitle.bitmap!=null)
        {
            int nImgTitleWidth;
            int nImgTitleHeight;
            // Width-to-height ratio times 100: a 300x60 image gives 500.
            float wbh = imagetitle.getWidth()*100/imagetitle.getHeight();
            // Wider than nwidth: the width is clamped first, then the height is checked. With
            // nwidth 200: h = 200*100/500 = 40; if the top is 30, h becomes 30 and w = 30*500/100
            // = 150.
            if(imagetitle.getWidth() > nwidth){
                nImgTitleWidth=nwidth;
                nImgTitleHeight= (int)(nImgTitleWidth*100/wbh);

                if(nImgTitleHeight>m_nTopHeight){
                    nImgTitleHeight= m_nTopHeight;
                    nImgTitleWidth=(int)(nImgTitleHeight*wbh/100);

                }
                
            }else {
                // Fits in width but is taller than the strip: the height is clamped, then the
                // width is checked against nwidth in the same way.
                if(imagetitle.getHeight() > m_nTopHeight){
                    nImgTitleHeight = m_nTopHeight;
                    nImgTitleWidth=(int)(nImgTitleHeight*wbh/100);

                    if(nImgTitleWidth>nwidth){
                        nImgTitleWidth=nwidth;
                        nImgTitleHeight=(int)(nImgTitleWidth*100/wbh);
                    }
                    
                }else{
                    nImgTitleWidth= imagetitle.getWidth();
                    nImgTitleHeight= imagetitle.getHeight();
                }
            }
            m_vImgCenterTitle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);  
            // The layout uses the full nwidth and the computed height, and CENTER_INSIDE scales
            // the bitmap within that box.
            m_vImgCenterTitle.setLayoutParams(new LayoutParams(nwidth, nImgTitleHeight));
            m_vImgCenterTitle.setImageBitmap(imagetitle.bitmap);
        }
        
        m_vImgEditUserStock = new ImageView(getContext());
        LinearLayout.LayoutParams lEditParams = new LayoutParams(nSearchWidth2, LayoutParams.WRAP_CONTENT);
        // 2dip top and bottom margins keep the edit icon off the strip edges.
        lEditParams.setMargins(0, record.Dip2Pix(2), 0, record.Dip2Pix(2));
        m_vImgEditUserStock.setLayoutParams(lEditParams);
        m_vImgEditUserStock.setImageResource(Pub.getDrawabelID(getContext(), "tzt_titleedituserstock"));
        m_vImgEditUserStock.setOnClickListener(mViewClickListener);
        
        m_vTextrightText = new TextView(getContext());
        int nwidth1 = getCenterTitleTextViewWidth(nBtnWidth);
        m_vTextrightText.setLayoutParams(new LayoutParams(nwidth1, LayoutParams.WRAP_CONTENT));
        m_vTextrightText.setOnClickListener(mViewClickListener);
        m_vTextrightText.setTextColor(m_nTitleTextColor);
        m_vTextrightText.setTextSize(record.m_nHqFont +1);
        m_vTextrightText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        
        m_vBtnReturnBack = new Button(getContext());
        m_vBtnReturnBack.setLayoutParams(lp);
        m_vBtnReturnBack.setGravity(Gravity.CENTER);
        m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
        // Shows the pressed drawable on down and move and restores it on up; returning false lets
        // the click listener still run OnLeftBtn.
        m_vBtnReturnBack.setOnTouchListener(new android.view.View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    v.setBackgroundResource(Pub.getDrawabelID(
                            getContext(), "tzt_navbarbackdownbg"));
                    break;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundResource(Pub.getDrawabelID(
                            getContext(), "tzt_navbarbackbg"));
                    break;
                default:
                    break;
                }
                return false;
            }
        });
        
        // Restores the normal drawable when the back button loses focus.
        m_vBtnReturnBack
                .setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        if (!hasFocus) {
                            v.setBackgroundResource(Pub.getDrawabelID(
                                    getContext(), "tzt_navbarbackbg"));
                        }
                    }
                });
        
        m_vBtnReturnBack.setTextSize(record.m_nMainFont);
        m_vBtnReturnBack.setText(BACK_BTN_STRING);
        m_vBtnReturnBack.setTextColor(m_nTitleTextColor);
        m_vBtnReturnBack.setOnClickListener(mViewClickListener);
        
        // 待发已发按钮
        m_vBtnDaiFaYiFa = new Button(getContext());
        m_vBtnDaiFaYiFa.setLayoutParams(lp);
        m_vBtnDaiFaYiFa.setGravity(Gravity.CENTER);
        m_vBtnDaiFaYiFa.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_daifayifabg"));
        // On release it toggles between paired page types, 12333 with 12334 and 15031 with 15032,
        // relabels the button and calls ChangePage on the content view. Other page types are
        // passed to ChangePage unchanged. The shared click listener has no branch for this button,
        // so the page change happens only here.
        m_vBtnDaiFaYiFa.setOnTouchListener(new android.view.View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    
                    ((Button)v).getText().toString();
                    
                    // Shadows the field of the same name; only this local is changed by the
                    // toggle.
                    int nPageType =getMainPageType();
                    View view = ((PhoneViewGroup) m_pView).m_vCommView;
                    if(view instanceof MyScrollView)
                    {
                        view = ((MyScrollView)view).m_pView;
                    }
                    if(view!=null)
                    {
                        // 在待发与已发页面间切换
                        switch (nPageType) {
                        case 12333:
                            nPageType = 12334;
                            ((Button)v).setText(" 待发");
                            break;
                        case 12334:
                            nPageType = 12333;
                            ((Button)v).setText(" 已发");
                            break;
                        case 15031:
                            nPageType = 15032;
                            ((Button)v).setText(" 待发");
                            break;
                        case 15032:
                            nPageType = 15031;
                            ((Button)v).setText(" 已发");
                            break;
                        default:
                            break;
                        }
                        // Reapplies the main font size after the label changes.
                        m_vBtnDaiFaYiFa.setTextSize(record.m_nMainFont);
                        Log.i("1","--------pressed txtSize = " + record.m_nMainFont);
                        ((CanvasInterface)view).ChangePage(nPageType, false);
                    }
                    break;
                default:
                    break;
                }
                return false;
            }
        });
        
        // Initial label; onDealViewData sets it back to this for 12333 and 15031.
        m_vBtnDaiFaYiFa.setTextSize(record.m_nMainFont);
        m_vBtnDaiFaYiFa.setText(" 已发");
        m_vBtnDaiFaYiFa.setTextColor(m_nTitleTextColor);
        m_vBtnDaiFaYiFa.setOnClickListener(mViewClickListener);
        
        //加入控件到父容器中去
        OnInitAddViews();
	}
	
	/**
	 * Adds the strip's children left to right: logo, back, left arrow, optional image title,
	 * center title, right arrow, edit image, search, optional send toggle, setting, then text
	 * size. A view that is not added here still gets visibility changes from onDealViewData, with
	 * no effect on screen.
	 */
	public void OnInitAddViews(){
	    
	    m_vParentLayout.addView(m_vImgLogo);
	    m_vParentLayout.addView(m_vBtnReturnBack);
	    m_vParentLayout.addView(m_vBtnProStock);

	    if(Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID ==2800)
        {
        	m_vParentLayout.addView(m_vImgCenterTitle);
        }
        m_vParentLayout.addView(m_vCenterTitleLayout);
        m_vParentLayout.addView(m_vBtnNextStock);
        m_vParentLayout.addView(m_vImgEditUserStock);
        m_vParentLayout.addView(m_vBtnSearchStock);
        if(Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502|| Rc.cfg.QuanShangID == 3100)
        {
            m_vParentLayout.addView(m_vBtnDaiFaYiFa);
        }
        m_vParentLayout.addView(m_vBtnSetting);
		m_vParentLayout.addView(m_vButtonModifyTextSize);
		
        addView(m_vParentLayout);
	}
	
	/**
	 * Dispatches by the identity of the clicked view; views with no branch do nothing.
	 */
	public View.OnClickListener mViewClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == null){
				return;
			}
			// The search, center title and back actions run only when record.IsRequestData reports
			// no request in progress; the arrows rely on the same check inside OnNextBack.
			if(v == m_vBtnSearchStock)
			{
			    //只有在非白屏的状态下才能操作
			    if(!record.IsRequestData(m_pView)){
			        OnRightBtn();
			    }
			}
			else if(v == m_vCenterTitleLayout)
			{
			    //只有在非白屏的状态下才能操作
			    if(!record.IsRequestData(m_pView)){
			    	// Passes the right arrow only as the visibility gate; m_nNextStock from the
			    	// touch listener chooses the direction.
			    	OnNextBack(m_vBtnNextStock,m_nNextStock);
			    }
			}
			else if(v == m_vBtnNextStock){
				
				// Uses the left arrow as the gate even for "next"; both arrows always share one
				// visibility, so the result is the same.
				OnNextBack(m_vBtnProStock,true);
			}
			else if(v == m_vBtnProStock)
			{
				
				OnNextBack(m_vBtnProStock,false);
			}
			else if(v == m_vBtnSetting)
			{
				OnRightBtn();
			}
			else if(v == m_vImgLogo)
			{
                // QuanShangID 2801 opens the detail popup; 1600 and 1602 open page 1017; any other
                // value opens page 1107, but only in the general edition.
                if(Rc.cfg.QuanShangID == 2801){
                    OnGgqqMoneyDetail();
                } else if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
                    if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
                    {
                        ChangePage(1107,true);
                    }
                } else {
                    record.getViewGroup(m_pView).getCanvasInterface(null)
                            .ChangePage(1017, true);
                }

			}
			else if(v == m_vImgEditUserStock){
				record.getViewGroup(m_pView).getCanvasInterface(null)
				        .ChangePage(1518, true);
			}
			else if(v == m_vBtnReturnBack)
			{
			    //只有在非白屏的状态下才能操作
			    if(!record.IsRequestData(m_pView)){
			        OnLeftBtn();
			    }
			}
			else if (v == m_vButtonModifyTextSize)
			{
			    // Pages 1518 and 2118 cast the content view to SetLocalUserStock for multi-delete;
			    // any other page reads the button's tag.
			    int nPageType = getMainPageType();
			    if (nPageType == 1518
			            || nPageType == 2118)
			    {
			        View mv = ((PhoneViewGroup) m_pView).m_vCommView;
                    if (mv instanceof MyScrollView)
                    {
                        mv = ((MyScrollView) mv).m_pView;
                    }
                    ((SetLocalUserStock) mv).multidelstock();
			    }
			    else
			    {
			        Object objTag = v.getTag();
			        String strParam = (String) objTag;
			        if (Pub.IsStringEmpty(strParam))
			        {
			            switch (nPageType)
			            {
			            // With no tag, only page 1632 acts, calling a JavaScript function in the
			            // web content view.
			            case 1632: // 信息
			                View mv = ((PhoneViewGroup) m_pView).m_vCommView;
			                if (mv instanceof MyScrollView)
			                {
			                    mv = ((MyScrollView) mv).m_pView;
			                }
			                ((WebLayoutBase) mv).loadUrl("javascript:tztDelAllMsg();");
			                break;
			            default:
			                break;
			            }
			        }
			        else
			        {
			            // Splits the tag on "&&" into key/value pairs. The tag set for page 10090,
			            // "ANDROIDPAGETYPE=10061&&TYPE=0&&...", gives nAction 10061.
			            Map<String, String> ayParam = new HashMap<String, String>();
			            ayParam.clear();
			            Pub.GetMapValue(strParam, null, ayParam, "&&", true);
			            int nAction = Pub.parseInt(ayParam.get("ANDROIDPAGETYPE"));
			            switch (nAction)
			            {
			            case 1522:
			                record.toPopupWindow(1522, m_pView, null, record.getViewGroup(m_pView));
			                break;
						case 8805:
						{
							// Cuts a fixed-length prefix (22 chars here), so ANDROIDPAGETYPE must
							// be the first pair; the letter case does not matter, because only the
							// length is used.
							strParam = strParam.substring("androidpagetype=8805&&".length());
							Pub.SetParam("PARAM_HTTPSERVER_PARAM", strParam);
							
							View mv = ((PhoneViewGroup) m_pView).m_vCommView;
                            if (mv instanceof MyScrollView)
                            {
                                mv = ((MyScrollView) mv).m_pView;
                            }
							
                            if (mv != null)
                            {
                            	((CanvasInterface)mv).ChangePage(nAction, true);
                            }
						}
			                break;
						case 10061:
						{
							// Drops the first 23 chars, "androidpagetype=10061&&", and stores the
							// remaining pairs, e.g. "TYPE=0&&FULLSCREEN=1&&URL=...", for the page
							// to read.
							strParam = strParam.substring("androidpagetype=10061&&".length());
							Pub.SetParam("PARAM_HTTPSERVER_PARAM", strParam);
							
							View mv = ((PhoneViewGroup) m_pView).m_vCommView;
                            if (mv instanceof MyScrollView)
                            {
                                mv = ((MyScrollView) mv).m_pView;
                            }
							
                            if (mv != null)
                            {
                            	((CanvasInterface)mv).ChangePage(nAction, true);
                            }
						}
			                break;
			            default:
			                break;
			            }
			        }
			    }
			}
		}
	};
	
    /**
     * Resets the bottom title to its resource color on each layout pass.
     */
    public void setTextBotomTitleColor(int nDefColorType)
    {
    	    m_vTextBotomTitle.setTextColor(Pub.getColor(
                    getContext(),
                    "tzt_titlelayout_title_botom_color"));
    }
    
	/**
	 * On page 1000 it goes back only for QuanShangID 1600 with m_bUIInterface; otherwise it
	 * reloads page 1000. Every other page reads PARAM_HTTPServer with true and then goes back.
	 */
	public void OnLeftBtn() {
		
		int nPageType = getMainPageType();
		View v = ((PhoneViewGroup) m_pView).m_vCommView;
		if(v instanceof MyScrollView)
		{
			v = ((MyScrollView)v).m_pView;
		}
		if(v != null)
		{
			switch (nPageType) {
			case 1000:
			    if (Rc.cfg.QuanShangID == 1600 && Rc.cfg.m_bUIInterface){
                    ((CanvasInterface) v).BackPage();
                    break;
                }
			    ((CanvasInterface) v).ChangePage(nPageType, true);
			    break;
			default:
			{
				Pub.GetParam("PARAM_HTTPServer", true);
				((CanvasInterface)v).BackPage();
			}
				break;
			}	
		}
	}
	
	/**
	 * Most pages end in ChangePage(1107); cases that return skip it. 1946 first stores itself in
	 * PARAM_PAGETYPE_WST, 4614 opens 4611 and 50501 opens 50502.
	 */
	public void OnRightBtn() {
	 	int nPageType =getMainPageType();
	    View v = ((PhoneViewGroup) m_pView).m_vCommView;
	    if(v instanceof MyScrollView)
	    {
	        v = ((MyScrollView)v).m_pView;
	    }
	    if(v!=null)
	    {
	    	// Read with true before the switch, for every page type.
	    	Pub.GetParam("PARAM_PAGETYPE_WST", true);
	    	
			switch (nPageType) { 
			case 1107:
				return;
			case 1152:
			case 1153:
			case 1634:
			case 1635:
			{
				// For the info page types a web or InfoContent canvas saves the current item as a
				// favourite, except QuanShangID 3000, which opens page 1107 instead.
				CanvasInterface c = getCanvasInterface();
				if(c!=null&&(c instanceof WebLayout || c instanceof InfoContent)){
                    if(Rc.cfg.QuanShangID == 3000){
                        ((CanvasInterface)v).ChangePage(1107, true);
                        return;
                    }
                    SetInfoCenterMyNews();
				}
				return;
			}
			case 1518:
			case 2118:
			    // Goes back only in the general edition or for QuanShangID 3600; otherwise the
			    // button does nothing here.
			    if (!Rc.cfg.pPageAttrSet.bIsGeneralEdition() && Rc.cfg.QuanShangID != 3600)
			    {
			        return;
			    }
                ((CanvasInterface) v).BackPage();
				return;
			case 1636:
			{
			    if (Rc.cfg.QuanShangID == 1602){
			        ((CanvasInterface)v).ChangePage(1107, true);
			        return;
			    }
				CanvasInterface c = getCanvasInterface();
				if(c!=null&&(c instanceof WebLayout || c instanceof InfoContent)){
	                if(c!=null&&(c instanceof WebLayout || c instanceof InfoContent))
	                {
	                    if(Rc.cfg.QuanShangID == 3000){
	                        ((CanvasInterface)v).ChangePage(1107, true);
	                        return;
	                    }
	                    SetInfoCenterMyNews();
	                }
				}
				return;
			}
			case 1946:
				Pub.SetParam("PARAM_PAGETYPE_WST", "1946");
				break;
	        case 4614:
	            ((CanvasInterface)v).ChangePage(4611, true);
                return;
			case 50501:
				((CanvasInterface)v).ChangePage(50502, true);
				return;
			default:
				break;
			}
			((CanvasInterface)v).ChangePage(1107, true);
	    }
	    
	}
	

	/**
	 * Opens popup 1610 as a left-hand column unless the content view is already a LayoutBase on
	 * page 1610.
	 */
	public void OnHuaxiIconMenu() {

		View v = ((PhoneViewGroup) m_pView).m_vCommView;
	    if(v instanceof MyScrollView)
	    {
	        v = ((MyScrollView)v).m_pView;
	    }
	    if(v!=null && (!(v instanceof LayoutBase) || ((LayoutBase)v).pageInfo.m_nPageType != 1610)){
	        // Top edge sits below the title strip and status bar; the width is three title
	        // heights.
	        final int nTopHeight = m_nTopHeight + record.getTopStatusHeight();
	        int right = Rc.getTitleHeight() * 3;

	        // Room for 11 rows of 41dip, capped at the body height: top 150 and 82px rows give
	        // 1052, and a body of 800 caps it at 950.
	        int bottom = nTopHeight + record.Dip2Pix(41) * 11;
	        if(bottom > record.getViewGroup(m_pView).m_pBodyRect.Height() + nTopHeight){
	            bottom = record.getViewGroup(m_pView).m_pBodyRect.Height() + nTopHeight;
	        }
	        final CRect pLayoutRect = new CRect(0, nTopHeight, right, bottom);
	        record.toPopupWindow(1610,
	                null, pLayoutRect, record.getViewGroup(m_pView));
	    }

	}
	
	
	/**
	 * Opens popup 17649, inset 20dip on each side, 8 rows of 45dip tall, capped at the body height
	 * like the menu above.
	 */
	public void OnGgqqMoneyDetail() {

		View v = ((PhoneViewGroup) m_pView).m_vCommView;
	    if(v instanceof MyScrollView)
	    {
	        v = ((MyScrollView)v).m_pView;
	    }
	    if(v!=null){
	        // Top offset is two title heights plus the status bar.
	        final int nTopHeight = m_nTopHeight *2+ record.getTopStatusHeight();

	        int left = Rc.GetIns().Dip2Pix(20);
	        int right = this.GetBodyWidth()- Rc.GetIns().Dip2Pix(20);
	        int bottom = nTopHeight + Rc.GetIns().Dip2Pix(45) * 8;
	        
	        if(bottom > record.getViewGroup(m_pView).m_pBodyRect.Height() + nTopHeight){
	            bottom = record.getViewGroup(m_pView).m_pBodyRect.Height() + nTopHeight;
	        }
	        final CRect pLayoutRect = new CRect(left, nTopHeight, right, bottom);
	        record.toPopupWindow(17649,
	                null, pLayoutRect, record.getViewGroup(m_pView));
	    }

    }
	
	/**
	 * Saves PARAM_STOCKDETAIL_CONTENT into the favourite list unless the saved text already
	 * contains it, in which case it shows the duplicate dialog.
	 */
	public void SetInfoCenterMyNews() {
		String Str = Pub.GetParam("PARAM_STOCKDETAIL_CONTENT", false);
		if (!Pub.IsStringEmpty(Str)) {
			String savedStr = record.GetInfoCenterMyNews();
			if (savedStr.indexOf(Str) >= 0) {
				startDialog(941, "", "收藏重复", 3);
			} else {
				// 获取收藏条数
				int nAnsCount = Req.CharCount(savedStr, 13);
				// Below 50 entries the new item is put in front of the saved text.
				if (nAnsCount < 50) {
					Str += savedStr;
				} else {
					// At 50 or more the saved entries are rebuilt after the new item, dropping the
					// last one. With 50 saved entries the result is the new item plus saved
					// entries 0 to 48, joined with "|" and ending in line breaks.
					pageInfo.m_pDwRect = Req.parseDealInfo(savedStr, nAnsCount);
					for (int k = 0; k < nAnsCount - 1; ++k) {
						for (int i = 0; i < pageInfo.m_pDwRect[k].length; ++i) {
							Str += pageInfo.m_pDwRect[k][i] + "|";
						}
						if (pageInfo.m_pDwRect[k].length == 6) {
							Str += "||\r\n";
						}
						Str += "\r\n";
					}

				}
				record.SetInfoCenterMyNews(Str);

				startDialog(941, "", "收藏成功", 1);
			}

		}
	}
	
	/**
	 * Returns 0 when there is no main canvas, which sends callers' switches to their default
	 * branch.
	 */
	public int getMainPageType()
	{
		int nPageType = 0;
		CanvasInterface mainfb=record.getViewGroup(m_pView).getCanvasInterface(null);
		if(mainfb!=null){	
			nPageType = mainfb.getPageType();
		}
		return nPageType;
	}
	
	public CanvasInterface getCanvasInterface()
	{
	    return record.getViewGroup(m_pView).getCanvasInterface(null);
	}
    /**
     * m_vCommCenterTitle is used without a null check, so onInit must have run first.
     */
    @Override
    public void resetFont(){
        m_vCommCenterTitle.setTextSize(record.m_nMainFont + 2);
        if(m_vBtnReturnBack!=null){
        	m_vBtnReturnBack.setTextSize(record.m_nMainFont);
        }
        if(m_vBtnDaiFaYiFa!=null){
            m_vBtnDaiFaYiFa.setTextSize(record.m_nMainFont);
        }
    }
    
	/**
	 * The whole area and the scrollable area are both the body rect.
	 */
	@Override
	public void setScrollRect()
	{
		m_pHoleScrollRect = m_pBodyRect;
		m_pCanScrollRect = m_pBodyRect;
	}

	/**
	 * Acts only while the gate button is visible and no request is in progress. Info and trade
	 * detail views step through their records; every other view goes to OnNextStock.
	 */
	public void OnNextBack(Button btn,boolean isNext) {
		if(btn != null && btn.getVisibility() == View.VISIBLE){
		    
		    //只有在非白屏的状态下才能操作
		    if(!record.IsRequestData(m_pView)){
		        View v = ((PhoneViewGroup)m_pView).m_vCommView;
		        if(v instanceof MyScrollView)
		        {
		            v = ((MyScrollView)v).m_pView;
		        }
		        if(v instanceof InfoContent)
		        {
		        	if(isNext){
		        		((InfoContent)v).NextRecord();
		        	}else{
		        		((InfoContent)v).PreRecord();
		        	}
		        }
		        else if(v instanceof TradeDetailLayout)
		        {
		        	if(isNext){
		        		((TradeDetailLayout)v).NextRecord();
		        	}else{
		        		((TradeDetailLayout)v).PreRecord();
		        	}
		        }else{
		        	
		        	OnNextStock(isNext);
		        }
		    }
		}
	}
	/**
	 * Steps to the next or previous entry of record.m_pStockCodeList and makes it the current
	 * stock; only the listed view types and pages 1600/1601 take part.
	 */
	public void OnNextStock(boolean bNextStock) {
		View v = ((PhoneViewGroup)m_pView).m_vCommView;
		if(v instanceof MyScrollView)
		{
			v = ((MyScrollView)v).m_pView;
		}

		if(v != null && record.m_pStockCodeList != null && 
				(v instanceof GjscHqViewFlow ||v instanceof TechCanvas || v instanceof TechLayout || v instanceof LandScapeLayout || getMainPageType()==1600||getMainPageType()==1601))
		{
			// Defaults to 0, so a code not in the list, and "next" from the last entry, both go to
			// the first entry. In a 3-entry list: next from 2 gives 0, previous from 0 gives 2,
			// next from 1 gives 2.
			int nPos = 0;
			try {
				if (!Pub.IsStringEmpty(FormBase.m_StockCode)) {
					String formcode=FormBase.m_StockCode.trim();
					for (int i = 0; i < record.m_pStockCodeList.length; ++i) {
						String recordcode=record.m_pStockCodeList[i][0].trim();
						if (formcode.equals(recordcode)) {
							if (bNextStock) {
								if (i < record.m_pStockCodeList.length - 1) {
									nPos = i + 1;
								}
							} else {
								if (i > 0) {
									nPos = i - 1;
								} else {
									nPos = record.m_pStockCodeList.length - 1;
								}
							}
							break;
						}
					}
				}
				if (nPos >= record.m_pStockCodeList.length || nPos < 0) {
					nPos = 0;
				}

				if (nPos >= 0) {
					// Keeps the old stock type, since the fund check below compares old and new
					// types.
					int byteStockType = FormBase.m_byteStockType;
					// Each list row holds the code at 0, the name at 1 and the type at 2.
					FormBase.m_StockCode = record.m_pStockCodeList[nPos][0];
					FormBase.m_StockName = record.m_pStockCodeList[nPos][1];
					Pub.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
					// Keeps only the text after the first dot, e.g. "SH.ABC" becomes "ABC".
					if (FormBase.m_StockName.indexOf(".") >= 0) {
						FormBase.m_StockName = FormBase.m_StockName
								.substring(FormBase.m_StockName.indexOf(".") + 1,
										FormBase.m_StockName.length());
					}
					FormBase.m_byteStockType = Pub.parseInt(record.m_pStockCodeList[nPos][2]);

					record.addRecentStock(new StockStruct(FormBase.m_StockName, FormBase.m_StockCode, FormBase.m_byteStockType));

					// setTitle splits this into mid = name and right = code, so the two-line title
					// form is shown.
					String strText = FormBase.m_StockName + "\n" + FormBase.m_StockCode;
					this.setTitle("",strText, "");

					// Leaving an out-fund type for another type opens page 1600 with
					// PARAM_INFO_SELEETED set; any other switch reloads the current view with
					// createReq.
					if(Rc.GetIns().IsOutFundStockType(byteStockType)){
						if(Rc.GetIns().IsOutFundStockType(FormBase.m_byteStockType)){
							((CanvasInterface)v).createReq(false);
						}else{
							Pub.SetParam("PARAM_INFO_SELEETED", "1");
					        ChangePage(1600, false);
						}
					}
					else{
					((CanvasInterface)v).createReq(false);
					}

					repaint();
				}
			} catch (Exception e) {
				// Any exception clears the code list, and the null check above then stops further
				// stepping until it is filled again.
				record.m_pStockCodeList = null;
			}
		}
	}
	
	/**
	 * Collects views into gone, invisible and visible lists, then applies them in that order, so a
	 * view in more than one list ends in the last state applied: visible beats invisible, which
	 * beats gone. Cases that want the search button gone therefore remove it from the invisible
	 * list first.
	 */
	protected void onDealViewData(int nPageType) {
		LinkedList<View> ayInVisibleList = new LinkedList<View>();
		LinkedList<View> ayVisibleList = new LinkedList<View>();
	    LinkedList<View> ayGoneList = new LinkedList<View>();
		
		ayInVisibleList.clear();
		ayVisibleList.clear();
		ayGoneList.clear();
		
		// 全屏之后的页面处理
		if (nPageType == 1588
				|| nPageType == 1587) {
			// The full-screen pages 1587 and 1588 size the strip to the canvas height.
			m_vParentLayout.setLayoutParams(new LayoutParams(Rc
					.GetCanvasHeight(), m_nTopHeight));
		} else {
			m_vParentLayout.setLayoutParams(new LayoutParams(GetBodyWidth(),
					m_nTopHeight));
		}
		m_vParentLayout
				.setBackgroundResource(Pub.getDrawabelID(getContext(),
						"tzt_titlebarbg"));
		// The center width is reset on every pass because pages 1001 and 1516 narrow it.
		LayoutParams lp = (LayoutParams) m_vCenterTitleLayout.getLayoutParams();
		lp.width = getCenterTitleTextViewWidth(nBtnWidth);
		
		m_vTrendCenterTitle.setGravity(Gravity.CENTER);

		m_vCenterTitleLayout.setLayoutParams(lp);
		
        setTextBotomTitleColor(m_nBotomTitleColorType);
		
		// Defaults for every page: setting, text size button and edit image gone, center title
		// visible, search invisible.
		ayGoneList.add(m_vBtnSetting);
		if(Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502 || Rc.cfg.QuanShangID == 3100)
    	{
    	   ayGoneList.add(m_vBtnDaiFaYiFa);
    	}
		ayGoneList.add(m_vButtonModifyTextSize);
		ayGoneList.add(m_vImgEditUserStock);
		ayVisibleList.add(m_vCenterTitleLayout);
		ayInVisibleList.add(m_vBtnSearchStock);
		// Blanks the back label for these QuanShangID values; some cases set it again below.
		if(Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 1502
		       ||Rc.cfg.QuanShangID ==3100){
			m_vBtnReturnBack.setText("");
		}
		
		m_vBtnSearchStock.setText("");
		
		switch (nPageType) {
		case 1000:
		{
			// For QuanShangID 1500, 2800 and 2801 the image title replaces the text title, which
			// is removed from the visible list so the gone state stands.
			if (Rc.cfg.QuanShangID != 1500 && Rc.cfg.QuanShangID != 2800 && Rc.cfg.QuanShangID != 2801) {
				if (Rc.cfg.QuanShangID == 2200) {
					ayGoneList.add(m_vImgCenterTitle);
					ayGoneList.add(m_vBtnReturnBack);
					ayInVisibleList.add(m_vImgLogo);
					ayInVisibleList.add(m_vBtnSearchStock);
				} else if (Rc.cfg.QuanShangID == 3000) {
					ayVisibleList.add(m_vImgCenterTitle);
					ayGoneList.add(m_vBtnReturnBack);
					ayInVisibleList.add(m_vImgLogo);
					ayVisibleList.add(m_vBtnSearchStock);
				} else if (Rc.cfg.QuanShangID == 1600 && Rc.cfg.m_bUIInterface) {
					ayGoneList.add(m_vImgCenterTitle);
					ayGoneList.add(m_vImgLogo);
					ayVisibleList.add(m_vBtnReturnBack);
				} else {
					ayGoneList.add(m_vImgCenterTitle);
					ayGoneList.add(m_vBtnReturnBack);
					ayVisibleList.add(m_vImgLogo);
					ayVisibleList.add(m_vBtnSearchStock);
				}
			} else {
				ayVisibleList.add(m_vImgCenterTitle);
				ayInVisibleList.add(m_vBtnReturnBack);
				ayGoneList.add(m_vImgLogo);
				ayGoneList.add(m_vCenterTitleLayout);
				ayVisibleList.remove(m_vCenterTitleLayout);
			}
			ayGoneList.add(m_vImgEditUserStock);
		}
			break;
			
		case 1001:
		case 1516:
		{
			// Gives up the search width and adds two arrow widths: 510 - 60 + 2*45 = 540. Before
			// the first layout getWidth is 0, giving 450.
			lp.width = getCenterTitleTextViewWidth(nBtnWidth) - nSearchWidth2 + m_vBtnNextStock.getWidth() * 2;
			m_vCenterTitleLayout.setLayoutParams(lp);
			ayGoneList.add(m_vImgCenterTitle);
			ayGoneList.add(m_vImgLogo);
			// Taken off the gone list as well as added to the visible list.
			ayGoneList.remove(m_vImgEditUserStock);
			ayVisibleList.add(m_vCommCenterTitle);
			ayVisibleList.add(m_vImgEditUserStock);
			ayVisibleList.add(m_vBtnReturnBack);
			if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602 && Rc.cfg.QuanShangID != 1502) {
				m_vBtnReturnBack.setText(BACK_BTN_STRING);
			}
			ayVisibleList.add(m_vBtnSearchStock);
			m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
			m_vBtnSearchStock.setText("");
		}
			break;
			
		case 1003:
		case 1004:
		case 1039:
		case 1599:
		case 1600:
		case 1601:
		case 1602:
		{
			// Quote pages use the trend color as a solid strip background for QuanShangID 1602 and
			// 2000.
			if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 2000) {
				m_vParentLayout.setBackgroundColor(m_nTrendTextColor);
			}
            ayGoneList.add(m_vImgCenterTitle);
            ayGoneList.add(m_vImgLogo);
            ayGoneList.add(m_vImgEditUserStock);
            ayVisibleList.add(m_vTextBotomTitle);
			ayVisibleList.add(m_vCommCenterTitle);
			ayVisibleList.add(m_vBtnReturnBack);
			ayVisibleList.add(m_vBtnSearchStock);
			m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
			if (Rc.cfg.QuanShangID != 1602 && Rc.cfg.QuanShangID != 1502) {
				m_vBtnReturnBack.setText(BACK_BTN_STRING);
			} else {
				m_vBtnReturnBack.setText("");
			}
			m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
			m_vBtnSearchStock.setText("");
			
			// Each pass installs fresh touch and focus listeners, replacing those of the previous
			// page type.
			m_vBtnSearchStock.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
				    // QuanShangID 1600 and 1602 keep the same drawable while pressed.
				    if (Rc.cfg.QuanShangID != 1600
				            && Rc.cfg.QuanShangID != 1602)
                    {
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
    
    					default:
    						break;
    					}
                    }

					return false;
				}
			});
			
			m_vBtnSearchStock.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					if(!hasFocus){
						v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
					}
				}
			});
			
		}
			break;

		case 1018:
		case 1026:
		case 1968:
		case 10066:
			{
				ayGoneList.add(m_vImgCenterTitle);
				ayGoneList.add(m_vImgLogo);
				ayGoneList.add(m_vImgEditUserStock);
				
				ayVisibleList.add(m_vCommCenterTitle);
				ayVisibleList.add(m_vBtnReturnBack);
				ayInVisibleList.add(m_vBtnSearchStock);
				
				m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
				if (Rc.cfg.QuanShangID != 1602 && Rc.cfg.QuanShangID != 1502){
					m_vBtnReturnBack.setText(BACK_BTN_STRING);
				}
				else
				{
					m_vBtnReturnBack.setText("");
				}
				
				m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
				m_vBtnSearchStock.setText("");
				
				m_vBtnSearchStock.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
					    if (Rc.cfg.QuanShangID != 1600
					            && Rc.cfg.QuanShangID != 1602)
                        {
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
    		
    						default:
    							break;
    						}
                        }

						return false;
					}
				});
				
				m_vBtnSearchStock.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {

						if(!hasFocus){
							v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
						}
					}
				});
			}
			break;		
			
		case 1107:
			{
				// Set GONE at once, and also kept in the gone list by default.
				if (m_vImgEditUserStock != null) {
					m_vImgEditUserStock.setVisibility(View.GONE);
				}
				ayInVisibleList.add(m_vBtnSearchStock);
				m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
				ayVisibleList.add(m_vBtnReturnBack);
				ayGoneList.add(m_vImgLogo);
			}
			break;
			
		// Without a break, page 1200 continues into the shared branch after hiding the image title
		// and edit image.
		case 1200:
			if (m_vImgEditUserStock != null) {
				ayGoneList.add(m_vImgCenterTitle);
				ayGoneList.add(m_vImgEditUserStock);
			}
		case 1152:
		case 1153:
		case 1192:
		case 1634:
		case 1635:
		case 1636:
			{
				ayVisibleList.add(m_vBtnReturnBack);
				if (Rc.cfg.QuanShangID == 3000) {
					ayGoneList.add(m_vImgLogo);
					ayVisibleList.add(m_vBtnSearchStock);
					m_vBtnSearchStock.setText("");
				} else if (Rc.cfg.QuanShangID == 2700 && nPageType == 1200) {
					ayInVisibleList.add(m_vBtnSearchStock);
				} else {
					ayGoneList.add(m_vImgLogo);
					ayVisibleList.add(m_vBtnReturnBack);
					ayVisibleList.add(m_vBtnSearchStock);
					m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarleftbg"));
					m_vBtnSearchStock.setTextColor(m_nTitleTextColor);
					// Pages 1152, 1153, 1634 and 1635, and 1636 except for QuanShangID 1602, turn
					// the search button into a text button. Pages 1200 and 1192 get the search
					// icon, or are hidden for 2700.
					if (nPageType != 1200 && nPageType != 1192) {
						if (nPageType != 1152 && nPageType != 1153 && nPageType != 1634 && nPageType != 1635) {
							if (nPageType == 1636) {
								if (Rc.cfg.QuanShangID == 1602) {
									m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(),
											"tzt_titlesearch"));
									m_vBtnSearchStock.setText("");
								} else {
									m_vBtnSearchStock.setText("收藏");
								}
							}
						} else {
							m_vBtnSearchStock.setText("收藏");
						}
					} else if (Rc.cfg.QuanShangID == 2700) {
						ayInVisibleList.add(m_vBtnSearchStock);
					} else {
						ayGoneList.add(m_vImgLogo);
						ayVisibleList.add(m_vBtnReturnBack);
						m_vBtnReturnBack.setText(BACK_BTN_STRING);
						m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
						m_vBtnSearchStock.setText("");
					}
					
					// Pressed state for the text-button background; 1600 and 1602 skip it.
					m_vBtnSearchStock.setOnTouchListener(new OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
						    if (Rc.cfg.QuanShangID != 1600
						            && Rc.cfg.QuanShangID != 1602)
	                        {
	    						switch (event.getAction()) {
	    						case MotionEvent.ACTION_DOWN:
	    							v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbardownleftbg"));
	    							break;
	    						case MotionEvent.ACTION_UP:
	    							v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarleftbg"));
	    							break;
	    						case MotionEvent.ACTION_MOVE:
	    							v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbardownleftbg"));
	    							break;
	    		
	    						default:
	    							break;
	    						}
	                        }

							return false;
						}
					});
					
					m_vBtnSearchStock.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
						
						@Override
						public void onFocusChange(View v, boolean hasFocus) {

							if(!hasFocus){
								v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarleftbg"));
							}
						}
					});
				}
			}
			break;
			
		case 1587:
		case 1588:
			{
				// Full-screen pages show every main control.
				ayVisibleList.add(m_vImgCenterTitle);
				ayVisibleList.add(m_vImgLogo);
				ayVisibleList.add(m_vImgEditUserStock);
				ayVisibleList.add(m_vCommCenterTitle);
				ayVisibleList.add(m_vBtnSearchStock);
				ayVisibleList.add(m_vBtnReturnBack);
				m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
				if (Rc.cfg.QuanShangID != 1602) {
					m_vBtnReturnBack.setText(BACK_BTN_STRING);
				}
				if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 2000) {
					m_vParentLayout.setBackgroundColor(m_nTrendTextColor);
				}
				m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
			}
			break;
			
		case 1603:
			{
				if (m_vImgEditUserStock != null) {
					m_vImgEditUserStock.setVisibility(View.GONE);
				}
				ayInVisibleList.add(m_vBtnSearchStock);
				m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
				ayVisibleList.add(m_vBtnReturnBack);
				ayGoneList.add(m_vImgLogo);
				if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 2000) {
					m_vParentLayout.setBackgroundColor(m_nTrendTextColor);
				}
			}
			break;
			
		case 4614:
			{
				// The search button becomes a "功能" text button; OnRightBtn sends page 4614 to page
				// 4611.
				ayVisibleList.add(m_vBtnSearchStock);
				m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg"));
				m_vBtnSearchStock.setText("功能");
			}
			break;
			
		case 8805:
		case 10061:
			{
				ayGoneList.add(m_vImgCenterTitle);
				ayGoneList.add(m_vImgLogo);
				ayGoneList.add(m_vImgEditUserStock);
				// Gone replaces the default invisible state, so the search button frees its width.
				ayGoneList.add(m_vBtnSearchStock);
				ayInVisibleList.remove(m_vBtnSearchStock);
				ayVisibleList.add(m_vCommCenterTitle);
				ayVisibleList.add(m_vBtnReturnBack);
				ayVisibleList.add(m_vButtonModifyTextSize);
				m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
				m_vBtnReturnBack.setText("");
			}
			break;
			
		case 10090:
			{
				// For QuanShangID 1602 the text size button becomes a button whose tag leads the
				// click handler to page 10061 with the URL from the config map.
				if (Rc.cfg.QuanShangID == 1602) {
					// 右侧开户按钮
					m_vButtonModifyTextSize.setText("开户");
					m_vButtonModifyTextSize.setBackgroundResource(Pub.getDrawabelID(getContext(),
							"tzt_titlerightbtnbg"));
					m_vButtonModifyTextSize.setTag("ANDROIDPAGETYPE=10061&&TYPE=0&&FULLSCREEN=1&&URL="
							+ Rc.getMapValue().get("tzttradekaihuurl", 1));
					ayGoneList.add(m_vImgCenterTitle);
					ayGoneList.add(m_vImgLogo);
					ayGoneList.add(m_vImgEditUserStock);
					ayGoneList.add(m_vBtnSearchStock);
					ayVisibleList.add(m_vButtonModifyTextSize);
					m_vBtnReturnBack.setText("");
				} else {
					ayGoneList.add(m_vImgCenterTitle);
					ayGoneList.add(m_vImgLogo);
					ayGoneList.add(m_vImgEditUserStock);
					ayGoneList.add(m_vButtonModifyTextSize);
					m_vBtnReturnBack.setText("");
				}
				ayInVisibleList.remove(m_vBtnSearchStock);
				ayVisibleList.add(m_vCommCenterTitle);
				ayVisibleList.add(m_vBtnReturnBack);
				m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
			}
			break;
			
		case 12333:
		case 12334:
		case 15031:
		case 15032:
			{
				// 15031 and 12333 reset the toggle label; for 12334 and 15032 the label set by the
				// toggle listener is kept.
				if (nPageType == 15031 || nPageType == 12333) {
					m_vBtnDaiFaYiFa.setText(" 已发");
				}
				ayGoneList.add(m_vImgCenterTitle);
				ayGoneList.add(m_vImgLogo);
				ayGoneList.add(m_vImgEditUserStock);
				ayInVisibleList.remove(m_vBtnSearchStock);
				ayGoneList.add(m_vBtnSearchStock);
				ayVisibleList.add(m_vCommCenterTitle);
				ayVisibleList.add(m_vBtnReturnBack);
				ayVisibleList.add(m_vBtnDaiFaYiFa);
			}
			break;
			
		case 50501:
		case 50521:
			{
				ayGoneList.add(m_vImgCenterTitle);
				ayGoneList.add(m_vImgLogo);
				ayGoneList.add(m_vImgEditUserStock);
				
				ayVisibleList.add(m_vCommCenterTitle);
				ayVisibleList.add(m_vBtnReturnBack);
				ayVisibleList.add(m_vBtnSearchStock);
				m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
				m_vBtnReturnBack.setText("");
				m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
				m_vBtnSearchStock.setText("");
				
				m_vBtnSearchStock.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						if (Rc.cfg.QuanShangID != 1600
								&& Rc.cfg.QuanShangID != 1602)
						{
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								v.setBackgroundResource(Pub.getDrawabelID(
										getContext(), "tzt_titlesearchdown"));
								break;
							case MotionEvent.ACTION_UP:
								v.setBackgroundResource(Pub.getDrawabelID(
										getContext(), "tzt_titlesearch"));
								break;
							case MotionEvent.ACTION_MOVE:
								v.setBackgroundResource(Pub.getDrawabelID(
										getContext(), "tzt_titlesearchdown"));
								break;
			
							default:
								break;
							}
						}

						return false;
					}
				});
				
				m_vBtnSearchStock
						.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
							
							@Override
							public void onFocusChange(View v, boolean hasFocus) {
		
								if (!hasFocus) {
									v.setBackgroundResource(Pub.getDrawabelID(
											getContext(), "tzt_titlesearch"));
								}
							}
						});
			}
			break;
			
		default:
			{
	            // Restores the base search and back widths for all page types not matched above.
	            m_vBtnSearchStock.setLayoutParams(new LayoutParams(nSearchWidth2, LayoutParams.WRAP_CONTENT));
                m_vBtnReturnBack.setLayoutParams(new LayoutParams(nBackWidth1, LayoutParams.WRAP_CONTENT));
				
				ayGoneList.add(m_vImgCenterTitle);
				ayGoneList.add(m_vImgLogo);
				ayGoneList.add(m_vImgEditUserStock);
				
				ayVisibleList.add(m_vCommCenterTitle);
				ayVisibleList.add(m_vBtnReturnBack);
				// QuanShangID 2103 and 3300 hide the search button; all others show it.
				switch (Rc.cfg.QuanShangID){
                case 2103:
                case 3300:
			            ayGoneList.add(m_vBtnSearchStock);
                    break;
			        default:
			            ayVisibleList.add(m_vBtnSearchStock);
                    break;
			    }
				
				m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
				
				if (Rc.cfg.QuanShangID == 1602
				        || Rc.cfg.QuanShangID == 1502){
					m_vBtnReturnBack.setText("");
				}
				else
				{
					m_vBtnReturnBack.setText(BACK_BTN_STRING);
				}
				
				m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
				m_vBtnSearchStock.setText("");
				
				m_vBtnSearchStock.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
					    // Gjsc style also skips the pressed drawable here.
					    if (Rc.cfg.QuanShangID != 1600
					            && Rc.cfg.QuanShangID != 1602&&!Rc.IsGjscStyleHq())
                        {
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
    		
    						default:
    							break;
    						}
                        }

						return false;
					}
				});
				
				m_vBtnSearchStock.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {

						if(!hasFocus){
							v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
						}
					}
				});
			}
			break;
		}
		
		// Order matters: visible is applied last, so it overrides the two earlier lists.
		setViewToGone(ayGoneList);
		setViewToInVisible(ayInVisibleList);
		setViewToVisible(ayVisibleList);
	}
}
