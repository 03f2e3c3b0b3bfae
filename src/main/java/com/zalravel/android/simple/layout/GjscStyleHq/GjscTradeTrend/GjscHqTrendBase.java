/*
 * Shared layout, drawing and gesture handling for an intraday trend chart. CalculatRect splits the
 * body into a price panel and a lower panel that is stored in both m_rVolume and m_rZjlx. The
 * Draw* methods then paint frames, grid lines, axis labels, time labels and name:value info
 * strings into those rectangles, shifted by nDeltaX/nDeltaY. m_sLeftDataLable, m_nQuJianLen,
 * m_nRealTimeLen and the dealinfo table are shared inputs that the drawers index directly. After
 * data arrives, doDealAfterGetData refreshes the surrounding layout and then calls the empty
 * onDoDraw hook; DrawRightRange is also an empty hook.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscTradeTrend;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTopCanvas;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;

public class GjscHqTrendBase extends FormBase {
	
	/**
	 * Created in the constructor only for page type 1627; for every other page type it stays null.
	 */
	StockData pStockData;
	public GjscHqTrendLayout pGjscHqTrendLayout = null; 
	/**
	 * Extra pixels added to the body height before CalculatRect divides it into panels.
	 */
	public int m_nAddHeight=0;
	public int m_nIndicate;
	public int m_nAnsCount;
	
	public String m_CurrStockCode="";
	public String m_CurrStockName="";
	public boolean m_bIsJczb = false;  
	public boolean m_bIsShowJczb = false;
	public int[] m_infocolor;    //要显示的信息的颜色
	/**
	 * CalculatRect always points this at the same CRect object as m_rVolume.
	 */
	public CRect m_rZjlx;
	public int m_lZjlxMultiples;
	public int m_bLocalStockType;
	public long m_lTodayOpenPrice;
	public long m_lYesterdayClosePrice;
	/**
	 * Filled by CalculatRect; a null value makes the frame drawers recompute the layout before
	 * using it.
	 */
	public CRect m_rPrice,m_rVolume;
	public int m_nMaxCount; // 最大数据请求个数
	public int m_nTechYPos;
	public int m_nSelXPos;  //选择竖线X坐标
	public int m_nSelIndex;  //当前选中的点  
	/**
	 * Pixel offsets added to nearly every x and y that the drawing methods pass to Graphics.
	 */
	public int nDeltaX,nDeltaY; 
	public boolean m_bReqAllData = true;
	public int m_nStartPos = 0,m_nEndtPos = 0;
	public int m_nPoints = 2;       //分时图小数点位数
	public int m_lMultiples;       //量纲
	public boolean m_bShowPanKou;   //是否显示盘口
	public int m_nPanKouType;
	public long m_lMaxVolume=0;
	public long m_lMaxPrice=0,m_lMinPrice=0, m_lLableMaxPrice=0, m_lLableMinPrice=0;
	public CRect[] m_rIndicateItem;
	/**
	 * Axis label strings indexed by position: 0 to 4 are the price axis from top to bottom, 5 to 7
	 * the volume axis, and 8 to 10 the lower-panel axis. Entry 0 also serves as the reference
	 * width, and entry 2 as the base price for the percent labels.
	 */
	public String[] m_sLeftDataLable;
	public String[] m_sBottomDataLable;
	/**
	 * Two entries per m_nQuJianLen segment: the start label at 2*i and the end label at 2*i+1.
	 */
	public String[] m_sBottomTimeLable; 
	/**
	 * Row 0 holds names and row 1 holds values; column i is drawn in colour m_infocolor[i].
	 */
	public String[][] m_dealinfo;//要显示的另类数据
	/**
	 * Relative lengths of the time segments; vertical grid lines and time labels are placed in
	 * proportion to them.
	 */
	public int[] m_nQuJianLen;
	/**
	 * The first three entries split the dealinfo columns into consecutive groups: the box lines,
	 * the row above the price panel, and the row above the volume panel. Any columns after those
	 * three groups go to the lower-panel row.
	 */
	public int[] m_nRealTimeLen;
	
	public GjscHqTopCanvas m_vTopQuote;
	public Image m_imgIndicatebtn;
	public CRect[] m_rIndicatebtn;
	public final int LeftDataLen = 8; 
	public boolean m_bIsDpcw=false; 
	public int m_nPanKouIndex = -1;
	public int m_nVolumeUpPriceColor;
	public int m_nUpPriceColor,m_nDownPriceColor;
	public int m_nPriceRrameColor;
	public int m_nYellowColor,m_nPurpleColor,m_nBlueColor,m_nGreenColor,m_nWhiteColor;
	/**
	 * Double-tap timestamps in milliseconds; 0 means that tap has not been recorded yet.
	 */
	public long m_lFirstClickTime, m_lSecondClickTime,m_lLastPaintTime;
	public int nPaintTimes;
	public int fontColor;
	public GjscHqTrendBase(Activity pActivity, View pView,int nPageType, CRect crect,GjscHqTrendLayout pGjscHqTrendLayout) {
		super(pActivity, pView, crect, nPageType, false);
		// Colours are resolved by resource name once here, so later drawing reads these fields
		// instead of looking the colours up again.
		m_nVolumeUpPriceColor= Pub.getColor(getContext(),"tzt_trendbase_volume_color");	
		m_nUpPriceColor= Pub.getColor(getContext(),"tzt_trendbase_upcolor");	
		m_nDownPriceColor= Pub.getColor(getContext(),"tzt_trendbase_downcolor");	
		m_nPriceRrameColor= Pub.getColor(getContext(),"tzt_gjsctrendbase_frameboder_color");	
		
		m_nYellowColor=m_nVolumeUpPriceColor;
		m_nPurpleColor= Pub.getColor(getContext(),"tzt_trendbase_purple_color");		
		m_nBlueColor= Pub.getColor(getContext(),"tzt_trendbase_Blue_color");
		m_nGreenColor= Pub.getColor(getContext(),"tzt_trendbase_Green_color");
		m_nWhiteColor= Pub.getColor(getContext(),"tzt_trendbase_White_color");
		
	  	m_lFirstClickTime  = 0;
	  	m_lSecondClickTime = 0;
	 	m_lLastPaintTime   = 0;
	 	nPaintTimes = 0;
		
		fontColor = Pub.fontColor;
		// Only QuanShangID 1500 changes anything; it replaces the down colour with the shared Pub
		// value.
		switch (Rc.cfg.QuanShangID) {
			case 1500:
				m_nDownPriceColor = Pub.DownPriceColor;
				break;
			default:
			    break;
		}		
    	this.pGjscHqTrendLayout = pGjscHqTrendLayout;
    	// The label array must exist before any label drawer runs, because those drawers index it
    	// without a null check on the array.
    	initLeftDataLable();
    	if(pageData.m_nPageType ==1627)
    	{
    		pStockData = new  StockData();
    	}
	}
	//初始化左侧数据显示
	public void initLeftDataLable(){
		// Eleven entries because the price, volume and lower-panel label drawers index positions 0
		// through 10.
		m_sLeftDataLable = new String[]{"0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00"};
	}
	//双击分时画面手势
	public void doubleTouchDown(){
		// Pad only. The first tap stores its time. A second tap less than 500 ms later triggers
		// setTrendDoubleClick unless m_bMotion is set. A slower second tap becomes the new first
		// tap. Example: taps at 1000 and 1300 give 300 < 500, so it fires; taps at 1000 and 1700
		// make 1700 the new first tap and clear the second.
		if (!Rc.cfg.IsPhone){
		   if (m_lFirstClickTime==0){
			   m_lFirstClickTime = System.currentTimeMillis();
		   }else if (m_lSecondClickTime==0){
			   m_lSecondClickTime = System.currentTimeMillis();
			   if (m_lSecondClickTime-m_lFirstClickTime<500){
				   if (!m_bMotion)((PadViewGroup)m_pView).setTrendDoubleClick();
			   } else {
				   m_lFirstClickTime = System.currentTimeMillis();
				   m_lSecondClickTime=0;					
			   }
		   }
		}
	}		
	//双击手势抬起
	public void doubleTouchUp(){
		if (!Rc.cfg.IsPhone){
			// Both times are reset only once a second tap has been stored, so lifting after the
			// first tap keeps that tap waiting for its partner.
			if (m_lSecondClickTime!=0){
				m_lFirstClickTime = 0;
				m_lSecondClickTime = 0;
			}
		}
	}
	
	public void doubleTouchResize(){
		if (!Rc.cfg.IsPhone){

		    // Nulling the rectangles forces CalculatRect to rebuild them at the new size on the
		    // next frame draw; initData and setScrollRect run before the repaint.
		    m_rZjlx = null;
			m_rPrice = null;
			m_rVolume = null;
			initData();
			setScrollRect();
			repaint();
		}
	}
	
	
	@Override
	public void setScrollRect(){
		// Both scroll areas equal the body rectangle, so the chart has no scrollable extent beyond
		// what is visible.
		m_pHoleScrollRect = m_pBodyRect;
		m_pCanScrollRect  = m_pBodyRect;
        RefreshLayout();
	}
	@Override
	public void doDealAfterGetData(Req pReq) 
	{
		super.doDealAfterGetData(pReq);
		// On a pad, only foreground (non-background) requests switch the pad view's load button.
		if (!Rc.cfg.IsPhone){
			if (!m_pReq.IsBg){
				((PadViewGroup)m_pView).setTrendToLoadButton();
			}
		} else {
			if (pGjscHqTrendLayout != null){
			   if (record.m_bShowNewHq){
				   // Page types 1606 and 1627 skip the quote refresh, and any exception thrown by
				   // the refresh is swallowed so drawing still happens.
				   if (pageData.m_nPageType != 1606 && pageData.m_nPageType != 1627){
					   try{
						   pGjscHqTrendLayout.RefreshQuote(null);
					   }catch (Exception e) {
					   }
				   }
			   }
			   // The panel below the trend is refreshed only for foreground requests, but the
			   // title is reset after every response.
			   if (!pReq.IsBg)pGjscHqTrendLayout.RefreshBellowTrend(m_CurrStockCode,m_bLocalStockType);
			   pGjscHqTrendLayout.setSelfTitle();
			}
		}
		// Runs for every response on both phone and pad; subclasses put their chart drawing in
		// this hook.
		onDoDraw();	
	}
	/**
	 * Empty hook called at the end of doDealAfterGetData.
	 */
	public void onDoDraw() 
	{
	}
	public void CalculatRect(){
		// Panels start at the 3 dp left margin from getLeftWidth.
		int x=getLeftWidth(),y;
		int nEveryHeight;		
		setTrendStringStyle();
		int nFontHeight = getFontHeight();	
		if (pageData.m_nPageType == 1627){
			if (pageData.m_nPageType!=1003 && pageData.m_nPageType!=1627 && pageData.m_nPageType!=1605
					&& pageData.m_nPageType!=1587 && pageData.m_nPageType!=1603){
				// The usable height is cut into thirds: the price panel gets two thirds, the
				// volume panel one third, with one font height between them. Example: body 600,
				// m_nAddHeight 0, font 20 gives nEveryHeight = (600-60)/3 = 180, price 20..380 and
				// volume 400..580.
				nEveryHeight = (GetBodyHeight()+m_nAddHeight-nFontHeight*3)/3;
				y = nFontHeight;
			} else {
				nEveryHeight = (GetBodyHeight()+m_nAddHeight-getFontHeight()*4-3)/3;
				y = getFontHeight()*3+3;
			}
			int xRight=GetBodyWidth()-record.Dip2Pix(3);
			int nBoderHeight = nEveryHeight*2;
			m_rPrice=null;m_rPrice=new CRect(x,y,xRight,y+nBoderHeight);y+=nBoderHeight+nFontHeight;
			m_rVolume=null;m_rVolume = new CRect(x,y,xRight,y+nEveryHeight);
			m_rZjlx=m_rVolume;
		} else if (pageData.m_nPageType == 1023){
			// Page type 1023 starts at y = 3 and reserves only one font height plus 3 pixels.
			nEveryHeight = (GetBodyHeight()+m_nAddHeight-nFontHeight-3)/3;
			y = 3;
			int xRight=GetBodyWidth()-record.Dip2Pix(3);
			int nBoderHeight = nEveryHeight*2;
			m_rPrice=null;m_rPrice=new CRect(x,y,xRight,y+nBoderHeight);y+=nBoderHeight+nFontHeight;
			m_rVolume=null;m_rVolume = new CRect(x,y,xRight,y+nEveryHeight);
			m_rZjlx=m_rVolume;
		}
		else {
			if (pageData.m_nPageType != 1003 && pageData.m_nPageType != 1605 && pageData.m_nPageType != 1587
					 && pageData.m_nPageType != 1603){
				nEveryHeight = (GetBodyHeight()+m_nAddHeight-nFontHeight*3)/3;
				y = nFontHeight;
			} else if(pGjscHqTrendLayout == null) { 
				nEveryHeight = (GetBodyHeight()+m_nAddHeight-getFontHeight()*4-3)/3;
				y = getFontHeight()*3+3;
			} else { 
				nEveryHeight = (GetBodyHeight()+m_nAddHeight-nFontHeight-3)/3;
				y = 3;				
			}
			int xRight;
			// With the pankou shown inside a layout, both panels end at two thirds of the body
			// width, leaving the right third free; otherwise they stop 3 dp short of the right
			// edge.
			if (m_nPanKouType>0 && m_bShowPanKou && pGjscHqTrendLayout != null)
				xRight = GetBodyWidth()*2/3-1;
			else
				xRight = GetBodyWidth()-record.Dip2Pix(3);
			int nBoderHeight = nEveryHeight*2;
			m_rPrice=null;m_rPrice=new CRect(x,y,xRight,y+nBoderHeight);
			y+=nBoderHeight+nFontHeight;
			m_rVolume=null;m_rVolume = new CRect(x,y,xRight,y+nEveryHeight);			
			m_rZjlx=m_rVolume;
		}
	}
	/**
	 * Returns 2 to 6 from the size of l/h using strict thresholds. Example: h = 10, l = 50000
	 * gives 5000, which is above 1000 but not above 10000, so the result is 4. h must be non-zero
	 * or the integer division throws ArithmeticException.
	 */
	public int CalculatVerPlus(int h,long l)
	{
		int tmpA = (int)(l/h);
		int tmpAdd;
		if (tmpA>100000)
			tmpAdd = 6;
		else if (tmpA>10000)
			tmpAdd = 5;
		else if (tmpA>1000)
			tmpAdd = 4;
		else if (tmpA>100)
			tmpAdd = 3;
		else 
			tmpAdd = 2;
		return tmpAdd;
	}	
	public void DrawShowLine(Graphics pGraphics,CRect rPrice,CRect rVolume,String[][] dealinfo,boolean bFront){
		// Empty or null data draws nothing. Otherwise the loop reads the first m_nRealTimeLen[0]
		// columns, so both rows must have at least that many entries.
		if (null==dealinfo || dealinfo.length<=0)return;
    	String[][] tmpdealinfo = dealinfo;
    	float nMaxWid1=0,nMaxWid2=0,tmpInt;
    	int nLineHeight = 3*getFontHeight()/2;
    	for(int i=0; i<m_nRealTimeLen[0]; i++){
    		tmpInt = getStringWidth(tmpdealinfo[0][i]);if (nMaxWid1<tmpInt)nMaxWid1=tmpInt;
    		tmpInt = getStringWidth(tmpdealinfo[1][i]);if (nMaxWid2<tmpInt)nMaxWid2=tmpInt;
	    }
    	// The box width is the widest name plus the widest value plus 15. Example: widths 40 and
    	// 60 give 115; with bFront and rPrice.right 500 the box starts at x = 384.
    	int nBoderWidth = (int)(nMaxWid1+nMaxWid2+15);
    	int nBoxHeight = m_nRealTimeLen[0]*nLineHeight+2+2;
    	int xPos,y=0;
    	
		if (!bFront) 
			xPos=0;
		else
			xPos=rPrice.right-nBoderWidth-1;
    	// The actual box drawing is left to DrawRightRange.
    	DrawRightRange(pGraphics,xPos,y,nLineHeight,tmpdealinfo,nBoderWidth);
	}
	/**
	 * Empty hook that receives the box's top-left corner, line height, data and width.
	 */
	public void DrawRightRange(Graphics pGraphics,int x,int y,int nLineHeight,String[][] tmpdealinfo,int nBoderWidth){
	}
	public void DrawZjlxShowLine(Graphics pGraphics,CRect rZjlx){
		setTrendImageStyle();
		pGraphics.setColor(fontColor);
		// Vertical selection line at m_nSelXPos spanning the full height of the given rectangle.
		pGraphics.drawLine(m_nSelXPos+nDeltaX,rZjlx.top+nDeltaY,m_nSelXPos+nDeltaX,rZjlx.bottom+nDeltaY);
	}	
	public void DrawRechCircle(Graphics pGraphics,CRect rPrice,String TechCircle){
		int nLineHeight = getFontHeight();
		int x = 3;
		// Centres a text line in the space above the price panel. Example: top 60 and line height
		// 20 give 60 - 40/2 = 40.
		int y = m_rPrice.top-(m_rPrice.top - nLineHeight)/2;
		int nBtnWidth = this.record.Dip2Pix(45);
		// The top label is drawn only when TechCircle is non-empty and QuanShangID is not 1602.
		// m_rIndicatebtn must already hold at least two entries.
		if (TechCircle.length()>0 && Rc.cfg.QuanShangID!=1602){
			try{
		        if (!Rc.cfg.m_bUIInterface){
				    // The button image is loaded once, two font heights minus 2 tall, and reused
				    // afterwards.
				    if (null==m_imgIndicatebtn)m_imgIndicatebtn = new Image(Rc.m_pActivity, Pub.getDrawabelID(getContext(), "tzt_indicatebtn"), 0, getFontHeight()*2-2);        		
				    m_rIndicatebtn[0] = new CRect(x,0,x+m_imgIndicatebtn.getWidth(),m_imgIndicatebtn.getHeight());
				    pGraphics.drawImage(m_imgIndicatebtn, x, 1, 0);
				}
				pGraphics.setColor(fontColor);
				int nTechCircleWidth = (int)getStringWidth(TechCircle);
				// Text at least as wide as the 45 dp button is left-aligned and centred within two
				// thirds of the button's width; narrower text is centred on the button's midpoint.
				if (nTechCircleWidth>=nBtnWidth)
					pGraphics.drawString(TechCircle,nDeltaX+x+(m_rIndicatebtn[0].Width()*2/3-nTechCircleWidth)/2,nDeltaY+y-2,Paint.Align.LEFT);
				else
					pGraphics.drawString(TechCircle,nDeltaX+x+nBtnWidth/2,nDeltaY+y-2,Paint.Align.CENTER); 
			}catch (Exception e){
				// If anything above throws, the label is drawn plainly in the up colour and x
				// moves past it, so the indicator label below starts after it.
				pGraphics.setColor(Pub.UpPriceColor);
				pGraphics.drawString(TechCircle,nDeltaX+x,nDeltaY+y,Paint.Align.LEFT);
				x+=getStringWidth(TechCircle)+3;
			}
		}
		if (!record.IsOutFundStockType(m_bLocalStockType)){
			String techStr = record.m_nKIndicate[m_nIndicate][1];
			// Centres the indicator name in the gap between the price panel's bottom and the
			// volume panel's top.
			y = m_rVolume.top-(m_rVolume.top -  m_rPrice.bottom - nLineHeight)/2;
			try{
				if (!Rc.cfg.m_bUIInterface){
				    if (null==m_imgIndicatebtn)
				    	m_imgIndicatebtn = new Image(Rc.m_pActivity, Pub.getDrawabelID(getContext(), "tzt_indicatebtn"), 0, getFontHeight()*2-2);
				    m_rIndicatebtn[1] = new CRect(x,m_rPrice.bottom,x+m_imgIndicatebtn.getWidth(),m_rVolume.top);
				    pGraphics.drawImage(m_imgIndicatebtn, x, m_rPrice.bottom+2, 0);
				}		
				pGraphics.setColor(fontColor);      
				if (m_bIsShowJczb&&m_bIsDpcw)techStr="指标";
				int nTechCircleWidth = (int)getStringWidth(techStr);
				if (nTechCircleWidth>=nBtnWidth)
					pGraphics.drawString(techStr,nDeltaX+x+((Rc.cfg.m_bUIInterface?nBtnWidth:m_rIndicatebtn[1].Width())*2/3-nTechCircleWidth)/2,nDeltaY+y+3-2,Paint.Align.LEFT);
				else
					pGraphics.drawString(techStr,nDeltaX+x+nBtnWidth/2,nDeltaY+y+3-2,Paint.Align.CENTER);
		    }catch (Exception e){}
		}		
	}
		
	public void DrawRealTime(Graphics pGraphics,CRect rPrice,String[][] dealinfo,String TechCircle){		
		if (null==dealinfo || dealinfo.length<=0)return;
    	String[][] tmpdealinfo = dealinfo;
		int nLineHeight = getFontHeight();
		int x = 3;
		int y = m_rPrice.top-(m_rPrice.top - nLineHeight)/2;
		try{
			// Text starts after the button image plus 3 pixels, or at price left plus one font
			// height in UI-interface mode. If the image has not been created, the exception path
			// draws TechCircle itself and shifts x past it.
			if (!Rc.cfg.m_bUIInterface)
				x+=m_imgIndicatebtn.getWidth()+3;
			else
				x=m_rPrice.left+getFontHeight();
		}catch (Exception e){
			pGraphics.setColor(Pub.UpPriceColor);
			pGraphics.drawString(TechCircle,nDeltaX+x,nDeltaY+y,Paint.Align.LEFT);
			x+=getStringWidth(TechCircle)+3;
		}
		
		int[] tmpRealTimeLen = m_nRealTimeLen;
		String tmpString;
		// Draws the second column group as name:value strings on the line above the price panel,
		// each followed by a 3-pixel gap. Null names are skipped; empty names are skipped unless
		// the stock is an out-fund type.
		for(int i=tmpRealTimeLen[0]; i<tmpRealTimeLen[0]+tmpRealTimeLen[1]; i++){
			if (null==tmpdealinfo[0][i] || (!record.IsOutFundStockType(m_bLocalStockType) && tmpdealinfo[0][i].equals("")))continue;
			tmpString = tmpdealinfo[0][i];
			if (tmpdealinfo[1][i]!=null && !tmpdealinfo[1][i].equals(""))
				tmpString += ":"+tmpdealinfo[1][i];
			pGraphics.setColor(m_infocolor[i]);
			pGraphics.drawString(tmpString,nDeltaX+x,nDeltaY+y,Paint.Align.LEFT);			
			x+=getStringWidth(tmpString)+3;
		}		
		// Out-fund stocks and page types 1604, 1605 and 1606 get only the top row.
		if (record.IsOutFundStockType(m_bLocalStockType)||pageData.m_nPageType==1604||pageData.m_nPageType==1605||pageData.m_nPageType==1606)return;
		// The trailing columns go to the lower-panel row unless the page is 1003, 1023, 1603 or
		// 1587 with m_nIndicate 0. Pages 1607, 1004 and 1588 always use the volume row instead.
		if (((pageData.m_nPageType != 1003 && pageData.m_nPageType != 1023 && pageData.m_nPageType != 1603 && pageData.m_nPageType != 1587) || m_nIndicate != 0)
				&& pageData.m_nPageType != 1607 && pageData.m_nPageType != 1004 && pageData.m_nPageType != 1588){
			x=3;
			y = m_rZjlx.top-(m_rZjlx.top - m_rPrice.bottom - nLineHeight)/2;
			// Page type 1255 centres this row in the space from 0 to the panel top, not in the gap
			// below the price panel.
			if (pageData.m_nPageType == 1255){
				y = m_rZjlx.top-(m_rZjlx.top - nLineHeight)/2;
			}
			for(int i=tmpRealTimeLen[0]+tmpRealTimeLen[1]+tmpRealTimeLen[2]; i<dealinfo[0].length; i++){
				if (dealinfo[0][i].equals(""))continue;
				tmpString = dealinfo[0][i];
				if (dealinfo[1][i]!=null && !dealinfo[1][i].equals(""))
					tmpString += ":"+dealinfo[1][i];
				pGraphics.setColor(m_infocolor[i]);
				pGraphics.drawString(tmpString,nDeltaX+x,nDeltaY+y,Paint.Align.LEFT);			
				x+=getStringWidth(tmpString)+3;
			}
		}
		else {
			x=3;
			y = m_rVolume.top-(m_rVolume.top -  m_rPrice.bottom - nLineHeight)/2;
			for(int i=tmpRealTimeLen[0]+tmpRealTimeLen[1]; i<tmpRealTimeLen[0]+tmpRealTimeLen[1]+tmpRealTimeLen[2]; i++){
				if (tmpdealinfo[0][i].equals(""))continue;
				tmpString = tmpdealinfo[0][i];
				// Before the first volume-row column, x is moved past the indicator button in the
				// same way as the top row, so text does not overlap the button.
				if (TechCircle.length()>0 && i==tmpRealTimeLen[0]+tmpRealTimeLen[1]){
					try{
						if (!Rc.cfg.m_bUIInterface)
							x+=m_imgIndicatebtn.getWidth()+3;
						else
							x=m_rPrice.left+getFontHeight();
					}catch (Exception e){
					}
				}
				if (tmpdealinfo[1][i]!=null && !tmpdealinfo[1][i].equals(""))
					tmpString += ":"+tmpdealinfo[1][i];
				pGraphics.setColor(m_infocolor[i]);
				pGraphics.drawString(tmpString,nDeltaX+x,nDeltaY+y,Paint.Align.LEFT);			
				x+=getStringWidth(tmpString)+3;
			}
		}
	}

		
	/**
	 * Draws the trailing dealinfo columns (from the sum of the first three m_nRealTimeLen entries
	 * to the end) as name:value strings. They start at m_rZjlx.left with 3-pixel gaps, and page
	 * type 1255 uses its own vertical centring.
	 */
	public void DrawZjlxRealTime(Graphics pGraphics, CRect rVolume,String[][] dealinfo){
		if (null==dealinfo || dealinfo.length<=0)return;
    	int[] tmpRealTimeLen = m_nRealTimeLen;
    	int nLineHeight = getFontHeight();
		int x = m_rZjlx.left;
		int y = m_rZjlx.top-(m_rZjlx.top - m_rVolume.bottom - nLineHeight)/2;
		if (pageData.m_nPageType == 1255){
			y = m_rZjlx.top-(m_rZjlx.top - nLineHeight)/2;
		}
		String tmpString;
		for(int i=tmpRealTimeLen[0]+tmpRealTimeLen[1]+tmpRealTimeLen[2]; i<dealinfo[0].length; i++){
			if (dealinfo[0][i].equals(""))continue;
			tmpString = dealinfo[0][i];
			if (dealinfo[1][i]!=null && !dealinfo[1][i].equals(""))
				tmpString += ":"+dealinfo[1][i];
			pGraphics.setColor(m_infocolor[i]);
			pGraphics.drawString(tmpString,nDeltaX+x,nDeltaY+y,Paint.Align.LEFT);			
			x+=getStringWidth(tmpString)+3;
		}	
	}

	public void DrawFrameColLines(Graphics pGraphics,int x,int y,int nDefLen,CRect rect){
		// For page type 1023, one vertical line is drawn per bottom label at equal column widths,
		// advancing x from the given start.
		if(m_sBottomDataLable != null && pageData.m_nPageType==1023){
			nDefLen = rect.Width()/m_sBottomDataLable.length;
			for(int i=0; i<m_sBottomDataLable.length; i++){
				pGraphics.drawLine(x,y,x,rect.bottom+nDeltaY+1);
				x+=nDefLen;
			}			
		}
		if(m_nQuJianLen != null){
		if (m_nQuJianLen.length<=2){
			int[] len; 
			if (m_nQuJianLen.length==2){
				// With two segments, a is half of segment 0's share of the width and b is half of
				// segment 1's. Lines go at a, 2a (the boundary) and 2a+b. Example: width 400 and
				// segments 120 and 120 give a = b = 100, so lines at 100, 200 and 300.
				int a=m_nQuJianLen[0]*nDefLen*2/(m_nQuJianLen[0]+m_nQuJianLen[1])/4;
				int b=m_nQuJianLen[1]*nDefLen*2/(m_nQuJianLen[0]+m_nQuJianLen[1])/4;
				len = new int[]{a,a*2,a*2+b,(a*2+b*2)};
			}
			else
				len = new int[]{nDefLen/4,nDefLen*2/4,nDefLen*3/4,nDefLen};
			pGraphics.drawLine(len[0]+x,y,len[0]+x,rect.bottom+nDeltaY+1);
			pGraphics.drawLine(len[1]+x,y,len[1]+x,rect.bottom+nDeltaY+1);
			pGraphics.drawLine(len[2]+x,y,len[2]+x,rect.bottom+nDeltaY+1);
		}
		else {
			// With more than two segments, a line is drawn at each cumulative boundary.
			// Multiplying before dividing keeps precision. Example: width 400 and segments 60, 60,
			// 120 give steps of 100, 100 and 200.
			int len=0;
			for (int i : m_nQuJianLen) {
				len+=i;
			}
			for (int i = 0; i < m_nQuJianLen.length; i++) {
				x += (m_nQuJianLen[i]*nDefLen/len);
				pGraphics.drawLine(x,y,x,rect.bottom+nDeltaY+1);
			}
		}
		}
	}
	public void DrawPriceFrame(Graphics pGraphics, boolean bTrend){
		// Computes the layout on first use. The frame gets three inner lines at the quarter
		// heights, and column lines only when bTrend is set.
		if (null==m_rPrice)CalculatRect();
		int nEveryHeight=m_rPrice.Height()/4;
		int nLen = m_rPrice.Width();
		int y = m_rPrice.top+nDeltaY;
		int x = m_rPrice.left + nDeltaX;
    	pGraphics.setColor(Pub.getColor(getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		pGraphics.drawRect(x,y,nLen+1,m_rPrice.Height()+2);			
		pGraphics.drawLine(x,y+nEveryHeight*2+1,x+nLen,y+nEveryHeight*2+1);
		pGraphics.drawLine(x,y+nEveryHeight*1+1,x+nLen,y+nEveryHeight*1+1);
		pGraphics.drawLine(x,y+nEveryHeight*3+1,x+nLen,y+nEveryHeight*3+1);
		if (bTrend)DrawFrameColLines(pGraphics,x,y,nLen,m_rPrice);
	}
	public void DrawVolumeFrame(Graphics pGraphics, boolean bTrend){
		if (null==m_rVolume)CalculatRect();
		// The volume frame has a single middle line; on a pad a further rectangle fills from the
		// volume bottom to the body bottom.
		int nEveryHeight=m_rVolume.Height()/2;
		int nLen = m_rVolume.Width();
		int y = m_rVolume.top+nDeltaY;
		int x = m_rVolume.left+nDeltaX;
    	pGraphics.setColor(Pub.getColor(getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		pGraphics.drawRect(x,y,nLen+1,m_rVolume.Height()+1);
		setTrendImageStyle();
		pGraphics.drawLine(x,y+nEveryHeight+1,x+nLen,y+nEveryHeight+1);
		if (bTrend)DrawFrameColLines(pGraphics,x,y,nLen,m_rVolume);
		if (!Rc.cfg.IsPhone){
    		x = m_rVolume.left+nDeltaX;
    		y = m_rVolume.bottom+nDeltaY;
    		pGraphics.drawRect(x,y,nLen+1,m_pBodyRect.bottom-m_rVolume.bottom);
    	}
	}
	//zjlx---------------------------------------------------
	public void DrawZjlxFrame(Graphics pGraphics, boolean bTrend){
		if (null==m_rZjlx)CalculatRect();
		// Like the volume frame, but the middle line uses the up colour and the rectangle below is
		// drawn on every device.
		int nEveryHeight=m_rZjlx.Height()/2;
		int nLen = m_rZjlx.Width();
		int y = m_rZjlx.top+nDeltaY;
		int x = m_rZjlx.left + nDeltaX;
    	pGraphics.setColor(Pub.getColor(getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		pGraphics.drawRect(x,y,nLen+1,m_rZjlx.Height()+2);			
		setTrendImageStyle();
		pGraphics.setColor(Pub.UpPriceColor);
		pGraphics.drawLine(x,y+nEveryHeight+1,x+nLen,y+nEveryHeight+1);
		if (bTrend)DrawFrameColLines(pGraphics,x,y,nLen,m_rZjlx);
		x = m_rZjlx.left + nDeltaX;
		y = m_rZjlx.bottom+nDeltaY;
		pGraphics.drawRect(x,y,nLen+1,m_pBodyRect.bottom-m_rZjlx.bottom);
	}

	public void DrawPriceLable(Graphics pGraphics,CRect rPrice, Paint.Align align){
		int x = 0, y = 0, nEveryHeight;
		int i;
		int nFontHeight = getFontHeight();
		nEveryHeight = rPrice.Height() / 4;
		boolean bShowMid = false;
		// Indices 1 and 3 compute a position and then continue, so only labels 0, 2 and 4 (top,
		// middle, bottom) are drawn; null entries are skipped.
		if (nFontHeight * 2 * 4 < rPrice.Height())
			bShowMid = true;
		for (i = 0; i < 5; i++) {
			if (i == 0) {
				x = rPrice.left;
				y = rPrice.top + nFontHeight - 1;
				pGraphics.setColor(Pub.UpPriceColor);
			} else if (i == 1) {
				x = rPrice.left;
				y = rPrice.top + nEveryHeight - nFontHeight / 2
						+ nFontHeight;
				pGraphics.setColor(Pub.UpPriceColor);
				continue;
			} else if (i == 2) {
				{
					x = rPrice.left;
					y = (rPrice.top + rPrice.top + rPrice.Height()) / 2
							- nFontHeight / 2 + nFontHeight - 2;
					pGraphics.setColor(record.IsOutFundStockType(m_bLocalStockType)?Pub.UpPriceColor:Pub.fontColor);
				}
			} else if (i == 3) {
				x = rPrice.left;
				y = rPrice.top + nEveryHeight * 3 - nFontHeight / 2
						+ nFontHeight;
				pGraphics.setColor(record.IsOutFundStockType(m_bLocalStockType)?Pub.UpPriceColor:Pub.DownPriceColor);
				continue;
			} else if (i == 4) {			
					x = rPrice.left;
					y = rPrice.top + rPrice.Height()
							- nFontHeight + nFontHeight-1;
					pGraphics.setColor(record.IsOutFundStockType(m_bLocalStockType)?Pub.UpPriceColor:Pub.DownPriceColor);					
					
			}
			pGraphics.setColor(m_nPriceRrameColor);
			if (m_sLeftDataLable[i] == null) continue;
			pGraphics
					.drawString(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID==2900?" ":""), x + nDeltaX, y + nDeltaY, align);
		}
		// For page types 1003, 1627, 1603 and 1587, the top-right label shows the rise from label
		// 2 to label 0 as (max-open)*100000/open, formatted by Pub.GetFormatString; the bottom
		// label is the same value negated. Example: 10.50 over 10.00 gives 5000. A parse failure
		// or a non-positive open leaves the placeholders in place.
		if (pageData.m_nPageType == 1003 || pageData.m_nPageType == 1627 || pageData.m_nPageType == 1603 || pageData.m_nPageType == 1587) {
			setTrendStringStyle();
			String ma="-.-%", mi="-.-%";
			double max=0,open=0;
			try{
				max = Double.parseDouble(m_sLeftDataLable[0]);
			}catch (Exception e) {
			}
			try{
				open = Double.parseDouble(m_sLeftDataLable[2]);
				if (open>0){
					ma = Pub.GetFormatString((long)((max-open)*100000/open),3,2)+"%";
					mi = "-"+ma;
				}
			}catch (Exception e) {
			}
			x = m_rPrice.right - pGraphics.stringWidth(ma);
			pGraphics.setColor(m_nPriceRrameColor);
			pGraphics.drawString(ma, x, m_rPrice.top);
			
			x = m_rPrice.right - pGraphics.stringWidth(mi);
			y = getTrendStringLineHeight();
			pGraphics.setColor(m_nPriceRrameColor);
			pGraphics.drawString(mi, x, m_rPrice.bottom - y);
		}
	}

	public void DrawVolumeLable(Graphics pGraphics,CRect rVolume, Paint.Align align){
		int y, nEveryHeight, i;
		int nFontHeight = getFontHeight();
		nEveryHeight = rVolume.Height() / 2;
		boolean bShowMid = false;
		// The middle volume label is drawn only when the panel is taller than four font heights.
		if (nFontHeight * 2 * 2 < rVolume.Height()){
			bShowMid = true;
		}
		for (i = 5; i < 8; i++) {
			if (i == 5) {
				y = rVolume.top + nFontHeight;
				pGraphics.setColor(Pub.UpPriceColor);
			} else if (i == 6) {
				y = rVolume.top + nEveryHeight - nFontHeight / 2
						+ nFontHeight;
				pGraphics.setColor(Pub.UpPriceColor);
				if (!bShowMid) {
					continue;
				}
			} else {
				y = rVolume.top + rVolume.Height()
						- nFontHeight + nFontHeight;
				pGraphics.setColor(Pub.UpPriceColor);
			}
			if (m_sLeftDataLable[i] == null) continue;
			// A label wider than label 0 is drawn at x = 1 with the caller's alignment; otherwise
			// it is right-aligned against the panel's left edge.
			if(getStringWidth(m_sLeftDataLable[i])>getStringWidth(m_sLeftDataLable[0]))
				{pGraphics.drawString(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID==2900?" ":""), 1, nDeltaY + y, align);}
			else
				{pGraphics.drawString(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID==2900?" ":""), rVolume.left + nDeltaX, nDeltaY + y, Paint.Align.RIGHT);}
		}
	}

	public void DrawZjlxLable(Graphics pGraphics,CRect rZjlx, Paint.Align align){
		int y, nEveryHeight, i;
		int nFontHeight = getFontHeight();
		nEveryHeight = rZjlx.Height() / 2;
		boolean bShowMid = false;
		if (nFontHeight * 2 * 2 < rZjlx.Height())
			bShowMid = true;
		for (i = 8; i < 11; i++) {
			// Labels 8 to 10 are laid out like the volume labels. The null check comes first, so
			// the colour test on the leading minus sign never sees null.
			if (m_sLeftDataLable[i] == null) continue;
			if (i == 8) {
				y = rZjlx.top + nFontHeight;
			} else if (i == 9) {
				y = rZjlx.top + nEveryHeight - nFontHeight / 2
						+ nFontHeight;
				if (!bShowMid) {
					continue;
				}
			} else {
				y = rZjlx.top + rZjlx.Height()
						- nFontHeight + nFontHeight;
			}
			pGraphics.setColor(m_sLeftDataLable[i].startsWith("-")?Pub.DownPriceColor:Pub.UpPriceColor);
			if(getStringWidth(m_sLeftDataLable[i])>getStringWidth(m_sLeftDataLable[0]))  
				{pGraphics.drawString(m_sLeftDataLable[i], 1, nDeltaY + y, align);}
			else
				{pGraphics.drawString(m_sLeftDataLable[i], rZjlx.left+ nDeltaX, nDeltaY + y, Paint.Align.RIGHT);}			
		}
	}
	//-------------------------------------------------------------------
	public void DrawTimeLable(Graphics pGraphics,CRect rRect,int xStart){
		int nDelta,x,y,i,nFontHeight = getFontHeight();
		// Time labels sit one font height plus 2 pixels below the rectangle. Page type 1023
		// centres each bottom label in an equal column instead.
		y = rRect.bottom+nFontHeight+2;
		
		if(pageData.m_nPageType==1023){
			pGraphics.setColor(fontColor);
			nDelta = rRect.Width()/(m_sBottomDataLable.length*2);
			x = rRect.left+nDelta;
			for(i=0; i<m_sBottomDataLable.length; i++){
				pGraphics.drawString(m_sBottomDataLable[i],x-1+nDeltaX,nDeltaY+y,Paint.Align.CENTER);
				x+=nDelta*2;
			}
			return;
		}
		if(m_nQuJianLen == null)return;		
		if(pageData.m_nPageType == 1627 && Rc.cfg.IsWhiteBackground(pageData.m_nPageType))
			pGraphics.setColor(Pub.getColor(getContext(),"tzt_gjsctrendbase_splitscreen_bgcolor"));
		else
			pGraphics.setColor(fontColor);
		x = xStart;
		int len=0;
		for (int i2 : m_nQuJianLen) {
			len+=i2;
		}
		boolean bDrawStart = true;
		boolean bDrawEnd = true;
		// First pass decides whether labels fit. Start labels other than the first are hidden if
		// any later start label is wider than its segment, or if the last segment's start plus end
		// text is wider than that segment. End labels other than the last are hidden if any
		// earlier segment's start plus end text overflows.
		for (i = 0; i < m_nQuJianLen.length; i++) {

			if (m_sBottomTimeLable[i*2] != null && ((i > 0 && getStringWidth(m_sBottomTimeLable[i*2])>rRect.Width()*m_nQuJianLen[i]/len)
					|| (i == m_nQuJianLen.length - 1 &&	getStringWidth(m_sBottomTimeLable[i*2]+m_sBottomTimeLable[i*2+1])>rRect.Width()*m_nQuJianLen[i]/len))){
				bDrawStart = false;
			}
			x += rRect.Width() * m_nQuJianLen[i]/len;
			if (m_sBottomTimeLable[i*2+1] != null && (i < m_nQuJianLen.length - 1 && getStringWidth(m_sBottomTimeLable[i*2]+m_sBottomTimeLable[i*2+1])>rRect.Width()*m_nQuJianLen[i]/len)){
				bDrawEnd = false;
			}
		}
		if(!bDrawStart)bDrawEnd=false;//start都显示不出来,end更没法了
		x = xStart;
		// Second pass draws each start label left-aligned at its segment start and each end label
		// right-aligned at its segment end. A "/" is appended to every end label except the last.
		for(i=0; i<m_nQuJianLen.length; i++){
			if (m_sBottomTimeLable[i*2] != null && (bDrawStart || i == 0))
				pGraphics.drawString(m_sBottomTimeLable[i*2],x+1+nDeltaX,nDeltaY+y,Paint.Align.LEFT);
			x += rRect.Width() * m_nQuJianLen[i]/len;
			if (m_sBottomTimeLable[i*2+1] != null && (bDrawEnd || i == m_nQuJianLen.length - 1)){
				String time = m_sBottomTimeLable[i*2+1]+(i==m_nQuJianLen.length-1?"":"/") ;
				pGraphics.drawString(time,x-1+nDeltaX,nDeltaY+y,Paint.Align.RIGHT);
			}
		}
	}
	
	public String formatZjlxStr(String t)//转换中文的数量单位（万/亿）
	{
		StringBuffer result = new StringBuffer();		
		// With m_lZjlxMultiples 10000, character 0x4E07 is replaced by 0x4EBF; with 100000000,
		// 0x4EBF is inserted after it. Any other multiple leaves the text unchanged.
		int index = t.indexOf(0x4E07);
		result.append(t);
		if (index>-1)
		{
			if (m_lZjlxMultiples==10000)    
				result.setCharAt(index,'\u4ebf');   
			else if (m_lZjlxMultiples==100000000)    
				result.insert(index+1,'\u4ebf');
		} 
		else { 
			// Without 0x4E07 but with 0x4EBF present, a unit character is inserted before 0x4EBF
			// according to the same two multiples.
			index = t.indexOf(0x4ebf);    
			if (index>-1)
			{
				if (m_lZjlxMultiples==10000)      
					result.insert(index,'\u4e07');   
				else if (m_lZjlxMultiples==100000000)      
					result.insert(index,'\u4ebf');      
			}	
		}
		return result.toString();
	}	

	public int getLeftWidth(){
		// A 3 dp left margin, used as the x position of every panel.
		return record.Dip2Pix(3);
	}
	@Override
	public void setTitle(){
		// On a pad the title is left untouched.
		if (Rc.cfg.IsPhone)
			setSelfTitle();
	}	
	public void setSelfTitle(){
		// Landscape pages set the title on the view group's common view, ignoring any exception
		// such as a failed cast. Other pages delegate to the layout when one is attached.
		if (Rc.ActionWithLandScape(pageData.m_nPageType)){
			ViewGroupBase vb = this.record.getViewGroup(m_pView);
			try{
			   ((CanvasInterface)vb.m_vCommView).setTitle();	
			}catch (Exception e){
			}
		} else {
			if (null!=this.pGjscHqTrendLayout) this.pGjscHqTrendLayout.setSelfTitle();
		}
	}	
	@Override
	public void SetReqErrorMsg(String sMsg, int nModel,Req pReq) {
		// A pending send is reset through sendData first, so the error does not leave a request
		// marked in flight.
		if (m_bHaveSending){
        	sendData(false,true,100);
		}
        // Messages are shown only for foreground requests with text and nModel other than -1; a
        // negative errorNo opens a dialog of type 3, and anything else uses showErrorMessage.
        if (nModel != -1 && !Pub.IsStringEmpty(sMsg) && !pReq.IsBg) {
        	if (pReq.errorNo < 0) {
        		startDialog(pageData.m_nPageType,"",sMsg,3);
        	}
        	else {
        		showErrorMessage(sMsg, nModel);
		    }
		}
	}

	@Override
	public void clearBody(boolean bCommBg) {
		if (!Rc.cfg.IsPhone){
			// On a pad the black fill starts at the current scroll offset and extends one body
			// width to the left and several body sizes beyond, so scrolled content is covered.
			int nY=0;
			if (m_pView instanceof MyScrollView)nY=((MyScrollView)m_pView).getScrollY();
			m_pGraphics.setColor(0xFF000000);
			m_pGraphics.fillRect(m_pBodyRect.left-m_pBodyRect.Width(),nY,m_pHoleScrollRect.right+m_pBodyRect.Width()*5,m_pBodyRect.Height()*5+nY);
        } else {
		   // On a phone, page type 1627 without a white background uses the split-screen colour;
		   // every other case uses Pub.BgColor.
		   if (Rc.cfg.IsWhiteBackground(pageData.m_nPageType))
		      m_pGraphics.setColor(Pub.BgColor);
		   else
		      if(pageData.m_nPageType == 1627)
		    	  m_pGraphics.setColor(Pub.getColor(getContext(),"tzt_gjsctrendbase_splitscreen_bgcolor"));
		      else
		          m_pGraphics.setColor(Pub.BgColor);
		   m_pGraphics.fillRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.bottom);	   
        }
	}


}
