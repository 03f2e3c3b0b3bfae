/*
 * Shows three market codes side by side, each as a price line over a name-and-change line, with a
 * selection strip beneath them and an intraday chart of the selected code below that. Quotes come
 * from request action 60: setData fills the request fields, getData parses the grid rows and a
 * Base64 colour table into m_AyDataStructList, and doDealAfterGetData writes each row into the
 * column whose code matches. Tapping a column or swiping vertically on the chart both end in
 * onInitTrendCanvas, which wraps the index, moves the strip, sets the global stock code and
 * replaces the chart page. The order of m_AyCodeList, the column tags and the Grid string must all
 * agree.
 */
package com.zalravel.android.simple.layout.htscStyleHq;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.util.LinkedList;

public class TztHtsccftKeyIndexLayout extends LayoutBase
{	
	/**
	 * Height of the row of three price columns; onInitTrendCanvas subtracts it from the body
	 * height to size the chart area.
	 */
	protected int m_nTopLayoutHeight = record.Dip2Pix(50); //顶部视图高度
	protected TextView _vStockPriceViewLeft;
	protected TextView _vStockInfoViewLeft;
	protected TextView _vStockPriceViewCenter;
	protected TextView _vStockInfoViewCenter;
	protected TextView _vStockPriceViewRight;
	protected TextView _vStockInfoViewRight;
	protected TrendCanvas vTrendCanvas; //分时图
	
	/**
	 * Rows parsed by getData. doDealAfterGetData reads them later, and getData clears the list
	 * before refilling it on each reply.
	 */
	private LinkedList<TempDataStruct> m_AyDataStructList = new LinkedList<TztHtsccftKeyIndexLayout.TempDataStruct>();
	protected LinkedList<String> m_AyCodeList = new LinkedList<String>();
	/**
	 * Index into m_AyCodeList of the chart currently shown; 0, 1 and 2 map to the left, center and
	 * right columns.
	 */
	protected int m_nCurrentSelCode = 0;
	
	protected LinearLayout m_vLayoutTrend;

	/**
	 * Thin strips under the columns, and only the selected one is visible. onInitTrendCanvas
	 * dereferences them, so they must exist before it first runs.
	 */
	protected View _vStockSelViewLeft;
	protected View _vStockSelViewCenter;
	protected View _vStockSelViewRight;
	
	private OnClickListener pChildLayoutCLkListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
        	// The tag set in onInitLayoutLeftView, onInitLayoutCenterView or onInitLayoutRightView
        	// tells which column was tapped; any other tag does nothing.
        	if (view != null) {
        		String strTag = (String)view.getTag();
        		if (strTag != null){
        			if (strTag.equals("left")){
        				_vStockSelViewLeft.setVisibility(View.VISIBLE);
                		_vStockSelViewCenter.setVisibility(View.INVISIBLE);
                		_vStockSelViewRight.setVisibility(View.INVISIBLE);
                		m_nCurrentSelCode = 0;
                		onInitTrendCanvas(m_nCurrentSelCode);
			        }
        			else if (strTag.equals("center")){
        				_vStockSelViewLeft.setVisibility(View.INVISIBLE);
                		_vStockSelViewCenter.setVisibility(View.VISIBLE);
                		_vStockSelViewRight.setVisibility(View.INVISIBLE);
                		m_nCurrentSelCode = 1;
                		onInitTrendCanvas(m_nCurrentSelCode);
			        }
        			else if (strTag.equals("right")){	
        				_vStockSelViewLeft.setVisibility(View.INVISIBLE);
                		_vStockSelViewCenter.setVisibility(View.INVISIBLE);
                		_vStockSelViewRight.setVisibility(View.VISIBLE);
                		m_nCurrentSelCode = 2;
                		onInitTrendCanvas(m_nCurrentSelCode);
			        }
        		}
        	}
        }
	} ;
	
	public TztHtsccftKeyIndexLayout(Context context, View pParent,CRect pBodyRect)
	{
		// The body is built before the timer starts, so the first refresh finds the views in
		// place.
		super(context, pParent, pBodyRect, 0, false);
		
	 	onInit();
		if (RefreshTimer == null)
		{
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}
	
	@Override
	public void onInit()
	{
		// Each call appends the three codes below, so the list holds them in left, center, right
		// order from index 0.
		removeAllViews();
		//此处可配置此版本的label 和 对应标签组
		m_AyCodeList.add("1A0001");
		m_AyCodeList.add("2A01");
		m_AyCodeList.add("1A0300");
		setBackgroundColor(Pub.getColor(getContext(), "tzt_htscstyle_keyindexlayout_bgcolor"));
		setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout vLayoutTop = new LinearLayout(getContext());
		vLayoutTop.setLayoutParams(new LayoutParams(GetBodyWidth(),m_nTopLayoutHeight));
		vLayoutTop.setOrientation(LinearLayout.HORIZONTAL);

		// One params instance is shared by all three columns and all three strips; weight 1 on
		// each splits the row width into equal thirds.
		LinearLayout.LayoutParams horLayoutParams = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.FILL_PARENT,
											LinearLayout.LayoutParams.WRAP_CONTENT);
		horLayoutParams.gravity = Gravity.CENTER;
		horLayoutParams.weight = 1;	
		// Shared by the price and info text views inside each column, so the two lines share the
		// column height equally.
		LinearLayout.LayoutParams verLayoutParams = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,
											LinearLayout.LayoutParams.FILL_PARENT);
		verLayoutParams.gravity = Gravity.CENTER;
		verLayoutParams.weight = 1;	
		vLayoutTop.addView(onInitLayoutLeftView(horLayoutParams, verLayoutParams));
		vLayoutTop.addView(onInitLayoutCenterView(horLayoutParams, verLayoutParams));
		vLayoutTop.addView(onInitLayoutRightView(horLayoutParams, verLayoutParams));
		
		addView(vLayoutTop);
		
		LinearLayout vLayoutLine = new LinearLayout(getContext());
		vLayoutLine.setLayoutParams(new LayoutParams(GetBodyWidth(),record.Dip2Pix(2)));
		vLayoutLine.setOrientation(LinearLayout.HORIZONTAL);
		vLayoutLine.addView(onInitSelViewLeft(horLayoutParams));
		vLayoutLine.addView(onInitSelViewCenter(horLayoutParams));
		vLayoutLine.addView(onInitSelViewRight(horLayoutParams));
		addView(vLayoutLine);
		
		// Runs last because it needs the strips created just above and adds the chart container as
		// the final child, below the strip row.
		onInitTrendCanvas(0);
	}
	
	/**
	 * Builds one clickable column: a larger price line (main font + 2) over a single-line info
	 * line, both empty until quote data arrives.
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
		// The info line's size is set later, in doDealAfterGetData, when text is first written.
		_vStockPriceViewLeft.setTextSize(record.m_nMainFont + 2);
		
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
		_vStockPriceViewCenter.setTextSize(record.m_nMainFont + 2);
		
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
		_vStockPriceViewRight.setTextSize(record.m_nMainFont + 2);
		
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
	 * The three strips share one drawable; only the left starts visible, matching the initial
	 * selection of 0.
	 */
	private View onInitSelViewLeft(LinearLayout.LayoutParams layoutParams)
	{
		_vStockSelViewLeft = new TextView(getContext());
		_vStockSelViewLeft.setLayoutParams(layoutParams); 
		_vStockSelViewLeft.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzthqreportsplitsreenkuohu"));
		_vStockSelViewLeft.setVisibility(View.VISIBLE);
		return _vStockSelViewLeft;
	}
	
	private View onInitSelViewCenter(LinearLayout.LayoutParams layoutParams)
	{
		_vStockSelViewCenter = new TextView(getContext());
		_vStockSelViewCenter.setLayoutParams(layoutParams); 
		_vStockSelViewCenter.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzthqreportsplitsreenkuohu"));
		_vStockSelViewCenter.setVisibility(View.INVISIBLE);
		return _vStockSelViewCenter;
	}
	
	private View onInitSelViewRight(LinearLayout.LayoutParams layoutParams)
	{
		_vStockSelViewRight = new TextView(getContext());
		_vStockSelViewRight.setLayoutParams(layoutParams); 
		_vStockSelViewRight.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzthqreportsplitsreenkuohu"));
		_vStockSelViewRight.setVisibility(View.INVISIBLE);
		return _vStockSelViewRight;
	}
	
	protected void onInitTrendCanvas(int nSel)
	{
		// Chart height is body height minus the top row, for example 600 - 50 = 550 pixels.
		int nViewHeight = GetBodyHeight()-m_nTopLayoutHeight;
		// The container is created and added once, then only emptied on later calls, so its
		// position in the layout stays fixed.
		if (m_vLayoutTrend != null){
			m_vLayoutTrend.removeAllViews();
		}
		else{
			m_vLayoutTrend = new LinearLayout(getContext());
			m_vLayoutTrend.setLayoutParams(new LayoutParams(GetBodyWidth(),nViewHeight));
			m_vLayoutTrend.setGravity(Gravity.CENTER);
			addView(m_vLayoutTrend);
		}
		// Wraps the index both ways. With three codes, a swipe up from 2 gives 3, which becomes 0,
		// and a swipe down from 0 gives -1, which becomes 2. m_nCurrentSelCode is corrected to
		// match.
		if (nSel >= m_AyCodeList.size()){
			nSel = 0;
			m_nCurrentSelCode = nSel;
		}
		if (nSel < 0){
			nSel = m_AyCodeList.size()-1;
			m_nCurrentSelCode = nSel;
		}
		if (nSel == 0){
			_vStockSelViewLeft.setVisibility(View.VISIBLE);
    		_vStockSelViewCenter.setVisibility(View.INVISIBLE);
    		_vStockSelViewRight.setVisibility(View.INVISIBLE);	
		}
		else if (nSel == 1){
			_vStockSelViewLeft.setVisibility(View.INVISIBLE);
    		_vStockSelViewCenter.setVisibility(View.VISIBLE);
    		_vStockSelViewRight.setVisibility(View.INVISIBLE);
		}
		else if (nSel == 2){
			_vStockSelViewLeft.setVisibility(View.INVISIBLE);
    		_vStockSelViewCenter.setVisibility(View.INVISIBLE);
    		_vStockSelViewRight.setVisibility(View.VISIBLE);
		}
		// The global code, type and parameter are set before the page is created, and the new
		// chart page is built after them.
		String strCode = m_AyCodeList.get(nSel);
		FormBase.m_StockCode = strCode;
		FormBase.m_byteStockType = 0;
		Pub.SetParam("PARAM_STOCKCODE",strCode);
		// Stops the old chart's refresh timer before dropping it.
		if(vTrendCanvas != null) {
			vTrendCanvas.CancelRefreshTimer();
			vTrendCanvas = null;
		}
		// Page id 1627 is created at full body width and the computed height, then gets the swipe
		// listener before being placed in the container.
		vTrendCanvas = (TrendCanvas)(record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,record.getViewGroup(m_pView), 1627,new CRect(0,0,GetBodyWidth(),nViewHeight),false,false));
		vTrendCanvas.setOnTouchListener(pTrendViewOnTouchListener);
		m_vLayoutTrend.addView(vTrendCanvas);	
		
	}

	@Override
	public void createReq(boolean IsBg) {
		// The request is always sent as background, whatever IsBg holds.
		Req req = new Req(60, 0, this);
		req.IsBg = true;
		req.sendData();
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			// MaxCount 3 and the Grid list name the same three codes as m_AyCodeList.
			req.SetString("MaxCount", "3");
			req.SetString("Grid", "1A0001,2A01,1A0300");
			req.SetString("StockIndex", "1");
			req.SetString("DeviceType", "0");
			req.SetString("AccountIndex", "9");
			req.SetString("Direction", "0");
			req.SetString("NewMarketNo", "1");
		}
		catch(Exception er) {
			TztLog.e("error", TztLog.getStackTraceString(er));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		String[][] strGridData = null;
		if (req.action == 60)
		{
				// ErrorNo is used as the row count for parsing. Zero or less ends here without
				// calling dealAfterGetData, so the views keep their old text.
				int nAnsCount = req.Ans.GetInt("ErrorNo");
				if(nAnsCount <= 0)
				{
					return;
				}
				String tempString = req.Ans.GetString("Grid");
				if(tempString != null && !tempString.equals(""))
				{
					strGridData = Req.parseDealInfo(tempString, nAnsCount);
				}
				else return;
				if (strGridData == null || strGridData.length <= 0) return;	
				
				byte[] tempData = req.Ans.GetBytes("BinData");
				if (tempData != null){
					tempData = Base64.decode(tempData, 0, tempData.length, Base64.DEFAULT);
				}
				// A missing or undecodable-length payload is treated as -1. Fewer than 2 bytes or
				// more than 20000 bytes aborts the update.
				int len = tempData == null ? -1 : tempData.length;
				if(len < 2 || len > 20000) return;
				int index = 0;
				
				// the first two bytes are a header; the rest are packed colors
				req.getInt(tempData, index, 1);
				index++;
				req.getInt(tempData, index, 1);
				index++;
				// One colour per remaining byte, read one byte at a time. Three rows of four
				// columns would need at least 2 + 16 bytes to colour every row read below.
				int[] nColors = new int[len - 2];
				for(int i = 0; i < nColors.length; i++)
				{
					nColors[i] = req.getInt(tempData, index, 1);
					index++;
				}
				nColors = rgb(nColors);
				m_AyDataStructList.clear();
				// Row 0 is skipped. Each later row supplies the name in column 0, the price in
				// column 1, the change in column 2 and the code in its last column.
				for(int i = 1;i < strGridData.length;i++)
				{
					String[] strData = strGridData[i];
					TempDataStruct tempDataStruct = new TempDataStruct();
					tempDataStruct._sStockName = strData[0];
					tempDataStruct._sStockCode = strData[strData.length -1];
					tempDataStruct._sStockPrice = strData[1];
					tempDataStruct._sStockUpDown = strData[2];
					// Colours are laid out row by row across the whole grid. With four columns,
					// row 1 takes its price colour from index 5 and its change colour from index
					// 6. Out-of-range indexes leave the default white.
					int nPriceColorIndex = strData.length * i + 1;
					int nUpDownColorIndex = strData.length * i + 2;
					if (nPriceColorIndex >= 0 && nPriceColorIndex < nColors.length){
						tempDataStruct._nStockPriceColor = nColors[nPriceColorIndex];
					}
					if (nUpDownColorIndex >= 0 && nUpDownColorIndex < nColors.length){
						tempDataStruct._nStockUpDownColor = nColors[nUpDownColorIndex];
					}
					// Drops everything up to and including the first dot, so "X.Name" becomes
					// "Name"; a dot at position 0 is left alone.
					if (tempDataStruct._sStockName.indexOf(".") > 0){
						tempDataStruct._sStockName = tempDataStruct._sStockName.substring(tempDataStruct._sStockName.indexOf(".") + 1);
					}
					m_AyDataStructList.add(tempDataStruct);
				}
			}
		// Reached after a successful parse and for any action other than 60.
		dealAfterGetData(req);
	}
	@Override
	public void doDealAfterGetData(Req req) {
		if (req.action == 60)
		{
			// Nothing is shown unless at least three rows arrived, and a null row stops the loop
			// there. Rows are matched to columns by code, so their order in the reply does not
			// matter.
			if (m_AyDataStructList != null && m_AyDataStructList.size() >= 3){
				for (int i = 0; i < m_AyDataStructList.size(); i++){
					TempDataStruct tempDataStruct = m_AyDataStructList.get(i); 
					if (tempDataStruct == null) return;
					String strText = tempDataStruct._sStockName + "  " + tempDataStruct._sStockUpDown;
					SpannableString ss = new SpannableString(strText);
					// Only the change part of "name  change" is coloured; the span runs from where
					// the change text is found to the end.
					ss.setSpan(new ForegroundColorSpan(tempDataStruct._nStockUpDownColor), strText.indexOf(tempDataStruct._sStockUpDown), strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
					if (tempDataStruct._sStockCode.equals("1A0001")){
						_vStockPriceViewLeft.setText(tempDataStruct._sStockPrice);
						_vStockPriceViewLeft.setTextColor(tempDataStruct._nStockPriceColor);
						_vStockInfoViewLeft.setText(ss);
						_vStockInfoViewLeft.setTextSize(record.m_nMainFont-4);
					}
					else if (tempDataStruct._sStockCode.equals("2A01")){
						_vStockPriceViewCenter.setText(tempDataStruct._sStockPrice);
						_vStockPriceViewCenter.setTextColor(tempDataStruct._nStockPriceColor);
						_vStockInfoViewCenter.setText(ss);
						_vStockInfoViewCenter.setTextSize(record.m_nMainFont-4);
					}
					else if (tempDataStruct._sStockCode.equals("1A0300")){
						_vStockPriceViewRight.setText(tempDataStruct._sStockPrice);
						_vStockPriceViewRight.setTextColor(tempDataStruct._nStockPriceColor);
						_vStockInfoViewRight.setText(ss);
						_vStockInfoViewRight.setTextSize(record.m_nMainFont-4);
					}
				}
			}
		}
	}
	
	// unpacks 3-3-2 bit colors into RGB
	public int[] rgb(int[] color)
      {
				// Each colour packs 3 bits of red, 3 of green and 2 of blue. Red and green steps
				// are 255/7 = 36 and blue steps are 252/3 = 84, so 255 unpacks to (252, 252, 252)
				// and 0 to black. A null input returns null.
				int[] b = null;
    	        int[] m = color;
    	        if(m == null)
    	        {
    	          b = null;
    	        } else
    	        {
  	          	  b = new int[m.length];
    	          int o;
    	          for(int n = 0; n < m.length; n++)
    	          {
    	            o = m[n];
    	            b[n] = Color.rgb((255 / 7) * ((o >> 5) % 8), (255 / 7) * ((o >> 2) % 8), (252 / 3) * (o % 4));
    	          }
    	        }
    	        return b;
      }
	
	/**
	 * One parsed quote row. Both colours stay white when getData finds no colour for them.
	 */
	protected class TempDataStruct
	{
		public String _sStockCode = "";
		public String _sStockName = "";
		public String _sStockPrice = "";
		public String _sStockUpDown = "";
		public int _nStockPriceColor = Color.WHITE;
		public int _nStockUpDownColor = Color.WHITE;
	}
	
	@Override
	public void CancelRefreshTimer() {
		// Stops the chart's own timer as well as this layout's, so neither keeps requesting after
		// the view is left.
		if (vTrendCanvas != null && vTrendCanvas instanceof CanvasInterface){
			vTrendCanvas.CancelRefreshTimer();
		}
		super.CancelRefreshTimer();
	}
	
	/**
	 * Restarts the chart timer, and restarts this layout's timer only if it is not already
	 * running.
	 */
	public void StartRefreshTime(){
		if (vTrendCanvas != null && vTrendCanvas instanceof CanvasInterface){
			vTrendCanvas.StartRefreshTimer(vTrendCanvas, record.m_nHQRefreshTime);
		}
		if(RefreshTimer == null){
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}
	
	@Override
	public void createBackReq(boolean IsBg) {
		if(RefreshTimer == null){
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
		super.createBackReq(IsBg);
		if (vTrendCanvas != null){
			// The global code is reset to the current selection before the chart is refreshed. The
			// name is cleared and the chart request goes out before this layout's own quote
			// request.
			FormBase.m_StockCode = m_AyCodeList.get(m_nCurrentSelCode);
			FormBase.m_StockName = "";
			vTrendCanvas.createBackReq(true);
		}
		createReq(true);
	}
	
	
	
	/**
     * 触摸
     */
    private int _nTrendTouchDownX = 0;
    /**
     * Start point of the current swipe. Zero means no active swipe, and both are reset after a
     * switch so one gesture changes the chart at most once until the next ACTION_DOWN.
     */
    private int _nTrendTouchDownY = 0;
    protected OnTouchListener pTrendViewOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
            	_nTrendTouchDownX = (int)event.getX();
            	_nTrendTouchDownY = (int)event.getY();
            }          

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
            	int nCurrentX = (int)event.getX();
            	int nCurrentY = (int)event.getY();
            	// A touch that starts exactly at x or y 0 never switches. For example, a press at
            	// (100, 400) that moves to (120, 330) has dx 20 and dy -70, so it moves to the
            	// next code.
            	if (_nTrendTouchDownX > 0 && _nTrendTouchDownY > 0){
            		// Horizontal drift must be 1 to 50 pixels. An upward move of more than 50
            		// selects the next code; a downward move of more than 50 selects the previous
            		// one; anything smaller does neither.
            		if (Math.abs(nCurrentX-_nTrendTouchDownX) <= 50 && Math.abs(nCurrentX-_nTrendTouchDownX) > 0){
            			if (nCurrentY-_nTrendTouchDownY < -50) {
            				m_nCurrentSelCode++;
            				_nTrendTouchDownX = 0;
            				_nTrendTouchDownY = 0;
            				onInitTrendCanvas(m_nCurrentSelCode);
                			System.out.println("m_nCurrentSelCode ++");
            			}
            			else if (nCurrentY-_nTrendTouchDownY > 50) {
            				m_nCurrentSelCode--;
            				_nTrendTouchDownX = 0;
            				_nTrendTouchDownY = 0;
            				onInitTrendCanvas(m_nCurrentSelCode);
                			System.out.println("m_nCurrentSelCode --");
            			}
            		}
            	}
            }
            
            // Returning true consumes every event, so the chart view's own onTouchEvent is not
            // called for touches on it.
            return true;
        }
    };
}
