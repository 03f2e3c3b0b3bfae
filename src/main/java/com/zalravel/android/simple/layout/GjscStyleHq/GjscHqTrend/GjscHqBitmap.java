/*
 * Custom view that draws a CanvasBase's content into an offscreen RGB_565 bitmap and copies that
 * bitmap to the screen on each onDraw. setCanvasBase attaches a new drawer and calls onDoDraw,
 * which recreates the bitmap at the drawer's body size, clears it, clips to the body and runs
 * CreateDataImage, then calls invalidate. On the first onDraw after the drawer sets m_bFirstDraw,
 * initData runs and the bitmap is redrawn before it is copied. Touch events go straight to the
 * CanvasBase, so onDraw and onTouchEvent both need a drawer to be set first.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalravel.android.simple.app.CanvasBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;

public class GjscHqBitmap extends View
{
	//画布
	private Bitmap 			pBitmapCache;
	private Canvas			mCanvas = null;
	private Graphics		m_pGraphics = new Graphics();
	//绘图基类
	private CanvasBase 		m_pCanvasBase;
	
	/**
	 * 构造
	 * @param context
	 */
	public GjscHqBitmap(Context context)
	{
		super(context);
		
	}
	
	public GjscHqBitmap(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public GjscHqBitmap(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 刷新画布
	 */
	public void RefreshBitmapCache()
	{
		if(m_pCanvasBase != null)
		{							
			// A new bitmap is allocated on every call, sized to the drawer's body; RGB_565 has no
			// alpha channel.
			pBitmapCache = Bitmap.createBitmap(m_pCanvasBase.GetBodyWidth(), m_pCanvasBase.GetBodyHeight(), Bitmap.Config.RGB_565);
			mCanvas = new Canvas();
			mCanvas.setBitmap(pBitmapCache);
		}
	}
	
	
	public void setCanvasBase(CanvasBase pCanvasBase)
	{
		if(m_pCanvasBase != pCanvasBase)
		{
			m_pCanvasBase = pCanvasBase;
			if (pBitmapCache == null)
			RefreshBitmapCache();
			onDoDraw();

		}
	}
	
	public CanvasBase getCanvasBase()
	{
		return m_pCanvasBase;
	}
	
	public StockStruct getCurrStockStruct() {
		return (m_pCanvasBase == null) ? null : m_pCanvasBase.getCurrStockStruct();
	}
	
	
	
	@Override 
	public void onDraw(Canvas canvas)  
	{
		// Points the graphics at the screen canvas, so clearBody paints the screen here. onDoDraw
		// then switches mCanvas back to the bitmap canvas through RefreshBitmapCache.
		mCanvas = canvas;
		m_pGraphics.SetCanvas(mCanvas);
		
		clearBody(true);		
		if(m_pCanvasBase.m_bFirstDraw) {

			m_pCanvasBase.m_bFirstDraw = false;
			m_pCanvasBase.initData();
			onDoDraw();
		}
		
		canvas.drawBitmap(pBitmapCache, 0, 0, m_pGraphics.m_paint);
	}
	
	public void onDoDraw() {
		RefreshBitmapCache();
		
		m_pGraphics.SetCanvas(mCanvas);
		
		clearBody(true);
		CanvasBase pCanvasBase = m_pCanvasBase;
		if (pCanvasBase != null)
		{
			// Offsets are reset so CreateDataImage draws from the bitmap origin.
			pCanvasBase.nDeltaX = 0; 
			pCanvasBase.nDeltaY = 0;
	
			Canvas bodyCanvas = mCanvas;	//缓存画布
			
			// 保存画布 
			bodyCanvas.save();
			bodyCanvas.clipRect(0, 0, pCanvasBase.GetBodyWidth(), pCanvasBase.GetBodyHeight());
			try	{
				pCanvasBase.CreateDataImage(m_pGraphics);
			} catch (Exception e) {
				e.printStackTrace();
			} 
			// 恢复画布
			bodyCanvas.restore();
			
			invalidate();
		}			
	}
	
	public void clearBody(boolean bCommBg) {
		CanvasBase pCanvasBase = m_pCanvasBase;
	    if (pCanvasBase != null) {
	    	m_pGraphics.setColor(Pub.BgColor);
	    	// The fill reaches one pixel beyond each edge of the body rectangle.
	    	m_pGraphics.fillRect(pCanvasBase.m_pBodyRect.left-1, pCanvasBase.m_pBodyRect.top-1, pCanvasBase.m_pBodyRect.right+2, pCanvasBase.m_pBodyRect.bottom+2);
		}
	    
	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent event)
	{
		return m_pCanvasBase.onTouchEvent(event);
	}


}
