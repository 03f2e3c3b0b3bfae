/*
 * Fund search page built on GjscSearchStock. Typing schedules a delayed search request, and the
 * JSON reply is turned into list rows. createDealyPost sends action 48133 once typing pauses,
 * setData fills in the search key, getData parses the reply through getFunch into mList and then
 * refreshes, and doDealAfterGetData gives mList to the list adapter. When mList is empty, it shows
 * search history or a not-found row instead. Action 55 is handled through record's
 * setAddDellUserStock and getAddDellUserStock. All these steps share mList, which is replaced
 * rather than edited in place.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.zalronix.bean.FunchRecordBean;
import com.zalronix.bean.SearchInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscSearchStock;
import com.zalravel.android.simple.tool.TztLog;

import java.util.LinkedList;
import java.util.TimerTask;

public class FundSearch extends GjscSearchStock {
	
	public FundSearch(Activity context,View pBackView, int pageType, CRect rect){
		super(context,pBackView, pageType,rect);
		setBackgroundColor(Pub.getColor(getContext(), "tzt_whitepage_bgcolor"));
	}
	
	//处理返回具体数据
	@Override
	public void doDealAfterGetData(Req req)
	{
		if (mList==null)
		{
			mList = new LinkedList<ListViewItem>();
			mList.clear();
		}
		// An empty result is replaced by a fallback: one not-found row while a code is typed, or
		// the saved history when the box is empty.
		if (mList.size()<=0)
		{
			if(m_EditCode!=null&&m_EditCode.length()>0)
			{
				mList = new LinkedList<ListViewItem>();
				mList.clear();
				ListViewItem listViewItem = new ListViewItem();
				listViewItem.text1 = "";
				listViewItem.text2 = "股票代码不存在";
				listViewItem.text3 = "";
				listViewItem.imagersid=0;
				listViewItem.sFontSize = record.m_nMainFont;
				listViewItem.nHeight=record.getLineHeight();
				mList.add(listViewItem);
			}
			else if (m_EditCode==null||m_EditCode.length()<=0)
			{
				// History rows are taken from Rc.m_funch in order and get imagersid 1, like real
				// results. Null entries are skipped.
				if(Rc.m_funch!=null&&Rc.m_funch.size()>0){
					mList = new LinkedList<ListViewItem>();
					mList.clear();
					for(int i = 0;i<Rc.m_funch.size();i++){
						FunchRecordBean mFunchRecordBean = Rc.m_funch.get(i);
						if(mFunchRecordBean!=null){
							ListViewItem item = new ListViewItem();
							item.imagersid = 1;
							item.text1 = mFunchRecordBean.getDaima();
							item.text2 = mFunchRecordBean.getName();
							item.text3 = mFunchRecordBean.getUrl();
							item.text4 = mFunchRecordBean.getType();
							item.nHeight=record.getLineHeight();
							mList.add(item);
						}
					}
					// A final row with imagersid 0 and a font two points larger offers to clear
					// the history. It is added only if at least one history row was added.
					if(mList.size()>0){
						ListViewItem listViewItem = new ListViewItem();
						listViewItem.text1 = "";
						listViewItem.text2 = "清除基金搜素记录";
						listViewItem.text3 = "";
						listViewItem.imagersid=0;
						listViewItem.sFontSize = record.m_nMainFont+2;
						listViewItem.nHeight=record.getLineHeight();
						mList.add(listViewItem);
					}
				}
				else{
					// When no code is typed and there is no history, a single not-found row is
					// shown.
					ListViewItem listViewItem = new ListViewItem();
					listViewItem.text1 = "";
					listViewItem.text2 = "基金代码不存在";
					listViewItem.text3 = "";
					listViewItem.imagersid=0;
					listViewItem.sFontSize = record.m_nMainFont;
					listViewItem.nHeight=record.getLineHeight();
					mList.add(listViewItem);
				}
			}
			
		}
		// mList is always non-null at this point, so the adapter from m_ListView always receives
		// the list and is told to redraw.
		if (mList!=null)
		{
			mDragAdapter = (DragListAdapter)m_ListView.getAdapter();
			mDragAdapter.setList(mList);
			mDragAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void createDealyPost(final boolean isBg)
	{
		// The task runs 500 ms after scheduling and then checks the key-release times itself.
		mReqStockTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{ 
				//请求前先判断输入时间间隔
				boolean isReq = false;
				// A request is sent only once typing has paused. For example, key releases at 1000
				// and 1200 ms (a gap of 200) with the task running at 1650 ms (450 ms after the
				// last key) send nothing, while a run at 1700 ms would send.
				if (m_pEditText.mKeyReleaseTwoTime - m_pEditText.mKeyReleaseOneTime >= 500)//两次输入时间不小于500ms
					isReq = true;
				if (isReq == false && System.currentTimeMillis() - m_pEditText.mKeyReleaseTwoTime >= 500)//距离上次输入时间不小于500ms
					isReq = true;
				if ( isReq )
				{
					Req req = new Req(48133,1, FundSearch.this);
					if (req != null)
					{
						req.IsBg = isBg;
						req.sendData();
					}
				}
			}
		}, 500);
	}

	@Override
	public byte[] setData(Req data) throws Exception
	{
		switch (data.action)
		{
		case 55: // 增加或删除自选股
			return record.setAddDellUserStock(data, m_QueryCode.trim()+"|"+m_StockType, m_nAddDelUserStock, 0);
		case 48133: // 设置查询数据
			try
			{
				// The current edit text becomes the search key even when it is empty, and a
				// failure here is only logged.
				data.SetString("search_key", m_EditCode);
			}
			catch (Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			break;
		}
		return null;
	}
	
	@Override
	public synchronized void getData(Req data) throws Exception
	{
		int action = data.action;
		switch(action)
		{
		case 55:
		{
			// The sending flag is cleared before record processes the reply.
			m_bHaveSending = false;
			//处理返回数据
			record.getAddDellUserStock(data, this);
		}
		break;
		case 48133:
		{
			// getFunch rebuilds mList from the reply, and control then falls into default so the
			// list is redrawn with it.
			getFunch(data);
		}
		// falls through to refresh the list
		default:
			dealAfterGetData(data);
			try
			{
				initData();
			}
			catch(Exception e)
			{
				TztLog.i("", "initData Error");
				TztLog.e("error", TztLog.getStackTraceString(e));
			}	
		}
	}
	
	protected String getFunch(Req data)throws Exception
	{
		String jsonString = data.Ans.GetString("responseMsg");
		try
		{
			//Gson 解析json字符串
			JsonParser parser = new JsonParser();
			// Parsing first makes malformed JSON throw before mList is replaced, so the previous
			// list survives a bad reply.
			parser.parse(jsonString);
			Gson gson = new Gson();
			SearchInfo mSearchInfo = gson.fromJson(jsonString, SearchInfo.class);
			mList = new LinkedList<ListViewItem>();
			mList.clear();
			// Error codes -1 and -2 are only logged and leave mList empty. Any other value,
			// including none, is treated as success.
			if("-1".equals(mSearchInfo.getError_no())){
				Log.e("TAGG", "必传参数不能为空");
			}
			else if("-2".equals(mSearchInfo.getError_no())){
				Log.e("TAGG", "数据查询异常");
			}
			else{
				// Each result becomes one row, with code, name, url and type in text1 to text4 and
				// imagersid set to 1.
				for(int i = 0;i<mSearchInfo.getResults().size();i++){
					ListViewItem listViewItem = new ListViewItem();
					listViewItem.text1=mSearchInfo.getResults().get(i).getCode();
					listViewItem.text2 =mSearchInfo.getResults().get(i).getName();
					listViewItem.text3 =mSearchInfo.getResults().get(i).getUrl();
					listViewItem.text4 =mSearchInfo.getResults().get(i).getType();
					listViewItem.nHeight =record.getLineHeight();
					listViewItem.imagersid=1;
					mList.add(listViewItem);
				}
			}
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
			
		// The method always returns null; the result is passed on through mList.
		return null;
	}
}
