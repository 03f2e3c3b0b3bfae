/*
 * Portrait form of the platform page. It requests portrait orientation before the base onCreate
 * runs and supplies a portrait adapter for the cells.
 */
package com.zalronix.share;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {

	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}

    @Override
    public void onCreate() {
        requestPortraitOrientation();
        super.onCreate();
    }

    @Override
	protected PlatformPageAdapter newAdapter(ArrayList<Object> platformCells) {
        return new PlatformPageAdapterPort(this, platformCells);
	}
}
