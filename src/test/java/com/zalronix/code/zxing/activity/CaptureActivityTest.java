/*
 * Drives the scan flow end to end. The test opens the home screen, taps toolbar button 50501 until
 * the 发现 web page shows, clicks the title's right view, and checks that CaptureActivity was
 * started for result with request code 0. It then builds that activity from the recorded intent,
 * fakes surface creation so the camera opens, and feeds it two NV21 frames made by frame(). It
 * checks the returned result and that the page receives it as a javascript:qrCode call.
 * TitledWebView replaces the WebView shadow for the whole class through @Config.
 */
package com.zalronix.code.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlRootLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalronix.R;
import com.zalronix.ZalronixTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The title button of the "发现" page opens the scanner; a frame with a QR code is decoded and the
 * code goes back to the page (qrCode).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = CaptureActivityTest.TitledWebView.class)
public class CaptureActivityTest {

	/** The WebView's title is the <title> of the document it shows, as a browser engine gives it. */
	@Implements(WebView.class)
	public static class TitledWebView extends ShadowWebView {
		/**
		 * Last http(s) address loaded. A javascript: load such as qrCode(...) does not start with
		 * http and leaves it unchanged, so getTitle keeps reading the document.
		 */
		private String documentUrl;

		@Implementation
		@Override
		protected void loadUrl(String url) {
			if (url != null && url.startsWith("http"))
				documentUrl = url;
			super.loadUrl(url);
		}

		@Implementation
		@Override
		protected void loadUrl(String url, java.util.Map<String, String> headers) {
			if (url != null && url.startsWith("http"))
				documentUrl = url;
			super.loadUrl(url, headers);
		}

		@Implementation
		@Override
		protected String getTitle() {
			if (documentUrl != null) {
				// Fetches the document again over HTTP on every call and takes the text of the
				// first <title>. With no match, it falls back to ShadowWebView's own title.
				Matcher m = Pattern.compile("<title>([^<]*)</title>").matcher(AppTestSupport.httpGet(documentUrl));
				if (m.find())
					return m.group(1);
			}
			return super.getTitle();
		}
	}

	/** An NV21 preview frame of the camera's size showing the code in the middle (or nothing). */
	private static byte[] frame(int width, int height, String code) throws Exception {
		// NV21 is a full luma plane of width*height bytes followed by interleaved chroma of
		// width*height/2 bytes. For a 640x480 preview that is 307200 + 153600 = 460800 bytes. Luma
		// 200 gives a light grey background, and chroma 128 means no colour.
		byte[] nv21 = new byte[width * height * 3 / 2];
		Arrays.fill(nv21, 0, width * height, (byte) 200);
		Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
		if (code != null) {
			// The code square is half the shorter side, e.g. 240 for 640x480, placed at x0 = 200,
			// y0 = 120. Dark modules are written as luma 20 and light ones as 235, in the luma
			// plane only.
			int side = Math.min(width, height) / 2;
			BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
			int x0 = (width - side) / 2;
			int y0 = (height - side) / 2;
			for (int y = 0; y < side; y++)
				for (int x = 0; x < side; x++)
					nv21[(y0 + y) * width + x0 + x] = (byte) (m.get(x, y) ? 20 : 235);
		}
		return nv21;
	}

	@Test
	public void scanFromTheDiscoverPageGoesBackToThePage() throws Exception {
		ZalronixTestSupport.openHome();
		GenearlRootLayout root = (GenearlRootLayout) AppTestSupport.currentPage();
		assertTrue("no 发现 tab", AppTestSupport.tapRootToolBarButton(root, "50501"));
		AppTestSupport.waitFor(() -> root._vCurCenterBodyView instanceof WebLayout && "发现".equals(root.pageInfo.m_sTitle),
				20000, "the 发现 page did not open");
		WebLayout discover = (WebLayout) root._vCurCenterBodyView;

		// Robolectric only records the start on the main activity (Rc.m_pActivity) and does not
		// run it, so the test builds CaptureActivity itself from the recorded intent.
		root._vTitleRightView.performClick();
		Activity main = Rc.m_pActivity;
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertNotNull("the title button started nothing", started);
		assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(0, started.requestCode);

		// Registers a back camera at index 0 before the activity is built, so ShadowCamera has a
		// camera to report when one is opened.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
		SurfaceView preview = (SurfaceView) scan.findViewById(R.id.capture_preview);
		// The fake surface holder never creates a surface on its own. Calling surfaceCreated on
		// each registered callback is what precedes the camera and preview checks below.
		for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(preview.getHolder());
		Camera camera = ReflectionHelpers.getField(scan, "mCamera");
		assertNotNull("the camera was not opened", camera);
		assertTrue(shadowOf(camera).isPreviewing());
		// Frames are built at the preview size the activity set, so their byte length and layout
		// match that size.
		Camera.Size size = camera.getParameters().getPreviewSize();

		// a frame without a code: the scanner goes on
		shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, null));
		// Gives any work posted to the main looper time to run; a frame with no code must leave
		// the scanner open.
		AppTestSupport.runFor(500);
		assertFalse(scan.isFinishing());

		String code = "https://127.0.0.1/invite?code=A1B2C3";
		shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, code));
		// Polls the looper until the activity finishes. It must then carry RESULT_OK with the
		// exact scanned text under the extra "result", and it must have released the camera.
		AppTestSupport.waitFor(scan::isFinishing, 10000, "the code was not decoded");
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		Intent result = shadowOf(scan).getResultIntent();
		assertEquals(code, result.getStringExtra("result"));
		assertTrue(shadowOf(camera).isReleased());

		// Hands the result back to the main activity as Android would. The 发现 page's WebView must
		// then load the code wrapped in single quotes inside qrCode(...).
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
		assertEquals("javascript:qrCode('" + code + "')", shadowOf(discover.m_vCurWebView.getCurWebView()).getLastLoadedUrl());
	}
}
