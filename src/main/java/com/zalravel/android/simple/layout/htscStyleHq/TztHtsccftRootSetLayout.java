/*
 * Builds a settings screen where the user picks which of five pages the app opens on, and saves
 * that choice. onInit builds its own title bar, a hidden tip line and a vertical list of five
 * rows, each holding a label and a check image with a divider under it. It then reads the saved
 * choice through getDefaultShowRootType and marks the matching row. One shared click listener
 * serves all five rows: it moves the check mark and background to the tapped row and writes that
 * row's index through setRootSet. Reads and writes both use CYlsFileBase constructed with 44, so
 * the value written here is what onInit reads back next time.
 */
package com.zalravel.android.simple.layout.htscStyleHq;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;

public class TztHtsccftRootSetLayout extends LayoutBase {

	/**
	 * The row containers are kept as fields so the shared click listener can match the tapped view
	 * by identity and onChangeCheckedState can reach each row's check image.
	 */
	private LinearLayout m_vBodyDefaultLayout;
	private LinearLayout m_vBodyHotPointLayout;
	private LinearLayout m_vBodyJingPinLayout;
	private LinearLayout m_vBodyMarketLayout;
	private LinearLayout m_vBodyUserStockLayout;
	
	/**
	 * Both this and the selected color are white, so the row background does not change visibly on
	 * selection; only the check image shows which row is chosen.
	 */
	private int m_nBgColor = Color.rgb(255, 255, 255);
	private int m_nBgSelColor = Color.rgb(255, 255, 255);
	
	/**
	 * Raw pixels, not passed through Dip2Pix. It is used as the left inset for labels, the default
	 * row's tip text and the dividers, so they all line up.
	 */
	private int m_nLayoutLeftMargin = 60;
	/**
	 * Right padding, used only by the tip text in the default row.
	 */
	private int m_nLayoutRightMargin = record.Dip2Pix(10);
	private int m_nLayoutBgColor = Color.rgb(240, 240, 240);
	
	/**
	 * m_pBodyRect is replaced by the results of setHaveNotToolBar and setHaveNotTitleBar before
	 * onInit runs, so any sizing in onInit that depends on it sees the adjusted rect.
	 */
	public TztHtsccftRootSetLayout(Activity activity, View v,
			int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false);	
		pageInfo.m_nPageType 		= nPageType;
		m_pBodyRect					= setHaveNotToolBar(true, m_pBodyRect);
		m_pBodyRect					= setHaveNotTitleBar(m_pBodyRect);
		onInit();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onInit() {
		// Clearing first means a repeated call to onInit rebuilds the screen instead of stacking a
		// second copy of every view.
		removeAllViews();
		
		setBackgroundColor(m_nLayoutBgColor);
		setOrientation(LinearLayout.VERTICAL);
		
		// The tip is GONE, so it is added below but takes no space and is not drawn.
		TextView vTipTextView = new TextView(getContext());
		vTipTextView.setText("您可以任意选择以下页面作为打开软件的固定首页:");
		vTipTextView.setTextSize(record.m_nMainFont);
		vTipTextView.setTextColor(Color.rgb(242, 242, 242));
		vTipTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() - record.Dip2Pix(10), LinearLayout.LayoutParams.WRAP_CONTENT));
		vTipTextView.setPadding(0, record.Dip2Pix(20), 0, record.Dip2Pix(20));
		vTipTextView.setVisibility(View.GONE);
		
		LinearLayout vBodyVerLayout = new LinearLayout(getContext());		
		vBodyVerLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp = new LayoutParams(
				GetBodyWidth(),
				LayoutParams.WRAP_CONTENT);
		// A 60-pixel top margin in raw pixels separates the white list block from the title bar
		// against the light gray page background.
		lp.setMargins(0, 60, 0, 0);
		vBodyVerLayout.setLayoutParams(lp);
		vBodyVerLayout.setBackgroundColor(m_nBgColor);
		
		m_vBodyDefaultLayout = new LinearLayout(getContext());
		m_vBodyDefaultLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Only the default row wraps its content in height, because it holds a label plus a
		// multi-line explanation.
		LinearLayout.LayoutParams bodyDefaultLayoutParams = new LinearLayout.LayoutParams(
				GetBodyWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_vBodyDefaultLayout.setLayoutParams(bodyDefaultLayoutParams);
		m_vBodyDefaultLayout.addView(onInitLableDefaultSetView());
		m_vBodyDefaultLayout.addView(onInitCheckedView(true));
		m_vBodyDefaultLayout.setBackgroundColor(m_nBgSelColor);
		m_vBodyDefaultLayout.setOnClickListener(pLayoutViewClkListener);
		
		// This single LayoutParams object is shared by the four single-line rows, so changing it
		// later would resize all four together; each is 50dp tall.
		LinearLayout.LayoutParams bodyHotPointLayoutParams = new LinearLayout.LayoutParams(
				GetBodyWidth(),	record.Dip2Pix(50));
		
		m_vBodyHotPointLayout = new LinearLayout(getContext());
		m_vBodyHotPointLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_vBodyHotPointLayout.setLayoutParams(bodyHotPointLayoutParams);
		m_vBodyHotPointLayout.addView(onInitLableTextView("资讯"));
		m_vBodyHotPointLayout.addView(onInitCheckedView(false));
		m_vBodyHotPointLayout.setBackgroundColor(m_nBgColor);
		m_vBodyHotPointLayout.setOnClickListener(pLayoutViewClkListener);
		
		m_vBodyUserStockLayout = new LinearLayout(getContext());
		m_vBodyUserStockLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_vBodyUserStockLayout.setLayoutParams(bodyHotPointLayoutParams);
		m_vBodyUserStockLayout.addView(onInitLableTextView("我的自选股"));
		m_vBodyUserStockLayout.addView(onInitCheckedView(false));
		m_vBodyUserStockLayout.setBackgroundColor(m_nBgColor);
		m_vBodyUserStockLayout.setOnClickListener(pLayoutViewClkListener);
		
		m_vBodyMarketLayout = new LinearLayout(getContext());
		m_vBodyMarketLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_vBodyMarketLayout.setLayoutParams(bodyHotPointLayoutParams);
		m_vBodyMarketLayout.addView(onInitLableTextView("市场行情"));
		m_vBodyMarketLayout.addView(onInitCheckedView(false));
		m_vBodyMarketLayout.setBackgroundColor(m_nBgColor);
		m_vBodyMarketLayout.setOnClickListener(pLayoutViewClkListener);
		
		m_vBodyJingPinLayout = new LinearLayout(getContext());
		m_vBodyJingPinLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_vBodyJingPinLayout.setLayoutParams(bodyHotPointLayoutParams);
		m_vBodyJingPinLayout.addView(onInitLableTextView("精品推荐"));
		m_vBodyJingPinLayout.addView(onInitCheckedView(false));
		m_vBodyJingPinLayout.setBackgroundColor(m_nBgColor);
		m_vBodyJingPinLayout.setOnClickListener(pLayoutViewClkListener);
		
		// The add order sets the on-screen order: default, news, my stocks, market, recommended,
		// each with a divider under it. The stored indices do not follow this order: my stocks is
		// 2 and market is 3.
		vBodyVerLayout.addView(m_vBodyDefaultLayout);	
		vBodyVerLayout.addView(onInitLineView(true));		
		vBodyVerLayout.addView(m_vBodyHotPointLayout);	
		vBodyVerLayout.addView(onInitLineView(true));
		vBodyVerLayout.addView(m_vBodyUserStockLayout);	
		vBodyVerLayout.addView(onInitLineView(true));
		vBodyVerLayout.addView(m_vBodyMarketLayout);	
		vBodyVerLayout.addView(onInitLineView(true));
		vBodyVerLayout.addView(m_vBodyJingPinLayout);	
		vBodyVerLayout.addView(onInitLineView(true));
		
		// onInitTitleBar adds the bar to this layout directly, so it has to run before the two
		// addView calls to sit at the top.
		onInitTitleBar();		
		addView(vTipTextView);
		addView(vBodyVerLayout);
		
		// Maps the saved index to a row: 0 default, 1 news, 2 my stocks, 3 market, and 4 or 5
		// recommended. For example, a saved "3" marks the market row. A value above 5 matches no
		// case, which leaves the state from construction: the default row checked.
		switch(getDefaultShowRootType()){
		case 0:
			m_vBodyDefaultLayout.setBackgroundColor(m_nBgSelColor);
			m_vBodyHotPointLayout.setBackgroundColor(m_nBgColor);
			m_vBodyMarketLayout.setBackgroundColor(m_nBgColor);
			m_vBodyUserStockLayout.setBackgroundColor(m_nBgColor);
			m_vBodyJingPinLayout.setBackgroundColor(m_nBgColor);
			onChangeCheckedState(m_vBodyDefaultLayout, true);
			onChangeCheckedState(m_vBodyHotPointLayout, false);
			onChangeCheckedState(m_vBodyMarketLayout, false);
			onChangeCheckedState(m_vBodyUserStockLayout, false);
			onChangeCheckedState(m_vBodyJingPinLayout, false);
			break;
		case 1:
			m_vBodyDefaultLayout.setBackgroundColor(m_nBgColor);
			m_vBodyHotPointLayout.setBackgroundColor(m_nBgSelColor);
			m_vBodyMarketLayout.setBackgroundColor(m_nBgColor);
			m_vBodyUserStockLayout.setBackgroundColor(m_nBgColor);
			m_vBodyJingPinLayout.setBackgroundColor(m_nBgColor);
			onChangeCheckedState(m_vBodyDefaultLayout, false);
			onChangeCheckedState(m_vBodyHotPointLayout, true);
			onChangeCheckedState(m_vBodyMarketLayout, false);
			onChangeCheckedState(m_vBodyUserStockLayout, false);
			onChangeCheckedState(m_vBodyJingPinLayout, false);
			break;
		case 2:
			m_vBodyDefaultLayout.setBackgroundColor(m_nBgColor);
			m_vBodyHotPointLayout.setBackgroundColor(m_nBgColor);
			m_vBodyMarketLayout.setBackgroundColor(m_nBgColor);
			m_vBodyUserStockLayout.setBackgroundColor(m_nBgSelColor);
			m_vBodyJingPinLayout.setBackgroundColor(m_nBgColor);
			onChangeCheckedState(m_vBodyDefaultLayout, false);
			onChangeCheckedState(m_vBodyHotPointLayout, false);
			onChangeCheckedState(m_vBodyMarketLayout, false);
			onChangeCheckedState(m_vBodyUserStockLayout, true);
			onChangeCheckedState(m_vBodyJingPinLayout, false);
			break;
		case 3:
			m_vBodyDefaultLayout.setBackgroundColor(m_nBgColor);
			m_vBodyHotPointLayout.setBackgroundColor(m_nBgColor);
			m_vBodyMarketLayout.setBackgroundColor(m_nBgSelColor);
			m_vBodyUserStockLayout.setBackgroundColor(m_nBgColor);
			m_vBodyJingPinLayout.setBackgroundColor(m_nBgColor);
			onChangeCheckedState(m_vBodyDefaultLayout, false);
			onChangeCheckedState(m_vBodyHotPointLayout, false);
			onChangeCheckedState(m_vBodyMarketLayout, true);
			onChangeCheckedState(m_vBodyUserStockLayout, false);
			onChangeCheckedState(m_vBodyJingPinLayout, false);
			break;
		case 4:
		case 5:
			m_vBodyDefaultLayout.setBackgroundColor(m_nBgColor);
			m_vBodyHotPointLayout.setBackgroundColor(m_nBgColor);
			m_vBodyMarketLayout.setBackgroundColor(m_nBgColor);
			m_vBodyUserStockLayout.setBackgroundColor(m_nBgColor);
			m_vBodyJingPinLayout.setBackgroundColor(m_nBgSelColor);
			onChangeCheckedState(m_vBodyDefaultLayout, false);
			onChangeCheckedState(m_vBodyHotPointLayout, false);
			onChangeCheckedState(m_vBodyMarketLayout, false);
			onChangeCheckedState(m_vBodyUserStockLayout, false);
			onChangeCheckedState(m_vBodyJingPinLayout, true);
			break;
		}
	}
	
	/**
	 * A 1dp divider line as wide as the body. When bIsMargin is true its left margin equals the
	 * label inset, so the line starts under the label text. Every caller here passes true.
	 */
	private View onInitLineView(boolean bIsMargin){
		ImageView imageView = new ImageView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				GetBodyWidth(), record.Dip2Pix(1));
		if(bIsMargin){
			layoutParams.leftMargin 	= m_nLayoutLeftMargin;
		}
		imageView.setLayoutParams(layoutParams);
		imageView.setPadding(m_nLayoutLeftMargin, 0, 0, 0);
		imageView.setBackgroundColor(Color.rgb(240, 240, 240));	//#F0F0F0
		return imageView;
	}

	/**
	 * The left part of the default row: a vertical stack of the "default settings" label and a
	 * gray explanation line. Weight 1 lets it share the row with the check image added after it.
	 */
	private View onInitLableDefaultSetView() {
		LinearLayout layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight 	= 1;
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		layout.addView(onInitLableTextView("默认设置"));
		
		TextView vBodyDefaultTipView = new TextView(getContext());
		LinearLayout.LayoutParams bodydefualtTipViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bodydefualtTipViewLayoutParams.weight 						= 1;
		vBodyDefaultTipView.setLayoutParams(bodydefualtTipViewLayoutParams);
        vBodyDefaultTipView.setText("交易日9:00-16:00首页为市场行情或自选股，其他时间为精品推荐");
        vBodyDefaultTipView.setTextColor(Color.rgb(209, 209, 209));
        vBodyDefaultTipView.setLineSpacing(record.Dip2Pix(2), 1.0f);
        // Left and right padding match the label inset and m_nLayoutRightMargin, so the wrapped
        // explanation aligns with the label above it.
        vBodyDefaultTipView.setPadding(m_nLayoutLeftMargin, record.Dip2Pix(5), m_nLayoutRightMargin, record.Dip2Pix(5));
        layout.addView(vBodyDefaultTipView);
        
        // 20 raw pixels of vertical padding space out this row, which has no fixed height.
        layout.setPadding(0, 20, 0, 20);
        return layout;
	}
	
	/**
	 * Builds the label for a row. MATCH_PARENT height together with CENTER_VERTICAL gravity
	 * centers the text inside the 50dp row, and the left margin sets the shared inset.
	 */
	private View onInitLableTextView(String strText){
		TextView vBodeDefaultLable = new TextView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight 	= 1;
		layoutParams.leftMargin = m_nLayoutLeftMargin;
		vBodeDefaultLable.setLayoutParams(layoutParams);
		vBodeDefaultLable.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		vBodeDefaultLable.setText(strText);
		vBodeDefaultLable.setTextColor(Color.rgb(48, 48, 48));
		vBodeDefaultLable.setTextSize(record.m_nMainFont + 2);
		return vBodeDefaultLable;
	}
	
	/**
	 * Builds one check image, using the same drawable for every row. Hiding it with INVISIBLE
	 * rather than GONE keeps its space, so the label width does not change when the selection
	 * moves between rows.
	 */
	private View onInitCheckedView(boolean isChecked){
		int nLeftMargin = record.Dip2Pix(3);
		int nTopMargin = record.Dip2Pix(1);
		int nRightMargin = record.Dip2Pix(20);
		int nBottomMargin = record.Dip2Pix(3);
		ImageView imageView = new ImageView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.setMargins(nLeftMargin, nTopMargin, nRightMargin, nBottomMargin);
        imageView.setPadding(10, 10, 10, 10);
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tztrootsecheckedimg"));
        if(isChecked){
        	imageView.setVisibility(View.VISIBLE);
        } else {
        	imageView.setVisibility(View.INVISIBLE);
        }
		return imageView;
	}
	
	private void onInitTitleBar(){
		LinearLayout layout = new LinearLayout(this.getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// The bar height is the title bar rect of the ViewGroup that record returns for m_pView,
		// so it matches the app's standard title bar.
		layout.setLayoutParams(new LayoutParams(GetBodyWidth(), record.getViewGroup(m_pView).m_pTitleBarRect.Height()));
		layout.setBackgroundResource(
				Pub.getDrawabelID(this.getContext(), "tzt_titlebarbg"));
		
		LayoutParams leftParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.gravity = Gravity.CENTER;
        ImageView vBtnBack = new ImageView(this.getContext());
        
        vBtnBack.setLayoutParams(leftParams);
        vBtnBack.setImageResource(
				Pub.getDrawabelID(this.getContext(), "tzt_navbarbackbg"));
        // The back image returns to the previous page through BackPage.
        vBtnBack.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View arg0) {
				BackPage();
			}
        });
        
        Button vBtnRight = new Button(this.getContext());
        LayoutParams rightParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.gravity = Gravity.CENTER;
        rightParams.setMargins(
                record.Dip2Pix(8), 
                record.Dip2Pix(8), 
                record.Dip2Pix(8), 
                record.Dip2Pix(8));
        vBtnRight.setLayoutParams(rightParams);
        vBtnRight.setText("首页");
        // The right button is INVISIBLE, so it cannot be tapped but still takes up space in the
        // bar. Its handler below runs only if the button is made visible somewhere else.
        vBtnRight.setVisibility(View.INVISIBLE);
        vBtnRight.setTextColor(TitleLayout.m_nTitleTextColor);
        vBtnRight.setTextSize(record.m_nMainFont-2);
        vBtnRight.setBackgroundResource(
                Pub.getDrawabelID(
                        this.getContext(), 
                        "tzt_titlerightbtnbg"));
        vBtnRight.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) {
	    	    // The parameter string is stored in Pub before ChangePage is called, so it is
	    	    // already set when the switch to page 10061 happens.
	    	    Pub.SetParam("PARAM_HTTPSERVER_PARAM", "type=9&&fullscreen=1&&url=/zlcftajax/khzx/index.htm");
				ChangePage(10061, false);
			}
        });
        
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 makes the title take all the width left between the back image and the right
        // button, and CENTER gravity centers the text in that space.
        titleLayoutParams.weight = 1;
        titleLayoutParams.gravity = Gravity.CENTER;
        TextView titleView = new TextView(this.getContext());
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(TitleLayout.m_nTitleTextColor);
        titleView.setTextSize(record.m_nMainFont + 2);
        titleView.setText("首页设置");
        titleView.getPaint().setFakeBoldText(true);
        titleView.setSingleLine();
        
        
        layout.addView(vBtnBack);
        layout.addView(titleView);
        layout.addView(vBtnRight);
        
        addView(layout);
	}
	
	/**
	 * Shows or hides every direct ImageView child of the row. In each row the only direct
	 * ImageView is the check image; labels are TextViews and the default row's text sits inside a
	 * nested LinearLayout. Nested children are not searched.
	 */
	private void onChangeCheckedState(LinearLayout layout, boolean isChecked){
		for(int i = 0;i<layout.getChildCount();i++){
			if(layout.getChildAt(i) instanceof ImageView){
				ImageView imageView = (ImageView)layout.getChildAt(i);
				if(isChecked){
					imageView.setVisibility(View.VISIBLE);
				} else {					
					imageView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * One listener serves all five rows and identifies the tapped row by reference. Each branch
	 * sets all five backgrounds and check states, so exactly one row is checked afterward. It then
	 * saves that row's index, from 0 to 4, using the same mapping that onInit reads back. A view
	 * that is not one of the rows changes nothing.
	 */
	private OnClickListener pLayoutViewClkListener = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			if( null == v ) return;
			if( v == m_vBodyDefaultLayout ){
				m_vBodyDefaultLayout.setBackgroundColor(m_nBgSelColor);
				m_vBodyHotPointLayout.setBackgroundColor(m_nBgColor);
				m_vBodyMarketLayout.setBackgroundColor(m_nBgColor);
				m_vBodyUserStockLayout.setBackgroundColor(m_nBgColor);
				m_vBodyJingPinLayout.setBackgroundColor(m_nBgColor);
				onChangeCheckedState(m_vBodyDefaultLayout, true);
				onChangeCheckedState(m_vBodyHotPointLayout, false);
				onChangeCheckedState(m_vBodyMarketLayout, false);
				onChangeCheckedState(m_vBodyUserStockLayout, false);
				onChangeCheckedState(m_vBodyJingPinLayout, false);
				setRootSet(0);
			} else if( v == m_vBodyHotPointLayout ){				
				m_vBodyDefaultLayout.setBackgroundColor(m_nBgColor);
				m_vBodyHotPointLayout.setBackgroundColor(m_nBgSelColor);
				m_vBodyMarketLayout.setBackgroundColor(m_nBgColor);
				m_vBodyUserStockLayout.setBackgroundColor(m_nBgColor);
				m_vBodyJingPinLayout.setBackgroundColor(m_nBgColor);
				onChangeCheckedState(m_vBodyDefaultLayout, false);
				onChangeCheckedState(m_vBodyHotPointLayout, true);
				onChangeCheckedState(m_vBodyMarketLayout, false);
				onChangeCheckedState(m_vBodyUserStockLayout, false);
				onChangeCheckedState(m_vBodyJingPinLayout, false);
				setRootSet(1);
			} else if( v == m_vBodyUserStockLayout ){
				m_vBodyDefaultLayout.setBackgroundColor(m_nBgColor);
				m_vBodyHotPointLayout.setBackgroundColor(m_nBgColor);
				m_vBodyMarketLayout.setBackgroundColor(m_nBgColor);
				m_vBodyUserStockLayout.setBackgroundColor(m_nBgSelColor);
				m_vBodyJingPinLayout.setBackgroundColor(m_nBgColor);
				onChangeCheckedState(m_vBodyDefaultLayout, false);
				onChangeCheckedState(m_vBodyHotPointLayout, false);
				onChangeCheckedState(m_vBodyMarketLayout, false);
				onChangeCheckedState(m_vBodyUserStockLayout, true);
				onChangeCheckedState(m_vBodyJingPinLayout, false);
				setRootSet(2);
			} else if( v == m_vBodyMarketLayout ){
				m_vBodyDefaultLayout.setBackgroundColor(m_nBgColor);
				m_vBodyHotPointLayout.setBackgroundColor(m_nBgColor);
				m_vBodyMarketLayout.setBackgroundColor(m_nBgSelColor);
				m_vBodyUserStockLayout.setBackgroundColor(m_nBgColor);
				m_vBodyJingPinLayout.setBackgroundColor(m_nBgColor);
				onChangeCheckedState(m_vBodyDefaultLayout, false);
				onChangeCheckedState(m_vBodyHotPointLayout, false);
				onChangeCheckedState(m_vBodyMarketLayout, true);
				onChangeCheckedState(m_vBodyUserStockLayout, false);
				onChangeCheckedState(m_vBodyJingPinLayout, false);
				setRootSet(3);
			} else if( v == m_vBodyJingPinLayout ){
				m_vBodyDefaultLayout.setBackgroundColor(m_nBgColor);
				m_vBodyHotPointLayout.setBackgroundColor(m_nBgColor);
				m_vBodyMarketLayout.setBackgroundColor(m_nBgColor);
				m_vBodyUserStockLayout.setBackgroundColor(m_nBgColor);
				m_vBodyJingPinLayout.setBackgroundColor(m_nBgSelColor);
				onChangeCheckedState(m_vBodyDefaultLayout, false);
				onChangeCheckedState(m_vBodyHotPointLayout, false);
				onChangeCheckedState(m_vBodyMarketLayout, false);
				onChangeCheckedState(m_vBodyUserStockLayout, false);
				onChangeCheckedState(m_vBodyJingPinLayout, true);
				setRootSet(4);
			}
			
		}
	};
	
	/**
	 * Writes the index as decimal text; for example, 2 is stored as "2". Any exception is
	 * swallowed, so if the write fails the screen already shows the new choice while the stored
	 * value stays as it was.
	 */
	private void setRootSet(int nShowType){
		try{
			CYlsFileBase cYlsFileBase = new CYlsFileBase(44, true);
			cYlsFileBase.wrireString("" + nShowType);
			cYlsFileBase.close();
		} catch(Exception e){
			
		}
	}
	
	/**
	 * Starts at 0, and 0 is returned if anything throws; for example, a null byte array makes the
	 * String constructor throw. A parsed negative value is clamped to 0. Values above 5 are
	 * returned unchanged and match no case in onInit.
	 */
	private int getDefaultShowRootType(){
		int nShowType = 0;
		try{
			CYlsFileBase cYlsFileBase = new CYlsFileBase(44, false);
			byte[] bData = cYlsFileBase.readBytes();
			
			if( null != bData && bData.length <= 0 ){				
			}
			String strData = new String(bData);
			if( null != strData && strData.length() <= 0 ){				
			}
			nShowType = Pub.parseInt(strData);
			if(nShowType<0){
				nShowType = 0;
			}
		}catch(Exception e){
			
		}
		return nShowType;
	}
}
