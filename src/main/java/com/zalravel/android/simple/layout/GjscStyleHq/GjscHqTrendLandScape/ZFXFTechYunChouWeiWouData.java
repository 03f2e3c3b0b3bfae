/*
 * Holds a fixed set of parallel long arrays, all sized by the constructor to one common length, so
 * a single index reads the same point from every series. It has no PosY screen arrays and adds the
 * numbered series m_A1 through m_A18.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

class ZFXFTechYunChouWeiWouData{
	public long[] m_lDate;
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
		public long[] m_A2;
		public long[] m_A3;
		public long[] m_A4;
		public long[] m_A5;
		public long[] m_A6;
		public long[] m_A7;
		public long[] m_A8;
		public long[] m_A9;
		public long[] m_A10;
		public long[] m_A11;
		public long[] m_A12;
		public long[] m_A13;
		public long[] m_A14;
		public long[] m_A15;
		public long[] m_A16;
		public long[] m_A17;
		public long[] m_A18;

	/**
	 * Each array is allocated with length nLen and starts zero-filled, so any index below nLen is
	 * valid for every field. An nLen of zero gives empty arrays, and a negative nLen throws
	 * NegativeArraySizeException on the first allocation.
	 */
	public ZFXFTechYunChouWeiWouData(int nLen) {
		m_lDate = new long[nLen];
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

			// All eighteen numbered arrays get the same length as m_lDate, so code that fills them
			// by date index cannot run past any one of them.
			m_A1 = new long[nLen];
			m_A2 = new long[nLen];
			m_A3 = new long[nLen];
			m_A4 = new long[nLen];
			m_A5 = new long[nLen];
			m_A6 = new long[nLen];
			m_A7 = new long[nLen];
			m_A8 = new long[nLen];
			m_A9 = new long[nLen];
			m_A10 = new long[nLen];
			m_A11 = new long[nLen];
			m_A12 = new long[nLen];
			m_A13 = new long[nLen];
			m_A14 = new long[nLen];
			m_A15 = new long[nLen];
			m_A16 = new long[nLen];
			m_A17 = new long[nLen];
			m_A18 = new long[nLen];
	}
}
