package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.graphics.Paint;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;

public class GjscHqTechCanvas extends GjscHqTechBase
{
	/**
	 * Indexed by m_nCycle, so m_nCycle must stay within 0..9.
	 */
	public String[] m_nKLineNameArray = {"日线","5MIN","15MIN","30MIN","60MIN","周线","月线","","","MIN"} ;
	/**
	 * Holds seven widths, indexed by m_nKLineWidthIndex. Entry 0 is 3 raw pixels; the rest go
	 * through Dip2Pix. DrawTechBigSmall dims its buttons at index 0 and at the last index.
	 */
	public int[] m_nKLineWidthArray = {3,record.Dip2Pix(3),record.Dip2Pix(5),record.Dip2Pix(7),record.Dip2Pix(9),record.Dip2Pix(13),record.Dip2Pix(19)} ;
	
	public int m_nKLineWidthIndex = 1;
	public int m_nCycle ;
	
	public boolean m_bShowLine = false ;
	public int m_nDispStartPos, m_nPageSize ;
	
	
	public TechResultData m_pResultData ;
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	public TechXYPos m_pXYPos ;
	
	// rows of the cycle menu: [0] is the label, [2] is "1" for the selected row
	String[][] pCycleDwRect;
	
	
	/**
	 * Fills the top, middle and bottom left-axis labels (slots 5, 6, 7) of the indicator area,
	 * then draws. A failure while building the labels is only logged, and drawing goes on with
	 * whatever nMaxValue and nMinValue hold by then.
	 */
	public synchronized void CreateDataImage(Graphics g)
	{
		int nMaxValue=0;
		int nMinValue=0;
		try
		{
			// Percentage scale. It matches the fixed 100..0 range used when drawing m_iLine1
			// below.
			if(m_bIsShowJczb && m_bIsDpcw)
			{
				m_sLeftDataLable[5] = "100%" ;
				m_sLeftDataLable[6] = "50%" ;
				m_sLeftDataLable[7] = "0%" ;
			}
			else if(m_nIndicate == 3)
			{
				long tmpMaxVolume = (long)m_lMaxVolume ;
				m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(tmpMaxVolume, 0, 2);
				// The middle volume label is half the maximum, and the bottom label is always 0.
				tmpMaxVolume = (long)m_lMaxVolume/2 ;
				m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(tmpMaxVolume, 0, 2) ;
				m_sLeftDataLable[7] = "0" ;
			}
			else if(m_nIndicate == 5 || m_nIndicate == 6 || m_nIndicate== 7 || m_nIndicate == 8)
			{
				// Indicators 5 to 8 use a fixed 0..g_lMulti[m_lMultiples] scale, and the labels
				// pass values times 100. A max of 100 gives 10000 for the top label and 5000 for
				// the middle one.
				nMaxValue = (int)Pub.g_lMulti[m_lMultiples] ;
				nMinValue = 0 ;
				m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue* 100, m_lMultiples, 2);
				// Integer division truncates toward zero. A max of 7 and a min of -4 put 1 in the
				// middle label.
				int i=(nMaxValue+nMinValue)/2;
				m_sLeftDataLable[6] = Pub.GetFormatString(i*100, m_lMultiples, 2) ;
				m_sLeftDataLable[7] = Pub.GetFormatString(0, m_lMultiples, 2) ;
			}
			else
			{
				if(m_bIsShowJczb && m_bIsDpcw)
				{
					long nMaxMin[] = GetMaxDelta(m_pResultData);
					nMaxValue = (int)nMaxMin[0] ;
					nMinValue = (int)nMaxMin[1] ;
					m_sLeftDataLable[5] = nMaxValue + "%";
					int i=(nMaxValue+nMinValue)/2;
					m_sLeftDataLable[6] = (nMaxValue+nMinValue)/2 + "%" ;
					m_sLeftDataLable[7] = nMinValue + "%" ;
				}
				else
				{
					long nMaxMin[] = GetMaxDelta(m_pResultData);
					nMaxValue = (int)nMaxMin[0];
					nMinValue = (int)nMaxMin[1] ;
					m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue, m_lMultiples, 2);
					int i=(nMaxValue+nMinValue)/2;
					m_sLeftDataLable[6] = Pub.GetFormatString(i, m_lMultiples, 2);
					m_sLeftDataLable[7] = Pub.GetFormatString(nMinValue, m_lMultiples, 2) ;
				}
			}
		}
	    catch(Exception ex)
	    {
	    	TztLog.e("error", TztLog.getStackTraceString(ex));
	    }

		// The out-of-fund path has no indicator area. It draws the 5-day line, and the 10-day line
		// only for the HuoBi type.
		if(record.IsOutFundStockType(m_bLocalStockType))//海外基金走势
		{
			setTrendImageStyle();
			DrawOutFundFrame(g);
			setTrendStringStyle();
			DrawPriceLable(g, m_rPrice,Paint.Align.RIGHT);
			DrawTimeLable(g, m_rVolume,m_rVolume.left);
			if (m_nAnsCount > 0)
			{
				DrawPrice(g,m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,fontColor);	// 5日均线
				if(record.IsHuoBiOutFundStockType(m_bLocalStockType)) {
					DrawPrice(g,m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10,0xFFFFAA00);	// 10日均线
				}
				DrawRealTime(g, m_rPrice , m_dealinfo,"");
				if(m_bShowLine){
					// True when the selected bar is in the left half of the page. With m_nPageSize
					// 60, m_nDispStartPos 100 and m_nSelIndex 125, 25 <= 30 gives true.
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, (m_nSelIndex-m_nDispStartPos) <= (m_nPageSize/2));	
				}
		}
		}
		else
		{
			setTrendImageStyle();
			DrawPriceFrame(g,false);
			setTrendStringStyle();
			m_nKLineNameArray[m_nCycle] = "";
			DrawRechCircle(g,m_rPrice,m_nKLineNameArray[m_nCycle]);
			// Pages 1604 and 1606 have no volume or indicator area, so the time labels go under
			// the price rect instead.
			if((d.m_nPageType != 1604) && (d.m_nPageType != 1606))
			 DrawVolumeFrame(g,false);	
			
			// With no answer data, only the frames and axis labels are drawn.
			if(m_nAnsCount <= 0)
			{
				setTrendStringStyle();
				DrawPriceLable(g, m_rPrice,Paint.Align.RIGHT);
				if((d.m_nPageType != 1604) && (d.m_nPageType != 1606))
				  DrawVolumeLable(g, m_rVolume,Paint.Align.LEFT);
				DrawTimeLable(g, m_rVolume,m_rVolume.left);
			}
			else
			{
				if(m_pResultData != null){
					long maxDelta = m_lMaxPrice - m_lMinPrice ;
					switch(d.m_nPageType)
					{
					// Page 1607 shows only the 5-day average line, without candles.
					case 1607:
						DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,m_nBlueColor);
						break;
					default:
						// This flag selects the ZFXF candles. Each of its two trend lines is drawn
						// only when its Y array is non-null.
						if (record.m_bZFXFYunChouWeiWou == 1)
						{
							ZFXFDrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x,
									maxDelta, m_nDispStartPos, m_nKLineWidthArray[m_nKLineWidthIndex],
									m_nUpPriceColor, m_nDownPriceColor);
						}
						else
						{
							DrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x,
									maxDelta, m_nDispStartPos, m_nKLineWidthArray[m_nKLineWidthIndex],
									m_nUpPriceColor, m_nDownPriceColor);
						}
						if (record.m_bZFXFYunChouWeiWou == 1)
						{
							if (m_cZFXFResultData != null
									&& m_cZFXFResultData.m_lXiaQuShiXianPosY != null)
							{
									DrawPrice(g, m_rPrice, m_pXYPos.m_x,
									m_cZFXFResultData.m_lXiaQuShiXianPosY, getRGBColor(0, 255,
											100));
							}
							if (m_cZFXFResultData != null
									&& m_cZFXFResultData.m_lShangQuShiXianPosY != null)
							{
									DrawPrice(g, m_rPrice, m_pXYPos.m_x,
									m_cZFXFResultData.m_lShangQuShiXianPosY, getRGBColor(255,
											25, 0));
							}
						}
						else if(record.m_nKlineShowJunXian == 1)
						{
							//划出4条均线
							//20日均线
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg20, m_nYellowColor);
							//10日均线
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, m_nPurpleColor);
							
							// 5日均线
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, m_nBlueColor);
							// 30日均线
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg30, m_nDownPriceColor);

						}
						break;
					}
		

					if((d.m_nPageType != 1604) && (d.m_nPageType != 1606))
					{
						try
						{
							if(m_bIsShowJczb && m_bIsDpcw)
							  DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, 100, 0, fontColor);
							else
							{
								switch(m_nIndicate)
								{
								case 9:
									// BOLL bars are drawn with open and close prices, so the scale
									// is widened to cover the price range. A minimum of 0 is
									// treated as unset and replaced.
									if(nMaxValue < m_lMaxPrice) nMaxValue = (int)m_lMaxPrice;
									if(nMinValue > m_lMinPrice || nMinValue == 0) 
										nMinValue = (int)m_lMinPrice;
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, m_nYellowColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue, nMinValue, m_nPurpleColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue, nMinValue, m_nGreenColor);
									DrawBOLL(g, m_rVolume, m_pXYPos.m_x, m_pResultData, m_pResultData.m_lOpenPrice,m_pResultData.m_lClosePrice,
											 m_nKLineWidthArray[m_nKLineWidthIndex], m_nDispStartPos, nMaxValue, nMinValue, m_nUpPriceColor,m_nDownPriceColor);
									break;
								case 14:
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, m_nYellowColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue, nMinValue, m_nPurpleColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue, nMinValue, m_nGreenColor);
									break;	
								case 3:
									// Volume bars come from m_yiLine1; the three lines overlaid on
									// them come from m_yiLine2..4.
									DrawVolume(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine1, m_pResultData.m_lOpenPrice,m_pResultData.m_lClosePrice,
											 m_nDispStartPos,m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor,m_nDownPriceColor);
									DrawPrice(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine2, m_nBlueColor);
									DrawPrice(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine3, m_nPurpleColor);
									DrawPrice(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine4, m_nYellowColor);
									break;
								case 4:
									DrawMACD(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, Pub.UpPriceColor, m_nDownPriceColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue, nMinValue, m_nYellowColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue, nMinValue, m_nPurpleColor);
									break;
								case 5:
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, m_nYellowColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue, nMinValue, m_nPurpleColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue, nMinValue, m_nBlueColor);
									break;
								case 6:
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, m_nYellowColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue, nMinValue, m_nPurpleColor);
									break;
									
								case 7:
								case 8:
								case 10:
								case 11:
								case 12:
								case 13:
								case 20:
								case 21:
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, m_nYellowColor);
									break;
								
								case 16:
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, m_nYellowColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue, nMinValue, m_nPurpleColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue, nMinValue, m_nGreenColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine4, nMaxValue, nMinValue, m_nBlueColor);
									break;
							
								case 15:
								case 17:
								case 18:
								case 19:
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue, nMinValue, m_nYellowColor);
									DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue, nMinValue, m_nPurpleColor);
									break;
								
								default:
									// An unknown indicator falls back to volume and is
									// recalculated. Nothing is drawn in the indicator area for
									// this frame.
									m_nIndicate = 3;
									CalculatIndicate();
									break;
								}
							}
						}catch(Exception e){
						}
					}
					setTrendStringStyle();
					DrawPriceLable(g, m_rPrice,Paint.Align.RIGHT);
					if((d.m_nPageType != 1604) && (d.m_nPageType != 1606))
					{
						DrawVolumeLable(g, m_rVolume,Paint.Align.LEFT);
						DrawTimeLable(g, m_rVolume,m_rVolume.left);
					}
					else
						DrawTimeLable(g, m_rPrice,m_rPrice.left);
					DrawTechBigSmall(g,m_rPrice);	
					// Page 1606 always draws the cross line, whatever m_bShowLine says, and shows
					// no realtime header.
					if(d.m_nPageType==1606)
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, (m_nSelIndex-m_nDispStartPos) <= (m_nPageSize/2));
					else{
						// Out-of-fund stocks get no cycle name in the header.
						DrawRealTime(g, m_rPrice , m_dealinfo,record.IsOutFundStockType(m_bLocalStockType)?"":m_nKLineNameArray[m_nCycle]);	
						if(m_bShowLine){
							DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, (m_nSelIndex-m_nDispStartPos) <= (m_nPageSize/2));	
						}
					}
					
				}
			}
		}	 
		
	}
	
	/**
	 * Splits rCycle evenly among the pCycleDwRect rows and rebuilds m_rCyclebtn on every call. An
	 * empty pCycleDwRect makes the row height a division by zero.
	 */
	public void DrawTechCycle(Graphics g,CRect rCycle)
	{
		g.setColor(Pub.getColor(getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		g.drawRect(rCycle.left+nDeltaX,rCycle.top+nDeltaY,rCycle.Width()-record.get1Pix(),rCycle.Height()+record.get1Pix());
		m_rCyclebtn = new CRect[pCycleDwRect.length];
		int nLineHeight=rCycle.Height()/pCycleDwRect.length;
		// Y is a text baseline placed half the spare height above the row bottom. A 40-pixel row
		// with a 20-pixel font puts it at top + 30.
		int Y=rCycle.top+(nLineHeight-(nLineHeight-getFontHeight())/2);
		int X=(rCycle.left+rCycle.right)/2;
		
		for(int i=0;i<pCycleDwRect.length;i++)
		{

			g.setColor(pCycleDwRect[i][2].equals("1")?-14053405:Pub.fontColor);
			g.setColor(Pub.getColor(getContext(),pCycleDwRect[i][2].equals("1")?"tzt_gjstyletrend_landscape_hqtopname_fontcolor":"tzt_buttonbar_trend_normal_color"));
			g.drawString(pCycleDwRect[i][0],nDeltaX+X,nDeltaY+Y,Paint.Align.CENTER);
			m_rCyclebtn[i] = new CRect(rCycle.left,Y-(rCycle.top+(nLineHeight-(nLineHeight-getFontHeight())/2)),rCycle.right,Y+(nLineHeight-getFontHeight())/2);
			// A separator is drawn only under the second row.
			if(i==1)
			{
				g.setColor(Pub.getColor(getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
				g.drawLine(rCycle.left+nLineHeight/2,Y+(nLineHeight-getFontHeight())/2,rCycle.right-nLineHeight/2,Y+(nLineHeight-getFontHeight())/2);
			}
			Y+=nLineHeight;
		}
		
	}
	protected Image m_imgTech2Bigbtn ;	
		protected Image m_imgTech2Smallbtn;
		
		public void DrawOutFundFrame(Graphics g)
		{
			g.setColor(Pub.TrendFrameBoderColor);
			g.drawRect(m_rPrice.left+nDeltaX,m_rPrice.top+nDeltaY,m_rPrice.Width()+1,m_rPrice.Height()+2);
			g.drawRect(m_rVolume.left+nDeltaX,m_rVolume.top+nDeltaY,m_rVolume.Width()+1,m_rVolume.Height()+2);
			// The divider sits midway between the bottoms of the price and volume rects.
			int y = (m_rPrice.bottom+m_rVolume.bottom)/2+1;
			g.drawLine(m_rVolume.left+nDeltaX,nDeltaY+y,m_rVolume.left+nDeltaX+m_rVolume.Width(),nDeltaY+y);
		}
		
		
		public void DrawTechBigSmall(Graphics g,CRect rect)
		{
			// Both buttons are squares four font heights wide. The images are created once and
			// reused on later calls.
			int nSize = getFontHeight()*4;
			if(m_imgTech2Bigbtn==null)
				m_imgTech2Bigbtn = new Image(Rc.m_pActivity,Pub.getDrawabelID(getContext(),"tzt_tech2big"),nSize,nSize);
			if(m_imgTech2Smallbtn==null)
				m_imgTech2Smallbtn = new Image(Rc.m_pActivity,Pub.getDrawabelID(getContext(),"tzt_tech2small"),nSize,nSize);
			int x1,x2;
			// For this QuanShangID the buttons sit at the right edge; otherwise they meet at the
			// horizontal centre.
			if(Rc.cfg.QuanShangID == 3600){
				x1 = rect.left+rect.Width()-nSize;
				x2 = rect.left+rect.Width()-nSize*2;
			}else{
				x1 = rect.left+rect.Width()/2;
				x2 = rect.left+rect.Width()/2-nSize;
			}
			// The top of the buttons is placed a quarter of the image height above rect.bottom.
			int y = rect.bottom - m_imgTech2Bigbtn.getHeight()*3/4;
			// The hit rects are created once. Later changes to rect do not move them.
			if(m_rIndicatebtn[2]==null)
				m_rIndicatebtn[2] = new CRect(x1,y,x1+nSize,rect.bottom);
			if(m_rIndicatebtn[3]==null)
				m_rIndicatebtn[3] = new CRect(x2,y,x2+nSize,rect.bottom);
			// dim a button once the line width can go no further that way
			int alpha = 255;
			if(m_nKLineWidthIndex==m_nKLineWidthArray.length-1)
				alpha = 85;
			g.drawImage(m_imgTech2Bigbtn,x1,y,alpha,255);
			alpha = m_nKLineWidthIndex==0?85:255;
			g.drawImage(m_imgTech2Smallbtn,x2,y,alpha,255);
		}

}
