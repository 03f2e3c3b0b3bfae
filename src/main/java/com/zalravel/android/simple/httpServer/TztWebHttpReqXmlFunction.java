/*
 * Two-step callback contract: BeginReqXml can change the Request before it goes out, and EndReqXml
 * gets the Request together with its HS2013 answer.
 */
package com.zalravel.android.simple.httpServer;

import TelneTia.HS2013;
import TelneTia.Request;

/**
 * 本地web引擎转发页面请求时的附加处理：发送前(BeginReqXml)补字段，收到应答后(EndReqXml)取数据
 */
public interface TztWebHttpReqXmlFunction {
	public void BeginReqXml(Request request);
	public void EndReqXml(Request request, HS2013 Ans);
}
