/*
 * Groups the system-setting sections as separate public maps and reads them by a numeric section
 * index, so callers pass a number instead of choosing a map. get upper-cases the key before the
 * lookup, which makes lookups case-insensitive only if the maps were filled with upper-case keys.
 * A missing map, a null key or a missing key all give the caller's default. getSysGridKeyName
 * works the other way round, from a page number back to the name of the grid entry that lists it.
 */
package com.zalravel.android.simple.base;

import java.util.Map;

/**
 * 系统设置（tzt_SystermSetting.ini）各节的键值，按编号取：
 * 0 systemsetting，1 sys_hrefurl，2 sys_gridorlist，3 sys_toolbar_menu_other，4 sys_toolbar_menu_stocktrade，
 * 5 与 9 sys_toolbar_menu_fundtrade，6 sys_toolbar_menu_rzrqtrade，7 sys_toolbar_menu_more，8 sys_trendortech，
 * 10 sys_toolbar_menu_futures，11 sys_toolbar_menu_ggqqtrade。键名不分大小写。
 */
public class tztHashMap {
	public Map<String, String> m_MapSysSetting;
	public Map<String, String> m_MapGridOrList;
	public Map<String, String> m_MapToolBarFundTrade;
	public Map<String, String> m_MapToolBarOther;
	public Map<String, String> m_MapToolBarMoreMenu;
	public Map<String, String> m_MapToolBarRzrqTrade;
	public Map<String, String> m_MapToolBarStockTrade;
	public Map<String, String> m_MapToolBarGgqqTrade;
	public Map<String, String> m_MapToolBarFuturesTrade;
	public Map<String, String> m_MapTrendOrTech;
	public Map<String, String> m_MapUrl;

	public tztHashMap() {
	}

	/**
	 * Unknown indexes, and sections whose map was never assigned, return null, which the getters
	 * turn into their default.
	 */
	private Map<String, String> getMap(int nMap) {
		switch (nMap) {
		case 0:
			return m_MapSysSetting;
		case 1:
			return m_MapUrl;
		case 2:
			return m_MapGridOrList;
		case 3:
			return m_MapToolBarOther;
		case 4:
			return m_MapToolBarStockTrade;
		case 5:
		case 9:
			return m_MapToolBarFundTrade;
		case 6:
			return m_MapToolBarRzrqTrade;
		case 7:
			return m_MapToolBarMoreMenu;
		case 8:
			return m_MapTrendOrTech;
		case 10:
			return m_MapToolBarFuturesTrade;
		case 11:
			return m_MapToolBarGgqqTrade;
		default:
			return null;
		}
	}

	/** 没有这个键时返回 "" */
	public String get(String sKey, int nMap) {
		return get(sKey, "", nMap);
	}

	/** 没有这个键时返回 sDefault */
	public String get(String sKey, String sDefault, int nMap) {
		Map<String, String> map = getMap(nMap);
		if (map == null || sKey == null)
			return sDefault;
		String value = map.get(sKey.toUpperCase());
		return value == null ? sDefault : value;
	}

	/**
	 * 含有该页面的菜单在 sys_gridorlist 中的键名（菜单串前 4 个字符之后为“名称,页面号,…|”各项），
	 * 没有时返回 ""。
	 */
	public String getSysGridKeyName(int nPageType) {
		if (m_MapGridOrList == null)
			return "";
		String sPage = String.valueOf(nPageType);
		for (Map.Entry<String, String> entry : m_MapGridOrList.entrySet()) {
			String value = entry.getValue();
			if (value == null || value.length() <= 4)
				continue;
			// The first four characters are skipped before splitting: with the value
			// "xxxxA,2000|B,3000|" and page 3000, that entry's key is returned. The first match in
			// the map's iteration order wins.
			String[] ayItem = value.substring(4).split("\\|");
			for (int i = 0; i < ayItem.length; i++) {
				String[] ayField = ayItem[i].split(",");
				if (ayField.length > 1 && ayField[1].trim().equals(sPage))
					return entry.getKey();
			}
		}
		return "";
	}
}
