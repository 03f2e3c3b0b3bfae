/*
 * Builds the toolbar under a stock quote trend page and routes button taps to page changes,
 * watchlist edits or trend-layout toolbar switches. The constructor stores the trend layout,
 * visible-button count and default selection, and onInit builds one vertical icon-and-label cell
 * per configured button, each tagged with its index. Taps run one of three listeners picked by the
 * button's action code and label, and positive codes flow into onButtonClick. Several paths copy
 * the trend layout's current stock into the shared FormBase fields and the "PARAM_STOCKCODE"
 * parameter before changing page.
 */
package com.zalravel.android.simple.layout.GjscStyleHq;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import com.zalravel.android.simple.layout.commomlayout.NewToolBar;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.struct.TztGetHKAccount;

import java.util.Vector;

public class GjscNewToolBar extends NewToolBar {
	/**
	 * Source of the current stock and target of the toolbar-type and popup switches; the
	 * empty-label listener and the 1027/1028 paths call it without a null check.
	 */
	protected GjscHqTrendLayout pHqTrendLayout;
	/**
	 * When non-empty, onButtonClick copies the current stock into FormBase before handling any
	 * action.
	 */
	protected String sButtonStr = "";
	
	public GjscNewToolBar(Activity android, View parent, GjscHqTrendLayout pTrendBodyLayout, int nPageType,CRect rRect, String sButtons, int maxShowButtons,int nSelectDefdault) {
		super(android, parent,nPageType, rRect, sButtons);
		nButtonLength = maxShowButtons;
		pHqTrendLayout = pTrendBodyLayout;
		sButtonStr = sButtons;
		
		// A negative default leaves the selection state as set by the superclass; otherwise that
		// index is drawn selected when the cells are built.
		if(nSelectDefdault>=0)
		{
			nLastSelectInd = nSelectDefdault;
			m_bAutoSelectFirstButton = true;
		}
		initColor();
	}
	
	@Override
	public void initColor() {
		nUnselectColor =  Pub.getColor(getContext(),"tzt_TrendToolbar_btncolor");
		// Selected and unselected text share one color, so selection shows only through what
		// setToolSel1902 changes.
		nSelectColor = nUnselectColor;
	}
	
	@Override
	public void extracted() {
		setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_toolbarbg_trend"));
	}

	@Override
	public void onInit() {
		this.removeAllViews();
		pLayoutVector = new Vector<LinearLayout>();
		// Each row holds a label in column 0 and an action code or command string in column 1.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(mButtonNames, 3));
		if (null == m_arrButton || m_arrButton.length <= 0)
		{
			return;
		}
		// This configuration skips the custom layout below and uses the superclass toolbar
		// unchanged.
		if(Rc.cfg.QuanShangID==3600)
		{
			super.onInit();
			return;
		}
		// Zero or negative means show every button.
		if (nButtonLength <= 0) {
			nButtonLength = m_arrButton.length;
		}

		if (null != m_arrButton && m_arrButton.length > 0)
		{
			// Copies each row and replaces an action code belonging to the trade, quote, info or
			// settings group with that group's code (1130, 1131, 1132, 1129); other codes stay as
			// copied.
			m_resetButton = new String[m_arrButton.length][m_arrButton[0].length];
			for (int n = 0; n < m_arrButton.length; n++) {
				m_resetButton[n] = m_arrButton[n].clone();
				int nextActionType  =Pub.parseInt(m_arrButton[n][1]);
				if (Rc.getActionWithJYLogin(nextActionType ,1)) { 		//交易资金信息
					m_resetButton[n][1] = "1130";
				} else if (Rc.getActionWithStockHq(nextActionType)) { //行情
					m_resetButton[n][1] = "1131";
				} else if (Rc.getActionWithInfomation(nextActionType)) { //资讯
					m_resetButton[n][1] = "1132";
				} else if (Rc.getActionWithSetting(nextActionType)) { //设置
					m_resetButton[n][1] = "1129";
				}
			}
		}
		// --- 创建按钮---begin
		int n_i = 0;
		// Width is split over the visible count, not the total; e.g. body 720, padding 10, 5
		// visible gives (720 - 20) / 5 = 140 per cell.
		int buttonwidth = (this.GetBodyWidth() - m_nBorderPadding * 2)	/ nButtonLength;// 记录按钮的宽度
		int buttonheight =this.GetBodyHeight()/2;  
		LinearLayout m_ButtonLayout = new LinearLayout(getContext());
		m_ButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
		m_ButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		// When only some buttons are counted, cells are pushed to the right instead of centred.
		if (nButtonLength == m_arrButton.length) {
			m_ButtonLayout.setGravity(Gravity.CENTER);
		}
		else{
			m_ButtonLayout.setGravity(Gravity.RIGHT);
		}
		m_ButtonLayout.setPadding(0, 0, 0, 0);
		if (Rc.IsGjscStyleHq() && this.pageInfo.m_nPageType == 2050) {
			 m_ButtonLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "toolbarbg"));
			 m_ButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.Dip2Pix(100)));
		}
		for (n_i = 0; n_i < m_arrButton.length; n_i++) {
			LinearLayout m_Layout = new LinearLayout(getContext());
			LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(buttonwidth, GetBodyHeight());
			lpLayoutParams.gravity = Gravity.CENTER;
			m_Layout.setLayoutParams(lpLayoutParams);
			m_Layout.setOrientation(LinearLayout.VERTICAL);
			m_Layout.setGravity(Gravity.CENTER);
			// The index tag is how the click listeners find this cell's row and compare it with
			// other cells.
			m_Layout.setTag(n_i);
			
			String btnhot = "";
			if(m_buttonhot!=null&&m_buttonhot[n_i]!=null)
				btnhot = m_buttonhot[n_i];
			
			//判断是否有 _hot按钮,先判断，保证换肤后，按钮图标可以缩放
			int ImageWidth = buttonheight;//图片宽度,用于图片缩放
			// The icon name joins the hot suffix and the action column; with no suffix and action
			// 1027 it is "tzt_toolbar_1027".
			int rsid = Pub.getDrawabelID(getContext(), "tzt_toolbar"+btnhot+"_"+m_arrButton[n_i][1]);
			if (rsid >0) {
				Drawable mDrawable = getResources().getDrawable(rsid);
				if(mDrawable!=null){
					int imageHeight = mDrawable.getIntrinsicHeight();
					int imageWidht = mDrawable.getIntrinsicWidth();
					// Keeps the icon's aspect ratio at the fixed height; e.g. height 40 and a
					// 60x30 drawable give 40 * 60 / 30 = 80.
					ImageWidth = buttonheight*imageWidht/imageHeight;
				}
			}
			
			ImageView pIamge = new ImageView(getContext());
			pIamge.setLayoutParams(new LinearLayout.LayoutParams(ImageWidth, buttonheight));
			pIamge.setScaleType(ScaleType.CENTER_INSIDE);
			pIamge.setPadding(3, 3, 3, 0);
			
			if (Pub.getDrawabelID(getContext(), "tzt_toolbar"+btnhot+"_"+m_arrButton[n_i][1])>0) {
				pIamge.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toolbar"+btnhot+"_"+m_arrButton[n_i][1]));
			} else {
				// Buttons without a matching drawable show only their label.
				pIamge.setVisibility(View.GONE);
			}
			pIamge.setId(n_i);
			final TextView lable = newTextView(m_arrButton[n_i][0],LinearLayout.LayoutParams.MATCH_PARENT, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			if(Pub.IsStringEmpty(m_arrButton[n_i][0])){
				lable.setVisibility(View.GONE);
			}
			LinearLayout.LayoutParams layoutp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonheight);
			layoutp.setMargins(0, 0,	0, 0);			
			lable.setLayoutParams(layoutp);
			lable.setPadding(0, 0, 0, 0);
			lable.setGravity(Gravity.CENTER);
			lable.setTextColor(nUnselectColor);
			lable.setTextSize(record.m_nHqFont);
			setToolSel1902(m_Layout, pIamge, record.m_sNoReadMsgCount, lable, n_i,n_i==nLastSelectInd&&m_bAutoSelectFirstButton);
			m_Layout.addView(pIamge);
			m_Layout.addView(lable);
			// A positive code with a label gets the select-and-act listener; a negative code gets
			// the command listener; an empty label gets the page-1527 listener; a zero code with a
			// label gets no listener.
			if (Pub.parseInt(m_arrButton[n_i][1]) > 0&&!Pub.IsStringEmpty(m_arrButton[n_i][0])) {
				m_Layout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) 
					{
						nAction = -1;
						// Redraws every cell: all others deselected with their current
						// notification count, the tapped one selected.
						for(int i=0;i<pLayoutVector.size();i++)
						{
							String visibleCount = getNotificationCountByTabs(getShowNotificationTabs(), i);
							if (!m_Layout.getTag().toString().equals(""+i)) 
							{			
								setToolSel1902(pLayoutVector.elementAt(i),(ImageView)pLayoutVector.elementAt(i).getChildAt(0),
										Pub.parseInt(visibleCount),
										(TextView)pLayoutVector.elementAt(i).getChildAt(1),i,false);
							}
							else
							{
								nAction = Pub.parseInt(m_arrButton[i][1]);
								// Every tapped action other than 50521 stops GPS.
								if(nAction!=50521)
									record.onStopGPS();
								// Tapping a tab that shows unread notifications resets the shared
								// unread count.
								if(Pub.parseInt(visibleCount)>0)
									record.m_sNoReadMsgCount = 0;
								setToolSel1902(pLayoutVector.elementAt(i),(ImageView)pLayoutVector.elementAt(i).getChildAt(0),
										Pub.parseInt(visibleCount),(TextView)pLayoutVector.elementAt(i).getChildAt(1),i,true);
							}
						}
							
						if(nAction>0)
							onButtonClick(arg0, m_Layout, nAction);
					}
				});
			} else if (Pub.parseInt(m_arrButton[n_i][1]) < 0) {
				m_Layout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						if (arg0.getTag() != null) {
							int Index = Pub.parseInt(arg0.getTag().toString());
							if (Index >= 0 && Index < m_arrButton.length) {
								// These two commands set the detail-page toolbar type (1 for the
								// stock variant, 0 for the margin-trading variant) and ask the
								// trend layout to rebuild its toolbar.
								if (m_arrButton[Index][1].equals("changestockrzrq_stock")) {
									record.m_nHqDetailPageToolBarType = 1;
									if (pHqTrendLayout!= null) {
										pHqTrendLayout.changeToolBarType();
									}
								} else if (m_arrButton[Index][1].equals("changestockrzrq_rzrq")) {
									record.m_nHqDetailPageToolBarType = 0;
									if (pHqTrendLayout != null) {
										pHqTrendLayout.changeToolBarType();
									}
								} else if (m_arrButton[Index][1].startsWith("popwindow")&& pHqTrendLayout != null) {
									int nBtnType = Pub.parseInt(arg0.getTag().toString());
									// Passes the button count, the command string and the tapped
									// index to the trend layout.
									pHqTrendLayout.popwindowToolBarType(m_arrButton.length,m_arrButton[Index][1],nBtnType);
								}
							}
						}
					}
				});
			} else if(Pub.IsStringEmpty(m_arrButton[n_i][0])){
					m_Layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if (arg0.getTag() != null) {
								int Index = Pub
										.parseInt(arg0.getTag().toString());
								if (Index >= 0 && Index < m_arrButton.length) {
									// Shares the current stock through FormBase and the stock-code
									// parameter, then opens page 1527.
									StockStruct st = pHqTrendLayout.getCurrStockStruct();
									if (null != st) {
										FormBase.m_StockCode = st.m_StockCode;
										FormBase.m_StockName = st.m_StockName;
										FormBase.m_byteStockType = st.m_StockType;
										Pub.SetParam("PARAM_STOCKCODE",st.m_StockCode);
										pHqTrendLayout.ChangePage(1527, true);
									}
								}
							}
						}
					});
				}

			m_ButtonLayout.addView(m_Layout);
			pLayoutVector.addElement(m_Layout);
		}
		this.addView(m_ButtonLayout);
	}
	

	
	/**
	 * Handles actions from the select-and-act listener: watchlist toggling, trade pages, HK trade
	 * pages, URL pages and page 1527, passing anything else to the superclass.
	 */
	public void onButtonClick(View arg0, LinearLayout m_Layout, int nAction) {
		if(!Pub.IsStringEmpty(sButtonStr))
		{
			if(pHqTrendLayout!=null){
				StockStruct st = pHqTrendLayout.getCurrStockStruct();
				if (null != st) {
					FormBase.m_StockCode = st.m_StockCode;
					FormBase.m_StockName = st.m_StockName;
					FormBase.m_byteStockType = st.m_StockType;
				}
			}
		}
		// Toggles the current stock in the local watchlist, loading it first if the shared list is
		// empty; the label then names the next action, so a removed stock shows "添加自选".
		if(nAction==1027 || nAction==1028){
			StockStruct st = pHqTrendLayout.getCurrStockStruct();
			if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
				record.InitLocalSelfStock();
			}
			boolean bExist = record.ExistLocalSelfStock(st);
			((TextView)m_Layout.getChildAt(1)).setText(bExist?"添加自选":"删除自选");
			record.EditLocalSelfStock(bExist, st);
			addSelfStock(!bExist);
			// The cell is drawn selected exactly when the stock is now in the watchlist.
			setToolSel1902(m_Layout, (ImageView) m_Layout.getChildAt(0), 0, (TextView) m_Layout.getChildAt(1), Pub.parseInt(m_Layout.getTag().toString()), !bExist);
			return;
		}
		
	
		if(nAction==2103 || nAction==2104 || nAction==2152 || nAction==2151||nAction==4001||nAction==4002){
			if(pHqTrendLayout!=null){
				StockStruct st = pHqTrendLayout.getCurrStockStruct();
				if (null != st) {
					FormBase.m_StockCode = st.m_StockCode;
					FormBase.m_StockName = st.m_StockName;
					FormBase.m_byteStockType = st.m_StockType;
					// For HK stocks with codes longer than 5 characters, the trade code drops the
					// first character and keeps the next five; e.g. "900700" becomes "00700".
					String tradestockcode = record.IsHKStockType(st.m_StockType)
							&& st.m_StockCode.length() > 5?st.m_StockCode.substring(1, 6):st.m_StockCode;
					Pub.SetParam("PARAM_STOCKCODE",tradestockcode);
				}
			}
			ChangePage(nAction, true);
			return;
		}
		
		// HK-connect range, both ends excluded.
		if (nAction > 16000&&nAction < 16500) {
			if (Rc.isTradeLogined) {
				boolean hKSZAccount = TztGetHKAccount.GetIns()
						.getIsHKSZAccount();
				boolean hkSHAccount = TztGetHKAccount.GetIns()
						.getIsHKSHAccount();
				boolean bhkaccount = hKSZAccount || hkSHAccount;
				// A logged-in user with neither HK account is sent to page 1608 with the rights
				// URL instead; users not logged in go straight to the trade page.
				if (!bhkaccount) {
					String url = Rc.getMapValue().get(
							"tztopenhkrightsurl", 1);
					Pub.SetParam("PARAM_HTTPServer", url);
					ChangePage(1608, true);
					return;
				}
			}
			if (pHqTrendLayout!= null) {
				StockStruct st = pHqTrendLayout.getCurrStockStruct();
				if (st != null) {
					FormBase.m_StockCode = st.m_StockCode;
					FormBase.m_StockName = st.m_StockName;
					FormBase.m_byteStockType = st.m_StockType;
					String tradestockcode = record.IsHKStockType(st.m_StockType)
							&& st.m_StockCode.length() > 5?st.m_StockCode.substring(1, 6):st.m_StockCode;
					Pub.SetParam("PARAM_STOCKCODE",tradestockcode);
				}
			}
			ChangePage(nAction, true);
		}
		else if(nAction==10073){
			record.getViewGroup(m_pView).ActionPageType(this, 10073,Rc.getMapValue().get("tztupdatekhurl", 1));
		}
		else if(nAction==10055){
			record.getViewGroup(m_pView).ActionPageType(this, 10055,Rc.getMapValue().get("tztshareurl", 1));
		}
		else if(nAction == 1527){
			// The alert URL is the configured base with the current FormBase stock code appended.
			String url = Rc.getMapValue().get("tztyujingurl", 1)+FormBase.m_StockCode;
			Pub.SetParam("PARAM_HTTPServer", url);
			ChangePage(nAction, true);
			Pub.GetParam("PARAM_STOCKCODE", true);
		}
		else
		{
			super.onButtonClick(arg0, m_Layout, nAction);
		}
	}
	

	
	@Override
	public void reselHxscToolbar(int nSelectIndex)
	{
		// Values 1027 and 1028 are not forwarded, so the superclass does not reselect for them.
		if(nSelectIndex!=1027&&nSelectIndex!=1028)
			super.reselHxscToolbar(nSelectIndex);
	}

	/**
	 * For a selected watchlist button (1027 or 1028) only the icon changes, to the 1027 image if
	 * the stock is already in the watchlist and to the 1028 image if not; every other case shares
	 * the current stock and uses the superclass styling with a zero count.
	 */
	public void setToolSel(LinearLayout ll, ImageView iv, TextView tv, int NewSelInd, boolean Select)
	{
		boolean bSuperToolSel = true;
		int nPageType = Pub.parseInt(m_arrButton[NewSelInd][1]);
		if(Select&&(nPageType==1027||nPageType==1028))
		{
			bSuperToolSel = false;
			StockStruct st = pHqTrendLayout.getCurrStockStruct();
			boolean bExist = record.ExistLocalSelfStock(st);
			iv.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toolbar_"+(bExist?1027:1028)));
		}
		if(bSuperToolSel)
		{
			StockStruct st = pHqTrendLayout.getCurrStockStruct();
			if (null != st) {
				FormBase.m_StockCode = st.m_StockCode;
				FormBase.m_StockName = st.m_StockName;
				FormBase.m_byteStockType = st.m_StockType;
				Pub.SetParam("PARAM_STOCKCODE", st.m_StockCode);
			}
			super.setToolSel1902(ll, iv, 0, tv, NewSelInd, Select);
		}
	}

}
