/*
 * Runs the in-app upgrade check. checkUpdateInfo sends a balance request, setData fills it with
 * the current version, and getData reads the reply to decide whether to offer an upgrade.
 * Confirming the offered dialog reaches DealDialogAction, which starts onDownLoadApk. That method
 * downloads the package on a worker thread with getUrlData, saves it with the inherited
 * onSaveFile, and back on the UI thread opens it with onOpenFile. m_sUpdateUrl carries the address
 * from the reply to the download, and m_sFileName is taken from the URL before saving so the file
 * keeps the server's name.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Environment;
import android.view.KeyEvent;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.tool.TztLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 软件升级(网页功能 10048)：向均衡服务器(功能号 2)报当前版本，应答的 UpdateSign 为 1(可选升级)
 * 或 2(强制升级)时提示，确定后下载 UpdateAddr 的安装包并打开安装；否则提示已是最新版本。
 */
public class TztLoadStartApk extends TztLoadFileBase {

	protected Activity m_pActivity;
	protected Object m_pData;
	protected CanvasInterface m_pBase;
	protected String m_sUpdateUrl = "";
	private ProgressDialog progressDialog;

	public TztLoadStartApk(Activity activity, Object data, CanvasInterface base) {
		// Packages are saved in the tempfiles folder under download on external storage; apk is
		// appended when the URL name has no extension.
		super(activity, Environment.getExternalStorageDirectory() + "/download/" + "tempfiles", "", "apk");
		m_pActivity = activity;
		m_pData = data;
		m_pBase = base;
		// 进度条、对话框用发起页面所在的 ViewGroup
		if (base != null)
			m_pView = base.getM_pView();
	}

	/**
	 * 检查软件更新
	 */
	public void checkUpdateInfo() {
		// Action 2 must match the check in getData, which ignores replies with any other action.
		Req req = new Req(2, Req.BALANCE, this);
		req.sendData();
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		req.addFunction();
		req.SetString("Version", record.m_sUpVersion);
		req.SetString("type", "1");
		// Returning null leaves the request body to the fields set on req above.
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		if (req.action != 2) {
			return;
		}
		String sUpdateSign = req.Ans.GetString("UpdateSign");
		String sUpdateUrl = req.Ans.GetString("UpdateAddr");
		String sUpdateMsg = req.errorMsg;
		// An empty address in the reply keeps the one from an earlier reply.
		if (!Pub.IsStringEmpty(sUpdateUrl)) {
			m_sUpdateUrl = sUpdateUrl;
			record.m_sUpDateURL = sUpdateUrl;
		}
		// Sign 1 or 2 with a usable address offers the upgrade; anything else, including a missing
		// sign, reports that the version is current.
		if (("1".equals(sUpdateSign) || "2".equals(sUpdateSign)) && !Pub.IsStringEmpty(m_sUpdateUrl)) {
			if (Pub.IsStringEmpty(sUpdateMsg)) {
				sUpdateMsg = "发现新版本，是否现在升级?";
			}
			// The two signs open dialogs with different action numbers and button styles;
			// DealDialogAction handles both the same way on confirm.
			if ("2".equals(sUpdateSign)) {
				startDialog(934, "软件升级", sUpdateMsg, 1);
			} else {
				startDialog(935, "软件升级", sUpdateMsg, 0);
			}
		} else {
			startDialog(941, "软件升级", "当前已是最新版本", 1);
		}
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		// Only the confirm key on either upgrade dialog starts the download; other keys and
		// dialogs are ignored.
		if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER && (nAction == 934 || nAction == 935)) {
			onDownLoadApk();
		}
	}

	/**
	 * 后台下载安装包，存好后打开安装
	 */
	public void onDownLoadApk() {
		String sUrl = m_sUpdateUrl;
		// 相对地址取本地服务器
		if (sUrl.startsWith("/")) {
			// Example: /upd/app.apk becomes the local server's address and port followed by that
			// path.
			sUrl = TztWebHttpServer.getServerAddrPort() + sUrl;
		}
		final String sDownUrl = sUrl;
		// The file name is the last path segment with any query removed, e.g. .../app.apk?v=3
		// gives app.apk.
		String sName = sUrl.substring(sUrl.lastIndexOf("/") + 1);
		if (sName.indexOf("?") >= 0) {
			sName = sName.substring(0, sName.indexOf("?"));
		}
		m_sFileName = sName;
		progressDialog = new ProgressDialog(m_pActivity);
		progressDialog.setMessage("正在下载新版本");
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread because the network read blocks; a null download makes
				// onSaveFile return false.
				final boolean bSaveSuc = onSaveFile(getUrlData(sDownUrl));
				// The dialog and file-opening calls are moved back to the UI thread.
				m_pActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (bSaveSuc) {
							onOpenFile(null);
						} else {
							startDialog(941, "软件升级", "下载新版本失败!", 1);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * HTTP GET 取数据，失败返回 null
	 */
	protected byte[] getUrlData(String strPath) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(strPath).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// Any status other than 200, including redirects, returns null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int numread;
			// Copies in 4 KB chunks until the stream ends, so the whole package is held in memory
			// before it is saved.
			while ((numread = is.read(chunk)) > 0) {
				bos.write(chunk, 0, numread);
			}
			is.close();
			return bos.toByteArray();
		} catch (Exception e) {
			TztLog.e("TztLoadStartApk", TztLog.getStackTraceString(e));
		} finally {
			if (conn != null) {
				// Disconnect runs on success and failure alike.
				conn.disconnect();
			}
		}
		return null;
	}
}
