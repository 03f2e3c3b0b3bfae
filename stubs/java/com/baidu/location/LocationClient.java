/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which has no
 * published artifact. A device location service: this plain stand-in only keeps the started
 * state and, on start, hands the system's last known location (if any) to the listeners.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context mContext;
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted = false;
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
		mContext = context;
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !mListeners.contains(listener))
			mListeners.add(listener);
	}

	public boolean isStarted() {
		return mStarted;
	}

	public void start() {
		mStarted = true;
		Location last = null;
		try {
			LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			if (lm != null) {
				for (String provider : lm.getProviders(true)) {
					Location l = lm.getLastKnownLocation(provider);
					if (l != null && (last == null || l.getTime() > last.getTime()))
						last = l;
				}
			}
		} catch (Exception e) {
			// no permission or no provider: nothing to report
		}
		if (last != null) {
			BDLocation loc = new BDLocation(last.getLatitude(), last.getLongitude());
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners))
				listener.onReceiveLocation(loc);
		}
	}

	public void stop() {
		mStarted = false;
	}
}
