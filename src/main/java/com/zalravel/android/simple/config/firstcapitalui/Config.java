/*
 * Supplies one fixed set of UI and core settings to the app framework: sizes, colors, feature
 * switches and default page ids, mostly as hard-coded getter results, plus lookup tables keyed by
 * page or menu id. createPage turns a page id into a view. It maps several ids onto one shared
 * view class, and in three cases it builds the view with a different id than the one asked for.
 * shouldShowPage, isSpecialCode, isVisibleCode and getTabBarName answer per-id questions from
 * fixed switch tables. Of these, only shouldShowPage reads AppSettings at call time. No method
 * changes this object's own fields, so its getters can be called in any order.
 */
package com.zalravel.android.simple.config.firstcapitalui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.base.DisplayOptions;
import com.zalravel.android.simple.page.Page1021View;
import com.zalravel.android.simple.page.Page1502View;
import com.zalravel.android.simple.page.Page4252View;
import com.zalravel.android.simple.page.Page6020View;
import com.zalravel.android.simple.page.PageKeys;

/**
 * Implements three config interfaces at once, so the same instance can be passed to code that
 * expects the UI, the core or the extra config.
 */
public class Config
    implements com.zalravel.android.simple.app.UIConfig, com.zalravel.android.simple.app.CoreConfig,
        com.zalravel.android.simple.tool.config.ExtraConfig {

    public final boolean enabled = true;

    /**
     * rowHeight and itemHeight are mutable and are read live by getRowHeight and getItemHeight, so
     * assigning them after construction changes what those getters return.
     */
    public int rowHeight = 40;
    public int itemHeight = 50;
    /**
     * Returned by getDefaultPageId; 1131 is one of the ids createPage maps to HomePageView.
     */
    public int defaultPageId = 1131;

    public final boolean showToolbar = true;
    /**
     * supportsBanner and supportsDivider return showBanner and showDivider, so these two finals
     * are the place that switches those features.
     */
    public final boolean showBanner = false;
    public final boolean showDivider = true;

    // Color config
    public int backgroundColor = 0xFFFFFF;
    public int textColor = 0xFF666460;
    public int selectedColor = 0xFFFFFFFF;
    public int dividerColor = 0xFF73716C;
    public int upColor = 0xFF444443;
    public int downColor = 0xFFFF0F00;
    public int flatColor = 0xFF00B53B;

    /**
     * Copied from the static AppSettings values when this Config is constructed; as plain ints
     * they do not follow later changes to AppSettings.
     */
    public int homePageId = com.zalravel.android.simple.app.AppSettings.homePageId;
    public int quotePageId = com.zalravel.android.simple.app.AppSettings.quotePageId;

    /**
     * These finals mirror the constant getters below, but each getter returns its own literal
     * rather than the field. Changing a value here does not change what the interface reports, so
     * an edit has to be made in both places.
     */
    public final String platformName = "newandroid";
    public final int defaultStyle = 1907997;
    public final int flagZero = 0;
    public final int pageBackgroundColor = 0xFFFFFF;
    public final int textColorLight = 0x385993;
    public final int timeout = 3000;
    public final int zeroIndex = 0;
    public final int pageCount = 3;
    public final int pageStep = 1;
    public final int sortMode = 0;
    public final boolean quoteSupported = true;
    public final boolean tradeBarShown = true;
    public final boolean readOnly = false;

    // ================================================================
    // CoreConfig 接口方法实现
    // ================================================================

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getPlatformName() {
        return "newandroid";
    }

    @Override
    public int getDefaultStyle() {
        return 1907997;
    }

    @Override
    public int getFlagZero() {
        return 0;
    }

    @Override
    public int getBackgroundColor() {
        // Returns a literal, so assigning backgroundColor or pageBackgroundColor has no effect on
        // this result.
        return 0xFFFFFF;
    }

    @Override
    public int getTextColorLight() {
        return 0x385993;
    }

    @Override
    public int getTimeout() {
        return 3000;
    }

    /**
     * Unlike most getters here, this one reads a mutable field, so it reflects any assignment made
     * after construction.
     */
    @Override
    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public int getRowHeight() {
        return rowHeight;
    }

    @Override
    public int getLayoutMode() {
        return 1;
    }

    @Override
    public int getPageCount() {
        return 3;
    }

    @Override
    public int getPageStep() {
        return 1;
    }

    @Override
    public int getSortMode() {
        return 0;
    }

    @Override
    public int getZeroIndex() {
        return 0;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public boolean supportsQuote() {
        return true;
    }

    @Override
    public boolean showTradeBarFlag() {
        return true;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean isHideTitle() {
        return false;
    }

    @Override
    public int getDefaultPageId() {
        return defaultPageId;
    }

    @Override
    public boolean shouldShowPage(int pageId) {
        // Page 1511 is hidden unconditionally, before any flag lookup. Every other id is turned
        // into a key by PageKeys.getKey with true as the second argument, and the page is shown
        // exactly when AppSettings.checkFlag returns true for that key. The answer can therefore
        // change at runtime as those flags change.
        if (pageId == 1511) return false;
        return com.zalravel.android.simple.app.AppSettings.checkFlag(
            PageKeys.getKey(pageId, true));
    }

    /**
     * Builds a new DisplayOptions on each call, so a caller can modify the returned object without
     * affecting later calls. All seven fields are assigned explicitly here.
     */
    @Override
    public DisplayOptions createDisplayOptions() {
        DisplayOptions ad = new DisplayOptions();
        ad.enabled = true;
        ad.type = 1;
        ad.index = 0;
        ad.mode = 1;
        ad.flags = 0;
        ad.level = 0;
        ad.active = true;
        return ad;
    }

    /**
     * Pages 2673 and 6020 use a fixed grey; all others keep the given color.
     */
    @Override
    public int getColor(int colorId, long defaultColor) {
        // The long default is narrowed with an int cast, which keeps only its low 32 bits:
        // 0xFF336699L comes back as the int 0xFF336699, and any higher bits are dropped. For 2673
        // and 6020 the default is ignored entirely.
        switch (colorId) {
            case 2673:
            case 6020:
                return Color.parseColor("#313232");
            default:
                return (int) defaultColor;
        }
    }

    @Override
    public View createPage(Activity activity, View container,
            int pageId, com.zalravel.android.simple.base.PageContainer viewGroup,
            boolean isZoomHor, boolean isDialog) {
        // Starts as null and stays null for any id without a case, so callers get null for an
        // unknown page id.
        com.zalravel.android.simple.base.BasePage page = null;
        switch (pageId) {
            case 1000:
                page = new Page1000View(activity, container, pageId, viewGroup);
                break;
            // Ids 1012, 1287, 2107, 4009, 4680 to 4683 and 4382 all build Page1012View with their
            // own id, while 2101 and 4671 build it with 1287 instead.
            case 1012:
            case 1287:
                page = new Page1012View(activity, container, pageId, viewGroup);
                break;
            case 1021:
                page = new Page1021View(activity, container, pageId, viewGroup);
                break;
            // The default page 1131 shares the home view with 1206 and 1516; each is constructed
            // with its own id.
            case 1131:
            case 1206:
            case 1516:
                page = new com.zalravel.android.simple.config.firstcapitalui.home.HomePageView(
                        activity, container, pageId, viewGroup);
                break;
            case 1192:
                page = new Page1192View(activity, container, pageId, viewGroup);
                break;
            case 1501:
                page = new Page1501View(activity, container, pageId, viewGroup);
                break;
            case 1502:
                page = new Page1502View(activity, container, pageId, viewGroup);
                break;
            case 1626:
                page = new Page1626View(activity, container, pageId, viewGroup);
                break;
            case 2001:
                page = new Page2001View(activity, container, pageId, viewGroup);
                break;
            case 2050:
            case 4020:
                page = new Page2050View(activity, container, pageId, viewGroup);
                break;
            // The view receives 1287, not the requested 2101 or 4671, so anything it derives from
            // its id behaves as for page 1287.
            case 2101:
            case 4671:
                // Shown as page 1287
                page = new Page1012View(activity, container, 1287, viewGroup);
                break;
            case 2107:
            case 4009:
            case 4680:
            case 4681:
            case 4682:
            case 4683:
                page = new Page1012View(activity, container, pageId, viewGroup);
                break;
            case 2500:
                // Shown as page 6020
                page = new Page6020View(activity, container, 6020, viewGroup);
                break;
            case 2517:
                page = new Page2517View(activity, container, pageId, viewGroup);
                break;
            case 4026:
                page = new Page4026View(activity, container, pageId, viewGroup);
                break;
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
                page = new Page4252View(activity, container, pageId, viewGroup);
                break;
            case 4382:
                page = new Page1012View(activity, container, pageId, viewGroup);
                break;
            // Reuses the phone view class from the xcscuiphone package, the same class that
            // package's Config builds for these two ids.
            case 4672:
            case 4673:
                page = new com.zalravel.android.simple.config.xcscuiphone.PhonePage4672View(
                        activity, container, pageId, viewGroup);
                break;
            case 4675:
            case 4676:
                page = new Page4675View(activity, container, pageId, viewGroup);
                break;
            case 10090:
                // Shown as page 2050
                page = new Page2050View(activity, container, 2050, viewGroup);
                break;
            // The full-screen parameter is written to AppSettings before the view is constructed
            // and is not cleared here, so it stays set after this method returns.
            case 50523: {
                // This page is shown full screen
                com.zalravel.android.simple.app.AppSettings.putParam(
                    "PARAM_NEEDFULLSCREEN_PARAM", "1");
                page = new com.zalravel.android.simple.page.Page50523View(activity, container, pageId,
                        viewGroup);
                break;
            }
            default:
                break;
        }
        return page;
    }

    @Override
    public boolean isSpecialCode(int code) {
        // Fixed table of 20 codes; any code not listed, including zero and negatives, returns
        // false.
        switch (code) {
            case 1003:
            case 1004:
            case 1020:
            case 1021:
            case 1025:
            case 1031:
            case 1032:
            case 1033:
            case 1240:
            case 1241:
            case 1242:
            case 1250:
            case 1252:
            case 1257:
            case 1511:
            case 1599:
            case 1600:
            case 1601:
            case 1602:
            case 1621:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean handleAction(Context context, View radioParent,
            int direction, String extra, String initData, int requestId) {
        // Returns false for every input; handleActionWithData below does the same.
        return false;
    }

    @Override
    public boolean handleActionWithData(Context context, View radioParent,
            int direction, String extra, String initData, int requestId, String data) {
        return false;
    }

    @Override
    public boolean supportsBanner() {
        return showBanner;
    }

    @Override
    public boolean supportsDivider() {
        return showDivider;
    }

    @Override
    public boolean supportsQuickBar() {
        return true;
    }

    // ================================================================
    // UIConfig 接管方法
    // ================================================================

    @Override
    public boolean onGroupAttached(PhoneViewGroup viewGroup) {
        return false;
    }

    @Override
    public void setupLayout(LinearLayout layoutContainer, int pageId) {
        // 默认实现
    }

    @Override
    public boolean handlePacket(com.zalravel.android.simple.data.Packet o, byte[] param,
            String text1, String text2, String errMsg) {
        return false;
    }

    /**
     * decorateView, createIntent and createFooter all return null whatever their input, so callers
     * get no decorated view, intent or footer from this config.
     */
    @Override
    public View decorateView(View pageView) {
        return null;
    }

    @Override
    public Intent createIntent(int actionType, Object extra) {
        return null;
    }

    @Override
    public View createFooter(View content) {
        return null;
    }

    @Override
    public boolean hasTradeBar() {
        return true;
    }

    /** Tab bar layout name for buy (4001/4003/4005) and sell (4002/4004/4006) pages. */
    @Override
    public String getTabBarName(int pageId) {
        // Any page id other than these six, such as 4007, gets an empty name, and getTabBarStyle
        // returns 0 for every id.
        switch (pageId) {
            case 4001:
            case 4003:
            case 4005:
                return "tzttraderzrqbuytabbar";
            case 4002:
            case 4004:
            case 4006:
                return "tzttraderzrqselltabbar";
            default:
                return "";
        }
    }

    @Override
    public int getTabBarStyle(int pageId) {
        return 0;
    }

    @Override
    public boolean isCodeDisabled(int menuId) {
        return false;
    }

    @Override
    public boolean isVisibleCode(int menuId) {
        // Whitelist of 61 menu ids; every other id returns false. It overlaps with isSpecialCode,
        // for example 1511 appears in both, and isCodeDisabled returns false for every id.
        switch (menuId) {
            case 1001:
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
            case 1022:
            case 1024:
            case 1025:
            case 1029:
            case 1031:
            case 1032:
            case 1033:
            case 1039:
            case 1131:
            case 1172:
            case 1173:
            case 1174:
            case 1176:
            case 1177:
            case 1178:
            case 1179:
            case 1205:
            case 1208:
            case 1218:
            case 1240:
            case 1241:
            case 1242:
            case 1250:
            case 1251:
            case 1252:
            case 1257:
            case 1287:
            case 1505:
            case 1511:
            case 1516:
            case 1518:
            case 1527:
            case 1599:
            case 1600:
            case 1601:
            case 1602:
            case 1605:
            case 1608:
            case 1627:
            case 1916:
            case 1943:
            case 1946:
            case 1966:
            case 10062:
            case 10332:
            case 10422:
            case 50502:
            case 50522:
            case 50523:
            case 50524:
                return true;
            default:
                return false;
        }
    }

}
