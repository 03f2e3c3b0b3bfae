package com.zalravel.android.simple.ui;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.TrendBase;
import com.zalravel.android.simple.base.CRect;

public class TechCanvas extends TrendBase {
	private TechResultData m_pResultData = null;
	private void CalculatBOLL(TechData lData, int nStart, int nLen, int[] nCircles) {
		if (null == lData) {
			return;
		}
		long lTotalPrice;
		long D;
		int i,j,m1,m2,k=0;
		m1=nCircles[0]-1;
	    // m2 shifts window offsets onto close indices, so output k averages closes nStart+k-m1
	    // through nStart+k. For example, with a period of 20 and nStart 50, m1 is 19 and m2 is 31,
	    // and the first output uses closes 31 to 50.
	    m2=nStart-m1;
	    for(i=0; i<m1+nLen && i<m_nAnsCount; i++) {
	        if(i<nCircles[0]-1){
	        	this.m_pResultData.m_iLine1[k] = 0;
	        	this.m_pResultData.m_iLine2[k] = 0;
	        	this.m_pResultData.m_iLine3[k] = 0;
	        }else {
	        	lTotalPrice = 0L;
	        
	        	for(j=i-m1; j<=i; j++){
		            // Closes outside the array are skipped, but the sum is still divided by the
		            // full period, so edge windows are pulled toward zero.
		            if(j+m2<0 || j+m2>=lData.m_lClosePrice.length){
		            	continue;
		            }
		            lTotalPrice += lData.m_lClosePrice[j + m2];
	        	}
	        	this.m_pResultData.m_iLine1[k] = lTotalPrice / (long)nCircles[0];
	
	        	D = 0;
	        	for(j=i-m1; j<=i; j++){
	        		if(j+m2<0 || j+m2>=lData.m_lClosePrice.length){
		            	continue;
		            }
		            D = D + (lData.m_lClosePrice[j+m2] - this.m_pResultData.m_iLine1[k]) * (lData.m_lClosePrice[j+m2] - this.m_pResultData.m_iLine1[k]);
	        	}
	        	D = (long)Math.sqrt(D / (long)nCircles[0]);
	
	        	// Upper and lower bands are the mean plus and minus nCircles[1] times the
	        	// integer-truncated deviation.
	        	this.m_pResultData.m_iLine2[k] = (this.m_pResultData.m_iLine1[k] + nCircles[1] * D);
	        	this.m_pResultData.m_iLine3[k] = (this.m_pResultData.m_iLine1[k] - nCircles[1] * D);
	        	k++;
	        }
	    }
	}

	public void CalculatCCI(TechData lData, int nStart, int nLen, int[] nCircles) 
    {
        if (null == lData) {
            return ;
        }
        long lTotalPrice, lAveragePrice, D;
	    int k=0;
        // Any NullPointerException ends the loop silently and leaves the remaining entries as they
        // were.
        try{
	        for(int i=nStart; i<nStart+nLen && i<this.m_nAnsCount; i++) {
	            if(i<nCircles[0]-1){
	            	this.m_pResultData.m_iLine1[k] = 0;
	            } else {
	                lTotalPrice = 0L;
	                for(int j=i+1-nCircles[0]; j<=i; j++){
	                    lTotalPrice += (lData.m_lClosePrice[j] + lData.m_lOpenPrice[i] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j]) / 4L;
	                }
	                lAveragePrice = lTotalPrice / nCircles[0] ;
	                D = 0L;
	                for(int j=i+1-nCircles[0]; j<=i; j++){
	                    D += Math.abs(((double) lData.m_lClosePrice[j] + lData.m_lOpenPrice[i] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j]) / 4.0 - lAveragePrice);
	                }
	                D /= nCircles[0];
	
	                // A flat window has zero mean deviation, so this check avoids dividing by
	                // zero.
	                if(D>0){
	                    // 1000 / 15 stands for the usual 1 / 0.015 CCI factor
	                    this.m_pResultData.m_iLine1[k] =(int)((((double) lData.m_lClosePrice[i] + lData.m_lOpenPrice[i] + lData.m_lMaxPrice[i] + lData.m_lMinPrice[i])/ 4.0 - lAveragePrice)*1000.0*Pub.g_lMulti[m_lMultiples] / (15L * D));
	                }else {
	                	this.m_pResultData.m_iLine1[k] = 0;
	                }
	                k++;
	            }
	        }    
        }catch(NullPointerException e) {
        	
        }
        
    }

	private void ZFXF_CalculatZhiJinZhiShuZhiBiao(ZFXFTechZhiBiaoData lData, int nStart, int nLen, int[] nCircles) {
        int k=0;
        if (null == lData) {
            return ;
        }
        
	    int i=0;
        for(i=0; i<this.m_nAnsCount; i++) {
        	// Each bar has its own try, so a failing bar is skipped and copying goes on.
        	try{
	        	// Copying starts at nStart+1, not nStart.
	        	if (i <= nStart || i >= lData.m_lZhuLiZhiJinXian.length) continue;
	        	this.m_pResultData.m_iLine1[k] = lData.m_lZhuLiZhiJinXian[i];
	        	this.m_pResultData.m_iLine2[k] = lData.m_lShanHuZhiJinXian[i];
		        k++;
		        if (k >= nLen)
		        	return;
        	}catch(Exception e) {
        		
        	}
        }
	}

	
	private class DateRect {
		protected CRect m_rect = null;
		protected String m_date = null;
		public DateRect(long date, CRect rect) {
			m_rect = rect;
			// The date is kept as decimal text.
			m_date = ""+date;
		}
	}	
}
