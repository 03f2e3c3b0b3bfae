/*
 * Supplies the quote-trend pages of a view pager by building one GenearlHqTrendLayout per page and
 * mapping page positions onto pStockStruct as a ring. Only the page at nDefSel requests its data
 * when it is created.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.view.View;

import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.layout.GjscStyleHq.viewpager.TztViewPager;
import com.zalravel.android.simple.layout.GjscStyleHq.viewpager.TztViewPagerRecord;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;

/**
 * Function: 行情走势内部　ViewPager配置
 */
public class GenearlViewPagerRecord extends TztViewPagerRecord {
    public GenearlViewPagerRecord() {
    }
    
    public GenearlViewPagerRecord(TztViewPager vTztViewPager, GjscHqViewFlow pGjscHqViewFlow, StockStruct[] pStockStruct, int nDefSel, int stockindex) {
        super(vTztViewPager, pGjscHqViewFlow, pStockStruct, nDefSel, stockindex);
    }
    
    @Override
    protected View OnGetHqTrendLayout(CRect pRect, int index) {
        // The index wraps in both directions, and page nDefSel maps to stockindex: with 5 stocks,
        // stockindex 1 and nDefSel 3, page 0 gives ((1 - 3 + 0) % 5 + 5) % 5 = (-2 + 5) % 5 = 3.
        GenearlHqTrendLayout pConvertView = new GenearlHqTrendLayout(Rc.m_pActivity, _vViewGroupBase, pGjscHqViewFlow,
                1600, pRect, pStockStruct[((stockindex - nDefSel + index) % pStockStruct.length + pStockStruct.length) % pStockStruct.length] );
        
        // 仅当前选中页立即请求数据
        if ( nDefSel == index ) {
            pConvertView.createReq(false);
        }
        
        return pConvertView;
    }
}
