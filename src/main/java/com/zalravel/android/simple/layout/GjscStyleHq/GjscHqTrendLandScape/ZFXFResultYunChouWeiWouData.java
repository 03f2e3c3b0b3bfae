/*
 * Holds a fixed set of parallel per-point arrays, all created with the same length, so one index
 * addresses the same point in every series. The two PosY arrays are int and the rest are long.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

class ZFXFResultYunChouWeiWouData{
	public long[] m_lDate;
	public int[] m_lXiaQuShiXianPosY;
	public int[] m_lShangQuShiXianPosY;
	
	public long[] m_lXiaQuShiXian;
	public long[] m_lShangQuShiXian;
	public long[] m_lChanKaoJia;
	public long[] m_lShangJiaTou;
	public long[] m_lXiaJiaTou;
	public long m_NewPr1[];
	public long m_NewPr2[];
	public long m_NewPr3[];
	public long m_NewPr4[];
	public long m_NewPr6[];
	public long m_NewPr7[];
	public long[] m_lNum1;
	public long[] m_lNum2;
	public long[] m_lNum3;
	public long[] m_lNum4;

		public long[] m_A1;
		public long[] m_A7;
		public long[] m_A13;

	/**
	 * Allocates every array with length nLen, so all start zero-filled. An nLen of zero yields
	 * empty arrays, and a negative nLen makes the first allocation throw
	 * NegativeArraySizeException.
	 */
	public ZFXFResultYunChouWeiWouData(int nLen) {
		m_lDate = new long[nLen];
		m_lXiaQuShiXianPosY = new int[nLen];
		m_lShangQuShiXianPosY = new int[nLen];
		m_lXiaQuShiXian = new long[nLen];
		m_lShangQuShiXian = new long[nLen];
		m_lChanKaoJia = new long[nLen];
		m_lShangJiaTou = new long[nLen];
		m_lXiaJiaTou = new long[nLen];
		m_NewPr1 = new long[nLen];
		m_NewPr2 = new long[nLen];
		m_NewPr3 = new long[nLen];
		m_NewPr4 = new long[nLen];
		m_NewPr6 = new long[nLen];
		m_NewPr7 = new long[nLen];
		m_lNum1 = new long[nLen];
		m_lNum2 = new long[nLen];
		m_lNum3 = new long[nLen];
		m_lNum4 = new long[nLen];

			m_A1 = new long[nLen];
			m_A7 = new long[nLen];
			m_A13 = new long[nLen];
	}
}
