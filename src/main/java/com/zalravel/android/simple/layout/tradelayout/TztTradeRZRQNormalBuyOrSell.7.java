package com.zalravel.android.simple.layout.tradelayout;

import android.widget.TextView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import java.text.DecimalFormat;
import java.util.ArrayList;

// Data handling and quote display for the margin trading buy/sell screen:
// reacting to returned data, formatting amounts, and handling button clicks.
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {
	@Override
	public void doDealAfterGetData(Req req) {
		// Cases that return skip the shared form and quote refresh below, and also skip
		// setLableValue. Cases that break fall through to that refresh when their own condition
		// does not apply.
		int nAction = req.action;
		switch (nAction) {
		case 445:
			if (m_bShowLiuShuiHao) {
				if (m_nSelectIndex6 == 0) {
					if (pageInfo.m_nPageType == 4006) {
						if (mMoneyTextValue != null) {
							m_sStrMoneyTextValue = m_nYingHuanShuLiang;
							mMoneyTextValue.setText(m_sStrMoneyTextValue);
						}
					} else {
						ShowDialog(lsFuZaiDetail, "选择持仓证券",
								nAction);
					}
				} else {
					if (lsFuZaiDetail != null)
						ShowLiuShuiHaoDialog("选择流水号", nAction);
				}
				return;
			}
			break;
		case 415:
		case 416:
		case 7114:
			if (pageInfo.m_pDwRect != null) {
				ShowDialog(pageInfo.m_pDwRect, "选择标的证券", nAction);
			}
			return;
		case 408:
			if (mMoneyTextValue != null) {
				mMoneyTextValue.setText((Pub.IsStringEmpty(m_sStrMoneyTextValue) && !Pub
						.IsStringEmpty(m_sStockCode)) ? "0"
						: m_sStrMoneyTextValue);
			}
			// For direction 5, the 408 reply opens the holdings dialog only when the request was
			// tagged "CanDiaLog408".
			if (m_nDirection == 5 && "CanDiaLog408".equals(req.m_PrivateData)) {
				if (pageInfo.m_pDwRect != null) {
					ShowDialog(pageInfo.m_pDwRect, "选择持仓证券", nAction);
				}
				return;
			}
			break;
		case 7108:
			// The risk level is read from the first row at column m_niFengXianDenJi. Levels below
			// 3 block the operation. A value that cannot be parsed shows no warning.
			if (m_niFengXianDenJi > -1 && pageInfo.m_pDwRect != null
					&& pageInfo.m_pDwRect[0].length > m_niFengXianDenJi) {
				try {
					int tempi = Integer
							.parseInt(pageInfo.m_pDwRect[0][m_niFengXianDenJi]);
					if (tempi < 3) {
						startDialog(947,
								"提示信息", "您的风险等级承受能力不是高风险等级，不能进行此项业务。",
								3);
						resetDialog();
					}
				} catch (Exception ex) {
					// 风险等级无法解析时不做处理
				}
			}
			return;
		case 400:
		case 477:
			ClearTradeData(2, -1, nAction);
			return;
		case 403:
			// A first row with more than two columns counts as a usable holdings list. Otherwise
			// the "no code" prompt appears only when m_tmpStockCode is empty. m_tmpStockCode is
			// cleared on both paths.
			if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect[0].length > 2) {
				ShowDialog(pageInfo.m_pDwRect, "选择持仓证券", nAction);
			} else {
				if (Pub.IsStringEmpty(m_tmpStockCode))
					startDialog(941, "提示",
							"查无可用证券代码",
							1);
			}
			m_tmpStockCode = "";
			return;
		case 417:
			if (m_bShowLiuShuiHao) {
				// Only the first serial-number entry is used. Element 0 is the serial shown, and
				// element 1 is the amount.
				if (lsLiuShuiHao.size() > 0) {
					mLiuShuiHaoValue.setTextColor(_nCustomSpinnerSelColor);
					mLiuShuiHaoValue.setText(lsLiuShuiHao.get(0)[0]);
					m_sStrMoneyTextValue = lsLiuShuiHao.get(0)[1];
					mMoneyTextValue.setText(m_sStrMoneyTextValue);
				}
				return;
			}
			break;
		case 418:
			if (m_bShowLiuShuiHao) {
				if (m_nSelectIndex6 == 0) {
					// An empty private tag means the user asked for the list, so the dialog opens.
					// Any tag fills the amount from m_nYingHuanShuLiang instead.
					if (Pub.IsStringEmpty(req.m_PrivateData)) {
						ShowDialog(lsFuZaiDetail, "选择持仓证券",
								nAction);
					} else {
						if (mMoneyTextValue != null) {
							m_sStrMoneyTextValue = m_nYingHuanShuLiang;
							mMoneyTextValue
									.setText(formatDanWei(m_sStrMoneyTextValue,
											2));
						}
					}
				} else {
					if (Pub.IsStringEmpty(req.m_PrivateData)) {
						if (lsFuZaiDetail != null)
							ShowLiuShuiHaoDialog("选择流水号", nAction);
					}
					else
					{
						if (mMoneyTextValue != null) {
							m_sStrMoneyTextValue = m_nYingHuanShuLiang;
							mMoneyTextValue
									.setText(formatDanWei(m_sStrMoneyTextValue,
											2));
						}
					}
				}
				return;
			}
			break;
		}
		// When m_sVol is null, the form and quote refresh is skipped, but labels are still
		// updated.
		if(m_sVol!=null)
		{
		    	// This flag is one-shot and is cleared before use. It updates only the maximum
		    	// count and returns without touching the rest of the form or setLableValue.
		    	if (m_bIsPriceToChangeCount) {
				m_bIsPriceToChangeCount = false;
				if (mMoneyBuyTextValue != null) {
					if (Pub.IsStringEmpty(n_sMaxCount))
						n_sMaxCount = "0";
					m_sStrMoneyBuyTextValue = n_sMaxCount;
					mMoneyBuyTextValue.setText(formatDanWei(n_sMaxCount, 2));
				}
				return;
			}

			// While m_isCreateReqJyRefresh is set, the entered code, price and count are left
			// alone, and only the quote panel is refreshed.
			if (!m_isCreateReqJyRefresh) {
				setCurAccount(m_nSelectIndex1);
				// The code field is rewritten only when it differs from m_sStockCode.
				if (!this.m_sStockCode.equals(mStockCodeEditText.getText()
						.toString())) {
					setStockEditText("doDealAfterGetData");
					if (mStockCodetxt != null) {
						mStockCodetxt.setText(m_sStockCode);
					}
				}

				if (m_sStockName != null && mStockNameTextView != null
						&& !this.m_sStockName.equals(mStockNameTextView.getText().toString())) {
					if (!Pub.IsStringEmpty(m_sPrice)) {
						mPriceEditText.setText(m_sPrice);
					}
				}

				// 无值赋值
				if ((mPriceEditText.getText() != null && mPriceEditText
						.getText().toString().equals(""))
						|| (m_sPrice != null && m_sPrice.equals("")))
					mPriceEditText.setText(m_sPrice);

				// An empty m_sVolume also clears the count field, just as an empty m_sPrice clears
				// the price field above.
				if ((mCountEditText.getText() != null && mCountEditText
						.getText().toString().equals(""))
						|| (m_sVolume != null && m_sVolume.equals("")))
					mCountEditText.setText(m_sVolume);

				if (mMoneyTextValue != null) {
					mMoneyTextValue.setText(m_sStrMoneyTextValue);
				}
				// An empty maximum count is stored and shown as "0" rather than left blank.
				if (Pub.IsStringEmpty(n_sMaxCount))
					n_sMaxCount = "0";
				m_sStrMoneyBuyTextValue = n_sMaxCount;
				if (mCountCanTextView != null) {
					mCountCanTextView.setText(formatDanWei(n_sMaxCount, 2));
				}
				if (mStockNameTextView != null)
					mStockNameTextView.setText(this.m_sStockName);
				if (m_sWeiTuoFangShiTextView != null
						&& m_aUseShiJiaArray == null) {
					m_sWeiTuoFangShiTextView.setText("委托方式");
					m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
				}

				if (mLiuShuiHaoValue != null && m_bShowLiuShuiHao) {
					if ("LiuShuiHaoSpinner"
							.equals(mLiuShuiHaoValue.getTag().toString())) {
						if (lsLiuShuiHao.size() <= 0) {
							mLiuShuiHaoValue.setText("点击选择流水号");
							mLiuShuiHaoValue
									.setTextColor(_nCustomSpinnerColor);
						}
					} else if ("LiuShuiHaoTextView"
							.equals(mLiuShuiHaoValue.getTag().toString())) {
						mLiuShuiHaoValue.setText("流水号");
						mLiuShuiHaoValue.setTextColor(_nCustomSpinnerColor);
						// Only the serial-number column is bounds-checked here. m_nShangQianIndex
						// is used on the same row without its own check.
						if (pageInfo.m_pDwRect != null
								&& this.m_nLiuShuiHaoIndex >= 0
								&& m_nSelectIndex4 < pageInfo.m_pDwRect.length) {
							mLiuShuiHaoValue
									.setText(pageInfo.m_pDwRect[this.m_nSelectIndex4][this.m_nLiuShuiHaoIndex]);
							m_sStrMoneyTextValue = pageInfo.m_pDwRect[this.m_nSelectIndex4][this.m_nShangQianIndex];
							mMoneyTextValue.setText(m_sStrMoneyTextValue);
						}
					}
				}

			}
			// Only this view is null-checked. The other quote views below are used without checks,
			// and returning here also skips RefreshLayout and setLableValue.
			if (mCountAll5NewTextValue == null)
				return;

			// In PriceVol, rows 2 to 6 hold levels 1 to 5, with columns 1 and 2 for buy and
			// columns 4 and 5 for sell. PriceVolColor uses the same indexes.
			mCountAll5NewTextValue.setText(PriceVol[0][1]);
			mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);

			mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5], 2));
			mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);

			mZhangDieZhangTextValue.setText(PriceVol[1][1]);
			mZhangDieZhangTextValue.setTextColor(PriceVolColor[1][1]);
			mZhangDieDieTextValue.setText(PriceVol[1][3]);
			mZhangDieDieTextValue.setTextColor(PriceVolColor[1][3]);

			mBuySell1Buy1TextValue.setText(PriceVol[2][1]);
			mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2], 2));
			mBuySell1Sell1TextValue.setText(PriceVol[2][4]);
			mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5], 2));
			mBuySell1Buy1TextValue.setTextColor(PriceVolColor[2][1]);
			mBuySell1Buy1TextCount.setTextColor(PriceVolColor[2][2]);
			mBuySell1Sell1TextValue.setTextColor(PriceVolColor[2][4]);
			mBuySell1Sell1TextCount.setTextColor(PriceVolColor[2][5]);

			mBuySell2Buy2TextValue.setText(PriceVol[3][1]);
			mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2], 2));
			mBuySell2Sell2TextValue.setText(PriceVol[3][4]);
			mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5], 2));
			mBuySell2Buy2TextValue.setTextColor(PriceVolColor[3][1]);
			mBuySell2Buy2TextCount.setTextColor(PriceVolColor[3][2]);
			mBuySell2Sell2TextValue.setTextColor(PriceVolColor[3][4]);
			mBuySell2Sell2TextCount.setTextColor(PriceVolColor[3][5]);

			mBuySell3Buy3TextValue.setText(PriceVol[4][1]);
			mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2], 2));
			mBuySell3Sell3TextValue.setText(PriceVol[4][4]);
			mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5], 2));
			mBuySell3Buy3TextValue.setTextColor(PriceVolColor[4][1]);
			mBuySell3Buy3TextCount.setTextColor(PriceVolColor[4][2]);
			mBuySell3Sell3TextValue.setTextColor(PriceVolColor[4][4]);
			mBuySell3Sell3TextCount.setTextColor(PriceVolColor[4][5]);

			mBuySell4Buy4TextValue.setText(PriceVol[5][1]);
			mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2], 2));
			mBuySell4Sell4TextValue.setText(PriceVol[5][4]);
			mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5], 2));
			mBuySell4Buy4TextValue.setTextColor(PriceVolColor[5][1]);
			mBuySell4Buy4TextCount.setTextColor(PriceVolColor[5][2]);
			mBuySell4Sell4TextValue.setTextColor(PriceVolColor[5][4]);
			mBuySell4Sell4TextCount.setTextColor(PriceVolColor[5][5]);

			mBuySell5Buy5TextValue.setText(PriceVol[6][1]);
			mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2], 2));
			mBuySell5Sell5TextValue.setText(PriceVol[6][4]);
			mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5], 2));
			mBuySell5Buy5TextValue.setTextColor(PriceVolColor[6][1]);
			mBuySell5Buy5TextCount.setTextColor(PriceVolColor[6][2]);
			mBuySell5Sell5TextValue.setTextColor(PriceVolColor[6][4]);
			mBuySell5Sell5TextCount.setTextColor(PriceVolColor[6][5]);

			RefreshLayout();
		}

		setLableValue(false, false);
	}

	/**
	 * Formats a whole-number amount with a 万 or 亿 unit and nDecimal truncated decimals. Any
	 * fraction in the input is dropped first. "56789" gives "5.67万", "123456789" gives "1.23亿",
	 * and "9999" gives "9999.00". Empty input and unparsable input give "", and "0" comes back as
	 * "0".
	 */
	public String formatDanWei(String danWeiYi2, int nDecimal) {
		String danWeiYi = danWeiYi2;
		String danWeiYi1 = danWeiYi2;
		if (Pub.IsStringEmpty(danWeiYi)) {
			danWeiYi = "";
		}
		else {

			// 如果有小数点去掉
			if (danWeiYi.indexOf(".") > 0) {
				danWeiYi = danWeiYi.substring(0, danWeiYi.indexOf("."));
			}

			// 负数不做单位换算，原样返回
			if (danWeiYi.indexOf("-") < 0
					|| Pub.parseInt(danWeiYi) >= 0) {
				long vDemaical = 0;
				try {
					vDemaical = Long.parseLong(danWeiYi);
				}
				catch (Exception ex) {
					return "";
				}
				String strUnit = "";
				// Zero skips the DecimalFormat step below, so "0" keeps no decimals and gets no
				// unit.
				if (vDemaical > 0) {
					float data = vDemaical;
					// Both comparisons are strict. Exactly 100000000 falls into the 万 branch as
					// "10000.00万", and exactly 10000 gets no unit.
					if (Math.abs(data) > 1E08F) {
						danWeiYi1 = danWeiYi.substring(0, danWeiYi.length() - 8)
								+ "."
								+ danWeiYi.substring(danWeiYi.length() - 8, danWeiYi
										.length());
						strUnit = "亿";
					}
					else if (Math.abs(data) > 10000.0F) {
						danWeiYi1 = danWeiYi.substring(0, danWeiYi.length() - 4)
								+ "."
								+ danWeiYi.substring(danWeiYi.length() - 4, danWeiYi
										.length());
						strUnit = "万";
					}

					// 截取nDecimal位小数
					if (danWeiYi1.indexOf(".") > 0) {
						if (nDecimal < danWeiYi1.substring(
								danWeiYi1.indexOf(".") + 1).length())
							danWeiYi1 = danWeiYi1.substring(0, danWeiYi1
									.indexOf(".") + 1 + nDecimal);
					}
					data = Pub.parseFloat(danWeiYi1);
					String fstr = "0";
					if(nDecimal>0)
					{
						fstr+=".";
					}
					for (int i = 0; i < nDecimal; i++) {
						fstr += "0";
					}
					DecimalFormat format = new DecimalFormat(fstr);

					danWeiYi = format.format(data);
					if (danWeiYi.startsWith(".")) // 如果数据为一个小于1的小数，则会缺少小数点前面的零，如0.11
						danWeiYi = "0" + danWeiYi;
				}
				danWeiYi += strUnit;
			}
		}
		return danWeiYi;
	}

	@Override
	public void onbtnClicked(com.zalravel.android.simple.base.Button button) {
		switch (button.m_nAcrion) {
		case 1108:
			// ClearCodeInfo wipes m_sStockCode, so the code is saved and restored before the new
			// request and stock refresh.
			m_bDataPrepared = false;
			String tmpStockCode = m_sStockCode;
			ClearCodeInfo();
			m_sStockCode = tmpStockCode;
			createReq(false);
			StartRefreshStock();
			break;
		case 1112:
			// Clears the form the same way a 400 reply does, but with 0 in place of -1 as the
			// second argument.
			ClearTradeData(2, 0, 400);
			break;
		case 4022:
		case 4023:
		case 4001:
		case 4002:
		case 4003:
		case 4004:
		case 4005:
		case 4006:
			GoToTradeInfo();
			break;
		default:
			super.onbtnClicked(button);
		}
	}

	protected TextView mCountCanTextView;
	protected TextView mStockNameTextView;
	protected TextView mStockCodetxt;
	protected TextView mBuySell1Buy1TextValue;
	protected TextView mBuySell1Buy1TextCount;
	protected TextView mBuySell1Sell1TextValue;
	protected TextView mBuySell1Sell1TextCount;
	protected TextView mBuySell2Buy2TextValue;
	protected TextView mBuySell2Buy2TextCount;
	protected TextView mBuySell2Sell2TextValue;
	protected TextView mBuySell2Sell2TextCount;
	protected TextView mBuySell3Buy3TextValue;
	protected TextView mBuySell3Buy3TextCount;
	protected TextView mBuySell3Sell3TextValue;
	protected TextView mBuySell3Sell3TextCount;
	protected TextView mBuySell4Buy4TextValue;
	protected TextView mBuySell4Buy4TextCount;
	protected TextView mBuySell4Sell4TextValue;
	protected TextView mBuySell4Sell4TextCount;
	protected TextView mBuySell5Buy5TextValue;
	protected TextView mBuySell5Buy5TextCount;
	protected TextView mBuySell5Sell5TextValue;
	protected TextView mBuySell5Sell5TextCount;
	protected TextView mCountAll5NewTextValue;
	protected TextView mCountAll5CountTextValue;
	protected TextView mZhangDieZhangTextValue;
	protected tztEditText mStockCodeEditText;
	protected tztEditText mPriceEditText;
	protected tztEditText mCountEditText;
	protected TextView mZhangDieDieTextValue;
	protected TextView mLiuShuiHaoValue;
	protected TextView mMoneyTextValue;
	protected TextView mMoneyBuyTextValue;
	protected TextView m_sWeiTuoFangShiTextView;
	protected String m_sVol;
	protected String m_sVolume;
	protected String n_sMaxCount;
	protected String m_sStrMoneyTextValue;
	protected String m_sStrMoneyBuyTextValue;
	protected String m_sStockCode;
	protected String m_sPrice;
	protected String m_sStockName;
	
	protected String m_nYingHuanShuLiang;

	protected String m_tmpStockCode;
	protected int[][] PriceVolColor;
	protected String[][] PriceVol;

	public String[][] m_aUseShiJiaArray;
	protected int m_nLiuShuiHaoIndex;
	protected int m_nShangQianIndex;
	protected int m_nDirection;

	protected String[][] lsFuZaiDetail;
	protected int m_niFengXianDenJi;
	protected boolean m_bDataPrepared;

	protected int _nCustomSpinnerColor;

	protected int _nCustomSpinnerSelColor;

	protected boolean m_bShowLiuShuiHao;

	ArrayList<String[]> lsLiuShuiHao;

	public boolean m_isCreateReqJyRefresh;

	public boolean m_bIsPriceToChangeCount;

}
