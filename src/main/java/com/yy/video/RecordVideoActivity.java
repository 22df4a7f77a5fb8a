/*
 * Lets the signed-in user record a short video, preview it and upload it; on start it shows a
 * first-use guide, the review state of an already stored video, or the recorder. onCreate reads
 * the caller's "from", "msgId" and "uid" extras and the user's stored RecordVideoUser.
 * openRecordVideo builds the encoder settings from the server config or from setDefault, names the
 * output files by user id and timestamp, and starts the recorder. The recorder's result arrives in
 * onActivityResult, which sets path, imagePath and duration. uploadVideo then sends the files to
 * one of three endpoints picked by "from", and onSuccess handles each reply by apiTag, posting bus
 * events and often finishing.
 */
package com.yy.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.AccomplishTaskEvent;
import com.app.event.EventNetWorkChang;
import com.app.event.EventUploadNewInfoComplete;
import com.app.event.EventVideoUser;
import com.app.model.RecordVideoUser;
import com.app.model.User;
import com.app.model.request.UploadCheckInFileRequest;
import com.app.model.request.UploadFileRequest;
import com.app.model.request.UploadRecordvideoRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.RecordVideoCfg;
import com.app.model.response.UploadCheckInFileResponse;
import com.app.model.response.UploadFileResponse;
import com.app.model.response.UploadRecordvideoResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.VideoActivity;
import com.app.ui.fragment.InvitationUpLoadVideoFragment;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.SetPositionDialog;
import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.engine.session.MovieExportOptions;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.wbtech.ums.UmsAgent;
import com.renmevo.hwzzb.R;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NetworkUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as its own click listener for the three action buttons and as the HTTP callback for every
 * upload request it starts, so onSuccess tells the replies apart only by apiTag.
 */
@SuppressLint("SimpleDateFormat")
public class RecordVideoActivity extends YYBaseActivity implements
	NewHttpResponeCallBack, OnClickListener {
	// 获取参数
	private GetConfigInfoResponse configInfo;

	/**
	 * One recorder setup object reused for each recording; every openRecordVideo call overwrites
	 * its session, thumbnail size and output paths before the recorder page is shown.
	 */
	private final EditorCreateInfo _CreateInfo = new EditorCreateInfo();

	private String userId;

	/**
	 * The recorder settings from here on are copied from RecordVideoCfg in openRecordVideo, or set
	 * by setDefault when no config exists; the int switches count as on only when they equal 1.
	 */
	private int videoRateCRF;

	private int videoBitrate;

	private String videoPreset;

	private int outputDurationLimit;

	private int outputDurationMin;

	private int beautyProgress;

	private int beautySkinOn;

	private int cameraFacing;

	private int beautySkinViewOn;

	private int flashLightOn;

	private int timelineTimeIndicator;

	/**
	 * Width and height as a comma-separated pair: "480,360" splits to {"480","360"}, which become
	 * a 480 by 360 session; a blank config value falls back to "480,360".
	 */
	private String videoSize;

	private String outputThumbnailSize;

	// 图片文件名
	private String imageFileName;
	// 视频文件名
	private String fileName;
	// 字符串分割
	private String[] videoSizeSplit;

	/**
	 * Split form of outputThumbnailSize, with index 0 as width and index 1 as height, both read
	 * with Integer.parseInt when the recorder opens, so a value without a comma or with non-digits
	 * throws there.
	 */
	private String[] thumbnailSize;
	
	// 显示用户上传的视频
	private ImageView video_thumbnail;
	// 显示播放视频
	private ImageView video_play;
	// 再录一个
	private Button imageview_again;
	// 上传视频
	private Button imaegview_uoload;

	/**
	 * One timestamp pattern gives the video and thumbnail of a recording the same name stem; being
	 * static, this format object is shared by all instances of the activity.
	 */
	private static SimpleDateFormat OUTGOING_DATE_FORMAT = new SimpleDateFormat(
	    "yyyy-MM-dd-HH-mm-ss-SSS");

	// 从哪里过来
	private String from;
	/**
	 * Message id from the "msgId" extra, 0 when absent; it is sent with uid in the check-in upload
	 * request.
	 */
	private long ids;
	private String uid;
	// 引导页
	private RelativeLayout rk_guidance;
	private ImageView rl_iknow_bg;
	private Button button_iknow;
	private TextView video_state;
	private Bitmap defaultLeftBreviaryBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recordvideo_layout);
		// Registered here so onEventMainThread can receive network changes; onDestroy unregisters
		// it.
		EventBusHelper.getDefault().register(this);
		configInfo = YYApplication.getInstance().getConfigInfo();
		User currentUser = YYApplication.getInstance().getCurrentUser();
		userId = currentUser.getId();
		defaultLeftBreviaryBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.goddess_default);
		RecordVideoUser recordVideoUser = currentUser.getRecordVideoUser();
		// Views must be bound before the branches below, because judgeState and intoGuidance use
		// them directly.
		initView();

		from = getIntent().getStringExtra("from");
		ids = getIntent().getLongExtra("msgId", 0);
		uid = getIntent().getStringExtra("uid");
		// A caller from the invitation fragment always sees the guide first. For other callers,
		// the "RecordVideo" preference, set once the guide has been tapped through, matters only
		// when the user has no stored video URL: if it is set the recorder opens directly,
		// otherwise the guide is shown. A user with a stored URL goes to judgeState in either
		// case.
		if (!StringUtils.isEmpty(from)
				&& InvitationUpLoadVideoFragment.class.getSimpleName().equals(from)) {
			intoGuidance(currentUser);
		} else {
			boolean spBoolean = YYPreferences.getInstance().getSpBoolean("RecordVideo");
			if (spBoolean) {
				if (recordVideoUser != null) {
					String videoUrl = recordVideoUser.getUrl();
					if (!TextUtils.isEmpty(videoUrl)) {
						judgeState(recordVideoUser, videoUrl);
					} else {
						openRecordVideo(configInfo);
					}
				} else {
					openRecordVideo(configInfo);
				}
			} else {
				if (recordVideoUser != null) {
					String videoUrl = recordVideoUser.getUrl();
					if (!TextUtils.isEmpty(videoUrl)) {
						judgeState(recordVideoUser, videoUrl);
					} else {
						intoGuidance(currentUser);
					}
				} else {
					intoGuidance(currentUser);
				}
			}
		}
	}

	/**
	 * Current video location: the stored remote URL set by judgeState, or the local file returned
	 * by the recorder; both the play button and uploadVideo require it to be non-empty.
	 */
	private String path;

	/**
	 * 判断状态
	 */
	private void judgeState(RecordVideoUser recordVideoUser, String videoUrl) {
		// isSucceed 0 and 1 both show the stored video, hide the upload button and widen the
		// retake button to 300dp; 0 also sets the under-review text, while 1 clears it. 2 opens
		// the recorder as if the user had no video, and any other value leaves the screen
		// unchanged.
		int isSucceed = recordVideoUser.getIsSucceed();
		final String pic = recordVideoUser.getPic();
		if (isSucceed == 0) {
			// When offline, play is disabled unless a non-empty copy of the video is in the local
			// recording folder, and a cached thumbnail is shown if one exists; the remote
			// thumbnail load below is still requested.
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				boolean videoCache = isVideoCache(videoUrl);
				if (!videoCache) {
					video_play.setEnabled(false);
					Tools.showToast(getResources().getString(com.app.R.string.payeco_networkError), 0);
				}
				Bitmap bitmap = getCachImage(pic);
				if (video_thumbnail != null && bitmap != null) {
					video_thumbnail.setImageBitmap(bitmap);
				}
			}
			imaegview_uoload.setVisibility(View.GONE);
			video_state.setText("视频审核中");
			path = videoUrl;
			anewSize(300, 40);
			YYApplication.getInstance()
				.getUGCImageLoader()
				.get(pic,
				    VolleyUtil.getImageListener(video_thumbnail, null, null),
				    video_thumbnail.getMeasuredWidth(), video_thumbnail.getMeasuredHeight(),
				    false);
		} else if (isSucceed == 1) {
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				boolean videoCache = isVideoCache(videoUrl);
				if (!videoCache) {
					video_play.setEnabled(false);
					Tools.showToast(getResources().getString(com.app.R.string.payeco_networkError), 0);
				}
				Bitmap bitmap = getCachImage(pic);
				if (video_thumbnail != null && bitmap != null) {
					video_thumbnail.setImageBitmap(bitmap);
				}
			}
			imaegview_uoload.setVisibility(View.GONE);
			video_state.setText("");
			path = videoUrl;
			anewSize(300, 40);
			YYApplication.getInstance()
				.getUGCImageLoader()
				.get(pic,
				    VolleyUtil.getImageListener(video_thumbnail, null, null),
				    video_thumbnail.getMeasuredWidth(), video_thumbnail.getMeasuredHeight(),
				    false);
		} else if (isSucceed == 2) {
			openRecordVideo(configInfo);
		}
	}

	/*读取本地缓存的缩略图*/
	private Bitmap getCachImage(String thumbPath) {
		// Looks in the recording folder for the text after the last separator of the URL: a pic
		// ending "/a/b.png" maps to recordVideo/b.png. Returns null for an empty path, a missing
		// file or a zero-length file.
		if (!TextUtils.isEmpty(thumbPath)) {
			String imageName = thumbPath.substring(thumbPath.lastIndexOf(File.separator) + 1);
			String path = newOutgoingFilePath(mContext);

			LogUtils.e("TAG", "文件名称:" + imageName);
			LogUtils.e("TAG", "路径名称:" + path);

			File file = new File(path, imageName);
			if (file.exists()) {
				LogUtils.e("TAG", "文件存在");

				long length = file.length();
				LogUtils.e("TAG", "文件大小:" + length);
				if (length > 0) {
					String absolutePath = file.getAbsolutePath();
					LogUtils.e("TAG", "文件绝对路径:" + absolutePath);
					return BitmapFactory.decodeFile(absolutePath);
				}
			}
		}
		return null;
	}

	/**
	 * Same lookup as getCachImage but for the video: true only when a file named after the URL's
	 * last path segment exists in the recording folder and is longer than 0 bytes.
	 */
	public boolean isVideoCache(String videoUrl) {
		boolean videoState = false;
		if (!TextUtils.isEmpty(videoUrl)) {
			String videoName =
			    videoUrl.substring(videoUrl.lastIndexOf(File.separator) + 1);
			String videoPath = newOutgoingFilePath(mContext);

			LogUtils.e("TAG", "视频文件名称:" + videoName);
			LogUtils.e("TAG", "视频路径名称:" + videoPath);

			File file = new File(videoPath, videoName);

			if (file.exists()) {
				LogUtils.e("TAG", "视频文件存在");

				long length = file.length();
				LogUtils.e("TAG", "视频文件大小:" + length);
				if (length > 0) {
					String absolutePath = file.getAbsolutePath();
					LogUtils.e("TAG", "视频文件绝对路径:" + absolutePath);
					videoState = true;
				}
			}
		}
		return videoState;
	}

	/**
	 * 进入引导页
	 * 
	 * @param currentUser
	 */
	private void intoGuidance(User currentUser) {
		// Gender 0 gets the male image pair; every other value gets the female pair.
		rk_guidance.setVisibility(View.VISIBLE);
		int gender = currentUser.getGender();
		if (gender == 0) {
			specificGuidance(R.drawable.guidance_man_one, R.drawable.guidance_man_two);
		} else {
			specificGuidance(R.drawable.guidance_girl_one, R.drawable.guidance_girl_two);
		}
	}

	/**
	 * 具体引导操作
	 * 
	 * @param guidanceOne
	 * @param guidanceTwo
	 */
	private void specificGuidance(final int guidanceOne, final int guidanceTwo) {
		// Two-step guide. The first tap on button_iknow hides it and swaps in the second image; a
		// tap on that image then opens the recorder and sets the "RecordVideo" preference, so
		// onCreate skips the guide next time for a user with no video.
		rl_iknow_bg.setVisibility(View.VISIBLE);
		rl_iknow_bg.setBackgroundDrawable(getResources().getDrawable(guidanceOne));
		button_iknow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				button_iknow.setVisibility(View.GONE);
				rl_iknow_bg.setBackgroundDrawable(getResources().getDrawable(guidanceTwo));
				rl_iknow_bg.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						openRecordVideo(configInfo);
						YYPreferences.getInstance().setSpBoolean("RecordVideo", true);
					}
				});
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// The back button only finishes; no result is set for the caller.
		ActionBarFragment actionBarFragment = (ActionBarFragment) (this.getSupportFragmentManager().findFragmentById(R.id.id_rl_title_fragment));
		actionBarFragment.setLeftBtnImage(R.drawable.member_space_black_btn,
		    new ActionBarFragment.IActionBarLeftOnClickListener() {
			    @Override
			    public void onClick(View view) {
				    finish();
			    }
		    });

		actionBarFragment.setTitleName("上传视频");
		video_thumbnail = (ImageView) findViewById(R.id.id_image_video_thumbnail);
		video_play = (ImageView) findViewById(R.id.id_image_video_play);
		imageview_again = (Button) findViewById(R.id.id_imageview_again);
		imaegview_uoload = (Button) findViewById(R.id.id_imaegview_uoload);
		rl_iknow_bg = (ImageView) findViewById(R.id.id_rl_iknow_bg);
		button_iknow = (Button) findViewById(R.id.id_button_iknow);
		video_state = (TextView) findViewById(R.id.id_text_video_state);
		rk_guidance = (RelativeLayout) findViewById(R.id.id_rk_guidance);

		// All three buttons go to this activity's onClick, which dispatches by view id.
		imaegview_uoload.setOnClickListener(this);
		imageview_again.setOnClickListener(this);
		video_play.setOnClickListener(this);
	}

	/**
	 * 打开视频录制
	 */
	private void openRecordVideo(GetConfigInfoResponse configInfo) {
		// Settings come from RecordVideoCfg only when both it and the config exist; otherwise
		// setDefault supplies all of them, so both split arrays are filled on every path before
		// they are parsed below.
		if (configInfo != null) {
			RecordVideoCfg recordVideoCfg = configInfo.getRecordVideoCfg();
			if (recordVideoCfg != null) {
				videoRateCRF = recordVideoCfg.getVideoRateCRF();
				videoBitrate = recordVideoCfg.getVideoBitrate();
				videoPreset = recordVideoCfg.getVideoPreset();
				outputDurationLimit = recordVideoCfg.getOutputDurationLimit();
				outputDurationMin = recordVideoCfg.getOutputDurationMin();
				beautyProgress = recordVideoCfg.getBeautyProgress();
				beautySkinOn = recordVideoCfg.getBeautySkinOn();
				cameraFacing = recordVideoCfg.getCameraFacing();
				videoSize = recordVideoCfg.getVideoSize();

				if (!TextUtils.isEmpty(videoSize)) {
					videoSizeSplit = videoSize.split(",");
				} else {
					videoSize = "480,360";
					videoSizeSplit = videoSize.split(",");
				}

				beautySkinViewOn = recordVideoCfg.getBeautySkinViewOn();
				flashLightOn = recordVideoCfg.getFlashLightOn();
				timelineTimeIndicator = recordVideoCfg.getTimelineTimeIndicator();
				outputThumbnailSize = recordVideoCfg.getOutputThumbnailSize();
				if (!TextUtils.isEmpty(outputThumbnailSize)) {
					thumbnailSize = outputThumbnailSize.split(",");
				} else {
					outputThumbnailSize = "480,360";
					thumbnailSize = outputThumbnailSize.split(",");
				}
			} else {
				setDefault();
			}
		} else {
			setDefault();
		}
		// Export options use a fixed output level of 30, the zerolatency tune and the +faststart
		// muxer flag, which puts the MP4 index at the front of the file so playback can start
		// before the whole file is read.
		MovieExportOptions movie_options =
		    new MovieExportOptions.Builder()
			    .setOutputVideoLevel(30)
			    .setVideoRateCRF(TextUtils.isEmpty(String.valueOf(videoRateCRF)) ? 25
				    : videoRateCRF).setVideoBitrate(
				    TextUtils.isEmpty(String.valueOf(videoBitrate)) ? 800 * 1024
					    : videoBitrate)
			    .setVideoPreset(
				    TextUtils.isEmpty(videoPreset) ? "faster"
					    : videoPreset).setOutputVideoTune("zerolatency")
			    .configureMuxer("movflags", "+faststart").build();

		// Whole-second duration limits are widened to float and double, flag ints become booleans
		// through == 1, and cameraFacing 1 picks the front camera while any other value picks the
		// back one.
		VideoSessionCreateInfo create_info =
		    new VideoSessionCreateInfo.Builder()
			    .setOutputDurationLimit(
				    TextUtils.isEmpty(String.valueOf(outputDurationLimit)) ? 10.0F
					    : outputDurationLimit)
			    .setOutputDurationMin(
				    TextUtils.isEmpty(String.valueOf(outputDurationMin)) ? 2.0
					    : outputDurationMin)
			    .setMovieExportOptions(movie_options)
			    .setBeautyProgress(
				    TextUtils.isEmpty(String.valueOf(beautyProgress)) ? 80
					    : beautyProgress).setBeautySkinOn(beautySkinOn == 1)
			    .setCameraFacing(cameraFacing == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT
				    : Camera.CameraInfo.CAMERA_FACING_BACK)
			    .setVideoSize(Integer.parseInt(videoSizeSplit[0]),
			        Integer.parseInt(videoSizeSplit[1]))
			    .setCaptureHeight(getResources().getDimension(
				    R.dimen.record_qupairecordercaptureheightsize))
			    .setBeautySkinViewOn(beautySkinViewOn == 1).setFlashLightOn(flashLightOn == 1)
			    .setTimelineTimeIndicator(timelineTimeIndicator == 1).build();

		_CreateInfo.setSessionCreateInfo(create_info);

		_CreateInfo.setNextIntent(null);
		_CreateInfo.setOutputThumbnailSize(Integer.parseInt(thumbnailSize[0]),
		    Integer.parseInt(thumbnailSize[1]));
		// Video and thumbnail share one stem of user id plus timestamp, e.g. "123-<timestamp>.mp4"
		// and "123-<timestamp>.png" inside the recording folder; the bare names are kept in
		// fileName and imageFileName for the upload requests.
		String path = RecordVideoActivity.newOutgoingFilePath(this);
		String format = OUTGOING_DATE_FORMAT.format(new Date());
		fileName = userId + "-" + format + ".mp4";
		imageFileName = userId + "-" + format + ".png";
		_CreateInfo.setOutputVideoPath(path + userId + "-" + format + ".mp4");
		_CreateInfo.setOutputThumbnailPath(path + userId + "-" + format + ".png");
		QupaiServiceImpl qupaiService =
		    new QupaiServiceImpl.Builder().setEditorCreateInfo(_CreateInfo).build();
		// Starts the recorder for a result with request code 1; the outcome comes back in
		// onActivityResult.
		qupaiService.showRecordPage(this, 1);
	}

	/**
	 * Same fallbacks as the blank-string cases in openRecordVideo: CRF 25, bitrate 800*1024 =
	 * 819200, a 10-second maximum and 2-second minimum, beauty level 80, and every switch on,
	 * including the front camera.
	 */
	private void setDefault() {
		videoRateCRF = 25;
		videoBitrate = 800 * 1024;
		videoPreset = "faster";
		outputDurationLimit = 10;
		outputDurationMin = 2;
		beautyProgress = 80;
		beautySkinOn = 1;
		cameraFacing = 1;
		videoSize = "480,360";
		videoSizeSplit = videoSize.split(",");
		beautySkinViewOn = 1;
		flashLightOn = 1;
		timelineTimeIndicator = 1;
		outputThumbnailSize = "480,360";
		thumbnailSize = outputThumbnailSize.split(",");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled recording, closes this screen, so
		// backing out of the recorder also leaves the activity.
		if (resultCode == RESULT_OK) {
			EditorResult result = new EditorResult(data);
			path = result.getPath();
			LogUtils.e("TAG", "path:" + path);
			duration = result.getDuration();
			// The thumbnail path is made by replacing every "mp4" in the video path with "png",
			// which matches the .png name set in openRecordVideo: ".../123-x.mp4" becomes
			// ".../123-x.png".
			imagePath = path.replace("mp4", "png");
			// Narrows the retake button to 140dp; the upload button becomes visible next to it.
			anewSize(140, 40);
			if (imaegview_uoload.getVisibility() == View.GONE) {
				imaegview_uoload.setVisibility(View.VISIBLE);
			}
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			video_thumbnail.setImageBitmap(bitmap);

			// The size shown is available() on a fresh stream, divided by 1024 with integer
			// division: 250000 reads as 244KB. On an I/O error it stays 0.
			int i = 0;
			try {
				File f = new File(path);
				FileInputStream fis = new FileInputStream(f);
				i = fis.available();
			} catch (IOException e) {
				e.printStackTrace();
			}
			video_state.setText("视频大小:" + i / 1024 + "KB");
			// 删除草稿
			QupaiDraftManager draftManager = new QupaiDraftManager();
			// The recorder's draft is removed once the output path, duration and thumbnail have
			// been read.
			draftManager.deleteDraft(data);
		} else {
			finish();
		}
	}

	/**
	 * The "recordVideo" folder under the app-specific external files directory of type "mounted";
	 * if creation fails this is only logged and the File is still returned.
	 */
	private static File getStorageDir(Context context) {
		File file = new File(context.getExternalFilesDir("mounted"), "recordVideo");
		if (!file.exists() && !file.mkdirs()) {
			LogUtils.e("TAG","Directory not created");
		}
		return file;
	}

	/**
	 * Returns the folder path with a trailing separator, so callers can append a file name
	 * directly, as openRecordVideo does for both output paths.
	 */
	public static String newOutgoingFilePath(Context context) {
		StringBuilder str = new StringBuilder();
		str.append(getStorageDir(context).getPath()).append("/").append(File.separator);
		return str.toString();
	}

	@Override
	public void onResponeStart(String apiTag) {
		// Every request this activity starts shows the same uploading dialog; onSuccess and
		// onFailure dismiss it.
		showLoadingDialog("正在上传...");
	}

	@Override
	public void onLoading(String apiTag, long count, long current) {
	}

	@Override
	public void onSuccess(String apiTag, Object responseObj) {
		dismissLoadingDialog();
		// 上传视频返回结果
		if ("/setting/uploadRecordvideo".equals(apiTag)) {
			if (responseObj instanceof UploadRecordvideoResponse) {
				UploadRecordvideoResponse uploadRecordvideoResponse =
				    (UploadRecordvideoResponse) responseObj;
				dismissLoadingDialog();
				int isSucceed = uploadRecordvideoResponse.getIsSucceed();
				if (isSucceed == 1) {
					imaegview_uoload.setVisibility(View.GONE);
					anewSize(300, 40);
					video_state.setText("视频审核中");

					EventBusHelper.getDefault().post(new EventVideoUser(uploadRecordvideoResponse.getVoiceUrl()));
					Tools.showToast("上传成功,请等待审核", 0);
					UmsAgent.onCBtn(mContext, "clickVideoRecordSuccess");
					int type = getIntent().getIntExtra("type", 0);
					if (type == 5) {
						finish();
					}
				}
			}
		} else if ("/setting/uploadFile".equals(apiTag)) {
			// On success the returned URL is stored under "VideoUrl" and broadcast before
			// finishing; the server's msg is shown either way.
			if (responseObj instanceof UploadFileResponse) {
				UploadFileResponse uploadFileResponse = (UploadFileResponse) responseObj;
				if (uploadFileResponse.getIsSucceed() == 1) {
					String url = uploadFileResponse.getUrl();
					YYPreferences.getInstance().putString("VideoUrl", url);
					EventBusHelper.getDefault().post(
					    new EventVideoUser(url));
					finish();
				}
				String msg = uploadFileResponse.getMsg();
				if (!StringUtils.isEmpty(msg)) {
					Tools.showToast(msg);
				}
			}
		} else if ("/setting/uploadNewInfoFile".equals(apiTag)) {
			// Completion is posted only when the reply succeeds and carries a non-empty msg. It
			// sends the local video path, duration / 1000000 (5300000 gives 5) and the recording
			// folder, then a task event with the returned score.
			if (responseObj instanceof UploadCheckInFileResponse) {
				UploadCheckInFileResponse uploadCheckInFileResponse =
				    (UploadCheckInFileResponse) responseObj;
				if (uploadCheckInFileResponse.getIsSucceed() == 1) {
					String msg = uploadCheckInFileResponse.getMsg();
					if (!StringUtils.isEmpty(msg)) {
						Tools.showToast(msg);
						String resultPath = newOutgoingFilePath(mContext);
						EventBusHelper.getDefault().post(
							new EventUploadNewInfoComplete(path, duration / 1000000, resultPath));
						EventBusHelper.getDefault().post(new AccomplishTaskEvent(1, uploadCheckInFileResponse.getScore()));
						finish();
					}
				}
			}
		}
	}

	/**
	 * 修改上传视频或再录一个大小
	 */
	private void anewSize(int widht, int height) {
		// Sizes are in dp and converted to pixels; the button's parent must be a RelativeLayout
		// for the cast to succeed.
		if (imageview_again != null) {
			RelativeLayout.LayoutParams layoutParams =
			    (RelativeLayout.LayoutParams) imageview_again.getLayoutParams();
			layoutParams.width = BaseTools.dp2px(widht);
			layoutParams.height = BaseTools.dp2px(height);
			imageview_again.setLayoutParams(layoutParams);
			imageview_again.postInvalidate();
		}
	}

	@Override
	public void onFailure(String apiTag, Throwable error, int errorNo, String strMsg) {
		// A failed request only dismisses the dialog and shows the server message, leaving path
		// and the buttons as they were so the user can retry.
		dismissLoadingDialog();
		if (!StringUtils.isEmpty(strMsg)) {
			Tools.showToast(strMsg);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Hiding the guide on stop means that returning from the recorder shows the result view
		// rather than the guide overlay.
		if (rk_guidance.getVisibility() == View.VISIBLE) {
			rk_guidance.setVisibility(View.GONE);
		}
	}

	/**
	 * Local thumbnail path, set only in onActivityResult, the one place that also makes the upload
	 * button visible.
	 */
	private String imagePath;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 上传视频
			case R.id.id_imaegview_uoload:
				uploadVideo();
				UmsAgent.onCBtn(mContext, "clickVideoRecordUpload");
				break;
			// 再录一个
			case R.id.id_imageview_again:
				openRecordVideo(configInfo);
				break;
			case R.id.id_image_video_play:
				// Sends both the current path, which may be a remote URL or a local file, and the
				// recording folder to the player.
				if (!TextUtils.isEmpty(path)) {
					Intent intent = new Intent(mContext, VideoActivity.class);
					intent.putExtra("videoUrl", path);
					String newOutgoingFilePath = newOutgoingFilePath(this);
					intent.putExtra("videoPath", newOutgoingFilePath);
					startActivity(intent);
				}
				break;
		}
	}

	/**
	 * Recording length from the recorder result; it is divided by 1000000 wherever a whole-number
	 * length is sent.
	 */
	private long duration;

	// 上传视频
	private void uploadVideo() {
		// Opens streams on the video and on its thumbnail and measures the video with available();
		// if opening either file fails, null is passed for that stream, and if the video fails its
		// size stays 0.
		if (!TextUtils.isEmpty(path)) {
			FileInputStream fileInputStream = null;
			File file = new File(path);
			int i = 0;
			try {
				fileInputStream = new FileInputStream(file);
				i = fileInputStream.available();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			FileInputStream fis = null;
			File imagefile = new File(imagePath);
			try {
				fis = new FileInputStream(imagefile);
			} catch (IOException e) {
				e.printStackTrace();
			}
			long fileDuration = duration / 1000000;

			// With no "from" extra, the profile upload is sent with the intent's type. The
			// invitation fragment sends only the video, with kind 3 and no thumbnail. The three
			// check-in callers send the same request with uid, msgId, video and thumbnail. Any
			// other "from" value sends nothing, and no loading dialog appears.
			if (StringUtils.isEmpty(from)) {
				int type = getIntent().getIntExtra("type", 0);
				UploadRecordvideoRequest uploadVoiceRequest =
				    new UploadRecordvideoRequest(fileInputStream, fileName, fis,
					    imageFileName, fileDuration, i, type);
				RequestApiData.getInstance().uploadRecordVideo(uploadVoiceRequest,
				    UploadRecordvideoResponse.class, this);
			} else {
				if (InvitationUpLoadVideoFragment.class.getSimpleName().equals(from)) {
					RequestApiData.getInstance().uploadFile(
					    new UploadFileRequest(3, fileInputStream, fileName, fileDuration, i),
					    UploadFileResponse.class, this);
				} else if (CustomDialog.class.getSimpleName().equals(from)) {
					RequestApiData.getInstance().uploadNewInfoFile(
					    new UploadCheckInFileRequest(uid, ids, 3, fileInputStream, fileName,
						    fileDuration, i, fis, imageFileName),
					    UploadCheckInFileResponse.class, this);
				} else if (GirlPersonalityInfoActivity.class.getSimpleName().equals(from)) {
					RequestApiData.getInstance().uploadNewInfoFile(
					    new UploadCheckInFileRequest(uid, ids, 3, fileInputStream, fileName,
						    fileDuration, i, fis, imageFileName),
					    UploadCheckInFileResponse.class, this);
				} else if (SetPositionDialog.class.getSimpleName().equals(from)) {
					RequestApiData.getInstance().uploadNewInfoFile(
					    new UploadCheckInFileRequest(uid, ids, 3, fileInputStream, fileName,
						    fileDuration, i, fis, imageFileName),
					    UploadCheckInFileResponse.class, this);
				}
			}
		} else {
			Tools.showToast("录制视频后在上传", 0);
		}
	}

	/**
	 * Enables play when the network comes back and disables it when it is lost, whether or not a
	 * local copy exists.
	 */
	public void onEventMainThread(EventNetWorkChang eventNetWorkChang) {
		if (null != eventNetWorkChang) {
			boolean enabled = eventNetWorkChang.isEnabled();
			if (enabled) {
				if (video_play != null) {
					video_play.setEnabled(true);
				}
			} else {
				if (video_play != null) {
					video_play.setEnabled(false);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHelper.getDefault().unregister(this);
	}
}
