/*
 * Drives the whole album path of a web page's photo request under native graphics, so bitmaps are
 * really drawn, compressed and decoded. The test calls the page's LocalFunction interface as its
 * script would, picks the album item of the chooser, and answers the pick with a generated wide
 * JPEG served by the content resolver. It then runs CliptImageActivity on the intent the app
 * started and returns the crop's result to the main activity. It checks that the file at
 * Pub.mCameraPhotoPath becomes square and that the page receives a square image as Base64 in a
 * javascript: URL.
 */
package com.zalronix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.web.WebTestSupport;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlTztNewWebLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page asks for a photo (LocalFunction.getPhoneImage), the user picks one from the album,
 * crops it in CliptImageActivity, and the page gets it through setPhoneImageData.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CliptImageActivityTest {

	/**
	 * Depth-first search for the first Button whose text equals the given one exactly; null when
	 * none does.
	 */
	private static Button button(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString()))
			return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = button(((ViewGroup) v).getChildAt(i), text);
				if (b != null)
					return b;
			}
		return null;
	}

	/**
	 * A JPEG (quality 90) of a blue field with a yellow circle of radius height/3 in its middle;
	 * at 1200x800 the radius is about 267 and the picture is wide, so only the crop can make it
	 * square.
	 */
	private static byte[] photo(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.BLUE);
		Paint p = new Paint();
		p.setColor(Color.YELLOW);
		c.drawCircle(width / 2f, height / 2f, height / 3f, p);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	@Test
	public void pickCropAndThePageGetsTheImage() throws Exception {
		ZalronixTestSupport.openHome();
		AppTestSupport.goToPage(1011, 20000);
		assertTrue(WebTestSupport.click(WebTestSupport.pageWebView(), "account"));
		AppTestSupport.waitFor(() -> AppTestSupport.currentPage() instanceof GenearlTztNewWebLayout, 20000,
				"the page 开户与见证 did not open");
		// The account page's web view is also kept in Pub.DYCYWEBVIEW, the one whose last loaded
		// URL carries setPhoneImageData below.
		WebView web = Pub.DYCYWEBVIEW;
		assertNotNull("no DycyWebView", web);

		// the page's script: window.LocalFunction.getPhoneImage()
		Object js = shadowOf(web).getJavascriptInterface("LocalFunction");
		assertNotNull("LocalFunction not registered", js);
		// Robolectric's WebView runs no script, so the interface method is called by reflection;
		// setAccessible lets the call through whatever the method's access.
		java.lang.reflect.Method m = js.getClass().getDeclaredMethod("getPhoneImage");
		m.setAccessible(true);
		m.invoke(js);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no 拍照/相册 chooser", chooser);
		shadowOf(chooser).clickOnItem(1); // 相册

		Activity main = Rc.m_pActivity;
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// The album pick is started for result with request code 1 from the main activity that
		// Rc.m_pActivity holds.
		assertEquals(1, pick.requestCode);

		// the album answers with a 1200x800 photo
		Uri uri = Uri.parse("content://media/external/images/media/7");
		byte[] jpeg = photo(1200, 800);
		// The supplier makes a new stream at each open, so the app can read the picture more than
		// once.
		shadowOf(main.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg));
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

		ShadowActivity.IntentForResult clip = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CliptImageActivity.class.getName(), clip.intent.getComponent().getClassName());
		// The crop is told to work on Pub.mCameraPhotoPath; the same file is decoded below to
		// check the crop's output.
		assertEquals(Pub.mCameraPhotoPath, clip.intent.getStringExtra("bitmap"));
		CliptImageActivity crop = Robolectric.buildActivity(CliptImageActivity.class, clip.intent).setup().get();
		AppTestSupport.runFor(100);
		button(crop.getWindow().getDecorView(), "确定").performClick();
		assertTrue(crop.isFinishing());
		assertEquals(Pub.CLICP_OK, shadowOf(crop).getResultCode());

		// the crop replaced the photo file with the square under the frame
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Only the header is read: outWidth and outHeight are filled without decoding the pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(Pub.mCameraPhotoPath, o);
		assertEquals(o.outWidth, o.outHeight);

		shadowOf(main).receiveResult(clip.intent, Pub.CLICP_OK, shadowOf(crop).getResultIntent());
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("javascript:setPhoneImageData('"));
		// The Base64 lies between the opening quote and the closing "')", two characters: for
		// javascript:setPhoneImageData('QUJD') the substring is QUJD.
		String b64 = url.substring("javascript:setPhoneImageData('".length(), url.length() - 2);
		byte[] img = Base64.decode(b64, Base64.DEFAULT);
		Bitmap sent = BitmapFactory.decodeByteArray(img, 0, img.length);
		assertEquals(sent.getWidth(), sent.getHeight());
	}
}
