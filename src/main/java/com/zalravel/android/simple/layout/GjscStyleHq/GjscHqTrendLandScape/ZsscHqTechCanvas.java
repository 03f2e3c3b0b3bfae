/*
 * Draws a landscape candlestick chart with a price area on top and an indicator area below, and
 * feeds the selected bar's trade data to a popup held by pGjscHqTrendLayout. CalculatRect must run
 * first: it builds m_rPrice, m_rVolume, m_rCycle and m_rZjlx, which every drawing method reads.
 * CreateDataImage is the drawing entry point: it sets the indicator axis labels, draws the frames
 * and the header button label through DrawRechCircle, then draws candles, indicator lines, labels,
 * the DrawRealTime header and the DrawShowLine crosshair. DrawRechCircle sets nBtnWidth,
 * nBtnHeight and m_rIndicatebtn, and DrawRealTime later reads them. Fund stock types take a
 * separate branch that draws net-value lines instead of candles.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;

public class ZsscHqTechCanvas extends GjscHqTechCanvas
{
	//************************************************************************************
	//*                          构造函数，初始化相关变量
	//************************************************************************************
	public ZsscHqTechCanvas(Activity activity,
			                View v,
					        int nPageType,
					        CRect pBodyRect,
					        GjscHqTechLayout layout,
					        GjscHqTopLayout vTopQuote, 
					        StockStruct pStockStruct){
		super(activity,v,nPageType,pBodyRect,layout,vTopQuote,pStockStruct);
		
		// A zero cycle width collapses m_rCycle in CalculatRect: left is nRight plus 5dp and right
		// is that left plus 0 minus 5dp, so the cycle area is empty, matching DrawTechCycle
		// drawing nothing.
		nTechCycleWidth = 0;
		
		// A long press turns on the crosshair, asks for a redraw and opens the trade popup;
		// returning true consumes the press so no ordinary click follows it.
		setOnLongClickListener(new OnLongClickListener(){
			@Override
			public boolean onLongClick(View arg0) {
				m_bShowLine = true;
				repaint();
				toPopWindow();
				return true;
			}
		});
	}
	//*********************************************************************
	//*				设置弹出交易信息框内容
	//*********************************************************************
	@Override
	public void setPopWindowValue(){
		// Pushes the current deal rows, their colors and the crosshair flag to the layout, and
		// does nothing without a layout; DrawShowLine calls this after each crosshair draw for
		// non-fund stocks.
		if( pGjscHqTrendLayout != null ){
			pGjscHqTrendLayout.setPopWindowValue(m_dealinfo,m_infocolor,m_bShowLine);
		}
	}
	//*********************************************************************
	//*				关闭弹出交易信息框
	//*********************************************************************
	@Override
	public void closePopWindow(){
		if( pGjscHqTrendLayout != null ){
			pGjscHqTrendLayout.closeRealTimeLayout();
		}
	}
	//*********************************************************************
	//*				显示弹出交易信息框
	//*********************************************************************
	@Override
	public void toPopWindow(){
		// Opens the popup with the current data, then passes the same values again through
		// setPopWindowValue.
		if( pGjscHqTrendLayout != null ){
			pGjscHqTrendLayout.openRealTimeLayout(m_dealinfo,m_infocolor,m_bShowLine);
			setPopWindowValue();
		}
	}
	//***********************************************************************
	//*										绘制周期按钮（本界面不绘制）
	//***********************************************************************
	@Override
	public void DrawTechCycle(Graphics g,CRect rCycle){
	}
	//*************************************************************************************
	// *                 绘制指标类型
	// *************************************************************************************
	 @Override
	 public void DrawRechCircle(Graphics g,CRect rPrice,String TechCircle){
		 // m_rPrice is null until CalculatRect has run, so nothing can be placed yet.
		 if( m_rPrice == null )
			 return;
		 setTrendStringStyle();
		 int nLineHeight = getFontHeight();
		 // y centres one text line in the band above the price area: with m_rPrice.top 40 and a
		 // line height of 20, y = 40 - (40-20)/2 = 30.
		 int x = 3, y = m_rPrice.top - (m_rPrice.top-nLineHeight)/2;		//周期
		 // The header label is drawn only for a non-empty name and when QuanShangID is neither
		 // 1602 nor 2103.
		 if(TechCircle.length() > 0 && Rc.cfg.QuanShangID != 1602 && Rc.cfg.QuanShangID != 2103){
			 try{
				 // The button image is loaded and scaled once, on first use, and only when
				 // m_bUIInterface is off.
				 if(!Rc.cfg.m_bUIInterface){
					if(m_imgIndicatebtn == null){
						m_imgIndicatebtn = new Image(Rc.m_pActivity, Pub.getDrawabelID(getContext(),
								"tzt_indicatebtn"));

						// 按字体高度等比缩放按钮图片
						int h = m_imgIndicatebtn.getHeight();
						int w = m_imgIndicatebtn.getWidth();
						// The button is 1.5 line heights tall and keeps the image's aspect ratio:
						// with a line height of 20 and a 60x40 image, nBtnHeight = 30 and
						// nBtnWidth = 30*60/40 = 45.
						nBtnHeight = nLineHeight*3/2;
                        nBtnWidth = nBtnHeight*w/h;
                        m_imgIndicatebtn.transImage(nBtnWidth, nBtnHeight);
					}
					// The button sits 3 px inside the right edge of rPrice; m_rIndicatebtn[0] is
					// its touch rectangle, from the top of the view down to the image height.
					x = rPrice.right - m_imgIndicatebtn.getWidth() - 3;
					m_rIndicatebtn[0] = new CRect(x, 0, rPrice.right, m_imgIndicatebtn.getHeight());//绘制技术指标按钮 ,使其可以被点击
					// Centres the button in the two-line header band that CalculatRect reserves:
					// with a line height of 20 and a button height of 30, it draws at y =
					// (40-30)/2 = 5.
					g.drawImage(m_imgIndicatebtn, x, (nLineHeight*2-nBtnHeight)/2,0);
				}
				g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_trendcycleico_fontcolor"));
				// When an image exists, x is placed at the button again so the text sits on it;
				// with no image, x stays at 3.
				if(m_imgIndicatebtn != null)
					x = rPrice.right - m_imgIndicatebtn.getWidth() - 3;
				int nTechCircleWidth = (int) getStringWidth(TechCircle);
				// Text at least as wide as the button starts so that it centres over two thirds of
				// the touch rectangle, which can push it left of x: a 48 px rectangle and 50 px
				// text give an offset of (32-50)/2 = -9. Narrower text is centred on the button's
				// midpoint instead.
				if (nTechCircleWidth >= nBtnWidth) {
					g.drawString(TechCircle, x + nDeltaX + (m_rIndicatebtn[0]
							.Width()* 2 / 3 - nTechCircleWidth) / 2, y + nDeltaY
							- 3, Paint.Align.LEFT);
				} else {
					g.drawString(TechCircle, x + nDeltaX + nBtnWidth/2, y + nDeltaY
							- 3, Paint.Align.CENTER);
				}
			}catch (Exception e) {
					// Any exception in the block above lands here, and the name is drawn
					// right-aligned at x in the up-price color.
					g.setColor(Pub.UpPriceColor);
					g.drawString(TechCircle,x+nDeltaX,y+nDeltaY, Paint.Align.RIGHT);
					x += getStringWidth(TechCircle) + 3;
			}
		 }

		 // The second label, for the indicator area, is skipped for fund stock types; techStr is
		 // column 1 of row m_nIndicate in record.m_nKIndicate.
		 if( !record.IsOutFundStockType(FormBase.m_byteStockType) ){
			 String techStr = record.m_nKIndicate[m_nIndicate][1];
			 x = m_rVolume.left + 3;
			 // Centres the text in the gap between the price and indicator areas: with a price
			 // bottom of 200, an indicator top of 240 and a line height of 20, y = 240 -
			 // (240-200-20)/2 = 230.
			 y = m_rVolume.top - (m_rVolume.top-m_rPrice.bottom-nLineHeight)/2;
			 try{
				 if(!Rc.cfg.m_bUIInterface){
						if(m_imgIndicatebtn == null){
							m_imgIndicatebtn = new Image(Rc.m_pActivity, Pub.getDrawabelID(getContext(),
									"tzt_indicatebtn"),nBtnWidth,nBtnHeight);
						}
						// The touch rectangle for the indicator button spans the whole gap between
						// the two areas, starting 3 px in from the indicator area's left edge.
						m_rIndicatebtn[1] = new CRect(x, m_rPrice.bottom, m_imgIndicatebtn.getWidth()+x, m_rVolume.top);
						g.drawImage(m_imgIndicatebtn, x, m_rPrice.bottom+(nLineHeight*2-nBtnHeight)/2,0);
					}
				 g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_trendcycleico_fontcolor"));
				// With both flags set, the label becomes the generic word for "indicator" rather
				// than the indicator's own name.
				if(m_bIsShowJczb && m_bIsDpcw){
					techStr = "指标";
				}

				int nTechCircleWidth = (int) getStringWidth(techStr);
				// Uses the same width rule as the header label, drawn 2 px higher in the wide
				// case.
				if (nTechCircleWidth >= nBtnWidth) {
					g.drawString(techStr, x + nDeltaX + (m_rIndicatebtn[1]
							.Width()* 2 / 3 - nTechCircleWidth) / 2, y + nDeltaY
							- 3 - 2, Paint.Align.LEFT);
				} else {
					g.drawString(techStr,x+nDeltaX+nBtnWidth/2,y+nDeltaY-3, Paint.Align.CENTER);
				}
			}catch (Exception e) {}
		 }
		 
	 }
	//******************************************************************************
	//*											计算各区域坐标
	//******************************************************************************
	@Override
	public void CalculatRect(){
		int nLeftWidth = getLeftWidth();	//标签宽度
		setTrendStringStyle();
		// nFontHeight is two text lines; three such bands are reserved, and the rest of the height
		// is split into thirds.
		int nFontHeight = getFontHeight()*2;
		// With a body height of 600 and a font height of 20: nFontHeight 40 and nEveryHeight
		// (600-120)/3 = 160, so the price area runs from 40 to 360 and the indicator area from 400
		// to 570, leaving 30 px below it.
		int nEveryHeight = (GetBodyHeight()-nFontHeight*3)/3;
		int y, nRight = GetBodyWidth()-1, nBoderHeight = nEveryHeight*2;
		
		m_rPrice = null;
	
		y = nFontHeight;
		
		m_rPrice = new CRect(nLeftWidth, y, nRight, y + nBoderHeight);	//行情区域
		
		m_rCycle = new CRect();
		// m_rCycle starts 5dp beyond the right edge of the price area and takes the same vertical
		// span as both chart areas.
		m_rCycle.left = record.Dip2Pix(5) + nRight;
		m_rCycle.top = y;
		m_rCycle.right = m_rCycle.left + nTechCycleWidth - record.Dip2Pix(5);
		
		y = y + nBoderHeight + nFontHeight;
		
		m_rVolume = null;
		// The indicator area gets one third of the height plus half a text line.
		m_rVolume = new CRect(nLeftWidth, y, nRight, y + nEveryHeight+getFontHeight()/2);	//成交量区域
		m_rCycle.bottom = m_rVolume.bottom;
		// m_rZjlx refers to the same CRect object as m_rVolume, so it always has the same bounds.
		m_rZjlx = m_rVolume;	//资金流向界面
	}
	//*************************************************************************************
	// *                 绘制实时行情信息
	// *************************************************************************************
	@Override
	public void DrawRealTime(Graphics g,CRect rPrice,String[][] dealinfo,String TechCircle){
		// m_nRealTimeLen holds the first index, the count for the header section and the count for
		// the section between the areas; dealinfo[0] holds names and dealinfo[1] holds values,
		// indexed alike.
		if (dealinfo == null || dealinfo.length <= 0)
			return;
		String[][] tmpdealinfo = dealinfo;
		int nLineHeight = getFontHeight();
		int x = m_rPrice.left, y = m_rPrice.top - (m_rPrice.top-nLineHeight)/2;
		int[] tmpRealTimeLen = m_nRealTimeLen;
		String tmpString;		
		for(int i=tmpRealTimeLen[0];i<tmpRealTimeLen[0]+tmpRealTimeLen[1];i++){	//第一部分资料
			// Header items are drawn left to right as "name:value" with a 3 px gap; for fund types
			// an item with an empty name is still drawn, while other types skip it.
			if( tmpdealinfo[0][i] != null && (record.IsOutFundStockType(m_bLocalStockType) || !tmpdealinfo[0][i].equals(""))){
				tmpString = tmpdealinfo[0][i];
				if( tmpdealinfo[1][i] != null && !tmpdealinfo[1][i].equals("") )
					tmpString += ":"+tmpdealinfo[1][i];
				g.setColor(m_infocolor[i]);
				g.drawString(tmpString, x+nDeltaX, y+nDeltaY, Paint.Align.LEFT);
				x += getStringWidth(tmpString) + 3;
			}
		}

		if( !record.IsOutFundStockType(m_bLocalStockType) ){
			// The second section is drawn only for non-fund types, in the gap between the areas
			// and to the right of the indicator button.
			x = m_rPrice.left + nBtnWidth + 3;
			y = m_rVolume.top - (m_rVolume.top-m_rPrice.bottom-nLineHeight)/2;
			for(int i=tmpRealTimeLen[0]+tmpRealTimeLen[1];i<tmpRealTimeLen[0]+tmpRealTimeLen[1]+tmpRealTimeLen[2];i++){	//第二部分资料
				if( !tmpdealinfo[0][i].equals("") ){
					tmpString = tmpdealinfo[0][i];
					// The first item of the second section is moved back to just after the button,
					// or one font height in from the left when m_bUIInterface is on, so it follows
					// the button that DrawRechCircle drew.
					if( TechCircle.length() > 0 && i == (tmpRealTimeLen[0]+tmpRealTimeLen[1])){
						try{
							if(!Rc.cfg.m_bUIInterface){
								x = m_rPrice.left + nBtnWidth + 3;
							}else{
								x = m_rPrice.left + getFontHeight();
							}
						}catch (Exception e) {}
					}
					if( tmpdealinfo[1][i] != null && !tmpdealinfo[1][i].equals("") )
						tmpString += ":"+tmpdealinfo[1][i];
					// m_infocolor is indexed the same way as dealinfo, so each item keeps its own
					// color.
					g.setColor(m_infocolor[i]);
					g.drawString(tmpString, x+nDeltaX, y+nDeltaY, Paint.Align.LEFT);
					x += getStringWidth(tmpString) + 3;
				}
			}
		}
	}
	//********************************************************************************
	// *                  显示左边价格标签
	// ********************************************************************************
	@Override
	public void DrawPriceLable(Graphics g,CRect rPrice,Paint.Align align){
		int y = 0;
		int nFontHeight = getFontHeight();
		// Five labels are spaced at quarter heights; b is true only when the area is taller than
		// eight text lines, two lines per label.
		int nEveryHeight = rPrice.Height()/4;
		boolean b = nFontHeight*2*4<rPrice.Height()?true:false;
	
		// Label indices run as follows: 0 is the top, 2 the middle and 4 the bottom; 1 and 3 are
		// the quarter lines, skipped when b is false. For example, with a font height of 20, a
		// height of 150 keeps only the labels at 0, 2 and 4.
		for(int i=0;i<5;i++){
			if (i == 0) {
				y = rPrice.top + nFontHeight - 1;
				g.setColor(Pub.UpPriceColor);
			} else if (i == 1) {
				y = rPrice.top + nEveryHeight - nFontHeight/2 + nFontHeight;
				g.setColor(Pub.UpPriceColor);
				if(!b)
					continue;
			} else if (i == 2) {
				y = (rPrice.top+rPrice.top+rPrice.Height())/2 - nFontHeight/2 + nFontHeight - 2;
				// Non-fund types color the upper labels in the up color, the middle in the neutral
				// font color and the lower labels in the down color; fund types use the up color
				// for all.
				g.setColor(record.IsOutFundStockType(m_bLocalStockType)? Pub.UpPriceColor: Pub.fontColor);
			} else if (i == 3) {
				y = rPrice.top + nEveryHeight * 3 - nFontHeight / 2 + nFontHeight;
				g.setColor(record.IsOutFundStockType(m_bLocalStockType)?Pub.UpPriceColor:Pub.DownPriceColor);
				if(!b)
					continue;
			} else if (i == 4) {
				y = rPrice.top + rPrice.Height() - nFontHeight + nFontHeight - 1;
				g.setColor(record.IsOutFundStockType(m_bLocalStockType)?Pub.UpPriceColor:Pub.DownPriceColor);
			}
			
			// Null labels are skipped; QuanShangID 2900 adds a trailing space to each label.
			if (m_sLeftDataLable[i] != null)
				g.drawString(
						m_sLeftDataLable[i]
								+ (Rc.cfg.QuanShangID == 2900 ? " "
										: ""), rPrice.left + nDeltaX, y + nDeltaY,
						align);
		}
	}
	// *************************************************************************************
	// *                         绘制十字指示线
	// *************************************************************************************
	@Override
	public void DrawShowLine(Graphics g, CRect rPrice, CRect rVolume,
			String[][] dealinfo,boolean bFront) {
		if (dealinfo == null || dealinfo.length <= 0)
			return;
		int nDataCount = m_nRealTimeLen[0];// 当前交易数据项
		String sCircle;
		int nBoderWidth;
		String[][] tmpdealinfo = dealinfo;
		float tmpInt, nMaxWid1 = 0, nMaxWid2 = 0;
		int padd = record.Dip2Pix(5), nBoderHeight;
		// m_nRealTimeLen[0] must not be zero here, or this integer division throws.
		nBoderHeight = rPrice.Height() / nDataCount;
		// 计算最大交易信息宽度
		for (int i = 0; i < nDataCount; i++) {
			tmpInt = getStringWidth(tmpdealinfo[0][i]);
			if (nMaxWid1 < tmpInt) {
				nMaxWid1 = tmpInt;
			}
			tmpInt = getStringWidth(tmpdealinfo[1][i]);
			if (nMaxWid2 < tmpInt) {
				nMaxWid2 = tmpInt;
			}
		}
		nBoderWidth = (int) (nMaxWid1 + nMaxWid2 + 15 + padd * 2);
		int x;
		nBoderHeight = rPrice.Height() + 1;

		if (bFront)
			x = rPrice.right - nBoderWidth - 1;

		setTrendImageStyle();
		g.setColor(fontColor);
		// The crosshair is drawn only once the selected x has reached the left edge of the price
		// area.
		if (m_nSelXPos + nDeltaX >= rPrice.left) {
			int nFontHeight = getFontHeight();
			// A 2 px vertical line crosses the price area, and for non-fund types also the
			// indicator area and m_rZjlx.
			g.SetLineWidth(2);
			g.drawLine(m_nSelXPos + nDeltaX, rPrice.top + nDeltaY, m_nSelXPos
					+ nDeltaX, rPrice.bottom + nDeltaY);
			// 交易量
			if (!record.IsOutFundStockType(m_bLocalStockType)) {
				if (rVolume != null)
					g.drawLine(
							m_nSelXPos + nDeltaX,
							rVolume.top + nDeltaY,
							m_nSelXPos + nDeltaX,
							rVolume.bottom + nDeltaY);
				if (Rc.cfg.IsPhone) {
					if (m_rZjlx != null)
						g.drawLine(m_nSelXPos + nDeltaX, m_rZjlx.top + nDeltaY,
								m_nSelXPos + nDeltaX, m_rZjlx.bottom + nDeltaY);
				}
				// 取点的指标
				g.SetLineWidth(0);

				// A negative m_nTechYPos means no vertical position is selected, so no horizontal
				// line or price tag is drawn.
				if (m_nTechYPos >= 0) {
					int yPos = m_nTechYPos - nFontHeight / 2 + 3;

					// The price tag is kept inside the price area: near the top it starts at
					// top+3, near the bottom at bottom minus one font height.
					if (m_nTechYPos < m_rPrice.top + nFontHeight / 2) {
						yPos = m_rPrice.top + 3;
					} else if (m_nTechYPos > m_rPrice.bottom - nFontHeight / 2- 3) {
						yPos = m_rPrice.bottom - nFontHeight;
					}
					
					// Converts the y position into a price by linear interpolation from the top:
					// with a max of 1200, a min of 1000, a height of 200 and a position 50 px
					// below the top, 1200 - 200*0.25 = 1150, then formatted with m_lMultiples and
					// m_nPoints.
					String price = Pub
							.LongToString(
									(long) (m_lLableMaxPrice - (m_lLableMaxPrice-m_lLableMinPrice)*((float)(m_nTechYPos-m_rPrice.top)/m_rPrice.Height())),
									m_lMultiples, m_nPoints);
					
					
					// The tag box fills the label column from x 0 to the price area's left edge,
					// and the price is right-aligned 1 px inside it.
					g.FillRect(0, yPos - 3, m_rPrice.left, yPos	+ nFontHeight, Pub.getColor(getContext(),
							"tzt_gjstyletrend_landscape_showline_nowtimeborder_color"));
					
					
					g.setColor(fontColor);
					g.drawRect(0, yPos - 3, m_rPrice.left, nFontHeight+3);

					g.SetLineWidth(2);
					// 绘制横线
					g.drawLine(m_rPrice.left, m_nTechYPos, m_rPrice.right, m_nTechYPos);
					g.SetLineWidth(0);

					// 绘制价格文字
					setTrendStringStyle();
					g.setColor(Pub.BgColor);
					g.drawString(price, m_rPrice.left-1, yPos + nFontHeight - 3,Paint.Align.RIGHT);
				}
			}

			// The time tag text is dealinfo[1][0]; no tag is drawn when it is empty.
			sCircle = tmpdealinfo[1][0];
			if (!Pub.IsStringEmpty(sCircle)) {
				int strWidth = (int) getStringWidth(sCircle) + 6;
				int xPos = m_nSelXPos + nDeltaX - strWidth / 2;
                   
				// The tag is centred on the crosshair but clamped to the area: with strWidth 60, a
				// left edge of 50 and a selected x of 60, 60 < 80, so xPos = 53.
				if (m_nSelXPos < m_rPrice.left + strWidth / 2) {
					xPos = m_rPrice.left + 3;
				} else if (m_nSelXPos > m_rPrice.right - strWidth / 2- 3) {
					xPos = m_rPrice.right - strWidth;
				}
				
				int yOffset = 0;
				
				// The time tag box sits just below the indicator area, from bottom+3 to
				// bottom+6+font height.
				int y1 = rVolume.bottom + yOffset + 3;
				int y2 = rVolume.bottom + yOffset + 6+ nFontHeight;
				
				g.FillRect(xPos, y1, xPos + strWidth, y2+ record.get1Pix(), 
						Pub.getColor(getContext(),"tzt_gjstyletrend_landscape_showline_nowtimeborder_color"));
				g.setColor(fontColor);
				g.drawRect(xPos, rVolume.bottom + yOffset + 3, strWidth, nFontHeight+ 6);

				// 绘制时间文字
				setTrendStringStyle();
				g.setColor(Pub.BgColor);
				g.drawString(sCircle, xPos + 3, rVolume.bottom + yOffset
						+ nFontHeight + 3, Paint.Align.LEFT);
			}
		}
		// Runs even when no crosshair was drawn, so the popup always reflects the latest dealinfo
		// for non-fund types.
		if (!record.IsOutFundStockType(m_bLocalStockType))
			setPopWindowValue();
	}
	//***********************************************************************************
	/*	
	 * 								创建主缓冲图片
	 */
	//************************************************************************************
	@Override
	synchronized public void CreateDataImage(Graphics g) {
		int nMaxValue = 0;
		int nMinValue = 0;
		try{
			// Labels 5 to 7 are the top, middle and bottom of the indicator axis; nMaxValue and
			// nMinValue also give the vertical range for the indicator lines drawn further down.
			if( m_bIsShowJczb && m_bIsDpcw ){
				m_sLeftDataLable[5] = "100%";
				m_sLeftDataLable[6] = "50%";
				m_sLeftDataLable[7] = "0%";
			}else if( m_nIndicate == 3 ){
				// For volume, the axis runs from the largest volume down through half of it to 0,
				// and nMaxValue and nMinValue stay 0.
				long tmpMaxVolume = m_lMaxVolume;
				m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(tmpMaxVolume,0,2);
				tmpMaxVolume = m_lMaxVolume/2;
				m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(tmpMaxVolume,0,2);
				m_sLeftDataLable[7] = "0";
			}else if( m_nIndicate == 5 || m_nIndicate == 6 || m_nIndicate == 7 || m_nIndicate == 8){
				// Indicators 5 to 8 use a fixed scale from 0 to g_lMulti[m_lMultiples]; the labels
				// are formatted from 100 times the value and its midpoint.
				nMaxValue = (int)Pub.g_lMulti[m_lMultiples];
				nMinValue = 0;
				m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue*100,m_lMultiples,2);
				int i = (nMaxValue+nMinValue)/2;
				m_sLeftDataLable[6] = Pub.GetFormatString(i*100,m_lMultiples,2);
				m_sLeftDataLable[7] = Pub.GetFormatString(0,m_lMultiples,2);
			}else if( m_bIsShowJczb && m_bIsDpcw ){
				long[] nMaxMin = GetMaxDelta(m_pResultData);
				nMaxValue = (int)nMaxMin[0];
				nMinValue = (int)nMaxMin[1];
				m_sLeftDataLable[5] = nMaxValue+"%";
				int i=(nMaxValue+nMinValue)/2;
				m_sLeftDataLable[6] = (nMaxValue+nMinValue)/2+"%";
				m_sLeftDataLable[7] = nMinValue+"%";
			}else {
				// Every other indicator takes its range from GetMaxDelta over the result data,
				// with the integer midpoint as the middle label.
				long[] nMaxMin = GetMaxDelta(m_pResultData);
				nMaxValue = (int)nMaxMin[0];
				nMinValue = (int)nMaxMin[1];
				m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue,m_lMultiples,2);
				int i=(nMaxValue+nMinValue)/2;
				m_sLeftDataLable[6] = Pub.GetFormatString(i,m_lMultiples,2);
				m_sLeftDataLable[7] = Pub.GetFormatString(nMinValue,m_lMultiples,2);
			}
		}catch (Exception e) {
			// A failure is only logged; drawing continues with whatever labels and range were set
			// before it.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		if( !record.IsOutFundStockType(m_bLocalStockType) ){
			setTrendImageStyle();
			// 绘制框架
			DrawPriceFrame(g, false);

			setTrendStringStyle();
			// The header name for the current cycle becomes the adjusted or unadjusted caption,
			// chosen by whether m_nKlineFuquan is 0.
			m_nKLineNameArray[m_nCycle] = record.m_nKlineFuquan == 0? "不复权":"复权";
			DrawRechCircle(g,m_rPrice, m_nKLineNameArray[m_nCycle]);

			if (pageInfo.m_nPageType != 1604 &&
					pageInfo.m_nPageType != 1606 ) {
				// 绘制成交量框架
				DrawVolumeFrame(g, false);
			}
			
			// 如果数据尚未到位，显示标签
			if (m_nAnsCount <= 0) {
				// With no answer yet, only the frames, labels and time labels are drawn.
				setTrendStringStyle();
				// 绘制左边标签
				DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);

				if (pageInfo.m_nPageType != 1604 && pageInfo.m_nPageType != 1606)
					DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);

				// 绘制时间标签
				DrawTimeLable(g, m_rVolume, m_rVolume.left);

			} else {
				// With no result data, the method returns before any labels are drawn.
				if (m_pResultData == null){
					return;
				}
				long maxPriceDelta = (m_lMaxPrice - m_lMinPrice);
				

				// Page type 1607 draws only the ypAvg5 line in place of candles.
				switch (pageInfo.m_nPageType) {
				
				case 1607:
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,m_nBlueColor);
					break;
				default: // 绘制K线
					// When m_bZFXFYunChouWeiWou is 1, the alternate candle routine and two trend
					// lines in fixed green and red replace the plain candles and moving averages;
					// each trend line is drawn only when its data exists.
					if (record.m_bZFXFYunChouWeiWou == 1) {
						ZFXFDrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x,
								maxPriceDelta, m_nDispStartPos,
								m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor,
								m_nDownPriceColor);
					} else {
						DrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x,
								maxPriceDelta, m_nDispStartPos,
								m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor,
								m_nDownPriceColor);
					}
					// 趋势线
					if (record.m_bZFXFYunChouWeiWou == 1) {
						if ( m_cZFXFResultData != null && m_cZFXFResultData.m_lXiaQuShiXianPosY != null )
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lXiaQuShiXianPosY,getRGBColor(0, 255, 100));
						if ( m_cZFXFResultData != null && m_cZFXFResultData.m_lShangQuShiXianPosY != null )
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lShangQuShiXianPosY,getRGBColor(255, 25, 0));
					} else if (record.m_nKlineShowJunXian == 1) {
						// When m_nKlineShowJunXian is 1, four averages are drawn in a fixed order,
						// each in its own color.
						DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg20,m_nYellowColor);
						DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10,m_nPurpleColor);
						DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,m_nBlueColor);
						DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg30,m_nDownPriceColor);
					}
					break;
				}

				if (pageInfo.m_nPageType != 1604
						&& pageInfo.m_nPageType != 1606) {
					// 绘制指标区
					try {
						// With both flags set, the indicator area shows m_iLine1 on a fixed 0 to
						// 100 scale, whatever m_nIndicate is.
						if( m_bIsShowJczb && m_bIsDpcw ){
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,m_pResultData.m_iLine1, 100, 0, fontColor);
						}else{
							switch (m_nIndicate) {
							case 3: // 成交量
								DrawVolume(g, m_rVolume, m_pXYPos.m_x,m_pXYPos.m_yiLine1,
										m_pResultData.m_lOpenPrice,
										m_pResultData.m_lClosePrice, m_nDispStartPos,
										m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor,
										m_nDownPriceColor);

								DrawPrice(g, m_rVolume, m_pXYPos.m_x,m_pXYPos.m_yiLine2,m_nBlueColor);
								DrawPrice(g, m_rVolume, m_pXYPos.m_x,m_pXYPos.m_yiLine3,m_nPurpleColor);
								DrawPrice(g, m_rVolume, m_pXYPos.m_x,m_pXYPos.m_yiLine4, m_nYellowColor);
								break;
							case 4: //MACD
								DrawMACD(g, m_rVolume, m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue,
										Pub.UpPriceColor,m_nDownPriceColor);
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine2,nMaxValue,nMinValue, m_nYellowColor);
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine3,nMaxValue,nMinValue, m_nPurpleColor);
								break;
							case 5:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,m_pResultData.m_iLine2,nMaxValue,nMinValue, m_nPurpleColor);
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine3,nMaxValue,nMinValue,m_nBlueColor);
								break;
							case 6:
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine2,nMaxValue,nMinValue, m_nPurpleColor);
								break;
							case 7:
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								break;
							case 8:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								break;
							case 9: //BOLL
								// BOLL widens its range to take in the price range, and a minimum
								// of 0 counts as unset: for example, a max of 1100 below
								// m_lMaxPrice 1200 becomes 1200.
								if( nMaxValue < m_lMaxPrice ){
									nMaxValue = (int)m_lMaxPrice;
								}
								if(nMinValue > m_lMinPrice||nMinValue==0){
									nMinValue = (int)m_lMinPrice;
								}
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine2,nMaxValue,nMinValue, m_nPurpleColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,m_pResultData.m_iLine3,nMaxValue,nMinValue, m_nGreenColor);
								DrawBOLL(g, m_rVolume, m_pXYPos.m_x,m_pResultData,m_pResultData.m_lOpenPrice,m_pResultData.m_lClosePrice,
										m_nKLineWidthArray[m_nKLineWidthIndex],m_nDispStartPos,nMaxValue,nMinValue,
										m_nUpPriceColor,m_nDownPriceColor);
								break;
							case 10:
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								break;
							case 11:
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								break;
							case 12:
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								break;
							case 13:
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								break;
							case 14:

								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine2,nMaxValue,nMinValue, m_nPurpleColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,m_pResultData.m_iLine3,nMaxValue,nMinValue, m_nGreenColor);
								break;
							case 15:
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,m_pResultData.m_iLine2,nMaxValue,nMinValue, m_nPurpleColor);
								break;
							case 16:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine2,nMaxValue,nMinValue, m_nPurpleColor);
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine3,nMaxValue,nMinValue, m_nGreenColor);
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine4,nMaxValue,nMinValue, m_nBlueColor);
								break;
							case 17:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine2,nMaxValue,nMinValue, m_nPurpleColor);
								break;
							case 18:
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,m_pResultData.m_iLine2,nMaxValue,nMinValue, m_nPurpleColor);
								break;
							case 19:
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine2,nMaxValue,nMinValue, m_nPurpleColor);
								break;
							case 20:
								DrawIndicateLine(g,m_rVolume,m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								break;
							case 21:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,m_pResultData.m_iLine1,nMaxValue,nMinValue, m_nYellowColor);
								break;
							default:
								// An unknown indicator index resets to volume and recalculates;
								// nothing is drawn in the indicator area on this pass.
								m_nIndicate = 3;
								CalculatIndicate();
								break;
							}
						}
					} catch (Exception e) {
					}
				}
				// Labels are drawn after the lines so that they appear on top of them.
				setTrendStringStyle();
				// 绘制左边标签
				DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);

				// Time labels go under the indicator area, or under the price area for page types
				// 1604 and 1606, which have no indicator frame.
				if (pageInfo.m_nPageType != 1604
						&& pageInfo.m_nPageType != 1606)
				{
					// 绘制左边标签
					DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
					// 绘制时间标签
					DrawTimeLable(g, m_rVolume, m_rVolume.left);

				} else {
					// 绘制时间标签
					DrawTimeLable(g, m_rPrice, m_rPrice.left);
				}

				// 绘制最大值和最小值
				DrawTechBigSmall(g, m_rPrice);

				// 绘制实时数据和指示竖线
				if (pageInfo.m_nPageType == 1606)
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,
							(m_nSelIndex - m_nDispStartPos) <= m_nPageSize / 2);
				else {
					// Fund types pass an empty name, which skips the reset of x in DrawRealTime's
					// second section; the crosshair's side flag is true when the selection lies in
					// the left half of the visible page.
					DrawRealTime(g, m_rPrice, m_dealinfo, record.IsOutFundStockType(m_bLocalStockType) ? "" : m_nKLineNameArray[m_nCycle]);
					// 绘制指示竖线
					if (m_bShowLine)
						DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,
								(m_nSelIndex - m_nDispStartPos) <= m_nPageSize / 2);
					// 绘制周期按钮
					DrawTechCycle(g, m_rCycle);
				}
			}
		}else{
			// In the fund branch, the frame, price labels and time labels are drawn even before
			// data arrives; the lines need m_nAnsCount above 0.
			setTrendImageStyle();
			// 绘制框架
			DrawOutFundFrame(g);

			setTrendStringStyle();
			// 绘制左边标签
			DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);

			DrawTimeLable(g, m_rVolume, m_rVolume.left);

			if (m_nAnsCount <= 0)
				return;
			// 绘制基金净值线
			DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, fontColor);
			// Types matched by IsHuoBiOutFundStockType also get the ypAvg10 line, in a fixed
			// opaque ARGB color.
			if(record.IsHuoBiOutFundStockType(m_bLocalStockType)) {
				DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, 0xFFFFAA00);
			}
			// 绘制实时数据
			DrawRealTime(g, m_rPrice, m_dealinfo, "");
			// 绘制指示竖线
			if (m_bShowLine)
				DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,
						(m_nSelIndex - m_nDispStartPos) <= m_nPageSize / 2);
		}
	}
	
}
