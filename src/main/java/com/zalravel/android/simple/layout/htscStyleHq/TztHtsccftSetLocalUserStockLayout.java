/*
 * Manages the locally stored self-selected stock list shown in a draggable list, and keeps it in
 * step with the server through upload, download and merge requests. The global Rc.m_vUserStock
 * vector is the shared source: createReq copies it into pageInfo.m_pDwRect and pageInfo.m_pMarket,
 * and the answers parsed in getData overwrite those arrays, and for download or merge the vector
 * itself, before doDealAfterGetData rebuilds mList from them. A sync starts from a toolbar button
 * or popup item and asks for confirmation. DealDialogAction then sets m_nTongBuType and calls
 * createReq, which picks the request action, and setData fills its fields. Row actions delete a
 * stock, pin it or open an alert page, and the vector is saved after each edit.
 */
package com.zalravel.android.simple.layout.htscStyleHq;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.TztLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Vector;

public class TztHtsccftSetLocalUserStockLayout extends LayoutBase {
	/**
	 * Height of the inflated top bar holding the add and sync icons; onInit subtracts it, together
	 * with BottomButtonHeight, from the body height to size the list.
	 */
	int TopButtonHeight = record.Dip2Pix(80);
	/**
	 * Bottom bar height: the title height plus m_nBorderPadding on each side.
	 */
	int BottomButtonHeight = Rc.getTitleHeight()+m_nBorderPadding*2;
	/**
	 * Sync selector read once by createReq for page type 1518 and then reset to 0: 0 loads the
	 * list, 1 downloads, 2 uploads, 3 merges and 4 deletes one stock on the server.
	 */
	public int m_nTongBuType = 0;
	/**
	 * Direction argument that UpLoadUserStock hands to record.setAddDellUserStock: 2 for upload, 3
	 * for merge.
	 */
	public int m_nDirection = 0;
	/**
	 * Tells setData and getData how to treat an action 55 request: 1 is upload, 2 is merge and 3
	 * is a single-stock delete.
	 */
	public int m_bDelUserStock;
	/**
	 * Code and market type of the row last acted on; the delete request body is built from them as
	 * "code|type,".
	 */
	public String m_sDelStockCode;
	public String m_sDelStockType;
	public static final int DELETE_MESSAGE = 1;
	public static final int MOVE_MESSAGE = 2;
	/**
	 * Merge mode, set by confirming dialog 3 and cleared by a row delete; it makes getData parse
	 * the answer with getUnionUserStock and makes doDealAfterGetData rebuild the global vector.
	 */
	public boolean m_bUnion;
	
	private PopupWindow pWindow;
	public TztHtsccftSetLocalUserStockLayout(Activity activity, View pView,
			int nPageType, CRect pBodyRect) {
		super(activity, pView, pBodyRect, nPageType, true);
		pageInfo.m_nPageType = nPageType;
		setPadding(0, record.Dip2Pix(1), 0, 0);
		setBackgroundColor(Pub.getColor(getContext(), "tzt_Htsccft_SetLocalUserStock_bgcolor"));
		// Field initializers have already run before the constructor body, so the bar heights are
		// set when onInit sizes the views.
		onInit();
		setTitle();
	}

	private TztHtsccftTradeToolBarMorePopWnd _pHtsccftTradeToolBarMorePopWnd;
	@Override
	public void createReq(boolean IsBg) {
		// Loads the stored list only when the shared vector is empty, so edits already made in
		// memory are not overwritten on later calls.
		if (Pub.IsVectorEmpty(Rc.m_vUserStock))
			record.InitLocalSelfStock();
		
		if (!Pub.IsVectorEmpty(Rc.m_vUserStock))
		{
			int nCount = Rc.m_vUserStock.size();
			
			// Each row is {name, code} and m_pMarket holds the matching market type, so both
			// arrays keep the vector's order and length.
			pageInfo.m_pDwRect = new String[nCount][2];
			pageInfo.m_pMarket = new String[nCount];
			for (int i = 0; i < nCount; i++)
			{
				StockStruct st = Rc.m_vUserStock.elementAt(i);
				
				pageInfo.m_pDwRect[i][0] = st.m_StockName;
				pageInfo.m_pDwRect[i][1] = st.m_StockCode;
				pageInfo.m_pMarket[i] = ""+st.m_StockType;
			}
			
		}else{
			// Empty arrays rather than null let doDealAfterGetData still run and show an empty
			// list.
			pageInfo.m_pDwRect = new String[0][2];
			pageInfo.m_pMarket = new String[0];
		}
		// Marks a request in flight; getData clears it and SetReqErrorMsg checks it.
		m_bHaveSending = true;

		Req req = null;
		switch (pageInfo.m_nPageType)
		{
		case 1001:
			{
				req = new Req(89, 0, this);
				break;
			}
		case 1518:
			{
				if (m_nTongBuType==0)
				{
					m_nDirection=0;
					req = new Req(60,0,this);
					try{
						// Renders the local list at once through a new action-0 Req, without
						// waiting for the action 60 answer; any exception here is swallowed so the
						// real request is still sent.
						dealAfterGetData(new Req(0,0,this));
					}catch(Exception e)
					{
						
					}

				}else if (m_nTongBuType==1)
				{
					m_nDirection=0;
					// Download of the server list; the answer is parsed by getDownLoadSelf.
					req = new Req(56, record.m_nUserStockLinkType,this);
				}else if (m_nTongBuType==2)
				{
					// Upload and merge both use action 55 and differ only in m_nDirection and
					// m_bDelUserStock, which setData and getData read later.
					m_nDirection=2;
					m_bDelUserStock=1;
					req = new Req(55, record.m_nUserStockLinkType,this);
				}else if (m_nTongBuType==3)
				{
					m_nDirection=3;
					m_bDelUserStock=2;
					req = new Req(55, record.m_nUserStockLinkType,this);
				}else if (m_nTongBuType==4)
				{
					m_nDirection=0;
					// Single delete: setData sends only m_sDelStockCode and m_sDelStockType.
					m_bDelUserStock=3;
					req = new Req(55, record.m_nUserStockLinkType,this);
				}
				// Reset so that the next plain createReq, such as one from createBackReq, only
				// reloads the list.
				m_nTongBuType = 0;
			}
		default:
			break;
		}		

		if (req != null)
		{
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception
	{
		switch (req.action)
		{
		case 55:
			{
				// Upload (1) and merge (2) both send the whole local list through UpLoadUserStock;
				// any other value leaves the switch and returns null.
				if(m_bDelUserStock==1)
				{
					return UpLoadUserStock( req);
				}
				else if(m_bDelUserStock==3)
				{
					// Delete sends one "code|type," entry; trim drops spaces around the code.
					return record.setAddDellUserStock(req,m_sDelStockCode.trim()+"|"+m_sDelStockType+",",1,0);
				}
				else if(m_bDelUserStock==2)
				{
					return UpLoadUserStock( req);
				}
				
				break;
			}
		case 56:
			{
				return setSelf(req);
			}
		case 60:
			{
				return setRecentStock(req);
			}
		default:
			break;
		}

		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception
	{
		m_bHaveSending = false;
		
		switch (req.action)
		{
		case 55:
			{
				// The merge answer replaces the local list, shows dialog 941 with the server
				// message, and then breaks to dealAfterGetData so the rebuilt list is shown.
				if (m_bUnion)
				{
					getUnionUserStock(req);
					m_bHaveSending = false;
					startDialog(941, "", req.errorMsg, 1);
					break;
				}
				else if(m_bDelUserStock==3)
				{
					// The delete answer goes to record.getAddDellUserStock and the list is not
					// rebuilt, since dealListViewClick has already removed the row.
					m_bHaveSending = false;
					record.getAddDellUserStock(req, this);
					return;
				}
				else if(m_bDelUserStock==1)
				{
					// The upload answer only shows the server message; the local list is
					// unchanged.
					m_bHaveSending = false;
					startDialog(941, "", req.errorMsg, 1);
					return;
				}
				
				
				break;
			}
		case 56:
			{
				getDownLoadSelf(req);
				// Empties the shared vector so that doDealAfterGetData, which appends each
				// downloaded row for action 56, ends with just the server list.
				Rc.m_vUserStock = new Vector<StockStruct>();
				// req.action is always 56 in this branch, so the success dialog shows whenever
				// this is not a merge.
				if (!m_bUnion && (req.action==89||req.action==56))
				{
					startDialog(req.action,"", "自选股下载成功.",3);
				}
				
				break;
			}
		case 60:
		{
			getSelf(req);
			break;
		}
		default:
			break;
		}

		dealAfterGetData(req);

		if (record.IsCanSetTitle(pageInfo.m_nPageType, req))
		{
			setTitle();
		}

		repaint();
	}

	//请求 最近浏览(自选股)
	private byte[] setRecentStock(Req req) throws Exception
	{
		// Grid carries the whole local list and MaxCount its size, so the answer covers every
		// stored stock starting at position 0.
		if (Pub.IsVectorEmpty(Rc.m_vUserStock))
			record.InitLocalSelfStock();
		String stockList = record.GetRecentStockString(Rc.m_vUserStock);

		try
		{
			req.addFunction();

			pageInfo.m_nSortStartPos = 0;
			req.SetString("StartPos", pageInfo.m_nSortStartPos + "");
			req.SetString("MaxCount", Rc.m_vUserStock.size() + "");
			req.SetString("Grid", stockList);
			req.SetString("StockIndex","1");
			req.SetString("DeviceType","1");
			req.SetString("AccountIndex","9");
			req.SetString("Direction","0");
			req.SetString("NewMarketNo","1");
			TztLog.e("stockList", stockList + "====setRecentStock()"); 
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	private byte[] setSelf(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			// Asks for up to 1000 rows from m_nSortStartPos; an account is added only for
			// QuanShangID 1600 or 1602.
			req.SetString("StartPos", pageInfo.m_nSortStartPos + "");
			req.SetString("MaxCount", "1000");
			req.SetString("ErrorNo","0");
			req.SetString("AccountType","10");		
			if (Rc.cfg.QuanShangID==1600||Rc.cfg.QuanShangID==1602)
				req.SetString("Account", record.m_lastTradeAccount);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	/**
	 * Fills the request fields with ErrorNo 0 and a Grid built by record.GetSetStockString from
	 * the shared vector; it returns null, so the content travels only in the fields set on req.
	 */
	public byte[] SetUserStock( Req req )
	{
	
		try
		{
			req.addFunction();
			req.SetString("ErrorNo","0");				
			String stockList = record.GetSetStockString(Rc.m_vUserStock);
			req.SetString("Grid", stockList);
			TztLog.e("stockList", stockList + "====SetUserStock()"); 
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	/**
	 * Sends the full local list; the last argument is 1000 in merge mode and 0 otherwise.
	 */
	public byte[] UpLoadUserStock(Req req)
	{
		String stockList = record.GetRecentStockString(Rc.m_vUserStock);	
		return record.setAddDellUserStock(req,stockList,m_nDirection,m_bUnion?1000:0);
	}

	/**
	 * Parses the action 60 answer: ErrorNo holds the row count, and nothing changes when that
	 * count is 0 or Grid is empty.
	 */
	protected boolean getSelf(Req req) throws Exception
	{
		pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
		pageInfo.m_nAnsCount = req.Ans.GetInt("ErrorNo");

		if (pageInfo.m_nAnsCount>0)
		{
			String tempString = req.Ans.GetString("Grid");
			if (tempString == null || tempString.equals(""))
			{

			}
			else
			{
				String[][] pDwRect = Req.parseDealInfo(tempString,
				        pageInfo.m_nAnsCount);

				tempString = req.Ans.GetString("DeviceType");
				if(tempString==null || tempString.equals(""))
				{
					pageInfo.m_pMarket = new String[pageInfo.m_nAnsCount];
					Arrays.fill(pageInfo.m_pMarket, "0");
				}
				else
				{
					pageInfo.m_pMarket = Pub.StringToArray(tempString, '|');
				}

				// NewMarketNo, when present, replaces the DeviceType markets, so its '|'-separated
				// values win.
				tempString = req.Ans.GetString("NewMarketNo");
				if (tempString != null && !tempString.equals(""))
				{
					pageInfo.m_pMarket = Pub.StringToArray(tempString, '|');
				}
				
				// Rows are sized from the market count, not from the Grid row count.
				pageInfo.m_pDwRect = new String[pageInfo.m_pMarket.length][2];
				
				// Grid row 0 is skipped and each later row i lands in slot i-1, with column 0 as
				// name and the last column as code; for example, with three Grid rows and two
				// markets, rows 1 and 2 fill slots 0 and 1.
				for (int i = 1; i < pDwRect.length; i++)
				{
					pageInfo.m_pDwRect[i - 1][0] = pDwRect[i][0];
					pageInfo.m_pDwRect[i - 1][1] = pDwRect[i][pDwRect[i].length-1];
				}
			}
		}

		return true;
	}
	
	/**
	 * Parses the download answer: each Grid row gives name, code and market in columns 0, 1 and 2,
	 * and unlike getSelf, row 0 is kept.
	 */
	protected boolean getDownLoadSelf(Req req) throws Exception
	{
		pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
		pageInfo.m_nAnsCount = req.Ans.GetInt("ErrorNo");

		if (pageInfo.m_nAnsCount>0)
		{
			String tempString = req.Ans.GetString("Grid");
			if (tempString == null || tempString.equals(""))
			{

			}
			else
			{
				String[][] pDwRect = Req.parseDealInfo(tempString,
				        pageInfo.m_nAnsCount);
				
				if(pDwRect==null)
					return true;

				
				pageInfo.m_pDwRect = new String[pDwRect.length][2];
				pageInfo.m_pMarket = new String[pDwRect.length];
				for (int i=0;i<pDwRect.length;i++)
				{
					// A null row leaves null entries at that index in both arrays.
					if(pDwRect[i]==null)
						continue;
					pageInfo.m_pDwRect[i][0] = pDwRect[i][0];
					pageInfo.m_pDwRect[i][1] = pDwRect[i][1];
					pageInfo.m_pMarket[i] = pDwRect[i][2];
				}
			}
		}

		return true;
	}

	//回抄自选股
	protected boolean getUnionUserStock(Req req) throws Exception
	{
		pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
		pageInfo.m_nAnsCount = req.Ans.GetInt("ErrorNo");

		String tempString = req.Ans.GetString("Grid");
		if (tempString==null || tempString.equals(""))
		{

		}
		else
		{
			// The row count is the number of carriage-return (char 13) separators in Grid, not
			// ErrorNo.
			pageInfo.m_nAnsCount = Req.CharCount(tempString, (char)13);
			
			pageInfo.m_pDwRect = Req.parseDealInfo(tempString,
				        pageInfo.m_nAnsCount);
			// Markets default to "0" and are then overwritten with column 2 of each row.
			pageInfo.m_pMarket = new String[pageInfo.m_pDwRect.length];
			Arrays.fill(pageInfo.m_pMarket, "0");
			if (pageInfo.m_pDwRect.length>0)
			{
				// The shared vector is cleared and rebuilt only when at least one row arrived, so
				// an empty answer keeps the local list.
				Rc.m_vUserStock.clear();
				for (int i=0;i<pageInfo.m_pDwRect.length;i++)
				{
					StockStruct st = new StockStruct(pageInfo.m_pDwRect[i][0], pageInfo.m_pDwRect[i][1], pageInfo.m_pDwRect[i][2]);
					
					pageInfo.m_pMarket[i] = pageInfo.m_pDwRect[i][2];
					Rc.m_vUserStock.add(st);
				}
				
				record.WriteUserStock();
			}
		}

		return true;
	}

	@Override
	public void doDealAfterGetData(Req req)
	{
		int nAction = req.action;
		// Download page action 89 and merge mode start from an empty shared vector; for merge the
		// loop below refills it with one entry per row.
		if (nAction == 89||m_bUnion)
		{
			Rc.m_vUserStock = new Vector<StockStruct>();
		}

		if (pageInfo.m_pDwRect != null)
		{
			mList = new ArrayList<ListViewItem>();

			// Column widths are 20% and 30% of the body; for example, body width 500 gives w1 =
			// 100 and w2 = 150.
			int w1 = GetBodyWidth() * 2 / 10;
			int w2 = GetBodyWidth() * 3 / 10;

			int p = 0;

			for (int i = 0; i < pageInfo.m_pDwRect.length; i++)
			{
				ListViewItem item = new ListViewItem();
				
				String name = pageInfo.m_pDwRect[i][0].replace("\u3000", "");
				if(nAction==60)		//去掉代码
				{
					// Action 60 names carry a prefix up to the first '.', which is dropped; with
					// no dot, indexOf gives -1, so the whole name stays.
					name = name.substring(name.indexOf(".") + 1,name.length());
				}
				item.text1 =name;

				item.nWidth3 = w2;
				
				// The code comes from the last column, counted on row 0; merge rows have a third
				// market column, so column 1 is used for them instead.
				name   = pageInfo.m_pDwRect[i][pageInfo.m_pDwRect[0].length-1];
				if(m_bUnion)		//回抄
				{
					name   = pageInfo.m_pDwRect[i][1];
				}
				item.text2 = name;
				item.nWidth3 = w2;
				item.sFontSize = record.m_nMainFont;
				item.nWidth5 = w1;
				item.nHeight = record.Dip2Pix(record.m_nLineHeight+6);
				// p stays 0, so both branches index m_pMarket by i.
				item.nActionType = pageInfo.m_pMarket[m_bUnion?i:i - p];

				if (nAction == 56||m_bUnion)
				{
					// Remove then add keeps one entry per stock, moving a repeated stock to the
					// end.
					StockStruct st = new StockStruct(item.text1,item.text2,item.nActionType);
					st.remove(Rc.m_vUserStock);
					Rc.m_vUserStock.add(st);
				}
				if (Rc.cfg.QuanShangID==2000||Rc.cfg.QuanShangID==1400)
				{
					item.text1bgcolor = Pub.getColor(getContext(), "tzt_Htsccft_SetLocalUserStock_bgcolor");
				}
				
				mList.add(item);

			}
			
			if (nAction == 56 || m_bUnion)
			{
				// Only download and merge save the rebuilt vector.
				record.WriteStock(Rc.m_vUserStock,25,false);
			}

			notifyListViewDataSetChanged();

			RefreshLayout();

		}
		
	}


	@Override
	public void dealListViewClick(ListViewItem dragItem)
	{
		if (mList!=null)
		{
			// Deletes the clicked row: the stock is removed from the shared vector, which is
			// saved, and from the list, and a background delete request is sent when the row has a
			// code.
			m_sDelStockCode = dragItem.text2;
			m_sDelStockType = dragItem.nActionType;
			StockStruct st = new StockStruct(dragItem.text1,m_sDelStockCode,m_sDelStockType);
			st.remove(Rc.m_vUserStock);
			record.WriteStock(Rc.m_vUserStock,25,false);
			
			mList.remove(dragItem);
			mDragAdapter.notifyDataSetChanged();
			
			if (!Pub.IsStringEmpty(m_sDelStockCode))
			{
				m_nTongBuType=4;
				// Clearing merge mode routes the answer to the delete branch of getData.
				m_bUnion=false;
				createReq(true);
			}
		}
	}

	@Override
	public void createBackReq(boolean IsBg)
	{
		super.createBackReq(IsBg);

		// Coming back to this page reloads the list from the shared vector, because m_nTongBuType
		// is back at 0.
		createReq(IsBg);
	}


	@Override
	public void onInit()
	{
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout m_OperateLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_tomanageuserstock_htsccft"), null);
		m_OperateLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, TopButtonHeight));
		View add = m_OperateLayout.findViewById(Pub.getViewID(getContext(), "tzt_add_userstock_icon"));
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The add icon opens page 1107 with this page's info.
				record.getViewGroup(m_pView).ChangePage(pageInfo, null, 1107, "", true, false);
			}
		});
		View sync = m_OperateLayout.findViewById(Pub.getViewID(getContext(), "tzt_sync_userstock_icon"));
		sync.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LinkedList<String> ayDataList = new LinkedList<String>();
				// The text after the comma becomes the item tag that
				// _pTztHtsccftTradeToolBarMorePopWndClick compares.
				ayDataList.add("上传,upload");
				ayDataList.add("下载,download");
				ayDataList.add("合并,uionload");
				_pHtsccftTradeToolBarMorePopWnd = new TztHtsccftTradeToolBarMorePopWnd(getContext(), record.getViewGroup(m_pView), ayDataList, Rc.getTitleHeight(), -1);
				// The popup is half the body wide, -2 (wrap content) tall and focusable, and is
				// placed below the title, status bar and top bar.
				pWindow = new PopupWindow(_pHtsccftTradeToolBarMorePopWnd,
						GetBodyWidth() / 2, -2, true);
				pWindow.setBackgroundDrawable(new BitmapDrawable());
				pWindow.showAtLocation(TztHtsccftSetLocalUserStockLayout.this,
						Gravity.TOP|Gravity.CENTER_HORIZONTAL, GetBodyWidth() / 2, 
						Rc.getTitleHeight()+record.Dip2Pix(40)+TopButtonHeight+Rc.getStatusBarHeight(getContext()));

				_pHtsccftTradeToolBarMorePopWnd
						.SetPopWnd(pWindow);
				_pHtsccftTradeToolBarMorePopWnd
						.setOnItemClickListener(_pTztHtsccftTradeToolBarMorePopWndClick);
				
				
				
			}
		});
	
		
		addView(m_OperateLayout);
		
		// The list height is the body minus both bars; OnClear adds them back before calling
		// onInit again, so the subtraction is not applied twice.
		m_pBodyRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.Height() - TopButtonHeight - BottomButtonHeight);
		m_ListView = new DragListView(Rc.m_pActivity,this);
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_pBodyRect.Height()));
		m_ListView.setHandler(handler);
		// Keeps an existing mList so that the adapter shows data already loaded.
		if (mList == null)
		{
			mList = new ArrayList<ListViewItem>();
		}
		mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList, pageInfo.m_nPageType);
		m_ListView.setAdapter(mDragAdapter);
		m_ListView.setVerticalFadingEdgeEnabled(false);
		addView(m_ListView);
		
		LinearLayout m_tooloutLayout = new LinearLayout(getContext());
		m_tooloutLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_Htsccft_SetLocalUserStock_setrootpage_bgcolor"));
		m_tooloutLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), BottomButtonHeight));
		m_tooloutLayout.setPadding(0, record.Dip2Pix(1), 0, 0);
		LinearLayout m_toolLayout = new LinearLayout(getContext());
		m_toolLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_Htsccft_SetLocalUserStock_bgcolor"));
		m_toolLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.FILL_PARENT));
		m_toolLayout.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		m_toolLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_toolLayout.setPadding(m_nBorderPadding*3, 0, 0, 0);
		
		final TextView tv = new TextView(getContext());
		tv.setText(" 将自选股设为首页");
		// A stored show type of 2 means the list is the start page; it picks the highlighted
		// colour and icon.
		tv.setTextColor(getDefaultShowRootType()==2?Pub.getColor(getContext(), "tzt_Htsccft_SetLocalUserStock_setrootpage_select_color"):Pub.getColor(getContext(), "tzt_Htsccft_SetLocalUserStock_setrootpage_color"));
		tv.setTextSize(record.m_nMainFont+2);
		final Button btn = new Button(getContext());
		btn.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(30), record.Dip2Pix(30)));
		btn.setBackgroundResource(Pub.getDrawabelID(getContext(),getDefaultShowRootType()==2?"tzt_htsc_setuserstockindex_selected":"tzt_htsc_setuserstockindex_default"));
		m_toolLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Toggles between 2 and 0, then rereads the stored value so the icon and colour
				// follow what was written.
				setRootSet(getDefaultShowRootType()==2?0:2);
				btn.setBackgroundResource(Pub.getDrawabelID(getContext(),getDefaultShowRootType()==2?"tzt_htsc_setuserstockindex_selected":"tzt_htsc_setuserstockindex_default"));
				if (getDefaultShowRootType()==2)
				{
					LinearLayout m_Layout = new LinearLayout(getContext());
					m_Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()*3/4,Rc.getTitleHeight()*2));
					m_Layout.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_htsc_setusersockindex_bg"));
					m_Layout.setGravity(Gravity.CENTER);
					TextView m_TextView = new TextView(getContext());
					m_TextView.setTextSize(record.m_nMainFont);
					m_TextView.setText("首页设置成功");
					m_TextView.setTextColor(Pub.fontColor);
					m_TextView.setGravity(Gravity.CENTER);
					m_TextView.setPadding(m_nBorderPadding*10, m_nBorderPadding*4,
							m_nBorderPadding*10, m_nBorderPadding*4);
					m_Layout.addView(m_TextView);

					Toast m_pToast = new Toast(getContext());
					m_pToast.setView(m_Layout);
					m_pToast.setDuration(Toast.LENGTH_SHORT);
					m_pToast.setGravity(Gravity.CENTER, 0, 0);
					m_pToast.show();
					tv.setTextColor(Pub.getColor(getContext(), "tzt_Htsccft_SetLocalUserStock_setrootpage_select_color"));
				}
				else
				{
					tv.setTextColor(Pub.getColor(getContext(), "tzt_Htsccft_SetLocalUserStock_setrootpage_color"));
				}
				
			}
		});
		m_toolLayout.addView(btn);
		m_toolLayout.addView(tv);
		// For QuanShangID 1400 the toggle is left out, but the empty bottom bar is still added,
		// which keeps the list height the same.
		if (Rc.cfg.QuanShangID!=1400) {
			m_tooloutLayout.addView(m_toolLayout);
		}
		
		addView(m_tooloutLayout);
	}

	/**
	 * Returns true for every page type, so the sync actions depend only on the login check.
	 */
	public boolean isPass(int nPageType)
	{
		boolean IsPass = true;

		return IsPass;
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url)
	{
		// Only the confirm key acts; dialog ids 1, 2 and 3 come from OnDownLoad, OnUpLoad and
		// OnUnion and map to sync types 1 download, 2 upload and 3 merge.
		if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER)
		{
			switch (nAction)
			{
			case 1:
			{
				m_nTongBuType=1;
				createReq(false);
				break;
			}
			case 2:
			{
				m_nTongBuType=2;
				createReq(false);
				break;
			}
			case 3:
			{
				m_nTongBuType=3;
				m_bUnion=true;
				createReq(false);
				break;
			}
			default:
				break;
			}
		}
		else
		{
			// Any other key cancels the dialog and clears a pending sync type.
			m_nTongBuType=0;
		}
	}

	private void OnDownLoad(int nPageType)
	{
		// The confirmation is shown only when CheckLoginPopupWindow returns false.
		if (isPass(nPageType) && !record.CheckLoginPopupWindow(pageInfo.m_nPageType, false,record.getViewGroup(m_pView)))
		{
			
			startDialog(1,
					"", "确定要将服务器自选股列表下载至本地且覆盖本地自选股?",
					0);
		}
	}

	private void OnUpLoad(int nPageType)
	{
		if (isPass(nPageType) && !record.CheckLoginPopupWindow(pageInfo.m_nPageType, false,record.getViewGroup(m_pView)))
		{
			startDialog(2,"", "确定要将本地自选股列表上传至服务器且覆盖服务器原有列表?",
					0);
		}
	}
	private void OnUnion(int nPageType)
	{
		if (isPass(nPageType) && !record.CheckLoginPopupWindow(pageInfo.m_nPageType, false,record.getViewGroup(m_pView)))
		{
			startDialog(3,"", "确定要将此账户在其他客户端上的自选股进行同步?",
					0);
		}
	}

	private void OnClear()
	{
		record.ClearUserStock();
		
		mList = new ArrayList<ListViewItem>();
		
		// Grows the body by both bar heights so that onInit, which subtracts them, restores the
		// same list height; for example, a list height of 390 with bars of 120 and 90 becomes 600,
		// and onInit brings it back to 390.
		m_pBodyRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.Height() + TopButtonHeight + BottomButtonHeight);
		onInit();
	}
	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req)
	{
		// While a request is still marked in flight, sendData(false, true, 100) is called before
		// the message is handled.
		if (m_bHaveSending)
		{
			sendData(false, true, 100);
		}

		// Model -1 or an empty message shows nothing.
		if (nModel == -1 || Pub.IsStringEmpty(msg))
		{
			return;
		}
		
		if (req.errorNo<0)		//交易返回错误，则弹出普通提示框
		{
			startDialog(pageInfo.m_nPageType,"",msg,3);
		}
		else
		{
			showErrorMessage(msg, nModel);
		}
	}

	@Override
	public void setTitle()
	{
		// The title is set only for phone configurations.
		if (Rc.cfg.IsPhone)
		{
			pageInfo.m_sTitle = "自选股";
			setSelfTitle();
		}
	}
	
	public void setSelfTitle()
	{
		setTitle(pageInfo.m_sTitle, "", "");
	}

	@Override
	public void onbtnClicked(com.zalravel.android.simple.base.Button hs)
	{
		// Action 1517 clears the list, 1519 uploads, 1520 downloads and 1521 merges; all other
		// actions go to the base class.
		switch (hs.m_nAcrion)
		{
			case 1517:
				{
					OnClear();
					break;
				}
			case 1519:
				{
					OnUpLoad(hs.m_nAcrion);
					break;
				}
			case 1520:
				{
					OnDownLoad(hs.m_nAcrion);
					break;
				}
			case 1521:
				{
					OnUnion(hs.m_nAcrion);
					break;
				}
		default:
			super.onbtnClicked(hs);
			break;
		}
	}
	
	/**
	 * Stores the start-page flag as decimal text in file 44; any write error is ignored.
	 */
	private void setRootSet( int nShowType)
	{
		try
		{
			CYlsFileBase cYlsFileBase = new CYlsFileBase(44, true);
			cYlsFileBase.wrireString(nShowType+"");
			cYlsFileBase.close();
		} catch (Exception e)
		{
		}
	}

	
	/**
	 * Reads the flag from file 44; any exception, including the NullPointerException that new
	 * String throws for null data, leaves 0, and negative values become 0.
	 */
	private int getDefaultShowRootType()
	{
		int nShowType = 0;
		try
		{

			CYlsFileBase cYlsFileBase = new CYlsFileBase(44, false);
			byte[] bData = cYlsFileBase.readBytes();
			if (bData != null && bData.length <= 0)
			{
			}

			String strData = new String(bData);
			if (strData != null && strData.length() <= 0)
			{
			}

			nShowType = Pub.parseInt(strData);
			if (nShowType<0) {
				nShowType=0;
			}
			
		} catch (Exception e)
		{
		}

		return nShowType;
	}
	private TztHtsccftTradeToolBarMorePopWnd.TztHtsccftTradeToolBarMorePopWndClick _pTztHtsccftTradeToolBarMorePopWndClick=new TztHtsccftTradeToolBarMorePopWnd.TztHtsccftTradeToolBarMorePopWndClick(){
		@Override
		public void onItemClick(View view) {
			if (view!=null)
			{
				// Tags come from the popup items built in onInit; each one calls the same handler
				// as the matching toolbar action code.
				String strTag = view.getTag().toString();
				if (strTag!=null && strTag.length()>0)
				{
					if (strTag.equals("upload"))
					{
						OnUpLoad(1519);
					} else if(strTag.equals("download")){
						OnDownLoad(1520);
					}else if(strTag.equals("uionload")){
						OnUnion(1521);
					}
				}
			}
		}
	};
	/**
	 * Pins a row: moves entry dragSrcPosition to index 0 in both the shared vector and mList and
	 * saves, so the two must hold the same order.
	 */
	public void zhidingListViewClick(ListViewItem dragItem, int dragSrcPosition) {
		if (mList!=null && Rc.m_vUserStock != null && mList.size()>dragSrcPosition)
		{
			m_sDelStockCode = dragItem.text2;
			m_sDelStockType = dragItem.nActionType;
			StockStruct st = new StockStruct(dragItem.text1,m_sDelStockCode,m_sDelStockType);
			Rc.m_vUserStock.remove(dragSrcPosition);
			Rc.m_vUserStock.add(0,st);
			record.WriteStock(Rc.m_vUserStock,25,false);
			
			mList.remove(dragSrcPosition);
			mList.add(0,dragItem);
			mDragAdapter.notifyDataSetChanged();
		}
		
	}
	/**
	 * Opens page 1527 for the clicked stock, passing its code through the static
	 * FormBase.m_StockCode.
	 */
	public void AlarmListViewClick(ListViewItem dragItem, int dragSrcPosition) {
		if (mList!=null && Rc.m_vUserStock != null && mList.size()>dragSrcPosition)
		{
			m_sDelStockCode = dragItem.text2;
			FormBase.m_StockCode=m_sDelStockCode;
			ChangePage(1527,true);
		}
		
	}
}
