/*
 * Shows one record of a trade query as a two-column list of field labels and values, with a bottom
 * button bar chosen by the page it was opened from. createReq reads the newline-separated table
 * and a pipe-separated action string from Pub parameters into DwRect1. Row 0 of DwRect1 holds the
 * labels, and MoneyKind selects the record row. Keys and buttons either move MoneyKind and rebuild
 * the list through dealAfterGetData, or store the selection in Pub parameters and leave through
 * BackPage or ChangePage. createReq must set ForwordPageType before it calls onInit, because
 * setToolBar reads it there.
 */
package com.zalravel.android.simple.layout.tradelayout;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;

import java.util.ArrayList;

public class TradeDetailLayout extends LayoutBase
{
	/**
	 * Page the detail was opened from, read from the second action field. It picks the toolbar
	 * button set and what the center key does.
	 */
	private int ForwordPageType;
	/**
	 * Fixed DwRect1 rows that buttons 2114, 2113 and 2112 jump to.
	 */
	private int HKRow = 3;
	private int USARow = 2;
	private int RMBRow = 1;
	/**
	 * Row of DwRect1 on screen. Row 0 is the header, so the first record is 1.
	 */
	private int MoneyKind = 1;

	/**
	 * Column of DwRect1 that holds the stock code, read from the fifth action field.
	 */
	private int StockCodeIndex;
	/**
	 * -1 means there is no name column, so button 1600 passes only the code.
	 */
	private int StockCodeNameIndex = -1;
	protected int contractIndex;
	protected int directionIndex;
	/**
	 * Parsed table: row 0 holds the labels and rows 1 to m_nMaxCount hold the records. It stays
	 * null until createReq runs, and the key and list code checks for that.
	 */
	protected String[][] DwRect1;
	protected int SortStartPos = 0;// 排序字段起始位置
	protected int LableMaxLen;
	protected String strlable = "";
	protected String strbuttonname = "";
	protected String m_sPriorString = "";
	protected boolean bShowToolBar = true;

	public TradeDetailLayout(Activity context, View entry, int nPageType, CRect rect)
	{
		super(context, entry, rect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		// For QuanShangID 1602 the body rect is sized as if there were no toolbar, while
		// bShowToolBar stays true.
		if (Rc.cfg.QuanShangID == 1602)
		{
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
	}

	public TradeDetailLayout(Activity context, View entry, int nPageType, CRect rect, boolean bshow)
	{
		super(context, entry, rect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		this.bShowToolBar = bshow;
		if (!this.bShowToolBar)
		{
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
	}

	@Override
	public void onInit()
	{
		// createReq calls this again after parsing, so the old views are cleared to avoid stacking
		// a second list and bar.
		this.removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
		if (bShowToolBar)
			setToolBar();
		// m_arrButton is filled by setToolBar just above. When buttons exist, one title height is
		// taken from the body for the bottom bar.
		if (m_arrButton != null && m_arrButton.length > 0)
		{
			int titleHigh = Rc.getTitleHeight();
			m_pBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.bottom - titleHigh);
		}
		mList = new ArrayList<ListViewItem>();
		if (mList != null)
		{
			// The boolean flag passed to the list view is true only when the skin type is 0.
			m_ListView = new DragListView(Rc.m_pActivity, this, (AjaxEngine.getSkinType() == 0 ? true : false));
			m_ListView.setHandler(handler);
			mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList, pageInfo.m_nPageType);
			m_ListView.setAdapter(mDragAdapter);
			m_ListView.setVerticalFadingEdgeEnabled(false);
			addView(m_ListView);
		}
		addBotomBtnBar(Pub.BgColor, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode)
	{
		// Consumes every key press; all handling happens on key up.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode)
	{
		// Keys are handled only after createReq has parsed the table. A repaint is skipped while a
		// request is in flight.
		if (DwRect1 != null)
		{
			keyPressedStock(keyCode);

			if (!m_bHaveSending)
				repaint();
			return true;
		}
		return true;
	}

	public void keyPressedTrade_Sell(int nPageType)
	{
		// Hands the current row's stock code to the target page through PARAM_STOCKCODE.
		String stockcode = DwRect1[MoneyKind][StockCodeIndex];
		Pub.SetParam("PARAM_STOCKCODE", stockcode);
		ChangePage(nPageType, false);
	}

	public void keyPressedTrade_Cancel()
	{
		// Returns the 0-based record index (MoneyKind 3 gives "2") and the source page type, so
		// the page below can act on the selected record after BackPage.
		Pub.SetParam("PARAM_ORDERCANCLE_SELECT", "" + (MoneyKind - 1));
		Pub.SetParam("PARAM_MENU_PAGETYPE", "" + ForwordPageType);
		BackPage();
	}

	public void keyPressedFundShenGou()
	{
		// Same handoff as keyPressedTrade_Cancel, but with a fixed menu page type instead of
		// ForwordPageType. The methods below follow this pattern.
		Pub.SetParam("PARAM_ORDERCANCLE_SELECT", "" + (MoneyKind - 1));
		Pub.SetParam("PARAM_MENU_PAGETYPE", "2502");
		BackPage();
	}

	public void keyPressedFundZhuanHuan()
	{
		Pub.SetParam("PARAM_ORDERCANCLE_SELECT", "" + (MoneyKind - 1));
		Pub.SetParam("PARAM_MENU_PAGETYPE", "2517");
		BackPage();
	}

	public void keyPressedFundShuHui()
	{
		Pub.SetParam("PARAM_ORDERCANCLE_SELECT", "" + (MoneyKind - 1));
		Pub.SetParam("PARAM_MENU_PAGETYPE", "2503");
		BackPage();
	}

	public void keyPressedFenHongSearch()
	{
		Pub.SetParam("PARAM_ORDERCANCLE_SELECT", "" + (MoneyKind - 1));
		Pub.SetParam("PARAM_MENU_PAGETYPE", "2516");
		BackPage();
	}

	public void keyPressedDingTouEdit()
	{
		Pub.SetParam("PARAM_ORDERCANCLE_SELECT", "" + (MoneyKind - 1));
		Pub.SetParam("PARAM_MENU_PAGETYPE", "2605");
		BackPage();
	}

	public void keyPressedDingTouXiaoHu()
	{
		Pub.SetParam("PARAM_ORDERCANCLE_SELECT", "" + (MoneyKind - 1));
		Pub.SetParam("PARAM_MENU_PAGETYPE", "2606");
		BackPage();
	}

	public void keyPressedDingTouKaiHu()
	{
		// For QuanShangID 2000, the current row's code is passed directly and the page opens only
		// on phones. Otherwise nothing navigates here.
		if (Rc.cfg.QuanShangID == 2000)
		{
			Pub.SetParam("PARAM_JIJIN_CHAXUNDAIMA", DwRect1[MoneyKind][StockCodeIndex]);
			Pub.SetParam("PARAM_JIJIN_GONGSIDAIMA", "");
			if (Rc.cfg.IsPhone)
				ChangePage(2604, true);

		}
		else
		{
			Pub.SetParam("PARAM_ORDERCANCLE_SELECT", "" + (MoneyKind - 1));
			Pub.SetParam("PARAM_MENU_PAGETYPE", "2604");
			BackPage();
		}
	}

	public void keyPressedMultMoneyCollection()
	{
		Pub.SetParam("PARAM_ORDERCANCLE_SELECT", "" + (MoneyKind - 1));
		Pub.SetParam("PARAM_MENU_PAGETYPE", "2516");
		BackPage();
	}

	/*
	 * 基金开户确认菜单
	 */
	public void keyPressedJiJinKaiHuAffirm()
	{
		Pub.SetParam("PARAM_ORDERCANCLE_SELECT", "" + (MoneyKind - 1));
		Pub.SetParam("PARAM_MENU_PAGETYPE", "2527");
		BackPage();
	}

	public void keyPressedFundRenGou()
	{
		Pub.SetParam("PARAM_ORDERCANCLE_SELECT", "" + (MoneyKind - 1));
		Pub.SetParam("PARAM_MENU_PAGETYPE", "2501");
		BackPage();
	}

	//股票交易买入
	public void keyPressedStockTradeBuy()
	{
		Pub.SetParam("PARAM_ORDERCANCLE_SELECT", "" + (MoneyKind - 1));
		Pub.SetParam("PARAM_MENU_PAGETYPE", "2103");
		BackPage();
	}

	//信用交易普通卖出
	public void keyPressedRZRQNORMALSELL()
	{
		Pub.SetParam("PARAM_ORDERCANCLE_SELECT", "" + (MoneyKind - 1));
		Pub.SetParam("PARAM_MENU_PAGETYPE", "4002");
		BackPage();
	}

	//  股票交易F10
	public void keyPressedStockTradeF10()
	{
		Pub.SetParam("PARAM_ORDERCANCLE_SELECT", "" + (MoneyKind - 1));
		Pub.SetParam("PARAM_MENU_PAGETYPE", "1021");
		BackPage();
	}

	public void keyPressedRZRQ_zhiDingYin()
	{
		Pub.SetParam("PARAM_ORDERCANCLE_SELECT", "" + (MoneyKind - 1));
		Pub.SetParam("PARAM_MENU_PAGETYPE", "4095");
		BackPage();
	}

	public void keyPressedStock(int keyCode)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Wraps backwards. With m_nMaxCount 4, MoneyKind 1 becomes 4.
			if (MoneyKind > 1)
				MoneyKind--;
			else
				MoneyKind = pageInfo.m_nMaxCount;
			try
			{
				// Rebuilds the list for the new row with an empty request. Failures are ignored,
				// so the old list stays.
				dealAfterGetData(new Req(0, 0, null));
			}
			catch (Exception ex)
			{
			}
			return;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Wraps forwards. With m_nMaxCount 4, MoneyKind 4 becomes 1.
			if (MoneyKind < pageInfo.m_nMaxCount)
				MoneyKind++;
			else
				MoneyKind = 1;
			try
			{
				dealAfterGetData(new Req(0, 0, null));
			}
			catch (Exception ex)
			{
			}
			return;
		// Center opens the sell page for forward pages 2104/2107, or the dividend search for 2515.
		// Except for 2515, whose dividend search already goes back, it then falls through to
		// BackPage below, as Back does.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if ((ForwordPageType == 2104 || ForwordPageType == 2107))
			{
				keyPressedTrade_Sell(ForwordPageType);
			}
			else if (ForwordPageType == 2515)
			{
				keyPressedFenHongSearch();
				return;
			}
			break;
		// Back leaves the switch and reaches BackPage. Keys not listed return without navigating.
		case KeyEvent.KEYCODE_BACK:
			break;
		default:
			return;
		}
		BackPage();
	}

	public void keyReleased(int keyCode)
	{
	}

	@Override
	public void onbtnClicked(Button hs)
	{
		// Dispatches on the button's action code. Most codes send the selection back to the page
		// below, and unknown codes go to the base class.
		switch (hs.m_nAcrion)
		{
		case 2104:
		case 2152:
		case 12319:
			keyPressedTrade_Sell(hs.m_nAcrion);
			break;
		case 2519:
		case 2105:
		case 3503:
		case 3509:
		case 3510:
		case 3521:
		case 3522:
		case 3523:
		case 3511:
			keyPressedTrade_Cancel();
			break;
		case 1600:
			// The name is used only when both columns are set and the current row is long enough
			// to hold the name. Otherwise the stock is reset with an empty name.
			if (StockCodeNameIndex != -1 && StockCodeIndex != -1 && DwRect1[MoneyKind].length > StockCodeNameIndex)
			{
				String stockcode = DwRect1[MoneyKind][StockCodeIndex];
				String stockcodeName = DwRect1[MoneyKind][StockCodeNameIndex];
				FormBase.ResetStock(stockcode, stockcodeName, 0);
				Pub.SetParam("PARAM_STOCKCODE", stockcode);
				Pub.SetParam("PARAM_STOCKNAME", stockcodeName);
				ChangePage(hs.m_nAcrion, true);
			}
			else
			{
				String stockcode = DwRect1[MoneyKind][StockCodeIndex];
				FormBase.ResetStock(stockcode, "", 0);
				Pub.SetParam("PARAM_STOCKCODE", stockcode);
				ChangePage(hs.m_nAcrion, true);
			}
			break;
		case 1100:
			keyPressedStock(KeyEvent.KEYCODE_DPAD_UP);
			break;
		case 1101:
			keyPressedStock(KeyEvent.KEYCODE_DPAD_DOWN);
			break;
		case 1113:
			PreRecord();
			break;
		case 1114:
			NextRecord();
			break;
		case 2114:
			// Jumps straight to a fixed row instead of stepping, and keeps the button's text in
			// strbuttonname.
			MoneyKind = HKRow;
			strbuttonname = hs.m_sText;
			repaint();
			break;
		case 2113:
			MoneyKind = USARow;
			strbuttonname = hs.m_sText;
			repaint();
			break;
		case 2112:
			MoneyKind = RMBRow;
			strbuttonname = hs.m_sText;
			repaint();
			break;
		case 2139:
			keyPressedMultMoneyCollection();
			break;
		case 2604:
			keyPressedDingTouKaiHu();
			break;
		case 2605:
			keyPressedDingTouEdit();
			break;
		case 2606:
			keyPressedDingTouXiaoHu();
			break;
		case 2501:
			keyPressedFundRenGou();
			break;
		case 2502:
			keyPressedFundShenGou();
			break;
		case 2503:
			keyPressedFundShuHui();
			break;
		case 2516:
			keyPressedFenHongSearch();
			break;
		case 2517:
			keyPressedFundZhuanHuan();
			break;
		case 2527:
			keyPressedJiJinKaiHuAffirm();
			break;
		case 2103:
			keyPressedStockTradeBuy();
			break;
		case 4002:
			keyPressedRZRQNORMALSELL();
			break;
		case 1021:
			keyPressedStockTradeF10();
			break;
		case 4095:
			keyPressedRZRQ_zhiDingYin();
			break;
		case 4156:
		case 4007:
			keyPressedTrade_Cancel();
			break;
		case 4616:
		case 4375:
		case 4694:
		case 13665:
		case 13452:
			keyPressedTrade_Cancel();
			break;
		case 20051:
		case 20052:
			keyPressedTrade_Cancel();
			break;
		case 4358:
		case 4270:
			keyPressedTrade_Cancel();
			break;
		default:
			// Codes not handled here, such as shared navigation buttons, fall to LayoutBase.
			super.onbtnClicked(hs);
			break;
		}
	}

	public void PreRecord()
	{
		// With a single record a dialog is shown and MoneyKind stays the same. Otherwise MoneyKind
		// wraps like the left key before the title and list are refreshed.
		pageInfo.m_nPageIndex = 0;
		if (pageInfo.m_nMaxCount == 1)
		{
			startDialog(941, "", "当前页第一条记录", 1);
		}
		else if (MoneyKind > 1)
			MoneyKind--;
		else
			MoneyKind = pageInfo.m_nMaxCount;

		setTitle();
		try
		{
			dealAfterGetData(new Req(0, 0, null));
		}
		catch (Exception ex)
		{
		}
	}

	public void NextRecord()
	{
		// Mirror of PreRecord: with a single record a dialog is shown, and otherwise MoneyKind
		// wraps from the last record to 1.
		pageInfo.m_nPageIndex = 0;
		if (pageInfo.m_nMaxCount == 1)
		{
			startDialog(941, "", "当前页最后一条记录", 1);
		}
		else if (MoneyKind < pageInfo.m_nMaxCount)
			MoneyKind++;
		else
			MoneyKind = 1;
		setTitle();
		try
		{
			dealAfterGetData(new Req(0, 0, null));
		}
		catch (Exception ex)
		{
		}
	}

	@Override
	public void createReq(boolean IsBg)
	{
		// Only these three page types load data. Other types leave the layout empty.
		switch (pageInfo.m_nPageType)
		{
		case 2115:
		case 4042:
		case 17996:
			// The content holds one line per row, header first. The action holds pipe-terminated
			// fields, for example "5|2104|1|Orders|0|4|6|".
			String fieldContent = Pub.GetParam("PARAM_STOCKDETAIL_CONTENT", false);
			String m_sInfo = Pub.GetParam("PARAM_STOCKDETAIL_ACTION", false);
			int index = m_sInfo.indexOf("|");
			pageInfo.m_nMaxCount = Pub.parseInt(m_sInfo.substring(0, index));

			// The count actually used is taken from the content: the newline count minus the
			// header row. For example, four newlines give three records.
			pageInfo.m_nMaxCount = Req.CharCount(fieldContent, '\n') - 1;

			m_sInfo = m_sInfo.substring(index + 1, m_sInfo.length());
			index = m_sInfo.indexOf("|");
			ForwordPageType = Pub.parseInt(m_sInfo.substring(0, index));
			m_sInfo = m_sInfo.substring(index + 1, m_sInfo.length());
			index = m_sInfo.indexOf("|");
			// The stored selection is 0-based, so 1 is added to skip the header. In the example,
			// "1" gives MoneyKind 2.
			MoneyKind = Pub.parseInt(m_sInfo.substring(0, index)) + 1;
			m_sInfo = m_sInfo.substring(index + 1, m_sInfo.length());
			index = m_sInfo.indexOf("|");

			if (Rc.cfg.QuanShangID == 1602)
			{
				// Each field is cut at the next "|", so the seventh field needs a trailing "|" to
				// be found.
				pageInfo.m_sTitle = m_sInfo.substring(0, index);
			}
			else if ((Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101) && !Pub.GetParam("PARAM_INFOSTRING1", false).equals(""))
			{
				pageInfo.m_sTitle = "合约信息确认";
			}
			else
			{
				// In the example the title becomes "Orders - 详情" for QuanShangIDs other than 1602,
				// 2100 and 2101.
				pageInfo.m_sTitle = m_sInfo.substring(0, index) + " - 详情";
			}

			m_sInfo = m_sInfo.substring(index + 1, m_sInfo.length());
			index = m_sInfo.indexOf("|");
			StockCodeIndex = Pub.parseInt(m_sInfo.substring(0, index));
			m_sInfo = m_sInfo.substring(index + 1, m_sInfo.length());
			index = m_sInfo.indexOf("|");
			contractIndex = Pub.parseInt(m_sInfo.substring(0, index));
			m_sInfo = m_sInfo.substring(index + 1, m_sInfo.length());
			index = m_sInfo.indexOf("|");
			directionIndex = Pub.parseInt(m_sInfo.substring(0, index));
			pageInfo.m_nAnsCount = pageInfo.m_nMaxCount;
			SortStartPos = 0;
			// Asks for one row more than the record count so the header row is included.
			DwRect1 = Req.parseDealInfo(fieldContent, pageInfo.m_nAnsCount + 1);
			setTitle();
			// onInit runs only now so that setToolBar sees the parsed ForwordPageType. The list is
			// then filled for the selected row.
			onInit();
			try
			{
				dealAfterGetData(new Req(0, 0, null));
			}
			catch (Exception ex)
			{
			}
			break;
		}
	}

	@Override
	public void doDealAfterGetData(Req req)
	{
		// A new list is built on every call, so items from the previous row never linger.
		mList = new ArrayList<ListViewItem>();
		ListViewItem item;
		int w1 = GetBodyWidth() / 2;
		if (DwRect1 != null && DwRect1.length > 0)
		{
			// If MoneyKind is past the last row it falls back to row 0, which shows the labels in
			// both columns.
			if (MoneyKind >= DwRect1.length)
				MoneyKind = 0;
			// One item per header column: the label comes from row 0 and the value from the
			// selected row at the same column. The selected row needs at least as many columns as
			// the header.
			for (int i = 0; i < DwRect1[0].length; i++)
			{
				item = new ListViewItem();
				item.text1 = DwRect1[0][i];
				item.text2 = DwRect1[MoneyKind][i];
				item.nWidth1 = w1;
				item.nWidth2 = w1;
				item.text1bgcolor = Pub.BgColor;
				item.color2 = Pub.fontColor;
				item.color1 = item.color2;
				item.sFontSize = record.m_nHqFont;
				mList.add(item);
			}
			int i;
			String temp = "";
			// For QuanShangID 2100 or 2101 opened "fromH", the shown pairs are written back as
			// "label|value\r\n" lines into PARAM_STOCKDETAIL_CONTENT.
			if ((Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101) && Pub.GetParam("PARAM_INFOSTRING1", false).equals("fromH"))
			{
				for (i = 0; i < mList.size(); i++)
				{
					temp += mList.get(i).text1 + "|" + mList.get(i).text2 + "\r\n";
				}
				Pub.SetParam("PARAM_STOCKDETAIL_CONTENT", temp);
			}
			else
			{
				temp = Pub.GetParam("PARAM_STOCKDETAIL_CONTENT", true);
			}
			notifyListViewDataSetChanged();
			RefreshLayout();
		}
	}

	@Override
	public void setTitle()
	{
		// Titles are set only on phones, with a default title when none was parsed.
		if (Rc.cfg.IsPhone)
		{
			if (pageInfo.m_sTitle == null || pageInfo.m_sTitle.equals(""))
				pageInfo.m_sTitle = "详情";
			setSelfTitle();
		}
	}

	public void setSelfTitle()
	{
		setTitle(pageInfo.m_sTitle, "", "");
	}

	@Override
	public void setToolBar()
	{
		// Picks the resource key for the bottom buttons from ForwordPageType, but only for the
		// detail page types. Any other case keeps "searchdetail".
		String btnName = "searchdetail";
		switch (pageInfo.m_nPageType)
		{
		case 2115:
		case 4042:
		case 17996:
			switch (ForwordPageType)
			{
			case 4053:
				if ((Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101) && Pub.GetParam("PARAM_INFOSTRING1", false).equals("fromH"))
					btnName = "traderzrqfinancingsearchdetail";
				else if ((Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101) && Pub.GetParam("PARAM_INFOSTRING1", false).equals("fromM"))
					btnName = "traderzrqsellcouponpayments";
				else
					btnName = "searchdetail";
				break;
			case 4007:
			case 4010:
				btnName = "traderzrqcanceldetail";
				break;
			case 4095:
				btnName = "traderzrqzidinyishunxudetail";
				break;
			case 4009:
				// Falls back to the generic key when the specific key has an empty value in the
				// resource map.
				if (Pub.IsStringEmpty(Rc.getMapValue().get("traderzrqchaxungupiaodetail", 9)))
					btnName = "searchdetail";
				else
					btnName = "traderzrqchaxungupiaodetail";
				break;
			case 2105:
				btnName = "searchcanceldetail";
				break;
			case 2107:
				btnName = "searchstockdetail";
				break;
			case 2139:
				btnName = "multmoneycollectiondetail";
				break;
			case 2519:
			case 4124:
			case 4126:
			case 4155:
			case 4156:
			case 4358:
			case 4362:
			case 4616:
			case 4694:
			case 13452:
			case 2522:
			case 4619:
				btnName = "fundcanceldetail";
				break;
			case 3503:
			case 3509:
				btnName = "tradebjhgweituochaxundetail";
				break;
			case 2108:
			case 2624:
			case 2625:
			case 3001:
			case 3002:
			case 4654:
			case 4655:
			case 4028:
			case 4375:
			case 13665:
				btnName = "searchcanceldetail";
				break;
			case 2524:
				btnName = "funddetail";
				break;
			case 2526:
			case 4161:
				btnName = "fundkaihusearchdetail";
				break;
			case 2533:
			case 4361:
			case 4617:
			case 2670:
			case 4384:
			case 4159:
			case 4132:
			case 4131:
			case 4383:
			case 4125:
				btnName = "fundsearchfunddetail";
				break;
			case 2515:
				btnName = "fundfenhongdetail";
				break;
			case 2602:
				btnName = "funddingtoudetail";
				break;
			case 2603:
				btnName = "fundkedingtoudetail";
				break;
			case 2607:
				btnName = "fundyidingtoudetail";
				break;
			case 1063:
				btnName = "fundduoguyidetail";
				break;
			case 1064:
			case 1065:
			case 1066:
			case 1067:
				btnName = "fundlicaidetail";
				break;
			case 20051:
			case 20052:
				btnName = "fundotcchedandetail";
				break;
			case 20053:
				btnName = "fundotcfenedetail";
				break;
			case 3510:
				btnName = "tradebjhgxuzhuozhongzhidetail";
				break;
			case 3511:
				btnName = "tradebjhgdaeyuyuezhongzhidetail";
				break;
			case 3512:
				btnName = "tradebjhgyuyuetiqiangouhuidetail";
				break;
			case 2656:
				if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
				{
					btnName = "searchcanceldetail";
				}
				else
				{
					btnName = "searchdetail";
				}
				break;
			case 2654:
				if (Rc.cfg.QuanShangID == 2500 || Rc.cfg.QuanShangID == 1500)
				{
					btnName = "searchdetail";
				}
				else
				{
					btnName = "searchcanceldetail";
				}
				break;
			}
			break;
		}

		// The chosen key's value is split into the button array that onInit and addBotomBtnBar
		// use.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(btnName, 9));
	}
}
