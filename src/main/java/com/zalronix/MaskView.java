/*
 * Darkens everything outside a chosen rectangle by painting four translucent gray bands around it,
 * then outlines the rectangle in faint red. The caller supplies the overlay size through SetSize
 * and the rectangle through setCenterRect. While no rectangle is set, nothing is drawn.
 */
package com.zalronix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

public class MaskView extends ImageView {
	private static final boolean Debug = true;
	private static final String TAG = "MaskView";
	private Paint mLinePaint;
	private Paint mAreaPaint;
	private Context mContext;
	
	/**
	 * Set only by SetSize rather than measured from the view, so they stay 0 until it is called.
	 */
	private int miWidth;
	private int miHeight;
	
	public MaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initPaint();
	}

	private Rect mCenterRect = null;
	
	private void initPaint(){
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		// 边框
		mLinePaint = new Paint();
		mLinePaint.setAntiAlias(true);
		mLinePaint.setColor(Color.RED);
		mLinePaint.setStyle(Paint.Style.STROKE);//设置非填充
		// Scaled by screen density, for example density 3 gives a 6 px stroke.
		mLinePaint.setStrokeWidth(2 * dm.density);//笔宽2dp
		mLinePaint.setAlpha(30);//设置不透明度
		
		// 非透明区域
		mAreaPaint = new Paint();
		mAreaPaint.setAntiAlias(true);
		mAreaPaint.setColor(Color.GRAY);
		mAreaPaint.setStyle(Paint.Style.FILL);//设置填充
		// Alpha 180 of 255 leaves the masked area partly see-through; the outline's 30 is much
		// fainter.
		mAreaPaint.setAlpha(180);//设置填充的不透明度
		
		if(Debug){Log.i(TAG, "initPaint :");}
	}
	
	public void setCenterRect(Rect r){
		if(Debug){Log.i(TAG, "setCenterRect r:"+r);}
		mCenterRect = r;
		// postInvalidate lets the rectangle be set from a non-UI thread.
		this.postInvalidate();
	}
	
	/**
	 * Does not request a redraw; the new size applies on the next draw.
	 */
	public void SetSize(int width, int height) {
		miWidth = width;
		miHeight = height;
	}

	/**
	 * The argument is ignored, and with no invalidate the old mask stays visible until something
	 * else redraws the view.
	 */
	public void clearCenterRect(Rect r){
		mCenterRect = null;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(Debug){Log.i(TAG, "onDraw widthScreen:"+miWidth);}
		if(Debug){Log.i(TAG, "onDraw heightScreen:"+miHeight);}
		if(Debug && mCenterRect!=null){Log.i(TAG, "onDraw mCenterRect.top:"+mCenterRect.top);}
		if(Debug && mCenterRect!=null){Log.i(TAG, "onDraw mCenterRect.left:"+mCenterRect.left);}
		if(Debug && mCenterRect!=null){Log.i(TAG, "onDraw mCenterRect.bottom:"+mCenterRect.bottom);}
		if(Debug && mCenterRect!=null){Log.i(TAG, "onDraw mCenterRect.right:"+mCenterRect.right);}
		
		if(mCenterRect!=null){
			// Example: rect left 100, top 200, right 300, bottom 400 on 720x1280 gives top band y
			// 0..200, bottom y 401..1280, and left x 0..99 and right x 301..720 between y 200 and
			// 401.
			canvas.drawRect(0,0,miWidth,mCenterRect.top,mAreaPaint);
			canvas.drawRect(0,mCenterRect.bottom+1,miWidth,miHeight,mAreaPaint);
			canvas.drawRect(0,mCenterRect.top,mCenterRect.left-1,mCenterRect.bottom+1,mAreaPaint);
			canvas.drawRect(mCenterRect.right+1,mCenterRect.top,miWidth,mCenterRect.bottom+1,mAreaPaint);
			// Drawn last so the outline sits on top of the band edges.
			canvas.drawRect(mCenterRect,mLinePaint);
		}
	}
}
