/*
 * Decides what to do with each URL the embedded web view is about to open. onWebClientUrlLis
 * rewrites a few port markers, splits the query into a map and offers the URL in turn to the call,
 * page-type, stock, video and browser-open handlers, stopping at the first one that claims it. An
 * unclaimed URL gets its ($name) placeholders filled from the local HTTP server, may be consumed
 * by the web view's URL listener, and is otherwise loaded. A page-type URL carries a numeric
 * action that is passed to web view listeners or handled inline. State is shared through static
 * Pub fields, notably isNewCommand, which onWebClientUrlLis sets and IsActionPageType reads.
 */
package com.zalravel.android.simple.app;

import TztAjaxEngine.AjaxEngine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;

import cn.sharesdk.framework.ShareSDK;

import com.zalronix.PullToRefreshLayout;
import com.zalronix.share.OnekeyShare;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;
import com.zalravel.android.simple.tool.web.TztDealSystemView;
import com.zalravel.android.simple.tool.web.TztWebView;
import com.zalravel.android.simple.tool.web.TztWebViewClientUrlDealListener;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TztWebViewDealUrlData {

    /**
     * Web view whose listeners receive the actions and which loads the resulting URLs; it is fixed
     * at construction.
     */
    private TztWebView m_vTztWebView;
    private Context context;
    /**
     * Shared Rc instance; its SaveConfig call persists the skin choice before the 8804 restart.
     */
    public Rc record = Rc.GetIns();

    /**
     * The context is used for the call dialog and for starting the call, video and browser
     * activities.
     */
    public TztWebViewDealUrlData(Context context, TztWebView vWebView) {
        setContext(context);
        m_vTztWebView = vWebView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Entry point for a URL from the web view. It returns without loading when a handler claims
     * the URL, when the URL is about:blank, or when the listener's OnLoadingUrl returns true.
     */
    public void onWebClientUrlLis(String strUrl) {
        if (strUrl.contains("8805") || strUrl.contains("8803")) {
            strUrl = strUrl.replace("8805", "10061");
            Pub.isNewCommand = true;
        } else {
            Pub.isNewCommand = false;
        }
        WebSettings settings = m_vTztWebView.getCurWebView().getSettings();
        // One particular full-screen page is fitted to the screen with single-column layout and
        // overview mode; nothing here resets these settings for later pages.
        if (strUrl.contains("http://action:10061/?fullscreen=1&&secondtype=9&&url=http%3A%2F%2Fwww.broker.example%2Fmain%2Fycyw%2Fdxjrcp%2Fjrcpxxgs%2Findex.html%23pictureOne")) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);
        }
        // For URLs containing 8808, any 12310 is turned into 8808 and the reset-phone-number flag
        // is raised.
        if (strUrl.contains("8808")) {
            strUrl = strUrl.replace("12310", "8808");
            Pub.ISRESERTPHONENUMBER = true;
        }
        if (strUrl != null && !(strUrl.length() <= 0)) {
            // Only a path starting with '/' is made absolute, by prefixing the local server's
            // address and port; full URLs and other strings pass unchanged.
            if (!(strUrl.startsWith("http://") || !strUrl.startsWith("/"))) {
                strUrl = TztWebHttpServer.getServerAddrPort() + strUrl;
            }
            // This lower-cased copy is used only for the about:blank test.
            String tempUrl = strUrl.toLowerCase();
            // The query is everything after the first '?', minus one trailing '/'. For example,
            // 'x?a=1&b=2/' yields 'a=1&b=2'. A '?' at position 0 is ignored.
            int nWenHaoPos = strUrl.indexOf("?");
            Map<String, String> valueMap = new HashMap<String, String>();
            if (nWenHaoPos > 0) {
                String urlParam = strUrl.substring(nWenHaoPos + 1, strUrl.endsWith("/") ? strUrl.length() - 1 : strUrl.length());
                // A clsAd anywhere in the query turns advertising off and marks it as cleared.
                if (urlParam.contains("clsAd")) {
                    Pub.ADVERTISEMENT = false;
                    Pub.CLSAD = true;
                }
                TztDealSystemView.GetMapValue(urlParam, null, valueMap, "&", false);
            }
            if (valueMap.get("isNoFirstTime") != null) {
                Pub.isNoFirstTime = valueMap.get("isNoFirstTime");
            }
            // The handlers are tried in this order, and the first one returning true ends
            // processing; each gets the single-'&' query map.
            if (IsActionCall(strUrl, valueMap) || IsActionPageType(strUrl, valueMap) || IsActionStock(strUrl, valueMap) || IsActionVideo(strUrl, valueMap)
                    || IsActionBrowserOpen(strUrl, valueMap) || tempUrl.trim().equals("about:blank"))
                return;
            try {
                // A value holding '($name)' is resolved through the local HTTP server's
                // getLocalReplaceParams(name, 0), and the whole raw value is replaced in the URL;
                // 'uid=($userid)' looks up 'userid'. An exception stops further substitution, but
                // the URL still goes on to load.
                for (String key : valueMap.keySet()) {
                    String name = key.toLowerCase();
                    String strValue = valueMap.get(key);
                    int spos = strValue.indexOf("($");
                    if (spos >= 0) {
                        int epos = strValue.indexOf(")");
                        if (epos > spos) {
                            strUrl = strUrl.replace(strValue, Rc.GetIns().m_pHttpServer.getLocalReplaceParams(strValue.substring(spos + 2, epos), 0));
                        }
                    }
                }
            } catch (Exception e) {
            }
            // The listener can take over loading; true means it has handled the URL.
            if (m_vTztWebView.getTztWebViewClientUrlDealListener() != null) {
                boolean bIsRet = m_vTztWebView.getTztWebViewClientUrlDealListener().OnLoadingUrl(strUrl, valueMap);
                if (bIsRet)
                    return;
            }
            // Ajax URLs are loaded unconditionally; others load only when a current inner web view
            // exists.
            if (TztWebView.isUrlAjax(strUrl))
                m_vTztWebView.loadUrl(strUrl);
            else {
                if (m_vTztWebView.getCurWebView() != null)
                    m_vTztWebView.loadUrl(strUrl);
            }
        }

    }

    /**
     * Claims telephone URLs. The listener's OnActionCall gets the first chance to handle them.
     * Otherwise a number found in the URL is confirmed in a dialog and dialled on OK. Returns true
     * whenever a number was found, before the user answers.
     */
    public boolean IsActionCall(String strUrl, Map<String, String> urlParamMap) {

        boolean bIsRet = false;

        if (m_vTztWebView.getTztWebViewClientUrlDealListener() != null) {
            bIsRet = m_vTztWebView.getTztWebViewClientUrlDealListener().OnActionCall(strUrl, urlParamMap);
            if (bIsRet)
                return bIsRet;
        }

        String strUrlStart = "http://tel:";
        String strUrlStartTel = "tel:";
        if (strUrl.startsWith(strUrlStartTel)) {
            strUrl = "http://" + strUrl;
        }

        {
            Pattern pattern = Pattern.compile("\\d{2,4}-\\d{7,8}");
            Matcher matcher = pattern.matcher(strUrl);
            String strTelPhone = "";
            if (matcher.matches())
                strTelPhone = strUrl;
            else if (strUrl.startsWith(strUrlStart))
                strTelPhone = strUrl.substring(strUrlStart.length(), strUrl.length() - (strUrl.endsWith("/") ? 1 : 0));

            final String strMobile = strTelPhone;
            if (strMobile != null && strMobile.length() > 0) {
                bIsRet = true;
                new AlertDialog.Builder(getContext()).setTitle(Rc.GetIns().m_sDialogTitle)
                        .setMessage("确定拨打电话:" + strMobile + "?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_CALL dials directly, so it runs only after the user
                                // confirms.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + strMobile));
                                getContext().startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();

            }

        }

        return bIsRet;
    }

    /**
     * Handles action URLs whose prefix Pub.IsStartPageType recognises. The number after the prefix
     * selects the action, and the rest is reparsed by onDealParamsWithAction. Returns true for
     * every recognised prefix, even when the action number is invalid or nobody handles it, and
     * false for all other URLs.
     */
    public boolean IsActionPageType(String strUrl, Map<String, String> urlParamMap) {

        boolean bIsRet = false;

        if (Pub.IsStringEmpty(strUrl))
            return bIsRet;

        if (strUrl != null && !(strUrl.length() <= 0)) {
            String strUrlStart0 = "http://browseropen:";
            String strUrlStart = Pub.IsStartPageType(strUrl);
            // browseropen URLs are delegated from here too, so they are claimed even when they
            // reach this method first.
            if (strUrl.startsWith(strUrlStart0)) {
                bIsRet = true;
                IsActionBrowserOpen(strUrl, urlParamMap);
                return bIsRet;
            }

            if (Pub.IsStringEmpty(strUrlStart) == false) {
                if (strUrl.endsWith("/"))
                    strUrl = strUrl.substring(0, strUrl.length() - 1);

                if (strUrl.startsWith("http://tradeaction:")) {
                    if (urlParamMap != null && Pub.IsStringEmpty(urlParamMap.get("url")) == false)
                        Pub.SetParam("PARAM_HTTPServer", Pub.URLDecoder("PARAM_HTTPServer" + urlParamMap.get("url")));
                }

                bIsRet = true;
                // After the prefix is removed, '10061/?a=1' gives action '10061' and params 'a=1':
                // the part before '?' is cut at its first '/', trimmed and parsed. Without a '?',
                // the params string is the whole remainder.
                strUrl = strUrl.substring(strUrlStart.length(), strUrl.length());

                String strAction = strUrl;
                int nWenHaoPos = strUrl.indexOf("?");
                if (nWenHaoPos > 0) {
                    strAction = strUrl.substring(0, nWenHaoPos);
                    strUrl = strUrl.substring(nWenHaoPos + 1, strUrl.length());
                }

                int nAction = 0;
                if (strAction.indexOf("/") > 0)
                    strAction = strAction.substring(0, strAction.indexOf("/"));

                strAction = strAction.trim();
                if (strAction != null && strAction.length() > 0)
                    nAction = Pub.parseInt(strAction);

                // An action that parses to zero or less is swallowed: the URL counts as handled,
                // but nothing happens.
                if (nAction <= 0)
                    return bIsRet;

                Map<String, String> map = TztWebViewDealUrlData.onDealParamsWithAction(nAction, strUrl);
                // The parsed map is published only in new-command mode, as set by the latest
                // onWebClientUrlLis call; otherwise any earlier map is cleared.
                if (Pub.isNewCommand) {
                    Pub.urlParamMap = map;
                } else {
                    Pub.urlParamMap = null;
                }
                // Action 10002 closes the page. It goes back in history if possible; otherwise it
                // hands the raw params to the listener through PARAM_HTTPSERVER_PARAM and asks it
                // to return. The progress indicator is stopped in both cases.
                if (nAction == 10002) {
                    // 关闭页面
                    {
                        if (m_vTztWebView.canGoBack()) {
                            m_vTztWebView.goBack();
                        } else {
                            if (m_vTztWebView.getTztWebViewClientUrlDealListener() != null) {
                                Pub.SetParam("PARAM_HTTPSERVER_PARAM", strUrl);
                                m_vTztWebView.getTztWebViewClientUrlDealListener().OnReturenBack();
                            }
                        }
                        if (m_vTztWebView.getTztWebViewProgressListener() != null) {
                            m_vTztWebView.getTztWebViewProgressListener().StopPageProgress();
                        }
                        return true;
                    }
                }

                switch (nAction) {
                    // Certificate actions return true only when a certificate listener exists;
                    // without one they fall through to the generic listener below.
                    case 10052:
                        // 生成P10
                        if (m_vTztWebView.getTztWebViewCERRequestListener() != null) {
                            m_vTztWebView.getTztWebViewCERRequestListener().onCreateP10(nAction, strUrl, map);
                            return true;
                        }
                        break;
                    case 10053:
                        // 请求证书
                        if (m_vTztWebView.getTztWebViewCERRequestListener() != null) {
                            m_vTztWebView.getTztWebViewCERRequestListener().onRequestCER(nAction, strUrl, map);
                            return true;
                        }
                        break;
                    // Camera and video actions fall through to the generic listener when the audio
                    // listener is missing or declines.
                    case 10051:
                        // 拍照
                        if (m_vTztWebView.getTztWebViewAudioListener() != null) {
                            bIsRet = m_vTztWebView.getTztWebViewAudioListener().onPhotograph(nAction, strUrl, map);
                            if (bIsRet)
                                return bIsRet;
                        }
                        break;
                    case 10050:
                        // 视频
                        if (m_vTztWebView.getTztWebViewAudioListener() != null) {
                            bIsRet = m_vTztWebView.getTztWebViewAudioListener().onOpenVideo(nAction, strUrl, map);
                            if (bIsRet)
                                return bIsRet;
                        }
                        break;
                    case 8801: {
                        if (map.get("show").equals("1"))
                            m_vTztWebView.getWebLayoutBase().showDycyGifImageView(true);
                        else
                            m_vTztWebView.getWebLayoutBase().showDycyGifImageView(false);
                        return true;
                    }
                    // Ends a pull-to-refresh only when the web view sits directly in a
                    // PullToRefreshLayout and a result is given. State 2 finishes a refresh and
                    // state 4 a load-more; other states are left alone.
                    case 8802: {
                        //结束刷新或加载
                        if (m_vTztWebView.getParent() instanceof PullToRefreshLayout) {
                            PullToRefreshLayout mPullToRefreshLayout = (PullToRefreshLayout) m_vTztWebView.getParent();
                            String resultString = map.get("result");
                            if (!TextUtils.isEmpty(resultString) && mPullToRefreshLayout.state == 2)
                                mPullToRefreshLayout.refreshFinish(resultString);
                            else if (!TextUtils.isEmpty(resultString) && mPullToRefreshLayout.state == 4)
                                mPullToRefreshLayout.loadmoreFinish(resultString);
                        }
                        return true;
                    }
                    // Both branches show the share panel, set skin 0 or 1, save the config, start
                    // the restart activity and end the process with status 10, so the return is
                    // never reached. Any value other than "0", including none, selects skin 1.
                    case 8804: {
                        //分享
                        String resultString = map.get("tztskintype");
                        if ("0".equals(resultString)) {
                            showShare();
                            AjaxEngine.setSkinType("0");
                            record.SaveConfig();
                            Intent intent = new Intent(Rc.m_pActivity, tztRestartActivity.class);
                            intent.putExtra("restarttype", "uncaughtexception");
                            Rc.m_pActivity.startActivity(intent);
                            System.exit(10);

                        } else {
                            showShare();
                            AjaxEngine.setSkinType("1");
                            record.SaveConfig();
                            Intent intent = new Intent(Rc.m_pActivity, tztRestartActivity.class);
                            intent.putExtra("restarttype", "uncaughtexception");
                            Rc.m_pActivity.startActivity(intent);
                            System.exit(10);
                        }
                        return true;
                    }
                    // The listener may claim the action. Otherwise the url parameter is run
                    // through onWebClientUrlLis again, after which control still reaches the
                    // generic listener call below.
                    case 1901: { // 加载url
                        if (m_vTztWebView.getTztWebViewClientUrlDealListener() != null) {
                            bIsRet = m_vTztWebView.getTztWebViewClientUrlDealListener().OnActionPageType(nAction, strUrl, map);
                            if (bIsRet)
                                return bIsRet;
                        }
                        if (!Pub.IsStringEmpty(map.get("url"))) {
                            onWebClientUrlLis(map.get("url"));
                        }
                    }
                    break;
                    // Sets both the shown title and the stored title; this needs the layout to be
                    // a TztNewWebLayout.
                    case 8809:
                        ((TztNewWebLayout) m_vTztWebView.getWebLayoutBase()).m_vTitleCenterView.setText(map.get("title"));
                        ((TztNewWebLayout) m_vTztWebView.getWebLayoutBase()).title = map.get("title");
                        return true;
                    // 关闭当前页面后加载url
                    case 1964: {
                        m_vTztWebView.closeCurrWebView();
                        {
                            String strTempUrl = map.get("url");
                            if (IsActionPageType(strTempUrl, null) == false) {
                                if (strTempUrl != null && strTempUrl.length() > 0 && (!strTempUrl.startsWith("http://") && !strTempUrl.startsWith("https://"))) {
                                    if (strTempUrl.startsWith("/") == false) {
                                        strTempUrl = "/" + strTempUrl;
                                    }
                                    strTempUrl = "http://127.0.0.1:8888" + strTempUrl;
                                }

                                if (strTempUrl != null && strTempUrl.length() > 0) {
                                    m_vTztWebView.loadUrl(strTempUrl);
                                }
                            }
                        }
                        return true;
                    }
                    default:
                        break;

                }
                // Any action not returned above is offered to the listener; the URL is claimed
                // whether or not the listener accepts it.
                if (m_vTztWebView.getTztWebViewClientUrlDealListener() != null) {
                    TztWebViewClientUrlDealListener mTztWebViewClientUrlDealListener = m_vTztWebView.getTztWebViewClientUrlDealListener();
                    bIsRet = mTztWebViewClientUrlDealListener.OnActionPageType(nAction, strUrl, map);
                    if (bIsRet)
                        return bIsRet;
                }

                return true;
            }
        }

        return false;
    }

    public boolean IsActionStock(String strUrl, Map<String, String> urlParamMap) {

        boolean bIsRet = false;

        String strUrlStart = "http://stock:";
        if (!(strUrl == null || strUrl.length() <= 0)) {
            if (strUrl.startsWith(strUrlStart)) {
                if (strUrl.endsWith("/"))
                    strUrl = strUrl.substring(0, strUrl.length() - 1);

                strUrl = strUrl.substring(strUrlStart.length(), strUrl.length());

                String strCode = "";
                int nDengHaoPos = strUrl.indexOf("=");
                if (nDengHaoPos > 0) {
                    int nWenHaoPos = strUrl.indexOf("?");
                    if (nWenHaoPos >= 0) {
                        strCode = strUrl.substring(0, nWenHaoPos);
                        strUrl = strUrl.substring(nWenHaoPos + 1, strUrl.length());
                    }

                } else {
                    strCode = strUrl;
                    strUrl = "";
                }

                if (strCode.endsWith("/"))
                    strCode = strCode.substring(0, strCode.length() - 1);

                if (strCode != null && strCode.length() > 0) {
                    // Short numeric codes are zero-padded to six digits, so '600' becomes
                    // '000600'.
                    if (Pub.IsNumber(strCode) && strCode.length() < 6)
                        strCode = String.format("%06d", Pub.parseInt(strCode));

                    if (m_vTztWebView.getTztWebViewClientUrlDealListener() != null) {
                        bIsRet = m_vTztWebView.getTztWebViewClientUrlDealListener().OnActionStock(strCode, "");
                        if (bIsRet)
                            return bIsRet;
                    }

                    // The URL is claimed even when there is no listener or the listener declines.
                    bIsRet = true;
                }

            }

        }

        return bIsRet;
    }

    public boolean IsActionVideo(String strUrl, Map<String, String> urlParamMap) {

        boolean bIsRet = false;
        String strUrlStart = "http://tztvideo:";
        if (!(strUrl == null || strUrl.length() <= 0)) {
            if (strUrl.startsWith(strUrlStart)) {
                if (strUrl.endsWith("/"))
                    strUrl = strUrl.substring(0, strUrl.length() - 1);

                bIsRet = true;
                strUrl = strUrl.substring(strUrlStart.length(), strUrl.length());
                String extension = MimeTypeMap.getFileExtensionFromUrl(strUrl);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                mediaIntent.setDataAndType(Uri.parse(strUrl), mimeType);
                getContext().startActivity(mediaIntent);

            }
        }

        return bIsRet;
    }

    /**
     * Opens the decoded url parameter in an external activity. Returns true for any browseropen
     * URL, even when parsing or starting the activity throws.
     */
    public boolean IsActionBrowserOpen(String strUrl, Map<String, String> urlParamMap) {

        boolean bIsRet = false;
        String strUrlStart = "http://browseropen:";
        if (!(strUrl == null || strUrl.length() <= 0)) {
            if (strUrl.startsWith(strUrlStart)) {
                bIsRet = true;
                try {
                    Uri uri = Uri.parse(Pub.URLDecoder(getValueByUrl(strUrl, "url")));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);

                } catch (Exception e) {
                }
            }
        }

        return bIsRet;
    }

    /**
     * Returns the raw, undecoded text after the first 'param=' up to the next '&' or the end, or
     * an empty string when the name is absent. For example, ('...?url=abc&x=1', 'url') gives
     * 'abc'.
     */
    public String getValueByUrl(String url, String param) {
        String value = "";
        if (url == null) {
            return value;
        }
        if (url.indexOf(param + "=") < 0) {
            return value;
        }

        String s = url.substring(url.indexOf(param + "=") + (param + "=").length(), url.length());
        int splitpos = s.indexOf("&");
        if (splitpos < 0) {
            splitpos = s.length();
        }

        value = s.substring(0, splitpos);
        return value;
    }

    /**
     * Splits an action's parameter string into a map and Uri-decodes every value, so 'a%2Fb'
     * becomes 'a/b'. Actions 2615, 2608 and 10050 to 10053 use single '&' separators; all others
     * use '&&'. Returns an empty map, not null, for null or empty input.
     */
    public static Map<String, String> onDealParamsWithAction(int nAction, String strUrl) {
        Map<String, String> ayRetMap = new HashMap<String, String>();
        ayRetMap.clear();

        if (strUrl != null && strUrl.length() > 0) {
            switch (nAction) {
                case 2615:
                case 10051:
                case 2608:
                case 10052:
                case 10053:
                case 10050:
                    TztDealSystemView.GetMapValue(strUrl, null, ayRetMap, "&", false);
                    break;
                default:
                    TztDealSystemView.GetMapValue(strUrl, null, ayRetMap, "&&", false);
                    break;

            }

        }
        if (ayRetMap.size() > 0) {
            Map<String, String> tempMap = new HashMap<String, String>();
            tempMap.clear();

            // The decoded values go into a fresh map that replaces the parsed one.
            for (Map.Entry<String, String> entry : ayRetMap.entrySet()) {
                tempMap.put(entry.getKey(), Uri.decode(entry.getValue()));
            }

            ayRetMap.clear();
            ayRetMap = tempMap;
        }

        return ayRetMap;
    }

    /**
     * Initialises ShareSDK with the stored context and opens the one-key share panel with a fixed
     * title, text and link, with SSO disabled during authorisation.
     */
    private void showShare() {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle("分享");
        // 分享文本
        oks.setText("我是分享文本");
        // 链接
        oks.setUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(context);
    }

}
