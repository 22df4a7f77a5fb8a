/*
 * Volley's ImageLoader and the rounding step share one BitmapLruCache. A rounded load first looks
 * for its own key in the cache. On a miss it asks the base loader for the plain bitmap through a
 * wrapping listener, which rounds the bitmap, caches the copy and passes it on. Tagged loads are
 * kept in lists per tag under a lock until cancelAlbumImgLoader takes the list out and cancels
 * each one.
 */
package com.yy.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Volley's image loader over one in-memory cache, with the forms the app calls: isCrop fills the
 * w x h box (centre crop) instead of fitting inside it, a radius above 0 rounds the corners (the
 * rounded copy is cached too), and loads started under a tag can be cancelled together.
 */
public class YYImageLoader extends ImageLoader {

    /**
     * The same instance is handed to super, so plain and rounded bitmaps count against one byte
     * budget and clearCache empties both.
     */
    private final BitmapLruCache cache;

    /**
     * Only cancelAlbumImgLoader removes entries, so the containers of a tag that is never
     * cancelled stay listed.
     */
    private final HashMap<Object, List<ImageContainer>> tagContainers = new HashMap<Object, List<ImageContainer>>();

    public YYImageLoader(RequestQueue queue, BitmapLruCache cache) {
        super(queue, cache);
        this.cache = cache;
    }

    public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight, boolean isCrop) {
        return get(requestUrl, listener, maxWidth, maxHeight, isCrop, 0);
    }

    public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight, float radius) {
        return get(requestUrl, listener, maxWidth, maxHeight, false, radius);
    }

    public ImageContainer get(String requestUrl, final ImageListener listener, int maxWidth, int maxHeight, boolean isCrop,
            final float radius) {
        ScaleType scaleType = isCrop ? ScaleType.CENTER_CROP : ScaleType.CENTER_INSIDE;
        // A radius of 0 or less goes straight to Volley's loader, which is how the isCrop overload
        // asks for no rounding.
        if (radius <= 0) {
            return get(requestUrl, listener, maxWidth, maxHeight, scaleType);
        }
        // With radius 8, a 100 x 100 box and centre-inside scaling, the key is "#R8.0#W100#H100#S"
        // followed by that scale type's ordinal and the url.
        final String roundKey = getRoundKey(requestUrl, maxWidth, maxHeight, scaleType, radius);
        Bitmap rounded = cache.getBitmap(roundKey);
        if (rounded != null) {
            // A cache hit is delivered at once with isImmediate true, and no request is queued.
            ImageContainer container = new ImageContainer(rounded, requestUrl, null, null);
            listener.onResponse(container, true);
            return container;
        }
        return get(requestUrl, new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                // Volley first answers with a null bitmap while the request is pending; that
                // answer is passed through unchanged so the caller can show a placeholder.
                if (bitmap == null) {
                    listener.onResponse(response, isImmediate);
                    return;
                }
                // The radius is cut to whole pixels here (8.7 draws as 8), while the cache key
                // keeps the float.
                Bitmap round = ImageUtil.getRoundedCornerBitmap(bitmap, (int) radius);
                // The next call with the same arguments finds this copy at the lookup above; the
                // plain bitmap also stays cached under its own key.
                cache.putBitmap(roundKey, round);
                listener.onResponse(new ImageContainer(round, response.getRequestUrl(), null, null), isImmediate);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        }, maxWidth, maxHeight, scaleType);
    }

    /** A load that cancelAlbumImgLoader(tag) cancels. */
    public ImageContainer get(String requestUrl, Object tag, ImageListener listener, int maxWidth, int maxHeight) {
        ImageContainer container = get(requestUrl, listener, maxWidth, maxHeight);
        synchronized (tagContainers) {
            List<ImageContainer> containers = tagContainers.get(tag);
            if (containers == null) {
                containers = new ArrayList<ImageContainer>();
                tagContainers.put(tag, containers);
            }
            containers.add(container);
        }
        return container;
    }

    /** Cancels the loads started under tag. */
    public void cancelAlbumImgLoader(Object tag) {
        List<ImageContainer> containers;
        synchronized (tagContainers) {
            // The list is taken out under the lock, so tagged loads started afterwards go into a
            // new list and are not cancelled by this call.
            containers = tagContainers.remove(tag);
        }
        if (containers != null) {
            for (ImageContainer container : containers) {
                container.cancelRequest();
            }
        }
    }

    /** The cached bitmap of a get(url, listener, maxWidth, maxHeight), or null. */
    public Bitmap getBitmapFromCache(String requestUrl, int maxWidth, int maxHeight) {
        return cache.getBitmap(getCacheKey(requestUrl, maxWidth, maxHeight, ScaleType.CENTER_INSIDE));
    }

    /** The cached rounded bitmap of a get(url, listener, maxWidth, maxHeight, radius), or null. */
    public Bitmap getBitmapFromCache(String requestUrl, int maxWidth, int maxHeight, float radius) {
        if (radius <= 0) {
            return getBitmapFromCache(requestUrl, maxWidth, maxHeight);
        }
        // Only the centre-inside key is checked, so a rounded image loaded with isCrop is not
        // found here.
        return cache.getBitmap(getRoundKey(requestUrl, maxWidth, maxHeight, ScaleType.CENTER_INSIDE, radius));
    }

    public void clearCache() {
        cache.evictAll();
    }

    /** The key volley's ImageLoader caches a bitmap under. */
    private static String getCacheKey(String url, int maxWidth, int maxHeight, ScaleType scaleType) {
        // Lookups through getBitmapFromCache hit only while this matches the key format Volley's
        // loader stores under.
        return "#W" + maxWidth + "#H" + maxHeight + "#S" + scaleType.ordinal() + url;
    }

    private static String getRoundKey(String url, int maxWidth, int maxHeight, ScaleType scaleType, float radius) {
        // The "#R" and radius prefix keeps a rounded copy from replacing the plain bitmap of the
        // same url and box.
        return "#R" + radius + getCacheKey(url, maxWidth, maxHeight, scaleType);
    }
}
