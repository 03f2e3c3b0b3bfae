package com.zalravel.android.simple.httpServer;

import android.app.AlertDialog;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.ConfigInterface;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Account;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The local web engine started with the app (TztWebHttpServer on TztAjaxEngine): it serves the
 * page files copied from the assets, answers a page's /reqxml with the server's answer as JSON,
 * and turns a page's /reqbinary into a request on the info link whose file reaches
 * Rc.cfg.ShowBinaryFile, or whose refusal is shown in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TztWebHttpServerTest {

	private static String get(String path) {
		return AppTestSupport.httpGet(TztWebHttpServer.getServerAddrPort() + path);
	}

	private static void get(String path, int status) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(TztWebHttpServer.getServerAddrPort() + path).openConnection();
		assertEquals(path, status, c.getResponseCode());
	}

	@Test
	public void pagesReadServerDataThroughTheLocalEngine() throws Exception {
		AppTestSupport.launchToFirstPage(60000);
		AppTestSupport.waitFor(() -> Rc.GetIns().m_pHttpServer != null && Rc.GetIns().m_pHttpServer.isAlive(),
				20000, "the local web engine did not start");

		// a page file of the assets
		assertTrue(get("/zlcftajax/js/tzt.js").contains("/reqxml?"));

		// the page's ajax call: answer fields as JSON
		JSONObject json = new JSONObject(get("/reqxml?action=32&reqlinktype=0&StockCode=60003"));
		assertEquals("0", json.getString("ERRORNO"));
		assertEquals("600030|中信证券|600036|招商银行|", json.getString("BINDATA"));

		// /reqbinary: the file comes from the server on the info link to the config's ShowBinaryFile
		Field f = Rc.cfg.getClass().getDeclaredField("config");
		f.setAccessible(true);
		ConfigInterface real = (ConfigInterface) f.get(Rc.cfg);
		AtomicReference<Object[]> shown = new AtomicReference<>();
		f.set(Rc.cfg, Proxy.newProxyInstance(ConfigInterface.class.getClassLoader(), new Class<?>[] { ConfigInterface.class },
				(proxy, method, args) -> {
					if (method.getName().equals("ShowBinaryFile") && args[1] != null)
						shown.set(args);
					return method.invoke(real, args);
				}));
		try {
			JSONObject sent = new JSONObject(get("/reqbinary?action=44851&filename=risk_notice.txt&filetype=txt"));
			assertEquals("0", sent.getString("ERRORNO"));
			AppTestSupport.waitFor(() -> shown.get() != null, 20000, "the document did not reach ShowBinaryFile");
			Object[] args = shown.get();
			assertTrue(new String((byte[]) args[1], "UTF-8").startsWith("风险揭示书"));
			assertEquals("/download/templefiles/0.txt", args[2]);
			assertEquals("txt", args[4]);

			// a file the server does not have: the refusal is shown to the user
			get("/reqbinary?action=44851&filetype=pdf&filename=" + URLEncoder.encode("nothere.pdf", "UTF-8"));
			AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000, "no error dialog");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(dialog);
			assertEquals("文件不存在：nothere.pdf", String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage()));
		} finally {
			f.set(Rc.cfg, real);
		}
	}

	@Test
	public void pageParametersSharedValuesAndDataFiles() throws Exception {
		AppTestSupport.launchToFirstPage(60000);
		AppTestSupport.waitFor(() -> Rc.GetIns().m_pHttpServer != null && Rc.GetIns().m_pHttpServer.isAlive(),
				20000, "the local web engine did not start");

		// ($stockcode) in a page's parameters is the app's current stock
		FormBase.m_StockCode = "600519";
		JSONObject json = new JSONObject(get("/reqxml?action=32&reqlinktype=0&StockCode=" + URLEncoder.encode("($stockcode)", "UTF-8")));
		assertEquals("600519|贵州茅台|", json.getString("BINDATA"));
		// a request without a function number never reaches the server
		assertEquals("-1", new JSONObject(get("/reqxml?StockCode=600519")).getString("ERRORNO"));

		// /reqlocal gives a page the account's name; the trade password and token stay in the app
		Account saved = Rc.curAccount;
		String savedToken = Req.token;
		Account account = new Account();
		account.m_UserName = "张三";
		account.password = "112233";
		Rc.curAccount = account;
		Req.token = "tk1";
		try {
			JSONObject local = new JSONObject(get("/reqlocal?username=&password=&token="));
			assertEquals("张三", local.getString("USERNAME"));
			assertFalse(local.toString(), local.has("PASSWORD") || local.has("TOKEN"));
		} finally {
			Rc.curAccount = saved;
			Req.token = savedToken;
		}

		// values one page saves, another page (and the app) reads
		get("/reqsavemap?ECIF_ID=8812&Session=abc");
		assertEquals("8812", Rc.GetIns().m_pHttpServer.getAjaxMap("ecif_id"));
		JSONObject map = new JSONObject(get("/reqreadmap?session=&none="));
		assertEquals("abc", map.getString("SESSION"));
		assertEquals("", map.getString("NONE"));

		// data files are kept encrypted under the web root and read back in clear
		get("/reqsavefile?filename=InfoCenterMyNews.file&data=" + URLEncoder.encode("收藏1|收藏2", "UTF-8"));
		File file = new File(Rc.GetIns().m_pHttpServer.getRootDir(), "InfoCenterMyNews.file");
		assertTrue(file.isFile());
		assertFalse(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("收藏1"));
		assertEquals("收藏1|收藏2", new JSONObject(get("/reqreadfile?filename=InfoCenterMyNews.file")).getString("DATA"));

		// no file outside the web root, and none that is not there
		get("/../shared_prefs/x.xml", 404);
		get("/zlcftajax/nothere.html", 404);
	}
}
