/*
 * A table of trade queries. getQueryAction maps a page type to a query function number. createReq
 * sends one request for that number. setData fills in the parameters, using the date form when the
 * page needs dates. getData parses the reply and clears the sending flag. The constructor prepares
 * the search dates before setting the title.
 */
package com.zalravel.android.simple.ui;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TableBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;

/**
 * 交易查询表格(委托、成交、资金、持仓、流水、交割单等)：按页面类型向交易服务器发查询请求，
 * 应答的表格(Grid 首行为表头)由 TableBase 解析、分页和绘制。要选日期的查询带起止日期。
 * 第二个构造函数供嵌在其它交易页面里的表格使用(所属页面 pOwner)。
 */
public class TableTradeCanvas extends TableBase {
	/** 嵌入本表格的页面，没有时为 null */
	protected CanvasInterface m_pOwner;

	public TableTradeCanvas(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, nPageType, pBodyRect);
		// The search dates are set up before setTitle runs, and only for page types that need
		// dates.
		if (Rc.getActionWithSelectDate(pageInfo.m_nPageType))
			InitSeachDate();
		setTitle();
	}

	public TableTradeCanvas(Activity activity, View v, CanvasInterface pOwner, int nPageType, CRect pBodyRect) {
		this(activity, v, nPageType, pBodyRect);
		m_pOwner = pOwner;
	}

	/**
	 * 查询页面对应的功能号；不是查询页面时为 0
	 */
	public static int getQueryAction(int nPageType) {
		// Each page type maps to one function number. Types not listed return 0, and createReq
		// sends nothing for them. For example, 2105, 2108 and 4010 all query function 113.
		switch (nPageType) {
		case 2105: // 撤单(当日可撤委托)
		case 2108: // 当日委托
		case 4010: // 融资融券当日委托
			return 113;
		case 2109: // 当日成交
			return 114;
		case 2106: // 资金查询
			return 116;
		case 2107: // 持仓查询
			return 117;
		case 2125: // 历史委托
			return 118;
		case 2121: // 历史成交
			return 119;
		case 2123: // 资金明细(流水)
			return 120;
		case 2124: // 交割单
			return 121;
		case 2126: // 股东资料
			return 122;
		default:
			return 0;
		}
	}

	@Override
	public void createReq(boolean IsBg) {
		int nAction = getQueryAction(pageInfo.m_nPageType);
		// A page type with no query (0) returns before m_bHaveSending is set, so no request is
		// marked as pending.
		if (nAction <= 0)
			return;
		// This is set before sending and cleared at the start of getData, which marks one request
		// as in flight.
		m_bHaveSending = true;
		// Page types 4000 to 4099 use the margin-trading token; all others use the stock token.
		// For example, 4010 gets TOKENTYPE_RZRQ and 2108 gets TOKENTYPE_STOCK.
		Req req = new Req(nAction, Req.TRADE, this, pageInfo.m_nPageType >= 4000 && pageInfo.m_nPageType < 4100 ? Req.TOKENTYPE_RZRQ : Req.TOKENTYPE_STOCK);
		req.IsBg = IsBg;
		req.sendData();
	}

	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		// After the parent's handling, the same query is sent again with the same IsBg flag.
		createReq(IsBg);
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// 撤单页只列可撤的委托
		if (pageInfo.m_nPageType == 2105)
			req.SetString("CanWithdraw", "1");
		// Pages with dates send their range through setDateQuery; all other pages use setQuery. On
		// the withdraw page, CanWithdraw is set before either one.
		if (Rc.getActionWithSelectDate(pageInfo.m_nPageType))
			return setDateQuery(req);
		return setQuery(req);
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// The flag is cleared before parsing, so it is already false if queryParse throws.
		m_bHaveSending = false;
		queryParse(req);
		dealAfterGetData(req);
	}
}
