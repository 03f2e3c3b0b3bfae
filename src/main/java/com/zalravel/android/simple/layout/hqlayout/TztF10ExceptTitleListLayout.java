/*
 * Shows a one-column list of titled entries for the current stock and opens a detail page for the
 * entry the user taps. createReq checks login, then either sends the list request for the stock
 * this layout holds or, when the shared stock code has changed, takes the new code and starts
 * again through RefreshTradeStockInfo. getData turns each Grid line into an item in _AyDataList,
 * and doDealAfterGetData pushes that list into the DragListView adapter, creating the adapter on
 * first use. A request error replaces the list with a single item that carries the message.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;

import java.util.ArrayList;
import java.util.List;

public class TztF10ExceptTitleListLayout extends LayoutBase
{
	protected DragListView _vDragListView;
	/**
	 * Paging values sent by setData as StartPos and MaxCount.
	 */
	protected int _nStartPos = 1;
	protected int _nMaxCount = 100;
	protected List<ListViewItem> _AyDataList = new ArrayList<ListViewItem>();
	/**
	 * Stock the list was built for; createReq compares it with FormBase.m_StockCode to detect a
	 * change.
	 */
	protected String _sCurrentStockCode;

	public TztF10ExceptTitleListLayout(Activity context, View pView,
			int nPageType, CRect pBodyRect)
	{
		super(context, pView, pBodyRect, nPageType, true);
		pageInfo.m_nPageType = nPageType;
		_sCurrentStockCode = FormBase.m_StockCode;
		onInit();
	}

	@Override
	public void onInit()
	{
		// Clears earlier children, so repeated onInit calls leave a single list.
		this.removeAllViews();
		_vDragListView = new DragListView(getContext(), this, true);
		_vDragListView.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(),
				GetBodyHeight()));
		addView(_vDragListView);
	}

	@Override
	public void createReq(boolean IsBg)
	{
		if (record.CheckLoginPopupWindow(pageInfo.m_nPageType, IsBg,
				record.getViewGroup(m_pView)))
		{
			//未登录状态下不发送任何请求
			return;
		}

		// Falls back to the shared code when none is held yet.
		if (Pub.IsStringEmpty(_sCurrentStockCode))
		{
			_sCurrentStockCode = FormBase.m_StockCode;
		}

		// For the same stock, or still none, the list is reset and a request is sent; an empty
		// code is sent as it stands.
		if (Pub.IsStringEmpty(_sCurrentStockCode)
				|| _sCurrentStockCode.equals(FormBase.m_StockCode))
		{
			ClearData();
			m_bHaveSending = true;
			Req req = null;

			// The function number depends on the configured broker ID.
			if (Rc.cfg.QuanShangID == 3500)
			{
				req = new Req(45027, 0, this);
			}
			else
			{
				req = new Req(81, 0, this);
			}

			if (req != null)
			{
				req.IsBg = IsBg;
				req.sendData();
			}
		}
		else
		{
			// The stock changed, so the new code is taken; RefreshTradeStockInfo calls createReq
			// again, which now takes the branch above.
			_sCurrentStockCode = FormBase.m_StockCode;
			RefreshTradeStockInfo();
		}
	}
	
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		// Pushes the held list into the adapter again after the base class has handled the back
		// request.
		doDealAfterGetData(new Req(0, 0, this));
	}

	@Override
	public byte[] setData(Req req) throws Exception
	{
		req.addFunction();
		req.SetString("StartPos", (_nStartPos + ""));
		req.SetString("StockCode", _sCurrentStockCode);
		req.SetString("Title", "1");
		req.SetString("Volume", "10");
		req.SetString("MaxCount", (_nMaxCount + ""));
		return super.setData(req);
	}

	@Override
	public synchronized void getData(Req req) throws Exception
	{
		// A new list object is made on every reply, so doDealAfterGetData has to hand it to the
		// adapter through setList.
		_AyDataList.clear();
		_AyDataList = null;
		_AyDataList = new ArrayList<ListViewItem>();

		//表示是由于服务器错误导致
		int nErrorNo = req.Ans.GetInt("ErrorNo", -1);
		// A reply without ErrorNo defaults to -1 and is also shown as an error dialog.
		if(nErrorNo < 0)
		{
			final String errorMsg = req.Ans.GetString("ErrorMessage", "");
			startDialog(941, "", errorMsg, 3);
		}
		else
		{
			String strTempData = req.Ans.GetString("Grid");
			if (strTempData != null && strTempData.length() > 0)
			{
				ArrayList<String> ayGridData = new ArrayList<String>();
				ayGridData.clear();
				Pub.split(strTempData, "\r\n", ayGridData);
				if (ayGridData.size() > 0)
				{
					for (int i = 0; i < ayGridData.size(); i++)
					{
						// Each line needs at least five '|' fields: field 1 is the title, field 0
						// is the id used on click, and field 4 is the third text.
						String[] strData = Pub.split(ayGridData.get(i), "|");
						final int nLineWidth = GetBodyWidth();
						ListViewItem item = new ListViewItem();
						item.text1 = "■" + strData[1];
						item.nWidth1 = nLineWidth + 20;
						item.sFontSize = record.m_nMainFont;
						item.text1bgcolor = Pub.BgColor;
						item.color1 = Pub.fontColor;
						item.nTag = i;
						item.text2 = strData[0];
						item.text3 = strData[4];
						// The action type matches the page number that dealListViewClick opens.
						item.nActionType = "1022";
						_AyDataList.add(item);
					}
					// Called only when the grid has lines; with an empty grid the adapter keeps
					// the list it already had.
					dealAfterGetData(req);
				}
			}
		}
	}

	@Override
	public void doDealAfterGetData(Req req)
	{
		if (_AyDataList == null)
		{
			_AyDataList = new ArrayList<ListViewItem>();
			_AyDataList.clear();
		}

		// The first call creates the adapter; later calls swap in the current list and notify the
		// adapter.
		final ListAdapter listAdapter = _vDragListView.getAdapter();
		if (listAdapter == null)
		{
			DragListAdapter dragListAdapter = new DragListAdapter(this.getContext(), _vDragListView,_AyDataList,pageInfo.m_nPageType);
			dragListAdapter.setList(_AyDataList);
			_vDragListView.setAdapter(dragListAdapter);
		}
		else if (listAdapter instanceof DragListAdapter)
		{
			DragListAdapter dragListAdapter = (DragListAdapter) listAdapter;
			dragListAdapter.setList(_AyDataList);
			dragListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void dealListViewClick(ListViewItem dragItem) {
		if(dragItem != null)
		{
			// The detail page reads the title, the entry id and the stock code from these
			// parameters.
			String sClkTitleID = dragItem.text2;
			String sTitle = dragItem.text1;
			Pub.SetParam("PARAM_TITLE", sTitle);
			Pub.SetParam("PARAM_INFOSTRING", sClkTitleID);
			Pub.SetParam("PARAM_STOCKCODE", _sCurrentStockCode);
			ChangePage(1022, true);
		}
	}

	@Override
	public void RefreshTradeStockInfo()
	{
		ClearData();
		createReq(false);
	}

	/**
	 * Replaces the list with an empty one and shows it at once, so stale entries vanish before a
	 * new reply arrives.
	 */
	public void ClearData()
	{
		_AyDataList.clear();
		_AyDataList = null;
		_AyDataList = new ArrayList<ListViewItem>();
		doDealAfterGetData(new Req(0, 0, this));
	}

	@Override
	public void SetReqErrorMsg(final String msg, final int nModel,
							   final Req req)
	{
		if (m_bHaveSending)
		{
			sendData(false, true, 100);
		}
		_AyDataList.clear();
		_AyDataList = null;
		_AyDataList = new ArrayList<ListViewItem>();
		// show the error message as the only list item
		final int nLineWidth = GetBodyWidth();
		ListViewItem item = new ListViewItem();
		item.text1 = "■" + msg;
		item.nWidth1 = nLineWidth + 20;
		item.sFontSize = record.m_nMainFont;
		item.text1bgcolor = Pub.BgColor;
		item.color1 = Pub.fontColor;
		// The id and action type are blank, yet a tap on this item still reaches dealListViewClick
		// and opens the detail page with an empty id.
		item.nTag = 0;
		item.text2 = "";
		item.text3 = "";
		item.nActionType = "";
		_AyDataList.add(item);
		try
		{
			this.dealAfterGetData(req);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
