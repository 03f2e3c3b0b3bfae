package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.util.Base64;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;
import java.util.Vector;

public class GjscHqTechCanvas extends GjscHqTechBase
{

	// 定义当前K线
	public TechData m_TechData = null;
	// 结果数据
	public TechResultData m_pResultData = null;
	// 当前位置信息
	public TechXYPos m_pXYPos = null;
	// 定义当前是否显示K线
	public boolean m_bShowLine = false;

	// K线宽度
	public int[] m_nKLineWidthArray =
	{ record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
			record.Dip2Pix(13), record.Dip2Pix(19) };
	// 当前选择的K线宽度
	public int m_nKLineWidthIndex = 1;

	public CanvasInterface m_canvas = null;

	public long m_lFreeVolume;

	public boolean m_bReqAllTechs;

	public int m_nDispStartPos;

	public int m_nPageIndex;

	public int m_nPageSize;

	public int m_nEndPos;

	/**
	 * Parses one K-line answer into m_TechData. errorNo is the record count; zero or less means
	 * nothing to show, so false is returned. IsBg answers are merged into the existing data; other
	 * answers replace it.
	 */
	private boolean getTechData2013(Req j)
	{
		try
		{
			TztLog.e("TechCanvas", "===getTechData().j.errorNo=" + j.errorNo);
			if (j.errorNo <= 0)
			{
				return false;
			}

			if (!j.IsBg)
			{
				ClearData();
			}
			// A foreground answer with fewer records than the requested range
			// (m_nStartPos..m_nEndPos) sets m_bReqAllTechs. Once set, this check is skipped.
			if (!m_bReqAllTechs)
			{
				if (!j.IsBg)
					if (j.errorNo < (m_nEndPos - m_nStartPos + 1))
					{
						m_bReqAllTechs = true;
					}
			}

			String tmpinfo = j.Ans.GetString("BeginDate");
			Pub.SetParam("PARAM_DATE_BEGIN", tmpinfo);

			tmpinfo = j.Ans.GetString("EndDate");
			Pub.SetParam("PARAM_DATE_END", tmpinfo);

			int i = 0;
			int offset = 0;

			byte[] infobuffer = j.Ans.GetBytes("BinData");
			if (null == infobuffer)
			{
				i = -1;
			}
			else
			{
				i = infobuffer.length;
			}

			int index = 0;

			if (i > 0)
			{
				// BinData starts with the stock name up to the separator; the Base64 header
				// follows it.
				index = Req.byteSplit(infobuffer, offset);
				// 名称
				m_CurrStockName = new String(infobuffer, offset, index - offset);
				m_CurrStockName = m_CurrStockName.trim();

				// 数据头
				offset = index + 1;
				infobuffer = Base64
						.decode(infobuffer, offset, infobuffer.length - offset,
								Base64.DEFAULT);
				offset = 0;
				int datalen = infobuffer.length;
				if (datalen > offset)
				{
					// 小数位数
					int nPoints = j.getInt(infobuffer, offset, 1);
					offset += 1;
					// The header is read only when the decimal count is at most 4. Layout: 1 byte
					// points, 1 byte multiple, 4 bytes max, 4 bytes min, 8 bytes free volume, then
					// type-specific fields.
					if (nPoints <= 4)
					{
						m_nPoints = nPoints;
						// 倍数
						m_lMultiples = j.getInt(infobuffer, offset, 1);
						offset += 1;
						// 最大值
						long tempint = j.getInt(infobuffer, offset, 4);
						offset += 4;

						// m_lMaxPrice only grows here, so the header max never lowers a larger
						// value already held.
						if (m_lMaxPrice < tempint)
						{
							m_lMaxPrice = tempint;
						}
						// 最小值（未使用）
						j.getInt(infobuffer, offset, 4);
						offset += 4;

						// 自由流通股本
						m_lFreeVolume = j.getInt(infobuffer, offset, 8);
						offset += 8;

						if (record.IsHuoBiOutFundStockType(m_bLocalStockType))
						{
							// These 8 bytes are skipped, then two 4-byte values are read. The
							// seven-day value is always shown with 2 decimals plus "%".
							offset += 4;
							offset += 4;

							// 五分钟净
							m_vTopQuote.m_pStockData
									.setStock_wfsy(Pub.GetFormatString(
											j.getInt(infobuffer, offset, 4),
											m_lMultiples, m_nPoints));
							offset += 4;

							// 七日年化
							m_vTopQuote.m_pStockData
									.setStock_7rnhsy(Pub.GetFormatString(
											j.getInt(infobuffer, offset, 4),
											m_lMultiples, 2) + "%");
							offset += 4;
						}
						else if (record.IsOutFundStockType(m_bLocalStockType))
						{
							i = j.getInt(infobuffer, offset, 4);
							m_vTopQuote.m_pStockData.setStock_weekupflow(Pub
									.GetFormatString(i, 2, 2) + "%");
							m_vTopQuote.m_pStockData
									.setColor_Stock_weekupflow(i > 0 ? Pub.UpPriceColor
											: Pub.DownPriceColor);
							offset += 4;

							i = j.getInt(infobuffer, offset, 4);
							m_vTopQuote.m_pStockData.setStock_monthupflow(Pub
									.GetFormatString(i, 2, 2) + "%");
							m_vTopQuote.m_pStockData
									.setColor_Stock_monthupflow(i > 0 ? Pub.UpPriceColor
											: Pub.DownPriceColor);
							offset += 4;
							
							offset += 4;
							offset += 4;
						}
					}
				}
			}

			int sta = 0;// 开始
			int len = 0;// 结束
			int sIndex = 0;// 本次数据的起始位置

			// 定义当前的数组
			int[] tmpTime = null;
			Vector<String> VEqual = new Vector<String>();

			{

				infobuffer = j.Ans.GetBytes("Grid");
				if (null != infobuffer)
				{
					infobuffer = Base64.decode(infobuffer, 0,
							infobuffer.length, Base64.DEFAULT);
				}

				if (null == infobuffer)
				{
					i = -1;
				}
				else
				{
					i = infobuffer.length;
				}

				offset = 0;

				if (i >= 0)
				{
					// 0 日期 4 开盘 4 最高 4 最低 4 收盘 4 成交量
					// 定义时间
					tmpTime = new int[j.errorNo];
					for (i = 0; i < j.errorNo; i++)
					{
						tmpTime[i] = j.getInt(infobuffer, offset, 4);
						offset += 24;
					}
					if (m_TechData == null)
					{
						m_nAnsCount = m_nStartPos + j.errorNo;

						sta = 0;
						len = j.errorNo;

						// Each index whose date equals the one before is recorded in VEqual, and
						// the count shrinks by that many. Example: dates 1,2,2,3 give VEqual {2}
						// and a count of 3.
						for (i = 1; i < j.errorNo; i++)
						{
							if (tmpTime[i] <= 0)
							{
								continue;
							}
							if ((tmpTime[i - 1] == tmpTime[i]))
							{
								VEqual.add(i + "");
							}
						}
						// 减去重复的
						m_nAnsCount -= VEqual.size();

						m_TechData = new TechData(m_nAnsCount);

						offset = 0;
						
						
						// Page type 1606 issues a further request after the first load.
						if(pageData.m_nPageType==1606){
							m_canvas.createReq(false);
						}
					}
					else
					{
						// 分情况第一种情况 当前时间大于 已有的最大时间
						if (!j.IsBg)
						{
							// 如果已存在该时间 截断
							for (i = 0; i < j.errorNo; i++)
							{
								if (tmpTime[i] == m_TechData.m_lDate[0])
								{
									j.errorNo = i;
								}
							}

							m_nAnsCount = m_nAnsCount + j.errorNo;

							sta = 0;
							sIndex = sta;
							len = j.errorNo;

							for (i = 1; i < j.errorNo; i++)
							{
								if (tmpTime[i] <= 0)
								{
									continue;
								}
								if ((tmpTime[i - 1] == tmpTime[i]))
								{
									VEqual.add(i + "");
								}
							}
							m_nAnsCount -= VEqual.size();

							offset = 0;
						}
						else
						{
							// 删除重复的数据
							int reqnum = -1;
							// The first record matching the newest stored date becomes the read
							// start (reqnum * 24 bytes). sta starts at the last stored slot, so
							// that record is rewritten in place.
							for (i = 0; i < j.errorNo; i++)
							{
								if (tmpTime[i] == m_TechData.m_lDate[m_TechData.m_lDate.length - 1])
								{
									j.errorNo = j.errorNo - i;
									if (reqnum < 0)
									{
										reqnum = i;
									}
								}
							}

							sta = m_nAnsCount - 1;
							sIndex = sta;
							m_nAnsCount = m_nAnsCount - 1 + j.errorNo;
							len = m_nAnsCount;

							for (i = 1; i < j.errorNo; i++)
							{
								if ((tmpTime[i - 1] == tmpTime[i]))
								{
									VEqual.add(i + "");
								}
							}
							m_nAnsCount -= VEqual.size();
							offset = reqnum * 24;
						}

						if (j.IsBg)
						{
							i = 0;
						}
						else
						{
							i = j.errorNo;
						}

						// 如果i==0说明没有改变也就是数据不够了
						if (i == 0 && m_TechData.m_lDate.length < m_nAnsCount)
						{
							m_pResultData = null;
							m_pXYPos = null;

							TechData tmpData = m_TechData;

							m_TechData = null;
							m_TechData = new TechData(m_nAnsCount);
							int tmpDataLen = tmpData.m_lDate.length;

							System.arraycopy(tmpData.m_lDate, 0,
									m_TechData.m_lDate, i, tmpDataLen);
							tmpData.m_lDate = null;

							System.arraycopy(tmpData.m_lOpenPrice, 0,
									m_TechData.m_lOpenPrice, i, tmpDataLen);
							tmpData.m_lOpenPrice = null;

							System.arraycopy(tmpData.m_lMaxPrice, 0,
									m_TechData.m_lMaxPrice, i, tmpDataLen);
							tmpData.m_lMaxPrice = null;

							System.arraycopy(tmpData.m_lMinPrice, 0,
									m_TechData.m_lMinPrice, i, tmpDataLen);
							tmpData.m_lMinPrice = null;

							System.arraycopy(tmpData.m_lClosePrice, 0,
									m_TechData.m_lClosePrice, i, tmpDataLen);
							tmpData.m_lClosePrice = null;

							System.arraycopy(tmpData.m_lTotal, 0,
									m_TechData.m_lTotal, i, tmpDataLen);
							tmpData.m_lTotal = null;

							System.arraycopy(tmpData.m_lDpcw, 0, m_TechData.m_lDpcw,
									i, tmpDataLen);
							tmpData.m_lDpcw = null;

							System.arraycopy(tmpData.m_lSettlementPrice, 0,
									m_TechData.m_lSettlementPrice, i, tmpDataLen);
							tmpData.m_lSettlementPrice = null;

							System.arraycopy(tmpData.m_lColors, 0,
									m_TechData.m_lColors, i, tmpDataLen);
							tmpData.m_lColors = null;

							System.arraycopy(tmpData.m_lGzzlDh, 0,
									m_TechData.m_lGzzlDh, i, tmpDataLen);
							tmpData.m_lGzzlDh = null;

							System.arraycopy(tmpData.m_lGzzlSh, 0,
									m_TechData.m_lGzzlSh, i, tmpDataLen);
							tmpData.m_lGzzlSh = null;

							System.arraycopy(tmpData.m_lGzzlZh, 0,
									m_TechData.m_lGzzlZh, i, tmpDataLen);
							tmpData.m_lGzzlZh = null;

							System.arraycopy(tmpData.m_lGzzlZl, 0,
									m_TechData.m_lGzzlZl, i, tmpDataLen);
							tmpData.m_lGzzlZl = null;

							System.arraycopy(tmpData.m_lGzzlJz, 0,
									m_TechData.m_lGzzlJz, i, tmpDataLen);
							tmpData.m_lGzzlJz = null;

							System.arraycopy(tmpData.m_lGzzlDhColors, 0,
									m_TechData.m_lGzzlDhColors, i, tmpDataLen);
							tmpData.m_lGzzlDhColors = null;

							System.arraycopy(tmpData.m_lGzzlShColors, 0,
									m_TechData.m_lGzzlShColors, i, tmpDataLen);
							tmpData.m_lGzzlShColors = null;

							System.arraycopy(tmpData.m_lGzzlZhColors, 0,
									m_TechData.m_lGzzlZhColors, i, tmpDataLen);
							tmpData.m_lGzzlZhColors = null;

							System.arraycopy(tmpData.m_lGzzlZlColors, 0,
									m_TechData.m_lGzzlZlColors, i, tmpDataLen);
							tmpData.m_lGzzlZlColors = null;

							// m_pBS may be absent and is copied only when present.
							if (tmpData.m_pBS != null)
							{
								System.arraycopy(tmpData.m_pBS, 0, m_TechData.m_pBS,
										i, tmpDataLen);
							}
							tmpData.m_pBS = null;

							m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex
									- 1;
						}
					}

					i = 0;
					long lTempVolume = 0;
					int tmpVolume = j.Ans.GetInt("Volume");
					// A missing or non-positive Volume multiplier counts as 1, so totals are not
					// zeroed. Example: raw 1234 with Volume 100 stores 123400.
					if (tmpVolume <= 0)
					{
						tmpVolume = 1;
					}
					while (sta < len)
					{
						m_TechData.m_lDate[sta - i] = j.getInt(infobuffer,
								offset, 4);
						offset += 4;

						m_TechData.m_lOpenPrice[sta - i] = j.getInt(
								infobuffer, offset, 4);
						// A zero open takes the previous record's close. The first slot has no
						// previous record and is left as read.
						if (sta - i > 0 && m_TechData.m_lOpenPrice[sta - i] == 0)
						{
							m_TechData.m_lOpenPrice[sta - i] = m_TechData.m_lClosePrice[sta
									- i - 1];

						}

						offset += 4;

						m_TechData.m_lMaxPrice[sta - i] = j.getInt(infobuffer,
								offset, 4);
						offset += 4;

						m_TechData.m_lMinPrice[sta - i] = j.getInt(infobuffer,
								offset, 4);
						offset += 4;

						m_TechData.m_lClosePrice[sta - i] = j.getInt(
								infobuffer, offset, 4);
						offset += 4;

						lTempVolume = j.getLong(infobuffer, offset, 4);
						m_TechData.m_lTotal[sta - i] = lTempVolume
								* tmpVolume;
						offset += 4;

						// 只能跟之前的数据比较 不能跟当前的数据比较
						if (sta > 0 && VEqual.size() > i
								&& sta == Pub.parseInt(VEqual.elementAt(i)))
						{
							// 重合的时间，覆盖前面的数据
							i++;
						}
						sta++;
					}

					// The extra blocks are read only when this answer added records (sIndex <
					// len). Each covers slots sIndex..len-1.
					if (sIndex < len)
					{
						m_bLocalStockType = j.Ans.GetInt("NewMarketNo");
						if (record.IsOutFundStockType(m_bLocalStockType))
						{
							m_nKLineWidthIndex = 2;
						}

						// 结算价数据
						infobuffer = j.Ans.GetBytes("AccountList");
						if (null != infobuffer)
						{
							infobuffer = Base64.decode(infobuffer, 0,
									infobuffer.length, Base64.DEFAULT);
						}
						if (null == infobuffer)
						{
							i = -1;
						}
						else
						{
							i = infobuffer.length;
						}

						offset = 0;
						if (i > 0)
						{
							sta = sIndex;
							while (sta < len)
							{
								m_TechData.m_lSettlementPrice[sta] = j
										.getInt(infobuffer, offset, 4);
								offset += 4;
								sta++;
							}
						}

						// k线指标数据
						String Level = j.Ans.GetString("level");
						infobuffer = j.Ans.GetBytes("level2bin");
						if (null != infobuffer)
						{
							infobuffer = Base64.decode(infobuffer, 0,
									infobuffer.length, Base64.DEFAULT);
						}
						if (null == infobuffer)
						{
							i = -1;
						}
						else
						{
							i = infobuffer.length;
						}

						offset = 0;
						// Level-2 data is used only when level is "2". Each record holds four
						// 4-byte values; the net value is Zl + Dh.
						boolean bIslevel = (Level != null && Level.equals("2")) ? true
								: false;
						if (bIslevel && i > 0)
						{
							sta = sIndex - 1;
							while (++sta < len)
							{
								// 质押

								m_TechData.m_lGzzlZl[sta] = j.getInt(
										infobuffer, offset, 4);
								offset += 4;
								setZlgzMax(m_TechData.m_lGzzlZl[sta]);

								// 得回
								m_TechData.m_lGzzlDh[sta] = j.getInt(
										infobuffer, offset, 4);
								offset += 4;
								setZlgzMax(m_TechData.m_lGzzlDh[sta]);

								// 质回
								m_TechData.m_lGzzlZh[sta] = j.getInt(
										infobuffer, offset, 4);
								offset += 4;
								setZlgzMax(m_TechData.m_lGzzlZh[sta]);

								// 上回
								m_TechData.m_lGzzlSh[sta] = j.getInt(
										infobuffer, offset, 4);
								offset += 4;
								setZlgzMax(m_TechData.m_lGzzlSh[sta]);

								// 净值
								m_TechData.m_lGzzlJz[sta] = m_TechData.m_lGzzlZl[sta]
										+ m_TechData.m_lGzzlDh[sta];

								m_TechData.m_lGzzlZlColors[sta] = setZlgzColors(m_TechData.m_lGzzlZl[sta]);
								m_TechData.m_lGzzlDhColors[sta] = setZlgzColors(m_TechData.m_lGzzlDh[sta]);
								m_TechData.m_lGzzlZhColors[sta] = setZlgzColors(m_TechData.m_lGzzlZh[sta]);
								m_TechData.m_lGzzlShColors[sta] = setZlgzColors(m_TechData.m_lGzzlSh[sta]);
							}
						}

						// K 线账户数据
						infobuffer = j.Ans.GetBytes("Account");
						if (null != infobuffer)
						{
							infobuffer = Base64.decode(infobuffer, 0,
									infobuffer.length, Base64.DEFAULT);
						}
						if (null == infobuffer)
						{
							i = -1;
						}
						else
						{
							i = infobuffer.length;
						}
						offset = 0;
						if (i > 0)
						{
							m_bIsJczb = true;
							// 当前数据长度
							sta = sIndex;
							while (sta < len)
							{
								long tmp = j.getInt(infobuffer, offset, 1);
								offset += 1;
								// One byte per record picks the bar color: 0 font color, 1 up
								// color, 2 a fixed constant, anything else down color.
								m_TechData.m_lColors[sta] = tmp == 0 ? fontColor
										: (tmp == 1 ? Pub.UpPriceColor
												: (tmp == 2 ? 0xFFFFAA00
														: Pub.DownPriceColor));
								sta++;
							}
						}
						else
						{
							// Without Account data the Jczb view is turned off as well as flagged
							// unavailable.
							m_bIsJczb = false;
							m_bIsShowJczb = false;
						}
						// 大盘成交笔数
						m_bIsDpcw = false;

						int nStartIndex = j.Ans.GetInt("AccountIndex");
						// A positive AccountIndex with the new quote style refreshes the top quote
						// from this answer.
						if (record.m_bShowNewHq && nStartIndex > 0)
						{
							// 刷新头部
							if (m_vTopQuote != null)
							{
								m_vTopQuote.getLonNow(j);
								m_vTopQuote.dealAfterGetData(new Req(0, 0, null));
							}
						}
					}
				}
				else
				{
					// A missing Grid returns without recalculating.
					return true;
				}
			}
			CaltAfterGetData();
		}
		catch (Exception ex)
		{
			// Any parse exception is logged, and the method still returns true.
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}

		return true;
	}

	/**
	 * With no records it lays out the empty chart only. Otherwise it builds labels and layout,
	 * then positions and indicators.
	 */
	public void CaltAfterGetData()
	{
		// 如果无数据
		if (m_nAnsCount <= 0)
		{
			// 计算区域
			if (record.IsOutFundStockType(m_bLocalStockType))
			{
				CalculatOutFundRect();
			}
			else
			{
				CalculatRect();
			}
			// 创建图片
			CreateDataImage(null);

			if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq))
			{
				setTitle();
			}
		}
		else
		{
			// When Jczb and Dpcw both show, the volume axis is fixed at 100 and 50. Otherwise it
			// uses m_lMaxVolume and its half.
			if ((m_bIsShowJczb && m_bIsDpcw))
			{
				this.m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(
						100L, 0, 2);
			}
			else
			{
				this.m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(
						m_lMaxVolume, 0, 2);
			}
			if ((m_bIsShowJczb && m_bIsDpcw))
			{
				this.m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(50L,
						0, 2);
			}
			else
			{
				this.m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(
						m_lMaxVolume / 2L, 0, 2);
			}

			this.m_sLeftDataLable[7] = "0";
			long lTemp = (m_lMaxPrice - m_lMinPrice) / 4;

			// K线 默认设置 （初始）
			initRect();

			// 最大手数
			if ((m_bIsShowJczb && m_bIsDpcw))
			{
				this.m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(
						100L, 0, 2);
			}
			else
			{
				this.m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(
						m_lMaxVolume, 0, 2);
			}
			if ((m_bIsShowJczb && m_bIsDpcw))
			{
				this.m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(50L,
						0, 2);
			}
			else
			{
				this.m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(
						m_lMaxVolume / 2L, 0, 2);
			}

			this.m_sLeftDataLable[7] = "0";

			// 计算标签值
			long tmpMax = 0;

			tmpMax = (m_lMaxPrice - m_lMinPrice);

			// The range is split in four with integer division, so the top label can fall below
			// m_lMaxPrice. Example: min 1000, max 1010 gives step 2 and top 1008. m_lLableMaxPrice
			// keeps that top.
			long tmpdatapoint = tmpMax / 4;
			this.m_sLeftDataLable[0] = Pub.GetFormatString(m_lMinPrice
					+ tmpdatapoint * 4, m_lMultiples, m_nPoints);
			this.m_sLeftDataLable[1] = Pub.GetFormatString(m_lMinPrice
					+ tmpdatapoint * 3, m_lMultiples, m_nPoints);
			this.m_sLeftDataLable[2] = Pub.GetFormatString(m_lMinPrice
					+ tmpdatapoint * 2, m_lMultiples, m_nPoints);
			this.m_sLeftDataLable[3] = Pub.GetFormatString(m_lMinPrice
					+ tmpdatapoint, m_lMultiples, m_nPoints);
			this.m_sLeftDataLable[4] = Pub.GetFormatString(m_lMinPrice,
					m_lMultiples, m_nPoints);

			// 记录边界
			m_lLableMaxPrice = m_lMinPrice + tmpdatapoint * 4;
			m_lLableMinPrice = m_lMinPrice;

			// 计算区域
			if (record.IsOutFundStockType(m_bLocalStockType))
			{
				CalculatOutFundRect();
			}
			else
			{
				CalculatRect();
			}

			// The area is computed, initRect runs, and the area is computed again; the later steps
			// use the second result.
			initRect();

			// 再刷新一次
			if (record.IsOutFundStockType(m_bLocalStockType))
			{
				CalculatOutFundRect();
			}
			else
			{
				CalculatRect();
			}

			// 计算XY的坐标
			try
			{

				if (!m_bShowLine)
				{

					// Without the crosshair, the selection is the last bar of the current page.
					// Example: 100 records, page size 40, page index 1 give 59.
					if (m_nAnsCount < m_nPageSize)
					{
						m_nSelIndex = m_nAnsCount - 1;
					}
					else
					{
						m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex
								- 1;
					}
				}
				else
				{

					// 当当前的X轴超过一页时
					if (m_nSelIndex < m_nDispStartPos)
					{
						m_nSelIndex = m_nAnsCount - 1;
					}
					else if (m_nSelIndex > m_nDispStartPos + CaltDispLen() - 1)
					{
						m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
					}
				}

				// Bar spacing is the chosen width plus 1 dp plus the width index.
				CalculatXPos(m_rPrice, m_nDispStartPos, CaltDispLen(),
						m_nKLineWidthArray[m_nKLineWidthIndex]
								+ record.Dip2Pix(1) + m_nKLineWidthIndex);

				// 如果不是场外基金

				if (!record.IsOutFundStockType(m_bLocalStockType))
				{
					CalculatPrice(m_TechData, m_rPrice, m_nDispStartPos,
							CaltDispLen(), tmpMax);
					// 计算指标
					CalculatIndicate();

				} else {		
					CalculatOutFundPrice(m_TechData, m_rPrice, m_nDispStartPos,
							CaltDispLen(), tmpMax,record.IsHuoBiOutFundStockType(m_bLocalStockType));
					// 场外基金的显示等需要放到计算之后

					CalculatRealTimeHQ();
				}

			}
			catch (Exception ex)
			{
				TztLog.e("error", TztLog.getStackTraceString(ex));
			}

		}

	}

	/**
	 * Returns the numbers in row nIndicate of m_nKIndicate, from element 2 up to "-1" or the row
	 * end. Example: {"a","b","12","26","9","-1"} gives [12,26,9]. An out-of-range index returns
	 * null.
	 */
	public int[] CalculatIndicateCircles(int nIndicate)
	{

		int[] indicateID = null;
		if (nIndicate >= 0 && nIndicate <= record.m_nKIndicate.length - 1)
		{
			// 从第2项起读到"-1"为止
			int j = 2;
			for (j = 2; j < record.m_nKIndicate[nIndicate].length; j++)
			{
				if (!record.m_nKIndicate[nIndicate][j].equals("-1"))
				{
				}
				else
				{
					break;
				}
			}
			// 初始化数组
			indicateID = new int[j - 2];
			for (j = 2; j < indicateID.length + 2; j++)
			{
				indicateID[j - 2] = Pub
						.parseInt(record.m_nKIndicate[nIndicate][j]);
			}
		}

		return indicateID;

	}

}
