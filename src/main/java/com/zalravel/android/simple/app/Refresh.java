/*
 * Runs one periodic action on a page for a java.util.Timer, chosen by the action code: 0 refreshes
 * quotes, 1 and 2 repaint, 3 toggles a PadTitleBar line and repaints, 4 asks for a trade refresh,
 * and 5 asks for data.
 */
package com.zalravel.android.simple.app;

import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.SendReqInterface;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.PadTitleBar;

import java.util.TimerTask;

public class Refresh extends TimerTask {
	CanvasInterface c;
	private int WhatToDo;

	public Refresh(CanvasInterface canvas, int nWhatDo, int sign) {
		c = canvas;
		WhatToDo = nWhatDo;
	}

	public void run() {
		try {
			// A null page cancels the task for good, while a stopped main activity only skips this
			// tick.
			if (c == null) {
				cancel();
				return;
			}

			if (Rc.GetIns().m_bMainActivityStop)
				return;
			switch (WhatToDo) {
			case 0:
				if (c instanceof SendReqInterface) {
					if (Rc.GetIns().m_bHQRefresh) {
						// With auto push on, stocks are re-registered only when the push link is
						// down; otherwise the page polls with createReq.
						if (Rc.cfg.pHqAttrSet.IsHqAutoPush()) {
							if (!Pub.linkhqthread.isPushConnected()) {
								Rc.GetIns().m_pTztHqAutoPush.setRegisterStock();// 重新注册
							}
						} else {
							c.createReq(true);
						}
					}
				}
				break;
			case 1:
			case 2:
				if (c instanceof CanvasInterface)
					c.repaint();
				break;
			case 3:
				((PadTitleBar) c).m_bShowLine = !((PadTitleBar) c).m_bShowLine;
				if (c instanceof CanvasInterface)
					c.repaint();
				break;
			case 4:
				((TradeInterface) c).createJyRefreshReq(true);
				break;
			case 5:
				c.createReq(true);
				break;
			default:
					break;
				}
		} catch (Exception e) {
			// Exceptions are logged, not thrown, because an uncaught exception would end the Timer
			// thread and every task on it.
			TztLog.e("Refresh", TztLog.getStackTraceString(e));
		}

	}

}
