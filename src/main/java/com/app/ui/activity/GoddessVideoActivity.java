/*
 * Plays a list of user videos one after another, then lets the viewer replay any of them from a
 * grid and open a confirmation popup. The user list arrives in onSuccess, which names each entry
 * and calls initUserData. The play button downloads the current videoUrl into a local cache and
 * starts the video view. The video view's prepared and completion listeners then drive the
 * progress bars, fade the thumbnail and move on to the next entry. The fields index, isAllPlay,
 * isPlay, postion and roundProgressBar are shared by the grid layout listener, the click handlers
 * and the background progress task. Once index passes the end of the list, isAllPlay becomes true,
 * the call button is enabled, and grid taps choose what plays next.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.VideoRequest;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.UserBase;
import com.app.model.VideoUser;
import com.app.model.request.CheckNewMsgRequest;
import com.app.model.response.CheckNewMsgResponse;
import com.app.model.response.VideoUsersResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.viewholder.GoddessVideoAdapter;
import com.app.util.Tools;
import com.app.widget.RoundProgressBar;
import com.app.widget.UniversalVideoView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.yy.BaseApplication;
import com.yy.util.file.FileUtils;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;

import java.util.ArrayList;

public class GoddessVideoActivity extends YYBaseActivity implements NewHttpResponeCallBack ,View.OnClickListener{

	/**
	 * Folder in the app's disk cache where VideoRequest stores downloaded videos; onResponse then
	 * plays the string it returns.
	 */
	protected final String downloadDir = FileUtils.getDiskCacheDir(BaseApplication.getInstance()).getAbsolutePath() + "/goddessVideo/";
	private GoddessVideoAdapter goddessVideoAdapter;
	private ImageButton image_play;
	private Button button_call;
	private VideoRequest videoRequest;
	/**
	 * Entries from the videoUsers response; index, userSize-1 and postion all index into this
	 * list.
	 */
	private ArrayList<VideoUser> listGoddessUser;
	private String videoUrl;
	private ImageView imageview_breviary;
	private String goddessName;
	private PopupWindow popupWindow_bg;//后台pop的背景图片
	private Context mContex;
	private String pic;
	private Bitmap defaultLeftBitmap, defaultLeftBreviaryBitmap;
	private AlphaAnimation alphaAnimation;
	private UserBase userBase;
	/**
	 * userSize caches the list length; index is the next entry to play in sequential mode and only
	 * grows while isAllPlay is false.
	 */
	private int userSize, index;
	/**
	 * isAllPlay turns true in initUserData when index reaches userSize. isPlay makes the layout
	 * listener take the last cell's bar only on the first layout pass after that.
	 */
	private boolean isAllPlay,isPlay;//是否播放完所有的片子,是否播放
	/**
	 * postion is the grid position last tapped; playSize counts completed playbacks and is
	 * reported from onDestroy.
	 */
	private int postion,playSize;
	private View video_layout;
	private int cachedHeight;//动态设置视频的大小
	private GridView gridview_goddess;//女神视频的列
	private UniversalVideoView videoView_goddess;
	/**
	 * Saved in onPause and restored in onRestart; 0 means there is nothing to restore.
	 */
	private int mCurrentPosition;//记录上一个播放的位置
	private ProgressBar pro_schedule;
	private RoundProgressBar roundProgressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goddess_layout);
		mContex = this.mContext;
		defaultLeftBitmap = BitmapFactory.decodeResource(mContex.getResources(), R.drawable.user_icon_default);
		defaultLeftBreviaryBitmap=BitmapFactory.decodeResource(mContex.getResources(), R.drawable.goddess_default);
		// Views must be found before setVideoAreaSize and setView use them. onSuccess also uses
		// the adapter that setView creates, so the response is expected only after setView has
		// run.
		initView();
		initData();
		setVideoAreaSize();
		setView();
		
	}

	/**
	 *  setView
	 */
	private void setView() {
		
		image_play.setOnClickListener(this);
		button_call.setOnClickListener(this);
		goddessVideoAdapter = new GoddessVideoAdapter(mContex);
		gridview_goddess.setAdapter(goddessVideoAdapter);
		
		// 布局完成后取当前播放项的圆形进度条
		gridview_goddess.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Runs on every layout pass. In sequential mode it takes the bar of cell index,
				// which MyAsyncTask resets to null after each video. After all videos have played,
				// the first pass takes the last cell's bar and later passes take the tapped cell's
				// bar.
				View view=null;
				if (!isAllPlay) {
					 view=gridview_goddess.getChildAt(index);
					if(view!=null&&roundProgressBar==null){
						roundProgressBar=(RoundProgressBar) view.findViewById(R.id.id_pro_runschedule);
					}
				}else {
					if(!isPlay){
						view=gridview_goddess.getChildAt(userSize-1);
						if(view!=null){
							roundProgressBar=(RoundProgressBar) view.findViewById(R.id.id_pro_runschedule);
						}
						isPlay=!isPlay;
					}else{
						view=gridview_goddess.getChildAt(postion);
						if(view!=null&&roundProgressBar==null){
							roundProgressBar=(RoundProgressBar) view.findViewById(R.id.id_pro_runschedule);
						}
					}
				}
			}
		});
		
		//setOnItemClickListener
		gridview_goddess.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Stored so the layout listener can fetch this cell's progress bar.
				postion=position;
				if(isAllPlay){
					if(!videoView_goddess.isPlaying()){
						// Cleared so the layout pass caused by notifyDataSetChanged picks up the
						// tapped cell's bar instead of keeping the previous one.
						roundProgressBar=null;
						goddessVideoAdapter.notifyDataSetChanged();
						VideoUser videoUser=listGoddessUser.get(position);
						goddessName=videoUser.getGoddessName();
						button_call.setText("我喜欢"+goddessName);
						userBase=videoUser.getUserBase();
						pic=videoUser.getPic();
						videoUrl=videoUser.getUrl();
						// true skips the fade-in and only reloads the thumbnail; playback still
						// waits for the play button.
						setGoddess(true);
					}else{
						Tools.showToast("播放中...");
					}
				}else{
					Tools.showToast(mContex.getResources().getString(R.string.str_video_impatient));
				}
			}
		});
		
		videoView_goddess.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				
				dismissLoadingDialog();
				// Holds the clip duration, used as the maximum of both bars and as the stop value
				// for MyAsyncTask.
				int currentPosition=videoView_goddess.getDuration();
				// The task starts only once a round bar has been found; without one, neither bar
				// advances for this clip.
				if(pro_schedule!=null&&roundProgressBar!=null){
					pro_schedule.setMax(currentPosition);
					roundProgressBar.setMax(currentPosition);
					MyAsyncTask asyncTask=new MyAsyncTask();
					asyncTask.execute(currentPosition);
				}
				// Fades the thumbnail out over one second to reveal the video; setGoddess(false)
				// fades it back in.
				ObjectAnimator objectAnimator= ObjectAnimator.ofFloat(imageview_breviary,"alpha", 1.0F, 0.0F);
			    objectAnimator.setDuration(1000);
			    objectAnimator.start();
			}
		});
		
		videoView_goddess.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				
				// In sequential mode the next entry is loaded; afterwards the current thumbnail is
				// only faded back in. With three entries, for example, the third completion brings
				// index to 3 and initUserData sets isAllPlay.
				playSize++;
				if(!isAllPlay){
					index++;
				}
				if(!isAllPlay){
					initUserData();
				}else{
					setGoddess(false);
				}
				// Brings back the play button that onClick hid, so the next clip can be started.
				if(image_play.getVisibility()==View.GONE){
					image_play.setVisibility(View.VISIBLE);
				}
				if(!isAllPlay){
					pro_schedule.setMax(0);
				}
			}
		});
	}

	/**
	 *  initData
	 */
	private void initData() {
		
		// Results arrive through this activity's onResponeStart, onSuccess and onFailure.
		RequestApiData.getInstance().videoUsers(VideoUsersResponse.class, this);
	}

	/**
	 *  initView
	 */
	private void initView() {
		
		video_layout=findViewById(R.id.id_video_layout);
		videoView_goddess=(UniversalVideoView) findViewById(R.id.id_videoView_goddess);
		image_play=(ImageButton) findViewById(R.id.id_image_play);
		imageview_breviary=(ImageView) findViewById(R.id.id_imageview_breviary);
		pro_schedule=(ProgressBar) findViewById(R.id.id_pro_schedule);
		gridview_goddess=(GridView) findViewById(R.id.id_gridview_goddess);
		button_call=(Button) findViewById(R.id.id_button_call);
	}

	private void setVideoAreaSize() {
		video_layout.post(new Runnable() {
			@Override
			public void run() {
				int width = video_layout.getWidth();
				// Posted so the width is already measured; the height keeps an 11:16 ratio, e.g.
				// width 1080 gives 1080*11/16 = 742.5, truncated to 742.
				cachedHeight = (int) (width * 11f / 16);
				ViewGroup.LayoutParams videoLayoutParams = video_layout.getLayoutParams();
				videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				videoLayoutParams.height = cachedHeight;
				video_layout.setLayoutParams(videoLayoutParams);
			}
		});
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Resumes from the position saved in onPause, then clears it so a later restart does not
		// seek again.
		if (videoView_goddess != null && mCurrentPosition != 0) {
			videoView_goddess.seekTo(mCurrentPosition);
			videoView_goddess.start();
			mCurrentPosition = 0;
		}
	}
	@Override
	public void onResponeStart(String apiName) {
		
		showLoadingDialog("正在加载..");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {}

	@Override
	public void onSuccess(String apiName, Object object) {
		
		dismissLoadingDialog();
		// The same callback also receives the checkNewMsg response sent from onDestroy, so results
		// are filtered by API name and type.
		if ("/recommend/videoUsers".equals(apiName)&&object instanceof VideoUsersResponse) {
			VideoUsersResponse videoUsersResponse=(VideoUsersResponse) object;
			listGoddessUser=videoUsersResponse.getListUser();
			userSize=listGoddessUser.size();
			setGoddessName(listGoddessUser);
			goddessVideoAdapter.setVideoUsers(listGoddessUser);
			goddessVideoAdapter.notifyDataSetChanged();
			// With an empty list nothing is selected and index stays 0.
			if(userSize>0){
				initUserData();
			}
		}
	}

	/**
	 *  初始化用户数据
	 */
	private void initUserData() {
		
		// Sets isAllPlay the first time index reaches userSize; index stops growing after that, so
		// the flag is not toggled back.
		isAllPlay=index>=userSize?!isAllPlay:isAllPlay;
		if(!isAllPlay){
			VideoUser videoUser=listGoddessUser.get(index);
			videoUrl=videoUser.getUrl();
			pic=videoUser.getPic();
			// Moves the dot to this entry; all dots are cleared first, so at most one entry shows
			// it.
			if(!videoUser.isShowDot()){
				for (int i = 0; i < listGoddessUser.size(); i++) {
					listGoddessUser.get(i).setShowDot(false);
				}
				videoUser.setShowDot(true);
			}
			if(videoUser.isShowShade()){
				videoUser.setShowShade(false);
			}
			goddessVideoAdapter.notifyDataSetChanged();
			goddessName=videoUser.getGoddessName();
			// The call button stays inactive until every video has played.
			button_call.setClickable(false);
			button_call.setText("我喜欢"+goddessName);
		}else{
			// After the last video the call button is styled and enabled, the last entry loses its
			// dot, and its user becomes the one shown in the popup.
			button_call.setTextColor(Color.parseColor("#ffffff"));
			button_call.setClickable(true);
			button_call.setBackgroundDrawable(mContex.getResources().getDrawable(R.drawable.goddess_video_button_pink_shape));
			VideoUser videoUser=listGoddessUser.get(userSize-1);
			videoUser.setShowDot(false);
			userBase=videoUser.getUserBase();
			goddessVideoAdapter.notifyDataSetChanged();
		}
		//setGoddess
		setGoddess(false);
	}

	/**
	 * @param isBoolean    为false时对缩略图做Alpha(渐变透明度)渐显动画
	 */
	private void setGoddess(boolean isBoolean) {
		if(!isBoolean){
			ObjectAnimator objectAnimator= ObjectAnimator.ofFloat(imageview_breviary,"alpha", 0.0F, 1.0F);
		    objectAnimator.setDuration(1000);
		    objectAnimator.start();
		}
		// Loads pic at the thumbnail's measured size, with the default thumbnail as placeholder
		// and error image.
		YYApplication.getInstance().getUGCImageLoader().get(pic,
				VolleyUtil.getImageListener(imageview_breviary, defaultLeftBreviaryBitmap, defaultLeftBreviaryBitmap),
				imageview_breviary.getMeasuredWidth(), imageview_breviary.getMeasuredHeight(), false);
	}

	/**
	 * @param listGoddessUser   设置女神名   
	 */
	private void setGoddessName(ArrayList<VideoUser> listGoddessUser) {
		
		if(listGoddessUser!=null){
			for(int i=0;i<listGoddessUser.size();i++){
				// Names are 1-based, so entry 0 gets transform(1); transform covers only 0 to 9,
				// so from the tenth entry on the digit part is empty.
				listGoddessUser.get(i).setGoddessName(transform(i+1)+"号女神");
			}
		}
	}

	/**
	 * @param digit   数字-->中文
	 */
	private String transform(int digit){
		
		String chineseDigit="";
		switch (digit) {
		case 0:
			chineseDigit="零";
			break;
		case 1:
			chineseDigit="一";
			break;
		case 2:
			chineseDigit="二";
			break;
		case 3:
			chineseDigit="三";
			break;
		case 4:
			chineseDigit="四";
			break;
		case 5:
			chineseDigit="五";
			break;
		case 6:
			chineseDigit="六";
			break;
		case 7:
			chineseDigit="七";
			break;
		case 8:
			chineseDigit="八";
			break;
		case 9:
			chineseDigit="九";
			break;
		// Values outside 0 to 9 fall through and return the empty string.
		default:
			break;
		}
		return chineseDigit;
	}
	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		
		dismissLoadingDialog();
		if ("/recommend/videoUsers".equals(apiName)) {
			Tools.showToast(TextUtils.isEmpty(strMsg) ? "加载错误" : strMsg);
		}
	}
	
	//onClick
	@Override
	public void onClick(View v) {
		
		int vId = v.getId();
		if (vId == R.id.id_image_play) {
			
			// Hidden while loading; onCompletion and onErrorResponse show it again.
			if(image_play.getVisibility()==View.VISIBLE){
				image_play.setVisibility(View.GONE);
			}
			showLoadingDialog("正在加载..");
			// Downloads videoUrl into downloadDir; the response string replaces videoUrl and is
			// handed to the video view, and the loading dialog stays until onPrepared or the error
			// listener dismisses it.
			videoRequest=new VideoRequest(BaseApplication.getInstance().getRequestQueue(), videoUrl, downloadDir, new Response.Listener<String>() {
				
				@Override
				public void onResponse(String response) {
					
					videoUrl=response;
					videoView_goddess.setVideoPath(videoUrl);
					videoView_goddess.start();
					videoRequest=null;
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					
					videoRequest=null;
					Tools.showToast("加载错误 请重新加载");
					dismissLoadingDialog();
					if(image_play.getVisibility()==View.GONE){
						image_play.setVisibility(View.VISIBLE);
					}
				}
			});
		} else if (vId == R.id.id_button_call) {

			// The background popup is shown first so the content popup opens on top of it.
			popupContenBg();
			popupContent();
		}

	}
	
	/**
	 * popupWindow背景
	 */
	private void popupContenBg(){
		
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindowView = layoutInflater.inflate(R.layout.popupwindow_goddess_bg_layout, null);
        //PopupWindow  创建PopupWindow对象，指定宽度和高度,
        popupWindow_bg = new PopupWindow(popupWindowView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置动画
        popupWindow_bg.setBackgroundDrawable(new BitmapDrawable());//点击Window之外能消失就必须要设置Background
        popupWindow_bg.setAnimationStyle(R.style.popupAnimationBg);
        //设置pop在哪个目录下 详细的（Gravity::表示居中 ,x 、y轴偏移量）
        popupWindow_bg.showAtLocation(popupWindowView, Gravity.CENTER, 0, 0);
	}
	
	/**
	 *  popupWindow
	 */
	private void popupContent() {

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindowView = layoutInflater.inflate(R.layout.popupwindow_goddess_layout, null);
        //PopupWindow  创建PopupWindow对象，指定宽度和高度,
        final PopupWindow popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        // 设置动画
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//点击Window之外能消失就必须要设置Background
        popupWindow.setAnimationStyle(R.style.popupAnimation);
        // userBase is null until initUserData reaches the end of the list or a grid entry is
        // tapped; then the avatar is loaded with defaultLeftBitmap as placeholder and error image.
        if(userBase!=null){
        	String thumbnailUrl=userBase.getImage().getThumbnailUrl();
        	ImageView imageview_head=(ImageView) popupWindowView.findViewById(R.id.id_imageview_head);
        	YYApplication.getInstance().getUGCImageLoader().get(thumbnailUrl, VolleyUtil.getImageListener(imageview_head, defaultLeftBitmap, defaultLeftBitmap),imageview_head.getMeasuredWidth(),
    				imageview_head.getMeasuredHeight(),true,50.0F);
        }
        Button button_anew=(Button) popupWindowView.findViewById(R.id.id_button_anew);
        button_anew.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				popupWindow.dismiss();
				popupWindow_bg.dismiss();
			}
		});
        //确认并退出
        Button button_sey=(Button) popupWindowView.findViewById(R.id._id_button_sey);
        button_sey.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				popupWindow.dismiss();
				popupWindow_bg.dismiss();
				Tools.showToast(mContex.getResources().getString(R.string.str_video_popup_button_sey_text));
				// Finishes the activity 1500 ms after the toast is shown.
				@SuppressLint("HandlerLeak")
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						finish();
					};
				};
				handler.sendEmptyMessageDelayed(0, 1500);
			}
		});
        popupWindow.showAtLocation(button_sey, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				
				// Any dismissal of the content popup, including a touch outside it, also removes
				// the background popup.
				if(popupWindow_bg!=null){
					popupWindow_bg.dismiss();
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		if (videoView_goddess != null) {
			// Saved for onRestart, which seeks back to it.
			mCurrentPosition = videoView_goddess.getCurrentPosition();
		}
	}
	
	/**
	 * Polls the player position into both progress bars until it reaches the duration given as the
	 * argument. In sequential mode it then clears roundProgressBar so the next cell's bar is
	 * taken.
	 */
	class MyAsyncTask extends AsyncTask<Integer, Integer, Boolean>{

		@Override
		protected Boolean doInBackground(Integer... params) {

			// params[0] is the duration passed from onPrepared.
			int time_play=params[0];
			int currentPosition=0;
			// Exits once the position reaches the duration.
			while(currentPosition<time_play){
				// Polls without pausing, writing the position to pro_schedule and, when present,
				// to the round bar.
				currentPosition=videoView_goddess.getCurrentPosition();
				pro_schedule.setProgress(currentPosition);
				if(roundProgressBar!=null){
					roundProgressBar.setProgress(currentPosition);
				}
			}
			// In sequential mode the bar is released so the next layout pass picks up the next
			// cell's bar; after all videos have played it is kept until a grid tap clears it.
			if(!isAllPlay){
				roundProgressBar=null;
			}
			return true;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reports playSize, the number of completed playbacks, with a fixed first argument of 2;
		// the response returns to onSuccess, which ignores it.
		CheckNewMsgRequest checkNewMsgRequest =new CheckNewMsgRequest(2, playSize);
		RequestApiData.getInstance().checkNewMsg(checkNewMsgRequest, CheckNewMsgResponse.class, this);
	}
}
