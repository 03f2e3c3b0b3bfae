/*
 * Page callbacks with the names and signatures that Req calls on its CanvasInterface: setData
 * before sending, getData on success, initData and SetReqErrorMsg on failure, plus progress,
 * scroll, page-change and dialog hooks.
 */
package com.zalravel.android.simple.base;

public interface SendReqInterface {

	public void SetReqErrorMsg(String msg, int flag, Req req);

	public byte[] setData(Req req) throws Exception;

	public void getData(Req req) throws Exception;

	public void initData();

	public void startDialog(int flag, String title, String msg, int ms);

	public void ChangePage(int pageid, boolean isAddHistory);

	public void showErrorMessage(String msg, int flag);

	public void createReq(boolean isRZRQFlag);

	public void sendData(boolean IsBg, boolean IsKill, int pos);

	public void setScrollMessage(String s);

}
