/*
 * Drives a trading-account login screen built on JYLoginLayout. The first createReq call loads
 * remembered accounts and security types from local files and config, then builds the form in
 * onInit. It then sends requests whose action codes setData maps to request builders and getData
 * maps to response handlers. OnGoToJyLogin validates the form, copies the input into the shared Rc
 * account slot for the current page type, and re-enters createReq with m_nGoToJYLogin set to 1 to
 * send the login. A successful login answer persists the account list keyed by Rc.MOBILECODE,
 * chains push and IM binding requests, and either goes back or changes page. The page type
 * (2050/10090, 4020 or 17997) decides which Rc account, record last-account field and save flag
 * each step reads and writes.
 */
package com.zalravel.android.simple.layout.GjscStyleHq;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.sj1.push.support.TKCallBack;
import com.jalvirex.android.im_framework.utils.DeviceUtils;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;
import com.zalravel.android.simple.app.PageManager;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.tradelayout.JYLoginLayout;
import com.zalravel.android.simple.layout.tradelayout.TztDealBankSAndScMoney;
import com.zalravel.android.simple.tool.Account;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.TztValidateImageView;
import com.zalravel.android.simple.tool.struct.TztGetHKAccount;
import com.zalravel.android.simple.tool.struct.TztQueryChiCang;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

public class GJPhoneJYLoginLayout extends JYLoginLayout {
	/**
	 * Only mLableTopTextView is read here, and only to decide whether createReq also calls
	 * createReqWithoutLink; btn_findpasseord is wired in onInit.
	 */
	protected TextView mLableTopTextView, btn_findpasseord;
	protected ImageView mCountSpinner,mSaveTypeSpinner;
	protected RelativeLayout mGetLinear;
	protected TextView linkTextView;
	protected tztEditText mEdit_account,mEdit_password,mEdit_yanzhengma;
	protected Button mBtnReturnBack,mLogin;
	protected CheckBox isReminderJiaoyiAccount;
	protected TextView mText_safetype;
	protected LinearLayout mYanzhengmaborder;
	protected View m_btnKaiHu;
	/**
	 * Rebuilt on every onInit call; its getValidataAndSetImage draws a new image and returns the
	 * code that checkGoToJyLogin compares the typed text against.
	 */
	protected TztValidateImageView m_vYanZhengMaView=null;
	/**
	 * The code last produced by m_vYanZhengMaView. It is refreshed on image tap, on a mismatch in
	 * checkGoToJyLogin, and after a failed request when the security type is 0.
	 */
	protected String mRandomYanzhengma;
	protected PopWindowAccountList popAccountList;
	/**
	 * Login state read by createReq: 0 sends only the first-time request, 1 sends the login
	 * request for the page type, and 2 sends action 209. OnGoToJyLogin sets 1; getData resets it
	 * to 0 when action 209 answers.
	 */
	protected int m_nGoToJYLogin=0;
	/**
	 * Starts at 0 and becomes 1 once createReq has queued the first-time request, so that request
	 * goes out at most once per page instance.
	 */
	protected int type=0;
	/**
	 * Picks the account file GetLoginAccount reads: "0" reads file 41, "1" reads file 19. Any
	 * other value reads nothing unless file 41 is asked for explicitly.
	 */
	protected String m_sTradeLoginKind = "1";
	/**
	 * Each entry is one saved account split on "&". Field 0 is the account, 2 is the save type
	 * matched against m_nSaveAccType, 3 is the selected flag, 5 is the department, 6 is the
	 * account-type index and 7 is the company code, in the order SaveAccountList writes them.
	 */
	protected LinkedList<String[]> m_AyAccountList = new LinkedList<String[]>();
	/**
	 * Replaced wholesale by the map parsed from file 39 in IsShowAccountPower; cleared first so a
	 * failed read leaves it empty.
	 */
	protected Map<String, String> m_AyAccountPowerList = new HashMap<String, String>();
	/**
	 * Rows come from Pub.SplitStr2Array on a config string. Column 0 is the label shown to the
	 * user, and column 1 is a number parsed into m_nSelectIndex2, where 0 means image code, 1
	 * means masked input and any other value means plain input.
	 */
	public String[][] pSaveTypeArray;
	/**
	 * Save-type tag that filters m_AyAccountList into pAccountList and is written into new saved
	 * entries. createReq sets "1" for page 4020 and "2" for the others before the account file is
	 * read.
	 */
	protected String m_nSaveAccType = "2";
	public String[] pAccountArray;
	protected List<String> pAccountList, pSaveTypeList;
	protected String usercode;
	/**
	 * Defaults to 100 dp and is rescaled in createReq from the toolbar image aspect ratio.
	 */
	protected int nGjscKhToolHeight = record.Dip2Pix(100);
	protected int mCountIndex;

	/**
	 * Shared click handler for the back button, the login button, the link text and the code
	 * image; the image branch just redraws the code.
	 */
	protected View.OnClickListener mViewOnClkLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				if (v == mBtnReturnBack) {
					BackPage();
				} else if (v == mLogin) {
					OnGoToJyLogin();
				}else if(v==linkTextView){
					// Page 2061 is opened with the same flag ChangePage is given elsewhere for
					// forward navigation.
					ChangePage(2061, true);
				}else if(v==m_vYanZhengMaView){
					mRandomYanzhengma = m_vYanZhengMaView.getValidataAndSetImage();
				}
			}
		}
	};

	public GJPhoneJYLoginLayout(Activity activity, View v, int nPageType,
								CRect pBodyRect) {
		super(activity, v, nPageType, pBodyRect);
		// The body rectangle is recomputed without a toolbar before any layout reads m_pBodyRect,
		// since onInit and the account popup size themselves from it.
		m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		pageInfo.m_nPageType = nPageType;
	}

	/**
	 * Looks up a drawable id by its skin-mapped name. A null context gives 0, and Android's
	 * getIdentifier also returns 0 when no resource matches, so callers get 0 for both cases.
	 */
	public static int getDrawabelID(final Context context,
									final String picturename) {
		if (context == null) {
			return 0;
		}
		int id = context.getResources().getIdentifier(
				AjaxEngine.getResourcesNameBySkinType(picturename), "drawable",
				context.getPackageName());
		return id;
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String sMsg) {
		// Dialog action 928 is the one SetSaveTypeSpinner opens, so the picked row index arrives
		// here as nKeyCode; 936 selects from m_AyAccountList instead. Any other action goes to the
		// base class.
		if (nAction == 936) {
			setCurSelAccount(nKeyCode);
		} else if (nAction == 928) {
			setCurSelSaveType(nKeyCode);
		} else
			super.DealDialogAction(nAction, nKeyCode, sMsg);
	}

	/**
	 * Writes one "account=username;0" line to file 41, opened with the flag true as every writer
	 * here does, while readers pass false. Exceptions are printed and swallowed, so a failed write
	 * leaves the login flow unaffected.
	 */
	public void SaveWeakRightAccount(Account addAccount) {
		if (addAccount != null) {
			try {
				String strSaveValue = addAccount.account
						+ "=" + addAccount.m_UserName
						+ ";0\r\n";
				CYlsFileBase InitInfoFile = new CYlsFileBase(41, true);
				InitInfoFile.wrireBytes(strSaveValue.getBytes());
				InitInfoFile.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true unless file 39 holds an entry for Rc.curAccount.account equal to today's
	 * number, built as year*10000 + month*100 + day. A missing file, an empty map, a missing entry
	 * or any exception, including a null Rc.curAccount, all give true.
	 */
	private boolean IsShowAccountPower() {
		boolean result = false;
		m_AyAccountPowerList.clear();
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(39, false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (buffer != null && buffer.length > 0) {
				String text = new String(buffer);
				Map<String, String> valuemap = new HashMap<String, String>();
				Rc.DealDataMapValue(text, null, valuemap);
				if (valuemap.size() > 0) {
					String date;
					m_AyAccountPowerList = valuemap;
					Calendar calendar = Calendar.getInstance();
					int nYear = calendar.get(Calendar.YEAR);
					// Calendar.MONTH is zero-based, so the date formula adds 1 to make January 1.
					int nMonth = calendar.get(Calendar.MONTH);
					int nDay = calendar.get(Calendar.DAY_OF_MONTH);
					date = "" + (nYear * 10000 + (nMonth + 1) * 100 + nDay);
					String strValue = m_AyAccountPowerList
							.get(Rc.curAccount.account);
					if (Pub.IsStringEmpty(strValue)
							|| !strValue.equals(date)) {
						result = true;
					}
				} else {
					result = true;
				}
			} else {
				result = true;
			}
		} catch (Exception e) {
			result = true;
		}
		return result;
	}

	/**
	 * Reads the security-type list from config under a key chosen by page type, with 4020 using
	 * its own key. An empty value leaves pSaveTypeArray untouched, so onInit then skips the
	 * default-type setup.
	 */
	private void GetSaveType() {
		String s;
		if (pageInfo.m_nPageType != 4020) {
			s = "tzttradesavetype";
		} else {
			s = "tztrzrqtradesavetype";
		}
		String savetype = Rc.getMapValue().get(s, 4);
		if (!Pub.IsStringEmpty(savetype)) {
			pSaveTypeArray = Pub.SplitStr2Array(savetype);
		}
	}

	/**
	 * Rebuilds m_AyAccountList from one of two stores. File 41 holds account=value lines in the
	 * SaveWeakRightAccount format. File 19 holds one line per mobile code whose value is
	 * "|"-separated entries of "&"-separated fields in the SaveAccountList format. Parse errors
	 * are printed and leave the list as far as it got.
	 */
	private void GetLoginAccount(int nFileType) {
		if (m_sTradeLoginKind.equals("0") || nFileType == 41) {
			CYlsFileBase InitInfoFile = new CYlsFileBase(41,false);
			try {
				byte[] buffer = InitInfoFile.readBytes();
				InitInfoFile.close();
				m_AyAccountList.clear();
				if (buffer != null && buffer.length > 0) {
					String text = new String(buffer);
					Map<String, String> valuemap = new HashMap<String, String>();
					Pub.GetMapValue(text, null, valuemap, "\r\n", false);
					if (valuemap.size() > 0) {
						for (Map.Entry<String, String> entry : valuemap.entrySet()) {
							// Entries built from file 41 always get save type "2" and a five-slot
							// array, which gives SaveAccountList's minimum length check of four
							// something to pass.
							String[] strData = new String[5];
							strData[0] = entry.getKey();
							// Field 1 is filled only when the value has at least three ";" parts.
							// A value written by SaveWeakRightAccount such as "name;0" has two
							// parts, so field 1 stays null.
							String[] ayData = Pub.split(entry.getValue(), ";");
							if (ayData.length > 2) {
								strData[1] = ayData[2];
							}
							strData[2] = "2";
							m_AyAccountList.add(strData);
						}
						// HashMap iteration order is unspecified, so the "first" account taken
						// here is whichever entry the map yields first, not necessarily the
						// earliest written.
						m_lastTradeAccount = m_AyAccountList.get(0)[0];
					} else {
						// An unreadable or empty parse clears the remembered account, the
						// communication password and both save flags on record, so the form starts
						// blank.
						record.m_lastTradeAccount = "";
						record.m_lastTradeCompw = "";
						record.m_bSaveCompw = false;
						record.m_bSaveTradeAccount = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (m_sTradeLoginKind.equals("1")) {
				CYlsFileBase InitInfoFile = new CYlsFileBase(19, false);
				try {
					byte[] buffer = InitInfoFile.readBytes();
					InitInfoFile.close();
					m_AyAccountList.clear();
					if (buffer != null && buffer.length > 0) {
						String text = new String(buffer);
						Map<String, String> valuemap = new HashMap<String, String>();
						Rc.DealDataMapValue(text, null, valuemap);
						if (valuemap.size() > 0) {
							// Only the line keyed by the current Rc.MOBILECODE is used; entries
							// saved under another mobile code are ignored.
							String strmoile = Rc.MOBILECODE;
							if (!Pub.IsStringEmpty(strmoile)) {
								String account = valuemap.get(strmoile);
								if (account != null && account.length() > 0) {
									String[] ayAccount = Pub.split(account,
											"|");
									String lastTradeAccount = "";

									// Chooses which remembered account decides nAccountTypeIndex.
									// For example, on page 4020 an entry whose field 0 equals
									// record.m_lastTradeRZRQAccount supplies its field 6.
									switch (pageInfo.m_nPageType) {
										case 2050:
										case 10090:
											lastTradeAccount = record.m_lastTradeAccount;
											break;
										case 4020:
											lastTradeAccount = record.m_lastTradeRZRQAccount;
											break;
										case 4691:
											lastTradeAccount = record.m_lastTradeFuturesAccount;
											break;
									}
									if (ayAccount.length > 0) {
										for (int i = 0; i < ayAccount.length; i++) {
											String[] ayAccountpwd = Pub.split(
													ayAccount[i], "&");
											if (ayAccountpwd != null
													&& ayAccount.length > 0) {
												m_AyAccountList.add(ayAccountpwd);
												if (ayAccountpwd.length > 5) {
													if (!Pub
															.IsStringEmpty(lastTradeAccount)
															&& lastTradeAccount
															.equals(ayAccountpwd[0])) {
														if (ayAccountpwd.length > 6) {
															// A negative or unparsable field 6 is clamped to 0,
															// since the index later selects a spinner row.
															nAccountTypeIndex = Math.max(
																	Pub.parseInt(ayAccountpwd[6]), 0);
														}
													}
													// The department and company code are taken from the
													// first entry that has them and are only set while
													// still empty, so later entries never override them.
													if (Pub
															.IsStringEmpty(mDepartment)
															&& ayAccountpwd.length > 5) {
														mDepartment = ayAccountpwd[5];
													}
													if (Pub
															.IsStringEmpty(mCompanyCode)
															&& ayAccountpwd.length > 7) {
														mCompanyCode = ayAccountpwd[7];
													}
												}
											}
										}
									}
									// pAccountList holds only accounts whose save type equals
									// m_nSaveAccType. With m_nSaveAccType "1", an entry like
									// "A&&2&0" is kept in m_AyAccountList but left out of the list
									// shown to the user.
									if (m_AyAccountList != null
											&& m_AyAccountList.size() > 0) {
										pAccountList = new ArrayList<String>();
										for (int i = 0; i < m_AyAccountList.size(); i++) {
											if (m_AyAccountList.get(i)[2]
													.equals(m_nSaveAccType)) {
												pAccountList
														.add(m_AyAccountList.get(i)[0]);
											}
										}
									}
								} else {
									record.m_lastTradeAccount = "";
									record.m_lastTradeCompw = "";
									record.m_bSaveCompw = false;
									record.m_bSaveTradeAccount = false;
								}
							}
						} else {
							record.m_lastTradeAccount = "";
							record.m_lastTradeCompw = "";
							record.m_bSaveCompw = false;
							record.m_bSaveTradeAccount = false;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Maps each outgoing action code to the method that fills its request; codes not listed here
	 * fall back to the base class. Action 100 uses SetGgqqLogin only on page 17997, and action 209
	 * picks SetRZRQLogin for tab 1 when QuanShangID is 1500 or 1501.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte sendData[] = null;
		switch (req.action) {
		case 2:
		case 206:
			sendData = SetBalanced(req);
			break;
			
		case 100:
			if (pageInfo.m_nPageType == 17997)
				sendData = SetGgqqLogin(req);
			else
				sendData = SetLogin(req);
			break;
			
		case 101:
			sendData = SetFuturesLogin(req);
			break;
			
		case 104:
			sendData = SetRZRQLogin(req);
			break;
			
		case 187:
			sendData = SetGetUserInfo187(req);
			break;
			
		case 201:
			sendData = SetDepart(req);
			break;
			
		case 204:
		case 223:
		case 10000:
		case 40100:
			sendData = SetLogin(req);
			break;
			
		case 207:
			sendData = SetReqAccountList(req);
			break;
			
		case 209:
			if (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501){
				if (m_nTab == 0)
					sendData = SetLogin(req);
				else
					sendData = SetRZRQLogin(req);
			}else
				sendData = SetLogin(req);
			break;
			
		case 395:
			sendData = SetGetDtkl(req);
			break;
			
		case 44050:
			sendData = SetActiveSMS(req);
			break;
		case 44051:
			sendData = login(req);
			break;
		case 44800:
			sendData = SetLogin44800(req);
			break;
		case 48130:
			sendData = setImBinder(req);
			break;
		default:
			sendData = super.setData(req);
		}
		return sendData;

	}

	/**
	 * Adds the customer code and device id to the IM binding request, but only when both are
	 * non-empty. usercode is captured by createBinderImReq just before sending. Like the other
	 * builders defined here, it returns null after setting fields on req.
	 */
	private byte[] setImBinder(Req req) {
		String uuid = DeviceUtils.getDeviceExclusive(getContext());
		if(!TextUtils.isEmpty(usercode) && !TextUtils.isEmpty(uuid)){
			req.SetString("cust_code",usercode);
			req.SetString("device_id",uuid);
			req.SetString("device_type","android");
		}
		return null;
	}

	/**
	 * Adds the second-factor fields by security type m_nSelectIndex2. Type 0 adds nothing, type 1
	 * sends Direction "0" with ComPassword, type 2 sends Direction "1" with DtPassword, and higher
	 * types send only Direction "1".
	 */
	@Override
	public void getDtklInfoString(Req req, Account authaccount) throws Exception {
		int direction;

		if (m_nSelectIndex2 == 1)
			direction = 0;
		else
			direction = 1;

		if (m_nSelectIndex2 >= 1) {
			String strdirection = direction + "";
			req.SetString("Direction", strdirection);
		}

		if (m_nSelectIndex2 == 2)
			req.SetString("DtPassword", authaccount.DtPassword);
		else if (m_nSelectIndex2 == 1)
			req.SetString("ComPassword", authaccount.ComPassword);
	}

	/**
	 * Adds only the function field, and logs a failure instead of throwing.
	 */
	public byte[] SetGetUserInfo187(Req req) throws Exception {
		try {
			req.addFunction();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}


	/**
	 * Fills the push-binding request from Rc.curAccount. Binding type 0 sends the fund account and
	 * type 1 sends the user code, each falling back to the plain account when empty. Any other
	 * type sends an empty account. Nothing beyond the function is set when Rc.curAccount is null.
	 */
	public byte[] SetLogin44800(Req req) throws Exception {
		try {
			req.addFunction();
			if(Rc.curAccount != null){
				String acc = "";
				if(Rc.cfg.pTradeAttrSet.getAutoPush_44800BangDingType() == 0){
					if(Pub.IsStringEmpty(Rc.curAccount.m_FundAccount))
						acc = Rc.curAccount.account;
					else
						acc = Rc.curAccount.m_FundAccount;
				}else if(Rc.cfg.pTradeAttrSet.getAutoPush_44800BangDingType() == 1){
					if(Pub.IsStringEmpty(Rc.curAccount.m_UserCode))
						acc = Rc.curAccount.account;
					else
						acc = Rc.curAccount.m_UserCode;
				}
				req.SetString("account", acc);
				req.SetString("khbranch", Rc.curAccount.departIndex);
				req.SetString("uniqueid", Rc._sPushMsgUniqueFlag);
				req.SetString("version", record.m_sUpVersion);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	public byte[] SetActiveSMS(Req req) throws Exception {
		try {
			req.addFunction();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Sends only the mobile code; errors are printed and null is returned.
	 */
	public byte[] login(Req req) {
		try {
			req.SetString("MobileCode", Rc.MOBILECODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Adds the function and the app version; failures are logged and the request still goes out
	 * with whatever was set.
	 */
	public byte[] SetBalanced(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("Version", record.m_sUpVersion);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/* 刷新 */
	@Override
	public void createReq(boolean IsBg) {
		// 初始化
		if (mGetLinear == null) {
			// The save type must be set before GetLoginAccount, because that read filters
			// pAccountList by m_nSaveAccType.
			if (pageInfo.m_nPageType == 4020) {
				m_nSaveAccType = "1";
			} else
				m_nSaveAccType = "2";
			// Accounts, security types and the last-account copies are loaded before onInit, which
			// reads all of them to prefill the form.
			GetLoginAccount(0);
			GetSaveType();
			IsShowAccountPower();
			m_lastTradeAccount = record.m_lastTradeAccount;
			m_lastTradeRZRQAccount = record.m_lastTradeRZRQAccount;
			m_lastTradeGgqqAccount = record.m_lastTradeGgqqAccount;
			m_lastTradeFuturesAccount = record.m_lastTradeFuturesAccount;
			Image Arrow = new Image(getContext(), Pub.getDrawabelID(
					getContext(), "toolbarbg"));
			if (Arrow != null && Arrow.isBitmapEmpty() == false) {
				// Scales the toolbar image to the body width while keeping its ratio. For example,
				// a 720-pixel body and a 1080×150 image give 720*150/1080 = 100. Multiplying first
				// keeps integer division from truncating the ratio to 0.
				nGjscKhToolHeight = GetBodyWidth() * Arrow.getHeight()
						/ Arrow.getWidth();
			}
			onInit();
		}
		/* 当全局层的POPWINDOW显示后，则不再重复弹出 */
		if (!record.CheckLoginPopupWindow(pageInfo.m_nPageType, IsBg,
				record.getViewGroup(m_pView))) {
			// Marks a request in flight; getData clears it, and checkGoToJyLogin refuses to log in
			// while it is set.
			m_bHaveSending = true;
			Req req = null;

			switch (pageInfo.m_nPageType) {
			case 2050:
			case 10090:
				if (m_nGoToJYLogin == 2)
				{
					req = new Req(209, 1, this);
				} else if (m_nGoToJYLogin == 1) {// 登录
					// The trailing argument of Req differs by page: 0 here, 1 for 4020 and 8 for
					// 17997.
					req = new Req(100, 1, this, 0);
				} else if (type == 0) {
					if (Rc.cfg.QuanShangID == 2801
							&& pageInfo.m_nPageType == 17997) {
						req = new Req(200, 1, this);
					}else {
						req = new Req(201, 1, this);
					}
					// type becomes 1 before the nested createReq call. That inner pass therefore
					// builds no first-time request here and only runs the link and title steps
					// before this outer call sends the queued request.
					type = 1;
					createReq(false);
				}
				break;
			case 4020:// 融资融券登录
				if (m_nGoToJYLogin == 1) {// 登录
					req = new Req(104, 1, this, 1);
				} else if (type == 0) {
					req = new Req(201, 1, this, 1);
					type = 1;
					createReq(false);
				}
				break;
			case 17997:
				if (m_nGoToJYLogin == 2) {
					req = new Req(209, 1, this);
				} else if (m_nGoToJYLogin == 1) {//登录
					req = new Req(100, 1, this, 8);
				} else if (type == 0) {//第一次进来调此请求
					if (Rc.cfg.QuanShangID == 2801
							&& pageInfo.m_nPageType == 17997) {
						req = new Req(200, 1, this);
					}else {
						req = new Req(201, 1, this);
					}
					type = 1;
					createReq(false);
				}
				break;
			}
			// Runs only while no top label view has been assigned.
			if(mLableTopTextView == null)createReqWithoutLink();

			if (req != null) {
				// The background flag from the caller is passed to the request so it can be sent
				// without foreground handling.
				req.IsBg = IsBg;

				req.sendData();// 发送
			}
			setTitle();
		}
	}


	@Override
	public void createBackReq(boolean IsBg) {
		// Going back to this page only refreshes the title and sends nothing.
		setTitle();
	}

	/*
	 * 更新URL
	 */
	public void DealReqUpdateUrl(String url) {
		// Keeps the previous update URL when the new one is null or empty.
		if (!Pub.IsStringEmpty(url)) {
			record.m_sUpDateURL = url;
		}
	}

	public void changeAddress(String hqadd, String jyadd, String infoadd,
							  boolean bIsReplace) {
		// Each of the quote, trade and info links is updated only when config enables it: the new
		// address is merged, the union list rebuilt and the list pushed into that link's thread.
		if (Rc.cfg.hasHqLink()) {
			record.m_pHqAddress.onUpdateAdd(hqadd, bIsReplace);
			record.m_pHqAddress.SetUionAddress();
			Pub.linkhqthread.SetAddrList(record.m_pHqAddress.GetAddressList("changeAddress()"));
		}
		if (Rc.cfg.hasTradeLink()) {
			record.m_pTradeAddress.onUpdateAdd(jyadd, bIsReplace);
			record.m_pTradeAddress.SetUionAddress();
			Pub.linktradethread.SetAddrList(record.m_pTradeAddress.GetAddressList("changeAddress()"));
		}
		if (Rc.cfg.hasInfoLink()) {
			record.m_pInfoAddress.onUpdateAdd(infoadd, bIsReplace);
			record.m_pInfoAddress.SetUionAddress();
			Pub.linkinfothread.SetAddrList(record.m_pInfoAddress.GetAddressList("changeAddress()"));
		}
	}


	/**
	 * Applies a balancing answer. Server is the fallback for the three per-link addresses, and
	 * addresses change only when errorNo is at least 0. Config is saved and auto-login is enabled
	 * even on error. Returns false after showing dialog 935 when UpdateSign is "1", or dialog 934
	 * with Rc.isPWChecked cleared when it is "2"; otherwise returns true.
	 */
	public boolean GetBalanced(Req req) throws Exception {
		String tempString = "";
		String sUpdateMsg = "";
		String sUpdateSign = "";
		String sUpdateUrl = "";
		String hqadd = "", jyadd = "", infoadd = "";
		String defadd = req.Ans.GetString("Server");
		hqadd = req.Ans.GetString("ServerHQ", defadd);
		jyadd = req.Ans.GetString("ServerJY", defadd);
		infoadd = req.Ans.GetString("ServerZX", defadd);
		if (req.errorNo >= 0) {
			changeAddress(hqadd, jyadd, infoadd, true);
		}
		tempString = req.Ans.GetString("ServerMR");
		if (req.errorNo >= 0) {
			if (tempString != null && tempString.length() > 0) {
				record.m_pBalanceAddress.m_sCommAddress = tempString;
				record.m_pBalanceAddress.m_sHoleAddress = tempString;
				record.m_pHqAddress.SetUionAddress();
			}
		}
		record.SaveAddressConfig();
		record.m_bAutoLogin = true;
		record.m_bIsJunhengOK = true;
		record.SaveMobilePass(Rc.m_pActivity, false);
		tempString = req.Ans.GetString("UpdateSign");

		if (tempString != null && tempString.length() > 0) {
			// The update prompt is skipped entirely when m_bUIInterface is set, so the method then
			// returns true whatever UpdateSign says.
			if (!Rc.cfg.m_bUIInterface) {
				sUpdateSign = tempString;
				sUpdateMsg = req.errorMsg;
				sUpdateUrl = req.Ans.GetString("UpdateAddr");
				if (sUpdateUrl != null && sUpdateUrl.length() > 0) {
					record.m_sUpDateURL = sUpdateUrl;
				}
				if (sUpdateSign.equals("1")) { // 提示升级
					startDialog(935, "升级信息", sUpdateMsg, 0);
					return false;
				} else if (sUpdateSign.equals("2")) { // 强制升级
					Rc.isPWChecked = false;
					startDialog(934, "升级信息", sUpdateMsg, 0);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Rewrites file 19 for the current mobile code from m_AyAccountList, appending the
	 * just-logged-in account when it is not already listed. An empty mLastAccount counts as
	 * present, so nothing is appended. Nothing happens when Rc.MOBILECODE is empty. The list is
	 * reloaded afterwards so memory matches the file.
	 */
	public void SaveAccountList(String mLastAccount) {
		if (!Pub.IsStringEmpty(Rc.MOBILECODE)) {
			LinkedList<String> pAyAccountList = new LinkedList<String>();
			pAyAccountList.clear();
			boolean bExist = false;
			if(Pub.IsStringEmpty(mLastAccount))bExist=true;
			if (m_AyAccountList != null && m_AyAccountList.size() > 0) {
				for (int i = 0; i < m_AyAccountList.size(); i++) {
					String[] strData = m_AyAccountList.get(i);
					// Entries with fewer than four fields are dropped from the rewrite. A
					// four-field entry ends in a trailing "&", while longer ones end with their
					// last field.
					if (strData != null && strData.length >= 4) {
						if (!Pub.IsStringEmpty(strData[0])
								&& strData[0].equals(mLastAccount)) {
							bExist = true;
						}
						String strValue = "";
						strValue = strValue + strData[0] + "&";
						if (!Pub.IsStringEmpty(strValue)) {
							if (strData.length > 7)
								strValue = strValue + strData[1] + "&"
										+ strData[2] + "&" + strData[3] + "&"
										+ strData[4] + "&" + strData[5] + "&"
										+ strData[6] + "&" + strData[7];
							else if (strData.length > 6)
								strValue = strValue + strData[1] + "&"
										+ strData[2] + "&" + strData[3] + "&"
										+ strData[4] + "&" + strData[5] + "&"
										+ strData[6];
							else if (strData.length > 5)
								strValue = strValue + strData[1] + "&"
										+ strData[2] + "&" + strData[3] + "&"
										+ strData[4] + "&" + strData[5];
							else if (strData.length > 4)
								strValue = strValue + strData[1] + "&"
										+ strData[2] + "&" + strData[3] + "&"
										+ strData[4];
							else
								strValue = strValue + strData[1] + "&"
										+ strData[2] + "&" + strData[3] + "&";

							pAyAccountList.add(strValue);
						}
					}
				}
				// When the list already has entries, only pages 2050, 10090 and 4020 append the
				// current account.
				if ((pageInfo.m_nPageType == 2050 || pageInfo.m_nPageType == 10090)
						&& record.m_bSaveTradeAccount
						&& Rc.curAccount != null
						&& !bExist) {
					// New entries carry eight fields in the order GetLoginAccount reads them. For
					// example, account A, empty password, type "2", unselected, user U, department
					// D, index 0 and company C give "A&&2&0&U&D&0&C".
					String strValue = Rc.curAccount.account
							+ "&" + record.m_lastTradeCompw + "&"
							+ m_nSaveAccType + "&" + (m_bSelected ? "1" : "0")
							+ "&" + Rc.curAccount.m_UserName+ "&" + mDepartment
							+ "&" + nAccountTypeIndex + "&" + mCompanyCode;
					pAyAccountList.add(strValue);
				} else if (pageInfo.m_nPageType == 4020
						&& record.m_bSaveTradeRZRQAccount
						&& Rc.curRZRQAccount != null && !bExist) {
					String strValue = Rc.curRZRQAccount.account
							+ "&" + record.m_lastTradeRZRQCompw + "&"
							+ m_nSaveAccType + "&" + (m_bSelected ? "1" : "0")
							+ "&" + Rc.curRZRQAccount.m_UserName
							+ "&" + mDepartment
							+ "&" + nAccountTypeIndex + "&" + mCompanyCode;
					pAyAccountList.add(strValue);
				}
			} else {
				if ((pageInfo.m_nPageType == 2050 || pageInfo.m_nPageType == 10090) && record.m_bSaveTradeAccount
						&& Rc.curAccount != null && !bExist) {
					String strValue = Rc.curAccount.account+ "&" + record.m_lastTradeCompw + "&"
							+ m_nSaveAccType + "&" + (m_bSelected ? "1" : "0")
							+ "&" + Rc.curAccount.m_UserName + "&" + mDepartment
							+ "&" + nAccountTypeIndex + "&" + mCompanyCode;
					pAyAccountList.add(strValue);
				} else if (pageInfo.m_nPageType == 17997 && record.m_bSaveTradeGgqqAccount
						&& Rc.curGgqqAccount != null && !bExist) {
					String strValue = Rc.curGgqqAccount.account
							+ "&" + record.m_lastTradeGgqqCompw + "&"
							+ m_nSaveAccType + "&" + (m_bSelected ? "1" : "0")
							+ "&" + Rc.curGgqqAccount.m_UserName
							+ "&" + mDepartment
							+ "&" + nAccountTypeIndex + "&" + mCompanyCode;
					pAyAccountList.add(strValue);
				}else if (pageInfo.m_nPageType == 4020 && record.m_bSaveTradeRZRQAccount
						&& Rc.curRZRQAccount != null
						&& !bExist) {
					String strValue = Rc.curRZRQAccount.account
							+ "&" + record.m_lastTradeRZRQCompw + "&"
							+ m_nSaveAccType + "&" + (m_bSelected ? "1" : "0")
							+ "&" + Rc.curRZRQAccount.m_UserName
							+ "&" + mDepartment
							+ "&" + nAccountTypeIndex + "&" + mCompanyCode;
					pAyAccountList.add(strValue);
				}
			}
			try {
				CYlsFileBase InitInfoFile = new CYlsFileBase(19, true);

				String strModule = Rc.MOBILECODE;

				String strAccountlist = "";
				for (int i = 0; i < pAyAccountList.size(); i++) {
					strAccountlist = strAccountlist + pAyAccountList.get(i)
							+ "|";
				}
				// The stored line is the mobile code, "=", then each entry followed by "|". The
				// example entry above becomes "<mobile>=A&&2&0&U&D&0&C|" plus CRLF.
				String str = strModule + "=" + strAccountlist + "\r\n";
				InitInfoFile.wrireBytes(str.getBytes());
				InitInfoFile.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reloads from the file just written, which also rebuilds pAccountList.
			GetLoginAccount(0);
		}
	}

	@Override
	public boolean getAccountLogin(Req req) throws Exception {
		if (req.reqno >= 0) {
			record.m_pBankScInfo = new TztDealBankSAndScMoney();
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				String[][] tempData = Req.parseDealInfo(tempString, req.parseAccount(tempString).size());
				// The password-flag column comes from the answer and defaults to 5. An index
				// outside the row stores "235" instead.
				int PasswordIdentifyIndex = req.Ans.GetInt("passwordidentifyindex", 5);
				for (int i = 1; i < tempData.length; i++) {
					String[] strData = tempData[i];
					if (strData != null && strData.length > 0) {
						record.m_pBankScInfo.AddCurrency(strData[3], strData[2]);
						record.m_pBankScInfo.AddBankInfo(strData[1], strData[0]);
						record.m_pBankScInfo.AddCurrencyToBank(strData[3],strData[1]);
						if(PasswordIdentifyIndex >= 0 && PasswordIdentifyIndex < strData.length){
							// For QuanShangID 2300, 2301 or 2302, a flag of "1" is rewritten to
							// "235" before it is stored.
							if((Rc.cfg.QuanShangID == 2301 || Rc.cfg.QuanShangID == 2300 || Rc.cfg.QuanShangID == 2302) && strData[PasswordIdentifyIndex].equals("1")){
								strData[PasswordIdentifyIndex] = "235";
							}
							record.m_pBankScInfo.AddCurrencyBankToPwdFlag(
									strData[3] + strData[1],
									strData[PasswordIdentifyIndex]);
						}else{
							record.m_pBankScInfo.AddCurrencyBankToPwdFlag(
									strData[3] + strData[1],"235");
						}

					}
				}
			}
		}
		return true;
	}

	/**
	 * Same Grid parsing as getAccountLogin, writing into the same record.m_pBankScInfo.
	 */
	public boolean getGgqqAccountLogin(Req req) throws Exception {
		if (req.reqno >= 0) {
			record.m_pBankScInfo = new TztDealBankSAndScMoney();
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				String[][] tempData = Req.parseDealInfo(tempString, req.parseAccount(tempString).size());
				int PasswordIdentifyIndex = req.Ans.GetInt("passwordidentifyindex", 5);
				for (int i = 1; i < tempData.length; i++) {
					String[] strData = tempData[i];
					if (strData != null && strData.length > 0) {
						record.m_pBankScInfo.AddCurrency(strData[3], strData[2]);
						record.m_pBankScInfo.AddBankInfo(strData[1], strData[0]);
						record.m_pBankScInfo.AddCurrencyToBank(strData[3],strData[1]);
						if(PasswordIdentifyIndex >= 0 && PasswordIdentifyIndex < strData.length){
							if((Rc.cfg.QuanShangID == 2301 || Rc.cfg.QuanShangID == 2300 || Rc.cfg.QuanShangID == 2302) && strData[PasswordIdentifyIndex].equals("1")){
								strData[PasswordIdentifyIndex] = "235";
							}
							record.m_pBankScInfo.AddCurrencyBankToPwdFlag(
									strData[3] + strData[1],
									strData[PasswordIdentifyIndex]);
						}else{
							record.m_pBankScInfo.AddCurrencyBankToPwdFlag(
									strData[3] + strData[1],"235");
						}

					}
				}
			}
		}
		return true;
	}
	@Override
	public synchronized void getData(Req req) throws Exception {
		// Cleared first so that any answer, even an unhandled one, reopens the login button.
		m_bHaveSending = false;
		switch (req.action) {
			case 100:
				if (pageInfo.m_nPageType == 17997)
				{
					getGgqqTradeLogin(req, true);
				}
				else {
					getTradeLogin(req, true);
					// The IM binding request goes out after the login handler has run and only on
					// non-17997 pages.
					createBinderImReq(req);
				}
				if (record.m_ChiCangStock != null)// 刷新持仓数据
					record.m_ChiCangStock.setRefresh();
				return;
			case 101:
				break;
			case 104:
				getRZRQTradeLogin(req, true);
				createBinderImReq(req);
				return;
			case 187:
				getGetUserInfo187(req);
				return;
			case 201:
				GetDepart(req);
				SaveAccountType201(req.Ans.GetString("accounttype"));
				// The account type from the answer is cached in file 50 so SetReqErrorMsg can
				// reuse it when a later action 201 fails.
				break;
			case 207:
				getAccount(req);
				break;
			case 209:
				showErrorMessage(req.errorMsg, 0);
				// Resetting to 0 makes the next createReq send only the first-time request.
				m_nGoToJYLogin = 0;
				break;
			case 395:
				String tempString = req.Ans.GetString("AnswerNo");
				if (!Pub.IsStringEmpty(tempString)){
					// The answer number is kept so doDealAfterGetData can copy it into the
					// dynamic-password field.
					mGetDtkl_AnswerNo = tempString;
				}
				startDialog(0, "",
						"动态口令已发送,请短信接收验证码!", 2);
				break;
			case 44800:
				getLogin44800(req);
				break;
			case 48130:
				String responseMsg = req.Ans.GetString("responseMsg");
				// JSONObject.getString throws when error_no is absent, so a malformed answer
				// leaves getData through its throws clause.
				String errno = new JSONObject(responseMsg).getString("error_no");
				if("0".equals(errno)){
					// Only error_no "0" triggers SDK binding with the usercode captured at send
					// time; both callbacks ignore the result.
					TKIMSdkManager.getInstance().bindingUser(usercode, new TKCallBack() {
						@Override
						public void onSuccess() {
						}
						@Override
						public void onError(String error_no, String error_info) {
						}
					});
				}
				break;
			default:
				super.getData(req);
				return;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	public void getGetUserInfo187(Req req) throws Exception {
	}
	/**
	 * usercode must be stored before sendData, because setImBinder reads it when the 48130 request
	 * is built.
	 */
	private void createBinderImReq(Req req) {
		Req imReq = new Req(48130, 1, this);
		usercode = req.Ans.GetString("usercode");// 用户代码
		imReq.sendData();
	}
	
	/**
	 * Finishes a normal login. The function from HuaxiAfterLogin is mapped through
	 * GetGotoFunction, with 2001 meaning no forward page. Remembered-account data is saved or
	 * cleared, push binding runs when a unique push flag exists, the bank table is parsed, and the
	 * method either goes back or changes page.
	 */
	public void getTradeLogin(Req req, boolean bChangePage) throws Exception {

		int nDefFunction = HuaxiAfterLogin(req, Rc.curAccount, true);

		// 根据出口表GetGotoFunction,查找出口的功能号
		nDefFunction = Rc.GetGotoFunction(nDefFunction);
		if (nDefFunction == 2001)
			nDefFunction = 0;
		// Compares against the previous last account before record.m_lastTradeAccount is
		// overwritten below. A first login or an account switch replaces the holdings cache with a
		// fresh TztQueryChiCang.
		if ((Pub.IsStringEmpty(record.m_lastTradeAccount) || !record.m_lastTradeAccount
				.equals(Rc.curAccount.account))
				&& record.m_ChiCangStock != null) {
			// 第一次登录交易或已经登录了其他交易帐号，则刷新账户持仓缓存
			record.m_ChiCangStock = new TztQueryChiCang();
		}
		if (m_bIsRemUserAcc) {
			Account account = new Account();
			account.account = Rc.curAccount.account;
			account.m_UserName = Rc.curAccount.m_UserName;

			record.m_bSaveTradeAccount = m_bIsRemUserAcc;
			record.m_lastTradeAccount = account.account;
			record.m_sAreaIndex = "" + m_nSelectIndex3;
			record.m_sDepartIndex = "" + nDepartmentIndex;
			if (("|" + record.m_sAllAccount).indexOf("|" + account.account + "|") < 0)
				record.m_sAllAccount = record.m_sAllAccount + account.account
						+ "|";
			record.SaveConfig();
			SaveAccountList(account.account);
			SaveWeakRightAccount(account);
		} else {
			record.m_bSaveTradeAccount = m_bIsRemUserAcc;
			record.m_lastTradeAccount = "";
			record.SaveConfig();
			// Declining to remember empties file 19 for every mobile code by writing zero bytes,
			// not just the current line.
			CYlsFileBase InitInfoFile = new CYlsFileBase(19, true);
			InitInfoFile.wrireBytes("".getBytes());
			InitInfoFile.close();
		}
		if(!Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)){
			Req accountPushReq = new Req(44800, 2, this);
			if (accountPushReq != null) {
				accountPushReq.IsBg = true;
				accountPushReq.sendData();
			}
		}
		record.m_bTradeLogout = false;
		Rc.isTradeLogined = true;
		record.m_bMoneyBankIsNull = true;
		getAccountLogin(req);
		if (!Rc.cfg.IsPhone) {
			record.ClosePopupWindow();
			record.CloseSysKeyBoard();
		}
		record.ClosePopupWindow();
		TztGetHKAccount.GetIns().SetHKAccount(req);
		// Page 10090, a login opened to return, no forward function, or function 1962 all go back.
		// For example, a mapped 2001 becomes 0 and takes this branch.
		if (pageInfo.m_nPageType == 10090
				|| this.bIsLoginedBack || nDefFunction <= 0 || nDefFunction == 1962) {
			Pub.GetParam("PARAM_HTTPServer", true);
			BackPage();
		} else if (bChangePage) {
			boolean bIsHkAccount = true;
			if (!TztGetHKAccount.GetIns().getIsHKSZAccount()
					&& !TztGetHKAccount.GetIns().getIsHKSHAccount())
				bIsHkAccount = false;
			// Functions strictly between 16000 and 16500 need an HK account. For example, 16100
			// with neither HK flag set opens page 1608 on the configured rights URL instead of
			// 16100.
			if (!bIsHkAccount && nDefFunction > 16000 && nDefFunction < 16500) {
				String url = Rc.getMapValue().get(
						"tztopenhkrightsurl", 1);
				Pub.SetParam("PARAM_HTTPServer", url);
				ChangePage(1608, false);// 开通沪港通权限地址
			} else
				ChangePage(nDefFunction, false);
		}
		// getData returns before its own dealAfterGetData for action 100, so this call is the one
		// that runs for a login answer.
		dealAfterGetData(req);
	}

	/**
	 * @param req 返回包数据
	 * @param bChangePage 是否进入直通页面
	 */
	public void getGgqqTradeLogin(Req req, boolean bChangePage) throws Exception {

		// Like getTradeLogin but with the Ggqq account and flags, and without the holdings reset,
		// push binding or HK check.
		int nDefFunction = HuaxiAfterLogin(req, Rc.curGgqqAccount, true);

		// 根据出口表GetGotoFunction,查找出口的功能号
		nDefFunction = Rc.GetGotoFunction(nDefFunction);
		if (nDefFunction == 2001)
			nDefFunction = 0;
		if (m_bIsRemUserAcc) {
			Account account = new Account();
			account.account = Rc.curGgqqAccount.account;
			account.m_UserName = Rc.curGgqqAccount.m_UserName;

			record.m_bSaveTradeGgqqAccount = m_bIsRemUserAcc;
			record.m_lastTradeGgqqAccount = account.account;
			record.m_sAreaIndex = "" + m_nSelectIndex3;
			record.m_sDepartIndex = "" + nDepartmentIndex;
			if (("|" + record.m_sAllAccount).indexOf("|" + account.account + "|") < 0)
				record.m_sAllAccount = record.m_sAllAccount + account.account
						+ "|";
			record.SaveConfig();
			SaveAccountList(account.account);
			SaveWeakRightAccount(account);
		} else {
			record.m_bSaveTradeGgqqAccount = m_bIsRemUserAcc;
			record.m_lastTradeGgqqAccount = "";
			record.SaveConfig();
			CYlsFileBase InitInfoFile = new CYlsFileBase(19, true);
			InitInfoFile.wrireBytes("".getBytes());
			InitInfoFile.close();
		}

		record.m_bTradeLogout = false;
		Rc.isTradeGGQQLogined = true;
		record.m_bMoneyBankIsNull = true;
		getAccountLogin(req);
		if (!Rc.cfg.IsPhone) {
			record.ClosePopupWindow();
			record.CloseSysKeyBoard();
		}
		record.ClosePopupWindow();
		// getData calls this only on page 17997, so from there this condition is true and the page
		// always goes back.
		if (pageInfo.m_nPageType == 17997
				|| this.bIsLoginedBack || nDefFunction <= 0) {
			Pub.GetParam("PARAM_HTTPServer", true);
			BackPage();
		} else if (bChangePage) {
			ChangePage(nDefFunction, false);
		}
		dealAfterGetData(req);
	}
	/**
	 * Finishes a login on the RZRQ account. The 2001 check runs on the raw HuaxiAfterLogin value,
	 * and GetGotoFunction is applied only when changing page.
	 */
	public void getRZRQTradeLogin(Req req, boolean bChangePage)
			throws Exception {
		int nDefFunction = HuaxiAfterLogin(req, Rc.curRZRQAccount, true);
		if (nDefFunction == 2001)
			nDefFunction = 0;
		if (m_bIsRemUserAcc) {
			Account account = new Account();
			account.account = Rc.curRZRQAccount.account;
			account.m_UserName = Rc.curRZRQAccount.m_UserName;
			record.m_lastTradeRZRQAccount = account.account;
			record.m_bSaveTradeRZRQAccount = m_bIsRemUserAcc;

			// For QuanShangID 4400 the user name comes from the answer and overwrites both the
			// saved copy and Rc.curRZRQAccount.
			if (Rc.cfg.QuanShangID == 4400) {
				Rc.curRZRQAccount.m_UserName = req.Ans.GetString("username", "");
				account.m_UserName = req.Ans.GetString("username", "");
			}
			if (("|" + record.m_sAllAccount).indexOf("|" + account.account + "|") < 0)
				record.m_sAllAccount = record.m_sAllAccount + account.account
						+ "|";
			record.SaveConfig();
			SaveAccountList(account.account);
			SaveWeakRightAccount(account);
		} else {
			record.m_lastTradeRZRQAccount = "";
			record.m_bSaveTradeRZRQAccount = m_bIsRemUserAcc;
			record.SaveConfig();
			CYlsFileBase InitInfoFile = new CYlsFileBase(19, true);
			InitInfoFile.wrireBytes("".getBytes());
			InitInfoFile.close();
		}

		Rc.isTradeRZRQLogined = true;
		record.m_bRZRQMoneyBankIsNull = true;
		getRZRQAccountLogin(req);
		record.ClosePopupWindow();
		PageManager manager = record.getViewGroup(this.m_pView).manager;
		// If the previous page is a web page, it is reloaded and redrawn one second later so it
		// reflects the new login.
		View v = manager.getLastPage(false);
		if (v != null && v instanceof WebLayoutBase) {
			((WebLayoutBase) v).reload();
			((WebLayoutBase) v).postInvalidateDelayed(1000);
		}
		if (bChangePage) {
			if (pageInfo.m_nPageType == 10090
					|| this.bIsLoginedBack) {
				Pub.GetParam("PARAM_HTTPServer", true);
				BackPage();
			} else {
				if (bChangePage) {
					ChangePage(Rc.GetGotoFunction(nDefFunction),
							false);
				}
			}
		}
		dealAfterGetData(req);
	}


	/**
	 * The cast requires a TextView or subclass; it is used for the three input fields.
	 */
	protected void setTextColor(View view) {
		((TextView) view).setTextColor(Pub.BlackColor);
	}

	@Override
	public void onInit() {
		removeAllViews();
		setBackgroundColor(Pub.BgColor);

		m_TopLabelTextView = newTopTextView("请输入交易账户和密码");

		if (mGetLinear == null) {
			mGetLinear = (RelativeLayout) LayoutInflater.from(getContext())
					.inflate(Pub.getLayoutID(getContext(), "tzt_jiaoyilogin"), null);
			mGetLinear.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect.Height()));
		}

        //交易账号输入框
		mEdit_account = mGetLinear.findViewById(Pub.getViewID(getContext(), "edit_account"));
		mEdit_account.setLayoutBase(this, mEdit_account);
		setTextColor(mEdit_account);
		if (pageInfo.m_nPageType != 4020) {
			if (pageInfo.m_nPageType == 17997) {
				if (Pub.IsStringEmpty(m_lastTradeGgqqAccount)) {
					mEdit_account.setText("");//上次登录账号,没保存:清空账号
				}
			} else {
				// 是否有上次输入交易帐号!
				if (Pub.IsStringEmpty(m_lastTradeAccount)) {
					mEdit_account.setText("");//上次登录账号,没保存:清空账号
				}
			}
		} else {
			if (Pub.IsStringEmpty(m_lastTradeRZRQAccount))
				mEdit_account.setText("");//上次登录账号,没保存:清空账号
			else
				mEdit_account.setText(m_lastTradeRZRQAccount);//上次登录账号,显示账号
		}

		// Without a separate picker view, the account field gets a right-side arrow image that
		// opens the same picker.
		mCountSpinner = mGetLinear.findViewById(Pub.getViewID(getContext(), "countSpinner"));
		if (mCountSpinner != null) {
			mCountSpinner.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SetGjscAccountSpinner();
				}
			});
		}else{
			mEdit_account.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, "tzt_edittext_sippner")), true);
			mEdit_account.setOnCompoundImageClickListener(new OnCompoundImageClickListener() {
				@Override
				public void OnClickRightImage() {
					SetGjscAccountSpinner();
				}
				@Override
				public void OnClickLeftImage() {}
			});
		}

        //保存交易账号
		isReminderJiaoyiAccount = mGetLinear.findViewById(Pub.getViewID(getContext(), "isReminderJiaoyiAccount"));
		// A missing or hidden remember checkbox forces remembering on, since the user has no way
		// to turn it off.
		if(isReminderJiaoyiAccount==null||isReminderJiaoyiAccount.getVisibility()!=View.VISIBLE)
		{
			m_bIsRemUserAcc = true;
		}
		if (isReminderJiaoyiAccount != null && m_bIsRemUserAcc) {
			isReminderJiaoyiAccount.setChecked(true);
			// Prefill precedence: pages other than 4020 and 17997 use m_lastTradeAccount, 4020
			// uses the RZRQ value and 17997 the Ggqq value. Any empty value clears the field.
			if (pageInfo.m_nPageType != 4020 && pageInfo.m_nPageType != 17997 && m_lastTradeAccount != null && !m_lastTradeAccount.equals("")) {
				mEdit_account.setText(m_lastTradeAccount);
			} else if (pageInfo.m_nPageType == 4020  && m_lastTradeRZRQAccount != null
					&& !m_lastTradeRZRQAccount.equals("")) {
				mEdit_account.setText(m_lastTradeRZRQAccount);
			} else if (pageInfo.m_nPageType == 17997) {
				if (m_lastTradeGgqqAccount != null && !m_lastTradeGgqqAccount.equals("")) {
					mEdit_account.setText(m_lastTradeGgqqAccount);
				} else {
					mEdit_account.setText("");
				}
			} else {
				mEdit_account.setText("");//上次登录账号,没保存:清空账号
			}
		} else {
			if (isReminderJiaoyiAccount != null) {
				isReminderJiaoyiAccount.setChecked(false);
			}
			if(!m_bIsRemUserAcc){
				mEdit_account.setText("");//上次登录账号,没保存:清空账号
			}
		}
		// Page 4020 gets a custom hint except for QuanShangID 3500 and 4400; 4300 asks for a
		// customer code instead.
		if (pageInfo.m_nPageType == 4020
				&& Rc.cfg.QuanShangID != 3500
				&& Rc.cfg.QuanShangID != 4400) {
			if(Rc.cfg.QuanShangID == 4300)
				mEdit_account.setHint("请输入客户代码");
			else
				mEdit_account.setHint("请输入信用资金账号");
		}

        //交易密码输入框
		mEdit_password = mGetLinear.findViewById(Pub.getViewID(getContext(), "edit_password"));
		setTextColor(mEdit_password);
		mEdit_password.setLayoutBase(this, mEdit_password);
		mEdit_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_CLASS_TEXT);
		
		//安全类型选择,通信密码/动态密码
		mSaveTypeSpinner = mGetLinear.findViewById(Pub.getViewID(getContext(), "safetypeSpinner"));
		if (mSaveTypeSpinner != null) {
			mSaveTypeSpinner.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SetSaveTypeSpinner();
				}
			});
			// The picker is shown only when there are at least two types, since one type leaves
			// nothing to choose.
			if (pSaveTypeArray != null && pSaveTypeArray.length > 1) {// 只有1个安全类型时不显示
				mSaveTypeSpinner.setVisibility(View.VISIBLE);
			} else
				mSaveTypeSpinner.setVisibility(View.GONE);
		}

        //动态密码,验证码输入
		mEdit_yanzhengma = mGetLinear.findViewById(Pub.getViewID(getContext(), "edit_yanzhengma"));
		setTextColor(mEdit_yanzhengma);
		mEdit_yanzhengma.setLayoutBase(this, mEdit_yanzhengma);
		mYanzhengmaborder = mGetLinear.findViewById(Pub.getViewID(getContext(),"tzthtsccfttradelogincommpwdlayout"));
		// The code row is also published through the static Pub.YZMLAYOUT, and its visibility
		// follows the shared Pub.isShowYanZMLayout flag.
		Pub.YZMLAYOUT=mYanzhengmaborder;
		if (Pub.isShowYanZMLayout) {
			Pub.YZMLAYOUT.setVisibility(View.VISIBLE);
		} else {
			Pub.YZMLAYOUT.setVisibility(View.GONE);
		}
		
		m_vYanZhengMaView = new TztValidateImageView(getContext());
		m_vYanZhengMaView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mRandomYanzhengma = m_vYanZhengMaView.getValidataAndSetImage();
			}
		});
		// The image is fixed at 60×43 dp, and a fresh code is drawn at once so mRandomYanzhengma
		// is never stale when the form first shows.
		m_vYanZhengMaView.setSize(record.Dip2Pix(60), record.Dip2Pix(43));
		m_vYanZhengMaView.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(60), record.Dip2Pix(43)));
		mRandomYanzhengma = m_vYanZhengMaView.getValidataAndSetImage();
		mYanzhengmaborder.addView(m_vYanZhengMaView);
		// 设置默认的类型
		mText_safetype =  mGetLinear.findViewById(Pub.getViewID(getContext(), "safetypelable"));
		if (pSaveTypeArray != null) {
			if (pSaveTypeArray.length >= 1) {
				if (mText_safetype != null) {
					LinearLayout.LayoutParams lptype = (LinearLayout.LayoutParams) mText_safetype.getLayoutParams();
					lptype.rightMargin = 0;
					mText_safetype.setLayoutParams(lptype);
				}
				// setCurSelSaveType(0) already sets the type and label; the next lines repeat them
				// from row 0.
				setCurSelSaveType(0);//安全类型，默认选择第1个
				m_nSelectIndex2 = Pub.parseInt(pSaveTypeArray[0][1]);//更新这个标识
				if (mText_safetype != null){
					mText_safetype.setText(pSaveTypeArray[0][0]);
				}
			}
			mEdit_yanzhengma.setHint("请输入" + pSaveTypeArray[0][0]);//默认第一个提示框内容
			// Any type above 0 means a typed password rather than an image code, so the image is
			// hidden.
			if (Pub.parseInt(pSaveTypeArray[0][1]) > 0) {
				m_vYanZhengMaView.setVisibility(View.GONE);
			}
		}

		
		mLogin = (Button) mGetLinear.findViewById(Pub.getViewID(getContext(), "login"));
		mLogin.setOnClickListener(mViewOnClkLis);

		if (isReminderJiaoyiAccount != null) {
			isReminderJiaoyiAccount = (CheckBox) mGetLinear.findViewById(Pub.getViewID(getContext(), "isReminderJiaoyiAccount"));
			isReminderJiaoyiAccount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// For the listed QuanShangID values, ticking the box shows a risk notice
					// through dialog 941; unticking shows nothing.
					switch (Rc.cfg.QuanShangID) {
						case 1202:
						case 1300:
						case 1301:
						case 3300:
							if (isReminderJiaoyiAccount.isChecked()) {
								startDialog(941, "",
										"在本机保存账号可能存在一定的风险，请注意。",
										1);
							}
							break;
					}
				}
			});
		}
		btn_findpasseord = mGetLinear.findViewById(Pub.getViewID(getContext(), "tzt_findpassword_btn"));
		if(btn_findpasseord != null){
			btn_findpasseord.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Pub.SetParam("PARAM_HTTPServer", Rc.getMapValue().get(
							"tztindexurl", 1));
					ChangePage(1608, true);// 找回密码跳转到首页
				}
			});
		}

		m_btnKaiHu = mGetLinear.findViewById(Pub.getViewID(getContext(), "tzthtsccfttradeloginkaihubtn"));
		if (m_btnKaiHu != null) {
			m_btnKaiHu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Opens page 8805 with a full-screen web page; the parameters are
					// "&&"-separated key=value pairs.
					Pub.SetParam("PARAM_HTTPSERVER_PARAM", "fullscreen=1&&secondtype=99&&url=/fcsc/acct/index.html&&secondtext=进度查询&&secondjsfuncname=query()");
					ChangePage(8805, true);// 开户进度查询
				}
			});
		}

		addView(mGetLinear);

	}

	/**
	 * Applies security type row nSelPos, which must be a valid row index because there is no
	 * bounds check. Type 0 shows the image and plain input. Other types hide the image, set a hint
	 * from the label and mask input only for type 1. The second field is always cleared.
	 */
	public void setCurSelSaveType(int nSelPos) {
		if (pSaveTypeArray != null && pSaveTypeArray.length >= 1) {
			m_nSelectIndex2 = Pub.parseInt(pSaveTypeArray[nSelPos][1]);

			if (mText_safetype != null){
				mText_safetype.setText(pSaveTypeArray[nSelPos][0]);
			}
			if (m_nSelectIndex2 == 0) {
				m_vYanZhengMaView.setVisibility(View.VISIBLE);
				mEdit_yanzhengma.setInputType(InputType.TYPE_CLASS_TEXT);
			} else {
				m_vYanZhengMaView.setVisibility(View.GONE);
				mEdit_yanzhengma
						.setHint("请输入" + pSaveTypeArray[nSelPos][0]);
				if (m_nSelectIndex2 == 1) {
					mEdit_yanzhengma
							.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
									| InputType.TYPE_CLASS_TEXT);// 使用密码进行显示
				} else
					mEdit_yanzhengma.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			mEdit_yanzhengma.setText("");
		}
	}

	/**
	 * Out-of-range indexes are ignored. An entry whose save type parses to 0 or less clears the
	 * account field instead of showing it.
	 */
	protected void setCurSelAccount(int nSelPos) {
		if (m_AyAccountList != null && m_AyAccountList.size() > 0
				&& nSelPos >= 0 && nSelPos < m_AyAccountList.size()) {
			String[] strData = m_AyAccountList.get(nSelPos);
			if (strData != null && strData.length >= 4) {
				int nSaveType = Pub.parseInt(strData[2]);
				if (nSaveType <= 0)
					mEdit_account.setText("");
				else
					mEdit_account.setText(strData[0]);
				if (m_sTradeLoginKind.equals("1") && strData[3].equals("1")) {
				}
			}
		}
	}

	public boolean checkGoToJyLogin()
	{	
		boolean result=true;
		if (!m_bHaveSending) {
			if (isReminderJiaoyiAccount != null) {
				if (isReminderJiaoyiAccount.isChecked()) {
					m_bIsRemUserAcc = true;
				} else {
					m_bIsRemUserAcc = false;
				}
			}
			String account = mEdit_account.getText().toString();
			String password = mEdit_password.getText().toString();
			String s = mEdit_yanzhengma.getText().toString();
			if (account.equals("")) {
				startDialog(941, "", "交易账号不能为空", 1);
				result=false;
			} else if (password.equals("")) {
				startDialog(941, "", "交易密码不能为空", 1);
				result=false;
			} else if (mEdit_yanzhengma.getText().toString().equals("") && mText_safetype != null) {
				// The empty-field message uses the type label without colons. For example, a label
				// "验证码:" becomes "验证码不能为空", and a null label text keeps "输入项".
				String msg = "输入项";
				if(mText_safetype.getText()!=null)
					msg = mText_safetype.getText().toString();
				if(!Pub.IsStringEmpty(msg))
					msg = msg.replace(":", "");

				startDialog(941, "", msg + "不能为空", 1);
				result=false;
			} else if (m_nSelectIndex2 == 0 && !mEdit_yanzhengma.getText().toString()
					.equals(mRandomYanzhengma)&&mYanzhengmaborder.getVisibility() == View.VISIBLE) {
				// A wrong code draws a new image and clears the field, so the old code can never
				// be retried.
				mRandomYanzhengma = m_vYanZhengMaView.getValidataAndSetImage();
				mEdit_yanzhengma.setText("");
				startDialog(941, "", "验证码不正确", 1);
				result=false;
			}
		}else{
			result=false;
		}
		return result;
	}
	/**
	 * Copies the validated input into the Rc account slot for the page type, creating it when
	 * null, then sets m_nGoToJYLogin to 1 so createReq sends action 100 or 104.
	 */
	public void OnGoToJyLogin() {
		if(checkGoToJyLogin())
		{
			String account = mEdit_account.getText().toString();
			String password = mEdit_password.getText().toString();
			String s = mEdit_yanzhengma.getText().toString();

			account = FormatAccount(account);
			if (pageInfo.m_nPageType == 2050
					|| pageInfo.m_nPageType == 10090) {
				if (Rc.curAccount == null){
					Rc.curAccount = new Account();
				}
				Rc.curAccount.account = account;
				Rc.curAccount.password = password;
				Rc.curAccount.Type = "ZJACCOUNT";
				// For type 0 the second field is only the image code, so an empty ComPassword is
				// sent.
				Rc.curAccount.ComPassword = m_nSelectIndex2 <= 0 ? "" : s;
				Rc.curAccount.departIndex = Rc.getMapValue().get("tztcellindex", 0);
				// Pages 2050, 10090 and 17997 replace the configured department with the selected
				// row of m_pDepartment when a table exists; page 4020 keeps the configured value.
				if (m_pDepartment != null && m_pDepartment.length > 0)
					Rc.curAccount.departIndex = m_pDepartment[nDepartmentIndex][0];
			} else {
				if (pageInfo.m_nPageType == 17997) {
					if (Rc.curGgqqAccount == null){
						Rc.curGgqqAccount = new Account();
					}
					Rc.curGgqqAccount.account = account;
					Rc.curGgqqAccount.password = password;
					Rc.curGgqqAccount.ComPassword = m_nSelectIndex2 <= 0 ? "" : s;
					Rc.curGgqqAccount.Type = "ZJACCOUNT";
					Rc.curGgqqAccount.departIndex = Rc.getMapValue().get("tztcellindexggqq", 0);
					if (m_pDepartment != null && m_pDepartment.length > 0)
						Rc.curGgqqAccount.departIndex = m_pDepartment[nDepartmentIndex][0];
				} else if (pageInfo.m_nPageType == 4020) {
					if (Rc.curRZRQAccount == null)
						Rc.curRZRQAccount = new Account();
					Rc.curRZRQAccount.account = account;
					Rc.curRZRQAccount.password = password;
					Rc.curRZRQAccount.ComPassword = m_nSelectIndex2 <= 0 ? "":s;
					Rc.curRZRQAccount.Type = "RZRQZJACCOUNT";
					Rc.curRZRQAccount.departIndex = Rc.getMapValue().get(
							"tztcellindexrzrq", 0);
				}
			}

			record.CloseSysKeyBoard();
			m_nGoToJYLogin = 1;
			createReq(false);
		}
	}

	/**
	 * Returns the input unchanged, leaving subclasses a place to reformat the account before it is
	 * stored.
	 */
	public String FormatAccount(String account) {
		return account;
	}

	@Override
	public void doDealAfterGetData(Req req) {
		int nAction = req.action;
		switch (nAction) {
		case 100:
		case 104:
			if (!Rc.cfg.IsPhone) {
				record.ClosePopupWindow();
				record.CloseSysKeyBoard();
			}
			break;
		case 201:
			SetAccountSpinner();
			RefreshLayout();
			break;
		case 207:
			if (m_TabTextView != null && m_TabTextView.length > 1) {
				// The local type shadows the field of the same name. Each tab's tag holds a type
				// prefix at index 1.
				String[] type = (String[])m_TabTextView[m_nTab].getTag();
				lsAccount = new Vector<Account>();
				for (int i=0; i<Rc.AccountList.size(); i++) {
					// Tab 0 takes accounts whose lower-cased type matches no other tab's prefix.
					// For example, with tab 1 tagged "rzrq", an account of type "RZRQZJACCOUNT"
					// lands only in tab 1.
					if (m_nTab == 0) {
						boolean flag = true;
						for (int j=1; j<m_TabTextView.length; j++) {
							type = (String[])m_TabTextView[j].getTag();
							String t = Rc.AccountList.elementAt(i).Type.toLowerCase();
							if (t.startsWith(type[1])) {
								flag = false;
								break;
							}
						}
						if (flag) {
							lsAccount.add(Rc.AccountList.elementAt(i));
						}
					} else if (Rc.AccountList.elementAt(i).Type.toLowerCase().startsWith(type[1])) {
						lsAccount.add(Rc.AccountList.elementAt(i));
					}
				}
			} else if (pageInfo.m_nPageType == 4020) {
				lsAccount.clear();
				for (int j=0; j<Rc.AccountList.size(); j++) {
					Account account = Rc.AccountList.get(j);
					if (account != null) {
						String t = account.Type.toLowerCase();
						if (t.startsWith("rzrq")) {
							lsAccount.add(account);
						}
					}
				}
			} else if (pageInfo.m_nPageType == 2050) {
				lsAccount.clear();
				for (int j=0; j<Rc.AccountList.size(); j++) {
					Account account = Rc.AccountList.get(j);
					if (account != null) {
						String t = account.Type.toLowerCase();
						if (!t.startsWith("rzrq")) {
							lsAccount.add(account);
						}
					}
				}
			}
			if (Rc.cfg.QuanShangID == 1500
					|| Rc.cfg.QuanShangID == 1501){
				// For QuanShangID 1500 and 1501 the last account matching the current tab is
				// selected from lsAccount; other brokers match record.m_lastTradeAccount against
				// the whole Rc.AccountList.
				setCurAccount(m_nTab == 1 ? record.m_lastTradeRZRQAccount
						: record.m_lastTradeAccount, lsAccount);
			}else{
				if (record.m_lastTradeAccount != null
						&& record.m_lastTradeAccount.length() > 0){
					if (Rc.AccountList != null
							&& Rc.AccountList.size() > 0){
						setCurAccount(record.m_lastTradeAccount,
								Rc.AccountList);
					}
				}
			}
			setCurAccount(m_nSelectIndex1);
			break;
			case 395:
				if (!Pub.IsStringEmpty(mGetDtkl_AnswerNo)){
					m_DTPwdEditText.setText(mGetDtkl_AnswerNo);
					mGetDtkl_AnswerNo = "";
				}
				break;
			case 209:
			createReq(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void setCurAccount(int nSel){
		if (m_TabLayout != null) {
			if (((String[])m_TabTextView[m_nTab].getTag())[1].startsWith("rzrq")) {
				Rc.curRZRQAccount = setvalueaccount(lsAccount, Rc.curRZRQAccount, m_lastTradeRZRQAccount,nSel);
			} else {
				Rc.curAccount = setvalueaccount(lsAccount, Rc.curAccount, m_lastTradeAccount,nSel);
			}
		} else if(pageInfo.m_nPageType == 4020){
			Rc.curRZRQAccount = setvalueaccount(lsAccount, Rc.curRZRQAccount, m_lastTradeRZRQAccount,nSel);
		} else if(pageInfo.m_nPageType == 17997){
			Rc.curGgqqAccount = setvalueaccount(lsAccount, Rc.curRZRQAccount, m_lastTradeGgqqAccount,nSel);
		}else if(pageInfo.m_nPageType == 4691){
			Rc.curFuturesAccount = setvalueaccount(lsAccount, Rc.curFuturesAccount, m_lastTradeFuturesAccount,nSel);
		}
		RefreshLayout();
	}

	@Override
	public void onSaveAccount() {
		if(m_bIsRemUserAcc){
			Account account = new Account();
			account.account = Rc.curAccount.account;
			
			record.m_bSaveTradeAccount = m_bIsRemUserAcc;
			record.m_lastTradeAccount = account.account;
			// The list is wrapped in "|" before searching so "12" is not found inside "123|".
			if (("|" + record.m_sAllAccount).indexOf("|" + account.account + "|") < 0) {
				record.m_sAllAccount = record.m_sAllAccount + account.account + "|";
			}
			record.SaveConfig();
		} else {
			record.m_bSaveTradeAccount = m_bIsRemUserAcc;
			record.m_lastTradeAccount = "";
			record.SaveConfig();
		}
	}
	@Override
	public Account setvalueaccount(Vector<Account>list,Account account,String last,int nSel ) {
		if(!Pub.IsVectorEmpty(list))
		{
			if (nSel >= list.size()) {
				nSel = list.size();
			}
			m_nSelectIndex1 = nSel >= list.size() ? 0 : nSel;
			account = list.elementAt(m_nSelectIndex1);
		}else{
			m_nSelectIndex1 = 0;
			account = new Account();
		}
		String account1 = account.account;
		return account;
	}

	/**
	 * 安全类型选择
	 */
	public void SetSaveTypeSpinner() {
		// Shows the labels of pSaveTypeArray in a dialog under action 928; DealDialogAction routes
		// the chosen row to setCurSelSaveType.
		if (pSaveTypeArray != null && pSaveTypeArray.length > 0) {
			String[] pArray = new String[pSaveTypeArray.length];
			for (int i = 0; i < pSaveTypeArray.length; i++) {
				pArray[i] = pSaveTypeArray[i][0];
			}
			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 928, "选择安全类型", pArray);
			resetDialog();
		}
	}
	/**
	 * 账户选择
	 */
	public void SetGjscAccountSpinner() {

		// Rebuilds pAccountList from m_AyAccountList with the current save type, then shows it in
		// a popup anchored at the password field's window position, sized to the rest of the body
		// width.
		if (m_AyAccountList != null && m_AyAccountList.size() > 0 ) {
			pAccountList = new ArrayList<String>();
			for (int i = 0; i < m_AyAccountList.size(); i++) {
				if (m_AyAccountList.get(i)[2].equals(m_nSaveAccType)) {
					pAccountList.add(m_AyAccountList.get(i)[0]);
				}
			}
			if (pAccountList != null && pAccountList.size() > 0) {
				int[] editLocal = new int[2];
				mEdit_password.getLocationInWindow(editLocal);
				int width = m_pBodyRect.Width() - editLocal[0];

				LinearLayout view = (LinearLayout) LayoutInflater.from(getContext())
						.inflate(Pub.getLayoutID(getContext(), "tzt_accountlist"), null);
				view.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
				// PopWindowAccountList reads pAccountList in its constructor, so the list must be
				// built before this call.
				popAccountList = new PopWindowAccountList(view, width, LinearLayout.LayoutParams.WRAP_CONTENT);

				// 利用PopupWindow的背景选择器，使得PopupWindow有边框效果。注意：一个简单地使用PopupWindow的条件
				// 是需要设置PopupWindow的背景。
				popAccountList.setBackgroundDrawable(Rc.m_pActivity.getResources()
						.getDrawable(
								Pub.getDrawabelID(getContext(), "tzt_account_border")));
				// 显示PopupWindow的位置
				popAccountList.showAtLocation(view, Gravity.TOP|Gravity.LEFT,
						editLocal[0], editLocal[1]);
				// On every dismissal, including one with no deletions, file 19 is rewritten from
				// m_AyAccountList so deletions made in the list persist; entries with fewer than
				// four fields are dropped. Unlike SaveAccountList, no current account is appended
				// and memory is not reloaded.
				popAccountList.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {

						// 保存剩余的账户列表
						LinkedList<String> pAyAccountList = new LinkedList<String>();
						pAyAccountList.clear();

						if (m_AyAccountList != null
								&& m_AyAccountList.size() > 0) {
							for (int i = 0; i < m_AyAccountList.size(); i++) {
								String[] strData = m_AyAccountList
										.get(i);
								if (strData != null && strData.length >= 4) {
									String strValue = "";
									strValue = strValue + strData[0] + "&";
									if (!Pub.IsStringEmpty(strValue)) {
										if (strData.length > 7)
											strValue = strValue + strData[1]
													+ "&" + strData[2] + "&"
													+ strData[3] + "&"
													+ strData[4] + "&"
													+ strData[5] + "&"
													+ strData[6] + "&"
													+ strData[7];
										else if (strData.length > 6)
											strValue = strValue + strData[1]
													+ "&" + strData[2] + "&"
													+ strData[3] + "&"
													+ strData[4] + "&"
													+ strData[5] + "&"
													+ strData[6];
										else if (strData.length > 5)
											strValue = strValue + strData[1]
													+ "&" + strData[2] + "&"
													+ strData[3] + "&"
													+ strData[4] + "&"
													+ strData[5];
										else if (strData.length > 4)
											strValue = strValue + strData[1]
													+ "&" + strData[2] + "&"
													+ strData[3] + "&"
													+ strData[4];
										else
											strValue = strValue + strData[1]
													+ "&" + strData[2] + "&"
													+ strData[3] + "&";
										pAyAccountList.add(strValue);
									}
								}
							}
						}

						try {
							CYlsFileBase InitInfoFile = new CYlsFileBase(19, true);

							String strModule = Rc.MOBILECODE;

							String strAccountlist = "";
							for (int i = 0; i < pAyAccountList.size(); i++) {
								strAccountlist += pAyAccountList.get(i) + "|";
							}
							String str = strModule + "=" + strAccountlist
									+ "\r\n";
							InitInfoFile.wrireBytes(str.getBytes());
							InitInfoFile.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}
	public int getPopupWindowYPos() {
		// 20 dp converted to pixels.
		return record.Dip2Pix(20);
	}

	public void setSMSReq() {
		// Sends action 44050, built by SetActiveSMS, in the foreground.
		Req req = new Req(44050, 2, this);
		if (req != null) {
			req.IsBg = false;
			req.sendData(); // 发送
		}
	}

	/**
	 * A parent layout takes the full body size; a child instead matches the parent's height and
	 * takes weight 1 to share leftover space.
	 */
	private LinearLayout onInitTempLayout(boolean isParent) {
		LinearLayout tempLayout = new LinearLayout(getContext());
		tempLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight());
		if(!isParent){
			layoutparam = new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
			layoutparam.weight = 1;
		}
		tempLayout.setLayoutParams(layoutparam);
		return tempLayout;
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, final Req req) {
		if(m_bHaveSending)sendData(false, true, 100);
		if(req.action == 201){
			if(m_bHaveSending)sendData(false, true, 100);
			try {
				getAccountType201();
				dealAfterGetData(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			if(req.errorNo<0){
				startDialog(941, "",
						msg, 3);
				if(!Rc.cfg.IsPhone
						&&!record.isPopWndShow()){
					record.toPopupWindow(pageInfo.m_nPageType, null, null, record.getViewGroup(this.m_pView));
				}
			}else{
				if(!Pub.IsStringEmpty(msg))showErrorMessage(msg,0);
			}
			Rc.m_pActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// With the image code in use, a new image is drawn and both the code and
					// password are cleared after any answer; with other types the fields are
					// cleared only on a negative error number.
					if(m_nSelectIndex2 == 0){
						mRandomYanzhengma = m_vYanZhengMaView.getValidataAndSetImage();
						mEdit_yanzhengma.setText("");
						mEdit_password.setText("");
					}else{
						if(req.errorNo<0){
							mEdit_password.setText("");
							mEdit_yanzhengma.setText("");
						}
					}
				}
			});
		}
	}

	/**
	 * 保存当前手机号对应的账户类型
	 * @param savedStr 账户类型，存储方式：MOBILECODE=savedStr
	 */
	public void SaveAccountType201(String savedStr){

		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(50, true);
			String str = Rc.MOBILECODE + "=" + savedStr + "\r\n";
			InitInfoFile.wrireBytes(str.getBytes());
			InitInfoFile.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 读取保存的账户类型
	 */
	public void getAccountType201(){
		CYlsFileBase InitInfoFile = new CYlsFileBase(50, false);
		try {
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (buffer != null  &&buffer.length > 0) {
				String text = new String(buffer);
				// Carriage returns (character 13) are counted as the row count that parseDealInfo
				// expects.
				int row = Req.CharCount(text, 13);
				m_pAccountType = Req.parseDealInfo(text,row);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}



	/**
	 * Counts down on a text view, showing whole units left and re-enabling the view at the end.
	 * setTextView must be called before start, since both callbacks use the view.
	 */
	class TztWidgetCountDownTime extends CountDownTimer{
		private TextView _vTextView;
		private long nDanWei;

		public TztWidgetCountDownTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// The tick interval is kept as the divisor for the shown number. For example, with a
			// 1000 ms interval and 59000 ms left, onTick shows 59.
			nDanWei = countDownInterval;
		}

		public void setTextView(TextView vTextView, long mNSeconds) {
			_vTextView = vTextView;
		}

		@Override
		public void onFinish() {
			_vTextView.setEnabled(true);
			_vTextView.setText("获取验证码");
			_vTextView.setTextColor(getResources().getColor(Pub.getDrawabelID(getContext(), "tzt_black")));

		}
		@Override
		public void onTick(long millisUntilFinished) {
			_vTextView.setEnabled(false);
			_vTextView.setText("重新发送" + "(" + millisUntilFinished / nDanWei + "秒" + ")");
			_vTextView.setTextColor(Pub.GrayColor);
		}
	}

	public class PopWindowAccountList extends PopupWindow {

		private ListView listview;
		int width = m_pBodyRect.Width();
		BaseAdapter simpAdapter;
		/**
		 * The popup height shows at most five 45 dp rows. For example, three accounts give 135 dp,
		 * and eight are capped at 225 dp and scroll.
		 */
		public PopWindowAccountList(View view, int widht, int height) {
			super(view, widht, Math.min(5, pAccountList.size())
					* record.Dip2Pix(45));

			int[] editLocal = new int[2];
			mEdit_password.getLocationInWindow(editLocal);
			// Rows are sized from this width, which also subtracts the border padding from the
			// space right of the password field.
			width = m_pBodyRect.Width() - editLocal[0] - m_nBorderPadding;

			listview = (ListView) view.findViewById(Pub.getViewID(getContext(), "listView"));
			listview.setVerticalFadingEdgeEnabled(false);
			listview.setVerticalScrollBarEnabled(false);
			listview.setHorizontalScrollBarEnabled(false);
			listview.setDivider(getContext().getResources().getDrawable(
					Pub.getDrawabelID(getContext(), "tzt_listviewdivider_white")));

			simpAdapter = (new BaseAdapter() {

				@Override
				public int getCount() {
					return pAccountList.size();
				}

				@Override
				public Object getItem(int position) {
					return pAccountList.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(final int position, View convertView,
									ViewGroup parent) {

					// Each row is inflated fresh; convertView is not reused.
					LinearLayout convertView1 = (LinearLayout) LayoutInflater
							.from(getContext())
							.inflate(Pub.getLayoutID(getContext(), "tzt_accountlist_listitem"), null);
					ImageView selectedImage = (ImageView) convertView1.findViewById(Pub.getViewID(getContext(), "selectedImage"));
					TextView acctext = (TextView) convertView1.findViewById(Pub.getViewID(getContext(), "accText"));
					ImageView delImage = (ImageView) convertView1.findViewById(Pub.getViewID(getContext(), "delImage"));
					delImage.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Removes every m_AyAccountList entry with this account, stepping i
							// back after each removal so the following entry is not skipped. An
							// empty list dismisses the popup, which triggers the file rewrite.
							String acc = pAccountList.get(position);
							if (m_AyAccountList != null
									&& m_AyAccountList.size() > 0) {
								for (int i = 0; i < m_AyAccountList.size(); i++) {
									if (m_AyAccountList.get(i)[0].equals(acc)) {
										m_AyAccountList.remove(i);
										i--;
									}
								}
							}

							pAccountList.remove(position);
							if (pAccountList != null && !pAccountList.isEmpty())
								simpAdapter.notifyDataSetChanged();
							else
								PopWindowAccountList.this.dismiss();
						}
					});

					acctext.setText(pAccountList.get(position));

					String lastTradeAccount;
					if (pageInfo.m_nPageType == 4020) {
						lastTradeAccount = record.m_lastTradeRZRQAccount;
					} else {
						lastTradeAccount = record.m_lastTradeAccount;
					}
					// The check mark shows on the last-used account: the RZRQ one on page 4020,
					// the normal one otherwise.
					if (pAccountList.get(position).equals(lastTradeAccount)) {
						selectedImage.setImageResource(Pub.getDrawabelID(getContext(), "tzt_selectaccount"));
					}

					AbsListView.LayoutParams ps = new AbsListView.LayoutParams(width, record.Dip2Pix(45));
					convertView1.setLayoutParams(ps);
					return convertView1;
				}
			});

			listview.setAdapter(simpAdapter);

			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
										int arg2, long arg3) {
					TextView acctext = (TextView) arg1.findViewById(Pub.getViewID(getContext(), "accText"));
					String account = acctext.getText().toString();
					mEdit_account.setText(account);

					// When an account-type spinner exists, the matching saved entry's field 6
					// selects its row; entries shorter than seven fields or with a negative index
					// leave it unchanged.
					if (m_AccountTypeSpinner != null
							&& m_AyAccountList != null
							&& m_AyAccountList.size() > 0) {
						for (int i = 0; i < m_AyAccountList.size(); i++) {
							String[] strData = m_AyAccountList.get(i);
							if (strData != null && strData.length >= 7) {
								if (account.equals(strData[0])) {
									int index = Pub.parseInt(strData[6]);
									if (index >= 0){
										m_AccountTypeSpinner.setSelection(index);
									}
								}
							}
						}
					}
					PopWindowAccountList.this.dismiss();

				}
			});

			// 设置外部可点击
			this.setFocusable(true);
			this.setBackgroundDrawable(new BitmapDrawable()); // 必须要给它设一个空的背景才能响应back键
			this.setOutsideTouchable(true); // 设置是否允许在外点击使其消失

			this.setTouchable(true);
			this.update();
		}
	}
}
