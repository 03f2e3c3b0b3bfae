package com.zalravel.android.simple.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.MainActivity;
import com.zalravel.android.simple.app.WebLayoutBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Files on a web page: a file input lets the user pick a file (the result comes back through the
 * page's onActivityResult), and a download link is handed to the system.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebViewFilesTest {

	@Test
	public void fileInputAndDownloadLink() {
		WebTestSupport.openHome();
		AppTestSupport.goToPage(1011, 20000);
		WebLayoutBase page = (WebLayoutBase) AppTestSupport.currentPage();
		WebView view = page.getCurrWebView().getCurWebView();
		Activity activity = (Activity) MainActivity.mPhoneViewGroup.getContext();

		// <input type="file">: the app offers a chooser; the picked file goes back to the page
		final Uri[][] picked = new Uri[1][];
		assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, new ValueCallback<Uri[]>() {
			@Override
			public void onReceiveValue(Uri[] value) {
				picked[0] = value;
			}
		}, null));
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		assertEquals(page.getFILECHOOSER_RESULTCODE(), chooser.requestCode);
		Uri file = Uri.parse("content://media/external/file/1");
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
		assertNotNull(picked[0]);
		assertEquals(file, picked[0][0]);

		// a download link opens in the system's viewer
		shadowOf(view).getDownloadListener().onDownloadStart("http://www.example.com/report.pdf", "", "", "application/pdf", 100);
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.example.com/report.pdf", download.getDataString());
	}
}
