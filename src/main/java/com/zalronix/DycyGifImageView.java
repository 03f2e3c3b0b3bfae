/*
 * Plays a frame-by-frame animation by cycling an array of drawable resource ids into a separate
 * ImageView passed to setmImageView, not into this view itself. startTimer schedules a TimerTask
 * every 50 ms that advances the shared frame index under this object's lock and posts a message.
 * The Handler then shows that frame on its own thread. stopTimer cancels both timer and task and
 * hides the target view. setmImageView must be called before startTimer or stopTimer, since both
 * use mImageView.
 */
package com.zalronix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zalravel.android.simple.app.Rc;

import java.util.Timer;
import java.util.TimerTask;

public class DycyGifImageView extends ImageView {
	
	private final String TAG=DycyGifImageView.class.getSimpleName();
    private final boolean Debug=true;
 
    private Context mContext;
    private ImageView mImageView;
    private int[] miImages;
    private Timer mTimer=null;
    private TimerTask mTimerTask=null;
    private static int delay = 0;   //表示延迟0秒执行任务
    private static int period = 50; //表示每50毫秒执行一次
	/**
	 * Index into miImages, written by the timer thread and read by the Handler thread; every
	 * access holds this object's lock.
	 */
	private int miOrder=0;
	final private static int UPDATE_IMAGEVIEW=1000;
	
	
    @SuppressLint("HandlerLeak")
	public DycyGifImageView(Context context, AttributeSet attrs,int[] images){
    	// When reached through the one- or two-argument constructors, images is null until
    	// setMiImages is called.
    	super(context, attrs);
    	this.mContext=context;
    	miImages=images;
    	
    	
    }
    
    public DycyGifImageView(Context context){
    	this(context, null);
    }
    
    public DycyGifImageView(Context context, AttributeSet attrs){	
    	this(context,null,null);
    }
    
    public ImageView getmImageView() {
		return mImageView;
	}


	public void setmImageView(ImageView mImageView) {
    	
		this.mImageView = mImageView;
		int padding = Rc.GetIns().Dip2Pix(6);
		mImageView.setPadding(padding, padding, padding, padding);
		mImageView.setBackgroundResource(R.drawable.gif_bg);
		mImageView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				DycyGifImageView.this.mImageView.setVisibility(View.INVISIBLE);
			}});
		
	}


	public int[] getMiImages() {
		return miImages;
	}


	/**
	 * Resetting miOrder keeps the index inside the new array: at index 4 of a 5-frame array,
	 * switching to 3 frames would otherwise index past the end.
	 */
	public synchronized void setMiImages(int[] miImages) {
		this.miImages = miImages;
		this.miOrder = 0;
	}



	/**
	 * Created without a Looper argument, so it binds to the thread constructing the view;
	 * setImageView therefore runs there rather than on the Timer thread.
	 */
	private Handler mHandler=new Handler(){
    	
		@Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if(Debug){
            	Log.i(TAG, "handleMessage msg.what:"+msg.what);
            }
            switch (msg.what) {
	            case UPDATE_IMAGEVIEW:
	            	setImageView();
	                break;
	            default:
                break;
            }
		}
    } ;
    
    /**
     * Synchronized so it reads miImages and miOrder as one consistent pair while the timer may be
     * changing them.
     */
    private synchronized void setImageView(){
    	mImageView.setImageResource(miImages[miOrder]);
    	if(Debug){
    		Log.i(TAG, "setImageView miOrder:"+miOrder);
    	}
    }
    
    private void sendMessage(int iWhat){
		if(mHandler != null){
			Message msg = Message.obtain(mHandler, iWhat);
			mHandler.sendMessage(msg);
		}
	}
    
    
    
    /**
     * An existing Timer is reused, and any earlier task is cancelled so repeated starts never run
     * two tasks; with delay 0 and period 50 the frame advances about 20 times a second.
     */
    public void startTimer(){
    	if(mTimer==null){
    		mTimer=new Timer();
    	}
    	if(mTimer!=null){
    		if(mTimerTask!=null){
    			mTimerTask.cancel();
    		}
		    mTimerTask=new MyTimerTask();  
		    mTimer.schedule(mTimerTask, delay, period);
		    // Shows the current frame at once; the first tick then moves on to the next.
		    setImageView();
		    mImageView.setVisibility(View.VISIBLE);
    	}
    }
    
    public void stopTimer(){
    	if(mTimer!=null){
			mTimer.cancel();
			mTimer.purge();  
			// A cancelled Timer cannot schedule again, so it is cleared and startTimer builds a
			// new one.
			mTimer=null;
		}
		if(mTimerTask!=null){
			mTimerTask.cancel();  
			mTimerTask=null;
		}
		mImageView.setVisibility(View.GONE);
    }
    
    
    
    
    class MyTimerTask extends TimerTask{  
        @Override  
        public void run() { 
        	synchronized (DycyGifImageView.this) {
        		// Wraps around: with 3 frames, index 2 becomes 0. An empty array makes the modulo
        		// throw on the timer thread.
        		miOrder=(miOrder+1)%miImages.length;
        	}
        	sendMessage(UPDATE_IMAGEVIEW);        	
        }       
    }  
}
