/*
 * Declares the contract a page object meets so the host can drive it. It covers dialogs, page
 * creation, timed refresh, view and sending-state accessors, layout, key, touch and options-menu
 * input, button clicks, market switching and going back. It extends SendReqInterface and
 * redeclares startDialog from it with @Override.
 */
package com.zalravel.android.simple.base;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.PageInfo;

public interface CanvasInterface extends SendReqInterface {
	//处理对话框
	@Override
	public void startDialog(int nType, String sTitle, String sMsg, int nAction);
	/**
	 * Unlike startDialog, this method also takes a stock code, along with the dialog type and
	 * action.
	 */
	public void DealDialogAction(int nType, int nAction, String sStockCode);
	//新建页面
	public android.view.View createPage(Activity context, View view, int nType, CRect rRect);
	public void createBackReq(boolean bHavaFirstReq);
	//开定时
	public void StartRefreshTimer(CanvasInterface pScreen, int timerSpace);
	//结束定时
	public void CancelRefreshTimer();
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
	public View getM_pView();
	
	public void setM_pView(View pView);
	
	/**
	 * Getter and setter for a flag recording whether a request is being sent.
	 */
	public boolean isM_bHaveSending();
	
	public void setM_bHaveSending(boolean m_bHaveSending);
	
	public int getPageType();
	
	public void setType(int nType);

	public void onInit();
	public void ResizePage(CRect rcClient, String sTitle);
	public void setToolBar(LinearLayout pMainView, String towRow[][]);
	public void setToolBar();
	public void setTitle();
	public void onResume();
	
	/**
	 * Each key handler comes in two forms, with and without the KeyEvent.
	 */
	public boolean onKeyDown(int keyCode);
	public boolean onKeyDown(int keyCode, KeyEvent event);
	public boolean onKeyUp(int keyCode);
	public boolean onKeyUp(int keyCode, KeyEvent event);
	public boolean onTouchEvent(MotionEvent event);
	public void repaint();
	
	public void setValueFormDialog(int nFunctionNo, String nReturnValue, int nEnd);
	
	public boolean onTztCreateOptionsMenu(Menu pMenu);
	public boolean onTztOptionsItemSelected(MenuItem item);
	public boolean onTztPrepareOptionsMenu(Menu menu);
	
	public void setScrollRect();
	
	/**
	 * Receives a Button from this package, whose InButton tests only the x position.
	 */
	public void onbtnClicked(Button btn);
	
	public PageInfo getPageInfo();
	
	//切换市场
	public void OpenMarket(int nMarket);
	//返回
	public void BackPage();
}
