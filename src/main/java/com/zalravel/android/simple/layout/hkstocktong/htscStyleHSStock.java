/*
 * Builds a Shanghai/Shenzhen quote page as an expandable list. With both panel flags on, a
 * market-index panel and a six-tile hot-industry panel fill the first two groups, followed by
 * gainer, loser, turnover and amplitude rankings. createReq sets up titles and lists once, then
 * sends one action-60 index request, one 20196 industry request and four 20191 ranking requests,
 * each tagged through m_PrivateData. setData fills each request by that tag, getData passes the
 * reply to inherited parsing, and initData stores the parsed list in the field for the tag.
 * doDealAfterGetData then redraws the panels and refreshes the adapter. TitleString and
 * StockCodeList are both indexed by group position, so they must keep the same order.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

import java.util.List;

@SuppressLint("NewApi")
public class htscStyleHSStock extends htscStyleHKStockBase
{
	public LinearLayout pDaPanLayout, pRemenLayout;
	public final int m_nIndexViewHeight = record.Dip2Pix(80);
	public final int m_nReMenHangYeViewHeight = record.Dip2Pix(100);

	/**
	 * Tags carried in Req.m_PrivateData and in the second column of TitleString; setPaiMing,
	 * initData, DoOnTitleOnclick and getChildView all branch on them with equals, so every tag
	 * must stay distinct.
	 */
	public final String PrivateData_HangYe = "RM";
	public final String PrivateData_ZF = "ZF";
	public final String PrivateData_DF = "DF";
	public final String PrivateData_HSL = "HSL";
	public final String PrivateData_DP = "DP";
	public final String PrivateData_ZhenFu = "ZhenFu";
	public final String PrivateData_ZJLX =  "ZJLX";
	public final String PrivateData_DPList =  "DPList";
	public final String PrivateData_ZJLC = "ZJLC";
	public final String PrivateData_ZongJInE = "ZongJInE";
	
	/**
	 * Passed unchanged as PARAM_INFOSTRING to the opened list page or as the StockCode field of a
	 * ranking request; the values are not interpreted here.
	 */
	public final String INFOSTRING_HuShen = "1101,1201,1206,120B";
	public final String INFOSTRING_HangYe = "4661";
	public final String INFOSTRING_DPList = "大盘指数";
	public final String INFOSTRING_Zjlx = "1101,1201,1206,120B,110C,120C";

	/**
	 * When either flag is set, onInit adds a top line and getGroupView turns group 0 into a blank
	 * spacer that the list's negative top margin pushes out of sight.
	 */
	public boolean bShowDaPanLayout = true;
	public boolean bShowReMenLayout = true;

	/**
	 * mList2 holds index-panel rows and mList3 holds industry-tile rows, while mList4 to mList7
	 * back the four ranking groups; mList8 to mList11 are only filled by initData for the DPList,
	 * ZJLX, ZJLC and ZongJInE tags. mListReqed2 and mListReqed3 are what StockCodeList holds for
	 * groups 0 and 1, whose children getChildView draws as the panel layouts.
	 */
	public List<StockListStruct> mList2 = null, mListReqed2 = null;
	public List<StockListStruct> mList3 = null, mListReqed3 = null;
	public List<StockListStruct> mList4 = null;
	public List<StockListStruct> mList5 = null;
	public List<StockListStruct> mList6 = null;
	public List<StockListStruct> mList7 = null;
	public List<StockListStruct> mList9 = null;
	public List<StockListStruct> mList8 = null;
	public List<StockListStruct> mList10 = null;
	public List<StockListStruct> mList11 = null;
	/**
	 * X of the latest touch on the list, written by the touch listener before the group click
	 * fires and read by onGroupClick to tell a right-edge "more" tap from a toggle.
	 */
	public int nTitleOnTouchX = 0;

	/**
	 * The base constructor takes the body rect before the page type, so the two arguments are
	 * swapped on the way up.
	 */
	public htscStyleHSStock(Context activity, View v, int nPageType, CRect pBodyRect)
	{
		super(activity, v, pBodyRect, nPageType);
		setBackgroundColor(Pub.BgColor);
	}

	/**
	 * Title and list setup runs only while TitleString is empty, so repeat calls just resend the
	 * six requests. The IsBg argument is ignored: every request is sent with IsBg false. Each
	 * Req's m_PrivateData tag is what later routes setData and initData for its reply.
	 */
	@Override
	public void createReq(boolean IsBg)
	{
		m_bHaveSending = true;
		if (TitleString == null || TitleString.length <= 0)
		{
			TitleString = new String[][] { { "大盘指数", PrivateData_DP }, { "热门行业", PrivateData_HangYe }, { "涨幅榜", PrivateData_ZF }, { "跌幅榜", PrivateData_DF }, { "换手榜", PrivateData_HSL }, { "振幅榜", PrivateData_ZhenFu } };

			// Initial list sizes match what doDealSetRemen and the panels read before any reply
			// arrives, e.g. mList3 gets six rows for the six industry tiles.
			mList2 = initList(3);
			mListReqed2 = initList(1);
			mList3 = initList(6);
			mListReqed3 = initList(1);
			mList4 = initList(10);
			mList5 = initList(10);			
			mList6 = initList(10);
			mList7 = initList(10);

			// Group position i reads StockCodeList[i] and TitleString[i], so this order must match
			// the title order above: DP, HangYe, ZF, DF, HSL, ZhenFu.
			StockCodeList = new List[] { mListReqed2, mListReqed3, mList4, mList5, mList6, mList7 };

			// Builds the views now that TitleString and StockCodeList exist, because onInit's
			// adapter-driven layout reads both.
			onInit();
		}

		Req DaPanRe = new Req(60, 0, this);
		DaPanRe.m_PrivateData = PrivateData_DP;
		if (DaPanRe != null)
		{
			DaPanRe.IsBg = false;
			DaPanRe.sendData();
		}
		
		Req DpReq = new Req(20196, 0, this);
		DpReq.m_PrivateData = PrivateData_HangYe;
		if (DpReq != null)
		{
			DpReq.IsBg = false;
			DpReq.sendData();
		}
		
		Req zhangfuRe = new Req(20191, 0, this);
		zhangfuRe.m_PrivateData = PrivateData_ZF;
		if (zhangfuRe != null)
		{
			zhangfuRe.IsBg = false;
			zhangfuRe.sendData();
		}
		Req diefuRe = new Req(20191, 0, this);
		diefuRe.m_PrivateData = PrivateData_DF;
		if (diefuRe != null)
		{
			diefuRe.IsBg = false;
			diefuRe.sendData();
		}
		Req huanshoulvRe = new Req(20191, 0, this);
		huanshoulvRe.m_PrivateData = PrivateData_HSL;
		if (huanshoulvRe != null)
		{
			huanshoulvRe.IsBg = false;
			huanshoulvRe.sendData();
		}
		Req zhenfulvRe = new Req(20191, 0, this);
		zhenfulvRe.m_PrivateData = PrivateData_ZhenFu;
		if (zhenfulvRe != null)
		{
			zhenfulvRe.IsBg = false;
			zhenfulvRe.sendData();
		}
	}

	/**
	 * A background refresh runs the base class's work first and then resends the same six requests
	 * as the foreground path.
	 */
	@Override
	public void createBackReq(boolean IsBg)
	{
		super.createBackReq(IsBg);
		
		this.createReq(IsBg);
	}

	/**
	 * Called after a reply has been stored. Panels are redrawn from mList2 and mList3 before the
	 * adapter is notified.
	 */
	@Override
	public void doDealAfterGetData(Req req)
	{
		doDealSetDP(pDaPanLayout, mList2);

		doDealSetRemen();

		// initData replaces list fields with new references, so the array must be rebuilt here or
		// the ranking groups would keep showing the lists from createReq.
		StockCodeList = new List[] { mListReqed2, mListReqed3, mList4, mList5, mList6, mList7 };

		((BaseExpandableListAdapter) adapter).notifyDataSetChanged();

		RefreshLayout();
	}

	/**
	 * Fills the six industry tiles from mList3 entries 0 to 5, so mList3 must hold at least six
	 * rows; createReq sizes it with initList(6) and the HangYe request asks for six. Each tile
	 * gets a third of the body width, and its change text is coloured by getColorByRange.
	 */
	public void doDealSetRemen()
	{
		if (mList3 != null && pRemenLayout != null)
		{
			int nColor = getColorByRange(mList3.get(0).getZhangdieFu());
			LinearLayout remenhangye0 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye0"));
			remenhangye0.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() / 3, LayoutParams.MATCH_PARENT));
			TextView remenhangye0_name = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye0_name"));
			TextView remenhangye0_upranger = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye0_upranger"));
			remenhangye0_name.setText(mList3.get(0).getStockCodeName());
			remenhangye0_upranger.setText(mList3.get(0).getZhangdieFu());
			remenhangye0_upranger.setTextColor(nColor);
			// Each tile captures its own fixed index; the click records the tapped view and opens
			// that industry's constituent list through onBanKuaiChildClick.
			remenhangye0.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					vClickedView = v;
					onBanKuaiChildClick(mList3,0);
				}
			});

			LinearLayout remenhangye1 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye1"));
			remenhangye1.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() / 3, LayoutParams.MATCH_PARENT));
			TextView remenhangye1_name = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye1_name"));
			TextView remenhangye1_upranger = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye1_upranger"));
			nColor = getColorByRange(mList3.get(1).getZhangdieFu());
			remenhangye1_name.setText(mList3.get(1).getStockCodeName());
			remenhangye1_upranger.setText(mList3.get(1).getZhangdieFu());
			remenhangye1_upranger.setTextColor(nColor);
			remenhangye1.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					vClickedView = v;
					onBanKuaiChildClick(mList3,1);
				}
			});

			LinearLayout remenhangye2 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye2"));
			remenhangye2.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() / 3, LayoutParams.MATCH_PARENT));
			TextView remenhangye2_name = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye2_name"));
			TextView remenhangye2_upranger = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye2_upranger"));
			nColor = getColorByRange(mList3.get(2).getZhangdieFu());
			remenhangye2_name.setText(mList3.get(2).getStockCodeName());
			remenhangye2_upranger.setText(mList3.get(2).getZhangdieFu());
			remenhangye2_upranger.setTextColor(nColor);
			remenhangye2.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					vClickedView = v;
					onBanKuaiChildClick(mList3,2);
				}
			});

			LinearLayout remenhangye3 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye3"));
			remenhangye3.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() / 3, LayoutParams.MATCH_PARENT));
			TextView remenhangye3_name = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye3_name"));
			TextView remenhangye3_upranger = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye3_upranger"));
			nColor = getColorByRange(mList3.get(3).getZhangdieFu());
			remenhangye3_name.setText(mList3.get(3).getStockCodeName());
			remenhangye3_upranger.setText(mList3.get(3).getZhangdieFu());
			remenhangye3_upranger.setTextColor(nColor);
			remenhangye3.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					vClickedView = v;
					onBanKuaiChildClick(mList3,3);
				}
			});

			LinearLayout remenhangye4 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye4"));
			remenhangye4.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() / 3, LayoutParams.MATCH_PARENT));
			TextView remenhangye4_name = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye4_name"));
			TextView remenhangye4_upranger = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye4_upranger"));
			nColor = getColorByRange(mList3.get(4).getZhangdieFu());
			remenhangye4_name.setText(mList3.get(4).getStockCodeName());
			remenhangye4_upranger.setText(mList3.get(4).getZhangdieFu());
			remenhangye4_upranger.setTextColor(nColor);
			remenhangye4.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					vClickedView = v;
					onBanKuaiChildClick(mList3,4);
				}
			});

			LinearLayout remenhangye5 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye5"));
			remenhangye5.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() / 3, LayoutParams.MATCH_PARENT));
			TextView remenhangye5_name = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye5_name"));
			TextView remenhangye5_upranger = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye5_upranger"));
			nColor = getColorByRange(mList3.get(5).getZhangdieFu());
			remenhangye5_name.setText(mList3.get(5).getStockCodeName());
			remenhangye5_upranger.setText(mList3.get(5).getZhangdieFu());
			remenhangye5_upranger.setTextColor(nColor);
			remenhangye5.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					vClickedView = v;
					onBanKuaiChildClick(mList3,5);
				}
			});
		}
	}

	/**
	 * Maps a title tag to the parameters of a full ranking page and switches to it. It returns
	 * early when the view has no tag, which is the case for the untagged spacer that getGroupView
	 * returns for group 0, so tapping there opens nothing.
	 */
	@Override
	public void DoOnTitleOnclick(View v, String tag)
	{
		if (v.getTag() == null || Pub.IsStringEmpty(tag))
			return;

		if (tag.equals(PrivateData_HangYe))
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20196");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_HangYe);
			Pub.SetParam("PARAM_SORT", "1");
			Pub.SetParam("PARAM_TITLE", "行业");

			// The menu string comes from child menu "4", and getMenuIndexByName picks which entry
			// the opened page marks as selected; the same pattern below uses menus "3" and "13".
			String strMenu = getChildMenuString("4");
			Pub.SetParam("PARAM_INFO_SELEETED", "" + getMenuIndexByName(strMenu, "行业", "413"));
			Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);

			ChangePage(1208, true);
		}
		else if (tag.equals(PrivateData_ZF))
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20191");
			Pub.SetParam("PARAM_SORT", "1");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_HuShen);
			// Only QuanShangID 3300 gets a title naming the ranking; every other value uses the
			// generic A-share title.
			switch (Rc.cfg.QuanShangID)
			{
			case 3300:
				Pub.SetParam("PARAM_TITLE", "涨幅榜");
				break;
			default:
				Pub.SetParam("PARAM_TITLE", "沪深A股");
				break;
			}

			String strMenu = getChildMenuString("3");
			Pub.SetParam("PARAM_INFO_SELEETED", "" + getMenuIndexByName(strMenu, "沪深A股", "302"));
			Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);

			ChangePage(1505, true);
		}
		else if (tag.equals(PrivateData_DF))
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20191");
			// The loser list reuses the gainer setup with PARAM_SORT "0" instead of "1".
			Pub.SetParam("PARAM_SORT", "0");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_HuShen);
			switch (Rc.cfg.QuanShangID)
			{
			case 3300:
				Pub.SetParam("PARAM_TITLE", "跌幅榜");
				break;
			default:
				Pub.SetParam("PARAM_TITLE", "沪深A股");
				break;
			}

			String strMenu = getChildMenuString("3");
			Pub.SetParam("PARAM_INFO_SELEETED", "" + getMenuIndexByName(strMenu, "沪深A股", "302"));
			Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);

			ChangePage(1505, true);
		}
		else if (tag.equals(PrivateData_HSL))
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20191");
			Pub.SetParam("PARAM_SORT", "130000");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_HuShen);
			switch (Rc.cfg.QuanShangID)
			{
			case 3300:
				Pub.SetParam("PARAM_TITLE", "换手率");
				break;
			default:
				Pub.SetParam("PARAM_TITLE", "沪深A股");
				break;
			}

			String strMenu = getChildMenuString("3");
			Pub.SetParam("PARAM_INFO_SELEETED", "" + getMenuIndexByName(strMenu, "沪深A股", "302"));
			Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);

			ChangePage(1505, true);
		}
		else if (tag.equals(PrivateData_ZhenFu))
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20191");
			Pub.SetParam("PARAM_SORT", "20001");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_HuShen);
			switch (Rc.cfg.QuanShangID)
			{
			case 3300:
				Pub.SetParam("PARAM_TITLE", "振幅榜");
				break;
			default:
				Pub.SetParam("PARAM_TITLE", "沪深A股");
				break;
			}

			String strMenu = getChildMenuString("13");
			Pub.SetParam("PARAM_INFO_SELEETED", "" + getMenuIndexByName(strMenu, "沪深A股", "1352"));
			Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);

			ChangePage(1505, true);

		}
		else if(tag.equals(PrivateData_ZongJInE))
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20191");
			Pub.SetParam("PARAM_SORT", "80001");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_HuShen);
				Pub.SetParam("PARAM_TITLE", "沪深A股");

			String strMenu = getChildMenuString("13");
			Pub.SetParam("PARAM_INFO_SELEETED", "" + getMenuIndexByName(strMenu, "沪深A股", "1352"));
			Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);

			ChangePage(1505, true);
		}
		else if(tag.equals(PrivateData_ZJLX))
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20620");
			Pub.SetParam("PARAM_SORT", "83");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_Zjlx);
				// The title reads 资金流入 once mList10 has been set by a ZJLC reply in initData;
				// while it is still null the title is 资金流向.
				Pub.SetParam("PARAM_TITLE", mList10 == null ? "资金流向" : "资金流入");

			String strMenu = getChildMenuString("13");
			Pub.SetParam("PARAM_INFO_SELEETED", "" + getMenuIndexByName(strMenu, "沪深A股", "1352"));
			Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);

			ChangePage(1505, true);
		}
		else if(tag.equals(PrivateData_ZJLC))
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20620");
			Pub.SetParam("PARAM_SORT", "82");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_Zjlx);
			Pub.SetParam("PARAM_TITLE", "资金流出");
			
			String strMenu = getChildMenuString("13");
			Pub.SetParam("PARAM_INFO_SELEETED", "" + getMenuIndexByName(strMenu, "沪深A股", "1352"));
			Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);

			ChangePage(1505, true);
		}
		else if(tag.equals(PrivateData_DPList))
		{
			// The index list page gets an empty info string and no menu buttons, with entry 0
			// selected.
			Pub.SetParam("PARAM_HQMENUACTION", "20198");
			Pub.SetParam("PARAM_SORT", "15");
			Pub.SetParam("PARAM_INFOSTRING", "");
			Pub.SetParam("PARAM_HQMENUBUTTONS", "");
			Pub.SetParam("PARAM_TITLE", "大盘指数");
			Pub.SetParam("PARAM_INFO_SELEETED", "0");

			ChangePage(1505, true);
		}
	}

	/**
	 * Rebuilds the whole page: the optional top line, then each enabled panel inflated and filled,
	 * then the list from the base class with listeners attached. Every group is expanded at the
	 * end.
	 */
	@Override
	public void onInit()
	{
		removeAllViews();

		View v = null;
		if (bShowDaPanLayout || bShowReMenLayout)
		{
			v = newLine(nDapanTopLineColor, LayoutParams.MATCH_PARENT, m_nBorderPadding);
			if (v != null)
				addView(v);
		}

		if (bShowDaPanLayout)
		{
			onInitDP();
			doDealSetDP(pDaPanLayout, mList2);
		}
		if (bShowReMenLayout)
		{
			onInitRemen();			
			doDealSetRemen();
		}

		super.onInit();

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight() - (record.Dip2Pix(record.m_nLineHeight) - (!bShowDaPanLayout && !bShowReMenLayout ? 0 : m_nGroupTitleHegiht)));
		 lp.setMargins(0, !bShowDaPanLayout && !bShowReMenLayout ? 0 : -m_nGroupTitleHegiht, 0, 0);
		expandableListView.setLayoutParams(lp);
		// Child taps pass the group's list from StockCodeList and the row index to the inherited
		// onChildClick, after saving the tapped view in vClickedView. Returning false leaves
		// default handling in place.
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
			{
				TztLog.e("OnChildClick", "childPosition=" + childPosition);
				vClickedView = v;
				htscStyleHSStock.this.onChildClick(StockCodeList[groupPosition], childPosition);

				return false;
			}

		});
		// With a body width of 1080, taps with X above 810 open the full list for the group's tag;
		// other taps toggle expansion. Returning true consumes the click, so the list does not
		// toggle again on its own.
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{

			@Override
			public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id)
			{
				// a tap on the right quarter of a group title opens the full list
				if (nTitleOnTouchX > (GetBodyWidth() * 3) / 4)
					DoOnTitleOnclick(v, TitleString[groupPosition][1]);
				else
				{
					if (parent.isGroupExpanded(groupPosition))
						parent.collapseGroup(groupPosition);
					else
					{
						// Expansion runs only on SDK 11 and above; on older systems a collapsed
						// group stays collapsed.
						if (Build.VERSION.SDK_INT >= 11)
							parent.expandGroup(groupPosition, false);
					}
				}
				return true;
			}
		});
		// Returning false lets the list keep handling every touch; the listener only records X for
		// the group click that follows.
		expandableListView.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				nTitleOnTouchX = (int) event.getX();
				return false;
			}
		});
		// All groups start expanded, so both panels and every ranking are visible at once.
		for (int i = 0; i < adapter.getGroupCount(); i++)
		{
			expandableListView.expandGroup(i);
		}
		addView(expandableListView);
	}
	

	/**
	 * Opens a list page for the chosen entry, titled with its name and code on two lines and using
	 * its code as the info string. The menu action becomes nHqMenuAction plus 10 when
	 * Rc.IsHtscZjlxBlockZhishu accepts the current one, so 20620 would become 20630; otherwise it
	 * is 20199.
	 */
	public void onBanKuaiChildClick(List<StockListStruct> list,int childPosition)
	{
		Pub.SetParam("PARAM_TITLE", list.get(childPosition).getStockCodeName() + "\n" + list.get(childPosition).getStockCode());
		if(Rc.IsHtscZjlxBlockZhishu(nHqMenuAction))
		{			
			Pub.SetParam("PARAM_HQMENUACTION", "" +(nHqMenuAction + 10));
		}
		else
		{			
			Pub.SetParam("PARAM_HQMENUACTION", "20199");
		}
		Pub.SetParam("PARAM_INFOSTRING", list.get(childPosition).getStockCode());		
		
		ChangePage(1505, true);
	}

	public void onInitDP()
	{
		// mList2 is reset to the default index list, so the panel shows those rows until an
		// action-60 reply replaces them through initData.
		mList2 = initDPList("defaulthushenstock");
		pDaPanLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_dapan"), null);
	}

	public void onInitRemen()
	{
		pRemenLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_remenhangye"), null);
	}

	/**
	 * Called with each request before it is sent to write its fields; action 60 is the index
	 * snapshot, and every other action is treated as a ranking. Both paths return null.
	 */
	@Override
	public synchronized byte[] setData(Req req) throws Exception
	{
		switch (req.action)
		{
		case 60:
			return setDPRecent(req);
		default:
			return setPaiMing(req);
		}
	}

	/**
	 * Grid is built as code|type pairs, each followed by a comma: entries X of type 1 and Y of
	 * type 2 give "X|1,Y|2,". It always uses the default index list, while MaxCount uses the
	 * current mList2 size, which can differ after a reply replaces mList2. Field errors are logged
	 * rather than thrown.
	 */
	private byte[] setDPRecent(Req req) throws Exception
	{
		// 1.取大盘的指数队列
		String stockList = "";
		List<StockListStruct> list = initDPList("defaulthushenstock");
		for (int i = 0; i < list.size(); i++)
		{
			stockList += list.get(i).getStockCode() + "|" + list.get(i).getStockType() + ",";
		}

		try
		{
			req.addFunction();

			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "" + mList2.size());
			req.SetString("Grid", stockList);
			req.SetString("StockIndex", "1");

			req.SetString("DeviceType", "0");
			req.SetString("AccountIndex", "9");
			req.SetString("Direction", "0");
			req.SetString("NewMarketNo", "1");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	private byte[] setPaiMing(Req req) throws Exception
	{
		// pageInfo is shared between requests. An unmatched tag leaves pageInfo's info string, direction and
		// sort type as the previous request set them. The start positions are reset to 0 on every
		// call, so only the first page is requested.
		int ShowSelfCount = 10;
		// Stays empty, so every ranking request sends an empty DeviceType.
		String sortdirection = "";
		pageInfo.m_nStartPos = 0;
		pageInfo.m_nSortStartPos = 0;
		// 1.设置分页信息
		if (req.m_PrivateData.equals(PrivateData_ZJLX))
		{
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = "1101,1201,1206,120B,110C,120C";
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 41;
		}
		else if(req.m_PrivateData.equals(PrivateData_ZJLC))
		{
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = "1101,1201,1206,120B,110C,120C";
			pageInfo.m_nUpDown = 0;
			pageInfo.m_nSortType = 41;
		}
		else if(req.m_PrivateData.equals(PrivateData_DPList))
		{
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_DPList;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 7;
		}
		else if (req.m_PrivateData.equals(PrivateData_ZhenFu))
		{
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = "1101,1201,1206,120B";
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 1;

		} 
		else if(req.m_PrivateData.equals(PrivateData_ZongJInE))
		{
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = "1101,1201,1206,120B";
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 4;
		}
		else if (req.m_PrivateData.equals(PrivateData_DP))
		{
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = "";
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 7;
		}
		else if (req.m_PrivateData.equals(PrivateData_HangYe))
		{
			// Industry requests ask for six rows, matching the six tiles filled by doDealSetRemen.
			ShowSelfCount = 6;
			pageInfo.m_sInfoString = INFOSTRING_HangYe;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		}
		else if (req.m_PrivateData.equals(PrivateData_ZF))
		{
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = "1101,1201,1206,120B";
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		}
		else if (req.m_PrivateData.equals(PrivateData_DF))
		{
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = "1101,1201,1206,120B";
			pageInfo.m_nUpDown = 0;
			pageInfo.m_nSortType = 0;
		}
		else if (req.m_PrivateData.equals(PrivateData_HSL))
		{
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = "1101,1201,1206,120B";
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 6;
		}

		req.addFunction();
		req.SetString("StartPos", "" + pageInfo.m_nSortStartPos);
		req.SetString("MaxCount", "" + ShowSelfCount);
		// The sort type is cast to int so the field holds a whole number.
		req.SetString("AccountIndex", "" + (int) pageInfo.m_nSortType);
		req.SetString("Direction", "" + pageInfo.m_nUpDown);
		req.SetString("StockCode", pageInfo.m_sInfoString);
		req.SetString("DeviceType", sortdirection);
		// Every action except 20197 also sends Lead "1".
		if (req.action != 20197)
			req.SetString("Lead", "1");
		req.SetString("NewMarketNo", "1");

		TztLog.e("m_nSortStartPos", "" + pageInfo.m_nSortStartPos);
		TztLog.e("TableSort", "d.m_nSortType=" + (int) pageInfo.m_nSortType);
		TztLog.e("TableSort", "d.m_nUpDown=" + pageInfo.m_nUpDown);

		return null;
	}

	/**
	 * Actions 60 and any action outside 20191 to 20199 and 20600 to 20699 go to getSelf; the rest
	 * go to getInfo. dealAfterGetData runs afterwards in every case. Like setData it is
	 * synchronized, so the two never run at the same time on this object.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception
	{
		switch (req.action)
		{
		case 60:
			getSelf(req);
			break;
		case 20191:
		case 20192:
		case 20193:
		case 20194:
		case 20195:
		case 20196:
		case 20197:
		case 20198:
		case 20199:
			getInfo(req);
			break;
		default:
			if(req.action >= 20600 && req.action <= 20699)
				getInfo(req);
			else
				getSelf(req);
		}

		dealAfterGetData(req);
	}

	/**
	 * Stores the parsed list in the field for the request's tag by replacing the reference, which
	 * is why doDealAfterGetData rebuilds StockCodeList. A tag matching none of the branches stores
	 * nothing.
	 */
	@Override
	public void initData(Req req, List<StockListStruct> pStockCode)
	{
		if (req.m_PrivateData.equals(PrivateData_ZJLX))
		{
			mList9 = pStockCode;
		}
		else if(req.m_PrivateData.equals(PrivateData_ZJLC))
		{
			mList10 = pStockCode;
		}
		else if(req.m_PrivateData.equals(PrivateData_DPList))
		{
			mList8 = pStockCode;
		}
		else if (req.m_PrivateData.equals(PrivateData_ZhenFu))
		{
			mList7 = pStockCode;
		}
		else if(req.m_PrivateData.equals(PrivateData_ZongJInE))
		{
			mList11 = pStockCode;
		}
		else if (req.m_PrivateData.equals(PrivateData_DP))
		{
			mList2 = pStockCode;
		}
		else if (req.m_PrivateData.equals(PrivateData_HangYe))
		{
			mList3 = pStockCode;
		}
		else if (req.m_PrivateData.equals(PrivateData_ZF))
		{
			mList4 = pStockCode;
		}
		else if (req.m_PrivateData.equals(PrivateData_DF))
		{
			mList5 = pStockCode;
		}
		else if (req.m_PrivateData.equals(PrivateData_HSL))
		{
			mList6 = pStockCode;
		}
	}

	@Override
	public void RefreshTradeStockInfo()
	{

	}

	@Override
	public void setTitle()
	{

	}

	/**
	 * When a panel is shown, group 0 is an untagged blank strip the height of a group title, which
	 * onInit's negative top margin hides. A recycled view without a tag, such as that strip, is
	 * never reused as a title row; a new one is inflated instead.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// the first group only reserves space above the market index / hot industry panels
		if ((bShowDaPanLayout || bShowReMenLayout) && groupPosition == 0)
		{
			LinearLayout view = new LinearLayout(getContext());
			view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht));
			view.setBackgroundColor(Pub.BgColor);
			return view;
		}
		ViewTitleHolder holder = null;
		if (convertView != null && convertView.getTag() != null)
			holder = (ViewTitleHolder) convertView.getTag();
		else
		{
			holder = new ViewTitleHolder();

			int id = Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem_title");
			convertView = LayoutInflater.from(getContext()).inflate(id, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht));
			holder.tztCloseImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztCloseImage"));
			holder.tztTitle = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztTitle"));
			holder.tztMoreImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztMoreImage"));

			convertView.setTag(holder);
		}

		// A collapsed group shows the open-list drawable and an expanded one shows the close-list
		// drawable.
		holder.tztCloseImage.setImageResource(Pub.getDrawabelID(getContext(), !isExpanded ? "tzt_gjsc_openstocklist" : "tzt_gjsc_closestocklist"));
		holder.tztTitle.setText(TitleString[groupPosition][0]);
		// The tag on the "more" image is the group's PrivateData tag.
		holder.tztMoreImage.setTag(TitleString[groupPosition][1]);

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		View view = null;
		// Groups 0 and 1 draw the panel layouts directly. With the index panel hidden and the
		// industry panel shown, the industry panel moves to group 0. A recycled view without a
		// ViewItemHolder tag is not reused; a new row is inflated.
		if (bShowDaPanLayout && groupPosition == 0)
			view = pDaPanLayout;
		else if (bShowReMenLayout && ((bShowDaPanLayout && groupPosition == 1) || (!bShowDaPanLayout && groupPosition == 0)))
			view = pRemenLayout;
		else
		{
			ViewItemHolder holder = null;
			if (convertView != null)
				holder = (ViewItemHolder) convertView.getTag();

			if (convertView != null && holder != null)
				holder = (ViewItemHolder) convertView.getTag();
			else
			{
				holder = new ViewItemHolder();

				int id = Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem");
				convertView = LayoutInflater.from(getContext()).inflate(id, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight + 6)));

				holder.tztStockCodeNameImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeNameImage"));
				holder.tztStockCodeName = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeName"));
				holder.tztStockCode = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztSotckCode"));
				holder.tztZuixinPrice = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztCodePrice"));
				holder.tztUpPrice = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztCodeUpPrice"));

				holder.tztTextWillchange = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztTextWillchange"));
				holder.tztSotckPropFlag = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztSotckPropFlag"));

				convertView.setTag(holder);
			}
			StockListStruct pStockCode = (StockListStruct) StockCodeList[groupPosition].get(childPosition);

			int nColor = getColorByRange(pStockCode.getZhangdieFu());

			int redid = getStockTypeResid(pStockCode);

			// The type icon is shown only when getStockTypeResid returns a positive resource id;
			// otherwise it is hidden.
			if (redid > 0 && holder.tztStockCodeNameImage != null)
			{
				holder.tztStockCodeNameImage.setVisibility(View.VISIBLE);
				holder.tztStockCodeNameImage.setBackgroundResource(redid);
			}
			else
			{
				holder.tztStockCodeNameImage.setVisibility(View.GONE);
			}

			SpannableString tmpSp = Rc.GetIns().getStockPropSpannableString(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getStockProp());
			holder.tztSotckPropFlag.setText(tmpSp);

			holder.tztStockCodeName.setText(pStockCode.getStockCodeName());
			holder.tztStockCode.setText(pStockCode.getStockCode());
			holder.tztZuixinPrice.setText(pStockCode.getZuixinPrice());
			// With IsZhongFuBangNewPriceType the price uses the plain font colour; otherwise it
			// takes the change colour. The total-amount column below does the reverse.
			if (Rc.cfg.pHqAttrSet.IsZhongFuBangNewPriceType())
				holder.tztZuixinPrice.setTextColor(Pub.fontColor);
			else
				holder.tztZuixinPrice.setTextColor(nColor);

			// The second column depends on the group's tag: turnover for HSL, amplitude for
			// ZhenFu, amount for ZongJInE, and fund flow with its own colour for ZJLX and ZJLC.
			// Every other group, including the gainers and losers, shows the percent change.
			if (TitleString[groupPosition][1].equals(PrivateData_HSL))
			{
				holder.tztUpPrice.setText(pStockCode.getHuanshoulv());
				holder.tztUpPrice.setTextColor(Pub.fontColor);
			}
			else if(TitleString[groupPosition][1].equals(PrivateData_ZhenFu))
			{
				holder.tztUpPrice.setText(pStockCode.getZhenfu());
				holder.tztUpPrice.setTextColor(Pub.fontColor);
			}
			else if(TitleString[groupPosition][1].equals(PrivateData_ZongJInE))
			{
				holder.tztUpPrice.setText(pStockCode.getChenJiaoE());
				holder.tztUpPrice.setTextColor(!Rc.cfg.pHqAttrSet.IsZhongFuBangNewPriceType() ? Pub.fontColor : nColor);
			}
			else if(TitleString[groupPosition][1].equals(PrivateData_ZJLX) || TitleString[groupPosition][1].equals(PrivateData_ZJLC))
			{
				holder.tztUpPrice.setText(pStockCode.getzhiJinLiuRu());
				holder.tztUpPrice.setTextColor(pStockCode.getColorZhiJinLiuRu());
			}
			else
			{
				holder.tztUpPrice.setText(pStockCode.getZhangdieFu());
				holder.tztUpPrice.setTextColor(nColor);
			}
			if (holder.tztTextWillchange != null)
			{
				// Fund-flow groups show the percent change in the third column, since their second
				// column holds the flow; all other groups show the absolute change.
				if(TitleString[groupPosition][1].equals(PrivateData_ZJLX) || TitleString[groupPosition][1].equals(PrivateData_ZJLC))
						holder.tztTextWillchange.setText(pStockCode.getZhangdieFu());
				else
						holder.tztTextWillchange.setText(pStockCode.getZhangDieZhi());
				holder.tztTextWillchange.setTextColor(nColor);
			}

			// The row background is set from the child position.
			setListViewItemBg(convertView, childPosition);

			view = convertView;
		}

		return view;
	}
}
