package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztLog;

import java.util.ArrayList;

public class TztTradeRZRQBase extends LayoutBase implements TradeInterface
{
	public int m_nStockReqLength;
	
	protected String		m_tmpStockCode;
	protected String		m_sStockCode;
	protected String		m_sStockName;
	protected String		m_sStockType;
	protected int	m_nStockCodeIndex;
	protected int	m_nStockNameIndex;
	
    protected int m_nKYindex;
    protected int m_nLiuShuiHaoIndex;
    protected String m_WTACCOUNTTYPE;
    protected String m_CurrAccount;
    protected String[][] lsFuZaiDetail;
    protected ArrayList<String[]> lsLiuShuiHao;
    public String[][] m_aUseShiJiaArray;
    protected int _nCustomSpinnerColor;
    
	protected String m_NowStockCode;
	protected String[][] m_aAccountList;
	protected String	m_sStrMoneyTextValue;
	protected String	m_sStrMoneyBuyTextValue;
	protected String	m_sSumMoney;
	protected String	m_sStockCurPrice;
	protected String n_sMaxCount;
	protected String	m_sPrice;
	protected String	m_sVolume;
	protected String	m_sTouPiaoPrice;
	
	protected TextView mStockNameTextView;
	protected tztEditText mStockCodeEditText;
	protected TextView mMoneyTextValue;
	protected TextView mMoneyBuyTextValue;
	protected TextView mCountCanTextView;
	
	protected TextView m_sWeiTuoFangShiTextView;
	
	protected tztEditText mPriceEditText;
	protected tztEditText mCountEditText;
	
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
	
	protected TextView mZhangDieZhangTextValue;
	protected TextView mZhangDieDieTextValue;
	protected TextView mCountAll5CountTextValue;
	protected TextView mCountAll5NewTextValue;
	
	protected LinearLayout mLiuShuiHaoLayout;
	protected LinearLayout mButtonLayout;
	
	protected  String[][] PriceVol;
	protected int[][] PriceVolColor;
	
	
	public void doDownCount()
	{
		if (!Pub.IsStringEmpty(m_sStockCode))
		{
		    // The step is 100 and anything left under 100 becomes 0, so 250 goes to 150 but 150
		    // goes to 50 and then to 0.
		    int count =  Pub.parseInt(mCountEditText.getText().toString());
		    count-=100;
		    if(count <100) count = 0;
		    
		    String t_sVolume1 = String.format("%d", count);
		    m_sVolume = t_sVolume1;
		    mCountEditText.setText(t_sVolume1);
		}
	}

	protected void SetPriceByTextViewClick(TextView pTextView)
	{
		
	    final TextView pTextView1=pTextView;
		pTextView1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strCode = pTextView1.getText().toString();
				if (mPriceEditText != null&& !Pub.IsStringEmpty(strCode)) 
				{
					// A price containing "-" is never copied into the price box. Copying also
					// happens only while m_nSelectIndex7 is 0, its value after InitStockCanvas.
					if ((strCode.indexOf("-") < 0)&& m_nSelectIndex7 == 0)
					{
						setPriceEditText(strCode,"SetPriceByTextViewClick");
						// Passing false runs the same handling as leaving the price box after
						// typing.
						onFocusChange(mPriceEditText,false);
					}
				}
			}
		});
	}
	
	@Override
	public void setTitle() {
		d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(d.m_sTitle))
		{
		    // QuanShangID 2500 and 2502 share the "担保品" wording for pages 4001 and 4002.
		    boolean bHualin = Rc.cfg.QuanShangID == 2500 || Rc.cfg.QuanShangID == 2502;
		    switch(d.m_nPageType)
		    {
		        case 4001:
		            // Only ID 1602 gets this wording. IDs other than 1602, 2500 and 2502 fall back
		            // to the "普通" title.
		            d.m_sTitle =  (Rc.cfg.QuanShangID == 1602) ? "担保买入": ((bHualin) ? "担保品买入" : "普通买入");
		            break;
		        case 4022:
		            d.m_sTitle =  "担保品买入";
		            break;
		        case 4002:
		            d.m_sTitle =  (Rc.cfg.QuanShangID == 1602) ? "担保卖出": ((bHualin) ? "担保品卖出" : "普通卖出");
		            break;
		        case 4023:
		            d.m_sTitle =  "担保品卖出";
		            break;
		        case 4003:
		            d.m_sTitle = "融资买入";
		            break;
		        case 4004: 
		            d.m_sTitle = "融券卖出";
		            break;
		        case 4005:
		            d.m_sTitle = "买券还券";
		            break;
		        case 4006:
		            d.m_sTitle = "卖券还款";
		            break;
		        // Other page types keep the empty title.
		        default:
		            break;
			}  
		}  
		setSelfTitle();
	}
	   
	public void setSelfTitle()
	{
		 setIniTitle();
		 // Only ID 2100 on page 4006 renames the title, and only when PARAM_INFOSTRING1 is
		 // "fromM".
		 if (Rc.cfg.QuanShangID == 2100 && d.m_nPageType == 4006)
		 {
			 if (Pub.GetParam("PARAM_INFOSTRING1", false).equals("fromM") )
					 d.m_sTitle = "指定卖券还款"; 
		 }   
		 setTitle(d.m_sTitle, "", "");
	}
	
	@Override
	public void setToolBar() {
		String barname = "";
		switch(d.m_nPageType)
		{
	        case 4001:
	        case 4003:
	        case 4005:
	        case 4022:
	            barname = "traderzrqnormalbuybar";
	            break;
	        case 4002:
	        case 4004:
	        case 4006:
	        case 4023:
	            barname = "traderzrqnormalsellbar";
	            break;
	        default:
	            break;
		}
		
		// This second switch overrides the first for pages 4001 to 4006. Only 4022 and 4023 keep
		// the bar chosen above, and any other page keeps "".
		switch(d.m_nPageType)
		{
	        case 4001: 
	        	barname = "traderzrqnormalbuybar"; 
	        	break;
	        case 4002: 
	        	barname = "traderzrqnormalsellbar"; 
	        	break;
	        case 4003: 
	        	barname = "traderzrqfinancingbuybar"; 
	        	break;
	        case 4004: 
	        	barname = "traderzrqcouponsellbar"; 
	        	break;
	        case 4005: 
	        	barname = "traderzrqcoupontobar"; 
	        	break;
	        case 4006: 
	        	barname = "traderzrqselltomoneybar"; 
	        	break;
	        default: break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(barname,6));
		setToolBar(mButtonLayout,m_arrButton);
	}
	   
	@Override
	public void ClearCodeInfo() {
		super.ClearCodeInfo();
		m_WTACCOUNTTYPE = "";
		m_sStockType = "";
		m_CurrAccount = "";
		d.m_pDwRect = null;
		m_sStockCode = "";
		Pub.GetParam("PARAM_STOCKCODE", true);
		setPriceValue("","ClearCodeInfo");
		m_sVolume = "";
		m_sTouPiaoPrice = "";
		n_sMaxCount = "";
		InitStockCanvas();
		
		CancelRefreshStock();
	      
        if (PriceVol != null)
		{
        	// Columns are counted from row 0 for every row, so every row of PriceVol must be at
        	// least as long as the first.
        	for(int i=0;i<PriceVol.length;i++)
			{
        		for(int j=0;j<PriceVol[0].length;j++)
        			PriceVol[i][j] = "";
			}
		}
       
        // m_nSelectIndex1 was set to 0 by InitStockCanvas, so the first account is selected.
        setCurAccount(m_nSelectIndex1);
        if (mStockNameTextView != null)
        {
        	// InitStockCanvas has just set m_sStockName to "", so this is true whenever the name
        	// view still shows text and a price is kept.
        	if (!m_sStockName.equals(mStockNameTextView.getText().toString()) && !Pub.IsStringEmpty(m_sPrice))
    			setPriceEditText(m_sPrice,"ClearCodeInfo.1");
        	mStockNameTextView.setText(m_sStockName);
		}
        if(m_sWeiTuoFangShiTextView != null)
        {
        	m_sWeiTuoFangShiTextView.setText("委托方式");
        	m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
        	// The 市价 array is dropped only when the 委托方式 view exists.
        	m_aUseShiJiaArray = null;
        }
        
        if (mPriceEditText != null && ((mPriceEditText.getText() != null && mPriceEditText.getText().toString().equals("")) 
        		|| (m_sPrice != null && m_sPrice.equals(""))))
		{
        	setPriceEditText(m_sPrice,"ClearCodeInfo.2");
		}
		
		if (mCountEditText != null && ((mCountEditText.getText() != null && mCountEditText.getText().toString().equals("")) 
				|| (m_sVolume != null && m_sVolume.equals(""))))
		{
			mCountEditText.setText(m_sVolume);
		}
		
		m_sStrMoneyTextValue = "";
		if (mMoneyTextValue != null)
			mMoneyTextValue.setText("");
		
		// n_sMaxCount is "" here after InitStockCanvas.
		m_sStrMoneyBuyTextValue = n_sMaxCount;
		if (mCountCanTextView != null)
			mCountCanTextView.setText("");
		
		
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0  && mCountCanTextView != null)
			mCountCanTextView.setVisibility(View.GONE);
		
		// The indexing below needs at least 7 rows and 6 columns in both PriceVol and
		// PriceVolColor, with the same shape. Rows 2 to 6 feed levels 1 to 5, columns 1 and 2 the
		// buy side and columns 4 and 5 the sell side.
		if (PriceVol != null && mCountAll5NewTextValue != null) 
		{
			mCountAll5NewTextValue.setText(PriceVol[0][1]);
			mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);
			
			mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5],2));
			mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);
			
			mZhangDieZhangTextValue.setText(PriceVol[1][1]);
			mZhangDieZhangTextValue.setTextColor(PriceVolColor[1][1]);
			mZhangDieDieTextValue.setText(PriceVol[1][3]);
			mZhangDieDieTextValue.setTextColor(PriceVolColor[1][3]);
			
			mBuySell1Buy1TextValue.setText(PriceVol[2][1]);
			mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2],2));
			mBuySell1Sell1TextValue.setText(PriceVol[2][4]);
			mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5],2));
			
			mBuySell1Buy1TextValue.setTextColor(PriceVolColor[2][1]);
			mBuySell1Buy1TextCount.setTextColor(PriceVolColor[2][2]);
			mBuySell1Sell1TextValue.setTextColor(PriceVolColor[2][4]);
			mBuySell1Sell1TextCount.setTextColor(PriceVolColor[2][5]);
			
			mBuySell2Buy2TextValue.setText(PriceVol[3][1]);
			mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2],2));
			mBuySell2Sell2TextValue.setText(PriceVol[3][4]);
			mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5],2));
			
			mBuySell2Buy2TextValue.setTextColor(PriceVolColor[3][1]);
			mBuySell2Buy2TextCount.setTextColor(PriceVolColor[3][2]);
			mBuySell2Sell2TextValue.setTextColor(PriceVolColor[3][4]);
			mBuySell2Sell2TextCount.setTextColor(PriceVolColor[3][5]);
			
			
			mBuySell3Buy3TextValue.setText(PriceVol[4][1]);
			mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2],2));
			mBuySell3Sell3TextValue.setText(PriceVol[4][4]);
			mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5],2));
			
			mBuySell3Buy3TextValue.setTextColor(PriceVolColor[4][1]);
			mBuySell3Buy3TextCount.setTextColor(PriceVolColor[4][2]);
			mBuySell3Sell3TextValue.setTextColor(PriceVolColor[4][4]);
			mBuySell3Sell3TextCount.setTextColor(PriceVolColor[4][5]);
			
			mBuySell4Buy4TextValue.setText(PriceVol[5][1]);
			mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2],2));
			mBuySell4Sell4TextValue.setText(PriceVol[5][4]);
			mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5],2));
			
			mBuySell4Buy4TextValue.setTextColor(PriceVolColor[5][1]);
			mBuySell4Buy4TextCount.setTextColor(PriceVolColor[5][2]);
			mBuySell4Sell4TextValue.setTextColor(PriceVolColor[5][4]);
			mBuySell4Sell4TextCount.setTextColor(PriceVolColor[5][5]);
			
			mBuySell5Buy5TextValue.setText(PriceVol[6][1]);
			mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2],2));
			mBuySell5Sell5TextValue.setText(PriceVol[6][4]);
			mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5],2));
			
			mBuySell5Buy5TextValue.setTextColor(PriceVolColor[6][1]);
			mBuySell5Buy5TextCount.setTextColor(PriceVolColor[6][2]);
			mBuySell5Sell5TextValue.setTextColor(PriceVolColor[6][4]);
			mBuySell5Sell5TextCount.setTextColor(PriceVolColor[6][5]);
		}
	}
	
    @Override
    public boolean ClearTradeData(int nClearType,int nErrorNo, int nAction)
    {	
        // The fields are reset only when the base class reports that it cleared, and that result
        // is passed back unchanged.
        boolean bol = super.ClearTradeData(nClearType,nErrorNo, nAction);
        if (bol)
        {
        	m_sStockCode = "";
        	Pub.GetParam("PARAM_STOCKCODE", true);
        	setPriceValue("","ClearTradeData");
        	m_sVolume = "";
        	m_sTouPiaoPrice = "";
        	m_CurrAccount = "";
        	
        	InitStockCanvas();
        	
        	CancelRefreshStock();
        	
        	// A new list is assigned instead of clearing the old one, so anything still holding
        	// the old list keeps its entries.
        	lsLiuShuiHao = new ArrayList<String[]>();
        	m_aUseShiJiaArray = null;
        	if (PriceVol != null)
    		{
            	for(int i=0;i<PriceVol.length;i++)
    			{
            		for(int j=0;j<PriceVol[0].length;j++)
            			PriceVol[i][j] = "";
    			} 
        	}
            
            try
            {
            	// An empty Req sends the blank state through the normal data handler. Any
            	// exception is swallowed so the clear still returns bol.
            	dealAfterGetData(new Req(0,0 ,null));
            }
            catch(Exception e)
            {}
        }
        return bol;
    }
    
	protected void InitStockCanvas()
	{
		setIsCreateReqJyRefresh(false,"createJyRefreshReq");
		m_aAccountList = new String[0][0];
		m_sSumMoney = "";
		m_sStockName = "";
		m_sStockCurPrice = "";
		n_sMaxCount = "";
		m_NowStockCode = "";
		m_nSelectIndex1 = 0;
		m_nSelectIndex7 = 0;
		m_sStrMoneyTextValue = "";
	}
	
	public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		m_nSelectIndex6 = position;
		// The serial-number row is shown only for position 1.
		mLiuShuiHaoLayout.setVisibility((m_nSelectIndex6 == 1) ? View.VISIBLE: View.GONE);
		try
		{
			// Only pages 4005 and 4025 open the serial-number picker. Errors while opening it are
			// ignored.
			if (d.m_nPageType == 4005 || d.m_nPageType == 4025)
			{
				if(m_nSelectIndex6 == 1 && lsFuZaiDetail != null)
				{
					DealDialogAction(418,0,"");
					AddStockCodeSelImage("tzt_blank"); 
				}
				else 
					AddStockCodeSelImage("tzt_edittext_dlgbg");
			}	
		}
		catch(Exception e)
		{
			
		}
	}  
  
	protected void ShowDialog(String[][] pDwRect,String title,int nAction)
	{
		int Length = (pDwRect == null) ? 0 : pDwRect.length;
	      
	      
		// Both column indexes are checked only against row 0, so later rows must be at least that
		// long. No rows or a bad index shows the "none found" prompt instead of a list.
		if (pDwRect == null || Length<=0 || m_nStockCodeIndex < 0 || m_nStockCodeIndex >= pDwRect[0].length 
				|| m_nStockNameIndex < 0 || m_nStockNameIndex >= pDwRect[0].length)
		{
			startDialog(941,"提示","查无可用证券代码",1);
		}       
		else if (Length == 1 && !Pub.IsStringEmpty(m_tmpStockCode)  && pDwRect[0][m_nStockCodeIndex].equals(m_tmpStockCode))
		{
	   		m_nSelectIndex1 = 0;
	   		if (m_nKYindex >=0 && pDwRect[0].length > m_nKYindex )
	   		{
	   			n_sMaxCount = pDwRect[0][m_nKYindex];
	   			m_sStrMoneyBuyTextValue = n_sMaxCount;
	   			mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue,2));
	   		}
		}  
		else  
		{  
		   	String []pArray = new String[Length];
	      	for(int i = 0; i<Length; i++) 
	      		pArray[i] = pDwRect[i][m_nStockCodeIndex] + "(" + pDwRect[i][m_nStockNameIndex] +")";
	      	new MyDialog(Rc.m_pActivity,m_pLayoutBase,nAction, title,pArray) ;
	      	resetDialog();
		}       
	}
	
	protected void ShowLiuShuiHaoDialog(String title,int nAction)
	{
		int Lenth = (lsFuZaiDetail == null) ? 0 : lsFuZaiDetail.length;
		// As in ShowDialog, the index is checked only against the first row.
		if(lsFuZaiDetail == null ||Lenth <= 0 || m_nLiuShuiHaoIndex < 0 || m_nLiuShuiHaoIndex >= lsFuZaiDetail[0].length)
			startDialog(941,"提示","查无可用流水号",1);
		else
		{
		    String []pArray = new String[Lenth];
	      	for(int i = 0; i<Lenth; i++)
	      		pArray[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
	      	new MyDialog(Rc.m_pActivity,m_pLayoutBase,nAction, title,pArray) ;
	      	resetDialog();
		}
	}

	public boolean isCanDealItem()
	{
		// Null gives false. A non-null array must have at least one row, because row 0 is read.
		return (d.m_pDwRect != null && (d.m_pDwRect.length > 2 || d.m_pDwRect[0].length > 1));
	}
	
	public void setStockEditText(String flag)
	{
		 if(mStockCodeEditText != null)
		 {
			 if (mStockCodeEditText.hasFocus())
			 {
	    		 // While focused, the field holds only the bare code, capped at m_nStockReqLength.
	    		 // Unfocused, the cap is 100 so "code(name)" fits.
	    		 mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_nStockReqLength)});
			     mStockCodeEditText.setText(m_sStockCode);
	    	 }
	    	 else
	    	 {
	    		 mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)}); 
	    	     if (!Pub.IsStringEmpty(m_sStockCode))
	    	    	 mStockCodeEditText.setText(m_sStockCode + "(" + m_sStockName +")");
	    	     else
	    	    	 mStockCodeEditText.setText("");
	    	 }
		 }
		 TztLog.e("setCountTextView","flag=" + flag );
	}
	
}
