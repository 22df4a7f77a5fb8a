/*
 * Downloads a file from a URL passed in the start intent into the disk cache directory, shows its
 * progress in one ongoing notification, and when the download finishes opens it with the
 * package-archive viewer. onCreate builds the notification and its custom layout once.
 * onStartCommand stores the url and resume flag in fields and then starts the download. The
 * download callbacks update, cancel or re-post that same notification and stop the service when
 * done, so the fields set by onCreate and onStartCommand must be in place first.
 */
package com.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.util.Tools;
import com.yy.util.LogUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.io.File;
import java.io.IOException;

/**
 * 下载服务
 * 
 */
public class DownloadService extends Service {
	private String url;
	private Notification notification;
	private NotificationManager manager;
	/**
	 * Passed to the download call as the resume flag; each start intent resets it, defaulting to
	 * true.
	 */
	private boolean isResume = true;

	/**
	 * One notification id is used for every post and cancel, so all progress updates replace a
	 * single entry.
	 */
	private int id_2 = 123456;

	private int downloadCount = 0;

	public DownloadService() {
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		LogUtils.e("<----- 创建一个新服务 ----->", "<----- 创建一个新服务 ----->");
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);// 通知管理器
		notification = new Notification(android.R.drawable.stat_sys_download, "", System.currentTimeMillis());
		// FLAG_ONGOING_EVENT keeps the entry from being swiped away while the download runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;// 设置右侧通知栏是否显示叉叉，默认显示叉叉
		notification.contentView = new RemoteViews(getPackageName(), R.layout.download_noti);
		try {
			notification.contentIntent = PendingIntent.getActivity(DownloadService.this, 0, new Intent(),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		// The progress bar starts at 0 out of a maximum of 100, matching the percent computed in
		// onLoading.
		notification.contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
	}

	private void downdloadFile() {
		String appPath = FileUtils.getDiskCacheDir(DownloadService.this).getAbsolutePath();
		final String fileName = FileUtils.getFileName(url);
		// A URL that yields no file name ends the download here, before any file or notification
		// is touched.
		if (StringUtils.isEmpty(fileName)) {
			return;
		}
		final File filePath = new File(appPath, fileName);
		if (!filePath.exists()) {
			try {
				filePath.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}
		// Sets the downloaded file to mode 644, readable by other apps such as the installer; the
		// process is started but not waited on.
		String[] command = { "chmod", "644", filePath.getPath() };
		ProcessBuilder builder = new ProcessBuilder(command);
		try {
			builder.start();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		long diskCacheSize = FileUtils.getUsableSpace(filePath);
		if (LogUtils.DEBUG) {
			LogUtils.e("getPath ===>" + filePath.getPath() + "diskCacheSize =============== "+diskCacheSize+"="+FileUtils.formatSize(diskCacheSize)+", 是否断点续传 " + isResume);
		}
		// Usable space in whole megabytes, truncated: 7,340,032 bytes gives 7, and 5.9 MB gives 5.
		final long spaceSize = diskCacheSize / 1024 / 1024;
		RequestApiData.getInstance().download(url, null, filePath.getAbsolutePath(), isResume, 1000, new NewHttpResponeCallBack() {
			@Override
			public void onResponeStart(String apiName) {
				manager.notify(id_2, notification);
			}

			@Override
			public void onLoading(String apiName, long count, long current) {
				if (LogUtils.DEBUG) {
					LogUtils.v("download =onLoading== 下载进度：" + current + "/" + count);
				}
				// Integer percent: current 512 of count 2048 gives 51200 / 2048 = 25, shown as
				// "25%".
				notification.contentView.setTextViewText(R.id.notificationPercent, (current * 100 / count) + "%");
				notification.contentView.setProgressBar(R.id.notificationProgress, 100, (int) (current * 100 / count), false);

				manager.notify(id_2, notification);
			}

			@Override
			public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
				// 416: the requested range is already fully downloaded
				if (errorNo != 416) {
					manager.cancel(id_2);
					// More than 5 MB free reports a failed download; 5 MB or less reports
					// insufficient space.
					Tools.showToast(spaceSize > 5 ? "下载失败" : "空间不足");
					stopSelf();
				}
			}

			@Override
			public void onSuccess(String apiName, Object object) {
				// Only a File result opens the installer; any other result is handled as a
				// failure.
				if (object instanceof File) {
					notification.contentView.setTextViewText(R.id.notificationPercent, "100%");
					notification.contentView.setTextViewText(R.id.notificationTitle, fileName);
					Uri uri = Uri.fromFile((File) object);
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					manager.cancel(id_2);
					stopSelf();
				} else {
					manager.cancel(id_2);
					Tools.showToast(spaceSize > 5 ? "下载失败" : "空间不足");
					stopSelf();
				}
			}
		});

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A null intent makes this line throw, and the catch below clears all notifications.
			url = intent.getStringExtra("url");
			isResume = intent.getBooleanExtra("isResume", true);
			if (LogUtils.DEBUG) {
				LogUtils.d("onStartCommand download url " + url);
			}
			Tools.showToast("正在下载，安装包");
			downdloadFile();
		} catch (Exception e) {
			LogUtils.e("<----- 强制关闭进程，系统尝试重启服务,Intent为空  ---->", e.toString());
			manager.cancelAll();
			e.printStackTrace();
		}
		// START_STICKY asks the system to restart the service after it is killed, possibly with a
		// null intent.
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		LogUtils.e("<------ 下载服务停止 ----->", "<------ 下载服务停止 ----->");
	}

}
