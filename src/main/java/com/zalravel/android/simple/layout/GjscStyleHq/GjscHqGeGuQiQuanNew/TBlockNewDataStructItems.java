/*
 * Parallel arrays for one row side: cell texts, column widths, cell colours.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqGeGuQiQuanNew;

public class TBlockNewDataStructItems
{
	public String[] m_pDwRectList;
	public int      [] m_pColMaxRow; 
	public int      [] m_pColors; 
}
