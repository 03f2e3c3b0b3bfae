/*
 * Draws an intraday trend chart for one stock and fetches the data behind it: a price line with a
 * gradient fill, an average line, and either volume bars or a fund-flow curve. It also draws an
 * optional right-hand panel with quote fields, order-book levels or recent trades. createReq sends
 * an action 20109 request, and setData fills in its fields. getData parses the reply with
 * getTrendData2013 and then chains an action 44 request, whose reply getLonTran2013 turns into the
 * trade-detail tables. After parsing, CaltAfterGetData derives the drawing scale, point x
 * positions and the selected-point info. CreateDataImage reads that shared state. Key and touch
 * handlers move m_nSelIndex, call CalculatRealTimeHQ and redraw through m_pNewHqBitmap.onDoDraw.
 * m_nStartPos and m_nAnsCount carry paging state between requests, so later replies append to the
 * arrays instead of rebuilding them.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape.GjscHqTrendLandScapeActivity;
import com.zalravel.android.simple.layout.hqlayout.HistoryTrendLayout;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;

public class GjscHqTrendCanvas extends GjscHqTrendBase {
    /**
     * True only when the trend reply has level "2" and a non-empty level2bin block. It gates the
     * fund-flow parsing and the indicator toggle in dealTouchDown.
     */
    private boolean m_bLevel;
    /**
     * One value per point, copied from m_lLevel[i][1] during parsing. DrawZJJZ plots it as the
     * fund-flow curve.
     */
    private long[] m_lY1;
    /**
     * When false, CaltAfterGetData pins the selection to the last received point. Key and touch
     * handlers turn it on or off.
     */
    public boolean m_bShowLine;
    /**
     * Range of the ChiCangL series across all received pages. It is reset when a page starts at 0
     * or when the block is missing.
     */
    public long m_lMaxChiCangL;
    public long m_lMinChiCangL;
    /**
     * Set from the last 4-byte header field of BinData, divided by 100.
     */
    public long m_lNowVolume;
    /**
     * Divisor for the turnover figure in CalculatRealTimeHQ. A value of 0 or below shows a
     * placeholder there instead of a percentage.
     */
    public long m_lFreeVolume;
    /**
     * Both arrays are sized by m_nMaxCount. They are rebuilt whenever a reply starts at position
     * 0, so indexes below m_nAnsCount are valid.
     */
    public GjscTrendXYPos m_pXYPos;
    public GjscTrendResultData m_pResultData;

    public Image m_imgPanKouKaiBtn;
    public Image m_imgPanKouGuanBtn;
    public Image m_imgPanKouSelected;
    public Image m_imgPanKouUnSelected;
    /**
     * m_nMaxCount rows of 7 longs taken from level2bin. Column 0 is a time field, columns 2 to 6
     * are server values, and column 1 is the sum of columns 2 and 3.
     */
    private long[][] m_lLevel;
    /**
     * Reset to 0 each time the phone side panel branch of CreateDataImage runs.
     */
    public int flag = 0;
    /**
     * Set by ACTION_MOVE when the motion is vertical. A set flag stops ACTION_UP from counting as
     * a tap.
     */
    public boolean bMove;
    public int mIsNeedSuofangFlag = 0;
    /**
     * Values from 48 to 52 are the drawing snapshot. CaltAfterGetData copies them from the parsed
     * fields, so every draw routine scales against the same numbers.
     */
    public long m_lDrawYesterdayClosePrice;
    public long m_lDrawMaxDeltaPrice = 0;
    public long m_lDrawMaxVolume = 0;
    public int m_nDrawMultiples;
    public long m_lDrawMaxDeltaChiCangL;
    public String m_sEndDate;
    /**
     * Number of 11-byte trade records found in the last action 44 Grid block.
     */
    int ReqCount = 0;
    /**
     * One row per trade record, holding time, price, volume and a remapped direction flag, in that
     * order.
     */
    public int priceData[][];
    /**
     * Three parallel columns (time, price, volume text) for the trade list. They start with length
     * 0, so DrawDetailItem shows only its three header rows until action 44 data arrives.
     */
    public String[][] DwRect1 = new String[3][0];
    /**
     * Colors that match DwRect1 cell by cell. Row 2 holds the direction flag that picks the volume
     * color in DrawDetailItem.
     */
    public int[][] DwString = new int[3][0];
    public int[][] ImageUpDown;
	
    /**
     * Resolved once per instance from the application resources. It is used for labels and for
     * neutral trade volumes.
     */
    final int m_nlableColor = Pub.getColor(Rc.getApplication(), "tzt_gjstyletrend_right5dang_lablecolor");
    /**
     * List of selectable history dates for page type 1603. m_nSelDate indexes it, and m_sBeginDate
     * holds the chosen entry.
     */
    public String[] m_sHistoryDate;
    public int m_nSelDate;
    public String m_sBeginDate;

	/**
	 * On phones, the side panel starts visible except on page types 1587 and 1603. Page 1603 reads
	 * its date list and selected index from global params. Page 1023 asks for a begin date of
	 * "-5". onInit and setTitle then run with the stock from ss, if one is given.
	 */
	public GjscHqTrendCanvas(Activity parent, View pView, GjscHqBitmap pNewHqBitmap, int nID,
            CRect prect, GjscHqTrendLayout pGjscHqTrendLayout, GjscHqTopCanvas top, StockStruct ss) {
		super(parent,pView,nID,prect,pGjscHqTrendLayout);
		
		m_pNewHqBitmap = pNewHqBitmap;
		m_vTopQuote = top;
		
		pageInfo.m_nPageType = nID;
		m_nIndicate = 0;
		m_nRealTimeLen = new int[] { 8, 3, 2, 5 };
		 if(Rc.cfg.IsPhone && !Rc.cfg.m_bUIInterface && pageInfo.m_nPageType != 1587 && pageInfo.m_nPageType != 1603)
			 m_bShowPanKou = true;
		 
		 if(pageInfo.m_nPageType == 1603){
				// The date param is split on "|". An out-of-range selection is clamped to the last
				// entry: with 3 dates and a stored index of 5, index 2 is used.
				m_sHistoryDate = Pub.split(Pub.GetParam("PARAM_HISTORYTREND_DATES", true), "|");
            m_nSelDate = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED", true));
				if (m_sHistoryDate != null) {
					if(m_nSelDate >= m_sHistoryDate.length){
                    m_nSelDate = m_sHistoryDate.length - 1;
                }
					m_sBeginDate = m_sHistoryDate[m_nSelDate];
				}
				
			}else if(pageInfo.m_nPageType == 1023){
            m_sBeginDate = "-5";
        }
         if(ss != null){
        	 m_CurrStockCode = ss.m_StockCode;
        	 m_bLocalStockType = ss.m_StockType;
         }
         Pub.GetParam("PARAM_STOCKCODE", true);
	        onInit();
        setTitle();
	}
	HistoryTrendLayout pHistoryTrendLayout;
	/**
	 * While the delegated constructor runs, pHistoryTrendLayout is still null, so its setTitle
	 * skips the 1603 branch. The title is set here instead, once the layout is stored.
	 */
	public GjscHqTrendCanvas(Activity parent, View pView, GjscHqBitmap pNewHqBitmap, int nID, 
			CRect prect, HistoryTrendLayout pHistoryTrendLayout){
		this(parent,pView,pNewHqBitmap,nID,prect,null,null,null);
		this.pHistoryTrendLayout = pHistoryTrendLayout;		
		pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
	}
	
	/**
	 * A null stock clears all chart data and redraws an empty chart. A new stock code triggers a
	 * full reload through RefreshTradeStockInfo. The same code re-requests without clearing, so
	 * paging continues from m_nStartPos.
	 */
	public void setStockStruct(StockStruct ss, int addHeight){
		m_nAddHeight = addHeight;
		if(ss == null){
                 m_CurrStockCode = "";
             m_bLocalStockType = 0;
			ClearData();
			m_nStartPos = 0;
			m_pNewHqBitmap.onDoDraw();
		}else{
			if(!ss.m_StockCode.equals(m_CurrStockCode)){
				m_CurrStockCode = ss.m_StockCode;
                 m_bLocalStockType = ss.m_StockType;
                 RefreshTradeStockInfo();
			}else{
				 m_CurrStockCode = ss.m_StockCode;
                 m_bLocalStockType = ss.m_StockType;
                 createReq(true);
			}
		}
	}
	
	@Override
	public StockStruct getCurrStockStruct(){
        String stockname = m_CurrStockName;
        if(Pub.IsStringEmpty(stockname)){
        	if(m_vTopQuote != null && m_vTopQuote.m_pStockData != null)
        		stockname = m_vTopQuote.m_pStockData.getStock_Name();
        }
        return new StockStruct(stockname, m_CurrStockCode,m_bLocalStockType);
    }
	
	@Override
    public void RefreshTradeStockInfo() {
		ClearData();
		m_nStartPos = 0;
		m_bReqAllData = true;		
		createReq(true);      
    }
	
	/**
	 * Resets selection, scale extremes and title, and reallocates every per-point array with the
	 * current m_nMaxCount. getTrendData2013 reallocates them again once the reply gives its own
	 * MaxCount.
	 */
	public void ClearData(){
		m_nPanKouIndex = -1;
        m_nPanKouType=0;
		m_nStartPos = 0;
		m_lMaxVolume = 0;
		m_lMaxPrice  = 0;
		m_lMinPrice  = 0;
		m_bShowLine  = false;
        pageInfo.m_sTitle = "";
		m_nAnsCount  = 0;
		m_nSelIndex  = 0;
		m_pResultData = new GjscTrendResultData(m_nMaxCount);
		m_pXYPos      = new GjscTrendXYPos(m_nMaxCount);
		pStockData = new StockData();
		initLeftDataLable();
		m_lLevel = new long[m_nMaxCount][7];
		m_lY1 = new long[m_nMaxCount];
		if(m_vTopQuote != null){
			m_vTopQuote.m_pStockData = new StockData();
			m_vTopQuote.initData();
		}
	}
	
	@Override
    public void SetReqErrorMsg(String msg, int nModel, Req pReq) {
		if(m_bHaveSending){
			sendData(false, true, 100);
		}
		
        if(nModel != -1 && !Pub.IsStringEmpty(msg) && !pReq.IsBg && pReq.action != 44){        	
            showErrorMessage(msg,nModel);
        }
    }
	@Override
    public void doSaveReqToDB(Req pReq){
		
	}
	
	/**
	 * Codes 19, 20, 1100 and 1101 return early while a request is pending and do nothing
	 * otherwise. Code 21 steps the selection backward and 22 steps it forward, both clamped to the
	 * received range. Code 4 hides the line or leaves the page. Code 23 opens page 1004.
	 */
	public void keyPressedStock(int keyCode) {
        switch (keyCode) {
            case 19:
            case 20:
            case 1100:
            case 1101:
                if(m_bHaveSending) {
					return;
				}
                break;
                
            case 21:
                // The first press only shows the line at the last point. Later presses step down
                // and stop at index 0.
                if (m_nAnsCount > 0)
				{
					if (m_bShowLine)
					{
						if (m_nSelIndex > 0)
							m_nSelIndex--;
					}
					else
					{
						m_bShowLine = true;
						m_nSelIndex = m_nAnsCount - 1;
					}

					// Keeps the stored x in line with the new index, so the drawn line and the
					// info box refer to the same point.
					m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
					CalculatRealTimeHQ();
				}
                break;
            case 4:
				if (m_bShowLine) {
					m_bShowLine = false;
					break;
				} 
				 // Clears the shared stock-code param before going back, so the previous page does
				 // not reopen this stock.
				 Pub.SetParam("PARAM_STOCKCODE","");
				BackPage();
				break;
            case 22:
            	// The first press shows the line at index 0. Later presses step up and stop at
            	// m_nAnsCount - 1.
            	if (m_nAnsCount > 0)
				{
					if (m_bShowLine)
					{
						if (m_nSelIndex < m_nAnsCount - 1)
						{
							m_nSelIndex++;
						}
					}
					else
					{
						m_bShowLine = true;
						m_nSelIndex = 0;
					}

					m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
					CalculatRealTimeHQ();
				}

                break;
            case 23:
            	ChangePage(1004,false);
                break;
            
            default:
                break;
        }
    }
	@Override
	public boolean onKeyDown(int keyCode) {
		return true;
	}
	@Override
	public boolean onKeyUp(int keyCode) {
		// After the key is handled, the chart is redrawn only when no request is in flight. A
		// reply redraws it later in that case.
		if (!isLock(keyCode)) { //是否为锁定
            keyPressedStock(keyCode);
			if(!m_bHaveSending){
					//重画
					m_pNewHqBitmap.onDoDraw();
				}
        }
		return true;
	}
	
	// 没有数据时，除返回键外都锁定
	public boolean isLock(int keyCode) {
		return m_pResultData == null && keyCode != 4;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				bMove = false;
			break;
			case MotionEvent.ACTION_UP:
				if(!bMove)//说明没有移动
				{
					if((System.currentTimeMillis() - m_lPressDownTime) < 500){
	                    // The landscape activity reads the stock through the params set below, so
	                    // they must be written before startActivity.
	                    if(pGjscHqTrendLayout != null && m_vTopQuote.m_pStockData != null && Rc.m_pActivity != null){
	                    	Pub.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
	                    	record.m_pStockData = (m_vTopQuote.m_pStockData );
	                    	int nid = pageInfo.m_nPageType;
	                		switch(pageInfo.m_nPageType){
		                		case 1003:
		                			// Page type 1003 is passed on as 1587. Every other type is
		                			// passed unchanged.
		                			nid = 1587;
		                			break;
	                		}
	                    	Pub.SetParam("PARAM_PUSH_PageType", nid+"");
	                    	Pub.SetParam("PARAM_STOCKNAME", m_vTopQuote.m_pStockData.getStock_Name());
	                    	Pub.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
	                    	Pub.SetParam("PARAM_STOCKTYPE", m_bLocalStockType+"");
	                        Intent intent = new Intent();
	                        intent.setClassName(Rc.m_pActivity.getPackageName(), GjscHqTrendLandScapeActivity.class.getName());
	                        Rc.m_pActivity.startActivity(intent); 
	                        // Stops the refresh timer of the phone view group's common view once
	                        // the landscape activity has been started.
	                        if(record.getViewGroup(m_pView)!=null && ((PhoneViewGroup)record.getViewGroup(m_pView)).m_vCommView!=null)
	                        ((CanvasInterface)((PhoneViewGroup)record.getViewGroup(m_pView)).m_vCommView).CancelRefreshTimer();
	                    }
					}else{
						m_lPressDownTime=System.currentTimeMillis();
					}
				}
			break;
			case MotionEvent.ACTION_MOVE:
				if(isVerticalMotion())
					bMove = true;
				break;
			
			}
		return true;
	}
	
	/**
	 * Selects the point under a touch. Nothing happens without parsed data or x positions, or on
	 * page 1003 without a volume rect. The touch band runs from the price top to the bottom of the
	 * fund-flow rect, or of the price rect when there is no fund-flow rect.
	 */
	public void dealTouchDown(int x, int y, MotionEvent event){
		if(m_pResultData==null||m_pXYPos == null||m_pXYPos.m_x == null||m_rPrice == null || (pageInfo.m_nPageType==1003 && m_rVolume == null) || m_nAnsCount <= 0){
			return;
		}
		if(x>0&& y >= m_rPrice.top && y <= (m_rZjlx != null ? m_rZjlx : m_rPrice).bottom)
		{
			// Picks the left end of the segment that contains x. With x positions [10, 12, 14] and
			// x = 13, index 1 is selected. Touches at or past the last x select the last point.
			if(x < m_pXYPos.m_x[m_nAnsCount-1])
			{
				for(int i=1;i<m_nAnsCount;i++){
					if(x >= m_pXYPos.m_x[i-1]
												&& x <= m_pXYPos.m_x[i])
					{
						if(m_nSelIndex != i-1)
							m_nSelIndex = i-1;
						// On phones, a tap within one font height below the price top, on a point
						// with an info flag, opens page 1511 instead of moving the selection.
						if(Rc.cfg.IsPhone && y < getFontHeight() + m_rPrice.top && m_pResultData.m_bInfoFlag[m_nSelIndex])
						{
	                    ChangePage(1511,true);
							return;
						}
						break;
					}
				}
			}
			else
			{
				m_nSelIndex = m_nAnsCount-1;
			}
			// m_nTechYPos keeps the touch y only when it falls inside the price rect, and -1
			// otherwise.
			if(y >= m_rPrice.top && y <= m_rPrice.bottom)
			{
				m_nTechYPos = y;
			}else{
				m_nTechYPos = -1;
			}
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
			// The indicator toggles between 0 and 1 only on phones with level-2 data, for the
			// three listed QuanShangID values. Moves are ignored, so a drag does not flip it
			// repeatedly.
			if(Rc.cfg.IsPhone && m_bLevel && (Rc.cfg.QuanShangID == 1000 || Rc.cfg.QuanShangID == 1001 || Rc.cfg.QuanShangID == 1002)){
				if(event.getAction() != MotionEvent.ACTION_MOVE && y >= m_rZjlx.top && y <= m_rZjlx.top + m_rZjlx.Height())
					m_nIndicate = (m_nIndicate + 1) % 2;
			}
			CalculatRealTimeHQ();
		}
		else
		{
			// Touches outside the band, or at x of 0 or less, hide the line and go back to the
			// latest point.
			if(m_bShowLine)
				m_bShowLine = false;
			m_nSelIndex = m_nAnsCount-1;
			CalculatRealTimeHQ();
		}
		toTrendZjlsLianDong();
		m_pNewHqBitmap.onDoDraw();
	}
	
	/**
	 * Returns -1 when there is no panel type or no button rects. With the panel shown, rect 1
	 * gives 1 and the panel area in rect 2 gives 2. With it hidden, only rect 0 gives 0.
	 */
	public int getTouchPanKouType(int x, int y) {
		int type = -1;
		if (m_nPanKouType>0 && m_rIndicatebtn != null) {
			if (m_bShowPanKou) {
				if (m_rIndicatebtn[1] != null && m_rIndicatebtn[1].PtInRect(x, y))
					type = 1;
				else if (m_rIndicatebtn[2] != null && m_rIndicatebtn[2].PtInRect(x, y))
					type = 2;
			} else {
				if (m_rIndicatebtn[0] != null && m_rIndicatebtn[0].PtInRect(x, y))
					type = 0;
			}
			
		}
		return type;
	}
	public boolean canPankouType(){
        // The && binds tighter than ||, so Hong Kong types count only when they are not Hong Kong
        // index types.
        return record.IsQuoted5StockType(m_bLocalStockType)
        		|| record.IsHKStockType(m_bLocalStockType) && !record.IsHKIndexStockType(m_bLocalStockType)
                        || record.IsFundStockType(m_bLocalStockType)
                        || record.IsUSStockType(m_bLocalStockType)
                        || record.IsGgqqStockType(m_bLocalStockType);
    }
	/**
	 * Cycles the panel view modulo m_nPanKouType: with type 2 the index goes 0, 1, 0. It needs
	 * m_nPanKouType above zero whenever canPankouType holds, and getTrendData2013 sets it to 2 in
	 * that case.
	 */
	public void changePankouType() {
		if(canPankouType())
			m_nPanKouIndex = ++m_nPanKouIndex % m_nPanKouType;
		else
			m_nPanKouIndex = 0;
		m_bShowPanKou = true;
		initData();
		m_pNewHqBitmap.onDoDraw();
	}
    /**
     * Index 1 makes DrawPanKou show the order-book levels through DrawWuDangItem.
     */
    public void initPankouType(){
		m_nPanKouIndex = 1;
	}
	public void changeTrendType(){
		m_bShowPanKou = false;
		initData();
		m_pNewHqBitmap.onDoDraw();
	}
	
	@Override
	public boolean getShowLine(){
        return m_bShowLine;
    }
	
	/**
	 * Only the tablet layout links views. It passes whether the page type is 1003, together with
	 * the selection, to the PadViewGroup that m_pView is cast to.
	 */
	public void toTrendZjlsLianDong(){
		if(!Rc.cfg.IsPhone){
            ((PadViewGroup) m_pView).setTrendZjlsLianDong(pageInfo.m_nPageType == 1003,m_nSelIndex, m_bShowLine);
		}
	}

    /**
     * Moves to the previous history date and reloads the whole day. This needs
     * pHistoryTrendLayout, which only the HistoryTrendLayout constructor sets. At index 0 it only
     * shows a message.
     */
    public void toForwordTrend() {
            if (Rc.cfg.IsPhone && m_sHistoryDate != null) {
                   if (m_nSelDate > 0) {
                           m_nSelDate--;
                           m_bReqAllData = true;
                           m_sBeginDate = m_sHistoryDate[m_nSelDate];
                           pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
                           createReq(true);
                   } else {
                        showErrorMessage("第一日", 0);
                   }
           }
    }

    /**
     * Mirror of toForwordTrend: it moves to the next date and stops at the last index of
     * m_sHistoryDate with a message.
     */
    public void toNextTrend() {
            if(Rc.cfg.IsPhone && m_sHistoryDate != null){
                   if(m_nSelDate < m_sHistoryDate.length -1){
                           m_nSelDate++;
                           m_bReqAllData = true;
                           m_sBeginDate = m_sHistoryDate[m_nSelDate];
                           pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
                           createReq(true);
                   }else{
                    showErrorMessage("最后一日", 0);
                   }
           }
    }
	
	 /**
	  * Receiving side of the view linkage. Indexes at or past the received count are ignored, so
	  * the other view cannot select a point that has no data here.
	  */
	 public void setTrendZjlsLianDong(int nSelectIndex, boolean bShowLine) {
     	if (nSelectIndex >= m_nAnsCount || m_pXYPos == null) {
 			return;
 		}
     	m_bShowLine = bShowLine;
         m_nSelIndex = nSelectIndex;

         m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
         CalculatRealTimeHQ();
         m_pNewHqBitmap.onDoDraw();
     }
	 
	 @Override
	 public void createReq(boolean force) {
        m_bHaveSending=true;
        Req pReq = new Req(20109,0,this);
        if(pReq != null) {
                pReq.IsBg = force;
            pReq.sendData();
        }
    }
	
	@Override
	public void ResizePage(CRect prect, String stockcode) {
		if(prect!=null){
			m_pBodyRect=prect;
			m_rIndicatebtn = null;
		}
		    if(!Pub.IsStringEmpty(m_CurrStockCode) && m_CurrStockCode.equals(stockcode)){
				if(m_CurrStockCode.equals(stockcode)){
					CalculatRect();
					initData();
					m_pNewHqBitmap.onDoDraw();
				}
			}else{
				if(!m_CurrStockCode.equals(stockcode)){
					m_CurrStockCode = stockcode;
				}
				m_CurrStockCode = stockcode;
				CalculatRect();
				RefreshTradeStockInfo();
				setScrollRect();
				m_pNewHqBitmap.onDoDraw();
			}
	}
	
	@Override
	public void setTitle(){
		if(Rc.cfg.IsPhone){
			if(pageInfo.m_nPageType == 1603){
				if(pHistoryTrendLayout != null){
					m_sBeginDate = m_sHistoryDate[m_nSelDate];
					pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
				}
			}else{
				super.setTitle();	
			}
		}
	}
	@Override
	public void initData() {
		m_bHaveSending=false;
		try{
		CaltAfterGetData();
		
		if(record.IsCanSetTitle(pageInfo.m_nPageType,m_pReq)){
			setTitle();
		}
		}catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		m_bReqErrorBack = false;		
	}
	//绘制Pad下滑的图
	public synchronized void CreatePadImage(Graphics g) {
		setTrendImageStyle();
		 DrawZjlxFrame(g,true);
		 long[] tmp;
		 try{
			 tmp = getZjlsMaxMin(m_lLevel);
			 DrawZJJZ(g, m_rZjlx,m_pXYPos.m_x, m_lY1, (int)tmp[0], (int)tmp[1]);
		 }catch (Exception ex) {
		}
		 setTrendStringStyle();
		 DrawZjlxLable(g,m_rZjlx,Paint.Align.LEFT);
		 DrawZjlxRealTime(g, m_rVolume, m_dealinfo);
		 DrawTimeLable(g, m_rZjlx,m_rZjlx.left);
		 if(m_bShowLine)
		 {
			 DrawZjlxShowLine(g, m_rZjlx);
		 }
	}
	
	 @Override
	 public synchronized void CreateDataImage(Graphics g) {
		 m_pGraphics = g;
			setTrendImageStyle();
			DrawPriceFrame(g,true);
			if (pageInfo.m_nPageType != 1605) {
				DrawVolumeFrame(g, true);
			}
			if (pGjscHqTrendLayout == null) {
				DrawGjscTopHq(m_pGraphics);
			}
			if(m_nAnsCount <= 0){
				setTrendStringStyle();
				DrawPriceLable(g,m_rPrice,Paint.Align.LEFT);
				return ;
			}
			if(m_pResultData == null) {
				return ;
			}
			if (pageInfo.m_nPageType != 1627) {
				//绘制背景色
				int colors[] = new int[]{
                        Pub.getColor(Rc.getApplication(),"tzt_zssctrend_line_bgcolor"),
                        Pub.getColor(Rc.getApplication(),"tzt_zssctrend_from_bgcolor"),
                        Pub.getColor(Rc.getApplication(),"tzt_zssctrend_to_bgcolor")
				};

				DrawShaderPrice(g,m_rPrice,m_pResultData.m_pNew, m_pXYPos.m_x,
                          m_lDrawMaxDeltaPrice,colors[0],colors[1],colors[2]);
			}else{
				DrawPrice(g,m_rPrice,m_pResultData.m_pNew, m_pXYPos.m_x,
                    m_lDrawMaxDeltaPrice,Pub.fontColor);
			}
			 if(isDrawAvage()) {
				 DrawPrice(g,m_rPrice,m_pResultData.m_pAvg, m_pXYPos.m_x,
                         m_lDrawMaxDeltaPrice,m_nVolumeUpPriceColor);
			 }
			// Indicator 0 draws volume bars under the price chart. Any other value draws the
			// fund-flow curve on phones, and only the time axis on tablets.
			if(m_nIndicate == 0)
			{

				if (pageInfo.m_nPageType != 1605) {
					DrawVolume(g,m_rVolume,m_pResultData.m_pNew, m_pResultData.m_Volume, m_pXYPos.m_x,
							m_lDrawMaxVolume,m_nUpPriceColor,m_nDownPriceColor);
				}
				setTrendStringStyle();
				DrawPriceLable(g,m_rPrice,Paint.Align.LEFT);
				if (pageInfo.m_nPageType != 1605) {
					DrawTimeLable(g, m_rVolume,m_rVolume.left);
				} else {
					DrawTimeLable(g, m_rPrice, m_rPrice.left);
				}
			}
			else
			{
				try {
					if (Rc.cfg.IsPhone) {
						long[] tmp = getZjlsMaxMin(m_lLevel);
						DrawZJJZ(g, m_rZjlx, m_pXYPos.m_x, m_lY1, (int)tmp[0], (int)tmp[1]);
					}
				}catch (Exception ex) {
				}
				setTrendStringStyle();
				DrawPriceLable(g,m_rPrice,Paint.Align.LEFT);
				if (Rc.cfg.IsPhone) {
					DrawZjlxLable(g, m_rZjlx, Paint.Align.LEFT);
					DrawTimeLable(g, m_rZjlx,m_rZjlx.left);
				} else {
					DrawTimeLable(g, m_rVolume,m_rVolume.left);
				}
			}
			
			if (pageInfo.m_nPageType != 1627) {
				DrawRealTime(m_pGraphics,m_rPrice,m_dealinfo,"");
				if(m_bShowLine)	{   //具体的分时对应
					// The last argument tells DrawShowLine whether the selected index lies in the
					// first half of the session's point slots.
					DrawShowLine(m_pGraphics, m_rPrice, m_rVolume, m_dealinfo, (m_nSelIndex<m_nMaxCount/2));
				}
			}
		
			// Page 1603 skips the panel itself but still resets flag.
			if(Rc.cfg.IsPhone && !Rc.cfg.m_bUIInterface && pageInfo.m_nPageType != 1627 && pageInfo.m_nPageType != 1023){
				if (pageInfo.m_nPageType != 1603) {
					DrawPanKou(g, m_pBodyRect);
				}
				flag = 0;
			}
	}
	 
	 /**
	  * The average line is drawn for non-index types, and for the two listed codes, which are
	  * compared in upper case. An empty code draws no average.
	  */
	 public boolean isDrawAvage(){
		 String code = m_CurrStockCode;
		 code = code.toUpperCase();
		 return Pub.IsStringEmpty(m_CurrStockCode)?false:
				(!record.IsIndexStockTypeOther(m_bLocalStockType)&&!record.IsIndexStockType(m_bLocalStockType))
				|| code.equals("1A0001") ||  code.equals("2A01");
	 }
	
	/**
	 * Fills the title band above the price rect and writes name, price, change and percent in four
	 * columns. When the text is narrower than the body, the spare width is shared equally: a 400
	 * px body with 280 px of text gives each column 30 px more.
	 */
	public void DrawGjscTopHq(Graphics g){
        setGraphicsDefault();

		//画title背景
        int nLineWidth = record.Dip2Pix(2);
        g.setColor(Pub.getColor(Rc.getApplication(),"tzt_gjsctrend_buysell_splittrendtitle_bgcolor"));
        g.fillRect(0,0,GetBodyWidth(),m_rPrice.top - nLineWidth - 9);

		g.setColor(Pub.getColor(Rc.getApplication(),"tzt_gjsctrend_buysell_splittrendtitle_linecolor"));
		g.drawLine(0,nLineWidth/2,GetBodyWidth(),nLineWidth/2);
		g.drawLine(0,(m_rPrice.top-12),GetBodyWidth(),(m_rPrice.top-12));

		//写股票数据
		if(pStockData != null)
		{
			int row[] = {
                    (int)m_pGraphics.stringWidth_pjl(pStockData.getStock_Name(),record.getHqFont()),
                        (int)m_pGraphics.stringWidth_pjl(pStockData.getStock_NewPrice(),record.getHqFont()),
                        (int)m_pGraphics.stringWidth_pjl(pStockData.getStock_UpDown(),record.getHqFont()),
                        (int)m_pGraphics.stringWidth_pjl(pStockData.getStock_PriceRange(),record.getHqFont())
            };
			int sumlen = 0;
			for(int j=0; j<row.length; j++){
				sumlen += row[j];
			}
			if(sumlen < GetBodyWidth()){
				int nPadd = (GetBodyWidth() - sumlen) / row.length;
				for(int j=0; j<row.length; j++){
					row[j] += nPadd;
				}
			}
			int x = record.Dip2Pix(3);
			// Centers the baseline vertically in the band between the top line and the price rect.
			int y = getFontHeight() + (m_rPrice.top - nLineWidth - 6 - getFontHeight())/2;
			g.setColor(Pub.fontColor);
			g.drawString(pStockData.getStock_Name(), x, y, Paint.Align.LEFT);

			x += row[0];
			g.setColor(pStockData.getColor_PriceRange());
			g.drawString(pStockData.getStock_NewPrice(), x, y, Paint.Align.LEFT);

			x += row[1];
			g.drawString(pStockData.getStock_UpDown(), x, y, Paint.Align.LEFT);

			x += row[2];
			g.drawString(pStockData.getStock_PriceRange(), x, y, Paint.Align.LEFT);

			x += row[3];

			if(pGjscHqTrendLayout != null){
				g.setColor(Pub.fontColor);
				g.drawString(pStockData.getStock_TransactionAmount(), GetBodyWidth()-3, y, Paint.Align.RIGHT);
			}
		}
		
	}
	/**
	 * Plots lData between nMinValue at the bottom and nMaxValue at the top, using fixed-point
	 * scaling by Pub.g_lMulti. With a height of 100, a range of -50 to 150 and a value of 50, the
	 * point sits 50 px above the bottom. Equal bounds draw nothing, and points after the first are
	 * clamped into the rect.
	 */
	private void DrawZJJZ(Graphics g, CRect rRect, int[] lXPos, long[] lData, int nMaxValue, int nMinValue) {

		if (lData == null) {
			return;
		}
		int y = rRect.bottom;
		if(nMaxValue==nMinValue)
			return;
		int lMaxDelta = nMaxValue - nMinValue;
		int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta)
				+ m_nDrawMultiples;
		int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);

		int nLastY = (int) (y - ((lData[0] - nMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));
		
		g.setColor(-22016);
		
		int n = m_nAnsCount;
		if(m_nAnsCount==m_nMaxCount)
			n = m_nAnsCount;
		
        m_pGraphics.setAntiAlias(true);
		// The loop stops at the first point whose x is 0 or less, so unfilled slots never draw
		// segments back to the left edge.
		for (int i = 1; i < n && lXPos[i] > 0; i++) {

			if (lXPos[i] > 0) {
				int tmpy1 = (int) (y - ((lData[i] - nMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));
				if (tmpy1 > y) {
					tmpy1 = y;
				} else if (tmpy1 < rRect.top) {
					tmpy1 = rRect.top;
				}
				g.drawLine(lXPos[i - 1], nLastY, lXPos[i], tmpy1);
				nLastY = tmpy1;
			}
		}
        m_pGraphics.setAntiAlias(false);
	}
	/**
	 * Draws a "*" one font height below the rect top over every point whose flag is set. Nothing
	 * is drawn when the first x is 0 or lies left of the rect.
	 */
	public void DrawInfoFlag(Graphics g, final CRect rRect, final boolean[] lData, final int[] lXPos, int nColor)
	{
		if (lData == null) {
			return;
		}
		if(lXPos==null||lXPos[0]==0||lXPos[0]<rRect.left)
			return;
		final boolean[] tmpData = lData;
		final int[] tmpXPos = lXPos;
		
		setTrendStringStyle();
		
		g.setColor(nColor);
		
		int y = rRect.top-1+ getFontHeight();
		for(int i=0;i<m_nAnsCount;i++)
		{
			if(tmpData[i])
			{
				g.drawString("*", tmpXPos[i]+nDeltaX,nDeltaY+y,Paint.Align.CENTER);
			}
		}
		setTrendImageStyle();
	}
	
	/**
	 * Centers yesterday's close vertically. Because lMaxDelta is twice the largest deviation, that
	 * deviation reaches the rect edge: with height 200, a delta of 100 and a close of 1000, a
	 * price of 1050 maps to 100 px above center, which is the top. A zero delta draws a flat line.
	 */
	public void DrawPrice(final Graphics g, final CRect rRect, final long[] lData, final int[] lXPos, final long lMaxDelta, final int nColor)
	{
		if (lData == null || lXPos == null) {
			return;
		}
        m_pGraphics.SetLineWidth(record.get1Pix());
        m_pGraphics.setAntiAlias(true);

		final long[] tmpData = lData;
		final int[] tmpXPos = lXPos;
		final int tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
		int vDiv = 0;
		if(lMaxDelta!=0)
		{
			vDiv = (int)(rRect.Height() * Pub.g_lMulti[m_nDrawMultiples+tmpAdd] / lMaxDelta);
		}

		g.setColor(nColor);
		

		int y = rRect.top+rRect.Height()/2;
		int tmpPos0 = 0;
		int tmpX0 = -1;
		
		for(int i=0;i<m_nAnsCount;i++)
		{
			// Zero prices and non-positive x are skipped. The next drawn segment starts from
			// the last drawn point.
			if(tmpData[i] != 0 && tmpXPos[i] > 0)
			{
				int tmpPos = (int)(y - vDiv  * (tmpData[i] - m_lDrawYesterdayClosePrice) / Pub.g_lMulti[m_nDrawMultiples+tmpAdd]);
				if(tmpX0 >= 0)
				{
					g.drawLine(tmpX0 + nDeltaX, nDeltaY + tmpPos0, tmpXPos[i]+ nDeltaX, nDeltaY+tmpPos);
				}
				tmpPos0 = tmpPos;
				tmpX0 = tmpXPos[i];
			}
		}
        m_pGraphics.SetLineWidth(0);
        m_pGraphics.setAntiAlias(false);
	}
	
	/**
	 * Fills the area under the price curve with a vertical gradient, then draws the frame, the
	 * line and a marker on the last point. It needs at least one point, which CreateDataImage
	 * checks. Points with zero price or non-positive x keep the previous y, which is the rect
	 * bottom before any valid point.
	 */
	public synchronized void DrawShaderPrice(Graphics g, CRect rRect, long[] lData, int[] lXPos, long lMaxDelta, int nLineColor, int nFromColor, int nToColor) {
			if (lData == null || lXPos == null) {
				return;
			}
			int nLineW;
			if(pageInfo.m_nPageType == 1023){
                nLineW = record.Dip2Pix(1);
                g.SetLineWidth(nLineW);
                g.setAntiAlias(true);
			}else{
                nLineW = record.Dip2Pix(1);
                g.SetLineWidth(nLineW);
                g.setAntiAlias(true);
			}


			final long[] tmpData = lData;
			final int[] tmpXPos = lXPos;
			final int tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
			int vDiv = 0;
			if (lMaxDelta != 0)
				vDiv = (int) (rRect.Height() * Pub.g_lMulti[m_nDrawMultiples + tmpAdd] / lMaxDelta);
			int y = rRect.top + rRect.Height() / 2;
			int tmpPos = rRect.bottom;
			boolean bShouShi = false;
			// When every slot is filled, the fill and marker stretch to the rect's right edge.
			// When fewer are filled, they end at the last point's x.
			if(m_nMaxCount==m_nAnsCount)
				bShouShi = true;
			int right =0;
			if(bShouShi)
				right = rRect.right;
			else 
				right = tmpXPos[m_nAnsCount-1];
			
			// The gradient runs from y = 0 down to the rect bottom, so its start color sits above
			// the price rect.
			Shader mShader = new LinearGradient(0,0,0,rRect.bottom,new int[]{nFromColor,nToColor},null, Shader.TileMode.MIRROR);
		    g.m_paint.setShader(mShader);
		    Path path = new Path();
		    path.moveTo(rRect.left, rRect.bottom);
		    path.lineTo(rRect.left, rRect.top+rRect.Height() / 2);
		    int i = 0;
			for (i = 0; i < m_nAnsCount; i++) {
				if (tmpData[i] != 0 && tmpXPos[i] > 0) {
					tmpPos = (int) (y - vDiv * (tmpData[i] - m_lDrawYesterdayClosePrice) / Pub.g_lMulti[m_nDrawMultiples + tmpAdd]);
					if (i > 0) {
                        if(lXPos[i]<=0)
                                lXPos[i] = lXPos[i-1];
                            path.lineTo(lXPos[i], tmpPos);
					} else {
						path.lineTo(rRect.left,tmpPos);
					}
				}else{
					path.lineTo(lXPos[i], tmpPos);
				}
			}
			// This writes into the caller's array. With m_pXYPos.m_x, the last x becomes the
			// rect's right edge until CalculatXPos runs again.
			if(bShouShi)
				lXPos[i-1]=rRect.right;
			path.lineTo(lXPos[i-1], rRect.bottom);
			path.lineTo(rRect.left,rRect.bottom);
			path.close();
			g.getCanvas().drawPath(path, g.m_paint);
			g.m_paint.setShader(null);
			setTrendImageStyle();
			// The frame is drawn again after the fill so the grid stays visible over it.
			DrawPriceFrame(g, true);
            g.SetLineWidth(nLineW);
			DrawPrice(g, rRect, lData, lXPos, lMaxDelta, nLineColor);

            int i1;
			if(bShouShi)
                    i1 = rRect.right-nLineW * 2;
			else 
                    i1 = tmpXPos[i-1]+ nDeltaX;
			 // Two circles with radii of three and two line widths mark the last point. On a full
			 // day the marker sits two line widths inside the right edge.
			 g.drawCircle(i1, nDeltaY + tmpPos, nLineW*3, 85);
			 g.drawCircle(i1, nDeltaY + tmpPos, nLineW*2, 255);
			 g.SetLineWidth(0);
	         g.setAntiAlias(false);
	}
	
	/**
	 * One vertical bar per point from just above the bottom, scaled so lMaxDelta reaches the top.
	 * A bar uses the up color when its price is at least the previous point's price, and the first
	 * bar always does. Zero volume and non-positive x are skipped, and a zero maximum draws
	 * nothing.
	 */
	public void DrawVolume(final Graphics g, final CRect rRect, final long[] lDrop,  final long[] lVolume, final int[] lXPos, final long lMaxDelta,  final int nUpColor,final int nDownColor)
	{
		if (lMaxDelta==0 || lDrop == null || lVolume == null || lXPos == null) {
			return;
		}
        m_pGraphics.SetLineWidth(record.get1Pix());
        m_pGraphics.setAntiAlias(true);

		final int[] tmpXPos = lXPos;
		final long[] tmpDrop = lDrop;
		final long[] tmpVolume = lVolume;
		
		final int tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
		final int tmpMultiples = m_nDrawMultiples+tmpAdd;

		int vDiv = (int)(rRect.Height() * Pub.g_lMulti[tmpMultiples]  /  lMaxDelta);
		
		final int y = rRect.bottom-1;
		long yPos = y * Pub.g_lMulti[tmpMultiples];
        int tmpPos;
		
		for(int i=0;i<m_nAnsCount;i++)
		{
			if(tmpVolume[i] != 0 && tmpXPos[i] > 0)
			{
				// The +1 and the clamp to y keep even the smallest bar at least one pixel tall.
				tmpPos = (int)((yPos-vDiv * tmpVolume[i])/ Pub.g_lMulti[tmpMultiples])+1;
				if(tmpPos>=y)
				{
					tmpPos = y;
				}
				if(i==0)
				{
					g.setColor(nUpColor);
				}else if(tmpDrop[i]>=tmpDrop[i-1])
				{
					g.setColor(nUpColor);
				}
				else
				{
					g.setColor(nDownColor);
				}
				g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpPos,tmpXPos[i] + nDeltaX, nDeltaY + y+1);
			}
		}
        m_pGraphics.SetLineWidth(0);
        m_pGraphics.setAntiAlias(false);
	}
	
	/**
	 * Values are percentages of half the rect height around the middle: 50 reaches halfway from
	 * center to top, and negative values draw downward in the down color.
	 */
	public void DrawLead(final Graphics g, final CRect rRect, final int[] lData, final int[] lXPos,  final int nUpColor,final int nDownColor)
	{
		if (lData == null) {
			return;
		}
		final int[] tmpXPos = lXPos;

		int h = rRect.Height()/2;
		int y = rRect.top+h;
		int tmpPos;

		for(int i=0;i<m_nAnsCount;i++)
		{
			if(lData[i] != 0 && tmpXPos[i] > 0)
			{
				tmpPos = y - lData[i]*h/100;
				if(lData[i]>=0)
				{
					g.setColor(nUpColor);
				}
				else
				{
					g.setColor(nDownColor);
				}
				g.drawLine(tmpXPos[i]+ nDeltaX, nDeltaY + tmpPos,tmpXPos[i]+ nDeltaX, nDeltaY + y);
			}
		}
	}
	
	/**
	 * Draws the ChiCangL series from m_lMinChiCangL at the bottom, scaled by lMaxDelta with two
	 * extra fixed-point places. A zero value repeats the previous y, or the bottom for the first
	 * point, so gaps stay flat.
	 */
	public void DrawChiCanagL(final Graphics g, final CRect rRect, final long[] lData, final int[] lXPos, final long lMaxDelta,  final int nColor)
	{
		if (lMaxDelta == 0 || lData == null || lXPos == null) {
			return;
		}
		final long[] tmpData = lData;
		final int[] tmpXPos = lXPos;

		final int tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
		int vDiv = (int)(rRect.Height() * Pub.g_lMulti[m_nDrawMultiples+2+tmpAdd] / lMaxDelta);
		g.setColor(nColor);
		int y = rRect.top+rRect.Height();
		int tmpPos0 = 0;
        int tmpPos;
		for(int i=0;i<m_nAnsCount;i++)
		{
			if(tmpData[i] == 0)
			{
				if(i>0)
					tmpPos = tmpPos0;
				else
					tmpPos = y;
			}
			else
            {
				tmpPos = (int)(y - vDiv  * (tmpData[i] - m_lMinChiCangL) / Pub.g_lMulti[m_nDrawMultiples+2+tmpAdd]);
            }
			if(i > 0)
			{
				g.drawLine(tmpXPos[i-1] + nDeltaX, nDeltaY + tmpPos0, tmpXPos[i] + nDeltaX, nDeltaY + tmpPos);
			}
			tmpPos0 = tmpPos;
		}
	}
	
	/**
	 * Builds the button and panel rects once, after construction or after ResizePage clears them.
	 * The panel takes the right third of the body down to the volume bottom. Button images are a
	 * quarter of the body height tall and 2.75 times narrower: a 440 px body gives 40 by 110 px.
	 */
	public void DrawPanKou(Graphics g, final CRect rRect){
		if(pGjscHqTrendLayout == null){
			return;
		}
		if(m_nPanKouType > 0){
			if(m_rIndicatebtn == null){
                float f = 2.75f;
				m_imgPanKouKaiBtn = new Image(Rc.m_pActivity, Pub.getDrawabelID(pGjscHqTrendLayout.getContext(),"tzt_showmenu"), (int)(
                        GetBodyHeight()/ (4.0f * f)), GetBodyHeight()/4);
                m_imgPanKouGuanBtn = new Image(Rc.m_pActivity, Pub.getDrawabelID(pGjscHqTrendLayout.getContext(),"tzt_hidemenu"), (int)(
                        GetBodyHeight()/ (4.0f * f)), GetBodyHeight()/4);

				m_rIndicatebtn = new CRect[3];
				m_rIndicatebtn[2] = new CRect(m_pBodyRect.left+m_pBodyRect.Width() * 2/3, m_pBodyRect.top, m_pBodyRect.right, m_rVolume.bottom-1);
				
               
				if(m_imgPanKouGuanBtn != null && !m_imgPanKouGuanBtn.isBitmapEmpty()){
					// The close button sits just left of the panel and the open button at the
					// right edge, both centered vertically on the body.
					m_rIndicatebtn[1] = new CRect(m_rIndicatebtn[2].left - m_imgPanKouGuanBtn.getWidth(), (m_pBodyRect.top +  m_pBodyRect.bottom)/2 - m_imgPanKouGuanBtn.getHeight()/2, m_rIndicatebtn[2].left, (m_pBodyRect.top +  m_pBodyRect.bottom)/2 + m_imgPanKouGuanBtn.getHeight()/2);
				  
				}
                if(m_imgPanKouKaiBtn != null && !m_imgPanKouKaiBtn.isBitmapEmpty()){

                    m_rIndicatebtn[0] = new CRect(m_pBodyRect.right - m_imgPanKouKaiBtn.getWidth(), (m_pBodyRect.top +  m_pBodyRect.bottom)/2 - m_imgPanKouKaiBtn.getHeight()/2, m_pBodyRect.right, (m_pBodyRect.top +  m_pBodyRect.bottom)/2 + m_imgPanKouKaiBtn.getHeight()/2);
                }

			}

			int panKouIndex;
            // US types always show the trade-detail view. Other types follow m_nPanKouIndex: 0 for
            // quote fields, 1 for order levels and 2 for trade details.
            if(record.IsUSStockType(m_bLocalStockType)){
					panKouIndex =  2;
				}else{
					panKouIndex =  m_nPanKouIndex;
				}

			if(m_bShowPanKou){
				m_pGraphics.setColor(Pub.BgColor);
				m_pGraphics.fillRect(m_rIndicatebtn[2].left, m_rIndicatebtn[2].top,m_rIndicatebtn[2].Width(), m_rIndicatebtn[2].Height());
				if(m_rIndicatebtn[2] != null){
					setTrendImageStyle();
                    if(panKouIndex == 2){
						DrawDetailItem(g, m_rIndicatebtn[2]);
					}else if(panKouIndex == 0){
						DrawPanKouItem(g, m_rIndicatebtn[2]);
					}else if(panKouIndex == 1){
						DrawWuDangItem(g, m_rIndicatebtn[2]);	
					}
				}
			}
		}
	}
	/**
	 * Rows are best sell, best buy, a column header, then one row for each trade from the action
	 * 44 reply. The volume color follows DwString[2]: 0 gives the label color, 1 the down color
	 * and 2 the up color. A separator is drawn under the best-buy row unless QuanShangID is 3600.
	 */
	public void DrawDetailItem(Graphics g, CRect rRect){
		String[][] tmpData = null;
		int[][] newhqcolor = null;


		final int DpFlag = 7;

		tmpData = new String[DwRect1[0].length+3][3];
		tmpData[0] = new String[]{Pub.newhqLable[DpFlag][0], m_vTopQuote.m_pStockData.getStock_Sell1(), getValueToW(m_vTopQuote.m_pStockData.getStock_Sell1Vol())};
		tmpData[1] = new String[]{Pub.newhqLable[DpFlag][1], m_vTopQuote.m_pStockData.getStock_Buy1(), getValueToW(m_vTopQuote.m_pStockData.getStock_Buy1Vol())};
        String xsname;
        // Hong Kong and US types get a different unit in the volume header than other markets.
        if (record.IsHKStockType(m_bLocalStockType) || record.IsUSStockType(m_bLocalStockType)) xsname = "量";
				 else xsname = "手";
        tmpData[2] = new String[]{"时", "价", xsname};
		for(int i = 0; i < DwRect1[0].length; i++){
			tmpData[i+3] = new String[]{DwRect1[0][i],DwRect1[1][i], DwRect1[2][i]};
		}
		newhqcolor = new int[DwRect1[0].length+3][3];
		newhqcolor[0] = new int[]{Pub.fontColor, m_vTopQuote.m_pStockData.getColor_Sell1(), m_nlableColor};
		newhqcolor[1] = new int[]{Pub.fontColor, m_vTopQuote.m_pStockData.getColor_Buy1(), m_nlableColor};
		newhqcolor[2] = new int[]{Pub.fontColor, m_nlableColor, m_nlableColor};
		for(int i = 0; i < DwString[0].length; i++){
			newhqcolor[i+3] = new int[]{DwString[0][i],DwString[1][i], DwString[0][i]};
		}
	
		if(tmpData == null || newhqcolor[1] == null){
			return;
		}
		setTrendStringStyle();
		final int x1 = rRect.left;
		int y1 ;
			y1 = rRect.top + 3;
		int len = rRect.Width()/2;
		// Rows share the panel height equally after a 3 px margin. The price column is centered in
		// the space left after the three widest column texts.
		int bWid = (rRect.Height() - 3)/tmpData.length;
		int nFont = record.Dip2Pix(12);
		final int x = rRect.left + 6;
		final int xx = rRect.right-6-record.Dip2Pix(1);
		nFont = nFont-1;

		g.SetTextSize(nFont);
		int Row1[] = new int[3];
		for(int j=0; j<Row1.length; j++){
			Row1[j] = MaxRow(tmpData, j, nFont);
		}
		int x2 = x+Row1[0] + (rRect.Width() - Row1[0]-Row1[1]-Row1[2])/2 + Row1[1]/2;
		int y = rRect.top + 3 + (bWid+nFont)/2;
		for(int i = 0; i < tmpData.length; i++){
			g.setColor(newhqcolor[i][0]);
			g.drawString(tmpData[i][0], x, y, Paint.Align.LEFT);
			g.setColor(newhqcolor[i][1]);
			g.drawString(tmpData[i][1], x2, y, Paint.Align.CENTER);
			int color = m_nlableColor;
			int nFlag = i < 3 ? 0 : DwString[2][i - 3];
			if(nFlag==0)
			{
				color = m_nlableColor;
			}else if(nFlag==1)
			{
				color = Pub.DownPriceColor;
			}else if(nFlag==2)
			{
				color = Pub.UpPriceColor;
			}
			g.setColor(color);
			g.drawString(tmpData[i][2], xx, y, Paint.Align.RIGHT);
			
			if(i==1)
			{
				g.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
				m_pGraphics.SetLineWidth(1);
				m_pGraphics.setAntiAlias(false);
				if(Rc.cfg.QuanShangID!=3600)
					g.drawLine(x, (bWid-getFontHeight())/2+y, xx, (bWid-getFontHeight())/2+y);
				m_pGraphics.setAntiAlias(true);
			}
			y = y+bWid;
		}
	
		
	}
	/**
	 * Chooses the label set and matching values by security type: index types use set 2, quoted-5
	 * and block types 1, Hong Kong 5, futures and out-plate types that are not money types 4, and
	 * all others 3. The loop walks the labels, so a label set must not have more entries than its
	 * value list.
	 */
	public void DrawPanKouItem(Graphics g, final CRect rRect){
		String[][] tmpData = null;
		final String[] newhqvalue;
		final int[] newhqcolor;
		final int DpFlag;
		if(record.IsIndexStockType(m_bLocalStockType) || (record.IsIndexStockTypeOther(m_bLocalStockType)&&!record.IsHKIndexStockType(m_bLocalStockType))){
			DpFlag = 2;
			newhqvalue = new String[]{ 
                    m_vTopQuote.m_pStockData.getStock_YesTodayPrice(),
                    m_vTopQuote.m_pStockData.getStock_StartPrice(),
                    m_vTopQuote.m_pStockData.getStock_VibrationAmplitude(),
                    m_vTopQuote.m_pStockData.getStock_TradingVolume(),
                    m_vTopQuote.m_pStockData.getStock_WRange(),
                    m_vTopQuote.m_pStockData.getStock_WCha(),
                    m_vTopQuote.m_pStockData.getStock_WBuy(),
                    m_vTopQuote.m_pStockData.getStock_WSell(),
                    m_vTopQuote.m_pStockData.getStock_UpStocks(),
                    m_vTopQuote.m_pStockData.getStock_FlatStocks(),
                    m_vTopQuote.m_pStockData.getStock_DownStocks()
            };
			newhqcolor = new int[]{ 
                    m_vTopQuote.m_pStockData.getColor_YesTodayPrice(),
                    m_vTopQuote.m_pStockData.getColor_StartPrice(),
                    m_vTopQuote.m_pStockData.getColor_VibrationAmplitude(),
                    m_vTopQuote.m_pStockData.getColor_TradingVolume(),
                    m_vTopQuote.m_pStockData.getColor_WRange(),
                    m_vTopQuote.m_pStockData.getColor_WCha(),
                    m_vTopQuote.m_pStockData.getColor_WBuy(),
                    m_vTopQuote.m_pStockData.getColor_WSell(),
                    m_vTopQuote.m_pStockData.getColor_UpStocks(),
                    m_vTopQuote.m_pStockData.getColor_FlatStocks(),
                    m_vTopQuote.m_pStockData.getColor_DownStocks()
            };
		}else if(record.IsQuoted5StockType(m_bLocalStockType) || record.IsBlockStockType(m_bLocalStockType)){
			DpFlag = 1;
			newhqvalue = new String[]{
                    m_vTopQuote.m_pStockData.getStock_AveragePrice(),
                    m_vTopQuote.m_pStockData.getStock_NowVolume(),
                    m_vTopQuote.m_pStockData.getStock_TradingVolume(),
                    m_vTopQuote.m_pStockData.getStock_HuanShou(),
                    m_vTopQuote.m_pStockData.getStock_PE(),
                    m_vTopQuote.m_pStockData.getStock_MeiGuJingZiChan(),
                    m_vTopQuote.m_pStockData.getStock_ZongGuBen(),
                    m_vTopQuote.m_pStockData.getStock_LiuTongPan(),
                    m_vTopQuote.m_pStockData.getStock_VolumeRatio(),
                    m_vTopQuote.m_pStockData.getStock_WRange(),
                    m_vTopQuote.m_pStockData.getStock_WCha(),
                    m_vTopQuote.m_pStockData.getStock_WaiPan(),
                    m_vTopQuote.m_pStockData.getStock_NeiPan()
            };
			newhqcolor = new int[]{
                    m_vTopQuote.m_pStockData.getColor_AveragePrice(),
                    m_vTopQuote.m_pStockData.getColor_NowVolume(),
                    m_vTopQuote.m_pStockData.getColor_TradingVolume(),
                    m_vTopQuote.m_pStockData.getColor_HuanShou(),
                    m_vTopQuote.m_pStockData.getColor_PE(),
                    m_vTopQuote.m_pStockData.getColor_MeiGuJingZiChan(),
                    m_vTopQuote.m_pStockData.getColor_ZongGuBen(),
                    m_vTopQuote.m_pStockData.getColor_LiuTongPan(),
                    m_vTopQuote.m_pStockData.getColor_VolumeRatio(),
                    m_vTopQuote.m_pStockData.getColor_WRange(),
                    m_vTopQuote.m_pStockData.getColor_WCha(),
                    m_vTopQuote.m_pStockData.getColor_WaiPan(),
                    m_vTopQuote.m_pStockData.getColor_NeiPan()
            };
		}
		else if(record.IsHKStockType(m_bLocalStockType)){
			DpFlag = 5;
			newhqvalue = new String[]{
                    m_vTopQuote.m_pStockData.getStock_AveragePrice(),
                    m_vTopQuote.m_pStockData.getStock_NowVolume(),
                    m_vTopQuote.m_pStockData.getStock_TradingVolume(),
                    m_vTopQuote.m_pStockData.getStock_VolumeRatio(),
                    m_vTopQuote.m_pStockData.getStock_WRange(),
                    m_vTopQuote.m_pStockData.getStock_WCha(),
                    m_vTopQuote.m_pStockData.getStock_WaiPan(),
                    m_vTopQuote.m_pStockData.getStock_NeiPan()
            };
			newhqcolor = new int[]{
                    m_vTopQuote.m_pStockData.getColor_AveragePrice(),
                    m_vTopQuote.m_pStockData.getColor_NowVolume(),
                    m_vTopQuote.m_pStockData.getColor_TradingVolume(),
                    m_vTopQuote.m_pStockData.getColor_VolumeRatio(),
                    m_vTopQuote.m_pStockData.getColor_WRange(),
                    m_vTopQuote.m_pStockData.getColor_WCha(),
                    m_vTopQuote.m_pStockData.getColor_WaiPan(),
                    m_vTopQuote.m_pStockData.getColor_NeiPan()
            };
		}
		else if(record.IsFutureStockType(m_bLocalStockType) || record.IsOutPlateStockType(m_bLocalStockType)&&!record.IsOutMoneyStockType(m_bLocalStockType)){
			DpFlag = 4;
			newhqvalue = new String[]{
                    m_vTopQuote.m_pStockData.getStock_YesTodayPrice(),
                    m_vTopQuote.m_pStockData.getStock_StartPrice(),
                    m_vTopQuote.m_pStockData.getStock_MaxPrice(),
                    m_vTopQuote.m_pStockData.getStock_MinPrice(),
                    m_vTopQuote.m_pStockData.getStock_WRange(),
                    m_vTopQuote.m_pStockData.getStock_WCha(),
                    m_vTopQuote.m_pStockData.getStock_Sell1(),
                    m_vTopQuote.m_pStockData.getStock_Buy1(),
                    m_vTopQuote.m_pStockData.getStock_TradingVolume(),
                    m_vTopQuote.m_pStockData.getStock_NowVolume(),
                    m_vTopQuote.m_pStockData.getStock_DayADD(),
                    m_vTopQuote.m_pStockData.getStock_ZCVolume(),
                    m_vTopQuote.m_pStockData.getStock_WaiPan(),
                    m_vTopQuote.m_pStockData.getStock_NeiPan()
            };
			newhqcolor = new int[]{
                    m_vTopQuote.m_pStockData.getColor_YesTodayPrice(),
                    m_vTopQuote.m_pStockData.getColor_StartPrice(),
                    m_vTopQuote.m_pStockData.getColor_MaxPrice(),
                    m_vTopQuote.m_pStockData.getColor_MinPrice(),
                    m_vTopQuote.m_pStockData.getColor_WRange(),
                    m_vTopQuote.m_pStockData.getColor_WCha(),
                    m_vTopQuote.m_pStockData.getColor_Sell1(),
                    m_vTopQuote.m_pStockData.getColor_Buy1(),
                    m_vTopQuote.m_pStockData.getColor_TradingVolume(),
                    m_vTopQuote.m_pStockData.getColor_NowVolume(),
                    m_vTopQuote.m_pStockData.getColor_DayADD(),
                    m_vTopQuote.m_pStockData.getColor_ZCVolume(),
                    m_vTopQuote.m_pStockData.getColor_WaiPan(),
                    m_vTopQuote.m_pStockData.getColor_NeiPan()
            };
		}
		else
		{
			DpFlag = 3;
			newhqvalue = new String[]{
                    m_vTopQuote.m_pStockData.getStock_YesTodayPrice(),
                    m_vTopQuote.m_pStockData.getStock_StartPrice(),
                    m_vTopQuote.m_pStockData.getStock_MaxPrice(),
                    m_vTopQuote.m_pStockData.getStock_MinPrice(),
                    m_vTopQuote.m_pStockData.getStock_VibrationAmplitude(),
                    m_vTopQuote.m_pStockData.getStock_Sell1(),
                    m_vTopQuote.m_pStockData.getStock_Buy1()
            };
			newhqcolor = new int[]{
                    m_vTopQuote.m_pStockData.getColor_YesTodayPrice(),
                    m_vTopQuote.m_pStockData.getColor_StartPrice(),
                    m_vTopQuote.m_pStockData.getColor_MaxPrice(),
                    m_vTopQuote.m_pStockData.getColor_MinPrice(),
                    m_vTopQuote.m_pStockData.getColor_VibrationAmplitude(),
                    m_vTopQuote.m_pStockData.getColor_Sell1(),
                    m_vTopQuote.m_pStockData.getColor_Buy1()
            };
		}
	
		tmpData = new String[][]{Pub.newhqLable[DpFlag],newhqvalue};
		if(tmpData == null || tmpData[0] == null || tmpData[1] == null){
			return;
		}
		setTrendStringStyle();
		int lableheight = 0;
		if(m_nPanKouType==2){
			lableheight = getFontHeight()*2;
		}
		final int x1 = rRect.left;
		int y1 ;
			y1 = rRect.top + 3;
		int len = rRect.Width()/2;
		// Leaves a 6 px margin and one pixel per row, since y advances by bWid + 1. With a height
		// of 200 and 13 rows, each row is 13 px.
		int bWid = (rRect.Height() - 6 - tmpData[0].length)/tmpData[0].length;
		int nFont = record.Dip2Pix(12);
		final int xx = rRect.right-3;
		final int x = rRect.left + 3;
		nFont = nFont-1;
		int y =  y1+(bWid+nFont)/2;
		g.SetTextSize(nFont);
		for(int i = 0; i < tmpData[0].length; i++){
			g.setColor(fontColor);
			g.drawString(tmpData[0][i], x, y, Paint.Align.LEFT);
			g.setColor(newhqcolor[i]);
			g.drawString(tmpData[1][i], xx, y, Paint.Align.RIGHT);
			y = y+(bWid+1);
		}
		
	}
	/**
	 * Shows ten levels per side when the stock data reports them, and five otherwise. Sells run
	 * from the deepest to the best and buys from the best downward, so the separator after row
	 * length/2 - 1 falls between best sell and best buy.
	 */
	public void DrawWuDangItem(Graphics g, final CRect rRect){
	
		String[][] tmpData = null;
		final int[] newhqcolor;
		final int DpFlag;

		if(m_vTopQuote.m_pStockData.getStock_6_10Data()){
			DpFlag = 6;
			tmpData = new String[20][];
			tmpData[0] = new String[]{Pub.newhqLable[DpFlag][0], m_vTopQuote.m_pStockData.getStock_Sell10(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell10Vol())};
			tmpData[1] = new String[]{Pub.newhqLable[DpFlag][1], m_vTopQuote.m_pStockData.getStock_Sell9(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell9Vol())};
			tmpData[2] = new String[]{Pub.newhqLable[DpFlag][2], m_vTopQuote.m_pStockData.getStock_Sell8(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell8Vol())};
			tmpData[3] = new String[]{Pub.newhqLable[DpFlag][3], m_vTopQuote.m_pStockData.getStock_Sell7(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell7Vol())};
			tmpData[4] = new String[]{Pub.newhqLable[DpFlag][4], m_vTopQuote.m_pStockData.getStock_Sell6(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell6Vol())};	
			tmpData[5] = new String[]{Pub.newhqLable[DpFlag][5], m_vTopQuote.m_pStockData.getStock_Sell5(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell5Vol())};
			tmpData[6] = new String[]{Pub.newhqLable[DpFlag][6], m_vTopQuote.m_pStockData.getStock_Sell4(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell4Vol())};
			tmpData[7] = new String[]{Pub.newhqLable[DpFlag][7], m_vTopQuote.m_pStockData.getStock_Sell3(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell3Vol())};
			tmpData[8] = new String[]{Pub.newhqLable[DpFlag][8], m_vTopQuote.m_pStockData.getStock_Sell2(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell2Vol())};
			tmpData[9] = new String[]{Pub.newhqLable[DpFlag][9], m_vTopQuote.m_pStockData.getStock_Sell1(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell1Vol())};
			tmpData[10] = new String[]{Pub.newhqLable[DpFlag][10], m_vTopQuote.m_pStockData.getStock_Buy1(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy1Vol())};
			tmpData[11] = new String[]{Pub.newhqLable[DpFlag][11], m_vTopQuote.m_pStockData.getStock_Buy2(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy2Vol())};
			tmpData[12] = new String[]{Pub.newhqLable[DpFlag][12], m_vTopQuote.m_pStockData.getStock_Buy3(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy3Vol())};
			tmpData[13] = new String[]{Pub.newhqLable[DpFlag][13], m_vTopQuote.m_pStockData.getStock_Buy4(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy4Vol())};	
			tmpData[14] = new String[]{Pub.newhqLable[DpFlag][14], m_vTopQuote.m_pStockData.getStock_Buy5(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy5Vol())};
			tmpData[15] = new String[]{Pub.newhqLable[DpFlag][15], m_vTopQuote.m_pStockData.getStock_Buy6(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy6Vol())};
			tmpData[16] = new String[]{Pub.newhqLable[DpFlag][16], m_vTopQuote.m_pStockData.getStock_Buy7(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy7Vol())};
			tmpData[17] = new String[]{Pub.newhqLable[DpFlag][17], m_vTopQuote.m_pStockData.getStock_Buy8(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy8Vol())};
			tmpData[18] = new String[]{Pub.newhqLable[DpFlag][18], m_vTopQuote.m_pStockData.getStock_Buy9(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy9Vol())};
			tmpData[19] = new String[]{Pub.newhqLable[DpFlag][19], m_vTopQuote.m_pStockData.getStock_Buy10(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy10Vol())};
			newhqcolor = new int[]{
                    m_vTopQuote.m_pStockData.getColor_Sell10(),
                    m_vTopQuote.m_pStockData.getColor_Sell9(),
                    m_vTopQuote.m_pStockData.getColor_Sell8(),
                    m_vTopQuote.m_pStockData.getColor_Sell7(),
                    m_vTopQuote.m_pStockData.getColor_Sell6(),
                    m_vTopQuote.m_pStockData.getColor_Sell5(),
                    m_vTopQuote.m_pStockData.getColor_Sell4(),
                    m_vTopQuote.m_pStockData.getColor_Sell3(),
                    m_vTopQuote.m_pStockData.getColor_Sell2(),
                    m_vTopQuote.m_pStockData.getColor_Sell1(),
                    m_vTopQuote.m_pStockData.getColor_Buy1(),
                    m_vTopQuote.m_pStockData.getColor_Buy2(),
                    m_vTopQuote.m_pStockData.getColor_Buy3(),
                    m_vTopQuote.m_pStockData.getColor_Buy4(),
                    m_vTopQuote.m_pStockData.getColor_Buy5(),
                    m_vTopQuote.m_pStockData.getColor_Buy6(),
                    m_vTopQuote.m_pStockData.getColor_Buy7(),
                    m_vTopQuote.m_pStockData.getColor_Buy8(),
                    m_vTopQuote.m_pStockData.getColor_Buy9(),
                    m_vTopQuote.m_pStockData.getColor_Buy10()
            };
		}
		else
		{
			DpFlag = 0;
			tmpData = new String[10][];
			tmpData[0] = new String[]{Pub.newhqLable[DpFlag][0], m_vTopQuote.m_pStockData.getStock_Sell5(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell5Vol())};
			tmpData[1] = new String[]{Pub.newhqLable[DpFlag][1], m_vTopQuote.m_pStockData.getStock_Sell4(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell4Vol())};
			tmpData[2] = new String[]{Pub.newhqLable[DpFlag][2], m_vTopQuote.m_pStockData.getStock_Sell3(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell3Vol())};
			tmpData[3] = new String[]{Pub.newhqLable[DpFlag][3], m_vTopQuote.m_pStockData.getStock_Sell2(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell2Vol())};
			tmpData[4] = new String[]{Pub.newhqLable[DpFlag][4], m_vTopQuote.m_pStockData.getStock_Sell1(),getValueToW(m_vTopQuote.m_pStockData.getStock_Sell1Vol())};	
			tmpData[5] = new String[]{Pub.newhqLable[DpFlag][5], m_vTopQuote.m_pStockData.getStock_Buy1(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy1Vol())};
			tmpData[6] = new String[]{Pub.newhqLable[DpFlag][6], m_vTopQuote.m_pStockData.getStock_Buy2(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy2Vol())};
			tmpData[7] = new String[]{Pub.newhqLable[DpFlag][7], m_vTopQuote.m_pStockData.getStock_Buy3(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy3Vol())};
			tmpData[8] = new String[]{Pub.newhqLable[DpFlag][8], m_vTopQuote.m_pStockData.getStock_Buy4(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy4Vol())};
			tmpData[9] = new String[]{Pub.newhqLable[DpFlag][9], m_vTopQuote.m_pStockData.getStock_Buy5(),getValueToW(m_vTopQuote.m_pStockData.getStock_Buy5Vol())};
			newhqcolor = new int[]{
                    m_vTopQuote.m_pStockData.getColor_Sell5(),
                    m_vTopQuote.m_pStockData.getColor_Sell4(),
                    m_vTopQuote.m_pStockData.getColor_Sell3(),
                    m_vTopQuote.m_pStockData.getColor_Sell2(),
                    m_vTopQuote.m_pStockData.getColor_Sell1(),
                    m_vTopQuote.m_pStockData.getColor_Buy1(),
                    m_vTopQuote.m_pStockData.getColor_Buy2(),
                    m_vTopQuote.m_pStockData.getColor_Buy3(),
                    m_vTopQuote.m_pStockData.getColor_Buy4(),
                    m_vTopQuote.m_pStockData.getColor_Buy5()
            };
		}
	
		
		if(tmpData == null || tmpData[0] == null || tmpData[1] == null){
			return;
		}
		setTrendStringStyle();
		int lableheight = 0;
		if(m_nPanKouType==2){
			lableheight = getFontHeight()*2;
		}
		final int x1 = rRect.left;
		int y1 ;
			y1 = rRect.top + 3;
		int len = rRect.Width()/2;
		int bWid = (rRect.Height() - 3)/tmpData.length;
		int nFont = record.Dip2Pix(12);
		final int xx = rRect.right;
		final int x = rRect.left + 6;
		nFont = nFont-1;
		
		g.SetTextSize(nFont);
		int Row1[] = new int[3];
		for(int j=0; j<Row1.length; j++){
			Row1[j] = MaxRow(tmpData, j, nFont);
		}
		int x2 = x+Row1[0] + (rRect.Width() - Row1[0]-Row1[1]-Row1[2])/2 + Row1[1]/2;
		int y = rRect.top + 3 + (bWid+nFont)/2;
		for(int i = 0; i < tmpData.length; i++){
			g.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_gjstyletrend_right5dang_lablecolor"));
			g.drawString(tmpData[i][0], x, y, Paint.Align.LEFT);
			// A value colored like the background is drawn in the font color so it stays visible.
			g.setColor(newhqcolor[i]==Pub.BgColor?fontColor:newhqcolor[i]);
			g.drawString(tmpData[i][1], x2, y, Paint.Align.CENTER);
			g.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_gjstyletrend_right5dang_lablecolor"));
			g.drawString(tmpData[i][2], xx-record.get1Pix(), y, Paint.Align.RIGHT);
			if(i==tmpData.length / 2 - 1)
			{
				g.setColor(Pub.getColor(pGjscHqTrendLayout.getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
				m_pGraphics.SetLineWidth(1);
				m_pGraphics.setAntiAlias(false);
				g.drawLine(x, (bWid-getFontHeight())/2+y, xx, (bWid-getFontHeight())/2+y);
				m_pGraphics.setAntiAlias(true);
			}
			y = y+bWid;
		}
	
		
	}
	
	/**
	 * Formats a numeric volume string with Pub.GetFormatStringByUnit. Text that does not parse as
	 * a long comes back unchanged.
	 */
	public String getValueToW(String value){
		try {
			value = Pub.GetFormatStringByUnit(Long.parseLong(value), 0, 0);
		} catch (Exception e) {

		}
		return value;
	}
	
	//请求参数设置
	 @Override
	 public byte[] setData(Req pReq) throws Exception{
		 return pReq.action == 10116? setHelp(pReq,"1004"):
			 ( pReq.action == 44 ? setLonTran(pReq) :setTrendReq(pReq));
	 }
	//返回结果解析
	 @Override
	 public synchronized void getData(Req pReq) throws Exception {
		 if(pReq.action == 10116){
	        	getHelp(pReq);
	        	return ;
	        }
		 if(pReq.action == 32){
				m_bHaveSending = false;
				return;
			}
		 if(pReq.action == 20109){
			 // A reply without m_bFlag ends full-reload mode, so later requests can page from
			 // m_nStartPos.
			 if(!pReq.m_bFlag){
				 m_bReqAllData = false;
			 }
			 getTrendData2013(pReq);
			 //本地保存最近访问股票
               record.addRecentStock(new StockStruct(m_CurrStockName, m_CurrStockCode, m_bLocalStockType));
			 Req lonTranReq = new Req(44,0,this);
			    if(lonTranReq != null) {
					lonTranReq.IsBg = pReq.IsBg;
			        lonTranReq.sendData();
			    }
		 }else if(pReq.action == 44){
			 getLonTran2013(pReq);
		 }
		 dealAfterGetData(pReq);
    }
	/**
	 * Always asks for the first 50 trade records from position 0 for the current code and market.
	 */
	private byte[] setLonTran(Req pReq) throws Exception{
		   try {
			   pReq.addFunction();
			   pReq.SetString("StartPos", (0)+"");
			   pReq.SetString("MaxCount", "50");
			   pReq.SetString("StockCode", m_CurrStockCode);
			   pReq.SetString("Level", "");
			   pReq.SetString("AccountIndex", record.getNewHqValue());
               pReq.SetString("NewMarketNo", "" + m_bLocalStockType);
           } catch (Exception e) {
        	   TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * An empty code sends no fields. The start position falls back to 0 when it is past the
	 * received count or a full reload is wanted. Level "2" is requested only when Ggt_Rights is
	 * "1".
	 */
	private byte[] setTrendReq(Req pReq) throws Exception{
		if(Pub.IsStringEmpty(m_CurrStockCode)){

            return null;
        }

		if (m_nStartPos >= m_nAnsCount || m_bReqAllData) {
			m_nStartPos = 0;
		}

        try {
			   pReq.addFunction();
			   pReq.SetString("StockCode", m_CurrStockCode);
			   pReq.SetString("StartPos", (m_nStartPos)+"");
			   if("1".equals(record.Ggt_Rights)){
			       pReq.SetString("Level", "2");
			   }
			   pReq.SetString("AccountIndex", record.getNewHqValue());
               pReq.SetString("NewMarketNo", "" + m_bLocalStockType);
               pReq.SetString("BeginDate", m_sBeginDate);
			   pReq.SetString("EndDate", m_sEndDate);
               // The begin date is sent once and then cleared, except on page 1023. The history
               // navigation methods set it again before each request.
               m_sBeginDate = pageInfo.m_nPageType == 1023?m_sBeginDate:"";
               TztLog.e("StockType", m_CurrStockCode +":"+ m_bLocalStockType);
           } catch (Exception e) {
        	   TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Takes the market type from NewMarketNo when it is positive, and from stocktype otherwise.
	 * BinData holds a name, then Base64 data with a 4-byte close and a 1-byte decimal count. Grid
	 * holds 11-byte trade records: a 2-byte time, a 4-byte price, a 4-byte volume and a 1-byte
	 * direction.
	 */
	private boolean getLonTran2013(Req pReq) throws Exception{
		int byteStockType = pReq.Ans.GetInt("stocktype");
		int newMarketNo = pReq.Ans.GetInt("NewMarketNo");
		if(newMarketNo>0){
               m_bLocalStockType = newMarketNo;
		}else{
			m_bLocalStockType = byteStockType;
		}
		 int nAccountIndex = pReq.Ans.GetInt("AccountIndex");
		 if(record.m_bShowNewHq && nAccountIndex > 0){
	    		record.getLonNow(pReq,m_bLocalStockType);
	          }
		 byte[] m_pBuffer = pReq.Ans.GetBytes("BinData");
		 int nLen = -1;
		 if(m_pBuffer==null){
	    		nLen = -1;
	    	}
	    	else{
	    		nLen = m_pBuffer.length;
	    	}
		 int index = 0, nEnd = 0;
		 if(nLen>=0){
			 index = 0;
			 nEnd = Req.byteSplit(m_pBuffer, nEnd);
               // The name goes into a local variable, so the m_CurrStockName field is unchanged
               // here.
               String m_CurrStockName = new String(m_pBuffer,index,nEnd-index).trim();
			 index = nEnd + 1;
			 // Only the bytes between the first and second separators are Base64-decoded.
			 nEnd = Req.byteSplit(m_pBuffer, index);
			 // 只解码第一、二个分隔符之间的数据
			 m_pBuffer = android.util.Base64.decode(m_pBuffer, index, nEnd - index, android.util.Base64.DEFAULT);
			 index = 0;
			 int m_lYesterdayClosePrice = pReq.getInt(m_pBuffer, index,4);
			 index+=4;
			 int m_nPoints = pReq.getInt(m_pBuffer, index,1);

			 m_pBuffer = pReq.Ans.GetBytes("Grid");
			 m_pBuffer = m_pBuffer==null?null:android.util.Base64.decode(m_pBuffer, 0, m_pBuffer.length, android.util.Base64.DEFAULT);
			 if(m_pBuffer==null){
				 nLen = -1;
			 }
			 else{
				 nLen = m_pBuffer.length;
			 }
			 if(nLen>=0){
				 index = 0;
				 // Grid blocks are used only when they hold between 1 and 99999 bytes. Trailing
				 // bytes short of a full 11-byte record are ignored.
				 if(nLen>0 && nLen<100000)
				 {
					 ReqCount = nLen/11;
					 if(ReqCount > 0)
					 {
						 priceData = new int[ReqCount][];
						 for(int j = 0;j<ReqCount;j++)
						 {
							 priceData[j] = new int [4];
							 priceData[j][0] =  pReq.getTimeNum(m_pBuffer, index);
							 index+=2;
							 priceData[j][1] =  pReq.getInt(m_pBuffer, index,4);
							 index+=4;	
							 priceData[j][2] =  pReq.getInt(m_pBuffer, index,4);
							 index+=4;
							 priceData[j][3] = pReq.getInt(m_pBuffer, index,1);
							 // Remaps the raw direction byte: 0 stays 0, 1 becomes 2 and 2 becomes
							 // 1. This gives the flag values that DrawDetailItem maps to colors.
							 priceData[j][3] = (priceData[j][3]*2)%3;

							 index+=1;
						 }
					 }
					 if(priceData != null && ReqCount > 0)
					 {
						 String[][] td;
						 int[][] liu;
						 // The number of visible trade rows comes from the body height at one and
						 // a half font heights per row, minus 3. A 600 px body with a 20 px font
						 // gives 17 rows, and at most ReqCount of them are filled.
						 int nCount = GetBodyHeight()/(record.Dip2Pix(record.m_nHqFont)*3/2) - 3;
						 liu = new int[3][nCount];
                           td = new String[3][nCount];
						 DwRect1 = td;
						 DwString = liu;
						 int len = ReqCount > nCount ? nCount : (ReqCount);
						 for(int l3 = 0;l3<len;l3++)
						 {
							 int j5 = l3;

							 td[0][j5] = MinToTime(priceData[l3][0]);//时间
							 liu[0][j5] = Pub.fontColor;
							 td[1][j5] = Pub.ToFloatString(priceData[l3][1], false, true, m_nPoints, m_bLocalStockType);
							 liu[1][j5] = Pub.GetUpDownColor(priceData[l3][1], m_lYesterdayClosePrice);
							 td[2][j5] = "" + record.ToDetailXianShou(priceData[l3][2], m_bLocalStockType);
							 liu[2][j5] = priceData[l3][3];
						 }
						
						 try{
							 ImageUpDown[0][0] = Pub.getDrawabelID(pGjscHqTrendLayout.getContext(),"tzt_detailnone");
							 ImageUpDown[0][1] = Pub.getDrawabelID(pGjscHqTrendLayout.getContext(),"tzt_detaildown");
							 ImageUpDown[0][2] = Pub.getDrawabelID(pGjscHqTrendLayout.getContext(),"tzt_detailup");
						 }catch (Exception ex) {
						}
					 }
				 }
			 }
		 }
		return true;
	}
	/**
	 * Formats HHMM or HHMMSS integers with zero padding: 930 gives "09:30" and 93015 gives
	 * "09:30:15".
	 */
	private String MinToTime(int i1){
		String s1 = Integer.toString(i1 / 100);
		String s2 = Integer.toString(i1 % 100);
		String s3 = null;
		if (i1 > 9999) {
			s1 = Integer.toString(i1 / 10000);
			s2 = Integer.toString(i1 / 100 % 100);
			s3 = Integer.toString(i1 % 100);
		}
		if (s1.length() < 2)
			s1 = (new StringBuilder()).append("0").append(s1).toString();
		if (s2.length() < 2)
			s2 = (new StringBuilder()).append("0").append(s2).toString();
		if (s3 != null && s3.length() < 2)
			s3 = (new StringBuilder()).append("0").append(s3).toString();
		return (new StringBuilder()).append(s1).append(":").append(s2).append(
				s3 == null ? "" : (new StringBuilder()).append(":").append(s3)
				.toString()).toString();
	}
	
	/**
	 * Parses one trend page. errorNo is the number of points in the page, and StartPos is where
	 * the page begins in the full series. If the server starts later than the locally held
	 * position, everything is requested again from 0. Every per-point loop writes indexes
	 * m_nStartPos to m_nAnsCount - 1.
	 */
	private synchronized boolean getTrendData2013(Req pReq){
		try {
			if(pReq.errorNo<0){
				return false;
			}
			byte[] m_pBuffer = null;
			int i = 0;

			long tmpMaxPrice = 0, tmpMinPrice = 0, tmpMaxVolume = 0;

			int tmpStartPos = pReq.Ans.GetInt("StartPos");
			if(m_nStartPos < tmpStartPos){
				m_nStartPos = 0;
				m_bReqAllData = true;
				createReq(true);
				return false;
			}
			//保存数据到数据库
			if(pageInfo.m_nPageType!=1603 && tmpStartPos == 0 && !pReq.m_bFlag && !pReq.IsBg){
				// Only the first live page is saved to the database. History page 1603, flagged
				// replies and background replies are not.
				setSaveReqToDB(pReq);
			}
			// 分页处理
			if(tmpStartPos==0 && pageInfo.m_nPageType != 1023){
				// A page starting at 0 rebuilds the chart, except on page 1023, which keeps its
				// data.
				ClearData();
			}
			String Dates = pReq.Ans.GetString("EndDate");
			String[][] Head = Pub.parseStr2Array(Dates,"|");
			m_sBottomDataLable = new String[Head[0].length];
			for(int j = 0; j< m_sBottomDataLable.length; j++){
				// A date label is kept only when it parses to a positive number, and other slots
				// stay null.
				if(Pub.parseInt(Head[0][j])>0){
					m_sBottomDataLable[j] = Head[0][j];
				}
			}
			Dates = pReq.Ans.GetString("BeginDate");
			if(Dates.endsWith("|")){
				Dates = Dates + "\r\n";
			}
			Head = Pub.parseStr2Array(Dates,"|");
			// The time labels come in start and end pairs, one pair per trading session.
			// getEveryQuJian and getMinuteLable read them as "HH:MM".
			m_sBottomTimeLable = new String[Head[0].length];
			for(int j = 0; j< m_sBottomTimeLable.length; j++){
				m_sBottomTimeLable[j] = Head[0][j];
			}
			if(m_nStartPos==0)
			{
				// Session lengths are recomputed on a first page, so a changed schedule takes
				// effect.
				m_nQuJianLen = null;
			}
			if(m_nQuJianLen == null)
			{
				getEveryQuJian();
			}
			m_nMaxCount = pReq.Ans.GetInt("MaxCount");
			
			m_pBuffer = pReq.Ans.GetBytes("BinData");
			int nLen = -1;
			if(m_pBuffer==null){
				nLen = -1;
			}
			else{
				nLen = m_pBuffer.length;
			}
			int index = 0,nEnd = 0;
			long lindexCount = 0;
			if(nLen>0){
				boolean bFlag = Pub.IsStringEmpty(m_CurrStockName);
				nEnd= Req.byteSplit(m_pBuffer, index);
                m_CurrStockName = new String(m_pBuffer,index,nEnd-index).trim();
				index = nEnd+1;
				// Everything after the name separator is decoded as one Base64 block. Its header
				// is read in this order: close (4), open (4), decimal places (1), multiples (1),
				// minimum price (4), free volume (8), maximum price (4), reset flag (1) and count
				// (4), 31 bytes in all.
				m_pBuffer = android.util.Base64.decode(m_pBuffer, index,m_pBuffer.length-index, android.util.Base64.DEFAULT);
				if (bFlag && Rc.cfg.QuanShangID != 1202
                                 && Rc.cfg.QuanShangID != 1300
						&& pageInfo.m_nPageType!=1003) {
                            record.setTitle(m_pView,record.getViewGroup(m_pView).StockNameCode(1),"","",this);
				}
				
				index = 0;
				m_lYesterdayClosePrice = pReq.getInt(m_pBuffer, index,4);
				index+=4;
				m_lTodayOpenPrice = pReq.getInt(m_pBuffer, index,4);
				index+=4;
				m_nPoints = pReq.getInt(m_pBuffer, index,1);
				index+=1;
				m_lMultiples = pReq.getInt(m_pBuffer, index,1);

				index+=1;
				tmpMinPrice = pReq.getInt(m_pBuffer, index,4);
				index+=4;
				if(m_lMinPrice == 0)
					m_lMinPrice  = tmpMinPrice;
				
				m_lFreeVolume = pReq.getInt(m_pBuffer, index,8);
				index+=8;

				tmpMaxPrice = pReq.getInt(m_pBuffer, index,4);
				index+=4;

				long tempInt = pReq.getInt(m_pBuffer, index,1);
				index+=1;
				// A reset flag of 1 discards the received series, so the arrays below are rebuilt
				// from position 0.
				if(tempInt==1){
					m_pResultData = null;
					m_nStartPos = 0;
					m_nSelIndex = 0;
				}
				lindexCount = pReq.getInt(m_pBuffer, index,4);
				m_lNowVolume = lindexCount / 100;
				index+=4;
			}
			// Arrays are reallocated for a fresh series, sized by the reply's MaxCount.
			// m_nAnsCount then becomes the page start plus the points in this page.
			if(m_pResultData == null || m_nStartPos == 0){
				m_pResultData = new GjscTrendResultData(m_nMaxCount);
				m_pXYPos      = new GjscTrendXYPos(m_nMaxCount);
				m_lLevel = new long[m_nMaxCount][7];
				m_lY1 = new long[m_nMaxCount];
			}
			//计算当前所获得数据的有效个数。
			m_nAnsCount = m_nStartPos+pReq.errorNo;
			
			
			 m_pBuffer = pReq.Ans.GetBytes("Grid");
			 if(m_pBuffer!=null){
				 m_pBuffer = android.util.Base64.decode(m_pBuffer, 0,m_pBuffer.length, android.util.Base64.DEFAULT);
				}
			 if(m_pBuffer==null){
					nLen = -1;
				}
				else{
					nLen = m_pBuffer.length;
				}
		 
			long tempData;
			index = 0;
			i = m_nStartPos;
			//解析返回的数据包  Grid域
			if(nLen>0){
				// Each point takes 12 bytes: price and average as offsets from the page's minimum
				// price, then volume. Negative volumes are stored as 0. m_TotalVolume keeps a
				// running total, which the turnover figure uses.
				for(; i<m_nAnsCount; i++) {
					m_pResultData.m_pNew[i]   = tempData = pReq.getInt(m_pBuffer, index,4)+tmpMinPrice;
					index+=4;
					m_pResultData.m_pAvg[i]   = tempData = pReq.getInt(m_pBuffer, index,4)+tmpMinPrice;
					index+=4;
					tempData = pReq.getInt(m_pBuffer, index,4);
					index+=4;
					
					if(tempData<0){
						tempData = 0;
					}
					if(tmpMaxVolume < tempData){
						tmpMaxVolume = tempData;
					}
					m_pResultData.m_Volume[i] = tempData;
					m_pResultData.m_TotalVolume[i] = (i>0?m_pResultData.m_TotalVolume[i-1]:0) + tempData;
				}
			}
			// A missing open, minimum or maximum price falls back to yesterday's close, so the
			// scale stays centered on it.
			if (m_lTodayOpenPrice == 0) {
				m_lTodayOpenPrice = m_lYesterdayClosePrice;
			}
			if(m_lMinPrice == 0)
			{
				m_lMinPrice = tmpMinPrice = m_lYesterdayClosePrice;
			}
			if (tmpMaxPrice == 0) {
				tmpMaxPrice = m_lYesterdayClosePrice;
			}
			 m_pBuffer = pReq.Ans.GetBytes("Lead");
			 if(m_pBuffer!=null){
				 m_pBuffer = android.util.Base64.decode(m_pBuffer, 0,m_pBuffer.length, android.util.Base64.DEFAULT);
				}
			 if(m_pBuffer==null){
					nLen = -1;
				}
				else{
					nLen = m_pBuffer.length;
				}
			index = 0;
			// Lead values are 4 bytes per point. When the block is absent the array is dropped, so
			// nothing stale is drawn.
			if(nLen>0){
				if(m_pResultData.m_LeadIndicate==null){
					m_pResultData.m_LeadIndicate = new int[m_nMaxCount];
				}
		
				i = m_nStartPos;
				for(; i<m_nAnsCount; i++) {
					m_pResultData.m_LeadIndicate[i] = pReq.getInt(m_pBuffer, index,4);
					index+=4;
				}
			}else{
				if(m_pResultData.m_LeadIndicate != null){
					m_pResultData.m_LeadIndicate = null;
				}
			}
			
			 m_pBuffer = pReq.Ans.GetBytes("ChiCangL");
			 if(m_pBuffer!=null){
				 m_pBuffer = android.util.Base64.decode(m_pBuffer, 0,m_pBuffer.length, android.util.Base64.DEFAULT);
				}
			 if(m_pBuffer==null){
					nLen = -1;
				}
				else{
					nLen = m_pBuffer.length;
				}
			index = 0;
			if(nLen>0){
				if(m_pResultData.m_ChiCangLiang==null){
					m_pResultData.m_ChiCangLiang = new long[m_nMaxCount];
				}
		
				i = m_nStartPos;
				// A page from 0 rebuilds max and min, seeding the min with its first sample;
				// later pages widen the kept range.
				if (m_nStartPos == 0) {
					m_lMaxChiCangL = 0;
					m_lMinChiCangL = 0;
				}
				// Each position value is 4 bytes. The `i == 0` test seeds the minimum with the
				// first value even after the reset to 0.
				for(; i<m_nAnsCount; i++) {
					m_pResultData.m_ChiCangLiang[i] = pReq.getInt(m_pBuffer, index,4);
					index+=4;
					if(m_lMaxChiCangL < m_pResultData.m_ChiCangLiang[i])
					{
						m_lMaxChiCangL = m_pResultData.m_ChiCangLiang[i];
					}
					if(m_lMinChiCangL > m_pResultData.m_ChiCangLiang[i]
							|| i == 0 )
					{
						m_lMinChiCangL = m_pResultData.m_ChiCangLiang[i];
					}
				}
			}else{
				m_lMaxChiCangL = 0;
				m_lMinChiCangL = 0;
				if(m_pResultData.m_ChiCangLiang != null){
					m_pResultData.m_ChiCangLiang = null;
				}
			}
			
			 m_pBuffer = pReq.Ans.GetBytes("Title");
			 if(m_pBuffer!=null){
				 m_pBuffer = android.util.Base64.decode(m_pBuffer, 0,m_pBuffer.length, android.util.Base64.DEFAULT);
				}
			 if(m_pBuffer==null){
					nLen = -1;
				}
				else{
					nLen = m_pBuffer.length;
				}

			index = 0;
			// The Title block is a 4-byte count followed by 2-byte point offsets relative to this
			// page's start. Each offset sets the info flag on that point.
			if(nLen>0){
				int cc;
				int nIndex;

				if(m_pResultData.m_bInfoFlag==null){
					m_pResultData.m_bInfoFlag = new boolean[m_nMaxCount];
				}
				cc = pReq.getInt(m_pBuffer, index,4);
				index+=4;
				while(cc-->0){
					nIndex = m_nStartPos+pReq.getInt(m_pBuffer, index,2);
					index+=2;
					m_pResultData.m_bInfoFlag[nIndex] = true;
				}
			}
			m_bLocalStockType = pReq.Ans.GetInt("NewMarketNo");
			// A panel-capable type gets panel type 2 with the panel shown. The first reply after
			// ClearData also sets the panel index to the order-book view.
			if(canPankouType()){
                m_nPanKouType=2;
				m_bShowPanKou = true;
			}
			else {
                m_nPanKouType = 0;
				m_bShowPanKou = false;
			}
			if(m_nPanKouIndex == -1){
				initPankouType();
			}
			
			String Level =  pReq.Ans.GetString("level");
			m_bLevel = Level!=null && Level.equals("2");
			m_pBuffer = pReq.Ans.GetBytes("level2bin");
			 if(m_pBuffer!=null){
				 m_pBuffer = android.util.Base64.decode(m_pBuffer, 0,m_pBuffer.length, android.util.Base64.DEFAULT);
				}
			 if(m_pBuffer==null){
					nLen = -1;
				}
				else{
					nLen = m_pBuffer.length;
				}
			// Level-2 mode needs both the flag and data. Without them the indicator returns to 0,
			// so volume bars are drawn.
			m_bLevel = m_bLevel&(nLen>0);
			if(!m_bLevel){
				m_nIndicate = 0;
			}
			index = 0;
			if(m_bLevel){
				// After a 4-byte multiplier, each record is a 4-byte time plus five 4-byte values,
				// 24 bytes in all. Column 1 sums the first two values.
				m_lZjlxMultiples = pReq.getInt(m_pBuffer, index,4);
				index+=4;
				if(nLen>0){
				for(i = m_nStartPos;i<m_nAnsCount;i++)
					{	
						// When the buffer runs out, the previous row is copied, so the curve stays
						// flat.
						if(index>=nLen){
							System.arraycopy(m_lLevel[i-1], 0, m_lLevel[i], 0, m_lLevel[i].length);
							m_lY1[i] = 0;
						}else{
						m_lLevel[i][0] = pReq.getInt(m_pBuffer, index,4);//时间
						index+=4;
						if(i==0||m_lLevel[i][0]!=0){
						m_lLevel[i][1] = 0;//主力净流量
						for(int j=2;j<m_lLevel[i].length;j++){
							m_lLevel[i][j] = pReq.getInt(m_pBuffer, index,4);
							index+=4;
							if(j<4)
							{
								m_lLevel[i][1] += m_lLevel[i][j];
							}
						}
						// A later row whose four values at columns 2 to 5 are all zero takes its
						// values from the previous row.
						if((i!=0) && (m_lLevel[i][2]==0) && (m_lLevel[i][3]==0) && (m_lLevel[i][4]==0) && (m_lLevel[i][5]==0) ){
							System.arraycopy(m_lLevel[i-1], 1, m_lLevel[i], 1, m_lLevel[i].length-1);
						}
						m_lY1[i] = m_lLevel[i][1];
						}else{
							// A zero time on a later row copies the previous row, and the index
							// skips that row's five value fields.
							System.arraycopy(m_lLevel[i-1], 1, m_lLevel[i], 1, m_lLevel[i].length-1);
							index+=5*4;
							m_lY1[i] = m_lY1[i-1];
						}
						}
					}
				}
				// Labels 8 to 10 show the fund-flow maximum, midpoint and minimum for the axis.
				long[] t  = getZjlsMaxMin(m_lLevel);
				m_sLeftDataLable[8] = formatZjlxStr(Pub.GetFormatStringByUnit(t[0], 0, 2));
				m_sLeftDataLable[9] = formatZjlxStr(Pub.GetFormatStringByUnit((t[0]+t[1])/2, 0, 2));
				m_sLeftDataLable[10] = formatZjlxStr(Pub.GetFormatStringByUnit(t[1], 0, 2));
			}
		
		   int nAccountIndex = pReq.Ans.GetInt("AccountIndex");
		   // When the account index is positive and the extra quote display is on, the shared
		   // stock identity is published and the quote fields are parsed. They go into the top
		   // quote view, or into pStockData when there is none.
		   if(record.m_bShowNewHq && nAccountIndex > 0){
			   FormBase.m_byteStockType = m_bLocalStockType;
	    		FormBase.m_StockName = m_CurrStockName;
	    		FormBase.m_StockCode = m_CurrStockCode;
	    		if(m_vTopQuote != null){
	    			m_vTopQuote.getLonNow(pReq);
	    			m_vTopQuote.dealAfterGetData(new Req(0, 0, null));
	    		}else{
	    			pStockData = record.getLonNow2013(pReq,m_bLocalStockType);
	    		}
	    	}
	
			//最大成交量
			m_sLeftDataLable[5] =  Pub.GetFormatStringByUnit(tmpMaxVolume, 0, 2);
			// Volume axis labels: the page maximum, half of it, and zero.
			m_sLeftDataLable[6] =  Pub.GetFormatStringByUnit(tmpMaxVolume/2, 0, 2);
			m_sLeftDataLable[7] = "0";
			//价格浮动
			if(m_lMaxPrice <= tmpMaxPrice || m_lMinPrice >= tmpMinPrice || tmpMinPrice == 0 || tmpMaxPrice == 0){
				long uAbs = Math.abs(m_lYesterdayClosePrice - tmpMaxPrice) * 10;
				long dAbs = Math.abs(m_lYesterdayClosePrice - tmpMinPrice) * 10;
				if(uAbs < dAbs)
					uAbs = dAbs;
				long maxsub = uAbs/2;
				m_lLableMaxPrice = (m_lYesterdayClosePrice * 10 + 2*maxsub)/10;
				m_lLableMinPrice = (m_lYesterdayClosePrice * 10 - 2*maxsub)/10;
				m_sLeftDataLable[0] = Pub.GetFormatString(m_lYesterdayClosePrice*10+2*maxsub,m_lMultiples+1,m_nPoints);
				m_sLeftDataLable[1] = Pub.GetFormatString(m_lYesterdayClosePrice*10+maxsub,m_lMultiples+1,m_nPoints);
				m_sLeftDataLable[2] = Pub.GetFormatString(m_lYesterdayClosePrice,m_lMultiples,m_nPoints);
				m_sLeftDataLable[3] = Pub.GetFormatString(m_lYesterdayClosePrice*10-maxsub,m_lMultiples+1,m_nPoints);
				m_sLeftDataLable[4] = Pub.GetFormatString(m_lYesterdayClosePrice*10-2*maxsub,m_lMultiples+1,m_nPoints);
				// A middle label is blanked when it formats the same as a neighbor, so no value
				// repeats.
				if(m_sLeftDataLable[1].equals(m_sLeftDataLable[0])||m_sLeftDataLable[1].equals(m_sLeftDataLable[2]))
				{
					m_sLeftDataLable[1] = "";
				}
				if(m_sLeftDataLable[3].equals(m_sLeftDataLable[4])||m_sLeftDataLable[3].equals(m_sLeftDataLable[2]))
				{
					m_sLeftDataLable[3] = "";
				}

			}

			//最大最小价，最大成交量等的初始化

			if(m_lMaxVolume < tmpMaxVolume){
				m_lMaxVolume = tmpMaxVolume;
			}
			if(m_lMaxPrice < tmpMaxPrice){
				m_lMaxPrice = tmpMaxPrice;
			}
			if(m_lMinPrice > tmpMinPrice){
				m_lMinPrice = tmpMinPrice;
			}
			CaltAfterGetData();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}		
		// The next incremental request starts at the last received point, so that point is fetched
		// again and overwritten.
		if(m_nAnsCount>0)
		{
			m_nStartPos = m_nAnsCount - 1;
		}
		
		return true;
	}
	/**
	 * Sets the price scale to twice the larger distance from yesterday's close: a close of 1000
	 * with a high of 1030 and a low of 980 gives 60. It then recomputes rects, x positions and the
	 * info row, and copies the draw snapshot fields. While the line is hidden the selection
	 * follows the newest point.
	 */
	public void CaltAfterGetData()
	{
		 long uAbs = Math.abs(m_lYesterdayClosePrice - m_lMaxPrice);
			long dAbs = Math.abs(m_lYesterdayClosePrice - m_lMinPrice);
			if(uAbs < dAbs)
				uAbs = dAbs;
			m_lDrawMaxDeltaPrice = 2* uAbs;

		CalculatRect();

		if(!m_bShowLine && m_nAnsCount>0)
			m_nSelIndex = m_nAnsCount - 1;
		CalculatXPos(m_rPrice);
		CalculatRealTimeHQ();
		
		m_lDrawMaxVolume = m_lMaxVolume;
		m_lDrawMaxDeltaChiCangL = (m_lMaxChiCangL - m_lMinChiCangL);
		m_lDrawYesterdayClosePrice = m_lYesterdayClosePrice;
		m_nDrawMultiples = m_lMultiples;
	}
	/**
	 * Finds the maximum and minimum of column 1 over every row of the array, not only the received
	 * rows. Rows that were never written are still zero, so the range then includes 0.
	 */
	private long[] getZjlsMaxMin(long[][] l){
		long max = l[0][1];
		long min = l[0][1];
		for(int i = 1; i<l.length; i++){
			if(max < l[i][1]){
				max = l[i][1];
			}
			if(min > l[i][1]){
				min = l[i][1];
			}
		}
		return new long[]{max, min};
	}
	/**
	 * Spreads m_nMaxCount slots across the price width using fixed point, rounding half up. With a
	 * width of 480, 240 slots and a multiplier of 100, bh is 200, and point 3 lands at left + 6.
	 * Only received points get positions.
	 */
	public void CalculatXPos(final CRect rRect)
	{
		if(m_pXYPos == null||m_nMaxCount<=0||rRect==null)
			return ;
		int bh = 0,yuShu = 0,x;
		int tmpMulti = 0;
		tmpMulti = CalculatVerPlus(rRect.Height(),m_nMaxCount);
		//得到每个像素点的X轴坐标
		bh = (int)(m_rPrice.Width() * Pub.g_lMulti[tmpMulti]/m_nMaxCount);
		//x为起点
                      int x0 = rRect.left;
		x = x0;
		int lMultiples = (int)Pub.g_lMulti[tmpMulti];
		int lHalfMultiples = (int)(Pub.g_lMulti[tmpMulti]/2);
		try{
		for (int i=0; i<m_nAnsCount; i++)
                      {
                            int div = bh*i;
                            yuShu = div % lMultiples;
                            int tmp = div / lMultiples;
                            if(yuShu >= lHalfMultiples)
                            tmp+=1;
                            m_pXYPos.m_x[i]=x0 + tmp;
                      }
		
		}catch(Exception e){
			TztLog.i("", "m_pXYPos="+m_pXYPos+"m_pXYPos.m_x="+m_pXYPos.m_x.length+"m_pXYPos="+m_pXYPos);
		}
	}
	
	/**
	 * Fills m_dealinfo[1] and m_infocolor for the selected point: time, price, close, change,
	 * percent change, high, low, turnover, volume and the five fund-flow values. Colors compare
	 * each price with yesterday's close. Exceptions are logged and leave the earlier values in
	 * place.
	 */
	public void CalculatRealTimeHQ()
	{
		if(m_pResultData == null){
			return;
		}
		
		// Before any data, the scale multiplier falls back to the parsed one.
		if(m_nDrawMultiples <= 0)
			m_nDrawMultiples = m_lMultiples;
		
		
		try{
			int nUpCount = (int)(m_pResultData.m_pNew[m_nSelIndex]	- m_lDrawYesterdayClosePrice);

			if(m_dealinfo == null){
				m_dealinfo =new String[2][18];
				m_dealinfo[0] = new String[]{"时", "新","昨","涨","幅","高","低", "换", "", "", "", "", "", "净","主", "大","中","散"};
			}
			m_dealinfo[1][0] = getMinuteLable(m_nSelIndex);
            m_dealinfo[1][1] = Pub.GetFormatString(m_pResultData.m_pNew[m_nSelIndex],m_nDrawMultiples,m_nPoints);
			m_dealinfo[1][2] = Pub.GetFormatString(m_lDrawYesterdayClosePrice,m_nDrawMultiples,m_nPoints);
			m_dealinfo[1][3] = Pub.GetFormatString(nUpCount, m_nDrawMultiples, m_nPoints);
			
			// The percent uses fixed point: the change times two powers of the multiplier, divided
			// by the close, then formatted with 2 decimals. A close of 0 or less shows 0.
			if(m_nPoints < 2)
			{
				int n = 2 - m_nPoints;
				int con = 1;
				if(m_nDrawMultiples == 0)
				{
					con = 2;
				}
				n = n + con+1;
				long lUpRange = 0;
				if(m_lDrawYesterdayClosePrice > 0)
				{
					lUpRange = (nUpCount*Pub.g_lMulti[n+2]) *Pub.g_lMulti[m_nDrawMultiples] / m_lDrawYesterdayClosePrice;
				}
				m_dealinfo[1][4] = Pub.GetFormatString(lUpRange,
						m_nDrawMultiples + n, 2) + "%";
			}
			else
			{
				int n = 1;
				if(m_nDrawMultiples == 0)
				{
					n = 2;
				}
				long lUpRange = 0;
				if(m_lDrawYesterdayClosePrice > 0)
				{
					lUpRange = (nUpCount*Pub.g_lMulti[n+2]) *Pub.g_lMulti[m_nDrawMultiples] / m_lDrawYesterdayClosePrice;
				}
					m_dealinfo[1][4] = Pub.GetFormatString(lUpRange,
							m_nDrawMultiples + n, 2) + "%";
			}
			m_dealinfo[1][5] = Pub.GetFormatString(m_lMaxPrice,m_nDrawMultiples,m_nPoints);
			m_dealinfo[1][6] = Pub.GetFormatString(m_lMinPrice,m_nDrawMultiples,m_nPoints);
			// Turnover is the cumulative volume at the point times 10000, divided by the free
			// volume, and formatted with 4 implied decimal places.
			m_dealinfo[1][7] = m_lFreeVolume>0
					?Pub.GetFormatString((m_pResultData.m_TotalVolume[m_nSelIndex] * 10000) / m_lFreeVolume, 4,m_nPoints)+"%"
				:"-.-%";
			m_dealinfo[1][8] = "";
			m_dealinfo[1][9] = "";
			m_dealinfo[1][10] = "";
			m_dealinfo[1][11] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex], 0, 2);
			m_infocolor = new int[]
			{fontColor, m_pResultData.m_pNew[m_nSelIndex]>=m_lDrawYesterdayClosePrice?Pub.UpPriceColor:Pub.DownPriceColor,
		     fontColor,nUpCount>0?Pub.UpPriceColor:Pub.DownPriceColor,nUpCount>0?Pub.UpPriceColor:Pub.DownPriceColor,
		     m_lMaxPrice>=m_lDrawYesterdayClosePrice?Pub.UpPriceColor:Pub.DownPriceColor,
		     m_lMinPrice>=m_lDrawYesterdayClosePrice?Pub.UpPriceColor:Pub.DownPriceColor,fontColor,
		     m_pResultData.m_pNew[m_nSelIndex]>=m_lDrawYesterdayClosePrice?Pub.UpPriceColor:Pub.DownPriceColor,
		     m_pResultData.m_pAvg[m_nSelIndex]>=m_lDrawYesterdayClosePrice?Pub.UpPriceColor:Pub.DownPriceColor,
		     fontColor, fontColor,
		     m_nPurpleColor,m_nYellowColor,m_nPurpleColor,m_nYellowColor,m_nBlueColor,m_nYellowColor};
			boolean bRight = true;
			if(m_nAnsCount == m_nMaxCount){
				bRight = true;
			}
			// Entries 13 to 17 show m_lLevel columns 1 to 5 for the selected point, with the sign
			// kept separately. Empty results become a placeholder.
			for(int i = 13; i<18; i++){
				if(bRight){
					if(m_lLevel!=null){
						m_dealinfo[1][i] = (m_lLevel[m_nSelIndex][i-12]<0?"-":"")
						+formatZjlxStr(Pub.GetFormatStringByUnit(Math.abs(m_lLevel[m_nSelIndex][i-12]), 0, 2));
					}
				}
                if(Pub.IsStringEmpty(m_dealinfo[1][i]) || !bRight){
                    m_dealinfo[1][i] = "-.-";
                }
			}

		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	/**
	 * Converts a point index to clock time by finding the session that contains it and adding the
	 * remaining minutes to that session's start. With sessions 09:30–11:30 and 13:00–15:00, index
	 * 130 is past the first 120, so 10 minutes are added to 13:00, giving "13:10". On page 1023
	 * the index wraps modulo the running length.
	 */
	public String getMinuteLable(int nIndex){
		if(m_nQuJianLen == null){
			getEveryQuJian();
		}
		String s = "";
		int nLen = 0;
		int quJianLen = 0;
		for(int i =0;i<m_nQuJianLen.length;i++){
			
			nLen+=m_nQuJianLen[i];
			// Keeps the total length of all earlier sessions: session 0's length at i = 1, and the
			// sum of sessions 0 and 1 at i = 2.
			if(i-1>0)
				quJianLen = quJianLen + m_nQuJianLen[i-1];
			else
				quJianLen = m_nQuJianLen[0];
			if(pageInfo.m_nPageType==1023){
				nIndex = nIndex%nLen;
			}
			if(nLen < nIndex)
				continue;
			if(i>0){
				nIndex = nIndex - quJianLen;
			}
			int nHour1 = Pub.parseInt(m_sBottomTimeLable[i*2].substring(0,2));
			int nMinute1 = Pub.parseInt(m_sBottomTimeLable[i*2].substring(3,5));
			
			nHour1 = nHour1 + nIndex/60;
			nMinute1 = nMinute1+nIndex%60;
			if(nMinute1>=60)
			{
				nHour1 = nHour1 + 1;
				nMinute1 = nMinute1-60;
			}else if(nMinute1 < 0){
				nHour1 = nHour1 - 1;
				nMinute1 = nMinute1+60;
			}
			s = (nHour1<10?"0"+nHour1:""+nHour1)+":"+(nMinute1<10?"0"+nMinute1:""+nMinute1);
			break;
		}
		return s;
		
	}
	/**
	 * One length per session, in minutes from each start label to its end label: 09:30 to 11:30
	 * gives 120.
	 */
	private void getEveryQuJian()
	{
		int nQuJian =  m_sBottomTimeLable.length/2;
		m_nQuJianLen = new int [nQuJian];
		for(int i=0;i<nQuJian;i++)
		{
			int nHour1 = Pub.parseInt(m_sBottomTimeLable[i*2].substring(0,2));
			int nMinute1 = Pub.parseInt(m_sBottomTimeLable[i*2].substring(3,5));
			
			int nHour2 = Pub.parseInt(m_sBottomTimeLable[i*2+1].substring(0,2));
			int nMinute2 = Pub.parseInt(m_sBottomTimeLable[i*2+1].substring(3,5));
					
			m_nQuJianLen[i] = (nHour2-nHour1)*60+(nMinute2-nMinute1);
		}
	}
	
	/**
	 * Returns the widest text in row j at the given font size. Rows that are missing or start with
	 * null give 0.
	 */
	public int MaxRow2(String[][] dealinfo, int j, int nFont){
        int maxr = 0;
        if(dealinfo!=null&&dealinfo.length>0&&dealinfo[j]!=null&&dealinfo[j].length>0
            &&dealinfo[j][0]!=null){
            String[] tempdata = new String[dealinfo[j].length];
            for(int i=0; i<dealinfo[j].length; i++){
                tempdata[i] = dealinfo[j][i];
            }
            maxr =maopao(tempdata,true, nFont);
        }
        return maxr;
    }
    
    /**
     * Returns the widest text in column j across all rows. DrawDetailItem and DrawWuDangItem use
     * it to place the centered price column.
     */
    public int MaxRow(String[][] dealinfo, int j, int nFont){
        int maxr = 0;
        if(dealinfo!=null&&dealinfo.length>0&&dealinfo[0]!=null&&dealinfo[0].length>0
            &&dealinfo[0][0]!=null){
            String[] tempdata = new String[dealinfo.length];
            for(int i=0; i<dealinfo.length; i++){
                tempdata[i] = dealinfo[i][j];
            }
            maxr =maopao(tempdata,true, nFont);
        }
        return maxr;
    }
    
    /**
     * Measures each non-empty string with the current graphics and returns the largest width, or 0
     * when every string is empty.
     */
    public int maopao(String[] data, boolean ind, int nFont){
        int maxr=0;
        int  temp;
        for(int i=0; i<data.length; i++){
            if(!Pub.IsStringEmpty(data[i])){
                temp = (int)m_pGraphics.stringWidth_pjl(data[i],nFont);
                if(maxr < temp){
                    maxr = temp;
                }
            }
        }
        return maxr;
    }

}
