/*
 * Runs a full-screen landscape camera screen for photographing an ID card. When the preview
 * surface appears it opens a camera, picks preview and picture sizes close to the screen's aspect
 * ratio, and draws a centered card-shaped frame on a mask view. Tapping the frame refocuses;
 * tapping the shutter image, or receiving the shutter broadcast, takes a picture. The JPEG bytes
 * go to a background task that rotates them, crops them to the frame plus a margin, downsamples
 * them toward 856x540 and writes them to the "picpath" file under the app's files directory. The
 * result and path go back to the caller before the activity finishes, and busy flags block new
 * captures meanwhile.
 */
package com.zalronix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own SurfaceHolder callback, so opening, configuring and releasing the camera follow
 * the preview surface's lifecycle rather than onResume and onPause.
 */
public class TakeIdCardActivity extends Activity implements SurfaceHolder.Callback {
	protected static final boolean Debug = true;
	protected static final String TAG = "TakeIdCardActivity";
	
	/**
	 * Card dimensions in pixels, giving both the on-screen frame's aspect ratio (856:540, about
	 * 1.585) and the target size for downsampling the saved picture.
	 */
	public static final int ID_CARD_WIDTH = 856;
	public static final int ID_CARD_HEIGHT = 540;
	public static final int MARGIN_TOP_BOTTOM = 50;
	
	/**
	 * Directions for setZoom: CAMERA_ZOOM_OUT raises the zoom counter, and any other value lowers
	 * it.
	 */
	public static final int CAMERA_ZOOM_OUT = 1;
	public static final int CAMERA_ZOOM_IN = 2;
	/**
	 * Broadcast action that triggers the shutter; the receiver only listens between onResume and
	 * onPause.
	 */
	public static final String SHUTTER_ACTION = "com.zalronix.takepicture";
	private String imgType;
	
	private ImageView mIvTakePicture;
	private MaskView mIvIdCard;
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private Camera mCamera;
	private Camera.Parameters mCameraParams;

	/**
	 * Index of the opened camera, chosen in surfaceCreated; mCameraPosition is 0 for back-facing
	 * and 1 for front-facing.
	 */
	private int mCameraId = -1;
	private int mCameraPosition = 0;


	private MpOnCompletionListener mMpOnCompletionListener = new MpOnCompletionListener();
	private MpOnErrorListener mMpOnErrorListener = new MpOnErrorListener();
	private MediaPlayer mMediaPlayer;
	/**
	 * These three flags gate the shutter: a capture in flight, a save in the background task, or
	 * the shutter sound still playing each cause new shutter taps to be refused.
	 */
	private boolean mbMusicPlaying = false;
	private boolean mbTakeingPicture = false;
	private boolean mbSavingFile = false;
	/**
	 * Set while paused so that busy toasts are not shown when the screen is not visible.
	 */
	private boolean mbExit = false;
	private FdViewOnclickListener mViewOnclickListener = new FdViewOnclickListener();
	
	private int miScreenWidth = 0;
	private int miScreenHeight = 0;
	/**
	 * Pixel size of the on-screen card frame, set in surfaceChanged and reused by savePicture to
	 * scale the crop to the captured image.
	 */
	private int miPreviewWidth;
	private int miPreviewHeight;
	/**
	 * Degrees the camera image is turned for display, set by setCameraDisplayOrientation and
	 * applied again to the captured picture.
	 */
	private int miOrientation = 0;
	private float mfDensity = 1.0f;
	/**
	 * Pinch state: miZoomMode counts fingers down, mfOldDistance is the finger spread when the
	 * last finger landed, and mCurZoom counts in fifths of a camera zoom step.
	 */
	private float mfOldDistance;
	private int miZoomMode = 0;
	private int mCurZoom = 0;

	private int miIdCardWidth = 0;
	private int miIdCardHeight = 0;
	private int miTakePictureWidth = 0;
	private int miTakePictureHeight = 0;
	/**
	 * Difference between the real display height and the usable height, for example 1920 - 1794 =
	 * 126 when a navigation bar is present.
	 */
	private int miNavigation = 0;

	private boolean mbPortrait = true;
	protected List<Size> mPreviewSizeList;
	protected Size mPreviewSize;
	protected List<Size> mPictureSizeList;
	protected Size mPictureSize;
	private int miPictureFormat = 0;
	public TakeIdCardActivity() {
		super();
	}
	
	
	@TargetApi(17) @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i(TAG, "onCreate savedInstanceState:"+savedInstanceState);

		// Must run before setContentView, or the window feature request is rejected.
		this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE); 

		if(Build.VERSION.SDK_INT>=19){
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}else {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						
		this.setContentView(R.layout.activity_takeidcard);

		Intent intent = this.getIntent();
		// The target file is always built under the files directory; the check below resolves
		// "..", links and the like through canonical paths, and cancels the activity if the result
		// lands outside that directory.
		msPictureFileNameString = this.getFilesDir() + "/" + intent.getStringExtra("picpath");
		if (!isInFilesDir(msPictureFileNameString)) {
			LogUtil.i(TAG, "onCreate picpath outside files dir");
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		this.imgType = intent.getStringExtra("imgtype");
		DisplayMetrics dMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager)this.getSystemService(WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dMetrics);
		
		miScreenWidth = dMetrics.widthPixels;
		miScreenHeight = dMetrics.heightPixels;
		mfDensity = dMetrics.density;
		
		// API 13 gets the full height through reflection, and API 17+ reads real metrics; both
		// include the area behind the navigation bar, so the preview and mask can cover the whole
		// display.
		if (Build.VERSION.SDK_INT == 13) {
			try {
				Method mt = display.getClass().getMethod("getRealHeight");
				miScreenHeight = (Integer)mt.invoke(display);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (Build.VERSION.SDK_INT >= 17) {
			display.getRealMetrics(dMetrics);
			miNavigation = dMetrics.heightPixels-miScreenHeight;
			if (Debug) { LogUtil.i(TAG, "onCreate miNavigation:"+miNavigation); } 
			miScreenWidth = dMetrics.widthPixels;
			miScreenHeight = dMetrics.heightPixels;
		}
		
		if (Debug) { LogUtil.i(TAG, "onCreate miScreenWidth:"+miScreenWidth); } 
		if (Debug) { LogUtil.i(TAG, "onCreate miScreenHeight:"+miScreenHeight); } 

		mSurfaceView = (SurfaceView) this.findViewById(R.id.sv_camera);
		// The surface is sized to the full real screen, and miScreenWidth/Height are reused later
		// for the frame and crop math.
		LayoutParams params = mSurfaceView.getLayoutParams();
		params.width = miScreenWidth;
		params.height = miScreenHeight;
		mSurfaceView.setLayoutParams(params);
		if (Debug) { LogUtil.i(TAG, "onCreate mSurfaceView:"+mSurfaceView); }
		
		mIvIdCard = (MaskView) this.findViewById(R.id.iv_idcard);
		mIvIdCard.setOnClickListener(mViewOnclickListener);
		
		mIvTakePicture = (ImageView) this.findViewById(R.id.iv_takepicture);
		mIvTakePicture.setOnClickListener(mViewOnclickListener);
		if (Debug) { LogUtil.i(TAG, "onCreate mIvTakePicture:"+mIvTakePicture); } 
		
		mSurfaceHolder = mSurfaceView.getHolder();
		// A transparent surface format lets the mask view drawn above it show the preview outside
		// the card frame.
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);

		mSurfaceHolder.setKeepScreenOn(true);
		mSurfaceHolder.addCallback(this);
		mSurfaceView.setOnClickListener(mViewOnclickListener);
		mSurfaceView.setFocusable(true);
		if (Debug) { LogUtil.i(TAG, "onCreate mSurfaceHolder:"+mSurfaceHolder ); } 

		// Push buffers are required for camera preview on old platform versions; newer versions
		// ignore this call.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
	    // The shutter drawable is decoded only to record its width and height.
	    Bitmap takeBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.tztdocamera);
	    if (Debug) { LogUtil.i(TAG, "onCreate takeBitmap:"+takeBitmap); } 
	    miTakePictureWidth = takeBitmap.getWidth();
	    miTakePictureHeight = takeBitmap.getHeight();

		if (Debug) { LogUtil.i(TAG, "onCreate miTakePictureWidth:"+miTakePictureWidth); } 
		if (Debug) { LogUtil.i(TAG, "onCreate miTakePictureHeight:"+miTakePictureHeight); } 
		
		
		if (Debug) { LogUtil.i(TAG, "onCreate exit" ); } 

        // Forces landscape, so surfaceChanged normally sees a landscape configuration and takes
        // the landscape branches.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (Debug) { LogUtil.i(TAG, "onStart " ); } 

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (Debug) { LogUtil.i(TAG, "onRestart "); } 
	}

	/**
	 * Routes the broadcast through the same click handler as the shutter image, so the same busy
	 * checks apply to both.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
    		String action = intent.getAction();
            if (action != null) {
    			LogUtil.i(TAG, "onReceive action:"+action);
            	if(action.equals(SHUTTER_ACTION)){
            		mViewOnclickListener.onClick(mIvTakePicture);
            	}
            }
        }
    };
    
	@Override
	protected void onResume() {
		if (Debug) { LogUtil.i(TAG, "onResume "); } 
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.zalronix.takepicture");
        // Registered here and unregistered in onPause; the pair must stay balanced, because
        // unregistering a receiver that is not registered throws.
        registerReceiver(myReceiver,filter);
		
		
		mbExit = false;
		super.onResume();	
	}
	
	
	@Override
	protected void onPause() {
		if (Debug) { LogUtil.i(TAG, "onPause "); } 
		unregisterReceiver(myReceiver);  
		
		// Releases the shutter sound player and clears mbMusicPlaying, so the flag cannot stay set
		// and block captures after the activity returns.
		if (mMediaPlayer != null){
			try {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
				mbMusicPlaying = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		mbExit = true;
		
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (Debug) { LogUtil.i(TAG, "onStop "); } 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Debug) { LogUtil.i(TAG, "onDestroy "); } 
	}

	private String msPictureFileNameString = null;

	/**
	 * Returns true only when the canonical target starts with the canonical files dir plus a
	 * separator; the separator keeps a sibling such as "files2" from matching, and an IOException
	 * counts as outside.
	 */
	private boolean isInFilesDir(String path) {
		try {
			String base = getFilesDir().getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Runs on the AsyncTask worker thread; returns true only when the final file was written, and
	 * inputs under 2048 bytes are rejected straight away.
	 */
	private boolean savePicture(byte[] data) {
		boolean result = false;
		if (Debug) { LogUtil.i(TAG, "savePicture" ); } 
		if (data.length < 1024*2) {
			return result;
		}
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if (Debug) { LogUtil.i(TAG, "savePicture OutOfMemoryError1" ); } 
			return false;
		}
		Matrix matrix = new Matrix();
		matrix.reset();
		// Rotates by the same angle applied to the preview display, so the saved image is upright
		// the way the user saw it.
		matrix.postRotate(miOrientation);
		
		Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (Debug) { LogUtil.i(TAG, "savePicture bitmap.width:" + rotateBitmap.getWidth()); } 
		if (Debug) { LogUtil.i(TAG, "savePicture bitmap.height:" + rotateBitmap.getHeight()); } 
		
		// cut out the centered id card frame, with a small margin around it
		Bitmap destBitmap;
		try {
			// The crop scales the frame size from screen to bitmap and adds a 20dp margin in
			// bitmap pixels. For a 4000x3000 image, a 1920x1080 screen, a 1141x720 frame and
			// density 3: w = 4000*1141/1920 + 60 = 2437, h = 3000*720/1080 + 60 = 2060, x = 781, y
			// = 470.
			int iStretch = (int) (20*mfDensity);
			int iCutWidth = rotateBitmap.getWidth()*miPreviewWidth/miScreenWidth + iStretch;
			int iCutHeight = rotateBitmap.getHeight()*miPreviewHeight/miScreenHeight + iStretch;
			int x = (rotateBitmap.getWidth() - iCutWidth)/2;
			int y = (rotateBitmap.getHeight() - iCutHeight)/2;
			if (Debug) { LogUtil.i(TAG, "savePicture x:"+x); }
			if (Debug) { LogUtil.i(TAG, "savePicture y:"+y); }
			if (Debug) { LogUtil.i(TAG, "savePicture w:"+iCutWidth); }
			if (Debug) { LogUtil.i(TAG, "savePicture h:"+iCutHeight); }
			matrix.reset();
			destBitmap = Bitmap.createBitmap(rotateBitmap, x, y, iCutWidth, iCutHeight, matrix, true);
		} catch (OutOfMemoryError e) {
			// If cropping runs out of memory, the whole unrotated decoded bitmap is saved instead.
			destBitmap = bitmap;
			if (Debug) { LogUtil.i(TAG, "savePicture OutOfMemoryError2" ); } 
			e.printStackTrace();
		}
		
		String FileExtension = null;
		if (msPictureFileNameString != null) {
			if (msPictureFileNameString.contains(".png") || msPictureFileNameString.contains(".PNG")) {
				FileExtension = "PNG";
			}
		}
		Bitmap bitmap1;
		
		
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());  
		String date = sDateFormat.format(new Date());
		// The crop is first written at quality 100 to a timestamped cache file and then re-decoded
		// with a sample size, so the final bitmap is decoded at reduced size rather than scaled in
		// memory.
		String TempFileName = getCacheDir().getAbsolutePath() + File.separator + "IMG_"+date + "."+ "jpg";
		Log.i(TAG, "savePicture TempFileName:"+TempFileName);
		File filePicture;
		filePicture = new File(TempFileName);
	
		if (Debug) { LogUtil.i(TAG, "savePicture filePicture:"+filePicture ); } 
	
		try {
			BufferedOutputStream bos = null;
			bos = new BufferedOutputStream(new FileOutputStream(filePicture));
			try {
				destBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} finally {
				bos.close();
			}
			bitmap1 = decodeSampledBitmapFromFile(TempFileName,ID_CARD_WIDTH,ID_CARD_HEIGHT);
			// The temporary file is deleted as soon as its downsampled copy is in memory.
			filePicture.delete();
		
			boolean bSaved = saveBitmap(bitmap1, msPictureFileNameString, this);
			
			// Every intermediate bitmap is recycled whatever saveBitmap returned, and only its
			// return value becomes the result.
			if (destBitmap != null) {
				if (!destBitmap.isRecycled()) {
					destBitmap.recycle();
				}
			}

			if (bitmap != null) {
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		
			if (rotateBitmap != null) {
				if (!rotateBitmap.isRecycled()) {
					rotateBitmap.recycle();
				}
			}
		
			result = bSaved;
		} catch (Exception e) {
			filePicture.delete();
			if (destBitmap != null) {
				if (!destBitmap.isRecycled()) {
					destBitmap.recycle();
				}
			}
			if (bitmap != null) {
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			
			if (rotateBitmap != null) {
				if (!rotateBitmap.isRecycled()) {
					rotateBitmap.recycle();
				}
			}
			
			e.printStackTrace();
		}
		
		return result;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (Debug) { LogUtil.i(TAG, "surfaceCreated holder:"+holder); } 

		// Takes the first camera whose facing matches mCameraPosition. If none matches, it opens
		// camera 0 and switches mCameraPosition to the other facing; for example, a device with
		// only a front camera asked for back (0) ends with id 0 and position 1.
		int cameraCount = 1;
		if (Build.VERSION.SDK_INT >= 9) {
			boolean bFind =false;
			cameraCount = Camera.getNumberOfCameras();
			CameraInfo info = new CameraInfo();
			for (int i = 0; i < cameraCount; i++) {
				Camera.getCameraInfo(i, info);
				if (mCameraPosition == 1) {
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						mCameraId = i;
						bFind = true;
						break;
					}
				}else if (mCameraPosition == 0) {
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						mCameraId = i;
						bFind = true;
						break;
					}
				}
			}
			if (!bFind) {
				mCameraId = 0;
				if (mCameraPosition == 0) {
					mCameraPosition = 1;
				}
				else if (mCameraPosition == 1) {
					mCameraPosition = 0;
				}
			}
			mCamera = Camera.open(mCameraId);
		}
		
		else {
			// Before API 9 there is no camera enumeration, so the default camera is opened and
			// recorded as back-facing index 0.
			mCameraId=0;
			mCameraPosition=0;
			mCamera = Camera.open();
		}		
		
		if (Debug) { LogUtil.i(TAG, "surfaceCreated cameraCount:"+cameraCount); } 
		if (Debug) { LogUtil.i(TAG, "surfaceCreated mCameraId:"+mCameraId); } 
		if (Debug) { LogUtil.i(TAG, "surfaceCreated mCameraPosition:"+mCameraPosition); } 
		if (Debug) { LogUtil.i(TAG, "surfaceCreated mCamera:"+mCamera); }		
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (Debug) { LogUtil.i(TAG, "surfaceChanged holder:" + holder ); } 
		if (Debug) { LogUtil.i(TAG, "surfaceChanged format:" + format ); } 
		if (Debug) { LogUtil.i(TAG, "surfaceChanged width:" + width ); } 
		if (Debug) { LogUtil.i(TAG, "surfaceChanged height:" + height); } 
		miPictureFormat = format;

		// Configuration is skipped when no surface or no opened camera exists yet.
		if (holder.getSurface() == null) {
			return;
		}
		
		try {
			if (mCamera==null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mbPortrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
		if (Debug) { LogUtil.i(TAG, "surfaceChanged bPortrait:"+mbPortrait); } 
		
		mCameraParams = mCamera.getParameters();
		mPreviewSizeList = mCameraParams.getSupportedPreviewSizes();
		int iPreviewSize = mPreviewSizeList.size();
		if (Debug) { LogUtil.i(TAG, "surfaceChanged mPreviewSizeList.size:" + iPreviewSize); } 
		for (int num = 0; num < iPreviewSize; num++) {
			Size size = mPreviewSizeList.get(num);
		}
		
		mPictureSizeList = mCameraParams.getSupportedPictureSizes();
		int iPictureSize = mPictureSizeList.size();
		if (Debug) { LogUtil.i(TAG, "surfaceChanged mPictureSizeList.size:" + iPictureSize); } 
		for (int num = 0; num < iPictureSize; num++) {
			Camera.Size size = mPictureSizeList.get(num);
		}
		
		if (mPreviewSize == null) {
			mPreviewSize = mCamera.new Size(0,0);
		}
		if (mPictureSize == null) {
			mPictureSize = mCamera.new Size(0,0);
		}
		
		// The ratio is always long side over short side, matching how camera sizes are listed
		// (width larger); a 1920x1080 screen gives about 1.778.
		float fScreenRatio;
		if (mbPortrait) {
			fScreenRatio = (float) miScreenHeight/miScreenWidth;
		} else {
			fScreenRatio = (float) miScreenWidth/miScreenHeight;
		}
		if (Debug) { LogUtil.i(TAG,"surfaceChanged fScreenRatio:"+fScreenRatio); }
		

		int iSizeIndex = -1;
		int iPreviewIndex = -1;
		boolean bMatch = false;
		int i;
		// pick the preview size whose aspect ratio is closest to the screen's
		{
			// Keeps the size with the smallest ratio difference whose height is at least 240dp
			// (720 px at density 3). Scanning runs from the smallest height up, and ties keep the
			// smaller size because the test is strict. fmin starts at 1, so differences of 1 or
			// more never match. For a 1.778 screen, 1280x720 (diff 0) wins over 1440x1080 (diff
			// 0.444).
			float fmin = 1;
			bMatch = false;
			boolean bIncresae = true;
			if (iPreviewSize <2) {
				bIncresae = true;
			} else if (mPreviewSizeList.get(0).height < mPreviewSizeList.get(iPreviewSize-1).height) {
				bIncresae = true;
			}else {
				bIncresae = false;
			}

			if (bIncresae) {
				for (int j=0;j<iPreviewSize;j++) {
					float fheight = mPreviewSizeList.get(j).height;
					float fwidth = mPreviewSizeList.get(j).width;
					float fdiff = Math.abs(fwidth/fheight - fScreenRatio);
					if (fdiff <fmin && (fheight >= 240*mfDensity)) {
						fmin = fdiff;
						iPreviewIndex = j;
						bMatch = true;
					}
				}
			} else {
				for (int j=iPreviewSize-1 ;j>=0;j--) {
					float fheight = mPreviewSizeList.get(j).height;
					float fwidth = mPreviewSizeList.get(j).width;
					float fdiff = Math.abs(fwidth/fheight - fScreenRatio);
					if (fdiff <fmin && (fheight >= 240*mfDensity)) {
						fmin = fdiff;
						iPreviewIndex = j;
						bMatch = true;
					}
				}
			}
			
			// With no match, it falls back to the smallest-height entry: the first entry for an
			// ascending list, the last for a descending one.
			if (!bMatch) {
				if (bIncresae) {
					iPreviewIndex = 0;
				} else {
					iPreviewIndex = iPreviewSize-1;
				}
			}
			
			if (Debug) { Log.i(TAG,"surfaceChanged bIncresae:"+bIncresae); }
			if (Debug) { Log.i(TAG,"surfaceChanged bMatch:"+bMatch); }
			if (Debug) { Log.i(TAG,"surfaceChanged iPreviewIndex:"+iPreviewIndex); }

			
			mPreviewSize.width = mPreviewSizeList.get(iPreviewIndex).width;
			mPreviewSize.height = mPreviewSizeList.get(iPreviewIndex).height;
			if (Debug) { Log.i(TAG,"surfaceChanged mPreviewSize.width:"+mPreviewSize.width); }
			if (Debug) { Log.i(TAG,"surfaceChanged mPreviewSize.height:"+mPreviewSize.height); }
			
			mCameraParams.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
		}

			// same choice for the picture size
			{
				// Uses the same ratio, the same minimum height and the same fallback as the
				// preview choice, so the captured picture has roughly the preview's framing.
				float fmin = 1;
				bMatch = false;
				boolean bIncresae = true;
				if (iPictureSize <2) {
					bIncresae = true;
				} else if (mPictureSizeList.get(0).height < mPictureSizeList.get(iPictureSize-1).height) {
					bIncresae = true;
				}else {
					bIncresae = false;
				}
				if (bIncresae){
					for (i=0;i<iPictureSize;i++) {
						float fheight = mPictureSizeList.get(i).height;
						float fwidth = mPictureSizeList.get(i).width;
						float fdiff = Math.abs(
								fwidth/fheight - fScreenRatio);
						if (fdiff <fmin && (fheight >= 240*mfDensity)){
							fmin = fdiff;
							iSizeIndex = i;
							bMatch = true;
						}
					}
				}else {
					for (i= iPictureSize-1;i >= 0;i--) {
						float fheight = mPictureSizeList.get(i).height;
						float fwidth = mPictureSizeList.get(i).width;
						float fdiff = Math.abs(
								fwidth / fheight - fScreenRatio);
						if (fdiff < fmin && (fheight >= 240 * mfDensity)) {
							fmin = fdiff;
							iSizeIndex = i;
							bMatch = true;
						}
					}
				}
				
				if (!bMatch) {
					if (bIncresae) {
						iSizeIndex = 0;
					} else {
						iSizeIndex = iPictureSize - 1;
					}
				}

				if (Debug) { Log.i(TAG,"surfaceChanged bIncresae:"+bIncresae); }
				if (Debug) { Log.i(TAG,"surfaceChanged bMatch:"+bMatch); }
				if (Debug) { Log.i(TAG,"surfaceChanged iSizeIndex:"+iSizeIndex); }
				Size vSize = mPictureSizeList.get(iSizeIndex);
				mPictureSize.width= vSize.width;
				mPictureSize.height= vSize.height;
				if (Debug) { Log.i(TAG,"surfaceChanged mPictureSize.width:"+mPictureSize.width); }
				if (Debug) { Log.i(TAG,"surfaceChanged mPictureSize.height:"+mPictureSize.height); }
				mCameraParams.setPictureSize(mPictureSize.width, mPictureSize.height);
			}
		
		if (mbPortrait){
			// Before API 8, orientation is passed as a raw parameter string; later versions go
			// through setCameraDisplayOrientation, which is also the only place miOrientation is
			// set.
			if (Build.VERSION.SDK_INT < 8){
				mCameraParams.set("orientation", "portrait");
			}else {
				setCameraDisplayOrientation(TakeIdCardActivity.this, mCameraId, mCamera);
			}
		} else { 
			if (Build.VERSION.SDK_INT < 8){
				mCameraParams.set("orientation", "landscape");
			}else { 
				setCameraDisplayOrientation(TakeIdCardActivity.this, mCameraId, mCamera);
			}
		}
		 
		Size size;
		size = mCameraParams.getPreviewSize();
		if (Debug) { LogUtil.i(TAG,"surfaceChanged PreviewSize.width:"+size.width); }
		if (Debug) { LogUtil.i(TAG,"surfaceChanged PreviewSize.height:"+size.height); }
		
		size = mCameraParams.getPictureSize();
		if (Debug) { LogUtil.i(TAG,"surfaceChanged PictureSize.width:"+size.width); }
		if (Debug) { LogUtil.i(TAG,"surfaceChanged PictureSize.height:"+size.height); } 
		
		// All size and orientation changes are applied in one call, before the preview starts.
		mCamera.setParameters(mCameraParams);
		
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
			// Autofocus starts with the preview, and its callback keeps retrying until it
			// succeeds.
			mCamera.autoFocus(mAutoFocusCallback);				
		} catch (IOException exception) {
			// If the surface cannot be attached, the camera is stopped and released, and mCamera
			// becomes null.
			if (mCamera != null) {
				mCamera.stopPreview();
				mCamera.cancelAutoFocus();
				mCamera.autoFocus(null);
				mCamera.release();
				mCamera = null;
			}
			exception.printStackTrace();
		}
		
		LayoutParams lp = mIvIdCard.getLayoutParams();
		if (Debug) { LogUtil.i(TAG,"surfaceChanged lp.width:"+lp.width); }
		if (Debug) { LogUtil.i(TAG,"surfaceChanged lp.height:"+lp.height); }
		// The mask view spans the full screen; it is handed the card rectangle below and the
		// screen size.
		lp.width = miScreenWidth;
		lp.height = miScreenHeight;
		mIvIdCard.setLayoutParams(lp);
		
		// id card frame keeps the card's aspect ratio
		if (mbPortrait) {
			miPreviewWidth = miScreenWidth - (int) (40 * mfDensity);
			miPreviewHeight = miPreviewWidth * ID_CARD_HEIGHT/ID_CARD_WIDTH;
			}else {
				miPreviewHeight = miScreenHeight - (int) (120 * mfDensity);
				miPreviewWidth = miPreviewHeight * ID_CARD_WIDTH / ID_CARD_HEIGHT;
		}
		mIvIdCard.setCenterRect(createCenterScreenRect(miPreviewWidth,miPreviewHeight));
		mIvIdCard.SetSize(miScreenWidth,miScreenHeight);
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (Debug) { LogUtil.i(TAG, "surfaceDestroyed holder:" + holder ); } 
	
		if (mCamera != null)
        {
			mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
	
	}

	/**
	 * Turns the display rotation into degrees and combines it with the camera's mounting angle.
	 * For a back camera mounted at 90 with the display at 90: (90 - 90 + 360) % 360 = 0. For a
	 * front camera at 270 with the display at 90: (270 - 90 + 180) % 360 = 0.
	 */
	public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
		if (Debug) { LogUtil.i(TAG, "setCameraDisplayOrientation cameraId: " + cameraId); }
		CameraInfo info = new CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		default:
			break;
		}
		// rotation of the camera image relative to the current display rotation
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			miOrientation = (info.orientation - degrees + 180) % 360;
		} else {
			miOrientation = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(miOrientation);
		if (Debug) { LogUtil.i(TAG, "setCameraDisplayOrientation rotation: " + rotation); }
		if (Debug) { LogUtil.i(TAG, "setCameraDisplayOrientation degrees: " + degrees); }
		if (Debug) { LogUtil.i(TAG, "setCameraDisplayOrientation info.facing: " + info.facing); }
		if (Debug) { LogUtil.i(TAG, "setCameraDisplayOrientation info.orientation: " + info.orientation); }
		if (Debug) { LogUtil.i(TAG, "setCameraDisplayOrientation miOrientation: " + miOrientation); }
	}
	
	/**
	 * Plays the click only when the notification volume is not zero. An existing player is rewound
	 * and reused, and mbMusicPlaying stays set until the completion or error listener clears it,
	 * which blocks new captures meanwhile.
	 */
	private ShutterCallback mShutterCallback = new ShutterCallback() {

		@Override
		public void onShutter() {
			if (Debug) { LogUtil.i(TAG, "shootSound mMediaPlayer:" + mMediaPlayer); }
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int ivolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			if (ivolume != 0) {				
				if (mMediaPlayer == null) {
					mMediaPlayer = MediaPlayer.create(TakeIdCardActivity.this, 
							Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));

					if (mMediaPlayer != null) {
						mMediaPlayer.seekTo(0);
					}
				}
				else {
					mMediaPlayer.seekTo(0);
				}
				if (mMediaPlayer != null) {
					mMediaPlayer.start();
					mMediaPlayer.setOnCompletionListener(mMpOnCompletionListener);
					mMediaPlayer.setOnErrorListener(mMpOnErrorListener);
					mbMusicPlaying = true;
				}
			}
		}
	};

	
	private PictureCallback mPictureCallback = new PictureCallback() {        
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			if (Debug) { LogUtil.i(TAG, "onPictureTaken camera:" + camera ); } 
			mbTakeingPicture = false;
			mbSavingFile = true;
			mProgressDialog = ProgressDialog.show(TakeIdCardActivity.this, null, "正在生成图片，请稍候...",true,false);			
			mIvTakePicture.setVisibility(View.INVISIBLE);
			new SavePictureAsyncTask().execute(data);
		}
	};
	private ProgressDialog  mProgressDialog;
	
	/**
	 * The save runs in doInBackground. onPostExecute returns the save path and image type, with
	 * RESULT_OK only when the save succeeded, and finishes the activity either way.
	 */
	private class SavePictureAsyncTask extends AsyncTask<byte[], Void, Boolean> {
		@Override
		protected Boolean doInBackground(byte[]... params) {
			if(Debug)LogUtil.i(TAG,"doInBackground ");
			return savePicture(params[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(Debug)LogUtil.i(TAG,"onPostExecute result："+result);
			mbSavingFile = false;
			mProgressDialog.dismiss();
			Intent intent = new Intent();
			intent.putExtra("savepath",msPictureFileNameString);
			intent.putExtra("imgtype", imgType);
			setResult(result ? RESULT_OK : RESULT_CANCELED, intent);
			finish();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * On failure it asks for autofocus again with itself as callback, so focusing repeats until it
	 * reports success.
	 */
	private AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback() {
		@SuppressWarnings("static-access")
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			if (Debug) { LogUtil.i(TAG, "onAutoFocus success: " + success ); } 
			if (success) {
				mCamera.setOneShotPreviewCallback(null);
			}
			else {
				mCamera.autoFocus(mAutoFocusCallback);
			}
		}
	};
	
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (Debug) { LogUtil.i(TAG,"onConfigurationChanged newConfig.orientation:"+newConfig.orientation); }
		
		int orientation = newConfig.orientation;
		Configuration config = getResources().getConfiguration();
		if (orientation != Configuration.ORIENTATION_PORTRAIT) {
			config = getResources().getConfiguration();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {		

		// ACTION_DOWN sets the count to 1 and each extra finger adds one, so a count of 2 or more
		// means a pinch. The distance is recorded only when a finger lands, so each move compares
		// against that starting spread. While the fingers stay wider apart, every move steps the
		// zoom up again; an equal distance changes nothing.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {  
        case MotionEvent.ACTION_DOWN:  
        	miZoomMode = 1;
			break;
		case MotionEvent.ACTION_UP:
			miZoomMode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// pinch: spreading the fingers raises the zoom, closing them lowers it
			if (miZoomMode >= 2) {
				float fNewDistance = getDistance(event);
				if (fNewDistance > mfOldDistance) {
					setZoom(CAMERA_ZOOM_OUT);
				}
				if (fNewDistance < mfOldDistance) {
					setZoom(CAMERA_ZOOM_IN);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mfOldDistance = getDistance(event);
			miZoomMode += 1;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			miZoomMode -= 1;
			break;
		}
		
		return super.onTouchEvent(event);
	}
	
	class FdViewOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if (Debug) { LogUtil.i(TAG, "onClick v.id:" + v.getId()); } 

			// Tapping the frame refocuses unless a capture, save or sound is in progress; if
			// continuous-picture focus is supported it is switched on first, and errors are only
			// logged.
			if (v == mIvIdCard) {
				if (mbTakeingPicture || mbSavingFile || mbMusicPlaying){
					return;
				}

				long lAvailMemory = getAvailMemory();
				List<String> supportedFocusModes=mCameraParams.getSupportedFocusModes();
				try {
					if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
						LogUtil.i(TAG, "onClick FOCUS_MODE_CONTINUOUS_PICTURE");
						mCameraParams = mCamera.getParameters();
						mCameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
						mCamera.setParameters(mCameraParams);
					}
					mCamera.autoFocus(mAutoFocusCallback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			else if (v == mIvTakePicture) {
				if (mbTakeingPicture) {
					if (!mbExit) {
						Toast.makeText(TakeIdCardActivity.this, 
								"正在捕获图片,请稍候!",Toast.LENGTH_SHORT).show();
					}
					return;
				}
				if (mbSavingFile) {
					if (!mbExit) {
						Toast.makeText(TakeIdCardActivity.this, 
								"正在保存图片,请稍候!",Toast.LENGTH_SHORT).show();
					}
					return;
				}
				if (mbMusicPlaying) {
					return;
				}
				// The flag is set before takePicture, so a second tap or broadcast during the
				// capture gets the busy toast instead of a second capture.
				mbTakeingPicture = true;
				mCamera.takePicture(mShutterCallback, null, mPictureCallback);
			}
		}
		
	}
	
	/**
	 * Euclidean distance between the first two pointers; the callers run only when at least two
	 * fingers are down.
	 */
	private float getDistance(MotionEvent event) {  
        float x = event.getX(0) - event.getX(1);  
        float y = event.getY(0) - event.getY(1);  
     
        return FloatMath.sqrt(x * x + y * y);  
    }  

    public void setZoom(int type){
		if (Debug) { LogUtil.i(TAG, "setZoom type:" + type ); } 
    	Camera.Parameters cameraParams = mCamera.getParameters();
    	int maxZoom;
    	maxZoom = cameraParams.getMaxZoom(); 
    	if (Debug) { LogUtil.i(TAG, "setZoom maxZoom:" + maxZoom ); } 
    	if (Debug) { LogUtil.i(TAG, "setZoom mCurZoom:" + mCurZoom ); } 
		// mCurZoom counts in fifths of a camera zoom step
		if (type == CAMERA_ZOOM_OUT) {
			if (mCurZoom < maxZoom * 5) {
				mCurZoom += 1;
				cameraParams.setZoom(mCurZoom / 5);
			}

		} else {
			if (mCurZoom > 0) {
				mCurZoom -= 1;
				cameraParams.setZoom(mCurZoom / 5);
			}
		}
		
		try {
			// A parameter rejection is logged rather than thrown, so a failed zoom leaves the
			// preview running.
			mCamera.setParameters(cameraParams);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		

	}
    
    /**
     * Returns the system's available memory in bytes from ActivityManager and logs it both raw and
     * formatted.
     */
    private long getAvailMemory() {  
  
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);  
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();  
        am.getMemoryInfo(mi);  
  
        long lAvailMemory = mi.availMem;
        if (Debug) { LogUtil.i(TAG, "getAvailMemory lAvailMemory:" + lAvailMemory ); } 

        String sAvailMemory = Formatter.formatFileSize(getBaseContext(), mi.availMem);
        if (Debug) { LogUtil.i(TAG, "getAvailMemory sAvailMemory:" + sAvailMemory ); } 

        return lAvailMemory;  
    } 
    
    /**
     * Decodes in two passes: bounds only, to get the size, then a real decode with the computed
     * sample size.
     */
    public Bitmap decodeSampledBitmapFromFile(String pathName, 
    		int reqWidth, int reqHeight) {    

    	BitmapFactory.Options options = new BitmapFactory.Options();  
    	options.inJustDecodeBounds = true; 
    	BitmapFactory.decodeFile(pathName, options);
    	options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);    
   
    	options.inJustDecodeBounds = false;    
    	return BitmapFactory.decodeFile(pathName, options);  
    }   
   
    /**
     * Uses the larger of the rounded width and height ratios, and 1 when both sides fit. For
     * 2437x2060 against 856x540: round(2.85) = 3 and round(3.81) = 4, so 4. The decoder may round
     * this down to a power of two.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) 
        {  
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize =1;
        if(width > reqWidth||height > reqHeight)   
        {    
            int widthRadio = Math.round(width*1.0f/ reqWidth);
            int heightRadio = Math.round(height *1.0f/ reqHeight);
            inSampleSize = Math.max(widthRadio, heightRadio); 
        }
        Log.i(TAG, "calculateInSampleSize--->inSampleSize:"+inSampleSize);
		return inSampleSize;  
    }
   
    public boolean saveBitmap(Bitmap bitmap, String fileName, Context context) {   

    	// directory part of the path: everything up to the last "/"
    	String tmpStr = new String(fileName);
    	// Finds the index just past the last "/", so savePath keeps the trailing slash; for
    	// example ".../files/cards/a.jpg" gives ".../files/cards/". mkdir creates only that last
    	// directory level.
    	int nPos =0;
    	while(tmpStr.indexOf("/",nPos) >=0) {
    		nPos=tmpStr.indexOf("/",nPos)+1;
		}
    	String savePath=fileName.substring(0, nPos);
		File folder = new File(savePath);
		if (!folder.exists()) {
			folder.mkdir();
		}
		Log.i(TAG, "saveBitmap--->fileName:"+fileName);
		Log.i(TAG, "saveBitmap--->savePath:"+savePath);
		File file = null;
    	BufferedOutputStream bos = null;
   
    	try {    
    		file = new File(fileName);      
    		bos = new BufferedOutputStream(new FileOutputStream(file));    
    		Log.i(TAG, "saveBitmap--->file:"+file);
    		Log.i(TAG, "saveBitmap--->bitmap1:"+bitmap.getByteCount());
    		// lower the quality for large bitmaps, but not below 20
    		int compress =100;
    		if (bitmap.getByteCount()>200000){
    			compress =20000000/bitmap.getByteCount();
    			if (compress < 20) {
					compress =20;
				}
    		}
    		if (fileName != null && (fileName.contains(".png") || fileName.contains(".PNG"))) {
    			bitmap.compress(Bitmap.CompressFormat.PNG, compress, bos);
    		}else {
    			bitmap.compress(Bitmap.CompressFormat.JPEG, compress, bos);
			}

    		Log.i(TAG, "saveBitmap--->compress:"+compress);
    		bos.flush();    
    	} catch (Exception e) {    
    		Log.i(TAG, "saveBitmap--->Exception1:");
    		return false;    
    	} finally {    
    		if (bos != null) {    
    			try {    

    				bos.close();    
    			} catch (IOException e) {    
    			Log.i(TAG, "saveBitmap--->Exception2:");
    			}    
    		}    
    	}    
    	return true;   
   }

   /**
    * Centers a width x height rectangle on the screen. A 1141x720 frame on 1920x1080 gives (390,
    * 180) to (1531, 900).
    */
   private Rect createCenterScreenRect(int width, int height) {
		int x1 = miScreenWidth / 2 - width / 2;
		int y1 = miScreenHeight / 2 - height / 2;
		int x2 = x1 + width;
		int y2 = y1 + height;
		Log.i(TAG, "createCenterScreenRect--->miScreenWidth:" + miScreenWidth);
		Log.i(TAG, "createCenterScreenRect--->miScreenHeight:" + miScreenHeight);
		Log.i(TAG, "createCenterScreenRect--->w:" + width);
		Log.i(TAG, "createCenterScreenRect--->h:" + height);
		Log.i(TAG, "createCenterScreenRect--->x1:" + x1);
		Log.i(TAG, "createCenterScreenRect--->y1:" + y1);
		Log.i(TAG, "createCenterScreenRect--->x2:" + x2);
		Log.i(TAG, "createCenterScreenRect--->y2:" + y2);
		return new Rect(x1, y1, x2, y2);
	}

	class MpOnCompletionListener implements OnCompletionListener{
		@Override
		public void onCompletion(MediaPlayer mp) {
			Log.i(TAG, "MpOnCompletionListener onCompletion ");
			// Only the current player can clear the flag, so a callback from a released player has
			// no effect.
			if (mp == mMediaPlayer) {
				mbMusicPlaying = false;
			}
		}
	}
	
	class MpOnErrorListener implements OnErrorListener {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.i(TAG, "MpOnErrorListener onError ");
			// Releases the current player and clears the flag. Returning false lets the framework
			// go on to the completion callback, whose identity check then fails because the field
			// is already null.
			if ((mp == mMediaPlayer) && ( mMediaPlayer != null)) {
				try {
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer = null;
					mbMusicPlaying = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			return false;
		}
	}

	}
