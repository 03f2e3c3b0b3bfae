/*
 * Posts parameters as a URL-encoded form, using the charset from config. It returns the raw body
 * bytes on HTTP 200 and null on any other status; network and protocol errors are thrown to the
 * caller.
 */
package com.jalvirex.mobile.video.requests;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.HttpFactory;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 视频见证服务的 HTTP 请求（表单 POST）
 */
public class HttpRequest {

	/**
	 * 以表单方式提交参数，返回应答内容；应答状态不是 200 时返回 null
	 */
	public byte[] post(String url, Parameter param) throws Exception {
		// The same configured charset is used to build the client and to encode the form.
		String charset = ConfigStore.getConfigValue("system", "CHARSET");
		HttpClient client = HttpFactory.getHttpClient(charset);
		HttpPost post = new HttpPost(url);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (param != null) {
			// Each parameter becomes one name=value pair; a null param sends an empty form.
			for (Map.Entry<String, String> entry : param.getParameters().entrySet()) {
				pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		post.setEntity(new UrlEncodedFormEntity(pairs, charset));
		HttpResponse response = client.execute(post);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			return EntityUtils.toByteArray(response.getEntity());
		}
		Logger.info(HttpRequest.class, "HTTP " + response.getStatusLine().getStatusCode() + " " + url);
		// Consuming the unused body releases the connection before null is returned.
		EntityUtils.consume(response.getEntity());
		return null;
	}
}
