/*
 * Holds a level2 permission string, storing null as an empty string.
 */
package com.zalravel.android.simple.layout.hqlayout;

/**
 * 行情登录应答（From 字段）给出的 level2 权限串。
 */
public class Level2Right {
	public String m_sRight;

	public Level2Right(String sRight) {
		m_sRight = sRight == null ? "" : sRight;
	}
}
