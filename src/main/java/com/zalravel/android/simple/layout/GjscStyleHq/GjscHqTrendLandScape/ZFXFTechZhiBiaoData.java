/*
 * Holds three parallel long arrays of one shared length nLen, with m_lDate indexed alongside the
 * two line series.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

class ZFXFTechZhiBiaoData{
	public long[] m_lDate;
	public long[] m_lZhuLiZhiJinXian;
	public long[] m_lShanHuZhiJinXian;

	public ZFXFTechZhiBiaoData(int nLen) {
		m_lDate = new long[nLen];
		m_lZhuLiZhiJinXian = new long[nLen];
		m_lShanHuZhiJinXian = new long[nLen];
	}
}
