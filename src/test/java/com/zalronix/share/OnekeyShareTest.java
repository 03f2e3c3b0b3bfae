package com.zalronix.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlTztNewWebLayout;
import com.zalronix.ZalronixTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Sharing from the web action 8804 through OnekeyShare: the platform page lists the platforms, and
 * picking one shares the page's text to it.
 */
@RunWith(RobolectricTestRunner.class)
public class OnekeyShareTest {

	/** System.exit of the app (8804 restarts the app for the new skin), stopped in the test JVM. */
	private static final class ExitTrapped extends SecurityException {
		ExitTrapped(int status) {
			super("exit " + status);
		}
	}

	private static <T extends View> T find(View v, Class<T> cls) {
		return AppTestSupport.findView(v, cls);
	}

	@SuppressWarnings("removal")
	@Test
	public void share8804ThroughOnekeyShare() {
		ZalronixTestSupport.openHome();
		AppTestSupport.goToPage(1011, 20000);
		assertTrue(ZalronixTestSupport.click(ZalronixTestSupport.pageWebView(), "account"));
		AppTestSupport.waitFor(() -> AppTestSupport.currentPage() instanceof GenearlTztNewWebLayout, 20000,
				"the page 开户与见证 did not open");
		GenearlTztNewWebLayout page = (GenearlTztNewWebLayout) AppTestSupport.currentPage();
		Activity main = (Activity) Rc.m_pActivity;
		int orientation = main.getRequestedOrientation();

		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitTrapped(status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkPermission(java.security.Permission perm, Object context) {
			}
		});
		try {
			ZalronixTestSupport.click(page.m_vCenterWebView, "share8804");
		} catch (ExitTrapped e) {
			// the app restarts for the skin after showing the share page
		} finally {
			System.setSecurityManager(old);
		}

		Dialog share = ShadowDialog.getLatestDialog();
		assertNotNull("no share page", share);
		assertTrue(share.isShowing());
		GridView grid = find(share.getWindow().getDecorView(), GridView.class);
		assertTrue("portrait page expected", grid.getAdapter() instanceof PlatformPageAdapterPort);
		assertEquals(3, grid.getAdapter().getCount());
		int wechat = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if ("微信".equals(((TextView) cell).getText().toString()))
				wechat = i;
		}
		assertTrue("no 微信 on the share page", wechat >= 0);
		assertFalse(ShareSDK.getPlatform(Wechat.NAME).isAuthValid());

		grid.performItemClick(grid.getAdapter().getView(wechat, null, grid), wechat, wechat);
		assertFalse(share.isShowing());
		ZalronixTestSupport.waitForToast("分享成功", 5000);
		assertTrue(ShareSDK.getPlatform(Wechat.NAME).isAuthValid());
		assertEquals(orientation, main.getRequestedOrientation());
	}
}
