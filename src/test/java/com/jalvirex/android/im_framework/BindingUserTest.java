package com.jalvirex.android.im_framework;

import com.jalvirex.android.im_framework.utils.PreferencesUtils;
import com.jalvirex.sj1.push.support.TKCallBack;
import com.jalvirex.sj1.push.support.third.TKIMSdkManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Binding the trade account after trade login: TKIMSdkManager.bindingUser sends the customer code
 * and the device token RSA-encrypted (1102897); the server decrypts them, answers the customer's
 * IM account, and the app switches from the tourist account to it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingUserTest {

    @BeforeClass
    public static void startServers() {
        ImTestSupport.ensureStarted();
    }

    @Test
    public void bindingSwitchesToTheCustomersAccount() {
        ImTestSupport.waitUntil("tourist login and conversation sync", 30000,
                () -> IMService.getInstance().isLogin() && TKIMSdkManager.isRoamFinished);
        String tourist = IMService.getInstance().getLoginUser();
        assertTrue(tourist.startsWith("tourist"));

        // a customer code the server does not know is refused, and the tourist stays logged in
        assertEquals("-6 客户号不存在", bind("999999"));
        assertEquals(tourist, IMService.getInstance().getLoginUser());

        assertEquals("ok", bind("100001"));
        ImTestSupport.waitUntil("login of the customer", 30000, () -> IMService.getInstance().isLogin());
        assertEquals("cust100001", IMService.getInstance().getLoginUser());
        assertTrue(IMService.getInstance().getXmppConnection().getUser().startsWith("cust100001@localhost/"));
        assertEquals("0", PreferencesUtils.getString("of_account_type"));
        assertEquals("P-100001", PreferencesUtils.getString("puid"));
    }

    private static String bind(String custCode) {
        final String[] result = new String[1];
        TKIMSdkManager.getInstance().bindingUser(custCode, new TKCallBack() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onError(String error_no, String error_info) {
                result[0] = error_no + " " + error_info;
            }
        });
        ImTestSupport.waitUntil("the answer to binding " + custCode, 30000, () -> result[0] != null);
        return result[0];
    }
}
