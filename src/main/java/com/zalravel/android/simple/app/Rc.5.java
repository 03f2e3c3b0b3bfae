package com.zalravel.android.simple.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.commomlayout.HQLoginLayout;
import com.zalravel.android.simple.layout.commomlayout.SearchDate;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayoutPopWnd;
import com.zalravel.android.simple.layout.commomlayout.TztPopWndMoreMenu;
import com.zalravel.android.simple.layout.commomlayout.TztServerUpdate;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.hqlayout.DetailsLauout;
import com.zalravel.android.simple.layout.hqlayout.SetLocalUserStock;
import com.zalravel.android.simple.layout.tradelayout.AddJYAcount;
import com.zalravel.android.simple.layout.tradelayout.JYLoginLayout;
import com.zalravel.android.simple.layout.tradelayout.TradeRZRQJYLogin;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.Keyboard;
import com.zalravel.android.simple.tool.tztSpinner;
import com.zalravel.android.simple.ui.PadTitleBar;
import com.zalravel.android.simple.ui.TechCanvas;

public class Rc {
	public static Config cfg;
	public static Activity m_pActivity;
	/**
	 * -10000 and anything below it mean that no jump is pending.
	 */
	public static int m_sGotoFunction = -10000; 	// 跳转到某功能
	public static String MOBILECODE = "";
	public PopupWindow m_pPopupWindow;//弹出窗口画面
	public int m_nPopupWindowPageType ;//弹出窗口页面类型
	public boolean[] m_pFeaturesTips;
	public Bitmap m_bmpFeaturesTipsImage;
	public int m_nCanvasWidth;
	public int m_nCanvasHeight;
	public int m_nTitleHeight;
	/**
	 * Builds the popup page for nPageType and shows it, replacing whatever popup is open. It
	 * returns without showing anything for a non-positive or unlisted type, when the page cannot
	 * be built, or when the more menu has no entries.
	 */
	public synchronized void toPopupWindow(int nPageType,View defActionView,CRect defRect,ViewGroupBase m_pView) 
	{
		View view = null;
		
		if (nPageType <= 0)
		{
			return;
		}
		// While a 1961 popup is still showing, requests for any other type are ignored. Only
		// another 1961 request can replace it.
		if(m_nPopupWindowPageType == 1961 && nPageType != 1961 && m_pPopupWindow != null && (m_pPopupWindow == null || m_pPopupWindow.isShowing() == true))
		{
			return;
		}
		// Only one popup is tracked in m_pPopupWindow, so the old one is closed before the new one
		// is built. This also happens on the later early returns.
		ClosePopupWindow();
		int nPopWidth  = 0;
		int nPopHeight = 0;
		
		// On pad, m_pView must be a PadViewGroup, because the width comes from its page layout.
		if(cfg.IsPhone)
		{
			nPopWidth = Dip2Pix(337);
		}
		else
		{
			nPopWidth = ((PadViewGroup)m_pView).PAGELAYOUTWIDTH;
		}
		// The height is capped at the canvas height. For example, at density 2, 497 dip is 994 px,
		// and on an 800 px canvas the popup gets 800.
		nPopHeight = Math.min(Dip2Pix(497),m_nCanvasHeight);
		int nPageInfo = 0;
		switch(nPageType)
        {
        case 1018:
        case 1071:
        case 1074:
        case 1152:
        case 1610:
        case 1961:
        case 1962:
        case 1963:
        case 1964:
        case 1966:
        case 2149:
        case 2150:
        case 2517:
        case 2527:
        case 2537:
        case 2604:
            view = m_pView.manager.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight), false, true);
        	break;
        case 1153:
        case 1513:
            view = m_pView.manager.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight), false, true);
            break;
        // 1287 is only served when QuanShangID is 2800. It passes its own type to the menu and
        // then shares the 1514 code.
        case 1287:  //更多按钮
            if (cfg.QuanShangID != 2800)
            	return;
            nPageInfo = nPageType;
            // falls through to the menu popup
        case 1514:
        	// For 1514, the menu takes the page type of the calling page. It stays 0 if
        	// defActionView is neither a LayoutBase nor a FormBase.
        	if (nPageInfo <= 0)
        	{
        		if(defActionView instanceof LayoutBase)
        		{
        			nPageInfo = ((LayoutBase)defActionView).d.m_nPageType;
        		}
        		else if(defActionView instanceof FormBase)
        		{
        			nPageInfo = ((FormBase)defActionView).d.m_nPageType;
        		}
        	}
        	view = new TztPopWndMoreMenu(m_pActivity,m_pView,nPageInfo);
        	// The menu always spans the full canvas width.
        	nPopWidth = GetIns().m_nCanvasWidth;
        	break;
        case 1512:
        	// The search keyboard popup is sized to the intrinsic size of its background image.
        	nPopWidth = m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity,"tzt_padquerysearchbg")).getIntrinsicWidth();
        	nPopHeight = m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_padquerysearchbg")).getIntrinsicHeight();
        	view = getViewFormXML("tzt_padquerykeyboard");
        	break;
        case 1518:
        case 2118: //个人板块管理  
        	view = new SetLocalUserStock(m_pActivity,m_pView,nPageType,new CRect(0,0,nPopWidth,nPopHeight));
        	((LayoutBase)view).createReq(false);
        	break;
        case 1522:
        	view = new TztPopWndModifyWebTextSize(m_pActivity,m_pView,getTitleHeight());
        	break;
        case 1538:
        case 1539:
        	if(defActionView instanceof TechCanvas)
        	{
        		view = new DetailsLauout(m_pActivity,m_pView,nPageType,new CRect(0,0,defRect.Width(),defRect.Height()));
        		((DetailsLauout)view).setDefActionView(defActionView);
        	}
        	((LayoutBase)view).createReq(false);
        	break;
        case 1626:
        	view = new TztServerUpdate(m_pActivity,m_pView,nPageType,new CRect(0,0,nPopWidth,nPopHeight));
        	((LayoutBase)view).createReq(false);
        	break;
        case 2001:
        case 2005:
            // A page from cfg takes priority; the built-in login page is only the fallback.
            view = cfg.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight), false, false);
            if (view == null)
            {
                view = new HQLoginLayout(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight));
            }
            // The quote login page only sends its request once MOBILECODE is set.
            if (!Pub.IsStringEmpty(MOBILECODE)) ((LayoutBase)view).createReq(false);
            break;
        case 2050:
        case 4020:
            view = cfg.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight), false, false);
	        if (view == null)
	        {
	            view = new JYLoginLayout(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight));
	        }
	       ((LayoutBase) view).createReq(false);
            break;
        case 2051:
        	view = new AddJYAcount(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight));
        	((LayoutBase)view).createReq(false);
        	break;
        case 2116:
            view = new SearchDate(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight));
            ((LayoutBase)view).createReq(false);
            break;
        case 4058:
        	view = new TradeRZRQJYLogin(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight));
        	((LayoutBase)view).createReq(false);
        	break;
        case 10021:
        	// On pad the page is sized like the other centered popups. On phone the caller's rect
        	// is kept, and the popup is later placed at that rect.
        	if (!cfg.IsPhone)
                    defRect = new CRect(0, 0, nPopWidth, nPopHeight);
        	view = m_pView.manager.createPage(m_pActivity, m_pView, nPageType, defRect, false, true);
        	 ((WebLayout)view).setDefActionView(defActionView);
        	break;
        case 10068:
        	view = new TztNewWebLayoutPopWnd(m_pActivity, m_pView,GetCanvasHeight());
        	break;
        case 17649:
        	view = cfg.createPage(m_pActivity, m_pView, nPageType, defRect, false, false);
        	((LayoutBase)view).createReq(false);
        	break;
        default:
        	return;
        }
		if(view == null)
			return;

		if (nPageType == 1512)
		{
			m_pPopupWindow =  new PopupWindow(view,nPopWidth,nPopHeight,true);
			// the keyboard attaches itself to the view
			new Keyboard(view, m_pActivity,m_pView.m_vTitleBar);
            m_pPopupWindow.setBackgroundDrawable(m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity,"tzt_padquerysearchbg")));
			if (CRect.IsRectEmpty(defRect))
            {
                // With no anchor rect, the popup is pinned to the right edge below the title and
                // status bars. For example, with a 1280 canvas and a 400 wide popup, x is 880.
                m_pPopupWindow.showAtLocation(view,Gravity.NO_GRAVITY,GetCanvasWidth() - nPopWidth,m_nTitleHeight + getTopStatusHeight());
            }
            else
            {
                m_pPopupWindow.showAsDropDown(view,defRect.right - nPopWidth, defRect.Height() + getTopStatusHeight());
            }
		}
		else if(nPageType != 1514
			&& (cfg.QuanShangID != 2800 || nPageType != 1287))
		{
			if(nPageType == 1522)
			{
				// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height from content.
				m_pPopupWindow = new PopupWindow(view,-1,-2,true);
				// A non-null background lets PopupWindow close on an outside touch and on the back
				// key.
				m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable());

				// The bar sits just below the title and status bars, or at the very top when the
				// calling page has no title bar.
				int yPos = getTitleHeight() + getStatusBarHeight(m_pActivity);
				if(defActionView != null)
				{
					Dd pageState = null;
					if(defActionView instanceof LayoutBase)
					{
						pageState =  ((LayoutBase)defActionView).d;
					}
					else if(defActionView instanceof FormBase)
					{
						pageState =  ((FormBase)defActionView).d;
					}
					if(pageState != null && pageState.m_bHaveNotTtitleBar)
					{
						yPos = 0;
					}
				}
				m_pPopupWindow.showAtLocation(view, Gravity.TOP, 0, yPos);
				((TztPopWndModifyWebTextSize)view).SetPopWnd(m_pPopupWindow);
			}
			else if(nPageType == 10068)
			{
				 // Full width and canvas height, anchored to the bottom edge.
				 m_pPopupWindow = new PopupWindow(view,-1,GetCanvasHeight(),true);
				 m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				 m_pPopupWindow.showAtLocation(view,Gravity.BOTTOM,0,0);
				 ((TztNewWebLayoutPopWnd)view).SetPopWnd(m_pPopupWindow);
			}
			else if (nPageType == 1513
					|| nPageType == 1153
					|| nPageType == 1152
					|| nPageType == 1518
					|| nPageType == 2118
					|| nPageType == 1961
					|| nPageType == 1074
					|| nPageType == 1071
					|| (!cfg.IsPhone && nPageType == 10021))
			{
				m_pPopupWindow = new PopupWindow(view,nPopWidth,nPopHeight,true);
	            m_pPopupWindow.setBackgroundDrawable(m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity,"tzt_popupwindowbg")));
	            m_pPopupWindow.showAtLocation(view, Gravity.CENTER,0,0);
			}
			else if (nPageType == 1538
					|| nPageType == 1539
					|| nPageType == 1610
					|| (cfg.IsPhone && nPageType == 10021))
			{
				// defRect must be non-null here. It gives both the size and the top-left screen
				// position.
				m_pPopupWindow = new PopupWindow(view,defRect.Width(),defRect.Height(),true);
				m_pPopupWindow.setBackgroundDrawable(m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity,"tzt_techmenubg")));
				m_pPopupWindow.showAtLocation(view, Gravity.LEFT|Gravity.TOP, defRect.left, defRect.top);
			}
			else if (nPageType == 17649)
			{
				m_pPopupWindow = new PopupWindow(view,defRect.Width(),defRect.Height(),true);
				m_pPopupWindow.setBackgroundDrawable(m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity,"tzt_techmenubg")));
				m_pPopupWindow.showAtLocation(view, Gravity.LEFT|Gravity.TOP, defRect.left, defRect.top);
			}
			else if (nPageType == 2050
					|| nPageType == 4020
					|| nPageType == 2001
					|| nPageType == 2005)
			{
				m_pPopupWindow = new PopupWindow(view,nPopWidth,nPopHeight,true);
				int nDrawableID = Pub.getDrawabelID(m_pActivity,"tzt_tradeloginbgimg");
				// When the trade login image does not exist, the generic popup background is used
				// instead.
				if(nDrawableID <=0)
					nDrawableID = Pub.getDrawabelID(m_pActivity,"tzt_popupwindowbg");
				m_pPopupWindow.setBackgroundDrawable(m_pActivity.getResources().getDrawable(nDrawableID));
				m_pPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			}
			else if (nPageType == 2149
					|| nPageType == 2150
					|| nPageType == 1962)
			{
				// These types get no popup background.
				m_pPopupWindow = new PopupWindow(view,nPopWidth,nPopHeight,true);
				m_pPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			}
			else
			{
				// Every remaining type is wrapped in a ScrollView, so content taller than
				// nPopHeight can still be reached.
				ScrollView m_ScrollView = new ScrollView(m_pActivity);
		        m_ScrollView.setLayoutParams(new LinearLayout.LayoutParams(nPopWidth,nPopHeight));
		        m_ScrollView.addView(view);
		        m_pPopupWindow =  new PopupWindow(m_ScrollView,nPopWidth,nPopHeight,true);
		        m_pPopupWindow.setBackgroundDrawable(m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity,"tzt_popupwindowbg")));
		        m_pPopupWindow.showAtLocation(m_ScrollView, Gravity.CENTER,0,0);
			}
		}
		else
		{
			// With nothing to list, no menu is shown. The previous popup is already closed, and
			// m_nPopupWindowPageType keeps its old value.
			if (Pub.IsStringEmpty(((TztPopWndMoreMenu)view).getPopMenu()))
			{
				return;
			}
            m_pPopupWindow = new PopupWindow(view, nPopWidth,-2, true);
            m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The menu sits just above the tool bar, or at the bottom edge when the calling page
            // has no tool bar.
            int yPos = getToolHeight();
            if (defActionView != null)
            {
            	Dd pageState = null;
            	if(defActionView instanceof LayoutBase)
            	{
            		pageState = ((LayoutBase)defActionView).d;
            	}
            	else if(defActionView instanceof FormBase)
            	{
            		pageState = ((FormBase)defActionView).d;
            	}
            	if(pageState != null && pageState.m_bHaveNotToolBar)
            	{
            		yPos = 0;
            	}
            }
            m_pPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, yPos);
            ((TztPopWndMoreMenu)view).SetPopWnd(m_pPopupWindow);
		}
        // The type is only recorded after a popup was shown. The 1961 guard above relies on it.
        m_nPopupWindowPageType = nPageType;
        if(m_pPopupWindow != null)
        {
        	m_pPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        	{
				@Override
				public void onDismiss()
				{
					// Undoes per-page edit state when the popup closes, whichever way it was
					// closed.
					if(nPageType == 1512)
					{
						((PadTitleBar)m_pView.m_vTitleBar).CancelEditTimer();
					}
					else if(nPageType == 1518
						|| nPageType == 2118)
					{
						((PadViewGroup)m_pView).setCloseEditUserStock();
					}
					if(m_pPopupWindow != null && m_pPopupWindow.isOutsideTouchable())
						m_pPopupWindow.dismiss();
				}
        		
        	});
        }
	}
	public static void InitGotoFunction()
	{
		m_sGotoFunction = -10000;
	}
	/**
	 * Values above -10000 count as a pending jump.
	 */
	public static boolean CheckGotoFunction()
	{
		return m_sGotoFunction > -10000 ? true : false;
	}
	public static void SetGotoFunction(int fun)
	{
		m_sGotoFunction = fun;
	}
	/**
	 * Takes the pending jump and clears it, so it is acted on once. Without one, defFunction is
	 * returned.
	 */
	public static int GetGotoFunction(int defFunction)
	{
		int nAction = defFunction;
		if (CheckGotoFunction())
		{
			nAction = m_sGotoFunction;
			InitGotoFunction();
		}

		return nAction;
	}
	/**
	 * Reads the pending jump without clearing it, and returns 0 when none is set.
	 */
	public static int GetGotoFunction()
	{
		int nAction = 0;
		if (CheckGotoFunction())
		{
			nAction = m_sGotoFunction;
		}

		return nAction;
	}
	/**
	 * Runs once, while Pub.SpinnerDefBg is still null. Each getDrawable or getBackground call
	 * gives its own Drawable, so the four can be set on different views.
	 */
	public void initSpinnerDefBg()
	{

		if (Pub.SpinnerDefBg == null)
		{
			// The spinner image is only used if that resource exists; otherwise the stock spinner
			// background is taken.
			if (IsSDK() && Pub.getDrawabelID(m_pActivity, "tzt_spinnerup") > 0)
			{
				Pub.SpinnerDefBg = m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_spinnerup"));
				Pub.SpinnerDefBg2 = m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_spinnerup"));
				Pub.SpinnerDefBg3 = m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_spinnerup"));
				Pub.SpinnerDefBg4 = m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_spinnerup"));
			}
			else
			{
				Pub.SpinnerDefBg = new tztSpinner(m_pActivity).getBackground();
				Pub.SpinnerDefBg2 = new tztSpinner(m_pActivity).getBackground();
				Pub.SpinnerDefBg3 = new tztSpinner(m_pActivity).getBackground();
				Pub.SpinnerDefBg4 = new tztSpinner(m_pActivity).getBackground();
			}
		}

	}
	
	protected void initSysImage()
	{
		// The larger canvas side is used, so the stretched bar images are wide enough in either
		// orientation. For example, 720x1280 gives 1280.
		int nTitleWidth = Math.max(GetCanvasWidth(),GetCanvasHeight());
		if(cfg.IsPhone)
		{
			Bitmap m_bitmap = new Image(m_pActivity,Pub.getDrawabelID(m_pActivity,"tzt_titlebarbg")).bitmap;
			Image img = new Image(m_bitmap);
			img.transImage(nTitleWidth,getTitleHeight());
			Pub.TitleBgImg = img;
			m_bitmap = new Image(m_pActivity,Pub.getDrawabelID(m_pActivity,"tzt_toolbarbg")).bitmap;
			Image toolImg = new Image(m_bitmap);
			toolImg.transImage(nTitleWidth,getTitleHeight());
			Pub.ToolBgImg = toolImg;
		}
		else
		{
			Pub.TitleBgImg = new Image(m_pActivity,Pub.getDrawabelID(m_pActivity, "tzt_titlebarbg"),2,getTitleHeight());
			Pub.ToolBgImg = new Image(m_pActivity,Pub.getDrawabelID(m_pActivity, "tzt_toolbarbg"),100,getToolHeight());
		}
		// Title icons are square, at half the title height. For example, a 96 px title gives 48x48
		// icons.
		int nSpanSize = getTitleHeight() / 2;
		// Each span is only set when its image exists; otherwise the previous value in Pub stays.
		if(Pub.getDrawabelID(m_pActivity,"tzt_tradetype_titleimage_rzrq") > 0)
			Pub.TztTitleSpanRZRQ = new ImageSpan(initImageSpan("tzt_tradetype_titleimage_rzrq", nSpanSize), 0);
		if(Pub.getDrawabelID(m_pActivity,"tzt_tradetype_titleimage_hk") > 0)
			Pub.TztTitleSpanHK = new ImageSpan(initImageSpan("tzt_tradetype_titleimage_hk", nSpanSize), 0);
		if(Pub.getDrawabelID(m_pActivity,"tzt_tradetype_titleimage_qh") > 0)
			Pub.TztTitleSpanQH = new ImageSpan(initImageSpan("tzt_tradetype_titleimage_qh", nSpanSize), 0);
		if(Pub.getDrawabelID(m_pActivity,"tzt_tradetype_titleimage_ggqq") > 0)
			Pub.TztTitleSpanGGQQ = new ImageSpan(initImageSpan("tzt_tradetype_titleimage_ggqq", nSpanSize), 0);
	}
	/**
	 * Returns null when no resource with that name exists. The callers check the same id first.
	 */
	public Drawable initImageSpan(String name,int nSpanSize)
	{
		Drawable drawable =null;
		int nDrawID = Pub.getDrawabelID(m_pActivity, name);
		if(nDrawID > 0)
		{
			drawable = m_pActivity.getResources().getDrawable(nDrawID);
			drawable.setBounds(0, 0, nSpanSize, nSpanSize);
		}
		return drawable;
	}
	/**
	 * Shows the tip overlay for a type only once. The flag is cleared and saved before showing, so
	 * the overlay does not come back. type must be a valid index into m_pFeaturesTips.
	 */
	public synchronized void toShowFeaturesTips(int nPageType, int type) 
	{

		if(m_pFeaturesTips[type])
		{
				
			ImageView imageView = new ImageView(m_pActivity);
			// Any key or touch closes the overlay. Returning false lets the event carry on as
			// usual.
			imageView.setOnKeyListener(new View.OnKeyListener()
			{
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					if(m_pPopupWindow != null)
					{
						m_pPopupWindow.dismiss();
						m_pPopupWindow = null;
					}
					
					return false;
				}
				
			});
			imageView.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if(m_pPopupWindow != null)
					{
						m_pPopupWindow.dismiss();
						m_pPopupWindow = null;
					}
					
					return false;
				}
				
			});
			m_pFeaturesTips[type] = false;
			saveFeaturesTips();
			imageView.setImageBitmap(m_bmpFeaturesTipsImage);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(m_nCanvasWidth, m_nCanvasHeight));
			// 160 of 255, about 63% opaque, so the page underneath stays visible.
			imageView.setAlpha(160);
			m_pPopupWindow = new PopupWindow(imageView,m_nCanvasWidth,m_nCanvasHeight,true);
			m_pPopupWindow.showAtLocation(imageView,Gravity.CENTER, 0,0);
			m_nPopupWindowPageType = nPageType;
			if(m_pPopupWindow == null)
			{
				
			}
		}
	
	}
	
	public View getViewFormXML(int rsid)
	{
		// With no parent given, the layout params of the inflated root are dropped.
		return m_pActivity.getLayoutInflater().inflate(rsid, null);
	}
	
	/**
	 * Resolves the layout by resource name before inflating it.
	 */
	public View getViewFormXML(String rsid)
	{
		return getViewFormXML(Pub.getLayoutID(m_pActivity, rsid));
	}
}
