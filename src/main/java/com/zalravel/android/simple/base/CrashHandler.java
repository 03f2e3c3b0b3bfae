/*
 * Installs one shared handler for uncaught exceptions and leaves the handler that was there before
 * in place behind it. On a crash it logs the stack trace, prefixed with the page type of the
 * current view group when one is set. It then asks Rc to write its log and error message and
 * launches tztRestartActivity. Finally it passes the exception on to the earlier handler.
 */
package com.zalravel.android.simple.base;

import android.content.Intent;

import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.app.tztRestartActivity;
import com.zalravel.android.simple.tool.TztLog;

/**
 * 未捕获异常的处理：建立时装为线程默认处理器；出错时记下日志，由 tztRestartActivity 重新启动程序
 * （restarttype=uncaughtexception）。只有调用过 getInstance 才存在（isNull 判断）。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance = null;
	private Thread.UncaughtExceptionHandler m_pDefaultHandler;
	private ViewGroupBase m_pViewGroup = null;

	/**
	 * Reads the current default before replacing it, so the chain at the end of uncaughtException
	 * reaches whatever handler was installed before this one.
	 */
	private CrashHandler() {
		m_pDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public static boolean isNull() {
		return instance == null;
	}

	/**
	 * The lock means two threads calling at once cannot both construct an instance, which would
	 * install two handlers.
	 */
	public static synchronized CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	/** 出错时所在的视图组（用它的页面记录日志） */
	public void setViewGroup(ViewGroupBase v) {
		m_pViewGroup = v;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The page prefix is added only when both the view group and its canvas interface are
		// non-null; otherwise the line holds just the stack trace.
		TztLog.e("CrashHandler", (m_pViewGroup != null && m_pViewGroup.getCanvasInterface(null) != null
				? "page " + m_pViewGroup.getCanvasInterface(null).getPageType() + ": " : "")
				+ TztLog.getStackTraceString(ex));
		// Failures while writing logs or starting the restart screen are caught and logged here,
		// so control still reaches the chained handler below.
		try {
			Rc.GetIns().WriteTztLog();
			// 错误报告页(1523)发送的错误信息
			Rc.GetIns().WriteErrorMessage(TztLog.getStackTraceString(ex));
			if (Rc.m_pActivity != null) {
				Intent intent = new Intent(Rc.m_pActivity, tztRestartActivity.class);
				intent.putExtra("restarttype", "uncaughtexception");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Rc.m_pActivity.startActivity(intent);
			}
		} catch (Exception e) {
			TztLog.e("CrashHandler", TztLog.getStackTraceString(e));
		}
		// Passes the crash on to the previous handler after the restart has been requested, so
		// that handler's own behaviour still runs.
		if (m_pDefaultHandler != null)
			m_pDefaultHandler.uncaughtException(thread, ex);
	}
}
