package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.widget.TextView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztTextView;

/**
 * Trading layout base that fills the order form and the five-level quote panel from each reply,
 * and handles the refresh and trade buttons.
 */
public class TztTradeRZRQBase extends LayoutBase implements TradeInterface {

	protected String[][] PriceVol;//5档盘口数据
	protected int[][] PriceVolColor;//5档盘口颜色

	protected tztTextView mStockCodetxt;//代码
	protected TextView mStockNameTextView;//名称

	protected TextView m_sWeiTuoFangShiTextView;//委托方式

	protected tztEditText mPriceEditText;//委托价格
	protected TextView m_txtPriceAdd;//价格加
	protected TextView m_txtPriceSub;//价格减
	protected tztEditText mCountEditText;//委托数量
	protected TextView mCountCanTextView;//可用量

	protected TextView mMoneyTextValue;
	protected TextView mMoneyBuyTextValue;

	protected TextView mCountAll5NewTextValue;//5档盘口成交价
	protected TextView mCountAll5CountTextValue;//5档盘口成交量

	protected TextView mZhangDieZhangTextValue;//5档盘口涨
	protected TextView mZhangDieDieTextValue;//5档盘口跌

	protected TextView mBuySell1Sell1TextValue;//卖价
	protected TextView mBuySell1Sell1TextCount;//卖量
	protected TextView mBuySell1Buy1TextValue;//买价
	protected TextView mBuySell1Buy1TextCount;//买量

	protected TextView mBuySell2Sell2TextValue;//卖价
	protected TextView mBuySell2Sell2TextCount;//卖量
	protected TextView mBuySell2Buy2TextValue;//买价
	protected TextView mBuySell2Buy2TextCount;//买量

	protected TextView mBuySell3Sell3TextValue;//卖价
	protected TextView mBuySell3Sell3TextCount;//卖量
	protected TextView mBuySell3Buy3TextValue;//买价
	protected TextView mBuySell3Buy3TextCount;//买量

	protected TextView mBuySell4Sell4TextValue;//卖价
	protected TextView mBuySell4Sell4TextCount;//卖量
	protected TextView mBuySell4Buy4TextValue;//买价
	protected TextView mBuySell4Buy4TextCount;//买量

	protected TextView mBuySell5Sell5TextValue;//卖价
	protected TextView mBuySell5Sell5TextCount;//卖量
	protected TextView mBuySell5Buy5TextValue;//买价
	protected TextView mBuySell5Buy5TextCount;//买量

	public String[][] m_aUseShiJiaArray;
	protected String m_sVol;
	protected String m_sVolume;
	protected String n_sMaxCount;
	protected String m_sStrMoneyTextValue;
	protected String m_sStrMoneyBuyTextValue;
	protected String m_sStockCode;
	protected String m_sPrice;
	protected String m_sStockName;
	protected int m_nDirection;
	protected boolean m_bDataPrepared;
	protected float m_nPriceAdd;
	public boolean m_isCreateReqJyRefresh;
	public boolean m_bIsPriceToChangeCount;
	protected int _nCustomSpinnerColor;

	protected String m_tmpStockCode;

	/**
	 * The flag only tags the log line with the caller.
	 */
	public void setPriceEditText(String price, String flag) {
		mPriceEditText.setText(price);
		TztLog.e("setPriceEditText", "=====edit.price=" + price + ";flag=" + flag);
	}

	public void setPriceValue(String price, String flag) {
		m_sPrice = price;
		TztLog.e("setPriceEditText", "####value.price=" + price + ";flag=" + flag);
	}

	public void setIsPriceToChangeCount(boolean bTrue, String flag) {
		m_bIsPriceToChangeCount = bTrue;
		TztLog.e("setRefreshState", "m_bIsPriceToChangeCount=" + bTrue + ";flag=" + flag);
	}

	public void setIsCreateReqJyRefresh(boolean bTrue, String flag) {
		m_isCreateReqJyRefresh = bTrue;
		TztLog.e("setRefreshState", "m_isCreateReqJyRefresh=" + bTrue + ";flag=" + flag);
	}

	@Override
	public void doDealAfterGetData(Req reqInfo){
		int nAction = reqInfo.action;

		switch (nAction) {
			case 400:
			case 477:
				ClearTradeData(2, -1, nAction);
				break;
			case 403://持仓证券
				// The dialog needs at least one row with two columns. Otherwise a notice is shown
				// instead.
				if(pageInfo.m_pDwRect!=null
						&&pageInfo.m_pDwRect.length>=1
						&&pageInfo.m_pDwRect[0].length>=2){
					ShowDialog(pageInfo.m_pDwRect,"选择持仓证券", nAction);
				}
				else{
					startDialog(941, "提示", "查无可用证券代码", 1);
				}
				// Cleared whether or not the dialog was shown.
				m_tmpStockCode = "";
				break;
			case 415:
			case 416:
			case 7114://标的证券
				if(pageInfo.m_pDwRect!=null
						&&pageInfo.m_pDwRect.length>=1
						&&pageInfo.m_pDwRect[0].length>=2){
					ShowDialog(pageInfo.m_pDwRect,"选择标的证券", nAction);
				}
				else{
					startDialog(941, "提示", "查无可用标的证券", 1);
				}
				break;

			default:
				if (m_sVol != null) {
					// A max count that parses to zero or more gets a formatted hint. An empty one
					// gets the plain label. Any other text is shown unformatted after the prefix.
					if (Pub.parseInt(n_sMaxCount) >= 0) {
						switch (m_nDirection) {
							// Directions 1, 3 and 5 use the buy prefix and 2, 4 and 6 the sell
							// prefix. Any other direction leaves the previous hint.
							case 1:
							case 3:
							case 5:
								mCountEditText.setHint("可买:" + formatDanWei(n_sMaxCount, 2));
								mCountEditText.setPadding(2, 0, 2, 0);
								mCountEditText.setTextSize(record.m_nHqFont);
								break;
							case 2:
							case 4:
							case 6:
								mCountEditText.setHint("可卖:" + formatDanWei(n_sMaxCount, 2));
								mCountEditText.setPadding(2, 0, 2, 0);
								mCountEditText.setTextSize(record.m_nHqFont);
								break;
							default:
						}
					} else if (Pub.IsStringEmpty(n_sMaxCount))
						mCountEditText.setHint("委托数量");
					else {
						switch (m_nDirection)//设置提示
						{
							//这个字段有时是提示语句,
							case 1:
							case 3:
							case 5:
								mCountEditText.setHint("可买:" + n_sMaxCount);
								break;
							case 2:
							case 4:
							case 6:
								mCountEditText.setHint("可卖:" + n_sMaxCount);
								break;
							default:
						}
					}

					//计算可买
					if (m_bIsPriceToChangeCount) {
						// The flag is cleared first, so only the first reply after it was set
						// updates the buy amount.
						setIsPriceToChangeCount(false, "doDealAfterGetData");
						if (null != mMoneyBuyTextValue) {
							// Here an empty max count shows as "0". Below it shows as "". Once set
							// to "0" here, the later check no longer changes it.
							if (Pub.IsStringEmpty(n_sMaxCount))
								n_sMaxCount = "0";
							m_sStrMoneyBuyTextValue = n_sMaxCount;
							mMoneyBuyTextValue.setText(formatDanWei(n_sMaxCount, 2));
						}
					}

					setCurAccount(m_nSelectIndex1);

					// While this flag is true, the code, price, quantity and name fields keep what
					// they show, and only the hint and quote panel update.
					if (!m_isCreateReqJyRefresh) {
						setStockEditText("doDealAfterGetData");

						if (null != mStockCodetxt)
							mStockCodetxt.setText(m_sStockCode);
						if (m_sStockName != null && mStockNameTextView != null) {
							// The price is only replaced when the reply names a different stock,
							// so a price typed for the same stock survives the refresh.
							if (!m_sStockName.equals(mStockNameTextView
									.getText().toString())) {
								if (!Pub.IsStringEmpty(m_sPrice)) {
									setPriceEditText(m_sPrice, "doDealAfterGetData.1");
								}
							}
						}
						// The price field is refilled when it is empty, and also when m_sPrice is
						// empty, which blanks a typed price.
						if ((mPriceEditText.getText() != null && mPriceEditText.getText().toString().equals(""))
								|| (m_sPrice != null && m_sPrice.equals(""))) {
							setPriceEditText(m_sPrice, "doDealAfterGetData.2");
						}
						// The same rule applies to quantity: an empty m_sVolume clears the field.
						if ((mCountEditText.getText() != null && mCountEditText
								.getText().toString().equals(""))
								|| (m_sVolume != null && m_sVolume.equals("")))
							mCountEditText.setText(m_sVolume);

						if (null != mMoneyTextValue)
							mMoneyTextValue.setText(m_sStrMoneyTextValue);
						if (Pub.IsStringEmpty(n_sMaxCount))
							n_sMaxCount = "";
						m_sStrMoneyBuyTextValue = n_sMaxCount;

						if (null != mCountCanTextView)
							mCountCanTextView
									.setText(formatDanWei(n_sMaxCount, 2)); // 可用量
						if (null != mStockNameTextView)
							mStockNameTextView.setText(m_sStockName); // 名称

						if (null != m_sWeiTuoFangShiTextView
								&& m_aUseShiJiaArray == null) {
							m_sWeiTuoFangShiTextView
									.setText("委托方式");
							m_sWeiTuoFangShiTextView
									.setTextColor(_nCustomSpinnerColor);
						}

						// Both buttons show the same step size.
						m_txtPriceAdd.setText("" + m_nPriceAdd);// 价格
						m_txtPriceSub.setText("" + m_nPriceAdd);// 价格
					}

					// This block is gated on this one view only: every other quote view must also
					// be bound, and PriceVol and PriceVolColor need at least 7 rows of 6 columns.
					// Row 0 holds the last price, row 1 the totals and rows 2 to 6 levels one to
					// five. Columns 1 and 2 are buy price and volume, columns 4 and 5 sell price
					// and volume.
					if (mCountAll5NewTextValue != null) {
						mCountAll5NewTextValue.setText(PriceVol[0][1]);//现价
						mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);
						mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5], 2));//总量
						mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);

						mZhangDieZhangTextValue.setText(PriceVol[1][1]);//涨
						mZhangDieZhangTextValue.setTextColor(PriceVolColor[1][1]);
						mZhangDieDieTextValue.setText(PriceVol[1][3]);//跌
						mZhangDieDieTextValue.setTextColor(PriceVolColor[1][3]);

						mBuySell1Buy1TextValue.setText(PriceVol[2][1]);//买一价
						mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2], 2));//买一量
						mBuySell1Sell1TextValue.setText(PriceVol[2][4]);//卖一价
						mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5], 2));//卖一量

						mBuySell1Buy1TextValue.setTextColor(PriceVolColor[2][1]);//买一价
						mBuySell1Buy1TextCount.setTextColor(PriceVolColor[2][2]);//买一量
						mBuySell1Sell1TextValue.setTextColor(PriceVolColor[2][4]);//卖一价
						mBuySell1Sell1TextCount.setTextColor(PriceVolColor[2][5]);//卖一量

						mBuySell2Buy2TextValue.setText(PriceVol[3][1]);//买二价
						mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2], 2));//买二量
						mBuySell2Sell2TextValue.setText(PriceVol[3][4]);//卖二价
						mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5], 2));//卖二量

						mBuySell2Buy2TextValue.setTextColor(PriceVolColor[3][1]);//买二价
						mBuySell2Buy2TextCount.setTextColor(PriceVolColor[3][2]);//买二量
						mBuySell2Sell2TextValue.setTextColor(PriceVolColor[3][4]);//卖二价
						mBuySell2Sell2TextCount.setTextColor(PriceVolColor[3][5]);//卖二量

						mBuySell3Buy3TextValue.setText(PriceVol[4][1]);//买三价
						mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2], 2));//买三量
						mBuySell3Sell3TextValue.setText(PriceVol[4][4]);
						mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5], 2));

						mBuySell3Buy3TextValue.setTextColor(PriceVolColor[4][1]);//买三价
						mBuySell3Buy3TextCount.setTextColor(PriceVolColor[4][2]);//买三量
						mBuySell3Sell3TextValue.setTextColor(PriceVolColor[4][4]);
						mBuySell3Sell3TextCount.setTextColor(PriceVolColor[4][5]);

						mBuySell4Buy4TextValue.setText(PriceVol[5][1]);//买四价
						mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2], 2));//买四量
						mBuySell4Sell4TextValue.setText(PriceVol[5][4]);
						mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5], 2));

						mBuySell4Buy4TextValue.setTextColor(PriceVolColor[5][1]);//买四价
						mBuySell4Buy4TextCount.setTextColor(PriceVolColor[5][2]);//买四量
						mBuySell4Sell4TextValue.setTextColor(PriceVolColor[5][4]);
						mBuySell4Sell4TextCount.setTextColor(PriceVolColor[5][5]);

						mBuySell5Buy5TextValue.setText(PriceVol[6][1]);//买五价
						mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2], 2));//买五量
						mBuySell5Sell5TextValue.setText(PriceVol[6][4]);
						mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5], 2));

						mBuySell5Buy5TextValue.setTextColor(PriceVolColor[6][1]);//买五价
						mBuySell5Buy5TextCount.setTextColor(PriceVolColor[6][2]);//买五量
						mBuySell5Sell5TextValue.setTextColor(PriceVolColor[6][4]);
						mBuySell5Sell5TextCount.setTextColor(PriceVolColor[6][5]);
						RefreshLayout();//最后更新一次
					}
				}
				// This runs for every unlisted action, even when m_sVol is null.
				setLableValue(false,false);//资金每次打显
				break;
		}
	}

	/**
	 * Null or empty input gives "". Any other text is returned as it is, so nDecimal does not
	 * change the result.
	 */
	public String formatDanWei(String danWeiYi2, int nDecimal) {
		return Pub.IsStringEmpty(danWeiYi2) ? "" : danWeiYi2;
	}

	@Override
	public void onbtnClicked(com.zalravel.android.simple.base.Button hs) {
		switch(hs.m_nAcrion){
			case 1108://刷新持仓信息
				// Without a stock code the refresh does nothing.
				if(!Pub.IsStringEmpty(m_sStockCode)) {
					m_bDataPrepared = false;
					m_sVolume=mCountEditText.getText().toString();//切换时保留数量(一次性)
					// The code is saved and written back around ClearCodeInfo so the new request
					// is built for the same stock.
					String tmpStockCode = m_sStockCode;
					ClearCodeInfo();
					m_sStockCode = tmpStockCode;
					createReq(false);
					StartRefreshStock();
					// Reset after the refresh starts, so the next reply rewrites the form fields.
					setIsCreateReqJyRefresh(false, "createJyRefreshReq");
				}
				break;
			case 1112:
				ClearTradeData(2, 0, 400);
				break;
			case 4001:
			case 4002:
			case 4003:
			case 4004:
			case 4005:
			case 4006:
			case 4022:
			case 4023:
				GoToTradeInfo();
				break;
			default:
				super.onbtnClicked(hs);
				break;
		}
	}
}
