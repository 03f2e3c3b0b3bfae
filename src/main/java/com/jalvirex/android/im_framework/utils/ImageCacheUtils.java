/*
 * A process-wide bitmap cache keyed by string that evicts the least recently used entries once the
 * total bitmap bytes exceed an eighth of the heap limit. put ignores null keys or bitmaps, and get
 * treats a null key as a miss.
 */
package com.jalvirex.android.im_framework.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，按占用字节数限制在可用内存的八分之一
 */
public class ImageCacheUtils {

    /**
     * Capped at Integer.MAX_VALUE because LruCache takes an int size.
     */
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private ImageCacheUtils() {
    }

    public static Bitmap get(String key) {
        return key == null ? null : CACHE.get(key);
    }

    public static void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            CACHE.put(key, bitmap);
        }
    }
}
