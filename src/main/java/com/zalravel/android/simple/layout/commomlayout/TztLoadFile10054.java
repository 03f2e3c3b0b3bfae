/*
 * Downloads a file into the tempfiles folder under external storage's download directory, then
 * opens it through the base class, showing a progress dialog meanwhile. The request string is
 * parsed into key/value pairs. Without a positive "action", the "URL" value is fetched over HTTP
 * GET. Otherwise a Req is sent, setData copies every pair except "action" into it, and getData
 * decodes the Base64 reply field named by strRetKey before saving. Every success, failure and
 * error path that calls stopProgress hides the dialog and the web view progress.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.web.TztWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class TztLoadFile10054 extends TztLoadFileBase{

	private Map<String, String> m_AyReqMap = new HashMap<String, String>();
	private ProgressDialog progressDialog;
	private String m_sDealKeyString;
	private TztWebView m_vTztWebView;

	
	public TztLoadFile10054(Context context, String sFileName, String sFileType,
			String strReqUrl,String strRetKey) {
		super(context, Environment.getExternalStorageDirectory()+"/download/"+"tempfiles", sFileName, sFileType);
		m_AyReqMap.clear();
		m_sDealKeyString = strRetKey;
		// Pairs are split on "&". If nothing parses, the whole string is kept as "URL", so a bare
		// link still downloads directly.
		GetMapValue(strReqUrl, null, m_AyReqMap, "&", false);
		if (m_AyReqMap == null || m_AyReqMap.size() <= 0)
		{
			m_AyReqMap.put("URL", strReqUrl);
		}
		
	}
	
	public void setTztWebView(TztWebView tztWebView)
	{
		this.m_vTztWebView = tztWebView;
		// The progress bar is the one of the web page's view group.
		m_pView = tztWebView.getWebLayoutBase().m_pView;
	}
	
	
	@Override
	public void createReq(boolean IsBg) {
		// The dialog is built on the UI thread, as ProgressDialog needs, while the request
		// continues on the calling thread.
		Rc.m_pActivity.runOnUiThread(new Runnable() {
			public void run() {
				progressDialog = new ProgressDialog(m_pContext);
				progressDialog.setMessage("正在下载文件");
				progressDialog.show();
			}
		});
		// Without a positive "action", the "URL" value is fetched directly, and any failure is
		// reported to the user.
		if(Pub.parseInt(m_AyReqMap.get("action"))<=0)
		{
			try
			{
				getDataSource(m_AyReqMap.get("URL"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				stopProgress();
				startDialog(938,"", "文件下载失败", 3);
				
			}
		}
		else
		{
			// Integer.parseInt is reached only after Pub.parseInt saw a positive value, so the
			// action text is numeric here.
			Req j = new Req(Integer.parseInt(m_AyReqMap.get("action")), 1, this);
			j.IsBg = IsBg;
			j.sendData();
			if(m_vTztWebView!=null&&m_vTztWebView.getTztWebViewProgressListener()!=null)
			{
				m_vTztWebView.getTztWebViewProgressListener().StartPageProgress();
			}
		}
	}

	@Override
	public byte[] setData(Req j) throws Exception {
		j.addFunction();
		Set<Entry<String, String>> m_sSet = m_AyReqMap.entrySet();
		for (Iterator<Entry<String, String>> it = m_sSet.iterator(); it.hasNext();){
			Entry<String, String> e = it.next();
			if (!e.getKey().equals("action"))
				j.SetString(e.getKey(), e.getValue());
		}
		return super.setData(j);
	}

	@Override
	public void getData(final Req j) throws Exception {
		// A negative ErrorNo stops the progress and shows the server message only when one is
		// present.
		int nErrorNo = j.Ans.GetInt("ErrorNo");
		if (nErrorNo < 0)	// 出错
		{
			stopProgress();
			if (j.Ans.GetString("ErrorMessage") != null && j.Ans.GetString("ErrorMessage").length() > 0)
			{
				startDialog(941,"", j.Ans.GetString("ErrorMessage"),3);
			}
		}
		else
		{
			byte[] bData = j.Ans.GetBytes(m_sDealKeyString);
			// The reply bytes are Base64 text, decoded whole before saving, and dealAfterGetData
			// runs only if the save succeeds.
			boolean bSaveSuc = onSaveFile(Base64.decode(bData, 0, bData.length, Base64.DEFAULT));
			if(bSaveSuc){
				dealAfterGetData(j);
			}
			else
			{
				stopProgress();
			}
		}
	}

	@Override
	public void doDealAfterGetData(Req j) {
		stopProgress();
		onOpenFile(m_vTztWebView);
	}
	
	private void stopProgress()
	{
		Rc.m_pActivity.runOnUiThread(new Runnable() {
			public void run() {
				if(m_vTztWebView!=null&&m_vTztWebView.getTztWebViewProgressListener()!=null)
				{
					m_vTztWebView.getTztWebViewProgressListener().StopPageProgress();
				}
				if(progressDialog!=null&&progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
			}
		});
	}
	
	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req j) {
		stopProgress();
		// When m_bHaveSending is set, sendData is called again before any message is shown.
		if (m_bHaveSending)
		{
			sendData(false,true, 100);
		}
		
		if (!Pub.IsStringEmpty(msg))
		{
			// A negative errorNo uses dialog 938, while other errors go through showErrorMessage
			// with the given model.
			if (j.errorNo < 0)
				startDialog(938,"", msg, 3);
			else
				showErrorMessage(msg, nModel);
		}
	}
	
	private void getDataSource(String strPath) throws Exception {
		URL myURL = new URL(strPath);
		HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
		conn.setRequestMethod("GET");
		InputStream is = conn.getInputStream();
		try {
			if (is == null)
				throw new RuntimeException("stream is null");
			int totalRecSize = 0; // 文件累计读取大小
			// The header length only feeds the progress log; reading stops when read returns zero
			// or less, not at this size.
			int totalFileSize = Pub.parseInt(conn.getHeaderField("Content-Length"));// 文件总大小
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			while (true) {
				int numread = is.read(chunk, 0, chunk.length);
				Log.i("==pdf==", totalRecSize + "/" + totalFileSize);// 记录读取进度
				if (numread <= 0)
					break;
				bos.write(chunk, 0, numread);
				totalRecSize += numread;
			}
			byte[] buf = bos.toByteArray();
			boolean bSaveSuc = onSaveFile(buf);
			if (bSaveSuc)
			{
				// No server reply exists on this path, so a fresh Req is passed on to the
				// post-save handling.
				dealAfterGetData(new Req());
			}
		} finally {
			// The stream is closed and the connection dropped even if reading threw, and a close
			// error is only logged.
			try {
				if (is != null)
					is.close();
			} catch (Exception ex) {
				Log.e("TAG", "error: " + ex.getMessage(), ex);
			}
			conn.disconnect();
		}
	}
}
