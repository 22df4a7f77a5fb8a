/*
 * Gets one or more images from the camera or a gallery app, scales each down, saves it as a JPEG
 * in the app cache and passes the result to listeners: paths for multi-select, and path plus
 * bitmap for a single image. The factory methods put the mode into the arguments. onCreate reads
 * them and either shows a two-button chooser (types 1 and 4) or hides itself and launches the
 * camera or picker at once. onActivityResult collects the returned images, decodes them through
 * decodeUri, optionally crops them, saves them through saveBitmap, notifies the listener and then
 * closes the fragment through finish.
 */
package com.yy.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.R;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.string.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选图对话框：拍照或从相册选取，结果(本地文件路径和图片)交给回调。
 * type 1:选择拍照或相册 2:相册多选 3:相册单选 4:选择拍照或相册(裁剪头像) 5:直接拍照
 */
public class InsertPictureDialog extends DialogFragment {

    /**
     * Request codes tell camera results from picker results in onActivityResult; any other code
     * matches neither branch and just finishes.
     */
    private static final int REQUEST_TAKE_PICTURE = 1001;
    private static final int REQUEST_LOCAL_PICTURE = 1002;

    /** 返回图片的最大边长 */
    private static final int MAX_SIDE = 1024;

    /**
     * Mode read from the arguments in onCreate; stays 1 (chooser) when there are no arguments.
     */
    private int type = 1;
    /**
     * When true, single results are cut to a centered square before saving; only newInstance(int,
     * boolean) sets it.
     */
    private boolean isCrop;
    /**
     * Upper bound on images kept in type 2; multi-select is only requested from the picker when
     * this is above 1.
     */
    private int selectMaxNum = 1;
    private String title;

    /**
     * Listeners are plain fields set by the caller; each is null-checked before use, so any of
     * them can be left unset.
     */
    private InsertionPictureOnFinishListener onFinishListener;
    private InsertionMultiplePictureOnFinishListener onMultipleFinishListener;
    private InsertPictureOnCancelListener onCancelListener;

    /**
     * The argument keys "type" and "isCrop" must match the ones onCreate reads.
     */
    public static InsertPictureDialog newInstance(int type, boolean isCrop) {
        InsertPictureDialog dialog = new InsertPictureDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("isCrop", isCrop);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 相册多选
     */
    public static InsertPictureDialog newInstance(int selectMaxNum, int type) {
        InsertPictureDialog dialog = new InsertPictureDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("selectMaxNum", selectMaxNum);
        dialog.setArguments(args);
        return dialog;
    }

    public static InsertPictureDialog newUIInstance(int newUI) {
        return newUIInstance(newUI, null);
    }

    /**
     * 新样式的选图框，name为标题
     */
    public static InsertPictureDialog newUIInstance(int newUI, String name) {
        InsertPictureDialog dialog = new InsertPictureDialog();
        Bundle args = new Bundle();
        // Always chooser mode; a non-empty title replaces the default heading in onCreateView.
        args.putInt("type", 1);
        args.putInt("newUI", newUI);
        args.putString("title", name);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnFinishListener(InsertionPictureOnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void setOnMultipleFinishListener(InsertionMultiplePictureOnFinishListener onMultipleFinishListener) {
        this.onMultipleFinishListener = onMultipleFinishListener;
    }

    public void setInsertPictureOnCancelListener(InsertPictureOnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * Types 1 and 4 show the two-button view; every other type skips it and goes straight to the
     * camera (5) or the picker.
     */
    private boolean isChooser() {
        return type == 1 || type == 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", 1);
            isCrop = args.getBoolean("isCrop", false);
            selectMaxNum = args.getInt("selectMaxNum", 1);
            title = args.getString("title");
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (!isChooser()) {
            // 直接拍照或选图，不显示选择框
            setShowsDialog(false);
            // Launches only on first creation; a recreated fragment, for example after rotation,
            // receives the pending result instead of starting a second request.
            if (savedInstanceState == null) {
                if (type == 5) {
                    takePicture();
                } else {
                    // Types 2 and 3, and any unknown type, open the picker; only type 2 asks for
                    // multiple selection.
                    pickLocalPicture(type == 2);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Non-chooser modes have no view.
        if (!isChooser()) {
            return null;
        }
        View view = inflater.inflate(R.layout.insert_picture_dialog_layout, container, false);
        TextView head = (TextView) view.findViewById(R.id.picture_head);
        head.setText(StringUtils.isEmpty(title) ? getString(R.string.str_picture_head) : title);
        TextView take = (TextView) view.findViewById(R.id.take_picture);
        take.setText(R.string.str_take_picture);
        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        TextView local = (TextView) view.findViewById(R.id.local_picture);
        local.setText(R.string.str_local_picture);
        local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser's gallery button always requests a single image.
                pickLocalPicture(false);
            }
        });
        return view;
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles the intent, startActivityForResult would throw, so the user gets a
        // toast and the fragment closes instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            BaseTools.showToast(getString(R.string.str_dont_have_camera_app));
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    private void pickLocalPicture(boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // EXTRA_ALLOW_MULTIPLE is only a hint; a picker may still return one image through
        // getData, which onActivityResult also accepts.
        if (multiple && selectMaxNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            BaseTools.showToast(getString(R.string.str_cant_insert_album));
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_LOCAL_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result notifies the cancel listener and closes without calling any
        // finish listener.
        if (resultCode != Activity.RESULT_OK || data == null) {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            finish();
            return;
        }
        try {
            if (requestCode == REQUEST_TAKE_PICTURE) {
                Bitmap bitmap = null;
                // Uses a bitmap from the "data" extra when the camera app supplies one; otherwise
                // falls back to decoding the returned Uri.
                if (data.getExtras() != null) {
                    bitmap = (Bitmap) data.getExtras().get("data");
                }
                if (bitmap == null && data.getData() != null) {
                    bitmap = decodeUri(data.getData());
                }
                deliverSingle(bitmap);
            } else if (requestCode == REQUEST_LOCAL_PICTURE) {
                ArrayList<Uri> uris = new ArrayList<Uri>();
                ClipData clipData = data.getClipData();
                // Multi-select pickers return ClipData and single selection usually only getData,
                // so both are gathered into uris.
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                if (type == 2) {
                    ArrayList<String> paths = new ArrayList<String>();
                    // Keeps at most selectMaxNum images: with 5 chosen and selectMaxNum 3, only
                    // the first three are decoded. Images that fail to decode are skipped, so
                    // paths may be shorter or empty, yet the listener is still called.
                    for (int i = 0; i < uris.size() && i < selectMaxNum; i++) {
                        Bitmap bitmap = decodeUri(uris.get(i));
                        if (bitmap != null) {
                            paths.add(saveBitmap(bitmap));
                        }
                    }
                    if (onMultipleFinishListener != null) {
                        onMultipleFinishListener.onAddImageFinish(paths);
                    }
                } else {
                    // Single modes use only the first Uri; an empty list passes null, which
                    // deliverSingle reports as an error.
                    deliverSingle(uris.isEmpty() ? null : decodeUri(uris.get(0)));
                }
            }
        } catch (Exception e) {
            // Any decode or file error is logged and shown as a toast; no listener is called, and
            // the fragment still closes below.
            LogUtils.e(e);
            BaseTools.showToast(getString(R.string.str_application_error));
        }
        finish();
    }

    /**
     * A null bitmap ends with an error toast and no callback. Cropping runs before saving, so the
     * saved file and the passed bitmap are both the square.
     */
    private void deliverSingle(Bitmap bitmap) throws Exception {
        if (bitmap == null) {
            BaseTools.showToast(getString(R.string.str_application_error));
            return;
        }
        if (isCrop) {
            bitmap = cropSquare(bitmap);
        }
        String path = saveBitmap(bitmap);
        if (onFinishListener != null) {
            onFinishListener.onAddImageFinish(path, bitmap);
        }
    }

    /**
     * 头像裁成居中的正方形
     */
    static Bitmap cropSquare(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == h) {
            return bitmap;
        }
        // Takes the centered square of the shorter side: 400x300 gives side 300 starting at x=50,
        // y=0.
        int side = Math.min(w, h);
        return Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
    }

    /**
     * 按最大边长缩小读取
     */
    private Bitmap decodeUri(Uri uri) throws Exception {
        // Reads the Uri twice: the first pass decodes only the bounds to size the sample, and the
        // second decodes the pixels with that sample.
        Context context = getActivity();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // Doubles sample until both sides fit MAX_SIDE: for 4000x3000 it goes 1, 2, 4, since
        // 4000/2=2000 still exceeds 1024 but 4000/4=1000 and 3000/4=750 fit.
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        // A fresh Options turns inJustDecodeBounds off so real pixels are returned; decodeStream
        // yields null if the data cannot be decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private String saveBitmap(Bitmap bitmap) throws Exception {
        // Files go into a "picture" folder inside the app cache, created on first use.
        File dir = new File(getActivity().getCacheDir(), "picture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name joins the current milliseconds with the number of files already in the folder,
        // for example <millis>_3.jpg when three exist.
        File file = new File(dir, System.currentTimeMillis() + "_" + dir.list().length + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            // JPEG at quality 90; the stream is closed even if compression throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * isAdded skips calls after detachment; dismissAllowingStateLoss lets the fragment close even
     * when a result arrives after the activity saved its state.
     */
    private void finish() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Fires when the chooser is cancelled by the back key or an outside touch; a cancelled
        // camera or picker result is reported in onActivityResult instead.
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    /**
     * 选取(单张)完成，imagePath为本地文件
     */
    public interface InsertionPictureOnFinishListener {
        /**
         * imagePath is the absolute path of the cached JPEG; bitmap is the same scaled and
         * possibly cropped image.
         */
        void onAddImageFinish(String imagePath, Bitmap bitmap);
    }

    /**
     * 多选完成
     */
    public interface InsertionMultiplePictureOnFinishListener {
        /**
         * Paths in selection order; the list may be empty.
         */
        void onAddImageFinish(ArrayList<String> listImage);
    }

    /**
     * 取消选图
     */
    public interface InsertPictureOnCancelListener {
        void onCancel();
    }
}
