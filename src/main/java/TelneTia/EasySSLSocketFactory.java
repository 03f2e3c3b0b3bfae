package TelneTia;

import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Link的SSL连接(ConnectType==1)：创建未连接的SSL套接字，接受服务器的自签名证书
 */
public class EasySSLSocketFactory {

	private SSLContext sslcontext = null;

	public EasySSLSocketFactory()
	{
	}

	private SSLContext getSSLContext() throws IOException
	{
		if (sslcontext == null) {
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(null, new TrustManager[] { new X509TrustManager() {
					public void checkClientTrusted(X509Certificate[] chain, String authType) {
					}
					public void checkServerTrusted(X509Certificate[] chain, String authType) {
					}
					public X509Certificate[] getAcceptedIssuers() {
						return new X509Certificate[0];
					}
				} }, new SecureRandom());
				sslcontext = context;
			} catch (Exception e) {
				throw new IOException(e.getMessage());
			}
		}
		return sslcontext;
	}

	public Socket createSocket() throws IOException
	{
		return getSSLContext().getSocketFactory().createSocket();
	}
}
