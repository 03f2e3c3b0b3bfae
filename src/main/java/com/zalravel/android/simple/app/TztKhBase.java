/*
 * Adds photo capture to a web-based page: a bottom popup lets the user choose the album or the
 * camera and passes that choice to DealDialogAction. The camera and the content picker are started
 * through Rc.m_pActivity with request codes 100, 101 or 103, so their results come back through
 * that activity's result callback. Returned images are decoded at reduced size, scaled to a target
 * width and turned upright, then compressed and written under the app's files directory. It also
 * extracts URL query values and computes CRC32 checksums.
 */
package com.zalravel.android.simple.app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.tool.TztLog;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.CRC32;

public class TztKhBase extends WebLayout{

	public String m_sNextStepUrl = "";
	public String m_sPhotoFilePath;
	public String m_sPhotoFileName;
	/**
	 * Holds the album/camera chooser while it is showing; each choice handler dismisses it and
	 * clears this back to null.
	 */
	protected  PopupWindow m_pPopupWindow = null;
	
	public   TztKhBase(Activity context, View parent, int windowsType, CRect rect) {
		super(context, parent, windowsType, rect);
	}

	/**
	 * Builds a unique target path under the external storage folder "zztztkh", creating the folder
	 * when it does not exist. Photos taken within the same second get the same name.
	 */
	public  String getPhotoFilePath(){		
		String savePath   =   Environment.getExternalStorageDirectory()+"/zztztkh"; 
		File file = new File(savePath);
		if (file.exists()) {
			 file.delete();
		}

		if( file.exists() == false )
			file.mkdir();
		
		Date date=new Date();  //用日期作为照片的唯一标识
        java.text.DateFormat format= new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");  //照片名称的格式
		return savePath+"/"+format.format(date)+".jpeg";
	}	

	@Override
	public String getValueByUrl(String url, String parameterName ){
		String returnValue = "";			
		if( url.indexOf(parameterName+"=")  >= 0){
			String stempUrl = url.substring(url.indexOf(parameterName+"=") + (parameterName+"=").length(), url.length() );
			int splitpos = stempUrl.indexOf("&");
			if( splitpos < 0 ) splitpos = stempUrl.length();
			returnValue = stempUrl.substring(0, splitpos);
		}
		return returnValue;
	}
	
	/**
	 * The checksum is an unsigned 32-bit value held in a long, so it ranges from 0 to 4294967295
	 * and is never negative.
	 */
	public  long calculateCrc32(byte[] by){
		CRC32 crc = new CRC32();
		crc.update(by);
		return crc.getValue();
	}
	
	/**
	 * Shows a full-width chooser anchored to the bottom of parent with two columns, each half the
	 * screen width. m_nAction is passed unchanged to DealDialogAction so the handler knows which
	 * request started the chooser.
	 */
	public  void onPopSelPicOrCamera( View parent, final int m_nAction){
		
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		// Sizes are given in dp and converted to pixels; at density 2.0 this gives 40 px padding
		// and 200 px square icons.
		int nMargins = (int)(20 * dm.density );
		int ImageWidth = (int) (100 * dm.density);
		
		LinearLayout vLayout = new LinearLayout(getContext() );
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				                                                     LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(dm.widthPixels / 2,
				                                                          LinearLayout.LayoutParams.WRAP_CONTENT);

		vLayout.setLayoutParams(lp);
		vLayout.setBackgroundResource(Pub.getDrawabelID(null, "tzt_selpiccamera_popbug"));
		vLayout.setPadding(nMargins, nMargins, nMargins, nMargins);
		vLayout.setOrientation(LinearLayout.HORIZONTAL);
		vLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		LinearLayout PicLayout  = new LinearLayout(getContext());
		PicLayout.setOrientation(LinearLayout.VERTICAL);
		PicLayout.setLayoutParams(lpImage);
		PicLayout.setGravity(Gravity.CENTER);
		ImageView imgPic = new ImageView(getContext() );
		imgPic.setLayoutParams(new LinearLayout.LayoutParams(ImageWidth, ImageWidth));
		imgPic.setImageResource(Pub.getDrawabelID(getContext(), "tzt_onphotograph_selpic"));
		imgPic.setOnClickListener(new  View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Choice code 1 means album. The popup is dismissed after the action, so
				// m_pPopupWindow must still be set when this runs.
				DealDialogAction(m_nAction, 1, "");
				m_pPopupWindow.dismiss();
				m_pPopupWindow = null;
			}
		});
		PicLayout.addView(imgPic);
		
		TextView tvPic = new  TextView(getContext());
		tvPic.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				                                            LinearLayout.LayoutParams.WRAP_CONTENT));
		tvPic.setGravity(Gravity.CENTER_HORIZONTAL);
		tvPic.setText("相册");
		tvPic.setTextColor(Color.WHITE);
		tvPic.setTextSize(18);
		PicLayout.addView(tvPic);
		
		vLayout.addView(PicLayout);
		
		LinearLayout CameraLayout = new LinearLayout(getContext());
		CameraLayout.setOrientation(LinearLayout.VERTICAL);
		CameraLayout.setLayoutParams(lpImage);
		CameraLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		ImageView imgCamera = new ImageView(getContext() );
		imgCamera.setLayoutParams(new LinearLayout.LayoutParams(ImageWidth, ImageWidth));
		imgCamera.setImageResource(Pub.getDrawabelID(getContext(), "tzt_onphotograph_camera"));
		imgCamera.setOnClickListener(new  View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Choice code 0 means camera; the handler dismisses and clears the popup the same
				// way as the album handler.
				DealDialogAction(m_nAction, 0, "");
				m_pPopupWindow.dismiss();
				m_pPopupWindow = null;
			}
		});
		CameraLayout.addView(imgCamera);
		
		TextView tvCamera = new  TextView(getContext());
		tvCamera.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
                                                               LinearLayout.LayoutParams.WRAP_CONTENT));
		tvCamera.setGravity(Gravity.CENTER_HORIZONTAL);
		tvCamera.setText("拍照");
		tvCamera.setTextColor(Color.WHITE);
		tvCamera.setTextSize(18);
		CameraLayout.addView(tvCamera);
		
		vLayout.addView(CameraLayout );
		
		
		// The final true makes the popup focusable, so it takes key and touch input while shown.
		m_pPopupWindow = new PopupWindow(vLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		m_pPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);      
	}
	
	/**
	 * The incoming path is always replaced. With storage mounted, the camera writes full size to a
	 * new file and that path is returned. Otherwise "" is returned and no output location is
	 * given.
	 */
	public String onCamera(int nAction, String sPhotoFilePath){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);		
		if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ){
			sPhotoFilePath = getPhotoFilePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new  File(sPhotoFilePath)));	
			intent.putExtra("android.intent.extra.screenOrientation", 1);
		} else {
			sPhotoFilePath = "";
		}
		System.gc();
		// Action 3 uses request code 101 and every other action uses 100, so the result handler
		// can tell the two camera flows apart.
		Rc.m_pActivity.startActivityForResult(intent, nAction == 3 ? 101 : 100);
		return sPhotoFilePath;
	}
	
	public  String onSelfCamera(int nAction, String sPhotoFilePath){
		return onCamera(nAction, sPhotoFilePath);
	}
	
	public void onSelPic(){
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 103 marks a gallery pick; the result carries a content Uri for
		// castToSelectBitmap.
		Rc.m_pActivity.startActivityForResult(intent, 103);
	}
	
	@SuppressWarnings("deprecation")
	public  Bitmap castToSelectBitmap(Uri uri, int requestCode){
        Bitmap bitmap = null;
            try {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = true;
                    final ContentResolver cr =Rc.m_pActivity.getContentResolver();
                    InputStream in = cr.openInputStream(uri);
                    BitmapFactory.decodeStream(in, null, opt);
                    in.close();
                    if (opt.mCancel || opt.outWidth == -1
                                    || opt.outHeight == -1) {
                            return null;
                    }

                    int maxsize = Math.max(opt.outWidth, opt.outHeight);
                    // Integer division reduces by the longest side over 1024; e.g. 4000x3000 gives
                    // 3. Images under 1024 px give 0, which the decoder treats as 1 (full size).
                    opt.inSampleSize = maxsize / 1024;

                    opt.inJustDecodeBounds = false;
                    opt.inDither = false;
                    opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

                     in = cr.openInputStream(uri);
                     bitmap = BitmapFactory.decodeStream(
                                    in, null, opt);
                     in.close();
            } catch (OutOfMemoryError err) {              
                    TztLog.e("error", Log.getStackTraceString(err));
            } catch (FileNotFoundException e) {
                    TztLog.e("error", Log.getStackTraceString(e));
            } catch (IOException e) {
                    TztLog.e("error", Log.getStackTraceString(e));
            }
            return bitmap;
	}
	
	
	/**
	 * Decodes in the same two passes as castToSelectBitmap, but from a file path. An out-of-memory
	 * error during the full decode yields null.
	 */
	public Bitmap castToBitmap(String photoPath, int requestCode){
		Bitmap bitmap = null;
		
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        
        Log.e("MyCamera", "castToBitmap");
        
        BitmapFactory.decodeFile(photoPath, opt);
        
        Log.e("MyCamera", "BitmapFactory.decodeFile");
        
        // the bounds could not be decoded
        if (opt.mCancel ||  opt.outWidth == -1 || opt.outHeight == -1) {
        	return null;
        }
        
        int maxsize =  Math.max(opt.outWidth, opt.outHeight);
        opt.inSampleSize = maxsize / 1024;
        opt.inJustDecodeBounds = false;
        opt.inDither = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        
        try {
        	Log.e("MyCamera", "before decodeFile");
        	bitmap = BitmapFactory.decodeFile(photoPath, opt);
        	Log.e("MyCamera", "after decodeFile");
        }catch (OutOfMemoryError e) {
        	System.out.println(Log.getStackTraceString(e));
        }

        return  bitmap;
	}
	
	/**
	 * Rounds the initial estimate up to a power of two while it is at most 8 (3 becomes 4, 5
	 * becomes 8). Larger values round up to a multiple of 8 (10 becomes 16, 17 becomes 24).
	 */
	public int computeSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
	}
	
	/**
	 * -1 disables either limit. lowerBound is the smallest factor that keeps the pixel count
	 * within maxNumOfPixels. upperBound is the largest factor that keeps both sides at least
	 * minSideLength. E.g. 4000x3000 with a 1,000,000-pixel cap gives ceil(sqrt(12)) = 4.
	 */
	private  int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels){  
		 double dWidth = options.outWidth;  
		 double dHeight = options.outHeight;  
		  
		 int lowerBound = (maxNumOfPixels == -1) ? 1 :  
		  (int) Math.ceil(Math.sqrt(dWidth * dHeight / maxNumOfPixels));  
		 int upperBound = (minSideLength == -1) ? 128 :  
		  (int) Math.min(Math.floor(dWidth / minSideLength),  
		  Math.floor(dHeight / minSideLength));  
		  
		 // When the two limits conflict, the pixel cap wins so memory stays bounded.
		 if (upperBound < lowerBound) {  
		  return lowerBound;  
		 }  
		  
		 if ((maxNumOfPixels == -1) && (minSideLength == -1)) {  
		  return 1;  
		 } else if (minSideLength == -1) {  
		  return lowerBound;  
		 } else {  
		  return upperBound;  
		 }  
	}
	
	/**
	 * Scales to width newWitd while keeping the aspect ratio, and rotates landscape images 90
	 * degrees. E.g. 800x600 with 400 scales by 0.5 to 400x300 and then rotates to 300x400. A
	 * zero-sized bitmap is returned unchanged.
	 */
	public Bitmap ResizeBitmap(Bitmap bitmap, int newWitd){
		int width  = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap newbitmap = bitmap;
		if(width==0 || height==0) return newbitmap;
		
		float scaleHeight = ((float)height)/width;
		int newHeight = (int) (newWitd * scaleHeight);
		
		float scaleHeightnew =newWitd/((float)width);
		float scaleWidth = ((float) newHeight)/ height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleHeightnew, scaleWidth);
		if(width > height) matrix.postRotate(90.0F); //横着的就转一转
		
		newbitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true); 
		// The input is recycled unless it is itself returned, so callers must use only the returned bitmap.
		if (newbitmap != bitmap) bitmap.recycle(); 
		return newbitmap;
	}
	
	/**
	 * Null inputs show a toast and return without writing. Any directories in strFile are resolved
	 * under the app's files directory; e.g. "/a/b/c.jpg.d" writes c.jpg.d into filesDir/a/b/.
	 */
	public void saveFile( Bitmap bitmap, String strFile ) throws IOException{
		if( null == strFile || null == bitmap ){
			record.showToast( "保存图片失败");
			return;
		}
		
		String strPath = getContext().getFilesDir().getPath();
		if( strFile.indexOf("/") >= 0 ){
			if( strPath.endsWith("/") == false )
				strPath += "/";
			
			if( strFile.startsWith("/") )
				strFile = strFile.substring(1, strFile.length() );
			
			// Moves each leading "dir/" segment from strFile onto strPath, so the loop ends with
			// only the bare file name left in strFile.
			while(strFile.indexOf("/") >=0 ){
				strPath += strFile.substring( 0, strFile.indexOf("/")+1 );
				strFile = strFile.substring( strFile.indexOf("/")+1, strFile.length() );
			}
		}

		File dirFile = new File( strPath );
		if( dirFile.exists() == false )
			dirFile.mkdirs();
		
		Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
		// Only names ending in jpg.d or jpeg.d are written as JPEG; everything else, including
		// plain .jpg, is written as PNG.
		if( strFile.toLowerCase().endsWith("jpg.d") || strFile.toLowerCase().endsWith("jpeg.d"))
			format = Bitmap.CompressFormat.JPEG;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(format, 100, baos);
		int options = 100;
		// Recompresses at decreasing quality (100, 90, 80, …) while the output exceeds 100 KB. The
		// loop stops once options reaches 10, so the last quality tried is 20.
		while( baos.toByteArray().length / 1024 >100 && options > 10){
			Log.e("MyCamera", "1options="+options+";baos.toByteArray().length="+baos.toByteArray().length);
			baos.reset();
			bitmap.compress(format, options, baos);
			options -= 10;
		}
		Log.e("MyCamera", "2options="+options+";baos.toByteArray().length="+baos.toByteArray().length);
	
		// The compressed bytes are written as they are. The caller's bitmap is left untouched.
		baos.close();
		
		// Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns the
		// compressed data.
		File myCaptureFile = new File( strPath + strFile );  
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		Log.e("MyCamera", "new BufferedOutputStream");
		bos.write(baos.toByteArray());
		bos.flush();
		bos.close(); 
	}
}
