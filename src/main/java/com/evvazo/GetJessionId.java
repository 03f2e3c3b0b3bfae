/*
 * Posts a JSON object as the single form field "request_param" to a URL and hands the response
 * body back through a Handler. The constructor builds a GetJessoionHandler bound to the tag and
 * callback. run() then sends the request, keeps the body only on status 200, and packs the text as
 * bytes under "result" in a Message. That message makes the callback run on the handler's thread,
 * not on this one.
 */
package com.evvazo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class GetJessionId extends Thread {

	Handler handler = null;
	String urlPath = "";
	String postType = "";
	String jessionid = "";
	JSONObject json = null;
	public GetJessionId(String _urlPath,String _postType,JSONObject _json,String _callBackMethodTag,GetJessionIdCallBack callBack){
		this.urlPath = _urlPath;
		// The handler is created here, not in run(), so it binds to the Looper of the thread that
		// constructs this object.
		this.handler = new GetJessoionHandler(this, _callBackMethodTag, callBack);
		this.json = _json;
		this.postType = _postType;
	}
	
	@Override
	public void run() {
		// This stays empty on a non-200 status or an I/O error, so the callback always gets a byte
		// array, possibly of length zero.
		String strResult = "" ;
		//post请求方法
		HttpPost request = new HttpPost (urlPath);
		List<NameValuePair>params=new ArrayList<NameValuePair>();
		try {
			// A null json throws here and is caught, which leaves the request with no body rather
			// than aborting the call.
			params.add(new BasicNameValuePair("request_param", json.toString()));
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// A fresh client is made per request, and its connection manager is shut down in the
		// finally block whatever the outcome.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = client.execute(request);
			if (httpResponse.getStatusLine ().getStatusCode () == 200) {
				strResult = EntityUtils.toString (httpResponse.getEntity ());
			}
		} catch (ClientProtocolException e) {e.printStackTrace ();}
		catch (IOException e) {e.printStackTrace ();}
		finally {client.getConnectionManager().shutdown();}
		
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putByteArray("result", strResult.getBytes());
		msg.setData(bundle);
		handler.sendMessage(msg);
		
	}

}
