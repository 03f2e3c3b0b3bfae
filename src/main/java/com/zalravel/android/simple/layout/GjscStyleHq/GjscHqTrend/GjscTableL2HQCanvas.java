/*
 * Builds and draws a stock quote panel whose content depends on the page type: a ten-level order
 * book with statistics (1251), buy and sell order queues (1250), a big-order monitor with a pie
 * chart (1252) and a money-flow chart (1258). createReq picks the request action from the page
 * type, and setData fills that request's fields. getData parses the answer into the shared
 * L2HqDwRect/QuoteDwRectColor tables or into pageData, measures column widths and hands off to
 * dealAfterGetData. setScrollRect sizes the scroll area from those tables, and onDraw sends each
 * page to a phone or pad drawing routine. Key and touch handlers move the visible column window,
 * change pages and open trade pages on double taps.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint.Align;
import android.graphics.Shader;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.MyPaint;
import com.zalravel.android.simple.tool.TztLog;

import java.util.Arrays;
import java.util.Vector;

public class GjscTableL2HQCanvas extends GjscQuotedPriceCanvas {
	/**
	 * Down time of the previous tap in a trade hit area. Together with m_NowUpTime it detects
	 * double taps in onTouchEvent; 0 means there has been no earlier tap.
	 */
	private long m_preUpTime = 0;
	/**
	 * Down time of the gesture just released. It is compared with m_preUpTime so that a single
	 * gesture is never counted as two taps.
	 */
	private long m_NowUpTime = 0; 
	/**
	 * Text table of the current page. onInit fills it with placeholders, and initPadDw or
	 * getDdjk2013 replace it. getWidth measures its columns for the visible window.
	 */
	private String[][] L2HqDwRect;
	/**
	 * Cell colors for L2HqDwRect on the queue page. initMmdl reallocates it when its row count no
	 * longer matches the table.
	 */
	private int[][] L2HqDwRectColor;
	/**
	 * Buy-side queue entries, drawn one per slot. onInit seeds it with one empty entry, and the
	 * sizing code counts a null value as one line.
	 */
	private String[] buy;
	/**
	 * Sell-side queue entries, handled the same way as the buy side.
	 */
	private String[] sell;
	protected long[] buyHQ;
	protected long[] sellHQ;
	/**
	 * Queue entries joined into lines no wider than the body by StringToVector.
	 */
	protected Vector<String> buy_draw;
	protected Vector<String> sell_draw;
	private int[] dwWidth;                //column widths of L2HqDwRect
	private int[] dwDrawWidth;            //column widths of the visible columns
	/**
	 * First and last column of L2HqDwRect inside the visible window. getWidth(int[]) sets celend,
	 * and the left and right keys move celstart.
	 */
	private int celstart = 0,celend = 0;
	/**
	 * True when every column from celstart to the end fits in the body. While it is true, right
	 * scrolling is blocked.
	 */
	private boolean islr = false;
    /**
     * Pad widths for the two label/value pairs per line under the order book, in the order label,
     * value, label, value. initPadDw fills it.
     */
    private int[] m_pWidth;
    /**
     * Reference price that decides the up or down colors in initMmdl.
     */
    private int yesterPrice;
    /**
     * Set by initPadDw when the two-pair statistics layout has no room. Draw_pad_Sdhq then lists
     * those rows in the single three-column form.
     */
    private boolean m_bIssmall;

	/**
	 * Page type, stock code and market type are copied before onInit runs, because onInit chooses
	 * its template table by page type.
	 */
	public GjscTableL2HQCanvas(Activity c, View pView, int nPageType, CRect rRect,
			StockStruct pStock) {
		super(c, pView, nPageType, rRect);
		pageData.m_nPageType = nPageType;
		m_CurrStockCode = pStock.m_StockCode;
		m_bLocalStockType = pStock.m_StockType;
		onInit();
	}
	
	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req pReq) {
		if (m_bHaveSending){
			sendData(false, true, 100);
		}
		if (nModel != -1 && pReq.errorNo < 0) {
			if (!pReq.IsBg) {
			    m_bLocalStockType = 0;
				createReq(true);
			}
		}
	}

	@Override
	public void ResizePage(CRect rect, String StockCode) {
		if (rect != null)
			m_pBodyRect = rect;
		m_CurrStockCode = StockCode;
		m_bLocalStockType = 0;
		createReq(true);
	}

	@Override
	public void setScrollRect() {
		int nHeight = m_pBodyRect.Height();
		switch (pageData.m_nPageType) {
		case 1251:
			if (level2) {
		    int nLineCount = 0;//current row count
		    
				// Level-2 board height is 21 rows on phones and 31 on pads. Each row is one text
				// line plus 6 pixels.
				if (Rc.cfg.IsPhone) {
			        nLineCount = 21;
				} else {				
					nLineCount = 31;
				}
	            nHeight = nLineCount * (getTrendStringLineHeight() + 6);
			} else {
				super.setScrollRect();
				return;
			}
			break;
		case 1250:
			// The queue page is sized only after getData has measured the table. Until then the
			// body height is used.
			if (QuoteDwRectColor != null && dwWidth != null && dwDrawWidth != null) {
				int nLineCount;
				if (Rc.cfg.IsPhone) {
					setTrendStringStyle();
					nLineCount = 20;
					nHeight = (nLineCount * (getTrendStringLineHeight() + 3));
				} else {
				    // Pad case: one slot is the width of "88888", and each half of the body holds
				    // biShu slots. Example: body 800 and slot 40 give biShu 10. Then 35 buy
				    // entries need 3 lines, 5 sell entries need max(0,1)=1 line, and nLineCount is
				    // 3+2=5.
				    int width = (int)getStringWidth("88888");
				    int biShu = GetBodyWidth() / (width * 2);
				    int nbuyCol, nsellCol;
					if (buy == null) nbuyCol = 1;
					else nbuyCol = Math.max(buy.length / biShu, 1);
					
					if (sell == null) nsellCol = 1;
					else nsellCol = Math.max(sell.length / biShu, 1);
      
					// The two extra lines hold the queue title and the first-level row that
					// Draw_pad_mmdl draws above each queue.
					nLineCount = Math.max(nbuyCol, nsellCol) + 2;
					nHeight = getTrendStringLineHeight() * nLineCount + 3;
				}
			}
			break;
		case 1252:
			{
				// Big-order page: a fixed 13 rows of text height plus 6.
				int nLineCount = 13;
	            nHeight = nLineCount * (getTrendStringLineHeight() + 6);
			}
			break;
		default:
			break;
		}
		// Clamped so the scroll rect always covers at least the visible body.
		if (nHeight < m_pBodyRect.Height())
			nHeight = m_pBodyRect.Height();
		m_pHoleScrollRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
				m_pBodyRect.right, m_pBodyRect.top + nHeight);
		m_pCanScrollRect = m_pBodyRect;
		RefreshLayout();
	}

	@Override
	public void setTitle() {

	}
	@Override
	public void setSelfTitle() {
	}
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		Req pReq = null;
		switch (pageData.m_nPageType) {
		case 1250:
			pReq = new Req(20115, 0, this);
			break;
		case 1251:
			pReq = new Req(43, 0, this);
			break;
		case 1252:
			pReq = new Req(20119, 0, this);
			break;
		case 1253:
		    CancelRefreshTimer();
			createReqWithoutLink();
			return;
		case 1258:
			pReq = new Req(20130, 0, this);
			break;
		default:
			break;
		}
		if (pReq != null) {
			pReq.IsBg = IsBg;
			pReq.sendData();
		}
	}

	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		createReq(IsBg);
	}
	
	/**
	 * Reads the 27 level-2 values packed in "AccountIndex".
	 */
	private boolean getL2LonNow(Req pReq) throws Exception{	
		byte[] abytData = null;
		int nLength=0;
		int nPos = 0;		
		// The array is replaced on every call, so after an early false return level2HQ holds
		// zeros.
		level2HQ = new long[27];
		// Values are read only under the 2013 protocol. Otherwise the method returns true with all
		// 27 values zero.
		if(Rc.m_bProtocol2013)
		{			
			abytData = pReq.Ans.GetBytes("AccountIndex");
			if (abytData != null) {
				abytData = Base64.decode(abytData, 0,
						abytData.length, 0);
			}
			// A missing field gives length -1, and the method returns false.
			if (abytData == null) 
				nLength = -1;
			else 
				nLength = abytData.length;
			if( nLength<0)
				return false;			
			if( level2){
				
				// Exactly 27 four-byte integers are expected. Any other length switches level-2
				// mode off for this canvas.
				if(nLength!=27*4) { level2=false; return false;}
				
				// Reads two values per step. At i=24 the pair fills 24 and 25; since i+1==25, a
				// third read fills 26 and bumps i, so the loop ends at 27. All 27 values use the
				// 108 bytes in order.
				for(int i = 0; i<27; i+=2){
					level2HQ[i] = pReq.getInt(abytData, nPos, 4);
					nPos+=4;
					level2HQ[i+1] = pReq.getInt(abytData, nPos, 4);
					nPos+=4;
					if(i+1==25){
						level2HQ[i+2] = pReq.getInt(abytData, nPos,4);
						nPos+=4;
						i++;
					}
				}
			}				
		}		
		return true;
	}

	protected void initMmdl(){
		// The color grid is reallocated only when the row count changes, and it is reset to
		// fontColor on every call.
		if(L2HqDwRectColor == null || L2HqDwRectColor.length!=L2HqDwRect.length)
			L2HqDwRectColor = new int[L2HqDwRect.length][L2HqDwRect[0].length];
		for(int i=0;i<L2HqDwRectColor.length;i++){
			for(int j=0;j<L2HqDwRectColor[i].length;j++)
				L2HqDwRectColor[i][j] = fontColor;
		}
		// Rows 0 and 2 hold total buy and total sell volume, divided by 100, with their average
		// prices. Prices are colored against yesterPrice.
		L2HqDwRect[0][1] = Long.toString(NewHqData[6]/100); //total buy				
		L2HqDwRectColor[0][1] = Pub.UpPriceColor;
		L2HqDwRect[0][3] = Pub.ToFloatString(NewHqData[7],false,true,m_nPointSize,m_bLocalStockType); //buy average
		L2HqDwRectColor[0][3] = Pub.GetUpDownColor(NewHqData[7], yesterPrice);
		
		// The difference row is sell total minus buy total, colored by its sign. Example: 500000
		// and 300000 give 2000.
		L2HqDwRect[1][1] = Long.toString((NewHqData[8]-NewHqData[6])/100);
		L2HqDwRectColor[1][1] = Pub.GetUpDownColor((NewHqData[8]-NewHqData[6]),0);
		
		L2HqDwRect[2][1] = Long.toString(NewHqData[8]/100);	
		L2HqDwRectColor[2][1] = Pub.DownPriceColor;
		L2HqDwRect[2][3] = Pub.ToFloatString(NewHqData[9],false,true,m_nPointSize,m_bLocalStockType);
		L2HqDwRectColor[2][3] = Pub.GetUpDownColor(NewHqData[9], yesterPrice);
		
		//buy1
		L2HqDwRect[3][1] = Pub.ToFloatString(NewHqData[0],false,true,m_nPointSize,m_bLocalStockType);
		L2HqDwRectColor[3][1] = Pub.GetUpDownColor(NewHqData[0], yesterPrice);
		// Volume is shown divided by 100 with the 手 suffix, and the count in NewHqData[1] gets the
		// 笔 suffix unchanged.
		L2HqDwRect[3][2] = Long.toString(NewHqData[2]/100)+"手";
		L2HqDwRectColor[3][2] = 0xffffaa00;
		L2HqDwRect[3][3] = Long.toString(NewHqData[1])+"笔";
		L2HqDwRectColor[3][3] = 0xffffaa00;
		//sell1
		L2HqDwRect[4][1] = Pub.ToFloatString(NewHqData[3],false,true,m_nPointSize,m_bLocalStockType);
		L2HqDwRectColor[4][1] = Pub.GetUpDownColor(NewHqData[3], yesterPrice);
		L2HqDwRect[4][2] = Long.toString(NewHqData[5]/100)+"手";
		L2HqDwRectColor[4][2] = 0xffffaa00;
		L2HqDwRect[4][3] = Long.toString(NewHqData[4])+"笔";
		L2HqDwRectColor[4][3] = 0xffffaa00;
		// Both queues are wrapped again to the current body width after each fill.
		buy_draw = StringToVector(buy);
		sell_draw = StringToVector(sell);
	}

	/**
	 * Parses the big-order answer. The Grid rows arrive as two halves that are placed side by
	 * side. Level2Bin gives the side list, BinData gives one color code per list row, and
	 * AccountIndex triggers the record's quote update.
	 */
	private boolean getDdjk2013(Req pReq) throws Exception {
	byte[] abytData = null;
	int nLength = 0;
	int nLonNow = 0;
		// ErrorNo carries the grid row count in this answer.
		pageData.m_nAnsCount = pReq.Ans.GetInt("ErrorNo");    
		String tString = pReq.Ans.GetString("Grid");
		String[][] tmp = Req.parseDealInfo(tString, pageData.m_nAnsCount);
		try{
			L2HqDwRect = new String[tmp.length/2][tmp[0].length*2];
		}catch(Exception e){
		}
		// Example: 12 parsed rows of 3 columns become 6 rows of 6. Row i takes tmp[i] in columns
		// 0-2 and tmp[6+i] in columns 3-5.
		QuoteDwRectColor = new int[tmp.length/2][tmp[0].length*2];
		for(int i = 0; i < tmp.length/2; i++)
		{		
			for(int j = 0; j < tmp[i].length; j++)
			{
				L2HqDwRect[i][j] = tmp[i][j]; 
			    L2HqDwRect[i][j+tmp[i].length] = tmp[tmp.length/2+i][j];
			    // In both halves, column 0 of every row except the header uses fontColor; all
			    // other cells use the fixed highlight color.
			    QuoteDwRectColor[i][j] = QuoteDwRectColor[i][j+tmp[i].length] = j==0 && i!=0 ? fontColor:0xffffaa00;
			}
		}
		// The row count now matches the side-by-side table.
		pageData.m_nAnsCount /= 2;
		int m_nMax =pReq.Ans.GetInt("MaxCount");
		if( m_nMax>0)
		{
			// MaxCount is added to the running total, not assigned.
			pageData.m_nMaxCount += m_nMax;
			tString = pReq.Ans.GetString("Level2Bin");
			pageData.m_pDwRect = Req.parseDealInfo(tString,m_nMax);
			int[] Colors =new int[ pageData.m_pDwRect.length];
			for(int i=0;i<Colors.length;i++){
			    Colors[i] =  fontColor;
			}
			
			abytData = pReq.Ans.GetBytes("BinData");
			if (abytData != null) {
				abytData = Base64.decode(abytData, 0,
						abytData.length, 0);
			}
			if (abytData == null) 
				nLength = -1;
			else 
				nLength = abytData.length;
			// BinData layout: byte 0 times 100 plus byte 1 forms nLonNow, then one byte per list
			// row gives its color code, which is passed to rgb. Without data the codes stay
			// fontColor, but rgb is not called.
			if( nLength>0){
				nLonNow = pReq.getInt(abytData, 0, 1)*100+pReq
				.getInt(abytData, 1, 1);
				 int nPos = 2;			
				for(int i=0;i<Colors.length;i++){
					Colors[i] =  pReq.getInt(abytData, nPos++, 1);
				}
				rgb(Colors);
			}
			}
		// The record refreshes its quote values only when that feature is on and the answer
		// carries a positive index.
		int t=pReq.Ans.GetInt("AccountIndex");
		if(record.m_bShowNewHq && t>0)	
			{
			record.getLonNow(pReq,m_bLocalStockType);
			}
		return true;
	}
	
	/**
	 * Parses the money-flow grid. The drawing routines need exactly 5 rows of 4 columns, so any
	 * other shape is replaced by a zero-filled grid with the same header and row labels, which
	 * keeps the page drawable.
	 */
	private boolean getHtscZjlx(Req pReq) throws Exception {
		pageData.m_nAnsCount = pReq.Ans.GetInt("ErrorNo");    
    
		// basic information summary
		String tString = pReq.Ans.GetString("Grid");
		pageData.m_pDwRect = Req.parseDealInfo(tString, pageData.m_nAnsCount);
		if(pageData.m_pDwRect== null || pageData.m_pDwRect.length!=5 || pageData.m_pDwRect[0].length!=4)
		{
		   tString = "分类|流入(万元)|流出(万元)|净流入(万元)|\r\n主力|0.00|0.00|0.00|\r\n机构|0.00|0.00|0.00|\r\n大户|0.00|0.00|0.00|\r\n散户|0.00|0.00|0.00|\r\n";
		   pageData.m_pDwRect = Req.parseDealInfo(tString, pageData.m_nAnsCount);
		}
		// The market number from the answer replaces the local one, and later requests send it.
		m_bLocalStockType = pReq.Ans.GetInt("NewMarketNo");
		int t=pReq.Ans.GetInt("AccountIndex");
		if(record.m_bShowNewHq && t>0)	
			{
			record.getLonNow(pReq,m_bLocalStockType);
			}
		return true;
	}

	@Override
	public synchronized void getData(Req pReq) throws Exception {
		switch (pReq.action) {
		case 43:
			// The order of the checks matters: getL2LonNow runs only when the basic quote parsed
			// and level2 is on. On success the board is rebuilt (super.initData on phones,
			// initPadDw on pads) and the widths are measured again. Otherwise the base path
			// finishes without measuring.
			if (getLonNow(pReq) && level2 && getL2LonNow(pReq)) {
				if (Rc.cfg.IsPhone) {
					super.initData();
				} else {
					initPadDw();
				}
				break;
			}
			setColCount();
			dealAfterGetData(pReq);
			return;
		case 20119:
			getDdjk2013(pReq);
			break;
		case 20130:
			getHtscZjlx(pReq);
			break;
		default:
			break;
		}
		// Column widths are first measured from the text, then cut to the window that starts at
		// celstart.
		if(L2HqDwRect!= null)
			dwWidth = getWidth(L2HqDwRect);
		if(dwWidth!= null)
			dwDrawWidth = getWidth(dwWidth);
		dealAfterGetData(pReq);
	}
    /**
     * Greedy word wrap: entries are joined with spaces, and a new line starts when adding the next
     * entry would go past the body width minus 6. Example: body 100 and entries 45 wide with their
     * space: 51 and 96 fit, 141 does not, so the third entry starts line two. Null or empty input
     * gives an empty vector.
     */
    private Vector<String> StringToVector(String[] t){
		
		Vector<String> v;
		if(t==null || t.length==0){
			v = new Vector<String>();
			return v;
		}
		v = new Vector<String>();
		String tmp = "";
		for(int i=0;i<t.length;i++){
			float twidth = getStringWidth(tmp+t[i]+" ");
			if(twidth+6 > GetBodyWidth()){
				v.addElement(tmp);
				tmp = "";
            }
			tmp += t[i]+" ";
		}
		if(!tmp.equals("")) 
			v.addElement(tmp);
		return v;

	}
    /**
     * Widths of the columns from celstart that fit into the body, with the spare space spread over them.
     */
    private int[] getWidth(int[] tmp){
    	int n = 0;
    	islr = true;
        int[] t;
        // Adds widths from celstart onward. The first column that overflows ends the window at the
        // column before it and clears islr.
        for(int i=celstart;i<tmp.length;i++){
			n+=tmp[i];
		    if(n>GetBodyWidth()){
		    	celend = i-1;
		    	n -= tmp[i];
		    	islr = false;
		    	break;
		    }
    	}
        // When nothing overflowed, the window runs to the last column.
        if(islr)		
        	celend = tmp.length-1;
        t = new int[celend-celstart+1];
        // Spare width is shared evenly, less 3 per column. Example: widths {40,50,60}, body 120,
        // celstart 0: 40+50 fits but 150 does not, so celend=1, n=90, spare (120-90)/2-3=12, and
        // the result is {52,62}.
        n = (GetBodyWidth()-n)/t.length-3;  //fill cell
        for(int i=0;i<t.length;i++)
        t[i] = tmp[celstart+i]+n;
       return t;
    }
    /**
     * Gets the widest text width, plus padding, of each column.
     */
    private int[] getWidth(String[][] tmp){
    	int[] t = null;
    	if(tmp == null) return t;
    	// The column count comes from row 0. Null cells count as width 0, and other cells get 6
    	// pixels of padding.
    	t = new int[tmp[0].length];
    	for(int j=0;j<t.length;j++){  //width for each column
    		t[j] = 0;
    		for(int i=0;i<tmp.length;i++){ //how many lines
    			int i1 = 0;
    			if(tmp[i][j]==null)
    				i1 = 0;
    			else
    				i1 = (int)getStringWidth(tmp[i][j])+6;
    			if(i1>t[j]) t[j]=i1;
    		}
    	}
    	return t;
    }

	@Override
	public byte[] setData(Req pReq) throws Exception {
		byte[] t = null;
		switch(pReq.action){
		case 43:
			t = super.setData(pReq);
			break;
		case 20115:
			t = setMmdl(pReq);
			break;
		case 20119:
			t = setDdjk(pReq);
			break;	
		case 20130:
			t = setHtscZjlx(pReq);
			break;
		default:
			t = null;
			break;
		}
		return t;
	}
	
	private byte[] setMmdl(Req pReq) throws Exception {
		// Queue request fields: code, an empty level, the record's quote index and the market
		// number. Errors while setting them are logged, not rethrown.
		try {
			pReq.addFunction(); //function
			pReq.SetString("StockCode", m_CurrStockCode); //stock key
			pReq.SetString("Level", "");
			pReq.SetString("AccountIndex",record.getNewHqValue());
			pReq.SetString("NewMarketNo", m_bLocalStockType+"");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}	
	private byte[] setDdjk(Req pReq) throws Exception {
		try {
			pReq.addFunction(); //function
			pReq.SetString("StockCode", m_CurrStockCode); //stock key
			// The big-order list asks for as many rows as the body shows.
			pReq.SetString("MaxCount", GetBodyLineCount()+"");
			pReq.SetString("DeviceType", "0");
			pReq.SetString("AccountIndex",record.getNewHqValue());
			pReq.SetString("NewMarketNo", m_bLocalStockType+"");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}	
	private byte[] setHtscZjlx(Req pReq) throws Exception {
		try {
			pReq.addFunction(); //function
			pReq.SetString("StockCode", m_CurrStockCode); //stock key
			pReq.SetString("DeviceType", "0");
			pReq.SetString("AccountIndex",record.getNewHqValue());
			pReq.SetString("NewMarketNo", m_bLocalStockType+"");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}	

	/**
	 * Builds the 37x3 pad board. Rows 0-9 run from sell ten to sell one, rows 10-19 from buy one
	 * to buy ten, and rows 20-35 hold statistics with the value in column 2; row 36 stays blank.
	 * Colors compare each price with the previous close in NewHqData[0].
	 */
	private void initPadDw() {
		L2HqDwRect = new String[37][3];
		QuoteDwRectColor = new int[L2HqDwRect.length][ L2HqDwRect[0].length];
		for(int i=0;i<QuoteDwRectColor.length;i++){
			for(int j=0;j<QuoteDwRectColor[i].length;j++){
				QuoteDwRectColor[i][j] = fontColor;
				L2HqDwRect[i][j] = "";
			}
		}		
		long Close_p = NewHqData[0];
		int  n = 0;
		L2HqDwRect[n++][0] = "卖十";
		L2HqDwRect[n++][0] = "卖九";
		L2HqDwRect[n++][0] = "卖八";
		L2HqDwRect[n++][0] = "卖七";
		L2HqDwRect[n++][0] = "卖六";
		L2HqDwRect[n++][0] = "卖五";
		L2HqDwRect[n++][0] = "卖四";
		L2HqDwRect[n++][0] = "卖三";
		L2HqDwRect[n++][0] = "卖二";
		L2HqDwRect[n++][0] = "卖一";
		// Buy labels are written backwards from row 19, so row 10 is buy one and row 19 is buy
		// ten.
		int i = 19;
		L2HqDwRect[i--][0] = "买十";
		L2HqDwRect[i--][0] = "买九";
		L2HqDwRect[i--][0] = "买八";
		L2HqDwRect[i--][0] = "买七";
		L2HqDwRect[i--][0] = "买六";
		L2HqDwRect[i--][0] = "买五";
		L2HqDwRect[i--][0] = "买四";
		L2HqDwRect[i--][0] = "买三";
		L2HqDwRect[i--][0] = "买二";
		L2HqDwRect[i--][0] = "买一";
		// Each pass reads a price and then, after the inner i1++, its volume. So five passes put
		// level2HQ[0..9] into rows 15-19, buy six to buy ten.
		i = 15;
		for(int i1 = 0;i1<10;i1++){
			L2HqDwRect[i][1] = Pub.ToFloatString(level2HQ[i1++],false,true,m_nPointSize,m_bLocalStockType);
			QuoteDwRectColor[i][1] = Pub.GetUpDownColor(level2HQ[i1-1], Close_p);
			L2HqDwRect[i][2] = Long.toString(level2HQ[i1]/100);
			QuoteDwRectColor[i][2] =0xffffaa00;
			i++;
		}
		// level2HQ[10..19] fill rows 4 down to 0, so sell six sits next to the sell-five row.
		i = 4;
		for(int i1 = 10;i1<20;i1++){
			L2HqDwRect[i][1] = Pub.ToFloatString(level2HQ[i1++],false,true,m_nPointSize,m_bLocalStockType);
			QuoteDwRectColor[i][1] = Pub.GetUpDownColor(level2HQ[i1-1], Close_p);
			L2HqDwRect[i][2] = Long.toString(level2HQ[i1]/100);
			QuoteDwRectColor[i][2] =0xffffaa00;
			i--;
		}
		// Rows 5-14 take price/volume pairs from NewHqData. Indices 25, 23, 17, 15 and 13 cover
		// sell five to sell one; 7, 9, 11, 19 and 21 cover buy one to buy five.
		i = 5;
		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[25],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[25], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[26]/100);
		QuoteDwRectColor[i++][2] =0xffffaa00;
		
		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[23],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[23], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[24]/100);
		QuoteDwRectColor[i++][2] =0xffffaa00;
		
		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[17],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[17], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[18]/100);
		QuoteDwRectColor[i++][2] =0xffffaa00;
		
		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[15],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[15], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[16]/100);
		QuoteDwRectColor[i++][2] =0xffffaa00;
		
		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[13],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[13], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[14]/100);
		QuoteDwRectColor[i++][2] =0xffffaa00;
		
		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[7],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[7], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[8]/100);
		QuoteDwRectColor[i++][2] =0xffffaa00;
		
		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[9],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[9], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[10]/100);
		QuoteDwRectColor[i++][2] =0xffffaa00;
		
		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[11],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[11], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[12]/100);
		QuoteDwRectColor[i++][2] =0xffffaa00;
		
		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[19],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[19], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[20]/100);
		QuoteDwRectColor[i++][2] =0xffffaa00;
		
		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[21],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[21], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[22]/100);
		QuoteDwRectColor[i++][2] =0xffffaa00;
		
		i = 20;
		L2HqDwRect[i][0] = "最新";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[4],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[4], Close_p);
		L2HqDwRect[i][0] = "涨跌";
		QuoteDwRectColor[i][0] = fontColor;
		// The change value uses false as the second format flag, unlike the prices, and is colored
		// by its own sign.
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[29],false,false,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[29], 0);
		L2HqDwRect[i][0] = "幅度";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.GetPercent(NewHqData[30], 10000, false);
		// Reuses the color of row 22 column 1, which this method leaves at fontColor.
		QuoteDwRectColor[i++][2] = QuoteDwRectColor[22][1];
		L2HqDwRect[i][0] = "换手";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.GetPercent(NewHqData[34], 10000,false);
		QuoteDwRectColor[i++][2] = 0xffffaa00;
		L2HqDwRect[i][0] = "现手";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Long.toString(NewHqData[27]/100);
		QuoteDwRectColor[i++][2] = 0xffffaa00;
		L2HqDwRect[i][0] = "总手";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Long.toString(NewHqData[5]/100);
		QuoteDwRectColor[i++][2] = 0xffffaa00;
		L2HqDwRect[i][0] = "总额";
		QuoteDwRectColor[i][0] = fontColor;
		// The turnover value NewHqData[6] is divided by 10 before formatting.
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[6]/10,false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i++][2] = 0xff11ffff;
		L2HqDwRect[i][0] = "均价";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[28],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[28], Close_p);
		L2HqDwRect[i][0] = "开盘";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[1],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[1], Close_p);
		L2HqDwRect[i][0] = "昨收";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[0],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[0], Close_p);
		L2HqDwRect[i][0] = "最高";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[2],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[2], Close_p);
		L2HqDwRect[i][0] = "最低";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[3],false,true,m_nPointSize,m_bLocalStockType);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[3], Close_p);
		// nNum1 sums the ten buy-side volumes: five from NewHqData and five from the odd level2HQ
		// slots 1-9. nNum2 sums the ten sell-side volumes the same way.
		long nNum1 = NewHqData[8]+NewHqData[10]+NewHqData[12]+NewHqData[20]+NewHqData[22] +
		level2HQ[1]+level2HQ[3]+level2HQ[5]+level2HQ[7]+level2HQ[9];
		long nNum2 = NewHqData[14]+NewHqData[16]+NewHqData[18]+NewHqData[24]+NewHqData[26] +
		level2HQ[11]+level2HQ[13]+level2HQ[15]+level2HQ[17]+level2HQ[19];
		// When both sums are zero, the previous NewHqData[31] is kept.
		if(nNum1+nNum2!=0){
			//		commission volume ratio
			if(Math.abs(nNum1-nNum2)>10000){
				NewHqData[31] = (nNum1-nNum2)*100/((nNum1+nNum2)/100);
			}else{
				NewHqData[31] = (nNum1-nNum2)*1000*10L/(nNum1+nNum2);		
			}
		}

		NewHqData[32] = nNum1-nNum2;
		// High minus low on a 10000 base over the previous close. It is skipped when that close is
		// 0.
		if(NewHqData[0]!=0)
			NewHqData[33] = (NewHqData[2]-NewHqData[3])*1000*10L/NewHqData[0];
		L2HqDwRect[i][0] = "委比";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.GetPercent(NewHqData[31],10000, false);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[31], 0);
		L2HqDwRect[i][0] = "委差";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Long.toString(NewHqData[32]/100);
		// The color follows the sign of the order difference.
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[32], 0);
		L2HqDwRect[i][0] = "内盘";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Long.toString(NewHqData[35]/100);
		QuoteDwRectColor[i++][2] = Pub.DownPriceColor;
		L2HqDwRect[i][0] = "外盘";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Long.toString(NewHqData[36]/100);
		QuoteDwRectColor[i][2] = Pub.UpPriceColor;
		
		// Pad only: fits statistic rows 23-36 as two label/value pairs per line.
		if(!Rc.cfg.IsPhone)
		{
	       m_pWidth = new int[4];
	       // All four widths start at the width of the label in row 35, the index i still holds.
	       // The labels in these rows are all two characters long.
	       Arrays.fill(m_pWidth, m_pGraphics.stringWidth(L2HqDwRect[i][0]));
	       int tmp = m_pWidth[0] * 2;
	   	   // Odd rows start a line, so their value width goes to slot 1. Even rows end it, so
	   	   // theirs goes to slot 3.
	   	   for (int w = 23; w < L2HqDwRect.length; w++) {
	   		int k = m_pGraphics.stringWidth(L2HqDwRect[w][2]);
	   		if(w%2==0 && k>m_pWidth[3]){
	   			m_pWidth[3] = k;
	   		}
	   		else if(w%2>0 && k>m_pWidth[1]){
	   			m_pWidth[1] = k;
	   		}
	   	   }
	   	   // The space left after two labels, two values and 18 pixels of margin is split four
	   	   // ways. Example: body 400, label 40, values 60 and 70 give (400-18-60-70-80)/4=43,
	   	   // added to each width. A negative result sets m_bIssmall instead.
	   	   tmp = (GetBodyWidth()-18-m_pWidth[1]-m_pWidth[3]-tmp)/4;
	   	   m_bIssmall = tmp < 0;
	   	   if(!m_bIssmall)
	   	   {
	       	for (int w = 0; w < m_pWidth.length; w++) {
	       		m_pWidth[w] += tmp;
	       	}
	   	   }
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The board page without level-2 data falls back to the base drawing. Other pages bind the
		// canvas, clear the body and draw only once their tables and widths exist.
		if(!level2 && pageData.m_nPageType==1251)
		{
			super.onDraw(canvas);
			return;
		}
		
		m_pGraphics.SetCanvas(canvas);
		setGraphicsDefault();
		clearBody(true);
		try {
			switch(pageData.m_nPageType){
			case 1250:
				if(QuoteDwRectColor != null && dwWidth != null && dwDrawWidth != null){
					if(Rc.cfg.IsPhone)
					{
						Draw_new_phone_mmdl(m_pGraphics);
					}
					else
					{
						Draw_pad_mmdl(m_pGraphics);
					}
				}
				break;
			case 1252:
				if(QuoteDwRectColor != null && dwWidth != null && dwDrawWidth != null){
					DrawDdjk(m_pGraphics);
				}
				break;
			case 1258:
				// Page 1258 picks one of three money-flow layouts from the configured QuanShangID
				// or the general-edition flag.
				if(Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 1202 || Rc.cfg.pPageAttrSet.bIsGeneralEdition)
					DrawGjscZjlx(m_pGraphics);
				else if (Rc.cfg.QuanShangID == 3600)
					DrawZsscZjlx(m_pGraphics);
				else
					DrawHtscZjlx(m_pGraphics);
				break;
			case 1251:
				if(QuoteDwRectColor != null && dwWidth != null && dwDrawWidth != null){
					if(!Rc.cfg.IsPhone)
					{
						clearBody(true);
					}
					// Hit areas are cleared every frame, and the board routine that draws the rows
					// sets them again.
					rSelfBtn = null;
					rTradeBuy = null;
					rTradeSell = null;
					if(Rc.cfg.IsPhone)
					{
						Draw_Phone_Sdhq(m_pGraphics);
					}
					else
					{
						Draw_pad_Sdhq(m_pGraphics, 0, 0, L2HqDwRect.length, L2HqDwRect);
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onbtnClicked(Button hs) {
		// Actions 1100 and 1101 act as the up and down keys; codes 19 and 20 are the DPAD up and
		// down key codes. Other actions go to the base class.
		switch (hs.m_nAcrion) {
		case 1002:
		case 1021:
			ChangePage(hs.m_nAcrion, false);
			break;
		case 1100:
			onKeyUp(19);
			break;
		case 1101:
			onKeyUp(20);
			break;
		default:
			super.onbtnClicked(hs);
		}
	}
    @Override
	public boolean onTouchEvent(MotionEvent event) {
    	// Acts only when the base class consumed the event. On a release without vertical motion,
    	// a tap in the self-stock area toggles the stock in the local list. In the buy or sell
    	// area, the second of two taps less than 500 ms apart opens a trade page.
    	if (super.onTouchEvent(event)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				m_nTouchDeltaX = 0;
				m_nTouchDeltaY = 0;
				m_NowUpTime = event.getDownTime();
				if (!m_bMotion) {
					if (rSelfBtn != null &&
							rSelfBtn.PtInRect((int) event.getX(),
									(int) event.getY())) {
						StockStruct st = new StockStruct(m_CurrStockName,
								m_CurrStockCode, m_bLocalStockType);
						boolean bExist = record.ExistLocalSelfStock(st);
						record.EditLocalSelfStock(bExist, st);
						newSelfBrn();
						repaint();
					} else if (rTradeBuy != null && 
							rTradeBuy.PtInRect((int) event.getX(),
									(int) event.getY())) {

						// A stored time of 0 means no earlier tap, and an equal time means the
						// same gesture, so neither counts. Example: taps with down times 1000 and
						// 1300 are 300 ms apart and open the buy page.
						if(m_preUpTime!=0 && m_preUpTime!=m_NowUpTime){
							//double click
							if(event.getDownTime()-m_preUpTime<500L){
								// A pad view group switches its own trade panel. Otherwise page
								// 2103 is opened, or 2104 for the sell side.
								ViewGroupBase pvg = record.getViewGroup(m_pView);
								if (pvg instanceof PadViewGroup) {
									((PadViewGroup) pvg).ChangeToTradeBuy();
								} else
									ChangePage(2103,
											false);
							}
						}
						// The time is stored after every tap in the area, so a third tap pairs
						// with the second one.
						m_preUpTime = m_NowUpTime;
					} else if (rTradeSell != null &&
							rTradeSell.PtInRect((int) event.getX(),
									(int) event.getY())) {

						if(m_preUpTime!=0 && m_preUpTime!=m_NowUpTime){
							//double click
							if(event.getDownTime()-m_preUpTime<500L){
								ViewGroupBase pvg = record.getViewGroup(m_pView);
								if (pvg instanceof PadViewGroup) {
									((PadViewGroup) pvg).ChangeToTradeSell();
								} else
									ChangePage(2104,
											false);
							}
						}
						m_preUpTime = m_NowUpTime;
					}
				}
				// Reset so that the next release is judged on its own moves.
				m_bMotion = false;
				break;
			case MotionEvent.ACTION_MOVE:			
				if (isVerticalMotion()) {			
					m_bMotion = true;
				}
				break;				
			default:
				break;
			}
			return true;
		}
		return false;
	}

	@Override
	public void pointerPressed(int nMouseX, int nMouseY) {
		// Only the board page without level-2 data forwards presses. All other pages ignore them
		// here.
		if(!level2 && pageData.m_nPageType==1251)
		{
			super.pointerPressed(nMouseX, nMouseY);
			return;
		}
	}

	@Override
	public void keyPressedStock(int keyCode) {
		// Up and down wrap the page index within m_nPageCount. Left and right move the visible
		// column window and measure dwDrawWidth again.
		if(!level2 && pageData.m_nPageType==1251)
		{
			super.keyPressedStock(keyCode);
			return;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			BackPage();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			pageData.m_nPageIndex--;
			if (pageData.m_nPageIndex < 0)
				pageData.m_nPageIndex = pageData.m_nPageCount - 1;

			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			pageData.m_nPageIndex++;
			if (pageData.m_nPageIndex >= pageData.m_nPageCount)
				pageData.m_nPageIndex = 0;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			celstart--;
			if(celstart<0) celstart = 0;
			dwDrawWidth = getWidth(dwWidth);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Right moves only while some column is hidden. It wraps to column 0 once the last
			// column was already visible.
			if(!islr){
				celstart++;
				if(celend==dwWidth.length-1 || celstart>=dwWidth.length)
					celstart = 0;
				dwDrawWidth = getWidth(dwWidth);
			}
			break;
		}

	}

	@Override
	public void onInit() {
		// Seeds the table for the page type with placeholder text, so measuring and drawing work
		// before the first answer. Page 1250 also seeds one empty queue entry per side.
		switch (pageData.m_nPageType) {
		case 1250:
			L2HqDwRect = new String[][]{
					{"总买:","","均价:",""},
					{"单差:","","",""},
					{"总卖:","","均价:",""},
					{"买一","","手","笔"},
					{"卖一","","手","笔"}
					};
			buy = new String[]{""};
			buy_draw = StringToVector(buy);
			sell = new String[]{""};
			sell_draw = StringToVector(sell);
			break;
		case 1251:
			L2HqDwRect = new String[][]{
				{"","买盘","","卖盘",""},
				{"-.-","--","一","-.-","--"},
				{"-.-","--","二","-.-","--"},
				{"-.-","--","三","-.-","--"},
				{"-.-","--","四","-.-","--"},
				{"-.-","--","五","-.-","--"},
				{"-.-","--","六","-.-","--"},
				{"-.-","--","七","-.-","--"},
				{"-.-","--","八","-.-","--"},
				{"-.-","--","九","-.-","--"},
				{"-.-","--","十","-.-","--"},
				{"最新","--","","现手","--"},
				{"均价","--","","总手","--"},
				{"涨跌","--","","总额","--"},
				{"幅度","--","","换手","--"},
				{"开盘","--","","昨收","-.-"},
				{"最高","--","","最低","-.-"},
				{"委比","--","","委差","--"},
				{"内盘","--","","外盘","--"}
				};
			break;
		case 1252:
			L2HqDwRect = new String[][]{
				{"","总买","","","总卖",""},
				{"共","--","--%","共","--","--%"},
				{"特大","--","--%","特大","--","--%"},
				{"大单","--","--%","大单","--","--%"},
				{"中单","--","--%","中单","--","--%"},
				{"小单","--","--%","小单","--","--%"},
				{"大笔买入","0","","","特大被动买","405手"},
				{"大笔卖出","0","","","特大主动买","405手"},
				{"急速拉升","0","","","特大被动买","405手"},
				{"猛烈打压","0","","","特大主动卖","405手"},
				{"特大主动买","0","1553手","","特大被动买","405手"},
				{"特大主动卖","0","","","特大被动买","405手"},
				{"特大被动买","0","","","特大被动买","405手"},
				{"特大被动卖","0","","","特大被动卖","405手"},
				{"特大挂买","0","","","特大被动买","405手"},
				{"特大挂卖","0","","","特大挂卖","405手"},
				{"拖拉机挂买","0","","","特大挂卖","405手"},
				{"拖拉机挂卖","0","","","拖拉机挂卖","405手"}
				};
			break;	
		default:
			break;
		}
	}
	@Override
	public void initData() {
		if(!level2 && pageData.m_nPageType==1251)
		{
			super.initData();
			return;
		}
		// Clears the in-flight flag, resizes the scroll rect from the new data and sets the title
		// when the record allows it.
		m_bHaveSending = false;
		setScrollRect();
		if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq))
			setTitle();
	}
	
    /**
     * Draws the level-2 quote board on phones.
     */
	public synchronized void Draw_Phone_Sdhq(Graphics g){  
		// QuoteDwRect is indexed [field][row], and nRowCount is its row count. The board draws
		// only when there are at least 37 rows.
		if (QuoteDwRect != null && QuoteDwRect[0] != null)
		{
			int nDeltaX = 0;
			int nDeltaY = 0;
	        // Y shifts everything by the scroll offset. The columns are X1 and X2 on the left, and
	        // X3, X5 and the right-aligned X4 on the right, placed in fifths of the body width.
	        final int Y = nDeltaY - goScrollViewDeltaY();
	        final int nEcery = GetBodyWidth()/5; 
			final int X1 = nDeltaX + 3;
			final int X2 = nDeltaX + nEcery;
			final int X3 = nDeltaX + nEcery*2;
			final int X4 = nDeltaX + (GetBodyWidth()-6);
			final int X5 = nDeltaX + nEcery*3;
			final int k = (ColCount-1)*ColIndex+2;
			final int k1 = QuoteDwRect.length - 1;
			int nRowCount = QuoteDwRect[0] != null ? QuoteDwRect[0].length : 0;
			setTrendStringStyle();
			int nlineheight = getTrendStringLineHeight()+6;
			int y = 0;
			int liney = 0;
			int index = 0;
		    try
		    {
               // Only passes 0-19 draw anything. The left column shows rows 1-16 (fields 0 and 2).
               // The right column shows rows 27-31 for passes 0-4, rows 17-26 for passes 5-14 and
               // rows 36 down to 32 for passes 15-19.
               for (int i = 0; i < 100; i++)
               {   
            	  y = (i+1)*nlineheight+Y+liney;
                  if (nRowCount >= 37) {		 
                  if(i==0)
          		  {
            	      // The first pass draws the latest-price block, then restores the text style
            	      // and puts its first line at the top.
            	      DrawPhoneNewPrice(g,y,Y,X3,nlineheight);
                      setTrendStringStyle();
           			  y = Y+nlineheight; 
           			  g.setColor(QuoteDwRectColor[0][i+27]);
           			  g.drawString(QuoteDwRect[0][i+27],X3,y, Align.LEFT);
           			  g.setColor(QuoteDwRectColor[1][i+27]);
           			  g.drawString(QuoteDwRect[1][i+27],X5,y, Align.LEFT);
           			  g.setColor(QuoteDwRectColor[2][i+27]);
           			  g.drawString(QuoteDwRect[2][i+27],X4,y, Align.RIGHT);
          		  }
         		  else if(i == 1)
         		  {
           			  g.setColor(QuoteDwRectColor[0][i+27]);
           			  g.drawString(QuoteDwRect[0][i+27],X3,y, Align.LEFT);
           			  g.setColor(QuoteDwRectColor[1][i+27]);
           			  g.drawString(QuoteDwRect[1][i+27],X5,y, Align.LEFT);
           			  g.setColor(QuoteDwRectColor[2][i+27]);
           			  g.drawString(QuoteDwRect[2][i+27],X4,y, Align.RIGHT);
         		  }
         		  else if(i == 2)
         		  {
         			  g.setColor(QuoteDwRectColor[2][2]);
         			  g.drawString(QuoteDwRect[2][2],X1,y, Align.LEFT);
         			  g.setColor(QuoteDwRectColor[2][3]);
         			  g.drawString(QuoteDwRect[2][3],X2,y, Align.LEFT);
         			  g.setColor(QuoteDwRectColor[0][i+27]);
           			  g.drawString(QuoteDwRect[0][i+27],X3,y, Align.LEFT);
           			  g.setColor(QuoteDwRectColor[1][i+27]);
           			  g.drawString(QuoteDwRect[1][i+27],X5,y, Align.LEFT);
           			  g.setColor(QuoteDwRectColor[2][i+27]);
           			  g.drawString(QuoteDwRect[2][i+27],X4,y, Align.RIGHT);
         		   }
         		   else if(i<5){
         			   if(i+1<17){
         			   g.setColor(QuoteDwRectColor[0][i+1]);
         			   g.drawString(QuoteDwRect[0][i+1],X1,y, Align.LEFT);
         			   g.setColor(QuoteDwRectColor[2][i+1]);
          			   g.drawString(QuoteDwRect[2][i+1],X2,y, Align.LEFT);
         			   }
         			   g.setColor(QuoteDwRectColor[0][i+27]);
          			   g.drawString(QuoteDwRect[0][i+27],X3,y, Align.LEFT);
          			   g.setColor(QuoteDwRectColor[1][i+27]);
          			   g.drawString(QuoteDwRect[1][i+27],X5,y, Align.LEFT);
          			   g.setColor(QuoteDwRectColor[2][i+27]);
          			   g.drawString(QuoteDwRect[2][i+27],X4,y, Align.RIGHT);
            	 	  }
                      else if(i<10)
                      {
                     	  if(i+1<17){
                    		  g.setColor(QuoteDwRectColor[0][i+1]);
                    		  g.drawString(QuoteDwRect[0][i+1],X1,y, Align.LEFT);
                    		  g.setColor(QuoteDwRectColor[2][i+1]);
                       	      g.drawString(QuoteDwRect[2][i+1],X2,y, Align.LEFT);
                     	  }
                    	  // i+12 maps passes 5-14 to rows 17-26.
                    	  g.setColor(QuoteDwRectColor[0][i+17-5]);
                		  g.drawString(QuoteDwRect[0][i+17-5],X3,y, Align.LEFT);
                		  g.setColor(QuoteDwRectColor[1][i+17-5]);
                		  g.drawString(QuoteDwRect[1][i+17-5],X5,y, Align.LEFT);
                		  g.setColor(QuoteDwRectColor[2][i+17-5]);
                  		  g.drawString(QuoteDwRect[2][i+17-5],X4,y, Align.RIGHT);
                  		  // After row 26, the area from the top down to this line becomes the buy
                  		  // hit area, and a separator is drawn 6 pixels below it.
                  		  if(i == 9){
                           	rTradeBuy = new CRect(X3, nDeltaY-goScrollViewDeltaY(), GetBodyWidth(), y);
                           	g.setColor(0xff2b2b2b);
                           	g.drawLine(X3, y + 6, GetBodyWidth()-3, y + 6);
                           }
                      }
                      else if(i<15)
                      {
                     	  if(i+1<17){
                    		  g.setColor(QuoteDwRectColor[0][i+1]);
                    		  g.drawString(QuoteDwRect[0][i+1],X1,y, Align.LEFT);
                    		  g.setColor(QuoteDwRectColor[2][i+1]);
                       	      g.drawString(QuoteDwRect[2][i+1],X2,y, Align.LEFT);
                     	  }
                    	  g.setColor(QuoteDwRectColor[0][i+17-5]);
                		  g.drawString(QuoteDwRect[0][i+17-5],X3,y, Align.LEFT);
                		  g.setColor(QuoteDwRectColor[1][i+17-5]);
                		  g.drawString(QuoteDwRect[1][i+17-5],X5,y, Align.LEFT);
                		  g.setColor(QuoteDwRectColor[2][i+17-5]);
                  		  g.drawString(QuoteDwRect[2][i+17-5],X4,y, Align.RIGHT);
                      }
                      else if(i<20)
                      {
                     	  // index starts at 15 and grows by 2 per pass, so i+36-index counts down
                     	  // 36, 35, 34, 33, 32.
                     	  if(i ==15) index = i;
                     	  if(i+1<17){
                    		  g.setColor(QuoteDwRectColor[0][i+1]);
                    		  g.drawString(QuoteDwRect[0][i+1],X1,y, Align.LEFT);
                    		  g.setColor(QuoteDwRectColor[2][i+1]);
                       	      g.drawString(QuoteDwRect[2][i+1],X2,y, Align.LEFT);
                     	  }
                    	  g.setColor(QuoteDwRectColor[0][i+36-index]);
                		  g.drawString(QuoteDwRect[0][i+36-index],X3,y, Align.LEFT);
                		  g.setColor(QuoteDwRectColor[1][i+36-index]);
                		  g.drawString(QuoteDwRect[1][i+36-index],X5,y, Align.LEFT);
                		  g.setColor(QuoteDwRectColor[2][i+36-index]);
                  		  g.drawString(QuoteDwRect[2][i+36-index],X4,y, Align.RIGHT);
                  		  index+=2;
                  		 // The sell hit area starts where the buy area ends, so pass 9 must
                  		 // already have set rTradeBuy.
                  		 if(i == 19)
                  			 rTradeSell = new CRect(X3, rTradeBuy.bottom, GetBodyWidth(), y);
                      }
                      else
                      {
                     	  if(i+1<17){
                    		  g.setColor(QuoteDwRectColor[0][i+1]);
                    		  g.drawString(QuoteDwRect[0][i+1],X1,y, Align.LEFT);
                    		  g.setColor(QuoteDwRectColor[2][i+1]);
                       	      g.drawString(QuoteDwRect[2][i+1],X2,y, Align.LEFT);
                     	  }
                      }
                  }//end if
               		// The padding accumulates, so each line sits m_nyPadding further down than the
               		// one before.
               		liney += m_nyPadding;
                }//end for

            }
		    catch(Exception e)
		    {}	    
		}
	}

	/**
	 * Draws the level-2 ten-level quote board on pads; returns the y below the last drawn row.
	 */
	private synchronized int Draw_pad_Sdhq(Graphics g, int y, int start, int count, String[][] dwRect) {
		int xpos1 = 0;
		int xpos2 = 0;
		int xpos3 = 0;
		if (!Rc.cfg.IsPhone) {
			xpos1 = 6;
			xpos2 = GetBodyWidth() * 3 / 5;
			xpos3 = GetBodyWidth() - 6;
		}
		int nCurrY = 0;
		int yStart = y + (0 - goScrollViewDeltaY() + nCurrY);
		if (!Rc.cfg.IsPhone) {
			drawPadQuotePriceBoder(g, 3, 0);
		}
		int x = 0;
		int x1 = x;
		// DrawTop shows rows 20-22 (latest, change, percent) at the top. Its first result, clamped
		// to 0-6, becomes the row padding; its second is the y where the rows start.
		int[] t = DrawTop(g, dwRect[20][2], dwRect[21][2], dwRect[22][2], QuoteDwRectColor[20][2], 6, yStart, 24);
		int m_nTrendLinePaddY;
		if (t[0] > 0) {
			if (t[0] > 6) {
				m_nTrendLinePaddY = 6;
			} else {
				m_nTrendLinePaddY = t[0];
			}
		} else {
			m_nTrendLinePaddY = 0;
		}
		int nRowHeight = getFontHeight() + m_nTrendLinePaddY;
		int nLineY = t[1] + nRowHeight;
		g.setColor(0xff2b2b2b);
		g.drawLine(xpos1, nLineY - getFontHeight(), xpos3, nLineY - getFontHeight());
		// Rows 0-19 are always drawn. With m_bIssmall the loop jumps from 20 to 23 and lists all
		// statistics in the same three-column form.
		for (int row = 0; row < (m_bIssmall ? dwRect.length : 20); row++) {
			if (row == 20) {
				row += 3;
			}
			x = 0;
			for (int j = celstart; j <= celend; j++) {
				g.setColor(QuoteDwRectColor[row][j]);
				int n = dwDrawWidth[j - celstart];
				// Column 0 is left-aligned at 6, column 1 is right-aligned at three fifths of the
				// width, and later columns are right-aligned at width-6.
				if (j == 0) {
					x1 = xpos1;
				} else if (j == 1) {
					x1 = xpos2;
				} else {
					x1 = xpos3;
				}
				g.drawString(dwRect[row][j], x1, nLineY, j != 0 ? Align.RIGHT : Align.LEFT);
				x += n;
			}
			// Lines under rows 9 and 19 separate sell levels, buy levels and statistics. The buy
			// and sell hit areas end at these rows.
			if (row == 9) {
				rTradeBuy = new CRect(0, 0 - goScrollViewDeltaY() + nCurrY, GetBodyWidth(), nLineY);
				g.setColor(0xff2b2b2b);
				g.drawLine(xpos1, nLineY + m_nTrendLinePaddY, xpos3, nLineY + m_nTrendLinePaddY);
			} else if (row == 19) {
				rTradeSell = new CRect(0, rTradeBuy.bottom, GetBodyWidth(), nLineY);
				g.setColor(0xff2b2b2b);
				g.drawLine(xpos1, nLineY + m_nTrendLinePaddY, xpos3, nLineY + m_nTrendLinePaddY);
			}
			nLineY += nRowHeight;
		}
		if (!m_bIssmall) {
			// two label/value pairs per line
			for (int row = 23; row < dwRect.length; row++) {
				if (row % 2 != 0) {
					x1 = 6;
				}
				for (int col = 0; col < 3; col += 2) {
					g.setColor(QuoteDwRectColor[row][col]);
					g.drawString(dwRect[row][col], x1, nLineY, col > 0 ? Align.RIGHT : Align.LEFT);
					if (col == 0) {
						x1 += row % 2 != 0 ? m_pWidth[0] + m_pWidth[1] : m_pWidth[2] + m_pWidth[3];
					}
				}
				x1 += 6;
				if (row % 2 == 0) {
					nLineY += nRowHeight;
				}
			}
		}
		return nLineY;
	}

	/*
	 * new mmdl
	 */
	private synchronized void Draw_new_phone_mmdl(Graphics g)
	{
		final int WIDTH = GetBodyWidth()/2;
		int yibiMaxWidth  = (int)getStringWidth("88888");
		int biShu = WIDTH/yibiMaxWidth;
		
		// Rounds the slot count: when the leftover exceeds half a slot, one slot is added and all
		// slots shrink. Example: WIDTH 240 and slot 50 give 4 slots with 40 left over, so 5 slots
		// of 48.
		if(WIDTH%yibiMaxWidth>yibiMaxWidth/2){
			++biShu;
			yibiMaxWidth = WIDTH/biShu;
		}
		int lineHieght = getTrendStringLineHeight()+3;
		int nLineCount = 20;
		int nBuyListCount = 9;
		int nSellListCount = 9;  
		int y = 0;
		setTrendImageStyle();
		g.setColor(0xff2b2b2b);
		// Vertical divider between the queue half and the table half.
		g.drawLine(m_pBodyRect.left+WIDTH-1, 0,m_pBodyRect.left+WIDTH-1,nLineCount*lineHieght);
        g.drawLine(0,1, m_pBodyRect.Width(), 1);		
        g.drawLine(0,nLineCount*lineHieght, m_pBodyRect.Width(), nLineCount*lineHieght);
        int x = 0;
        
 		setTrendStringStyle();
 		x = 0;
 		y += lineHieght;
 		if(L2HqDwRect!=null && L2HqDwRect.length>4)
 		{
	 		String totalStr = "";
	 		for(int i=0;i<L2HqDwRect[4].length;i++)
	 		{
	 			totalStr+=L2HqDwRect[4][i];
	 		}
	 		int totalWidth =(int)getStringWidth(totalStr);
	 		// The width left after the texts is spread evenly between the cells of the row.
	 		int nColWidth = (WIDTH-totalWidth)/L2HqDwRect[4].length;
	 		for(int i=0;i<L2HqDwRect[4].length;i++)
	 		{
	 			g.setColor(L2HqDwRectColor[4][i]);
	 			g.drawString(L2HqDwRect[4][i],x,y-3, Align.LEFT);
	 			x+=(int)getStringWidth(L2HqDwRect[4][i])+nColWidth;
	 		}
 		}
 		
 		setTrendImageStyle();
 		g.setColor(0xff2b2b2b);
 		g.drawLine(0,y, WIDTH, y);
		setTrendStringStyle();
 		
 		// draw sell
 		x = 0;
 		y += lineHieght;
 		g.setColor(Pub.DownPriceColor);
 		if(sell!=null)
 		{
	 		for(int i=0;i<Math.min(nSellListCount*biShu, sell.length);i++)
	 		{
	 			// Each entry is right-aligned 3 pixels before the end of its slot, and the line
	 			// wraps after every biShu entries.
	 			x+=yibiMaxWidth-3;
	 			g.drawString(sell[i],x,y-3, Align.RIGHT);
	 			if(i>0 && (i+1)%biShu==0)
	 			{
	 				y += lineHieght;
	 				x = 0;
	 			}
	 		}
 		}
 		
 		setTrendImageStyle();
 		y = lineHieght*10;
 		g.setColor(0xff2b2b2b);
 		g.drawLine(0,y, WIDTH, y);
		setTrendStringStyle();
 		
 		x = 0;
 		y += lineHieght;
 		g.setColor(Pub.UpPriceColor);
 		if(L2HqDwRect!=null && L2HqDwRect.length>4)
 		{
	 		String totalStr = "";
	 		for(int i=0;i<L2HqDwRect[3].length;i++)
	 		{
	 			totalStr+=L2HqDwRect[3][i];
	 		}
	 		int totalWidth =(int)getStringWidth(totalStr);
	 		int nColWidth = (WIDTH-totalWidth)/L2HqDwRect[3].length;
	 		for(int i=0;i<L2HqDwRect[3].length;i++)
	 		{
	 			g.setColor(L2HqDwRectColor[3][i]);
	 			g.drawString(L2HqDwRect[3][i],x,y-3, Align.LEFT);
	 			x+=(int)getStringWidth(L2HqDwRect[3][i])+nColWidth;
	 		}
 		}
 		
 		setTrendImageStyle();
 		g.setColor(0xff2b2b2b);
 		g.drawLine(0,y, WIDTH, y);
		setTrendStringStyle();
 		
 		//draw buy
 		x = 0;
 		y += lineHieght;
 		g.setColor(Pub.UpPriceColor);
 		if(buy!=null)
 		{
	 		for(int i=0;i<Math.min(nBuyListCount*biShu, buy.length);i++)
	 		{
	 			x+=yibiMaxWidth-3;
	 			g.drawString(buy[i],x, y-3, Align.RIGHT);
	 			if(i>0 && (i+1)%biShu==0)
	 			{
	 				y += lineHieght;
	 				x = 0;
	 			}
	 		}
 		}
 		
 		setTrendImageStyle();
 		y = lineHieght*10;
 		g.setColor(0xff2b2b2b);
 		g.drawLine(0,y, WIDTH, y);
 		if(QuoteDwRect!=null)
 		{
 			setTrendStringStyle();
            // Table columns are thirds of the right half. Label and price are left-aligned, and
            // the volume is right-aligned at the far edge, since x1+2*nColWidth-3 reaches
            // WIDTH*2-3.
            int nColWidth = WIDTH/3;
            int x1=WIDTH, y1 = lineHieght;
            String [] sLable = {"卖十","卖九","卖八","卖七","卖六",
            		            "卖五","卖四","卖三","卖二","卖一",
            		            "买一","买二","买三","买四","买五",
            		            "买六","买七","买八","买九","买十"};
            for(int i=0;i<nLineCount;i++)
     		{
                 g.setColor(QuoteDwRectColor[i][0]);
         	     g.drawString(sLable[i],x1, y1-3,Align.LEFT);
         	     g.setColor(QuoteDwRectColor[i][1]);
         	     String s = "";
         	     // Prices that start with '-', such as the "-.-" placeholder, show as "--";
         	     // volumes that start with '-' show as "0".
         	     s = QuoteDwRect[i][0].startsWith("-") ? "--":QuoteDwRect[i][0];
         	     g.drawString(s,x1+=nColWidth, y1-3,Align.LEFT);
         	     g.setColor(QuoteDwRectColor[i][2]);
         	     s = QuoteDwRect[i][1].startsWith("-")?  "0" : QuoteDwRect[i][1];
         	     g.drawString(s, x1+2*nColWidth-3, y1-3,Align.RIGHT);
         	     x1=WIDTH;
         	     
         	     // A line after row 9 separates sell levels from buy levels.
         	     if(i==9)
         	     {
         	    	setTrendImageStyle();
         	    	g.setColor(0xff2b2b2b);
         	    	g.drawLine(WIDTH, y1,WIDTH*2, y1);
         	    	setTrendStringStyle();
         	     }
         	     y1+=lineHieght;
     		}
 		}
	}

 	protected void Draw_phone_mmdl(Graphics g) {
 		// m_nyPadding is a field, so setting it here also changes the spacing Draw_Phone_Sdhq uses
 		// afterwards.
 		m_nyPadding = 6;
		int WIDTH = GetBodyWidth();
		int yibiMaxWidth  = (int)getStringWidth("88888");
		int biShu = WIDTH/yibiMaxWidth;
		if(WIDTH%yibiMaxWidth>yibiMaxWidth/2){
			++biShu;
			yibiMaxWidth = WIDTH/biShu;
		}
		
		int nbuyCol, nsellCol;
		if (buy == null) nbuyCol = 1;
		else nbuyCol = Math.max(buy.length / biShu, 1);
		
		if (sell == null) nsellCol = 1;
		else nsellCol = Math.max(sell.length / biShu, 1);
		
		int lineHieght = getTrendStringLineHeight() + m_nyPadding;
		int nMaxLines = GetBodyHeight()/lineHieght;
		if(GetBodyHeight()%lineHieght>=lineHieght/2){
			++nMaxLines;
		}
		int nBuyListCount = (nMaxLines-5)/2;
		int nSellListCount = (nMaxLines-5)/2;  
		// An odd queue line goes to the buy side when it needs more lines, otherwise to the sell
		// side.
		if((nMaxLines-5)%2>0)
		{
			if(nbuyCol>nsellCol)
				nBuyListCount++;
			else
				nSellListCount++;
		}
		
		
		setTrendImageStyle();
		g.setColor(0xff2b2b2b);
		int y = 0;
		g.drawLine(m_pBodyRect.right-1, 0,m_pBodyRect.right-1,m_pBodyRect.Height());
 		setTrendStringStyle();
 		
 		// draw sell
 		int x = 0;
 		y = 0;
 		y += lineHieght;
 		g.setColor(Pub.DownPriceColor);
 		if(sell!=null)
 		{
	 		for(int i=0;i<Math.min(nSellListCount*biShu, sell.length);i++)
	 		{
	 			x+=yibiMaxWidth-3;
	 			g.drawString(sell[i],x,y-m_nyPadding, Align.RIGHT);
	 			if(i>0 && (i+1)%biShu==0)
	 			{
	 				y += lineHieght;
	 				x = 0;
	 			}
	 		}
 		}
 		
 		int y1 = lineHieght*nSellListCount;
 		setTrendImageStyle();
 		g.setColor(0xff2b2b2b);
 		g.drawLine(0,y1, m_pBodyRect.Width(), y1);
		setTrendStringStyle();
 		
 		x = 0;
 		y1 += lineHieght;
 		if(L2HqDwRect!=null && L2HqDwRect.length>4)
 		{
	 		String totalStr = "";
	 		for(int i=0;i<L2HqDwRect[4].length;i++)
	 		{
	 			totalStr+=L2HqDwRect[4][i];
	 		}
	 		int totalWidth =(int)getStringWidth(totalStr);
	 		int nColWidth = (m_pBodyRect.Width()-totalWidth)/L2HqDwRect[4].length;
	 		for(int i=0;i<L2HqDwRect[4].length;i++)
	 		{
	 			g.setColor(L2HqDwRectColor[4][i]);
	 			g.drawString(L2HqDwRect[4][i],x,y1-m_nyPadding, Align.LEFT);
	 			x+=(int)getStringWidth(L2HqDwRect[4][i])+nColWidth;
	 		}
 		}
 		
 		setTrendImageStyle();
 		g.setColor(0xff2b2b2b);
 		g.drawLine(0,y1, m_pBodyRect.Width(), y1);
		setTrendStringStyle();
 		x = 0;
 		y1 += lineHieght;
 		g.setColor(Pub.UpPriceColor);
 		if(L2HqDwRect!=null && L2HqDwRect.length>4)
 		{
	 		String totalStr = "";
	 		for(int i=0;i<L2HqDwRect[3].length;i++)
	 		{
	 			totalStr+=L2HqDwRect[3][i];
	 		}
	 		int totalWidth =(int)getStringWidth(totalStr);
	 		int nColWidth = (m_pBodyRect.Width()-totalWidth)/L2HqDwRect[3].length;
	 		for(int i=0;i<L2HqDwRect[3].length;i++)
	 		{
	 			g.setColor(L2HqDwRectColor[3][i]);
	 			g.drawString(L2HqDwRect[3][i],x,y1-m_nyPadding, Align.LEFT);
	 			x+=(int)getStringWidth(L2HqDwRect[3][i])+nColWidth;
	 		}
 		}
 		
 		setTrendImageStyle();
 		g.setColor(0xff2b2b2b);
 		g.drawLine(0,y1, m_pBodyRect.Width(), y1);
		setTrendStringStyle();
 		
 		//draw buy
 		x = 0;
 		y1 += lineHieght;
 		g.setColor(Pub.UpPriceColor);
 		if(buy!=null)
 		{
	 		for(int i=0;i<Math.min(nBuyListCount*biShu, buy.length);i++)
	 		{
	 			x+=yibiMaxWidth-3;
	 			g.drawString(buy[i],x,y1-m_nyPadding, Align.RIGHT);
	 			if(i>0 && (i+1)%biShu==0)
	 			{
	 				y1 += lineHieght;
	 				x = 0;
	 			}
	 		}
 		}
 		
 		setTrendStringStyle();
 		
 		// The summary starts below both queues and the two first-level rows, in quarter-width
 		// columns: total buy, then total sell, then the difference row.
 		y1 = lineHieght*(nBuyListCount+nSellListCount+2);
 		g.setColor(0xff2b2b2b);
 		g.drawLine(0,y1, m_pBodyRect.Width(), y1);
		setTrendStringStyle();
 		x = 0;
 		y1 += lineHieght;
 		g.setColor(Pub.UpPriceColor);
 		if(L2HqDwRect!=null && L2HqDwRect.length>4)
 		{
 			int nColWidth = m_pBodyRect.Width()/4;
 			for(int i=0;i<L2HqDwRect[0].length;i++)
 			{
 				g.setColor(L2HqDwRectColor[0][i]);
 				g.drawString(L2HqDwRect[0][i],x,y1-m_nyPadding, Align.LEFT);
 				x+=nColWidth;
 			}
 			x = 0;
	 		y1 += lineHieght;
 			for(int i=0;i<L2HqDwRect[2].length;i++)
 			{
 				g.setColor(L2HqDwRectColor[2][i]);
 				g.drawString(L2HqDwRect[2][i],x,y1-m_nyPadding, Align.LEFT);
 				x+=nColWidth;
 			}
 			x = 0;
	 		y1 += lineHieght;
 			for(int i=0;i<L2HqDwRect[1].length;i++)
 			{
 				g.setColor(L2HqDwRectColor[1][i]);
 				g.drawString(L2HqDwRect[1][i],x,y1-m_nyPadding, Align.LEFT);
 				x+=nColWidth;
 			}
 		}
	}
 	
    /**
     * pad - buy and sell order queues
     */
	private synchronized void Draw_pad_mmdl(Graphics g){
		int x=0,y=0;
		int nsellCol;
		int yibiMaxWidth = (int)getStringWidth("88888");
	    // Each half holds biShu slots, the same count setScrollRect uses for the scroll height.
	    int biShu = GetBodyWidth()/(yibiMaxWidth*2);
		int nbuyCol = buy==null? 1:Math.max(buy.length/biShu,1);
		if (sell == null) nsellCol = 1;
		else nsellCol = Math.max(sell.length/biShu,1);
		int lineCount = Math.max(nbuyCol, nsellCol) + 2;
		int lineHieght = getTrendStringLineHeight();
		x = 0;
		y = 3 - goScrollViewDeltaY();
		setTrendImageStyle();
		g.setColor(Rc.cfg.IsPhone ? 0xff2b2b2b:Pub.GridBaseLineColor);
		// The outer box reaches the bottom of the whole scroll area, not just the visible body.
		g.drawRect(x, y, m_pBodyRect.Width(),  this.m_pHoleScrollRect.bottom-y);
		g.drawLine(m_pBodyRect.Width()/2, y, m_pBodyRect.Width()/2,m_pHoleScrollRect.bottom);
		// Grid lines are drawn for every content line plus three more.
		for (int i = 0; i < lineCount+ 3; i++) {
		   x = 0;
		   y += lineHieght;
		   g.drawLine(x, y, m_pBodyRect.Width()-3, y);
		}
		setTrendStringStyle();
		x = 3;
		y = lineHieght- goScrollViewDeltaY(); 
        g.setColor(0xffffaa00);
        g.drawString("委卖队列", x, y, Align.LEFT);
        y += lineHieght;		
  		// The sell-one row uses eighth-width columns, followed by the sell queue, which wraps
  		// every biShu entries.
  		if(L2HqDwRect!=null && L2HqDwRect.length>4)
  		{
  		    int nColWidth = m_pBodyRect.Width()/8;
  	 		for(int i=0;i<L2HqDwRect[4].length;i++)
  	 		{
  	 			g.setColor(L2HqDwRectColor[4][i]);
  	 			g.drawString(L2HqDwRect[4][i],x,y, Align.LEFT);
  	 			x+=nColWidth;
  	 		}
  	 	}
 		x=0;
 		y+=lineHieght;
 		g.setColor(Pub.DownPriceColor);
 		if(sell!=null){
 	 		for(int i=0;i<sell.length;i++)
 	 		{
 	 			x+=yibiMaxWidth-3;
 	 			g.drawString(sell[i],x,y, Align.RIGHT);
 	 			if(i>0 && (i+1)%biShu==0)
 	 			{
 	 				y += lineHieght;
 	 				x = 0;
 	 			}
 	 		}
 		}
        //buy
 		x=m_pBodyRect.Width()/2+3;
 		// The buy side mirrors the sell side, starting at the middle of the body.
 		y=lineHieght-goScrollViewDeltaY();
        g.setColor(0xffffaa00);
        g.drawString("委买队列", x, y, Align.LEFT);
        y += lineHieght;
	   	if(L2HqDwRect!=null && L2HqDwRect.length>4)
	   	{
	   	    int nColWidth = m_pBodyRect.Width()/8;
	 		for(int i=0;i<L2HqDwRect[3].length;i++)
	 		{
	 			g.setColor(L2HqDwRectColor[3][i]);
	 			g.drawString(L2HqDwRect[3][i],x,y, Align.LEFT);
	 			x+=nColWidth;
	 		}
	 	 }
	   	
	   	x=m_pBodyRect.Width()/2;
 		y+=lineHieght;
 		g.setColor(Pub.UpPriceColor);
 		if(buy!=null){
	 		for(int i=0;i<buy.length;i++)
	 		{
	 			x+=yibiMaxWidth-3;
	 			g.drawString(buy[i],x,y, Align.RIGHT);
	 			if(i>0 && (i+1)%biShu==0)
	 			{
	 				y += lineHieght;
	 				x = m_pBodyRect.Width()/2;
	 			}
	 		}
	   	}
	}
	/**
	 * Shortens a digit string by truncation. More than 8 characters gives units of 1e8 with two
	 * decimals and 亿; 6-8 characters drops four digits and adds 万. Example: "1234567890" becomes
	 * "12.34亿" and "123456" becomes "12万".
	 */
	private String getValueToString(String tmp)	{
		String t = tmp;
		if(tmp.length()>8){		
			t = tmp.substring(0, tmp.length()-8)+"."+
			tmp.substring(tmp.length()-8, tmp.length()-6)+"亿";
		}else if(tmp.length()>5){
			t = tmp.substring(0, tmp.length()-4)+"万";
		}
		return t;
	}
	 /**
     * Level2 - big order monitor
     */
	private synchronized void DrawDdjk(Graphics g){
		if (L2HqDwRect != null) {
			setTrendImageStyle();
			int x, y = 0, nColWidth = m_pBodyRect.Width()/6;
			int lineCount = L2HqDwRect.length;
			int lineHieght = getTrendStringLineHeight()+6; 
			int i = 6/2;
			int nBingTuLines = 5;
			if (pageData.m_pDwRect != null) {
				nBingTuLines = 
					pageData.m_pDwRect.length < 5 ? 5 :pageData.m_pDwRect.length;
			}
			
			int size = Math.min(lineHieght*nBingTuLines,GetBodyWidth()/2);
			
			if (GetBodyHeight() - lineHieght*lineCount > size)
			{
				size = Math.min(GetBodyHeight() - lineHieght*lineCount,
						GetBodyWidth()*2/5);
			}
			
			x = 0;
			// The table starts below the pie area.
			y = size + 3 - goScrollViewDeltaY();
			setTrendImageStyle();
			g.setColor(Rc.cfg.IsPhone ? 0xff2b2b2b : Pub.GridBaseLineColor);
			
			if(Rc.cfg.IsPhone)
			{
				g.drawLine(0, y, m_pBodyRect.Width(), y);
				g.drawLine(m_pBodyRect.Width()/2, y, m_pBodyRect.Width()/2,lineHieght*6+y);
				for (int j = 0; j < lineCount; j++) {
					y += lineHieght;
					g.drawLine(x, y, m_pBodyRect.Width()-3, y);	
				}
			}
			else
			{
				g.drawRect(x, y, m_pBodyRect.Width(),  this.m_pHoleScrollRect.bottom-y);
				g.drawLine(m_pBodyRect.Width()/2, y, m_pBodyRect.Width()/2,lineHieght*6+y);
				for (int j = 0; j < lineCount; j++) {
					y += lineHieght;
					g.drawLine(x, y, m_pBodyRect.Width()-3, y);	
				}
			}
			
			setTrendStringStyle();
			x = m_pBodyRect.Width()/4;
			y = size + lineHieght- goScrollViewDeltaY(); 
			g.setColor(0xffffaa00);
			g.drawString(L2HqDwRect[0][1],x, y-3, Align.CENTER);
			y += lineHieght;
	
			x = 3;
			int a1 = x;
			int a3 = nColWidth+3;
			int a4 = a3+nColWidth;
			// Eight fixed slice colors. The same colors also mark the category rows as swatches.
			int[] lRectColor = new int[8];
			lRectColor[0] = 5246762;							
			lRectColor[1] = 209787968;
			lRectColor[2] = 11874408;
			lRectColor[3] = 14173059;							
			lRectColor[4] = 537905; 
			lRectColor[5] = 1403494;
			lRectColor[6] = 2205853;
			lRectColor[7] = 3002042;
			
			if(L2HqDwRect != null){
				g.setColor(fontColor);
				g.drawString(L2HqDwRect[1][0],a1,y-3,Align.LEFT);
				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[1][1]),a3,y-3,Align.LEFT);
				g.drawString(L2HqDwRect[1][2],a4,y-3,Align.LEFT);
				y += lineHieght;
				// A square swatch of the row's slice color is drawn before each category label.
				g.FillRect(x,y-lineHieght+6,x+lineHieght-3,y,lRectColor[0]);
				g.setColor(fontColor);
				g.drawString(L2HqDwRect[2][0],lineHieght+3,y-3,Align.LEFT);
				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[2][1]),a3,y-3,Align.LEFT);
				g.drawString(L2HqDwRect[2][2],a4,y-3,Align.LEFT);
				y += lineHieght;
				g.FillRect(x,y-lineHieght+6,x+lineHieght-3,y,lRectColor[1]);
				g.setColor(fontColor);
				g.drawString(L2HqDwRect[3][0],lineHieght+3,y-3,Align.LEFT);
				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[3][1]),a3,y-3,Align.LEFT);
				g.drawString(L2HqDwRect[3][2],a4,y-3,Align.LEFT);
				y += lineHieght;
				g.FillRect(x,y-lineHieght+6,x+lineHieght-3,y,lRectColor[2]);
				g.setColor(fontColor);
				g.drawString(L2HqDwRect[4][0],lineHieght+3,y-3,Align.LEFT);
				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[4][1]),a3,y-3,Align.LEFT);
				g.drawString(L2HqDwRect[4][2],a4,y-3,Align.LEFT);
				y += lineHieght;
				g.FillRect(x,y-lineHieght+6,x+lineHieght-3,y,lRectColor[3]);
				g.setColor(fontColor);
				g.drawString(L2HqDwRect[5][0],lineHieght+3,y-3,Align.LEFT);
				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[5][1]),a3,y-3,Align.LEFT);
				g.drawString(L2HqDwRect[5][2],a4,y-3,Align.LEFT);
			}
			
			x = m_pBodyRect.Width()*3/4;
			y = size + lineHieght- goScrollViewDeltaY(); 
			g.setColor(0xffffaa00);
			g.drawString(L2HqDwRect[0][4],x,y-3, Align.CENTER);
			y += lineHieght;
	
			x = m_pBodyRect.Width()/2+3;
			a1 = x;
			a3 = a1+nColWidth;
			a4 = a3+nColWidth;
			if(L2HqDwRect != null){
				g.setColor(fontColor);
				g.drawString(L2HqDwRect[1][3],a1,y-3,Align.LEFT);
				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[1][4]),a3,y-3,Align.LEFT);
				g.drawString(L2HqDwRect[1][5],a4,y-3,Align.LEFT);
				y += lineHieght;
				g.FillRect(x,y-lineHieght+6,x+lineHieght-3,y,lRectColor[4]);
				g.setColor(fontColor);
				g.drawString(L2HqDwRect[2][3],a1+lineHieght,y-3,Align.LEFT);
				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[2][4]),a3,y-3,Align.LEFT);
				g.drawString(L2HqDwRect[2][5],a4,y-3,Align.LEFT);
				y += lineHieght;
				g.FillRect(x,y-lineHieght+6,x+lineHieght-3,y,lRectColor[5]);
				g.setColor(fontColor);
				g.drawString(L2HqDwRect[3][3],a1+lineHieght,y-3,Align.LEFT);
				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[3][4]),a3,y-3,Align.LEFT);
				g.drawString(L2HqDwRect[3][5],a4,y-3,Align.LEFT);
				y += lineHieght;
				g.FillRect(x,y-lineHieght+6,x+lineHieght-3,y,lRectColor[6]);
				g.setColor(fontColor);
				g.drawString(L2HqDwRect[4][3],a1+lineHieght,y-3,Align.LEFT);
				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[4][4]),a3,y-3,Align.LEFT);
				g.drawString(L2HqDwRect[4][5],a4,y-3,Align.LEFT);
				y += lineHieght;
				g.FillRect(x,y-lineHieght+6,x+lineHieght-3,y,lRectColor[7]);
				g.setColor(fontColor);
				g.drawString(L2HqDwRect[5][3],a1+lineHieght,y-3,Align.LEFT);
				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[5][4]),a3,y-3,Align.LEFT);
				g.drawString(L2HqDwRect[5][5],a4,y-3,Align.LEFT);
				y += lineHieght;
			}
			int colmaxwidth[] = new int[]{0,0,0};
			
			if(pageData.m_pDwRect != null){
				// The side list to the right of the pie starts one line down from the top.
				y = lineHieght+i -goScrollViewDeltaY();
				//get each column should be how wide
				for (int j0 = 0;j0<3;j0++){
					for (int j1 = 0; j1 < pageData.m_pDwRect.length; j1++){
					// Each column width is its widest text plus 10. Row colors come from m_pRGB,
					// which rgb sets.
					if (colmaxwidth[j0]<getStringWidth(pageData.m_pDwRect[j1][j0]))	
						colmaxwidth[j0] = (int)getStringWidth(pageData.m_pDwRect[j1][j0])+10;
					}		
				}
				int sumwidth = colmaxwidth[0]+colmaxwidth[1]+colmaxwidth[2];
				// When the list needs less than half the body, it is padded to fill the right
				// half. Otherwise it is pushed against the right edge.
				if (sumwidth < GetBodyWidth()/2){
					int padding = (GetBodyWidth()/2-sumwidth)/3;
					colmaxwidth[0] +=padding;
					colmaxwidth[1] +=padding;
					colmaxwidth[2] +=padding;
					x = GetBodyWidth()/2;
				} else {
					x = GetBodyWidth() - sumwidth;				
				}
				y-=3;
				// Shows only as many entries as fit in the pie height.
				for (int j = 0, m = Math.min(size/lineHieght,
						pageData.m_pDwRect.length); j < m; j++,
						y += lineHieght) {
					try {
						g.setColor(fontColor);
						g.drawString(pageData.m_pDwRect[j][0],x+3, y, Align.LEFT);
						g.setColor(pageData.m_pRGB[j]);
						g.drawString(pageData.m_pDwRect[j][1], x+colmaxwidth[0]+3, y, Align.LEFT);
						g.drawString(pageData.m_pDwRect[j][2], m_pBodyRect.Width()-6, y, Align.RIGHT);
					  } catch (Exception e) {
						break;
					}
				}
			}
    	    
			x = 3;
			y = 3 - goScrollViewDeltaY();
			size = Math.min(lineHieght * (nBingTuLines), GetBodyWidth() / 2);
			
			if (GetBodyHeight() - lineHieght*lineCount > size) {
				size = Math.min(GetBodyHeight() - lineHieght*lineCount,
						GetBodyWidth() * 2 / 5);
				}
    	    
			// The pie is shrunk so it does not run into the list.
			if(colmaxwidth != null){
				int m = GetBodyWidth() - (colmaxwidth[0]+colmaxwidth[1]+colmaxwidth[2]);
				size = Math.min(size, m);
		    }
        boolean bNoData = true;
	
	    // Data counts as present when any row from 2 on has a buy or sell percentage other than
	    // "0.00%".
	    for(int n = 2; n < L2HqDwRect.length; n++){
		if(!(L2HqDwRect[n][2].equals("0.00%") && L2HqDwRect[n][5].equals("0.00%"))){   //if there is a value, draw
		    bNoData = false;
		    break;
         }
	    }//end for	
	    float Angle[] = new float[8];
	    String Persent[] = new String[8];
	    if(!bNoData){
		for(int n = 2; n < L2HqDwRect.length; n++){
		    // The percent text without its '%' sign, times 3.6, gives degrees. Left-side rows fill
		    // slices 0-3 and right-side rows fill slices 4-7.
		    Angle[n-2] = Float.parseFloat(L2HqDwRect[n][2].substring(0, L2HqDwRect[n][2].length()-1))
				*360/100;
		    Angle[n+2] = Float.parseFloat(L2HqDwRect[n][5].substring(0, L2HqDwRect[n][5].length()-1))
				*360/100;
		    Persent[n-2] = L2HqDwRect[n][2];
		    Persent[n+2] = L2HqDwRect[n][5];
         }//end for
}
	 //no data: equal slices
	 else{
		// Without data, every slice gets 12.5 percent, which is 45 degrees.
		float temp = (float)12.5;
		for(int n = 2; n < L2HqDwRect.length; n++){
		    Angle[n - 2] = (float)360 * temp/100;
		    Angle[n + 2] = (float)360 * temp/100;
		    Persent[n - 2] = "" + temp;
		    Persent[n + 2] = "" + temp;
     }//end for
	 }
		    // Slices start at -90, and each starts where the previous one ended, cut to whole
		    // degrees. The eighth slice sweeps up to 270, so rounding loss never leaves a gap.
		    int first = -90;
		    //draw the pie
		    for (int i1 = 0; i1 <8; i1++){
			if (i1 >= 1) {
			    first = first + (int) Angle[i1-1];
			}
			int last ;
			if (i1 < 7) {
			    last = (int) Angle[i1];
			} else {// the last slice closes the circle
			    last = 270 - first;
			}
			g.setColor(lRectColor[i1]);		
			g.drawArc(new CRect(x, y, x + size, y + size), first, last, true);
	        }    		
		}
	}

private synchronized void DrawGjscZjlx(Graphics g) {
    // Draws a ring of main and retail inflow and outflow from rows 1 and 4, with value bubbles,
    // and then a table of those rows starting two thirds of the way down.
    if(pageData.m_pDwRect == null || pageData.m_pDwRect.length!=5 || pageData.m_pDwRect[0].length!=4)
    	return ;
	setTrendStringStyle();
	int[] lRectColor = new int[6];
	lRectColor[0] = 16724281;
    lRectColor[1] = 16747575;
    lRectColor[2] = 16747575;
    lRectColor[3] = 4174407;
    lRectColor[4] = 11589969;
    lRectColor[5] = 11589969;		
	int fontHieght = getFontHeight(); 
	int nPadding = record.Dip2Pix(5);
	int x = nPadding + m_pBodyRect.Width()/4;
	int y = nPadding + m_pBodyRect.Width()/6;
	int size = Math.min(m_pBodyRect.Height()/2, GetBodyWidth()/2) -(nPadding*2);
	boolean bNoData = false;
	float totaljlr = 0;
    // The total uses the absolute inflow and outflow of rows 1 and 4. A total of 1 or less draws a
    // plain disc instead.
    totaljlr += Math.abs(Pub.parseFloat(pageData.m_pDwRect[1][1])) 
    + Math.abs(Pub.parseFloat(pageData.m_pDwRect[1][2]));
	totaljlr += Math.abs(Pub.parseFloat(pageData.m_pDwRect[4][1])) 
					+ Math.abs(Pub.parseFloat(pageData.m_pDwRect[4][2]));			
    float Angle[] = new float[4];
	if (!bNoData && totaljlr > 1) {
            Angle[0] = Math.abs(Pub.parseFloat(pageData.m_pDwRect[1][2]))
						/ totaljlr * 360;
			Angle[2] = Math.abs(Pub.parseFloat(pageData.m_pDwRect[1][1]))
						/ totaljlr * 360;
            Angle[1] = Math.abs(Pub.parseFloat(pageData.m_pDwRect[4][2]))
					    	/ totaljlr * 360;
			Angle[3] = Math.abs(Pub.parseFloat(pageData.m_pDwRect[4][1]))
							/ totaljlr * 360;
		}
			
		// Slices in drawing order: row 1 inflow, row 4 inflow, row 4 outflow, row 1 outflow,
		// matching Lable.
		double[] result = new double[4];
		result[3] = (double) Angle[0];
		result[2] = (double) Angle[1];
		result[0] = (double) Angle[2]; 
		result[1] = (double) Angle[3];
			
		int[] lResultColor = new int[4];
		lResultColor[3] = lRectColor[3];
		lResultColor[2] = lRectColor[4];
		lResultColor[0] = lRectColor[0];
	    lResultColor[1] = lRectColor[1];
        String Lable[] = new String[] {"主力流入","散户流入","散户流出","主力流出"};
			
	    // Percentages turn each slice angle back into 0-100. Example: 90 degrees gives 25%.
	    String Value[] = new String[] {
	    (int)Math.round(result[0]*100/360)+"%", (int)Math.round(result[1]*100/360)+"%", 
	    (int)Math.round(result[2]*100/360)+"%",	(int)Math.round(result[3]*100/360)+"%"};
		// Starts at -180, and the fourth slice ends at 180, closing a full turn.
		int first = -180;
        int allAngle = 0;										
		if (!bNoData && totaljlr > 1) {
		    for (int i1 = 0; i1 < 4; i1++) {
			    if (i1 >= 1) {
				    first = first + (int) result[i1-1];
				}
				int last;
				if (i1 < 3) {
				    last = (int) result[i1];
				} else {// the last slice closes the half circle
					last = 180 - first;
				}
				g.setColor(lResultColor[i1]);
				g.drawArc(new CRect(x, y, x + size, y + size), first, last,
					true);
				// The slice's middle angle is folded into 0-180. Because cos and sin are taken as
				// absolute values, the slice index picks the quadrant: 0 upper left, 1 upper
				// right, 2 lower right, 3 lower left. Each bubble sits two thirds of size from the
				// center. Example: a first slice of 90 gives 45, so the bubble sits about
				// 0.47*size left and up.
				double tmpAngle = ((double)allAngle + result[i1]/2 + (double)360)%180;
				int Lablex=0;
				int Lable_y=0;		
				double cosValue = 0;
				double sinValue = 0;
				cosValue=Math.cos(Math.PI*tmpAngle/180);
				sinValue=Math.sin(Math.PI*tmpAngle/180);
			switch(i1){
				case 0:
					Lablex= (int) (size/2 + x -(Math.abs(size*2/3*cosValue)));
					Lable_y= (int) (size/2 + y - (Math.abs(size*2/3*sinValue)));
					break;
				case 1:
					Lablex= (int) (size/2 + x +(Math.abs(size*2/3*cosValue)));
					Lable_y= (int) (size/2 + y - (Math.abs(size*2/3*sinValue)));
					break;
				case 2:
					Lablex= (int) (size/2 + x + Math.abs(size*2/3*cosValue));
					Lable_y= (int) (size/2 + y + (Math.abs(size*2/3*sinValue)));
					break;
				case 3:
					Lablex= (int) (size/2 + x - (Math.abs(size*2/3*cosValue)));
					Lable_y= (int) (size/2 + y + (Math.abs(size*2/3*sinValue)));
					break;
				}		
				// Bubble size comes from the sample text " 250% " in the main font and 1.5 text
				// heights.
				int widthTemp = (int)g.stringWidth_pjl(" 250% ", record.Dip2Pix(record.m_nMainFont));
				int heightTemp = Graphics.GetHeight()*3/2;
				setGraphicsDefault();
				g.FillRoundAlphaRect(new CRect(Lablex-widthTemp/2, Lable_y-heightTemp/2, 
						                 Lablex+widthTemp/2,Lable_y+heightTemp/2),0xff);
				int TriangleArg_x = 0;
				int TriangleArg_y = 0;

				// pointer triangle of the value bubble
				switch(i1){
				case 0:
					TriangleArg_x = widthTemp/4;
					TriangleArg_y = heightTemp/2;	
					g.fillTriangle(Lablex - TriangleArg_x, Lable_y + TriangleArg_y, 
							Lablex + TriangleArg_x, Lable_y + TriangleArg_y, 
							Lablex + widthTemp/2, Lable_y + heightTemp);
					break;
				case 1:
					TriangleArg_y = heightTemp/2;
					TriangleArg_x = widthTemp/4;
					g.fillTriangle(Lablex - TriangleArg_x, Lable_y + TriangleArg_y, 
							Lablex + TriangleArg_x, Lable_y + TriangleArg_y, 
							Lablex - widthTemp/2, Lable_y + heightTemp);
					break;
				case 2:
					TriangleArg_x = widthTemp/4;
					TriangleArg_y = heightTemp/2;
					g.fillTriangle(Lablex - TriangleArg_x, Lable_y - TriangleArg_y, 
							Lablex + TriangleArg_x, Lable_y - TriangleArg_y, 
							Lablex - widthTemp/2, Lable_y - heightTemp);
					break;
				case 3:
					TriangleArg_x = widthTemp/4;
					TriangleArg_y = heightTemp/2;
					g.fillTriangle(Lablex - TriangleArg_x, Lable_y - TriangleArg_y, 		
							Lablex + TriangleArg_x, Lable_y - TriangleArg_y, 
							Lablex + widthTemp/2, Lable_y - heightTemp);
					break;
				}
					/*write text*/
				g.setColor(Pub.BgColor);							
				g.drawString(Value[i1], Lablex,Lable_y + heightTemp/3, Align.CENTER);
				int y1;
				// Labels go above the bubble for the upper slices and below it for the lower ones.
				if(i1<=1){
					y1 = Lable_y - (heightTemp*5)/4;							
				}else{
					y1 = Lable_y + (heightTemp*4)/5;									
				}
				g.setColor(Pub.fontColor);
				g.drawString(Lable[i1], Lablex,y1 + heightTemp/3, Align.CENTER);
				allAngle += result[i1];										
			}// end for
		} else {// no usable data: draw a gray disc
			g.setColor(Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbarbgcolor"));
			g.drawCircle((size/2 + x),(size/2 + y), (size/2), 0xff);
		}// end if
		// An inner disc in the background color, one third of size in radius, turns the pie into a
		// ring that holds the title text.
		g.setColor(Pub.BgColor);
		g.drawCircle((size/2 + x),(size/2 + y), (size/3), 0xff);
		g.setColor(Pub.fontColor);								
		g.SetTextSize(record.m_nMainFont * 2);
	    g.drawString("今日资金", (size/2 + x), (size/2 + y) - (Graphics.GetHeight()*4/5),Align.CENTER);
	    g.setColor(0xffaaaaaa);
	    g.SetTextSize(record.m_nMainFont *2);
	    g.drawString("Capital Flows", (size/2 + x), (size/2 + y) +(Graphics.GetHeight()), Align.CENTER);			
	    
		/*write below */
	    setGraphicsDefault();
		// Each table line is one fifteenth of the body height.
		int nlineHeight = m_pBodyRect.Height()/15;
		int[] textwidth = new int[4]; 
		int[] colwidth = new int[4];
		int nMaxWidth = 0;
		// Data widths come from rows 2 up to the next-to-last row. Each header adds one font
		// height in columns 1 and 2 for the swatch, then all columns are scaled to the body width.
		// Example: 400 total on a 600 body gives bs2 150, so each width grows by half.
		for (int i1 = 0; i1 < 4; i1++){/*textwidth[i1] content width*/
			int maxLableWidth = 0;			
			for (int i = 2; i < pageData.m_pDwRect.length-1; i++){
				int strwidh = (int)m_pGraphics.stringWidth_pjl(pageData.m_pDwRect[i][i1], record.getMainFont());
				if (maxLableWidth < strwidh){ 
					maxLableWidth = strwidh;
				}					
			}				
		    textwidth[i1] = maxLableWidth + nPadding;
		    nMaxWidth += textwidth[i1];
		}						
		nMaxWidth = 0;
		for (int i1 = 0; i1 < 4; i1++){
		colwidth[i1] = textwidth[i1];
		int strwidh = (int)m_pGraphics.stringWidth_pjl(pageData.m_pDwRect[0][i1], record.getMainFont());
			if (i1==1 || i1==2){
				strwidh +=fontHieght;
		}
		if (colwidth[i1] < strwidh)	{			
		   colwidth[i1] = strwidh;
		}				
		nMaxWidth += colwidth[i1];
		}//end for
		float bs2 = (m_pBodyRect.Width()*100)/nMaxWidth;
		for (int i1 = 0; i1 < 4; i1++){
			colwidth[i1] = (int)(colwidth[i1]*bs2/100);
		}		
		g.setColor(0xffdedede);	
		g.drawLine(10, m_pBodyRect.Height()*2/3+nlineHeight/3, 
			            GetBodyWidth()-10, m_pBodyRect.Height()*2/3+nlineHeight/3);
		for (int i = 0; i <  pageData.m_pDwRect.length; i++) {
			if(i==0){		//draw header	
				x = 0;
				y = m_pBodyRect.Height()*2/3 + (i+2)*nlineHeight -(nlineHeight - fontHieght)/2;
				g.setColor(Pub.fontColor);
				g.drawString(pageData.m_pDwRect[0][0], x+colwidth[0]/2, y, Align.CENTER);
				x = x + colwidth[0] +colwidth[1];
				g.drawString(pageData.m_pDwRect[0][1], x, y, Align.RIGHT);
				x = x + colwidth[2];
				g.drawString(pageData.m_pDwRect[0][2], x, y, Align.RIGHT);
				x = m_pBodyRect.Width()-nPadding;
				g.drawString(pageData.m_pDwRect[0][3], x, y, Align.RIGHT);
		    }else if(i==1||i==4){/*draw itemized data*/										
				int iTemp = (i==1)?i:2;
				int j = (i==1)?0:1;
				x = 0;
				y = m_pBodyRect.Height()*2/3 + (iTemp+2)*nlineHeight -(nlineHeight - fontHieght)/2;
				g.setColor(Pub.fontColor);
				g.drawString(pageData.m_pDwRect[i][0], x+colwidth[0]/2, y, Align.CENTER);
				x = x + colwidth[0] +colwidth[1];
				g.FillRect(x-textwidth[1]-fontHieght-nPadding, y-fontHieght, x-textwidth[1]-nPadding, y, lRectColor[j]);
				g.setColor(Pub.UpPriceColor);
				g.drawString(pageData.m_pDwRect[i][1], x, y, Align.RIGHT);
				x = x + colwidth[2];
				g.FillRect(x-textwidth[2]-fontHieght-nPadding, y-fontHieght, x-textwidth[2]-nPadding, y, lRectColor[j+3]);
				g.setColor(Pub.DownPriceColor);
				g.drawString(pageData.m_pDwRect[i][2], x, y, Align.RIGHT);
				x = m_pBodyRect.Width()-nPadding;
				// Net values above 0 use the up color; 0 and below use the down color.
				g.setColor(Pub.parseFloat(pageData.m_pDwRect[i][3])>0?Pub.UpPriceColor:Pub.DownPriceColor);
				g.drawString(pageData.m_pDwRect[i][3], x, y, Align.RIGHT);
			}// end if
		}// end for
}
    /**
     * Draws three gradient bars for row 1 of the money-flow grid around a baseline at one third of
     * the height: inflow goes up, outflow goes down, and net inflow goes up or down by its sign.
     */
    private synchronized void DrawZsscZjlx(Graphics g)
    {
    	if(pageData.m_pDwRect == null || pageData.m_pDwRect.length!=5 || pageData.m_pDwRect[0].length!=4)
        	return ;
    	
    	setTrendStringStyle();
    	
		int height=Math.min(GetBodyHeight(),Rc.GetCanvasWidth());
 		// Bar scale: the larger of inflow and outflow reaches lineHeight. Example: height 600
 		// gives lineHeight 160; inflow 200 and outflow 100 give div 0.8, so bars of 160 up and 80
 		// down. A zero maximum gives flat bars.
 		int lineHeight=height/3*8/10;
 		int paddleft=GetBodyWidth()/10;  
 		int colwidth=(GetBodyWidth()-paddleft*2)/3;
 		
 		int zhuwidth=colwidth/3;
 		
 		int x= paddleft+colwidth/2;
 		int y=height/3;
 		 
 		g.setColor(-5132889);
		g.drawLine(paddleft,y, GetBodyWidth()-paddleft, y);
 		
		int[] downcoloe=new int[2];
		downcoloe[0] = -16711871;
		downcoloe[1] = -16723662;

		int[] upcoloe=new int[2];
		upcoloe[0] = -309966;
		upcoloe[1] = -21399;
		
		float nLiuRu = Pub.parseFloat(pageData.m_pDwRect[1][1]);	
		float nLiuChu = Pub.parseFloat(pageData.m_pDwRect[1][2]);
		float nJingLiuRu = Pub.parseFloat(pageData.m_pDwRect[1][3]);
		
		float max = Math.max(Math.abs(nLiuRu), Math.abs(nLiuChu));
		float div = max > 0 ? lineHeight/max : 0;
		
		CRect rLiuRu = new CRect(paddleft+colwidth/2-zhuwidth, (int)(y-nLiuRu*div), 
				paddleft+colwidth/2+zhuwidth, y);
		
		LinearGradient linearGradientShader1 = new LinearGradient(
				rLiuRu.left, rLiuRu.top, rLiuRu.right, rLiuRu.bottom,
				upcoloe[0], upcoloe[1], Shader.TileMode.CLAMP);
		
		g.m_paint.setShader(linearGradientShader1);
		g.FillRect(rLiuRu, -1);
		
		
		CRect rLiuChu = new CRect(paddleft+colwidth+colwidth/2-zhuwidth, y, 
				paddleft+colwidth+colwidth/2+zhuwidth, (int)(y+nLiuChu*div));
		
		LinearGradient linearGradientShader2 = new LinearGradient(
				rLiuChu.left, rLiuChu.top, rLiuChu.right, rLiuChu.bottom,
				downcoloe[0], downcoloe[1], Shader.TileMode.CLAMP);
				
		g.m_paint.setShader(linearGradientShader2);
		g.FillRect(rLiuChu, -1);
		
		CRect rJingLiuRu;
		LinearGradient linearGradientShader3;
		
		// A negative net goes below the baseline, since y minus net*div is then larger than y, and
		// uses the down colors.
		if(nJingLiuRu<0)
		{
			rJingLiuRu = new CRect(colwidth*2+paddleft+colwidth/2-zhuwidth, y, 
					colwidth*2+paddleft+colwidth/2+zhuwidth, (int)(y-nJingLiuRu*div));
			
			linearGradientShader3 = new LinearGradient(
					rJingLiuRu.left, rJingLiuRu.top, rJingLiuRu.right, rJingLiuRu.bottom,
					downcoloe[0], downcoloe[1], Shader.TileMode.CLAMP);
		}
		else
		{
			rJingLiuRu = new CRect(colwidth*2+paddleft+colwidth/2-zhuwidth, (int)(y-nJingLiuRu*div), 
					colwidth*2+paddleft+colwidth/2+zhuwidth, y);
			
			linearGradientShader3 = new LinearGradient(
					rJingLiuRu.left, rJingLiuRu.top, rJingLiuRu.right, rJingLiuRu.bottom,
					upcoloe[0], upcoloe[1], Shader.TileMode.CLAMP);
		}
		
		g.m_paint.setShader(linearGradientShader3);
		g.FillRect(rJingLiuRu, -1);
		
		// A fresh paint drops the last shader, so the text is not drawn with a gradient.
		g.m_paint=new MyPaint();
		
 		//write text
 		setTrendStringStyle();
 		g.setColor(Pub.UpPriceColor);
 		x=paddleft+colwidth/2;
		// Each value is written on the side of the baseline opposite its bar.
		g.drawString(pageData.m_pDwRect[1][1]+"万", x, y+getFontHeight()*2, Align.CENTER);
 		
		g.setColor(Pub.DownPriceColor);
 		x=paddleft+colwidth*3/2;
 		g.drawString(pageData.m_pDwRect[1][2]+"万", x, y-getFontHeight(), Align.CENTER);
 		
 		x=paddleft+colwidth*5/2;
 		
 		
 		if(nJingLiuRu>=0)
 		{
 			g.setColor(Pub.UpPriceColor);
 			g.drawString(pageData.m_pDwRect[1][3]+"万", x, y+getFontHeight()*2, Align.CENTER);
 		}
 		else
 		{
 			g.setColor(Pub.DownPriceColor);
 			// The leading minus is cut off, because the label under the chart already reads as
 			// outflow.
 			g.drawString(pageData.m_pDwRect[1][3].substring(1,pageData.m_pDwRect[1][3].length())+"万", x, y-getFontHeight(), Align.CENTER);
 		}
 		
 		g.setColor(Pub.fontColor);
 		x=paddleft+colwidth/2;
 		y=height*2/3; 
 		g.drawString("主力流入",x,Rc.getTitleHeight()+y,Align.CENTER);
 		x=paddleft+colwidth*3/2;
 		g.drawString("主力流出",x,Rc.getTitleHeight()+y,Align.CENTER);
 		x=paddleft+colwidth*5/2;
 		// The net label ends in 出 or 入 depending on the sign of the value text.
 		g.drawString("主力净流"+(pageData.m_pDwRect[1][3].startsWith("-")?"出":"入"),x,Rc.getTitleHeight()+y,Align.CENTER);
    }
    private synchronized void DrawHtscZjlx(Graphics g)
    {
    	if(pageData.m_pDwRect == null || pageData.m_pDwRect.length!=5 || pageData.m_pDwRect[0].length!=4)
        	return ;
		setTrendStringStyle();
		int x = 0;
		int y = 2;
		g.setColor(Rc.cfg.IsPhone? Pub.TrendFrameBoderColor:Pub.GridBaseLineColor);
		g.drawLine(0,y, m_pBodyRect.Width(), y);
		// Frame: a top line, a middle line, a dotted vertical at half width, and dotted lines at
		// one sixth and one third of the height on the left.
		g.drawLine(0, (y = m_pBodyRect.Height()/2), m_pBodyRect.Width(), y);
		g.drawdotLine(x = m_pBodyRect.Width()/2, 2, x, y);
		g.drawdotLine(0, (y = m_pBodyRect.Height()/6), m_pBodyRect.Width()/2, y);
		g.drawdotLine(0, (y +=y), m_pBodyRect.Width()/2, y);
		
		int[] lRectColor = new int[6];
		lRectColor[0] = 10682882;							
		lRectColor[1] = 12256260;
		lRectColor[2] = 16591407;
		lRectColor[3] = 31235;							
		lRectColor[4] = 232198; 
		lRectColor[5] = 1956386;
		
		int fontHieght = getFontHeight(); 
		int nPadding = record.Dip2Pix(5);
		// Each text line in the left half is one twelfth of the body height.
		int nlineHeight = m_pBodyRect.Height()/12;
		x = nPadding ;
		y = nlineHeight - (nlineHeight - fontHieght)/2;
		g.setColor(fontColor);
		g.drawString(pageData.m_pDwRect[1][0]+pageData.m_pDwRect[0][1], x, y, Align.LEFT);
		x = x + nPadding;
		y = y + nlineHeight;
		g.FillRect(x, y-fontHieght, x+fontHieght, y, lRectColor[0]);
		x = x + fontHieght + nPadding;
		g.FillRect(x, y-fontHieght, x+fontHieght, y, lRectColor[1]);
		x = x + fontHieght + nPadding;
		g.setColor(Pub.UpPriceColor);
		g.drawString(pageData.m_pDwRect[1][1], x ,y, Align.LEFT);
		x = nPadding ;
		y = nlineHeight + nlineHeight*2 - (nlineHeight - fontHieght)/2;
		g.setColor(fontColor);
		g.drawString(pageData.m_pDwRect[1][0] + pageData.m_pDwRect[0][2], x, y, Align.LEFT);
		x = x + nPadding;
		y = y + nlineHeight;
		g.FillRect(x, y-fontHieght, x+fontHieght, y, lRectColor[3]);
		x = x + fontHieght + nPadding;
		g.FillRect(x, y-fontHieght, x+fontHieght, y, lRectColor[4]);
		x = x + fontHieght + nPadding;
		g.setColor(Pub.DownPriceColor);
		g.drawString(pageData.m_pDwRect[1][2], x ,y, Align.LEFT);
		x = nPadding ;
		y = nlineHeight + nlineHeight*4 - (nlineHeight - fontHieght)/2;
		g.setColor(fontColor);
		g.drawString(pageData.m_pDwRect[1][0] + pageData.m_pDwRect[0][3], x, y, Align.LEFT);
		x = x + nPadding;
		y = y + nlineHeight;
		x = x + (fontHieght + nPadding)*2;
		g.setColor(Pub.parseFloat(pageData.m_pDwRect[1][3])>0?Pub.UpPriceColor:Pub.DownPriceColor);
		g.drawString(pageData.m_pDwRect[1][3], x, y, Align.LEFT);
		
		x = nPadding + m_pBodyRect.Width()/2;
		y = nPadding;
		// The pie is centered in the upper right quarter: vertically when the body is taller than
		// wide, horizontally otherwise.
		int size = Math.min(m_pBodyRect.Height()/2, GetBodyWidth()/2) -(nPadding*2);
		if(GetBodyHeight()>GetBodyWidth())
		y = (m_pBodyRect.Height()/2 - size)/2;
		else
		x = m_pBodyRect.Width()/2 + (GetBodyWidth()/2 - size)/2;
	
		boolean bNoData = false;
		float totaljlr = 0;
		for(int i=2;i<=4;i++)
		{
			totaljlr += Math.abs(Pub.parseFloat(pageData.m_pDwRect[i][1])) + Math.abs(Pub.parseFloat(pageData.m_pDwRect[i][2]));
		}
	    float Angle[] = new float[6];
		// When the total is not above 1, all six slices get 60 degrees.
		if (!bNoData && totaljlr > 1) {
			for(int i=0;i<3;i++)
			{
				Angle[i] = Math.abs(Pub.parseFloat(pageData.m_pDwRect[i+2][1])) / totaljlr * 360;
				Angle[i+3] = Math.abs(Pub.parseFloat(pageData.m_pDwRect[i+2][2])) / totaljlr * 360;
			}
		} else {
			for(int i=0;i<3;i++)
			{
				Angle[i] = 60;
				Angle[i+3] = 60;
			}
		}
			
		// Drawing order: outflows of rows 2, 3 and 4, then inflows of rows 4, 3 and 2, with the
		// colors reordered the same way.
		float[] result = new float[6];
		result[5] = Angle[0];
		result[4] = Angle[1];
		result[3] = Angle[2];
		result[0] = Angle[3];
		result[1] = Angle[4];
		result[2] = Angle[5];
			
		int[] lResultColor = new int[6];
		lResultColor[5] = lRectColor[0];
		lResultColor[4] = lRectColor[1];
		lResultColor[3] = lRectColor[2];
		lResultColor[0] = lRectColor[3];
	    lResultColor[1] = lRectColor[4];
	    lResultColor[2] = lRectColor[5];		
		// Same scheme as the big-order pie: slices start at -90 and the last one ends at 270.
		int first = -90;						
		for (int i1 = 0; i1 < 6; i1++) {
			if (i1 >= 1) {
			    first = first + (int) result[i1-1];
				}
			int last;
			if (i1 < 5) {
			  last = (int) result[i1];
				} else {// the last slice closes the circle
				last = 270 - first;
			}
			g.setColor(lResultColor[i1]);
			g.drawArc(new CRect(x, y, x + size, y + size), first, last, true);
		}// end for
       
		/*write below */
		setGraphicsDefault();
		int nlineHeight1 = m_pBodyRect.Height()/8;
		int[] textwidth = new int[4]; 
		int[] colwidth = new int[4];
		int nMaxWidth = 0;
		for (int i1 = 0; i1 < 4; i1++){/*textwidth[i1] content width*/
			int maxLableWidth = 0;			
			for (int i = 2; i < pageData.m_pDwRect.length-1; i++){
				int strwidh = (int)m_pGraphics.stringWidth_pjl(pageData.m_pDwRect[i][i1], record.getMainFont());
				if (maxLableWidth < strwidh){ 
					maxLableWidth = strwidh;
				}					
			}				
		    textwidth[i1] = maxLableWidth + nPadding;
		    nMaxWidth += textwidth[i1];
		}
		
		nMaxWidth = 0;
		for (int i1 = 0; i1 < 4; i1++){
		colwidth[i1] = textwidth[i1];
		int strwidh = (int)m_pGraphics.stringWidth_pjl(pageData.m_pDwRect[0][i1], record.getMainFont());
		if (i1==1 || i1==2){
			strwidh +=fontHieght;
			}
		if (colwidth[i1] < strwidh)	{			
			  colwidth[i1] = strwidh;
			}				
			nMaxWidth += colwidth[i1];
			}//end for
		float bs2 = (m_pBodyRect.Width()*100)/nMaxWidth;
		for (int i1 = 0; i1 < 4; i1++){
			colwidth[i1] = (int)(colwidth[i1]*bs2/100);
		}
		for (int i = 0; i <  pageData.m_pDwRect.length; i++) {
			if(i==0){		//draw header	
				x = 0;
				y = m_pBodyRect.Height()/2 + (nlineHeight1 - (nlineHeight1 - fontHieght)/2) ;
				g.setColor(fontColor);
				g.drawString(pageData.m_pDwRect[0][0], x+colwidth[0]/2, y, Align.CENTER);
				x = x + colwidth[0] +colwidth[1];
				g.drawString(pageData.m_pDwRect[0][1], x, y, Align.RIGHT);
				x = x + colwidth[2];
				g.drawString(pageData.m_pDwRect[0][2], x, y, Align.RIGHT);
				x = m_pBodyRect.Width()-nPadding;
				g.drawString(pageData.m_pDwRect[0][3], x, y, Align.RIGHT);
		    }else if(i >1){/*draw itemized data*/										
				int iTemp = i-1;
				x = 0;
				y = m_pBodyRect.Height()/2 + iTemp*nlineHeight1 
						+ (nlineHeight1 - (nlineHeight1 - fontHieght)/2);
				g.setColor(fontColor);
				g.drawString(pageData.m_pDwRect[i][0], x+colwidth[0]/2, y, Align.CENTER);
				x = x + colwidth[0] +colwidth[1];
				g.FillRect(x-textwidth[1]-fontHieght-nPadding, y-fontHieght, x-textwidth[1]-nPadding, y, lRectColor[iTemp-1]);
				g.setColor(Pub.UpPriceColor);
				g.drawString(pageData.m_pDwRect[i][1], x, y, Align.RIGHT);
				x = x + colwidth[2];
				g.FillRect(x-textwidth[2]-fontHieght-nPadding, y-fontHieght, x-textwidth[2]-nPadding, y, lRectColor[iTemp+2]);
				g.setColor(Pub.DownPriceColor);
				g.drawString(pageData.m_pDwRect[i][2], x, y, Align.RIGHT);
				x = m_pBodyRect.Width()-nPadding;
				g.setColor(Pub.parseFloat(pageData.m_pDwRect[i][3])>0?Pub.UpPriceColor:Pub.DownPriceColor);
				g.drawString(pageData.m_pDwRect[i][3], x, y, Align.RIGHT);
			}// end if
		}// end for
	}
}
