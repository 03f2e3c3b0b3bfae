/*
 * Drives a stock order-entry screen for buying, selling and related trades. It builds a form of
 * code, account, price-type, price and quantity rows beside a five-level quote panel, and below
 * them either a three-page pager (holdings web page, trend chart, second web page) or one holdings
 * web page. Typing a full-length code, picking a dialog row or leaving the price box calls
 * createReq, which picks a Req action from the page type and the flags m_bDataPrepared,
 * m_bIsPriceToChangeCount, m_bIsQueryMore and m_bHaveWtAccountParam. setData fills each outgoing
 * request; getData parses each reply into shared fields (PriceVol, PriceVolColor, m_aAccountList,
 * n_sMaxCount) and pushes them into views on the UI thread. GoToTradeInfo validates the form,
 * fills pEntrustStruct and opens a confirm dialog; key 23 from it returns through DealDialogAction
 * with m_bDataPrepared set, so the next createReq sends the entrust request, and the reply clears
 * the form through ClearTradeData.
 */
package com.zalravel.android.simple.layout.GjscStyleHq;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscTradeTrend.GjscHqTrendCanvas;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.hkstocktong.ViewPageAdapter;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHqViewPage;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.tool.CircleFlowIndicator;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztEntrustTradeStruct;
import com.zalravel.android.simple.tool.tztButton;

import java.text.DecimalFormat;
import java.util.LinkedList;

/**
 * Replaces the JYBuyOrSell layout with one inflated from XML and overrides its request building,
 * reply parsing and form validation; most state lives in fields inherited from JYBuyOrSell and is
 * shared by the request, reply and UI-thread code below.
 */
public class GjscJYBuyOrSell extends JYBuyOrSell {
	/**
	 * Five-level quote column. createReq treats null here as "layout not built yet" and calls
	 * onInit, and doDealAfterGetDataWuDang uses its width to size the buy/sell strength bars.
	 */
	protected LinearLayout buyOrSellLinear;
	protected LinearLayout m_LayoutCountAdd;
	protected LinearLayout m_LayoutCountSub;
	protected LinearLayout m_LayoutPriceAdd;
	protected LinearLayout m_LayoutPriceSub;
	protected LinearLayout m_LayoutRadioButton;
	protected LinearLayout m_btnConfimBackLayout;
	protected TextView m_btnCountAdd;
	protected TextView m_btnCountSub;
	protected TextView m_btnPriceAdd;
	protected TextView m_btnPriceSub;
	protected TextView m_txtCountAdd;
	protected TextView m_txtCountSub;
	protected TextView m_txtPriceAdd;
	protected TextView m_txtPriceSub;
	/**
	 * Root view inflated in onInit; every Add* method looks its widgets up inside it, so it must
	 * exist before AddEditStockCodeViews and AddSellOrBuyViews run.
	 */
	protected LinearLayout pLinearLayout;
	protected LinearLayout stockLinear;
	/**
	 * Pager filled by initViewPager only when m_bHaveViewPage is true; otherwise it stays null and
	 * m_pChiCangWebLayout is used instead.
	 */
	protected htscStyleHqViewPage viewPager;
	/**
	 * Pager pages in fixed order: 0 holdings web page, 1 GjscHqTrendCanvas, 2 web page of type
	 * 2108. ChangeListPageTrend, SetReqStockCode, getData and SetTextChanged reach pages by index
	 * 1 and 2, so the order must not change.
	 */
	protected LinkedList<View> listPager = null;
	protected CircleFlowIndicator indic;//指示器
	/**
	 * Index of the visible pager page, updated by MyOnPageChangeListener and by code that jumps to
	 * page 1 or 2.
	 */
	protected int currIndex = 0;
	/**
	 * Height in pixels of one input row, copied from m_nRowHeight by initHeight; topInputHeight is
	 * the summed height of the whole input block and sizes the pager or web view below it.
	 */
	protected int editTextHeight = 0;
	protected int topInputHeight = 0;
	/**
	 * Gate for the stock code text watcher: while false, typing a full-length code does not start
	 * a lookup. doDealAfterGetDataNoRefresh clears it once quote data has arrived, and a shorter
	 * code or SetReqStockCode sets it again.
	 */
	protected boolean m_CanSearch = true;
	/**
	 * Evaluated while the object is built: true when IsNeedDealUpOrDownImg returns false or
	 * IsShowUpOrDownImg returns true for the configured QuanShangID.
	 */
	public boolean IsShowUpOrDownImg = !IsNeedDealUpOrDownImg() || IsShowUpOrDownImg();
	private int wudangTextColor = -16777216;
	/**
	 * Row height, 50 dp converted to pixels; initHeight drops it to 40 dp on small screens and
	 * dealSmallScreen applies that to every row.
	 */
	protected int m_nRowHeight = record.Dip2Pix(50);//行高
	/**
	 * Set when a stock was chosen from a multi-row lookup (action 952) so the next createReq sends
	 * request 33 instead of looking the code up again with 5061; createReq clears it when used.
	 */
	protected boolean m_bIsQueryMore = false;

	/**
	 * Offers two choices in dialog 928; DealDialogAction returns at once for action 928, so the
	 * choice changes no state here.
	 */
	View.OnClickListener pJyTypeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String[] pArray = { "债券转股", "债券回售" };
			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 928, "选择操作", pArray);
			resetDialog();
		}
	};

	/**
	 * Lists each shareholder account as "account typeText" (or the bare account when its row has
	 * one column) in dialog 936. m_bWeiTuoFangShiBool stays false on this path, so the reply is
	 * handled as an account switch.
	 */
	protected View.OnClickListener pAccountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!isFastDoubleClick()) {
				if (m_aAccountList != null) {
					String[] pArray = new String[m_aAccountList.length];
					for (int i = 0; i < m_aAccountList.length; i++) {
						if (m_aAccountList[i].length > 1) {
							pArray[i] = m_aAccountList[i][0] + " "
									+ Pub.OnAccountTypeParseChin(m_aAccountList[i][0], m_aAccountList[i][1], 0);
						} else {
							pArray[i] = m_aAccountList[i][0];
						}
					}
					new MyDialog(Rc.m_pActivity, m_pLayoutBase, 936, "选择账号", pArray);
					resetDialog();
				} else {
					startDialog(941, "", "无股东账户!", 3);
				}
			}
		}
	};

	/**
	 * Sets m_bWeiTuoFangShiBool before opening dialog 936 so DealDialogAction treats the reply as
	 * a price-type pick; the dialog lists column 0 of m_aUseShiJiaArray. It is blocked while a
	 * request is pending (m_bHaveSending).
	 */
	public View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!m_bHaveSending && !isFastDoubleClick()) {
				CloseSysKeyBoard();
				m_bWeiTuoFangShiBool = true;
				if (m_aUseShiJiaArray != null) {
					String[] pArray = new String[m_aUseShiJiaArray.length];
					for (int i = 0; i < m_aUseShiJiaArray.length; i++) {
						pArray[i] = m_aUseShiJiaArray[i][0];
					}
					new MyDialog(Rc.m_pActivity, m_pLayoutBase, 936, "选择委托方式", pArray);
					resetDialog();
				} else {
					startDialog(941, "", "", 3);
				}
			}
		}
	};

	/**
	 * Java runs the field initializers of this class, including the flags declared after this
	 * constructor, before this body, so the per-QuanShangID assignments here override their
	 * defaults. initHeight must run after them because the input block height depends on them.
	 */
	public GjscJYBuyOrSell(Activity activity, View view, int nPageType, CRect pBodyRect) {
		super(activity, view, nPageType, pBodyRect);
		// Section flags per configured QuanShangID. The 4100 branch always sets the view pager on,
		// position rows off and money row on, and hides the account row for page types other than
		// those listed; other IDs keep the defaults unless general edition or 3600 turns off the
		// pager and position rows.
		if (Rc.cfg.QuanShangID == 1400) {
			m_bHaveViewPage = false;
		} else if (Rc.cfg.QuanShangID == 3700) {
			m_bHaveViewPage = true;
			m_bHaveCangWei = true;
			m_bHaveGDAccount = false;
			m_bHaveWTFS = false;
		} else if (Rc.cfg.QuanShangID == 4100) {
			m_bHaveWTFS = false;
			switch (pageInfo.m_nPageType) {
			case 2103:
			case 2104:
			case 2151:
			case 2152:
			case 12319:
				m_bHaveViewPage = true;
				m_bHaveCangWei = false;
				m_bHaveUseAbleMoney = true;
				break;
			default:
				m_bHaveViewPage = true;
				m_bHaveCangWei = false;
				m_bHaveUseAbleMoney = true;
				m_bHaveGDAccount = false;
				break;
			}
		} else {
			if (Rc.cfg.pPageAttrSet.bIsGeneralEdition() || Rc.cfg.QuanShangID == 3600) {
				m_bHaveViewPage = false;
				m_bHaveCangWei = false;
			}
		}
		initHeight();
		_nBgColor = Pub.getColor(getContext(), "tzt_traderzrq_layout_bgcolor");
	}
	/**
	 * Section flags read by initHeight to size the input block and by the Add* methods to hide
	 * rows; the constructor sets them before initHeight runs.
	 */
	protected boolean m_bHaveViewPage = true;
	protected boolean m_bHaveGDAccount = true;
	protected boolean m_bHaveCangWei = true;
	protected boolean m_bHaveWTFS = true;
	protected boolean m_bHaveUseAbleMoney = false;
	protected boolean m_bIsSmallScreen = false;

	/**
	 * Sums row heights for the input block: four full rows plus a half row, plus a full row for
	 * the price-type row, a half row for position radios, a full row for the account row and a
	 * half row for available money. With the defaults (price type, position and account on, money
	 * off) and 50 px rows: 200+25+50+25+50 = 350 px.
	 */
	public void initHeight() {
		editTextHeight = m_nRowHeight;
		topInputHeight = editTextHeight * 4;
		topInputHeight += editTextHeight / 2;
		if (m_bHaveWTFS)
			topInputHeight += editTextHeight;
		if (m_bHaveCangWei)
			topInputHeight += editTextHeight / 2;
		if (m_bHaveGDAccount)
			topInputHeight += editTextHeight;
		if (m_bHaveUseAbleMoney)
			topInputHeight += editTextHeight / 2;
		int nRectHeight = GetBodyHeight();
		int nRowHeight = nRectHeight / 4;
		// Small-screen test: the space left under the input block is less than a quarter of the
		// body. Example: body 1000 px, block 800 px leaves 200 < 250, so rows shrink to 40 dp and
		// the sum is rebuilt with the same rules.
		if (nRectHeight - topInputHeight < nRowHeight) {//屏幕较小，则缩小间距
			m_bIsSmallScreen = true;
			m_nRowHeight = record.Dip2Pix(40);
			editTextHeight = m_nRowHeight;
			topInputHeight = editTextHeight * 4;
			topInputHeight += editTextHeight / 2;
			if (m_bHaveWTFS)
				topInputHeight += editTextHeight;
			if (m_bHaveCangWei)
				topInputHeight += editTextHeight / 2;
			if (m_bHaveGDAccount)
				topInputHeight += editTextHeight;
			if (m_bHaveUseAbleMoney)
				topInputHeight += editTextHeight / 2;
		}
	}

	/**
	 * Handles dialog replies by action id; nKeyCode is the chosen row index for list dialogs and
	 * 23 for a confirmed trade dialog.
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		if (nAction == 941) {//信息提示框
			return;
		}
		// A holdings row was chosen: when its code differs from the current one, the form is
		// cleared and the code is written into the code box, whose text watcher then starts a new
		// lookup through createReq.
		if (nAction == 117 || nAction == 5173) {//持仓股票选择
			// The column guard checks row 0's length and assumes every row of m_pDwRect has the
			// same number of columns.
			if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > nKeyCode && pageInfo.m_pDwRect[0].length > m_nStockIndex
					&& !pageInfo.m_pDwRect[nKeyCode][m_nStockIndex].equals(m_StockCode)) {
				//清空数据，再进行查询
				ClearCodeInfo();
				setPriceValue("", "DealDialogAction.nAction == Pub.SearchStock_Action");
				m_WTACCOUNTTYPE = "";
				m_stockcodeEditText.setText(pageInfo.m_pDwRect[nKeyCode][m_nStockIndex]);
			}
			return;
		}
		// Dialog 936 serves both the account list and the price-type list; m_bWeiTuoFangShiBool,
		// set only by the price-type click listener, tells them apart and is cleared after use.
		if (nAction == 936) {
			if (m_bWeiTuoFangShiBool) {
				m_nSelectIndex2 = nKeyCode;
				// The price-type table depends on the account's market, so it is reselected from
				// the current account's type column before the count request is sent.
				if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length) {
					setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);
					createChangeWTFSReq(true);
				}
				m_bWeiTuoFangShiBool = false;
			} else {
				// A changed account needs a fresh maximum quantity: request 151 for directions 1,
				// 2 and 6, request 150 for directions 0 and 5; the same account picked again sends
				// nothing.
				boolean bReq151 = false;
				boolean bReq150 = false;
				//买入或卖出时切换股东帐号
				if (m_nSelectIndex1 != nKeyCode && (m_nDirection == 1 || m_nDirection == 2 || m_nDirection == 6)) {
					bReq151 = true;
				}
				if (m_nSelectIndex1 != nKeyCode && (m_nDirection == 0 || m_nDirection == 5)) {
					bReq150 = true;
				}
				// m_bCanTrade stays false until the reply arrives, which stops GoToTradeInfo from
				// using a maximum quantity from the old account; m_bIsPriceToChangeCount makes
				// doDealAfterGetDataKeMai refresh the quantity view.
				m_nSelectIndex1 = nKeyCode;
				setCurAccount(m_nSelectIndex1);
				//重新请求可买可卖
				if (bReq151) {
					m_bCanTrade = false;
					m_bIsPriceToChangeCount = true;
					Req req = new Req(151, 1, this);
					if (req != null) {
						req.IsBg = false;
						req.sendData();
					}
				} else if (bReq150) {
					m_bCanTrade = false;
					m_bIsPriceToChangeCount = true;
					Req req = new Req(150, 1, this);
					if (req != null) {
						req.IsBg = false;
						req.sendData();
					}
				}
			}
		} else if (nAction == 928) {
			// Dialog 928 choices are not acted on here.
			return;
		} else if (nAction == 952) {//组合中股票名称
			// Row choice from the multi-stock list built by getQueryStockCodeFromCounter; only
			// rows from 1 upward are taken, and row 0 is ignored.
			if (nKeyCode >= 1) {
				if (m_aStockList != null && m_aStockList.length >= 0) {
					// Uses the column indexes that getQueryStockCodeFromCounter saved from the
					// reply when they fit the row; otherwise columns 0 and 2 are taken as code and
					// account type.
					if (m_nALStockCodeIndex >= 0 && m_nALStockCodeIndex < m_aStockList[nKeyCode].length
							&& m_nALWTAccountTypeIndex >= 0 && m_nALWTAccountTypeIndex < m_aStockList[nKeyCode].length) {
						m_StockCode = m_aStockList[nKeyCode][m_nALStockCodeIndex];
						m_StockType = m_aStockList[nKeyCode][m_nALWTAccountTypeIndex];
						m_WTACCOUNTTYPE = m_aStockList[nKeyCode][m_nALWTAccountTypeIndex];
					} else {
						m_StockCode = m_aStockList[nKeyCode][0];
						m_StockType = m_aStockList[nKeyCode][2];
						m_WTACCOUNTTYPE = m_aStockList[nKeyCode][2];
					}
					m_aStockList = null;
					// The list is dropped and m_bIsQueryMore set so createReq goes straight to
					// request 33 for the chosen code instead of another 5061 lookup.
					m_bIsQueryMore = true;
					createReq(false);
				}
			}
		} else if (nKeyCode == 23) {
			// Key 23 from a trade confirm dialog: for the listed trade pages m_bDataPrepared is
			// set so createReq builds the entrust request from pEntrustStruct filled by
			// GoToTradeInfo.
			switch (nAction) {
			case 2103:
			case 2104:
			case 2110:
			case 2111:
			case 2151:
			case 2152:
			case 12319:
				m_bDataPrepared = true;
				createReq(false);
				break;
			case 2143:
			{
				// Dialogs 2143 and 2149 open a web page: the mapped URL template is filled with
				// the current account and its account-type code, stored in PARAM_HTTPServer, and
				// the page of that action is opened. m_aAccountList must be non-null here.
				String gotourl = Rc.getMapValue().get("tztfxjsxyqsurl", 1);
				gotourl = String.format(gotourl, m_aAccountList[m_nSelectIndex1][0], getWTAccountType());
				Pub.SetParam("PARAM_HTTPServer", gotourl);
				ChangePage(nAction, true);
				break;
			}
			case 2149:
			{
				String gotourl = Rc.getMapValue().get("tzttsxyqsurl", 1);
				gotourl = String.format(gotourl, m_aAccountList[m_nSelectIndex1][0], getWTAccountType());
				Pub.SetParam("PARAM_HTTPServer", gotourl);
				ChangePage(nAction, true);
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Holdings web page used when there is no view pager; createReq and getData ask it to go back
	 * or run GoBackOnLoad after a trade.
	 */
	protected WebLayout m_pChiCangWebLayout;

	/**
	 * Picks the price-type table by account type prefix ("SH"/"上海" or "SZ"/"深圳"); any other prefix
	 * gets a one-row table whose type code is "0". Column 1 of the selected row becomes
	 * m_sPriceType, and any code other than "0" locks the price box. accountType must be non-null.
	 */
	@Override
	public void setShiJiaWeiTuo(String accountType) {
		if (accountType.startsWith("SH") || accountType.startsWith("上海")) {//上海A股
			m_aUseShiJiaArray = m_aShangHaiArray;
		} else if (accountType.startsWith("SZ") || accountType.startsWith("深圳")) {//深圳A股
			m_aUseShiJiaArray = m_aShenZhengArray;
		} else {
			m_aUseShiJiaArray = new String[][] { { "限价委托", "0" } };
		}
		// m_nSelectIndex2 may point past a shorter table after an account switch; in that case
		// neither the label nor the price box is touched.
		if (m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray != null && m_aUseShiJiaArray.length > 0
				&& m_nSelectIndex2 < m_aUseShiJiaArray.length) {
			m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
			m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex2][1];
			if (!m_sPriceType.equals("0")) {//非限价时价格不可输入
				setPriceEditText("市价委托", "setShiJiaWeiTuo,gjst");
				m_priceEditText.setClickable(false);
				m_priceEditText.setEnabled(false);
				m_priceEditText.setFocusable(false);
			} else {
				setPriceEditText(m_Price, "setShiJiaWeiTuo,gjst2");
				m_priceEditText.setClickable(true);
				m_priceEditText.setEnabled(true);
				m_priceEditText.setFocusable(true);
			}
		}
	}

	/**
	 * Takes the stock handed in through parameters and pushes it into the code box. m_StockCode is
	 * emptied first and m_CanSearch set so the text watcher sees a change and starts the lookup.
	 */
	@Override
	public void SetReqStockCode() {
		ClearCodeInfo();
		getStockFromParam();
		String stockcode = m_StockCode;
		m_StockCode = "";
		m_CanSearch = true;
		if (m_bHaveViewPage) {
			if (!Pub.IsStringEmpty(stockcode)) {
				String type = record.GetStringValueByName(stockcode, "subtype", "");
				// A code whose subtype is "22" is not entered in the form: the pager jumps to page
				// 2, or reloads it if it is already showing, and the method returns.
				if (!Pub.IsStringEmpty(type) && type.equals(22 + "") && listPager != null) {
					Rc.m_pActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (currIndex != 2) {
								currIndex = 2;
								if (viewPager != null) {
									viewPager.setCurrentItem(currIndex);
								}
							} else {
								View v = listPager.get(currIndex);
								if (v instanceof WebLayout) {
									((WebLayout) v).reload();
								}
							}
						}
					});
					return;
				}
				// Setting the text fires SetTextChanged, which calls createReq when the code has
				// m_nStockReqLength characters.
				m_stockcodeEditText.setText(stockcode);
			}
		} else {
			m_stockcodeEditText.setText(stockcode);
		}
	}

	/**
	 * Chooses the next request for the page type. Before data is prepared it builds the layout on
	 * first use, then sends a count request (150 or 151) when m_bIsPriceToChangeCount is set, a
	 * code lookup 5061, or a quote request 33 when a stock has already been chosen. Once prepared
	 * it sends the entrust request, with retry off. Unknown page types return without sending.
	 */
	@Override
	public void createReq(boolean IsBg) {
		// Marks a request as in flight; createChangeWTFSReq and the price-type click check this
		// flag, and it is set even when the method returns early.
		m_bHaveSending = true;
		Req req = null;
		switch (pageInfo.m_nPageType) {
		case 2103:
		case 2151:
		case 12345:
			if (!m_bDataPrepared) {
				// buyOrSellLinear is created in onInit, so null means the form has not been built;
				// a built form instead asks the holdings web view to go back on a foreground call.
				if (buyOrSellLinear == null) {
					onInit();
				} else {
					if (!IsBg) {
						if (m_pChiCangWebLayout != null && m_pChiCangWebLayout.getCurrWebView() != null)
							m_pChiCangWebLayout.getCurrWebView().GoBackOnLoad();
					}
				}
				// Without a code of exactly m_nStockReqLength characters no stock request can be
				// built, so createReqWithoutLink runs instead.
				if (Pub.IsStringEmpty(m_StockCode) || m_StockCode.length() != m_nStockReqLength) {
					createReqWithoutLink();
					return;
				}
				// Buy-side pages (2103, 2151, 12345) ask for the maximum with 150; the sell branch
				// below uses 151.
				if (m_bIsPriceToChangeCount && m_priceEditText != null) {
					req = new Req(150, 1, this);
				} else {
					// 5061 resolves code and account type; when a stock was already picked from a
					// list or the account type came in as a parameter, both flags are cleared and
					// request 33 is sent with 0 instead.
					if (!m_bIsQueryMore && !m_bHaveWtAccountParam) {
						req = new Req(5061, 1, this);
					} else {
						m_bIsQueryMore = false;
						m_bHaveWtAccountParam = false;
						req = new Req(33, 0, this);
					}
				}
			} else {
				// m_bDataPrepared is true only after a confirm dialog, so this sends the entrust
				// order built by setEntrust; retry is off.
				req = new Req(110, 1, this);
				req.IsRetry = false;
			}
			break;

		case 2104:
		case 2152:
			if (!m_bDataPrepared) {
				if (buyOrSellLinear == null) {
					onInit();
				} else {
					if (!IsBg) {
						if (m_pChiCangWebLayout != null && m_pChiCangWebLayout.getCurrWebView() != null)
							m_pChiCangWebLayout.getCurrWebView().GoBackOnLoad();
					}
				}
				if (Pub.IsStringEmpty(m_StockCode) || m_StockCode.length() != m_nStockReqLength) {
					createReqWithoutLink();
					return;
				}
				if (m_bIsPriceToChangeCount && m_priceEditText != null) {
					req = new Req(151, 1, this);
				} else {
					if (!m_bIsQueryMore && !m_bHaveWtAccountParam) {
						req = new Req(5061, 1, this);
					} else {
						m_bIsQueryMore = false;
						m_bHaveWtAccountParam = false;
						req = new Req(33, 0, this);
					}
				}
			} else {
				req = new Req(110, 1, this);
				req.IsRetry = false;
			}
			break;
		case 2110://行权交易
			if (!m_bDataPrepared) {
				if (buyOrSellLinear == null) {
					onInit();
				}
				if (Pub.IsStringEmpty(m_StockCode) || m_StockCode.length() != m_nStockReqLength) {
					createReqWithoutLink();
					return;
				}
				if (m_bIsPriceToChangeCount && m_priceEditText != null) {
					req = new Req(151, 1, this);
				} else {
					if (!m_bIsQueryMore && !m_bHaveWtAccountParam) {
						req = new Req(5061, 1, this);
					} else {
						m_bIsQueryMore = false;
						m_bHaveWtAccountParam = false;
						req = new Req(33, 0, this);
					}
				}
			} else {
				req = new Req(110, 1, this);
				req.IsRetry = false;
			}
			break;
		case 2111://债券转股回售
			if (!m_bDataPrepared) {
				if (buyOrSellLinear == null) {
					onInit();
				}
				if (Pub.IsStringEmpty(m_StockCode) || m_StockCode.length() != m_nStockReqLength) {
					createReqWithoutLink();
					return;
				}
				if (m_bIsPriceToChangeCount && m_priceEditText != null) {
					req = new Req(151, 1, this);
				} else {
					if (!m_bIsQueryMore && !m_bHaveWtAccountParam) {
						req = new Req(5061, 1, this);
					} else {
						m_bIsQueryMore = false;
						m_bHaveWtAccountParam = false;
						req = new Req(33, 0, this);
					}
				}
			} else {
				// Direction 3 sends 350, every other direction sends 351.
				req = new Req(m_nDirection == 3 ? 350 : 351, 1, this);
				req.IsRetry = false;
			}
			break;
		case 12319://逆向回购
			if (!m_bDataPrepared) {
				if (buyOrSellLinear == null) {
					onInit();
				}
				if (Pub.IsStringEmpty(m_StockCode) || m_StockCode.length() != m_nStockReqLength) {
					createReqWithoutLink();
					return;
				}
				if (m_bIsPriceToChangeCount && m_priceEditText != null) {
					req = new Req(150, 1, this);
				} else {
					if (!m_bIsQueryMore && !m_bHaveWtAccountParam) {
						req = new Req(5061, 1, this);
					} else {
						m_bIsQueryMore = false;
						m_bHaveWtAccountParam = false;
						req = new Req(33, 0, this);
					}
				}
			} else {
				req = new Req(110, 1, this);
				req.IsRetry = false;
			}
			break;
		// Page types not listed here build no request.
		default:
			return;
		}
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/**
	 * Fills the quantity from the maximum for the quick-fill keys: full, half, third or quarter,
	 * the last three rounded down to a multiple of 100. Example: maximum 1250 gives 1250, 600, 400
	 * and 300. Other keys and an empty maximum do nothing.
	 */
	@Override
	public void setValueByKeyBoard(tztEditText edit, int nKeyCode) {
		if (!Pub.IsStringEmpty(n_sMaxCount)) {
			long lResult = 0;
			long lmax = Pub.parseLong(n_sMaxCount);
			switch (nKeyCode) {
			case 66595://全仓
				lResult = lmax;
				break;
			case 66596://半仓
				lResult = lmax / 2 / 100 * 100;
				break;
			case 66597://1/3仓
				lResult = lmax / 3 / 100 * 100;
				break;
			case 66598://1/4仓
				lResult = lmax / 4 / 100 * 100;
				break;
			default:
				return;
			}
			m_countEditText.setText(lResult + "");
		}
	}

	/**
	 * After the base back request, the three stock parameters are fetched with the second argument
	 * true and their values discarded, the same calls onInit makes.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		Pub.GetParam("PARAM_STOCKCODE", true);
		Pub.GetParam("PARAM_STOCKWTACCOUNT", true);
		Pub.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
		// With this trade setting on, a new request for the current page follows the back request.
		if (Rc.cfg.pTradeAttrSet.IsTuiShiZhengLiQianXieYi()) {
			createReq(IsBg);
		}
	}

	/**
	 * Builds each outgoing request by action: entrust (110, 350, 351), holdings (117, 5173),
	 * maximum quantity (150, 151, 159), code lookup (5061) and share (41139, 41310); other actions
	 * go to the base class. The setters add fields to req and return null.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		switch (req.action) {
		case 110:
		case 350:
		case 351:
			return setEntrust(req);
		case 117:
		case 5173:
			return setQuery(req);
		case 150:
		case 151:
		case 159:
			return setQueryBuyNum(req);
		case 5061:
			return setQueryStockInfo(req);
		case 41139:
		case 41310:
			return setTradeInfo(req);
		default:
			return super.setData(req);
		}
	}

	/**
	 * Reads the column layout of the holdings reply and stores its grid in pageInfo.m_pDwRect for
	 * doDealAfterGetData to list.
	 */
	@Override
	protected boolean getQueryStock(Req req) throws Exception {
		m_nStockIndex = req.Ans.GetInt("StockIndex", -1);
		if (m_nStockIndex == -1) {
			m_nStockIndex = req.Ans.GetInt("stockcodeindex", -1);
		}
		req.Ans.GetInt("AccountIndex", -1);
		m_nStockNameIndex = req.Ans.GetInt("StockNameIndex", -1);
		// Name column falls back to the "StockName" key and then to the code column, so the list
		// still shows the code when no name column is given.
		if (m_nStockNameIndex == -1) {
			m_nStockNameIndex = req.Ans.GetInt("StockName", -1);
			if (m_nStockNameIndex == -1) {
				m_nStockNameIndex = m_nStockIndex;
			}
		}
		m_nStockCanUseIndex = req.Ans.GetInt("KYIndex", -1);
		// A negative MaxCount is an error and is shown in dialog 941; m_pDwRect keeps its previous
		// rows in that case.
		int num = req.Ans.GetInt("MaxCount");
		if (num < 0) {
			if (req.errorMsg != null && !req.errorMsg.equals("")) {
				startDialog(941, "", req.errorMsg, 1);
			} else {
				startDialog(941, "", req.errorMsg, 1);
			}
			return true;
		} else {
			pageInfo.m_nMaxCount = num;
			String tempString = req.Ans.GetString("Grid");

			if (tempString != null) {
				// Row count passed to parseDealInfo is the number of characters with code 13
				// (carriage return) in the grid.
				pageInfo.m_pDwRect = Req.parseDealInfo(tempString, Req.CharCount(tempString, 13));
			}
		}
		return true;
	}

	/**
	 * Jumps the pager to the trend page and points the chart at the current code. It runs only for
	 * foreground replies and only when the pager exists.
	 */
	public void ChangeListPageTrend(Req req) {
		if (m_bHaveViewPage && viewPager != null && !req.IsBg) {
			Rc.m_pActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					currIndex = 1;//切换到走势页
					viewPager.setCurrentItem(currIndex);
					if (listPager != null && listPager.size() > currIndex
							&& listPager.get(currIndex) instanceof GjscHqTrendCanvas) {
						((GjscHqTrendCanvas) listPager.get(currIndex))
								.setStockStruct(new StockStruct(m_StockCode, 0), 0);
					}
				}
			});
		}
	}

	/**
	 * Parses each reply by action. Only holdings (117, 5173) and maximum-quantity (150, 151, 159)
	 * replies fall through to dealAfterGetData, initData and repaint; every other branch returns
	 * early. View updates are posted to the UI thread because this method may run elsewhere.
	 */
	@Override
	public synchronized void getData(final Req req) throws Exception {
		switch (req.action) {
		// Quote reply: parsed here, then the five-level panel is filled on the UI thread.
		case 33:
			getQueryWeituoPrice33(req);
			Rc.m_pActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					doDealAfterGetDataWuDang(req);
				}
			});
			return;
		case 110:
		case 350:
		case 351:
			getEntrust(req);

			// After an ordinary entrust (110) the pager shows page 2, or without a pager the
			// holdings page runs GoBackOnLoad; 350 and 351 skip this step.
			if (req.action == 110) {
				if (m_bHaveViewPage) {
					Rc.m_pActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							currIndex = 2;
							viewPager.setCurrentItem(currIndex);
						}
					});

				} else {
					if (m_pChiCangWebLayout != null)
						m_pChiCangWebLayout.loadUrl("javascript:GoBackOnLoad();");
				}
			}
			Rc.cfg.ActionWithTCAgentEvent(-1, pageInfo.m_nPageType, req);
			return;
		case 117://持仓查询
		case 5173:
			getQueryStock(req);
			break;
		case 150://可买可卖
		case 151:
		case 159:
			// Lets GoToTradeInfo proceed again; the account switch and createChangeWTFSReq cleared
			// this before sending.
			m_bCanTrade = true;
			if (req.IsBg) {
				getQueryBuyNum(req);
				if (!req.IsBg) {
					Rc.m_pActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							doDealAfterGetDataWuDang(req);
						}
					});

				}
			} else {
				// When quotes come from a separate source, a reply carrying AccountList means
				// several stocks matched, so a choice list is built and the form is not updated.
				if (Rc.cfg.IsDuliHqQuanShang()) {
					String AccountList = req.Ans.GetString("AccountList");
					if (Pub.IsStringEmpty(AccountList)) {
						getQueryBuyNum(req);
						if (!req.IsBg) {
							Rc.m_pActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									doDealAfterGetDataNoRefresh(req);
									doDealAfterGetDataKeMai(req);
								}
							});

						}
						// Foreground maximum-quantity replies fill the account row, price,
						// quantity hint and money on the UI thread, then show the trend page.
						ChangeListPageTrend(req);
					} else {
						m_aStockList = record.getSelectStock(m_pLayoutBase, req);
						return;
					}
				} else {
					getQueryBuyNum(req);
					if (!req.IsBg) {
						Rc.m_pActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								doDealAfterGetDataNoRefresh(req);
								doDealAfterGetDataKeMai(req);
							}
						});

					}
					ChangeListPageTrend(req);
				}
			}
			break;
		case 5061:
			getQueryStockCodeFromCounter(req);
			return;
		case 41139:
			getShareTradeInfo(req);
			return;
		default:
			super.getData(req);
			return;
		}
		// Runs only for holdings and maximum-quantity replies; errors from initData are logged so
		// repaint still runs.
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	/**
	 * Builds the share request from m_ChaoGenShareStr, the "key=value" lines made by getEntrust
	 * and handed back by setValueFormDialog; branch and shareholder account come from
	 * Rc.curAccount. The string is cleared afterwards so it is used once.
	 */
	@Override
	protected byte[] setTradeInfo(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StockCode", record.GetStringByName(m_ChaoGenShareStr, "stockcode"));
			req.SetString("stockname", record.GetStringByName(m_ChaoGenShareStr, "stockname"));
			req.SetString("direction", record.GetStringByName(m_ChaoGenShareStr, "direction"));
			req.SetString("Price", record.GetStringByName(m_ChaoGenShareStr, "price"));
			req.SetString("yybcode", Rc.curAccount.departIndex);
			req.SetString("remark", record.GetStringByName(m_ChaoGenShareStr, "remark"));
			req.SetString("gdaccount", Rc.curAccount.account);
			req.SetString("zjaccount", record.GetStringByName(m_ChaoGenShareStr, "zjaccount"));
			req.SetString("consign", record.GetStringByName(m_ChaoGenShareStr, "volume"));
			req.SetString("contract_no", record.GetStringByName(m_ChaoGenShareStr, "contract_no"));
			m_ChaoGenShareStr = "";
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	/**
	 * Code lookup request: sends the current code and the account-type code, which may be empty
	 * before any account is known.
	 */
	protected byte[] setQueryStockInfo(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StockCode", m_StockCode);
			req.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	/**
	 * Turns the display labels that queryParse writes into column 1 back into type codes ("上海A" to
	 * "SHACCOUNT", "深圳A" to "SZACCOUNT", "三板A" to "SBACCOUNT"); any other value is returned as is.
	 * m_aAccountList must be non-null and m_nSelectIndex1 in range.
	 */
	protected String getWTAccountType() {
		String accountType = m_aAccountList[m_nSelectIndex1][1];
		if (m_aAccountList[m_nSelectIndex1][1].equals("上海A")) {
			accountType = "SHACCOUNT";
		} else if (m_aAccountList[m_nSelectIndex1][1].equals("深圳A")) {
			accountType = "SZACCOUNT";
		} else if (m_aAccountList[m_nSelectIndex1][1].equals("三板A")) {
			accountType = "SBACCOUNT";
		}
		return accountType;
	}

	/**
	 * Copies the order from pEntrustStruct into the request. Afterwards m_bDataPrepared is cleared
	 * and the struct dropped, so the next createReq starts a lookup again and a repeated call adds
	 * no fields.
	 */
	@Override
	protected byte[] setEntrust(Req req) throws Exception {
		if (pEntrustStruct != null && !pEntrustStruct.isEntrustStructEmpty()) {
			try {
				req.addFunction();
				req.SetString("WTAccountType", pEntrustStruct.getWTAccountType());
				req.SetString("WTAccount", pEntrustStruct.getWTAccount());
				req.SetString("StockCode", pEntrustStruct.getStockCode());
				req.SetString("Price", pEntrustStruct.getPrice());
				req.SetString("Volume", pEntrustStruct.getVolume());
				req.SetString("Direction", pEntrustStruct.getDirection());
				req.SetString("CommBatchEntrustInfo", pEntrustStruct.getCommBatchEntrustInfo());
				req.SetString("PriceType", pEntrustStruct.getPriceType());

			} catch (Exception ex) {
				TztLog.e("error", TztLog.getStackTraceString(ex));
			}
			m_bDataPrepared = false;
			pEntrustStruct = null;
		}
		return null;
	}

	public TztEntrustTradeStruct pEntrustStruct;

	/**
	 * Cuts, without rounding, to nPointSize decimals. Example: "123.4567" with 2 gives "123.45";
	 * "123.4" and strings starting with "." come back unchanged.
	 */
	@Override
	public String getFormatString(String Str, int nPointSize) {
		if (!Pub.IsStringEmpty(Str)) {
			int nPos = Str.indexOf(".");
			if (nPos > 0) {
				if (Str.length() > nPos + 1 + nPointSize) {
					Str = Str.substring(0, nPos + 1 + nPointSize);
				}
			}
		}
		return Str;
	}

	/**
	 * Parses a maximum-quantity reply: available money, then (unless quotes come from a separate
	 * source) name, price step, price and the five-level quote, then the account grid through
	 * queryParse and, for 150 only, the lead flag used by GoToTradeInfo.
	 */
	@Override
	protected boolean getQueryBuyNum(Req req) throws Exception {
		// Money is taken from the first non-empty key of BankLsh, Usable, BankVolume and cut to
		// two decimals.
		String tempString = req.Ans.GetString("BankLsh");
		if (Pub.IsStringEmpty(tempString)) {
			tempString = req.Ans.GetString("Usable");
			if (Pub.IsStringEmpty(tempString)) {
				tempString = req.Ans.GetString("BankVolume");
			}
		}
		if (!Pub.IsStringEmpty(tempString)) {
			m_sSumMoney = getFormatString(tempString, 2);
		} else {
			m_sSumMoney = "";
		}
		if (Pub.IsStringEmpty(m_sSumMoney)) {
			tempString = req.Ans.GetString("BankVolume");
			if (tempString != null) {
				m_sSumMoney = tempString;
			} else {
				m_sSumMoney = "";
			}
		}
		if (!Rc.cfg.IsDuliHqQuanShang()) {
			tempString = req.Ans.GetString("Title");
			if (tempString != null) {
				m_sStockName = tempString;
			} else {
				m_sStockName = "";
			}
			tempString = req.Ans.GetString("Volume");
			if (!Pub.IsStringEmpty(tempString)) {
				if (Pub.IsNumber(tempString)) {
					// "Volume" carries the number of price decimals here: 2 gives a step of 0.01,
					// 3 gives 0.001, and -1 falls back to 0.01; the same step is used for price
					// down.
					dotValid = Pub.parseInt(tempString);
					m_nPriceAdd = (float) (1.0 * ((dotValid == -1) ? 0.01 : Math.pow(0.1, dotValid)));
					m_fPriceSub = m_nPriceAdd;
				}

			}
			tempString = req.Ans.GetString("StockCode");
			if (!Pub.IsStringEmpty(tempString)) {
				m_StockCode = tempString;
			}
			// ContactID becomes the price only when the code differs from the last one shown, so a
			// price the user already typed for the same stock is kept.
			tempString = req.Ans.GetString("ContactID");
			if (tempString != null) {
				if (m_NowStockCode == null || (!m_StockCode.equals(m_NowStockCode))) {
					setPriceValue(tempString, "getQueryBuyNum.ContactID");
				}
				m_NowStockCode = m_StockCode;
			} else {
				m_NowStockCode = m_StockCode;
			}
			// For page types where IsDealNewPriceWithContactID is true, the reply's Price is the
			// latest price and also fills an empty price box.
			if (IsDealNewPriceWithContactID(pageInfo.m_nPageType)) {
				tempString = req.Ans.GetString("Price");
				if (!Pub.IsStringEmpty(tempString)) {
					m_sStockCurPrice = tempString;
					m_NowStockCode = m_StockCode;
				} else {
					m_sStockCurPrice = m_Price;
					m_NowStockCode = m_StockCode;
				}
				if (Pub.IsStringEmpty(m_Price)) {
					setPriceValue(m_sStockCurPrice, "getQueryBuyNum.IsDealNewPriceWithContactID");
				}
			} else {
				m_sStockCurPrice = m_Price;
			}
			tempString = req.Ans.GetString("buysell");
			if (!Pub.IsStringEmpty(tempString)) {
				m_SuccStockCode = m_StockCode;
				m_sVol = tempString;
				// The "|" separated quote list by index, as used below: 0 total volume, 1-4 bid 1
				// price/volume and ask 1 price/volume, 5 previous close, 6 limit up, 7 limit down,
				// 8-15 bids 2-5, 16-23 asks 2-5, 24 current volume, 25 change. Missing entries
				// read as "--" through getVol.
				String[] SelOrVol = Pub.StringToArray(m_sVol, '|');
				m_sStockCurCount = getVol(SelOrVol, 0);
				m_sYesStockPrice = getVol(SelOrVol, 5);
				// Rows of PriceVol: 0 latest/change/current volume, 1 limit up/limit down/total
				// volume, 2-6 bid and ask levels 1 to 5 with price in columns 1 and 4 and volume
				// in columns 2 and 5; doDealAfterGetDataWuDang reads these exact cells.
				PriceVol = new String[][] { { "最新", m_sStockCurPrice, "涨幅", getVol(SelOrVol, 25), "现量", getVol(SelOrVol, 24) },
						{ "涨停", getVol(SelOrVol, 6), "跌停", getVol(SelOrVol, 7), "总量", getVol(SelOrVol, 0) },
						{ "买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖一", getVol(SelOrVol, 3), getVol(SelOrVol, 4) },
						{ "买二", getVol(SelOrVol, 8), getVol(SelOrVol, 9), "卖二", getVol(SelOrVol, 16), getVol(SelOrVol, 17) },
						{ "买三", getVol(SelOrVol, 10), getVol(SelOrVol, 11), "卖三", getVol(SelOrVol, 18), getVol(SelOrVol, 19) },
						{ "买四", getVol(SelOrVol, 12), getVol(SelOrVol, 13), "卖四", getVol(SelOrVol, 20), getVol(SelOrVol, 21) },
						{ "买五", getVol(SelOrVol, 14), getVol(SelOrVol, 15), "卖五", getVol(SelOrVol, 22), getVol(SelOrVol, 23) } };
				try {
					// Prices are coloured against the previous close with the decimal point
					// removed; see getColor.
					int ys = Pub.parseInt(getValue(m_sYesStockPrice));
					PriceVolColor = new int[][] {
							{
									Pub.fontColor,
									getColor(m_sStockCurPrice, ys),
									Pub.fontColor,
									getColor(m_sStockCurPrice, ys),
									Pub.fontColor,
									Pub.fontColor
							},
							{
									Pub.fontColor,
									getColor(getVol(SelOrVol, 6), ys),
									Pub.fontColor,
									getColor(getVol(SelOrVol, 7), ys),
									Pub.fontColor,
									Pub.fontColor
							},
							{
									Pub.fontColor,
									getColor(getVol(SelOrVol, 1), ys),
									Pub.fontColor,
									Pub.fontColor,
									getColor(getVol(SelOrVol, 3), ys),
									Pub.fontColor
							},
							{
									Pub.fontColor,
									getColor(getVol(SelOrVol, 8), ys),
									Pub.fontColor,
									Pub.fontColor,
									getColor(getVol(SelOrVol, 16), ys),
									Pub.fontColor
							},
							{
									Pub.fontColor,
									getColor(getVol(SelOrVol, 10), ys),
									Pub.fontColor,
									Pub.fontColor,
									getColor(getVol(SelOrVol, 18), ys),
									Pub.fontColor
							},
							{
									Pub.fontColor,
									getColor(getVol(SelOrVol, 12), ys),
									Pub.fontColor,
									Pub.fontColor,
									getColor(getVol(SelOrVol, 20), ys),
									Pub.fontColor
							},
							{
									Pub.fontColor,
									getColor(getVol(SelOrVol, 14), ys),
									Pub.fontColor,
									Pub.fontColor,
									getColor(getVol(SelOrVol, 22), ys),
									Pub.fontColor
							} };
				} catch (Exception e) {
					// If building the colours throws, every cell falls back to the plain font
					// colour.
					for (int m = 0; m < PriceVol.length; m++) {
						for (int n = 0; n < PriceVol[m].length; n++) {
							PriceVolColor[m][n] = Pub.fontColor;
						}
					}
				}
				// For QuanShangID 1600 and 1602 the current-volume label and value are blanked
				// when the reply has no current volume.
				if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
					if (getVol(SelOrVol, 24).equals("") || getVol(SelOrVol, 24).equals("--")) {//返回的数据不带现量
						PriceVol[0][4] = "";
						PriceVol[0][5] = "";
					}
				}
			} else {
				// No quote list: the code still counts as loaded for GoToTradeInfo, and the panel
				// is reset to placeholders.
				m_SuccStockCode = m_StockCode;
				m_sStockCurCount = "";
				m_sYesStockPrice = "0.00";
				InitHq();
			}
		}
		// Fills m_aAccountList and n_sMaxCount from the grid.
		boolean bol = queryParse(req);
		// Only reply 150 carries the lead flag in CommBatchEntrustInfo (missing means -2) and the
		// text shown with it in BankMoney; other replies reset the flag to -2 and the text to
		// empty.
		if (req.action == 150) {
			String strLead = req.Ans.GetString("CommBatchEntrustInfo");
			if (Pub.IsStringEmpty(strLead)) {
				strLead = "-2";
			}
			m_sLeadStr = Integer.parseInt(strLead);
			m_sChiCangL = req.Ans.GetString("BankMoney");
			if (Pub.IsStringEmpty(m_sChiCangL)) {
				m_sChiCangL = "";
			}
		} else {
			m_sLeadStr = -2;
			m_sChiCangL = "";
		}
		return bol;
	}

	/**
	 * Periodic refresh: updates code, price and the five-level quote like getQueryBuyNum but
	 * leaves money, name, step and accounts alone, then copies the current quantity text into
	 * m_Volume.
	 */
	@Override
	public boolean refreshHq(Req req) throws Exception {
		if (!Rc.cfg.IsDuliHqQuanShang()) {
			String tempString = req.Ans.GetString("StockCode");
			if (!Pub.IsStringEmpty(tempString)) {
				m_StockCode = tempString;
			}
			tempString = req.Ans.GetString("ContactID");
			if (tempString != null) {
				if (m_NowStockCode == null || (!m_StockCode.equals(m_NowStockCode))) {
					setPriceValue(tempString, "refreshHq.ContactID");
				}
				m_NowStockCode = m_StockCode;
			} else {
				m_NowStockCode = m_StockCode;
			}
			if (IsDealNewPriceWithContactID(pageInfo.m_nPageType)) {
				tempString = req.Ans.GetString("Price");
				if (!Pub.IsStringEmpty(tempString)) {
					m_sStockCurPrice = tempString;
					m_NowStockCode = m_StockCode;
				} else {
					m_sStockCurPrice = m_Price;
					m_NowStockCode = m_StockCode;
				}
			} else {
				m_sStockCurPrice = m_Price;
			}
			// An empty quote list resets the panel but, unlike getQueryBuyNum, does not change
			// m_SuccStockCode.
			tempString = req.Ans.GetString("buysell");
			if (!Pub.IsStringEmpty(tempString)) {
				m_SuccStockCode = m_StockCode;
				m_sVol = tempString;
				String[] SelOrVol = Pub.StringToArray(m_sVol, '|');
				m_sStockCurCount = getVol(SelOrVol, 0);
				m_sYesStockPrice = getVol(SelOrVol, 5);
				PriceVol = new String[][] { { "最新", m_sStockCurPrice, "涨幅", getVol(SelOrVol, 25), "现量", getVol(SelOrVol, 24) },
						{ "涨停", getVol(SelOrVol, 6), "跌停", getVol(SelOrVol, 7), "总量", getVol(SelOrVol, 0) },
						{ "买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖一", getVol(SelOrVol, 3), getVol(SelOrVol, 4) },
						{ "买二", getVol(SelOrVol, 8), getVol(SelOrVol, 9), "卖二", getVol(SelOrVol, 16), getVol(SelOrVol, 17) },
						{ "买三", getVol(SelOrVol, 10), getVol(SelOrVol, 11), "卖三", getVol(SelOrVol, 18), getVol(SelOrVol, 19) },
						{ "买四", getVol(SelOrVol, 12), getVol(SelOrVol, 13), "卖四", getVol(SelOrVol, 20), getVol(SelOrVol, 21) },
						{ "买五", getVol(SelOrVol, 14), getVol(SelOrVol, 15), "卖五", getVol(SelOrVol, 22), getVol(SelOrVol, 23) } };
				try {
					int ys = Pub.parseInt(getValue(m_sYesStockPrice));
					// Two colour tables are built depending on Rc.IsGjscStyleHq(); in both, prices
					// are compared with the previous close by getColor.
					if (Rc.IsGjscStyleHq()) {
						PriceVolColor = new int[][] {
								{
										Pub.fontColor,
										(getColor(m_sStockCurPrice, ys) == Pub.fontColor) ? Pub.fontColor
												: getColor(m_sStockCurPrice, ys),
										Pub.fontColor,
										getColor(m_sStockCurPrice, ys),
										Pub.fontColor,
										Pub.fontColor
								},
								{
										Pub.fontColor,
										(getColor(getVol(SelOrVol, 6), ys) == Pub.fontColor) ? Pub.fontColor
												: getColor(getVol(SelOrVol, 6), ys),
										Pub.fontColor,
										getColor(getVol(SelOrVol, 7), ys),
										Pub.fontColor,
										Pub.fontColor
								},
								{
										Pub.fontColor,
										(getColor(getVol(SelOrVol, 1), ys) == Pub.fontColor) ? Pub.fontColor
												: getColor(getVol(SelOrVol, 1), ys),
										Pub.fontColor,
										Pub.fontColor,
										getColor(getVol(SelOrVol, 3), ys),
										Pub.fontColor
								},
								{
										Pub.fontColor,
										(getColor(getVol(SelOrVol, 8), ys) == Pub.fontColor) ? Pub.fontColor
												: getColor(getVol(SelOrVol, 8), ys),
										Pub.fontColor,
										Pub.fontColor,
										getColor(getVol(SelOrVol, 16), ys),
										Pub.fontColor
								},
								{
										Pub.fontColor,
										(getColor(getVol(SelOrVol, 10), ys) == Pub.fontColor) ? Pub.fontColor
												: getColor(getVol(SelOrVol, 10), ys),
										Pub.fontColor,
										Pub.fontColor,
										getColor(getVol(SelOrVol, 18), ys),
										Pub.fontColor
								},
								{
										Pub.fontColor,
										(getColor(getVol(SelOrVol, 12), ys) == Pub.fontColor) ? Pub.fontColor
												: getColor(getVol(SelOrVol, 12), ys),
										Pub.fontColor,
										Pub.fontColor,
										getColor(getVol(SelOrVol, 20), ys),
										Pub.fontColor
								},
								{
										Pub.fontColor,
										(getColor(getVol(SelOrVol, 14), ys) == Pub.fontColor) ? Pub.fontColor
												: getColor(getVol(SelOrVol, 14), ys),
										Pub.fontColor,
										Pub.fontColor,
										getColor(getVol(SelOrVol, 22), ys),
										Pub.fontColor
								} };

					} else {
						PriceVolColor = new int[][] {
								{
										Pub.fontColor,
										getColor(m_sStockCurPrice, ys),
										Pub.fontColor,
										getColor(m_sStockCurPrice, ys),
										Pub.fontColor,
										Pub.fontColor
								},
								{
										Pub.fontColor,
										getColor(getVol(SelOrVol, 6), ys),
										Pub.fontColor,
										getColor(getVol(SelOrVol, 7), ys),
										Pub.fontColor,
										Pub.fontColor
								},
								{
										Pub.fontColor,
										getColor(getVol(SelOrVol, 1), ys),
										Pub.fontColor,
										Pub.fontColor,
										getColor(getVol(SelOrVol, 3), ys),
										Pub.fontColor
								},
								{
										Pub.fontColor,
										getColor(getVol(SelOrVol, 8), ys),
										Pub.fontColor,
										Pub.fontColor,
										getColor(getVol(SelOrVol, 16), ys),
										Pub.fontColor
								},
								{
										Pub.fontColor,
										getColor(getVol(SelOrVol, 10), ys),
										Pub.fontColor,
										Pub.fontColor,
										getColor(getVol(SelOrVol, 18), ys),
										Pub.fontColor
								},
								{
										Pub.fontColor,
										getColor(getVol(SelOrVol, 12), ys),
										Pub.fontColor,
										Pub.fontColor,
										getColor(getVol(SelOrVol, 20), ys),
										Pub.fontColor
								},
								{
										Pub.fontColor,
										getColor(getVol(SelOrVol, 14), ys),
										Pub.fontColor,
										Pub.fontColor,
										getColor(getVol(SelOrVol, 22), ys),
										Pub.fontColor
								} };

					}
				} catch (Exception e) {
					for (int m = 0; m < PriceVol.length; m++) {
						for (int n = 0; n < PriceVol[m].length; n++) {
							PriceVolColor[m][n] = Pub.fontColor;
						}
					}
				}
				if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
					if (getVol(SelOrVol, 24).equals("") || getVol(SelOrVol, 24).equals("--")) {//返回的数据不带现量
						PriceVol[0][4] = "";
						PriceVol[0][5] = "";
					}
				}
			} else {
				m_sStockCurCount = "";
				m_sYesStockPrice = "0.00";
				InitHq();
			}
		}
		m_Volume = m_countEditText.getText().toString();
		return true;
	}

	/**
	 * Returns entry nIndex of the quote list, or "--" when it is past the end or empty, so the
	 * panel shows a placeholder instead of a blank.
	 */
	@Override
	public String getVol(String[] aSelOrVol, int nIndex) {
		if (nIndex < aSelOrVol.length && aSelOrVol != null && !Pub.IsStringEmpty(aSelOrVol[nIndex])) {
			return aSelOrVol[nIndex];
		}
		return "--";
	}

	/**
	 * Parses the account grid of a maximum-quantity reply into m_aAccountList: column 0 account,
	 * column 1 account type, column 2 maximum quantity. MaxCount at or below zero only clears
	 * n_sMaxCount and leaves the list as it was.
	 */
	private boolean queryParse(Req req) throws Exception {
		int num = req.Ans.GetInt("MaxCount");
		if (num <= 0) {
			n_sMaxCount = "";
		} else {
			String tempString = req.Ans.GetString("Title");
			if (!Pub.IsStringEmpty(tempString)) {
				m_sStockName = tempString;
			}
			tempString = req.Ans.GetString("Grid");
			if (!(tempString == null)) {
				String[][] tmpAccountList = Req.parseDealInfo(tempString, num);
				// Keeps the account the user had selected by matching column 0 without regard to
				// case; if none matches, m_nSelectIndex1 keeps its old value.
				if (!(tmpAccountList == null || Pub.IsStringEmpty(m_CurrAccount))) {
					for (int i = 0; i < tmpAccountList.length; i++) {
						if (tmpAccountList[i][0].toLowerCase().equals(m_CurrAccount.toLowerCase())) {
							m_nSelectIndex1 = i;
							break;
						}
					}
				}
				m_aAccountList = tmpAccountList;
				if (m_aAccountList != null) {
					if (m_nSelectIndex1 < m_aAccountList.length) {
						if (m_aAccountList != null && m_aAccountList.length > 0 && m_aAccountList[0] != null
								&& m_aAccountList[0].length > 1) {
							// The account type is copied before the loop below relabels column 1,
							// so m_WTACCOUNTTYPE keeps the raw code such as "SHACCOUNT".
							m_WTACCOUNTTYPE = m_aAccountList[m_nSelectIndex1][1];
						} else {
							m_WTACCOUNTTYPE = "";
						}
					}
					// Column 1 is rewritten to display labels; getWTAccountType maps them back
					// when a request needs the code.
					for (int i = 0; i < m_aAccountList.length; i++) {
						String str = m_aAccountList[i][1];
						if (str.trim().equals("SHACCOUNT")) {
							m_aAccountList[i][1] = "上海A";
						}
						if (str.trim().equals("SZACCOUNT")) {
							m_aAccountList[i][1] = "深圳A";
						}
						if (str.trim().equals("SBACCOUNT")) {
							m_aAccountList[i][1] = "三板A";
						}
					}
				}
				if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length) {
					if (m_aAccountList != null && m_aAccountList.length > 0 && m_aAccountList[0] != null
							&& m_aAccountList[0].length > 1) {
						// The maximum for the selected account sits in column 2; a grid whose
						// first row has fewer than two columns is dropped as unusable.
						n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
						TztLog.e("IsBg150", "n_sMaxCount=" + n_sMaxCount);
					} else {
						m_aAccountList = null;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Shows the share reply text in dialog 937 and clears the form as after a trade.
	 */
	@Override
	protected boolean getShareTradeInfo(Req req) throws Exception {
		startDialog(937, "", req.errorMsg, 1);
		ClearTradeData(2, req.errorNo, req.action);
		return true;
	}

	/**
	 * Handles a code lookup reply. One match (two grid rows, with row 1 taken) or a single row
	 * when the account type is already known leads to a quote request 33 if the request carried no
	 * price; more rows are turned into a choice list answered through DealDialogAction action 952.
	 */
	protected boolean getQueryStockCodeFromCounter(Req req) throws Exception {
		boolean bol = true;
		int nWTAccountTypeIndex = req.Ans.GetInt("WTAccountTypeIndex", -1);
		int nALStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
		int nALStockNameIndex = req.Ans.GetInt("StockNameIndex", -1);
		String tempString = req.Ans.GetString("Grid");
		if (tempString != null) {
			String pList[][] = Req.parseDealInfo(tempString, Req.CharCount(tempString, 13));
			if (pList != null) {
				if (pList.length == 2 || (pList.length == 1 && !Pub.IsStringEmpty(m_WTACCOUNTTYPE))) {
					// With two rows, row 1 holds the match, read through the column indexes from
					// the reply; those indexes must be present, as -1 would fail here.
					if (pList.length == 2) {
						m_sStockName = pList[1][nALStockNameIndex];
						m_StockCode = pList[1][nALStockCodeIndex];
						m_WTACCOUNTTYPE = pList[1][nWTAccountTypeIndex];
					}
					// Request 33 is sent only when the lookup carried neither private data nor a
					// price; m_bIsPriceToChangeCount makes the later reply update the quantity
					// view.
					if (Pub.IsStringEmpty(req.m_PrivateData) && Pub.IsStringEmpty(req.GetString("Price"))) {//price为空时
						Req req2 = new Req(33, 0, this);
						if (req2 != null) {
							m_bIsPriceToChangeCount = true;
							req2.IsBg = req.IsBg;
							req2.sendData();
						}
					}
				} else if (pList.length > 2) {
					// The column indexes are kept so DealDialogAction can read the chosen row of
					// m_aStockList.
					m_nALWTAccountTypeIndex = nWTAccountTypeIndex;
					m_nALStockCodeIndex = nALStockCodeIndex;
					m_nALStockNameIndex = nALStockNameIndex;
					m_aStockList = record.getSelectStockEx(m_pLayoutBase, req);
				}
			}
		}
		return bol;
	}

	/**
	 * Shows the entrust result and clears the form. For buy/sell pages 2103/2104 under QuanShangID
	 * 1000 or 1001 the result is shown in dialog 943 with a share text instead of dialog 937.
	 */
	@Override
	protected boolean getEntrust(Req req) throws Exception {
		if ((pageInfo.m_nPageType == 2103 || pageInfo.m_nPageType == 2104)
				&& (Rc.cfg.QuanShangID == 1000 || Rc.cfg.QuanShangID == 1001)) {
			String sharestr = "";
			if (pageInfo.m_nPageType == 2103) {
				sharestr = "立即买入：";
			} else if (pageInfo.m_nPageType == 2104) {
				sharestr = "立即卖出：";
			}
			sharestr += m_StockCode;
			String sharestr2 = "价格：" + m_Price + "元";
			// Share text is "\r\n" separated key=value lines; setTradeInfo reads them back by key
			// through record.GetStringByName. m_aAccountList must still be set here, as it is read
			// before ClearTradeData runs.
			m_ChaoGenShareStr = "errorMsg=" + req.errorMsg + "\r\n"
					+ "sharelable=" + sharestr + "\r\n"
					+ "sharelable2=" + sharestr2 + "\r\n"
					+ "stockcode=" + m_StockCode + "\r\n"
					+ "stockname=" + m_sStockName + "\r\n"
					+ "price=" + m_Price + "\r\n"
					+ "volume=" + m_Volume + "\r\n"
					+ "zjaccount=" + m_aAccountList[m_nSelectIndex1][0] + "\r\n"
					+ "direction=" + (pageInfo.m_nPageType == 2103 ? 1 : 2) + "\r\n"
					+ "contract_no=" + "";//记录合同号
			// The contract number is whatever follows "合同号为:" in the reply message, appended to
			// the empty contract_no value.
			if (req.errorMsg.indexOf("合同号为:") >= 0) {
				m_ChaoGenShareStr += req.errorMsg.substring(req.errorMsg.indexOf("合同号为:") + "合同号为:".length(),
						req.errorMsg.length());
			}
			startDialog(943, "炒跟分享", m_ChaoGenShareStr, 1);

		} else {
			startDialog(937, "", req.errorMsg, 1);
		}
		// Type 2 clearing runs whatever the reply, success or error.
		ClearTradeData(2, req.errorNo, req.action);
		return true;
	}

	/**
	 * Resets the quote panel to a 7x6 grid of labels and "--" placeholders, all in the plain font
	 * colour; the shape matches what getQueryBuyNum builds, so doDealAfterGetDataWuDang can read
	 * the same cells.
	 */
	@Override
	public void InitHq() {
		PriceVol = new String[][] { { "最新", "", "涨幅", "", "现量", "" }, { "涨停", "", "跌停", "", "总量", "" },
				{ "买1", "--", "--", "卖1", "--", "--" }, { "买2", "--", "--", "卖2", "--", "--" },
				{ "买3", "--", "--", "卖3", "--", "--" }, { "买4", "--", "--", "卖4", "--", "--" },
				{ "买5", "--", "--", "卖5", "--", "--" } };
		PriceVolColor = new int[PriceVol.length][PriceVol[0].length];
		for (int m = 0; m < PriceVol.length; m++) {
			for (int n = 0; n < PriceVol[m].length; n++) {
				PriceVolColor[m][n] = Pub.fontColor;
			}
		}
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
			PriceVol[0][4] = "";
			PriceVol[0][5] = "";
		}
	}

	/**
	 * Removes the first decimal point: "10.55" becomes "1055". A string without a point, or null,
	 * throws inside the try and null is returned.
	 */
	@Override
	public String getValue(String t) {
		String s = null;
		try {
			s = t.substring(0, t.indexOf('.')) + t.substring(t.indexOf('.') + 1);
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Compares a price with the previous close as integers with the point removed. Example:
	 * "10.60" against 1050 (from "10.50") gives 1060 > 1050, the up colour. Both prices must have
	 * the same number of decimals; a value that cannot be parsed gets the plain font colour.
	 */
	@Override
	public int getColor(String strvalue, int yesprice) {
		int value = 0;
		try {
			value = Pub.parseInt(getValue(strvalue));
		} catch (Exception e) {
			return Pub.fontColor;
		}
		if (value > yesprice) {
			return Pub.UpPriceColor;
		} else if (value < yesprice) {
			return Pub.DownPriceColor;
		} else
			return Pub.fontColor;
	}

	@Override
	public void doDealAfterGetData(Req req) {
		int nAction = req.action;
		// Holdings reply: the grid is listed as "name(code)" rows in a choice dialog; an empty
		// grid, or two rows where the first has one column, counts as no holdings.
		if (nAction == 117 || nAction == 5173) {
			if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > 0
					&& (pageInfo.m_pDwRect.length != 2 || pageInfo.m_pDwRect[0].length != 1)) {
				String[] pArray = new String[pageInfo.m_pDwRect.length];
				// Column indexes from the reply must fall inside the first row; otherwise a
				// parameter error dialog is shown instead of the list.
				if (m_nStockIndex >= 0 && m_nStockNameIndex >= 0 && m_nStockIndex <= pageInfo.m_pDwRect[0].length) {
					if (m_nStockIndex < pageInfo.m_pDwRect[0].length && m_nStockNameIndex < pageInfo.m_pDwRect[0].length
							&& (m_nStockCanUseIndex < 0 || m_nStockCanUseIndex < pageInfo.m_pDwRect[0].length)) {
						String info = "";
						for (int i = 0; i < pArray.length; i++) {
							info = pageInfo.m_pDwRect[i][m_nStockNameIndex];
							// When name and code share a column only that value is shown.
							if (m_nStockNameIndex != m_nStockIndex) {//名称和代码不是同一列时
								info += "(" + pageInfo.m_pDwRect[i][m_nStockIndex] + ")";
							}
							pArray[i] = info;
						}
						new MyDialog(Rc.m_pActivity, m_pLayoutBase, nAction, "选择持仓股票", pArray);
						resetDialog();
					} else {
						startDialog(941, "", "参数错误!", 1);
					}
				} else {
					startDialog(941, "", "参数错误!", 1);
				}

			} else {
				startDialog(941, "", "查无持仓信息!", 1);
			}
		}
	}

	/**
	 * Shows the maximum as the quantity hint, "可买" on buy page types and "可卖" on sell page types,
	 * formatted by formatDanWei; a maximum that parses below zero shows a plain hint.
	 */
	public void doDealAfterGetDataKeMai(Req req) {
		if (Pub.parseInt(n_sMaxCount) >= 0) {
			switch (pageInfo.m_nPageType) {
			case 2103:
			case 2151:
			case 3005:
			case 3007:
			case 3009:
			case 13016:
			case 16010:
				m_countEditText.setHint("可买:" + formatDanWei(n_sMaxCount, 2));
				m_countEditText.setPadding(2, 0, 2, 0);
				m_countEditText.setTextSize(record.m_nHqFont);
				break;
			case 2104:
			case 2152:
			case 3006:
			case 3008:
			case 3010:
			case 13017:
			case 16011:
				m_countEditText.setHint("可卖:" + formatDanWei(n_sMaxCount, 2));
				m_countEditText.setPadding(2, 0, 2, 0);
				m_countEditText.setTextSize(record.m_nHqFont);
				break;
			default:
				break;
			}
		} else {
			m_countEditText.setHint("委托数量");
		}

		// The flag set before a count request is consumed here, and the quantity view gets the new
		// maximum.
		if (m_bIsPriceToChangeCount) {
			m_bIsPriceToChangeCount = false;
			if (m_BuyOrSellCountValueView != null) {
				m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount, 2));
			}
		}
	}

	/**
	 * Fills the form from parsed data for foreground replies: account label, code box, price,
	 * maximum, money and the price step labels.
	 */
	public void doDealAfterGetDataNoRefresh(Req req) {
		if (!req.IsBg) {
			setCurAccount(m_nSelectIndex1);
			// Quote data has arrived, so the text watcher is stopped from starting another lookup
			// while setStockEditText rewrites the code box.
			if (!m_sVol.equals("")) {
				m_CanSearch = false;
			}

			setStockEditText("doDealAfterGetData");
			// The price box is rewritten when m_Price holds a value or the box is empty, so a
			// price typed by the user is not replaced by an empty m_Price.
			if (!Pub.IsStringEmpty(m_Price) || Pub.IsStringEmpty(m_priceEditText.getText().toString()))
				setPriceEditText(m_Price, "doDealAfterGetData1");
			if (m_countEditText.getText().toString().equals("") && m_Volume != null && m_Volume.equals("")) {
				m_countEditText.setText(m_Volume);
			}
			if (m_BuyOrSellCountValueView != null) {
				m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount, 2));
			}
			if (m_CanUseMoneyValueView != null) {
				if (Pub.IsStringEmpty(m_sSumMoney))
					m_CanUseMoneyValueView.setText("");
				else
					m_CanUseMoneyValueView.setText(formatDanWei(m_sSumMoney, 2));
			}

			// Both step labels show m_nPriceAdd, the step used for price up and down.
			m_txtPriceAdd.setText(m_nPriceAdd + "");
			m_txtPriceSub.setText(m_nPriceAdd + "");
		}
	}

	/**
	 * Copies PriceVol text and PriceVolColor colours into the limit, latest, volume and five-level
	 * views, then sizes the strength bars. Volumes go through formatDanWei; does nothing while
	 * either table is null.
	 */
	public void doDealAfterGetDataWuDang(Req req) {
		if (!(PriceVol == null || PriceVolColor == null)) {
			// 涨停，跌停
			if (m_maxPriceTextView != null) {
				m_maxPriceTextView.setText(PriceVol[1][1]);
				m_maxPriceTextView.setTextColor(PriceVolColor[1][1]);
			}
			if (m_minPriceTextView != null) {
				m_minPriceTextView.setText(PriceVol[1][3]);
				m_minPriceTextView.setTextColor(PriceVolColor[1][3]);
			}

			// 最新价，总量
			if (m_newPriceTextView != null) {
				m_newPriceTextView.setText(PriceVol[0][1]);
				m_newPriceTextView.setTextColor(PriceVolColor[0][1]);
			}
			if (m_newCountTextView != null) {
				setCountTextView(PriceVol[1][5], "JYBuyOrSell.doDealAfterGetData,n_sMaxCount=" + n_sMaxCount);
				m_newCountTextView.setTextColor(PriceVolColor[1][5]);
			}
			// 五档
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
			// 买卖力道条，按五档买卖量的比例分配宽度
			if (m_MMLdBuyTextView != null && m_MMLdSellTextView != null) {
				// Strength bars: the five bid volumes (column 2) and ask volumes (column 5) are
				// summed, skipping values that parse below zero, and the panel width is split in
				// that ratio.
				int buywidth = 0;
				int sellwidth = 0;
				int buycount = 0;
				int sellcount = 0;
				int tmp = 0;
				for (int i = 2; i <= 6; i++) {
					tmp = Pub.parseInt(PriceVol[i][2]);
					if (tmp >= 0)
						buycount += tmp;
					tmp = Pub.parseInt(PriceVol[i][5]);
					if (tmp >= 0)
						sellcount += tmp;
				}
				// With no volume on either side both bars get half the width and the same neutral
				// colour.
				if (buycount <= 0 && sellcount <= 0) {
					buywidth = buyOrSellLinear.getWidth() / 2;
					sellwidth = buyOrSellLinear.getWidth() / 2;
					m_MMLdBuyTextView.setBackgroundColor(Pub.getColor(getContext(),
							"tzt_buyorsell_addprice_downcolor"));
					m_MMLdSellTextView.setBackgroundColor(Pub.getColor(getContext(),
							"tzt_buyorsell_addprice_downcolor"));
				} else {
					// The long casts keep width*count from overflowing int. Example: width 300,
					// bids 600, asks 400 give 300*600/1000 = 180 and 300*400/1000 = 120.
					buywidth = (int) ((long) buyOrSellLinear.getWidth() * buycount / ((long) buycount + sellcount));
					sellwidth = (int) ((long) buyOrSellLinear.getWidth() * sellcount / ((long) buycount + sellcount));
					m_MMLdBuyTextView.setBackgroundColor(Pub.getColor(getContext(),
							"tzt_buyorsell_addprice_buycolor"));
					m_MMLdSellTextView.setBackgroundColor(Pub.getColor(getContext(),
							"tzt_buyorsell_addprice_sellcolor"));
				}
				// Bar height is m_nBorderPadding.
				m_MMLdBuyTextView.setLayoutParams(new LinearLayout.LayoutParams(buywidth, m_nBorderPadding));
				m_MMLdSellTextView.setLayoutParams(new LinearLayout.LayoutParams(sellwidth, m_nBorderPadding));
			}
		}
	}

	/**
	 * Refreshes the code box, swaps the price box border by focus, and asks for a new maximum when
	 * the price box loses focus with an editable price, or on any focus change of the quantity
	 * box. The keyboard is closed unless one of the three edit boxes is gaining focus.
	 */
	@Override
	public void onFocusChange(tztEditText editText, boolean hasFocus) {
		setStockEditText("onFocusChange");
		if (editText == m_priceEditText) {
			if (hasFocus) {
				editText.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border_yesllow"));
			} else {
				editText.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border"));
			}
			if (!Pub.IsStringEmpty(m_priceEditText.getText().toString())) {
				setPriceValue(m_priceEditText.getText().toString(), "onFocusChange");
			}
			// The price must be non-empty and editable, so market-price modes, where the box is
			// disabled, send nothing.
			if (!m_Price.equals("") && m_priceEditText.isEnabled() && m_priceEditText.isClickable() && !hasFocus) {
				if (IsCanReqForCanUseCount(pageInfo.m_nPageType)) {
					m_bIsPriceToChangeCount = true;
					createReq(false);
				}
			}
		} else if (editText == m_countEditText) {
			m_bIsPriceToChangeCount = true;
			createReq(false);
		}

		if (!hasFocus
				|| !(editText == m_priceEditText || editText == m_stockcodeEditText || editText == m_countEditText))
			record.CloseSysKeyBoard();
	}

	/**
	 * Shows account nSel as a two-part styled label: the account number in the selected colour and
	 * main font, then " 股东账号" in the normal colour and quote font; nPos + 1 skips the space.
	 * n_sMaxCount is taken from column 2 of that row. nSel must be in range when the list is
	 * non-empty.
	 */
	@Override
	public void setCurAccount(int nSel) {
		if (m_AccountTextView != null) {
			if (m_aAccountList != null && m_aAccountList.length > 0) {
				m_CurrAccount = m_aAccountList[nSel][0];
				String strText = m_CurrAccount + " " + "股东账号";
				SpannableString pText = new SpannableString(strText);
				int nPos = m_aAccountList[nSel][0].length();
				pText.setSpan(new ForegroundColorSpan(_nCustomSpinnerSelColor), 0, nPos,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				pText.setSpan(new ForegroundColorSpan(_nCustomSpinnerColor), nPos + 1, strText.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				pText.setSpan(new AbsoluteSizeSpan(record.Dip2Pix(record.m_nMainFont)), 0, nPos,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				pText.setSpan(new AbsoluteSizeSpan(record.Dip2Pix(record.m_nHqFont)), nPos + 1, strText.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				m_AccountTextView.setText(pText);
				n_sMaxCount = m_aAccountList[nSel][2];
			} else {
				m_AccountTextView.setText("选择股东账号");
				m_AccountTextView.setTextColor(_nCustomSpinnerColor);
				n_sMaxCount = "";
			}
		}
		// On pages 2151 and 2152 the price type resets to the first row of the table that matches
		// the new account's market.
		switch (pageInfo.m_nPageType) {
		case 2151:
		case 2152:
			m_nSelectIndex2 = 0;
			if (m_aAccountList != null && m_aAccountList.length > 0) {
				setShiJiaWeiTuo(m_aAccountList[nSel][1]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Besides the base refresh, the trend chart is refreshed when it is the visible pager page.
	 */
	@Override
	public void createJyRefreshReq(boolean IsBg) {
		super.createJyRefreshReq(IsBg);
		if (currIndex == 1 && listPager != null && listPager.size() > currIndex
				&& listPager.get(currIndex) instanceof GjscHqTrendCanvas) {
			((GjscHqTrendCanvas) listPager.get(currIndex)).createReq(IsBg);
		}

	}

	/**
	 * Re-requests the maximum after the price type changes: 150 on buy pages, 151 on sell pages
	 * and 12319, only when no request is pending, data is not prepared and a code is set.
	 */
	public void createChangeWTFSReq(boolean IsBg) {
		if (!m_bHaveSending) {
			Req req = null;
			switch (pageInfo.m_nPageType) {
			case 2103:
			case 2151:
				if (!m_bDataPrepared) {
					if (!Pub.IsStringEmpty(m_StockCode)) {
						m_bCanTrade = false;
						req = new Req(150, 1, this);
						req.IsRetry = false;
					}
				}
				break;
			case 2104:
			case 2152:
			case 12319://逆向回购
				if (!m_bDataPrepared) {
					if (!Pub.IsStringEmpty(m_StockCode)) {
						m_bCanTrade = false;
						req = new Req(151, 1, this);
						req.IsRetry = false;
					}
				}
				break;
			default:
				return;
			}
			if (req != null) {
				req.IsBg = IsBg;
				req.sendData();
			}
		}
	}

	public void OnGoToSetChaoGenShare() {
	}

	/**
	 * Adds a watcher to one edit box. The quantity box unchecks the position radios after any
	 * edit; the code box starts a lookup or clears the form by length; price and quantity edits
	 * update the cost popup.
	 */
	@Override
	public void SetTextChanged(final tztEditText edittext) {
		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable v) {
				//手动修改数量时取消仓位选择
				if (m_bHaveCangWei && pRadioButton1 != null) {
					// Changing the quantity by hand drops the position choice; onCheckedChanged
					// sets the selected drawable again after its own setText.
					if (edittext == m_countEditText) {
						pRadioButton1.setButtonDrawable(Pub.getDrawabelID(getContext(), "tzt_trade_hold_radio"));
						pRadioButton2.setButtonDrawable(Pub.getDrawabelID(getContext(), "tzt_trade_hold_radio"));
						pRadioButton3.setButtonDrawable(Pub.getDrawabelID(getContext(), "tzt_trade_hold_radio"));
						pRadioButton1.setChecked(false);
						pRadioButton2.setChecked(false);
						pRadioButton3.setChecked(false);

					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A code of exactly m_nStockReqLength characters that differs from the current one
				// starts a lookup, if m_CanSearch allows it.
				if (edittext == m_stockcodeEditText) {
					String str = edittext.getText().toString();
					TztLog.e("SetTextChanged", "STOCK.str=" + str + ";m_sStockCode=" + m_StockCode);
					if (m_StockCode == null)
						m_StockCode = "";
					if (str.length() == m_nStockReqLength && !str.equals(m_StockCode)
							&& edittext.hashCode() == m_stockcodeEditText.hashCode() && m_CanSearch) {
						m_StockCode = str;
						m_bDataPrepared = false;
						createReq(false);
						m_countEditText.setFocusable(true);
						m_countEditText.setFocusableInTouchMode(true);
						m_countEditText.requestFocus();
						// The length limit is raised to 100 so setStockEditText can show
						// "code(name)" once focus moves to the quantity box.
						m_stockcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
						record.CloseSysKeyBoard();
						StartRefreshStock();
					} else if (str.length() < m_nStockReqLength) {
						m_CanSearch = true;
						ClearCodeInfo();
						if ((currIndex == 1 || str.length() == 5) && listPager != null && listPager.size() > currIndex
								&& listPager.get(currIndex) instanceof GjscHqTrendCanvas) {
							((GjscHqTrendCanvas) listPager.get(currIndex)).setStockStruct(null, 0);
						}
					}
				} else if (edittext == m_countEditText) {
					setCountCanUseMoney();

				} else if (edittext == m_priceEditText) {
					setCountCanUseMoney();

				}
			}
		});
	}

	/**
	 * Forwards only keys 4 and 23 to the base class and returns true for every key, so other keys
	 * stop here.
	 */
	@Override
	public boolean onKeyUp(int keyCode) {
		switch (keyCode) {
		case 4://返回键
			super.onKeyUp(keyCode);
			break;
		case 23://确认键
			super.onKeyUp(keyCode);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Builds the screen once: placeholder quotes, the inflated input block with stock form and
	 * quote column, then the pager or the holdings web view below. FormBase's stock fields are
	 * cleared and the three stock parameters fetched and discarded. The placeholder panel is drawn
	 * at the end with empty requests, and any exception there is ignored.
	 */
	@Override
	public void onInit() {
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(LinearLayout.VERTICAL);
		this.setPadding(0, 0, 0, 0);
		this.setBackgroundColor(_nBgColor);
		InitHq();
		// 显示输入委托单的布局
		pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				Pub.getLayoutID(getContext(), "tzt_buyorsell_trade"), null);
		// The input block is as tall as initHeight computed, so initHeight must have run before
		// this.
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), topInputHeight));
		AddEditStockCodeViews();
		AddSellOrBuyViews();
		addView(pLinearLayout);
		FormBase.m_StockCode = "";
		FormBase.m_StockName = "";
		FormBase.m_byteStockType = 0;
		Pub.GetParam("PARAM_STOCKCODE", true);
		Pub.GetParam("PARAM_STOCKWTACCOUNT", true);
		Pub.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
		if (m_bHaveViewPage) {
			initViewPager();
		} else {
			initChiCangWebView("tztjymychicang");
		}
		try {
			InitHq();
			doDealAfterGetDataWuDang(new Req());
			dealAfterGetData(new Req());
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the holdings web view for screens without a pager, filling the body below the input
	 * block. The URL parameter is set before the view is created and asked to load.
	 */
	public void initChiCangWebView(String mapname) {
		CRect _vBodyRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, GetBodyHeight() - topInputHeight);
		String flag = "0"; // 默认的查询组合
		String[] sFlagMapName = record.getFlagMapName(pageInfo.m_nPageType);
		// A page-specific flag and map name from record.getFlagMapName replace the defaults when
		// its flag is non-empty.
		if (sFlagMapName != null && !Pub.IsStringEmpty(sFlagMapName[0])) {
			flag = sFlagMapName[0];
			mapname = sFlagMapName[1];
		}
		if (!Pub.IsStringEmpty(flag)) {
			String url = Rc.getMapValue().get(mapname, 1);
			// The flag is appended only when the mapped URL already has a "?"; otherwise the URL
			// is used as is.
			Pub.SetParam("PARAM_HTTPServer", url + (url.indexOf("?") < 0 ? "" : flag));
		}
		m_pChiCangWebLayout = new WebLayout(Rc.m_pActivity, m_pView, 3004, _vBodyRect) {

			@Override
			public void setTitle() {

			}

			@Override
			public void setSelfTitle() {

			}

		};
		m_pChiCangWebLayout.createReq(true);
		m_pChiCangWebLayout.setBackgroundColor(_nBgColor);
		addView(m_pChiCangWebLayout);
	}

	/**
	 * Builds the three-page pager with a dot indicator under it. The pager height is the body
	 * minus the input block minus the indicator height, which is 5/3 of the font height.
	 */
	public void initViewPager() {
		int nPointHeight = getFontHeight() * 5 / 3;
		CRect _vBodyRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, GetBodyHeight() - topInputHeight
				- nPointHeight);
		viewPager = new htscStyleHqViewPage(getContext(), this, true);
		viewPager.setmPager(viewPager);
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(_vBodyRect.Width(), _vBodyRect.Height()));
		viewPager.setBackgroundColor(_nBgColor);
		listPager = new LinkedList<View>();
		String flag = "0";
		String mapname = "tztjymychicang";
		String[] sFlagMapName = record.getFlagMapName(pageInfo.m_nPageType);
		if (sFlagMapName != null && !Pub.IsStringEmpty(sFlagMapName[0])) {
			flag = sFlagMapName[0];
			mapname = sFlagMapName[1];
		}
		if (!Pub.IsStringEmpty(flag)) {
			// Unlike initChiCangWebView, the flag is appended to the mapped URL unconditionally;
			// the parameter is set just before page 0 is created and asked to load.
			Pub.SetParam("PARAM_HTTPServer", Rc.getMapValue().get(mapname, 1) + flag);
		}
		View v1 = new WebLayout(Rc.m_pActivity, m_pView, 3004, _vBodyRect) { // 我的持仓

					@Override
					public void setTitle() {

					}

					@Override
					public void setSelfTitle() {

					}
				};
		v1.setBackgroundColor(_nBgColor);
		listPager.add(v1);
		((CanvasInterface) v1).createReq(false);
		// The trend chart starts empty when no code is set yet.
		StockStruct struct = Pub.IsStringEmpty(m_StockCode) ? null : new StockStruct(m_StockCode, 0);
		View v2 = new GjscHqTrendCanvas(Rc.m_pActivity, m_pView, 1003, _vBodyRect, null, null, struct);
		v2.setBackgroundColor(_nBgColor);
		listPager.add(v2);
		View v3 = new WebLayout(Rc.m_pActivity, m_pView, 2108, _vBodyRect) {

			@Override
			public void setTitle() {

			}

			@Override
			public void setSelfTitle() {

			}

		};
		v3.setBackgroundColor(_nBgColor);
		((CanvasInterface) v3).createReq(false);
		listPager.add(v3);
		// Page 0 is shown first; page changes reload the page that becomes visible.
		viewPager.setAdapter(new ViewPageAdapter(listPager));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		addView(viewPager);
		indic = new CircleFlowIndicator(Rc.m_pActivity, viewPager);
		indic.setBackgroundColor(_nBgColor);
		LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(m_pBodyRect.Width(), nPointHeight);
		indic.setLayoutParams(dotlp);
		addView(indic);
	}

	/**
	 * Keeps currIndex in step with the pager: a newly selected page is reloaded (web pages) or
	 * re-requested in the background (canvas pages), the indicator moves and the title is set
	 * again.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			currIndex = position;
			View v = listPager.get(currIndex);
			if (v instanceof WebLayoutBase) {
				((WebLayoutBase) v).reload();
			} else {
				((CanvasInterface) v).createReq(true);
			}
			indic.onSwitched(viewPager, currIndex);
			setTitle();
		}
	}

	/**
	 * Left empty so this layout adds none of the base class's extra sections.
	 */
	@Override
	protected void addSanBanView() {

	}

	@Override
	public void addView() {

	}

	@Override
	public void addDzjyView() {

	}

	/**
	 * Only clears child views; onInit rebuilds them.
	 */
	@Override
	public void initView() {
		removeAllViews();
	}

	/**
	 * A tap on a quote price copies it into the price box, then runs onFocusChange as if the box
	 * lost focus, so the maximum is requested for that price. Texts with "-", such as the "--"
	 * placeholder, and a disabled price box are ignored.
	 */
	@Override
	protected void SetPriceByTextViewClick(final TextView pTextView) {
		pTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String strCode = pTextView.getText().toString();
				if (m_priceEditText != null && !Pub.IsStringEmpty(strCode) && strCode.indexOf("-") < 0
						&& m_priceEditText.isEnabled()) {
					setPriceEditText(strCode, "SetPriceByTextViewClick.gjst");
					onFocusChange(m_priceEditText, false);
				}
			}
		});
	}

	/**
	 * A tap fills the quantity with the maximum as stored, unrounded.
	 */
	@Override
	protected void SetVolumeByTextViewClick(TextView pTextView) {
		pTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_countEditText != null) {
					m_countEditText.setText(n_sMaxCount);
					RefreshLayout();
				}
			}

		});
	}

	/**
	 * Checks the form and opens the confirm dialog. m_bCanTrade must be true, meaning no count
	 * request is pending, and m_SuccStockCode must equal the code so the quote belongs to the
	 * current stock. Checks run in order: account list, numeric code, integer quantity, then
	 * price.
	 */
	@Override
	public void GoToTradeInfo() {
		if (m_bCanTrade) {
			setPriceValue(m_priceEditText.getText().toString(), "GoToTradeInfo");
			m_Volume = m_countEditText.getText().toString();
			if (!Pub.IsStringEmpty(m_SuccStockCode) && m_SuccStockCode.equals(m_StockCode)) {
				if (m_aAccountList == null || m_aAccountList.length < 1) {
					startDialog(941, "温馨提示", "尚未添加股东账号", 3);
					return;
				}
				if (!Pub.IsNumber(m_StockCode)) {
					startDialog(941, "温馨提示", "请输入证券代码", 3);
					return;
				}
				// 校验数量
				if (!Pub.IsIntFormat(m_Volume, true)) {
					startDialog(941, "温馨提示", "数量错误，请重新输入", 3);
					return;
				}

				// 校验价格
				if (!Pub.IsFloatFormat(m_Price, true) || Pub.parseFloat(m_Price) == 0) {
					// A bad or zero price is an error on pages 2103 and 2104 and in limit-price
					// mode (type code "0"); in market-price modes the price is cleared instead.
					if (pageInfo.m_nPageType == 2103
							|| pageInfo.m_nPageType == 2104
							|| (m_aUseShiJiaArray != null && m_nSelectIndex2 < m_aUseShiJiaArray.length && m_aUseShiJiaArray[m_nSelectIndex2][1]
									.equals("0"))) {
						startDialog(941, "温馨提示", "价格错误，请重新输入", 3);
						return;
					} else {
						setPriceValue("", "GoToTradeInfo.!Pub.IsFloatFormat");
					}
				}
			} else {
				startDialog(941, record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。", 3);
				return;
			}
			record.CloseSysKeyBoard();
			String msg = "";
			msg += "委托账号";
			msg += "：";
			msg += (m_aAccountList[m_nSelectIndex1][0]);
			msg += "\r\n";
			msg += "证券代码";
			msg += "：";
			msg += (m_StockCode);
			msg += "\r\n";
			msg += "股票名称";
			msg += "：";
			msg += (m_sStockName);

			msg += "\r\n";
			msg += "委托价格";
			msg += "：";
			msg += (m_Price);

			msg += "\r\n";
			msg += "委托数量";
			msg += "：";
			msg += (m_Volume);

			msg += "\r\n";
			// On pages 2151 and 2152 the message is rebuilt: limit-price mode keeps the price
			// line, other modes show the price-type name instead. With no price-type table the
			// case falls into default and the message is kept.
			switch (pageInfo.m_nPageType) {
			case 2151:
			case 2152:
				if (m_aUseShiJiaArray != null && m_nSelectIndex2 < m_aUseShiJiaArray.length) {
					if (m_aUseShiJiaArray[m_nSelectIndex2][1].equals("0")) {
						msg = "";
						msg += "委托账号";
						msg += "：";
						msg += (m_aAccountList[m_nSelectIndex1][0]);
						msg += "\r\n";
						msg += "证券代码";
						msg += "：";
						msg += (m_StockCode);
						msg += "\r\n";
						msg += "股票名称";
						msg += "：";
						msg += (m_sStockName);
						msg += "\r\n";
						msg += "委托价格";
						msg += "：";
						msg += (m_Price);
						msg += "\r\n";
						msg += "委托数量";
						msg += "：";
						msg += (m_Volume);
						msg += "\r\n";
					} else {
						msg = "";
						msg += "委托账号";
						msg += "：";
						msg += (m_aAccountList[m_nSelectIndex1][0]);
						msg += "\r\n";
						msg += "证券代码";
						msg += "：";
						msg += (m_StockCode);
						msg += "\r\n";
						msg += "股票名称";
						msg += "：";
						msg += (m_sStockName);
						msg += "\r\n";
						msg += "委托方式";
						msg += "：";
						msg += (m_aUseShiJiaArray[m_nSelectIndex2][0]);
						msg += "\r\n";
						msg += "委托数量";
						msg += "：";
						msg += (m_Volume);
						msg += "\r\n";
					}
					break;
				}
			default:
				break;
			}

			// The warning block is added only without a price-type table or with the first price
			// type selected.
			if (m_aUseShiJiaArray == null
					|| (m_aUseShiJiaArray != null && m_nSelectIndex2 < m_aUseShiJiaArray.length && m_nSelectIndex2 == 0)) {
				String strNote = "";
				try {
					// 价格超出涨跌停或数量超出最大可买卖时给出提示
					String ztPrice = PriceVol[1][1];
					String dtPrice = PriceVol[1][3];

					if (!Pub.IsStringEmpty(ztPrice) && !Pub.IsStringEmpty(dtPrice)
							&& !ztPrice.equals("0") && !dtPrice.equals("0") && !ztPrice.equals("--")
							&& !dtPrice.equals("--")) {
						// Prices are compared as thousandths in int. Example: limit up "10.50"
						// gives 10500; a price of 10.60 gives 10600 > 10500, so the over-limit
						// note is added.
						int nZTPrice = (int) (Pub.parseFloat(ztPrice) * 1000);
						int nDTPrice = (int) (Pub.parseFloat(dtPrice) * 1000);
						float parseFloat;
						try {
							parseFloat = Pub.parseFloat(m_Price);
						} catch (Exception e) {
							startDialog(941, "温馨提示", "价格错误，请重新输入", 3);
							return;
						}
						int nPrice = (int) (parseFloat * 1000);
						if (nPrice > nZTPrice) {
							strNote += "委托价格超过涨停价，";
						}
						if (nPrice < nDTPrice) {
							strNote += "委托价格低于跌停价，";
						}
						// A quantity above the maximum adds a note on buy and sell pages only.
						if (!Pub.IsStringEmpty(n_sMaxCount)
								&& Pub.parseFloat(m_Volume) > Pub.parseFloat(n_sMaxCount)) {
							switch (pageInfo.m_nPageType) {
							case 2103:
							case 2151:
								strNote += "买入数量大于最大可买，";
								break;
							case 2104:
							case 2152:
								strNote += "卖出数量大于最大可卖，";
								break;
							default:
								break;
							}
						}

						if (!Pub.IsStringEmpty(strNote)) {
							strNote += "交易可能不会成功。";
						}
					}
				} catch (Exception e) {
				}
				// The note, possibly empty, is wrapped in "($" and "$)" markers on its own line.
				msg += "\r\n";
				msg += "($";
				msg += strNote;
				msg += "$)";
				msg += "\r\n";
				msg += "确认";
			}
			// 提示内容
			String act = "";
			switch (pageInfo.m_nPageType) {
			case 2103:
			case 2151:
				act = "买入";
				break;
			case 2104:
			case 2152:
				act = "卖出";
				break;
			case 2110:
				act = "行权";
				break;
			case 2111:// 转股回售
				if (m_nDirection == 3) {
					act = "债券转股";
				} else {
					act = "债券回售";
				}
				break;
			case 12319:
				act = "逆向回购";
				break;
			default:
				break;
			}
			msg += act;
			msg += "该证券?";
			msg += "\r\n";
			// The order struct is filled before any dialog opens, so the confirm reply path
			// through createReq and setEntrust finds it ready.
			setTradeEntrustStruct();
			if (pageInfo.m_nPageType == 2103 || pageInfo.m_nPageType == 2151) {
				Pub.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
				// On buy pages the lead flag from reply 150 chooses the dialog: -1 shows only the
				// stored text (dialog 2149 with the trade setting on, otherwise a single-button
				// notice), 0 shows a risk prompt, and 1 or -2 shows the normal confirm for
				// directions 0 and 5.
				if (m_sLeadStr == -1) {
					if (Rc.cfg.pTradeAttrSet.IsTuiShiZhengLiQianXieYi()) {
						startDialog(2149, "", m_sChiCangL, 0);
					} else {
						Pub.GetParam("PARAM_DialogBUTTONS", true);
						Pub.SetParam("PARAM_DialogBUTTONS", "0=确定");
						startDialog(941, "", m_sChiCangL, 3);
					}
				} else if (m_sLeadStr == 0) {
					// With the trade setting on, the confirm goes through dialog 2143, whose key
					// 23 opens a web page in DealDialogAction; otherwise the stored text is
					// appended to a risk prompt.
					if (Rc.cfg.pTradeAttrSet.IsTuiShiZhengLiQianXieYi()) {
						startDialog(2143, "", msg, 0);
					} else {
						msg += "\r\n";
						msg += m_sChiCangL;
						startDialog(pageInfo.m_nPageType, "风险提示", msg, 0);
					}
				} else if (m_sLeadStr == 1 || m_sLeadStr == -2) {
					if (m_nDirection == 0 || m_nDirection == 5) {
						startDialog(pageInfo.m_nPageType, "委托买入", msg, 0);
					}
				}
			} else {

				// Non-buy pages pick the dialog id from m_nDirection (0 gives 2103, 1 gives 2104,
				// 2 gives 2110, 3 and 4 give 2111, 5 gives 2151, 6 gives 2152), so key 23 in
				// DealDialogAction sends the entrust for that page.
				Pub.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				switch (m_nDirection) {
				case 0:
					startDialog(2103, "委托卖出", msg, 0);
					break;
				case 1://卖出
					startDialog(2104, "委托卖出", msg, 0);
					break;
				case 2://行权
					startDialog(2110, "确认信息", msg, 0);
					break;
				case 3://转股申报
				case 4://回售申报
					startDialog(2111, "确认信息", msg, 0);
					break;
				case 5:
					startDialog(2151, "委托卖出", msg, 0);
					break;
				case 6:
					startDialog(2152, "委托卖出", msg, 0);
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * Fills a new pEntrustStruct from the form for setEntrust. Direction maps to a side and a
	 * price type: 0 gives B and "0", 1 gives S and "0", 2 gives B and "P", 5 and 6 give B or S
	 * with the chosen m_sPriceType.
	 */
	@Override
	public void setTradeEntrustStruct() {
		pEntrustStruct = new TztEntrustTradeStruct();
		try {
			pEntrustStruct.setWTAccountType(getWTAccountType());
			pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);
			pEntrustStruct.setStockCode(m_StockCode);
			// In market-price modes (directions 5 and 6 with a price type after the first) the
			// price sent is "1".
			if ((m_nDirection == 5 || m_nDirection == 6) && m_nSelectIndex2 > 0) {
				pEntrustStruct.setPrice("1");
			} else {
				pEntrustStruct.setPrice(m_Price);
			}
			pEntrustStruct.setVolume(m_Volume);
			String tmp1 = "";
			m_Direction = "";
			switch (m_nDirection) {
			case 0:
				tmp1 = "0";
				m_Direction = "B";
				break;
			case 1:
				tmp1 = "0";
				m_Direction = "S";
				break;
			case 2:
				tmp1 = "P";
				m_Direction = "B";
				break;
			case 3:
			case 4:
				// Directions 3 and 4 return here, leaving direction, batch info and price type
				// unset in the struct.
				return;
			case 5:
				m_Direction = "B";
				tmp1 = m_sPriceType;
				break;
			case 6:
				m_Direction = "S";
				tmp1 = m_sPriceType;
				break;
			default:
				break;
			}
			pEntrustStruct.setDirection(m_Direction);
			m_sContactID = "1";
			pEntrustStruct.setCommBatchEntrustInfo(m_sContactID);
			pEntrustStruct.setPriceType(tmp1);
		} catch (Exception ex) {
			// On any exception the half-filled struct is replaced by a new one.
			pEntrustStruct = new TztEntrustTradeStruct();
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
	}

	/**
	 * Switches between the buy and sell page of the same pair (2103 with 2104, 2151 with 2152):
	 * ChangePage on phones, the pad view group otherwise. A full-length code is passed on through
	 * PARAM_STOCKCODE and the account index resets to 0.
	 */
	@Override
	public void ChangeTradeType() {
		//保存代码
		if (m_StockCode.length() == m_nStockReqLength) {
			Pub.SetParam("PARAM_STOCKCODE", m_StockCode);
		}
		m_nSelectIndex1 = 0;
		if (pageInfo.m_nPageType == 2103) {
			if (Rc.cfg.IsPhone)
				ChangePage(2104, false);
			else{
				((PadViewGroup) record.getViewGroup(m_pView)).SetTradeActivity(2104);
			}
		} else if (pageInfo.m_nPageType == 2104) {
			if (Rc.cfg.IsPhone)
				ChangePage(2103, false);
			else{
				((PadViewGroup) record.getViewGroup(m_pView)).SetTradeActivity(2103);
			}
		} else if (pageInfo.m_nPageType == 2151) {
			if (Rc.cfg.IsPhone)
				ChangePage(2152, false);
			else{
				((PadViewGroup) record.getViewGroup(m_pView)).SetTradeActivity(2152);
			}
		} else if (pageInfo.m_nPageType == 2152) {
			if (Rc.cfg.IsPhone)
				ChangePage(2151, false);
			else{
				((PadViewGroup) record.getViewGroup(m_pView)).SetTradeActivity(2151);
			}
		}
	}

	/**
	 * After the base class agrees to clear, the form is reset for the next order. QuanShangID 1300
	 * keeps the stock and only empties the quantity box after 500 ms; others clear code, account
	 * type, price, quantity, maximum and share text, then redraw on the UI thread and stop the
	 * stock refresh.
	 */
	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if (bol) {
			m_bDataPrepared = false;
			if (Rc.cfg.QuanShangID == 1300) {
				m_Volume = "";
				postDelayed(new Runnable() {
					@Override
					public void run() {
						m_countEditText.setText(m_Volume);
					}
				}, 500);
			} else {
				InitStockCanvas();
				if (Rc.cfg.QuanShangID != 1300) {
					m_StockCode = "";
					m_StockType = "";
					m_WTACCOUNTTYPE = "";
					m_CurrAccount = "";
				}
				setPriceValue("", "ClearTradeData");
				m_Volume = "";
				n_sMaxCount = "";
				m_ChaoGenShareStr = "";
				m_Direction = "";
				// A fresh foreground Req lets the three redraw helpers run their IsBg-guarded
				// parts on empty data.
				Rc.m_pActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (Pub.IsStringEmpty(m_StockCode) && m_stockcodeEditText != null)
							m_stockcodeEditText.setText(m_StockCode);
						resetRadioButton();
						Req req = new Req();
						req.IsBg = false;
						doDealAfterGetDataKeMai(req);
						doDealAfterGetDataNoRefresh(req);
						doDealAfterGetDataWuDang(req);
					}
				});

				Pub.SetParam("PARAM_STOCKCODE", "");
				CancelRefreshStock();
			}
		}
		return bol;
	}

	//只清除下面界面的数据，比如输错代码时
	@Override
	public void ClearCodeInfo() {
		// Same field reset as ClearTradeData but run directly on the caller's thread, also
		// resetting the account, price-type and other selection indexes and the price-type label
		// to row 0.
		m_bDataPrepared = false;
		InitStockCanvas();
		if (Rc.cfg.QuanShangID != 1300) {
			m_StockCode = "";
			m_StockType = "";
			m_WTACCOUNTTYPE = "";
			m_CurrAccount = "";
		}
		setPriceValue("", "ClearCodeInfo");
		m_Volume = "";
		n_sMaxCount = "";
		m_ChaoGenShareStr = "";
		m_Direction = "";
		CancelRefreshStock();
		// The price box is refilled only from a non-empty m_Price and emptied when either the box
		// or m_Price is empty; setPriceValue above decides what m_Price holds.
		if (m_priceEditText != null && !Pub.IsStringEmpty(m_Price)) {
			setPriceEditText(m_Price, "ClearCodeInfo.gjst");
		}
		if (m_priceEditText != null
				&& (m_priceEditText.getText().toString().equals("") || m_Price != null && m_Price.equals(""))) {
			setPriceEditText("", "ClearCodeInfo.gjst2");
		}
		if (m_countEditText.getText().toString().equals("") || m_Volume != null && m_Volume.equals("")) {
			m_countEditText.setText("");
		}
		m_nSelectIndex2 = 0;
		m_nSelectIndex1 = 0;
		m_nSelectIndex5 = 0;
		if (m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray != null) {
			m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
			m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex2][1];
		}
		InitHq();
		resetRadioButton();
		try {
			// Redraw with an empty foreground request; exceptions are ignored so clearing finishes
			// even before every view exists.
			Req req = new Req();
			req.IsBg = false;
			doDealAfterGetDataKeMai(req);
			doDealAfterGetDataNoRefresh(req);
			doDealAfterGetDataWuDang(req);
		} catch (Exception e) {

		}
	}

	/**
	 * Drops the account list and all per-stock quote values, then resets the panel placeholders.
	 */
	@Override
	protected void InitStockCanvas() {
		m_aAccountList = null;
		this.m_sSumMoney = "";
		this.m_sStockName = "";
		this.m_sStockCurPrice = "";
		this.m_sStockCurCount = "";
		this.m_sStockPrice = "";
		this.m_sYesStockPrice = "";
		n_sMaxCount = "";
		m_sVol = "";
		m_NowStockCode = "";
		InitHq();
	}

	@Override
	public void setTitle() {
		//设置Title
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
			// A title passed in as a parameter wins over the defaults below.
			pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		}
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
			switch (pageInfo.m_nPageType) {
			case 2103://委托买入
			case 2151:
				if (Rc.cfg.IsPhone) {
					pageInfo.m_sTitle = "委托买入";
				} else {
					try {
						// On pads the title comes from the left menu row whose column 3 equals the
						// page type, using that row's column 2; any exception falls back to the
						// default text.
						PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
						if(pvg.m_vTradeLeftMenu instanceof CommonHqMenu){
							int nCount = ((CommonHqMenu)pvg.m_vTradeLeftMenu).pageInfo.m_pDwRect.length;
							for (int i = 0; i < nCount; i++) {
								if (((CommonHqMenu)pvg.m_vTradeLeftMenu).pageInfo.m_pDwRect[i][3].equals("" + pageInfo.m_nPageType)) {
									pageInfo.m_sTitle = ((CommonHqMenu)pvg.m_vTradeLeftMenu).pageInfo.m_pDwRect[i][2];
									break;
								}
							}
						}
					} catch (Exception e) {
						pageInfo.m_sTitle = "委托买入";
					}
				}
				break;
			case 2104://委托卖出
			case 2152:
				if (Rc.cfg.IsPhone) {
					pageInfo.m_sTitle = "委托卖出";
				} else {
					try {
						PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
						if(pvg.m_vTradeLeftMenu instanceof CommonHqMenu){
							int nCount = ((CommonHqMenu)pvg.m_vTradeLeftMenu).pageInfo.m_pDwRect.length;
							for (int i = 0; i < nCount; i++) {
								if (((CommonHqMenu)pvg.m_vTradeLeftMenu).pageInfo.m_pDwRect[i][3].equals("" + pageInfo.m_nPageType)) {
									pageInfo.m_sTitle = ((CommonHqMenu)pvg.m_vTradeLeftMenu).pageInfo.m_pDwRect[i][2];
									break;
								}
							}
						}
					} catch (Exception e) {
						pageInfo.m_sTitle = "委托卖出";
					}
				}
				break;
			case 2110://行权委托
				pageInfo.m_sTitle = "行权交易";
				break;
			case 2111://债转股回售
				pageInfo.m_sTitle = "转股回售";
				break;
			case 12319://逆向回购
				pageInfo.m_sTitle = "逆向回购";
				break;
			case 12345://指定交易
				pageInfo.m_sTitle = "指定交易";
				break;
			case 16010:
				pageInfo.m_sTitle = "港股买入";
				break;
			case 16011:
				pageInfo.m_sTitle = "港股卖出";
				break;
			default:
				break;
			}
		}
		setSelfTitle();
	}

	@Override
	public void setSelfTitle(){
		setTitle(pageInfo.m_sTitle, "", "");
	}

	/**
	 * Picks the map entry for the button bar by page type and builds the buttons from it; page
	 * types not listed use an empty name.
	 */
	@Override
	public void setToolBar() {
		String barname = "";
		switch (pageInfo.m_nPageType) {
		case 2103:
		case 2151:
			barname = "tradebuybar";
			break;
		case 2104:
		case 2152:
		case 12319:
			barname = "tradesellbar";
			break;
		case 2110:
			barname = "tradexqbar";
			break;
		case 2111:
			barname = "tradezghsbar";
			break;
		case 12345:
			barname = "tradezdtradebar";
			break;
		default:
			break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(barname, 4));
		setToolBar(m_arrButton, "tzt_trade_linear_toolbar");
	}

	/**
	 * Buttons get the plain border; edit boxes also switch to the yellow border while focused.
	 */
	public void setViewBorderStyle(View view) {
		if (view instanceof Button) {
			((Button) view).setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border"));
		} else if (view instanceof tztEditText) {
			view.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border"));
			view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						v.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border_yesllow"));
					} else {
						v.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border"));
					}
				}
			});
		}
	}

	/**
	 * Adds one button per row of arrButton: column 0 is the label, column 1 the action code. Buy
	 * and sell labels get weight 3 and their own backgrounds, others weight 2. An empty label
	 * keeps its space but is invisible. A tap builds a base Button with the action code as tag and
	 * passes it to onbtnClicked, skipping fast double taps.
	 */
	public void setToolBar(String[][] arrButton, String btnname) {
		if (arrButton != null && arrButton.length > 0) {
			m_btnConfimBackLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), btnname));
			LinearLayout.LayoutParams m_btnConfimBackLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, editTextHeight);
			m_btnConfimBackLayout.setLayoutParams(m_btnConfimBackLayoutParams);
			// With the account row shown the bar gets top padding.
			if (m_bHaveGDAccount) {
				m_btnConfimBackLayout.setPadding(0, m_nBorderPadding, 0, 0);
			}
			m_btnConfimBackLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_btnConfimBackLayout.setTag("tzttradetoolbarlayout");
			for (int i = 0; i < arrButton.length; i++) {
				String[] btnGenStr = arrButton[i];
				if (btnGenStr != null && btnGenStr.length >= 2) {
					String strData = btnGenStr[0];
					if (Pub.IsStringEmpty(strData)) {
						strData = "";
					}
					int margin = 0;
					// Only the first button is built with the true flag, and every later one gets
					// a left margin of m_nBorderPadding.
					final tztButton btnButton = new tztButton(getContext(), i == 0);
					btnButton.setText(strData);
					btnButton.setTextColor(-1);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
							editTextHeight + record.Dip2Pix(4));
					btnButton.setTextSize(record.m_nMainFont + 2);
					btnButton.setGravity(Gravity.CENTER);
					if (i != 0) {
						margin = m_nBorderPadding;
					}
					layoutParams.setMargins(margin, 0, 0, 0);
					if (strData.equals("立即买入")
							|| (strData.equals("买入") && Rc.cfg.pPageAttrSet.bIsGeneralEdition)) {
						layoutParams.weight = 3.0F;
						btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_buy"));
					} else if (strData.equals("立即卖出")
							|| (strData.equals("卖出") && Rc.cfg.pPageAttrSet.bIsGeneralEdition)) {
						layoutParams.weight = 3.0F;
						btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_sell"));
					} else {
						layoutParams.weight = 2.0F;
						btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg"));
					}
					if (Pub.IsStringEmpty(strData)) {
						btnButton.setVisibility(View.INVISIBLE);
					}
					btnButton.setLayoutParams(layoutParams);
					// A missing action code defaults to "0", used both as tag and as view id.
					strData = btnGenStr[1];
					if (Pub.IsStringEmpty(strData)) {
						strData = "0";
					}
					btnButton.setTag(strData);
					btnButton.setId(Pub.parseInt(strData));
					btnButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v != null && !btnButton.isFastDoubleClick()) {
								String nsAction = (String) v.getTag();
								com.zalravel.android.simple.base.Button hs = new com.zalravel.android.simple.base.Button("",
										nsAction, new CRect(), 0);
								onbtnClicked(hs);
							}
						}
					});
					m_btnConfimBackLayout.addView(btnButton);
				}
			}
		}
	}

	@Override
	public void SetReqDwRect(String[][] pDwRect, int select, int index) {
	}

	/**
	 * Called with the share text from the share dialog; the text is kept for setTradeInfo and
	 * request 41139 sent in the foreground.
	 */
	@Override
	public void setValueFormDialog(int m_nAction, boolean bShare, String Str) {
		m_ChaoGenShareStr = Str;
		Req req = new Req(41139, 0, this);
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}

	@Override
	public void setCanCount() {
	}

	/**
	 * Up/down images are shown for QuanShangID 1600, 1602 and 2100 only.
	 */
	@Override
	public boolean IsShowUpOrDownImg() {
		switch (Rc.cfg.QuanShangID) {
		case 1600:
		case 1602:
		case 2100:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Formats a whole number with a unit: above 100,000,000 in 亿, above 100,000 in 万, with
	 * nDecimal decimals; smaller values are printed as whole numbers. Any fraction is cut off
	 * first.
	 */
	@Override
	public String formatDanWei(String danWeiYi2, int nDecimal) {
		String danWeiYi;
		if (Pub.IsStringEmpty(danWeiYi2)) {
			danWeiYi = "";
		} else {
			danWeiYi = danWeiYi2;
			if (danWeiYi.indexOf(".") > 0) {
				danWeiYi = danWeiYi.substring(0, danWeiYi.indexOf("."));
			}
			// Negative values are returned cut at the point with no unit; an empty input returns
			// "".
			if (danWeiYi.indexOf("-") < 0 || Pub.parseInt(danWeiYi) >= 0) {
				long vDemaical = Long.parseLong(danWeiYi);
				String strUnit = "";
				// Example: "123456789" becomes "1.23456789", is cut to "1.23" and printed "1.23亿";
				// "250000" gives "25.00万"; "5000" and exactly "100000" stay whole; "0" is returned
				// as "0".
				if (vDemaical > 0L) {
					boolean bIsPoint = false;
					float Data = vDemaical;
					// 超过一亿以亿为单位，超过十万以万为单位
					if (Math.abs(Data) > 1E08F) {
						strUnit = "亿";
						danWeiYi = danWeiYi.substring(0, danWeiYi.length() - 8) + "."
								+ danWeiYi.substring(danWeiYi.length() - 8, danWeiYi.length());
						bIsPoint = true;
					} else if (Math.abs(Data) > 100000.0F) {
						strUnit = "万";
						danWeiYi = danWeiYi.substring(0, danWeiYi.length() - 4) + "."
								+ danWeiYi.substring(danWeiYi.length() - 4, danWeiYi.length());
						bIsPoint = true;
					}
					if (danWeiYi.indexOf(".") > 0 && nDecimal < danWeiYi.substring(danWeiYi.indexOf(".") + 1).length()) {
						danWeiYi = danWeiYi.substring(0, danWeiYi.indexOf(".") + 1 + nDecimal);
					}
					Data = Pub.parseFloat(danWeiYi);
					if (!bIsPoint) {
						nDecimal = 0;
					}
					String fstr;
					if (nDecimal > 0) {
						fstr = "0.";
					} else {
						fstr = "0";
					}
					for (int i = 0; i < nDecimal; i++) {
						fstr = fstr + "0";
					}
					danWeiYi = new DecimalFormat(fstr).format(Data);
					if (danWeiYi.startsWith(".")) {
						danWeiYi = "0" + danWeiYi;
					}
				}
				danWeiYi = danWeiYi + strUnit;
			}
		}
		return danWeiYi;
	}

	/**
	 * Wires the code box: a full-length code passed in shows read-only with room for "code(name)",
	 * otherwise input is limited to m_nStockReqLength characters. Focus and text watchers are
	 * added last.
	 */
	@Override
	protected void AddStockCodeLayout() {
		m_stockcodeLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_stockcode"));
		m_stockcodeLayout.setId(m_stockcodeLayout.hashCode());
		m_stockcodeEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_edit_stockcode"));
		m_stockcodeEditText.setLayoutBase(this, m_stockcodeEditText);
		setViewBorderStyle(m_stockcodeEditText);
		if (!Pub.IsStringEmpty(m_StockCode) && m_StockCode.length() == m_nStockReqLength) {
			m_stockcodeEditText.setText(m_StockCode);
			m_stockcodeEditText.clearFocus();
			m_stockcodeEditText.setFocusable(false);
			m_stockcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		} else {
			m_stockcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(m_nStockReqLength) });
		}
		// A touch makes the box editable again; if it had been locked, the cursor goes to the end.
		// setStockEditText then swaps "code(name)" for the bare code, and returning false lets the
		// normal touch handling run.
		m_stockcodeEditText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isFocusable = m_stockcodeEditText.isFocusable();
				m_stockcodeEditText.setFocusable(true);
				m_stockcodeEditText.requestFocus();
				m_stockcodeEditText.setFocusableInTouchMode(true);
				if (!isFocusable) {
					m_stockcodeEditText.setSelection(m_stockcodeEditText.getText().toString().length());
				}
				setStockEditText("m_stockcodeEditText.setOnTouchListener");
				return false;
			}
		});
		SetFocusChanged(m_stockcodeEditText);
		SetTextChanged(m_stockcodeEditText);
	}

	/**
	 * Shows the bare code while the box has focus and "code(name)" when it does not, each with its
	 * own length limit. Example: "123456" with name "ABC" shows "123456(ABC)" once focus leaves.
	 * Nothing happens unless the code has m_nStockReqLength characters.
	 */
	@Override
	public void setStockEditText(String flag) {
		if (!Pub.IsStringEmpty(m_StockCode) && m_StockCode.length() == m_nStockReqLength) {
			if (m_stockcodeEditText != null) {
				// Rewriting the focused box with the code it already matches does not start a
				// lookup, since the watcher only reacts to a differing code.
				if (m_stockcodeEditText.hasFocus()) {
					m_stockcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(m_nStockReqLength) });
					m_stockcodeEditText.setText(m_StockCode);//输入状态
					TztLog.e("setStockEditText", "stockcodeEditText=" + m_StockCode + " ;flag=" + flag);
				} else {
					m_stockcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
					if (!Pub.IsStringEmpty(m_StockCode)) {
						m_stockcodeEditText.setText(m_StockCode + "(" + m_sStockName + ")");//非编辑状态
					} else {
						m_stockcodeEditText.setText("");//非编辑状态
					}
					TztLog.e("setStockEditText", "stockcodeEditText=" + m_StockCode + "(" + m_sStockName + ") ;flag="
							+ flag);
				}
			} else {
				TztLog.e("setStockEditText", "flag=" + flag);
			}
		}
	}

	/**
	 * Background for the step buttons by page type, buy or sell style; type is not used. Other
	 * page types get 0, which setBackgroundResource treats as no background.
	 */
	public int getCountPriceBtnBgResid(int type) {
		int id = 0;
		switch (pageInfo.m_nPageType) {
		case 2103:
		case 2151:
		case 16010:
		case 17610:
		case 17611:
		case 17614:
		case 17616:
			id = Pub.getDrawabelID(getContext(), "tzt_arrowbuybg_hkstock");
			break;
		case 2104:
		case 2152:
		case 16011:
		case 17612:
		case 17613:
		case 17615:
		case 17617:
		case 17618:
		case 17619:
			id = Pub.getDrawabelID(getContext(), "tzt_arrowsellbg_hkstock");
			break;
		default:
			break;
		}
		return id;
	}

	/**
	 * Finds the account row and its label; tapping opens the account list, and the row is hidden
	 * when m_bHaveGDAccount is false.
	 */
	@Override
	public void AddStockAccountLayout() {
		m_AccountLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_account"));
		if (m_AccountLayout != null) {
			m_AccountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
					"tzt_trade_widgetspinner_account"));
			m_AccountLayout.setOnClickListener(pAccountClickListener);
			if (!m_bHaveGDAccount) {
				m_AccountLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Loads the Shanghai and Shenzhen price-type tables from the map before setShiJiaWeiTuo can
	 * choose between them; the row is hidden when m_bHaveWTFS is false.
	 */
	@Override
	protected void AddShiJiaWeiTuoView() {
		m_aShangHaiArray = Pub.SplitStr2Array(Rc.getMapValue()
				.get("tztstockpricetypehz", 4));
		m_aShenZhengArray = Pub.SplitStr2Array(Rc.getMapValue()
				.get("tztstockpricetypesz", 4));
		m_ShiJiaWeiTuoLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_shujiaweituo"));
		m_sWeiTuoFangShiTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_widgetspinner_shujiaweituo"));
		m_ShiJiaWeiTuoLayout.setOnClickListener(m_oShiJiaWeiTuoTextView);
		if (!m_bHaveWTFS) {
			m_ShiJiaWeiTuoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Wires the price box and its minus and plus step buttons.
	 */
	@Override
	public void AddPriceView() {
		m_priceLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price"));
		m_priceLayout.setId(m_priceLayout.hashCode());

		m_LayoutPriceSub = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_price_subprice"));
		m_LayoutPriceSub.setId(m_LayoutPriceSub.hashCode());

		m_btnPriceSub = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_price_subprice_icon"));
		m_txtPriceSub = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_price_subprice_step"));
		m_LayoutPriceSub.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Steps fire only on finger up and only while the price box is enabled; focus
				// moves to the price box first so its focus logic sees the change.
				if (m_priceEditText.isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
					m_priceEditText.requestFocus();
					doDownPrice();
				}
				// Returning true consumes every touch event on the step button.
				return true;
			}
		});
		m_LayoutPriceSub.setBackgroundResource(getCountPriceBtnBgResid(0));

		m_priceEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_edit_price"));
		m_priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		SetFocusChanged(m_priceEditText);
		SetTextChanged(m_priceEditText);
		m_priceEditText.setLayoutBase(this, m_priceEditText);
		if (m_Price != null && m_Price.length() > 0) {
			setPriceEditText(m_Price, "AddPriceView");
		}
		m_LayoutPriceAdd = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_price_addprice"));
		m_LayoutPriceAdd.setId(m_LayoutPriceAdd.hashCode());

		m_btnPriceAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_price_addprice_icon"));
		m_txtPriceAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_price_addprice_step"));
		m_LayoutPriceAdd.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_priceEditText.isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
					m_priceEditText.requestFocus();
					doUpPrice();
				}
				return true;
			}
		});
		m_LayoutPriceAdd.setBackgroundResource(getCountPriceBtnBgResid(0));

	}

	/**
	 * Limit up and down values can be tapped to copy them into the price box.
	 */
	public void AddZhangDieTing() {
		m_zhangdieLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_zhangting_dieting"));
		m_zhangdieLayout.setId(m_zhangdieLayout.hashCode());
		m_maxPriceTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_zhangting_dieting_zhangtingvalue"));
		SetPriceByTextViewClick(m_maxPriceTextView);
		m_minPriceTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_zhangting_dieting_dietingvalue"));
		SetPriceByTextViewClick(m_minPriceTextView);
	}

	/**
	 * The cost popup is optional in the layout; when absent, setCountCanUseMoney does nothing.
	 */
	public void AddCoastMoneyView() {
		mCoastMoneyPopLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_popcoastmoney_layout"));
		if (mCoastMoneyPopLayout != null) {
			mCoastMoneyPopLayout.setId(mCoastMoneyPopLayout.hashCode());
			mCoastMoneyPopText = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
					"tzt_trade_linear_popcoastmoney_value"));
		}
	}

	/**
	 * Shows price times quantity with two decimals in the popup, for example 10.5 x 300 gives
	 * "3150.00". It shows only for a positive price and a non-empty quantity; the time of each
	 * edit is recorded either way.
	 */
	public void setCountCanUseMoney() {
		if (mCoastMoneyPopLayout != null) {
			float fPrice = Pub.parseFloat(m_priceEditText.getText().toString());
			float nVolume = Pub.parseFloat(m_countEditText.getText().toString());

			if (fPrice > 0.00001f && nVolume >= 0 && !Pub.IsStringEmpty(m_countEditText.getText()
					.toString())) {
				float fMoney = fPrice * nVolume;

				// "%%.%df" formatted with 2 gives the pattern "%.2f".
				String szFormat = "%%.%df";
				int m_nDecimalPoint = 2;
				szFormat = String.format(szFormat, m_nDecimalPoint);
				String strcostmoney = String.format(szFormat, fMoney);
				mCoastMoneyPopLayout.setVisibility(View.VISIBLE);
				mCoastMoneyPopText.setText(strcostmoney);
				setCountPostDelayed();
			}
			lLastUseMoneyTime = System.currentTimeMillis();
		}
	}

	/**
	 * Checks every second and hides the popup once more than a second has passed since the last
	 * edit; each further edit pushes the hiding back.
	 */
	public void setCountPostDelayed() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mCoastMoneyPopLayout != null) {
					if (System.currentTimeMillis() - lLastUseMoneyTime > 1000) {
						mCoastMoneyPopLayout.setVisibility(View.GONE);
					} else {
						setCountPostDelayed();
					}
				}
			}
		}, 1000);
	}

	/**
	 * Wires the quantity box and its minus and plus step buttons, with the trade keyboard and the
	 * text watcher; a saved quantity is restored.
	 */
	@Override
	public void AddCountView() {
		m_countLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count"));
		m_countLayout.setId(m_countLayout.hashCode());

		m_LayoutCountSub = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_count_subcount"));
		m_LayoutCountSub.setId(m_LayoutCountSub.hashCode());

		m_btnCountSub = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_count_subcount_icon"));
		m_txtCountSub = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_count_subcount_step"));
		m_LayoutCountSub.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_countEditText.isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
					m_countEditText.requestFocus();
					doDownCount();
				}
				return true;
			}
		});
		m_LayoutCountSub.setBackgroundResource(getCountPriceBtnBgResid(1));

		m_countEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_edit_count"));
		m_countEditText.setId(m_countEditText.hashCode());
		m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_countEditText.setLayoutBase(this, m_countEditText);
		m_countEditText.setTradeKeyBoard(true);
		if (m_Volume != null && m_Volume.length() > 0) {
			m_countEditText.setText(m_Volume);
		}
		SetTextChanged(m_countEditText);

		m_LayoutCountAdd = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_count_addcount"));
		m_LayoutCountAdd.setId(m_LayoutCountAdd.hashCode());

		m_btnCountAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_count_addcount_icon"));
		m_txtCountAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_count_addcount_step"));
		m_LayoutCountAdd.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_countEditText.isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
					m_countEditText.requestFocus();
					doUpCount();
				}
				return true;
			}
		});
		m_LayoutCountAdd.setBackgroundResource(getCountPriceBtnBgResid(1));
	}

	protected RadioButton pRadioButton1;
	protected RadioButton pRadioButton2;
	protected RadioButton pRadioButton3;

	/**
	 * Position radios call onCheckedChanged, which fills the quantity from the maximum by each
	 * button's tag; the row is hidden when m_bHaveCangWei is false.
	 */
	public void AddCangWeiView() {
		m_LayoutRadioButton = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_selcangwei"));
		pRadioButton1 = (RadioButton) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_selcangwei_ingroup_all"));
		pRadioButton1.setOnCheckedChangeListener(pOnCheckedChangeListener);
		pRadioButton2 = (RadioButton) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_selcangwei_ingroup_half"));
		pRadioButton2.setOnCheckedChangeListener(pOnCheckedChangeListener);
		pRadioButton3 = (RadioButton) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_selcangwei_ingroup_1in3"));
		pRadioButton3.setOnCheckedChangeListener(pOnCheckedChangeListener);
		if (!m_bHaveCangWei) {
			m_LayoutRadioButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Order matters: all rows are wired, then dealSmallScreen resizes them, and the tool bar is
	 * built last inside the same inflated view. The stock column takes 4/7 of the body width.
	 */
	public void AddEditStockCodeViews() {
		stockLinear = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_stockinput"));
		stockLinear.setId(stockLinear.hashCode());
		LinearLayout.LayoutParams stockParams = new LinearLayout.LayoutParams(GetBodyWidth() * 4 / 7, topInputHeight);
		stockLinear.setLayoutParams(stockParams);
		stockLinear.setBackgroundColor(_nBgColor);
		AddStockCodeLayout();
		AddStockAccountLayout();
		AddShiJiaWeiTuoView();
		AddPriceView();
		AddZhangDieTing();
		AddCountView();
		AddCoastMoneyView();
		AddCangWeiView();
		dealSmallScreen();
		setToolBar();
	}

	//小屏幕时缩小各行高度与按钮字号
	protected void dealSmallScreen() {
		if (m_bIsSmallScreen) {
			// Full rows get m_nRowHeight and the limit and radio rows half of it; step buttons
			// shrink to 45x35 dp with 29 sp symbols and 12 sp step labels.
			LinearLayout.LayoutParams pLayoutParamsEx = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, m_nRowHeight);
			LinearLayout.LayoutParams pLayoutParamsExPart = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, m_nRowHeight / 2);
			if (m_stockcodeLayout != null) {
				m_stockcodeLayout.setLayoutParams(pLayoutParamsEx);
			}
			if (m_AccountLayout != null) {
				m_AccountLayout.setLayoutParams(pLayoutParamsEx);
			}
			if (m_ShiJiaWeiTuoLayout != null) {
				m_ShiJiaWeiTuoLayout.setLayoutParams(pLayoutParamsEx);
			}
			if (m_priceLayout != null) {
				m_priceLayout.setLayoutParams(pLayoutParamsEx);
			}
			if (m_countLayout != null) {
				m_countLayout.setLayoutParams(pLayoutParamsEx);
			}
			if (m_zhangdieLayout != null) {
				m_zhangdieLayout.setLayoutParams(pLayoutParamsExPart);
			}
			if (m_LayoutRadioButton != null) {
				m_LayoutRadioButton.setLayoutParams(pLayoutParamsExPart);
			}
			LinearLayout.LayoutParams pLayoutParamsPriceSub = new LinearLayout.LayoutParams(record.Dip2Pix(45),
					record.Dip2Pix(35));
			LinearLayout.LayoutParams pLayoutParamsPriceTextSub = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(17));
			if (m_LayoutPriceSub != null) {
				m_LayoutPriceSub.setLayoutParams(pLayoutParamsPriceSub);
			}
			if (m_LayoutPriceAdd != null) {
				m_LayoutPriceAdd.setLayoutParams(pLayoutParamsPriceSub);
			}
			if (m_btnPriceSub != null) {
				m_btnPriceSub.setTextSize(29.0F);
			}
			if (m_btnPriceAdd != null) {
				m_btnPriceAdd.setTextSize(29.0F);
			}
			if (m_txtPriceSub != null) {
				m_txtPriceSub.setTextSize(12.0F);
				m_txtPriceSub.setLayoutParams(pLayoutParamsPriceTextSub);
				m_txtPriceSub.setPadding(0, 0, 0, record.Dip2Pix(3));
			}
			if (m_txtPriceAdd != null) {
				m_txtPriceAdd.setTextSize(12.0F);
				m_txtPriceAdd.setLayoutParams(pLayoutParamsPriceTextSub);
				m_txtPriceAdd.setPadding(0, 0, 0, record.Dip2Pix(3));
			}
			if (m_LayoutCountSub != null) {
				m_LayoutCountSub.setLayoutParams(pLayoutParamsPriceSub);
			}
			if (m_LayoutCountAdd != null) {
				m_LayoutCountAdd.setLayoutParams(pLayoutParamsPriceSub);
			}
			if (m_btnCountSub != null) {
				m_btnCountSub.setTextSize(29.0F);
			}
			if (m_btnCountSub != null) {
				m_btnCountAdd.setTextSize(29.0F);
			}
			if (m_txtCountSub != null) {
				m_txtCountSub.setTextSize(12.0F);
				m_txtCountSub.setLayoutParams(pLayoutParamsPriceTextSub);
				m_txtCountSub.setPadding(0, 0, 0, record.Dip2Pix(3));
			}
			if (m_txtCountAdd != null) {
				m_txtCountAdd.setTextSize(12.0F);
				m_txtCountAdd.setLayoutParams(pLayoutParamsPriceTextSub);
				m_txtCountAdd.setPadding(0, 0, 0, record.Dip2Pix(3));
			}
		}
	}

	/**
	 * Passes radio changes to onCheckedChanged of this object.
	 */
	protected CompoundButton.OnCheckedChangeListener pOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			GjscJYBuyOrSell.this.onCheckedChanged(buttonView, isChecked);
		}
	};

	public void onCheckedChanged(CompoundButton button, boolean cheked) {
		// Tag "1" fills the full maximum, "2" half and "3" a third, the last two rounded down to
		// 100. Example: 1250 gives 1250, 600 and 400. The drawable is set after setText, so the
		// chosen button ends selected even though the quantity watcher reset the radios.
		if ((button).getTag() != null) {
			String tag = (button).getTag().toString();
			if (tag.equals("1")) {//全仓
				if (cheked) {
					if (!Pub.IsStringEmpty(n_sMaxCount)) {
						m_countEditText.setText("" + n_sMaxCount);
					}
				}
			} else if (tag.equals("2")) {//半仓
				if (cheked) {
					if (!Pub.IsStringEmpty(n_sMaxCount)) {
						int num = Pub.parseInt(n_sMaxCount) / 2;
						num = num - (num % 100);
						m_countEditText.setText("" + num);
					}
				}
			} else if (tag.equals("3")) {//1/3仓
				if (cheked) {
					if (!Pub.IsStringEmpty(n_sMaxCount)) {
						int num = Pub.parseInt(n_sMaxCount) / 3;
						num = num - (num % 100);
						m_countEditText.setText("" + num);
					}
				}
			}
			(button).setButtonDrawable(Pub.getDrawabelID(getContext(), cheked ? ("tzt_trade_hold_radio_sel")
					: ("tzt_trade_hold_radio")));
		}
	}

	/**
	 * Resets only the radio drawables; the checked state is left as is.
	 */
	public void resetRadioButton() {
		if (pRadioButton1 != null) {
			pRadioButton1.setButtonDrawable(Pub.getDrawabelID(getContext(), "tzt_trade_hold_radio"));
		}
		if (pRadioButton2 != null) {
			pRadioButton2.setButtonDrawable(Pub.getDrawabelID(getContext(), "tzt_trade_hold_radio"));
		}
		if (pRadioButton3 != null) {
			pRadioButton3.setButtonDrawable(Pub.getDrawabelID(getContext(), "tzt_trade_hold_radio"));
		}
	}
	
	/**
	 * Returns "1" on buy pages, "0" on sell pages, and "" on others.
	 */
	public String getBtnResource() {
		String s = "";
		switch (pageInfo.m_nPageType) {
		case 2103://委托买入
		case 2151:
			s = "1";
			break;
		case 2104://委托卖出
		case 2152:
			s = "0";
			break;
		default:
			break;
		}
		return s;
	}

	/**
	 * Buy and sell strength bars, sized by doDealAfterGetDataWuDang.
	 */
	protected TextView m_MMLdBuyTextView;
	protected TextView m_MMLdSellTextView;

	/**
	 * Wires the quote column: width is 3/7 of the body minus border padding (body 700 px gives 300
	 * minus the padding), height the input block. Price views of every level are tappable to fill
	 * the price box; volume views are not.
	 */
	protected void AddSellOrBuyViews() {
		LinearLayout.LayoutParams buyOrSellLinearParams = new LinearLayout.LayoutParams(GetBodyWidth() / 7 * 3
				- m_nBorderPadding, topInputHeight);
		buyOrSellLinear = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_stock5danghq"));
		buyOrSellLinear.setLayoutParams(buyOrSellLinearParams);

		m_sell5TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_5_sellpricevalue"));
		m_sell5CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_5_sellcountvalue"));
		SetPriceByTextViewClick(m_sell5TextView);
		m_sell4TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_4_sellpricevalue"));
		m_sell4CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_4_sellcountvalue"));
		SetPriceByTextViewClick(m_sell4TextView);
		m_sell3TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_3_sellpricevalue"));
		m_sell3CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_3_sellcountvalue"));
		SetPriceByTextViewClick(m_sell3TextView);
		m_sell2TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_2_sellpricevalue"));
		m_sell2CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_2_sellcountvalue"));
		SetPriceByTextViewClick(m_sell2TextView);
		m_sell1TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_1_sellpricevalue"));
		m_sell1CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_1_sellcountvalue"));
		SetPriceByTextViewClick(m_sell1TextView);
		m_MMLdBuyTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_mmld_buyld"));
		m_MMLdSellTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_mmld_sellld"));
		m_buy1TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_1_buypricevalue"));
		m_buy1CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_1_buycountvalue"));
		SetPriceByTextViewClick(m_buy1TextView);
		m_buy2TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_2_buypricevalue"));
		m_buy2CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_2_buycountvalue"));
		SetPriceByTextViewClick(m_buy2TextView);
		m_buy3TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_3_buypricevalue"));
		m_buy3CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_3_buycountvalue"));
		SetPriceByTextViewClick(m_buy3TextView);
		m_buy4TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_4_buypricevalue"));
		m_buy4CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_4_buycountvalue"));
		SetPriceByTextViewClick(m_buy4TextView);
		m_buy5TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_5_buypricevalue"));
		m_buy5CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_buysell_5_buycountvalue"));
		SetPriceByTextViewClick(m_buy5TextView);
	}

	/**
	 * Builds a centred row as wide as the body with optional background. In type 3 it gets 20 dp
	 * side padding, 2 dp top and 10 dp bottom (nType is 3 in that branch) plus a top margin; other
	 * types get m_nBorderPadding on all sides.
	 */
	@Override
	public LinearLayout newLinearLayout(int bgrsid, int nType) {
		LinearLayout m_Layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GetBodyWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		m_Layout.setLayoutParams(layoutParams);
		m_Layout.setGravity(Gravity.CENTER);
		if (bgrsid > 0){
			m_Layout.setBackgroundResource(bgrsid);
		}
		if (nType == 3) {
			m_Layout.setPadding(this.record.Dip2Pix(20), this.record.Dip2Pix(2), this.record.Dip2Pix(20),
					this.record.Dip2Pix((nType == 2 ? 10 : 5) + 5));
			layoutParams.setMargins(0, m_nBorderPadding, 0, 0);
		} else {
			m_Layout
					.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
		}
		return m_Layout;
	}

	/**
	 * Sets the price step from a decimal count: 2 gives 0.01, 3 gives 0.001, and -1 gives 0.01.
	 */
	@Override
	public void SetVolume(int m_digit) {
		m_nPriceAdd = (float) (1.0 * ((m_digit == -1) ? 0.01 : Math.pow(0.1, m_digit)));
	}
}
