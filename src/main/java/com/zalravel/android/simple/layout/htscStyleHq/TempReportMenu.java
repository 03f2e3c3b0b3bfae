/*
 * Plain data holder for one menu entry: every field starts as an empty string except the show
 * flag, which starts true.
 */
package com.zalravel.android.simple.layout.htscStyleHq;

/**
 * 行情菜单的一项：菜单ID、父菜单ID、名称、请求功能号、市场、排序、父菜单默认子菜单、是否显示
 */
public class TempReportMenu {
	public String _sCurrMenuID = "";
	public String _sParentMenuID = "";
	public String _sCurrMenuName = "";
	public String _sCurrAction = "";
	public String _sCurrMarketType = "";
	public String _sCurrSort = "";
	public String _sCurrParentDefChildMenuID = "";
	public boolean _sCurrShow = true;
}
