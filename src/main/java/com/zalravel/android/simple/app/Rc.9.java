package com.zalravel.android.simple.app;

import android.content.Context;
import android.net.Proxy;
import android.provider.Settings;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.CYlsIniFile;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztHashMap;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.PadTitleBar;
import java.io.InputStream;
import java.util.Vector;

public class Rc {
    public static Config cfg;
	/*
	 * ************************************************************************
	 * *
	 * 
	 * 自选股、沪深股、港股、美股
	 * 
	 * 
	 * 
	 * ************************************************************************
	 * *
	 */
	private static Rc Instance = null;
	public static Vector<StockStruct> m_vRecentStock = new Vector<StockStruct>(); // 最近浏览

	public static Vector<StockStruct> m_vUserStock = new Vector<StockStruct>(); // 自选股

	public static Vector<StockStruct> m_vHushenStock = new Vector<StockStruct>(); // 沪深

	public static Vector<StockStruct> m_vGangguStock = new Vector<StockStruct>(); // 港股

	public static Vector<StockStruct> m_vUSStock = new Vector<StockStruct>();// 美股

	public static String MOBILECODE = "";
	public static String CHECKKEY = "";
	public static String PASSWORD = "";
	public static boolean isPWChecked = false;

	
	/**
	 * 初始化美股
	 */
	public void ReadLocalUSStock() {
		if (Pub.IsVectorEmpty(m_vUSStock)) {
			m_vUSStock = new Vector<StockStruct>();

			String usstr = getMapValue().get("defaulusstock", 0);
			if (!Pub.IsStringEmpty(usstr)) {
				usstr = Pub.btnStr2MenuStr(usstr).replace(",", "|");
				int nIcoCount = Req.CharCount(usstr, 13);
				String[][] tempjuMSNStockData = Req.parseDealInfo(usstr,
						nIcoCount);
				for (int i = 0; i < tempjuMSNStockData.length; i++) {
					if (tempjuMSNStockData[i] == null
							|| tempjuMSNStockData[i].length < 3)
						continue;
					StockStruct st = new StockStruct(tempjuMSNStockData[i][0],
							tempjuMSNStockData[i][1], tempjuMSNStockData[i][2]);
					// For these two IDs an existing equal entry is removed before adding, so
					// duplicates collapse. Other IDs keep duplicates.
					if (cfg.QuanShangID == 1600
							|| cfg.QuanShangID == 1602)
						st.remove(m_vUSStock);
					m_vUSStock.add(st);
				}
			}
		}
	}
	
	
	/**
	 * 初始化港股
	 */
	public void ReadLocalGangguStock() {
		if (Pub.IsVectorEmpty(m_vGangguStock)) {
			m_vGangguStock = new Vector<StockStruct>();

			String ganggustr = getMapValue().get("defaulganggustock", 0);
			if (!Pub.IsStringEmpty(ganggustr)) {
				ganggustr = Pub.btnStr2MenuStr(ganggustr).replace(",", "|");
				int nIcoCount = Req.CharCount(ganggustr, 13);
				String[][] juMSNStockData = Req.parseDealInfo(ganggustr,
						nIcoCount);
				for (int i = 0; i < juMSNStockData.length; i++) {
					if (juMSNStockData[i] == null
							|| juMSNStockData[i].length < 3)
						continue;
					StockStruct st = new StockStruct(juMSNStockData[i][0],
							juMSNStockData[i][1], juMSNStockData[i][2]);
					if (cfg.QuanShangID == 1600
							|| cfg.QuanShangID == 1602)
						st.remove(m_vGangguStock);
					m_vGangguStock.add(st);
				}
			}
		}
	}
	
	
	/**
	 * 初始化沪深
	 */

	public void ReadLocalHushenStock()
	{
		if (Pub.IsVectorEmpty(m_vHushenStock))
		{
			m_vHushenStock = new Vector<StockStruct>();
	
			String hushenstr = getMapValue().get("defaulthushenstock", 0);
			if(!Pub.IsStringEmpty(hushenstr))
			{
				hushenstr = Pub.btnStr2MenuStr(hushenstr).replace(",", "|");
				int nIcoCount = Req.CharCount(hushenstr, 13);
				String[][] juMSNStockData = Req.parseDealInfo(hushenstr, nIcoCount);
				for ( int i=0; i<juMSNStockData.length; i++ )
				{
					if (juMSNStockData[i] == null || juMSNStockData[i].length<3)
						continue;
					StockStruct st = new StockStruct(juMSNStockData[i][0],juMSNStockData[i][1],juMSNStockData[i][2]);
					if(cfg.QuanShangID==1600 || cfg.QuanShangID==1602)
						st.remove(m_vHushenStock);
					m_vHushenStock.add(st);
				}
			}
		}
	}
	
	
	public void ClearUserStock() {
		// bClear is true so the empty string does overwrite the file.
		m_vUserStock = new Vector<StockStruct>();
		WriteStock(m_vUserStock, 25, true);
	}

	/**
	 * When the list has the same size as the configured default and contains every default code,
	 * it is rebuilt from the default so names, types and order follow the configuration.
	 */
	public void WriteUserStock() {
		// 当前自选股与默认自选股代码一致时，按默认配置重建后再写入本地
		if (m_vUserStock != null) {
			String m_StrDefaultUserStock = getMapValue().get("defaultselfstock", 0);
			if (!Pub.IsStringEmpty(m_StrDefaultUserStock)) {
				// Records are counted by "|" before the replace below adds line breaks.
				// "A,600000,1|B,000001,2|" gives 2.
				int nIcoCount = Req.CharCount(m_StrDefaultUserStock, 124);
				m_StrDefaultUserStock = m_StrDefaultUserStock.replace("|", "|\r\n");
				m_StrDefaultUserStock = m_StrDefaultUserStock.replace(",", "|");
				String[][] StockData = Req.parseDealInfo(m_StrDefaultUserStock, nIcoCount);
				if (StockData.length == m_vUserStock.size()) {
					int nEqualCount = 0;
					for (int i = 0; i < StockData.length; i++) {
						for (int j = 0; j < m_vUserStock.size(); j++) {
							if (StockData[i][1]
									.equals(m_vUserStock.elementAt(j).m_StockCode)) {
								nEqualCount++;
								break;
							}
						}
					}
					if (StockData.length == nEqualCount) {
						m_vUserStock = new Vector<StockStruct>();
						for (int i = 0; i < StockData.length; i++) {
							m_vUserStock.add(new StockStruct(StockData[i][0],
									StockData[i][1], StockData[i][2]));
						}

					}
				}
			}
		}
		WriteStock(m_vUserStock, 25, false);
	}

	public void ReadUserStock() {
		m_vUserStock = ReadStock(25);
	}

	public void ClearRecentStock() {
		m_vRecentStock = new Vector<StockStruct>();
		WriteStock(m_vRecentStock, 24, true);
	}

	public void WriteRecentStock() {
		WriteStock(m_vRecentStock, 24, false);
	}

	public void ReadRecentStock() {
		m_vRecentStock = ReadStock(24);
	}

	/**
	 * Removes null entries and "--" codes from vStock itself. i-- keeps the next element from
	 * being skipped. num_count is fixed before any removal, so later items can shift into the
	 * window. The output is "code|type," for each entry, with a trailing comma.
	 */
	public String GetRecentStockString(Vector<StockStruct> vStock, int nMaxCount) {
		String m_StockCode = "";
		if (vStock == null) {
			Vector<StockStruct> vTmp = new Vector<StockStruct>();
		} else {
			StockStruct StockCode = null;
			int num_count = Math.min(vStock.size(), nMaxCount);
			for (int i = 0; i < num_count && i < vStock.size(); i++) {
				StockCode = vStock.elementAt(i);
				if (StockCode != null) {
					if (StockCode.m_StockCode.equals("--"))// 期货不允许添加到
					// 最近浏览
					{
						vStock.remove(i);
						i--;
					} else {
						m_StockCode = m_StockCode + StockCode.m_StockCode
								+ "|" + StockCode.m_StockType
								+ ",";
					}
				} else {
					vStock.remove(i);
					i--;
				}

			}
			if (m_StockCode.startsWith(","))
				m_StockCode = m_StockCode.substring(1, m_StockCode.length());
		}
		return m_StockCode;
	}

	/**
	 * Same as the overload above, but with no count limit.
	 */
	public String GetRecentStockString(Vector<StockStruct> vStock) {
		String m_StockCode = "";
		if (vStock == null) {
			Vector<StockStruct> vTmp = new Vector<StockStruct>();
		} else {
			StockStruct StockCode = null;
			for (int i = 0; i < vStock.size(); i++) {
				StockCode = vStock.elementAt(i);
				if (StockCode != null) {
					if (StockCode.m_StockCode.equals("--"))// 期货不允许添加到
					// 最近浏览
					{
						vStock.remove(i);
						i--;
					} else {
						m_StockCode = m_StockCode + StockCode.m_StockCode
								+ "|" + StockCode.m_StockType + ",";
					}
				} else {
					vStock.remove(i);
					i--;
				}
			}
			if (m_StockCode.startsWith(","))
				m_StockCode = m_StockCode.substring(1, m_StockCode.length());

		}
		return m_StockCode;
	}
	
	/**
	 * Unlike the overloads above, this does not skip null elements, and the trailing comma is
	 * kept.
	 */
	public String GetSetStockString(Vector<StockStruct> vStock) {
		String m_StockCode = "";
		if (vStock == null) {
			Vector<StockStruct> vTmp = new Vector<StockStruct>();
		} else {
			for (int i = 0; i < vStock.size(); i++) {
				StockStruct StockCode = vStock.elementAt(i);
				m_StockCode = m_StockCode + StockCode.m_StockCode
						+ "|" + StockCode.m_StockType
						+ ",";
			}
		}
		return m_StockCode;
	}

	public void WriteHqMenu(String hqmenu) {
		try {
			CYlsFileBase InitInfoFile2 = new CYlsFileBase(11,
					true);
			InitInfoFile2.wrireBytes(hqmenu.getBytes());
			InitInfoFile2.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));

		}
	}

	public String ReadHqMenu() {
		String hqmenu = "";
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(11,
					false);
			byte[] bytes = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (bytes != null && bytes.length > 0) {
				hqmenu = new String(bytes);
				// A stored menu of 32 characters or fewer is treated as invalid. It is blanked so
				// the asset default is used now and on later reads.
				if (hqmenu != null && hqmenu.length() > 32) {
					return hqmenu;
				} else {
					WriteHqMenu("");
					hqmenu = "";
				}
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		if (Pub.IsStringEmpty(hqmenu))
			hqmenu = getDefaultHqMenuStr();

		return hqmenu;
	}

	/**
	 * 读取原始配置字符串
	 * @return
	 */
	public static String getDefaultHqMenuStr(){
		byte[] pInitData = getAssetsBytes(getApplication(),"tzt_defaultHqMenu.ini");
		String menuStr = new String(pInitData);
		return menuStr;
	}
	
	/**
	 * Only entries whose code passes IsNumLetter are written, as "name,code,type|".
	 */
	public void WriteStock(Vector<StockStruct> vStock, int filname,
			boolean bClear) {
		if (vStock != null) {
			try {
				String Stock = "";
				StockStruct st = null;
				for (int i = 0; i < vStock.size(); i++) {
					st = vStock.elementAt(i);
					if(Pub.IsNumLetter(st.m_StockCode))
						Stock = Stock + st.m_StockName + "," + st.m_StockCode
							+ "," + st.m_StockType + "|";
				}
				// An empty result with bClear false is only written when the list itself is empty
				// and the file holds at most one entry. With an empty list and three stored
				// stocks, the file is kept. With a non-empty list whose codes were all filtered
				// out, the file is never overwritten.
				if (Pub.IsStringEmpty(Stock)) {
					if (!bClear) {
						boolean bRet = false;
						if (vStock.size() <= 0) {
							bRet = true;// 当前自选股是空
						}
						Vector<StockStruct> vTemp = ReadStock(filname);// 读取文件中自选股。
						if (!bRet || vTemp.size() > 1) {
							return;
						}
					}
				}
				CYlsFileBase InitInfoFile = new CYlsFileBase(filname, true);
				InitInfoFile.wrireBytes(Stock.getBytes());
				InitInfoFile.close();
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
	}

	/**
	 * Two stored formats. Text containing "|" holds "name,code,type|" records; text without it is
	 * the older comma-separated code list, read as code only, with an empty name and type 0.
	 * Anything after the last comma in the older format is dropped. Any read error yields an empty
	 * list.
	 */
	public Vector<StockStruct> ReadStock(int filname) {
		String m_Stock = "";

		Vector<StockStruct> vStock = new Vector<StockStruct>();
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(filname, false);
			byte[] bytes = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (bytes != null && bytes.length > 0) {
				m_Stock = new String(bytes);
				TztLog.e("stockList",m_Stock+"====ReadStock()");
				if(!Pub.IsStringEmpty(m_Stock))
				{
					boolean bNew = false;
					if (m_Stock.indexOf("|")>=0) {		//新的存储格式
						bNew = true;
					}
					if (bNew) {
						m_Stock = Pub.btnStr2MenuStr(m_Stock).replace(",", "|");
						int nIcoCount = Req.CharCount(m_Stock, 13);
						String[][] juMSNStockData = Req.parseDealInfo(m_Stock, nIcoCount);
						for (int i = 0; i < juMSNStockData.length; i++) {
							if (juMSNStockData[i] == null) {
								continue;
							}
							// Codes that fail IsNumLetter are dropped here, matching the filter
							// WriteStock applies.
							if(Pub.IsNumLetter(juMSNStockData[i][1]))//基金代码有数字和字母
							vStock.add(new StockStruct(juMSNStockData[i][0],juMSNStockData[i][1], juMSNStockData[i][2]));
						}
					}else {							//旧的，个股转化
						int y = 0;
						int x = m_Stock.indexOf(",", y);
						while (x >= 0) {
							String field = m_Stock.substring(y, x);
							vStock.addElement(new StockStruct("",field.trim(),0));
							y = x + 1;
							x = m_Stock.indexOf(",", y);
						}
					}
				}
			}
		} catch (Exception e) {
		}

		return vStock;
	}

	public void WriteTztLog() {
		// The file's contents are prepended to the in-memory log, and the whole file is rewritten.
		// The buffer is emptied only after a successful write.
		TztLog.m_strLog = ReadTztLog() + TztLog.m_strLog;
		try {
			CYlsFileBase InitInfoFile2 = new CYlsFileBase(14,
					true);
			InitInfoFile2.wrireBytes(TztLog.m_strLog.getBytes());
			InitInfoFile2.close();
			TztLog.m_strLog = "";
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public void ClearTztLog() {
		CYlsFileBase.ClearLog();
		TztLog.m_strLog = "";
	}

	public String ReadTztLog() {
		String m_strLog = "";
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(14,
					false);
			byte[] bytes = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (bytes != null && bytes.length > 0) {
				m_strLog = new String(bytes);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return m_strLog;
	}
	
	/**
	 * 写入国际重要指数
	 * @param strlog
	 */
	public void WriteInternationalCriticalIndex(String strlog)
	{
		try {
			// An empty string is not written, so the previous index data stays.
			if(!Pub.IsStringEmpty(strlog))
			{
				CYlsFileBase InitInfoFile2 = new CYlsFileBase(37,
						true);
				InitInfoFile2.wrireBytes(strlog.getBytes());
				InitInfoFile2.close();
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	/**
	 * 读取国际重要指数
	 * @return
	 */
	public String ReadInternationalCriticalIndex()
	{
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(37,
					false);
			byte[] bytes = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (bytes != null && bytes.length > 0) {
				return new String(bytes);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// Returns null when nothing is stored or the read fails.
		return null;
	}

	
	/**
	 * 获取设备IMEI 获取用户登录密码
	 * @param content
	 */
	public static void GetMobilePass(Context content) {
		
		// For these IDs the device IMEI is the mobile code and the check key is cleared. Other IDs
		// read key/value pairs from file 18.
		if (cfg.QuanShangID == 2600
				|| cfg.QuanShangID == 2702
				|| cfg.QuanShangID == 2701)
		{
			MOBILECODE = getImei();
			CHECKKEY = "";
		} else {
			String log = "GetMobilePass()\r\n";
			try {
				CYlsFileBase InitInfoFile = new CYlsFileBase(
						18, false);
				byte[] pInitData = InitInfoFile.readBytes();
				InitInfoFile.close();
	
				String infostr = "";
				if (pInitData != null && pInitData.length > 0) {
					infostr = new String(pInitData);
				}
	
				if (!infostr.equals("")) {
					String tmpMobilecode = GetCodeValueByName(infostr,
							"mobilecode");
					// Each field is replaced only when the stored value is non-empty, so earlier
					// values survive a missing key.
					if (!Pub.IsStringEmpty(tmpMobilecode))
						MOBILECODE = tmpMobilecode;
					if (MOBILECODE == null)
						MOBILECODE = "";
					String tmpCheckkey = GetCodeValueByName(infostr,
							"checkkey");
					if (!Pub.IsStringEmpty(tmpCheckkey))
						CHECKKEY = tmpCheckkey;
					if (CHECKKEY == null)
						CHECKKEY = "";
					String tmpPassword = GetCodeValueByName(infostr,
							"password");
					if (!Pub.IsStringEmpty(tmpPassword))
						PASSWORD = tmpPassword;
					if (PASSWORD == null)
						PASSWORD = "";
					if(cfg.QuanShangID>=1000 && cfg.QuanShangID<1100)
					{			
						String tmpLoginType = GetCodeValueByName(infostr, "logintype");
						if (!Pub.IsStringEmpty(tmpLoginType))
						{
							Instance.m_nLoginType = Integer.parseInt(tmpLoginType);
						}
						// A negative login type, meaning none was stored or set, is derived here:
						// 0 when a check key exists, otherwise 1.
						if(Instance.m_nLoginType < 0){
							if(!Pub.IsStringEmpty(CHECKKEY)){
								Instance.m_nLoginType = 0;
							} else {
								Instance.m_nLoginType = 1;
							}
						}
					}
				}
				// The check key and password are logged only as a mask.
				log = log + "mobilecode=" + MOBILECODE + "\r\ncheckkey=" + maskValue(CHECKKEY)
						+ "\r\n" + "password=" + maskValue(PASSWORD) + "\r\n";
				
				setMobilePwdChgRecord(log);
			} catch (Exception e) {
				
				setMobilePwdChgRecord(log+TztLog.getStackTraceString(e));
			}
		}
		getPWCheckedWhenhaveMobileCode();
	}

	private static String maskValue(String value) {
		return Pub.IsStringEmpty(value) ? "" : "******";
	}

	public static void getPWCheckedWhenhaveMobileCode()
	{
		// This only ever sets the flag to true; nothing here resets it.
		if((cfg.QuanShangID==1600 ||cfg.QuanShangID==1602) 
				&&!Pub.IsStringEmpty(MOBILECODE))
			isPWChecked = true;
	}
	
	/**
	 * 网络状态
	 * @return
	 */
	public static int getCurrNetState(){
		// Returns 2 when Wi-Fi is on and connected, or in airplane mode. Otherwise it returns 1
		// when a proxy host and port are set, else 2. Wi-Fi is checked first so a proxy is ignored
		// while on Wi-Fi. The -1 initial value is never returned.
		Context context = getApplication();
		GetIns();
		boolean bEnd = false;
		int nowConnectType = -1;
		if(!bEnd){
			int isWifi = Settings.Secure.getInt(context.getContentResolver(), "wifi_on", 0);
			if(isWifi == 1 && isWifiConnected(context))
			{
				bEnd = true;
				nowConnectType = 2;
			}
		}
		
		if(!bEnd)
		{
			int isFly = Settings.Secure.getInt(context.getContentResolver(), "airplane_mode_on", 0);
			if(isFly == 1)
			{
				bEnd = true;
				nowConnectType = 2;
			}
		}
		
		if(!bEnd)
		{
			// 有代理时按 WAP 方式连接
			if(Proxy.getDefaultHost() != null && Proxy.getDefaultPort() != -1){
				nowConnectType = 1;
			} else {
				nowConnectType = 2;
			}
		}
		return nowConnectType;
	}
	
	private static tztHashMap m_pMapValue = null;
	/**
	 * Loaded lazily. If the settings asset cannot be read, this stays null and every call retries
	 * the load.
	 */
	public static tztHashMap getMapValue() {
		if (m_pMapValue == null)
			initSysData();
		return m_pMapValue;
	}
	
	
	/**
	 * 读取ini文件数据，并且存储到map
	 */
	public static boolean initSysData() {
		boolean bFlag = false;
		byte[] pInitData = getAssetsBytes(getApplication(), "tzt_SystermSetting.ini");
		if (pInitData != null && pInitData.length > 0)
		{	
			// The settings file is decoded as GBK.
			CYlsIniFile inifile = new CYlsIniFile(pInitData, 0, pInitData.length,"GBK");		
			if (m_pMapValue == null)
				m_pMapValue = new tztHashMap();

			m_pMapValue.m_MapSysSetting = inifile.GetValueMap("systemsetting");
			m_pMapValue.m_MapGridOrList = inifile.GetValueMap("sys_gridorlist");
			m_pMapValue.m_MapToolBarFundTrade = inifile.GetValueMap("sys_toolbar_menu_fundtrade");
			m_pMapValue.m_MapToolBarOther = inifile.GetValueMap("sys_toolbar_menu_other");
			m_pMapValue.m_MapToolBarMoreMenu = inifile.GetValueMap("sys_toolbar_menu_more");
			m_pMapValue.m_MapToolBarRzrqTrade = inifile.GetValueMap("sys_toolbar_menu_rzrqtrade");
			m_pMapValue.m_MapToolBarStockTrade = inifile.GetValueMap("sys_toolbar_menu_stocktrade");
			m_pMapValue.m_MapToolBarGgqqTrade = inifile.GetValueMap("sys_toolbar_menu_ggqqtrade");
			m_pMapValue.m_MapToolBarFuturesTrade = inifile.GetValueMap("sys_toolbar_menu_futures");
			m_pMapValue.m_MapTrendOrTech = inifile.GetValueMap("sys_trendortech");
			m_pMapValue.m_MapUrl = inifile.GetValueMap("sys_hrefurl");
			
			bFlag = true;
		}
		return bFlag;
	}
	
	
	/**
	 * 读取 assets 下文件的全部字节
	 * @param context
	 * @param strAssetFile
	 * @return
	 */
	public static byte[] getAssetsBytes(Context context,String strAssetFile){
		try {
			InputStream is = context.getAssets().open(strAssetFile);			
			if (null != is) {
				// Sizes the buffer from available() and fills it with a single read. Returns null
				// on any failure.
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				return buffer;
			} else {
				TztLog.i("", "m_pActivity is null");
			}
		} catch (Exception e) {
			TztLog.e("error",  TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	
	public void DealClickServerMenu(PadViewGroup pActivity, int Action,
			String title, boolean bsendQsNodeNo) {
		String Url;
		switch (Action) {
		case 1013:
			Url = "rechargeway";
			break;
		case 1018:// 免责条款
			Url = "tztmianzeinfo";
			break;
		case 1019:
			Url = "banbeninfos";
			break;
		case 1030:
			Url = "tztservercenterurl";
			break;
		case 1140:
		case 1154:
			// These actions need the password check first; otherwise auto login runs instead of
			// opening the page.
			if (isPWChecked) {
				pActivity.setInfoTitle(title);
				pActivity.SetServiceActivity(Action);
				return;
			}
			AutoLogin((PadTitleBar) pActivity.m_vTitleBar);
			return;
		case 1527:// 预警设置
			if (isPWChecked) {
				pActivity.setInfoTitle("\u9884\u8b66\u8bbe\u7f6e");
				pActivity.SetServiceActivity(Action);
			} else {
				AutoLogin((PadTitleBar) pActivity.m_vTitleBar);

			}
			return;
		case 1534:
			Url = "tztkefuonlineurl";
			break;
		case 1535:
			Url = "tztkefumyurl";
			break;
		case 1544:
			Url = "tztSdyj_Ylyc";
			break;
		case 1622:
			// An empty key loads no page, though the server parameter is still read below.
			Url = "";
			break;
		case 1950:// 服务条款
			Url = "tztfwtkurl";
			break;
		case 1951:
			Url = "tztyywdurl";
			break;
		case 1963:// 超跟设置定义URL
			Url = "tztchaogensetting";
			break;
		case 1966:// 个人中心
			Url = "tztgerenzhongxinurl";
			break;
		// Actions without a URL key open a native service view.
		default:
			pActivity.setInfoTitle(title);
			pActivity.SetServiceActivity(Action);
			return;
		}
		Pub.GetParam("PARAM_HTTPServer", true);
		if (!Pub.IsStringEmpty(Url)) {
			pActivity.setInfoTitle(title);
			// bsendQsNodeNo chooses SetServiceWeb over a plain LoadWeb.
			if (bsendQsNodeNo) {
				pActivity.SetServiceWeb(Url, Action);
			} else {
				pActivity.LoadWeb(Url, Action, false);
			}
		}
	}

	public void ListToStockDetail(int index, ViewGroupBase m_pView) {
		if (m_pView != null) {
			PadViewGroup pActivity = (PadViewGroup) m_pView;
			pActivity.SetHQToStockDetail(index);
		}
	}
	
	/**
	 * 获取asset 下的文件内容
	 * @param FileName
	 * @return
	 */
	public static String getFileString(String FileName)
	{
		// Returns an empty string when the asset is missing or empty.
		byte[] pInitData = getAssetsBytes(getApplication(),FileName);
		String Version = "";
		if (pInitData != null && pInitData.length > 0)
			Version = new String(pInitData);
		return Version;
	}
	
}
