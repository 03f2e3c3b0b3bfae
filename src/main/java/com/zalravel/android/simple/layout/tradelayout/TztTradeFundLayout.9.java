package com.zalravel.android.simple.layout.tradelayout;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;
import com.zalravel.android.simple.tool.TztDealSysView;
import com.zalravel.android.simple.tool.tztSpinner;
import java.util.LinkedList;

/**
 * Fund trading screen for subscription, purchase, redemption, account opening, dividend setting
 * and conversion. Each field is handled through its string tag in DoThingWithViewTag.
 */
public class TztTradeFundLayout extends LayoutBase implements TradeInterface{
	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index) {
	}
	
	private String[][]	m_AyAccountList;
	public String[][]	m_AyDealInfo;
	/**
	 * Column of m_AyDealInfo used to fill the transfer-in spinner. -1 leaves the spinner empty.
	 */
	public int			m_nStockIndex				= -1;
	public String 		m_sCurFundCode 				= "";
	public String 		m_sCurCompany 				= "";
	public String 		m_sCurCompanyNum 			= "";
	/**
	 * Holds the tag of the view that triggered the latest createReq(false) call. Every branch sets
	 * it immediately before that call.
	 */
	public String 	    m_sReqTypeWithViewTag 		= "";
	/**
	 * -1 means no fund has been picked. The transfer-in and account lookups skip their work while
	 * it is negative.
	 */
	public int 		    m_nSelCanDoFundCodeIndex	= -1;
	public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();
	private LinkedList<String> m_AyZhuanChuCodeGSDM = new LinkedList<String>();
	
	/**
	 * Column of the last m_AyDealInfo row that holds the charge-mode data.
	 */
	public int			m_nJJSFFSIndex				= 0;
	private LinkedList<String> m_AyKaiHuComPanyCode = new LinkedList<String>();
	public LinkedList<String[]> m_AyCanFundPayList  = new LinkedList<String[]>();
	

	@Override
	public void createJyRefreshReq(boolean IsBg) {
		
	}
	
	// nDoType: -1 sets the view up, 1 handles a click, 2 fills in setValue
	public void DoThingWithViewTag(View convertView,int nDoType,String setValue)
	{
		// Views that are null or carry no string tag are ignored. The tag alone picks the branch,
		// so two views with the same tag get the same handling.
		if(convertView==null)
			return;
		// The tag must be a String; any other tag type fails the cast.
		String ViewTag = (String)convertView.getTag();
		if(Pub.IsStringEmpty(ViewTag))
			return;
		if(ViewTag.equals("tradefund_rengou_kerengou"))//"可认购金额"//"可认购份额"
		{
			if(nDoType==-1)
			{
				if(convertView instanceof TextView)
					((TextView) convertView).setOnClickListener(pViewClkLis);
				// The dropdown image is attached only in the GJSC quote style and only to
				// tztEditText views. Other builds get just the click listener.
				if(Rc.IsGjscStyleHq()&&convertView instanceof tztEditText)
				{
					((tztEditText) convertView).SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, "tzt_edittext_dlgbg")), true);
					((tztEditText) convertView).setOnCompoundImageClickListener(new OnCompoundImageClickListener() {
						@Override
						public void OnClickRightImage() {
							// The right image behaves like a click on the view. It opens the
							// picker when fund codes are loaded; otherwise it records this tag and
							// asks for them.
							if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
								showDialogWithCanDoFund("可认购基金");
							else
							{
								m_sReqTypeWithViewTag = ViewTag;
								createReq(false);
							}
						}						
						@Override
						public void OnClickLeftImage() {		
						}
					});
				}			
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("可认购基金");
				else
				{
					m_sReqTypeWithViewTag = ViewTag;
					createReq(false);
				}
			}
			else if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_rengou_jjcode"))//"基金代码"
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					// Setup re-enters this method in fill mode, so the code field starts out
					// holding m_sCurFundCode, which is empty until a fund is chosen.
					DoThingWithViewTag((EditText) convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_rengou_jine"))//"认购金额"
		{
			
		}
		else if(ViewTag.equals("tradefund_rengou_jjname"))//"基金简称"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_rengou_jjstate"))//"基金状态"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_rengou_keyongjine"))//"可用金额"//"可用份额"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_rengou_jjjingzhi"))//"基金净值"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_kerengou"))//"可申购金额"//"可申购份额"
		{
			if(nDoType==-1)
			{
				if(convertView instanceof TextView)
					((TextView) convertView).setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("可申购基金");
				else
				{
					m_sReqTypeWithViewTag = ViewTag;
					createReq(false);
				}
			}
			else if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_jjcode"))//"基金代码"
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag((EditText) convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_jine"))//"申购金额"//"申购份额"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_jjname"))//"基金简称"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_jjstate"))//"基金状态"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_keyongjine"))//可用金额//"可用份额"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_jjjingzhi"))//"基金净值"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shengou_shoufei"))//"收费方式"
		{
			if(nDoType==-1)
			{
				if(convertView instanceof TextView)
					((TextView) convertView).setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
					showDialogShouFeiFangShi("收费方式");
			}
			else if(nDoType==2)
			{
				// The charge-mode list is built from the last row of m_AyDealInfo, at column
				// m_nJJSFFSIndex. This needs m_AyDealInfo to be non-null with at least one row,
				// and that row to be wider than m_nJJSFFSIndex. If it is not, the array access
				// throws before anything is shown.
				getCanFundPayList(m_AyDealInfo[m_AyDealInfo.length-1][m_nJJSFFSIndex]);
				// An empty value falls back to the first charge mode. The selection index is reset
				// to 0 and column 1 of that entry is shown. This needs getCanFundPayList to have
				// left at least one entry, otherwise get(0) throws.
				if(Pub.IsStringEmpty(setValue))
				{
					m_nSelectIndex2 = 0;
					setValue = m_AyCanFundPayList.get(m_nSelectIndex2)[1];
				}
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shuhui_kerengou"))//"可赎回金额"//"可赎回份额"
		{
			if(nDoType==-1)
			{
				if(convertView instanceof TextView)
					((TextView) convertView).setOnClickListener(pViewClkLis);
			}
			if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("可赎回基金");
				else
				{
					m_sReqTypeWithViewTag = ViewTag;
					createReq(false);
				}
			}
			else if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shuhui_jjcode"))//"基金代码"
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag((EditText) convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shuhui_jine"))//"赎回金额"//"赎回份额"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shuhui_jjname"))//"基金简称"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shuhui_jjstate"))//"基金状态"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shuhui_keyongfene"))//"可用份额"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_shuhui_jjjingzhi"))//"基金净值"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_kaihu_jjgsname"))//"基金公司名称"
		{
			if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("可开户基金");
				else
				{
					m_sReqTypeWithViewTag = ViewTag;
					createReq(false);
				}
			}
			else if(nDoType==2)
			{
				// The chosen company is kept in m_sCurCompany as well as shown, so later code
				// reads the same value the user sees.
				m_sCurCompany = setValue;
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_kaihu_jjgscode"))//"基金公司代码"
		{
			// The company code is read by the selected fund's position. That is only meaningful
			// while both lists are the same length, so other sizes leave the field untouched.
			// m_nSelCanDoFundCodeIndex must still be between 0 and size-1 here, because
			// LinkedList.get throws on -1 or any index past the end.
			if(nDoType==2&&m_AyCanDoFundCodeList.size()==m_AyKaiHuComPanyCode.size())
			{
				String strJJGSDM = m_AyKaiHuComPanyCode.get(m_nSelCanDoFundCodeIndex);
				// A null list entry is shown and stored as an empty string rather than null.
				if(strJJGSDM==null)
					strJJGSDM = "";
				m_sCurCompanyNum = strJJGSDM;
				TztDealSysView.setText(this, ViewTag, strJJGSDM);
			}
		}
		else if(ViewTag.equals("tradefund_kaihu_addkaihuaccount"))//"新增开户账号"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_fenhong_kefenhong"))//"可分红基金"
		{
			if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("可分红基金");
				else
				{
					m_sReqTypeWithViewTag = ViewTag;
					createReq(false);
				}
			}
			if(nDoType==2)
			{
				// The selected dividend fund code becomes m_sCurFundCode. The code fields' setup
				// fills themselves from that field.
				m_sCurFundCode = setValue;
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_fenhong_jjname"))//"基金简称"
		{
			if(nDoType==2)
			{
				m_sCurCompany = setValue;
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_fenhong_jjcurrendset"))
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_fenhong_jjfenhongtype"))//"分红方式"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_zhuanhuan_kezhuanhuan"))//"可转换金额"//"可转换份额"
		{
			if (nDoType == -1)
				convertView.setOnClickListener(pViewClkLis);
			else if (nDoType == 1)
			{
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("可转换基金");
				else
				{
					m_sReqTypeWithViewTag = ViewTag;
					createReq(false);
				}
			}
			else if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_zhuanhuan_outcode"))//"转出基金代码"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		
		else if(ViewTag.equals("tradefund_zhuanhuan_incode"))// "转入代码"
		{
			if (nDoType == -1)
			{
				if (convertView instanceof EditText) 
				{
					SetDefalutKeyMode(true,(EditText) convertView);
					((EditText) convertView).setFilters(new InputFilter[] {new InputFilter.LengthFilter(6) });
					SetTextChange((EditText)convertView);
				}
			} 
			else if (nDoType == 1) 
			{
				if(convertView instanceof tztSpinner)
				{
					// No request is sent while no fund is selected (index -1) or the index is past
					// the transfer-out company codes. No request is sent for an empty company code
					// either.
					if(m_nSelCanDoFundCodeIndex>=0&&m_AyZhuanChuCodeGSDM!=null&&m_AyZhuanChuCodeGSDM.size()>0&&m_nSelCanDoFundCodeIndex<m_AyZhuanChuCodeGSDM.size())
					{
						m_sCurCompanyNum = m_AyZhuanChuCodeGSDM.get(m_nSelCanDoFundCodeIndex);
						if(!Pub.IsStringEmpty(m_sCurCompanyNum))
						{
							m_sReqTypeWithViewTag = ViewTag;
							createReq(false);
						}
					}
				}
			} 
			else if (nDoType == 2) 
			{
				if(convertView instanceof tztSpinner)
				{
					// At least two rows are needed because row 0 is never added to the spinner.
					// Rows shorter than m_nStockIndex are skipped, and while m_nStockIndex is
					// still -1 the adapter stays empty.
					if(m_AyDealInfo!=null&&m_AyDealInfo.length>1)
					{
						ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
						arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						for(int i=1;i<m_AyDealInfo.length;i++)
						{
							if(m_nStockIndex>=0&&m_nStockIndex<m_AyDealInfo[i].length)
								arrayAdapter.add(m_AyDealInfo[i][m_nStockIndex]);
						}
						((tztSpinner)convertView).setAdapter(arrayAdapter);
						((tztSpinner)convertView).setSelection(0);
					}
				}
				else
					TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_zhuanhuan_maxcount"))//"最高可转数量"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefund_zhuanhuan_fene"))
		{
			if(nDoType==-1)
			{
				((EditText) convertView).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_rengou_jjcode"))//基金代码
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag(convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_rengou_account"))//股东账号
		{
			if(nDoType==-1)
			{
				convertView.setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null||m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("股东账号");
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_rengou_jjname"))//"基金简称"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		
		else if(ViewTag.equals("tradefundin_rengou_keyongjine"))//"可用金额"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefundin_rengou_jjjingzhi"))//"基金净值"
		{
			if(nDoType==2)
			{
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefundin_shengou_jjcode"))
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag(convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shengou_account"))//股东账号
		{
			if(nDoType==-1)
			{
				convertView.setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null||m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("股东账号");
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shengou_jjname"))//"基金简称"
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shengou_keyongjine"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shengou_jjjingzhi"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		
		else if(ViewTag.equals("tradefundin_shuhui_jjcode"))
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag(convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shuhui_account"))//股东账号
		{
			if(nDoType==-1)
			{
				convertView.setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null||m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("股东账号");
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		
		else if(ViewTag.equals("tradefundin_shuhui_jjname"))//"基金简称"
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shuhui_keyongjine"))
		{
			if(nDoType==2)
			{
				// A valid selection replaces the passed value with column 2 of the selected
				// account row. This needs the index to be in range and the row to have at least
				// three columns. Otherwise the caller's value is shown unchanged.
				if(m_nSelCanDoFundCodeIndex>=0&&m_AyAccountList!=null&&m_nSelCanDoFundCodeIndex<m_AyAccountList.length&&m_AyAccountList[m_nSelCanDoFundCodeIndex].length>2)
					setValue = m_AyAccountList[m_nSelCanDoFundCodeIndex][2];
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefundin_shuhui_jjjingzhi"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		
		else if(ViewTag.equals("tradefundin_rengou_useable"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shengou_useable"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundin_shuhui_useable"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_rengou_jjcode"))
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag(convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_rengou_account"))//股东账号
		{
			if(nDoType==-1)
			{
				convertView.setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null||m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("股东账号");
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_rengou_jjname"))//"基金简称"
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_rengou_keyongjine"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_rengou_jjjingzhi"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		
		else if(ViewTag.equals("tradefundhuobi_ss_shengou_jjcode"))
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag(convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shengou_account"))//股东账号
		{
			if(nDoType==-1)
			{
				convertView.setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null||m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("股东账号");
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shengou_jjname"))//"基金简称"
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shengou_keyongjine"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shengou_jjjingzhi"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		
		else if(ViewTag.equals("tradefundhuobi_ss_shuhui_jjcode"))
		{
			if(nDoType==-1)
			{
				if(convertView instanceof EditText)
				{
					SetTextChange((EditText) convertView);
					DoThingWithViewTag(convertView, 2, m_sCurFundCode);
				}
			}
			else if(nDoType==1)
			{
				m_sReqTypeWithViewTag = ViewTag;
				createReq(false);
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shuhui_account"))//股东账号
		{
			if(nDoType==-1)
			{
				convertView.setOnClickListener(pViewClkLis);
			}
			else if(nDoType==1)
			{
				if(m_AyCanDoFundCodeList!=null||m_AyCanDoFundCodeList.size()>0)
					showDialogWithCanDoFund("股东账号");
			}
			else if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shuhui_jjname"))//"基金简称"
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shuhui_keyongjine"))
		{
			if(nDoType==2)
			{
				// Same rule as the other redemption view: column 2 of the selected account row
				// wins over the passed value only when the index and row width allow it.
				if(m_nSelCanDoFundCodeIndex>=0&&m_AyAccountList!=null&&m_nSelCanDoFundCodeIndex<m_AyAccountList.length&&m_AyAccountList[m_nSelCanDoFundCodeIndex].length>2)
					setValue = m_AyAccountList[m_nSelCanDoFundCodeIndex][2];
				TztDealSysView.setText(this, ViewTag, setValue);
			}
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shuhui_jjjingzhi"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_rengou_useable"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shengou_useable"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
		else if(ViewTag.equals("tradefundhuobi_ss_shuhui_useable"))
		{
			if(nDoType==2)
				TztDealSysView.setText(this, ViewTag, setValue);
		}
	}	
	
	/**
	 * Every click is routed back in click mode with an empty value. The tag on the clicked view
	 * then decides what happens.
	 */
	public View.OnClickListener pViewClkLis				= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v!=null)
			{
				DoThingWithViewTag(v, 1, "");
			}
		}
	};
	
	/**
	 * Maps the current page type to a direction code. This happens only when m_nGuiTaiType is 2;
	 * any other counter type, or an unlisted page, yields an empty string. Several page types
	 * share a code. For example, 3009 and 13016 both give "59", and 2103, 3005 and 12318 all give
	 * "1".
	 */
	protected String setDingDianDirection()
	{
		String directionvalue = "";
		if(Rc.cfg.m_nGuiTaiType==2)
		{
			switch (pageInfo.m_nPageType) 
			{
			case 2501:
				directionvalue = "41";
				break;
			case 2502:
				directionvalue = "42";
				break;
			case 2503:
				directionvalue = "43";
				break;
			case 3007:
				directionvalue = "57";
				break;	
			case 3008:
				directionvalue = "58";
				break;
			case 3009:
			case 13016:
				directionvalue = "59";
				break;
			case 3010:
			case 13017:
				directionvalue = "60";
				break;
			case 2103:
			case 3005:
			case 12318:
				directionvalue = "1";
				break;
			case 2104:
			case 3006:
			case 12319:
				directionvalue = "2";
				break;
			case 2652:
				directionvalue = "29";
				break;
			case 2653:
				directionvalue = "30";
				break;
			}
		}
		
		return directionvalue;
	}
}
