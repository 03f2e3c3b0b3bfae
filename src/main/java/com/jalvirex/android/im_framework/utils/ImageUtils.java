/*
 * Helpers for images: an MD5 hex key for a path, a bitmap decoded at a power-of-two reduced size
 * for a target width and height, and a JPEG thumbnail of a video written into FileUtils.CACHE_DIR
 * under a random name. The methods share no state and can be called in any order.
 */
package com.jalvirex.android.im_framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * 图片工具
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 路径或地址的索引串（MD5），用作图片缓存的键
     */
    public static String getPathIndexStr(String path) {
        // A null path gives the empty string rather than a hash.
        if (path == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // MD5 over the UTF-8 bytes yields 16 bytes, so the key is 32 lowercase hex characters.
            byte[] bytes = digest.digest(path.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads values
                // below 16, so byte 0x0a becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the decimal String.hashCode is used instead; it is
            // shorter and may be negative.
            return String.valueOf(path.hashCode());
        }
    }

    /**
     * 按目标宽高缩小采样读取图片
     */
    public static Bitmap getScaleImageBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            // The sample size doubles while the next size still covers both targets. For 4000x3000
            // to 1000x750: 2000/1500 passes (2), 1000/750 passes (4), 500 fails, so the decode is
            // about 1000x750. A zero or negative target skips the loop and decodes at full size.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The second pass decodes with that sample size; decodeFile returns null when the file
        // cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 生成视频的缩略图文件（JPEG，放在缓存目录）。取不到画面时文件不写入。
     */
    public static File createVideoThumbailFile(String videoPath) {
        // The File is built before the thumbnail is taken, so the caller always gets one, even
        // when no frame was obtained or the write failed and the file does not exist.
        File file = new File(FileUtils.CACHE_DIR, UUID.randomUUID().toString() + ".jpg");
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // Written as JPEG at quality 80; write errors are only logged.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                LogUtils.e("ImageUtils", e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        LogUtils.e("ImageUtils", e);
                    }
                }
            }
        }
        return file;
    }
}
