/*
 * Builds the main root screen: a title bar with a messaging icon, a search or scan icon, an edit
 * icon, a hidden service button and a two-tab switcher, above a center body whose page is swapped
 * by toolbar actions. Actions enter through OnDealActionPageType, which maps each code through
 * Pub.getAjaxPage and then either handles it (dialogs, parameters staged before ChangePage,
 * toolbar selection) or forwards it to _pViewGroupBase. onClickToolBarItem caches the outgoing
 * center view in _pHtsccftRootLayoutRecord, reuses or creates the view for the new action,
 * installs it in _vLayoutCenterBodyView and records it in m_nToolBarClkPageType. SetTitleCenterTab
 * then sets title visibility, tab labels, tags and colors from the tab selection stored in that
 * record. OnInitTitleView must run before SetTitleCenterTab, because SetTitleCenterTab
 * dereferences the title views that OnInitTitleView creates.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronix.R;
import com.zalronix.code.zxing.activity.CaptureActivity;
import com.zalronix.view.BadgeView;
import com.jalvirex.sj1.im.fcsc.MainActivity;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.layout.commomlayout.NewToolBar;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHKStockBase;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHqViewPageLayout2;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleUserStockVipNewsLayout;
import com.zalravel.android.simple.layout.htscStyleHq.rootview.TztHtsccftRootLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass of TztHtsccftRootLayout that replaces title construction, action dispatch and toolbar
 * page switching, and keeps the hosting Activity for starting other activities and reading named
 * colors.
 */
public class GenearlRootLayout extends TztHtsccftRootLayout {

	/**
	 * Outer vertical container returned by OnInitTitleView. SetTitleCenterTab hides it for page
	 * 50521 and shows it for every other page type, so it stays null until OnInitTitleView has
	 * run.
	 */
	LinearLayout vTitleParent;

	/**
	 * The Activity passed to the constructor; it starts MainActivity and CaptureActivity and
	 * resolves the tab text colors.
	 */
	private Activity activity;

	public GenearlRootLayout(Activity pParent, View vParent, int nPageType,
			CRect rect) {
		super(pParent, vParent, nPageType, rect);
		activity = pParent;
	}

	@Override
	public void onInit() {
		super.onInit();
		// 不能让左侧菜单滑出来
		_vParentView.setCanScroll(false);
	}

	/**
	 * 窗体对话框处理
	 *
	 * @param nAction
	 * @param nKeyCode 13回车 23确定 4取消
	 * @param url
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		// Only key 4 (cancel) and key 23 (confirm) get past this test. For actions 2128, 4043 and
		// 945 the cancel key then returns at once, so the logout below happens only on confirm;
		// any other action code falls through the switch and does nothing.
		if (nKeyCode == 4 || nKeyCode == 23) {
			switch (nAction) {
				case 2128:
				case 4043:
				case 945: {
					if (nKeyCode != 23) {
						return;
					}
					// 需要退出登录
					if (nAction == 2128 || nAction == 4043 || nAction == 945) {
						// The logout flag is saved even when _pViewGroupBase is null, in which
						// case all of the teardown that follows is skipped.
						record.m_bTradeLogout = true;
						record.SaveConfig();
					}
					if (_pViewGroupBase != null) {
						// Teardown order: clear the login redirect URL type, save the mobile
						// password state, quit trade, clear the cached pages held by the record,
						// and only then refresh the login-dependent UI through dealIsLoginChange.
						m_pLoginToLoadUrl.setUrlType("", "");
						record.SaveMobilePass(activity, true);
						record.QuitTrade(2128, this, 2128, true);
						_pHtsccftRootLayoutRecord.ClearCache();
						dealIsLoginChange();
						// With the left view showing, only toolbar page 1287 with tab 50522
						// selected gets its refresh timer cancelled and its tab title reset. With
						// the left view hidden, the current center view is reloaded, which
						// requires it to be a non-null WebLayout because of the cast.
						if (_vParentView.IsShowingLeftView()) {
							if (m_nToolBarClkPageType == 1287) {
								if (_nTabClkPageType == 50522) {
									CancelRefreshTimer();
									OnInitChangeTabTitle(1287,
											_vTitleCenterLayoutChildLeftView);
								}
							}
						} else {
							((WebLayout) _vCurCenterBodyView).m_vCurWebView
									.reload();
						}
						// A non-empty url is loaded into the same WebLayout after the reload
						// branch has run; an empty url leaves the page as it is.
						if (Pub.IsStringEmpty(url) == false
								&& _vCurCenterBodyView != null) {
							((WebLayout) _vCurCenterBodyView).loadUrl(url);
						}
					}
				}
					break;
			}
		}
	}

	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		// This runs after the base back request, so the notification badge is refreshed each time
		// this screen comes back.
		setHotNotification();// 设置提醒
		// The stored PARAM_INFOSTRING is parsed and negated, so only a stored value below -1000
		// takes the first branch. For example, "-1205" gives 1205 and is dispatched as an action,
		// while "1101" gives -1101 and falls through to the tab setup.
		int infoPageType = -Pub.parseInt(Pub.GetParam("PARAM_INFOSTRING", true));
		if (infoPageType > 1000) {
			try {
				// The page type is dispatched with a null view and an empty map, so the 2128 path
				// sees no content and no url. Any exception is swallowed so the back request still
				// completes.
				OnDealActionPageType(null, infoPageType, null, new HashMap<String, String>());
			} catch (Exception e) {
			}
		} else if (_vCurCenterBodyView != null
				&& _vCurCenterBodyView instanceof CanvasInterface) {
			// 数据请求
			if (_vCurCenterBodyView instanceof WebLayoutBase == false) {
				// This is reached only for a CanvasInterface center view. A non-web
				// htscStyleHqViewPageLayout2 shows the tab bar for 1206 with the left tab as
				// default, any other non-web page uses 1516 without that default, and web pages
				// use the current toolbar page type.
				if (_vCurCenterBodyView instanceof htscStyleHqViewPageLayout2) {
					SetTitleCenterTab(1206, true);
				} else {
					SetTitleCenterTab(1516, false);
				}
			} else
				SetTitleCenterTab(m_nToolBarClkPageType, true);
		}
	}

	/**
	 * 页面跳转处理,pageAction跳转事件 return 是否阻 BOOL YES:消息会继续分发; NO:消息将不会继续分发
	 */
	@Override
	public boolean OnDealActionPageType(final View vTztWebView, int nAction,
			String sActionData, Map<String, String> mapParams) {
		// The mapped code overwrites nAction, so every case below and the forwarding at the end
		// use the mapped value rather than the raw one.
		switch (nAction = Pub.getAjaxPage(nAction)) {
		case 10090:
			// 10090 goes to the base implementation, and its result is returned as it is.
			return super.OnDealActionPageType(vTztWebView, nAction, sActionData,mapParams);
		case 2128://退出到登录
			// For these three QuanShangID values logout goes through dialog 945, which
			// DealDialogAction treats like 2128 on confirm. When no trade account is logged in,
			// dialog 941 is shown instead.
			if (Rc.cfg.QuanShangID == 1602
					|| Rc.cfg.QuanShangID == 3100
					|| Rc.cfg.QuanShangID == 1502) {
				// 需要退出登录
				if (record.IsTradeLogout() == false) {
					startDialog(945, "", "确定要退出当前帐号?", 5);
				} else {
					startDialog(941, "", "当前没有账号登录!", 1);
				}
			} else if (Rc.isTradeLogined) {
				// mapParams must be non-null on this path. createBackReq passes an empty map
				// here.
				if (Pub.IsStringEmpty(mapParams.get("content"))) {
					DealDialogAction(nAction, 23, mapParams.get("url"));
				} else {
					startDialog(2128, mapParams.get("title"),
							mapParams.get("content"), 5);
				}
			}
			// Returns true even when nothing happened, for example when no one is logged in, so
			// 2128 is never forwarded to _pViewGroupBase.
			return true;
		case 8803://打开股票
		{
			// The shared map is created lazily. The url parameter is stored under url_8803 before
			// switching to page 1107, and mapParams must be non-null here too.
			if(Pub.urlParamMapOpenStock==null){
				Pub.urlParamMapOpenStock = new HashMap<String,String>();
			}
			Pub.urlParamMapOpenStock.put("url_8803",mapParams.get("url"));
			ChangeInfoPage(1107, null, true);
			return true;
		}

		case 1287: {
			// This calls showLeftView only while the left view is already showing. The toolbar
			// highlight is moved first, then the center page is switched, then the tab title is
			// reset against the left tab view.
			if (_vParentView.IsShowingLeftView()) {
				// 打开菜单
				_vParentView.showLeftView();
			}
			pNewToolBar.onDoSelectByAction(nAction);// 只传递点击的位置
			onClickToolBarItem(null, nAction);
			OnInitChangeTabTitle(nAction, _vTitleCenterLayoutChildLeftView);
			return true;
		}
		case 1191: // 沪深A股
		{

			// 这个是二级界面（沪深A股）
			String sHqAction = "20191";
			// Menu action, sort, info list, title and menu buttons are staged in Pub's shared
			// parameter store before ChangePage(1505), so they are in place when the page switch
			// happens. The menu buttons come from getChildMenuString("3"), with entry 0
			// preselected.
			Pub.SetParam("PARAM_HQMENUACTION", sHqAction);
			Pub.SetParam("PARAM_SORT", "1");
			Pub.SetParam("PARAM_INFOSTRING", "1101,1201,1206,120B");
			Pub.SetParam("PARAM_TITLE", "沪深A股");
			String sHqMenuTitles = htscStyleHKStockBase.getChildMenuString("3");
			Pub.SetParam("PARAM_INFO_SELEETED", "0");
			Pub.SetParam("PARAM_HQMENUBUTTONS", sHqMenuTitles);
			ChangePage(1505, true);
			return true;
		}
		case 1206: {
			if (_vParentView.IsShowingLeftView()) {
				// 打开菜单
				_vParentView.showLeftView();
			}
			// The general edition goes straight to the 1516 page without moving the toolbar
			// highlight. Other editions select toolbar button 1131 and show that page, while the
			// tab title uses 1206.
			if (Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
				onClickToolBarItem(null, 1516);
				OnInitChangeTabTitle(1516, null);
			} else {
				pNewToolBar.onDoSelectByAction(1131);// 只传递点击的位置
				onClickToolBarItem(null, 1131);
				OnInitChangeTabTitle(nAction, null);
			}
			return true;
		}
		case 1516: {
			if (_vParentView.IsShowingLeftView()) {
				// 打开菜单
				_vParentView.showLeftView();
			}

			// Same as the non-general 1206 path except that the tab title is set for 1516. The
			// center page is still the one for 1131, whose tab switcher covers both tabs.
			pNewToolBar.onDoSelectByAction(1131);// 只传递点击的位置
            onClickToolBarItem(null, 1131);
			OnInitChangeTabTitle(1516, null);
			return true;
		}
		case 50521: {
			if (_vParentView.IsShowingLeftView()) {
				// 打开菜单
				_vParentView.showLeftView();
			}

			// No title reset is needed here, because onClickToolBarItem for 50521 calls
			// SetTitleCenterTab, which hides the whole title area.
			pNewToolBar.onDoSelectByAction(50521);// 只传递点击的位置
			onClickToolBarItem(null, 50521);
			return true;
		}
		case 10320: {
			// Nothing starts when no intent interface is configured or it returns no intent; true
			// is returned in either case.
			if (Rc.cfg.getTztUIIntentInterface() != null) {
				Intent intent = Rc.cfg
						.getTztUIIntentInterface().getIntentTo(this, nAction,
								null);
				if (intent != null) {
					Rc.m_pActivity.startActivity(intent);
				}
			}
			return true;
		}
		}
		// Unhandled actions are forwarded with the view cast to WebLayout (a null view passes the
		// cast) and return false. Handled actions return true, except 10090, which returns the
		// base result.
		if (_pViewGroupBase != null)
			_pViewGroupBase.ActionPageType((WebLayout) vTztWebView, nAction,
					sActionData);
		return false;
	}

	/**
	 * Left view reloading is turned off; onInit also stops the left menu from sliding out.
	 */
	@Override
	public void OnReLoadLeftView(boolean bForceReLoad) {
	}

	@Override
	public View OnInitTitleView() {
		// The outer container and the inner bar both take the full body width and _nTitleHeight.
		vTitleParent = new LinearLayout(getContext());
		vTitleParent.setOrientation(LinearLayout.VERTICAL);
		vTitleParent.setLayoutParams(new LinearLayout.LayoutParams(
				this.GetBodyWidth(), _nTitleHeight));

		// title整体样式
		RelativeLayout vLayoutTitle = new RelativeLayout(vTitleParent
				.getContext());
		vLayoutTitle.setLayoutParams(new LinearLayout.LayoutParams(this
				.GetBodyWidth(), _nTitleHeight));
		// Skin type 0 uses a flat dark color and other skins use the tzt_titlebarbg drawable. The
		// same skin test picks the status bar color and the tab backgrounds further down.
		if (AjaxEngine.getSkinType() == 0) {
			vLayoutTitle.setBackgroundColor(Color.parseColor("#3f3f3f"));
		} else {
			vLayoutTitle.setBackgroundResource(Pub.getDrawabelID(
					getContext(), "tzt_titlebarbg"));
		}
		// 顶部标题栏左边按钮
		_vTitleLeftView = new ImageView(getContext());
		_vTitleLeftView.setImageResource(Pub.getDrawabelID(getContext(),
				"tzt_ht_zl_left"));
		RelativeLayout.LayoutParams leftlp = new RelativeLayout.LayoutParams(
				record.Dip2Pix(28), record.Dip2Pix(28));
		leftlp.setMargins(record.Dip2Pix(0), record.Dip2Pix(2),
				record.Dip2Pix(0), record.Dip2Pix(0));
		_vTitleLeftView.setLayoutParams(leftlp);
		_vTitleLeftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Before MainActivity opens, the messaging SDK's status bar color is set to match
				// the skin: the title bar's dark color for skin 0, blue otherwise.
				if(AjaxEngine.getSkinType()==0){
					TKIMSdkManager.getInstance().setAppStatusBarColor("#3f3f3f");
				}else {
					TKIMSdkManager.getInstance().setAppStatusBarColor("#2287d6");
				}
				Intent intent = new Intent(activity,MainActivity.class);
				activity.startActivity(intent);
			}
		});
		_vTitleLeftView.setVisibility(View.VISIBLE);
		// The 28dp icon sits in a 36x30dp container pinned left and centered vertically. The badge
		// below attaches to this container.
		RelativeLayout contaner = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
				record.Dip2Pix(36), record.Dip2Pix(30));
		clp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		clp.addRule(RelativeLayout.CENTER_VERTICAL);
		clp.setMargins(
				record.Dip2Pix(10), record.Dip2Pix(4), 0,0);
		contaner.setLayoutParams(clp);
		contaner.addView(_vTitleLeftView);
		vLayoutTitle.addView(contaner);

		// badgeview提醒消息
		Pub.BADGEVIEW = new BadgeView(getContext(), contaner);
		Pub.BADGEVIEW.setBadgeBackgroundColor(Color.parseColor("#ff6138"));
		Pub.BADGEVIEW.setBadgeMargin(record.Dip2Pix(3));
		Pub.BADGEVIEW.setTextSize((float) 8);
		// Only positive unread counts show the badge, and counts above 99 are capped: 42 shows
		// "42", 150 shows "99+".
		if (Pub.UNREADERNUM > 0) { // 初始未读消息数量
			Pub.BADGEVIEW.setText(Pub.UNREADERNUM + "");
			if (Pub.UNREADERNUM > 99)
				Pub.BADGEVIEW.setText("99+");
			Pub.BADGEVIEW.show();
		}

		// 用于放大镜，自选股用
		_vTitleRightView = new ImageView(getContext());
		// rightlp is shared by the search icon and the service button, so both take the same
		// right-aligned slot. SetTitleCenterTab shows the icon and hides the button.
		RelativeLayout.LayoutParams rightlp = new RelativeLayout.LayoutParams(
				TitleLayout.nSearchWidth2, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightlp.addRule(RelativeLayout.CENTER_VERTICAL);
		_vTitleRightView.setLayoutParams(rightlp);
		_vTitleRightView.setImageResource(Pub
				.getDrawabelID(getContext(), "tzt_titlesearch"));
		_vTitleRightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The click is decided by the current page title at click time. A title of 发现
				// launches the zxing CaptureActivity for a result with request code 0; any other
				// title opens page 1107.
				if ("发现".equals(pageInfo.m_sTitle)) {
					Intent openCameraIntent = new Intent(activity, CaptureActivity.class);
					activity.startActivityForResult(openCameraIntent, 0);
				} else {
					ChangePage(1107, true);

				}
			}
		});

		// 添加编辑图片
		editImageView = new ImageView(getContext());
		// The edit icon is exposed through Pub.EDITIMAGEVIEW. A 55dp right margin places it just
		// left of the shared right slot.
		Pub.EDITIMAGEVIEW = editImageView;
		RelativeLayout.LayoutParams editlp = new RelativeLayout.LayoutParams(
				record.Dip2Pix(20), record.Dip2Pix(20));
		editlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		editlp.addRule(RelativeLayout.CENTER_VERTICAL);
		editlp.rightMargin = record.Dip2Pix(55);
		editImageView.setLayoutParams(editlp);
		editImageView.setImageResource(Pub.getDrawabelID(getContext(),
				"dycy_edit"));
		editImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 模拟在输入框上按下并抬起
				Pub.flag = true;
				// Imitates a tap on Pub.TEXTVIEW: a down event and an up event 1000 ms later, both
				// at (34, 34) with no meta state. Pub.TEXTVIEW must already be set, and both
				// events are recycled because MotionEvent.obtain takes them from a pool.
				long downTime = SystemClock.uptimeMillis();
				MotionEvent downEvent = MotionEvent.obtain(downTime, downTime,
						MotionEvent.ACTION_DOWN, 34, 34, 0);
				downTime += 1000;
				MotionEvent upEvent = MotionEvent.obtain(downTime, downTime,
						MotionEvent.ACTION_UP, 34, 34, 0);
				Pub.TEXTVIEW.onTouchEvent(downEvent);
				Pub.TEXTVIEW.onTouchEvent(upEvent);
				downEvent.recycle();
				upEvent.recycle();
			}
		});
		vLayoutTitle.addView(editImageView);

		// 【在线客服】按钮
		_vTitleRightServiceHallView = new Button(getContext());
		_vTitleRightServiceHallView.setLayoutParams(rightlp);
		_vTitleRightServiceHallView.setBackgroundResource(0);
		_vTitleRightServiceHallView.setText("在线客服");
		_vTitleRightServiceHallView.setTextColor(Color.WHITE);
		_vTitleRightServiceHallView.setVisibility(View.GONE);
		_vTitleRightServiceHallView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens 10320 through the intent interface, exactly as OnDealActionPageType does
				// for action 10320.
				if (Rc.cfg.getTztUIIntentInterface() != null) {
					Intent intent = Rc.cfg
							.getTztUIIntentInterface().getIntentTo(
									GenearlRootLayout.this, 10320, null);
					if (intent != null) {
						Rc.m_pActivity.startActivity(intent);
					}
				}
			}
		});

		// title标题
		onInitTitleCenterView(vLayoutTitle);

		// The right-side views are added after the center views, so they draw above the title. The
		// service button is added last and overlays the search icon when it is made visible.
		vLayoutTitle.addView(_vTitleRightView);
		vLayoutTitle.addView(_vTitleRightServiceHallView);
		vTitleParent.addView(vLayoutTitle);
		return vTitleParent;
	}

	/**
	 * 初始化标题槽
	 */
	public void onInitTitleCenterView(RelativeLayout parentView) {
		// 非自选股界面
		_vTitleCenterText = newLableTextView(record.m_sAppName);
		// The center width is the body width minus TitleLayout.nBackWidth1 and nSearchWidth2,
		// which leaves room for the side items. The plain title and the tab layout share these
		// centered params and occupy the same spot, with only one shown at a time.
		RelativeLayout.LayoutParams lTitleCenterLayoutParams = new RelativeLayout.LayoutParams(
				this.GetBodyWidth() - TitleLayout.nBackWidth1
						- TitleLayout.nSearchWidth2, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lTitleCenterLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		_vTitleCenterText.setLayoutParams(lTitleCenterLayoutParams);
		_vTitleCenterText.setTextColor(_nColorTitleSelView);
		_vTitleCenterText.getPaint().setFakeBoldText(true);
		_vTitleCenterText.setGravity(Gravity.CENTER);
		_vTitleCenterText.setSingleLine();
		// Title text is two sizes above record.m_nMainFont, while the tab texts are two sizes
		// below it.
		_vTitleCenterText.setTextSize(record.m_nMainFont + 2);
		parentView.addView(_vTitleCenterText);

		// 自选股界面
		_vTitleCenterLayout = new LinearLayout(parentView.getContext());
		_vTitleCenterLayout.setOrientation(LinearLayout.HORIZONTAL);
		_vTitleCenterLayout.setGravity(Gravity.CENTER);
		_vTitleCenterLayout.setLayoutParams(lTitleCenterLayoutParams);
		_vTitleCenterLayout.setVisibility(View.GONE);
		int nNormalTextSize = record.m_nMainFont - 2;

		// 左边:自选
		_vTitleCenterLayoutChildLeftView = new TextView(
				_vTitleCenterLayout.getContext());

		// Each tab is 55x30dp. The right tab gets a -2 px left margin, so the two tabs overlap by
		// 2 px.
		LinearLayout.LayoutParams textTitleCenterLeftLayoutParams = new LinearLayout.LayoutParams(
				record.Dip2Pix(55), record.Dip2Pix(30));
		_vTitleCenterLayoutChildLeftView
				.setLayoutParams(textTitleCenterLeftLayoutParams);
		_vTitleCenterLayoutChildLeftView.setGravity(Gravity.CENTER);
		_vTitleCenterLayoutChildLeftView.setSingleLine();
		_vTitleCenterLayoutChildLeftView.setTextSize(nNormalTextSize);

		_vTitleCenterLayoutChildLeftView
				.setTextColor(Pub.getColor(activity, "dycy_selectet_textcolor"));

		_vTitleCenterLayoutChildLeftView.setText("自选");
		// SetTitleCenterTab later replaces both texts and sets the tags (left 市场, right 自选), so
		// these first labels show only until its first call.
		_vTitleCenterLayoutChildLeftView
				.setOnClickListener(_pTitleCenterViewClickListener);
		if (AjaxEngine.getSkinType() == 0) {
			_vTitleCenterLayoutChildLeftView
					.setBackgroundResource(R.drawable.rect_gray_light_left);
		} else {
			_vTitleCenterLayoutChildLeftView
					.setBackgroundResource(R.drawable.rect_gray_left);
		}
		_vTitleCenterLayoutChildLeftView.setPadding(record.Dip2Pix(5),
				record.Dip2Pix(5), record.Dip2Pix(5), record.Dip2Pix(5));

		// 右边:市场
		_vTitleCenterLayoutChildRightView = new TextView(
				_vTitleCenterLayout.getContext());
		LinearLayout.LayoutParams textTitleCenterRightLayoutParams = new LinearLayout.LayoutParams(
				record.Dip2Pix(55), record.Dip2Pix(30));
		textTitleCenterRightLayoutParams.leftMargin = -2;
		_vTitleCenterLayoutChildRightView
				.setLayoutParams(textTitleCenterRightLayoutParams);
		_vTitleCenterLayoutChildRightView.setGravity(Gravity.CENTER);
		_vTitleCenterLayoutChildRightView.setSingleLine();
		_vTitleCenterLayoutChildRightView.setTextSize(nNormalTextSize);
		_vTitleCenterLayoutChildRightView
				.setTextColor(Pub.getColor(activity, "dycy_selectet_textcolor"));
		_vTitleCenterLayoutChildRightView
				.setOnClickListener(_pTitleCenterViewClickListener);

		_vTitleCenterLayoutChildRightView.setText("市场");
		// These backgrounds are set once here. SetTitleCenterTab shows which tab is selected only
		// through text colors.
		if (AjaxEngine.getSkinType() == 0) {
			_vTitleCenterLayoutChildRightView
					.setBackgroundResource(R.drawable.rect_gray_selected_light_right);
		} else {
			_vTitleCenterLayoutChildRightView
					.setBackgroundResource(R.drawable.rect_gray_selected_day_right);
		}
		_vTitleCenterLayoutChildRightView.setPadding(record.Dip2Pix(5),
				record.Dip2Pix(5), record.Dip2Pix(5), record.Dip2Pix(5));

		_vTitleCenterLayout.addView(_vTitleCenterLayoutChildLeftView);
		_vTitleCenterLayout.addView(_vTitleCenterLayoutChildRightView);

		parentView.addView(_vTitleCenterLayout);
	}

	/**
	 * 设置标题槽信息TAB等
	 */
	@Override
	public void SetTitleCenterTab(int nPageType, boolean bDefShowLeft) {
		// 公共
		_vTitleRightView.setVisibility(View.VISIBLE);
		// Every call resets the right side: search icon visible, service button gone, whatever the
		// page type.
		_vTitleRightServiceHallView.setVisibility(View.GONE);
		String strLeftText = "", strRightText = "";
		int nLeftTag = 0, nRightTag = 0;
		// The hidden center view's params are edited in place and written back after the switch.
		// The 50521 branch leaves the height unchanged.
		RelativeLayout.LayoutParams hideViewLayoutParams = (RelativeLayout.LayoutParams) _vCurCenterBodyHideView
				.getLayoutParams();
		switch (nPageType) {
			// Page types 1131, 1206 and 1516 show the tab switcher instead of the plain title,
			// with the left tab tagged 1206 and the right tab tagged 1516. The record maps 1206 to
			// title type 1 and 1516 to title type 2.
			case 1131:// 行情页面
			case 1206:
			case 1516: {// 自选股
				strLeftText = "市场";
				strRightText = "自选";
				nLeftTag = 1206;
				nRightTag = 1516;
				vTitleParent.setVisibility(View.VISIBLE);
				_vTitleCenterLayout.setVisibility(View.VISIBLE);
				_vTitleCenterText.setVisibility(View.GONE);
				_pHtsccftRootLayoutRecord.SetTitlePageTypeToTitleType(nLeftTag,
						1);
				_pHtsccftRootLayoutRecord.SetTitlePageTypeToTitleType(
						nRightTag, 2);
				// Example: a body height of 1800, a title height of 120 and Dip2Pix(200)=600 give
				// 1800-480-600=720. The default branch would give 1800-360=1440.
				hideViewLayoutParams.height = GetBodyHeight()
						- Rc.getTitleHeight() * 4 - record.Dip2Pix(200);
			}
				break;
			// Hides the whole title area. The tab texts become empty strings and the tags 0 below,
			// as they do for every page type outside the tab group.
			case 50521: {
				vTitleParent.setVisibility(View.GONE);
			}
				break;
			default:
				vTitleParent.setVisibility(View.VISIBLE);
				_vTitleCenterLayout.setVisibility(View.GONE);
				_vTitleCenterText.setVisibility(View.VISIBLE);
				hideViewLayoutParams.height = GetBodyHeight()
						- Rc.getTitleHeight() * 3;
				break;

		}
		_vCurCenterBodyHideView.setLayoutParams(hideViewLayoutParams);
		int nNormalTextSize = record.m_nMainFont - 2;
		_vTitleCenterLayoutChildLeftView.setText(strLeftText);
		_vTitleCenterLayoutChildLeftView.setTag(nLeftTag);
		_vTitleCenterLayoutChildRightView.setText(strRightText);
		_vTitleCenterLayoutChildRightView.setTag(nRightTag);
		// The left tab is selected when the stored type is 1 or 3, or when it is 0 and
		// bDefShowLeft is true. For example, stored 0 with bDefShowLeft false, as createBackReq
		// passes for 1516, selects the right tab, and stored 2 always does. _nTabClkPageType takes
		// the selected tab's tag, which is 0 for non-tab pages.
		int nSelTitleType = _pHtsccftRootLayoutRecord
				.getTmpTitleViewType(nPageType);
		if ((bDefShowLeft && nSelTitleType == 0) || nSelTitleType == 1
				|| nSelTitleType == 3) {
			// 0-默认（点击才为1），1-左边（市场默认点击），2-右边
			_nTabClkPageType = nLeftTag;
			_vTitleCenterLayoutChildLeftView.setTextSize(nNormalTextSize);
			_vTitleCenterLayoutChildRightView.setTextSize(nNormalTextSize);

			_vTitleCenterLayoutChildLeftView
					.setTextColor(Pub.getColor(activity, "dycy_selectet_textcolor"));
			_vTitleCenterLayoutChildRightView
					.setTextColor(Pub.getColor(activity, "dycy_noselectet_textcolor"));

		} else {
			_nTabClkPageType = nRightTag;
			_vTitleCenterLayoutChildLeftView.setTextSize(nNormalTextSize);
			_vTitleCenterLayoutChildRightView.setTextSize(nNormalTextSize);

			_vTitleCenterLayoutChildLeftView
					.setTextColor(Pub.getColor(activity, "dycy_noselectet_textcolor"));
			_vTitleCenterLayoutChildRightView
					.setTextColor(Pub.getColor(activity, "dycy_selectet_textcolor"));
		}
		// OnChangeTitleView is empty in this class, so this call does nothing unless a subclass
		// fills it in.
		OnChangeTitleView();
	}

	/**
	 * 改变标题形态
	 */
	@Override
	public void OnChangeTitleView() {
	}

	/**
	 * 点击工具栏市场自选按钮，判断是否需要tab切换
	 */
	@Override
	public boolean onClickToolBarItem(View view, int nCurAction) {
		// Toolbar clicks take the checked path, so reselecting the current page returns early.
		return onClickToolBarItem(view, nCurAction, true);
	}

	public boolean onClickToolBarItem(View view, int nCurAction, boolean bCheck) {
		// When checking, a click on the current page returns true at once. Otherwise the outgoing
		// center view is cached under its page type, so a later switch back can reuse it. With
		// bCheck false both steps are skipped and the old view is not cached.
		if (bCheck) {
			if (m_nToolBarClkPageType == nCurAction)
				return true;
			_pHtsccftRootLayoutRecord.SetTmpCenterView(m_nToolBarClkPageType,
					_vCurCenterBodyView);
		}
		CancelRefreshTimer();
		// The center rect starts at top 0 and its height is the body height minus _nToolBarHeight,
		// for example 1920-150=1770.
		_pCenterBodyRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.Width(),
				m_pBodyRect.Height() - _nToolBarHeight);
		switch (nCurAction) {
		// When the left view is not showing, a cached view is reused or a WebLayout for page 1037
		// is built and requested. The view is installed, web listeners are attached, this root's
		// createReq(true) runs, and false is returned. When the left view is showing, showLeftView
		// is called, true is returned, and the center is left unchanged.
		case 1035:
			SetTitleCenterTab(nCurAction, true);
			if (!_vParentView.IsShowingLeftView()) {
				_vCurCenterBodyView = _pHtsccftRootLayoutRecord
						.getTmpCenterView(nCurAction);
				if (_vCurCenterBodyView == null) {
					_vCurCenterBodyView = new WebLayout(
							Rc.m_pActivity, _pViewGroupBase,
							1037, _pCenterBodyRect, this);
					_vCurCenterBodyView
							.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _pCenterBodyRect.Height()));
					// 重新数据请求
					((CanvasInterface) _vCurCenterBodyView).createReq(false);
				}
				_vLayoutCenterBodyView.removeAllViews();
				_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
				// 将切换到的页面设置为当前页面
				m_nToolBarClkPageType = nCurAction;
				// 工具栏选择设置至该页面
				((NewToolBar) _pViewGroupBase.m_vToolBar).reselHxscToolbar(nCurAction);
				if (_vCurCenterBodyView instanceof WebLayout) {
					// 网页链接
					((WebLayout) _vCurCenterBodyView).m_vCurWebView
							.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
					// 网页加载进度
					((WebLayout) _vCurCenterBodyView).m_vCurWebView
							.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(false);
					((WebLayout) _vCurCenterBodyView).setBackgroundColor(Color.WHITE);
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Color.WHITE);
					createReq(true);
				}
				//判断是否登录并更改标题描述显示
				setTitle();
				return false;
			}
			_vParentView.showLeftView();
			return true;
		case 1209:
		case 1516: {// 自选股
			// The user-stock page is shown only when the record's tab type for this action is 2
			// (the right tab). Any other value falls through into the 1131 case with the same
			// nCurAction, and the market pager is shown instead.
			if (_pHtsccftRootLayoutRecord.getTmpTitleViewType(nCurAction) == 2) {// 右边
				// Changing the title also means the search icon no longer takes the 发现 scanner
				// path.
				pageInfo.m_sTitle = "自选股";

				SetTitleCenterTab(nCurAction, true);
				_vCurCenterBodyView = _pHtsccftRootLayoutRecord
						.getTmpCenterView(nCurAction);
				// A cached view of the wrong class, including null since instanceof is false for
				// null, is removed from the record, and a fresh 1516 page is built through the
				// manager with full screen requested. A cached view of the right class is only
				// refreshed with createBackReq(false).
				if (_vCurCenterBodyView == null
						|| !(_vCurCenterBodyView instanceof htscStyleUserStockVipNewsLayout)) {
					if (!(_vCurCenterBodyView instanceof htscStyleUserStockVipNewsLayout))
						_pHtsccftRootLayoutRecord.removeTmpCenterView(nCurAction);// 删除旧页面
					Pub.SetParam(
							"PARAM_NEEDFULLSCREEN_PARAM", "1");
					_vCurCenterBodyView = _pViewGroupBase.manager.createPage(
							Rc.m_pActivity, _pViewGroupBase,
							1516, _pCenterBodyRect, false, false);
					_vCurCenterBodyView
							.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _pCenterBodyRect
									.Height()));
				} else {
					if (_vCurCenterBodyView instanceof CanvasInterface) {
						((CanvasInterface) _vCurCenterBodyView)
								.createBackReq(false);// 切换页面时，如果页面已存在，刷新页面及数据
					}
				}
				_vLayoutCenterBodyView.removeAllViews();
				_vLayoutCenterBodyView.addView(_vCurCenterBodyView);

				// 将切换到的页面设置为当前页面
				m_nToolBarClkPageType = nCurAction;
				// 工具栏选择设置至该页面
				((NewToolBar) _pViewGroupBase.m_vToolBar).reselHxscToolbar(nCurAction);
				setTitle();
				return true;
			}
		}
		// 非右边时按行情页面处理
		case 1131: {// 行情页面
			_vCurCenterBodyView = _pHtsccftRootLayoutRecord
					.getTmpCenterView(nCurAction);
			// A cached market pager is reused and refreshed with createBackReq(true). Otherwise
			// the same remove-and-create is done for page 1206. Unlike the 1516 branch,
			// SetTitleCenterTab here runs after the view is installed.
			if (_vCurCenterBodyView != null
					&& _vCurCenterBodyView instanceof htscStyleHqViewPageLayout2) {
				if (_vCurCenterBodyView instanceof CanvasInterface) {
					((CanvasInterface) _vCurCenterBodyView).createBackReq(true);
				}
			} else {
				if (!(_vCurCenterBodyView instanceof htscStyleHqViewPageLayout2))
					_pHtsccftRootLayoutRecord.removeTmpCenterView(nCurAction);// 删除旧页面
				Pub.SetParam(
						"PARAM_NEEDFULLSCREEN_PARAM", "1");
				_vCurCenterBodyView = _pViewGroupBase.manager.createPage(
						Rc.m_pActivity, _pViewGroupBase,
						1206, _pCenterBodyRect, false, false);
				_vCurCenterBodyView
						.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _pCenterBodyRect
								.Height()));
			}
			_vLayoutCenterBodyView.removeAllViews();
			_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
			// 将切换到的页面设置为当前页面
			m_nToolBarClkPageType = nCurAction;
			// 工具栏选择设置至该页面
			((NewToolBar) _pViewGroupBase.m_vToolBar).reselHxscToolbar(nCurAction);
			SetTitleCenterTab(nCurAction, true);
			//判断是否登录并更改标题描述显示
			setTitle();
			return true;
		}
		case 1287: {
			SetTitleCenterTab(nCurAction, true);
			_vCurCenterBodyView = _pHtsccftRootLayoutRecord
					.getTmpCenterView(nCurAction);
			// A new 1287 WebLayout gets createReq(false) before it is placed. It uses the replace
			// view and the Pub.BgColor background.
			if (_vCurCenterBodyView == null) {
				Pub.SetParam(
						"PARAM_NEEDFULLSCREEN_PARAM", "1");


				_vCurCenterBodyView = new WebLayout(
						Rc.m_pActivity, _pViewGroupBase,
						nCurAction, _pCenterBodyRect, this);
				_vCurCenterBodyView
						.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _pCenterBodyRect.Height()));
				// 重新数据请求
				((CanvasInterface) _vCurCenterBodyView).createReq(false);
			}
			_vLayoutCenterBodyView.removeAllViews();
			_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
			// 将切换到的页面设置为当前页面
			m_nToolBarClkPageType = nCurAction;
			// 工具栏选择设置至该页面
			((NewToolBar) _pViewGroupBase.m_vToolBar).reselHxscToolbar(nCurAction);
			if (_vCurCenterBodyView instanceof WebLayout) {
				// 网页链接
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
				// 网页加载进度
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);

				((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(true);
                ((WebLayout) _vCurCenterBodyView).setBackgroundColor(Pub.BgColor);
                ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Pub.BgColor);
			}
			//判断是否登录并更改标题描述显示
			setTitle();
			return true;
		}
		case 50501: {
            SetTitleCenterTab(nCurAction, true);
            _vCurCenterBodyView = _pHtsccftRootLayoutRecord
                    .getTmpCenterView(nCurAction);
            // Here createReq runs before the layout params are set, the reverse of the 1287 order.
            // The background is white.
            if (_vCurCenterBodyView == null) {
                Pub.SetParam(
                        "PARAM_NEEDFULLSCREEN_PARAM", "1");
                _vCurCenterBodyView = new WebLayout(
                        Rc.m_pActivity, _pViewGroupBase,
                        50501, _pCenterBodyRect, this);
                // 重新数据请求
                ((CanvasInterface) _vCurCenterBodyView).createReq(false);
                _vCurCenterBodyView
                        .setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _pCenterBodyRect.Height()));
            }
            _vLayoutCenterBodyView.removeAllViews();
            _vLayoutCenterBodyView.addView(_vCurCenterBodyView);
            // 将切换到的页面设置为当前页面
            m_nToolBarClkPageType = nCurAction;
            // 工具栏选择设置至该页面
            ((NewToolBar) _pViewGroupBase.m_vToolBar).reselHxscToolbar(nCurAction);
            if (_vCurCenterBodyView instanceof WebLayout) {
                // 网页链接
                ((WebLayout) _vCurCenterBodyView).m_vCurWebView
                        .setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
                // 网页加载进度
                ((WebLayout) _vCurCenterBodyView).m_vCurWebView
                        .setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
                ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(true);
                ((WebLayout) _vCurCenterBodyView).setBackgroundColor(Color.WHITE);
                ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Color.WHITE);
            }
            //判断是否登录并更改标题描述显示
            setTitle();
            return true;
        }
		case 50521: {
            // The page type is recorded before SetTitleCenterTab, which hides the whole title
            // area. The page is an anonymous WebLayout whose setTitle and setSelfTitle do nothing,
            // so it cannot change the title.
            m_nToolBarClkPageType = nCurAction;
            SetTitleCenterTab(nCurAction, true);
            _vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nCurAction);
            if(_vCurCenterBodyView==null) {
                Pub.SetParam("PARAM_NEEDFULLSCREEN_PARAM", "1");
                _vCurCenterBodyView = new WebLayout(
                        Rc.m_pActivity, _pViewGroupBase,
                        50521, _pCenterBodyRect, this) {
                    // 该页面不设置标题
                    @Override
                    public void setTitle() {

                    }

                    @Override
                    public void setSelfTitle() {

                    }
                };
                // 重新数据请求
                ((CanvasInterface) _vCurCenterBodyView).createReq(false);
                _vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(
                        GetBodyWidth(), _pCenterBodyRect.Height()));
            }
            _vLayoutCenterBodyView.removeAllViews();
            _vLayoutCenterBodyView.addView(_vCurCenterBodyView);
            ((NewToolBar) _pViewGroupBase.m_vToolBar)
                    .reselHxscToolbar(nCurAction);
            if (_vCurCenterBodyView instanceof WebLayout) {
                ((WebLayout) _vCurCenterBodyView).m_vCurWebView
                        .setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
                ((WebLayout) _vCurCenterBodyView).m_vCurWebView
                        .setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
                ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setReplaceView(true);
                ((WebLayout) _vCurCenterBodyView).setBackgroundColor(Color.WHITE);
                ((WebLayout) _vCurCenterBodyView).m_vCurWebView.setBackgroundColor(Color.WHITE);
            }
            //判断是否登录并更改标题描述显示
            setTitle();
            return true;
		}
		default:
			return super.onClickToolBarItem(view, nCurAction);
		}
	}

	protected boolean CheckBeforeSetUserStockLogin(View v) {
		// Only a view tagged 1518 is intercepted, and only in the general edition: page 1518 opens
		// and true is returned. The view must carry a non-null tag, because its string form is
		// parsed.
		if (Pub.parseInt(v.getTag().toString()) == 1518) {
			if (Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
				ChangePage(1518, true);
				return true;
			}
		}
		return false;
	}
}
