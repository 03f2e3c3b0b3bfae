/*
 * Measures and empties the app's files directory by recursive walks with java.io.File.
 */
package com.zalravel.android.simple.tool;

import android.content.Context;

import java.io.File;

/**
 * 本地网页文件（Ajax 引擎的根目录，即程序的 files 目录）的大小与清理。
 */
public class CacheManager {
	/** 网页文件占用的空间，如 "1.25M"、"30.00K" */
	public static String getAjaxSize(Context context) {
		long lSize = getFolderSize(context.getFilesDir());
		// Example: 1310720 bytes reaches the 1 MiB threshold and shows 1.25M; 30720 bytes shows
		// 30.00K. String.format uses the default locale, so the decimal separator can vary.
		if (lSize >= 1024L * 1024L)
			return String.format("%.2fM", lSize / 1024f / 1024f);
		return String.format("%.2fK", lSize / 1024f);
	}

	/** 删除全部网页文件（下次启动时从程序包重新复制） */
	public static void cleanAjaxFiles(Context context) {
		// false keeps the files directory itself and removes only what it contains.
		deleteFolderFile(context.getFilesDir().getAbsolutePath(), false);
	}

	protected static long getFolderSize(File file) {
		if (file == null || !file.exists())
			return 0;
		if (file.isFile())
			return file.length();
		long lSize = 0;
		// listFiles returns null on an I/O error; that directory then counts as 0.
		File[] ayFile = file.listFiles();
		if (ayFile != null) {
			for (File f : ayFile)
				lSize += getFolderSize(f);
		}
		return lSize;
	}

	/** 删除目录下的文件；bDeleteThisPath 为 true 时连目录本身一起删除 */
	protected static void deleteFolderFile(String filePath, boolean bDeleteThisPath) {
		if (filePath == null || filePath.length() <= 0)
			return;
		File file = new File(filePath);
		if (!file.exists())
			return;
		if (file.isDirectory()) {
			File[] ayFile = file.listFiles();
			if (ayFile != null) {
				for (File f : ayFile)
					deleteFolderFile(f.getAbsolutePath(), true);
			}
		}
		// Children are deleted before their directory, because File.delete fails on a non-empty
		// directory. Files are always deleted, and a directory only when bDeleteThisPath is true.
		if (bDeleteThisPath || !file.isDirectory())
			file.delete();
	}
}
