/*
 * Runs a loopback HTTP server for the app's web pages and routes each request by its lowercased
 * path. A registered plugin answers its path first. Otherwise built-in handlers bridge the request
 * to a TelneTia Request, to the shared key-value map, or to encrypted data files. Any other path
 * is served as a static file from rootDir, falling back to the bundled assets. reqXml blocks the
 * serving thread until the link answers or the wait expires. Subclasses adjust behaviour through
 * the hook methods, and checkUpdate writes downloaded page files through the same path guard as
 * file requests.
 */
package TztAjaxEngine;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.Link;
import TelneTia.NameValue;
import TelneTia.Request;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.tztEncrypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地web引擎(http://127.0.0.1:port)：
 * <ul>
 * <li>页面文件：rootDir下(启动时由assets/files复制过去)的文件，没有时读assets/files下的同名文件；</li>
 * <li>AddAjaxPlugin登记的路径(/reqlocal、/reqbinary…)交给插件；</li>
 * <li>/reqxml?action=N&amp;reqlinktype=…&amp;字段=值：转成TelneTia请求，等应答后以JSON返回应答的全部字段
 * (名字大写，如 {"ACTION":"N","ERRORNO":"0","GRID":"…"})；</li>
 * <li>/reqsavemap、/reqreadmap：页面之间共用的键值表(pSaveMap)；</li>
 * <li>/reqsavefile?filename=…&amp;data=…、/reqreadfile?filename=…：rootDir下以ajaxEncrypt加密保存的数据文件。</li>
 * </ul>
 * 请求参数先经IHttpParmsDecrypt解密、再经resetLocalParms替换本地参数。
 * checkUpdate 向服务器(下载链路)查询页面包版本(功能号44850)，有新文件时写入rootDir。
 */
public class AjaxEngine extends NanoHTTPD {
	private static final String TAG = "AjaxEngine";

	/** 页面包更新检查的功能号 */
	public static final int ACTION_CHECKUPDATE = 44850;
	/** 本地保存页面包版本的文件 */
	private static final String VERSION_FILE = "tztajaxversion.dat";
	/** 等待应答的最长时间(毫秒)，比链路的应答超时多留一些 */
	private static final int REQXML_WAIT = 30 * 1000;

	// 皮肤类型：0-黑色，1-白色
	private static int m_nSkinType = 0;

	/**
	 * m_pReqLink and m_pDownFileLink may be swapped at runtime by resetLink. Requests built
	 * afterwards use the new links.
	 */
	protected Context m_pContext;
	protected Link m_pReqLink;
	protected Link m_pDownFileLink;
	protected File m_pRootDir;
	protected boolean m_bCanCache;
	private IHttpParmsDecrypt m_pHttpParmsDecrypt = null;
	/**
	 * Guarded by its own monitor because AddAjaxPlugin and serve can run on different threads.
	 */
	private final HashMap<String, IAjaxPlugin> m_mapPlugins = new HashMap<String, IAjaxPlugin>();
	/**
	 * Becomes true only after a successful applyUpdate. Until then, an unforced checkUpdate keeps
	 * asking the server.
	 */
	private boolean m_bCheckUpdateSucc = false;
	/**
	 * Set and tested under the engine's monitor so that only one update check is in flight at a
	 * time.
	 */
	private boolean m_bCheckingUpdate = false;

	/** 页面之间共用的键值(键为小写) */
	protected HashMap<String, String> pSaveMap = new HashMap<String, String>();

	public AjaxEngine(Context app, Link reqLink, Link downFileLink, int port, File rootDir, boolean canCache)
	{
		super(port);
		m_pContext = app;
		m_pReqLink = reqLink;
		m_pDownFileLink = downFileLink;
		m_pRootDir = rootDir;
		m_bCanCache = canCache;
	}

	// ///////////////////////////////////////////////////////////
	// 皮肤
	public static int getSkinType()
	{
		return m_nSkinType;
	}

	public static void setSkinType(int nSkinType)
	{
		m_nSkinType = nSkinType;
	}

	public static void setSkinType(String sSkinType)
	{
		// A null or non-numeric value leaves the current skin unchanged, because the exception is
		// swallowed. For example, " 1 " becomes 1.
		try {
			m_nSkinType = Integer.parseInt(sSkinType.trim());
		} catch (Exception e) {
		}
	}

	/**
	 * 资源名按皮肤取：黑色皮肤用原名，白色皮肤用"原名_white"
	 */
	public static String getResourcesNameBySkinType(String name)
	{
		// Any non-zero skin counts as white. With skin 1, "bg" becomes "bg_white".
		if (name == null || m_nSkinType == 0)
			return name;
		return name + "_white";
	}

	// ///////////////////////////////////////////////////////////
	// 设置
	public void SetHttpParmsDecrypt(IHttpParmsDecrypt pDecrypt)
	{
		m_pHttpParmsDecrypt = pDecrypt;
	}

	public void AddAjaxPlugin(String path, IAjaxPlugin plugin)
	{
		// Paths are stored lowercased so lookups are case-insensitive. Registering the same path
		// again replaces the earlier plugin.
		if (path == null)
			return;
		synchronized (m_mapPlugins) {
			m_mapPlugins.put(path.toLowerCase(), plugin);
		}
	}

	public File getRootDir()
	{
		return m_pRootDir;
	}

	public void resetLink(Link reqLink, Link downFileLink)
	{
		// Only Requests created after this call pick up the new links. Requests already sent keep
		// the links they were built with.
		m_pReqLink = reqLink;
		m_pDownFileLink = downFileLink;
	}

	/**
	 * WebView.loadUrl 带上的请求头：不缓存时要求不用缓存的页面
	 */
	public Map<String, String> getAdditionalHttpHeaders()
	{
		HashMap<String, String> map = new HashMap<String, String>();
		// With caching allowed the map is empty, so WebView uses its normal cache rules.
		if (!m_bCanCache) {
			map.put("Cache-Control", "no-cache");
			map.put("Pragma", "no-cache");
		}
		return map;
	}

	// ///////////////////////////////////////////////////////////
	// 子类的挂钩
	/** 替换参数中的本地值(如($account)) */
	public void resetLocalParms(NanoHTTPD.Parms parms)
	{
	}

	/** 请求发送前：补公共字段、选链路 */
	public void BeginReqxml(Request request)
	{
	}

	/** 收到应答(出错时Ans为null)后 */
	public void EndReqxml(Request request, HS2013 Ans)
	{
	}

	/** 页面包更新检查结束 */
	public void OnCheckUpdateFinish(Request request, HS2013 Ans, JSONObject jsonObject)
	{
	}

	// ///////////////////////////////////////////////////////////
	// 共用键值
	public void saveMapValue(NanoHTTPD.Parms parms)
	{
		// Parms keys are already lowercased, so "Acct" and "ACCT" overwrite the same entry. Values
		// arrive already decrypted by getParms.
		synchronized (pSaveMap) {
			for (String key : parms.keySet()) {
				pSaveMap.put(key, parms.get(key));
			}
		}
	}

	/**
	 * 取parms中各名字保存的值：{"名字大写":"值"}，没保存的为""
	 */
	public String readMapJson(NanoHTTPD.Parms parms)
	{
		JSONObject json = new JSONObject();
		synchronized (pSaveMap) {
			// For example, /reqreadmap?acct= returns {"ACCT":"…"}, using the saved value or ""
			// when nothing was saved.
			for (String key : parms.keySet()) {
				String value = pSaveMap.get(key);
				try {
					json.put(key.toUpperCase(), value == null ? "" : value);
				} catch (Exception e) {
				}
			}
		}
		return json.toString();
	}

	// ///////////////////////////////////////////////////////////
	// HTTP
	@Override
	public fi.iki.elonen.NanoHTTPD.Response serve(IHTTPSession session)
	{
		String uri = session.getUri();
		// An empty URI is treated as the site root, which serveFile turns into index.html.
		if (uri == null || uri.length() <= 0)
			uri = "/";
		try {
			NanoHTTPD.Parms parms = getParms(session);
			NanoHTTPD.Parms headers = new NanoHTTPD.Parms(session.getHeaders());
			// Only the lowercased copy is used for routing. The original uri goes to the plugin
			// and to serveFile.
			String path = uri.toLowerCase();

			IAjaxPlugin plugin;
			synchronized (m_mapPlugins) {
				plugin = m_mapPlugins.get(path);
			}
			// Plugins are checked before the built-in paths. A plugin registered at "/reqxml"
			// therefore takes over that endpoint.
			if (plugin != null) {
				resetLocalParms(parms);
				NanoHTTPD.Response res = plugin.GetResponse(session, parms, headers, uri);
				if (res == null)
					res = jsonResponse(errorJson(-1, "参数错误"));
				return res;
			}
			if (path.equals("/reqxml")) {
				resetLocalParms(parms);
				return jsonResponse(reqXml(parms));
			}
			if (path.equals("/reqsavemap")) {
				saveMapValue(parms);
				return jsonResponse("{\"ERRORNO\":\"0\"}");
			}
			if (path.equals("/reqreadmap")) {
				return jsonResponse(readMapJson(parms));
			}
			if (path.equals("/reqsavefile")) {
				return jsonResponse(saveDataFile(parms.get("filename"), parms.get("data")));
			}
			if (path.equals("/reqreadfile")) {
				return jsonResponse(readDataFile(parms.get("filename")));
			}
			return serveFile(uri);
		} catch (Exception e) {
			Log.e(TAG, "serve " + uri + ": " + e);
			return new NanoHTTPD.Response(NanoHTTPD.Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
		}
	}

	private NanoHTTPD.Parms getParms(IHTTPSession session) throws Exception
	{
		// A POST or PUT body must be parsed first for its form fields to appear in getParameters.
		// The temp-file map is not used.
		if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
			Map<String, String> files = new HashMap<String, String>();
			session.parseBody(files);
		}
		NanoHTTPD.Parms parms = new NanoHTTPD.Parms();
		for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
			List<String> values = e.getValue();
			// For a repeated name the last value wins, so ?a=1&a=2 yields "2". Empty values are
			// never passed to the decryptor.
			String value = (values == null || values.isEmpty()) ? "" : values.get(values.size() - 1);
			if (m_pHttpParmsDecrypt != null && value != null && value.length() > 0)
				value = m_pHttpParmsDecrypt.Decrypt(value);
			parms.put(e.getKey(), value);
		}
		return parms;
	}

	private NanoHTTPD.Response jsonResponse(String text)
	{
		NanoHTTPD.Response res = new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK,
				"application/json; charset=utf-8", text);
		// JSON answers are never cached, so each call reaches the link or the map again.
		res.addHeader("Cache-Control", "no-cache");
		return res;
	}

	private static String errorJson(int nErrorNo, String msg)
	{
		JSONObject json = new JSONObject();
		try {
			// For example, errorJson(-1, "x") yields {"ERRORNO":"-1","ERRORMESSAGE":"x"}.
			json.put("ERRORNO", String.valueOf(nErrorNo));
			json.put("ERRORMESSAGE", msg == null ? "" : msg);
		} catch (Exception e) {
		}
		return json.toString();
	}

	private static JSONObject ans2Json(HS2013 Ans)
	{
		JSONObject json = new JSONObject();
		for (Map.Entry<String, NameValue> entry : Ans.mHS2013.entrySet()) {
			NameValue nv = entry.getValue();
			try {
				// Field names are uppercased, so two fields differing only in case end up as one
				// key, and the later entry wins. Values are decoded as UTF-8, and a failing entry
				// is skipped.
				json.put(nv.Name.toUpperCase(), new String(nv.Value, "UTF-8"));
			} catch (Exception e) {
			}
		}
		return json;
	}

	/**
	 * 页面请求转TelneTia请求，等应答(或出错)后返回JSON
	 */
	private String reqXml(NanoHTTPD.Parms parms)
	{
		int nAction = parms.getInt("action", -1);
		// A missing, non-numeric or non-positive action is rejected before anything is sent.
		if (nAction <= 0)
			return errorJson(-1, "缺少功能号");

		// The one-element arrays carry the callback results out of the anonymous class.
		// CountDownLatch ensures that writes made before countDown are visible after await
		// returns.
		final HS2013[] ans = new HS2013[1];
		final String[] err = new String[1];
		final CountDownLatch done = new CountDownLatch(1);
		Request request = new Request(m_pReqLink, nAction, new CallBackInterface() {
			@Override
			public void OnAns(Object owner, HS2013 req, HS2013 Ans) {
				ans[0] = Ans;
				done.countDown();
			}

			@Override
			public void OnError(Object owner, HS2013 req, String msg) {
				err[0] = msg;
				done.countDown();
			}
		});
		// Every parameter is forwarded as a request field with its original spelling, including
		// action and any routing names.
		for (String key : parms.keySet()) {
			request.SetString(parms.getName(key), parms.get(key));
		}
		// BeginReqxml may replace request.link. If it ends up null, nothing is sent and
		// ConnectError is returned.
		BeginReqxml(request);
		if (request.link == null)
			return errorJson(-1, Link.ConnectError);
		request.SendReq();
		try {
			// After REQXML_WAIT (30 s) the call reports OutTimeError. An answer arriving later is
			// still written to ans[0], but this method has already returned.
			if (!done.await(REQXML_WAIT, TimeUnit.MILLISECONDS))
				err[0] = Link.OutTimeError;
		} catch (InterruptedException e) {
			err[0] = Link.OutTimeError;
		}
		// EndReqxml always runs, and receives null for an error, a timeout or an interrupt.
		EndReqxml(request, ans[0]);
		if (ans[0] == null)
			return errorJson(-1, err[0]);
		return ans2Json(ans[0]).toString();
	}

	// ///////////////////////////////////////////////////////////
	// 文件
	private File getSafeFile(String uri)
	{
		// Resolves a URI or file name inside rootDir. The query part and any leading slashes are
		// removed. An empty result or any ".." in it gives null. For example, "/a/b.html?x=1" maps
		// to rootDir/a/b.html, and "/../x" is refused.
		if (uri == null || m_pRootDir == null)
			return null;
		String path = uri;
		int nPos = path.indexOf('?');
		if (nPos >= 0)
			path = path.substring(0, nPos);
		while (path.startsWith("/"))
			path = path.substring(1);
		if (path.length() <= 0 || path.indexOf("..") >= 0)
			return null;
		return new File(m_pRootDir, path);
	}

	private NanoHTTPD.Response serveFile(String uri) throws IOException
	{
		String path = uri;
		// A directory URI gets index.html appended, so "/" serves rootDir/index.html.
		if (path.endsWith("/"))
			path += "index.html";
		File file = getSafeFile(path);
		InputStream in = null;
		long len = -1;
		// A copy under rootDir is preferred. The asset under files/ is used only when rootDir
		// lacks the file and the path passed the guard.
		if (file != null && file.isFile()) {
			in = new FileInputStream(file);
			len = file.length();
		} else if (file != null && m_pContext != null) {
			// 还没复制到rootDir时读assets/files下的原文件
			try {
				// The asset is read fully into memory so its exact length can be given to the
				// response.
				byte[] data = readAll(m_pContext.getAssets().open("files/" + path.replaceFirst("^/+", "")));
				in = new ByteArrayInputStream(data);
				len = data.length;
			} catch (IOException e) {
				in = null;
			}
		}
		if (in == null) {
			return new NanoHTTPD.Response(NanoHTTPD.Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found: " + uri);
		}
		String mime = getMimeTypeForFile(path);
		// UTF-8 is declared for text, JavaScript and JSON types. For example,
		// "application/javascript" becomes "application/javascript; charset=utf-8".
		if (mime.startsWith("text/") || mime.endsWith("javascript") || mime.endsWith("json"))
			mime += "; charset=utf-8";
		NanoHTTPD.Response res = new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK, mime, in, len);
		// With caching allowed, pages may be reused for up to one hour.
		res.addHeader("Cache-Control", m_bCanCache ? "max-age=3600" : "no-cache");
		return res;
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		// The stream is closed even when a read throws, and reading stops at the first
		// non-positive read count.
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private String saveDataFile(String fileName, String data)
	{
		// A name rejected by getSafeFile is reported as an error. Missing parent folders are
		// created, and an existing file is overwritten.
		File file = getSafeFile(fileName);
		if (file == null)
			return errorJson(-1, "文件名错误");
		try {
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			// Null data is saved as an empty string. The bytes pass through tztEncrypt.ajaxEncrypt
			// before they are written.
			byte[] buffer = tztEncrypt.ajaxEncrypt((data == null ? "" : data).getBytes("UTF-8"));
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(buffer);
			} finally {
				out.close();
			}
			return "{\"ERRORNO\":\"0\"}";
		} catch (Exception e) {
			return errorJson(-1, "保存失败");
		}
	}

	private String readDataFile(String fileName)
	{
		// An invalid name, a missing file or an empty file all yield {"ERRORNO":"0","DATA":""}.
		// Only I/O or JSON failures produce an error.
		File file = getSafeFile(fileName);
		JSONObject json = new JSONObject();
		try {
			String data = "";
			if (file != null && file.isFile()) {
				byte[] buffer = readAll(new FileInputStream(file));
				// The stored bytes go through the same ajaxEncrypt call used on save before being
				// decoded as UTF-8.
				if (buffer.length > 0)
					data = new String(tztEncrypt.ajaxEncrypt(buffer), "UTF-8");
			}
			json.put("ERRORNO", "0");
			json.put("DATA", data);
		} catch (Exception e) {
			return errorJson(-1, "读取失败");
		}
		return json.toString();
	}

	// ///////////////////////////////////////////////////////////
	// 页面包更新
	public boolean isCheckUpdateSucc()
	{
		return m_bCheckUpdateSucc;
	}

	private String getLocalVersion()
	{
		// If the file is missing or unreadable the version is "", so the server sees no local
		// version. The value is trimmed to drop trailing line breaks.
		File file = new File(m_pRootDir, VERSION_FILE);
		try {
			if (file.isFile())
				return new String(readAll(new FileInputStream(file)), "UTF-8").trim();
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * 向服务器查询页面包：应答 Version(服务器版本)、UpdateInfo(JSON {"version":…,"files":[{"path":…,"data":base64}]})。
	 * 新文件写入rootDir，保存版本后调用OnCheckUpdateFinish。bForce为false且已检查成功时不再检查。
	 */
	public void checkUpdate(boolean bForce)
	{
		// Without a download link or root directory the check silently does nothing.
		if (m_pDownFileLink == null || m_pRootDir == null)
			return;
		// The test and the flag change happen together under the monitor, so two concurrent calls
		// cannot both send. Either callback clears the flag.
		synchronized (this) {
			if (m_bCheckingUpdate || (!bForce && m_bCheckUpdateSucc))
				return;
			m_bCheckingUpdate = true;
		}
		Request request = new Request(m_pDownFileLink, ACTION_CHECKUPDATE, new CallBackInterface() {
			@Override
			public void OnAns(Object owner, HS2013 req, HS2013 Ans) {
				JSONObject json = null;
				try {
					// Any ErrorNo of 0 or more counts as success. An empty UpdateInfo is treated
					// as an empty object, so only the version is saved. json stays null when
					// ErrorNo is negative or UpdateInfo does not parse.
					if (Ans.GetInt("ErrorNo") >= 0) {
						String info = Ans.GetString("UpdateInfo");
						json = info.length() > 0 ? new JSONObject(info) : new JSONObject();
						applyUpdate(json, Ans.GetString("Version"));
						m_bCheckUpdateSucc = true;
					}
				} catch (Exception e) {
					Log.e(TAG, "checkUpdate: " + e);
				}
				// The flag is cleared before the hook runs, so OnCheckUpdateFinish can start
				// another check.
				m_bCheckingUpdate = false;
				OnCheckUpdateFinish((Request) owner, Ans, json);
			}

			@Override
			public void OnError(Object owner, HS2013 req, String msg) {
				// The error path only logs. OnCheckUpdateFinish is not called.
				m_bCheckingUpdate = false;
				Log.e(TAG, "checkUpdate: " + msg);
			}
		});
		// The server receives the stored version and the current skin type, so it can choose the
		// package to send.
		request.SetString("Version", getLocalVersion());
		request.SetString("tztskintype", String.valueOf(getSkinType()));
		request.SendReq();
	}

	private void applyUpdate(JSONObject json, String sVersion) throws Exception
	{
		// An entry whose path is missing or rejected is skipped. If a write throws, the loop stops
		// and the version is not saved, so the next check asks again from the old version.
		JSONArray files = json.optJSONArray("files");
		if (files != null) {
			for (int i = 0; i < files.length(); i++) {
				JSONObject item = files.getJSONObject(i);
				File file = getSafeFile(item.optString("path"));
				if (file == null)
					continue;
				if (file.getParentFile() != null)
					file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(Base64.decode(item.optString("data"), Base64.DEFAULT));
				} finally {
					out.close();
				}
			}
		}
		// The version file is written last, so it changes only after all files of the package were
		// written.
		if (sVersion != null && sVersion.length() > 0) {
			m_pRootDir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(m_pRootDir, VERSION_FILE));
			try {
				out.write(sVersion.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		}
	}
}
