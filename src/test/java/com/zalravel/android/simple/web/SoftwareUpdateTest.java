/*
 * Runs the update check from the web home against the local engine: first with the installed
 * version, then with the update version set lower so that a new version is offered and downloaded.
 * It also checks the 10054 file download that a page script hands in through the MyWebView
 * interface, for a file that exists and for one that does not. Dialogs are found by polling the
 * latest shown dialog for a text, and the results are read from the intents the activity started.
 * A saved file is resolved from its content URI to a path under external storage.
 */
package com.zalravel.android.simple.web;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.MainActivity;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.tool.web.TztWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Software update check (page link 10048) with the download and install of the new version, and the
 * file download of a page (10054, TztLoadFile10054).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SoftwareUpdateTest {
	/**
	 * Set before each test, so each test starts from a freshly opened web home.
	 */
	private TztWebView home;

	@Before
	public void setUp() {
		home = WebTestSupport.openWebHome();
	}

	private static Activity activity() {
		// The activity is taken from the shared view group's context, which the cast assumes is an
		// Activity.
		return (Activity) MainActivity.mPhoneViewGroup.getContext();
	}

	private static Dialog waitForDialog(String text) {
		// Polls for up to 20 s until the latest dialog is showing and holds the text; a dialog
		// that is already closed does not count.
		AppTestSupport.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && WebUrlActionsTest.findText(d.getWindow().getDecorView(), text) != null;
		}, 20000, "no dialog " + text);
		return ShadowDialog.getLatestDialog();
	}

	/** The app opens the file it saved: the file behind the content URI of the intent. */
	private static File savedFile(Intent view) {
		Uri uri = view.getData();
		// Any other authority means the intent did not come from the app's file provider.
		assertEquals("com.zalronix.tztfileprovider", uri.getAuthority());
		// content://<authority>/download/<path under external storage/download>
		return new File(Environment.getExternalStorageDirectory(), uri.getPath().substring(1));
	}

	private static Intent waitForStarted(String action) {
		// A one-element array lets the lambda hand the intent out.
		final Intent[] found = new Intent[1];
		AppTestSupport.waitFor(() -> {
			Intent i = shadowOf(activity()).getNextStartedActivity();
			// Started intents are taken off the queue until one has the action, so the ones
			// skipped are used up and not seen again.
			while (i != null && !action.equals(i.getAction()))
				i = shadowOf(activity()).getNextStartedActivity();
			found[0] = i;
			return i != null;
		}, 20000, "nothing started with " + action);
		return found[0];
	}

	@Test
	public void updateCheckDownloadsAndInstallsANewerVersion() throws Exception {
		// the installed version is the latest one
		assertTrue(WebTestSupport.click(home, "update"));
		Dialog latest = waitForDialog("当前已是最新版本");
		WebUrlActionsTest.findText(latest.getWindow().getDecorView(), "确定").performClick();

		// an older installed version is offered the new one, downloads and installs it
		String sVersion = Rc.GetIns().m_sUpVersion;
		Rc.GetIns().m_sUpVersion = "0.90";
		try {
			olderVersionIsUpdated();
		} finally {
			Rc.GetIns().m_sUpVersion = sVersion;
		}
	}

	private void olderVersionIsUpdated() throws Exception {
		assertTrue(WebTestSupport.click(home, "update"));
		Dialog offer = waitForDialog("发现新版本 1.00：改进了网页和行情的显示。是否现在升级？");
		WebUrlActionsTest.findText(offer.getWindow().getDecorView(), "确定").performClick();
		Intent install = waitForStarted(Intent.ACTION_VIEW);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Without the read grant the installer could not open the content URI.
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		File apk = savedFile(install);
		assertEquals("tztapp.apk", apk.getName());
		assertEquals("stand-in update package 1.00\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}

	@Test
	public void pageFileDownload10054SavesAndOpensTheFile() throws Exception {
		// the page script hands the download link (with the page's own address) to the app
		String url = "http://action:10054/?tztfiletype=txt&&url=" + TztWebHttpServer.getServerAddrPort()
				+ "/zlcftajax/download/readme.txt";
		Object js = shadowOf(home.getCurWebView()).getJavascriptInterface("MyWebView");
		Method m = js.getClass().getMethod("onJsOverrideUrlLoading", String.class);
		// The link is handed in directly, the same way the page script would send it.
		m.invoke(js, url);
		Intent open = waitForStarted(Intent.ACTION_VIEW);
		File file = savedFile(open);
		assertTrue(file.getName().endsWith(".txt"));
		// The saved bytes must equal what the engine serves for the same address.
		assertEquals(AppTestSupport.httpGet(TztWebHttpServer.getServerAddrPort() + "/zlcftajax/download/readme.txt"),
				new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void pageFileDownload10054OfAMissingFileSaysSoAndEndsTheProgress() throws Exception {
		String url = "http://action:10054/?tztfiletype=txt&&url=" + TztWebHttpServer.getServerAddrPort()
				+ "/zlcftajax/download/missing.txt";
		Object js = shadowOf(home.getCurWebView()).getJavascriptInterface("MyWebView");
		js.getClass().getMethod("onJsOverrideUrlLoading", String.class).invoke(js, url);
		waitForDialog("文件下载失败");
		// Checks every dialog shown so far, so no progress dialog may still be showing after the
		// failure.
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertFalse(d instanceof ProgressDialog && d.isShowing());
	}
}
