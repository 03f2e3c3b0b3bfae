/*
 * Holds one table answer in memory until a caller reads it back through the getters. The answer
 * consists of the counts, a grid of cell strings, colors, markets, stock properties, a trade flag,
 * block data and the request.
 */
package com.zalravel.android.simple.app;

import com.zalravel.android.simple.base.Req;

class TmpTableData
{
	private int m_tmpAnsCount;
	private int m_tmpMaxCount;
	private String[][] m_tmpDwRect;
	private int[] m_tmpColors;
	private String[] m_tmpStockProp;
	private String[] m_tmpMarket;
	private boolean m_bTrade;
	private String m_blockData;
	private Req req;

	public TmpTableData()
	{

	}

	/**
	 * Resets every field, including the request, to zero, false or null.
	 */
	public void ClearData()
	{
		m_tmpAnsCount=0;
		m_tmpMaxCount=0;
		m_tmpDwRect=null;
		m_tmpColors=null;
		m_tmpMarket=null;
		m_bTrade=false;
		m_tmpStockProp=null;
		m_blockData=null;
		req=null;
	}

	/**
	 * Emptiness depends only on the grid: a null grid or one with zero rows counts as empty
	 * whatever the counts say.
	 */
	public boolean isNull()
	{
		if(m_tmpDwRect==null)
			return true;
		else if(m_tmpDwRect.length<=0)
			return true;

		return false;
	}
	
	public void setData(int nMaxCount, int nAnsCount, String[][] tmpDwRect,int[] Color,String[] pMarket,boolean bTrade,String blockData,String[] pStockProp)
	{
		setData(nMaxCount, nAnsCount, tmpDwRect,Color,pMarket,bTrade,pStockProp);
		// ClearData resets block data, so it is set after the shorter overload.
		m_blockData=blockData;
	}
	
	public void setData(int nMaxCount, int nAnsCount, String[][] tmpDwRect,int[] Color,String[] pMarket,boolean bTrade,String[] pStockProp)
	{
		// Clearing first also resets the block data and the request, so setReq must be called
		// after setData to keep a request.
		ClearData();
		m_tmpMaxCount=nMaxCount;
		m_tmpAnsCount=nAnsCount;
		m_tmpDwRect=tmpDwRect;
		m_tmpColors=Color;
		m_tmpMarket=pMarket;
		m_bTrade=bTrade;
		m_tmpStockProp=pStockProp;
	}
	
	public void setReq(Req req)
	{
		this.req=req;
	}
	
	public int getAnsCount()
	{
		return m_tmpAnsCount;
	}
	
	public String getBlockData()
	{
		return m_blockData;
	}
	
	public int getMaxCount()
	{
		return m_tmpMaxCount;
	}
	
	public String[][] getDwRect()
	{
		return m_tmpDwRect;
	}

	public int[] getColor()
	{
		return m_tmpColors;
	}
	
	public String[] getpMarket()
	{
		return m_tmpMarket;
	}
	
	public boolean bTrade()
	{
		return m_bTrade;
	}
	
	public Req getReq()
	{
		return req;
	}

	public String[] gettpStockProp() {
		return m_tmpStockProp;
	}

}
