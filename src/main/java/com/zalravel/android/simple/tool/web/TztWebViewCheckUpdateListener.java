/*
 * A one-method callback interface that hands an implementer a Request, its HS2013 response and a
 * JSONObject.
 */
package com.zalravel.android.simple.tool.web;

import TelneTia.HS2013;
import TelneTia.Request;

import org.json.JSONObject;

public interface TztWebViewCheckUpdateListener
{
	void OnCheckUpdateFinish( Request pRequest,HS2013 pResponse, JSONObject object );
}
