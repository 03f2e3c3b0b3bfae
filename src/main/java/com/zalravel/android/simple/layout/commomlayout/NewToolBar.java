/*
 * Builds a horizontal row of icon-and-label buttons from one entry of the toolbar settings section
 * and keeps their selection and notification states in step. onInit rebuilds the whole row from
 * m_arrButton, gives each button an equal share of the body width, and wires each click to record
 * nAction, call selectIndex and then onButtonClick. Each state change goes through setToolSel1902,
 * which selectIndex calls for every button, so selection, counts and icons are redrawn together.
 * Notification counts live in m_pNotificationTabs, keyed by page number; getShowNotificationTabs
 * serialises them and getNotificationCountByTabs looks them up per button.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 手机底部工具栏（页面 1502）。按钮来自系统设置 sys_toolbar_menu_other 中 mButtonNames 一项
 * （“名称,页面号|…”）；每个按钮为图标（tzt_toolbar_页面号，选中 tzt_toolbar_页面号_sel，
 * 有提醒时 tzt_toolbar_hot_页面号）加文字。点击选中该按钮并切换到它的页面。
 */
public class NewToolBar extends LayoutBase {
	/** 一行显示的按钮数，0 表示按配置的按钮数 */
	public int nButtonLength = 0;
	/** 当前选中的按钮序号 */
	public int nLastSelectInd = 0;
	/** 建立时是否选中 nLastSelectInd */
	public boolean m_bAutoSelectFirstButton = true;
	public int nSelectColor;
	public int nUnselectColor;
	/** 各按钮的布局（tag 为序号，子视图 0 为图标，1 为文字） */
	public Vector<LinearLayout> pLayoutVector = new Vector<LinearLayout>();
	/** 按钮配置在系统设置中的键名 */
	public String mButtonNames = "newcomtoolbar";
	/** 按钮的页面号按交易/行情/资讯/设置归类后的副本 */
	public String[][] m_resetButton;
	/** 各按钮图标名中的提醒后缀（"_hot" 或 ""） */
	public String[] m_buttonhot;
	/** 最近一次点击的页面号 */
	public int nAction = -1;
	/** 网页设置的按钮提醒：页面号 -> 数量 */
	protected Map<String, String> m_pNotificationTabs = new HashMap<String, String>();

	public NewToolBar(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		initColor();
		extracted();
	}

	public NewToolBar(Activity activity, View v, int nPageType, CRect pBodyRect, String sButtons) {
		// Buttons are built only in onInit, which reads mButtonNames, so replacing the name here
		// takes effect when createReq runs onInit.
		this(activity, v, nPageType, pBodyRect);
		if (!Pub.IsStringEmpty(sButtons))
			mButtonNames = sButtons;
	}

	public NewToolBar(Activity activity, View v, int nPageType, CRect pBodyRect, int selectIndex) {
		this(activity, v, nPageType, pBodyRect);
		if (selectIndex >= 0)
			nLastSelectInd = selectIndex;
	}

	public void initColor() {
		nUnselectColor = Pub.getColor(getContext(), "tzt_toolbar_btncolor");
		nSelectColor = Pub.getColor(getContext(), "tzt_toolbar_btnselcolor");
	}

	/** 工具栏背景 */
	public void extracted() {
		setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_toolbarbg"));
	}

	@Override
	public void createReq(boolean IsBg) {
		onInit();
		createReqWithoutLink();
	}

	@Override
	public void onInit() {
		removeAllViews();
		pLayoutVector = new Vector<LinearLayout>();
		// Each row is used as [label, page number]; a missing or empty entry leaves the bar with
		// no buttons.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(mButtonNames, 3));
		if (m_arrButton == null || m_arrButton.length <= 0)
			return;
		// The suffix array is reallocated only when the button count changes; setToolSel1902
		// refills every slot anyway.
		if (m_buttonhot == null || m_buttonhot.length != m_arrButton.length)
			m_buttonhot = new String[m_arrButton.length];
		int nCount = nButtonLength > 0 ? nButtonLength : m_arrButton.length;
		// Width is an equal share of the body: 720 pixels and 5 buttons give 144 each.
		// nButtonLength changes only the share, not how many buttons are added.
		int nWidth = GetBodyWidth() / nCount;
		int nHeight = GetBodyHeight();
		int nImageHeight = nHeight / 2;
		// An out-of-range selection, for example after the settings shrink the button list, falls
		// back to the first button.
		if (nLastSelectInd < 0 || nLastSelectInd >= m_arrButton.length)
			nLastSelectInd = 0;
		for (int i = 0; i < m_arrButton.length; i++) {
			final LinearLayout layout = new LinearLayout(getContext());
			layout.setLayoutParams(new LinearLayout.LayoutParams(nWidth, nHeight));
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			// The tag carries the index the click handler reads back; the image id is the same
			// index.
			layout.setTag(i);

			ImageView image = new ImageView(getContext());
			image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nImageHeight));
			image.setScaleType(ScaleType.CENTER_INSIDE);
			image.setId(i);

			TextView label = newTextView(m_arrButton[i][0], LinearLayout.LayoutParams.MATCH_PARENT,
					record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			label.setGravity(Gravity.CENTER);
			label.setTextSize(record.m_nHqFont);
			label.setTextColor(nUnselectColor);

			setToolSel1902(layout, image, Pub.parseInt(getNotificationCountByTabs(getShowNotificationTabs(), i)),
					label, i, m_bAutoSelectFirstButton && i == nLastSelectInd);
			layout.addView(image);
			layout.addView(label);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click on a button whose page number is not positive is ignored and changes
					// nothing, not even the selection.
					int nIndex = Pub.parseInt(layout.getTag().toString());
					if (nIndex < 0 || nIndex >= m_arrButton.length)
						return;
					int nBtnAction = Pub.parseInt(m_arrButton[nIndex][1]);
					if (nBtnAction <= 0)
						return;
					// Selection is updated before onButtonClick switches page, so the bar already
					// marks the new button.
					nAction = nBtnAction;
					selectIndex(nIndex);
					onButtonClick(v, layout, nBtnAction);
				}
			});
			addView(layout);
			pLayoutVector.addElement(layout);
		}
	}

	/** 选中第 nIndex 个按钮，其余取消选中 */
	protected void selectIndex(int nIndex) {
		for (int i = 0; i < pLayoutVector.size(); i++) {
			LinearLayout layout = pLayoutVector.elementAt(i);
			setToolSel1902(layout, (ImageView) layout.getChildAt(0),
					Pub.parseInt(getNotificationCountByTabs(getShowNotificationTabs(), i)),
					(TextView) layout.getChildAt(1), i, i == nIndex);
		}
		nLastSelectInd = nIndex;
	}

	/**
	 * 设置一个按钮的显示：选中时用选中图标和选中文字颜色；nCount 大于 0（或“消息”按钮有未读）时用提醒图标。
	 * 没有对应图标时只显示文字。
	 */
	public void setToolSel1902(LinearLayout ll, ImageView iv, int nCount, TextView tv, int nIndex, boolean bSelect) {
		if (m_arrButton == null || nIndex < 0 || nIndex >= m_arrButton.length)
			return;
		String sAction = m_arrButton[nIndex][1];
		boolean bHot = nCount > 0;
		if (m_buttonhot != null && nIndex < m_buttonhot.length)
			m_buttonhot[nIndex] = bHot ? "_hot" : "";
		int nImageID = 0;
		// The icon falls through hot, then selected, then plain: for page 1131, selected with no
		// count, it tries tzt_toolbar_1131_sel and then tzt_toolbar_1131. A hot icon wins even
		// over the selected one.
		if (bHot)
			nImageID = Pub.getDrawabelID(getContext(), "tzt_toolbar_hot_" + sAction);
		if (nImageID == 0 && bSelect)
			nImageID = Pub.getDrawabelID(getContext(), "tzt_toolbar_" + sAction + "_sel");
		if (nImageID == 0)
			nImageID = Pub.getDrawabelID(getContext(), "tzt_toolbar_" + sAction);
		if (iv != null) {
			if (nImageID > 0) {
				iv.setImageResource(nImageID);
				iv.setVisibility(View.VISIBLE);
			} else {
				// Without any matching drawable the image is hidden and the label takes the space.
				iv.setVisibility(View.GONE);
			}
		}
		if (tv != null)
			tv.setTextColor(bSelect ? nSelectColor : nUnselectColor);
		if (ll != null)
			ll.setSelected(bSelect);
	}

	/** 点击按钮：切换到按钮的页面 */
	public void onButtonClick(View arg0, LinearLayout m_Layout, int nAction) {
		// Every page except 50521 stops GPS through record before the page change.
		if (nAction != 50521)
			record.onStopGPS();
		ChangePage(nAction, false);
	}

	/** 选中页面号为 nPageType 的按钮（页面切换后使工具栏与当前页面一致）；没有这个按钮时不变 */
	@Override
	public void reselHxscToolbar(int nPageType) {
		// A page with no button leaves the current selection as it is.
		int nIndex = getIndexByAction(nPageType);
		if (nIndex >= 0)
			selectIndex(nIndex);
	}

	/** 同 reselHxscToolbar，只改变选中状态，不切换页面 */
	public void onDoSelectByAction(int nAction) {
		reselHxscToolbar(nAction);
	}

	protected int getIndexByAction(int nAction) {
		if (m_arrButton == null)
			return -1;
		// Searches the configured buttons first, then m_resetButton; the returned index is the
		// position within whichever array matched.
		String sAction = String.valueOf(nAction);
		for (int i = 0; i < m_arrButton.length; i++) {
			if (m_arrButton[i].length > 1 && m_arrButton[i][1].equals(sAction))
				return i;
		}
		if (m_resetButton != null) {
			for (int i = 0; i < m_resetButton.length; i++) {
				if (m_resetButton[i].length > 1 && m_resetButton[i][1].equals(sAction))
					return i;
			}
		}
		return -1;
	}

	/**
	 * 网页设置按钮提醒：1901 为页面号在 TABS（逗号分隔）中的按钮显示提醒（数量 COUNT，默认 1），
	 * 1902 为取消这些按钮的提醒。参数形如 "TABS=1131,1035&&COUNT=2"。
	 */
	@Override
	public void setHotButtonBy1901(int nHotType, String tabs) {
		Map<String, String> map = new HashMap<String, String>();
		Pub.GetMapValue(tabs == null ? "" : tabs, null, map, "&&", true);
		String[] ayTab = Pub.split(map.get("TABS"), ",");
		if (ayTab == null)
			return;
		// A COUNT that does not parse to a positive number becomes "1". "TABS=1131,1035&&COUNT=2"
		// stores 1131 and 1035, each with count 2.
		String sCount = Pub.parseInt(map.get("COUNT")) > 0 ? map.get("COUNT") : "1";
		for (String tab : ayTab) {
			if (Pub.IsStringEmpty(tab))
				continue;
			// Any type other than 1901 removes the tabs, not only 1902.
			if (nHotType == 1901)
				m_pNotificationTabs.put(tab.trim(), sCount);
			else
				m_pNotificationTabs.remove(tab.trim());
		}
		// Redraws every button with the current selection so the new counts show at once.
		selectIndex(nLastSelectInd);
	}

	/** 有提醒的按钮，"页面号=数量|…" */
	public String getShowNotificationTabs() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : m_pNotificationTabs.entrySet())
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('|');
		return sb.toString();
	}

	/** 第 nIndex 个按钮的提醒数量（没有为 "0"） */
	public String getNotificationCountByTabs(String tabs, int nIndex) {
		// Parses the string built by getShowNotificationTabs: with "1131=2|1035=1|" and a button
		// whose page is 1035, it returns "1".
		if (m_arrButton == null || nIndex < 0 || nIndex >= m_arrButton.length || Pub.IsStringEmpty(tabs))
			return "0";
		String[] ayItem = Pub.split(tabs, "|");
		for (String item : ayItem) {
			int nPos = item.indexOf('=');
			if (nPos > 0 && item.substring(0, nPos).equals(m_arrButton[nIndex][1]))
				return item.substring(nPos + 1);
		}
		return "0";
	}

	@Override
	public void setHotNotification() {
		// Redraws every button from the stored counts without changing which one is selected.
		selectIndex(nLastSelectInd);
	}
}
