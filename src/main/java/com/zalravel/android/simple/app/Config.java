/*
 * Loads a UI-specific configuration class by reflection and gives the rest of the app a single
 * front to it. The constructor reads the tzt_Tztfrom.ini asset and builds a class name from the
 * package name and the uiname value. It instantiates that class three times, as a ConfigInterface,
 * a TztUIIntentInterface and a TztScreenChangeInterface. It then copies the scalar settings into
 * fields once. The remaining methods forward to the ConfigInterface object on every call. Several
 * of them test single bits of getLinkSet or getTradeType. Loading fails hard: a restart activity
 * is launched and an exception is thrown, so no Config is built without its delegate.
 */
package com.zalravel.android.simple.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TztHqAttrSet;
import com.zalravel.android.simple.base.TztPageAttrSet;
import com.zalravel.android.simple.base.TztTradeAttrSet;
import com.zalravel.android.simple.base.TztUIIntentInterface;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.screenchange.TztScreenChangeInterface;

public class Config {
	public final boolean IsPhone;
	/**
	 * The title and tool heights, chi-cang display, Tfrom and auto-push fields are not final and
	 * can change after construction. The other copied settings are final.
	 */
	public int m_nTitleHeight;
	public int m_nToolHeight;
	public final int m_nHomePage;
	private String m_sTfrom;
	public final boolean m_bInfoType; //0 短资讯  1 长资讯
	public final boolean m_bUIInterface; // 是否启用了UI接口
	public final int QuanShangID;
	public boolean m_bShowChiCang;  //是否显示持仓图标
	public final int HQ_Type;			//行情类型: 单机，联机
	public final int HQ_Login_Type;		//行情登录类型: 免登陆，快捷密码，手机号+验证码，帐号+密码
	public final int JY_Login_Type;		//交易登录类型: 免登陆，快捷密码，手机号+验证码，帐号+密码
	public final int Jy_Rzrq_Login_Type; // 融资融券登录模式
	public final boolean m_bNeedJunHeng; // 是否需要均衡
    public boolean m_bAutoPushMsg;//是否启用了推送消息
	public final boolean m_bShowTouZiTong;  // 是否需要显示投资通
	public final int m_nGuiTaiType; // 柜台类型

	public TztPageAttrSet pPageAttrSet = null;
	public TztHqAttrSet pHqAttrSet = null;
	public TztTradeAttrSet pTradeAttrSet = null;
	
	/**
	 * The delegate behind every forwarding method. The constructor either sets it or throws, so a
	 * constructed Config never has it null.
	 */
	ConfigInterface config = null;
	
	/**
	 * A separate object from config, made by its own newInstance call, so state set on one of the
	 * three instances is not seen by the others.
	 */
	private TztUIIntentInterface _pTztUIIntentInterface = null;
	private TztScreenChangeInterface _pTztScreenChangeInterface = null;

	public String getTfrom() {
		return m_sTfrom;
	}

	public void setTfrom(String _sTfrom) {
		this.m_sTfrom = _sTfrom;
	}

	public Config() 
	{
		//获取ui名字
		byte[] pInitData = Rc.getAssetsBytes(Rc.getApplication(), "tzt_Tztfrom.ini");
		// The asset bytes are decoded with the platform default charset, and the whole text goes
		// to Rc.GetValueByName with the key uiname.
		String filename = new String(pInitData);
		String filepath = "";
		try
		{		
			// For example, a package name of com.example with uiname abc gives
			// com.example.android.simple.config.abc.Config.
			filepath = Pub.getPackageName() + ".android.simple.config." + Rc.GetValueByName(filename, "uiname", true) +".Config";
			{
				Log.e("configfile", "Config.filename" + filename);
				Log.e("configfile", "Config.filepath" + filepath);
			}
			
			Class<?> tmpCls = Class.forName(filepath);

			// The loaded class needs a public no-argument constructor and must implement all three
			// interfaces. Otherwise instantiation or a cast fails and control goes to the catch
			// block.
			config = (ConfigInterface) tmpCls.newInstance();
			_pTztUIIntentInterface = (TztUIIntentInterface) tmpCls.newInstance();
			_pTztScreenChangeInterface = (TztScreenChangeInterface) tmpCls.newInstance();
		}
		catch (Exception e) {
			TztLog.e("configfile", "Config.filename" + filename);
			TztLog.e("configfile", "Config.filepath" + filepath);
			TztLog.e("error", TztLog.getStackTraceString(e));
		    // The restart activity is launched from Rc.m_pActivity with restarttype
		    // uncaughtexception. The exception is then rethrown, so the caller never gets an
		    // object whose final fields were left unset.
		    Intent intent = new Intent(Rc.m_pActivity,tztRestartActivity.class);
		    intent.putExtra("restarttype","uncaughtexception");
		    Rc.m_pActivity.startActivity(intent);
		    throw new IllegalStateException("Config class could not be loaded: " + filepath, e);
		}
		
		// These values are read only once here. Later changes inside the config object do not
		// reach these fields, while the methods below ask config again on each call.
		pPageAttrSet = config.getPageAttrSet();
		pHqAttrSet = config.getHqAttrSet();
		pTradeAttrSet = config.getTradeAttrSet();
		IsPhone = config.Isphone();
		m_nTitleHeight = config.getM_nTitleHeight();
		m_nToolHeight = config.getM_nToolHeight();
		m_nHomePage = config.getM_nHomePage();
		m_sTfrom = config.getmStfrom();
		m_bInfoType = config.getInfoType();
		m_bUIInterface = config.getIsUIInterface();
		QuanShangID = config.getQuanshangid();
		m_bShowChiCang = config.IsShowChiCang();
		HQ_Type = config.getHqType();
		HQ_Login_Type = config.getHqLoginType();
		JY_Login_Type = config.getJyLoginType();
		Jy_Rzrq_Login_Type = config.getJyRzrqLoginType();
		m_bNeedJunHeng = config.ismBneedjunheng();
		m_bAutoPushMsg = config.ismBautopushmsg();
		m_bShowTouZiTong = config.getTouZiTong();
		m_nGuiTaiType = config.getGuiTaiType();
	}
	
	public boolean IsSDK(){
		return config.getIsSDK();
	}
	
	public boolean ActionWithViewFlow(int nPageType){
		return config.ActionWithViewFlow(nPageType);
	}
	
	public boolean ActionWithoutLogin(int nPageType){
		return config.ActionWithoutLogin(nPageType);
	}
	
	public View createPage(Activity activity, View view, int nPageType, CRect pBodyRect, boolean m_bEndLoad, boolean bNoUseFlow) {
		return config.createPage(activity, view, nPageType, pBodyRect, m_bEndLoad, bNoUseFlow);
	}
	
	public View createTradeWebViewPage(Activity activity, View view, int nPageType, CRect pBodyRect, boolean m_bEndLoad, boolean bNoUseFlow){
		return config.createTradeWebViewPage(activity, view, nPageType, pBodyRect, m_bEndLoad, bNoUseFlow);
	}
	
	public boolean IstNewToolBar(){
		return config.IstNewToolBar();
	}
	
	public boolean ShowBinaryFile(TztWebHttpServer httpServer,byte[] BinData,String fileNamePath,String urlfileName,String urlfileType){
		return config.ShowBinaryFile(httpServer,BinData,fileNamePath,urlfileName,urlfileType);
	}
	
	public boolean IsWhiteBackground(int nPageType){
		return config.IsWhiteBackground(nPageType);
	}
	
	public int WhiteBgColor(int bgcolor,long flag){
		return config.WhiteBgColor(bgcolor, flag);
	}
	
	/**
	 * 是否有html5行情链接
	 * @return
	 */
	public boolean hasHqLink(){
		// Returns true whatever the loaded configuration says.
		return true;
	}
	
	/**
	 * 是否有交易加载页面
	 * @return
	 */
	public boolean hasTradeLink(){
		// Bit 4 (16) of the link set. For example, getLinkSet() of 272 (0x110) makes both this and
		// hasInfoLink true, and 16 makes only this one true.
		return (config.getLinkSet()&(1<<4)) == (1<<4);
	}
	
	/**
	 * 是否有资讯交易加载页面
	 * @return
	 */
	public boolean hasInfoLink(){
		return (config.getLinkSet()&(1<<8)) == (1<<8);
	}
	
	/**
	 * 是否有股票交易
	 * @return
	 */
	public boolean hasStockTrade(){
		// getTradeType() packs one flag per trade kind at bits 0, 4, 8, 12 and 16. For example, 17
		// (0x11) gives stock and san-ban trade but not HK, GGQQ or futures.
		return (config.getTradeType()&(1<<0)) == (1<<0);
	}
	
	/**
	 * 是否有三板交易
	 * @return
	 */
	public boolean hasSanBanTrade(){
		return (config.getTradeType()&(1<<4)) == (1<<4);
	}
	
	/**
	 * 是否有港股通交易
	 * @return
	 */
	public boolean hasHKStockTrade(){
		return (config.getTradeType()&(1<<8)) == (1<<8);
	}
	
	/**
	 * 是否有股权激励交易
	 * @return
	 */
	public boolean hasGGQQTrade(){
		return (config.getTradeType()&(1<<12)) == (1<<12);
	}
	
	/**
	 * 是否有期货交易
	 * @return
	 */
	public boolean hasFutureTrade(){
		return (config.getTradeType()&(1<<16)) == (1<<16);
	}
	
	/**
	 * 是否使用输入法跳软键盘不弹出
	 * @return
	 */
	public boolean haveKeyBoard(){
		// SDK_INT greater than 13 means API 14 or higher. On older levels the answer is false, and
		// config is not asked.
		if (android.os.Build.VERSION.SDK_INT > 13){//android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH
			return config.haveKeyBoard();
		}else{
			return false;
		}
	}
	
	/**
	 * 修改dialog按钮位置
	 * @return
	 */
	public boolean ChgDialogBtnPos(){
		return this.config.ChgDialogBtnPos();
	}

	/**
	 * 动态管理是否检查基金评测
	 * @return
	 */
	public boolean getCheckFundLevel(){
		return config.getCheckFundLevel();
	}
	
	/**
	 * //是否根界面显示列表样式(即按钮是列表样式显示，还是网格样式显示)
	 * @return
	 */
	public boolean IsRootShowGridList(int nPageType){
		return this.config.IsRootShowGridList(nPageType);
	}
	
	public TztUIIntentInterface getTztUIIntentInterface(){
		return this._pTztUIIntentInterface;
	}

	public TztScreenChangeInterface getTztScreenChangeInterface(){
		return this._pTztScreenChangeInterface;
	}

	public boolean IsDuliHqQuanShang(){
		return config.IsDuliHqQuanShang();
	}
	
	/**
	 * 判断是否是基础页面
	 * @param nPageType
	 * @return
	 */
	public boolean ActionIsBaseView(int nPageType){
		return config.ActionIsBaseView(nPageType);
	}
	
	// 添加TC代理
	public boolean ActionWithTCAgent(int initPage, int nPageType, boolean isHome){
		// Forwards to ActionWithTCAgentPage, passing initPage as that method's PageFrom argument.
		return config.ActionWithTCAgentPage(initPage, nPageType, isHome);
	}
	
	public boolean ActionWithTCAgentEvent(int PageFrom , int Paget, Req req){
		return config.ActionWithTCAgentEvent(PageFrom , Paget, req);
	}
}
