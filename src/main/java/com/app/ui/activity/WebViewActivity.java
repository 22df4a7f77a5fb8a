/*
 * Hosts a web page in a WebView and exposes a JavaScript bridge so the page can open native
 * screens, upload images and voice, record video, share, and start several payment flows. Bridge
 * methods run off the UI thread, so any that touch views post their work to uiHandler or
 * runOnUiThread. Results go back to the page through runJs, which builds a "javascript:" URL and
 * loads it into the webview. Voice recording, playback and video capture share state: the record
 * dialog, isUploadVideo and the event bus registration decide who registers and who unregisters,
 * while playSound and audioStatus track playback for audio-focus changes.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.api.RenmeVoJavaScripInterface;
import com.app.db.YouYuanDb;
import com.app.event.EventRecordComplete;
import com.app.event.EventRecordStatus;
import com.app.event.EventVideoUser;
import com.app.event.RefreshMsgBoxAdvertEvent;
import com.app.event.RefreshYuanFenAdvertEvent;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.request.UploadVoiceRequest;
import com.app.model.response.CheckFreePayStateResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UploadVoiceResponse;
import com.app.service.DownloadService;
import com.app.tencent.WXPay;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.util.voice.RecordFileOperator;
import com.app.widget.RecordVoiceDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.payeco.android.plugin.PayecoPluginPayCallBack;
import com.payeco.android.plugin.PayecoPluginPayIn;
import com.wbtech.ums.UmsAgent;
import com.renmevo.yyhl.wxapi.WXTools;
import com.renmevo.yyhl.wxapi.WxShareReponse;
import com.yy.listener.PlayEventListener;
import com.yy.model.YYNotification;
import com.yy.ui.BaseWebViewActivity;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.PlaySound;
import com.yy.util.ViewUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NetworkUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;
import com.yy.widget.LoadingDialog;
import com.yy.widget.NotificationDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseWebViewActivity implements
		RenmeVoJavaScripInterface, AudioManager.OnAudioFocusChangeListener {
	public static final String EXTRA_RESULT = "intent.extra.RESULT";

	private ActionBarFragment actionBarFragment;
	private String mTitle = null;
	/**
	 * Value of the "from" extra; it selects the exit animation ("pushWapUrl"), the home launch on
	 * back ("welcomeAdvert") and the advert refresh events posted on destroy ("advertUrl").
	 */
	private String fromTag = null;
	private final int REQ_CODE_PAY = 4001;
	private String TAG = "huaweiPay";
	/**
	 * Public key that huaweiPay passes to PaySignUtil.checkSign to verify the signature on a
	 * successful payment result.
	 */
	private String pay_pub_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAp5BdoyD2LkIGIGM3c9iIJ4fVYcgsQ3r0IHXM7r4H7r/EQkRuTqLNUAK9/cGRKLJml1AS1j09IrGNrXvnz42zmIVL9WBP5MF13tSUFeSuVTiO1q48bhoBu+BtWrBSiW8gU9fQaZnGqNTvP8PFVp3fzKHMnQVECIyCLnxXmJqvkf5R9qPK03yaSmDrR8Zl6PaCB4rlRmWGlO5Ej+sERJy+UVuIP5JpCnP9j+HTtY7F70v/onciFS0dppgCW5SKm74WLq5OM2+8VnjWvVPfTC8NzDcbltgsprpSxtmMN4n4TPw6TYKib3ODdn6Hh8+3lFrEjGHldF+iElFBMK2W9pggxwIDAQAB";
	private String pay_priv_key = "YOUR_PAY_PRIVATE_KEY";
	private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;
	/**
	 * 加载提示符
	 */
	protected View loading;

	/**
	 * 录音业务类
	 */
	private RecordVoiceDialog dialog;
	/**
	 * Appended to the current user's id to name the voice file, so recordVoice and playVoice
	 * resolve the same file; user id "123" gives the name "123activity520".
	 */
	private String VOICENAMEKEY = "activity520";

	private PlaySound playSound;
	private AudioManager mAudioManager;
	public static final int AUDIO_PLAY = 1;
	public static final int AUDIO_PAUSE = 2;
	public static final int AUDIO_STOP = 3;
	/**
	 * Set to AUDIO_PLAY by play and reStart, and to AUDIO_STOP by stop only when a player exists;
	 * onAudioFocusChange reads it to skip stopping when nothing is playing.
	 */
	private int audioStatus = AUDIO_STOP;// 播放语音状态，用于判断焦点变化处理
	/**
	 * Holds the most recent completed recording event; it is overwritten by each new recording.
	 */
	private EventRecordComplete recordEvent;
	/**
	 * A single toast that is reused, so each new recording status message replaces the shown text
	 * instead of queueing another toast.
	 */
	private Toast toastRemaining;
	/**
	 * True from showRecordVideo until an EventVideoUser arrives. Together with dialog != null, it
	 * tells whether this activity is registered on the event bus.
	 */
	private boolean isUploadVideo = false;
	/**
	 * Name of the page function that receives the recorded video path; it is set by
	 * showRecordVideo.
	 */
	private String mFunName = null;
	
	/**
	 * Cleared in onResume before the free-pay check starts, so each launch of the payment app
	 * triggers at most one check.
	 */
	private boolean isShowZhiFuBao = false;//是否启动支付宝，用于刷新支付状况

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		// Wires the action bar buttons, then reads the launch extras that later decide the back
		// behaviour and the title.
		super.onCreate(savedInstanceState);
		actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.closeHeight();
		actionBarFragment
				.setLeftBtnImage(
						R.drawable.btn_back_selector,
						new ActionBarFragment.IActionBarLeftOnClickListener() {
							@Override
							public void onClick(View v) {
								UmsAgent.onCBtn(mContext, "btnBack");
								onBackPressed();
							}
						});
		actionBarFragment
				.setRightBtnImage(
						R.drawable.btn_refresh_selector,
						new ActionBarFragment.IActionBarRightBtnOnClickListener() {
							@Override
							public void onClick(View view) {
								UmsAgent.onCBtn(mContext, "btnRefresh");
								// 刷新页面
								if (webview != null) {
									String urlPath = webview.getUrl();
									if (!StringUtils.isEmpty(urlPath))
										webview.loadUrl(urlPath);
								}
							}
						});

		fromTag = getIntent().getStringExtra("from");
		mTitle = getIntent().getStringExtra("title");
		mTitle = "有缘网";
		// The view toggled by show_loading and hide_loading, used while a WeChat payment starts.
		loading = findViewById(R.id.loading);
	}

	/**
	 * 动画设置
	 */
	private void dispearAnimationSet() {
		// Runs right after finish(), so the slide-out-to-right transition applies to this screen
		// closing; only screens opened from a "pushWapUrl" source get it.
		if ("pushWapUrl".equals(fromTag)) {
			if (Build.VERSION.SDK_INT > 4) {
				overridePendingTransition(0, R.anim.out_to_right);
			}
		}

	}

	@Override
	public void onBackPressed() {
		// With page history, back steps one page inside the webview and reveals a "关闭" button that
		// closes the whole screen at once. Without history, the activity finishes.
		if (webview != null && webview.canGoBack()) {
			if (actionBarFragment != null) {
				actionBarFragment
						.setLeft2BtnStyle(R.style.title_bar_left2_btn_style);
				actionBarFragment
						.setLeft2BtnName(
								"关闭",
								new ActionBarFragment.IActionBarLeft2OnClickListener() {
									@Override
									public void onClick(View view) {
										finish();
										dispearAnimationSet();
									}
								});
			}
			webview.goBack();
		} else {
			if ("welcomeAdvert".equals(fromTag)) {

				// A welcome-advert screen opens HomeActivity only when a logged-in member exists;
				// otherwise finishing just returns to whatever lies below.
				if (isCheckCurrentMember()) {
					Intent intent = new Intent(mContext, HomeActivity.class);
					startActivity(intent);
				}

				// The first-start flag is cleared on this exit path only, and only when it is
				// still set.
				if (YYPreferences.getInstance().isStartFirst()) {
					YYPreferences.getInstance().setStartFirst(false);
				}
			}

			finish();
			dispearAnimationSet();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Screens opened for an advert tell the message-box and match lists to refresh their
		// adverts once this screen is gone.
		if ("advertUrl".equals(fromTag)) {
			RefreshMsgBoxAdvertEvent refreshEvent = new RefreshMsgBoxAdvertEvent();
			EventBusHelper.getDefault().post(refreshEvent);

			RefreshYuanFenAdvertEvent refreshEvent2 = new RefreshYuanFenAdvertEvent();
			EventBusHelper.getDefault().post(refreshEvent2);

		}

		// Unregisters only when one of the two registration paths ran: recordVoice, which creates
		// the dialog, or showRecordVideo, which sets isUploadVideo. This mirrors the rules those
		// methods use to register exactly once.
		if (dialog != null || isUploadVideo) {
			EventBusHelper.getDefault().unregister(this);
		}
		if (mAudioManager != null) {
			mAudioManager.abandonAudioFocus(this);
		}
		// Stops and frees the player; stop() also queues the page's playComplete callback.
		stop();
		release();
	}

	private boolean isCheckCurrentMember() {
		YYApplication cApplication = YYApplication.getInstance();
		User member = cApplication.getCurrentUser();
		// A member counts as logged in only with an id that is neither "0" nor empty. A null id
		// passes the "0" test and is then caught by isEmpty.
		if (member == null || "0".equals(member.getId())
				|| StringUtils.isEmpty(member.getId())) {
			return false;
		}
		return true;
	}

	@Override
	@JavascriptInterface
	public void onClosePage() {
		finish();
	}

	/**
	 * 隐藏刷新按钮
	 */
	@Override
	@JavascriptInterface
	public void hideRefreshBtn() {
		// The bridge call arrives on a background thread, so the visibility change is posted to
		// the UI handler.
		if (actionBarFragment != null) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					actionBarFragment.setRightBtnVisible(View.GONE);
				}
			});
		}
	}

	/**
	 * 显示刷新按钮
	 */
	@Override
	@JavascriptInterface
	public void showRefreshBtn() {
		if (actionBarFragment != null) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					actionBarFragment.setRightBtnVisible(View.VISIBLE);
				}
			});
		}
	}

	@Override
	@JavascriptInterface
	public int easylinkPay(String body) {
		// Parses the body as JSON and serialises it again as the request message, then hands it to
		// the Payeco plugin with environment "01" and this app's package name. The outcome arrives
		// asynchronously in the callback, and the method returns 0 in every case.
		try {
			JSONObject jsonBodyObj = new JSONObject(body);
			Map<String, Object> mapData = new HashMap<String, Object>();

			String _environment = "01"; // 正式环境

			mapData.put("Environment", _environment); // 设置环境
			mapData.put("upPay.Req", jsonBodyObj.toString()); // 设置请求报文
			mapData.put("thePackageName", getPackageName()); // 设置包名

			PayecoPluginPayIn.doPay(WebViewActivity.this, mapData,
					new PayecoPluginPayCallBack() {
						@SuppressLint("ShowToast")
						@Override
						public void callBack(String result, String errCode,
								String errMsg) {
							// A non-null errCode means the plugin failed, and the code and
							// description are shown. Otherwise the respDesc field of the result
							// JSON is shown, which is "" if the field is absent and a fixed error
							// text if the result is not JSON.
							if (errCode != null) {
								Toast.makeText(
										getApplicationContext(),
										String.format(
												"发生异常，错误码：%s，错误描述：%s",
												errCode, errMsg), Toast.LENGTH_LONG)
										.show();
							} else {
								String respDesc = "";
								try {
									JSONObject respObj = new JSONObject(result);
									respDesc = respObj.optString("respDesc");
								} catch (Exception e) {
									e.printStackTrace();
									respDesc = "返回数据有误！";
								}
								Tools.showToast(respDesc);
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	@Override
	@JavascriptInterface
	public void redirectTpMySpace() {
	}

	/**
	 * 进入会员空间
	 * 
	 * @param uid
	 *            会员ID
	 * @param nickName
	 *            会员昵称
	 * @param imgUrl
	 *            用户头像
	 * @param isSayHello
	 *            是否打过招呼
	 */
	@Override
	@JavascriptInterface
	public void enterUserSpace(final String uid, final String nickName,
			final String imgUrl, boolean isSayHello) {
		// Builds a minimal UserBase from the fields the page supplies and opens that member's
		// space. An empty uid is ignored.
		if (!StringUtils.isEmpty(uid)) {
			UserBase member = new UserBase();
			member.setId(uid);
			member.setNickName(nickName);
			Image image = new Image();
			image.setThumbnailUrl(imgUrl);
			member.setImage(image);
			member.setSayHello(isSayHello);

			Intent intent = new Intent(mContext, MemberSpaceActivity.class);
			intent.putExtra("userBase", member);
			startActivity(intent);
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					dismissLoadingDialog();
				}
			});

		}
	}

	/**
	 * 解析会员相关信息
	 * 
	 * @param response
	 * @return
	 */
	private UserBase analysisGetMemberInfo(String response) {
		// Expects an outer JSON object whose "userBase" member holds the user. For
		// {"userBase":{"id":"5"}}, optString returns the inner object as text and Gson maps it to
		// a UserBase. The result is null for empty input or an outer object that cannot be parsed.
		if (!StringUtils.isEmpty(response)) {
			UserBase member = null;
			try {
				JSONObject json = new JSONObject(response);
				Gson gson = new Gson();
				member = gson.fromJson(json.optString("userBase"),
						UserBase.class);
				return member;

			} catch (JSONException e) {
				e.printStackTrace();
				if (LogUtils.DEBUG) {
					Tools.showToast("解析会员信息出错");
				}
			}

		}

		return null;
	}

	/**
	 * 进入消息列表
	 */
	@Override
	@JavascriptInterface
	public void enterMessageList() {
		// HomeActivity reads from="showMsgTab" to select its message tab.
		Intent intent = new Intent(mContext, HomeActivity.class);
		intent.putExtra("from", "showMsgTab");
		startActivity(intent);
	}

	/**
	 * 进入客服消息
	 * 
	 * @param memberJson
	 *            客服的会员信息
	 */
	@Override
	@JavascriptInterface
	public void enterAdminMessage(String memberJson) {
		if (LogUtils.DEBUG) {
			LogUtils.d("enterAdminMessage memberJson " + memberJson);
		}
		// The service account is stored as a message box already marked read, so it appears in the
		// list, and then HomeActivity opens it through the "pushNotice" path. Input that cannot be
		// parsed does nothing.
		if (!StringUtils.isEmpty(memberJson)) {
			UserBase member = analysisGetMemberInfo(memberJson);
			if (member != null) {
				ArrayList<MsgBox> list = new ArrayList<MsgBox>();
				MsgBox tempMessageBox = new MsgBox();
				member.setIsRead(1);
				tempMessageBox.setUserBase(member);
				list.add(tempMessageBox);
				YouYuanDb db = YouYuanDb.getInstance(mContext);
				db.saveMessageBoxAsync(list);

				Intent intent = new Intent(mContext, HomeActivity.class);
				intent.putExtra("userBase", member);
				intent.putExtra("from", "pushNotice");
				startActivity(intent);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						dismissLoadingDialog();
					}
				});
			}
		}
	}

	/**
	 * 发送短信 调用手机短信功能,发送短信
	 * 
	 * @param tel
	 *            发送短信的电话号码
	 * @param text
	 *            短信内容
	 * @return
	 */
	@Override
	@JavascriptInterface
	public boolean startSmsActivity(String tel, String text) {
		// Returns true when the SMS screen launches without throwing. On any exception it shows a
		// dialog carrying the number and text and returns false, so the page can react.
		try {
			BaseTools.startSmsActivity(WebViewActivity.this, tel, text);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			sendMsgFailureDialog(tel, text);
			return false;
		}

	}

	/**
	 * 消息发送失败弹出框
	 * 
	 * @param tel
	 *            手机号
	 * @param text
	 *            短信内容
	 */
	private void sendMsgFailureDialog(String tel, String text) {
		// Any dialog fragment already tagged "dialog" is removed in the same transaction, so only
		// one is ever shown. The back-stack entry lets Back dismiss it.
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		YYNotification notification = new YYNotification();
		notification.setNotifTitle("提示");
		notification.setNotifMessage("请编辑短信内容(" + tel + ") 到 (" + text + ")");
		final NotificationDialog newFragment = NotificationDialog
				.newInstance(notification);
		ArrayList<String> listButtonText = new ArrayList<String>();
		listButtonText.add("确定");
		newFragment.setListButtonText(listButtonText,
				new NotificationDialog.IOnClikDialogButtonListener() {
					@Override
					public void OnClick(NotificationDialog dialog,
							YYNotification notification, View v,
							int buttonPosition) {
						// Both the confirm button and cancelling only close the dialog; no other
						// action follows.
						newFragment.dismiss();
					}

					@Override
					public void onCancel(NotificationDialog dialog) {
						newFragment.dismiss();
					}
				});

		newFragment.show(ft, "dialog");
	}

	@Override
	public String getUrl() {
		// The page address the base class loads, taken from the "url" extra of the launching
		// intent.
		return getIntent().getStringExtra("url");
	}

	@Override
	public String getJsInterfaceName() {
		// Bridge name handed to the base class, under which the page reaches the methods marked
		// @JavascriptInterface.
		return "renmevo";
	}

	/**
	 * 上传图片
	 * 
	 * @param isMain
	 *            为1或3时同时更新当前用户的图片
	 */
	@Override
	@JavascriptInterface
	public void uploadImg(final int isMain) {
		// Lets the user pick one picture, then streams the file to the upload API. An isMain of 1
		// or 3 also replaces the current user's image once the upload succeeds.
		showInsertSinglePictureDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
			@Override
			public void onAddImageFinish(String path, Bitmap bitmap) {
				if (!StringUtils.isEmpty(path)) {
					String imageSuffix = FileUtils.getFileExtName(path);
					try {
						// A missing file ends in the catch below with no request and no message to
						// the user.
						InputStream is = new FileInputStream(new File(path));
						RequestApiData
								.getInstance()
								.uploadImg(
										new UploadImgRequest(isMain, is,
												imageSuffix),
										UploadImgResponse.class,
										new NewHttpResponeCallBack() {

											@Override
											public void onSuccess(
													String apiName, Object object) {
												if (object instanceof UploadImgResponse) {
													UploadImgResponse uploadInfo = (UploadImgResponse) object;
													if (uploadInfo != null
															&& uploadInfo
																	.getImage() != null) {
														Image image = uploadInfo
																.getImage();
														if (image != null) {

															if (isMain == 1
																	|| isMain == 3) {
																User user = YYApplication
																		.getInstance()
																		.getCurrentUser();
																if (user != null) {
																	user.setImage(image);
																}
															}

															Tools.showToast("上传图片成功");
														}
													}
												}
												dismissLoadingDialog();
											}

											@Override
											public void onResponeStart(
													String apiName) {
												// The loading dialog is shown only for the image
												// upload API name; success and failure both dismiss
												// it.
												if ("/photo/uploadImg"
														.equals(apiName)) {
													// 上传图片
													showLoadingDialog("上传图片中...");
												}
											}

											@Override
											public void onLoading(
													String apiName,
													long count, long current) {
											}

											@Override
											public void onFailure(
													String apiName, Throwable t,
													int errorNo, String strMsg) {

												dismissLoadingDialog();
											}
										});
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}

		});
	}

	/**
	 * 打招呼操作
	 * 
	 * @param uid
	 *            招呼userid
	 */
	@Override
	@JavascriptInterface
	public void sayHello(final String uid) {
		// Runs on the UI thread because it shows a dialog, and the request callbacks update it as
		// well. An empty uid is ignored.
		if (!StringUtils.isEmpty(uid)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showLoadingDialog("打招呼中...");
					RequestApiData.getInstance().sayHello(
							new SayHelloRequest(uid, 15),
							SayHelloResponse.class,
							new NewHttpResponeCallBack() {
								@Override
								public void onSuccess(String apiName,
										Object object) {
									if ("/msg/sayHello"
											.equals(apiName)
											&& object instanceof SayHelloResponse) {
										SayHelloResponse apiSayHello = (SayHelloResponse) object;

										// api接口返回信息， 1 成功，0 失败
										if (apiSayHello.getIsSucceed() == 0) {
											String msg = apiSayHello.getMsg();
											Tools.showToast(msg);
										}
										if (apiSayHello.getIsSucceed() == 1) {
											onCompleteLoadingDialog(
													getResources()
															.getString(
																	R.string.str_sayed_hello_message),
													getResources()
															.getDrawable(
																	R.drawable.say_hello_completed_icon));
										}

									}
								}

								@Override
								public void onResponeStart(final String apiName) {

									LoadingDialog loadingDialog = getLoadingDialog();
									if (loadingDialog != null) {
										// Captures this callback, because inside the listener
										// below "this" is the listener. Backing out of the loading
										// dialog then removes the pending sayHello task, so no
										// result arrives later.
										final NewHttpResponeCallBack o = this;
										loadingDialog
												.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {
													@Override
													public void onBackCancel(
															DialogInterface dialog) {
														if ("/msg/sayHello"
																.equals(apiName)) {
															RequestApiData
																	.getInstance()
																	.removeAsyncTask(
																			o,
																			apiName);
														}
													}
												});
									}
								}

								@Override
								public void onLoading(String apiName,
										long count, long current) {

								}

								@Override
								public void onFailure(String apiName,
										Throwable t, int errorNo, String strMsg) {
									Tools.showToast(strMsg);
									dismissLoadingDialog();
									// Removes the failed task from the request queue after the
									// error is shown.
									RequestApiData.getInstance()
											.removeAsyncTask(this, apiName);
								}
							});
				}
			});
		}
	}

	/**
	 * 跳转到身份认证界面
	 */
	@Override
	@JavascriptInterface
	public void verifyIdentity() {
		// Finishes this screen after launching identity verification, so Back does not return to
		// the page.
		Intent intent = new Intent(mContext, IdentityAuthActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	@JavascriptInterface
	public void freshPage() {
	}

	@Override
	@JavascriptInterface
	public void refresh() {
	}

	@Override
	@JavascriptInterface
	public void jump2tab(int index, boolean isRefresh) {
	}

	@Override
	@JavascriptInterface
	public void jump2tabWithUrl(int index, String url) {
	}

	@Override
	@JavascriptInterface
	public void switch2ChangePassword() {
	}

	@Override
	@JavascriptInterface
	public void logOut() {
	}

	@Override
	@JavascriptInterface
	public String getClientData() {
		return null;
	}

	@Override
	@JavascriptInterface
	public void showInputBox(String param) {
	}

	@Override
	@JavascriptInterface
	public void nextPersonBtnClickable(String userId) {

	}

	@Override
	@JavascriptInterface
	public void showNote2(String title, String message, int time) {
	}

	@Override
	@JavascriptInterface
	public void hideNotice() {
	}

	@Override
	@JavascriptInterface
	public void showPopup(String param) {

	}

	@Override
	@JavascriptInterface
	public void setBackFlag(boolean flag) {
	}

	@Override
	@JavascriptInterface
	public void clientGoBack(boolean isReload) {
	}

	@Override
	@JavascriptInterface
	public void closePopup() {
	}

	@Override
	@JavascriptInterface
	public String localGet(String key) {
		return null;
	}

	@Override
	@JavascriptInterface
	public void localPut(String key, String value) {

	}

	@Override
	@JavascriptInterface
	public void localAdd(String key, String value) {

	}

	@Override
	@JavascriptInterface
	public void localDel(String key) {

	}

	@Override
	@JavascriptInterface
	public String tempGet(String key) {
		return null;
	}

	@Override
	@JavascriptInterface
	public void tempPut(String key, String value) {

	}

	@Override
	@JavascriptInterface
	public void tempAdd(String key, String value) {

	}

	@Override
	@JavascriptInterface
	public void tempDel(String key) {

	}

	@Override
	@JavascriptInterface
	public boolean isFreshing() {
		return false;
	}

	@Override
	@JavascriptInterface
	public String getDistance(String jsonstring, String callBack) {
		return null;
	}

	@Override
	@JavascriptInterface
	public void refreshFunction(String param) {

	}

	/**
	 * 下载某一项应用
	 * 
	 * @param fname
	 *            描述
	 * @param url
	 *            文件所在服务器上的路径
	 * @param action
	 *            为"install"时启动下载服务
	 */
	@Override
	@JavascriptInterface
	public void download(String fname, String url, String action) {
		// Only the "install" action starts DownloadService with the URL; any other action shows a
		// "cannot handle" toast on the UI thread.
		if (!action.equals("install"))
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Tools.showToast("当前版本无法处理！");
				}
			});
		else {

			Intent download = new Intent(mContext, DownloadService.class);
			download.putExtra("url", url);
			startService(download);
		}
	}

	@Override
	@JavascriptInterface
	public void destUid(String uid) {
	}

	@Override
	@JavascriptInterface
	public void audioDownload(String callback) {
	}

	@Override
	@JavascriptInterface
	public void audioPlay(String src) {
	}

	@Override
	@JavascriptInterface
	public void audioStop() {
	}

	@Override
	@JavascriptInterface
	public void audioUpload(String callback) {
	}

	@Override
	@JavascriptInterface
	public void setAudio(boolean isShow) {
	}

	@Override
	@JavascriptInterface
	public String getLoaclUserInfo(int sex) {
		return null;
	}

	@Override
	@JavascriptInterface
	public void switch2RegisterPage() {
	}

	@Override
	@JavascriptInterface
	public void showPage(String url) {
	}

	@Override
	@JavascriptInterface
	public void show360() {
	}

	@Override
	@JavascriptInterface
	public int isPop() {
		return 0;
	}

	@Override
	@JavascriptInterface
	public void imageDownload(String param) {
	}

	@Override
	@JavascriptInterface
	public String imageGet(String path) {
		return null;
	}

	@Override
	@JavascriptInterface
	public void postEvent(String parameter) {
	}

	@Override
	@JavascriptInterface
	public void event(String eventLog) {

	}

	@Override
	@JavascriptInterface
	public String getNoticeTime(String data) {
		return null;
	}

	@Override
	@JavascriptInterface
	public void mailRead(String senderId) {

	}

	@Override
	@JavascriptInterface
	public int getNum2(String param) {
		return 0;
	}

	@Override
	@JavascriptInterface
	public boolean hasAlipay() {
		return false;
	}

	@Override
	@JavascriptInterface
	public void sendSMS(String param1, String param2) {

	}

	@Override
	@JavascriptInterface
	public String getWelcome() {
		return null;
	}

	@Override
	@JavascriptInterface
	public void onSayHello(String data) {

	}

	@Override
	@JavascriptInterface
	public void loadPage(String url, int option) {

	}

	@Override
	@JavascriptInterface
	public String getNextMail(String param1, int param2) {
		return null;
	}

	@Override
	@JavascriptInterface
	public int getSayhelloNum() {
		return 0;
	}

	@Override
	@JavascriptInterface
	public String getLastId() {
		return null;
	}

	@Override
	@JavascriptInterface
	public String getSayHellos(String param1, int param2) {
		return null;
	}

	@Override
	@JavascriptInterface
	public String getMailList(String preid, int param2, int param3) {
		return null;
	}

	@Override
	@JavascriptInterface
	public int getUnreadMailListNum(int type) {
		return 0;
	}

	@Override
	@JavascriptInterface
	public void showAudioInputBox(boolean direct, String url, String callBack) {
	}

	@Override
	@JavascriptInterface
	public void forbidBack(boolean forbidden) {
	}

	/**
	 * 微信支付
	 * 
	 * @param pay
	 *            支付参数
	 */
	@Override
	@JavascriptInterface
	public void wxpay(final String pay) {
		// Continues only when checkClick() allows it. The spinner is shown, payment starts only
		// when wxPay.check() returns 0, and the spinner is hidden 2000 ms later whatever the
		// result.
		if (checkClick()) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					show_loading();
					WXPay wxPay = WXPay.getInstance(mContext);

					int check = wxPay.check();
					LogUtils.e("wxPay.check()=" + check);

					if (check == 0) {

						wxPay.pay(pay);
					}

					uiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							hide_loading();
						}
					}, 2000);
				}
			});

		}
	}

	/**
	 * 选择并裁剪头像后上传
	 */
	@Override
	@JavascriptInterface
	public void uploadUserPortrait() {
		// Lets the user pick and crop an avatar, uploaded with isMain 1, and needs a logged-in
		// user. On success the user's image and the stored head URL both take the new thumbnail.
		showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
			@Override
			public void onAddImageFinish(String path, Bitmap bitmap) {

				if (!StringUtils.isEmpty(path)
						&& YYApplication.getInstance().getCurrentUser() != null) {
					String imageSuffix = FileUtils.getFileExtName(path);
					try {
						InputStream is = new FileInputStream(new File(path));
						RequestApiData
								.getInstance()
								.uploadImg(
										new UploadImgRequest(1, is,
												imageSuffix),
										UploadImgResponse.class,
										new NewHttpResponeCallBack() {

											@Override
											public void onResponeStart(
													String apiName) {
												showLoadingDialog("正在上传头像中...");
											}

											@Override
											public void onLoading(
													String apiName,
													long count, long current) {
											}

											@Override
											public void onSuccess(
													String apiName, Object object) {
												if (object != null
														&& object instanceof UploadImgResponse) {
													UploadImgResponse uploadInfo = (UploadImgResponse) object;
													if (uploadInfo != null
															&& uploadInfo
																	.getImage() != null) {
														Image image = uploadInfo
																.getImage();
														if (image != null) {
															User user = YYApplication
																	.getInstance()
																	.getCurrentUser();
															if (user != null) {
																user.setImage(image);
															}
															YYPreferences
																	.getInstance()
																	.setHeadUrl(
																			image.getThumbnailUrl());
															Tools.showToast("上传头像成功");
															dismissLoadingDialog();
														}
													}
												}
											}

											@Override
											public void onFailure(
													String apiName, Throwable t,
													int errorNo, String strMsg) {
												Tools.showToast("上传头像失败");
												dismissLoadingDialog();
											}
										});
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		});
	}

	/**
	 * 录制语音 开始并返回文件
	 */
	@Override
	@JavascriptInterface
	public void recordVoice() {
		// On the first call, creates the record dialog and registers for recording events unless
		// the video path already registered, so the activity is registered once. Each call shows
		// the dialog for file key userId + VOICENAMEKEY and rebuilds the player.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (dialog == null) {
					dialog = new RecordVoiceDialog(WebViewActivity.this);
					// 注册事件
					if (!isUploadVideo) {
						EventBusHelper.getDefault().register(WebViewActivity.this);
					}

				}
				User user = YYApplication.getInstance().getCurrentUser();
				if (user != null) {
					dialog.show(user.getId() + VOICENAMEKEY);

					initPlay();
				}

			}
		});
	}

	/**
	 * 停止录制语音
	 */
	@Override
	@JavascriptInterface
	public void stopRecordVoice() {
		// Dismisses the record dialog only when it exists and is showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 播放本地文件
	 */
	@Override
	@JavascriptInterface
	public void playVoice() {
		YYApplication cApplication = YYApplication.getInstance();
		User member = cApplication.getCurrentUser();
		if (member != null) {

			// Rebuilds the same path recordVoice used from the user id and VOICENAMEKEY. A missing
			// file shows a toast, but playback is still attempted.
			String filePath = RecordFileOperator.getInstance().createFilePath(
					member.getId() + VOICENAMEKEY);
			if (!StringUtils.isEmpty(filePath)) {
				File file = new File(filePath);
				if (!file.exists()) {
					Tools.showToast("没找到语音文件");
				}
			}

			if (LogUtils.DEBUG) {
				LogUtils.e("play path = " + filePath);
			}

			// Stops any playback in progress first, so only one clip plays at a time.
			if (isPlaying()) {
				stop();
			}
			play(filePath);
		}
	}

	/**
	 * 停止播放语音
	 */
	@Override
	@JavascriptInterface
	public void stopPlay() {
		stop();
	}

	// 处理录音通知
	public void onEventMainThread(EventRecordStatus event) {
		// Receives recording status messages from the event bus and shows them in the shared
		// toast.
		noticeAudioMsg(event.msg);
	}

	private void noticeAudioMsg(String msg) {
		// The toast is created once, centred; later messages only change its text before it is
		// shown again.
		if (toastRemaining == null) {
			toastRemaining = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
			toastRemaining.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toastRemaining.setText(msg);
		}
		toastRemaining.show();
	}

	// 处理录音完成通知，RecordVoiceDialog 将录音文件封装在EventRecordComplete事件中,
	// 语音文件上传后将本地路径和语音地址回传给js
	public void onEventMainThread(EventRecordComplete event) {
		recordEvent = event;
		// For a recording that ended by itself, the record dialog is closed here because the user
		// did not close it.
		if (event.auto) {
			dialog.dismiss();// 自动dismiss
		}
		InputStream is = null;
		long length = 0;
		File recordfile = null;
		try {
			recordfile = new File(recordEvent.filePath);
			is = new FileInputStream(recordfile); // 获取
			// The upload length comes from available(). On an IOException, the file length is used
			// instead. If the file is missing, the stream stays null and the length 0, yet the
			// upload is still requested.
			length = is.available();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
			length = recordfile.length();
		}

		// Uploads the clip as "amr" with its duration. If isSucceed is 1 and a voice URL is
		// returned, the page's uploadVoice(localPath, voiceUrl) is called, and the server message
		// is shown for every response.
		RequestApiData.getInstance().uploadVoice(
				new UploadVoiceRequest(recordEvent.timeLength, is, "amr",
						length), UploadVoiceResponse.class,
				new NewHttpResponeCallBack() {
					@Override
					public void onSuccess(String apiName, Object object) {

						if (object instanceof UploadVoiceResponse) {
							UploadVoiceResponse response = (UploadVoiceResponse) object;
							String msg = response.getMsg();
							if (response.getIsSucceed() == 1) {
								String getVoiceSrc = response.getVoiceUrl();// 获取到语音地址
								if (!StringUtils.isEmpty(getVoiceSrc)) {
									// 调用js回调 将地址传回
									runJs("uploadVoice",
											new String[] { event.filePath,
													getVoiceSrc });
									if (LogUtils.DEBUG) {
										LogUtils.d("EventRecordComplete voiceUrl "
												+ getVoiceSrc
												+ ", filePath "
												+ event.filePath);
									}
								}
							}

							Tools.showToast(msg);
						}
						dismissLoadingDialog();
					}

					@Override
					public void onResponeStart(String apiName) {
						showLoadingDialog("正在上传语音");
					}

					@Override
					public void onLoading(String apiName, long count,
							long current) {
					}

					@Override
					public void onFailure(String apiName, Throwable t,
							int errorNo, String strMsg) {
						Tools.showToast(strMsg);
						dismissLoadingDialog();
					}
				});
	}

	// --------------------------------音频播放
	public void initPlay() {
		// Gets the AudioManager that onStart and onDestroy use for focus, and creates a fresh
		// player. Errors stop and release it; completion only stops it, which also tells the page.
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		playSound = new PlaySound();
		playSound.setEventListener(new PlayEventListener() {

			@Override
			public void rebackDefaultStatus() {
			}

			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return false;
			}

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				stop();
				release();
				return false;
			}

			@Override
			public void onCompletion(MediaPlayer player) {
				// 播放完成
				stop();
			}

			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Focus is requested only once initPlay has set mAudioManager, so the first recording
		// session requests it at the next onStart, not right away.
		if (mAudioManager != null) {
			mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// On permanent or transient loss of focus, playback stops unless it is already stopped.
		// Gains are ignored, so playback does not resume by itself.
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS
				|| focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
			if (audioStatus == AUDIO_STOP) {
				return;
			} else {
				stop();
			}
		}
	}

	private void play(String path) {
		// Tells the page that playback started before starting it; the status becomes AUDIO_PLAY
		// even when no player exists.
		runJs("startPlay");
		audioStatus = AUDIO_PLAY;
		if (playSound != null) {
			playSound.start(path);
		}
	}

	public void reStart() {
		audioStatus = AUDIO_PLAY;
		if (playSound != null) {
			playSound.reStart();
		}
	}

	private void stop() {
		// Always sends playComplete to the page, even when nothing was playing. Exceptions from
		// the player are swallowed, and the status resets only when a player exists.
		runJs("playComplete");
		if (playSound != null) {
			try {
				playSound.stop();
			} catch (Exception ex) {
				if (LogUtils.DEBUG) {
					ex.printStackTrace();
				}
			}
			audioStatus = AUDIO_STOP;
		}
	}

	private void release() {
		if (playSound != null) {
			playSound.release();
		}
	}

	private boolean isPlaying() {
		// Reports false when no player has been created yet.
		return playSound != null ? playSound.isPlaying() : false;
	}

	protected boolean runJs(String funName) {
		return loadingJsUrl(formatJsMethod(funName, null));
	}

	protected boolean runJs(String funName, String[] parms) {
		return loadingJsUrl(formatJsMethod(funName, parms));
	}

	/**
	 * 拼接js调用语句
	 * 
	 * @param methodName
	 * @param args
	 * @return
	 */
	protected String formatJsMethod(String methodName, String[] args) {
		// Wraps each argument in single quotes and joins them with commas. For "fn" with {"a","b"}
		// the result is "javascript:fn('a','b')". A null array gives "javascript:fn()", and so
		// does an empty array, because the argument string stays empty.
		String js = "javascript:";
		if (args == null) {
			js += methodName + "()";
		} else {
			String argu = "";
			for (int i = 0; i < args.length; i++) {
				argu += i == 0 ? "'" + args[i] + "'" : ",'" + args[i] + "'";
			}
			js += methodName + "(" + argu + ")";
		}
		return js;
	}

	protected boolean loadingJsUrl(final String js) {
		// Returns false without running anything when the network is down. Otherwise the load is
		// posted to the UI thread, which the webview requires, and true means queued, not
		// executed.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			return false;
		}
		uiHandler.post(new Runnable() {
			public void run() {
				try {
					webview.loadUrl(js);
				} catch (Exception ex) {
					LogUtils.e(ex);
				}
			}
		});
		return true;
	}

	@Override
	protected void updateTitle(String newTitle) {
		// Uses the page's title when it is non-empty, then mTitle, then the app name resource.
		if (actionBarFragment != null) {
			if (!StringUtils.isEmpty(newTitle)) {
				actionBarFragment.setTitleName(newTitle);
			} else if (!StringUtils.isEmpty(mTitle)) {
				actionBarFragment.setTitleName(mTitle);
			} else {
				actionBarFragment.setTitleName(R.string.app_new_name);
			}
		}
	}

	protected void show_loading() {
		ViewUtils.setVisible(loading);
	}

	protected void hide_loading() {
		ViewUtils.setGone(loading);
	}

	@Override
	@JavascriptInterface
	public boolean hasWxPay() {
		// Reports whether package com.tencent.mm is installed. Any lookup exception leaves
		// packageInfo null, and the method returns false.
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo("com.tencent.mm",
					0);
		} catch (Exception e) {
		}

		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	@JavascriptInterface
	public void wxShare(String json) {

		if (LogUtils.DEBUG) {
			LogUtils.d("微信分享：" + json);
		}

		boolean isToSpace = false;

		// An empty argument shares the default page. Otherwise JSON that fails to parse, or parses
		// to null, falls back to the same default. The thumbnail download is started before the
		// share, and both paths pass isToSpace as false.
		if (StringUtils.isEmpty(json)) {
			WXTools.sharePage(this, WxShareReponse.getDefault(), isToSpace);
		} else {
			Gson gson = new Gson();
			WxShareReponse reponse = null;

			try {
				reponse = gson.fromJson(json,
						new TypeToken<WxShareReponse>() {
						}.getType());

			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			if (reponse == null) {
				reponse = WxShareReponse.getDefault();
			}

			WXTools.downloadImage(this, reponse.getThumbnailUrl());
			WXTools.sharePage(this, reponse, isToSpace);
		}

	}

	@Override
	@JavascriptInterface
	public String getPackageName() {
		// Overrides the Context method and also exposes it to the page; it returns the
		// application's package name, which easylinkPay also sends to the plugin.
		return YYApplication.getInstance().getPackageName();
	}

	@Override
	@JavascriptInterface
	public void showYuanFenPage(boolean isRefresh) {
		// HomeActivity reads from="showYuanfenTab" and the isRefresh flag to choose and reload its
		// tab.
		Intent intent = new Intent(YYApplication.getInstance(),
				HomeActivity.class);
		intent.putExtra("from", "showYuanfenTab");
		intent.putExtra("isRefresh", isRefresh);
		startActivity(intent);
	}

	@Override
	@JavascriptInterface
	public void showMySpace() {
		Intent intent = new Intent(YYApplication.getInstance(),
				HomeActivity.class);
		intent.putExtra("from", "mySpace");
		startActivity(intent);
	}

	@Override
	@JavascriptInterface
	public void showRecordVideo(int maxDuration, String funName) {
		// Works only when the revord_video_switch resource is true. registered is computed before
		// isUploadVideo is set, so it reflects earlier registration, and the activity joins the
		// event bus at most once. The page callback name is stored for the result event.
		boolean isOpen = YYApplication.getInstance().getResources()
				.getBoolean(R.bool.revord_video_switch);
		if (isOpen) {
			boolean registered = dialog != null || isUploadVideo;
			isUploadVideo = true;
			mFunName = funName;
			Intent intent = new Intent();
			intent.setClassName(YYApplication.getInstance().getPackageName(),
					"com.yy.video.RecordVideoActivity");
			intent.putExtra("type", maxDuration);
			startActivity(intent);
			if (!registered) {
				EventBusHelper.getDefault().register(
						WebViewActivity.this);
			}
		}
	}

	@Override
	@JavascriptInterface
	public void alipayCollection(String url) {
		// Needs a non-empty URL and an installed payment app. A URL containing "alipay" is opened
		// with ACTION_VIEW and marks the flag that makes onResume check free-pay state; any other
		// URL is only shown as a toast.
		if (!TextUtils.isEmpty(url)) {
			if (isMobile_spExist()) {
				if (url.indexOf("alipay") > -1) {
					isShowZhiFuBao = true;
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				} else {
					Tools.showToast(url);
				}

			} else {
				BaseTools.showToast("对不起，请您安装支付宝");
			}
		} else {
			BaseTools.showToast("支付宝免密支付失败");
			Log.i("xwt activity", "url = " + url);
		}

	}

	/** 判断是否安装了支付宝 */
	public boolean isMobile_spExist() {

		// Scans every installed package for com.eg.android.AlipayGphone, ignoring case, and stops
		// at the first match.
		boolean is = false;
		PackageManager manager = mContext.getPackageManager();
		List<PackageInfo> pkgList = manager.getInstalledPackages(0);
		for (int i = 0; i < pkgList.size(); i++) {
			PackageInfo pI = pkgList.get(i);
			if (pI.packageName.equalsIgnoreCase("com.eg.android.AlipayGphone")) {
				is = true;
				break;
			}
		}
		return is;
	}

	public void onEventMainThread(EventVideoUser eventVideoUser) {
		// Passes the recorded video path to the stored page function. Bus registration is kept
		// while a record dialog exists, because voice events still need it. isUploadVideo is then
		// cleared, so the next video request registers again if needed.
		if (eventVideoUser != null) {
			String path = eventVideoUser.getPath();
			if (LogUtils.DEBUG) {
				LogUtils.d("onEventMainThread VideoUrl " + path + ", mFunName "
						+ mFunName);
			}
			if (!StringUtils.isEmpty(mFunName)) {
				runJs(mFunName, new String[] { path });
			}
			if (dialog == null) {
				EventBusHelper.getDefault().unregister(
						WebViewActivity.this);
			}

			isUploadVideo = false;
		}
	}

	@Override
	@JavascriptInterface
	public void jumpMailPage() {
		// CLEAR_TOP brings an existing HomeActivity forward and closes the activities above it,
		// this one included, before the message tab opens.
		Intent intent = new Intent(mContext, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("from", "showMsgTab");
		startActivity(intent);
	}

	@Override
	protected void downApkListener(String updateUrl) {
		// Starts a download only when DownloadService is not already running, so a second update
		// request does not launch a second download.
		if (isDownloadServiceRunning()) {
			if (LogUtils.DEBUG) {
				LogUtils.i("Test", "downApkListener--正在运行中");
			}
		} else {
			if (LogUtils.DEBUG) {
				LogUtils.i("Test", "downApkListener:" + updateUrl);
			}
			Intent download = new Intent(mContext, DownloadService.class);
			download.putExtra("url", updateUrl);
			startService(download);
		}
	}

	/**
	 * 判断下载服务是否开启
	 * 
	 * @return
	 */
	private boolean isDownloadServiceRunning() {
		// Checks at most 100 running services for the DownloadService class name.
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = activityManager
				.getRunningServices(100);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString()
					.equals("com.app.service.DownloadService")) {
				return true;
			}
		}
		return false;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs once after returning from the payment app. If the server reports isFreePay 1, the
		// current user is flagged; failures and other values change nothing.
		if(isShowZhiFuBao){
			isShowZhiFuBao = false;
			RequestApiData.getInstance().checkFreePayState(CheckFreePayStateResponse.class,
					 new NewHttpResponeCallBack() {
				
				@Override
				public void onResponeStart(String apiName) {
					
				}
				
				@Override
				public void onLoading(String apiName, long count, long current) {
					
				}
				
				@Override
				public void onSuccess(String apiName, Object object) {
					if ("/setting/checkFreePayState".equals(apiName)) {
						if (object instanceof CheckFreePayStateResponse) {
							CheckFreePayStateResponse response = (CheckFreePayStateResponse) object;
							if (response.getIsFreePay() == 1) {
								User currentUser = YYApplication.getInstance().getCurrentUser();
								if(currentUser != null){
									currentUser.setIsFreePay(1);
								}
							}
						}
					}
				}
				
				@Override
				public void onFailure(String apiName, Throwable t, int errorNo,
						String strMsg) {
					
				}
			});
		}
	}
	
	@Override
	@JavascriptInterface
	public void huaweiPay(String jsonStr) {
		// Builds the request from the page's JSON and starts HMS payment. retCode 0 with a result
		// counts as success only if the signature verifies with pay_pub_key. -1005, 30002 and
		// 30005 show the network-error toast, and every other outcome shows the failure toast.
		final PayReq payReq = createPayReq(jsonStr);
		final PayHandler payHandler = new PayHandler() {
			@Override
			public void onResult(int retCode, PayResultInfo payInfo) {
				if (0 == retCode && payInfo != null) {

					boolean checkRst = PaySignUtil.checkSign(payInfo, pay_pub_key);

					if (checkRst) {
						Tools.showToast("支付成功");
					} else {
						Tools.showToast("支付失败");
					}
				} else if ( -1005 == retCode || 30002 == retCode || 30005 == retCode) {
					Tools.showToast("网络错误，请重试");
				} else {
					Tools.showToast("支付失败");
				}
			}
		};

		HMSAgent.Pay.pay(payReq,payHandler);
	}
	
	/**
	 * 构造支付请求对象
	 *
	 * @return 构造的支付请求对象
	 */
	private PayReq createPayReq(String jsonStr) {
		PayReq payReq = new PayReq();

		// getString and getInt throw when a key is missing or has the wrong type; the exception is
		// logged, and the request holds only the fields set before that point.
		try {
			JSONObject json=new JSONObject(jsonStr);
			
			Map<String, Object> signMap = new HashMap<String, Object>();
			signMap.put("productName", json.getString("productName"));
			signMap.put("productDesc", json.getString("productDesc"));
			signMap.put("merchantId", json.getString("merchantId"));
			signMap.put("applicationID", json.getString("applicationID"));
			signMap.put("amount", json.getString("amount"));
			signMap.put("requestId", json.getString("requestId"));
			signMap.put("sdkChannel", json.getString("sdkChannel"));
			signMap.put("urlver", json.getString("urlVer"));
			signMap.put("currency", json.getString("currency"));

			payReq.productName = json.getString("productName");
			payReq.productDesc = json.getString("productDesc");
			payReq.merchantId = json.getString("merchantId");
			payReq.applicationID = json.getString("applicationID");
			payReq.amount = json.getString("amount");
			payReq.requestId = json.getString("requestId");
			// sdkChannel is read as an int here, although the map above stores the same field as a
			// string.
			payReq.sdkChannel = json.getInt("sdkChannel");
			payReq.urlVer = json.getString("urlVer");
			payReq.currency = json.getString("currency");
			payReq.merchantName = json.getString("merchantName");
			payReq.serviceCatalog = json.getString("serviceCatalog");
			payReq.extReserved = "abc";
			payReq.sign = json.getString("sign");
		} catch(JSONException e) {
			LogUtils.e(e);
		}

		return payReq;
	}
	
}
