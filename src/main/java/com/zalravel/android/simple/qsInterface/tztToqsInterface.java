/*
 * Contract between SDK widgets and the host program: the host supplies its Activity and receives
 * the action/data pairs sent through tztSend.
 */
package com.zalravel.android.simple.qsInterface;

import android.app.Activity;

/**
 * 嵌入本SDK控件(如 SearhStockEdit)的券商程序实现的接口：提供所在的 Activity，
 * 并接收控件发出的指令(tztSend.tztSetData)，例如 20007 "stockdetile#代码#名称#类型" 打开个股详情。
 */
public interface tztToqsInterface
{
	public Activity tztGetActivity();

	public void tztGetData(int nAction, String sData);
}
