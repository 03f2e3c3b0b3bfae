/*
 * Wraps one file in the app's private tztfile directory, named tztfileN.dat for a number or taken
 * as given. Read mode opens fileIn at once when the file exists. readBytes consumes that stream
 * and closes it, so a later read reopens from the start. Writes close any open input first and
 * then replace the whole file. The static helpers read a named setting, or any file by absolute
 * path or by name under getFilesDir.
 */
package com.zalravel.android.simple.base;

import android.content.Context;

import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.tool.TztLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 程序私有目录下的存档文件。按编号（如 8 系统设置、14 日志、22/23 欢迎图、49 服务器地址）
 * 或按名字打开；bWrite 为 false 时打开读取（文件存在则 fileIn 可读），为 true 时用于重写。
 */
public class CYlsFileBase {
	/** 日志文件编号 */
	private static final int LOG_FILE = 14;

	public File file;
	/**
	 * Null when not opened, or after readBytes or close.
	 */
	public InputStream fileIn = null;

	public CYlsFileBase(int nFile, boolean bWrite) {
		this(getFileName(nFile), bWrite);
	}

	public CYlsFileBase(String sName, boolean bWrite) {
		file = new File(getFileDir(), sName);
		// Write mode neither opens nor creates the file; the first write creates it.
		if (!bWrite && file.exists()) {
			try {
				fileIn = new FileInputStream(file);
			} catch (Exception e) {
				TztLog.e("CYlsFileBase", TztLog.getStackTraceString(e));
			}
		}
	}

	private static String getFileName(int nFile) {
		return "tztfile" + nFile + ".dat";
	}

	private static Context getContext() {
		if (Rc.getApplication() != null)
			return Rc.getApplication();
		// Falls back to the activity while no application is set.
		return Rc.m_pActivity;
	}

	private static File getFileDir() {
		Context context = getContext();
		// 与网页文件（filesDir）分开存放，清理网页缓存时不会删掉存档
		File dir = context != null ? context.getDir("tztfile", Context.MODE_PRIVATE)
				: new File(System.getProperty("java.io.tmpdir"));
		// Matters for the tmpdir fallback; getDir already creates its directory.
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}

	/** 全部内容；文件不存在时返回 null */
	public byte[] readBytes() throws Exception {
		if (!file.exists())
			return null;
		if (fileIn == null)
			fileIn = new FileInputStream(file);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// read returns -1 at end of file, which ends the loop.
		while ((n = fileIn.read(buf)) > 0)
			out.write(buf, 0, n);
		closeIn();
		return out.toByteArray();
	}

	/** 从 nStart 起 nLen 个字节的文字 */
	public String readString(int nStart, int nLen) throws Exception {
		byte[] data = readBytes();
		// An out-of-range start or a non-positive length gives "". Otherwise the length is
		// clipped: 10 bytes, start 8 and length 5 give length 2. Bytes are decoded with the
		// platform charset.
		if (data == null || nStart >= data.length || nLen <= 0)
			return "";
		if (nStart + nLen > data.length)
			nLen = data.length - nStart;
		return new String(data, nStart, nLen);
	}

	public int length() {
		// The long length is cast to int.
		return file.exists() ? (int) file.length() : 0;
	}

	/** 用 data 重写整个文件 */
	public void wrireBytes(byte[] data) throws Exception {
		closeIn();
		// Append is false, so the file is truncated before writing.
		FileOutputStream out = new FileOutputStream(file, false);
		try {
			if (data != null)
				out.write(data);
		} finally {
			out.close();
		}
	}

	public void wrireString(String str) throws Exception {
		// Null writes an empty file; text is encoded with the platform charset.
		wrireBytes(str == null ? new byte[0] : str.getBytes());
	}

	/** 删除后重建为空文件 */
	public void fileDeleteAndNewCreate() {
		closeIn();
		try {
			if (file.exists())
				file.delete();
			file.createNewFile();
		} catch (Exception e) {
			TztLog.e("CYlsFileBase", TztLog.getStackTraceString(e));
		}
	}

	private void closeIn() {
		if (fileIn != null) {
			try {
				fileIn.close();
			} catch (Exception e) {
			}
			fileIn = null;
		}
	}

	public void close() {
		closeIn();
	}

	/** 删除日志文件 */
	public static void ClearLog() {
		File f = new File(getFileDir(), getFileName(LOG_FILE));
		if (f.exists())
			f.delete();
	}

	/** 按名字保存的设置值，没有时返回 "" */
	public static String ReadFileToSys(String sName) {
		try {
			CYlsFileBase f = new CYlsFileBase(sName, false);
			byte[] data = f.readBytes();
			f.close();
			return data == null ? "" : new String(data);
		} catch (Exception e) {
			return "";
		}
	}

	/** 读取一个文件（绝对路径，或程序目录下的名字）的全部内容，失败返回 null */
	public static byte[] ReadFileToSys(Context context, String sFile) {
		if (sFile == null)
			return null;
		File f = new File(sFile);
		// Relative names resolve under getFilesDir, not the tztfile directory used by the instance
		// methods.
		if (!f.isAbsolute() && context != null)
			f = new File(context.getFilesDir(), sFile);
		if (!f.exists())
			return null;
		try {
			FileInputStream in = new FileInputStream(f);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			TztLog.e("CYlsFileBase", TztLog.getStackTraceString(e));
		}
		return null;
	}
}
