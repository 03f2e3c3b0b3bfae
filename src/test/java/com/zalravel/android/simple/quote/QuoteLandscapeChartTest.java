/*
 * Opens a watch-list stock's detail page, double taps its chart and takes the Intent that the tap
 * started. Robolectric only records that Intent, so each test builds GjscHqTrendLandScapeActivity
 * from it itself. The first test checks the side panel, the deal list and the K-line indicator
 * list. The second checks that the quote panel flag survives the next trend answer. The third
 * drives the activity through pause, stop and restart and checks that its refresh timer is there
 * afterwards. Each test finishes the landscape activity at its end.
 */
package com.zalravel.android.simple.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.MainActivity;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqBitmap;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendCanvas;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape.GjscHqTechLayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape.GjscHqTrendLandScapeActivity;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape.GjscLandScapeLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The landscape chart: a double tap on the detail page's chart opens GjscHqTrendLandScapeActivity
 * with the day trend and the side panel (五档, 明细); its 日K shows the K-line with the indicator
 * list on the right, where MACD switches the lower chart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteLandscapeChartTest {
	/** Waits for the detail page's day trend, double taps its chart and returns the activity it started. */
	private static Intent doubleTapChart(ActivityController<MainActivity> main, final GjscHqTrendLayout d) {
		// Both conditions are needed: m_vTrend is cast only after the instanceof test, and the
		// taps wait until the canvas holds its first answer.
		AppTestSupport.waitFor(() -> d.m_vTrend instanceof GjscHqTrendCanvas && ((GjscHqTrendCanvas) d.m_vTrend).m_pResultData != null,
				QuoteTestSupport.WAIT, "no day trend");
		GjscHqBitmap chart = AppTestSupport.findView(d, GjscHqBitmap.class);
		// Two touches at the same centre point, sent one after the other, form the double tap.
		QuoteTestSupport.touch(chart, chart.getWidth() / 2f, chart.getHeight() / 2f);
		QuoteTestSupport.touch(chart, chart.getWidth() / 2f, chart.getHeight() / 2f);
		// The activity is not really started; the shadow only hands back the recorded Intent, or
		// null if the tap started none, which is why the caller asserts it is not null.
		return Shadows.shadowOf(main.get()).getNextStartedActivity();
	}

	@Test
	public void doubleTapOpensLandscapeChartWithPanelsAndIndicators() throws Exception {
		ActivityController<MainActivity> main = AppTestSupport.launchToHome(60000);
		final GjscHqTrendLayout d = QuoteTestSupport.openStockFromWatchList(1);
		Intent intent = doubleTapChart(main, d);
		// The expected stock record is looked up by the detail page's own code and type, so the
		// name check below matches whichever stock row 1 holds.
		JSONObject s = QuoteTestSupport.stock(d.pStockStruct.m_StockCode, d.pStockStruct.m_StockType);
		assertNotNull("the double tap started no activity", intent);
		assertEquals(GjscHqTrendLandScapeActivity.class.getName(), intent.getComponent().getClassName());

		// setup() runs create, start and resume, so the landscape layout is built and its requests
		// are sent before the views are searched.
		GjscHqTrendLandScapeActivity land = Robolectric.buildActivity(GjscHqTrendLandScapeActivity.class, intent).setup().get();
		assertFalse(land.isFinishing());
		final View root = land.getWindow().getDecorView();
		final GjscLandScapeLayout layout = AppTestSupport.findView(root, GjscLandScapeLayout.class);
		assertNotNull(layout);
		QuoteTestSupport.needText(root, s.getString("name"));

		// the side panel starts on 五档: five asks over five bids
		AppTestSupport.waitFor(() -> QuoteTestSupport.findText(root, "卖五") != null && QuoteTestSupport.findText(root, "买五") != null,
				QuoteTestSupport.WAIT, "no order book in landscape");
		// The landscape package has its own GjscHqTrendLayout, different from the imported
		// portrait one, so it is named in full.
		final com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape.GjscHqTrendLayout trend =
				AppTestSupport.findView(root, com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape.GjscHqTrendLayout.class);
		AppTestSupport.waitFor(() -> trend.m_vTrend.m_pResultData != null, QuoteTestSupport.WAIT, "no landscape trend");

		// 明细: the day's deals, newest first
		QuoteTestSupport.tapText(root, "明细");
		// The wait needs more than three deals in mList, so several answer rows have arrived; only
		// the first row's text3 is then checked for a time-like colon.
		AppTestSupport.waitFor(() -> trend.m_vDetail != null && trend.m_vDetail.mList != null && trend.m_vDetail.mList.size() > 3,
				QuoteTestSupport.WAIT, "no deals in the detail panel");
		assertTrue(trend.m_vDetail.mList.get(0).text3.contains(":"));

		// 日K with the indicator list; MACD switches the lower chart
		QuoteTestSupport.tapText(root, "日K");
		// The tech layout exists only after 日K is tapped, so each poll searches the tree for it
		// again.
		AppTestSupport.waitFor(() -> {
			GjscHqTechLayout t = AppTestSupport.findView(root, GjscHqTechLayout.class);
			return t != null && t.m_vTech != null && t.m_vTech.m_TechData != null;
		}, QuoteTestSupport.WAIT, "no landscape K-line");
		GjscHqTechLayout tech = AppTestSupport.findView(root, GjscHqTechLayout.class);
		ListView indicators = AppTestSupport.findView(tech, ListView.class);
		AppTestSupport.clickItem(indicators, QuoteTestSupport.needText(indicators, "MACD"));
		AppTestSupport.runFor(500);
		// After the MACD row is clicked, m_nIndicate must hold 4; runFor(500) first gives the
		// click time to be handled.
		assertEquals(4, tech.m_vTech.m_nIndicate);
		land.finish();
	}

	@Test
	public void quotePanelStaysOpenWhenTheNextTrendAnswerArrives() throws Exception {
		ActivityController<MainActivity> main = AppTestSupport.launchToHome(60000);
		Intent intent = doubleTapChart(main, QuoteTestSupport.openStockFromWatchList(1));
		GjscHqTrendLandScapeActivity land = Robolectric.buildActivity(GjscHqTrendLandScapeActivity.class, intent).setup().get();
		final com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape.GjscHqTrendCanvas trend =
				AppTestSupport.findView(land.getWindow().getDecorView(),
						com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape.GjscHqTrendLayout.class).m_vTrend;
		// Waiting also for m_nStartPos > 0 means the request below follows an answer that has
		// already set a start position.
		AppTestSupport.waitFor(() -> trend.m_pResultData != null && trend.m_nStartPos > 0, QuoteTestSupport.WAIT, "no landscape trend");

		// the user opens the quote panel on the chart; the next (incremental) answer leaves it open
		trend.changePankouType();
		trend.createReq(false);
		AppTestSupport.waitFor(() -> !trend.m_bHaveSending, QuoteTestSupport.WAIT, "no trend answer");
		assertTrue(trend.m_bShowPanKou);
		land.finish();
	}

	@Test
	public void refreshStartsAgainWhenTheUserComesBack() {
		ActivityController<MainActivity> main = AppTestSupport.launchToHome(60000);
		Intent intent = doubleTapChart(main, QuoteTestSupport.openStockFromWatchList(1));
		// The controller is kept, not just the activity, so the test can drive the lifecycle
		// below.
		ActivityController<GjscHqTrendLandScapeActivity> land = Robolectric.buildActivity(GjscHqTrendLandScapeActivity.class, intent).setup();
		GjscLandScapeLayout layout = AppTestSupport.findView(land.get().getWindow().getDecorView(), GjscLandScapeLayout.class);
		assertNotNull(layout.RefreshTimer);

		// the screen goes off (or another app comes up), then the user returns to the chart
		land.pause().stop();
		land.restart().start().resume();
		assertNotNull("the chart is no longer refreshed", layout.RefreshTimer);
		land.get().finish();
	}
}
