/*
 * Holds trend series as parallel arrays; the constructor sizes price, average and both volume
 * arrays to nLen, leaving m_ChiCangLiang, m_LeadIndicate and m_bInfoFlag null.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

public class GjscTrendResultData {
	public long[] m_pNew;
	public long[] m_pAvg;
	public long[] m_Volume;
	public long[] m_TotalVolume;
	public long[] m_ChiCangLiang;
	public int[] m_LeadIndicate;// 分时图指标


	public boolean[] m_bInfoFlag;

	public GjscTrendResultData(int nLen) {
		m_pNew = new long[nLen];
		m_pAvg = new long[nLen];
		m_Volume = new long[nLen];
		m_TotalVolume = new long[nLen];
	}

}
