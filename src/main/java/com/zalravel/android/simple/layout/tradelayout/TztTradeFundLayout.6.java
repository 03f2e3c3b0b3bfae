package com.zalravel.android.simple.layout.tradelayout;

import android.widget.CheckBox;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.tool.TztDealSysView;

import java.util.ArrayList;

public class TztTradeFundLayout extends LayoutBase implements TradeInterface{
	private TextView m_TopLabelTextView;

	public String m_sCurFundCode = ""; //基金代码
	public String m_sCurFundCodeZhuanHuan = "";	//基金转入代码
	private String m_sCurPrice = "";//当前价格
	public String m_sCurCompany = "";//基金公司名称
	public String m_sCurCompanyNum= ""; //基金公司代码,开户时用
	public String m_sCurNewAddAccount = ""; //新增基金账号
	public int m_nSelCanDoFundCodeIndex = -1;//当前选中的股东账户下标
	public int m_nSelFenHongTypeIndex = 0;
	public ArrayList<String> m_AyFenHongType = new ArrayList<String>();
	/**
	 * -1 means the risk level of the fund has not been set.
	 */
	protected int m_nCurFundCodeWithFxjb = -1; // 购买的基金的风险级别
	protected String m_sCurFundCodeWithFxjbName = "";
	private CheckBox isFengXianCePingChecked;
	
	private String[][] m_AyAccountList;
	
	/**
	 * Validates the input for the current page type and then shows either an error prompt or a
	 * confirmation dialog. Every failure returns early.
	 */
	public void GoToFundTrade() {
		// Only blocks when the agreement checkbox exists and is unchecked.
		if(isFengXianCePingChecked != null && !isFengXianCePingChecked.isChecked()){
			startDialog(941, record.m_sDialogTitle, "请签署基金开户协议", 3);
			return ;
		}
		
		// Pages 2527, 4161, 2517 and 2537 skip this check. Every other page type, including ones
		// with no case below, needs a fund code of at least six characters.
		if(pageInfo.m_nPageType != 2527//开户及基金转换时不做此判断
				&& pageInfo.m_nPageType != 4161
				&& pageInfo.m_nPageType != 2517
				&& pageInfo.m_nPageType != 2537
				&& pageInfo.m_nPageType != 2527
				&& pageInfo.m_nPageType != 4161
				&& pageInfo.m_nPageType != 2517
				&& (Pub.IsStringEmpty(m_sCurFundCode) || m_sCurFundCode.length() < 6)){
			startDialog(941, record.m_sDialogTitle, "基金代码错误!", 3);
			return;
		}
		
		String sShowMessage = "";//显示的信息
		String sDialogTitle = "";
		String sLabelE= "";//标签
		String sJJCode= "";//基金代码
		String sJJName ="";//基金名称	
		String sJinE = "";//金额
		
		String sJJZhuanRu = "";//基金转入代码

		switch(pageInfo.m_nPageType) {
		case 2501:
			sJinE = TztDealSysView.getText(this, "tradefund_rengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefund_rengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefund_rengou_jjname");
			sLabelE = "认购金额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 2502:
			sJinE = TztDealSysView.getText(this, "tradefund_shengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefund_shengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefund_shengou_jjname");
			sLabelE = "申购金额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 2503:
			sJinE = TztDealSysView.getText(this, "tradefund_shuhui_jine");
			sJJCode = TztDealSysView.getText(this, "tradefund_shuhui_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefund_shuhui_jjname");
			sLabelE = "赎回份额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 2504:
			sJinE = TztDealSysView.getText(this, "tradefundin_rengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefundin_rengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefundin_rengou_jjname");
			sLabelE = "认购金额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 2505:
			sJinE = TztDealSysView.getText(this, "tradefundin_shengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefundin_shengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefundin_shengou_jjname");
			sLabelE = "申购金额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 2506:
			sJinE = TztDealSysView.getText(this, "tradefundin_shuhui_jine");
			sJJCode = TztDealSysView.getText(this, "tradefundin_shuhui_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefundin_shuhui_jjname");
			sLabelE = "赎回份额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 2517:
			sJJCode = TztDealSysView.getText(this, "tradefund_zhuanhuan_outcode");
			sJJZhuanRu = TztDealSysView.getText(this, "tradefund_zhuanhuan_incode");
			sJinE = TztDealSysView.getText(this, "tradefund_zhuanhuan_fene");
			
			// The fields are overwritten before validation, so an empty entry still replaces the
			// previous code.
			m_sCurFundCode = sJJCode;
			if(Pub.IsStringEmpty(m_sCurFundCode)){
				startDialog(941, record.m_sDialogTitle, "请输入" +"转出基金代码!", 3);
				return;
			}

			m_sCurFundCodeZhuanHuan = sJJZhuanRu;
			if(Pub.IsStringEmpty(m_sCurFundCodeZhuanHuan)){
				startDialog(941, record.m_sDialogTitle, "请输入" +"转入基金代码!", 3);
				return;
			}
			
			if(Pub.IsStringEmpty(sJinE)){
				startDialog(941, record.m_sDialogTitle, "请输入" +"转换份额!", 3);
				return;
			}

			break;	

		case 2527://基金开户
			sJJCode = TztDealSysView.getText(this, "tradefund_kaihu_jjgscode");
			if(Pub.IsStringEmpty(sJJCode)){
				startDialog(941, record.m_sDialogTitle, "基金公司信息错误!", 3);
				return;
			}
			m_sCurNewAddAccount = TztDealSysView.getText(this, "tradefund_kaihu_addkaihuaccount");
			if(Pub.IsStringEmpty(m_sCurNewAddAccount))//如果未填此信息，则赋值为空字符串
				m_sCurNewAddAccount = "";
			break;
			
		case 4152:
			sJinE = TztDealSysView.getText(this, "tradefund_rengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefund_rengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefund_rengou_jjname");
			sLabelE = "认购金额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 4153:
			sJinE = TztDealSysView.getText(this, "tradefund_shengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefund_shengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefund_shengou_jjname");
			sLabelE = "申购金额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 4154:
			sJinE = TztDealSysView.getText(this, "tradefund_shuhui_jine");
			sJJCode = TztDealSysView.getText(this, "tradefund_shuhui_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefund_shuhui_jjname");
			sLabelE = "赎回份额";
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 4161:
			sJJCode = TztDealSysView.getText(this, "tradefund_kaihu_jjgsname");
			if(Pub.IsStringEmpty(sJJCode)){
				startDialog(941, record.m_sDialogTitle, "基金公司信息错误!", 3);
				return;
			}
			m_sCurNewAddAccount = TztDealSysView.getText(this, "tradefund_kaihu_addkaihuaccount");
			if(Pub.IsStringEmpty(m_sCurNewAddAccount))//如果未填此信息，则赋值为空字符串
				m_sCurNewAddAccount = "";
			break;

		case 12725:
			sJinE = TztDealSysView.getText(this, "tradefundhuobi_ss_rengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefundhuobi_ss_rengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefundhuobi_ss_rengou_jjname");
			sLabelE = "认购金额";
			// These pages use a fixed dialog title instead of record.m_sDialogTitle.
			sDialogTitle = "提示信息";
			if(sJinE.equals("")) {
				startDialog(941, sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 12726:
			sJinE = TztDealSysView.getText(this, "tradefundhuobi_ss_shengou_jine");
			sJJCode = TztDealSysView.getText(this, "tradefundhuobi_ss_shengou_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefundhuobi_ss_shengou_jjname");
			sLabelE = "申购金额";
			sDialogTitle = "提示信息";
			if(sJinE.equals("")) {
				startDialog(941, sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 12727:
			sJinE = TztDealSysView.getText(this, "tradefundhuobi_ss_shuhui_jine");
			sJJCode = TztDealSysView.getText(this, "tradefundhuobi_ss_shuhui_jjcode");
			sJJName = TztDealSysView.getText(this, "tradefundhuobi_ss_shuhui_jjname");
			sLabelE = "赎回份额";
			sDialogTitle = "提示信息";
			if(sJinE.equals("")) {
				startDialog(941, sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;

		default:
			;
		}
		
		// This is the default confirmation text for every page; the next switch replaces it for
		// the listed page types.
		sShowMessage = "基金代码：" + sJJCode
				+ "\r\n基金名称：" + sJJName
				+ "\r\n" + sLabelE+"："+ sJinE
				+ "\r\n是否同意发出该笔委托?";
		
		//对于以下页面类型要显示的信息
		switch(pageInfo.m_nPageType) {
		
		case 2501:
		case 2502:
		case 2503:
		case 2504:
		case 2505:
		case 2506:
		case 4152:
		case 4153:
		case 4154:
			if(sJinE.equals("")) {
				startDialog(941, record.m_sDialogTitle, "请输入"+sLabelE, 3);
				return;
			}
			break;
			
		case 2516:
			// Throws if m_AyFenHongType is empty or m_nSelFenHongTypeIndex is out of range. The
			// list must be filled before this page confirms.
			sShowMessage = "基金代码: " + m_sCurFundCode
					+ "\r\n基金名称: " + m_sCurCompany
					+ "\r\n分红方式: " + m_AyFenHongType.get(m_nSelFenHongTypeIndex)
					+ "\r\n";
			break;
			
		case 2517:
			sShowMessage = "转出代码: " + sJJCode
						+ "\r\n转入代码: " + m_sCurFundCodeZhuanHuan
						+ "\r\n转换份额: " + sJinE
						+ "\r\n";
			break;
			
		case 2527:
		case 2537:
			sShowMessage = "基金公司代码: " + m_sCurCompanyNum
							+ "\r\n基金公司名称: " + m_sCurCompany
							+ "\r\n";
			//显示新增基金账号
			if(!Pub.IsStringEmpty(m_sCurNewAddAccount))
				sShowMessage += "新增基金账号：" + m_sCurNewAddAccount+"\r\n";
			break;

		case 4160:
			sJJCode = m_sCurFundCode;
			sShowMessage = "基金代码: " + m_sCurFundCode
					+ "\r\n基金名称: " + m_sCurCompany
					+ "\r\n分红方式: " + m_AyFenHongType.get(m_nSelFenHongTypeIndex)
					+ "\r\n";
			break;
			
		case 4161:
			sShowMessage = "基金公司代码: " + m_sCurCompanyNum
					+ "\r\n基金公司名称: " + m_sCurCompany
					+ "\r\n";
			//显示新增基金账号
			if(!Pub.IsStringEmpty(m_sCurNewAddAccount))
				sShowMessage += "新增基金账号：" + m_sCurNewAddAccount+"\r\n";
			
			// Checked after the message is built; an empty company name stops the request here.
			if(m_sCurCompany.equals("")) {
				startDialog(941, record.m_sDialogTitle, "基金公司不能为空", 3);
				return;
			}
			break;

		default:
			;
		}
		
		//需要过滤的页面须校验基金代码
		if(Pub.IsNeedFilterQuest(pageInfo.m_nPageType) && pageInfo.m_nPageType != 4161) {
			if(!Pub.IsFundCode(sJJCode, false)) {
				startDialog(941, record.m_sDialogTitle, "请输入正确的紫金理财产品代码!", 3);
				return;
			}
		}
		
		//做额外的些判断
		switch(pageInfo.m_nPageType) {
		case 2504://必须选择要交易的股东账户
		case 2505:
		case 2506:
			// The index must fall inside m_AyAccountList and its row needs at least two entries. A
			// null list or an index of -1 is rejected.
			if(m_nSelCanDoFundCodeIndex < 0 || m_AyAccountList == null || m_nSelCanDoFundCodeIndex >= m_AyAccountList.length
					|| m_AyAccountList[m_nSelCanDoFundCodeIndex].length < 2) {
				startDialog(941, record.m_sDialogTitle, "请选择股东代码!", 3);
				return;
			} 
			break;
			
		default:
			;
			
		}
		
		// An empty amount leaves the previously recorded value in m_sCurPrice.
		if(!Pub.IsStringEmpty(sJinE))//记录相关的金额
			m_sCurPrice = sJinE;

		switch(pageInfo.m_nPageType) {
		//申购与认购都要判断是否超过相关的级别
		case 2501:
		case 2502:
			// For counter type 2, except broker IDs 3400 and 3800, the break leaves the switch.
			// The confirmation then shows both risk levels and the level check below is skipped.
			if(Rc.cfg.m_nGuiTaiType == 2
					&& Rc.cfg.QuanShangID != 3400
					&& Rc.cfg.QuanShangID != 3800){
				sShowMessage = "基金代码：" + sJJCode
				+ "\r\n基金名称：" + sJJName
				+ "\r\n基金风险等级：" + m_sCurFundCodeWithFxjbName
				+ "\r\n客户基金风险承受能力：" + Rc.curAccount.m_sFundLevelName
				+ "\r\n" + sLabelE+"："+ sJinE
				+ "\r\n是否同意发出该笔委托?";
				break;
			}
			
			//检查当前账户对应的基金等级
			if(Rc.cfg.getCheckFundLevel()) {
				//尚未获取账户的基金等级，先发请求
				if(Rc.curAccount.m_nFundLevelID < 0) {
					Req fundlevelReq = new Req(189, 1, this);
					if(fundlevelReq != null) {
						fundlevelReq.IsBg = false;
						fundlevelReq.sendData();
						return;
					}
					break;
				}
				
				if(Rc.cfg.QuanShangID != 2100
						&& Rc.cfg.QuanShangID != 2101){
					//对基金级别进行比较，如果要交易的基金级别赶不上账户对应的级别，则系统给予提示
					if(Rc.curAccount.m_nFundLevelID < m_nCurFundCodeWithFxjb) {
						String str = String.format(Rc.m_pActivity.getResources().getString(Pub.getStringID(Rc.m_pActivity, "tzt_fund_fengxitishi")),
								m_sCurFundCodeWithFxjbName, Rc.curAccount.m_sFundLevelName);
						// Uses the page type as the dialog ID, like the final confirmation.
						startDialog(pageInfo.m_nPageType, record.m_sDialogTitle, str, 0);
						return;
					}
				}else{
					int nFundLevelID = Rc.curAccount.m_nFundLevelID;
					//账户等级与基金风险级别相符时才可直接交易
					boolean bLevelFits =  (nFundLevelID == 4 && (m_nCurFundCodeWithFxjb == 0 || m_nCurFundCodeWithFxjb == 1
							 || m_nCurFundCodeWithFxjb == 2 || m_nCurFundCodeWithFxjb == 3 || m_nCurFundCodeWithFxjb == 4 || m_nCurFundCodeWithFxjb == 5))
							|| (nFundLevelID == 3 && (m_nCurFundCodeWithFxjb == 0 || m_nCurFundCodeWithFxjb == 1
							 || m_nCurFundCodeWithFxjb == 2 || m_nCurFundCodeWithFxjb == 3 || m_nCurFundCodeWithFxjb == 5))
							|| (nFundLevelID == 2 && (m_nCurFundCodeWithFxjb == 0 || m_nCurFundCodeWithFxjb == 1 || m_nCurFundCodeWithFxjb == 2 || m_nCurFundCodeWithFxjb == 5))
							|| (nFundLevelID == 1 && (m_nCurFundCodeWithFxjb == 0 || m_nCurFundCodeWithFxjb == 1 || m_nCurFundCodeWithFxjb == 5))
							|| (nFundLevelID == 0 && ( m_nCurFundCodeWithFxjb == 0));
					if(!bLevelFits){
						String str = String.format(Rc.m_pActivity.getResources().getString(Pub.getStringID(Rc.m_pActivity, "tzt_fund_fengxitishi")),
								m_sCurFundCodeWithFxjbName, Rc.curAccount.m_sFundLevelName);
						startDialog(pageInfo.m_nPageType, record.m_sDialogTitle, str, 0);
						return;
					}
				}
			}
			
			break;
			
		default:
			;
		}
			
		// Error prompts use dialog ID 941; the confirmation uses the page type as its ID, with an
		// empty title.
		startDialog(pageInfo.m_nPageType, "", sShowMessage, 0);
	}
	
	@Override
	public void onInit() {
		// Rebuilds the page from scratch. The top label is created only on non-phone
		// configurations.
		removeAllViews();
		if(! Rc.cfg.IsPhone){
			m_TopLabelTextView = newTopTextView(pageInfo.m_sTitle);
		}
		if(m_TopLabelTextView != null)
			addView( m_TopLabelTextView );
		TztDealSysView.OnInitView(this, "", pageInfo.m_nPageType, record);
		setDoSomeThingWithPageType();
		
		// 基金开户时加入风险测评视图
		if(Rc.cfg.QuanShangID == 1300) {
			if(pageInfo.m_nPageType == 2527) {
				addTrade_JhjhAndTty_FengXianCePingView();
			}
			
		} else if(Rc.cfg.QuanShangID == 3300 && pageInfo.m_nPageType == 2527) {
			addTrade_JhjhAndTty_FengXianCePingView();
			// Only broker 3300 also calls setTitle.
			setTitle();
		}
		
		//显示工具栏
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);	
	}
	
}
