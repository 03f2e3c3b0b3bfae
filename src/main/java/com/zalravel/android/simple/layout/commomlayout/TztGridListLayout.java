/*
 * Shows one page's menu as a scrollable three-column grid of icon cells and turns a tap into a
 * page change. onInit reads the menu string through getGridString and parses it with
 * parseGridString. It stores the rows in both m_pGridData and pageInfo.m_pDwRect and builds one
 * cell per row. Each cell's click passes its name and function number to OnGridClick, which sets
 * the title parameter before changing page. setTitle takes the title from the page info, the
 * passed title or the settings.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;

/**
 * 功能菜单宫格页(1000 以及各类功能首页)。菜单取自设置 sys_gridorlist 中以页面号为名的项：
 * 普通菜单 tztLeftMenuLevel页面号，需交易登录的菜单 tztJYMenuLevel页面号；
 * 每项为 菜单ID,父菜单ID,名称,功能号,是否有下级菜单，项之间以 | 分隔。
 * 每行三格，格内为图标(tzt_功能号，没有时为色块)和名称，点格子按功能号切换页面。
 */
public class TztGridListLayout extends LayoutBase {
	private static final int COLUMNS = 3;
	public String[][] m_pGridData;

	public TztGridListLayout(Activity activity, View view, int nPageType, CRect pBodyRect) {
		super(activity, view, pBodyRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		setTitle();
	}

	/**
	 * 页面的菜单串；bJY 为 true 时只取需交易登录的菜单(非空即表示该页需先登录交易)，
	 * 为 false 时取该页的菜单，普通菜单优先。
	 */
	public static String getGridString(int nPageType, boolean bJY) {
		// Both lookups use section 2, the grid section, with keys such as tztLeftMenuLevel1000.
		String strJY = Rc.getMapValue().get("tztJYMenuLevel" + nPageType, 2);
		if (bJY)
			return strJY == null ? "" : strJY;
		String str = Rc.getMapValue().get("tztLeftMenuLevel" + nPageType, 2);
		if (Pub.IsStringEmpty(str))
			str = strJY;
		return str == null ? "" : str;
	}

	/** 把菜单串拆成行：每行 菜单ID,父菜单ID,名称,功能号,是否有下级 */
	private static String[][] parseGridString(String strMenu) {
		if (Pub.IsStringEmpty(strMenu))
			return new String[0][];
		String[] ayItems = Pub.split(strMenu, "|");
		java.util.ArrayList<String[]> ayRows = new java.util.ArrayList<String[]>();
		for (String strItem : ayItems) {
			if (Pub.IsStringEmpty(strItem))
				continue;
			String[] row = Pub.split(strItem, ",");
			// Rows with fewer than four fields are dropped: from "1,0,A,1100,0|2,0,B" only the
			// first row stays. Later code reads only the name at index 2 and the function number
			// at index 3.
			if (row != null && row.length >= 4)
				ayRows.add(row);
		}
		return ayRows.toArray(new String[ayRows.size()][]);
	}

	@Override
	public void createReq(boolean IsBg) {
		onInit();
		createReqWithoutLink();
	}

	@Override
	public void onInit() {
		removeAllViews();
		m_pGridData = parseGridString(getGridString(pageInfo.m_nPageType, false));
		pageInfo.m_pDwRect = m_pGridData;
		LinearLayout vGrid = new LinearLayout(getContext());
		vGrid.setOrientation(LinearLayout.VERTICAL);
		int nCellWidth = GetBodyWidth() / COLUMNS;
		// Cells are three quarters as tall as they are wide: a 720-pixel body gives 240 by 180.
		int nCellHeight = nCellWidth * 3 / 4;
		LinearLayout vRow = null;
		for (int i = 0; i < m_pGridData.length; i++) {
			// A new row starts at every third item, so vRow is always set before the first cell is
			// added to it.
			if (i % COLUMNS == 0) {
				vRow = new LinearLayout(getContext());
				vRow.setOrientation(LinearLayout.HORIZONTAL);
				vGrid.addView(vRow);
			}
			View vCell = newGridCell(getContext(), m_pGridData[i]);
			vCell.setLayoutParams(new LinearLayout.LayoutParams(nCellWidth, nCellHeight));
			vRow.addView(vCell);
		}
		if (m_pGridData.length <= 0) {
			TextView vEmpty = newTextView("暂无菜单", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			vEmpty.setGravity(Gravity.CENTER);
			vGrid.addView(vEmpty);
		}
		ScrollView vScroll = new ScrollView(getContext());
		vScroll.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()));
		vScroll.addView(vGrid);
		addView(vScroll);
	}

	private View newGridCell(Context context, final String[] row) {
		LinearLayout vCell = new LinearLayout(context);
		vCell.setOrientation(LinearLayout.VERTICAL);
		vCell.setGravity(Gravity.CENTER);
		final String strTitle = row[2];
		final int nAction = Pub.parseInt(row[3]);
		ImageView vIcon = new ImageView(context);
		int nIconSize = record.Dip2Pix(36);
		vIcon.setLayoutParams(new LinearLayout.LayoutParams(nIconSize, nIconSize));
		// Icons are looked up by function number. When none exists, a rounded square in the
		// configured colour is drawn instead, with a corner radius of a quarter of the 36 dip
		// size.
		int nResID = Pub.getDrawabelID(context, "tzt_" + nAction);
		if (nResID > 0) {
			vIcon.setImageResource(nResID);
		} else {
			GradientDrawable shape = new GradientDrawable();
			shape.setCornerRadius(nIconSize / 4);
			shape.setColor(Pub.getColor(context, "tzt_gridlist_icon_color"));
			vIcon.setBackgroundDrawable(shape);
		}
		vCell.addView(vIcon);
		TextView vTitle = new TextView(context);
		vTitle.setText(strTitle);
		vTitle.setTextColor(Pub.fontColor);
		vTitle.setTextSize(record.m_nMainFont);
		vTitle.setGravity(Gravity.CENTER);
		vTitle.setSingleLine(true);
		vCell.addView(vTitle);
		// The tag keeps the raw function-number string from the row.
		vCell.setTag(row[3]);
		vCell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnGridClick(strTitle, nAction);
			}
		});
		return vCell;
	}

	public void OnGridClick(String strTitle, int nAction) {
		// Rows with a function number of 0 or less do nothing.
		if (nAction <= 0)
			return;
		record.InitInfo(nAction);
		// The parameters are set before ChangePage so the target page can read them while it is
		// built; a grid page reads PARAM_TITLE in its own setTitle.
		Pub.SetParam("PARAM_INFOSTRING", "");
		Pub.SetParam("PARAM_TITLE", strTitle);
		ChangePage(nAction, true);
	}

	@Override
	public void setTitle() {
		// A title already in pageInfo is kept. Otherwise the passed title is used, then the app
		// name for page 1000, then the title from the settings with 功能菜单 as the default.
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
			pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
			if (Pub.IsStringEmpty(pageInfo.m_sTitle))
				pageInfo.m_sTitle = pageInfo.m_nPageType == 1000 ? record.m_sAppName : getIniTitle(pageInfo.m_nPageType, "功能菜单");
		}
		setTitle(pageInfo.m_sTitle, "", "");
	}
}
