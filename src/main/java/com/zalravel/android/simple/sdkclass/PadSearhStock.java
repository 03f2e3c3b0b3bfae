/*
 * Provides the stock-search result panel shown in a popup under SearhStockEdit: setText schedules
 * a lookup request (action 32), dealData parses the reply into m_StockInfo, and the handler then
 * rebuilds the result table on its own thread. A single result with a code of six or more
 * characters skips the table and goes straight to the detail page. Otherwise each row's add/delete
 * icons edit the local self-selected stock list through Rc. Clicking a row copies that stock into
 * the shared FormBase fields and sends a detail request through SearchStock.tzt. Most
 * CanvasInterface methods are empty here.
 */
package com.zalravel.android.simple.sdkclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zalravel.android.simple.app.PageInfo;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.qsInterface.tztSend;
import com.zalravel.android.simple.tool.TztLog;

class PadSearhStock extends LinearLayout implements CanvasInterface 
{
	private SearhStockEdit SearchStock                           ;
	private boolean        m_bHaveSending             = false    ; // 是否正在发送
	private String         m_QueryCode                           ;
	/**
	 * One row per result, holding code, name and type as strings in columns 0, 1 and 2; replaced
	 * on every parsed reply.
	 */
	private String         m_StockInfo [][]                      ;
	private TableLayout    mQueryTableLayout     = null          ;
	/**
	 * Four views per result row: code text, name text, add image, delete image; row i uses slots
	 * i*4 to i*4+3, so row 2 uses 8 to 11.
	 */
	private View           pTextView         [] = null          ;
	private Rc                   record              = Rc.GetIns() ;
	private Key                  keyboard                        ;
	private View                 key                             ;
	/**
	 * keyView must be set before onInit runs, because onInit looks the result table up inside it.
	 */
	public  PadSearhStock(Context context, Key key, View keyView,SearhStockEdit stockEdit)
	{
		super(context);
		
		keyboard               = key              ;
		this.key               = keyView          ;
		this.SearchStock       = stockEdit        ;
		onInit()                                  ;
	}
	
	/**
	 * stockCode is a result row in [code, name, type] order, while StockStruct takes name first,
	 * hence the swapped indices. Exactly one of the two icons is left visible.
	 */
	void AddOrDelImg(ImageView addView, ImageView delView, String[] stockCode)
	{
		if(addView == null ||  delView == null)
			return;
		
		StockStruct st = new StockStruct(stockCode[1], stockCode[0], stockCode[2]);
		if(Rc.GetIns().ExistLocalSelfStock(st)) // 已在自选股中，显示删除按钮
		{
			delView.setVisibility(VISIBLE);
			addView.setVisibility(GONE);
		}
		else
		{
			delView.setVisibility(GONE);
			addView.setVisibility(VISIBLE);
		}
	}
	
	@Override
	public void setM_bHaveSending(boolean m_bHaveSending)
	{
		this.m_bHaveSending = m_bHaveSending;
	}

	@Override
	public boolean isM_bHaveSending()
	{
		return m_bHaveSending;
	}

	@Override
	public void setM_pView(View m_pView)
	{
		
	}

	@Override
	public View getM_pView()
	{
		return null;
	}
	
	/**
	 * Created with the default constructor, so it is bound to the looper of the thread that builds
	 * this view; dealData posts message 6 here so table building happens on that thread.
	 */
	protected Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:			
				case 1:
				case 2:
				case 3:
					invalidate();
					break;
				case 4:
					setVisibility(GONE);					
					break;
				case 5:
					setVisibility(VISIBLE);
					break;
				case 6:
					doDealAfterGetData();
					break;
				case 7:
					ChangePage(1600, false);
					break;
				default :
					break;
			}
		}
	};
	
    private OnClickListener mAddUserStockClick = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The tag is the row index set in doDealAfterGetData; it picks both the stock and the
			// icon pair to refresh.
			if(v == null || v.getTag() == null) return;
			
			getStockCode(v);// 需获得股票代码、名称、类型
			StockStruct  st = new StockStruct(FormBase.m_StockName, FormBase.m_StockCode, FormBase.m_byteStockType);
			int i = Pub.parseInt(v.getTag().toString());
			// The clicked icon's view id, not its tag, decides between adding and deleting, since
			// both icons of a row share the same tag and listener.
			if( v.getId() == Pub.getViewID(getContext(), "tzt_querystock_list_col3")) // 加自选股
			{
				record.EditLocalSelfStock(false, st, SearchStock.m_Activity); // 把当前股票加入自选股
				AddOrDelImg((ImageView)pTextView[i*4+2], (ImageView)pTextView[i*4+3], m_StockInfo[i]); // 如果自选股中存在， add按钮消失
			}
			else if( v.getId() == Pub.getViewID(getContext(), "tzt_querystock_list_col4")) // 删除自选股
			{
				record.EditLocalSelfStock(true, st, SearchStock.m_Activity); // 把当前股票从自选股中删除
				AddOrDelImg((ImageView)pTextView[i*4+2], (ImageView)pTextView[i*4+3], m_StockInfo[i]); // 如果自选股中存在， add按钮消失
			}
		}
	};
    
	private OnClickListener mTableRowClick = new OnClickListener()
	{
		public void onClick(View v)
		{
			TableRow pTableRow = (TableRow)v;
			if (mQueryTableLayout != null)
			{
				// Resets every row to the unselected background before the clicked row is
				// highlighted, so only one row looks selected.
				for (int i = 0; i < mQueryTableLayout.getChildCount(); i++)
				{
					TableRow tableRow = (TableRow)mQueryTableLayout.getChildAt(i);
					if (tableRow != null && m_StockInfo != null)
					{
						tableRow.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_padquerylist_xk"));
					}
				}
			}
			
			// Child 0 is the code text view, whose tag holds the row index that getStockCode
			// needs.
			View pView = pTableRow.getChildAt(0);
			pTableRow.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_padquerylist_xkz")); // 把当前的行设为选中色
			if(pView == null || v.getTag() == null) return;

			getStockCode(pView); // 根据tag 取当前文本中股票代码
			toStockDetail();     // 跳转到详情
		}
	};
	
	/**
	 * Copies the tagged row into the shared FormBase code, name and type fields; a tag outside 0
	 * to m_StockInfo.length - 1 leaves them unchanged.
	 */
	public void getStockCode(View v)
	{
		String stag = v.getTag().toString();
		int ntag = Pub.parseInt(stag);
		if(ntag >= 0 && ntag < m_StockInfo.length)
		{
			m_QueryCode = m_StockInfo[ntag][0];
			FormBase.m_StockCode    =  m_QueryCode;
			FormBase.m_StockName    =  m_StockInfo[ntag][1];
			FormBase.m_byteStockType = Pub.parseInt(m_StockInfo[ntag][2]);
		}	
	}
	
	public void toStockDetail()
	{
		keyboard.setTitleText("");
		SearchStock.m_pop.dismiss(); // 关闭键盘
		// Action 20007 carries code, name and type joined by '#', after the popup has been
		// dismissed.
		tztSend.getIns().tztSetData(20007, "stockdetile#"+FormBase.m_StockCode+"#"+FormBase.m_StockName+"#"+FormBase.m_byteStockType, SearchStock.tzt);	
	}
	
	public void setText(String text)
	{
		m_QueryCode = text;
		m_QueryCode = m_QueryCode.toUpperCase();
		boolean bReq = false;
		// A lookup starts only for three or more characters, or for the two listed short codes;
		// "60" sends nothing while "600" does.
		if(m_QueryCode != null && m_QueryCode.length() >= 3 || m_QueryCode.trim().equals("2A01") || m_QueryCode.equals("1A0001")) // 3位以上 或者是板块定制的1A0001 2A01
			bReq = true;
		if(bReq)
		{
			// Each qualifying keystroke posts its own delayed task. createReq reads m_QueryCode
			// when it runs, so every pending task sends the latest text.
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					createReq(true);
					handler.removeCallbacks(this);
				}
			}, 500);
		}
	}
	@Override
	public void setScrollMessage(String msg)
	{
		
	}
	@Override
	public byte[] setData(Req req) throws Exception
	{
		// The request fields are written into req by SetSearch, which always returns null.
		return this.SetSearch(req);
	}
	public void dealData(Req req) throws Exception
	{
		switch(req.action)
		{
			// Parses the search reply and then falls through to default, which hands display work
			// to the handler.
			case 32:
				getSearch2013(req);
			default:
				handler.sendMessage(Message.obtain(handler, 6));
				break;
			// Reply to a self-selected stock edit: clears the sending flag and passes the reply to
			// Rc.
			case 55:
				m_bHaveSending = false;
				record.getAddDellUserStock(req, this);
				break;
		}
	}
	
	
	@Override
	public void sendData(boolean flag, boolean NeedRP, int bar)
	{
		
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req)
	{
		
	}

	@Override
	public void initData()
	{
		
	}

	@Override
	public void createReq(boolean IsBg) 
	{
		// The sending flag is set even when the query is empty and nothing is sent.
		m_bHaveSending = true;
		if(!Pub.IsStringEmpty(m_QueryCode))
		{
			Req req = new Req(32, 0, this, true);
			if (req != null) 
			{
				req.IsBg = IsBg;
				req.sendData();
			}
		}
	}

	@Override
	public void ChangePage(int nPageType, boolean bSavePage)
	{
		
	}

	@Override
	public void repaint()
	{
		handler.sendMessage(Message.obtain(handler, 0));
	}
	
	@Override
	public void onInit()
	{
		mQueryTableLayout = (TableLayout)key.findViewById(Pub.getViewID(getContext(), "tzt_padqueryvklist"));
	}
	
	public void setTextViewParm(int w, int h)
	{
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( w, h);
		// One seventh of the width goes to each side margin, so w = 700 gives 100 pixels left and
		// right.
		lp.setMargins(w/7,0,w/7,0);
		SearchStock.setLayoutParams(lp);	
	}
	
	private byte[] SetSearch(Req req) throws Exception
	{
		try
		{	
			// Failures while filling the request are logged and not rethrown.
			req.addFunction();
			req.SetString("StockCode",m_QueryCode);
			req.SetString("Account", "1");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}
	
	protected String getSearch2013(Req req) throws Exception
	{		
		// Market types come from DeviceType, or from NewMarketNo when that is empty, as a
		// '|'-separated list with one entry per result.
		String tmpString = req.Ans.GetString("DeviceType") ;

		// 获取对应返回股票市场中文名称
		if ( Pub.IsStringEmpty(tmpString) )
		{
			tmpString         = req.Ans.GetString("NewMarketNo");
		}

		String[] stocktype ;
		if (!Pub.IsStringEmpty(tmpString))
		{
			stocktype = Pub.split(tmpString, "|"); // 股票类型
		}
		else
			stocktype = null;

		
		// 获取二进制数据
		byte[] tempTotalData = req.Ans.GetBytes("BinData");
		// A present but empty BinData gives len 0 and still builds the array; only a missing
		// BinData (len -1) leaves m_StockInfo as it was.
		int len = tempTotalData == null ? -1 : tempTotalData.length;
		int nEnd = 0;
		String stokinfo = "";
		if( len >= 0)
		{
			// Without a type list exactly one row is read, and its type comes from the single
			// stocktype integer.
			int nCount = stocktype == null ? 1 : stocktype.length; 
			m_StockInfo = new String[nCount][3];
			for(int i = 0; i < nCount; i ++)
			{
				int index = nEnd;
				nEnd = Req.byteSplit(tempTotalData, nEnd); // 根据行分割符在二进制中找到商品代码股票字段信息
				stokinfo = new String(tempTotalData, index, nEnd-index); // 从其实位置到结束位置 转化成string形式 放到nCount行数组中是接的第0个数据
				// Skips the separator so the next field starts after it.
				nEnd ++;
				m_StockInfo[i][0] = stokinfo;
				
				index = nEnd;
				nEnd = Req.byteSplit(tempTotalData, nEnd); // 根据行分割符在二进制中找到商品代码股票字段信息
				stokinfo = new String(tempTotalData, index, nEnd-index).trim(); // 从其实位置到结束位置 转化成string形式 放到nCount行数组中是接的第1个数据
				nEnd ++;
				m_StockInfo[i][1] = stokinfo;
				
				// With a list such as "A|B", row 0 gets A and row 1 gets B.
				m_StockInfo[i][2] = stocktype == null ? req.Ans.GetInt("stocktype")+"" : stocktype[i];
			}
		}
		// Returns the name of the last row parsed, or an empty string when nothing was parsed.
		return stokinfo;// stokinfo 股票名称
	}
	
	private void  doDealAfterGetData()
	{
		if(m_StockInfo != null )
		{
			// A single result whose trimmed code has at least six characters is treated as an
			// exact match and opens the detail page without showing a list.
			if(m_StockInfo.length == 1 && m_StockInfo[0][0].trim().length() >= 6) // 如果只有股票代码，并且长度大于等于6位， 直接跳到详情
			{
				FormBase.m_StockCode    = m_StockInfo[0][0];
				FormBase.m_StockName    = m_StockInfo[0][1];
				FormBase.m_byteStockType = Pub.parseInt(m_StockInfo[0][2]);
				toStockDetail(); 
			}
			else // 显示股票列表
			{
				mQueryTableLayout.removeAllViews();
				// bAdd never changes, so a fresh row layout is inflated for every result.
				boolean bAdd = true;
				pTextView = new View[m_StockInfo.length*4];
                for(int i = 0; i < m_StockInfo.length; i ++)
                {
                	if( bAdd) // new 新的行
                	{
                		TableRow tableRow = (TableRow) record.getViewFormXML("tzt_pad_querystock_list_items");// 获取 xml中的布局 第一列 (600030)  第二列(中信证券)第三列(+按钮) 第四列(-按钮)
                		pTextView[i*4]   = tableRow.findViewById(Pub.getViewID(getContext(), "tzt_querystock_list_col1")); // 每次操作前 标志 准备设置到当前布局空间
						pTextView[i*4+1] = tableRow.findViewById(Pub.getViewID(getContext(), "tzt_querystock_list_col2")); // 每次操作前 标志 准备设置到当前布局空间
						pTextView[i*4+2] = tableRow.findViewById(Pub.getViewID(getContext(), "tzt_querystock_list_col3")); // +的标志准备设置到当前布局
						pTextView[i*4+3] = tableRow.findViewById(Pub.getViewID(getContext(), "tzt_querystock_list_col4")); // -的标志准备设置到当前布局
						((TextView)pTextView[i*4]  ).setText(""); 
						((TextView)pTextView[i*4+1]).setText(""); 
						// Icons start invisible; AddOrDelImg below reveals the correct one for
						// rows that hold data.
						pTextView[i*4+2].setVisibility(INVISIBLE);
						pTextView[i*4+2].setTag(i);// 用tag来记录这个按钮是第几个
						pTextView[i*4+2].setOnClickListener(mAddUserStockClick);
						pTextView[i*4+3].setVisibility(INVISIBLE);
						pTextView[i*4+3].setTag(i); // 用tag来记录这个按钮是第几个
						pTextView[i*4+3].setOnClickListener(mAddUserStockClick);
						mQueryTableLayout.addView(tableRow);
						
						// The row tag lets mTableRowClick identify the row, while the child tags
						// serve getStockCode.
						tableRow.setTag(i); // 单行的tag标志 用于点击行时识别当前的是第几行
						tableRow.setOnClickListener(mTableRowClick);
                	}
                	if(m_StockInfo != null && m_StockInfo.length > i && m_StockInfo[i] != null)
                	{
                		((TextView)pTextView[i*4]).setText("("+m_StockInfo[i][0]+")"); // 股票代码 
                		pTextView[i*4].setTag(i);
                		((TextView)pTextView[i*4+1]).setText(m_StockInfo[i][1]);       // 股票名称
                		AddOrDelImg((ImageView)pTextView[i*4+2], (ImageView)pTextView[i*4+3], m_StockInfo[i]); // 设置spTableRow自选股+-按钮的 显示与隐藏
                	}
                	else
                	{
                		((TextView)pTextView[i*4]).setText(""); 
                		pTextView[i*4].setTag(i);
                		((TextView)pTextView[i*4+1]).setText("");  
                		// A row with no data shows only the add icon.
                		pTextView[i*4+2].setVisibility(VISIBLE);
						pTextView[i*4+3].setVisibility(GONE);
                	}
                } // end for
                mQueryTableLayout.setStretchAllColumns(true);
                // Posts message 0, so the invalidate happens on the handler thread.
                repaint();
			}
		}
	}	
	public void onbtnClicked(Button button) 
	{
		
	}

	@Override
	public void startDialog(int nAction, String sTitle, String sContent,
			int nBtnType) {
		
	}

	@Override
	public void ResizePage(CRect rect, String StockCode) {
		
	}

	@Override
	public void setTitle() {
		
	}

	@Override
	public void setToolBar() {
		
	}

	@Override
	public boolean onTztCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onTztPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onTztOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public int getPageType() {
		return 0;
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		return false;
	}

	@Override
	public void OpenMarket(int Market) {
		
	}

	@Override
	public void createBackReq(boolean IsBg) {
		
	}

	@Override
	public void setType(int type) {
		
	}

	@Override
	public void setScrollRect() {
		
	}

	@Override
	public void BackPage() {
		
	}

	@Override
	public View createPage(Activity act, View canvas, int flag, CRect rect) {
		
		return null;
	}

	@Override
	public void getData(Req req) throws Exception {
		
	}

	@Override
	public PageInfo getPageInfo() {
		
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	
	}

	@Override
	public void StartRefreshTimer(CanvasInterface layoutbase, int frequency) {
		
	}

	@Override
	public void CancelRefreshTimer() {
		
		
	}

	@Override
	public void onResume() {
		
		
	}
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		
		
	}

	@Override
	public void showErrorMessage(String errorMsg, int mod) {
		
	
	}

	@Override
	public void onbtnClicked(com.zalravel.android.simple.base.Button button) {
		
		
	}

	@Override
	public void setValueFormDialog(int action, String data, int nKeyCode) {
		
		
	}

	@Override
	public void setToolBar(LinearLayout m_buttonLayout, String[][] buttonArray) {
		
		
	}
}
