package com.zalravel.android.simple.quote;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.layout.GjscStyleHq.viewpager.TztViewPager;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleUserStocBang;

import java.util.ArrayList;
import java.util.List;

/** Steps the quote tests share: reaching pages the way a user does, finding and tapping views. */
final class QuoteTestSupport {
	private QuoteTestSupport() {
	}

	static final long WAIT = 30000;

	/** The watch list of the home page (the first tab of the home screen). */
	static htscStyleUserStocBang homeWatchList() {
		AppTestSupport.waitFor(() -> {
			htscStyleUserStocBang b = AppTestSupport.findView(AppTestSupport.currentPage(), htscStyleUserStocBang.class);
			return b != null && b.m_ListView.getChildCount() > 0;
		}, WAIT, "the home watch list shows no rows");
		return AppTestSupport.findView(AppTestSupport.currentPage(), htscStyleUserStocBang.class);
	}

	/** Taps the watch-list row at the index and waits for the stock detail (1600) to show. */
	static GjscHqTrendLayout openStockFromWatchList(int row) {
		htscStyleUserStocBang bang = homeWatchList();
		bang.m_ListView.getChildAt(row).performClick();
		AppTestSupport.waitFor(() -> AppTestSupport.currentPage() instanceof GjscHqViewFlow && shownDetail() != null,
				WAIT, "the stock detail did not open");
		return shownDetail();
	}

	/** The stock page the detail shows (the pager's current page, or the only page), or null. */
	static GjscHqTrendLayout shownDetail() {
		View page = AppTestSupport.currentPage();
		if (!(page instanceof GjscHqViewFlow))
			return null;
		TztViewPager pager = AppTestSupport.findView(page, TztViewPager.class);
		if (pager == null)
			return AppTestSupport.findView(page, GjscHqTrendLayout.class);
		View v = pager.getSelectionView(pager.getSelectionPosition());
		return v instanceof GjscHqTrendLayout ? (GjscHqTrendLayout) v : null;
	}

	/** First shown view under root whose text is exactly the given one, or null. */
	static TextView findText(View root, String text) {
		if (root == null || root.getVisibility() != View.VISIBLE)
			return null;
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
			return (TextView) root;
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = findText(g.getChildAt(i), text);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** Like findText, failing when the text is not shown. */
	static TextView needText(View root, String text) {
		TextView t = findText(root, text);
		if (t == null)
			throw new AssertionError("\"" + text + "\" is not shown");
		return t;
	}

	/** Taps a text: its own click listener, else the nearest parent that takes clicks. */
	static void tapText(View root, String text) {
		View v = needText(root, text);
		while (v != null && !v.hasOnClickListeners())
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		if (v == null)
			throw new AssertionError("\"" + text + "\" takes no taps");
		v.performClick();
	}

	/** All shown texts under root, in order. */
	static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v == null || v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** A finger tap (down and up) at a point of the view. */
	static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		v.dispatchTouchEvent(down);
		v.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}

	/** A finger drag from (x, y0) to (x, y1) in a few moves. */
	static void drag(View v, float x, float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		for (int i = 1; i <= 5; i++) {
			e = MotionEvent.obtain(t, t + i * 60, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 5, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		e = MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y1, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The stand-in server's record of a stock (stubs/server/tzt/data/stocks.json), or null. */
	static org.json.JSONObject stock(String code, int type) {
		try {
			String text = new String(java.nio.file.Files.readAllBytes(
					java.nio.file.Paths.get("stubs/server/tzt/data/stocks.json")), "UTF-8");
			org.json.JSONArray all = new org.json.JSONObject(text).getJSONArray("stocks");
			for (int i = 0; i < all.length(); i++) {
				org.json.JSONObject s = all.getJSONObject(i);
				if (s.getString("code").equals(code) && (type <= 0 || s.getInt("type") == type))
					return s;
			}
			return null;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A price as the quote pages show it (two decimals). */
	static String price(double v) {
		return String.format(java.util.Locale.ROOT, "%.2f", v);
	}
}
