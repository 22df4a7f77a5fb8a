/*
 * Builds Volley ImageLoader.ImageListener callbacks that paint a loaded bitmap onto any View, as
 * the image of an ImageView or as the background of any other view. Every overload ends in the
 * six-argument getImageListener, passing null for any placeholder or callback it does not take and
 * true for the transition unless one is given. The returned listener shows the error bitmap on
 * failure and the default bitmap when a response has no bitmap. Otherwise it shows the loaded
 * bitmap, cross-faded over 500 ms when it arrived asynchronously. A non-empty String tag on the
 * view works as a guard: the bitmap is applied only when the tag equals the request URL.
 */
package com.yy.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.yy.BaseApplication;
import com.yy.util.string.StringUtils;

/**
 * 图片加载的工具类
 */
public class VolleyUtil {

    /**
     * Uses no placeholder and no error image, and turns the cross-fade on.
     */
    public static ImageLoader.ImageListener getImageListener(View view) {
        return getImageListener(view, null, null, true);
    }

    public static ImageLoader.ImageListener getImageListener(View view, boolean isTransition) {
        return getImageListener(view, null, null, isTransition);
    }

    public static ImageLoader.ImageListener getImageListener(View view, int defaultImageResId, int errorImageResId) {
        return getImageListener(view, defaultImageResId, errorImageResId, true);
    }

    /**
     * Decodes both resource ids into bitmaps once, each time this overload is called, and the
     * listener reuses them for every callback. If decoding gives null for either one, the null
     * checks in the listener skip that image.
     */
    public static ImageLoader.ImageListener getImageListener(View view, int defaultImageResId, int errorImageResId,
            boolean isTransition) {
        Context context = BaseApplication.getInstance();

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), defaultImageResId);
        Bitmap bmpError = BitmapFactory.decodeResource(context.getResources(), errorImageResId);
        return getImageListener(view, bmp, bmpError, isTransition);
    }

    public static ImageLoader.ImageListener getImageListener(View view, Bitmap defaultImage, Bitmap errorImage) {
        return getImageListener(view, defaultImage, errorImage, true);
    }

    public static ImageLoader.ImageListener getImageListener(View view, Bitmap defaultImage, Bitmap errorImage,
            boolean isTransition) {
        return getImageListener(view, defaultImage, errorImage, isTransition, null, null);
    }

    /**
     * Reports the outcome through the caller's Volley Response callbacks and never shows a
     * placeholder or error image.
     */
    public static ImageLoader.ImageListener getImageListener(View view, boolean isTransition,
            Response.Listener<Bitmap> listener, Response.ErrorListener errorListener) {
        return getImageListener(view, null, null, isTransition, listener, errorListener);
    }

    /**
     * The parameters are final so the anonymous listener can capture them, and the listener keeps
     * its reference to view for as long as it lives.
     */
    public static ImageLoader.ImageListener getImageListener(final View view, final Bitmap defaultImage,
            final Bitmap errorImage, final boolean isTransition, final Response.Listener<Bitmap> listener,
            final Response.ErrorListener errorListener) {
        return new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // With no error image the view keeps what it already shows. The caller's
                // errorListener is notified only after the view has been updated.
                if (errorImage != null) {
                    setImage(view, errorImage);
                }
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader calls onResponse with isImmediate true first, with a null
                // bitmap while the request is still in flight. It calls again when the bitmap
                // arrives, or gives the bitmap in that first call on a cache hit.
                Bitmap bmp = response.getBitmap();
                if (bmp != null) {
                    // The caller's listener receives every non-null bitmap, even one that the tag
                    // check below then refuses to draw.
                    if (listener != null) {
                        listener.onResponse(bmp);
                    }
                    // Tag guard example: a reused row tagged with URL B gets a late response for
                    // URL A, isEquals(B, A) is false, and the bitmap is dropped. A null or empty
                    // tag turns the guard off, so every bitmap is drawn.
                    String tag = (String) view.getTag();
                    if (!StringUtils.isEmpty(tag)) {
                        if (isEquals(tag, response.getRequestUrl())) {
                            // Immediate (cached) bitmaps are set directly, so only bitmaps that
                            // arrive later fade in.
                            if (!isImmediate && isTransition) {
                                setTransition(view, bmp);
                            } else {
                                setImage(view, bmp);
                            }
                        }
                    } else {
                        if (!isImmediate && isTransition) {
                            setTransition(view, bmp);
                        } else {
                            setImage(view, bmp);
                        }
                    }
                } else if (defaultImage != null) {
                    // The bitmap is null here, as on the in-flight immediate callback, so the
                    // default image acts as a placeholder. Without a default image the view is
                    // left as it is.
                    setImage(view, defaultImage);
                }
            }

            // An ImageView gets the bitmap as its content. Any other view gets it as a background:
            // a filtered BitmapDrawable built with the constructor that takes no Resources.
            private void setImage(View view, Bitmap bmp) {
                if (view instanceof ImageView) {
                    ImageView img = (ImageView) view;
                    img.setImageBitmap(bmp);
                } else {
                    @SuppressWarnings("deprecation")
                    BitmapDrawable drawable = new BitmapDrawable(bmp);
                    drawable.setFilterBitmap(true);
                    view.setBackgroundDrawable(drawable);
                }
            }

            // Cross-fades from whatever the view shows now to the new bitmap. If the current
            // drawable or background is null, there is nothing to fade from, and the bitmap is
            // set with no animation (as the catch does when TransitionDrawable cannot be built).
            private void setTransition(View view, Bitmap bmp) {
                TransitionDrawable td = null;
                if (view instanceof ImageView) {
                    ImageView img = (ImageView) view;
                    if (img.getDrawable() == null) {
                        img.setImageBitmap(bmp);
                        return;
                    }
                    try {
                        td = new TransitionDrawable(new Drawable[] { img.getDrawable(),
                                new BitmapDrawable(view.getResources(), bmp) });
                        td.setFilterBitmap(true);
                        img.setImageDrawable(td);
                    } catch (Exception e) {
                        img.setImageBitmap(bmp);
                    }
                } else if (view.getBackground() == null) {
                    view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bmp));
                } else {
                    try {
                        td = new TransitionDrawable(new Drawable[] { view.getBackground(),
                                new BitmapDrawable(view.getResources(), bmp) });
                        td.setFilterBitmap(true);
                        view.setBackgroundDrawable(td);
                    } catch (Exception e) {
                        view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bmp));
                    }
                }
                // td is non-null only after a TransitionDrawable was built. startTransition(500)
                // fades from layer 0 (the old drawable) to layer 1 (the new bitmap) over 500 ms.
                if (td != null) {
                    td.startTransition(500);
                }
            }
        };
    }

    /**
     * Null-safe equality: true for the same reference or for two nulls, otherwise the result of
     * actual.equals. For example, isEquals(null, "a") is false and isEquals("a", "a") is true.
     */
    public static boolean isEquals(Object actual, Object expected) {
        return actual == expected || (actual == null ? expected == null : actual.equals(expected));
    }

}
