/*
 * Works out, once per market table reply, which column holds each quote field, keeping -1 for a
 * field that cannot be found. For each field the constructor calls find with the reply's index key
 * and a list of accepted header titles. find first trusts an explicit index from the reply and
 * only then searches the header row. Callers read the public fields directly afterwards.
 */
package com.zalravel.android.simple.base;

/**
 * 行情表格应答中各列的位置（-1 表示没有这一列）。先取应答里的列号字段（如 stockcodeindex），
 * 没有时按表头（第 0 行）的列名查找。
 */
public class HqIndex {
	public int stockCodeIndex = -1;				// 代码
	public int stockCodeNameIndex = -1;			// 名称
	public int stockCodeZuixinPriceIndex = -1;	// 最新价
	public int stockCodeZhangdiefuIndex = -1;	// 涨跌幅
	public int stockCodeZhangdieZhiIndex = -1;	// 涨跌
	public int stockCodeHuanshouLvIndex = -1;	// 换手率
	public int stockCodeZhenFuIndex = -1;		// 振幅
	public int stockCodeZhiJinLiuRuIndex = -1;	// 资金流入
	public int stockCodeChenJiaoE = -1;			// 成交额
	public int stockCodeChenJiaoLiang = -1;		// 成交量
	public int stockCodeLingZhangGuName = -1;	// 领涨股名称
	public int stockCodeLingZhangGuCode = -1;	// 领涨股代码
	public int stockCodeLingZhangGuNewPrice = -1;	// 领涨股最新价
	public int stockCodeLingZhangGuPIndex = -1;	// 领涨股涨幅
	public int stockCodeType = -1;				// 市场类型

	/**
	 * Row 0 is treated as the header; a null or empty table gives a null header, so only explicit
	 * indexes from the reply can be used.
	 */
	public HqIndex(String[][] pDwRect, Req req) {
		String[] head = pDwRect != null && pDwRect.length > 0 ? pDwRect[0] : null;
		stockCodeIndex = find(req, "stockcodeindex", head, "代码", "股票代码");
		stockCodeNameIndex = find(req, "stocknameindex", head, "名称", "股票名称");
		stockCodeZuixinPriceIndex = find(req, "newpriceindex", head, "最新", "最新价", "现价");
		stockCodeZhangdiefuIndex = find(req, "updownpindex", head, "涨幅", "涨跌幅");
		stockCodeZhangdieZhiIndex = find(req, "updownindex", head, "涨跌", "涨跌额");
		stockCodeHuanshouLvIndex = find(req, "huanshouindex", head, "换手", "换手率");
		stockCodeZhenFuIndex = find(req, "zhenfuindex", head, "振幅");
		stockCodeZhiJinLiuRuIndex = find(req, "zijinliuruindex", head, "资金流入", "主力净流入", "净流入");
		stockCodeChenJiaoE = find(req, "totalmindex", head, "成交额", "金额");
		stockCodeChenJiaoLiang = find(req, "totalvindex", head, "成交量", "总量");
		stockCodeLingZhangGuName = find(req, "lzgnameindex", head, "领涨股");
		stockCodeLingZhangGuCode = find(req, "lzgcodeindex", head, "领涨股代码");
		stockCodeLingZhangGuNewPrice = find(req, "lzgpriceindex", head, "领涨股价格", "领涨股最新");
		stockCodeLingZhangGuPIndex = find(req, "lzgupdownpindex", head, "领涨股涨幅");
	}

	/**
	 * Example: the header is ["代码", "名称", " 最新价 "] and the reply has no newpriceindex. The index
	 * falls back to -1, so the header is scanned, and column 2 trims to "最新价" and returns 2.
	 * Titles must match exactly, so "涨跌" does not match a "涨跌幅" column.
	 */
	private static int find(Req req, String sIndexName, String[] head, String... ayTitle) {
		int nCount = head == null ? 0 : head.length;
		int n = req.Ans.GetInt(sIndexName, -1);
		// An explicit index is used only if it is within the header width; for example, 5 with a
		// 3-column header falls back to the title search. With no header, any non-negative index
		// is accepted unchecked.
		if (n >= 0 && (nCount == 0 || n < nCount))
			return n;
		// Columns are the outer loop, so the leftmost column matching any of the titles wins,
		// whatever the order of the titles.
		for (int i = 0; i < nCount; i++) {
			for (String title : ayTitle) {
				if (head[i].trim().equals(title))
					return i;
			}
		}
		return -1;
	}
}
