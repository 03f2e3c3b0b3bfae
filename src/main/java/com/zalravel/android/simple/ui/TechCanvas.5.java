package com.zalravel.android.simple.ui;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TrendBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.compages.HqViewFlow;
import com.zalravel.android.simple.compages.LandScapeLayout;
import com.zalravel.android.simple.tool.TztLog;

// Technical-analysis (K-line) chart canvas.
public class TechCanvas extends TrendBase {
    private String m_CurrStockCode;

    public int m_nPageSize, m_nPageCount, m_nPageIndex;

    /**
     * Entry 0 is a raw 3 px and is not scaled by Dip2Pix; getReqCount(0) relies on it being the
     * smallest.
     */
    public int[] m_nKLineWidthArray = {3, record.Dip2Pix(3), record.Dip2Pix(5),
            record.Dip2Pix(7), record.Dip2Pix(9), record.Dip2Pix(13),
            record.Dip2Pix(19)};
    public int m_nKLineWidthIndex = 2;// 控制K线图中k线的宽度

    public int m_nDispStartPos, m_nEndPos;

    public int m_nCycle;

    public TechData m_TechData;// 节点数据
    public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
    public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;
    public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
    private TechResultData m_pResultData;
    private TechXYPos m_pXYPos;
	
	public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // No menu is built for out-of-market fund types, and the return value reports whether a
        // menu exists.
        boolean bCreate = !record.IsOutFundStockType(FormBase.m_byteStockType);
        if(bCreate){
        	addCircleSubMenu(menu, 1, PageInfo.m_nPageType);
        	addIndicateSubMenu(menu, 2, PageInfo.m_nPageType);
        	addMenuItem(menu, 4, 1027);
        	addMenuItem(menu, 6, 1000);
        }
        return bCreate;
    }
	public void addCircleSubMenu(Menu menu, int firstmenu, int PageType) {
		SubMenu sub = menu.addSubMenu(Menu.NONE, Menu.NONE, firstmenu, "周期切换");
		// The order values place the minute cycles between daily and weekly.
		sub.add(3, 10, 0,"日线");
		sub.add(3, 15, 6,"周线");
		sub.add(3, 16, 7,"月线");
		sub.add(3, 19, 1,"一分钟");
		sub.add(3, 11, 2,"五分钟");
		sub.add(3, 12, 3,"十五分钟");
		sub.add(3, 13, 4,"三十分钟");
		sub.add(3, 14, 5,"六十分钟");
	}
	public void addIndicateSubMenu(Menu menu, int firstmenu, int PageType) {
		SubMenu sub = menu.addSubMenu(Menu.NONE, 1118, firstmenu, "指标切换");
		sub.add(4, 103, 103,"成交量平均");
		sub.add(4, 104, 104,"MACD");
		sub.add(4, 105, 105,"KDJ");
		sub.add(4, 106, 106,"RSI");
		sub.add(4, 107, 107,"WR");
		sub.add(4, 108, 108,"PSY");
		sub.add(4, 109, 109,"BOLL");
	}
	@Override
	public boolean onTztOptionsItemSelected(MenuItem item) {
		if(!super.onTztOptionsItemSelected(item)){
			int n = item.getItemId();
			// Cycle ids 10..19 map to m_nCycle 0..9, e.g. weekly 15 gives 5. Position, page,
			// selection and cached data are reset so the new cycle loads from scratch.
			if(n >= 10 && n <= 19){
				m_nCycle = n - 10;
				m_nStartPos = 0;
				m_nPageIndex = 0;
				m_nSelIndex = 0;
				m_nEndPos = getReqCount(0);
				m_TechData = null;
				createReq(false);
			}else if(n>=100 && n<=119){
				m_nIndicate = n - 100;
				CalculatIndicate();
				repaint();
			}
		}
		// Always reports the item as not consumed.
		return false;
	}
	public long[] getTechDate() {
		return m_TechData.m_lDate;
	}

	public void setTechDate(String[] mBS) {
		this.m_TechData.m_pBS =  mBS;
	}
	@Override
	public void createReq(boolean IsBg){
    	if(record.CheckLoginPopupWindow(PageInfo.m_nPageType,IsBg,record.getViewGroup(m_pView))){
    		return;
    	}
		if(Rc.IsSetRequestedOrientation()){
			PhoneViewGroup pvg = (PhoneViewGroup)record.getViewGroup(m_pView);
			if(pvg.m_vCommView instanceof HqViewFlow
					||pvg.m_vCommView instanceof LandScapeLayout
					||pvg.m_vCommView instanceof TrendCanvas
					||pvg.m_vCommView instanceof TechCanvas
					||Rc.cfg.getTztScreenChangeInterface()!=null&&Rc.cfg.getTztScreenChangeInterface().IsCanLandScapeView(pvg)){
				Rc.set_SCREEN_ORIENTATION_USER(m_pView);
			}
		}
		if(Pub.IsStringEmpty(m_StockCode)){
			m_StockCode = Pub.GetParam("PARAM_STOCKCODE", false);
			// Without a stock code no request is sent.
			if(m_StockCode.equals(""))//防止发送分时请求时没有委托的股票代码
				return;
		}
		boolean bEmpty = false;
		if(Pub.IsStringEmpty(m_CurrStockCode)){
			bEmpty = true;
			m_CurrStockCode = m_StockCode;
		}
		// A request is sent only when m_CurrStockCode was already set on entry. On the first call
		// the code is only recorded and RefreshTradeStockInfo runs instead.
		if(!bEmpty && 
				(!Pub.IsStringEmpty(m_CurrStockCode) || Pub.IsStringEmpty(m_StockCode)
					|| m_CurrStockCode.equals(m_StockCode))){
			m_bHaveSending = true;
			Req j = new Req(64, 0, this);
			if (j != null) {
				j.IsBg = IsBg;
				j.sendData();
			}
		}else{
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
		}
        
    }
	@Override
	public void createBackReq(boolean IsBg) {
		// The refresh timer is started only once and only where the page type allows it.
		if(RefreshTimer==null&&Rc.CanRefreshTimer(PageInfo.m_nPageType)){
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
		super.createBackReq(IsBg);
		createReq(IsBg);
	}
	@Override
    public void ResizePage(CRect rect,String StockCode) {
		if (rect != null) {
			m_pBodyRect = rect;
		}
		doubleTouchResize();
		// Only a changed stock code triggers an info refresh and a scroll reset.
		if (Pub.IsStringEmpty(m_CurrStockCode)
				|| !m_CurrStockCode.equals(m_StockCode)){
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
			setScrollRect();
		}
	}
	private void CalculatDpcw(TechData lData,CRect rRect ,int nStart,int len){
		if(len==0){
			return;
		}
		if(lData==null)
			return;
		// Dpcw values are treated on a 0..100 scale. Integer division drops the remainder: height
		// 250 gives vDiv 2, so 100 reaches only 200 px above the bottom.
		int vDiv = rRect.Height()/100;
		int y = rRect.top+rRect.Height();
		int index = 0;
		for(int k=nStart;k<nStart+len;k++){
			m_pResultData.m_iLine1[index] = lData.m_lDpcw[k];
			m_pXYPos.m_yiLine1[index] = (int)(y-vDiv*lData.m_lDpcw[k]);
			index++;
		}
	}
	public void CalculatIndicate() {
		// Result lines are reallocated to the current display length on every call.
		m_pResultData.m_iLine1 = null;
		m_pResultData.m_iLine2 = null;
		m_pResultData.m_iLine3 = null;
		m_pResultData.m_iLine1 = new long[CaltDispLen()];
		m_pResultData.m_iLine2 = new long[CaltDispLen()];
		m_pResultData.m_iLine3 = new long[CaltDispLen()];
		if(PageInfo.m_nPageType != 1604
				&& PageInfo.m_nPageType != 1606){
			if (m_bIsShowJczb && m_bIsDpcw) {
				CalculatDpcw(m_TechData,m_rVolume,m_nDispStartPos,CaltDispLen());
			}else{
				switch (m_nIndicate) {
					case 3:
					CalculatVolume(m_TechData, m_rVolume, m_nDispStartPos, CaltDispLen(), m_lMaxVolume);
					break;
					case 4:
					CalculatMACD(m_TechData, m_nDispStartPos, CaltDispLen(), 
							CalculatIndicateCircles(m_nIndicate));
					break;
					case 5:
					CalculatKDJ(m_TechData, m_nDispStartPos, CaltDispLen(), 
							CalculatIndicateCircles(m_nIndicate));
					break;
					case 6:
					CalculatRSI(m_TechData, m_nDispStartPos, CaltDispLen(), 
							CalculatIndicateCircles(m_nIndicate));
					break;
					case 7:
					CalculatWR(m_TechData, m_nDispStartPos, CaltDispLen(), 
							CalculatIndicateCircles(m_nIndicate));
					break;
					case 8:
					CalculatPSY(m_TechData, m_nDispStartPos, CaltDispLen(), 
							CalculatIndicateCircles(m_nIndicate));
					break;
					case 9:
						CalculatBOLL(m_TechData, m_nDispStartPos, CaltDispLen(), 
								CalculatIndicateCircles(m_nIndicate));
					break;
					case 10:
						CalculatCCI(m_TechData, m_nDispStartPos, CaltDispLen(), 
								CalculatIndicateCircles(m_nIndicate));
					break;
					case 11:
						ZFXF_CalculatZhiJinZhiShuZhiBiao(m_cZFXFTechZhiBiaoData, m_nDispStartPos, CaltDispLen(), 
								CalculatIndicateCircles(m_nIndicate));
					break;
					// An unknown indicator falls back to volume (3) and recomputes. Case 3 exists,
					// so this recurses only once, and CalculatRealTimeHQ then runs twice.
					default:
						m_nIndicate = 3;
						CalculatIndicate();
					break;
				}
			}
		}
		CalculatRealTimeHQ();
	}
	private void initRect(){
		if(m_TechData==null){
			return;
		}
		m_nPageSize = getPageSize("");
		m_nPageCount = CaltPageCount();
		// The page index is capped at m_nPageCount.
		if (m_nPageIndex >= m_nPageCount)
			m_nPageIndex = m_nPageCount;
		m_nDispStartPos = CaltDispStartPos();
		try{
			// The previous bar's close serves as the reference close. The first bar uses its own
			// close, and index errors are only logged.
			m_lYesterdayClosePrice = m_TechData.m_lClosePrice[m_nDispStartPos-(m_nDispStartPos>0?1:0)];
		}catch(Exception e){
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		
		m_pResultData = null;
		m_pResultData = new TechResultData(CaltDispLen());
		m_pXYPos = null;
		m_pXYPos = new TechXYPos(CaltDispLen());
		getEveryQuJian();
		
		//求最大值
		boolean bHuoBi = record.IsHuoBiOutFundStockType(FormBase.m_byteStockType);
		// A minimum of 0 means "not yet set", so it is replaced by the next value seen.
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_lMaxVolume = 0;
		int nIndex = 0;
		if(m_TechData!=null){
			for (int i = m_nDispStartPos; i < m_nDispStartPos + CaltDispLen(); i++) {
				// For this fund type the range is taken from close and m_lTotal instead of the
				// high/low arrays.
				if(bHuoBi){
					if(m_TechData.m_lClosePrice[i]>m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lClosePrice[i];
					if(m_TechData.m_lTotal[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lTotal[i];
					if (m_TechData.m_lClosePrice[i] < m_lMinPrice ||
							m_lMinPrice == 0){
						m_lMinPrice = m_TechData.m_lClosePrice[i];
					}
					if (m_TechData.m_lTotal[i] < m_lMinPrice ||
							m_lMinPrice == 0){
						m_lMinPrice = m_TechData.m_lTotal[i];
					}
				}else{
					if(m_TechData.m_lMaxPrice[i]>m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lMaxPrice[i];
					if (m_TechData.m_lMinPrice[i] < m_lMinPrice ||
							m_lMinPrice == 0){
						m_lMinPrice = m_TechData.m_lMinPrice[i];
					}
				}
				
				if(m_TechData.m_lTotal[i] > m_lMaxVolume){
					m_lMaxVolume = m_TechData.m_lTotal[i];
				}
				
				m_pResultData.m_lDate[nIndex] = m_TechData.m_lDate[i];
				m_pResultData.m_lOpenPrice[nIndex] = m_TechData.m_lOpenPrice[i];
				m_pResultData.m_lMaxPrice[nIndex] = m_TechData.m_lMaxPrice[i];
				m_pResultData.m_lMinPrice[nIndex] = m_TechData.m_lMinPrice[i];
				m_pResultData.m_lClosePrice[nIndex] = m_TechData.m_lClosePrice[i];
				m_pResultData.m_lTotal[i - m_nDispStartPos] = m_TechData.m_lTotal[i];
				nIndex++;
			}
		}
		// Keeps the price range at least 4 units. E.g. max = min = 100 gives min 96.
		if (m_lMaxPrice < m_lMinPrice + 4) {
			m_lMinPrice = m_lMaxPrice - 4;
		}
		if(record.m_bZFXFYunChouWeiWou == 1){
			m_cZFXFResultData = null;
			m_cZFXFResultData = new ZFXFResultYunChouWeiWouData(CaltDispLen());
			if(m_cZFXFTechYunChouWeiWouData != null){
				int index = 0;
				for(int i = 0; i < m_cZFXFTechYunChouWeiWouData.m_lDate.length;i++){
					// Finds the last extra-data entry dated like the first shown bar. If none
					// matches, index stays 0.
					if(m_cZFXFTechYunChouWeiWouData.m_lDate[i] == m_pResultData.m_lDate[0]){
						index = i;
					}
				}
				try{
					for(int j = 0;j < m_pResultData.m_lDate.length;j++){
						// Both series are walked in date order and matching dates are copied. A
						// gap is zero-filled, but the two trend lines carry the previous entry so
						// they stay continuous.
						if(index < m_cZFXFTechYunChouWeiWouData.m_lDate.length
								&& m_cZFXFTechYunChouWeiWouData.m_lDate[index] == m_pResultData.m_lDate[j]){
							m_cZFXFResultData.m_lDate[j] = m_cZFXFTechYunChouWeiWouData.m_lDate[index];
							m_cZFXFResultData.m_A1[j] = m_cZFXFTechYunChouWeiWouData.m_A1[index];
							m_cZFXFResultData.m_A7[j] = m_cZFXFTechYunChouWeiWouData.m_A7[index];
							m_cZFXFResultData.m_A13[j] = m_cZFXFTechYunChouWeiWouData.m_A13[index];
							m_cZFXFResultData.m_lXiaQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[index];
							m_cZFXFResultData.m_lShangQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[index];
							m_cZFXFResultData.m_lChanKaoJia[j] = m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[index];
							m_cZFXFResultData.m_NewPr1[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr1[index];
							m_cZFXFResultData.m_NewPr2[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr2[index];
							m_cZFXFResultData.m_NewPr3[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr3[index];
							m_cZFXFResultData.m_NewPr4[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr4[index];
							m_cZFXFResultData.m_NewPr6[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr6[index];
							m_cZFXFResultData.m_NewPr7[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr7[index];
							m_cZFXFResultData.m_lNum1[j] = m_cZFXFTechYunChouWeiWouData.m_lNum1[index];
							m_cZFXFResultData.m_lNum2[j] = m_cZFXFTechYunChouWeiWouData.m_lNum2[index];
							m_cZFXFResultData.m_lNum3[j] = m_cZFXFTechYunChouWeiWouData.m_lNum3[index];
							m_cZFXFResultData.m_lNum4[j] = m_cZFXFTechYunChouWeiWouData.m_lNum4[index];
							m_cZFXFResultData.m_lShangJiaTou[j] = m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[index];
							m_cZFXFResultData.m_lXiaJiaTou[j] = m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[index];
							index++;
						}else{
							m_cZFXFResultData.m_lDate[j] = 0;
							m_cZFXFResultData.m_A1[j] = 0;
							m_cZFXFResultData.m_A7[j] = 0;
							m_cZFXFResultData.m_A13[j] = 0;
							m_cZFXFResultData.m_lXiaQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[index-1>=0?index-1:0];
							m_cZFXFResultData.m_lShangQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[index-1>=0?index-1:0];
							m_cZFXFResultData.m_lChanKaoJia[j] = 0;
							m_cZFXFResultData.m_NewPr1[j] = 0;
							m_cZFXFResultData.m_NewPr2[j] = 0;
							m_cZFXFResultData.m_NewPr3[j] = 0;
							m_cZFXFResultData.m_NewPr4[j] = 0;
							m_cZFXFResultData.m_NewPr6[j] = 0;
							m_cZFXFResultData.m_NewPr7[j] = 0;
							m_cZFXFResultData.m_lShangJiaTou[j] = 0;
							m_cZFXFResultData.m_lXiaJiaTou[j] = 0;
							m_cZFXFResultData.m_lNum1[j] = 0;
							m_cZFXFResultData.m_lNum2[j] = 0;
							m_cZFXFResultData.m_lNum3[j] = 0;
							m_cZFXFResultData.m_lNum4[j] = 0;
						}
					}
					// Errors in the copy or in the line calculation are silently ignored.
					ZFXFCalculatQuanXian(m_cZFXFResultData, m_rPrice, m_nDispStartPos, CaltDispLen(), 
							m_lMaxPrice - m_lMinPrice);
				}catch(Exception e){
					
				}
			}
		}	
	}
	@Override
	public void initData() {
		// The sending flag is cleared before the base class handles the new data.
		m_bHaveSending = false;
		super.initData();
		try{
			CaltAfterGetData();
			TztLog.e("showTime","iniData(),t=" + System.currentTimeMillis());
			if(record.IsCanSetTitle(PageInfo.m_nPageType,m_pReq)){
				setTitle();
			}
		}catch (Exception e) {
			TztLog.e("showTime","initData Error");
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		m_bReqErrorBack = false;
		postInvalidate();
	}

	@Override
	public byte[] setData(Req j) throws Exception {
		byte[] buf = null;
		// 10116 is the help request and 20181/20182 are the extra indicators; every other action
		// is a chart data request.
		switch(j.action){
			case 10116: buf = setHelp(j, "1007");break;
			case 20181:
			case 20182:
				buf = setYunChouWeiWo(j);
				break;
			default: buf = setTechReq(j);break;
		}
		return buf;
	}

	@Override   
	public synchronized void getData(Req j) throws Exception {
		if(j.action==10116){
			getHelp(j);
		}else if(Pub.IsStringEmpty(m_CurrStockCode)||!Pub.IsStringEmpty(m_StockCode)
				&&!m_CurrStockCode.equals(m_StockCode)){
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
			return;
		}else if(j.action==32){
			m_bHaveSending = false;
		}else{
			if(j.action == 20181){
				getYunChouWeiWoZhiBiao(j);
			}else if(j.action == 20182){
				getZhiJinZhiShuZhiBiao(j);
			}else{
				TztLog.e("showTime","getData(),t=" + System.currentTimeMillis());
				// A reply without m_bFlag marks that not all data has been loaded.
				if(!j.m_bFlag)
					m_bReqAllData = false;
				getTechData2013(j);
				if(record.m_bZFXFYunChouWeiWou==1){
					RefreshYunChouWeiWoInfo();
				}
			}
			dealAfterGetData(j);
			if(RefreshTimer==null&&!Rc.cfg.IsPhone)
				if(Rc.CanRefreshTimer(PageInfo.m_nPageType))
					StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}

	/*
	 * 获取每屏需要请求的数据个数 0:页面切换/周期切换 1:手动缩放/开机 2:后台数据
	 */
	public final int getReqCount(int bType) {

		int nRet = 1;

		if (bType == 0) {
			nRet = GetBodyWidth();// 一屏显示的宽度
			nRet = nRet - getLeftWidth();// 一屏显示的K线数据宽度
			// Sized with the narrowest width plus the indicator lookback so one request covers any
			// zoom. E.g. 420 px of plot area gives 420/4 = 105, plus m_nKIndicateMaxDay.
			nRet = nRet / (m_nKLineWidthArray[0] + 1);
			nRet = nRet + record.m_nKIndicateMaxDay;
		} else if (bType == 1) {
			int nScreenWidth = GetBodyWidth();// 一屏显示的宽度
			int nCellWidth = getLeftWidth();// Y轴的宽度
			nRet = nScreenWidth - nCellWidth;// 一屏显示的K线数据宽度
			// The bar step is width + 1 dip + index; the +1 counts a trailing partial bar.
			nRet = nRet / (m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex) + 1;
			
		} else if (bType != 2) {
			nRet = (GetBodyWidth() - getLeftWidth()) / 2;
		}
		return nRet;
	}
	public int getPageSize(String nPrice) {
		int nRet = 1;
		
		int nScreenWidth = GetBodyWidth();// 一屏显示的宽度
		int nCellWidth = getLeftWidth();// Y轴的宽度
		nScreenWidth = nScreenWidth - nCellWidth;// 一屏显示的K线数据宽度
		int lineWidth = m_nKLineWidthArray[m_nKLineWidthIndex];// K线的线宽
		// Half a bar step is taken off before dividing, so a partly visible bar at the right edge
		// is not counted. E.g. 420 px, width 5, index 2: step 8, (420-4)/8 = 52 bars.
		nRet = nScreenWidth - (lineWidth + record.Dip2Pix(1) + m_nKLineWidthIndex) / 2;
		nRet = nRet / (lineWidth + record.Dip2Pix(1) + m_nKLineWidthIndex);// 一屏显示K线的数量
				
		return nRet;
	}
	private byte[] setYunChouWeiWo(Req j) throws Exception {
		byte[] buf = null;
		if(!Pub.IsStringEmpty(m_CurrStockCode)){
			try{
				j.addFunction();
				j.SetString("StockCode", m_CurrStockCode);

				// For a background refresh once data is loaded and a full reload is not pending,
				// only the newest bars are asked for, since getReqCount(2) returns 1.
				if (j.IsBg && m_nAnsCount > 0&&!m_bReqAllData) {// 后台刷新
					j.SetString("StartPos", "0");
					j.SetString("MaxCount", getReqCount(2) + "");
				} else {
					j.SetString("StartPos", m_nStartPos + "");
					j.SetString("MaxCount", m_nEndPos + "");
				}
			}catch (Exception e) {
				TztLog.e("error",TztLog.getStackTraceString(e));
			}
		}
		return buf;
	}
}
