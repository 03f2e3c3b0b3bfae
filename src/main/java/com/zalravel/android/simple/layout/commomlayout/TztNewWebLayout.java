/*
 * Builds a web page screen with its own title bar, a pull-to-refresh center web view and an
 * optional right-hand web panel, all held in a sliding menu. The constructor first calls
 * onInitViewParam, which parses the global PARAM_HTTPSERVER_PARAM string into fields: the load
 * URL, the title type, and each title button's type, action and text. It then calls onInit, which
 * builds the views from those fields, so the parsing must come first. setTitle turns the button
 * types into images, labels and tags, and every title click goes through mViewClkListener to
 * onChangeViewWithAction, which acts on the clicked view's tag. A URL ending in .pdf is downloaded
 * under PATH on a worker thread, with progress shown in a bar, and the bytes are then passed to
 * the configured binary-file viewer.
 */
package com.zalravel.android.simple.layout.commomlayout;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalronix.DycyWebView;
import com.zalronix.LogUtil;
import com.zalronix.PullToRefreshLayout;
import com.zalronix.PullableWebView;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TztWebViewDealUrlData;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.tool.PListNode;
import com.zalravel.android.simple.tool.XmlNode;
import com.zalravel.android.simple.tool.scrollerview.TztSlindingMenu;
import com.zalravel.android.simple.tool.web.TztWebView;
import com.zalravel.android.simple.tool.web.TztWebViewAudioListener;
import com.zalravel.android.simple.tool.web.TztWebViewClientUrlDealListener;
import com.zalravel.android.simple.tool.web.TztWebViewJavaScriptCallBack;
import com.zalravel.android.simple.tool.web.TztWebViewProgressListener;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Stack;

/*
 * ****************************************************** 
 * 程序名称：	TztNewWebLayout 
 * 程序说明：	新的WebView框架类 
 *    
 * ******************************************************
 */
public class TztNewWebLayout extends WebLayoutBase {
	// /////////////////////////////////////////////////////////////////////////
	// 变量区
	// 用户自定义控件
	protected TztSlindingMenu m_vParentView = null;
	/**
	 * Assigned only by onInitLeftView.
	 */
	protected TztWebView m_vLeftView = null;
	/**
	 * Created in onInitCenterView as a PullableWebView. It stays null until onInit runs, which is
	 * why most accessors check it.
	 */
	public DycyWebView m_vCenterWebView = null;
	/**
	 * Title bar views are all created in onInitTitleView. Each button has a Button form for text
	 * and an ImageView form for an icon, and only one of the pair is visible at a time.
	 */
	public Button m_vTitleLeftView = null;
	protected Button m_vTitleRightView = null;
	protected ImageView m_vTitleLeftImageView = null, m_vTitleRightImageView = null;
	public TextView m_vTitleCenterView = null;
	/**
	 * "Close" text view, tagged "close_button". It is visible only when m_sThirdType is "17".
	 */
	protected TextView m_vTitleThirdView = null;
	/**
	 * Created only when the first or second button type is "6"; otherwise it stays null and 10061
	 * actions change page instead of opening a panel.
	 */
	protected TztWebView m_vRightView = null;
	/**
	 * Exists only in the PDF branch of onInitCenterView. The download thread updates it through
	 * runOnUiThread.
	 */
	protected ProgressBar m_vDownProgressBar = null;
	protected PullToRefreshLayout mPullToRefreshLayout = null;
	// 功能键变量类型的定义
	protected String m_sFirstType = "0", m_sFirstAction = "", m_sfirsttext = "";
	/**
	 * Right button state, handled in the same way by onSetTitleRightView.
	 */
	protected String m_sSecondType = "0", m_sSecondAction = "", m_sSecondtext = "";
	/**
	 * Taken from PRE_TITLE_TYPE and may be null; the value "17" shows the close view.
	 */
	protected String m_sThirdType = "0";
	/**
	 * Parsed from TYPE and clamped to at least 0. A value of 1 on page 10061 enables the stored
	 * text size, and 6 or 7 route 10061 button actions to the right panel.
	 */
	protected int m_nTitleType = 0;
	// 变量定义
	protected int m_nTitleHeight = 0;
	/**
	 * Set from the URL parameter. A relative value is made absolute against the local web server
	 * address.
	 */
	protected String m_sCenterLoadUrl = null;
	/**
	 * One-shot title override: setTitleText uses it in place of its argument once and then clears
	 * it.
	 */
	public String title;
	/**
	 * Hex color strings without the leading '#'; the code adds '#' before calling
	 * Color.parseColor.
	 */
	private String title_bg;
	private String title_cl;
	/**
	 * Vertical container that holds the title bar, the web view area and the optional toolbar; it
	 * is handed to the sliding menu as its center.
	 */
	protected LinearLayout m_vCenterView = null;
	/**
	 * Inflated only for PDF URLs; it is placed above the web view.
	 */
	protected LinearLayout m_vDownProgressLayout = null;

	// ////////////////////////////////////////////////////////////////////////
	// 变量区
	// 页面载入监听器
	// 中间WebView监听器
	public TztWebViewProgressListener mCenterTztWebViewProgressListener = new TztWebViewProgressListener() {

		@Override
		public void StopProgress() {
			// Reports a completed state (100) through the base class sendData.
			sendData(false, true, 100);
		}

		@Override
		public void StopPageProgress() {

			// After a page loads, the document title is preferred; when it is empty, the
			// configured pageInfo title is shown instead.
			sendData(false, true, 100);
			if (!Pub.IsStringEmpty(m_vCenterWebView.getTitle())) {
				setSelfTitle(m_vCenterWebView.getTitle());
			} else {
				setSelfTitle(pageInfo.m_sTitle);
			}
		}

		@Override
		public void StartProgress() {
			// Reports a starting state (0) when loading begins.
			sendData(false, true, 0);
		}

		@Override
		public void StartPageProgress() {
			sendData(false, true, 0);
		}
	};

	// WebView监听器
	public TztWebViewClientUrlDealListener mCenterTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener() {

		@Override
		public boolean OnReturenBack() {

			// A back request from the page skips the panel and web-history checks in BackPage and
			// leaves through the base class.
			onReturnBack();
			return false;
		}

		@Override
		public boolean OnLoadingUrl(String url,
				Map<String, String> urlParamMap) {

			// No URL is claimed by this listener; it returns false for every URL.
			return false;
		}

		@Override
		public boolean OnFinishCurrentView() {

			return false;
		}

		@Override
		public boolean OnActionStock(String strCode,
				String strName) {

			// A non-empty code is forwarded to the view group. The method returns true even when
			// no view group is found, so the request counts as handled.
			if (!Pub.IsStringEmpty(strCode)) {
				if (record.getViewGroup(m_pView) != null) {
					record.getViewGroup(m_pView).ActionStock(TztNewWebLayout.this, strCode);
				}
				return true;
			}
			return false;
		}

		@Override
		public boolean OnActionPageType(int nAction,
				String urlParam, Map<String, String> urlParamMap) {
			// Shares the dispatch logic in onActionPageType, passing the center web view.
			return onActionPageType(nAction, urlParam, urlParamMap, m_vCenterWebView);

		}

		@Override
		public boolean OnActionCall(String url, Map<String, String> urlParamMap) {
			// Returns the view group's ActionCall result, or false when there is no view group.
			if (record.getViewGroup(m_pView) != null) {
				return record.getViewGroup(m_pView).ActionCall(url);
			}
			return false;
		}
	};

	// 右WebView监听器
	private TztWebViewClientUrlDealListener mRightTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener() {

		@Override
		public boolean OnReturenBack() {

			onReturnBack();
			return false;
		}

		@Override
		public boolean OnLoadingUrl(String url,
				Map<String, String> urlParamMap) {

			return false;
		}

		@Override
		public boolean OnFinishCurrentView() {

			return false;
		}

		@Override
		public boolean OnActionStock(String strCode,
				String strName) {

			if (!Pub.IsStringEmpty(strCode)) {
				if (record.getViewGroup(m_pView) != null) {
					record.getViewGroup(m_pView).ActionStock(TztNewWebLayout.this, strCode);
				}
				return true;
			}
			return false;
		}

		@Override
		public boolean OnActionPageType(int nAction,
				String urlParam, Map<String, String> urlParamMap) {
			// When the shared handler returns false, ActionPageType on the view group is also
			// called here. This listener returns true in every case.
			if (!onActionPageType(nAction, urlParam, urlParamMap, m_vRightView)) {
				if (record.getViewGroup(m_pView) != null) {
					record.getViewGroup(m_pView).ActionPageType(TztNewWebLayout.this, nAction, urlParam);
				}
			}
			return true;
		}

		@Override
		public boolean OnActionCall(String url, Map<String, String> urlParamMap) {
			if (record.getViewGroup(m_pView) != null) {
				return record.getViewGroup(m_pView).ActionCall(url);
			}
			return false;
		}
	};

	// WebView音频监听器
	private TztWebViewAudioListener mCenterTztWebViewAudioListener = new TztWebViewAudioListener() {

		@Override
		public boolean onShare(int nAction,
				String strUrlParam,
				Map<String, String> ayUrlParam) {

			// The parsed share type reaches only the default branch, and the method reports true.
			int sharetype = Pub.parseInt(ayUrlParam.get("sharetype"));
			switch (sharetype) {
				default:
					break;
			}
			return true;
		}

		@Override
		public boolean onPhotograph(int nAction,
				String strUrlParam,
				Map<String, String> ayurlParam) {

			// Photograph, video and upload-parameter requests are not handled by this listener: it
			// returns false or null.
			return false;
		}

		@Override
		public boolean onOpenVideo(int nAction,
				String strUrlParam,
				Map<String, String> ayUrlParam) {

			return false;
		}

		@Override
		public Map<String, String> getUpLoadImageAddParam(byte[] bData) {

			return null;
		}
	};

	/**
	 * Tag for the LogUtil calls in onInitCenterView.
	 */
	private final String TAG = getClass().getSimpleName();

	private final boolean Debug = true;

	/**
	 * Builds the whole screen during construction. The view group looked up through record and
	 * m_pView must already exist, because its manager and title bar rect are read here and in
	 * onInit.
	 */
	public TztNewWebLayout(Activity pContext,
			View pView,
			int nPageType,
			CRect pBodyRect) {

		super(pContext, pView, nPageType, pBodyRect);

		// The page type is stored before onInitViewParam, because that method switches on it.
		pageInfo.m_nPageType = nPageType;
		// The body rect is adjusted by setHaveNotTitleBar; the title bar shown here is drawn by
		// onInitTitleView inside the body.
		m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		// These fields refer to the manager's page list and page-ID stack. The close button
		// indexes tempStack to pick a page to go back to.
		tempTable = record.getViewGroup(m_pView).manager.m_sPageList;
		tempStack = record.getViewGroup(m_pView).manager.m_CommPageID;
		// Must run before onInit: it fills m_sFirstType, m_sSecondType, m_sCenterLoadUrl and
		// title_bg, which the view construction reads.
		onInitViewParam();
		onInit();
	}

	@Override
	public void setTitle() {

		// Called at the end of onInit, once the title views exist, so both buttons reflect the
		// parsed types.
		onSetTitleLeftView();
		onSetTitleRightView();
	}

	/**
	 * An empty title is replaced with a fixed text only when QuanShangID is 2102; otherwise
	 * setTitleText ignores an empty string. For title type 1 on page 10061, or for page 8805, the
	 * stored DetailWebTextSize percentage is applied: 75 gives SMALLER, 125 gives LARGER, and 100
	 * or any unlisted value such as 90 keeps NORMAL. A negative parsed value is treated as 100.
	 */
	public void setSelfTitle(String strTitle) {

		setTitleText(Pub.IsStringEmpty(strTitle) && Rc.cfg.QuanShangID == 2102 ? "示范投资资讯平台" : strTitle);

		if ((m_nTitleType == 1 && pageInfo.m_nPageType == 10061) || pageInfo.m_nPageType == 8805) {
			String strTextSize = CYlsFileBase.ReadFileToSys("DetailWebTextSize");
			int nTextSize = Pub.parseInt(strTextSize);
			nTextSize = nTextSize < 0 ? 100 : nTextSize;
			WebSettings.TextSize oTextSize = WebSettings.TextSize.NORMAL;
			switch (nTextSize) {
				case 75:
					oTextSize = WebSettings.TextSize.SMALLER;
					break;
				case 100:
					oTextSize = WebSettings.TextSize.NORMAL;
					break;
				case 125:
					oTextSize = WebSettings.TextSize.LARGER;
					break;
			}
			if (m_vCenterWebView != null) {
				m_vCenterWebView.setWebTextSize(oTextSize);
			}
		}

	}

	@Override
	public TztWebView getCurrWebView() {

		// Returns the center web view; it is null before onInit.
		return m_vCenterWebView;
	}

	@Override
	public void reload() {

		if (m_vCenterWebView != null) {
			m_vCenterWebView.reload();
		}
	}

	/**
	 * Returns the live URL of the inner web view when it is non-empty. Otherwise it falls back to
	 * the configured load URL, which may be null.
	 */
	@Override
	public String getUrl() {

		if (m_vCenterWebView != null) {
			if (m_vCenterWebView.getCurWebView() != null && !Pub.IsStringEmpty(m_vCenterWebView.getCurWebView().getUrl())) {
				return m_vCenterWebView.getCurWebView().getUrl();
			}
		}
		return m_sCenterLoadUrl;
	}

	@Override
	public void loadUrl(String url) {

		if (m_vCenterWebView != null) {
			m_vCenterWebView.loadUrl(url);
		}
	}

	/**
	 * Rebuilds from scratch: all children are removed first, so repeated calls do not stack views.
	 */
	@Override
	public void onInit() {

		removeAllViews();
		// 初始化标题栏的高度
		m_nTitleHeight = record.getViewGroup(m_pView).m_pTitleBarRect.Height();
		DisplayMetrics dm = new DisplayMetrics();
		Rc.m_pActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 创建用户面板
		m_vParentView = new TztSlindingMenu(getContext());
		m_vParentView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()));
		// The slide width is nine tenths of the screen width in integer arithmetic; for example,
		// 1080 px gives 1080/10*9 = 972.
		m_vParentView.setAlignScreenWidth(dm.widthPixels / 10 * 9);
		// The right panel is built before the center view. A type of "6" on either button means a
		// panel is used.
		if (m_sFirstType.equals("6") || m_sSecondType.equals("6")) {
			onInitRightView();
		}
		onInitCenterView();
		addView(m_vParentView);
		setTitle();

	}

	// 初始化左边视图
	protected void onInitLeftView() {

		m_vLeftView = new TztWebView(this, getContext());
		m_vLeftView.setWebServer(record.m_pHttpServer);
		LinearLayout.LayoutParams leftViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		m_vLeftView.setLayoutParams(leftViewParams);
		m_vParentView.setLeftView(m_vLeftView);
	}

	// 初始化中间界面
	public void onInitCenterView() {

		m_vCenterView = new LinearLayout(getContext());
		LinearLayout.LayoutParams centerViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		m_vCenterView.setLayoutParams(centerViewParams);
		m_vCenterView.setOrientation(LinearLayout.VERTICAL);
		m_vCenterView.setBackgroundColor(Color.WHITE);
		onInitTitleView(m_vCenterView);

		mPullToRefreshLayout = new PullToRefreshLayout(getContext(), this);
		LogUtil.i(TAG, "onInitCenterView--->mPullToRefreshLayout:" + mPullToRefreshLayout);
		mPullToRefreshLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		m_vCenterWebView = new PullableWebView(this, getContext());
		m_vCenterWebView.setWebServer(record.m_pHttpServer);

		LinearLayout.LayoutParams centerWebviewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the web view fill whatever height the title bar, progress layout and
		// toolbar leave.
		centerWebviewParams.weight = 1;
		m_vCenterWebView.setLayoutParams(centerWebviewParams);
		m_vCenterWebView.setTztWebViewClientUrlDealListener(mCenterTztWebViewClientUrlDealListener);
		m_vCenterWebView.setTztWebViewProgressListener(mCenterTztWebViewProgressListener);
		m_vCenterWebView.setTztWebViewAudioListener(mCenterTztWebViewAudioListener);
		// On each touch, the value of the page's GoBackOnLoad element is requested and printed.
		// Returning false lets the touch continue to the web view.
		m_vCenterWebView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0,
					MotionEvent arg1) {

				m_vCenterWebView.getContent("document.getElementById(\"GoBackOnLoad\").value", new TztWebViewJavaScriptCallBack() {

					@Override
					public void OnCallBack(Object object) {

						System.out.println(object);
					}
				});
				return false;
			}
		});

		// All conditions must hold: the URL ends in .pdf (case-insensitive), external storage is
		// mounted, and ShowBinaryFile called with empty arguments returns true.
		if (!Pub.IsStringEmpty(m_sCenterLoadUrl) && m_sCenterLoadUrl.toLowerCase().endsWith(".pdf") && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				&& Rc.cfg.ShowBinaryFile(null, null, "", "", "")) // PDF文档
		{

			LayoutInflater mLockInflater = LayoutInflater.from(getContext());
			m_vDownProgressLayout = (LinearLayout) mLockInflater.inflate(Pub.getLayoutID(getContext(), "tzt_pdfdownprogressbar"), null);
			m_vDownProgressBar = (ProgressBar) m_vDownProgressLayout.findViewById(Pub.getViewID(getContext(), "tzt_progressBar"));
			m_vCenterView.addView(m_vDownProgressLayout);
			m_vCenterView.addView(m_vCenterWebView);
			// Files older than a day are pruned from the download folder before the new download
			// starts.
			delFolder(PATH);
			getFile(this, m_sCenterLoadUrl);
			// An empty title changes the title text only when QuanShangID is 2102; otherwise
			// setTitleText returns early. The text size step still runs for the matching page
			// types.
			setSelfTitle("");

		} else {

			mPullToRefreshLayout.addView(m_vCenterWebView);
			m_vCenterView.addView(mPullToRefreshLayout);

			LogUtil.i(TAG, "onInitCenterView--->mSwipeRefreshLayout2:" + m_vCenterWebView.getParent());
			// The load URL is also recorded in pageInfo.m_sInfoString before loading starts.
			pageInfo.m_sInfoString = m_sCenterLoadUrl;
			m_vCenterWebView.loadUrl(m_sCenterLoadUrl);

		}

		if (m_sFirstType.equals("6") || m_sSecondType.equals("6")) {
			// 加载定制工具栏
			TztHtsccftNewToolBar pNewToolBar = new TztHtsccftNewToolBar(Rc.m_pActivity, record.getViewGroup(m_pView), 1502, record
					.getViewGroup(m_pView).m_pToolBarRect, false, 0);
			pNewToolBar.createReq(false);

			pNewToolBar.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), pNewToolBar.GetBodyHeight()));
			m_vCenterView.addView(pNewToolBar);
		}

		m_vParentView.setCenterView(m_vCenterView);
	}

	// 初始化右边视图用于显示URL
	private void onInitRightView() {

		m_vRightView = new TztWebView(this, getContext());
		m_vRightView.setWebServer(record.m_pHttpServer);
		LinearLayout.LayoutParams rightViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		m_vRightView.setLayoutParams(rightViewParams);
		// 在右边加载Url
		m_vRightView.setTztWebViewClientUrlDealListener(mRightTztWebViewClientUrlDealListener);
		if (m_vRightView.getUrl().equals("")) {
			m_vRightView.loadUrl(m_sSecondAction);
		}
		m_vParentView.setRightView(m_vRightView);
	}

	// 初始化标题栏界面
	public void onInitTitleView(LinearLayout parentView) {

		LinearLayout titleLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(GetBodyWidth(), m_nTitleHeight);
		titleLayout.setLayoutParams(titleViewParams);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));

		LinearLayout.LayoutParams m_pTitleLeftBtnParam = new LinearLayout.LayoutParams(TitleLayout.nBackWidth1, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams m_pTitleThirdBtnParam = new LinearLayout.LayoutParams(TitleLayout.nBackWidth1, LinearLayout.LayoutParams.WRAP_CONTENT);

		m_pTitleLeftBtnParam.setMargins(record.Dip2Pix(6), 0, 0, 0);
		m_pTitleThirdBtnParam.setMargins(record.Dip2Pix(6), 0, 0, record.Dip2Pix(1));
		m_pTitleLeftBtnParam.gravity = Gravity.CENTER;
		m_pTitleThirdBtnParam.gravity = Gravity.CENTER;
		m_vTitleLeftView = new Button(titleLayout.getContext());
		m_vTitleThirdView = new TextView(titleLayout.getContext());
		m_vTitleLeftView.setLayoutParams(m_pTitleLeftBtnParam);
		m_vTitleThirdView.setLayoutParams(m_pTitleThirdBtnParam);
		// onChangeViewWithAction detects the close view by this tag.
		m_vTitleThirdView.setTag("close_button");

		m_vTitleLeftView.setOnClickListener(mViewClkListener);
		m_vTitleThirdView.setOnClickListener(mViewClkListener);
		m_vTitleLeftView.setTextColor(TitleLayout.m_nTitleTextColor);
		m_vTitleThirdView.setTextColor(TitleLayout.m_nTitleTextColor);
		m_vTitleLeftView.setTextSize(record.m_nMainFont - 2);
		m_vTitleThirdView.setTextSize(record.m_nMainFont - 3);
		m_vTitleThirdView.setText("关闭");
		m_vTitleThirdView.setVisibility(View.GONE);

		m_vTitleLeftView.setSingleLine();
		m_vTitleThirdView.setSingleLine();

		// 左侧图片按钮
		m_vTitleLeftImageView = new ImageView(getContext());
		// The left image reuses the left button's LayoutParams object, so changing its margins
		// moves both views.
		m_vTitleLeftImageView.setLayoutParams(m_pTitleLeftBtnParam);
		m_vTitleLeftImageView.setOnClickListener(mViewClkListener);
		m_vTitleLeftImageView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg"));
		m_vTitleLeftImageView.setVisibility(View.GONE);

		LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(TitleLayout.nSearchWidth2, LinearLayout.LayoutParams.WRAP_CONTENT);
		infoLayoutParams.gravity = Gravity.CENTER;

		infoLayoutParams.setMargins(record.Dip2Pix(0), record.Dip2Pix(2), record.Dip2Pix(0), record.Dip2Pix(0));
		m_vTitleRightView = new Button(titleLayout.getContext());
		m_vTitleRightView.setLayoutParams(infoLayoutParams);
		m_vTitleRightView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg"));
		m_vTitleRightView.setOnClickListener(mViewClkListener);

		m_vTitleRightView.setTextColor(TitleLayout.m_nTitleTextColor);
		m_vTitleRightView.setTextSize(record.m_nMainFont - 2);
		m_vTitleRightView.setSingleLine();
		m_vTitleRightImageView = new ImageView(getContext());
		// The right image shares infoLayoutParams with the right button. The setMargins call in
		// onSetTitleRightView therefore affects both views.
		m_vTitleRightImageView.setLayoutParams(infoLayoutParams);
		m_vTitleRightImageView.setOnClickListener(mViewClkListener);

		m_vTitleRightImageView.setVisibility(View.GONE);

		m_vTitleCenterView = new TextView(titleLayout.getContext());

		LinearLayout.LayoutParams titleCenterViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		titleCenterViewParams.weight = 1;
		titleCenterViewParams.gravity = Gravity.CENTER;

		titleCenterViewParams.setMargins(0, 0, 0, record.Dip2Pix(1));
		m_vTitleCenterView.setSingleLine();
		m_vTitleCenterView.setEllipsize(TextUtils.TruncateAt.END);
		m_vTitleCenterView.setLayoutParams(titleCenterViewParams);
		m_vTitleCenterView.setGravity(Gravity.CENTER);
		m_vTitleCenterView.setTextColor(TitleLayout.m_nTitleTextColor);
		titleLayout.addView(m_vTitleLeftImageView);
		titleLayout.addView(m_vTitleLeftView);
		titleLayout.addView(m_vTitleThirdView);
		titleLayout.addView(m_vTitleCenterView);
		titleLayout.addView(m_vTitleRightView);
		titleLayout.addView(m_vTitleRightImageView);

		if (AjaxEngine.getSkinType() == 0) {
			titleLayout.setBackgroundColor(Color.parseColor("#3a3a3a"));
		}
		if (!TextUtils.isEmpty(title_bg)) {
			// title_bg holds hex digits only. For example, "1e90ff" becomes "#1e90ff";
			// Color.parseColor throws on a malformed value.
			titleLayout.setBackgroundColor(Color.parseColor("#" + title_bg));
		}
		// In advertisement mode the title bar is built but hidden.
		if (Pub.ADVERTISEMENT) {
			titleLayout.setVisibility(View.GONE);
		}
		if (parentView != null) {
			parentView.addView(titleLayout);
		} else {
			addView(titleLayout);
		}
	}

	/**
	 * Back is handled in order: a side panel that is showing has its sliding-menu show method
	 * called; otherwise web history is stepped back and the title refreshed. Only when neither
	 * applies does the page close. Closing stops the refresh timer, stores the page's go-back
	 * method in PARAM_AJAXGOBACKONLOAD_PARAM, runs dycyBeforeBackDeal in the page, and then calls
	 * the base BackPage.
	 */
	@Override
	public void BackPage() {

		if (m_vParentView != null && m_vParentView.IsShowingLeftView()) {
			m_vParentView.showLeftView();
		} else if (m_vParentView != null && m_vParentView.IsShowingRightView()) {
			m_vParentView.showRightView();
		} else if (m_vCenterWebView != null && m_vCenterWebView.canGoBack()) {
			m_vCenterWebView.goBack();
			setTitleText(m_vCenterWebView.getTitle());
		} else {
			if (bStartWebRefreshTimer) {
				bStartWebRefreshTimer = false;
				CancelRefreshTimer();
			}
			Pub.SetParam("PARAM_AJAXGOBACKONLOAD_PARAM", m_vCenterWebView.getGoBackOnLoadMethod());
			m_vCenterWebView.loadUrl("javascript:dycyBeforeBackDeal()");
			super.BackPage();
		}
	}

	// 页面跳转等主动执行goback操作
	public void onReturnBack() {

		super.BackPage();
	}

	@Override
	public void createReq(boolean IsBg) {

		super.createReq(IsBg);
		// In background requests the web view's JavaScript timer is also refreshed.
		if (IsBg && m_vCenterWebView != null) {
			m_vCenterWebView.refreshJsTimer();
		}
	}

	@Override
	public void createBackReq(boolean IsBg) {

		// The web back request runs only when neither side panel is showing. The title refresh
		// below runs in every case.
		if (!m_vParentView.IsShowingRightView() && !m_vParentView.IsShowingLeftView()) {
			doWebCreateBackReq(IsBg);
		}
		// 加上标题受标题变量的影响
		if (m_vCenterWebView != null) {
			setTitleText(m_vCenterWebView.getTitle());
		}
	}

	/**
	 * The trailing '/' matters. openFile strips PATH.length()-1 characters to keep a leading '/':
	 * with PATH "/s/demoapp7/", the file "/s/demoapp7/d/r.pdf" gives "/d/r.pdf".
	 */
	public final String PATH = Environment.getExternalStorageDirectory() + "/demoapp" + Rc.cfg.QuanShangID + "/";

	// 公共处理
	public View.OnClickListener mViewClkListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v != null) {
				onChangeViewWithAction(v);
			}

		}
	};
	/**
	 * Refers to the global Pub.urlParamMap taken at construction; the close button reads close_url
	 * from it.
	 */
	private Map<String, String> urlMap = Pub.urlParamMap;
	Hashtable<String, View> tempTable;
	Stack<String> tempStack;

	// ///////////////////////////////////////////////////////////////////////////////////////////////////
	private boolean onActionPageType(int nAction,
			String urlParam,
			Map<String, String> urlParamMap,
			TztWebView tztWebView) {

		m_nCurActionPageType = nAction; // 当前行为类型
		boolean bReturn = OnActionPageType(nAction, urlParam, urlParamMap);
		if (bReturn) {
			return true;
		}
		if (record.getViewGroup(m_pView) != null) {
			record.getViewGroup(m_pView).ActionPageType(TztNewWebLayout.this, nAction, urlParam);
		}
		return false;
	}

	/**** 解析标题栏plist配置 ****/
	public void onInitTitlePlist() {

		try {
			InputStream inputStream = getContext().getAssets().open("tztUINavTitleSetting.plist");
			XmlNode xmlNode = new XmlNode();
			xmlNode.loadInputStream(inputStream);
			PListNode pListNode = new PListNode(xmlNode);
			pListNode.getRootNode().getNodeByKey("00");
		} catch (Exception e) {
			Log.getStackTraceString(e);
		}

	}

	private void onInitViewParam() {

		// Only pages 8805, 10061 and 10062 read the parameter string; other page types keep the
		// defaults.
		String strParam = Pub.GetParam("PARAM_HTTPSERVER_PARAM", true);
		if (!Pub.IsStringEmpty(strParam)) {
			switch (pageInfo.m_nPageType) {
				case 8805:
				case 10061: {
					Map<String, String> ayParamMap = new HashMap<String, String>();
					ayParamMap.clear();
					// For 8805 and 10061, keys are upper-cased after parsing, so every lookup
					// below uses upper-case names. For example, "url" and "Title" become "URL" and
					// "TITLE". If two keys differ only in case, the one iterated last wins.
					ayParamMap = TztWebViewDealUrlData.onDealParamsWithAction(pageInfo.m_nPageType, strParam);
					if (ayParamMap.size() > 0) {
						Map<String, String> TempMap = new HashMap<String, String>();
						TempMap.clear();

						for (Iterator<Entry<String, String>> iterator = ayParamMap.entrySet().iterator(); iterator.hasNext();) {
							Entry<String, String> entry = iterator.next();
							TempMap.put(entry.getKey().toUpperCase(), entry.getValue());
						}
						ayParamMap.clear();
						ayParamMap = TempMap;
					}
					// A positive title type that is already set is kept; only an unset one is
					// taken from TZTTITLETYPE.
					if (pageInfo.getTztTitleType() <= 0) {
						pageInfo.setTztTitleType(Pub.parseInt(ayParamMap.get("tzttitletype".toUpperCase())));
					}
					title_cl = ayParamMap.get("TITLE_CL");
					title_bg = ayParamMap.get("TITLE_BG");
					String strType = ayParamMap.get("FULLSCREEN");
					int nFullScreenType = 0;
					if (!Pub.IsStringEmpty(strType)) {
						nFullScreenType = Pub.parseInt(strType);
						// A negative parsed FULLSCREEN becomes 1. Only the value 1 removes the
						// toolbar area from the body rect.
						nFullScreenType = nFullScreenType < 0 ? 1 : nFullScreenType;
					}
					if (nFullScreenType == 1) {
						m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
					}

					strType = ayParamMap.get("URL");
					if (!Pub.IsStringEmpty(strType)) {
						// The scheme check is case-insensitive. A relative URL such as
						// "page/a.htm" gets a '/' and the local server prefix: server address +
						// "/page/a.htm".
						if (!strType.toLowerCase().startsWith("http://") && !strType.toLowerCase().startsWith("https://") && !strType.toLowerCase().startsWith(TztWebHttpServer.getServerAddrPort())) {
							if (!strType.startsWith("/")) {
								strType = "/" + strType;
							}
							strType = TztWebHttpServer.getServerAddrPort() + strType;
						}
						m_sCenterLoadUrl = strType;
					}
					strType = ayParamMap.get("TYPE");
					if (!Pub.IsStringEmpty(strType)) {
						m_nTitleType = Pub.parseInt(strType);
						m_nTitleType = m_nTitleType < 0 ? 0 : m_nTitleType;
					}

					strType = ayParamMap.get("SECONDURL");
					if (!Pub.IsStringEmpty(strType)) {
						// SECONDURL is also kept in m_oObjectForTitleType; the same value is read
						// again as the right button action.
						m_oObjectForTitleType = strType;
					}

					pageInfo.m_sTitle = ayParamMap.get("TITLE");
					if (!Pub.IsStringEmpty(pageInfo.m_sTitle)) {
						// This runs before the views exist, so setTitleText returns early because
						// m_vTitleCenterView is null. The title is shown later by StopPageProgress
						// from pageInfo.m_sTitle.
						setSelfTitle(pageInfo.m_sTitle);
					}
					// The button parameters are parsed here and only turned into views later, by
					// setTitle in onInit.
					onDealTitleLeftViewParam(ayParamMap);
					onDealTitleRightViewParam(ayParamMap);
					break;
				}
				case 10062: {
					Map<String, String> ayParamMap = new HashMap<String, String>();
					ayParamMap.clear();
					// Page 10062 uses a plain "&&"-separated list, reads only URL, and also stores
					// it under PARAM_HTTPServer.
					Pub.GetMapValue(strParam, null, ayParamMap, "&&", true);

					String strUrl = ayParamMap.get("URL");
					if (strUrl != null && strUrl.length() > 0) {
						Pub.SetParam("PARAM_HTTPServer", strUrl);
						m_sCenterLoadUrl = strUrl;
					}
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * 设置左边Title
	 */
	public void onDealTitleLeftViewParam(Map<String, String> paramMap) {

		String strType = paramMap.get("FIRSTTYPE");
		if (strType == null || strType.length() <= 0) {
			strType = "10";
		}
		m_sFirstType = strType;

		m_sThirdType = paramMap.get("PRE_TITLE_TYPE");

		String strParam = paramMap.get("FIRSTURL");
		if (strParam == null || strParam.length() <= 0) {
			strParam = paramMap.get("FIRSTJSFUNCNAME");
			if (strParam != null && strParam.length() > 0) {
				strParam = "javascript:" + strParam;
			} else {
				strParam = paramMap.get("FIRSTSYSFUNCTION");
				if (strParam != null && strParam.length() > 0 && Pub.IsStringEmpty(Pub.IsStartPageType(strParam))) {
					strParam = "http://action:" + strParam;
				}
			}
		}
		if (!Pub.IsStringEmpty(strParam) && strParam.startsWith("/")) {
			strParam = TztWebHttpServer.getServerAddrPort() + strParam;
		}
		m_sFirstAction = strParam;
		// Used only by button types 98 (as a drawable name) and 99 (as the label).
		m_sfirsttext = paramMap.get("firsttext".toUpperCase());
		if (m_sFirstType.equals("6")) {

			// 显示全部去掉工具栏
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
	}

	/**
	 * 设置右边Title
	 */
	public void onDealTitleRightViewParam(Map<String, String> paramMap) {

		String strType = paramMap.get("SECONDTYPE");
		if (strType == null || strType.length() <= 0) {
			strType = paramMap.get("TYPE");
			if (strType == null || strType.length() <= 0) {
				strType = (Rc.cfg.QuanShangID == 2302) ? "-1" : "0";
			}
		}
		m_sSecondType = strType;

		String strParam = paramMap.get("SECONDURL");
		if (strParam == null || strParam.length() <= 0) {
			strParam = paramMap.get("SECONDJSFUNCNAME");
			if (strParam != null && strParam.length() > 0) {
				strParam = "javascript:" + strParam;
			} else {
				strParam = paramMap.get("SECONDSYSFUNCTION");
				if (strParam != null && strParam.length() > 0 && Pub.IsStringEmpty(Pub.IsStartPageType(strParam))) {
					strParam = "http://action:" + strParam;
				}
			}
		}
		if (!Pub.IsStringEmpty(strParam) && strParam.startsWith("/")) {
			strParam = TztWebHttpServer.getServerAddrPort() + strParam;
		}

		m_sSecondAction = strParam;
		m_sSecondtext = paramMap.get("secondtext".toUpperCase());
		// A ".png" suffix is stripped so the text can name a drawable: "icon.png" becomes "icon".
		// Because the test is indexOf > 0, text that begins with ".png" is kept as is.
		if (!Pub.IsStringEmpty(m_sSecondtext) && (m_sSecondtext.toUpperCase().indexOf(".PNG") > 0)) {
			m_sSecondtext = m_sSecondtext.substring(0, m_sSecondtext.toUpperCase().indexOf(".PNG"));
		}
		if (m_sSecondType.equals("6")) {

			// 显示全部去掉工具栏
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
	}

	/**
	 * 设置标题栏左边按钮
	 * 
	 */
	public void onSetTitleLeftView() {

		if ("17".equals(m_sThirdType)) {
			m_vTitleThirdView.setVisibility(View.VISIBLE);
		} else {
			m_vTitleThirdView.setVisibility(View.GONE);
		}
		int nResID = 0;
		int nChangePageType = 0;
		String strText = "";
		int nTitleType = Pub.parseInt(m_sFirstType);

		switch (nTitleType) {
			case 0: {
				nResID = Pub.getDrawabelID(getContext(), "tzttitlewebquerystock");
				nChangePageType = 1107;
				break;
			}
			case 1: {
				nResID = Pub.getDrawabelID(getContext(), "tzttitlewebtextsize");
				nChangePageType = 1522;
				break;
			}
			case 2: {
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				nChangePageType = 10061;
				strText = "订阅";
				break;
			}
			case 3: {
				nChangePageType = 10061;
				strText = "编辑";
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				break;
			}
			case 4: {
				nChangePageType = 10061;
				strText = "我要开户";
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				break;
			}
			case 5: {
				nChangePageType = 10320;
				strText = "在线客服";
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				break;
			}
			case 6: {
				nChangePageType = 10061;
				strText = "筛选";
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				break;
			}
			case 9: {
				nResID = Pub.getDrawabelID(getContext(), "tzt_navbargonebg");
				break;
			}
			case 10: {
				nResID = Pub.getDrawabelID(getContext(), "tzt_navbarbackbg1");
				strText = TitleLayout.BACK_BTN_STRING;
				break;
			}
			case 11: {
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				strText = "退出";
				break;
			}
			case 15: {
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				nChangePageType = 10061;
				strText = "查看地图";
				break;
			}
			case 16: {
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				strText = "一键清除";
				break;
			}
			case 98: {
				nResID = Pub.getDrawabelID(getContext(), m_sfirsttext);
				break;
			}
			case 99: {
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				strText = m_sfirsttext;
				break;
			}
		}

		if (!Pub.IsStringEmpty(strText)) {
			m_vTitleLeftImageView.setVisibility(View.GONE);
			m_vTitleLeftView.setVisibility(View.VISIBLE);
			m_vTitleLeftView.setBackgroundResource(nResID);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) m_vTitleLeftView.getLayoutParams();

			// Labels of three or more characters get a smaller font and a width of 1.25 ×
			// nSearchWidth2 with an 8 dip top margin. For example, "我要开户" (4 characters) is
			// widened, while "订阅" (2) keeps the current params.
			if (strText.length() >= 3) {

				m_vTitleLeftView.setTextSize(record.m_nMainFont * 2 / 3);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(TitleLayout.nSearchWidth2 + (TitleLayout.nSearchWidth2 / 4), LinearLayout.LayoutParams.WRAP_CONTENT);
				param.setMargins(0, record.Dip2Pix(8), 0, 0);
				m_vTitleLeftView.setLayoutParams(param);
			} else {
				m_vTitleLeftView.setTextSize(record.m_nMainFont - 2);
				m_vTitleLeftView.setLayoutParams(layoutParams);
			}
			m_vTitleLeftView.setText(strText);
		} else {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) m_vTitleLeftView.getLayoutParams();
			m_vTitleLeftView.setText("");
			m_vTitleLeftImageView.setImageResource(nResID);
			m_vTitleLeftImageView.setVisibility(View.VISIBLE);
			m_vTitleLeftView.setVisibility(View.GONE);

		}
		if ((m_sFirstAction == null) || (m_sFirstAction.equals(""))) {
			m_sFirstAction = "http://action:" + nChangePageType;
		}

		// Actions that are neither page-type URLs nor JavaScript are wrapped as
		// "ANDROIDPAGETYPE=<type>&&TYPE=9&&FULLSCREEN=1&&URL=<action>". The click handler later
		// parses this string as "&&" pairs.
		if (Pub.IsStringEmpty(Pub.IsStartPageType(m_sFirstAction)) && !m_sFirstAction.startsWith("javascript:")) // JS
		{
			String strParam = "ANDROIDPAGETYPE=" + nChangePageType + "&&TYPE=9&&FULLSCREEN=1&&URL=" + m_sFirstAction;
			m_vTitleLeftView.setTag(strParam);
			m_vTitleLeftImageView.setTag(strParam);
		} else {
			m_vTitleLeftView.setTag(m_sFirstAction);
			m_vTitleLeftImageView.setTag(m_sFirstAction);
		}
	}

	/**
	 * 设置标题栏右边按钮
	 * 
	 */
	public void onSetTitleRightView() {

		int nResID = Pub.getDrawabelID(getContext(), "tzt_navbargonebg");
		int nChangePageType = 0;
		String strText = "";
		int nTitleType = Pub.parseInt(m_sSecondType);
		switch (nTitleType) {
			case 0: {
				nResID = Pub.getDrawabelID(getContext(), "tzttitlewebquerystock");
				nChangePageType = 1107;
				break;
			}
			case 1: {
				nResID = Pub.getDrawabelID(getContext(), "tzttitlewebtextsize");
				nChangePageType = 1522;
				break;
			}
			case 2: {
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				nChangePageType = 10061;
				strText = "订阅";
				break;
			}
			case 3: {
				nChangePageType = 10061;
				strText = "编辑";
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				break;
			}
			case 4: {
				nChangePageType = 10061;
				strText = "我要开户";
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				break;
			}
			case 5: {
				nChangePageType = 10320;
				strText = "在线客服";
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				break;
			}
			case 6: {
				nChangePageType = 10061;
				strText = "筛选";
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				break;
			}

			case 9: {
				nResID = Pub.getDrawabelID(getContext(), "tzt_navbargonebg");
				break;
			}
			case 10: {
				nResID = Pub.getDrawabelID(getContext(), "tzt_navbarbackbg1");
				strText = "";
				break;
			}
			case 11: {
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				strText = "退出";
				break;
			}
			case 15: {
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				nChangePageType = 10061;
				strText = "查看地图";
				break;
			}
			case 16: {
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				strText = "一键清除";
				break;
			}
			case 17: {
				nChangePageType = 8805;
				strText = "关闭";
				break;
			}
			case 98: {
				nResID = Pub.getDrawabelID(getContext(), m_sSecondtext);
				break;
			}
			case 99: {
				nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
				strText = m_sSecondtext;
				break;
			}
		}

		if (!Pub.IsStringEmpty(strText)) {
			m_vTitleRightImageView.setVisibility(View.GONE);
			m_vTitleRightView.setVisibility(View.VISIBLE);
			m_vTitleRightView.setBackgroundResource(nResID);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) m_vTitleRightView.getLayoutParams();

			if (strText.length() >= 3) {

				m_vTitleRightView.setTextSize(record.m_nMainFont * 2 / 3);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(TitleLayout.nSearchWidth2 + (TitleLayout.nSearchWidth2 / 4), LinearLayout.LayoutParams.WRAP_CONTENT);
				param.setMargins(0, record.Dip2Pix(8), 0, 0);
				m_vTitleRightView.setLayoutParams(param);
			} else {
				m_vTitleRightView.setTextSize(record.m_nMainFont - 2);
				m_vTitleRightView.setLayoutParams(layoutParams);
			}
			m_vTitleRightView.setText(strText);
		} else {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) m_vTitleRightView.getLayoutParams();
			// This also zeroes the right image's margins, because the two views share one
			// LayoutParams object.
			layoutParams.setMargins(0, 0, 0, 0);
			m_vTitleRightImageView.setImageResource(nResID);
			m_vTitleRightImageView.setVisibility(View.VISIBLE);
			// When another left-side view is visible, the unused right button stays INVISIBLE and
			// keeps its space; otherwise it is GONE.
			if (m_vTitleThirdView.getVisibility() == View.VISIBLE || m_vTitleLeftView.getVisibility() == View.VISIBLE) {
				m_vTitleRightView.setVisibility(View.INVISIBLE);
			} else {
				m_vTitleRightView.setVisibility(View.GONE);
			}

		}

		if ((m_sSecondAction == null) || (m_sSecondAction.equals(""))) {
			m_sSecondAction = "http://action:" + nChangePageType;
		}

		if (Pub.IsStringEmpty(Pub.IsStartPageType(m_sSecondAction)) && !m_sSecondAction.startsWith("javascript:")) {
			String strParam = "ANDROIDPAGETYPE=" + nChangePageType + "&&TYPE=9&&FULLSCREEN=1&&URL=" + m_sSecondAction;
			m_vTitleRightView.setTag(strParam);
			m_vTitleRightImageView.setTag(strParam);
		} else {
			m_vTitleRightView.setTag(m_sSecondAction);
			m_vTitleRightImageView.setTag(m_sSecondAction);
		}
		// The label size is finally set to the main font minus the label length, overriding the
		// sizes above. With main font 16, "退出" gives 14 and "在线客服" gives 12.
		if (!TextUtils.isEmpty(strText)) {
			m_vTitleRightView.setTextSize(record.m_nMainFont - strText.length());
		}
	}

	// Title按钮根据Tag处理
	public void onChangeViewWithAction(View v) {

		int nLeftRight = 0;
		String strType = "10";

		if ("close_button".equals(v.getTag())) {// 关闭按钮，按close_url回退页面
			if (urlMap != null && !TextUtils.isEmpty(urlMap.get("close_url"))) {
				// close_url -1 goes back to the top of tempStack; any other number is used as an
				// index into tempStack.
				int targPageLevel = Integer.parseInt(urlMap.get("close_url"));
				if (targPageLevel == -1) {
					record.getViewGroup(m_pView).manager.BackPageTo(tempStack.get(tempStack.size() - 1), true);
				} else {
					record.getViewGroup(m_pView).manager.BackPageTo(tempStack.get(targPageLevel), true);
				}
				return;
			}
		}
		// 左边按钮点击事件
		if ((v == m_vTitleLeftView) || (v == m_vTitleLeftImageView)) {
			strType = m_sFirstType;
			nLeftRight = 1;

		}
		// 右边按钮
		if ((v == m_vTitleRightView) || (v == m_vTitleRightImageView)) {
			strType = m_sSecondType;
			nLeftRight = 2;
		}
		// 如果是返回按钮
		if (strType.equals("10")) {
			BackPage();

		} else if (strType.equals("11")) { // 如果是退出按钮
			onReturnBack();
		} else { // 加载页面

			Object objTag = v.getTag();
			// The tag is always one of the strings built by onSetTitleLeftView or
			// onSetTitleRightView.
			String strParam = (String) objTag;
			if (!Pub.IsStringEmpty(strParam)) {
				Map<String, String> ayParam = new HashMap<String, String>();
				ayParam.clear();
				Pub.GetMapValue(strParam, null, ayParam, "&&", true);
				// For JavaScript the stored action is loaded, which is the same string as the tag.
				if (strParam.startsWith("javascript:")) { // JS
					if (nLeftRight == 1) {
						m_vCenterWebView.loadUrl(m_sFirstAction);
					} else if (nLeftRight == 2) {
						m_vCenterWebView.loadUrl(m_sSecondAction);
					}
					return;
				} else {
					// The view group gets the first chance at the tag. ANDROIDPAGETYPE is
					// consulted only if it declines.
					if (!record.getViewGroup(m_pView).ActionPageType(TztNewWebLayout.this, 0, strParam)) {
						if (ayParam.get("ANDROIDPAGETYPE") != null) {
							int nAction = Pub.parseInt(ayParam.get("ANDROIDPAGETYPE"));
							switch (nAction) {
								case 10061: { // 系统页面动作
									// Title types 6 and 7 open the right panel, when it exists,
									// instead of changing page. The panel URL is loaded only the
									// first time.
									if ((m_nTitleType == 6 || m_nTitleType == 7) && m_vRightView != null) {
										m_vParentView.showRightView();
										if (m_vRightView.getUrl().equals("")) {
											m_vRightView.loadUrl(ayParam.get("URL"));
										}
										break;
									}
									// The 23-character "ANDROIDPAGETYPE=10061&&" prefix is
									// stripped. The rest becomes the global parameter that the
									// next page's onInitViewParam parses.
									strParam = strParam.substring("ANDROIDPAGETYPE=10061&&".length());
									// 加入全局变量当中
									Pub.SetParam("PARAM_HTTPSERVER_PARAM", strParam);

									// The common view may be wrapped in a MyScrollView; its inner
									// view is the one asked to change page.
									View view = ((PhoneViewGroup) m_pView).m_vCommView;
									if (view instanceof MyScrollView) {
										view = ((MyScrollView) view).m_pView;
									}
									if (view != null) {
										((CanvasInterface) view).ChangePage(nAction, true);
									} else {
										return;
									}
									break;
								}
								// Cases 10061 and 1522 break out of the switch and so reach
								// toPopupWindow below; case 0 and all other actions return first.
								case 1522:
									break;
								case 0: {
									// 变换按钮
									if (nLeftRight == 1) {
										m_vCenterWebView.loadUrl(m_sFirstAction);
									} else if (nLeftRight == 2) {
										m_vCenterWebView.loadUrl(m_sSecondAction);
									}
									return;
								}
								default:
									return;
							}
							record.toPopupWindow(1522, m_pView, null, record.getViewGroup(m_pView));
						}
					}
				}

			}
		}

	}

	@Override
	public void DealDialogAction(int nAction,
			int nKeyCode,
			String url) {

		// Only the center (confirm) key is handled, and other action numbers are ignored. 3413
		// leaves through the base class directly, while 10002 and 1105 go through this class's
		// BackPage with its panel and history checks.
		if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER) // 确定键
		{
			if (nAction == 945
					|| nAction == 4043 || nAction == 17998 || nAction == 2128
			) {
				super.DealDialogAction(nAction, nKeyCode, url);
			} else if (nAction == 3413)
			{
				super.BackPage();
			} else if (nAction == 10002 || nAction == 1105)
			{
				BackPage();
			}
		}
	}

	// 开放下标题接口 供标题更改
	public void setTitleText(String strText) {

		strText = TextUtils.isEmpty(this.title) ? strText : this.title;
		if (strText == null || strText.length() <= 0 || m_vTitleCenterView == null
				|| strText.startsWith("127.0.0.1") || strText.startsWith("http://127.0.0.1")) {
			return;
		}
		// 标题含换行标记时分两行显示
		if (strText.indexOf("\\r\\n") > 0) {
			strText = strText.replace("\\r\\n", "\r\n");
			int nNameColor = Pub.getColor(getContext(), "tzt_tztnewweblayout_title_stockname_color");
			int nCodeColor = Pub.getColor(getContext(), "tzt_tztnewweblayout_title_stockcode_color");
			SpannableString pText = new SpannableString(strText);
			pText.setSpan(new ForegroundColorSpan(nNameColor), 0, strText.indexOf("\r\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			pText.setSpan(new ForegroundColorSpan(nCodeColor), strText.indexOf("\r\n"), strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			pText.setSpan(new AbsoluteSizeSpan(35), 0, strText.indexOf("\r\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			pText.setSpan(new AbsoluteSizeSpan(30), strText.indexOf("\r\n"), strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			m_vTitleCenterView.setText(pText);
			m_vTitleCenterView.setMinLines(2);
		} else {
			// Single-line titles use the default color, replaced by title_cl when it is set, at
			// the main font size plus 2.
			m_vTitleCenterView.setTextColor(TitleLayout.m_nTitleTextColor);
			if (!TextUtils.isEmpty(title_cl)) {
				m_vTitleCenterView.setTextColor(Color.parseColor("#" + title_cl));
			}
			m_vTitleCenterView.setTextSize(record.m_nMainFont + 2);
			m_vTitleCenterView.setText(record.setImageTitleByType(strText, pageInfo.getTztTitleType()));
			m_vTitleCenterView.setMinLines(1);

		}
		// The override is cleared after each call, so the next call shows its own argument.
		this.title = null;
	}

	/**
	 * Splitting on '/' gives the URL segments; for example, a URL with host h and path d/r.pdf
	 * splits to "http:", "", "h", "d", "r.pdf". The last segment is split at its first dot into a
	 * base name and an extension. Without a dot, the current time in milliseconds and ".pdf" are
	 * used. Any failure, including a path outside PATH, ends in the catch below.
	 */
	public synchronized void getFile(CanvasInterface c,
			String strPath) {

		try {

			String fileEx = System.currentTimeMillis() + "";
			String fileNa = ".pdf";
			String[] pathParts = strPath.split("/");
			if (pathParts.length > 0) {
				int pos = pathParts[pathParts.length - 1].indexOf(".");
				if (pos >= 0) {
					fileEx = pathParts[pathParts.length - 1].substring(0, pos);
					fileNa = pathParts[pathParts.length - 1].substring(pos + 1, pathParts[pathParts.length - 1].length());
				}
			}
			int nStart = 0;
			if (strPath.startsWith("http")) {
				nStart = "http://".length();
			} else if (strPath.startsWith("ftp")) {
				nStart = "ftp://".length();
			}
			String tmpFilePath = "";

			// The scheme and host are dropped: in the example above, the local file is PATH +
			// "d/r.pdf".
			tmpFilePath = PATH + strPath.substring(strPath.indexOf("/", nStart) + 1, strPath.length());
			if (!isInDownloadFolder(tmpFilePath)) {
				throw new IllegalArgumentException("path outside download folder: " + strPath);
			}
			if (new File(tmpFilePath).exists()) {

				// A cached copy is read whole and opened without any network access.
				FileInputStream fileInputStream = new FileInputStream(tmpFilePath);
				int length = fileInputStream.available();
				byte[] buffer = new byte[length];
				fileInputStream.read(buffer);
				fileInputStream.close();

				openFile(c, buffer, tmpFilePath);
			} else {
				tmpFilePath = PATH;
				File file = new File(tmpFilePath);
				if (!file.exists()) {
					file.mkdir();
				}
				// 跳过协议和主机部分
				if (nStart > 0) {
					nStart = 2;
				}

				for (int i = nStart + 1; i < pathParts.length - 1; i++) {
					tmpFilePath += pathParts[i] + "/";
					if (!isInDownloadFolder(tmpFilePath)) {
						throw new IllegalArgumentException("path outside download folder: " + strPath);
					}
					file = new File(tmpFilePath);
					if (!file.exists()) {
						file.mkdir();
					}
				}
				tmpFilePath += pathParts[pathParts.length - 1];
				if (!isInDownloadFolder(tmpFilePath)) {
					throw new IllegalArgumentException("path outside download folder: " + strPath);
				}

				final String tmpFilePath2 = tmpFilePath;
				final String fileEx2 = fileEx;
				final String fileNa2 = fileNa;
				final File file2 = file;

				// The download runs off the UI thread; getDataSource posts progress and errors
				// back to it.
				Runnable r = new Runnable() {
					@Override
					public void run() {

						try {
							getDataSource(c, strPath, tmpFilePath2, file2, fileEx2, fileNa2);
						} catch (Exception e1) {
							Rc.m_pActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {

									startDialog(941, "", "文件不存在或下载失败！", 1);
									BackPage();
								}
							});
						}
					}
				};

				// The download runs on its own thread. If it fails, dialog 941 is shown and the
				// page is left on the UI thread.
				new Thread(r).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Canonical paths resolve ".." and links before the comparison. The separator check stops a
	 * sibling such as "demoapp71" from matching the base "demoapp7".
	 */
	private boolean isInDownloadFolder(String filePath) throws IOException {

		String base = new File(PATH).getCanonicalPath();
		String target = new File(filePath).getCanonicalPath();
		return target.equals(base) || target.startsWith(base + File.separator);
	}

	/**
	 * Streams the GET response into tmpFilePath in 128-byte chunks. It reports received × 100 /
	 * Content-Length to the progress bar, so 640 of 1280 bytes gives 50. It then re-reads the
	 * finished file and opens it. The finally block closes every stream and disconnects whether or
	 * not an exception was thrown.
	 */
	private void getDataSource(CanvasInterface c,
			String strPath,
			String tmpFilePath,
			File file2,
			String fileEx,
			String fileNa) throws Exception {

		URL myURL = new URL(strPath);
		HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
		InputStream is = null;
		FileOutputStream fos = null;
		FileInputStream fileInputStream = null;
		try {
			conn.setRequestMethod("GET");
			is = conn.getInputStream();
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			File myTempFile = new File(tmpFilePath);
			int totalRecSize = 0;

			int totalFileSize = Pub.parseInt(conn.getHeaderField("Content-Length"));

			fos = new FileOutputStream(myTempFile);

			byte[] buf = new byte[128];
			do {
				int numread = is.read(buf);

				if (numread <= 0) {
					break;
				}
				Log.v("TAG", "下载中---");
				fos.write(buf, 0, numread);
				totalRecSize += numread;

				final int progress = totalRecSize * 100 / totalFileSize;
				Rc.m_pActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						m_vDownProgressBar.setProgress(progress);

					}
				});
			} while (true);
			fos.flush();
			fos.close();

			fileInputStream = new FileInputStream(tmpFilePath);
			int length = fileInputStream.available();
			byte[] buffer = new byte[length];
			fileInputStream.read(buffer);

			openFile(c, buffer, tmpFilePath);
		} finally {
			closeQuietly(fos);
			closeQuietly(fileInputStream);
			closeQuietly(is);
			conn.disconnect();
		}

	}

	/**
	 * Close errors are ignored so one failing stream does not stop the others from closing.
	 */
	private static void closeQuietly(Closeable closeable) {

		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Passes the bytes, the path relative to PATH (with a leading '/'), and the file name to
	 * ShowBinaryFile with the "O" flag, then calls BackPage on the given page. Exceptions from
	 * this step are caught and ignored.
	 */
	public void openFile(CanvasInterface c,
			byte[] buffer,
			String tmpFilePath) {

		if (buffer != null) {
			try {
				String[] pathParts = tmpFilePath.split("/");
				Rc.cfg.ShowBinaryFile(record.m_pHttpServer, buffer, tmpFilePath.substring(PATH.length() - 1, tmpFilePath.length()), pathParts[pathParts.length - 1],
						"O");
				c.BackPage();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * An empty folder is deleted. Otherwise each subfolder is pruned recursively, and any entry
	 * older than 24 h (86,400,000 ms) is deleted. A directory can only be deleted once it is
	 * empty, so an old folder goes only after its contents are removed. If PATH itself is removed,
	 * getFile creates it again.
	 */
	public void delFolder(String filepath) {

		try {
			long delays = 24 * 60 * 60 * 1000; // 延时一天
			File f = new File(filepath);
			if (f.exists() && f.isDirectory()) {
				if (f.listFiles().length == 0) {
					f.delete();
				} else {
					File[] delFile = f.listFiles();
					int i = f.listFiles().length;
					// 递归处理子目录，删除超过一天的文件
					for (int j = 0; j < i; j++) {
						if (delFile[j].isDirectory()) {
							delFolder(delFile[j].getAbsolutePath());
						} // 递归调用del方法并取得子目录路径
						if ((System.currentTimeMillis() - delFile[j].lastModified()) > delays) {
							delFile[j].delete();
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
