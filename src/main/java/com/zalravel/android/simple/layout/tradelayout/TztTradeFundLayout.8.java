package com.zalravel.android.simple.layout.tradelayout;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.tool.TztDealSysView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Fund trade layout: one class serves every fund page, and each page type sets up its own tagged
 * views and fills them from the page parameters.
 */
public class TztTradeFundLayout extends LayoutBase implements TradeInterface
{

	public String m_sCurFundCode = "";
	public String m_sCurCompany = "";
	public String m_sCurCompanyNum = "";
	public String m_sCurDangQianSet = "";
	public int m_nSelCanDoFundCodeIndex = -1;
	public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();
	public int m_nSelFenHongTypeIndex = 0;
	public ArrayList<String> m_AyFenHongType = new ArrayList<String>();
	protected boolean m_bTanChuFongXian = false;

	public void setDoSomeThingWithPageType() {
		String strCode = Pub.GetParam("PARAM_STOCKCODE", true);
		// With Rc.IsGjscStyleHq() set and QuanShangID other than 3800, the passed-in code is
		// dropped, so the code fields start empty.
		if (Rc.IsGjscStyleHq() && Rc.cfg.QuanShangID != 3800)
			strCode = "";
		switch (pageInfo.m_nPageType) {
			case 2501: // 基金认购
				DoThingWithViewTag(findViewWithTag("tradefund_rengou_kerengou"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjcode"), -1, strCode);
				DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjcode"), 2, strCode);
				// QuanShangID 2103 swaps the code and amount backgrounds. Each tag is null-checked
				// because a layout may omit it.
				if (Rc.cfg.QuanShangID == 2103) {
					if (findViewWithTag("tradefund_rengou_jjcode") != null)
						((View) findViewWithTag("tradefund_rengou_jjcode")).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
					if (findViewWithTag("tradefund_rengou_jine") != null)
						((View) findViewWithTag("tradefund_rengou_jine")).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
				break;
			case 2502: // 基金申购
				DoThingWithViewTag(findViewWithTag("tradefund_shengou_kerengou"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefund_shengou_shoufei"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjcode"), 2, strCode);
				if (Rc.cfg.QuanShangID == 2103) {
					if (findViewWithTag("tradefund_shengou_jjcode") != null)
						((View) findViewWithTag("tradefund_shengou_jjcode")).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
					if (findViewWithTag("tradefund_shengou_jine") != null)
						((View) findViewWithTag("tradefund_shengou_jine")).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
				break;
			case 2503: // 基金赎回
				DoThingWithViewTag(findViewWithTag("tradefund_shuhui_kerengou"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjcode"), 2, strCode);
				if (Rc.cfg.QuanShangID == 2103) {
					if (findViewWithTag("tradefund_shuhui_jjcode") != null)
						((View) findViewWithTag("tradefund_shuhui_jjcode")).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
					if (findViewWithTag("tradefund_shuhui_jine") != null)
						((View) findViewWithTag("tradefund_shuhui_jine")).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
				break;
			case 2504: // 场内基金认购
				DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjcode"), 2, strCode);
				DoThingWithViewTag(findViewWithTag("tradefundin_rengou_account"), -1, "");
				if (Rc.cfg.QuanShangID == 2103) {
					if (findViewWithTag("tradefundin_rengou_jjcode") != null)
						((View) findViewWithTag("tradefundin_rengou_jjcode")).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
					if (findViewWithTag("tradefundin_rengou_jine") != null)
						((View) findViewWithTag("tradefundin_rengou_jine")).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
				break;
			case 2505: // 场内基金申购
				DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjcode"), 2, strCode);
				DoThingWithViewTag(findViewWithTag("tradefundin_shengou_account"), -1, "");
				if (Rc.cfg.QuanShangID == 2103) {
					if (findViewWithTag("tradefundin_shengou_jjcode") != null)
						((View) findViewWithTag("tradefundin_shengou_jjcode")).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
					if (findViewWithTag("tradefundin_shengou_jine") != null)
						((View) findViewWithTag("tradefundin_shengou_jine")).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
				break;
			case 2506: // 场内基金赎回
				DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjcode"), 2, strCode);
				DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_account"), -1, "");
				if (Rc.cfg.QuanShangID == 2103) {
					if (findViewWithTag("tradefundin_shuhui_jjcode") != null)
						((View) findViewWithTag("tradefundin_shuhui_jjcode")).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
					if (findViewWithTag("tradefundin_shuhui_jine") != null)
						((View) findViewWithTag("tradefundin_shuhui_jine")).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
				break;
			case 2527: // 基金开户
				// The parameters are cached in fields so that later click and data handlers can
				// read them.
				m_sCurFundCode = strCode;
				m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
				m_sCurDangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
				m_sCurCompanyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);

				// The casts after the block sit outside the instanceof check, so on this page both
				// kaihu tags must resolve to TextViews.
				View vKaiHuJJGSName = findViewWithTag("tradefund_kaihu_jjgsname");
				if (vKaiHuJJGSName instanceof TextView)
					((TextView) vKaiHuJJGSName).setOnClickListener(pViewClkLis);
				// The note is added with addView, so it goes after the children already in the
				// layout. QuanShangID 2800 and 3500 get no note.
				if (Rc.cfg.QuanShangID != 2800 && Rc.cfg.QuanShangID != 3500) {
					LinearLayout shuoMinLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 2);
					TextView shuoMinTextView = new TextView(getContext());
					shuoMinTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					shuoMinTextView.setTextSize(record.m_nMainFont);
					shuoMinTextView.setTextColor(Pub.getColor(getContext(), "tzt_trade_fund_leble_color"));
					shuoMinTextView.setText("注：若您已经在该机构登记过账户，请输入该账户；若未在该机构登记，则请忽略此项。");
					shuoMinLayout.addView(shuoMinTextView);
					addView(shuoMinLayout);
				}
				((TextView) vKaiHuJJGSName).setText(m_sCurCompany);
				((TextView) findViewWithTag("tradefund_kaihu_jjgscode")).setText(m_sCurCompanyNum);
				break;
			case 2537: // 基金开户(已有账户开户)
				m_sCurFundCode = strCode;
				m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
				m_sCurDangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
				m_sCurCompanyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);

				// The casts below sit outside the instanceof check, so on this page both kaihu
				// tags must resolve to TextViews.
				vKaiHuJJGSName = findViewWithTag("tradefund_kaihu_jjgsname");
				if (vKaiHuJJGSName instanceof TextView)
					((TextView) vKaiHuJJGSName).setOnClickListener(pViewClkLis);
				((TextView) vKaiHuJJGSName).setText(m_sCurCompany);
				((TextView) findViewWithTag("tradefund_kaihu_jjgscode")).setText(m_sCurCompanyNum);
				break;
			case 2516: // 分红设置
				m_sCurFundCode = strCode;
				m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
				m_sCurDangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
				m_sCurCompanyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);

				// The dividend type names come from one "|"-separated config value.
				Pub.split(TztDealSysView.getMapValue("tzttradefund_fenhong_type"), "|", m_AyFenHongType);
				View vFenHongType = findViewWithTag("tradefund_fenhong_jjfenhongtype");
				if (vFenHongType instanceof Spinner) {
					ArrayAdapter<String> fenHongTypeAdapter = new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), m_AyFenHongType);
					fenHongTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					m_nSelFenHongTypeIndex = 0;
					((Spinner) vFenHongType).setSelection(m_nSelFenHongTypeIndex);
					((Spinner) vFenHongType).setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> adapterView, View view, int position, long arg3) {

							if (adapterView != null) {
								// An out-of-range position falls back to the first dividend type,
								// index 0.
								if (position >= 0 && m_AyFenHongType != null && position < m_AyFenHongType.size())
									m_nSelFenHongTypeIndex = position;
								else
									m_nSelFenHongTypeIndex = 0;
								// The index is updated before the action 1 call, so that call sees
								// the new selection.
								DoThingWithViewTag(adapterView, 1, "");
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}

					});
					((Spinner) vFenHongType).setAdapter(fenHongTypeAdapter);
				}

				View vFenHongJJCode = findViewWithTag("tradefund_fenhong_kefenhong");
				if (vFenHongJJCode instanceof TextView) {
					((TextView) vFenHongJJCode).setOnClickListener(pViewClkLis);
					DoThingWithViewTag(findViewWithTag("tradefund_fenhong_kefenhong"), 2, m_sCurFundCode);
				}

				// Company and current setting are written only when non-empty, so the layout's own
				// text stays otherwise.
				if (!Pub.IsStringEmpty(m_sCurCompany)) {
					DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjname"), 2, m_sCurCompany);
				}
				if (!Pub.IsStringEmpty(m_sCurDangQianSet)) {
					DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjcurrendset"), 2, m_sCurDangQianSet);
				}
				// QuanShangID 2103 gets a different spinner background here than on the buy and
				// redeem pages.
				if (Rc.cfg.QuanShangID == 2103) {
					if (findViewWithTag("tradefund_fenhong_jjfenhongtype") != null)
						((View) findViewWithTag("tradefund_fenhong_jjfenhongtype")).setBackgroundResource(Pub.getDrawabelID(getContext(), "tztspinnerbg"));
				}
				break;
			case 2517: // 基金转换
				m_sCurFundCode = strCode;
				// The PARAM_JIJIN_COUNT value is shown in the maxcount field. The out-code takes
				// the passed-in code, and the in-code is only set up with -1.
				String sMaxPrice = Pub.GetParam("PARAM_JIJIN_COUNT", true);

				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_kezhuanhuan"), -1, "");

				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_outcode"), 2, m_sCurFundCode);
				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_maxcount"), 2, sMaxPrice);
				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_fene"), -1, "");
				break;
			// This page only caches the parameters and sets up no views.
			case 4160: // 分红设置
				m_sCurFundCode = strCode;
				m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
				m_sCurDangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
				m_sCurCompanyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);
				break;
			case 12725: // 货币基金认购
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjcode"), 2, strCode);
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_account"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_useable"), -1, "");
				break;
			case 12726: // 货币基金申购
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjcode"), 2, strCode);
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_account"), -1, "");
				break;
			case 12727: // 货币基金赎回
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjcode"), -1, "");
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjcode"), 2, strCode);
				DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_account"), -1, "");
				break;
		}
	}

	@Override
	public void setTitle() {
		// A PARAM_TITLE value takes priority. Otherwise the title comes from the page type, and an
		// unlisted type keeps the empty title.
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
			switch (pageInfo.m_nPageType) {
				case 2501: // 基金认购
					pageInfo.m_sTitle = "基金认购";
					break;
				case 2502: // 基金申购
					pageInfo.m_sTitle = "基金申购";
					break;
				case 2503: // 基金赎回
					pageInfo.m_sTitle = "基金赎回";
					break;
				case 2504: // 场内基金认购
					pageInfo.m_sTitle = "场内认购";
					break;
				case 2505: // 场内基金申购
					pageInfo.m_sTitle = "场内申购";
					break;
				case 2506: // 场内基金赎回
					pageInfo.m_sTitle = "场内赎回";
					break;
				case 2527: // 基金开户
					pageInfo.m_sTitle = "基金开户";
					break;
				case 2537: // 基金开户-已有账户
					pageInfo.m_sTitle = "基金开户(已有账户开户)";
					break;
				case 2516: // 分红设置
					pageInfo.m_sTitle = "分红设置";
					break;
				case 2517: // 基金转换
					pageInfo.m_sTitle = "基金转换";
					break;
				case 4161:
					pageInfo.m_sTitle = "示例开户";
					break;
				case 4152: // 产品认购
					pageInfo.m_sTitle = "产品认购";
					break;
				case 4153: // 产品申购
					pageInfo.m_sTitle = "产品申购";
					break;
				case 4154: // 产品赎回
					pageInfo.m_sTitle = "产品赎回";
					break;
				case 4160: // 分红设置
					pageInfo.m_sTitle = "分红设置";
					break;
				case 12725:
					pageInfo.m_sTitle = "实时货币基金认购";
					break;
				case 12726:
					pageInfo.m_sTitle = "实时货币基金申购";
					break;
				case 12727:
					pageInfo.m_sTitle = "实时货币基金赎回";
					break;
			}
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");
	}

	/**
	 * Watches a fund code field. A code that passes the checks triggers the action 1 request on
	 * the field; anything else clears the code info. The layout is refreshed after every change
	 * except a rejected code.
	 */
	public void SetTextChange(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String tag = (String) editText.getTag();
				String strCode = editText.getText().toString();
				// A lookup runs only when the text has at least 6 characters and differs from
				// m_sCurFundCode, or m_sCurFundCode is empty. For example, with "123456" stored, a
				// change that leaves "123456" in the field goes to ClearCodeInfo, and so does a
				// 5-character entry.
				if (strCode != null && strCode.length() >= 6 && (!strCode.equals(m_sCurFundCode) || Pub.IsStringEmpty(m_sCurFundCode))) {
					// m_bTanChuFongXian is reset for every newly accepted code.
					m_bTanChuFongXian = false;
					// The code is stored before the filter check, so a rejected code stays in
					// m_sCurFundCode. The early return then skips the keyboard close, the lookup
					// and RefreshLayout.
					m_sCurFundCode = strCode;
					if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType)) {
						String zjCodeStr = editText.getText().toString();
						if (!Pub.IsFundCode(zjCodeStr, false)) {
							startDialog(941, record.m_sDialogTitle, "请输入正确的示例理财产品代码!", 1);
							return;
						}
					}
					if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
						// When the typed code is in the can-do list, its index is selected and
						// setCanDoFundData(0) runs before the action 1 request.
						int nPos = m_AyCanDoFundCodeList.indexOf(m_sCurFundCode);
						if (nPos >= 0) {
							m_nSelCanDoFundCodeIndex = nPos;
							setCanDoFundData(0);
						}
					}

					// The keyboard closes only once a code is accepted.
					record.CloseSysKeyBoard();
					DoThingWithViewTag(editText, 1, m_sCurFundCode);
				} else {
					ClearCodeInfo();
				}
				RefreshLayout();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		// The follow-up runs only when the base class returns true, and the same nAction is passed
		// on in a new Req.
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if (bol)
			doDealAfterGetData(new Req(nAction, 0, this));
		return bol;
	}

	/**
	 * A shared click handler that forwards any tapped view to DoThingWithViewTag as action 1.
	 */
	public View.OnClickListener pViewClkLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null)
				return;
			DoThingWithViewTag(v, 1, "");
		}
	};
}
