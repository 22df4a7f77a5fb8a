package com.yy.util.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 内存图片缓存: the image loaders' bitmaps by key, the least recently used dropped first once
 * their bytes pass maxSize.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    /** maxSize in bytes */
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    /** An eighth of the memory this process may use. */
    public static int getDefaultSize() {
        // LruCache sizes are int, hence the cap. Example: a 256 MB limit gives 32 MB.
        return (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Counts bytes, so maxSize is in bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
