/*
 * Customises each WebView this wrapper creates: zoom and wide-viewport settings, a white
 * background when Pub.ADVERTISEMENT is set, and a script bridge named LocalFunction. The new view
 * is also stored in Pub.DYCYWEBVIEW. When page script calls getPhoneImage, a two-item dialog
 * appears on the UI thread, and the choice sets isChoseFromAlbum. openImage then starts either a
 * content picker or camera capture on the hosting Activity, both with request code 1.
 */
package com.zalronix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.tool.web.TztWebView;

import java.io.File;

public class DycyWebView extends TztWebView{

	public DycyWebView(Context context) {
		super(context);
	}
    /**
     * Written by the dialog click and read by openImage to choose between album and camera.
     */
    private boolean isChoseFromAlbum=false;
    /**
     * While false, the camera choice starts a capture; when true, choosing the camera does
     * nothing.
     */
    private boolean mbUseCamera=false;
	
    public DycyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public DycyWebView(WebLayoutBase webBaseLayoutWindow, Context context) {
        super(webBaseLayoutWindow, context);
    }
    
    @Override
    public WebView newWebView(String strUrl) {
    	WebView mWebView=super.newWebView(strUrl);
    	
    	if(Pub.ADVERTISEMENT){
    		mWebView.setBackgroundColor(Color.WHITE);
    	}
    	// A global reference, overwritten by every newWebView call, so it always holds the most
    	// recently created view.
    	Pub.DYCYWEBVIEW=mWebView;
    	// Page script reaches the bridge under this name, for example
    	// LocalFunction.getPhoneImage().
    	mWebView.addJavascriptInterface(new AndroidJavaScriptInterface(), "LocalFunction");
    	
    	WebSettings settings = mWebView.getSettings();
    	
    	settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
    	
    	return mWebView;
    }
    
    private void createDialog(){
    	AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
    	String[] choices={"拍照","相册"};
    	builder.setItems(choices, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {				
				// Item 0 is the camera, item 1 the album.
				if(which==0){
					isChoseFromAlbum = false;
				}else{
					isChoseFromAlbum = true;
				}
				
				DycyWebView.this.openImage();
				
			}
		});
    	builder.show();
     }
    
    /**
     * getContext() must be an Activity or the cast throws; both branches use request code 1, so
     * the result cannot tell album from camera by code alone.
     */
    private void openImage() {
		// 先判断 启动相机或是启动相册  true启动相册
		if (isChoseFromAlbum) {
			Intent i = new Intent();
			i.setType("image/*");
			i.setAction(Intent.ACTION_GET_CONTENT);
			((Activity) getContext()).startActivityForResult(i, 1);
			
		} else {
			if(!mbUseCamera)
			{
				((Activity) getContext()).startActivityForResult(createCameraIntent(), 1);
			}
		}

	}
    
    
    private Intent createCameraIntent() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name is fixed, so each capture overwrites the previous photo at that path.
		Pub.mCameraPhotoPath=Environment.getExternalStorageDirectory().getPath() + "/huo.jpg";

		File file = new File(Pub.mCameraPhotoPath);
		//读入照相机   file是储存照片的文件
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		
		return cameraIntent;
	}
    
    
    final class AndroidJavaScriptInterface {
   	 
        AndroidJavaScriptInterface() {
        }
 
        @JavascriptInterface
        public void functionTest() {
       	 
        }
        @JavascriptInterface
        public void getPhoneImage() {
        	// The bridge runs on the WebView's script thread; the dialog is built on the UI thread.
        	((Activity) getContext()).runOnUiThread(new Runnable() {
        		@Override
        		public void run() {
        			DycyWebView.this.createDialog();
        		}
        	});
        }
      
    }
    
}
