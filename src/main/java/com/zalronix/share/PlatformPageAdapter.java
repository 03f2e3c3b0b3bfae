/*
 * Supplies the platform dialog's grid cells, one per entry in the list it is given, each a centred
 * dark-grey TextView. Subclasses set the column count and the cell height in dp. getView reuses a
 * TextView convertView when one is passed in.
 */
package com.zalronix.share;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;

/**
 * 平台页的格子：每格一个平台，每行格数与格高由横/竖版子类决定
 */
public abstract class PlatformPageAdapter extends BaseAdapter {

	protected final PlatformPage page;
	protected final ArrayList<Object> cells;

	public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
		this.page = page;
		this.cells = cells;
	}

	/** 每行格数 */
	public abstract int getLineSize();

	/** 格高（dp） */
	protected abstract int getCellHeight();

	@Override
	public int getCount() {
		return cells.size();
	}

	@Override
	public Object getItem(int position) {
		return cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		float density = parent.getContext().getResources().getDisplayMetrics().density;
		// dp is converted to pixels and truncated. For example, 80 dp at density 2.0 gives 160 px.
		cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (getCellHeight() * density)));
		cell.setGravity(Gravity.CENTER);
		cell.setTextColor(Color.DKGRAY);
		cell.setText(getLabel(getItem(position)));
		return cell;
	}

	private String getLabel(Object cell) {
		if (cell instanceof Platform) {
			String name = ((Platform) cell).getName();
			if (Wechat.NAME.equals(name)) {
				return "微信";
			} else if (QQ.NAME.equals(name)) {
				return "QQ";
			} else if (SinaWeibo.NAME.equals(name)) {
				return "新浪微博";
			}
			// Any other platform shows its own name unchanged.
			return name;
		}
		// A cell that is not a Platform shows its String.valueOf text, which is "null" for a null
		// cell.
		return String.valueOf(cell);
	}
}
