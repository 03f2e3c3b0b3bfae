/*
 * Builds a row of text tab buttons for a quote trend screen and swaps the main content view when a
 * tab is clicked. AddTopBar fills a container with one button per [label, page type] row plus a
 * thin indicator strip. onHqBarClick restyles the buttons, slides the indicator and hands the
 * action to doDealAfterGetData, which rebuilds m_vMainView through CreateMainView. The click path
 * reads the fields m_LayoutHqBar, m_arrButton and m_pHqBarRect, so they must be set before the
 * first click. Web helpers resolve URLs against the local web server, forward web-view actions to
 * the view group of m_pView, and resize pLayoutBase to the rendered page height.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.tool.web.TztWebView;
import com.zalravel.android.simple.tool.web.TztWebViewClientUrlDealListener;
import com.zalravel.android.simple.tool.web.TztWebViewProgressListener;

import java.util.Map;

public class GjscHqBarLayout extends LinearLayout{
	public GjscHqTrendLayout pLayoutBase;
	public View m_pView;
	public CRect m_pBodyRect;
	/**
	 * Divisor for the indicator width: the indicator is always 1/nTapCount of the bar width,
	 * whatever the number of buttons.
	 */
	public int nTapCount = 8;

	public int nButtonColor = Pub.getColor(getContext(), "tzt_buttonbar_trend_normal_color");
	public int nButtonSelColor = Pub.getColor(getContext(), "tzt_buttonbar_trend_select_color");
	public int nButtonbgColor = Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbgcolor");
	
	/**
	 * Rows of [label, page type as a string]; onHqBarClick scans column 1 to find the index of the
	 * current page.
	 */
	public String[][] m_arrButton;

	public CRect m_pTopQuoteRect;
	public CRect m_pHqBarRect;
	public int nTopQuoteHeight;
	public CRect m_pMainRect;
	public int m_bButtonIndex=0;
	public LinearLayout m_LayoutHqBar;
	public ImageView m_vImageSelected;	
	/**
	 * Current page type: set from PARAM_HQMENUACTION only when that value is positive (otherwise
	 * it stays 0), then replaced by each request's action.
	 */
	public int m_nCurrViewType;
	
	public boolean mCurrentViewPagerItem;//切换标志
	public String mLocalStockCode;
	public int mLocalStockType;

	public Rc record;
	public int m_nBorderPadding;
	public View m_vMainView;
	public GjscHqBarLayout(Activity activity, View pView, int nPageType, CRect pBodyRect) {
		super(Rc.getApplication());

		m_pView = pView;
		m_pBodyRect = pBodyRect;

		record = Rc.GetIns();
		m_nBorderPadding = record.Dip2Pix(5);
		this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		
		// Height of one line of quote text: font height in pixels plus padding above and below.
		// For example, with a 40 px font and 10 px padding it is 60, so nTopQuoteHeight is 180.
		int FontHeight = record.Dip2Pix(record.m_nHqFont) + (m_nBorderPadding * 2);
		
		nTopQuoteHeight = FontHeight * 3;
		String config = Pub.GetParam("PARAM_HQMENUACTION", true);
		int defPageType = Pub.parseInt(config);
		if(defPageType > 0)
		{
			m_nCurrViewType = defPageType;
		}

	}
	public CanvasInterface getCanvasInterface(){
		return null;
	}
	public  int getCurrViewType(){
		return m_nCurrViewType;
	}
	public int getPageType(){
		return m_nCurrViewType;
	}
	public void setIsCurrentViewPagerItem(boolean bIsCurrentViewPagerItem){
		mCurrentViewPagerItem = bIsCurrentViewPagerItem;
	}
	public boolean getIsCurrentViewPagerItem(){
		return mCurrentViewPagerItem;
	}
	
	/**
	 * The old view is removed before the action is stored, so the new m_vMainView never sits
	 * beside the previous one. The button is looked up by its Integer tag, which AddTopBar set to
	 * the page type. If no button carries that action, l_pView is null and getTag throws; when
	 * called from onHqBarClick, its catch swallows this.
	 */
	public void doDealAfterGetData(Req pReq) {
		removeView(m_vMainView);
		m_nCurrViewType = pReq.action;//保存当前类型
		TextView l_pView  = (TextView) m_LayoutHqBar.findViewWithTag(m_nCurrViewType);	//获取当前页面对应的按钮tag
		int nNowAction = Pub.parseInt(l_pView.getTag().toString());		
		CreateMainView(nNowAction);
		
		addView(m_vMainView);
	}

	/**
	 * Body is empty in this class, so m_vMainView keeps its previous value and doDealAfterGetData
	 * removes and re-adds that same view.
	 */
	public void CreateMainView(int nNowAction)
	{
		
	}

	public OnClickListener btnOnClickListener =  new OnClickListener() {
		@Override
		public void onClick(View v) {
			onHqBarClick(v);
		}
	};
	
	public void onHqBarClick(View v){
		try{
			int nAction = Pub.parseInt(v.getTag().toString());

			if(m_LayoutHqBar!=null){
				// Start position of the indicator animation; it falls back to the last button when
				// the current page type is not in m_arrButton.
				int startindex = m_arrButton.length-1;
				int endindex = 0;
				int i;
				for (i = 0; i < m_arrButton.length; i++) {
					if(Pub.parseInt(m_arrButton[i][1]) == m_nCurrViewType){
						startindex = i;
						break;
					}						
				}
				//底部图片
				LinearLayout linear = (LinearLayout) m_LayoutHqBar.getChildAt(0);//背景要加一个线性布局
				
				// Highlights the button whose tag equals the clicked action with the selected
				// colour and text two points larger, resets all others, and records the
				// highlighted position in m_bButtonIndex.
				for(i = 0; i < linear.getChildCount(); i++) {
					View pView = linear.getChildAt(i);
					if (pView == null || pView == null){
						continue;
					}
					if(Pub.parseInt(pView.getTag().toString())== nAction || endindex < 0){
						((TextView)pView).setTextColor(nButtonSelColor);
						((TextView)pView).setTextSize(record.m_nMainFont+2);
						m_bButtonIndex = i;
					}else{
						((TextView)pView).setTextColor(nButtonColor);
						((TextView)pView).setTextSize(record.m_nMainFont);
					}
				}
									
				// The id is the row index set in AddTopBar. The indicator slides from
				// startindex*width/n to selectedIndex*width/n; for example, with an 800 px bar and
				// 4 buttons, moving from index 0 to 2 goes from 0 to 400 px. setFillAfter keeps it
				// at the end position.
				int selectedIndex =  v.getId();					
				if (m_vImageSelected != null && selectedIndex >=0 ){
					TranslateAnimation  anim = new TranslateAnimation(
							m_pHqBarRect.Width() * startindex  / m_arrButton.length,
							m_pHqBarRect.Width() * selectedIndex  / m_arrButton.length,
							0, 0);//底部滚动动画
					anim.setFillAfter(true);
					anim.setDuration(100);
					m_vImageSelected.startAnimation(anim);
				}
			}else{
				// A click on the page already shown is ignored only when there is no bar; with a
				// bar, the page is rebuilt.
				if(m_nCurrViewType == nAction ){//不处理同一页面的刷新
					return;	
				}
			}
			doDealAfterGetData(new Req(nAction, 0, null));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Styles the passed container vertically and gives it two children, the button row and then
	 * the indicator strip; onHqBarClick relies on this order through getChildAt(0).
	 */
	public void AddTopBar(String[][] pAyButton,LinearLayout m_LayoutHqBar, int nCurrViewType)
	{
		if (pAyButton == null || pAyButton.length <= 0 || m_LayoutHqBar == null)
			return;
			
		m_LayoutHqBar.setOrientation(LinearLayout.VERTICAL);
		m_LayoutHqBar.setBackgroundColor(Pub.getColor(getContext(),"tzt_buttonbar_trend_btnbarbgcolor"));
		m_LayoutHqBar.removeAllViews();				
		int margin = record.Dip2Pix(1);		
		//上边图片分隔
		
		LinearLayout linearLayout = new LinearLayout(this.getContext());
		// The row is inset by one margin at each side and shortened by four margins, which leaves
		// room for the strip below.
		LinearLayout.LayoutParams ll_back = new LinearLayout.LayoutParams(m_pHqBarRect.Width()-margin*2, m_pHqBarRect.Height()-margin*4);
		ll_back.setMargins(margin, margin, margin, 0);
		linearLayout.setLayoutParams(ll_back);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
	
		linearLayout.setBackgroundColor(Pub.BgColor);	
		for (int i = 0; i < pAyButton.length; i++) {
			String[] pData = pAyButton[i];
			if (pData == null || pData.length < 2)
				continue;
			int nPageType = Pub.parseInt(pData[1]);
			// Each button gets an equal share of the bar width, and the last is narrowed by two
			// margins to fit the row's side insets. For example, an 800 px bar with 4 buttons and
			// a 2 px margin gives 200, 200, 200 and 196. Weight 1 then spreads any leftover space.
			int pWidth = m_pHqBarRect.Width() / pAyButton.length;
			if(pAyButton.length-1 == i){
				pWidth -= margin*2;
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pWidth,
					LayoutParams.FILL_PARENT);
			params.setMargins(0, 0, 0, 0);
			params.weight = 1;
			params.gravity = Gravity.CENTER;
			TextView button = new TextView(this.getContext());
			button.setLayoutParams(params);
			button.setText(pData[0]);
			button.setTextSize(record.m_nMainFont);
			button.setGravity(Gravity.CENTER);
			// The Integer tag carries the page type and the id carries the index; both are read
			// back in onHqBarClick.
			button.setTag(nPageType);
			button.setId(i);
			button.setSingleLine();
			button.setEllipsize(null);
			button.setOnClickListener(btnOnClickListener);
			button.setBackgroundColor(nButtonbgColor);
			
			// The first button is drawn as selected, which matches the indicator's starting place
			// in the leftmost slot.
			if(i == 0){
				button.setTextColor(nButtonSelColor);
				button.setTextSize(record.m_nMainFont+2);//滚动条选中字体稍大
			}else{
				button.setTextColor(nButtonColor);
				button.setTextSize(record.m_nMainFont);
			}
			linearLayout.addView(button);
		}
		m_LayoutHqBar.addView(linearLayout);
		
		//下面滚动条
		LinearLayout linearLayout1 = new LinearLayout(this.getContext());
		LinearLayout.LayoutParams ll_back1 = new LinearLayout.LayoutParams(m_pHqBarRect.Width()-margin*2, margin*2);
		ll_back1.setMargins(margin, 0, margin, margin);
		linearLayout1.setLayoutParams(ll_back1);
		linearLayout1.setBackgroundColor(Pub.BgColor);				
		m_vImageSelected = new ImageView(this.getContext());
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(m_pHqBarRect.Width() / nTapCount, LayoutParams.FILL_PARENT);
		// Centres the indicator inside the first button's slot. For example, with an 800 px bar
		// and 4 buttons, the slot is 200 and the indicator is 800/8 = 100, so delta is 50 on each
		// side.
		int delta = (m_pHqBarRect.Width() / pAyButton.length - m_pHqBarRect.Width() / nTapCount)/2;
		ll.setMargins(delta, 0, delta, 0);
		m_vImageSelected.setLayoutParams(ll);
		m_vImageSelected.setBackgroundColor(nButtonSelColor);
		linearLayout1.addView(m_vImageSelected);		
		m_LayoutHqBar.addView(linearLayout1);
	}
	
	/**
	 * Returns true only for QuanShangID values from 1000 to 1099.
	 */
	public boolean IsHaveLongHu() {
		// 此处根据需求修改
		int nCode = Rc.cfg.QuanShangID;
		if (nCode >= 1000 && nCode < 1100)
			return true;
		else
			return false;
	}
	public boolean IsShowDapanStockType() {
		return record.IsIndexStockType(FormBase.m_byteStockType);
	}

	public boolean IsShowDapanStockOtherType() {
		return record.IsIndexStockTypeOther(FormBase.m_byteStockType);
	}

	/**
	 * True when the current stock type, FormBase.m_byteStockType, is either a HuShen type or an HK
	 * type.
	 */
	public boolean IsHushenStockType() {
		return (record.IsHuShenStockType(FormBase.m_byteStockType) || record.IsHKStockType(FormBase.m_byteStockType));
	}	
	public boolean IsHushenAndIndexStockType(int nStockType) {
		return (record.IsHuShenStockType(nStockType) || record.IsIndexStockType(nStockType) || record.IsIndexStockTypeOther(nStockType));
	}
	/**
	 * Focusable-in-touch-mode must be set first; in touch mode, requestFocus has no effect on a
	 * view that is not focusable.
	 */
	void setBtnSelect(TextView button)
	{
		button.setFocusableInTouchMode(true);
		button.requestFocus();
	}
	void setBtnUnSelect(TextView button)
	{
		button.setFocusableInTouchMode(false);
	}
	
	public String HttpServerUrl(String url)
	{
		String m_WebUrl = url;
		if (!Pub.IsStringEmpty(url))
		{
			String uri = Rc.getMapValue().get(url, 1);			
			if(!Pub.IsStringEmpty(uri)) m_WebUrl = uri;	
		}	
		String preurl = "http://127.0.0.1:8888";
		if (m_WebUrl != null && m_WebUrl.startsWith(preurl))
		{
			m_WebUrl = TztWebHttpServer.getServerAddrPort()+ m_WebUrl.substring(preurl.length(), (m_WebUrl.length()));
		}
		else if (m_WebUrl != null && !m_WebUrl.startsWith("http://") && !m_WebUrl.startsWith("file://"))
		{	
			if (!m_WebUrl.startsWith("/"))
				m_WebUrl = "/" + m_WebUrl;			
			m_WebUrl = TztWebHttpServer.getServerAddrPort() + m_WebUrl;
		}
		return m_WebUrl;		
	}
	
	/**
	 * The width is taken as pixels, while the left offset nXStart and the height are converted
	 * from dip. On a white-background style, the text colour is switched to Pub.BgColor.
	 */
	public TextView newButton(String text, int nWidth, int nXStart)
	{
		TextView m_btnConfim = null;
		m_btnConfim = new TextView(getContext());
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				nWidth, record.Dip2Pix(record.m_nLineHeight));
		llp.setMargins(record.Dip2Pix(nXStart), 0, 0, 0);
		m_btnConfim.setLayoutParams(llp);
		m_btnConfim.setTextColor(Pub.fontColor);
		m_btnConfim.setGravity(Gravity.CENTER);
		m_btnConfim.setBackgroundResource(
				Pub.getDrawabelID(this.getContext(),
						"tzt_tradebtnbg"));
		m_btnConfim.setTextSize(record.m_nMainFont);
		if(Rc.cfg.IsWhiteBackground(0))//为了处理特殊的白色样式
			m_btnConfim.setTextColor(Pub.BgColor);
		m_btnConfim.setText(text);

		return m_btnConfim;
	}
	
	/**
	 * Stock, page-type and call actions are forwarded to the view group of m_pView, passing
	 * pLayoutBase as the source. The return, finish and URL-loading callbacks do no handling and
	 * return false.
	 */
	public void setTztWebViewClientUrlDealListener(final TztWebView web)
	{
		if(web != null)
			web.setTztWebViewClientUrlDealListener(new TztWebViewClientUrlDealListener()
			{
				/*
				 * 响应返回
				 */
				public boolean OnReturenBack()
				{		
					return false;
				}
				/**
				 * 加载页面是否处理
				 */
				public boolean OnLoadingUrl(String url, Map<String, String> urlParamMap) {
					return false;
				}
				/*
				 * 响应关闭当前页面
				 */
				public boolean OnFinishCurrentView() {
					return false;
				}
				/*
				 * 响应stkcode指令
				 */
				public boolean OnActionStock(String strCode, String strName) {
					boolean bRet = false;
					// Reports the stock code as handled whenever it is non-empty, even if no view
					// group was found to forward it to.
					if (!Pub.IsStringEmpty(strCode)) {
						if(record.getViewGroup(m_pView) != null)
						{
							record.getViewGroup(m_pView).ActionStock(pLayoutBase, strCode);
						}
						bRet = true;
					}

					return bRet;
				}
				/*
				 * 响应PAGE_TYPE指令
				 */
				public boolean OnActionPageType(int nAction, String urlParam, Map<String, String> urlParamMap){					
					if(record.getViewGroup(m_pView) != null)
					{
						record.getViewGroup(m_pView).ActionPageType(pLayoutBase, nAction, urlParam);
					}
					// Returns false even after forwarding the page-type action.
					return false;
				}
				/*
				 * 响应电话指令
				 */
				public boolean OnActionCall(String url, Map<String, String> urlParamMap) {
					return (record.getViewGroup(m_pView)!=null)?record.getViewGroup(m_pView).ActionCall(url):false;
				}				
			});
	}
	
	public void setTztWebViewProgressListener(final TztWebView web) {
		if(web != null)
			web.setTztWebViewProgressListener(new TztWebViewProgressListener() {
				/**
				 * 开始更新进度条
				 */
				public void StartProgress() {
				}

				/**
				 * 开始更新页面进度条
				 */
				public void StartPageProgress() {
				}

				/**
				 * 结束更新页面进度条
				 */
				public void StopPageProgress() {
					// When page loading ends, calls sendData on pLayoutBase and then measures the
					// web content to resize the layout.
					GjscHqBarLayout.this.pLayoutBase.sendData(true, true, 100);
					doTztWebView(web);
				}

				public void StopProgress() {
					
				}
			});
	}

	

	/**
	 * Runs on the UI thread. The first getContentHeight call is a probe: if fetching the web view
	 * or its height throws, nothing is resized.
	 */
	public void doTztWebView(final TztWebView web)
	{			
		Rc.m_pActivity.runOnUiThread(new Runnable()
		{   
		    @Override
		    public void run()
		    {
				try
				{
					web.getCurWebView().getContentHeight();	
				} catch (Exception ex)
				{
					return;
				}
	
				// Rendered height is content height times zoom scale. When it is below the body
				// height, it is measured again at 500 and 1500 ms. Otherwise the layout is resized
				// at once to the page height plus two title-bar heights.
				int h = (int) (web.getCurWebView().getContentHeight() * web.getCurWebView().getScale());
				if(h < GjscHqBarLayout.this.m_pBodyRect.Height())
				{
					// 内容高度可能尚未就绪，延时再取
					postDelayed(new  Runnable()
					{
						@Override
						public void run()
						{
							resetWebHeight( web);
						}			
					}, 500);
					postDelayed(new  Runnable()
					{
						@Override
						public void run()
						{
							resetWebHeight(web);
						}			
					}, 1500);
				} else
				{
					pLayoutBase.resetWebHeight(h + Rc.getTitleHeight() * 2);
				}
		    }
		}); 	
	}
	
	/**
	 * Same measurement as doTztWebView without the body-height check; any exception leaves the
	 * height unchanged.
	 */
	public  void resetWebHeight(final TztWebView web)
	{
		try{
		int h = (int) (web.getCurWebView().getContentHeight() * web.getCurWebView().getScale());	
		pLayoutBase.resetWebHeight(h + Rc.getTitleHeight() * 2);
		}catch(Exception e)
		{
			
		}
	};
	
}
