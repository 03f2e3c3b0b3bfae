/*
 * Draws and drives an interactive price chart canvas on top of the GjscHqTechCanvas base: touch
 * handling, layout of the price, volume and fund-flow rectangles, chart drawing, and labels for
 * the lower pane. CalculatRect fills m_rPrice, m_rVolume and m_rZjlx. onTouchEvent hit-tests
 * against those rectangles and the m_rIndicatebtn buttons. CreateDataImage draws into them, and
 * first writes the lower-pane scale text into m_sLeftDataLable[5..7]. DrawVolumeLable then prints
 * exactly those three entries, so the labels must be filled before they are drawn. Indicator taps
 * change m_nIndicate and call CalculatIndicate before redrawing, so the data always matches the
 * selected indicator.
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
import com.zalravel.android.simple.tool.TztLog;

/**
 * Overrides touch, layout and drawing of the base chart canvas; the indicator, crosshair and
 * selection state it changes all live in the base class.
 */
public class ZsscHqTechCanvas extends GjscHqTechCanvas 
{
	/**
	 * Text colour for all three lower-pane scale labels drawn by DrawVolumeLable; loaded once in
	 * the constructor from a named colour resource.
	 */
	public int	mLableColor = 0;
	
	/**
	 * Passes every argument to the base constructor, then reads the label colour through the
	 * layout's context, which is only available once super has run.
	 */
	public ZsscHqTechCanvas(Activity pActivity, View vContain,GjscHqBitmap newhqBitmap , int nPageType, CRect pBodyRect, GjscHqTrendLayout layoutObject, GjscHqTopCanvas vTopQuote,StockStruct pStockStruct)
	{
		super(pActivity,vContain, newhqBitmap  , nPageType, pBodyRect, layoutObject, vTopQuote, pStockStruct);	
		mLableColor = Pub.getColor(pGjscHqTrendLayout.getContext(),
				"tzt_gjstyletrend_right5dang_lablecolor");
	}
	
	/**
	 * Always consumes the event: every path returns true. A DOWN on a button acts at once. An UP
	 * decides between opening the landscape chart, a vertical swipe, or a crosshair toggle. MOVE
	 * only records whether the gesture has become vertical.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// When the canvas is locked, DOWN and UP do nothing; UP still resets the motion state
			// at the end of its case.
			if(!isLock(0))
			{
				if(!Rc.cfg.m_bUIInterface)
				{
					for(int i = 0 ; i < m_rIndicatebtn.length ; i ++)
					{
						if(m_rIndicatebtn[i] == null)
							continue;
						
						if(m_rIndicatebtn[i].PtInRect((int)event.getX(),(int)event.getY()))
						{
							if(i == 0)
							{
								// Toggles between 0 (不复权) and 1 (复权): 0 -> 1 -> 0. The stock info
								// is then re-requested, not just redrawn.
								record.m_nKlineFuquan = (record.m_nKlineFuquan +1 ) % 2 ;  // 0 : 不复权   1 : 复权
								RefreshTradeStockInfo();
							}else if(i == 1)// 指标切换
							{
								// Wraps around the indicator list; with 4 entries, index 3 becomes
								// 0. CalculatIndicate must run before onDoDraw so the lines match
								// the new index.
								m_nIndicate = (m_nIndicate+1) % record.m_nKIndicate.length;
								CalculatIndicate();
								m_pNewHqBitmap.onDoDraw();
							}
							else if(i == 2)
							{
								// Buttons 2 and 3 step the stock with key codes 20 and 19
								// respectively, then rebuild the bitmap.
								keyPressedStockUpDown(20);
								m_pNewHqBitmap.onDoDraw();
							}else if(i == 3)
							{
								keyPressedStockUpDown(19);
								m_pNewHqBitmap.onDoDraw();
							}else if(i == 4)
							{
								// Button 4 only acts while the crosshair is shown and tech data
								// exists; otherwise the tap is consumed with just a repaint.
								if(m_bShowLine)
								{
									if(m_TechData != null)
									{
										String dates = "";
										for(int j=0;j<m_TechData.m_lDate.length;j++)
										{
											// Joins every date with a trailing separator, e.g.
											// dates 1 and 2 give "1|2|". The target page reads
											// this list together with the selected index.
											dates += m_TechData.m_lDate[j]+"|";
										}
										//设置Date
										Pub.SetParam("PARAM_HISTORYTREND_DATES", dates);
										//设置当前选中记录的下标
										Pub.SetParam("PARAM_INFO_SELEETED", (m_nSelIndex)+"");
										
										CanvasInterface canvasInterface = record.getViewGroup(m_pView).getCanvasInterface(null);
										// Switches the current view group to page 1603 after both
										// parameters are set, so that page can read them.
										canvasInterface.ChangePage(1603, true);
									}
								}
							}
							repaint();
							return true;
						}
					}
					
					//指标切换
					CRect rTrendRect = new CRect(m_rPrice.left, m_rPrice.bottom, m_rPrice.right, m_rVolume.bottom);
		            // A tap anywhere from the top of the volume pane's price bottom down to the
		            // volume bottom cycles the indicator. The break then skips recording the press
		            // time, so a following UP compares against an older timestamp.
		            if (rTrendRect.PtInRect((int)event.getX(), (int)event.getY())) {
		            	m_nIndicate = (m_nIndicate+1) % (record.m_nKIndicate.length);
						CalculatIndicate();
						m_pNewHqBitmap.onDoDraw();
						break;
		            }
			
					// The press time is recorded only for a tap outside the buttons and the
					// indicator area; ACTION_UP uses it for the 500 ms quick-tap test.
					m_lPressDownTime = System.currentTimeMillis();
				}
				else
				{					
					// With the UI-interface flag set, only the stock up/down buttons (2 and 3)
					// act. Any other button hit is still consumed with a repaint.
					for(int i = 0 ; i < m_rIndicatebtn.length ; i ++)
					{
						if(m_rIndicatebtn[i] == null)
							continue;
				
						if(m_rIndicatebtn[i].PtInRect((int)event.getX(),(int)event.getY()))
						{
							if(i == 2)
							{
								keyPressedStockUpDown(20);
								m_pNewHqBitmap.onDoDraw();
							}else if(i == 3)
							{
								keyPressedStockUpDown(19);
								m_pNewHqBitmap.onDoDraw();
							}
							repaint();
							return true;
						}
					}
				}

			}
			break;
		case MotionEvent.ACTION_UP:
			if(!isLock(0))
			{
				// A quick tap (under 500 ms, no vertical motion) opens the landscape chart before
				// any other UP handling, including the crosshair toggle below.
				if((!m_bMotion && (System.currentTimeMillis() - m_lPressDownTime < 500  && pGjscHqTrendLayout != null)))
				{
					//跳转到横屏
					Pub.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
					int nPageType = pageData.m_nPageType;
					// These page types are passed on multiplied by 100, e.g. 1004 becomes 100400;
					// all other types are passed unchanged.
					switch (pageData.m_nPageType) {
						case 1004:
						case 1236:
						case 1237:
						case 1239:
						case 1240:
						case 1241:
						case 1242:
						case 123800:
							nPageType = pageData.m_nPageType * 100;
							break;
					}
					// Hands the top quote's stock data to the shared record and the parameter
					// store before the activity starts, so the landscape screen can read them.
					record.m_pStockData = m_vTopQuote.m_pStockData;
					Pub.SetParam("PARAM_PUSH_PageType", "" + nPageType);
					Pub.SetParam("PARAM_STOCKNAME", m_vTopQuote.m_pStockData.getStock_Name());
					Pub.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
					Pub.SetParam("PARAM_STOCKTYPE", m_bLocalStockType+"");
					
					Intent intent = new Intent();
					intent.setClassName(Rc.m_pActivity.getPackageName(), GjscHqTrendLandScapeActivity.class.getName());
					Rc.m_pActivity.startActivity(intent);
					//取消定时
					PhoneViewGroup pViewGroup = (PhoneViewGroup)record.getViewGroup(m_pView);  
					CanvasInterface canvasInterface = (CanvasInterface)pViewGroup.m_vCommView;
					// Stops this portrait view group's refresh timer once the landscape activity
					// has been started.
					canvasInterface.CancelRefreshTimer();
						
					return true;
				}
				if(m_bMotion)
				{
					// Only a clearly vertical swipe is handled: the Y travel must exceed three
					// times the X travel. For example, dy 90 and dx 20 gives 90 > 60, so
					// dealTouchMotion runs.
					if(Math.abs(m_nTouchDeltaY) > Math.abs(m_nTouchDeltaX)*3)
						dealTouchMotion();
				}else if(isHorizeMotion())
				{
				}else
				{
					// bEdit stays true unless the UP lands on a non-null indicator button; only
					// then is the crosshair toggle below suppressed.
					boolean bEdit = true;
					if(!Rc.cfg.m_bUIInterface)
					{
						for(int i = 0 ; i < m_rIndicatebtn.length ; i ++)
						{
							if(m_rIndicatebtn[i] == null)
								continue;
							
							if(m_rIndicatebtn[i].PtInRect((int)event.getX(),(int)event.getY()))
							{
								bEdit = false;
							}
						}
					}else
					{
						// On page 1004 with no crosshair shown, a tap in the volume pane cycles
						// the indicator. The break leaves the switch before the motion flag and X
						// delta are reset.
						if(pageData.m_nPageType == 1004 && !m_bShowLine && m_rVolume.PtInRect((int)event.getX(),(int)event.getY()))
						{
							m_nIndicate = (m_nIndicate+1) % (record.m_nKIndicate.length);
							CalculatIndicate();
							m_pNewHqBitmap.onDoDraw();
							repaint();
							break;
						}
					}

					//分时线显示
					if(Rc.cfg.IsPhone && bEdit && (m_TechData != null) && (int)event.getX() >= m_rPrice.left && (int)event.getX() <= m_rPrice.right)
					{
						m_bShowLine = !m_bShowLine;
						// When the crosshair is hidden, the selection jumps to the newest record
						// (last index). The real-time header is then recalculated for it.
						if(!m_bShowLine && (m_TechData.m_lDate != null) &&  m_TechData.m_lDate.length > 0)
						{
							m_nSelIndex = m_TechData.m_lDate.length -1;
							CalculatRealTimeHQ();
						}
						
						repaint();
					}
				}
				
			}
			m_bMotion = false;
			m_nTouchDeltaX = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// The vertical flag set here is what stops the quick-tap and crosshair handling on the
			// following UP.
			if(isVerticalMotion())
				m_bMotion = true;

			break;
		}

		return true;
	}
	
	/**
	 * Recomputes the chart rectangles per page type. Each branch sets the trend text style before
	 * measuring the font, so heights come from the trend font. Where a page shares one area, the
	 * same CRect object is assigned to several fields.
	 */
	@Override
	public void CalculatRect()
	{
		int nLeftWidth = getLeftWidth();
		if (pageData.m_nPageType == 1255)
		{
			setTrendStringStyle();
			// Reserves two text lines. With a 20 px font this is 40 px, and the layout below is
			// based on it.
			int nFontHeight = getFontHeight()*2;
			int nBoderHeight = GetBodyHeight() + m_nAddHeight - nFontHeight;
			int x = nLeftWidth;
			int y = nFontHeight;
			int nLen = GetBodyWidth() - 1;

			m_rZjlx = null;

			
			// Page 1255 uses one rectangle for the fund-flow, price and volume areas alike.
			m_rZjlx = new CRect(x, y, nLen, y + nBoderHeight - nFontHeight);
			m_rPrice = m_rZjlx;
			m_rVolume = m_rZjlx;
		}else if(pageData.m_nPageType == 1606)
		{
			setTrendStringStyle();
			int nFontHeight = getFontHeight()*2;
			// Height is cut into three equal units, and all three go to one combined area. Body
			// 300, extra 0, font block 40 gives (300-40-3)/3 = 85 and a 255 px area starting at y
			// = 3.
			int nEveryHeight = (GetBodyHeight() + m_nAddHeight - nFontHeight - 3)/3;
			int nBoderHeight = nEveryHeight*3;
			int x = nLeftWidth;
			int y = 3;
			int nLen = GetBodyWidth() - 1;

			m_rPrice = null;

			
			m_rPrice = new CRect(x, y, nLen, y+nBoderHeight);
			m_rVolume = m_rPrice;
		}else if(pageData.m_nPageType == 1604 || pageData.m_nPageType == 1605 || pageData.m_nPageType == 1627)//价格和量合用
		{
			setTrendStringStyle();
			int nFontHeight = getFontHeight()*2;
			// Same as above but with two font blocks reserved: body 300 and font block 40 give
			// (300-80-3)/3 = 72. The area is 216 px tall, starting at y = 43.
			int nEveryHeight = (GetBodyHeight() + m_nAddHeight - nFontHeight*2 - 3)/3;
			int nBoderHeight = nEveryHeight*3;
			int x = nLeftWidth;
			int y = 3+nFontHeight;
			int nLen = GetBodyWidth() - 1;
			
			m_rPrice = null;
			
			m_rPrice = new CRect(x, y, nLen, y + nBoderHeight);
			m_rVolume = m_rPrice;
			
		}else
		{
			//手机相关高度设置
			if(Rc.cfg.IsPhone)
			{
				setTrendStringStyle();
				int nFontHeight = getFontHeight()*2;
				boolean bTrend_Five = false;

                if (pageData.m_nPageType == 1003 || pageData.m_nPageType == 1605 || pageData.m_nPageType == 1627 || pageData.m_nPageType == 1587 || pageData.m_nPageType == 1603 ) {
					bTrend_Five = true;
				}
				
				int nEveryHeight;
				int y;
				// Two split variants. For the listed types: body 300, font block 40 gives 72-px
				// units from y = 3. Otherwise: (300-120)/3 = 60-px units from y = 40.
				if(bTrend_Five)
				{
					nEveryHeight = (GetBodyHeight() - nFontHeight*2 - 3)/3;
					y = 3;
				}else
				{
					nEveryHeight = (GetBodyHeight() - nFontHeight*3)/3;
					y = nFontHeight;
				}
				
				int x = nLeftWidth;
	
				int nWidth = GetBodyWidth() - 1;
	
				// Price gets two units and volume one, separated by one font block. With 60-px
				// units, price is 40..160 and volume 200..260.
				int nBoderHeight = nEveryHeight*2;
				m_rPrice = null;
				m_rPrice = new CRect(x, y, nWidth, y + nBoderHeight);
				
				y += nBoderHeight + nFontHeight;

				if(bTrend_Five)
				{
					m_rVolume = null;
					m_rVolume = new CRect(x, y, nWidth, y+ nEveryHeight);
				}else
				{
					m_rVolume = null;
					m_rVolume = new CRect(x, y, nWidth, (y + (nEveryHeight))); 
				}

				// On this layout the fund-flow rectangle is the same object as the volume
				// rectangle.
				m_rZjlx = m_rVolume;
			}else
			{
				setTrendStringStyle();
				int nFontHeight = getFontHeight() * 2;

				// Page 1003 reserves two font blocks and starts at y = 0; other pages reserve
				// three and start one block down. m_nAddHeight is included here, unlike the phone
				// branch.
				int nEveryHeight = (GetBodyHeight() + m_nAddHeight - ((pageData  .m_nPageType == 1003) ? 2 : 3) * nFontHeight) / 3;
				int x = nLeftWidth;
				int y = ((pageData  .m_nPageType == 1003) ? 0 : nFontHeight);

				int nWidth = GetBodyWidth() - 1;

				// When a side panel is shown, the chart narrows to two thirds of the body width,
				// e.g. 900 becomes 599.
				if (m_nPanKouType > 0 && m_bShowPanKou) {
                    nWidth = GetBodyWidth() * 2
                            / 3 - 1;
				}
				int nBoderHeight = nEveryHeight * 2;
				m_rPrice = null;
				m_rPrice = new CRect(x, y, nWidth, y + nBoderHeight);
				
				y += nBoderHeight + nFontHeight;

				m_rVolume = null;
				m_rVolume = new CRect(x, y, nWidth, (y + (nEveryHeight)));

				m_rZjlx = m_rVolume;
			}
		}
	}

	/**
	 * Synchronized so a draw never interleaves with another synchronized use of the same chart
	 * state. Label text is computed first, inside a try that only logs failures, and the chart is
	 * drawn afterwards. The indicator branches reuse nMaxValue/nMinValue from the label step as
	 * their vertical scale.
	 */
	@Override
	public synchronized void CreateDataImage(Graphics g) {
		int nMaxValue = 0, nMinValue = 0, i;
		try {
			// With both flags set, the lower pane is a fixed 0..100 percentage scale.
			if (m_bIsShowJczb && m_bIsDpcw) {
				m_sLeftDataLable[5] = "100%";
				m_sLeftDataLable[6] = "50%";
				m_sLeftDataLable[7] = "0%";
			}else
			{
				if (m_nIndicate == 3) {
					// Indicator 3 labels show the maximum volume, half of it, and a literal "0".
					long tmpMaxVolume = m_lMaxVolume;
					m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(
							tmpMaxVolume, 0, 2);
					tmpMaxVolume = m_lMaxVolume / 2;
					m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(
							tmpMaxVolume, 0, 2);
					m_sLeftDataLable[7] = "0";
				} else {
					if (m_nIndicate == 5 || m_nIndicate == 6 || m_nIndicate == 7
							|| m_nIndicate == 8) {
						// Indicators 5–8 use a fixed range from 0 to the multiplier table entry.
						// The labels are formatted at 100 times that value, while the returned
						// min/max stay unscaled for drawing.
						nMaxValue = (int) Pub.g_lMulti[m_lMultiples];
						nMinValue = 0;
						m_sLeftDataLable[5] = Pub.GetFormatString(
								(nMaxValue * 100), m_lMultiples, 2);
						i = (nMaxValue + nMinValue) / 2;
						m_sLeftDataLable[6] = Pub.GetFormatString(
								(i * 100), m_lMultiples, 2);
						m_sLeftDataLable[7] = Pub.GetFormatString(
								nMinValue, m_lMultiples, 2);

					} else {
						if (m_bIsShowJczb && m_bIsDpcw) {
							long[] nMaxMin = GetMaxDelta(m_pResultData);
							nMaxValue = (int) nMaxMin[0];
							nMinValue = (int) nMaxMin[1];
							m_sLeftDataLable[5] = nMaxValue + "%";
							i = (nMaxValue + nMinValue) / 2;
							m_sLeftDataLable[6] = (nMaxValue + nMinValue) / 2
									+ "%";
							m_sLeftDataLable[7] = nMinValue + "%";
						} else {
							// Other indicators take their range from GetMaxDelta on the result
							// data; the middle label is the integer mean, e.g. max 90 and min 10
							// give 50.
							long[] nMaxMin = GetMaxDelta(m_pResultData);
							nMaxValue = (int) nMaxMin[0];
							nMinValue = (int) nMaxMin[1];
							m_sLeftDataLable[5] = Pub.GetFormatString(
									nMaxValue, m_lMultiples, 2);
							i = (nMaxValue + nMinValue) / 2;
							m_sLeftDataLable[6] = Pub.GetFormatString(i,
									m_lMultiples, 2);
							m_sLeftDataLable[7] = Pub.GetFormatString(
									nMinValue, m_lMultiples, 2);
						}
					}
				}
			}
		} catch (Exception E) {
			TztLog.e("error", TztLog.getStackTraceString(E));
		}

	    // This fund type gets its own frame and average lines, with no candles or indicator pane.
	    if (record.IsOutFundStockType(m_bLocalStockType))
		{
			setTrendImageStyle();
			
			DrawOutFundFrame(g);
			
			setTrendStringStyle();
			
			DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
			
			//时间
			DrawTimeLable(g, m_rVolume, m_rVolume.left);

			if (m_nAnsCount > 0)
			{
				
				DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, fontColor);//均线

				if(record.IsHuoBiOutFundStockType(m_bLocalStockType))
				{
					// The money-market variant adds a second average line on top of the first.
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, -22016);//均线
				}

				DrawRealTime(g, m_rPrice, m_dealinfo, "");//实时数据

				if(m_bShowLine)
					DrawShowLine(g,m_rPrice, m_rVolume, m_dealinfo, (m_nSelIndex - m_nDispStartPos)<=(m_nPageSize / 2));

			}

		}
		else
		{
			setTrendImageStyle();
			
			DrawPriceFrame(g , false);
			
			setTrendStringStyle();
			// The fuquan text is computed on every draw and shown in the circle. Cycles 7
			// and 8 rebuild their name further down; other cycles pass their name to DrawRealTime.
			String sFuquan = (record.m_nKlineFuquan == 0 ? "不复权" : "复权");
			DrawRechCircle(g, m_rPrice, sFuquan);
			
			// Pages 1604 and 1606 merge price and volume into one rectangle, so no separate volume
			// frame is drawn.
			if(pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606) 
				DrawVolumeFrame(g , false);
			
			if(m_nAnsCount > 0)
			{
				if (m_pResultData == null)
				{
					// Returns before any labels are drawn, so nothing beyond the frames appears
					// for this draw.
					return;
				}
	
				long maxPriceDelta = (m_lMaxPrice - m_lMinPrice);

				switch(pageData.m_nPageType)
				{
				// Page 1607 draws only the 5-period average line instead of candles.
				case 1607:
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, m_nBlueColor);
					break;
				default:
				{			
					// The record flag picks either the peak-analysis candle renderer with its two
					// trend lines, or the normal candles with the optional four averages.
					if ( record.m_bZFXFYunChouWeiWou == 1 )//主峰分析
					{
						ZFXFDrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x, maxPriceDelta, m_nDispStartPos, m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor, m_nDownPriceColor);
					}
					else
					{
						DrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x, maxPriceDelta, m_nDispStartPos, m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor, m_nDownPriceColor);
					}
					
					if ( record.m_bZFXFYunChouWeiWou == 1 )//主峰分析 画趋势线
					{
						if ( m_cZFXFResultData!= null && m_cZFXFResultData.m_lXiaQuShiXianPosY != null )
							DrawPrice( g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lXiaQuShiXianPosY, getRGBColor( 0, 255, 100 ));
						
						if ( m_cZFXFResultData!= null && m_cZFXFResultData.m_lShangQuShiXianPosY != null )
							DrawPrice( g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lShangQuShiXianPosY, getRGBColor( 255, 25, 0 ));
					}
					else
					{
						if (record.m_nKlineShowJunXian == 1)//画均线
						{
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg20, m_nYellowColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, m_nPurpleColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, m_nBlueColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg30,   m_nDownPriceColor);
						}
					}
					break;
				  }
				}
				
				if(pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606)
				{
					 try {
						 if(m_bIsShowJczb && m_bIsDpcw)
						 {
							 DrawIndicateLine(g , m_rVolume , m_pXYPos.m_x , m_pResultData.m_iLine1,100,0,fontColor);
						 
						 }else
						 {         
							// Lines in the lower pane are drawn 1 pixel wide with anti-aliasing,
							// whatever width the candles used.
							m_pGraphics.SetLineWidth(record.get1Pix());// 辅助线固定为1个象素
						 	m_pGraphics.setAntiAlias(true);
							switch (m_nIndicate) {
							// 成交量
							case 3:

								DrawVolume(g, m_rVolume, m_pXYPos.m_x,
										m_pXYPos.m_yiLine1, m_pResultData.m_lOpenPrice,
										m_pResultData.m_lClosePrice, m_nDispStartPos,
										m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor, m_nDownPriceColor);
							
								DrawPrice(g, m_rVolume, m_pXYPos.m_x,
										m_pXYPos.m_yiLine2, m_nBlueColor);
								DrawPrice(g, m_rVolume, m_pXYPos.m_x,
										m_pXYPos.m_yiLine3, m_nPurpleColor);
								DrawPrice(g, m_rVolume, m_pXYPos.m_x,
										m_pXYPos.m_yiLine4, m_nYellowColor);
								break;
							case 4:

								DrawMACD(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue,
										nMinValue, Pub.UpPriceColor,
										m_nDownPriceColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine3, nMaxValue,
										nMinValue, m_nPurpleColor);
								break;
							case 5:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue, nMinValue,
										m_nPurpleColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine3, nMaxValue, nMinValue,
										m_nBlueColor);
								break;
							case 6:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue, nMinValue,
										m_nPurpleColor);
								break;
							case 7:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								break;
							case 8:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								break;
							case 9:// BOLL
								// BOLL widens the range computed for the labels to cover the price
								// range. A minimum of 0 is treated as unset and replaced by the
								// minimum price.
								if (nMaxValue < m_lMaxPrice)
									nMaxValue = (int) m_lMaxPrice;
								if (nMinValue > m_lMinPrice || nMinValue == 0)
									nMinValue = (int) m_lMinPrice;
								
	
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
	
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue, nMinValue,
										m_nPurpleColor);
	
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine3, nMaxValue, nMinValue,
										m_nGreenColor);
	
								DrawBOLL(g, m_rVolume, m_pXYPos.m_x, m_pResultData,
										m_pResultData.m_lOpenPrice,
										m_pResultData.m_lClosePrice,
										m_nKLineWidthArray[m_nKLineWidthIndex],
										m_nDispStartPos, nMaxValue, nMinValue,
										m_nUpPriceColor, m_nDownPriceColor);
	
								break;
							case 10:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								break;
							case 11:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								break;
							case 12:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								break;
							case 13:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								break;
							case 14:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue, nMinValue,
										m_nPurpleColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine3, nMaxValue, nMinValue,
										m_nGreenColor);
								break;
							case 15:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue, nMinValue,
										m_nPurpleColor);
								break;
							case 16:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue, nMinValue,
										m_nPurpleColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine3, nMaxValue, nMinValue,
										m_nGreenColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine4, nMaxValue, nMinValue,
										m_nBlueColor);
								break;
							case 17:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue, nMinValue,
										m_nPurpleColor);
								break;
							case 18:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue, nMinValue,
										m_nPurpleColor);
								break;
							case 19:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nMaxValue, nMinValue,
										m_nPurpleColor);
								break;
							case 20:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								break;
							case 21:
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nMaxValue, nMinValue,
										m_nYellowColor);
								break;
							default:
								// An unknown indicator index falls back to 3 and its data is
								// recalculated; the lower pane stays empty until the next draw.
								m_nIndicate = 3;
								CalculatIndicate();
								break;
							}
						 }
					} catch (Exception e) {

					}
				}
				setTrendStringStyle();
				// Labels are drawn after the chart lines so they sit on top of them.
				DrawPriceLable(g, m_rPrice, Paint.Align.LEFT);
				
				if(pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606)
				{
					DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
					DrawTimeLable(g, m_rVolume, m_rVolume.left);
				}
				else		
					DrawTimeLable(g, m_rPrice, m_rPrice.left);
				
					DrawTechBigSmall(g, m_rPrice);

				if (pageData.m_nPageType == 1606)
				{
					DrawShowLine(g,m_rPrice, m_rVolume, m_dealinfo, (m_nSelIndex - m_nDispStartPos)<=(m_nPageSize / 2));
				}
				else
				{
					// Custom cycles 7 and 8 prefix the record's custom day or minute count to the
					// name at index 0 or 9. This is rebuilt on every draw so a changed count shows
					// up at once.
					if (m_nCycle == 7)		
					m_nKLineNameArray[m_nCycle] = record.m_nSelfDayCycle
							+ m_nKLineNameArray[0];
					else if (m_nCycle == 8)
					m_nKLineNameArray[m_nCycle] = record.m_nSelfMinCycle
							+ m_nKLineNameArray[9];
				
					DrawRealTime(g, m_rPrice, m_dealinfo,
						(record.IsOutFundStockType(m_bLocalStockType) ? "" : m_nKLineNameArray[m_nCycle]));
				}
			}
			else
			{
				// Without records, only the price scale and time axis are drawn.
				setTrendStringStyle();
				DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
				DrawTimeLable(g, m_rVolume, m_rVolume.left);
			}
		}
	}
	
	/**
	 * Prints the lower-pane scale labels 5 (top), 6 (middle) and 7 (bottom) in mLableColor. The
	 * middle one appears only when the pane is taller than four font heights; e.g. font 20 and
	 * height 100 give 100 > 80, so it is shown.
	 */
	@Override
	public void DrawVolumeLable(Graphics g, CRect rVolume, Paint.Align align)
	{
		int nFontHeight = getFontHeight();
		boolean bTrendFive = false;
		
		int nEveryHeight = rVolume.Height()/2;

		if ((nFontHeight * 2)*2 < rVolume.Height())
			bTrendFive = true;
		
		for(int i=5;i<8;i++)
		{
			int y = 0;
			boolean bOut = false;
			if (i == 5)
			{
				bOut = true;
				y = rVolume.top + nFontHeight;

				g.setColor(mLableColor);
			}
			else if (i == 6)
			{
				bOut = true;

				// Places the middle label half a line below the pane's vertical centre; top 200,
				// height 100 and font 20 give y = 260.
				y = rVolume.top +nEveryHeight - nFontHeight/2 + nFontHeight;

				g.setColor(mLableColor);
				
				if (!bTrendFive)
					bOut = false;
			}else
			{
				bOut = true;

				y = rVolume.top + rVolume.Height() -  nFontHeight + nFontHeight;

				g.setColor(mLableColor);
			}
			if (!bOut)
				continue;

			if(m_sLeftDataLable[i] != null)
			{
				// A label wider than label 0 is drawn at x = 1 with the caller's alignment.
				// Otherwise it is right-aligned against the pane's left edge plus nDeltaX.
				if(getStringWidth(m_sLeftDataLable[i]) > getStringWidth(m_sLeftDataLable[0]))
					g.drawString(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID== 2900?" ":""), 1, nDeltaY + y, align);
				else
					g.drawString(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID== 2900?" ":""), rVolume.left+nDeltaX, nDeltaY + y, Paint.Align.RIGHT);
			}
		}
	}
}
