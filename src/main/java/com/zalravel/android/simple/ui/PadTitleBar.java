/*
 * Adds a Timer to the title layout that runs a Refresh task every half second, starting half a
 * second after construction. CancelEditTimer stops it for good and clears the line flag.
 */
package com.zalravel.android.simple.ui;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.Refresh;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;

import java.util.Timer;

/**
 * 平板的标题栏(1503)：与手机标题栏相同，另有输入光标闪烁的定时器(Refresh 类型3 每半秒切换 m_bShowLine)。
 */
public class PadTitleBar extends TitleLayout {
	/** 输入光标当前是否显示 */
	public boolean m_bShowLine = false;
	private Timer m_pEditTimer;

	public PadTitleBar(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, nPageType, pBodyRect);
		m_pEditTimer = new Timer();
		m_pEditTimer.schedule(new Refresh(this, 3, 0), 500, 500);
	}

	/** 停止光标闪烁(页面切到后台或关闭时) */
	public void CancelEditTimer() {
		if (m_pEditTimer != null) {
			m_pEditTimer.cancel();
			// Nulling the timer lets later calls skip the cancel; a cancelled Timer cannot be
			// scheduled again.
			m_pEditTimer = null;
		}
		m_bShowLine = false;
	}
}
