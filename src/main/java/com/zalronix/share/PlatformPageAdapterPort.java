/*
 * Portrait grid for the platform dialog: four columns of 80 dp cells, taller than the landscape
 * grid's six 64 dp cells.
 */
package com.zalronix.share;

import java.util.ArrayList;

/**
 * 竖屏平台页：每行 4 格
 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

	public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> cells) {
		super(page, cells);
	}

	@Override
	public int getLineSize() {
		return 4;
	}

	@Override
	protected int getCellHeight() {
		return 80;
	}
}
