/*
 * Holds trend chart coordinates: an x array plus y arrays for price, average and volume, all sized
 * nLen.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

public class GjscTrendXYPos {
		public int[] m_x;
		public int[] m_yNewPrice;
		public int[] m_yAvgPrice;
		public int[] m_yVolume;

		public GjscTrendXYPos(int nLen) {
			m_x = new int[nLen];
			m_yNewPrice = new int[nLen];
			m_yAvgPrice = new int[nLen];
			m_yVolume = new int[nLen];
		}
	}
