// Stand-in for the Qupai video recorder SDK (com.duanqu.qupai.android.app): opens the record
// page. There is no camera on the JVM: the stand-in "records" the longest allowed take at once,
// writing a video file (an MP4 with no tracks) and a blank thumbnail of the asked size to the
// asked paths, and hands the activity the result, on the main thread, through its
// onActivityResult, as the record page does when it closes: RESULT_OK with the video's path and
// duration (see EditorResult), or RESULT_CANCELED if the files could not be written.
package com.duanqu.qupai.android.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.recorder.EditorCreateInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class QupaiServiceImpl {
    /** ftyp box (isom, mp41) and an empty mdat box: an MP4 file with no frames */
    private static final byte[] EMPTY_MP4 = {
            0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
            0, 0, 0, 8, 'm', 'd', 'a', 't' };

    private final EditorCreateInfo createInfo;

    private QupaiServiceImpl(EditorCreateInfo createInfo) {
        this.createInfo = createInfo;
    }

    public static class Builder {
        private EditorCreateInfo createInfo;

        public Builder setEditorCreateInfo(EditorCreateInfo createInfo) {
            this.createInfo = createInfo;
            return this;
        }

        public QupaiServiceImpl build() {
            return new QupaiServiceImpl(createInfo);
        }
    }

    public void showRecordPage(final Activity activity, final int requestCode) {
        final Intent data = new Intent();
        int resultCode;
        try {
            record();
            long durationUs = (long) (createInfo.getSessionCreateInfo().getOutputDurationLimit() * 1000000L);
            data.putExtra(EditorResult.XTRA_PATH, createInfo.getOutputVideoPath());
            data.putExtra(EditorResult.XTRA_DURATION, durationUs);
            resultCode = Activity.RESULT_OK;
        } catch (IOException e) {
            e.printStackTrace();
            resultCode = Activity.RESULT_CANCELED;
        }
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class,
                            int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, code, data);
                } catch (InvocationTargetException e) {
                    // an exception of the activity's own onActivityResult goes on as it was thrown
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    private void record() throws IOException {
        OutputStream video = new FileOutputStream(createInfo.getOutputVideoPath());
        try {
            video.write(EMPTY_MP4);
        } finally {
            video.close();
        }
        Bitmap thumbnail = Bitmap.createBitmap(createInfo.getOutputThumbnailWidth(),
                createInfo.getOutputThumbnailHeight(), Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(Color.BLACK);
        OutputStream image = new FileOutputStream(createInfo.getOutputThumbnailPath());
        try {
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, image);
        } finally {
            image.close();
        }
    }
}
