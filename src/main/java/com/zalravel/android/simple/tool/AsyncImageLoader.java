/*
 * Loads images by URL off the calling thread and caches them as soft references, so memory
 * pressure may clear them. loadDrawable returns a cached image at once. Otherwise it returns null
 * and downloads on a new thread through loadImageFromUrl, then caches the result and delivers it
 * to the ImageCallback through a Handler.
 */
package com.zalravel.android.simple.tool;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * 图片异步加载器
 * 
 */
public class AsyncImageLoader {

	// 图片缓存，以图片地址为键
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, ImageView imageView,
				String imageUrl);
	}

	public Drawable loadDrawable(final String imageUrl,
			final ImageView imageView, final ImageCallback imageCallback) {
		// 如果缓存过就从缓存中取出数据
		synchronized (imageCache) {
			if (imageCache.containsKey(imageUrl)) {
				SoftReference<Drawable> softReference = imageCache.get(imageUrl);
				Drawable drawable = softReference.get();
				if (drawable != null) {
					return drawable;
				}
			}
		}
		// The Handler is bound to the thread that calls loadDrawable, so that thread needs a
		// Looper, and the callback runs on it.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageView,
						imageUrl);
			}
		};
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = loadImageFromUrl(imageUrl);
				synchronized (imageCache) {
					// A null result is cached too, but the lookup above treats it as a miss, so
					// the image is fetched again on the next call.
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				}
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}

		}.start();
		return null;
	}

	public static Drawable loadImageFromUrl(String url) {
		InputStream i = null;
		try {
			URL m = new URL(url);

			i = (InputStream) m.getContent();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		Drawable d = Drawable.createFromStream(i, "src");
		if (i != null) {
			try {
				i.close();
			} catch (IOException e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
		return d;
	}
}
