package com.zalravel.android.simple.app;
import android.util.Base64;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.tool.TztLog;

// Members used here and declared elsewhere in the class:
//   public void checkStock(String stockcode)
//   public static boolean IsSDK()
//   public boolean IsIndexStockType(int stockType)
//   public boolean IsHKStockType(int stockType)
//   public StockData initLonNowData(StockData pStockData, long[] NewHqData, long[] NewHqData10, int m_nPointSize, int defShou, int volShou, int m_bLocalStockType, int TrendStockType)
//   private int CaltDivide(int defShou, long[] NewHqData, int index, int m_bLocalStockType)
public class Rc {
	/**
	 * Reused by getLonNow2013 when the parsed code matches its code. That method never assigns
	 * this field.
	 */
	public StockData m_pStockData;

	// Builds the stock data object from the raw answer bytes of a long-form quote request.
	public synchronized StockData getLonNow2013(Req req, int TrendStockType)
			throws Exception {
		long[] NewHqData10 = null;
		checkStock(FormBase.m_StockCode);
		StockData pStockData = new StockData();
		pStockData.setStock_Code(FormBase.m_StockCode);

		// The answer is separator-delimited fields in a fixed order, and the order below must
		// match it exactly. byteSplit returns the index of the next separator. After each field
		// mEnd is stepped past that separator, so the next field starts at mEnd. Fields read
		// without that step start at mEnd + 1 instead. Any exception below ends parsing and
		// returns the object filled so far.
		try {
			byte[] tmpBuf = null;
			int tmpLen = -1;

			byte[] tmpData = null;

			String m_sStockName = null;

			tmpBuf = req.Ans.GetBytes("WTAccount");
			// Precedence is (WTAccount missing and SDK) or action 43. Action 43 therefore reads
			// BinData even when WTAccount is present.
			if (tmpBuf == null && IsSDK() || req.action == 43) {
				tmpBuf = req.Ans.GetBytes("BinData");
			}
			if (tmpBuf == null)
				tmpLen = -1;
			else
				tmpLen = tmpBuf.length;

			if (tmpLen >= 0) {
				int mSatrt = 0, mEnd = 0, mTempLen = 0;
				// The first field is skipped; the name is the second field.
				mSatrt = Req.byteSplit(tmpBuf, mSatrt) + 1;
				mEnd = Req.byteSplit(tmpBuf, mSatrt);
				mTempLen = mEnd - mSatrt;
				m_sStockName = new String(tmpBuf, mSatrt, mTempLen);

				// Full-width spaces are stripped from the name.
				m_sStockName = m_sStockName.replace("　", "");
				pStockData.setStock_Name(m_sStockName);

				TztLog.e("m_pStockData", "Action=" + req.action
						+ ";m_pStockData=" + pStockData.getStock_Name());

				mSatrt = mEnd + 1;
				mEnd = Req.byteSplit(tmpBuf, mSatrt);
				mTempLen = mEnd - mSatrt;

				byte[] mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
						Base64.DEFAULT);

				mEnd++;

				int m_bLocalStockType = 0;
				int pos = 0;

				// The first decoded byte is the local stock type. When this byte or the caller's
				// TrendStockType is not positive, each one takes the other's value.
				m_bLocalStockType = mtmpData[pos];

				if (m_bLocalStockType <= 0)
					m_bLocalStockType = TrendStockType;
				if (TrendStockType <= 0)
					TrendStockType = m_bLocalStockType;

				pos++;

				String sstockcode = req.getString(mtmpData, pos, 6, false);
				pStockData.setStock_Code(sstockcode);
				// When the code matches the held object, that object is reused and mutated in
				// place, so fields it already carries stay. Name and code are refreshed.
				if (m_pStockData != null
						&& !Pub.IsStringEmpty(sstockcode)
						&& sstockcode.equals(m_pStockData.getStock_Code())) {
					pStockData = m_pStockData;
					pStockData.setStock_Name(m_sStockName);
					pStockData.setStock_Code(sstockcode);
				}

				pos = pos + 6;

				// The type comes from FormBase, not from the decoded byte.
				pStockData.setStock_Type(FormBase.m_byteStockType);

				long[] NewHqData = null;
				String timeNow;
				int m_nPointSize;

				if (!IsIndexStockType(FormBase.m_byteStockType)) {
					NewHqData = new long[47];

					// 27 four-byte values go into slots 0-26. Slot 6 is read as a float, and all
					// others as unsigned ints.
					for (int j = 0, l = 0; j < 27; j++) {
						if (j == 6) {
							NewHqData[l++] = req.getFloat(mtmpData, pos);
						} else if (j == 5) {
							NewHqData[l++] = req.getUnsignedInt(req.getInt(
									mtmpData, pos, 4));
						} else {
							NewHqData[l++] = req.getUnsignedInt(req.getInt(
									mtmpData, pos, 4));
						}
						pos = pos + 4;
					}

					// Four bytes are skipped, then slot 27, a one-byte point size and a two-byte
					// time follow.
					pos = pos + 4;
					NewHqData[27] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;
					m_nPointSize = mtmpData[pos];
					pos++;
					timeNow = req.getTime(mtmpData, pos);
					pos = pos + 2;

					NewHqData[34] = req.getInt(mtmpData, pos, 4);
					pos += 4;
					NewHqData[35] = req.getInt(mtmpData, pos, 4);
					pos += 4;
					NewHqData[36] = req.getInt(mtmpData, pos, 4);
					pos += 4;

					// Slots 28, 29, 30 and 33 computed here are overwritten below by values read
					// from the answer. Slots 31 and 32 keep the computed values only when the
					// option block has fewer than 8 bytes.
					int zoom = 1000;
					if (NewHqData[5] != 0)
						NewHqData[28] = NewHqData[6] * 100 / NewHqData[5]
								* 10;
					if (NewHqData[4] != 0 && NewHqData[0] != 0)
						NewHqData[29] = NewHqData[4] - NewHqData[0];
					else
						NewHqData[29] = 0;

					if (NewHqData[1] != 0 && NewHqData[0] != 0) {
						// Percent change, kept with one extra digit, then rounded half up. With
						// 600 before and 601 now: 1 * 1000 * 100 / 600 = 166, which gives 16 with
						// a remainder of 6, so 17. A negative change has a negative remainder, so
						// it is only truncated toward zero.
						long tmp = Pub.parseInt("" + (NewHqData[4] - NewHqData[0])
								* zoom * 100 / NewHqData[0]);
						long tmp_0 = tmp / 10;
						int tmp_1 = (int) (tmp % 10);
						if (tmp_1 >= 5) {
							tmp_0 += 1;
						}
						NewHqData[30] = tmp_0;
					}

					// 委比 = ((B1v + B123v) - (S1v + S123v )) / ((B1v + B123v)  + (S1v + S123v ))
					long lBuyTotal = NewHqData[8] + NewHqData[10] + NewHqData[12]
							+ NewHqData[20] + NewHqData[22];
					long lSellTotal = NewHqData[14] + NewHqData[16] + NewHqData[18]
							+ NewHqData[24] + NewHqData[26];
					long ltmpTotal = lBuyTotal + lSellTotal;
					long lBSTotal = lBuyTotal - lSellTotal;
					if (ltmpTotal != 0) {
						// Both branches give the order ratio scaled by 10000. For large
						// differences the total is divided by 100 first so the product stays
						// small. Buy 30000 and sell 10000 give 20000 * 100 / 400 = 5000. Buy 300
						// and sell 100 give 200 * 10000 / 400, which is also 5000.
						if (Math.abs(lBSTotal) > 10000)
							NewHqData[31] = lBSTotal * 100 / (ltmpTotal / 100);
						else
							NewHqData[31] = lBSTotal * zoom * 10 / ltmpTotal;
					}
					NewHqData[32] = lBSTotal;
					if (NewHqData[1] != 0 && NewHqData[0] != 0) {
						// (slot 2 - slot 3) / slot 0, scaled by 10000. It is left at 0 unless
						// slots 0 and 1 are both non-zero.
						NewHqData[33] = (NewHqData[2] - NewHqData[3]) * zoom
								* 10 / NewHqData[0];
					}

					NewHqData[28] = req.getInt(mtmpData, pos, 4);
					pos += 4;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;

					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;

					NewHqData[29] = req.getInt(mtmpData, pos, 4);
					pos += 4;
					NewHqData[30] = req.getInt(mtmpData, pos, 4);
					pos += 4;
					NewHqData[33] = req.getInt(mtmpData, pos, 4);
					pos += 4;
					NewHqData[37] = req.getInt(mtmpData, pos, 4);

					pos = pos + 4 + 1;
					String sTempname = null;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					sTempname = new String(tmpBuf, mSatrt, mTempLen);
					pStockData.setStock_IndustryName(sTempname);
					mEnd++;
					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					sTempname = new String(tmpBuf, mSatrt, mTempLen);
					pStockData.setStock_IndustryCode(sTempname);
					mEnd++;
					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;
					// Slot 38 is read only when the block has at least 4 bytes. Otherwise it stays
					// 0.
					if (mtmpData != null && mtmpData.length >= 4)
						NewHqData[38] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;

					NewHqData[39] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;
					NewHqData[40] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;
					NewHqData[41] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;
					NewHqData[42] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;
					// An empty block leaves slots 43-45 at 0.
					if (mtmpData != null && mtmpData.length > 0) {
						NewHqData[43] = req.getInt(mtmpData, pos, 4);
						pos = pos + 4;
						NewHqData[44] = req.getInt(mtmpData, pos, 4);
						pos = pos + 4;
						NewHqData[45] = req.getInt(mtmpData, pos, 4);
						pos = pos + 4;
					}

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					// This field is plain text, not Base64.
					pStockData.setStock_hk_canTrade(req.getString(tmpBuf,
							mSatrt, mTempLen, false));
					mEnd++;

					// 期权数据 ======================================
					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;

					// Option values replace the order-ratio slots 31 and 32 only when at least 8
					// bytes are present.
					if (mtmpData != null && mtmpData.length >= 8) {
						NewHqData[31] = req.getInt(mtmpData, pos, 4);
						pos = pos + 4;
						NewHqData[32] = req.getInt(mtmpData, pos, 4);
						pos = pos + 4;
					}
				} else {
					// 指数扩展
					NewHqData = new long[32];
					// Index layout: six unsigned values, a float scaled by 10 into slot 6, and two
					// 2-byte counts. Then 2 skipped bytes, slots 9 and 10, 16 skipped bytes, a
					// 2-byte count, 56 skipped bytes, the point size and the time.
					for (int j = 0, l = 0; j < 6; j++) {
						NewHqData[l++] = req.getUnsignedInt(req.getInt(
								mtmpData, pos, 4));
						pos = pos + 4;
					}
					NewHqData[6] = req.getFloat(mtmpData, pos) * 10L;
					pos = pos + 4;
					NewHqData[7] = req.getInt(mtmpData, pos, 2);
					pos = pos + 2;
					NewHqData[8] = req.getInt(mtmpData, pos, 2);

					pos += 2 + 2;
					NewHqData[9] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;
					NewHqData[10] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4 + 16;
					int stockNum = req.getInt(mtmpData, pos, 2);
					pos = pos + 2 + 56;
					m_nPointSize = mtmpData[pos];
					pos++;
					timeNow = req.getTime(mtmpData, pos);
					pos = pos + 2;

					// Slot 13 is (slot 9 - slot 10) / (slot 9 + slot 10) scaled by 10000. The
					// answer's option block replaces slots 13 and 14 when it has at least 8 bytes.
					if (NewHqData[9] + NewHqData[10] != 0)
						NewHqData[13] = (NewHqData[9] - NewHqData[10]) * 1000
								* 10 / (NewHqData[9] + NewHqData[10]);

					NewHqData[14] = NewHqData[9] - NewHqData[10];
					// The 2-byte count minus the two counts held in slots 7 and 8.
					NewHqData[15] = stockNum - NewHqData[7] - NewHqData[8];
					NewHqData[29] = NewHqData[4] - NewHqData[0];
					if (NewHqData[1] != 0 && NewHqData[0] != 0)
						NewHqData[30] = (NewHqData[4] - NewHqData[0]) * 1000
								* 10 / NewHqData[0];

					pos = pos + 16;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);
					mEnd++;

					pos = 0;

					// These replace the slot 29 and 30 values computed above.
					NewHqData[29] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;

					NewHqData[30] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4 + 4;

					pStockData.setStock_VolumeRatio(Pub.GetFormatString(
							req.getInt(mtmpData, pos, 4), 2, 2));

					pos = pos + 4 + 1;
					String sTempname = null;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					sTempname = new String(tmpBuf, mSatrt, mTempLen);
					pStockData.setStock_IndustryName(sTempname);
					mEnd++;
					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					sTempname = new String(tmpBuf, mSatrt, mTempLen);
					pStockData.setStock_IndustryCode(sTempname);
					mEnd++;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;

					pos = pos + 4;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;

					pos = pos + 4 + 4 + 4 + 4;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;
					if (mtmpData != null && mtmpData.length > 0) {
						pos = pos + 4;
						pos = pos + 4 + 4;
					}

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					pStockData.setStock_hk_canTrade(req.getString(tmpBuf,
							mSatrt, mTempLen, false));

					// 期权数据 ======================================
					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);
					mEnd++;

					pos = 0;

					if (mtmpData != null && mtmpData.length >= 8) {
						NewHqData[13] = req.getInt(mtmpData, pos, 4);
						pos = pos + 4;

						NewHqData[14] = req.getInt(mtmpData, pos, 4);
						pos = pos + 4;
					}
				}

				mSatrt = mEnd;
				mEnd = Req.byteSplit(tmpBuf, mEnd);
				mTempLen = mEnd - mSatrt;
				mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
						Base64.DEFAULT);

				// The unit defaults to 2 and is replaced only by a block of exactly 4 bytes. After
				// that it always passes through CaltDivide.
				int defShou = 2;
				if (mtmpData != null && mtmpData.length == 4) {
					defShou = req.getInt(mtmpData, 0, 4);
				}

				defShou = CaltDivide(defShou, NewHqData, 46,
						TrendStockType);

				mEnd++;

				mSatrt = mEnd;
				mEnd = Req.byteSplit(tmpBuf, mEnd);
				mTempLen = mEnd - mSatrt;

				mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
						Base64.DEFAULT);

				mEnd++;

				pos = 0;

				// Exactly 20 bytes are required: five 4-byte values. Any other length leaves these
				// fields unset.
				if (mtmpData != null && mtmpData.length == 20) {
					pStockData
							.setStock_MeiGuShouYi(Pub.GetFormatString(
									req.getInt(mtmpData, pos, 4), 4,
									m_nPointSize));
					pos = pos + 4;
					pStockData
							.setStock_JingTaiShiYingLv(Pub
									.GetFormatString(req.getInt(mtmpData,
											pos, 4), 3, m_nPointSize));
					pos = pos + 4;
					pStockData
							.setStock_JiBao(""
									+ req.getInt(mtmpData, pos, 4));
					pos = pos + 4;
					pStockData.setStock_ZhangTingPrice(Pub
							.ToFloatString(req.getInt(mtmpData, pos, 4),
									false, true, m_nPointSize,
									m_bLocalStockType));
					pos = pos + 4;
					pStockData.setStock_DieTingPrice(Pub
							.ToFloatString(req.getInt(mtmpData, pos, 4),
									false, true, m_nPointSize,
									m_bLocalStockType));
					pos = pos + 4;
				}

				mSatrt = mEnd;
				mEnd = Req.byteSplit(tmpBuf, mEnd);
				mTempLen = mEnd - mSatrt;

				// Empty text fields leave the matching property unset.
				if (mTempLen >= 1) {
					pStockData.setStock_isAHStock(""
							+ req.getString(tmpBuf, mSatrt, mTempLen, false));
				}
				mSatrt = mEnd + 1;

				mEnd = Req.byteSplit(tmpBuf, mSatrt);
				mTempLen = mEnd - mSatrt;
				if (mTempLen >= 1) {
					pStockData.setStock_HStockCode(req.getString(tmpBuf,
							mSatrt, mTempLen, false));
				}

				mSatrt = mEnd + 1;
				mEnd = Req.byteSplit(tmpBuf, mSatrt);
				mTempLen = mEnd - mSatrt;
				mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
						Base64.DEFAULT);
				mEnd++;

				pos = 0;

				if (mtmpData != null && mtmpData.length > 0) {
					pStockData
							.setStock_AHNewPrice(Pub.GetFormatString(
									req.getInt(mtmpData, pos, 4), 4,
									m_nPointSize));
					pos = pos + 4;

					pStockData.setStock_AHUpDown(Pub.GetFormatString(
							req.getInt(mtmpData, pos, 4), 2, m_nPointSize)
							+ "%");
					pos = pos + 4;

					pStockData.setStock_AHTime(req.getString(mtmpData, pos,
							8, false));
					pos = pos + 8;

					pStockData.setStock_AHYiJia(Pub.GetFormatString(
							req.getInt(mtmpData, pos, 4), 2, m_nPointSize)
							+ "%");
					pos = pos + 4;
				}

				mSatrt = mEnd;
				mEnd = Req.byteSplit(tmpBuf, mEnd);
				mTempLen = mEnd - mSatrt;
				if (mTempLen >= 1) {
					pStockData.setStock_AHLongtockCode(req.getString(tmpBuf,
							mSatrt, mTempLen, false));
				}
				mSatrt = mEnd + 1;
				mEnd = Req.byteSplit(tmpBuf, mSatrt);
				mTempLen = mEnd - mSatrt;
				if (mTempLen >= 1) {
					String m_tmpStockName = new String(tmpBuf, mSatrt, mTempLen);
					pStockData.setStock_AHLongtockName(m_tmpStockName);
				}
				mSatrt = mEnd + 1;
				mEnd = Req.byteSplit(tmpBuf, mSatrt);
				mTempLen = mEnd - mSatrt;
				mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
						Base64.DEFAULT);
				mEnd++;

				pos = 0;

				// The full layout is 2 one-byte flags, a 4-byte price, an 8-byte date and eleven
				// 4-byte values. Only non-emptiness is checked before reading. Several values are
				// set only when non-zero, while GangGanBoLv and HeYueDanWei are always set.
				if (mtmpData != null && mtmpData.length > 0) {
					pStockData
							.setStock_GGQQ_XingQuanFangShi(""
									+ req.getString(mtmpData, pos, 1, false));
					pos = pos + 1;

					pStockData
							.setStock_GGQQ_QiQuanZhongLi(""
									+ req.getString(mtmpData, pos, 1, false));
					pos = pos + 1;

					int sXingQuanJia;
					sXingQuanJia = req.getInt(mtmpData, pos, 4);
					pStockData
							.setStock_GGQQ_XingQuanJiaGe(""
									+ Pub.GetFormatStringByUnit(
											req.getUnsignedInt(sXingQuanJia),
											4, m_nPointSize, true));
					int color_ggqq_xingquanjiage = Pub.GetUpDownColor(
							NewHqData[1], NewHqData[0]);
					pStockData
							.setColor_GGQQ_XingQuanJiaGe(color_ggqq_xingquanjiage);
					pos = pos + 4;

					// GGQQ行权日
					pStockData
							.setStock_GGQQ_DaoQiRi(req.getString(mtmpData,
									pos, 8, false));
					pos = pos + 8;

					int ShengYuTianShu = -1;
					ShengYuTianShu = req.getInt(mtmpData, pos, 4);
					pStockData
							.setStock_GGQQ_ShengYuTianShu(""
									+ ShengYuTianShu);
					pos = pos + 4;

					int NiZaiiJ;
					if (req.getInt(mtmpData, pos, 4) != 0) {
						NiZaiiJ = req.getInt(mtmpData, pos, 4);
						pStockData.setStock_GGQQ_NiZaiJiaZhi(""
								+ Pub.GetFormatStringByUnit(
										req.getUnsignedInt(NiZaiiJ), 4,
										m_nPointSize, true));

					}
					pos = pos + 4;

					if (req.getInt(mtmpData, pos, 4) != 0) {
						NiZaiiJ = req.getInt(mtmpData, pos, 4);
						pStockData.setStock_GGQQ_ShiJianJiaZhi("" + Pub
								.GetFormatStringByUnit(req.getUnsignedInt(NiZaiiJ),
										4, m_nPointSize, true));
					}
					pos = pos + 4;

					NiZaiiJ = req.getInt(mtmpData, pos, 4);
					if (req.getInt(mtmpData, pos, 4) != 0) {
						pStockData.setStock_GGQQ_YiJiaLv(Pub
								.GetFormatStringByUnit(NiZaiiJ, 2, 2, true)
								+ "%");
					}
					pos = pos + 4;

					pStockData.setStock_GGQQ_GangGanBoLv(Pub
							.GetFormatStringByUnit(req.getInt(mtmpData, pos,
									4), 2, 2, true)
							+ "%");
					pos = pos + 4;
					pStockData.setStock_GGQQ_HeYueDanWei(""
							+ req.getInt(mtmpData, pos, 4));
					pos = pos + 4;
					if (req.getInt(mtmpData, pos, 4) != 0) {
						pStockData
								.setStock_GGQQ_YinHanBoDongLv(Pub
										.GetFormatStringByUnit(
												req.getInt(mtmpData, pos, 4),
												2, 2, true)
										+ "%");
					}
					pos = pos + 4;
					if (req.getInt(mtmpData, pos, 4) != 0) {
						NiZaiiJ = req.getInt(mtmpData, pos, 4);
						pStockData.setStock_GGQQ_Delta(""
								+ Pub.GetFormatStringByUnit(NiZaiiJ, 4,
										m_nPointSize, true));
					}
					pos = pos + 4;
					if (req.getInt(mtmpData, pos, 4) != 0) {
						NiZaiiJ = req.getInt(mtmpData, pos, 4);
						pStockData.setStock_GGQQ_Gamma(""
								+ Pub.GetFormatStringByUnit(NiZaiiJ, 4,
										m_nPointSize, true));
					}
					pos = pos + 4;
					if (req.getInt(mtmpData, pos, 4) != 0) {
						NiZaiiJ = req.getInt(mtmpData, pos, 4);
						pStockData.setStock_GGQQ_Rho(""
								+ Pub.GetFormatStringByUnit(NiZaiiJ, 4,
										m_nPointSize, true));
					}
					pos = pos + 4;
					if (req.getInt(mtmpData, pos, 4) != 0) {
						NiZaiiJ = req.getInt(mtmpData, pos, 4);
						pStockData.setStock_GGQQ_Theta(""
								+ Pub.GetFormatStringByUnit(NiZaiiJ, 4,
										m_nPointSize, true));
					}
					pos = pos + 4;
					if (req.getInt(mtmpData, pos, 4) != 0) {
						NiZaiiJ = req.getInt(mtmpData, pos, 4);
						pStockData.setStock_GGQQ_Vega(""
								+ Pub.GetFormatStringByUnit(NiZaiiJ, 4,
										m_nPointSize, true));
					}
					pos = pos + 4;
				}
				mSatrt = mEnd;
				mEnd = Req.byteSplit(tmpBuf, mEnd);
				mTempLen = mEnd - mSatrt;
				mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
						Base64.DEFAULT);
				// The whole decoded block is read as one integer. For stocks that are not HK
				// stocks, a value that is not positive falls back to defShou.
				int tmpShou = req.getInt(mtmpData, 0, mtmpData.length);

				// volume unit: 1 for HK stocks, otherwise the sent unit if positive
				int nVolUnit = defShou;
				if (IsHKStockType(m_bLocalStockType)) {
					nVolUnit = 1;
				} else {
					if (tmpShou > 0)
						nVolUnit = tmpShou;
				}

				pStockData.setStock_Time(timeNow);

				// 取6-10数据
				tmpBuf = req.Ans.GetBytes("AnswerNo");
				if (tmpBuf == null)
					tmpLen = -1;
				else
					tmpLen = tmpBuf.length;

				// The answer holds 27 four-byte values for the deeper order levels. Slots left
				// unread stay null, and the flag tells later code whether the values exist.
				if (tmpLen > 0) {
					int offset = 0;
					tmpLen = tmpLen - offset;
					NewHqData10 = new long[27];
					tmpData = Base64.decode(tmpBuf, offset, tmpLen,
							Base64.DEFAULT);
					pos = 0;
					for (int i = 0; i < NewHqData10.length; i++) {
						long amount;
						amount = req.getInt(tmpData, pos, 4);
						NewHqData10[i] = amount;
						pos = pos + 4;
					}
					pStockData.setStock_6_10Data(true);
				}

				// A failure here is logged, and the object is returned without this final setup.
				try {
					pStockData = initLonNowData(pStockData, NewHqData,
							NewHqData10, m_nPointSize, defShou, nVolUnit,
							m_bLocalStockType, TrendStockType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// return whatever has been parsed so far
		}
		return pStockData;
	}
}
