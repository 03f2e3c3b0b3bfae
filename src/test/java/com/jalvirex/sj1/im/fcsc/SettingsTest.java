/*
 * Exercises the message settings screen reached from the message centre's title icon. openSettings
 * clicks the icon, takes the started SettingActivity and waits until the toggle container holds
 * three rows. item then finds a row by its name label. After flipping two switches, the test polls
 * the list the app caches under "setting_toggle_list" until both new states appear. It then closes
 * the screen and opens it again to read the states back.
 */
package com.jalvirex.sj1.im.fcsc;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.im_framework.ImTestSupport;
import com.jalvirex.android.im_framework.utils.MemoryCachUtils;
import com.jalvirex.sj1.im.fcsc.ui.activity.SettingActivity;
import com.jalvirex.sj1.im.fcsc.view.SettingItemView;
import com.jalvirex.sj1.push.support.bean.MessToggleListBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.awaitImStart;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.openMessageCentre;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.startedActivity;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Message settings from the message centre's title icon: one switch per message type as the
 * server lists them (1102896); turning one switches it on the server (1102894, the user's id
 * RSA-encrypted), so the next visit shows the new state.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServers() {
        ImTestSupport.ensureStarted();
    }

    private static SettingActivity openSettings(MainActivity centre) {
        centre.findViewById(R.id.img_details).performClick();
        SettingActivity settings = startedActivity(centre, SettingActivity.class);
        final LinearLayout toggles = (LinearLayout) settings.findViewById(R.id.ll_setting_toggle_container);
        // Three rows is the number of switches the server lists; any other count makes this wait
        // time out after 10 s.
        waitUntil("switches listed", 10000, () -> toggles.getChildCount() == 3);
        return settings;
    }

    /**
     * Finds a switch row by its shown name; throws AssertionError when no row matches, and assumes
     * every child is a SettingItemView.
     */
    private static SettingItemView item(SettingActivity settings, String name) {
        LinearLayout toggles = (LinearLayout) settings.findViewById(R.id.ll_setting_toggle_container);
        for (int i = 0; i < toggles.getChildCount(); i++) {
            SettingItemView item = (SettingItemView) toggles.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_setting_item_name)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no switch " + name);
    }

    @Test
    public void settingsListSwitchesAndChangeOneOnServer() {
        awaitImStart();
        MainActivity centre = openMessageCentre();
        SettingActivity settings = openSettings(centre);
        assertEquals("消息设置", ((TextView) settings.findViewById(R.id.title)).getText().toString());
        // Starting states before any click: two switches on, one off.
        assertTrue(item(settings, "成交回报").getItemToggle().isChecked());
        assertTrue(item(settings, "股价预警").getItemToggle().isChecked());
        assertFalse(item(settings, "资讯推送").getItemToggle().isChecked());

        // turn 资讯推送 on and 成交回报 off
        item(settings, "资讯推送").getItemToggle().performClick();
        item(settings, "成交回报").getItemToggle().performClick();
        // Checked right after the click, before any server answer, so this only shows the local
        // toggle flipped.
        assertTrue(item(settings, "资讯推送").getItemToggle().isChecked());
        waitUntil("changes confirmed", 10000, () -> {
            // the screen keeps the states the server confirmed in its list
            @SuppressWarnings("unchecked")
            List<MessToggleListBean> list = (List<MessToggleListBean>) MemoryCachUtils.getObjectData("setting_toggle_list");
            int confirmed = 0;
            for (MessToggleListBean bean : list) {
                // Id "103" at state "0" and id "101" at state "1" are the two states the clicks
                // should produce; each matching entry adds one.
                if (("103".equals(bean.getId()) && "0".equals(bean.getState())) || ("101".equals(bean.getId()) && "1".equals(bean.getState()))) {
                    confirmed++;
                }
            }
            // Both changes must be confirmed; one alone keeps the wait going until the 10 s limit.
            return confirmed == 2;
        });
        // Finishing first makes the next visit build a fresh screen that reads from the server
        // rather than reusing this one.
        settings.finish();

        // the next visit reads the new states back from the server
        SettingActivity again = openSettings(centre);
        assertTrue(item(again, "资讯推送").getItemToggle().isChecked());
        assertFalse(item(again, "成交回报").getItemToggle().isChecked());
        // The switch that was not touched must still be on.
        assertTrue(item(again, "股价预警").getItemToggle().isChecked());
    }
}
