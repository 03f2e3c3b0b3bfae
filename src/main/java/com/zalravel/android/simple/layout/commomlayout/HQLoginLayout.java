/*
 * Builds the login and activation form for one page and runs the request and reply cycle of
 * logging in. onInit lays out the input rows and buttons, choosing which rows appear and in what
 * order from Rc.cfg.QuanShangID. The click listeners copy the typed phone number or user name into
 * Rc.MOBILECODE, and for some IDs the password into Rc.CHECKKEY, then call createReq. createReq
 * picks an action code, setData fills each outgoing Req by action, and getData parses the reply
 * and then either navigates or redraws the form. State is shared through static Rc fields
 * (MOBILECODE, CHECKKEY, isPWChecked and the goto-function target) and the record object;
 * createReq sets m_bHaveSending, and the click handlers do nothing while it is set.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.hqlayout.Level2Right;
import com.zalravel.android.simple.tool.TztLog;

public class HQLoginLayout extends LayoutBase {
	/**
	 * Mirrors the remember-password checkbox and starts true, so the box starts checked. GetLogin
	 * reads it only when record.IsLoginWithoutPWD() is true, and then saves the password only if
	 * this flag is set.
	 */
	public boolean m_bForce = true;// 记住密码

	protected String m_sUpdateurl = null;
	protected String m_sReset = null;

	public CheckBox m_SavePwdCheckBox;
	protected TextView m_Label2TextView;
	protected TextView m_Label3TextView;

	/**
	 * The account field, which holds a phone number or a user name depending on QuanShangID.
	 * onInit fills it from Rc.MOBILECODE, and GoToLogin, GoToLogin_WST and GoRegister read it
	 * back.
	 */
	protected tztEditText m_EditText, m_PassWordEditText;
	/**
	 * The online activation button. doDealAfterGetData disables it after a reply to action 10000,
	 * 40100, 204 or 223.
	 */
	protected Button m_LoginBtn, m_MsgBtn;

	protected TextView m_UserNameTextView, m_PasswordTextView;

	// 注册
	protected Button m_ZhuChe;

	protected LinearLayout m_BottomLableLayout;
	protected LinearLayout m_LoginLayout;
	protected LinearLayout m_PasswordLayout;
	protected LinearLayout m_MobileCodeLayout;
	protected LinearLayout m_SavePwdLayout;
	protected TextView m_TopLabelTextView;
	protected TextView m_YiJianLableTextView;

	/**
	 * Header row holding the activation label. onInit adds it only for IDs 2800 and 3000.
	 */
	private LinearLayout m_childJiHuoLableLayout;
	/**
	 * Horizontal row holding m_MsgBtn and the SMS fee label. onInit adds it for ID 2800 and, in
	 * the default branch, only on phones.
	 */
	private LinearLayout m_child1Layout;

	public HQLoginLayout(Activity pActivity, View pHander, int nPageType,
			CRect pBodyRect) {
		super(pActivity, pHander, pBodyRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;

		// Rc.GetMobilePass runs only while Rc.MOBILECODE is empty. It must run before onInit,
		// which copies Rc.MOBILECODE and Rc.CHECKKEY into the two edit fields.
		if (Pub.IsStringEmpty(Rc.MOBILECODE))
			Rc.GetMobilePass(getContext());
		m_sReset = Pub.GetParam("PARAM_RESET_LOGIN", true);
		onInit();

		setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// OnClickActivite refuses to act while this manager is null, and getSIMIndex dereferences
		// it. If the lookup throws, only the stack trace is printed and the field stays null.
		if (m_pTelephonyManager == null) {
			try {
				m_pTelephonyManager = (TelephonyManager) Rc.m_pActivity
						.getSystemService(Context.TELEPHONY_SERVICE);
			} catch (Exception er) {
				er.printStackTrace();
			}
		}
		record.getImeiImsi();
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		if (req.action == 20290) {
			try {
				// The cached list is parsed in place of the failed reply. CR LF is appended so
				// that CharCount finds one 0x0d per row; for example, one cached row gives
				// m_nAnsCount 1. Any exception here is ignored, and the generic error path below
				// runs instead.
				if (!Pub.IsStringEmpty(record.m_sActiveSMSInfo)) {
					if (m_bHaveSending)
						sendData(false, true, 100);
					String tempString = record.m_sActiveSMSInfo + "\r\n";
					pageInfo.m_nAnsCount = Req.CharCount(tempString,
							(char) 0x0d);
					pageInfo.m_pDwRect = Req.parseDealInfo(tempString,
							pageInfo.m_nAnsCount);
					dealAfterGetData(req);
					return;
				}
			} catch (Exception e) {
			}
		} else if (req.action == 128)
			record.CloseLinkThread(3);
		Rc.setMobilePwdChgRecord("j.errorNo=" + req.errorNo
				+ ";j.errorMsg=" + msg + ";nModel=" + nModel + "\r\n");
		if (Rc.cfg.IsPhone) {
			if (m_bHaveSending)
				sendData(false, true, 100);
			// An nModel of -1 or an empty message ends handling without any dialog.
			if (nModel == -1 || Pub.IsStringEmpty(msg))
				return;
			// 当返回错误代码为-203017 VIP用户登录密码不一致的情况下 进行处理
			if (req.errorNo == -203017) {
				int ptype;
				try {
					// Even though the reply is an error, the password is marked checked and the
					// queued target is honoured. A target of -80 goes back; any other target is
					// opened, passing whether the visible view's page type equals
					// Pub.m_nStartHomePage.
					Rc.isPWChecked = true;
					if (Rc.CheckGotoFunction()) {
						ptype = Rc.GetGotoFunction(0);
						if (ptype == -80) {
							BackPage();
						} else {
							Rc.InitGotoFunction();
							ChangePage(ptype,
									record.getViewGroup(m_pView).getPageInfo(
											record.getViewGroup(m_pView).m_vCommView).m_nPageType == Pub.m_nStartHomePage);
						}
					}
				} catch (Exception e) {
				}
				return;
			}
			// Negative error numbers open dialog 947, except on the phone main page or for action
			// 2, which open 930. In DealDialogAction, confirming 947 reloads page 2001 with
			// auto-login off, and confirming 930 sends the 41040 error report.
			if (req.errorNo < 0) {
				int mainpagetype = record.getPhoneMainPageIndex(m_pView);
				if (mainpagetype != pageInfo.m_nPageType
						&& req.action != 2) {
					startDialog(947, "", msg, 1);
				} else {
					startDialog(930, "", msg, 1);
				}
			} else {
				// Non-negative error numbers are handed to showErrorMessage along with nModel.
				showErrorMessage(msg, nModel);
			}
			return;
		} else {
			if (m_bHaveSending)
				sendData(false, true, 100);
			// On pads, a negative error shows dialog 930 and then opens this page type as a pop-up
			// unless one is already showing.
			if (req.errorNo < 0) {
				startDialog(930, "", msg, 1);
				if(!record.isPopWndShow()){
					record.toPopupWindow(pageInfo.m_nPageType, null, null, record.getViewGroup(m_pView));
				}
			}
		}
	}

	@Override
	public void createReq(boolean IsBg) {
		if (!IsBg)
			setTitle();

		// Set before anything is sent, so taps on the login, register and activate buttons are
		// ignored from here on.
		m_bHaveSending = true;

		Req req = null;

		switch (pageInfo.m_nPageType) {
		case 2000:
			req = new Req(2, 3, this);
			break;
		case 2001:
			boolean moblieCode;

			// moblieCode is true when the stored account is not usable, which is the opposite of
			// what the name suggests. For IDs 1002 and 1003 that means empty; for other IDs it
			// means Pub.IsPhoneNum rejects it.
			switch (Rc.cfg.QuanShangID) {
			case 1002:
			case 1003: // 网上交易登录为用户名，因此只判断非空

				moblieCode = !IsNullPhoneNum(Rc.MOBILECODE);
				break;
			default:
				moblieCode = !Pub.IsPhoneNum(Rc.MOBILECODE);
				break;
			}
			// HQ_Login_Type picks the login action: 2 gives 223, 3 gives 204, and any other value
			// gives 10000. The else branch returns before IsBg is applied, so createReqWithoutLink
			// decides its own mode.
			if (!moblieCode && record.m_bAutoLogin) // 填写手机号直接进入行情登录
			{
				if (Rc.cfg.HQ_Login_Type == 2) {
					req = new Req(223, 0, this);
				} else if (Rc.cfg.HQ_Login_Type == 3) {
					req = new Req(204, 0, this);
				} else {
					req = new Req(10000, 0, this);
				}
			} else {
				createReqWithoutLink();
				return;
			}
			break;
		default:
			break;
		}
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		// Runs before the action is dispatched, so any pop-up is closed before a page change or an
		// exit when the password is checked or the dialog is 934.
		if (Rc.isPWChecked || nAction == 934) {
			record.ClosePopupWindow(); // 1P显示密码层时，先隐藏
		}
		if (nKeyCode == 23) {
			switch (nAction) {
			case 930: {
				// Request 41040 is sent in the background. Its reply goes to a new
				// ErrorReportLayout for page 1523, not to this layout.
				Req req = new Req(41040, 0,
						new ErrorReportLayout(Rc.m_pActivity,
								m_pView,1523,new CRect()));
				if (req != null) {
					req.IsBg = true;
					req.sendData();
				}
				break;
			}
			case 934:
			case 935:
				// Dialogs 934 and 935 come from GetBalanced and DealLogin. When the server gave no
				// update URL, the tztupdateurl map value is used. 934 then calls record.DoExit;
				// 935 leaves the app running.
				if (Pub.IsStringEmpty(record.m_sUpDateURL)) {
					record.m_sUpDateURL = Rc.getMapValue()
							.get("tztupdateurl", 1);
				}
				record.startWeb(Rc.m_pActivity,
						record.m_sUpDateURL, false, record.getViewGroup(m_pView));
				if (nAction == 934) {
					record.DoExit(record.getViewGroup(m_pView));
				}
				break;
			case 941:
				break;
			case 947:
				// Clears auto-login before reloading page 2001, so createReq on that page goes to
				// createReqWithoutLink instead of logging in again.
				record.m_bAutoLogin = false;
				ChangeInfoPage(2001, "", false);

				break;
			default:
				// Covers every other dialog, such as those from showErrorMessage. With ID 1003 and
				// a checked password, the pad view group is cast to PadViewGroup and switched to
				// the start home page. On other pads the queued page is opened; phones navigate
				// only through startMsgService.
				startMsgService();
				if (Rc.cfg.QuanShangID == 1003) {

					if (Rc.isPWChecked) {
						PadViewGroup pp = (PadViewGroup) record
								.getViewGroup(m_pView);
						pp.SetHQToPaiMing(Pub.m_nStartHomePage, false);
					}

				} else {
					if (Rc.isPWChecked) {
						if (!Rc.cfg.IsPhone) {
							ChangePage(Rc.GetGotoFunction(),
									false);
						}
					}
				}
				break;
			}
		} else if (nKeyCode == 4) {
			switch (nAction) {
			// The back key on 934 calls DoExit without opening the update URL. Back on any other
			// dialog, including 941, runs the same steps as the confirm branch's default case.
			case 934:
				record.DoExit(record.getViewGroup(m_pView));
				break;
			default:
				startMsgService();
				if (Rc.cfg.QuanShangID == 1003) {

					if (Rc.isPWChecked) {
						PadViewGroup pp = (PadViewGroup) record
								.getViewGroup(m_pView);
						pp.SetHQToPaiMing(Pub.m_nStartHomePage, false);
					}

				} else {
					if (Rc.isPWChecked) {
						if (!Rc.cfg.IsPhone) {
							ChangePage(Rc.GetGotoFunction(),
									false);
						}
					}
				}
				break;
			}
		}
	}

	// 开启服务
	@Override
	public void startMsgService() {
		// Starts the message service and saves the config. Once the password is checked, it
		// navigates: phones go through DoLoginOK, and pads go by the queued page type.
		record.startMsgService(record.getViewGroup(m_pView));
		record.SaveConfig();
		if (Rc.isPWChecked) {
			if (Rc.cfg.IsPhone) {
				DoLoginOK();
			} else {
				int nPageType = Rc.GetGotoFunction();
				// Page 2100 is mapped to 2103 and calls ChangeToTradeBuy.
				if (nPageType == 2100) {
					nPageType = 2103;
					PadViewGroup pvg = (PadViewGroup) record
							.getViewGroup(m_pView);
					if (pvg != null) {
						if (nPageType == 2103) {
							pvg.ChangeToTradeBuy();
						}
					}
				} else {
					// Other targets are divided by 10 using integer division. For example, 21035
					// gives 2103 and calls ChangeToTradeBuy, and 21040 gives 2104 and calls
					// ChangeToTradeSell. 2103 itself gives 210 and matches neither, so the pad
					// view is left alone.
					int nptype = nPageType / 10;
					if (nptype == 2104 || nptype == 2103) {
						PadViewGroup pvg = (PadViewGroup) record
								.getViewGroup(m_pView);
						if (pvg != null) {
							if (nptype == 2103) {
								pvg.ChangeToTradeBuy();
							} else if (nptype == 2104) {
								pvg.ChangeToTradeSell();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Filled once by the constructor. It is null when the service lookup threw, and activation is
	 * then refused.
	 */
	protected TelephonyManager m_pTelephonyManager;

	/**
	 * Register button, ignored while a request is pending. On phones, IDs 1400, 1401, 1500 and
	 * 1502 register through GoRegister, and every other ID hides the keyboard and opens page 1947.
	 * On pads only 1401 and 1003 act; 1003 hands a fixed page to the system browser with
	 * ACTION_VIEW.
	 */
	protected View.OnClickListener pZhuCheClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!m_bHaveSending) {
				if (Rc.cfg.IsPhone) {
					switch (Rc.cfg.QuanShangID) {
					case 1400:
					case 1401:
					case 1500:
					case 1502:
						GoRegister();
						break;
					default:
						record.CloseSysKeyBoard();
						ChangePage(1947, false); // 网上注册
						break;
					}
				} else {
					switch (Rc.cfg.QuanShangID) {
					case 1401:
						GoRegister();
						break;
					case 1003:
						Uri uri = Uri
								.parse("http://203.0.113.10/manager/register.aspx");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						Rc.m_pActivity.startActivity(intent);
						break;
					default:
						break;
					}
				}
			}
		};
	};

	/**
	 * This listener and the two below only forward to overridable methods. A subclass changes
	 * their behaviour by overriding onClickYanzheng, OnClickLogin or OnClickActivite, without
	 * replacing the listeners.
	 */
	protected View.OnClickListener pYanzhengClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onClickYanzheng();
		};
	};

	protected View.OnClickListener pLoginClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			OnClickLogin();
		};
	};

	protected View.OnClickListener pActiviteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			OnClickActivite();
		};
	};

	/**
	 * 注册
	 */
	private void GoRegister()
	{
		// A number that passes Pub.IsPhoneNum becomes Rc.MOBILECODE and is sent with foreground
		// action 206. getData shows the 206 reply's errorMsg in dialog 941. A number that fails
		// shows dialog 941 instead.
		String tmp = m_EditText.getText().toString();
		boolean moblieCode = Pub.IsPhoneNum(tmp);
		if (!moblieCode) {
			startDialog(941, "", "请先输入正确的手机号码！", 3);
		} else if (moblieCode) {
			Rc.MOBILECODE = tmp;
			Req req = new Req(206, 0, this);
			if (req != null) {
				req.IsBg = false;
				req.sendData();
			}
		} else {
			createReqWithoutLink();
		}
	}

	/**
	 * Empty in this class; pYanzhengClickListener calls it.
	 */
	protected void onClickYanzheng() {

	}

	/**
	 * 登陆
	 */
	protected void OnClickLogin() {
		// Ignored while a request is pending. IDs 1002, 1003, 1500, 1501 and 1502 log in with a
		// user name and password through GoToLogin_WST; every other ID uses the phone number alone
		// through GoToLogin.
		if (!m_bHaveSending) {
			record.CloseSysKeyBoard();
			switch (Rc.cfg.QuanShangID) {
			case 1003:
			case 1002:
			case 1501:
			case 1500:
			case 1502:
				GoToLogin_WST(0);
				break;
			default:
				GoToLogin(0);
				break;
			}
		}
	};

	/**
	 * 手机炒股激活
	 */
	protected void OnClickActivite() {
		// Needs no pending request and a telephony manager, because the 20290 reply path calls
		// getSIMIndex. ID 2800 opens a fixed SMS in the system messaging app; other IDs ask the
		// server for the SMS channel list.
		if (!m_bHaveSending && m_pTelephonyManager != null) {
			record.CloseSysKeyBoard();
			if (Rc.cfg.QuanShangID == 2800) {
				sendSMS("95000", "8");
			} else
				setSMSReq();
			try {
				// dealAfterGetData is called straight away with a new 10000 request, without
				// waiting for the 20290 reply. Any exception from it is ignored.
				dealAfterGetData(new Req(10000,
						0, this));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 取激活短信通道(20290)：应答按运营商给出短信号码与内容，见 getData/dealAfterGetData
	 */
	public void setSMSReq() {
		// Sent in the foreground. SetActiveSMS fills it, and GetActiveSMS followed by
		// doDealAfterGetData uses the reply.
		Req req = new Req(20290, 0, this);
		req.IsBg = false;
		req.sendData();
	}

	/**
	 * 交给系统短信程序，向 smscode 发送 content
	 */
	public void sendSMS(String smscode, String content) {
		// An ACTION_SENDTO intent with an smsto: URI opens a compose screen with the recipient and
		// body filled in; the message is not sent directly from here.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smscode));
		intent.putExtra("sms_body", content);
		Rc.m_pActivity.startActivity(intent);
	}

	// 手机号作为登录账号
	public void GoToLogin(int nType) {
		// A valid number is stored in Rc.MOBILECODE and auto-login is turned on before createReq,
		// because createReq logs in only when both hold. An invalid number shows dialog 941, whose
		// confirm button does nothing.
		String tmp = m_EditText.getText().toString();
		boolean moblieCode = Pub.IsPhoneNum(tmp);
		if (moblieCode) {
			Rc.MOBILECODE = tmp;
			record.m_bAutoLogin = true;
			createReq(false);
		} else {
			startDialog(941, "", "请输入正确的手机号码！", 2);
		}
	}

	// 用户名和密码充当手机号和连接密码
	public void GoToLogin_WST(int nType) {
		String tmp = m_EditText.getText().toString();
		// For IDs 1002 and 1003, any non-empty text passes, since IsNullPhoneNum returns true for
		// non-empty input. Other IDs need a number that passes Pub.IsPhoneNum. An empty field
		// fails both checks and shows dialog 941.
		boolean moblieCode = (Rc.cfg.QuanShangID == 1002 || Rc.cfg.QuanShangID == 1003)
				? IsNullPhoneNum(tmp) : Pub.IsPhoneNum(tmp);
		if (moblieCode) {
			// The user name must be non-empty for 1002/1003 and otherwise pass Pub.IsPhoneNum.
			// The password field is stored as the link password Rc.CHECKKEY.
			Rc.MOBILECODE = tmp;
			Rc.CHECKKEY = m_PassWordEditText.getText()
					.toString();// 作为连接密码
			// Auto-login must be on before createReq, or page 2001 falls into
			// createReqWithoutLink.
			record.m_bAutoLogin = true;
			createReq(false);
		} else {
			startDialog(941, "", "请输用户名！", 2);
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		switch (req.action) {
		case 2:
		case 206:
			return SetBalanced(req);
		case 20290:
		case 44200:
			return SetActiveSMS(req);
		case 44800:
			return SetLogin44800(req);
		case 44802:
			return SetLogin44802(req);
		case 44804:
			return SetLogin44804(req);
		default:
			return SetLogin(req);
		}
	}

	@Override
	synchronized public void getData(Req req) throws Exception {
		switch (req.action) {
		case 2:
			// Action 2 marks the balancing request as done, applies the server lists in
			// GetBalanced, and then calls record.CloseLinkThread(3).
			Rc.m_bReqJunHeng = true;
			GetBalanced(req);
			record.CloseLinkThread(3);// 关闭所有链接
			return;
		case 206:
			startDialog(941, record.m_sDialogTitle, req.errorMsg,
					1);
			break;
		case 20290: // 新增激活短信请求
			GetActiveSMS(req);
			dealAfterGetData(req);
			return;
		case 44200: // 新增激活短信请求
			GetActiveSMS(req);
			break;
		case 44800:
			getLogin44800(req);
			break;
		case 44802:
			GetReq44802(req);
			break;
		default:
			DealLogin(req);
			dealAfterGetData(req);
			break;
		case 44804:

			break;
		}
		// Navigation needs all four conditions: a checked password, a non-empty reply message,
		// balancing either not required or already finished, and an action other than 40100. If
		// any one fails, the form is redrawn instead.
		if (Rc.isPWChecked
				&& !Pub.IsStringEmpty(req.errorMsg)
				&& (!Rc.cfg.m_bNeedJunHeng
						|| (Rc.cfg.m_bNeedJunHeng && record.m_bIsJunhengOK))
				&& req.action != 40100) {
			int ptype = 0;
			if (Rc.cfg.IsPhone) {
				// The queued target is read and then cleared. Values of 0 or below, other than
				// -80, fall back to the start home page; for example, 0 becomes
				// Pub.m_nStartHomePage. A target of -80 or 10090 goes back instead of opening a
				// page.
				ptype = Rc.GetGotoFunction(0);
				Rc.InitGotoFunction();
				if (ptype <= 0 && ptype != -80)
					ptype = Pub.m_nStartHomePage;
				if (ptype == -80
						|| ptype == 10090) {
					BackPage();
				} else {
					Rc.InitGotoFunction();
					ChangePage(ptype, false);
				}
			} else {// pad版登录成功进入行情
				record.ClosePopupWindow(); // 1P显示密码层时，先隐藏
				dealPadInterfaceData();
			}
		} else {
			// An initData failure is logged and the page is still repainted.
			try {
				initData();
			} catch (Exception er) {
				TztLog.i("", "initData Error");
				TztLog.e("error", TztLog.getStackTraceString(er));
			}
			repaint();
		}
	}

	@Override
	public void doDealAfterGetData(Req req) {
		int nAction = req.action;
		switch (nAction) {
		// Login replies disable the activation button and refresh the layout.
		case 10000:
		case 40100:
		case 204:
		case 223:
			if (m_MsgBtn != null) {
				m_MsgBtn.setEnabled(false);
			}
			RefreshLayout();
			break;
		case 20290:
			// Picks the first row whose column 0 equals the SIM index as text; for example, index
			// 2 matches "2". Column 2 of that row is the recipient number and column 1 the
			// message. The break inside the if leaves the switch, so the failure message appears
			// only when there is no list, no matching row, or an empty field.
			if (pageInfo.m_pDwRect != null) {
				int yysindex = getSIMIndex();
				String smscode = "";
				String snscontent = "";
				for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
					if (pageInfo.m_pDwRect[i][0].equals(yysindex + "")) {
						smscode = pageInfo.m_pDwRect[i][2];
						snscontent = pageInfo.m_pDwRect[i][1];
						break;
					}
				}

				if (smscode.length() > 0 && snscontent.length() > 0) {
					sendSMS(smscode, snscontent);
					break;
				}
			}
			showErrorMessage("获取短信通道失败", 0);
			break;
		default:
			break;
		}

	}

	// 返回运营商索引，否则0
	public int getSIMIndex() {
		// The index is compared with column 0 of the 20290 rows. Codes in the first group give 2,
		// the next code 3, and the third 1. Any other code, including an empty operator string,
		// gives 0, which matches only a server row labelled "0".
		int yysindex = 0;
		String telMgr = m_pTelephonyManager.getSimOperator();
		if (telMgr.equals("46000") || telMgr.equals("46002")
				|| telMgr.equals("46007"))// 移动码.
		{
			yysindex = 2;
		} else if (telMgr.equals("46001"))// 中国联通
		{
			yysindex = 3;
		} else if (telMgr.equals("46003"))// 中国电信
		{
			yysindex = 1;
		}
		return yysindex;
	}

	public void SetReq44800() throws Exception {
		// Sent in the background. SetLogin44800 fills it, and getLogin44800 stores the pid from
		// the reply.
		Req req = new Req(44800, 0, this);
		if (req != null) {
			req.IsBg = true;
			req.sendData();
		}
	}

	/**
	 * 设置设备信息请求
	 */
	public byte[] SetLogin44804(Req req) throws Exception {
		// Reports device details on top of the common header. The IMEI comes from getDeviceId, the
		// carrier from getSimOperatorName, and the MAC address from the current Wi-Fi connection
		// info.
		WifiManager wifi = (WifiManager) getContext().getSystemService(
				Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		TelephonyManager pTelephonyManager = (TelephonyManager) getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String strUniqueID = Rc._sPushMsgUniqueFlag;
		String strVersion = record.m_sUpVersion;
		String strIMEI = pTelephonyManager.getDeviceId();
		// The canvas size is sent as "width,height"; for example, a 720 by 1280 canvas gives
		// "720,1280".
		String strWidthAndHeight = ""
				+ Rc.GetCanvasWidth() + ","
				+ Rc.GetCanvasHeight();
		String strDeviceFrom = "Android";
		String strMobileVersion = Build.VERSION.RELEASE;
		String strModel = Build.MODEL;
		String strNetType = "";
		String strSimName = pTelephonyManager.getSimOperatorName();
		String strMAC = info.getMacAddress();
		req.addFunction();
		req.SetString("uniqueid", strUniqueID);
		req.SetString("version", strVersion);
		req.SetString("imei", strIMEI);
		req.SetString("resolution", strWidthAndHeight);
		req.SetString("platform", strDeviceFrom);
		req.SetString("mobileversion", strMobileVersion);
		req.SetString("model", strModel);
		req.SetString("nettype", strNetType);
		req.SetString("carriername", strSimName);
		req.SetString("mac", strMAC);
		return null;
	}

	public byte[] SetLogin44802(Req req) throws Exception {

		try {
			// Carries only the common header. An error from addFunction is logged and not thrown,
			// so getData still sees a reply to this action.
			req.addFunction();
		} catch (Exception er) {
			TztLog.e("error", TztLog.getStackTraceString(er));
		}

		return null;
	}

	public byte[] SetLogin44800(Req req) throws Exception {

		try {
			req.addFunction();
			// With a current account, AutoPush_44800BangDingType picks the ID to bind. 0 prefers
			// m_FundAccount and 1 prefers m_UserCode, each falling back to account when empty; any
			// other value sends an empty account. With no current account, the phone number is
			// sent.
			if (Rc.curAccount != null) {
				String acc = "";
				if (Rc.cfg.pTradeAttrSet.getAutoPush_44800BangDingType()==0) {
					if (Pub
							.IsStringEmpty(Rc.curAccount.m_FundAccount)) {
						acc = Rc.curAccount.account;
					} else {
						acc = Rc.curAccount.m_FundAccount;
					}
					
				} else  if (Rc.cfg.pTradeAttrSet.getAutoPush_44800BangDingType()==1) {
					if (Pub.IsStringEmpty(Rc.curAccount.m_UserCode)) {
						acc = Rc.curAccount.account;
					} else {
						acc = Rc.curAccount.m_UserCode;
					}

				}
				req.SetString("account", acc);
				req.SetString("khbranch",
						Rc.curAccount.departIndex);
				req.SetString("uniqueid", Rc._sPushMsgUniqueFlag);
				req.SetString("version", record.m_sUpVersion);
			} else {
				req.SetString("account", Rc.MOBILECODE);
			}

			req.SetString("uniqueid", Rc._sPushMsgUniqueFlag);
			req.SetString("version", record.m_sUpVersion);

		} catch (Exception er) {
			TztLog.e("error", TztLog.getStackTraceString(er));
		}

		return null;
	}

	/**
	 * 设置激活短信请求
	 */
	public byte[] SetActiveSMS(Req req) throws Exception {
		try {
			// IDs 1100 and 3002 build this request with addDbLoginFunction; every other ID uses
			// addFunction.
			if (Rc.cfg.QuanShangID == 1100
					|| Rc.cfg.QuanShangID == 3002)
				req.addDbLoginFunction();
			else
				req.addFunction();
		} catch (Exception er) {
			TztLog.e("error", TztLog.getStackTraceString(er));
		}
		return null;
	}

	/**
	 * 获取身份验证请求
	 */
	public byte[] SetBalanced(Req req) throws Exception {
		try {
			// Sends the app version and a type of "1" on top of the common header.
			req.addFunction();
			req.SetString("Version", record.m_sUpVersion);
			req.SetString("type", "1");

		} catch (Exception er) {
			TztLog.e("error", TztLog.getStackTraceString(er));
		}
		return null;
	}

	/**
	 * 设置1P普通登录请求
	 */

	public byte[] SetLogin(Req req) throws Exception {

		try {
			req.addFunction();
			// Logs a mask in place of the key, while the phone number is logged as it is.
			TztLog.e("SetLogin - Rc.CHECKKEY:", "******");
			TztLog.e("SetLogin - Rc.MOBILECODE:", Rc.MOBILECODE);
			req.SetString("CheckKEY", Rc.CHECKKEY);
			req.SetString("Version", record.m_sUpVersion);
			if (req.action != 40100) {
				// Every action except 40100 carries the hardware number.
				req.SetString("Hardno", record.getHardNo());
			}

			// With the 2013 protocol, op_type and Direction are separate fields. Otherwise they
			// are packed into Hsstring as CR LF separated key=value lines; for example, action
			// 10000 with op_type X gives "\r\nop_type=X\r\nDirection=1\r\n".
			if (Rc.m_bProtocol2013) {
				req.SetString("op_type", Rc.m_sOpType);
				if (req.action == 10000) {
					req.SetString("Direction", "1");
				}
			} else {
				String sHsString = "\r\nop_type="
						+ Rc.m_sOpType + "\r\n";
				if (req.action == 10000) {
					sHsString += "Direction=1\r\n";
				}
				req.SetString("Hsstring", sHsString);
			}

		} catch (Exception er) {
			TztLog.e("error", TztLog.getStackTraceString(er));
		}

		return null;
	}

	/**
	 * 获取uniqueid 处理返回数据
	 */
	public boolean GetReq44802(Req req) throws Exception {
		// A non-empty uniqueid replaces the push flag both in memory and through
		// SetPushMsgUniqueFlag, then restarts the message service. Either way, the 44804 device
		// report is sent next, so every 44802 reply leads to a 44804 request.
		String strPushUniqueFlag = req.Ans.GetString("uniqueid");
		if (strPushUniqueFlag != null && strPushUniqueFlag.length() > 0) {
			Rc._sPushMsgUniqueFlag = strPushUniqueFlag;
			Rc.SetPushMsgUniqueFlag(strPushUniqueFlag);
			startMsgService();
		}
		Req nextReq = new Req(44804, 0, this);
		if (nextReq != null) {
			nextReq.IsBg = false;
			nextReq.sendData();
		}

		return true;
	}

	/**
	 * 获取PID处理返回数据
	 */
	public boolean getLogin44800(Req req) throws Exception {
		String strPID = req.Ans.GetString("pid");

		// The pid is stored as returned, even when it is null or empty.
		record.m_sGjscPID = strPID;
		return true;
	}

	/**
	 * 获取激活短信
	 */
	public boolean GetActiveSMS(Req req) throws Exception {
		// When the Grid field is empty, the cached list is used with CR LF appended. Rows are
		// counted by their 0x0d characters.
		String tempString = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(tempString)
				&& !Pub.IsStringEmpty(this.record.m_sActiveSMSInfo))
			tempString = this.record.m_sActiveSMSInfo + "\r\n";
		if (!Pub.IsStringEmpty(tempString))
		{
			pageInfo.m_nAnsCount = Req.CharCount(tempString, (char) 0x0d);
			pageInfo.m_pDwRect = Req.parseDealInfo(tempString, pageInfo.m_nAnsCount);
			int yysindex = getSIMIndex();
			for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
				// The row matching the SIM index is cached as its columns each followed by "|";
				// for example, columns 2, body and code become "2|body|code|". If no row matches,
				// the previous cache is kept unchanged.
				if (pageInfo.m_pDwRect[i][0].equals(yysindex + "")) {
					record.m_sActiveSMSInfo = "";
					for (int k = 0; k < pageInfo.m_pDwRect[i].length; k++) // 将各列的数据保存在成员变量中
						record.m_sActiveSMSInfo += pageInfo.m_pDwRect[i][k]
								+ "|";
					break;
				}
			}
		}
		return true;
	}

	/**
	 * 获取身份验证返回
	 */
	public boolean GetBalanced(Req req) throws Exception {
		boolean result = false;
		// 更改友好的提示信息
		String tempString = req.Ans.GetString("Hint");
		// A server hint is shown in dialog 941 before the addresses are processed.
		if (!Pub.IsStringEmpty(tempString))
			startDialog(941, "", tempString, 3);

		tempString = req.Ans.GetString("Server");
		// A single Server list replaces all three address groups. If Server is missing or errorNo
		// is negative, ServerHQ, ServerJY and ServerZX are applied separately, and the last two
		// fall back to ServerHQ when empty; for example, a reply with only ServerHQ sends it to
		// all three groups.
		if (req.errorNo >= 0 && tempString != null && tempString.length() > 0) {
			if (!Pub.IsStringEmpty(tempString)) {
				changeHqAddress(tempString, true);
				changeTradeAddress(tempString, true);
				changeInfoAddress(tempString, true);
			}
			Log.e("RefreshAddress", "GetBalanced:Server=" + tempString);
		} else {
			String tempHqString = req.Ans.GetString("ServerHQ");
			if (!Pub.IsStringEmpty(tempHqString))
				changeHqAddress(tempHqString, true);
			tempString = req.Ans.GetString("ServerJY");
			if (Pub.IsStringEmpty(tempString))
				tempString = tempHqString;
			if (!Pub.IsStringEmpty(tempString))
				changeTradeAddress(tempString, true);
			tempString = req.Ans.GetString("ServerZX");
			if (Pub.IsStringEmpty(tempString))
				tempString = tempHqString;
			if (!Pub.IsStringEmpty(tempString))
				changeInfoAddress(tempString, true);
		}

		tempString = req.Ans.GetString("ServerMR");
		// ServerMR replaces both balance addresses and resets the quote address list, but only
		// when errorNo is not negative.
		if (req.errorNo >= 0 && tempString != null && tempString.length() > 0) {
			record.m_pBalanceAddress.m_sCommAddress = tempString;
			record.m_pBalanceAddress.m_sHoleAddress = tempString;
			record.m_pHqAddress.SetUionAddress();// 重置行情服务器
			Log.e("RefreshAddress", "GetBalanced:ServerMR=" + tempString);
		}

		// Addresses are saved and auto-login and balancing-done are set before the update check. A
		// forced-update reply therefore still leaves the new addresses in place.
		record.SaveAddressConfig(); // 保存地址修改

		record.m_bAutoLogin = true;
		record.m_bIsJunhengOK = true;
		record.SaveMobilePass(Rc.m_pActivity, false);

		// An UpdateSign of "1" offers an optional update through dialog 935. "2" clears
		// isPWChecked and forces one through dialog 934. Both return false, and when the UI
		// interface is configured the check is skipped. getData does not read the return value.
		tempString = req.Ans.GetString("UpdateSign");
		if (tempString != null && tempString.length() > 0) {
			if (!Rc.cfg.m_bUIInterface) {
				String sUpdateSign = tempString;
				String sUpdateMsg = req.errorMsg;
				String sUpdateUrl = req.Ans.GetString("UpdateAddr"); // 更新地址
				if (sUpdateUrl != null && sUpdateUrl.length() > 0)
					record.m_sUpDateURL = sUpdateUrl;
				if (sUpdateSign.equals("1")) {
					startDialog(935, getUpversionTitle(), sUpdateMsg,
							0);
					return result;
				} else if (sUpdateSign.equals("2")) {
					Rc.isPWChecked = false;
					startDialog(934, getUpversionTitle(), sUpdateMsg,
							0);
					return result;
				}
			}
		}

		return true;
	}

	/**
	 * 处理1P普通登录返回数据
	 */
	public void DealLogin(Req req) {
		String tempString;
		// IDs 1100 and 2303 replace the account with the PARAM_INFOSTRING parameter, not the typed
		// value.
		if (Rc.cfg.QuanShangID == 1100
				|| Rc.cfg.QuanShangID == 2303) {
			tempString = Pub.GetParam("PARAM_INFOSTRING", false);
			Rc.MOBILECODE = tempString;
		}
		record.m_bAutoLogin = true;
		// Exceptions from GetLogin are ignored, so the message handling below still runs.
		try {
			GetLogin(req);
		} catch (Exception er) {
		}

		// An empty reply message counts as success: the password is marked checked and
		// startMsgService navigates. Otherwise -203009 forces an update with dialog 934, 203007
		// offers one with dialog 935, and other messages are shown in dialog 941 unless the ID is
		// 2600 or the password is already checked.
		if (Pub.IsStringEmpty(req.errorMsg)) {
			Rc.isPWChecked = true;
			startMsgService();
		} else {
			String updateurl = "";
			try {
				updateurl = req.Ans.GetString("updateurl");
			} catch (Exception e) {
			}
			if (req.errorNo == -203009) // 强制更新
			{
				Rc.isPWChecked = false;
				DealReqUpdateUrl(updateurl);
				startDialog(934, getUpversionTitle(), req.errorMsg,
						0);
			} else if (req.errorNo == 203007) { // 提示可以更新
				DealReqUpdateUrl(updateurl);
				startDialog(935, getUpversionTitle(), req.errorMsg,
						0);
			} else if (!Pub.IsStringEmpty(req.errorMsg)) {
				if (Rc.cfg.QuanShangID == 2600) {
					dealPadInterfaceData();
				} else if (!Rc.isPWChecked) {
					startDialog(941, "", req.errorMsg, 1); // 显示用户登录信息
				}
			} else if (record.m_bShowGongGao) {
				record.toPopupWindow(1961, null, null, record.getViewGroup(m_pView));
			}
			// Every path through this branch ends with isPWChecked true, including -203009.
			// getData's navigation check then depends only on the message and the balancing state.
			Rc.isPWChecked = true;

			// Only ID 1100 checks the action page parameter: "4020" sets isTradeRZRQLogined and
			// "2050" sets isTradeLogined.
			if (Rc.cfg.QuanShangID == 1100
					&& Pub.GetParam("PARAM_ACTIONPAGETYPE_PARAM",
							false).equals("4020"))// 判断融资融券链接情况
			{
				Rc.isTradeRZRQLogined = true;
			} else if (Rc.cfg.QuanShangID == 1100
					&& Pub.GetParam("PARAM_ACTIONPAGETYPE_PARAM",
							false).equals("2050"))// 判断普通交易链接情况
			{
				Rc.isTradeLogined = true;
			}
		}
	}

	public void DoLoginOK() {
		int ptype;
		// nowPage is the page type of the visible view, unwrapped from MyScrollView when needed.
		// It stays 0 if the lookup throws.
		int nowPage = 0;
		try {
			View v = record.getViewGroup(m_pView).m_vCommView;
			if (v instanceof MyScrollView) {
				v = ((MyScrollView) v).m_pView;
			}
			nowPage = ((CanvasInterface) v).getPageType();
		} catch (Exception err) {
		}
		// With a queued target, -80 or 10090 goes back. Otherwise the target is opened, except
		// when it is 0 or below while this login page is visible; for example, target 0 on this
		// page opens Pub.m_nStartHomePage instead.
		if (Rc.CheckGotoFunction()) {
			ptype = Rc.GetGotoFunction(0);
			if (ptype == -80 || ptype == 10090) {
				BackPage();// 返回到请求页面的上一页
			} else {
				Rc.InitGotoFunction();
				if (ptype > 0 || nowPage != pageInfo.m_nPageType)
				{
					ChangePage(ptype, false);
				} else {
					Rc.InitGotoFunction();
					ChangePage(Pub.m_nStartHomePage, false);
				}
			}
		} else if (nowPage == pageInfo.m_nPageType) {
			Rc.InitGotoFunction();
			ChangePage(Pub.m_nStartHomePage, false);
		}
	}

	public void DealReqUpdateUrl(String url) {
		// An empty URL keeps the previous record.m_sUpDateURL.
		if (!Pub.IsStringEmpty(url))
			record.m_sUpDateURL = url;
	}

	public void changeAddress(String hqadd, String jyadd, String infoadd,
			boolean bIsReplace) {
		if (Rc.cfg.hasHqLink()) {
			record.m_pHqAddress.onUpdateAdd(hqadd, bIsReplace);
			record.m_pHqAddress.SetUionAddress(); // 重置行情服务器
			Pub.linkhqthread.SetAddrList(record.m_pHqAddress
					.GetAddressList("changeAddress()"));
		}
		if (Rc.cfg.hasTradeLink()) {
			record.m_pTradeAddress.onUpdateAdd(jyadd, bIsReplace);
			record.m_pTradeAddress.SetUionAddress(); // 重置账户服务器
			Pub.linktradethread.SetAddrList(record.m_pTradeAddress
					.GetAddressList("changeAddress()"));
		}
		if (Rc.cfg.hasInfoLink()) {
			record.m_pInfoAddress.onUpdateAdd(infoadd, bIsReplace);
			record.m_pInfoAddress.SetUionAddress(); // 重置资讯服务器
			Pub.linkinfothread.SetAddrList(record.m_pInfoAddress
					.GetAddressList("changeAddress()"));
		}
	}

	/**
	 * This method and the two below each do one of changeAddress's three steps. GetBalanced and
	 * GetLogin call them so that each server list can be applied separately.
	 */
	public void changeHqAddress(String add, boolean bIsReplace) {
		if (Rc.cfg.hasHqLink()) {
			record.m_pHqAddress.onUpdateAdd(add, bIsReplace);
			record.m_pHqAddress.SetUionAddress(); // 重置行情服务器
			Pub.linkhqthread.SetAddrList(record.m_pHqAddress
					.GetAddressList("changeAddress()"));
		}
	}

	public void changeTradeAddress(String add, boolean bIsReplace) {
		if (Rc.cfg.hasTradeLink()) {
			record.m_pTradeAddress.onUpdateAdd(add, bIsReplace);
			record.m_pTradeAddress.SetUionAddress(); // 重置账户服务器
			Pub.linktradethread.SetAddrList(record.m_pTradeAddress
					.GetAddressList("changeAddress()"));
		}
	}

	public void changeInfoAddress(String add, boolean bIsReplace) {
		if (Rc.cfg.hasInfoLink()) {
			record.m_pInfoAddress.onUpdateAdd(add, bIsReplace);
			record.m_pInfoAddress.SetUionAddress(); // 重置资讯服务器
			Pub.linkinfothread.SetAddrList(record.m_pInfoAddress
					.GetAddressList("changeAddress()"));
		}
	}

	public boolean GetLogin(Req req) throws Exception {
		String tempString;
		tempString = req.Ans.GetString("Server");

		// A login reply's Server list is applied only when auto-refresh is on or the page is 2000,
		// and only when balancing is not required, since GetBalanced applies addresses itself in
		// that case.
		if (tempString != null && tempString.length() > 0
				&& (record.m_bAutoRefreshAddress || pageInfo.m_nPageType == 2000)
				&& !Rc.cfg.m_bNeedJunHeng) {
			if (!Pub.IsStringEmpty(tempString)) {
				changeHqAddress(tempString, true);
				changeTradeAddress(tempString, true);
				changeInfoAddress(tempString, true);
				record.SaveAddressConfig(); // 保存地址修改
			}
			TztLog.e("RefreshAddress", "GetLogin:" + tempString);
		}
		// CHECKKEY
		String logPrefix = "GetLogin()\r\n";

		// The returned password becomes Rc.CHECKKEY only when it is numeric and errorNo is not
		// negative or is 203007. Otherwise the failure is appended to the change record and the
		// old key is kept.
		tempString = req.Ans.GetString("password");// 保存验证码
		if (tempString != null && tempString.length() > 0
				&& ((req.errorNo >= 0) || req.errorNo == 203007)
				&& Pub.IsNumber(tempString)) {
			Rc.CHECKKEY = tempString;
			TztLog.e("GetLogin - Rc.CHECKKEY:", "******");
		} else {
			Rc.setMobilePwdChgRecord(logPrefix
					+ "receive CHECKKEY faild,tempString=" + tempString
					+ ",j.errorNo=" + req.errorNo
					+ ",Pub.IsNumber(tempString)="
					+ Pub.IsNumber(tempString) + "\r\n");
		}
		TztLog.e("LogVolume", req.Ans.GetString("LogVolume"));
		// The stored LogVolume only grows: with 5 stored, a reply of 7 replaces it and a reply of
		// 3 keeps 5.
		if (Pub.parseInt(record.m_sLogVolume) < req.Ans
				.GetInt("LogVolume")) {
			record.m_sLogVolume = req.Ans.GetString("LogVolume");
		}
		// 记录密码
		if (record.IsLoginWithoutPWD()) {
			if (m_bForce) {
				record.SaveMobilePass(Rc.m_pActivity, true);
			}
		} else {
			record.SaveMobilePass(Rc.m_pActivity, true);
		}

		// 更新二级内容
		tempString = req.Ans.GetString("From");
		// A non-null From value rebuilds the record's Level2Right from the new string.
		if (tempString != null) {
			record.m_slevel2 = tempString;
			record.m_Level2Right = null;
			record.m_Level2Right = new Level2Right(tempString);
		}
		return true;

	}

	@Override
	public void onInit() {
		// Removes all children first, so calling it again rebuilds the form. When the host view is
		// not a MyScrollView, the rows go into a new ScrollView sized to the body; when it is,
		// bHaveScoll is set and the rows are added straight to this layout.
		removeAllViews();
		if(!(m_pView instanceof MyScrollView))
		{
			bHaveScoll = false;
			mScrollView = new ScrollView(getContext());
			mScrollView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()));
			mScrollLayout = new LinearLayout(getContext());
			mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			mScrollLayout.setOrientation(LinearLayout.VERTICAL);
			mScrollView.addView(mScrollLayout);
		}
		else
		{
			mScrollView = null;
			mScrollLayout = null;
			bHaveScoll = true;
		}
		String m_sTopLabel = "请输入手机号码作为账号";
		
		m_TopLabelTextView = newTopTextView(m_sTopLabel);
		if (!Rc.cfg.IsPhone)
			PopTitleSplitLayout = newPopTitleSplit();
		m_childJiHuoLableLayout = newLinearLayout(Pub
				.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
				LinearLayout.VERTICAL);
		m_childJiHuoLableLayout.setGravity(Gravity.LEFT | Gravity.CENTER);
		TextView mJiHuoLabelTextView = newTextView(getContext());
		mJiHuoLabelTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mJiHuoLabelTextView.setText("手机号激活");
		mJiHuoLabelTextView.setTextSize(18);

		m_childJiHuoLableLayout.addView(mJiHuoLabelTextView);

		m_MobileCodeLayout = newLinearLayout(Pub.getDrawabelID(
				getContext(), "tzt_tablegroupcellheader"),
				LinearLayout.VERTICAL);
		m_EditText = newEditText("输入手机号码", LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The prefill depends on the constructor having loaded Rc.MOBILECODE first.
		m_EditText.setText(Rc.MOBILECODE);

		m_LoginLayout = newLinearLayout(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellfooter"), 2);
		m_LoginBtn = newButton("立即登录", LinearLayout.LayoutParams.FILL_PARENT, 0);
		m_LoginBtn.setOnClickListener(pLoginClickListener);

		m_child1Layout = newLinearLayout(LinearLayout.LayoutParams.FILL_PARENT,
				2);
		m_child1Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child1Layout.setGravity(Gravity.CENTER);

		m_MsgBtn = newButton("在线激活", record.Dip2Pix(120), 0);
		m_MsgBtn.setOnClickListener(pActiviteClickListener);
		m_Label2TextView = newTextView(getContext());
		m_Label2TextView.setTextSize(record.m_nHqFont);
		m_Label2TextView.setText("（将产生0.1元短信费）");
		m_child1Layout.addView(m_MsgBtn);
		m_child1Layout.addView(m_Label2TextView);
		String sLabel3 = "\r\n" + "激活的用处：" + "\r\n"
				+ "1、将自选股同步到云端服务器进行备份;" + "\r\n" + "2、离线时,股价预警通知通过短信发送给您;"
				+ "\r\n" + "3、交易更为安全;" + "\r\n" + "4、客服答疑解惑，能直接致电解答;" + "\r\n"
				+ "备注:软件操作不存在任何扣费问题，请放心使用，详询0000-00000001。";
		m_Label3TextView = newDetailTextView(sLabel3);
		m_Label3TextView.setSingleLine(false);
		m_Label3TextView.setTextColor(Pub.fontColor);
		m_Label3TextView.setLines(7);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				record.Dip2Pix(80), LinearLayout.LayoutParams.WRAP_CONTENT);
		m_UserNameTextView = newTextView(getContext());
		m_UserNameTextView.setLayoutParams(lp);
		m_UserNameTextView.setTextSize(record.m_nMainFont);
		m_UserNameTextView.setText("用户名 ");
		m_UserNameTextView.setPadding(0, 0, m_nBorderPadding, 0);

		m_PasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellcenter"), 0);
		m_PassWordEditText = newEditText("请输入密码", LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_PassWordEditText.setText(Rc.CHECKKEY);
		// The password field is limited to 11 characters and masked.
		m_PassWordEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		m_PassWordEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD); // 输入为密码

		m_PasswordTextView = new TextView(getContext());
		m_PasswordTextView.setLayoutParams(lp);
		m_PasswordTextView.setTextSize(record.m_nMainFont);
		m_PasswordTextView.setText("密　 码 ");
		m_PasswordTextView.setPadding(0, 0, m_nBorderPadding, 0);

		m_PasswordLayout.addView(m_PasswordTextView);
		m_PasswordLayout.addView(m_PassWordEditText);

		m_SavePwdLayout = newLinearLayout(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellcenter"), 0);
		m_SavePwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_SavePwdCheckBox = new CheckBox(m_SavePwdLayout.getContext());
		m_SavePwdCheckBox.setWidth(GetBodyWidth());
		m_SavePwdCheckBox.setHeight(50);
		m_SavePwdCheckBox.setText(" 记住密码");
		// Starts in the m_bForce state, and the listener below writes every change back to it.
		m_SavePwdCheckBox.setChecked(m_bForce);
		m_SavePwdCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						m_bForce = isChecked;
					}
				});
		m_SavePwdLayout.addView(m_SavePwdCheckBox);

		m_ZhuChe = newButton("注册", record.Dip2Pix(80), record.Dip2Pix(40));
		m_ZhuChe.setOnClickListener(pZhuCheClickListener);

		//加间距
		LinearLayout.LayoutParams lParam = (LinearLayout.LayoutParams) m_ZhuChe.getLayoutParams();
		// The 30-pixel left margin separates the register and back buttons from the login button
		// placed before them.
		lParam.leftMargin = 30;
		m_ZhuChe.setLayoutParams(lParam);
		
		m_btnBack = newButton("返回", record.Dip2Pix(80), record.Dip2Pix(40));
		m_btnBack.setOnClickListener(new View.OnClickListener() { 
			  @Override
			  public void onClick(View arg0) 
			  {   BackPage(); // 向上一页 
			  } 
			  });
		
		LinearLayout.LayoutParams lParam2 = (LinearLayout.LayoutParams) m_btnBack.getLayoutParams();
		lParam2.leftMargin = 30;
		m_btnBack.setLayoutParams(lParam2);

		// Pads with a view group get a progress bar that starts hidden. It is added as the last
		// row after the switch.
		if (!Rc.cfg.IsPhone
				&& record.getViewGroup(m_pView) != null) {
			ProgressLayout = newLinearLayout(LinearLayout.LayoutParams.FILL_PARENT, 0);
			ProgressBar m_vProgressBar = new ProgressBar(getContext());
			m_vProgressBar.setMinimumWidth(record.getViewGroup(m_pView).ProgressBarSize);
			m_vProgressBar.setMinimumHeight(record.getViewGroup(m_pView).ProgressBarSize);
			ProgressLayout.addView(m_vProgressBar); // 进度条
			ProgressLayout.setVisibility(View.GONE);
		}

		// QuanShangID picks the rows and their order. Each branch adds the same sequence either
		// into mScrollLayout, followed by the ScrollView, or straight into this layout.
		switch (Rc.cfg.QuanShangID) {
		case 1002:
		// IDs 1002 and 1003 show a labelled user name and password form with a register button.
		// Unlike the phone-number forms, the field accepts any text.
		case 1003: // 网上交易
			m_TopLabelTextView.setText("用户登录");
			m_EditText.setHint("请输入用户名");
			m_EditText.setInputType(InputType.TYPE_CLASS_TEXT);
			m_MobileCodeLayout.addView(m_UserNameTextView);
			m_MobileCodeLayout.addView(m_EditText);

			m_LoginLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_LoginBtn.setText("登录");
			m_LoginBtn.setLayoutParams(new LinearLayout.LayoutParams(100,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			m_LoginLayout.addView(m_LoginBtn);
			m_LoginLayout.addView(m_ZhuChe);

			m_Label3TextView.setText("获取用户名或忘记密码,请联系示例科技客服中心:000-00000002，00000003，10000000004。");

			if (mScrollLayout != null && !bHaveScoll) {

				mScrollLayout.addView(m_TopLabelTextView);
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_PasswordLayout);
				mScrollLayout.addView(m_SavePwdLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);
			} else {

				addView(m_TopLabelTextView);

				addView(m_MobileCodeLayout);
				addView(m_PasswordLayout);
				addView(m_SavePwdLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}

			break;
		// These IDs use the same user name form but put a back button next to login in place of
		// register.
		case 1100:
		case 1900:
		case 2303:
		case 3002:
		case 4800:
			m_TopLabelTextView.setText("用户登录");
			m_EditText.setHint("请输入用户名");
			m_EditText.setInputType(InputType.TYPE_CLASS_TEXT);
			m_MobileCodeLayout.addView(m_UserNameTextView);
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_LoginBtn.setText("登录");
			m_LoginBtn.setLayoutParams(new LinearLayout.LayoutParams(
					record.Dip2Pix(80), LinearLayout.LayoutParams.WRAP_CONTENT));
			m_LoginLayout.addView(m_LoginBtn);
			m_LoginLayout.addView(m_btnBack);

			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_TopLabelTextView);
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_PasswordLayout);
				mScrollLayout.addView(m_SavePwdLayout);
				mScrollLayout.addView(m_LoginLayout);
				addView(mScrollView);
			} else {
				addView(m_TopLabelTextView);
				addView(m_MobileCodeLayout);
				addView(m_PasswordLayout);
				addView(m_SavePwdLayout);
				addView(m_LoginLayout);
			}

			break;
		case 1400:
		case 1401:
		case 1500:
		case 1501:
		case 1502:
			m_TopLabelTextView.setText("用户登录");
			m_MobileCodeLayout.addView(m_UserNameTextView);
			m_MobileCodeLayout.addView(m_EditText);

			m_LoginLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_LoginBtn.setText("登录");
			m_LoginBtn.setLayoutParams(new LinearLayout.LayoutParams(
					record.Dip2Pix(80), LinearLayout.LayoutParams.WRAP_CONTENT));
			m_LoginLayout.addView(m_LoginBtn);
			m_LoginLayout.addView(m_ZhuChe);

			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_TopLabelTextView);
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_PasswordLayout);
				mScrollLayout.addView(m_SavePwdLayout);
				mScrollLayout.addView(m_LoginLayout);
				addView(mScrollView);
			} else {

				addView(m_TopLabelTextView);

				addView(m_MobileCodeLayout);
				addView(m_PasswordLayout);
				addView(m_SavePwdLayout);
				addView(m_LoginLayout);
			}
			break;
		// These activation branches show only the number field, the login button and text
		// instructions, with no password row.
		case 1700:
		case 1701:
			m_Label3TextView.setText("首次使用该软件请编辑短信“8”," + "\r\n"
					+ "移动用户发送到106500000001;" + "\r\n"
					+ "联通用户发送到1065500000002;" + "\r\n"
					+ "电信用户发送到106590000000003进行激活。" + "\r\n"
					+ "客服热线：4000000005" + "\r\n");
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginBtn.setText("立即激活");
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					mScrollLayout.addView(PopTitleSplitLayout);
				}
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);
			} else {
				addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					addView(PopTitleSplitLayout);
				}
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}

			break;
		case 2200:
		case 2201:
			m_Label3TextView.setText("需要对您手机号码进行激活,激活方法如下:"
					+ "\r\n" + "使用手机拨打400-000-0006,按3,再按1,示例通激活;"
					+ "\r\n" + "请移动用户发送Y(不区分大小写)到1065000006;" + "\r\n"
					+ "联通用户到1065500000007;" + "\r\n" + "电信用户到1065900000008;"
					+ "\r\n" + "即可完成激活.");
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					mScrollLayout.addView(PopTitleSplitLayout);
				}
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);
				// After being added, the ScrollView is switched to wrap-content height, dropping
				// the body height set at the top.
				mScrollView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					addView(PopTitleSplitLayout);
				}
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}

			break;
		case 2300:
		case 2301:
			m_Label3TextView.setText("移动、联通、电信用户发送短信K95015到0000000"
					+ "\r\n"
					+ "00009注册开通示例手机证券；移动、联通用户还可分别发送到106500000010（移动）,10655000"
					+ "\r\n" + "0011（联通）注册开通。");
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					mScrollLayout.addView(PopTitleSplitLayout);
				}
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);
			} else {
				addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					addView(PopTitleSplitLayout);
				}
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}

			break;
		case 2500:
		case 2502:
			m_Label3TextView.setText("");
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					mScrollLayout.addView(PopTitleSplitLayout);
				}
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				addView(mScrollView);
				mScrollView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					addView(PopTitleSplitLayout);
				}
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
			}

			break;
		case 2800:
			// IDs 2800 and 3000 build a new m_MobileCodeLayout here, so the one created above is
			// left unattached.
			m_child1Layout.setGravity(Gravity.LEFT);
			m_LoginBtn.setText("立即激活");
			String m_Label3TextViewS = "请编辑短信“8”到95000，或者打电话95000－8－1，即可激活号码，不需要等回复，立即生效，当次有效！";
			m_Label3TextView.setText(m_Label3TextViewS);
			/**
			 * 激活数据
			 */
			m_MobileCodeLayout = newLinearLayout(Pub.getDrawabelID(
					getContext(), "tzt_tablegroupcellcenter"),
					LinearLayout.VERTICAL);
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_child1Layout);
				mScrollLayout.addView(m_childJiHuoLableLayout);
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);
			} else {
				addView(m_child1Layout);
				addView(m_childJiHuoLableLayout);
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}

			break;
		case 3000:
			m_MobileCodeLayout = newLinearLayout(Pub.getDrawabelID(
					getContext(), "tzt_tablegroupcellcenter"),
					LinearLayout.VERTICAL);
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginBtn.setText("激活");
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_childJiHuoLableLayout);
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				addView(mScrollView);
			} else {
				addView(m_childJiHuoLableLayout);
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
			}

			break;

		default:
			if (Rc.cfg.QuanShangID == 1301
					|| Rc.cfg.QuanShangID == 1300
					|| Rc.cfg.QuanShangID == 1202) {
				m_Label3TextView
						.setText("首次登录，请发送短信SJCG#2到10000000012进行激活，3分钟后重新登录即可进入示例证券手机炒股系统。如有疑问请拨打客服热线4000-000013(全国)、95000014(四川)。");
			}
			if (Rc.cfg.QuanShangID == 3300) {
				m_Label3TextView.setText("首次登录，请发送短信进行激活，等待配置。");
			}
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll) {
				// Phones put the activation row with the fee label above the title; pads show only
				// the title.
				if (Rc.cfg.IsPhone) {
					mScrollLayout.addView(m_child1Layout);
					mScrollLayout.addView(m_TopLabelTextView);
					if (PopTitleSplitLayout != null) {
						mScrollLayout.addView(PopTitleSplitLayout);
					}
				} else {
					mScrollLayout.addView(m_TopLabelTextView);
					if (PopTitleSplitLayout != null) {
						mScrollLayout.addView(PopTitleSplitLayout);
					}
				}
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);

				addView(mScrollView);
			} else {
				if (Rc.cfg.IsPhone) {
					addView(m_child1Layout);
					addView(m_TopLabelTextView);
					if (PopTitleSplitLayout != null) {
						addView(PopTitleSplitLayout);
					}
				} else {
					addView(m_TopLabelTextView);
					if (PopTitleSplitLayout != null) {
						addView(PopTitleSplitLayout);
					}
				}
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}

			break;
		}

		if (!(Rc.cfg.IsPhone)) { // 添加进度条
			if (mScrollView != null && !bHaveScoll) {
				if (ProgressLayout != null) {
					mScrollLayout.addView(ProgressLayout);
				}
			} else {
				if (ProgressLayout != null) {
					addView(ProgressLayout);
				}
			}
		}
		if (Rc.cfg.QuanShangID == 2300) {
			m_child1Layout.setVisibility(View.GONE);
		}

	};

	// 检测用户名是否非空
	public boolean IsNullPhoneNum(String moblieCode) {

		// Returns true for any non-empty text, whatever the method's name suggests: " " passes,
		// while "" and null fail.
		if (moblieCode == null || moblieCode.length() <= 0)
			return false;
		else
			return true;

	}

	@Override
	public void BackPage() {
		// For IDs 1002 and 2102 on page 2001 or 10090, going back opens the quit dialog instead of
		// leaving the page.
		if (Rc.cfg.QuanShangID == 1002
				|| Rc.cfg.QuanShangID == 2102)
		{
			switch (pageInfo.m_nPageType) {
			case 2001:
			case 10090:
				ViewGroupBase vg = record.getViewGroup(m_pView);
				if (vg != null)
					vg.StartSystemQiutDialog(); // 返回键退出时，也需要弹出对话框
				break;
			default:
				super.BackPage();
				break;
			}

		} else
			super.BackPage();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// For ID 1002 only the back key is handled, by opening the quit dialog; other keys are not
		// passed on. Returning true reports every key-up event as consumed.
		if (Rc.cfg.QuanShangID == 1002) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: // 返回退出系统
				ViewGroupBase vg = record.getViewGroup(m_pView);
				if (vg != null)
					vg.StartSystemQiutDialog(); // 返回键退出时，也需要弹出对话框
				break;
			}
		} else {
			super.onKeyUp(keyCode, event);
		}
		return true;
	}

	@Override
	public void setTitle() {
		// Only phones set the fixed page title; pads keep theirs unchanged.
		if (Rc.cfg.IsPhone) {
			pageInfo.m_sTitle = "行情登录";
			setSelfTitle();
		}
	}
	
	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle,"","");
	}
}
