package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

/**
 * Screen positions per trend point. All four arrays share length nLen.
 */
class GjscTrendXYPos {
		int[] m_x;
		int[] m_yNewPrice;
		int[] m_yAvgPrice;
		int[] m_yVolume;

		public GjscTrendXYPos(int nLen) {
			m_x = new int[nLen];
			m_yNewPrice = new int[nLen];
			m_yAvgPrice = new int[nLen];
			m_yVolume = new int[nLen];
		}
	}
