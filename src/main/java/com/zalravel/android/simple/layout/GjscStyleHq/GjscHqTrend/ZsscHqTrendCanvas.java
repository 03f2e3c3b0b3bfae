/*
 * Draws an intraday price-and-volume trend chart and an optional side panel (the "pankou") showing
 * order-book levels or trade details, and turns a short tap on the chart into a launch of the
 * landscape trend activity. CalculatRect sets the shared rectangles m_rPrice, m_rVolume and
 * m_rZjlx for the current page type. CreateDataImage and the Draw* methods paint into those
 * rectangles. CalculatRealTimeHQ fills the label/value table m_dealinfo and the parallel colour
 * array m_infocolor, which DrawRealTime then reads. DrawPanKou builds m_rIndicatebtn on its first
 * call, and onTouchEvent later uses entry 2 of that array to tell taps on the panel apart from
 * taps on the chart. Touch state (press time, m_bMotion) is carried between the down, move and up
 * events of one gesture.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape.GjscHqTrendLandScapeActivity;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;

/**
 * Overrides layout, drawing and touch handling of GjscHqTrendCanvas; most state read here
 * (m_rPrice, m_dealinfo, m_pResultData, pageInfo, record and so on) is inherited rather than
 * declared in this class.
 */
public class ZsscHqTrendCanvas extends GjscHqTrendCanvas{

	/**
	 * Colour used for the volume-axis labels in DrawVolumeLable and the time labels in
	 * DrawTimeLable; it stays 0 until the constructor loads it from resources.
	 */
	public int mLableColor = 0;//下图成交量坐标及时间坐标字色
	
	public ZsscHqTrendCanvas(Activity activity,View view,GjscHqBitmap pGjscHqBitmap,int nPageType,CRect bodyRect,GjscHqTrendLayout vTrendLayout,GjscHqTopCanvas vTopQuote,StockStruct pStockStruct){
		
		// The superclass constructor must run first, because the colour lookup below reads
		// pGjscHqTrendLayout, which this class never assigns itself.
		super(activity,view,pGjscHqBitmap,nPageType,bodyRect,vTrendLayout,vTopQuote,pStockStruct);
		mLableColor = Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_zssctrend_leftvolume_lablecolor");
	}

	@Override
	public boolean canPankouType()
	{
		// The general edition keeps the superclass rule; otherwise the panel is allowed only for
		// stock types that IsQuoted5StockType or IsFundStockType accepts.
		return (Rc.cfg.pPageAttrSet.bIsGeneralEdition())?
			super.canPankouType() :
			record.IsQuoted5StockType(m_bLocalStockType)||record.IsFundStockType(m_bLocalStockType);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true, so every event of the gesture is consumed here. ACTION_DOWN stamps
		// the time, ACTION_MOVE marks vertical drags, and ACTION_UP decides between opening the
		// landscape view and hit-testing the panel.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The press time is compared on release against a 500 ms limit to tell a tap from a
			// long press.
			m_lPressDownTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			if (!isLock(0)) {
				// A release counts as a chart tap only if the panel rectangles were never built or
				// the point lies outside the panel area m_rIndicatebtn[2], no vertical move was
				// seen, and the press lasted under 500 ms. For example, a press at 1000 ms
				// released at 1300 ms (300 ms) qualifies.
				if (((m_rIndicatebtn == null)	|| (m_rIndicatebtn != null) && !m_rIndicatebtn[2].PtInRect((int) event.getX(),(int) event.getY()))
					&& (!m_bMotion) && (System.currentTimeMillis() - m_lPressDownTime < 500)) {
					if (this.pGjscHqTrendLayout != null) {
						// Stock code, name, type and target page type go through Pub.SetParam; the
						// Intent below carries only the target class name.
						Pub.SetParam("PARAM_STOCKCODE",m_CurrStockCode);
						
						// Shares the top quote's stock data object with record before the new
						// activity starts.
						record.m_pStockData = this.m_vTopQuote.m_pStockData;
						int nPageType = pageInfo.m_nPageType;
						// Page type 1003 is sent on as 1587; every other page type passes through
						// unchanged.
						switch (pageInfo.m_nPageType) {
						case 1003:
							nPageType = 1587;
							break;
						}
						Pub.SetParam("PARAM_PUSH_PageType", nPageType + "");
						Pub.SetParam("PARAM_STOCKNAME",this.m_vTopQuote.m_pStockData.getStock_Name());		
						Pub.SetParam("PARAM_STOCKCODE",m_CurrStockCode);
						Pub.SetParam("PARAM_STOCKTYPE",m_bLocalStockType + "");
						Intent intentQuoteHq = new Intent();
						intentQuoteHq.setClassName(Rc.m_pActivity.getPackageName(),GjscHqTrendLandScapeActivity.class.getName());
						Rc.m_pActivity.startActivity(intentQuoteHq);
						((CanvasInterface)((PhoneViewGroup) record.getViewGroup(this.m_pView)).m_vCommView).CancelRefreshTimer();
					}
					// Leaves the switch, so a chart tap skips the panel hit-test and the resets
					// below; m_bMotion is already false on this path.
					break;
				}
				// For taps that did not open the landscape view, the press is offered to the panel
				// controls; the boolean result is not used.
				if (dealTouchPanKouType((int) event.getX(), (int) event.getY())) {
					
				}
			}
			// Clear the per-gesture motion flag and horizontal delta so the next gesture starts
			// fresh.
			m_bMotion = false;
			m_nTouchDeltaX = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only motion that isVerticalMotion() accepts marks the gesture as moved, which then
			// blocks the tap action on release.
			if(isVerticalMotion()){
				m_bMotion = true;
			}	
			break;
		}
		return true;
	}
	 /**
	  * Maps the control index from getTouchPanKouType onto panel state. 0 shows the panel and
	  * hides the cross line, 1 hides the panel, 2 calls changePankouType, and any other value
	  * leaves state untouched and returns false.
	  */
	 public boolean dealTouchPanKouType(int x, int y) {
		 boolean isDeal = false;
		 int nType = getTouchPanKouType(x, y);//记录鼠标按下时点击项
		 switch(nType)
		 {
		 // CalculatRect narrows the chart to two thirds of the body width while m_bShowPanKou is
		 // set and m_nPanKouType is positive, so toggling the panel changes the layout when the
		 // rectangles are next computed.
		 case 0: m_bShowPanKou = true; m_bShowLine = false; initData(); this.repaint(); isDeal = true; break;
		 case 1: m_bShowPanKou = false; initData(); this.repaint();isDeal = true; break;
		 case 2: changePankouType();isDeal = true; break;
		 
		 }
		 return isDeal;
	 }
	 
	 @Override
	 public void CalculatRealTimeHQ()
	 {
	    // Fills row 1 of m_dealinfo with formatted values for the sample at m_nSelIndex and
	    // rebuilds m_infocolor to match; nothing happens without result data.
	    if (m_pResultData == null)  return;
	    // A non-positive draw multiple falls back to m_lMultiples, so the formatting below never
	    // uses a zero or negative scale taken from this field.
	    if (m_nDrawMultiples <= 0)
	        m_nDrawMultiples = m_lMultiples;
	    try
	    {
	        int i;
		    // Raw price change in the feed's integer units: selected price minus yesterday's
		    // close, truncated to int.
		    int nUpCount=(int)(m_pResultData.m_pNew[m_nSelIndex]-m_lDrawYesterdayClosePrice);
		    
		    if (this.m_dealinfo == null)
		    {
		        // The label row is built only once, with 18 columns: indices 0 to 7 and 13 to 17
		        // have labels and 8 to 12 start empty. Column 11 gets its label further down.
		        m_dealinfo = new String[2][18];
		        String m_strDataLable[] = {"时","新","昨","涨","幅","高","低","换","","","","","","净","主","大","中","散"};
		        m_dealinfo[0] = m_strDataLable;
		    }
		    
			m_dealinfo[1][0]=getMinuteLable(m_nSelIndex);
		    m_dealinfo[1][1]=Pub.GetFormatString(m_pResultData.m_pNew[m_nSelIndex],
		        										m_nDrawMultiples,m_nPoints);		//时价
		    m_dealinfo[1][2]=Pub.GetFormatString(m_lDrawYesterdayClosePrice,
		        										m_nDrawMultiples,	m_nPoints);		//昨价
		    m_dealinfo[1][3]=Pub.GetFormatString(nUpCount, m_nDrawMultiples, m_nPoints);//涨
		    // The percent change is the change multiplied by two Pub.g_lMulti factors, divided by
		    // yesterday's close, then formatted with scale i + m_nDrawMultiples and two decimals.
		    // For example, m_nPoints 0 and m_nDrawMultiples 2 give i = 2 - 0 + 1 + 1 = 4, so
		    // factor index 6 and format scale 6.
		    if (m_nPoints < 2)
		    {
		        i = 2 - m_nPoints + ((m_nDrawMultiples != 0) ? 1 : 2) + 1;
		        // A yesterday close of zero or less gives 0 instead of dividing by it.
		        long lUpRange = (m_lDrawYesterdayClosePrice > 0)
		            ?
		            ((nUpCount* Pub.g_lMulti [i + 2] * Pub.g_lMulti [m_nDrawMultiples])
		                / m_lDrawYesterdayClosePrice) : 0;
		        m_dealinfo[1][4] =Pub.GetFormatString(lUpRange, i + m_nDrawMultiples, 2)
		            + "%";
		    }
		    else
		    {
		        // With two or more decimal points, i is just 1 when the draw multiple is nonzero
		        // and 2 otherwise.
		        i = ((m_nDrawMultiples != 0) ? 1 : 2);
		        long lUpRange = (m_lDrawYesterdayClosePrice > 0)
		            ?
		            (nUpCount* Pub.g_lMulti [i + 2] * Pub.g_lMulti [m_nDrawMultiples])
		                / m_lDrawYesterdayClosePrice : 0;
		        m_dealinfo[1][4] = Pub.GetFormatString(lUpRange, i + m_nDrawMultiples, 2)
		            + "%";
		    }
		    m_dealinfo[1][5] = Pub.GetFormatString(m_lMaxPrice,m_nDrawMultiples, m_nPoints);//高
		    m_dealinfo[1][6] = Pub.GetFormatString(m_lMinPrice,m_nDrawMultiples, m_nPoints);//低
		    long dTurndOver = 0;
		    // Turnover is total volume times 10000 over free volume, formatted at scale 4; e.g.
		    // total 500 and free 100000 give the integer 50. Without free volume a placeholder is
		    // shown.
		    if (m_lFreeVolume > 0)
		    {
		        dTurndOver = (m_pResultData.m_TotalVolume [m_nSelIndex] * 10000) / m_lFreeVolume;
		        m_dealinfo[1][7] =Pub.GetFormatString(dTurndOver,4,m_nPoints)+"%";//换
		    }
		    else
		    {
		    	m_dealinfo[1][7] ="-.-%";//换
		    }
		    // Column 8 takes the last sample (m_nAnsCount - 1), not the selected one.
		    m_dealinfo[1][8] =Pub.GetFormatString(m_pResultData.m_pNew[m_nAnsCount-1],m_nDrawMultiples, m_nPoints);
		    m_dealinfo[1][9] ="-.-";//均
		    // The positivity test reads the average at m_nSelIndex, while the displayed average
		    // comes from the last sample.
		    if (m_pResultData.m_pAvg[m_nSelIndex] > 0)
		        m_dealinfo[1][9] = Pub.GetFormatString(m_pResultData.m_pAvg [m_nAnsCount - 1], m_nDrawMultiples, m_nPoints);
		    // Column 10 is the current volume m_lNowVolume with no decimals; column 11 is the
		    // selected sample's volume with two.
		    m_dealinfo[1][10] =Pub.GetFormatStringByUnit(m_lNowVolume, 0, 0);//现
		    m_dealinfo[1][11] =Pub.GetFormatStringByUnit(m_pResultData.m_Volume [m_nSelIndex], 0, 2);//量
	    
	        // One colour per m_dealinfo column, 18 in all. New, high, low and average use the up
	        // colour when they are at or above yesterday's close, so an unchanged price counts as
	        // up. Change and percent use a strict > 0 test, so a zero change gets the down colour.
	        m_infocolor=new int[]{
	            fontColor,//时
	            (m_pResultData.m_pNew[m_nSelIndex] >= m_lDrawYesterdayClosePrice)?Pub.UpPriceColor:Pub.DownPriceColor,//新
	            fontColor,//昨
	            nUpCount > 0?Pub.UpPriceColor:Pub.DownPriceColor,//涨
	            nUpCount > 0?Pub.UpPriceColor:Pub.DownPriceColor,//幅
	            (m_lMaxPrice >= m_lDrawYesterdayClosePrice)?Pub.UpPriceColor:Pub.DownPriceColor,//高
	            (m_lMinPrice >= m_lDrawYesterdayClosePrice)?Pub.UpPriceColor:Pub.DownPriceColor,//低
	            fontColor,//换
	            (m_pResultData.m_pNew[m_nSelIndex] >= m_lDrawYesterdayClosePrice)?Pub.UpPriceColor:Pub.DownPriceColor,//现
	            (m_pResultData.m_pAvg[m_nSelIndex] >= m_lDrawYesterdayClosePrice)?Pub.UpPriceColor:Pub.DownPriceColor,//均
	            fontColor,
	            fontColor,//量
	            
	            m_nPurpleColor,m_nYellowColor,
	            m_nPurpleColor,m_nYellowColor,
	            m_nBlueColor,m_nYellowColor
		    };
	        // Sets the label of column 11, which the label table left empty, and rewrites its
	        // volume value.
	        m_dealinfo[0][11] = "量";	m_dealinfo[1][11] =Pub.GetFormatStringByUnit(m_pResultData.m_Volume [m_nSelIndex], 0, 2);//量
	    }
	    catch(Exception e)
	    {
	    	// Any exception, such as an index past the data arrays, is only logged; columns filled
	    	// before it keep their new values.
	    	TztLog.e("error", TztLog.getStackTraceString(e));
	    }
	 }
	 
	 @Override
	 public synchronized void CreateDataImage(Graphics g) {
			// Synchronized, so this instance never runs two paint passes at once. The order is
			// frames, top quote, then an early exit when there are no samples, followed by price
			// shading, average line, volume or labels, info strip and cross line, and finally the
			// panel.
			m_pGraphics = g;
			setTrendImageStyle();
			DrawPriceFrame(g,true);									//绘上图的边框
			// Page 1605 has no separate volume frame; CalculatRect makes m_rVolume the same
			// rectangle as m_rPrice for that page.
			if (pageInfo.m_nPageType != 1605) 
			{
				DrawVolumeFrame(g,true);
			}
			// When no trend layout owns this canvas, it draws the top quote block itself.
			if (pGjscHqTrendLayout == null) {			//独立页面
				DrawGjscTopHq(m_pGraphics);
			}
			// With no samples, only the price-axis labels are drawn over the empty frame.
			if (m_nAnsCount <= 0) {					//价格长度小于等于0
				setTrendStringStyle();
				DrawPriceLable(g,m_rPrice,Paint.Align.LEFT);
				return;
			}
			if (m_pResultData == null)
				return;
			// The trend line colour and the two gradient end colours for the shaded price area
			// come from named colour resources.
			int nLineColor = Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_zssctrend_line_bgcolor");
			int nFromColor = Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_zssctrend_from_bgcolor");
			int nToColor = Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_zssctrend_to_bgcolor");
			
			//画上图数据
			DrawShaderPrice(g,m_rPrice, m_pResultData.m_pNew,m_pXYPos.m_x,m_lDrawMaxDeltaPrice,nLineColor,nFromColor,nToColor);
			// The average-price line is drawn only when isDrawAvage() allows it.
			if (isDrawAvage()) {
				DrawPrice(g,m_rPrice,m_pResultData.m_pAvg,m_pXYPos.m_x,m_lDrawMaxDeltaPrice,m_nVolumeUpPriceColor);		//画均价线
			}
			//画下图成交量
			if (m_nIndicate == 0) {	
				
				// On page 1605 there is no volume pane, so the time labels go under the price
				// rectangle instead.
				if (pageInfo.m_nPageType != 1605) 
					DrawVolume(g,m_rVolume,	m_pResultData.m_pNew,m_pResultData.m_Volume,m_pXYPos.m_x,m_lDrawMaxVolume,m_nUpPriceColor, m_nDownPriceColor);	//画成交量
				
				setTrendStringStyle();
				DrawPriceLable(g,m_rPrice,Paint.Align.LEFT);	//画上边价格坐标
				if (pageInfo.m_nPageType != 1605) {
					DrawVolumeLable(g,m_rVolume,Paint.Align.LEFT);	//画下边成交量坐标
					DrawTimeLable(g,m_rVolume,m_rVolume.left);		//画时间坐标
				}else{
					DrawTimeLable(g, m_rPrice, m_rPrice.left);
				}
			}
			else {
				setTrendStringStyle();
				DrawPriceLable(g,m_rPrice,Paint.Align.LEFT);	//画上边价格坐标
					
				// On phones the time labels sit under m_rZjlx, which CalculatRect sets to the
				// volume rectangle in most layouts.
				if(Rc.cfg.IsPhone)
					DrawTimeLable(g,m_rZjlx,m_rZjlx.left);		//画时间坐标
				else
					DrawTimeLable(g,m_rVolume,m_rVolume.left);		//画时间坐标
			}
			// Page 1627 shows neither the info strip nor the cross line.
			if (pageInfo.m_nPageType != 1627)	
			{
				//最新、均线、提示画线坐标
				DrawRealTime(m_pGraphics,m_rPrice,m_dealinfo,"");
				// The last argument is true when the selection is in the left half of the time
				// axis; e.g. m_nMaxCount 240 with m_nSelIndex 100 gives true, and 150 gives false.
				DrawShowLine(m_pGraphics, m_rPrice, m_rVolume,m_dealinfo,m_nSelIndex < (m_nMaxCount/2));//画提示线和提示数据
			}
			
			//买卖盘，指标切换按钮
			if(Rc.cfg.IsPhone&&!Rc.cfg.m_bUIInterface
					&&pageInfo.m_nPageType != 1627
					&&pageInfo.m_nPageType != 1023){
				if(pageInfo.m_nPageType != 1603)
				DrawPanKou(g,this.m_pBodyRect);
				flag = 0;
			}

	}

	 @Override
	 public void CalculatRect() {
		    // Builds m_rPrice, m_rVolume and m_rZjlx for the page type. The left edge is always
		    // nLeftWidth, and the right edge is the body width minus one, or two thirds of it
		    // while the panel is shown.
		    int nLeftWidth =getLeftWidth();
		    // Page 1255 uses one rectangle for all three panes, from titleheight down to body
		    // height minus titleheight; e.g. font 10 and body 300 give y 20 to 280.
		    if(pageInfo.m_nPageType ==1255)
		    {
		    	setTrendStringStyle();
		    	int titleheight = getFontHeight()*2;
		    	int nZjlxheight = GetBodyHeight() - titleheight;
		        int y = titleheight;
		        int nLen = this.GetBodyWidth() - 1;
		        this.m_rZjlx = null;
		        this.m_rZjlx = new CRect(nLeftWidth, y, nLen, y+ nZjlxheight-titleheight);
		        this.m_rPrice = m_rZjlx;
		        m_rVolume = m_rZjlx ;
		        return;
		    }else if(pageInfo.m_nPageType ==1606){
		    	setTrendStringStyle();
		    	int y=getFontHeight()*2;
		    	int nFrameY = 3;
		    	int h= (GetBodyHeight()-y -nFrameY) / 3;
		    	y=nFrameY;
		    	h=h*3;
		    	int right = GetBodyWidth() - 1;
			    m_rPrice = null;
			    m_rPrice =  new CRect(nLeftWidth, y,right, y+h);
				m_rVolume=m_rPrice;
		        return;

		    }else if (pageInfo.m_nPageType ==1604 || pageInfo.m_nPageType ==1605) 
				{
					setTrendStringStyle();
					int y = getFontHeight() * 2;
					int nFrameY = 3;
					int h = (GetBodyHeight() - y * 2 - nFrameY) / 3;
					y += nFrameY;
					h = h * 3;
					int right = GetBodyWidth() - 1;
					m_rPrice = null;
					m_rPrice = new CRect(nLeftWidth, y, right, y + h);
					m_rVolume = m_rPrice;
				} else if (pageInfo.m_nPageType ==1023) 
				{
					setTrendStringStyle();
					int y = getFontHeight() * 2;
					int nFrameY = 3;
					int h = (GetBodyHeight() - y - nFrameY) / 3;
					y = nFrameY;
					int nPriceHeight = h * 2;
					int right = GetBodyWidth() - 1;
					m_rPrice = null;
					m_rPrice = new CRect(nLeftWidth, y, right, y + nPriceHeight);
					y+=record.Dip2Pix(5);
					y+=nPriceHeight;
					m_rVolume = null;
					m_rVolume = new CRect(nLeftWidth, y, right, y + h);
					m_rZjlx = m_rVolume;
				}
				else if (Rc.cfg.IsPhone) 
				{
					setTrendStringStyle();
					int y = getFontHeight() * 2;
					int nFrameY = 3;
					int h;
					// On phones, pages other than 1003, 1605, 1587 and 1603 keep a two-line title
					// above the chart and reserve six font heights in total; e.g. body 300, font
					// 10 gives h (300 - 60) / 3 = 80 with price at 20 to 180. The listed pages
					// start at y 3 instead.
					if(pageInfo.m_nPageType != 1003
						&&pageInfo.m_nPageType != 1605
							&&pageInfo.m_nPageType != 1587
							&&pageInfo.m_nPageType != 1603)
					{
						h = (GetBodyHeight() - y * 3) / 3;
					}else{
						h = (GetBodyHeight() - y - nFrameY) / 3;
						y = nFrameY;
					}
					
					int right = 0;
					// With the panel shown, the chart keeps two thirds of the width; e.g. body
					// width 600 gives right edge 399, leaving the rest for m_rIndicatebtn[2].
					if(m_nPanKouType>0&&m_bShowPanKou){
						right= GetBodyWidth()*2/3 - 1;
					}else{
						right= GetBodyWidth() - 1;
					}
					
					int nPriceHeight = h * 2;
					m_rPrice = null;
					m_rPrice = new CRect(nLeftWidth, y, right, y + nPriceHeight);
					y+=record.Dip2Pix(5);
					y += nPriceHeight;
					m_rVolume = null;
					m_rVolume = new CRect(nLeftWidth, y, right, y + h);
					m_rZjlx = m_rVolume;
				}else {
					setTrendStringStyle();
					int titleheight = getFontHeight() * 2;
					// On other devices page 1003 has no top title (y 0, two title heights
					// reserved), while other pages reserve three. The volume pane follows the
					// price pane after one title height rather than a dp gap.
					int h = (GetBodyHeight() - titleheight
							* ((pageInfo.m_nPageType ==1003)?2:3)) / 3;
					int y = pageInfo.m_nPageType ==1003?0:titleheight;
					int right = 0;
					if(m_nPanKouType>0&&m_bShowPanKou){
						right= GetBodyWidth()*2/3 - 1;
					}else{
						right= GetBodyWidth() - 1;
					}
					int nPriceHeight = h * 2;
					m_rPrice = null;
					m_rPrice = new CRect(nLeftWidth, y, right, y + nPriceHeight);
					y += nPriceHeight;
					y += titleheight;
					m_rVolume = null;
					m_rVolume = new CRect(nLeftWidth, y, right, y + h);
					m_rZjlx = m_rVolume ;
				}
	}
	 @Override
	 public void DrawPanKou(Graphics g, CRect rRect) 
	{
		// Nothing is drawn without an owning layout or when the panel type is zero or negative.
		if ((pGjscHqTrendLayout == null)||m_nPanKouType<=0)
			return;
		// The panel and button rectangles are built only while m_rIndicatebtn is null, so they
		// keep the geometry of the first call even if the body or volume rectangle changes later.
		if(m_rIndicatebtn==null)
		{
			// Both button images are a quarter of the body height tall and that height divided by
			// 2.75 wide; e.g. body height 440 gives 110 by 40 pixels.
			m_imgPanKouKaiBtn = new Image(Rc.m_pActivity,Pub.
					getDrawabelID(pGjscHqTrendLayout.getContext(),"tzt_showmenu"),(int)(GetBodyHeight()/(4*2.75f)),GetBodyHeight()/4);
			m_imgPanKouGuanBtn = new Image(Rc.m_pActivity,Pub.
					getDrawabelID(pGjscHqTrendLayout.getContext(),"tzt_hidemenu"),(int)(GetBodyHeight()/(4*2.75f)),GetBodyHeight()/4);
			
			m_rIndicatebtn = new CRect[3];
			// Entry 2 is the panel area: the right third of the body from its top to one pixel
			// above the volume pane's bottom. onTouchEvent also uses it to exclude panel taps.
			m_rIndicatebtn[2] = new CRect(
					m_pBodyRect.left+m_pBodyRect.Width()*2/3,
					m_pBodyRect.top,
					m_pBodyRect.right,
					m_rVolume.bottom-1
					);
			if(m_imgPanKouGuanBtn!=null&&!m_imgPanKouGuanBtn.isBitmapEmpty()){
				// Entry 1, the hide button, sits just left of the panel and is vertically centred
				// on the body; it is created only when its image loaded.
				m_rIndicatebtn[1] = new CRect(
						m_rIndicatebtn[2].left-m_imgPanKouGuanBtn.getWidth(),
						(m_pBodyRect.top+m_pBodyRect.bottom)/2-m_imgPanKouGuanBtn.getHeight()/2,
						m_rIndicatebtn[2].left,
						(m_pBodyRect.top+m_pBodyRect.bottom)/2+m_imgPanKouGuanBtn.getHeight()/2);
			}
			if(m_imgPanKouKaiBtn!=null&&!m_imgPanKouKaiBtn.isBitmapEmpty()){
				// Entry 0, the show button, hugs the right edge of the body at the same vertical
				// centre.
				m_rIndicatebtn[0] = new CRect(
							m_pBodyRect.right-m_imgPanKouKaiBtn.getWidth(),
							(m_pBodyRect.top+m_pBodyRect.bottom)/2-m_imgPanKouKaiBtn.getHeight()/2,
							m_pBodyRect.right,
							(m_pBodyRect.top+m_pBodyRect.bottom)/2+m_imgPanKouKaiBtn.getHeight()/2);
			}
		}
		// US stocks always get view 2 (best bid/ask plus details); others use the stored
		// m_nPanKouIndex.
		int nPanKouIndex = (record.IsUSStockType(m_bLocalStockType)?2:m_nPanKouIndex);
		if (m_bShowPanKou)
		{
			// The panel area is cleared to the background colour before the chosen view is drawn
			// over it.
			m_pGraphics.setColor(Pub.BgColor);
			m_pGraphics.fillRect(m_rIndicatebtn[2].left, m_rIndicatebtn[2].top, m_rIndicatebtn[2].Width(), m_rIndicatebtn[2].Height());
			if (m_rIndicatebtn[2] != null)
			{
				setTrendImageStyle();
				if (nPanKouIndex == 2)
				{
					DrawBuyDetailItem(g, m_rIndicatebtn[2]);						//买一卖一及明细
				}
				else if (nPanKouIndex == 0)
				{
					DrawComDetailItem(g, m_rIndicatebtn[2]);						//明细
				}
				else if (nPanKouIndex == 1)
				{
					DrawWuDangItem(g, m_rIndicatebtn[2]);							//档位
				}
			}
		}
	}
	 /**
	  * Draws the detail view: a border, two tab titles with the detail tab marked, then the rows
	  * held in DwRect1/DwString in three columns (left-aligned, centred, right-aligned).
	  */
	 public void DrawComDetailItem(Graphics g, CRect rRect)
	{
		
		setGraphicsDefault();		
		g.SetLineWidth(1.0f);
		g.DrawRect(rRect.left+3, rRect.top+record.Dip2Pix(1), rRect.right-record.Dip2Pix(1), rRect.bottom+record.Dip2Pix(1), 
				Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		setTrendStringStyle();
		int titleheight = 0;
		// Tab titles get a two-line strip only for panel type 2; otherwise titleheight stays 0 and
		// rows start at the top.
		if(m_nPanKouType==2)
		titleheight = getFontHeight()*2;
		int xStart=m_rIndicatebtn[2].left+m_rIndicatebtn[2].Width()*1/4;
		// Baseline for the tab titles, centred in the strip; e.g. font 10 and strip 20 give 20 - 5
		// = 15.
		int yStart=titleheight-(titleheight-getFontHeight())/2;
		g.setColor(Pub.fontColor);
		// HK stocks label the level tab by record.Ggt_Rights ("1" gives the ten-level title,
		// anything else the one-level title); all others show the five-level title.
		g.drawString(
				(record.IsHKStockType(m_bLocalStockType)
						?("1".equals(record.Ggt_Rights)?"十档":"一档")
						:"五档"),
				xStart,yStart,Paint.Align.CENTER);
		
		g.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_buttonbar_trend_select_color"));
		xStart=m_rIndicatebtn[2].left+m_rIndicatebtn[2].Width()*3/4;
		g.drawString("明细",xStart,yStart,Paint.Align.CENTER);
		
		// A full-width bar in the base colour is painted first, then its right half is repainted
		// in the select colour to mark the detail tab.
		g.FillRect(	m_rIndicatebtn[2].left+3,
				titleheight,
				m_rIndicatebtn[2].left+m_rIndicatebtn[2].Width()-3,//空心向前靠一点
				titleheight+record.Dip2Pix(2),Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_hqsplit_trendright_headbody_color"));
		g.FillRect(	m_rIndicatebtn[2].left+m_rIndicatebtn[2].Width()/2,
				titleheight,
				m_rIndicatebtn[2].left+m_rIndicatebtn[2].Width()-3,
				titleheight+record.Dip2Pix(2),Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_buttonbar_trend_select_color")); 
		// DwRect1 is held as three column arrays; this loop turns them into one three-cell row per
		// entry, and the row count comes from DwRect1[0].
		String[][] items =DwRect1;
		int[][] colors = DwString;
		int nRow = items[0].length;
		String[][] nItems = new String[nRow][3];
		for(int i = 0, nStart = 0; i < nItems.length; i++ ,nStart++){
			String[] strItem = new String[3];
			strItem[0]=items[0][nStart];
			strItem[1]=items[1][nStart];
			strItem[2]=items[2][nStart];
			nItems[i] = strItem;	
		}
		
		int[][] nItemColor = new int[nRow][3];
		// The third colour cell copies colors[0], but the drawing loop below picks the third
		// column's colour from DwString[2] codes instead.
		for(int i = 0, nStart = 0; i < colors[0].length; i++ ,nStart++){
			int[] nColor = new int[3];
			nColor[0] =colors[0][nStart];
			nColor[1] =colors[1][nStart];
			nColor[2] =colors[0][nStart];
			nItemColor[i] = nColor;	
		}
		
		if (nItems == null || nItemColor[1] == null)
			return;
		
		
		setTrendStringStyle();
	    int xStart1 = rRect.left;
	    int yStart1 = rRect.top + 3;
	    int nWidth1 = rRect.Width()/2;
	    // Rows share the space below the 3 px top margin and the title strip equally.
	    int nRowHeight1 = (rRect.Height() - 3 -titleheight) / nItems.length;
	    
	    int nTextHeight1 =  record.Dip2Pix(12);
	    nTextHeight1 -= 1;
	    g.SetTextSize(nTextHeight1);
	    int[] ColMaxRow = new int[3];
		 for (int i = 0; i < ColMaxRow.length; i++)
        	ColMaxRow[i] = MaxRow(nItems, i, nTextHeight1);
	    int xt=0;
	    int xColStart = rRect.left+6;
		int xColEnd = rRect.right-6-record.Dip2Pix(2);
		  // The middle column's centre lies after the first column's width, half the leftover
		  // width and half its own width. E.g. width 200 with column widths 40, 50 and 30 gives
		  // left + 6 + 40 + 40 + 25 = left + 111.
		  xt =xColStart+ColMaxRow[0]+(rRect.Width()-ColMaxRow[0]-ColMaxRow[1]-ColMaxRow[2]) /2+ (ColMaxRow[1]) / 2;
	    // The first baseline is centred in the first row below the title strip.
	    int yt1 = rRect.top + 3+titleheight + (nRowHeight1 + nTextHeight1) / 2;
		for (int j = 0; j < nItems.length; j++){
			g.setColor(nItemColor[j][0]);
			g.drawString(nItems[j][0], xColStart, yt1,Paint.Align.LEFT);
			g.setColor(nItemColor[j][1]);
			
			g.drawString(nItems[j][1], xt, yt1,Paint.Align.CENTER);
			int test=m_nlableColor;
			// DwString[2] holds a code per row: 0 uses the label colour, 1 the down colour, 2 the
			// up colour, and any other value keeps the label colour.
			if(DwString[2][j]==0){
				test=m_nlableColor;
			}else if(DwString[2][j]==1){
				test=Pub.DownPriceColor;
			}else if(DwString[2][j]==2){
				test=Pub.UpPriceColor;
			}
			
			g.setColor(test);
			g.drawString(nItems[j][2], xColEnd, yt1,Paint.Align.RIGHT);
			yt1+= nRowHeight1;
		}
	}
	 public void DrawBuyDetailItem(Graphics g, CRect rRect) 
	{
		   // Draws best ask, best bid and a column header row, followed by the detail rows from
		   // DwRect1. The volume unit header is the one for HK and US stocks, otherwise the lot
		   // word.
		   int DpFlag =7;
		   String xsname=record.IsHKStockType(m_bLocalStockType)||record.IsUSStockType(m_bLocalStockType)?"量":"手";
		   String[][] newhqLable=new String[][]{
					{Pub.newhqLable[DpFlag][0],m_vTopQuote.m_pStockData.getStock_Sell1(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell1Vol())},
					{Pub.newhqLable[DpFlag][1],m_vTopQuote.m_pStockData.getStock_Buy1(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy1Vol())},
					{"时","价",xsname},
					};
			// Row count is the detail rows plus the three fixed rows, which take indices 0 to 2.
			String nItems[][] = new String[DwRect1[0].length+newhqLable.length][3];
			for(int i=0;i<nItems.length;i++){
				if(i>=newhqLable.length){
					String[] strItem = new String[3];
					strItem[0]=DwRect1[0][i-newhqLable.length];
					strItem[1]=DwRect1[1][i-newhqLable.length];
					strItem[2]=DwRect1[2][i-newhqLable.length];
					nItems[i] = strItem;
				}else{ 
					nItems[i] = newhqLable[i];
				}
			}
			
			
		       int[][] newhqColor=new int[][]{{Pub.fontColor,m_vTopQuote.m_pStockData.getColor_Sell1(),m_nlableColor},
		               {Pub.fontColor,m_vTopQuote.m_pStockData.getColor_Buy1(),m_nlableColor},
		               {Pub.fontColor,m_nlableColor,m_nlableColor},
		       };
		       int[][] nItemColor= new int[DwRect1[0].length+newhqColor.length][3];
		       // Colour rows follow the same layout: three fixed rows, then DwString columns
		       // shifted by three.
		       for(int i=0;i<DwString[0].length+newhqColor.length;i++){
		    	   if(i>=newhqColor.length){
						int[] nColor = new int[3];
						nColor[0]=DwString[0][i-newhqColor.length];
						nColor[1]=DwString[1][i-newhqColor.length];
						nColor[2]=DwString[2][i-newhqColor.length];
						nItemColor[i] = nColor;
				}else{ 
					nItemColor[i] = newhqColor[i];
				}
		       }
		if (nItems == null || nItemColor[1] == null)
			return;
		
		
		setTrendStringStyle();
	    int xStart1 = rRect.left;
	    int yStart1 = rRect.top + 3;
	    int nWidth1 = rRect.Width()/2;
	    // There is no title strip here, so rows divide the whole height below the 3 px margin.
	    int nRowHeight1 = (rRect.Height() - 3) / nItems.length;
	    
	    int nTextHeight1 =  record.Dip2Pix(12);
	    nTextHeight1 -= 1;
	    g.SetTextSize(nTextHeight1);
	    int[] ColMaxRow = new int[3];
		 for (int i = 0; i < ColMaxRow.length; i++)
        	ColMaxRow[i] = MaxRow(nItems, i, nTextHeight1);
	    int xt=0;
	    int xColStart = rRect.left+6;
		int xColEnd = rRect.right-6-record.Dip2Pix(1);
		 xt= xColStart+
				 			ColMaxRow[0]+(rRect.Width()-ColMaxRow[0]-ColMaxRow[1]-ColMaxRow[2]) /2+
				 			(ColMaxRow[1]) / 2;
		
	    int yt1 = rRect.top + 3  + (nRowHeight1 + nTextHeight1) / 2;
		for (int j = 0; j < nItems.length; j++){
			g.setColor(nItemColor[j][0]);
			g.drawString(nItems[j][0], xColStart, yt1,Paint.Align.LEFT);
			g.setColor(nItemColor[j][1]);
			
			g.drawString(nItems[j][1], xt, yt1,Paint.Align.CENTER);
			g.setColor(nItemColor[j][2]);
			g.drawString(nItems[j][2], xColEnd, yt1,Paint.Align.RIGHT);
			// A one-pixel separator is drawn under the bid row (index 1). Anti-aliasing is turned
			// off for the line and back on afterwards.
			if(j==1){
				g.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
				m_pGraphics.SetLineWidth(1.0f);
				m_pGraphics.setAntiAlias(false);
				g.drawLine(xColStart, yt1+(nRowHeight1-getFontHeight())/2, xColEnd,yt1+(nRowHeight1-getFontHeight())/2);//宽度和分隔线一样  单位是像素
				m_pGraphics.setAntiAlias(true);
			}
			yt1+= nRowHeight1;
		}
	}
	 @Override
	 public void DrawWuDangItem(Graphics g, CRect rRect) {
			
		 // Draws the order-book levels view, with the same tabs as the detail view but the level
		 // tab marked by colouring the left half of the bar.
		 setGraphicsDefault();
			
			g.SetLineWidth(1.0f);
			
			g.DrawRect(rRect.left+3, rRect.top+record.Dip2Pix(1), rRect.right-record.Dip2Pix(1), rRect.bottom+record.Dip2Pix(1), 
					Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
			
			setTrendStringStyle();
			int titleheight = 0;
			if(m_nPanKouType==2)
			titleheight = getFontHeight()*2;
			int xStart=m_rIndicatebtn[2].left+m_rIndicatebtn[2].Width()*1/4;
			int yStart=titleheight-(titleheight-getFontHeight())/2;
			g.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_buttonbar_trend_select_color"));
			g.drawString(
					(record.IsHKStockType(m_bLocalStockType)
							?("1".equals(record.Ggt_Rights)?"十档":"一档")
							:"五档"),
					xStart,yStart,Paint.Align.CENTER);
			
			
			g.setColor(Pub.fontColor);
			xStart=m_rIndicatebtn[2].left+m_rIndicatebtn[2].Width()*3/4;
			g.drawString("明细",xStart,yStart,Paint.Align.CENTER);
			
			g.FillRect(	m_rIndicatebtn[2].left+3,
					titleheight,
					m_rIndicatebtn[2].left+m_rIndicatebtn[2].Width()-3,//空心向前靠一点
					titleheight+record.Dip2Pix(2),Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_hqsplit_trendright_headbody_color"));
			g.FillRect(	m_rIndicatebtn[2].left+3,
					titleheight,
					m_rIndicatebtn[2].left+m_rIndicatebtn[2].Width()/2,
					titleheight+record.Dip2Pix(2),Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_buttonbar_trend_select_color"));			
			int DpFlag=0;
			String[][] nItems =  null;
			int[] nItemColor = null;
			int off=0;
			int y;
			// HK stocks without Ggt_Rights "1" show only best ask and best bid, using label set 7.
			if( record.IsHKStockType(m_bLocalStockType)&&!"1".equals(record .Ggt_Rights))
			{
				DpFlag=7;
				nItems = new String[][]{
					{Pub.newhqLable[DpFlag][0],m_vTopQuote.m_pStockData.getStock_Sell1(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell1Vol())},
					{Pub.newhqLable[DpFlag][1],m_vTopQuote.m_pStockData.getStock_Buy1(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy1Vol())},
				};
				nItemColor = new int[]{m_vTopQuote.m_pStockData.getColor_Sell1(),m_vTopQuote.m_pStockData.getColor_Buy1()};
				// 只有买一卖一时按十行的行高居中显示
				y = (rRect.Height() - 3 -titleheight) / 10;
				off = (rRect.Height()/2)-y*2;
			}
			else if( m_vTopQuote.m_pStockData.getStock_6_10Data())
			{
				DpFlag=6;
				nItems = new String[][]{
						{Pub.newhqLable[DpFlag][0],	m_vTopQuote.m_pStockData.getStock_Sell10(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell10Vol())},
						{Pub.newhqLable[DpFlag][1],	m_vTopQuote.m_pStockData.getStock_Sell9(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell9Vol())},
						{Pub.newhqLable[DpFlag][2],	m_vTopQuote.m_pStockData.getStock_Sell8(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell8Vol())},
						{Pub.newhqLable[DpFlag][3],	m_vTopQuote.m_pStockData.getStock_Sell7(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell7Vol())},
						{Pub.newhqLable[DpFlag][4],	m_vTopQuote.m_pStockData.getStock_Sell6(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell6Vol())},
						{Pub.newhqLable[DpFlag][5],	m_vTopQuote.m_pStockData.getStock_Sell5(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell5Vol())},
						{Pub.newhqLable[DpFlag][6],	m_vTopQuote.m_pStockData.getStock_Sell4(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell4Vol())},
						{Pub.newhqLable[DpFlag][7],	m_vTopQuote.m_pStockData.getStock_Sell3(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell3Vol())},
						{Pub.newhqLable[DpFlag][8],	m_vTopQuote.m_pStockData.getStock_Sell2(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell2Vol())},
						{Pub.newhqLable[DpFlag][9],	m_vTopQuote.m_pStockData.getStock_Sell1(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell1Vol())},
						{Pub.newhqLable[DpFlag][10],	m_vTopQuote.m_pStockData.getStock_Buy1(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy1Vol())},
						{Pub.newhqLable[DpFlag][11],	m_vTopQuote.m_pStockData.getStock_Buy2(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy2Vol())},
						{Pub.newhqLable[DpFlag][12],	m_vTopQuote.m_pStockData.getStock_Buy3(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy3Vol())},
						{Pub.newhqLable[DpFlag][13],	m_vTopQuote.m_pStockData.getStock_Buy4(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy4Vol())},
						{Pub.newhqLable[DpFlag][14],	m_vTopQuote.m_pStockData.getStock_Buy5(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy5Vol())},
						{Pub.newhqLable[DpFlag][15],	m_vTopQuote.m_pStockData.getStock_Buy6(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy6Vol())},
						{Pub.newhqLable[DpFlag][16],	m_vTopQuote.m_pStockData.getStock_Buy7(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy7Vol())},
						{Pub.newhqLable[DpFlag][17],	m_vTopQuote.m_pStockData.getStock_Buy8(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy8Vol())},
						{Pub.newhqLable[DpFlag][18],	m_vTopQuote.m_pStockData.getStock_Buy9(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy9Vol())},
						{Pub.newhqLable[DpFlag][19],	m_vTopQuote.m_pStockData.getStock_Buy10(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy10Vol())}
						};
				nItemColor = new int[]{
						m_vTopQuote.m_pStockData.getColor_Sell10(),
						m_vTopQuote.m_pStockData.getColor_Sell9(),
						m_vTopQuote.m_pStockData.getColor_Sell8(),
						m_vTopQuote.m_pStockData.getColor_Sell7(),
						m_vTopQuote.m_pStockData.getColor_Sell6(),
						m_vTopQuote.m_pStockData.getColor_Sell5(),
						m_vTopQuote.m_pStockData.getColor_Sell4(),
						m_vTopQuote.m_pStockData.getColor_Sell3(),
						m_vTopQuote.m_pStockData.getColor_Sell2(),
						m_vTopQuote.m_pStockData.getColor_Sell1(),
						m_vTopQuote.m_pStockData.getColor_Buy1(),
						m_vTopQuote.m_pStockData.getColor_Buy2(),
						m_vTopQuote.m_pStockData.getColor_Buy3(),
						m_vTopQuote.m_pStockData.getColor_Buy4(),
						m_vTopQuote.m_pStockData.getColor_Buy5(),
						m_vTopQuote.m_pStockData.getColor_Buy6(),
						m_vTopQuote.m_pStockData.getColor_Buy7(),
						m_vTopQuote.m_pStockData.getColor_Buy8(),
						m_vTopQuote.m_pStockData.getColor_Buy9(),
						m_vTopQuote.m_pStockData.getColor_Buy10()};
				y = (rRect.Height() - 3 -titleheight) / nItems.length;
			}
			else 
			{
				// The default is ten rows (five asks, five bids) labelled from set 0.
				nItems = new String[][]{
					{Pub.newhqLable[DpFlag][0],	m_vTopQuote.m_pStockData.getStock_Sell5(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell5Vol())},
					{Pub.newhqLable[DpFlag][1],	m_vTopQuote.m_pStockData.getStock_Sell4(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell4Vol())},
					{Pub.newhqLable[DpFlag][2],	m_vTopQuote.m_pStockData.getStock_Sell3(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell3Vol())},
					{Pub.newhqLable[DpFlag][3],	m_vTopQuote.m_pStockData.getStock_Sell2(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell2Vol())},
					{Pub.newhqLable[DpFlag][4],	m_vTopQuote.m_pStockData.getStock_Sell1(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Sell1Vol())},
					{Pub.newhqLable[DpFlag][5],	m_vTopQuote.m_pStockData.getStock_Buy1(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy1Vol())},
					{Pub.newhqLable[DpFlag][6],	m_vTopQuote.m_pStockData.getStock_Buy2(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy2Vol())},
					{Pub.newhqLable[DpFlag][7],	m_vTopQuote.m_pStockData.getStock_Buy3(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy3Vol())},
					{Pub.newhqLable[DpFlag][8],	m_vTopQuote.m_pStockData.getStock_Buy4(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy4Vol())},
					{Pub.newhqLable[DpFlag][9],	m_vTopQuote.m_pStockData.getStock_Buy5(),	getValueToW(m_vTopQuote.m_pStockData.getStock_Buy5Vol())}
					};
				nItemColor = new int[]{
					m_vTopQuote.m_pStockData.getColor_Sell5(),
					m_vTopQuote.m_pStockData.getColor_Sell4(),
					m_vTopQuote.m_pStockData.getColor_Sell3(),
					m_vTopQuote.m_pStockData.getColor_Sell2(),
					m_vTopQuote.m_pStockData.getColor_Sell1(),
					m_vTopQuote.m_pStockData.getColor_Buy1(),
					m_vTopQuote.m_pStockData.getColor_Buy2(),
					m_vTopQuote.m_pStockData.getColor_Buy3(),
					m_vTopQuote.m_pStockData.getColor_Buy4(),
					m_vTopQuote.m_pStockData.getColor_Buy5()};
				y = (rRect.Height() - 3 -titleheight) / nItems.length;
			}
			if (nItems == null || nItems[0] == null || nItems[1] == null)
				return;
				
			setTrendStringStyle();
		    int xStart1 = rRect.left;
		    int yStart1 = rRect.top + 3;
		    int nWidth1 = rRect.Width()/2;
		    
			int yt1=0;
		    int nTextHeight1 =  record.Dip2Pix(12);
		    nTextHeight1 -= 1;
		    g.SetTextSize(nTextHeight1);
		    int[] ColMaxRow = new int[3];
			 for (int i = 0; i < ColMaxRow.length; i++)
	        	ColMaxRow[i] = MaxRow(nItems, i, nTextHeight1);
		    int xt=0;
		     // Middle-column centre, computed as in the detail views.
		     xt= rRect.left+6+
						 			ColMaxRow[0]+(rRect.Width()-ColMaxRow[0]-ColMaxRow[1]-ColMaxRow[2]) /2+
						 			(ColMaxRow[1]) / 2;
		   
		    // The first baseline includes the offset, which is non-zero only in the two-row HK
		    // case.
		    yt1 = rRect.top + 3+titleheight + off +(y + nTextHeight1) / 2;
			for (int j = 0; j < nItems.length; j++){
				g.setColor(m_nlableColor);
				g.drawString(nItems[j][0], rRect.left+6, yt1,Paint.Align.LEFT);
	   		    // A price colour equal to the background would vanish, so fontColor is used in its
	   		    // place.
	   		    g.setColor((nItemColor[j]!=Pub.BgColor)?nItemColor[j]:fontColor);
	   		    g.drawString(nItems[j][1], xt, yt1,Paint.Align.CENTER);
	   		    g.setColor(m_nlableColor);
				g.drawString(nItems[j][2], rRect.right-record.get1Pix(), yt1,Paint.Align.RIGHT);
				// The separator follows the last ask row: index 4 for ten rows, 9 for twenty and 0
				// for two.
				if(j==(nItems.length/2-1)){
					g.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
					m_pGraphics.SetLineWidth(1.0f);
					m_pGraphics.setAntiAlias(false);
					g.drawLine(rRect.left+6, yt1+(y-getFontHeight())/2, rRect.right,yt1+(y-getFontHeight())/2);//宽度和分隔线一样  单位是像素
					
					m_pGraphics.setAntiAlias(true);
				}	
				yt1+= y;
				
			}	
			
			
			
	}
	  @Override
	  public void DrawVolumeLable(Graphics g, CRect rVolume, Paint.Align align)
	 {
		 
	    int nFontHeight = getFontHeight();
	    // Volume labels come from m_sLeftDataLable slots 5, 6 and 7, drawn at the top, middle and
	    // bottom of the volume pane.
	    int nEveryHeight = rVolume.Height()/2;
	    int y=0;
	    // The middle label is drawn only when the pane is taller than four font heights; e.g. font
	    // 10 needs more than 40 px.
	    boolean bEveryHeightHalfShow=(nFontHeight * 2 * 2) < (rVolume.Height())?true:false;

	    for (int i = 5; i < 8; i++)
	    {
	        if (i == 5)
	        {
	            y = rVolume.top + nFontHeight;
	            g.setColor(this.mLableColor);
	        }
	        else if (i == 6)
	        {
	            y = rVolume.top + nEveryHeight - nFontHeight / 2 + nFontHeight;
	            g.setColor(this.mLableColor);
	            //高度不足时不画中间坐标
	            if (!bEveryHeightHalfShow)
	            	continue;
	        }
	        else
	        {
	            // The bottom label's baseline sits on the pane's bottom edge.
	            y = rVolume.top + rVolume.Height() - nFontHeight + nFontHeight;
	            g.setColor(this.mLableColor);
	        }
	        int nPos=i;
	        // Empty slots are skipped; for QuanShangID 2900 a trailing space is appended.
	        if( m_sLeftDataLable[nPos] != null)
	            g.drawString(m_sLeftDataLable[nPos]+((Rc.cfg.QuanShangID == 2900) ? " " : ""), rVolume.left + nDeltaX, y+nDeltaY, align);
	    }
	}
	 @Override
	 public void DrawTimeLable(Graphics g, CRect rRect, int xStart)
		{
		
			// Page 1023 keeps the superclass time labels.
			if(pageInfo.m_nPageType == 1023) {
				super.DrawTimeLable(g, rRect, xStart);
				return;
			}

			// m_nQuJianLen gives one length per trading segment, and m_sBottomTimeLable holds a
			// start/end label pair for each; each segment gets a width share proportional to its
			// length.
			if (m_nQuJianLen == null)
				return;
			g.setColor(mLableColor);
			int nFontHeight = getFontHeight();
			// Labels are placed one font height plus 2 px below the rectangle.
			int y = rRect.bottom + nFontHeight + 2  ;
			int x = xStart;
			int max = 0;
			// max is the total of all segment lengths; e.g. two segments of 120 on a 480 px axis
			// give 240 px each.
			for (int i = 0; i < m_nQuJianLen.length; i++) {
				max += m_nQuJianLen[i];
			}
			boolean bDrawStart = true, bDrawEnd = true;
			for (int i = 0; i < m_nQuJianLen.length; i++) {

				// Inner start labels are dropped if any start label after the first is wider than
				// its segment, or if the last segment's start and end together are wider than
				// their segment.
				if (m_sBottomTimeLable[i * 2] != null
						&& (i > 0 && getStringWidth(m_sBottomTimeLable[i * 2]) > (rRect
								.Width() * m_nQuJianLen[i]) / max
								|| i == m_nQuJianLen.length - 1
								&& getStringWidth(m_sBottomTimeLable[i * 2]
										+ m_sBottomTimeLable[i * 2 + 1]) > (rRect
										.Width() * m_nQuJianLen[i]) / max)) {
					bDrawStart = false;
				}
				x += (rRect.Width() * m_nQuJianLen[i]) / max;
				// Inner end labels are dropped if a non-last segment's start and end together are
				// wider than that segment.
				if (m_sBottomTimeLable[i * 2 + 1] != null
						&& i < m_nQuJianLen.length - 1
						&& getStringWidth(m_sBottomTimeLable[i * 2]
								+ m_sBottomTimeLable[i * 2 + 1]) > (rRect
								.Width() * m_nQuJianLen[i]) / max) {
					bDrawEnd = false;
				}
			}
			// Dropping start labels also drops end labels, leaving only the first start and the
			// last end.
			if (!bDrawStart)
				bDrawEnd = false;
			x = xStart;
			for (int i = 0; i < m_nQuJianLen.length; i++) {

				if (m_sBottomTimeLable[i * 2] != null
						&& (bDrawStart || (i == 0))) {
					g.drawString(m_sBottomTimeLable[i * 2], x + 1 + nDeltaX, y
							+ nDeltaY, Paint.Align.LEFT);
				}
				x += (rRect.Width() * m_nQuJianLen[i]) / max;
				if (m_sBottomTimeLable[i * 2 + 1] != null
						&& (bDrawEnd || (i == m_nQuJianLen.length - 1))) {
					// Non-last end labels get a "/" suffix so they read as joined with the next
					// segment's start; the last segment's end is always drawn.
					String time = m_sBottomTimeLable[i * 2 + 1]
							+ ((i != m_nQuJianLen.length - 1) ? "/" : "");
					g.drawString(time, x - 1 + nDeltaX, y + nDeltaY,
							Paint.Align.RIGHT);
				}
			}
		}
		/**
		 * 绘制最新、涨跌文字
		 * 
		 * @param dealinfo
		 * @param TechCircle
		 */
 	 @Override
 	 public void DrawRealTime(Graphics g, CRect rPrice, String dealinfo[][], String TechCircle)
	    {
	        // Draws the info strip from m_dealinfo above the price pane; null or empty input draws
	        // nothing.
	        if (dealinfo == null || dealinfo.length <= 0)
	            return;
	        String tmpdealinfo[][] = dealinfo;
	        String s1 = null;
	        int nLineHeight = getFontHeight();
	        int y = 0;
	        // The baseline is centred in the band above m_rPrice (the field, not the rPrice
	        // argument); e.g. top 40 and font 10 give 40 - 15 = 25.
	        y = m_rPrice.top - (m_rPrice.top - nLineHeight) / 2;
	        int x = 3;
	        try
	        {
	        	// Without m_bUIInterface the strip starts after the indicator button image;
	        	// otherwise it starts one font height inside the price pane. If reading that image
	        	// throws, the catch draws TechCircle in the up colour and moves x past it.
	        	if(!Rc.cfg.m_bUIInterface){
	         	  x += (m_imgIndicatebtn.getWidth() + 3);
	         	}else{
	         		x= m_rPrice.left + getFontHeight();
	         	}
	        }
	        catch (Exception ex)
	        {
	            g.setColor(Pub.UpPriceColor);
	            g.drawString(TechCircle,  nDeltaX+x,nDeltaY+y,Paint.Align.LEFT);
	            x += getStringWidth(TechCircle) + 3;
	        }
	        // m_nRealTimeLen[0] is the first m_dealinfo column to show and m_nRealTimeLen[1] the
	        // count; e.g. {1, 3} draws columns 1 to 3.
	        int tmpRealTimeLen[] = m_nRealTimeLen;
	        for (int i = tmpRealTimeLen[0]; i < tmpRealTimeLen[0] + tmpRealTimeLen[1]; i++)
	        {
	            // Null labels are always skipped; empty labels are skipped except for out-fund
	            // stock types.
	            if (tmpdealinfo[0][i] == null || (!record.IsOutFundStockType(m_bLocalStockType) && tmpdealinfo[0][i].equals("")))
	                continue;
	            s1 = tmpdealinfo[0][i];
	            // A non-empty value is appended after a colon. Each item uses the m_infocolor
	            // entry at the same index, and x advances by its width plus 3 px.
	            if (tmpdealinfo[1][i] != null && !tmpdealinfo[1][i].equals(""))
	            {
	                s1 += ":" + tmpdealinfo[1][i];
	            }
	            g.setColor(m_infocolor[i]);
	            g.drawString(s1, nDeltaX+x, nDeltaY+y,Paint.Align.LEFT);
	            x += getStringWidth(s1) + 3;
	        }
	        if(record.IsOutFundStockType(m_bLocalStockType)){
	        	
	        }
	    }
/**
	 * 画上图坐标，带涨跌标识
	 */
	  @Override
	  public void DrawPriceLable(Graphics g, CRect rPrice, Paint.Align align)
	{
		// Price labels use m_sLeftDataLable slots 0 to 4 from top to bottom. Slots 1 and 3 get a
		// position and colour but are skipped, so only the top, middle and bottom labels are
		// drawn.
		int nFontHeight = getFontHeight();
		int nEveryHeight = rPrice.Height() / 4;
		int y = 0;
		boolean bEveryHeightHalfShow=(nFontHeight * 2 * 4) < rPrice.Height()?true:false;
		for (int i = 0; i < 5; i++)
		{
			if (i == 0)
			{
				y = rPrice.top + nFontHeight-1;
				g.setColor(Pub.UpPriceColor);
			}
			else if (i == 1)
			{
				y = rPrice.top + nEveryHeight - nFontHeight / 2 + nFontHeight;
				g.setColor(Pub.UpPriceColor);
				//只画最高、中间、最低三个坐标
				continue;
			}
			else if (i == 2)
			{
				y = (rPrice.top + rPrice.top + rPrice.Height()) / 2 - nFontHeight / 2 + nFontHeight-2;
				// The middle label uses the neutral font colour, except for out-fund stock types,
				// where every drawn label uses the up colour.
				g.setColor((record.IsOutFundStockType(m_bLocalStockType)?Pub.UpPriceColor:Pub.fontColor));
			}
			else if (i == 3)
			{
				y = rPrice.top + nEveryHeight*3 - nFontHeight / 2 + nFontHeight;
				g.setColor((record.IsOutFundStockType(m_bLocalStockType)?Pub.UpPriceColor:Pub.DownPriceColor));
				continue;
			}
			else if (i == 4)
			{
				y = rPrice.top + rPrice.Height() - nFontHeight  + nFontHeight-1;
				g.setColor((record.IsOutFundStockType(m_bLocalStockType)?Pub.UpPriceColor:Pub.DownPriceColor));
			}
			if (m_sLeftDataLable[i] != null)
				g.drawString(m_sLeftDataLable[i]+((Rc.cfg.QuanShangID == 2900) ? " " : ""), rPrice.left + nDeltaX, y+nDeltaY, align);
	        
		}
		
		
		//画上部最大涨跌幅
		if(pageInfo.m_nPageType == 1003||pageInfo.m_nPageType == 1627
				||pageInfo.m_nPageType == 1603	||pageInfo.m_nPageType == 1587)
		{
			setTrendStringStyle();
			String s = "-.-%";
			String s1 = "-.-%";
			double dCur=0;
			double dPre=0;
			try {
				// A top label that fails to parse leaves dCur at 0; a middle label that fails to
				// parse, or is not positive, leaves both strings as the "-.-%" placeholder.
				dCur= Double.parseDouble( m_sLeftDataLable[0]);
			}catch(Exception e){ }
			try {
				dPre= Double.parseDouble( m_sLeftDataLable[2]);
				if(dPre>0)
				{
					s =  Pub.
					GetFormatString((long)((dCur-dPre)*100000/dPre), 3, 2)+"%";
					s1="-"+s;
				}
			}catch(Exception e){ }
			// Right-aligned by hand: the text starts its own width left of the price pane's right
			// edge, at the pane's top, and the negative copy sits one line height above the pane's
			// bottom.
			int x_unit_end = m_rPrice.right -g.stringWidth(s);
			g.setColor(Pub.UpPriceColor);
			g.drawString(s, x_unit_end, m_rPrice.top);
			 x_unit_end = m_rPrice.right -g.stringWidth(s1);
			y=getTrendStringLineHeight();
			g.setColor(Pub.DownPriceColor);
			g.drawString(s1, x_unit_end, m_rPrice.bottom-y);
		
			
		}
	}
}
