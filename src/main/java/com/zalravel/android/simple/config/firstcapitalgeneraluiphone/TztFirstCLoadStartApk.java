/*
 * Upgrade screen for this configuration; it passes its arguments to TztLoadStartApk and adds no
 * behaviour of its own.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;

import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.layout.commomlayout.TztLoadStartApk;

/**
 * 本配置的软件升级(网页功能 10048，见 Config.getIntentTo)
 */
public class TztFirstCLoadStartApk extends TztLoadStartApk {

	public TztFirstCLoadStartApk(Activity activity, Object data, CanvasInterface base) {
		super(activity, data, base);
	}
}
