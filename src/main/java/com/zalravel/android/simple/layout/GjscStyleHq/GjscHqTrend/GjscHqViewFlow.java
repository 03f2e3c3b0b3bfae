/*
 * Builds the stock trend screen. onInit takes the stock code from params or FormBase and builds
 * pStockStruct from record.m_pStockCodeList, or a single entry if the code is not in that list. It
 * then shows either a swipeable TztViewPager or one GjscHqTrendLayout, with a custom title bar.
 * createReq builds the view once, while relativeLayout is null, and then asks the pager or the
 * single layout for data. createBackReq, BackPage, setM_bHaveSending and timer cancelling are
 * forwarded to the selected child. createReq sends nothing while _nCurrentViewPagerStatus, set by
 * the pager listener, is nonzero.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.GjscStyleHq.viewpager.TztViewPager;
import com.zalravel.android.simple.layout.GjscStyleHq.viewpager.TztViewPagerChangeListener;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.TztLog;

import java.util.HashMap;
import java.util.LinkedList;

public class GjscHqViewFlow extends LayoutBase{
	protected TztViewPager _vTztViewPager;
	GjscHqTrendLayout currentCanvasBase;
	protected String stockcode;
	protected RelativeLayout relativeLayout;
	/**
	 * Static, so the list from the latest onInit is shared by every instance; getCurrStockStruct
	 * falls back to pStockStruct[nPos].
	 */
	public static StockStruct[] pStockStruct = null;
	/**
	 * Filled by onInitIDSTrendList with one 1600 entry per pager page and handed to the pager;
	 * onbtnClicked forwards any action whose code appears here to the selected page.
	 */
	protected LinkedList<Integer> _AyViewTypeList = new LinkedList<Integer>();
	 protected ViewGroupBase _vViewGroupBase;
	 /**
	  * Index in pStockStruct of the stock being opened; onInit sets it to the last list row whose
	  * code matches.
	  */
	 protected int nPos = 0;
	/**
	 * Field initializers run after the super constructor and before the constructor body, so
	 * StartRefreshTimer below already sees this value: the record interval with auto push on, else
	 * 3.
	 */
	protected int m_nHQRefreshTime=Rc.cfg.pHqAttrSet.IsHqAutoPush()?record.m_nHQRefreshTime:3;
	 /**
	  * Forces page type 1599, strips the tool and title bars from the body rect and adopts a
	  * positive FormBase stock type. It then publishes the page type as PARAM_HQMENUACTION and
	  * starts the refresh timer if none runs.
	  */
	 public GjscHqViewFlow(Activity activity, View v,int nPageType,CRect pBodyRect) {
	        super(activity, v, pBodyRect,nPageType, false);
	        _AyViewTypeList.clear();
	        pageInfo.m_nPageType = 1599;
	        this.m_pBodyRect = setHaveNotToolBar(true, this.m_pBodyRect);
	        setHaveNotTitleBar(m_pBodyRect);
	        if (FormBase.m_byteStockType > 0) {
	        	_nCurrentStockType = FormBase.m_byteStockType;
	        }
	        Pub.SetParam("PARAM_HQMENUACTION", "" + pageInfo.m_nPageType);
	        // A MyScrollView is unwrapped to its inner m_pViewGroup; any other v must itself be a
	        // ViewGroupBase or the cast throws.
	        _vViewGroupBase=(ViewGroupBase)(v instanceof MyScrollView?((MyScrollView)v).m_pViewGroup:v);
	     
	      
	        if(RefreshTimer==null){//开启刷新机制..
		         StartRefreshTimer(this,m_nHQRefreshTime);
		     }
	        record.m_pStockData = new StockData();
	    }
	  
	 /**
	  * Stays 0 unless a positive type was known; createReq only queries the local user stock list
	  * while it is 0 or less.
	  */
	 private int _nCurrentStockType = 0;
		private int _nCurrentSelection = 0;
		/**
		 * Last scroll state from the pager listener; 0 means idle.
		 */
		private int _nCurrentViewPagerStatus = 0;

		/**
		 * Returns false only while the pager is mid-scroll; otherwise true, and with a pager it
		 * first records the current position in _nCurrentSelection.
		 */
		public boolean isCanViewPagerRefreshTime() {
			if (this._vTztViewPager != null) {
				if (this._nCurrentViewPagerStatus != 0) {
					return false;
				}
				this._nCurrentSelection = this._vTztViewPager.getSelectionPosition();
				GjscHqTrendLayout pTztHqCanvasBase = (GjscHqTrendLayout) this._vTztViewPager.getSelectionView(_nCurrentSelection);
			} else if (this.currentCanvasBase != null) {
				return true;
			} else {
				return true;
			}
			return true;
		}
	 
	/**
	 * 首次调用时初始化画面，并发送请求
	 */
	 
	 @Override
	public  void createReq(boolean IsBg){
		    // True only on the call that just built the view, and it selects the delayed pager
		    // request below.
		    boolean bProNextReq = false;
		
		    if(this.relativeLayout==null)
		    { 
		    	onInit();
		    	setTitle();
		    	bProNextReq = true; 
		    	repaint();
		    }
		    if(_nCurrentViewPagerStatus == 0){
				// With the stock type still unknown, takes code, name and type from the first
				// local user stock entry matching FormBase.m_StockCode, then refreshes the title.
				if (_nCurrentStockType <= 0 && record.m_pUserStockLocal!= null) {
					LinkedList<ListViewItem> m_StockInfo = record.m_pUserStockLocal.QueryUserStockLocal(FormBase.m_StockCode, 1);
					if (m_StockInfo != null && m_StockInfo.size() > 0) {
						FormBase.m_StockCode = m_StockInfo.get(0).text1;
						FormBase.m_StockName = m_StockInfo.get(0).text2;
						FormBase.m_byteStockType = Pub.parseInt(m_StockInfo.get(0).text3) ;
						_nCurrentStockType = FormBase.m_byteStockType;
	 					setTitle();
					}
				}
				// On first build, registers the stock at nPos with auto push.
				if(bProNextReq && pStockStruct != null){
					record.m_pTztHqAutoPush.setPushStockList(this, pStockStruct[nPos]);
				}
				// With several pages on first build, the pager request waits 500 ms on a
				// background thread and is then posted to the UI thread; the null check there
				// covers a BackPage that cleared the pager during the wait.
				if (bProNextReq && pStockStruct != null && pStockStruct.length > 1) {
					//延迟500毫秒发送请求
					new Thread() {
						public void run() {
							// An interrupted sleep just proceeds to the request.
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
							}
							Rc.m_pActivity.runOnUiThread(new Runnable() {
								public void run() {
									if (_vTztViewPager != null) {
									_vTztViewPager.createPageReq(false, true, true, 0);
									}
								}
							});
						}
					}.start();
				} else {
					// Later calls, or a single-stock screen, request at once with different flags
					// from the delayed path.
					if (_vTztViewPager != null) {
						_vTztViewPager.createPageReq(true, false, true, 0);
					}
					if (currentCanvasBase != null) {
						currentCanvasBase.createReq(IsBg);
					}
				}
			}
		}
	    
	    @Override
	    public  void createBackReq(boolean IsBg){
	    	// Restarts the timer if needed, lets the base class act, then forwards to the selected
	    	// pager page and the single layout before re-registering auto push.
	    	if(RefreshTimer==null){//开启刷新机制..
	 	         StartRefreshTimer(this,m_nHQRefreshTime);
	 	     }
	    	super.createBackReq(IsBg);
	    	 if (_vTztViewPager != null){
	    		 CanvasInterface vEachBaseLayout = (CanvasInterface) _vTztViewPager.getSelectionView(-1);
	 			if (vEachBaseLayout != null) {
	 				vEachBaseLayout.createBackReq(IsBg);
	 			}
	    	 }
	    	 if(currentCanvasBase != null){
	    		 currentCanvasBase.createBackReq(IsBg);
	    	 }
			// If neither view exists, getCurrStockStruct falls back to pStockStruct[nPos].
			record.m_pTztHqAutoPush.setPushStockList(this, getCurrStockStruct());
	    }
	    
	    /**
		 * 获取当前的产品信息
		 */
		public StockStruct getCurrStockStruct() {
			// Asks the selected pager page, else the single layout, for its stock, and uses the
			// static entry at nPos when that yields null.
			StockStruct st = null;
			if (_vTztViewPager != null) {
				st = ((GjscHqTrendLayout) _vTztViewPager.getSelectionView(-1)).getCurrStockStruct();
			} else if(currentCanvasBase != null){
				st = currentCanvasBase.getCurrStockStruct();
			}
			if (st == null ) {
				st = pStockStruct[nPos];
			}
			return st;
		}
	   
	   @Override
	   public int getPageType() {
	      // Stays -1 when there is no child view to ask.
	      int nPageType = -1;
	      if(_vTztViewPager == null){
	    	  if(currentCanvasBase != null){
	    		  nPageType = currentCanvasBase.getPageType();
		      }
	      } else {
	    	CanvasInterface v = (CanvasInterface) _vTztViewPager.getSelectionView(-1);
	   	  
	   	  	if (v != null)
	   	  		nPageType = v.getPageType();
	      }
	      return nPageType;
	   }
	   

		/**
		 * Passes the sending flag to the selected pager view if it is a FormBase or LayoutBase;
		 * the single layout is not updated.
		 */
		@Override
		public void setM_bHaveSending(boolean m_bHaveSending) {
			// 设置是否在发送状态
			super.setM_bHaveSending(m_bHaveSending);
			if (_vTztViewPager != null) {
				
				
				View v = _vTztViewPager.getSelectionView(-1);
				if( v != null){
						
						if( v instanceof FormBase){
				
							((FormBase)v).setM_bHaveSending(m_bHaveSending);
						}else if( v instanceof LayoutBase){
							
							((LayoutBase)v).setM_bHaveSending(m_bHaveSending);
						}
				}
			}
			
		}

	 
	  /**
	   * The back key runs BackPage, and every key is reported as handled by returning true.
	   */
	  @Override
		public  boolean onKeyUp(int keyCode){
			switch (keyCode) {

				case KeyEvent.KEYCODE_BACK:
					BackPage();
				break;
				
			default:
				break;
			}
			return true;
		}
	  
	  
	  /**
	   * Locks portrait, then createBackReq restarts the timer and re-requests data.
	   */
	  @Override
		public void onResume(){
		     Rc.set_SCREEN_ORIENTATION_PORTRAIT(m_pView);
		     
			 createBackReq(true);//需要启动刷新机制..
		}
	  
	  @Override
		public void BackPage(){
			//将界面对应的请求结构体先删除掉
			if(_vTztViewPager!=null ){
				// Request structures on every pager page are cleared before leaving.
				_vTztViewPager.ClearTradeData(0, 0, 0);//把所有窗体上的请求结构体都删掉
				// The selected page handles back; only without one does the base BackPage run. The
				// pager is then dropped, so later calls skip its branches.
				if(_vTztViewPager.getSelectionView(-1)!=null){
					((CanvasInterface)_vTztViewPager.getSelectionView(-1)).BackPage();
				}else{
					super.BackPage();//走父类返回分支页面
				}
				_vTztViewPager=null;
			}
			// Same teardown for the single layout: clear requests, go back, drop the reference.
			if(currentCanvasBase != null){
				currentCanvasBase.ClearTradeData(0, 0, 0);//清除当前请求包信息
				currentCanvasBase.BackPage();
				currentCanvasBase = null;
			}
			
			
		}
	 
	    @Override
	    public void onbtnClicked(Button hs){
	        // 1000 goes straight to the base class and 1108 re-runs createReq. 1119 reaches the
	        // selected page only if its page type is 1004, 1604 or 1601, and any exception,
	        // including one from a missing pager, is swallowed.
	        switch(hs.m_nAcrion) {
	        case 1000:
				super.onbtnClicked(hs);
				break;
	        case 1108:
				createReq(false);
				break;
	        case 1119:
	      	  try{
	      		  CanvasInterface v2=((CanvasInterface)_vTztViewPager.getSelectionView(-1));
	      		if(v2!=null){
	         		if(v2.getPageType()==1004||v2.getPageType()==1604||v2.getPageType()==1601){
	         			v2.onbtnClicked(hs);
	         		}
	         	}
	      	  }catch(Exception e){
	      	  }
	      break;
			// 除1514外，先取消刷新机制..
	 		 default:
	 			// This calls the base timer cancel, which stops only this page's own timer, not
	 			// the override that also stops the children.
	 			if(hs.m_nAcrion!=1514)
				super.CancelRefreshTimer();
				// An action listed in _AyViewTypeList goes to the selected pager view, unwrapped
				// from MyScrollView, and returns without reaching the base class; with no pager, v
				// stays null and the click is consumed with no effect.
				LinkedList<Integer> tmpViewList = _AyViewTypeList;
				for (int i = 0; i < tmpViewList.size(); ++i) {
					if (hs.m_nAcrion == tmpViewList.get(i)) {
						View v = _vTztViewPager;
						if (_vTztViewPager instanceof TztViewPager)
							v = _vTztViewPager.getSelectionView(-1);
						if (v != null) {
							if (v instanceof MyScrollView)
								v = ((MyScrollView) v).m_pView;
							if(v != null && v instanceof CanvasInterface)
							((CanvasInterface) v).onbtnClicked(hs);
						}
						return;
					}
				}
				super.onbtnClicked(hs);
				break;
			}
	 		
	 		
	    }
	    /**
	     * Routes every cancel request to CancelAllRefreshTimer so child pages stop refreshing too.
	     */
	    @Override
		public void CancelRefreshTimer(){
		    //取消刷新机制.
		    CancelAllRefreshTimer();
		    
		}
	    
	    /**
	     * Cancels this page's timer through the base class, then every pager view that implements
	     * CanvasInterface, then the single layout.
	     */
	    public void CancelAllRefreshTimer(){
	        super.CancelRefreshTimer();//本身画面也需要取消..
	    	if(_vTztViewPager!=null)
	    	{
	    		if(_vTztViewPager instanceof TztViewPager)
	    		{
	    			int nCount= _vTztViewPager.getViewsCount();
	    			// i is incremented inside the getSelectionView call, so views 0 to nCount-1
	    			// are visited.
	    			for (int i=0;i<nCount;)
	    			{
	    				View v = _vTztViewPager.getSelectionView(i++);
	    				if(v!=null)
	    				{
	    					if (v instanceof MyScrollView)
	    						v = ((MyScrollView) v).m_pView;
	    					if(v instanceof CanvasInterface)
		    					((CanvasInterface)v).CancelRefreshTimer();//取消刷新机制..
	    				}
	    			}
	    		}
	    		else if(_vTztViewPager instanceof CanvasInterface)
	    		{
	    			((CanvasInterface)_vTztViewPager).CancelRefreshTimer();//取消刷新机制..
	    		}
	    	}
			if (currentCanvasBase != null) {
				currentCanvasBase.CancelRefreshTimer();
			}

	    }
	    
	   @Override
		public void onInit() {

			nPos = 0;
			// A nonempty PARAM_STOCKCODE wins, with its type param clamped to at least 0;
			// otherwise FormBase's code and type are used.
			stockcode = Pub.GetParam("PARAM_STOCKCODE", true);
			int stocktype = 0;
			if (Pub.IsStringEmpty(stockcode)) {
				stockcode = FormBase.m_StockCode;
				stocktype = FormBase.m_byteStockType;
			} else {
				stocktype = Pub.parseInt(Pub.GetParam("PARAM_STOCKTYPE", true));
				if (stocktype < 0)
					stocktype = 0;
			}
			// Stays true unless some row's column 0 equals stockcode; only a match enables the
			// multi-stock pager.
			boolean bEmpty = true;
			if (record.m_pStockCodeList != null && record.m_pStockCodeList.length > 0) {
				for (int i = 0; i < record.m_pStockCodeList.length; ++i) {
					if (record.m_pStockCodeList[i][0].equals(stockcode)) {
						bEmpty = false;
					}
				}
			}
			// 如果当前股票不在列表中，则改为单个股票位置
			if (!bEmpty && record.m_pStockCodeList != null && record.m_pStockCodeList.length > 0) {
				// A two-row list becomes four rows: X, Y becomes X, Y, X, Y. The clone is shallow,
				// so rows are shared, and record.m_pStockCodeList stays at four rows for later
				// calls.
				if (record.m_pStockCodeList.length == 2) {
					// 先进行克隆
					String[][] tmpList = record.m_pStockCodeList.clone();
					// 增加列表
					record.m_pStockCodeList = new String[4][record.m_pStockCodeList[0].length];
					record.m_pStockCodeList[0] = tmpList[0];
					record.m_pStockCodeList[1] = tmpList[1];
					record.m_pStockCodeList[2] = tmpList[0];
					record.m_pStockCodeList[3] = tmpList[1];

				}
				// Column 0 holds the code; columns 1 and 2 become the first and third StockStruct
				// arguments. The last matching row wins, so a match on X in X, Y, X, Y gives nPos
				// 2.
				pStockStruct = new StockStruct[record.m_pStockCodeList.length];
				TztLog.e("stoktye", "=========================");
				for (int i = 0; i < record.m_pStockCodeList.length; ++i) {
					if (record.m_pStockCodeList[i][0].equals(stockcode)) {
						nPos = i;
					}
					pStockStruct[i] = new StockStruct(record.m_pStockCodeList[i][1], record.m_pStockCodeList[i][0], record.m_pStockCodeList[i][2]);
					TztLog.e("stoktye", record.m_pStockCodeList[i][2]);
				}
			} else {
				// The single entry gets an empty first argument plus the code and type.
				pStockStruct = new StockStruct[] { new StockStruct("", stockcode, stocktype) };
			}
			// Must run before the pager is built, because setViewList hands it this list.
			onInitIDSTrendList();
			

			int nDefaultSelectIndex;
			// The page indicator height is the font height plus 1, raised to Dip2Pix(m_nHqFont)
			// when smaller.
			int nPointHeight = FormBase.getFontHeight() + 1; 
			if(nPointHeight < record.Dip2Pix(record.m_nHqFont)){
			  nPointHeight = record.Dip2Pix(record.m_nHqFont);
			}
			relativeLayout= new RelativeLayout(getContext());
			
			relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect.Height()));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect.Height());
			layoutParams.alignWithParent = true;
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// More than one stock gives a pager with selection 0 that is also given nPos;
			// otherwise one trend layout for pStockStruct[0]. Both are sized to the body rect.
			if(pStockStruct.length > 1){
				nDefaultSelectIndex = 0;
	            _vTztViewPager = new TztViewPager(relativeLayout.getContext(),this, pStockStruct , nDefaultSelectIndex, nPos);
	            _vTztViewPager.setBackgroundColor(Pub.BgColor);
	            _vTztViewPager.setLayoutParams(layoutParams);
	            _vTztViewPager.setActivity(Rc.m_pActivity);
	            _vTztViewPager.setViewGroupBase(_vViewGroupBase);
	            _vTztViewPager.setBodyCRect(m_pBodyRect);
	            _vTztViewPager.setViewList(_AyViewTypeList);
	           
				_vTztViewPager.setSelection(nDefaultSelectIndex);
				_vTztViewPager.setPointLayoutHeight(nPointHeight);
				_vTztViewPager.setTztViewPagerChangeListener(pTztViewPagerChangeListener);
				_vTztViewPager.showView();
				
				relativeLayout.addView(_vTztViewPager);
			} else {
				nDefaultSelectIndex = 0;
				currentCanvasBase = new GjscHqTrendLayout(Rc.m_pActivity,this.m_pView, this,pageInfo.m_nPageType, m_pBodyRect, pStockStruct[0]);
				currentCanvasBase.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect.Height()));
				relativeLayout.addView(currentCanvasBase);
			}
			// Added after the content so it sits above it in drawing order.
			relativeLayout.addView(GjscTrendTitleLayout());
			
			
			this.addView(relativeLayout);

		}
	   
	   /**
	    * Builds the title bar. A back icon on the left runs BackPage, and a search icon on the
	    * right opens page 1107. A diagnosis icon 55 dp from the right stores stockcode and a link
	    * in Pub.urlParamMapOpenStock, sets a web parameter string, and opens page 8805.
	    */
	   public RelativeLayout GjscTrendTitleLayout(){
		    RelativeLayout relativeLayout = new RelativeLayout(getContext());
			relativeLayout.setGravity(56);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Rc.getTitleHeight());
			// A top margin equal to the body height places the bar below the body area.
			lp.setMargins(0, m_pBodyRect.Height(), 0, 0);
			relativeLayout.setLayoutParams(lp);
			
			ImageView imgBack = new ImageView(getContext());
			imgBack.setImageResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
			// 设置相对布局参数
			RelativeLayout.LayoutParams imageBackParams = new RelativeLayout.LayoutParams(TitleLayout.nBackWidth1, Rc.getTitleHeight());
			imageBackParams.alignWithParent = true;
			imageBackParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			imgBack.setLayoutParams(imageBackParams);

			imgBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					BackPage();
				}
			});

			ImageView imgSearch = new ImageView(getContext());
			imgSearch.setImageResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
			// 设置相对布局参数
			RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(TitleLayout.nSearchWidth2, Rc.getTitleHeight());
			imageLayoutParams.alignWithParent = true;
			imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			imgSearch.setLayoutParams(imageLayoutParams);

			imgSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ChangePage(1107, true);
				}
			});
			
			ImageView geGuZD = new ImageView(getContext());
			geGuZD.setBackgroundResource(Pub.getDrawabelID(getContext() , "dycy_geguzhenduan"));
			
			RelativeLayout.LayoutParams geGuLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			geGuLayoutParams.alignWithParent = true;
			geGuLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			geGuLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			geGuLayoutParams.rightMargin = dip2px(getContext(), 55f);
			geGuZD.setLayoutParams(geGuLayoutParams);
			
			geGuZD.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The shared map is created on first use and then reused.
					if(Pub.urlParamMapOpenStock == null){
						Pub.urlParamMapOpenStock = new HashMap<String, String>();
					}
					Pub.ISCLICKTOGEGUZHENDUAN = true;
					// Uses the stockcode read by onInit, not FormBase.m_StockCode.
					Pub.urlParamMapOpenStock.put("PARAM_STOCKCODE", stockcode);
					Pub.urlParamMapOpenStock.put("url_8803", "https://diagnosis.example/gold/mobile/m/cft_diagnose_detail.html?code=%@&url=app");
					Pub.SetParam("PARAM_HTTPSERVER_PARAM", "&&pull_up_more=0&&pull_up_action=addMore&&pull_down_refresh=0&&pull_down_action=refresh&&fullscreen=1&&secondtype=9&&url=/broker/discover/yfhArticle.html?article_id=250&catalog_id=1");
					ChangePage(8805, true);
				}
			});
			
			relativeLayout.addView(imgBack);
			relativeLayout.addView(imgSearch);
			relativeLayout.addView(geGuZD);
			
			// The diagnosis icon shows only when FormBase's type maps to 沪深 or A股 and its code
			// does not start with "5"; INVISIBLE keeps the icon's space in the layout.
			String type = getNameByType(FormBase.m_byteStockType);
			if(("沪深".equals(type)||"A股".equals(type)) && !FormBase.m_StockCode.startsWith("5")){
				geGuZD.setVisibility(View.VISIBLE);
			}else{
				geGuZD.setVisibility(View.INVISIBLE);
			}
		    
		    return relativeLayout;
		}
	   /**
	    * Rounds dp times density to the nearest pixel: 55 dp at density 1.5 gives 82.5 + 0.5 = 83.
	    */
	   public static int dip2px(Context context, float dpValue) {  
		   final float scale = context.getResources().getDisplayMetrics().density;  
		   return (int) (dpValue * scale + 0.5f);  
		}
	   /**
	    * Left empty; the visible title bar comes from GjscTrendTitleLayout.
	    */
	   @Override
		public void setTitle() {
	}
	    
	   
	    public void setSelfTitle(){
		}
	
		@Override
		public void setToolBar() {
			}
	 
	 
	 /**
	  * Appends min(3, length) entries of 1600: one stock gives 1, and a doubled two-stock list
	  * gives 3. It appends without clearing, so a repeat call on the same instance would add more.
	  */
	 protected void onInitIDSTrendList(){
			int PageCount = Math.min(3, pStockStruct.length);//最多3页，最少1页..
			int listCount = PageCount;
			while (listCount > 0) {
				// 每页的视图类型均为1600
				_AyViewTypeList.add(1600);
				listCount--;
			}
	 }

	 /**
	  * Stores the scroll status before the null check, so createReq's gating follows it. When the
	  * pager settles at a position other than _nCurrentSelection, it requests that page with the
	  * scroll direction and re-registers auto push.
	  */
	 protected TztViewPagerChangeListener pTztViewPagerChangeListener = new TztViewPagerChangeListener() {
			public void onPageSelected(int nCurrentSelectIndex) {
			};
			public void onPageScrollStateChanged(int nStatus, int scrollDirection) {
				_nCurrentViewPagerStatus = nStatus;
				if (_vTztViewPager == null) {
					TztLog.e("dev", "onPageScrollStateChanged but _vTztViewPager is null");
					return;
				}
				switch (nStatus) {
				case 0: // 停止事件（即为松开时
					// 只有与上一次停留的坐标不一样才需要
					if (_nCurrentSelection != _vTztViewPager.getSelectionPosition()) {
						_nCurrentSelection = _vTztViewPager.getSelectionPosition();
						_vTztViewPager.createPageReq(true, true, true, scrollDirection);
						record.m_pTztHqAutoPush.setPushStockList(GjscHqViewFlow.this, getCurrStockStruct());
					}
					break;
				default:
					break;
				}
			};
		};
		/**
		 * Checks the categories in a fixed order and returns the first match; any unmatched type
		 * falls back to A股.
		 */
		public String getNameByType(int nStockType) {//根据分类取名称..
			String stocktype="";
			if (record.IsUSStockType(nStockType) || record.IsUSIndexStockType(nStockType)) {//列出美股..
				stocktype= "美股";
			} else if (record.IsHKStockType(nStockType)) {
				stocktype= "港股";
			}else if(record.IsFutureStockType(nStockType)){
				stocktype="期货";
			}else if(record.IsOutMoneyStockType(nStockType)){
				stocktype="外汇";
			}else if(record.IsOutPlateStockType(nStockType)){
				stocktype="外盘";
			}else if(record.IsZaiQuanStockType(nStockType)){
				stocktype="债券";
			}else if(record.IsFundStockType(nStockType)){
				stocktype="基金";
			}else if(record.IsSanBanStockType(nStockType)){
				stocktype="股转";
			}else if(record.IsBStockType(nStockType)){
				stocktype="B股";
			}else if(record.IsIndexStockMarket(nStockType)){//指数,这个要在A股,深股,上股之前判断才行...
				stocktype="指数";
			}else if(record.IsHuShenAStockType(nStockType)){//沪深A股
				stocktype="A股";
			}else if(record.IsHuShenStockType(nStockType)){//沪深股..
				stocktype="沪深";
			}else{
				stocktype="A股";
			}
			return stocktype;
		}

}
