/*
 * Holds one lazily built, process-wide set of emoticon data read from two string arrays. Each face
 * code maps to a numbered PNG asset, and each elephant code to a static PNG and an animated GIF
 * numbered by its position. A single regex that alternates all face codes drives addSmileySpans,
 * which replaces each match with an image span. Decoded bitmaps are cached by asset path, failed
 * loads included. The getters return the internal arrays and lists directly for building pickers,
 * and the face icon list carries one extra delete key at its end.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.app.R;
import com.yy.util.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析：把文字中的表情代码(如"[微笑]")换成表情图片；大象表情是整条消息发送的动画表情。
 * 表情图片在assets中：face/face_01.png...(最后一个face/face_delete.png是删除键)，
 * 大象表情elephant/png/elephant_01.png(静态)和elephant/gif/elephant_01.gif(动态)
 */
public class SmileyParser {

    private static final String FACE_PATH = "face/face_%02d.png";
    private static final String FACE_DELETE_PATH = "face/face_delete.png";
    private static final String ELEPHANT_STATIC_PATH = "elephant/png/elephant_%02d.png";
    private static final String ELEPHANT_DYNAMIC_PATH = "elephant/gif/elephant_%02d.gif";

    /** 文字中表情图片的大小(dp) */
    private static final int SMILEY_SIZE = 20;

    private static SmileyParser sInstance;

    private final Context mContext;
    private final String[] mSmileyTexts;
    private final ArrayList<String> mIconIds = new ArrayList<String>();
    private final String[] mExpressionElephantTexts;
    private final ArrayList<String> mMotionlessElephant = new ArrayList<String>();
    private final ArrayList<String> mMotionalElephant = new ArrayList<String>();
    private final HashMap<String, String> mSmileyToIcon = new HashMap<String, String>();
    private final HashMap<String, String> mElephantToGif = new HashMap<String, String>();
    private final HashMap<String, Bitmap> mBitmapCache = new HashMap<String, Bitmap>();
    private final Pattern mPattern;

    public static synchronized SmileyParser getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the long-lived instance holds no activity
            // context.
            sInstance = new SmileyParser(context.getApplicationContext());
        }
        return sInstance;
    }

    private SmileyParser(Context context) {
        mContext = context;
        mSmileyTexts = context.getResources().getStringArray(R.array.default_face_texts);
        for (int i = 0; i < mSmileyTexts.length; i++) {
            // Paths are numbered from 1 and zero-padded; e.g. the third code maps to
            // face/face_03.png.
            String path = String.format(FACE_PATH, i + 1);
            mIconIds.add(path);
            mSmileyToIcon.put(mSmileyTexts[i], path);
        }
        // 最后一个是删除键
        mIconIds.add(FACE_DELETE_PATH);

        mExpressionElephantTexts = context.getResources().getStringArray(R.array.expression_elephant_texts);
        for (int i = 0; i < mExpressionElephantTexts.length; i++) {
            mMotionlessElephant.add(String.format(ELEPHANT_STATIC_PATH, i + 1));
            String gif = String.format(ELEPHANT_DYNAMIC_PATH, i + 1);
            mMotionalElephant.add(gif);
            // Only the GIF path is keyed by the elephant code; the static list matches codes by
            // index alone.
            mElephantToGif.put(mExpressionElephantTexts[i], gif);
        }

        StringBuilder patternString = new StringBuilder(mSmileyTexts.length * 3);
        patternString.append('(');
        for (int i = 0; i < mSmileyTexts.length; i++) {
            if (i > 0) {
                patternString.append('|');
            }
            // Pattern.quote makes each code literal, so bracketed codes match their own characters
            // rather than forming a character class.
            patternString.append(Pattern.quote(mSmileyTexts[i]));
        }
        patternString.append(')');
        // At a given position, alternation takes the first listed code that matches, so when one
        // code is a prefix of another, the one earlier in the array wins.
        mPattern = Pattern.compile(patternString.toString());
    }

    public String[] getmSmileyTexts() {
        return mSmileyTexts;
    }

    /**
     * 表情图片(assets路径)，比表情代码多一个删除键
     */
    public ArrayList<String> getmIconIds() {
        return mIconIds;
    }

    public String[] getExpressionElephantTexts() {
        return mExpressionElephantTexts;
    }

    public ArrayList<String> getmMotionlessElephant() {
        return mMotionlessElephant;
    }

    public ArrayList<String> getmMotionalElephant() {
        return mMotionalElephant;
    }

    /**
     * 消息是否整条是一个大象表情
     */
    public boolean isExistExpression(String text) {
        // Trimming lets a message with surrounding spaces still count; only a whole-message code
        // matches, not one embedded in other text.
        return text != null && mElephantToGif.containsKey(text.trim());
    }

    /**
     * 大象表情的动画(assets路径)，不是大象表情时为null
     */
    public String getExpressionUrl(String text) {
        return text == null ? null : mElephantToGif.get(text.trim());
    }

    /**
     * 把文字中的表情代码换成图片；图片读不到的代码保留原文字
     */
    public CharSequence addSmileySpans(CharSequence text) {
        // Spans go on a copy while the matcher scans the original; offsets line up because no
        // characters are replaced.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            Bitmap bitmap = getBitmap(mSmileyToIcon.get(matcher.group()));
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                // 20dp in pixels; e.g. density 2 gives 40px squares.
                int size = (int) (SMILEY_SIZE * mContext.getResources().getDisplayMetrics().density);
                drawable.setBounds(0, 0, size, size);
                // ALIGN_BOTTOM lines the image up with the bottom of the line rather than the text
                // baseline.
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    private Bitmap getBitmap(String path) {
        if (path == null) {
            return null;
        }
        // containsKey is used instead of a null check, so a path that failed to decode stays
        // cached as null and is not retried.
        if (mBitmapCache.containsKey(path)) {
            return mBitmapCache.get(path);
        }
        Bitmap bitmap = null;
        try {
            InputStream in = mContext.getAssets().open(path);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                // Closing in finally releases the stream even when decoding throws.
                in.close();
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset, is logged and leaves the bitmap null.
            LogUtils.e(e);
        }
        mBitmapCache.put(path, bitmap);
        return bitmap;
    }
}
