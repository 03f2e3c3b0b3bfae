/*
 * Provides a second fixed configuration through the core config interface alone: constants, a page
 * factory and id tables shaped like the firstcapitalui Config but with different values. Almost
 * every getter returns a literal; only getItemHeight, getRowHeight and getDefaultPageId read
 * fields, and those fields are mutable. createPage builds each listed page with the same id it was
 * asked for and returns null for any other id. No code here reads or writes AppSettings.
 */
package com.zalravel.android.simple.config.xcscuiphone;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.base.DisplayOptions;
import com.zalravel.android.simple.page.Page1549View;
import com.zalravel.android.simple.page.Page2135View;
import com.zalravel.android.simple.page.Page2501View;
import com.zalravel.android.simple.page.Page4128View;
import com.zalravel.android.simple.page.Page4252View;
import com.zalravel.android.simple.page.Page4355View;

/**
 * Implements only CoreConfig, unlike the firstcapitalui Config, which also implements UIConfig and
 * ExtraConfig.
 */
public class Config
    implements com.zalravel.android.simple.app.CoreConfig {

    public final boolean enabled = true;

    /**
     * rowHeight, itemHeight and defaultPageId are the only non-final fields and the only ones any
     * getter reads, so they are the values that can be changed at runtime.
     */
    public int rowHeight = 40;
    public int itemHeight = 60;
    /**
     * 1000 is the first case in createPage, which builds PhonePage1000View for it.
     */
    public int defaultPageId = 1000;

    public final boolean showToolbar = false;
    public final boolean showBanner = false;
    /**
     * supportsDivider and supportsBanner each return a literal false, so showDivider being true
     * has no effect on them.
     */
    public final boolean showDivider = true;

    /**
     * As in the other Config, these finals are not what the getters return. getTimeout, for
     * instance, returns its own 2200 literal, so an edit has to be made in both places.
     */
    public final String platformName = "gphone";
    public final int defaultStyle = 1907997;
    public final int flagZero = 0;
    public final int backgroundColor = 0xFFFFFF;
    public final int textColorLight = 0x385993;
    public final int timeout = 2200;
    public final int zeroIndex = 0;
    public final int pageCount = 2;
    public final int pageStep = 1;
    public final int sortMode = 1;
    public final boolean quoteSupported = false;
    /**
     * hasTradeBar returns true and showTradeBarFlag returns false, each from its own literal and
     * independent of tradeBarShown.
     */
    public final boolean tradeBarShown = false;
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
        return "gphone";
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
        return 0xFFFFFF;
    }

    @Override
    public int getTextColorLight() {
        return 0x385993;
    }

    @Override
    public int getTimeout() {
        return 2200;
    }

    @Override
    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public int getRowHeight() {
        return rowHeight;
    }

    @Override
    public int getPageCount() {
        return 2;
    }

    @Override
    public int getPageStep() {
        return 1;
    }

    @Override
    public int getSortMode() {
        return 1;
    }

    @Override
    public int getZeroIndex() {
        return 0;
    }

    /**
     * Returns 1 here, where the firstcapitalui Config returns 0.
     */
    @Override
    public int getOffset() {
        return 1;
    }

    @Override
    public int getLayoutMode() {
        return 0;
    }

    @Override
    public boolean supportsQuote() {
        return false;
    }

    @Override
    public boolean showTradeBarFlag() {
        return false;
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

    /**
     * Sets five fields on a fresh DisplayOptions. enabled and active keep whatever the
     * DisplayOptions constructor gives them, whereas the firstcapitalui version sets both to true.
     */
    @Override
    public DisplayOptions createDisplayOptions() {
        DisplayOptions ad = new DisplayOptions();
        ad.type = 2;
        ad.index = 0;
        ad.mode = 0;
        ad.flags = 0;
        ad.level = 0;
        return ad;
    }

    /**
     * Ignores both arguments and returns 0 for every color id, so a caller's default never comes
     * back.
     */
    @Override
    public int getColor(int colorId, long defaultColor) {
        return 0;
    }

    @Override
    public View createPage(Activity activity, View container,
            int pageId, com.zalravel.android.simple.base.PageContainer viewGroup,
            boolean isZoomHor, boolean isDialog) {
        // Declared as View so each case can assign any view type; an id without a case leaves it
        // null.
        View page = null;
        switch (pageId) {
            case 1000:
                page = new PhonePage1000View(activity, container, pageId, viewGroup);
                break;
            // 1549, 1623 and 4382 share Page1549View, each built with its own id. The
            // firstcapitalui Config maps 4382 to Page1012View instead.
            case 1549:
            case 1623:
                page = new Page1549View(activity, container, pageId, viewGroup);
                break;
            case 2135:
            case 2136:
            case 2138:
            case 2140:
                page = new Page2135View(activity, container, pageId, viewGroup);
                break;
            case 2501:
            case 2502:
            case 2503:
            case 2514:
            case 2516:
            case 2518:
            case 2527:
                page = new Page2501View(activity, container, pageId, viewGroup);
                break;
            case 2517:
                page = new PhonePage2517View(activity, container, pageId, viewGroup);
                break;
            case 4026:
                page = new PhonePage4026View(activity, container, pageId, viewGroup);
                break;
            case 4111:
                page = new PhonePage4111View(activity, container, pageId, viewGroup);
                break;
            case 4114:
                page = new PhonePage4114View(activity, container, pageId, viewGroup);
                break;
            case 4128:
                page = new Page4128View(activity, container, pageId, viewGroup);
                break;
            // This id set matches the Page4252View cases in the firstcapitalui Config exactly.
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
            case 4355:
            case 4356:
            case 4357:
            case 4359:
            case 4360:
                page = new Page4355View(activity, container, pageId, viewGroup);
                break;
            case 4374:
                page = new PhonePage4374View(activity, container, pageId, viewGroup);
                break;
            case 4382:
                page = new Page1549View(activity, container, pageId, viewGroup);
                break;
            case 4672:
            case 4673:
                page = new PhonePage4672View(activity, container, pageId, viewGroup);
                break;
            default:
                break;
        }
        return page;
    }

    @Override
    public boolean isSpecialCode(int code) {
        // Same 19 codes as the firstcapitalui table minus 1621, so 1621 returns true there and
        // false here.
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
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean supportsBanner() {
        return false;
    }

    @Override
    public boolean supportsDivider() {
        return false;
    }

    @Override
    public boolean supportsQuickBar() {
        return true;
    }

    @Override
    public boolean handlePacket(com.zalravel.android.simple.data.Packet o, byte[] param,
            String text1, String text2, String errMsg) {
        return false;
    }

    /**
     * Returns false for every id, with no flag lookup and no special case for 1511.
     */
    @Override
    public boolean shouldShowPage(int pageId) {
        return false;
    }

    @Override
    public boolean hasTradeBar() {
        return true;
    }

    @Override
    public boolean isCodeDisabled(int menuId) {
        return false;
    }

    @Override
    public boolean isVisibleCode(int menuId) {
        // Whitelist of 35 menu ids, all of which also appear in the firstcapitalui list. Ids such
        // as 1001, 1131 and 1511 are visible there but return false here.
        switch (menuId) {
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
            case 1172:
            case 1173:
            case 1174:
            case 1176:
            case 1177:
            case 1178:
            case 1179:
            case 1205:
            case 1208:
            case 1240:
            case 1241:
            case 1242:
            case 1251:
            case 1505:
            case 1600:
            case 1601:
            case 1602:
            case 1608:
            case 1946:
                return true;
            default:
                return false;
        }
    }

}
