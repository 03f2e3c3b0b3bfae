/*
 * Customizes a HeadPage only in how spinner backgrounds are set up: the constructor passes its
 * arguments straight to HeadPage, and initSpinnerDefBg is overridden to set all four shared
 * spinner backgrounds in Pub.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.commomlayout.HeadPage;

public class GeneralHeadPage extends HeadPage
{

	public GeneralHeadPage(Activity activity, View view, int nPageType,
			CRect pBodyRect)
	{
		super(activity, view, nPageType, pBodyRect);
	}

	@Override
	public void initSpinnerDefBg() {
		// Each of the four static Pub fields gets the same resource name through its own
		// getDrawable call, so the change applies to any code that reads Pub, not just this page.
		Pub.SpinnerDefBg = getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_spinnerup"));  
		Pub.SpinnerDefBg2 = getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_spinnerup"));  
		Pub.SpinnerDefBg3 = getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_spinnerup"));  
		Pub.SpinnerDefBg4 = getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_spinnerup"));  		
	}

}
