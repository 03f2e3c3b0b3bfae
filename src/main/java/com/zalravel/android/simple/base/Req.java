/*
 * Builds, sends and answers requests on top of Request. A constructor picks a Link from Pub by
 * link type, and initReq binds the page object (cif) and the action. addFunction and
 * addDbLoginFunction then fill shared fields such as Token, Account and ReqNum, and sendData lets
 * the page add its own fields before SendThisReq sends. The built-in callback stores the answer
 * and calls dealData, which copies Action, ErrorNo and Token from it and routes to getData,
 * createReq or SetReqErrorMsg on the page. The remaining static and instance helpers parse byte
 * arrays, '|' separated rows and account lists.
 */
package com.zalravel.android.simple.base;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.Link;
import TelneTia.NameValue;
import TelneTia.Request;

import android.annotation.SuppressLint;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.tool.Account;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztHardNo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

@SuppressLint("SimpleDateFormat")
public class Req extends Request {
	/**
	 * Link type values for getLink; anything other than TRADE, INFO or BALANCE, including HQ and
	 * All, takes its default branch.
	 */
	public static final int HQ = 0;
	public static final int TRADE = 1;
	public static final int INFO = 2;
	public static final int BALANCE = 3;
	public static final int All = -1;

	public static final String version = "[20160518]001";// 版本号
	public static String ScrollMsg = "";
	/**
	 * Static, so one value is shared by every request of the matching token type: dealData
	 * overwrites it from answers and addFunction sends it.
	 */
	public static String token = "";
	// 融资融券页面使用
	public static String rzrqToken = "";
	// 期货页面使用
	public static String qhtoken = "";
	// 港股页面使用
	public static String hktoken = "";
	public static String ggqqtoken = "";
	/**
	 * 压缩协议
	 */
 	public static String ZLIB = "3";

	public boolean m_bIsinterface = false;

	/**
	 * Selects which static token dealData updates and addFunction sends; an unlisted value falls
	 * back to the stock token in both switches.
	 */
	public static final int TOKENTYPE_STOCK = 0;
	public static final int TOKENTYPE_RZRQ = 1;
	public static final int TOKENTYPE_QH = 2;
	public static final int TOKENTYPE_HK = 3;
	public static final int TOKENTYPE_GGQQ = 8;

	/**
	 * Left at stock (0) unless the private constructor sets it, which happens before initReq reads
	 * it.
	 */
	public int m_nTokenType = 0;

	/**
	 * 执行信息
	 */
	public int action;

	/**
	 * 错误号
	 */
	public int errorNo;

	/**
	 * 错误信息
	 */
	public String errorMsg;

	public byte[] RecData;

	public int startPos;

	public String endDate;

	/**
	 * 请求后返回的答案
	 */
	public HS2013 Ans = null;

	/**
	 * Set by the built-in callback, together with Ans, before dealData runs; dealData reads the
	 * Ans field, not its parameter.
	 */
	public HS2013 req = null;

	public CanvasInterface cif = null;

	/**
	 * When true, sendData, the callbacks and dealData skip progress updates and foreground error
	 * display.
	 */
	public boolean IsBg = false;

	public boolean m_bFlag = false;

	public String m_PrivateData = "";

	/**
	 * Sets no action, so action stays 0 and sendData neither calls setData nor sends.
	 */
	public Req() {
		super(null, -1, null);
	}

	/**
	 * Uses the caller's callback instead of the built-in one, so dealData is not triggered here;
	 * with no CanvasInterface parameter, initReq receives the cif field, which is still null at
	 * this point.
	 */
	public Req(int act, int nlinkType, int tmp, CallBackInterface pCallBackInterface) {
		super(getLink(nlinkType), act, pCallBackInterface);
		m_nLinkeType = nlinkType;
		IsRetry = IsRetry;
		this.initReq(act, cif);
	}

	public Req(int act, int nlinkType, CanvasInterface cif) {
		this(cif, act, nlinkType, TOKENTYPE_STOCK);
	}

	/**
	 * The super call must pick the Link first; m_nTokenType is assigned before initReq because
	 * initReq reads it to adjust the request counters.
	 */
	private Req(CanvasInterface cif, int act, int nlinkType, int nTokenPageType) {
		super(getLink(nlinkType), act, new CallBackInterface() {
			@Override
			public void OnAns(Object Owner, HS2013 Req, HS2013 Ans) {
				try {

					// Logs the name of every field in the answer before it is handled.
					for (Map.Entry<String, NameValue> e : Ans.mHS2013.entrySet()) {
						NameValue nv = e.getValue();
						TztLog.e("DealData", "DealData:" + nv.Name);
					}
					// Ends the page's progress display (pos 100) for foreground requests, then
					// stores Ans before dealData, which reads it.
					if (!((Req) Owner).IsBg) {
						cif.sendData(true, true, 100);
					}
					((Req) Owner).Ans = Ans;
					((Req) Owner).req = Req;
					((Req) Owner).dealData(Req);
				} catch (Exception e) {
					TztLog.e("error", TztLog.getStackTraceString(e));
				}
			}

			// Errors on background requests are dropped; foreground ones end the progress display
			// and reach SetReqErrorMsg with flag 1.
			@Override
			public void OnError(Object Owner, HS2013 Req, String ErrorMsg) {
				try {
					if (!((Req) Owner).IsBg) {
						cif.sendData(true, true, 100);
						cif.SetReqErrorMsg(ErrorMsg, 1, (Req) Owner);
					}
				} catch (Exception e) {
				}
			}

		});
		m_nLinkeType = nlinkType;
		m_nTokenType = nTokenPageType;
		this.initReq(act, cif);
	}

	/**
	 * 请求使用哪种Token
	 * @param act
	 * @param nlinkType
	 * @param cif
	 * @param nTokenPageType
	 */
	public Req(int act, int nlinkType, CanvasInterface cif, int nTokenPageType) {
		this(cif, act, nlinkType, nTokenPageType);
	}

	/**
	 * Always uses the stock token type.
	 */
	public Req(int act, int nlinkType, CanvasInterface cif, boolean isInterface) {
		this(act, nlinkType, cif);
		m_bIsinterface = isInterface;
	}

	/**
	 * -1 until a constructor sets it; value 1 is treated as the trade link and 0 as the quote
	 * link, and the value is also embedded in ReqNum.
	 */
	private int m_nLinkeType = -1;

	/**
	 * Falls back through the other connections in a fixed order, for example INFO with no info
	 * thread but a quote thread uses the quote thread. TRADE never falls back to the info or jh
	 * threads, and null is returned when no candidate exists.
	 */
	public static Link getLink(int nLinkType) {
		Link pLink = null;
		switch (nLinkType) {
		case TRADE:
			if (Pub.linktradethread != null) {
				pLink = Pub.linktradethread;
			} else if (Pub.linkhqthread != null) {
				pLink = Pub.linkhqthread;
			}
			break;
		case INFO:
			if (Pub.linkinfothread != null) {
				pLink = Pub.linkinfothread;
			} else if (Pub.linkhqthread != null) {
				pLink = Pub.linkhqthread;
			} else if (Pub.linktradethread != null) {
				pLink = Pub.linktradethread;
			}
			break;
		case BALANCE:
			if (Pub.linkjhthread != null) {
				pLink = Pub.linkjhthread;
			} else if (Pub.linkinfothread != null) {
				pLink = Pub.linkinfothread;
			} else if (Pub.linkhqthread != null) {
				pLink = Pub.linkhqthread;
			} else if (Pub.linktradethread != null) {
				pLink = Pub.linktradethread;
			}
			break;
		default:
			if (Pub.linkhqthread != null) {
				pLink = Pub.linkhqthread;
			} else if (Pub.linkjhthread != null) {
				pLink = Pub.linkjhthread;
			} else if (Pub.linkinfothread != null) {
				pLink = Pub.linkinfothread;
			} else if (Pub.linktradethread != null) {
				pLink = Pub.linktradethread;
			}
			break;
		}
		return pLink;
	}

	/**
	 * 
	 * @param Action
	 */
	public void initReq(int Action, CanvasInterface cif) {
		// sendData, dealData and SendThisReq all read these two fields.
		this.cif = cif;
		this.action = Action;

		// For QuanShangID 1600/1602, token type 1 moves reqno and allreqno into the range of 10000
		// and up, and any other type resets them to 1 from there. From the constructors
		// m_nTokenType is already set here.
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602) {
			if (m_nTokenType == TOKENTYPE_RZRQ) {
				if (reqno < 10000) {
					reqno += 10000;
					allreqno += 10000;
				}
			} else if (m_nTokenType != TOKENTYPE_RZRQ) {
				if (reqno >= 10000) {
					reqno = 1;
					allreqno = 1;
				}
			}
		}
	}

	/**
	 * 发送请求
	 */
	public void sendData() {
		// Order matters: start the progress display (pos 0), let the page fill its fields through
		// setData, then send. An exception thrown by the page is swallowed and the request is
		// still sent when action > 0.
		try {

			TztLog.e("Link", "1====action=" + this.action);
			if (!this.IsBg) {
				cif.sendData(true, true, 0);
			}

			if (action > 0) {
				cif.setData(this);
			}
		} catch (Exception e) {

		}
		if (action > 0) {
			SendThisReq();
		}
	}

	public void startProsessBar(boolean IsStart) {

	}

	/**
	 * The parameter is the sent request and is used only for NewMarketNo; every answer value comes
	 * from the Ans field. Each token is refreshed with GetString, which is passed the currently
	 * stored token as its second argument.
	 */
	public void dealData(HS2013 req) {
		action = Ans.GetInt("Action");
		errorNo = Ans.GetInt("ErrorNo");
		errorMsg = Ans.GetString("ErrorMessage");
		TztLog.e("Link", action + "====in LinkOnAns()");
		switch (m_nTokenType) {
		case TOKENTYPE_RZRQ:
			rzrqToken = Ans.GetString("Token", rzrqToken);
			break;
		case TOKENTYPE_QH:
			qhtoken = Ans.GetString("Token", qhtoken);
			break;
		case TOKENTYPE_HK:
			hktoken = Ans.GetString("Token", hktoken);
			break;
		case TOKENTYPE_STOCK:
			token = Ans.GetString("Token", token);
			break;
		case TOKENTYPE_GGQQ:
			ggqqtoken = Ans.GetString("Token", ggqqtoken);
			break;
		default:
			token = Ans.GetString("Token", token);
			break;
		}

		ScrollMsg = Ans.GetString("OnLineMessage");

		// This shows a non-empty message, and the next block shows it again unless action is 2.
		// For action 2 the message is shown once and kept; for other actions it is shown twice and
		// then cleared to "".
		if (Rc.GetIns().m_bShowScrolling) {
			if (ScrollMsg != null && ScrollMsg.length() > 0) {
				if (cif != null)
					cif.setScrollMessage(ScrollMsg);
			}
		}
		if (action != 2 && Rc.GetIns().m_bShowScrolling
				&& ScrollMsg != null && ScrollMsg.length() > 0) {
			if (cif != null)
				cif.setScrollMessage(ScrollMsg);

			ScrollMsg = "";
		} else if (ScrollMsg == null) {
			ScrollMsg = "";
		}

		// -206008 on a foreground request with a market number asks again without it, before
		// checkErrorNo (which accepts -206008) is asked. Errors that checkErrorNo accepts still
		// reach getData; the caller reads errorNo itself.
		if (errorNo == -206008 && !IsBg && req != null
				&& req.GetInt("NewMarketNo") > 0) {
			// 当前市场行情参数有误，自动切换市场类别获取
			FormBase.m_byteStockType = 0;
			// Resets the stock type to 0 before asking the page to build the request again.
			cif.createReq(true);
		} else if (checkErrorNo(errorNo)) {
			try {
				cif.getData(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (!IsBg) {
			try {
				cif.initData();// 清除数据
			} catch (Exception e) {
			}
			cif.SetReqErrorMsg(errorMsg, 2, this);
		} else if (IsBg && !Rc.cfg.m_bUIInterface) {
			cif.SetReqErrorMsg(errorMsg, 0, this);
		}
	}

	/**
	 * Returns true for any non-negative code. The parameter hides the errorNo field, while
	 * IsExitTradeErrorNo still reads the field.
	 */
	public boolean checkErrorNo(int errorNo) {
		boolean bOk = true;

		if (errorNo < 0) {
			bOk = false;
			// Action 55 makes every code pass. The local becomes 0, so the chain below matches
			// nothing that changes bOk. Trace: action 55 with -1 returns true.
			if (action == 55) {
				errorNo = 0;
				bOk = true;
			}

			// Accepts the answer but rewrites action to 32.
			if (errorNo == -206010) {
				action = 32;
				bOk = true;
			} else if (errorNo == -206008) {
				bOk = true;
			} else if (errorNo != -80 || Rc.isPWChecked) {
				if (IsExitTradeErrorNo()) {
					// 需要跳转的交易错误号
					Rc.GetIns().setTradeLogin(this);
				} else if (errorNo == -202008) {
					bOk = true;
				} else if (errorNo == -203009) {
					bOk = true;
				} else if (errorNo == -206016) {
					bOk = true;
				} else if (errorNo == -19992 || errorNo == -300 || errorNo == -10
						|| errorNo == -10058) {
					// 自动登录错误，不再进行自动登录
					Rc.GetIns().m_bAutoLogin = false;
				} else if (errorNo == -485
						|| errorNo == -410304076 || errorNo == -410309160
						|| errorNo == -162003150 || errorNo == -162022160) {
					// This group is accepted only when QuanShangID is 2800; any other broker gets
					// false.
					if (Rc.cfg.QuanShangID == 2800) {
						bOk = true;
					}
				} else if (errorNo == -202008) {
					bOk = true;
				}
			}
		}

		return bOk;
	}

	/**
	 * Codes for which checkErrorNo hands the request to setTradeLogin; this reads the field, not
	 * checkErrorNo's parameter.
	 */
	public boolean IsExitTradeErrorNo() {
		if (errorNo == -204007 || errorNo == -204008 || errorNo == -204001
				|| errorNo == -10001 || errorNo == -204009) {
			return true;
		}
		return false;
	}

	public void setRecData(byte[] data) {
		RecData = data;
	}

	public byte[] getRecData() {
		return RecData;
	}

	/**
	 * After the send, a foreground request with a positive action other than 32 hides the
	 * on-screen keyboard of a LayoutBase page when one is showing.
	 */
	public void SendThisReq() {
		super.SendReq();
		if (cif != null) {
			if (!this.IsBg) {
				if (action > 0) {
					if (cif instanceof LayoutBase) {
						if (action != 32) {
							if (!((LayoutBase) cif).record
									.IsKeyBoardEmpty(((LayoutBase) cif).m_pView))
								((LayoutBase) cif).record.getViewGroup(
										((LayoutBase) cif).m_pView).m_vKeyBoardView
										.hideKeyboard();
						}
					}
				}
			}
		}
	}

	/**
	 * 添加登陆账号密码
	 */
	public void addDbLoginFunction() {
		// Any exception ends the method at that point and keeps the fields already set; for
		// example, a null account object stops it before the broker-specific Account override.
		try {

			if (this.action == 20198) {
				System.out.println("");
			}

			// 功能扩展信息
			this.SetString("mobile_tel",
					Pub.GetParam("PARAM_INFOSTRING", false));

			this.SetString("MobileType", "3");
			// Brokers in this list get CFrom and TFrom; all others get From with empty CFrom and
			// TFrom.
			if ((Rc.cfg.QuanShangID >= 1000 && Rc.cfg.QuanShangID < 1100
					|| Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602
					|| Rc.cfg.QuanShangID == 2600
					|| Rc.cfg.QuanShangID == 2701
					|| Rc.cfg.QuanShangID == 2700
					|| Rc.cfg.QuanShangID == 2702
					|| Rc.cfg.QuanShangID == 1004
					|| Rc.cfg.QuanShangID == 2900
					|| Rc.cfg.QuanShangID == 4400
					|| Rc.cfg.QuanShangID == 2200 ||
					Rc.cfg.QuanShangID == 2201 ||
					Rc.cfg.QuanShangID == 2102 ||
					Rc.cfg.QuanShangID == 3001 ||
					Rc.cfg.QuanShangID == 3000) ){
				this.SetString("CFrom",
						Rc.GetIns().m_sCFrom);
				this.SetString("TFrom",
						Rc.cfg.getTfrom());
			} else {
				this.SetString("From",
						Rc.GetIns().m_sCFrom);
				this.SetString("CFrom", "");
				this.SetString("TFrom", "");
			}

			// Page type 2050 sends the normal account; any other page type sends the
			// margin-trading account.
			if (Pub.GetParam("PARAM_ACTIONPAGETYPE_PARAM", false).equals("2050")) {
				this.SetString("Account",
						Rc.curAccount.account);
			} else {
				this.SetString("Account",
						Rc.curRZRQAccount.account);
			}
			// For brokers 1600 and 1602 on the trade link, the normal account replaces the one set
			// above, except for actions 100 and 11.
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602) {
				if (m_nLinkeType == 1) { // 交易
					if (Rc.curAccount != null
							&& action != 100
							&& action != 11) {
						this.SetString("Account",
								Rc.curAccount.account);
					}
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * 组装 公用数据
	 */
	public void addFunction() {
		// 功能扩展信息
		addFunction(Rc.MOBILECODE);
	}

	/**
	 * Fills the fields shared by all requests. Errors are swallowed, so a failure part-way leaves
	 * the later fields, including imei, unset.
	 */
	public void addFunction(String mobilestock) {
		try {
			this.SetString("MobileCode", mobilestock);
			this.SetString("MobileType", "3");
			this.SetString("CFrom",
					Rc.GetIns().m_sCFrom);
			this.SetString("TFrom",
					Rc.cfg.getTfrom());
			this.SetString("From",
					Rc.GetIns().m_sCFrom);

			switch (m_nTokenType) {
			case TOKENTYPE_RZRQ:
				// For brokers 1600 and 1602, action 104 on a margin-trading request sends an empty
				// token.
				if (action == 104
						&& (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)) {
					this.SetString("Token", "");
				} else {
					this.SetString("Token", rzrqToken);
				}
				break;
			case TOKENTYPE_QH:
				this.SetString("Token", qhtoken);
				break;
			case TOKENTYPE_HK:
				this.SetString("Token", hktoken);
				break;
			case TOKENTYPE_STOCK:
				this.SetString("Token", token);
				break;
			case TOKENTYPE_GGQQ:
				this.SetString("Token", ggqqtoken);
				break;
			default:
				this.SetString("Token", token);
				break;
			}
			try {
				SimpleDateFormat dateTimeformat = new SimpleDateFormat("HHmmss.ms");
				// ReqNum joins imei, allreqno + 1, token type, link type and a fixed 0 with '='.
				// Example: allreqno 41, token type 1, link 1 gives "<imei>=42=1=1=0=<time>".
				this.SetString(
						"ReqNum",
						TztHardNo.getInstance().getM_imei() + "="
								+ (allreqno + 1) + "=" + m_nTokenType + "="
								+ m_nLinkeType + "="
								+ "0" + "="
								+ dateTimeformat.format(new Date()));
			} catch (Exception e) {
			}

			// Other brokers only add newindex, and only on the trade link in the general edition;
			// brokers 1600 and 1602 take the account branch below.
			if (Rc.cfg.QuanShangID != 1600
					&& Rc.cfg.QuanShangID != 1602) {
				if (Rc.cfg.pPageAttrSet
						.bIsGeneralEdition()) {
					if (m_nLinkeType == 1) {
						this.SetString("newindex", "1");
					}
				}
			} else {
				if (m_nLinkeType == 1) { // 交易
					if (Rc.curAccount != null
							&& action != 100
							&& action != 11) {
						this.SetString("Account",
								Rc.curAccount.account);
					}
				} else {
					// On the quote link, actions 20109, 43 and 20184 carry an account while trade
					// is not logged out. The normal account is preferred over the weak one; when
					// both are missing, no Account or Ggt fields are added.
					if (!Rc.GetIns().m_bCheckUniqueOut
							&& m_nLinkeType == 0
							&& (this.action == 20109 || this.action == 43 || this.action == 20184)) {
						String account = "";
						if (!Rc.GetIns().IsTradeLogout()) {
							if (Rc.curAccount != null) {
								account = Rc.curAccount.account;
							} else if (Rc.curWeakAccount != null) {
								account = Rc.curWeakAccount.account;
							}
						}
						if (!Pub.IsStringEmpty(account)) {
							this.SetString("Account", account);

							this.SetString(
									"Ggt_Rights",
									Rc.GetIns().Ggt_Rights);
							this.SetString(
									"Ggt_RightsEndDate",
									Rc.GetIns().Ggt_RightsEndDate);
						}
					}
				}
			}
			String imei = Rc.getImei();
			SetString("imei", imei);
		} catch (Exception e) {

		}

	}

	/**
	 * 返回字符ch 出现次数
	 * 
	 * @param s
	 * @param ch
	 * @return
	 */
	public static int CharCount(String s, int ch) {
		// Counts every occurrence of ch by searching again just past each hit, for example "a|b|"
		// with '|' gives 2; a null s throws.
		int count = 0;
		int num = s.indexOf(ch);
		while (num >= 0) {
			count++;
			num = s.indexOf(ch, ++num);
		}

		return count;
	}

	/**
	 * 返回从startpos起字符'|' 第一次出现的位置，找不到时返回startpos
	 * 
	 * @param data
	 * @param startpos
	 * @return
	 */
	public static int byteSplit(byte[] data, int startpos) {
		// Returns startpos itself when no '|' exists, so that result cannot be told apart from a
		// '|' exactly at startpos. Example: "ab|c" from 0 gives 2.
		int nEnd = startpos;
		for (int i = startpos; i < data.length; i++) {
			if (data[i] == '|') {
				nEnd = i;
				break;
			}
		}
		return nEnd;
	}

	/**
	 * 获取 length个Byte中的整型
	 * 
	 * @param data
	 *            需要处理的数据
	 * @param start
	 *            开始在数据中的位置
	 * @param length
	 *            解析的字节数
	 * @return int 解析结果
	 */
	public int getInt(byte[] data, int start, int length) throws Exception {
		// Little-endian: byte i contributes its two nibbles at bits 8i and 8i+4, which equals (b &
		// 0xff) << 8i without sign extension. Bytes 0x34 0x12 give 0x1234 (4660). With 4 bytes and
		// a top byte at 0x80 or above, the result is negative.
		int temp = 0;
		for (int i = 0; i < length; i++) {
			byte b = data[i + start];
			temp += (b >> 4 & 0x0f) << (i * 8 + 4);
			temp += (b & 0x0f) << (i * 8);
		}
		return temp;
	}

	/**
	 * Reinterprets the int's 32 bits as unsigned, for example -1 gives 4294967295.
	 */
	public long getUnsignedInt(int data) {
		return data & 0x0FFFFFFFFl;
	}

	/**
	 * Any exception, such as reading past the array, yields -1, the same value as a real -1.
	 */
	public int GetLen(byte[] data, int start, int length) {
		int i = -1;
		try {
			i = getInt(data, start, length);
		} catch (Exception e) {
			i = -1;
		}
		return i;
	}

	/**
	 * 获取num个Byte中的String
	 * 
	 * @param inData
	 *            需要解析的byte数组
	 * @param start
	 *            开始的位置
	 * @param length
	 *            解析数据byte的总长度
	 * @param Chinese
	 *            是否为汉字
	 * @return String 解析出的String
	 */
	public String getString(byte[] inData, int start, int length,
			boolean Chinese) throws Exception {

		// In Chinese mode, length / 2 UTF-16 little-endian code units are read and an odd last
		// byte is ignored. Otherwise each signed byte becomes a char, so bytes above 0x7F
		// sign-extend into the 0xFF80 range. Reading stops at the first zero char.
		StringBuffer temp = new StringBuffer();
		int l = length;
		char c;
		if (Chinese) { // if it is Chinese
			l = length / 2;

		}
		int index = 0;
		for (int i = 0; i < l; i++) {
			if (Chinese) {
				byte low = inData[index + start];
				index++;
				byte high = inData[index + start];
				index++;
				c = (char) (high << 8 | low & 0x00ff);
			} else
				c = (char) inData[i + start];
			if (c == 0x0000)// 0x0000是结束符
				break;

			temp.append(c);
		}

		return temp.toString();
	}

	/**
	 * 获得byte[] 里面的浮点数
	 * 
	 * @param in
	 *            传入参数 需要解析的数据
	 * @param start
	 *            传入参数 数据开始位置
	 * @return long 解析后返回的整数部分
	 */
	public long getFloat(byte[] in, int start) throws Exception {
		// Decodes a little-endian IEEE 754 single and keeps only its integer part, with the sign.
		long b0 = in[start];
		long b1 = in[start + 1];
		long b2 = in[start + 2];
		long b3 = in[start + 3];
		long temp = 0;
		// b3 is still signed here, so sign is -1 for a negative float and 0 otherwise; for a
		// negative float the sign bit is cleared from b3 below.
		long sign = b3 >> 7;
		if (b0 < 0)
			b0 = b0 + 256;
		if (b1 < 0)
			b1 = b1 + 256;
		if (b2 < 0)
			b2 = b2 + 256;

		if (b3 <= 0)
			b3 = b3 + 256;

		if (sign < 0)
			b3 = b3 ^ 0x80;
		// size is the unbiased exponent and 0x80 restores the implicit leading mantissa bit. Trace
		// 100.0f, bytes 00 00 C8 42: size = 132 + 1 - 127 = 6, and 200 >> 1 gives 100. Values
		// below 1 shift everything out and give 0.
		long size = (b3 << 1) + (b2 >> 7) - 127;
		b2 = b2 | 0x80;

		if (size <= 7)

			temp = b2 >> (7 - size);
		else if (size > 7 && size <= 15)

			temp = (b1 >> (15 - size)) + (b2 << (size - 7));
		else if (size > 15 && size <= 23)

			temp = (b0 >> (23 - size)) + (b1 << (size - 15))
					+ (b2 << (size - 7));
		else if (size > 23)
			temp = (b0 << (size - 23)) + (b1 << (size - 15))
					+ (b2 << (size - 7));

		if (sign < 0)
			temp *= sign;

		return temp;
	}

	/**
	 * 将传入整型转换为相应长度的byte[]
	 * 
	 * @param a
	 *            要转换的数据
	 * @param arraySize
	 *            数据范围
	 * @return byte数组 转换后的byte型
	 */
	public static byte[] initInt(int a, int arraySize) {
		// Little-endian, the inverse of getInt, for example (0x1234, 2) gives {0x34, 0x12}.
		byte temp[] = new byte[arraySize];
		for (int i = 0; i < arraySize; i++) {
			temp[i] = (byte) ((a >> (i * 8)) & 0x000000ff);
		}
		return temp;
	}

	/**
	 * 将传入String转换为相应长度的byte[]
	 * 
	 * @param s
	 *            需要转换的String
	 * @param arraySize
	 *            解析范围
	 * @return byte数组 转换后的byte型
	 */
	public static byte[] initString(String s, int arraySize) {
		if (s == null) {
			return null;
		}
		byte[] temp = new byte[arraySize];

		// Uses the platform default charset and truncates or zero-pads to arraySize, so a
		// multi-byte character can be cut in half.
		byte[] bytes = s.getBytes();
		int srcLen = bytes.length;
		int copyLen = Math.min(arraySize, srcLen);
		System.arraycopy(bytes, 0, temp, 0, copyLen);
		for (int i = copyLen; i < arraySize; i++) {
			temp[i] = '\0';
		}
		return temp;
	}

	/**
	 * 将数据以|分割，最多保留ColCount列
	 * 
	 * @param row
	 *            需要解析的字段
	 * @param ColCount
	 *            列头的长度number
	 * @return String[] 解析结果
	 */
	public static String[] Row2Str(String row, int ColCount) {
		// Only fields terminated by '|' are kept; text after the last '|' is dropped and unfilled
		// slots stay null. Example: "a|b|c" with 5 gives {"a","b",null,null,null}.
		String[] result = new String[ColCount];
		int y = 0;
		int x = 0;
		int i = 0;

		// 找出第一个' | '的位置
		// 保留ColCount列
		x = row.indexOf('|', y);
		while (x >= 0 && i < ColCount) {
			result[i] = row.substring(y, x);
			i++;
			y = x + 1;
			x = row.indexOf('|', y);
		}
		return result;
	}

	/**
	 *截取列头标签 行结束标志
	 * 
	 * @param s1
	 * @return
	 */
	public String getLable(String s1) {
		// Keeps everything up to and including the first '\n'; without one, indexOf returns -1 and
		// the result is "".
		s1 = s1.substring(0, s1.indexOf('\n') + 1);
		return s1;
	}

	/**
	 *数组转|分割String
	 * 
	 * @param s1
	 * @return
	 */
	public String getLable(String[] s1) {
		// Every element is followed by '|', for example {"a","b"} gives "a|b|".
		String result = "";
		for (int i = 0; i < s1.length; i++) {
			result = result + s1[i] + "|";
		}
		return result;
	}

	public static String[][] parseDealInfo(String s1, int row) {
		String[][] result = null;
		if (s1 == null) {
			return null;
		} else {
			if (s1.indexOf("\r\n") < 0) {
				s1 += "\r\n";
			}
			// String.split drops trailing empty strings, so an empty input produces a zero-length
			// array.
			String strGridData[] = s1.split("\r\n");
			int nRealRow = strGridData.length;

			result = new String[strGridData.length][];
			for (int i = 0; i < strGridData.length; i++) {
				String strData = strGridData[i];

				// Empty lines leave a null entry in the result at their row index.
				if (!Pub.IsStringEmpty(strData)) {
					String[] strRowData = Pub.split(strData, "|");
					if (strRowData != null && strRowData.length > 0) {

						result[i] = strRowData;
					}
				}
			}
			return result;
		}
	}

	/**
	 * While the text before the first '|' parses to -1 through Pub.parseInt, one leading character
	 * is dropped and the check repeats; input without a '|' throws inside and returns null.
	 */
	public static String checkMenuStr(String menustr) {
		String result = menustr;
		try {
			String tmpStr = menustr.substring(0, menustr.indexOf("|"));
			if (Pub.parseInt(tmpStr) == -1) {
				result = checkMenuStr(menustr.substring(1, menustr.length()));
			}
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * 从数据流中获取时间 格式：1430
	 * 
	 * @param in
	 *            需要解析的数据流
	 * @param start
	 *            开始位置
	 * @return int 解析结果为 小时*100+分钟
	 */
	public int getTimeNum(byte[] in, int start) throws Exception {

		byte hour = in[start];
		byte min = in[start + 1];

		return hour * 100 + min;
	}

	/**
	 * 从数据流中获取时间 格式："14:30"
	 * 
	 * @param in
	 *            需要解析的数据流
	 * @param start
	 *            开始位置
	 * @return String 解析结果为14:30格式时间 不足的区0
	 */
	public String getTime(byte[] in, int start) throws Exception {

		// Each byte gives two digits, for example 9 and 5 give "09:05"; values outside 0..99
		// produce non-digit characters.
		StringBuffer temp = new StringBuffer();

		byte hour = in[start];
		byte min = in[start + 1];

		char c = (char) (hour / 10 + 0x30);
		temp.append(c);
		c = (char) (hour % 10 + 0x30);
		temp.append(c);
		temp.append(':');
		c = (char) (min / 10 + 0x30);
		temp.append(c);
		c = (char) (min % 10 + 0x30);
		temp.append(c);
		return temp.toString();
	}

	/**
	 * 将中文传入String转换为byte[]（去掉writeUTF的长度前缀）
	 * 
	 * @param s
	 *            需要转换的String
	 * @return byte数组 转换后的byte型
	 */
	public byte[] initChineseString(String s) {
		if (s == null)
			return null;
		byte[] temp;
		ByteArrayOutputStream baos;
		DataOutputStream bos = null;
		try {
			baos = new ByteArrayOutputStream();
			bos = new DataOutputStream(baos);
			// writeUTF writes a two-byte length and then modified UTF-8, and the copy below drops
			// the length. Strings whose encoding exceeds 65535 bytes make writeUTF throw, so null
			// is returned.
			bos.writeUTF(s);
			byte[] bytes = baos.toByteArray();
			temp = new byte[bytes.length - 2];
			System.arraycopy(bytes, 2, temp, 0, temp.length);
			bos.close();
			baos.close();
		} catch (Exception e) {
			return null;
		}
		return temp;
	}

	/**
	 * Each row must end with '\n', and text after the last '\n' is ignored. Example row
	 * "123|0|1|Main|1|" gives account 123, Type 0, departIndex 1 and NeedCompw true.
	 */
	public Vector<Account> parseAccount(String s1) {
		if (s1 == null) {
			return null;
		}
		Vector<Account> ACList = new Vector<Account>(); // 保持帐号 标记
		/**
		 * COL[0] | account | COL[1] | Type | COL[2] | departIndex | COL[3] |
		 * departName | COL[4] | needComPW |
		 */
		int lineStart = 0;
		int lineEnd = 0;
		int CodeEnd = 0;

		lineEnd = s1.indexOf('\n', lineStart);

		while (lineEnd >= 0) {

			Account account = new Account();

			CodeEnd = lineEnd;

			String row = s1.substring(lineStart, CodeEnd);

			// The '|' count sets the column count, raised to at least 5 so indexes 0 to 4 always
			// exist; missing columns come back null.
			int n = CharCount(row, '|');
			if (n < 5)
				n = 5;
			String[] Strs = Row2Str(row, n);

			account.account = Strs[0];
			account.Type = Strs[1];
			account.departIndex = Strs[2];
			account.departName = Strs[3];
			account.NeedCompw = Strs[4] == null ? false : Strs[4].compareTo("1") == 0;
			account.IsCheck = true;
			// The customer-number column is optional, and an index inside the array can still hold
			// null.
			if (Rc.m_iKeHuHao > 0
					&& Strs.length > Rc.m_iKeHuHao) {
				account.m_khh = Strs[Rc.m_iKeHuHao];
			}

			// A per-row dynamic flag column is used when configured and present; otherwise every
			// account takes the global m_iDongTai setting.
			if (Rc.GetIns().m_nDongTaiIndex >= 0
					&& Strs.length > Rc.GetIns().m_nDongTaiIndex) {
				account.IsShowDongTai = Strs[Rc.GetIns().m_nDongTaiIndex] == null ? false
						: Strs[Rc.GetIns().m_nDongTaiIndex].compareTo("1") == 0;
			} else {
				account.IsShowDongTai = Rc.GetIns().m_iDongTai == 1 ? true
						: false;
			}

			ACList.addElement(account);

			lineStart = lineEnd + 1;
			lineEnd = s1.indexOf('\n', lineStart);

		}
		return ACList;
	}
	
	// 以03为行分隔符解析账号
	public Vector<Account> parseAccount1(String s1) {
		if (s1 == null) {
			return null;
		}
		Vector<Account> ACList = new Vector<Account>(); // 保持帐号 标记
		/**
		 * COL[0] | account | COL[1] | Type | COL[2] | departIndex | COL[3] |
		 * departName | COL[4] | needComPW |
		 */
		int lineStart = 0;
		int lineEnd = 0;
		int CodeEnd = 0;

		// Same row layout as parseAccount, but rows end at char code 3 and no customer-number or
		// dynamic columns are read.
		lineEnd = s1.indexOf(03, lineStart);

		while (lineEnd >= 0) {

			Account account = new Account();

			CodeEnd = lineEnd;

			String row = s1.substring(lineStart, CodeEnd);

			int n = CharCount(row, '|');
			if (n < 5)
				n = 5;
			String[] Strs = Row2Str(row, n);

			account.account = Strs[0];
			account.Type = Strs[1];
			account.departIndex = Strs[2];
			account.departName = Strs[3];
			account.NeedCompw = Strs[4] == null ? false : Strs[4].compareTo("1") == 0;
			account.IsCheck = true;
			ACList.addElement(account);

			lineStart = lineEnd + 1;
			lineEnd = s1.indexOf(03, lineStart);

		}
		return ACList;
	}
	
	/**
	 * Always reads 4 bytes, little-endian and unsigned, whatever length says; for example FF FF FF
	 * FF gives 4294967295. Reading past the array returns 0.
	 */
	public long getLong(byte[] data, int start, int length) {
		long temp = 0;
		try{
			temp = ((long) (data[start+3] & 0xFF)) << 24// 高8位
					| ((long) (data[start+2] & 0xFF)) << 16
					| ((long) (data[start+1] & 0xFF)) << 8
					| ((long) (data[start] & 0xFF)) << 0;//低8位
		}catch(Exception e){
			
		}
		return temp;
	}
}
