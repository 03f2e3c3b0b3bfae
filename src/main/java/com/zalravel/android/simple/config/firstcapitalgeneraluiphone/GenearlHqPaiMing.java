/*
 * Shows a page through WebLayout unchanged, except that for page type 1616 the body rectangle is
 * replaced by the one setHaveNotTitleBar returns.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;

public class GenearlHqPaiMing extends WebLayout {

	public GenearlHqPaiMing(Activity activity, View parent, int nPageType,
			CRect pBodyRect) {
		super(activity, parent, nPageType, pBodyRect);
		if (nPageType == 1616) {
			m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		}

	}

}
