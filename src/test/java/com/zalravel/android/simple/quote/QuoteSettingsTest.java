/*
 * Changes two quote settings through their pages and checks both what the page shows and what Rc
 * stores. The refresh interval is picked from a choice dialog and saved with 确定. The MACD short
 * period is edited in a text box: a value of 0 is refused and leaves the stored value alone, 10 is
 * stored, and 恢复默认 puts back 12 both in storage and in the box.
 */
package com.zalravel.android.simple.quote;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.Rc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Quote settings: the HQ setting page (1968) sets the refresh interval from its list (stored → 5 s);
 * the K-line setting page (1283) stores indicator parameters, refuses a bad one and restores the
 * defaults.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteSettingsTest {
	/** The parameter boxes of the K-line setting row whose label is "name：". */
	static EditText param(String name, int n) {
		// needText fails when the label is not shown; the boxes are looked for among the label's
		// siblings, so the label's parent has to be the whole row.
		View label = QuoteTestSupport.needText(AppTestSupport.currentPage(), name + "：");
		ViewGroup row = (ViewGroup) label.getParent();
		int k = 0;
		// Only EditText children are counted, so n indexes the boxes and not all children; k++ ==
		// n compares before incrementing, so n = 0 returns the first box.
		for (int i = 0; i < row.getChildCount(); i++)
			if (row.getChildAt(i) instanceof EditText && k++ == n)
				return (EditText) row.getChildAt(i);
		throw new AssertionError("no box " + n + " for " + name);
	}

	@Test
	public void refreshIntervalAndKLineParameters() {
		AppTestSupport.launchToHome(60000);

		// 行情设置: the refresh interval
		AppTestSupport.goToPage(1968, QuoteTestSupport.WAIT);
		assertEquals("行情设置", AppTestSupport.titleShown());
		// The interval row shows the current value after two spaces, so the text matched is built
		// from m_nHQRefreshTime itself and follows whatever value the app starts with.
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "  " + Rc.GetIns().m_nHQRefreshTime);
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 1 of the dialog is the choice that the next check expects to show as "  5".
		Shadows.shadowOf(choice).clickOnItem(1);
		AppTestSupport.runFor(300);
		QuoteTestSupport.needText(AppTestSupport.currentPage(), "  5");
		// Picking from the list only changes the text; the value reaches Rc after 确定 and the
		// success dialog.
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "确定");
		AppTestSupport.waitFor(() -> AppTestSupport.latestDialogText().contains("行情设置成功"), QuoteTestSupport.WAIT, "not saved");
		assertEquals(5, Rc.GetIns().m_nHQRefreshTime);

		// K线设置: MACD's short period
		AppTestSupport.goToPage(1283, QuoteTestSupport.WAIT);
		assertEquals("K线设置", AppTestSupport.titleShown());
		assertEquals("12", param("MACD", 0).getText().toString());
		// 0 lies outside the 1 to 999 range that the refusal message gives, so the stored value
		// must stay at 12.
		param("MACD", 0).setText("0");
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "确定");
		AppTestSupport.waitFor(() -> AppTestSupport.latestDialogText().contains("MACD的参数应为1到999的整数"), QuoteTestSupport.WAIT, "0 was taken");
		// Row 4 of m_nKIndicate is the MACD row: entry 0 holds its name and entry 2 its first
		// parameter, as the asserts after the save confirm.
		assertEquals("12", Rc.GetIns().m_nKIndicate[4][2]);

		param("MACD", 0).setText("10");
		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "确定");
		AppTestSupport.waitFor(() -> AppTestSupport.latestDialogText().contains("K线参数设置成功"), QuoteTestSupport.WAIT, "not saved");
		assertEquals("MACD", Rc.GetIns().m_nKIndicate[4][0]);
		assertEquals("10", Rc.GetIns().m_nKIndicate[4][2]);

		QuoteTestSupport.tapText(AppTestSupport.currentPage(), "恢复默认");
		// No dialog is waited for here; runFor gives the restore 500 ms before the stored value
		// and the box are both read.
		AppTestSupport.runFor(500);
		assertEquals("12", Rc.GetIns().m_nKIndicate[4][2]);
		assertEquals("12", param("MACD", 0).getText().toString());
	}
}
