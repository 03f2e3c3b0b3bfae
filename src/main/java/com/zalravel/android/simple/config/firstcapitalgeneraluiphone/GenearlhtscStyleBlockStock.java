/*
 * Block-stock page that uses its base unchanged, except that m_nQuanShangStyle is set to 1 after
 * the base constructor runs, replacing any value stored there.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.content.Context;
import android.view.View;

import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleBlockStock;

public class GenearlhtscStyleBlockStock extends htscStyleBlockStock {

	
	public GenearlhtscStyleBlockStock(Context activity, View v,int nPageType, CRect pBodyRect) 
	{	
		super(activity, v,nPageType, pBodyRect);	
		m_nQuanShangStyle = 1;
	}
	
	
}
