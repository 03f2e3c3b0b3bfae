/*
 * Landscape form of the platform page. It requests landscape orientation before the base onCreate
 * runs and supplies a landscape adapter for the platform cells.
 */
package com.zalronix.share;

import java.util.ArrayList;

public class PlatformPageLand extends PlatformPage {

    public PlatformPageLand(OnekeyShareThemeImpl impl) {
        super(impl);
    }

    @Override
    public void onCreate() {
        requestLandscapeOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> platformCells) {
        return new PlatformPageAdapterLand(this, platformCells);
    }

}
