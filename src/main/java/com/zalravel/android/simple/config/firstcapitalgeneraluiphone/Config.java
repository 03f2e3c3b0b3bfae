/*
 * Supplies the settings for one phone build and turns numeric page types into the views that show
 * them. Fixed fields hold sizes, the home page, login modes and feature flags, and the
 * ConfigInterface getters return them. Predicates such as ActionWithViewFlow, ActionWithoutLogin
 * and ActionIsBaseView answer for a page type by switch membership. createPage is the central
 * factory. It may reread the real page type from the PARAM_MENU_PAGETYPE parameter, may send
 * user-stock pages through the common root page, and otherwise builds a layout by type, returning
 * null for types it does not list. createTradeWebViewPage hands a fixed set of trade types back to
 * createPage and wraps every other type in a web layout.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalronix.LogUtil;
import com.zalronix.TztDialog;
import com.zalravel.android.simple.app.ConfigInterface;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TztHqAttrSet;
import com.zalravel.android.simple.base.TztPageAttrSet;
import com.zalravel.android.simple.base.TztTradeAttrSet;
import com.zalravel.android.simple.base.TztUIIntentInterface;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.GeneralNewRzrq.TztTradeNewRZRQDanBaoPinBuyOrSell;
import com.zalravel.android.simple.layout.GeneralNewRzrq.TztTradeNewRZRQNormalBuyOrSell;
import com.zalravel.android.simple.layout.GeneralNewRzrq.TztTradeNewRZRQXianQuanToQuan;
import com.zalravel.android.simple.layout.GjscStyleHq.GjHQLoginLayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqPanKoulayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscJYBuyOrSell;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscTradeSanBan;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscTradeTabViewLayout;
import com.zalravel.android.simple.layout.commomlayout.AboutLayout;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;
import com.zalravel.android.simple.layout.commomlayout.TztLoadStartApk;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.hkstocktong.TztTrendPkSdLayout;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHqViewPageLayout2;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleUserStockVipNewsLayout;
import com.zalravel.android.simple.layout.hqlayout.InformationLayout;
import com.zalravel.android.simple.layout.hqlayout.TztF10ExceptTitleListLayout;
import com.zalravel.android.simple.layout.hqlayout.TztReportHqMarqueeView;
import com.zalravel.android.simple.layout.htscStyleHq.TztHtsccftUserStockSortLayout;
import com.zalravel.android.simple.layout.htscStyleHq.rootview.TztHtsccftRootLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeBankScTransfer;
import com.zalravel.android.simple.layout.tradelayout.TztTradeEtfAndKuaShiEtfRenGou;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundZhuanHuanLayout;
import com.zalravel.android.simple.tool.screenchange.TztScreenChangeInterface;

/**
 * Most answers are constant fields or literals that no method here writes. createPage,
 * createTradeWebViewPage, getIntentTo and the dialog methods have side effects through Pub
 * parameters, navigation or shown dialogs.
 */
public class Config implements ConfigInterface, TztUIIntentInterface, TztScreenChangeInterface {

	/**
	 * Taken from the runtime class, so a subclass logs under its own simple name rather than
	 * "Config".
	 */
	protected final String TAG = this.getClass().getSimpleName();

	protected final boolean Debug = true;
	// 配置产品是phone还是pad
	public final boolean IsPhone = true;

	/**
	 * The top byte 0xFF is the alpha in Android's ARGB int layout, so this color is fully opaque.
	 */
	public static final int titleColor = 0xFF2287D6;

	/**
	 * Unlike most settings here these two are public and not final, so other code may assign them,
	 * and the getters return whatever value is current.
	 */
	public int m_nTitleHeight = 45;
	public int m_nToolHeight = 50;
	/**
	 * 默认入口页面.
	 */
	public int m_nHomePage = 1516;
	public final String m_sTfrom = "newandroid";
	/**
	 * 确认框是否在行情、交易有界面选择
	 */
	public final boolean m_bUIInterface = false;
	/**
	 * 是否使用新版工具栏
	 */
	public final boolean m_bNewToolBarType = true;
	/**
	 * 券商 ID
	 */
	public final int QuanShangID = 3002;
	public final boolean m_bInfoType = true;
	/**
	 * getHqType, getHqLoginType, getJyLoginType and getJyRzrqLoginType return these codes
	 * unchanged, and nothing in this class interprets them.
	 */
	public final int HQ_Type = 0;
	public final int HQ_Login_Type = 2;
	public final int JY_Login_Type = 1;
	public final int Jy_Rzrq_Login_Type = 0;
	public final boolean m_bNeedJunHeng = true;
	/** 是否自动推送消息 */
	public final boolean m_bAutoPushMsg = true;
	/** 是否显示投资通 */
	public final boolean m_bShowTouZiTong = false;
	public final int m_nGuiTaiType = 1;

	@Override
	public boolean getIsUIInterface() {
		return m_bUIInterface;
	}

	@Override
	public boolean getInfoType() {
		return m_bInfoType;
	}

	@Override
	public int getGuiTaiType() {
		return m_nGuiTaiType;
	}

	public Config() {
	}

	/**
	 * 该页面是否以视图流方式展示.
	 * 
	 * @param nPageType
	 * @return
	 */
	@Override
	public boolean ActionWithViewFlow(int nPageType) {
		// Returns true only for the listed page types. Any other value, including zero or a
		// negative number, falls to default and gives false.
		boolean bResult = false;
		switch (nPageType) {
		case 1003:
		case 1004:
		case 1020:
		case 1021:
		case 1024:
		case 1025:
		case 1031:
		case 1032:
		case 1033:
		case 1039:
		case 1240:
		case 1241:
		case 1242:
		case 1250:
		case 1252:
		case 1257:
		case 1258:
		case 1511:
		case 1599:
		case 1600:
		case 1601:
		case 1602:
		case 1621:
		case 1946:
			bResult = true;
			break;
		default:
			break;
		}
		return bResult;
	}

	/**
	 * 该页面是否无需登录即可进入.
	 * 
	 * @param nPageType
	 * @return
	 */
	@Override
	public boolean ActionWithoutLogin(int nPageType) {
		// A pure membership test: listed types return true and all others return false. 1505 and
		// 1208 are listed by their own numbers, so the type that createPage may later read from
		// PARAM_MENU_PAGETYPE for them is not checked here.
		boolean bResult = false;
		switch (nPageType) {
		case 1002:
		case 1003:
		case 1004:
		case 1005:
		case 1007:
		case 1008:
		case 1009:
		case 1012:
		case 1020:
		case 1021:
		case 1024:
		case 1025:
		case 1029:
		case 1031:
		case 1032:
		case 1033:
		case 1131:
		case 1172:
		case 1173:
		case 1174:
		case 1175:
		case 1176:
		case 1177:
		case 1178:
		case 1179:
		case 1188:
		case 1189:
		case 1190:
		case 1191:
		case 1192:
		case 1193:
		case 1194:
		case 1195:
		case 1196:
		case 1197:
		case 1198:
		case 1199:
		case 1200:
		case 1202:
		case 1205:
		case 1206:
		case 1207:
		case 1208:
		case 1209:
		case 1236:
		case 1237:
		case 1238:
		case 1239:
		case 1240:
		case 1241:
		case 1242:
		case 1251:
		case 1505:
		case 1514:
		case 1516:
		case 1518:
		case 1600:
		case 1601:
		case 1602:
		case 1608:
		case 1609:
		case 1627:
		case 1946:
		case 1953:
		case 1956:
		case 1957:
		case 1958:
		case 1959:
		case 1979:
		case 1980:
		case 1981:
		case 4380:
		case 50523:
		case 100300:
		case 100400:
		case 123600:
		case 123700:
		case 123800:
		case 123900:
		case 124000:
		case 124100:
		case 124200:
			bResult = true;
			break;

		default:
			break;
		}
		return bResult;
	}

	/**
	 * true phone,false pad.
	 */
	@Override
	public boolean Isphone() {
		return IsPhone;
	}

	@Override
	public int getM_nTitleHeight() {
		return m_nTitleHeight;
	}

	@Override
	public int getM_nToolHeight() {
		return m_nToolHeight;
	}

	@Override
	public int getM_nHomePage() {
		return m_nHomePage;
	}

	@Override
	public String getmStfrom() {
		return m_sTfrom;
	}

	@Override
	public int getQuanshangid() {
		return QuanShangID;
	}

	@Override
	public int getHqType() {
		return HQ_Type;
	}

	@Override
	public int getHqLoginType() {
		return HQ_Login_Type;
	}

	@Override
	public int getJyLoginType() {
		return JY_Login_Type;
	}

	@Override
	public boolean ismBneedjunheng() {
		return m_bNeedJunHeng;
	}

	@Override
	public boolean ismBautopushmsg() {
		return m_bAutoPushMsg;
	}

	@Override
	public boolean getTouZiTong() {
		return m_bShowTouZiTong;
	}

	@Override
	public View createTradeWebViewPage(Activity activity, View v, int nPageType, CRect pBodyRect, boolean bBack, boolean bViewFlow) {
		LogUtil.i(TAG, "createTradeWebViewPage--->nPageType:" + nPageType);
		View currentCanvasBase = null;
		// For the listed trade types the choice goes to createPage with the same flags, so
		// bViewFlow and bBack still pick a tab or single page there. For example, 2103 entered
		// forward in view flow becomes a GjscTradeTabViewLayout of type 2151. Every other type
		// gets a GenearlWebLayout, and the flags are ignored.
		switch (nPageType) {
		case 2102:
		case 2103:
		case 2104:
		case 2105:
		case 2107:
		case 2152:
		case 2129:
		case 2130:
		case 2133:
		case 2151:
			currentCanvasBase = createPage(activity, v, nPageType, pBodyRect, bBack, bViewFlow);
			break;
		default:
			currentCanvasBase = new GenearlWebLayout(activity, v, nPageType, pBodyRect);
			break;
		}
		return currentCanvasBase;
	}

	@Override
	public View createPage(Activity activity, View v, int nPageType, CRect pBodyRect, boolean bBack, boolean bViewFlow) {
		LogUtil.i(TAG, "createPage--->v:" + v);
		LogUtil.i(TAG, "createPage--->nPageType:" + nPageType);
		LogUtil.i(TAG, "createPage--->bBack:" + bBack);
		LogUtil.i(TAG, "createPage--->bViewFlow:" + bViewFlow);
		View currentCanvasBase = null;
		// 1505、1208 时从参数中取实际的页面类型
		int nTempPageType = nPageType;

		// Only 1505 and 1208 are resolved this way. If the parameter holds a non-empty string it
		// is parsed into nTempPageType; otherwise the passed type is kept. Only the user-stock
		// redirect below reads nTempPageType, and the main switch still dispatches on nPageType.
		if (nPageType == 1505 || nPageType == 1208) {
			String sTempPageType = Pub.GetParam("PARAM_MENU_PAGETYPE", true);
			if (sTempPageType != null && sTempPageType.length() > 0) {
				nTempPageType = Pub.parseInt(sTempPageType);
			}
		}
		// The redirect happens only when Rc reports true for the passed type, the page is entered
		// forward in view flow, and the resolved type is one of the five user-stock types.
		if (Rc.GetIns().getActionWithUserStockTable(nPageType)) {
			// 在自选股相关页面间切换时，先回退到公共页面，再创建根页面
			if (bViewFlow && !bBack && (nTempPageType == 1516 || nTempPageType == 1194 || nTempPageType == 1205 || nTempPageType == 1191 || nTempPageType == 1189)) {
				String strData = "";
				// Each resolved type maps to the value written back into PARAM_MENU_PAGETYPE,
				// replacing the one just read. 1516 maps to an empty string, 1194 to "12", 1205 to
				// "4", 1191 to "3" and 1189 to "13". For example, nPageType 1505 with a stored
				// "1194" writes "12".
				switch (nTempPageType) {
				case 1516:
					strData = "";
					break;
				case 1194:
					strData = "12";
					break;
				case 1205:
					strData = "4";
					break;
				case 1191:
					strData = "3";
					break;
				case 1189:
					strData = "13";
					break;
				default:
					break;
				}
				// Both parameters are written before the back navigation and the new root layout,
				// and PARAM_ACTIONPAGETYPE_PARAM stores the passed nPageType, not the resolved
				// one.
				Pub.SetParam("PARAM_MENU_PAGETYPE", strData);
				Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "" + nPageType);
				((ViewGroupBase) v).manager.BackPageTo(((ViewGroupBase) v).manager.getCommPageID(), "1035", false);
				// Returns a root layout of type 1035 instead of the requested page and skips the
				// main switch. The casts on the line above require v to be a ViewGroupBase on this
				// path, or a ClassCastException is thrown.
				currentCanvasBase = new GenearlRootLayout(activity, v, 1035, pBodyRect);
				return currentCanvasBase;
			}
		}
		// Dispatches on the passed type. Types without a case leave the result null, and that null
		// is returned to the caller. Several cases hand the layout a type different from the
		// requested one.
		switch (nPageType) {
		case 1003:
			currentCanvasBase = new TztTrendPkSdLayout(activity, v, nPageType, pBodyRect);
			break;
		case 1017:
			// 1017 is built as an AboutLayout of type 1019. Reassigning the parameter changes only
			// what this call passes on, not the caller's value.
			nPageType = 1019;
			currentCanvasBase = new AboutLayout(activity, v, nPageType, pBodyRect);
			break;
		case 1021:
			currentCanvasBase = new TztF10ExceptTitleListLayout(activity, v, nPageType, pBodyRect);
			break;
		case 1035:
		case 1131:
		case 1132:
			currentCanvasBase = new GenearlRootLayout(activity, v, nPageType, pBodyRect);
			break;
		case 1099:
			currentCanvasBase = new TztReportHqMarqueeView(activity, v, nPageType, pBodyRect);
			break;
		case 1107:
		case 10063:
			currentCanvasBase = new GenearlSearchStock(activity, v, nPageType, pBodyRect);
			break;
		case 1173:
			currentCanvasBase = new GenearlhtscStyleHSGlobal(activity, v, nPageType, pBodyRect);
			break;
		case 1175:
			currentCanvasBase = new GenearlhtscStyleBlockStock(activity, v, nPageType, pBodyRect);
			break;
		case 1191:
			currentCanvasBase = new GenearlhtscStyleHSStock(activity, v, nPageType, pBodyRect);
			break;
		case 1196:
			currentCanvasBase = new GenearlhtscStyleHKStock(activity, v, nPageType, pBodyRect);
			break;
		case 1206:
			currentCanvasBase = new htscStyleHqViewPageLayout2(activity, v, nPageType, pBodyRect);
			break;
		case 1287:
		case 50521:
			// Entered forward in view flow, the type is recorded in PARAM_ACTIONPAGETYPE_PARAM and
			// the root layout is built. When going back or outside view flow, the same types open
			// as a plain WebLayout.
			if (bViewFlow && !bBack) {
				Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "" + nPageType);
				currentCanvasBase = new TztHtsccftRootLayout(activity, v, nPageType, pBodyRect);
			} else {
				currentCanvasBase = new WebLayout(activity, v, nPageType, pBodyRect);
			}
			break;
		case 1501:
			currentCanvasBase = new GenearlTitleLayout(activity, v, nPageType, pBodyRect);
			break;
		case 1514:
			currentCanvasBase = new GenearlWebLayout(activity, v, nPageType, pBodyRect);
			break;
		case 1516:
			// 1516 uses the list layout in view flow or when reached by going back. It uses the
			// news layout only on a forward entry outside view flow.
			if (bViewFlow || bBack) {
				currentCanvasBase = new GeneralhtscStyleUserStocBang(activity, v, nPageType, pBodyRect);
			} else {
				currentCanvasBase = new htscStyleUserStockVipNewsLayout(activity, v, nPageType, pBodyRect);
			}
			break;
		case 1518:
		case 2118:
			currentCanvasBase = new GenearlLocalUserStock(activity, v, nPageType, pBodyRect);
			break;
		case 1541:
			currentCanvasBase = new GjscHqPanKoulayout(activity, v, nPageType, pBodyRect);
			break;
		case 1551:
		case 1552:
		case 1553:
		case 1554:
		case 1555:
		case 1556:
			currentCanvasBase = new InformationLayout(activity, v, nPageType, pBodyRect);
			break;
		case 1600:
			currentCanvasBase = new GenearlHqViewFlow(activity, v, nPageType, pBodyRect);
			break;
		case 1602:
			// 1602 is shown as a WebLayout of type 1621.
			nPageType = 1621;
			currentCanvasBase = new WebLayout(activity, v, nPageType, pBodyRect);
			break;
		case 1630:
			currentCanvasBase = new WebLayout(activity, v, nPageType, pBodyRect);
			break;
		case 1908:
		case 1979:
		case 1980:
		case 1981:
		case 50501:
			currentCanvasBase = new WebLayout(activity, v, nPageType, pBodyRect);
			break;
		case 2001:
			currentCanvasBase = new GjHQLoginLayout(activity, v, nPageType, pBodyRect);
			break;
		case 2004:
			currentCanvasBase = new GeneralHeadPage(activity, v, nPageType, pBodyRect);
			break;
		case 2050:
		case 4020:
		case 10090:
			currentCanvasBase = new GenearlPhoneJYLoginLayout(activity, v, nPageType, pBodyRect);
			break;
		case 2061:
		case 4381:
		case 4382:
		case 4639:
			currentCanvasBase = new WebLayout(activity, v, nPageType, pBodyRect);
			break;
		case 2101:
		case 4000:
			currentCanvasBase = new GenearlWebLayout(activity, v, nPageType, pBodyRect);
			break;
		case 2102:
		case 2103:
		case 2104:
		case 2105:
		case 2107:
		case 2151:
		case 2152:
			// Forward in view flow, each buy or sell pair folds to one type before the tab layout
			// is built: 2103 and 2151 become 2151, and 2104 and 2152 become 2152. 2102, 2105 and
			// 2107 pass through unchanged.
			if (bViewFlow && !bBack) {
				switch (nPageType) {
				// 买入、卖出统一转为对应的子页面类型
				case 2103:
				case 2151:
					nPageType = 2151;
					break;
				case 2104:
				case 2152:
					nPageType = 2152;
					break;
				default:
					break;
				}
				currentCanvasBase = new GjscTradeTabViewLayout(activity, v, nPageType, pBodyRect);
			} else {
				// Outside view flow or when going back, each type opens its page directly. The buy
				// and sell pairs share GjscJYBuyOrSell with 2151 or 2152, and 2107 becomes a web
				// layout of type 2533.
				switch (nPageType) {
				case 2102:
				case 2105:
					// This anonymous subclass replaces setSelfTitle so the page shows a fixed
					// title with empty second and third arguments. The 2107 branch below uses the
					// same override.
					currentCanvasBase = new GenearlWebLayout(activity, v, nPageType, pBodyRect) {
						@Override
						public void setSelfTitle() {
							setTitle("委托交易", "", "");
						}
					};
					break;
				case 2151:
				case 2103:
					currentCanvasBase = new GjscJYBuyOrSell(activity, v, 2151, pBodyRect);
					break;
				case 2104:
				case 2152:
					currentCanvasBase = new GjscJYBuyOrSell(activity, v, 2152, pBodyRect);
					break;
				case 2107:
					nPageType = 2533;
					currentCanvasBase = new GenearlWebLayout(activity, v, nPageType, pBodyRect) {
						@Override
						public void setSelfTitle() {
							setTitle("委托交易", "", "");
						}
					};
					break;
				default:
					break;
				}
			}
			break;
		case 2106:
		case 2108:
		case 2109:
			currentCanvasBase = new GenearlWebLayout(activity, v, nPageType, pBodyRect);
			break;
		case 2129: // 银证转账
		case 2130:
		case 2133:
			// Forward in view flow this group shares the tab layout. Otherwise 2129 and 2130 open
			// TztTradeBankScTransfer directly.
			if (bViewFlow && !bBack) {
				currentCanvasBase = new GjscTradeTabViewLayout(activity, v, nPageType, pBodyRect);
			} else {
				switch (nPageType) {
				case 2129:
					currentCanvasBase = new TztTradeBankScTransfer(activity, v, nPageType, pBodyRect);
					break;
				case 2130:
					currentCanvasBase = new TztTradeBankScTransfer(activity, v, nPageType, pBodyRect);
					break;
				case 2132:
					currentCanvasBase = new GenearlWebLayout(activity, v, nPageType, pBodyRect);
					break;
				default:
					break;
				}
			}
			break;
		case 2132:
			currentCanvasBase = new GenearlWebLayout(activity, v, nPageType, pBodyRect);
			break;
		case 2150:
			// 2150 first stores the tztfxpcurl entry from Rc's map in PARAM_HTTPSERVER_PARAM. It
			// then builds a TztNewWebLayout of type 10061 rather than 2150.
			Pub.SetParam("PARAM_HTTPSERVER_PARAM", Rc.getMapValue().get("tztfxpcurl", 1));
			currentCanvasBase = new TztNewWebLayout(activity, v, 10061, pBodyRect);
			break;
		case 2517:
			currentCanvasBase = new TztTradeFundZhuanHuanLayout(activity, v, nPageType, pBodyRect);
			break;
		case 3005:
		case 3006:
		case 3007:
		case 3008:
		case 13016:
		case 13017:
			currentCanvasBase = new GjscTradeSanBan(activity, v, nPageType, pBodyRect);
			break;
		case 3009:
		case 3010:
			// The web page is used only when the trade attribute flag is on and
			// PARAM_STOCKOppseatNo is empty. If either condition fails, GjscTradeSanBan is built
			// with the requested type.
			if (Rc.cfg.pTradeAttrSet.IsSanBanQueRen_WebYiXianDan() && Pub.IsStringEmpty(Pub.GetParam("PARAM_STOCKOppseatNo", false))) {
				currentCanvasBase = new GenearlWebLayout(activity, v, nPageType, pBodyRect);
			} else {
				currentCanvasBase = new GjscTradeSanBan(activity, v, nPageType, pBodyRect);
			}
			break;
		// 融资融券start
		case 4001:
		case 4002:
			currentCanvasBase = new TztTradeNewRZRQNormalBuyOrSell(activity, v, nPageType, pBodyRect);
			break;
		case 4003:
		case 4004:
			currentCanvasBase = new GenearlTztTradeNewRZRQRongZiBuyOrSell(activity, v, nPageType, pBodyRect);
			break;
		case 4005:
			currentCanvasBase = new GenearlTztTradeNewRZRQMaiQuanToQuan(activity, v, nPageType, pBodyRect);
			break;
		case 4006:
			currentCanvasBase = new GenearlTztTradeNewRZRQMaiQuanToKuan(activity, v, nPageType, pBodyRect);
			break;
		case 4007:
			currentCanvasBase = new GenearlWebLayout(activity, v, nPageType, pBodyRect);
			break;
		case 4019:
			// Forward in view flow 4019 uses the tab layout. Otherwise it opens a
			// GenearlWebLayout.
			if (bViewFlow && !bBack) {
				currentCanvasBase = new GjscTradeTabViewLayout(activity, v, nPageType, pBodyRect);
			} else {
				switch (nPageType) {
				case 4016:
					currentCanvasBase = new TztTradeBankScTransfer(activity, v, nPageType, pBodyRect);
					break;
				case 4017:
					currentCanvasBase = new TztTradeBankScTransfer(activity, v, nPageType, pBodyRect);
					break;
				case 4018:
				case 4019:
					currentCanvasBase = new GenearlWebLayout(activity, v, nPageType, pBodyRect);
					break;
				default:
					break;
				}
			}
			break;
		case 4022: // 担保品买入
		case 4023: // 担保品卖出
			currentCanvasBase = new TztTradeNewRZRQDanBaoPinBuyOrSell(activity, v, nPageType, pBodyRect);
			break;
		case 4024: // 直接还款
			currentCanvasBase = new GenearlTztTradeNewRZRQZhijieToMoney(activity, v, nPageType, pBodyRect);
			break;
		case 4025:
			currentCanvasBase = new GenearlTztTradenewRZRQXianQuanToQuan(activity, v, nPageType, pBodyRect);
			break;
		case 4026:
			currentCanvasBase = new GenearlTztTradeNewRZRQDanBaoPinTranfser(activity, v, nPageType, pBodyRect);
			break;
		case 4027:
		case 4060:
			currentCanvasBase = new TztTradeNewRZRQXianQuanToQuan(activity, v, nPageType, pBodyRect);
			break;
		// 融资融券end
		case 4252:
		case 4253:
		case 4256:
		case 4257:
		case 4258:
		case 4259:
		case 4261:
		case 4265:
		case 4266:
		case 14014:
		case 14015:
			currentCanvasBase = new TztTradeEtfAndKuaShiEtfRenGou(activity, v, nPageType, pBodyRect);
			break;
		case 4631:
		case 4651:
		case 4671:
			currentCanvasBase = new TztGridListLayout(activity, v, nPageType, pBodyRect);
			break;
		case 8805:
		case 10061:
			currentCanvasBase = new GenearlTztNewWebLayout(activity, v, nPageType, pBodyRect);
			// A pending Pub.BACKCLASS is moved onto the new layout and then cleared, so only one
			// layout receives it. Nothing moves if the view is not a LayoutBase, and the pending
			// value stays set.
			if (Pub.BACKCLASS != null && currentCanvasBase instanceof LayoutBase) {
				((LayoutBase) currentCanvasBase).backto = Pub.BACKCLASS;
				Pub.BACKCLASS = null;
			}
			break;
		case 12725:
		case 12726:
		case 12727:
			currentCanvasBase = new TztTradeFundLayout(activity, v, nPageType, pBodyRect);
			break;
		case 13090:
			// 13090 and 13091 build GjscTradeSanBan as 3009 and 3010 directly, without the
			// web-page check those two types get above.
			currentCanvasBase = new GjscTradeSanBan(activity, v, 3009, pBodyRect);
			break;
		case 13091:
			currentCanvasBase = new GjscTradeSanBan(activity, v, 3010, pBodyRect);
			break;
		case 16010:
		case 16011:
		case 16016:
			currentCanvasBase = new GenearlHKJYBuyOrSell(activity, v, nPageType, pBodyRect);
			break;
		case 50523:
			// The full-screen parameter is set to "1" before the menu is constructed, and nothing
			// in this method resets it afterwards.
			Pub.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");
			currentCanvasBase = new CommonHqMenu(activity, v, nPageType, pBodyRect);
			break;
		case 50524:
			currentCanvasBase = new TztHtsccftUserStockSortLayout(activity, v, nPageType, pBodyRect);
			break;
		case 57005:
			currentCanvasBase = new FundSearch(activity, v, nPageType, pBodyRect);
			break;
		default:
			break;
		}
		return currentCanvasBase;
	}

	@Override
	public boolean IstNewToolBar() {
		return m_bNewToolBarType;
	}

	@Override
	public int getJyRzrqLoginType() {
		return Jy_Rzrq_Login_Type;
	}

	/**
	 * The sum is 273. Each addend is a distinct power of two, so the value also equals 1 | 16 |
	 * 256.
	 */
	@Override
	public int getLinkSet() {
		// 1+16+256
		return 1 + 16 + 256;
	}

	@Override
	public boolean haveKeyBoard() {
		return true;
	}

	@Override
	public boolean getCheckFundLevel() {
		return false;
	}

	@Override
	public TztPageAttrSet getPageAttrSet() {
		// A new set is built on every call, so a caller that changes the returned object does not
		// affect later calls. Fields not assigned here keep TztPageAttrSet's own defaults.
		TztPageAttrSet pPageAttrSet = new TztPageAttrSet();
		pPageAttrSet.bProtocol2013 = true;
		pPageAttrSet.nRootShowType = 1;
		pPageAttrSet.nTradeBuySellShowType = 0;
		pPageAttrSet.nTradeFundBuySellShowType = 0;
		pPageAttrSet.nInfoListShowType = 1;
		pPageAttrSet.bIsNeedLocalUserStock = false;
		pPageAttrSet.bIsGeneralEdition = true;
		pPageAttrSet.bTransferDataEncrypt = false;
		return pPageAttrSet;
	}

	@Override
	public boolean IsRootShowGridList(int nGridMenuType) {
		return false;
	}

	@Override
	public Intent getIntentTo(CanvasInterface base, int paraint, Object data) {
		// Always returns null, since intent is never assigned. The only handled code, 10048,
		// starts an update check as a side effect.
		Intent intent = null;
		switch (paraint) {
		case 10048: {
			// 检查软件更新
			TztLoadStartApk mTztLoadStartApk = new TztFirstCLoadStartApk(Rc.m_pActivity, data, base);
			// The checker gets Rc.m_pActivity, the incoming data and base, and this method keeps
			// no reference to it after the call.
			mTztLoadStartApk.checkUpdateInfo();
			break;
		}
		default:
			break;
		}
		return intent;
	}

	@Override
	public String getTabChildSystem(int nPageType) {
		// Names the tab bar for exactly the types that createPage builds as GjscTradeTabViewLayout
		// in view flow: the buy and sell group, the bank transfer group, and 4019. Every other
		// type returns null.
		String sResult = null;
		switch (nPageType) {
		case 2107:
		case 2102:
		case 2105:
		case 2103:
		case 2104:
		case 2151:
		case 2152:
			sResult = "tzttradebuytabbar";
			break;
		case 2130:
		case 2129: // 银证转账
		case 2133:
			sResult = "banksctransfertabbar";
			break;
		case 4019:
			sResult = "rzrqbanksctransfertabbar";
			break;
		default:
			break;
		}
		return sResult;
	}

	@Override
	public int CastAjaxPage(int nAjaxPage) {
		// Only 10601 is translated, to 1206, which createPage builds as
		// htscStyleHqViewPageLayout2. Every other input returns 0.
		int nResult = 0;
		switch (nAjaxPage) {
		case 10601:
			nResult = 1206;
			break;
		default:
			break;
		}

		return nResult;
	}

	@Override
	public boolean newWidgetDialog(Context context, CanvasInterface view, int nAction, String sTitle, String sMessage, int m_nBtnType) {
		// Action 934 alone makes the dialog non-cancelable, and that is set before show. The
		// method returns true whatever the inputs.
		TztDialog pTztDialog = new TztDialog(context, view, nAction, sTitle, sMessage, m_nBtnType);
		if (nAction == 934) {
			pTztDialog.getDialog().setCancelable(false);
		}
		pTztDialog.show();
		return true;
	}

	/**
	 * 提供自定义信息框.
	 * 
	 * @param nAction
	 * @param sTitle
	 * @param sMessage
	 * @param m_nBtnType
	 * @return
	 */
	@Override
	public boolean newWidgetDialog(Context context, CanvasInterface view, int nAction, String sTitle, String sMessage, int m_nBtnType, String Str) {
		// Same steps as the six-argument overload, except that Str is also passed to TztDialog.
		TztDialog pTztDialog = new TztDialog(context, view, nAction, sTitle, sMessage, m_nBtnType, Str);
		if (nAction == 934) {
			pTztDialog.getDialog().setCancelable(false);
		}
		pTztDialog.show();
		return true;
	}

	/**
	 * Landscape is disabled: this returns false, and both body view getters below return null
	 * whatever view they receive.
	 */
	@Override
	public boolean IsCanLandScapeView(PhoneViewGroup vPhoneViewGroup) {
		return false;
	}

	@Override
	public View getBodyLandScapeView(View vCommView) {
		return null;
	}

	@Override
	public View getBodyPortraitView(View vCommView) {
		return null;
	}

	@Override
	public void setSoftUpdateTipView(LinearLayout vParentLayout, int nPageType) {
	}

	/**
	 * Ignores all its arguments and returns false.
	 */
	@Override
	public boolean ShowBinaryFile(TztWebHttpServer httpserver, byte[] BinData, String fileNamePath, String fileName, String fileType) {
		return false;
	}

	@Override
	public boolean IsWhiteBackground(int nPageType) {
		return true;
	}

	/**
	 * Casting the long to int keeps only the low 32 bits, so 0xFFFFFFFFL becomes -1 with the same
	 * color bits. nPageType is not used.
	 */
	@Override
	public int WhiteBgColor(int nPageType, long defBg) {
		return (int) defBg;
	}

	@Override
	public boolean IsShowChiCang() {
		return false;
	}

	@Override
	public boolean IsDuliHqQuanShang() {
		return true;
	}

	@Override
	public boolean getIsSDK() {
		return false;
	}

	@Override
	public boolean ChgDialogBtnPos() {
		return true;
	}

	@Override
	public int getTradeType() {
		return 257;
	}

	@Override
	public TztTradeAttrSet getTradeAttrSet() {
		// Like the other attribute getters, this builds a new object on each call and sets only
		// the fields shown.
		TztTradeAttrSet tztTradeAttrSet = new TztTradeAttrSet();
		tztTradeAttrSet.bDanBaoTransfer_Req7112 = true;
		// 是否显示三板撤单
		tztTradeAttrSet.bHaveSanBanCheDan = false;
		return tztTradeAttrSet;
	}

	@Override
	public TztHqAttrSet getHqAttrSet() {
		TztHqAttrSet pHqColorAttrSet = new TztHqAttrSet();
		pHqColorAttrSet.bZhongFuBangNewPriceType = true;
		return pHqColorAttrSet;
	}

	/**
	 * 是否为基本页面.
	 * @param nPageType
	 * @return
	 */
	@Override
	public boolean ActionIsBaseView(int nPageType) {
		// Only 2107 and 4009 return true, and every other type returns false.
		boolean bResult = false;
		switch (nPageType) {
		case 2107:
		case 4009:
			bResult = true;
			break;
		default:
			break;
		}
		return bResult;
	}

	/**
	 * Both TCAgent hooks ignore their arguments and return false.
	 */
	@Override
	public boolean ActionWithTCAgentPage(int nPrePageType, int nPageType, boolean bPageStart) {
		return false;
	}

	@Override
	public boolean ActionWithTCAgentEvent(int nPrePageType, int nPageType, Req req) {
		return false;
	}

}
