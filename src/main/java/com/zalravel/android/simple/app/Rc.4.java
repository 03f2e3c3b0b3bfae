package com.zalravel.android.simple.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.PopupWindow;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.SendReqInterface;
import com.zalravel.android.simple.layout.commomlayout.GridLayout;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;
import com.zalravel.android.simple.tool.Account;
import com.zalravel.android.simple.ui.PadTitleBar;
import java.util.ArrayList;
import java.util.Vector;

public class Rc {
	public static Config cfg;
	public static Account curAccount;
	public PopupWindow m_pPopupWindow;
	public String m_lastTradeAccount;

	/**
	 * A failed launch is ignored; bFinish still exits.
	 */
	public void startWeb(Activity pActivity, String url, boolean bFinish,
			ViewGroupBase v) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			pActivity.startActivity(intent);
		} catch (Exception e) {
		}
		if (bFinish) {
			DoExit(v);
		}
	}

	/**
	 * These login flags are static and so shared by every Rc.
	 */
	public static boolean isTradeLogined = false;
	public static boolean isTradeRZRQLogined = false;
	public static boolean isTradeFuturesLogined = false; //期货是否登录了
	public static int m_nInfoPageNo = -1;
	public ArrayList<String> m_arrInfoId;
	public String m_sInfoTitle;

	/**
	 * Clears the info paging state only for the listed actions; others leave it as is.
	 * m_nInfoPageNo is static and shared by all instances.
	 */
	public void InitInfo(int nAction) {
		switch (nAction) {
		case 1012:
		case 1013:
		case 1021:
		case 1064:
		case 1065:
		case 1066:
		case 1067:
		case 1150:
		case 1154:
		case 1155:
		case 1214:
		case 1215:
		case 1216:
		case 1217:
		case 1218:
		case 1511:
		case 1528:
		case 1529:
		case 1530:
		case 1537:
		case 1542:
		case 1550:
		case 1551:
		case 1552:
		case 1553:
		case 1554:
		case 1555:
		case 1556:
		case 1557:
		case 1558:
		case 1559:
		case 1560:
		case 1561:
		case 1562:
		case 1563:
		case 1944:
			m_nInfoPageNo = -1;
			m_arrInfoId = null;
			m_sInfoTitle = "";
			break;
		default:
			break;
		}
	}

	/**
	 * Unwraps a MyScrollView; any other view must be a ViewGroupBase or null, else the cast
	 * throws.
	 */
	public ViewGroupBase getViewGroup(View m_pView) {
		ViewGroupBase v = null;
		if (m_pView instanceof MyScrollView) {
			v = ((MyScrollView) m_pView).m_pViewGroup;
		} else {
			v = (ViewGroupBase) m_pView;
		}
		return v;
	}

	/**
	 * Returns the text after the first "=" following name, up to "\r\n", or "" when str is null,
	 * empty, shorter than name or lacks it. An occurrence right after ";" is skipped and the
	 * search goes on past it. For "code=600000" and "code" the result is "600000".
	 */
	public static String GetCodeValueByName(String str, String name) {
		String rtn = "";
		if (str == null || str.equals(""))
			return rtn;
		while (true) {
			if (str.length() >= name.length()) {
				int pos_name = str.indexOf(name);
				if (pos_name < 0)
					break;
				if (pos_name > 0) {
					if (str.substring(pos_name - 1, pos_name).equals(";")) {
						str = str.substring(pos_name + name.length(),
								str.length());
						continue;
					} else
						pos_name += name.length();
				} else
					pos_name += name.length();
				str = str.substring(pos_name, str.length());
				pos_name = str.indexOf("=") + 1;
				// Adds a line end so a value on the last line is still closed by "\r\n"; text
				// ending in a lone "\n" gets nothing added and then needs an earlier "\r\n" to
				// yield a value.
				if (!str.endsWith("\n")) {
					if (!str.endsWith("\r"))
						str += "\r\n";
					else
						str += "\n";
				}
				int pos_end = str.indexOf("\r\n");
				rtn = pos_end < 0 ? "" : str.substring(pos_name, pos_end);
			}
			break;
		}
		return rtn;
	}

	public int GetIntValueByName(String hsString, String sName, int value) {
		String rtn = GetValueByName(hsString, sName, true);
		// The "-1" not-found marker cannot be told apart from a stored value of -1; both give the
		// default.
		return !rtn.equals("-1") ? Pub.parseInt(rtn) : value;
	}

	public String GetStringValueByName(String hsString, String sName,
			String strDef) {
		String rtn = GetValueByName(hsString, sName, true);
		return !rtn.equals("-1") ? rtn : strDef;
	}

	public boolean GetBooleanValueByName(String hsString, String sName) {
		// True only when the value ends in "1"; a missing name gives "-1", which also ends in "1".
		return GetValueByName(hsString, sName, true).endsWith("1");
	}
	public boolean GetBooleanValueByName(String hsString, String sName,boolean bDefValue) {
		// bDefValue is used only when Pub.IsStringEmpty accepts the looked-up text; a missing name
		// still gives "-1".
		String str = GetValueByName(hsString, sName, true);
		return !Pub.IsStringEmpty(str)?GetValueByName(hsString, sName, true).endsWith("1"):bDefValue;
	}

	/**
	 * Looks up "name=value" lines split by \r\n and returns "-1" when hsString is null or no line
	 * matches. Only hsString is lowered, so sName must already be lower case; the value is cut
	 * from the original text and keeps its case.
	 */
	public static String GetValueByName(String hsString, String sName, boolean nouse) {
		String rtn = "-1";
		if (hsString != null) {
			int nPos;
			int nCountStart=0;
			String orgHsString=hsString;
			hsString=hsString.toLowerCase();
			while (true) {

				hsString.indexOf(sName, nCountStart);
				// Gives up with "-1" once the name no longer fits after the search start.
				if (sName.length() + nCountStart >= hsString.length()) {
					return rtn;
				}
				nPos = hsString.indexOf(sName, nCountStart);
				nCountStart=nCountStart + sName.length() + nPos;
				// A hit counts only at the very start or right after "\r\n", and only when "="
				// follows the name at once. For "A=1\r\nb=2" and "b", nPos is 5 and the value is
				// "2".
				if ((nPos == 0 ||( nPos>=2&&hsString.substring(nPos - 2, nPos).equals("\r\n")))
						&& hsString.substring(nPos + sName.length(),
								nPos + sName.length()+1).equals("=")) {
					break;
				} else {
					continue;
				}
			}
			if (nPos >= 0) {
				int nEnd = hsString.indexOf("\r\n", nPos);
				if (nEnd < 0)
					nEnd = hsString.length();
				if (nEnd > 0) {
					try {
						rtn = orgHsString.substring(nPos + sName.length() + 1, nEnd);
					} catch (Exception e) {
					}
				}
			}
		}
		return rtn;
	}

	/**
	 * Case-sensitive; takes the first "name=" anywhere in hs, even inside a longer key, and reads
	 * to "\r\n" or the end. Returns "" when absent; hs must not be null.
	 */
	public String GetStringByName(String hs, String name) {
		String str = "";
		int pos = hs.indexOf(name + "=");
		if (pos >= 0) {
			int end = hs.indexOf("\r\n", pos);
			if (end >= 0) {
				str = hs.substring(pos + name.length() + 1, end);
			} else {
				str = hs.substring(pos + name.length() + 1);
			}
		}
		return str;
	}

	public int GetIntValue(String str, int nMoren) {
		int rtn = 0;
		try {
			rtn = Pub.parseInt(str);
		} catch (Exception e) {
			// nMoren comes back only if Pub.parseInt throws.
			rtn = nMoren;
		}
		return rtn;
	}

	// 页面标题栏的设置
	public void setTitle(View m_pView, String sTitleMid, String sTitleLeft,
			String sTitleRight, CanvasInterface canvas) {
		if (!cfg.m_bUIInterface) {
			if (cfg.IsPhone) {
				LayoutBase fb = null;
				if (m_pView instanceof MyScrollView) {
					ViewGroupBase v = ((MyScrollView) m_pView).m_pViewGroup;
					fb = (LayoutBase) v.m_vTitleBar;
				} else if (m_pView instanceof ViewGroupBase) {
					ViewGroupBase v = (ViewGroupBase) m_pView;
					fb = (LayoutBase) v.m_vTitleBar;
				} else {
					// A view that is neither a MyScrollView nor a ViewGroupBase must itself be a
					// LayoutBase.
					fb = (LayoutBase) m_pView;
				}
				if (fb != null) {
					// 标题类型大于0时在标题前加图标
					if (canvas != null
							&& canvas.getDd() != null
							&& canvas.getDd().getTztTitleType() > 0) {
						fb.setTitle(sTitleLeft, setImageTitleByType(
								sTitleMid, canvas.getDd().getTztTitleType()), sTitleRight);
					} else {
						fb.setTitle(sTitleLeft, sTitleMid, sTitleRight);
					}

				}
			} else {//PAD的处理
				PadViewGroup pvg = null;
				if (m_pView instanceof MyScrollView) {
					pvg = (PadViewGroup) ((MyScrollView) m_pView).m_pViewGroup;
					pvg = (PadViewGroup) pvg;
				} else if (m_pView instanceof PadViewGroup) {
					pvg = (PadViewGroup) m_pView;
				}
				if (pvg != null)
					pvg.setTitle(sTitleMid);// 页面标题
			}
		}
	}

	public int getTztTitleTypeByPageType(int nPageType){
		int titletype=0;
		// The first matching check wins, so a page passing getActionWithJYLogin gets 0 even if it
		// also fits another kind. The numbers match the icon cases in setImageTitleByType.
		if(getActionWithJYLogin(nPageType,0)){
			titletype=0;
		}else if(getActionWithRZRQLogin(nPageType)){
			titletype=1;
		}else if(getActionWithGGQQLogin(nPageType)){
			titletype=8;
		}else if(getActionWithFuturesLogin(nPageType)){
			titletype=2;
		}else if(getActionWithHKStockLogin(nPageType)){
			titletype=3;
		}
		return titletype;
	}
	
	/**
	 * 找到用户名并加到title上
	 */
	public String getGtjaTitleWithAccount(String title){
		if(curAccount!=null){
			if(Pub.IsStringEmpty(curAccount.m_UserName)){
				if(m_vMoreAccountList!=null){
					for(int i=0;i < m_vMoreAccountList.size();i++){
						// Caches the user name found in the multi-account list onto curAccount.
						if(curAccount.account.equals(m_vMoreAccountList.get(i).account)){
							curAccount.m_UserName=m_vMoreAccountList.get(i).m_UserName;
							break;
						}
					}
				}
			}
			if(!Pub.IsStringEmpty(curAccount.m_UserName)){
				title=title+"("+curAccount.m_UserName+")";
			}
		}
		return title;
	}
	public SpannableString setImageTitleByType(String titleStr,int tzttitletype){
		SpannableString spanStr = new SpannableString(titleStr);
		if (tzttitletype > 0) {
			ImageSpan span=null;
			switch(tzttitletype){
			case 1://融资融券
				span=Pub.TztTitleSpanRZRQ;
				break;
			case 8://个股期权
				span=Pub.TztTitleSpanGGQQ;
				break;
			case 2://期货
				span=Pub.TztTitleSpanQH;
				break;
			case 3://沪港
				span=Pub.TztTitleSpanHK;
				break;
			default:
			}
			if(span!=null){
				// Two leading spaces: the image span covers only the first, the second keeps the
				// icon apart from the text. Types without an icon keep the plain title.
				spanStr = new SpannableString("  "
						+ titleStr);
				spanStr.setSpan(span, 0, 1,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			
		}
		return spanStr;
	}



	/**
	 * On the phone no title is set for view-flow pages unless IsOutFundStockType holds for
	 * FormBase.m_byteStockType or the page is 1599; background requests never set it.
	 */
	public boolean IsCanSetTitle(int nPageType, Req j) {

		return !(cfg.IsPhone && ActionWithViewFlow(nPageType) && !IsOutFundStockType(FormBase.m_byteStockType) && nPageType != 1599)
				&& (j == null || (j != null && !j.IsBg));
	}

	public static Activity m_pActivity = null;
	public static Vector<Account> m_vMoreAccountList = new Vector<Account>();// 多账户列表

	// 登入后判断是否验证密码
	public static boolean isPWChecked = false;

	/**
	 * pad新上的页面判断是否需要登陆
	 */
	public boolean IsPadNewPageTypeJYLogin(int nPageType) {
		if (!cfg.IsPhone) {//PAD的处理
			switch (nPageType) {
			case 12384:
				return false;
			default:
				break;
			}
		}
		return true;
	}

	public void CheckWebJyLogined() {
		// Only QuanShangID 2302 and 2701 are checked, each needing both values non-empty; other
		// IDs leave the flags untouched. A failed check clears isTradeLogined but never
		// isPWChecked.
		if (GetIns().m_pHttpServer != null) {
			boolean bLogined = false;
			if (cfg.QuanShangID == 2302) {
				if (!Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("ECIF_ID"))
						&& !Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("SESSION"))) {
					bLogined = true;
				}
			} else if (cfg.QuanShangID == 2701) {
				if (!Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("TOKENLOGIN"))
						&& !Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("TIMELOGIN"))) {
					bLogined = true;
				}
			} else {
				return;
			}
			isTradeLogined = bLogined;
			if (isTradeLogined) {
				isPWChecked = true;
			}
		}
	}
	
	/**
	 * 有些券商的版本不需要检查交易密码
	 * 例如：2302
	 */
	public boolean getCheckPwdWidhQuanshangID(){
		return cfg.QuanShangID != 2302;
	}
	
	
	/**
	 * 券商3900且没有上次交易账号时返回true
	 */
	public boolean showQSGLPageWidhQuanshangID(){
		return cfg.QuanShangID == 3900 && Pub.IsStringEmpty(m_lastTradeAccount);
	}

	/**
	 * 切换页面
	 */
	public void ChangeInfoPage(CanvasInterface c, View m_pView, Dd d, CRect m_pBodyRect,
			int nToPageType, String infostring, boolean bSavePage, boolean bViewFlow) {
		ViewGroupBase v = getViewGroup(m_pView);
		if (cfg.IsPhone) {
			if (v != null) {
				//安卓：以第一个页面为主，如果是相同页面就不去切换页面
				if (nToPageType == cfg.m_nHomePage) {
					View tv = v.getViewByTag(nToPageType);
					int nCurrPageType = 0;
					if (tv instanceof GridLayout) {
						GridLayout gl = (GridLayout) tv;
						nCurrPageType = gl.d.m_nPageType;
					} else if (tv instanceof TztGridListLayout) {
						TztGridListLayout gl = (TztGridListLayout) tv;
						nCurrPageType = gl.d.m_nPageType;
					}
					if (nCurrPageType == nToPageType) {
						return;
					}
				}
				// The password check comes before any page change; the target is stored with
				// SetGotoFunction so it can be opened after AutoLogin.
				if (getCheckPwdWidhQuanshangID()
						&& (!isPWChecked || Pub.ISRESERTPHONENUMBER)
						&& !getActionWithoutLogin(nToPageType)) {// 首先判断是否需要验证交易密码
					Rc.SetGotoFunction(nToPageType);
					AutoLogin(c);
					return;
				} else {
					if (Rc.m_pActivity instanceof MainActivity) {// 如果在主页面，跳转主页面内部

						v.ChangePage(d, m_pView, nToPageType,
								infostring, bSavePage, bViewFlow);
					} else {// 非主页面、跳到主页面
						Intent intent = new Intent();
						intent.setClassName(Rc.m_pActivity, MainActivity.class.getName());
						if(intent != null){
							// The target reaches MainActivity only through these two static
							// fields, so they must be set before startActivity.
							Pub.m_nStartHomePage=nToPageType;
							MainActivity.m_nHeadPage = nToPageType;
							Rc.m_pActivity.startActivity(intent);
							return ;
						}
					}
				}
			}
		} else {
			boolean bPadNeedLogin = false;// PAD新页面验证后是否显示之前的页面

			if (v != null) {
				//pad的页面类型大于10000时除以10，成为可用的页面编号
				int nYuanToPageType=nToPageType;
				// For example 20500 becomes 2050 and bPadNeedLogin is set; 12384 is never reduced
				// on the pad.
				if (nToPageType > 10000 &&IsPadNewPageTypeJYLogin(nToPageType)) {
					nToPageType=nToPageType/10;
					bPadNeedLogin = true;
				}
				if (!getActionWithoutLogin(nToPageType) && !isPWChecked&&!IsSDK()) {// 首先判断是否需要验证交易密码
					// The unreduced number is stored so the same pad page is resumed after login.
					Rc.SetGotoFunction(nYuanToPageType);
					AutoLogin(c);
					return;
				} else if (getActionWithJYLogin(nToPageType, 0) && !isTradeLogined) {
					Rc.SetGotoFunction(nYuanToPageType);
					toPopupWindow(2050,null,null,getViewGroup(m_pView));
					return;
				} else if (getActionWithRZRQLogin(nToPageType) && !isTradeRZRQLogined) {
					Rc.SetGotoFunction(nYuanToPageType);
					toPopupWindow(4020,null,null,getViewGroup(m_pView));
					return ;
				} else if (getActionWithFuturesLogin(nToPageType) && !isTradeFuturesLogined) {
					Rc.SetGotoFunction(nToPageType);
					toPopupWindow(4691, null, null, getViewGroup(m_pView));
					return ;
				} else if (nToPageType > 10000 && IsPadNewPageTypeJYLogin(nToPageType)) {
					nToPageType=nToPageType/10;
				}else if (bPadNeedLogin) {// UI再次验证登入后显示新页面
					switch (nToPageType) {
						case 1061:
							((PadViewGroup) v).SetWebInfo("tztdgzqcftrooturl", 1061);
							((PadViewGroup) v)
									.setTitle("财富通");
							break;
						case 1071:
							String url = Pub.GetParam(
									"PARAM_HTTPServer", false);
							if (!Pub.IsStringEmpty(url)) {
								((PadViewGroup) v).m_vWebView = null;
								((PadViewGroup) v).LoadWeb("tztdgzqcftrooturl",
										1061, true);
								((PadViewGroup) v)
										.setTitle("财富通");
							}
							break;
						case 1072:
							((PadViewGroup) v).SetWebInfo(
									"tztdgzqcfthudongurl", 1072);
							((PadViewGroup) v).setTitle("TQ互动");
							break;
						case 2005:
							toPopupWindow(nToPageType, null, null,v);
							return ;
						case 1630:
							((PadViewGroup) v).SetServiceActivity(nToPageType);
							((PadViewGroup) v).setTitle("投资快速");
							break;
						case 1962:
							((PadViewGroup) v).SetServiceActivity(nToPageType);
							((PadViewGroup) v).setTitle("我的炒跟");
							break;
						case 2103:
						case 2104:
						case 12319:
						case 2151:
						case 2152:

							((PadViewGroup) v).setTitle("");
							((PadViewGroup) v).SetTrade(nToPageType);
							// 改变左菜单的选择项
							((PadViewGroup) v).getCanvasInterface(((PadViewGroup) v).m_vTradeLeftMenu).ResizePage(((PadViewGroup) v).m_pLeftMenuRect, "2103");
							break;
						case 2117:
							((PadViewGroup) v).setTitle("");
							((PadViewGroup) v).SetTradeActivity(nToPageType);
							break;
						case 4001:
						case 4002:
							((PadViewGroup) v).setTitle("");
							((PadViewGroup) v).SetRZRQTrade(nToPageType);
							// 改变左菜单的选择项
							((PadViewGroup) v).getCanvasInterface(((PadViewGroup) v).m_vTradeLeftMenu).ResizePage(((PadViewGroup) v).m_pLeftMenuRect, "4001");
							break;
						case 4015:
							((PadViewGroup) v).setTitle("");
							((PadViewGroup) v).SetRzrqTradeActivity(nToPageType);
							break;
						case 4026:
							((PadViewGroup) v).SetRzrqTradeActivity(nToPageType);
							((PadViewGroup) v).setTitle("担保品划转");
							break;
						default:
							break;
					}
				}else {
					View tv = v.getViewByTag(nToPageType);
					if (tv instanceof MyScrollView) {
						tv = ((MyScrollView) tv).m_pView;
					}
					// When the page is not shown, page 2116 falls back to the 2100 view, and page
					// 2001 calls SetHQToPaiMing instead.
					if (tv == null) {//说明不存在这个页面
						if (d.m_nPageType == 2116) {
							tv = v.getViewByTag(2100);
							if (tv instanceof MyScrollView) {
								tv = ((MyScrollView) tv).m_pView;
							}
						} else if (d.m_nPageType == 2001 && v != null) {
							((PadViewGroup) v).SetHQToPaiMing(Pub.m_nStartHomePage, false);
							return;
						}
					}
					// An existing page is refreshed by resending its request.
					if (tv instanceof SendReqInterface) {
						((SendReqInterface) tv).createReq(false);
					}
				}
			}
		}
	}

	public void showPushMessage(CanvasInterface c) {
	}

	/**
	 * 特定券商页面的背景设置
	 */
	public boolean IsDrawImageBg(ViewGroupBase pViewGroup, int nPageType, View v) {
		// Returns true only when a background was put on v here.
		boolean isImageBg = true;
		if (cfg.QuanShangID == 2800
				&& cfg.IsPhone && !cfg.ActionWithViewFlow(nPageType)
				&& !getActionWithTradeTable(nPageType) && !getActionWithUserStockTable(nPageType)) {
			v.setBackgroundResource(Pub.getDrawabelID(m_pActivity, "tzt_ninegridbgimg"));
		} else if ((cfg.QuanShangID == 2000
				|| cfg.QuanShangID == 3800)
				&& cfg.IsPhone
				&& (nPageType == 50523 || nPageType == 1206)) {
			v.setBackgroundColor(Pub.getColor(m_pActivity,"tzt_whitepage_bgcolor"));
		} else {
			isImageBg = false;
		}
		return isImageBg;
	}

	/**
	 * 登陆弹出窗口
	 */
	public boolean CheckLoginPopupWindow(int nPageType, boolean IsBg, ViewGroupBase m_pView) {
		// Pad only. Returns true for a login page even when IsBg, but prompts only in the
		// foreground, closing any open popup first; m_vTitleBar must be a PadTitleBar.
		if (!cfg.IsPhone && !getActionWithoutLogin(nPageType) && !padIsPwd()) {
			if (!IsBg) {
				if (m_pPopupWindow != null) {
					ClosePopupWindow();
				}
				AutoLogin((PadTitleBar) m_pView.m_vTitleBar);
			}
			return true;
		}
		return false;
	}

}
