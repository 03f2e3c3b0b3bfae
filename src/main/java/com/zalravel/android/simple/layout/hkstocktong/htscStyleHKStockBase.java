/*
 * Base layout for Hong Kong stock quote screens that turns a server quote answer into rows of
 * StockListStruct and hands them to subclasses. getInfo picks the show type from the answer's
 * Direction, and for show type 3 getSelf decodes the grid, the per-cell colour bytes and the
 * market and property columns. It builds rows with parseToList and passes them to initData. The
 * ExpandableListView built in onInit shows StockCodeList through an adapter that delegates row
 * views to getGroupView and getChildView, which subclasses override. doDealSetDP fills three index
 * cells, tapping a row publishes the list and chosen stock before changing page, and menu helpers
 * parse the stored quote menu into m_pMenuRect for lookups by name, ID or parent.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import TztAjaxEngine.AjaxEngine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.HqIndex;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("WrongCall")
public class htscStyleHKStockBase extends LayoutBase{
	/**
	 * When set, the next successful getSelf copies each received row into Rc.m_vUserStock and
	 * clears the flag, so the copy happens once per setting.
	 */
	public boolean m_bUserStockEmpty = false; //标志自选股是否为空
	public boolean m_bCreateReqed = false;
	/**
	 * Last view tapped, stored by the title and index-cell click handlers before they act, for
	 * subclasses to read.
	 */
	public View vClickedView = null;
	/**
	 * Ranking block height: ten lines of m_nLineHeight plus 5 dip each, set in the constructor.
	 */
	public int nPaiHangHeight = 0;
	public int nHqMenuAction = -1;
	/**
	 * Column indexes kept for subclasses; nothing in this class reads them.
	 */
	public int HY_stockCodeZhangdiefu = 1,HY_sotckCodeZhangdiezhi=4,HY_stockCodeZuixinPrice=3,HY_stockCodeLzgIndex=1;
	/**
	 * Default text colour for an index cell in doDealSetDP1 when it has no latest price or its
	 * change is flat; both colours are read from theme resources when the object is built.
	 */
	public int nStockIndexBgColor = Pub.getColor(getContext(), "tzt_HKStockBase_3dapan_bgcolor");
	public int nDapanTopLineColor = Pub.getColor(getContext(),"tzt_HKStockBase_3dapantopspace_bgcolor");

	/**
	 * Both heights start as one line height converted to pixels; the constructor may raise the
	 * group title to 35 dip.
	 */
	public int m_nGroupTitleHegiht = record.Dip2Pix(record.m_nLineHeight);
	public int m_nBodyLineHegiht = record.Dip2Pix(record.m_nLineHeight);

	public String[][] TitleString;
	/**
	 * One list per expandable group; the adapter reads group count and children from it and treats
	 * null as having no groups.
	 */
	public List[] StockCodeList;
	public ExpandableListView expandableListView = null;
	public int m_nQuanShangStyle=0;// 0-成立版本，1-普及版本
	/**
	 * Parsed quote menu rows filled by getCommonHqMenu; column 0 is matched as the menu ID, column
	 * 1 as the parent ID and column 2 as the name.
	 */
	public String[][] m_pMenuRect;

	public htscStyleHKStockBase(Context activity, View Father, CRect BodyRect2, int LayoutId)
	{
		super(activity,Father,BodyRect2,LayoutId,false);

		// Example: with m_nLineHeight of 30 dip this is (30 + 1 + 4) * 10 = 350 dip, then
		// converted to pixels.
		nPaiHangHeight = record.Dip2Pix((record.m_nLineHeight+1+4)*10);

		// Two QuanShangID values get a taller 35 dip group title.
		if (Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 1202){
			m_nGroupTitleHegiht= record.Dip2Pix(35);
		}

		m_nQuanShangStyle = Rc.cfg.pPageAttrSet.bIsGeneralEdition()?1:0;

	}

	/**
	 * Maps the answer's Direction to pageInfo.m_nShowType: 1 stays 1, 2 becomes 3, and any other
	 * value becomes 2. Only show type 3 goes on to parse the stock list; the result is true unless
	 * getSelf throws.
	 */
	public boolean getInfo(Req req) throws Exception{
    	int Direction = req.Ans.GetInt("Direction");
    	if (Direction == 1)
    		pageInfo.m_nShowType = 1;
    	else if(Direction == 2)
    		pageInfo.m_nShowType = 3;
    	else
    		pageInfo.m_nShowType = 2;

    	if (pageInfo.m_nShowType == 3)
    		getSelf(req);

    	return true;
	}

	/**
	 * Parses a stock list answer. Returns true with no change when the row count or grid is empty;
	 * true after createReq(true) when colour data is missing or longer than 20000 bytes; false
	 * after createReq(true) when reading colours throws; otherwise true after handing the rows to
	 * initData.
	 */
	public boolean getSelf(Req req) throws Exception
	{
		// The value read here is discarded; the row count comes from ErrorNo on the next line.
		req.Ans.GetInt("MaxCount");
		int nAnsCount = req.Ans.GetInt("ErrorNo");
		if (nAnsCount <= 0) return true;

		String szFieldName = req.Ans.GetString("Grid");
		if (szFieldName == null || szFieldName.equals(""))
			return true;

		// Row 0 of the grid is the header and stock rows start at index 1, which parseToList and
		// the user-stock copy below rely on.
		String[][] pDwRect = Req.parseDealInfo(szFieldName, nAnsCount);
		//去掉首列中"."之前的前缀
		int m;
		// Example: a first cell "3.ABC" becomes "ABC" when "3" parses to a non-negative number;
		// cells without a dot, or whose prefix parses negative, stay as they are. The header row
		// goes through this too.
		for (m=0;m<pDwRect.length;m++) {
			if (pDwRect[m][0].indexOf(".") >= 0) {
				int iFrag = Pub.parseInt(pDwRect[m][0].substring(0, pDwRect[m][0].indexOf(".")));
				if (iFrag >= 0) {
					pDwRect[m][0] = pDwRect[m][0].substring(pDwRect[m][0].indexOf(".") + 1, pDwRect[m][0].length());
				}
			}
		}

		// Market and StockProp are split on '|' with one entry per stock row and no header entry,
		// so parseToList reads them at row index minus one.
		String[] pMarket = null;
		szFieldName = req.Ans.GetString("NewMarketNo");
		if (szFieldName != null && !szFieldName.equals("")) {
			pMarket = Pub.StringToArray(szFieldName, '|');
		}

		String[] pStockProp = null;
		szFieldName = req.Ans.GetString("StockProp");
		if (szFieldName != null && !szFieldName.equals("")) {
			pStockProp = Pub.StringToArray(szFieldName, '|');
		}

		int pos = 0;
		// BinData is Base64 text; once decoded it holds two leading bytes followed by one colour
		// byte per grid cell.
		byte[] bData = req.Ans.GetBytes("BinData");
		if (bData != null) {
			bData = android.util.Base64.decode(bData, 0, bData.length, android.util.Base64.DEFAULT);
		}


		int nColorCount = bData == null ? -1 : bData.length;
		// With missing or oversized colour data this answer is dropped and the request is sent
		// again.
		if (nColorCount < 0 || nColorCount > 20000) {
			int[] pColor = new int[pDwRect.length * pDwRect[0].length];
			Arrays.fill(pColor, 0);
			createReq(true);

			return true;
		}

		// Skips the two leading bytes; what remains is the number of cell colours.
		pos = pos + 2;
		nColorCount = nColorCount - 2;

		int[] pColor = null;
		try
		{
			// A one-byte payload gives a count of -1, whose NegativeArraySizeException makes the
			// catch fall back to one slot per grid cell.
			pColor = new int[nColorCount];
		}catch (Exception e)
		{
			pColor = new int[pDwRect.length * pDwRect[0].length];
		}

		try
		{
			for (int i=0;i < pColor.length;i++)
			{
				// Each colour is one byte read at pos; any exception while reading lands in the
				// catch below.
				int nColor = req.getInt(bData,pos,1);
				pColor[i] = nColor;
				pos = pos + 1;
			}
		}catch (Exception e){

			// On failure every colour becomes -1 and the request is repeated; initData is not
			// called for this answer.
			Arrays.fill(pColor, -1);
			createReq(true);

			return false;
		}

		// Converts the packed bytes into pageInfo.m_pRGB, which parseToList indexes by cell.
		rgb(pColor);

		List<StockListStruct> pStockCode = null;
		if (pDwRect != null&& pDwRect.length > 0)
		{
			// HqIndex locates each known column in the grid; parseToList skips any column whose
			// index is negative.
			HqIndex stockindex = new HqIndex(pDwRect,req);
			pStockCode = parseToList(pDwRect,pMarket,pStockProp,stockindex,pageInfo.m_pRGB);
		}

		if (m_bUserStockEmpty)
		{
			// The flag is cleared before the copy, so later answers skip it even if this copy
			// throws.
			m_bUserStockEmpty = false;

			if (pDwRect != null)
			{
				// Starts at 1 to skip the header; the first and last columns build each
				// StockStruct, and rows that exist reports as present are not added again.
				for (int i=1;i<pDwRect.length;i++)
				{
					StockStruct st = new StockStruct(pDwRect[i][0],pDwRect[i][pDwRect[i].length - 1],0);
					if (!st.exist(Rc.m_vUserStock))
						Rc.m_vUserStock.addElement(st);
				}
			}
		}
		pDwRect = null;

		// pStockCode stays null when the grid has no rows, and initData receives it as is.
		initData(req,pStockCode);
		return true;
	}

	/**
	 * Hook for subclasses to show the parsed rows; empty here.
	 */
	public void initData(Req req,List<StockListStruct> pStockCode){

	}

	@Override
	public void onInit() {
		expandableListView = new ExpandableListView(getContext());
		expandableListView.setAdapter(adapter);
		expandableListView.setDividerHeight(0);
		expandableListView.setGroupIndicator(null);
		expandableListView.setVerticalFadingEdgeEnabled(false);
		expandableListView.setHorizontalFadingEdgeEnabled(false);
		expandableListView.setVerticalScrollBarEnabled(true);
		expandableListView.setHorizontalScrollBarEnabled(true);
	}
	/**
	 * Adapter backed by StockCodeList: groups are array entries, children are list elements, and
	 * IDs are plain positions, reported as stable.
	 */
	public ExpandableListAdapter adapter = new BaseExpandableListAdapter(){

		@Override
		public int getGroupCount() {
			// A null StockCodeList gives zero groups, so the adapter can be attached before any
			// data exists.
			return StockCodeList == null ? 0 : StockCodeList.length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return StockCodeList == null ? null : StockCodeList[groupPosition];
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			return htscStyleHKStockBase.this.getGroupView(groupPosition, isExpanded, convertView, parent);
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Positions past the array end give zero children instead of throwing.
			return (StockCodeList != null && StockCodeList.length > groupPosition) ? StockCodeList[groupPosition].size() : 0;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return (StockCodeList != null && StockCodeList.length > groupPosition) ?
					StockCodeList[groupPosition].get(childPosition):null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			return htscStyleHKStockBase.this.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		};
	/**
	 * Overridden by subclasses to build row views; both builders return null here.
	 */
	public View getChildView(int groupPosition,int childPosition, boolean isLastChild,View convertView,ViewGroup parent){
		return null;
	}
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent){
		return null;
	}

	/**请求出错时不显示错误信息，仍在发送中则重新发送*/
	@Override
	public void SetReqErrorMsg(String sErrorMsg,int TitleNo,Req req){
		if (m_bHaveSending)
        {
            sendData(false,true,100);
        }
	}

	/**
	 * The tapped view's tag must be set, because its string form is passed to DoOnTitleOnclick as
	 * the menu ID.
	 */
	View.OnClickListener OnTitleMoreClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vClickedView = v;
			DoOnTitleOnclick(v,v.getTag().toString());

		}
	};

	/**
	 * Hook for subclasses handling title taps; empty here.
	 */
	public void DoOnTitleOnclick(View v,String strMenuid){
	}
    /**
     * Flat or unknown values fall back to Pub.PingPanColor.
     */
    public int getColorByRange(String Zhangdiefu){
    	return getColorByRange(Zhangdiefu,Pub.PingPanColor);
    }

    /**
     * Picks a rise, fall or default colour from a change text. Example: "-1.25%" loses its percent
     * sign and starts with '-', giving Pub.DownPriceColor; "0.00%" becomes "0.00" and keeps
     * defColor; "2.10" gives Pub.UpPriceColor; an empty string keeps defColor.
     */
    public int getColorByRange(String Zhangdiefu,int defColor){
    	if (!Pub.IsStringEmpty(Zhangdiefu)){
    		if (Zhangdiefu.endsWith("%"))
    			Zhangdiefu = Zhangdiefu.substring(0, Zhangdiefu.length() - 1);

    		// Placeholder and zero texts are tested before the minus sign, so "--", "-.-" and a
    		// lone "-" keep the default instead of reading as a fall.
    		if (Zhangdiefu.startsWith("--") || Zhangdiefu.startsWith("-.-") || Zhangdiefu.equals("-") || Zhangdiefu.equals("0.00")){
    		}
    		else if (Zhangdiefu.startsWith("-"))
    			defColor = Pub.DownPriceColor;
    		else
    			defColor = Pub.UpPriceColor;
    	}
    	return defColor;
    }


    /**
     * Alternates even and odd row backgrounds only when the two theme colours differ; otherwise
     * the view's background is left as it is.
     */
    public void setListViewItemBg(View convertView,int childPosition){
		if (Pub.TableRowBgColor0 != Pub.TableRowBgColor1){
    		if (childPosition % 2 == 0)
    			convertView.setBackgroundColor(Pub.TableRowBgColor0);
    		else
    			convertView.setBackgroundColor(Pub.TableRowBgColor1);
    	}
    }

	/**
	 * Expands each packed colour byte into pageInfo.m_pRGB: three bits red, three green, two blue.
	 * Example: 229 gives i = 7, j = (229 >> 2) % 8 = 1 and k = 1, so r = 252, g = 36 and b = 84. A
	 * null array leaves m_pRGB untouched.
	 */
	public void rgb(int[] pColor)
	{
		if (pColor!= null)
		{
			pageInfo.m_pRGB = new int[pColor.length];
			for (int m=0;m<pColor.length;m++)
			{
				int n = pColor[m];
				int i = (n >> 5) % 8;
				int j = (n >> 2) % 8;
				int k = n % 4;

				int r,g,b;
				// (i << 3) + i is 9i, so red and green step by 36 from 0 to 252, while blue is 21k
				// * 4, stepping by 84 from 0 to 252.
				r = ((i << 3) + i) * 4;
				g = ((j << 3) + j) * 4;
				b = ((k << 4) + (k << 2) + k) * 4;

				pageInfo.m_pRGB[m] = getRGBColor(r,g,b);
			}
		}
	}

	public int getRGBColor(int r,int g,int b)
	{
		return Color.rgb(r, g, b);
	}

	/**
	 * Builds one StockListStruct per data row, skipping header row 0. Each column is copied only
	 * when HqIndex found it, and its colour comes from pColor at row * width + column; with 6
	 * columns, row 2 and column 3 read pColor[15], so pColor must cover every grid cell.
	 */
	public List<StockListStruct> parseToList(String[][] value,String[] Market,String[] StockProp,HqIndex pIndex,int[] pColor){
		List<StockListStruct> vStockList = new ArrayList<StockListStruct>();
		for (int j=1;j<value.length;j++){
			StockListStruct stoc = new StockListStruct();
            int nColorIndex = j * value[0].length;
            if (pIndex.stockCodeNameIndex >=0) {
				stoc.StockCodeName = value[j][pIndex.stockCodeNameIndex];
				stoc.setColorStockName(pColor[pIndex.stockCodeNameIndex + nColorIndex]);
			}
			if (pIndex.stockCodeIndex >=0) {
				stoc.StockCode = value[j][pIndex.stockCodeIndex];
				stoc.setColorStockCode(pColor[pIndex.stockCodeIndex+nColorIndex]);
			}
			if (pIndex.stockCodeZuixinPriceIndex >=0) {
				stoc.ZuixinPrice = value[j][pIndex.stockCodeZuixinPriceIndex];
				stoc.setColorZuixinPrice(pColor[pIndex.stockCodeZuixinPriceIndex + nColorIndex]);
			}
			if (pIndex.stockCodeZhangdiefuIndex >=0) {
				stoc.zhangdieFu = value[j][pIndex.stockCodeZhangdiefuIndex];
				stoc.setColorZhangdieFu(pColor[pIndex.stockCodeZhangdiefuIndex + nColorIndex]);
			}
			if (pIndex.stockCodeZhangdieZhiIndex >=0) {
				stoc.zhangDieZhi = value[j][pIndex.stockCodeZhangdieZhiIndex];
				stoc.setColorZhangDieZhi(pColor[pIndex.stockCodeZhangdieZhiIndex + nColorIndex]);
			}
			if (pIndex.stockCodeHuanshouLvIndex >=0) {
				stoc.huanshoulv = value[j][pIndex.stockCodeHuanshouLvIndex];
				stoc.setColorHuanshoulv(pColor[pIndex.stockCodeHuanshouLvIndex + nColorIndex]);
			}
			if (pIndex.stockCodeZhiJinLiuRuIndex >=0) {
				stoc.zhiJinLiuRu = value[j][pIndex.stockCodeZhiJinLiuRuIndex];
				stoc.setColorZhiJinLiuRu(pColor[pIndex.stockCodeZhiJinLiuRuIndex + nColorIndex]);
			}
			if (pIndex.stockCodeChenJiaoE >=0) {
				stoc.ChenJiaoE = value[j][pIndex.stockCodeChenJiaoE];
				stoc.setColorChenJiaoE(pColor[pIndex.stockCodeChenJiaoE + nColorIndex]);
			}
			// Volume is copied as text only and carries no colour.
			if (pIndex.stockCodeChenJiaoLiang >=0) {
				stoc.ChengJiaoLiang = value[j][pIndex.stockCodeChenJiaoLiang];
			}
			if (pIndex.stockCodeLingZhangGuName >=0) {
				stoc.LingZhangStockName = value[j][pIndex.stockCodeLingZhangGuName];
				stoc.setColorLingZhangStockName(pColor[pIndex.stockCodeLingZhangGuName + nColorIndex]);
			}
			if (pIndex.stockCodeLingZhangGuCode >=0) {
				stoc.LingZhangStockCode = value[j][pIndex.stockCodeLingZhangGuCode];
				stoc.setColorLingZhangStockCode(pColor[pIndex.stockCodeLingZhangGuCode + nColorIndex]);
			}
			if (pIndex.stockCodeLingZhangGuNewPrice >=0) {
				stoc.LingZhangStockNewPrice = value[j][pIndex.stockCodeLingZhangGuNewPrice];
				stoc.setColorLingZhangStockNewPrice(pColor[pIndex.stockCodeLingZhangGuNewPrice + nColorIndex]);
			}
			if (pIndex.stockCodeLingZhangGuPIndex >=0) {
				stoc.LingZhangStockUpRange = value[j][pIndex.stockCodeLingZhangGuPIndex];
				stoc.setColorLingZhangStockUpRange(pColor[pIndex.stockCodeLingZhangGuPIndex + nColorIndex]);
			}
            if (pIndex.stockCodeZhenFuIndex >=0) {
                stoc.zhenfu = value[j][pIndex.stockCodeZhenFuIndex];
                stoc.setColorZhenfu(pColor[pIndex.stockCodeZhenFuIndex + nColorIndex]);
            }
			// Market and property arrays have no header entry, hence j - 1; a market value that
			// fails to parse leaves stockType at 0.
			if (Market != null){
				try{
					stoc.stockType = Pub.parseInt(Market[j-1]);
				}catch (Exception e){
				}
			}
			if (StockProp != null){
				stoc.StockProp = StockProp[j-1];
			}
			vStockList.add(stoc);
		}
		return vStockList;
	}

	/**
	 * Builds rows from a header-less grid whose columns are name, code and market type; every row
	 * needs at least three columns, and a type that fails to parse stays 0.
	 */
	public List<StockListStruct>  parseInitList(String[][] value){
		List<StockListStruct> vStockList = new ArrayList<StockListStruct>();
		for (int j=0;j<value.length;j++){
			StockListStruct stoc = new StockListStruct();
			stoc.StockCodeName = value[j][0];
			stoc.StockCode = value[j][1];
			try{
				stoc.stockType = Pub.parseInt(value[j][2]);
			}catch (Exception e){;}
			vStockList.add(stoc);
		}
		return vStockList;
	}

	/**
	 * Returns a new vertical, horizontally centred container that fills the parent width and wraps
	 * its height.
	 */
	public LinearLayout getPaiHangBangLayout(int height){
		LinearLayout.LayoutParams linearAllParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout LinerAll = new LinearLayout(getContext());
		LinerAll.setLayoutParams(linearAllParams);
		LinerAll.setOrientation(LinearLayout.VERTICAL);
		LinerAll.setGravity(Gravity.CENTER_HORIZONTAL);
		return LinerAll;
	}

	/**
	 * Row model for one quote line. Text fields start as empty strings and colours as
	 * Pub.PingPanColor; the colour setters are private, so in this class only the enclosing
	 * parseToList changes colours.
	 */
	public class StockListStruct {
		private String StockCodeName = "";
		private String StockCode = "";
		private String ZuixinPrice = "";
		private String textWillchange = "";
		private String zhangDieZhi = "";
		private String zhangdieFu = "";
		private String hangyeStockCodeName = "";
		private String hangyeZhangdieFu = "";
		private String ChenJiaoE = "";
		private String huanshoulv = "";
		private String zhenfu = "";
		private String zhiJinLiuRu = "";
		private String ChengJiaoLiang = "";
		private String ZhengCang = "";
		private String LingZhangStockName = "";//领涨股
		private String LingZhangStockCode = "";
		private String LingZhangStockNewPrice = "";
		private String LingZhangStockUpRange = "";
		/**
		 * Market type code, compared by getStockTypeResid and published by onChildClick; 0 until
		 * set.
		 */
		private int stockType;
		private String StockProp = "";

		@SuppressWarnings("unused")
		private int ColorStockName = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorStockCode = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorZuixinPrice = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorWillchange = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorZhangDieZhi = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorZhangdieFu = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorHangyeStockCodeName = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorHangyeZhangdieFu = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorChenJiaoE = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorHuanshoulv = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorZhenfu = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorZhiJinLiuRu = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorZhengCang = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorLingZhangStockName = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorLingZhangStockCode = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorLingZhangStockNewPrice = Pub.PingPanColor;
		@SuppressWarnings("unused")
		private int ColorLingZhangStockUpRange = Pub.PingPanColor;

		public String getzhiJinLiuRu() {
			return zhiJinLiuRu;
		}
		public void setzhiJinLiuRu(String zhiJin) {
			this.zhiJinLiuRu = zhiJin;
		}
		public String getZhengCang() {
			return ZhengCang;
		}
		public void setZhengCang(String zhiJin) {
			this.ZhengCang = zhiJin;
		}
        public String getZhenfu() {
            return zhenfu;
        }
        public void setZhenfu(String zhenfu) {
            this.zhenfu = zhenfu;
        }
		public int getStockType() {
			return stockType;
		}
		public void setStockType(int stockTYpe) {
			this.stockType = stockTYpe;
		}
		public String getHuanshoulv() {
			return huanshoulv;
		}
		public void setHuanshoulv(String huanshoulv) {
			this.huanshoulv = huanshoulv;
		}
		public String getChenJiaoE() {
			return ChenJiaoE;
		}
		public void setChenJiaoE(String ChenJiaoE) {
			this.ChenJiaoE = ChenJiaoE;
		}
		public String getChengJiaoLiang() {
			return ChengJiaoLiang;
		}
		public void setChengJiaoLiang(String ChengJiaoLiang) {
			this.ChengJiaoLiang = ChengJiaoLiang;
		}
		public String getStockProp() {
			return StockProp;
		}
		public void setStockProp(String StockProp) {
			this.StockProp = StockProp;
		}
		public String getLingZhangGuName() {
			return LingZhangStockName;
		}
		public void setLingZhangGuName(String LingZhangGuName) {
			this.LingZhangStockName = LingZhangGuName;
		}
		public String getLingZhangStockCode() {
			return LingZhangStockCode;
		}
		public void setLingZhangStockCode(String LingZhangStockCode) {
			this.LingZhangStockCode = LingZhangStockCode;
		}
		public String getLingZhangStockNewPrice() {
			return LingZhangStockNewPrice;
		}
		public void setLingZhangStockNewPrice(String LingZhangStockNewPrice) {
			this.LingZhangStockNewPrice = LingZhangStockNewPrice;
		}
		public String getLingZhangStockUpRange() {
			return LingZhangStockUpRange;
		}
		public void setLingZhangStockUpRange(String LingZhangStockUpRange) {
			this.LingZhangStockUpRange = LingZhangStockUpRange;
		}
		public String getHangyeStockCodeName() {
			return hangyeStockCodeName;
		}
		public void setHangyeStockCodeName(String hangyeStockCodeName) {
			this.hangyeStockCodeName = hangyeStockCodeName;
		}
		public String getHangyeZhangdieFu() {
			return hangyeZhangdieFu;
		}
		public void setHangyeZhangdieFu(String hangyeZhangdieFu) {
			this.hangyeZhangdieFu = hangyeZhangdieFu;
		}
		public String getZhangDieZhi() {
			return zhangDieZhi;
		}
		public void setZhangDieZhi(String zhangDieZhi) {
			this.zhangDieZhi = zhangDieZhi;
		}
		public String getZhangdieFu() {
			return zhangdieFu;
		}
		public void setZhangdieFu(String zhangdieFu) {
			this.zhangdieFu = zhangdieFu;
		}
		public String getStockCodeName() {
			return StockCodeName;
		}
		public void setStockCodeName(String stockCodeName) {
			StockCodeName = stockCodeName;
		}
		public String getStockCode() {
			return StockCode;
		}
		public void setStockCode(String stockCode) {
			StockCode = stockCode;
		}
		public String getZuixinPrice() {
			return ZuixinPrice;
		}
		public void setZuixinPrice(String zuixinPrice) {
			ZuixinPrice = zuixinPrice;
		}
		public String getTextWillchange() {
			return textWillchange;
		}
		public void setTextWillchange(String textWillchange) {
			this.textWillchange = textWillchange;
		}

		/**
		 * Private colour setters; the enclosing class reaches them directly because it contains
		 * this inner class.
		 */
		private void setColorZhiJinLiuRu(int nColor) {
			this.ColorZhiJinLiuRu = nColor;
		}
		public int getColorZhiJinLiuRu() {
			return ColorZhiJinLiuRu;
		}

		private void setColorLingZhangStockName(int nColor) {
			this.ColorLingZhangStockName= nColor;
		}
		public int getColorLingZhangStockName() {
			return ColorLingZhangStockName;
		}

		private void setColorLingZhangStockCode(int nColor) {
			this.ColorLingZhangStockCode = nColor;
		}
		public int getColorLingZhangStockCode() {
			return ColorLingZhangStockCode;
		}

		private void setColorLingZhangStockNewPrice(int nColor) {
			this.ColorLingZhangStockNewPrice = nColor;
		}
		public int getColorLingZhangStockNewPrice() {
			return ColorLingZhangStockNewPrice;
		}

		private void setColorLingZhangStockUpRange(int nColor) {
			this.ColorLingZhangStockUpRange = nColor;
		}
		public int getColorLingZhangStockUpRange() {
			return ColorLingZhangStockUpRange;
		}

		private void setColorZhenfu(int nColor) {
			this.ColorZhenfu = nColor;
		}
		public int getColorZhenfu() {
			return ColorZhenfu;
		}

		private void setColorHuanshoulv(int nColor) {
			this.ColorHuanshoulv = nColor;
		}
		public int getColorHuanshoulv() {
			return ColorHuanshoulv;
		}

		private void setColorChenJiaoE(int nColor) {
			this.ColorChenJiaoE = nColor;
		}
		public int getColorChenJiaoE() {
			return ColorChenJiaoE;
		}

		private void setColorZhengCang(int nColor) {
			this.ColorZhengCang = nColor;
		}
		public int getColorZhengCang() {
			return ColorZhengCang;
		}

		private void setColorHangyeZhangdieFu(int nColor) {
			this.ColorHangyeZhangdieFu = nColor;
		}
		public int getColorHangyeZhangdieFu() {
			return ColorHangyeZhangdieFu;
		}

		private void setColorHangyeStockCodeName(int nColor) {
			this.ColorHangyeStockCodeName = nColor;
		}
		public int getColorHangyeStockCodeName() {
			return ColorHangyeStockCodeName;
		}

		private void setColorZhangdieFu(int nColor) {
			this.ColorZhangdieFu = nColor;
		}
		public int getColorZhangdieFu() {
			return ColorZhangdieFu;
		}

		private void setColorZhangDieZhi(int nColor) {
			this.ColorZhangDieZhi = nColor;
		}
		public int getColorZhangDieZhi() {
			return ColorZhangDieZhi;
		}

		private void setColorWillchange(int nColor) {
			this.ColorWillchange = nColor;
		}
		public int getColorWillchange() {
			return ColorWillchange;
		}

		private void setColorZuixinPrice(int nColor) {
			this.ColorZuixinPrice = nColor;
		}
		public int getColorZuixinPrice() {
			return ColorZuixinPrice;
		}

		private void setColorStockCode(int nColor) {
			this.ColorStockCode = nColor;
		}
		public int getColorStockCode() {
			return ColorStockCode;
		}

		private void setColorStockName(int nColor) {
			this.ColorStockName = nColor;
		}
		public int getColorStockName() {
			return ColorStockName;
		}

	}

	/**
	 * Plain holders for a row's child views, for subclasses building list rows.
	 */
	public class ViewInfoHolder {
		public TextView tztInfoItem;
		public ImageView tztInfoItem_more;
	}

	public class ViewTitleHolder {
		public TextView tztTitle;
		public ImageView tztCloseImage;
		public ImageView tztMoreImage;
	}

	public class ViewItemHolder {
        public TextView tztStockCodeName;
        public TextView tztStockCode;
        public TextView tztZuixinPrice;
        public TextView tztTextWillchange;
        public TextView tztUpPrice;
        public TextView tztSotckPropFlag;
        public LinearLayout tztStockCodeNameLayout;
        public ImageView tztStockCodeNameImage;
    }

	public void setCleckedView(View v){
		vClickedView = v;
	}

	/**
	 * Chooses the row badge drawable: HK stocks and HK indexes first, then US stocks, then
	 * margin-trading underlyings judged by StockProp, otherwise the default badge. The ID is
	 * looked up by name on each call.
	 */
	public int getStockTypeResid(StockListStruct pStockCode)
    {
		int nResid;
        if (Rc.GetIns().IsHKStockType(pStockCode.stockType)||
        		Rc.GetIns().IsHKIndexStockType(pStockCode.stockType))
        {
        	nResid = Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_hk");
        }else{
            if (Rc.GetIns().IsUSStockType(pStockCode.stockType))
            {
            	nResid = Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_us");
            }else{
                if (record.isRzRqBiaoDi(pStockCode.getStockProp()))//融资融券
                {
                	nResid = Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_rzrq");
                }
                else//默认
                {
                	nResid = Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_default");
                }
            }
        }
        return nResid;
    }


	@Override
	public TextView newTextView(String sTxt,int nBgSrc,int nFontSize,int nWidth,int nPadHor,int nColor){
		// Builds a single-line, vertically centred label of the given width. A positive background
		// resource also adds m_nBorderPadding left and right; nPadHor, in dip, becomes top and
		// bottom padding; the font size is set only when positive.
		TextView m_TextView = new TextView(getContext());
		LinearLayout.LayoutParams layoutp = new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_TextView.setLayoutParams(layoutp);
		if (nBgSrc > 0) {
			m_TextView.setBackgroundResource(nBgSrc);
			m_TextView.setPadding(m_nBorderPadding, record.Dip2Pix(nPadHor), m_nBorderPadding, record.Dip2Pix(nPadHor));
		}else
		{
			m_TextView.setPadding(0, record.Dip2Pix(nPadHor), 0, record.Dip2Pix(nPadHor));
		}
		m_TextView.setSingleLine();
		if (nFontSize > 0)
			m_TextView.setTextSize(nFontSize);
		m_TextView.setGravity(Gravity.CENTER_VERTICAL);
		m_TextView.setText(sTxt);
		m_TextView.setTextColor(nColor);
		return m_TextView;
	}


	@Override
	public ImageButton newImageButton(int resource,int nWidth,int nHeight) {
		ImageButton ima = new ImageButton(getContext());
		if (resource > 0)
			ima.setImageResource(resource);
		// An empty BitmapDrawable gives the button a transparent background instead of the default
		// button frame.
		ima.setBackgroundDrawable(new BitmapDrawable());// 背景透明
		ima.setLayoutParams(new LinearLayout.LayoutParams(nWidth, nHeight));
		ima.setScaleType(ImageView.ScaleType.CENTER);// 设置图片缩放类型
		return ima;
	}

	@Override
	public ImageView newImage(int resource, int nWidth, int nHeight) {
		// The resource is set as the background, not the image, so it stretches to the given size;
		// zero or negative skips it.
		ImageView Ima = new ImageView(getContext());
		Ima.setLayoutParams(new LinearLayout.LayoutParams(nWidth, nHeight));
		if (resource > 0)
			Ima.setBackgroundResource(resource);
		return Ima;
	}

    public LinearLayout newLine(int nColor, int nWidth, int nHeight) {
        // A solid coloured block of the given size, usable as a divider line.
        LinearLayout Ima = new LinearLayout(getContext());
        Ima.setLayoutParams(new LinearLayout.LayoutParams(nWidth, nHeight));
        Ima.setBackgroundColor(nColor);
        return Ima;
    }
	/**
	 * Empty in this class; subclasses may act after data arrives.
	 */
	@Override
	public void doDealAfterGetData(Req req){
	}

	/**
	 * Skin type 1 uses doDealSetDP1 and every other skin doDealSetDP0. Both need mList2 to hold at
	 * least three entries and the layout to contain the dapan0 to dapan2 views.
	 */
	public void doDealSetDP(LinearLayout pDaPanLayout,final List<StockListStruct> mList2){
		if(AjaxEngine.getSkinType() == 1){
			doDealSetDP1(pDaPanLayout,mList2);
		}else{
			doDealSetDP0(pDaPanLayout,mList2);
		}
	}

	/**
	 * Fills three index cells with name, change, latest price and change percent. Names are white;
	 * the other texts use nStockIndexBgColor when the latest price is empty, else the
	 * change-percent colour with that same default. Tapping a cell records the view and opens that
	 * stock.
	 */
	public void doDealSetDP1(LinearLayout pDaPanLayout,final List<StockListStruct> mList2)
	{
		if(pDaPanLayout == null || mList2 == null)
			return ;
		int color = nStockIndexBgColor;//默认
		if (mList2 != null && !Pub.IsStringEmpty(mList2.get(0).getZuixinPrice())){
			color = getColorByRange(mList2.get(0).getZhangdieFu(),nStockIndexBgColor);
		}
		int nWidthZhishu = (GetBodyWidth() - m_nBorderPadding * 4) / 3;
		LinearLayout dapan0 = (LinearLayout) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan0"));

		TextView dapan0_name = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan0_name"));
		TextView dapan0_zhangdie = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan0_zhangdie"));
		TextView dapan0_newprice = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan0_newprice"));
		TextView dapan0_upranger = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan0_upranger"));
		dapan0_name.setText(mList2.get(0).getStockCodeName());
		dapan0_zhangdie.setText(mList2.get(0).getZhangDieZhi());
		dapan0_newprice.setText(mList2.get(0).getZuixinPrice());
		dapan0_upranger.setText(mList2.get(0).getZhangdieFu());
		dapan0_name.setTextColor(Color.WHITE);
		dapan0_zhangdie.setTextColor(color);
		dapan0_newprice.setTextColor(color);
		dapan0_upranger.setTextColor(color);
		dapan0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vClickedView = v;
				onChildClick(mList2,0);
			}
		});


		color =  nStockIndexBgColor;//默认
		if (mList2 != null && !Pub.IsStringEmpty(mList2.get(1).getZuixinPrice())){
			color = getColorByRange(mList2.get(1).getZhangdieFu(),nStockIndexBgColor);
		}
		LinearLayout dapan1 = (LinearLayout) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan1"));
		TextView dapan1_name = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan1_name"));
		TextView dapan1_zhangdie = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan1_zhangdie"));
		TextView dapan1_newprice = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan1_newprice"));
		TextView dapan1_upranger = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan1_upranger"));
		dapan1_name.setText(mList2.get(1).getStockCodeName());
		dapan1_zhangdie.setText(mList2.get(1).getZhangDieZhi());
		dapan1_newprice.setText(mList2.get(1).getZuixinPrice());
		dapan1_upranger.setText(mList2.get(1).getZhangdieFu());
		dapan1_name.setTextColor(Color.WHITE);
		dapan1_zhangdie.setTextColor(color);
		dapan1_newprice.setTextColor(color);
		dapan1_upranger.setTextColor(color);
		dapan1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vClickedView = v;
				onChildClick(mList2,1);
			}
		});


		color = nStockIndexBgColor;//默认
		if (mList2 != null && !Pub.IsStringEmpty(mList2.get(2).getZuixinPrice())){
			color = getColorByRange(mList2.get(2).getZhangdieFu(),nStockIndexBgColor);
		}
		LinearLayout dapan2 = (LinearLayout) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan2"));
		TextView dapan2_name = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan2_name"));
		TextView dapan2_zhangdie = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan2_zhangdie"));
		TextView dapan2_newprice = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan2_newprice"));
		TextView dapan2_upranger = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan2_upranger"));
		dapan2_name.setText(mList2.get(2).getStockCodeName());
		dapan2_zhangdie.setText(mList2.get(2).getZhangDieZhi());
		dapan2_newprice.setText(mList2.get(2).getZuixinPrice());
		dapan2_upranger.setText(mList2.get(2).getZhangdieFu());
		dapan2_name.setTextColor(Color.WHITE);
		dapan2_zhangdie.setTextColor(color);
		dapan2_newprice.setTextColor(color);
		dapan2_upranger.setTextColor(color);
		dapan2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vClickedView = v;
				onChildClick(mList2,2);
			}
		});
	}

	/**
	 * Fills the same three cells as doDealSetDP1, but each colour always comes from the change
	 * percent with Pub.PingPanColor as default, the latest price is not checked, and name colours
	 * are left as the layout set them.
	 */
	public void doDealSetDP0(LinearLayout pDaPanLayout,final List<StockListStruct> mList2)
    {
		if (mList2 == null || pDaPanLayout == null)
			return;

		int nColor = getColorByRange(mList2.get(0).getZhangdieFu());
		LinearLayout dapan0 = (LinearLayout) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan0"));
		TextView dapan0_name = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan0_name"));
		TextView dapan0_zhangdie = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan0_zhangdie"));
		TextView dapan0_newprice = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan0_newprice"));
		TextView dapan0_upranger = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan0_upranger"));
		dapan0_name.setText(mList2.get(0).getStockCodeName());
		dapan0_zhangdie.setText(mList2.get(0).getZhangDieZhi());
		dapan0_newprice.setText(mList2.get(0).getZuixinPrice());
		dapan0_upranger.setText(mList2.get(0).getZhangdieFu());
		dapan0_zhangdie.setTextColor(nColor);
		dapan0_newprice.setTextColor(nColor);
		dapan0_upranger.setTextColor(nColor);
		dapan0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vClickedView = v;
				onChildClick(mList2,0);
			}
		});

		LinearLayout dapan1 = (LinearLayout) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan1"));
		TextView dapan1_name = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan1_name"));
		TextView dapan1_zhangdie = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan1_zhangdie"));
		TextView dapan1_newprice = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan1_newprice"));
		TextView dapan1_upranger = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan1_upranger"));
		nColor = getColorByRange(mList2.get(1).getZhangdieFu());
		dapan1_name.setText(mList2.get(1).getStockCodeName());
		dapan1_zhangdie.setText(mList2.get(1).getZhangDieZhi());
		dapan1_newprice.setText(mList2.get(1).getZuixinPrice());
		dapan1_upranger.setText(mList2.get(1).getZhangdieFu());
		dapan1_zhangdie.setTextColor(nColor);
		dapan1_newprice.setTextColor(nColor);
		dapan1_upranger.setTextColor(nColor);
		dapan1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vClickedView = v;
				onChildClick(mList2,1);
			}
		});

		LinearLayout dapan2 = (LinearLayout) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan2"));
		TextView dapan2_name = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan2_name"));
		TextView dapan2_zhangdie = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan2_zhangdie"));
		TextView dapan2_newprice = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan2_newprice"));
		TextView dapan2_upranger = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan2_upranger"));
		nColor = getColorByRange(mList2.get(2).getZhangdieFu());
		dapan2_name.setText(mList2.get(2).getStockCodeName());
		dapan2_zhangdie.setText(mList2.get(2).getZhangDieZhi());
		dapan2_newprice.setText(mList2.get(2).getZuixinPrice());
		dapan2_upranger.setText(mList2.get(2).getZhangdieFu());
		dapan2_zhangdie.setTextColor(nColor);
		dapan2_newprice.setTextColor(nColor);
		dapan2_upranger.setTextColor(nColor);
		dapan2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vClickedView = v;
				onChildClick(mList2,2);
			}
		});
	}

	/**
	 * Publishes the list to record as rows of code, name and market type as text, for example
	 * {code, name, "0"} for a row whose type is 0; a null or empty list leaves the stored list
	 * unchanged.
	 */
	public void setStockList(List<StockListStruct> stockCodes){
		if (stockCodes == null || stockCodes.size() <= 0)
			return;
		String[][] pStockCode = new String[stockCodes.size()][3];
		for (int i=0;i<stockCodes.size();i++){
			pStockCode[i][0] = stockCodes.get(i).getStockCode();
			pStockCode[i][1] = stockCodes.get(i).getStockCodeName();
			pStockCode[i][2] = "" + stockCodes.get(i).getStockType();
		}
		if (pStockCode != null && pStockCode.length > 0)
			record.setStockList(pStockCode);
	}

	/**
	 * Publishes the whole list first, then stores the chosen stock in FormBase's static fields and
	 * as the PARAM_STOCKCODE, PARAM_STOCKNAME and PARAM_STOCKTYPE parameters before switching
	 * page; childPosition must be within the list.
	 */
	public void onChildClick(List<StockListStruct> list,int childPosition){
			setStockList(list);
			//生成一个Formbase.StockCode
			FormBase.m_StockCode = list.get(childPosition).getStockCode();
			FormBase.m_StockName = list.get(childPosition).getStockCodeName();
			FormBase.m_byteStockType = list.get(childPosition).getStockType();
			Pub.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
			Pub.SetParam("PARAM_STOCKNAME", FormBase.m_StockName);
			Pub.SetParam("PARAM_STOCKTYPE", FormBase.m_byteStockType+"");
			ChangePage(1600,true);
	}

	/**
	 * Placeholder rows showing "--" in the main text fields, which getColorByRange colours with
	 * its default. Volume, held position, leading-stock fields and StockProp stay empty, and
	 * stockType stays 0.
	 */
	public List<StockListStruct> initList(int count){
		List<StockListStruct> mlist = new ArrayList<StockListStruct>();
		for (int i=0;i<count;i++){
		 	StockListStruct stoc = new StockListStruct();
			stoc.setChenJiaoE("--");
			stoc.setHangyeStockCodeName("--");
			stoc.setHangyeZhangdieFu("--");
			stoc.setHuanshoulv("--");
			stoc.setStockCode("--");
			stoc.setStockCodeName("--");
			stoc.setTextWillchange("--");
			stoc.setZhangdieFu("--");
			stoc.setZhangDieZhi("--");
			stoc.setZhenfu("--");
			stoc.setzhiJinLiuRu("--");
			stoc.setZuixinPrice("--");
			mlist.add(stoc);
		}
		return mlist;
	}

	/**
	 * Builds index rows from stored comma and bar text. Example: "A,1,2|B,3,4|" becomes
	 * "A|1|2|\r\nB|3|4|\r\n", and counting carriage returns gives 2 rows of name, code and type.
	 * Returns null when nothing is stored under staCode.
	 */
	public List<StockListStruct> initDPList(String staCode){
		List<StockListStruct> mList2 = null;
		String code  = Rc.getMapValue().get(staCode, 0);
		if (!Pub.IsStringEmpty(code)){
			// Bars become row ends before commas become field separators; in the opposite order
			// every field would end a row.
			code = code.replace("|", "|\r\n");
			code = code.replace(",", "|");
			int iRow = Req.CharCount(code, 13);
			String[][] value = Req.parseDealInfo(code,iRow);
			mList2 = parseInitList(value);
		}
		return mList2;
	}



	/***************************菜单相关方法***********************/
	//取子菜单并将其返回
		public static String getChildMenuString(String parentID) {
			// Collects the enabled children of parentID from the stored quote menu as '|'-joined
			// rows each ending in "\r\n"; the Gjsc quote style and an empty menu give "".
			if (Rc.IsGjscStyleHq())
				return "";

			String SbuMenuStr = "";
			String menustr = Rc.GetIns().ReadHqMenu();
			int nCount = Req.CharCount(menustr, 13);
			if (nCount <= 0)
				return "";
			String[][] pDwRect = null;
			try {
				// The row count comes from carriage returns; if parsing with it throws, one extra
				// row is tried.
				pDwRect = Req.parseDealInfo(menustr, nCount);
			} catch (Exception e) {
				pDwRect = Req.parseDealInfo(menustr, nCount + 1);
			}

			try {
				for (int i = 0; i < pDwRect.length; i++) {
					// 目的是要取第二列的
					if (pDwRect[i][1].equals(parentID)) {
						// 只显示可用的
						if (pDwRect[i][8].equals("F"))
							continue;
						for (int j = 0; j < (pDwRect[i]).length; j++) {
							SbuMenuStr = SbuMenuStr + pDwRect[i][j] + "|";
						}
						SbuMenuStr = SbuMenuStr + "\r\n";
					}
				}
			} catch (Exception e) {
			}

			return SbuMenuStr;
		}
		//根据菜单名或菜单ID来索引
		public int getMenuIndexByName(String sMenuStr,String sMenuName,String MenuID){
			// Parses sMenuStr, or the stored menu when it is empty, into m_pMenuRect first. A name
			// match on column 2 wins over an ID match on column 0, the first match wins, and -1
			// means neither was found.
			getCommonHqMenu(sMenuStr);
			int nSelect = -1;
			// getCommonHqMenu leaves m_pMenuRect unchanged when the menu has no rows; with no
			// earlier parse there is nothing to find.
			if (m_pMenuRect == null || m_pMenuRect.length <= 0) return nSelect;
			try{
				if (!Pub.IsStringEmpty(sMenuName)){
					for (int i=0;i<m_pMenuRect.length;i++){
						if (m_pMenuRect[i][2].equals(sMenuName)){
							return i;
						}
					}
				}

				if (!Pub.IsStringEmpty(MenuID)){
					for (int i=0;i<m_pMenuRect.length;i++){
						if (m_pMenuRect[i][0].equals(MenuID)){
							return i;
						}
					}
				}
			}catch (Exception e){
			}
			return nSelect;
		}
		//解析行情菜单
	    public void getCommonHqMenu(String menustr){
			// Empty input falls back to the stored menu; if checkMenuStr rejects the text, the
			// stored menu is cleared and read again. m_pMenuRect is replaced only when a row
			// terminator is found, using the same count + 1 retry as getChildMenuString.
			if (Pub.IsStringEmpty(menustr))
				menustr = record.ReadHqMenu();

			menustr = new Req().checkMenuStr(menustr);
			if (menustr == null) {
				record.WriteHqMenu("");
				menustr = record.ReadHqMenu();
			}
			int nCount = 0;
			if (nCount <= 0) {

				nCount = Req.CharCount(menustr, 13);
			}

			if (nCount> 0) {
				try {
					m_pMenuRect = Req.parseDealInfo(menustr, nCount);
				} catch (Exception e) {
					m_pMenuRect = Req.parseDealInfo(menustr, nCount + 1);
				}
			}
	    }
	    //判断是否有子节点
	    public boolean haveChild(String key,int flag){
	    	// True when any row other than index flag names key as its parent in column 1; passing
	    	// a row's own index as flag keeps it from counting itself. Returns false before any
	    	// menu has been parsed.
	    	boolean bV = false;
	    	if (m_pMenuRect != null){
	    		for (int i=0;i<m_pMenuRect.length;i++){
	    			if(i != flag && m_pMenuRect[i][1] != null
							&&  m_pMenuRect[i][1].equals(key+"")){
	    				bV = true;//有子节点
	    				break;
	    			}
	    		}
	    	}
	    	return bV;
	    }
	  //菜单相关方法   完///////////////////////////////////////////////////////////////////
}
