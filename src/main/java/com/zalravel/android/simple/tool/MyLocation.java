/*
 * Creates a location client on the application context and registers a listener that stores each
 * received position as strings in Rc.m_nGPSX and Rc.m_nGPSY. A null location is ignored, so the
 * previous values remain.
 */
package com.zalravel.android.simple.tool;

import android.app.Activity;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.zalravel.android.simple.app.Rc;

/**
 * 定位：建立定位客户端，收到位置时把经纬度存入 Rc.m_nGPSX（经度）/ Rc.m_nGPSY（纬度）。
 */
public class MyLocation {
	public LocationClient mLocationClient = null;
	public Vibrator mVibrator01 = null;

	public MyLocation(Activity activity) {
		// The application context keeps the client from holding a reference to the Activity.
		mLocationClient = new LocationClient(activity.getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null)
					return;
				Rc.m_nGPSX = String.valueOf(location.getLongitude());
				Rc.m_nGPSY = String.valueOf(location.getLatitude());
			}
		});
	}
}
