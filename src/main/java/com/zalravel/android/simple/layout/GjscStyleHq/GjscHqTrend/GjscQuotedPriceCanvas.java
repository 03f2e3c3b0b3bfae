/*
 * Shows a quote screen for one security. createReq sends one request with action 43, which
 * setData/setLonNow fill with the current code. getData then hands the answer to getLonNow2013,
 * which decodes a Base64 binary block into the positional array NewHqData and derives extra values
 * from it. initData turns NewHqData into three parallel text and colour columns, and the phone or
 * pad painter lays these out; both painters do nothing while the label column is still null.
 * Painting also records rectangles and y limits that pointerPressed later tests against, so taps
 * only work after a paint has reached those rows.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;

/**
 * Relies on FormBase for pageInfo, record, m_pGraphics, the scroll fields, m_bHaveSending and page
 * changes.
 */
public class GjscQuotedPriceCanvas extends FormBase {
	
	/**
	 * Three parallel columns indexed by row. Column 0 holds labels from Pub.lonNowName, column 1
	 * holds a second value only on order-book rows, and column 2 holds the main value. Any row of
	 * columns 1 and 2 that initData does not fill stays null.
	 */
	protected String[][] 	QuoteDwRect = new String[3][];//列表
	/**
	 * ARGB colours in the same [column][row] shape as QuoteDwRect; initData allocates each colour
	 * column together with its text column, so every text cell has a colour cell.
	 */
	protected int[][] 		QuoteDwRectColor = new int[3][];
	/**
	 * setColCount resets ColCount to 3 after every answer. ColIndex shifts which value columns the
	 * pad layout reads; it is clamped back to columns 1 and 2 when it points past the end.
	 */
	protected int 			ColCount, ColIndex;
	/**
	 * Rectangles rebuilt on every paint: onDraw nulls them first, and the draw methods recreate
	 * them only for rows they reach, so after a short or failed paint they can stay null.
	 */
	protected CRect 		rTradeBuy, rTradeSell, rSelfBtn;
	protected Image			imgSelfBtn; //自选button
	/**
	 * Taken from the answer's Level field. When true, initData uses label set 4 and appends the
	 * level2HQ rows, and setScrollRect counts only half the label rows.
	 */
	protected boolean 		level2 = false;
	public String			m_CurrStockCode = "", m_CurrStockName = "";
	/**
	 * Decoded answer fields by position, plus derived slots (28–36 for ordinary types, 13–15 and
	 * 29–30 for index types). A new array is allocated on each answer, so any slot not written
	 * stays 0.
	 */
	protected long[]		NewHqData, level2HQ;
	/**
	 * Decimal count read from the answer and passed to every Pub.ToFloatString price conversion.
	 */
	protected int			m_nPointSize;
	/**
	 * Type code that initData switches on and setLonNow sends as NewMarketNo. getLonNow2013 reads
	 * the answer's type into a local of the same name and leaves this field unchanged.
	 */
	public int				m_bLocalStockType;
	/**
	 * Extra pixels added to the phone layout's running offset after each row, so row n sits n *
	 * m_nyPadding below plain line spacing; DrawPhoneNewPrice also adds it into its two-row
	 * height.
	 */
	public 	int 			m_nyPadding ; 	
	public	int 			fontColor=Pub.fontColor;
	/**
	 * Y values recorded by DrawPadHqAboutOther at the two divider rows and used by pointerPressed
	 * as band limits; they stay 0 until a pad paint sets them.
	 */
	private int 			bottomRoller,  middleRoller;
	protected String 		timeNow; 
	/**
	 * Stores the sub-page type as the page type, which decides in createReq whether anything is
	 * sent (only 1002 is).
	 */
	public GjscQuotedPriceCanvas(Activity mContext, View tztMainView,
			int nSubPageType, CRect pBodyRect) {
		super(mContext, tztMainView, pBodyRect, nSubPageType, false);
		pageInfo.m_nPageType = nSubPageType;
		setTitle();
	}
	/**
	 * 重画
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// The canvas must be attached before any Graphics call below, since every draw method
		// paints through m_pGraphics.
		m_pGraphics.SetCanvas(canvas);
		setGraphicsDefault();
		clearBody(true);
		// Any exception while painting is swallowed, leaving whatever was drawn so far on screen.
		try{
			// Cleared before drawing so rectangles from the previous frame cannot match a tap when
			// this frame stops early.
			rSelfBtn = rTradeBuy = rTradeSell = null;
			if(Rc.cfg.IsPhone){
				DrawPhoneHqAboutOther(m_pGraphics);	
			}else{
				DrawPadHqAboutOther(m_pGraphics);	
			}
		}catch(Exception e){
			
		}
	}
	/**
	 * Moves the page index with wrap-around: stepping back from 0 jumps to m_nPageCount - 1, and
	 * stepping past the last page returns to 0. setPageCount fixes the count at 1, so both
	 * directions leave the index at 0. Key 23 opens page 1600, key 4 leaves the page, and any
	 * other code does nothing.
	 */
	public void keyPressedStock(int key){
   	 switch(key)
        {
        case 19:
        case 1100:
            pageInfo.m_nPageIndex--;
            if(pageInfo.m_nPageIndex < 0)
                pageInfo.m_nPageIndex = pageInfo.m_nPageCount - 1;
            break;
        case 20:
        case 1101:
            pageInfo.m_nPageIndex++;
            if(pageInfo.m_nPageIndex >= pageInfo.m_nPageCount)
                pageInfo.m_nPageIndex = 0;
            break;
        case 23:
            ChangePage(1600, false);
            break;
        case 4:
    		BackPage();
    		break;	
        }
   }
	@Override
	public boolean onKeyDown(int keyCode) {
	    return true;
	}
	@Override
	public boolean onKeyUp(int keyCode) {
		// The key is always handled, but the repaint waits while a request is outstanding;
		// initData clears the flag when the answer is applied.
		keyPressedStock(keyCode);
		if(!m_bHaveSending)
			repaint();
		return true;
	}
	/**
	 * Button actions 1100 and 1101 reuse the key path as keys 19 and 20; every other action goes
	 * to FormBase.
	 */
	public void onbtnClicked(Button hs){
		switch(hs.m_nAcrion){
		case 1100:
			keyPressedStock(19);
			break;
		case 1101:
			keyPressedStock(20);
			break;   			
		default:
			super.onbtnClicked(hs);
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Local handling runs only after FormBase accepts the event. A vertical move marks the
		// gesture as motion, and lifting the finger zeroes the accumulated deltas and the motion
		// flag for the next gesture.
		if(super.onTouchEvent(event)){
			switch (event.getAction()) {   
			case MotionEvent.ACTION_MOVE:
				//纵向滚动
				if(isVerticalMotion())
					m_bMotion = true;
				break;
			case MotionEvent.ACTION_UP:
				m_nTouchDeltaX = 0;
				m_nTouchDeltaY = 0;
				m_bMotion = false;
				break;
			}
			return true;
		}
		return false;
	}
	public void newSelfBrn(){
		//自选button
		imgSelfBtn = new Image(Rc.m_pActivity, record.ExistLocalSelfStock()? Pub.getDrawabelID(getContext(), "tzt_padquerydelstock"): Pub.getDrawabelID(getContext(), "tzt_padqueryaddstock"));
	}
    public void pointerPressed(int x ,int y){
    	/**
		 * 切换到买入
		 */
    	Pub.resetParam();
		// Parameters are reset and the code stored before the position test, so they are ready for
		// whichever page ChangePage opens. On page 0, a y strictly between the font height and
		// middleRoller opens 2103, and a y strictly between middleRoller and bottomRoller opens
		// 2104. A y equal to a limit, or outside both bands, opens nothing.
		Pub.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
		if(this.GetFontHeight() < y && y < middleRoller && pageInfo.m_nPageIndex == 0){
			/*******************切换页面********************/
			ChangePage(2103, true);
		}
    	/**
		 * 切换到卖出
		 */
		else if(middleRoller < y && y < bottomRoller && pageInfo.m_nPageIndex == 0){
			/*******************切换页面********************/
			ChangePage(2104, true);
		}
    }
	
	/**
	 * Empty in this class; called from the constructor and after initData when record allows it.
	 */
	public void setTitle(){
	}
	
	/**
	 * 应答到达时当前代码已与请求时不同：丢弃该应答，按新代码重新请求
	 */
	public boolean reReq(){
		// An empty current code also counts as a mismatch; the new request is sent in the
		// foreground (IsBg false).
		if(Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(FormBase.m_StockCode)){
			createReq(false);
			return true;
		}
		return false;
	}
	
	/**
	 * No behaviour in this class.
	 */
	public void RefreshTradeStockInfo(){
	}

	public void setSelfTitle(){
	}
	
	@Override
	public void createReq(boolean IsBg){
		Req req = null;
		// The flag is raised before the page-type check, and initData is where it is cleared
		// again; while it is set, onKeyUp skips repainting.
		m_bHaveSending = true;
		// Action 43 is the one that getData decodes and whose body setData fills through
		// setLonNow.
		switch(pageInfo.m_nPageType){
			case 1002:
				req = new Req(43, 0, this);
				break;
		}
		if(req != null){
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	@Override
	public void createBackReq(boolean IsBg) {
		// Runs FormBase's background handling first, then sends the same quote request with the
		// caller's IsBg flag.
		super.createBackReq(IsBg);
		createReq(IsBg);
	}
	/**
	 * Called after every answer in getData, so the pad layout always sees a label column plus two
	 * value columns.
	 */
	protected void setColCount(){
		this.ColCount = 3;
	}
	
	/**
	 * A single page, so keyPressedStock's wrap-around always lands on index 0.
	 */
	private void setPageCount()
	{
		pageInfo.m_nPageCount = 1;
	}
	@Override
	public void initData(){
		// Clears the in-flight flag set by createReq, which lets onKeyUp repaint again.
		m_bHaveSending = false;
		// Picks the Pub.lonNowName label set: 4 for level-2 (from the last parse), 1 for index
		// types, and otherwise 0. Types above 0x2000 switch to 2 or 3 according to
		// IsOutMoneyStockType. The chosen array's length fixes the row count of all three columns.
		int  stockType = 0;
		if(level2){
			stockType = 4;
		}else{
			stockType = (record.IsIndexStockType(m_bLocalStockType)? 1:0);
			if(stockType == 0 && m_bLocalStockType > 0x46 && m_bLocalStockType > 0x2000)
				stockType = record.IsOutMoneyStockType(m_bLocalStockType)? 2:3;
		}
		QuoteDwRect[0] = Pub.lonNowName[stockType];
		int nRow = QuoteDwRect[0].length;
		QuoteDwRectColor[0] = new int[nRow];
		for(int i = 0; i < nRow; i++){
			QuoteDwRectColor[0][i] = fontColor;
		}
		// Value columns start as nulls; only rows written below carry text, and the draw code
		// null-checks column 1 where order-book rows may be absent.
		QuoteDwRect[1] = new String[nRow];
		QuoteDwRectColor[1] = new int[nRow];
		QuoteDwRect[2] = new String[nRow];
		QuoteDwRectColor[2] = new int[nRow];
		
		// NewHqData[0] is the reference for up/down colouring of price rows. Rows 0–7 are common
		// to every type: code, [4], [29], [30], then [0] to [3].
		long Close_p = NewHqData[0];
		int rowindex = 0;
		QuoteDwRect[2][rowindex] = m_CurrStockCode;
		QuoteDwRectColor[2][rowindex++] = 0xffffaa00;
		QuoteDwRect[2][rowindex] = Pub.ToFloatString(NewHqData[4], false, true, m_nPointSize, m_bLocalStockType);
		QuoteDwRectColor[2][rowindex++] = Pub.GetUpDownColor(NewHqData[4], Close_p);
		
		QuoteDwRect[2][rowindex] = Pub.ToFloatString(NewHqData[29], false, false, m_nPointSize, m_bLocalStockType);
		QuoteDwRectColor[2][rowindex++] = Pub.GetUpDownColor(NewHqData[29], 0);

		QuoteDwRect[2][rowindex] = Pub.GetPercent(NewHqData[30], 10000, false);
		// The left-hand index with rowindex++ is evaluated first, so rowindex - 2 names the
		// previous row. Filling row 3 copies row 2's colour, giving the [30] percentage the same
		// colour as the [29] difference.
		QuoteDwRectColor[2][rowindex++] = QuoteDwRectColor[2][rowindex - 2];
		
		QuoteDwRect[2][rowindex] = Pub.ToFloatString(NewHqData[0], false, true, m_nPointSize, m_bLocalStockType);
		QuoteDwRectColor[2][rowindex++] = Pub.GetUpDownColor(NewHqData[0], Close_p);
		
		QuoteDwRect[2][rowindex] = Pub.ToFloatString(NewHqData[1], false, true, m_nPointSize, m_bLocalStockType);
		QuoteDwRectColor[2][rowindex++] = Pub.GetUpDownColor(NewHqData[1], Close_p);

		QuoteDwRect[2][rowindex] = Pub.ToFloatString(NewHqData[2], false, true, m_nPointSize, m_bLocalStockType);
		QuoteDwRectColor[2][rowindex++] = Pub.GetUpDownColor(NewHqData[2], Close_p);

		QuoteDwRect[2][rowindex] = Pub.ToFloatString(NewHqData[3], false, true, m_nPointSize, m_bLocalStockType);
		QuoteDwRectColor[2][rowindex++] = Pub.GetUpDownColor(NewHqData[3], Close_p);
		
		// Rows from 8 onward depend on the type code. The first group adds nine single values, the
		// second adds three, and the default case builds a short book for types above 0x2000 or
		// nine values plus a ten-level book for the rest.
		switch(m_bLocalStockType)
		{
		case 0x10:
  		case 0x20:
  	  	  case 0x1100:
  	  	  case 0x1200:
  	  	  {
  	  		 // Affects later paints and scroll sizing; the label set for this pass was already
  	  		 // chosen above.
  	  		 level2 = false;
  	  		QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[5]);
  	  	    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
  	  	    QuoteDwRect[2][rowindex] = Pub.ToFloatString(NewHqData[6], false, true, m_nPointSize, m_bLocalStockType);
  	  	    QuoteDwRectColor[2][rowindex++] = 0xff11ffff;		
  	  	    
  	  	    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[9]);
  	  	    QuoteDwRectColor[2][rowindex++] = Pub.UpPriceColor;		

  	  	    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[10]);
  	  	    QuoteDwRectColor[2][rowindex++] = Pub.DownPriceColor;		

  	  	    QuoteDwRect[2][rowindex] = Pub.GetPercent(NewHqData[13], 10000, false);
  	  	    QuoteDwRectColor[2][rowindex++] = Pub.GetUpDownColor(NewHqData[13], 0);		

  	  	    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[14]);
  	  	    // Same evaluation order as above: row 13 copies row 12's colour, so [14] follows the
  	  	    // sign colour of the [13] percentage.
  	  	    QuoteDwRectColor[2][rowindex++] = QuoteDwRectColor[2][rowindex - 2];		

  	  	    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[7]);
  	  	    QuoteDwRectColor[2][rowindex++] = Pub.UpPriceColor;		

  	  	    // A negative [15] is shown as "--" in Pub.PingPanColor.
  	  	    QuoteDwRect[2][rowindex] = NewHqData[15] < 0? "--":java.lang.Long.toString(NewHqData[15]);
  	  	    QuoteDwRectColor[2][rowindex++] = Pub.PingPanColor;		

  	  	    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[8]);
  	  	    QuoteDwRectColor[2][rowindex++] = Pub.DownPriceColor;		
  			  
  	  	  }
	  		break;
	  	  case 0x51:
	  	  case 0x52:
	  	  case 0x53:
	  	  case 0x8100:
	  	  case 0x8200:
	  	  case 0x8300:
  	  	  {
  	  		QuoteDwRect[2][rowindex] = Pub.GetPercent(NewHqData[33], 10000, false);
  	  	    QuoteDwRectColor[2][rowindex++] = Pub.GetUpDownColor(NewHqData[33], 0);		
  	  	
  	  	    QuoteDwRect[2][rowindex] = Pub.ToFloatString(NewHqData[13], false, true, m_nPointSize, m_bLocalStockType);
  	  	    QuoteDwRectColor[2][rowindex++] = Pub.GetUpDownColor(NewHqData[13], Close_p);		
  	  	
  	  	    QuoteDwRect[2][rowindex] = Pub.ToFloatString(NewHqData[7], false, true, m_nPointSize, m_bLocalStockType);
  	  	    QuoteDwRectColor[2][rowindex++] = Pub.GetUpDownColor(NewHqData[7], Close_p);		
  	  	  }
	  		break;
	  	  default:
	  		  	// For types above 0x2000, rows 8–9 hold [31] and [32]/100. Rows 10–11 pair a
	  		  	// column-1 price with a column-2 quantity divided by 100, and rows 12–17 hold
	  		  	// single divided values.
	  		  	if(m_bLocalStockType > 0x46 && m_bLocalStockType > 0x2000){
	    		    QuoteDwRect[2][rowindex] = Pub.GetPercent(NewHqData[31], 10000, false);
	    		    QuoteDwRectColor[2][rowindex++] = Pub.GetUpDownColor(NewHqData[31], 0);		
	    	
	    		    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[32] / 100);
	    		    QuoteDwRectColor[2][rowindex++] = QuoteDwRectColor[2][rowindex - 2];		
	    		   
	    		  //买卖档
	    		    QuoteDwRect[1][rowindex] = Pub.ToFloatString(NewHqData[13] , false, true, m_nPointSize, m_bLocalStockType);
	    		    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(NewHqData[13], Close_p);
	    		    
	    		    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[14] / 100);
	    		    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
	    		    
	    		    QuoteDwRect[1][rowindex] = Pub.ToFloatString(NewHqData[7] , false, true, m_nPointSize, m_bLocalStockType);
	    		    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(NewHqData[7], Close_p);
	    		    
	    		    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[8] / 100);
	    		    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
					
	    		    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[5] / 100);
	    		    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
					
	    		    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[9] / 100);
	    		    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
					
	    		    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[27] / 100);
	    		    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
					
	    		    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[19] / 100);
	    		    QuoteDwRectColor[2][rowindex++] = Pub.GetUpDownColor(NewHqData[19], 0);		

	    		    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[15] / 100);
	    		    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
	    		    
	    		    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[17] / 100);
	    		    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		

	    	  }else{
	    		  
				    // Rows 8–16 hold nine single values ([28], [5], [6], [27], [34], [31], [32],
				    // [35], [36]). Rows 17–26 then take ten price/quantity pairs, the rows the
				    // phone and pad layouts read from 0x11 onward.
				    QuoteDwRect[2][rowindex] = Pub.ToFloatString(NewHqData[28], false, true, m_nPointSize, m_bLocalStockType);
				    QuoteDwRectColor[2][rowindex++] = Pub.GetUpDownColor(NewHqData[28], Close_p);
				    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[5] / 100);
				    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;
	    			   
	    			QuoteDwRect[2][rowindex] = Pub.ToFloatString(NewHqData[6] / 10, false, true, m_nPointSize, m_bLocalStockType);
	  	  	    	QuoteDwRectColor[2][rowindex++] = 0xff11ffff;		
	    			   
	    			QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[27] / 100);
	    			QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
	    			   
	    			QuoteDwRect[2][rowindex] = Pub.GetPercent(NewHqData[34], 10000, false);
	    			QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		

	    			    QuoteDwRect[2][rowindex] = Pub.GetPercent(NewHqData[31], 10000, false);
	    			    QuoteDwRectColor[2][rowindex++] = Pub.GetUpDownColor(NewHqData[31], 0);		
	    			
	    			    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[32] / 100);
	    			    QuoteDwRectColor[2][rowindex++] = QuoteDwRectColor[2][rowindex - 2];		

	    			    //买卖档
	    			    
	    			    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[35] / 100);
	    	  	    	QuoteDwRectColor[2][rowindex++] = Pub.DownPriceColor;		

	    			    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[36] / 100);
	    			    QuoteDwRectColor[2][rowindex++] = Pub.UpPriceColor;	
				  
	    	    
						    // Ten pairs in fixed slot order (25/26, 23/24, 17/18, 15/16, 13/14,
						    // 7/8, 9/10, 11/12, 19/20, 21/22). The first pair lands on row 17 and
						    // the last on row 26.
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(NewHqData[25] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(NewHqData[25], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[26] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
						    
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(NewHqData[23] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(NewHqData[23], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[24] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(NewHqData[17] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(NewHqData[17], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[18] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(NewHqData[15] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(NewHqData[15], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[16] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(NewHqData[13] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(NewHqData[13], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[14] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(NewHqData[7] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(NewHqData[7], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[8] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(NewHqData[9] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(NewHqData[9], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[10] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(NewHqData[11] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(NewHqData[11], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[12] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(NewHqData[19] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(NewHqData[19], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[20] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(NewHqData[21] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(NewHqData[21], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(NewHqData[22] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    //level2 买卖档
						  if(level2){
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(level2HQ[18] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(level2HQ[18], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(level2HQ[19] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(level2HQ[16] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(level2HQ[16], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(level2HQ[17] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(level2HQ[14] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(level2HQ[14], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(level2HQ[15] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(level2HQ[12] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(level2HQ[12], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(level2HQ[13] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(level2HQ[10] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(level2HQ[10], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(level2HQ[11] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(level2HQ[8] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(level2HQ[8], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(level2HQ[9] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(level2HQ[6] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(level2HQ[6], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(level2HQ[7] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(level2HQ[4] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(level2HQ[4], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(level2HQ[5] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(level2HQ[2] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(level2HQ[2], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(level2HQ[3] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
							
						    QuoteDwRect[1][rowindex] = Pub.ToFloatString(level2HQ[0] , false, true, m_nPointSize, m_bLocalStockType);
						    QuoteDwRectColor[1][rowindex] = Pub.GetUpDownColor(level2HQ[0], Close_p);
						    QuoteDwRect[2][rowindex] = java.lang.Long.toString(level2HQ[1] / 100);
						    QuoteDwRectColor[2][rowindex++] = 0xffffaa00;		
						  }
	    		  }
		  	  
			break;
		}
		
		// Layout state must follow the new rows. Scroll height depends on the label count and
		// level2, and the page count, icon and title are refreshed after it.
		m_bReqErrorBack = false;
		setScrollRect();
		setPageCount();
		newSelfBrn();
		if(record.IsCanSetTitle(pageInfo.m_nPageType, m_pReq))
			setTitle();
	}
	@Override
	public void setScrollRect() {
		// Falls back to FormBase sizing until initData has chosen labels. Otherwise each row is
		// the line height plus 6. With 27 labels and height 20: (27+1)*26 = 728. For level-2 with
		// 37 labels: (18+2)*26 = 520. The result is never below the body height, so with a 600
		// body the second becomes 600.
		if(QuoteDwRect == null || QuoteDwRect[0] == null){
			super.setScrollRect();
		}else{
			int nHeight = 0;
			if(level2){
				nHeight = ((QuoteDwRect[0].length / 2) + 2) * (getTrendStringLineHeight() + 6);
			}else{
				nHeight = (QuoteDwRect[0].length + 1) * (getTrendStringLineHeight() + 6);
			}
				
			if(nHeight < m_pBodyRect.Height())
				nHeight = m_pBodyRect.Height();
			
			m_pHoleScrollRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.top + nHeight);
			m_pCanScrollRect = m_pBodyRect;
			RefreshLayout();
		}
	}
	/**
	 * Column x positions derive from a fifth of the body width. For width 500: ml 100, lx1 3, lx2
	 * 100, rx1 200, rx3 300, rx2 494. The left half shows labels at lx1 and values at lx2; the
	 * right half shows label, column 1 and right-aligned column 2.
	 */
	public synchronized void DrawPhoneHqAboutOther(Graphics g){
		if(QuoteDwRect == null || QuoteDwRect[0] == null)
			return;
		int deltX = 0, deltY = 0, scrollY = goScrollViewDeltaY();
		int y0 = deltY - scrollY;
		int ml = GetBodyWidth() / 5;
		int halfstart = 1, halfend=0;
		int lx1 = deltX + 3;
	    int lx2 = deltX + ml ;
	    int rx1 = deltX + ml * 2;
	    int rx2 = deltX + (GetBodyWidth() - 6);
	    int rx3 = deltX + ml * 3;
	    
	    
	    // With two columns or fewer, the right value moves to 3*ml and column 1 is drawn at x -1.
	    if(ColCount > 2){
	    }else{
	    	try{
	    		lx1 = deltX + 3;
	    		lx2 = deltX + ml ;
	    		rx1 = deltX + ml * 2;
	    		rx2 = deltX + ml * 3 ;
	    		rx3 = deltX - 1;
	    	}catch(Exception e){
	    		return;
	    	}
	    }
		
	    int lcol0 = 2+(ColCount - 1) * ColIndex;
		int lcol1 = (QuoteDwRect.length - 1);
		
		if(ColCount == 3 && lcol0 > lcol1){
			
		}
		int yplus = 0, avasize = 0;
		if(QuoteDwRect[0] != null)
			avasize = QuoteDwRect[0].length;

		setTrendStringStyle();
		int nlineheight = getTrendStringLineHeight() + 6;
		// Each pass draws one line at (j+1) line heights plus the accumulated padding. The loop
		// ends through a return when data runs out, or after 100 lines.
		for(int j = 0; j < 100; j++){
			int ytemp2 = 0;
			try{
				
				ytemp2 = (j + 1) * nlineheight + y0 + yplus;
				// With more than 18 labels, the right half lists rows 17 onward (the book) while
				// the left half lists the quote rows.
				if(avasize > 0x12){
					if(j == 0){
						DrawPhoneNewPrice(g, ytemp2, y0, rx1, nlineheight);
						setTrendStringStyle();
						g.setColor(QuoteDwRectColor[0][j + 0x11]);
						ytemp2 = y0 + nlineheight;
						   
						g.drawString(QuoteDwRect[0][j + 0x11], rx1, ytemp2, Paint.Align.LEFT);
						g.setColor(QuoteDwRectColor[1][j + 0x11]);
						g.drawString(QuoteDwRect[1][j + 0x11], rx3, ytemp2, Paint.Align.LEFT);
						g.setColor(QuoteDwRectColor[2][j + 0x11]);
						g.drawString(QuoteDwRect[2][j + 0x11], rx2, ytemp2, Paint.Align.RIGHT);
					}else if(j == 1){
						g.setColor(QuoteDwRectColor[0][j + 0x11]);
						g.drawString(QuoteDwRect[0][j + 0x11], rx1, ytemp2, Paint.Align.LEFT);
						g.setColor(QuoteDwRectColor[1][j + 0x11]);
						g.drawString(QuoteDwRect[1][j + 0x11], rx3, ytemp2, Paint.Align.LEFT);
						g.setColor(QuoteDwRectColor[2][j + 0x11]);
						g.drawString(QuoteDwRect[2][j + 0x11], rx2, ytemp2, Paint.Align.RIGHT);
					}else if(j == 2){
						g.setColor(QuoteDwRectColor[2][2]);
						
						g.drawString(QuoteDwRect[2][2], lx1, ytemp2, Paint.Align.LEFT);
						g.setColor(QuoteDwRectColor[2][3]);
						g.drawString(QuoteDwRect[2][3], lx2, ytemp2, Paint.Align.LEFT);
						g.setColor(QuoteDwRectColor[0][j + 0x11]);
						g.drawString(QuoteDwRect[0][j + 0x11], rx1, ytemp2, Paint.Align.LEFT);
						g.setColor(QuoteDwRectColor[1][j + 0x11]);
						g.drawString(QuoteDwRect[1][j + 0x11], rx3, ytemp2, Paint.Align.LEFT);
						g.setColor(QuoteDwRectColor[2][j + 0x11]);
						g.drawString(QuoteDwRect[2][j + 0x11], rx2, ytemp2, Paint.Align.RIGHT);
					}else{
						if(j < 10){
							
							g.setColor(QuoteDwRectColor[0][j + 0x1]);
							g.drawString(QuoteDwRect[0][j + 0x1], lx1, ytemp2, Paint.Align.LEFT);
							g.setColor(QuoteDwRectColor[2][j + 0x1]);
							g.drawString(QuoteDwRect[2][j + 0x1], lx2, ytemp2, Paint.Align.LEFT);
							g.setColor(QuoteDwRectColor[0][j + 0x11]);
							g.drawString(QuoteDwRect[0][j + 0x11], rx1, ytemp2, Paint.Align.LEFT);
							g.setColor(QuoteDwRectColor[1][j + 0x11]);
							g.drawString(QuoteDwRect[1][j + 0x11], rx3, ytemp2, Paint.Align.LEFT);
							g.setColor(QuoteDwRectColor[2][j + 0x11]);
							g.drawString(QuoteDwRect[2][j + 0x11], rx2, ytemp2, Paint.Align.RIGHT);
							//画线
							if(j == 4){
					    	    g.setColor(0xff2b2b2b);
					    	    g.drawLine(rx1, ytemp2 + 6, rx2, ytemp2 + 6);
					    		rTradeBuy = new CRect(rx1, deltY - scrollY, GetBodyWidth(), ytemp2);
					    	}else if(j == 9){
					    		rTradeSell = new CRect(rx1, rTradeBuy.bottom, GetBodyWidth(), ytemp2);
					    	}
						}else{
							if(j < 17){
								int ytempj = (j - 10) * 2 + j - 1;
								if(ytempj  >= QuoteDwRect[0].length - 10)
									return;				
								g.setColor(QuoteDwRectColor[0][ytempj]);
								g.drawString(QuoteDwRect[0][ytempj], lx1, ytemp2, Paint.Align.LEFT);
								g.setColor(QuoteDwRectColor[2][ytempj]);
								g.drawString(QuoteDwRect[2][ytempj], lx2, ytemp2, Paint.Align.LEFT);
								ytempj = (j - 10) * 2 + j;
								if(ytempj  >= QuoteDwRect[0].length - 10){
									g.setColor(QuoteDwRectColor[0][0]);
									g.drawString(QuoteDwRect[0][0], rx1, ytemp2, Paint.Align.LEFT);
									g.setColor(QuoteDwRectColor[2][0]);
									g.drawString(QuoteDwRect[2][0], rx2, ytemp2, Paint.Align.RIGHT);
									return;
								}
									
								g.setColor(QuoteDwRectColor[0][ytempj]);
								g.drawString(QuoteDwRect[0][ytempj], rx1, ytemp2, Paint.Align.LEFT);
								if(QuoteDwRect[1][ytempj] != null){
									g.setColor(QuoteDwRectColor[1][ytempj]);
									g.drawString(QuoteDwRect[1][ytempj], rx3, ytemp2, Paint.Align.LEFT);
								}
								g.setColor(QuoteDwRectColor[2][ytempj]);
								g.drawString(QuoteDwRect[2][ytempj], rx2, ytemp2, Paint.Align.RIGHT);
							}
						}
					
					}
				}else{
					// The right half starts at the rounded-up midpoint of the rows after row 0.
					// With 15 labels, halfend = 7 + 0 + 1 = 8; with 14 labels, halfend = 6 + 1 + 1
					// = 8.
					halfend = (QuoteDwRect[0].length - 1) / 2 + (((QuoteDwRect[0].length - 1) % 2) > 0? 1: 0) + halfstart;
					if(j == 0){
						DrawPhoneNewPrice(g, ytemp2, y0, rx1, nlineheight);
						setTrendStringStyle();
						g.setColor(QuoteDwRectColor[0][j + halfend]);
						ytemp2 = y0 + nlineheight;
						   
						g.drawString(QuoteDwRect[0][j + halfend], rx1, ytemp2, Paint.Align.LEFT);
						if(QuoteDwRect[1][j + halfend] != null){
						g.setColor(QuoteDwRectColor[1][j + halfend]);
						g.drawString(QuoteDwRect[1][j + halfend], rx3, ytemp2, Paint.Align.LEFT);
						}
						g.setColor(QuoteDwRectColor[2][j + halfend]);
						g.drawString(QuoteDwRect[2][j + halfend], rx2, ytemp2, Paint.Align.RIGHT);
					}else if(j == 1){
						g.setColor(QuoteDwRectColor[0][j + halfend]);
						g.drawString(QuoteDwRect[0][j + halfend], rx1, ytemp2, Paint.Align.LEFT);
						if(QuoteDwRect[1][j + halfend] != null){
						g.setColor(QuoteDwRectColor[1][j + halfend]);
						g.drawString(QuoteDwRect[1][j + halfend], rx3, ytemp2, Paint.Align.LEFT);
						}
						g.setColor(QuoteDwRectColor[2][j + halfend]);
						g.drawString(QuoteDwRect[2][j + halfend], rx2, ytemp2, Paint.Align.RIGHT);
					}else if(j == 2){
						
						g.setColor(QuoteDwRectColor[2][2]);
						
						g.drawString(QuoteDwRect[2][2], lx1, ytemp2, Paint.Align.LEFT);
						g.setColor(QuoteDwRectColor[2][3]);
						g.drawString(QuoteDwRect[2][3], lx2, ytemp2, Paint.Align.LEFT);
						g.setColor(QuoteDwRectColor[0][j + halfend]);
						g.drawString(QuoteDwRect[0][j + halfend], rx1, ytemp2, Paint.Align.LEFT);
						if(QuoteDwRect[1][j + halfend] != null){
						g.setColor(QuoteDwRectColor[1][j + halfend]);
						g.drawString(QuoteDwRect[1][j + halfend], rx3, ytemp2, Paint.Align.LEFT);
						}
						g.setColor(QuoteDwRectColor[2][j + halfend]);
						g.drawString(QuoteDwRect[2][j + halfend], rx2, ytemp2, Paint.Align.RIGHT);
					}else{
						// Left row j+1 pairs with right row j+halfend while j+1 < halfend. With 14
						// labels, at j 6 the right index 14 is past the end, so row 0 fills that
						// slot and the paint ends. With 15 labels the rows simply run out at j 7
						// and nothing more is drawn.
						if((j + halfstart) < halfend){
							if((j + halfstart) >= QuoteDwRect[0].length)
								return;
							g.setColor(QuoteDwRectColor[0][j + halfstart]);
							g.drawString(QuoteDwRect[0][j + halfstart], lx1, ytemp2, Paint.Align.LEFT);
							g.setColor(QuoteDwRectColor[2][j + halfstart]);
							g.drawString(QuoteDwRect[2][j + halfstart], lx2, ytemp2, Paint.Align.LEFT);
							if((j + halfend) >= QuoteDwRect[0].length){
								g.setColor(QuoteDwRectColor[0][0]);
								g.drawString(QuoteDwRect[0][0], rx1, ytemp2, Paint.Align.LEFT);
								g.setColor(QuoteDwRectColor[2][0]);
								g.drawString(QuoteDwRect[2][0], rx2, ytemp2, Paint.Align.RIGHT);
								return;
							}
								
							g.setColor(QuoteDwRectColor[0][j + halfend]);
							g.drawString(QuoteDwRect[0][j + halfend], rx1, ytemp2, Paint.Align.LEFT);
							if(QuoteDwRect[1][j + halfend] != null){
								g.setColor(QuoteDwRectColor[1][j + halfend]);
								g.drawString(QuoteDwRect[1][j + halfend], rx3, ytemp2, Paint.Align.LEFT);
							}
							g.setColor(QuoteDwRectColor[2][j + halfend]);
							g.drawString(QuoteDwRect[2][j + halfend], rx2, ytemp2, Paint.Align.RIGHT);
						}
						
					}
				}
			
				// Padding accumulates, so every later line shifts further down.
				yplus += m_nyPadding;
			}catch(Exception e){
				return;
			}
		}
	}
	/**
	 * Paints the column-2 row-1 value at text size 32, then shrinks it until its width plus the 30
	 * pixels kept for the icon fits left of rx1. The icon sits directly after the text.
	 */
	public void DrawPhoneNewPrice(Graphics g,int x0, int y0, int rx1, int nlineheight){
		int defaultSize = 32;
		m_pGraphics.SetTextSize(defaultSize--);
		m_pGraphics.SetLineWidth(2);
		// Text is vertically centred in a two-line block. With padding 4, line height 26 and font
		// height 30: block 60, baseline y0 + 60 - 15 = y0 + 45.
		int lx1 = y0 + (m_nyPadding + nlineheight) * 2 - ((m_nyPadding + nlineheight) * 2 - getFontHeight()) / 2; //文字基线
		
		g.setColor(QuoteDwRectColor[2][1]);
		int ml = (int)g.m_paint.measureText(QuoteDwRect[2][1]);
		// defaultSize is post-decremented, so the loop tries 31, 30 and so on, re-measuring after
		// each step.
		if( ml + 30 > rx1 ){
			while((ml + 30) >= rx1){
				m_pGraphics.SetTextSize(defaultSize--);
				ml = (int)g.m_paint.measureText(QuoteDwRect[2][1]);
			}
		}
		
		// Text plus icon is centred in [0, rx1): with rx1 200 and text width 100, the text starts
		// at 35 and the icon at 135. rSelfBtn spans 135–165 across both lines.
		g.drawString(QuoteDwRect[2][1], (rx1 - ml - 30) / 2, lx1, Paint.Align.LEFT);
		if(imgSelfBtn != null){
			int ii2 = y0 +  ((m_nyPadding + nlineheight) * 2 - getFontHeight()) / 2;
			g.drawImage(imgSelfBtn, (rx1 + ml - 30) / 2, ii2, 0);
			rSelfBtn = new CRect((rx1 + ml - 30) / 2, y0, (rx1 + ml - 30) / 2 + 30, y0 + (m_nyPadding + nlineheight) * 2);
		}
	}
	/**
	 * 
	 * @param g  布
	 * @param str1 字符串1
	 * @param str2 字符串2
	 * @param str3 字符串3
	 * @param nColor 字符串1颜
	 * @param nx 开始的偏移X坐标
	 * @param nTotleRow 总行数
	 */
	public synchronized int[] DrawTop(Graphics g,String str1, String str2, String str3, int nColor, int nx, int ny, int nTotleRow){
		// Draws a header: str1 large on the left, and str2 over str3 at a smaller size to its
		// right. Text sizes come from lineH, which is the record line height plus the current font
		// height plus 3. The do/while lowers the size at least once, then keeps lowering it until
		// str1 plus the wider of str2/str3 fits in the body width minus 9. With lineH 40 it first
		// tries 39, with subtitles at 39/2-3 = 16.
		setTrendStringStyle();
		int lineH = record.getLineHeight() + getFontHeight() + 3;
		int titleHeight = lineH;
		int tempTextWidth = 0;
		do{
			titleHeight--;
			g.SetTextSize(titleHeight);
			tempTextWidth = (int)getStringWidth(str1, titleHeight);
			g.SetTextSize(titleHeight / 2 - 3);
			tempTextWidth += Math.max(getStringWidth(str2, titleHeight / 2 - 3), getStringWidth(str3, titleHeight / 2 - 3));
		}while(tempTextWidth > GetBodyWidth() - 9);
		
		g.SetTextSize(titleHeight);
		g.setColor(nColor);
		int temp = (lineH - getFontHeight());
		
		temp =  temp / 2;
		int xi = nx;
		int yi = temp;
		
		g.drawString(str1, xi, yi);
		
		int tempI = (int)getStringWidth(str1, titleHeight);
		// The subtitle column starts at least at half the view width: a 200-wide str1 in a
		// 600-wide view still starts the subtitles at nx + 303.
		if (tempI <= (getWidth() / 2)) 
			tempI = getWidth() / 2;
		xi += tempI + 3;
		
		titleHeight = titleHeight / 2 - 3;
		g.SetTextSize(titleHeight);
		
		int nPadding = (lineH - getFontHeight() * 2) / 2;
		yi = nPadding;
		g.drawString(str2, xi, yi);
		yi += getFontHeight();
		yi += nPadding;
		g.drawString(str3, xi, yi);
		setTrendStringStyle();
		// Returns the share of remaining body height per row and the header height. An nTotleRow
		// of 0 throws ArithmeticException, which onDraw's catch absorbs.
		return new int[]{(GetBodyHeight() - lineH - getFontHeight()) / nTotleRow, lineH};
	}
	public synchronized void DrawPadHqAboutOther(Graphics g){
		if(QuoteDwRect == null || QuoteDwRect[0] == null)
			return;
		
		// Pad layout: a header from DrawTop, then one line per entry of colSort, with label on the
		// left and values right-aligned.
		int scrollY = goScrollViewDeltaY();
		int x0 = 0 - scrollY;
		int rx0 = 0;
		if(!Rc.cfg.IsPhone){
			drawPadQuotePriceBoder(g, 3, rx0);
		}
		int lx0 = 6;
		int rx3 = GetBodyWidth() - 3;
		
		int rx2 = rx3;
		// With three columns, the first value column ends just past mid-width (half the body plus
		// the width of "卖"), and the second ends at the right edge.
		if(ColCount > 2){
			rx2 = GetBodyWidth() / 2 + (int)getStringWidth("卖");
		}
	
		// Value columns shift by ColIndex but are clamped to 1 and 2 when lcol1 passes the last
		// column: ColIndex 1 with three columns gives 3 and 4, clamped to 1 and 2.
		int lcol0 = 1 + (ColCount - 1) * ColIndex;
		int lcol1 = 2 + (ColCount - 1) * ColIndex;
		int rcol0 = (QuoteDwRect.length - 1);
		if(ColCount == 3 && lcol1 > rcol0){
			lcol0 = rcol0 - 1;
			lcol1 = rcol0;
		}
		//记录缺省值
		int yplus = 0, avasize = 0;
		
		int nlineheight = getTrendStringLineHeight() + 6;
		int[] colSort = null;
		    // Display order: entries 0–9 are the book rows 17–26, entry 10 is row 0, and entries
		    // 11–23 are rows 4–16. Rows 1–3 are skipped because the header shows them.
		    colSort = new int[24];
		    colSort[0] = 0x11;
		    colSort[1] = 0x12;
		    colSort[2] = 0x13;
		    colSort[3] = 0x14;
		    colSort[4] = 0x15;
		    colSort[5] = 0x16;
		    colSort[6] = 0x17;
		    colSort[7] = 0x18;
		    colSort[8] = 0x19;
		    colSort[9] = 0x1a;
		    
		    colSort[10] = 0x0;
		    colSort[11] = 0x4;
		    colSort[12] = 5;
		    colSort[13] = 6;
		    colSort[14] = 7;
		    colSort[15] = 8;
		    colSort[16] = 9;
		    colSort[17] = 0xa;
		    colSort[18] = 0xb;
		    colSort[19] = 0xc;
		    colSort[20] = 0xd;
		    colSort[21] = 0xe;
		    colSort[22] = 0xf;
		    colSort[23] = 0x10;
		// The number of lines is the smaller of 24 and the label count.
		if(QuoteDwRect[0] != null){
			if(colSort.length > QuoteDwRect[0].length){
				avasize = QuoteDwRect[0].length;
			}else{
				avasize = colSort.length;
			}
		}
		// The header uses rows 1–3 of the second value column, coloured like row 1.
		String tempStr1 = 	QuoteDwRect[lcol1][1];
		String tempStr2 = 	QuoteDwRect[lcol1][2];
		String tempStr3 = 	QuoteDwRect[lcol1][3];
		int temColorNr = 	QuoteDwRectColor[lcol1][1];
		int lineH = 0;
		int[] tempArray = null;
		tempArray = DrawTop(g, tempStr1 , tempStr2, tempStr3, temColorNr,
				6, 9, avasize);
		lineH =	tempArray[1];
		int itemp0 = getTrendStringLineHeight() + 6;
		yplus = lineH;
		
		g.setColor(0xff2b2b2b);
	    g.drawLine(lx0, yplus + 6, rx3, yplus + 6);
		
		for(int j = 0; j < avasize; j++){
			try{

				int RowIndex = j;

				if(avasize <= 17){
					RowIndex += 10;
				}else if(avasize <= 18 && RowIndex > 0){
					RowIndex += 10;
				}
				// Entries pointing past the label array are skipped without advancing y.
				if(RowIndex < colSort.length && colSort[RowIndex] < QuoteDwRect[0].length)
				{
					yplus += itemp0;
					if(QuoteDwRect[0][colSort[RowIndex]] != null){
					g.setColor(QuoteDwRectColor[0][colSort[RowIndex]]);
					g.drawString(QuoteDwRect[0][colSort[RowIndex]], lx0, yplus, Paint.Align.LEFT);
					}
					if(ColCount > 1)
					{
						if(QuoteDwRect.length > 1 && QuoteDwRect[lcol0][colSort[RowIndex]] != null){
							g.setColor(QuoteDwRectColor[lcol0][colSort[RowIndex]]);
							g.drawString(QuoteDwRect[lcol0][colSort[RowIndex]], rx2, yplus, Paint.Align.RIGHT);
						}
						if(ColCount > 2)
						if(QuoteDwRect.length > 1 && QuoteDwRect[lcol1][colSort[RowIndex]] != null){
							g.setColor(QuoteDwRectColor[lcol1][colSort[RowIndex]]);
							g.drawString(QuoteDwRect[lcol1][colSort[RowIndex]], rx3, yplus, Paint.Align.RIGHT);
						}
					}
					// Looks at the label of the previous colSort entry, clamped to entry 0. The
					// comparison is by reference, so it matches only when the label array holds
					// the same interned literal instance.
					int ytemp2 = RowIndex - 1;
					if(avasize > 17){
						ytemp2 = ytemp2 < 0? 0:ytemp2;
						if(QuoteDwRect[0][colSort[ytemp2]] == "卖一" || QuoteDwRect[0][colSort[ytemp2]] == "买五"){
								g.setColor(0xff2b2b2b);
				    	        g.drawLine(lx0, yplus - itemp0 + 6, rx3, yplus - itemp0 + 6);
				    	        
				    	        // rTradeSell takes its top from rTradeBuy.bottom, so it depends on
				    	        // the "卖一" row appearing first; otherwise the NullPointerException
				    	        // ends the paint through the catch below.
				    	        if(QuoteDwRect[0][colSort[ytemp2]] == "卖一")
						    		rTradeBuy = new CRect(0, 0 - goScrollViewDeltaY(), GetBodyWidth(), yplus - nlineheight + 3);
						    	else if(QuoteDwRect[0][colSort[ytemp2]] == "买五")
						    		rTradeSell = new CRect(0, rTradeBuy.bottom, GetBodyWidth(), yplus - nlineheight + 3);
							    
							    // These y values become pointerPressed's band limits, so taps only
							    // work after a pad paint has reached both rows.
							    if(QuoteDwRect[0][colSort[ytemp2]] == "卖一")	
							    	middleRoller = yplus;
							    if(QuoteDwRect[0][colSort[ytemp2]] == "买五")
							    	bottomRoller = yplus;
						}
					}
					
				}
			}catch(Exception e){
				// Any exception stops the remaining lines; onDraw continues normally.
				return;
			}
		}
	}

	/**
	 * Adds the fields only when a current code exists; with an empty code the request goes out
	 * without them. Errors are logged rather than thrown, and the return value is always null.
	 */
	protected byte[] setLonNow(Req req) throws Exception{
		
		 if(!Pub.IsStringEmpty(m_CurrStockCode)){
			 
			try {
				 req.addFunction();
				 req.SetString("StockCode", m_CurrStockCode);
				 req.SetString("Level", "");
				 req.SetString("AccountIndex",record.getNewHqValue());
				 req.SetString("NewMarketNo", m_bLocalStockType + "");
			} catch (Exception e) { 
				TztLog.e("error", TztLog.getStackTraceString(e));
			} 
		 }
		
		return null;
	}
	@Override
	public byte[] setData(Req req) throws Exception{
		return setLonNow(req);
	}
	@Override
	public synchronized void getData(Req req) throws Exception {
		// Only action 43 is decoded; the column count and the after-data step run for every
		// action.
		switch(req.action){
		case 43:
			getLonNow(req);
			break;
		default:
			break;
		}
		
		setColCount();
		dealAfterGetData(req);
	}
	protected boolean getLonNow(Req req) throws Exception{
        return getLonNow2013(req);
	}
	/**
	 * Parses the "BinData" answer into NewHqData, m_CurrStockName, m_CurrStockCode, m_nPointSize,
	 * timeNow and level2. Any exception is logged and the method still returns true.
	 */
	protected boolean getLonNow2013(Req req) throws Exception{
		try{
			byte[] tempTotalData = req.Ans.GetBytes("BinData") ;
			// A missing block maps to -1 and skips parsing; a zero-length block passes the check
			// and relies on the catch below.
			int tempTotalDataSize = (tempTotalData == null? -1:tempTotalData.length);
			if(tempTotalDataSize >= 0){
				int nStart = 0, nEnd = 0x0;
				
				// Treats each byteSplit result as a segment end: the first segment is skipped, the
				// second becomes the trimmed name, and the third is Base64-decoded into the binary
				// record.
				nStart = Req.byteSplit(tempTotalData, 0) + 1;
				nEnd = Req.byteSplit(tempTotalData, nStart);
				m_CurrStockName = new String(tempTotalData, nStart, nEnd  - nStart).trim();
				nStart =  nEnd + 1;
				
				nEnd = Req.byteSplit(tempTotalData, nStart);
				byte[] tempData = Base64.decode(tempTotalData, nStart, nEnd - nStart, Base64.DEFAULT);
				
				nStart = nEnd + 1;
				int index = 0;
				
				//本地变量，不改写字段 m_bLocalStockType
				int m_bLocalStockType = tempData[index++];
				String stock = req.getString(tempData, index, 6, false);
				
				// The code is kept when the answer's six code bytes are empty.
				if(!Pub.IsStringEmpty(stock))
					m_CurrStockCode =  stock;
				index += 6;
				
				// Ordinary layout: 27 four-byte fields, a 4-byte skip, [27], the point size byte,
				// a two-byte time, then [34]–[36].
				if(!record.IsIndexStockType(m_bLocalStockType)){
					NewHqData = new long[37];
					for(int i = 0; i < 27; i++){
						// Slot 6 alone is read as a float; every other slot is a four-byte int.
						if(i == 6){
							NewHqData[i] = req.getFloat(tempData, index);
						}else{
							NewHqData[i] = req.getInt(tempData, index, 4);
						}
						index += 4;
					}
					index += 4;
					NewHqData[27] = req.getInt(tempData, index, 4);
					index += 4;
					m_nPointSize = tempData[index++];
					timeNow = req.getTime(tempData, index);
					index += 2;
					NewHqData[34] = req.getInt(tempData, index, 4);
					index += 4;
					NewHqData[35] = req.getInt(tempData, index, 4);
					index += 4;
					NewHqData[36] = req.getInt(tempData, index, 4);
					index += 4;
					 
					 // Integer division happens before the multiply. With [6] 123456 and [5] 2500:
					 // 123456 / 25 = 4938, times 10 = 49380. If [5] is below 100, [28] stays 0.
					 if(NewHqData[5] / 100 != 0)
						 NewHqData[28] = NewHqData[6] / (NewHqData[5] / 100) * 10;
					 
					 // The difference is 0 unless both [4] and [0] are non-zero.
					 if(NewHqData[4] != 0 && NewHqData[0] != 0)
						 NewHqData[29] = (NewHqData[4] - NewHqData[0]);
					 else
						 NewHqData[29] = 0;
					 // Computes at ten times the scale, then rounds half up on the last digit: n
					 // 1237 gives 124. For negatives, n % 10 is never 5 or more, so -1237 gives
					 // -123. When [0] is 0, [30] stays 0.
					 if(NewHqData[0] != 0){
						 //四舍五入
						 String stockNum1 = "" + (NewHqData[4] - NewHqData[0]) * 1000L * 100L / NewHqData[0];
						 long n = Pub.parseInt(stockNum1);
						 long n2 = n / 10;
						 if((int)(n % 10) >= 5)
							 n2 += 1;
						 NewHqData[30] = n2;
					 }
					 					
					     		 // Five slots are summed on each side, and the [31] ratio is kept
					     		 // at 10000 scale.
					     		 long buyHand = NewHqData[8] + NewHqData[10] + NewHqData[12] + NewHqData[20] + NewHqData[22];
								 long sellHand = NewHqData[14] + NewHqData[16] + NewHqData[18] + NewHqData[24] + NewHqData[26];
					 			 if((buyHand + sellHand) != 0){
					 			 // Large differences divide the total by 100 first, keeping the
					 			 // product smaller. 30000 vs 10000 gives 2000000 / 400 = 5000; 300
					 			 // vs 100 takes the other branch: 200*10000 / 400 = 5000, the same
					 			 // scale.
					 			 if((Math.abs(buyHand - sellHand)) > 10000){
					                 NewHqData[31] = (buyHand - sellHand) * 100 / ((buyHand + sellHand) / 100);
					 			 }else{
					               	  NewHqData[31] = (buyHand - sellHand) * 1000 * 10 / (buyHand + sellHand);			 				 
					 			 }
					 			 
					 			 }
					 			NewHqData[32] = (buyHand - sellHand);
					 			
					 			// Spread between [2] and [3] relative to [0], at 10000 scale.
					 			if(NewHqData[0] != 0)
					 				NewHqData[33] = (NewHqData[2] - NewHqData[3]) * 1000 * 10 / NewHqData[0];
				}else{
					// Index layout: six ints, a float scaled by 10, two 2-byte counts, skipped
					// bytes, two 4-byte values, and a 2-byte total count. Blocks of 2, 16 and 56
					// bytes are skipped before the point size and time.
					NewHqData = new long[31];
					for(int i = 0; i < 6; i++){
						NewHqData[i] = req.getInt(tempData, index, 4);
						index += 4;
					}
					

					NewHqData[6] = req.getFloat(tempData, index) * 10 ;
					index += 4;
					
					NewHqData[7] = req.getInt(tempData, index, 2);
					index += 2;
					
					NewHqData[8] = req.getInt(tempData, index, 2);
					index += 2;
					
					index += 2;
					
					NewHqData[9] = req.getInt(tempData, index, 4);
					index += 4;
					
					NewHqData[10] = req.getInt(tempData, index, 4);
					index += 4;
			
					index += 16;
					
					int  nStockNum = req.getInt(tempData, index, 2);
					index += 2;
					
					index += 56;
					
					m_nPointSize = tempData[index++];
					
					timeNow = req.getTime(tempData, index);
					 	 
					 // [13] is the ([9]-[10]) share of their sum at 10000 scale, [14] their
					 // difference, and [15] the total count minus [7] and [8].
					 if((NewHqData[9] + NewHqData[10]) != 0)
						 NewHqData[13] = ((NewHqData[9] - NewHqData[10]) * 1000 * 10) / (NewHqData[9] + NewHqData[10]);
					 
					 	 NewHqData[14] = (NewHqData[9] - NewHqData[10]);
					 	 
					 	 NewHqData[15] = (nStockNum - NewHqData[7] - NewHqData[8]);
					 
					 NewHqData[29] = (NewHqData[4] - NewHqData[0]);
					 // Unlike the ordinary branch, this truncates toward zero instead of rounding.
					 if(NewHqData[0] != 0)
						 NewHqData[30] = (NewHqData[4] - NewHqData[0]) * 1000 * 10 / NewHqData[0];
				}
				
				// Index types are never level-2. Otherwise, with Rc.cfg.HQ_Type of 1 or more, only
				// a Level value of exactly "2" enables it; with a lower HQ_Type, level2 keeps its
				// previous value.
				if(record.IsIndexStockType(m_bLocalStockType)){
					level2 = false;
				}else if(Rc.cfg.HQ_Type >= 1){
					String tmp = req.Ans.GetString("Level");
					level2 = (tmp == null || !tmp.equals("2")? false:true);
				}				
			}
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		// The caller cannot tell a failed parse from a good one; the fields keep whatever was set
		// before the failure.
		return true;
	}
}
