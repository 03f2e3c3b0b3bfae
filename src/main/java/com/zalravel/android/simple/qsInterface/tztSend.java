/*
 * Lazily created singleton that passes an action code and data string on to the given host
 * interface; a null receiver drops the call without effect.
 */
package com.zalravel.android.simple.qsInterface;

/**
 * SDK 控件向券商程序发送指令
 */
public class tztSend
{
	private static tztSend m_pIns = null;

	public static synchronized tztSend getIns()
	{
		if (m_pIns == null)
			m_pIns = new tztSend();
		return m_pIns;
	}

	public void tztSetData(int nAction, String sData, tztToqsInterface tzt)
	{
		if (tzt != null)
			tzt.tztGetData(nAction, sData);
	}
}
