/*
 * Builds, records and restores the app's pages, which are keyed by numeric page-type codes.
 * createPage may first reroute a requested type to a login or prerequisite page, saving the
 * original with Rc.SetGotoFunction. It then builds a View through the config factory
 * Rc.cfg.createPage, or through a large switch from type codes to layout classes, and leaves the
 * result in the static currentCanvasBase. addPage and dealAddPage push page keys onto the static
 * stack m_CommPageID and keep each saved View in the static map m_sPageList. BackPage,
 * dealBackPage and BackPageTo pop those keys and restore the stored views, falling back to
 * Pub.m_nStartHomePage. Keys may carry extra characters after the numeric type; subPageType cuts
 * them back to four or five characters before they are parsed.
 */
package com.zalravel.android.simple.app;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.compages.LandScapeLayout;
import com.zalravel.android.simple.compages.TztGridViewFlow;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscTradeSanBan;
import com.zalravel.android.simple.layout.commomlayout.AboutLayout;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import com.zalravel.android.simple.layout.commomlayout.ErrorReportLayout;
import com.zalravel.android.simple.layout.commomlayout.GridImageLayout;
import com.zalravel.android.simple.layout.commomlayout.GridLayout;
import com.zalravel.android.simple.layout.commomlayout.HQLoginLayout;
import com.zalravel.android.simple.layout.commomlayout.HeadPage;
import com.zalravel.android.simple.layout.commomlayout.NewPadToolBar;
import com.zalravel.android.simple.layout.commomlayout.NewToolBar;
import com.zalravel.android.simple.layout.commomlayout.SearchDate;
import com.zalravel.android.simple.layout.commomlayout.ServerSetting;
import com.zalravel.android.simple.layout.commomlayout.TableLayout;
import com.zalravel.android.simple.layout.commomlayout.TestInputUrlAjax;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;
import com.zalravel.android.simple.layout.commomlayout.TztIntroducePageLayout;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;
import com.zalravel.android.simple.layout.commomlayout.TztServerUpdate;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.geguqiquan.SetGgqqPopMoneyInfo;
import com.zalravel.android.simple.layout.geguqiquan.TztGgqqBuyOrSell;
import com.zalravel.android.simple.layout.geguqiquan.TztGgqqCoveredLock;
import com.zalravel.android.simple.layout.geguqiquan.TztGgqqXingquan;
import com.zalravel.android.simple.layout.hkstocktong.HKJYBuyOrSell;
import com.zalravel.android.simple.layout.hkstocktong.TztTrendPkSdLayout;
import com.zalravel.android.simple.layout.hqlayout.ChongZhiLayout;
import com.zalravel.android.simple.layout.hqlayout.DetailsLauout;
import com.zalravel.android.simple.layout.hqlayout.F10Layout;
import com.zalravel.android.simple.layout.hqlayout.HistoryTrendLayout;
import com.zalravel.android.simple.layout.hqlayout.InfoCenterSetting;
import com.zalravel.android.simple.layout.hqlayout.InfoContent;
import com.zalravel.android.simple.layout.hqlayout.InformationLayout;
import com.zalravel.android.simple.layout.hqlayout.KeFuOnLine;
import com.zalravel.android.simple.layout.hqlayout.KlineSetting;
import com.zalravel.android.simple.layout.hqlayout.PromptFriendLayout;
import com.zalravel.android.simple.layout.hqlayout.SearchStock;
import com.zalravel.android.simple.layout.hqlayout.SetLocalUserStock;
import com.zalravel.android.simple.layout.hqlayout.TechLayout;
import com.zalravel.android.simple.layout.hqlayout.TrendLayout;
import com.zalravel.android.simple.layout.hqlayout.TztChaoGenFenXiangLayout;
import com.zalravel.android.simple.layout.hqlayout.TztF10TitleListLayout;
import com.zalravel.android.simple.layout.hqlayout.TztHqSettingGenLayout;
import com.zalravel.android.simple.layout.hqlayout.TztHqSettingLayout;
import com.zalravel.android.simple.layout.hqlayout.TztInfoCenterZxjtWeb;
import com.zalravel.android.simple.layout.hqlayout.TztPadInformation;
import com.zalravel.android.simple.layout.htscStyleHq.TztHtsccftRootSetLayout;
import com.zalravel.android.simple.layout.tradelayout.AddJYAcount;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.layout.tradelayout.JYLoginLayout;
import com.zalravel.android.simple.layout.tradelayout.PasswordChgLayout;
import com.zalravel.android.simple.layout.tradelayout.SanBanSearchType;
import com.zalravel.android.simple.layout.tradelayout.TradeDetailLayout;
import com.zalravel.android.simple.layout.tradelayout.TradeRZRQJYLogin;
import com.zalravel.android.simple.layout.tradelayout.TztChangeUserInfoLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeBJHGBuy;
import com.zalravel.android.simple.layout.tradelayout.TztTradeBankScTransfer;
import com.zalravel.android.simple.layout.tradelayout.TztTradeBankScTransferMore;
import com.zalravel.android.simple.layout.tradelayout.TztTradeBeforeSearchFundLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundDingTouLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundHuoBiLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundJiaoYiSuoLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundLOFLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundLiCaiLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundOTCLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundPanHouLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundTtyLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundZhaiQuan;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFuturesBuyOrSell;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFuturesLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeNewStockBuyLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradePowerSetLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeRZRQNormalBuyOrSell;
import com.zalravel.android.simple.layout.tradelayout.TztTradeRZRQQuanZhengXingQuan;
import com.zalravel.android.simple.layout.tradelayout.TztTradeRZRQXianQuanToQuan;
import com.zalravel.android.simple.layout.tradelayout.TztTradeRZRQZhijieToMoney;
import com.zalravel.android.simple.layout.tradelayout.TztTradeSanBan;
import com.zalravel.android.simple.layout.tradelayout.TztTradeXJLCActivity;
import com.zalravel.android.simple.layout.tradelayout.TztTradeZRTLayout;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.DaPanCangWei;
import com.zalravel.android.simple.ui.HqTopCanvas;
import com.zalravel.android.simple.ui.MarqueeView;
import com.zalravel.android.simple.ui.PadTitleBar;
import com.zalravel.android.simple.ui.TableL2HQCanvas;
import com.zalravel.android.simple.ui.TableL2TLJCanvas;
import com.zalravel.android.simple.ui.TableTradeCanvas;
import com.zalravel.android.simple.ui.TechCanvas;
import com.zalravel.android.simple.ui.TrendCanvas;
import com.zalravel.android.simple.ui.UserStockCanvas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

/**
 * The back stack, the saved-view map and the last built page are static, so every PageManager
 * instance shares them; only viewGroupBase belongs to one instance.
 */
public class PageManager
{
	/**
	 * Maps a page key to the View saved for it. dealAddPage writes the entries. dealBackPage,
	 * getLastPage(true) and ClearPageManager remove them, and popping inside dealAddPage removes
	 * them too. The key string is the same one held in m_CommPageID, so suffixed keys are stored
	 * as they are.
	 */
	public static Hashtable<String, View> m_sPageList = new Hashtable<String, View>();
	/**
	 * Back-navigation stack of page keys with the most recent page on top. Keys normally have a
	 * matching entry in m_sPageList, but BackPageTo pops keys without removing their views.
	 */
	public static Stack<String> m_CommPageID = new Stack<String>();
	/**
	 * Holds the View most recently built by createPage. It is overwritten on every call, including
	 * the nested createPage call made for popup logins, which is why createPage saves and restores
	 * it around that call.
	 */
	public static View currentCanvasBase = null;
	public final int NOWPAGETYPE = -1;
	/**
	 * Rc singleton captured once when the manager is constructed and used for toasts, keyboard
	 * hiding and view-group lookups.
	 */
	Rc record = Rc.GetIns();

	/**
	 * createPage uses this group's toolbar for page highlighting. BackPage and dealBackPage call
	 * ChangePage and BackPage on it, and dealBackPage does so without a null check.
	 */
	public ViewGroupBase viewGroupBase = null;

	public PageManager(ViewGroupBase vbs)
	{
		viewGroupBase = vbs;
	}

	/**
	 * Returns the View for nPageType, or null when nothing is shown. A null return comes from a
	 * refused login, a page that opens the external browser, an unknown type, or a case that
	 * builds nothing. bBack marks a rebuild during back navigation: it skips createReq, the popup
	 * handling and the not-open message. bViewFlow allows the phone view-flow and landscape
	 * containers, and it also gates the date-selection redirect.
	 */
	public View createPage(Activity activity, View v, int nPageType,
			CRect pBodyRect, boolean bBack, boolean bViewFlow)
	{
		// Hides the soft keyboard owned by the view group of v before the page changes.
		if (!record.IsKeyBoardEmpty(v))
		{
			record.getViewGroup(v).m_vKeyBoardView.hideKeyboard();
		}
		// Forces portrait orientation unless the target type is shown inside a view flow, which is
		// left free to rotate.
		if (Rc.IsSetRequestedOrientation()
				&& !Rc.cfg.ActionWithViewFlow(nPageType))
			Rc.set_SCREEN_ORIENTATION_PORTRAIT(v);
		// Runs before the login flags below are read, so those checks see whatever state it
		// leaves.
		Rc.GetIns().CheckWebJyLogined();
		// Rerouting happens only on phone builds without m_bUIInterface; otherwise the requested
		// type goes straight to page construction.
		if (Rc.cfg.IsPhone)
		{
			if (!Rc.cfg.m_bUIInterface)
			{
				// Pages reachable without login can still be redirected. For example, type 1000
				// with m_nRunCount above 0, QuanShangID in the range 1200 to 1299 and
				// m_bShowGongGao set is replaced by 1961, which the switch builds as a WebLayout.
				// Every redirect stores the original type first, and case 2116 later reads it back
				// with Rc.GetGotoFunction.
				if (Rc.getActionWithoutLogin(nPageType))
				{
					if(nPageType == 1000 && record.m_nRunCount > 0 && Rc.cfg.QuanShangID >= 1200
							&& Rc.cfg.QuanShangID < 1300
							&& record.m_bShowGongGao)
					{
						Rc.SetGotoFunction(nPageType);
						nPageType = 1961;
					}
					else if (Rc.cfg.QuanShangID == 2102
							&& !Rc.isPWChecked
							&& nPageType == 1632)
					{
						Rc.SetGotoFunction(nPageType);
						nPageType = 2001;
					}
				}
				else if (!Rc.isPWChecked
						&& Rc.GetIns()
								.getCheckPwdWidhQuanshangID())
				{
					Rc.SetGotoFunction(nPageType);
					nPageType = 2001;
				}
				else if (Rc.getActionWithJYLogin(nPageType, 0))
				{
					// With Jy_Rzrq_Login_Type 1 the two logins exclude each other, so entering an
					// ordinary trade page ends the RZRQ session. If the current trade login came
					// through page 4058 (isTradeRzrqJyLoginType), that login is dropped as well.
					if (Rc.cfg.Jy_Rzrq_Login_Type == 1)
					{
						if (record.isTradeRzrqJyLoginType)
						{
							record.isTradeRzrqJyLoginType = false;
							Rc.isTradeLogined = false;
						}
						if (Rc.isTradeRZRQLogined)
							record.showToast("融资融券交易已退出.");
						Rc.isTradeRZRQLogined = false;
					}
					// When not logged in to trading, the target becomes 1287 or 2050, depending on
					// showQSGLPageWidhQuanshangID.
					if (!Rc.isTradeLogined)
					{
						if (Rc.GetIns()
								.showQSGLPageWidhQuanshangID())
						{
							Rc.SetGotoFunction(nPageType);
							nPageType = 1287;
						}
						else  
						{
							Rc.SetGotoFunction(nPageType);
							nPageType = 2050;
						}
					}
					else if (Rc
							.getActionWithRZRQLogin(nPageType)
							&& !Rc.isTradeRZRQLogined)
					{
						Rc.SetGotoFunction(nPageType);
						nPageType = 4020;
					}
					else if (Rc.getActionWithFuturesLogin(nPageType)
							&& !Rc.isTradeFuturesLogined)
					{
						Rc.SetGotoFunction(nPageType);
						nPageType = 4691;
					}
					else if (Rc
							.getActionWithSelectDate(nPageType) && bViewFlow)
					{
						// A begin-date parameter of any length other than 8, including an empty
						// one, sends a view-flow date page to 2116 before the page itself is
						// shown.
						String bd = Pub.GetParam("PARAM_DATE_BEGIN",
								false);
						if (bd.length() != 8)
						{
							Rc.SetGotoFunction(nPageType);
							nPageType = 2116;
						}
					}
					else if (nPageType == 3004)
					{
						// Page 3004 needs PARAM_SANBAN_TYPE to be at least two characters long;
						// otherwise 3012 is shown first.
						String bd = Pub.GetParam("PARAM_SANBAN_TYPE",
								false);
						if (bd.length() < 2)
						{
							Rc.SetGotoFunction(nPageType);
							nPageType = 3012;
						}
					}
				}
				else if (Rc.getActionWithRZRQLogin(nPageType))
				{
					// RZRQ pages are checked in getRZRQLoginByPageType. A result of -1 means
					// access was refused and a toast was shown, so nothing is built.
					nPageType = getRZRQLoginByPageType(nPageType, bBack,
							bViewFlow);
					if (nPageType == -1)
						return null;
				}
				else if (Rc.getActionWithGGQQLogin(nPageType))
				{
					if(!Rc.isTradeGGQQLogined)
					{
						Rc.SetGotoFunction(nPageType);
						nPageType = 17997;
					}
				}
				else if (Rc.getActionWithFuturesLogin(nPageType))
				{
					if(!Rc.isTradeFuturesLogined)
					{
						Rc.SetGotoFunction(nPageType);
						nPageType = 4691;
					}
				}
				// For QuanShangID 2100 the login pages 2050 and 4020 are never wrapped in a
				// view-flow container, even when bViewFlow was requested.
				if ((nPageType == 2050 || nPageType == 4020) && Rc.cfg.QuanShangID == 2100)
					bViewFlow = false;
			}
		}
		// View-flow types on a phone try the config factory first and fall back to GjscHqViewFlow.
		// Landscape types always get a LandScapeLayout, and both branches skip the switch below.
		if (bViewFlow && Rc.ActionWithViewFlow(nPageType)
				&& Rc.cfg.IsPhone)
		{
			currentCanvasBase = Rc.cfg.createPage(activity,
					v, nPageType, pBodyRect, bBack, bViewFlow);
			if (currentCanvasBase == null)
				currentCanvasBase = new GjscHqViewFlow(activity, v, nPageType,
						pBodyRect);
		}
		else if (bViewFlow && Rc.ActionWithLandScape(nPageType)
				&& Rc.cfg.IsPhone)
		{
			currentCanvasBase = new LandScapeLayout(activity, v, nPageType,
					pBodyRect);
		}
		else
		{
			String Url = Pub.GetParam("PARAM_HTTPServer",
					false);
			// When PARAM_HTTPServer begins with the literal text "PARAM_HTTPServer", the prefix is
			// stripped and written back, and the page is built as a trade web view. The write
			// makes this a one-time route: a value "PARAM_HTTPServerabc" becomes "abc" and no
			// longer matches on the next call. The login and date pages are excluded from this
			// route.
			if (nPageType != 2050 && nPageType != 4020 && nPageType != 4691
					&& nPageType != 2001 && !Pub.IsStringEmpty(Url)
					&& Url.startsWith("PARAM_HTTPServer") 
					&& nPageType != 2116)
			{
				Url = Url.substring("PARAM_HTTPServer".length(), Url.length());
				Pub.SetParam("PARAM_HTTPServer", Url);
				currentCanvasBase = Rc.cfg
						.createTradeWebViewPage(activity, v, nPageType,
								pBodyRect, bBack, bViewFlow);
			}
			else
				currentCanvasBase = Rc.cfg.createPage(
						activity, v, nPageType, pBodyRect, bBack, bViewFlow);
			// The switch runs only when the factory returned null, so the config can replace the
			// layout for any type code.
			if (currentCanvasBase == null)
			{
				switch (nPageType)
				{
					case 1000:
						// Only index types 0 and 1 build a page. Any other value leaves
						// currentCanvasBase null, so type 1000 then returns null with no message,
						// because the not-open message lives only in the default branch.
						switch (Rc.GetIns().m_bIndexType)
						{
							case 0:
								currentCanvasBase = new TztGridListLayout(activity, v, nPageType, pBodyRect);
								break;
							case 1:
								currentCanvasBase = new GridLayout(activity, v, nPageType, pBodyRect);
								break;
							default:
								break;
						}
						break;
					case 1002:
					case 1251:
						currentCanvasBase = new TableL2HQCanvas(activity, v, nPageType, pBodyRect);
						break;
					case 1003:
					case 1587:
						currentCanvasBase = new TztTrendPkSdLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1004:
					case 1031:
					case 1032:
					case 1033:
					case 1236:
					case 1237:
					case 1238:
					case 1239:
					case 1240:
					case 1241:
					case 1242:
					case 1588:
					case 1604:
					case 1606:
					case 1607:
						currentCanvasBase = new TechCanvas(activity, v, nPageType, pBodyRect);
						break;
					case 1006:
					case 1115:
					case 1220:
					case 1287:
					case 1290:
					case 1291:
					case 1292:
					case 1293:
					case 1547:
					case 1900:
					case 1905:
					case 1906:
					case 1907:
					case 2101:
					case 2102:
					case 2129:
					case 2134:
					case 2500:
					case 2536:
					case 2600:
					case 2601:
					case 2620:
					case 2650:
					case 2672:
					case 3011:
					case 3515:
					case 4000:
					case 4019:
					case 4045:
					case 4046:
					case 4047:
					case 4048:
					case 4072:
					case 4073:
					case 4089:
					case 4101:
					case 4120:
					case 4133:
					case 4140:
					case 4151:
					case 4251:
					case 4263:
					case 4354:
					case 4379:
					case 4451:
					case 4671:
					case 4692:
					case 4700:
					case 4791:
					case 4811:
					case 4812:
						currentCanvasBase = new TztGridListLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1010:
						currentCanvasBase = new TztIntroducePageLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1011:
					case 1030:
					case 1037:
					case 1074:
					case 1152:
					case 1524:
					case 1527:
					case 1533:
					case 1534:
					case 1535:
					case 1536:
					case 1543:
					case 1544:
					case 1608:
					case 1609:
					case 1621:
					case 1624:
					case 1630:
					case 1631:
					case 1632:
					case 1634:
					case 1635:
					case 1901:
					case 1902:
					case 1903:
					case 1904:
					case 1908:
					case 1909:
					case 1910:
					case 1911:
					case 1912:
					case 1913:
					case 1914:
					case 1915:
					case 1943:
					case 1945:
					case 1946:
					case 1947:
					case 1950:
					case 1951:
					case 1960:
					case 1961:
					case 1962:
					case 1963:
					case 1964:
					case 1969:
					case 1970:
					case 1971:
					case 2149:
					case 2150:
					case 2671:
					case 4380:
					case 10021:
					case 10062:
					case 12333:
					case 12334:
					case 12396:
					case 12847:
					case 15031:
					case 15032:
					case 20013:
						// For QuanShangID 2800 every type in this web group returns null
						// immediately, which also skips the popup and request handling after the
						// switch.
						if (Rc.cfg.QuanShangID == 2800)
							return null;
						currentCanvasBase = new WebLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1012:
					case 1013:
					case 1021:
					case 1150:
					case 1151:
					case 1154:
					case 1155:
					case 1210:
					case 1214:
					case 1215:
					case 1216:
					case 1217:
					case 1218:
					case 1219:
					case 1511:
					case 1528:
					case 1529:
					case 1530:
					case 1537:
					case 1542:
					case 1550:
					case 1944:
						// Only type 1012 under QuanShangID 2300 gets TztInfoCenterZxjtWeb; every
						// other type in this group gets InformationLayout.
						if (nPageType == 1012 && Rc.cfg.QuanShangID == 2300)
							currentCanvasBase = new TztInfoCenterZxjtWeb(activity, v, nPageType, pBodyRect);
						else
							currentCanvasBase = new InformationLayout(activity, v, nPageType, pBodyRect);
						break;
					// These types build nothing, so the method returns null without showing the
					// not-open message.
					case 1015:
					case 4381:
						break;
					case 1018:
					case 1153:
					case 1211:
					case 1513:
					case 1525:
					case 1622:
						currentCanvasBase = new InfoContent(activity, v, nPageType, pBodyRect);
						break;
					case 1019:
						currentCanvasBase = new AboutLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1020:
					case 1024:
					case 1025:
					case 1284:
					case 1538:
					case 1539:
						currentCanvasBase = new DetailsLauout(activity, v, nPageType, pBodyRect, false);
						break;
					case 1022:
						currentCanvasBase = new TztF10TitleListLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1023:
						currentCanvasBase = new TrendCanvas(activity, v, nPageType, pBodyRect);
						break;
					case 1026:
						currentCanvasBase = new ServerSetting(activity, v, nPageType, pBodyRect);
						break;
					case 1034:
						currentCanvasBase = new PromptFriendLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1099:
						currentCanvasBase = new MarqueeView(activity, v, nPageType, pBodyRect);
						break;
					case 1107:
					case 10063:
						currentCanvasBase = new SearchStock(activity, v, nPageType, pBodyRect);
						break;
					case 1140:
						currentCanvasBase = new InfoCenterSetting(activity, v, nPageType, pBodyRect);
						break;
					case 1187:
					case 1188:
					case 1189:
					case 1190:
					case 1191:
					case 1192:
					case 1193:
					case 1194:
					case 1196:
					case 1197:
					case 1198:
					case 1199:
					case 1200:
					case 1201:
					case 1202:
					case 1203:
					case 1204:
					case 1205:
					case 1206:
					case 1207:
					case 1209:
						currentCanvasBase = new CommonHqMenu(activity, v, nPageType, pBodyRect);
						break;
					case 1212:
					case 1213:
						currentCanvasBase = new ChongZhiLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1221:
						currentCanvasBase = new TztGridViewFlow(activity, v, nPageType, pBodyRect);
						break;
					case 1246:
					case 1247:
					case 1254:
						currentCanvasBase = new TableL2TLJCanvas(activity, v, nPageType, pBodyRect);
						break;
					case 1249:
						currentCanvasBase = new DetailsLauout(activity, v, nPageType, pBodyRect);
						break;
					case 1250:
					case 1252:
					case 1253:
					case 1258:
						currentCanvasBase = new TableL2HQCanvas(activity, v, nPageType, pBodyRect);
						break;
					case 1255:
					case 1605:
					case 1627:
						currentCanvasBase = new TrendCanvas(activity, v, nPageType, pBodyRect);
						break;
					case 1257:
						currentCanvasBase = new HqTopCanvas(activity, v, nPageType, pBodyRect);
						break;
					case 1283:
						currentCanvasBase = new KlineSetting(activity, v, nPageType, pBodyRect);
						break;
					case 1288:
					case 1289:
						currentCanvasBase = new GridImageLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1501:
						currentCanvasBase = new TitleLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1502:
						if (Rc.cfg.IstNewToolBar())
							currentCanvasBase = new NewToolBar(activity, v, nPageType, pBodyRect);
						else
							currentCanvasBase = new NewPadToolBar(activity, v, nPageType, pBodyRect);
						break;
					case 1503:
						currentCanvasBase = new PadTitleBar(activity, v, nPageType, pBodyRect);
						break;
					case 1504:
						currentCanvasBase = new NewPadToolBar(activity, v, nPageType, pBodyRect);
						break;
					case 1508:
						currentCanvasBase = new TztPadInformation(activity, v, nPageType, pBodyRect);
						break;
					case 1518:
					case 2118:
						currentCanvasBase = new SetLocalUserStock(activity, v, nPageType, pBodyRect);
						break;
					case 1523:
						currentCanvasBase = new ErrorReportLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1540:
						currentCanvasBase = new DaPanCangWei(activity, v, nPageType, pBodyRect);
						break;
					case 1545:
						currentCanvasBase = new KeFuOnLine(activity, v, nPageType, pBodyRect);
						break;
					case 1600:
						currentCanvasBase = new TrendLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1601:
						currentCanvasBase = new TechLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1602:
						currentCanvasBase = new F10Layout(activity, v, nPageType, pBodyRect);
						break;
					case 1603:
						currentCanvasBase = new HistoryTrendLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1625:
						currentCanvasBase = new TestInputUrlAjax(activity, v, nPageType, pBodyRect);
						break;
					case 1626:
						currentCanvasBase = new TztServerUpdate(activity, v, nPageType, pBodyRect);
						break;
					case 1636:
						// Builds the page with type 10061 instead of 1636, the same page that case
						// 10061 produces.
						currentCanvasBase = new TztNewWebLayout(activity, v, 10061, pBodyRect);
						break;
					case 1965:
						currentCanvasBase = new TztChaoGenFenXiangLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1966:
						// web page without its own title
						currentCanvasBase = new WebLayout(activity, v, nPageType, pBodyRect)
						{
							@Override
							public void setTitle()
							{
							}

							@Override
							public void setSelfTitle()
							{
							}
						};
						break;
					case 1968:
						// Type 1968 picks the general-edition settings layout when
						// bIsGeneralEdition() is true, and TztHqSettingLayout otherwise.
						if (Rc.cfg.pPageAttrSet.bIsGeneralEdition())
							currentCanvasBase = new TztHqSettingGenLayout(activity, v, nPageType, pBodyRect);
						else
							currentCanvasBase = new TztHqSettingLayout(activity, v, nPageType, pBodyRect);
						break;
					case 1982:
					case 1983:
					case 1984:
					{
						// These three types open an external browser with a URL looked up by key
						// and return null, so no page is built, requested or recorded.
						String urlString = "";
						switch (nPageType)
						{
							case 1982:
								urlString = Rc.getMapValue().get("gtjazhuyeurl", 1);
								break;
							case 1983:
								urlString = Rc.getMapValue().get("gtjaweibourl", 1);
								break;
							case 1984:
								urlString = Rc.getMapValue().get("gtjawangzhanurl", 1);
								break;
							default:
								break;
						}
						WebLayout.OpenBrowser(urlString);
						return null;
					}
					case 2000:
					case 2001:
						currentCanvasBase = new HQLoginLayout(activity, v, nPageType, pBodyRect);
						break;
					case 2004:
						currentCanvasBase = new HeadPage(activity, v, nPageType, pBodyRect);
						break;
					case 2050:
					case 4020:
					case 4691:
					case 10090:
					case 17997:
						// Login targets give the config factory one more try with the final type
						// before falling back to JYLoginLayout.
						currentCanvasBase = Rc.cfg.createPage(activity, v, nPageType, pBodyRect, bBack, bViewFlow);
						if (currentCanvasBase == null)
							currentCanvasBase = new JYLoginLayout(activity, v, nPageType, pBodyRect);
						break;
					case 2051:
						currentCanvasBase = new AddJYAcount(activity, v, nPageType, pBodyRect);
						break;
					case 2103:
					case 2104:
					case 2110:
					case 2111:
					case 2151:
					case 2152:
					case 4456:
					case 4457:
					case 12319:
						currentCanvasBase = new JYBuyOrSell(activity, v, nPageType, pBodyRect);
						break;
					case 2115:
					case 4042:
					case 17996:
						currentCanvasBase = new TradeDetailLayout(activity, v, nPageType, pBodyRect);
						break;
					case 2116:
						// Date selection is shown unless PARAM_DATE_TYPR parses to 1, or the Gjsc
						// style is active under an ID other than 3800 or 2103. Otherwise the saved
						// goto type is restored and built as a TableLayout. Because nPageType
						// changes, the popup check and the toolbar highlight below use the
						// restored type.
						if (Pub.parseInt(Pub.GetParam("PARAM_DATE_TYPR", false)) != 1
								&& (!Rc.IsGjscStyleHq() || Rc.cfg.QuanShangID == 3800
										|| Rc.cfg.QuanShangID == 2103))
						{
							currentCanvasBase = new SearchDate(activity, v, nPageType, pBodyRect);
						}
						else
						{
							nPageType = Rc.GetGotoFunction();
							currentCanvasBase = new TableLayout(activity, v, nPageType, pBodyRect);
						}
						break;
					case 2117:
					case 4015:
					case 4705:
						currentCanvasBase = new PasswordChgLayout(activity, v, nPageType, pBodyRect);
						break;
					case 2119:
						currentCanvasBase = new TztTradeFundJiaoYiSuoLayout(activity, v, nPageType, pBodyRect);
						break;
					case 2130:
					case 2131:
					case 2133:
					case 4016:
					case 4017:
					case 4021:
						if (Rc.cfg.pPageAttrSet
								.getTradeTransferBankShowType() == 0)
							currentCanvasBase = new TztTradeBankScTransfer(activity, v, nPageType, pBodyRect);
						else
							currentCanvasBase = new TztTradeBankScTransfer(activity, v, nPageType, pBodyRect);
						break;
					case 2135:
					case 2136:
					case 2138:
					case 2140:
						if (Rc.cfg.pPageAttrSet
								.getTradeTransferBankShowType() == 0)
							currentCanvasBase = new TztTradeBankScTransferMore(activity, v, nPageType, pBodyRect);
						else
							currentCanvasBase = new TztTradeBankScTransferMore(activity, v, nPageType,
									pBodyRect);
						break;
					case 2148:
						currentCanvasBase = new TztChangeUserInfoLayout(activity, v, nPageType, pBodyRect);
						break;
					case 2157:
					case 2158:
					case 2159:
					case 2160:
					case 2161:
					case 4075:
					case 4076:
					case 4077:
						currentCanvasBase = new TztTradePowerSetLayout(activity, v, nPageType,
								pBodyRect);
						break;
					case 2501:
					case 2502:
					case 2503:
						// For QuanShangID 2800 the fund pages need a current account whose
						// m_nFundSignedID is 0 or more. Opening one resets that value to -1, so a
						// second entry returns null until something sets it again.
						if (Rc.cfg.QuanShangID == 2800)
						{
							if (Rc.curAccount == null
									|| Rc.curAccount.m_nFundSignedID < 0)
								return null;
							else
								Rc.curAccount.m_nFundSignedID = -1;
						}
						if (Rc.cfg.pPageAttrSet
								.getTradeFundBuySellShowType() == 0)
							currentCanvasBase = new TztTradeFundLayout(activity, v, nPageType, pBodyRect);
						else
							currentCanvasBase = new TztTradeFundLayout(activity, v, nPageType, pBodyRect);
						break;
					case 2504:
					case 2505:
					case 2506:
					case 2514:
					case 2516:
					case 2517:
					case 2518:
					case 2527:
					case 2537:
						if (Rc.cfg.pPageAttrSet
								.getTradeFundBuySellShowType() == 0)
							currentCanvasBase = new TztTradeFundLayout(activity, v, nPageType, pBodyRect);
						else
							currentCanvasBase = new TztTradeFundLayout(activity, v, nPageType, pBodyRect);
						break;
					case 2538:
						currentCanvasBase = new TztTradeBeforeSearchFundLayout(activity, v, nPageType,
								pBodyRect);
						break;
					case 2604:
					case 2605:
					case 2606:
						currentCanvasBase = new TztTradeFundDingTouLayout(activity, v, nPageType,
								pBodyRect);
						break;
					case 2621:
						currentCanvasBase = new TztTradeFundLOFLayout(activity, v, nPageType, pBodyRect);
						break;
					case 2651:
					case 2652:
					case 2653:
						currentCanvasBase = new TztTradeFundHuoBiLayout(activity, v, nPageType,
								pBodyRect);
						break;
					case 3003:
						// Without the SanBanCheDan feature, page 3003 is built as a WebLayout with
						// type 2105.
						if (!Rc.cfg.pTradeAttrSet.IsHaveSanBanCheDan())
							currentCanvasBase = new WebLayout(activity, v, 2105, pBodyRect);
						else
							currentCanvasBase = new WebLayout(activity, v, nPageType, pBodyRect);
						break;
					case 3005:
					case 3006:
					case 3007:
					case 3008:
					case 13016:
					case 13017:
						if (Rc.cfg.pPageAttrSet.bIsGeneralEdition())
							currentCanvasBase = new GjscTradeSanBan(activity, v, nPageType, pBodyRect);
						else
							currentCanvasBase = new TztTradeSanBan(activity, v, nPageType, pBodyRect);
						break;
					case 3009:
					case 3010:
						// In the general edition, 3009 and 3010 become web pages when
						// IsSanBanQueRen_WebYiXianDan() is true and GjscTradeSanBan otherwise.
						// Other editions always use TztTradeSanBan.
						if (Rc.cfg.pPageAttrSet.bIsGeneralEdition())
						{
							if (Rc.cfg.pTradeAttrSet.IsSanBanQueRen_WebYiXianDan())
								currentCanvasBase = new WebLayout(activity, v, nPageType, pBodyRect);
							else
								currentCanvasBase = new GjscTradeSanBan(activity, v, nPageType, pBodyRect);
						}
						else
							currentCanvasBase = new TztTradeSanBan(activity, v, nPageType, pBodyRect);
						break;
					case 3012:
						currentCanvasBase = new SanBanSearchType(activity, v, nPageType, pBodyRect);
						break;
					case 3501:
						currentCanvasBase = new TztTradeBJHGBuy(activity, v, nPageType, pBodyRect);
						break;
					case 4001:
					case 4002:
					case 4003:
					case 4004:
					case 4005:
					case 4006:
					case 4022:
					case 4023:
						currentCanvasBase = new TztTradeRZRQNormalBuyOrSell(activity, v, nPageType,
								pBodyRect);
						break;
					case 4024:
						currentCanvasBase = new TztTradeRZRQZhijieToMoney(activity, v, nPageType,
								pBodyRect);
						break;
					case 4025:
					case 4026:
					case 4027:
					case 4060:
						currentCanvasBase = new TztTradeRZRQXianQuanToQuan(activity, v, nPageType,
								pBodyRect);
						break;
					case 4049:
						currentCanvasBase = new TztTradeRZRQQuanZhengXingQuan(activity, v,
								nPageType, pBodyRect);
						break;
					case 4058:
						// Marks the trade login as coming from the RZRQ flow; the trade-login
						// branch above and getRZRQLoginByPageType both read this flag.
						record.isTradeRzrqJyLoginType = true;
						currentCanvasBase = new TradeRZRQJYLogin(activity, v, nPageType, pBodyRect);
						break;
					case 4082:
					case 4083:
					case 4086:
					case 12350:
						currentCanvasBase = new TztTradeZRTLayout(activity, v, nPageType, pBodyRect);
						break;
					case 4091:
					case 12318:
						currentCanvasBase = new TztTradeNewStockBuyLayout(activity, v, nPageType, pBodyRect);
						break;
					case 4103:
					case 4104:
					case 4105:
					case 4107:
					case 4108:
					case 4109:
					case 4110:
					case 4111:
					case 4112:
					case 4114:
					case 4115:
					case 4116:
						currentCanvasBase = new TztTradeXJLCActivity(activity, v, nPageType, pBodyRect);
						break;
					case 4121:
					case 4122:
					case 4123:
						currentCanvasBase = new TztTradeFundLiCaiLayout(activity, v, nPageType, pBodyRect);
						break;
					case 4371:
					case 4373:
					case 4374:
					case 4378:
						currentCanvasBase = new TztTradeFundTtyLayout(activity, v, nPageType, pBodyRect);
						break;
					case 4452:
					case 4453:
						currentCanvasBase = new TztTradeFundZhaiQuan(activity, v, nPageType, pBodyRect);
						break;
					case 4652:
					case 4653:
						currentCanvasBase = new TztTradeFundPanHouLayout(activity, v, nPageType, pBodyRect);
						break;
					case 4693:
						currentCanvasBase = new TztTradeFuturesBuyOrSell(activity, v, nPageType,
								pBodyRect);
						break;
					case 4701:
					case 4702:
					case 4703:
						currentCanvasBase = new TztTradeBankScTransfer(activity, v, nPageType, pBodyRect);
						break;
					case 4706:
						currentCanvasBase = new TztTradeFuturesLayout(activity, v, nPageType, pBodyRect);
						break;
					case 10061:
						currentCanvasBase = new TztNewWebLayout(activity, v, nPageType, pBodyRect);
						break;
					case 10332:
						currentCanvasBase = new TztHtsccftRootSetLayout(activity, v, nPageType, pBodyRect);
						break;
					case 16010:
					case 16011:
						// These types are mapped through Pub.getCastTradePage, and the layout
						// receives the mapped type rather than the requested one.
						currentCanvasBase = new HKJYBuyOrSell(activity, v, Pub.getCastTradePage(nPageType),
								pBodyRect);
						break;
					case 16012:
						currentCanvasBase = new WebLayout(activity, v, Pub.getCastTradePage(nPageType), pBodyRect);
						break;
					case 17610:
					case 17611:
					case 17612:
					case 17613:
					case 17616:
					case 17617:
						currentCanvasBase = new TztGgqqBuyOrSell(activity, v, nPageType, pBodyRect);
						break;
					case 17614:
					case 17615:
						currentCanvasBase = new TztGgqqCoveredLock(activity, v, nPageType, pBodyRect);
						break;
					case 17618:
					case 17619:
						currentCanvasBase = new TztGgqqXingquan(activity, v, nPageType, pBodyRect);
						break;
					case 17649:
						currentCanvasBase = new SetGgqqPopMoneyInfo(activity, v, nPageType, pBodyRect);
						break;
					case 20010:
					case 20011:
					case 20012:
						currentCanvasBase = new TztTradeFundOTCLayout(activity, v, nPageType, pBodyRect);
						break;
					default:
						// Type codes not listed in the switch are classified by Rc. Trade tables
						// and user-stock tables become a TableLayout in phone view flow, and a
						// dedicated canvas otherwise.
						if (Rc.GetIns().getActionWithTradeTable(nPageType))
						{
							if (bViewFlow && Rc.cfg.IsPhone)
								currentCanvasBase = new TableLayout(activity, v, nPageType,
										pBodyRect);
							else
								currentCanvasBase = new TableTradeCanvas(activity, v, nPageType,
										pBodyRect);
						}
						else if (Rc.GetIns()
								.getActionWithUserStockTable(nPageType))
						{
							if (bViewFlow && Rc.cfg.IsPhone)
								currentCanvasBase = new TableLayout(activity, v, nPageType,
										pBodyRect);
							else
								currentCanvasBase = new UserStockCanvas(activity, v, nPageType,
										pBodyRect);
						}
						// Anything still unbuilt is logged and reported as not yet available. The
						// report is a dialog 941 when v is a CanvasInterface, and a toast
						// otherwise unless the type is 1567. During back navigation the report is
						// skipped, and the method returns null in every case.
						if (currentCanvasBase == null)
						{
							TztLog.e("to nPageType", nPageType + "");
							String msg = "该功能尚未开放，敬请期待!["
									+ nPageType + "]";
							if (bBack)
							{
								// do nothing
							}
							else
							{
								if (v instanceof CanvasInterface)
									((CanvasInterface) v).startDialog(941, "",
											msg, 3);
								else if(nPageType != 1567)
									Rc.GetIns().showToast(msg);
							}
							return null;
						}
						break;
				}
			}
		}
		if (!bBack)
		{
			// Rc.IsNeedPopupWindow decides what follows a forward navigation. On a phone, or when
			// it returns a negative value, the new page's first request is sent. A positive value
			// asks for a login popup of that type.
			int n = Rc.IsNeedPopupWindow(nPageType);

			if ((Rc.cfg.IsPhone || n < 0)
					&& currentCanvasBase instanceof CanvasInterface)
			{
				((CanvasInterface) currentCanvasBase).createReq(false);
				if (Rc.cfg.IsPhone)
				{
					// Assumes the phone toolbar is a NewToolBar or null; the cast fails for any
					// other toolbar type.
					NewToolBar pNewToolBar = (NewToolBar) viewGroupBase.m_vToolBar;
					if (pNewToolBar != null)
					{
						pNewToolBar.reselHxscToolbar(nPageType);
					}
				}
			}
			if (n > 0)
			{
				// The nested createPage call below overwrites the static currentCanvasBase, so the
				// page built here is kept in tmpV and put back afterwards.
				View tmpV = currentCanvasBase;
				Rc.SetGotoFunction(nPageType);
				if (n == 2001)
				{
					// For 2001 the mobile code is fetched once if missing. If it is still empty, a
					// popup window is used. Otherwise the login page is built through a recursive
					// createPage with bBack false, which sends its own request, and HQLoginLayout
					// is the fallback with an explicit createReq.
					if (Pub.IsStringEmpty(Rc.MOBILECODE))
					{
						Rc.GetMobilePass(activity);
					}
					if (Pub.IsStringEmpty(Rc.MOBILECODE))
					{
						Rc.GetIns().toPopupWindow(n, null, null,
								record.getViewGroup(v));
					}
					else
					{
						// The cast assumes that whatever createPage returns for this type is a
						// LayoutBase.
						LayoutBase hqlogin = (LayoutBase) createPage(activity,
								v, n, pBodyRect, false, false);
						if (hqlogin == null)
						{
							hqlogin = new HQLoginLayout(activity, v, n,
									pBodyRect);
							hqlogin.createReq(false);
						}
					}
				}
				else if (n == 2050)
				{
					Rc.GetIns().toPopupWindow(n, null, null,
							record.getViewGroup(v));
				}

				currentCanvasBase = tmpV;
			}
		}
		return currentCanvasBase;
	}

	/**
	 * Returns the page type to build for an RZRQ request, a login or date page that replaces it,
	 * or -1 when the account lacks permission. When a replacement is chosen, it first records the
	 * requested type through Rc.SetGotoFunction.
	 */
	public int getRZRQLoginByPageType(int nPageType, boolean bBack, boolean bViewFlow)
	{
		boolean bIsStockTradeLogin = true;
		// When RZRQ login is not tied to trade login, permission is treated as granted (1). When
		// it is tied and there is no trade login, the request goes to 2050 and the permission
		// checks are skipped.
		if (!Rc.ActionWithRZRQLoginByJYLogin())
			record.m_sHTSCRZRQPower = 1;
		else if (!Rc.isTradeLogined)
		{
			Rc.SetGotoFunction(nPageType);
			nPageType = 2050;
			bIsStockTradeLogin = false;
		}
		if (bIsStockTradeLogin)
		{
			// Only QuanShangID 1600 and 1602 refuse an account without RZRQ permission; for other
			// IDs the checks below still run.
			if (record.m_sHTSCRZRQPower != 1
					&& (Rc.cfg.QuanShangID == 1600 || 
					    Rc.cfg.QuanShangID == 1602))
			{
				record.showToast("很抱歉，该账户没有融资融券权限！");
				nPageType = -1;
			}
			else
			{
				// With Jy_Rzrq_Login_Type 1, entering RZRQ ends an ordinary trade login, unless
				// that trade login came from page 4058.
				if (Rc.cfg.Jy_Rzrq_Login_Type == 1
						&& !record.isTradeRzrqJyLoginType)
				{
					if (Rc.isTradeLogined)
						record.showToast("股票交易已退出.");
					Rc.isTradeLogined = false;
				}

				// A permitted account that is not yet logged in to RZRQ goes to 4020. Under
				// QuanShangID 1500 it goes to 2050 instead, with PARAM_TRADE_LOGINTYPE set to "1".
				if (!Rc.isTradeRZRQLogined
						&& record.m_sHTSCRZRQPower == 1)
				{
					Rc.SetGotoFunction(nPageType);
					nPageType = 4020;
					if(Rc.cfg.QuanShangID == 1500)
					{
						nPageType = 2050;
						Pub.SetParam("PARAM_TRADE_LOGINTYPE", "1");
					}
				}// 偿还负债账户登录时，要判断是否是同一个账户
				else if (nPageType == 4026
						&& Rc.cfg.m_nGuiTaiType == 0
						&& (!Rc.isTradeLogined
								|| (Rc.isTradeLogined
										&& Rc.curAccount != null
										&& Rc.curRZRQZJAccount != null
										&& !Rc.curAccount.account
												.equals(Rc.curRZRQZJAccount.account))))
				{
					Rc.SetGotoFunction(nPageType);
					nPageType = 4058;
				}
				else if (Rc.getActionWithSelectDate(nPageType)
						&& bViewFlow
						&& !(Rc.cfg.getTztUIIntentInterface() != null && !Pub
								.IsStringEmpty(Rc.cfg.getTztUIIntentInterface()
										.getTabChildSystem(nPageType))))
				{
					String bd = Pub.GetParam("PARAM_DATE_BEGIN",
							false);
					if (bd.length() != 8)
					{
						Rc.SetGotoFunction(nPageType);
						nPageType = 2116;
					}
				}
			}
		}
		return nPageType;
	}

	/**
	 * Reduces a key longer than five characters to its numeric prefix: five characters if
	 * Pub.IsNumber accepts the fifth, four otherwise. For example, "2103abc" has 'a' at index 4
	 * and gives "2103", while "10061x" gives "10061". Keys of five characters or fewer are
	 * returned unchanged.
	 */
	public String subPageType(String sPageType)
	{
		if (!Pub.IsStringEmpty(sPageType) && sPageType.length() > 5)
		{
			String nPageType = "";
			if (Pub.IsNumber(sPageType.substring(4, 5)))
			{
				nPageType = sPageType.substring(0, 5);
			}
			else
			{
				nPageType = sPageType.substring(0, 4);
			}
			sPageType = nPageType;
		}
		return sPageType;
	}

	/**
	 * Records vSaved under sPageType before moving to vCurrent, logging the stack before and
	 * after. Frame types 1098, 1099, 1501, 1502 and 2004 are never recorded. vCurrent must be a
	 * CanvasInterface, because it is cast without a check.
	 */
	public synchronized void addPage(View vSaved, View vCurrent,
			String sPageType, boolean bFormActivity, boolean ForceAdd)
	{
		String tmpStr = "====";
		if (m_CommPageID != null && m_CommPageID.size() > 0)
		{
			for (int i = 0; i < m_CommPageID.size(); i++)
				tmpStr += "\r\n" + m_CommPageID.size() + ":"
						+ m_CommPageID.elementAt(i) + ",";
		}
		TztLog.e("addPage", "start:" + tmpStr);

		int nPageType = Pub.parseInt(subPageType(sPageType));
		switch (nPageType)
		{
			case 1098:
			case 1099:
			case 1501:
			case 1502:
			case 2004:
				break;
			default:
				// The type used in the comparison comes from the saved view itself, or from the
				// inner view of a MyScrollView, so the key's prefix is only used when neither
				// applies.
				if (vSaved instanceof CanvasInterface)
				{
					nPageType = ((CanvasInterface) vSaved).getPageType();
				}
				else if (vSaved instanceof MyScrollView)
				{
					nPageType = ((CanvasInterface) ((MyScrollView) vSaved).m_pView)
							.getPageType();
				}
				// && binds tighter than ||, so key "2004" is skipped on its own. The other case
				// skips when saved and current pages are the same type among 2103, 2104, 2151 and
				// 2152, so switching between these pages of one type adds no stack entries.
				if (nPageType == ((CanvasInterface) vCurrent).getPageType()
						&& (nPageType == 2103
								|| nPageType == 2151
								|| nPageType == 2104 || nPageType == 2152)
						|| sPageType.equals("2004"))
					break;
				boolean bAddToCommPageID = false;
				dealAddPage(vCurrent, m_CommPageID, vSaved,
						sPageType, bFormActivity);
				if (bAddToCommPageID && !m_CommPageID.contains(sPageType))
					m_CommPageID.push(sPageType);
				tmpStr = "====";
				if (m_CommPageID != null && m_CommPageID.size() > 0)
				{
					for (int i = 0; i < m_CommPageID.size(); i++)
					{
						tmpStr += "\r\n" + m_CommPageID.size() + ":"
								+ m_CommPageID.elementAt(i) + ",";
					}
				}
				TztLog.e("addPage", "end:" + tmpStr);
				break;
		}
	}

	/**
	 * Stops the saved page's refresh timer, then records sPageType and vSaved. If the key is
	 * already on the stack and in the map, entries are popped from the top, and their views
	 * dropped, up to and including the first key ending with sPageType. With bFormActivity it
	 * returns -1 right after that match without re-pushing. Otherwise the key is pushed back on
	 * top with the new view. The numeric type is returned only when the stack or map was empty.
	 */
	public int dealAddPage(View vCurrent, Stack<String> sPageID, View vSaved,
			String sPageType, boolean bFormActivity)
	{
		if (vSaved instanceof CanvasInterface)
			((CanvasInterface) vSaved).CancelRefreshTimer();

		int nPageType = -1;
		if (sPageID.size() > 0 && m_sPageList.size() > 0)
		{
			if (sPageID.contains(sPageType) && m_sPageList.containsKey(sPageType)
					&& sPageID != null && !sPageID.isEmpty())
			{
				int size = sPageID.size();
				for (int i = size - 1; i >= 0; i++)
				{
					if (sPageID.isEmpty())
						break;
					String tmpPage = sPageID.pop();
					m_sPageList.remove(tmpPage);
					// Asks the runtime for a collection after each removed view; this only
					// suggests one.
					System.gc();
					if (tmpPage.endsWith(sPageType))
					{
						if (bFormActivity)
						{
							return nPageType;
						}
						break;
					}
				}
			}
		}
		else
		{// 由于在addpage前已经处理了PageType，进入到此分支，sPageType只能是纯数字
			nPageType = Pub.parseInt(subPageType(sPageType));
		}
		// Re-pushing after the pops moves an existing page to the top and replaces its stored view
		// with vSaved.
		sPageID.push(sPageType);
		m_sPageList.put(sPageType, vSaved);
		return nPageType;
	}

	/**
	 * Goes back one page. With an empty stack it restores the stored home page, or finishes
	 * MainActivity in UI-interface or SDK mode and, on a phone, changes to the home type.
	 * Otherwise it pops a key and restores that page. For QuanShangID 2200 with InterfaceDiaoYong
	 * "1", DoExit is called on an empty stack, and also on a pop when the popped page needs no
	 * trade login.
	 */
	public synchronized void BackPage(int singlePageType, String nowPageType)
	{
		String tmpStr = "====";
		if (m_CommPageID != null && m_CommPageID.size() > 0)
		{
			for (int i = 0; i < m_CommPageID.size(); i++)
				tmpStr += "\r\n" + m_CommPageID.size() + ":"
						+ m_CommPageID.elementAt(i) + ",";
		}
		TztLog.e("BackPage", "start:" + tmpStr);

		String popPageType = "";
		int nPageType = 0;
		boolean bSucc = true;
		if (m_CommPageID.isEmpty())
		{
			if (Rc.cfg.QuanShangID == 2200
					&& Rc.GetIns().InterfaceDiaoYong
							.equals("1") && viewGroupBase != null)
			{
				Rc.GetIns().DoExit(viewGroupBase);
			}

			for (int i = 0; i < m_sPageList.size(); i++)
			{
				// If the home key still has a stored view, it is pushed back and restored, and the
				// method returns on the first pass.
				if (m_sPageList.containsKey(Pub.m_nStartHomePage + "")
						&& m_CommPageID != null)
				{
					m_CommPageID.push("" + Pub.m_nStartHomePage);
					dealBackPage("" + Pub.m_nStartHomePage, m_CommPageID,
							Pub.m_nStartHomePage, singlePageType);
					return;
				}
			}
			// 退出
			if ((Rc.cfg.m_bUIInterface || Rc
					.IsSDK())
					&& Rc.m_pActivity instanceof MainActivity)
			{
				Rc.m_pActivity.finish();
			}
			if (Rc.cfg.IsPhone)
			{
				viewGroupBase.ChangePage(null, null,
						Pub.m_nStartHomePage, "", false, true);
			}
		}
		else
		{
			popPageType = m_CommPageID.pop();
			// Empty keys or keys shorter than four characters are dropped silently: the pop still
			// happens but no page is restored.
			if (Pub.IsStringEmpty(popPageType)
					|| popPageType.length() < 4)
				return;
			// When the popped key is the page being left, the method recurses and pops the next
			// one. For example, with stack [1000, 2103] and nowPageType "2103", it pops 2103,
			// recurses, and restores 1000.
			if (popPageType.equals(nowPageType))
			{
				BackPage(singlePageType, nowPageType);
				return;
			}
			nPageType = Pub.parseInt(subPageType(popPageType));

			if (Rc.cfg.QuanShangID == 2200
					&& !Rc.getActionWithJYLogin(nPageType, 1)
					&& Rc.GetIns().InterfaceDiaoYong
							.equals("1") && viewGroupBase != null)
			{
				Rc.GetIns().DoExit(viewGroupBase);
			}

			// 回到首页删除历史页
			if (popPageType.equals(Pub.m_nStartHomePage + ""))
			{
				// After the clear, the home key is pushed back. Because dealBackPage keeps a view
				// whose key is still on the stack, the home view stays in m_sPageList as the base
				// page.
				m_CommPageID.clear();
				m_CommPageID.push(popPageType);
			}
			bSucc = dealBackPage(popPageType, m_CommPageID,
					Pub.m_nStartHomePage, singlePageType);
		}
		String tmpStr1 = "====";
		if (m_CommPageID != null && m_CommPageID.size() > 0)
		{
			for (int i = 0; i < m_CommPageID.size(); i++)
				tmpStr1 += "\r\n" + m_CommPageID.size() + ":"
						+ m_CommPageID.elementAt(i) + ",";
		}
		TztLog.e("BackPage", "end:" + tmpStr1);
	}

	/**
	 * Restores the view stored for popPageType and returns true. If no view is stored, even under
	 * the shortened key, it changes to nDefPageType and returns false. The restored view is
	 * removed from m_sPageList unless its key is still on the stack. The nowPageType parameter is
	 * not used here.
	 */
	public boolean dealBackPage(String popPageType, Stack<String> m_PageID,
			int nDefPageType, int nowPageType)
	{
		boolean bSucc = true;
		if (!m_sPageList.containsKey(popPageType)
				&& popPageType.length() > 4)
			popPageType = subPageType(popPageType);
		if (m_sPageList.containsKey(popPageType))
		{
			String tjPopPageType = popPageType;
			if (tjPopPageType.length() > 4)
				tjPopPageType = subPageType(tjPopPageType);
			// Reports the move from the current page type to the restored type, using the numeric
			// part of the key, before anything changes on screen.
			Rc.cfg.ActionWithTCAgent(viewGroupBase.getCanvasInterface(null).getPageType(), Pub.parseInt(tjPopPageType), false);
			View v = m_sPageList.get(popPageType);
			if (!m_CommPageID.contains(popPageType))
				m_sPageList.remove(popPageType);
			// Scroll-wrapped and phone-group views hand the restore to their own PhoneViewGroup
			// and are then unwrapped to the inner page, so the calls below reach the page itself.
			if (v instanceof MyScrollView)
			{
				((PhoneViewGroup) ((MyScrollView) v).m_pViewGroup).BackPage(
						v, popPageType);
				v = ((MyScrollView) v).m_pView;
			}
			else if (v instanceof PhoneViewGroup)
			{
				((PhoneViewGroup) v).BackPage(v, popPageType);
				v = ((PhoneViewGroup) v).m_vCommView;
			}
			else if (v instanceof CanvasInterface)
			{
				viewGroupBase.BackPage(v, popPageType);
			}
			// A restored page clears its sending flag, resets its title and re-issues its request
			// with createBackReq(true) before repainting, since it was not rebuilt.
			if (v instanceof CanvasInterface)
			{
				((CanvasInterface) v).setM_bHaveSending(false);
				((CanvasInterface) v).setTitle();
				((CanvasInterface) v).createBackReq(true);
				((CanvasInterface) v).repaint();
				
				if (Rc.cfg.IsPhone)
				{
					NewToolBar pNewToolBar = (NewToolBar) viewGroupBase.m_vToolBar;
					if (pNewToolBar != null)
					{
						pNewToolBar
								.reselHxscToolbar(Pub
										.parseInt(popPageType.length() > 4 ? subPageType(popPageType)
												: popPageType));
					}
				}
			}
			if (Rc.IsSetRequestedOrientation())
				Rc.set_SCREEN_ORIENTATION_PORTRAIT(((CanvasInterface) v).getM_pView());
		}

		else
		{
			// With nothing to restore, orientation is freed for view-flow defaults and locked to
			// portrait otherwise, before the default page is built fresh.
			if (Rc.cfg.ActionWithViewFlow(nDefPageType))
				Rc.set_SCREEN_ORIENTATION_USER(null);
			else
				Rc.set_SCREEN_ORIENTATION_PORTRAIT(null);
			viewGroupBase.ChangePage(null, null, nDefPageType, "", false, true);
			bSucc = false;
		}
		return bSucc;
	}

	/**
	 * Same as the overload below, acting on the shared m_CommPageID.
	 */
	public synchronized void BackPageTo(String nPageType, boolean bFocuseBackPage)
	{
		BackPageTo(m_CommPageID, nPageType, bFocuseBackPage);
	}

	/**
	 * Pops every key above the topmost one ending with nPageType, leaving that key on top; if none
	 * matches, only the bottom entry is kept. Views of popped keys stay in m_sPageList. With
	 * bFocuseBackPage, BackPage then pops the key left on top and restores its view. For example,
	 * with [1000, 2101, 2103, 2110] and "2101", it leaves [1000, 2101], and BackPage restores
	 * 2101.
	 */
	public synchronized void BackPageTo(Stack<String> sPageID, String nPageType,
			boolean bFocuseBackPage)
	{
		if (sPageID == null || sPageID.isEmpty())
			return;
		int nPos = -1;
		int nStackSize = sPageID.size();
		if (nStackSize < 0)
			return;
		for (int i = nStackSize - 1; i >= 0; i--)
		{
			String sPageType = sPageID.elementAt(i).toString();
			if (sPageType.endsWith(nPageType + ""))
			{
				nPos = i;
				break;
			}
		}
		if (nPos < 0)
			nPos = 0;// 没有找到相应值，只保留栈底
		for (int i = nStackSize - 1; i > nPos; i--)
		{
			String s = sPageID.pop();
		}
		if (bFocuseBackPage)
			BackPage(-1, "");
	}

	public void dealNewToolbarGroup(int nPageGroup)
	{

	}

	/**
	 * The group argument is ignored because one stack serves every group.
	 */
	public boolean isEmpty(int nPageGroup)
	{
		return m_CommPageID.isEmpty();
	}

	/**
	 * Picks the default trade page from QuanShangID: 1287 for the listed IDs and 2101 for all
	 * others. createPage builds both as TztGridListLayout unless the config factory overrides
	 * them.
	 */
	public static int getJYDefPage()
	{
		int nPageType;
		switch (Rc.cfg.QuanShangID)
		{
			case 1500:
			case 1502:
			case 1600:
			case 1602:
			case 2200:
			case 2800:
			case 2801:
			case 3100:
				nPageType = 1287;
				break;
			default:
				nPageType = 2101;
				break;
		}
		return nPageType;
	}

	/**
	 * Returns the view stored for the top key, or null when the stack is empty or the key has no
	 * view. With bClose the key is popped and its view removed even when null is returned; without
	 * it the stack is only peeked.
	 */
	public View getLastPage(boolean bClose)
	{
		View view = null;
		if (m_CommPageID != null && !m_CommPageID.isEmpty())
		{
			String s;
			if (bClose)
			{
				s = m_CommPageID.pop();
			}
			else
			{
				s = m_CommPageID.get(m_CommPageID.size() - 1);
			}
			if (m_sPageList != null && !m_sPageList.isEmpty()
					&& m_sPageList.containsKey(s))
			{
				view = m_sPageList.get(s);
				if (bClose)
					m_sPageList.remove(s);
			}
		}
		return view;
	}

	/**
	 * Compares only the numeric part of each key, from top to bottom, so "2103x" counts as type
	 * 2103.
	 */
	public boolean checkPageExist(int nPageType)
	{
		if (m_CommPageID == null || m_CommPageID.isEmpty())
			return false;
		for (int i = m_CommPageID.size() - 1; i >= 0; i--)
		{
			String popPageType = m_CommPageID.elementAt(i).toString();
			if (popPageType.length() > 4)
				popPageType = subPageType(popPageType);
			if (nPageType == Pub.parseInt(popPageType))
				return true;
		}
		return false;
	}

	/**
	 * Looks up the view group of the last built page; the cast assumes that page is a
	 * CanvasInterface.
	 */
	public ViewGroupBase getViewGroupBase()
	{
		return (currentCanvasBase == null ? null
				: record
						.getViewGroup(((CanvasInterface) currentCanvasBase)
								.getM_pView()));
	}

	/**
	 * Returns the live static stack itself, so changes made by the caller affect navigation
	 * directly.
	 */
	public Stack<String> getCommPageID()
	{
		return m_CommPageID;
	}

	/**
	 * Returns the live static map itself, so changes made by the caller affect which views can be
	 * restored.
	 */
	public Hashtable<String, View> getPageList()
	{
		return m_sPageList;
	}

	/**
	 * The key is built from the plain number, so views stored under suffixed keys are not found
	 * here.
	 */
	public View getViewByPageyep(int popPageType)
	{
		return m_sPageList.get(popPageType + "");
	}

	/**
	 * Empties both the saved views and the back stack. Afterwards BackPage takes its empty-stack
	 * path and falls back to the home page.
	 */
	public void ClearPageManager()
	{
		if (m_sPageList != null && !m_sPageList.isEmpty())
		{
			Enumeration<String> enu = m_sPageList.keys();
			while (enu.hasMoreElements())
			{
				m_sPageList.remove(enu.nextElement());
			}
			System.gc();
		}
		if (m_sPageList != null)
			m_sPageList.clear();
		if (m_CommPageID != null)
			m_CommPageID.clear();
	}
}
