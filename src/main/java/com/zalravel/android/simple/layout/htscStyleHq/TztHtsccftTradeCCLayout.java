/*
 * Builds a vertical trading screen: two fixed-height tappable rows, an optional third row that
 * switches between account modes, and a body container holding a TableTradeCanvas. Each row is a
 * logo-and-label strip, and the first two also have a split line underneath. One shared click
 * listener finds the tapped row by reference. The first row stores a URL parameter and changes
 * page. The second changes page according to the mode. The third flips bIsRzrq, relabels itself
 * and rebuilds the body. The constructor calls onInit, and onInit ends by calling onInitBodyView
 * with page type 2107, which matches the initial false mode.
 */
package com.zalravel.android.simple.layout.htscStyleHq;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.ui.TableTradeCanvas;

public class TztHtsccftTradeCCLayout extends LayoutBase   
{
	protected LinearLayout _vLayoutGRZC;
	protected LinearLayout _vLayoutYZZZ;
	protected LinearLayout _vLayoutSwitch;
	
	/**
	 * Pixel height of each top row, converted from 51 dip; onInitBodyView subtracts three or two
	 * of these from the body height.
	 */
	protected int _nTopLayoutChildHeight = record.Dip2Pix(51);
	
	protected LinearLayout _vLayoutBodyView;
	
	/**
	 * Current mode: false shows the body with page type 2107, true with 4009. Both the second
	 * row's target page and the switch toggle read it.
	 */
	protected boolean bIsRzrq = false;
	
	public TztHtsccftTradeCCLayout(Activity activity, View v, int nPageType, CRect pBodyRect) 
	{
		super(activity, v, pBodyRect, nPageType,false);
		pageInfo.m_nPageType = nPageType;
		onInit();
	}
	
	/**
	 * Rows are matched by object identity, so only the three row containers created in onInit
	 * trigger actions. Taps on their child views reach this listener only if those children do not
	 * consume the click themselves.
	 */
	protected OnClickListener pLayoutClkListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(v != null)
			{
				if(v == _vLayoutGRZC)
				{
					String uri = Rc.getMapValue().get("tztmyzichanurl", 1);
					// The URL is stored under PARAM_HTTPSERVER_PARAM before ChangePage, so it is
					// already set when the page switch runs.
					Pub.SetParam("PARAM_HTTPSERVER_PARAM", uri);
					ChangePage(10061, true);
				}
				else if(v == _vLayoutYZZZ)
				{
					if(bIsRzrq)
					{
						ChangePage(4019, true);
					}
					else
					{
						ChangePage(2129, true);
					}			
				}
				else if(v == _vLayoutSwitch)
				{
					// The switch row exists for any nonzero power, but toggling needs exactly 1.
					// Any other value shows the no-permission dialog and leaves bIsRzrq, the label
					// and the body unchanged.
					if(record.m_sHTSCRZRQPower != 1)
					{
						startDialog(941, "", "很抱歉，该账户没有融资融券权限！", 3);
						return;
					}
					
					// Example: from the initial false mode, a tap sets true, relabels the row with
					// the switch-back text and reloads the body with 4009; the next tap restores
					// false, the original label and 2107.
					int nPageType = 2107;
					if(!bIsRzrq)
					{
						bIsRzrq = true;
						nPageType = 4009;
						_vLayoutSwitch.removeAllViews();
						_vLayoutSwitch.addView(onInitTextView("切换至普通交易账户"));
					}
					else
					{
						bIsRzrq = false;
						nPageType = 2107;
						_vLayoutSwitch.removeAllViews();
						_vLayoutSwitch.addView(onInitTextView("切换至融资融券账户"));
					}
					onInitBodyView(nPageType);
				}
			}
		}
	};
	
	@Override
	public void onInit()
	{
		removeAllViews();
		setOrientation(VERTICAL);
		
		int nLayoutBgColor = Pub.getColor(getContext(), "tzt_htscStyleHq_grzc_bgcolor");
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GetBodyWidth(), _nTopLayoutChildHeight);
		_vLayoutGRZC = new LinearLayout(getContext());
		_vLayoutGRZC.setLayoutParams(layoutParams);
		_vLayoutGRZC.setBackgroundColor(nLayoutBgColor);
		_vLayoutGRZC.setOrientation(LinearLayout.VERTICAL);
		_vLayoutGRZC.addView(onInitTextView("查看个人资产"));
		_vLayoutGRZC.addView(onInitSplitLine());
		_vLayoutGRZC.setOnClickListener(pLayoutClkListener);
		
		_vLayoutYZZZ = new LinearLayout(getContext());
		_vLayoutYZZZ.setLayoutParams(layoutParams);
		_vLayoutYZZZ.setBackgroundColor(nLayoutBgColor);
		_vLayoutYZZZ.setOrientation(LinearLayout.VERTICAL);
		_vLayoutYZZZ.addView(onInitTextView("银证转账"));
		_vLayoutYZZZ.addView(onInitSplitLine());
		_vLayoutYZZZ.setOnClickListener(pLayoutClkListener);
		
		// With power 0 the row is never created, so the null check before addView skips it and
		// onInitBodyView subtracts only two row heights.
		if(record.m_sHTSCRZRQPower != 0)
		{
			_vLayoutSwitch = new LinearLayout(getContext());
			_vLayoutSwitch.setLayoutParams(layoutParams);
			_vLayoutSwitch.setBackgroundColor(nLayoutBgColor);
			_vLayoutSwitch.setOrientation(LinearLayout.VERTICAL);
			_vLayoutSwitch.addView(onInitTextView("切换至融资融券账户"));
			_vLayoutSwitch.setOnClickListener(pLayoutClkListener);
		}
		
		addView(_vLayoutGRZC);
		addView(_vLayoutYZZZ);
		if(_vLayoutSwitch != null)
		{
			addView(_vLayoutSwitch);
		}
		
		onInitBodyView(2107);
	}
	
	protected void onInitBodyView(int nBodyPageType)
	{
		// Example: a body height of 800 px and a row height of 102 px give 494 px, or 596 px when
		// the power is 0. Only the first call applies this height; later calls keep the
		// container's existing size.
		int nBodyHeight = GetBodyHeight() - (_nTopLayoutChildHeight * 3);
		if(record.m_sHTSCRZRQPower == 0)
		{
			nBodyHeight = GetBodyHeight() - (_nTopLayoutChildHeight * 2);
		}
		// The container is created and sized once, then reused; clearing it first keeps only one
		// table in the body.
		if(_vLayoutBodyView != null)
		{
			_vLayoutBodyView.removeAllViews();
		}
		else
		{
			_vLayoutBodyView = new LinearLayout(getContext());
			_vLayoutBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nBodyHeight));
			addView(_vLayoutBodyView);
		}
		
		// The parameter is set before the table is constructed, so it is already in place when the
		// TableTradeCanvas constructor runs.
		Pub.SetParam("PARAM_TRADETABLETWICECLICK", "1");
		// A fresh table is built on every call, using full body width and the computed height,
		// with the requested page type.
		View vBodyView = new TableTradeCanvas(Rc.m_pActivity, record.getViewGroup(m_pView), nBodyPageType, new CRect(0, 0, GetBodyWidth(), nBodyHeight));
		if(vBodyView != null && vBodyView instanceof CanvasInterface)
		{
			((CanvasInterface)vBodyView).createReq(false);
		}
		
		_vLayoutBodyView.addView(vBodyView);
	}
	
	private View onInitLogoView()
	{
		ImageView imageView = new ImageView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// The logo sits 20 dip from the row's left edge at its natural size.
		layoutParams.leftMargin = record.Dip2Pix(20);
		imageView.setLayoutParams(layoutParams);
		imageView.setImageResource(Pub.getDrawabelID(getContext(), "tzttradeccinfolog"));
		return imageView;
	}
	
	/**
	 * One LayoutParams object is shared by the row and its text view: body width, parent height,
	 * weight 1, vertically centred. The logo comes first, then the text, sized main font plus 2
	 * with a 10 dip left pad.
	 */
	protected View onInitTextView(String strText)
	{
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(layoutParams);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView textView = new TextView(getContext());
		
		layout.addView(onInitLogoView());
		
		textView.setLayoutParams(layoutParams);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText(strText);
		textView.setTextSize(record.m_nMainFont + 2);
		textView.setPadding(record.Dip2Pix(10), 0, 0, 0);

		layout.addView(textView);
		
		return layout;
	}
	
	protected View onInitSplitLine()
	{
		TextView textView = new TextView(getContext());
		// A 2 dip strip across the full body width, coloured from the split-colour resource.
		textView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.Dip2Pix(2)));
		textView.setBackgroundColor(Pub.getColor(getContext(), "tzt_htscStyleHq_split_color"));
		return textView;
	}
}
