/*
 * Creates unconnected TLS sockets from one lazily built SSLContext. Initialising it with null key
 * and trust managers selects the platform defaults, so no client certificate is offered and server
 * certificates are checked against the system trust store.
 */
package TelneTia;

import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

/**
 * Link的SSL连接(ConnectType==1)：创建未连接的SSL套接字，服务器证书按系统信任的证书校验
 */
public class EasySSLSocketFactory {

	private SSLContext sslcontext = null;

	public EasySSLSocketFactory()
	{
	}

	private SSLContext getSSLContext() throws IOException
	{
		// Built on first use and then reused for every later socket.
		if (sslcontext == null) {
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(null, null, new SecureRandom());
				sslcontext = context;
			} catch (Exception e) {
				// Any setup failure is rethrown as an IOException carrying only the message text.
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
