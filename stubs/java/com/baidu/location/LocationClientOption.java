/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): holds the
 * options the app sets; the stand-in LocationClient does not act on them.
 */
package com.baidu.location;

public class LocationClientOption {
	private boolean openGps = false;
	private String coorType = "";
	private String serviceName = "";
	private boolean poiExtraInfo = false;
	private String addrType = "";
	private int scanSpan = 0;
	private int priority = 0;
	private int poiNumber = 0;
	private boolean disableCache = false;

	public void setOpenGps(boolean b) {
		openGps = b;
	}

	public void setCoorType(String s) {
		coorType = s;
	}

	public void setServiceName(String s) {
		serviceName = s;
	}

	public void setPoiExtraInfo(boolean b) {
		poiExtraInfo = b;
	}

	public void setAddrType(String s) {
		addrType = s;
	}

	public void setScanSpan(int n) {
		scanSpan = n;
	}

	public void setPriority(int n) {
		priority = n;
	}

	public void setPoiNumber(int n) {
		poiNumber = n;
	}

	public void disableCache(boolean b) {
		disableCache = b;
	}
}
