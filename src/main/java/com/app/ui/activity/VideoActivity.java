package com.app.ui.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.app.R;
import com.app.constants.ConfigConstants;
import com.app.ui.YYBaseActivity;
import com.yy.util.string.StringUtils;

/**
 * 播放视频: plays the "videoUrl" extra full screen with the system controls and closes when it ends.
 */
public class VideoActivity extends YYBaseActivity {

	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		// If the extra is null or empty, nothing is played and only the empty video view shows.
		String videoUrl = getIntent().getStringExtra("videoUrl");
		// A path relative to the server is completed with the host, as audio paths are.
		if (!StringUtils.isEmpty(videoUrl) && !videoUrl.startsWith("http")
				&& !videoUrl.startsWith("file:") && !videoUrl.startsWith("/")) {
			// For example, "video/a.mp4" becomes URL_HOST + "video/a.mp4"; "http…", "file:…" and
			// "/…" paths are kept as given.
			videoUrl = ConfigConstants.URL_HOST + videoUrl;
		}
		videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The screen closes when playback ends.
				finish();
			}
		});
		if (!StringUtils.isEmpty(videoUrl)) {
			videoView.setVideoURI(Uri.parse(videoUrl));
			videoView.start();
		}
	}

	@Override
	protected void onDestroy() {
		// Playback is stopped before super.onDestroy() while the view still exists.
		videoView.stopPlayback();
		super.onDestroy();
	}
}
