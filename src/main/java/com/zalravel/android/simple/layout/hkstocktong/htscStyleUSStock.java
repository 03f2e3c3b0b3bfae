/*
 * Builds a three-group expandable quote screen with a header panel and two ranked stock lists.
 * Construction fills the title table and placeholder lists, and onInit lays out the views and
 * wires the click handlers. createReq sends one request per group, tagged by m_PrivateData.
 * setData fills each outgoing request by action, and getData parses the reply, routes it by tag
 * through initData, then redraws. Title taps on the right quarter of a header open a detail page,
 * and taps elsewhere expand or collapse the group.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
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
public class htscStyleUSStock extends htscStyleHKStockBase
{
	private final int m_nIndexViewHeight = record.Dip2Pix(80);

	private final String PrivateData_DP = "DP";
	private final String PrivateData_ZhongGai = "ZhongGai";

	private final String PrivateData_MingXing = "MingXing";


	/**
	 * Serves both as the group title text and as the StockCode value sent in the ranking request
	 * for this group.
	 */
	private final String INFOSTRING_ZhongGai = "中概股";

	private final String INFOSTRING_MingXing = "明星股";

	
	/**
	 * Holds the entries that doDealSetDP renders into pDaPanLayout, replaced by initData when a
	 * reply tagged DP arrives.
	 */
	public List<StockListStruct> mList_DP = null;
	
	LinearLayout pDaPanLayout;
	public List<StockListStruct> mList_DP2 = null;
	public List<StockListStruct> mList4 = null;
	public List<StockListStruct> mList5 = null;

	/**
	 * Last touch X on the list, written by the touch listener before the group click handler reads
	 * it.
	 */
	int nTitleOnTouchX = 0;
	
	public htscStyleUSStock(Context activity, View v, int nPageType,
			CRect pBodyRect)
	{
		super(activity, v, pBodyRect,nPageType);
		setBackgroundColor(Pub.BgColor);
		
		// Each row pairs a group's title text with the tag used as m_PrivateData, in group order
		// 0, 1, 2, matching the order of StockCodeList.
		TitleString = new String[][]{{"",PrivateData_DP},
			{INFOSTRING_ZhongGai,PrivateData_ZhongGai},{INFOSTRING_MingXing,PrivateData_MingXing}};
		
		mList_DP2 = initList(1);
		mList4 = initList(6);
		mList5 = initList(10);
		StockCodeList = new List[]{mList_DP2,mList4,mList5};
		// Runs last so the title table and lists already exist when the views and adapter are
		// built.
		onInit();
	}

	@Override
	public void createReq(boolean IsBg)
	{
		// Sends three requests per refresh: one with action 60 for the header panel and two with
		// action 20192, told apart only by their m_PrivateData tags.
		m_bHaveSending = true;
		Req DaPanRe = new Req(60, 0, this);
		DaPanRe.m_PrivateData = PrivateData_DP;
		if (DaPanRe != null)
		{
			DaPanRe.IsBg = false;
			DaPanRe.sendData();
		}
		
		Req zhangfuRe = new Req(20192, 0, this);
		zhangfuRe.m_PrivateData = this.PrivateData_ZhongGai;
		if (zhangfuRe != null)
		{
			zhangfuRe.IsBg = false;
			zhangfuRe.sendData();
		}
		

		Req diefuRe = new Req(20192, 0, this);
		diefuRe.m_PrivateData = this.PrivateData_MingXing;
		if (diefuRe != null)
		{
			diefuRe.IsBg = false;
			diefuRe.sendData();
		}		
		


	}

	@Override
	public void createBackReq(boolean IsBg)
	{
		super.createBackReq(IsBg);
		// Re-sends all three requests on every background refresh, after the base class's own
		// handling.
		createReq(IsBg);
	}
	
	@Override
	public void doDealAfterGetData(Req req)
	{
		doDealSetDP(pDaPanLayout,mList_DP);
		// The array is rebuilt because initData replaces mList4 and mList5 with new list objects,
		// so the old array would still point at the stale lists.
		StockCodeList = new List[]{mList_DP2,mList4,mList5};
		((BaseExpandableListAdapter)adapter).notifyDataSetChanged();
		RefreshLayout();		
	}
	
	@Override
	public void DoOnTitleOnclick(View v,String tag)
	{
		// Group 0's header is a plain layout with no tag, so taps on it stop here, and its tag
		// "DP" would match neither branch anyway.
		if (v.getTag() == null)
			return;
		if (Pub.IsStringEmpty(tag))
			return;
		
		if (tag.equals(PrivateData_ZhongGai))
		{
			// Both branches pass the same action and sort flag through global parameters and
			// differ only in the info string and title given to page 1505.
			Pub.SetParam("PARAM_HQMENUACTION", "20192");
			Pub.SetParam("PARAM_SORT", "1");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_ZhongGai);
			Pub.SetParam("PARAM_TITLE", INFOSTRING_ZhongGai);
			ChangePage(1505,true);
		}
		else if (tag.equals(PrivateData_MingXing))
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20192");
			Pub.SetParam("PARAM_SORT", "1");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_MingXing);
			Pub.SetParam("PARAM_TITLE", INFOSTRING_MingXing);
			ChangePage(1505,true);
		}
	}
	
    @Override  
	public void onInit()
    {
		removeAllViews();
		
	    //上部留白	
	    View line1 = newLine(Pub.BgColor,-1,m_nBorderPadding);
		addView(line1);

		onInitDP();

		doDealSetDP(pDaPanLayout,mList_DP);			
				
		// Runs after the header panel is built and before the list view below is configured.
		super.onInit();
		
		// The height is the body height minus (line height in pixels minus group title height).
		// The negative top margin then pulls the list up by one group-title height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()-(record.Dip2Pix(record.m_nLineHeight)-this.m_nGroupTitleHegiht));
        lp.setMargins(0, -m_nGroupTitleHegiht, 0, 0);
        
        expandableListView.setLayoutParams(lp);
        
        
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{      
            @Override  
	     	public boolean onChildClick(ExpandableListView parent,View v,int groupPosition, int childPosition, long id)
            {   
            	TztLog.e("OnChildClick", "childPosition=" + childPosition);
            	vClickedView = v;
            	htscStyleUSStock.this.onChildClick(StockCodeList[groupPosition], childPosition);
	      		// Returning false leaves the list's default child-click handling in place.
	      		return false;  	
            }
        }); 
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()  
        {  
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {
        		// Taps past three quarters of the width count as a title action. With a body width
        		// of 1080, any X above 810 opens the detail page instead of toggling.
        		if (nTitleOnTouchX > GetBodyWidth()*3/4)
        		{
        			DoOnTitleOnclick(v, TitleString[groupPosition][1]);
        		}
        		else
        		{
	            	if (parent.isGroupExpanded(groupPosition))
	            	{
	            		parent.collapseGroup(groupPosition);
	            	}
	            	else
	            	{
	            		// On SDK levels below 11, a collapsed group is never re-expanded by a tap.
	            		if (Build.VERSION.SDK_INT >= 11)
	            		{
							parent.expandGroup(groupPosition, false);
	            		}
	            	}
        		}
                // Returning true stops the list's own expand and collapse, so only the logic above
                // applies.
                return true;  
            }  
        });
        expandableListView.setOnTouchListener(new View.OnTouchListener()
        {

        	@Override
        	public boolean onTouch(View v, MotionEvent Event)
        	{
        		nTitleOnTouchX = (int) Event.getX();
	   			// Returns false so the touch still reaches the click listeners after its X is
	   			// recorded.
	   			return false;	
        	}
        });
        // Every group starts expanded.
        for (int i = 0; i < adapter.getGroupCount(); i++)
        {  
        	expandableListView.expandGroup(i);  
        }
		addView(expandableListView);		
    }
    public void onInitDP()
    {
		mList_DP = initDPList("defaulusstock");
		pDaPanLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_dapan"), null);
    }
    @Override
	public synchronized byte[] setData(Req req) throws Exception
	{
		byte[] bs = null;
		switch (req.action)
		{
			case 60:
			{
		    	// Action 60 gets the header-panel stock grid, and every other action is filled as
		    	// a ranking request.
		    	bs = setDPRecent(req);
			}
	    	break;

			default:
				bs = setPaiMing(req);
			break;
		}

		return bs;
	}
    
    private byte[] setDPRecent(Req req) throws Exception
    {
		String stockList = "";
		// Builds the Grid value from a fresh default list as "code|type," per entry. Two entries
		// A/1 and B/2 give "A|1,B|2,".
		List<StockListStruct> list = initDPList("defaulusstock");

		for (int i = 0; i < list.size(); i++)
		{
			stockList += list.get(i).getStockCode() + "|"
					+ list.get(i).getStockType() + ",";
		}
		try
		{
			req.addFunction();
			req.SetString("StartPos", "" + 0);
			// MaxCount uses the current mList_DP size, which after a DP reply may differ from the
			// fresh list used for Grid.
			req.SetString("MaxCount", "" + mList_DP.size());
			req.SetString("Grid", stockList);
			req.SetString("StockIndex", "1");
			req.SetString("DeviceType", "0");
			req.SetString("AccountIndex", "9");
			req.SetString("Direction", "" + 0);

			req.SetString("NewMarketNo", "1");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// The request is filled in place through SetString, and a null return is given for every
		// action.
		return null;
    }
    private byte[] setPaiMing(Req req) throws Exception
	{
		int ShowSelfCount = 10;
		String sortdirection = "";
		pageInfo.m_nStartPos = 0;
		pageInfo.m_nSortStartPos = 0;

		// A tag matching neither branch keeps the previous values in pageInfo. Only the start positions
		// are reset.
		if (req.m_PrivateData.equals(PrivateData_ZhongGai))
		{
		  	ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_ZhongGai;
		    pageInfo.m_nUpDown = 1;
		    pageInfo.m_nSortType = 0;
		}
		else if (req.m_PrivateData.equals(PrivateData_MingXing))
		{
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_MingXing;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		}
		req.addFunction();
		req.SetString("StartPos", "" + pageInfo.m_nSortStartPos);
		req.SetString("MaxCount", "" + ShowSelfCount);
		req.SetString("AccountIndex", "" + (int) pageInfo.m_nSortType);
		req.SetString("Direction", "" + pageInfo.m_nUpDown);
		req.SetString("StockCode", pageInfo.m_sInfoString);
		req.SetString("DeviceType", sortdirection);
		// Requests sent by this class use action 20192, so Lead is always set for them.
		if (req.action != 20197)
		    req.SetString("Lead", "1");
		req.SetString("NewMarketNo", "1");
		TztLog.e("m_nSortStartPos", pageInfo.m_nSortStartPos + "");
		TztLog.e("TableSort", "d.m_nSortType=" + (int) pageInfo.m_nSortType);
		TztLog.e("TableSort", "d.m_nUpDown=" + pageInfo.m_nUpDown);
		return null;
	}
    @Override  
    public synchronized void getData(Req req) throws Exception
    {
    	switch (req.action)
		{
	    	// Action 60 and any action outside 20191–20199 and 20600–20699 are parsed by getSelf.
	    	// Actions in those two ranges go to getInfo.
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
			{
				if(req.action>=20600 && req.action<=20699)
				{
					getInfo(req);
				}
				else
				{
					getSelf(req);
				}
			}
			break;
		}
    	// Runs after either parser, so every reply triggers the follow-up redraw.
    	dealAfterGetData(req);
    }
    @Override
    public void initData(Req req,List<StockListStruct> pStockCode)
	{
		// A tag matching none of the three groups leaves all lists unchanged.
		if (req.m_PrivateData.equals(PrivateData_DP))
		{
			mList_DP = pStockCode;
		}
		else if (req.m_PrivateData.equals(PrivateData_ZhongGai))
		{
			this.mList4 = pStockCode;
		}
		else if (req.m_PrivateData.equals(PrivateData_MingXing))
		{
			this.mList5 = pStockCode;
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
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		// Group 0 shows the single header panel for every child position, whatever its list holds.
		if (groupPosition == 0)
		{
			return pDaPanLayout;
		}
		else
		{
			ViewItemHolder holder = null;
			if (convertView != null)
				holder = (ViewItemHolder) convertView.getTag();
			ViewItemHolder viewHolder;
			// Inflates a new row when there is no view to reuse or the reused view carries no item
			// holder.
			if (convertView == null||holder == null)
			{
				viewHolder = new ViewItemHolder();
				convertView = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem"), null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(-1, record.Dip2Pix(record.m_nLineHeight+6)));
				viewHolder.tztStockCodeNameImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeNameImage"));
				viewHolder.tztStockCodeName = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeName"));
				viewHolder.tztStockCode = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztSotckCode"));
				viewHolder.tztZuixinPrice = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztCodePrice"));
				viewHolder.tztUpPrice = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztCodeUpPrice"));
				viewHolder.tztTextWillchange = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztTextWillchange"));
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewItemHolder) convertView.getTag();
			}
			// One colour from the change-percent value is applied to the change fields and, unless
			// the config flag below is set, to the latest price too.
			int nColor = getColorByRange(((StockListStruct)StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());
			int nRedID = getStockTypeResid(((StockListStruct)StockCodeList[groupPosition].get(childPosition)));
			// The type icon is set only for a positive resource id and when the layout contains
			// the image view.
			if (nRedID > 0 && viewHolder.tztStockCodeNameImage != null)
			{
				viewHolder.tztStockCodeNameImage.setBackgroundResource(nRedID);
			}
			viewHolder.tztStockCodeName.setText(((StockListStruct)StockCodeList[groupPosition].get(childPosition)).getStockCodeName());
			viewHolder.tztStockCode.setText(((StockListStruct)StockCodeList[groupPosition].get(childPosition)).getStockCode());
			viewHolder.tztZuixinPrice.setText(((StockListStruct)StockCodeList[groupPosition].get(childPosition)).getZuixinPrice());
			viewHolder.tztUpPrice.setText(((StockListStruct)StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());
			if (Rc.cfg.pHqAttrSet.IsZhongFuBangNewPriceType())
			{
				viewHolder.tztZuixinPrice.setTextColor(Pub.fontColor);
			}
			else
			{
				viewHolder.tztZuixinPrice.setTextColor(nColor);
			}
			viewHolder.tztUpPrice.setTextColor(nColor);
			// The change-value field is optional in the row layout, so it is filled only when
			// present.
			if (viewHolder.tztTextWillchange != null)
			{
				viewHolder.tztTextWillchange.setText(((StockListStruct)StockCodeList[groupPosition].get(childPosition)).getZhangDieZhi());
				viewHolder.tztTextWillchange.setTextColor(nColor);
			}
			// Passes childPosition so the row background can depend on the row's place in its
			// group.
			setListViewItemBg(convertView, childPosition);
			return convertView;
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		if (groupPosition == 0)
		{
			// Group 0 gets an untagged empty bar of title height instead of a titled header.
			LinearLayout layout = new LinearLayout(getContext());
			layout.setLayoutParams(new AbsListView.LayoutParams(-1, m_nGroupTitleHegiht));
			layout.setBackgroundColor(Pub.BgColor);
			return layout;
		}
		else
		{
			ViewTitleHolder holder;
			if (convertView == null || convertView.getTag() == null)
			{
				holder = new ViewTitleHolder();
				convertView = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem_title"), null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(-1, m_nGroupTitleHegiht));
				holder.tztCloseImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztCloseImage"));
				holder.tztTitle = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztTitle"));
				holder.tztMoreImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztMoreImage"));
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewTitleHolder) convertView.getTag();
			}
			// The icon follows the expanded state on every bind, so recycled headers show the
			// right image.
			holder.tztCloseImage.setImageResource(Pub.getDrawabelID(getContext(), isExpanded ? "tzt_gjsc_closestocklist" : "tzt_gjsc_openstocklist"));
			holder.tztTitle.setText(TitleString[groupPosition][0]);
			return convertView;
		}
	}	  
}
