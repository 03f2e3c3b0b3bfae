package com.zalravel.android.simple.app;

import TztAjaxEngine.AjaxEngine;
import android.graphics.Bitmap;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

public class Rc {
	public static Config cfg = null;

	public int m_sHqMenuAnsCount;

	

	public boolean m_bAutoRefreshAddress;

	public boolean m_bAutoLogin;

	public int m_nRunCount ;
	
	public boolean m_bTradeLogout ;
	
	public boolean m_bSaveTradeRZRQAccount ;
	
	public boolean m_bSaveTradeAccount ;
	
	public boolean m_bSaveCompw;
	
	public String m_lastTradeAccount;

	public String m_lastTradeGgqqAccount;
	
	public String m_lastTradeCompw;
	
	public String m_lastTradeFuturesAccount;
	
	public String m_lastTradeRZRQAccount;
	
	public String m_sDepartIndex;

	public String m_sAreaIndex;
	public String[][] m_nKIndicate;//指标设置	
	
	public String m_sAllAccount;
	
	public String m_sAllRZRQAccount;//信用账户
	
	public boolean m_bAutoPushMsg;

	// 通知声音
	public boolean m_bNoticeWithSound;

	// 通知震动
	public boolean m_bNoticeWithShake;
	public boolean m_bPushOnlyWify;

	// 定时多久
	public int m_nPushTimeSpan;

	// 开始时间
	public String m_sPushBeginDate;

	// 结束时间
	public String m_sPushEndDate;

	public String m_sZXID;

	public boolean m_bUserStockSyn;

	// 消息中心未读消息个数
	public int m_sNoReadMsgCount;

	public boolean m_nTopSplitTrendVisable;

	public boolean m_bShowTradeStock;

	public boolean m_bHQRefresh;

	public boolean m_nIsSmall;

	// 自动刷新时间
	public int m_nHQRefreshTime;
	
	// 上次K线复权设置
	public int m_nKlineFuquan;

	// 行情菜单的
	public String m_sHqMenuVersion;

	// 行情菜单
	public String m_sHqMenuCRC;

	//盘中服务器短信激活
	public String m_sActiveSMSInfo;

	public boolean m_bCaoGenShare;
	
	public boolean m_bShowCaoGenCheDanKLine;

	// 悬浮窗口的Ajax的地址
	public String m_sInputAjaxUrl;
	public String m_sXcscIndexCRC;
	public int m_sXcscIndexWidth;
	public int m_sXcscIndexHeight;
	
	public boolean m_bCSAutoStart;
	public boolean m_bCSAutoSelect;
	
	//上次存储
	public String m_sPreSaveVersion;
	public String m_sGjscPID;
	
	public String m_TradeAutoLoginTime ;
	
	public String  m_RzrqAutoLoginTime ;
	
	public boolean m_bDoRzrqAutoLoginTime ;

	
	public boolean m_bDoTradeAutoLoginTime ;
	public String  m_sLogVolume ;
	
	public int m_nHeightPixels;
	
	public void GetConfig() {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(8,
					false);
			byte[] infoData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if(null == infoData) infoData = new byte[0];
			if (infoData.length > 0) {
				String Str = new String(infoData);
				if (!Pub.IsStringEmpty(Str)) {
					String use = GetStringValueByName(Str, "USE", "");
					if(!use.equals("") && !use.equals("-1"))	{
						InitInfoFile.fileDeleteAndNewCreate();
					}
					else {
						TztLog.i("getconfig", Str);
			    		
						// 启动此数
						m_nRunCount = GetIntValueByName(Str, "runcount",
								m_nRunCount);
						// 是否自动登录

						m_bAutoLogin = GetBooleanValueByName(Str, "autologin");
						// 是否自动更新地址
						m_bAutoRefreshAddress = GetBooleanValueByName(Str,
								"autorefreshaddress");
						m_lastTradeAccount = GetStringValueByName(Str,
								"lasttradeaccount", "");
						//保存历史信用账户
						m_sAllRZRQAccount = GetStringValueByName(Str,
								"jiaoyizhanghaorzrqaccout", "");
						m_lastTradeRZRQAccount = GetStringValueByName(Str,
								"lasttraderzrqaccount", "");
						m_lastTradeFuturesAccount = GetStringValueByName(Str,
								"lasttradefuturesaccount", "");
                       //昨日交易是否退出
						m_bTradeLogout = GetBooleanValueByName(Str, "istradelogout", true);
						m_lastTradeGgqqAccount = GetStringValueByName(Str,
								"lasttradeggqqaccount", "");
						
						m_lastTradeGgqqAccount = GetStringValueByName(Str,
								"lasttradeggqqaccount", "");
						
						//上次是否设置了保存账号
						m_bSaveTradeAccount = GetBooleanValueByName(Str, "savetradeaccount");
						m_bSaveTradeRZRQAccount = GetBooleanValueByName(Str, "savetraderzrqaccount");
						m_bSaveCompw = GetBooleanValueByName(Str, "savecompw");
						
						
						// 上次交易成功时候的密码

						m_lastTradeCompw = GetStringValueByName(Str,
								"lasttradeacompw", "");
						m_sAreaIndex = GetStringValueByName(Str, "areaindex",
								"");
						m_sDepartIndex = GetStringValueByName(Str, "departindex",
								"");
                     //保存所有已经登录过账号
						m_sAllAccount = GetStringValueByName(Str,
								"jiaoyizhanghaoaccout", "");
						m_bAutoPushMsg = GetBooleanValueByName(Str,
								"autopushmsg");
						m_bHQRefresh = GetBooleanValueByName(Str,
								"hqrefresh");
						m_nIsSmall = GetBooleanValueByName(Str,
								"issmall");
					
						m_nHQRefreshTime = GetIntValueByName(Str,
								"hqrefreshtime",m_nHQRefreshTime);
						
						m_nKlineFuquan = GetIntValueByName(Str,
								"klinefuquan",m_nKlineFuquan);
						
						String indicate = GetStringValueByName(Str,
								"techsetindicate", "");
						String dIndicate = getMapValue().get(
								"techsetindicate", 8);
						if (indicate == null || indicate.length() == 0
								|| indicate.equals("-1")) {
							indicate = dIndicate;
						} else {
							String[] indicateDefault = Pub
									.SplitStr2Array(indicate);
							String[] indicateArray = Pub
									.SplitStr2Array(dIndicate);
							if (indicateDefault.length != indicateArray.length) {
								indicate = dIndicate;
							}
						}
						m_nKIndicate = Pub.SplitStr2Array(indicate);
						m_sZXID = ""
								+ GetIntValueByName(Str, "zxid", -1);
						if (m_sZXID == null || m_sZXID.length() < 1
								|| Pub.parseInt(m_sZXID) < 1) {
							m_sZXID = "1";
						}
						m_sNoReadMsgCount = GetIntValueByName(Str,
								"noreadmsgcount", 0);
						m_sHqMenuVersion = GetStringValueByName(Str,
								"hqmenuversion", "");
						m_sHqMenuCRC = GetStringValueByName(Str,
								"hqmenucrc", "");
						m_sHqMenuAnsCount = GetIntValueByName(Str,
								"hqmenucount", 0);
						m_sActiveSMSInfo = GetStringValueByName(Str,
								"activesmsinfo", "");
						

						m_sXcscIndexCRC = GetStringValueByName(Str,
								"xcscindexcrc", "");
						m_sXcscIndexWidth = Pub.parseInt(GetStringValueByName(Str,
								"xcscindexwidth", ""));
						m_sXcscIndexHeight = Pub.parseInt(GetStringValueByName(Str,
								"xcscindexheight", ""));
						m_bCSAutoStart = GetBooleanValueByName(Str,
								"autostart");
						m_bCSAutoSelect = GetBooleanValueByName(Str,
								"autoselect");
						
						m_bCaoGenShare = GetBooleanValueByName(Str,
								"caogenshare");
						m_bShowCaoGenCheDanKLine= GetBooleanValueByName(Str,
								"showcaogenchedankline");					

						m_sInputAjaxUrl = GetStringValueByName(Str,
								"inputajaxurl", "");
						//上次存储
						m_sPreSaveVersion = GetStringValueByName(Str,
								"presaveversion", "");
						
						m_nTopSplitTrendVisable = GetBooleanValueByName(Str,"topsplittrendvisable");
						m_bUserStockSyn = GetBooleanValueByName(Str,"userstocksyn");
						m_bShowTradeStock = GetBooleanValueByName(Str,"showtradestock");
						
						m_sGjscPID = GetStringValueByName(Str,"pid","");
						
						m_bDoTradeAutoLoginTime = GetBooleanValueByName(Str,"doautologintime");
						
						//交易登陆清除时间
						m_TradeAutoLoginTime = GetStringValueByName(Str,"autologintime","");
						
						m_bDoRzrqAutoLoginTime = GetBooleanValueByName(Str,"dorzrqautologintime");
						
						//交易登陆清除时间
						m_RzrqAutoLoginTime = GetStringValueByName(Str,"autorzrqlogintime","");
						
						m_sLogVolume = GetStringValueByName(Str,"logvolume","");
						
						TztLog.e("pid","getconfig:"+m_sGjscPID);
						if(!"[20160518]001".equals(m_sPreSaveVersion)){
							if(Rc.IsGjscStyleHq()){
								AjaxEngine.setSkinType(1);
							}
						} else {
							int skinType = GetIntValueByName(Str, "skintype", -1);
							if(skinType>=0){
								AjaxEngine.setSkinType(skinType);
							}else if(Rc.IsGjscStyleHq()){
								AjaxEngine.setSkinType(1);
							}
						}
					}
				}

			} else {
				CheckUserStockSyn();
				if(Rc.IsGjscStyleHq()){
					AjaxEngine.setSkinType(1);
				}
			}
		} catch (Exception e) {
			CheckUserStockSyn();
		}
	}

	public void SetInfoCenterSetting() {
		try {
			
			CYlsFileBase InitInfoFile = new CYlsFileBase(26,false);
			try {
				InitInfoFile = new CYlsFileBase(26, true);
			} catch (Exception e) {
			}
			
			String Str = "";
			Str += "autopushmsg=" + (m_bAutoPushMsg ? 1 : 0 ) + "\r\n";
			Str += "pushonlywify=" + (m_bPushOnlyWify ? 1 : 0 ) + "\r\n";
			Str += "noticewithsound=" + (m_bNoticeWithSound ? 1 : 0 )+"\r\n";
			Str += "noticewithshake=" + (m_bNoticeWithShake ? 1 : 0 )+"\r\n";
			Str += "pushtimespan=" + m_nPushTimeSpan+"\r\n";
			Str += "pushbegindate=" + m_sPushBeginDate+"\r\n";
			Str += "pushenddate=" + m_sPushEndDate+"\r\n";

			byte[] byteStr = Str.getBytes();
			InitInfoFile.wrireBytes(byteStr);
			InitInfoFile.close();

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

	}
	
	public void GetInfoCenterSetting() {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(
					26, false);
			byte[] infoData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if(null == infoData) infoData = new byte[0];
			if (infoData.length > 0) {
				String Str = new String(infoData);
				if (!Pub.IsStringEmpty(Str)) {
					m_bAutoPushMsg = GetBooleanValueByName(Str,
							"autopushmsg");
					m_bPushOnlyWify = GetBooleanValueByName(Str,
							"pushonlywify");
					m_bNoticeWithSound = GetBooleanValueByName(Str,
							"noticewithsound");
					m_bNoticeWithShake = GetBooleanValueByName(Str,
							"noticewithshake");
					m_nPushTimeSpan = GetIntValueByName(Str,
							"pushtimespan", 5);
					m_sPushBeginDate = GetStringValueByName(Str,
							"pushbegindate", "");
					m_sPushEndDate = GetStringValueByName(Str,
							"pushenddate", "");
					return;
				}
			} 
		} catch (Exception e) {
		}

	}
	

	// 设置未读
	public synchronized void SetInfoCenterNoRead(String Str,boolean bDelete) {
		try {
			if(Str.endsWith("\r\n\r\n")){
				Str = Str.substring(0,Str.length()-2);
			}
			if (Str.equals("\r\n")) {
				Str = "";
			}
			String haveReadStr = "";
			if (!bDelete) {
				haveReadStr = GetInfoCenterNoRead();
			}
			String tmphaveReadStr = "";
			if (Req.CharCount(haveReadStr, 13) >= 50) {// 删除过多的消息
				for (int i = 0; i < 49; i++) {
					int pos = haveReadStr.indexOf("\r\n");
					if (pos >= 0) {
						tmphaveReadStr += haveReadStr.substring(0, pos + 2);
						haveReadStr = haveReadStr.substring(pos + 2,
								haveReadStr.length());
					}
				}
			} else {
				tmphaveReadStr = haveReadStr;
			}
			String saveingStr = Str + tmphaveReadStr;
			CYlsFileBase InitInfoFile = new CYlsFileBase(
					27, false);
			try {
				InitInfoFile = new CYlsFileBase(27, true);
			} catch (Exception e) {
			}
			byte[] byteStr = saveingStr.getBytes();
			InitInfoFile.wrireBytes(byteStr);
			InitInfoFile.close();

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

	}

	// 获得未读
	public String GetInfoCenterNoRead() {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(
					27, false);
			byte[] infoData = InitInfoFile.readBytes();
			InitInfoFile.close();

			if(null == infoData) infoData = new byte[0];
			if (infoData.length > 0) {
				String Str = new String(infoData);
				String[] rec = Pub.split(Str, "\r\n");
				if (rec != null) {
					Str = "";
					for (int i = 0; i < rec.length; ++i) {
						if (Req.CharCount(rec[i], '|') == 6) {// 老版本
							rec[i] += "||";
						}
						Str += (rec[i] + "\r\n");
					}

				}
				return Str;
			} 
		} catch (Exception e) {
		}

		return "";
	}

	public void DelInfoCenterNoRead() {
		SetInfoCenterNoRead("", true);
	}

	public void SetShortCutUtil() {
		if (cfg != null && cfg.getTztUIIntentInterface() != null)
			cfg.getTztUIIntentInterface().getIntentTo(null,
					2009, "NoReadMsgCount=" + m_sNoReadMsgCount);
	}

	// 设置我的订阅
	public void SetInfoCenterMyNews(String Str) {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(
					28, false);
			try {
				InitInfoFile = new CYlsFileBase(
						28, true);
			} catch (Exception e) {
			}
			byte[] byteStr = Str.getBytes();
			InitInfoFile.wrireBytes(byteStr);
			InitInfoFile.close();

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

	}

	// 获得我的订阅
	public String GetInfoCenterMyNews() {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(
					28, false);
			byte[] infoData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if(null == infoData) infoData = new byte[0];
			if (infoData.length > 0) {
				String Str = new String(infoData);
				String[] rec = Pub.split(Str, "\r\n");
				if (rec != null) {
					Str = "";
					for (int i = 0; i < rec.length; ++i) {
						if (Req.CharCount(rec[i], '|') == 6) {// 老版本
							rec[i] += "||";
						}
						Str += (rec[i] + "\r\n");
					}
				}
				return Str;
			} 
		} catch (Exception e) {
		}

		return "";
	}

	// 设置已读
	public void SetInfoCenterHaveRead(String newsId) {
		try {
			String haveReadStr = GetInfoCenterHaveRead();

			int nCount = Req.CharCount(haveReadStr, 13);
			String[][] pAns = Req.parseDealInfo(haveReadStr, nCount);
			if (pAns != null) {
				for (int i = 0; i < pAns.length; i++) {
					if (pAns[i][0].equals(newsId)) {
						return;
					}
				}
			}
			String saveingStr = newsId + "|" + System.currentTimeMillis() + "|"
					+ "\r\n" + haveReadStr;

			CYlsFileBase InitInfoFile = new CYlsFileBase(
					29, false);
			try {
				InitInfoFile = new CYlsFileBase(29, true);
			} catch (Exception e) {
			}
			byte[] byteStr = saveingStr.getBytes();
			InitInfoFile.wrireBytes(byteStr);
			InitInfoFile.close();

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	// 获得已读
	public String GetInfoCenterHaveRead() {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(
					29, false);
			byte[] infoData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if(null == infoData) infoData = new byte[0];
			if (infoData.length > 0) {
				String Str = new String(infoData);
				return Str;
			}
		} catch (Exception e) {
		}
		return "";
	}

	public void SetShiShiJiePan(String Str,int nPageType) {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(30,false);
			byte[] infoData = InitInfoFile.readBytes();
			try {
				InitInfoFile = new CYlsFileBase(30, true);
			} catch (Exception e) {
			}
			String srcStr = "";		
			String startStr = "start=["+nPageType+"]"+"\r\n";
			String endStr = "end=["+nPageType+"]";
			
			if(infoData != null){//原有存储内容
				srcStr = new String(infoData);			
				int nStart = srcStr.indexOf(startStr);
				if(nStart >=0){// 有此内容
					int nEnd = srcStr.indexOf(endStr);
					if(nEnd >=0){
						srcStr = srcStr.substring(0, nStart)+srcStr.substring(nEnd+endStr.length(), srcStr.length());
					}else{
						srcStr = srcStr.substring(0, nStart);
					}
				}				
			}	
			srcStr += startStr+Str+endStr;
			
			byte[] byteStr = srcStr.getBytes();
			InitInfoFile.wrireBytes(byteStr);
			InitInfoFile.close();	

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

	}

	public String GetShiShiJiePan(int nPageType) {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(
					30, false);
			byte[] infoData = InitInfoFile.readBytes();
			InitInfoFile.close();

			if(null == infoData) infoData = new byte[0];
			if (infoData.length > 0) {
				String Str = new String(infoData);				
				String startStr = "start=["+nPageType+"]"+"\r\n";
				String endStr = "end=["+nPageType+"]";
				int nStart = Str.indexOf(startStr);
				if(nStart >=0){// 有此内容
					int nEnd = Str.indexOf(endStr);
					if(nEnd >=0){
						return Str.substring(nStart+startStr.length(), nEnd);
					}
				}
			} 
		} catch (Exception e) {
		}

		return "";
	}
	
	    //设置全局变量
		public void SetYlsFileString(int nameType,String Str) {
			try {
				CYlsFileBase InitInfoFile = new CYlsFileBase(nameType,false);
				try {
					InitInfoFile = new CYlsFileBase(nameType, true);
				} catch (Exception e) {
				}
				byte[] byteStr = Str.getBytes();
				InitInfoFile.wrireBytes(byteStr);
				InitInfoFile.close();

			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			
		}

	    //获取全局变量
		public String GetYlsFileString(int nameType) {
			try {
				CYlsFileBase InitInfoFile = new CYlsFileBase(nameType, false);
				byte[] infoData = InitInfoFile.readBytes();
				InitInfoFile.close();

				if(null == infoData) infoData = new byte[0];
				if (infoData.length > 0) {
					String Str = new String(infoData);
					return Str;			
				} 
			} catch (Exception e) {
			}

			return "";
		}
	
	    // 按屏幕高度取欢迎图地址，标志有变化时下载并保存欢迎图
	    public void saveWelcomeImg(){
	    	CYlsFileBase fpf = new  CYlsFileBase(22,false);
	    	String str = "";
			try {
				str = fpf.readString(0, fpf.length());
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	int h = Dip2Pix(m_nHeightPixels);
	    	String strURL = "";
	    	if(cfg.IsPhone){
	    		if(h >= 533){
	    			strURL = getMapValue().get("tztwelcomeurl800", 1);
	    		}else if(h >= 480){
	    			strURL = getMapValue().get("tztwelcomeurl480", 1);
	    		}else{
	    			strURL = getMapValue().get("tztwelcomeurl320", 1); 
	    		}
	    	}else{
	    		if(h <= 600){
	    			strURL = getMapValue().get("tztwelcomeurl600", 1);
	    		}else if(h <= 1024){
	    			strURL = getMapValue().get("tztwelcomeurl1024", 1);
	    		}else{
	    			strURL = getMapValue().get("tztwelcomeurl1280", 1);  
	    		}
	    	}
	    	
	    	if(!Pub.IsStringEmpty(strURL)){
	    		if("".equals(str)){
	    			strURL += "0";
	    		}else{
	    			strURL += str;
	    		}
	    		String strContent = Pub.getUrlContent(strURL);
	    		if(!strContent.equals("")){
	    			String[] sRex = strContent.split("\\|");
	    			if(sRex != null && sRex.length > 1){
	    				if(!sRex[1].equals(str)){
	    					Bitmap mBitmap = null;
	    					mBitmap = Pub.getHttpBitmap(sRex[0]);
		    				if (mBitmap != null) {
		    					try {
									Pub.saveBitmap(23, mBitmap);
								} catch (Exception e1) {
									e1.printStackTrace();
								}
		    					try {
		    						fpf.wrireString(sRex[1]);
		    					    fpf.close();
		    					} catch (Exception e) {
		    						e.printStackTrace();
		    					}	    				    
		    				}
	    				}
	    			}
	    		}
	    	}
	    }
	    
	    

}
