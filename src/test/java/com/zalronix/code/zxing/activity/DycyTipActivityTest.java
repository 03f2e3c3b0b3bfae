/*
 * Builds DycyTipActivity with Robolectric's full setup and checks that the TextView found in its
 * window reads 温馨提示.
 */
package com.zalronix.code.zxing.activity;

import android.widget.TextView;

import com.zalravel.android.simple.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** DycyTipActivity shows its tip page (layout dycy_tip). */
@RunWith(RobolectricTestRunner.class)
public class DycyTipActivityTest {

	@Test
	public void showsTheTipPage() {
		DycyTipActivity tip = Robolectric.buildActivity(DycyTipActivity.class).setup().get();
		TextView text = AppTestSupport.findView(tip.getWindow().getDecorView(), TextView.class);
		assertEquals("温馨提示", text.getText().toString());
	}
}
