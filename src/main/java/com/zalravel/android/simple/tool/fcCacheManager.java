/*
 * Deletes the app_webview and cache directories under /data/data/<package> through the inherited
 * deleteFolderFile, passing true for both.
 */
package com.zalravel.android.simple.tool;

import android.content.Context;

public class fcCacheManager extends CacheManager
{
	/**
	 * 删除/data/data/包名/app_webview 这个目录下的文件<br>
	 * 删除/data/data/包名/cache 这个目录下的文件<br>
	 * 
	 * @param context
	 */
	public static void cleanAppWebCacheFiles(Context context)
	{
		deleteFolderFile("/data/data/" + context.getPackageName() + "/app_webview", true);
		deleteFolderFile("/data/data/" + context.getPackageName() + "/cache", true);
	}
}
