/*
 * Holds parallel arrays m_pNew, m_pAvg, m_Volume and m_TotalVolume sized to nLen by the
 * constructor; the other three array fields stay null.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscTradeTrend;

class GjscTrendResultData
{

	long[] m_pNew;
	long[] m_pAvg;
	long[] m_Volume;
	long[] m_TotalVolume;
	int[] m_LeadIndicate;	
	long[] m_ChiCangLiang;
	boolean[] m_bInfoFlag;
	
	public GjscTrendResultData(int nLen)
	{
		m_pNew = new long[nLen];
		m_pAvg = new long[nLen];
		m_Volume = new long[nLen];
		m_TotalVolume = new long[nLen];

	}
}
