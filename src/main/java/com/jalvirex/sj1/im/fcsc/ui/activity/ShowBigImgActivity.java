/*
 * Shows one picture full size in a zoomable view, taken either from a local file path or from a
 * remote URL passed in the intent. When both are set, the local path wins. Its bitmap comes from
 * the in-memory image cache, or is decoded scaled on a worker thread and then cached. Otherwise
 * Picasso loads the URL, with an optional secret query parameter. The progress bar is shown first
 * and hidden on every path, including when neither extra is given.
 */
package com.jalvirex.sj1.im.fcsc.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.jalvirex.android.im_framework.ThreadManager;
import com.jalvirex.android.im_framework.utils.ImageCacheUtils;
import com.jalvirex.android.im_framework.utils.ImageUtils;
import com.jalvirex.android.im_framework.utils.ToastUtils;
import com.jalvirex.sj1.im.fcsc.R;
import com.jalvirex.sj1.im.fcsc.ui.base.ActionBarHelper;
import com.jalvirex.sj1.im.fcsc.ui.base.BaseActionBarActivity;
import com.jalvirex.sj1.im.fcsc.view.photoview.PhotoView;

public class ShowBigImgActivity extends BaseActionBarActivity {


    private PhotoView mBigImg;
    private ProgressBar loadLocalPb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
        findViews();
        initViews();
    }

    @Override
    protected void onInitActionBar(ActionBarHelper actionBarHelper) {
        actionBarHelper.setTitleMsg("查看图片");
    }

    @Override
    protected void findViews() {
        mBigImg = (PhotoView) findViewById(R.id.image);
        loadLocalPb = (ProgressBar) findViewById(R.id.pb_img);
    }

    @Override
    protected void initViews() {
        loadLocalPb.setVisibility(View.VISIBLE);
        final String localPicPath = getIntent().getStringExtra("localPicPath");
        String originalPicUrl = getIntent().getStringExtra("url");
        String secret = getIntent().getStringExtra("secret");
        if (!TextUtils.isEmpty(localPicPath)) {
            // The cache key is derived from the path by ImageUtils.getPathIndexStr, so the get
            // here and the put after decoding use the same key.
            Bitmap bitmap = ImageCacheUtils.get(ImageUtils.getPathIndexStr(localPicPath));
            if (bitmap != null) {
                mBigImg.setImageBitmap(bitmap);
                loadLocalPb.setVisibility(View.GONE);
            } else {
                ThreadManager.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        // Decoding runs off the UI thread; 640 and 960 are passed as the scale
                        // targets for the decoded bitmap.
                        final Bitmap bitmap = ImageUtils.getScaleImageBitmap(localPicPath, 640, 960);

                        // Views may only be changed on the UI thread, so the result is posted
                        // back; a null bitmap leaves the view empty and is not cached, but the
                        // progress bar is still hidden.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bitmap != null) {
                                    mBigImg.setImageBitmap(bitmap);
                                    ImageCacheUtils.put(ImageUtils.getPathIndexStr(localPicPath), bitmap);
                                }
                                loadLocalPb.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        } else {
            if (!TextUtils.isEmpty(originalPicUrl)) {

                String url = originalPicUrl;
                if (!TextUtils.isEmpty(secret)) {
                    // With a secret, the request URL becomes the original URL followed by
                    // "?secret=" and the secret; without one, the URL is used unchanged.
                    url = originalPicUrl + "?secret=" + secret;
                }

                Picasso.with(this).load(url)
                        .placeholder(R.drawable.default_img)
                        .into(mBigImg, new Callback() {
                            @Override
                            public void onSuccess() {
                                loadLocalPb.setVisibility(View.GONE);

                            }

                            @Override
                            public void onError() {
                                // On failure a toast is shown, and the progress bar is hidden as
                                // on success.
                                ToastUtils.Toast(ShowBigImgActivity.this, "下载失败");

                                loadLocalPb.setVisibility(View.GONE);
                            }
                        });
            } else {
                loadLocalPb.setVisibility(View.GONE);
            }
        }
    }

}
