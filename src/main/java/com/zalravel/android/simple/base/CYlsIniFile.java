/*
 * The constructor parses the text once into nested maps and falls back to the platform charset if
 * sCharset fails. Lines before any section header are skipped, and so are lines with no "=" or one
 * at the start. A repeated section merges into the first, and a repeated key keeps its last value.
 */
package com.zalravel.android.simple.base;

import java.util.HashMap;
import java.util.Map;

/**
 * ini 文件：[节] 与 键=值 行（行以 \r\n 或 \n 结束，以 ; 或 # 开头的行为注释）。
 * 节名与键名一律转大写保存，查找时不分大小写；值原样保留。
 */
public class CYlsIniFile {
	/** 节名（大写） -> 该节的 键（大写） -> 值 */
	public Map<String, HashMap<String, String>> m_pMapValue = new HashMap<String, HashMap<String, String>>();

	public CYlsIniFile(byte[] data, int nOffset, int nLen, String sCharset) {
		String text;
		try {
			text = new String(data, nOffset, nLen, sCharset);
		} catch (Exception e) {
			text = new String(data, nOffset, nLen);
		}
		// 去掉 UTF-8 的 BOM
		if (text.length() > 0 && text.charAt(0) == '\uFEFF')
			text = text.substring(1);
		HashMap<String, String> section = null;
		String[] lines = text.split("\r\n|\n|\r");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			if (line.length() <= 0 || line.startsWith(";") || line.startsWith("#"))
				continue;
			if (line.startsWith("[") && line.endsWith("]")) {
				String name = line.substring(1, line.length() - 1).trim().toUpperCase();
				section = m_pMapValue.get(name);
				if (section == null) {
					section = new HashMap<String, String>();
					m_pMapValue.put(name, section);
				}
				continue;
			}
			int nPos = line.indexOf('=');
			if (section == null || nPos <= 0)
				continue;
			// The value is everything after the first "=", so "a=b=c" stores key A with value
			// "b=c".
			section.put(line.substring(0, nPos).trim().toUpperCase(), line.substring(nPos + 1).trim());
		}
	}

	/** 一节的全部键值，没有这一节时返回空表 */
	public HashMap<String, String> GetValueMap(String sSection) {
		HashMap<String, String> map = sSection == null ? null : m_pMapValue.get(sSection.toUpperCase());
		// The stored map itself is returned, so changes to it change this file's data. A missing
		// section gives a new empty map, and writes to that map are lost.
		return map == null ? new HashMap<String, String>() : map;
	}
}
