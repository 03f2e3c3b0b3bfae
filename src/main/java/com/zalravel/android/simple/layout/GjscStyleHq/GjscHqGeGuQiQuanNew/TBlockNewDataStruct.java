/*
 * Holds one table row split into left, centre and right item groups, each created by the
 * constructor, plus an integer index read from the reply.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqGeGuQiQuanNew;

public class TBlockNewDataStruct 
{
	public int StockCodeIndex;
	public TBlockNewDataStructItems m_pLeftData;
	public TBlockNewDataStructItems m_pRightData;
	public TBlockNewDataStructItems m_pCenterData;
	public TBlockNewDataStruct()
	{
		m_pLeftData = new TBlockNewDataStructItems();
		m_pRightData = new TBlockNewDataStructItems();
		m_pCenterData = new TBlockNewDataStructItems();
	}
}
