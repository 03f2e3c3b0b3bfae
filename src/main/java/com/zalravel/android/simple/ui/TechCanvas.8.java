package com.zalravel.android.simple.ui;

import com.zalravel.android.simple.app.TrendBase;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;

public class TechCanvas extends TrendBase
{
    public int m_nPageIndex;

    public int  m_nDispStartPos;
    public boolean m_bReqAllTechs;
    public int m_nPageSize;
    public int m_nCycle;

    public TechData m_TechData;


    public String GetCircles(int nIndex)
    {
        // E.g. {5,10,20} gives "(5,10,20)".
        int[] Circles = CalculatIndicateCircles(nIndex);
        String Str = "(";

        for (int j=0; j<Circles.length; j++)
        {
            if (j == 0) Str += Circles[j];
            else        Str += ("," + Circles[j]);
        }
        Str += ")";

        return Str;
    }

    private void getEveryQuJian()
    {
        if (m_TechData == null || m_TechData.m_lDate == null) 
        	return;

        int nDispLen = CaltDispLen();

        m_nQuJianLen = new int[1];
        m_nQuJianLen[0] = nDispLen;

        m_sBottomDateLable = new String[2];
        m_sBottomDateLable[0] = m_TechData.m_lDate[m_nDispStartPos] + "";

        // Dates are shown as 8 characters: pad short ones, keep the last 8 of long ones
        if (m_sBottomDateLable[0].length() < 8)
        {
            m_sBottomDateLable[0] = "0" + m_sBottomDateLable[0];
        }
        else if (m_sBottomDateLable[0].length() > 8)
        {
            m_sBottomDateLable[0] = m_sBottomDateLable[0].substring
                (m_sBottomDateLable[0].length()-8, m_sBottomDateLable[0].length());
        }

        // m_nDispStartPos + nDispLen must not exceed m_lDate's length.
        m_sBottomDateLable[1] = m_TechData.m_lDate[m_nDispStartPos + nDispLen - 1] + "";

        if (m_sBottomDateLable[1].length() < 8)
        {
            m_sBottomDateLable[1] = "0" + m_sBottomDateLable[1];
        }
        else if (m_sBottomDateLable[1].length() > 8)
        {
            m_sBottomDateLable[1] = m_sBottomDateLable[1].substring
                (m_sBottomDateLable[1].length()-8, m_sBottomDateLable[1].length());
        }
    }

    @Override
    public void onbtnClicked(Button btn)
    {
        if (btn.m_nAcrion == 1119)
        {
        	m_bIsShowJczb = !m_bIsShowJczb;
            if(m_bIsShowJczb)
            {
                m_nCycle = 0;

                // Showing is only allowed when m_bIsJczb is set; otherwise the toggle is undone.
                m_bIsShowJczb = m_bIsJczb;
                if( m_bIsJczb )
                {
                    CalculatIndicate();
                    CalculatRealTimeHQ();
                }
            }
            record.m_nKlineCaoPan = (m_bIsShowJczb) ? 1 : 0;
            repaint();
        }
        else
        {
            super.onbtnClicked(btn);
        }
    }

    public void CalculatOutFundRect()
    {
        int nOutFundHeight = getFontHeight() * 2;
        int nDispHeight = GetBodyHeight() - nOutFundHeight * 2;

        int m_nY = nOutFundHeight;
        // m_nH is the bottom edge, not the height.
        int m_nH = m_nY + nDispHeight;

        int m_nX = getLeftWidth();
        int m_nW = GetBodyWidth()-1;

        m_rPrice = null;
        m_rPrice = new CRect(m_nX, m_nY, m_nW, m_nH);
        // Both rectangles share one object.
        m_rVolume = m_rPrice;
    }

    private int CaltDispLen()
    {
        // At most one page, fewer when fewer records exist.
        int nDispLen = (m_nPageSize > m_nAnsCount) ? m_nAnsCount : m_nPageSize;
        return nDispLen;
    }

    private int CaltPageCount()
    {
        int nPageCount = 1;

        if (m_nAnsCount <= record.m_nKIndicateMaxDay)
        {
            nPageCount = 1;
        }
        else
        {
            // Without m_bReqAllTechs the first m_nKIndicateMaxDay records are excluded and only
            // full pages count; with it, a partial page adds one. E.g. 250 records, max day 60,
            // page size 100: 190/100 gives 1 page, or 250/100 rounded up gives 3. m_nPageSize must
            // be nonzero.
            int leftCount = (m_bReqAllTechs) ? m_nAnsCount : (m_nAnsCount-record.m_nKIndicateMaxDay);
            nPageCount = leftCount / m_nPageSize;
            if (m_bReqAllTechs && leftCount%m_nPageSize > 0)
                nPageCount++;
            if (nPageCount < 1)
                nPageCount = 1;
        }

        return nPageCount;
    }

    private int CaltDispStartPos()
    {
        // Pages are counted back from the newest record, so page 0 shows the latest data. E.g. 250
        // records, page size 100, page 1 starts at 50; page 2 would be -50 and is clamped to 0.
        int nDispStartPos = m_nAnsCount-m_nPageSize*(m_nPageIndex+1);
        if (nDispStartPos < 0) nDispStartPos = 0;
        return nDispStartPos;
    }
}
