/*
 * Base form for a landscape chart screen. It lays out a price panel, a volume panel and a
 * fund-flow (Zjlx) panel, then draws their frames, axis labels, time labels, indicator legend
 * rows, and a crosshair with a floating value box. CalculatRect derives the panel rectangles, and
 * each Draw*Frame method calls it whenever its rectangle is still null. doubleTouchResize nulls
 * the rectangles to force a new layout on the next paint. m_sLeftDataLable holds the axis strings:
 * slots 0-4 are the price axis, 5-7 the volume axis and 8-10 the Zjlx axis. m_nRealTimeLen splits
 * the columns of dealinfo into the floating box group, the price legend group, the volume legend
 * group and the remaining Zjlx legend.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.Paint.Align;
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
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;

public class GjscHqTechBase extends FormBase
{
	/**
	 * Fills m_sLeftDataLable with placeholders so that getLeftWidth, called from CalculatRect, can
	 * measure label strings before any data arrives.
	 */
	public GjscHqTechBase(Activity pActivity, View pView, int nPageType,CRect rect, GjscHqTechLayout gjscHqTrendLayout)
	{
		super(pActivity, pView, rect,nPageType,false);
		pGjscHqTrendLayout = gjscHqTrendLayout;
		initLeftDataLable();
	}
	/**
	 * Null until CalculatRect runs. doubleTouchResize resets it to null to force a new layout.
	 */
	public CRect m_rPrice;							//价格边框位置

	/**
	 * Column to the right of the price and volume panels. It starts 5dp past their right edge, is
	 * nTechCycleWidth minus 5dp wide, and spans from the price top to the volume bottom.
	 */
	public CRect m_rCycle;
	public CRect m_rVolume;							//成交量边框位置
	public CRect m_rZjlx;
	public int   m_nStartPos;           //开始位置
	public int   m_nEndPos;             //结束位置
	public int   m_nAnsCount;           //数据量？
	public int   m_nPoints = 2;         //小数位 默认2
	public long  m_lMaxVolume;          //成交量最大值
	public long  m_lMaxPrice;           //最高价
	public long  m_lMinPrice;           //最低价
	public long  m_lYesterdayClosePrice;//昨日收盘价
	public long  m_lTodayOpenPrice;     //今日开盘价
	public long  m_lLableMaxPrice;      //坐标最高价
	public long  m_lLableMinPrice;      //坐标最低价
	public String []m_sLeftDataLable;   //左侧数据
	public String []m_sBottomDateLable; //底部坐标时间
	/**
	 * Relative lengths of the chart's time segments. DrawFrameColLines and DrawTimeLable divide
	 * the panel width in proportion to these values.
	 */
	public int[] m_nQuJianLen;  //分时图时间分割区间
	/**
	 * Group sizes in dealinfo. Entry 0 counts the floating box rows, entry 1 the legend above the
	 * price panel, and entry 2 the legend between price and volume. Columns after these three
	 * groups belong to the Zjlx legend.
	 */
	public int[] m_nRealTimeLen;  //现价最近一笔数据长度
	public boolean m_bIsShowJczb;       //是否显示集成指标
	/**
	 * Row 0 holds item names and row 1 their values. Both rows are indexed by the same column, and
	 * m_infocolor uses the same column index.
	 */
	public String[][] m_dealinfo;

	public int m_nUpPriceColor = Pub.getColor(this.getContext(), "tzt_trendbase_upcolor");
	public int m_nTechYPos;
	public int m_nSelIndex;
	public int m_nSelXPos;
	public int m_nIndicate;
	public int m_nMaxCount;
	public int m_nDownPriceColor = Pub.getColor(this.getContext(), "tzt_trendbase_downcolor");
	public int m_bLocalStockType;
	public int m_nPriceRrameColor = Pub.getColor(this.getContext(), "tzt_gjsctrendbase_frameboder_color");
	public int m_nPointSize;
	public int m_lMultiples;
	public int m_lZjlxMultiples;
	public String m_CurrStockCode = "";
	public boolean m_bIsJczb = false;
	public boolean m_bIsDpcw = false;
	/**
	 * Text colour per dealinfo column, indexed the same way as m_dealinfo.
	 */
	public int[] m_infocolor;
	public boolean m_bReqAllData = true;   //请求全部数据
	public int m_nPanKouIndex = -1;
	public int m_nVolumeUpPriceColor = Pub.getColor(this.getContext(), "tzt_trendbase_volume_color");
	public final int LeftDataLen = 8;
	public boolean m_bShowPanKou;
	public int m_nPanKouType;
	public GjscHqTopLayout m_vTopQuote;
	public Image m_imgIndicatebtn;
	public CRect[] m_rIndicatebtn;
	public CRect[] m_rCyclebtn;
	public CRect[] m_rIndicateItem;
	/**
	 * Takes the same colour as the volume colour field above.
	 */
	public int m_nYellowColor = m_nVolumeUpPriceColor;
	public int m_nPurpleColor = Pub.getColor(this.getContext(), "tzt_trendbase_purple_color");
	public int m_nBlueColor = Pub.getColor(this.getContext(), "tzt_trendbase_Blue_color");
	public int m_nGreenColor = Pub.getColor(this.getContext(), "tzt_trendbase_Green_color");
	public int m_nWhiteColor = Pub.getColor(this.getContext(), "tzt_trendbase_White_color");
	public GjscHqTechLayout pGjscHqTrendLayout;
	/**
	 * Timestamps of the two taps in a pad double-tap. A value of 0 means that tap has not been
	 * recorded.
	 */
	public long m_lFirstClickTime = 0;
	public long m_lSecondClickTime = 0;
	public int nPaintTimes = 0;
	public int nBtnWidth = record.Dip2Pix(42);
	public int nBtnHeight = record.Dip2Pix(13);
	/**
	 * Offsets added to every drawing coordinate, so the whole chart can be shifted without
	 * changing the rectangles.
	 */
	public int nDeltaY;
	public int nDeltaX;
	public int fontColor = Pub.fontColor;
	public boolean m_bGjscKLineStyle = Rc.cfg.QuanShangID == 1300;
	public int nTechCycleWidth = 0;//指标周期区域宽度
	
	/**
	 * Eleven slots: 0-4 for the price axis, 5-7 for volume, 8-10 for Zjlx. Every drawing method
	 * indexes into this array, so its length must stay at least 11.
	 */
	public void initLeftDataLable(){
		m_sLeftDataLable = new String[]{"0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00"};
	}
	
	/**
	 * Runs on pads only. The first down records a time. The second down records another time and
	 * fires the view's double-click when the gap is under 500 ms and no scroll is in progress. For
	 * example, downs at 1000 and 1300 give 300 and fire. Downs at 1000 and 1700 give 700, so the
	 * 1700 tap becomes the new first tap.
	 */
	public void doubleTouchDown(){
		if(!Rc.cfg.IsPhone){
			if(m_lFirstClickTime == 0){//第一次点击
				m_lFirstClickTime = System.currentTimeMillis();
			}else{//第二次点击
				// While a second tap is recorded, further downs are ignored until doubleTouchUp
				// clears both times.
				if(m_lSecondClickTime == 0){
					m_lSecondClickTime = System.currentTimeMillis();
					//触发事件
					if(m_lSecondClickTime-m_lFirstClickTime<500)
					{
						//滑动状态下不处理
						if(!m_bMotion)
						{
							((PadViewGroup)m_pView).setTrendDoubleClick();
						}
					}else{
						// A tap that is too slow starts a new sequence instead of being discarded,
						// so the next tap can still complete a double-tap.
						m_lFirstClickTime = System.currentTimeMillis();
						m_lSecondClickTime = 0;
					}
				}
			} 
		}
	}
	
	public void doubleTouchUp(){
		if(!Rc.cfg.IsPhone){
			// Clearing happens only after a second tap was recorded, so lifting after the first
			// tap keeps its timestamp for the pairing.
			if(m_lSecondClickTime != 0){//第二次抬起，清空所有时间标记
				m_lFirstClickTime = 0;
				m_lSecondClickTime = 0;
			}
		}
	}
	
	public void doubleTouchResize(){
		if(!Rc.cfg.IsPhone){
			// With the rectangles null, the frame drawers call CalculatRect on the next paint with
			// the current body size.
			m_rZjlx = null;
			m_rPrice = null;
			m_rVolume = null;
			initData();
			setScrollRect();
			repaint();
		}
	}
	@Override
	public void doDealAfterGetData(Req req){
		super.doDealAfterGetData(req);
		
		// On phones using the new quote style, the top quote bar is refreshed except for page
		// types 1606 and 1627. Any exception from that refresh is ignored.
		if(Rc.cfg.IsPhone){
			if(record.m_bShowNewHq){
				try {
					if(pageData.m_nPageType != 1606 && pageData.m_nPageType != 1627)
						//刷新顶部报价信息
						pGjscHqTrendLayout.m_vTopQuote.dealAfterGetData(new Req(0, 0, null));
				} catch (Exception e) {}
			}
		}else{
			//非后台请求时更新加载按钮
			if(!m_pReq.IsBg){
				((PadViewGroup)m_pView).setTrendToLoadButton();	
			}
		}
		
		// Repaints after every response, on both phones and pads.
		repaint();
	}

	/**
	 * @category 设置有效滚动区域
	 */
	@Override
	public void setScrollRect()
	{
		//滚动区域
		m_pHoleScrollRect = m_pBodyRect;
		m_pCanScrollRect = m_pBodyRect;

		RefreshLayout();
	}
	/**
	 * @category 划分矩形区域
	 */
	public void CalculatRect()
	{
		// Left margin is the widest axis label, so labels drawn right-aligned at the panel's left
		// edge fit beside the panels.
		int left = getLeftWidth();
		setTrendStringStyle();
		int fheight = getFontHeight();                              //文字高
		int topHeight =  fheight * 2;   					//上边留两行文字高

		// Three two-line margins are reserved: above price, between price and volume, and below
		// volume for the time labels. The rest is cut into thirds. For example, body height 600
		// and font 20 give topHeight 40, leaveHeight 480 and everyHeight 160. Price then spans
		// 40-360 and volume spans 400-570.
		int leaveHeight = GetBodyHeight() - topHeight * 3;
		int everyHeight = leaveHeight / 3;
		int allHeight = topHeight ;
		int right = GetBodyWidth() - 1;
		m_rPrice = null;
		m_rPrice = new CRect(left,allHeight,right ,allHeight + 2 * everyHeight);
		m_rCycle = new CRect();
		m_rCycle.left = right + record.Dip2Pix(5);
		m_rCycle.top  = allHeight;
		m_rCycle.right = m_rCycle.left + nTechCycleWidth - record.Dip2Pix(5);
		// Skips the price panel and the middle margin, so the volume panel starts one margin below
		// the price bottom.
		allHeight += 2 * everyHeight + topHeight;
		m_rVolume = null;
		m_rVolume = new CRect(left,allHeight, right , allHeight + everyHeight + getFontHeight()/2);

		m_rCycle.bottom = m_rVolume.bottom;
		// m_rZjlx is the same object as m_rVolume, so a change to either rectangle changes both.
		m_rZjlx = m_rVolume; //设主力动向为成交量同尺寸

	}
	/**
	 * @category 画量或价格时，决定y上每格加量显示 默认为百
	 */
	public int CalculatVerPlus(int height,long max)
	{
		// Picks a tick step from the value per pixel, max/height. For example, max 5,000,000 and
		// height 200 give 25,000, which is above 10000, so the result is 5. Ratios of 100 or less
		// keep 2. A height of 0 throws an ArithmeticException.
		int tmpAdd =2;
		int tmpA = (int)(max / height);
		if (tmpA > 100000)
		{
			tmpAdd = 6;
		}
		else if (tmpA > 10000)
		{
			tmpAdd = 5;
		}
		else if (tmpA > 1000)
		{
			tmpAdd = 4;
		}
		else if (tmpA > 100)
		{
			tmpAdd = 3;
		}
		return tmpAdd;
	}
	public void DrawShowLine(Graphics g ,CRect rPrice,CRect rVolume,String[][] dealinfo,boolean bFront){
		if(dealinfo == null || dealinfo.length <= 0)return;
		String[][] tmpdealinfo = dealinfo;
		float nMaxWid1 = 0, nMaxWid2 = 0,tmpInt = 0;
		// Each floating box row gets an equal share of the price height. A zero first group size
		// throws a divide by zero.
		int nLineHeight = rPrice.Height() / m_nRealTimeLen[0],i;      
		
		for(i = 0;i < m_nRealTimeLen[0];i++){
			tmpInt = getStringWidth(tmpdealinfo[0][i]);	// 更新坐标宽度
			if(nMaxWid1 < tmpInt){
				nMaxWid1 = tmpInt;
			}
			tmpInt = getStringWidth(tmpdealinfo[1][i]);	// 更新坐标宽度
			if(nMaxWid2 < tmpInt){
				nMaxWid2 = tmpInt;
			}
		}
		int padd = record.Dip2Pix(5);
		// Box width is the widest name plus the widest value, 15 pixels of gap and a padding on
		// each side.
		int nBoderWidth = (int) (nMaxWid1 + nMaxWid2 + 15 + padd*2);
		int nBoderHeight = rPrice.Height() + 1;
		
		// With bFront the box sits against the right edge of the price panel, otherwise at x 0.
		int x = bFront ? rPrice.right - nBoderWidth - 1 : 0; //小边框最左
		
		//绘制选中线
		setTrendImageStyle();
		g.setColor(fontColor);
		// The crosshair is drawn only once the selected x reaches the price panel.
		if(m_nSelXPos + nDeltaX >= rPrice.left){
			int nFontHeight = getFontHeight();
			g.SetLineWidth(2);
			g.drawLine(m_nSelXPos + nDeltaX ,rPrice.top + nDeltaY, m_nSelXPos + nDeltaX ,rPrice.bottom + nDeltaY);
			// Non out-fund stock types also get the line through the volume panel (and the Zjlx
			// panel on phones), a horizontal price line and a price tag in the left margin.
			if(!record.IsOutFundStockType(m_bLocalStockType)){
				if(rVolume != null){
					g.drawLine(m_nSelXPos + nDeltaX ,rVolume.top + + nDeltaY,m_nSelXPos + nDeltaX ,rVolume.bottom + nDeltaY);
				}
				if(Rc.cfg.IsPhone && m_rZjlx != null){
					g.drawLine(m_nSelXPos + nDeltaX ,m_rZjlx.top + + nDeltaY,m_nSelXPos + nDeltaX ,m_rZjlx.bottom + nDeltaY);
				}
				g.SetLineWidth(0);
				if(m_nTechYPos >= 0){
					// The tag is centred on m_nTechYPos but pinned to the panel's top or bottom
					// edge near the ends, so it never leaves the price panel.
					int yPos = m_nTechYPos - nFontHeight / 2 + 3;
					if(m_nTechYPos < m_rPrice.top + nFontHeight/2){
						yPos = m_rPrice.top +3;
					}else if(m_nTechYPos > m_rPrice.bottom - nFontHeight/2 - 3){
						yPos = m_rPrice.bottom - nFontHeight;
					}
					// Linear interpolation: the panel top maps to m_lLableMaxPrice and the bottom
					// to m_lLableMinPrice. For example, max 1200, min 1000, top 40, height 320 and
					// y 120 give a fraction of 0.25 and a price of 1150, which is then scaled by
					// m_lMultiples and m_nPoints.
					String price = Pub.LongToString((long) (m_lLableMaxPrice - (m_lLableMaxPrice - m_lLableMinPrice) * (1.0f*(m_nTechYPos - m_rPrice.top)/m_rPrice.Height())),m_lMultiples,m_nPoints);
					g.FillRect(0, (yPos - 3),m_rPrice.left,(yPos + nFontHeight),Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_showline_nowtimeborder_color"));
					
					g.setColor(fontColor);
					g.drawRect(0, (yPos - 3), m_rPrice.left, (nFontHeight + 3));
					g.SetLineWidth(2);
					g.drawLine(m_rPrice.left,m_nTechYPos,m_rPrice.right,m_nTechYPos);
					g.SetLineWidth(0);
					
					setTrendStringStyle();
					g.setColor(Pub.BgColor);
					g.drawString(price, m_rPrice.left-1 , yPos + nFontHeight - 3, Align.RIGHT);
				}
			}
			//绘制底部时间框
			String time = tmpdealinfo[1][0];
			if(!Pub.IsStringEmpty(time)){
				int nAppendWidth = 6;
				int strWidth = (int)getStringWidth(time) + nAppendWidth;
				int xPos = m_nSelXPos + nDeltaX - strWidth/2;
				// Centres the time box on the crosshair, but keeps it inside the horizontal span
				// of the price panel.
				if(m_nSelXPos < m_rPrice.left + strWidth/2){
					xPos = m_rPrice.left +3;
				}else if(m_nSelXPos > m_rPrice.right -strWidth/2 - 3){
					xPos = m_rPrice.right - strWidth;
				}
				int yPos = 0;
				g.FillRect(xPos,(rVolume.bottom + yPos + 3),xPos+strWidth,(rVolume.bottom + yPos + nAppendWidth + nFontHeight + record.get1Pix()),Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_showline_nowtimeborder_color"));
				g.setColor(fontColor);
				g.drawRect(xPos, rVolume.bottom + yPos + 3, strWidth, nFontHeight + nAppendWidth);
				setTrendStringStyle();
				g.setColor(Pub.BgColor);
				g.drawString(time, xPos + 3, rVolume.bottom + yPos + nFontHeight + 3, Align.LEFT);
			}
		}
		
		//绘制浮动框
		if(!record.IsOutFundStockType(m_bLocalStockType)){
			int y = rPrice.top;
			// Box height is the price panel height plus one, so the box covers the whole panel
			// vertically.
			fillAlphaRoundRect(g, new CRect(nDeltaX+x,nDeltaY+y,nDeltaX+x+nBoderWidth,nDeltaY+y+nBoderHeight), Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_bgcolor"), Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
			setTrendStringStyle();
			// The first baseline is one row below the top, raised by half a padding.
			y +=  nLineHeight - padd/2;
			for(i = 0; i < m_nRealTimeLen[0];i++){
				g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_normal_fontcolor"));
				if(tmpdealinfo[0][i] != null){
					g.drawString(tmpdealinfo[0][i],nDeltaX+x + padd,nDeltaY+y,Align.LEFT);
				}
				g.setColor(m_infocolor[i]);
				if(tmpdealinfo[1][i] != null){
					g.drawString(tmpdealinfo[1][i],nDeltaX+x+nBoderWidth - padd,nDeltaY+y,Align.RIGHT);
				}
				y += nLineHeight;
			}
		}
	}

	@Override
	public void fillAlphaRoundRect(Graphics g,CRect rect , int bgColor,int boderColor){
		setTrendImageStyle();
		g.setColor(bgColor);
		g.FillAlphaRect(rect.left, rect.top, rect.right, rect.bottom, 224);
		g.setColor(boderColor);
		//画边框
		g.drawRect(rect.left ,rect.top,rect.Width(),rect.Height());
	}

	/**
	 * @category 画主力资金十字线
	 * @param g
	 * @param rZjlx
	 */
	public void DrawZjlxShowLine(Graphics g,CRect rZjlx)
	{
		// Draws only the vertical crosshair line through the given Zjlx rectangle.
		setTrendImageStyle();
		g.setColor(fontColor);
		//画十字线
		g.drawLine(m_nSelXPos + nDeltaX ,rZjlx.top + nDeltaY,m_nSelXPos + nDeltaX ,rZjlx.bottom + nDeltaY);
	}
	public void DrawRechCircle(Graphics g,CRect rPrice,String TechCircle){

	}
	public void DrawRealTime(Graphics g, CRect rPrice,String[][] dealinfo,String TechCircle){
		if (dealinfo == null || dealinfo.length <=0 )return;
		int nBorderPadding = record.Dip2Pix(3);
		String[][] tmpdealinfo = dealinfo;
		int nLineHeight = getFontHeight();

		// Centres the legend text vertically in the margin above the price panel.
		int x = 3,y = m_rPrice.top - (m_rPrice.top - nLineHeight)/2;
		
		try {
			x = m_rPrice.left;
		} catch (Exception e) {
			g.setColor(Pub.UpPriceColor);
			g.drawString(TechCircle,nDeltaX+x,nDeltaY+y,Align.LEFT);
			x += getStringWidth(TechCircle) + nBorderPadding;
		}

		int[] tmpRealTimeLen = m_nRealTimeLen;
		// The price legend uses the second group of columns, those after the floating box columns.
		for(int i = tmpRealTimeLen[0]; i < tmpRealTimeLen[0] + tmpRealTimeLen[1]; i++){
			// Shows an entry when its name is non-empty. For out-fund types, any non-null name is
			// shown. A non-empty value is appended after "=", and x then moves on by the text
			// width plus 3dp.
			if(tmpdealinfo[0][i] != null && (record.IsOutFundStockType(m_bLocalStockType) || !tmpdealinfo[0][i].equals(""))){
				String tmpString = tmpdealinfo[0][i];

				if(tmpdealinfo[1][i] != null && !tmpdealinfo[1][i].equals("") ){
					tmpString += "=" +  tmpdealinfo[1][i];
				}
				g.setColor(m_infocolor[i]);
				g.drawString(tmpString, nDeltaX+x, nDeltaY+y,Align.LEFT);
				x += getStringWidth(tmpString) + nBorderPadding;
			}
		}
		// The volume legend row is skipped for out-fund types and for page types 1604, 1605 and
		// 1606.
		if(!record.IsOutFundStockType(m_bLocalStockType) && pageData.m_nPageType != 1604 && pageData.m_nPageType != 1605 && pageData.m_nPageType != 1606){
			x = m_rPrice.left;
			// Centres the text in the gap between the price and volume panels. For example, volume
			// top 400, price bottom 360 and line height 20 give y 390.
			y = m_rVolume.top - (m_rVolume.top - m_rPrice.bottom  - nLineHeight)/2;
			for(int i = tmpRealTimeLen[0]+tmpRealTimeLen[1];
			i < tmpRealTimeLen[0]+tmpRealTimeLen[1]+tmpRealTimeLen[2]; i++)
			{
				// Names in this group must be non-null, because equals is called on them directly.
				if(!tmpdealinfo[0][i].equals(""))
				{
					String tmpString = tmpdealinfo[0][i];
					// Only the first entry of the row moves x: past the indicator button image, or
					// to one font height from the panel's left edge when the UI-interface flag is
					// set.
					if(TechCircle.length()>0&&i==tmpRealTimeLen[0]+tmpRealTimeLen[1]){
						try {
							if(!Rc.cfg.m_bUIInterface){
								x += m_imgIndicatebtn.getWidth() + nBorderPadding;	
							}else{
								x = m_rPrice.left + getFontHeight();
							}
						} catch (Exception e) {}
					}
					if(tmpdealinfo[1][i] != null && !tmpdealinfo[1][i].equals("") ){
						tmpString += "=" + tmpdealinfo[1][i];
					}
					g.setColor(m_infocolor[i]);
					g.drawString(tmpString, nDeltaX+x, nDeltaY+y,Align.LEFT);
					x += getStringWidth(tmpString) + nBorderPadding;
				}
			}
		}
	}
	public void DrawZjlxRealTime(Graphics g,CRect rVolume,String[][] dealinfo)
	{
		if (dealinfo == null || dealinfo.length <=0 )
			return;
		int[] tmpRealTimeLen = m_nRealTimeLen;
		int x = m_rZjlx.left,nLineHeight = getFontHeight();
		// Centres the Zjlx legend between the volume bottom and the Zjlx top. Page type 1255
		// instead centres it between y 0 and the Zjlx top.
		int y = m_rZjlx.top - (m_rZjlx.top - m_rVolume.bottom  - nLineHeight)/2;
		if(pageData.m_nPageType == 1255){
			y = m_rZjlx.top - (m_rZjlx.top - nLineHeight)/2;
		}
		// Takes every column after the three earlier groups up to the end of the row, joining name
		// and value with ":".
		for(int i = tmpRealTimeLen[0]+tmpRealTimeLen[1]+tmpRealTimeLen[2]; i < dealinfo[0].length; i++){
			if(!dealinfo[0][i].equals("")){
				String tmpString = dealinfo[0][i];
				if(dealinfo[1][i] != null && !dealinfo[1][i].equals("") ){
					tmpString += ":" + dealinfo[1][i];
				}
				g.setColor(m_infocolor[i]);
				g.drawString(tmpString, nDeltaX+x, nDeltaY+y,Align.LEFT);
				x += getStringWidth(tmpString) + 3;
			}
		}
	}

	/**
	 * @category 画边框分隔线
	 * @param g
	 * @param x
	 * @param y
	 * @param nDefLen 图默认画长
	 */
	public void DrawFrameColLines(Graphics g,int x,int y,int nDefLen,CRect rect)
	{
		// With a null m_nQuJianLen no lines are drawn.
		int[] len = null;
		if(m_nQuJianLen != null){
			if (m_nQuJianLen.length <= 2)
			{
				// Two segments: each is cut in half, giving lines at the segment midpoints and at
				// their shared boundary. For example, lengths 150 and 90 with width 480 give unit1
				// 150 and unit2 90, so lines fall at 150, 300 and 390.
				if(m_nQuJianLen.length == 2){
					int unit1 = m_nQuJianLen[0] * nDefLen * 2/(m_nQuJianLen[0] +m_nQuJianLen[1]) / 4;
					int unit2 = m_nQuJianLen[1] * nDefLen * 2/(m_nQuJianLen[0] +m_nQuJianLen[1]) / 4; 
					len = new int[]{unit1,unit1*2,unit1*2 + unit2,unit1*2 + unit2*2};
				}else{
					// With zero or one segment, the width is divided into equal quarters.
					len = new int[]{nDefLen / 4,nDefLen * 2/ 4,nDefLen*3 / 4,nDefLen};
				}
				g.drawLine(len[0]+x,y,len[0]+x,rect.bottom + nDeltaY + 1);
				g.drawLine(len[1]+x,y,len[1]+x,rect.bottom + nDeltaY + 1);
				g.drawLine(len[2]+x,y,len[2]+x,rect.bottom + nDeltaY + 1);
			}
			else
			{
				// With more than two segments, a line is drawn at each cumulative boundary,
				// including the last one at the right edge.
				int max = 0;
				for (int value:m_nQuJianLen)
					max += value;
				for(int i = 0; i < m_nQuJianLen.length; i++){
					x += m_nQuJianLen[i] * nDefLen / max;
					g.drawLine(x,y,x,rect.bottom + nDeltaY + 1);
				}
			}
		}
	}
	/**
	 * @category 价格边框
	 * @param g
	 */
	public void DrawPriceFrame(Graphics g,boolean bTrend){
		// Draws the outer border and three horizontal lines at quarter heights of the price panel.
		if(m_rPrice == null){
			CalculatRect();
		}
		int everyHeight = m_rPrice.Height() / 4;
		int nLen = m_rPrice.Width();
		int y = m_rPrice.top + nDeltaY;
		int x = m_rPrice.left + nDeltaX;
		g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		g.drawRect(x, y,nLen+1 ,m_rPrice.Height()+2);
		g.drawLine(x,y + everyHeight * 2+1,x + nLen,y + everyHeight * 2+1);

		g.drawLine(x,y + everyHeight+1 ,x + nLen,y + everyHeight+1);
		g.drawLine(x,y + everyHeight * 3 +1,x + nLen,y + everyHeight * 3+1);
		if(bTrend){
			DrawFrameColLines(g, x, y, nLen,m_rPrice);	
		}

		//画 % 信息
		if(pageData.m_nPageType == 1003 || pageData.m_nPageType == 1603 || pageData.m_nPageType == 1587){
			setTrendStringStyle();
			String ma = "-.-%";
			String mi = "-.-%";
			double max = 0.0f;
			try {
				// A label that fails to parse leaves max at 0. A non-positive or unparsable open
				// keeps the "-.-%" tags.
				max = Double.parseDouble(m_sLeftDataLable[0]);
			} catch (Exception e) {}
			try {
				double open = Double.parseDouble(m_sLeftDataLable[2]);
				if(open > 0){
					ma = Pub.GetFormatString((long)((max - open) *100000/open), 3,2) + "%";
					mi = "-" + ma;
				}
			} catch (Exception e) {}
			x = m_rPrice.right - g.stringWidth(ma);
			g.setColor(Pub.UpPriceColor);
			g.drawString(ma, x, m_rPrice.top);
			x = m_rPrice.right - g.stringWidth(mi);
			g.setColor(Pub.DownPriceColor);
			g.drawString(mi, x, m_rPrice.bottom - getTrendStringLineHeight());
		}
	}
	/**
	 * @category 量边框
	 * @param g
	 */
	public void DrawVolumeFrame(Graphics g,boolean bTrend)
	{
		if(m_rVolume == null){
			CalculatRect();
		}
		// Only one horizontal divider is drawn, at half the volume height.
		int everyHeight = m_rVolume.Height() / 2;
		int nLen = m_rVolume.Width();
		int y = m_rVolume.top + nDeltaY;
		int x = m_rVolume.left + nDeltaX;
		g.setColor(Pub.TrendFrameBoderColor);
		g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		g.drawRect(x, y,nLen+1,m_rVolume.Height()+2);

		setTrendImageStyle();
		g.drawLine(x,y + everyHeight+1,x + nLen,y + everyHeight+1);
		if(bTrend){
			DrawFrameColLines(g, x, y, nLen,m_rVolume);
		}
		// On pads an extra box is drawn from the volume bottom down to the body bottom.
		if (!Rc.cfg.IsPhone)
		{
			x = m_rVolume.left + nDeltaX;
			y = m_rVolume.bottom + nDeltaY;
			g.drawRect(x, y,nLen+1,m_pBodyRect.bottom - m_rVolume.bottom);
		}
	}
	/**
	 * @category 主力资金边框
	 * @param g
	 */
	public void DrawZjlxFrame(Graphics g,boolean bTrend)
	{
		if(m_rZjlx == null){
			CalculatRect();
		}
		int everyHeight = m_rZjlx.Height() / 2;
		int nLen = m_rZjlx.Width();
		int y = m_rZjlx.top + nDeltaY;
		int x = m_rZjlx.left + nDeltaX;
		g.setColor(Pub.TrendFrameBoderColor);
		g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		g.drawRect(x, y,nLen+1,m_rZjlx.Height()+2);
		setTrendImageStyle();
		g.setColor(Pub.UpPriceColor);
		// The Zjlx mid line, the zero line of a flow chart, is drawn in the up-price colour.
		g.drawLine(x,y + everyHeight+1,x + nLen,y + everyHeight+1);
		if(bTrend){
			DrawFrameColLines(g, x, y, nLen,m_rZjlx);
		}

		// Unlike the volume frame, the box under the Zjlx panel is drawn on phones too.
		x = m_rZjlx.left + nDeltaX;
		y = m_rZjlx.bottom + nDeltaY;
		g.drawRect(x, y,nLen+1,m_pBodyRect.bottom - m_rZjlx.bottom);
	}
	/**
	 * @category 画价格坐标显示
	 * @param g
	 */
	public void DrawPriceLable(Graphics g,CRect rPrice,Align align){
		int y = 0;
		int fheight = getFontHeight();   //字体高度
		int everyHeight = rPrice.Height() / 4;
		// The quarter labels (1 and 3) appear only when the panel is taller than eight font
		// heights. For example, height 320 and font 20 compare 160 with 320, so all five labels
		// are shown.
		boolean b = fheight * 2 * 4 < rPrice.Height() ? true:false;
		for(int i = 0; i < 5;i++){
			if(i == 0){
				y = rPrice.top + fheight - 1;
				g.setColor(Pub.UpPriceColor);
			}else if(i == 1){
				y = rPrice.top +everyHeight - fheight / 2 + fheight;
				g.setColor(Pub.UpPriceColor);
				if(!b)continue;
			}else if(i == 2){
				y = (rPrice.top + rPrice.top + rPrice.Height()) / 2 - fheight / 2 + fheight - 2;
				g.setColor(record.IsOutFundStockType(m_bLocalStockType) ?
						Pub.UpPriceColor : Pub.fontColor);
			}else if(i == 3){
				y = rPrice.top + everyHeight * 3 - fheight / 2 + fheight;
				g.setColor(record.IsOutFundStockType(m_bLocalStockType) ?
						Pub.UpPriceColor :Pub.DownPriceColor);
				if(!b)continue;
			}else if(i == 4){
				y = rPrice.top + rPrice.Height() - fheight  + fheight - 1;
				g.setColor(record.IsOutFundStockType(m_bLocalStockType) ?
						Pub.UpPriceColor : Pub.DownPriceColor);
			}
			// Every drawn label ends in the left-label colour. The optional trailing space for
			// configuration 2900 matches the width that getLeftWidth measured.
			if (m_sLeftDataLable[i] != null)
			{
				g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_leftlable_fontcolor"));
				g.drawString(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID == 2900 ? " " : ""), rPrice.left + nDeltaX, nDeltaY+y, align);
			}
		}
	}

	/**
	 * @category 画量坐标显示
	 * @param g
	 */
	public void DrawVolumeLable(Graphics g,CRect rVolume,Align align){
		int y;
		int fheight = getFontHeight();   //字体高度
		int everyHeight = rVolume.Height() / 2;
		boolean b = fheight * 2 * 2 < rVolume.Height() ? true:false;
		// Only the top label (5) and bottom label (7) are drawn, right-aligned to the volume left
		// edge. The middle slot 6 is always skipped.
		for(int i = 5; i < 8;i++){
			if(i == 5){
				y = rVolume.top + fheight;
				g.setColor(Pub.UpPriceColor);
			}else if(i == 6){
				y = rVolume.top +everyHeight - fheight / 2 + fheight;
				g.setColor(Pub.UpPriceColor);
				//中间坐标不显示
				continue;
			}else{
				y = rVolume.top + rVolume.Height() - fheight + fheight;
				g.setColor(Pub.UpPriceColor);
			}
			g.setColor(m_nPriceRrameColor);
			if(m_sLeftDataLable[i]!=null){
				g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_leftlable_fontcolor"));
				g.drawString(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID == 2900 ? " " : ""),rVolume.left + nDeltaX,nDeltaY+y, Align.RIGHT);
			}
		}
	}
	/**
	 * @category 画主力资金坐标显示
	 * @param g
	 */
	public void DrawZjlxLable(Graphics g,CRect rZjlx,Align align)
	{
		int y;
		int fheight = getFontHeight();   //字体高度
		int everyHeight = rZjlx.Height() / 2;
		boolean b = fheight * 2 * 2 < rZjlx.Height() ? true:false;
		// Slot 9, the middle, needs a panel taller than four font heights.
		for(int i = 8; i < 11;i++){
			if(m_sLeftDataLable[i] != null){
				if(i == 8){
					y = rZjlx.top + fheight;
				}else if(i == 9){
					y = rZjlx.top +everyHeight - fheight / 2 + fheight;
					if(!b)continue;
				}else{
					y = rZjlx.top + rZjlx.Height() - fheight + fheight;
				}
				g.setColor(m_sLeftDataLable[i].startsWith("-") ? Pub.DownPriceColor:Pub.UpPriceColor);
				if(m_sLeftDataLable[i]!=null){
					g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_leftlable_fontcolor"));
					// A label wider than the top price label would not fit the left margin, so it
					// is drawn from x 1 with the given alignment instead of right-aligned at the
					// panel edge.
					if(getStringWidth(m_sLeftDataLable[i]) > getStringWidth(m_sLeftDataLable[0])){
						g.drawString(m_sLeftDataLable[i],1,nDeltaY+y, align);
					}else{
						g.drawString(m_sLeftDataLable[i],rZjlx.left + nDeltaX,nDeltaY+y, Align.RIGHT);
					}
				}
			}
		}
	}
	/**
	 * @category 时间提示显示
	 * @param g
	 * @param rRect
	 */
	public void DrawTimeLable(Graphics g,CRect rRect, int xStart){
		// Each segment i owns a start label at 2i and an end label at 2i+1, so m_sBottomDateLable
		// needs at least twice as many slots as there are segments.
		if(m_nQuJianLen == null)
			return;
		if(pageData.m_nPageType == 1627){
			g.setColor(Pub.getColor(getContext(), "tzt_gjsctrendbase_splitscreentimelable_color"));
		}else{
			g .setColor(fontColor);
		}
		g.setColor(m_nPriceRrameColor);
		int fheight = getFontHeight();
		int y = rRect.bottom + fheight + 2,max = 0;
		int x = xStart;
		for(int value : m_nQuJianLen){
			max += value;
		}
		boolean bDrawStart = true,bDrawEnd = true;

		// First pass: if any later start label, or the last start plus end label, is wider than
		// its segment share (width*len/sum), all inner start labels are dropped. Any non-last
		// start plus end too wide drops the inner end labels.
		for(int i = 0; i < m_nQuJianLen.length; i++){
			if(m_sBottomDateLable[2 * i] != null &&
					( (i > 0 && getStringWidth(m_sBottomDateLable[2 * i]) > rRect.Width() * m_nQuJianLen[i] / max)
							|| (i == m_nQuJianLen.length - 1 && 
									getStringWidth(m_sBottomDateLable[2 * i] + m_sBottomDateLable[2 * i+1]) > rRect.Width() * m_nQuJianLen[i] / max))){
				bDrawStart = false;
			}
			x += rRect.Width() * m_nQuJianLen[i] / max;
			if(m_sBottomDateLable[2 * i + 1] != null &&  i < m_nQuJianLen.length - 1 &&
					getStringWidth(m_sBottomDateLable[2 * i] + m_sBottomDateLable[2 * i + 1]) > rRect.Width() * m_nQuJianLen[i] / max){
				bDrawEnd = false;
			}
		}

		// When start labels are dropped, inner end labels are dropped as well.
		if(!bDrawStart){
			bDrawEnd = false;
		}

		x = xStart;

		// Second pass: the first start label and the last end label are always drawn when
		// non-null. The rest depend on the flags from the first pass.
		for(int i = 0; i < m_nQuJianLen.length; i++){
			if(m_sBottomDateLable[2 * i] != null && (bDrawStart || i == 0) ){
				g.drawString(m_sBottomDateLable[2 * i],x + 1 + nDeltaX,nDeltaY+y, Align.LEFT);
			}
			x += rRect.Width() * m_nQuJianLen[i] / max;
			if(m_sBottomDateLable[2 * i + 1] != null && (bDrawEnd || i == m_nQuJianLen.length - 1)){
				g.drawString(m_sBottomDateLable[2 * i + 1],x - 1 + nDeltaX,nDeltaY+y, Align.RIGHT);
			}
		}
	}

	/**
	 * Rewrites the unit character according to m_lZjlxMultiples. With '万' present, 10000 replaces
	 * it with '亿' ("12.3万" becomes "12.3亿"), and 100000000 inserts '亿' after it. Otherwise a '亿'
	 * gets '万' or another '亿' inserted before it. Other multiples leave the text unchanged, and a
	 * null argument throws.
	 */
	public  String formatZjlxStr(String t)
	{
		StringBuffer t1 = new StringBuffer();
		int index = t.indexOf('万');
		t1.append(t);

		if(index > -1){
			if(m_lZjlxMultiples == 10000){
				t1.setCharAt(index, '亿');
			}else if(m_lZjlxMultiples == 100000000){
				t1.insert(index + 1, '亿');
			}

		}else{
			index = t.indexOf('亿');
			if(index > -1){
				if(m_lZjlxMultiples == 10000){
					t1.insert(index, '万');
				}else if(m_lZjlxMultiples == 100000000){
					t1.insert(index, '亿');
				}
			}
		}
		return t1.toString();
	}
	public  int getLeftWidth(){		
		setTrendStringStyle();
		int w = 0;
		// Bodies at least 640 wide reserve room for a unit suffix in the minimum width.
		if(GetBodyWidth() >= 640){//高分辨率手机
			w = (int)getStringWidth("88.88万");
		}else{
			w = (int)getStringWidth("88.88");
		}
		// Measures the first five labels, or eight for out-fund types, and keeps the widest,
		// including the optional trailing space. Three pixels are added when the UI-interface flag
		// is set.
		int nCount = Math.min(record.IsOutFundStockType(m_bLocalStockType) ? 8:5,m_sLeftDataLable.length);
		for (int i = 0; i < nCount; i++) {
			if (!Pub.IsStringEmpty(m_sLeftDataLable[i])) {
				int tw = (int) getStringWidth(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID == 2900 ? " " : ""));
				if (w < tw)
					w = tw;
			}
		}
		return 	w + (Rc.cfg.m_bUIInterface ? 3 : 0);
	}

	@Override
	public void setTitle() {
		// On pads the title is left untouched.
		if(Rc.cfg.IsPhone){
			setSelfTitle();
		}
	}

	public void setSelfTitle(){
		// Only page types that allow landscape delegate the title to the view group's common view.
		// Any failure of that call is ignored.
		if(Rc.ActionWithLandScape(pageData.m_nPageType)){
			ViewGroupBase vb =  record.getViewGroup(m_pView);
			try {
				((CanvasInterface) vb.m_vCommView).setTitle();
			} catch (Exception e) {}
		}
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req)
	{
		// The pending send is wound up with sendData before any of the early returns below.
		if(m_bHaveSending)
			sendData(false, true, 100);
		// A model of -1, an empty message or a background request ends silently. Otherwise a
		// negative error number opens a dialog of type 3, and any other error goes through
		// showErrorMessage.
		if(nModel == -1)return;
		if(Pub.IsStringEmpty(msg))
		{
			return;
		}
		if(req.IsBg)return;
		if(req.errorNo < 0)
		{
			startDialog(pageData.m_nPageType, "", msg, 3);
		}
		else
		{
			showErrorMessage(msg, nModel);
		}
	}

	@Override
	public void clearBody(boolean bCommBg)
	{
		if(Rc.cfg.IsPhone){
			if(Rc.cfg.IsWhiteBackground(pageData.m_nPageType)){
				m_pGraphics.setColor(Pub.BgColor);
			}else if(pageData.m_nPageType == 1627){
				m_pGraphics.setColor(Pub.getColor(getContext(), "tzt_gjsctrendbase_splitscreen_bgcolor"));
			}else{
				m_pGraphics.setColor(Pub.BgColor);
			}
			// The fill runs a full body width and height past the body's right and bottom edges,
			// so areas outside the body are covered too.
			m_pGraphics.fillRect(0, 0, m_pBodyRect.right + m_pBodyRect.Width(), m_pBodyRect.bottom + m_pBodyRect.Height());
		}else{
			// On pads the fill starts at the current scroll offset and extends well beyond the
			// scroll area, using -16777216, which is opaque black in ARGB.
			int y = 0;

			if (m_pView instanceof MyScrollView) {
				MyScrollView sv = (MyScrollView) m_pView;
				y = sv.getScrollY();
			}
			m_pGraphics.setColor(-16777216);//黑色
			m_pGraphics.fillRect(m_pBodyRect.left - m_pBodyRect.Width(), y, m_pHoleScrollRect.right + m_pBodyRect.Width() * 5, m_pBodyRect.Height() * 5 + y);
		}
	}
}
