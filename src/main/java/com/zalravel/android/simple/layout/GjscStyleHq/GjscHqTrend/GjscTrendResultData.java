package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

/**
 * Parallel per-point arrays. Only the first four are allocated here; the others stay null.
 */
class GjscTrendResultData {
	long[] m_pNew;
	long[] m_pAvg;
	long[] m_Volume;
	long[] m_TotalVolume;
	long[] m_ChiCangLiang;
	int[] m_LeadIndicate;// 分时图指标


	boolean[] m_bInfoFlag;

	public GjscTrendResultData(int nLen) {
		m_pNew = new long[nLen];
		m_pAvg = new long[nLen];
		m_Volume = new long[nLen];
		m_TotalVolume = new long[nLen];
	}

}
