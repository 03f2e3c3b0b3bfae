/*
 * Shows a collapsible tree menu in a drag list and sends each tap to another page or action.
 * createReq picks the menu source by page type: either cached menu text, refreshed by request
 * 20190 at most once while Rc.m_bReqHqMenu is false, or a config-map menu flattened by
 * Code2CommonMenu. dealCommonHqMenu parses the text into the row table pageInfo.m_pDwRect and
 * marks visible rows in m_bShow. doDealAfterGetData turns visible rows into mList items for the
 * adapter. dealListViewClick then expands a parent, opens a page or dispatches an action, with
 * separate phone and pad paths. Rows are matched by id in column 0 and parent id in column 1; a
 * parent of "0" marks a top-level row.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

import java.util.ArrayList;
import java.util.Vector;

public class CommonHqMenu extends LayoutBase {

	/**
	 * Builds the page and its list view, then sets the title, but only when the body already has a
	 * height. A non-empty PARAM_HQMENUParentID narrows the page to the children of that one row;
	 * dealNewPhoneListViewClick sets this parameter before it reopens the same page type.
	 */
	public CommonHqMenu(Activity activity, View view, int pageType,
			CRect pBodyRect) {
		super(activity, view, pBodyRect, pageType, true);
		pageInfo.m_nPageType = pageType;
		sSelectMenuId = "";		
		// The full-screen parameter is honoured only on phones and only for the listed QuanShangID
		// values.
		if (Rc.cfg.IsPhone) {
			if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 1502 
					|| Rc.cfg.QuanShangID == 2000
					|| Rc.cfg.QuanShangID == 2303
					|| Rc.cfg.QuanShangID == 3800) {
				String m_sFullScreen = Pub.GetParam("PARAM_NEEDFULLSCREEN_PARAM", true);
				if (m_sFullScreen != null && m_sFullScreen.equals("1")) {
					m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
				}
			}
			String menuid = Pub.GetParam("PARAM_HQMENUParentID", true);
			if (!Pub.IsStringEmpty(menuid)) {
				m_aHqMenuId = new String[1];
				m_aHqMenuId[0] = menuid;
				m_bRoot = false;
			}
		}
		if ((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
				&& pageInfo.m_nPageType == 1200) {
			Pub.GetParam("PARAM_TITLE", true);
		}
		Rc.GetIns().IsDrawImageBg(record.getViewGroup(m_pView), pageType, this);
		// onInit must run before data arrives, because doDealAfterGetData and
		// notifyListViewDataSetChanged rely on m_ListView and mDragAdapter.
		this.onInit();
		if (GetBodyHeight() > 0)
		{
			this.setTitle();
		}			
	}

	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		m_ListView.setFocusable(false);			//不可操作
		m_ListView.setFocusableInTouchMode(true);
	}
	/**
	 * Ids of the rows whose entries are shown. A single id means the children of that row are
	 * shown; several ids mean those top-level rows are shown.
	 */
	public String[] m_aHqMenuId;	 //手机显示行情选中的根目录
	/**
	 * Set to false when the page was opened for one parent through PARAM_HQMENUParentID.
	 */
	public boolean m_bRoot = true;

	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		Req req = null;
		String m_sMenuStr = "";
		String[] puiControlList = null;
		switch (pageInfo.m_nPageType) {
		case 1187:
		case 1188:
		case 1189:
		case 1190:
		case 1191:
		case 1193:
		case 1196:
		case 1197:
		case 1198:
		case 1199:
		case 1205:
			// Row count from the last server answer; if it is 0 or less, dealCommonHqMenu counts
			// CR characters instead.
			nCount = record.m_sHqMenuAnsCount;// 默认有个节点
			if (m_aHqMenuId == null) {
				// With no parent id passed in, the page type is mapped to its default top-level
				// menu id.
				int nMenuIndex = getPageType2HqMenu(pageInfo.m_nPageType, true);
				m_aHqMenuId = new String[1];
				m_aHqMenuId[0] = "" + nMenuIndex;
			}
			m_sMenuStr = record.ReadHqMenu();
			if (Rc.m_bReqHqMenu == false) {
				req = new Req(20190, 0, this);
			}
			break;
		case 1200:
			String key = "gridsetting";
			// Config-map menus are flattened and reset nCount to 0, so the row count comes from
			// the text itself.
			m_sMenuStr = Code2CommonMenu(key);
			break;
		case 1201:
			key = "tztLeftMenuLevel4000";
			m_sMenuStr = Code2CommonMenu(key);
			break;
		case 1202:
		case 1206:
		case 1209:
			nCount = record.m_sHqMenuAnsCount;// 默认有个节点
			if (Pub.IsStringEmpty(m_sMenuStr)) {
				m_sMenuStr = record.ReadHqMenu();
			}
			if (Rc.m_bReqHqMenu == false) {
				req = new Req(20190, 0, this);
			}
			break;
		case 1203:
			key = "tztLeftMenuLevel2000";
			m_sMenuStr = Code2CommonMenu(key);
			break;
		case 1204:
			key = "tztLeftMenuLevel1006";
			m_sMenuStr = Code2CommonMenu(key);
			break;
		// Page type 1194 has no child menu of its own: DealNoChildMenu is given id "12" with
		// parent "0" and navigates straight away, so nothing is sent from here.
		case 1194:
			puiControlList = null;
			switch (pageInfo.m_nPageType) {
			case 1194:
				puiControlList = new String[] { "12", "0" };
				break;
			}
			DealNoChildMenu(puiControlList);
			return;
		case 1192:
			m_sMenuStr = Code2CommonMenu("gridkefu");
			break;
		case 1207:
			nCount = record.m_sHqMenuAnsCount;
			if (m_aHqMenuId == null) {
				// Default top-level ids differ per QuanShangID; they are applied only when no
				// parent id was passed in.
				switch (Rc.cfg.QuanShangID) {
                case 2800:
                case 2801:
					m_aHqMenuId = new String[] { "6", "7", "11", "8", "9" };// 默认有个节点
					break;
				default:
					m_aHqMenuId = new String[] { "9" };// 默认有个节点
					break;
				}
			}
			m_sMenuStr = record.ReadHqMenu();
			if (Rc.m_bReqHqMenu == false) {
				req = new Req(20190, 0, this);
			}
			break;
		case 50523: // 根节点
			nCount = record.m_sHqMenuAnsCount;
			// For QuanShangID 1602, 3100 and 3500 a fixed set of top-level ids is chosen, and this
			// also replaces an empty array. For other values the ids are later taken from the
			// parsed rows.
			if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100) {
				if (m_aHqMenuId == null || m_aHqMenuId.length <= 0) {
					m_aHqMenuId = new String[] { "2", "10", "6", "14", "7", "9", "11", "8" };// 默认有个节点
				}
			} else if (Rc.cfg.QuanShangID == 3500) {
				if (m_aHqMenuId == null || m_aHqMenuId.length <= 0) {
					m_aHqMenuId = new String[] { "6", "7", "9", "11" };// 默认有个节点
				}
			}
			if (Pub.IsStringEmpty(m_sMenuStr)) {
				m_sMenuStr = record.ReadHqMenu();
			}
			if (Rc.m_bReqHqMenu == false) {
				req = new Req(20190, 0, this);
			}
			break;
		}
		if (req == null) {
			req = new Req(0, 0, this);
		}
		if (Pub.IsStringEmpty(m_sMenuStr) == false) {
			dealCommonHqMenu(req, m_sMenuStr);
			// On a phone opened for one id, the page tries to jump straight to that row's default
			// child. An id of two characters or fewer must match a top-level row; a longer id may
			// match a row at any level.
			if (Rc.cfg.IsPhone && m_aHqMenuId != null
					&& m_aHqMenuId.length == 1 && pageInfo.m_pDwRect != null) {
				int nTag = -1;
				for (int k = 0; k < pageInfo.m_pDwRect.length; k++) {
					if (m_aHqMenuId[0].length() <= 2 && pageInfo.m_pDwRect[k][1].equals("0") && pageInfo.m_pDwRect[k][0].equals(m_aHqMenuId[0])
							|| m_aHqMenuId[0].length() > 2 && pageInfo.m_pDwRect[k][0].equals(m_aHqMenuId[0])) {
						nTag = k;
						break;
					}
				}
				// A match at row 0 is not used for the jump. When the jump navigates, the list is
				// not built and no request is sent.
				if (nTag > 0) {
					boolean b = dealNewPhoneListViewClick_FromGrid(nTag);
					if (b) {
						return;
					}
				}
			}
			try {
				// Errors while building the list are only printed, so a bad row leaves the page
				// without items rather than stopping the request below.
				initData();
				dealAfterGetData(req);
			} catch (Exception e) {
				e.printStackTrace(); // 处理一下错误
			}
		}
		if (req.action > 0 && req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/**
	 * nMenuId holds the row id at index 0 and its parent id at index 1. The method opens that row
	 * as if it had been tapped, and falls back to page 1008 when the cached menu is empty or has
	 * no such row.
	 */
	public void DealNoChildMenu(String[] nMenuId) {
		boolean bSucc = false;
		m_aHqMenuId = new String[1];
		m_aHqMenuId[0] = nMenuId[0];
		String m_sMenuStr = record.ReadHqMenu();
		if (Pub.IsStringEmpty(m_sMenuStr) == false) {
			Req req = new Req(0, 0, this);
			dealCommonHqMenu(req, m_sMenuStr);
			if (pageInfo.m_pDwRect != null) {
				// An empty placeholder item is added because dealListViewClick does nothing while
				// mList is empty.
				ListViewItem item = new ListViewItem();
				mList.add(item);
				int i;
				for (i = 0; i < pageInfo.m_pDwRect.length; i++) {
					if (pageInfo.m_pDwRect[i][1].equals(nMenuId[1])
							&& pageInfo.m_pDwRect[i][0].equals(nMenuId[0])) {
						break;
					}
				}
				if (i < pageInfo.m_pDwRect.length) {
					item = new ListViewItem();
					item.text1 = pageInfo.m_pDwRect[i][2];
					item.nActionType = pageInfo.m_pDwRect[i][0];
					item.nDispType = pageInfo.m_pDwRect[i][1];
					item.nTag = i;
					dealListViewClick(item);
					bSucc = true;
				}
			}
		}
		if (bSucc == false) {
			ChangePage(1008, false);
		}
	}

	/**
	 * Turns comma-separated fields with pipe-separated records into the table format:
	 * pipe-separated fields, one row per CRLF. Example: "a,b|c,d|" becomes "a,b,\r\nc,d,\r\n" and
	 * then "a|b|\r\nc|d|\r\n".
	 */
	public String Code2CommonMenu(String codename) {
		String menuStr = Code2CommonMenuSub(codename);
		nCount = 0;
		return menuStr.replace("|", ",\r\n").replace(",", "|");
	}

	/**
	 * Expands nested menus from the config map. A record whose last character before its pipe is
	 * '1' has the submenu named "tztLeftMenuLevel" plus its field 3 inserted right after it,
	 * expanded recursively. Example: "x,y,z,2001,1|" pulls in tztLeftMenuLevel2001 after that
	 * pipe.
	 */
	public String Code2CommonMenuSub(String codename) {
		String menuStr = Rc.getMapValue().get(codename, 2);
		// The record count is fixed before splicing, and nPos jumps over each inserted submenu, so
		// inserted records are never examined again at this level.
		int m_nIcoCount = Req.CharCount(menuStr, 124);
		if (m_nIcoCount > 0) {
			int nPos = 0;
			for (int i = 0; i < m_nIcoCount; i++) {
				int oldPos = nPos;
				nPos = menuStr.indexOf("|", nPos);
				if (menuStr.charAt(nPos - 1) == '1') {
					String act = Pub.split(menuStr.substring(oldPos, nPos), ",")[3];
					String submenu = Rc.getMapValue().get("tztLeftMenuLevel" + act, 2);
					submenu = Code2CommonMenuSub("tztLeftMenuLevel" + act);
					menuStr = menuStr.substring(0, nPos+ 1) + submenu + menuStr.substring(nPos + 1, menuStr.length());
					nPos += submenu.length();
				}
				nPos++;
			}
		}
		return menuStr;
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] buff = null;
		switch (req.action) {
		case 20190:
			buff = setCommonHqMenu(req);
			break;
		}
		return buff;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		Rc.m_bReqHqMenu = true;
		switch (req.action) {
		case 20190:
			dealCommonHqMenu(req, getCommonHqMenu(req));
			break;
		}
		dealAfterGetData(req);
		repaint();
	}

	/**
	 * Stores the version and check fields that setCommonHqMenu sends back on the next request, and
	 * takes the row count from req.errorNo.
	 */
	public String getCommonHqMenu(Req req) throws Exception {
		String tempString = req.Ans.GetString("BankIndent");// 版本号
		record.m_sHqMenuVersion = tempString;
		tempString = req.Ans.GetString("Volume");// 防伪码
		record.m_sHqMenuCRC = tempString;
		record.m_sHqMenuAnsCount = req.errorNo;
		nCount = record.m_sHqMenuAnsCount;
		tempString = req.Ans.GetString("Grid");
		// A Grid payload that is empty or at most 32 characters long is not stored, and the cached
		// menu text is returned instead. A longer one replaces the cache.
		if (Pub.IsStringEmpty(tempString)
				|| tempString.length() <= 32) {
			tempString = record.ReadHqMenu();
		} else {
			TztLog.e("getCommonHqMenu", tempString);
			record.WriteHqMenu(tempString);
		}
		return tempString;
	}

	private byte[] setCommonHqMenu(Req req) throws Exception {
		// Fields are added to req itself; the null return means no separate buffer is supplied.
		req.addFunction();
		req.SetString("BankIndent", record.m_sHqMenuVersion);// 版本号
		req.SetString("Volume", record.m_sHqMenuCRC);// 防伪码
		req.SetString("AccountType", "1");
		return null;
	}

	/**
	 * Parses the menu text into pageInfo.m_pDwRect, fills m_aHqMenuId when it is null, and
	 * rebuilds m_bShow from scratch. Every row starts hidden.
	 */
	protected void dealCommonHqMenu(Req req, String menustr) {

		// 确保是复合的Grid
		while (menustr.length() > 0 && !Pub.IsNumber(menustr.substring(0, 1)))
			menustr = menustr.substring(1, menustr.length());
		menustr = Req.checkMenuStr(menustr);
		// When checkMenuStr returns null, the stored menu is cleared before it is re-read.
		if (menustr == null) {
			record.WriteHqMenu("");
			menustr = record.ReadHqMenu();
		}
		if (nCount <= 0) {
			nCount = Req.CharCount(menustr, 13);
		}
		if (nCount > 0) {
			// If parsing with nCount rows throws, it is retried once with one extra row. A second
			// failure propagates to the caller.
			try {
				pageInfo.m_pDwRect = Req.parseDealInfo(menustr, nCount);
			} catch (Exception e) {
				pageInfo.m_pDwRect = Req.parseDealInfo(menustr, nCount + 1);
			}
			if (m_aHqMenuId == null) {
				// Rows with more than 8 columns, judged by the first row, carry a flag in column
				// 8. Top-level rows flagged "F" are left out of the default ids unless QuanShangID
				// is 1602.
				if (pageInfo.m_pDwRect[0].length > 8) {
					Vector<String> v = new Vector<String>();
					for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
						if (pageInfo.m_pDwRect[i][1].equals("0") 
								&& (!pageInfo.m_pDwRect[i][8].equals("F") 
										|| Rc.cfg.QuanShangID == 1602)) {
							v.add(pageInfo.m_pDwRect[i][0]);
						}
					}
					m_aHqMenuId = new String[v.size()];
					for (int i = 0; i < v.size(); i++) {
						m_aHqMenuId[i] = v.elementAt(i);
					}
				} else if (m_aHqMenuId == null) {
					Vector<String> v = new Vector<String>();
					for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
						if (pageInfo.m_pDwRect[i][1].equals("0")) {
							v.add(pageInfo.m_pDwRect[i][0]);
						}
					}
					m_aHqMenuId = new String[v.size()];
					for (int i = 0; i < v.size(); i++) {
						m_aHqMenuId[i] = v.elementAt(i);
					}
				}
			}
			m_bShow = new boolean[pageInfo.m_pDwRect.length];
			// Any exception while marking rows is swallowed, and the rows not yet marked stay
			// hidden.
			try {
				if (Rc.cfg.IsPhone) {
					if(m_aHqMenuId != null && m_aHqMenuId.length > 1) {
						for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
							if (pageInfo.m_pDwRect[i][1].equals("0")) {
								for (int k = 0; k < m_aHqMenuId.length; k++) {
									if (pageInfo.m_pDwRect[i][0].equals(m_aHqMenuId[k])) {
										m_bShow[i] = true;
										break;
									}
								}
							}
						}
					}else if(m_aHqMenuId != null && m_aHqMenuId.length == 1) {
						// One id: the children of that row are shown, except rows flagged "F" in
						// column 8 when QuanShangID is not 1602.
						for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
							if (pageInfo.m_pDwRect[i][1].equals(m_aHqMenuId[0])) {
								if(pageInfo.m_pDwRect[i].length > 8 && pageInfo.m_pDwRect[i][8].equals("F") 
										&& Rc.cfg.QuanShangID != 1602) {
								} else {
									m_bShow[i] = true;
								}
							}
						}
					}else
						for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
							m_bShow[i] = true;
						}
				} else if (m_bShow != null) {
						if (m_aHqMenuId == null) {
							initShowCodeMenu();
						} else {
							initShowHqMenu();
						}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Marks top-level rows whose id matches an entry of m_aHqMenuId. Up to two leading
	 * non-alphanumeric characters are removed from each such id first, in place in the table, so
	 * "#6" becomes "6" and matches "6".
	 */
	public void initShowHqMenu() {
		for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
			if (pageInfo.m_pDwRect[i][1].equals("0")) {
				for (int k = 0; k < m_aHqMenuId.length; k++) {
					if (!Pub.IsNumLetter(pageInfo.m_pDwRect[i][0])
							&& pageInfo.m_pDwRect[i][0].length() >= 1)
						pageInfo.m_pDwRect[i][0] = pageInfo.m_pDwRect[i][0].substring(1, pageInfo.m_pDwRect[i][0].length());
					if (!Pub.IsNumLetter(pageInfo.m_pDwRect[i][0])
							&& pageInfo.m_pDwRect[i][0].length() >= 1)
						pageInfo.m_pDwRect[i][0] = pageInfo.m_pDwRect[i][0].substring(1, pageInfo.m_pDwRect[i][0].length());
					if (pageInfo.m_pDwRect[i][0].equals(m_aHqMenuId[k])) {
						m_bShow[i] = true;
						break;
					}
				}
			}
		}
	}

	/**
	 * Shows only top-level rows; rows with an empty parent field stay hidden.
	 */
	public void initShowCodeMenu() {
		for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
			if (!Pub.IsStringEmpty(pageInfo.m_pDwRect[i][1])
					&& pageInfo.m_pDwRect[i][1].equals("0")) {
				m_bShow[i] = true;
			}
		}
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		if (nKeyCode == 23) {
			switch (nAction) {
			case 1515: // 重新激活
				record.ResetLogin(getContext());
				int i = 2001;
				if (Rc.cfg.IsPhone) {
					ChangePage(i, true);
				} else {
					record.toPopupWindow(i, null, null, record
							.getViewGroup(m_pView));
				}
			}
		}
		RefreshLayout();
	}

	@Override
	public synchronized void dealListViewClick(ListViewItem dragItem) {
		if (mList != null) {
			if (mList == null || mList.size() <= 0) {// if null not show
			} else {
				if (Rc.cfg.IsPhone) {
					dealNewPhoneListViewClick(dragItem);
				} else {
					dealPadListViewClick(dragItem);
					// Focus is reset after each pad tap, as in createBackReq.
					m_ListView.setFocusable(false); // 不可操作
					m_ListView.setFocusableInTouchMode(true);
				}
			}
		}
	}

	/**
	 * Action code kept by ResizePage while the list is still empty. doDealAfterGetData applies it
	 * once through selectTradeMenu and then resets it to -1.
	 */
	public int nShowParentMenuId;

	/**
	 * On a phone, a leaf row either opens its action or opens a page for it through
	 * ChangeToPhoneHq. A parent row opens its default child page when column 6 names one;
	 * otherwise the same page type is reopened, narrowed to that parent.
	 */
	public void dealNewPhoneListViewClick(ListViewItem dragItem) {
		String selfmenuid = dragItem.nActionType;
		String supermenuid = dragItem.nDispType;
		int nTag = dragItem.nTag;
		boolean bHaveChild = haveChild(selfmenuid, nTag);// 原来有子节点
		Pub.SetParam("PARAM_TITLE", pageInfo.m_pDwRect[dragItem.nTag][2]);
		if (!bHaveChild) {// 原来没有子节点
			switch (pageInfo.m_nPageType) {
			case 1192:// 菜单列表
			case 1200:// 菜单列表
				Pub.SetParam("PARAM_TITLE",
						pageInfo.m_pDwRect[dragItem.nTag][2]);// 设置标题
				// For menu-list pages the action code in column 3 is the target page, except 1515,
				// which first asks for confirmation through DealDialogAction.
				int nAction = Pub.parseInt(pageInfo.m_pDwRect[dragItem.nTag][3]);
				if (nAction == 1515) {
					Pub.SetParam("PARAM_TITLE", "");
					startDialog(1515, "重新激活确认", "您确定要重新激活吗？", 0);
				} else {
					ChangePage(nAction, true);
				}
				break;
			case 1187:
			case 1188:
			case 1189:
			case 1190:
			case 1191:
			case 1193:
			case 1194:
			case 1196:
			case 1197:
			case 1198:
			case 1199:
			case 1205:
			case 1207:
			case 1206:
			case 1209:
			case 50523:
				ChangeToPhoneHq(selfmenuid, supermenuid, dragItem);
				break;
			default:
				break;
			}
		} else {
			String defMenu = "";
			// Column 6 is read only for rows with more than 7 columns, so the read of column 7
			// below is within bounds whenever a default child exists.
			if (pageInfo.m_pDwRect[dragItem.nTag].length > 7) {
				defMenu = pageInfo.m_pDwRect[dragItem.nTag][6];// 获取默认节点
			}
			if (!Pub.IsStringEmpty(defMenu)
					&& Pub.parseInt(defMenu) > 0) {
				pageInfo.m_sInfoString = pageInfo.m_pDwRect[dragItem.nTag][0];
				int nAction = 0;
				// The default child's title, action and sort are passed on as parameters, and
				// record.setCommMenuToHq gets the child's row index.
				for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
					if (pageInfo.m_pDwRect[i][0].equals(defMenu)) {
						nAction = Pub
								.parseInt(pageInfo.m_pDwRect[i][3]);
						Pub.SetParam("PARAM_TITLE",
								pageInfo.m_pDwRect[i][2]);// 设置参数
						Pub.SetParam("PARAM_HQMENUACTION", "" + nAction);// 设置参数
						if (pageInfo.m_pDwRect[i].length > 5) {
							Pub.SetParam("PARAM_SORT",
									pageInfo.m_pDwRect[i][5]);
						}
						record.setCommMenuToHq(nAction, i, pageInfo.m_pDwRect);
						break;
					}
				}

				String SbuMenuStr = "";
				String defPid = pageInfo.m_pDwRect[dragItem.nTag][7];// 父节点
				// All siblings under the parent id in column 7 are serialised, with pipe-separated
				// fields and CRLF rows, into PARAM_HQMENUBUTTONS. A failure on a short row stops
				// collecting but keeps the rows gathered so far.
				for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
					try {
						if (pageInfo.m_pDwRect[i][1].equals(defPid)) {
							for (int j = 0; j < pageInfo.m_pDwRect[i].length; j++) {
								SbuMenuStr = SbuMenuStr
										+ pageInfo.m_pDwRect[i][j] + "|";
							}
							SbuMenuStr = SbuMenuStr + "\r\n";
						}
					} catch (Exception e) {
						break;
					}
				}
				Pub.SetParam("PARAM_HQMENUBUTTONS", SbuMenuStr);// 设置参数
				// Action 20196, and actions matched by Rc.IsHtscZjlxBlockZhishu, open page 1208;
				// all others open 1505.
				ChangePage((nAction == 20196 || Rc.IsHtscZjlxBlockZhishu(nAction)) ? 1208 : 1505, true);
			} else {
				// The constructor of the reopened page reads this id into m_aHqMenuId, so only
				// this row's children are listed.
				Pub.SetParam("PARAM_HQMENUParentID",
						pageInfo.m_pDwRect[dragItem.nTag][0]);
				ChangePage(pageInfo.m_nPageType, true);
			}
		}
	}

	/**
	 * Same default-child jump as dealNewPhoneListViewClick, used from createReq without a tap.
	 * Returns true only when it changed page. Siblings flagged "F" are skipped unless QuanShangID
	 * is 1602 or 3200.
	 */
	public boolean dealNewPhoneListViewClick_FromGrid(int nTag) {
		String defMenu = "";
		if (pageInfo.m_pDwRect[nTag].length > 7) {
			defMenu = pageInfo.m_pDwRect[nTag][6];// 获取默认节点
		}
		pageInfo.m_sInfoString = pageInfo.m_pDwRect[nTag][0];
		if (!Pub.IsStringEmpty(defMenu)
				&& Pub.parseInt(defMenu) > 0) {
			int nAction = 0;
			for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
				if (pageInfo.m_pDwRect[i][0].equals(defMenu)) {
					nAction = Pub.parseInt(pageInfo.m_pDwRect[i][3]);
					Pub.SetParam("PARAM_TITLE", pageInfo.m_pDwRect[i][2]);// 设置参数
					Pub.SetParam("PARAM_HQMENUACTION", "" + nAction);// 设置参数
					if (pageInfo.m_pDwRect[i].length > 5) {
						Pub.SetParam("PARAM_SORT", pageInfo.m_pDwRect[i][5]);
					}
					record.setCommMenuToHq(nAction, i, pageInfo.m_pDwRect);
					break;
				}
			}

			String SbuMenuStr = "";
			String defPid = pageInfo.m_pDwRect[nTag][7];// 父节点
			for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
				try {
					if (pageInfo.m_pDwRect[i][1].equals(defPid)) {
						if (pageInfo.m_pDwRect[i].length > 8 && pageInfo.m_pDwRect[i][8].equals("F") 
								&& (Rc.cfg.QuanShangID != 1602&& Rc.cfg.QuanShangID != 3200)) {
						} else {
							for (int j = 0; j < pageInfo.m_pDwRect[i].length; j++) {
								SbuMenuStr = SbuMenuStr
										+ pageInfo.m_pDwRect[i][j] + "|";
							}
							SbuMenuStr = SbuMenuStr + "\r\n";
						}
					}
				} catch (Exception e) {
					break;
				}
			}
			// The source page type is passed on so the target page knows which menu it came from.
			Pub.SetParam("PARAM_MENU_PAGETYPE", "" + pageInfo.m_nPageType);
			Pub.SetParam("PARAM_HQMENUBUTTONS", SbuMenuStr);
			ChangePage((nAction == 20196 || Rc.IsHtscZjlxBlockZhishu(nAction)) ? 1208 : 1505, false);
			return true;
		} else if (Rc.cfg.QuanShangID == 1602 && pageInfo.m_nPageType == 1189) {
			Pub.SetParam("PARAM_MENU_PAGETYPE", "" + pageInfo.m_nPageType);
			ChangePage(1505, false);
			return true;
		}
		return false;
	}
	/**
	 * Phone tap handling without the default-child jump: any parent row simply reopens this page
	 * type, narrowed to that parent.
	 */
	public void dealPhoneListViewClick(ListViewItem dragItem) {
		String selfmenuid = dragItem.nActionType;
		String supermenuid = dragItem.nDispType;
		int nTag = dragItem.nTag;
		boolean bHaveChild = haveChild(selfmenuid, nTag);// 原来有子节点
		Pub.SetParam("PARAM_TITLE", pageInfo.m_pDwRect[dragItem.nTag][2]);
		if (!bHaveChild) {// 原来没有子节点
			switch (pageInfo.m_nPageType) {
			case 1192:// 菜单列表
			case 1200:// 菜单列表
				Pub.SetParam("PARAM_TITLE",
						pageInfo.m_pDwRect[dragItem.nTag][2]);// 设置标题
				int nAction = Pub.parseInt(pageInfo.m_pDwRect[dragItem.nTag][3]);
					if (nAction == 1515) {
						Pub.SetParam("PARAM_TITLE", "");
						startDialog(1515, "重新激活确认", "您确定要重新激活吗？", 0);
					} else {
						ChangePage(nAction, true);
					}
				break;
			case 1187:
			case 1188:
			case 1189:
			case 1190:
			case 1191:
			case 1193:
			case 1194:
			case 1196:
			case 1197:
			case 1198:
			case 1199:
			case 1205:
			case 1207:
			case 1206:
			case 1209:
			case 50523:
				ChangeToPhoneHq(selfmenuid, supermenuid, dragItem);
				break;
			}
		} else {
			Pub.SetParam("PARAM_HQMENUParentID", pageInfo.m_pDwRect[dragItem.nTag][0]);
			ChangePage(pageInfo.m_nPageType, true);
		}
	}

	/**
	 * On a pad, tapping a parent row toggles its children in place, and tapping a leaf row
	 * dispatches its action. m_nSelIndex and sSelectMenuId record the tapped row for highlighting.
	 */
	public void dealPadListViewClick(ListViewItem dragItem) {
		String selfmenuid = dragItem.nActionType;
		String supermenuid = dragItem.nDispType;
		pageInfo.m_nSelIndex = dragItem.nTag;
		sSelectMenuId = selfmenuid;
		if (haveChild(selfmenuid, pageInfo.m_nSelIndex)) {
			String superid;
			// The top-level id is the first one or two characters of the parent id, depending on
			// its length: "405" gives "4" and "0305" gives "03".
			if (supermenuid.length() <= 2) {
				superid = supermenuid;
			} else {
				superid = supermenuid.substring(0, 2 - supermenuid.length() % 2);
			}
			boolean b = false;
			// Walks the rows in table order: every top-level row stays visible, and b is true only
			// inside the subtree of the chosen top-level row. Rows outside that subtree are
			// hidden, while rows inside keep their flags.
			for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
				if (pageInfo.m_pDwRect[i][1].equals("0")) {
					b = pageInfo.m_pDwRect[i][0].equals(superid);
					m_bShow[i] = true;
				} else {
					if (!b) {
						m_bShow[i] = b;
					}
				}
			}
			// If a child of the tapped row is already listed, the children are not re-shown and
			// dealChild hides them, so the row collapses. Otherwise the children are shown, and
			// dealChild finds nothing in the old list to hide, so the row expands.
			boolean bShowChild = false;
			for (int i = 0; i < mList.size(); i++) {
				ListViewItem lv = mList.get(i);
				if (lv.nDispType.equals(selfmenuid)) {
					bShowChild = true;
					break;
				}
			}
			if (!bShowChild) {
				for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
					if (pageInfo.m_pDwRect[i][1].equals("" + selfmenuid)) {
						m_bShow[i] = true;
					}
				}
			}
			dealChild(selfmenuid);
			doDealAfterGetData(new Req());
		} else {
			// The list is rebuilt first, so the leaf's selection highlight is drawn before the
			// action runs.
			doDealAfterGetData(new Req());
			Pub.SetParam("PARAM_TITLE", pageInfo.m_pDwRect[dragItem.nTag][2]);
			switch (pageInfo.m_nPageType) {
			case 1201:
			case 1203:
			case 1204:
				// Trade and service menu pages send the row's action code and title to
				// setHsString; quote menu pages go through ChangeToPadHq.
				Pub.GetParam("PARAM_STOCKCODE", true);
				setHsString(Pub.parseInt(pageInfo.m_pDwRect[dragItem.nTag][3]),
						pageInfo.m_pDwRect[dragItem.nTag][2]);
				break;
			case 1202:
			case 1209:
				ChangeToPadHq(selfmenuid, supermenuid, dragItem);
				break;
			}
		}
	}

	/**
	 * Top-level rows "1" and "2" open fixed pages; QuanShangID 2000 instead passes "-1516" back
	 * through PARAM_INFOSTRING and returns to the previous page. Other rows hand their action,
	 * sort and row index to record.setCommMenuToHq before the page is changed.
	 */
	private void ChangeToPhoneHq(String selfmenuid, String supermenuid, ListViewItem dragItem) {
		if (supermenuid.equals("0")) {
			if (selfmenuid.equals("1")) {// 涨跌排名
				if (Rc.cfg.QuanShangID == 2000) {
					Pub.SetParam("PARAM_INFOSTRING", "-1516");
					BackPage();
					return;
				}
				ChangePage(1516, true);// 到分栏
				return;
			} else if (selfmenuid.equals("2")) {// 成交量排名
				ChangePage(1009, true);// 到分栏
				return;
			}
		}
		Pub.SetParam("PARAM_HQMENU_PAGETYPE", "" + pageInfo.m_nPageType);
		int market = Pub.parseInt(pageInfo.m_pDwRect[dragItem.nTag][3]);
		Pub.SetParam("PARAM_HQMENUACTION", pageInfo.m_pDwRect[dragItem.nTag][3]);
		if (pageInfo.m_pDwRect[dragItem.nTag].length > 5) {
			Pub.SetParam("PARAM_SORT", pageInfo.m_pDwRect[dragItem.nTag][5]);
		}
		record.setCommMenuToHq(market, dragItem.nTag, pageInfo.m_pDwRect);
		if (market == 20196 || Rc.IsHtscZjlxBlockZhishu(market)) { // 板块资金
			ChangePage(1208, true);
		} else {
			pageInfo.m_sInfoString = pageInfo.m_pDwRect[dragItem.nTag][0];
			// The row id is passed on in m_sInfoString. Page type 1194, reached through
			// DealNoChildMenu, changes page with a false flag.
			ChangePage(1505, pageInfo.m_nPageType != 1194);
		}
	}

	/**
	 * Pad version of ChangeToPhoneHq: top-level rows "1" and "2" switch the pad view group to a
	 * ranking with sort "19". Other rows go through setHsString, keyed by this page type.
	 */
	private void ChangeToPadHq(String selfmenuid, String supermenuid, ListViewItem dragItem) {
		int market;
		if (supermenuid.equals("0")) {
			PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
			if (selfmenuid.equals("1")) {// 涨跌排名
				Pub.SetParam("PARAM_SORT", "19");
				pvg.SetHQToPaiMing(1516, false);
				return;
			} else if (selfmenuid.equals("2")) {// 成交量排名
				Pub.SetParam("PARAM_SORT", "19");
				pvg.SetHQToPaiMing(1009, false);
				return;
			}
		}
		market = Pub.parseInt(pageInfo.m_pDwRect[dragItem.nTag][3]);
		Pub.SetParam("PARAM_HQMENUACTION", pageInfo.m_pDwRect[dragItem.nTag][3]);
		if (pageInfo.m_pDwRect[dragItem.nTag].length > 5) {
			Pub.SetParam("PARAM_SORT", pageInfo.m_pDwRect[dragItem.nTag][5]);
		}
		record.setCommMenuToHq(market, dragItem.nTag, pageInfo.m_pDwRect);
		setHsString(market, pageInfo.m_pDwRect[dragItem.nTag][2]);
	}

	/**
	 * True when any row other than nTag has selfmenuid as its parent; nTag is skipped so a row is
	 * not counted as its own child. The concatenation turns a null id into "null", so equals is
	 * never called with null.
	 */
	private boolean haveChild(String selfmenuid, int nTag) {
		boolean bHaveChild = false;
		if (pageInfo.m_pDwRect != null) {
			for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
				String id = "" + selfmenuid;
				if (i != nTag && pageInfo.m_pDwRect[i][1] != null
						&& pageInfo.m_pDwRect[i][1].equals(id)) {
					bHaveChild = true;
					break;
				}
			}
		}
		return bHaveChild;
	}

	/**
	 * Recursively hides every listed descendant of selfmenuid. It works on the current mList, so
	 * rows that are not listed are left unchanged.
	 */
	private void dealChild(String selfmenuid) {
		for (int i = 0; i < mList.size(); i++) {
			ListViewItem lv = mList.get(i);
			if (lv.nDispType.equals(selfmenuid)) {
				m_bShow[lv.nTag] = false;
				dealChild(lv.nActionType);
			}
		}

	}

	/**
	 * Visibility flag for each row of pageInfo.m_pDwRect, with the same length as the table; only
	 * rows marked true become list items.
	 */
	private boolean[] m_bShow;
	/**
	 * Expected row count for parsing; a value of 0 or less makes dealCommonHqMenu count the rows
	 * itself.
	 */
	private int nCount;
	/**
	 * Id of the selected row; doDealAfterGetData sets it to the id of row 0 when row 0 is visible
	 * and the field is empty.
	 */
	public String sSelectMenuId;

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		Rc.m_bReqHqMenu = true;
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		if (pageInfo.m_pDwRect == null) {
			String m_sMenuStr = Rc.getDefaultHqMenuStr();
			dealCommonHqMenu(req, m_sMenuStr);
			try {
				dealAfterGetData(req);
			} catch (Exception e) {
			}
		}
	}

	// 做数据的处理
	@Override
	public void doDealAfterGetData(Req req) {
		if (pageInfo.m_pDwRect != null) {
			mList = new ArrayList<ListViewItem>();
			int w1 = GetBodyWidth();
			Vector<String> v = new Vector<String>();
			int selindex = pageInfo.m_nSelIndex;
			// Collects the visible ancestors of the selected row by walking backwards: each row
			// whose id equals the current row's parent becomes the new current row. Example: if
			// row 5 has parent "3" and row 2 has id "3", row 2 is recorded and the search
			// continues from row 2's parent.
			for (int i = pageInfo.m_pDwRect.length - 1; i >= 0; i--) {
				if (m_bShow[i] && pageInfo.m_pDwRect[i][0] != null
						&& pageInfo.m_pDwRect[i][0].equals(pageInfo.m_pDwRect[selindex][1])) {
					selindex = i;
					v.add("" + i);
				}
			}

			int nShowCount = 0;
			for (int i = 0; i < m_bShow.length; i++) {
				if (m_bShow[i])
					nShowCount++;
			}

			boolean isjy = false;
			if (pageInfo.m_nPageType == 1204 || pageInfo.m_nPageType == 1203
					|| pageInfo.m_nPageType == 1201) {
				isjy = true;
			}
			for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
				if (m_bShow[i] && pageInfo.m_pDwRect[i][0] != null) {
					if(i == 0 && Pub.IsStringEmpty(sSelectMenuId)) {
						sSelectMenuId = pageInfo.m_pDwRect[i][0];
					}
					ListViewItem item = new ListViewItem();
					item.nTag = i;
					item.text1 = "" + pageInfo.m_pDwRect[i][2];
					item.nWidth1 = w1;
					item.sFontSize = record.m_nMainFont;
					item.color1 = Pub.fontColor;
					item.nActionType = pageInfo.m_pDwRect[i][0];
					item.nDispType = pageInfo.m_pDwRect[i][1];

					// On pads the icon comes from column 3 on trade and service pages, and from
					// the top-level id on other menus, with a default icon when no resource is
					// found. Deeper rows have no icon.
					if (Rc.cfg.IsPhone == false) {
						if (isjy) {
							item.imagersid = Pub.getDrawabelID(
									getContext(), "tzt_"
									+ pageInfo.m_pDwRect[i][3]);
						} else if (pageInfo.m_pDwRect[i][1].equals("0")) {
							if (!Pub
									.IsNumLetter(pageInfo.m_pDwRect[i][0])
									&& pageInfo.m_pDwRect[i][0].length() >= 1) {
								pageInfo.m_pDwRect[i][0] = pageInfo.m_pDwRect[i][0].substring(1, pageInfo.m_pDwRect[i][0].length());
								if (!Pub.IsNumLetter(pageInfo.m_pDwRect[i][0]) && pageInfo.m_pDwRect[i][0].length() >= 1)
									pageInfo.m_pDwRect[i][0] = pageInfo.m_pDwRect[i][0].substring(1, pageInfo.m_pDwRect[i][0].length());
							} 

							item.imagersid = Pub.getDrawabelID(getContext(), "tzt_hqmenu_"
									+ pageInfo.m_pDwRect[i][0]);
							if (item.imagersid <= 0)
								item.imagersid = Pub.getDrawabelID(getContext(), "tzt_hqmenu_default");
						} else {
							item.imagersid = -1; // 没有图片了
						}
						// Indentation follows the id length: up to 2 characters uses the border
						// padding, up to 4 uses 32dp, up to 6 uses 64dp and anything longer 96dp.
						// So "0305" is indented 32dp.
						if (pageInfo.m_pDwRect[i][0].length() <= 2) {
							item.nPaddingLeft = m_nBorderPadding;
						} else if (pageInfo.m_pDwRect[i][0].length() <= 4) {
							item.nPaddingLeft = record.Dip2Pix(32);
						} else if (pageInfo.m_pDwRect[i][0].length() <= 6) {
							item.nPaddingLeft = record.Dip2Pix(32) * 2;
						} else {
							item.nPaddingLeft = record.Dip2Pix(32) * 3;
						} 
						item.text1image = Pub.getDrawabelID(getContext(),
								pageInfo.m_nSelIndex == i ? "tzt_hqmenu_selectbg"
										: "tzt_hqmenu_bg");
					} else {
						item.nPaddingLeft = m_nBorderPadding;
						item.imagersid = Pub.getDrawabelID(getContext(),
								"tzt_hqmenu_default");
						// On phone page types 1206 and 50523, top-level rows use an icon named by
						// their id when that resource exists.
						if (Rc.cfg.IsPhone
								&& (pageInfo.m_nPageType == 1206 || pageInfo.m_nPageType == 50523)
								&& pageInfo.m_pDwRect[i][1].equals("0")) {
							item.imagersid = Pub.getDrawabelID(
									getContext(), "tzt_hqmenu_"
									+ pageInfo.m_pDwRect[i][0]);
							if (item.imagersid > 0) {// 有就使用手机的标题
								item.text1 = pageInfo.m_pDwRect[i][2];
							} else if (pageInfo.m_pDwRect[i][1].equals("0")) {
								item.imagersid = Pub.getDrawabelID(
										getContext(), "tzt_hqmenu_default");
							}
						}
					}
					item.nHeight = record.getLineHeight();
					boolean bDownArrow = false;
					// The selected row gets a down arrow only when the next row is visible and is
					// its child. Ancestors of the selected row always get one, and all other rows
					// get the plain arrow.
					if (pageInfo.m_nSelIndex == i) {
						if (haveChild(pageInfo.m_pDwRect[i][0], i)
								&& i < m_bShow.length - 1 && m_bShow[i + 1] 
								&& pageInfo.m_pDwRect[i][0].equals(pageInfo.m_pDwRect[i+1][1])) {
								bDownArrow = true;
						} else {
							bDownArrow = false;
						}
					} else {
						for (int k = 0; k < v.size(); k++) {
							if (i == Pub.parseInt(v.elementAt(k).toString())) {
								bDownArrow = true;
							}
						}
					}
					if (bDownArrow) {
						item.arrowrsid = Pub.getDrawabelID(getContext(),
								"tzt_gridlistitem_arrow_down");
					} else {
						item.arrowrsid = Pub.getDrawabelID(getContext(),
								"tzt_gridlistitem_arrow");
					}
					mList.add(item);
				}
			}
			notifyListViewDataSetChanged();
			this.RefreshLayout();
			// Applies the action kept by ResizePage now that the list exists, then clears it so it
			// runs once.
			if(nShowParentMenuId > 0) {
				selectTradeMenu(""+nShowParentMenuId);
				nShowParentMenuId = -1;				
			}
		}
	}

	@Override
	public void notifyListViewDataSetChanged() {
		if (mDragAdapter != null) {
			mDragAdapter.setList(mList);
			mDragAdapter.notifyDataSetChanged();
		} else {
			super.notifyListViewDataSetChanged();
		}
	}

	@Override
	public void onInit() {
		this.removeAllViews();
		m_ListView = new DragListView(Rc.m_pActivity, this, true);
		m_ListView.setHandler(handler);
		if (mList == null)
			mList = new ArrayList<ListViewItem>();
		mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList, pageInfo.m_nPageType);
		m_ListView.setAdapter(mDragAdapter);
		m_ListView.setDividerHeight(0);
		m_ListView.setDivider(null);
		m_ListView.setSelector(new ColorDrawable());
		m_ListView.setVerticalFadingEdgeEnabled(false);
		this.addView(m_ListView);
	}

	@Override
	public void onbtnClicked(Button hs) {
		// Button 1104 goes back a page; the base class handles every button as well.
		switch (hs.m_nAcrion) {
		case 1104:
			BackPage();
			break;
		}
		super.onbtnClicked(hs);
	}

	@Override
	public void OpenMarket(int nMarket) {
		String SuperMenuId;
		switch (nMarket) {
		case -1:
			return;
		case 1009:// 成交量
			SuperMenuId = "2";
			break;
		case 1187:
			SuperMenuId = "17";
			break;
		case 1188:
			SuperMenuId = "14";
			break;
		case 1189:
			SuperMenuId = "13";
			break;
		case 1190:
			SuperMenuId = "405";
			break;
		case 1191:
			SuperMenuId = "3";
			break;
		case 1193:
			SuperMenuId = "11";
			break;
		case 1194:
			SuperMenuId = "12";
			break;
		case 1195:
			SuperMenuId = "3";
			break;
		case 1196:
			SuperMenuId = "6";
			break;
		case 1197:
			SuperMenuId = "7";
			break;
		case 1198:
			SuperMenuId = "8";
			break;
		case 1199:
			SuperMenuId = "10";
			break;
		case 1205:
			SuperMenuId = "4";
			break;
		case 1207:
			SuperMenuId = "9";
			break;
		default:
			SuperMenuId = "1";
			break;
		}
		if (pageInfo.m_pDwRect != null) {
			int i = 0;
			for (; i < pageInfo.m_pDwRect.length; i++) {
				if (pageInfo.m_pDwRect[i][1].equals("0")
						&& pageInfo.m_pDwRect[i][0].equals(SuperMenuId))
					break;
			}
			if (i < pageInfo.m_pDwRect.length) {
				// The list is built first, because dealListViewClick ignores taps while mList is
				// empty.
				if (mList == null || mList.size() <= 0) {// if null not show
					doDealAfterGetData(new Req());
				}
				int showId = i;
				if (i != pageInfo.m_pDwRect.length - 1) {
					boolean bHaveChild0 = haveChild(pageInfo.m_pDwRect[showId][0], showId);
					// The top-level row is tapped only when it is a leaf or its next row is
					// hidden, so an already expanded menu is not collapsed again.
					if (!bHaveChild0 || (bHaveChild0 && !m_bShow[showId+1])) {
						ListViewItem item = new ListViewItem();
						item.text1 = pageInfo.m_pDwRect[showId][2];
						item.nActionType = pageInfo.m_pDwRect[showId][0];
						item.nDispType = pageInfo.m_pDwRect[showId][1];
						item.nTag = showId;
						dealListViewClick(item);
					}
					boolean bHaveChild = haveChild(pageInfo.m_pDwRect[showId][0], showId);
					if (!bHaveChild)
						return;
					showId = showId + 1;
				}
				// Reached for the top-level row's first following row, or for the top-level row
				// itself when it is the last row of the table.
				ListViewItem item3 = new ListViewItem();
				item3.text1 = pageInfo.m_pDwRect[showId][2];
				item3.nTag = showId;
				item3.nActionType = pageInfo.m_pDwRect[showId][0];
				item3.nDispType = pageInfo.m_pDwRect[showId][1];
				sSelectMenuId = item3.nActionType;
				dealListViewClick(item3);
			}
		}
	}

	/**
	 * Ranking codes 1001, 1008, 1009 and 1516 switch the pad view group straight to that ranking;
	 * any other code is passed on as a left-menu id string.
	 */
	public void setHsStringPadHQMenu(PadViewGroup pvg, int market) {
		switch (market) {
		case 1001:
		case 1008:
		case 1009:
		case 1516:
			pvg.SetHQToPaiMing(market, false); // 设个排名等
			break;
		default:
			pvg.SetLeftMenuToPaiMing("" + market);
			break;
		}
	}

	/**
	 * Routing for quote menu pages (page type 1202): ranking codes open a ranking, and all other
	 * codes go to the left-menu handler.
	 */
	public void setHsStringHqMenuPadHQMenu(PadViewGroup pvg, int market) {
		switch (market) {
		case 1001:
		case 1008:
		case 1009:
		case 1516:
			pvg.SetHQToPaiMing(market, false); // 设个排名等
			break;
		default:
			pvg.SetLeftMenuToPaiMing("" + market);
			break;
		}
	}

	/**
	 * Action 1515 asks for confirmation first, and DealDialogAction completes it; other service
	 * actions go straight to record.DealClickServerMenu.
	 */
	public void setHsStringHqMenuPadService(PadViewGroup pvg, int market, String title) {
		if (market == 1515) {// 重新激活
			startDialog(1515, "重新激活确认", "您确定要重新激活吗？", 0);
		} else {
			record.DealClickServerMenu(pvg, market, title, false);
		}
	}

	/**
	 * Opens a trade function on the pad. Listed trade functions need a trade login: without one,
	 * the action is stored through SetJyLoginType and login popup 2050 is shown. The second group
	 * opens without a login check.
	 */
	public void setHsStringHqMenuPadStockTrade(PadViewGroup pvg, int market) {
		switch (market) {
		// Re-login clears both login flags, sends a back key to the pad view group and then falls
		// through as action 2103, so the login popup opens for it.
		case 2147: // 交易重新登陆
			Rc.isTradeLogined = false;
			Rc.isTradeRZRQLogined = false;
			pvg.onKeyUp(KeyEvent.KEYCODE_BACK, null);
			market = 2103; // 修改为默认操作
		case 2103:
		case 2104:
		case 2110:
		case 2111:
		case 2119:
		case 2149:
		case 2150:
		case 2151:
		case 2152:
		case 2157:
		case 2158:
		case 2159:
		case 2160:
		case 2161:
		case 2501:
		case 2502:
		case 2503:
		case 2504:
		case 2505:
		case 2506:
		case 2516:
		case 2517:
		case 2527:
		case 2604:
		case 2605:
		case 2606:
		case 2608:
		case 2609:
		case 2621:
		case 2651:
		case 2652:
		case 2653:
		case 3005:
		case 3006:
		case 3007:
		case 3008:
		case 3009:
		case 3010:
		case 3501:
		case 4075:
		case 4076:
		case 4077:
		case 4111:
		case 4112:
		case 4114:
		case 4121:
		case 4122:
		case 4123:
		case 4128:
		case 4135:
		case 4252:
		case 4253:
		case 4256:
		case 4257:
		case 4258:
		case 4261:
		case 4265:
		case 4266:
		case 4371:
		case 4373:
		case 4374:
		case 4378:
		case 4382:
		case 4672:
		case 4673:
		case 12319:
		case 12847:
		case 13016:
		case 13017:
		case 14014:
		case 14015:
		case 20013:
			if(Rc.isTradeLogined) {
				pvg.SetTradeActivity(market);
			} else {
				pvg.SetJyLoginType(market);
				record.toPopupWindow(2050, null, null, record.getViewGroup(m_pView));
			}
			break;
		case 2117:
		case 2130:
		case 2131:
		case 2133:
		case 2135:
		case 2136:
		case 2138:
		case 2140:
		case 4141:
		case 4142:
		case 20010:
		case 20011:
		case 20012:
			pvg.SetTradeActivity(market);
			break;
		case 2128:
			Pub.GetParam("PARAM_TITLE", true);
			record.QuitTrade(market, this, market, true);
			pvg.onKeyUp(KeyEvent.KEYCODE_BACK, null);
			break;
		case 4043:
			// 退出交易
			record.QuitTrade(market, this, market, true);
			pvg.onKeyUp(KeyEvent.KEYCODE_BACK, null);
			break;
		default:
			// Unlisted codes from 4000 to 4100 go to the margin handler; for example, 4001 is
			// matched there by its own case. Cases listed here, such as 4075, stay in this method.
			if (market >= 4000 && market <= 4100) {
				setHsStringHqMenuPadRZRQTrade(pvg, market);
			} else {
				// Actions that use a date range get empty begin and end dates before their table
				// opens.
				if (Rc.getActionWithSelectDate(market)) {
					Pub.SetParam("PARAM_DATE_BEGIN", "");
					Pub.SetParam("PARAM_DATE_END", "");
				}
				pvg.SetLeftMenuToTradeTable("" + market);
			}
			break;
		}
	}

	public void setHsStringHqMenuPadRZRQTrade(PadViewGroup pvg, int market) {
		switch (market) {
		case 4026:
			// Action 4026 shows login popup 4058 when m_nGuiTaiType is 0 and the trade login is
			// absent or uses a different account from the margin account. Otherwise it falls
			// through to the margin-login check below.
			if (Rc.cfg.m_nGuiTaiType == 0
					&& Rc.cfg.m_nGuiTaiType == 0
					&& (!Rc.isTradeLogined || (Rc.isTradeLogined
							&& Rc.curAccount != null
							&& Rc.curRZRQZJAccount != null && !Rc.curAccount.account.equals(Rc.curRZRQZJAccount.account)))) {
				pvg.SetJyLoginType(market);
				record.toPopupWindow(4058, null, null, record.getViewGroup(m_pView));
				break;
			}
		case 4001:
		case 4002:
		case 4003:
		case 4004:
		case 4005:
		case 4006:
		case 4015:
		case 4016:
		case 4017:
		case 4021:
		case 4022:
		case 4023:
		case 4024:
		case 4025:
		case 4027:
		case 4060:
		case 4075:
		case 4076:
		case 4077:
			// These actions need the margin login: the action is stored and popup 4020 is shown
			// until that login exists.
			if(Rc.isTradeRZRQLogined) {
				pvg.SetRzrqTradeActivity(market);
			} else {
				pvg.SetJyLoginType(market);
				record.toPopupWindow(4020, null, null, record.getViewGroup(m_pView));
			}
			break;
		case 4043:
			// 退出交易
			Pub.GetParam("PARAM_TITLE", true);
			record.QuitTrade(market, this, market, true);
			pvg.onKeyUp(KeyEvent.KEYCODE_BACK, null);
			break;
		default:
			if (Rc.getActionWithSelectDate(market)) {
				Pub.SetParam("PARAM_DATE_BEGIN", "");
				Pub.SetParam("PARAM_DATE_END", "");
			}
			pvg.SetLeftMenuToTradeTable("" + market);
			break;
		}
	}

	/**
	 * Routes an action code to the handler for this page type. It does nothing when there is no
	 * view group, and on other page types it does nothing either. The view group is assumed to be
	 * a PadViewGroup.
	 */
	public void setHsString(int market, String title) {
		if (record.getViewGroup(m_pView) != null) {
			PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
			switch (pageInfo.m_nPageType) {
			case 1507:
				setHsStringPadHQMenu(pvg, market);
				break;
			case 1201:
				setHsStringHqMenuPadRZRQTrade(pvg, market);
				break;
			case 1202:
				setHsStringHqMenuPadHQMenu(pvg, market);
				break;
			case 1203:
				setHsStringHqMenuPadStockTrade(pvg, market);
				break;
			case 1204:
				setHsStringHqMenuPadService(pvg, market, title);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void ResizePage(CRect rect, String StockCode) {
		if (!Rc.cfg.IsPhone) {
			if (pageInfo.m_pDwRect == null)
				return;
			if (!Pub.IsStringEmpty(StockCode)) {
				switch (Pub.parseInt(StockCode)) {
				case 1009:
					sSelectMenuId = "2";
					if (m_bShow == null) {
						m_bShow = new boolean[pageInfo.m_pDwRect.length];
						initShowCodeMenu();
					}
					for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
						if (pageInfo.m_pDwRect[i][0].equals(sSelectMenuId)) {
							pageInfo.m_nSelIndex = i;
							break;
						}
					}
					doDealAfterGetData(new Req());
					break;
				case 1516:
					sSelectMenuId = "1";
					if (m_bShow == null) {
						m_bShow = new boolean[pageInfo.m_pDwRect.length];
						initShowCodeMenu();
					}
					for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
						if (pageInfo.m_pDwRect[i][0].equals(sSelectMenuId)) {
							pageInfo.m_nSelIndex = i;
							break;
						}
					}
					doDealAfterGetData(new Req());
					break;
				case 2103: 
				case 2104: 
				case 4001:
					 if(mList != null && mList.size() > 0) {
						 selectTradeMenu(StockCode);
					 } else {
						 nShowParentMenuId = Pub.parseInt(StockCode);
					 }
				// Case 4001 falls through here and only ends the switch.
				default:
					break;
				}
			}
		}
	}

	/**
	 * Selects the first row whose action code in column 3 equals nPageType, but only rows with a
	 * numeric parent id above 0, so top-level rows are ignored. If that row is hidden, its listed
	 * parent is tapped to expand it.
	 */
	public void selectTradeMenu(String nPageType) {
		if(pageInfo.m_pDwRect != null) {
			int i = 0;
			int parentid = -1;
			for (; i < pageInfo.m_pDwRect.length; i++) {
				if (pageInfo.m_pDwRect[i][3].equals(nPageType)) {
					parentid = Pub.parseInt(pageInfo.m_pDwRect[i][1]);
					break;
				}
			}
			if (parentid > 0) {
				// The list is rebuilt only when the selection really changes, which keeps the
				// highlight current without extra redraws.
				if (i != pageInfo.m_nSelIndex) {
					pageInfo.m_nSelIndex = i;
					try {
						dealAfterGetData(new Req());
					} catch (Exception e) {}
				}
				if (m_bShow[i])
					return; // 不用处理父级
	
				for (i = 0; i < mList.size(); i++) {
					ListViewItem dragItem = mList.get(i);
					if (Pub.parseInt(dragItem.nActionType) == parentid) {
						dealPadListViewClick(dragItem);
						return;
					}
				}
			}
		}
	}

	/**
	 * Taps the first listed row whose action code equals nAction and returns true. Rows that are
	 * hidden are not considered, and an empty list is built first.
	 */
	public boolean isExist(int nAction) {
		if (mList != null) {
			int nLen = mList.size();
			if (nLen <= 0) {// if null not show
				doDealAfterGetData(new Req());
				nLen = mList.size();
			}
			for (int i = 0; i < nLen; i++) {
				ListViewItem dragItem = mList.get(i);
				if (pageInfo.m_pDwRect[dragItem.nTag][3].equals("" + nAction)) {
					dealListViewClick(dragItem);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void setTitle() {
		if (Rc.cfg.IsPhone) {
			if (pageInfo.m_sTitle == null || pageInfo.m_sTitle.equals("")) {
				pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
			}
			if (pageInfo.m_sTitle == null || pageInfo.m_sTitle.equals("")) {
				switch (pageInfo.m_nPageType) {
				case 1188:
				case 1199:
					pageInfo.m_sTitle = "基金行情";
					break;
				case 1189:
					pageInfo.m_sTitle = "资金流向";
					break;
				case 1190:
					pageInfo.m_sTitle = "模型选股";
					break;
				case 1191:
					if(Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						pageInfo.m_sTitle = "综合排名";
					} else {
					pageInfo.m_sTitle = "沪深股市";
					}
					break;
				case 1193:
					pageInfo.m_sTitle = "黄金价格";
					break;
				case 1196:
					pageInfo.m_sTitle = "港股市场";
					break;
				case 1197:
					pageInfo.m_sTitle = "期货市场";
					break;
				case 1198:
					pageInfo.m_sTitle = "外盘行情";
					break;
				case 1205:
					pageInfo.m_sTitle = "热门关注";
					break;
				case 1200:
					if(Rc.cfg.QuanShangID >= 1500 && Rc.cfg.QuanShangID < 1600) {
						pageInfo.m_sTitle = "系统设置";
					} else if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
						pageInfo.m_sTitle = "系统设置";
					} else {
						pageInfo.m_sTitle = "服务中心";
					}
					break;
				case 1206:
				case 50523:
					if (Rc.cfg.QuanShangID == 1600){
						pageInfo.m_sTitle = "其它市场";						
					} else if(Rc.cfg.QuanShangID == 1602 
							|| Rc.cfg.QuanShangID == 1502
							|| Rc.cfg.QuanShangID == 3100) {
						pageInfo.m_sTitle = "市场选择";
					} else {
					pageInfo.m_sTitle = "综合排名";
					}
					break;
				case 1207:
					pageInfo.m_sTitle = "全球市场";
					break;
				case 1192:
					pageInfo.m_sTitle = "客服中心";
					break;
				case 1209:
					pageInfo.m_sTitle = "统一菜单";
					break;
				default:
					break;
				}
			}
			if (pageInfo.m_sTitle != null) {
				pageInfo.m_sTitle = pageInfo.m_sTitle.toUpperCase();
			}
			setSelfTitle();
		}
	}

	/**
	 * Shows pageInfo.m_sTitle with empty values for the other two title arguments.
	 */
	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");
	}
}
