/*
 * Shows global quote rows in an expandable list with two collapsible groups, each filled by its
 * own quote request. createReq builds the group titles and starting lists once, then sends two
 * requests, each tagged with a private-data string. setData fills each outgoing request from that
 * tag, getData routes the reply by action code, and initData stores a received list in the group
 * list that matches the tag. doDealAfterGetData rebuilds StockCodeList from the group lists and
 * refreshes the adapter, whose getGroupView and getChildView draw the titles and rows. A touch
 * listener records the last touch X, and a group click uses it to choose between opening the full
 * list page and toggling the group.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.annotation.SuppressLint;
import android.content.Context;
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
public class htscStyleHSGlobal extends htscStyleHKStockBase {
	
	/**
	 * Each tag travels in Req.m_PrivateData and is matched again in setData, initData and
	 * DoOnTitleOnclick, so the four places must use the same strings.
	 */
	public final String PrivateData_VIPIndex = "VIPIndex";//全球重要指数 20192
	public final String PrivateData_Index = "Index";//全球指数 20191
	public final String PrivateData_Product = "Product";//商品 20192
	public final String INFOSTRING_VIPIndex = "全球重要指数";
	/**
	 * Not final; it is sent as StockCode for the Index request and as PARAM_INFOSTRING when that
	 * group's title is clicked.
	 */
	public  String INFOSTRING_Index = "5110,5181";
	public final String INFOSTRING_Product = "国际商品";
	
	/**
	 * mList4 backs group 0 and mList5 backs group 1; mList6 is only set when a Product-tagged
	 * reply arrives and is never placed in StockCodeList.
	 */
	public List<StockListStruct> mList4 = null;
	public List<StockListStruct> mList5 = null;
	public List<StockListStruct> mList6 = null;
	
	// 最近一次触摸的横坐标，用来判断是否点在标题右侧
	int nTitleOnTouchX = 0;
	
	public htscStyleHSGlobal(Context activity, View v, int nPageType, CRect pBodyRect) {
		// The base constructor takes the rect before the page type, so the two arguments are
		// passed in swapped order.
		super(activity, v, pBodyRect, nPageType);
		this.setBackgroundColor(Pub.BgColor);
				    
	}
	
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		
		// Titles and lists are built only on the first call; later calls and refreshes skip this
		// and just resend the two requests.
		if (TitleString==null || TitleString.length<=0)
		{
			TitleString = new String[][] {  {INFOSTRING_VIPIndex, PrivateData_VIPIndex }, //全球重要指数
											{"全球指数", PrivateData_Index }, //全球指数
										};
			// initList is asked for 6 and 10 entries; initData replaces these list objects when
			// replies come in.
			mList4 = initList(6);
			mList5 = initList(10);
		
			// StockCodeList order must match TitleString order, because one group index selects
			// both the title and the rows.
			StockCodeList = new List[]{mList4, mList5 };
			onInit();
		}
		 		
 			Req zhangfuRe = new Req(20192, 0, this);//全球重要指数
 			// The tag is set before sendData so setData can pick the request fields; IsBg is
 			// forced to false whatever the argument says.
 			zhangfuRe.m_PrivateData = PrivateData_VIPIndex;
			if (zhangfuRe!=null)
			{
				zhangfuRe.IsBg = false;
				zhangfuRe.sendData();
			}

			Req diefuRe = new Req(20191, 0, this);//全球指数 
			diefuRe.m_PrivateData = PrivateData_Index;
			if (diefuRe!=null)
			{
				diefuRe.IsBg = false;
				diefuRe.sendData();
			}
			 
	}

	
	
	@Override
	public void createBackReq(boolean IsBg) {
		// Runs the base background work first, then sends the same two requests as a foreground
		// load.
		super.createBackReq(IsBg);
		
		createReq(IsBg);
	}

	@Override
	public void doDealAfterGetData(Req req) {
		
		// Rebuilt on every reply because initData swaps in new list objects, and the old array
		// would still point at the replaced lists.
		StockCodeList = new List[]{mList4, mList5}; 
		((BaseExpandableListAdapter)adapter).notifyDataSetChanged();
		
		RefreshLayout();
		
	}

	/**
	 * 单击标题事件（打开了行情）
	 * @param tag
	 */
	@Override
	public void DoOnTitleOnclick(View v, String tag)
	{
		// Group views built in getGroupView always carry a holder tag, so this mainly stops an
		// empty tag from doing anything.
		if( v.getTag()==null || Pub.IsStringEmpty(tag)) 
			return;
			
		if (tag.equals(PrivateData_VIPIndex))//全球重要指数
		{
			// All three branches store the same four parameters and then switch to page 1505.
			// Product reuses action 20192 and differs only by its info string and title.
			Pub.SetParam("PARAM_HQMENUACTION", "20192"+"");  
			Pub.SetParam("PARAM_SORT", "1");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_VIPIndex);
			Pub.SetParam("PARAM_TITLE", INFOSTRING_VIPIndex);
			ChangePage(1505,true);
		}
		else if(tag.equals(PrivateData_Index))//全球指数
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20191"+"");
			Pub.SetParam("PARAM_SORT", "1");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_Index);
			Pub.SetParam("PARAM_TITLE", "全球指数");
			ChangePage(1505,true);
		}
		else if (tag.equals(PrivateData_Product))//商品
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20192"+"");
			Pub.SetParam("PARAM_SORT", "1");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_Product );
			Pub.SetParam("PARAM_TITLE", "商品");
			ChangePage(1505,true);
		}
	}
	
	@Override
	public void onInit() {
		 
		 super.onInit();
		 
		 // Height is the body height minus one line height converted to pixels; for example, an
		 // 800 px body with a 40 px line gives 760 px.
		 LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()-record.Dip2Pix(record.m_nLineHeight));   
		 expandableListView.setLayoutParams(lp);
		
		 
		 expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
 			 
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				TztLog.e("OnChildClick", "childPosition="+childPosition);
				
				vClickedView = v;
				
				// Rows are looked up through StockCodeList[groupPosition], the same array the
				// adapter draws from. Returning false leaves the click unconsumed.
				htscStyleHSGlobal.this.onChildClick(StockCodeList[groupPosition], childPosition);
				return false;
			}
		});
		
		
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Right quarter of the width opens the list page. With a 1080 px body the
				// threshold is 810, so a touch at 900 opens the page and a touch at 500 toggles
				// the group.
				if (nTitleOnTouchX>GetBodyWidth()*3/4)	//点标题的
				{
					DoOnTitleOnclick(v, TitleString[groupPosition][1]);
				}
				else
				{
					if(parent.isGroupExpanded(groupPosition))
					{
						parent.collapseGroup(groupPosition);
					}
					else
					{
						// Below API 11 this branch does nothing, so a collapsed group stays
						// collapsed. Returning true stops the list's own toggle, so only this code
						// decides.
						if (android.os.Build.VERSION.SDK_INT >= 11) 
						{
							parent.expandGroup(groupPosition, false);
						}
					}
				}

				return true;
			}
		});
		
		expandableListView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Returns false so the touch still reaches the list, and the X value is stored
				// before the group click fires.
				nTitleOnTouchX =  (int)event.getX();   
				return false;
			}
		});
		
		// Every group starts expanded.
		for (int i=0; i<adapter.getGroupCount(); i++)
		{
			expandableListView.expandGroup(i);
		}

		this.addView(expandableListView);
	}
	
	public void onBanKuaiChildClick(List<StockListStruct> list, int childPosition)
	{ 
			Pub.SetParam("PARAM_TITLE", list.get(childPosition).getStockCodeName());
			// When Rc.IsHtscZjlxBlockZhishu accepts the current action, the target is that action
			// plus 10; otherwise it is 20199.
			if (Rc.IsHtscZjlxBlockZhishu(nHqMenuAction))
				Pub.SetParam("PARAM_HQMENUACTION", ""+(nHqMenuAction+10));
			else
				Pub.SetParam("PARAM_HQMENUACTION", "20199");
			Pub.SetParam("PARAM_INFOSTRING", list.get(childPosition).getStockCode());
			ChangePage(1505, true);	
	}

	@Override
	public synchronized byte[] setData(Req req) throws Exception {
		
		// All three tags also use 10, so MaxCount is always "10". The empty sortdirection is what
		// gets sent as DeviceType.
		int ShowSelfCount = 10;
		String sortdirection = "";

		// Both start positions are reset on every request, so each load asks for the first page of
		// results.
		pageInfo.m_nStartPos = 0;
		pageInfo.m_nSortStartPos = 0;
		
		// m_PrivateData must not be null, or equals throws. An unmatched tag keeps the default
		// count of 10 and whatever pageInfo already holds.
		if (req.m_PrivateData.equals(PrivateData_VIPIndex))
		{ 
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = "全球重要指数";
			pageInfo.m_nUpDown = 1; 
			pageInfo.m_nSortType = (byte) 0; 
		}
		
		else if (req.m_PrivateData.equals(PrivateData_Index))
		{
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_Index;
			pageInfo.m_nUpDown = 1; 
			pageInfo.m_nSortType = (byte)  0; 
		}
		
		else if (req.m_PrivateData.equals(PrivateData_Product))
		{
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_Product;                     
			pageInfo.m_nUpDown = 1;  
			pageInfo.m_nSortType = (byte)  0;
		}
		 
		// addFunction is called before any field is set.
		req.addFunction();   
 
		req.SetString("StartPos",""+pageInfo.m_nSortStartPos);   
		req.SetString("MaxCount", ""+ShowSelfCount);  
		req.SetString("AccountIndex", ""+pageInfo.m_nSortType);
		req.SetString("Direction",""+pageInfo.m_nUpDown);
		req.SetString("StockCode", pageInfo.m_sInfoString);
		req.SetString("DeviceType", sortdirection);
		
		// Both requests here use 20191 or 20192, so both are sent with Lead "1".
		if (req.action!=20197){
			req.SetString("Lead", "1");
		}
		
		req.SetString("NewMarketNo", "1");  
		
		
		TztLog.e("m_nSortStartPos",""+pageInfo.m_nSortStartPos);
		TztLog.e("TableSort", "d.m_nSortType="+ pageInfo.m_nSortType);
		TztLog.e("TableSort", "d.m_nUpDown="+ pageInfo.m_nUpDown);
		return null;
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception {
		// Action 60 goes to getSelf, 20191 to 20199 and 20600 to 20699 go to getInfo, and any
		// other action goes to getSelf. If the chosen getter throws, dealAfterGetData is skipped.
		switch (req.action) {
	 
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
	
			getInfo(req);
			break;
			
		   //一些自定义的版快排行通用 
		  case  20199:
 
			getInfo(req);
			break;
		   	
		default:
			if (req.action>=20600 &&
					req.action<=20699)	
			{
				getInfo(req);
				break;
			}

			getSelf(req);
			break;
		}
		dealAfterGetData(req);
	}
	

	@Override
	public void initData(Req req, List<StockListStruct> pStockCode) {
		// Same null rule as setData; a reply with an unknown tag is dropped.
		if (req.m_PrivateData.equals(PrivateData_VIPIndex))
			mList4 = pStockCode;
		else if (req.m_PrivateData.equals(PrivateData_Index))
			mList5 = pStockCode;
		else if (req.m_PrivateData.equals(PrivateData_Product))
			mList6 = pStockCode;

	}

	@Override
	public void RefreshTradeStockInfo() {

		
	}

	@Override
	public void setTitle() {
	 
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ViewItemHolder holder = null;
		
		// A recycled view is reused only if its tag holds a holder; otherwise a fresh row is
		// inflated and tagged.
		if (convertView!=null)
			holder = (ViewItemHolder)convertView.getTag();
		
		
		
		if (convertView == null  || holder == null) {
			holder = new ViewItemHolder();
			convertView = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(),"tzt_htscstyle_listitem"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, record.Dip2Pix(record.m_nLineHeight+6)));
			
			holder.tztStockCodeNameImage =  (ImageView) convertView.findViewById(Pub.getViewID(getContext(),"tztStockCodeNameImage"));
			holder.tztStockCodeName = (TextView) convertView.findViewById(Pub.getViewID(getContext(),"tztStockCodeName"));
			holder.tztStockCode = (TextView) convertView.findViewById(Pub.getViewID(getContext(),"tztSotckCode"));
			
			holder.tztZuixinPrice = (TextView)convertView.findViewById(Pub.getViewID(getContext(),"tztCodePrice"));
			holder.tztUpPrice = (TextView)convertView.findViewById(Pub.getViewID(getContext(),"tztCodeUpPrice"));
			holder.tztTextWillchange =(TextView)convertView.findViewById(Pub.getViewID(getContext(),"tztTextWillchange"));
			  
			convertView.setTag(holder);
		}
		
		// One colour comes from the change-percent string and is applied to the percent, the
		// change value and, unless the new-price style setting is on, the latest price.
		int nColor = getColorByRange(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());
		
		int redid = getStockTypeResid((StockListStruct) StockCodeList[groupPosition].get(childPosition)); 
		
		// The type image is set only when a positive resource id is found and the view exists in
		// the layout.
		if(redid>0 && holder.tztStockCodeNameImage!=null)
			holder.tztStockCodeNameImage.setBackgroundResource(redid);
		
		holder.tztStockCodeName.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getStockCodeName());
		holder.tztStockCode.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getStockCode());
		holder.tztZuixinPrice.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZuixinPrice());
		holder.tztUpPrice.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());
	 
		if(Rc.cfg.pHqAttrSet.IsZhongFuBangNewPriceType())
			holder.tztZuixinPrice.setTextColor(Pub.fontColor);
		else
			holder.tztZuixinPrice.setTextColor(nColor);
		
		holder.tztUpPrice.setTextColor( nColor);
		 
		// The change-value view is optional in the row layout, so it is filled only when present.
		if (holder.tztTextWillchange!= null)
		{ 
		
			holder.tztTextWillchange.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangDieZhi());
	 		holder.tztTextWillchange.setTextColor( nColor);
		}
 
		  
		// The background is chosen by child position only, so it is the same pattern in every
		// group.
		setListViewItemBg(convertView, childPosition);

		return convertView;
	}
	

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		ViewTitleHolder holder;
		
		// Same reuse rule as rows: a non-null tag is taken as a title holder.
		if (convertView != null && convertView.getTag()!=null)
		{
			holder = (ViewTitleHolder) convertView.getTag();
		}
		else
		{
			holder = new ViewTitleHolder();
			convertView = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(),"tzt_htscstyle_listitem_title"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, m_nGroupTitleHegiht)); 	
			
			holder.tztCloseImage  = (ImageView) convertView.findViewById(Pub.getViewID(getContext(),"tztCloseImage"));
			holder.tztTitle = (TextView) convertView.findViewById(Pub.getViewID(getContext(),"tztTitle")); 
			holder.tztMoreImage =(ImageView) convertView.findViewById(Pub.getViewID(getContext(),"tztMoreImage"));
			  
			
		    convertView.setTag(holder); 
		}
		

			// The arrow drawable follows isExpanded, so it flips each time a group is collapsed or
			// expanded.
			holder.tztCloseImage.setImageResource(Pub.getDrawabelID(getContext(),isExpanded ? "tzt_gjsc_closestocklist" : "tzt_gjsc_openstocklist"));
			
			// Column 0 of TitleString is the shown text; column 1 is the tag passed to
			// DoOnTitleOnclick.
			holder.tztTitle.setText(TitleString[groupPosition][0]);
 
 
		return convertView;
	}

}
