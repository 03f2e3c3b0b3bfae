/*
 * Builds a full-screen introduction pager from the drawable names listed under
 * "tztintroducepages", split on "|". Every name but the last becomes a scaled image page, and the
 * last becomes a page with a start button. A blank page is appended after it. Tapping the button,
 * or swiping onto the blank page, records the intro as shown for the current system version and
 * switches to the start home page. A change listener hides the page dots on the button page,
 * except for QuanShangID 2701.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.tool.scrollerview.TztScollerViewChangeListener;
import com.zalravel.android.simple.tool.scrollerview.TztScrollerLayout;

public class TztIntroducePageLayout extends LayoutBase
{
	private TztScrollerLayout m_vTztScrollerLayout;
	int nTouchCount = 0;
	private boolean bShowPoint = true;
	
	public TztIntroducePageLayout(Activity activity, View v, int nPageType, CRect pBodyRect)
	{
		super(activity, v, pBodyRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		// The body rect is shrunk for no title bar and no toolbar before any size is read, so
		// every later GetBodyWidth and GetBodyHeight call sees the full-screen size.
		m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);	//无底部工具条
		setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()));		
		onInit();
	}
	
	@Override
	public boolean onKeyUp(int keyCode)
	{
		// Back asks the hosting view group for the quit dialog, and the method still returns false
		// for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			ViewGroupBase vg = record.getViewGroup(m_pView);
			if(vg != null)
			{
				vg.StartSystemQiutDialog();
			}
		}
		return false;
	}
	
	@Override
	public void onInit()
	{
		// Clearing first means a repeat call rebuilds the pager instead of stacking a second one.
		this.removeAllViews(); //清除界面所有数据
		m_vTztScrollerLayout = new TztScrollerLayout(this.getContext());
		m_vTztScrollerLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()));
		m_vTztScrollerLayout.showPoint(true);
		int finalImageWidth = 0;
		int finalImageHeight = 0;
		String[] pages = Pub.split(Rc.getMapValue().get( "tztintroducepages", 0),"|");
		if(pages != null)
		{
			// With a single name only the button page is built, and the scroller keeps the body
			// size.
			if(pages.length > 1)
			{
				//添加前n页
				for(int i=0;i < pages.length - 1;i++)
				{
					ImageView imageView = new ImageView(m_vTztScrollerLayout.getScrollerViewContext());
					int nResID = Pub.getDrawabelID(this.getContext(), pages[i]);
					imageView.setBackgroundResource(nResID);
					//判断图片尺寸比例
					if(finalImageWidth == 0)
					{
						int imageHeight = getResources().getDrawable(nResID).getIntrinsicHeight();
						int imageWidht = getResources().getDrawable(nResID).getIntrinsicWidth();
						finalImageHeight = GetBodyHeight();;
						finalImageWidth = finalImageHeight * imageWidht / imageHeight;
						if(finalImageWidth < GetBodyWidth())//图片尺寸不合适
						{
							float f = (float)GetBodyWidth()/finalImageWidth;
							finalImageWidth = GetBodyWidth();
							finalImageHeight = (int)(finalImageHeight * f); 
						}
	 				}
					imageView.setLayoutParams(new LinearLayout.LayoutParams(finalImageWidth,finalImageHeight));
					m_vTztScrollerLayout.addScollerChildView(imageView,bShowPoint);
				}
			}
			
			// The scroller takes the scaled image size, which can exceed the body in one
			// direction.
			if(finalImageWidth > 0) m_vTztScrollerLayout.setLayoutParams(new LinearLayout.LayoutParams(finalImageWidth,finalImageHeight));
			// 添加最后一页
			RelativeLayout relativeLayout = new RelativeLayout(m_vTztScrollerLayout.getScrollerViewContext());
			relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()));
			relativeLayout.setBackgroundResource(Pub.getDrawabelID(this.getContext(), pages[pages.length - 1]));
			//添加开始按钮
			Button button = new Button(this.getContext());		
			button.setBackgroundResource(Pub.getDrawabelID(this.getContext(),"tzt_intropages_changepagebtn"));
			
			button.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction())
					{
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_MOVE:
							// The pressed look is applied only if a "_down" drawable resolves to a
							// positive ID.
							if(Pub.getDrawabelID(TztIntroducePageLayout.this.getContext(),"tzt_intropages_changepagebtn_down")>0)
							{
								v.setBackgroundResource(Pub.getDrawabelID(TztIntroducePageLayout.this.getContext(),"tzt_intropages_changepagebtn_down"));
							}
							break;
						case MotionEvent.ACTION_UP:
							v.setBackgroundResource(Pub.getDrawabelID(TztIntroducePageLayout.this.getContext(),"tzt_intropages_changepagebtn"));
							break;
						default:
							break;
					}
					// Returning false leaves the event unconsumed, so the click listener below
					// still fires on release.
					return false;
				}
			});		
	
			int imageHeight = getResources().getDrawable(Pub.getDrawabelID(this.getContext(), "tzt_intropages_changepagebtn")).getIntrinsicHeight();
			int imageWidht = getResources().getDrawable(Pub.getDrawabelID(this.getContext(), "tzt_intropages_changepagebtn")).getIntrinsicWidth();
			// The button is half the body width by default, widened for QuanShangID 1502, 2700,
			// 2701 and 4100.
			int finalwidth = GetBodyWidth() / 2;
			if(Rc.cfg.QuanShangID == 1502)
			{
				finalwidth = GetBodyWidth() * 2 / 3;
			}
			else if(Rc.cfg.QuanShangID == 2700)
			{
				finalwidth = GetBodyWidth() * 2 / 3;
			}
			else if(Rc.cfg.QuanShangID == 2701)
			{
				finalwidth = GetBodyWidth() * 6 / 10;
			}
			else if(Rc.cfg.QuanShangID == 4100)
			{
				finalwidth = GetBodyWidth();
			}
			// The height keeps the button drawable's aspect ratio, e.g. a 720 body width gives
			// 360, and a 400x100 drawable then gives 90.
			int finalheight = finalwidth * imageHeight / imageWidht;
			
			RelativeLayout.LayoutParams attr = new RelativeLayout.LayoutParams(finalwidth,finalheight);
			attr.alignWithParent = true;
			attr.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			attr.addRule(RelativeLayout.CENTER_HORIZONTAL);			
			if(Rc.cfg.QuanShangID == 2701)
			{
				// For 2701 the gap below the button equals the button's own height; other IDs get
				// 30 dip.
				attr.bottomMargin = finalheight;
			}
			else
			{
				attr.bottomMargin = record.Dip2Pix(30);
			}
			attr.topMargin = 10;
			button.setLayoutParams(attr);
			
			relativeLayout.addView(button);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Rc.setShowIntroPage(record.m_sSysVersion);
					ChangePage(Pub.m_nStartHomePage,false);	
				}
			});
			m_vTztScrollerLayout.addScollerChildView(relativeLayout,bShowPoint);
		}
		
		//增加空白页面
		ImageView viewEmpty = new ImageView(m_vTztScrollerLayout.getScrollerViewContext());
		viewEmpty.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()));
		m_vTztScrollerLayout.addScollerChildView(viewEmpty,false);
		
		//设置切换监听
		m_vTztScrollerLayout.setTztScrollerViewChangeListener(new TztScollerViewChangeListener() {
			
			@Override
			public void OnViewChange(int viewIndex) {
				
				// The last index is the blank page, so reaching it acts like pressing the start
				// button.
				if(viewIndex == m_vTztScrollerLayout.getScollerCount() - 1)
				{
					Rc.setShowIntroPage(record.m_sSysVersion);
					ChangePage(Pub.m_nStartHomePage,false);
				}
				else if(Rc.cfg.QuanShangID == 2701)
				{
					m_vTztScrollerLayout.showPoint(bShowPoint);
				}
				else if(viewIndex == m_vTztScrollerLayout.getScollerCount() - 2)
				{
					m_vTztScrollerLayout.showPoint(false);
				}
				else 
				{
					m_vTztScrollerLayout.showPoint(true);
				}
			}
		});
		
		addView(m_vTztScrollerLayout);
	}
}
