/*
 * Drives a Hong Kong stock buy (page type 16010) or sell (16011) entry page on top of
 * GjscJYBuyOrSell. createReq chooses the request: a quote (43), a trade-info query (5100 buy, 5101
 * sell), or the order itself (5102) once the confirm dialog sets m_bDataPrepared. setData fills
 * each request body and getData parses the answer. A foreground 43 answer starts a 5100/5101
 * query, and a 5100 answer can start a 5112 max-quantity query when the config enables it. The
 * 5100/5101 answer fills nPriceLevel, which sets moveStep and dotValid for the price up/down
 * buttons. Answers are parsed off the UI thread into shared fields, and posted Runnables read
 * those fields later to update views.
 */
package com.zalravel.android.simple.layout.GjscStyleHq;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscTradeTrend.GjscHqTrendCanvas;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.hkstocktong.ViewPageAdapter;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHqViewPage;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.CircleFlowIndicator;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztEntrustHKTradeStruct;
import com.zalravel.android.simple.tool.struct.TztGetHKAccount;

import java.lang.reflect.Array;
import java.util.Calendar;
import java.util.LinkedList;

public class GjscHKJYBuyOrSell extends GjscJYBuyOrSell{

	/**
	 * Sets defaults for this market before initHeight and readShiJiaWeiTuoStr: a 5-character code,
	 * a 1000-share step and a 0.001 price step with 3 decimals. readShiJiaWeiTuoStr reads
	 * pageData.m_nPageType, so the superclass constructor must already have set pageData. This
	 * class's field initializers run after super(...) returns, so anything the superclass
	 * constructor triggers sees them unset.
	 */
	public GjscHKJYBuyOrSell(Activity activity, View pView, int nPageType, CRect btRect) {
		super(activity, pView, nPageType, btRect);
		m_nStockReqLength = 5;
		m_nAddCountOnce = 1000;
		m_WTACCOUNTTYPE = "HKACCOUNT";
		m_nPriceAdd = (float) 0.001;
		m_fPriceSub = (float) 0.001;
		dotValid = 3 ;
		moveStep = 1000 ;
		m_bHaveWTFS = true ;
		bShowYouXiaoLayout = Rc.cfg.pPageAttrSet.bIsGeneralEdition() ? false : true;
		initHeight();
		readShiJiaWeiTuoStr();
	}
	
	/**
	 * Set by dealWeiTuoTypeByNowTime when the time it checks falls before 09:30.
	 */
	boolean m_bWeiTuoTypeJingJia = false;
	public TztEntrustHKTradeStruct pEntrustStruct;
	/**
	 * One row per price band, parsed from the 5100/5101 "Grid" answer: column 1 is the lower bound
	 * and column 2 the upper bound, both as integers with the decimal point removed. Column 3 is
	 * the step in that scale and column 4 is the count of decimal digits; only row 0's digit count
	 * is used. Without a usable grid it falls back to {{2,10,100,1,3}}.
	 */
	protected int[][] nPriceLevel;
	/**
	 * Multiplier used in CaltZheHeMoney, read from BuyRate or SellRate in the 5100/5101 answer and
	 * kept as a string.
	 */
	protected String BuyRate = "1";
	/**
	 * Lot size from BuyUnit or SellUnit; getHKQueryBuyStockInfo copies its parsed value into
	 * m_nAddCountOnce.
	 */
	protected String BuyUnit = "1000";
	/**
	 * Decoded quote values: getLonNow2013 fills entries 0 to 27 and initLonNow2013 reads them by
	 * position.
	 */
	protected long[] NewHqData;
	protected byte m_byteStockType;
	LinearLayout InScrollViewlayout;
	LinearLayout InScrollViewlayout_6_10;
	/**
	 * Decimal digit count taken from the quote payload and passed to every Pub.ToFloatString call
	 * in initLonNow2013.
	 */
	protected int m_nPointSize;
	 int nHour;
	 int nMin;
	private StockData m_pStockData;
	ScrollView pScrollView;
	boolean m_bAllowStockEditChanged = true;
	/**
	 * Set when getStockFromParam finds a stock code.
	 */
	boolean bFirst = false;
	boolean bShowYouXiaoLayout = false;
	
	// 选择委托方式
	protected View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if ( !m_bHaveSending ) {
				m_sWeiTuoFangShiTextView.setFocusable(true);
				m_sWeiTuoFangShiTextView.setFocusableInTouchMode(true);
				m_sWeiTuoFangShiTextView.requestFocus();
				m_bWeiTuoFangShiBool = true;
				setStockEditText("m_oShiJiaWeiTuoTextView");
				if ( m_aUseShiJiaArray != null ) {
					String[] pArray = new String[m_aUseShiJiaArray.length];
					for ( int i = 0; i < m_aUseShiJiaArray.length; i++ ) {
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
	
	// 选择有效期
	protected View.OnClickListener m_oYouXiaoTextView = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			m_youxiaoTextView.setFocusable(true);
			m_youxiaoTextView.setFocusableInTouchMode(true);
			m_youxiaoTextView.requestFocus();
			if ( m_ayouxiaoArray != null ) {
				String[] pArray = new String[m_ayouxiaoArray.length];
				for ( int i = 0; i < m_ayouxiaoArray.length; i++ ) {
					pArray[i] = m_ayouxiaoArray[i][0];
				}
				new MyDialog(Rc.m_pActivity, m_pLayoutBase, 950, "选择有效期", pArray);
				resetDialog();
			} else {
				startDialog(941, "", "", 3);
			}
		}
	};
	
	@Override
	public void getStockFromParam()
	{
		// The superclass sets m_StockCode, and this override then normalises it and syncs the
		// account singleton.
		super.getStockFromParam();
		// Strips a leading H only when the code is longer than m_nStockReqLength (5): "H00700"
		// becomes "00700", while the 5-character "H0070" stays as it is. setLonNow and the trend
		// page add the H back.
		if ( 
				!Pub.IsStringEmpty(m_StockCode) && 
				m_StockCode.length() > m_nStockReqLength && 
				m_StockCode.toUpperCase().startsWith("H") )
		{
			m_StockCode = m_StockCode.substring(1, m_StockCode.length());
		}
		// Pushes the current account and "HKACCOUNT" (or a value from an earlier answer) into the
		// shared account singleton, which later requests read.
		TztGetHKAccount.GetIns().SetCurrentAccountInfoFromDialog
						(m_CurrAccount, m_WTACCOUNTTYPE);
		
		if ( !Pub.IsStringEmpty(m_StockCode))
		{
			bFirst = true;
		}
	}
	
	@Override
	public void createReq (boolean IsBg) {
		m_bHaveSending = true ;
		Req req=null;
		switch ( pageData.m_nPageType) {
			case 16010:
			case 16011:
				//港股买卖
				if ( !m_bDataPrepared ) {
					if ( buyOrSellLinear == null ) {
						onInit();
					}
					if ( !Pub.IsStringEmpty(m_StockCode)) {
						//获取买卖所需要的信息
						if ( m_bIsPriceToChangeCount ) {
							if ( pageData.m_nPageType == 16010 ) {
								req = new Req(5100,1,this);
							} else {
								req = new Req(5101,1,this);
							}
							m_bIsPriceToChangeCount = false;
						} else {
							//获取一般走势所需要的信息
							req = new Req(43,0,this);
						}
					} else {
						// With no stock code there is nothing to query, so control passes to
						// createReqWithoutLink and no request is sent here.
						createReqWithoutLink();
						return ;
					}
				} else {
					// The confirm dialog (key 23) set m_bDataPrepared, so the order itself is
					// sent, without automatic retry; setEntrust clears the flag again.
					req = new Req(5102,1,this);
					req.IsRetry = false ;
				}
				break;
		}
		
		if ( null!=req )
		{
			req.IsBg = IsBg ;
			req.sendData();
		}
		
	}
	
	@Override
	public byte[] setData(Req req) throws Exception
	{
		TztLog.e("setCountTextView", "set "+req.action+" in createkQueryBuyNum");
		byte[] b=null;
		switch ( req.action )
		{
		case 43:
			b = setLonNow(req);
			break;
        case 5100:
    	case 5101:
            b = setHKQueryBuyStockInfo(req);
            break;
    	case 5112:
            b = setHKQueryBuyNum(req);
            break;
        default:
        	b = super.setData(req);
        	break;
		}
		return b;		
	}
	
	@Override
	public synchronized void getData (Req req) throws Exception {
		TztLog.e("setCountTextView", "get "+req.action+" in createkQueryBuyNum");
		switch ( req.action ) {
		case 43:
			{
				// Rights must be read before parsing, because getLonNow2013 and initLonNow2013
				// check record.Ggt_Rights to decide whether ten-level fields are used.
				record.getGgtRights(req);
				getLonNow2013(req);
				// Views are updated on the UI thread; these Runnables read PriceVol and
				// PriceVolColor when they run, not when they are posted.
				Rc.m_pActivity.runOnUiThread(new Runnable() {
					@Override
					public void run () {
						doDealAfterGetDataWuDang(req);
					}
				});
				
				if ( !req.IsBg ) {
					doDealAfterGetDataSetCurAccountType(req);
				}
				
				Rc.m_pActivity.runOnUiThread(new Runnable() {
					@Override
					public void run () {
						doDealAfterGetDataNoRefresh(req);
					}
				});
									
				// Only a foreground quote chains into the 5100/5101 trade-info query, so
				// background refreshes do not resend it.
				if ( !req.IsBg ) {
					createQueryStock () ;
				}
				break ;
			}
		case 5100:
			{
				getTradeHKBuyRequestAction(req);
				// Only the buy answer can trigger the 5112 max-quantity query; a sell answer
				// (5101) never does.
				if (Rc.cfg.pTradeAttrSet.IsHKJyBuyorSell_Req5112())
				{
					createkQueryBuyNum();
				}
				break;
			}
		case 5101:
			{
				getTradeHKBuyRequestAction(req);
				break;
			}
		case 5112:
			{
				getHKQueryBuyNum(req);
				break;
			}
		default:
			super.getData(req);
			return ;
		}
		dealAfterGetData (req) ;
		// A failure in initData is logged and repaint still runs.
		try {
			initData();
		} catch (Exception ex) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		repaint ();
	}
	/**
	 * Sends the trade-info query in the foreground: 5100 on the buy page, 5101 on the sell page,
	 * and nothing for other page types.
	 */
	protected void createQueryStock () {
		Req req = null;
		switch ( pageData.m_nPageType) {
		case 16010:
			req = new Req(5100, 1, this);
			break;
		case 16011:
			req = new Req(5101, 1, this);
			break;
		}
		if ( null != req ) {
			req.IsBg = false;
			req.sendData();
		}
	}
	
	/**
	 * Needs a price above 0.0000001: m_Price is tried first, then the price field, and if neither
	 * is positive no request is sent.
	 */
	protected void createkQueryBuyNum() {
		if ( Pub.parseFloat(m_Price) < 0.0000001F ) {
			if ( m_priceEditText.getText() != null ) {
				m_Price = m_priceEditText.getText().toString();
			}
			if ( Pub.parseFloat(m_Price) < 0.0000001F ) {
				return ;
			}
		}
		TztLog.e("setCountTextView", "createkQueryBuyNum new Req");
		// When the config enables 5112, the max quantity comes from that dedicated query in the
		// foreground. Otherwise it comes from a background 5100/5101, which getHKQueryBuyStockInfo
		// parses.
		if (Rc.cfg.pTradeAttrSet.IsHKJyBuyorSell_Req5112())
		{
			//港股买卖使用5112接口 查可买,而非下单5100/5101
			Req req2 = new Req(5112, 1, this);
			if ( null != req2 ) {
				req2.IsBg = false ;
				req2.sendData();
			}
		}
		else
		{
			Req req = null;
			switch ( pageData.m_nPageType) {
			case 16010:
				req = new Req(5100, 1, this);
				break;
			case 16011:
				req = new Req(5101, 1, this);
				break;
			}
			if ( null != req ) {
				req.IsBg = true ;
				req.sendData();
			}
		}
		
	}
	
	/**
	 * Fills a 5100/5101 body. PRICELEVELS is column 1 of the selected order-type row, and
	 * DIRECTION is B for 5100 and S for 5101. ENTRUSTTYPE 1 is added only for a sell with
	 * m_nDirection 9. Any exception, such as a missing order-type row, is logged and leaves the
	 * body partly filled.
	 */
	protected byte[] setHKQueryBuyStockInfo(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("StockCode", m_StockCode);
			req.SetString("MaxCount",
					"100");
			req.SetString("PRICELEVELS", m_aUseShiJiaArray[m_nSelectIndex2][1]);
			req.SetString("Price", m_Price);
			if ( req.action == 5100)
			{
				req.SetString("DIRECTION", "B");
			}
			if ( req.action == 5101)
			{
				req.SetString("DIRECTION", "S");
				if ( m_nDirection == 9 )
				{
					req.SetString("ENTRUSTTYPE", "1");
				}
			}
		
			// Account fields are sent only when IsDuliHqQuanShang holds, and they are taken from
			// the account singleton rather than this page's fields.
			if ( Rc.cfg.IsDuliHqQuanShang() )
			{
				req.SetString("wtaccounttype",TztGetHKAccount.GetIns().getCurrentAccountType());
				req.SetString("wtaccount",TztGetHKAccount.GetIns().getCurrentAccount());
			}
		}
		catch(Exception ex)
		{
			TztLog.e("error",TztLog.getStackTraceString(ex));
		}
		
		return null;
	}

	/**
	 * Fills a 5112 body with code and price; QuanShangID 2000 also gets fixed account index and
	 * list values.
	 */
	protected byte[] setHKQueryBuyNum(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("StockCode", m_StockCode);
			req.SetString("Price", m_Price);
			if (Rc.cfg.QuanShangID == 2000)
			{
				req.SetString("AccountIndex", "1");
				req.SetString("AccountList", "1");
			}	
		}
		catch(Exception ex)
		{
			TztLog.e("error",TztLog.getStackTraceString(ex));
		}
		
		return null;
	}
	
	/**
	 * Quote request body. The code gets the H prefix that getStockFromParam removed, and Level 2
	 * is asked for only when record.Ggt_Rights is "1". With an empty code the request is left
	 * without a function or any fields.
	 */
	protected byte[] setLonNow(Req req) throws Exception
	{
		if ( !Pub.IsStringEmpty(m_StockCode))
		{
			try
			{
				req.addFunction();
				req.SetString("StockCode", "H"+(m_StockCode));//H 开头
				
				if ( "1".equals(record.Ggt_Rights) )
				{
					req.SetString("Level", "2");
				}
				req.SetString("AccountIndex", record.getNewHqValue());
				req.SetString("NewMarketNo", "");
			}
			catch(Exception ex)
			{
				TztLog.e("error",TztLog.getStackTraceString(ex));
			}
		}
		return null;
	}
		/**
		 * m_Price is cleared first so that initLonNow2013 refills it from the price field or the
		 * quote. Any parse exception is logged and the method still returns true.
		 */
		protected synchronized boolean getLonNow2013(Req req) throws Exception
	{
		m_Price = "";
		try
		{
			byte[] tempTotalData = req.Ans.GetBytes("BinData");
			int len = tempTotalData == null ? -1 : tempTotalData.length;
			// No BinData: only the price is taken from the field, and NewHqData and the grids keep
			// their earlier values.
			if ( len < 0 )
			{
				if (Pub.IsStringEmpty(m_Price)
						&& m_priceEditText.getText() != null)
				{
					m_Price = m_priceEditText.getText().toString();
				}

			}
			else
			{
				// BinData holds separated fields, located with Req.byteSplit. The first field is
				// skipped, the second is the stock name, trimmed and with full-width spaces
				// removed, and the third is a Base64 payload.
				int index = Req.byteSplit(tempTotalData, 0) + 1;
				int nEnd = Req.byteSplit(tempTotalData, index);
				m_sStockName = new String(tempTotalData, index, nEnd - index)
						.trim();
				m_sStockName = m_sStockName.replace("　", "");
				TztLog.e("checkreqed", "getLonNow2013");
				index = nEnd + 1;
				nEnd = Req.byteSplit(tempTotalData, index);
				byte[] tempData = Base64.decode(tempTotalData, index, nEnd
						- index, Base64.DEFAULT);
				int i = nEnd + 1;
				index = 0;
				// Payload layout: byte 0 is the stock type and bytes 1 to 6 the code, read and
				// discarded. Bytes 7 to 114 are 27 four-byte values, where value 6 is read with
				// getFloat and the others as ints. Bytes 115 to 118 are skipped, bytes 119 to 122
				// give NewHqData[27], and byte 123 is the decimal digit count.
				m_byteStockType = tempData[index];
				index += 1;// StockType
				req.getString(tempData, index, 6, false);
				index += 6;
				NewHqData = new long[37];
				for (int i1 = 0; i1 < 27; i1++)
				{
					if (i1 == 6)
					{
						NewHqData[i1] = req.getFloat(tempData, index);

					}
					else
					{
						NewHqData[i1] = req.getInt(tempData, index, 4);
					}

					index = index + 4;
				}
				index += 4;
				
				NewHqData[27] = req
						.getInt(tempData, index, 4);
				index += 4;
				
				m_nPointSize = (int) tempData[index];
				index += 1;// 小数点位数
				long[] NewHqData10 = null;
				// Level2Bin holds 27 more four-byte ints; it is decoded only when present and
				// non-empty, and otherwise NewHqData10 stays null.
				byte[] tempTotalData1 = req.Ans.GetBytes("Level2Bin");
				int len1 = tempTotalData1 == null ? -1 : tempTotalData1.length;
				
				if ( len1 > 0 )
				{
					NewHqData10 = new long[27];
					index = 0;
					tempData = Base64.decode(tempTotalData1, 0, len1,
								Base64.DEFAULT);
					for (int i1 = 0; i1 < 27; i1++)
					{
						NewHqData10[i1] = req.getInt(tempData,
								index, 4);
						index += 4;
					}
				}
				// initLonNow2013 must run before the StockData is built, and both use
				// m_byteStockType from this payload.
				initLonNow2013(NewHqData10);
				m_pStockData = Rc.GetIns()
						.getLonNow2013(req,m_byteStockType);
			}
		}
		catch(Exception ex)
		{
			TztLog.e("error",TztLog.getStackTraceString(ex));
		}
			
		return true;
	}
	
	/**
	 * Flattens NewHqData and NewHqData10 into a pipe-separated list, then builds the 12-row
	 * PriceVol grid and matching colors from fixed positions in that list. NewHqData10 is null
	 * when no Level2Bin arrived.
	 */
	public synchronized void initLonNow2013(long[] NewHqData10)
	{
		if ( Pub.IsStringEmpty(m_Price) && m_priceEditText.getText() != null )
		{
			m_Price = m_priceEditText.getText().toString();
		}
		// With no price typed, the default is NewHqData[7] on the sell page and NewHqData[13] on
		// the buy page. These are the values shown as 买一 and 卖一 in the grid.
		if ( Pub.IsStringEmpty(m_Price) )
		{
			m_Price = Pub.ToFloatString(pageData.m_nPageType == 16011 ? NewHqData[7]:NewHqData[13]	, false, true, m_nPointSize,m_byteStockType);
		}
		// Positions 0 to 4 are total volume, the 买一 price and volume, and the 卖一 price and volume.
		String m_sVol = Long.toString(NewHqData[5]) + "|";
		m_sVol+=Pub.ToFloatString(NewHqData[7], false, true, m_nPointSize,m_byteStockType) + "|";
		m_sVol+=Long.toString(NewHqData[8]) + "|";
		m_sVol+=Pub.ToFloatString(NewHqData[13], false, true, m_nPointSize,m_byteStockType) + "|";
		m_sVol+=Long.toString(NewHqData[14]) + "|";
		// Positions 5 to 25 are filled only when rights are "1" and level-2 data came in. Position
		// 5 is NewHqData[0], shown as 昨收, and positions 6 and 7 are empty fields. Positions 8 to
		// 23 hold levels 2 to 5 as price and volume pairs, bids first and then asks, and positions
		// 24 and 25 are empty.
		if ( "1".equals(record.Ggt_Rights) && null != NewHqData10)
		{
			m_sVol += Pub.ToFloatString(NewHqData[0], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += "|";
			m_sVol += "|";
			m_sVol += Pub.ToFloatString(NewHqData[9], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData[10]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData[11], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData[12]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData[19], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData[20]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData[21], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData[22]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData[15], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData[16]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData[17], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData[18]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData[23], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData[24]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData[25], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData[26]) + "|";
			m_sVol += "|";
			m_sVol += "|";

		}
		else 
		{
			// 21 separators give empty positions 5 to 25, so both branches end at position 26.
			m_sVol += "||||||||||";
			m_sVol += "||||||||||";
			m_sVol += "|";

		}
		
		// Positions 26 to 45 take the first 20 of the 27 level-2 values in order; the grid reads
		// them as bid levels 6 to 10 (26 to 35) and ask levels 6 to 10 (36 to 45).
		if ( "1".equals(record.Ggt_Rights) && null != NewHqData10)
		{
			int index = 0;
			m_sVol += Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData10[index++]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData10[index++]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData10[index++]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData10[index++]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData10[index++]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData10[index++]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData10[index++]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData10[index++]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData10[index++]) + "|";
			m_sVol += Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
			m_sVol += Long.toString(NewHqData10[index++]) + "|";
		}
		else 
		{
			// 20 empty fields keep positions 26 to 45 present, so every getVol index below stays
			// in range.
			m_sVol += "||||||||||";
			m_sVol += "||||||||||";

		}
		String[] SelOrVol = Pub.StringToArray(m_sVol, '|');

		m_sStockCurCount = getVol(SelOrVol, 0);// 总手
		m_sYesStockPrice = getVol(SelOrVol, 5);// 昨收
		// Rows 0 and 1 are summary cells and rows 2 to 11 are levels 1 to 10. Each level row is
		// label, bid price, bid volume, label, ask price, ask volume. Cell [0][5] is "1" when
		// level-2 data was present and "0" otherwise.
		PriceVol = new String[][]
		{
			{"最新",m_sStockCurPrice,"涨幅",getVol(SelOrVol, 25), "十档" ,(null==NewHqData10?0:1)+""},
			{"涨停",getVol(SelOrVol, 6), "跌停", getVol(SelOrVol, 7),"总量",getVol(SelOrVol, 0)},
			{"买一" , getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖一", getVol(SelOrVol, 3), getVol(SelOrVol, 4)},
			{"买二" , getVol(SelOrVol, 8), getVol(SelOrVol, 9), "卖二", getVol(SelOrVol, 16), getVol(SelOrVol, 17)},
			{"买三" , getVol(SelOrVol, 10), getVol(SelOrVol, 11), "卖三", getVol(SelOrVol, 18), getVol(SelOrVol, 19)},
			{"买四" , getVol(SelOrVol, 12), getVol(SelOrVol, 13), "卖四", getVol(SelOrVol, 20), getVol(SelOrVol, 21)},
			{"买五" , getVol(SelOrVol, 14), getVol(SelOrVol, 15), "卖五", getVol(SelOrVol, 22), getVol(SelOrVol, 23)},
			
			{"买六" , getVol(SelOrVol, 26), getVol(SelOrVol, 27), "卖六", getVol(SelOrVol, 36), getVol(SelOrVol, 37)},
			{"买七" , getVol(SelOrVol, 28), getVol(SelOrVol, 29), "卖七", getVol(SelOrVol, 38), getVol(SelOrVol, 39)},
			{"买八" , getVol(SelOrVol, 30), getVol(SelOrVol, 31), "卖八", getVol(SelOrVol, 40), getVol(SelOrVol, 41)},
			{"买九" , getVol(SelOrVol, 32), getVol(SelOrVol, 33), "卖九", getVol(SelOrVol, 42), getVol(SelOrVol, 43)},
			{"买十" , getVol(SelOrVol, 34), getVol(SelOrVol, 35), "卖十", getVol(SelOrVol, 44), getVol(SelOrVol, 45)},
			
		};
		
		try
		{
			// Prices are colored against 昨收 from position 5. On any exception the catch sets every
			// cell to the plain font color.
			int ys=Pub.parseInt(getValue(m_sYesStockPrice));
			PriceVolColor = new int[][]
			{
					{Pub.fontColor,getColor(m_sStockCurPrice, ys), Pub.fontColor, getColor(m_sStockCurPrice, ys), Pub.fontColor , Pub.LableColor},		
					{Pub.fontColor,getColor(getVol(SelOrVol, 6),ys),Pub.fontColor,  getColor(getVol(SelOrVol, 7),ys), Pub.fontColor , Pub.LableColor},
					{Pub.fontColor,getColor(getVol(SelOrVol, 1),ys),Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 3),ys), Pub.LableColor},
					{Pub.fontColor,getColor(getVol(SelOrVol, 8),ys),Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 16),ys), Pub.LableColor},
					{Pub.fontColor,getColor(getVol(SelOrVol, 10),ys),Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 18),ys), Pub.LableColor},
					{Pub.fontColor,getColor(getVol(SelOrVol, 12),ys),Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 20),ys), Pub.LableColor},
					{Pub.fontColor,getColor(getVol(SelOrVol, 14),ys),Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 22),ys), Pub.LableColor},
					{Pub.fontColor,getColor(getVol(SelOrVol, 26),ys),Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 36),ys), Pub.LableColor},
					{Pub.fontColor,getColor(getVol(SelOrVol, 28),ys),Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 38),ys), Pub.LableColor},
					{Pub.fontColor,getColor(getVol(SelOrVol, 30),ys),Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 40),ys), Pub.LableColor},
					{Pub.fontColor,getColor(getVol(SelOrVol, 32),ys),Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 42),ys), Pub.LableColor},
					{Pub.fontColor,getColor(getVol(SelOrVol, 34),ys),Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 44),ys), Pub.LableColor},
			};
		}
		catch(Exception ex)
		{
			// The catch writes into the existing PriceVolColor, and the loop bounds come from
			// PriceVol.
			for(int m=0;m<PriceVol.length;m++)
				for(int n=0;n<PriceVol[m].length;n++)
				{
					PriceVolColor[m][n]=Pub.fontColor;
				}
		}
	}
	
	@Override
	public void InitHq()
	{
		// Placeholder 12 by 6 grid shown before any quote arrives. The color matrix gets the same
		// size through Array.newInstance, and every cell starts in the plain font color.
		PriceVol = new String[][]
		    {
				{"最新","","涨幅","","现量",""},
				{"涨停","","跌停","","总量",""},
				{"买1",  "--", "--", "卖1", "--", "--"},
				{"买2",  "--", "--", "卖2", "--", "--"},
		        {"买3",  "--", "--", "卖3", "--", "--"},
		        {"买4",  "--", "--", "卖4", "--", "--"},
		        {"买5",  "--", "--", "卖5", "--", "--"},
		        {"买6",  "--", "--", "卖6", "--", "--"},
		        {"买7",  "--", "--", "卖7", "--", "--"},
		        {"买8",  "--", "--", "卖8", "--", "--"},
		        {"买9",  "--", "--", "卖9", "--", "--"},
		        {"买10",  "--", "--", "卖10", "--", "--"}
			};
		int[] is = {PriceVol.length, PriceVol[0].length };
		PriceVolColor = (int[][])Array.newInstance(int.class, is);
		for(int m=0;m<PriceVol.length;m++)
			for(int n=0;n<PriceVol[m].length;n++)
			{
				PriceVolColor[m][n]=Pub.fontColor;
			}
		// QuanShangID 1600 and 1602 blank the last label and value of the first row.
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
		{
			PriceVol[0][4] = "";
			PriceVol[0][5] = "";
		}
	}
	
	/**
	 * An empty time falls back to the device clock formatted as HH:mm, for example 9:05 becomes
	 * "09:05". The nHour and nMin tested in the condition below are the instance fields; the ones
	 * declared inside these blocks are separate locals.
	 */
	protected void dealWeiTuoTypeByNowTime (String currentTime)
	{
		boolean bJingJia = false;
		if (Pub.IsStringEmpty(currentTime))
		{
			Calendar calendar = Calendar.getInstance();
			int nHour = calendar.get(Calendar.HOUR_OF_DAY);
			int nMin = calendar.get(Calendar.MINUTE);

			currentTime = (nHour < 10 ? "0" : "") + nHour + ":";
			currentTime += (nMin < 10 ? "0" : "") + nMin ;
		}
		if (!Pub.IsStringEmpty(currentTime) && currentTime.length() >= 5 && nHour == 0 && nMin == 0 )
		{// 9:30前为竞价
			int nHour = Pub.parseInt(currentTime.substring(0, 2));
			int nMin = Pub.parseInt(currentTime.substring(3, 5));
			// Minutes since midnight are compared with 570 (09:30): "09:15" gives 555, which
			// selects order-type row 1, and "10:00" gives 600, which selects row 0.
			m_bWeiTuoTypeJingJia = bJingJia = (nHour * 60 + nMin < (9 * 60 + 30));
			this.m_nSelectIndex2 = !bJingJia?0:1;
		}
	}
	
	@Override
	public void ChangeListPageTrend (final Req req)
	{
		// Only for a foreground answer on a page with the view pager. It switches to page 1, which
		// initViewPager fills with the trend canvas, and gives it the H-prefixed code.
		if ( m_bHaveViewPage && viewPager != null && !req.IsBg)
		{
			Rc.m_pActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					currIndex = 1;
			        viewPager.setCurrentItem(currIndex);
			        if ( null != listPager && listPager.size() > currIndex && listPager.get(currIndex) instanceof GjscHqTrendCanvas)
			        {
			        	((GjscHqTrendCanvas)listPager.get(currIndex)).setStockStruct(new StockStruct("H"+(m_StockCode),0),0);
			        }
				}
			});
		}
	}

	/**
	 * Handles a 5100/5101 answer. When IsDuliHqQuanShang holds and the answer carries an
	 * AccountList, only the stock selection list is stored, and it returns false without parsing
	 * or updating views. Otherwise it parses the trade info and switches to the trend page.
	 */
	protected boolean getTradeHKBuyRequestAction(Req req) throws Exception
	{
		boolean ret = false ;
		if ( !Rc.cfg.IsDuliHqQuanShang() ) {
			getHKQueryBuyStockInfo( req );
			ChangeListPageTrend(req);
			ret = true;
		} else {
			if ( !Pub.IsStringEmpty(req.Ans.GetString("AccountList"))) {
				m_aStockList = record.getSelectStock(m_pLayoutBase,req );
				return false;
			} else {
				getHKQueryBuyStockInfo( req );
				ChangeListPageTrend( req );
				ret = true;
			}
		}
		if ( !req.IsBg ) {
			Rc.m_pActivity.runOnUiThread(new Runnable() {
				@Override
				public void run () {
					doDealAfterGetDataKeMai(req);
					doDealAfterGetDataNoRefresh(req);

					// The step labels show moveStep divided by Pub.g_lMulti at row 0's digit
					// count, the same scale the Grid bounds got when their decimal point was
					// removed, and are formatted with dotValid decimals.
					if ( nPriceLevel != null ) {
						String szFormat = String.format("%%.%df", dotValid);
						String strPrice = "";
						strPrice = String.format(szFormat, new Object[] {(float)moveStep / Pub.g_lMulti[nPriceLevel[0][4]]});
						m_txtPriceSub.setText(strPrice);
						m_txtPriceAdd.setText(strPrice);
					}
				}
			});
		}
		return ret ;
	}
	
	/**
	 * Parses a 5100 or 5101 answer into the account, rate, lot size, max quantity, order-type
	 * default and price bands. 5100 reads the Buy* keys and 5101 the Sell* keys into the same
	 * fields, with defaults "1", "1000" and "0".
	 */
	protected boolean getHKQueryBuyStockInfo(Req req) throws Exception
	{
		m_WTACCOUNTTYPE = req.Ans.GetString("WTACCOUNTTYPE");
		m_CurrAccount = req.Ans.GetString("WTACCOUNT");
		switch ( req.action )
		{
		case 5100:
			BuyRate = req.Ans.GetString("BuyRate","1");
			BuyUnit = req.Ans.GetString("BuyUnit","1000");
			n_sMaxCount = req.Ans.GetString("MaxQty","0");
			break;
		case 5101:
			BuyRate = req.Ans.GetString("SellRate","1");
			BuyUnit = req.Ans.GetString("SellUnit","1000");
			n_sMaxCount =  req.Ans.GetString("MaxQty","0");
			break;
		}
		m_nAddCountOnce =  Pub.parseInt(BuyUnit);
		m_aAccountList = TztGetHKAccount.GetIns().GetAccountList();
		// Finds the row matching the singleton's current account type (ignoring case) and account,
		// stores the max quantity in column 2 and selects that row; the loop stops at the first
		// match.
		if (m_aAccountList != null)
		{
			int i = 0;
			for(i = 0;i< m_aAccountList.length; i++)
			{
				if (	m_aAccountList[i][1].toLowerCase().equals(
						TztGetHKAccount.GetIns().getCurrentAccountType().toLowerCase())
						&& m_aAccountList[i][0].equals(
						TztGetHKAccount.GetIns().getCurrentAccount()))
				{
					m_aAccountList[i][2] = "" + n_sMaxCount;
					m_nSelectIndex1 = i;
					break;
				}
			}
		}
		
		String currentTime = req.Ans.GetString("currentTime");
		dealWeiTuoTypeByNowTime(currentTime);
		String tempString = req.Ans.GetString("Grid");
		// If Grid is absent, nPriceLevel keeps its previous value and the UI update below is not
		// posted.
		if (tempString!=null )
		{
			// Rows are counted by carriage returns. Row 0 of the parsed grid is a header, so
			// nPriceLevel gets one row fewer.
			int row = Req.CharCount(tempString,(char)13);
			String[][] pPriceLevel = Req.parseDealInfo(tempString,row);
			
			if (pPriceLevel != null && pPriceLevel.length > 1 && pPriceLevel[0].length > 0) 
			{
				nPriceLevel = new int[pPriceLevel.length - 1][5];
				if (pPriceLevel != null && pPriceLevel[0].length >= 4 )
				{
					for (int i = 1; i < pPriceLevel.length; i++)
					{
						// For QuanShangID 1400 and 2000 the bounds and step sit one column further
						// right (2, 3, 4) than in the other layout (1, 2, 3).
						if (Rc.cfg.QuanShangID == 1400
								|| Rc.cfg.QuanShangID == 2000)
						{
							String[] pPriceLevelMid = pPriceLevel[i];
							nPriceLevel[i - 1][0] = Pub.parseInt(pPriceLevelMid[0]);
							nPriceLevel[i - 1][1] = Pub.parseInt(pPriceLevelMid[2].replace(".", ""));
							nPriceLevel[i - 1][2] = Pub.parseInt(pPriceLevelMid[3].replace(".", ""));
							nPriceLevel[i - 1][3] = Pub.parseInt(pPriceLevelMid[4].replace(".", ""));
							// Digits after the point of the lower-bound text: for "0.010", 5 - (1
							// + 1) = 3. Text without a point gives its full length, since indexOf
							// returns -1.
							nPriceLevel[i - 1][4] = pPriceLevelMid[2].length() - (pPriceLevelMid[2].indexOf(".") + 1);
						}
						else
						{
							nPriceLevel[i - 1][0] = Pub.parseInt(pPriceLevel[i][0]);
							nPriceLevel[i - 1][1] = Pub.parseInt(pPriceLevel[i][1].replace(".", ""));
							nPriceLevel[i - 1][2] = Pub.parseInt(pPriceLevel[i][2].replace(".", ""));
							nPriceLevel[i - 1][3] = Pub.parseInt(pPriceLevel[i][3].replace(".", ""));
							nPriceLevel[i - 1][4] = pPriceLevel[i][1].length() - (pPriceLevel[i][1].indexOf(".") + 1);
						}
					}
				}
			} else {
				// The Grid had only a header or no columns, so the default single band is used:
				// bounds 10 to 100, step 1, 3 decimals.
				nPriceLevel =  new int[][] {{2,10,100,1,3}};
			}
			m_Volume = m_countEditText.getText().toString();
			m_SuccStockCode = m_StockCode;
			// Runs on the UI thread after parsing. It shows the selected order type and max
			// quantity, sets both count-step labels to the lot size, and recomputes the price
			// steps from the current price text.
			Rc.m_pActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
					m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);

					setCountTextView(formatDanWei(n_sMaxCount, 2), "getHKQueryBuyStockInfo,n_sMaxCount=" + n_sMaxCount);

					if ( m_priceEditText.getText() != null ) {
						m_Price = m_priceEditText.getText().toString();
						m_txtCountSub.setText(m_nAddCountOnce + "");
						m_txtCountAdd.setText(m_nAddCountOnce + "");
						doInitUpDownPrice(m_Price);
					}
				}
			});
		}
		return true;
	}
	
	/**
	 * Handles a 5112 answer: MaxQty replaces n_sMaxCount and the panel is refreshed on the UI
	 * thread.
	 */
	protected boolean getHKQueryBuyNum(Req req) throws Exception
	{
		n_sMaxCount = req.Ans.GetString("MaxQty");	
		Rc.m_pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SetMaxCountChangedInfomation();
			}
		});
		return true;
	}
	
	//定义一个方法设置最大可买或者最大可卖的变换面板
	public void SetMaxCountChangedInfomation() {
		if ( m_newPriceTextView != null ) {
			m_newPriceTextView.setText(CaltZheHeMoney());
		}
		if ( m_newCountTextView != null ) {
			setCountTextView(formatDanWei(n_sMaxCount,2),"HKJYBuyOrSell.getHKQueryBuyNum,n_sMaxCount=" + n_sMaxCount);
		}

		doInitUpDownPrice(m_Price);

	}
	@Override
	public void doDealAfterGetData (Req req) {
		int nAction = req.action;
		// Action 5106 builds the holdings picker from pageData.m_pDwRect. Each entry is the name,
		// then the code in parentheses when the two columns differ, then the available count
		// unless QuanShangID is 1500 or 1501 or the count column is negative. The picked position
		// is used as a row index in DealDialogAction.
		if ( nAction == 5106)
		{//选择持仓的股票
			if ( pageData.m_pDwRect == null ||
					pageData.m_pDwRect.length < 1 ||
					m_nStockIndex > pageData.m_pDwRect[0].length ) {
				return;
			}
			String[] pArray = new String[pageData.m_pDwRect.length];
			// A table of two rows whose first row has a single column is treated as having no
			// holdings.
			if (  pageData.m_pDwRect == null ||
					pageData.m_pDwRect.length <= 0 ||
					(pageData.m_pDwRect.length == 2 && pageData.m_pDwRect[0].length == 1)) {
				startDialog(941, "", "查无持仓信息!",1);
				return ;
			}
			if ( (m_nStockIndex < 0 || m_nStockNameIndex < 0) ) {
				startDialog(941, "", "参数错误!",1);
				return ;
			}
			// Column indexes must be below the column count of row 0. The earlier check at the top
			// of this branch still lets an index equal to that count through, and this check
			// rejects it.
			if (  m_nStockIndex >= pageData.m_pDwRect[0].length ||
					m_nStockNameIndex >= pageData.m_pDwRect[0].length ||
					(m_nStockCanUseIndex >= 0 &&
					 m_nStockCanUseIndex >= pageData.m_pDwRect[0].length)
				) {
				startDialog(941, "", "参数错误!",1);
				return ;
			}
			for ( int i = 0; i < pArray.length; i++ ) {
				String info = "";
				info = pageData.m_pDwRect[i][m_nStockNameIndex];
				if ( m_nStockNameIndex != m_nStockIndex ) {
					info += ("("+pageData.m_pDwRect[i][m_nStockIndex]+")");
				}
				if ( Rc.cfg.QuanShangID != 1500 && 
						Rc.cfg.QuanShangID != 1501 &&
						m_nStockCanUseIndex >= 0 ) {
					info +=" " +pageData.m_pDwRect[i][m_nStockCanUseIndex];
				}
				pArray[i] = info;
			}
			MyDialog dlg = new MyDialog(Rc.m_pActivity,
					m_pLayoutBase,nAction,"选择持仓股票",pArray);
			resetDialog();
		}
		else
		{
			super.doDealAfterGetData(req);
		}
	}

    @Override
    public void doDealAfterGetDataWuDang(Req req)
    {
    	if (Rc.cfg.QuanShangID == 1602) {
		}
    	
    	// Pushes limit prices and levels 1 to 5 from PriceVol into the views. Levels 2 to 5 are
    	// written only when their bid price text is non-empty; otherwise those views keep their
    	// previous contents.
    	if ( PriceVol != null && PriceVolColor != null )
		{
			if ( m_maxPriceTextView != null ) 
			{
				m_maxPriceTextView.setText(PriceVol[1][1]);
				m_maxPriceTextView.setTextColor(PriceVolColor[1][1]);
			}
			if ( m_minPriceTextView != null ) {
				m_minPriceTextView.setText(PriceVol[1][3]);
				m_minPriceTextView.setTextColor(PriceVolColor[1][3]);
			}
			m_buy1TextView.setText(PriceVol[2][1]);
			m_buy1CountTextView.setText(this.formatDanWei(PriceVol[2][2],2));
			m_sell1TextView.setText(PriceVol[2][4]);
			m_sell1CountTextView.setText(this.formatDanWei(PriceVol[2][5],2));
			m_buy1TextView.setTextColor(PriceVolColor[2][1]);
			m_buy1CountTextView.setTextColor(PriceVolColor[2][2]);
			m_sell1TextView.setTextColor(PriceVolColor[2][4]);
			m_sell1CountTextView.setTextColor(PriceVolColor[2][5]);
			
			if( !Pub.IsStringEmpty(PriceVol[3][1]) )
			{
				m_buy2TextView.setText(PriceVol[3][1]);
				m_buy2CountTextView.setText(this.formatDanWei(PriceVol[3][2],2));
				m_sell2TextView.setText(PriceVol[3][4]);
				m_sell2CountTextView.setText(this.formatDanWei(PriceVol[3][5],2));
				m_buy2TextView.setTextColor(PriceVolColor[3][1]);
				m_buy2CountTextView.setTextColor(PriceVolColor[3][2]);
				m_sell2TextView.setTextColor(PriceVolColor[3][4]);
				m_sell2CountTextView.setTextColor(PriceVolColor[3][5]);
			}
			if( !Pub.IsStringEmpty(PriceVol[4][1]) )
			{
				m_buy3TextView.setText(PriceVol[4][1]);
				m_buy3CountTextView.setText(this.formatDanWei(PriceVol[4][2],2));
				m_sell3TextView.setText(PriceVol[4][4]);
				m_sell3CountTextView.setText(this.formatDanWei(PriceVol[4][5],2));
				m_buy3TextView.setTextColor(PriceVolColor[4][1]);
				m_buy3CountTextView.setTextColor(PriceVolColor[4][2]);
				m_sell3TextView.setTextColor(PriceVolColor[4][4]);
				m_sell3CountTextView.setTextColor(PriceVolColor[4][5]);
			}
			if( !Pub.IsStringEmpty(PriceVol[5][1]) )
			{
				m_buy4TextView.setText(PriceVol[5][1]);
				m_buy4CountTextView.setText(this.formatDanWei(PriceVol[5][2],2));
				m_sell4TextView.setText(PriceVol[5][4]);
				m_sell4CountTextView.setText(this.formatDanWei(PriceVol[5][5],2));
				m_buy4TextView.setTextColor(PriceVolColor[5][1]);
				m_buy4CountTextView.setTextColor(PriceVolColor[5][2]);
				m_sell4TextView.setTextColor(PriceVolColor[5][4]);
				m_sell4CountTextView.setTextColor(PriceVolColor[5][5]);
			}
			if( !Pub.IsStringEmpty(PriceVol[6][1]) )
			{
				m_buy5TextView.setText(PriceVol[6][1]);
				m_buy5CountTextView.setText(this.formatDanWei(PriceVol[6][2],2));
				m_sell5TextView.setText(PriceVol[6][4]);
				m_sell5CountTextView.setText(this.formatDanWei(PriceVol[6][5],2));
				m_buy5TextView.setTextColor(PriceVolColor[6][1]);
				m_buy5CountTextView.setTextColor(PriceVolColor[6][2]);
				m_sell5TextView.setTextColor(PriceVolColor[6][4]);
				m_sell5CountTextView.setTextColor(PriceVolColor[6][5]);
			}
			
			if ( m_MMLdBuyTextView != null && m_MMLdSellTextView != null) 
			{
				
				// Sums bid and ask volumes over levels 1 to 5, skipping values that parse as
				// negative, to size the two halves of the buy/sell strength bar.
				int buycount = 0;
				int sellcount = 0;
				for ( int i = 2; i <= 6; i++ ) 
				{
					int tmp = Pub.parseInt(((PriceVol[i][2])));
					if ( tmp >= 0 ) 
					{
						buycount += tmp;
					}
					tmp = Pub.parseInt((PriceVol[i][5]));
					if ( tmp >= 0 ) 
					{
						sellcount += tmp;
					}
				}
				int buywidth = 0;
				int sellwidth = 0;
				if ( buycount <= 0 && sellcount <= 0) 
				{
					buywidth = buyOrSellLinear.getWidth() / 2;
					sellwidth = buyOrSellLinear.getWidth() / 2;
					m_MMLdBuyTextView.setBackgroundColor(Pub.getColor(getContext(), "tzt_buyorsell_addprice_downcolor"));
					m_MMLdSellTextView.setBackgroundColor(Pub.getColor(getContext(), "tzt_buyorsell_addprice_downcolor"));
				} 
				else
				{
					// Widths are proportional, with the multiply done in long so width times
					// volume cannot overflow int. For example, width 600 with buy 300 and sell 100
					// gives 450 and 150.
					buywidth = (int) ((long) buyOrSellLinear.getWidth() * buycount / (buycount + sellcount));
					sellwidth = (int) ((long) buyOrSellLinear.getWidth() * sellcount / (buycount + sellcount));
					m_MMLdBuyTextView.setBackgroundColor(Pub.getColor(getContext(), "tzt_buyorsell_addprice_buycolor"));
					m_MMLdSellTextView.setBackgroundColor(Pub.getColor(getContext(), "tzt_buyorsell_addprice_sellcolor"));
				}
				m_MMLdBuyTextView.setLayoutParams(new LinearLayout.LayoutParams(buywidth, this.m_nBorderPadding));
				m_MMLdSellTextView.setLayoutParams(new LinearLayout.LayoutParams(sellwidth, this.m_nBorderPadding));

				
			}

		}
    }
    
    //按股票数据设置当前帐号的类型
    private void doDealAfterGetDataSetCurAccountType( Req req ) {
    	// m_pStockData is set by getLonNow2013; before any quote has been parsed it is null and
    	// nothing changes.
    	if ( m_pStockData != null )
		{
			TztGetHKAccount.GetIns().SetCurrentAccountType(m_pStockData.getStock_hk_canTradeFlag());
		}
    }
	
	@Override
	public void onInit () 
	{
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(LinearLayout.VERTICAL);
		setPadding(0, 0, 0, 0);
		this.setBackgroundColor(_nBgColor);
		InitHq();
		pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				Pub.getLayoutID(getContext(), "tzt_buyorsell_hktrade"), null);
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), topInputHeight));
		//包括股票代码输入，买卖报价，买卖情况，持仓查询
		AddEditStockCodeViews();
		//买卖,堂口
		AddSellOrBuyViews();
		addView(pLinearLayout);
		FormBase.m_StockCode = "";
		FormBase.m_StockName = "";
		FormBase.m_byteStockType = 0;
		Pub.GetParam("PARAM_STOCKCODE", true);
		Pub.GetParam("PARAM_STOCKWTACCOUNT", true);
		Pub.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
		
		if ( m_bHaveViewPage ) {
			initViewPager();
		} else {
			initChiCangWebView("tztjymyhkchicangsamll");
		}
		try {
			InitHq();
			doDealAfterGetDataWuDang(new Req());
			dealAfterGetData(new Req());
		} catch ( Exception ex ) {
			
		}
	}
	
	@Override
	public void initChiCangWebView (String mapname) {
		CRect _vBodyRect = new CRect(m_pBodyRect.left, 0,
				m_pBodyRect.right, GetBodyHeight() - topInputHeight);
		String flag = "";
		flag = "0";
		String[] sFlagMapName = record.getFlagMapName(pageData.m_nPageType);
		if ( null != sFlagMapName && !Pub.IsStringEmpty(sFlagMapName[0])) {
			flag = sFlagMapName[0];
			mapname = sFlagMapName[1];
		}
		if ( !Pub.IsStringEmpty(flag) ) {
			String url = Rc.getMapValue().get(mapname, 1);
			Pub.SetParam(
					"PARAM_HTTPServer", url+
					(url.indexOf("?") < 0 ? "" : flag));

		}
		
		// The empty overrides keep this embedded web view from setting a title.
		m_pChiCangWebLayout = new WebLayout(Rc.m_pActivity, m_pView,
				3004, _vBodyRect) {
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
	
	@Override
	public void initViewPager () {
		// The indicator takes five thirds of a font height, and the pages get the body height
		// minus that and the input panel.
		int nPointHeight = getFontHeight() * 5 / 3;
		CRect _vBodyRect = new CRect(m_pBodyRect.left,
				0, m_pBodyRect.right, GetBodyHeight()- topInputHeight - nPointHeight);
		viewPager = new htscStyleHqViewPage(getContext(), this, true);
		viewPager.setmPager(viewPager);
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(_vBodyRect.Width(), _vBodyRect.Height()));
        viewPager.setBackgroundColor(_nBgColor);
        
		listPager = new LinkedList<View>();
		String flag = "0";
		String mapname = "tztjymyhkchicangsamll";
		String[] sFlagMapName = record.getFlagMapName(pageData.m_nPageType);
		if ( null != sFlagMapName && !Pub.IsStringEmpty(sFlagMapName[0])) {
			flag = sFlagMapName[0];
			mapname = sFlagMapName[1];
		}
		if ( !Pub.IsStringEmpty(flag) )
		{
			Pub.SetParam(
					"PARAM_HTTPServer", Rc.getMapValue().get(mapname, 1)+ flag );
		}

		View v1 = new WebLayout(Rc.m_pActivity, m_pView,
				3004, _vBodyRect) {
			@Override
			public void setTitle() {
				
			}
			@Override
			public void setSelfTitle() {
				
			}
		};
		v1.setBackgroundColor(_nBgColor);
		listPager.add(v1);
		((CanvasInterface)v1).createReq(false);
		// Without a code the trend canvas gets a null StockStruct; ChangeListPageTrend supplies
		// one when trade info arrives.
		StockStruct struct = Pub.IsStringEmpty(m_StockCode) ? null :
							new StockStruct("H"+(m_StockCode), 0);
		View v2 = new GjscHqTrendCanvas(Rc.m_pActivity,m_pView ,
				1003, _vBodyRect,null,null,struct);		
		v2.setBackgroundColor(_nBgColor);
		listPager.add(v2);
		
		Pub.SetParam("PARAM_HTTPServer",
				Rc.getMapValue().get("tzthkstockjychedanurl", 1)+flag);
		View v3 = new WebLayout(Rc.m_pActivity, m_pView,
				2108, _vBodyRect) {
			@Override
			public void setTitle() {
				
			}
			@Override
			public void setSelfTitle() {
				
			}
		};
		v3.setBackgroundColor(_nBgColor);
		((CanvasInterface)v3).createReq(false);
		listPager.add(v3);
		viewPager.setAdapter(new ViewPageAdapter(listPager));  
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		addView(viewPager);
		
		indic = new CircleFlowIndicator(Rc.m_pActivity,viewPager);
		indic.setBackgroundColor(_nBgColor);
		LayoutParams dotlp = new LayoutParams(m_pBodyRect.Width(), nPointHeight);
		indic.setLayoutParams(dotlp);
		addView(indic);
	}
	
	@Override
	public void AddEditStockCodeViews()
	{
		stockLinear = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_stockinput"));
		stockLinear.setId(stockLinear.hashCode());
		// The input column takes four sevenths of the body width; the Add* calls fill it from top
		// to bottom.
		LayoutParams stockParams = new LayoutParams(GetBodyWidth() * 4 / 7, topInputHeight);
		stockLinear.setLayoutParams(stockParams);
		stockLinear.setBackgroundColor(_nBgColor);
		AddStockCodeLayout();
		AddShiJiaWeiTuoView();
		AddPriceView();
		AddZheHeView();
		AddCountView();
		AddCoastMoneyView();
		dealSmallScreen();
		setToolBar();
	}
	/**
	 * Loads the order-type rows for the page type; other page types look up an empty key. Column 0
	 * of each row is the label and column 1 the code sent as PRICELEVELS.
	 */
	protected void readShiJiaWeiTuoStr() {
		String name = "";
		switch ( pageData.m_nPageType ) {
			case 16010:
				name = "tztstockpricetypehkstockbuy";//港股买入价格方式
				break;
			case 16011:
				name = "tztstockpricetypehkstocksell";//港股卖出价格方式
				break;
			default:
				break;
		}
		m_aUseShiJiaArray = Pub.SplitStr2Array(Rc.getMapValue().get(name, 4));
	}
	@Override
	protected void AddShiJiaWeiTuoView() {
		// 使用市价委托
		m_sPriceType = m_aUseShiJiaArray[0][1];
		m_ShiJiaWeiTuoLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_shujiaweituo"));
		m_sWeiTuoFangShiTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_widgetspinner_shujiaweituo"));
		m_ShiJiaWeiTuoLayout.setOnClickListener(m_oShiJiaWeiTuoTextView);
		if ( !m_bHaveWTFS ) {
			m_ShiJiaWeiTuoLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public void AddPriceView()
	{
		super.AddPriceView();
		
		Drawable drawable = getContext().getResources().getDrawable(
				Pub.getDrawabelID(getContext(), "tzt_hktrade_price_dolor"));
		// Scales the currency icon to 16 dp high, keeping its shape: a 48 by 48 px drawable with
		// 16 dp equal to 32 px gives a factor of 0.667 and bounds of 32 by 32.
		int i = (GetBodyWidth() - getAddAndSubSize() * 2 - getAddAndSubSize()) / 2;
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getMinimumHeight();
		float fBL = (float) record.Dip2Pix(16)/ (float) drawable.getMinimumHeight();
		w = (int) (w * fBL);
		h = (int) (h * fBL);
		drawable.setBounds(0, 0, w, h);
		m_priceEditText.setCompoundDrawables(drawable, null, null, null);
		m_priceEditText.setPadding(m_nBorderPadding, 0, 0, 0);
		if ( m_Price != null && m_Price.length() > 0 ){
			setPriceEditText(m_Price,"AddPriceView.hk1");
		}
	}
	
	/**
	 * Reuses the limit-up and limit-down views: the first value shows the amount from
	 * CaltZheHeMoney and the second shows the max quantity, labelled for buy or sell.
	 */
	public void AddZheHeView()
	{
		m_zhangdieLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting"));
		m_zhangdieLayout.setId(m_zhangdieLayout.hashCode());
		m_newPriceTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting_zhangtingvalue"));
		m_newCountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting_dietingvalue"));
		m_textNewCountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting_dietinglable"));
		if ( pageData.m_nPageType == 16010 ) {
			m_textNewCountTextView.setText("最大可买:");
		}
		else if (pageData.m_nPageType == 16011) {
			m_textNewCountTextView.setText("最大可卖:");
		}
	}
	
	@Override
	protected byte[] setEntrust(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("WTAccountType", pEntrustStruct
					.getWTAccountType());// 委托账户类型
			req.SetString("WTAccount", pEntrustStruct.getWTAccount());// 委托账户
			req.SetString("StockCode", pEntrustStruct.getStockCode());// 股票代码
			req.SetString("Price", pEntrustStruct.getPrice());// 委托价格
			req.SetString("Volume", pEntrustStruct.getVolume());// 委托数量
			req.SetString("Direction", pEntrustStruct.getDirection());// 委托方向
			req.SetString("TIMETYPE", pEntrustStruct.getTIMETYPE());// 有效期
			req.SetString("PRICELEVELS", pEntrustStruct.getPRICELEVELS());// 委托方式
			req.SetString("ENTRUSTTYPE", pEntrustStruct.getENTRUSTTYPE());
		}
		catch(Exception ex)
		{
			TztLog.e("error",TztLog.getStackTraceString(ex));
		}
		m_bDataPrepared = false;
		pEntrustStruct = null;
		return null;
	}
		
	@Override
	public void GoToTradeInfo ()
	{
		m_Price = m_priceEditText.getText().toString();
		m_Volume = m_countEditText.getText().toString();
		String msg = "";
		if ( Pub.IsStringEmpty(m_StockCode)) {
		msg = "请输入股票代码";
		startDialog(941, "提示信息", msg,3);
		}
		else if (m_StockCode.length() != 5){
		msg = "股票代码不正确";
		startDialog(941, "提示信息", msg,3);
		}
		else if ( !Pub.IsFloatFormat(m_Price,true)) {
			
			{
				msg = "价格错误，请重新输入";
				startDialog(941, "提示信息", msg,3);
			}
		}
		else if ( !Pub.IsIntFormat(m_Volume,true)) {
			msg = "数量错误，请重新输入";
			startDialog(941, "提示信息", msg,3);
		}
		else if ( Pub.IsStringEmpty(m_WTACCOUNTTYPE) || Pub.IsStringEmpty(m_CurrAccount)) {
			msg = "股东账号为空";
			startDialog(941, "提示信息", msg,3);
		}
		else {
			record.CloseSysKeyBoard();
			msg = "账号:" + m_CurrAccount + "\r\n"
					+ "股票代码:" + m_StockCode + "\r\n"
					+ "股票名称:" + m_sStockName + "\r\n"
					+ "价格:" + m_Price + "\r\n"
					+ "数量:" + m_Volume + "\r\n"
					+ "是否同意发出该笔委托?";
			switch ( pageData.m_nPageType ) {
				case 16010:
					msg = "委托买入" + "\r\n" + msg;
					break;
				case 16011:
					msg = "委托卖出" + "\r\n" + msg;
					break;
				default:
					break;
			}
			setTradeEntrustStruct();
			// The dialog id is the page type; DealDialogAction matches it with key code 23 to send
			// the order.
			startDialog(pageData.m_nPageType, "", msg,0);
		}
	}
	
	@Override
	public void setTradeEntrustStruct() {
		pEntrustStruct = new TztEntrustHKTradeStruct();
		try {
			pEntrustStruct.setWTAccountType(m_WTACCOUNTTYPE);
			pEntrustStruct.setWTAccount(m_CurrAccount);
			pEntrustStruct.setStockCode(m_StockCode);
			pEntrustStruct.setPrice(m_Price);
			pEntrustStruct.setVolume(m_Volume);
			m_Direction = "";
			String tmp = "" ;
			switch ( m_nDirection ) {
				case 7:
					m_Direction = "B";
					tmp = "0";
					break;
				case 8:
					m_Direction = "S";
					tmp = "0";
					break;
				default:
					break;
			}
			pEntrustStruct.setDirection(m_Direction);// 委托方向
			pEntrustStruct.setPRICELEVELS(m_aUseShiJiaArray[m_nSelectIndex2][1]);// 委托方式
			pEntrustStruct.setTIMETYPE(tmp);// 时间类型,有效期
			switch ( pageData.m_nPageType ) {
				case 16011:
					pEntrustStruct.setENTRUSTTYPE("0");
					break;
				case 16016:
					pEntrustStruct.setENTRUSTTYPE("1");
					break;
				default:
					break;
			}
		} catch (Exception ex) {
			pEntrustStruct = new TztEntrustHKTradeStruct();
			TztLog.e("error",TztLog.getStackTraceString(ex));
		}
	}
	@Override
	public void doUpPrice()
	{
		if ( !Pub.IsStringEmpty(m_StockCode) && nPriceLevel != null )
		{
			double fValue = Pub.GetDouble(m_priceEditText.getText().toString(), 0);
			int nValue = (int) Math.round(fValue * Pub.g_lMulti[nPriceLevel[0][4]]);
			dealtoUpPrice (nValue);
			int nowPrice = nValue + moveStep;
			String szFormat = String.format("%%.%df", dotValid);
			String strPrice = "";
			
			strPrice = String.format(szFormat, new Object[] {(float)nowPrice / Pub.g_lMulti[dotValid]});
			setPriceEditText(strPrice,"doUpPrice.hk1");
			onFocusChange(m_priceEditText,false);
			
			dealtoUpPrice (nowPrice);
						
			szFormat = String.format("%%.%df", dotValid);
			strPrice = String.format(szFormat, new Object[] {(float)moveStep / Pub.g_lMulti[nPriceLevel[0][4]]});

			m_txtPriceAdd.setText(strPrice);
			
			if ( m_newPriceTextView != null )
			{
				m_newPriceTextView.setText(CaltZheHeMoney());
			}
			RefreshLayout();
		}
	}
	
	/**
	 * Step for going up. At or below band 0's lower bound it uses band 0's step, and at or above
	 * the last upper bound it uses the last band's step. An exact upper bound uses the next band's
	 * step: with bands 10 to 250 (step 1) and 250 to 500 (step 5), 250 steps up by 5. dotValid
	 * always comes from band 0.
	 */
	private void dealtoUpPrice ( int nValue ) {
		if ( nValue <= nPriceLevel[0][1] )
    	{
    		moveStep = nPriceLevel[0][3];
    	}
    	else if ( nValue < nPriceLevel[nPriceLevel.length - 1][2] )
    	{
    		for( int i = 0; i < nPriceLevel.length; i++ )
    	    {
    	    	if ( nValue >= nPriceLevel[i][1] && nValue <= nPriceLevel[i][2] )
    	    	{
    	    		if (nValue == nPriceLevel[i][2])
    	    		{
    	    			if (i < nPriceLevel.length-1)
    	    			{
    	    				moveStep = nPriceLevel[i + 1][3];
    	    			}
    	    			else
    	    			{
    	    				moveStep = nPriceLevel[i][3];
						}
    	    		}
    	    		else
    	    		{
    	    			moveStep = nPriceLevel[i][3];
					}
    	    		break;
    	    	}
    	    }
    	}
    	else 
    	{
    		moveStep = nPriceLevel[nPriceLevel.length -1][3];
    	}
		dotValid = nPriceLevel[0][4] ;
	}

	/**
	 * Like doUpPrice, but it subtracts and clamps at 0. It does not refresh the subtract label.
	 */
	@Override
	public void doDownPrice()
	{
		if ( !Pub.IsStringEmpty(m_StockCode) && nPriceLevel != null )
		{
			double fValue = Pub.GetDouble(m_priceEditText.getText().toString(), 0);
			int nValue = (int) Math.round(fValue * Pub.g_lMulti[nPriceLevel[0][4]]);
			dealtoDownPrice (nValue);
			int nowPrice = nValue - moveStep;
			
			if ( nowPrice < 0 ) nowPrice = 0;
			
			String szFormat = String.format("%%.%df", dotValid);
			String strPrice = "";
			strPrice = String.format(szFormat, new Object[] {(float)nowPrice / Pub.g_lMulti[dotValid]});
			setPriceEditText(strPrice,"doDownPrice.hk1");
			onFocusChange(m_priceEditText,false);
			dealtoDownPrice (nowPrice);
			if ( m_newPriceTextView != null )
			{
				m_newPriceTextView.setText(CaltZheHeMoney());
			}
			RefreshLayout();
		}
	}
	
	/**
	 * Step for going down. The first band containing the value wins, and an exact lower bound uses
	 * the previous band's step. With bands 10 to 250 (step 1) and 250 to 500 (step 5), 250 falls
	 * in band 0 first and steps down by 1, while 260 steps down by 5.
	 */
	private void dealtoDownPrice ( int nValue ) {
		if ( nValue <= nPriceLevel[0][1] )
    	{
    		moveStep = nPriceLevel[0][3];
    	}
    	else if ( nValue < nPriceLevel[nPriceLevel.length - 1][2] )
    	{
    		for ( int i=0; i < nPriceLevel.length; i++ )
    	    {
    	    	if ( nValue >= nPriceLevel[i][1] && nValue <= nPriceLevel[i][2])
    	    	{
    	    		if (nValue == nPriceLevel[i][1])
    	    		{
    	    			if (i > 0)
    	    			{
    	    				moveStep = nPriceLevel[i - 1][3];
    	    			}
    	    			else
    	    			{
    	    				moveStep = nPriceLevel[i][3];
						}
    	    		}
    	    		else
    	    		{
    	    			moveStep = nPriceLevel[i][3];
					}
    	    		break;
    	    	}
    	    }
    	}
    	else 
    	{
    		moveStep = nPriceLevel[nPriceLevel.length -1][3];
    	}
		dotValid = nPriceLevel[0][4] ;
	}
	/**
	 * Sets the add label from the up-step for the given price, then leaves moveStep at the
	 * down-step. Nothing is done until nPriceLevel exists.
	 */
	public void doInitUpDownPrice(String price)
	{
		if (nPriceLevel!= null)
		{
			
			double fValue = Pub.GetDouble(price, 0);
			int nValue = (int) Math.round(fValue * Pub.g_lMulti[nPriceLevel[0][4]]);
			
			dealtoUpPrice (nValue);
			String szFormat = String.format("%%.%df", dotValid);
			String strPrice = "";

			strPrice = String.format(szFormat, new Object[] {(float)moveStep / Pub.g_lMulti[dotValid]});
			m_txtPriceAdd.setText(strPrice);
			
			dealtoDownPrice (nValue);
			
			if ( m_newPriceTextView != null )
			{
				m_newPriceTextView.setText(CaltZheHeMoney());
			}
			RefreshLayout();
	
		}

	}
	@Override
	public void doUpCount()
	{
		if ( !Pub.IsStringEmpty(m_StockCode))
		{
			int counts = Pub.parseInt(m_countEditText.getText().toString());
			if ( counts < 0 ) counts = 0;
			
			counts += m_nAddCountOnce;
			
			String strCount = String.format("%d", counts);			
			m_countEditText.setText(strCount);
			if ( m_newPriceTextView != null ) 
			{
				m_newPriceTextView.setText(CaltZheHeMoney());
			}
			RefreshLayout();
		}
	}

	@Override
	public void doDownCount()
	{
		if ( !Pub.IsStringEmpty(m_StockCode))
		{
			int counts = Pub.parseInt(m_countEditText.getText().toString());
			counts -= m_nAddCountOnce;
			if ( counts < m_nAddCountOnce ) counts = 0;
			
			String strCount = String.format("%d", counts);
			m_countEditText.setText(strCount);

			if ( m_newPriceTextView != null )
			{
				m_newPriceTextView.setText(CaltZheHeMoney());
			}
			RefreshLayout();
		}
	}

	// 按价格、数量和费率计算折合金额
	private String CaltZheHeMoney()
	{
		String tmp = "";

		if ( m_countEditText.getText() != null)
		{
			m_Volume = m_countEditText.getText().toString();
		}
		if (m_priceEditText.getText() != null)
		{
			m_Price = m_priceEditText.getText().toString();
		}
		// A negative lot size or volume yields an empty string.
		if ( Pub.parseInt(BuyUnit) >= 0 && Pub.GetDouble(m_Volume, 0) >= 0 )
		{
			// The amount is price x volume x rate scaled by Pub.g_lMulti[3] and rounded. Its
			// last three digits are shown as decimals: 123456 becomes "￥123.456", and 5 is padded
			// to "0005" and becomes "￥0.005".
			long moeny = Math.round(Pub.GetDouble(m_Price, 0) * Pub.GetDouble(m_Volume, 0) * Pub.GetDouble(BuyRate, 0) * Pub.g_lMulti[3]);
			String str = moeny + "";
			if ( str.length() <= 3  )
			{
				if ( str.length() < 1 )
				{
					str = "0000";
				}
				else if (str.length() < 2)
				{
					str = "000" + str;
				}
				else if (str.length() < 3)
				{
					str = "00" + str;
				}
				else
				{
					str = "0" + str;
				}
			}
			
			tmp = "￥" + str.substring(0, str.length() - 3) + "." + str.substring(str.length() - 3, str.length());
		}
		return tmp;
	}
	
	@Override
	public void onFocusChange(tztEditText editText, boolean hasFocus) {
		setStockEditText ("onFocusChange") ;
		if ( m_newPriceTextView != null ) {
			m_newPriceTextView.setText(CaltZheHeMoney());
		}
		
		if ( editText == m_priceEditText && !m_stockcodeEditText.hasFocus() &&
				m_priceEditText.isEnabled() && m_priceEditText.isClickable() &&
				!hasFocus)
		{
			m_bIsPriceToChangeCount = true;
			m_Price = m_priceEditText.getText().toString();
			if(!(Pub.parseFloat(m_Price) < 0.0000001F))
			{
				if ( pageData.m_nPageType == 16010 ) {
					createkQueryBuyNum();
				}
				doInitUpDownPrice(m_priceEditText.getText().toString());
			}
		}
	}


	
	@Override
	public void DealDialogAction (int nAction, int nKeyCode, String url)
	{
		if ( nAction == 941) {
		} else if ( nAction == 5106 ) {
			// 选择持仓
			ClearCodeInfo();
			if ( m_nStockCanUseIndex >= 0 )
			{
				n_sMaxCount = pageData.m_pDwRect[nKeyCode][m_nStockCanUseIndex];
			}
			m_stockcodeEditText.setText( pageData.m_pDwRect[nKeyCode][m_nStockIndex]);
		} else if ( nAction == 936 ) {
			if ( m_bWeiTuoFangShiBool ) {
				m_nSelectIndex2 = nKeyCode;
				setShiJiaWeiTuo("");
				m_bWeiTuoFangShiBool = false;
			} else {
				m_nSelectIndex1 = nKeyCode;
				setCurAccount(m_nSelectIndex1);
				m_bCanTrade = false ;
				if (pageData.m_nPageType == 16010) {
					Req req = new Req(5100, 1, this);
					if (null != req) {
						req.IsBg = false;
						req.sendData();
					}
				} else if (pageData.m_nPageType == 16011 ||
						pageData.m_nPageType == 16016) {
					Req req = new Req(5101, 1, this);
					if (null != req) {
						req.IsBg = false;
						req.sendData();
					}
				}
			}
		} else if ( nAction == 950 ) {
			m_nSelectIndex3 = nKeyCode;
			m_youxiaoTextView.setText(m_ayouxiaoArray[m_nSelectIndex3][0]);
		} else if ( nKeyCode == 23 ) {
			switch ( nAction ) {
				case 16010:
				case 16011:
					m_bDataPrepared = true;
					createReq(false);
					break;
			}
		} else if ( nKeyCode == 4 ) {//不做处理
			switch ( nAction ) {
				default:
					break;
			}
		} else {
			super.DealDialogAction(nAction, nKeyCode, url);
		}
	}
	
	@Override
	public void setShiJiaWeiTuo (String accountType) {
		if ( m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray != null &&
				m_aUseShiJiaArray.length > 0 &&
				m_nSelectIndex2 < m_aUseShiJiaArray.length ) {
			m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
			m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex2][1];
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
		}
	}
	


	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if (bol) 
		{
        	m_bDataPrepared = false ;
			InitStockCanvas () ;
			m_StockCode = "";
			m_Price = "";
			m_Volume = "";
			n_sMaxCount = "";
			m_ChaoGenShareStr = "";
			m_Direction = "";		
			ClearCodeInfo();
			CancelRefreshStock();

			try {
				dealAfterGetData(new Req(0, 0, null));	
		
			} catch (Exception ex) {
				
			}
		}
		return bol;
	}
	
	@Override
	public void ClearCodeInfo() {
		super.ClearCodeInfo();
		if (m_newPriceTextView != null) {
			m_newPriceTextView.setText("");
		}
		if (m_newCountTextView != null) {
			m_newCountTextView.setText("");
		}
		TztGetHKAccount.GetIns().ClearCurrentAccountType();
	}
	
	@Override
	public void setCurAccount (int nSel) {
		if ( m_aAccountList != null && nSel >= 0 && nSel < m_aAccountList.length ) {
			m_CurrAccount = m_aAccountList[nSel][0];
			m_WTACCOUNTTYPE = m_aAccountList[nSel][1];
		}
		TztGetHKAccount.GetIns().SetCurrentAccountInfoFromDialog
			(m_CurrAccount, m_WTACCOUNTTYPE);
		if ( !Pub.IsStringEmpty(m_sVol) ) {
			setShiJiaWeiTuo("");
		}
		
	}
	
	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		TztLog.e("setCountTextView", "err "+req.action+" in SetReqErrorMsg");
		if ( req.action == 5112 )
		{
			if ( m_bHaveSending ) {
				sendData (false,true,100);
			}
		}
		else
		{
			super.SetReqErrorMsg(msg, nModel, req);
			// On the sell page, when 5101 or the quote fails and no max quantity is known, the
			// available count is taken from the holdings row with the same code. If several rows
			// match, the last one wins.
			if ( pageData.m_nPageType == 16011 && 
					(req.action == 5101 || req.action == 43) &&
					Pub.IsStringEmpty(n_sMaxCount) && m_nStockCanUseIndex >= 0 &&
					m_nStockIndex >= 0 &&
					pageData.m_pDwRect != null && 
					pageData.m_pDwRect[0].length > Math.max(m_nStockCanUseIndex, m_nStockIndex) ) {
				for ( int i = 0; i < pageData.m_pDwRect.length; i++ ) {
					if ( pageData.m_pDwRect[i][m_nStockIndex].equalsIgnoreCase(m_StockCode)  ) {
						n_sMaxCount = pageData.m_pDwRect[i][m_nStockCanUseIndex];
					}
				}
			}
			// A failed 5100/5101 resets the price bands to the default band and parses whatever
			// the answer holds, ignoring exceptions. It then shows the max quantity on the UI
			// thread.
			if (req.action == 5100 ||
					req.action == 5101) {
				nPriceLevel =  new int[][] {{2,10,100,1,3}};
				try {
					getHKQueryBuyStockInfo(req);
					doDealAfterGetData (req);
				} catch ( Exception ex ) {
					
				}
				Rc.m_pActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if ( m_newCountTextView != null )
						{
							setCountTextView(formatDanWei(n_sMaxCount,2),"HKJYBuyOrSell.SetReqErrorMsg,n_sMaxCount=" + n_sMaxCount);
						}
					} });
			}
		}
	}
	
	@Override
	public void setToolBar() {
		String name = "" ;
        switch ( pageData.m_nPageType) {
            case 16010:
                name = "hktradebuybar";// 港股买入工具条
                break;
            case 16011:
                name = "hktradesellbar";
                break;
        }
        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(name, 4));
		if ( m_arrButton == null || m_arrButton.length <= 0 ) {
	        switch ( pageData.m_nPageType) {
	            case 16010:
	                name = "tradebuybar";// 买入工具条
	                break;
	            case 16011:
	                name = "tradesellbar";
	                break;
	        }
	        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(name, 4));
		}
		setToolBar (m_arrButton, "tzt_trade_linear_toolbar");
	}
	
	@Override
	public void createChangeWTFSReq (boolean IsBg) {
		if ( !m_bHaveSending ) {
			Req req = null;
			switch ( pageData.m_nPageType) {
				case 16010:
					if ( !m_bDataPrepared ) {
						if ( !Pub.IsStringEmpty(m_StockCode)) {
							m_bCanTrade = false ;
							req = new Req(5100, 1, this);
							req.IsRetry = false ;
						}
					}
					break;
				case 16011:
					if ( !m_bDataPrepared ) {
						if ( !Pub.IsStringEmpty(m_StockCode)) {
							m_bCanTrade = false ;
							req = new Req(5101, 1, this);
							req.IsRetry = false ;
						}
					}
					break;
				default:
					return ;
			}
			if ( null!=req )
			{
				req.IsBg = IsBg ;
				req.sendData();
			}
		}
	}
}
