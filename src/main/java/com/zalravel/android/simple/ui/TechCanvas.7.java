package com.zalravel.android.simple.ui;

import android.util.Base64;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.TrendBase;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;
import java.util.Vector;

public class TechCanvas extends TrendBase {
	public int m_nEndPos;

	private TechXYPos m_pXYPos;

	private TechResultData m_pResultData;

	public TechData m_TechData;
	public boolean m_bShowLine;

	public int m_nPageIndex;
	public int m_nPageSize;
	public int m_nDispStartPos;
	public long m_lFreeVolume;

	public boolean m_bReqAllTechs;

	/**
	 * The first entry is 3 raw pixels and the rest are in dip. m_nKLineWidthIndex must stay within
	 * 0 to 6.
	 */
	public int[] m_nKLineWidthArray = new int[] { 3, record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7),
			record.Dip2Pix(9), record.Dip2Pix(13), record.Dip2Pix(19) };

	public int m_nKLineWidthIndex = 2;
	public CanvasInterface m_canvas;
	public int m_nCycle;

	// 解析K线应答数据
	private boolean getTechData2013(Req j) {
		try {
			TztLog.e("TechCanvas", "===getTechData().j.errorNo=" + j.errorNo);
			if (j.errorNo <= 0)
				return false;

			// The request is saved only for foreground replies without m_bFlag and only when
			// m_nCycle is 0.
			boolean bIsCanSetReq = !j.m_bFlag && !j.IsBg;
			if (m_nCycle != 0)
				bIsCanSetReq = false;

			if (bIsCanSetReq)
				setSaveReqToDB(j);

			if (!j.IsBg)
				ClearData();

			// Fewer records arrived than the requested range holds, so the flag is set.
			if (!m_bReqAllTechs && (!j.IsBg && j.errorNo < m_nEndPos - m_nStartPos + 1))
				m_bReqAllTechs = true;

			byte[] bin;
			int index;
			int nSum;
			int nSelectIndex;
			String tmp;

			byte[] temp;
			int nBegin;
			int nLen;
			int j1;

			tmp = j.Ans.GetString("BeginDate");
			Pub.SetParam("PARAM_DATE_BEGIN", tmp);
			tmp = j.Ans.GetString("EndDate");
			Pub.SetParam("PARAM_DATE_END", tmp);

			bin = j.Ans.GetBytes("BinData");
			nLen = bin == null ? -1 : bin.length;
			index = 0;
			if (nLen > 0) {
				// 名称在前，其后为base64编码的基本信息
				int nEnd = (int) Req.byteSplit(bin, index);
				this.m_StockName = new String(bin, index, nEnd - index).trim();// 名字
				index += nEnd - index + 1;
				bin = Base64.decode(bin, index, bin.length - index, Base64.DEFAULT);
				index = 0;

				if (bin.length > index) {
					nSum = (int) (j.getInt(bin, index, 1));
					index += 1;

					// The first byte is the decimal-point count. The rest of the block is parsed
					// only when it is 4 or less.
					if (nSum <= 4) {
						m_nPoints = nSum;
						int division = (int) (j.getInt(bin, index, 1));// 除数
						index += 1;
						m_lMultiples = division;

						long lNowPrice = j.getInt(bin, index, 4);
						index += 4;
						if (m_lMaxPrice < lNowPrice)
							m_lMaxPrice = lNowPrice;

						// These 4 bytes are read and discarded to keep the offset aligned.
						j.getInt(bin, index, 4);
						index += 4;

						m_lFreeVolume = j.getInt(bin, index, 8); // 流通盘
						index += 8;
						// This branch skips 8 bytes, then reads two 4-byte values. The second is
						// shown with 2 decimals and a percent sign.
						if (record.IsHuoBiOutFundStockType(FormBase.m_byteStockType)) {
							index += 4;
							index += 4;
							nSum = (int) j.getInt(bin, index, 4);
							record.m_pStockData.setStock_wfsy(Pub.GetFormatString(nSum, m_lMultiples, m_nPoints));
							index += 4;
							nSum = (int) j.getInt(bin, index, 4);
							record.m_pStockData.setStock_7rnhsy(Pub.GetFormatString(nSum, m_lMultiples, 2) + "%");
							index += 4;
						} else if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
							nSum = (int) j.getInt(bin, index, 4);// 周净流入
							record.m_pStockData.setStock_weekupflow(Pub.GetFormatString(nSum, 2, 2) + "%");
							// Zero counts as down here.
							record.m_pStockData.setColor_Stock_weekupflow(nSum > 0 ? Pub.UpPriceColor
									: Pub.DownPriceColor);
							index += 4;

							nSum = (int) j.getInt(bin, index, 4);// 月净流入
							record.m_pStockData.setStock_monthupflow(Pub.GetFormatString(nSum, 2, 2) + "%");
							record.m_pStockData.setColor_Stock_monthupflow(nSum > 0 ? Pub.UpPriceColor
									: Pub.DownPriceColor);
							index += 4;

							// The last 8 bytes of the block are skipped.
							index += 4;

							index += 4;
						}
					}
				}
			}

			nSelectIndex = 0;
			nSum = 0;

			temp = j.Ans.GetBytes("Grid");
			if (temp != null)
				temp = Base64.decode(temp, 0, temp.length, Base64.DEFAULT);

			index = 0;
			nLen = temp == null ? -1 : temp.length;
			// With no Grid data the method returns true without recalculating the layout.
			if (nLen < 0)
				return true;

			int bk = 0;
			int equalindex = 0;
			int bidindex = -1;

			Vector<String> equalvec = new Vector<String>();

			// Grid records are 24 bytes each: date, open, high, low, close and volume, 4 bytes
			// apiece. Only the date is read here, so record 3's date is at byte 72.
			int[] tmpTime = new int[j.errorNo];
			for (int i = 0; i < j.errorNo; i++) {
				tmpTime[i] = (int) (j.getInt(temp, index, 4));
				index += 24;
			}

			if (m_TechData == null) {
				m_nAnsCount = m_nStartPos + j.errorNo;
				nSum = j.errorNo;
				for (int i = 1; i < j.errorNo; i++) {
					if (tmpTime[i] > 0 && (tmpTime[i - 1] == tmpTime[i])) {
						equalvec.add(i + "");
					}
				}

				m_nAnsCount -= equalvec.size();
				m_TechData = new TechData(m_nAnsCount);
				index = 0;
				if (PageInfo.m_nPageType == 1606) {
					m_canvas.createReq(false);
				}
			} else {
				// Background replies overlap the tail. Writing starts at the record whose date
				// equals the last stored date, so it replaces slot m_nAnsCount - 1. With 100
				// stored, 5 received and the match at i = 2, errorNo becomes 3, the count becomes
				// 102 and reading starts at byte 48.
				if (j.IsBg) {
					equalindex = -1;
					for (int i = 0; i < j.errorNo; i++) {
						if (tmpTime[i] == m_TechData.m_lDate[m_TechData.m_lDate.length - 1]) {
							j.errorNo -= i;
							if (equalindex < 0)
								equalindex = i;
						}
					}

					bk = m_nAnsCount - 1;
					nSelectIndex = bk;
					m_nAnsCount += j.errorNo - 1;
					nSum = m_nAnsCount;
					for (int i = 1; i < j.errorNo; i++) {
						if ((tmpTime[i - 1] == tmpTime[i])) {
							equalvec.add(i + "");
						}
					}
					m_nAnsCount -= equalvec.size();
					index = equalindex * 24;
				} else {
					// Foreground replies are cut at the first record matching the oldest stored
					// date. The loop bound shrinks to that i, so later matches are never reached.
					for (int i = 0; i < j.errorNo; i++) {
						if (tmpTime[i] == m_TechData.m_lDate[0])
							j.errorNo = i;
					}

					m_nAnsCount += j.errorNo;
					bk = 0;
					nSelectIndex = bk;
					nSum = j.errorNo;
					for (int i = 1; i < j.errorNo; i++) {
						if (tmpTime[i] > 0 && (tmpTime[i - 1] == tmpTime[i])) {
							equalvec.add(i + "");
						}
					}
					m_nAnsCount -= equalvec.size();
					index = 0;
				}

				// 超过最大记录数，要重新复制
				j1 = j.IsBg ? 0 : j.errorNo;
				// The arrays are only grown when j1 is 0. Old rows keep their offsets, and new
				// rows land after them.
				if (j1 == 0 && m_TechData.m_lDate.length < m_nAnsCount) {
					m_pResultData = null;
					m_pXYPos = null;

					TechData tmp_p = m_TechData;
					m_TechData = null;
					m_TechData = new TechData(m_nAnsCount);

					int nDataLen = tmp_p.m_lDate.length;
					System.arraycopy(tmp_p.m_lDate, 0, m_TechData.m_lDate, j1, nDataLen);
					tmp_p.m_lDate = null;

					System.arraycopy(tmp_p.m_lOpenPrice, 0, m_TechData.m_lOpenPrice, j1, nDataLen);
					tmp_p.m_lOpenPrice = null;

					System.arraycopy(tmp_p.m_lMaxPrice, 0, m_TechData.m_lMaxPrice, j1, nDataLen);
					tmp_p.m_lMaxPrice = null;

					System.arraycopy(tmp_p.m_lMinPrice, 0, m_TechData.m_lMinPrice, j1, nDataLen);
					tmp_p.m_lMinPrice = null;

					System.arraycopy(tmp_p.m_lClosePrice, 0, m_TechData.m_lClosePrice, j1, nDataLen);
					tmp_p.m_lClosePrice = null;

					System.arraycopy(tmp_p.m_lTotal, 0, m_TechData.m_lTotal, j1, nDataLen);
					tmp_p.m_lTotal = null;

					System.arraycopy(tmp_p.m_lDpcw, 0, m_TechData.m_lDpcw, j1, nDataLen);
					tmp_p.m_lDpcw = null;

					System.arraycopy(tmp_p.m_lSettlementPrice, 0, m_TechData.m_lSettlementPrice, j1, nDataLen);
					tmp_p.m_lSettlementPrice = null;

					System.arraycopy(tmp_p.m_lColors, 0, m_TechData.m_lColors, j1, nDataLen);
					tmp_p.m_lColors = null;

					System.arraycopy(tmp_p.m_lGzzlDh, 0, m_TechData.m_lGzzlDh, j1, nDataLen);
					tmp_p.m_lGzzlDh = null;

					System.arraycopy(tmp_p.m_lGzzlSh, 0, m_TechData.m_lGzzlSh, j1, nDataLen);
					tmp_p.m_lGzzlSh = null;

					System.arraycopy(tmp_p.m_lGzzlZh, 0, m_TechData.m_lGzzlZh, j1, nDataLen);
					tmp_p.m_lGzzlZh = null;

					System.arraycopy(tmp_p.m_lGzzlZl, 0, m_TechData.m_lGzzlZl, j1, nDataLen);
					tmp_p.m_lGzzlZl = null;

					System.arraycopy(tmp_p.m_lGzzlJz, 0, m_TechData.m_lGzzlJz, j1, nDataLen);
					tmp_p.m_lGzzlJz = null;

					System.arraycopy(tmp_p.m_lGzzlDhColors, 0, m_TechData.m_lGzzlDhColors, j1, nDataLen);
					tmp_p.m_lGzzlDhColors = null;

					System.arraycopy(tmp_p.m_lGzzlShColors, 0, m_TechData.m_lGzzlShColors, j1, nDataLen);
					tmp_p.m_lGzzlShColors = null;

					System.arraycopy(tmp_p.m_lGzzlZhColors, 0, m_TechData.m_lGzzlZhColors, j1, nDataLen);
					tmp_p.m_lGzzlZhColors = null;

					System.arraycopy(tmp_p.m_lGzzlZlColors, 0, m_TechData.m_lGzzlZlColors, j1, nDataLen);
					tmp_p.m_lGzzlZlColors = null;

					// m_pBS is copied only when the old buffer has one.
					if (tmp_p.m_pBS != null)
						System.arraycopy(tmp_p.m_pBS, 0, m_TechData.m_pBS, j1, nDataLen);
					tmp_p.m_pBS = null;
					m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex - 1;
				}
			}

			// The multiplier is at least 1, so a missing or zero Volume field keeps raw volumes.
			int lVolTiles = (int) Math.max(1, j.Ans.GetInt("Volume"));// 成交量的倍数，总成交量需乘以该字段

			for (j1 = bk; j1 < nSum; j1++) {
				// Write slot is j1 - bidindex - 1. After the record at a duplicate index is
				// written, later records shift one slot left. With duplicates at [3], records 0 to
				// 3 fill slots 0 to 3 and record 4 overwrites slot 3.
				m_TechData.m_lDate[j1 - bidindex - 1] = j.getInt(temp, index, 4);// 时间
				index += 4;

				m_TechData.m_lOpenPrice[j1 - bidindex - 1] = j.getInt(temp, index, 4);// 开盘
				index += 4;

				m_TechData.m_lMaxPrice[j1 - bidindex - 1] = j.getInt(temp, index, 4);// 最大
				index += 4;

				m_TechData.m_lMinPrice[j1 - bidindex - 1] = j.getInt(temp, index, 4);// 最小
				index += 4;

				m_TechData.m_lClosePrice[j1 - bidindex - 1] = j.getInt(temp, index, 4);// 收盘
				index += 4;

				// 成交量乘以其乘数
				m_TechData.m_lTotal[j1 - bidindex - 1] = j.getLong(temp, index, 4) * lVolTiles;
				index += 4;
				// equalvec is built in ascending order, so each duplicate index is compared in
				// turn.
				if (j1 > 0 && equalvec.size() > bidindex + 1 && j1 == Pub.parseInt(equalvec.elementAt(bidindex + 1)))
					bidindex++;
			}

			// The extra blocks are read only when new rows were added, each starting at
			// nSelectIndex.
			if (nSelectIndex < nSum) {
				m_byteStockType = j.Ans.GetInt("NewMarketNo");

				if (m_byteStockType < 0) {
					m_byteStockType = j.Ans.GetInt("stocktype");
				}
				if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
					m_nKLineWidthIndex = 2;
				}

				bin = j.Ans.GetBytes("AccountList");
				if (bin != null)
					bin = Base64.decode(bin, 0, bin.length, Base64.DEFAULT);

				nLen = bin == null ? -1 : bin.length;
				index = 0;

				if (nLen > 0) {
					for (int i = nSelectIndex; i < nSum; i++) {
						// AccountList holds 4 bytes per row.
						m_TechData.m_lSettlementPrice[i] = j.getInt(bin, index, 4);
						index += 4;
					}
				}

				tmp = j.Ans.GetString("level");
				bin = j.Ans.GetBytes("level2bin");
				if (bin != null)
					bin = Base64.decode(bin, 0, bin.length, Base64.DEFAULT);

				nLen = bin == null ? -1 : bin.length;

				index = 0;

				// Level data is read only when level is exactly "2".
				boolean m_bIsHaveLevelData = tmp == null || !tmp.equals("2") ? false : true;

				if (m_bIsHaveLevelData && nLen > 0) {
					nBegin = nSelectIndex;
					nBegin--;
					// The pre-decrement makes the loop cover nSelectIndex through nSum - 1. Each
					// row takes 16 bytes, and Jz is Zl + Dh.
					while (++nBegin < nSum) {
						m_TechData.m_lGzzlZl[nBegin] = j.getInt(bin, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlZl[nBegin]);

						m_TechData.m_lGzzlDh[nBegin] = j.getInt(bin, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlDh[nBegin]);

						m_TechData.m_lGzzlZh[nBegin] = j.getInt(bin, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlZh[nBegin]);

						m_TechData.m_lGzzlSh[nBegin] = j.getInt(bin, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlSh[nBegin]);

						m_TechData.m_lGzzlJz[nBegin] = m_TechData.m_lGzzlZl[nBegin] + m_TechData.m_lGzzlDh[nBegin];

						m_TechData.m_lGzzlZlColors[nBegin] = setZlgzColors(m_TechData.m_lGzzlZl[nBegin]);
						m_TechData.m_lGzzlDhColors[nBegin] = setZlgzColors(m_TechData.m_lGzzlDh[nBegin]);
						m_TechData.m_lGzzlZhColors[nBegin] = setZlgzColors(m_TechData.m_lGzzlZh[nBegin]);
						m_TechData.m_lGzzlShColors[nBegin] = setZlgzColors(m_TechData.m_lGzzlSh[nBegin]);
					}
				}

				bin = j.Ans.GetBytes("Account");
				if (bin != null)
					bin = Base64.decode(bin, 0, bin.length, Base64.DEFAULT);
				nLen = bin == null ? -1 : bin.length;

				index = 0;

				if (nLen > 0) {
					m_bIsJczb = true;
					nBegin = nSelectIndex;

					while (nBegin < nSum) {
						long nColor = j.getInt(bin, index, 1);
						index++;

						// Each row has a 1-byte code: 0 is the font color, 1 is up and 2 is a
						// fixed ARGB color. Any other value is down.
						m_TechData.m_lColors[nBegin++] = nColor == 0 ? fontColor : nColor == 1 ? Pub.UpPriceColor
								: nColor == 2 ? 0xFFFFAA00 : Pub.DownPriceColor;
					}
				} else {
					m_bIsJczb = false;
					m_bIsShowJczb = m_bIsJczb;
				}

				m_bIsDpcw = false;

				int accountIndex = j.Ans.GetInt("AccountIndex");
				if (record.m_bShowNewHq) {
					if (accountIndex > 0) {
						record.getLonNow(j, m_byteStockType);
					}
				}
			}
			CaltAfterGetData();
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return true;
	}

	public void CaltAfterGetData() {
		// With no rows, only the rectangles and the title are set up.
		if (m_nAnsCount <= 0) {

			if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
				CalculatOutFundRect();
			} else {
				CalculatRect();
			}
			CreateDataImage(null);

			if (record.IsCanSetTitle(PageInfo.m_nPageType, m_pReq)) {
				setTitle();
			}
			return;
		}

		m_sLeftDataLable[5] = Pub.GetFormatStringByUnit((m_bIsShowJczb && m_bIsDpcw) ? 100 : m_lMaxVolume, 0, 2);
		m_sLeftDataLable[6] = Pub.GetFormatStringByUnit((m_bIsShowJczb && m_bIsDpcw) ? 50 : m_lMaxVolume / 2, 0,
				2);
		m_sLeftDataLable[7] = "0";

		long lSubLen = (m_lMaxPrice - m_lMinPrice) / 4;

		initRect();
		m_sLeftDataLable[5] = Pub.GetFormatStringByUnit((m_bIsShowJczb && m_bIsDpcw) ? 100 : m_lMaxVolume, 0, 2);
		m_sLeftDataLable[6] = Pub.GetFormatStringByUnit((m_bIsShowJczb && m_bIsDpcw) ? 50 : m_lMaxVolume / 2, 0,
				2);
		m_sLeftDataLable[7] = "0";
		long nMaxPrice = m_lMaxPrice - m_lMinPrice;
		long nSubLen = nMaxPrice / 4;

		// There are five evenly spaced labels. With min 1000 and max 1403 the step is 100, so the
		// labels run from 1400 to 1000. The top label drops the 3 from integer division, as does
		// m_lLableMaxPrice.
		m_sLeftDataLable[0] = Pub.GetFormatString(m_lMinPrice + nSubLen * 4, m_lMultiples, m_nPoints);
		m_sLeftDataLable[1] = Pub.GetFormatString(m_lMinPrice + nSubLen * 3, m_lMultiples, m_nPoints);
		m_sLeftDataLable[2] = Pub.GetFormatString(m_lMinPrice + nSubLen * 2, m_lMultiples, m_nPoints);
		m_sLeftDataLable[3] = Pub.GetFormatString(m_lMinPrice + nSubLen * 1, m_lMultiples, m_nPoints);
		m_sLeftDataLable[4] = Pub.GetFormatString(m_lMinPrice, m_lMultiples, m_nPoints);

		m_lLableMaxPrice = m_lMinPrice + nSubLen * 4;
		m_lLableMinPrice = m_lMinPrice;
		// 计算矩形区域
		if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
			CalculatOutFundRect();
		} else {
			CalculatRect();
		}
		initRect();
		if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
			CalculatOutFundRect();
		} else {
			CalculatRect();
		}

		try {
			if (!m_bShowLine) {
				// Without the cross line, the last bar of the current page is selected. With 300
				// bars, page size 100 and page index 1, that is bar 199.
				if (m_nAnsCount < m_nPageSize)
					m_nSelIndex = m_nAnsCount - 1;
				else
					m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex - 1;
			}

			else {
				// With the cross line, the selection is clamped to the visible window. A selection
				// before the window jumps to the last bar.
				if (m_nSelIndex < m_nDispStartPos)
					m_nSelIndex = m_nAnsCount - 1;
				else if (m_nSelIndex > m_nDispStartPos + CaltDispLen() - 1)
					m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
			}

			// Bar spacing is the bar width plus 1 dip plus the width index.
			CalculatXPos(m_rPrice, m_nDispStartPos, CaltDispLen(), m_nKLineWidthArray[m_nKLineWidthIndex]
					+ record.Dip2Pix(1) + m_nKLineWidthIndex);

			if (!record.IsOutFundStockType(FormBase.m_byteStockType)) {
				CalculatPrice(m_TechData, m_rPrice, m_nDispStartPos, CaltDispLen(), nMaxPrice);
				CalculatIndicate();
			} else {
				CalculatOutFundPrice(m_TechData, m_rPrice, m_nDispStartPos, CaltDispLen(), nMaxPrice,
						record.IsHuoBiOutFundStockType(FormBase.m_byteStockType));
				CalculatRealTimeHQ();
			}
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
	}

	public int[] CalculatIndicateCircles(int nIndex) {
		int[] lCircl;
		// An out-of-range index returns null.
		if (nIndex < 0 || nIndex > record.m_nKIndicate.length - 1) {
			lCircl = null;
		} else {
			// Parameters end at "-1" or at the end of the row, so {"x","y","12","26","-1"} gives
			// {12, 26}.
			int i = 2;// 跳过前两项

			while (i < record.m_nKIndicate[nIndex].length) {
				if (record.m_nKIndicate[nIndex][i].equals("-1")) {
					break;
				}
				i++;
			}
			lCircl = new int[i - 2];
			for (i = 2; i < lCircl.length + 2; i++) {
				lCircl[i - 2] = Pub.parseInt(record.m_nKIndicate[nIndex][i]);
			}
		}
		return lCircl;
	}
}
