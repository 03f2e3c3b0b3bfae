package com.zalravel.android.simple.layout.tradelayout;

import android.view.View;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Page type pageInfo.m_nPageType picks which tagged views show the selected fund.
 * m_nSelCanDoFundCodeIndex must index into every list read here whenever that list is non-empty,
 * because get() throws otherwise.
 */
public class TztTradeFundLayout extends LayoutBase implements TradeInterface {

	public String m_sCurCompany = "";			//当前公司代码
	public String m_sCurDangQianSet = "";		//当前基金的当前分红设置
	public int m_nSelCanDoFundCodeIndex = -1;			//当前所选的可操作基金代码索引
	public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();			//存储可操作的基金代码
	protected LinkedList<String> m_AyZhuanRuCodeList = new LinkedList<String>();		//存储可转入的基金代码
	private LinkedList<String> m_AyZhuanChuCodeGSDM = new LinkedList<String>();			//存储基金代码所对应的公司信息
	
	private ArrayList<String> m_AyFenHongCurSet = new ArrayList<String>();	//分红时各基金的当前设置

	/**
	 * nAllChange is overwritten for several page types. Only 1 makes the generic path also write
	 * the text after ")" to the code view.
	 */
	public void setCanDoFundData(int nAllChange) {
		View jjView = null;
		View canDoJJCode = null;
		switch(pageInfo.m_nPageType) {
			case 2501:
				jjView = findViewWithTag("tradefund_rengou_kerengou");
				canDoJJCode = findViewWithTag("tradefund_rengou_jjcode");
				break;
			case 2502:
				jjView = findViewWithTag("tradefund_shengou_kerengou");
				canDoJJCode = findViewWithTag("tradefund_shengou_jjcode");
				break;
			case 2503:
				jjView = findViewWithTag("tradefund_shuhui_kerengou");
				canDoJJCode = findViewWithTag("tradefund_shuhui_jjcode");
				break;
			case 2504:
				nAllChange = -1;
				jjView = findViewWithTag("tradefundin_rengou_account");
				break;
			case 12725:
				findViewWithTag("tradefundhuobi_ss_rengou_account");
				// falls through to the shengou handling
			case 2505:
				nAllChange = -1;
				jjView = findViewWithTag("tradefundin_shengou_account");
				break;
			case 12726:
				findViewWithTag("tradefundhuobi_ss_shengou_account");
				// falls through to the shuhui handling
			case 2506:
				nAllChange = 1;
				jjView = findViewWithTag("tradefundin_shuhui_account");
				canDoJJCode = findViewWithTag("tradefundin_shuhui_keyongjine");
				break;
			// This page type shows its own fields and returns early, so the generic path below
			// never runs for it.
			case 2516:
				jjView = findViewWithTag("tradefund_fenhong_kefenhong");
				canDoJJCode = findViewWithTag("tradefund_fenhong_jjname");
				// m_AyFenHongCurSet is read at the same index as the fund list, so the two lists
				// must stay in step.
				if(m_AyFenHongCurSet != null && m_AyFenHongCurSet.size() > 0) {
					String strData = m_AyFenHongCurSet.get(m_nSelCanDoFundCodeIndex);
					if(strData == null)
						strData = "";
					m_sCurDangQianSet = strData;
					DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjcurrendset"), 2, m_sCurDangQianSet);
				}
				if(jjView != null && jjView instanceof TextView) {
					if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
						String strData = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
						if(strData == null)
							strData = "";
						// An entry like "(000001)FundA" puts "000001" in jjView and "FundA" in
						// canDoJJCode. Without ")", indexOf gives -1, so substring(0) copies the
						// whole entry.
						if(strData.indexOf("(") == 0 && strData.indexOf(")") > 0) {
							DoThingWithViewTag(jjView, 2, strData.substring(strData.indexOf("(") + 1, strData.indexOf(")")));
						} else {
							DoThingWithViewTag(jjView, 2, strData);
						}
						DoThingWithViewTag(canDoJJCode, 2, strData.substring(strData.indexOf(")") + 1));
						// The company list is read at the same index and must be at least as long
						// as the fund list.
						if(m_AyZhuanChuCodeGSDM != null) {
							m_sCurCompany = m_AyZhuanChuCodeGSDM.get(m_nSelCanDoFundCodeIndex);
						}
						// Only for this counter type, a background request 149 follows the display
						// update.
						if(Rc.cfg.m_nGuiTaiType == 2) {
							Req req = new Req(149, 1, this);
							if(req != null) {
								req.IsBg = true;
								req.sendData();
								return;
							}
						}
						return;
					}
					DoThingWithViewTag(jjView, 2, "");
				}
				return;
			case 2517:
				jjView = findViewWithTag("tradefund_zhuanhuan_kezhuanhuan");
				canDoJJCode = findViewWithTag("tradefund_zhuanhuan_outcode");
				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"), 1, "");
				break;
			case 2527:
			case 2537:
				jjView = findViewWithTag("tradefund_kaihu_jjgsname");
				canDoJJCode = findViewWithTag("tradefund_kaihu_jjgscode");
				break;
			case 4152:
				jjView = findViewWithTag("tradefund_rengou_kerengou");
				canDoJJCode = findViewWithTag("tradefund_rengou_jjcode");
				break;
			case 4153:
				jjView = findViewWithTag("tradefund_shengou_kerengou");
				canDoJJCode = findViewWithTag("tradefund_shengou_jjcode");
				break;
			case 4154:
				jjView = findViewWithTag("tradefund_shuhui_kerengou");
				canDoJJCode = findViewWithTag("tradefund_shuhui_jjcode");
				break;
			// Same display as 2516, but with no company lookup or follow-up request.
			case 4160:
				jjView = findViewWithTag("tradefund_fenhong_kefenhong");
				canDoJJCode = findViewWithTag("tradefund_fenhong_jjname");
				if(m_AyFenHongCurSet != null && m_AyFenHongCurSet.size() > 0) {
					String strData = m_AyFenHongCurSet.get(m_nSelCanDoFundCodeIndex);
					if(strData == null)
						strData = "";
					m_sCurDangQianSet = strData;
					DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjcurrendset"), 2, m_sCurDangQianSet);
				}
				if(jjView != null && jjView instanceof TextView) {
					if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
						String strData = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
						if(strData == null)
							strData = "";
						if(strData.indexOf("(") == 0 && strData.indexOf(")") > 0) {
							DoThingWithViewTag(jjView, 2, strData.substring(strData.indexOf("(") + 1, strData.indexOf(")")));
						} else {
							DoThingWithViewTag(jjView, 2, strData);
						}
						DoThingWithViewTag(canDoJJCode, 2, strData.substring(strData.indexOf(")") + 1));
						return;
					}
					DoThingWithViewTag(jjView, 2, "");
				}
				return;
			case 4161:
				jjView = findViewWithTag("tradefund_kaihu_jjgsname");
				canDoJJCode = findViewWithTag("tradefund_kaihu_jjgscode");
				break;
			case 12727:
				nAllChange = 1;
				jjView = findViewWithTag("tradefundhuobi_ss_shuhui_account");
				canDoJJCode = findViewWithTag("tradefundhuobi_ss_shuhui_keyongjine");
				break;
			default:
				break;
		}
		if(jjView != null && jjView instanceof TextView) {
			if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
				String strData = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
				if(strData == null)
					strData = "";
				// jjView gets the full entry. A "(code)name" entry then sends only the inner code
				// to canDoJJCode, and strData holds that code from here on.
				DoThingWithViewTag(jjView, 2, strData);
				if(strData.indexOf("(") == 0 && strData.indexOf(")") > 0) {
					strData = strData.substring(strData.indexOf("(") + 1, strData.indexOf(")"));
					DoThingWithViewTag(canDoJJCode, 2, strData);
				}
				
				// strData may already be reduced to the code, so this often rewrites the same
				// value. For "A)B" it writes "B".
				if (nAllChange == 1) {
					if (strData.indexOf(")") >= 0) {
						DoThingWithViewTag(canDoJJCode, 2, strData.substring(strData.indexOf(")") + 1));
					} else {
						DoThingWithViewTag(canDoJJCode, 2, strData);
					}
				}
			}else{
				DoThingWithViewTag(jjView, 2, "");
			}
		}
	}
	
	public void showDialogWithCanDoFund(String promt) {
		if(promt == null)
			promt = "";
		// The list is skipped when one entry equals "处理成功" exactly, since List.indexOf compares
		// with equals.
		if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0 && m_AyCanDoFundCodeList.indexOf("处理成功") < 0) {
			String[] pArray = new String[m_AyCanDoFundCodeList.size()];
			for(int i=0; i<m_AyCanDoFundCodeList.size(); i++) {
				pArray[i] = m_AyCanDoFundCodeList.get(i);
			}
			new MyDialog(Rc.m_pActivity, this, 936, "选择"+promt, pArray);
			resetDialog();
		}
	}
	
	public void showDialogWithCanDoFundName(String promt) {
		if(promt == null)
			promt = "";
		if(m_AyZhuanRuCodeList != null && m_AyZhuanRuCodeList.size() > 0) {
			String[] pArray = new String[m_AyZhuanRuCodeList.size()];
			for(int i=0; i<m_AyZhuanRuCodeList.size(); i++) {
				pArray[i] = m_AyZhuanRuCodeList.get(i);
			}
			new MyDialog(Rc.m_pActivity, this, 936, "选择"+promt, pArray);
			resetDialog();
		}
	}

	@Override
	public void createBackReq(boolean IsBg) {
		// The parent runs first, then this layout builds its own request with the same background
		// flag.
		super.createBackReq(IsBg);
		createReq(IsBg);
	}
	
	@Override
	public void onbtnClicked(Button button) {
		switch (button.m_nAcrion) {
		case 1104:
			Req req;
			switch (pageInfo.m_nPageType) {
			case 2501:
			case 2502:
				// For QuanShangID 2000, pages 2501 and 2502 send request 6030 in the foreground.
				// All other cases fall through to GoToFundTrade.
				if(Rc.cfg.QuanShangID == 2000){
					req = new Req(6030, 1, this);
					if (req != null){
						req.IsBg = false;
						req.sendData();
					}
					// This break keeps the 6030 path from also running GoToFundTrade.
					break;
				}

			default:
				GoToFundTrade();
				break;
			}
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}
}
