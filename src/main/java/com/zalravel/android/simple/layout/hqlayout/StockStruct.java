/*
 * Represents one stock by name, code and market type, and finds or removes it in lists. A type of
 * zero or less counts as unknown when matching, so an entry without a market still matches the
 * same code in any market.
 */
package com.zalravel.android.simple.layout.hqlayout;

import com.zalravel.android.simple.app.Pub;

import java.util.List;
import java.util.Vector;

/**
 * 一只股票：名称、代码、市场类型（自选股、最近浏览、历史记录中的一项）。
 */
public class StockStruct {
	public String m_StockName = "";
	public String m_StockCode = "";
	public int m_StockType = 0;

	public StockStruct(String stockName, String stockCode, int stockType) {
		m_StockName = stockName == null ? "" : stockName;
		m_StockCode = stockCode == null ? "" : stockCode;
		m_StockType = stockType;
	}

	/** 类型为文字时按数字转换，不是数字记为 0 */
	public StockStruct(String stockName, String stockCode, String stockType) {
		// The parsed value is clamped at 0, so negative text also becomes the unknown type.
		this(stockName, stockCode, Math.max(0, Pub.parseInt(stockType)));
	}

	public StockStruct(String stockCode, int stockType) {
		this("", stockCode, stockType);
	}

	/** 代码相同、且两者都有类型时类型也相同，即为同一只股票 */
	private boolean isSameStock(StockStruct other) {
		if (other == null || !m_StockCode.equals(other.m_StockCode))
			return false;
		// Example: code 600000 with type 0 matches 600000 with type 1. Type 1 against type 2 with
		// the same code does not match.
		return m_StockType <= 0 || other.m_StockType <= 0 || m_StockType == other.m_StockType;
	}

	/** 在列表中的位置，没有时返回 -1 */
	private int indexIn(List<StockStruct> list) {
		if (list == null)
			return -1;
		for (int i = 0; i < list.size(); i++) {
			if (isSameStock(list.get(i)))
				return i;
		}
		return -1;
	}

	/** 是否在列表中 */
	public boolean exist(Vector<StockStruct> vStock) {
		return indexIn(vStock) >= 0;
	}

	/** 在列表中的位置，没有时返回 -1 */
	public int exist(java.util.LinkedList<StockStruct> list) {
		return indexIn(list);
	}

	/** 从列表中删去这只股票（所有重复项） */
	public void remove(Vector<StockStruct> vStock) {
		if (vStock == null)
			return;
		// Walks backwards so removing an index does not shift entries that still need checking.
		for (int i = vStock.size() - 1; i >= 0; i--) {
			if (isSameStock(vStock.get(i)))
				vStock.remove(i);
		}
	}
}
