/*
 * Plain holder for one list row, filled field by field by callers. Fields without an initializer
 * start at Java defaults: 0, false or null. pChildListItem therefore stays null until a caller
 * creates it.
 */
package com.zalravel.android.simple.base;

import java.util.LinkedList;

/**
 * 列表中一行的显示数据：最多六列文字及其颜色、宽度，图标，点击动作与子项。
 */
public class ListViewItem {
	public String text1, text2, text3, text4, text5, text6;
	public int color1, color2, color3, color4, color5;
	public int nWidth1, nWidth2, nWidth3, nWidth4, nWidth5;
	public int text1bgcolor;
	public int text1image;
	public int imagersid;			// 行图标
	public int arrowrsid;			// 行右侧箭头
	public int sFontSize;
	public int sFontSize2;
	/**
	 * -1 is the only non-zero size default here; it sets an unset height apart from an explicit 0.
	 */
	public int nHeight = -1;
	public int nPaddingLeft;
	public int nTag;
	/**
	 * Both strings start as "" rather than null, so callers can compare them without a null check.
	 */
	public String nActionType = "";	// 点击的动作(页面号、市场类型等)
	public String nDispType = "";	// 行的显示方式（"0"、"1"…）
	public boolean bShow;
	public boolean bIsHaveChild;
	public boolean bIsShowChild;
	public String sChildKey;
	public LinkedList<ListViewItem> pChildListItem;
	public String[][] m_pDwTable;	// 行附带的表格数据

	public ListViewItem() {
	}
}
