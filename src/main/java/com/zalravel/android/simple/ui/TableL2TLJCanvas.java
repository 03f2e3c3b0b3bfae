/*
 * A table canvas that reuses the parent's page 1252 table but reports its own page type. setData
 * lets the parent fill the request, then adds Type=1 to requests whose action is 20119. The title
 * is set only when Rc.cfg.IsPhone is true.
 */
package com.zalravel.android.simple.ui;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;

/**
 * Level-2 拖拉机单(1246、1247、1254)：与大单监控(1252)同一张表，请求同一功能号(20119)，
 * 另带 Type=1 表示只要拖拉机单(连续同量的委托)。
 */
public class TableL2TLJCanvas extends TableL2HQCanvas {
	private int m_nTLJPageType;

	public TableL2TLJCanvas(Activity act, View v, int nPageType, CRect pBodyRect) {
		// The parent is always built as page 1252, so it lays out that table. The real page type
		// is kept in m_nTLJPageType, and getPageType returns it.
		super(act, v, 1252, pBodyRect);
		m_nTLJPageType = nPageType;
	}

	@Override
	public void setTitle() {
		if (Rc.cfg.IsPhone) {
			pageInfo.m_sTitle = m_StockName + "-拖拉机单";
			setSelfTitle();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] b = super.setData(req);
		// The parent fills the request first, and the Type field is added afterwards. Requests
		// with any other action are left as the parent built them.
		if (req.action == 20119)
			req.SetString("Type", "1");
		return b;
	}

	@Override
	public int getPageType() {
		return m_nTLJPageType;
	}
}
