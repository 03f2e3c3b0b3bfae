package com.zalravel.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TrendBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.hqlayout.SaveReqToDB;
import com.zalravel.android.simple.layout.hqlayout.TechLayout;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;
import java.util.Vector;

public class TechCanvas extends TrendBase
{
	private class DateRect
	{
		public DateRect(long lDate, CRect rect)
		{
			m_rect = rect;
			m_date = lDate + "";
		}
		protected CRect m_rect;
		protected String m_date;
	};


	public CanvasInterface m_canvas;
	// 显示类型
	public int m_nCycle;


	/*******数据********/
	// K线各数据
	public TechData m_TechData;
	// 指标数据
	private TechResultData m_pResultData;

	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;
	private TechXYPos m_pXYPos;
	// 存放日期以及rect的对应关系
	private Vector<DateRect> m_rectMap = new Vector<DateRect>();


	/*******指定绘制数据******/
	// 数据终止位置
	public int m_nEndPos;
	// 数据显示起始位置
	public int m_nDispStartPos;
	// 分页
	public int m_nPageIndex;
	public int m_nPageCount;
	public int m_nPageSize;
	// 放大缩小k线
	public int m_nKLineType;

	// K线周期名称
	public String[] m_nKLineNameArray = {"日线", "5MIN", "15MIN", "30MIN", "60MIN", "周线",
			"月线", "", "", "MIN"};
	// K线宽度档位
	public int[] m_nKLineWidthArray = {3, record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
			record.Dip2Pix(13), record.Dip2Pix(19)};
	public int m_nKLineWidthIndex = 2;

	protected Image m_imgTech2Bigbtn;
	protected Image m_imgTech2Smallbtn;


	/*******绘制标识*******/
	// 是更新还是切换
	public boolean m_bReqAllTechs;
	// 是否显示选择线
	public boolean m_bShowLine;
	private String m_CurrStockCode;

	// 最大股指数，比较大小，取最大值
	private long m_nZlgzMax = 0;
	public long m_lFreeVolume;

	public TechCanvas(Activity activity, View v, int nPageType, CRect rRect)
	{
		super(activity, v, nPageType, rRect);
		pageData.m_nPageType = nPageType;
		m_nIndicate = 3;
		switch (pageData.m_nPageType) {
		case 1242:
			m_nCycle = 3;
			break;
		case 1236:
			m_nCycle = 5;
			break;
		case 1237:
			m_nCycle = 6;
			break;
		case 1004:
		case 1604:
		case 1606:
			String tmpType = Pub.GetParam("PARAM_TECH_TYPE", false);
			// A non-numeric PARAM_TECH_TYPE throws NumberFormatException from the constructor.
			if (!tmpType.equals("")) {
				m_nCycle = Integer.parseInt(tmpType);
			} else {
				m_nCycle = 0;
			}
			if(pageData.m_nPageType == 1606){
			    // With seven widths, 7/2 picks index 3.
			    m_nKLineWidthIndex = m_nKLineWidthArray.length/2; // 取中间档的K线宽度
			}
			break;
		default:
			m_nCycle = 0;
			break;
		}
		// The end position starts at the count of the first request.
		m_nEndPos = getReqCount(0);
		m_rIndicatebtn = new CRect[5];

		m_CurrStockCode = Pub.GetParam("PARAM_STOCKCODE", false);;
		String tmpType = Pub.GetParam("PARAM_ACCOUNT_TYPE", false);
		if (!tmpType.equals("")) {
			// An unparsable account type is ignored and the earlier stock type stays.
			try {
				m_byteStockType = Pub.parseInt(tmpType);
			} catch (Exception e) {
			}
		}
		if(record.IsOutFundStockType(FormBase.m_byteStockType)){
			// Index 0 is the only width that is not passed through Dip2Pix.
			m_nKLineWidthIndex = 0;
			if(record.IsHuoBiOutFundStockType(FormBase.m_byteStockType))
				m_nRealTimeLen = new int[]{0,3};
			else
				m_nRealTimeLen = new int[]{0,2};
		}else{
			m_nRealTimeLen = new int[]{7,4,3,0};
		}
		
		// Loaded once per process; later instances reuse the existing array.
		if (record.m_nKIndicate == null)
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get(
					"techsetindicate", 8));		
		// The operating-mode flag is reset whenever a chart is created.
		record.m_nKlineCaoPan = 0;
		CalculatKIndicateMaxDay();
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		// The title is set using the cycle that is current at this point.
		setTitle();
	}
	

	@Override
	public void setType(int type)
	{
		setIndicateCircleFormPopWindow(type);
	}
	
	public TechCanvas(Activity activity, View v, int nPageType, CRect rRect, int nCycle)
	{
		// The chained constructor has already set the title and request count using the
		// page-derived cycle. The override below comes after both.
		this(activity, v, nPageType, rRect);
		m_nCycle = nCycle;
	}

	public void RefreshYunChouWeiWoInfo()
	{
		m_bHaveSending = true;
		Req j = new Req(20181, 0, this);
		if (j != null) {
			j.IsBg = false;
			j.sendData();
		}
	}

	public void RefreshZhiJinZhiShuInfo()
	{
		m_bHaveSending = true;
		Req j = new Req(20182, 0, this);
		if (j != null) {
			j.IsBg = false;
			j.sendData();
		}
	}


	/**
	 * State is cleared before the new request is built, so no stale result is drawn against the
	 * new stock.
	 */
	@Override
	public void RefreshTradeStockInfo()
	{
		ClearData();
		m_bReqAllData = true;
		createReq(false);
		if (m_nCycle == 0) {
			// Only cycle 0 looks up stored request data.
			SaveReqToDB pSaveReqToDB = new SaveReqToDB(this, 1004);
			if (pSaveReqToDB != null) {
				pSaveReqToDB.query();
			}
		}
	}

	/**
	 * Also resets the end position to the first request count. Quote data is replaced only when
	 * the top quote view exists.
	 */
	public void ClearData()
	{
		m_nStartPos = 0;
		m_lMaxVolume = 0;
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		pageData.m_sTitle = "";
		m_cZFXFTechYunChouWeiWouData = null;
		m_cZFXFTechZhiBiaoData = null;
		m_TechData = null;
		m_bShowLine = false;
		m_nPageIndex = 0;
		m_nSelIndex = 0;
		m_nEndPos = getReqCount(0);
		m_pResultData = null;
		initLeftDataLable();
		m_pXYPos = null;
		m_bReqAllTechs = false;
		if(TechLayout.m_vTopQuote!=null){
			record.m_pStockData = new StockData();
			TechLayout.m_vTopQuote.initData();}
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		m_pGraphics.SetCanvas(canvas);
		clearBody(true);
		nDeltaX = 0;
		nDeltaY = 0;
		// A failed pass is swallowed and leaves the cleared body on screen.
		try {
			CreateDataImage(m_pGraphics);
		} catch (Exception e) {
		}
		// The counter wraps within 0..5.
		nPaintTimes++;
		if (nPaintTimes > 5) {
			nPaintTimes = 0;
		}
	}

	@Override
	public void doSaveReqToDB(Req j)
	{
		boolean bInsert = false;
		try {			
				// Only foreground requests whose flag is unset are stored.
				if (!j.m_bFlag && !j.IsBg) {
					bInsert = true;
				}
				if (bInsert) {
					try {
						if (m_nCycle == 0) {
							// The stored copy always starts at position 0, whatever position was
							// requested.
							j.startPos = 0;
							SaveReqToDB pSaveReqToDB = new SaveReqToDB(this,
									1004);
							if (pSaveReqToDB != null) {
								pSaveReqToDB.insert(j, "", "");
							}
						}
					} catch (Exception e) {
					}
				}
		} catch (Exception e) {
		}
	}

	/**
	 * Widens the running bounds in nMaxMin with lData; a null array returns them unchanged. A
	 * minimum of 0 counts as unset, so it is replaced by the next value. Example: {5, 0, 3} from
	 * {0, 0} gives {5, 3}, not {5, 0}.
	 */
	private long[] GetMaxMinValue(long[] lData, long[] nMaxMin)
	{
		long nMax = nMaxMin[0];
        long nMin = nMaxMin[1];
		if (lData != null) {
			for (int i = 0; i < lData.length; i++) {
				if (nMax < lData[i])
					nMax = lData[i];
				if (nMin > lData[i] || nMin==0)
					nMin = lData[i];
			}
		}
		return new long[] {
				nMax,
				nMin
		};
	}

	/**
	 * Folds the three indicator lines into one shared max/min, starting from {0, 0}, so the
	 * maximum is never below 0.
	 */
	private long[] GetMaxDelta(TechResultData pResultData)
	{
		long[] nMaxMin = GetMaxMinValue(pResultData.m_iLine1, new long[] {
				0,
				0
		});
		nMaxMin = GetMaxMinValue(pResultData.m_iLine2, nMaxMin);
		nMaxMin = GetMaxMinValue(pResultData.m_iLine3, nMaxMin);
		return nMaxMin;
	}


	/**
	 * The bounds worked out for the left labels are also the scale for the indicator pane below.
	 * Changing the label branches changes where the lines are drawn.
	 */
	public synchronized void CreateDataImage(Graphics g)
	{
		// These stay 0 for the volume and fixed-percent branches. The MACD and other cases then
		// draw against a 0..0 range.
		int nMaxValue = 0, nMinValue = 0;
		// 给左侧数据赋值
		try {
			if (m_bIsShowJczb && m_bIsDpcw) {
				m_sLeftDataLable[5] = String.valueOf(100) + "%";
				m_sLeftDataLable[6] = String.valueOf(50) + "%";
				m_sLeftDataLable[7] = String.valueOf(0) + "%";
			} else {
				if (m_nIndicate == 3) {
					long tmpMaxVolume = m_lMaxVolume;
					m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(tmpMaxVolume,0,2);
					tmpMaxVolume = m_lMaxVolume / 2;
					m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(tmpMaxVolume,0,2);
					m_sLeftDataLable[7] = "0";
				} else if (m_nIndicate == 5 || m_nIndicate == 6 || m_nIndicate == 7 || m_nIndicate == 8) {
					// Scale comes from g_lMulti at m_lMultiples; labels show it times 100, half of
					// it, and 0.
					nMaxValue = (int) Pub.g_lMulti[m_lMultiples];
					nMinValue = 0;
					m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue * 100, m_lMultiples, 2);
					int i = (nMaxValue + nMinValue) / 2;
					m_sLeftDataLable[6] = Pub.GetFormatString(i * 100, m_lMultiples, 2);
					m_sLeftDataLable[7] = Pub.GetFormatString(0, m_lMultiples, 2);
				} else if (m_bIsShowJczb && m_bIsDpcw) {
					long nMaxMin[] = GetMaxDelta(m_pResultData);
					// Narrowing the long bounds to int truncates values beyond the int range.
					nMaxValue = (int) nMaxMin[0];
					nMinValue = (int) nMaxMin[1];
					m_sLeftDataLable[5] = nMaxValue + "%";
					int i = (nMaxValue + nMinValue) / 2;
					m_sLeftDataLable[6] = (nMaxValue + nMinValue) / 2 + "%";
					m_sLeftDataLable[7] = nMinValue + "%";
				} else {
					long nMaxMin[] = GetMaxDelta(m_pResultData);
					nMaxValue = (int) nMaxMin[0];
					nMinValue = (int) nMaxMin[1];
					m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue, m_lMultiples, 2);
					int i = (nMaxValue + nMinValue) / 2;
					m_sLeftDataLable[6] = Pub.GetFormatString(i, m_lMultiples, 2);
					m_sLeftDataLable[7] = Pub.GetFormatString(nMinValue, m_lMultiples, 2);
				}
			}
		} catch (Exception e) {
                TztLog.e("error",TztLog.getStackTraceString(e));
		}
		// This branch draws only the price pane and a time axis. There is no K-line or indicator
		// pane here.
		if(record.IsOutFundStockType(FormBase.m_byteStockType)){
			setTrendImageStyle();
			// 绘制背景以及背景边框
			DrawOutFundFrame(g);
			setTrendStringStyle();
			DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);

			DrawTimeLable(g, m_rVolume, m_rVolume.left);
			if (m_nAnsCount > 0) {
				// 先绘制均线
				DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, fontColor);
				if(record.IsHuoBiOutFundStockType(FormBase.m_byteStockType))
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, -22016);
				DrawRealTime(g, m_rPrice, m_dealinfo,"");
				if (m_bShowLine) {
					// The last argument is true when the selection sits in the left half of the
					// page. Example: page size 60 and offset 20 gives 20 <= 30, so it is true.
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2);
				}
			}
		}else{
			setTrendImageStyle();
			// 绘制背景以及背景边框
			DrawPriceFrame(g, false);
			setTrendStringStyle();

			if(pageData.m_nPageType != 1606 && pageData.m_nPageType != 1604){
				// The custom-cycle name is rebuilt on every draw from the current setting.
				// Example: a day cycle of 3 gives "3日线", and a minute cycle of 45 gives "45MIN".
				if (m_nCycle == 7) {
					m_nKLineNameArray[m_nCycle] = record.m_nSelfDayCycle + m_nKLineNameArray[0];
				} else if (m_nCycle == 8) {
					m_nKLineNameArray[m_nCycle] = record.m_nSelfMinCycle + m_nKLineNameArray[9];
				}
				DrawRechCircle(g, m_rPrice, m_nKLineNameArray[m_nCycle]);
			}
			if (pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606) {
				DrawVolumeFrame(g, false);
			}
			if (m_nAnsCount <= 0) {
				setTrendStringStyle();
				// 绘制坐标制
				DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
				if(pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606){
					DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
				}
				DrawTimeLable(g, m_rVolume, m_rVolume.left);
			} else if (m_pResultData != null) {
				long maxPriceDelta = m_lMaxPrice - m_lMinPrice;
				switch (pageData.m_nPageType) {
				case 1607:
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, m_nBlueColor);
					break;
				default:
					if (record.m_bZFXFYunChouWeiWou == 1) {
						ZFXFDrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x, maxPriceDelta,
								m_nDispStartPos, m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor, m_nDownPriceColor);
					} else {
						DrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x, maxPriceDelta,
								m_nDispStartPos, m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor, m_nDownPriceColor);
					}
					// 绘制主图其他指标
					// 均线
					if (record.m_bZFXFYunChouWeiWou == 1) {
						// Each trend line is drawn only when its Y positions exist, so a partial
						// result draws one line or none.
						if (m_cZFXFResultData != null && m_cZFXFResultData.m_lXiaQuShiXianPosY != null) {
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lXiaQuShiXianPosY, getRGBColor(0, 255, 100));
						}

						if (m_cZFXFResultData != null && m_cZFXFResultData.m_lShangQuShiXianPosY != null) {
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lShangQuShiXianPosY, getRGBColor(255, 25, 0));
						}
					} else {
						if (record.m_nKlineShowJunXian == 1) {
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg20, m_nYellowColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, m_nPurpleColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, m_nBlueColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg30, m_nDownPriceColor);
						}

					}
					break;
				}
				if(pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606){
				try {
					// 绘制指标
					boolean bPaint = true;
					if (m_bIsShowJczb && m_bIsDpcw) {
						DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, 100, 0, fontColor);
						bPaint = false;
					}
					if (bPaint) {
						switch (m_nIndicate) {
						case 3:
							DrawVolume(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine1,
									m_pResultData.m_lOpenPrice, m_pResultData.m_lClosePrice, m_nDispStartPos,
									m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor, m_nDownPriceColor);

							DrawPrice(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine2, m_nPurpleColor);
							DrawPrice(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine3, m_nYellowColor);
							break;
						case 4:// MACD
							DrawMACD(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, Pub.UpPriceColor, m_nDownPriceColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
									nMinValue, m_nYellowColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue,
									nMinValue, m_nPurpleColor);
							break;
						case 5:
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, m_nYellowColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
									nMinValue, m_nPurpleColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue,
									nMinValue, m_nBlueColor);
							break;
						case 6:
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, m_nYellowColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
									nMinValue, m_nPurpleColor);
							break;
						case 7:
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, m_nYellowColor);
							break;
						case 8:
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, m_nYellowColor);
							break;
						case 9:
							// Widens the scale to cover the price range as well, so the lines and
							// the BOLL bars share one axis. Here too a minimum of 0 counts as
							// unset.
							if (nMaxValue < m_lMaxPrice) {
								nMaxValue = (int) m_lMaxPrice;
							}
							if (nMinValue > m_lMinPrice || nMinValue==0) {
								nMinValue = (int) m_lMinPrice;
							}

							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, m_nYellowColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
									nMinValue, m_nPurpleColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue,
									nMinValue, m_nGreenColor);
							DrawBOLL(g, m_rVolume, m_pXYPos.m_x, m_pResultData, m_pResultData.m_lOpenPrice,
									m_pResultData.m_lClosePrice, m_nKLineWidthArray[m_nKLineWidthIndex],
									m_nDispStartPos, nMaxValue, nMinValue, m_nUpPriceColor, m_nDownPriceColor);
							break;
						case 10:
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, m_nYellowColor);
							break;
						case 11:
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
									nMinValue, m_nUpPriceColor);
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
									nMinValue, m_nGreenColor);
							break;
						// An unknown indicator falls back to volume and recalculates. Nothing is
						// drawn in this pass.
						default:
							m_nIndicate = 3;
							CalculatIndicate();
						}
					}
				} catch (Exception e) {
				}
				}
				setTrendStringStyle();
				// 绘制坐标制
				DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
				if(pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606){
					DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
					DrawTimeLable(g, m_rVolume, m_rVolume.left);
				}else{
					DrawTimeLable(g, m_rPrice, m_rPrice.left);
				}				
				DrawTechBigSmall(g, m_rPrice);
				if(pageData.m_nPageType == 1606){
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2);
				}else{
					if (m_nCycle == 7) {
						m_nKLineNameArray[m_nCycle] = record.m_nSelfDayCycle + m_nKLineNameArray[0];
					} else if (m_nCycle == 8) {
						m_nKLineNameArray[m_nCycle] = record.m_nSelfMinCycle + m_nKLineNameArray[9];
					}
					DrawRealTime(g, m_rPrice, m_dealinfo, record.IsOutFundStockType(FormBase.m_byteStockType)?"":m_nKLineNameArray[m_nCycle]);
					if (m_bShowLine) {
						DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2);
						// Slot 4 of m_rIndicatebtn holds this button's rect. The rect is text
						// width plus 6, centred on the selected x.
						if(Rc.cfg.IsPhone && pageData.m_nPageType == 1004 && m_nCycle==0){
							 if(m_nSelXPos+nDeltaX>=m_rPrice.left){
								int w = (int)getStringWidth("分时", record.getHqFont()) + 6;
								m_rIndicatebtn[4] = new CRect(m_nSelXPos - w / 2, m_rVolume.top,
										m_nSelXPos + w / 2, m_rVolume.top + getFontHeight() + 6);
								fillAlphaRoundRect(g, m_rIndicatebtn[4], Pub.UpPriceColor, Pub.UpPriceColor);
	
								g.setColor(fontColor);
								setTrendStringStyle();
								g.drawString("分时", m_nSelXPos, m_rVolume.top + getFontHeight(), Paint.Align.CENTER);
							 }
						}
					}
				}
			}
		}
	}
}
