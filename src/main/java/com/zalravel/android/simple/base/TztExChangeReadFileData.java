/*
 * Reads and rewrites two numbered local files of CRLF-separated key=value lines so web pages can
 * list and delete saved login accounts. readMap and writeMap turn a whole file into an
 * insertion-ordered map and back, so every delete reads the full file, edits the map and rewrites
 * all of it. The weak-password file is keyed by account. The trade-login file has one line per
 * mobile number, and its value holds '|'-separated items that each begin with the account before
 * an optional '&'. Each list returned ends every account with '|' and is empty when nothing is
 * stored.
 */
package com.zalravel.android.simple.base;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.tool.TztLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网页与本地存档交换登录账号：
 * 文件 41 为弱密码（理财）账号，每行“账号=姓名;0”；
 * 文件 19 为交易登录账号，每行“手机号=账号&…|账号&…|”。
 * 返回的账号列表为“账号|账号|”。
 */
public class TztExChangeReadFileData {
	private static final int WEAK_ACCOUNT_FILE = 41;
	private static final int JY_ACCOUNT_FILE = 19;

	/**
	 * Any failure to open or read is logged and yields an empty string, so callers see a missing
	 * file as an empty one. The finally block closes the file once it has been opened.
	 */
	private static String readFile(int nFile) {
		try {
			CYlsFileBase file = new CYlsFileBase(nFile, false);
			try {
				byte[] data = file.readBytes();
				return data == null ? "" : new String(data);
			} finally {
				file.close();
			}
		} catch (Exception e) {
			TztLog.e("TztExChangeReadFileData", TztLog.getStackTraceString(e));
		}
		return "";
	}

	private static void writeFile(int nFile, String text) {
		try {
			CYlsFileBase file = new CYlsFileBase(nFile, true);
			file.wrireString(text);
			file.close();
		} catch (Exception e) {
			TztLog.e("TztExChangeReadFileData", TztLog.getStackTraceString(e));
		}
	}

	/** 按行读出“键=值” */
	private static Map<String, String> readMap(int nFile) {
		// Insertion order is kept so a rewrite leaves the surviving lines in file order; a key
		// repeated later overwrites the value but keeps its first position.
		Map<String, String> map = new LinkedHashMap<String, String>();
		String[] lines = Pub.split(readFile(nFile), "\r\n");
		if (lines != null) {
			for (String line : lines) {
				// Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c"; lines with
				// no '=' or starting with '=' are dropped.
				int nPos = line.indexOf('=');
				if (nPos > 0)
					map.put(line.substring(0, nPos), line.substring(nPos + 1));
			}
		}
		return map;
	}

	private static void writeMap(int nFile, Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet())
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append("\r\n");
		writeFile(nFile, sb.toString());
	}

	/** 弱密码账号列表 */
	public static String getWeakAccountList() {
		StringBuilder sb = new StringBuilder();
		for (String account : readMap(WEAK_ACCOUNT_FILE).keySet())
			sb.append(account).append('|');
		return sb.toString();
	}

	public static void delWeakAccount(String account) {
		if (Pub.IsStringEmpty(account))
			return;
		Map<String, String> map = readMap(WEAK_ACCOUNT_FILE);
		// The file is rewritten only when the account was present, so deleting an unknown account
		// leaves the file untouched.
		if (map.remove(account) != null)
			writeMap(WEAK_ACCOUNT_FILE, map);
	}

	/** 本手机号下保存的交易登录账号列表 */
	public static String getJyLoginAccountList() {
		String value = readMap(JY_ACCOUNT_FILE).get(Rc.MOBILECODE);
		StringBuilder sb = new StringBuilder();
		String[] ayItem = Pub.split(value, "|");
		if (ayItem != null) {
			for (String item : ayItem) {
				// Example: the value "A1&x|A2&y|" yields "A1|A2|"; an item without '&' is used
				// whole.
				String account = item.indexOf('&') >= 0 ? item.substring(0, item.indexOf('&')) : item;
				if (!Pub.IsStringEmpty(account))
					sb.append(account).append('|');
			}
		}
		return sb.toString();
	}

	public static void delJyLoginAccount(String account) {
		if (Pub.IsStringEmpty(account))
			return;
		Map<String, String> map = readMap(JY_ACCOUNT_FILE);
		String value = map.get(Rc.MOBILECODE);
		String[] ayItem = Pub.split(value, "|");
		if (ayItem == null)
			return;
		StringBuilder sb = new StringBuilder();
		boolean bFound = false;
		for (String item : ayItem) {
			String acc = item.indexOf('&') >= 0 ? item.substring(0, item.indexOf('&')) : item;
			// Every item whose account matches is dropped and empty items are discarded; the rest
			// are kept with their '&' parts. Removing the last one leaves the mobile number with
			// an empty value rather than removing its line.
			if (acc.equals(account))
				bFound = true;
			else if (item.length() > 0)
				sb.append(item).append('|');
		}
		if (bFound) {
			map.put(Rc.MOBILECODE, sb.toString());
			writeMap(JY_ACCOUNT_FILE, map);
		}
	}
}
