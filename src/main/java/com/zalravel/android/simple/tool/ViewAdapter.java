/*
 * Supplies the views of a paged widget. Each position maps to a page type in ids, and getView
 * builds the page for that type, mostly cropped from rect. It caches the page in views, so later
 * calls hand back the same instance. Several types share fixed cache slots instead of using their
 * position. Any page type not listed in the switch becomes an AdvBitmap, a full-size image page.
 * On the last entry of ids that page adds a start button, and its click, or a closed disclaimer
 * dialog, moves to the start home page.
 */
package com.zalravel.android.simple.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;
import com.zalravel.android.simple.layout.hqlayout.F10Layout;
import com.zalravel.android.simple.layout.hqlayout.TechLayout;
import com.zalravel.android.simple.layout.hqlayout.TrendLayout;
import com.zalravel.android.simple.layout.hqlayout.tzt_Gtja_TrendLayout;
import com.zalravel.android.simple.ui.TechCanvas;
import com.zalravel.android.simple.ui.TrendCanvas;

public class ViewAdapter extends BaseAdapter{
	private Activity pActivity;
	private ViewGroupBase pVgb;
	/**
	 * Page type for each adapter position; getCount returns its length and getView switches on
	 * ids[position].
	 */
	private int[] ids;
	/**
	 * Cache of built pages; most cases store at a fixed slot from 0 to 3 chosen by page type, and
	 * only 1587 and 1588 use the position itself.
	 */
	private View[] views;
	CRect rect;
	private boolean bShowTopBar;
	private int nBarHeight;
	/**
	 * Set only by the second constructor and returned for page type -100; it stays null when the
	 * first constructor is used.
	 */
	private LinearLayout nlittleview;
	protected int nDefPageType;
	
	protected LayoutInflater mInflater;//用来 通过xml文件 动态生成控件 
	public ViewAdapter(Activity activity,View v,int[] actions,CRect r,boolean btopbar,int barheight,int nPos){
		rect = r;
		pActivity = activity;
		pVgb = (ViewGroupBase)v;
		ids = actions;
		views = new View[ids.length];
		bShowTopBar = btopbar;
		nBarHeight = barheight;
		// The default page is ids[0] when there is at most one entry, otherwise ids[nPos], with a
		// negative nPos falling back to index 1; for ids {1600, 1601, 1602} and nPos -1 it is
		// 1601. An empty ids array, or an nPos not below ids.length, throws here.
		nDefPageType = ids[ids.length <= 1 ? 0 : (nPos < 0 ? 1 : nPos)];
		mInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public ViewAdapter(Activity activity,View v,int[] actions,CRect r,boolean btopbar,int barheight,int nPos,LinearLayout littleview){
		rect = r;
		// Same setup as the first constructor, plus the view returned for page type -100.
		nlittleview =littleview;
		pActivity = activity;
		pVgb = (ViewGroupBase)v;
		ids = actions;
		views = new View[ids.length];
		bShowTopBar = btopbar;
		nBarHeight = barheight;
		nDefPageType = ids[ids.length <= 1 ? 0 : (nPos < 0 ? 1 : nPos)];
		mInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return ids.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the page type.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// No case reuses the recycled view; it is only returned unchanged for page type -100 when
		// the style check fails.
		View convertView = view;
		int nPageType = ids[position];
		int nTopBarHeight = 0;//上下键和页面高度计算
		int nBottomBarHeight = FormBase.GetFontHeight();//上下键和页面高度计算
		// Both heights are forced to zero, so the font height read above is dropped and the cases
		// subtract only the top bar; the default case recomputes the bottom height itself.
		nTopBarHeight = nBottomBarHeight = 0;
		if(bShowTopBar)
			nTopBarHeight = nBarHeight;
		// Restores the cache if it was cleared; the constructors always allocate it.
		if(views == null)
			views = new View[ids.length];
		switch (nPageType) {
		case -100:
			{
				if(Rc.IsGjscStyleHq())
					convertView = nlittleview;
				break;
			}
		case 1000:
			{
				// Only the bottom height, zero here, is taken off, so this page keeps the full
				// rect height even with a top bar.
				CRect tmprect = new CRect(rect.left,rect.top,rect.right,rect.bottom - (nBottomBarHeight));
				if(views != null && views[0] != null){
					convertView = views[0];
				}else{
					// Under that configuration id the page is a grid list built directly instead
					// of through the page manager.
					if(Rc.cfg.QuanShangID == 0x0AF0){
						convertView = new TztGridListLayout(pActivity,pVgb, nPageType, tmprect);
					}
					else{
						convertView = pVgb.manager.createPage(pActivity, pVgb, nPageType, tmprect, false, false);
					}
				}
				if(views.length >= 1)
					views[0] = convertView;
				
				break;
			}
		case 1039:
			{
				CRect tmprect = new CRect(rect.left,rect.top,rect.right,rect.bottom - (nBottomBarHeight) - nTopBarHeight);
				// Reads slot 3, so ids must hold at least four entries when this type is shown.
				if(views != null && views[3] != null){
					convertView = views[3];
				}else{
					convertView =pVgb.manager.createPage(pActivity, pVgb, nPageType, tmprect,true,false);
				}
				if(views.length >= 4)
					views[3] = convertView;
				break;
			}
		case 1220:
			{	
				CRect tmprect = new CRect(rect.left,rect.top,rect.right,rect.bottom - (nBottomBarHeight));
				// Always builds a fresh page without reading the cache, though it still overwrites
				// slot 1.
				convertView =pVgb.manager.createPage(pActivity, pVgb, nPageType, tmprect, false, false);
				if(views.length >= 2)
					views[1] = convertView;
				break;
			}
		case 1287:
			{
				// The bar height is taken off once, only when the top bar is shown. For example, with a
				// bar of 40 the height shrinks by 40.
				CRect tmprect = new CRect(rect.left,rect.top,rect.right,rect.bottom - (nBottomBarHeight) - nTopBarHeight);
				if(views != null && views[1] != null){
					convertView = views[1];
				}else{
					convertView = new TztGridListLayout(pActivity,pVgb, nPageType, tmprect);
				}
				if(views.length >= 2)
					views[1] = convertView;
				break;
			}
		case 1288:
			{
				CRect tmprect = new CRect(rect.left,rect.top,rect.right,rect.bottom - (nBottomBarHeight) - nTopBarHeight);
				if(views != null && views[0] != null){
					convertView = views[0];
				}else{
					convertView = pVgb.manager.createPage(pActivity, pVgb, nPageType, tmprect, false, false);
				}
				if(views.length >= 1)
					views[0] = convertView;
				break;
			}
		case 1289:
			{
				CRect tmprect = new CRect(rect.left,rect.top,rect.right,rect.bottom - (nBottomBarHeight) - nTopBarHeight);
				if(views != null && views[1] != null){
					convertView = views[1];
				}else{
					convertView = pVgb.manager.createPage(pActivity, pVgb, nPageType, tmprect, false, false);
				}
				if(views.length >= 2)
					views[1] = convertView;
				break;
			}
		case 1587:
			{
				CRect tmprect = new CRect(rect.left,rect.top,rect.right,rect.bottom - (nBottomBarHeight));
				// Cached by position rather than by a fixed slot, and only the bottom height is
				// subtracted, so the top bar does not shrink it.
				if(views != null && views[position] != null){
					convertView = views[position];
				}else{
					convertView = new TrendCanvas(pActivity,pVgb,nPageType,tmprect);
				}
				if(views.length >= position+1)
					views[position] = convertView;
				break;
			}
		case 1588:
			{
				CRect tmprect = new CRect(rect.left,rect.top,rect.right,rect.bottom - (nBottomBarHeight) - nTopBarHeight);
				if(views != null && views[position] != null){
					convertView = views[position];
				}else{
					convertView = new TechCanvas(pActivity,pVgb,nPageType,tmprect);
				}
				if(views.length >= position+1)
					views[position] =convertView;
				break;
			}
		case 1600:
			{
				CRect tmprect = new CRect(rect.left,rect.top,rect.right,rect.bottom - (nBottomBarHeight) - nTopBarHeight);
				// Slot 0 is also written by 1000, 1288 and one branch of 1601, so whichever of
				// these filled it first is what this case returns.
				if(views != null && views[0] != null){
					convertView = views[0];
				}else{
					convertView = new TrendLayout(pActivity,pVgb, nPageType, tmprect);
				}
				if(views.length >= 1)
					views[0] = convertView;
				break;					
			}
		case 1601:
			{
				CRect tmprect = new CRect(rect.left,rect.top,rect.right,rect.bottom - (nBottomBarHeight));
				// Out-fund stock types use slot 0 and all others slot 1, so the cached technical
				// layout depends on FormBase.m_byteStockType when this position is shown.
				if(Rc.GetIns().IsOutFundStockType(FormBase.m_byteStockType)){
					if(views != null && views[0] != null){
						convertView = views[0];
					}else{
						convertView = new TechLayout(pActivity,pVgb, nPageType, tmprect);
					}
					if(views.length >= 1)
						views[0] = convertView;
				}
				else{
					if(views != null && views[1] != null){
						convertView = views[1];
					}else{
						convertView = new TechLayout(pActivity,pVgb, nPageType, tmprect);
					}
					if(views.length >= 2)
						views[1] = convertView;
				}

				break;
			}
		case 1602:	
			{
				CRect tmprect = new CRect(rect.left,rect.top,rect.right,rect.bottom - (nBottomBarHeight) - nTopBarHeight);
				if(views != null && views[2] != null){
					convertView = views[2];
				}else{
					convertView = new F10Layout(pActivity,pVgb,nPageType,tmprect);
				}
				if(views.length >= 3)
					views[2] = convertView;
				break;
			}
		case 1995:
			{
				CRect tmprect = new CRect(rect.left,rect.top,rect.right,rect.bottom - (nBottomBarHeight) - nTopBarHeight);
				if(views != null && views[3] != null){
					convertView = views[3];
				}else{
					convertView = new tzt_Gtja_TrendLayout(pActivity,pVgb, nPageType, tmprect);
				}
				if(views.length >= 4)
					views[3] = convertView;
				break;					
			}
		default:
			{
				// Any unlisted page type gets a new AdvBitmap on every call, using the full rect;
				// nBottomBarHeight is zero here, so the font height is always used as the space
				// left below the image.
				CRect tmprect = rect;	
				if(nBottomBarHeight <= 0)
					nBottomBarHeight = FormBase.GetFontHeight();
				convertView = new AdvBitmap(pActivity,pVgb,nPageType,tmprect,nBottomBarHeight);
				break;
			}
		}

		return convertView;
	}
	
	/**
	 * 欢迎页
	 *
	 */
	class AdvBitmap extends LayoutBase{
		private ImageView initImage;
		private ImageView imgStartToGo;
		/**
		 * False only when the configuration id equals 2701; the click handler then shows the
		 * disclaimer once before leaving.
		 */
		boolean bShowMZTK = Rc.cfg.QuanShangID != 2701;
		Activity activity;
		int nPageType;
		/**
		 * Height kept free under the image; onInit subtracts it from the canvas height.
		 */
		int dotheight;
		public AdvBitmap(Activity acti,View v,int pagetype,CRect r,int nStatusBarHeight){
			super(acti,v,r,pagetype,false);
			activity = acti;
			nPageType = pagetype;
			dotheight = nStatusBarHeight;
			// onInit runs after activity, nPageType and dotheight are set because it reads all
			// three.
			onInit();
		}
		
		@Override
		public void DealDialogAction(int button, int nId, String value) {
			// Every dialog result, whatever the button, leads to the start home page; this is how
			// the disclaimer dialog opened by the start button ends.
			ChangePage(Pub.m_nStartHomePage, false);
		}

		@Override
		public void onInit() {
			initImage = new ImageView(getContext());
			initImage.setLayoutParams(new LinearLayout.LayoutParams(record.m_nCanvasWidth,
					record.m_nCanvasHeight-dotheight));
			
			Bitmap m_bitmap = null;
			
			String rsid = "tzt_welcomeimg";
			
			// Page types 0 to 4 pick intro images; any other value keeps the welcome image.
			if(nPageType == 0){
				rsid = "tzt_introducepage0";
			}else if(nPageType == 1){
				rsid = "tzt_introducepage1";
			}else if(nPageType == 2){
				rsid = "tzt_introducepage2";
			}else if(nPageType == 3){
				rsid = "tzt_introducepage3";
			}else if(nPageType == 4){
				rsid = "tzt_introducepage4";
			}

			// 加载图片资源
			if(m_bitmap == null){
				// m_bitmap is still null here, so the image is always loaded by resource name.
				Image img = new Image(activity,rsid);
				m_bitmap = img.bitmap;
			}
            if(m_bitmap != null){
				Image img = new Image(m_bitmap);
				// The bitmap is resized to the whole canvas, even though the view itself is
				// dotheight shorter.
				img.transImage(record.m_nCanvasWidth, record.m_nCanvasHeight);
				initImage.setImageBitmap(img.bitmap);
            }
            addView(initImage);
            
            // Only the page whose type equals the last entry of ids gets the start button.
            if(nPageType == ids[ids.length - 1]){
            	 imgStartToGo = new ImageView(getContext());
	        	 imgStartToGo.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_starttogo"));
	        	
	        	 imgStartToGo.setOnTouchListener(new View.OnTouchListener() {  
	        		   
	     			@Override  
	     			public boolean onTouch(View v, MotionEvent event) {  
	     				switch(event.getAction())  
	     				{  
	     				case MotionEvent.ACTION_DOWN:  
	     					// The pressed image is applied only when that drawable exists, shown
	     					// by a positive id; returning false leaves the touch to the click
	     					// listener below.
	     					if(Pub.getDrawabelID(getContext(),"tzt_starttogo_down") > 0){
	     						v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_starttogo_down"));
	     					}
	     					break;  
	     				case MotionEvent.ACTION_UP:  
	     					v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_starttogo"));
	     					break;  
	     				case MotionEvent.ACTION_MOVE:  
	     					if(Pub.getDrawabelID(getContext(),"tzt_starttogo_down") > 0){
	     						v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_starttogo_down"));
	     					}
	     					break;  
	     				case MotionEvent.ACTION_CANCEL:   
	     					break;  
	     				}	   
	     				// 返回false，不拦截后续的点击事件
	     				return false;  
	     			}  
	     		});  
	        	 
	        	 addView(imgStartToGo);
	        	
	     		// Width is half the body; the 2701 check below assigns the same value.
	     		int btnwidth = GetBodyWidth()/2;
	     		
	     		Image Arrow = new Image(getContext(),Pub.getDrawabelID(getContext(),"tzt_starttogo"));
	     		if(Rc.cfg.QuanShangID == 2701){
	     			btnwidth = GetBodyWidth()/2;
	     		}
	     		int nArrowHeight = btnwidth;
	     		if(Arrow != null && !Arrow.isBitmapEmpty()){
	     			// Height follows the drawable's aspect ratio, multiplying before dividing to
	     			// keep integer precision: a width of 240 and a 200x80 image give 240*80/200 =
	     			// 96. An empty image keeps a square button.
	     			nArrowHeight = Arrow.getHeight() * btnwidth / Arrow.getWidth();
	     		}
	     		
	     		LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(btnwidth,nArrowHeight);
	     		imgStartToGo.setLayoutParams(dotlp);
	     		// The params object is already attached, so setting margins on it still applies.
	     		// The negative top margin lifts the button over the image, by 192 for a height of
	     		// 96 under 2701 and by 288 otherwise.
	     		if(Rc.cfg.QuanShangID == 2701)
	     			dotlp.setMargins(0, -nArrowHeight * 2, 0, 0);
	     		else
	     			dotlp.setMargins(0, -nArrowHeight * 3, 0, 0);
	     		
	     		
	     		imgStartToGo.setOnClickListener(new View.OnClickListener() {
	     			@Override
	     			public void onClick(View v) {
	     				// Only the first click with bShowMZTK false counts a run and loads
	     				// tzt_duty.html. Content of four or more characters opens dialog 937 with
	     				// the escaped title, while shorter or empty content goes straight home.
	     				// Later clicks go home.
	     				if(!bShowMZTK){
    	     				bShowMZTK = true;
    	     				record.m_nRunCount++;
    	     				String m_Content = Rc.getFileString("tzt_duty.html");
    						if(!Pub.IsStringEmpty(m_Content) && m_Content.length() >= 4){
    							startDialog(937,"\u514d\u8d23\u6761\u6b3e",m_Content,1);
    	    				}else{
    	    					ChangePage(Pub.m_nStartHomePage, false);
    	    				}
	     				}else{
	     					ChangePage(Pub.m_nStartHomePage, false);
	     				}
	     			}
	     		});
	     		
            }	
		}
	}
}
