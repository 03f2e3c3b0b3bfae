package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;

public class GjscHqTechCanvas extends GjscHqTechBase {

    public TechData m_TechData;
    public boolean m_bReqAllTechs;
    public int m_nDispStartPos;    
    public int m_nPageIndex;
    public int m_nPageSize;  
    public int m_nCycle;
    
    public String GetCircles(int nIndex)
    {
    	String Str;
    	int j;
    	int [] Circles = CalculatIndicateCircles(nIndex);
    	
    	Str = "(";
    	// Builds text such as "(5,10,20)"; an empty array gives "()".
    	for ( j=0; j<Circles.length; j++ )
    	{
    		if ( j == 0 )
    		{
    			Str += Circles[j];
    		}
    		else
    		{
    			Str += "," + Circles[j];
    		}
    	}
    	Str += ")";
    	return Str;
    }
    
    /**
	 * 
	 * @Title: getEveryQuJian 
	 * @Description: 计算显示区间长度及底部起止日期标签
	 * @param: 
	 * @return：void
	 */
    private void getEveryQuJian() {
		
		if(m_TechData == null || m_TechData.m_lDate == null){
			return;
		}
		
		int nLen;
		if(m_nPageSize > m_nAnsCount){
			nLen = m_nAnsCount;
		}else{
			nLen = m_nPageSize;
		}
		
		m_nQuJianLen = new int[1];
		m_nQuJianLen[0] = nLen;
		
		/**
		 * 首先判断起始时间
		 */
		m_sBottomDateLable = new String[2];
		m_sBottomDateLable[0] = (m_TechData.m_lDate[m_nDispStartPos] + "");
		// Shorter labels get just one leading zero; longer ones keep their last 8 characters.
		if(m_sBottomDateLable[0].length()<8){
			m_sBottomDateLable[0] = ("0"+m_sBottomDateLable[0]);
		}else if (m_sBottomDateLable[0].length()>8){
			m_sBottomDateLable[0] = m_sBottomDateLable[0].substring(
					m_sBottomDateLable[0].length() -8, m_sBottomDateLable[0].length());
		}
		
		/**
		 * 然后判断终止时间
		 */
		m_sBottomDateLable[1] = (m_TechData.m_lDate[m_nDispStartPos+nLen-1] + "");
		if(m_sBottomDateLable[1].length()<8){
			m_sBottomDateLable[1] = ("0"+m_sBottomDateLable[1]);
		}else if (m_sBottomDateLable[1].length()>8){
			m_sBottomDateLable[1] = m_sBottomDateLable[1].substring(
					m_sBottomDateLable[1].length() -8, m_sBottomDateLable[1].length());
		}
	}
	
    @Override
    public void onbtnClicked(Button aButton) 
    {      
        switch(aButton.m_nAcrion)
        {
    		case 1119:
    			m_bIsShowJczb = !m_bIsShowJczb;	    			
    			if(m_bIsShowJczb){
    				m_nCycle = 0;
    				
    				/**
    				 * 开启动态核心数据
    				 */
    				m_bIsShowJczb = m_bIsJczb;
    				if(m_bIsJczb){
    					CalculatIndicate();
    					CalculatRealTimeHQ();
    				}
    			}
    			record.m_nKlineCaoPan = !m_bIsShowJczb?0:1;
    			m_pNewHqBitmap.onDoDraw();
    		break;
    	default:
    		super.onbtnClicked(aButton);
    	}
    }  
   
    public void CalculatOutFundRect()
    {
    	int x = 0;
    	int y = getFontHeight() * 2;
    	int nWidth = getLeftWidth();
    	int nHeight = GetBodyHeight() - getFontHeight() * 2 * 2;
    	
	    //----------------------设置主图坐标系及指标坐标系的初始值-------------------------------------------------------------------------
		m_rPrice = null;
		m_rPrice = new CRect( x+nWidth, y, x+GetBodyWidth()-1, y+nHeight ); //主图坐标系
		// Both fields refer to the same CRect object.
		m_rVolume = m_rPrice; //指标坐标系
    }
    
    private int CaltDispLen(){
		if(m_nPageSize > m_nAnsCount){
			return m_nAnsCount;
		}else{
			return m_nPageSize;
		}
	}
	  
	
    private int CaltPageCount(){
    	
    	if(m_nAnsCount <= record.m_nKIndicateMaxDay){
    		return 1; //总的数据小于技术上的整个展示，那么就返回为1
    	}else{
    		
    		// Without all techs, the first m_nKIndicateMaxDay records are left out and a partial
    		// last page is dropped. With 250 records, a max day of 100 and a page size of 60, that
    		// gives 150/60 = 2 pages; with all techs it gives 250/60 rounded up = 5. A page size
    		// of zero throws.
    		int num = m_nAnsCount - (m_bReqAllTechs? 0: record.m_nKIndicateMaxDay);
    		
        	int pageCount = num/m_nPageSize;
        	if( m_bReqAllTechs ){
        		if(num%m_nPageSize > 0){
            		pageCount++;
            	}
        	}
        	return pageCount < 1? 1: pageCount;
        }
	}
	   
	private int CaltDispStartPos(){
    	  
    	// Page 0 ends at the newest record: 250 records, page size 60, page 1 starts at 130.
    	// Clamped at 0, so the oldest page can overlap the next one.
    	int num = m_nAnsCount - m_nPageSize * (m_nPageIndex+1);
        return num < 0? 0: num;
	}
	  
}
