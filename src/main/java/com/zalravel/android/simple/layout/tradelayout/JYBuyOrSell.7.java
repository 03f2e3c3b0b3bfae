package com.zalravel.android.simple.layout.tradelayout;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import java.text.DecimalFormat;

public class JYBuyOrSell extends LayoutBase implements TradeInterface
{

	protected String m_CurrAccount = "";
	protected TextView m_stockNameTextView;//股票名称Text
	protected TextView m_newPriceTextView;//最新价
	protected TextView m_maxPriceTextView;//最高价
	protected TextView m_minPriceTextView;//最低价
	protected TextView m_zhangFuTextView;//涨幅
	protected TextView m_nowCountTextView;//现手

	protected TextView m_buy1TextView, m_buy2TextView, m_buy3TextView, m_buy4TextView, m_buy5TextView,
			m_sell1TextView, m_sell2TextView, m_sell3TextView, m_sell4TextView, m_sell5TextView,
			m_buy1CountTextView, m_buy2CountTextView, m_buy3CountTextView, m_buy4CountTextView, m_buy5CountTextView,
			m_sell1CountTextView, m_sell2CountTextView, m_sell3CountTextView, m_sell4CountTextView, m_sell5CountTextView;

	protected tztEditText m_priceEditText, m_countEditText;
	protected TextView m_canCountTextView;
	protected TextView m_BuyOrSellCountTextView;
	protected TextView m_BuyOrSellCountValueView;
	protected TextView m_CanUseMoneyTextView;
	protected TextView m_CanUseMoneyValueView;
	protected LinearLayout m_child13Layout;
	protected String m_StockCode = "";
	protected String m_StockType = "";
	protected String m_WTACCOUNTTYPE = "";
	protected String m_Price = "";
	protected String m_Volume = "";
	protected String m_Direction = "";
	protected String m_ChaoGenShareStr = "";
	protected boolean m_bDataPrepared = false;

	protected int _nCustomSpinnerColor = Pub.getColor(getContext(),"tzt_hintcolor");
	protected TextView m_sWeiTuoFangShiTextView;
	protected String[][] PriceVol;
	protected int[][] PriceVolColor;
	public String[][] m_aUseShiJiaArray;

	@Override
	public void ClearCodeInfo()
	{
		super.ClearCodeInfo();
		// The prepared flag is dropped before the cached quote and account fields are cleared. The
		// views below are then refilled from PriceVol.
		m_bDataPrepared = false;
		InitStockCanvas();
		m_StockCode = "";
		m_StockType = "";
		m_WTACCOUNTTYPE = "";
		m_CurrAccount = "";
		setPriceValue("","ClearCodeInfo");
		m_Volume = "";
		n_sMaxCount = "";
		m_ChaoGenShareStr = "";
		m_Direction = "";
		
		CancelRefreshStock();
		setCurAccount(m_nSelectIndex1);
		// m_sStockName was already emptied by InitStockCanvas above. So this compares the shown
		// name against an empty name, and it must run before the name view is overwritten on the
		// next line.
		if (m_priceEditText != null && !m_sStockName.equals(m_stockNameTextView.getText().toString()) && !Pub.IsStringEmpty(m_Price)) {
			setPriceEditText(m_Price,"ClearCodeInfo1"); // 置初始化价格
		}
		m_stockNameTextView.setText(m_sStockName); // 当编辑页面的股票代码清空后.信息设为初始化状态
		if (m_priceEditText != null && (m_priceEditText.getText().toString().equals("") || (m_Price !=null && m_Price.equals(""))))
			setPriceEditText(m_Price,"ClearCodeInfo2"); // 置初始化价格
		if (m_countEditText != null && (m_countEditText.getText().toString().equals("") || (m_Volume !=null && m_Volume.equals(""))))
			m_countEditText.setText(m_Volume);// 当编辑页面的股票代码清空后.信息设为初始化状态
		
		setCanCount();
		if(m_BuyOrSellCountValueView !=null)
			m_BuyOrSellCountValueView.setText("");
		if(m_CanUseMoneyValueView !=null)
			m_CanUseMoneyValueView.setText("");
		if (m_sWeiTuoFangShiTextView !=null)
		{
			m_sWeiTuoFangShiTextView.setText("委托方式");
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
			m_aUseShiJiaArray = null;
		}
		// PriceVol is read as at least 7 rows by 6 columns. Row 0 holds latest price (1), change
		// (3) and current volume (5). Row 1 holds high (1), low (3) and the count in column 5.
		// Rows 2 to 6 are the five depth levels: buy price (1), buy count (2), sell price (4),
		// sell count (5). PriceVolColor uses the same indices.
		m_newPriceTextView.setText(PriceVol[0][1]);
		m_newPriceTextView.setTextColor(PriceVolColor[0][1]);
		setCountTextView(formatDanWei(PriceVol[1][5],2),"JYBuyOrSell.ClearCodeInfo,n_sMaxCount="+n_sMaxCount);
		m_newPriceTextView.setTextColor(PriceVolColor[1][5]);
		
		m_zhangFuTextView.setText(PriceVol[0][3]);
		m_zhangFuTextView.setTextColor(PriceVolColor[0][3]);
		m_nowCountTextView.setText(PriceVol[0][5]);
		m_nowCountTextView.setTextColor(PriceVolColor[0][5]);
		
		m_maxPriceTextView.setText(PriceVol[1][1]);
		m_maxPriceTextView.setTextColor(PriceVolColor[1][1]);
		m_minPriceTextView.setText(PriceVol[1][3]);
		m_minPriceTextView.setTextColor(PriceVolColor[1][3]);
		
		m_buy1TextView.setText(PriceVol[2][1]);
		m_buy1CountTextView.setText(formatDanWei(PriceVol[2][2],2));
		m_sell1TextView.setText(PriceVol[2][4]);
		m_sell1CountTextView.setText(formatDanWei(PriceVol[2][5],2));
		m_buy1TextView.setTextColor(PriceVolColor[2][1]);
		m_buy1CountTextView.setTextColor(PriceVolColor[2][2]);
		m_sell1TextView.setTextColor(PriceVolColor[2][4]);
		m_sell1CountTextView.setTextColor(PriceVolColor[2][5]);
		
		m_buy2TextView.setText(PriceVol[3][1]);
		m_buy2CountTextView.setText(formatDanWei(PriceVol[3][2],2));
		m_sell2TextView.setText(PriceVol[3][4]);
		m_sell2CountTextView.setText(formatDanWei(PriceVol[3][5],2));
		m_buy2TextView.setTextColor(PriceVolColor[3][1]);
		m_buy2CountTextView.setTextColor(PriceVolColor[3][2]);
		m_sell2TextView.setTextColor(PriceVolColor[3][4]);
		m_sell2CountTextView.setTextColor(PriceVolColor[3][5]);
		
		m_buy3TextView.setText(PriceVol[4][1]);
		m_buy3CountTextView.setText(formatDanWei(PriceVol[4][2],2));
		m_sell3TextView.setText(PriceVol[4][4]);
		m_sell3CountTextView.setText(formatDanWei(PriceVol[4][5],2));
		m_buy3TextView.setTextColor(PriceVolColor[4][1]);
		m_buy3CountTextView.setTextColor(PriceVolColor[4][2]);
		m_sell3TextView.setTextColor(PriceVolColor[4][4]);
		m_sell3CountTextView.setTextColor(PriceVolColor[4][5]);
		
		m_buy4TextView.setText(PriceVol[5][1]);
		m_buy4CountTextView.setText(formatDanWei(PriceVol[5][2],2));
		m_sell4TextView.setText(PriceVol[5][4]);
		m_sell4CountTextView.setText(formatDanWei(PriceVol[5][5],2));
		m_buy4TextView.setTextColor(PriceVolColor[5][1]);
		m_buy4CountTextView.setTextColor(PriceVolColor[5][2]);
		m_sell4TextView.setTextColor(PriceVolColor[5][4]);
		m_sell4CountTextView.setTextColor(PriceVolColor[5][5]);
		
		m_buy5TextView.setText(PriceVol[6][1]);
		m_buy5CountTextView.setText(formatDanWei(PriceVol[6][2],2));
		m_sell5TextView.setText(PriceVol[6][4]);
		m_sell5CountTextView.setText(formatDanWei(PriceVol[6][5],2));
		m_buy5TextView.setTextColor(PriceVolColor[6][1]);
		m_buy5CountTextView.setTextColor(PriceVolColor[6][2]);
		m_sell5TextView.setTextColor(PriceVolColor[6][4]);
		m_sell5CountTextView.setTextColor(PriceVolColor[6][5]);
		
	}

	protected void TypesoftransferLayout()
	{
	}

	protected String[][] m_aAccountList;
	protected String m_NowStockCode = "";
	protected String m_sSumMoney = "";
	protected String m_sStockName = "";
	protected String m_sStockCurPrice = "";
	protected String m_sStockCurCount = "";
	protected String m_sStockPrice = "";
	protected String m_sYesStockPrice = "";
	protected String n_sMaxCount = "";
	protected String m_sVol = "";

	/**
	 * Clears cached quote, account and count state, then resets the quote arrays through InitHq.
	 */
	protected void InitStockCanvas()
	{
		m_isCreateReqJyRefresh = false;
		m_aAccountList = null;
		m_sSumMoney = "";
		m_sStockName = "";
		m_sStockCurPrice = "";
		m_sStockCurCount = "";
		m_sStockPrice = "";
		m_sYesStockPrice = "";
		n_sMaxCount = "";
		m_sVol = "";
		m_NowStockCode = "";
		// Reset with the stock, so a new code starts with the price-to-count link off.
		m_bIsPriceToChangeCount = false;
		InitHq();
	}
	
	@Override
	public void setTitle()
	{
		// A PARAM_TITLE value always wins. The page-type titles are only a fallback when it is
		// empty.
		d.m_sTitle = Pub.GetParam("PARAM_TITLE",true);
		if (Pub.IsStringEmpty(d.m_sTitle)) {
			switch (d.m_nPageType) {
			case 2110:
				d.m_sTitle = "行权交易";
				break;
			case 2111:
				d.m_sTitle = "转股回售";
				break;
			case 12345:
				d.m_sTitle = "指定交易";
				break;
			case 2103:
			case 2151:
				if (Rc.cfg.IsPhone) { // 手机
					d.m_sTitle = "委托买入";
				}else {
					try {
						// On a pad, the title comes from the left trade menu row whose column 3
						// equals this page type, and is read from column 2. If no row matches, the
						// title stays as PARAM_TITLE returned it. Any exception, such as a failed
						// cast, falls back to the fixed title.
						PadViewGroup pvg = (PadViewGroup)record.getViewGroup(m_pView);
						if (pvg.m_vTradeLeftMenu instanceof CommonHqMenu) {
							int nCount = ((CommonHqMenu)pvg.m_vTradeLeftMenu).d.m_pDwRect.length;
							for (int i = 0; i < nCount; i++)
							{
								if (((CommonHqMenu)pvg.m_vTradeLeftMenu).d.m_pDwRect[i][3].equals(""+d.m_nPageType)) {
									d.m_sTitle = ((CommonHqMenu)pvg.m_vTradeLeftMenu).d.m_pDwRect[i][2];
									break;										
								}
							}
						}
					} catch (Exception e) {
						d.m_sTitle = "委托买入";
					}	
				}
				
				break;
			case 2104:
			case 2152:
				if (Rc.cfg.IsPhone) // 手机
					d.m_sTitle = "委托卖出";
				else {
					try {
						PadViewGroup pvg = (PadViewGroup)record.getViewGroup(m_pView);
						if (pvg.m_vTradeLeftMenu instanceof CommonHqMenu) {
							int nCount = ((CommonHqMenu)pvg.m_vTradeLeftMenu).d.m_pDwRect.length;
							for (int i = 0; i < nCount; i++)
							{
								if (((CommonHqMenu)pvg.m_vTradeLeftMenu).d.m_pDwRect[i][3].equals(""+d.m_nPageType)) {
									d.m_sTitle = ((CommonHqMenu)pvg.m_vTradeLeftMenu).d.m_pDwRect[i][2];
									break;										
								}
							}
						}
					} catch (Exception e) {
						d.m_sTitle = "委托卖出";
					}	
				}
				break;
			case 12319:
				d.m_sTitle = "逆向回购";
				break;
			case 16010:
				d.m_sTitle = "港股买入";
				break;
			case 16011:
				d.m_sTitle = "港股卖出";
				break;
			case 16016:
				d.m_sTitle = "零股卖出";
				break;
			default:
				break;
			}
		}
		setSelfTitle();
	}
	
	public void setLable()
	{
		// The label view exists only after addMoneyOrBuySellCountView has built it, so calls made
		// earlier do nothing.
		if (m_BuyOrSellCountTextView == null)
			return;
		String lableStr = "";
		switch (d.m_nPageType) {
		case 2103:
		case 2151:
		case 3005:
		case 3007:
		case 3009:
		case 4632:
		case 4634:
		case 4636:
		case 13016:
			// Broker IDs 2000 and 4100 show an exact-sounding label (可买/可卖). All others show an
			// estimate label (约买/约卖). Page types not listed get an empty label.
			if (Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 4100) 
				lableStr = "可买";
			else
				lableStr = "约买";
			break;
		case 2104:
		case 2111:
		case 2152:
		case 3006:
		case 3008:
		case 3010:
		case 4633:
		case 4635:
		case 4637:
		case 12319:
		case 13017:
			if (Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 4100) 
				lableStr = "可卖";
			else
				lableStr = "约卖";
			break;
		default:
			break;
		}
		m_BuyOrSellCountTextView.setText(lableStr);
	}

	public void setSelfTitle()
	{
		setTitle(d.m_sTitle, "", "");
	}

	@Override
	public void setToolBar()
	{
		String barname = "";
		switch (d.m_nPageType) {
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

		setToolBar(null, m_arrButton);
	}

	private boolean m_isCreateReqJyRefresh = false;

	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index)
	{
	}
	public boolean m_bIsPriceToChangeCount = false;

	public void setValueFormDialog(int m_nAction, boolean bShare, String Str)
	{
		// The text is stored before request 41139 is sent.
		m_ChaoGenShareStr = Str;
		Req req = new Req(41139, 0, this);
		if (req != null)
		{
			req.IsBg = false;
			req.sendData();
		}
	}

	public void setCanCount() {
		String strCount = formatDanWei(n_sMaxCount,2);
		// This page-type list is narrower than setLable's. Pages 2111 and 4632 to 4637 get the
		// bare count with no 可买/可卖 prefix.
		switch (d.m_nPageType) {
		case 2103:
		case 2151:
		case 3005:
		case 3007:
		case 3009:
		case 13016:
			strCount = "可买 "+strCount;
			break;
		case 2104:
		case 2152:
		case 3006:
		case 3008:
		case 3010:
		case 12319:
		case 13017:
			strCount = "可卖 "+strCount;
			break;
		default:
			break;
		}
		m_canCountTextView.setText(strCount);
		// With show type 0 the view is hidden. Nothing here makes it visible again.
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0) {
			m_canCountTextView.setVisibility(View.GONE);
		}
	}
	
	protected void addMoneyOrBuySellCountView(LinearLayout parentView)
	{
		int lineheight = LinearLayout.LayoutParams.WRAP_CONTENT;
		// Broker 2103 uses a fixed row height of 100, background images, and an extra split line
		// at the end. Other brokers get wrap-content rows.
		if(Rc.cfg.QuanShangID == 2103)
			lineheight = 100;
		LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, lineheight);
		LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, lineheight);
		// The label views wrap their text, and the two value views share the remaining width by
		// weight.
		upDownValueParams.weight = 2;
		m_child13Layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams child13Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_child13Layout.setLayoutParams(child13Params);
		m_child13Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child13Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		m_child13Layout.setPadding(3*m_nBorderPadding, 0, 0, m_nBorderPadding);
		
		m_CanUseMoneyTextView = new TextView(getContext());
		m_CanUseMoneyTextView.setLayoutParams(upDown5Params);
		m_CanUseMoneyTextView.setTextSize(record.m_nHqFont);
		m_CanUseMoneyTextView.setText("资金");
		m_CanUseMoneyTextView.setGravity(Gravity.CENTER);
		
		m_CanUseMoneyValueView = new TextView(getContext());
		m_CanUseMoneyValueView.setLayoutParams(upDownValueParams);
		m_CanUseMoneyValueView.setTextSize(record.m_nHqFont);
		m_CanUseMoneyValueView.setGravity(Gravity.CENTER);
		
		m_BuyOrSellCountTextView = new TextView(getContext());
		m_BuyOrSellCountTextView.setLayoutParams(upDown5Params);
		m_BuyOrSellCountTextView.setTextSize(record.m_nHqFont);
		m_BuyOrSellCountTextView.setGravity(Gravity.CENTER);
		// Called only after m_BuyOrSellCountTextView exists, because setLable returns early while
		// the view is null.
		setLable();
		
		m_BuyOrSellCountValueView = new TextView(getContext());
		m_BuyOrSellCountValueView.setLayoutParams(upDownValueParams);
		m_BuyOrSellCountValueView.setTextSize(record.m_nHqFont);
		m_BuyOrSellCountValueView.setGravity(Gravity.CENTER);
		
		SetVolumeByTextViewClick(m_BuyOrSellCountValueView);
		
		if(Rc.cfg.QuanShangID == 2103)
		{
			m_CanUseMoneyTextView.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_canysemoney1"));
			m_CanUseMoneyValueView.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_canysemoney2"));
			m_BuyOrSellCountTextView.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_canysemoney1"));
			m_BuyOrSellCountValueView.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_canysemoney2"));
			m_CanUseMoneyValueView.setTextColor(Pub.UpPriceColor);
			m_BuyOrSellCountValueView.setTextColor(Pub.UpPriceColor);
			m_CanUseMoneyTextView.setTextColor(Color.WHITE);
			m_BuyOrSellCountTextView.setTextColor(Color.WHITE);
		}
		
		m_child13Layout.addView(m_CanUseMoneyTextView);
		m_child13Layout.addView(m_CanUseMoneyValueView);
		m_child13Layout.addView(AddSplitLineVerView(false,0));
		m_child13Layout.addView(m_BuyOrSellCountTextView);
		m_child13Layout.addView(m_BuyOrSellCountValueView);
		if(Rc.cfg.QuanShangID == 2103)
			m_child13Layout.addView(AddSplitLineVerView(false,0));
		// A null parent attaches the row to this layout itself.
		if (parentView == null)
			addView(m_child13Layout);
		else
			parentView.addView(m_child13Layout);
	}

	/**
	 * Shortens a whole count to at most nDecimal places with a 万 or 亿 unit. Any fractional part is
	 * dropped first, so "12345.9" is treated as 12345. Negative text comes back as its integer
	 * part with no unit. Zero comes back as "0". Text that is not digits after trimming reaches
	 * Long.parseLong, which throws NumberFormatException.
	 */
	public String formatDanWei(String danWeiYi2, int nDecimal)
	{ // 格式化万亿单位 int nDecimal 小数点后面的位数
		String danWeiYi = danWeiYi2;
		if (Pub.IsStringEmpty(danWeiYi))
			return "";
		if (danWeiYi.indexOf(".") > 0)
			danWeiYi = danWeiYi.substring(0, danWeiYi.indexOf("."));
		if ((danWeiYi.indexOf("-")>=0) && (Pub.parseInt(danWeiYi)<0)) {
			return danWeiYi;
		}
		long vDemaical = Long.parseLong(danWeiYi);
		String strUnit = "";
		if (vDemaical > 0)
		{
			boolean bIsPoint = false;
			float Data = vDemaical;
			if (Math.abs(Data) > 100000000)
			{ // 亿
				strUnit = "亿";
				// Above 100000000 the point goes 8 digits from the end: "123456789" becomes
				// "1.23456789", is cut to "1.23", and returns as "1.23亿". Exactly 100000000 is not
				// above the limit, so it takes the 万 branch.
				danWeiYi = danWeiYi.substring(0, danWeiYi.length() - 8) + "." + danWeiYi.substring(danWeiYi.length() - 8, danWeiYi.length());
				bIsPoint = true;
			}
			else if (Math.abs(Data) > 10000)
			{ // 万
				strUnit = "万";
				// Above 10000 the point goes 4 digits from the end: "15000" becomes "1.5000", is
				// cut to "1.50", and returns as "1.50万". Exactly 10000 gets no unit and returns
				// "10000".
				danWeiYi = danWeiYi.substring(0, danWeiYi.length() - 4) + "." + danWeiYi.substring(danWeiYi.length() - 4, danWeiYi.length());
				bIsPoint = true;
			}
			if (danWeiYi.indexOf(".") > 0)
			{
				// Extra decimals are cut off here, not rounded. DecimalFormat below then only pads
				// to nDecimal places.
				if (nDecimal < danWeiYi.substring(danWeiYi.indexOf(".") + 1).length())
					danWeiYi = danWeiYi.substring(0, danWeiYi.indexOf(".") + 1 + nDecimal);
			}
			Data = Pub.parseFloat(danWeiYi);
			String fstr = "";
			// Counts of 10000 or less keep no decimals, whatever nDecimal says: "9999" returns
			// "9999".
			if (!bIsPoint) // 无万亿单位时不保留小数
				nDecimal = 0;
			if (nDecimal > 0)
				fstr = "0.";
			else
				fstr = "0";
			for (int i = 0; i < nDecimal; i++)
				fstr += "0";
			DecimalFormat df = new DecimalFormat(fstr);
			danWeiYi = df.format(Data);
			if (danWeiYi.startsWith("."))
				danWeiYi = "0" + danWeiYi;
		}
		return danWeiYi + strUnit;
	}
}
