package com.zalravel.android.simple.layout.tradelayout;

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

/**
 * Trade layout holding the stock code, price and volume inputs and a five-level quote grid; every
 * reset path clears these fields back to empty.
 */
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface
{
	
	// ////////////////////////交易部分//////////////////////
	// 公用
	
	protected String m_NowStockCode; // 当前的
	
	// 申请数据
	protected String m_tmpStockCode;
	
	ArrayList<String[]> lsLiuShuiHao;
	
	protected String[][] lsFuZaiDetail;

	// 其他数据
	protected String[][] m_aAccountList;
	
	protected TextView m_sWeiTuoFangShiTextView;
	
	public boolean m_isCreateReqJyRefresh; // 是否有买卖成功，请求买卖刷新界面
	
	protected int _nCustomSpinnerColor;
	
	// 界面
	protected TextView mStockNameTextView;
	
	protected TextView mZhangDieZhangTextValue;
	
	protected TextView mZhangDieDieTextValue;
	
	protected TextView mCountAll5NewTextValue, mCountAll5CountTextValue;
	
	// 第一档
	protected TextView mBuySell1Buy1TextValue, mBuySell1Buy1TextCount, mBuySell1Sell1TextValue, mBuySell1Sell1TextCount;
	
	protected TextView mBuySell2Buy2TextValue, mBuySell2Buy2TextCount, mBuySell2Sell2TextValue, mBuySell2Sell2TextCount;
	
	protected TextView mBuySell3Buy3TextValue, mBuySell3Buy3TextCount, mBuySell3Sell3TextValue, mBuySell3Sell3TextCount;
	
	protected TextView mBuySell4Buy4TextValue, mBuySell4Buy4TextCount, mBuySell4Sell4TextValue, mBuySell4Sell4TextCount;
	
	protected TextView mBuySell5Buy5TextValue, mBuySell5Buy5TextCount, mBuySell5Sell5TextValue, mBuySell5Sell5TextCount;
	
	protected TextView mCountCanTextView;
	
    public String[][] m_aUseShiJiaArray; //增加数组缓存，买卖时候自动填充
	
    protected int m_nLiuShuiHaoIndex; 
	
    protected int[][] PriceVolColor;
	
	protected void InitStockCanvas()
	{
		m_isCreateReqJyRefresh = false;
		// Resets the account list to a 0x0 array rather than null, so callers can read its length
		// without a null check.
		int[] m_Rowcol = {0, 0 };
		m_aAccountList = new String[m_Rowcol[0]][m_Rowcol[1]];
		m_sSumMoney = "";
		m_sStockName = "";
		m_sStockCurPrice = "";
		n_sMaxCount = "";
		m_NowStockCode = "";
	
		m_nSelectIndex1 = 0;
		m_nSelectIndex7 = 0;
		
		m_sStrMoneyTextValue = "";
		
	}
	
	 /**
	  * Position 1 shows the serial-number row. On page types 4005 and 4025 it also runs action 418
	  * and changes the code field image, but only when lsFuZaiDetail is loaded. Any exception here
	  * is ignored.
	  */
	 public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent, View v, int position, long id) {
         m_nSelectIndex6 = position;
         mLiuShuiHaoLayout.setVisibility(m_nSelectIndex6 == 1 ? View.VISIBLE : View.GONE);
         try {
                 if (pageInfo.m_nPageType == 4005
                                 || pageInfo.m_nPageType == 4025) {
                         if (m_nSelectIndex6 == 1 && lsFuZaiDetail != null) {
                                 DealDialogAction(418, 0, "");
                                 AddStockCodeSelImage("tzt_blank");
                         } else {
                                 AddStockCodeSelImage("tzt_edittext_dlgbg");
                         }
                 }
         } catch (Exception e) {

         }

}
	
	protected int m_nStockCodeIndex; 
	protected int m_nStockNameIndex; //代码和名称 显示的是第几列
	protected int m_nKYindex; 	//可用数所在列
	
	protected void ShowDialog(String[][] pDwRect, String title, final int nAction) {
               // Only the width of row 0 is checked, so every row must be at least that wide. A
               // null or empty list shows prompt 941 and stops.
               if(pDwRect == null || pDwRect.length <= 0
                       || m_nStockCodeIndex < 0 || m_nStockCodeIndex >= pDwRect[0].length
                       || m_nStockNameIndex < 0 || m_nStockNameIndex  >= pDwRect[0].length
               ){
                       startDialog(941, "提示", "查无可用证券代码", 1);
                       return ;
               }
               
                // If the only row matches the code already typed, it is taken without a dialog.
                // The available count comes from column m_nKYindex when that column exists.
                if (pDwRect.length == 1
                        && !Pub.IsStringEmpty(m_tmpStockCode)
                        && pDwRect[0][m_nStockCodeIndex].equals(m_tmpStockCode)) {
                        m_nSelectIndex1 = 0;
                        if(m_nKYindex >= 0 && pDwRect[0].length > m_nKYindex){
                                // The buy figure and the max count both get the same cell.
                                m_sStrMoneyBuyTextValue = n_sMaxCount = pDwRect[m_nSelectIndex1][m_nKYindex];
                                mMoneyBuyTextValue.setText(formatDanWei(
                                                m_sStrMoneyBuyTextValue, 2));
                         }
                } else {
		                // Each entry reads "code(name)". With code index 0 and name index 1, row
		                // {"A1","N1"} gives "A1(N1)".
		                String[] pArray = new String[pDwRect.length];
		                for(int i=0; i<pDwRect.length; i++){
		                        pArray[i] = pDwRect[i][m_nStockCodeIndex] + "(" + pDwRect[i][m_nStockNameIndex] + ")";
		                }
		                new MyDialog(Rc.m_pActivity, m_pLayoutBase, nAction, title, pArray);
		                resetDialog();
               }
        }
	
	protected void ShowLiuShuiHaoDialog(String title, final int nAction)
	{
		// Same guard as ShowDialog: only row 0's width is checked against m_nLiuShuiHaoIndex.
		if(lsFuZaiDetail == null || lsFuZaiDetail.length <= 0
			|| m_nLiuShuiHaoIndex < 0 || m_nLiuShuiHaoIndex >= lsFuZaiDetail[0].length
		){
			startDialog(941, "提示", "查无可用流水号", 1);
			return ;
		}
		
		String[] pArray = new String[lsFuZaiDetail.length];
		for(int i=0; i<lsFuZaiDetail.length; i++){
			pArray[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
		}
		
		new MyDialog(Rc.m_pActivity, m_pLayoutBase, nAction, title, pArray);
		resetDialog();
	}
	
	protected String m_sStrMoneyTextValue;

	//current price
	protected String      m_sStockCurPrice;
	protected String      m_sSumMoney;		        //最大资金可买入额度
	protected String   	  n_sMaxCount;            //选中的反委托的最大的可用数
	
	protected TextView	  mMoneyTextValue;
	protected TextView	  mMoneyBuyTextValue;
	protected String	  m_sStrMoneyBuyTextValue;
	
	protected tztEditText mStockCodeEditText;
	
	protected tztEditText mPriceEditText;
	
	protected tztEditText mCountEditText;
	
	protected String   m_sStockCode;
	
	protected String   m_sStockName;
	
	protected String   m_sPrice;            
	
	protected String   m_sVolume;    
	
	protected String   m_sTouPiaoPrice;
	
	protected String[][] PriceVol;
	
	protected LinearLayout mLiuShuiHaoLayout;
	
	@Override
	public void ClearCodeInfo()
	{
		super.ClearCodeInfo();
		pageInfo.m_pDwRect = null;
		m_sStockCode = "";
		m_sPrice = "";
		m_sVolume = "";
		m_sTouPiaoPrice = "";
		n_sMaxCount = "";
		
		InitStockCanvas();
		CancelRefreshStock();
		
		// Cells are blanked in place so the grid keeps its shape. The inner bound uses row 0, so
		// all rows must be equally wide.
		if (PriceVol != null) {
			for (int i = 0; i < PriceVol.length; i++) {
				for (int j = 0; j < PriceVol[0].length; j++) {
					PriceVol[i][j] = "";
				}
			}
		}
		// InitStockCanvas has just set m_nSelectIndex1 to 0, so this selects the first account.
		setCurAccount(m_nSelectIndex1);
		if (mStockNameTextView != null) {
			// The price field is written only when the shown name differs and a price is present.
			// The name view is updated after this comparison.
			if (m_sStockName.equals(mStockNameTextView.getText().toString())
					|| Pub.IsStringEmpty(m_sPrice)) {
			} else {
				mPriceEditText.setText(m_sPrice);
			}
			mStockNameTextView.setText(m_sStockName);
		}
		if (m_sWeiTuoFangShiTextView != null) {
			m_sWeiTuoFangShiTextView.setText("委托方式");
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
			m_aUseShiJiaArray = null;
		}
		// && binds tighter than ||, so an empty m_sPrice alone is enough to write the field.
		if (mPriceEditText != null && mPriceEditText.getText() != null
				&& mPriceEditText.getText().toString().equals("")
				|| m_sPrice != null && m_sPrice.equals("")) {
			mPriceEditText.setText(m_sPrice);
		}
		if (mCountEditText != null && mCountEditText.getText() != null
				&& mCountEditText.getText().toString().equals("")
				|| m_sVolume != null && m_sVolume.equals("")) {
			mCountEditText.setText(m_sVolume);
		}
		m_sStrMoneyTextValue = "";
		if (mMoneyTextValue != null) {
			mMoneyTextValue.setText(m_sStrMoneyTextValue);
		}
		// Mirrors n_sMaxCount, which was cleared above.
		m_sStrMoneyBuyTextValue = n_sMaxCount;
		
		if (mCountCanTextView != null) {
			mCountCanTextView.setText("");
		}
		// Show type 0 hides the available-count view entirely.
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0
				&& mCountCanTextView != null) {
			mCountCanTextView.setVisibility(View.GONE);
		}
		
		// Grid layout: row 0 col 1 and row 1 cols 1, 3 and 5 are header figures. Rows 2 to 6 are
		// levels 1 to 5, with buy price/count in cols 1/2 and sell price/count in cols 4/5.
		// PriceVol and PriceVolColor need at least 7 rows and 6 columns.
		if (PriceVol != null && mCountAll5NewTextValue != null) {
			mCountAll5NewTextValue.setText(PriceVol[0][1]);
			mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);
			mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5], 2));
			mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);

			mZhangDieZhangTextValue.setText(PriceVol[1][1]);
			mZhangDieZhangTextValue.setTextColor(PriceVolColor[1][1]);
			mZhangDieDieTextValue.setText(PriceVol[1][3]);
			mZhangDieDieTextValue.setTextColor(PriceVolColor[1][3]);

			mBuySell1Buy1TextValue.setText(PriceVol[2][1]);
			mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2], 2));
			mBuySell1Sell1TextValue.setText(PriceVol[2][4]);
			mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5], 2));
			mBuySell1Buy1TextValue.setTextColor(PriceVolColor[2][1]);
			mBuySell1Buy1TextCount.setTextColor(PriceVolColor[2][2]);
			mBuySell1Sell1TextValue.setTextColor(PriceVolColor[2][4]);
			mBuySell1Sell1TextCount.setTextColor(PriceVolColor[2][5]);

			mBuySell2Buy2TextValue.setText(PriceVol[3][1]);
			mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2], 2));
			mBuySell2Sell2TextValue.setText(PriceVol[3][4]);
			mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5], 2));
			mBuySell2Buy2TextValue.setTextColor(PriceVolColor[3][1]);
			mBuySell2Buy2TextCount.setTextColor(PriceVolColor[3][2]);
			mBuySell2Sell2TextValue.setTextColor(PriceVolColor[3][4]);
			mBuySell2Sell2TextCount.setTextColor(PriceVolColor[3][5]);

			mBuySell3Buy3TextValue.setText(PriceVol[4][1]);
			mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2], 2));
			mBuySell3Sell3TextValue.setText(PriceVol[4][4]);
			mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5], 2));
			mBuySell3Buy3TextValue.setTextColor(PriceVolColor[4][1]);
			mBuySell3Buy3TextCount.setTextColor(PriceVolColor[4][2]);
			mBuySell3Sell3TextValue.setTextColor(PriceVolColor[4][4]);
			mBuySell3Sell3TextCount.setTextColor(PriceVolColor[4][5]);

			mBuySell4Buy4TextValue.setText(PriceVol[5][1]);
			mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2], 2));
			mBuySell4Sell4TextValue.setText(PriceVol[5][4]);
			mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5], 2));
			mBuySell4Buy4TextValue.setTextColor(PriceVolColor[5][1]);
			mBuySell4Buy4TextCount.setTextColor(PriceVolColor[5][2]);
			mBuySell4Sell4TextValue.setTextColor(PriceVolColor[5][4]);
			mBuySell4Sell4TextCount.setTextColor(PriceVolColor[5][5]);

			mBuySell5Buy5TextValue.setText(PriceVol[6][1]);
			mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2], 2));
			mBuySell5Sell5TextValue.setText(PriceVol[6][4]);
			mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5], 2));
			mBuySell5Buy5TextValue.setTextColor(PriceVolColor[6][1]);
			mBuySell5Buy5TextCount.setTextColor(PriceVolColor[6][2]);
			mBuySell5Sell5TextValue.setTextColor(PriceVolColor[6][4]);
			mBuySell5Sell5TextCount.setTextColor(PriceVolColor[6][5]);
		}
		
	}
	
	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction)
	{
		// Local fields are reset only when the base class reports a clear, and its result is
		// returned unchanged.
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if(bol){
			m_sStockCode = "";
			m_sPrice = "";
			m_sVolume = "";
			m_sTouPiaoPrice = "";
			
			InitStockCanvas();
			CancelRefreshStock();
			// Replaced with an empty list rather than null.
			lsLiuShuiHao = new ArrayList<String[]>(); 
			m_aUseShiJiaArray = null; // 清除委托方式内容
			if (PriceVol != null) {
				for (int i = 0; i < PriceVol.length; i++) {
					for (int j = 0; j < PriceVol[0].length; j++) {
						PriceVol[i][j] = "";
					}
				}
			}
			
			// 刷新
			try 
			{
				// An empty request redraws the screen from the cleared data. Failures are ignored.
				dealAfterGetData(new Req(0, 0, null));
			} 
			catch (Exception e) 
			{
			}
		}
		return bol;
	}
	
	public boolean isCanDealItem()
	{
		// True with more than two rows, or a first row wider than one column. A non-null table
		// must have at least one row.
		return pageInfo.m_pDwRect != null
				&& (pageInfo.m_pDwRect.length > 2 || pageInfo.m_pDwRect[0].length > 1);
	}
	
	public void setStockEditText(String flag){
 		if(mStockCodeEditText != null){
 			// While focused, input is limited to 6 characters. Unfocused allows 100, so longer
 			// display text fits.
 			if (mStockCodeEditText.hasFocus()) {
 				mStockCodeEditText
 						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
 				mStockCodeEditText.setText(m_sStockCode);
 			} else {
 				mStockCodeEditText
 						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
 				if (!Pub.IsStringEmpty(m_sStockCode)) {
 					mStockCodeEditText.setText(m_sStockCode);
 				}
 				else {
 					mStockCodeEditText.setText("");
 				}
 			}
 		}
 		// The flag is only logged.
 		TztLog.e("setCountTextView", "flag=" + flag);
 	}
}
