/*
 * Drives one trading page for exchange fund subscription (m_nType 0) or redemption (m_nType 1). It
 * wires the tagged views built by TztDealSysView, queries account data for a typed fund code,
 * shows the available money and upper limit, and submits the order after a confirmation dialog.
 * createReq picks a request action from m_sReqTypeWithViewTag; setData fills that request's
 * fields, and getData parses the answer into the m_s* fields before calling dealAfterGetData,
 * while doDealAfterGetData writes those fields into the views for each action. Dialog choices come
 * back through DealDialogAction, keyed by the action number given to MyDialog or startDialog.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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

public class  TztTradeFundJiaoYiSuoLayout extends LayoutBase implements TradeInterface {
	/**
	 * 0 or 1, used as the row index into m_pType and m_pJyType, so any other value would index
	 * past both two-row tables; it is reassigned from the 928 type dialog.
	 */
	private int m_nType = 0;
	/**
	 * Column positions read from the 117 answer (default -1); they stay -1 until that answer
	 * arrives and are used to build the position picker and to fill code and name in the 952
	 * dialog branch.
	 */
	public int stockIndex=-1,stocknameIndex=-1;
	private TextView m_TopLabelTextView;
	/**
	 * Selects the request createReq builds: "trade_code", "trade_code_chicang", "trade_maxmoney",
	 * "trade_max" or "trade"; any other value, including the initial empty string, goes to
	 * createReqWithoutLink.
	 */
	private String m_sReqTypeWithViewTag = "";
	/**
	 * One row per m_nType: column 0 is sent as PriceType and column 1 as Direction in setEntrust.
	 */
	private String[][] m_pJyType = { { "3", "B" }, { "4","S" } };
	private String[][] m_pType = { { "基金申购"}, {"基金赎回"} };
	/**
	 * Rows parsed from the account answer's Grid: column 0 is the account sent as WTAccount,
	 * column 1 its type sent as WTAccountType, column 2 the upper limit used when
	 * m_bReqMaxCountBy523 is false; m_nSelectIndex1 picks the row.
	 */
	private String[][] m_pAccountList;
	private String m_sStockCode = "";
	private String m_sStockName = "";
	private String m_sMaxMoney = "";
	private String n_sMaxCount = "";
	/**
	 * When true the upper limit comes from a separate 523 request instead of column 2 of the
	 * account row.
	 */
	private boolean m_bReqMaxCountBy523 = false;
	private String m_sVolume = "";
	/**
	 * Copied from m_sStockCode only when the account answer carries "buysell"; order 1104 refuses
	 * to submit unless it matches both m_sStockCode and the code field.
	 */
	protected String m_SuccStockCode;
	
	private  boolean bSelChiCang = false;//是否可以查询持仓

	public TztTradeFundJiaoYiSuoLayout(Activity activity, View baseView, int type,	CRect bodyRect) {
		super(activity, baseView, bodyRect, type, true);
		this.setGravity(Gravity.LEFT);
		this.pageInfo.m_nPageType = type;
		// Computed after super(), so the table swap below replaces the initializer value of
		// m_pJyType; with the flag on, Direction becomes "42"/"43".
		m_bReqMaxCountBy523 = Rc.cfg.QuanShangID == 3800&&Rc.cfg.m_nGuiTaiType == 2;
		if(m_bReqMaxCountBy523){
			m_pJyType = new String[][]{{"3","42"},{"4","43"}};
		}
	}

	// 0-基金申购,1-基金赎回
	public TztTradeFundJiaoYiSuoLayout(Activity activity, View baseView,int type, CRect bodyRect, int nType) {
		// The page type is overwritten with 2119 after delegating, which makes
		// setDingDianDirection return "42" or "43" according to m_nType.
		this(activity, baseView, type, bodyRect);
		this.m_nType = nType;
		pageInfo.m_nPageType = 2119;
		if(m_nType ==1){	//基金赎回情况下可以查持仓
			bSelChiCang = true;
		}
	}

	@Override
	public void setTitle() {
		switch (this.m_nType) {
		case 0:
			this.pageInfo.m_sTitle = "交易所基金申购";
			break;
		case 1:
			this.pageInfo.m_sTitle = "交易所基金赎回";
			break;
		default:
			break;
		}

		setSelfTitle();
	}

	@Override
	public void onInit() {
		// Rebuilds the page from scratch; the view tags used everywhere below only exist after
		// OnInitView has run.
		this.removeAllViews();
		if (!Rc.cfg.IsPhone) {
			m_TopLabelTextView = newTopTextView(this.pageInfo.m_sTitle);
			this.addView(m_TopLabelTextView);
		}

		TztDealSysView.OnInitView(this, "", this.pageInfo.m_nPageType,this.record);
		// Must follow OnInitView because it looks up the freshly created tagged views and attaches
		// listeners to them.
		setDoSomeThingWithPageType();
		setToolBar();
	}

	@Override
	public void setToolBar() {
		String temp = "";
		// Only the toolbar layout name differs by QuanShangID; the value passed as 3 is handed on
		// unchanged.
		switch (Rc.cfg.QuanShangID) {
		case 3800:
			temp = "commonyesclean";
			break;
		default:
			temp = "commonyes";
			break;
		}
		TztDealSysView.OnInitToolBar(this, temp,3);
	}

	@Override
	public void doDealAfterGetData(Req req) {
		// Pushes the cached fields into the tagged views; actions 0 and 928 refresh the whole
		// form, 150/151 and 523 the account-derived fields, 116 only the money fields.
		int nAction = req.action;
		switch (nAction) {
		case 0:
			DoThingWithViewTag("trade_type", 2,m_pType[this.m_nType][0]);
			DoThingWithViewTag("trade_code", 2, m_sStockCode);
			// Falls back to an empty account when the list is null or empty so the index
			// m_nSelectIndex1 is not used on an empty array.
			DoThingWithViewTag("trade_account", 2,m_pAccountList == null || m_pAccountList.length == 0 ? "" : m_pAccountList[m_nSelectIndex1][0]);
			DoThingWithViewTag("trade_name", 2, m_sStockName);
			DoThingWithViewTag("trade_maxmoney", 2, m_sMaxMoney);
			DoThingWithViewTag("trade_max", 2, n_sMaxCount);
			DoThingWithViewTag("trade_money", 2, m_sVolume);
			((EditText) findViewWithTag("trade_money")).setHint(m_nType==0?"输入申购金额":"输入赎回份额");
 
			TztDealSysView.setText(this, "trade_max_view", m_nType==0?"申购上限":"赎回上限");
			TztDealSysView.setText(this, "trade_money_view", m_nType==0?"申购金额":"赎回份额");
			TztDealSysView.setText(this, "trade_maxmoney_lable", "可用资金");
			setTitle();
			break;

		case 928:
			DoThingWithViewTag("trade_type", 2,m_pType[this.m_nType][0]);
			DoThingWithViewTag("trade_code", 2, m_sStockCode);
			DoThingWithViewTag("trade_account", 2,m_pAccountList == null || m_pAccountList.length == 0 ? "" : m_pAccountList[m_nSelectIndex1][0]);
			DoThingWithViewTag("trade_name", 2, m_sStockName);
			DoThingWithViewTag("trade_maxmoney", 2, m_sMaxMoney);
			DoThingWithViewTag("trade_max", 2, n_sMaxCount);
			DoThingWithViewTag("trade_money", 2, m_sVolume);
			((EditText) findViewWithTag("trade_money")).setHint(m_nType==0?"输入申购金额":"输入赎回份额");
			TztDealSysView.setText(this, "trade_max_view", m_nType==0?"申购上限":"赎回上限");
			TztDealSysView.setText(this, "trade_money_view", m_nType==0?"申购金额":"赎回份额");
			TztDealSysView.setText(this, "trade_maxmoney_lable", "可用资金");
			setTitle();
			break;
		case 150:
		case 151:
			DoThingWithViewTag("trade_maxmoney", 2, m_sMaxMoney);
			DoThingWithViewTag("trade_max", 2, n_sMaxCount);
			DoThingWithViewTag("trade_code", 2, m_sStockCode);
			DoThingWithViewTag("trade_account", 2,m_pAccountList == null || m_pAccountList.length == 0 ? "" : m_pAccountList[m_nSelectIndex1][0]);
			DoThingWithViewTag("trade_name", 2, m_sStockName);
			break;
		case 116:
			DoThingWithViewTag("trade_maxmoney", 2, m_sMaxMoney);
			// For redemption the limit is written from the account row or the 523 answer instead,
			// so 116 leaves it alone.
			if(m_nType==0){
				DoThingWithViewTag("trade_max", 2, n_sMaxCount);
			}
			break;
		case 523:
			DoThingWithViewTag("trade_maxmoney", 2, m_sMaxMoney);
			DoThingWithViewTag("trade_code", 2, m_sStockCode);
			DoThingWithViewTag("trade_account", 2,m_pAccountList == null || m_pAccountList.length == 0 ? "" : m_pAccountList[m_nSelectIndex1][0]);
			DoThingWithViewTag("trade_name", 2, m_sStockName);
			DoThingWithViewTag("trade_max", 2, n_sMaxCount);
			break;
		case 117:
			// The 117 answer has just been stored in pageInfo.m_pDwRect by queryParse, so the
			// picker opens directly from it.
			showDialogWithCanDoFund("持仓");
			break;
		default:
			break;
		}
		repaint();
	}

	/**
	 * 选择Dialog
	 * @param promt
	 */
	public void showDialogWithCanDoFund(String promt) {
		if (promt == null)
			promt = "";
		// Returns when there are no rows or when the first cell holds a status text ("处理成功" or
		// "查无记录") rather than a position.
		if (this.pageInfo.m_pDwRect == null || this.pageInfo.m_pDwRect.length <= 0 || this.pageInfo.m_pDwRect[0][0].indexOf("处理成功") >= 0|| this.pageInfo.m_pDwRect[0][0].indexOf("查无记录") >= 0)
			return;
		String[] pArray = new String[this.pageInfo.m_pDwRect.length];
		for (int i = 0; i < this.pageInfo.m_pDwRect.length; i++)
			pArray[i] = this.pageInfo.m_pDwRect[i][stockIndex] + " "+ this.pageInfo.m_pDwRect[i][stocknameIndex];
		new MyDialog(Rc.m_pActivity, this, 952,"选择" + promt, pArray);
		resetDialog();
	}

	/**
	 * 
	 * 描述：设置错误信息
	 * 
	 * @param msg
	 *            :错误信息
	 * @param nIcon
	 *            :错误标志
	 * @param req
	 */
	@Override
	public void SetReqErrorMsg(String msg, int nIcon, Req req) {
		// When a request fails after sending, sendData(false, true, 100) runs before the message
		// is looked at, even if the message is empty.
		if (m_bHaveSending)// 发送后请求失败
		{
			sendData(false, true, 100);
		}

		if (Pub.IsStringEmpty(msg))
			return;
		// Negative error numbers use a modal dialog; a failed 523 upper-limit query also resets
		// the limit to "0" before showing it.
		if (req.errorNo < 0) {
			if(req.action == 523){
				n_sMaxCount = "0";			
			}
			startDialog(938, "", msg, 3);
		}else{
			showErrorMessage(msg, nIcon);
		}
	}

	/**
	 * Reads the preset code parameter, attaches the picker listener to type and account, and
	 * configures the code field as a six-digit numeric input.
	 */
	private void setDoSomeThingWithPageType() {
		m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", true);
		View vtype = this.findViewWithTag("trade_type");
		if (vtype instanceof TextView) {
			vtype.setOnClickListener(pViewZhangHao);
		}

		View vFundZhangHao = this.findViewWithTag("trade_account");
		if (vFundZhangHao instanceof TextView) {
			vFundZhangHao.setOnClickListener(pViewZhangHao);
		}
		// The cast runs before the instanceof check, so the check only filters out a missing view
		// (null).
		EditText vFundCodeView = (EditText) this.findViewWithTag("trade_code");
		if (vFundCodeView instanceof EditText) {
			vFundCodeView.setInputType(InputType.TYPE_CLASS_NUMBER);
			 // Six characters matches the length at which the text watcher starts the account
			 // query.
			 vFundCodeView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

			SetTextChange(vFundCodeView);
			SetDefalutKeyMode(true, vFundCodeView);
			DoThingWithViewTag(vFundCodeView, 2, "");
		}
		EditText vFundVolView = (EditText) this.findViewWithTag("trade_money");
		vFundVolView.setInputType(InputType.TYPE_CLASS_NUMBER);
		TztDealSysView.setText(this, "trade_max_view", m_nType==0?"申购上限":"赎回上限");
		TztDealSysView.setText(this, "trade_money_view", m_nType==0?"申购金额":"赎回份额");
		if(this.findViewWithTag("trade_money") instanceof TextView)
			((TextView)this.findViewWithTag("trade_money")).setHint(m_nType==0?"输入申购金额":"输入赎回份额");

		// For redemption with QuanShangID 3800 the view with id 3000 is hidden and the code field
		// gets the position picker image through the -1 branch of DoThingWithViewTag.
		if(m_nType==1&&Rc.cfg.QuanShangID == 3800){ //赎回
			View layout = findViewById(3000);
			if(layout!=null) layout.setVisibility(View.GONE);
			if(bSelChiCang){
				DoThingWithViewTag("trade_code", -1, "");
			}
			
		}

	}

	@Override
	public void onbtnClicked(Button item) {
		switch (item.m_nAcrion) {
		case 1112:
			// Clear button: resets every cached field and empties each tagged view; the account
			// list becomes an empty array rather than null.
			m_nSelectIndex1 = 0;
			m_sStockCode = "";
			m_SuccStockCode = "";
			m_sVolume = "";
			n_sMaxCount = "";
			m_sMaxMoney = "";
			m_sStockName = "";
			m_pAccountList = new String[0][0];
			DoThingWithViewTag(findViewWithTag("trade_code"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_type"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_account"), 2,
					"");
			DoThingWithViewTag(findViewWithTag("trade_name"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_maxmoney"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_max"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_money"), 2, "");
			break;
		case 1104: {
			// Submit button: reads the code and amount fields, checks they match the last
			// successful account query, then asks for confirmation.
			String code = ((EditText) this.findViewWithTag("trade_code"))
					.getText().toString();
			String temp = "";
			m_sVolume = ((EditText) this.findViewWithTag("trade_money"))
					.getText().toString();

			// The code must have been confirmed by an account answer (m_SuccStockCode), must still
			// be in the field, and the selected account index must be inside the list.
			if (!Pub.IsStringEmpty(m_SuccStockCode)
					&& m_SuccStockCode.equals(m_sStockCode)
					&& code.equals(m_sStockCode)
					&& m_pAccountList != null && m_pAccountList.length > m_nSelectIndex1) {
				// Amount must pass Pub.IsIntFormat; on subscription it is a money amount, on
				// redemption a share count.
				if (Pub.IsIntFormat(m_sVolume, true)) {
					
					temp = m_pType[m_nType][0] + "\r\n股东账号："
							+ m_pAccountList[m_nSelectIndex1][0] + "\r\n"
							+ "股票代码：" + m_sStockCode + "\r\n" + "股票名称：" + m_sStockName
							+ "\r\n" + (m_nType==0?"委托金额：":"委托数量：") + m_sVolume + "\r\n"+ "是否同意发出该笔委托?";
					// The confirmation uses the page type as its action, so DealDialogAction
					// reaches its default branch, where key code 23 sends the "trade" request.
					startDialog(pageInfo.m_nPageType, "", temp, 0);
					break;
				} else {
					temp =  (m_nType==0?"金额":"数量") + "错误，请重新输入";
				}
			} else {
				temp = "基金代码信息查询错误!";
			}
			// 其他错误 弹框提示
			startDialog(941, "", temp, 3);
			break;
		}

		default:
			super.onbtnClicked(item);
			break;
		}
	}

	private void SetTextChange(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				String code = editText.getText().toString();
				// Queries only once the code reaches six characters and differs from the cached
				// code, so writing the same code back into the field does not start a second
				// query.
				if (code.length() >= 6 && !code.equals(m_sStockCode)) {
					m_sStockCode = code;
					record.CloseSysKeyBoard();
					DoThingWithViewTag(editText, 1, "");
				}
				RefreshLayout();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}

		});
	}

	/**
	 * Shared by the type and account views; nDoType 3 makes DoThingWithViewTag open the matching
	 * picker.
	 */
	private View.OnClickListener pViewZhangHao = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view != null) {
				DoThingWithViewTag(view, 3, "");
			}
		}
	};

	private void showDialogWithCanDoFund(String title,
			String[][] arrayString, int Type) {
		// With zero or one row there is nothing to choose, so no dialog opens; entries show column
		// 0 of each row.
		if (arrayString == null || arrayString.length <= 1)
			return;
		String[] pArray = new String[arrayString.length];
		for (int i = 0; i < arrayString.length; i++)
			pArray[i] = arrayString[i][0];
		new MyDialog(Rc.m_pActivity, this, Type, "选择" + title, pArray);
		resetDialog();
	}

	/**
	 * Dispatches by view tag and nDoType: 3 opens a picker, 2 writes setValue into the view, 1
	 * starts the code query, -1 attaches the position picker image.
	 */
	private void DoThingWithViewTag(String viewTag, int nDoType,
			String setValue) {
		if (Pub.IsStringEmpty(viewTag))
			return;
		if (viewTag.equals("trade_type")) {
			if (nDoType == 3) {
				showDialogWithCanDoFund("操作类型", m_pType, 928);
			} else if (nDoType == 2) {
				// Writing the type first clears trade data with action 150, so changing type drops
				// the previous fund's account data.
				ClearTradeData(1, 0,  150);
				TztDealSysView.setText(this, viewTag,setValue);
				TztDealSysView.setText(this, "trade_max_view", m_nType==0?"申购上限":"赎回上限");
				TztDealSysView.setText(this, "trade_money_view",  m_nType==0?"申购金额":"赎回份额");
				if(this.findViewWithTag("trade_money") instanceof TextView)
					((TextView)this.findViewWithTag("trade_money")).setHint(m_nType==0?"输入申购金额":"输入赎回份额");
 
			}
		} else if (viewTag.equals("trade_account")) {
			if (nDoType == 3) {
				showDialogWithCanDoFund("股东账号", m_pAccountList, 936);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("trade_code")) {
			if(nDoType == -1){
				View view = findViewWithTag("trade_code");
				if(bSelChiCang&&view instanceof tztEditText){
					tztEditText edit = (tztEditText)view;
					edit.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(  // 设置右侧图片
							Rc.m_pActivity,"tzt_edittext_dlgbg")),true);
					edit.setOnCompoundImageClickListener(new OnCompoundImageClickListener() {//图片点击监听
						
						@Override
						public void OnClickRightImage() {
							// Reuses cached positions when present; otherwise sends the 117
							// request, whose answer opens the picker through doDealAfterGetData.
							if(pageInfo.m_pDwRect!=null&&pageInfo.m_pDwRect.length>0){
								showDialogWithCanDoFund("持仓");
							}else {
								m_sReqTypeWithViewTag = "trade_code_chicang";
								createReq(false);
							}
							
						}

						@Override
						public void OnClickLeftImage() {
							
						}
					});
				}
			}
			else if (nDoType == 1) {
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);// 查询
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("trade_maxmoney")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("trade_name")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("trade_max")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("trade_money")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}
	}

	private void DoThingWithViewTag(View view, int nDoType, String setValue) {
		if (view == null)
			return;
		// Views without a String tag give null, which the string overload rejects through
		// Pub.IsStringEmpty.
		String viewTag = (String) view.getTag();
		DoThingWithViewTag(viewTag, nDoType, setValue);
	}

	public void setSelfTitle() {
		this.setTitle(this.pageInfo.m_sTitle, "", "");
	}

	/**
	 * 
	 * 描述：发送网络请求
	 * 
	 * @param IsBg
	 *            :发送请求的方式，true后台，false前台
	 */
	@Override
	public void createReq(boolean IsBg) {

		Req reqEntity = null;
		// Lazily builds the page when no child views exist yet, so a request can be sent before
		// onInit has been called.
		if (this.getChildCount() <= 0) {
			this.setTitle();
			onInit();
		}

		// Marks a request in flight so SetReqErrorMsg knows to call sendData(false, true, 100) if
		// it fails.
		m_bHaveSending = true;

		if (m_sReqTypeWithViewTag.equals("trade_code")) {
			// Subscription sends 150 and redemption 151; both are filled by setStockAccount and
			// parsed by getStockAccount.
			int nFunc = this.m_nType == 0 ? 150 : 151;
			reqEntity = new Req(nFunc, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("trade_code_chicang")) {
			reqEntity = new Req(117, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("trade_maxmoney")) {
			reqEntity = new Req(116, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("trade_max")) {
			reqEntity = new Req(523, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("trade")) {
			reqEntity = new Req(110, 1, this);
		} else {
			createReqWithoutLink();
			return;
		}
		if (reqEntity != null) {
			reqEntity.IsBg = IsBg;
			reqEntity.sendData();
		}

	}

	protected boolean getEntrust(Req req) throws Exception {
		// After an order answer, trade data is cleared with the answer's error number and the
		// server message is shown in dialog 937.
		ClearTradeData(2, req.errorNo,req.action);
		startDialog(937, "", req.errorMsg, 1);
		return true;
	}

	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		// The local fields are reset only when the base class reports a reset; the views are then
		// refreshed through the normal data path with the given action.
		boolean bReset = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if(bReset){
			m_nSelectIndex1 = 0;
			m_sStockCode = "";
			m_sVolume = "";
			n_sMaxCount = "";
			m_sMaxMoney = "";
			m_sStockName = "";
			m_pAccountList = new String[0][0];
			try {
				// A fake request with no handler is used just to carry the action; any exception
				// from the refresh is swallowed.
				dealAfterGetData(new Req(nAction, 0, null));
			} catch (Exception e) {
			}
		}
		return bReset;
	}

	private boolean getStockAccount(Req req) throws Exception {
		int num = 0;
		String tempString;

		// Available money is taken from "BankLsh", then "BankVolume", then "0" when both are
		// empty.
		m_sMaxMoney = req.Ans.GetString("BankLsh");
		TztLog.e("BankLsh", m_sMaxMoney);
		if (Pub.IsStringEmpty(m_sMaxMoney)) {
			m_sMaxMoney = req.Ans.GetString("BankVolume");
			TztLog.e("BankVolume", m_sMaxMoney);
			if(Pub.IsStringEmpty(m_sMaxMoney))
				m_sMaxMoney = "0";
		}
		m_sStockName = req.Ans.GetString("Title");
		tempString = req.Ans.GetString("StockCode");
		if(tempString!=null)
			m_sStockCode = tempString;
		// Only the presence of "buysell", not its value, marks the code as confirmed for order
		// submission.
		tempString = req.Ans.GetString("buysell");
		if(tempString != null)
			m_SuccStockCode = m_sStockCode;		
		num = req.Ans.GetInt("MaxCount");
		if (num > 0) {
			tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				m_pAccountList = Req.parseDealInfo(tempString, num);
				m_nSelectIndex1 = 0;
				// With the 523 path the limit is set to "0" here and replaced when the 523 answer
				// arrives.
				if(!m_bReqMaxCountBy523){
					if (m_pAccountList != null && m_pAccountList.length > 0)
						n_sMaxCount = m_pAccountList[m_nSelectIndex1][2];
				}
				else n_sMaxCount = "0";
				TztLog.e("BankMoney", req.Ans.GetString("BankMoney"));
				TztLog.e("BankVolume", req.Ans.GetString("BankVolume"));
			}
		}
		return true;
	}
	
	/*
	 * 最大上限
	 */
	public boolean getShangXian(Req req) throws Exception {
		// Missing or empty "split_amount" becomes "0" so the limit view never shows blank after
		// this answer.
		n_sMaxCount = req.Ans.GetString("split_amount");
		if(n_sMaxCount == null || n_sMaxCount.equals(""))
			n_sMaxCount = "0";
		return true;
	}
	
	

	private boolean getQueryStock(Req req) throws Exception {// 持仓查询
		// Column positions default to -1 when the answer lacks them.
		stockIndex = req.Ans.GetInt("StockIndex",-1);
		stocknameIndex = req.Ans.GetInt("StockNameIndex",-1);
		return queryParse(req);
	}

	public boolean queryParse(Req req) throws Exception {// 查询可用资金
		int num = 0;
		String tempString;

		num = req.Ans.GetInt("MaxCount");
		if (num > 0) {
			tempString = req.Ans.GetString("Grid");
			if (tempString != null) {

				// The row count is recounted from the Grid text instead of trusting MaxCount.
				num = Req.CharCount(tempString, 1 + 12);
				String[][] dealinfo = Req.parseDealInfo(tempString, num);
				// Except for position answers (117), the first row is dropped; e.g. three parsed
				// rows leave two, starting at the old second row.
				if (dealinfo.length >= 2 && req.action != 117) { // 去掉首行
					String[][] tmp = dealinfo;
					dealinfo = new String[num - 1][dealinfo[0].length];
					System.arraycopy(tmp, 1, dealinfo, 0, num - 1);
				}
				// Available money is read from the first remaining row at "availableindex"; when
				// that index or the rows are missing, money is blanked, and so is the limit on
				// subscription.
				int m_AvailableIndex = req.Ans.GetInt("availableindex",-1);

				if (dealinfo.length > 0 && m_AvailableIndex >= 0) {
					m_sMaxMoney = dealinfo[0][m_AvailableIndex];
				} else {
					m_sMaxMoney = "";
					if(m_nType==0)
						n_sMaxCount = "";
				}
				// Only position answers are kept in pageInfo.m_pDwRect for the picker.
				if (req.action == 117) {
					this.pageInfo.m_pDwRect = dealinfo;
				}
			}
		}
		return true;
	}
	
	
	@Override
	public synchronized void getData(Req req) throws Exception {

		// Each answer is parsed into fields, then the views are refreshed and initData runs;
		// 150/151 return early after chaining the next query.
		switch (req.action) {
		case 110:
			getEntrust(req);
			break;
		case 116:	
			queryParse(req);
			break;
		case 523:
			getShangXian(req);
			break;
		case 150:
		case 151:
			getStockAccount(req);
			dealAfterGetData(req);
			// Chains the second query: 523 for the upper limit when the flag is set, otherwise 116
			// for available money.
			if(m_bReqMaxCountBy523)
				m_sReqTypeWithViewTag = "trade_max";
			else m_sReqTypeWithViewTag = "trade_maxmoney";
			createReq(false);
			return;
		case  117:
			getQueryStock(req);
			break;
		default:
			// Unknown actions are not refreshed at all.
			return;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}
	}

	/**
	 * Requires a non-empty account list and a valid m_nSelectIndex1; an index error is caught and
	 * printed, and the request is still sent.
	 */
	private byte[] setQueryShangXian(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount","100");
			req.SetString("stockcode", m_sStockCode);
			req.SetString("WTAccountType",m_pAccountList[m_nSelectIndex1][1]);
			req.SetString("WTAccount", m_pAccountList[m_nSelectIndex1][0]);
			// Direction is sent only when setDingDianDirection yields a value, i.e. only when
			// m_nGuiTaiType is 2.
			if(!Pub.IsStringEmpty(setDingDianDirection())){
				req.SetString("Direction",setDingDianDirection());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private byte[] setQueryFund(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount","100");
		} catch (Exception e) {
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public byte[] setData(Req req) throws Exception {

		// Every branch fills fields on req through its setters and returns null, and unknown
		// actions also give null.
		byte[] pData = null;

		switch (req.action) {
		case 110:
			pData = setEntrust(req);
			break;
		case 116:
			pData = setQueryFund(req);
			break;
		case  523:
			pData = setQueryShangXian(req);
			break;
		case  117:
			pData = setQueryFund(req);
			break;
		case 150:
		case 151:
			pData = setStockAccount(req);
			break;
		}
		return pData;
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {

		switch (nAction) {

		case 941:
			return;
		case 928:
			// The type dialog's key code is the chosen row, 0 for subscription or 1 for
			// redemption, matching the m_pType order.
			m_nType = nKeyCode;
			DoThingWithViewTag("trade_type", 2, m_pType[this.m_nType][0]);
			// Clearing with action 0 refreshes the full form for the new type.
			ClearTradeData(2, -1, 0);
			break;
		case 936:

			// The account dialog's key code is the chosen row of m_pAccountList.
			m_nSelectIndex1 = nKeyCode;
			DoThingWithViewTag(this.findViewWithTag("trade_account"), 2,
					m_pAccountList[m_nSelectIndex1][0]);
			// On redemption the upper limit follows the chosen account: a new 523 query when
			// m_bReqMaxCountBy523 is set, otherwise column 2.
			if(m_nType==1){
				if(m_bReqMaxCountBy523){
					m_sReqTypeWithViewTag = "trade_max";
					createReq(false);
				} else {
					n_sMaxCount = m_pAccountList[m_nSelectIndex1][2];	
					DoThingWithViewTag(this.findViewWithTag("trade_max"), 2,n_sMaxCount);
				}
			}
			break;
		case 952:
			// The position dialog's key code indexes m_pDwRect; code and name come from the
			// columns found in the 117 answer.
			m_nSelectIndex2 = nKeyCode;
			DoThingWithViewTag(this.findViewWithTag("trade_code"), 2,this.pageInfo.m_pDwRect[m_nSelectIndex2][stockIndex]);
			DoThingWithViewTag(this.findViewWithTag("trade_name"), 2,this.pageInfo.m_pDwRect[m_nSelectIndex2][stocknameIndex]);
			
			break;
		default:
			// Key code 23 on the confirmation dialog (action equal to the page type) sends the
			// order.
			if (nKeyCode == 23 && nAction == pageInfo.m_nPageType) {
				m_sReqTypeWithViewTag = "trade";
				createReq(false);
			}
			break;

		}
		repaint();
	}

	/**
	 * 
	 * 描述：查询股东账号
	 * 
	 * @param req
	 *            :数据对
	 */
	private byte[] setStockAccount(Req req) throws Exception {
		try {
			req.addFunction();// Function ID
			req.SetString("startpos", "1");
			req.SetString("maxcount", "100");
			req.SetString("StockCode", m_sStockCode);// 请求股票代码
			req.SetString("NeedCheck", "0");
			// Only subscription queries (150) with m_nGuiTaiType 2 and QuanShangID 3800 send
			// direction "1".
			if(Rc.cfg.m_nGuiTaiType == 2 
					&&req.action == 150){
				if(Rc.cfg.QuanShangID == 3800)
					req.SetString("direction", "1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 
	 * 描述：委托买或卖
	 * 
	 * @param req
	 *            :数据对
	 */
	protected byte[] setEntrust(Req req) throws Exception {
		try {
			req.addFunction();// Function ID
			// Account fields come from the selected row, so the account list must be non-empty;
			// any exception is logged and the request is still sent.
			req.SetString("WTAccountType",m_pAccountList[m_nSelectIndex1][1]);
			req.SetString("WTAccount", m_pAccountList[m_nSelectIndex1][0]);
			req.SetString("StockCode", m_sStockCode);// 证券代码
			req.SetString("Price", "");// 价格
			req.SetString("Volume", m_sVolume);// 数量
			req.SetString("Direction",  m_pJyType[m_nType][1]);// 委托方式
			req.SetString("CommBatchEntrustInfo", "0");
			req.SetString("PriceType", m_pJyType[m_nType][0]);
		} catch (Exception e) {
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public void SetReqStockCode() {
		// Copies the preset code parameter into the code field; the text watcher then queries it
		// if it has six or more characters.
		EditText vFundCodeView = (EditText) this.findViewWithTag("trade_code");
		vFundCodeView.setText(Pub.GetParam("PARAM_STOCKCODE", true));

	}

	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index) {

	}

	@Override
	public void createJyRefreshReq(boolean refresh) {

	}
	
	/**
	 * 
	 * 描述：定点委托调用接口时，根据页面类型确定委托方向参数
	 * @return 委托方向，无则为空串
	 */
	protected String setDingDianDirection() {
		// Empty unless m_nGuiTaiType is 2; page type 2119, which this page always uses after the
		// second constructor, gives "42" for subscription and "43" for redemption.
		String directionvalue = "";
		if (Rc.cfg.m_nGuiTaiType == 2) {
			switch (this.pageInfo.m_nPageType) {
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
			case 2119:{
				if(this.m_nType==0){
					directionvalue = "42";
				}
				else directionvalue = "43";
				break;
			}
			case 2501:
				directionvalue = "41";
				break;
			case 2502:
				directionvalue = "42";
				break;
			case 2503:
				directionvalue = "43";
				break;
			case 2652:
				directionvalue = "29";
				break;
			case 2653:
				directionvalue = "30";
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
			default:
				break;
			}	
		}
		return directionvalue;
	}
}
