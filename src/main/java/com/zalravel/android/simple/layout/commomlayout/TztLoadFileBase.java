/*
 * Saves a byte array as a file in the directory given at construction, then hands that file to an
 * app that can view it, falling back to a web view or a message dialog. onSaveFile is the only
 * method here that sets m_pSaveFile, and onOpenFile does nothing until that file exists, so a
 * successful save must come first. getSaveFileName picks the save name and getMimeType the MIME
 * type; both fall back to the file type passed in when the name lacks an extension. LayoutBase is
 * used only for its dialog and request support, and the body rectangle is left empty.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.web.TztWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * 文件下载的基类：把取到的文件数据存到 m_sFilePath 目录下(onSaveFile)，再用系统程序打开(onOpenFile)。
 * 不显示界面，只借 LayoutBase 收发请求、弹对话框。
 */
public class TztLoadFileBase extends LayoutBase {

	/** 本程序的文件共享(FileProvider)授权名，与 AndroidManifest 中的 provider 一致 */
	public static final String FILEPROVIDER_AUTHORITY = "com.zalronix.tztfileprovider";

	protected Context m_pContext;
	protected String m_sFilePath;
	protected String m_sFileName;
	protected String m_sFileType;
	/**
	 * Set to the written file on a successful save and reset to null on a failed one; onOpenFile
	 * reads it.
	 */
	protected File m_pSaveFile = null;

	public TztLoadFileBase(Context context, String sFilePath, String sFileName, String sFileType) {
		super(context);
		// 不显示界面：空的页面区域
		m_pBodyRect = new CRect();
		m_pContext = context;
		m_sFilePath = sFilePath;
		// A null name or type becomes an empty string, so getSaveFileName and getMimeType can call
		// string methods on them without null checks.
		m_sFileName = sFileName == null ? "" : sFileName;
		m_sFileType = sFileType == null ? "" : sFileType;
	}

	public void GetMapValue(String strSrc, Map<String, String[]> GridMap, Map<String, String> VlaueMap, String strSplitFlag, boolean bKeyToUpp) {
		Pub.GetMapValue(strSrc, GridMap, VlaueMap, strSplitFlag, bKeyToUpp);
	}

	/**
	 * 保存的文件名：给定的文件名，没有时用时间生成；没有扩展名时加上文件类型
	 */
	protected String getSaveFileName() {
		String sName = m_sFileName;
		if (Pub.IsStringEmpty(sName)) {
			// Example: with no name and type apk, the result is tzt followed by the millisecond
			// clock, then .apk.
			sName = "tzt" + System.currentTimeMillis();
		}
		// Any dot counts as an extension, so a name like report.v2 is kept unchanged even when a
		// type is set.
		if (sName.indexOf(".") < 0 && !Pub.IsStringEmpty(m_sFileType)) {
			sName = sName + "." + m_sFileType;
		}
		return sName;
	}

	/**
	 * 把数据写到 m_sFilePath 目录下，成功返回 true
	 */
	public boolean onSaveFile(byte[] bData) {
		if (bData == null) {
			return false;
		}
		try {
			File dir = new File(m_sFilePath);
			if (!dir.exists()) {
				// The mkdirs result is not checked; if the directory still cannot be made, the
				// stream constructor throws and the catch reports failure.
				dir.mkdirs();
			}
			File file = new File(dir, getSaveFileName());
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(bData);
				fos.flush();
			} finally {
				// Closing in finally releases the file even when write throws; the exception still
				// reaches the outer catch.
				fos.close();
			}
			m_pSaveFile = file;
			return true;
		} catch (Exception e) {
			TztLog.e("TztLoadFileBase", TztLog.getStackTraceString(e));
			m_pSaveFile = null;
		}
		return false;
	}

	/**
	 * 文件的 MIME 类型(按扩展名)，apk 为安装包类型
	 */
	protected String getMimeType(File file) {
		String sName = file.getName();
		// The extension is the text after the last dot, lowercased, so Setup.APK gives apk; with
		// no dot, the file type from the constructor is used.
		String sExt = sName.lastIndexOf(".") >= 0 ? sName.substring(sName.lastIndexOf(".") + 1).toLowerCase() : m_sFileType.toLowerCase();
		if (sExt.equals("apk")) {
			return "application/vnd.android.package-archive";
		}
		String sMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(sExt);
		// An unknown extension falls back to the wildcard type, so any viewer can still be
		// offered.
		return sMime == null ? "*/*" : sMime;
	}

	/**
	 * 用系统程序打开存好的文件；没有能打开的程序时，在网页中显示
	 */
	public void onOpenFile(TztWebView tztWebView) {
		if (m_pSaveFile == null || !m_pSaveFile.exists()) {
			return;
		}
		try {
			// A content URI from the FileProvider plus the read-grant flag lets the other app read
			// the file without path access; NEW_TASK is needed because the context may not be an
			// Activity.
			Uri uri = FileProvider.getUriForFile(m_pContext, FILEPROVIDER_AUTHORITY, m_pSaveFile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, getMimeType(m_pSaveFile));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
			m_pContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			if (tztWebView != null) {
				tztWebView.loadUrl("file://" + m_pSaveFile.getAbsolutePath());
			} else {
				startDialog(941, "", "没有可以打开该文件的程序", 1);
			}
		} catch (Exception e) {
			TztLog.e("TztLoadFileBase", TztLog.getStackTraceString(e));
		}
	}
}
