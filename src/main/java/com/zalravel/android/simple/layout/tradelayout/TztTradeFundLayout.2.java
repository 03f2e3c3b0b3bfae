package com.zalravel.android.simple.layout.tradelayout;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;

import java.util.ArrayList;
import java.util.LinkedList;

public class TztTradeFundLayout extends LayoutBase implements TradeInterface {

    private String[][] m_AyAccountList;
    /**查询到的列表信息*/
    public String[][] m_AyDealInfo;
	/**查询结果中存放基金代码的索引*/
	public int m_nStockIndex = -1;
    public int m_nAccountIndex = -1;
    public int m_nContractIndex = -1;
    public int m_nCancelIndex = -1;
    /**查询结果中存放基金名称的索引*/
   	public int m_nStockNameIndex = -1;
   	/**查询结果中存放状态的索引*/
   	public int m_nFundStateIndex = -1;
   	/**查询结果中存放基金价格的索引*/
   	public int m_nPriceIndex = -1;
   	/**查询结果中存放基金公司代码的索引*/
   	public int m_nCompanyIndex = -1;
   	/**查询结果中存放基金公司名称的索引*/
   	public int m_nCompanyNameIndex = -1;
   	public int m_nFundPayIndex = -1;
    /**当前选择的基金代码*/
    public String m_sCurFundCode = "";
    /**当前选择的基金名称*/
    public String m_sCurFundName = "";
    /**当前选择的基金价格*/
    private String m_sCurPrice = "";
    /**保存可用或者可赎回额度*/
    private String m_sUsablePrice = "";
    /**当前选择可做基金代码编号*/
    public int m_nSelCanDoFundCodeIndex = -1;
    /**当前可做基金代码列表*/
    public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();
    /**转出基金的基金公司代码*/
    private LinkedList<String> m_AyZhuanChuCodeGSDM = new LinkedList<String>();
    /**当前基金收费方式索引*/
    public int m_nJJSFFSIndex = 0;
    /**当前基金收费方式*/
    public int m_nJJSFFS = 0;
    /**分红时当前设置的分红方式*/
    private ArrayList<String> m_AyFenHongCurSet = new ArrayList<String>();
   
    /**存放基金的风险级别*/
    protected int m_nCurFundCodeWithFxjb = -1;
    protected String m_sCurFundCodeWithFxjbName = "";
    /**
	 * 收费方式列表
	 */
	public LinkedList<String[]> m_AyCanFundPayList = new LinkedList<String[]>();
    /**
     * This rebuilds the selectable fund list as entries shaped "(code)name". The list and the
     * selection index are reset only after a non-empty grid parses, so an empty or unparsable
     * reply leaves the previous list. It always returns true.
     */
    private boolean getQueryCanDoFund(final Req req) throws Exception {
        int nMaxCount = req.Ans.GetInt("MaxCount");
        if (nMaxCount > 0) {
            final String tempString = req.Ans.GetString("Grid");
            if (Pub.IsStringEmpty(tempString))
                return true;

            final String[][] pDealData = Req.parseDealInfo(tempString,
                    nMaxCount);
            if (pDealData == null || pDealData.length <= 0)
                return true;

            m_AyCanDoFundCodeList.clear();
            m_nSelCanDoFundCodeIndex = 0;

            int nJJDMIndex = req.Ans.GetInt("jjdmindex", -1);// 基金代码列索引
            int nJJMCIndex = req.Ans.GetInt("jjmcindex", -1);// 基金名称列索引

            for (int i = 0; i < pDealData.length; i++) {
                final String[] pTempData = pDealData[i];
                if (pTempData == null || pTempData.length <= 0)
                    continue;
                // A missing code or name index (-1) skips every row, which leads to the empty-list
                // dialog.
                if (nJJDMIndex < 0 || nJJDMIndex >= pTempData.length)
                    continue;
                if (nJJMCIndex < 0 || nJJMCIndex >= pTempData.length)
                    continue;

                String sJJDMStr = pTempData[nJJDMIndex];
                if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType)) {
                    if (!Pub.IsFundCode(sJJDMStr, true))
                        continue;
                }
                if (Pub.IsStringEmpty(sJJDMStr)) {
                    sJJDMStr = "";
                } else {
                    sJJDMStr = "(" + sJJDMStr + ")" + pTempData[nJJMCIndex];
                }
                // Status rows in the grid are kept out by matching their text. An empty code is
                // added here as an empty entry, unlike in getQueryEntrust.
                if (sJJDMStr.indexOf("处理成功") < 0
                        && sJJDMStr.indexOf("查无记录") < 0)
                    m_AyCanDoFundCodeList.add(sJJDMStr);
            }
         
            if (m_AyCanDoFundCodeList == null
                    || m_AyCanDoFundCodeList.size() <= 0) {
                String strMsg = "查无基金记录!";
                // Pages 2501 and 2502 get their own empty-result wording.
                if (pageInfo.m_nPageType == 2501)
                    strMsg = "查无可认购基金";
                else if (pageInfo.m_nPageType == 2502)
                    strMsg = "查无可申购基金";
                
                startDialog(941,
                        record.m_sDialogTitle, strMsg,
                        3);
                return true;
            }

        }
        return true;
    }
    /**
	 * 
	 * @param jjsffs
	 * @return 收费方式列表
	 */
	public LinkedList<String[]> getCanFundPayList(String jjsffs) {
		m_AyCanFundPayList.clear();
		if ("1".equals(jjsffs)) { // 前端收费
			m_AyCanFundPayList.add(new String[] { "1", "前端收费" });
		} else if ("2".equals(jjsffs)) { // 后端收费
			m_AyCanFundPayList.add(new String[] { "2", "后端收费" });
		} else if ("3".equals(jjsffs)) { // 前后端收费
			m_AyCanFundPayList.add(new String[] { "1", "前端收费" });
			m_AyCanFundPayList.add(new String[] { "2", "后端收费" });
		} else if ("4".equals(jjsffs)) { // C类收费
			m_AyCanFundPayList.add(new String[] { "4", "C类收费" });
		} else if ("5".equals(jjsffs)) { // 前端和C类
			m_AyCanFundPayList.add(new String[] { "1", "前端收费" });
			m_AyCanFundPayList.add(new String[] { "4", "C类收费" });
		} else if ("6".equals(jjsffs)) { // 后端和C类
			m_AyCanFundPayList.add(new String[] { "2", "后端收费" });
			m_AyCanFundPayList.add(new String[] { "4", "C类收费" });
		} else if ("7".equals(jjsffs)) { // 前端、后端和C类
			m_AyCanFundPayList.add(new String[] { "1", "前端收费" });
			m_AyCanFundPayList.add(new String[] { "2", "后端收费" });
			m_AyCanFundPayList.add(new String[] { "4", "C类收费" });
		}
		return m_AyCanFundPayList;
	}
	/**
	 * 点击收费方式
	 * @param promt
	 */
	public void showDialogShouFeiFangShi(String promt) {
		if(promt == null) promt="";
		if(m_AyCanFundPayList!=null && m_AyCanFundPayList.size()>0){
			 String[] pArray = new String[m_AyCanFundPayList.size()];
			 for (int i = 0; i < m_AyCanFundPayList.size(); i++) {
				 pArray[i] = m_AyCanFundPayList.get(i)[1];
			 }
			 new MyDialog(Rc.m_pActivity, this, 952, "选择" + promt,
	                    pArray);
			 resetDialog();
		}
	}
    /**
     * 查询可用额度
     * @param req
     * @return
     * @throws Exception
     */
    protected boolean getQueryfunds(final Req req) throws Exception {
    	int nMaxCount = req.Ans.GetInt("MaxCount");
    	final String tempString = req.Ans.GetString("Grid");
    	 if (tempString != null && !tempString.equals("")) {	
    		final String[][] pDwRect = Req.parseDealInfo(tempString, nMaxCount);
    		  final int strKeYongZiJin = req.Ans.GetInt("UsableIndex"); // 可用资金
    		  if(strKeYongZiJin<=0){
    			  m_sUsablePrice ="--";
    		  }else{
    			   if(pDwRect.length >= 1)
    			   {
    				   m_sUsablePrice = pDwRect[0][strKeYongZiJin];
    			   }
    		  }
    	 }
    	return true;
	}
    /**
     * The row count comes from counting character 13 in the grid, not from MaxCount. The three
     * lists are cleared together before rows are added.
     */
    private boolean getQueryEntrust(final Req req) throws Exception {
        req.Ans.GetInt("MaxCount");

        final String tempString = req.Ans.GetString("Grid");
        if (tempString != null) {
            final int num1 = Req.CharCount(tempString, 13);
            final String[][] dealinfo = Req.parseDealInfo(tempString, num1);
            if (dealinfo == null || dealinfo.length <= 0)
                return true;

            int jjdmindex = req.Ans.GetInt("jjdmindex", -1); // 基金代码列索引
            // The current-setting column falls back to MarketIndex when currentset is absent, and
            // is -1 if both are missing.
            int currentsetIndex = req.Ans.GetInt("currentset", req.Ans.GetInt("MarketIndex", -1));
            int jjmcindex = req.Ans.GetInt("jjmcindex", -1); // 基金名称列索引
            // This sets the shared field that DealIndex also writes from the key "jjgsdm", so the
            // handler that ran last decides its value.
            m_nCompanyIndex=req.Ans.GetInt("JJGSDM", -1);//基金公司代码索引
        
            m_AyCanDoFundCodeList.clear();
            m_AyFenHongCurSet.clear();
            m_AyZhuanChuCodeGSDM.clear();
            
            for (int i1 = 0; i1 < dealinfo.length; i1++) {
                String[] strListData = dealinfo[i1];
                if (strListData == null)
                    continue;
                if (jjdmindex < 0 || jjdmindex >= dealinfo[i1].length)
                    continue;
                if (jjmcindex < 0 || jjmcindex >= dealinfo[i1].length)
                    continue;
                
                String strCode = strListData[jjdmindex];
                
                if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType)) {
                    if (!Pub.IsFundCode(strCode, true))
                        continue;
                }
                if (Pub.IsStringEmpty(strCode)) {
                    strCode = "";
                } else {
                    strCode = "(" + strCode + ")" + strListData[jjmcindex];
                }
                if (!Pub.IsStringEmpty(strCode)
                        && strCode.indexOf("处理成功") < 0
                        && strCode.indexOf("查无记录") < 0)
                    m_AyCanDoFundCodeList.add(strCode);
                
                if(pageInfo.m_nPageType == 2516 || pageInfo.m_nPageType == 4160)
                {
                	if(currentsetIndex>=0 && currentsetIndex < dealinfo[i1].length)
                	{
                		m_AyFenHongCurSet.add(dealinfo[i1][currentsetIndex]);
                	}
                }
                //转出基金查询时，保存基金公司代码
                if(pageInfo.m_nPageType == 2517 || pageInfo.m_nPageType == 2516)
                {
                	if(m_nCompanyIndex>=0 && m_nCompanyIndex < dealinfo[i1].length)
                	{
                		m_AyZhuanChuCodeGSDM.add(dealinfo[i1][m_nCompanyIndex]);
                	}
                }
            }
            
            if (m_AyCanDoFundCodeList == null
                    || m_AyCanDoFundCodeList.size() <= 0) {
            	String strMsg = "基金信息";
                if(pageInfo.m_nPageType == 2516)
                {
                	strMsg = "可分红基金";
                }else if(pageInfo.m_nPageType == 2503)
                {
                	strMsg = "可赎回基金";
                }else if(pageInfo.m_nPageType == 2517)
                {
                	strMsg = "可转换基金";
                }
                startDialog(941,
                        record.m_sDialogTitle, "查无" + strMsg,
                        3);
                return true;
            }

        }
        return true;
    }
    /**
     * MaxCount only gates this path, and the row count is recounted from the grid. If several rows
     * are in "人民币", the last one wins.
     */
    private boolean getQuery(final Req req) throws Exception {
        int num = req.Ans.GetInt("MaxCount");
        if (num > 0) {
            final String tempString = req.Ans.GetString("Grid");
            if (tempString != null) {
                num = Req.CharCount(tempString, 10);
                final String[][] dealinfo = Req.parseDealInfo(tempString, num);

                final int usableindex = req.Ans.GetInt("usableindex", -1);
                final int currencyindex = req.Ans.GetInt("currencyindex", -1);

                for (int i = 0; i < dealinfo.length; i++)
                {
                	if (dealinfo[i][currencyindex].equals("人民币") && (usableindex >= 0 && usableindex < dealinfo[0].length))
                    {
                		m_sUsablePrice = dealinfo[i][usableindex];
                    }
                }
            }
        }
        return true;
    }
    /**
     * 风险匹配结果处理
     * @param req
     * @return
     * @throws Exception
     */
    private boolean getFengXianPiPei(final Req req)throws Exception{
  	   final String tempString = req.Ans.GetString("Grid");
  	   if(Pub.IsStringEmpty(tempString)){
  		 GoToFundTrade();
  	   }else{
  		   int num = Req.CharCount(tempString, 10);
           if(num < 2){
        	   GoToFundTrade();
           }else{
        	   String[][] dealinfo = Req.parseDealInfo(tempString, num);
        	   int errcode = Pub.parseInt(dealinfo[dealinfo.length-1][0]);
        	   String errmsg = dealinfo[dealinfo.length-1][1];
        	   if(errcode == 0){
        	       GoToFundTrade();
        	   }else{
        		   String btnConfirm="确定";
        		   switch(pageInfo.m_nPageType){
        		      case 2501:btnConfirm="强制认购";break;
        		      case 2502:btnConfirm="强制申购";break;
        		   }
        		   Pub.SetParam("PARAM_DialogBUTTONS", "1="+btnConfirm+"\r\n0=取消");
             	   startDialog(req.action, record.m_sDialogTitle,errmsg, 0);   
        	   }
           }
  	   }
  	   return true;	
    }
    /**
     * 基金风险测评检查
     * @param req
     * @return
     * @throws Exception
     */
    private boolean getCheckFengXian(final Req req) throws Exception {
        int num = req.Ans.GetInt("MaxCount");
        
        String valid_date = req.Ans.GetString("valid_date"); 
        String nowDate = record.GetNowDate();//得到当前日期
        
            if((Pub.parseInt(valid_date)< Pub.parseInt(nowDate)) && (Rc.cfg.QuanShangID != 2100 
            && Rc.cfg.QuanShangID != 2000 && Rc.cfg.QuanShangID != 3500)){
      	    Rc.curAccount.m_nFundLevelID = -1;//当前用户未做风险测评
  		    Rc.curAccount.m_sFundLevelName = "";
      	    startDialog(req.action, record.m_sDialogTitle,"您的风险测评已过期，是否重新测评?", 0);       
            }else{
            	final String tempString = req.Ans.GetString("Grid");
                // With an empty grid, the request's error number and message are stored as the
                // level id and name, and the flow continues through button "1104".
                if (Pub.IsStringEmpty(tempString)) {
             	    Rc.curAccount.m_nFundLevelID = req.errorNo;
           		    Rc.curAccount.m_sFundLevelName = req.errorMsg;
             	    onbtnClicked(new Button("", "1104", new CRect(0,0,0,0),0));
                } else {
             	    num = Req.CharCount(tempString, 10);

             	    if (num <= 0) {
                 	    if (req.errorMsg != null && !req.errorMsg.equals("")) {
                 		    startDialog(941, "",req.errorMsg, 1);
         			    } else {
         				    startDialog(941, "",req.errorMsg, 1);
         			    }
                    } else {
               	        String[][] dealinfo = Req.parseDealInfo(tempString, num);
               	        // The level column is KHFXJBIndex, else risklevelIndex. The name column is
               	        // KHFXJBNameIndex, else risklevelnameIndex, else the level column itself.
               	        // Both values come from the last row.
               	        int KHFXJBIndex = req.Ans.GetInt("KHFXJBIndex", -1);
               	        int KHFXJBNameIndex = req.Ans.GetInt("KHFXJBNameIndex", -1);
               	        if(KHFXJBIndex < 0){
               	        	KHFXJBIndex = req.Ans.GetInt("risklevelIndex", -1);
               	        }
               	        if(KHFXJBNameIndex < 0){
               	        	KHFXJBNameIndex=req.Ans.GetInt("risklevelnameIndex", KHFXJBIndex);
               	        }
               	       Rc.curAccount.m_nFundLevelID = Pub
                           .parseInt(dealinfo[dealinfo.length - 1][KHFXJBIndex]);
               	       Rc.curAccount.m_sFundLevelName =dealinfo[dealinfo.length - 1][KHFXJBNameIndex];
               	      
               	       // When m_nGuiTaiType is 2, the flow does not continue from here.
               	       if(Rc.cfg.m_nGuiTaiType!=2)
               	            onbtnClicked(new Button("", "1104", new CRect(0,0,0,0),0));
                    }
                }
            }
        return true;
    }

    /**
     * Title resets the name to "" when missing, but code and price keep their previous values when
     * absent.
     */
    private boolean getStockAccount(final Req req) throws Exception{
        String tempString = req.Ans.GetString("Title");
        if (tempString != null) {
            m_sCurFundName = tempString;
        } else {
            m_sCurFundName = "";
        }
        tempString = req.Ans.GetString("StockCode");
        if (tempString != null) {
            m_sCurFundCode = tempString;
        }
        tempString = req.Ans.GetString("Price");
        if (tempString != null) {
            m_sCurPrice = tempString;
        }

        final int num = req.Ans.GetInt("MaxCount");
        if (num > 0) {
            tempString = req.Ans.GetString("Grid");
            if (tempString != null) {
                final int num1 = Req.CharCount(tempString, 13);
                m_AyAccountList = Req.parseDealInfo(tempString, num1);

                if (m_AyAccountList != null && m_AyAccountList.length > 0) {
                    m_AyCanDoFundCodeList.clear();
                    m_nSelCanDoFundCodeIndex = 0;
                    for (int i = 0; i < m_AyAccountList.length; i++) {
                        String[] strData = m_AyAccountList[i];
                        if (strData == null || strData.length <= 0)
                            continue;

                        // Each account row contributes its first column, and null becomes "".
                        String strValue = strData[0];
                        if (strValue == null)
                            strValue = "";

                        m_AyCanDoFundCodeList.add(strValue);
                    }
                }

                req.Ans.GetString("CommBatchEntrustInfo");
                req.Ans.GetString("BankMoney");
                req.Ans.GetString("StockKind");
                // The amount is taken from BankVolume, then Usable, then "--" when both are empty.
                m_sUsablePrice = req.Ans.GetString("BankVolume"); // 可取券数
                if(Pub.IsStringEmpty(m_sUsablePrice)){
                    m_sUsablePrice = req.Ans.GetString("Usable"); // 可赎回额度
                }
                if(Pub.IsStringEmpty(m_sUsablePrice)){
                    m_sUsablePrice = "--";
                }
            }
        }
        return true;
    }

    //查表
    private boolean getQueryFunds(final Req req) throws Exception{
        m_nStockIndex = req.Ans.GetInt("StockIndex", -1);
        m_nAccountIndex = req.Ans.GetInt("AccountIndex", -1);
        m_nContractIndex = req.Ans.GetInt("ContactIndex", -1);
        m_nCancelIndex = req.Ans.GetInt("DrawIndex", -1);
        m_nJJSFFSIndex = req.Ans.GetInt("JJSFFSIndex", -1);
        m_nJJSFFS = req.Ans.GetInt("JJSFFS", -1);
        final int num = req.Ans.GetInt("MaxCount");
        
        if(num <= 0){
        	if(!Pub.IsStringEmpty(req.errorMsg))
        	{
        		showErrorMessage(req.errorMsg,0);
        	}
        	return true;
        }else{
           final String tempString = req.Ans.GetString("Grid");
           if (tempString != null) {
                final int num1 = Req.CharCount(tempString, 13);
                m_AyDealInfo = Req.parseDealInfo(tempString, num1);
                if(m_AyDealInfo!=null){
                    if(m_AyDealInfo.length >= 2 && m_AyDealInfo[0].length>2){
                	    
                    }
                }
                
                // DealIndex overwrites m_nStockIndex with the jjdmindex value, so the StockIndex
                // read above is replaced before the filter below uses it.
                DealIndex(req);
                
                //基金转换时，过滤掉当前基金的记录
                if(pageInfo.m_nPageType == 2517 && (m_nStockIndex>=0 && m_nStockIndex < m_AyDealInfo[0].length))
                {
                	LinkedList<String[]> ayGridData = new LinkedList<String[]>();
                	for(int i=0;i<m_AyDealInfo.length;i++)
                	{
                		String[] strData = m_AyDealInfo[i];
                		if(strData == null || strData.length <= 0)
                			continue;
                		
                		if(strData[m_nStockIndex].equals(m_sCurFundCode))
                			continue;
                		
                		ayGridData.add(strData);
                	}
                	
                	// The rebuilt array is sized to the kept rows, so a page that has only the
                	// current fund ends with zero rows.
                	m_AyDealInfo = new String[ayGridData.size()][];
                	for(int i=0;i<ayGridData.size();i++)
                	{
                		String[] strData = ayGridData.get(i);
                		if(strData == null || strData.length <= 0)
                			continue;
                		m_AyDealInfo[i] = strData;
                	}
                }
                
                String strKeYongZiJin = req.Ans.GetString("Usable"); // 可用资金
                if (Pub.IsStringEmpty(strKeYongZiJin))
                {
                    strKeYongZiJin = "--";
                }
                m_sUsablePrice = strKeYongZiJin;
                
                // The name column is searched in this order: RiskLevelNameIndex, FXJBNameIndex,
                // RiskLevelIndex. The value is read from the last row.
                int nRiskLevelNameIndex = req.Ans.GetInt("RiskLevelNameIndex", -1);
                if(nRiskLevelNameIndex < 0){
                	nRiskLevelNameIndex = req.Ans.GetInt("FXJBNameIndex", -1);
                }
                if(nRiskLevelNameIndex < 0){
                	nRiskLevelNameIndex = req.Ans.GetInt("RiskLevelIndex", -1);
                }
                if(nRiskLevelNameIndex < 0)
                {
                	m_sCurFundCodeWithFxjbName = "";
                }else
                {
                	m_sCurFundCodeWithFxjbName = m_AyDealInfo[m_AyDealInfo.length-1][nRiskLevelNameIndex];
                }
                
                // The level column is RiskLevelIndex, else JJFXJBIndex. When neither is found the
                // level becomes -1; when the guard below fails, the previous value is kept.
                int nRiskLevelIndex = req.Ans.GetInt("RiskLevelIndex", -1);
                if(nRiskLevelIndex<0){
                	nRiskLevelIndex = req.Ans.GetInt("JJFXJBIndex", -1);
                }
                if(nRiskLevelIndex < 0)
                {
                	m_nCurFundCodeWithFxjb = -1;
                }else
                {
                	if(m_AyDealInfo.length-1 >= nRiskLevelIndex)
                	{
                		m_nCurFundCodeWithFxjb = Pub.parseInt(m_AyDealInfo[m_AyDealInfo.length-1][nRiskLevelIndex]);
                	}
                }
            }
        }
        return true;
    }
    //基金查表数据
    private void DealIndex(Req req) throws Exception{
      m_nStockNameIndex = req.Ans.GetInt("jjmcindex", -1); // 基金名称列索引
        
      m_nFundStateIndex = req.Ans.GetInt("jjstateindex", -1); // 获得申购状态列索引
      m_nPriceIndex = req.Ans.GetInt("priceindex", -1); //获得基金的价格索引
      m_nCompanyIndex = req.Ans.GetInt("jjgsdm", -1);//获得基金公司代码索引
      m_nStockIndex = req.Ans.GetInt("jjdmindex", -1);
      m_nFundPayIndex = req.Ans.GetInt("sffs", -1); //收费方式列索引
      m_nCompanyNameIndex = req.Ans.GetInt("jjgsmc", -1);
    }
}
