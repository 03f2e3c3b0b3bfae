/*
 * Follows the stand-alone IM start from splash screen to message centre. The test first drains the
 * service starts recorded during the app's own start, so the splash's push-service start is the
 * next one read. It then enters an unknown customer code and expects a refusal toast, and enters a
 * known code and waits for the IM login user, the login flag and a started activity together.
 * Finally it opens the message centre and waits for a conversation row.
 */
package com.jalvirex.sj1.im.fcsc;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.ImTestSupport;
import com.jalvirex.sj1.im.fcsc.ui.activity.LoginActivity;
import com.jalvirex.sj1.im.fcsc.ui.activity.SplashActivity;
import com.jalvirex.sj1.push.support.TKPushService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.awaitImStart;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.rowOf;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.startedActivity;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-alone IM start: the splash screen starts the push service and goes to the login
 * screen; logging in with a customer code binds the IM account to it (1102897) and opens the
 * message centre of that account.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLoginTest {

    @BeforeClass
    public static void startServers() {
        ImTestSupport.ensureStarted();
    }

    @Test
    public void splashGoesToLoginAndLoginToMessageCentre() {
        awaitImStart();
        // Empties Robolectric's queue of started services so only starts made after this point are
        // seen below.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the services the app's own start began
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first service started after draining must be the splash's TKPushService.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(push);
        assertEquals(TKPushService.class.getName(), push.getComponent().getClassName());
        // The splash finishes itself once it has handed over to the login screen.
        assertTrue(splash.isFinishing());

        LoginActivity login = startedActivity(splash, LoginActivity.class);
        // an unknown customer code is refused by the server
        ((EditText) login.findViewById(R.id.et_login_account)).setText("999999");
        login.findViewById(R.id.btn_login).performClick();
        // The server answers asynchronously, so this polls up to 15 s for any toast before
        // checking its text.
        waitUntil("refusal shown", 15000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("客户号不存在"));
        // The login button must be usable again after a refusal so the user can retry.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        ((EditText) login.findViewById(R.id.et_login_account)).setText("100001");
        login.findViewById(R.id.btn_login).performClick();
        // Binding, login and starting the next screen happen asynchronously, so all three are
        // awaited together; the login user is "cust" followed by the customer code.
        waitUntil("bound and logged in", 20000, () -> "cust100001".equals(IMService.getInstance().getLoginUser())
                && IMService.getInstance().isLogin() && shadowOf(login).peekNextStartedActivity() != null);
        MainActivity centre = startedActivity(login, MainActivity.class);
        // Login finishes itself after opening the message centre.
        assertTrue(login.isFinishing());
        final RecyclerView list = (RecyclerView) centre.findViewById(R.id.rv_conversation);
        // The conversation list fills asynchronously; the wait ends once a row with that name is
        // found.
        waitUntil("the customer's conversations", 15000, () -> rowOf(list, "在线客服") >= 0);
    }
}
