package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;

import java.util.ArrayList;
import java.util.LinkedList;

//交易 基金 开户申购赎回转换分红转托管撤单
public class TztTradeFundLayout extends LayoutBase implements TradeInterface {
	
	private TextView	m_TopLabelTextView;
	private String[][] m_AyAccountList;
	public String[][] m_AyDealInfo;
	//当前持仓的基金代码索引
	public int 		m_nStockIndex = -1;
	/**
	 * An index of -1 means the column has not yet been supplied by a server reply.
	 */
	public int 		m_nAccountIndex =-1;  //银行帐户索引
	public int 		m_nContractIndex=-1;  //合同编号
	public int 		m_nCancelIndex	= -1; //是否允许撤单
	public int      m_nStockNameIndex = -1;//名称索引
	public int      m_nFundStateIndex = -1;//状态索引
	public int      m_nPriceIndex = -1;//现价索引
	public int      m_nCompanyIndex = -1;
	public int      m_nCompanyNameIndex = -1;	
	public int		m_nFundZHIndex	= -1;
	public int      m_nFundPayIndex = -1;   //收费方式索引
	//选择某个基金的代码
	public String	m_sCurFundCode = "";
	public String   m_sCurFundName = "";
	public String   m_sCurFundCodeZhuanHuan= "";  //分红转托管，转换基金的代码
	//现价
	private String m_sCurPrice = "";
	public String m_sCurCompany="";
	public String m_sCurComnpanName="";
	private String m_sUsablePrice = "";
	public String   m_sCurCompanyNum = ""; //当前开户的基金公司
	public String   m_sCurDangQianSet = ""; //当前分红设置信息
	public String     m_sCurNewAddAccount = ""; //新增加银行账户
	/**
	 * This value selects which branch of createReq builds the next request.
	 */
	public String		m_sReqTypeWithViewTag = "";//为了重用一组Req驱动，现定义一个变量来分辨运行哪部分代码
	private CheckBox isFengXianCePingChecked;
	
	//可做基金代码列表
	public int      m_nSelCanDoFundCodeIndex = -1;
	public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>(); 
	
	//开户 转入代码列表 
	protected LinkedList<String> m_AyZhuanRuCodeList = new LinkedList<String>();	

	private LinkedList<String> m_AyZhuanChuCodeGSDM = new LinkedList<String>();

	// 收费方式
	public int m_nJJSFFSIndex = 0;
	public int m_nJJSFFS = 0;
	//分红方式
	public int m_nSelFenHongTypeIndex=0;
	public ArrayList<String> m_AyFenHongType = new ArrayList<String>();
	private ArrayList<String> m_AyFenHongCurSet = new ArrayList<String>();
	//开户的基金公司的代码集合
	private LinkedList<String> m_AyKaiHuComPanyCode = new LinkedList<String>();
	
	// 做基金
	protected int m_nCurFundCodeWithFxjb   = -1; //当前基金风险级别
	 protected String m_sCurFundCodeWithFxjbName = ""; //当前基金风险描述
	 protected String m_sCurFundCodeWithFlag = ""; //当前基金认申购控制
	 protected String m_sCurFundCodeWithFmFlag = ""; //当前基金是否分红再投资
	 
	 protected boolean m_bTanChuFongXian = false;   //购买和申购基金时是否弹出了风险评测
	 
	// 收费方式	
	public LinkedList<String[]> m_AyCanFundPayList = new LinkedList<String[]>();
	public ArrayList<String>    m_AyShouFeiType = new ArrayList<String>();
	/**
	 * Each fee label is paired with its key: front-end "1", back-end "2", class C "4".
	 */
	private static final String mValueFront="前端收费";
	private static final String mKeyFront="1";
	private static final String mValueBack="后端收费";
	private static final String mKeyBack = "2";
	private static final String mValueC = "C类收费";
	private static final String mKeyC = "4";

	public View.OnClickListener pViewClkLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A click with no view is ignored.
			if (v != null) {
				TztTradeFundLayout.this.DoThingWithViewTag(v, 1, "");
			}
		}
	};

	public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long arg3) {
			if (adapterView != null) {
				//记录所选的分红方式，越界时取第一个
				if (position >= 0 && TztTradeFundLayout.this.m_AyFenHongType != null
						&& position < TztTradeFundLayout.this.m_AyFenHongType.size()) {
					TztTradeFundLayout.this.m_nSelFenHongTypeIndex = position;
				} else {
					TztTradeFundLayout.this.m_nSelFenHongTypeIndex = 0;
				}
				TztTradeFundLayout.this.DoThingWithViewTag(adapterView, 1, "");
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	
	public TztTradeFundLayout(Activity tztAct, View mainView, int pageid, CRect rc) {
		super(tztAct, mainView, rc, pageid , true);
		
		this.setGravity(Gravity.LEFT);
		
		// QuanShangID 1602 shows this page without the toolbar, and the body rect is recomputed
		// for that.
		if(Rc.cfg.QuanShangID==1602)
		{
			//去掉工具条
			m_pBodyRect = setHaveNotToolBar(true,m_pBodyRect);
		}
		pageInfo.m_nPageType = pageid;
		setTitle();
		onInit();
	}
	
	//****************数据的请求和处理函数*****************
	// 发送数据需求函数
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending=true;
		Req j = null ;	
		// The request sent depends on m_sReqTypeWithViewTag. If no branch matches, or a code-based
		// branch has an empty m_sCurFundCode, j stays null and nothing is sent. m_bHaveSending is
		// still set to true above.
		if(m_sReqTypeWithViewTag.equals("tradefund_rengou_kerengou"))
		{
			
			if(pageInfo.m_nPageType==4152)
				j = new Req ( 353,1,this);
			else
				j = new Req (664, 1, this);
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_rengou_jjcode"))
		{
			// The current company number is cleared before the fund query, so a value left from an
			// earlier fund cannot stay in place.
			if(!Pub.IsStringEmpty(m_sCurFundCode))
			{
				m_sCurCompanyNum = "";
				j = new Req ( 145, 1, this);
			}
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_shengou_kerengou") )
		{
				if(pageInfo.m_nPageType==4153)
				{
					j = new Req ( 354,1,this);
				}
				else			
					j = new Req (665, 1, this);
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_shengou_jjcode"))
		{
			if(!Pub.IsStringEmpty(m_sCurFundCode))
			{
				m_sCurCompanyNum = "";
				j = new Req (145, 1, this);
			}
		}					
		else if(m_sReqTypeWithViewTag.equals("tradefund_shuhui_kerengou"))
		{
			j = new Req (137, 1, this);			
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_shuhui_jjcode"))
		{
			if(!Pub.IsStringEmpty(m_sCurFundCode))
			{
				m_sCurCompanyNum = "";
				j = new Req ( 666, 1, this);
			}
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_kaihu_jjgsname"))
		{
			j = new Req ( 154, 1, this);
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_fenhong_kefenhong"))
		{
				j = new Req ( 137, 1, this);
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_kezhuanhuan"))
		{
			//查询可转换基金
			j = new Req ( 137, 1, this);			
		}
		else if(m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_incode"))
		{
			//查询可转入基金列表
			j = new Req ( 145, 1, this);				
		}
		else if(m_sReqTypeWithViewTag.equals("tradefundin_rengou_jjcode") || m_sReqTypeWithViewTag.equals("tradefundhuobi_ss_rengou_jjcode"))
		{
			
			if(!Pub.IsStringEmpty(m_sCurFundCode))
			{
				j = new Req ( 150, 1, this);
			}
		}
		else if(m_sReqTypeWithViewTag.equals("tradefundin_shengou_jjcode") || m_sReqTypeWithViewTag.equals("tradefundhuobi_ss_shengou_jjcode"))
		{
			if(!Pub.IsStringEmpty(m_sCurFundCode))
			{
				j = new Req ( 150, 1, this);
			}
		}					
		else if(m_sReqTypeWithViewTag.equals("tradefundin_shuhui_jjcode") || m_sReqTypeWithViewTag.equals("tradefundhuobi_ss_shuhui_jjcode"))
		{
			if(!Pub.IsStringEmpty(m_sCurFundCode))
			{
				
				j = new Req ( 151, 1, this);
				
			}
		}
		
		
		if( j != null )
		{
			j.IsBg=IsBg;
			j.sendData();			
		}
	}
	
	// 收数据回调函数
	@Override
	public synchronized void getData(Req j) throws Exception {

		int Action = j.action;

		// Cases that end with break fall through to dealAfterGetData, initData and repaint below.
		// Cases that return skip that refresh: 149 (in most paths), 189, 5310, 6030 and any
		// unlisted action.
		switch (Action) {
		case 116:
				getQueryfunds(j);
				break;
		case 132:
				getQuery(j);
				break;
		case 137:
			getQueryEntrust(j);
			break;
		case 139:
		case 140:
		case 142:
		case 143:
		case 144:
		case 146:
		case 147:
		case 148:
		case 6033:
		case 6034:
				getFundTrade(j);
				break;
		case 145:
				getQueryFunds(j);
				// With m_nGuiTaiType 2, the fund query is followed by a background query of opened
				// fund accounts (149). QuanShangID 3500 also adds request 189, whose reply is
				// handled in getCheckFengXian.
				if(Rc.cfg.m_nGuiTaiType == 2){
					Req k = new Req (149,1,this);
					if(k != null)
					{
						k.IsBg=true;
						k.sendData();
					}
					if(Rc.cfg.QuanShangID == 3500)
					{
						Req p = new Req (189,1,this);
						if(p != null)
						{
							p.IsBg=true;
							p.sendData();
						}
					}
				}
				break;
		case 149://已开户基金查询
				getYiKaiHuFundQuery( j );
				if(Rc.cfg.m_nGuiTaiType == 2){
					// Only pages 2502 and 2501 go on to chain request 116 and return without a
					// refresh. Every other page breaks and refreshes here. When m_nGuiTaiType is
					// not 2, the code reaches the return below and nothing is refreshed.
					if(pageInfo.m_nPageType != 2502 && pageInfo.m_nPageType != 2501)
					{
						break;
					}
					Req p1 = new Req (116,1,this);
					if(p1 != null)
					{
						p1.IsBg=true;
						p1.sendData();
						return;
					}
				}
				return;
		case 150:
		case 151:
				getStockAccount(j);
				break;
		case 153:
				getFundTrade(j);
				break;
		case 154:
				getFundKaiHuSearch(j);
				break;
		case 189:
			getCheckFengXian(j);
			return;
		case 353:
		case 354:
		case 664:
		case 665:
				getQueryCanDoFund(j);
				break;
		case 561:
			getJJFlagWithJJCode(j);
			break;
		case 666:
				getQueryFundShuHui(j);
				// The redeem query also chains the opened-account query (149) in the background,
				// but only when m_nGuiTaiType is 2.
				if(Rc.cfg.m_nGuiTaiType == 2){
					Req p = new Req (149,1,this);
					if(p != null)
					{
						p.IsBg=true;
						p.sendData();
					}
				}
				break;
		case 5310:
			String str = j.Ans.GetString("ErrorMessage");
			// Only the exact reply text "允许" lets the trade go ahead. Any other text, including an
			// empty one, is shown in a dialog instead.
			if ("允许".equals(str)) {
				FundTrade();
			} else {
				startDialog(5310, "", j.Ans.GetString("ErrorMessage"), 0);
			}
			return;
		case 6030 :
			getFengXianPiPei(j);
			return;
		default:

			return;
		}		
		dealAfterGetData(j);
		try {
			initData();
		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}	
		repaint();
		
	}

	protected boolean getJJFlagWithJJCode(Req j) throws Exception
	{
		

		int nMaxCount = j.Ans.GetInt("MaxCount");

		String tempString = j.Ans.GetString("Grid");

		if (!Pub.IsStringEmpty(tempString)) {

			// When MaxCount is missing or not positive, the row count is taken from Req.CharCount
			// on the grid text instead.
			if (nMaxCount <= 0)
				nMaxCount = Req.CharCount(tempString, 10);

			String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount+1);
			if (pDealData != null && pDealData.length > 1) {
				// Row 0 is skipped, so the data rows start at index 1.
				for (int i = 1; i < pDealData.length; i++) {
					String[] pDataList = pDealData[i];

					if (pDataList != null && pDataList.length > 0) {
						// 基金代码索引
						int nJJDMIndex = j.Ans.GetInt("jjdmindex", -1);
						// 基金风险等级名称索引
						int nFXJBNameIndex = j.Ans.GetInt("fxjbnameindex", -1);
						int nFXJBIndex = j.Ans.GetInt("jjfxjbindex", -1);
						// The server may send the risk-level indexes under either of two key
						// names. The lowercase keys are tried first.
						if (nFXJBNameIndex < 0) {
							nFXJBNameIndex = j.Ans.GetInt("RiskLevelNameIndex",
									-1);
						}
						if (nFXJBIndex < 0) {
							nFXJBIndex = j.Ans.GetInt("RiskLevelIndex", -1);
						}

						if ((nJJDMIndex >= 0 && nFXJBNameIndex >= 0 && nFXJBIndex >= 0)
								&& (nJJDMIndex < pDataList.length
										&& nFXJBNameIndex < pDataList.length && nFXJBIndex < pDataList.length)) {
							// 基金代码是否为当前选中的基金代码
							String strCode = pDataList[nJJDMIndex];
							// The loop stops at the first row whose trimmed code equals the
							// selected fund. If no row matches, the risk fields keep their earlier
							// values.
							if (m_sCurFundCode.equals(strCode.trim())) {
								// 保存当前基金代码的风险等级名称及数值
								m_sCurFundCodeWithFxjbName = pDataList[nFXJBNameIndex];
								m_nCurFundCodeWithFxjb = Pub
										.parseInt(pDataList[nFXJBIndex]);
								break;
							}
						}
					}
				}
				// Flag and FmFlag are only refreshed when the grid has at least one data row.
				// Otherwise the previous values stay.
				m_sCurFundCodeWithFlag = j.Ans.GetString("Flag", ""); // 认申购控制
				if (Pub.IsStringEmpty(m_sCurFundCodeWithFlag)) {
					m_sCurFundCodeWithFlag = "";
				}
				m_sCurFundCodeWithFmFlag = j.Ans.GetString("FmFlag", ""); // 是否分红再投资
				if (Pub.IsStringEmpty(m_sCurFundCodeWithFmFlag)) {
					m_sCurFundCodeWithFmFlag = "";
				}
				return true;
			}

		}
		return true;
	}
	
	private boolean getFundKaiHuSearch(Req j) throws Exception {
		int nMaxCount = j.Ans.GetInt("MaxCount");
		if(nMaxCount <= 0){
			return true;
		}
		String tempString = j.Ans.GetString("Grid");
		if (!Pub.IsStringEmpty(tempString)) {
			// The row count reported by MaxCount is only used to reject an empty reply. The actual
			// count passed to parseDealInfo comes from CharCount.
			nMaxCount = Req.CharCount(tempString, 13);
			String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount);
			if (pDealData != null && pDealData.length > 0) {
				m_AyCanDoFundCodeList.clear();
				m_AyKaiHuComPanyCode.clear();
				// Both lists are rebuilt from scratch and the selection goes back to the first
				// entry.
				m_nSelCanDoFundCodeIndex = 0;
				
				// When the reply gives no column indexes, column 0 is used for the company code
				// and column 1 for the company name.
				int nJJGSDMIndex = j.Ans.GetInt("jjgsdm", 0);		// 开放式基金获取基金公司代码
				int nJJGSMCIndex = j.Ans.GetInt("jjgsmc", 1);		// 开放式基金获取基金公司名称
							
				for (int i = 1; i < pDealData.length; i++) {
					String[] pTempData = pDealData[i];
					if (pTempData != null && pTempData.length > 0) {
						
						if (nJJGSDMIndex < 0 || nJJGSDMIndex >= pTempData.length
								|| nJJGSMCIndex < 0 || nJJGSMCIndex >= pTempData.length) {
							continue;
						}
						
						String sJJGSDMStr = pTempData[nJJGSDMIndex];	// 基金公司代码
						String sJJGSMCStr = pTempData[nJJGSMCIndex];	// 基金公司名称
						
						// If either field is empty, the code is blanked. On filtered pages that
						// row then fails IsFundCode and is dropped.
						if(Pub.IsStringEmpty(sJJGSDMStr) || Pub.IsStringEmpty(sJJGSMCStr)){
							sJJGSDMStr = "";
						}
						
						//通过基金公司代码来判断是否是基金公司
						if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType)) {

							if (!Pub.IsFundCode(sJJGSDMStr, false)) {
								continue;
							}
						}
						
						// Rows whose code or name carries a status text instead of data are
						// skipped.
						if (sJJGSDMStr.indexOf("处理成功") >= 0
						 || sJJGSDMStr.indexOf("查无记录") >= 0
						 || sJJGSMCStr.indexOf("处理成功") >= 0 
						 || sJJGSMCStr.indexOf("查无记录") >= 0) {
							continue;
						}
						
						
						if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType)) {
							if (Pub.IsFundCode(sJJGSDMStr,false)) // 是基金代码
							{
								// 基金公司名称增加到列表中
								m_AyCanDoFundCodeList.add(sJJGSMCStr);
								
								// 基金公司代码增加到列表中
								m_AyKaiHuComPanyCode.add(sJJGSDMStr);
							}
						} else {
							// 基金公司名称增加到列表中
							m_AyCanDoFundCodeList.add(sJJGSMCStr);
							
							// 基金公司代码增加到列表中
							m_AyKaiHuComPanyCode.add(sJJGSDMStr);							
						}
					}
				}
				
				if (m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0) {
					//弹出提示框
					String strMsg = "查无可开户基金记录!";
					startDialog(941, record.m_sDialogTitle, strMsg, 3);
				}
				
			}
		}

		return true;
	
	}
	
	private void getFundTrade(Req j) throws Exception {
		// A reply with no error text is reported as a success message.
		if(Pub.IsStringEmpty(j.errorMsg))
			j.errorMsg = "操作成功！";
	
		ClearTradeData( 2, j.errorNo, j.action );
		startDialog( 941, record.m_sDialogTitle, j.errorMsg, 1 );
	}
	
	protected boolean getQueryFundShuHui(Req j) throws Exception
	{
		
		String strStockNum = j.Ans.GetString("StockNum"); // 可用股份
		if(Pub.IsStringEmpty(strStockNum))
		{
			// "--" is shown when the server gives no available quantity.
			strStockNum = "--";
		}
		m_sUsablePrice = strStockNum;
		
		int nMaxCount = j.Ans.GetInt("MaxCount");
		if(nMaxCount <= 0){
			return true;
		}
		
		String tempString = j.Ans.GetString("Grid");
		if (!Pub.IsStringEmpty(tempString)) {

			m_AyDealInfo = Req.parseDealInfo(tempString, nMaxCount + 1);
			if (m_AyDealInfo != null && isDwRectError(m_AyDealInfo,false)) {

				DealIndex(j);

				m_nJJSFFSIndex = j.Ans.GetInt("JJSFFSIndex", -1); // 基金收费方式索引
				m_nJJSFFS = j.Ans.GetInt("JJSFFS", -1); // 基金收费方式
				

				for (int i = 1; i < m_AyDealInfo.length; i++) {
					String[] pDataList = m_AyDealInfo[i];
					if (pDataList != null && pDataList.length > 0) {
						// For m_nGuiTaiType 2, except QuanShangID 3400, each row read overwrites
						// m_sUsablePrice. The value kept is from the last row read before the
						// matching fund stops the loop.
						if(Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID !=3400)
						{							
							int StockNumIndex = j.Ans.GetInt("StockNumIndex", -1);
							m_sUsablePrice = pDataList[StockNumIndex];	
						}
						
						
						// 基金代码索引
						int nJJDMIndex = j.Ans.GetInt("jjdmindex", -1);
						// 基金风险等级名称索引
						int nFXJBNameIndex = j.Ans.GetInt("fxjbnameindex", -1);
						int nFXJBIndex = j.Ans.GetInt("jjfxjbindex", -1);
						if (nFXJBNameIndex < 0) {
							nFXJBNameIndex = j.Ans.GetInt("RiskLevelNameIndex",
									-1);
						}
						if (nFXJBIndex < 0) {
							nFXJBIndex = j.Ans.GetInt("RiskLevelIndex", -1);
						}

						if ((nJJDMIndex >= 0 && nFXJBNameIndex >= 0 && nFXJBIndex >= 0)
								&& (nJJDMIndex < pDataList.length
										&& nFXJBNameIndex < pDataList.length && nFXJBIndex < pDataList.length)) {
							// 基金代码是否为当前选中的基金代码
							String strCode = pDataList[nJJDMIndex];
							if (m_sCurFundCode.equals(strCode.trim())) {
								// 保存当前基金代码的风险等级名称及数值
								m_sCurFundCodeWithFxjbName = pDataList[nFXJBNameIndex];
								m_nCurFundCodeWithFxjb = Pub
										.parseInt(pDataList[nFXJBIndex]);
								break;
							}
						}					
					}
				}
			}
		}

		return true;
	}
	
	private boolean getYiKaiHuFundQuery(Req j) throws Exception {
		int nMaxCount = j.Ans.GetInt("MaxCount");
		if(nMaxCount <= 0){
			return true;
		}
		String tempString = j.Ans.GetString("Grid");
		if (!Pub.IsStringEmpty(tempString)) {
			
			// Unlike the other grid parsers, this one passes nMaxCount without adding 1.
			m_AyAccountList = Req.parseDealInfo(tempString, nMaxCount);
			if(m_AyAccountList != null && isDwRectError(m_AyAccountList,false))
			{
				// 基金账号索引
				m_nFundZHIndex = j.Ans.GetInt("JJzhIndex", -1);
			}
		}

		return true;
	}
	
}
