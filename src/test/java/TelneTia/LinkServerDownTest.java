package TelneTia;

import android.app.AlertDialog;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.TztServerSupport;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * With the stand-in server down, a page's request through the app's info link ends in the link's
 * connect error, which the app shows in a dialog; once the server is back the same link connects
 * again and the page reads its data.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkServerDownTest {

	private static String get(String path) {
		return AppTestSupport.httpGet(TztWebHttpServer.getServerAddrPort() + path);
	}

	@Test
	public void connectErrorIsShownAndTheLinkRecovers() throws Exception {
		AppTestSupport.launchToFirstPage(60000);
		AppTestSupport.waitFor(() -> Rc.GetIns().m_pHttpServer != null && Rc.GetIns().m_pHttpServer.isAlive(),
				20000, "the local web engine did not start");
		try {
			TztServerSupport.stop();
			get("/reqbinary?action=44851&filename=risk_notice.txt&filetype=txt");
			AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 40000,
					"the connect error was not shown");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(Link.ConnectError, String.valueOf(shadowOf(dialog).getMessage()));
		} finally {
			TztServerSupport.ensureStarted();
		}
		JSONObject json = new JSONObject(get("/reqxml?action=32&reqlinktype=2&StockCode=600519"));
		assertEquals("0", json.getString("ERRORNO"));
		assertEquals("600519|贵州茅台|", json.getString("BINDATA"));
	}
}
