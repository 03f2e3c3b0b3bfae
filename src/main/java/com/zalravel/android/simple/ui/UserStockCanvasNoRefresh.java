/*
 * Replaces the column width computation: MaxRows sizes each shown column with MaxRow, then raises
 * every column after the first to at least a shared minimum. On phones it keeps the existing
 * widths unless the column count or trade-table setting calls for a new pass.
 */
package com.zalravel.android.simple.ui;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;

public class UserStockCanvasNoRefresh extends UserStockCanvas {

	public UserStockCanvasNoRefresh(Activity pActivity, View pView,
			int nPageType, CRect pBodyRect) {
		super(pActivity, pView, nPageType, pBodyRect);
	}

	@Override
    public synchronized void MaxRows(String[][] dealinfo)
    {
    	if (dealinfo == null)
    	{
    		return;
    	}
    	
    	// On phones the column widths are kept unless the column layout changed
    	if (Rc.cfg.IsPhone
    		&& ColMaxRow != null && ColMaxRow.length > 0
    		&& !(pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0
    			&& (ColMaxRow.length != pageData.m_pDwRect[0].length
    				|| record.getActionWithTradeTable(pageData.m_nPageType))))
    	{
    		return;
    	}
    	
    	// Column count: pages of type below 2000 drop the last column of dealinfo[0], and other
    	// pages stop at m_nHideSegmentIndex when IsHideSegemntByIndex(-1) holds. dealinfo must
    	// contain at least one row.
    	int i;
    	if (IsHideSegemntByIndex(-1))
		{
			if (pageData.m_nPageType < 2000)
			{
				i = dealinfo[0].length - 1;
			}else{
				i = m_nHideSegmentIndex;
			}
		}else{
			if (pageData.m_nPageType < 2000)
			{
				i = dealinfo[0].length - 1;
			}else{
				i = dealinfo[0].length;
			}
		}
		ColMaxRow = null;
		ColMaxRow = new int[i];
    	int j = 0;
    	int nMinWidth = 0;
    	
    	nMinWidth = GetALineHeight();
    	setGraphicsDefault();
    	for(j = 0; j < ColMaxRow.length; j++)
        {
    		ColMaxRow[j] = MaxRow(dealinfo, j);
    		if (j == 0)
    		{
    			// The minimum is half the body width left after the first column and a 5dp gap,
    			// but never below one line's height. For example, body 800, first column 200 and a
    			// 10 px gap give max(lineHeight, 295).
    			i = GetBodyWidth() - ColMaxRow[j] - record.Dip2Pix(5);
    			nMinWidth = Math.max(nMinWidth, i/2);
    		}
    		
        	if (j > 0 && nMinWidth > 0 && ColMaxRow[j] < nMinWidth)
        	{
        		ColMaxRow[j] = nMinWidth;
        	}
        }
    }
}
