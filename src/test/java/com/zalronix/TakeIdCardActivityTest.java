/*
 * Tests the ID-card camera under native graphics, with a camera shadow whose shutter returns a
 * prepared JPEG. The first test opens the account page and taps its photo link, then registers a
 * back camera and starts TakeIdCardActivity on the intent the app made. It feeds the preview
 * surface callbacks by hand, presses the shutter, and follows the saved, cropped file back to the
 * page as getImgPriview. The second test starts the activity with a picpath leading out of the
 * files folder and expects it to end at once with RESULT_CANCELED.
 */
package com.zalronix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.web.WebTestSupport;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlTztNewWebLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ID-card photo from the web action 10051: camera preview, the picture, the crop to the card frame,
 * the saved file, and getImgPriview on the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TakeIdCardActivityTest.PictureCamera.class)
public class TakeIdCardActivityTest {

	/** Robolectric's camera, whose shutter delivers the JPEG the sensor sees (jpeg). */
	@Implements(Camera.class)
	public static class PictureCamera extends ShadowCamera {
		/**
		 * Static, as Robolectric creates the shadow itself; the test sets it before the activity
		 * opens the camera.
		 */
		static byte[] jpeg;
		/**
		 * The real Camera object, handed to the picture callback as the camera that took the
		 * picture.
		 */
		@RealObject
		Camera camera;

		@Implementation
		@Override
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback picture) {
			// The shutter callback and then the picture callback run at once on the calling
			// thread; the raw callback gets nothing.
			if (shutter != null)
				shutter.onShutter();
			if (picture != null)
				picture.onPictureTaken(jpeg, camera);
		}
	}

	/** The preview surface once the window has made it. */
	static SurfaceHolder readySurface(final SurfaceHolder holder) {
		// getSurface answers with this surface over a new SurfaceTexture; every other call goes on
		// to the view's own holder, so sizes and callbacks stay those of the SurfaceView.
		final Surface surface = new Surface(new SurfaceTexture(0));
		return (SurfaceHolder) java.lang.reflect.Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					if (method.getName().equals("getSurface"))
						return surface;
					return method.invoke(holder, args);
				});
	}

	/**
	 * As called below, a 1280x720 landscape scene: dark grey with 300 rectangles of random colour
	 * and sides of 10 to 69 pixels; the seed 7 gives the same JPEG every run.
	 */
	private static byte[] scene(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.DKGRAY);
		Paint p = new Paint();
		Random r = new Random(7);
		for (int i = 0; i < 300; i++) {
			p.setColor(Color.rgb(r.nextInt(256), r.nextInt(256), r.nextInt(256)));
			int x = r.nextInt(width);
			int y = r.nextInt(height);
			c.drawRect(new Rect(x, y, x + 10 + r.nextInt(60), y + 10 + r.nextInt(60)), p);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	@Test
	public void takeCropSaveAndPageGetsTheImage() {
		ZalronixTestSupport.openHome();
		AppTestSupport.goToPage(1011, 20000);
		assertTrue(WebTestSupport.click(WebTestSupport.pageWebView(), "account"));
		AppTestSupport.waitFor(() -> AppTestSupport.currentPage() instanceof GenearlTztNewWebLayout, 20000,
				"the page 开户与见证 did not open");
		GenearlTztNewWebLayout page = (GenearlTztNewWebLayout) AppTestSupport.currentPage();
		assertTrue(WebTestSupport.click(page.m_vCenterWebView, "photo10051"));
		Activity main = Rc.m_pActivity;
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertNotNull("10051 started no activity", started);
		assertEquals(TakeIdCardActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(10051, started.requestCode);

		// A back camera at orientation 90 is registered as camera 0, so the 1280x720 landscape
		// shot is turned to 720x1280 portrait, the bounds the saved crop must stay within.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		PictureCamera.jpeg = scene(1280, 720);

		// setup runs the activity up to resumed, yet the surface callbacks never come by
		// themselves; the loop below calls each callback the activity registered, creation first,
		// then the size.
		TakeIdCardActivity camera = Robolectric.buildActivity(TakeIdCardActivity.class, started.intent).setup().get();
		SurfaceView sv = (SurfaceView) camera.findViewById(R.id.sv_camera);
		SurfaceHolder holder = readySurface(sv.getHolder());
		for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(holder);
			cb.surfaceChanged(holder, PixelFormat.TRANSPARENT, sv.getWidth(), sv.getHeight());
		}
		// The shutter button runs the shadow's takePicture, whose JPEG the activity crops and
		// saves; finishing marks the save as done.
		camera.findViewById(R.id.iv_takepicture).performClick();
		AppTestSupport.waitFor(camera::isFinishing, 20000, "the picture was not saved");

		Intent result = shadowOf(camera).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		File saved = new File(result.getStringExtra("savepath"));
		// The file lands in the app's files folder under the picpath name, idcard_front.jpg, that
		// the page's link gave.
		assertEquals(new File(camera.getFilesDir(), "idcard_front.jpg").getAbsolutePath(), saved.getAbsolutePath());
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved.getPath(), o);
		assertTrue("saved picture missing", o.outWidth > 0);
		// cut to the card frame: smaller than the (rotated) picture
		assertTrue(o.outWidth + "x" + o.outHeight, o.outWidth < 720 && o.outHeight < 1280);

		// The camera's result goes back to the main activity against the intent it started, which
		// makes the page load getImgPriview.
		shadowOf(main).receiveResult(started.intent, shadowOf(camera).getResultCode(), result);
		assertEquals("javascript:getImgPriview('1')", WebTestSupport.loadedUrl(page.m_vCenterWebView));
	}

	@Test
	public void pictureOutsideTheAppFilesIsRefused() {
		// A picpath climbing two folders up from the files folder is not taken: the activity
		// finishes and sets RESULT_CANCELED.
		Intent intent = new Intent().putExtra("picpath", "../../shared_prefs/x.jpg").putExtra("imgtype", "1");
		intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), TakeIdCardActivity.class.getName());
		// Only create is run, so the refusal is already in place by the end of create.
		TakeIdCardActivity camera = Robolectric.buildActivity(TakeIdCardActivity.class, intent).create().get();
		assertTrue(camera.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
	}
}
