/*
 * Landscape grid for the platform dialog: six columns of 64 dp cells, against four columns of 80
 * dp cells in portrait.
 */
package com.zalronix.share;

import java.util.ArrayList;

/**
 * 横屏平台页：每行 6 格，格子较矮
 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

	public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> cells) {
		super(page, cells);
	}

	@Override
	public int getLineSize() {
		return 6;
	}

	@Override
	protected int getCellHeight() {
		return 64;
	}
}
