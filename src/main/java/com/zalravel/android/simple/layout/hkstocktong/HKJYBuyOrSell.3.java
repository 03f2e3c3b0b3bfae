package com.zalravel.android.simple.layout.hkstocktong;

import TztAjaxEngine.AjaxEngine;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.tool.struct.TztGetHKAccount;

public class HKJYBuyOrSell extends JYBuyOrSell {

	/**
	 * This is copied once when the instance is created. Later changes to record.m_nTitleHeight do
	 * not reach it.
	 */
	protected int m_nLineHeight = record.m_nTitleHeight;
	LinearLayout InScrollViewlayout;
	ScrollView pScrollView;
	public StockData m_pStockData;
	protected LinearLayout m_child16Layout,
			m_child17Layout, m_child18Layout, m_child19Layout, m_child20Layout;
	protected TextView m_textBuy16TextView, m_buy16TextView,
			m_buy16CountTextView, m_textSell16TextView, m_sell16TextView,
			m_sell16CountTextView;
	protected TextView m_textBuy17TextView, m_buy17TextView,
			m_buy17CountTextView, m_textSell17TextView, m_sell17TextView,
			m_sell17CountTextView;
	protected TextView m_textBuy18TextView, m_buy18TextView,
			m_buy18CountTextView, m_textSell18TextView, m_sell18TextView,
			m_sell18CountTextView;
	protected TextView m_textBuy19TextView, m_buy19TextView,
			m_buy19CountTextView, m_textSell19TextView, m_sell19TextView,
			m_sell19CountTextView;
	protected TextView m_textBuy20TextView, m_buy20TextView,
			m_buy20CountTextView, m_textSell20TextView, m_sell20TextView,
			m_sell20CountTextView;

	/**
	 * This is read only in onInit, so it must be set before onInit runs for the validity row to
	 * appear.
	 */
	boolean bShowYouXiaoLayout = false;


	/**
	 * MaxQty is stored before posting, so the runnable shows whatever n_sMaxCount holds when it
	 * runs, which a later reply may already have replaced. This method always returns true.
	 */
	protected boolean getHKQueryBuyNum(Req req) throws Exception {
		// 买入最大数量(港股)
		n_sMaxCount = req.Ans.GetString("MaxQty");

		// 回到UI线程刷新界面
		Rc.m_pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SetMaxCountChangedInfomation();

			}
		});

		return true;
	}

	/**
	 * This touches views, so it must run on the UI thread. Each view is optional and is skipped
	 * when null.
	 */
	public void SetMaxCountChangedInfomation() {
		if (m_newPriceTextView != null) {
			m_newPriceTextView.setText(CaltZheHeMoney());
		}
		if (m_newCountTextView != null) {
			setCountTextView(formatDanWei(n_sMaxCount, 2),
					"HKJYBuyOrSell.getHKQueryBuyNum," + "n_sMaxCount="
							+ n_sMaxCount);
		}

		// 初始化上下限价格
		doInitUpDownPrice(m_Price);
	}

	// 按股票的港股交易标志设置当前账户类型
	private void doDealAfterGetDataSetCurAccountType(Req req) {
		// With no stock data, the current account type is left as it was.
		if (null != m_pStockData) {
			String strMarketAccount = m_pStockData
					.getStock_hk_canTradeFlag();
			TztGetHKAccount.GetIns().SetCurrentAccountType(strMarketAccount);
		}
	}

	@Override
	public void doDealAfterGetData(Req req) {
		int action = req.action;
		if (action == 5106){
			// 选择持仓股票查询结果
			if (d.m_pDwRect != null
					&& d.m_pDwRect.length >= 1
					&& m_nStockIndex <= d.m_pDwRect[0].length) {
				String[] listString = new String[d.m_pDwRect.length];
				// Since && binds tighter than ||, this reads as null, or no rows, or exactly two
				// rows whose first row has one column. All three count as no holdings.
				if (d.m_pDwRect == null
						|| d.m_pDwRect.length <= 0
						|| d.m_pDwRect.length == 2
						&& d.m_pDwRect[0].length == 1) {
					// 没有持仓信息
					startDialog(941, "", "查无持仓信息!",
							1);
				} else if (m_nStockIndex < 0 || m_nStockNameIndex < 0) {
					// Negative indexes and indexes at or past the width of row 0 both end in the
					// parameter error dialog. The outer test alone lets an index equal to that
					// width through.
					startDialog(941, "", "参数错误!",
							1);
				} else if (m_nStockIndex >= d.m_pDwRect[0].length
						|| m_nStockNameIndex >= d.m_pDwRect[0].length
						|| m_nStockCanUseIndex >= 0
						&& m_nStockCanUseIndex >= d.m_pDwRect[0].length) {
					startDialog(941, "", "参数错误!",
							1);
				} else {
					// Every row, row 0 included, gets an entry. Each row is indexed with bounds
					// checked only against row 0, so all rows must be at least that wide.
					for (int iLoop = 0; iLoop < listString.length; iLoop++) {
						String string = d.m_pDwRect[iLoop][m_nStockNameIndex];
						if (m_nStockNameIndex != m_nStockIndex) {
							// The code is bracketed only when it sits in a different column from
							// the name, so a shared column is not shown twice.
							string += "("
									+ d.m_pDwRect[iLoop][m_nStockIndex]
									+ ")";
						}
						// 展示可用数量
						if(1500!=Rc.cfg.QuanShangID
								&&1501!=Rc.cfg.QuanShangID
								&&m_nStockCanUseIndex>=0){
							// The available quantity is appended after a space only when its
							// column index is set, and never when Rc.cfg.QuanShangID is 1500 or
							// 1501.
							string += " "
									+ d.m_pDwRect[iLoop][m_nStockCanUseIndex];
						}
						listString[iLoop] = string;
					}
					new MyDialog(Rc.m_pActivity, m_pLayoutBase,
							action, "选择持仓股票", listString);
					resetDialog();
				}
			} else {
				startDialog(941, "", "查无持仓信息!",
						1);
			}
		} else if (m_sVol != null) {
			// Foreground replies refresh the whole form. Background replies touch only the buyable
			// amount, and only for 5100 or 5101. Actions other than 5106 are handled only while
			// m_sVol is non-null.
			if (!req.IsBg) {
				if (!Pub.IsStringEmpty(TztGetHKAccount.GetIns()
						.getCurrentAccount())) {
					// The account and its type name are joined with no separator. An empty account
					// clears the field.
					m_AccountTextView
							.setText(TztGetHKAccount.GetIns()
									.getCurrentAccount()
									+ getAccountTypeName(TztGetHKAccount.GetIns()
											.getCurrentAccountType()));
				} else {
					m_AccountTextView.setText("");
				}
				setStockEditText("doDealAfterGetData");

				// Since && binds tighter than ||, the price is set when the box is empty, or when
				// m_Price is itself an empty string. In the second case an empty m_Price is pushed
				// even over a typed price.
				if (m_priceEditText.getText().toString().equals("")
						|| m_Price != null && m_Price.equals("")) {
					setPriceEditText(m_Price, "doDealAfterGetData.hk1");
				}
				if (m_countEditText.getText().toString().equals("")
						|| m_Volume != null && m_Volume.equals("")) {
					// Same rule as the price: an empty m_Volume overwrites whatever count was
					// typed.
					m_countEditText.setText(m_Volume);
				}
				if (m_newPriceTextView != null) {
					m_newPriceTextView.setText(CaltZheHeMoney());
				}
				if (m_newCountTextView != null) {
					setCountTextView(formatDanWei(n_sMaxCount, 2),
							"HKJYBuyOrSell.doDealAfterGetData," + "n_sMaxCount="
									+ n_sMaxCount);
				}

			}else if(req.action==5100||req.action==5101){
				// Background replies to 5100 or 5101 refresh the buyable amount here only when
				// IsHKJyBuyorSell_Req5112 returns false.
				if(req.IsBg&&!Rc.cfg.pTradeAttrSet.IsHKJyBuyorSell_Req5112()){
					// 买卖后台请求返回后刷新可买数量
					SetMaxCountChangedInfomation();
				}
			}
			// PriceVol and PriceVolColor must both have at least 12 rows of at least 6 columns.
			// Rows 2 to 6 feed levels 1 to 5 and rows 7 to 11 feed levels 16 to 20. Columns 1 and
			// 2 hold the buy price and amount, columns 4 and 5 the sell price and amount. Only
			// PriceVolColor is null-checked here.
			if (PriceVolColor != null) {

				// "1".equals keeps a null Ggt_Rights or PriceVol[0][5] from throwing. Either one
				// not being "1" passes false.
				onChangeScrollByRight("1".equals(record.Ggt_Rights)&&"1".equals(PriceVol[0][5]));

				// 第1到5档
				m_buy1TextView.setText(PriceVol[2][1]);
				m_buy1CountTextView.setText(formatDanWei(PriceVol[2][2], 2));
				m_sell1TextView.setText(PriceVol[2][4]);
				m_sell1CountTextView.setText(formatDanWei(PriceVol[2][5], 2));
				m_buy1TextView.setTextColor(PriceVolColor[2][1]);
				m_buy1CountTextView.setTextColor(PriceVolColor[2][2]);
				m_sell1TextView.setTextColor(PriceVolColor[2][4]);
				m_sell1CountTextView.setTextColor(PriceVolColor[2][5]);

				m_buy2TextView.setText(PriceVol[3][1]);
				m_buy2CountTextView.setText(formatDanWei(PriceVol[3][2], 2));
				m_sell2TextView.setText(PriceVol[3][4]);
				m_sell2CountTextView.setText(formatDanWei(PriceVol[3][5], 2));

				m_buy2TextView.setTextColor(PriceVolColor[3][1]);
				m_buy2CountTextView.setTextColor(PriceVolColor[3][2]);
				m_sell2TextView.setTextColor(PriceVolColor[3][4]);
				m_sell2CountTextView.setTextColor(PriceVolColor[3][5]);

				m_buy3TextView.setText(PriceVol[4][1]);
				m_buy3CountTextView.setText(formatDanWei(PriceVol[4][2], 2));
				m_sell3TextView.setText(PriceVol[4][4]);
				m_sell3CountTextView.setText(formatDanWei(PriceVol[4][5], 2));

				m_buy3TextView.setTextColor(PriceVolColor[4][1]);
				m_buy3CountTextView.setTextColor(PriceVolColor[4][2]);
				m_sell3TextView.setTextColor(PriceVolColor[4][4]);
				m_sell3CountTextView.setTextColor(PriceVolColor[4][5]);

				m_buy4TextView.setText(PriceVol[5][1]);
				m_buy4CountTextView.setText(formatDanWei(PriceVol[5][2], 2));
				m_sell4TextView.setText(PriceVol[5][4]);
				m_sell4CountTextView.setText(formatDanWei(PriceVol[5][5], 2));

				m_buy4TextView.setTextColor(PriceVolColor[5][1]);
				m_buy4CountTextView.setTextColor(PriceVolColor[5][2]);
				m_sell4TextView.setTextColor(PriceVolColor[5][4]);
				m_sell4CountTextView.setTextColor(PriceVolColor[5][5]);

				m_buy5TextView.setText(PriceVol[6][1]);
				m_buy5CountTextView.setText(formatDanWei(PriceVol[6][2], 2));
				m_sell5TextView.setText(PriceVol[6][4]);
				m_sell5CountTextView.setText(formatDanWei(PriceVol[6][5], 2));

				m_buy5TextView.setTextColor(PriceVolColor[6][1]);
				m_buy5CountTextView.setTextColor(PriceVolColor[6][2]);
				m_sell5TextView.setTextColor(PriceVolColor[6][4]);
				m_sell5CountTextView.setTextColor(PriceVolColor[6][5]);

				// 港股16到20档

				m_buy16TextView.setText(PriceVol[7][1]);
				m_buy16CountTextView.setText(formatDanWei(PriceVol[7][2], 2));
				m_sell16TextView.setText(PriceVol[7][4]);
				m_sell16CountTextView.setText(formatDanWei(PriceVol[7][5], 2));

				m_buy16TextView.setTextColor(PriceVolColor[7][1]);
				m_buy16CountTextView.setTextColor(PriceVolColor[7][2]);
				m_sell16TextView.setTextColor(PriceVolColor[7][4]);
				m_sell16CountTextView.setTextColor(PriceVolColor[7][5]);

				m_buy17TextView.setText(PriceVol[8][1]);
				m_buy17CountTextView.setText(formatDanWei(PriceVol[8][2], 2));
				m_sell17TextView.setText(PriceVol[8][4]);
				m_sell17CountTextView.setText(formatDanWei(PriceVol[8][5], 2));

				m_buy17TextView.setTextColor(PriceVolColor[8][1]);
				m_buy17CountTextView.setTextColor(PriceVolColor[8][2]);
				m_sell17TextView.setTextColor(PriceVolColor[8][4]);
				m_sell17CountTextView.setTextColor(PriceVolColor[8][5]);

				m_buy18TextView.setText(PriceVol[9][1]);
				m_buy18CountTextView.setText(formatDanWei(PriceVol[9][2], 2));
				m_sell18TextView.setText(PriceVol[9][4]);
				m_sell18CountTextView.setText(formatDanWei(PriceVol[9][5], 2));

				m_buy18TextView.setTextColor(PriceVolColor[9][1]);
				m_buy18CountTextView.setTextColor(PriceVolColor[9][2]);
				m_sell18TextView.setTextColor(PriceVolColor[9][4]);
				m_sell18CountTextView.setTextColor(PriceVolColor[9][5]);

				m_buy19TextView.setText(PriceVol[10][1]);
				m_buy19CountTextView.setText(formatDanWei(PriceVol[10][2], 2));
				m_sell19TextView.setText(PriceVol[10][4]);
				m_sell19CountTextView.setText(formatDanWei(PriceVol[10][5], 2));

				m_buy19TextView.setTextColor(PriceVolColor[10][1]);
				m_buy19CountTextView.setTextColor(PriceVolColor[10][2]);
				m_sell19TextView.setTextColor(PriceVolColor[10][4]);
				m_sell19CountTextView.setTextColor(PriceVolColor[10][5]);

				m_buy20TextView.setText(PriceVol[11][1]);
				m_buy20CountTextView.setText(formatDanWei(PriceVol[11][2], 2));
				m_sell20TextView.setText(PriceVol[11][4]);
				m_sell20CountTextView.setText(formatDanWei(PriceVol[11][5], 2));

				m_buy20TextView.setTextColor(PriceVolColor[11][1]);
				m_buy20CountTextView.setTextColor(PriceVolColor[11][2]);
				m_sell20TextView.setTextColor(PriceVolColor[11][4]);
				m_sell20CountTextView.setTextColor(PriceVolColor[11][5]);

				RefreshLayout();
			}
		}
	}

	// 初始化界面
	@Override
	public void onInit() {
		// Skin type 0 selects the dark colours; any other value selects the light ones.
		int iSkinColor = AjaxEngine.getSkinType() == 0 ? 0xff525252
				: 0xfff9e9e9;
		int iBgColor = AjaxEngine.getSkinType() == 0 ? 0xff303030
				: 0xfff9f9f9;

		setBackgroundColor(iBgColor);
		initView();
		if (m_TopLabelTextView != null) {
			addView(m_TopLabelTextView);
		}
		addView(m_stockcodeLayout);
		addView(AddSplitLayout(iSkinColor));
		addView(m_AccountLayout);
		addView(AddSplitLayout(iSkinColor));
		addView(m_ShiJiaWeiTuoLayout);
		addView(AddSplitLayout(iSkinColor));
		// 显示有效期选择
		if(bShowYouXiaoLayout){
			addView(m_youxiaoLayout);
			addView(AddSplitLayout(iSkinColor));
		}
		
		addView(m_priceLayout);
		addView(AddSplitLayout(iSkinColor));
		addView(m_countLayout);
		addView(AddSplitLayout(iSkinColor));
		addView(m_child5Layout);
		m_child5Layout.setBackgroundColor(iBgColor);
		setToolBar();

		addView(AddSplitLayout(iSkinColor));

		TextView pTextView = newTextView("点击价格快速下单",
				0xffffffff, record.m_nMainFont, -1, 8);
		pTextView.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				m_nLineHeight));
		pTextView.setGravity(Gravity.CENTER);
		pTextView.setBackgroundColor(iBgColor);
		addView(pTextView);

		pScrollView = new ScrollView(getContext());
		pScrollView.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				GetBodyHeight() - m_nLineHeight * 15 / 2));
		pScrollView.setVerticalScrollBarEnabled(false);
		pScrollView.setVerticalFadingEdgeEnabled(false);
		// The scroll content is built with true here. Each quote refresh calls
		// onChangeScrollByRight again with the rights flag.
		InScrollViewlayout = onChangeScrollByRight(true);
		pScrollView.addView(InScrollViewlayout);
		addView(pScrollView);
		onInitChildLayoutBg();
		// 设置字体大小
		int edittextsize = record.m_nMainFont;
		int nPriceTextSize = record.m_nMainFont - 2;
		int nCountTextSize = record.m_nMainFont - 2;
		InScrollViewlayout.setBackgroundColor(iBgColor);
		m_newPriceTextView.setTextSize(edittextsize);
		m_newCountTextView.setTextSize(edittextsize);
		m_textBuy1TextView.setTextSize(nPriceTextSize);
		m_textSell1TextView.setTextSize(nPriceTextSize);
		m_buy1TextView.setTextSize(nPriceTextSize);
		m_buy1CountTextView.setTextSize(nCountTextSize);
		m_sell1TextView.setTextSize(nPriceTextSize);
		m_sell1CountTextView.setTextSize(nCountTextSize);

		m_textBuy2TextView.setTextSize(nPriceTextSize);
		m_textBuy3TextView.setTextSize(nPriceTextSize);
		m_textBuy4TextView.setTextSize(nPriceTextSize);
		m_textBuy5TextView.setTextSize(nPriceTextSize);

		m_textSell2TextView.setTextSize(nPriceTextSize);
		m_textSell3TextView.setTextSize(nPriceTextSize);
		m_textSell4TextView.setTextSize(nPriceTextSize);
		m_textSell5TextView.setTextSize(nPriceTextSize);

		m_buy2TextView.setTextSize(nPriceTextSize);
		m_buy3TextView.setTextSize(nPriceTextSize);
		m_buy4TextView.setTextSize(nPriceTextSize);
		m_buy5TextView.setTextSize(nPriceTextSize);

		m_buy2CountTextView.setTextSize(nCountTextSize);
		m_buy3CountTextView.setTextSize(nCountTextSize);
		m_buy4CountTextView.setTextSize(nCountTextSize);
		m_buy5CountTextView.setTextSize(nCountTextSize);

		m_sell2TextView.setTextSize(nPriceTextSize);
		m_sell3TextView.setTextSize(nPriceTextSize);
		m_sell4TextView.setTextSize(nPriceTextSize);
		m_sell5TextView.setTextSize(nPriceTextSize);

		m_sell2CountTextView.setTextSize(nCountTextSize);
		m_sell3CountTextView.setTextSize(nCountTextSize);
		m_sell4CountTextView.setTextSize(nCountTextSize);
		m_sell5CountTextView.setTextSize(nCountTextSize);

		m_textBuy16TextView.setTextSize(nPriceTextSize);
		m_textBuy17TextView.setTextSize(nPriceTextSize);
		m_textBuy18TextView.setTextSize(nPriceTextSize);
		m_textBuy19TextView.setTextSize(nPriceTextSize);
		m_textBuy20TextView.setTextSize(nPriceTextSize);

		m_textSell16TextView.setTextSize(nPriceTextSize);
		m_textSell17TextView.setTextSize(nPriceTextSize);
		m_textSell18TextView.setTextSize(nPriceTextSize);
		m_textSell19TextView.setTextSize(nPriceTextSize);
		m_textSell20TextView.setTextSize(nPriceTextSize);

		m_buy16TextView.setTextSize(nPriceTextSize);
		m_buy17TextView.setTextSize(nPriceTextSize);
		m_buy18TextView.setTextSize(nPriceTextSize);
		m_buy19TextView.setTextSize(nPriceTextSize);
		m_buy20TextView.setTextSize(nPriceTextSize);

		// The count views for levels 16 to 20 take nPriceTextSize, not nCountTextSize. Both are
		// equal now, but changing only nCountTextSize leaves these views untouched.
		m_buy16CountTextView.setTextSize(nPriceTextSize);
		m_buy17CountTextView.setTextSize(nPriceTextSize);
		m_buy18CountTextView.setTextSize(nPriceTextSize);
		m_buy19CountTextView.setTextSize(nPriceTextSize);
		m_buy20CountTextView.setTextSize(nPriceTextSize);

		m_sell16TextView.setTextSize(nPriceTextSize);
		m_sell17TextView.setTextSize(nPriceTextSize);
		m_sell18TextView.setTextSize(nPriceTextSize);
		m_sell19TextView.setTextSize(nPriceTextSize);
		m_sell20TextView.setTextSize(nPriceTextSize);

		m_sell16CountTextView.setTextSize(nPriceTextSize);
		m_sell17CountTextView.setTextSize(nPriceTextSize);
		m_sell18CountTextView.setTextSize(nPriceTextSize);
		m_sell19CountTextView.setTextSize(nPriceTextSize);
		m_sell20CountTextView.setTextSize(nPriceTextSize);

		// These calls come after onInitChildLayoutBg, so these colours win over any it set on the
		// same rows. In the dark skin this matches iBgColor; in the light skin it is a shade
		// apart.
		int nTmpColor = AjaxEngine.getSkinType() == 0 ? 0xff303030: 0xfffafafa;
		m_child8Layout.setBackgroundColor(nTmpColor);
		m_child9Layout.setBackgroundColor(nTmpColor);
		m_child10Layout.setBackgroundColor(nTmpColor);
		m_child11Layout.setBackgroundColor(nTmpColor);
		m_child12Layout.setBackgroundColor(nTmpColor);

		m_child16Layout.setBackgroundColor(nTmpColor);
		m_child17Layout.setBackgroundColor(nTmpColor);
		m_child18Layout.setBackgroundColor(nTmpColor);
		m_child19Layout.setBackgroundColor(nTmpColor);
		m_child20Layout.setBackgroundColor(nTmpColor);
	}
}
