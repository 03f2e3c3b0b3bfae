/*
 * Writes a Bitmap to a file as JPEG at quality 90, replacing whatever the file held before.
 */
package com.zalronix.utils;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class ImgUtils {

	/**
	 * 把图片以 JPEG 写入文件（覆盖原有内容）
	 */
	public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
			bos.flush();
		} finally {
			// Closing in finally releases the file even when compress or flush throws.
			bos.close();
		}
	}
}
