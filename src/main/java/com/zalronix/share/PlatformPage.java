/*
 * Builds and shows a bottom-anchored dialog that lists every platform ShareSDK reports in a grid,
 * with a title above it and a cancel button below it. The grid's column count and cell height come
 * from the adapter a subclass returns from newAdapter. Tapping a cell closes the dialog and passes
 * a Platform to impl.shareSilently. show must run first, because it stores the context that
 * onCreate and the orientation helpers read. The first orientation request saves the activity's
 * previous requested orientation, and closing the dialog by any route puts it back.
 */
package com.zalronix.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 分享平台选择页：列出可分享的平台，点选后由 OnekeyShareThemeImpl 分享
 */
public abstract class PlatformPage {

	protected final OnekeyShareThemeImpl impl;
	private Context context;
	private Dialog dialog;
	/**
	 * Holds the activity's requested orientation from before the first request, so it can be
	 * restored when the dialog closes.
	 */
	private int oldOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	/**
	 * Only the first request saves oldOrientation, so a portrait call followed by a landscape call
	 * still restores the value from before both.
	 */
	private boolean orientationChanged = false;

	public PlatformPage(OnekeyShareThemeImpl impl) {
		this.impl = impl;
	}

	public Context getContext() {
		return context;
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void show(Context context) {
		this.context = context;
		onCreate();
	}

	public void onCreate() {
		ArrayList<Object> cells = new ArrayList<Object>();
		Platform[] platforms = ShareSDK.getPlatformList();
		if (platforms != null) {
			// Copied into a list of Object, so the adapter's cells need not all be Platform. A
			// null platform list leaves the grid empty.
			Collections.addAll(cells, (Object[]) platforms);
		}
		final PlatformPageAdapter adapter = newAdapter(cells);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);

		TextView title = new TextView(context);
		title.setText("分享到");
		title.setTextColor(Color.DKGRAY);
		title.setTextSize(16);
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, 20, 0, 20);
		layout.addView(title);

		GridView grid = new GridView(context);
		// The columns come from the subclass adapter, for example 4 for the portrait adapter and 6
		// for the landscape one.
		grid.setNumColumns(adapter.getLineSize());
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onPlatformSelected(adapter.getItem(position));
			}
		});
		layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss fires the dismiss listener below, so cancelling also restores the
				// orientation.
				dialog.dismiss();
			}
		});
		layout.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog = new Dialog(context);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		// Every way the dialog closes (cancel, a cell tap, back) passes through this listener.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				restoreOrientation();
			}
		});
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
		// The width and height are set on the window after show(), giving a dialog that spans the
		// full width and wraps its content.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void onPlatformSelected(Object cell) {
		// The dialog closes before the share starts, which restores the orientation first. A cell
		// that is not a Platform only closes the dialog.
		dialog.dismiss();
		if (cell instanceof Platform) {
			impl.shareSilently((Platform) cell);
		}
	}

	protected void requestPortraitOrientation() {
		requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	protected void requestLandscapeOrientation() {
		requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	private void requestOrientation(int orientation) {
		// When the context is not an Activity, the request is ignored and nothing is recorded to
		// restore.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (!orientationChanged) {
				oldOrientation = activity.getRequestedOrientation();
				orientationChanged = true;
			}
			activity.setRequestedOrientation(orientation);
		}
	}

	private void restoreOrientation() {
		// Nothing is restored unless a request was recorded. The flag is cleared, so a later
		// dismiss does nothing.
		if (orientationChanged && context instanceof Activity) {
			((Activity) context).setRequestedOrientation(oldOrientation);
			orientationChanged = false;
		}
	}

	/**
	 * Called once per onCreate with the platform cells; its getLineSize sets the grid's columns.
	 */
	protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> platformCells);
}
