/*
 * Waits for the start-up login and sync, then drops the XMPP connection by hand, clears the sync
 * flag and fires a connectivity broadcast. It then waits for a new login and sync with the same
 * account.
 */
package com.jalvirex.android.im_framework;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jalvirex.sj1.push.support.third.TKIMSdkManager;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * When the XMPP connection is down, the ReconnectReceiver the manifest registers for connectivity
 * changes logs the stored account in again, and the SDK syncs the conversations on the new login.
 */
@RunWith(RobolectricTestRunner.class)
public class ReconnectReceiverTest {

    @BeforeClass
    public static void startServers() {
        ImTestSupport.ensureStarted();
    }

    @Test
    public void connectivityChangeLogsInAgainWhenDisconnected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImTestSupport.waitUntil("login and conversation sync", 30000,
                () -> IMService.getInstance().isLogin() && TKIMSdkManager.isRoamFinished);
        String user = IMService.getInstance().getLoginUser();

        XMPPConnection connection = IMService.getInstance().getXmppConnection();
        // Disconnecting the live connection makes isConnect false, which is the state the receiver
        // reacts to.
        connection.disconnect();
        assertFalse(IMService.getInstance().isConnect());
        // Cleared so that the second wait passes only after a new sync, not on the flag left by
        // the first one.
        TKIMSdkManager.isRoamFinished = false;

        // Robolectric delivers this broadcast to the receivers declared in the manifest.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        ImTestSupport.waitUntil("login again and re-sync", 30000,
                () -> IMService.getInstance().isLogin() && TKIMSdkManager.isRoamFinished);
        assertEquals(user, IMService.getInstance().getLoginUser());
        // Only the prefix is checked, since the resource after the slash is not fixed here.
        assertTrue(IMService.getInstance().getXmppConnection().getUser().startsWith(user + "@localhost/"));
    }
}
