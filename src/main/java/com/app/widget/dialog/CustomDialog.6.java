package com.app.widget.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.EventRecordComplete;
import com.app.event.EventRecordStatus;
import com.app.event.ShowLoadingEvent;
import com.app.event.ShowSettingIssueEvent;
import com.app.model.UserBase;
import com.app.model.request.SendQuestionRequest;
import com.app.model.request.SendSayHiMsgRequest;
import com.app.model.request.SetPraiseRequest;
import com.app.model.response.CheckFreePayStateResponse;
import com.app.model.response.GetHelperQuestionResponse;
import com.app.model.response.SendQuestionResponse;
import com.app.model.response.SendSayHiMsgResponse;
import com.app.model.response.SetPraiseResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.RecordVoiceDialog;
import com.yy.util.LogUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class CustomDialog extends DialogFragment implements
		NewHttpResponeCallBack, View.OnClickListener {

	/** 返回页面时是否查询免费支付状态 */
	private boolean isShowZhiFuBao;
	/** 性别 */
	private int gender;
	/** 用户信息 */
	private UserBase woManUserBase;
	/** 女士ID */
	private String woManUserBaseId;
	/** 选中头像的叠加图 */
	private Drawable checkImgCircle;
	/** 录音提示 */
	private Toast toastRemaining;
	/** 问题序号 */
	private int index;
	private int itemType;
	/** 录音对话框 */
	private RecordVoiceDialog voiceDialog;
	/** 点赞匹配类型 */
	private int matchType;
	/** 点击按钮的文字 */
	private CharSequence manText;
	private Object object;

	@Override
	public void onFailure(String aHttpLeafName, Throwable aCause,
			int errorNo, String strMsg) {
		if(getActivity() instanceof YYBaseActivity) {
			((YYBaseActivity)getActivity()).dismissLoadingDialog();
		}
		// An image upload failure also removes the pending task and posts a ShowLoadingEvent
		// carrying 0 and null, so the screen can cancel its upload state.
		if("/photo/uploadImg".equals(aHttpLeafName)){
			RequestApiData.getInstance().removeAsyncTask(this, aHttpLeafName);
			//发送通知取消上传
			EventBusHelper.getDefault().post(new ShowLoadingEvent(0, null));
		}else if("/msg/sendQuestion".equals(aHttpLeafName)) {
			// When the question send fails with no server message, a generic network toast
			// replaces the empty one and returns early, so only one toast shows.
			if(StringUtils.isEmpty(strMsg)) {
				Tools.showToast("网络不给力，请重试");
				return;
			}
		}else if("/setting/sayHiTemplate".equals(aHttpLeafName)) {
			//上传一句话模板失败
		}else if("/setting/setQuestion".equals(aHttpLeafName)) {
		}else if("/setting/shareNotify".equals(aHttpLeafName)){
			
		}
		// All other paths fall through here and show the server's message as given, even when it
		// is empty.
		Tools.showToast(strMsg);
	}

	private void getBitmap(final ImageView iv, final String headPic, final int defaultWidth,
			final int defaultHeight, final boolean isAgain, final boolean isCheck) {
		if(LogUtils.DEBUG) {
			LogUtils.d(" imageLoader.get = defaultWidth " +  defaultWidth 
					+ ", defaultHeight " + defaultHeight + ", isCheck " + isCheck);
		}
		// Both size arguments passed to the loader are defaultWidth, so the decode box is square
		// and defaultHeight is used only in the log line.
		YYApplication.getInstance().getUGCImageLoader().get(headPic, new ImageLoader.ImageListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if(error != null) {
					String msg = error.getMessage();
					if(LogUtils.DEBUG) {
						LogUtils.d("msg ==onErrorResponse=== "+msg );
					}
					if(StringUtils.isEmpty(msg )) {
						Throwable t = error.getCause();
						if(t != null) {
							t.printStackTrace();
						}else {
							error.printStackTrace();
						}
					}
				}
				if(StringUtils.isEmpty(headPic) || iv == null) {
					return ;
				}
				// The view's tag is taken as the URL it currently wants. A recycled view may
				// already point at another picture, and a stale result must not be drawn there.
				String tag = (String) iv.getTag();
				boolean isEquals = false;
				if(LogUtils.DEBUG) {
					LogUtils.d("thumbnailUrl ==onErrorResponse===  "+headPic+ "tag ===== " + tag);
				}
				
				if(headPic.equals(tag)){
					isEquals = true;
				}
				if(LogUtils.DEBUG) {
					LogUtils.d("msg ==onErrorResponse=== 重复下载  "+isAgain + "isEquals ===== " + isEquals);
				}
				if(!isAgain) {
					return;
				}
				if(isEquals) {
					// One retry at most: the retry passes isAgain false, so a second failure stops
					// at the check above instead of looping. The retry runs only while the view's
					// tag still names this URL.
					getBitmap(iv, headPic, defaultWidth, defaultHeight, false, isCheck);
				}
			}
			
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if(response == null || iv == null) {
					return;//不刷新页面
				}
				String requestUrl = response.getRequestUrl();
				String tag = (String) iv.getTag();
				boolean isEquals = false;
				// Drop the response if the view now wants a different URL. Without this check, a
				// late reply for an earlier picture would overwrite the current one.
				if(requestUrl.equals(tag)) {
					isEquals = true;
				}
				if(LogUtils.DEBUG) {
					LogUtils.d("thumbnailUrl ==requestUrl===  "+requestUrl+ "tag ===== " + tag + ", isEqual== " + isEquals);
				}
				if(!isEquals) {
					return;
				}
				Bitmap bitmap = response.getBitmap();
				if(LogUtils.DEBUG) {
					LogUtils.d("thumbnailUrl ==onResponse===  "+requestUrl+ "bitmap ===== " + bitmap);
				}
				// A null bitmap arrives when nothing is cached yet; the loader calls back again
				// once the download finishes, so the view is left unchanged for now.
				if(bitmap == null) {
					return;
				}
				if(!isCheck) {
					iv.setImageBitmap(ImageUtil.getCircleBitmap(bitmap));
				}else {
					// The selection overlay is the top layer, drawn over the circular avatar; the
					// order of the array decides which layer is on top.
					Drawable[] checkImgDrawables = new Drawable[] { new BitmapDrawable(  
					        ImageUtil.getCircleBitmap(bitmap)), checkImgCircle };
					LayerDrawable checkImgLayerDrawable = new LayerDrawable(checkImgDrawables);  
					iv.setImageDrawable(checkImgLayerDrawable);
				}
			}
		}, defaultWidth, defaultWidth);
	}

	/** 录音消息 */
	private void noticeAudioMsg(String msg) {
		// One Toast is kept and reused, so a run of recording status messages replaces the text in
		// place instead of stacking new toasts.
		if(toastRemaining == null) {
			toastRemaining = Toast.makeText(YYApplication.getInstance(), msg, 0);
			toastRemaining.setGravity(Gravity.CENTER, 0, 0);
		}else{
			toastRemaining.setText(msg);
		}
		toastRemaining.show();
	}

	/** 录音返回消息 */
	public void onEventMainThread(EventRecordStatus event) {
		if (event != null) {
			noticeAudioMsg(event.msg);
		}
	}

	/** 录音完成后上传录音 */
	public void onEventMainThread(EventRecordComplete event) {
		if (event != null) {
			// For an auto-completed recording the dialog is closed here; otherwise it is assumed
			// to be closed already. voiceDialog must be set before an auto event arrives.
			if (event.auto) {
				voiceDialog.dismiss();
			}
			audioPath = event.filePath;
			File file = new File(audioPath);
			if(file.exists()) {
				long fileLength = 0;
				FileInputStream inputStream = null;
				try {
					inputStream = new FileInputStream(file);
					try {
						// The size is read from the open stream, and File.length() is the fallback
						// if that read fails.
						fileLength = inputStream.available();
					} catch (IOException e) {
						e.printStackTrace();
						fileLength = file.length();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// The open stream is handed to the request, so it is not closed here. If the file
				// could not be opened, the request still goes out with a null stream and a length
				// of 0.
				RequestApiData.getInstance().sendQuestion(
						new SendQuestionRequest(2, index, "", "", event.timeLength,
								"", fileLength, inputStream, "amr"),
						SendQuestionResponse.class, this);
			}
		}
	}
	private String audioPath;
	@Override
	public void onClick(View v) {
		Intent intent;
		if (v instanceof Button) {
			Button btn = (Button) v;
			CharSequence text = btn.getText();
			manText = text;
			// For gender 0, a like is sent first when matchType is positive, then the button's
			// text goes out as the greeting message. For gender 1, the action depends on itemType.
			if (gender == 0) {
				if (matchType > 0) {
					RequestApiData.getInstance().setPraise(
							new SetPraiseRequest(woManUserBaseId,
									matchType), SetPraiseResponse.class, this);
				}
				RequestApiData.getInstance().sendSayHiMsg(
						new SendSayHiMsgRequest(woManUserBaseId, manText
								.toString()), SendSayHiMsgResponse.class, this);
			} else if (gender == 1) {
				if(itemType == 0) {
					RequestApiData.getInstance().getHelperQuestion(GetHelperQuestionResponse.class, new NewHttpResponeCallBack() {
															
							        public void onResponeStart(String aHttpLeafName){
							        }
							        public void onLoading(String aHttpLeafName,long count,long current ){
							            //与服务器 Count进度
							        }
							        public void onSuccess(String aHttpLeafName, Object response){
							            if ("/setting/getHelperQuestion".equals(aHttpLeafName) && response instanceof GetHelperQuestionResponse) {
							                GetHelperQuestionResponse templateResponse = (GetHelperQuestionResponse) response;
							                final ArrayList<String> listQ = templateResponse.getListQ1();
							                // The dialog is closed before the event is posted, and
							                // the 500 ms delay lets it go away before the settings
							                // screen opens in response.
							                dismiss();
							                // This Handler is made on the thread running onSuccess
							                // and takes that thread's Looper, so the callback must
							                // run on a looper thread.
							                new Handler().postDelayed(new Runnable() {
												
												@Override
												public void run() {
													EventBusHelper.getDefault().post(new ShowSettingIssueEvent(listQ));
													
												}
											}, 500);
							               
							            }
							        }
							        // This listener only checks for a different leaf name, so a
							        // failed helper question request gives the user no feedback.
							        public void onFailure(String aHttpLeafName, Throwable aCause, int errorNo, String strMsg){
							            if ("/setting/sayHiTemplate".equals(aHttpLeafName)) {
							                //上传一句话模板失败
							            }
							        }
							    });
				}else if(itemType == 1) {
					intent = new Intent();
					// The activity that receives this reads the "userBase" extra; the key must
					// stay the same on both sides.
					intent.putExtra("userBase", woManUserBase);
					intent.setClass(getActivity(), MessageContentActivity.class);
					startActivity(intent);
					dismiss();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before the request, so the free-pay state is checked only once for
		// each time it is set.
		if (isShowZhiFuBao) {
			isShowZhiFuBao = false;
			// 发起查询请求
			RequestApiData.getInstance().checkFreePayState(
					CheckFreePayStateResponse.class, this);
		}
	}
	
	/**
	 * 枚举类型
	 */
	public static interface DialogType {
		/**
		 * 更多信件对话框
		 */
		public static final int MORE_LETTER = 0X01;
		/**
		 * 打招呼, 余额不足 二合一
		 */
		public static final int SAY_HELLO = 0X02;// 打招呼
		/**
		 * 不打招呼对话框
		 */
		public static final int NO_SAY_HELLO = 0X03;
		/**
		 * 自定义提交对话框
		 */
		public static final int CUSTOM_DIALOG = 0X04;
		/**
		 * 男生信件内容介绍
		 */
		public static final int RECEIVE_LETTER_INTRODUCE = 0X05;
		/**
		 * 特权选择对话框
		 */
		public static final int PREROGATIVE_DIALOG = 0X06;
		/**
		 * 打招呼视频对话框
		 */
		public static final int SAY_HELLO_VIDEO_DIALOG = 0X07;
		/**
		 * 打招呼录音对话框
		 */
		public static final int SAY_HELLO_VOICE_DIALOG = 0X08;
		/**
		 * 趣味回答打招呼之趣味大赏
		 */
		public static final int SAY_HELLO_GITY_STYLE_1 = 0X09;
		/**
		 * 趣味回答打招呼之美女展会
		 */
		public static final int SAY_HELLO_GITY_STYLE_2 = 0X0A;
		/**
		 * 趣味回答打招呼之趣味选择
		 */
		public static final int SAY_HELLO_GITY_STYLE_3 = 0X0B;
		/**
		 * 消息列表顶部QA对话框
		 */
		public static final int MSG_TAB_QA_DIALOG = 0X0C;
		/**
		 * 付费设置自定义打招呼
		 */
		public static final int PAY_BOY_SET_CUSTOM_SAY_HELLO = 0X0D;
		/**
		 * 录音引导
		 */
		public static final int RECORDING_VOICE_GUIDANCE = 0X0E;
		/**
		 * 获取闪耀色号引导
		 */
		public static final int GET_DAZZLE_COLOUR_GUIDANCE = 0X0F;
		/**
		 * 显示搜索拍广告对话框
		 */
		public static final int SHOW_SEARCH_ADVERT_DIALOG = 0X10;
		/**
		 * 显示搜索为设置取向对话框
		 */
		public static final int SHOW_SEARCH_NONE_DIALOG = 0X11;
		/**
		 * 编辑自己的信息，转化疑问,和对方的解释
		 */
		public static final int SHOW_SELFDOM_QA_DIALOG = 0X12;
		/**
		 * 女神快速回复打招呼
		 */
		public static final int SHOW_GIRL_ANSWER_HELLO = 0X13;
		/**
		 * 疑问反转
		 */
		public static final int SHOW_GIRL_REVERSAL_GUIDE = 0X14;
		/**
		 * 匹配女神，解锁
		 */
		public static final int SHOW_BOY_MATCHING_SUCCEED = 0X15;
		/**
		 * 女神 设置疑问
		 */
		public static final int SHOW_GIRL_SETTING_ISSUE = 0X16;
		/**
		 * 充值小电话
		 */
		public static final int SHOW_BUY_VIP_DIALOG = 0X17;
		/**
		 * 上传照片成功
		 */
		public static final int SHOW_UPLOAD_PHOTO_SUCCEED = 0X18;
		/**
		 * 任务拦截弹框
		 */
		public static final int SHOW_TASK_INTERCEPT_DIALOG = 0X19;
		/**
		 * 点赞动画
		 */
		public static final int SHOW_PRAISE_SERVICE_DIALOG = 0X1A;
		/**
		 * VIP点赞动画
		 */
		public static final int SHOW_VIP_PRAISE_SERVICE_DIALOG = 0X1B;
		/**
		 * 召唤同城版本加好友
		 */
		public static final int SHOW_SUMMON_ADD_CONTACTS = 0X1D;
		/**
		 * 验证手机对话框
		 */
		public static final int SHOW_VERIFY_MOBILE_DIALOG = 0X1E;
		/**
		 * 大厅引导
		 */
		public static final int SHOW_HALL_GUIDE_DIALOG = 0X1F;
		/**
		 * 女神引导
		 */
		public static final int SHOW_GIRL_GUIDANCE = 0X20;
		/**
		 * 首页推荐空间
		 */
		public static final int SHOW_RECOMMEND_SPACE_GUIDANCE = 0X21;
		/**
		 * 首页推荐
		 */
		public static final int SHOW_RECOMMEND_GUIDANCE = 0X22;
		/**
		 * 签到引导
		 */
		public static final int SHOW_SIGN_IN_GUIDANCE = 0X23;
		/**
		 * 签到分享
		 */
		public static final int SHOW_SIGN_IN_SHARE = 0X24;
		/**
		 * 自动购买短信
		 */
		public static final int SHOW_BUY_SMS_DIALOG = 0X25;
		/**
		 * 短信余额不足
		 */
		public static final int SHOW_SMS_BALANCE_DIALOG = 0X26;
		/**
		 * 短信次数限制
		 */
		public static final int SHOW_SMS_LIMIT_DIALOG = 0X27;
		/**
		 * 非在线购买
		 */
		public static final int SHOW_NOT_ONLINE_BUY_SMS_DIALOG = 0X28;
		/**
		 *周边付费 
		 */
		public static final int SHOW_AROUND_PAY = 0X29;
		/**
		 * 周边付费2
		 */
		public static final int SHOW_AROUND_2_PAY = 0X2A;
		
	}
	
}
