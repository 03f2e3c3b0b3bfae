package com.zalravel.android.simple.layout.tradelayout;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.tool.TztLog;

public class TztTradeFundLayout extends LayoutBase implements TradeInterface {

	public String m_sCurFundCode = ""; // 基金代码
	public String m_sCurCompany = ""; // 基金公司
	public String m_sCurCompanyNum = ""; // 基金公司代码
	public String m_sCurDangQianSet = "";
	
	private CheckBox isFengXianCePingChecked;//风险测评勾选
	
	/**
	 * Builds the agreement checkbox row and a web page inside a fixed-height scroll view, appended
	 * at the bottom of this layout.
	 */
	private void addTrade_JhjhAndTty_FengXianCePingView(){
		LinearLayout tip = new LinearLayout(getContext());
		tip.setOrientation(LinearLayout.HORIZONTAL);
		tip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tip.setGravity(Gravity.CENTER_VERTICAL);
		tip.setPadding(record.Dip2Pix(10),record.Dip2Pix(4),0,0);
		isFengXianCePingChecked = new CheckBox(getContext());
		isFengXianCePingChecked.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(45),record.Dip2Pix(45)));
		// The agreement always starts unchecked.
		isFengXianCePingChecked.setChecked(false);
		isFengXianCePingChecked.setBackgroundDrawable(null);
		isFengXianCePingChecked.setButtonDrawable(Pub.getDrawabelID(getContext(), "tzt_hxsc_loginremaccbox"));
		TextView tipTx = newTextView("我已仔细阅读并同意签署", LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		tipTx.setTextColor(Pub.fontColor);
		tip.addView(isFengXianCePingChecked);
		tip.addView(tipTx);
		TztLog.e("wlz", pageInfo.m_sTitle);
		// Page 4380 is created at the body width with wrapped height and stacked under the
		// checkbox row.
		WebLayout web = (WebLayout) record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, record.getViewGroup(m_pView),4380,new CRect(0, 0, m_pBodyRect.right, LinearLayout.LayoutParams.WRAP_CONTENT), false,false);
		web.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		web.setBackgroundColor(Pub.BgColor);
		ScrollView mScrollView = new ScrollView(getContext());
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"));
		// Height is four converted line heights, e.g. a line of 90 px gives 360 px; longer content
		// scrolls.
		mScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight)*4));
		LinearLayout mScrollLayout = new LinearLayout(getContext());
		mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		mScrollLayout.setOrientation(LinearLayout.VERTICAL);
		mScrollLayout.addView(tip);
		mScrollLayout.addView(web);
		mScrollView.addView(mScrollLayout);
		addView(mScrollView);//最下边加风险评测选项

		TztLog.e("wlz", pageInfo.m_sTitle);
	}
	
	/**
	 * 根据选择的StockCode 设置给对应的控件
	 */
	@Override
	public void SetReqStockCode() {
		EditText tmp = null;

		switch (pageInfo.m_nPageType) {
		case 2501:
			tmp = (EditText) findViewWithTag("tradefund_rengou_jjcode");
			break;
		case 2502:
			tmp = (EditText) findViewWithTag("tradefund_shengou_jjcode");
			break;
		case 2503:
			tmp = (EditText) findViewWithTag("tradefund_shuhui_jjcode");
			break;
		case 2504:
			tmp = (EditText) findViewWithTag("tradefundin_rengou_jjcode");
			break;
		case 2505:
			tmp = (EditText) findViewWithTag("tradefundin_shengou_jjcode");
			break;
		case 2506:
			tmp = (EditText) findViewWithTag("tradefundin_shuhui_jjcode");
			break;
        case 12725:
            tmp = (EditText) findViewWithTag("tradefundhuobi_ss_rengou_jjcode");
            break;
        case 12726:
            tmp = (EditText) findViewWithTag("tradefundhuobi_ss_shengou_jjcode");
            break;
        case 12727:
            tmp = (EditText) findViewWithTag("tradefundhuobi_ss_shuhui_jjcode");
            break;
		case 2516:	//基金分红设置
			// These values are kept in fields as well as shown.
			m_sCurFundCode				= Pub.GetParam("PARAM_STOCKCODE",true);
			m_sCurCompany 				= Pub.GetParam("PARAM_ACCOUNT_COMPANY",true);
			m_sCurDangQianSet 			= Pub.GetParam("PARAM_INFOSTRING",true);
			// 修改值
			((TextView)findViewWithTag("tradefund_fenhong_kefenhong")).setText(m_sCurFundCode);
			((TextView)findViewWithTag("tradefund_fenhong_jjname")).setText(m_sCurCompany);
			// Only the current-setting field is optional here; the other two tags must exist, or
			// the cast call fails on null.
			if(findViewWithTag("tradefund_fenhong_jjcurrendset") != null)
				((TextView)findViewWithTag("tradefund_fenhong_jjcurrendset")).setText(m_sCurDangQianSet);
			break;
		case 2517:		//基金转换
		{
			View tmpView = findViewWithTag("tradefund_zhuanhuan_outcode");

			if(tmpView instanceof TextView)
				((TextView)tmpView).setText(Pub.GetParam("PARAM_STOCKCODE",true));
			else if(tmpView instanceof EditText)
				((EditText)tmpView).setText(Pub.GetParam("PARAM_STOCKCODE",true));

			((EditText)findViewWithTag("tradefund_zhuanhuan_fene")).setText(Pub.GetParam("PARAM_JIJIN_COUNT",true));
		}
			break;
		case 2527:	//基金开户
		// Page 2537 fills the same account-opening fields as 2527.
		case 2537:
			m_sCurCompany 				= Pub.GetParam("PARAM_ACCOUNT_COMPANY",true);	//开户公司
			m_sCurCompanyNum 			= Pub.GetParam("PARAM_ACCOUNT_DEPART",true);	//开户公司代号
			((TextView)findViewWithTag("tradefund_kaihu_jjgsname")).setText(m_sCurCompany);
			((TextView)findViewWithTag("tradefund_kaihu_jjgscode")).setText(m_sCurCompanyNum);
			break;
		default:
			break;
		}

		// tmp stays null for the dividend, conversion and account-opening pages, for unlisted page
		// types and when no view has the tag, so only the listed code fields receive
		// PARAM_STOCKCODE.
		if(tmp != null)
			tmp.setText(Pub.GetParam("PARAM_STOCKCODE",true));
	}

	@Override
	public void  SetReqErrorMsg(String szErrorText, int nID , Req req) {

		// A send still in progress is closed through sendData before any message appears.
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		// Empty error text shows nothing, though a pending send is still wound up first.
		if (!Pub.IsStringEmpty(szErrorText)) {
			// A negative errorNo clears the trade data and opens dialog 938; zero or positive only
			// shows the message for nID.
			if (req.errorNo < 0) {
				ClearTradeData(2, req.errorNo, req.action);
				startDialog(938, "", szErrorText, 3);
			} else {
				showErrorMessage(szErrorText, nID);
			}
		}
	}
	
}
