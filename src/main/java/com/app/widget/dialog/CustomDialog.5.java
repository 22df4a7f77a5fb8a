package com.app.widget.dialog;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.AccomplishTaskEvent;
import com.app.event.MatchingCloseEvent;
import com.app.event.PerfectStateEvent;
import com.app.event.SendQuestionSucceedEvent;
import com.app.event.SendSMSSwitchEvent;
import com.app.event.SetCustomSayHelloEvent;
import com.app.event.ShowLoadingEvent;
import com.app.event.ShowPhotoListEvent;
import com.app.event.ShowSearchNoneEvent;
import com.app.event.UserInfoTaskFinishEvent;
import com.app.model.DisturbCfg;
import com.app.model.Image;
import com.app.model.QACfg;
import com.app.model.SayHelloCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.response.CheckFreePayStateResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetFreePayResponse;
import com.app.model.response.GetHelperQuestionResponse;
import com.app.model.response.NoPasswordPayResponse;
import com.app.model.response.ObtainMsgHelperResponse;
import com.app.model.response.OpenSMSResponse;
import com.app.model.response.PerfectObjectResponse;
import com.app.model.response.SendQuestionResponse;
import com.app.model.response.SendSayHiMsgResponse;
import com.app.model.response.SetDisturbStateResponse;
import com.app.model.response.SetQuestionResponse;
import com.app.model.response.SetSayHelloResponse;
import com.app.model.response.ShareNotifyResponse;
import com.app.model.response.UploadCheckInFileResponse;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.wbtech.ums.UmsAgent;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import java.util.ArrayList;

/**
 * Dialog used for several flows, including greetings, questions, avatar upload, payment and SMS.
 * It handles every API response for them in one callback, keyed by API path.
 */
public class CustomDialog extends DialogFragment implements NewHttpResponeCallBack, View.OnClickListener {

	private View view = null;
	private User currentUser;

	private TextView interceptNumber;

	private Object object;
	private String mEmptyMsg;

	private int pageType;
	private int index;
	private int isCloseRecommend;
	private String audioPath;
	private EditText editText;
	private int position;
	private String text;
	private boolean isOpenSMS;// 检测用户状态是否允许打开了Sms

	private RadioGroup issuSelects;
	private UserBase mPerfectUserBase;
	private UserBase woManUserBase;
	private CharSequence manText;
	private String customText;
	private ImageView photoShape;
	private RelativeLayout bottomTwo;
	private View bottomOne;
	private ImageView addContactsLock;
	private RelativeLayout contactsIntercept;
	private String questionText;
	private int dialogType;
	private int size;

	/**
	 * Dispatches on the API path. Each branch checks the response type first, so a mismatched
	 * object is ignored. Most branches act only when getIsSucceed() is 1.
	 */
	@Override
	public void onSuccess(String apiName, Object object) {
		// Only the no-password payment call keeps the loading dialog up here. Its branch below
		// dismisses it after handling the result. Every other API, including ones with no branch
		// of their own, dismisses it first.
		if (!"/setting/noPasswordPay".equals(apiName)) {
			if (getActivity() instanceof YYBaseActivity) {
				((YYBaseActivity) getActivity()).dismissLoadingDialog();
			}
		}

		if ("/setting/obtainMsgHelper".equals(apiName)) {
			if (object instanceof ObtainMsgHelperResponse) {
				ObtainMsgHelperResponse response = (ObtainMsgHelperResponse) object;
				if (response.getIsSucceed() == 1) {
					initReceiveLetterEndAnim(view);
				}
				Tools.showToast(response.getMsg());
			}
		} else if ("/setting/setSayHello".equals(apiName)) {
			if (object instanceof SetSayHelloResponse) {
				SetSayHelloResponse response = (SetSayHelloResponse) object;
				if (response.getIsSucceed() == 1) {
					GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
					if (null != configInfoResponse) {
						SayHelloCfg helloCfg = configInfoResponse.getSayHelloCfg();
						if (null != helloCfg) {
							// The local say-hello config is updated with the text and recommend
							// flag sent in the request, so the app reflects the change without
							// reloading the config.
							helloCfg.setContent(customText);
							helloCfg.setIsCloseRecommend(isCloseRecommend);
						}
					}
					// The dialog is dismissed before SetCustomSayHelloEvent is posted. The toast
					// shows the server message on success and on failure.
					dismiss();
					EventBusHelper.getDefault().post(new SetCustomSayHelloEvent());
				}
				Tools.showToast(response.getMsg());
			}
		} else if ("/photo/uploadImg".equals(apiName)) {
			if (object instanceof UploadImgResponse) {
				UmsAgent.onCBtn(YYApplication.getInstance(), "TaskPhotoNumber");
				UploadImgResponse uploadInfo = (UploadImgResponse) object;
				if (uploadInfo != null && uploadInfo.getImage() != null) {
					Image image = uploadInfo.getImage();
					if (image != null) {
						// A successful avatar upload clears the empty-state message, so it is no
						// longer posted with ShowSearchNoneEvent.
						mEmptyMsg = null;
						UmsAgent.onCBtn(YYApplication.getInstance(), "anewHintUploadPhotoSucceed");
						Tools.showToast("上传头像成功");
						YYApplication application = YYApplication.getInstance();
						YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
						if (application != null) {
							User user = application.getCurrentUser();
							if (user != null) {
								user.setImage(image);
								application.setCurrentUser(user);
							}
						}
					} else {
						Tools.showToast("上传头像失败");
						EventBusHelper.getDefault().post(new ShowSearchNoneEvent(mEmptyMsg));
					}
				}
			} else {
				Tools.showToast("上传头像失败");
				EventBusHelper.getDefault().post(new ShowSearchNoneEvent(mEmptyMsg));
			}
			// Whether or not the upload succeeded, the task is unregistered and
			// ShowLoadingEvent(0, null) is posted.
			RequestApiData.getInstance().removeAsyncTask(this, apiName);
			EventBusHelper.getDefault().post(new ShowLoadingEvent(0, null));
		} else if ("/msg/sendQuestion".equals(apiName)) {
			if (object instanceof SendQuestionResponse) {
				SendQuestionResponse sendQuestionResponse = (SendQuestionResponse) object;
				if (sendQuestionResponse.getIsSucceed() == 1) {
					// An audio question is stored by its file path. Otherwise the trimmed typed
					// text is stored, and only if non-empty.
					if (!StringUtils.isEmpty(audioPath)) {
						YYPreferences.getInstance().setCurrQuestion(audioPath);
						YYPreferences.getInstance().setCurrQuestionIndex(index);
					} else {
						if (null != editText) {
							String trim = editText.getText().toString().trim();
							if (!StringUtils.isEmpty(trim)) {
								YYPreferences.getInstance().setCurrQuestion(trim);
								YYPreferences.getInstance().setCurrQuestionIndex(index);
							}
							// The input is cleared and the keyboard hidden even when the typed
							// text was blank.
							editText.setText("");
							Tools.hideSystemSoftInputKeyboard(editText);
						}
					}
					if (getActivity() instanceof YYBaseActivity) {
						((YYBaseActivity) getActivity()).showLoadingDialog("消息已发送",
								YYApplication.getInstance().getResources().getDrawable(R.drawable.senduseranswer_bg));
					}
					// The event and the dismissal wait 1500 ms so the "消息已发送" loading dialog stays
					// visible first. The Runnable runs later, possibly after the host has saved
					// its state, so it uses dismissAllowingStateLoss.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							SendQuestionSucceedEvent sendQuestionSucceedEvent = new SendQuestionSucceedEvent(index);
							sendQuestionSucceedEvent.setPageType(pageType);
							EventBusHelper.getDefault().post(sendQuestionSucceedEvent);
							dismissAllowingStateLoss();
						}
					}, 1500);
				}
			}
		} else if ("/msg/sendSayHiMsg".equals(apiName)) {
			if (object instanceof SendSayHiMsgResponse) {
				SendSayHiMsgResponse sendSayHiMsgResponse = (SendSayHiMsgResponse) object;
				if (sendSayHiMsgResponse.getIsSucceed() == 1) {
					String msg = sendSayHiMsgResponse.getMsg();
					// The matching card is closed and the chat opened only when the server returns
					// a non-empty message. Without one, a success does nothing visible.
					if (!StringUtils.isEmpty(msg)) {
						Tools.showToast(msg);
						EventBusHelper.getDefault().post(new MatchingCloseEvent(position));

						Intent intent = new Intent();
						intent.putExtra("userBase", woManUserBase);
						intent.putExtra("from", "PairingFragment");
						// manText is passed to the chat screen as its first message.
						intent.putExtra("data", manText);// 发送的第一条消息
						intent.setClass(getActivity(), MessageContentActivity.class);
						startActivity(intent);
						dismiss();
					}
				}
			}
		} else if ("/setting/getHelperQuestion".equals(apiName)) {
			if (object instanceof GetHelperQuestionResponse) {
				GetHelperQuestionResponse templateResponse = (GetHelperQuestionResponse) object;
				ArrayList<String> listQ = templateResponse.getListQ1();
				if (null != listQ && listQ.size() > 0) {
					// The earlier selection is cleared so that a later /setting/setQuestion
					// success does not store an answer picked from the old list. That branch saves
					// only when questionText is non-empty.
					questionText = null;
					setRadioButton(listQ);
				}
			}
		} else if ("/setting/setQuestion".equals(apiName)) {
			if (object instanceof SetQuestionResponse) {
				SetQuestionResponse questionResponse = (SetQuestionResponse) object;
				if (questionResponse.getIsSucceed() == 1) {
					String msg = questionResponse.getMsg();
					if (!StringUtils.isEmpty(msg)) {
						if (!StringUtils.isEmpty(questionText)) {
							QACfg qaCfg = YYApplication.getInstance().getConfigInfo().getQaCfg();
							if (null != qaCfg) {
								qaCfg.setAnswer(questionText);
								YYApplication.getInstance().getConfigInfo().setQaCfg(qaCfg);
							}

							GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
							if (null != configInfoResponse) {
								DisturbCfg disturbCfg = configInfoResponse.getDisturbCfg();
								if (null != disturbCfg) {
									disturbCfg.setHelloLetter(1);
									configInfoResponse.setDisturbCfg(disturbCfg);
								}
							}
							// A question was saved, so the greeting letter is also switched on,
							// both locally in DisturbCfg and on the server. That response has no
							// branch of its own and only closes the loading dialog at the top.
							RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(1, 1),
									SetDisturbStateResponse.class, this);

							EventBusHelper.getDefault().post(new ShowPhotoListEvent());
							dismiss();
							Tools.showToast(msg);
						}
					}
				} else {
					String msg = questionResponse.getMsg();
					if (!StringUtils.isEmpty(msg)) {
						Tools.showToast(msg);
					}
				}
			}
		} else if ("/msg/perfectObject".equals(apiName)) {
			if (object instanceof PerfectObjectResponse) {
				PerfectObjectResponse objectResponse = (PerfectObjectResponse) object;
				if (objectResponse.getIsSucceed() == 1) {
					if (null != mPerfectUserBase) {
						// The perfect state is recorded in the local database before the message
						// check, so it is saved even when no toast follows.
						YouYuanDb.getInstance().setPerfectState(mPerfectUserBase.getId());
						String msg = objectResponse.getMsg();
						if (!StringUtils.isEmpty(msg)) {
							Tools.showToast(msg);
							EventBusHelper.getDefault().post(new PerfectStateEvent(mPerfectUserBase.getId()));

							if (null != addContactsLock) {
								// Alternating between -30 and 0 four times in 300 ms shakes the
								// lock icon before it is hidden.
								ObjectAnimator translationX = ObjectAnimator.ofFloat(addContactsLock, "translationX",
										new float[] { -30f, 0, -30f, 0, -30f, 0, -30f, 0 });
								translationX.setDuration(300);

								translationX.addListener(new AnimatorListenerAdapter() {

									@Override
									public void onAnimationEnd(Animator animation) {
										super.onAnimationEnd(animation);
										photoShape.setVisibility(View.GONE);
										addContactsLock.setVisibility(View.GONE);
										if (null != bottomTwo) {
											bottomTwo.setVisibility(View.VISIBLE);
											bottomOne.setVisibility(View.INVISIBLE);
											// The panel animates to translationY 0 over one
											// second, which slides it back to its layout position
											// from any offset it had.
											ObjectAnimator translationY = ObjectAnimator.ofFloat(bottomTwo,
													"translationY", new float[] { 0f });
											translationY.setDuration(1000);
											translationY.start();
										}
									}
								});
								translationX.start();
							}
						}
					}
				} else {
					// This checks the dialog's own object field, not the callback argument. A
					// UserBase there means the failure message is shown in the contacts-intercept
					// panel instead of a toast.
					if (!(this.object instanceof UserBase)) {
						String msg = objectResponse.getMsg();
						if (!StringUtils.isEmpty(msg)) {
							Tools.showToast(msg);
						}

					} else {
						String msg = objectResponse.getMsg();
						if (!StringUtils.isEmpty(msg) && null != contactsIntercept) {
							interceptNumber.setText(msg);
							contactsIntercept.setVisibility(View.VISIBLE);

							ObjectAnimator translationX = ObjectAnimator.ofFloat(contactsIntercept, "translationY",
									new float[] { 0f });
							translationX.addListener(new AnimatorListenerAdapter() {

								@Override
								public void onAnimationEnd(Animator animation) {
									super.onAnimationEnd(animation);
									bottomOne.setVisibility(View.INVISIBLE);
								}
							});
							translationX.setDuration(1000);
							translationX.start();
						}
					}
				}
			}
		} else if ("/setting/getFreePay".equals(apiName)) {// 免费支付
			if (object instanceof GetFreePayResponse) {
				alipayCollection(((GetFreePayResponse) object).getMsg());
			}
		} else if ("/setting/checkFreePayState".equals(apiName)) {
			if (object instanceof CheckFreePayStateResponse) {
				if (((CheckFreePayStateResponse) object).getIsFreePay() == 1) {
					dismiss();
					User currentUser = YYApplication.getInstance().getCurrentUser();
					if (null != currentUser) {
						currentUser.setIsFreePay(1);
					}
					// Dialog types 41 and 42 do not post the task-finish event or clear the
					// login-bonus flag.
					if (dialogType != 41 && dialogType != 42) {
						EventBusHelper.getDefault().post(new UserInfoTaskFinishEvent(3));
						YYPreferences.getInstance().setShowLoginBouns(false);
					}
				} else {
					// When free pay is still off, dialog type 42 stays open and every other type
					// closes.
					if (dialogType != 42) {
						dismiss();
					}
				}
			}
		} else if ("/setting/shareNotify".equals(apiName)) {
			if (object instanceof ShareNotifyResponse) {
				int score = ((ShareNotifyResponse) object).getScore();
				// The score from the share result is forwarded with task type 2. Uploading the
				// info file uses type 1.
				dismissAllowingStateLoss();
				EventBusHelper.getDefault().post(new AccomplishTaskEvent(2, score));
			}
		} else if ("/setting/uploadNewInfoFile".equals(apiName)) {
			if (object instanceof UploadCheckInFileResponse) {
				UploadCheckInFileResponse response = (UploadCheckInFileResponse) object;
				if (response.getIsSucceed() == 1) {
					dismissAllowingStateLoss();
					EventBusHelper.getDefault().post(new AccomplishTaskEvent(1, response.getScore()));
					String msg = response.getMsg();
					if (!StringUtils.isEmpty(msg)) {
						Tools.showToast(msg);
					}
				}
			}
		} else if ("/setting/noPasswordPay".equals(apiName)) {
			if (object instanceof NoPasswordPayResponse) {
				NoPasswordPayResponse response = (NoPasswordPayResponse) object;
				if (response.getIsSucceed() == 1) {
					User user = YYApplication.getInstance().getCurrentUser();
					if (null != user) {
						user.setIsMonthly(1);
					}
					YYApplication.getInstance().setCurrentUser(user);
					Tools.showToast("支付成功");
					dismiss();
				} else {
					// When password-free payment is refused and a pay URL is returned, the web
					// payment page opens and the dialog closes. Without a URL, only a failure
					// toast is shown.
					String payUrl = response.getPayUrl();
					if (!StringUtils.isEmpty(payUrl)) {
						try {
							((YYBaseActivity) getActivity()).showWebViewActivity(payUrl, "");
						} catch (Exception e) {
							e.printStackTrace();
						}

						dismiss();
					} else {
						Tools.showToast("支付失败");
					}

				}
				if (getActivity() instanceof YYBaseActivity) {
					((YYBaseActivity) getActivity()).dismissLoadingDialog();
				}
			}
		} else if ("/setting/openSMS".equals(apiName)) {// 开启Sms接口
			if (object instanceof OpenSMSResponse) {
				OpenSMSResponse response = (OpenSMSResponse) object;
				// isOpenSMS is the switch state this dialog requested. It is sent back so the
				// settings UI can follow it.
				if (response.getIsSucceed() == 1) {// 开通成功
					// 设置UI
					EventBusHelper.getDefault().post(new SendSMSSwitchEvent(isOpenSMS));
				} else {
					// 弹出提示
					Tools.showToast(response.getMsg());
				}
				// The dialog closes whether or not opening SMS succeeded.
				dismiss();
			}
			if (getActivity() instanceof YYBaseActivity) {
				((YYBaseActivity) getActivity()).dismissLoadingDialog();
			}
		}
	}

	/**
	 * 替换文本
	 */
	private void setRadioButton(ArrayList<String> listQ) {
		if (null != issuSelects) {
			int childCount = issuSelects.getChildCount();
			if (childCount > 0) {
				// j counts only the RadioButton children, while i counts every child. Since j
				// never exceeds i and i stays below listQ.size(), listQ.get(j) is always in range.
				// For example, with children [TextView, RadioButton, RadioButton] and two
				// questions, i=1 takes question 0 and i=2 is skipped, so only one button is
				// filled.
				int j = 0;
				for (int i = 0; i < childCount; i++) {
					if (i < listQ.size()) {
						View view = issuSelects.getChildAt(i);
						if (view instanceof RadioButton) {
							String text = listQ.get(j);
							j++;
							RadioButton radioButton = (RadioButton) view;
							radioButton.setCompoundDrawables(null, null, null, null);
							if (radioButton.isChecked()) {
								radioButton.setChecked(false);
							}
							radioButton.setText(text);
						}
					}
				}
			}
		}
	}

}
