/*
 * Shows menu groups in an ExpandableListView whose groups are always expanded. initData sets four
 * group titles and fills each group from the quote menu text, filtering rows by parent IDs "10",
 * "7", "9" and "11". The inherited TitleString and StockCodeList arrays are indexed in parallel by
 * group position and read directly by the adapter. A child tap stores its title, action, sort and
 * info string as Pub params, then switches to page 1505. The constructor runs initData before
 * onInit because onInit expands every group the adapter reports.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;

import java.util.ArrayList;
import java.util.List;

//行情视图界面
@SuppressLint("NewApi") 
public class htscStyleHtscMore extends htscStyleHKStockBase
{
	 /**
	  * Keys placed in the second column of the TitleString rows; the adapter only shows column 0.
	  */
	 public final String PrivateData_OutFund = "OutFund";
	 public final String PrivateData_ChinaFuture = "ChinaFuture";
	 public final String PrivateData_OutFuture = "OutFuture";
	 public final String PrivateData_Gold = "Gold";
	
	public List<MenuList> mList_OutFund = null;
	public List<MenuList> mList_ChinaFuture = null;
	public List<MenuList> mList_OutFuture = null;
	public List<MenuList> mList_Gold = null;
	
	/**
	 * Group count and children come straight from StockCodeList, so every entry must be non-null;
	 * getChildMenuList never returns null.
	 */
	public ExpandableListAdapter adapter = new BaseExpandableListAdapter()
	{
		@Override
		public int getGroupCount()
		{
			return StockCodeList.length;
		}

		@Override
		public Object getGroup(int groupPosition)
		{
			return StockCodeList[groupPosition];
		}

		@Override
		public long getGroupId(int groupPosition)
		{
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			ViewTitleHolder holder;
			if (convertView == null)
			{
				holder = new ViewTitleHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						Pub.getLayoutID(getContext(),
								"tzt_htscstyle_infolistitem_title"), null);
				// Group rows are record.m_nLineHeight dips tall, converted to pixels.
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, record
								.Dip2Pix(record.m_nLineHeight)));

				holder.tztTitle = (TextView) convertView.findViewById(Pub
						.getViewID(getContext(), "tztTitle"));

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewTitleHolder) convertView.getTag();
			}
			holder.tztTitle.setText(TitleString[groupPosition][0]);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition)
		{
			return StockCodeList[groupPosition].size();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition)
		{
			return StockCodeList[groupPosition].get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition)
		{
			return childPosition;
		}
		
		
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			ViewInfoHolder holder = null;// holder封装类的变量
			if (convertView != null)
			{
				holder = (ViewInfoHolder) convertView.getTag();
			}
			// A recycled view without a ViewInfoHolder tag is treated like no view, and a fresh
			// row is inflated.
			if (convertView == null || holder == null)
			{
				holder = new ViewInfoHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						Pub.getLayoutID(getContext(),
								"tzt_htscstyle_infolistitem"), null);// 实例化
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, record
								.Dip2Pix(record.m_nLineHeight + 6)));
				holder.tztInfoItem = (TextView) convertView
						.findViewById(Pub.getViewID(getContext(),
								"tztInfoItem"));
					convertView.setTag(holder);
			}
			holder.tztInfoItem.setText(((MenuList) StockCodeList[groupPosition].get(childPosition)).getMenuName());

			return convertView;
		}

		@Override
		public boolean hasStableIds()
		{
			return true;
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			//子Item是否可选
			return true;
		}

	};
	
	public htscStyleHtscMore(Context activity, View pview, int nPageType, CRect pBodyRect)
	{
		// The superclass takes the rect before the page type, unlike this constructor.
		super(activity, pview, pBodyRect, nPageType);
		setBackgroundColor(Pub.BgColor);
		// initData must run before onInit so that the adapter has groups to expand.
		initData();
		
		onInit();
	}

	@Override
	public void createReq(boolean bBg)
	{
		// bBg is ignored; every request goes through createReqWithoutLink.
		createReqWithoutLink();
	}
	
	@Override
	public void createBackReq(boolean bBg)
	{
		super.createBackReq(bBg);
		createReq(bBg);
	}
	
	@Override
	public void doDealAfterGetData(Req req)
	{
		((BaseExpandableListAdapter)adapter).notifyDataSetChanged();
		// The adapter reads the arrays live, so notifying it redraws from the current
		// StockCodeList.
		RefreshLayout();
	}
	
	@Override
	public void onInit()
	{
		expandableListView = new ExpandableListView(getContext()); 
		expandableListView.setAdapter(adapter);
		expandableListView.setGroupIndicator(null); 
		expandableListView.setVerticalFadingEdgeEnabled(false);
		expandableListView.setVerticalScrollBarEnabled(true);	
		expandableListView.setHorizontalScrollBarEnabled(true);
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
			{
		
				// The tapped row is kept in vClickedView; returning false leaves the click
				// unconsumed.
				vClickedView = v;
				onMoreChildClick(StockCodeList[groupPosition], childPosition);
				
				return false;
			}}
		);
		
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{  
			 @Override
			 public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			 {     //返回true表示已处理点击，组不会被收起
				 // Consuming group clicks stops headers from collapsing, so the expand loop below
				 // keeps all groups open.
				 return true;     
			 }    
			
		}); 
		
		for(int i=0;i<adapter.getGroupCount();i++)
		{
			expandableListView.expandGroup(i); 
		}
	
		addView(expandableListView);			
	}	
	
	public void onMoreChildClick(List<MenuList> list, int childPosition)
	{			
		//设置标题
		String title = list.get(childPosition).getMenuName();
		Pub.SetParam("PARAM_TITLE", title);
		
		Pub.SetParam("PARAM_INFO_SELEETED", "0");

		//子菜单按钮名称
		String homebutton = getChildMenuString(list.get(childPosition).getId());
		// If the item has sub-menu buttons, the action, sort and info string come from its first
		// child. For example, an item with children takes childlist.get(0)'s action; otherwise the
		// item's own values are used.
		if (!Pub.IsStringEmpty(homebutton))
		{
			//重新组解析行情配置文件
			List<MenuList> childlist = getChildMenuList(list.get(childPosition).getId());		
    		Pub.SetParam("PARAM_HQMENUACTION","" + childlist.get(0).getAction());
    		Pub.SetParam("PARAM_SORT", "" + childlist.get(0).getSort());
    		Pub.SetParam("PARAM_INFOSTRING", childlist.get(0).getInfoSting());
		}
		else
		{
			Pub.SetParam("PARAM_HQMENUACTION","" + list.get(childPosition).getAction());
    		Pub.SetParam("PARAM_SORT", "" + list.get(childPosition).getSort());
    		Pub.SetParam("PARAM_INFOSTRING", list.get(childPosition).getInfoSting());
		}
		
		//设置子菜单按钮名称
		Pub.SetParam("PARAM_HQMENUBUTTONS", homebutton);
		
		// Params are set before ChangePage so that page 1505 can read them.
		ChangePage(1505,true);	
	}	
	
    @Override
    public void initData()
    {
    	//配置更多组信息
    	TitleString = new String[][]
    	     	{
    			 {"场外基金",PrivateData_OutFund},
  				 {"国内期货",PrivateData_ChinaFuture},
  				 {"国际期货",PrivateData_OutFuture},
  				 {"黄金白银",PrivateData_Gold}
    	     	};
    	            	
      // Each call re-reads and re-parses the whole menu text.
      mList_OutFund = getChildMenuList("10");
      mList_ChinaFuture = getChildMenuList("7");
      mList_OutFuture = getChildMenuList("9");
      mList_Gold = getChildMenuList("11");
    
      // Order must match the TitleString rows, since both are indexed by the same group position.
      StockCodeList = new List[]{mList_OutFund,mList_ChinaFuture,mList_OutFuture,mList_Gold};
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
	 * Returns menu rows whose parent ID matches, skipping status "F". Returns an empty list if the
	 * menu text has no carriage returns.
	 */
	public List<MenuList> getChildMenuList(String parentID)
	{
		String menustr = record.ReadHqMenu();
      	// Counts char code 13 as the row count; if parsing with that count throws, it is retried
      	// with one more row.
      	int nCount = Req.CharCount(menustr, 13);
		if (nCount <= 0) return new ArrayList<MenuList>();
		try
		{
			// The parsed table goes into the shared pageInfo.m_pDwRect and is overwritten on every
			// call.
			pageInfo.m_pDwRect = Req.parseDealInfo(menustr, nCount);
		} 
		catch (Exception e)
		{
			pageInfo.m_pDwRect = Req.parseDealInfo(menustr, (nCount + 1));
		}
		List<MenuList> list = null;
		list = new ArrayList<MenuList>();
		String defPid =  parentID;
		try
		{
			for ( int i = 0; i < pageInfo.m_pDwRect.length; i++)
			{
				// 取父节点匹配且状态不为F的菜单项
				if ( pageInfo.m_pDwRect[i][1].equals(defPid) && !pageInfo.m_pDwRect[i][8].equals("F"))
				{
					// Columns 0 to 5 map to id, parent, name, action, info string and sort; column
					// 8 is the status checked above.
					MenuList tmp = new MenuList(pageInfo.m_pDwRect[i][0], pageInfo.m_pDwRect[i][1], pageInfo.m_pDwRect[i][2],pageInfo.m_pDwRect[i][3], pageInfo.m_pDwRect[i][4],pageInfo.m_pDwRect[i][5]);
					list.add(tmp);
				}
			}
		}
		catch (Exception e)
		{
			// A row shorter than nine columns throws, and the rows collected so far are returned.
			return list;
		}
		
		return list;
	}  

	/**
	 * Holds one menu row's six string columns, fixed at construction and read through getters.
	 */
	public class MenuList
	{
		private String sId = "";
		private String sParentId = "";
		private String sMenuName = "";
		private String sAction = "";
		private String sInfoSting = "";
		private String sSort = "";

		public MenuList(String id, String pid, String name, String action, String infostring, String sort)
		{
			sId = id;
			sParentId = pid;
			sMenuName = name;
			sAction = action;
			sInfoSting = infostring;
			sSort = sort;
		}

		public String getId()
		{
			return sId;
		}

		public String getParentId()
		{
			return sParentId;
		}

		public String getMenuName()
		{
			return sMenuName;
		}

		public String getAction()
		{
			return sAction;
		}

		public String getInfoSting()
		{
			return sInfoSting;
		}

		public String getSort()
		{
			return sSort;
		}
	}
}
