/*
 * Drives the new-share subscription form for an ordinary page (type 12318) and a margin page (type
 * 4091). It finds its input widgets by string tag and routes every click, text update and event
 * hookup through DoThingWithViewTag. A request starts when a tag is stored in
 * m_sReqTypeWithViewTag and createReq maps that tag to an action. setData then fills the outgoing
 * fields for that action, getData parses the reply into shared fields, and doDealAfterGetData
 * writes those fields back to the widgets. Typing a six-character code triggers the code lookup
 * (150 or 428), which loads name, price, quota and shareholder accounts; GoToTrade validates the
 * form and opens a confirmation whose acceptance sends the order (110 or 400). List dialogs with
 * action 936 serve both the account list and the list of subscribable stocks, and
 * m_bKeShenGouDiaLog decides which list a selection applies to.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;
import com.zalravel.android.simple.tool.TztDealSysView;
import com.zalravel.android.simple.tool.TztLog;

/**
 * 新股申购
 */
public class TztTradeNewStockBuyLayout extends LayoutBase implements TradeInterface{
	private TextView m_TopLabelTextView;//标题控件
	/**
	 * Code that lookups and orders are built from. The text watcher sets it once the field holds
	 * six characters, and GoToTrade compares it with the field text, so an order is only confirmed
	 * for the code whose data was loaded.
	 */
	public String m_sCurStockCode= "";
	/**
	 * Price from the lookup reply. GoToTrade overwrites it with the price field text before
	 * confirmation, and that value goes into the order packet. doUpPrice and doDownPrice do
	 * nothing while it is empty.
	 */
	public String m_sCurPrice="";
	/**
	 * Column indexes into m_sArrayKeShenGou rows, read from the stock-list reply; they stay -1
	 * until such a reply arrives.
	 */
	private int m_iStockCodeIndex = -1;
	private int m_iStockNameIndex = -1;
	private String m_sStockName="";
	/**
	 * Column of the guarantee ratio in the 406 reply grid. It is read from a reply only while
	 * still -1, so the first reply's index is kept for all later ones.
	 */
	private int m_iWeiChiDanBanBiLiIndex = -1;
	private String m_sWeiChiDanBanBiLi="";
	/**
	 * Shown in the quota field. An empty AvailableAmt becomes "0", while a missing one keeps the
	 * old value.
	 */
	private String m_sUsableCount="";//可用数量
	/**
	 * Order volume. Only GoToTrade fills it, from the count field, and both order packets read it.
	 */
	private String m_sVolumeCount="";//数量
	/**
	 * Tag of the widget whose request createReq should build. DoThingWithViewTag sets it right
	 * before calling createReq and resets it to empty right after, so it is empty between
	 * requests.
	 */
	public String m_sReqTypeWithViewTag="";//发送类型
	/**
	 * Selected account, counted from 0. Rows of m_sArrayGuDongAccount are read at this value plus
	 * 1 because row 0 is never offered as a choice. It is reset to 0 whenever a code lookup reply
	 * arrives.
	 */
	public int m_iSpinnerSelect = 0;
	/**
	 * Chosen position in the stock-list dialog, using the same plus-1 row offset as
	 * m_iSpinnerSelect.
	 */
	public int m_iSpinnerNewStockSelect = 0;
	
	/**
	 * Steps per whole price unit, so one price step is 1/moveStep. Each up or down press replaces
	 * it with what Pub.getMoveStepValue returns for the current price, and dotValid is then
	 * recomputed from its digit count.
	 */
	int moveStep =100;
    int dotValid = 2;
    
	/**
	 * Parsed account grid. Column 0 is the account shown and sent as WTAccount/WTACCOUNT, column 1
	 * is its type, and column 2 is the value shown in the can-buy field. Clear and ClearTradeData
	 * both set it to null.
	 */
	public String[][] m_sArrayGuDongAccount=null;//股东账号列表
	/**
	 * Parsed list of subscribable stocks. It survives clears, so the query button reuses it as
	 * long as it has rows beyond row 0.
	 */
	public String[][] m_sArrayKeShenGou=null; // 可申购新股信息数组 
	/**
	 * True while the open 936 dialog lists new stocks rather than accounts. It also makes the next
	 * 150 or 428 reply take the name from the chosen list row, after which it is cleared.
	 */
	public boolean m_bKeShenGouDiaLog = false;
	
	public TztTradeNewStockBuyLayout(Activity context, View parent, int nPageType, CRect pBodyRect) { //初始化
		super(context, parent, pBodyRect, nPageType, true);
		setGravity(Gravity.LEFT);
		if(Rc.cfg.QuanShangID==1602)
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		// The page type must be stored before setTitle and onInit, since both switch on it to pick
		// the title, the widget tags and the toolbar.
		pageInfo.m_nPageType = nPageType;
		setTitle();
		onInit(); //初始化所有控件视图
	}

	/**
	 *  创建发送包 
	 */
	@Override
	public void createReq(boolean IsBg) {
		// Builds at most one request from the pending tag. Code tags pick the lookup (150, or 428
		// with the extra argument 1 on the margin page), count tags pick the order (110 or 400),
		// the ratio tag picks 406, and the query tags pick the stock list (5014 or 7104). Any
		// other tag, including the empty one, sends nothing, but the sending flag is still set.
		// The action chosen here is the one setData and getData switch on.
		m_bHaveSending = true;//设置发送标志位
		Req req = null;
		if (m_sReqTypeWithViewTag.equals("tzttrade_xingushengou_code")) //股票代码
		{
			req = new Req(150, 1, this);
		} 
		else if (m_sReqTypeWithViewTag.equals("tzttrade_xingushengou_count")) //数量
		{
			req = new Req(110, 1, this);
		} 
		else if (m_sReqTypeWithViewTag.equals("tzttraderzrq_xingushengou_code")) //融资融券 股票代码
		{
			req = new Req(428, 1, this, 1);
		} 
		else if (m_sReqTypeWithViewTag.equals("tzttraderzrq_xingushengou_count")) //融资融券 数量
		{
			req = new Req(400, 1, this, 1);
		} 
		else if (m_sReqTypeWithViewTag.equals("tzttraderzrq_xingushengou_weichidanbaobi")) //融资融券 维持担保比率
		{
			req = new Req(406, 1, this, 1);
		} 
		else if (m_sReqTypeWithViewTag.equals("tzttrade_xingushengou_chaxun")) //查询可申购新股
		{
			req = new Req(5014, 1, this);
		}
		else if (m_sReqTypeWithViewTag.equals("tzttraderzrq_xingushengou_chaxun")) //融资融券 查询可申购新股
		{
			req = new Req(7104, 1, this, 1);
		}
		
		if (req!=null)
		{
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public synchronized void getData(Req req) throws Exception { //获取数据
		// Reply handling runs in three steps: parse by action into the shared fields, then
		// dealAfterGetData, then initData and repaint. Order replies (110, 400) and any unlisted
		// action fall to default, which only shows a non-empty errorMsg in a 938 dialog. Because
		// the method is synchronized, two replies never parse into the shared fields at the same
		// time.
		switch (req.action) {
		case 150:
		case 428:
			// 获得股东账号
			m_iSpinnerSelect = 0;
			getStockAccount(req);
			break;
		case 5014:  //可申购新股查询
		case 7104:
			{
				getNewStockArray(req);
			}
			break;
		case 406:
			{
				getRZRQ_InquireBalance(req);
			}
			break;
		default: {
			if(req.errorMsg!=null&&!req.errorMsg.equals(""))
				startDialog(938, "", req.errorMsg, 1);
		}
			break;
		}

		dealAfterGetData(req);
		try {
			// A failure in initData is printed and swallowed, so repaint still runs.
			initData();
		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}
		repaint(); //重新绘制
	}

	//获得可申购新股列表
	private boolean getNewStockArray(Req req) throws Exception{
		// Reads the code and name column indexes, then parses the grid using the row count that
		// Req.CharCount returns for 13. A count of 0 or 1 opens the empty-result prompt in a 941
		// dialog, which DealDialogAction ignores. The chooser itself is opened later, by
		// doDealAfterGetData.
		m_iStockCodeIndex = req.Ans.GetInt("StockCodeIndex");
		m_iStockNameIndex = req.Ans.GetInt("StockNameIndex");
		req.Ans.GetInt("MaxCount");
		String mGrid_L = req.Ans.GetString("Grid");
    	Req.CharCount(mGrid_L, 13);
    	if(mGrid_L != null){
    		int itotal = Req.CharCount(mGrid_L, 13);
    		m_sArrayKeShenGou = Req.parseDealInfo(mGrid_L, itotal);
    		if(itotal<=1)
    			startDialog(941, record.m_sDialogTitle, "查无可申购新股", 3);
    	}
		return true;
	}
	
	//获取融资融券维持担保比率
	private boolean getRZRQ_InquireBalance(Req req) throws Exception{
		if(m_iWeiChiDanBanBiLiIndex == -1)
			m_iWeiChiDanBanBiLiIndex = req.Ans.GetInt("dbblindex", -1);
		int maxCount = req.Ans.GetInt("MaxCount");
		// Only row 1 of the grid is read, and only when the cached column fits inside row 0's
		// width; otherwise m_sWeiChiDanBanBiLi keeps its previous text. A MaxCount of 0 or less
		// skips parsing entirely.
		if(maxCount > 0){
			String mGrid_L = req.Ans.GetString("Grid");
			if(mGrid_L!=null){	
				 int iTotal_L = Req.CharCount(mGrid_L, 13);
		         String [][]SuJui = Req.parseDealInfo(mGrid_L,iTotal_L);
		         if(SuJui!=null&&SuJui.length>1){
		        	 if(m_iWeiChiDanBanBiLiIndex>-1&&m_iWeiChiDanBanBiLiIndex<SuJui[0].length){
		        		 m_sWeiChiDanBanBiLi = SuJui[1][m_iWeiChiDanBanBiLiIndex];
		        	 }
		         }
			}
		}
		return true;
	}

	/** 获得股东账号 **/
	private boolean getStockAccount(Req req) throws Exception {
		// A NewShares value of 0 marks the code as not subscribable: the trade data is cleared and
		// an error dialog opens. A missing NewShares reads as -1 and passes this check.
		if(req.Ans.GetInt("NewShares",-1)==0){
			ClearTradeData(0,0,0);
			startDialog(938, record.m_sDialogTitle,"申购代码无效，请输入正确的新股申购代码！", 1); // 股票代码不存在
			return false;
		}
		String sTitle = req.Ans.GetString("Title");
		String tempString = req.Ans.GetString("StockCode");
		if (Pub.IsStringEmpty(tempString)) {
			tempString = "";
		}
		// An answer for a code other than the one now entered is dropped before name, price, quota
		// or accounts are taken from it.
		if(tempString.equals(m_sCurStockCode)==false){
			return false;
		}
		// Null fields in the reply leave the previous name, price and quota in place.
		if(sTitle!=null){
			m_sStockName = sTitle;
		}
		tempString = req.Ans.GetString("Price");
		if(tempString!=null){
			m_sCurPrice = tempString;
		}
		tempString = req.Ans.GetString("AvailableAmt");
		if(tempString!=null){
			m_sUsableCount = tempString;
			if(Pub.IsStringEmpty(m_sUsableCount))
				m_sUsableCount = "0";
		}
		// A MaxCount of 0 or less, or a missing grid, still returns true with name, price and
		// quota taken, but leaves the account array untouched.
		int maxCount = req.Ans.GetInt("MaxCount");
		if(maxCount<=0) return true;
		tempString = req.Ans.GetString("Grid");
		if(tempString==null) return true;
    	int iTotal = Req.CharCount(tempString, 13);
    	m_sArrayGuDongAccount = Req.parseDealInfo(tempString, iTotal); //解析股东账号列表
		
    	// An empty parse returns false; the account array then holds that empty result.
    	if(m_sArrayGuDongAccount!=null&&m_sArrayGuDongAccount.length>0){
    		req.Ans.GetString("CommBatchEntrustInfo");
    		req.Ans.GetString("BankMoney");
    		req.Ans.GetString("StockKind");
			req.Ans.GetString("BankVolume");
    	}
    	else{
    		return false;
    	}
	
		return true;
	}

	/**
	 * 其次调用该方法设置逻辑包逻辑
	 * 
	 * @return
	 * @throws Exception
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		// Writes the request fields for the action chosen in createReq into req itself. Every
		// branch, and the default, returns null, so no packet bytes come from here. Actions 110
		// and 400 build orders; the others build queries.
		byte[] vPacket = null;
		switch (req.action) {
		case 110: //新股申购委托
			vPacket = setEntrust(req);
			break;
		case 150: //股票字典
			vPacket = setStockAccount(req);
			break;
		case 5014:  //可申购新股查询
			vPacket = setNewStockChaXun(req);
			break;
		case 406:
			vPacket = setRZRQ_InquireBalance(req);
			break;
		case 400: //融资融券 委托买入
			vPacket = setRzrqEntrustStock(req);
			break;
		case 428: //融资融券 查询最大可买
			vPacket = setRzrqQueryBuyMaxNum(req);
			break;
		case 7104: //融资融券 新股查询
			vPacket = setRZRQ_NewStockChaXun(req);
			break;
		default:
			break;
		}
		return vPacket;
	}

	/** 设置可申购新股查询  */
	private byte[] setNewStockChaXun(Req req) throws Exception{
		// Asks for up to 100 rows starting at position 0. Exceptions are logged, and req keeps
		// whatever fields were set before the failure.
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/** 设置融资融券可申购新股查询  */
	private byte[] setRZRQ_NewStockChaXun(Req req) throws Exception{
		try {
			req.addFunction();
			// A null Rc.curRZRQAccount throws inside the try. The error is logged and the request
			// keeps only the fields set before it; the 406 and 400 packets read the account the
			// same way.
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/** 设置融资融券维持担保比率查询  */
	private byte[] setRZRQ_InquireBalance(Req req) throws Exception{
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * 设置逻辑包逻辑 融资融券最大可买请求
	 */
	protected byte[] setRzrqQueryBuyMaxNum(Req req) throws Exception {
		// Margin code lookup for action 428. It carries the code, empty account, account type and
		// price, direction B, and NeedCheck 0.
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode",	m_sCurStockCode);
			req.SetString("WTACCOUNT",	"");
			req.SetString("WTACCOUNTTYPE", "");
			req.SetString("Price",			"");
			req.SetString("Direction", "B");
			req.SetString("NeedCheck", "0");
			req.SetString("CommBatchEntrustInfo", "1");
			// The two protocol modes send the same CREDITTYPE and PRICETYPE values, either as
			// separate fields or joined into one HsString of CRLF-separated key=value lines.
			if(Rc.m_bProtocol2013){
				req.SetString("CREDITTYPE", "1");
				req.SetString("PRICETYPE", "3");
			}
			else{				
				String hsText = "\r\nCREDITTYPE=1"+"\r\nPRICETYPE=3"+"\r\n";
				req.SetString("HsString", hsText);
			}
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 设置逻辑包逻辑,融资融券委托封装
	 */
	protected byte[] setRzrqEntrustStock(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account",	Rc.curRZRQAccount.account);
			req.SetString("StockCode",m_sCurStockCode);
			// The account and its type come from row m_iSpinnerSelect + 1. GoToTrade checks that
			// this row exists before the confirmation that leads here.
			req.SetString("WTACCOUNT",m_sArrayGuDongAccount[m_iSpinnerSelect + 1][0]);
			req.SetString("WTACCOUNTTYPE",m_sArrayGuDongAccount[m_iSpinnerSelect + 1][1]);
			req.SetString("Direction","B");
			// Price and volume are the strings GoToTrade stored from the form, sent without being
			// parsed again.
			req.SetString("Price",m_sCurPrice);
			req.SetString("Volume",m_sVolumeCount); //数量.
			if(Rc.m_bProtocol2013){
				req.SetString("PRICETYPE", "0");
				req.SetString("CREDITTYPE", "1");
			}
			else{
				// Same two protocol forms as the lookup, here with PRICETYPE 0 in both.
				String hsText = "\r\nPRICETYPE=0"+"\r\nCREDITTYPE=1"+"\r\n";
				req.SetString("HsString", hsText);
			}
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 设置逻辑包逻辑
	 */
	protected byte[] setEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			// The ordinary order reads the same account row as the margin order, but under the
			// keys WTAccount and WTAccountType.
			req.SetString("WTAccountType",m_sArrayGuDongAccount[m_iSpinnerSelect + 1][1]);
			req.SetString("WTAccount",m_sArrayGuDongAccount[m_iSpinnerSelect + 1][0]);
			req.SetString("StockCode", m_sCurStockCode);
			req.SetString("Price", m_sCurPrice);
			req.SetString("Volume", m_sVolumeCount);
			req.SetString("Direction", "B");
			req.SetString("CommBatchEntrustInfo", "0");
			req.SetString("PriceType", "0");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 设置股票账号  */
	private byte[] setStockAccount(Req req) throws Exception {
		// Code lookup for action 150, asking for up to 100 account rows. When Rc.cfg.m_nGuiTaiType
		// is 2, a Direction code chosen by page type is added. For example, page 12318 sends "1",
		// while page types outside the switch, such as 4091, send no Direction at all.
		try {
			req.addFunction();
			req.SetString("startpos", "0");
			req.SetString("maxcount", "100");
			req.SetString("StockCode", m_sCurStockCode);
			req.SetString("PRICETYPE", "3");
			req.SetString("updatesign", "1");
			req.SetString("CommBatchEntrustInfo", "1");
			if(Rc.cfg.m_nGuiTaiType==2){
				String nDirection = "";
				switch (pageInfo.m_nPageType) {
				case 2103:
				case 3005:
				case 12318:
					nDirection = "1";
					break;
				case 3006:
					nDirection = "2";
					break;
				case 3007:
					nDirection = "57";
					break;
				case 3008:
					nDirection = "58";
					break;
				case 3009:
				case 13016:
					nDirection = "59";
					break;
				case 3010:
				case 13017:
					nDirection = "60";
					break;
				default:
					break;
				}
				if (!Pub.IsStringEmpty(nDirection)) {
					req.SetString("Direction", nDirection);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 在解析逻辑包之后，获取数据之后的处理，主要用于辅助性的操作，如异步下载等
	@Override
	public void doDealAfterGetData(Req req) {
		// Writes parsed reply data into the widgets for the current page only. Action 150 fills
		// the 12318 fields and 428 fills the 4091 fields, so a reply arriving on the other page
		// type changes nothing. 406 fills the ratio and the list queries open the stock chooser.
		// Any other action, such as the action-0 Req built by ClearTradeData, blanks both pages'
		// fields while no request tag is pending.
		int nAction = req.action;
		if(nAction == 150){
			switch (pageInfo.m_nPageType) {
			case 12318: //新股申购
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_name"), 2, m_sStockName);
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jiage"), 2, m_sCurPrice);
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_edu")	, 2, m_sUsableCount);
				if(m_sArrayGuDongAccount!=null&&m_sArrayGuDongAccount.length>0){
					// With accounts present, the selected row (row 1 after a new lookup, since the
					// selection was reset to 0) supplies the account text and the can-buy value.
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"),	2, m_sArrayGuDongAccount[m_iSpinnerSelect + 1][0]);
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_kemai"), 2, m_sArrayGuDongAccount[m_iSpinnerSelect + 1][2]);
				}
				else{
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_kemai"), 2, "");
				}
				// When the lookup followed a pick from the stock list, the name shown comes from
				// the list row's name column instead of the reply title. The flag is then cleared
				// so later lookups use the title again.
				if(m_bKeShenGouDiaLog==true&&m_sArrayKeShenGou!=null&&m_sArrayKeShenGou.length>0&&m_iStockNameIndex>-1){
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_name"), 2, m_sArrayKeShenGou[m_iSpinnerNewStockSelect + 1][m_iStockNameIndex]);
					m_bKeShenGouDiaLog = false;
				}
				// m_sVolumeCount stays empty until a confirmation has stored a volume, so before
				// that the count field is blanked here.
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_count"), 2, m_sVolumeCount); //申购数量
        		break;
			default:
				break;
			}
		}
		else if(nAction == 428){
			switch (pageInfo.m_nPageType) {
			case 4091: //融资融券 新股申购
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_name"), 2, m_sStockName);
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jiage"), 2, m_sCurPrice);
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_edu"), 2, m_sUsableCount);
				if(m_sArrayGuDongAccount!=null&&m_sArrayGuDongAccount.length>0){
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"),	2, m_sArrayGuDongAccount[m_iSpinnerSelect + 1][0]);
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_kemai"), 2, m_sArrayGuDongAccount[m_iSpinnerSelect + 1][2]);
				}
				else{
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_kemai"), 2, "");
				}
				if(m_bKeShenGouDiaLog==true&&m_sArrayKeShenGou!=null&&m_sArrayKeShenGou.length>0&&m_iStockNameIndex>-1){
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_name"), 2, m_sArrayKeShenGou[m_iSpinnerNewStockSelect + 1][m_iStockNameIndex]);
					m_bKeShenGouDiaLog = false;
				}
				// Simulates a click on the ratio field, which sends the 406 query; its reply is
				// handled in the branch below.
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_weichidanbaobi"), 1, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_count"), 2, m_sVolumeCount); //申购数量
				break; 
			default:
				break;
			}
		}
		else if(nAction == 406){
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_weichidanbaobi"), 2, m_sWeiChiDanBanBiLi); //维持担保比率
		}
		else if(nAction==5014||nAction == 7104){
			// The chooser opens only when the parsed list has a row past row 0.
			showDialogWithKeShenGou("可申购新股");//弹出可申购新股选择框
		}
		else {
			if(m_sReqTypeWithViewTag.equals("")){
				//清空界面
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_code"),2, ""); 
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_name"),	2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"),	2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jiage"),	2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_edu"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_kemai"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_count"),	2, "");
				//清空融资融券界面
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_code"),2, ""); 
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_name"),	2, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"),	2, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jiage"),	2, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_edu"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_kemai"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_count"),	2, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_weichidanbaobi"),	2, "");
			}
			else{
				if(m_sReqTypeWithViewTag.equals("")
					||m_sReqTypeWithViewTag.equals("")
					||m_sReqTypeWithViewTag.equals("")
					||m_sReqTypeWithViewTag.equals("")
					||m_sReqTypeWithViewTag.equals("")
					||m_sReqTypeWithViewTag.equals("")
					||m_sReqTypeWithViewTag.equals("")
					||m_sReqTypeWithViewTag.equals("")
					||m_sReqTypeWithViewTag.equals("")){
				}
				else if(m_sReqTypeWithViewTag.equals(""))
				{}
			}
		}
	}

	public void selectdialog(int nKeyCode) {
		
	}
	
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		if(nAction==941){
			return;
		}
		// 936 is the list dialog opened by both choosers, and nKeyCode is the chosen position. For
		// other actions, keycode 23 confirms, and nAction is the page type that GoToTrade gave the
		// confirmation dialog. Clicking the count field of that page then sends the order.
		if(nAction==936){ //下拉选择 , nKeyCode = 选中项
			selectDealDialog(nKeyCode);
		}
		else if(nKeyCode==23){//确认委托
			switch (nAction) { //模拟点击 申购数量,发出委托
			case 4091: //融资融券 新股申购 
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_count"), 1, ""); 
				break;
			case 12318: //新股申购
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_count"), 1, ""); 
				break;
			default:
				break;
			}
		}
	}
	
	public void selectDealDialog(int nKeyCode) {
		// Applies a list choice to the list that was shown, mapping position nKeyCode to row
		// nKeyCode + 1. The two checks test opposite flag values and nothing between them changes
		// the flag, so only one runs. Choices are written to both pages' fields; a field missing
		// from the page comes back null and DoThingWithViewTag ignores it.
		if(m_bKeShenGouDiaLog==false){
			 if(m_sArrayGuDongAccount != null && m_sArrayGuDongAccount.length > nKeyCode){
				//输入股东账号
				m_iSpinnerSelect = nKeyCode;
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"),2, m_sArrayGuDongAccount[nKeyCode + 1][0]);
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"),2, m_sArrayGuDongAccount[nKeyCode + 1][0]);
			 }
		 }
		if(m_bKeShenGouDiaLog==true){
			 if(m_sArrayKeShenGou != null && m_sArrayKeShenGou.length > nKeyCode){
				//输入可申购新股代码
				 m_iSpinnerNewStockSelect = nKeyCode;
				 DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_code"),2, m_sArrayKeShenGou[nKeyCode + 1][m_iStockCodeIndex]);
				 DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_code"),2, m_sArrayKeShenGou[nKeyCode + 1][m_iStockCodeIndex]);
			 }
		 }
	}
	
	//可申购
	private void showDialogWithKeShenGou(String promt) {
		if(promt==null)
		  promt = "";
        // Lists the code column of every row from 1 on, so dialog position i matches row i + 1 as
        // selectDealDialog expects. For example, a parsed array of 4 rows gives three choices.
        // With no row past row 0, nothing opens and the flag is left as it was.
        if (m_sArrayKeShenGou != null && m_sArrayKeShenGou.length > 1) {
        	m_bKeShenGouDiaLog = true;
        	String[] pArray = new String[m_sArrayKeShenGou.length -  1];
        	for(int i = 1; i < m_sArrayKeShenGou.length; i ++){
        		pArray[i-1] = m_sArrayKeShenGou[i][m_iStockCodeIndex];
        	}
            new MyDialog(Rc.m_pActivity, this, 936, "选择" +promt,pArray);
            resetDialog();
        }
	}
	
	//选择股东
	private void showDialogWithGuDong(String promt) { // "选择股东账号"
		if(promt==null)
		  promt = "";
        // Works like the stock chooser but lists column 0 of the account rows, and clears the flag
        // so the choice goes to m_iSpinnerSelect.
        if (m_sArrayGuDongAccount != null && m_sArrayGuDongAccount.length > 1) {
        	m_bKeShenGouDiaLog = false;
        	String[] pArray = new String[m_sArrayGuDongAccount.length -  1];
        	for(int i = 1; i < m_sArrayGuDongAccount.length; i ++){
        		pArray[i-1] = m_sArrayGuDongAccount[i][0];
        	}
            new MyDialog(Rc.m_pActivity, this, 936, "选择" +promt,pArray);
            resetDialog();
        }
	}

	@Override
	public void createJyRefreshReq(boolean IsBg) {
		
	}
	
	// 重新创建后退的包
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		// createReq only sends while a tag is pending in m_sReqTypeWithViewTag, which
		// DoThingWithViewTag clears after each send.
		createReq(IsBg);
	}
	
	@Override
	public void onbtnClicked(Button hs){
		// 1104 runs the checks and confirmation in GoToTrade. 1112 resets both selections, drops
		// the account array and blanks the current page's fields, keeping the cached stock list
		// and m_sCurStockCode. Other buttons go to the base class.
		switch (hs.m_nAcrion){
		case 1104 : //交易
			GoToTrade();
			break;
		case 1112: //清空
		{
			switch(pageInfo.m_nPageType){
        	case 12318: //新股申购
        		{
        			m_iSpinnerSelect = 0;
        			m_iSpinnerNewStockSelect = 0;
        			clearGuDongAccount();
        			DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_code"),2, ""); 
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_name"),	2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"),	2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jiage"),	2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_edu"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_kemai"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_count"),	2, "");
        			break;
        		}
        	case 4091: //新股申购-融资融券 
        		{
        			m_iSpinnerSelect = 0;
        			m_iSpinnerNewStockSelect = 0;
        			clearGuDongAccount();
        			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_code"),2, ""); 
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_name"),	2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"),	2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jiage"),	2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_edu"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_kemai"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_count"),	2, "");
        			break;
        		}
			}
			break;
		}
		default:
			super.onbtnClicked(hs);
			break;
		}
	}
	/** 清空股东账号  */
	public void clearGuDongAccount(){
		m_sArrayGuDongAccount = null;
	}
	/** 跳转交易按钮 */
	public void GoToTrade() {
		// Checks run in order and stop at the first failure with a 941 prompt. A code must have
		// been stored, the field code must be at least six letters or digits and equal
		// m_sCurStockCode, the selected account row must exist, the price must be a nonzero
		// number, and the count must be in number format.
		if(Pub.IsStringEmpty(m_sCurStockCode)){
			startDialog(941, record.m_sDialogTitle,"请输入申购代码!", 3);
			return;
		}
		else{
			String strCode="",strName="",strPirce="",strCount="";
			switch (pageInfo.m_nPageType) {
			case 12318: //新股申购
        		strCode = TztDealSysView.getText(this,"tzttrade_xingushengou_code");
            	strName = TztDealSysView.getText(this,"tzttrade_xingushengou_name");
            	strCount = TztDealSysView.getText(this,"tzttrade_xingushengou_count");
            	strPirce = TztDealSysView.getText(this,"tzttrade_xingushengou_jiage");
        		break;
			case 4091:
        		strCode = TztDealSysView.getText(this,"tzttraderzrq_xingushengou_code");
            	strName = TztDealSysView.getText(this,"tzttraderzrq_xingushengou_name");
            	strCount = TztDealSysView.getText(this,"tzttraderzrq_xingushengou_count");
            	strPirce = TztDealSysView.getText(this,"tzttraderzrq_xingushengou_jiage");
        		break;
        	default:
        		break;
			}
			String strJJJinELable="申购代码";
			if (!Pub.IsNumLetter(strCode)||strCode.length()<6) {
				startDialog(941, record.m_sDialogTitle,"请输入正确的"+strJJJinELable, 3);
        		return;
			} 

			// Equality with m_sCurStockCode ties the confirmed order to the code whose name, price
			// and accounts were loaded.
			if (Pub.IsStringEmpty(strCode)||!m_sCurStockCode.equals(strCode)) {
				startDialog(941, "温馨提示","申购代码信息查询错误!", 3);
        		return;
			} 
			
			// Range check on index m_iSpinnerSelect + 1. With 3 rows, for example, selections 0
			// and 1 pass and selection 2 fails, because 3 >= 3.
			if(m_sArrayGuDongAccount==null||m_sArrayGuDongAccount.length<1||m_iSpinnerSelect+1<0||m_iSpinnerSelect+1>=m_sArrayGuDongAccount.length){
				startDialog(941, record.m_sDialogTitle,"请选择股东帐号", 3);
        		return;
			}
			strJJJinELable="申购价格";
			if(!(Pub.IsFloatFormat(strPirce, true)) || Pub.parseFloat(strPirce)==0){
				startDialog(941, record.m_sDialogTitle,"请输入正确的"+strJJJinELable, 3);
				return;
			}
			strJJJinELable="申购数量";
			if(!Pub.IsFloatFormat(strCount, true)){
				startDialog(941, record.m_sDialogTitle,"请输入正确的"+strJJJinELable, 3);
				return;
			}
			
			String strMsg = "申购代码："+strCode+"\r\n"
			                + "申购名称："+strName+"\r\n"
			                + "股东帐号："+m_sArrayGuDongAccount[m_iSpinnerSelect + 1][0] + "\r\n"
			                + "申购价格："+strPirce+"\r\n"
			                + "申购数量："+strCount+"\r\n"
			                ;
			strMsg+="是否同意发出该笔委托?";
			// The form's count and price replace the stored values only when non-empty, and both
			// order packets read them after confirmation.
			if(!Pub.IsStringEmpty(strCount))
				m_sVolumeCount = strCount;
			if(!Pub.IsStringEmpty(strPirce))
				m_sCurPrice = strPirce;
			// The dialog's action is the page type, which DealDialogAction switches on when the
			// user confirms.
			startDialog(pageInfo.m_nPageType, "", strMsg, 0); // 委托确认框
		}
	}

@Override
public void onInit() {
		// Views are cleared first so a repeated init does not stack them, and the top label exists
		// only on non-phone configs. The panel must be built before setDoSomeThingWithPageType,
		// because that step finds its widgets by tag and skips any it cannot find.
		removeAllViews();
		if (!Rc.cfg.IsPhone) {
			m_TopLabelTextView = newTopTextView(pageInfo.m_sTitle);
		}
		if (m_TopLabelTextView!=null) 
			addView(m_TopLabelTextView);
		
		//初始化交易面板
		TztDealSysView.OnInitView(this, "", pageInfo.m_nPageType, record); 
		
		// 相关改变
		setDoSomeThingWithPageType();
		// 底部按钮
		setToolBar();
	}
	
	private void setDoSomeThingWithPageType() {
		// 页面布局
			switch (pageInfo.m_nPageType) {
			case 12318: //新股申购
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_chaxun"), 3, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jian"),3, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jia"),3, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_code"), 3, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"), 3, "");
				if (Rc.cfg.QuanShangID == 2103) {
					if (findViewWithTag("tzttrade_xingushengou_jian") != null) {
						LinearLayout.LayoutParams pLayoutParams = new LinearLayout.LayoutParams(record.Dip2Pix(50), record.Dip2Pix(50));
						pLayoutParams.setMargins(0, 0, -3, 0);
						findViewWithTag("tzttrade_xingushengou_jian").setLayoutParams(pLayoutParams);
					}
					if (findViewWithTag("tzttrade_xingushengou_jia") != null) {
						LinearLayout.LayoutParams pLayoutParams = new LinearLayout.LayoutParams(record.Dip2Pix(50), record.Dip2Pix(50));
						pLayoutParams.setMargins(-5, 0, -3, 0);
						findViewWithTag("tzttrade_xingushengou_jia").setLayoutParams(pLayoutParams);
					}
					if (findViewWithTag("tzttrade_xingushengou_jiage") != null) {
						LinearLayout.LayoutParams pLayoutParams = new LinearLayout.LayoutParams(-2, getAddAndSubSize());
						pLayoutParams.weight = 1.0f;
						findViewWithTag("tzttrade_xingushengou_jiage").setLayoutParams(pLayoutParams);
						findViewWithTag("tzttrade_xingushengou_jiage").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowtext"));
					}
					if (findViewWithTag("tzttrade_xingushengou_count") != null) {
						findViewWithTag("tzttrade_xingushengou_count").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
					}
				}
	   			  break;
			case 4091:
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_chaxun"), 3, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jian"),3, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jia"),3, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_code"), 3, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"), 3, "");
				break;
	        default:
	        	break;
			}
	}

	/** 标题设置  */ 
	@Override
	public void setTitle() {
		// A PARAM_TITLE parameter wins. Otherwise pages 12318 and 4091 both get 新股申购, and other
		// page types keep the empty title.
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)){
			switch(pageInfo.m_nPageType){
			case 12318: //新股申购
				pageInfo.m_sTitle = "新股申购";
				break;
    		case 4091:
    			pageInfo.m_sTitle = "新股申购";
    			break;
      		default:
      			break;
			}
		}
		setSelfTitle();
	}

	//设置界面标题.  
	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");// 设置标题栏
	}

	/**
	 * 设置输入框EDIT事件监听 EDIT文本变化监听
	 */
	private void SetTextChange(final EditText editText) {
		// Runs on every edit. Once the text reaches six characters, the most the length filter
		// allows, the code is stored, the keyboard is closed and a click is simulated on this same
		// field, so its tag decides between the 150 and 428 lookups. Shorter text leaves
		// m_sCurStockCode at its previous value.
		editText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String stockcode = editText.getText().toString();
				if (stockcode.length() >= 6) { // 当股票代码数量达到6位时
					m_sCurStockCode = stockcode;
					record.CloseSysKeyBoard(); 
					DoThingWithViewTag(editText, 1, ""); // 自动模拟点击	
				}
				RefreshLayout(); 
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
	}
	
	/**
	 * Shared click handler for the query buttons and account fields; the view's tag picks the
	 * action in DoThingWithViewTag.
	 */
	private View.OnClickListener pViewClkLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v!=null){
				DoThingWithViewTag(v,1,""); 
			}
		}
	};
	
	//申购代码输入框右侧图标事件
		private OnCompoundImageClickListener pCodeEditOnCompoundImageClickListener = new OnCompoundImageClickListener() {
			@Override
			public void OnClickRightImage() { // 点击右边图标查询可申购新股
				// Queries the stock list directly in the foreground, so each tap sends a new
				// query. This bypasses both createReq, leaving the sending flag untouched, and the
				// cached list that the query button would reuse.
				if(pageInfo.m_nPageType == 4091){
					Req req = new Req(7104, 1,TztTradeNewStockBuyLayout.this,1);
					req.IsBg = false;//此数据包前台 
					req.sendData();
				}
				else if(pageInfo.m_nPageType == 12318){
					Req req = new Req(5014, 1,TztTradeNewStockBuyLayout.this);
					req.IsBg = false;//此数据包前台 
					req.sendData();
				}
			}

			@Override
			public void OnClickLeftImage() {
				
			}
		};
		
		//股价加减事件
		public View.OnClickListener onClickUp = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				doUpPrice();
			}
		};
		
		public View.OnClickListener onClickDown = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doDownPrice();
			}
		};
		
		/** 下拉选择事件   */
		public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {
			// Spinner positions use the same 0-based count as the account dialog, so position p
			// selects row p + 1.
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long arg3) {
				if (adapterView != null) { // 设置Spinner被点击的位置
					m_iSpinnerSelect =  position;
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) { // 未选中状态

			}
		};

	//按控件TAG处理控件: nDoType 1 点击, 2 设置文本, 3 初始化控件事件
	public void DoThingWithViewTag(View view, int nDoType,String setValue) {
		// Null views and untagged views are ignored, so calls for widgets absent from the page do
		// nothing. Each request branch stores its tag, calls createReq (which reads the tag
		// synchronously), then resets the tag to empty. nDoType 2 writes through
		// TztDealSysView.setText by tag rather than through the view.
		if(view==null) return;
		String viewTag = (String) view.getTag(); 
		if(Pub.IsStringEmpty(viewTag)) return;
		if (viewTag.equals("tzttrade_xingushengou_chaxun")){ //查询可申购新股
			if (nDoType == 1) {  
				// A cached list is shown without a new query. Only a cache with no rows past row 0
				// sends 5014.
				if(m_sArrayKeShenGou!=null&&m_sArrayKeShenGou.length>1){
					showDialogWithKeShenGou("可申购新股");
				}
				else{
					m_sReqTypeWithViewTag = viewTag;
					createReq(false); //查询可申购新股
					m_sReqTypeWithViewTag = ""; 
				}
			}
			else if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
			else if (nDoType == 3) {//设置事件
				view.setOnClickListener(pViewClkLis);
			}
		}
		else if (viewTag.equals("tzttrade_xingushengou_code")){ //申购代码
			if (nDoType == 1) {  
				// The check reads m_sCurStockCode, which the text watcher stores, not the field
				// text.
				if (!Pub.IsStringEmpty(m_sCurStockCode)&&m_sCurStockCode.length()>=6) {//获取股票名称
					m_sReqTypeWithViewTag = viewTag; 
					createReq(false);//申购代码
					m_sReqTypeWithViewTag = "";
				}
			}
			else if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
			else if (nDoType == 3) {//设置事件
				if(view instanceof tztEditText){
					tztEditText tempEditText = (tztEditText)view;
					// Limits entry to six characters, which is also the length that fires the
					// lookup.
					tempEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });//设置文本框长度
					// Configs outside this list, when Rc.IsGjscStyleHq() is false, get the
					// right-hand icon that queries new stocks. Since 2103 is not in the list,
					// config 2103 reaches the background branch only when IsGjscStyleHq() is true.
					if (Rc.cfg.QuanShangID != 2100 &&
						Rc.cfg.QuanShangID != 2101 &&
						Rc.cfg.QuanShangID != 1502 &&
						Rc.cfg.QuanShangID != 2000 &&
		            	Rc.cfg.QuanShangID != 3100 &&
		            	Rc.cfg.QuanShangID != 3500 &&
		            	Rc.cfg.QuanShangID != 3800 &&
		            	!Rc.IsGjscStyleHq()) {
						tempEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, "tzt_edittext_dlgbg")),true);
						tempEditText.setOnCompoundImageClickListener(pCodeEditOnCompoundImageClickListener);
					}
					else if(Rc.cfg.QuanShangID==2103){ 
						tempEditText.setBackgroundResource(Pub.getDrawabelID(
								getContext(), "tzt_spinnerbg04"));
						
					}
					SetTextChange(tempEditText);//设置EDIT键盘点击事件
					SetDefalutKeyMode(true, tempEditText);//输入法
				}
			}
		}
		else if (viewTag.equals("tzttrade_xingushengou_name")){
			if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
		}
		else if (viewTag.equals("tzttrade_xingushengou_gudongzhanghao")){ //股东账号
			if (nDoType == 1) {  
				if(m_sArrayGuDongAccount!=null&&m_sArrayGuDongAccount.length>0){
					showDialogWithGuDong("股东账号");
				}
			}
			else if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
			else if (nDoType == 3) {//设置事件
				view.setOnClickListener(pViewClkLis);
			}
			
		}
		else if (viewTag.equals("tzttrade_xingushengou_jian")){ //减号
			if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
			else if (nDoType == 3) {//设置事件
				// The down button shows the down arrow and lowers the price by one step; the up
				// button below mirrors it.
				if(view instanceof ImageView){
					((ImageView)view).setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown1"));
					((ImageView)view).setOnClickListener(onClickDown);
				}
			}
		}
		else if (viewTag.equals("tzttrade_xingushengou_jiage")){ //申购价格
			if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
		}
		else if (viewTag.equals("tzttrade_xingushengou_jia")){ //加号
			if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
			else if (nDoType == 3) {//设置事件
				if(view instanceof ImageView){
					((ImageView)view).setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup1"));
					((ImageView)view).setOnClickListener(onClickUp);
				}
			}
		}
		else if (viewTag.equals("tzttrade_xingushengou_edu")){ //申购额度
			if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
		}
		else if (viewTag.equals("tzttrade_xingushengou_kemai")){ //可买
			if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
		}
		else if (viewTag.equals("tzttrade_xingushengou_count")){  //申购数量(可买)
			// Clicking the count field sends the order (110); DealDialogAction triggers this click
			// after confirmation.
			if (nDoType == 1){
				m_sReqTypeWithViewTag = viewTag;
				createReq(false); //发送数据
				m_sReqTypeWithViewTag = ""; //清空请求类型
			}
			else if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
		}
		
		
		else if (viewTag.equals("tzttraderzrq_xingushengou_chaxun")){ //查询可申购新股
			if (nDoType == 1) {  
				if(m_sArrayKeShenGou!=null&&m_sArrayKeShenGou.length>1){
					showDialogWithKeShenGou("可申购新股");
				}
				else{
					m_sReqTypeWithViewTag = viewTag;
					createReq(false); //查询可申购新股
					m_sReqTypeWithViewTag = ""; 
				}
			}
			else if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
			else if (nDoType == 3) {//设置事件
				view.setOnClickListener(pViewClkLis);
			}
		}
		else if (viewTag.equals("tzttraderzrq_xingushengou_code")){ //申购代码
			if (nDoType == 1) {  
				if (!Pub.IsStringEmpty(m_sCurStockCode)&&m_sCurStockCode.length()>=6) {//获取股票名称
					m_sReqTypeWithViewTag = viewTag; 
					createReq(false);//申购代码
					m_sReqTypeWithViewTag = "";
				}
			}
			else if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
			else if (nDoType == 3) {//设置事件
				if(view instanceof tztEditText){
					tztEditText tempEditText = (tztEditText)view;
					tempEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });//设置文本框长度
					// The margin code field uses a different list of configs that go without the
					// icon, and has no style check.
					if (Rc.cfg.QuanShangID == 2100 ||
						Rc.cfg.QuanShangID == 2101 ||
		            	Rc.cfg.QuanShangID == 1502 ||
		            	Rc.cfg.QuanShangID == 3300 ||
		            	Rc.cfg.QuanShangID == 2500 ||
		            	Rc.cfg.QuanShangID == 3800) {
					} 
					else{
						tempEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, "tzt_edittext_dlgbg")),true);
						tempEditText.setOnCompoundImageClickListener(pCodeEditOnCompoundImageClickListener);
					}
					SetTextChange(tempEditText);//设置EDIT键盘点击事件
					SetDefalutKeyMode(true, tempEditText);//输入法
				}
			}
		}
		else if (viewTag.equals("tzttraderzrq_xingushengou_name")){
			if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
		}
		else if (viewTag.equals("tzttraderzrq_xingushengou_gudongzhanghao")){ //股东账号
			if (nDoType == 1) {  
				if(m_sArrayGuDongAccount!=null&&m_sArrayGuDongAccount.length>0){
					showDialogWithGuDong("股东账号");
				}
			}
			else if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
			else if (nDoType == 3) {//设置事件
				view.setOnClickListener(pViewClkLis);
			}
			
		}
		else if (viewTag.equals("tzttraderzrq_xingushengou_jian")){ //减号
			if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
			else if (nDoType == 3) {//设置事件
				if(view instanceof ImageView){
					((ImageView)view).setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown1"));
					((ImageView)view).setOnClickListener(onClickDown);
				}
			}
		}
		else if (viewTag.equals("tzttraderzrq_xingushengou_jiage")){ //申购价格
			if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
		}
		else if (viewTag.equals("tzttraderzrq_xingushengou_jia")){ //加号
			if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
			else if (nDoType == 3) {//设置事件
				if(view instanceof ImageView){
					((ImageView)view).setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup1"));
					((ImageView)view).setOnClickListener(onClickUp);
				}
			}
		}
		else if (viewTag.equals("tzttraderzrq_xingushengou_edu")){ //申购额度
			if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
		}
		else if (viewTag.equals("tzttraderzrq_xingushengou_kemai")){ //可买
			if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
		}
		else if (viewTag.equals("tzttraderzrq_xingushengou_count")){  //申购数量(可买)
			if (nDoType == 1){
				m_sReqTypeWithViewTag = viewTag;
				createReq(false); //发送数据
				m_sReqTypeWithViewTag = ""; //清空请求类型
			}
			else if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
		}
		else if (viewTag.equals("tzttraderzrq_xingushengou_weichidanbaobi")){  //维持担保比率
			// Clicking the ratio field sends the 406 query; the 428 handler in doDealAfterGetData
			// triggers it after each margin lookup.
			if (nDoType == 1){
				m_sReqTypeWithViewTag = viewTag;
				createReq(false); //发送数据
				m_sReqTypeWithViewTag = ""; //清空请求类型
			}
			else if (nDoType == 2) {
				TztDealSysView.setText(this,viewTag, setValue);
			}
		}
	}
	
	/**
	 * 设置底部工具按钮
	 */
	@Override
	public void setToolBar() {
		String temp;
		// Page 12318 gets the "commonyesclean" set and every other page gets "commonyes".
		switch(pageInfo.m_nPageType){
		case 12318: //新股申购
			temp = "commonyesclean";
			break;
		default:
			temp = "commonyes";
			break;
		}
		TztDealSysView.OnInitToolBar(this, temp, 9);
	}

	
	public void doDownPrice(){
		if(Pub.IsStringEmpty(m_sCurPrice))
			return;
		int nowPrice;
		String szFormat_L;
		String strPrice;
		String price="";
		switch(pageInfo.m_nPageType){
		case 12318: //新股申购
			price = TztDealSysView.getText(this,"tzttrade_xingushengou_jiage");
			break;
		case 4091:
			price = TztDealSysView
					.getText(this, "tzttraderzrq_xingushengou_jiage");
			break;
         default:
        	break;
		}
		
        // Reads the price from the current page's field, with 0 as the default for GetDouble.
        double fValue = Pub.GetDouble(price, 0) ;
        moveStep = Pub.getMoveStepValue(price,moveStep);
        
        // Decimal places follow the step's digit count: a step of 100 prints as "100", length 3,
        // giving 2 places.
        dotValid = (moveStep+"").length()-1;
        // The price is converted to whole steps. The 0.00001 nudge stops values such as 0.29,
        // stored as slightly under, from truncating one step short. Example with step 100: 9.50
        // gives 950, minus one is 949, printed as 9.49.
        nowPrice = (int)(moveStep * (fValue+0.00001));
        nowPrice--;
        // Lowering stops at zero steps, so the field can show 0.00 but never a negative price.
        if(nowPrice<0) nowPrice = 0;
        // With dotValid 2 this yields the format string "%.2f".
        szFormat_L   = String.format("%%.%df", dotValid);
        strPrice = String.format(szFormat_L,(float)nowPrice/moveStep);
        
		switch(pageInfo.m_nPageType){
		case 12318: //新股申购
        	DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jiage"),2, strPrice);
       		break;
        case 4091:
		    	DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jiage"),2, strPrice);
		    	break;
        default:
     		break;
		}
 
    	RefreshLayout();
	}
	
	public void doUpPrice(){
		if(Pub.IsStringEmpty(m_sCurPrice))
			return;
		int nowPrice;
		String szFormat_L;
		String strPrice;
		String price="";
			switch(pageInfo.m_nPageType){
			case 12318: //新股申购
				price = TztDealSysView.getText(this,"tzttrade_xingushengou_jiage");
				break;
			case 4091:
				price = TztDealSysView.getText(this,"tzttraderzrq_xingushengou_jiage");
				break;
	         default:
	        	break;
			}
			double fValue = Pub.GetDouble(price, 0) ;
	        moveStep = Pub.getMoveStepValue(price,moveStep);
	        dotValid = (moveStep+"").length()-1;
	        nowPrice = (int)(moveStep * (fValue+0.00001));
	        // Raising has no upper limit; with step 100, for example, 9.50 becomes 9.51.
	        nowPrice++;
	        szFormat_L   = String.format("%%.%df", dotValid);
	        strPrice = String.format(szFormat_L,(float)nowPrice/moveStep);
	        switch(pageInfo.m_nPageType){
			case 12318: //新股申购
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jiage"),2, strPrice);
		 		break;
	        case 4091:
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jiage"),2, strPrice);
				break;
	        default:
	     		break;
			}
	    	RefreshLayout();
	}
	
	@Override
	public void SetReqErrorMsg(String msg,int nModel,Req req){
		// When a send was flagged, sendData(false, true, 100) runs first, even for an empty
		// message. A negative errorNo clears the trade data and shows msg in a 938 dialog;
		// otherwise showErrorMessage handles it.
		if(m_bHaveSending){//恢复控件状态
			sendData(false, true, 100);
		}
		if(Pub.IsStringEmpty(msg)) return;
		if(req.errorNo<0){
			ClearTradeData(2,req.errorNo,req.action);
			startDialog(938, "",msg, 3);
			return;
		}
		showErrorMessage(msg, nModel); //显示错误信息
	}
	@Override
	public void SetReqStockCode() {
		
	}
	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo,int nAction)  {
		// Resets name, price, quota, volume and the account grid whatever the arguments are, while
		// m_sCurStockCode and the stock list survive. An action-0 Req is passed to
		// dealAfterGetData; doDealAfterGetData treats action 0 as a blanking request when no tag
		// is pending. Any exception there is swallowed.
		m_sVolumeCount = "";
		m_sUsableCount = "";
		m_sStockName = "";
		m_sCurPrice = "";
		m_sArrayGuDongAccount=null;
		try {
			dealAfterGetData(new Req(0,0,null));//清空界面显示
		} catch (Exception e) {}
		return true;
	}
	@Override
	public void SetReqDwRect(String[][] DwRect, int select,int index) {
		
	}

}
