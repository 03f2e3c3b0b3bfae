/*
 * Base for managers bound to one IMService; the service is held only through a weak reference, so
 * getService returns null once the service has been collected.
 */
package com.jalvirex.android.im_framework.manager;

import com.jalvirex.android.im_framework.IMService;

import java.lang.ref.WeakReference;

/**
 * 
 * Description: 所有Manager的基类
 */
public abstract class IMManager {
	final WeakReference<IMService> weakIMService;

	public IMManager(IMService service) {
		this.weakIMService = new WeakReference<IMService>(service);
	}

	/**
	 * 获取IMManager服务的对象
	 * @return
	 */
	protected final IMService getService() {
		return weakIMService.get();
	}
}
