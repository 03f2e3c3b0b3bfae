/*
 * Builds and drives a cash-repayment screen for a margin account: a currency picker, the available
 * balance, the amount owed and an editable repayment amount, plus a repayment-method picker and a
 * contract-number row when Rc.cfg.m_nGuiTaiType is 2. createReq chooses which request to send from
 * two flags. setData fills each outgoing Req by action number. getData parses each answer by
 * action and then refreshes the view; doDealAfterGetData copies parsed values into the widgets.
 * The balance query (406) and the liability-detail query (445) load the page. GoToTradeInfo
 * validates the amount and opens a confirmation dialog, and DealDialogAction sends the repayment
 * (421) once it is confirmed, after which the page reloads.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztSpinner;
import com.zalravel.android.simple.tool.tztTextView;

import java.util.ArrayList;

public class TztTradeRZRQZhijieToMoney extends LayoutBase {
	private Spinner mSpinnerCurrency;// 币种
	private TextView mTextCurrency ;

	private LinearLayout mLayoutCurrency;// 币种
	private LinearLayout mLayoutCanUseMoney;// 可用余额
	private LinearLayout mLayoutPayBackToMoney;// 需还款额
	private LinearLayout mLayoutSurePayBackMoney;// 确定还款额
	
	private TextView mTextCanUseMoney ,  mTextCanUseMoneyValue;
	
	private TextView mTextPayBackToMoney ;// 需还款额
	private TextView mTextPayBackToMoneyValue;// 需还款额值
	private TextView mTextPayBackToMoneyDecimal;// 元
	private Button mButtonPayBackToMoney; // 一键还款按钮
	
	
	private TextView mTextSurePayBackMoney; // 确定还款额
	private EditText mEditSurePayBackMoneyValue;
	private TextView mTextSurePayBackMoneyDecimal;
	
	
	
	
	
	
	
	 protected LinearLayout mHuanKuanFangShiLayout;// 还款方式布局
	 protected TextView mHuanKuanFangShiLable ;//类型
	 protected tztSpinner mHuanKuanFangShiSpinner;//列表
	 protected int m_nHKKYindex;
	
	private TextView mTextTitle;
	/**
	 * Grid parsed by getSearchAvailableMoney from a 194 answer, one row per line of the Grid text.
	 */
	private String[][] aDwRect194;
	
	
	/**
	 * Header line of the first balance grid, kept by queryParse so that later answers, which omit
	 * it, can be parsed with it prepended.
	 */
	public String strlable = "";

		
	
	/**
	 * Pairs of {serial number, amount} filled by the 417 answer; the serial-number click listener
	 * shows the first element of each pair.
	 */
	ArrayList<String[]> lsLiuShuiHao = new ArrayList<String[]>();
	
	/**
	 * Data rows of the 445 liability grid without the header row; null until a 445 answer with a
	 * Grid has been parsed.
	 */
	protected String[][] lsFuZaiDetail;
	
	/**
	 * Column positions looked up from the 406 answer; -1 means not yet known, and most are looked
	 * up only while still -1, so the first answer that carries them fixes them.
	 */
	int DBBLIndex = -1;
	int FZZJEIndex = -1;
	int FZJEIndex = -1;
	int FZLXIndex = -1;
	int ZJHKIndex = -1;
	int RZRQIndex = -1;
	
	int MoneyTypeIndex = -1;
	int MoneyNameIndex = -1;
	/**
	 * Set by GoToTradeInfo just before the confirmation dialog; while it is true and m_bReqData is
	 * false, createReq sends the repayment request 421.
	 */
	public boolean m_bDataPrepared = false;
	/**
	 * True means the next createReq reloads the page (406, plus 445 for counter type 2) instead of
	 * repaying; it is cleared when that load is sent and set again after a 421 answer or its
	 * confirmation.
	 */
	private boolean m_bReqData = true;
	/**
	 * Both selection indices start at 0, so SetCurrencySpinner first selects the first currency,
	 * and setTitle runs only after the page type is stored because it picks its fallback title
	 * from that type.
	 */
	public TztTradeRZRQZhijieToMoney(Activity activity, View v, int nPageType,
			CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, true);
		setGravity(Gravity.LEFT); // 设置布局靠左
		m_nSelectIndex1 = 0;
		m_nSelectIndex2 = 0;
		pageInfo.m_nPageType = nPageType;
		setTitle();
	}

	/**
	 * Builds the repayment-method row but does not attach it; onInit adds it. Only page types
	 * 4005, 4006, 4024 and 4025 get a label word, and any other type leaves the label prefix
	 * empty.
	 */
	public void AddHuanKuanFangShiSpinner()
	{
		String lable = "";
		switch(pageInfo.m_nPageType)
		{
		case 4005:
			lable = "还券";
			break;
		case 4006:
			lable = "还款";
			break;
		case 4024:
			lable = "还款";
			break;
		case 4025:
			lable = "还券";
			break;
		}
		// 操作方式
		mHuanKuanFangShiLayout = newMultyLinearLayout(
			Rc.cfg.IsPhone ? 
				Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenternoline") :
					Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenternoline"),
			Rc.cfg.IsPhone ? 2 : 0);
		// Keeps the side padding from the background but removes the top and bottom padding so
		// that the row height comes from the 45dp spinner.
		mHuanKuanFangShiLayout.setPadding(mHuanKuanFangShiLayout.getPaddingLeft(), 0, mHuanKuanFangShiLayout.getPaddingRight(), 0);
		mHuanKuanFangShiLayout.setId(mHuanKuanFangShiLayout.hashCode());

		// 类型
		mHuanKuanFangShiLable = newTextView(lable + "方式", Color.WHITE,
				record.m_nMainFont, record.Dip2Pix(80), Gravity.NO_GRAVITY);
		
		mHuanKuanFangShiSpinner = newSpinner("选择" + lable +  "方式");
		mHuanKuanFangShiSpinner.setBackgroundDrawable(Pub.SpinnerDefBg3);
		mHuanKuanFangShiSpinner.setMinimumHeight(record.Dip2Pix(45));
		
		// Position 0 is automatic order and position 1 is a chosen contract;
		// onHuanKuanBianHaoItemSelected relies on these positions.
		ArrayList<String> lsCurrency = new ArrayList<String>();
		
		lsCurrency.add("系统自动顺序" + lable);
		lsCurrency.add("指定合约" + lable);
		
		ArrayAdapter<String> adapter = new ArrayAdapter(
				Rc.m_pActivity, Pub.getLayoutID(this.getContext(),//用来分配每个单元行的布局
						"tzt_simple_spinner_item"), lsCurrency);
		 adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mHuanKuanFangShiSpinner.setAdapter(adapter);
		mHuanKuanFangShiSpinner.setSelection(0);
		mHuanKuanFangShiSpinner.setOnItemSelectedListener(m_HuanKuanBianHaoListener);
		
		mHuanKuanFangShiLayout.addView(mHuanKuanFangShiLable);
		mHuanKuanFangShiLayout.addView(mHuanKuanFangShiSpinner);

	}		
	protected LinearLayout mLiuShuiHaoLayout;// 流水号布局
	protected TextView mLiuShuiHaoLable ;
	protected TextView mLiuShuiHaoValue ;
	/**
	 * Builds the contract-number row as a clickable TextView rather than a Spinner, so the choices
	 * come from a dialog opened by m_LiuShuiHaoListener; onInit adds the row and renames its
	 * label.
	 */
	public void AddLiuShuiHaoSpinnerView()
	{
		// 操作方式
		mLiuShuiHaoLayout = newMultyLinearLayout(
			Rc.cfg.IsPhone ? 
				Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenternoline") :
					Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenternoline"),
			Rc.cfg.IsPhone ? 2 : 0);
		mLiuShuiHaoLayout.setPadding(mLiuShuiHaoLayout.getPaddingLeft(), 0, mLiuShuiHaoLayout.getPaddingRight(), 0);
		mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());

		// 类型
		mLiuShuiHaoLable = newTextView("流水号" + "       ", Color.WHITE,
				record.m_nMainFont, record.Dip2Pix(80), Gravity.NO_GRAVITY);
		
		mLiuShuiHaoValue = newTextView("点击选择流水号", Color.WHITE,
				record.m_nMainFont, -1, Gravity.NO_GRAVITY);
		mLiuShuiHaoValue.setBackgroundDrawable(Pub.SpinnerDefBg2);
		mLiuShuiHaoValue.setGravity(Gravity.CENTER);
		// The negative left padding and the bottom padding use the base class's m_nBorderPadding
		// and offset the background drawable's own insets.
		mLiuShuiHaoValue.setPadding(-m_nBorderPadding, 0, 0, m_nBorderPadding);
		mLiuShuiHaoValue.setOnClickListener(m_LiuShuiHaoListener);
		mLiuShuiHaoValue.setId(mLiuShuiHaoValue.hashCode());
		mLiuShuiHaoValue.setTag("LiuShuiHaoSpinner");
		mLiuShuiHaoValue.setText("点击选择流水号");		
		mLiuShuiHaoValue.setLayoutParams(new LinearLayout.LayoutParams(-1, record.Dip2Pix(45)));
		
		mLiuShuiHaoLayout.addView(mLiuShuiHaoLable);
		mLiuShuiHaoLayout.addView(mLiuShuiHaoValue);

	}	
	/**
	 * Column of the serial or contract number in lsFuZaiDetail, read from lshindex or else
	 * FZLSHIndex in the 445 answer.
	 */
	protected int m_nLiuShuiHaoIndex;

/**
 * Total amount due taken from TotalSQJE in the 445 answer; it is shown as the amount owed while
 * automatic-order repayment is selected.
 */
protected String			m_nYingHuanShuLiang = "";
	/**
	 * Forwards spinner selections to onHuanKuanBianHaoItemSelected, which onInit also calls
	 * directly with null arguments.
	 */
	protected AdapterView.OnItemSelectedListener m_HuanKuanBianHaoListener = new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) { 	
				onHuanKuanBianHaoItemSelected(parent,view,position,id);

			}
			
			public void onNothingSelected(AdapterView<?> parent) {

			}
		};

		/**
		 * Position 1 shows the contract row and, if 445 details are loaded, calls
		 * DealDialogAction(445, 0, ...) to choose the first contract, so the owed amount becomes
		 * that contract's amount. Position 0 hides the row and shows the total from
		 * m_nYingHuanShuLiang. Exceptions are swallowed, for example when the value views do not
		 * exist yet.
		 */
		public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent, View view,
				int position, long id) { 

				m_nSelectIndex6 = position;		
				mLiuShuiHaoLayout.setVisibility(m_nSelectIndex6 == 1 ? View.VISIBLE : View.GONE);
				try {
					if (m_nSelectIndex6 == 1 &&  lsFuZaiDetail != null) {				
						DealDialogAction(445, 0, "");
					} else {
	                    mTextPayBackToMoneyValue.setText(m_nYingHuanShuLiang);
					}
				} catch (Exception e) {
				}
		}
		/**
		 * Default column positions in the serial-number grid; getRZRQ_InquireDealEXAction418
		 * replaces them with the indices from each 445 answer, or -1.
		 */
		protected int m_nLshStockNameIndex = 1;
		protected int m_nLshStockCodeIndex = 0;
		protected int m_nShangQianIndex;

		/**
		 * Opens a selection dialog (action 950) when lsLiuShuiHao has entries. Otherwise it sends
		 * a 445 query without the "nodialog" marker, so doDealAfterGetData opens the contract
		 * dialog once the answer arrives.
		 */
		protected View.OnClickListener m_LiuShuiHaoListener = new View.OnClickListener() {
			public void onClick(View v) {
                // A second tap in quick succession is dropped so that two dialogs or requests are
                // not started.
                if(v instanceof tztTextView) {
                    if (((tztTextView) v).isFastDoubleClick()) {
                        return;
                    }
                }

				if (lsLiuShuiHao != null && lsLiuShuiHao.size() > 0)
					{
					String[] pArray = new String[lsLiuShuiHao.size()];
					for (int i = 0; i < lsLiuShuiHao.size(); i++)
					{
						pArray[i] = lsLiuShuiHao.get(i)[0];
					}
					new MyDialog(Rc.m_pActivity, m_pLayoutBase, 950, "选择流水号", pArray);
					resetDialog();
				}
				else
				{		
					// 请求数据
					Req req = new Req(445, 1, TztTradeRZRQZhijieToMoney.this, 1);
					// IsBg is false, so this query is not marked as a background request.
					if (req != null) {
						req.IsBg = false;	
						req.sendData();
					}	
				}
			}
		};
	/**
	 * Rebuilds the whole view tree from scratch; createReq calls it when mLayoutCurrency is still
	 * null, so the widgets exist before any answer is written into them.
	 */
	@Override
	public void onInit() {
		removeAllViews();
		// Only the non-phone layout gets a title bar inside the page body.
		if (!Rc.cfg.IsPhone) {
			// 标题
			mTextTitle = newTopTextView(pageInfo.m_sTitle);
			addView(mTextTitle);
		}
		mLayoutCurrency = newMultyLinearLayout(
				Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellheader"),
				LinearLayout.VERTICAL);
		mLayoutCurrency.setId(mLayoutCurrency.hashCode());
		
		// 币种
		mTextCurrency = newTextView("币种", -1, record.m_nMainFont,
				record.Dip2Pix(80), Gravity.NO_GRAVITY);
		mTextCurrency.setId(mTextCurrency.hashCode());
		
		mSpinnerCurrency = newSpinner("选择币种");
		mSpinnerCurrency.setBackgroundDrawable(Pub.SpinnerDefBg);
		mSpinnerCurrency.setMinimumHeight(record.Dip2Pix(45));
		
		mSpinnerCurrency.setId(mSpinnerCurrency.hashCode());
		
		mLayoutCurrency.addView(mTextCurrency);
		mLayoutCurrency.addView(mSpinnerCurrency);
		
		/** 可用余额 */
		mLayoutCanUseMoney = newMultyLinearLayout(
				Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter"),
				LinearLayout.HORIZONTAL);

		mLayoutCanUseMoney.setId(mLayoutCanUseMoney.hashCode());
		
		// 可用余额
		mTextCanUseMoney = newTextView("可用余额", -1, record.m_nMainFont,
				record.Dip2Pix(80), Gravity.NO_GRAVITY);
		mTextCanUseMoney.setId(mTextCanUseMoney.hashCode());
		
		// 可用余额数字
		mTextCanUseMoneyValue = newTextView("", -1, record.m_nMainFont,
				-1, Gravity.NO_GRAVITY);
		mTextCanUseMoneyValue.setId(mTextCanUseMoneyValue.hashCode());
		mTextCanUseMoneyValue.setTextColor(Pub.fontColor);
		mLayoutCanUseMoney.addView(mTextCanUseMoney);
		mLayoutCanUseMoney.addView(mTextCanUseMoneyValue);	
		
		/** 需还款额 */
		mLayoutPayBackToMoney = newMultyLinearLayout(
				Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter"),
				LinearLayout.HORIZONTAL);

		mLayoutPayBackToMoney.setId(mLayoutPayBackToMoney.hashCode());
		
		// 需还款额
		mTextPayBackToMoney = newTextView("需还款额", -1, record.m_nMainFont,
				record.Dip2Pix(80), Gravity.NO_GRAVITY);
		mTextPayBackToMoney.setId(mTextPayBackToMoney.hashCode());
		
		// 需还款额数字
		if(Rc.cfg.QuanShangID == 1400) {
		    // With QuanShangID 1400 the value is narrowed by 190dp to leave room for the label and
		    // the "全部" button that is added to the same row.
		    mTextPayBackToMoneyValue = newTextView("", -1, record.m_nMainFont,
                    GetBodyWidth() - record.Dip2Pix(190), Gravity.NO_GRAVITY);
        }else {
		    mTextPayBackToMoneyValue = newTextView("", -1, record.m_nMainFont,
                    -1, Gravity.NO_GRAVITY);
        }
		mTextPayBackToMoneyValue.setId(mTextPayBackToMoneyValue.hashCode());
		mTextPayBackToMoneyValue.setTextColor(Pub.fontColor);
		
		mTextPayBackToMoneyDecimal = newTextView("元", -1, record.m_nHqFont,
				m_nBorderPadding * 3, Gravity.NO_GRAVITY);
		mTextPayBackToMoneyDecimal.setId(mTextPayBackToMoneyDecimal.hashCode());
		
		mLayoutPayBackToMoney.addView(mTextPayBackToMoney);
		mLayoutPayBackToMoney.addView(mTextPayBackToMoneyValue);
		mLayoutPayBackToMoney.addView(mTextPayBackToMoneyDecimal);

		/** “全部”按钮：把需还款额填入还款额 **/
        if(Rc.cfg.QuanShangID == 1400){
            // The "全部" button copies whatever text the owed-amount view shows into the repayment
            // amount box, so it follows the selected contract or the total.
            mButtonPayBackToMoney = new Button(getContext());
            mButtonPayBackToMoney.setBackgroundColor(Pub.getColor(this.getContext(), "tzt_traderzrq_zjhk_bgcolor"));
            mButtonPayBackToMoney.setTextColor(Color.WHITE);
            mButtonPayBackToMoney.setText("全部");

            mButtonPayBackToMoney.setId(mButtonPayBackToMoney.hashCode());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(record.Dip2Pix(80),record.Dip2Pix(40));
            mButtonPayBackToMoney.setLayoutParams(params);
            mButtonPayBackToMoney.setGravity(Gravity.CENTER_VERTICAL);
            mButtonPayBackToMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String val = mTextPayBackToMoneyValue.getText().toString();
                    mEditSurePayBackMoneyValue.setText(val);
                }
            });
            mLayoutPayBackToMoney.addView(mButtonPayBackToMoney);
        }


		mLayoutSurePayBackMoney = newMultyLinearLayout(
				Rc.cfg.IsPhone ? Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter") : 
					Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter"),
				Rc.cfg.IsPhone ? 2 : 0);

		mLayoutSurePayBackMoney.setId(mLayoutSurePayBackMoney.hashCode());
		
		// 确定还款额
		mTextSurePayBackMoney = newTextView("还款额", -1, record.m_nMainFont,
				record.Dip2Pix(80), Gravity.NO_GRAVITY);
		mTextSurePayBackMoney.setId(mTextSurePayBackMoney.hashCode());
		
		// 确定还款额数字
		mEditSurePayBackMoneyValue = newEditText("输入金额", -1,
				-2);
		mEditSurePayBackMoneyValue.setId(mEditSurePayBackMoneyValue.hashCode());
		// Numeric keyboard with a decimal point; GoToTradeInfo still checks the format because
		// pasted text is not limited by this.
		mEditSurePayBackMoneyValue.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		
		mTextSurePayBackMoneyDecimal = newTextView("元", -1, record.m_nMainFont,
				m_nBorderPadding * 3, Gravity.NO_GRAVITY);
		mTextSurePayBackMoneyDecimal.setId(mTextSurePayBackMoneyDecimal.hashCode());
		
		mLayoutSurePayBackMoney.addView(mTextSurePayBackMoney);
		mLayoutSurePayBackMoney.addView(mEditSurePayBackMoneyValue);
		mLayoutSurePayBackMoney.addView(mTextSurePayBackMoneyDecimal);
		
		//添加还款方式		
		if(Rc.cfg.m_nGuiTaiType == 2)
		{
			// The method and contract rows go above the currency row, and the selection call runs
			// after both are built because it toggles mLiuShuiHaoLayout; position 0 hides the
			// contract row at start.
			AddHuanKuanFangShiSpinner();
			addView(mHuanKuanFangShiLayout);
			
			AddLiuShuiHaoSpinnerView();
			mLiuShuiHaoLable.setText("合约编号");
			addView(mLiuShuiHaoLayout);
			
			onHuanKuanBianHaoItemSelected(null,null,0,0);
		}

		// 添加当前布局
		addView(mLayoutCurrency);
		// Rows are added in display order: currency, available balance, owed amount, repayment
		// amount.
		addView(mLayoutCanUseMoney);
		addView(mLayoutPayBackToMoney);
		addView(mLayoutSurePayBackMoney);
		
		// Added last so that the toolbar follows the rows.
		setToolBar(); // 设置工具条
		
	}
	
	/**
	 * Only page type 4024 sends anything. The first call, or any call after m_bReqData is set
	 * again, loads the balance and, for counter type 2, the 445 details. Later calls send the
	 * repayment 421 only while m_bDataPrepared is true. For example, after the page has loaded,
	 * the 1108 button sends nothing unless a repayment was confirmed.
	 */
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		Req req = null;
		switch (pageInfo.m_nPageType) {
		case 4024:
			if (mLayoutCurrency == null) {
				onInit();
			}
			// The flag is cleared before sending, so a second call made before the answer arrives
			// does not reload again.
			if(m_bReqData)
			{				
				m_bReqData = false;
				Req reqBalance = new Req(406, 1, this, 1);
				if (reqBalance != null) {
					reqBalance.IsBg = IsBg;	
					reqBalance.sendData();
				}
				
				if(Rc.cfg.m_nGuiTaiType == 2)
				{
					// 请求数据
					Req reqDlg = new Req(445, 1, this, 1);
					// The "nodialog" marker makes doDealAfterGetData only fill the values for this
					// background load instead of opening the contract dialog.
					reqDlg.m_PrivateData = "nodialog";
					if (reqDlg != null) {
						reqDlg.IsBg = IsBg;	
						reqDlg.sendData();
					}
				}
			}
			else if(m_bDataPrepared)
			{
				// Only this branch reaches the shared send at the end; the load branch sends its
				// own requests.
				req = new Req(421, 1, this, 1);
			}
			break;
		}

		if (req != null) {
			req.IsBg = IsBg;	
			req.sendData();
		}
	}

	/**
	 * The title comes, in order, from the existing page title, the PARAM_TITLE parameter, and then
	 * a fallback by page type; for 4024 the listed QuanShangID values get "现金还款" and all others
	 * "直接还款".
	 */
	@Override
	public void setTitle() {
		if (pageInfo.m_sTitle == null || pageInfo.m_sTitle.equals("")) {
			pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
			if (pageInfo.m_sTitle == null || pageInfo.m_sTitle.equals("")) {
				switch (pageInfo.m_nPageType) {
				case 4024:
					if(Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201
                            || Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 1400
                            || Rc.cfg.QuanShangID == 2001 || Rc.cfg.QuanShangID == 3300) { 		
						pageInfo.m_sTitle = "现金还款";						
					} else {
						pageInfo.m_sTitle = "直接还款";						
					}
					break;

				}
			}
		}
		setSelfTitle();
	}
	

	public void setSelfTitle() {	
		setTitle(pageInfo.m_sTitle, "", "");	
	}
	
	@Override
	public void setToolBar() {
		String barname = "";
		switch (pageInfo.m_nPageType) {
		
		case 4024:
			barname = "traderzrqzhijietomoneybar";
			break;
		
		}
		// The toolbar buttons come from the configuration map entry named by barname; page types
		// other than 4024 look up an empty name.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue()
				.get(barname, 6));
		setToolBar(null, m_arrButton);
	}

	/**
	 * Each builder puts its fields into req and returns null, so this method returns null for
	 * every action, handled or not.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] sendData = null;
		switch (req.action) {
		case 194:
			sendData = setSearchAvailableMoney(req);
			break;
			
			case 406://setRZRQ_InquireBalance
				sendData = setRZRQ_InquireBalance(req);
				break;
			case 421://setRZRQ_DirectRepayMoney
				sendData = setRZRQ_DirectRepayMoney(req);
				break;
			case 417:
				sendData = setRZRQ_InquireEntrust(req);
				break;
			case 445:
				sendData = setQuery445(req);
				break;
			}
		return sendData;
	}

	/**
	 * Each answer is parsed by its action, and then the shared post-processing, initData and
	 * repaint run. A failed balance parse and any action not listed here (194 included) return
	 * before that refresh.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		boolean accAction = false;
		switch (req.action) {				
			case 406:
	            accAction = getRZRQ_InquireBalance(req);
	            if (!accAction) {
	                return;
	            }
				break;
			// After a repayment answer the page reloads in the background: m_bReqData set to true
			// makes createReq send 406 and 445 again.
			case 421:
				accAction = getRZRQ_DirectRepayMoney(req);
				m_bReqData = true;
				createReq(true);
				break;
			case 417:
				accAction = getRZRQ_InquireDealEXAction(req);
				break;
			case 445:
				accAction = getRZRQ_InquireDealEXAction418(req);
				break;
			default:
	            return;
			}
			// Runs the shared after-answer handling before initData and repaint.
			dealAfterGetData(req);
			try {
				initData();
			} catch (Exception e) {
				TztLog.e("error", Log.getStackTraceString(e));
			}
			repaint();		
	}


	/**
	 * Asks for up to 1000 records from position 0; querytype is fixed at 1.
	 */
	protected byte[] setQuery445(Req req) throws Exception {
		try {
			req.addFunction();
			
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");	
			req.SetString("querytype", "1");	
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Uses the current margin account and starts at position 1, unlike the other queries here,
	 * which start at 0.
	 */
	private byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");	
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	
	}

	/**
	 * Volume is the typed amount as entered. The currency code comes from row 1 of the balance
	 * grid at MoneyTypeIndex, or 0 when that column is unknown or the grid has no data row.
	 */
	private byte[] setRZRQ_DirectRepayMoney(Req req) throws Exception {
		try {
			req.addFunction();
			String msg = "\r\nMONEYTYPE=" +(MoneyTypeIndex == -1 || pageInfo.m_pDwRect == null || pageInfo.m_pDwRect.length < 2 ? 0 : pageInfo.m_pDwRect[1][MoneyTypeIndex]) + "\r\n";
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("Volume", mEditSurePayBackMoneyValue.getText().toString());
			// Counter type 2 also sends the fund account and, in chosen-contract mode, the text
			// shown in the contract row as contactId.
			if(Rc.cfg.m_nGuiTaiType == 2)
			{
				req.SetString("ZJZH", Rc.curRZRQAccount.m_FundAccount);
				if(m_nSelectIndex6 == 1 && mLiuShuiHaoValue != null && mLiuShuiHaoValue.getText() != null)
				{
					req.SetString("contactId", mLiuShuiHaoValue.getText().toString());
				}
			}
			// The 2013 protocol takes MONEYTYPE as its own field; otherwise the same value is sent
			// inside the HsString text between CRLF line breaks.
			if (Rc.m_bProtocol2013) {
			    req.SetString("MONEYTYPE", (MoneyTypeIndex == -1 || pageInfo.m_pDwRect == null || pageInfo.m_pDwRect.length < 2 ? 0 : pageInfo.m_pDwRect[1][MoneyTypeIndex]) + "");
			} else {
			    req.SetString("HsString", msg);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}


	/**
	 * Clears trade data with type 2 and shows the server message in a dialog whose action is 421;
	 * confirming it in DealDialogAction reloads the page again.
	 */
	private boolean getRZRQ_DirectRepayMoney(Req req) throws Exception {
		ClearTradeData(2, req.errorNo ,req.action);
		startDialog(req.action, "", req.errorMsg, 1);
		return true;
	}

	private byte[] setRZRQ_InquireBalance(Req req) throws Exception {
		try {
			req.addFunction();
			
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			// Only one record is requested; doDealAfterGetData reads only data row 1.
			req.SetString("MaxCount", "1");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Builds the 194 available-funds query with up to 100 records.
	 */
	private byte[] setSearchAvailableMoney(Req req) throws Exception {
		try {
			req.addFunction();
			
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;

	}
	/**
	 * Parses the 445 grid into lsFuZaiDetail without its header and reads the column positions and
	 * the total due. Rows are filtered only for page type 4004 with counter type 2; every other
	 * case copies all data rows.
	 */
	protected boolean getRZRQ_InquireDealEXAction418(Req req) throws Exception
	{
        int nMaxCount = req.Ans.GetInt("MaxCount");
        String tempString = req.Ans.GetString("Grid");
        if (tempString != null) {
            String[][] tempArray = Req.parseDealInfo(tempString, nMaxCount);
        	lsFuZaiDetail = null;
			// nEqu[i] holds i for a row that is dropped and 0 for one that is kept; because the
			// loop starts at 1, a stored index is never 0.
			int[] nEqu = new int[tempArray.length];
			int nEquCount = 0;
			// 过滤可融数量不大于0的记录
			if (Rc.cfg.m_nGuiTaiType == 2) {
				if (pageInfo.m_nPageType == 4004) {
					int nKeRong = req.Ans.GetInt("DRKRCountIndex", -1);
					if (nKeRong < 0) {
        			} else {
        				for (int i = 1; i < tempArray.length; i++) {
        					if(Pub.parseInt(tempArray[i][nKeRong]) > 0) {
        					} else {
        						nEqu[i] = i;
        						nEquCount ++;
        					}
        				}
        			}
				}
			}
			// 跳过被过滤的记录
			if (nEquCount > 0) {
				// Example: header plus three rows where row 2 has no quantity gives nEquCount 1
				// and a length of 4 - 1 - 1 = 2. Row 1 goes to slot 0, row 2 is skipped and raises
				// nEquIndex to 1, and row 3 goes to slot 3 - 1 - 1 = 1.
				int nEquIndex = 0;
				lsFuZaiDetail = new String[tempArray.length - nEquCount - 1][];
				for (int i = 1; i < tempArray.length; i++) {
					if (nEqu[i] != 0) {
						nEquIndex ++;
					} else {
						lsFuZaiDetail[i - nEquIndex - 1] = tempArray[i];
					}
				}
			} else {
				// 将区间数据拷贝到新数组中
				try {
					// arraycopy replaces the preallocated rows with the parsed ones; if the grid
					// has no rows, the exception path keeps tempArray itself.
					lsFuZaiDetail = new String[tempArray.length - 1][tempArray[0].length];
					System.arraycopy(tempArray, 1, lsFuZaiDetail, 0,
							tempArray.length - 1);
				} catch (Exception e) {
					lsFuZaiDetail = tempArray;
				}
			}

            try
            {
                // Each index uses a fallback key when the first is missing; an exception in this
                // block leaves the fields with whatever values were already set.
                m_nHKKYindex = req.Ans.GetInt("HKKYIndex", req.Ans.GetInt("kyindex", -1));
                m_nLshStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
                m_nLshStockNameIndex = req.Ans.GetInt("stockname", -1);
                if (m_nLshStockNameIndex == -1)
                {
                    m_nLshStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
                }
                if (m_nLshStockCodeIndex == -1)
                {
                    m_nLshStockCodeIndex = req.Ans.GetInt("stockindex", -1);
                }
                m_nLiuShuiHaoIndex = req.Ans.GetInt("lshindex", req.Ans.GetInt("FZLSHIndex"));
                m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex", req.Ans.GetInt("XHJEIndex"));
                m_nYingHuanShuLiang = req.Ans.GetString("TotalSQJE");
            }
            catch (Exception e)
            { }
        }

        return true;
	}


	/**
	 * Fills lsLiuShuiHao from a 417 answer. The row count comes from counting carriage returns
	 * (char 13) in the Grid text, and every parsed row from index 0 is added as a {serial, amount}
	 * pair.
	 */
	private boolean getRZRQ_InquireDealEXAction(Req req) throws Exception {
		boolean result = false;
		lsLiuShuiHao.clear();
		// The amount column comes from SQJEIndex, or from XHJEIndex when SQJEIndex is missing.
		int lshindex = req.Ans.GetInt("lshindex",-1);
		int SQJEIndex = req.Ans.GetInt("SQJEIndex",-1);
		if(SQJEIndex < 0)
			SQJEIndex = req.Ans.GetInt("XHJEIndex",-1);
		
		// A MaxCount of zero or less shows the server error, or the "no records" text, through
		// SetReqErrorMsg and returns false.
		int num = req.Ans.GetInt("MaxCount");
		if (num <= 0) {
			if (req.errorMsg != null && !req.errorMsg.equals("")) {
				SetReqErrorMsg(req.errorMsg, 3, req);
			} else {
				SetReqErrorMsg("处理成功，查无记录!", 3, req);
			}
		} else {
			String tempString = req.Ans.GetString("Grid");
			if (tempString == null) {
				result = true;
			} else {				
				String[][] DwRect = Req.parseDealInfo(tempString,
						Req.CharCount(tempString, 13));
				for (int i = 0; i < DwRect.length; i++) {
					lsLiuShuiHao.add(new String[] { DwRect[i][lshindex], DwRect[i][SQJEIndex] });
				}
				result = true;
			}
		}
		return result;
	
	}

	/**
	 * Looks up the balance columns only while each is unknown, then lets queryParse store the grid
	 * in pageInfo.m_pDwRect.
	 */
	private boolean getRZRQ_InquireBalance(Req req) throws Exception {
		if (DBBLIndex == -1) {
			DBBLIndex = req.Ans.GetInt("dbblindex",-1);
		}
		if (FZZJEIndex == -1) {
			FZZJEIndex = req.Ans.GetInt("fzzjeindex",-1);
		}
		if (FZJEIndex == -1) {
			FZJEIndex = req.Ans.GetInt("fzjeindex",-1);
		}
		if (FZLXIndex == -1) {
			FZLXIndex = req.Ans.GetInt("fzlxindex",-1);
		}
		
		// ZJHKIndex is looked up on every answer and is not kept: AssureEnbuyBalance first, then
		// zjhkindex, then ZJHKIndex.
		ZJHKIndex = req.Ans.GetInt("AssureEnbuyBalance",-1);
		if (ZJHKIndex == -1) {
			ZJHKIndex = req.Ans.GetInt("zjhkindex", req.Ans.GetInt("ZJHKIndex",-1));
		}
		if (RZRQIndex == -1) {
			RZRQIndex = req.Ans.GetInt("rzrqindex",-1);
		}	
		if (MoneyTypeIndex == -1) {
			MoneyTypeIndex = req.Ans.GetInt("moneytypeindex", -1);
		}		
		if (MoneyNameIndex == -1) {
			MoneyNameIndex = req.Ans.GetInt("moneynameindex", -1);
		}	
		return queryParse(req);

	}
	/**
	 * Parses the grid into pageInfo.m_pDwRect with row 0 as the header. First answer with MaxCount 5:
	 * tempSize 1 < 5, so m_nAnsCount is 1 and nDwRectLen is 2 (header plus one row). Later answers
	 * have m_nSortStartPos 1, prepend the header saved in strlable, and again parse 1 + 1 = 2
	 * rows.
	 */
	public boolean queryParse(Req req) throws Exception {
		// Example: MaxCount 1 with m_nSortStartPos 0 gives tempSize 1, which is not less than 1,
		// so m_nAnsCount is 1 - 1 + 1 = 1 and the grid is parsed as header plus one row.
		boolean result = false;
		
		int num = req.Ans.GetInt("MaxCount");
		if (num <= 0) {
			if (req.errorMsg != null && !req.errorMsg.equals("")) {
				SetReqErrorMsg(req.errorMsg, 3, req);
			} else {
				SetReqErrorMsg("处理成功，查无记录!", 3, req);
			}
		} else {
			pageInfo.m_nMaxCount = num;
			int tempSize = pageInfo.m_nSortStartPos == 0 ? (pageInfo.m_nSortStartPos + 1) : pageInfo.m_nSortStartPos;
			if (tempSize < num) {
				pageInfo.m_nAnsCount = 1;
			} else {
				pageInfo.m_nAnsCount = num - tempSize + 1;
			}
			// The extra row for the header is counted only on the first answer, while
			// m_nSortStartPos is still 0.
			int nDwRectLen = pageInfo.m_nAnsCount + (pageInfo.m_nSortStartPos == 0 ? 1 :0);
			String tempString = req.Ans.GetString("Grid");		
			if (tempString == null) {
				result = true;
			} else {		
				// The later-answer branch parses nDwRectLen + 1 rows so that the prepended
				// strlable header is counted.
				if (pageInfo.m_nSortStartPos > 0) {
					pageInfo.m_pDwRect = Req.parseDealInfo(strlable + tempString,
							nDwRectLen + 1);		
				} else {
					// Saves the header and sets the start position to 1, so every later answer
					// takes the other branch.
					strlable = req.getLable(tempString);
					pageInfo.m_nSortStartPos = 1;
					pageInfo.m_pDwRect = Req.parseDealInfo(tempString,
							nDwRectLen);	

				}
				
				// A two-row grid whose header has one column is treated as a message and shown as
				// "header,value".
				if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length == 2
						&& pageInfo.m_pDwRect[0].length == 1) {
					SetReqErrorMsg(pageInfo.m_pDwRect[0][0] + ","
							+ pageInfo.m_pDwRect[1][0], 3, req);
				} else {
					// Keeps the selected row inside the data rows, which are every row after the
					// header.
					if (pageInfo.m_nSelIndex > (pageInfo.m_pDwRect.length - 2)) { // 若返回的信息少于已有的，选定行设为最后一行
						pageInfo.m_nSelIndex = pageInfo.m_pDwRect.length - 2;
					}
				}
				result = true;
			}
		}
		return result;

	}

	/**
	 * Reads the repayment and available-funds columns only while unknown; counter type 2 then
	 * overrides JszhIndex with AvailableIndex.
	 */
	public boolean getSearchAvailableMoney(Req req)throws Exception
	{
		if(FZJEIndex == -1)
		{
			FZJEIndex = req.Ans.GetInt("ZJHKIndex",-1);
		}
		if(ZJHKIndex == -1)
		{
			ZJHKIndex = req.Ans.GetInt("JszhIndex",-1);
			if(Rc.cfg.m_nGuiTaiType == 2)
				ZJHKIndex = req.Ans.GetInt("AvailableIndex",-1);
		}
		
		req.Ans.GetInt("FundAccountIndex",-1);
		String tempString = req.Ans.GetString("Grid");
		if (tempString == null) {
		} else {
			aDwRect194 = Req.parseDealInfo(tempString,
					Req.CharCount(tempString, 13));

		}
		return true;
	}

	@Override
	public void doDealAfterGetData(Req req) {
		int nAction = req.action;
	switch (nAction) {
	case 406:
		// Each column index is checked against the header width before data row 1 is read into the
		// view.
		if(ZJHKIndex >= 0 && ZJHKIndex < pageInfo.m_pDwRect[0].length)
			mTextCanUseMoneyValue.setText(pageInfo.m_pDwRect[1][ZJHKIndex]);
		if(FZJEIndex >= 0 && FZJEIndex < pageInfo.m_pDwRect[0].length)
			mTextPayBackToMoneyValue.setText(pageInfo.m_pDwRect[1][FZJEIndex]);
		// 加币种下拉框
		SetCurrencySpinner();
		break;
	case 421:
		mEditSurePayBackMoneyValue.setText("");		
		break;
	case 445:
		// For counter type 2 a 445 answer never reaches RefreshLayout. Automatic order shows the
		// total due. Otherwise the contract dialog opens only for requests without the "nodialog"
		// marker and only once details were parsed.
		if(Rc.cfg.m_nGuiTaiType == 2)
		{
			if(m_nSelectIndex6 == 0)
			{
				mTextPayBackToMoneyValue.setText(m_nYingHuanShuLiang);	
				return;
			}
			if(!"nodialog".equals(req.m_PrivateData) && lsFuZaiDetail != null)
				ShowLiuShuiHaoDialog("选择流水号", nAction);
			return;
		}
		break;
		}
	// Reached by 406, by 421 and by any other action, including the dummy action 0 that
	// ClearTradeData passes in.
	RefreshLayout();
	}



	/**
	 * Lists the number column of every lsFuZaiDetail row as dialog choices under nAction; with no
	 * rows, or a column index outside the header width, it shows a "no serial number" notice
	 * instead.
	 */
	protected void ShowLiuShuiHaoDialog(String title, int nAction) {
		if (lsFuZaiDetail != null && lsFuZaiDetail.length > 0
				&& m_nLiuShuiHaoIndex >= 0
				&& m_nLiuShuiHaoIndex < lsFuZaiDetail[0].length) {
			String[] pArray = new String[lsFuZaiDetail.length];
			for (int i = 0; i < lsFuZaiDetail.length; i++) {
				pArray[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
			}
			new MyDialog(Rc.m_pActivity,
					m_pLayoutBase, nAction, title, pArray);

			resetDialog();
		} else {
			startDialog(941, "提示", "查无可用流水号", 1);
		}
	}

	/** 币种改变刷新 */
	private void SetCurrencySpinner() {

		// Needs at least one data row. Only a positive MoneyNameIndex lists a name from each data
		// row; otherwise a single fixed entry is shown.
		if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length >= 2) {
			ArrayList<String> lsCurrency = new ArrayList<String>();
            if(MoneyNameIndex > 0){
                for (int i = 1; i < pageInfo.m_pDwRect.length; i++) {
                    lsCurrency.add(pageInfo.m_pDwRect[i][MoneyNameIndex]);
                }
            } else {
                lsCurrency.add("人民币");
            }

			
			ArrayAdapter<String> adapter = new ArrayAdapter(
					Rc.m_pActivity, Pub.getLayoutID(this.getContext(),//用来分配每个单元行的布局
							"tzt_simple_spinner_item"), lsCurrency);
			 adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerCurrency.setAdapter(adapter);
			// Reapplies the stored selection after the adapter is replaced.
			mSpinnerCurrency.setSelection(m_nSelectIndex1);
		}
		
	}

	@Override
	public void onbtnClicked(com.zalravel.android.simple.base.Button button) {
		switch (button.m_nAcrion) {

		
		// Calls createReq as a background refresh, so what it sends depends on the m_bReqData and
		// m_bDataPrepared flags.
		case 1108:
			createReq(true);
			break;
			
		// Starts the validation and confirmation flow for the typed amount.
		case 1104:
			GoToTradeInfo();
			break;
		default:
			super.onbtnClicked(button);
			break;
		}

	}
	
	/**
	 * An empty amount or one that fails Pub.IsFloatFormat shows dialog 941 and stops. Otherwise
	 * the keyboard closes and, for page type 4024 only, m_bDataPrepared is set before the
	 * confirmation dialog 4024 opens.
	 */
	public void GoToTradeInfo()  
	{
		String EditSurePayBackMoney = mEditSurePayBackMoneyValue.getText().toString();
		if(EditSurePayBackMoney.equals("")) {
			// 校验不通过，弹框提示
			startDialog(941,
					record.m_sDialogTitle, "还款金额错误，请重新输入", 3);	
			return ;
		}	
		if(Pub.IsFloatFormat(EditSurePayBackMoney,true) == false)
		{
			// 校验不通过，弹框提示
			startDialog(941,
					record.m_sDialogTitle, "还款金额错误，请重新输入", 3);
			return;
		}
		// 隐藏软键盘
		record.CloseSysKeyBoard();
		String msg = "操作类型:  现金还款\r\n"
				+ "还款金额:  " + EditSurePayBackMoney + " 元\r\n"
				+ "是否同意发出该笔委托?";
		switch (pageInfo.m_nPageType) {
		
		case 4024:
			// Must be set before the dialog, because confirming it calls createReq, which sends
			// 421 only while this flag is true.
			m_bDataPrepared = true;
			startDialog(4024, "", msg,
					0);
			break;
		}
	}
	/**
	 * For 445, nKeyCode is the chosen row. For every other action, a DPAD_CENTER key confirms and
	 * a BACK key cancels.
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		switch (nAction) {
		case 445:
			m_nSelectIndex4 = nKeyCode;
			// Shows the chosen contract number, then the owed amount from that row's
			// m_nShangQianIndex column when the row and column are in range.
			mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
			if(lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4 && lsFuZaiDetail[0].length > m_nShangQianIndex)
			{				
				mTextPayBackToMoneyValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nShangQianIndex]);	
			}
			break;
		default:
		if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			switch (nAction) {
			case 421:
				m_bReqData = true;
				createReq(false);
				return;
			default:
			// For the 4024 confirmation the repayment is sent first and the flag is cleared
			// afterwards, so createReq still sees m_bDataPrepared as true.
			createReq(false);
				m_bDataPrepared = false;
				return;
				}
			}
		else if (nKeyCode == KeyEvent.KEYCODE_BACK) {
			 // Cancelling any dialog drops a pending repayment; cancelling the 938 error dialog
			 // also empties the amount box.
			 m_bDataPrepared = false;
			switch (nAction) {
		case 938:
			if (mEditSurePayBackMoneyValue != null) {
				mEditSurePayBackMoneyValue.setText("");
			}
			break;
		default:
			  break;
			}
  		  }
		}
	}

	@Override
	public boolean ClearTradeData(int nClearType,int nErrorNo, int nAction)
	{
		boolean cleared = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if ( cleared ) {
			try {
				// Runs the after-answer handling with a dummy request of action 0, which matches
				// no case in doDealAfterGetData and so only refreshes the layout; failures are
				// ignored.
				dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {
			}
		}
		return cleared;
	}
	
	@Override
	public void SetReqErrorMsg(String msg,int nModel, Req req){
		// m_bHaveSending is set by createReq, so this runs only after this page has sent a
		// request.
		if(m_bHaveSending) {
			sendData(false,true,100);
		}

		if(Pub.IsStringEmpty(msg))
			return;		
		
		// A negative error number clears the trade data and shows dialog 938, whose cancellation
		// empties the amount box; any other number uses the base message display.
		if( req.errorNo < 0 ){
			ClearTradeData(2, req.errorNo, req.action);
			startDialog(938, "",	msg, 3);	
		}
		else{
			showErrorMessage(msg, nModel);
		}
	}
}
