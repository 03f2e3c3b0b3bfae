/*
 * A code scanner. onResume creates a single-thread decode executor and starts the camera once the
 * preview surface exists, either at once or from surfaceCreated. Each preview frame, when no
 * decode is running, is copied and decoded with zxing on the executor. The first result is posted
 * to the main thread, which closes the camera and returns RESULT_OK with the "result" extra.
 * onPause closes the camera and shuts the executor down. mDecoding allows one frame in flight at a
 * time, and mDone ignores later results.
 */
package com.zalronix.code.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalronix.MaskView;
import com.zalronix.R;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫一扫：相机预览，逐帧用 zxing 识别二维码/条码，识别到后以 RESULT_OK 返回，extra "result" 为码的内容
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final String TAG = "CaptureActivity";

	private SurfaceView mSurfaceView;
	private MaskView mMaskView;
	private Camera mCamera;
	private int mCameraId = 0;
	private boolean mHasSurface = false;
	/**
	 * Written on the decode thread and read in the preview callback, so it is volatile.
	 */
	private volatile boolean mDecoding = false;
	private volatile boolean mDone = false;
	/**
	 * Used only inside decode, which runs on the single executor thread.
	 */
	private final MultiFormatReader mReader = new MultiFormatReader();
	private ExecutorService mDecodeExecutor;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_capture);
		mSurfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		mMaskView = (MaskView) findViewById(R.id.capture_mask);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new executor is created on each resume because onPause shuts the previous one down.
		mDecodeExecutor = Executors.newSingleThreadExecutor();
		SurfaceHolder holder = mSurfaceView.getHolder();
		// If the surface is still alive from before the pause, the camera starts at once.
		// Otherwise it waits for surfaceCreated.
		if (mHasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		if (mDecodeExecutor != null) {
			// shutdownNow returns tasks that never started. If a queued frame was dropped, nothing
			// would clear mDecoding, so it is reset here.
			if (!mDecodeExecutor.shutdownNow().isEmpty()) {
				mDecoding = false;
			}
			mDecodeExecutor = null;
		}
		// The callback is removed only while still waiting for a surface.
		if (!mHasSurface) {
			mSurfaceView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!mHasSurface) {
			mHasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// 扫描框：视图中间的正方形
		int side = Math.min(width, height) * 3 / 5;
		mMaskView.SetSize(width, height);
		mMaskView.setCenterRect(new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2));
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHasSurface = false;
	}

	private void initCamera(SurfaceHolder holder) {
		// An open camera is kept, so onResume and surfaceCreated cannot open it twice.
		if (mCamera != null) {
			return;
		}
		try {
			int count = Camera.getNumberOfCameras();
			Camera.CameraInfo info = new Camera.CameraInfo();
			// Falls back to camera 0 when no back-facing camera is found.
			mCameraId = 0;
			for (int i = 0; i < count; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					mCameraId = i;
					break;
				}
			}
			mCamera = Camera.open(mCameraId);
			Camera.Parameters params = mCamera.getParameters();
			List<String> focusModes = params.getSupportedFocusModes();
			// Continuous focus is set only when the device lists it.
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			mCamera.setParameters(params);
			mCamera.setDisplayOrientation(getDisplayOrientation());
			mCamera.setPreviewDisplay(holder);
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
		} catch (IOException e) {
			// A preview surface failure closes the camera but keeps the screen open.
			Log.e(TAG, "initCamera", e);
			closeCamera();
		} catch (RuntimeException e) {
			// A failure to open or configure the camera closes it, tells the user and finishes.
			Log.e(TAG, "initCamera", e);
			closeCamera();
			Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	private int getDisplayOrientation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, info);
		int degrees = 0;
		switch (getWindowManager().getDefaultDisplay().getRotation()) {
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
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// For example, a front camera with orientation 270 and rotation 0 gives (360 - 270) %
			// 360 = 90. A back camera with orientation 90 and rotation 90 gives 0.
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}

	private void closeCamera() {
		if (mCamera != null) {
			// The callback is removed before stopping and releasing, so no frame arrives for a
			// released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		// Frames that arrive while a decode runs, after a result, or after onPause are dropped.
		if (mDecoding || mDone || data == null || mDecodeExecutor == null) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		final int width = size.width;
		final int height = size.height;
		// The decoder needs at least width*height luminance bytes.
		if (data.length < width * height) {
			return;
		}
		mDecoding = true;
		// A private copy gives the decode thread an array separate from the one the camera passed
		// in.
		final byte[] frame = data.clone();
		mDecodeExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Result result = decode(frame, width, height);
				// Cleared before posting, so the next frame can start. Repeat results are stopped
				// by mDone in onDecoded.
				mDecoding = false;
				if (result != null) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							onDecoded(result.getText());
						}
					});
				}
			}
		});
	}

	/** 预览帧（NV21，前 width*height 字节为亮度）中识别码，识别不到返回 null */
	private Result decode(byte[] data, int width, int height) {
		// The whole frame is used, with no crop and no rotation.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			return mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return null;
		} finally {
			// The reader is reset after every attempt, whether it succeeded or failed.
			mReader.reset();
		}
	}

	private void onDecoded(String text) {
		// Several results can be posted before this runs, so only the first one finishes the
		// activity.
		if (mDone) {
			return;
		}
		mDone = true;
		closeCamera();
		Intent intent = new Intent();
		intent.putExtra("result", text);
		setResult(RESULT_OK, intent);
		finish();
	}
}
