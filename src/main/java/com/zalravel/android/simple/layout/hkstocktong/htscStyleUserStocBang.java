/*
 * Shows a stock list page with optional index quotes and an intraday trend chart above it. The
 * list serves as the self-selected stock list (page 1516) or one of several ranking lists (1953,
 * 1954, 1956). createReq builds tagged requests, setData fills their fields, and the answers come
 * back through getData and initData into mUserStockList and m_AyDataStructList. doDealAfterGetData
 * then pushes that data into the three quote boxes and into MyDragListAdapter. When bHaveTrend is
 * set, onInitComm builds a three-slot index strip, a selection marker line and a TrendCanvas above
 * the list; taps and swipes pick which index code the chart shows. Title-cell clicks change
 * pageInfo's sort field and direction and then request again.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import TztAjaxEngine.AjaxEngine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.MainActivity;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The whole class is allowed to call onDraw-style methods directly, which the WrongCall lint check
 * would otherwise flag.
 */
@SuppressLint("WrongCall")
public class htscStyleUserStocBang extends htscStyleHKStockBase {
	/*******上证指数、深证指数********/
	public class SplitScreenData {
		/**
		 * A comma-terminated list of codes, such as "A,B,C,", sent as the Grid field of the index
		 * quote request.
		 */
		String mStockList="";				/*分屏是走势时用到的数据，分屏的股票列表*/
		List<StockListStruct> mDaPanList = null;	/*分屏走势时用到的数据，分屏列表*/
		LinkedList<String> m_AyCodeList = null;		// 分屏股票代码集合
		
		/**
		 * Reads the "defaulthushenstock" config string as rows of [name, code, type]. Each row
		 * becomes a list entry, a code in m_AyCodeList and a code in mStockList. A type that
		 * parses negative is clamped to 0.
		 */
		public SplitScreenData(){
			String[][] stockArray = Pub.SplitStr2Array(Rc.getMapValue().get("defaulthushenstock", 0));
			mDaPanList = new ArrayList<htscStyleHKStockBase.StockListStruct>();
			m_AyCodeList = new LinkedList<String>();
			for (String[] stock : stockArray) {
				StockListStruct sls = new StockListStruct();
				sls.setStockCode(stock[1]);
				sls.setStockCodeName(stock[0]);
				sls.setStockType(Math.max(0, Pub.parseInt(stock[2])));
				mDaPanList.add(sls);
				mStockList+=stock[1] + ",";
				m_AyCodeList.add(stock[1]);
			}
		}
		
		public String getStockListString(){
			return mStockList;
		}
		
		public List<StockListStruct> getDaPanList(){
			return mDaPanList;
		}
		
		public LinkedList<String> getStockCodeList(){
			return m_AyCodeList;
		}
		
		/**
		 * Returns the code at nPos, or an empty string when nPos is outside the list, so
		 * onInitComm and doDealAfterGetData can ask for slots 0 to 2 even when fewer codes are
		 * configured.
		 */
		public String getStockCode(int nPos){
			if(nPos >= 0 && nPos < m_AyCodeList.size()){
				return m_AyCodeList.get(nPos);
			}
			return "";
		}
	}
	
	
	/**
	 * Holds one parsed row of the index quote answer: the display strings plus the colours decoded
	 * from the binary colour table in getDP.
	 */
	class TempDataStruct {
		public String _sStockName;
		public String _sStockCode;
		public String _sStockPrice;
		public String _sStockUpDown;
		public String _sStockType;
		public int _nStockPriceColor;
		public int _nStockUpDownColor;
	}
	
	private TextView _vStockPriceViewLeft;
	private TextView _vStockInfoViewLeft;
	
	private TextView _vStockPriceViewCenter;
	private TextView _vStockInfoViewCenter;
	
	private TextView _vStockPriceViewRight;
	private TextView _vStockInfoViewRight;
	
	private View _vStockSelViewLeft;
	private View _vStockSelViewCenter;
	private View _vStockSelViewRight;

	/**
	 * The chart for the currently selected index code. onInitTrendCanvas replaces it on every
	 * selection change, after cancelling the old one's refresh timer.
	 */
	private TrendCanvas vTrendCanvas;
	/**
	 * The full height of the top area in pixels: the 50dp quote strip plus the trend chart. The
	 * chart itself gets this minus m_nTopLayoutHeight.
	 */
	protected final int m_nSplitScreenViewHeight = record.Dip2Pix(200);
	protected  int m_nTopLayoutHeight=record.Dip2Pix(50);
	public LinearLayout m_vLayoutTrend;
	public LinearLayout vLayoutLine;
	protected Button _BtnOpenCloseTrend;
	
	public SplitScreenData pSplitScreenData = new SplitScreenData();
	/**
	 * Filled by getDP and read by doDealAfterGetData to fill the three quote boxes.
	 */
	private LinkedList<TempDataStruct> m_AyDataStructList = new LinkedList<TempDataStruct>();
	/**
	 * The index codes the trend chart can cycle through. onInitComm fills it from the first three
	 * split-screen codes, and m_nCurrentSelCode indexes it.
	 */
	protected LinkedList<String> m_AyCodeList = new LinkedList<String>();  // 代码集合
	private int m_nCurrentSelCode = 0;
	
	public LinearLayout m_ListViewTitle;
	/**
	 * These three tags go into Req.m_PrivateData so that setData, getData and initData can tell
	 * which kind of request an answer belongs to.
	 */
	private final String PrivateData_USERSTOCK = "USERSTOCK";
	private final String PrivateData_PaiHangBang = "PaiHangBang";
	private final String PrivateData_DP = "DP";

	public MyDragListAdapter mDragAdapter;
	public List<StockListStruct> mDaPanList = null;
	/**
	 * The rows shown by the adapter. initData replaces it with each answer, and doDealAfterGetData
	 * hands it to mDragAdapter.
	 */
	public List<StockListStruct> mUserStockList = null;
	
	public TextView tztStockCodeName;
	public TextView tztZuixinPrice;
	public TextView tztTextWillchange;
	public ImageView tztStockCodeNameImage;
	public ImageView tztStockCodePriceImage;
	public ImageView tztStockWillchangeImage;
	public LinearLayout pStockEmptyLayout;
	public int m_DownBgPriceColor;
	public int m_UpBgPriceColor;
	public int m_PingBgPriceColor;

	//string dictionary
	public String sStockCodeName="名称代码";
	public String sZuixinPrice="当前价";
	public String sTextWillchange="涨幅";
	public String sortTitleWillChang[]={"涨幅","涨跌值","成交额"};
	/**
	 * Indexed by pageInfo.m_nUpDown, which runs 0 to 2. Row 0 is checked by onTitleClick, where
	 * "2" means the sort falls back to type 9 with direction 0. Row 1 is the arrow text added to
	 * the header. Row 2 is the drawable name for the header image.
	 */
	public  String tztUpDownFlag[][]={{"2","0","1"},{"","↓","↑"},{"tzt_blank","tztthirdpointdown","tztthirdpointup"}};
	/**
	 * Chooses what the last list column shows: 0 is the change percent, 1 the change value, 2 the
	 * turnover amount. It also picks the header label from sortTitleWillChang.
	 */
	public int currentWillChangIndex=0;
	private int m_nPaiHangAction=0;
	private int m_nnPaiHangType = 0;
	public boolean bHaveTrend=false;
	public boolean bHaveStringUpDownFlag=true;
	
	/**
	 * Sets the sort defaults for each page type after the views are built. Ranking pages (1953,
	 * 1954, 1956) also read their info string, row count and request action from shared params.
	 * For 1516 it loads the local user stock list if it is empty and starts the refresh timer.
	 */
	public htscStyleUserStocBang(Context parent, View view, int nPageType, CRect pBodyRect) {
		super(parent, view, pBodyRect, nPageType);	
		if (!(Rc.m_pActivity instanceof MainActivity) && Rc.IsSDK()) {
			m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		}

		// 3600 sets the price label and then falls through to the shared case, so it also sets the
		// arrow-text flag.
		switch(Rc.cfg.QuanShangID){
			case 3600:
				sZuixinPrice="当前价";
			case 1006:
			case 1202:
			case 1300:
			case 1400:
			case 2500:
			case 3300:
			case 3700:
				bHaveStringUpDownFlag=true;
			break;
		}
		// onInit runs before the page-type switch below, so the layout is built before pageInfo's
		// sort fields are set for this page type.
		onInit();
		switch(pageInfo.m_nPageType){
			// Page 1516 starts with sort type 9 and direction 0, the same state onTitleClick falls
			// back to when the up/down cycle reaches 2.
			case 1516:
				pageInfo.m_nSortType = 9;
				pageInfo.m_nUpDown = 0;
				break;

			case 1953:
				pageInfo.m_sInfoString = Pub.GetParam("PARAM_INFOSTRING",true);
				pageInfo.m_nMaxCount = Pub.parseInt(Pub.GetParam("PARAM_LISTACCOUTN",true));
				m_nPaiHangAction = Pub.parseInt(Pub.GetParam("PARAM_HQMENUACTION",true));
				pageInfo.m_nSortType = 0;
				pageInfo.m_nUpDown = 1;
				break;
			case 1954:
				pageInfo.m_sInfoString = Pub.GetParam("PARAM_INFOSTRING",true);
				pageInfo.m_nMaxCount = Pub.parseInt(Pub.GetParam("PARAM_LISTACCOUTN",true));
				m_nPaiHangAction = Pub.parseInt(Pub.GetParam("PARAM_HQMENUACTION",true));
				pageInfo.m_nSortType = 6;
				pageInfo.m_nUpDown = 1;
			break;
			case 1956:
				pageInfo.m_sInfoString = Pub.GetParam("PARAM_INFOSTRING",true);
				pageInfo.m_nMaxCount = Pub.parseInt(Pub.GetParam("PARAM_LISTACCOUTN",true));
				m_nPaiHangAction = Pub.parseInt(Pub.GetParam("PARAM_HQMENUACTION",true));
				pageInfo.m_nSortType = 0;
				pageInfo.m_nUpDown = 0;
			break;
		}
		
		TztLog.e("m_nSortType", "htscStyleUserStocBang.m_nSortType="+(int)pageInfo.m_nSortType);

		if ( Pub.IsVectorEmpty(Rc.m_vUserStock) && pageInfo.m_nPageType ==1516) {
			record.ReadUserStock();
		}
		// The timer only starts when none is running yet and CanRefreshTimer confirms this view is
		// the active one.
		if (pageInfo.m_nPageType == 1516 && RefreshTimer==null && CanRefreshTimer()) {
			StartRefreshTimer(this,record.m_nHQRefreshTime);
		}
		setTitle();
	}
	
	/**
	 * Sets the three background colours for up, down and flat rows. Only the flat colour differs
	 * between editions: the general edition takes Pub.PingPanColor, any other gets grey.
	 */
	public void intBgColor(){
		if(Rc.cfg.pPageAttrSet.bIsGeneralEdition()){
			m_DownBgPriceColor = Pub.DownPriceColor;
			m_UpBgPriceColor = Pub.UpPriceColor;
			m_PingBgPriceColor = Pub.PingPanColor;
		}
		else{
			m_DownBgPriceColor = Pub.DownPriceColor;
			m_UpBgPriceColor = Pub.UpPriceColor;
			m_PingBgPriceColor = Color.GRAY;
		}
	}
	
	/**
	 * Used for ranking lists that have a second variant. Type 1 on page 1954 switches the sort to
	 * field 2 with direction 1, and getView then shows volume instead of turnover rate.
	 */
	public htscStyleUserStocBang(Context parent, View view,int nPageType,
			CRect pBodyRect,int nPaiHangType) {
				this(parent,view,nPageType,pBodyRect);
				m_nnPaiHangType = nPaiHangType;
				if (m_nnPaiHangType == 1 && pageInfo.m_nPageType == 1954) {
					pageInfo.m_nSortType = 2;
					pageInfo.m_nUpDown = 1;
				}
			}
	
	/**
	 * Returns true only when this instance is the view group's current common view and Rc allows a
	 * timer for this page type, so hidden instances do not poll.
	 */
	public boolean CanRefreshTimer(){
		return record.getViewGroup(m_pView).m_vCommView instanceof htscStyleUserStocBang ?
			Rc.CanRefreshTimer(pageInfo.m_nPageType) : false;
	}

	/**
	 * Cancels the chart's own timer before this page's timer, so neither keeps firing once the
	 * page stops refreshing.
	 */
	@Override
	public void CancelRefreshTimer(){
		if(vTrendCanvas != null && vTrendCanvas instanceof CanvasInterface){
			vTrendCanvas.CancelRefreshTimer();
		}

		super.CancelRefreshTimer();
	}
	
	/**
	 * Restarts the chart timer and this page's timer, but only on page 1516. The page timer is
	 * started only if none exists, to avoid running two.
	 */
	public void StartRefreshTime(){
		if(pageInfo.m_nPageType == 1516){
			if(vTrendCanvas != null && vTrendCanvas instanceof CanvasInterface){
				vTrendCanvas.StartRefreshTimer(vTrendCanvas,record.m_nHQRefreshTime);
			}
			if(RefreshTimer == null){
				StartRefreshTimer(this,record.m_nHQRefreshTime);	
			}
		}
	}
	
	/**
	 * Opens the detail page (1600) for a tapped row. Rows with an empty code, such as the padding
	 * or notice row that initData appends, are ignored. The stock list handed to
	 * record.setStockList drops a trailing row whose code is empty, so the detail page can page
	 * only through real stocks. Each entry is stored as [code, name, type], a different order from
	 * the config rows in SplitScreenData.
	 */
	@Override
	public void onChildClick(List<StockListStruct> list,int childPosition) {
		if(Pub.IsStringEmpty(list.get(childPosition).getStockCode())){
			
		}else{
			int nMaxCount=0;
			if(Pub.IsStringEmpty(list.get(list.size()-1).getStockCode())){
				nMaxCount=list.size()-1;
			}else{
				nMaxCount=list.size();
			}
			
			String[][] stock=new String[nMaxCount][3];
			int index=0;
		    for(int i=0;i<nMaxCount;i++){
		    	stock[index][0]=list.get(i).getStockCode();
		    	stock[index][1]=list.get(i).getStockCodeName();
		    	stock[index][2]=""+list.get(i).getStockType();
		    		index++;
		    }
	    	// The selected stock is published through the shared FormBase fields and through
	    	// params, and the page change comes last, after both are set.
	    	record.setStockList(stock);
			FormBase.m_StockCode = list.get(childPosition).getStockCode();
			FormBase.m_StockName = list.get(childPosition).getStockCodeName();
			FormBase.m_byteStockType = list.get(childPosition).getStockType();
			Pub.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
			Pub.SetParam("PARAM_STOCKNAME", FormBase.m_StockName);
			Pub.SetParam("PARAM_STOCKTYPE", ""+FormBase.m_byteStockType);
			ChangePage(1600,true);
		}
	}
	
	/**
	 * Rebuilds all child views. Trend mode goes through onInitComm, which in turn calls
	 * onInitUserStock. Plain mode gives the list the body height minus one line height, taken up
	 * by the header row.
	 */
	@Override
	public void onInit() {
		removeAllViews();
		if(bHaveTrend){
			onInitComm();
		}else{
			int listheight=GetBodyHeight()-record.Dip2Pix(record.m_nLineHeight);
			onInitUserStock(listheight);
		}
	}

	/**
	 * Builds the sortable header row, the DragListView with its adapter, and the empty-list
	 * placeholder, in that order. The header cells carry the tags onTitleClick switches on. The
	 * placeholder is created once and reused on later rebuilds, and onStockEmpty then chooses
	 * whether it or the list is visible.
	 */
	public void onInitUserStock(int listheight) {
		
		m_ListViewTitle=(LinearLayout)LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_tabletitle"), null);
		m_ListViewTitle.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Rc.getTitleHeight()));
		tztStockCodeName=(TextView)m_ListViewTitle.findViewById(Pub.getViewID(getContext(), "tztStockCodeName"));
		tztZuixinPrice=(TextView)m_ListViewTitle.findViewById(Pub.getViewID(getContext(), "tztCodePrice"));
		tztTextWillchange=(TextView)m_ListViewTitle.findViewById(Pub.getViewID(getContext(), "tztTextWillchange"));
		tztStockCodeNameImage=(ImageView)m_ListViewTitle.findViewById(Pub.getViewID(getContext(), "tztStockCodeNameImage"));
		tztStockCodePriceImage=(ImageView)m_ListViewTitle.findViewById(Pub.getViewID(getContext(), "tztStockCodePriceImage"));
		tztStockWillchangeImage=(ImageView)m_ListViewTitle.findViewById(Pub.getViewID(getContext(), "tztTextWillchangeImage"));
		tztStockCodeName.setText(sStockCodeName);
		tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
		tztTextWillchange.setText(TiHuanTuPian(sTextWillchange));
		
		tztStockCodeName.setTag("tagname");
		tztZuixinPrice.setTag("tagnewprice");
		tztTextWillchange.setTag("tagzhangdie");
		tztStockCodeName.setOnClickListener(doOnClickListener);
		tztZuixinPrice.setOnClickListener(doOnClickListener);
		tztTextWillchange.setOnClickListener(doOnClickListener);
	
		addView(m_ListViewTitle);

		mUserStockList = new ArrayList<StockListStruct>();
		m_ListView = new DragListView(Rc.m_pActivity, this);
		// Skin type 1 gets a light divider, and any other skin a dark one.
		if (AjaxEngine.getSkinType() == 1) {
			m_ListView.setDivider(new ColorDrawable(Color.parseColor("#e1e1e1")));
		}
		else {
			m_ListView.setDivider(new ColorDrawable(Color.parseColor("#232323")));
		}
		m_ListView.setDividerHeight(1);
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), listheight));
		m_ListView.setVerticalFadingEdgeEnabled(false);
		m_ListView.setVerticalScrollBarEnabled(false);
		mDragAdapter = new MyDragListAdapter(Rc.m_pActivity,m_ListView, mUserStockList,pageInfo.m_nPageType);
		m_ListView.setAdapter(mDragAdapter);
		
		//若当前列表显示不是自选股查询则隐藏头部
		if(pageInfo.m_nPageType != 1516){
			m_ListViewTitle.setVisibility(View.GONE);
		}
		addView(m_ListView);
		
		if(pStockEmptyLayout==null){
			pStockEmptyLayout=new LinearLayout(getContext());
			pStockEmptyLayout.setOrientation(LinearLayout.VERTICAL);
			pStockEmptyLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), listheight));
			pStockEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			pStockEmptyLayout.setPadding(0, record.Dip2Pix(30), 0, 0);
			Button btn=new Button(getContext());
			// The add button is a square 40% of the body width wide. Tapping it goes to page 1107.
			LinearLayout.LayoutParams btnlp=new LinearLayout.LayoutParams(GetBodyWidth()*4/10, GetBodyWidth()*4/10);
			btnlp.setMargins(0, record.Dip2Pix(60), 0, record.Dip2Pix(30));
			btn.setLayoutParams(btnlp);
			btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_htsc_nouserstock_btn"));
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ChangePage(1107,true);
				}
			});
			pStockEmptyLayout.addView(btn);
			
			TextView txtLable=newTextView(getContext());
			txtLable.setText("暂无股票，点击添加");
			txtLable.setTextColor(Pub.fontColor);
			txtLable.setGravity(Gravity.CENTER);
			txtLable.setTextSize(record.m_nMainFont+4);
			pStockEmptyLayout.addView(txtLable);
		}
		addView(pStockEmptyLayout);
		onStockEmpty();
	} 
	
	/**
	 * Only page 1516 switches between list and placeholder. Other pages leave both views as they
	 * are, since ranking answers are not tied to the local user stock list.
	 */
	public void onStockEmpty(){
		if(pageInfo.m_nPageType == 1516){
			if((Rc.m_vUserStock != null && Rc.m_vUserStock.size()>0)){
				m_ListView.setVisibility(View.VISIBLE);
				pStockEmptyLayout.setVisibility(View.GONE);
			}else{
				pStockEmptyLayout.setVisibility(View.VISIBLE);
				m_ListView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Builds the top area and then the list. The area holds the trend container, a 2dp marker line
	 * with one bracket per slot, and a 50dp strip with three quote boxes split by vertical lines
	 * plus the open/close button. The trend container is reused if it already exists. The saved
	 * record.m_nTopSplitTrendVisable flag decides whether the chart and marker line start hidden.
	 */
	public void onInitComm() {
		removeAllViews();			
		// Adds three codes even if fewer are configured, since getStockCode returns an empty
		// string for a missing slot.
		m_AyCodeList.add(pSplitScreenData.getStockCode(0));
		m_AyCodeList.add(pSplitScreenData.getStockCode(1));
		m_AyCodeList.add(pSplitScreenData.getStockCode(2));
		mDaPanList = pSplitScreenData.getDaPanList();
		setOrientation(LinearLayout.VERTICAL);
		LinearLayout vLayoutTop = new LinearLayout(getContext());
		vLayoutTop.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nTopLayoutHeight));
		vLayoutTop.setOrientation(LinearLayout.HORIZONTAL);
		vLayoutTop.setBackgroundColor(Pub.getColor(getContext(), "tzt_userstockbang_toptrend_bgcolor"));
		
		LinearLayout.LayoutParams horLayoutParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		horLayoutParams.gravity = Gravity.CENTER;
		horLayoutParams.weight = 1;
		LinearLayout.LayoutParams verLayoutParams = new LinearLayout.LayoutParams(
		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
		verLayoutParams.gravity = Gravity.CENTER;
		verLayoutParams.weight = 1;
		
		int nViewHeight = (m_nSplitScreenViewHeight - m_nTopLayoutHeight);

        if(m_vLayoutTrend != null){
            m_vLayoutTrend.removeAllViews();
        }else{
            m_vLayoutTrend = new LinearLayout(getContext());
            m_vLayoutTrend.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nViewHeight));
            m_vLayoutTrend.setGravity(Gravity.CENTER);
            addView(m_vLayoutTrend);
        }
        vLayoutLine=new LinearLayout(getContext());
        vLayoutLine.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.Dip2Pix(2)));
        vLayoutLine.setOrientation(LinearLayout.HORIZONTAL);
        vLayoutLine.setBackgroundColor(Pub.getColor(getContext(), "tzt_userstockbang_toptrend_bgcolor"));
        vLayoutLine.addView(onInitSelViewLeft(horLayoutParams));
		vLayoutLine.addView(onInitSelViewCenter(horLayoutParams));
		vLayoutLine.addView(onInitSelViewRight(horLayoutParams));
		vLayoutLine.addView(onInitlineRight());
		addView(vLayoutLine);
        
		vLayoutTop.addView(onInitLayoutLeftView(horLayoutParams,verLayoutParams));
		vLayoutTop.addView(onInitVerLine());
		vLayoutTop.addView(onInitLayoutCenterView(horLayoutParams,verLayoutParams));
		vLayoutTop.addView(onInitVerLine());
		vLayoutTop.addView(onInitLayoutRightView(horLayoutParams,verLayoutParams));
		vLayoutTop.addView(onInitOpenCloseTrend());

		addView(vLayoutTop);
		if(!record.m_nTopSplitTrendVisable){
			m_vLayoutTrend.setVisibility(View.GONE);
			vLayoutLine.setVisibility(View.GONE);
			_BtnOpenCloseTrend.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_downarrow"));
		}		
		
		onInitTrendCanvas(0);
		// Worked example with the chart visible: the list gets the body height minus 200dp. With
		// the chart hidden it gets the body minus 48dp (the 50dp strip less 2dp). Both then
		// subtract the line height plus 5dp for the header.
		int listheight = m_vLayoutTrend != null && m_vLayoutTrend.getVisibility() != View.GONE ?
				GetBodyHeight() - m_nSplitScreenViewHeight :
				GetBodyHeight() - (m_nTopLayoutHeight-record.Dip2Pix(2));
		listheight -= record.Dip2Pix(record.m_nLineHeight+5);
		onInitUserStock(listheight);
	}
	
	/**
	 * Each quote box stacks a price line over a name-and-change line. Its tag ("left", "center" or
	 * "right") is what pChildLayoutCLkListener uses to pick slot 0, 1 or 2. The layout params
	 * passed in are shared by all three boxes.
	 */
	protected View onInitLayoutLeftView(LinearLayout.LayoutParams parentLayoutParams,LinearLayout.LayoutParams childLayoutParams)
	{
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(parentLayoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		_vStockPriceViewLeft = new TextView(layout.getContext());
		_vStockPriceViewLeft.setLayoutParams(childLayoutParams);
		_vStockPriceViewLeft.setGravity(Gravity.CENTER);
		_vStockPriceViewLeft.setText("");
		_vStockPriceViewLeft.setTextSize(record.m_nMainFont+2);
		_vStockInfoViewLeft = new TextView(layout.getContext());
		_vStockInfoViewLeft.setLayoutParams(childLayoutParams);
		_vStockInfoViewLeft.setGravity(Gravity.CENTER);
		_vStockInfoViewLeft.setText("");
		_vStockInfoViewLeft.setSingleLine(true);
		layout.setOnClickListener(pChildLayoutCLkListener);
		layout.setTag("left");
		layout.addView(_vStockPriceViewLeft);
		layout.addView(_vStockInfoViewLeft);
		return layout;
	}

	protected View onInitLayoutCenterView(LinearLayout.LayoutParams parentLayoutParams,LinearLayout.LayoutParams childLayoutParams)
	{
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(parentLayoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		_vStockPriceViewCenter = new TextView(layout.getContext());
		_vStockPriceViewCenter.setLayoutParams(childLayoutParams);
		_vStockPriceViewCenter.setGravity(Gravity.CENTER);
		_vStockPriceViewCenter.setText("");
		_vStockPriceViewCenter.setTextSize(record.m_nMainFont+2);
		_vStockInfoViewCenter = new TextView(layout.getContext());
		_vStockInfoViewCenter.setLayoutParams(childLayoutParams);
		_vStockInfoViewCenter.setGravity(Gravity.CENTER);
		_vStockInfoViewCenter.setText("");
		_vStockInfoViewCenter.setSingleLine(true);
		layout.setOnClickListener(pChildLayoutCLkListener);
		layout.setTag("center");
		layout.addView(_vStockPriceViewCenter);
		layout.addView(_vStockInfoViewCenter);
		return layout;
	}
	
	protected View onInitLayoutRightView(LinearLayout.LayoutParams parentLayoutParams,LinearLayout.LayoutParams childLayoutParams)
	{
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(parentLayoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		_vStockPriceViewRight = new TextView(layout.getContext());
		_vStockPriceViewRight.setLayoutParams(childLayoutParams);
		_vStockPriceViewRight.setGravity(Gravity.CENTER);
		_vStockPriceViewRight.setText("");
		_vStockPriceViewRight.setTextSize(record.m_nMainFont+2);
		_vStockInfoViewRight = new TextView(layout.getContext());
		_vStockInfoViewRight.setLayoutParams(childLayoutParams);
		_vStockInfoViewRight.setGravity(Gravity.CENTER);
		_vStockInfoViewRight.setText("");
		_vStockInfoViewRight.setSingleLine(true);
		layout.setOnClickListener(pChildLayoutCLkListener);
		layout.setTag("right");
		layout.addView(_vStockPriceViewRight);
		layout.addView(_vStockInfoViewRight);
		return layout;
	}
	
	/**
	 * Bracket marker under slot 0. It starts visible because onInitTrendCanvas(0) selects slot 0
	 * first. The center and right markers start invisible.
	 */
	protected View onInitSelViewLeft(LinearLayout.LayoutParams layoutParams)
	{
		_vStockSelViewLeft = new TextView(getContext());
		_vStockSelViewLeft.setLayoutParams(layoutParams);
		_vStockSelViewLeft.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzthqreportsplitsreenkuohu"));
		_vStockSelViewLeft.setVisibility(View.VISIBLE);
		return _vStockSelViewLeft;
	}
	
	protected View onInitSelViewCenter(LinearLayout.LayoutParams layoutParams)
	{
		_vStockSelViewCenter = new TextView(getContext());
		_vStockSelViewCenter.setLayoutParams(layoutParams);
		_vStockSelViewCenter.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzthqreportsplitsreenkuohu"));
		_vStockSelViewCenter.setVisibility(View.INVISIBLE);
		return _vStockSelViewCenter;
	}
	
	protected View onInitSelViewRight(LinearLayout.LayoutParams layoutParams)
	{
		_vStockSelViewRight = new TextView(getContext());
		_vStockSelViewRight.setLayoutParams(layoutParams);
		_vStockSelViewRight.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzthqreportsplitsreenkuohu"));
		_vStockSelViewRight.setVisibility(View.INVISIBLE);
		return _vStockSelViewRight;
	}
	
	/**
	 * An empty 20dp column, the same width as the open/close button column in the strip, so the
	 * three markers line up under the three quote boxes.
	 */
	protected View onInitlineRight()
	{
		LinearLayout layout= new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				record.Dip2Pix(20), LinearLayout.LayoutParams.FILL_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);		
		return layout;
	}

	/**
	 * Both the 20dp container and the 12dp button inside it carry the "openclosebtn" tag, so a tap
	 * anywhere in the column toggles the chart. The arrow starts up (open), and onInitComm swaps
	 * it to down when the chart starts hidden.
	 */
	protected View onInitOpenCloseTrend()
	{
		LinearLayout vLayoutButton = new LinearLayout(getContext());
		vLayoutButton.setGravity(Gravity.CENTER);
		vLayoutButton.setLayoutParams(new LinearLayout.LayoutParams(
				record.Dip2Pix(20), LinearLayout.LayoutParams.FILL_PARENT));
		vLayoutButton.setOrientation(LinearLayout.VERTICAL);		
		_BtnOpenCloseTrend = new Button(vLayoutButton.getContext());
		_BtnOpenCloseTrend.setLayoutParams(new LinearLayout.LayoutParams(
				record.Dip2Pix(12), record.Dip2Pix(12)));
		_BtnOpenCloseTrend.setPadding(0, 0, m_nBorderPadding, 0);
		_BtnOpenCloseTrend.setGravity(Gravity.CENTER);
		_BtnOpenCloseTrend.setText("");
		_BtnOpenCloseTrend.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_uparrow"));
		_BtnOpenCloseTrend.setOnClickListener(pChildLayoutCLkListener);
		_BtnOpenCloseTrend.setTag("openclosebtn");
		vLayoutButton.setOnClickListener(pChildLayoutCLkListener);
		vLayoutButton.setTag("openclosebtn");
		vLayoutButton.addView(_BtnOpenCloseTrend);
		return vLayoutButton;
	}

	/**
	 * A 2dp-wide, strip-high separator placed between the quote boxes.
	 */
	protected View onInitVerLine()
	{
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(2), m_nTopLayoutHeight));
        textView.setTextColor(Pub.getColor(getContext(), "tzt_userstockbang_split_color"));
        return textView;
	}

    /**
     * Wraps the requested slot into range and stores the wrapped value in m_nCurrentSelCode. With
     * 3 codes, 3 becomes 0 and -1 becomes 2. It then shows the matching marker, sets
     * FormBase.m_StockCode to that code with type 0, and creates a fresh page-1627 TrendCanvas in
     * place of the old one. The touch listener is attached to each new canvas, because the old
     * canvas is dropped.
     */
    protected void onInitTrendCanvas(int nSel) {
        int nViewHeight = (m_nSplitScreenViewHeight - m_nTopLayoutHeight);
        if( nSel >= m_AyCodeList.size())
        {
            nSel = 0;
            m_nCurrentSelCode = nSel;
        }

        if(  nSel < 0   ){
            nSel = m_AyCodeList.size() - 1;
            m_nCurrentSelCode = nSel;
        }

        if(      nSel == 0 ){
        	_vStockSelViewLeft.setVisibility(View.VISIBLE);
        	_vStockSelViewCenter.setVisibility(View.INVISIBLE);
        	_vStockSelViewRight.setVisibility(View.INVISIBLE);
        }
        else if( nSel == 1 ){
        	_vStockSelViewLeft.setVisibility(View.INVISIBLE);
        	_vStockSelViewCenter.setVisibility(View.VISIBLE);
        	_vStockSelViewRight.setVisibility(View.INVISIBLE);
        }
        else if( nSel == 2 ){
        	_vStockSelViewLeft.setVisibility(View.INVISIBLE);
        	_vStockSelViewCenter.setVisibility(View.INVISIBLE);
        	_vStockSelViewRight.setVisibility(View.VISIBLE);
        }

        String strCode = m_AyCodeList.get(nSel);
        FormBase.m_StockCode = strCode;
        FormBase.m_byteStockType = 0;

        if(vTrendCanvas!=null){
            vTrendCanvas.CancelRefreshTimer();
            vTrendCanvas=null;
        }
        vTrendCanvas=(TrendCanvas)record.getViewGroup(m_pView).manager.createPage(
                Rc.m_pActivity, record.getViewGroup(m_pView),
                1627, new CRect(0, 0, GetBodyWidth()-m_nBorderPadding, nViewHeight), false,false);
        vTrendCanvas.setOnTouchListener(pTrendViewOnTouchListener);

        m_vLayoutTrend.removeAllViews();
        m_vLayoutTrend.addView(vTrendCanvas);
    }
	/**
	 * Trend mode sends two requests: the canvas's own request for the selected code, and a
	 * background action-60 request tagged DP for the three index quotes. Then every page sends its
	 * list request: action 60 tagged USERSTOCK for page 1516, or the configured ranking action
	 * tagged PaiHangBang for 1953, 1954 and 1956.
	 */
	@Override
	public void createReq(boolean IsBg) {
		if(bHaveTrend){
			FormBase.m_StockCode = m_AyCodeList.get(m_nCurrentSelCode);
			FormBase.m_byteStockType = 0;
			vTrendCanvas.createReq(IsBg);
			Req req = new Req(60, 0, this);
			req.m_PrivateData = PrivateData_DP;
			req.IsBg = true;
			req.sendData();

		}

		Req req = null;
		switch (pageInfo.m_nPageType) {
			case 1516:
				req = new Req(60, 0, this);
				req.m_PrivateData = PrivateData_USERSTOCK;
				break;
			case 1953:
			case 1954:
			case 1956:
				req = new Req(m_nPaiHangAction, 0, this);
				req.m_PrivateData = PrivateData_PaiHangBang;
				break;
		}

		req.IsBg = IsBg;
		req.sendData();
	}
	
	/**
	 * For user stock answers, looks for any returned row whose price parses below 0.001. If the
	 * matching local entry has a non-zero market type, that type is reset to 0 and the query is
	 * sent again in the background. After that, the answer becomes mUserStockList, and the notice
	 * row is appended for the brokers that show one. Ranking answers always get one empty row
	 * appended.
	 */
	@Override
	public void initData(Req req,List<StockListStruct> pStockCode) {
		if(req.m_PrivateData.equals(PrivateData_USERSTOCK)){
			/**
			 * 这里根据查询到的数据判断更改本地自选股数据结构中本地自选股的类型
			 */
			boolean bNeedReReq=false;
			for(int m=0;m<pStockCode.size();m++){
				if (Pub.parseFloat(pStockCode.get(m).getZuixinPrice())<0.001f) {
					for(int n=0;n<Rc.m_vUserStock.size();n++){
						if(pStockCode.get(m).getStockCode().equals(Rc.m_vUserStock.get(n).m_StockCode)){
							if(Rc.m_vUserStock.get(n).m_StockType!=0)
							{
								Rc.m_vUserStock.get(n).m_StockType = 0;// 修改自选股市场类型为默认值
								bNeedReReq=true;
							}
							break;
						}
					}
				}
			}
			if (bNeedReReq) {
				createReq(true);
			}
			
			mUserStockList=pStockCode;
			if(HaveBellowLocalUserStock())// 自选股界面公告条目
			{
				mUserStockList.add(new StockListStruct());
			}
		}else if(req.m_PrivateData.equals(PrivateData_PaiHangBang)){
			mUserStockList=pStockCode;
			mUserStockList.add(new StockListStruct());	// 在面板增加一个空面板
		}

	}

	/**
	 * Unpacks one-byte colour codes into RGB. Bits 5 to 7 give red, bits 2 to 4 green and bits 0
	 * to 1 blue. Each 3-bit value v becomes v*9*4, and the 2-bit blue b becomes b*21*4. Example:
	 * 255 gives r=7, so 7*9*4=252, and g=7 gives 252; b=3 gives 63*4=252, so the result is
	 * (252,252,252). A null input returns null.
	 */
	public int[] rgbself(int[] colors){
		int[] nRetColor = null;
		if(colors == null)
		{
			return null;
		}
		else
		{
			nRetColor = new int[colors.length];
		}

		for(int idx = 0; idx < colors.length; ++idx){
			int color = colors[idx];
			int r = (color>>5)%8;
			r = ((r<<3) + r);
			r *= 4;

			int g = (color>>2)%8;
			g = ((g<<3) + g);
			g *= 4;

			int b = (color % 4);
			b = ((b<<4) + (b<<2) + b)*4;
			nRetColor[idx] = Color.rgb(r,g,b);
		}

		return nRetColor;
	}


	/**
	 * Fills the request fields for each tag. Every path except the holdings query (action 117)
	 * returns null. Any exception is logged and swallowed, so the request still goes out with
	 * whatever fields were set before the failure.
	 */
	@Override
	public byte[] setData(Req req)throws Exception{
		try {
			// The index quote request asks for 3 rows of the configured split-screen codes, with
			// sort field 9 and direction 0.
			if(req.m_PrivateData.equals(PrivateData_DP)){
				req.addFunction();
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "3");
				req.SetString("Grid", pSplitScreenData.getStockListString());
				req.SetString("StockIndex", "1");
				req.SetString("DeviceType", AjaxEngine.getSkinType()+"");
				req.SetString("AccountIndex", "9");
				req.SetString("Direction", "0");
				req.SetString("NewMarketNo", "1");
			}else if(req.m_PrivateData.equals(PrivateData_USERSTOCK)){

				// The local list is read from storage first and then falls back to the built-in
				// default list, so the Grid below is built from a non-empty source where possible.
				if(Pub.IsVectorEmpty(Rc.m_vUserStock)){
					record.ReadUserStock();
				}
				if(Pub.IsVectorEmpty(Rc.m_vUserStock)){
					record.InitLocalSelfStock();
				}

				String stockList = "";
				// Both branches build the Grid from the full local user stock list.
				if (mUserStockList != null && mDragAdapter != null
					&& mDragAdapter.getCount() > 0 && req.IsBg)
				{
					stockList = record.GetRecentStockString(Rc.m_vUserStock);
				}
				else
				{// 如果没有数据就用全部自选股进行依次请求组装
					stockList = record.GetRecentStockString(Rc.m_vUserStock);
				}

				req.addFunction();

				req.SetString("StartPos", pageInfo.m_nSortStartPos+"");
				req.SetString("MaxCount", 300+"");
				req.SetString("Grid", stockList);
				req.SetString("StockIndex", 1+"");
				req.SetString("DeviceType",AjaxEngine.getSkinType()+"");
				TztLog.e("m_nSortType", "htscStyleUserStocBang.setData.m_nSortType="+(int)pageInfo.m_nSortType);
				req.SetString("AccountIndex", (int)pageInfo.m_nSortType+"");	// 排序字段 0为涨跌幅
				// Direction is m_nUpDown % 2, so 1 sends 1, and 0 or 2 send 0. onTitleClick resets
				// 2 to 0 before sending anyway.
				req.SetString("Direction",(pageInfo.m_nUpDown%2)+"");
				req.SetString("Lead", "1");
				req.SetString("NewMarketNo", "1");
				req.SetString("iPhoneKey", record.getImeiImsi());
				
				TztLog.e("stockList", stockList+"UserStockCanvas");
				TztLog.e("m_nSortStartPos", ""+pageInfo.m_nSortStartPos);
			}else if (req.m_PrivateData.equals(PrivateData_PaiHangBang)){
				req.addFunction();
				req.SetString("StartPos", pageInfo.m_nSortStartPos+"");	// 开始点
				req.SetString("MaxCount", pageInfo.m_nMaxCount+"");	  	// 个数
				req.SetString("AccountIndex",(int)pageInfo.m_nSortType+"");
				req.SetString("Direction", (pageInfo.m_nUpDown%2)+"");	// 升降序
				req.SetString("StockCode", pageInfo.m_sInfoString);		// 代码
				req.SetString("DeviceType", AjaxEngine.getSkinType()+"");//软件皮肤类型，0-黑色，1-白色
				// The Lead field is left out only for action 20197.
				if (req.action != 20197){
					req.SetString("Lead", "1");
				}
					
				req.SetString("NewMarketNo", "1");
				
				TztLog.e("m_nSortStartPos", ""+pageInfo.m_nSortStartPos);
			}
			else if(req.action==117&&record.m_ChiCangStock!=null)
			{
				return record.m_ChiCangStock.setQueryChiCangStock(req);
			}
		} catch (Exception e) {
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * When a send is marked in progress, it first calls sendData(false,true,100). An error message
	 * is shown only for foreground requests with a model other than -1 and a non-empty message. A
	 * negative errorNo opens a dialog, and any other value goes to showErrorMessage.
	 */
	@Override
	public void SetReqErrorMsg(String msg,int nModel,Req req) {
		if(m_bHaveSending){
			sendData(false,true,100);
		}
		
		if(nModel != -1 && !Pub.IsStringEmpty(msg)){
			if(!req.IsBg){
				if(req.errorNo < 0){
					startDialog(pageInfo.m_nPageType, "", msg, 3);					
				}else{
					showErrorMessage(msg,nModel);
				}
			}
		}
	}


	/**
	 * Routes each answer by its tag. User stock and ranking answers share getSelf. Index quotes go
	 * to getDP and set m_bCreateReqed. Holdings answers go to record.m_ChiCangStock.
	 * dealAfterGetData runs for every answer, including ones that match no branch. The method is
	 * synchronized, so two answers are not parsed at the same time.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		if(req.m_PrivateData.equals(PrivateData_DP)){
			getDP(req);
			m_bCreateReqed = true;
		}else if(req.m_PrivateData.equals(PrivateData_USERSTOCK)){		
			getSelf(req);
		}else if (req.m_PrivateData.equals(PrivateData_PaiHangBang)){
			getSelf(req);
		}
		else if(req.action==117&&record.m_ChiCangStock!=null)
		{
			record.m_ChiCangStock.getQueryChiCangStock(req);
		}
		dealAfterGetData(req);
	}	
	
	/**
	 * ErrorNo is read as the row count, and only a positive count is parsed. The Grid text becomes
	 * rows, and BinData is Base64-decoded into one colour byte per grid cell after a 2-byte
	 * lead-in. The lead-in is read but not used. A missing colour table, or one over 20000 bytes,
	 * stops parsing and leaves the previous m_AyDataStructList in place. Returns true on every
	 * path that ends without an exception.
	 */
	public boolean getDP(Req req) throws Exception {
		int nAnsCount = req.Ans.GetInt("ErrorNo");
		if (nAnsCount > 0) {
			String tempString = req.Ans.GetString("Grid");
			if(tempString == null || tempString.equals("")){
				return true;
			}
			
			String[][] strGridData = Req.parseDealInfo(tempString, nAnsCount);
			
			if (strGridData == null || strGridData.length <=0){
				return true;
			}
			
			int index = 0 ;
			byte[] tempData = req.Ans.GetBytes("BinData");
			if (tempData != null) {
				tempData = Base64.decode(tempData, 0, tempData.length, Base64.DEFAULT);
			}

			int len = tempData == null ? -1 : tempData.length;

			if (len < 0 || len > 20000) {
				return true;
			}

			req.getInt(tempData, 0, 1);
			req.getInt(tempData, 1, 1);
			index += 2;
			// Colours are stored row by row, with the 2 lead bytes removed. A cell (row k, column
			// c) is therefore at k*columns+c: with 4 columns, row 1's price colour is index 5 and
			// its change colour index 6.
			int[] nColors = new int[len - 2];
			for ( int k=0; k<nColors.length; ++k ){
				nColors[k] = req.getInt(tempData, index, 1);
				index++;
			}

			nColors = rgbself(nColors);

			m_AyDataStructList.clear();
			// Row 0 is skipped, and parsing starts at row 1. The code is taken from the last
			// column, and the price and change from columns 1 and 2.
			for ( int k=1; k<strGridData.length; ++k ){
				String[] strData = strGridData[k];
				TempDataStruct tempDataStruct = new TempDataStruct();
				tempDataStruct._sStockName = strData[0];
				tempDataStruct._sStockCode = strData[strData.length-1];
				tempDataStruct._sStockPrice = strData[1];
				tempDataStruct._sStockUpDown = strData[2];

				tempDataStruct._nStockPriceColor = nColors[k*strData.length+1];
				tempDataStruct._nStockUpDownColor = nColors[k*strData.length+2];

				// A name with a dot after its first character keeps only the text after the first
				// dot: "X.ABC" becomes "ABC". A leading dot is kept.
				if(tempDataStruct._sStockName.indexOf(".") > 0)
				{
					tempDataStruct._sStockName = tempDataStruct._sStockName.substring(tempDataStruct._sStockName.indexOf(".")+1);
				}

				m_AyDataStructList.add(tempDataStruct);
			}
		}
		return true;
	}
	
	/**
	 * Action-60 answers with at least three parsed index rows update the three quote boxes whose
	 * configured code matches each row. A null row stops the loop and skips the list update below.
	 * After that, every call refreshes the adapter from mUserStockList. Page 1516 also registers
	 * both the index list and the user list for auto-push updates.
	 */
	@Override
	@SuppressLint("WrongCall")
	public void doDealAfterGetData(Req req){
		if(req.action == 60 && m_AyDataStructList!=null && m_AyDataStructList.size()>=3){			
			for ( int i=0; i<m_AyDataStructList.size();++i ){
				TempDataStruct tempDataStruct = m_AyDataStructList.get(i);
				if (tempDataStruct == null){
					return;
				}
				String strText = tempDataStruct._sStockName + "  " + tempDataStruct._sStockUpDown;
				SpannableString ss = new SpannableString(strText);
				ForegroundColorSpan fs = new ForegroundColorSpan(tempDataStruct._nStockUpDownColor);
				// The colour span starts at the first place the change text appears in "name
				// change", so only the change part is coloured.
				ss.setSpan(fs, strText.indexOf(tempDataStruct._sStockUpDown), strText.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				if(tempDataStruct._sStockCode.equals(pSplitScreenData.getStockCode(0))){
					_vStockPriceViewLeft.setText(tempDataStruct._sStockPrice);
					_vStockPriceViewLeft.setTextColor(tempDataStruct._nStockPriceColor);
					_vStockInfoViewLeft.setText(ss);
					_vStockInfoViewLeft.setTextSize(record.m_nMainFont-4);
				}else if(tempDataStruct._sStockCode.equals(pSplitScreenData.getStockCode(1))){
					_vStockPriceViewCenter.setText(tempDataStruct._sStockPrice);
					_vStockPriceViewCenter.setTextColor(tempDataStruct._nStockPriceColor);
					_vStockInfoViewCenter.setText(ss);
					_vStockInfoViewCenter.setTextSize(record.m_nMainFont-4);
				}else if(tempDataStruct._sStockCode.equals(pSplitScreenData.getStockCode(2))){
					_vStockPriceViewRight.setText(tempDataStruct._sStockPrice);
					_vStockPriceViewRight.setTextColor(tempDataStruct._nStockPriceColor);
					_vStockInfoViewRight.setText(ss);
					_vStockInfoViewRight.setTextSize(record.m_nMainFont-4);
				}
			}
		}
		
		mDragAdapter.setList(mUserStockList);
		mDragAdapter.notifyDataSetChanged();

		if(pageInfo.m_nPageType == 1516){
			//处理自动推送
			record.m_pTztHqAutoPush.setPushStockList(this, new List[]{mDaPanList,mUserStockList});
		}
	}
	
	/**
	 * The touch-down position of the current gesture on the chart. It is reset to 0 after a
	 * switch, and because the check requires both values above 0, one drag changes the slot at
	 * most once.
	 */
	private int _nTrendTouchDownX = 0;
	private int _nTrendTouchDownY = 0;
	/**
	 * Handles taps on the quote boxes and the open/close column. A tap on a box selects that slot
	 * and rebuilds the chart. The open/close tap flips the chart and marker line, saves the choice
	 * in record.m_nTopSplitTrendVisable so the next rebuild in onInitComm keeps it, swaps the
	 * arrow, and gives the list the same heights onInitComm uses.
	 */
	private View.OnClickListener pChildLayoutCLkListener = new View.OnClickListener() {  
       public void onClick(View clickView) {
			if (clickView == null)
			{
				return;
			}

			String strTag = (String)clickView.getTag();
			if (strTag == null)
			{
				return;
			}

			if (strTag.equals("left"))
			{
				_vStockSelViewLeft.setVisibility(View.VISIBLE);
				_vStockSelViewCenter.setVisibility(View.INVISIBLE);
				_vStockSelViewRight.setVisibility(View.INVISIBLE);
				m_nCurrentSelCode = 0;
				onInitTrendCanvas(m_nCurrentSelCode);
			}
			else if (strTag.equals("center"))
			{
				_vStockSelViewLeft.setVisibility(View.INVISIBLE);
				_vStockSelViewCenter.setVisibility(View.VISIBLE);
				_vStockSelViewRight.setVisibility(View.INVISIBLE);
				m_nCurrentSelCode =1;
				onInitTrendCanvas(m_nCurrentSelCode);
			}
			else if (strTag.equals("right"))
			{
				_vStockSelViewLeft.setVisibility(View.INVISIBLE);
				_vStockSelViewCenter.setVisibility(View.INVISIBLE);
				_vStockSelViewRight.setVisibility(View.VISIBLE);
				m_nCurrentSelCode = 2;
				onInitTrendCanvas(m_nCurrentSelCode);
			}else if(strTag.equals("openclosebtn")){
                if(m_vLayoutTrend.getVisibility() == View.GONE){
                    record.m_nTopSplitTrendVisable = true;
                    m_vLayoutTrend.setVisibility(View.VISIBLE);
                    vLayoutLine.setVisibility(View.VISIBLE);
                    _BtnOpenCloseTrend.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_uparrow"));
                }else{
                    record.m_nTopSplitTrendVisable = false;
                    m_vLayoutTrend.setVisibility(View.GONE);
                    vLayoutLine.setVisibility(View.GONE);
                    _BtnOpenCloseTrend.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_downarrow"));
                }
                int listheight = m_vLayoutTrend.getVisibility() == View.GONE ? GetBodyHeight()- (m_nTopLayoutHeight-record.Dip2Pix(2)) : GetBodyHeight()-m_nSplitScreenViewHeight;
                listheight -= record.Dip2Pix(record.m_nLineHeight+5);
                m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), listheight));

				RefreshLayout();
			}
		} 
	};
	
	/**
	 * A move counts as a swipe when the horizontal shift is from 1 to 50 pixels. A vertical drop
	 * under 50 pixels moves to the next slot, and one over 50 pixels moves to the previous slot. A
	 * drop of exactly 50 does nothing. onInitTrendCanvas wraps the index at both ends. Every event
	 * is consumed, because the listener returns true.
	 */
	private View.OnTouchListener pTrendViewOnTouchListener = new View.OnTouchListener() {  
        public boolean onTouch(View v, MotionEvent event) {
          if (event.getAction() == android.view.MotionEvent.ACTION_DOWN)
          {
        	   _nTrendTouchDownX = (int)event.getX();
        	   _nTrendTouchDownY = (int)event.getY();
          }
          
          if (event.getAction() == android.view.MotionEvent.ACTION_MOVE)
          {
        	   int nCurrentX = (int)event.getX();
        	   int nCurrentY = (int)event.getY();       	   
        	   if(_nTrendTouchDownX > 0 && _nTrendTouchDownY > 0 &&
        			   Math.abs(nCurrentX - _nTrendTouchDownX) <= 50 && Math.abs(nCurrentX - _nTrendTouchDownX) > 0)
        	   {
        		   if((nCurrentY-_nTrendTouchDownY) < 50)
        		   {
        			   m_nCurrentSelCode++;
        			   _nTrendTouchDownX = 0;
        			   _nTrendTouchDownY = 0;
        			   onInitTrendCanvas(m_nCurrentSelCode);
        			   System.out.println("m_nCurrentSelCode ++");
        		   }
        		   else if((nCurrentY-_nTrendTouchDownY) > 50)
        		   {
        			   m_nCurrentSelCode--;
        			   _nTrendTouchDownX = 0;
        			   _nTrendTouchDownY = 0;
        			   onInitTrendCanvas(m_nCurrentSelCode);
        			   System.out.println("m_nCurrentSelCode --");
        		   }    
        	   }
          }
          
          return true;
        }  
      };  

	// 标题栏点击切换排序
	public View.OnClickListener doOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onTitleClick(v);
		}
	};
	
	/**
	 * A per-row cache of the views found in the inflated list item, kept in the row's tag so a
	 * recycled row skips the lookups.
	 */
	public class UserStockHolder{
		public LinearLayout tztStockCodeNameLayout;
		public ImageView tztStockCodeNameImage;
		public TextView tztStockCodeName;
		public TextView tztStockCode;
		public TextView tztZuixinPrice;
		public TextView tztUpPrice;
		public TextView tztTextWillchange;
		
		//持仓信息
		public LinearLayout m_ChiCangLayout;
		public TextView m_txtChiCangPrice;
		public TextView m_txtChiCangCount;
		public TextView m_txtChiCangYingKui;
		
	}
	
	/**
	 * Adapter over the current stock row list. setList swaps the backing list, and
	 * notifyDataSetChanged must follow before the rows redraw.
	 */
	public class MyDragListAdapter extends BaseAdapter{
		private Rc record = Rc.GetIns();
	    private List<StockListStruct> mList = null;
		private LayoutInflater mLockInflater = null;
		private DragListView listview;
		private int m_nPageType = 0;
		public MyDragListAdapter(Context context, DragListView lsv,List<StockListStruct> list,int nPageType){
			listview = lsv;
			mLockInflater = LayoutInflater.from(context);
			mList = list;
			m_nPageType = nPageType;
		}
		
		public void setList(List<StockListStruct> list){
			mList = list;
		}
		
		/**
		 * Returns the market type of the row at index, or 0 when index is out of range.
		 */
		public int getTypeByIndex(int index) {
			return index < mList.size() && index >=0 ? mList.get(index).getStockType() : 0;
		}

		@Override
		public int getCount() {
			int ncount=0;
			if (null != mList) {
				ncount=mList.size();
			}
			return ncount; 
		}

		/**
		 * A null list gives the boxed integer 0 instead of a row.
		 */
		@Override
		public Object getItem(int position) {
			return mList != null ? mList.get(position) : 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * On page 1516 the last row becomes a notice row when HaveBellowLocalUserStock is true;
		 * only brokers 1300 and 1202 give it text. Every other row reuses or inflates the stock
		 * item layout at the line height plus 10dp (broker 3002) or 6dp (others). The price colour
		 * follows the change percent, except for broker 1100, which uses a fixed colour, and
		 * brokers 1300 and 1202, which keep the layout's colour.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;	
			if(pageInfo.m_nPageType == 1516 && position == mList.size()-1 && HaveBellowLocalUserStock()){// 自选股界面公告条目
				int height = Rc.getTitleHeight();
				LinearLayout layout = new LinearLayout(getContext());
				view = layout;
				layout.setLayoutParams(new AbsListView.LayoutParams(GetBodyWidth(),height));
				layout.setOrientation(LinearLayout.HORIZONTAL);
				setListViewItemBg(view, position);
				layout.setGravity(Gravity.CENTER);
				switch (Rc.cfg.QuanShangID) {
				case 1300:
				case 1202:
					TextView tvLable=newLableTextView("宝宝为您提供沪深、港股、美股实时行情");
					tvLable.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					tvLable.setTextColor(Pub.getColor(getContext(), "tzt_whitepage_lablecolor"));
					tvLable.setTextSize(12);
					
					layout.addView(tvLable);
					break;
                default:
                    break;
				}
			}
			else{
				UserStockHolder holder=null;
				if (convertView != null) {
					holder = (UserStockHolder) convertView.getTag();
				}

				final Rc record = this.record;
				int m_nLineHeight = this.record.m_nLineHeight;
				int convertViewHeight = record.Dip2Pix(m_nLineHeight+(Rc.cfg.QuanShangID==3002?10:6));
				if (convertView != null && holder!=null) {
					holder = (UserStockHolder) convertView.getTag();
				}else{
					holder =new UserStockHolder();
					convertView = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem_selfstock"), null);
					convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, convertViewHeight));
					
					holder.tztStockCodeNameLayout=(LinearLayout)convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeNameLayout"));	
					holder.tztStockCodeNameImage=(ImageView)convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeNameImage"));
					holder.tztStockCodeName=(TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeName"));
					holder.tztStockCode=(TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztSotckCode"));
					holder.tztZuixinPrice=(TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztCodePrice"));
					holder.tztTextWillchange=(TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztTextWillchange"));
					convertView.setTag(holder);
				}
				
				if(position>=mList.size()){
					view = convertView;
				}else{
					int nColor = getColorByRange(mList.get(position).getZhangdieFu());
					int redid=getStockTypeResid(mList.get(position));
					if (redid>0&&null!=holder.tztStockCodeNameImage) {
						holder.tztStockCodeNameImage.setBackgroundResource(redid);
					}
					holder.tztStockCodeName.setText(mList.get(position).getStockCodeName());
					holder.tztStockCode.setText(mList.get(position).getStockCode());
					holder.tztZuixinPrice.setText(mList.get(position).getZuixinPrice());
					if(Rc.cfg.QuanShangID == 1100){
						holder.tztZuixinPrice.setTextColor(Pub.getColor(getContext(), "tzt_gjstylehq_selfstock_stockprice_color"));
					} else if (Rc.cfg.QuanShangID ==1300 ||
							Rc.cfg.QuanShangID == 1202)
					{
					}
					else{
						holder.tztZuixinPrice.setTextColor(nColor);
					}
					
					// Screens below twice the 160 baseline density drop the padding on the price
					// and change cells.
					if((record.m_nDensityDpi / 160)<2){
						holder.tztZuixinPrice.setPadding(0,0,0,0);
						holder.tztTextWillchange.setPadding(0,0,0,0);
					}

					// On the user stock page the last column follows currentWillChangIndex.
					// Positive values get a "+" prefix, so "1.23%" shows as "+1.23%" while
					// "-0.50%" is unchanged. The background follows the change percent in every
					// mode. Tapping the cell cycles the column.
					if (pageInfo.m_nPageType == 1516) {
						if(currentWillChangIndex==2){
							holder.tztTextWillchange.setText(mList.get(position).getChenJiaoE());
							holder.tztTextWillchange.setPadding(0, 0, m_nBorderPadding, 0);
						}else if(currentWillChangIndex==1){
							holder.tztTextWillchange.setText((mList.get(position).getZhangDieZhi().startsWith("-")?"":"+")+mList.get(position).getZhangDieZhi());
							holder.tztTextWillchange.setPadding(0, 0, m_nBorderPadding*4, 0);
						}else{
							holder.tztTextWillchange.setText((mList.get(position).getZhangdieFu().startsWith("-")?"":"+")+mList.get(position).getZhangdieFu());
							holder.tztTextWillchange.setPadding(0, 0, m_nBorderPadding*4, 0);
						}
						try {
							holder.tztTextWillchange.setBackgroundColor(getWillchangeBgColorByRange(mList.get(position).getZhangdieFu()));
						} catch (NumberFormatException e) {
							holder.tztTextWillchange.setBackgroundColor(Pub.GrayColor);
						}
						
						holder.tztTextWillchange.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								changeLocalstockTitle();
							}
						});
					} 
					else if(pageInfo.m_nPageType == 1954){/**** 涨幅榜和跌幅榜获取换手率使用 ****/
						String s;
						if(m_nnPaiHangType == 0){
							s=mList.get(position).getHuanshoulv();
						}else{
							s=mList.get(position).getChengJiaoLiang();
						}
						holder.tztTextWillchange.setText(s);
						holder.tztTextWillchange.setTextColor(Pub.fontColor);
					} 
					else {
						holder.tztTextWillchange.setText(mList.get(position).getZhangdieFu());
						holder.tztTextWillchange.setTextColor(nColor);
					}
					
					// A new listener is set each time so it captures this row's position, and the
					// tap goes through the adapter's bounds check before opening the detail page.
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							vClickedView = v;
							pageInfo.m_nSelIndex = position;
							onChildClick(position);
						}
					});
					setListViewItemBg(convertView, position);
					view = convertView;
				}
			}

			return view;
		}
		
		/**
		 * Moves the column to the next mode (0 to 1 to 2 and back to 0) and updates the header
		 * label. pageInfo's sort type is not changed here; onTitleClick does that.
		 */
		public void changeLocalstockTitle() {
			currentWillChangIndex++;
			currentWillChangIndex = currentWillChangIndex % sortTitleWillChang.length;
			tztTextWillchange.setText(sortTitleWillChang[currentWillChangIndex]);
			mDragAdapter.notifyDataSetChanged();
		}
		
		public void onChildClick(int position) {
			if(position < 0 || position >= mList.size()){
				return;
			}
			
			htscStyleUserStocBang.this.onChildClick(mList, position);
		}
	}

	
	/**
	 * 配置图标或者标题
	 */
	public String TiHuanTuPian(String titleContext){
		return titleContext;
	}
	
	/**
	 * Only brokers 1202 and 1300 add and draw the notice row under the user stock list.
	 */
	public boolean HaveBellowLocalUserStock() {// 自选股界面公告条目
		return (Rc.cfg.QuanShangID == 1202 || Rc.cfg.QuanShangID == 1300);
	}
	
	/**
	 * Each click on a tagged header advances m_nUpDown through 0, 1, 2. It sets the clicked
	 * header's arrow and image, resets the other two headers, and picks the sort field: 7 for
	 * name, 8 for price, or the change column's field. When m_nUpDown reaches 2, the labels keep
	 * the index-2 arrow, but the request goes out with sort 9 and direction 0, and m_nUpDown
	 * restarts at 0. Repeated clicks therefore alternate between direction 1 and the type-9 order.
	 */
	public void onTitleClick(View v){
		if (v.getTag() != null) {
			pageInfo.m_nUpDown = (pageInfo.m_nUpDown + 1)%3;
			String tag=v.getTag().toString();
			if(tag.equals("tagname")){
				tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
				tztTextWillchange.setText(TiHuanTuPian(sTextWillchange));
				tztStockCodeNameImage.setImageResource(Pub.getDrawabelID(getContext(), tztUpDownFlag[2][pageInfo.m_nUpDown]));
				tztStockCodePriceImage.setImageResource(Pub.getDrawabelID(getContext(), "tztthirdpoint"));
				tztStockWillchangeImage.setImageResource(Pub.getDrawabelID(getContext(), "tztthirdpoint"));
				pageInfo.m_nSortType = 7;//排序以股票代码
				tztStockCodeName.setText(sStockCodeName+(bHaveStringUpDownFlag?tztUpDownFlag[1][pageInfo.m_nUpDown]:""));
			}else if(tag.equals("tagnewprice")){
				tztZuixinPrice.setText(sZuixinPrice+(bHaveStringUpDownFlag?tztUpDownFlag[1][pageInfo.m_nUpDown]:""));
				tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));
				tztTextWillchange.setText(TiHuanTuPian(sTextWillchange));
				tztStockCodePriceImage.setImageResource(Pub.getDrawabelID(getContext(), tztUpDownFlag[2][pageInfo.m_nUpDown]));
				tztStockCodeNameImage.setImageResource(Pub.getDrawabelID(getContext(), "tztthirdpoint"));
				tztStockWillchangeImage.setImageResource(Pub.getDrawabelID(getContext(), "tztthirdpoint"));
				pageInfo.m_nSortType = 8;
			}else if(tag.equals("tagzhangdie")){
				tztTextWillchange.setText(sortTitleWillChang[currentWillChangIndex]+(bHaveStringUpDownFlag?tztUpDownFlag[1][pageInfo.m_nUpDown]:""));
				tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
				tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));
				tztStockWillchangeImage.setImageResource(Pub.getDrawabelID(getContext(), tztUpDownFlag[2][pageInfo.m_nUpDown]));
				tztStockCodeNameImage.setImageResource(Pub.getDrawabelID(getContext(), "tztthirdpoint"));
				tztStockCodePriceImage.setImageResource(Pub.getDrawabelID(getContext(), "tztthirdpoint"));
				// On page 1516 the change header sorts by the column now shown: 0 for percent, 10
				// for change value, 4 for turnover. Other pages always sort by field 0.
				if(pageInfo.m_nPageType == 1516){
					if(currentWillChangIndex==0){
						pageInfo.m_nSortType =0;//涨幅排序
					}else if(currentWillChangIndex==1){
						pageInfo.m_nSortType = 10; //涨跌值排序
					}else if(currentWillChangIndex==2){
						pageInfo.m_nSortType = 4;
					}
				}else{
					pageInfo.m_nSortType = 0;//涨幅排序
				}
			}else {
				return;
			}
			if(Pub.parseInt(tztUpDownFlag[0][pageInfo.m_nUpDown])==2){
				pageInfo.m_nSortType = 9;//多支股票本地列表排序
				pageInfo.m_nUpDown = 0;
			}
			TztLog.e("m_nSortType", "htscStyleUserStocBang.onTitleClick.m_nSortType="+(int)pageInfo.m_nSortType);
			createReq(false);
			
		}
	}
	
	/**
	 * Pages with no title bar skip this. Otherwise the title is set to the user stock title.
	 */
	@Override
	public void setTitle(){
		if (pageInfo.m_bHaveNotTtitleBar) 
		{
			return ;
		}
		
		pageInfo.m_sTitle = "自选股";
		setSelfTitle();
	}
	
	//自选股的标题
	public void setSelfTitle(){
		if(pageInfo.m_bHaveNotTtitleBar){
			return;
		}
		
		setTitle(pageInfo.m_sTitle, "", "");
	}
	
	/**
	 * Runs when the page comes back into view. It restores the last selected row, then refreshes
	 * either the chart (trend mode) or the list. On page 1516 it sends the user stock query if
	 * local stocks exist; otherwise it clears the list and shows the placeholder. It then restarts
	 * the refresh timer if needed and registers both lists for auto-push.
	 */
	@Override
	public void createBackReq(boolean IsBg){
		super.createBackReq(IsBg);
		try {
			// Any exception from setSelection, such as a stale index after the list shrank, is
			// ignored so the refresh below still runs.
			if(m_ListView!=null)
				m_ListView.setSelection(pageInfo.m_nSelIndex);
		} catch (Exception e) {
		}
		if(bHaveTrend){
			if ( Pub.IsVectorEmpty(Rc.m_vUserStock)) {
				record.ReadUserStock();
			}
			if(vTrendCanvas!=null){
				FormBase.m_StockCode = m_AyCodeList.get(m_nCurrentSelCode);
				vTrendCanvas.createBackReq(true);
			}
		}else{
			createReq(pageInfo.m_nPageType == 1516 ? false : true);			
		}
		if(pageInfo.m_nPageType == 1516 ){	
			if(Rc.m_vUserStock != null && Rc.m_vUserStock.size()>0){
				m_ListView.setVisibility(View.VISIBLE);
				pStockEmptyLayout.setVisibility(View.GONE);
				createReq(pageInfo.m_nPageType == 1516 ? false : true);
			}else{
				mUserStockList = new ArrayList<htscStyleHKStockBase.StockListStruct>();
				mDragAdapter.setList(mUserStockList);
				mDragAdapter.notifyDataSetChanged();
				pStockEmptyLayout.setVisibility(View.VISIBLE);
				m_ListView.setVisibility(View.GONE);
			}			
		}
		if(pageInfo.m_nPageType == 1516){
			if(RefreshTimer == null && CanRefreshTimer()){
				StartRefreshTimer(this,record.m_nHQRefreshTime);
			}
			
			record.m_pTztHqAutoPush.setPushStockList(this, new List[]{mDaPanList,mUserStockList});
		}
	}
	
	/**
	 * Checks the market in order: Hong Kong stock or index, then US, then margin-trading eligible,
	 * then the default icon. Broker 3600 hides the margin icon on the user stock page and always
	 * uses the default icon on other pages.
	 */
	@Override
	public int getStockTypeResid(StockListStruct pStockCode) {
		boolean bShowRzrq=true;
		if(Rc.cfg.QuanShangID==3600){
			if(pageInfo.m_nPageType==1516){
				bShowRzrq=false;
			}else{
				return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_default");
			}
		}
		if (Rc.GetIns().IsHKStockType(pStockCode.getStockType())
				||Rc.GetIns().IsHKIndexStockType( pStockCode.getStockType())) {
			return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_hk");
		}else if (Rc.GetIns().IsUSStockType(pStockCode.getStockType())) {
			return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_us");
		}else if(record.isRzRqBiaoDi(pStockCode.getStockProp())&&bShowRzrq){
			return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_rzrq");
		}
		else{
			return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_default");
		}
	}
	
	/**
	 * Picks the row background from the change text, with a trailing "%" removed first. Empty
	 * text, "--", "-.-", a single "-" or "0.00" give the flat colour. Any other text starting with
	 * "-" gives the down colour, and everything else the up colour. Example: "-1.20%" is down,
	 * "0.00%" is flat, "2.10%" is up.
	 */
	public int getWillchangeBgColorByRange(String Zhangdiefu) {
		int defColor = Pub.PingPanColor;
		if(Pub.IsStringEmpty(Zhangdiefu)){
			return defColor;
		}
		
		if(Zhangdiefu.endsWith("%"))
		{
			Zhangdiefu = Zhangdiefu.substring(0 , Zhangdiefu.length() - 1);
		}
		
		if (Zhangdiefu.startsWith("--")||Zhangdiefu.startsWith("-.-")||Zhangdiefu.equals("-")||Zhangdiefu.equals("0.00")) {// 兼容部分券商显示方式
			defColor = Pub.PingPanColor;
		}else if (Zhangdiefu.startsWith("-")) {
			defColor = Pub.DownPriceColor;
		} else {
			defColor = Pub.UpPriceColor;
		}
		return defColor;
	}
}
