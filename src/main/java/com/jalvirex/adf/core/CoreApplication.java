/*
 * Loads the framework configuration once when the application process starts.
 */
package com.jalvirex.adf.core;

import android.app.Application;

import com.jalvirex.adf.tools.ConfigStore;

/**
 * 框架的 Application 基类：启动时读入框架配置（assets/adf_config.xml）
 */
public class CoreApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ConfigStore.loadConfig(this);
	}
}
