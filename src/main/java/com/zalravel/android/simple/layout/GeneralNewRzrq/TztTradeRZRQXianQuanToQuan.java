/*
 * Builds and runs a margin-trading page for five page types (1989, 4025, 4026, 4027, 4060).
 * pageInfo.m_nPageType and the Rc.cfg settings pick its layout, labels, toolbar and request codes.
 * onInit creates every input row and adds a page-specific subset in a fixed order. SetTextChanged,
 * the picker listeners and DealDialogAction then write the shared fields m_sStockCode, m_sVolume,
 * n_sMaxCount, pageInfo.m_pDwRect and the m_nSelectIndex counters. createReq has two phases keyed
 * on m_bDataPrepared: while it is false it sends lookup requests, and after the confirmation
 * dialog returns key 23 it becomes true and the submit request goes out. setData fills each
 * outgoing Req by action code, and getData parses each answer, may chain a follow-up query, and
 * ends with dealAfterGetData, initData and repaint.
 */
package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztTextView;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * 融资融券现券还券、担保品划转、余券划转及客户投票页面
 */
public class TztTradeRZRQXianQuanToQuan extends TztTradeRZRQBase{
	protected LinearLayout mLayoutTranfserDirection;//划转方向
	protected LinearLayout mLayoutGPGDAccount;//普通股东
	protected LinearLayout mLayoutGDAccount;//股东账号
	protected Spinner mSpinnerTranfserDirection;//划转方向
	protected Spinner mSpinnerGPGDAccount;//普通股东
	protected Spinner mSpinnerGDAccount;//股东账号
	protected TextView mTextTranfserDirection;//划转方向
	protected TextView mTextGPGDAccount;//普通股东
	protected TextView mTextStockCode;//证券代码
	protected TextView mTextPayBackQuanCount;//还券数量
	protected EditText mEditPayBackQuanCountValue;//编辑还券数量
	protected TextView mTextPayBackQuanCountDecimal;//单位（股）
	protected LinearLayout mLayoutYingHuanShuLiang;//应还数量
	protected TextView mTextYingHuanShuLiang;//应还数量
	protected TextView mTextYingHuanShuLiangValue;//应还数量值
	protected TextView mTextMaxCanBack;//最大可还
	protected TextView mTextMaxCanBackValue;//最大可还值
	protected TextView mTextMaxCanBackDecimal;//最大可还单位（股）
	protected LinearLayout mLayoutMaxCanBack;//最大可还
	protected LinearLayout mLayoutPayBackQuanCount;//还券数量
	protected TextView mTextGDAccount;//股东账号
	/**
	 * Created in onInit only when Rc.cfg.QuanShangID is 1600 or 1602, so it stays null otherwise;
	 * doDealAfterGetData and ClearCodeInfo check for null before writing m_sRongQuanString into
	 * it.
	 */
	protected TextView m_tTextZhiJieHuanQuanHeYue;//合约数量
	/**
	 * Always built by onInit, but added to the page only by the general-edition default branch of
	 * page type 4026; its value view mStockNameTextView is written from m_sStockName in several
	 * places.
	 */
	protected LinearLayout mStockNameLayout;
	public TextView mStockNameLable;
	
	/**担保品转信用*/
	protected LinearLayout mLayoutDanBaoZhuanXinYong;
	/**
	 * The row holding these two views is added for page types 1989 and 4060, and for 4026 when
	 * QuanShangID is 4400. The value shows m_sStockName, or, for 4400, the name column of the row
	 * picked in setStockValue.
	 */
	public TextView mTextDanBaoZhuanXinYongLable;//证券名称
	public TextView mTextDanBaoZhuanXinYongValue;//证券名称值
	
	  /**客户投票*/
	  public LinearLayout m_JinELinearLayout;
	  /**
	   * The vote row is added only for page type 4060; GoToTradeInfo reads its edit text into
	   * m_sTouPiaoPrice, and doDealAfterGetData writes m_sTouPiaoPrice back into it.
	   */
	  public TextView m_JinETitleTextView;//投票金额
	  public EditText m_JinEEditText;
	

	/**
	 * m_nDirection becomes 7 for page types 1989 and 4026 and 9 for 4060; any other page type
	 * keeps the value the superclass left in it.
	 */
	public TztTradeRZRQXianQuanToQuan(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v,nPageType, pBodyRect);
		setGravity(Gravity.LEFT);
		pageInfo.m_nPageType = nPageType;
		switch (pageInfo.m_nPageType) {
		case 1989:
		case 4026:
			m_nDirection = 7;
			break;
		case 4060:
			m_nDirection = 9;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Rebuilds the page from scratch: removeAllViews first, so a repeated call (createReq calls it
	 * when mLayoutGDAccount is still null) never stacks duplicate rows. Each row is created, and
	 * only the page-type switch near the end decides which rows are attached and in what order.
	 * Rows that are built but not attached still receive text elsewhere, so they must exist even
	 * when hidden.
	 */
	@Override
	public void onInit() {

		removeAllViews();
		mLayoutGDAccount = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
		      0);
		mLayoutGDAccount.setId(mLayoutGDAccount.hashCode());
		//股东
		mTextGDAccount = newTextView("股东代码", -1, record.m_nMainFont,
		      record.Dip2Pix(80), 0);
		// On page type 4026 the label becomes 信用账户 unless both GuiTaiType is 1 and QuanShangID is
		// 4400. For example, GuiTaiType 1 with QuanShangID 3300 still gets 信用账户.
		if(pageInfo.m_nPageType==4026)
		{
			if(Rc.cfg.m_nGuiTaiType!=1||Rc.cfg.QuanShangID!=4400)
			{
				mTextGDAccount.setText("信用账户");
			}
		}
		mTextGDAccount.setId(mTextGDAccount.hashCode());
		mSpinnerGDAccount = newSpinner("选择股东账号");
		// The cast expects newSpinner to have set LinearLayout params; width -1 is MATCH_PARENT so
		// the spinner fills the row after the fixed 80dp label.
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)mSpinnerGDAccount.getLayoutParams();
		lParams.width = -1;
		mSpinnerGDAccount.setLayoutParams(lParams);
		mSpinnerGDAccount.setId(mSpinnerGDAccount.hashCode());
		mSpinnerGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg);
		mSpinnerGDAccount.setMinimumHeight(record.Dip2Pix(45));
		mLayoutGDAccount.addView(mTextGDAccount);
		mLayoutGDAccount.addView(mSpinnerGDAccount);
		
		// The ordinary-account row and the direction spinner are created only for page types 1989
		// and 4026. On other page types mSpinnerGPGDAccount and mSpinnerTranfserDirection stay
		// null, which is why doDealAfterGetData checks mSpinnerGPGDAccount before filling it.
		if(pageInfo.m_nPageType==4026
				||pageInfo.m_nPageType==1989)
		{
			if(Rc.cfg.m_nGuiTaiType==0
					||Rc.cfg.m_nGuiTaiType==2)
			{
				//普通股东
			    mLayoutGPGDAccount = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				 1);
			    mLayoutGPGDAccount.setId(mLayoutGPGDAccount.hashCode());
			    // The switch can only see 1989 or 4026 here, so inside this block the title is
			    // always 普通账户, and the spinner prompt reads 选择普通账户.
			    String title ="";
			    switch(pageInfo.m_nPageType)
			    {
			    case 1989:
			    case 4026:
			    	title="普通账户";
			    	break;
			    default:
			    	break;
			    }
			     
			    mTextGPGDAccount = newTextView(title, -1, record.m_nMainFont,
			      record.Dip2Pix(80), 0);
			    mTextGPGDAccount.setId(mTextGPGDAccount.hashCode());
			    mSpinnerGPGDAccount = newSpinner("选择"+title);
				LinearLayout.LayoutParams lParams1 = (LinearLayout.LayoutParams)mSpinnerGPGDAccount.getLayoutParams();
				lParams1.width = -1;
				mSpinnerGPGDAccount.setLayoutParams(lParams1);
				mSpinnerGPGDAccount.setId(mSpinnerGPGDAccount.hashCode());
			    mSpinnerGPGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg2);
			    mSpinnerGPGDAccount.setMinimumHeight(record.Dip2Pix(45));
			    mLayoutGPGDAccount.addView(mTextGPGDAccount);
			    mLayoutGPGDAccount.addView(mSpinnerGPGDAccount);
			}
			//划转方向
			mLayoutTranfserDirection = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				      0);
			mLayoutTranfserDirection.setId(mLayoutTranfserDirection.hashCode());
			mTextTranfserDirection = newTextView("划转方向", -1, record.m_nMainFont,
			      record.Dip2Pix(80), 0);
			mTextTranfserDirection.setId(mTextTranfserDirection.hashCode());
			mTextTranfserDirection.setMinimumHeight(record.Dip2Pix(45));
			
			mSpinnerTranfserDirection = newSpinner("选择划转方向");
			mSpinnerTranfserDirection.setBackgroundDrawable(Pub.SpinnerDefBg3);
			mSpinnerTranfserDirection.setMinimumHeight(record.Dip2Pix(45));
			// Position 0 is ordinary-to-credit and position 1 is credit-to-ordinary.
			// m_selectHuaZhuanListener copies the position into m_nSelectIndex2, which createReq,
			// OnClickRightImage and pOnClickStockCodeListener use to choose between the 117/7112
			// and 403 lookups.
			ArrayList <String> lsCurrency = new ArrayList<String>();
			lsCurrency.add("普通 => 信用");
			lsCurrency.add("信用 => 普通");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), lsCurrency);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerTranfserDirection.setAdapter(adapter);
			mSpinnerTranfserDirection.setSelection(0);
			mSpinnerTranfserDirection.setOnItemSelectedListener(m_selectHuaZhuanListener);
			LinearLayout.LayoutParams lParams1 = (LinearLayout.LayoutParams)mSpinnerTranfserDirection.getLayoutParams();
			lParams1.width = -1;
			mSpinnerTranfserDirection.setLayoutParams(lParams1);
			mSpinnerTranfserDirection.setId(mSpinnerTranfserDirection.hashCode());
			mLayoutTranfserDirection.addView(mTextTranfserDirection);
			mLayoutTranfserDirection.addView(mSpinnerTranfserDirection);
			
		}
		//代码
		mStockCodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),1);
		mStockCodeLayout.setId(mStockCodeLayout.hashCode());
		mTextStockCode = newTextView("证券代码", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
		mTextStockCode.setId(mTextStockCode.hashCode());
		// The code box takes half of what remains after the 80dp label. The six-character length
		// filter matters: the watcher from SetTextChanged fires a lookup once the text reaches six
		// characters.
		mStockCodeEditText = newEditText("输入证券代码", (GetBodyWidth() - record.Dip2Pix(80))/2,  -2);
		mStockCodeEditText.setId(mStockCodeEditText.hashCode());
		mStockCodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) }); 
		mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		SetTextChanged(mStockCodeEditText);
		mStockCodeEditText.setCheckFastDoubleClick(true);
		mStockCodeLayout.addView(mTextStockCode);
		mStockCodeLayout.addView(mStockCodeEditText);
		// For GuiTaiType 0, 1 and 2 the code box may be swapped for, or given, a tap target that
		// opens a holdings picker. Other counter types keep the plain edit box.
		switch(Rc.cfg.m_nGuiTaiType)
		{
		case 0:
		case 1:
		case 2:
			String lablename="股票";
			if(Rc.cfg.QuanShangID==1500
					||Rc.cfg.QuanShangID==1501)
			{
				lablename="证券";
			}
			switch(pageInfo.m_nPageType)
			{
					case 4025:
						if (Rc.cfg.IsPhone)
						{
							mStockCodeEditText.setVisibility(View.GONE);
							mStockCodetxt = (tztTextView) newTextView("点击选择持仓"+lablename, -1, record.m_nMainFont,
									-1, 0);
							mStockCodetxt.setBackgroundDrawable(Pub.SpinnerDefBg4); 
							mStockCodetxt.setText("点击选择持仓"+lablename);
							mStockCodetxt.setTextColor(_nCustomSpinnerColor);
							mStockCodetxt.setGravity(Gravity.CENTER_VERTICAL);
							mStockCodetxt.setOnClickListener(pOnClickStockCodeListener);
							mStockCodeLayout.addView(mStockCodetxt);
						}
						break;
					// On page type 4026 the code box itself gets a right-hand image, and tapping
					// it opens the holdings picker. For GuiTaiType 1 this goes through
					// OnClickRightImage; for QuanShangID 3300 an inline handler is used. Both
					// paths break out before the generic tap-text row below; all other
					// configurations fall through to that row.
					case 4026:
						if(Rc.cfg.m_nGuiTaiType==1)
						{
							String rightname;
							if(Rc.cfg.pPageAttrSet.bIsGeneralEdition)
							{
								rightname = "tzt_blank";
								mStockCodeEditText.setBackgroundDrawable(Pub.SpinnerDefBg4);
							}else
							{
								rightname = "tzt_edittext_dlgbg";
							}
							
							mStockCodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, rightname)), true);
							LinearLayout.LayoutParams pCodeLayoutParams = new LinearLayout.LayoutParams(
									-1,-2);
							mStockCodeEditText.setLayoutParams(pCodeLayoutParams);
							mStockCodeEditText.setOnCompoundImageClickListener(new OnCompoundImageClickListener() {			
								@Override
								public void OnClickRightImage() {
									TztTradeRZRQXianQuanToQuan.this.OnClickRightImage();
								}
								@Override
								public void OnClickLeftImage() {
								}
							});
							// This break skips the generic tap-text setup, so for GuiTaiType 1
							// mStockCodetxt is not created in this branch.
							break;
						}else 
							if(Rc.cfg.QuanShangID==3300)
							{
										String rightname;
										if(Rc.cfg.pPageAttrSet.bIsGeneralEdition)
										{
											rightname = "tzt_blank";
											mStockCodeEditText.setBackgroundDrawable(Pub.SpinnerDefBg4);
										}else
										{
											rightname = "tzt_edittext_dlgbg";
										}
										mStockCodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, rightname)), true);
										LinearLayout.LayoutParams pCodeLayoutParams = new LinearLayout.LayoutParams(
												nStockCodeEditViewWith,-2);
										mStockCodeEditText.setLayoutParams(pCodeLayoutParams);
										// Unlike OnClickRightImage, this handler never asks for
										// 7112, and its direction depends on the counter type.
										// Traced: index 0 with GuiTaiType 2 gives
										// gotoAction(117,1); index 0 with GuiTaiType 0 gives
										// (117,0); index 1 always gives (403,1).
										mStockCodeEditText.setOnCompoundImageClickListener(new OnCompoundImageClickListener() {
											
											@Override
											public void OnClickRightImage() {
												if (!mStockCodeEditText.isFastDoubleClick()){
													int action,direction;
													if(m_nSelectIndex2==0)
														action = 117;
													else
														action = 403;
													if(m_nSelectIndex2==0)
													{
														//信用划入
														if(Rc.cfg.m_nGuiTaiType==2)
															direction = 1;
														else
															direction = 0;
													}
													else
														//信用划出
														direction = 1;
													m_bShowDialog = true;
													gotoAction(action,direction);
												}
											}
											
											@Override
											public void OnClickLeftImage() {
											}
										});
										break;
									}
						// The fallback for page type 4026: the edit box is hidden and a tappable
						// text with a hint stands in. Its clicks go to pOnClickStockCodeListener,
						// and SetTextChanged mirrors the typed code into it.
						mStockCodeEditText.setVisibility(View.GONE);
						mStockCodetxt = (tztTextView)
								newTextView("点击选择持仓"+lablename, -1, record.m_nMainFont,
								-1, 8);
						mStockCodetxt.setBackgroundDrawable(Pub.SpinnerDefBg4); 
						mStockCodetxt.setTextColor(_nCustomSpinnerColor);
						mStockCodetxt.setGravity(Gravity.CENTER_VERTICAL);
						mStockCodetxt.setHint("点击选择持仓"+lablename);
						mStockCodetxt.setOnClickListener(pOnClickStockCodeListener);
						mStockCodeLayout.addView(mStockCodetxt);
						break;
					default:
						break;
						}
			// mStockCodetxt is created only by some of the branches above; the catch lets this
			// height call pass when no branch created it.
			try {
				mStockCodetxt.setMinimumHeight(record.Dip2Pix(45));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		
			// mStockNameTextView is created unconditionally because setStockValue, ClearCodeInfo
			// and onHuanKuanBianHaoItemSelected all write to it, whether or not its row is
			// attached.
			mStockNameLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
		      1);
			mStockNameLayout.setId(mStockNameLayout.hashCode());
			mStockNameLable = newTextView("证券名称", -1, record.m_nMainFont,
			      record.Dip2Pix(80), 0);
			mStockNameLable.setId(mStockNameLable.hashCode());
		    mStockNameTextView = new TextView(getContext());
		    mStockNameTextView.setId(mStockNameTextView.hashCode());
		    mStockNameTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		    mStockNameTextView.setTextSize(record.m_nMainFont);
		    mStockNameTextView.setTextColor(Pub.fontColor);
		    mStockNameLayout.addView(mStockNameLable);
		    mStockNameLayout.addView(mStockNameTextView);
		//合约数量
		LinearLayout ZhiJieHuanQuanHeYueLayout= newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		// The layout is always created, but it gets children and is attached only in the
		// QuanShangID 1600/1602 rebuild for page type 4025 further down.
		if(Rc.cfg.QuanShangID==1600 
				|| Rc.cfg.QuanShangID==1602)
		{
		      String textStr;
		      textStr = "合约数量";
		      TextView mTextMax = newTextView(textStr, -1, record.m_nMainFont, record.Dip2Pix(80), 0);
		      m_tTextZhiJieHuanQuanHeYue = new TextView(getContext());
		      m_tTextZhiJieHuanQuanHeYue.setId(m_tTextZhiJieHuanQuanHeYue.hashCode());
		      m_tTextZhiJieHuanQuanHeYue.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		      m_tTextZhiJieHuanQuanHeYue.setTextSize(record.m_nMainFont);
		      ZhiJieHuanQuanHeYueLayout.addView(mTextMax);
		      ZhiJieHuanQuanHeYueLayout.addView(m_tTextZhiJieHuanQuanHeYue);
		}
		
		// For page type 4025 with the listed QuanShangID values, the name text is hidden;
		// setStockValue still writes the name into it.
		switch(pageInfo.m_nPageType)
		{
		case 4025:
			switch(Rc.cfg.QuanShangID)
			{
			  case 1200:
		      case 2103:
		      case 2303:
			  case 2500:
			  case 3300:
		      case 3800:
		      case 4000:
		    	 mStockNameTextView.setVisibility(View.GONE);
		         break;
		      default:
		         break;
		    }
			break;
		default:
			break;
		}
		//应还数量
		{
			// The due-quantity row is attached only for page type 4025 with GuiTaiType 2, where
			// doDealAfterGetData and DealDialogAction fill it from m_nYingHuanShuLiang or the
			// liability detail rows.
			mLayoutYingHuanShuLiang = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
			mLayoutYingHuanShuLiang.setId(mLayoutYingHuanShuLiang.hashCode());
			mTextYingHuanShuLiang = newTextView("应还数量", -1, record.m_nMainFont,
				record.Dip2Pix(80), 0);
			mTextYingHuanShuLiang.setId(mTextYingHuanShuLiang.hashCode());
			mTextYingHuanShuLiangValue = newTextView("", -1, record.m_nMainFont,
				record.Dip2Pix(170), 0);
			mTextYingHuanShuLiangValue.setId(mTextYingHuanShuLiangValue.hashCode());
			mLayoutYingHuanShuLiang.addView(mTextYingHuanShuLiang);
			mLayoutYingHuanShuLiang.addView(mTextYingHuanShuLiangValue);
		}
		//最大可还
		mLayoutMaxCanBack = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
		      0);
		mLayoutMaxCanBack.setId(mLayoutMaxCanBack.hashCode());
		// The label depends on the page type and edition. For example, 4026 in the general edition
		// with QuanShangID 4000 shows 可用数量, the non-general edition shows 最大可划, and 1989 shows
		// 最大可转.
		String textStr = "最大可还";
		if(pageInfo.m_nPageType==4027
				||pageInfo.m_nPageType==4026)
		{
			if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
			{
				if(Rc.cfg.QuanShangID==4400)
					textStr = "股票可用";
				else
				if(Rc.cfg.QuanShangID==4000)
					textStr = "可用数量";
				else
				if(Rc.cfg.QuanShangID==4300)
				    textStr = "可用股数";
				else
					textStr = "可用余额";
			}else
			{
				textStr = "最大可划";
			}
		}else
		if(pageInfo.m_nPageType==4025)
		{
			textStr = "最大可还";
		}else
		if(pageInfo.m_nPageType == 1989)
		{
			textStr = "最大可转";
		}		
		mTextMaxCanBack = newTextView(textStr, -1, record.m_nMainFont,
		      record.Dip2Pix(80), 0);
		mTextMaxCanBack.setId(mTextMaxCanBack.hashCode());
		mTextMaxCanBackValue = newTextView("", -1, record.m_nMainFont,
		      record.Dip2Pix(170), 0);
		mTextMaxCanBackValue.setId(mTextMaxCanBackValue.hashCode());
		mTextMaxCanBackDecimal = newTextView("股", -1, record.m_nMainFont,
			      3*m_nBorderPadding, 0);
		mTextMaxCanBackDecimal.setId(mTextMaxCanBackDecimal.hashCode());
		mLayoutMaxCanBack.addView(mTextMaxCanBack);
		mLayoutMaxCanBack.addView(mTextMaxCanBackValue);
		mLayoutMaxCanBack.addView(mTextMaxCanBackDecimal);
		mTextMaxCanBackDecimal.setVisibility(View.GONE);
		//还券数量
		mLayoutPayBackQuanCount = newMultyLinearLayout(Rc.cfg.IsPhone?Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"):Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				Rc.cfg.IsPhone?2:0);
		
		// textStr is reused from the max label. Page types not named below keep that earlier text
		// as this row's label and hint.
		mLayoutPayBackQuanCount.setId(mLayoutPayBackQuanCount.hashCode());
		// On 4026/4027 the general edition says 过户数量 except for QuanShangID 4400; the hint is "输入"
		// plus the label, for example 输入还券数量 on 4025.
		if(pageInfo.m_nPageType==4027
				||pageInfo.m_nPageType==4026)
		{
			if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
			{
				if(Rc.cfg.QuanShangID==4400)
					textStr = "划转数量";
				else
					textStr = "过户数量";
			}else
			{
				textStr = "划转数量";
			}
			
		}else
		if(pageInfo.m_nPageType==4025)
		{
			textStr = "还券数量";
		}else
		if(pageInfo.m_nPageType==1989)
		{
			textStr = "转入数量";
		}else if(pageInfo.m_nPageType==4060)
		{
			textStr = "委托数量";
		}
		mTextPayBackQuanCount = newTextView(textStr, -1, record.m_nMainFont,
		      record.Dip2Pix(80), 0);
		mTextPayBackQuanCount.setId(mTextPayBackQuanCount.hashCode());
		mEditPayBackQuanCountValue = newEditText("输入"+textStr, -1,-2);
		mEditPayBackQuanCountValue.setId(mEditPayBackQuanCountValue.hashCode());
		mEditPayBackQuanCountValue.setInputType(InputType.TYPE_CLASS_NUMBER);
		mTextPayBackQuanCountDecimal = newTextView("股", -1, record.m_nMainFont,
			      3*m_nBorderPadding, 0);
		mTextPayBackQuanCountDecimal.setId(mTextPayBackQuanCountDecimal.hashCode());
		mLayoutPayBackQuanCount.addView(mTextPayBackQuanCount);
		mLayoutPayBackQuanCount.addView(mEditPayBackQuanCountValue);
		mLayoutPayBackQuanCount.addView(mTextPayBackQuanCountDecimal);
		mTextPayBackQuanCountDecimal.setVisibility(View.GONE);
		//担保品转信用
		mLayoutDanBaoZhuanXinYong = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				1);
		mLayoutDanBaoZhuanXinYong.setId(mLayoutDanBaoZhuanXinYong.hashCode());
		mTextDanBaoZhuanXinYongLable =  newTextView("股票名称", -1, record.m_nMainFont,
			      record.Dip2Pix(80), 0);
		mTextDanBaoZhuanXinYongLable.setId(mTextDanBaoZhuanXinYongLable.hashCode());
		mTextDanBaoZhuanXinYongValue =   newTextView("", -1, record.m_nMainFont,
			      -1, 0);
		mTextDanBaoZhuanXinYongValue.setId(mTextDanBaoZhuanXinYongValue.hashCode());
		mLayoutDanBaoZhuanXinYong.addView(mTextDanBaoZhuanXinYongLable);
		mLayoutDanBaoZhuanXinYong.addView(mTextDanBaoZhuanXinYongValue);
		
		  // 客户投票
		    m_JinELinearLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
			        1);
		    m_JinELinearLayout.setId(m_JinELinearLayout.hashCode());
		    m_JinETitleTextView = newTextView("投票金额", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
		    m_JinETitleTextView.setId(m_JinETitleTextView.hashCode());
		    m_JinEEditText = newEditText("输入投票金额", -1, -2);
		    m_JinEEditText.setId(m_JinEEditText.hashCode());
		    m_JinEEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		    m_JinELinearLayout.addView(m_JinETitleTextView);
		    m_JinELinearLayout.addView(m_JinEEditText);
		    
		//处理页面组件顺序
		switch(pageInfo.m_nPageType)
		{
		// The adding order here is the on-screen order. In this first case the account row is
		// attached and then hidden at once. The ordinary-account row is attached only for
		// GuiTaiType 0 or 2, matching the condition under which it was created.
		case 1989:
			addView(mStockCodeLayout);
			addView(mLayoutGDAccount);
			if(Rc.cfg.m_nGuiTaiType==0||Rc.cfg.m_nGuiTaiType==2)
				addView(mLayoutGPGDAccount);
			addView(mLayoutDanBaoZhuanXinYong);
			mLayoutGDAccount.setVisibility(View.GONE);
			addView(mLayoutMaxCanBack);
			addView(mLayoutPayBackQuanCount);
			break;
		case 4025:
			// For GuiTaiType 2 the repayment page first gets a repayment-mode spinner, a
			// contract-number row (the serial-number layout relabelled 合约编号) and the due-quantity
			// row.
			if(Rc.cfg.m_nGuiTaiType==2)
			{
				AddHuanKuanFangShiSpinner();
				addView(mHuanKuanFangShiLayout);
				AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");
				addView(mLiuShuiHaoLayout);
				// Applying position 0 up front puts the page in mode 0 before the user chooses:
				// m_nSelectIndex6 becomes 0, the contract row is hidden, and the code edit box
				// gives way to the tap text.
				onHuanKuanBianHaoItemSelected(null, null, 0, 0L);
				addView(mLayoutYingHuanShuLiang);
			}
			addView(mStockCodeLayout);
			addView(mLayoutGDAccount);			
			addView(mLayoutMaxCanBack);	
			addView(mLayoutPayBackQuanCount);	
			break;
		case 4026:
			// Page type 4026 has three orders: 3300/3800 put direction first with both account
			// rows; 4400 has no account rows but shows the collateral name row; the rest depend on
			// the edition.
			switch(Rc.cfg.QuanShangID)
			{
				case 3300:
				case 3800:
					addView(mLayoutTranfserDirection);
					addView(mStockCodeLayout);
					addView(mLayoutGDAccount);
					if(Rc.cfg.m_nGuiTaiType==0||Rc.cfg.m_nGuiTaiType==2)
						addView(mLayoutGPGDAccount);
					addView(mLayoutMaxCanBack);
					addView(mLayoutPayBackQuanCount);
					break;
				case 4400:
					addView(mLayoutTranfserDirection);
					addView(mStockCodeLayout);
					addView(mLayoutDanBaoZhuanXinYong);
					addView(mLayoutMaxCanBack);
					addView(mLayoutPayBackQuanCount);
					break;
				default:
					if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
					{
						addView(mLayoutTranfserDirection);
						addView(mStockCodeLayout);
						addView(mLayoutGDAccount);
						if(Rc.cfg.m_nGuiTaiType==0||Rc.cfg.m_nGuiTaiType==2)
							addView(mLayoutGPGDAccount);
						if(Rc.cfg.QuanShangID==4400)
							addView(mLayoutDanBaoZhuanXinYong);
						
						addView(mStockNameLayout);
						addView(mLayoutMaxCanBack);
						addView(mLayoutPayBackQuanCount);
					}else
					{
						addView(mStockCodeLayout);
						addView(mLayoutGDAccount);
						if(Rc.cfg.m_nGuiTaiType==0||Rc.cfg.m_nGuiTaiType==2)
							addView(mLayoutGPGDAccount);
						addView(mLayoutTranfserDirection);
						addView(mLayoutMaxCanBack);
						addView(mLayoutPayBackQuanCount);
					}
					break;
			}
			
			break;
		case 4060:
			addView(mStockCodeLayout);
			addView(mLayoutGDAccount);
			addView(mLayoutDanBaoZhuanXinYong);
			addView(m_JinELinearLayout);
			addView(mLayoutPayBackQuanCount);
			mTextPayBackQuanCountDecimal.setVisibility(View.GONE);
			break;
		default:
			addView(mStockCodeLayout);
			addView(mLayoutGDAccount);
			addView(mLayoutMaxCanBack);	
			addView(mLayoutPayBackQuanCount);
			break;
		}
		
		    // For these QuanShangID values on page type 4025, typing the code is forced back on.
		    // For 1600/1602 the whole page is then rebuilt with the contract-quantity row, which
		    // replaces the order set by the switch above, including any GuiTaiType 2 rows.
		    switch (Rc.cfg.QuanShangID) {
		    case 1600:
		    case 1602:
		    case 2800:
		    case 2801:
		    	if(pageInfo.m_nPageType==4025)
	            {
	              if(mStockCodeEditText!=null){
	                    mStockCodeEditText.setVisibility(View.VISIBLE);
	                }
	                if(mStockCodetxt!=null)
	                {
	                    mStockCodetxt.setVisibility(View.GONE);
	                }
	              if(Rc.cfg.QuanShangID==1600||Rc.cfg.QuanShangID==1602)
	              {
	                removeAllViews();
	              
	                addView(mStockCodeLayout);
	                addView(mLayoutGDAccount);
	                addView(ZhiJieHuanQuanHeYueLayout);
	                addView(mLayoutMaxCanBack); 
	                addView(mLayoutPayBackQuanCount); 
	              }
	              
	            }
		    	break;
		    default:
		    	break;
		    }
			
			// Runs last, after the page type is final, because setToolBar picks the button set by
			// page type.
			setToolBar();
	}
	
    /**
     * Opens the holdings picker for collateral transfer. With direction index 0 it asks for 7112
     * when IsDanBaoTransfer_Req7112 is set and 117 otherwise; index 1 always uses 403. The
     * direction argument is always 1. The fast-double-click check drops repeated taps.
     */
    public void OnClickRightImage() {
		if (!mStockCodeEditText.isFastDoubleClick()){
			int action,direction;
			if(Rc.cfg.pTradeAttrSet.IsDanBaoTransfer_Req7112())
			{
				if(m_nSelectIndex2==0)
					action = 7112;
				else
					action = 403;
			}else
			{
				if(m_nSelectIndex2==0)
					action = 117;
				else
					action = 403;
			}
			// Setting m_bShowDialog makes doDealAfterGetData open the selection dialog for the
			// 117, 7112 or 403 answer instead of just refreshing values.
			direction = 1;
			m_bShowDialog = true;
			gotoAction(action,direction);
		}
    }
	/**
	 * 创建请求
	 * @param IsBg
	 */
    @Override
	public void createReq(boolean IsBg)
	{
		// Flags a request in flight for SetReqErrorMsg. Each page type then either sends lookups
		// (m_bDataPrepared false) or builds a submit Req (true). With an empty code every branch
		// calls createReqWithoutLink and returns. Example on 4026: typing six digits clears
		// m_bDataPrepared and leads to createDanBaoHuaZhuan(1), which sends 429; confirming the
		// dialog later sets the flag and sends 430.
		m_bHaveSending = true;
		Req j = null;
        switch(pageInfo.m_nPageType)
        {
        case 1989:
	    	// The views are built lazily, because later steps and the answer handlers write into
	    	// them.
	    	if(mLayoutGDAccount==null) {
	    		onInit();
	    	}
	    	if(m_bDataPrepared)
    		{
    			if(!Pub.IsStringEmpty(m_sStockCode))
    			{
    				// Page type 1989 submits 430 with a final argument of 0, where 4026 uses 1;
    				// the lookup phase likewise calls createDanBaoHuaZhuan(0), which sends 151
    				// rather than 429.
    				j= new Req(430,1,this,0);
    			}else
    			{
    				createReqWithoutLink();
    			    return;
    			}   			
    		}else
    		{
    			if(!Pub.IsStringEmpty(m_sStockCode))
        			createDanBaoHuaZhuan(0);
        		else 
        		{
        			createReqWithoutLink();
        			return;
        		}
    		}
	    	break;
	    case 4026:
		    	if(mLayoutGDAccount==null)  {
		    		onInit();
		    	}
		    	if(m_bDataPrepared)
	    		{
	    			if(!Pub.IsStringEmpty(m_sStockCode))
	    			{
	    				j= new Req(430,1,this,1);
	    			}
	    			else
	    			{
	    				createReqWithoutLink();
	    			    return;
	    			}
	    		}else
	    		{
	    			if(!Pub.IsStringEmpty(m_sStockCode))
	    			{
	    				// With direction index 0 and 7112 enabled, the holdings list is fetched
	    				// first through OnClickRightImage. m_bShowDialog is then cleared, and
	    				// doDealAfterGetData checks it before opening the picker. The 7112 answer
	    				// is used to find the typed code's row, and the 429 max-quantity lookup
	    				// follows.
	    				if(m_nSelectIndex2==0&&Rc.cfg.pTradeAttrSet.IsDanBaoTransfer_Req7112())
		    			{
	    					OnClickRightImage();
	    					m_bShowDialog=false;
		    			}
	        			createDanBaoHuaZhuan(1);
	        			// For GuiTaiType 2 with QuanShangID 3500, a 7105 account-list query is
	        			// also sent in the foreground. getQueryGuDongAccount stores its grid as
	        			// the ordinary-account list.
	        			if(Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID==3500)
	        			{
	        				Req pReq;
	        				pReq = new Req(7105,1,this,1);
		    	        	if(pReq!=null)
		    	        	{
		    	        		pReq.IsBg=false;
		    	        		pReq.sendData();
		    	        	}
	        			}
	    			}else{
		    			createReqWithoutLink();
		    			return;
	    			}
	    		}
		    	break;
			case 4060:
		    	if(mLayoutGDAccount==null) {
		    		onInit();
		    	}
		    	if(m_bDataPrepared)
	    		{
	    			if(!Pub.IsStringEmpty(m_sStockCode))
	    			{
	    				j= new Req(440,1,this,1);
	    			}
	    			else
	    			{
	    				createReqWithoutLink();
	    			    return;
	    			}
	    		}else
	    		{
	    			if(!Pub.IsStringEmpty(m_sStockCode))
	        			createDanBaoHuaZhuan(1);
	        		else{
	        			createReqWithoutLink();
	        			return;
	        		}
	    		}
		    	break;
	    case 4025:
	    	// The repayment lookup runs only when the code has exactly m_nStockReqLength
	    	// characters. It sends 429 itself and returns, so the shared send at the end is
	    	// skipped.
	    	if(!m_bDataPrepared)
    		{
	    		if(mLayoutGDAccount==null) 
	    		    	onInit();		
    			if(!Pub.IsStringEmpty(m_sStockCode) && m_sStockCode.length() == m_nStockReqLength)
    			{
    				Req j1;
    				j1 = new Req(429,1,this,1);
    	        	if(j1!=null)
    	        	{
    	        		j1.IsBg=IsBg;
    	        		j1.sendData();
    	        	}
    	        	// In GuiTaiType 2, repayment mode 0 also asks for 418 with the code as private
    	        	// data. doDealAfterGetData then fills the due quantity when m_bShowLiuShuiHao
    	        	// is set.
    	        	if(Rc.cfg.m_nGuiTaiType==2 && m_nSelectIndex6 == 0)
    	        	{	        			
			        	j1 = new Req(418,1,this,1);
	        			j1.m_PrivateData = m_sStockCode;
	        			if(j1!=null)
	        	        	{
	    	        		j1.IsBg=false;
	    	        		j1.sendData();
	    	        	}
        			}
    			} else	{
	    			createReqWithoutLink();
	    			return;
    			}   	
    			return;
    		}else
    		{
    			// The repayment submit disables retry, so a failed send is not repeated
    			// automatically.
    			j = new Req(422,1,this,1);
    			j.IsRetry = false;
    		}
	    	break;
	    case 4027:
	    	// The surplus-transfer page follows the same two phases: 461 looks up the surplus
	    	// quantity, and 460 submits without retry.
	    	if(!m_bDataPrepared)
    		{
	    		if(mLayoutGDAccount==null) {
	    	    	onInit();
	    		}
    			if(!Pub.IsStringEmpty(m_sStockCode))
    				j = new Req(461,1,this,1);
    			else
    			{
    				createReqWithoutLink();
    			    return;
    			}   			
    		}else
    		{
    			j = new Req(460,1,this,1);
    			j.IsRetry = false;
    		}
	    	break;
	    default:
	    	break;
		}	
    	// j is still null for unknown page types and for lookup phases whose helpers already sent
    	// their own requests; only submit Reqs and the 4027 lookup pass through here.
    	if(j!=null)
    	{
    		j.IsBg=IsBg;
    		j.sendData();
    	}
	}
    

	/**
	 * Sends the holdings query 403 in the background; ChiChangRongQuan calls it while
	 * m_sChiChangString is still empty.
	 */
	public void createReqChiCang() {
		m_bHaveSending = true;
	   	Req j;
	   		j= new Req(403,1,this,1);
	   	if(j!=null)
    	{
    		j.IsBg=true;
    		j.sendData();
    	}
	}
	
	/**
	 * Sends the liability query 408 in the background; its answer goes through
	 * getRZRQ_InquireDealEXAction, which sets m_sRongQuanString for ChiChangRongQuan.
	 */
	public void createReqRongQuanFuZhai() {
		m_bHaveSending = true;
	   	Req j;
	   		j= new Req(408,1,this,1);
	   	if(j!=null)
    	{
    		j.IsBg=true;
    		j.sendData();
    	}
	}
	
	@Override
	public void setTitle() {
        // A non-empty PARAM_TITLE overrides the page-type table; on 4025 the general edition
        // renames 现券还券 to 直接还券.
        pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
        if(Pub.IsStringEmpty(pageInfo.m_sTitle))
        {
	        switch(pageInfo.m_nPageType)
	        {
	        case 1989:
	        	pageInfo.m_sTitle = "担保品转信用";
	        	break;
	        case 4025:
	        	pageInfo.m_sTitle = "现券还券";
	        	if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
	        		pageInfo.m_sTitle = "直接还券";
	        	break;
	        case 4026:
	        	pageInfo.m_sTitle = "担保品划转";
	        	break;
	        case 4027:
	        	pageInfo.m_sTitle = "余券划转";
	        	break;
	        case 4060:
	        	pageInfo.m_sTitle = "客户投票";
	        	break;
	        default:
	        	break;
	        }
        }
        setSelfTitle();
	}

	@Override
	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");
	}

	@Override
	public void setToolBar() {
		// The bar name is a key into the map from Rc.getMapValue(); unknown page types look up an
		// empty name. The value is split into m_arrButton, whose actions onbtnClicked handles.
		String barname="";
		switch(pageInfo.m_nPageType)
		{
		case 1989:
		case 4026:
			barname = "traderzrqdanbaotranfserbar";
			break;
		case 4025:
			barname = "traderzrqxianquantoquanbar";
			break;
		case 4027:
			barname = "traderzrqyuquantoquanbar";				
			break;
		case 4060:
			barname = "traderzrqtouqiaobar";
			break;
		default:
			break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(barname,
		  6));	
		setToolBar(null, m_arrButton);	
	}

	private byte[] setGuDongAccountQuery(Req j) throws Exception
	{
		// Fills paging fields for the 7105 account query, starting at position 1 with up to 1000
		// rows. Any exception is logged and not rethrown.
		try {
			j.addFunction();
	        j.SetString("StartPos","1");
	        j.SetString("MaxCount", "1000");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public byte[] setData(Req j) throws Exception 
	{
		byte[] bs;
		// Every builder in this file sets fields on j and returns null; 117 and 7112 share
		// setQuery, and any action not listed goes to the superclass builder.
		switch(j.action)
		{	
		case 117:
			bs = setQuery(j);
			break;
		case 151:
			bs = setQueryBuyNum(j);
			break;
		case 403:
		case 408:
			bs = setInquireStockAction(j);
			break;
		case 422:
			bs = setDirectRepaystock(j);
			break;
		case 428:
		case 429:
		case 461:
			bs = setQueryBuyMaxNum(j);
			break;
		case 430:
			bs =setTransfercollateralAction(j);
			break;
		case 440:
			bs = setTouPiaoAction(j);
			break;
		case 460:
			bs = setEntrustStock(j);
			break;
		case 7105:
			bs = setGuDongAccountQuery(j);
			break;
		case 7112:
			bs = setQuery(j);
			break;
		default:
			bs =  super.setData(j);
			break;
		}
		return bs;
	}
		
	private byte[] setTouPiaoAction(Req j) {
		// Both account fields come from the row chosen in the credit-account spinner
		// (m_nSelectIndex1); an index outside m_aAccountList throws, and the catch only logs it.
		try {
			j.addFunction();
	        j.SetString("StockCode",m_sStockCode);
	        j.SetString("WTACCOUNT",m_aAccountList[m_nSelectIndex1][0]);
	        j.SetString("WTACCOUNTTYPE",m_aAccountList[m_nSelectIndex1][1]);
	        j.SetString("Price",m_sTouPiaoPrice);
	        j.SetString("Volume",m_sVolume);
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	  private byte[] setInquireStockAction(Req j)
	  {
	    try
	    {
	      // Holdings and liability lookups use the current credit account and start at position 0,
	      // unlike the 7105 and 151 queries, which start at 1.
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
	  
	  @Override
	  public synchronized void getData(Req j) throws Exception
	  {
	    // Each answer is parsed by action. Every handled case then falls into the shared tail:
	    // ChiChangRongQuan for QuanShangID 1600–1602, then dealAfterGetData, initData and repaint.
	    // The default case returns right after the superclass, so that tail is skipped.
	    switch (j.action)
	    {
	    case 117:
	    case 7112:
	      getQueryStock(j);
	      // For a 7112 answer on page 4026 in direction 0, this finds the row whose code column
	      // equals m_sStockCode and stores its index in m_nSelectIndex4. The later 429 answer
	      // reads the available quantity from that row.
	      if(j.action==7112)
	           if(pageInfo.m_pDwRect!=null && pageInfo.m_pDwRect[0].length>m_nKYindex)
	              if(pageInfo.m_nPageType == 4026 && m_nSelectIndex2==0)
	                  if(Rc.cfg.pTradeAttrSet.IsDanBaoTransfer_Req7112())
	                  {
	                     for(int i =0;i<pageInfo.m_pDwRect.length;i++)
	                     {
	                        if(pageInfo.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode))
	                        {
	                           m_nSelectIndex4 = i;
	                           break;
	                        }
	                     }
	                  }
	      break;
	    case 151:
	      getQueryBuyNum(j);
	      // After the 151 answer, direction index 1 (credit to ordinary) chains a holdings query
	      // 403 through createDanBaoHuaZhuan(2).
	      if(m_nSelectIndex2==1)
	    	  createDanBaoHuaZhuan(2);
	      break;
	    case 400:
	    case 422:
	    case 430:
	    case 460:
	      getEntrustStock(j);
	      break;
	    case 403:
	      getQueryInquireStock(j);
	      break;
	    case 408:
	      getRZRQ_InquireDealEXAction(j);
	      break;
	    case 428:
	    case 429:
	    	// For GuiTaiType 0 or 2 a 429 answer chains a follow-up query. 4026/1989 go to 151
	    	// through createDanBaoHuaZhuan(0). Other pages go to 403, except 4025 with GuiTaiType
	    	// 0. Traced: 4027 sends 403; 4025 sends 403 only with GuiTaiType 2.
	    	if(j.action==429)
	    	{
	    		if(Rc.cfg.m_nGuiTaiType==0||Rc.cfg.m_nGuiTaiType==2)
	    		{
	    			if(pageInfo.m_nPageType==4026||pageInfo.m_nPageType==1989)
	    				createDanBaoHuaZhuan(0);
	    			else if(pageInfo.m_nPageType!=4025||Rc.cfg.m_nGuiTaiType==2)
	    				createDanBaoHuaZhuan(2);
	    		}
	    	}
	    	// When IsDuliHqQuanShang is set and the answer carries an AccountList, the matches are
	    	// stored in m_aStockList and the method returns before the shared refresh.
	    	// DealDialogAction action 952 later reads that list and calls createReq again.
	    	if(!Rc.cfg.IsDuliHqQuanShang()){
	    		getQueryBuyMaxNum(j);
	    	}else
	    	{
	    		if(Pub.IsStringEmpty(j.Ans.GetString("AccountList")))
	    		{
	    			m_nSelectIndex1=0;
	    			getQueryBuyMaxNum(j);
	    		}else
	    		{
	    			m_aStockList = record.getSelectStock(m_pLayoutBase, j);
	    			return;
	    		}
	    	}
	    	// For 7112-enabled collateral transfer in direction 0, the max quantity is replaced by
	    	// the available column of the row found in the 7112 answer. A missing or out-of-range
	    	// m_nSelectIndex4, such as the -1 from ClearCodeInfo, leaves it alone.
	    	if(pageInfo.m_pDwRect!=null && pageInfo.m_pDwRect[0].length>m_nKYindex)
        	{
    	        if(m_nSelectIndex4>=0 && m_nSelectIndex4 < pageInfo.m_pDwRect.length)
    	        {
    		        if(pageInfo.m_nPageType == 4026 && m_nSelectIndex2==0)
    		        {
    		        	if(Rc.cfg.pTradeAttrSet.IsDanBaoTransfer_Req7112())
    		        	  n_sMaxCount = pageInfo.m_pDwRect[m_nSelectIndex4][m_nKYindex];
    		        }
    	         }
        	}
	    	break;
	    case 440:
	      getEntrustStock(j);
	      break;
	    case 461:
	      getQuerySurplusSecuritie(j);
	      break;
	    case 7105:
	      getQueryGuDongAccount(j);
	      break;
	    default:
	      super.getData(j);
	      return;
	    }
	    // 1601 is also included here, although only 1600 and 1602 get the contract-quantity row in
	    // onInit.
	    if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1601 || Rc.cfg.QuanShangID == 1602)
	    {
	    	ChiChangRongQuan();
	    }
	   
	    // dealAfterGetData comes before initData and repaint, so the views already hold the new
	    // values when the page is redrawn.
	    dealAfterGetData(j);
	    try {
	      initData();
	    }
	    catch (Exception e) {
	      Log.e("error", Log.getStackTraceString(e));
	    }
	    repaint();
	 }

	  private boolean getQueryStock(Req j)
	    throws Exception
	  {
	    // The code column is read from StockIndex, with StockCodeIndex as the fallback; the name
	    // column likewise falls back from stocknameindex to StockName, and kyindex keeps its
	    // previous value when absent.
	    m_nStockCodeIndex = j.Ans.GetInt("StockIndex", -1);

	    if (m_nStockCodeIndex < 0) {
	      m_nStockCodeIndex = j.Ans.GetInt("StockCodeIndex", -1);
	    }

	   
	    int num = j.Ans.GetInt("MaxCount");

	    if (num <= 0)
	    {
	    	n_sMaxCount = "";
	    } else {
	      String tempString = j.Ans.GetString("Grid");
	      if (tempString != null)
	      {
	        m_nStockNameIndex = j.Ans.GetInt("stocknameindex",-1);
	        if(m_nStockNameIndex==-1)
	        	m_nStockNameIndex = j.Ans.GetInt("StockName", -1);
	        m_nKYindex = j.Ans.GetInt("kyindex",m_nKYindex);
	        // Rows are counted on character 13 and the first parsed row is treated as a header.
	        // For example, a grid that parses into 4 rows gives a pageInfo.m_pDwRect of 3 rows.
	        int row = Req.CharCount(tempString, 13);
	        String[][] data = Req.parseDealInfo(tempString, row);
	        //去掉表头行
	        try {
	        	// If the copy throws, for example on an empty parse where data[0] does not exist,
	        	// the unstripped data is kept, header included.
	        	pageInfo.m_pDwRect = (String[][]) Array.newInstance(String.class,
	        			new int[]{data.length-1,data[0].length});
	        	System.arraycopy(data, 1, pageInfo.m_pDwRect, 0, data.length-1);
	        } catch (Exception e) {
	        	pageInfo.m_pDwRect = data;
	        }
	      }
	    }
	    
	    return true;
	  }
	@Override
	public byte[] setQueryWeituoPrice33(Req j) throws Exception {
		// Fills a price query for the current code; BuySell comes from the request's private data,
		// and the account type always comes from the first credit account, not the selected one.
		try {
			j.addFunction();
	        j.SetString("StockCode",m_sStockCode);
	        j.SetString("BuySell",j.m_PrivateData);
	        j.SetString("NewMarketNo",m_sStockType);
	        j.SetString("WTACCOUNTTYPE",m_aAccountList[0][1]);
	        j.SetString("Price",m_sPrice);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}		
		return null;
	}
	
	public void ChiChangRongQuan() {
		int f1,f2;
		// Sets the repayable maximum on page 4025 whenever no picker is pending. Each call sends
		// at most one missing lookup, holdings first, then liability. Once both strings are
		// present, the smaller number wins: holdings "500" and liability "300" give n_sMaxCount
		// "300". A value that does not parse as an integer gives "0".
		switch(pageInfo.m_nPageType)
		{
		case 4025:
			if(!m_bShowDialog)
				{
					if(Pub.IsStringEmpty(m_sChiChangString))
					{
						createReqChiCang();
					}else
					{
						// For QuanShangID 2500 the holdings value is copied into the liability
						// string, so 408 is never needed. The break inside the try then sets the
						// maximum to the holdings count without comparing.
						if(Rc.cfg.QuanShangID==2500)
							m_sRongQuanString = m_sChiChangString;
						if(Pub.IsStringEmpty(m_sRongQuanString))
						{
							createReqRongQuanFuZhai();
						}else{
							try {
								f1 = Integer.parseInt(m_sChiChangString);
								f2 = Integer.parseInt(m_sRongQuanString);
								 if(Rc.cfg.QuanShangID==2500)
								 {
									n_sMaxCount = ""+f1;
								 	break;
								 }
								if(f1>f2)
								{
									n_sMaxCount = ""+f2;
								}else{
									n_sMaxCount = ""+f1;
								}
							} catch (Exception e) {
						     	n_sMaxCount = "0";
							}
						}
					}
				}
			break;
		default:
			break;
		}
	}

	@Override
	public void doDealAfterGetData(Req j) {
		// Writes parsed state into the views. A 418 answer with m_bShowLiuShuiHao set is handled
		// on its own. Without that flag, 418 falls through into the default refresh like every
		// other action.
		int nAction = j.action;
		switch(nAction)
		{
			case 418:
			{
				// In mode 0 the due quantity is shown at once. In mode 1 an answer without private
				// data opens the serial-number picker, while the per-serial 418 sent from
				// DealDialogAction carries the serial and only updates the due quantity.
				if(m_bShowLiuShuiHao)
				{
					if (m_nSelectIndex6 == 0)
					{
						mTextYingHuanShuLiangValue.setText(m_nYingHuanShuLiang);
					}
					else
					{
						if (Pub.IsStringEmpty(j.m_PrivateData))
						{
							if(lsFuZaiDetail!=null)
								ShowLiuShuiHaoDialog("选择流水号", nAction);
						}else
						{
							if(mTextYingHuanShuLiangValue!=null)
								mTextYingHuanShuLiangValue.setText(m_nYingHuanShuLiang);
						}
					}
					break;
				}
			}
			default:
			{
				// Both account spinners are refilled on every refresh, which also resets
				// m_nSelectIndex1 and m_nSelectIndex3 to 0.
				if(m_aAccountList!=null)
				{
					SetCurrencySpinner();
				}
				if(m_aGPAccountList!=null&&mSpinnerGPGDAccount!=null)
				{
					if(Rc.cfg.m_nGuiTaiType==0 || Rc.cfg.m_nGuiTaiType==2)
					{
					   SetCurrencyGPSpinner();
					}
				}
				switch(pageInfo.m_nPageType)
				{
				case 1989:
				case 4060:
					mTextMaxCanBackValue.setText(n_sMaxCount);
					mTextDanBaoZhuanXinYongValue.setText(m_sStockName);
					if(m_JinEEditText!=null)
						m_JinEEditText.setText(m_sTouPiaoPrice);
					break;
				case 4025:
					// While a picker is pending on page 4025, the answer's table opens the
					// debt-security dialog and nothing else is refreshed; the user's pick returns
					// through DealDialogAction.
					if(m_bShowDialog)
					{
						if(pageInfo.m_pDwRect!=null)
						{
							ShowDialog(pageInfo.m_pDwRect,"请选择负债证券",nAction);
						}
						break;
					}
					if(m_tTextZhiJieHuanQuanHeYue!=null) 
						m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);
					if(mTextMaxCanBackValue!=null) 
						mTextMaxCanBackValue.setText(n_sMaxCount);
					break;
				case 4026:
					// On page 4026 the picker opens only for the holdings answers 117, 7112 and
					// 403, and the flag is cleared first so the next answer refreshes normally;
					// 403 lists transfer-out holdings, the others transfer-in ones.
					if(m_bShowDialog && (nAction==117 || nAction==7112 || nAction==403))
					{
						m_bShowDialog = false;
						if(pageInfo.m_pDwRect!=null)
						{
							ShowDialog(pageInfo.m_pDwRect,nAction==403?"请选择划出担保品":"请选择划入担保品",nAction);
						}
						break;
					}
					mTextMaxCanBackValue.setText(n_sMaxCount);
					break;
				case 4027:
					mTextMaxCanBackValue.setText(m_sMaxCanBackValue);
					break;
				default:
					break;
				}
				if(mStockCodeEditText !=null && Pub.IsStringEmpty(m_sStockCode))
				{
					mStockCodeEditText.setText(m_sStockCode);
				}
				if(mEditPayBackQuanCountValue !=null)
				{
					 mEditPayBackQuanCountValue.setText(m_sVolume);
				}
				if(mStockNameTextView!=null)
				{
				    mStockNameTextView.setText(m_sStockName);
				}
				// The serial-number value is blanked whenever no liability detail rows are loaded.
				if(mLiuShuiHaoValue != null && lsFuZaiDetail == null)
					mLiuShuiHaoValue.setText("");
				break;
			}
		}
	}

    @Override
    protected void ShowLiuShuiHaoDialog(String title, int nAction)
    {
  	  // Builds the picker from the serial-number column of each detail row: three detail rows give
  	  // a three-entry list. If there are no rows or the column index is out of range, a 941 notice
  	  // is shown instead, and DealDialogAction ignores 941.
  	  if(lsFuZaiDetail != null && lsFuZaiDetail.length>0 && m_nLiuShuiHaoIndex>=0 &&lsFuZaiDetail[0].length > m_nLiuShuiHaoIndex)
  	  {
  	  	String[] pArray = new String[lsFuZaiDetail.length];
  	  	for(int i = 0;i<lsFuZaiDetail.length;i++)
  	  	{
  	  		pArray[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
  	  	}
  	  	new MyDialog(Rc.m_pActivity,m_pLayoutBase, nAction, title,pArray);
  	  	resetDialog();
  	  }else
  	  {
  		  startDialog(941, "提示", "查无可用流水号", 1);
  	  }
    }
    
	public void SetCurrencySpinner()
	{
		// The selection resets to 0 before the adapter is replaced, so the submit builders use the
		// first account until the user picks another. One-column rows show the bare account;
		// others add a text from Pub.OnAccountTypeParseChin with mode 1.
		m_nSelectIndex1=0;
		if(m_aAccountList!=null)
		{
			ArrayList <String> lsCurrency = new ArrayList<String>();
			for(int i = 0;i< m_aAccountList.length;i++)
			{
				if(m_aAccountList[i].length >1)
				{
					lsCurrency.add(m_aAccountList[i][0]+" "+Pub.OnAccountTypeParseChin(m_aAccountList[i][0],m_aAccountList[i][1]
						,1));
				}else
					lsCurrency.add(m_aAccountList[i][0]);
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), lsCurrency);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerGDAccount.setVisibility(View.GONE);				
			mSpinnerGDAccount.setAdapter(adapter);
			mSpinnerGDAccount.setSelection(0);
			mSpinnerGDAccount.setVisibility(View.VISIBLE);
			mSpinnerGDAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
			    @Override
			    public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
			     mSpinnerGDAccount.getSelectedItem().toString();
			     m_nSelectIndex1 = position;
			    } 
			    @Override
			    public void onNothingSelected(AdapterView<?> parent) {}  
			});  
		}
	}
    public void SetCurrencyGPSpinner()
	{
		// Same as SetCurrencySpinner for the ordinary-account list, but with mode 0 and no
		// visibility toggle.
		m_nSelectIndex3=0;
		if(m_aGPAccountList!=null)
		{
			// An empty list returns before mSpinnerGPGDAccount is touched. ClearCodeInfo and
			// ClearTradeData rely on this: they replace the list with a 0×0 array and call this
			// method even on pages where that spinner was never created.
			if(m_aGPAccountList.length<1)
				return ;
			ArrayList <String> lsCurrency = new ArrayList<String>();
			for(int i = 0;i< m_aGPAccountList.length;i++)
			{
				if(m_aGPAccountList[i].length >1)
				{
					lsCurrency.add(m_aGPAccountList[i][0]+" "+Pub.OnAccountTypeParseChin(m_aGPAccountList[i][0],m_aGPAccountList[i][1]
						,0));
				}else
					lsCurrency.add(m_aGPAccountList[i][0]);
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), lsCurrency);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerGPGDAccount.setAdapter(adapter);
			mSpinnerGPGDAccount.setSelection(0);
			mSpinnerGPGDAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
			    @Override
			    public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
			     mSpinnerGPGDAccount.getSelectedItem().toString();
			     m_nSelectIndex3 = position;
			    } 
			    @Override
			    public void onNothingSelected(AdapterView<?> parent) {}  
			});  
		}
	}
    
	@Override
	protected byte[] setEntrustStock(Req j) throws Exception {
		// Builds the 460 submit: the selected credit account, the code and the volume, with
		// Direction and Price left empty.
		try {
			j.addFunction();
			j.SetString("account",Rc.curRZRQAccount.account);
	        j.SetString("StockCode",m_sStockCode);
	        j.SetString("WTACCOUNT",m_aAccountList[m_nSelectIndex1][0]);
	        j.SetString("WTACCOUNTTYPE",m_aAccountList[m_nSelectIndex1][1]);
	        j.SetString("Direction","");
	        j.SetString("Price","");
	        j.SetString("Volume",m_sVolume);
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setQueryBuyNum(Req j) throws Exception {
		// The 151 query asks for up to 100 rows for the current code; NeedCheck passes the
		// inherited needCheck value through unchanged.
		try {
			j.addFunction();
			j.SetString("StartPos","1");
			j.SetString("MaxCount","100");
			j.SetString("StockCode",m_sStockCode);
			j.SetString("NeedCheck",needCheck);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected boolean getQueryGuDongAccount(Req j) throws Exception {
		// The grid is stored as parsed; unlike getQueryStock, no header row is removed here.
		String tempString = j.Ans.GetString("Grid");
		if(tempString!=null)
		{
			int row = Req.CharCount(tempString, 13);
			m_aGPAccountList = Req.parseDealInfo(tempString, row);
		}
		return true;
	}

	protected boolean getQueryBuyNum(Req j) throws Exception {
		// A missing Title blanks the name, while a missing StockCode keeps the typed code.
		// m_SuccStockCode then records the confirmed code, which GoToTradeInfo requires before it
		// shows the confirmation dialog.
		String tempString = j.Ans.GetString("Title");
		if(tempString!=null)
			m_sStockName = tempString;
		else
			m_sStockName = "";
		tempString = j.Ans.GetString("StockCode");
		if(tempString!=null)
			m_sStockCode = tempString;
		m_SuccStockCode = m_sStockCode;
		int num = j.Ans.GetInt("MaxCount");
		if(num<=0)
		{
			n_sMaxCount = "";
		}else
		{
			tempString = j.Ans.GetString("Grid");
			if(tempString!=null)
			{
				int row = Req.CharCount(tempString, 13);
				m_aGPAccountList = Req.parseDealInfo(tempString, row);
				// This grid becomes the ordinary-account list. Outside GuiTaiType 2 and in
				// direction 0, the max quantity is read from row 0, column 2.
				if(Rc.cfg.m_nGuiTaiType!=2 && m_nSelectIndex2==0)
					n_sMaxCount = m_aGPAccountList[0][2];
			}
		}
		return true;
	}

	protected byte[] setDirectRepaystock(Req j) throws Exception {
		// Builds the 422 repayment submit from the selected credit account and the volume.
		try {
			j.addFunction();
			j.SetString("account",Rc.curRZRQAccount.account);
			j.SetString("StockCode",m_sStockCode);
			j.SetString("WTACCOUNT",m_aAccountList[m_nSelectIndex1][0]);
			j.SetString("WTACCOUNTTYPE",m_aAccountList[m_nSelectIndex1][1]);
			j.SetString("Volume",m_sVolume);
			// In GuiTaiType 2 repayment mode 1, the chosen contract serial from mLiuShuiHaoValue
			// is sent as contactId.
			if(Rc.cfg.m_nGuiTaiType==2 && m_nSelectIndex6==1 && mLiuShuiHaoValue!=null
					&& mLiuShuiHaoValue.getText()!=null)
			{
				j.SetString("contactId",mLiuShuiHaoValue.getText().toString());
			}
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public void onbtnClicked(Button hs) {
		// Button 1104 goes to the validation and confirmation flow, and 1108 reissues createReq in
		// the foreground; every other button goes to the superclass.
		switch(hs.m_nAcrion)
		{
		case 1104:
			GoToTradeInfo();
			break;
		case 1108:
			createReq(false);
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	@Override
	public void GoToTradeInfo() {
		// Both values come from the views at click time, not from earlier answers.
		m_sStockCode = mStockCodeEditText.getText().toString();
    	m_sVolume = mEditPayBackQuanCountValue.getText().toString();
    	
    	// The order goes ahead only if an earlier answer confirmed this same code in
    	// m_SuccStockCode; a code typed but not yet looked up gets the generic prompt instead.
    	if(!Pub.IsStringEmpty(m_SuccStockCode)&&m_SuccStockCode.equals(m_sStockCode))
    	{
    		if(Pub.IsStringEmpty(m_sStockCode))
    		{
    			startDialog(941, 
    				  record.m_sDialogTitle, "请输入证券代码!", 3);
    		}else if(!Pub.IsNumLetter(m_sStockCode))
    		{
    			startDialog(941, 
      			  record.m_sDialogTitle, "证券代码有误!", 3);
    		}else{
    			if(!Pub.IsIntFormat(m_sVolume, true))
    			{
    				m_sVolume="";
    				startDialog(941, 
        				  record.m_sDialogTitle, "数量错误，请重新输入!", 3);
    			}else
    			{
    				record.CloseSysKeyBoard();
    				String account = "";
    				// The confirmation shows the selected credit account. Page types 1989 and 4060
    				// show the selected ordinary account instead, when that list has rows.
    				if(m_aAccountList!=null && m_aAccountList.length>0)
    				{
    					account = m_aAccountList[m_nSelectIndex1][0];
    				}
    				if((pageInfo.m_nPageType==1989 || pageInfo.m_nPageType==4060) && m_aGPAccountList!=null
    						&& m_aGPAccountList.length>0)
    				{
    					account = m_aGPAccountList[m_nSelectIndex3][0];
    				}
    				if(pageInfo.m_nPageType==4060 && m_JinEEditText!=null)
    				{
    					m_sTouPiaoPrice = m_JinEEditText.getText().toString();
    					if(!Pub.IsFloatFormat(m_sTouPiaoPrice, true))
    					{
    						startDialog(941, 
    								record.m_sDialogTitle, "价格错误，请重新输入!", 3);
    						return;
    					}
    				}
    				String msg = pageInfo.m_sTitle +
    						"\r\n"  +"股东账号："+ account +
    						"\r\n"  +"证券代码："+ m_sStockCode +
    						"\r\n"  +"证券名称："+ m_sStockName + 
    						"\r\n"  +"委托数量："+ m_sVolume + 
    						"\r\n"  +"是否同意发出该笔委托?";
    				// The dialog is opened with the page type as its action. DealDialogAction
    				// treats key 23 for these page types as consent, sets m_bDataPrepared and
    				// calls createReq, which then builds the submit Req.
    				switch(pageInfo.m_nPageType)
    				{
	    				case 1989:
	    				case 4025:
	    				case 4026:
	    				case 4027:
	    					startDialog(pageInfo.m_nPageType, "", msg, 0);
	    					break;
	    				case 4060:
	    					msg = pageInfo.m_sTitle +
				  					"\r\n"  +"委托账号："+ account +
				  					"\r\n"  +"证券代码："+ m_sStockCode +
				  					"\r\n"  +"证券名称："+ m_sStockName + 
				  					"\r\n"  +"投票价格："+ m_sTouPiaoPrice +
				  					"\r\n"  +"委托数量："+ m_sVolume + 
							  			   "\r\n"  +"是否同意发出该笔委托?";
	    					startDialog(pageInfo.m_nPageType, "", msg, 0);
	    					break;
	    				default:
	    					break;
    				}
    			}
    		}
    	}else
    	{
    		startDialog(941, 
  				  record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。", 3);
    	}
	}

	@Override
	protected void setStockValue(int stockIndex) {
		// Price, max quantity and account type are cleared before the picked row is applied, so
		// stale values from a previous code are not shown.
		m_sPrice = "";
		n_sMaxCount = "";
		m_WTACCOUNTTYPE = "";
	        if((pageInfo.m_pDwRect!=null) && (pageInfo.m_pDwRect.length>stockIndex) && 
	        		(pageInfo.m_pDwRect[0].length>m_nStockCodeIndex))
	        {
	        	// Writing the code into the edit box fires the SetTextChanged watcher, so a
	        	// six-character code from the picked row starts a new lookup.
	        	if(mStockCodeEditText !=null)
	        	{
	        		mStockCodeEditText.setText(pageInfo.m_pDwRect[stockIndex][m_nStockCodeIndex]);
	        	}
	        	if(Rc.cfg.QuanShangID==4400 && mTextDanBaoZhuanXinYongValue!=null)
	        	{
	        		mTextDanBaoZhuanXinYongValue.setText(pageInfo.m_pDwRect[stockIndex][m_nStockNameIndex]);
	        	}
	        	if(mStockCodetxt!=null)
	        	{
	        		mStockCodetxt.setText("(" + pageInfo.m_pDwRect[stockIndex][m_nStockCodeIndex] + ") "
	        				+ pageInfo.m_pDwRect[stockIndex][m_nStockNameIndex]);
	        		mStockCodetxt.setTextColor(_nCustomSpinnerSelColor);
	        	}
	        }
	        
	        if((pageInfo.m_pDwRect!=null) && (pageInfo.m_pDwRect.length>stockIndex) && 
	        		(pageInfo.m_pDwRect[0].length>m_nStockNameIndex))
	        {
					m_sStockName = pageInfo.m_pDwRect[stockIndex][m_nStockNameIndex];
					mStockNameTextView.setText(m_sStockName);
	        }
	        repaint();
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		// Any dialog result clears the pending-picker flag; 941 notices need no further handling,
		// and 936 switches the current account.
		m_bShowDialog = false;
		if(nAction == 941)
			return;
		if(nAction == 936)
		{
			m_nSelectIndex1 = nKeyCode;
			setCurAccount(m_nSelectIndex1);
			return;
		}
		
		if(nAction == 952)
		{
			// Key codes below 1 are ignored. When the answer's column indexes fit the picked row,
			// code, market type and name come from those columns; otherwise columns 0 and 2 are
			// used and the name is left unchanged. The list is then dropped and the lookup
			// reissued.
			if(nKeyCode >=1 && m_aStockList!=null)
			{
				if(m_aStockList.length>=0)
				{
					if(m_nALStockCodeIndex>=0 && m_nALStockCodeIndex<m_aStockList[nKeyCode].length &&
							m_nALWTAccountTypeIndex >= 0 && m_nALWTAccountTypeIndex<m_aStockList[nKeyCode].length)
					{
						m_sStockCode = m_aStockList[nKeyCode][m_nALStockCodeIndex];
						m_sStockType = m_aStockList[nKeyCode][m_nALWTAccountTypeIndex];
						m_WTACCOUNTTYPE =m_aStockList[nKeyCode][m_nALWTAccountTypeIndex];
						m_sStockName = m_aStockList[nKeyCode][m_nALStockNameIndex];
					}else
					{
						m_sStockCode = m_aStockList[nKeyCode][0];
						m_sStockType = m_aStockList[nKeyCode][2];
						m_WTACCOUNTTYPE =m_aStockList[nKeyCode][2];
					}					
					m_aStockList = null;
					createReq(false);
				}
			}	
			return;
		}
		
		// A holdings pick fills the code through setStockValue. In GuiTaiType 2 the row's
		// available column also becomes the max quantity, and the views are refreshed straight
		// away.
		if(nAction == 117||nAction==403||nAction==7112)
		{
			m_nSelectIndex4 = nKeyCode;
			setStockValue(m_nSelectIndex4);
			if(Rc.cfg.m_nGuiTaiType==2)
			{
				n_sMaxCount = pageInfo.m_pDwRect[m_nSelectIndex4][m_nKYindex];
				doDealAfterGetData(new Req());
			}
			return;
		}
		
		if(nAction == 408)
		{
			m_nSelectIndex4 = nKeyCode;
			setStockValue(m_nSelectIndex4);
			return;
		} else if (nAction == 418) {
			// In repayment mode 1 a serial pick fills the code, serial and repayable quantity from
			// the detail row, then sends a 418 carrying that serial, whose answer updates the due
			// quantity.
			if (m_bShowLiuShuiHao) 
			{
				if (m_nSelectIndex6 == 0)
				{
					m_nSelectIndex4 = nKeyCode;
					if(lsFuZaiDetail!=null && lsFuZaiDetail.length > m_nSelectIndex4 && lsFuZaiDetail[0].length > m_nLshStockCodeIndex)
					{
						mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
					}
				}
				else 
				{
					m_nSelectIndex4 = nKeyCode;
					if(lsFuZaiDetail!=null && lsFuZaiDetail.length > m_nSelectIndex4 && lsFuZaiDetail[0].length > m_nLshStockCodeIndex)
					{
						mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
					}
					mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);   
					//显示可还数量
					if(lsFuZaiDetail!=null && lsFuZaiDetail.length > 0 && lsFuZaiDetail[m_nSelectIndex4].length > m_nHKKYindex)
						mTextYingHuanShuLiangValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nHKKYindex]);
					Req j2 = new Req(418, 1,this, 1);
					j2.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex];
					if (j2 != null) {
						j2.IsBg = false;
						j2.sendData();
					}
				}
			}
		}
		
		// Key 23 is the confirmation from GoToTradeInfo's dialog for any of the five page types;
		// it moves the page into the submit phase.
		if(nKeyCode ==23)
		{
			switch(nAction)
			{
			case 1989:
			case 4025:
    		case 4026:
       		case 4027:
    		case 4060:
    	    	m_bDataPrepared = true;
    	        createReq(false);
				break;
			default:
				break;
			}
		}else if (nKeyCode == 4)
		{	
			switch(nAction)
			{
			default:
				break;
			}
		}
	}
	/**
	 * 查询划转数据
	 * @param select
	 * 0(查询可买数量)
	 * 1(查询最大可划数量)
	 * 2(查询持仓)
	 */
	public void createDanBaoHuaZhuan(int select)
	{
		// Does nothing without a code. All three variants send in the foreground, and createReq
		// relies on them for the 1989, 4026 and 4060 lookup phases.
		if(!Pub.IsStringEmpty(m_sStockCode))
    	{
    			m_bHaveSending = true;
        		Req j = null;
        		switch(select)
        		{
        		case 0:
            		j = new Req(151, 1,this,0);
              		break;
        		case 1:
        			// Clearing the max quantity and the volume before 429 stops the previous
        			// code's values from staying visible while the lookup runs.
        			n_sMaxCount = "";
        			if(mEditPayBackQuanCountValue !=null)
                    {
        				mEditPayBackQuanCountValue.setText("");
                    }
            		j = new Req(429, 1,this,1);
                       break;
        		case 2:
        			n_sMaxCount = "";
            		j = new Req(403, 1,this,1);
              		break;
        		default:
        			break;
        		}
            if(j!=null)
        	{
        		j.IsBg=false;
        		j.sendData();
        	}
    	}
	}
	@Override
	public void ClearCodeInfo() {
		// The watcher calls this when the code drops below six characters. m_nSelectIndex4 becomes
		// -1 so the 429 handler will not read a row from a discarded table.
		m_sPrice = "";
		m_sVolume = "";
		m_sTouPiaoPrice = "";
		n_sMaxCount = "";
		pageInfo.m_pDwRect = null;
		m_nSelectIndex4 = -1;
		InitStockCanvas();
		int[] is = new int[]{0,0};
		// The empty 0×0 list keeps SetCurrencyGPSpinner from failing on pages without the
		// ordinary-account spinner, because it returns at the length check.
		m_aGPAccountList = (String[][]) Array.newInstance(String.class, is);
		if(Rc.cfg.QuanShangID==1600
		||  Rc.cfg.QuanShangID==1602)
		{
			m_sRongQuanString ="";
		}
		if(m_aAccountList!=null)
		{
			SetCurrencySpinner();
		}
		if(m_aGPAccountList!=null)
		{
			SetCurrencyGPSpinner();
		}
		if(mStockNameTextView!=null)
		{
		    mStockNameTextView.setText(m_sStockName);
		}
		if(m_tTextZhiJieHuanQuanHeYue!=null) 
			m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);
		mTextMaxCanBackValue.setText(n_sMaxCount);
		if(mEditPayBackQuanCountValue !=null)
		{
			 mEditPayBackQuanCountValue.setText(m_sVolume);
		}
	}
	
	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		// Local state is reset only when the superclass reports that it cleared the trade data.
		boolean bol =  super.ClearTradeData(nClearType, nErrorNo, nAction);
		if(bol)
		{
			m_sStockCode = "";
			m_sPrice = "";
			m_sVolume = "";
			m_sTouPiaoPrice = "";
			pageInfo.m_pDwRect = null;
			InitStockCanvas();
			int[] is = new int[]{0,0};
			m_aGPAccountList = (String[][]) Array.newInstance(String.class, is);
			if(Rc.cfg.QuanShangID == 1600
			||Rc.cfg.QuanShangID==1602)
			{
				m_sRongQuanString ="";
			}
			// The spinner and label updates are posted through runOnUiThread, so they run on the
			// UI thread whichever thread called this method.
			Rc.m_pActivity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if(m_aAccountList!=null)
					{
						SetCurrencySpinner();
					}
					if(m_aGPAccountList!=null)
					{
						SetCurrencyGPSpinner();
					}
					if(mTextDanBaoZhuanXinYongValue!=null)
					{
						mTextDanBaoZhuanXinYongValue.setText("");
					}
				}
			});
			// A final refresh with an empty Req pushes the cleared values into the views; failures
			// are swallowed.
			try {
				dealAfterGetData(new Req(0,0,null));
			} catch (Exception e) {
			}
		}
		return bol;
	}
	
	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req j) {
		// If a request of this page was in flight, sendData(false,true,100) runs first, even when
		// msg is empty.
		if(m_bHaveSending)
       	  sendData(false,true,100);
       if(Pub.IsStringEmpty(msg)) return;
       // Negative error numbers clear the trade data with type 2 and show a 938 dialog; other
       // errors only show the message.
       if(j.errorNo<0)
       {
       	ClearTradeData(2, j.errorNo,j.action);
       	startDialog(938, "", msg, 3);
       }
       else 
       {
       	showErrorMessage(msg,nModel);
       }
	}

	@Override
	public void SetReqStockCode() {
		// For page 4026 on GuiTaiType 0 or 2, a login popup (4058) is raised when no trade account
		// is logged in or the current one differs from the credit funding account.
		if(pageInfo.m_nPageType==4026
				&&(Rc.cfg.m_nGuiTaiType==0||Rc.cfg.m_nGuiTaiType==2 ) &&(!Rc.isTradeLogined||(Rc.isTradeLogined&&Rc.curAccount!=null&&!Rc.curAccount.account.equals(Rc.curRZRQZJAccount.account))))
		{
			((PadViewGroup)record.getViewGroup(m_pView)).SetJyLoginType(pageInfo.m_nPageType);
			record.toPopupWindow(4058, null, null, record.getViewGroup(m_pView));
		}else
		{
			// Otherwise the PARAM_STOCKCODE parameter is written into the code box, and the
			// watcher starts the lookup when it is six characters long.
			String m_StockCode= Pub.GetParam("PARAM_STOCKCODE", true);
			mStockCodeEditText.setText(m_StockCode);
		}
	}
	
	@Override
	public boolean getRZRQ_InquireDealEXAction(Req j) throws Exception 
	{
		try {
			 // Each column index has a fallback name: stockname/stocknameindex,
			 // stockcodeindex/stockindex and debitamountindex/stocknumindex, while the serial and
			 // amount indexes default to FZLSHIndex and TotalSQJE. Exceptions are swallowed, so
			 // some indexes can remain -1.
			 m_nStockNameIndex = j.Ans.GetInt("stockname",-1);
			 m_nStockCodeIndex = j.Ans.GetInt("stockcodeindex", -1);
			 m_nAmountIndex = j.Ans.GetInt("debitamountindex", -1);
			 if(m_nStockNameIndex==-1)
				m_nStockNameIndex = j.Ans.GetInt("stocknameindex", -1);
			 if(m_nAmountIndex==-1)
				 m_nAmountIndex = j.Ans.GetInt("stocknumindex", -1);
			 if(m_nStockCodeIndex ==-1)
				 m_nStockCodeIndex = j.Ans.GetInt("stockindex", -1);
			 m_nLiuShuiHaoIndex  = j.Ans.GetInt("lshindex", j.Ans.GetInt("FZLSHIndex"));
			 m_nShangQianIndex  = j.Ans.GetInt("SQAmountIndex", j.Ans.GetInt("TotalSQJE"));
		} catch (Exception e) {
		}
		boolean bool=queryParse1(j); 
		// The liability is taken only when the table has at least one row. The last row whose
		// code matches wins. With no match it stays as before, and empty becomes "0".
		if(pageInfo.m_pDwRect!=null && pageInfo.m_pDwRect.length>0
				&& m_nAmountIndex>-1 && m_nAmountIndex < pageInfo.m_pDwRect[0].length)
        {
            for(int i = 0;i<pageInfo.m_pDwRect.length;i++)
            {
            	if(pageInfo.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode))
            	{
            		m_sRongQuanString = pageInfo.m_pDwRect[i][m_nAmountIndex];
            	}
            }
        }
        if(Pub.IsStringEmpty(m_sRongQuanString)) m_sRongQuanString = "0";				
		return bool;
	}
	
	public boolean queryParse1(Req j) throws Exception {
		
		// The table is reset before parsing, and m_nMaxCount is stored only when MaxCount is zero
		// or more.
		pageInfo.m_pDwRect=null;
		String[][] data = null;
	    int num = j.Ans.GetInt("MaxCount");//最大个数
	    if( num < 0 ) return true;
	    pageInfo.m_nMaxCount = num;				
	    String tempString = j.Ans.GetString("Grid");		
		if(tempString!=null)
		{
			// Unlike getQueryStock, rows here are counted on character 10. A negative MaxCount, or
			// a grid rejected by isDwRectError, leaves pageInfo.m_pDwRect null.
			num = Req.CharCount(tempString, 10);
			data = Req.parseDealInfo(tempString, num);
	    	if(data==null)
	    		return true;
	    	if(!isDwRectError(data, false))
			{
				return true;
			}
	    	// As in getQueryStock, the first row is dropped as a header, and the full parse is
	    	// kept if the copy fails.
	    	try {
				pageInfo.m_pDwRect= (String[][]) Array.newInstance(String.class, 
						    	new int[]{data.length-1,data[0].length});
				System.arraycopy( data, 1, pageInfo.m_pDwRect, 0, data.length-1); 
			} catch (Exception e) {
				pageInfo.m_pDwRect = data;
			}
		}
		return true;
   
	}
	

	@Override
	public void SetReqDwRect(String[][] DwRect,int select,int index) {
		// clone copies only the outer array, so the row arrays stay shared with the caller's
		// table; the selected row and amount column come with it.
		pageInfo.m_pDwRect = null;
		pageInfo.m_pDwRect = DwRect.clone();
		m_nSelectIndex4 = select;
		m_nAmountIndex = index;
	}	
	
	@Override								
	public void SetTextChanged(final tztEditText edittext) {
		edittext.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable v) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                            int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
            	// Only the code box reacts. Its text is mirrored into mStockCodetxt, and six or
            	// more letters and digits (exactly six, given the length filter) start a new
            	// lookup. Shorter valid input stops the refresh and clears the code data, so
            	// typing "12345" clears and typing "123456" queries. Text with other characters
            	// only relayouts.
            	String str = edittext.getText().toString();
              if(edittext==mStockCodeEditText)
              {
            	if(mStockCodetxt != null)
            	  mStockCodetxt.setText(str);
              	if(Pub.IsNumLetter(str))
            	{
	            	// The reset comes before createReq so the request phase and market type match
	            	// the new code; the holdings and liability strings are blanked so
	            	// ChiChangRongQuan fetches them again.
	            	if(str.length()>=6)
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
	            	}else if(str.length()>=6)
	            	{	
	            		return;
	            	}else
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

	@Override
	public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Mode 1 (by contract) shows the contract row and the code edit box and forgets the detail
		// rows. Mode 0 hides both and shows the tap text. Exceptions are swallowed, for example
		// when mStockCodetxt was never created.
		m_nSelectIndex6 = position;			
		mLiuShuiHaoLayout.setVisibility(m_nSelectIndex6 == 1 ? View.VISIBLE
				: View.GONE);
		if (m_nSelectIndex6 == 1) 
		{
			lsFuZaiDetail = null;
			mStockCodeEditText.setVisibility(View.VISIBLE);
			mStockNameTextView.setVisibility(View.VISIBLE);
			mStockCodetxt.setVisibility(View.GONE);
		}
		else 
		{
			mStockCodeEditText.setVisibility(View.GONE);
			mStockNameTextView.setVisibility(View.GONE);
			mStockCodetxt.setVisibility(View.VISIBLE);
		}
		try {
			if (m_nSelectIndex6 == 1 && lsFuZaiDetail != null) {
				DealDialogAction(418,0, "");
			} else {
				mTextYingHuanShuLiangValue
						.setText(m_nYingHuanShuLiang);
			}
		} catch (Exception e) {					
		}
	}

	/**划转方向*/
	protected AdapterView.OnItemSelectedListener m_selectHuaZhuanListener = new AdapterView.OnItemSelectedListener() {
		// A change of direction invalidates everything loaded for the old direction:
		// ClearTradeData with type 1 resets the code and tables. On tablets PadViewGroup is told
		// the new direction too.
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			m_nSelectIndex2 = position;
			ClearTradeData(1,-1,0);
			if(!Rc.cfg.IsPhone)
			  ((PadViewGroup)record.getViewGroup(m_pView)).changeDanBaoPinHuaZhuanDirection(m_nSelectIndex2);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	  /**
	   * The tap text opens a picker whose request depends on the page. On 4025 it is 408, or with
	   * GuiTaiType 2 it is 418 for QuanShangID 3500 and 403 otherwise. On 4026 it mirrors
	   * OnClickRightImage, but direction 0 uses type 0 unless GuiTaiType is 1. Other pages use 403
	   * with type 1, except 4003 and 4004.
	   */
	  protected View.OnClickListener pOnClickStockCodeListener = new View.OnClickListener()
	  {
	    @Override
	    public void onClick(View v)
	    {
	    	// Repeated taps on the tap text are dropped by its fast-double-click check.
	    	if ((v instanceof tztTextView)) {
				if (((tztTextView) v).isFastDoubleClick()) {
					return;
				}
			}
	      int action;
	      int type =1;
	      switch (TztTradeRZRQXianQuanToQuan.this.pageInfo.m_nPageType)
	      {
	      case 4003:
	        action = 415;
	        break;
	      case 4004:
	        action = 416;
	        break;
	      case 4025:
	        // m_bShowDialog makes the answer open the picker in doDealAfterGetData instead of only
	        // refreshing the page.
	        TztTradeRZRQXianQuanToQuan.this.m_bShowDialog = true;
	        if (Rc.cfg.m_nGuiTaiType == 2)
	        {
	          if (Rc.cfg.QuanShangID == 3500)
	            action = 418;
	          else
	            action = 403;
	        }
	        else
	          action = 408;
	        break;
	      case 4026:
	        if (Rc.cfg.pTradeAttrSet.IsDanBaoTransfer_Req7112())
	        {
	          if (m_nSelectIndex2 == 0)
	            action = 7112;
	          else
	            action = 403;
	        }
	        else if (m_nSelectIndex2 == 0)
	          action = 117;
	        else
	          action = 403;
	        if (m_nSelectIndex2 == 0)
	        {
	          //信用划入
	          if (Rc.cfg.m_nGuiTaiType == 1)
	            type = 1;
	          else
	            type = 0;
	        }
	        else
	          //信用划出
	          type = 1;
	        TztTradeRZRQXianQuanToQuan.this.m_bShowDialog = true;
	        break;
	      default:
	        action = 403;
	        break;
	      }
	      TztTradeRZRQXianQuanToQuan.this.gotoAction(action, type);
	    }
	  };

}
