/*
 * Holds one page's display, paging, sorting and list state as public fields with defaults, which
 * callers read and write directly. The only logic is the constructor's tool-bar check and the
 * accessors for the private title type.
 */
package com.zalravel.android.simple.app;

import java.util.ArrayList;

public class PageInfo
{
    public int m_nPageType = 0;			//该页面的类型
    public String m_sTitle = "";		//该页面的标题
    public String m_sExtTitle = "";		//一些扩展标题，如基金板块和期权板块在行情根界面有用
    
    /**
     * Field initializers run before this body regardless of where they appear in the class.
     * m_bHaveNotToolBar has no initializer, so it stays true when Rc.haveNoToolBar() returns true
     * and false otherwise.
     */
    public PageInfo()
    {
    	if(Rc.haveNoToolBar())
			m_bHaveNotToolBar = true;
    }
    /**
     * The only private field, and it is reached only through setTztTitleType and getTztTitleType.
     */
    private int m_nTztTitleType = 0;
    
    public void setTztTitleType(int titletype)
    {
    	this.m_nTztTitleType = titletype;
    }
    public int getTztTitleType()
    {
    	return m_nTztTitleType;
    }
    
    /**
     * Has no initializer, so it starts false unless a caller sets it.
     */
    public boolean m_bHaveNotTtitleBar;	//该页面是否需要显示TitleBar
    public boolean m_bHaveNotToolBar;	//该页面是否需要显示ToolBar
    public boolean m_bShowIco = true;    //ico图标
    public boolean m_bHaveNotScollBar = true; //滚动条
    
    public int m_nSelIndex = 0;			//该页面当前选项
    public int m_nPageIndex = 0;		//每一页左右翻页的时候用到
    public int m_nPageCount = 0;		//每一页左右翻页的时候用到
    
    /*该页面排序的时候需要的一些信息*/
    public int m_nSortStartPos = 1;		//列表效果中用START字段，置于0反而会出问题
    public int m_nStartPos = 1;		//列表效果中用START字段，置于0反而会出问题
    public String sBlockData = "";
    
    public int m_nUpDown = 0;  //排序方式：升序降序
	public short m_nSortType = 0;	//排序区间
	public short m_nSortMarket = 56;	//排序区间

    public int m_nShowType = 0;	//表格ID，用来表示该页面是哪个表格风格，重要

//        TZTLisetinitlogic    需要用如下的全局变量
    public int m_nMaxCount = 0; //当前页面所有个数
    public int m_nAnsCount = 0;

    /**
     * These arrays and the strings below start null, so callers must create them before reading.
     */
    public String[] m_tmpStockProp;
    public String[][] m_pDwRect;
    public String[] m_pMarket;
    public int[] m_pRGB;
    public String m_sIndexString;

    public int m_nStartColIndex = 0;
    public int m_nEndColIndex = 0;
    public int m_nPingIndex = 0;
    public String m_sInfoString;
    public String m_sCheDanString;
    public String m_sBeginDate;
    public String m_sEndData;

    /**
     * The lists start empty rather than null, so callers can add to them straight away.
     */
    public ArrayList<String> m_pInfoId = new ArrayList<String>();
    public ArrayList<String> m_pInfoTitle = new ArrayList<String>();
    public ArrayList<String> m_pInfoCustomId = new ArrayList<String>();
    public int m_nInfoPageNo = -1;
    
    public ArrayList<String> m_pParentInfoId = new ArrayList<String>();
    public ArrayList<String> m_pParentInfoCustomId = new ArrayList<String>();
    public int m_nParentInfoPageNo = -1;

    public ArrayList<String> m_pInfoAction = new ArrayList<String>();

//        TZTLisetinitlogic    需要用如上全局变量
    
}
