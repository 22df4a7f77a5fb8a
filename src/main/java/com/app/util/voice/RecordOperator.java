/*
 * Records microphone audio to an AMR-NB file through one shared MediaRecorder and reports progress
 * and results over the app event bus. startVoiceRecord derives the file path from an id, builds
 * and starts the recorder, and schedules a timer task that posts a microphone level every 50 ms
 * and a countdown in the last five seconds before the limit, and that task ends the take itself.
 * The stop path and the recorder's error and info callbacks each clear isUsing, cancel the timer
 * and release the recorder. getVoice and getTimeLength then read the last take's results.
 */
package com.app.util.voice;

import android.content.Context;
import android.media.MediaRecorder;

import com.app.event.EventRecordComplete;
import com.app.event.EventRecordMicVol;
import com.app.event.EventRecordStatus;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.file.FileUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class RecordOperator {

	/**
	 * Default limit in milliseconds, used until initMediaRecorder stores the caller's limit in
	 * maxLimit.
	 */
	public static final int DEFUAL_MAX_LIMIT = 30 * 1000;
	/**
	 * Created once by getInstance, so the context from the first call is the one kept for
	 * vibration.
	 */
	private static RecordOperator instance = null;

	/**
	 * Whole seconds a take must exceed to count: a 2-second take reports 0 and its file is
	 * deleted, while a 3-second take reports 3.
	 */
	private final int RECORD_SECONDS_MIN_UPLOAD = 2;
	private int maxLimit = DEFUAL_MAX_LIMIT;
	/**
	 * Milliseconds before maxLimit at which countdown notices begin.
	 */
	private final int RECORD_SECONDS_NOTICE_USER = 1000 * 5;

	private Context context = null;
	private MediaRecorder mr = null;
	private String filePath = null;
	private int voiceTotalTime = 0;
	/**
	 * Set when the tick task is constructed, right after the recorder starts; both the countdown
	 * and the final duration are measured from it.
	 */
	private long msStartRecord = 0;
	private Timer timer = null;

	private String fileId = null;
	private boolean autoComplete = false;

	/**
	 * Marks a take in progress and is also the object the methods below synchronize on.
	 */
	private Boolean isUsing = false;

	private RecordOperator(Context context) {

		this.context = context;

	}

	private void resetData() {
		timer = new Timer();
		autoComplete = false;
	}

	public static synchronized RecordOperator getInstance(Context context) {

		if (instance == null) {

			instance = new RecordOperator(context);

		}

		return instance;

	}

	/**
	 * File size is 0 once the short-take cleanup has removed the file, because File.length returns
	 * 0 for a missing file.
	 */
	public Voice getVoice() {

		if (LogUtils.DEBUG) {

			LogUtils.e(filePath);

		}

		File file = new File(filePath);

		Voice voice = new Voice(filePath, getTimeLength(), file.length(), "amr");

		return voice;

	}

	/**
	 * Moves a recording to the path RecordFileOperator derives for another id and returns whether
	 * the rename succeeded.
	 */
	public static boolean updateFileName(String oldFilePath, String newFileId) {

		String newFilePath = RecordFileOperator.getInstance().createFilePath(newFileId);

		return FileUtils.rename(oldFilePath, newFilePath);

	}

	public class Voice {

		public String filePath;

		public int playTime;

		public long fileSize;

		public String fileType;

		public Voice(String filePath, int playTime, long fileSize, String fileType) {

			this.filePath = filePath;

			this.playTime = playTime;

			this.fileSize = fileSize;

			this.fileType = fileType;

		}
	}

	public int getTimeLength() {

		int timeLength = 0;

		if (this.voiceTotalTime > this.RECORD_SECONDS_MIN_UPLOAD) {

			timeLength = this.voiceTotalTime;

		}

		return timeLength;

	}

	private void initMediaRecorder(int maxDurationMS) {
		try {
			// A leftover recorder is reset and dropped, so each take uses a fresh instance.
			if (this.mr != null) {
				this.mr.reset();
				this.mr = null;
			}
			if (this.mr == null) {
				this.mr = new MediaRecorder();
				this.mr.reset();
				// MediaRecorder needs the source, then the output format, then the encoder, in
				// this order.
				this.mr.setAudioSource(MediaRecorder.AudioSource.MIC);
				this.mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				this.maxLimit = maxDurationMS;
				this.mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				this.mr.setOnErrorListener(new MediaRecorder.OnErrorListener() {

					@Override
					public void onError(MediaRecorder mr, int what, int extra) {

						// Each step sits in its own try block, so the partial file is still
						// deleted even if cancelling or releasing throws.
						if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN) {

							synchronized (isUsing) {
								isUsing = false;

								try {

									timer.cancel();
									EventBusHelper.getDefault().post(new EventRecordStatus("录音失败!请重新录音 !"));
									mr.release();
									RecordOperator.this.mr = null;

								} catch (Exception e) {
									LogUtils.e(e);
								}

								try {

									File voiceFile = new File(filePath);

									if (voiceFile != null && voiceFile.exists()) {
										voiceFile.delete();
									}

								} catch (Exception e) {
									LogUtils.e(e);
								}
							}
						}
					}
				});
				this.mr.setOnInfoListener(new MediaRecorder.OnInfoListener() {
					@Override
					public void onInfo(MediaRecorder mmr, int what, int extra) {
						// Info code 800 sets the duration to the full limit in seconds (30000
						// gives 30), releases the recorder, runs the keep-or-delete check and
						// posts a completion flagged automatic.
						if (what == 800) {

							synchronized (isUsing) {

								isUsing = false;
								voiceTotalTime = maxLimit / 1000;
								timer.cancel();

								try {

									mr.release();
									mr = null;
									voiceRecordedSet();
									EventBusHelper.getDefault().post(
											new EventRecordComplete(filePath.toString().trim(), fileId, getTimeLength(),
													true));

								} catch (Exception e) {
									LogUtils.e(e);
								}

							}
						}
					}
				});
			}
		} catch (RuntimeException e) {
			// A RuntimeException while configuring brings up a toast asking for permission; other
			// exceptions are only logged.
			Tools.showToast("权限被禁用,请授权!");
		} catch (Exception e) {
			LogUtils.e(e);
		}
	}

	// 将最大振幅换算为 VU 等级
	private int gotMicStatus() {
		int rightVolume = 0;
		int vuSize = 0;
		if (this.mr != null) {
			rightVolume = this.mr.getMaxAmplitude();
			// Scales the peak since the last call: 16384 gives 10, and full scale 32767 gives 19.
			vuSize = (10 * rightVolume) / 16384;
		}

		return vuSize;
	}

	private int recordCountdown() {

		long scanner = System.currentTimeMillis() - this.msStartRecord;
		int countDown = 0;
		// Non-zero only inside the last five seconds; with a 30000 ms limit and 26500 ms elapsed
		// this gives 3500 / 1000 = 3.
		if (scanner >= (this.maxLimit - RECORD_SECONDS_NOTICE_USER) && scanner <= this.maxLimit) {
			countDown = (int) (this.maxLimit - scanner) / 1000;
		}
		return countDown;
	}

	private void voiceRecordedSet() {

		File voiceFile = new File(this.filePath);

		if (voiceFile != null && voiceFile.exists()) {
			// Uses the same threshold as getTimeLength, so a file is kept exactly when the
			// reported length is non-zero.
			if (voiceTotalTime <= this.RECORD_SECONDS_MIN_UPLOAD) {
				voiceFile.delete();
			} else {
				voiceFile.setLastModified(System.currentTimeMillis());
			}
		}

	}

	public int getVoiceRecordTotalTime() {

		return voiceTotalTime;

	}

	public boolean isUsing() {
		synchronized (isUsing) {
			return isUsing;
		}
	}

	/**
	 * Any file already at this id's path is deleted first, so a new take replaces the previous
	 * one.
	 */
	public void startVoiceRecord(String fileId, boolean needVibrator, int maxDurationMs) {

		this.fileId = fileId;

		this.filePath = RecordFileOperator.getInstance().createFilePath(fileId);

		boolean isDel = FileUtils.deleteFile(this.filePath);

		if (LogUtils.DEBUG) {
			LogUtils.d("startVoiceRecord isDel " + isDel);
		}

		resetData();

		if (needVibrator) {

			BaseTools.Vibrate(this.context, 100L);

		}

		synchronized (isUsing) {

			try {

				this.initMediaRecorder(maxDurationMs);
				this.mr.setOutputFile(this.filePath);
				this.mr.prepare();
				this.mr.start();

				// The first tick runs after 500 ms and then every 50 ms.
				this.timer.schedule(new VoiceRecordTimeTick(), 500, 50);

				isUsing = true;

			} catch (Exception e) {
				LogUtils.e(e);
				isUsing = false;
			}
		}
	}

	public void stopVocieRecord() {

		if (!this.autoComplete) {

			doStopVocieRecord(false);

		}

	}

	public void doStopVocieRecord(boolean isAuto) {

		synchronized (isUsing) {

			// A repeated stop, or one after a callback has ended the take, does nothing.
			if (isUsing) {

				try {

					this.timer.cancel();

					if (this.mr != null) {

						this.mr.stop();
						// Truncates to whole seconds: stopping at 2900 ms gives 2, which
						// getTimeLength turns into 0 and the too-short message.
						this.voiceTotalTime = (int) Math
								.abs((System.currentTimeMillis() - this.msStartRecord) / 1000);
						this.mr.release();
						this.mr = null;

					}

					this.voiceRecordedSet();

					EventRecordComplete complete = new EventRecordComplete(filePath.toString()
							.trim(), fileId, getTimeLength(), isAuto);

					if (complete.timeLength == 0) {
						EventBusHelper.getDefault().post(new EventRecordStatus("时间太短了..."));
					} else {

						EventBusHelper.getDefault().post(complete);

					}

				} catch (Exception e) {
					LogUtils.e(e);
				}

				// Cleared after the catch, so a failure while stopping still leaves the operator
				// idle.
				isUsing = false;

			}

		}

	}

	private class VoiceRecordTimeTick extends TimerTask {

		public VoiceRecordTimeTick() {

			voiceTotalTime = 0;
			msStartRecord = System.currentTimeMillis();

		}

		public void run() {

			try {

				int iCurLeveLength = recordCountdown();

				if (iCurLeveLength > 0) {

					EventBusHelper.getDefault().post(
							new EventRecordStatus(getTimeNotice(iCurLeveLength)));

					// The countdown is 1 while 1000 to 1999 ms remain, so with a 30000 ms limit
					// the task stops the take between 28 and 29 seconds elapsed.
					if (iCurLeveLength == 1) {

						doStopVocieRecord(true);

					}

				}

				// Also posted on the tick that stops the take, when mr is null and the level is 0.
				int iVu = gotMicStatus();
				EventBusHelper.getDefault().post(new EventRecordMicVol(iVu));

			} catch (Exception e) {
				LogUtils.e(e);
			}

		}

	}

	/**
	 * Gives, for example, "剩余3秒" for 3.
	 */
	private String getTimeNotice(int iLeveLength) {

		return "剩余" + iLeveLength + "秒";

	}
}
