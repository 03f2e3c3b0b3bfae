package TztAjaxEngine;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 本地HTTP服务的基类：交给 fi.iki.elonen.NanoHTTPD (org.nanohttpd 2.3.1) 收发HTTP，
 * 只监听127.0.0.1；补上代码用到的 Response(Status, mime, text) 构造和参数表 Parms。
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

	public NanoHTTPD(int port)
	{
		super("127.0.0.1", port);
	}

	/**
	 * 应答：文本或数据流
	 */
	public static class Response extends fi.iki.elonen.NanoHTTPD.Response {

		public Response(IStatus status, String mimeType, String txt)
		{
			// The text is encoded once so the content length matches the body. For example, "中" is
			// 1 character but 3 bytes.
			this(status, mimeType, getBytes(txt));
		}

		private Response(IStatus status, String mimeType, byte[] data)
		{
			super(status, mimeType, new ByteArrayInputStream(data), data.length);
		}

		public Response(IStatus status, String mimeType, InputStream data, long totalBytes)
		{
			super(status, mimeType, data, totalBytes);
		}

		private static byte[] getBytes(String txt)
		{
			// A null text gives an empty body rather than an exception.
			if (txt == null)
				return new byte[0];
			try {
				return txt.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				return txt.getBytes();
			}
		}
	}

	/**
	 * 请求参数(或请求头)表：键为小写名字，getName取回原来的写法
	 */
	public static class Parms {
		/**
		 * mValues is keyed by lowercased name. mNames maps the same key to the first spelling that
		 * was put.
		 */
		private final LinkedHashMap<String, String> mValues = new LinkedHashMap<String, String>();
		private final LinkedHashMap<String, String> mNames = new LinkedHashMap<String, String>();

		public Parms()
		{
		}

		public Parms(Map<String, String> map)
		{
			if (map != null) {
				for (Map.Entry<String, String> e : map.entrySet())
					put(e.getKey(), e.getValue());
			}
		}

		public void put(String name, String value)
		{
			if (name == null)
				return;
			String key = name.toLowerCase();
			// A null value is stored as "". get therefore returns null only for names that were
			// never put.
			mValues.put(key, value == null ? "" : value);
			// The first spelling is kept. After put("Action","1") and put("ACTION","2"),
			// get("action") is "2" and getName("action") is "Action".
			if (!mNames.containsKey(key))
				mNames.put(key, name);
		}

		public String get(String key)
		{
			if (key == null)
				return null;
			return mValues.get(key.toLowerCase());
		}

		public String getName(String key)
		{
			if (key == null)
				return null;
			String name = mNames.get(key.toLowerCase());
			// For an unknown key, the key itself is returned as the spelling.
			return name == null ? key : name;
		}

		public int getInt(String key, int nDefault)
		{
			String value = get(key);
			if (value == null)
				return nDefault;
			try {
				// Whitespace is trimmed, so " 12 " gives 12. A missing key or a value like "abc"
				// gives nDefault.
				return Integer.parseInt(value.trim());
			} catch (Exception e) {
				return nDefault;
			}
		}

		public boolean containsKey(String key)
		{
			return key != null && mValues.containsKey(key.toLowerCase());
		}

		public Set<String> keySet()
		{
			// Returns the live set of lowercased keys in insertion order.
			return mValues.keySet();
		}

		public int size()
		{
			return mValues.size();
		}
	}
}
