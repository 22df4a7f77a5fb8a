package com.yy.util.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具类: decode, scale, shape and save bitmaps.
 */
public class ImageUtil {

    /** Size getSmallBitmap decodes down to. */
    private static final int SMALL_WIDTH = 480;

    private static final int SMALL_HEIGHT = 800;

    /** Radius and passes of BoxBlurFilter. */
    private static final int BLUR_RADIUS = 10;

    private static final int BLUR_ITERATIONS = 3;

    private final Context context;

    public ImageUtil(Context context) {
        this.context = context;
    }

    /** The drawable resource as a BitmapDrawable decoded like readDrawableBitmap. */
    public Drawable getDrawable(int resId) {
        return readBitmapResIdToDrawable(context, resId);
    }

    /** A dimension in the given TypedValue unit converted to pixels. */
    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    /** A drawable resource decoded in RGB_565, which takes half the memory of ARGB_8888. */
    public static Bitmap readDrawableBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 has no alpha, so transparent parts of a resource come out opaque.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Drawable readBitmapResIdToDrawable(Context context, int resId) {
        return new BitmapDrawable(context.getResources(), readDrawableBitmap(context, resId));
    }

    public static Bitmap getBitmapFromFile(String path, int width, int height) {
        return getBitmapFromFile(path, width, height, true);
    }

    /**
     * The image file decoded at the largest power-of-two subsampling that keeps it at least
     * width x height; with isScale it is then scaled down to fit inside width x height, keeping its
     * proportions. A width or height of 0 or less decodes at full size. Null when the file is
     * missing or not an image.
     */
    public static Bitmap getBitmapFromFile(String path, int width, int height, boolean isScale) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            return BitmapFactory.decodeFile(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size into outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: a 4000 x 3000 file with 480 x 800 requested gives 2 and decodes at 2000 x 1500.
        // The scale below is then min(0.24, 0.53) = 0.24, giving 480 x 360.
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, width, height);
        // Must be turned off again, or the next decode returns no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || !isScale) {
            return bitmap;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Never scales up.
        if (scale >= 1) {
            return bitmap;
        }
        // At least 1 pixel per side, because createScaledBitmap rejects a size of 0.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // createScaledBitmap can return its source. Only a separate intermediate is recycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** The image file decoded for a screen background (about 480 x 800). */
    public static Bitmap getSmallBitmap(String path) {
        // Not scaled afterwards, so an image larger than 480 x 800 stays at least that size after
        // subsampling.
        return getBitmapFromFile(path, SMALL_WIDTH, SMALL_HEIGHT, false);
    }

    /** The image file decoded at full size. */
    public static Bitmap getPathToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap bytes2Bimap(byte[] data) {
        // Empty input gives null without decoding.
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** A rotated copy; filter smooths it. The source is left as it is. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, boolean filter) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, filter);
    }

    /** Writes the bitmap as JPEG at quality (0-100), making the parent directories. */
    public static boolean saveImage(Bitmap bitmap, String path, int quality) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The file path of a file: or content: (media store) uri; null when it has none. */
    public static String getPicPathFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A file: uri carries the path. Other uris are looked up through the content resolver.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                // Throws when the provider has no DATA column; the cursor is still closed.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /** A round copy: the centred square of the bitmap cut to a circle. */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The circle is drawn first as a mask. SRC_IN then keeps the bitmap only where the circle
        // is opaque.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Centre crop: 300 x 200 gives size 200, left 50, top 0.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /** A copy with corners rounded by radius pixels. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /** A blurred copy (repeated box blur, horizontal then vertical). */
    public static Bitmap BoxBlurFilter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Two int buffers of the full size: 1000 x 1000 takes 4 MB each.
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        bitmap.getPixels(in, 0, width, 0, 0, width, height);
        for (int i = 0; i < BLUR_ITERATIONS; i++) {
            // blur writes its result transposed. The second call, with width and height swapped,
            // blurs the columns and writes back into in in the original layout, so after each pass
            // in holds the result.
            blur(in, out, width, height, BLUR_RADIUS);
            blur(out, in, height, width, BLUR_RADIUS);
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(in, 0, width, 0, 0, width, height);
        return output;
    }

    /** One box blur pass along rows of in, written transposed into out. */
    private static void blur(int[] in, int[] out, int width, int height, int radius) {
        int widthMinus1 = width - 1;
        // The window is 2 * 10 + 1 = 21 pixels.
        int tableSize = 2 * radius + 1;
        for (int y = 0; y < height; y++) {
            int outIndex = y;
            int ta = 0, tr = 0, tg = 0, tb = 0;
            int row = y * width;
            for (int i = -radius; i <= radius; i++) {
                // The window is primed before the row. Positions off the edge repeat the border
                // pixel.
                int rgb = in[row + clamp(i, 0, widthMinus1)];
                ta += (rgb >> 24) & 0xff;
                tr += (rgb >> 16) & 0xff;
                tg += (rgb >> 8) & 0xff;
                tb += rgb & 0xff;
            }
            for (int x = 0; x < width; x++) {
                // Each channel, alpha included, is averaged. A sum is at most 255 * 21, well
                // inside int.
                out[outIndex] = ((ta / tableSize) << 24) | ((tr / tableSize) << 16) | ((tg / tableSize) << 8)
                        | (tb / tableSize);
                // Sliding window: the pixel entering on the right is added and the one leaving on
                // the left is dropped, so each row costs the same whatever the radius.
                int rgb1 = in[row + Math.min(x + radius + 1, widthMinus1)];
                int rgb2 = in[row + Math.max(x - radius, 0)];
                ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
                tr += ((rgb1 >> 16) & 0xff) - ((rgb2 >> 16) & 0xff);
                tg += ((rgb1 >> 8) & 0xff) - ((rgb2 >> 8) & 0xff);
                tb += (rgb1 & 0xff) - (rgb2 & 0xff);
                // out is transposed: pixel (x, y) lands at x * height + y.
                outIndex += height;
            }
        }
    }

    private static int clamp(int x, int a, int b) {
        return x < a ? a : (x > b ? b : x);
    }

    private static int calculateInSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubles only while both sides stay at least the requested size. In the 4000 x 3000
        // example above, a factor of 4 would bring the height to 750, below 800.
        while (outWidth / (inSampleSize * 2) >= reqWidth && outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
