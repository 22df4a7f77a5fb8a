/*
 * Downloads the file named by the url argument into the disk cache directory and, when the
 * callback delivers a File, launches the package installer on it. newInstance stores the url and
 * the type in the arguments. onActivityCreated reads them, prepares the target file, marks it
 * world-readable with chmod, and starts the download through RequestApiData. The download
 * callbacks drive the title, the percentage text and the progress bar. Type 1 keeps the cancel
 * button hidden until a failure, while other types show it from the start. The cancel button stops
 * the HttpHandler task and dismisses, and the show and dismiss overrides catch state-loss
 * exceptions.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.R;
import com.app.api.RequestApiData;
import com.yy.util.LogUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.net.HttpHandler;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.io.File;
import java.io.IOException;

public class DownloadDialog extends DialogFragment {
    /**
     * Last percentage shown, always a multiple of 10; it is shared by onLoading calls and the UI
     * runnables they post.
     */
    private int downloadCount = 0;

    public static DownloadDialog newInstance(int type, String url) {
        DownloadDialog frag = new DownloadDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("type", type);//1: 不能取消
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.download_progress_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // getArguments is assumed non-null, so instances must come from newInstance.
        String url = getArguments().getString("url");
        final int type = getArguments().getInt("type");
        final TextView title = (TextView) getView().findViewById(R.id.title);
        final TextView progressNum = (TextView) getView().findViewById(R.id.download_count);
        final ProgressBar progress = (ProgressBar) getView().findViewById(R.id.progress);
        final Button button = (Button) getView().findViewById(R.id.btn_cancel);

        String saveApkPath = FileUtils.getDiskCacheDir(getActivity()).getAbsolutePath();
        String fileName = FileUtils.getFileName(url);

        // An empty file name skips everything below: no download starts and the cancel button gets
        // no listener.
        if (!StringUtils.isEmpty(fileName)) {
            File filePath = new File(saveApkPath, fileName);
            if (!filePath.exists()) {
                try {
                    // A failed create is only logged; the download is still started against this
                    // path.
                    filePath.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // 修改文件权限为所有用户可读，仅本应用可写
            String[] command = {"chmod", "644", filePath.getPath()};
            // chmod runs as a separate process, and start() does not wait for it or check its exit
            // status.
            ProcessBuilder builder = new ProcessBuilder(command);
            try {
                builder.start();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            long diskCacheSize = FileUtils.getUsableSpace(filePath);
            if (LogUtils.DEBUG) {
                LogUtils.e("getPath ===>" + filePath.getPath() + "diskCacheSize =============== " + diskCacheSize + "=" + FileUtils.formatSize(diskCacheSize));
            }
            // Whole megabytes by integer division, e.g. 5,767,168 bytes gives 5, which is not
            // above 5 and so selects the "空间不足" title on failure.
            final long spaceSize = diskCacheSize / 1024 / 1024;
            final HttpHandler task = RequestApiData.getInstance().download(url, null, filePath.getAbsolutePath(), true, 1000, new NewHttpResponeCallBack() {
                @Override
                public void onSuccess(String apiName, Object object) {
                    if (object instanceof File) {
                        title.setText("下载完成");
                        progressNum.setText("100%");
                        // Adds 100 on top of the tenths already added by onLoading; ProgressBar
                        // clamps the value at its maximum.
                        progress.incrementProgressBy(100);
                        Uri uri = Uri.fromFile((File) object);
                        //发出安装页面的intent, 开始安装app
                        Intent installIntent = new Intent("android.intent.action.VIEW");
                        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                        // NEW_TASK lets the installer start as its own task; a failed launch is
                        // only logged, and the dialog still closes.
                        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try {
                            getActivity().startActivity(installIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        DownloadDialog.this.dismiss();
                    } else {
                        // A success callback without a File is treated as a failure, and the title
                        // is chosen by the free-space figure.
                        title.setText((spaceSize > 5) ? "下载失败" : "空间不足");
                        // For type 1 this reveals the hidden cancel button so the user has a way
                        // out after a failure.
                        if (type == 1 && button.getVisibility() != View.VISIBLE) {
                            button.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onResponeStart(String apiName) {
                    title.setText("正在更新请稍后...");
                }

                @Override
                public void onLoading(String apiName, long count, long current) {
                    if (LogUtils.DEBUG) {
                        LogUtils.v("download =onLoading== 下载进度：" + current + "/" + count);
                    }
                    // Advances at most 10 points per call and trails the real percentage, e.g.
                    // with count 1000 and current 350 (35%): the first call jumps to 10, the next
                    // to 20, then 30, then stops because 35-10=25 is not above 30.
                    if (downloadCount == 0 || (int) (100 * current / count) - 10 > downloadCount) {
                        downloadCount += 10;
                        try {
                            // Posts to the UI thread so the views are touched there; a null
                            // activity throws here and is caught.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressNum.setText(downloadCount + "%");
                                    progress.incrementProgressBy(10);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
                    // Error number 416 leaves the title and button unchanged; every other failure
                    // updates them.
                    if (errorNo != 416) {
                        title.setText((spaceSize > 5) ? "下载失败" : "空间不足");
                        if (type == 1 && button.getVisibility() != View.VISIBLE) {
                            button.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });


            // Type 1 starts with no visible cancel button, and other types can cancel from the
            // start.
            if (type == 1) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCancelable(true) runs before the task is cancelled and the dialog
                    // dismissed.
                    DownloadDialog.this.setCancelable(true);
                    task.cancel(true);
                    DownloadDialog.this.dismiss();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle runs after super.onCreate here; the theme 0 lets the style pick its default.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // Fallback adds the fragment with a state-loss commit, with no isAdded or activity
            // check.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // -1 is returned when super.show throws, instead of a back-stack id.
        int show = -1;
        try {
            show = super.show(transaction, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return show;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void dismiss() {
        try {
            // Tries the state-loss variant first and uses plain dismiss only if that throws.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }
}
