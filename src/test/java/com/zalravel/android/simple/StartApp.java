package com.zalravel.android.simple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalvirex.android.im_framework.ImTestSupport;
import com.zalravel.android.simple.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README start command (`mvn -q -o test -Dtest=StartApp`): starts the stand-in servers (the
 * IM servers too, left running, when their ports are free), launches the app from its launcher the
 * way Android does, lets the splash page finish, leaves the app on its home screen, writes a
 * screenshot of the screen to target/screenshot-home.png and prints the page id and title shown.
 * Not a test of its own (no *Test name).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		ImTestSupport.ensureStarted();
		ActivityController<MainActivity> controller = AppTestSupport.launchToFirstPage(60000);
		// 首次启动先是新手导读页；它的最后一页“开始”进入首页
		if (AppTestSupport.currentPageType() == AppTestSupport.PAGE_INTRO)
			AppTestSupport.leaveIntroPage(30000);
		AppTestSupport.waitFor(AppTestSupport::isHomeShown, 60000, "the home page did not open");
		AppTestSupport.runFor(3000);

		// the content below the status bar (under Robolectric the status bar tint would cover the
		// top of the page: no window insets are given to the decor)
		View decor = controller.get().findViewById(android.R.id.content);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/screenshot-home.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("page id: " + AppTestSupport.currentPageType() + " (tool bar " + AppTestSupport.rootToolBarShown() + ", tab " + AppTestSupport.rootTabShown() + ")");
		System.out.println("title: " + AppTestSupport.titleShown());
		System.out.println("screenshot: " + png.getAbsolutePath());
	}
}
