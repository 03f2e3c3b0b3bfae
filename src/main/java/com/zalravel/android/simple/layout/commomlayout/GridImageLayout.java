/*
 * Lays out a two-row grid of icon buttons taken from a configured menu string. createReq picks the
 * string by page type (1288 or 1289), parses it into rows, and setValue builds one GridImagesView
 * per row, using column 0 as the label and column 1 as both the icon name suffix and the action
 * code. Cell sizes come from the body width and from the body height minus dotheight. A click runs
 * the action: 1527 opens page 1012, 1549 dials the phone number from resources, and any other code
 * opens the page with that number.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;

public class GridImageLayout extends LayoutBase {

	public GridImagesView[] m_imgViews;
	public int m_nIcoCount = 0;
	/**
	 * Height taken off the body height when sizing cells; set only by the five-argument
	 * constructor.
	 */
	public int dotheight = 0;

	public GridImageLayout(Activity pActivity, View pView, int headID,
			CRect myClient) {
		super(pActivity, pView, myClient, headID, false);
		// Padding of 6 dp; half of it becomes the top padding.
		m_nBorderPadding = record.Dip2Pix(6);
		setPadding(0, m_nBorderPadding/2, 0, 0);

	}
	public GridImageLayout(Activity pActivity, View pView, int headID,
			CRect myClient,int nnn) {
		this(pActivity,pView,headID,myClient);
		dotheight =nnn;
	}
public int getTheBodyHeight()
{
	return this.GetBodyHeight()-dotheight;
}
	// 功能描述: 网络交互
	public void createReq(boolean IsBg) {
		// Any other page type looks up an empty key.
		String key=""; 
		switch(pageInfo.m_nPageType)
		{
		case 1288:
			key="eightgridindex";
			break;
		case 1289:
			key="eightgridindex2";
			break;
		default:
			break;
				
		}
		String  menuStr = Rc.getMapValue().get(key, 2);
		// A count of zero builds no grid, but createReqWithoutLink still runs.
		m_nIcoCount = Req.CharCount(menuStr, '|');
		if (m_nIcoCount > 0) {
			// Commas become '|' so parseDealInfo can split the menu into m_nIcoCount rows.
			menuStr = Pub.btnStr2MenuStr(menuStr).replace(",", "|");
			String[][] dealinfo = Req.parseDealInfo(menuStr, m_nIcoCount);
			setValue(dealinfo);
		}
		createReqWithoutLink();
	}

	// 功能描述: 设置对应按钮的值
	public void setValue(String[][] value) {
		// Clears the previous grid so that repeated calls don't stack rows.
		removeAllViews();

		// The parsed row count replaces the '|' count taken in createReq.
		m_nIcoCount = value.length;
		m_imgViews = new GridImagesView[m_nIcoCount];

		pageInfo.m_pDwRect = null;
		pageInfo.m_pDwRect = value;
		LinearLayout m_Layout[] = new LinearLayout[2];

		for (int i = 0; i < 2; i++) {
			m_Layout[i] = new LinearLayout(getContext());
			m_Layout[i].setOrientation(LinearLayout.HORIZONTAL);
		}

		// Column width uses the bottom row's count, e.g. 8 items on 480 px gives 4 columns of 120 px.
		// No items divides by zero.
		int w = this.GetBodyWidth() / ((m_nIcoCount + 1) / 2);

		for (int i = 0; i < m_nIcoCount; i++) {
			m_imgViews[i] = new GridImagesView(getContext(), this,m_pView);
			m_imgViews[i].setValue(Pub.getDrawabelID(getContext(), "tzt_"
					+ pageInfo.m_pDwRect[i][1]), pageInfo.m_pDwRect[i][0],
					pageInfo.m_pDwRect[i][1]);

			// Each cell is half of the body height minus dotheight.
			LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(w,
					this.getTheBodyHeight() / 2);

			m_imgViews[i].setLayoutParams(mainlp);
			// The first half of the items, rounded down, go on the top row; 7 items give 3 on top
			// and 4 below, matching the column width.
			if(i<(m_nIcoCount / 2))
			{
			m_Layout[0].addView(m_imgViews[i]);
			}
			else
			{
				m_Layout[1].addView(m_imgViews[i]);
			}
		}
		this.addView(m_Layout[0]);
		this.addView(m_Layout[1]);
		createReqWithoutLink();
	}

	// 功能描述: 设置标题栏
	public void setTitle() {
		if (Rc.cfg.IsPhone) {
			pageInfo.m_sTitle = record.m_sAppName;
			setTitle(pageInfo.m_sTitle, "", "");
		}
	}
	
	private class GridImagesView extends LinearLayout {
		private ImageView img;
		private TextView txt;
		private String action = "";

		public GridImagesView(Context context, LayoutBase pLayoutBase,View pView) {
			super(context);
			// Each cell writes the outer layout's m_pView and page type; after setValue a later
			// createReq switches on Pub.m_nStartHomePage instead of 1288/1289.
			m_pView =pView;
			pageInfo.m_nPageType = Pub.m_nStartHomePage;
			this.setOrientation(LinearLayout.VERTICAL);
			this.setGravity(Gravity.CENTER_HORIZONTAL);

			// The label row takes an eighth of the padded height plus 4, but no less than the main
			// font size. E.g. body 800, dotheight 0, padding 12: th = 776/8+4 = 101, imgh =
			// 388-101 = 287.
			int th = ((getTheBodyHeight() - 2
					* m_nBorderPadding) / 8) + 4;
			if (th < Rc.GetIns().m_nMainFont)
				th = Rc.GetIns().m_nMainFont;

			int imgh = (getTheBodyHeight() - 2* m_nBorderPadding)/2- th;

			LayoutParams lpimage = new LayoutParams(LayoutParams.WRAP_CONTENT,imgh);
			img = new ImageView(getContext());
			img.setLayoutParams(lpimage);
			this.addView(img);

			txt = new TextView(getContext());
			// White text for QuanShangID 1500 to 1599, otherwise Pub.fontColor.
			txt.setTextColor(Rc.cfg.QuanShangID>=1500 && Rc.cfg.QuanShangID<1600?Color.WHITE:Pub.fontColor);
			txt.setTextSize(Rc.GetIns().m_nMainFont);

			LayoutParams lptxt = new LayoutParams(
					LayoutParams.WRAP_CONTENT, th);
			txt.setLayoutParams(lptxt);
			this.addView(txt);

			this.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The action string is parsed again on every click; the label is passed on
						// as the next page's title.
						record.InitInfo(Pub.parseInt(action));
						Pub.SetParam("PARAM_INFOSTRING", "");
						Pub.SetParam("PARAM_TITLE", txt.getText()
								.toString());
						switch (Pub.parseInt(action)) {
						case 1527:
							ChangePage(1012, true);
							break;
						case 1549://致电营业部
						{
							String telString = Rc.m_pActivity.getResources().getString(Pub.getStringID(Rc.m_pActivity,"tzt_CompanyInfo_Phone"));
							// Dials only when the resource string is not empty.
							if (!telString.equals(""))
							{
								record.getViewGroup(m_pView).ActionCall(telString);
							}
							
						}
						break;
						default://列表其余的按钮执行跳转操作
						{
							ChangePage(Pub.parseInt(action), true);
						}
						break;
						
						}

					} catch (Exception e) {
						// Failures are printed and swallowed, so a click never throws.
						e.printStackTrace();
					}
				}
			});

		}

		/**
		 * resid is the icon, value the label, action the code parsed on click.
		 */
		public void setValue(int resid, String value, String action) {

			img.setImageResource(resid);
			txt.setText(value);
			this.action = action;
		}
	}

}
