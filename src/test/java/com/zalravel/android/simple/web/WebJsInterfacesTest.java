package com.zalravel.android.simple.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.MainActivity;
import com.zalravel.android.simple.tool.web.TztWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The JavaScript side of a page: the interfaces the app registers on each WebView (LocalFunction,
 * MyWebView) and the page's alert/confirm dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebJsInterfacesTest {
	private TztWebView home;
	private WebView view;

	@Before
	public void setUp() {
		home = WebTestSupport.openWebHome();
		view = home.getCurWebView();
	}

	/** Calls a method of the object a page script reaches as window.&lt;name&gt;. */
	private Object callJs(String name, String method, Object... args) throws Exception {
		Object js = shadowOf(view).getJavascriptInterface(name);
		assertNotNull("no JavaScript interface " + name, js);
		for (Method m : js.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(js, args);
			}
		}
		throw new AssertionError(name + "." + method + " not found");
	}

	private static Activity activity() {
		return (Activity) MainActivity.mPhoneViewGroup.getContext();
	}

	@Test
	public void getPhoneImageOffersCameraAndAlbum() throws Exception {
		// the new web layout's pages (DycyWebView) offer LocalFunction
		assertTrue(WebTestSupport.click(home, "news"));
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 10061, 20000, "10061 did not open");
		view = WebTestSupport.pageWebView().getCurWebView();
		callJs("LocalFunction", "getPhoneImage");
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(chooser);
		ShadowAlertDialog sd = shadowOf(chooser);
		assertEquals("拍照", sd.getItems()[0].toString());
		assertEquals("相册", sd.getItems()[1].toString());
		sd.clickOnItem(1);
		StartedForResult album = new StartedForResult(activity());
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		assertEquals(1, album.requestCode);

		callJs("LocalFunction", "getPhoneImage");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		StartedForResult camera = new StartedForResult(activity());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

		// a page calls the bridge on the WebView's script thread, not on the UI thread
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		final Exception[] thrown = new Exception[1];
		Thread bridge = new Thread(() -> {
			try {
				callJs("LocalFunction", "getPhoneImage");
			} catch (Exception e) {
				thrown[0] = e;
			}
		});
		bridge.start();
		bridge.join();
		shadowOf(Looper.getMainLooper()).idle();
		if (thrown[0] != null)
			throw thrown[0];
		AlertDialog fromBridge = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(fromBridge != before && fromBridge.isShowing());
		assertEquals("相册", shadowOf(fromBridge).getItems()[1].toString());
	}

	/** The activity the last startActivityForResult went to. */
	private static final class StartedForResult {
		final Intent intent;
		final int requestCode;

		StartedForResult(Activity a) {
			org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
			assertNotNull(r);
			intent = r.intent;
			requestCode = r.requestCode;
		}
	}

	@Test
	public void myWebViewInterface() throws Exception {
		// the data the page hands in comes back as the configuration says (no transfer encryption here)
		assertEquals("stockcode=600000", callJs("MyWebView", "onWebdataEncrypt", "stockcode=600000"));
		// getContent answers the app's question to the page: the go-back method of the page
		home.getTitle();
		callJs("MyWebView", "getContent", "MyGoBack();");
		assertEquals("MyGoBack();", home.getGoBackOnLoadMethod());
		// a page script hands a link to the app
		callJs("MyWebView", "onJsOverrideUrlLoading", "http://action:10061/?url=/zlcftajax/news.html");
		AppTestSupport.waitFor(() -> AppTestSupport.currentPageType() == 10061, 20000, "10061 did not open");
	}

	private int answered;

	/** A result the page waits on; answered counts the app's answers. */
	private JsResult newResult() {
		return new JsResult(new JsResult.ResultReceiver() {
			@Override
			public void onJsResultComplete(JsResult result) {
				answered++;
			}
		});
	}

	@Test
	public void alertAndConfirmUseTheAppDialog() {
		JsResult alert = newResult();
		assertTrue(shadowOf(view).getWebChromeClient().onJsAlert(view, WebTestSupport.loadedUrl(home), "这是网页提示", alert));
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertNotNull(WebUrlActionsTest.findText(dlg.getWindow().getDecorView(), "这是网页提示"));
		WebUrlActionsTest.findText(dlg.getWindow().getDecorView(), "确定").performClick();
		assertTrue(alert.getResult());
		assertEquals(1, answered);

		JsResult confirm = newResult();
		assertTrue(shadowOf(view).getWebChromeClient().onJsConfirm(view, WebTestSupport.loadedUrl(home), "确定要继续吗?", confirm));
		dlg = ShadowDialog.getLatestDialog();
		WebUrlActionsTest.findText(dlg.getWindow().getDecorView(), "取消").performClick();
		assertTrue(((org.robolectric.shadows.ShadowJsResult) org.robolectric.shadow.api.Shadow.extract(confirm)).wasCancelled());
	}
}
