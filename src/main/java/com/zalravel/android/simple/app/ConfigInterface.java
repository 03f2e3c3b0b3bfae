/*
 * Declares the contract that a UI configuration class meets so that Config can load it by name and
 * forward to it. Config reads the attribute sets, sizes, login types, flags and IDs once in its
 * constructor. It calls the page-creation, page-type query, background, keyboard, dialog and
 * TC-agent methods each time they are needed. The same class is also cast to TztUIIntentInterface
 * and TztScreenChangeInterface, so an implementation has to satisfy those types as well.
 */
package com.zalravel.android.simple.app;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TztHqAttrSet;
import com.zalravel.android.simple.base.TztPageAttrSet;
import com.zalravel.android.simple.base.TztTradeAttrSet;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;

/**
 * 配置接口
 */
public interface ConfigInterface
{
    /**
     * This and the other two attribute-set getters are called once in Config's constructor, and
     * their results are stored in public fields.
     */
    public TztPageAttrSet getPageAttrSet();

    public TztHqAttrSet getHqAttrSet();

    public TztTradeAttrSet getTradeAttrSet();

	/**
	 * Called on each page request through Config.createPage with the arguments passed unchanged.
	 */
	public View createPage(Activity activity, View view, int nPageType, CRect pBodyRect, boolean m_bEndLoad, boolean bNoUseFlow);
	
	public View createTradeWebViewPage(Activity activity, View view, int nPageType, CRect pBodyRect, boolean m_bEndLoad, boolean bNoUseFlow);

    public int getM_nTitleHeight();
    
	public int getM_nToolHeight();
	
	public boolean IstNewToolBar();

    public String getmStfrom();

    /**
     * 获取首页地址
     * @return
     */
    public int getM_nHomePage();
    
    /**
     * Unlike most getters here, this one is queried every time Config.IsSDK is called.
     */
    public boolean getIsSDK();
    
    public boolean Isphone();
    
	public boolean ActionWithViewFlow(int nPageType);

	public boolean ActionWithoutLogin(int nPageType);
    
    /**
     * 资讯类型
     * true长资讯
     * false短资讯
     */
    public boolean getInfoType();

    /**
     * 是否启用了UI接口
     * @return
     */
    public boolean getIsUIInterface();
    
    /**
     * 券商ID
     * @return
     */
    public int getQuanshangid();
    
    /**
     * Config.ShowBinaryFile forwards directly to this with the server, data and file details
     * untouched.
     */
    public boolean ShowBinaryFile(TztWebHttpServer httpServer,byte[] BinData,String fileNamePath,String urlfileName,String urlfileType);
    
    /**
     * 判断是否启用白板模式
     * @param nPageType
     * @return
     */
    boolean IsWhiteBackground(int nPageType);
    /**
     * 白板逻辑
     * @param bgcolor
     * @param flag	WHITE_BG_NOT 不知道
     * 				WHITE_BG_NO  非白板
     * 				WHITE_BG_YES 是白板
     * @return
     */
    public int WhiteBgColor(int bgcolor,long flag);
        
    public boolean getCheckFundLevel();
    
    /**
     * Read once into Config's final m_bShowTouZiTong field.
     */
    public boolean getTouZiTong();
   
    /**是否显示持仓图标*/
	public boolean IsShowChiCang();
	
	//获取链接集合
	public int getLinkSet();
	//获取交易集合类型
	public int getTradeType();
	//获取行情类型——联机行情 或 单机行情
	public int getHqType();
	//获取行情登录类型——免登陆，快捷密码，手机号+密码，帐号+密码 等
	public int getHqLoginType();
	//获取交易登录类型
	public int getJyLoginType();
	//获取融资融券登录类型
	public int getJyRzrqLoginType();
	//获取柜台类型
	public int getGuiTaiType();

	/**
	 * Read once into Config.m_bAutoPushMsg, which is not final and can be changed later without
	 * calling this again.
	 */
	public boolean ismBautopushmsg();
	
	public boolean ismBneedjunheng();
	
	//是否根界面显示列表样式(即按钮是列表样式显示，还是网格样式显示)
	public boolean IsRootShowGridList(int nPageType);
	
	// 是否有软键盘，用键盘面接口
	public boolean haveKeyBoard();
	
	// dialog按钮位置
	public boolean ChgDialogBtnPos();
	
	// 是不是独立行情券商
	public boolean IsDuliHqQuanShang();
	
	//是不是基础页面
	public boolean ActionIsBaseView(int nPageType);
	
	// 添加TC代理
	public boolean ActionWithTCAgentPage(int PageFrom ,int Paget, boolean isHome);
	/**
	 * Config.ActionWithTCAgentEvent forwards to this with its page-from, page and request
	 * arguments in the same order.
	 */
	public boolean ActionWithTCAgentEvent(int PageFrom ,int Paget, Req req);
}
