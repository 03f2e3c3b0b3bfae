/*
 * Sends an error report to the server. createReq loads the stored error message, cuts it to 1000
 * characters, sends request 41040 and switches to the head page. The request calls back setData,
 * which fills the app version, the message, an empty image URL and the current time.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.MainActivity;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ErrorReportLayout extends LayoutBase{
	/**
	 * Replaced by record.getErrorMessage() every time createReq runs.
	 */
	String m_sMessage = record.getMobilePwdChgRecord();// 这里存放需要提供的参数信息
	
	Bitmap pBitmap;
	
	public ErrorReportLayout(Activity pActivity ,View pView,int headID,CRect myClient) {
		super(pActivity,pView,myClient,headID,false);
		setTitle();
	}
	
	public void createReq(boolean IsBg)
	{
		m_sMessage = record.getErrorMessage();
		
		//长度大于1000,进行缩减处理
		if(m_sMessage.length()>1000)
		{
			// E.g. a 1500-character message keeps its first 1000 characters, counted in UTF-16
			// units.
			m_sMessage = m_sMessage.substring(0,1000);
		}
		
		Req req = new Req(41040,0,this);
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}		
		// The page changes right after sending, without waiting for a reply.
		ChangePage(MainActivity.m_nHeadPage, false);
	}
	
	public byte[] setData(Req req) throws Exception {
		
			return setErrorReport(req);
	}
	
	public synchronized void getData(Req req) throws Exception {
	
	}
	
	public byte[] setErrorReport(Req req) throws Exception {
		try {		
			req.addFunction();
			req.SetString("Version", record.m_sUpVersion);	//当前APP版本号
			req.SetString("Grid", m_sMessage);					//错误信息数据
			req.SetString("ImageUrl","");						//图片URL地址
    
        	Date now = new Date();
        	// Formats in the device's default time zone, e.g. 2000-01-31 14:05:09.
        	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	String nowTime = dateFormat.format(now);	
    		req.SetString("date",nowTime);
		} catch (Exception e) {
			// Errors while filling the fields are logged, not rethrown.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	public void setTitle()
	{
		 
	}    
	
	public void setSelfTitle()
	{
		setTitle(pageInfo.m_sTitle, "", "");
	}
}
