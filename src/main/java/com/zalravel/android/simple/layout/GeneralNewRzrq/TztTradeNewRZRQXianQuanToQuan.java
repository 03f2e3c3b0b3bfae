/*
 * Builds and drives a securities-repayment trade screen for page type 4025. onInit inflates one
 * layout and wires the stock-code entry, credit-account spinner, name, available-amount and volume
 * fields; for counter type 2 it adds repayment-mode, serial-number and due-quantity views. Work
 * flows as request actions: createReq chooses actions, setData fills each outgoing request by
 * action, and getData parses each answer by action before running dealAfterGetData, initData and
 * repaint. User picks and confirmations return through DealDialogAction, which fills fields from
 * the chosen grid row or, on confirmation, sets m_bDataPrepared so createReq sends action 422. The
 * methods share the pageInfo.m_pDwRect and lsFuZaiDetail grids, their column-index fields,
 * m_sStockCode, m_bDataPrepared and m_bShowDialog.
 */
package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztSpinner;
import com.zalravel.android.simple.tool.tztTextView;

import java.util.ArrayList;

public class TztTradeNewRZRQXianQuanToQuan extends TztTradeRZRQBase
{

	/**
	 * Stores the page type in pageInfo because every switch in this class branches on it; a type
	 * other than 4025 matches almost no case and leaves most handlers doing nothing.
	 */
	public TztTradeNewRZRQXianQuanToQuan(Activity context, View callPage,
			int pageType, CRect rect)
	{
		super(context, callPage, pageType, rect);
		setGravity(Gravity.LEFT);

		this.pageInfo.m_nPageType = pageType;
	}

	/**
	 * Shared by the stock-code label, so tapping the label and tapping the edit box's right image
	 * both reach OnClickRightImage.
	 */
	protected View.OnClickListener pOnClickStockCodeListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			OnClickRightImage(v);
		}
	};

	/**
	 * Runs the picker query through gotoAction with select 1. For page 4025 it sets m_bShowDialog
	 * so doDealAfterGetData opens the selection dialog when the answer arrives. Counter type 2
	 * with broker 3500 gives action 418, counter type 2 otherwise gives 403, and any other counter
	 * type gives 408. On other page types nAction stays 0 and nothing is sent.
	 */
	public void OnClickRightImage(View v)
	{
		// The double-click guard applies only to tztTextView sources, so the path from the edit
		// box's compound image skips it.
		if (v instanceof tztTextView)
		{
			if (((tztTextView) v).isFastDoubleClick())
				return;
		}
		int nAction = 0;
		int nSelect = 1;
		switch (this.pageInfo.m_nPageType)
		{
		case 4025:
			m_bShowDialog = true;

			if (Rc.cfg.m_nGuiTaiType == 2)
			{
				if (Rc.cfg.QuanShangID == 3500)
				{
					nAction = 418;
				}
				else
				{
					nAction = 403;
				}
			}
			else
			{
				nAction = 408;

			}
			break;
		}

		if (nAction > 0)
		{
			gotoAction(nAction, nSelect);
		}
	}

	/**
	 * Reads its views from pLinearLayout, so it must run after onInit has inflated that layout.
	 */
	@Override
	public void AddStockCodeLayout()
	{
		mStockCodeLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_rzrq_linear_stockcode"));
		mStockCodeLayout.setId(mStockCodeLayout.hashCode());

		mStockCodeEditText = (tztEditText) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_rzrq_edit_stockcode"));
		mStockCodeEditText.setId(mStockCodeEditText.hashCode());
		// Digits only, capped at 6 characters, which matches the length-6 trigger in the text
		// watcher installed next.
		mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mStockCodeEditText.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(6) });
		// The watcher sends the code queries, so any later setText on this box also starts a
		// query.
		SetTextChanged(mStockCodeEditText);
		SetFocusChanged(mStockCodeEditText);
		mStockCodeEditText.setLayoutBase(this, mStockCodeEditText);

		AddStockCodeSelImage("tzt_edittext_dlgbg");

		mStockCodeEditText.setCheckFastDoubleClick(true);

		mStockCodetxt = (tztTextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_rzrq_textview_stockcode"));
		mStockCodetxt.setBackgroundDrawable(Pub.SpinnerDefBg2);
		mStockCodetxt.setCheckFastDoubleClick(true);
		mStockCodetxt.setOnClickListener(pOnClickStockCodeListener);

	}

	/**
	 * Installs the right image only for page 4025. The general edition gets a blank image plus a
	 * spinner-style background; other editions get the dialog-background image.
	 */
	@Override
	public void AddStockCodeSelImage(String SelImageName)
	{
		if (this.pageInfo.m_nPageType == 4025)
		{
			String rightname = "";
			if (Rc.cfg.pPageAttrSet.bIsGeneralEdition)
			{
		        mStockCodeEditText.setBackgroundDrawable(Pub.SpinnerDefBg4);
				rightname = "tzt_blank";
			}
			else
			{
				rightname = "tzt_edittext_dlgbg";
			}
			mStockCodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(
			Rc.m_pActivity, rightname)), true);

			// The right image routes to the same picker as the label, and the left image is
			// ignored.
			mStockCodeEditText
					.setOnCompoundImageClickListener(new OnCompoundImageClickListener()
					{

						@Override
						public void OnClickLeftImage()
						{
						}

						@Override
						public void OnClickRightImage()
						{
							TztTradeNewRZRQXianQuanToQuan.this
									.OnClickRightImage(mStockCodeEditText);
						}
					});

		}
	}

	protected void AddStockNameLayout()
	{
		mStockNameLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_rzrq_linear_stockname"));

		mStockNameTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_rzrq_textview_stockname"));
		mStockNameTextView.setId(mStockNameTextView.hashCode());
	}

	protected LinearLayout mLayoutGDAccount;
	protected Spinner mSpinnerGDAccount;
	protected TextView mTextGDAccount;

	protected LinearLayout mLayoutTranfserDirection;
	protected Spinner mSpinnerTranfserDirection;
	protected TextView mTextTranfserDirection;
	public TextView mTextDanBaoZhuanXinYongLable;
	public TextView mTextDanBaoZhuanXinYongValue;
	protected LinearLayout mStockNameLayout;
	public TextView mStockNameLable;

	/**
	 * Binds the credit-account spinner with a 45-dip minimum height. SetCurrencySpinner later
	 * fills it from m_aAccountList.
	 */
	protected void AddXinYongGDAccount()
	{
		mLayoutGDAccount = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_rzrq_linear_xinyongaccount"));
		mSpinnerGDAccount = (tztSpinner) pLinearLayout.findViewById(Pub.getViewID(
				getContext(), "tzt_rzrq_spinner_xinyongaccount"));
		mSpinnerGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg);
		mSpinnerGDAccount.setMinimumHeight(record.Dip2Pix(45));
		mSpinnerGDAccount.setId(mSpinnerGDAccount.hashCode());
		mSpinnerGDAccount.setPrompt("选择信用账户");

	}

	public EditText m_JinEEditText;
	public LinearLayout m_JinELinearLayout;
	public TextView m_JinETitleTextView;

	protected LinearLayout mLayoutPayBackQuanCount;
	protected TextView mTextPayBackQuanCount;
	protected TextView mTextPayBackQuanCountDecimal;

	protected LinearLayout mLayoutMaxCanBack;
	protected TextView mTextMaxCanBack;
	protected TextView mTextMaxCanBackValue;
	protected TextView mTextMaxCanBackDecimal;

	protected LinearLayout mLayoutDanBaoZhuanXinYong;

	protected TextView mTextStockCode;
	protected tztEditText mEditPayBackQuanCountValue;
	protected LinearLayout mLayoutYingHuanShuLiang;
	protected TextView mTextYingHuanShuLiang;
	protected TextView mTextYingHuanShuLiangValue;
	protected TextView m_tTextZhiJieHuanQuanHeYue;

	/**
	 * Binds the value and unit labels for the maximum amount, which doDealAfterGetData and
	 * ClearCodeInfo fill from n_sMaxCount.
	 */
	protected void AddKeYongYuELayout()
	{
		mLayoutMaxCanBack = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_rzrq_linear_keyongyue"));
		mTextMaxCanBackValue = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_rzrq_textview_keyongyue"));
		mTextMaxCanBackValue.setId(mTextMaxCanBackValue.hashCode());
		mTextMaxCanBackDecimal = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_rzrq_textview_keyongyue_danwei"));
	}

	/**
	 * The volume box feeds m_sVolume when GoToTradeInfo runs, and doDealAfterGetData writes
	 * m_sVolume back into it.
	 */
	protected void AddGuoHuShuLiangLayout()
	{
		mLayoutPayBackQuanCount = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_rzrq_linear_guohushuliang"));

		mEditPayBackQuanCountValue = (tztEditText) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_rzrq_edit_guohushuliang"));
		mEditPayBackQuanCountValue.setId(mEditPayBackQuanCountValue.hashCode());
		mEditPayBackQuanCountValue.setLayoutBase(this,
				mEditPayBackQuanCountValue);
	}

	protected void AddYinHuanShuLiangLayout()
	{
		mLayoutYingHuanShuLiang = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_rzrq_linear_yinhuanshuliang"));
		mTextYingHuanShuLiangValue = (tztTextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_rzrq_textview_yinhuanshuliang"));
		mTextYingHuanShuLiangValue
				.setId(mTextYingHuanShuLiangValue.hashCode());
	}

	/**
	 * Rebuilds the whole page. removeAllViews comes first so repeated calls (createReq also calls
	 * this lazily) do not stack layouts. The Add* binders depend on the freshly inflated
	 * pLinearLayout.
	 */
	@Override
	public void onInit()
	{
		removeAllViews();

		setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		pLinearLayout = (LinearLayout) LayoutInflater.from(getContext())
				.inflate(
						Pub.getLayoutID(getContext(),
								"tzt_buyorsell_rzrq_xianquantoquan"), null);
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

		AddStockCodeLayout();

		AddXinYongGDAccount();

		AddStockNameLayout();

		AddKeYongYuELayout();

		AddGuoHuShuLiangLayout();

		// The extra views exist only for counter type 2. Calling the mode handler with position 0
		// sets their starting visibility, which hides the serial and due-quantity rows after its
		// 500 ms delay.
		if (Rc.cfg.m_nGuiTaiType == 2)
		{
			AddHuanKuanFangShiSpinner();
			AddLiuShuiHaoSpinnerView();
			AddYinHuanShuLiangLayout();
			onHuanKuanBianHaoItemSelected(null, null, 0, 0L);
		}

		// The edit box is hidden but still holds the code. setStockValue and DealDialogAction
		// write into it, which fires the watcher, while the label shows "(code) name".
		mStockCodeEditText.setVisibility(View.GONE);
		mStockCodetxt.setVisibility(View.VISIBLE);

		addView(pLinearLayout);

		setToolBar();
	}

	/**
	 * Works in two phases. With m_bDataPrepared false it queries by code; once DealDialogAction
	 * sets it after confirmation, it sends the non-retrying order action 422. m_bHaveSending marks
	 * that a request went out, which SetReqErrorMsg checks.
	 */
	@Override
	public void createReq(boolean IsBg)
	{
		m_bHaveSending = true;
		Req j = null;

		switch (pageInfo.m_nPageType)
		{

		case 4025:
			if (!m_bDataPrepared)
			{
				// A null account layout means onInit has not run, so the views are built before
				// any answer needs them.
				if (mLayoutGDAccount == null)
				{
					onInit();
				}
				// Queries only when the code is exactly m_nStockReqLength long. If that length is
				// 6, "600000" sends action 429, while "60000" falls to createReqWithoutLink.
				if ((!Pub.IsStringEmpty(m_sStockCode))
						&& ((m_sStockCode.length() == m_nStockReqLength)))
				{
					Req j1 = new Req(429, 1, this, 1);
					if (j1 != null)
					{
						j1.IsBg = IsBg;
						j1.sendData();
					}

					// For counter type 2, action 418 also goes out in the foreground with the code
					// as private data. setRZRQ_InquireEntrust turns that into a StockCode or
					// CONTACTID field.
					if (Rc.cfg.m_nGuiTaiType == 2)
					{
						Req j2 = new Req(418, 1, this, 1);
						j2.m_PrivateData = m_sStockCode;
						if (j2 != null)
						{
							j2.IsBg = false;
							j2.sendData();
						}
					}
				}
				else
				{
					createReqWithoutLink();
				}
			}
			else
			{
				j = new Req(422, 1, this, 1);
				j.IsRetry = false;
			}
			// j is set only in the prepared branch; the query branch sends its own requests above.
			if (j != null)
			{
				j.IsBg = IsBg;
				j.sendData();
			}
			break;
		}
	}

	/*
	 * 信用账户融资融券持仓查询
	 */
	public void createReqChiCang()
	{
		m_bHaveSending = true;
		Req j = null;
		j = new Req(403, 1, this, 1);
		if (j != null)
		{
			j.IsBg = true;
			j.sendData();
		}
	}

	/**
	 * Background action 408 query. Its answer goes through getRZRQ_InquireDealEXAction, which
	 * fills the grid and m_sRongQuanString.
	 */
	public void createReqRongQuanFuZhai()
	{
		m_bHaveSending = true;
		Req j = null;
		j = new Req(408, 1, this, 1);
		if (j != null)
		{
			j.IsBg = true;
			j.sendData();
		}
	}

	/**
	 * A PARAM_TITLE parameter takes priority. Only page 4025 has a fallback, which depends on the
	 * edition, so other pages keep an empty title.
	 */
	@Override
	public void setTitle()
	{
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageInfo.m_sTitle))
		{
			switch (pageInfo.m_nPageType)
			{
			case 4025:

				if (Rc.cfg.pPageAttrSet.bIsGeneralEdition())
				{
					pageInfo.m_sTitle = "直接还券";
				}
				else
				{
					pageInfo.m_sTitle = "现券还券";
				}
				break;
			}
		}
		setSelfTitle();

	}

	@Override
	public void setSelfTitle()
	{
		setTitle(pageInfo.m_sTitle, "", "");
	}

	/**
	 * Only page 4025 has a bar name; for other types the map is queried with an empty key.
	 */
	@Override
	public void setToolBar()
	{

		String barname = "";

		switch (pageInfo.m_nPageType)
		{

		case 4025:
			barname = "traderzrqxianquantoquanbar";
			break;
		}

		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue()
				.get(barname, 6));

		setToolBar(null, m_arrButton);

	}

	/**
	 * Dispatches by action. 403 and 408 share one field set, and 428 and 429 share another. The
	 * builders defined in this class write fields into j and return null.
	 */
	@Override
	public byte[] setData(Req j) throws Exception
	{
		byte[] bs;
		switch (j.action)
		{
		case 151:
			bs = setQueryBuyNum(j);
			break;
		case 403:
		case 408:
			bs = setInquireStockAction(j);
			break;
		case 418:
			bs = setRZRQ_InquireEntrust(j);
			break;
		case 422:
			bs = setDirectRepaystock(j);
			break;
		case 428:
		case 429:
			bs = setQueryBuyMaxNum(j);
			break;
		default:
			bs = super.setData(j);
			break;
		}
		return bs;
	}

	/**
	 * For action 418 the code or contract filter is added only when serial numbers are shown;
	 * other actions always get it. Mode index m_nSelectIndex6 0 sends the private data as
	 * StockCode, and any other mode sends it as CONTACTID. Empty private data falls back to
	 * m_tmpStockCode under StockCode.
	 */
	@Override
	protected byte[] setRZRQ_InquireEntrust(Req j) throws Exception
	{
		try
		{
			j.addFunction();
			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			if (j.action != 418 || this.m_bShowLiuShuiHao)
			{
				if (!Pub.IsStringEmpty(j.m_PrivateData))
				{
					j.SetString(this.m_nSelectIndex6 == 0 ? "StockCode"
							: "CONTACTID", j.m_PrivateData);
				}
				else
				{
					if (!Pub.IsStringEmpty(m_tmpStockCode))
					{
						j.SetString("StockCode", m_tmpStockCode);
					}
				}
			}

			// Counter type 2 always adds the fixed fields rqtype 2 and tokentype 1.
			if (Rc.cfg.m_nGuiTaiType == 2)
			{

				j.SetString("rqtype", "2");
				j.SetString("tokentype", "1");

			}

		}
		catch (Exception e)
		{
			// Errors are logged and not rethrown, so a partly filled request never reports failure
			// to the caller.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setInquireStockAction(Req j)
	{
		try
		{
			j.addFunction();
			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
		}
		catch (Exception e)
		{
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Parses each answer by action, then runs the shared tail of dealAfterGetData, initData and
	 * repaint. Actions handled by the base class return straight after super.getData so the tail
	 * does not run twice.
	 */
	@Override
	public synchronized void getData(Req j) throws Exception
	{
		switch (j.action)
		{
		// After a 151 answer, when m_nSelectIndex2 is 1, a follow-up foreground 403 query is sent.
		case 151:
			getQueryBuyNum(j);
			if (this.m_nSelectIndex2 == 1)
			{
				createDanBaoHuaZhuan(2);
			}
			break;
		// There is no break here, so a 429 answer first sends the 403 query for counter type 2 and
		// then gets the same handling as 428.
		case 429:
			if (Rc.cfg.m_nGuiTaiType == 2)
			{
				createDanBaoHuaZhuan(2);
			}

		case 428:
		{
			// When the broker has separate quotes and the answer carries AccountList, only the
			// stock list is stored and the method returns before the shared tail. DealDialogAction
			// case 952 later consumes that list.
			if (Rc.cfg.IsDuliHqQuanShang())
			{
				String temp = j.Ans.GetString("AccountList");
				if (!Pub.IsStringEmpty(temp))
				{
					m_aStockList = record.getSelectStock(m_pLayoutBase, j);
					return;
				}
				else
				{
					m_nSelectIndex1 = 0;
					getQueryBuyMaxNum(j);
				}
			}
			else
			{
				getQueryBuyMaxNum(j);
			}
		}
			break;

		case 400:
		case 422:
		case 430:
		case 460:
			getEntrustStock(j);
			break;
		case 408:
			getRZRQ_InquireDealEXAction(j);
			break;
		case 418:
			getRZRQ_InquireDealEXAction418(j);
			break;
		case 403:
			getQueryInquireStock(j);
			break;
		default:
			super.getData(j);
			return;
		}
		// initData failures are only logged, so repaint still runs.
		dealAfterGetData(j);
		try
		{
			initData();
		}
		catch (Exception e)
		{
			Log.e("error", Log.getStackTraceString(e));
		}
		repaint();

	}

	/**
	 * Parses the Grid into rows, with row 0 as the header, and stores the data rows in
	 * lsFuZaiDetail. For counter type 2 on page 4004 it also drops rows whose DRKRCountIndex
	 * column parses to 0 or less.
	 */
	@Override
	protected boolean getRZRQ_InquireDealEXAction418(Req j) throws Exception
	{
		String ans;
		int num;
		num = j.Ans.GetInt("MaxCount");
		ans = j.Ans.GetString("Grid");
		if (ans != null)
		{
			int Col = 0;
			String[][] tempArr;
			tempArr = Req.parseDealInfo(ans, num);
			lsFuZaiDetail = null;
			int[] nEqu = new int[tempArr.length];
			int nEquCount = 0;

			if (Rc.cfg.m_nGuiTaiType == 2
					&& this.pageInfo.m_nPageType == 4004)
			{
				int nKeRong = j.Ans.GetInt("DRKRCountIndex", -1);
				if (nKeRong >= 0)
				{
					// A row is marked by storing its own index, which works because i starts at 1,
					// so a nonzero entry means dropped.
					for (int i = 1; i < tempArr.length; i++)
					{
						if (Pub.parseInt(tempArr[i][nKeRong]) <= 0)
						{
							nEqu[i] = i;
							nEquCount++;

						}
					}
				}
			}

			// Compacts the kept rows. Example: tempArr has the header plus 4 rows and rows 2 and 4
			// are dropped, so the size is 5-2-1=2. Row 1 goes to slot 0; row 2 is skipped
			// (nEquIndex 1); row 3 goes to 3-1-1=1; row 4 is skipped.
			if (nEquCount > 0)
			{
				int nEquIndex = 0;
				lsFuZaiDetail = new String[tempArr.length - nEquCount - 1][];
				for (int i = 1; i < tempArr.length; i++)
				{
					if (nEqu[i] != 0)
					{
						nEquIndex++;
					}
					else
					{
						lsFuZaiDetail[i - nEquIndex - 1] = tempArr[i];
					}
				}
			}
			else
			{
				// Copies every row after the header. If that throws, for example on an empty grid,
				// the whole array including the header is kept.
				try
				{
					Col = tempArr[0].length;
					lsFuZaiDetail = new String[tempArr.length - 1][Col];
					System.arraycopy(tempArr, 1, lsFuZaiDetail, 0,
							tempArr.length - 1); // 去掉列标题
				}
				catch (Exception e)
				{
					lsFuZaiDetail = tempArr;
				}

			}

			try
			{
				// Each column index uses nested fallbacks: HKKYIndex, then kyindex, then
				// StockNumIndex, then -1.
				m_nHKKYindex = j.Ans.GetInt(
						"HKKYIndex",
						j.Ans.GetInt("kyindex",
								j.Ans.GetInt("StockNumIndex", -1)));
				m_nLshStockCodeIndex = j.Ans.GetInt("stockcodeindex", -1);
				m_nLshStockNameIndex = j.Ans.GetInt("stockname", -1);
				if (m_nLshStockNameIndex == -1)
				{
					m_nLshStockNameIndex = j.Ans.GetInt("stocknameindex", -1);
				}
				if (m_nLshStockCodeIndex == -1)
				{
					m_nLshStockCodeIndex = j.Ans.GetInt("stockindex", -1);
				}
				// The shared code and name indices are overwritten because DealDialogAction reads
				// lsFuZaiDetail rows with them.
				m_nStockCodeIndex = m_nLshStockCodeIndex;
				m_nStockNameIndex = m_nLshStockNameIndex;

				m_nLiuShuiHaoIndex = j.Ans.GetInt("lshindex",
						j.Ans.GetInt("FZLSHIndex"));
				if (j.action == 445)
				{
					m_nShangQianIndex = j.Ans.GetInt("SQAmountIndex",
							j.Ans.GetInt("XHJEIndex"));
				}
				else
				{
					m_nShangQianIndex = j.Ans.GetInt("SQAmountIndex",
							j.Ans.GetInt("TotalSQJE"));
				}
				// Page 4006 takes the due amount from TotalSQJE and every other page from
				// TotalBLSL. Errors in this block are swallowed, so indices keep whatever was set
				// before the failure.
				if (this.pageInfo.m_nPageType == 4006)
				{
					m_nYingHuanShuLiang = j.Ans.GetString("TotalSQJE");
				}
				else
				{
					m_nYingHuanShuLiang = j.Ans.GetString("TotalBLSL");
				}
			}
			catch (Exception e)
			{

			}
		}
		return true;
	}

	/**
	 * Always uses the account type from the first account row, not the spinner selection. A null
	 * or short m_aAccountList throws, and the exception is caught and logged.
	 */
	@Override
	public byte[] setQueryWeituoPrice33(Req j) throws Exception
	{
		try
		{
			j.addFunction();
			j.SetString("StockCode", m_sStockCode);
			j.SetString("BuySell", j.m_PrivateData);
			j.SetString("NewMarketNo", m_sStockType);
			j.SetString("WTACCOUNTTYPE", m_aAccountList[0][1]);
			j.SetString("Price", m_sPrice);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Updates the UI after an answer. A 408 answer may open the holdings dialog and stop early. A
	 * 418 answer with serial numbers shown always stops early: it opens the serial list when no
	 * private data came back, or shows the due quantity otherwise. The remaining steps refresh the
	 * spinner and, for page 4025, either show the picker or fill the labels.
	 */
	@Override
	public void doDealAfterGetData(Req j)
	{
		int nAction = j.action;
		if (nAction == 408)
		{
			if (this.mMoneyTextValue != null)
			{
				// Shows "0" when no money text was stored but a code is set, so a known code never
				// shows a blank amount.
				this.mMoneyTextValue
						.setText(Pub.IsStringEmpty(this.m_sStrMoneyTextValue)
								&& !Pub.IsStringEmpty(m_sStockCode) ? "0"
								: this.m_sStrMoneyTextValue);
			}
			if (m_nDirection == 5 && "CanDiaLog408".equals(j.m_PrivateData))
			{
				if (this.pageInfo.m_pDwRect != null)
				{
					this.ShowDialog(this.pageInfo.m_pDwRect, "选择持仓证券",
							nAction);
				}
				return;
			}
		} else if (nAction == 418)
		{
			if (this.m_bShowLiuShuiHao)
			{
				if (m_nSelectIndex6 != 0)
				{
					if (Pub.IsStringEmpty(j.m_PrivateData))
					{
						if (lsFuZaiDetail != null)
						{
							this.ShowLiuShuiHaoDialog("选择流水号",
									nAction);
						}
						return;
					}
					else
					{
						if (this.mTextYingHuanShuLiangValue != null)
						{
							mTextYingHuanShuLiangValue
									.setText(m_nYingHuanShuLiang);
						}
					}
				}
				return;
			}
		}

		if (m_aAccountList != null)
		{
			SetCurrencySpinner();
		}

		switch (this.pageInfo.m_nPageType)
		{
		case 4025:
			// While m_bShowDialog is set the picker opens and the labels are left alone.
			// DealDialogAction clears the flag when the user picks.
			if (this.m_bShowDialog)
			{
				if (this.pageInfo.m_pDwRect != null)
				{
						this.ShowDialog(this.pageInfo.m_pDwRect, "请选择负债证券",
								nAction);
			
				}
				break;
			}

			if (m_tTextZhiJieHuanQuanHeYue != null)
			{
				m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);
			}
			if(mTextMaxCanBackValue != null)
			{
				mTextMaxCanBackValue.setText(n_sMaxCount);
			}
			break;
		}

		if (mStockCodeEditText != null
				&& Pub.IsStringEmpty(m_sStockCode))
		{
			mStockCodeEditText.setText(m_sStockCode);
		}
		if(mEditPayBackQuanCountValue != null)
		{
			mEditPayBackQuanCountValue.setText(m_sVolume);
		}
		if (mStockNameTextView != null)
		{
			mStockNameTextView.setText(m_sStockName);
		}
		if (mLiuShuiHaoValue != null && lsFuZaiDetail == null)
		{
			mLiuShuiHaoValue.setText("");
		}
	}

	/**
	 * Lists column m_nLiuShuiHaoIndex of each row. The index is checked only against the first
	 * row's width. Without usable rows it shows dialog 941 instead, which DealDialogAction
	 * ignores.
	 */
	@Override
	protected void ShowLiuShuiHaoDialog(String title, int nAction)
	{
		if (lsFuZaiDetail != null && lsFuZaiDetail.length > 0
				&& m_nLiuShuiHaoIndex >= 0
				&& m_nLiuShuiHaoIndex < lsFuZaiDetail[0].length)
		{
			String[] pArray = new String[lsFuZaiDetail.length];
			for (int i = 0; i < lsFuZaiDetail.length; i++)
			{
				pArray[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
			}

			new MyDialog(Rc.m_pActivity, m_pLayoutBase,
					nAction, title, pArray);
			resetDialog();
		}
		else
		{
			this.startDialog(941, "提示",
					"查无可用流水号", 1);
		}
	}

	/**
	 * Resets the selection to 0 before rebuilding, so order requests use the first account until
	 * the user picks another. Rows with two or more columns show the account plus a type label
	 * from Pub.OnAccountTypeParseChin.
	 */
	public void SetCurrencySpinner()
	{

		m_nSelectIndex1 = 0;// Spinner 默认选中
		if (m_aAccountList != null)
		{
			String strShowText = "";
			ArrayList<String> lsCurrency = new ArrayList<String>();
			for (int i = 0; i < m_aAccountList.length; i++)
			{
				if (m_aAccountList[i].length > 1)
				{
					strShowText = m_aAccountList[i][0]
							+ " "
							+ Pub.OnAccountTypeParseChin(
									m_aAccountList[i][0], m_aAccountList[i][1],
									1);
				}
				else
				{
					strShowText = m_aAccountList[i][0];
				}
				lsCurrency.add(strShowText);
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					Rc.m_pActivity,
					Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"),
					lsCurrency);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			mSpinnerGDAccount.setVisibility(View.GONE);
			mSpinnerGDAccount.setAdapter(adapter);
			mSpinnerGDAccount.setSelection(0);
			mSpinnerGDAccount.setVisibility(View.VISIBLE);

			// The stored position indexes m_aAccountList in setDirectRepaystock and GoToTradeInfo.
			mSpinnerGDAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3)
				{
					mSpinnerGDAccount.getSelectedItem().toString();
					m_nSelectIndex1 = arg2;
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0)
				{

				}

			});
		}
	}

	/**
	 * Pages from row 1 with up to 100 rows and passes the needCheck field through.
	 */
	protected byte[] setQueryBuyNum(Req j) throws Exception
	{
		try
		{
			j.addFunction();
			j.SetString("StartPos", "1");
			j.SetString("MaxCount", "100");
			j.SetString("StockCode", m_sStockCode);
			j.SetString("NeedCheck", needCheck);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * The name falls back to empty, while the code is kept when the answer omits it.
	 * m_SuccStockCode records the code GoToTradeInfo requires before it will confirm an order.
	 */
	protected boolean getQueryBuyNum(Req j) throws Exception
	{
		String temp = j.Ans.GetString("Title");
		if (temp != null)
		{
			m_sStockName = temp;
		}
		else
		{
			m_sStockName = "";
		}

		temp = j.Ans.GetString("StockCode");
		if (temp != null)
		{
			m_sStockCode = temp;
		}
		m_SuccStockCode = m_sStockCode;
		int num = j.Ans.GetInt("MaxCount");
		String tempString;
		if (num > 0)
		{
			int Col = 0;
			tempString = j.Ans.GetString("Grid");
			if (tempString != null)
			{
				Col = 13;
				// The row count comes from Req.CharCount over the grid string with Col set to 13,
				// and it sizes the parse into m_aGPAccountList.
				int Row = Req.CharCount(tempString, Col);
				m_aGPAccountList = Req.parseDealInfo(tempString, Row);
			}
		}
		return true;
	}

	/*
	 * 融资融券 直接还券
	 */
	protected byte[] setDirectRepaystock(Req j) throws Exception
	{
		// Builds the action 422 order from the code, the selected account row and m_sVolume. A
		// null m_aAccountList or an out-of-range m_nSelectIndex1 throws, and the exception is
		// caught and logged.
		try
		{

			j.addFunction();
			j.SetString("account", Rc.curRZRQAccount.account);
			j.SetString("StockCode", m_sStockCode);

			j.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			j.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
			j.SetString("Volume", m_sVolume);

			// In serial-number mode (m_nSelectIndex6 == 1) on counter type 2, the chosen serial
			// text is sent as contactId.
			if (Rc.cfg.m_nGuiTaiType == 2)
			{
				if (this.m_nSelectIndex6 == 1 && this.mLiuShuiHaoValue != null
						&& mLiuShuiHaoValue.getText() != null)
				{
					j.SetString("contactId", mLiuShuiHaoValue.getText()
							.toString());
				}
			}

		}
		catch (Exception e)
		{
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 1104 validates the input and asks for confirmation. 1108 clears m_bDataPrepared so createReq
	 * runs the query phase again.
	 */
	@Override
	public void onbtnClicked(Button hs)
	{
		switch (hs.m_nAcrion)
		{
		case 1104:
			GoToTradeInfo();
			break;

		case 1108:
			m_bDataPrepared = false;
			createReq(false);
			break;
		default:
			super.onbtnClicked(hs);
		}
	}

	/**
	 * Validates the input and opens the confirmation dialog with the page type as its id; lParam
	 * 23 from that dialog leads to the order being sent. It proceeds only when the entered code
	 * equals m_SuccStockCode. Example: after a 151 answer echoes "600000", typing "600001" leads
	 * to the generic input prompt instead.
	 */
	@Override
	public void GoToTradeInfo()
	{
		m_sStockCode = mStockCodeEditText.getText().toString();
		m_sVolume = mEditPayBackQuanCountValue.getText().toString();
		if (!Pub.IsStringEmpty(m_SuccStockCode)
				&& m_SuccStockCode.equals(m_sStockCode)
				)
		{

			if (Pub.IsStringEmpty(m_sStockCode))
			{
				startDialog(941,
						this.record.m_sDialogTitle, "请输入证券代码!",
						3);
			}
			else if (!Pub.IsNumLetter(m_sStockCode))
			{
				startDialog(941,
						this.record.m_sDialogTitle, "证券代码有误!",
						3);
			}
			else if (!Pub.IsIntFormat(m_sVolume, true))
			{
				this.m_sVolume = "";
				startDialog(941,
						this.record.m_sDialogTitle, "数量错误，请重新输入!",
						3);
			}
			else
			{
				record.CloseSysKeyBoard();

				// The account comes from the credit-account spinner, while pages 1989 and 4060 use
				// the m_aGPAccountList row picked by m_nSelectIndex2.
				String account = "";
				if (this.m_aAccountList != null && m_aAccountList.length > 0)
				{
					account = m_aAccountList[this.m_nSelectIndex1][0];
				}
				

				if ((this.pageInfo.m_nPageType == 1989
						|| this.pageInfo.m_nPageType == 4060) && m_aGPAccountList != null
						&& m_aGPAccountList.length > 0)
				{
					account = m_aGPAccountList[m_nSelectIndex2][0];
				}

				if (this.pageInfo.m_nPageType == 4060
						&& m_JinEEditText != null)
				{
					m_sTouPiaoPrice = m_JinEEditText.getText().toString();
					if (!Pub.IsFloatFormat(m_sTouPiaoPrice, true))
					{
						startDialog(
								941,
								this.record.m_sDialogTitle, "价格错误，请重新输入!",
								3);
						return;
					}
				}

				String msg = pageInfo.m_sTitle + "\r\n"
						+ "股东账号：" + account + "\r\n" + "证券代码：" + m_sStockCode
						+ "\r\n" + "证券名称：" + m_sStockName +
						"\r\n" + "委托数量：" + m_sVolume + "\r\n" + "是否同意发出该笔委托?";
				switch (this.pageInfo.m_nPageType)
				{
				case 1989:
				case 4025:
				case 4026:
				case 4027:
					startDialog(this.pageInfo.m_nPageType, "", msg, 0);
					break;
				case 4060:
					msg = pageInfo.m_sTitle + "\r\n"
							+ "委托账号：" + account
							+ "\r\n" + "证券代码：" + m_sStockCode + "\r\n" + "证券名称："
							+ m_sStockName
							+ "\r\n" + "投票价格：" + m_sTouPiaoPrice
							+ "\r\n" + "委托数量：" + m_sVolume + "\r\n"
							+ "是否同意发出该笔委托?";
					startDialog(this.pageInfo.m_nPageType, "", msg, 0);
					break;
				default:
					break;
				}
			}
		}
		else
		{
			startDialog(941,
					this.record.m_sDialogTitle,
					"您好，请输入代码、价格及数量等信息。",
					3);
		}
	}

	/**
	 * Clears price, maximum, account type and account list, then fills the code and name from grid
	 * row dwRectIndex. Writing the code into the edit box fires the watcher, which re-queries for
	 * a 6-character code.
	 */
	@Override
	protected void setStockValue(int dwRectIndex)
	{
		m_sPrice = "";
		n_sMaxCount = "";
		m_WTACCOUNTTYPE = "";
		m_aAccountList = null;

		// The column bounds are checked against row 0 only, on the assumption that every row has
		// the same width.
		if (this.pageInfo.m_pDwRect != null
				&& this.pageInfo.m_pDwRect.length > dwRectIndex
				&& this.pageInfo.m_pDwRect[0].length > this.m_nStockCodeIndex)
		{
			if (mStockCodeEditText != null)
			{
				mStockCodeEditText
						.setText(this.pageInfo.m_pDwRect[dwRectIndex][this.m_nStockCodeIndex]);
			}
			if (Rc.cfg.QuanShangID == 4400)
			{
				if (this.mTextDanBaoZhuanXinYongValue != null)
				{
					mTextDanBaoZhuanXinYongValue
							.setText(this.pageInfo.m_pDwRect[dwRectIndex][this.m_nStockNameIndex]);
				}
			}
			if (mStockCodetxt != null)
			{
				mStockCodetxt.setText("("
						+ this.pageInfo.m_pDwRect[dwRectIndex][this.m_nStockCodeIndex]
						+ ") "
						+ this.pageInfo.m_pDwRect[dwRectIndex][this.m_nStockNameIndex]);
				mStockCodetxt.setTextColor(_nCustomSpinnerSelColor);
			}
		}

		if (this.pageInfo.m_pDwRect != null
				&& this.pageInfo.m_pDwRect.length > dwRectIndex
				&& this.pageInfo.m_pDwRect[0].length > this.m_nStockNameIndex)
		{
			m_sStockName = this.pageInfo.m_pDwRect[dwRectIndex][this.m_nStockNameIndex];
			mStockNameTextView.setText(m_sStockName);
		}

		repaint();
	}

	/**
	 * Clears m_bShowDialog first so the next answer does not reopen the picker. Dialog 941 is an
	 * information prompt and is ignored.
	 */
	@Override
	public void DealDialogAction(int wParam, int lParam, String msg)
	{
		this.m_bShowDialog = false;
		if (wParam == 941)
		{
			return;
		}
		switch (wParam)
		{
		case 117:
		case 403:
			this.m_nSelectIndex4 = lParam;
			setStockValue(this.m_nSelectIndex4);
			// For counter type 2 the maximum comes from column m_nKYindex of the chosen row. An
			// empty Req then refreshes the labels through doDealAfterGetData.
			if (Rc.cfg.m_nGuiTaiType == 2)
			{
				n_sMaxCount = this.pageInfo.m_pDwRect[this.m_nSelectIndex4][this.m_nKYindex];
				doDealAfterGetData(new Req());
			}
			return;
		case 408:
			this.m_nSelectIndex4 = lParam;
			setStockValue(this.m_nSelectIndex4);
			return;
		case 418:
			if (this.m_bShowLiuShuiHao)
			{
				// Mode 0 only fills the code, whose watcher fires the queries. Mode 1 also fills
				// the name, label, serial number and due quantity from the chosen row.
				if (this.m_nSelectIndex6 == 0)
				{
					this.m_nSelectIndex4 = lParam;
					if (lsFuZaiDetail != null
							&& lsFuZaiDetail.length > m_nSelectIndex4
							&& lsFuZaiDetail[0].length > m_nLshStockCodeIndex)
					{
						mStockCodeEditText
								.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
					}
					break;
				}
				else
				{
					this.m_nSelectIndex4 = lParam;
					if (lsFuZaiDetail != null
							&& lsFuZaiDetail.length > m_nSelectIndex4
							&& lsFuZaiDetail[0].length > m_nLshStockCodeIndex)
					{
						mStockCodeEditText
								.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
						if (mStockCodetxt != null)
						{
							// The name index is checked against the chosen row and falls back to
							// an empty name.
							m_sStockName = m_nStockNameIndex >= 0
									&& m_nStockNameIndex < lsFuZaiDetail[this.m_nSelectIndex4].length ? lsFuZaiDetail[m_nSelectIndex4][m_nStockNameIndex]
									: "";
							mStockCodetxt
									.setText("("
											+ lsFuZaiDetail[m_nSelectIndex4][m_nStockCodeIndex]
											+ ") "
											+ m_sStockName);
							mStockCodetxt
									.setTextColor(_nCustomSpinnerSelColor);
						}

						if (this.mStockNameTextView != null)
						{
							mStockNameTextView.setText(m_sStockName);
						}
					}
					mLiuShuiHaoValue
							.setText(lsFuZaiDetail[this.m_nSelectIndex4][m_nLiuShuiHaoIndex]);
					mLiuShuiHaoValue.setTextColor(Pub.fontColor);
					if (lsFuZaiDetail != null && lsFuZaiDetail.length > 0
							&& lsFuZaiDetail[this.m_nSelectIndex4].length > this.m_nHKKYindex)
					{
						mTextYingHuanShuLiangValue
								.setText(lsFuZaiDetail[this.m_nSelectIndex4][this.m_nHKKYindex]);
					}
				}
			}
			break;
		case 936:
			this.m_nSelectIndex1 = lParam;
			setCurAccount(this.m_nSelectIndex1);
			return;
		case 952:
			// Row 0 is never picked here. The AL* column indices are used when they fit the row;
			// otherwise columns 0 and 2 supply the code and type. The list is then dropped and the
			// code re-queried.
			if (lParam >= 1 && m_aStockList != null && m_aStockList.length >= 0)
			{
				if(m_nALStockCodeIndex >= 0
						&& m_nALStockCodeIndex < m_aStockList[lParam].length
						&& m_nALWTAccountTypeIndex >= 0
						&& m_nALWTAccountTypeIndex < m_aStockList[lParam].length){
				m_sStockCode = m_aStockList[lParam][m_nALStockCodeIndex];
				m_sStockType = m_aStockList[lParam][m_nALWTAccountTypeIndex];
				m_WTACCOUNTTYPE = m_aStockList[lParam][m_nALWTAccountTypeIndex];
				m_sStockName = m_aStockList[lParam][m_nALStockNameIndex];
				}
				else{
					
					m_sStockCode = m_aStockList[lParam][0];
					m_sStockType = m_aStockList[lParam][2];
					m_WTACCOUNTTYPE = m_aStockList[lParam][2];
					
				}
				m_aStockList = null;
				createReq(false);
			}
			return;
		default :
		{
			break;
		}
		}

		// lParam 23 on one of these page types means the confirmation was accepted, so createReq
		// takes the prepared branch and sends action 422.
		if (lParam == 23)
		{
			switch (wParam)
			{
			case 1989:
			case 4025:
			case 4026:
			case 4027:
			case 4060:
				this.m_bDataPrepared = true;
				createReq(false);
				break;
			}
		}
		else if (lParam == 4)
		{
			switch (wParam)
			{
			default:
				break;
			}
		}
	}

	/**
	 * Sends nothing without a code. Select 2 clears the maximum and sends a foreground 403 query;
	 * any other select value sends nothing.
	 */
	public void createDanBaoHuaZhuan(int select)
	{
		if (!Pub.IsStringEmpty(m_sStockCode))
		{
			m_bHaveSending = true;
			Req j = null;
			switch (select)
			{
			case 2:
				this.n_sMaxCount = "";
				j = new Req(403, 1, this, 1);
				break;
			}
			if (j != null)
			{
				j.IsBg = false;
				j.sendData();
			}
		}
	}

	/**
	 * Resets order inputs and selection (m_nSelectIndex4 -1) but keeps m_sStockCode and
	 * m_sStockName. mTextMaxCanBackValue is used without a null check, so onInit must have run.
	 */
	@Override
	public void ClearCodeInfo()
	{

		m_sPrice = "";
		m_sVolume = "";
		m_sTouPiaoPrice = "";
		n_sMaxCount = "";
		pageInfo.m_pDwRect = null;
		m_nSelectIndex4 = -1;

		InitStockCanvas();
		m_aGPAccountList = new String[0][0];
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602)
		{
			m_sRongQuanString = "";
		}
		if (m_aAccountList != null)
		{
			SetCurrencySpinner();
		}
		if (this.mStockNameTextView != null)
		{
			mStockNameTextView.setText(m_sStockName);
		}
		if (m_tTextZhiJieHuanQuanHeYue != null)
		{
			m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);
		}
		mTextMaxCanBackValue.setText(n_sMaxCount);
		if (mEditPayBackQuanCountValue != null)
			mEditPayBackQuanCountValue.setText(m_sVolume);

	}

	/**
	 * Clears only when the base class reports it cleared. Spinner and label updates are posted to
	 * the UI thread, and the refresh uses an empty request whose errors are swallowed.
	 */
	@Override
	public boolean ClearTradeData(int ClearType, int ReqErrorNo, int Action)
	{
		boolean ret = super.ClearTradeData(ClearType, ReqErrorNo, Action);
		if (ret)
		{
			m_sStockCode = "";
			m_sPrice = "";
			m_sVolume = "";
			m_sTouPiaoPrice = "";

			pageInfo.m_pDwRect = null;

			InitStockCanvas();
			m_aGPAccountList = new String[0][0];
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602)
			{
				m_sRongQuanString = "";
			}

			Rc.m_pActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (m_aAccountList != null)
					{
						SetCurrencySpinner();
					}
					if (mTextDanBaoZhuanXinYongValue != null)
					{
						mTextDanBaoZhuanXinYongValue.setText("");
					}
				}
			});

			try
			{
				dealAfterGetData(new Req(0, 0, null));
			}
			catch (Exception e)
			{

			}
		}
		return ret;
	}

	/**
	 * A pending send flag triggers sendData first. A negative errorNo clears trade data and shows
	 * dialog 938; other errors go to showErrorMessage. An empty message shows nothing.
	 */
	@Override
	public void SetReqErrorMsg(String errMsg, int ErrType, Req j)
	{
		if (m_bHaveSending)
		{
			sendData(false, true, 100);
		}

		if (!Pub.IsStringEmpty(errMsg))
		{
			if (j.errorNo < 0)
			{
				ClearTradeData(2, j.errorNo, j.action);
				this.startDialog(938, "", errMsg,
						3);
			}
			else
			{
				showErrorMessage(errMsg, ErrType);
			}
		}
	}

	@Override
	public boolean getRZRQ_InquireDealEXAction(Req j) throws Exception
	{
		try
		{

			// Index fallbacks are stockname then stocknameindex, debitamountindex then
			// stocknumindex, and stockcodeindex then stockindex, each ending at -1.
			m_nStockNameIndex = j.Ans.GetInt("stockname", -1);
			m_nStockCodeIndex = j.Ans.GetInt("stockcodeindex", -1);
			m_nAmountIndex = j.Ans.GetInt("debitamountindex", -1);
			if (m_nStockNameIndex == -1)
			{
				m_nStockNameIndex = j.Ans.GetInt("stocknameindex", -1);
			}
			if (m_nAmountIndex == -1)
			{
				m_nAmountIndex = j.Ans.GetInt("stocknumindex", -1);
			}
			if (m_nStockCodeIndex == -1)
			{
				m_nStockCodeIndex = j.Ans.GetInt("stockindex", -1);
			}
			m_nLiuShuiHaoIndex = j.Ans.GetInt("lshindex",
					j.Ans.GetInt("FZLSHIndex"));
			m_nShangQianIndex = j.Ans.GetInt("SQAmountIndex",
					j.Ans.GetInt("TotalSQJE"));
		}
		catch (Exception e)
		{

		}
		boolean bool = queryParse1(j);

		// The grid is scanned only when it has at least one row. The last row matching the
		// current code sets the amount, and it defaults to "0".
		if (this.pageInfo.m_pDwRect != null && this.pageInfo.m_pDwRect.length > 0
				&& this.m_nAmountIndex > -1
				&& this.m_nAmountIndex < this.pageInfo.m_pDwRect[0].length)
		{
			for (int i = 0; i < this.pageInfo.m_pDwRect.length; i++)
			{
				if (this.pageInfo.m_pDwRect[i][this.m_nStockCodeIndex]
						.equals(m_sStockCode))
				{
					this.m_sRongQuanString = this.pageInfo.m_pDwRect[i][this.m_nAmountIndex];
				}
			}
		}
		if (Pub.IsStringEmpty(this.m_sRongQuanString))
		{
			this.m_sRongQuanString = "0";
		}
		return bool;
	}

	/**
	 * Clears m_pDwRect first, so a failed or rejected parse leaves it null. The grid is kept only
	 * when isDwRectError(tempArr, false) returns true; the header row is dropped, or the whole
	 * array is kept if copying throws. Always returns true.
	 */
	public boolean queryParse1(Req j) throws Exception
	{

		this.pageInfo.m_pDwRect = null;
		int num = j.Ans.GetInt("MaxCount");
		String tempString;
		String[][] tempArr;
		if (num >= 0)
		{
			this.pageInfo.m_nMaxCount = num;

			int Col = 0;
			tempString = j.Ans.GetString("Grid");
			if (tempString != null)
			{
				Col = 10;

				num = Req.CharCount(tempString, Col);
				tempArr = Req.parseDealInfo(tempString, num);
				if (tempArr != null && isDwRectError(tempArr, false))
				{
					try
					{
						this.pageInfo.m_pDwRect = new String[tempArr.length - 1][tempArr[0].length];
						System.arraycopy(tempArr, 1, this.pageInfo.m_pDwRect, 0,
								tempArr.length - 1); // 去掉列标题
					}
					catch (Exception e)
					{
						this.pageInfo.m_pDwRect = tempArr;
					}

				}
			}
		}

		return true;
	}

	/**
	 * clone copies only the outer array, so the rows stay shared with the caller's sArr.
	 */
	@Override
	public void SetReqDwRect(String[][] sArr, int nSelectRow, int col)
	{
		this.pageInfo.m_pDwRect = null;
		this.pageInfo.m_pDwRect = sArr.clone();
		this.m_nSelectIndex4 = nSelectRow;
		m_nAmountIndex = col;
	}

	/**
	 * Reacts only to the stock-code box and mirrors its text into the label. An alphanumeric code
	 * of 6 or more characters resets the code state and starts a query plus stock refresh; a
	 * shorter one cancels the refresh and clears the code info. Example: typing "60000" clears,
	 * and the sixth digit sends the query.
	 */
	@Override
	public void SetTextChanged(tztEditText edittext)
	{
		final tztEditText pParent = edittext;
		edittext.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable v)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				String str = pParent.getText().toString();

				if (pParent == mStockCodeEditText)
				{
					if (mStockCodetxt != null)
					{
						mStockCodetxt.setText(str);
					}
				
						if (Pub.IsNumLetter(str))
						{       
							
							if (str.length() >= 6)
							{ 
								m_sStockCode = str;
								m_sStockType = "";

								m_WTACCOUNTTYPE = "";

								m_bDataPrepared = false;
								createReq(false);
								record.CloseSysKeyBoard();
								m_sChiChangString = "";
								m_sRongQuanString = "";
								StartRefreshStock();
							}
							else if (str.length() < 6)
							{
								CancelRefreshStock();
								ClearCodeInfo();
							}
								

						}
						RefreshLayout();

				}

			}

		});
	}
	/**
	 * Stores the mode and applies it 500 ms later. The runnable reads m_nSelectIndex6 when it
	 * runs, so a second pick within the delay decides the result. Mode 1 shows the serial and
	 * due-quantity rows and clears lsFuZaiDetail; other modes hide them.
	 */
	@Override
	public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent,
			View view, int position, long id)
	{
		m_nSelectIndex6 = position;
		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (m_nSelectIndex6 == 1)
				{
					lsFuZaiDetail = null;
					mLiuShuiHaoLayout.setVisibility(View.VISIBLE);
					mLayoutYingHuanShuLiang.setVisibility(View.VISIBLE);
					mStockCodetxt.setVisibility(View.VISIBLE);
				}
				else
				{
					mLayoutYingHuanShuLiang.setVisibility(View.GONE);
					mLiuShuiHaoLayout.setVisibility(View.GONE);
					mStockCodetxt.setVisibility(View.VISIBLE);

				}

				try
				{
					if (m_nSelectIndex6 == 1 && lsFuZaiDetail != null)
					{
						DealDialogAction(418,
								0, "");
					}
					else
					{
						mTextYingHuanShuLiangValue
						.setText(m_nYingHuanShuLiang);
					}
				}
				catch (Exception e)
				{
				}
			}
		}, 500);
	}
}
