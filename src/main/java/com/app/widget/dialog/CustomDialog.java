/*
 * Shows one of many popup layouts inside a single reused DialogFragment and handles the network
 * replies for the buttons on those layouts. A getInstance overload creates the shared static
 * instance on first use and then overwrites only the fields it takes. onCreateView inflates the
 * static root and passes the stored type to setContainerView. That method's switch inflates the
 * content for the type, wires its listeners and often logs a RecordPayMaleRequest. Replies reach
 * onSuccess and onFailure keyed by API path; these update cached config or user state, post bus
 * events, dismiss, or swap in type 4. onDestroyView clears the static instance and root.
 */
package com.app.widget.dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.UserQa;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.RecordVoiceDialog;
import com.app.widget.animation.Rotate3dAnimation;
import com.wbtech.ums.UmsAgent;
import com.yy.util.PlaySound;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;
import com.yy.widget.Toast;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.db.YouYuanDb;
import com.app.event.DeleteLikePersonEvent;
import com.app.event.GoQuizEvent;
import com.app.event.MatchingCloseEvent;
import com.app.model.Area;
import com.app.model.FemaleMsgBox;
import com.app.model.Image;
import com.app.model.MatchingSucceed;
import com.app.model.MemberCenterCfg;
import com.app.model.OtherCfg;
import com.app.model.PayUrlCfg;
import com.app.model.Promotion;
import com.app.model.SayHelloCfg;
import com.app.model.TaskCfg;
import com.app.model.UserPraise;
import com.app.model.db.DBTask;
import com.app.model.request.GetFreePayRequest;
import com.app.model.request.NoPasswordPayRequest;
import com.app.model.request.OpenSMSPayRequest;
import com.app.model.request.PerfectObjectRequest;
import com.app.model.request.RecordPayMaleRequest;
import com.app.model.request.SendQuestionRequest;
import com.app.model.request.SetQuestionRequest;
import com.app.model.request.SetSayHelloRequest;
import com.app.model.request.UploadCheckInFileRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetFreePayResponse;
import com.app.model.response.GetHelperQuestionResponse;
import com.app.model.response.NoPasswordPayResponse;
import com.app.model.response.ObtainMsgHelperResponse;
import com.app.model.response.OpenSMSResponse;
import com.app.model.response.PerfectObjectResponse;
import com.app.model.response.SendQuestionResponse;
import com.app.model.response.SetQuestionResponse;
import com.app.model.response.SetSayHelloResponse;
import com.app.model.response.ShareNotifyResponse;
import com.app.model.response.UploadCheckInFileResponse;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.GoddessVideoActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.PhoneAuthActivity;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.app.ui.activity.UpLoadVoiceActivity;
import com.app.util.cache.YYPreferences;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.renmevo.yyhl.wxapi.WXTools;
import com.renmevo.yyhl.wxapi.WxShareReponse;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.ILinkOnClickListener;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import com.app.event.AnswerChangeEvent;
import com.app.event.ExitSearchYuanFenEvent;
import com.app.event.SendQuestionSucceedEvent;
import com.nineoldandroids.animation.AnimatorSet;
import com.yy.util.BaseTools;
import java.util.List;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.app.event.RefreshYuanFenAdvertEvent;
import com.app.event.ShowLoadingEvent;
import com.app.model.PayMaleCfg;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import java.lang.reflect.Field;
import android.os.Handler;
import com.app.event.AccomplishTaskEvent;
import com.app.event.PerfectStateEvent;
import com.app.event.SendSMSSwitchEvent;
import com.app.event.SetCustomSayHelloEvent;
import com.app.event.ShowPhotoListEvent;
import com.app.event.ShowSearchNoneEvent;
import com.app.event.UserInfoTaskFinishEvent;
import com.app.model.DisturbCfg;
import com.app.model.QACfg;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.response.CheckFreePayStateResponse;
import com.app.model.response.SendSayHiMsgResponse;
import com.app.model.response.SetDisturbStateResponse;
import com.app.ui.activity.MessageContentActivity;
import android.view.Gravity;
import com.app.event.EventRecordComplete;
import com.app.event.EventRecordStatus;
import com.app.event.ShowSettingIssueEvent;
import com.app.model.request.SendSayHiMsgRequest;
import com.app.model.request.SetPraiseRequest;
import com.app.model.response.SetPraiseResponse;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A DialogFragment whose body is rebuilt by setContainerView from a numeric dialogType; it also
 * receives the HTTP callbacks for requests fired from its buttons.
 * <p>
 * Dialog used for several flows, including greetings, questions, avatar upload, payment and SMS.
 * It handles every API response for them in one callback, keyed by API path.
 */
public class CustomDialog extends DialogFragment implements
		NewHttpResponeCallBack, View.OnClickListener {

	/**
	 * The one shared dialog instance. Every getInstance overload creates it only when it is null
	 * and then overwrites just the fields that overload takes. Values set by an earlier call, such
	 * as index, pageType, object or title, stay on the instance until onDestroyView sets this back
	 * to null. The next getInstance call then builds a fresh fragment.
	 */
	private static CustomDialog customDialog;

	/**
	 * Container inflated from custom_layout in onCreateView and returned as the fragment view.
	 * setContainerView clears it and then adds one content view, so only one dialog type is
	 * visible at a time. While it is null, before onCreateView or after onDestroyView,
	 * setContainerView returns without doing anything.
	 */
	private static RelativeLayout rootView;

	/**
	 * Flag sent with SetSayHelloRequest in type 4. It is seeded from SayHelloCfg, toggled between
	 * 0 and 1 by the agreement icon, and copied back into SayHelloCfg only after the server
	 * accepts the greeting.
	 */
	private int isCloseRecommend;

	/** 返回红包 */
	private TextView redPacketCloseLid;

	/** 大图显示 */
	private ImageView photoShape;
	/** 微信信息条数 */
	private TextView interceptNumber;

	/** 拦截微信信息容器 */
	private RelativeLayout contactsIntercept;

	/** 发送信件 */
	private TextView sendBt;

	/** 打开动画处理 */
	private Rotate3dAnimation openAnimation;

	/** 打招呼提示 */
	private TextView helloHintOne;

	/** 新的打招呼提示 */
	private TextView helloHintTwo;

	/** 微信提示 */
	private ImageView addContactsLock;

	/** 图片显示的区域 */
	private ImageView cententPhoto;

	/** 用户信息 */
	private UserBase woManUserBase;
	/**
	 * Round default avatars decoded from resources on each onCreateView. Type 21 uses them as the
	 * placeholder and error images for the two matched photos, and type 24 uses the male one for
	 * the uploaded photo.
	 */
	private Bitmap woManBitmap;
	private Bitmap manBitmap;

	/** 图片底部 */
	private View bottomOne;

	/** 下方提示的区域 */
	private RelativeLayout bottomTwo;

	/** 底部区域高度 */
	private int bottomTwoMeasuredHeight;

	/** 拦截联系方式高度 */
	private int contactsInterceptMeasuredHeight;

	/** 点击按钮的文字 */
	private CharSequence manText;

	/**
	 * Greeting text for type 4. It starts as the SayHelloCfg content and is replaced by the
	 * trimmed input when the user submits. Once setSayHello succeeds it is written into the cached
	 * SayHelloCfg, so later readers of the config see the new text without a reload.
	 */
	private String customText;

	/**
	 * Centre photo block of the question layout. setQaData shows it for the question whose id is 3
	 * and hides it for every other id.
	 */
	private RelativeLayout rlQaDialogPhoto;

	private String s;

	/**
	 * Content view of the current type. Most cases of setContainerView assign it before it is
	 * added to rootView. The slide animations and the obtainMsgHelper reply animate this same
	 * view, so it must still refer to the shown content when those callbacks run.
	 */
	private View view = null;
	/**
	 * Texts passed by the four-string getInstance overload and forwarded by onCreateView to
	 * setContainerView. SHOW_AROUND_PAY renders this.title and this.btnText as HTML in its two
	 * text lines.
	 */
	private String title;
	private String text;
	private String btnText;

	/**
	 * Answer-button container of the question layout. It is kept in a field so the exit-animation
	 * callback can pass it back into setQaData for the next question.
	 */
	private LinearLayout qaDialButtons;

	/**
	 * 用来控制动画执行的时间
	 */
	private final int DURATION = 500;

	/**
	 * 是否有下一题
	 */
	private boolean isNext = true;

	/**
	 * Set true just before the fragment transaction is issued in show. It is set false on cancel,
	 * dismiss, dismissAllowingStateLoss and onDestroy, and isShow() exposes it to callers that
	 * want to avoid a second show.
	 */
	private boolean isShow = false;

	private RelativeLayout dialogFrame;

	/**
	 * Number of questions answered in the question dialog; each answer click adds one. When it
	 * reaches size the dialog dismisses. With size 2 the top area animates out at count 1, and
	 * with size 3 at count 2; in both cases that is before the final question.
	 */
	private int dotIndex;

	private LinearLayout qaDialogDots;

	/** 红包对话框顶部说明 */
	private TextView qaDialogTitleOne;
	/** 打招呼和一道匹配提示 */
	private TextView qaDialogTitleTwo;

	/**
	 * Size of the top question photo, read in a runnable posted to the view so that it holds the
	 * laid-out size. Until that runnable has run, both values are 0 when setQaData passes them to
	 * the image loader.
	 */
	private int qaDialogPhotoWidth;
	private int qaDialogPhotoHeight;
	/** 红包说明 */
	private RelativeLayout qaDialogCentre;

	/**
	 * Top header of the question layout. It animates out together with the answers at the
	 * second-to-last question. Once qaDialogTopAnim is set, every later setQaData animates it back
	 * in.
	 */
	private RelativeLayout qaDialogTop;

	/**
	 * Radio group of SHOW_GIRL_SETTING_ISSUE. Its RadioButton children get their texts from the
	 * payload list after layout. setRadioButton replaces those texts when the refresh request
	 * returns a new list.
	 */
	private RadioGroup issuSelects;
	/**
	 * Set to true when the top area is animated out after an answer. Nothing in this class resets
	 * it, so from then on every setQaData also runs the enter animation on the photo block and the
	 * top area.
	 */
	private boolean qaDialogTopAnim;

	/** 打招呼和一道匹配中间图片*/
	private ImageView qaDialogPhoto;
	/**
	 * Text of the radio button the user last clicked in SHOW_GIRL_SETTING_ISSUE. setQuestion is
	 * sent only when it is non-empty. A freshly loaded list resets it to null so that an old
	 * choice is not submitted, and on success it becomes the QACfg answer.
	 */
	private String questionText;
	/**
	 * Remaining questions for type 18. setQaData displays element 0 and each answer click removes
	 * element 0, so the list shrinks by one per answer while size keeps the original count.
	 */
	private ArrayList<UserQa> userAs;
	/**
	 * Number of allowed additions in type 29, read from the preference key addCount with default
	 * 5. The banner shows addCount minus the stored question index, so 5 and index 2 shows 3.
	 * While the index is below addCount and girl pay is off, the add button opens the intercept
	 * panel instead of sending a request.
	 */
	private int addCount;
	/**
	 * List position of the matched card, copied from MatchingSucceed. It is sent in
	 * MatchingCloseEvent when a male user closes the match dialog, and again after the greeting is
	 * sent.
	 */
	private int position;
	
	/** 性别 */
	private int gender;

	/**
	 * Contact shown in type 29, taken from FemaleMsgBox.getUserBase or from a UserBase payload.
	 * Its id goes into PerfectObjectRequest and, on success, into the local database and
	 * PerfectStateEvent. The rest of case 29 reads it without a null check, so the payload must be
	 * one of those two types.
	 */
	private UserBase mPerfectUserBase;

	/**
	 * Size of the centre question photo. It is filled by a runnable posted to qaDialogPhoto, so it
	 * stays 0 until that view has been laid out.
	 */
	private int cententPhotoWidth;
	private int cententPhotoHeight;

	/** 打招呼和一道开场白 */
	private TextView qaDialogCentreQuestion;

	/** 问题序号 */
	private int index;

	/** 录音提示 */
	private Toast toastRemaining;

	/**
	 * Dark translucent oval, 104 dp square. It is built in onCreateView, and type 29 uses it as
	 * the background of the shape drawn over the contact photo.
	 */
	private GradientDrawable gradientDrawable;

	/**
	 * User captured when type 33 or SHOW_RECOMMEND_GUIDANCE is built. onUploadClickListener
	 * uploads a picked image only while this is non-null.
	 */
	private User currentUser;

	/**
	 * Placeholder for the type 29 contact photo when no portrait is usable. It is the female round
	 * icon when the stored gender is 0, and the male one otherwise.
	 */
	private Bitmap defaultBitmap;

	/** 返回页面时是否查询免费支付状态 */
	private boolean isShowZhiFuBao;

	/**
	 * Input field of type 19. The sendQuestion reply also reads it to save and clear the typed
	 * text, and the exit paths use it to hide the soft keyboard.
	 */
	private EditText editText;

	/**
	 * Text given to an index-taking getInstance overload; type 19 shows it as the hint of the
	 * input field.
	 */
	private String editTextContent;

	/**
	 * Total number of questions, captured by the first setQaData call while it is still 0. It
	 * stays fixed as userAs shrinks, so dotIndex equal to size means every question has been
	 * answered.
	 */
	private int size;

	/**
	 * Caller page marker from getInstance. It is copied into each SendQuestionSucceedEvent, and
	 * type 38 treats the value 1 as SMS currently switched on.
	 */
	private int pageType;

	/** 选中头像的叠加图 */
	private Drawable checkImgCircle = null;

	/**
	 * Payload for the current type, checked with instanceof in most cases. The types are:
	 * Promotion for 16; a list for 18 and the setting-issue type; a String or list for 19;
	 * MatchingSucceed for 21; a String URL for 23; Image for 24; FemaleMsgBox or UserBase for 29;
	 * a Long message id for 35; WxShareReponse for 36; and an Integer for 37 and 38.
	 */
	private Object object = null;

	/**
	 * Message carried by ShowSearchNoneEvent when an avatar upload fails. It is reset to null on a
	 * successful upload and in onDestroyView.
	 */
	private String mEmptyMsg = null;

	/**
	 * ExitSearchYuanFenEvent dismisses the dialog only while this is true.
	 */
	private boolean isExit = false;

	/**
	 * Item kind from MatchingSucceed. For a female user, the single button loads helper questions
	 * when this is 0 and opens the message screen when it is 1, with different button text for
	 * each.
	 */
	private int itemType;

	private boolean isShowVoice = true;

	/** 女士ID */
	/** 当 type = 4 时：开场白用户id */
	private String woManUserBaseId;
	
	/** 点赞匹配类型 */
	private int matchType = 0;
	
	/**
	 * Question text of the current entry. setQaData sets it for ids other than 3, and it is sent
	 * as the issue of every AnswerChangeEvent.
	 */
	private String userAQuestion;
	
	/**
	 * Selects the layout that setContainerView builds. onCreate and onCreateView also read it to
	 * choose the window style, the back-key handling and whether outside taps dismiss. onDestroy
	 * resets it to 0.
	 */
	private int dialogType;
	
	/**
	 * Prompt sent with the type 19 answer. It is the String payload itself, or the entry of the
	 * list payload that the hint view shows.
	 */
	private String guide = null;
	
	/**
	 * Text of the answer button last clicked in the question dialog; it becomes the answer of the
	 * AnswerChangeEvent.
	 */
	private String textContent;

	// 检测用户状态是否允许打开了Sms
	private boolean isOpenSMS = false;

	/** 录音对话框 */
	private RecordVoiceDialog voiceDialog;

	/**
	 * Sound player created only when type 21 is built with a MatchingSucceed payload. play does
	 * nothing while it is null, and onDestroyView drops it.
	 */
	private PlaySound mPlaySound;

	/** 上传头像：关闭对话框后选择并裁剪图片，再上传 */
	private View.OnClickListener onUploadClickListener = new View.OnClickListener() {

		// Shared by type 33 and the upload branches of SHOW_RECOMMEND_GUIDANCE. It closes the
		// dialog first and then asks the hosting activity for the pick-and-crop dialog. The upload
		// reply comes back to this fragment's onSuccess under /photo/uploadImg.
		@Override
		public void onClick(View v) {
			dismiss();
			YYBaseActivity yyBaseActivity = (YYBaseActivity) getActivity();
			if (yyBaseActivity != null) {
				// Only SHOW_RECOMMEND_GUIDANCE logs the click event; type 33 uses the same
				// listener without tracking.
				if (dialogType == DialogType.SHOW_RECOMMEND_GUIDANCE) {
					UmsAgent.onEvent(YYApplication.getInstance(), "clickUserImgDialog");
				}
				yyBaseActivity.showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {

					@Override
					public void onAddImageFinish(String imagePath, Bitmap bitmap) {
						// Nothing is sent when the picker returns an empty path or when
						// currentUser was never captured for this card.
						if (!StringUtils.isEmpty(imagePath) && currentUser != null) {
							String imageSuffix = FileUtils.getFileExtName(imagePath);
							try {
								// The open stream and the file extension go into UploadImgRequest.
								// This fragment is the callback, so the reply stores the new head
								// URL and user image in onSuccess.
								InputStream is = new FileInputStream(new File(imagePath));
								RequestApiData.getInstance().uploadImg(
										new UploadImgRequest(1, is, imageSuffix),
										UploadImgResponse.class, CustomDialog.this);
							} catch (Exception e) {
								// A missing or unreadable file ends here with a printed stack
								// trace, and no request is sent.
								e.printStackTrace();
							}
						}
					}
				});
			}
		}
	};

	/**
	 * Path of the last completed recording, set by the EventRecordComplete handler. When the
	 * sendQuestion reply succeeds, a non-empty path is saved as the current question instead of
	 * the typed text. onDestroyView sets it to null.
	 */
	private String audioPath = "";

	/**
	 * Besides the type, this overload stores isNext. initReceiveLetterEndAnim reads isNext to
	 * choose between switching to type 4 and closing.
	 */
	public static CustomDialog getInstance(int type, boolean isNext) {
		if (customDialog == null) {
			customDialog = new CustomDialog();
		}
		// isNext is written on every call of this overload, whether true or false, unlike the
		// other fields, which keep earlier values.
		customDialog.isNext =  isNext;
		customDialog.dialogType = type;
		return customDialog;
	}

	/**
	 * 获取唯一实例
	 * 
	 * @param type
	 *            区别其他对象
	 * @param object
	 *            对象
	 * */
	public static CustomDialog getInstance(int type, Object object) {
		if (customDialog == null) {
			customDialog = new CustomDialog();

			// Only this overload attaches an argument Bundle, and only when it creates the
			// instance. Type 35's voice option reads a string from getArguments.
			Bundle bdl = new Bundle();
			customDialog.setArguments(bdl);

		}

		customDialog.dialogType = type;
		// The payload replaces any earlier one. A null payload makes the instanceof checks in most
		// cases fail, so those cases build little or nothing.
		customDialog.object = object;

		return customDialog;
	}

	/**
	 * 获取唯一实例
	 * 
	 * @param type
	 *            区别其他对象
	 * @param object
	 *            对象
	 * @param pageType
	 *            dialog进入属于栏目1还是栏目2
	 * */
	public static CustomDialog getInstance(int type, Object object, int pageType) {
		// Same as the two-argument overload plus pageType. No argument Bundle is attached here,
		// even when the instance is created.
		if (customDialog == null) {
			customDialog = new CustomDialog();
		}

		customDialog.dialogType = type;
		customDialog.object = object;
		// pageType ends up in SendQuestionSucceedEvent and, for type 38, decides whether SMS is
		// shown as switched on.
		customDialog.pageType = pageType;

		return customDialog;
	}

	/**
	 * 获取唯一实例
	 * 
	 * @param type
	 *            区别其他对象
	 * @param object
	 *            对象
	 * @param index
	 *            当前修改的行数
	 * @param editTextContent
	 *            编辑框的内容
	 * */
	public static CustomDialog getInstance(int type, Object object, int index,
			String editTextContent) {
		if (customDialog == null) {
			customDialog = new CustomDialog();
		}
		customDialog.dialogType = type;
		customDialog.object = object;

		// index picks the prompt entry in type 19 and is sent with the answer. editTextContent
		// becomes the input hint.
		customDialog.index = index;
		customDialog.editTextContent = editTextContent;

		return customDialog;
	}

	/**
	 * 获取唯一实例
	 * 
	 * @param type
	 *            区别其他对象
	 * @param object
	 *            对象
	 * @param index
	 *            当前修改的行数
	 * @param editTextContent
	 *            编辑框的内容
	 * @param pageType
	 *            标识哪个页面的dialog
	 * */
	public static CustomDialog getInstance(int type, Object object, int index,
			String editTextContent, int pageType) {
		if (customDialog == null) {
			customDialog = new CustomDialog();
		}
		customDialog.dialogType = type;
		customDialog.object = object;

		customDialog.index = index;
		customDialog.editTextContent = editTextContent;
		// Adds pageType on top of the index and hint, so type 19 can report which page the answer
		// came from.
		customDialog.pageType = pageType;
		
		return customDialog;
	}

	public static CustomDialog getInstance(int type) {
		if (customDialog == null) {
			customDialog = new CustomDialog();
		}

		// Only the type changes here; the payload, index and texts left by earlier calls are kept.
		customDialog.dialogType = type;
		return customDialog;
	}

	public static CustomDialog getInstance() {
		// Returns null before any typed overload has run, or after onDestroyView has cleared the
		// instance.
		return customDialog;
	}

	public static CustomDialog getInstance(int type, String title, String text,
			String btnText) {
		if (customDialog == null) {
			customDialog = new CustomDialog();
		}

		customDialog.dialogType = type;

		// onCreateView reads these three when it builds the content for the first time.
		customDialog.title = title;
		customDialog.text = text;
		customDialog.btnText = btnText;
		return customDialog;
	}

	public void onCreate(Bundle sis) {
		super.onCreate(sis);
		// Every type gets a frameless dialog with the app theme, except the setting-issue type,
		// which gets a full-screen theme instead. setStyle has to run here, before the Dialog is
		// created.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);
		if (dialogType == DialogType.SHOW_GIRL_SETTING_ISSUE) {
			setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		}
		// Registering lets the onEventMainThread handlers below receive bus events; onDestroyView
		// undoes it.
		EventBusHelper.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// For types 19, 29 and 42 the back key does not close the dialog. Returning true for the
		// back-key release consumes it, because a Dialog acts on the back key when it is released.
		// Other keys and the key press return false.
		if (dialogType == 19 || dialogType == 29|| dialogType == 42) {
			// getDialog() already exists while onCreateView runs, so the key listener can be
			// installed here.
			getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if ((keyCode == KeyEvent.KEYCODE_BACK)
							&& (event.getAction() == KeyEvent.ACTION_UP || event
									.getAction() == KeyEvent.ACTION_UP)) {
						// SHOW_AROUND_2_PAY finishes the host activity instead and returns false.
						// If that call throws, the exception is printed and the key is still
						// consumed by the return true below.
						if (dialogType == DialogType.SHOW_AROUND_2_PAY) {
							try {
								getActivity().finish();
								return false;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						return true;
					}
					return false;
				}
			});
		} 
		// Oval backdrop for the type 29 photo shape, rebuilt on every onCreateView.
		gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.OVAL);
		gradientDrawable.setColor(Color.parseColor("#cc000000"));
		gradientDrawable.setSize(Tools.dp2px(104), Tools.dp2px(104));
		// Both placeholder bitmaps are decoded again on each view creation.
		woManBitmap = BitmapFactory.decodeResource(YYApplication.getInstance()
				.getResources(), R.drawable.woman_user_round_icon_default);
		manBitmap = BitmapFactory.decodeResource(YYApplication.getInstance()
				.getResources(), R.drawable.man_user_round_icon_default);
		// rootView must be assigned before setContainerView, which returns early while it is null.
		rootView = (RelativeLayout) View.inflate(getActivity(),
				R.layout.custom_layout, null);
		// Builds the content for the type stored by getInstance, using the texts from the
		// four-string overload when that was the overload used.
		setContainerView(dialogType, title, text, btnText);
		// The types listed here stay open when the user taps outside the card: greeting editor,
		// treasure, prerogative, video, voice, msg-tab QA, voice guidance, buy VIP, task
		// intercept, both praise dialogs and the second around-pay dialog. Every other type gets
		// the touch listener below.
		if (dialogType != 4 && dialogType != 5 && dialogType != 6
				&& dialogType != 7 && dialogType != 8 && dialogType != 23
				&& dialogType != 25 && dialogType != 26 && dialogType != 27
				&& dialogType != 12 && dialogType != 42 && dialogType != 14) {
			rootView.setOnTouchListener(new View.OnTouchListener() {

				/**
				 * 通过rect类来保存每个view的位置区域信息 得到主View内部的子view的具体位置点的坐标，根据坐标获取事件
				 * 发现坐标不在主View得子view上，那么说明并没有点击主体View 最后消失Dialog处理
				 */
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The first child of rootView is the content added by setContainerView. Its
					// left, top, right and bottom are relative to rootView, the same space as the
					// event coordinates. A touch outside that rectangle therefore dismisses; for
					// example, with the card spanning x 40 to 680, a touch at x 20 closes the
					// dialog.
					if (v instanceof ViewGroup) {
						View layoutView = ((ViewGroup) v).getChildAt(0);
						if (layoutView != null) {

							float y = event.getY();
							float x = event.getX();
							Rect rect = new Rect(layoutView.getLeft(),
									layoutView.getTop(), layoutView.getRight(),
									layoutView.getBottom());
							if (!rect.contains((int) x, (int) y)) {
								dismiss();
							}

							rect.setEmpty();
						}

					}

					return false;
				}
			});
		}

		return rootView;
	}

	/**
	 * 根据对话框类型，设置窗口显示布局
	 * 
	 * @param dialogType
	 */
	public void setContainerView(int dialogType) {
		// Form used after the slide-out animations. It passes a null title, content and button
		// text, so those fields are cleared for the new type.
		setContainerView(dialogType, null, null, null);
	}

    public void setContainerView(final int dialogType, final String title, String content, String btnText) {
        // Calls that arrive before onCreateView or after onDestroyView are ignored.
        if (rootView == null) {
            LogUtils.v("return cause rootView is null.");
            return;
        }

        this.dialogType = dialogType;
        this.title = title;
        this.text = btnText;
        this.btnText = btnText;

        // Clearing first makes a type switch, such as 6 to 4 after the prerogative slide-out,
        // replace the old card instead of stacking on top of it.
        rootView.removeAllViews();

        this.dialogType = dialogType;

        User user;
        switch (dialogType) {
            case 1:
            case 2: {
                view = View.inflate(getActivity(), R.layout.more_letter_dialog_layout, null);
                // The card slides in from the right edge. Its OK button slides it out to the left,
                // after which initMoreLetterEndAnim may replace it with type 4.
                initMoreLetterStartAnim(view, null);
                TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
                titleView.setText(title);
                TextView textview = (TextView) view.findViewById(R.id.textview_2);
                textview.setText(content);
                Button btnOk = (Button) view.findViewById(R.id.btn_ok);
                btnOk.setText(btnText);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initMoreLetterEndAnim(view);
                    }
                });

                // Logs the display: type 1 is recorded as code 9 and type 2 as code 11.
                user = YYApplication.getInstance().getCurrentUser();
                if (user != null) {
                    int type = -1;
                    if (dialogType == 1) {
                        type = 9;
                    } else
                        type = 11;
                    if (type > -1) {
                        // recordPayMale replies match no onSuccess branch, so all they do is close
                        // the loading dialog at the top of onSuccess.
                        RecordPayMaleRequest request = new RecordPayMaleRequest(user.getId(), type);
                        RequestApiData.getInstance().recordPayMale(request, this);
                    }
                }
                break;
            }
            case 3: { // 未开启搭讪引导弹窗
                view = View.inflate(getActivity().getApplicationContext(), R.layout.no_sayhello_guide_layout, null);
                TextView titleView1 = (TextView) view.findViewById(R.id.dialog_title);
                titleView1.setText(title);

                TextView textview1 = (TextView) view.findViewById(R.id.textview);
                textview1.setText(content);

                Button btnOk2 = (Button) view.findViewById(R.id.btn_ok);
                btnOk2.setText(btnText);
                ImageView imageView = (ImageView) view.findViewById(R.id.robot_image);

                // btnNO looks up the same btn_ok view as btnOk2. This listener is therefore the
                // only click handler on that button; it logs code 8 and closes.
                final Button btnNO = (Button) view.findViewById(R.id.btn_ok);
                btnNO.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        User currUser = YYApplication.getInstance().getCurrentUser();
                        if (currUser != null) {
                            int type = 8;
                            RecordPayMaleRequest request = new RecordPayMaleRequest(currUser.getId(), type);
                            RequestApiData.getInstance().recordPayMale(request, CustomDialog.this);
                        }
                        dismiss();
                    }
                });

                View hintLayout = view.findViewById(R.id.hint_layout);
                // The robot image plays its XML animation first. The hint bubble stays invisible
                // until that ends and then grows from its top-left corner.
                initNoSayHelloImageViewStartAnim(imageView, hintLayout);

                // Logs code 7 each time this card is built.
                user = YYApplication.getInstance().getCurrentUser();
                if (user != null) {
                    int type = 7;
                    RecordPayMaleRequest request = new RecordPayMaleRequest(user.getId(), type);
                    RequestApiData.getInstance().recordPayMale(request, this);
                }

                break;
            }
            case 4: {
                YYApplication application = YYApplication.getInstance();
                // When SayHelloCfg is missing, isCloseRecommend and customText keep the values an
                // earlier build left in these fields.
                SayHelloCfg sayHelloCfg = application.getConfigInfo().getSayHelloCfg();
                if (sayHelloCfg != null) {
                    isCloseRecommend = sayHelloCfg.getIsCloseRecommend();
                    customText = sayHelloCfg.getContent();
                }

                // Inflated with the application context, like most cases in this switch.
                view = View.inflate(application, R.layout.custom_dialog_layout, null);
                final EditText mEditText = (EditText) view.findViewById(R.id.edit_text);
                // Resize mode keeps the input field above the keyboard that the next line opens.
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                Tools.showSystemSoftInputKeyboard(mEditText);
                ImageView btnClose = (ImageView) view.findViewById(R.id.btn_close);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                Button customBtn = (Button) view.findViewById(R.id.btn_ok);
                customBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Code 6 is logged on every tap, before the input is checked, so rejected
                        // inputs are logged too.
                        User currUser = YYApplication.getInstance().getCurrentUser();
                        if (currUser != null) {
                            int type = 6;
                            RecordPayMaleRequest request = new RecordPayMaleRequest(currUser.getId(), type);
                            RequestApiData.getInstance().recordPayMale(request, CustomDialog.this);
                        }

                        // The trimmed text must be non-empty and at least 5 characters long. For
                        // example, "hi" (2 characters) gets the second toast, while "hello" (5) is
                        // sent.
                        String s = mEditText.getText().toString().trim();
                        if (StringUtils.isEmpty(s)) {
                            Tools.showToast(getActivity().getResources().getString(R.string.custom_call_edit_text_not_null));
                            return;
                        } else if (s.length() < 5) {
                            Tools.showToast(getActivity().getResources().getString(R.string.custom_call_edit_text_few_2));
                            return;
                        }

                        customText = s;
                        // onSuccess handles the reply under /setting/setSayHello; it closes the
                        // dialog and updates SayHelloCfg only when the reply reports success.
                        SetSayHelloRequest request = new SetSayHelloRequest(customText, isCloseRecommend);
                        RequestApiData.getInstance().setSayHello(request, SetSayHelloResponse.class, CustomDialog.this);
                    }
                });

                final ImageView icon = (ImageView) view.findViewById(R.id.dialog_agreement_icon);
                // The icon reflects the current flag: 0 shows the pressed look and 1 the default
                // look. Any other value leaves the layout's background.
                if (isCloseRecommend == 0) {
                    icon.setBackgroundDrawable(application.getResources().getDrawable(R.drawable.dialog_agreement_icon_pre));
                } else if (isCloseRecommend == 1) {
                    icon.setBackgroundDrawable(application.getResources().getDrawable(R.drawable.dialog_agreement_icon_default));
                }

                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching from 0 to 1 goes through a confirmation dialog, while
                        // switching from 1 back to 0 happens at once. Either way the change stays
                        // local until the greeting is submitted.
                        if (isCloseRecommend == 0) {
                            CommonDiaLog
                                    .newInstance(
                                            1,
                                            new String[]{
                                                    getResources().getString(R.string.str_renmevo_dialog_title),
                                                    "据统计：取消后，聊到在线女生的几率将下降86%。请谨慎选择哦！",
                                                    "", "暂不取消", "立即取消"},
                                            new CommonDiaLog.DialogListener() {
                                                @Override
                                                public void onClickOk() {
                                                }

                                                @Override
                                                public void onClickCancal() {
                                                    // Only the cancel callback of the confirmation sets
                                                    // the flag to 1; onClickOk leaves it unchanged.
                                                    isCloseRecommend = 1;
                                                    icon.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.dialog_agreement_icon_default));
                                                }
                                            }).show(getChildFragmentManager(), "dialog");
                        } else if (isCloseRecommend == 1) {
                            isCloseRecommend = 0;
                            icon.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.dialog_agreement_icon_pre));
                        }
                    }
                });

                // Logs code 5 when the greeting editor is built.
                user = YYApplication.getInstance().getCurrentUser();
                if (user != null) {
                    int type = 5;
                    RecordPayMaleRequest request = new RecordPayMaleRequest(user.getId(), type);
                    RequestApiData.getInstance().recordPayMale(request, this);
                }
                break;
            }

            case 5: { // 收信引导,收宝箱
                view = View.inflate(YYApplication.getInstance(), R.layout.receiver_letter_treasure, null);
                // The treasure card slides in from the right over 200 ms.
                initReceiveLetterStartAnim(view);
                Button btn = (Button) view.findViewById(R.id.btn_ok);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs code 4, then requests the treasure. A reply with isSucceed 1 slides
                        // the card out, and initReceiveLetterEndAnim then either closes or
                        // switches to type 4, depending on isNext.
                        User user = YYApplication.getInstance().getCurrentUser();
                        if (user != null) {
                            int type = 4;
                            RecordPayMaleRequest request = new RecordPayMaleRequest(user.getId(), type);
                            RequestApiData.getInstance().recordPayMale(request, CustomDialog.this);
                        }

                        RequestApiData.getInstance().obtainMsgHelper(ObtainMsgHelperResponse.class, CustomDialog.this);
                    }
                });
                ImageView btnClose1 = (ImageView) view.findViewById(R.id.btn_close);
                btnClose1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                // Logs code 3 when the treasure card is built.
                user = YYApplication.getInstance().getCurrentUser();
                if (user != null) {
                    int type = 3;
                    RecordPayMaleRequest request = new RecordPayMaleRequest(user.getId(), type);
                    RequestApiData.getInstance().recordPayMale(request, this);

                }

                break;
            }

            case 6: {
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.prerogative_dialog_layout, null);
                // Fills the text and buttons. The OK button logs code 2 and slides the card out
                // into type 4.
                initPrerogativeView(view);
                // Logs code 1 when the prerogative card is built.
                User user1 = YYApplication.getInstance().getCurrentUser();
                if (user1 != null) {
                    int type = 1;
                    RecordPayMaleRequest request = new RecordPayMaleRequest(user1.getId(), type);
                    RequestApiData.getInstance().recordPayMale(request, this);

                }
                break;
            }
            case 7: {
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.video_style_dialog_layout, null);
                String text = YYApplication.getInstance().getString(R.string.str_video_style_dialog_text);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                int color1 = getActivity().getResources().getColor(R.color.color_e93593);

                // Highlights characters 14 to 17 at 15 dp; the end index 18 is exclusive. The
                // string resource must be at least 18 characters long, or setSpan throws.
                setTextColorAndSize(style, 14, 18, 15, color1);

                TextView dialogText = (TextView) view.findViewById(R.id.dialog_text);
                dialogText.setIncludeFontPadding(false);
                dialogText.setText(style);

                ImageButton btnClose2 = (ImageButton) view.findViewById(R.id.btn_close);
                btnClose2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk3 = (Button) view.findViewById(R.id.btn_ok);
                btnOk3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the video screen and then closes the dialog.
                        Intent intent = new Intent(YYApplication.getInstance(), GoddessVideoActivity.class);
                        startActivity(intent);
                        dismiss();
                    }
                });

                break;
            }

            case 8: {
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.voice_style_dialog_layout, null);
                String text = YYApplication.getInstance().getString(R.string.str_voice_style_dialog_text);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                int color1 = Color.parseColor("#f48d97");

                // Tints characters 17 to 20 at 15 dp, so the resource needs at least 21
                // characters.
                setTextColorAndSize(style, 17, 21, 15, color1);
                TextView dialogText = (TextView) view.findViewById(R.id.dialog_text);
                dialogText.setText(style);

                Button btnOk3 = (Button) view.findViewById(R.id.btn_ok);
                btnOk3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(YYApplication.getInstance(), TranscribeVoiceActivity.class));
                        dismiss();
                    }
                });

                ImageView btnClose2 = (ImageView) view.findViewById(R.id.btn_close);
                btnClose2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                break;
            }

            case 9: { // 补充资料
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.gift_style_1_dialog_layout, null);
                String text = YYApplication.getInstance().getString(R.string.str_gift_style_1_dialog_text);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                int color1 = getActivity().getResources().getColor(R.color.color_e93593);

                // Two highlighted runs at 14 dp: characters 9 to 11 and 26 to 39. The resource
                // needs at least 40 characters.
                setTextColorAndSize(style, 9, 12, 14, color1);
                setTextColorAndSize(style, 26, 40, 14, color1);
                TextView dialogText = (TextView) view.findViewById(R.id.dialog_text);
                dialogText.setText(style);

                ImageButton btnClose2 = (ImageButton) view.findViewById(R.id.btn_close);
                btnClose2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk3 = (Button) view.findViewById(R.id.btn_ok);
                btnOk3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens profile completion with the current user and the source tag
                        // completeInfoGift.
                        Intent intent = new Intent(YYApplication
                                .getInstance(), CompleteInfoActivity.class);
                        intent.putExtra("userBase", YYApplication
                                .getInstance()
                                .getCurrentUser());
                        intent.putExtra("from", "completeInfoGift");
                        startActivity(intent);
                        dismiss();
                    }
                });

                break;
            }

            case 10:
            case 15: {
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.gift_style_2_dialog_layout, null);
                int color1 = getActivity().getResources().getColor(R.color.color_e93593);
                TextView dialogText = (TextView) view.findViewById(R.id.dialog_text);
                TextView view1 = (TextView) view.findViewById(R.id.dialog_text_1);

                String text;
                // Type 15 shows the second text resource and type 10 the first; the highlight
                // ranges below depend on which one was chosen.
                if (dialogType == 15) {
                    text = YYApplication.getInstance().getString(R.string.str_gift_style_2_dialog_text_2);
                } else {
                    text = YYApplication.getInstance().getString(R.string.str_gift_style_2_dialog_text);
                }
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // Type 15 highlights characters 3 to 8 at 16 dp, raises the text size to 16, and
                // sets top margins of 14 and 18 pixels, since LayoutParams margins are in pixels.
                // Type 10 highlights characters 15 to 20 at 14 dp.
                if (dialogType == 15) {
                    setTextColorAndSize(style, 3, 9, 16, color1);
                    dialogText.setTextSize(16);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialogText.getLayoutParams();
                    layoutParams.topMargin = 14;
                    dialogText.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view1.getLayoutParams();
                    layoutParams1.topMargin = 18;
                    view1.setLayoutParams(layoutParams1);
                } else {
                    setTextColorAndSize(style, 15, 21, 14, color1);
                }
                dialogText.setText(style);

                ImageView headerView = (ImageView) view.findViewById(R.id.header_view);
                user = YYApplication.getInstance().getCurrentUser();
                // Overlay drawn on top of an avatar that is still under review. getBitmap layers
                // it over the loaded circle when isCheck is true.
                checkImgCircle = YYApplication.getInstance().getResources().getDrawable(R.drawable.check_head_big_g);
                if (user != null && user.getImage() != null) {
                    Image image = user.getImage();
                    String url = null;
                    if (image != null)
                        url = image.getThumbnailUrl();
                    // The full image URL is the fallback when there is no thumbnail.
                    if (StringUtils.isEmpty(url)) {
                        url = image.getImageUrl();
                    }
                    headerView.setTag(url);

                    // isMain 10 shows the overlay at once. A real picture is then layered under it
                    // if a local file or remote URL is available.
                    if (image.getIsMain() == 10) {//表示审核中的图片
                        headerView.setImageDrawable(checkImgCircle);

                        // 审核中的头像改用本地保存的头像地址
                        if (url != null && url.contains("headcheck.jpg")) {
                            // This is the thumbnail URL that onSuccess stores after the last
                            // successful avatar upload.
                            url = YYPreferences.getInstance().getHeadUrl();
                            headerView.setTag(url);
                        }

                        // A non-empty value without http or https is treated as a local file
                        // path and decoded directly.
                        if (!StringUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
                            // Decoded at the header view's current width and height, which are 0
                            // if the view has not been laid out yet.
                            Bitmap b = ImageUtil.getBitmapFromFile(url, headerView.getWidth(),
                                    headerView.getHeight());
                            if (b != null) {
                                Drawable[] layers = new Drawable[2];
                                Bitmap b1 = ImageUtil.getCircleBitmap(b);
                                // getCircleBitmap returns the circular copy b1, so the source
                                // bitmap is recycled right away.
                                if (!b.isRecycled()) {
                                    b.recycle();
                                }
                                // Layer 0 is the circular photo and layer 1 is the review overlay
                                // drawn above it.
                                layers[0] = new BitmapDrawable(b1);
                                layers[1] = checkImgCircle;
                                LayerDrawable layerDrawable = new LayerDrawable(layers);
                                headerView.setImageDrawable(layerDrawable);
                            }

                        } else if (!StringUtils.isEmpty(url)) {
                            // Remote photos under review go through getBitmap, with one retry and
                            // the overlay, keyed by the tag set above.
                            getBitmap(headerView, url, headerView.getWidth(), headerView.getHeight(), true, true);
                        }
                    } else {
                        // Approved photos load through the UGC loader, with the default icon shown
                        // while loading and on error.
                        YYApplication.getInstance().getUGCImageLoader()
                                .get(url,
                                        VolleyUtil.getImageListener(headerView, R.drawable.user_icon_default,
                                                R.drawable.user_icon_default), headerView.getWidth(), headerView
                                        .getHeight(), true);
                    }
                }

                ImageButton btnClose1 = (ImageButton) view.findViewById(R.id.btn_close);
                btnClose1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk1 = (Button) view.findViewById(R.id.btn_ok);
                if (dialogType == 15) {
                    // 按钮隐藏
                    btnOk1.setVisibility(View.GONE);
                }
                btnOk1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YYApplication.getInstance(), HomeActivity.class);
                        intent.putExtra("from", "mySpace");
                        startActivity(intent);
                        dismiss();
                    }
                });
                break;
            }
            case 11: {
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.gift_style_3_dialog_layout, null);
                String sExercise = YYApplication.getInstance().getString(R.string.str_gift_style_3_dialog_text);
                SpannableStringBuilder sSpannableExercise = new SpannableStringBuilder(sExercise);

                int iExerciseColor = getActivity().getResources().getColor(R.color.color_e93593);

                setTextColorAndSize(sSpannableExercise, 23, 27, 14, iExerciseColor);
                setTextColorAndSize(sSpannableExercise, 31, 35, 14, iExerciseColor);

                TextView dialogExerciseText = (TextView) view.findViewById(R.id.dialog_text);
                dialogExerciseText.setText(sSpannableExercise);

                ImageButton btnExerciseClose1 = (ImageButton) view.findViewById(R.id.btn_close);
                btnExerciseClose1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnExerciseOk1 = (Button) view.findViewById(R.id.btn_ok);
                btnExerciseOk1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnExerciseCancel = (Button) view.findViewById(R.id.btn_cancel);
                btnExerciseCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // exit() is called only when the host is a CompleteInfoActivity. With any
                        // other host the cast throws, and the activity is finished instead.
                        try {
                            ((CompleteInfoActivity) getActivity()).exit();
                        } catch (Exception e) {
                            e.printStackTrace();
                            getActivity().finish();
                        }
                        dismiss();
                    }
                });
                break;
            }
            case 12: {
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.msg_tab_qa_dialog_layout, null);
                ImageButton btnCloseMsgTab = (ImageButton) view.findViewById(R.id.btn_close);
                btnCloseMsgTab.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            }
            case 13: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.privilege_guide_dialog_layout, null);
                initMoreLetterStartAnim(view, null);
                String privilegeGuideText = YYApplication.getInstance().getString(R.string.str_privilege_guide_text);
                SpannableStringBuilder privilegeGuideText1 = new SpannableStringBuilder(privilegeGuideText);
                int color = getActivity().getResources().getColor(R.color.color_e93593);

                setTextColorAndSize(privilegeGuideText1, 20, 31, 12, color);
                TextView textview = (TextView) view.findViewById(R.id.dialog_text_1);
                textview.setText(privilegeGuideText1);
                Button btnOk = (Button) view.findViewById(R.id.btn_ok);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initMoreLetterEndAnim(view);
                    }
                });
                user = YYApplication.getInstance().getCurrentUser();
                if (user != null) {
                    int type = 13;
                    RecordPayMaleRequest request = new RecordPayMaleRequest(user.getId(), type);
                    RequestApiData.getInstance().recordPayMale(request, this);
                }
                break;
            }
            case 14: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.recording_voice_guidance_layout,
                        null);
                ImageView imageView = (ImageView) view.findViewById(R.id.id_iv_disappear_close);

                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button button = (Button) view.findViewById(R.id.id_bt_now_rob);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(YYApplication.getInstance(), TranscribeVoiceActivity.class));
                        dismiss();
                    }
                });

                TextView textViewTwo = (TextView) view.findViewById(R.id.id_tv_description);
                SpannableString spannableString = new SpannableString(getResources().getString(
                        R.string.str_recording_voice_guidance_text));
                ForegroundColorSpan foregroundColorSpan =
                        new ForegroundColorSpan(Color.parseColor("#e93692"));
                // Pink on characters 0 to 3 and 11 to 16, so the resource needs at least 17
                // characters.
                spannableString.setSpan(foregroundColorSpan, 0, 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foregroundColorSpan2 =
                        new ForegroundColorSpan(Color.parseColor("#e93692"));
                spannableString.setSpan(foregroundColorSpan2, 11, 17, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                textViewTwo.setText(spannableString);

                break;
            }
            case 16:
                view = View.inflate(getActivity().getApplicationContext(), R.layout.new_search_advert_dialog_layout,
                        null);
                // The card stays hidden until its image arrives, and a load error closes the
                // dialog, so the advert appears only together with its picture.
                view.setVisibility(View.GONE);
                if (object instanceof Promotion) {
                    final Promotion advert = (Promotion) object;
                    final TextView tit = (TextView) view
                            .findViewById(R.id.id_tv_advert_title);
                    String title1 = advert.getTitle();
                    if (!StringUtils.isEmpty(title1)) {
                        // The advert title is rendered as HTML.
                        tit.setText(Html.fromHtml(title1));
                    }

                    final Button button =
                            (Button) view.findViewById(R.id.btn_ok);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logs the click and opens the advert URL in the host's web view. A
                            // failed cast is printed, and the dialog closes either way.
                            try {
                                UmsAgent.onEvent(YYApplication.getInstance(), "clickSearchAdvert");

                                ((YYBaseActivity) getActivity()).showWebViewActivity(advert.getUrl(), "advertUrl", "");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dismiss();
                        }
                    });

                    // Uses the thumbnail URL first and falls back to the full image URL.
                    String imgUrl = advert.getThumbnailUrl();
                    if (StringUtils.isEmpty(imgUrl)) {
                        imgUrl = advert.getImgUrl();
                    }
                    if (!StringUtils.isEmpty(imgUrl)) {
                        final ImageView imageView3 = (ImageView) view.findViewById(R.id.dialog_icon);
                        // Tapping the picture performs the button's click, so both go through one
                        // path.
                        imageView3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (button != null) {
                                    button.performClick();
                                }
                            }
                        });
                        YYApplication.getInstance().getUGCImageLoader().get(imgUrl, new ImageLoader.ImageListener() {
                            @Override
                            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                Bitmap bitmap = response.getBitmap();
                                // An ImageLoader can report a response with a null bitmap before
                                // the image arrives; Volley does so when the image is not cached.
                                // Only a non-null bitmap therefore reveals the card.
                                if (bitmap != null) {
                                    if (imageView3 != null) {
                                        imageView3.setImageBitmap(bitmap);
                                    }

                                    if (null != view) {
                                        view.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismiss();
                            }
                        });
                    }
                } else {
                    // Without a Promotion payload there is nothing to show, so the dialog closes
                    // immediately.
                    dismiss();
                }
                break;
            case 18:
                view = View.inflate(getActivity().getApplicationContext(), R.layout.selfdom_qa_dialog_layout, null);
                if (object instanceof ArrayList) {
                    // Unchecked cast: the list elements are taken to be UserQa, which setQaData
                    // relies on.
                    userAs = (ArrayList<UserQa>) object;
                    initQaDialogView();
                }
                break;
            case 19: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.girl_answer_hello_layout, null);

                TextView close = (TextView) view.findViewById(R.id.id_bt_answer_hello_close);

                helloHintOne = (TextView) view.findViewById(R.id.id_girl_answer_hello_hint_one);
                helloHintTwo = (TextView) view.findViewById(R.id.id_girl_answer_hello_hint_two);

                // A String payload is the prompt and gets a fixed heading. For a list payload,
                // index selects the prompt, clamped to the last entry: with 3 entries and index 5,
                // entry 2 is shown. With a null or empty list the hint view keeps its layout text.
                if (object instanceof String) {
                    guide = (String) object;
                    helloHintTwo.setText(guide);
                    helloHintOne.setText("介绍一下自己吧");
                } else {
                    ArrayList<String> arrayList = (ArrayList<String>) object;
                    if (arrayList != null) {
                        int size = arrayList.size();
                        if (size > 0) {
                            if (index >= size) {
                                helloHintTwo.setText(arrayList.get(size - 1));
                            } else {
                                helloHintTwo.setText(arrayList.get(index));
                            }
                        }
                    }
                    // guide is read back from the view, so it is exactly the text the user saw.
                    guide = helloHintTwo.getText().toString();
                    helloHintOne.setText("恋爱对对碰");
                }
                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Closing posts SendQuestionSucceedEvent without an index, hides the
                        // keyboard and dismisses with state loss allowed.
                        exitSearchYuanfenDialog();
                    }
                });

                editText = (EditText) view.findViewById(R.id.edit_text);
                sendBt = (TextView) view.findViewById(R.id.send_btn);
                sendBt.setBackgroundDrawable(YYApplication.getInstance().getResources()
                        .getDrawable(R.drawable.send_btn_enabled));

                // Send stays disabled until the field has text. The watcher below switches both
                // the enabled state and the background.
                sendBt.setEnabled(false);

                editText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!StringUtils.isEmpty(s)) {
                            sendBt.setEnabled(true);
                            sendBt.setBackgroundDrawable(YYApplication.getInstance().getResources()
                                    .getDrawable(R.drawable.send_btn_selector));
                        } else {
                            sendBt.setEnabled(false);
                            sendBt.setBackgroundDrawable(YYApplication.getInstance().getResources()
                                    .getDrawable(R.drawable.send_btn_enabled));
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                sendBt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (editText != null) {
                            String text = editText.getText().toString().trim();
                            if (!StringUtils.isEmpty(text)) {
                                // Sends a type 1 request with the question index, the typed text
                                // and the prompt. The success branch in onSuccess saves the text,
                                // shows a confirmation and closes 1.5 s later.
                                RequestApiData.getInstance().sendQuestion(
                                        new SendQuestionRequest(1, index, text, guide, 0L, "", 0L, null, ""),
                                        SendQuestionResponse.class, CustomDialog.this);
                            }
                        }
                    }
                });

                // A given hint also gets the active background, but the button stays disabled
                // until the user types something.
                if (!StringUtils.isEmpty(editTextContent)) {
                    editText.setHint(editTextContent);
                    sendBt.setBackgroundDrawable(YYApplication.getInstance().getResources()
                            .getDrawable(R.drawable.send_btn_selector));
                    sendBt.setEnabled(false);
                }
                break;
            }
            case 20: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.girl_reversal_guide_layout, null);
                ImageView guideLayout = (ImageView) view.findViewById(R.id.guide_layout);
                guideLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                break;
            }
            case 21:
                view = View.inflate(getActivity().getApplicationContext(), R.layout.boy_matching_succeed_layout, null);

                if (object instanceof MatchingSucceed) {
                    // The player exists only for this type. play restarts the success sound when
                    // it is already playing.
                    mPlaySound = new PlaySound();
                    play("file:///android_asset/match_success_audio.mp3");
                    MatchingSucceed matchingSucceed = (MatchingSucceed) object;
                    itemType = matchingSucceed.getItemType();
                    matchType = matchingSucceed.getType();
                    final Button matchingClose =
                            (Button) view.findViewById(R.id.id_bt_boy_matching_close);

                    ImageView matchingPhotoWoman =
                            (ImageView) view.findViewById(R.id.id_iv_boy_matching_photo_woman);

                    ImageView matchingPhotoMan =
                            (ImageView) view.findViewById(R.id.id_iv_boy_matching_photo_man);

                    final TextView matchingTitle =
                            (TextView) view.findViewById(R.id.id_tv_boy_matching_title);

                    TextView submitHint =
                            (TextView) view.findViewById(R.id.praise_submit_hint);

                    Button submitOne =
                            (Button) view.findViewById(R.id.id_bt_praise_submit_one);

                    Button submitTwo =
                            (Button) view.findViewById(R.id.id_bt_praise_submit_two);

                    Button submitThree =
                            (Button) view.findViewById(R.id.id_bt_praise_submit_three);

                    view.findViewById(R.id.id_stance_view);

                    position = matchingSucceed.getPosition();

                    UserPraise userPraise = matchingSucceed.getUserPraise();
                    if (userPraise != null) {
                        woManUserBase = userPraise.getUserBase();
                        if (woManUserBase != null) {
                            woManUserBaseId = woManUserBase.getId();
                            Image image = woManUserBase.getImage();
                            if (image != null) {
                                String url = image.getThumbnailUrl();
                                if (!StringUtils.isEmpty(url)) {
                                    // The measured sizes are still 0 here, because the view has
                                    // not been laid out yet.
                                    YYApplication.getInstance()
                                            .getImageLoader()
                                            .get(url,
                                                    VolleyUtil.getImageListener(matchingPhotoWoman, woManBitmap, woManBitmap),
                                                    matchingPhotoWoman.getMeasuredWidth(),
                                                    matchingPhotoWoman.getMeasuredHeight(), true);
                                }
                            }
                            String nickName = woManUserBase.getNickName();
                            if (!StringUtils.isEmpty(nickName)) {
                                String text = YYApplication.getInstance().getResources().getString(R.string.boy_matching_title_text);
                                // The format string takes the nickname as its single argument.
                                matchingTitle.setText(String.format(text, nickName));
                            }
                        }
                    }

                    User currentUser1 = YYApplication.getInstance().getCurrentUser();
                    if (currentUser1 != null) {
                        Image image = currentUser1.getImage();
                        if (image != null) {
                            String url = image.getThumbnailUrl();

                            YYApplication.getInstance().getImageLoader()
                                    .get(url,
                                            VolleyUtil.getImageListener(matchingPhotoMan, manBitmap, manBitmap),
                                            matchingPhotoWoman.getMeasuredWidth(),
                                            matchingPhotoWoman.getMeasuredHeight(), true);
                        }
                    }

                    // The current user's gender decides the button set below and what onClick
                    // does: 0 sends a greeting, and 1 asks a question or opens chat.
                    gender = currentUser1.getGender();
                    // The close button is hidden, although its listener is still wired.
                    matchingClose.setVisibility(View.GONE);
                    matchingClose.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (gender == 0) {
                                EventBusHelper.getDefault().post(new MatchingCloseEvent(position));
                            }
                            dismiss();
                        }
                    });

                    // Male user: the three buttons show list entries 0, 1 and 2, so the list must
                    // hold at least three entries. Each click goes to this fragment's onClick,
                    // which sends the button text as the greeting.
                    if (gender == 0) {
                        ArrayList<String> list = matchingSucceed.getList();
                        if (list != null) {
                            submitHint.setVisibility(View.VISIBLE);
                            submitTwo.setVisibility(View.VISIBLE);
                            submitThree.setVisibility(View.VISIBLE);
                            String oneText = list.get(0);
                            submitOne.setText(oneText);
                            submitOne.setOnClickListener(this);

                            String twoText = list.get(1);
                            submitTwo.setText(twoText);
                            submitTwo.setOnClickListener(this);

                            String threeText = list.get(2);
                            submitThree.setText(threeText);
                            submitThree.setOnClickListener(this);
                        }

                    } else if (gender == 1) {
                        // Female user: only the first button remains, and its text depends on
                        // itemType.
                        submitHint.setVisibility(View.GONE);
                        submitTwo.setVisibility(View.GONE);
                        submitThree.setVisibility(View.GONE);
                        if (itemType == 0) {
                            submitOne.setText("主动一点，问他个问题吧！");
                        } else {
                            submitOne.setText("立即写信");
                        }
                        submitOne.setOnClickListener(this);
                    }
                }
                break;

            case DialogType.SHOW_GIRL_SETTING_ISSUE:
                view = View.inflate(getActivity().getApplicationContext(), R.layout.gril_setting_issue_layout, null);
                if (object instanceof ArrayList) {
                    final ArrayList<String> list = (ArrayList<String>) object;
                    Button issueClose = (Button) view.findViewById(R.id.id_bt_setting_issue_close);
                    issueClose.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });

                    TextView issueRefresh =
                            (TextView) view.findViewById(R.id.id_tv_setting_issue_refresh);
                    // Refresh asks for a new question list. The reply replaces the radio texts
                    // through setRadioButton.
                    issueRefresh.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            RequestApiData.getInstance().getHelperQuestion(GetHelperQuestionResponse.class, CustomDialog.this);

                        }
                    });

                    issuSelects =
                            (RadioGroup) view.findViewById(R.id.id_rg_setting_issue_selects);

                    // Runs after layout. index counts only RadioButton children, so other children
                    // do not use up list entries; the list needs at least as many entries as there
                    // are radio buttons.
                    issuSelects.post(new Runnable() {

                        @Override
                        public void run() {
                            int childCount = issuSelects.getChildCount();
                            if (childCount > 0) {
                                int index = 0;
                                for (int i = 0; i < childCount; i++) {
                                    View view = issuSelects.getChildAt(i);
                                    if (view instanceof RadioButton) {
                                        String text = list.get(index);
                                        index++;
                                        RadioButton radioButton = (RadioButton) view;

                                        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView,
                                                                         boolean isChecked) {
                                                // The checked button shows the check drawable at its
                                                // right edge with 15 dp side padding. An unchecked
                                                // button loses the drawable.
                                                if (isChecked) {
                                                    if (buttonView != null) {

                                                        Drawable drawable = getResources().getDrawable(R.drawable.setting_issue_check);
                                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                        buttonView.setPadding(Tools.dp2px(15f), 0, Tools.dp2px(15f), 0);
                                                        buttonView.setCompoundDrawables(null, null, drawable, null);
                                                    }
                                                } else {
                                                    if (buttonView != null) {
                                                        buttonView.setCompoundDrawables(null, null, null, null);
                                                    }
                                                }
                                            }
                                        });
                                        radioButton.setText(text);
                                        radioButton.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                if (v instanceof RadioButton) {
                                                    RadioButton button = (RadioButton) v;
                                                    // The clicked text is what the quiz button submits.
                                                    questionText = (String) button.getText();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });

                    Button issueQuiz = (Button) view.findViewById(R.id.id_bt_setting_issue_quiz);
                    issueQuiz.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Without a chosen question, only a toast is shown.
                            if (!StringUtils.isEmpty(questionText)) {
                                RequestApiData.getInstance().setQuestion(new SetQuestionRequest(questionText), SetQuestionResponse.class, CustomDialog.this);
                            } else {
                                Tools.showToast("请先设置问题呦!");
                            }
                        }
                    });
                }
                break;
            case 23: {
                // Logs the pay-dialog display counter, which type 26 shares.
                UmsAgent.onCBtn(YYApplication.getInstance(), "PayDialogNumberV2");
                view = View.inflate(YYApplication.getInstance(), R.layout.bu_vip_dialog_layout, null);
                ImageView btnIcon = (ImageView) view.findViewById(R.id.dialog_icon);
                // 按性别显示不同的背景图
                if (YYPreferences.getInstance().getGender() == 0) {
                    btnIcon.setImageResource(R.drawable.buy_vip_icon);
                } else {
                    btnIcon.setImageResource(R.drawable.g_buy_vip_icon);
                }

                ImageView btnClose2 = (ImageView) view.findViewById(R.id.btn_close);
                btnClose2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk2 = (Button) view.findViewById(R.id.btn_ok);
                btnOk2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A String payload is the payment page URL; any other payload just closes
                        // the dialog.
                        if (object instanceof String) {
                            String url = (String) object;
                            try {
                                ((YYBaseActivity) getActivity()).showWebViewActivity(url, "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        dismiss();
                    }
                });
                break;
            }

            case 24: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.upload_photo_succeed_layout, null);
                // -1 is MATCH_PARENT in both directions, so this card fills the root container.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                view.setLayoutParams(params);

                Button photoKnow = (Button) view.findViewById(R.id.id_bt_photo_know);
                ImageView photo = (ImageView) view.findViewById(R.id.id_iv_photo);
                photoKnow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dismiss();
                    }
                });

                if (object instanceof Image) {
                    Image image = (Image) object;
                    String url = image.getThumbnailUrl();
                    if (!StringUtils.isEmpty(url)) {
                        YYApplication.getInstance()
                                .getImageLoader()
                                .get(url,
                                        VolleyUtil.getImageListener(photo, manBitmap, manBitmap), photo.getMeasuredWidth(),
                                        photo.getMeasuredHeight(), true);
                    }
                }
                break;
            }

            case 25: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.task_intercept_dialog_layout, null);
                ImageView btnClose = (ImageView) view.findViewById(R.id.btn_close);
                btnClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnUploadImg = (Button) view.findViewById(R.id.btn_upload_img);
                View photoAcc = view.findViewById(R.id.id_pairing_up_photo_accomplish);

                final User currentUser1 = YYApplication.getInstance().getCurrentUser();
                if (currentUser1 != null) {
                    // Both intercept flags default to 1 when TaskCfg is missing, so both tasks are
                    // shown.
                    int isInterceptInfo = 1;
                    int isInterceptImg = 1;
                    TaskCfg taskCfg = YYApplication.getInstance().getConfigInfo().getTaskCfg();
                    if (taskCfg != null) {
                        isInterceptInfo = taskCfg.getIsInterceptInfo();
                        isInterceptImg = taskCfg.getIsInterceptImg();
                    }

                    if (isInterceptImg == 1) {
                        Image image = currentUser1.getImage();
                        // smallUrl stays empty when there is no image, and headcheckPortrait then
                        // decides on the empty string.
                        String smallUrl = "";
                        if (image != null) {
                            smallUrl = image.getImageUrl();
                        }
                        int isMain = 0;
                        if (image != null) {
                            isMain = image.getIsMain();
                        }
                        // A portrait that passes headcheckPortrait counts as done. The check-task
                        // mark shows when the photo is under review (isMain 10 or a headcheck
                        // URL), and the accomplished mark otherwise. In both cases the button
                        // loses its background and gets no click listener.
                        if (Tools.headcheckPortrait(smallUrl)) {
                            if (isMain == 10
                                    || smallUrl.contains("headcheck")
                                    || smallUrl.endsWith("headcheck.jpg")) {
                                photoAcc.setBackgroundDrawable(YYApplication.getInstance().getResources()
                                        .getDrawable(R.drawable.check_task));
                            } else {
                                photoAcc.setBackgroundDrawable(YYApplication.getInstance().getResources()
                                        .getDrawable(R.drawable.accomplish_task));
                            }
                            btnUploadImg.setBackgroundDrawable(null);
                            btnUploadImg.setTextColor(Color.parseColor("#747c83"));
                            btnUploadImg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            photoAcc.setVisibility(View.VISIBLE);
                        } else {

                            // Without a portrait, the button closes the dialog and starts
                            // pick-and-crop; the picked file is uploaded with this fragment as the
                            // callback.
                            btnUploadImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                    YYBaseActivity baseActivity = (YYBaseActivity) getActivity();
                                    if (baseActivity != null) {
                                        baseActivity
                                                .showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
                                                    @Override
                                                    public void onAddImageFinish(String saveFileName, Bitmap bitmap) {
                                                        if (!StringUtils.isEmpty(saveFileName) && null != currentUser1) {
                                                            String imageSuffix = FileUtils.getFileExtName(saveFileName);
                                                            try {
                                                                InputStream inputStream = new FileInputStream(new File(saveFileName));
                                                                RequestApiData.getInstance().uploadImg(
                                                                        new UploadImgRequest(1, inputStream, imageSuffix),
                                                                        UploadImgResponse.class, CustomDialog.this);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });
                        }
                    } else {
                        // When the image task is off, its mark and button are hidden.
                        photoAcc.setVisibility(View.GONE);
                        btnUploadImg.setVisibility(View.GONE);
                    }
                    Button btnUserInfo = (Button) view.findViewById(R.id.btn_user_info);
                    View infoAcc = view.findViewById(R.id.id_pairing_perfect_info_accomplish);
                    if (isInterceptInfo == 1) {
                        // Profile completeness of 80 or more counts as done. A value of 75, for
                        // example, keeps the button that opens CompleteInfoActivity.
                        int infoLevel = currentUser1.getInfoLevel();
                        // 资料完善度达标
                        if (infoLevel >= 80) {
                            btnUserInfo.setBackgroundDrawable(null);
                            btnUserInfo.setTextColor(Color.parseColor("#747c83"));
                            btnUserInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            infoAcc.setVisibility(View.VISIBLE);
                        } else {
                            btnUserInfo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                    YYBaseActivity baseActivity = (YYBaseActivity) getActivity();
                                    if (baseActivity != null) {
                                        Intent intent = new Intent(baseActivity, CompleteInfoActivity.class);
                                        intent.putExtra("userBase", YYApplication.getInstance().getCurrentUser());
                                        intent.putExtra("from", "TaskInfo");
                                        baseActivity.startActivity(intent);
                                    }
                                }
                            });
                        }
                    } else {
                        // When the info task is off, its button and mark are hidden.
                        btnUserInfo.setVisibility(View.GONE);
                        infoAcc.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 26: {
                UmsAgent.onCBtn(YYApplication.getInstance(), "PayDialogNumberV2");
                view = View.inflate(getActivity().getApplicationContext(), R.layout.praise_service_dialog_layout, null);
                TextView dialogText = (TextView) view.findViewById(R.id.dialog_text);
                final GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
                TaskCfg taskCfg = response.getTaskCfg();
                if (taskCfg != null) {
                    // A positive praise count is formatted into the text; 0 or less shows two
                    // fixed lines instead.
                    int num = taskCfg.getPraiseNum();
                    if (num > 0) {
                        String text = YYApplication.getInstance().getString(R.string.str_service_praise_num_format);
                        dialogText.setText(String.format(text, num));
                    } else {
                        dialogText.setText(R.string.str_service_text_0);
                        TextView dialogText1 = (TextView) view.findViewById(R.id.dialog_text_1);
                        dialogText1.setText(R.string.str_service_text_1);
                        dialogText1.setVisibility(View.VISIBLE);
                    }
                }

                ImageView btnClose1 = (ImageView) view.findViewById(R.id.btn_close);
                btnClose1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk1 = (Button) view.findViewById(R.id.btn_ok);
                btnOk1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the buy-VIP URL from the config. Nothing opens when PayUrlCfg is
                        // missing, but the dialog still closes.
                        PayUrlCfg payUrlCfg = response.getPayUrlCfg();
                        if (payUrlCfg != null) {
                            try {
                                ((YYBaseActivity) getActivity()).showWebViewActivity(payUrlCfg.getBuyVipPayUrl(), "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        dismiss();
                    }
                });

                break;
            }

            case 27: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.vip_praise_service_dialog_layout, null);
                ImageView btnClose2 = (ImageView) view.findViewById(R.id.btn_close);
                btnClose2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk2 = (Button) view.findViewById(R.id.btn_ok);
                btnOk2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                final GetConfigInfoResponse response1 = YYApplication.getInstance().getConfigInfo();
                TextView btnValidTime = (TextView) view.findViewById(R.id.btn_valid_time);

                String validTime = "";
                MemberCenterCfg memberCenterCfg = response1.getMemberCenterCfg();
                if (memberCenterCfg != null) {
                    validTime = memberCenterCfg.getMonthlyValidTime();
                }

                // With a valid time, the line reads VIP, two spaces and the time, fully
                // underlined, and tapping it opens the VIP payment page. Without one, the line
                // keeps its layout text and has no listener.
                if (!StringUtils.isEmpty(validTime)) {
                    String msg = "VIP  " + validTime;
                    SpannableString text = new SpannableString(msg);
                    text.setSpan(new UnderlineSpan(), 0, msg.length(),
                            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    btnValidTime.setText(text);

                    btnValidTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayUrlCfg payUrlCfg = response1.getPayUrlCfg();
                            if (payUrlCfg != null) {

                                try {
                                    ((YYBaseActivity) getActivity()).showWebViewActivity(payUrlCfg.getBuyVipPayUrl(), "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            dismiss();
                        }
                    });
                }
                break;
            }

            case 29: {
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.summon_add_contacts_layout, null);
                ImageView addContactsClose = (ImageView) view.findViewById(R.id.add_contacts_close);
                addContactsLock = (ImageView) view.findViewById(R.id.add_contacts_lock);
                photoShape = (ImageView) view.findViewById(R.id.add_contacts_photo_shape);
                View contactsLine = view.findViewById(R.id.add_contacts_line);

                photoShape.setBackgroundDrawable(gradientDrawable);

                ImageView addContactsPhoto = (ImageView) view.findViewById(R.id.add_contacts_photo);

                TextView addContactsName = (TextView) view.findViewById(R.id.add_contacts_name);

                TextView addContactsInfo = (TextView) view.findViewById(R.id.add_contacts_info);

                bottomOne = view.findViewById(R.id.add_contacts_bottom_one);

                Button addContactsLeftKick =
                        (Button) view.findViewById(R.id.add_contacts_left_kick);

                Button addContactsLeftAdd =
                        (Button) view.findViewById(R.id.add_contacts_left_add);
                bottomTwo = (RelativeLayout) view.findViewById(R.id.add_contacts_bottom_two);

                TextView minuteInfo = (TextView) view.findViewById(R.id.add_contacts_minute_info);

                contactsIntercept = (RelativeLayout) view.findViewById(R.id.add_contacts_intercept);
                // After layout, the intercept panel is moved up by its own height. The add button,
                // or a failed reply for an existing contact, later animates translationY back to 0
                // to slide it into view.
                contactsIntercept.post(new Runnable() {

                    @Override
                    public void run() {
                        contactsInterceptMeasuredHeight = contactsIntercept.getMeasuredHeight();
                        ViewCompat.setY(contactsIntercept, -contactsInterceptMeasuredHeight);
                    }
                });

                interceptNumber = (TextView) view.findViewById(R.id.add_contacts_intercept_number);

                // The remaining count shown in the banner is addCount minus the stored question
                // index, rendered as HTML.
                int index = YYPreferences.getInstance().getCurrQuestionIndex();
                addCount = YYPreferences.getInstance().getInt("addCount", 5);
                interceptNumber.setText(Html.fromHtml(String.format(YYApplication.getInstance()
                                .getResources().getString(R.string.add_contacts_intercept_number_text),
                        String.valueOf(addCount - index))));
                Button interceptQuiz =
                        (Button) view.findViewById(R.id.add_contacts_intercept_quiz);
                interceptQuiz.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        EventBusHelper.getDefault().post(new GoQuizEvent());
                        dismiss();
                    }
                });

                // Opens the fixed female VIP URL and closes.
                view.findViewById(R.id.add_contacts_intercept_pay).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    ((YYBaseActivity) getActivity()).showWebViewActivity(
                                            PayUrlCfg.FEMALE_BUY_VIP_PAY_URL, "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dismiss();
                            }
                        });

                addContactsClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                if (object instanceof FemaleMsgBox) {
                    final FemaleMsgBox infoData = (FemaleMsgBox) object;
                    int perfectState = infoData.getPerfectState();

                    mPerfectUserBase = infoData.getUserBase();
                    // perfectState 0, or girl-pay mode, wires the kick and add buttons. In
                    // girl-pay mode the unlocked bottom is shown and the lock and shape are hidden
                    // at once.
                    if (perfectState == 0 || Tools.isGirlPay()) {
                        if (Tools.isGirlPay()) {
                            bottomTwo.setVisibility(View.VISIBLE);
                            photoShape.setVisibility(View.GONE);
                            addContactsLock.setVisibility(View.GONE);
                        }
                        // Moves the unlocked bottom up by its own height so that it can later
                        // slide down to 0.
                        bottomTwo.post(new Runnable() {

                            @Override
                            public void run() {
                                bottomTwoMeasuredHeight = bottomTwo.getMeasuredHeight();
                                ViewCompat.setY(bottomTwo, -bottomTwoMeasuredHeight);
                            }
                        });

                        addContactsLeftKick.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Kick posts the message box for removal and closes.
                                EventBusHelper.getDefault().post(new DeleteLikePersonEvent(infoData));

                                dismiss();
                            }
                        });

                        addContactsLeftAdd.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The index is read again at click time, so answers given since
                                // the card opened are counted. Example: with addCount 5, index 3
                                // and girl pay off, the intercept panel shows; with index 5,
                                // PerfectObjectRequest is sent with flag 0.
                                int index =
                                        YYPreferences.getInstance().getCurrQuestionIndex();
                                if (index < addCount && !Tools.isGirlPay()) {
                                    if (contactsIntercept != null) {
                                        contactsIntercept.setVisibility(View.VISIBLE);
                                        ObjectAnimator translationX =
                                                ObjectAnimator.ofFloat(contactsIntercept, "translationY", 0);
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
                                } else {
                                    RequestApiData.getInstance().perfectObject(
                                            new PerfectObjectRequest(mPerfectUserBase.getId(), 0),
                                            PerfectObjectResponse.class, CustomDialog.this);
                                }
                            }
                        });
                    } else if (perfectState == 1) {
                        // perfectState 1 means the contact is already added, so the unlocked
                        // bottom is shown at once.
                        bottomTwo.setVisibility(View.VISIBLE);
                        photoShape.setVisibility(View.GONE);
                        addContactsLock.setVisibility(View.GONE);
                    }

                } else if (object instanceof UserBase) { //联系人已存在
                    // Existing contact: the add button sends flag 1. A failed reply fills the
                    // intercept panel and slides it in, instead of only showing a toast.
                    mPerfectUserBase = (UserBase) object;
                    bottomTwo.post(new Runnable() {
                        @Override
                        public void run() {
                            bottomTwoMeasuredHeight = bottomTwo.getMeasuredHeight();
                            ViewCompat.setY(bottomTwo, -bottomTwoMeasuredHeight);
                        }
                    });

                    // For an existing contact the quiz button gets the continue-chatting text, and
                    // the kick button and divider are hidden.
                    interceptQuiz.setText("继续和他聊天");
                    contactsLine.setVisibility(View.GONE);
                    addContactsLeftKick.setVisibility(View.GONE);
                    addContactsLeftAdd.setBackgroundDrawable(YYApplication.getInstance().getResources()
                            .getDrawable(R.drawable.add_contacts_selector));
                    addContactsLeftAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RequestApiData.getInstance().perfectObject(
                                    new PerfectObjectRequest(mPerfectUserBase.getId(), 1),
                                    PerfectObjectResponse.class, CustomDialog.this);
                        }
                    });

                }

                // isHasImg stays false unless a usable portrait URL starts loading below.
                boolean isHasImg = false;
                Bitmap loadingBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                        R.drawable.loading_user_icon_default);
                if (YYPreferences.getInstance().getGender() == 0) {
                    defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                            R.drawable.woman_user_round_icon_default);
                } else {
                    defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                            R.drawable.man_user_round_icon_default);
                }

                // Reached for every payload type. mPerfectUserBase is set only by the two branches
                // above, so any other payload leaves the value from an earlier build.
                Image image = mPerfectUserBase.getImage();
                String imgUrl;
                if (image != null) {
                    imgUrl = image.getThumbnailUrl();
                    // Only a URL accepted by Tools.hasPortrait is loaded, with the loading bitmap
                    // as both placeholder and error image; otherwise defaultBitmap is shown.
                    if (Tools.hasPortrait(imgUrl)) {
                        isHasImg = true;
                        addContactsPhoto.setImageBitmap(loadingBitmap);
                        YYApplication.getInstance()
                                .getImageLoader()
                                .get(imgUrl,
                                        VolleyUtil.getImageListener(addContactsPhoto, loadingBitmap, loadingBitmap),
                                        addContactsPhoto.getMeasuredWidth(), addContactsPhoto.getMeasuredHeight(), true);
                    }
                }

                if (!isHasImg) {
                    addContactsPhoto.setImageBitmap(defaultBitmap);
                }

                String nickName = mPerfectUserBase.getNickName();
                if (!StringUtils.isEmpty(nickName)) {
                    addContactsName.setText(nickName);
                }

                StringBuffer text = new StringBuffer();
                int age = mPerfectUserBase.getAge();
                // The text starts with the age; for example, 25 gives 25岁 followed by a space.
                text.append(age).append("岁").append(" ");

                Area area = mPerfectUserBase.getArea();
                if (area != null) {
                    boolean isZXS = false;
                    // Province ids 1 to 4 are treated as municipalities and render the province
                    // name, 市 and the city name. Other provinces append the city name, then 市 and
                    // the area name only when an area is present. With no city name, nothing is
                    // appended.
                    if (Integer.valueOf(area.getProvinceId()) < 5
                            && Integer.valueOf(area.getProvinceId()) > 0) {
                        isZXS = true;
                    }
                    if (isZXS) {
                        text.append(area.getProvinceName() + "市" + area.getCityName())
                                .append("  ");
                    } else {
                        String cityname = area.getCityName();
                        if (!StringUtils.isEmpty(cityname)) {
                            text.append(cityname);
                            String areaname = area.getAreaName();
                            if (!StringUtils.isEmpty(areaname)) {
                                text.append("市").append(areaname).append("  ");
                            }
                        }
                    }
                }
                addContactsInfo.setText(text);

                // The matcher text is shown as it comes, even when it is null.
                String matcherText = mPerfectUserBase.getMatcherText();
                minuteInfo.setText(matcherText);

                break;
            }
            case 30: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.verify_mobile_dialog_layout, null);
                Button btnOk1 = (Button) view.findViewById(R.id.btn_ok);
                btnOk1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens phone verification and closes. This type is not exempt from
                        // outside-tap dismissal.
                        Intent intent = new Intent(YYApplication.getInstance(), PhoneAuthActivity.class);
                        startActivity(intent);
                        dismiss();
                    }
                });
                break;
            }

            case 31: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.hall_guide_dialog_layout, null);
                ImageView btnOk3 = (ImageView) view.findViewById(R.id.guide_img);
                btnOk3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            }

            case 32: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.girl_guidance_dialog_layout, null);
                Button btnGuidanceOk = (Button) view.findViewById(R.id.btn_ok);
                btnGuidanceOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            }

            case 33: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.recommend_guidance_dialog_layout, null);
                // Captured so that onUploadClickListener can upload; the user-info and free-pay
                // parts of the shared layout are hidden below.
                this.currentUser = YYApplication.getInstance().getCurrentUser();
                ImageView icon = (ImageView) view.findViewById(R.id.dialog_icon);
                icon.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.recommend_guidance_one_bg));
                TextView text = (TextView) view.findViewById(R.id.dialog_text);
                text.setText(YYApplication.getInstance().getResources().getString(R.string.recommend_guidance_dialog_two_text));

                TextView upload = (TextView) view.findViewById(R.id.btn_upload_img);
                upload.setText("立即上传");
                upload.setOnClickListener(onUploadClickListener);

                ImageView guidanceFree = (ImageView) view.findViewById(R.id.id_pairing_up_photo_accomplish);
                guidanceFree.setVisibility(View.GONE);

                RelativeLayout infoLayout = (RelativeLayout) view.findViewById(R.id.user_info_layout);
                infoLayout.setVisibility(View.GONE);
                break;
            }

            case DialogType.SHOW_RECOMMEND_GUIDANCE: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.recommend_guidance_dialog_layout, null);

                //记录免密弹窗弹出时间和次数
                YouYuanDb db = YouYuanDb.getInstance();
                // Every build of this card adds one to the stored display count and stamps the
                // current time as yyyy-MM-dd HH:mm:ss. Nothing is stored when no task row exists.
                DBTask dbTask = db.getTaskState();
                if (null != dbTask) {
                    int showFreePayDialogCount = dbTask.getShowFreePayDialogCount();
                    showFreePayDialogCount = showFreePayDialogCount + 1;
                    dbTask.setShowFreePayDialogCount(showFreePayDialogCount);
                    String yy_dateTime = DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss");
                    dbTask.setShowFreePayDialogTime(yy_dateTime);
                    db.saveTaskState(dbTask);
                }

                TextView upload2 = (TextView) view.findViewById(R.id.btn_upload_img);
                // The flags default to 0, so without TaskCfg only the last two branches below can
                // apply.
                int isShowUserImgRecommend = 0;
                int isShowUserInfoRecommend = 0;
                int isShowFreePayRecommend = 0;
                GetConfigInfoResponse result1 = YYApplication.getInstance().getConfigInfo();
                if (null != result1) {
                    TaskCfg taskCfg1 = result1.getTaskCfg();
                    if (null != taskCfg1) {
                        isShowUserImgRecommend = taskCfg1.getIsShowUserImgRecommend();
                        isShowUserInfoRecommend = taskCfg1.getIsShowUserInfoRecommend();
                        isShowFreePayRecommend = taskCfg1.getIsShowFreePayRecommend();
                    }
                }
                boolean isUserImgFinish = Tools.isUserImgFinish();
                boolean isUserInfoFinish = Tools.isUserInfoFinish();
                this.currentUser = YYApplication.getInstance().getCurrentUser();
                // The branches are checked in priority order. First a missing avatar with its flag
                // on, then an incomplete profile with its flag on, then free pay off with its flag
                // on, then a missing avatar regardless of flag. Otherwise both areas are hidden.
                // Example: avatar done, profile not done, info flag 1 selects the second branch.
                if (!isUserImgFinish && isShowUserImgRecommend == 1) {
                    UmsAgent.onEvent(YYApplication.getInstance(), "showUserImgDialog");
                    upload2.setOnClickListener(onUploadClickListener);
                } else if (!isUserInfoFinish && isShowUserInfoRecommend == 1) {
                    UmsAgent.onEvent(YYApplication.getInstance(), "showUserInfoDialog");
                    upload2.setText("完善资料 获得异性青睐");
                    upload2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            YYBaseActivity baseActivity = (YYBaseActivity) getActivity();
                            if (baseActivity != null) {
                                UmsAgent.onEvent(YYApplication.getInstance(), "clickUserInfoDialog");

                                Intent intent = new Intent(baseActivity, CompleteInfoActivity.class);
                                intent.putExtra("userBase", YYApplication.getInstance().getCurrentUser());
                                intent.putExtra("from", "TaskInfo");
                                baseActivity.startActivity(intent);
                            }
                        }
                    });
                } else if (!Tools.isFreePay() && isShowFreePayRecommend == 1) {
                    // In the free-pay branch, the upload area is hidden and the user-info area is
                    // turned into the pay button.
                    view.findViewById(R.id.upload_img_layout).setVisibility(View.GONE);
                    UmsAgent.onEvent(YYApplication.getInstance(), "showNoPasswordDialog");

                    view.findViewById(R.id.user_info_layout).setVisibility(View.VISIBLE);
                    TextView info = (TextView) view.findViewById(R.id.btn_user_info);
                    // The button text is replaced by the configured recommend price only when that
                    // price is non-empty.
                    OtherCfg otherCfg = YYApplication.getInstance().getConfigInfo().getOtherCfg();
                    if (otherCfg != null) {
                        String recommendPrice = otherCfg.getRecommendPrice();
                        if (!StringUtils.isEmpty(recommendPrice))
                            info.setText(recommendPrice);
                    }
                    info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmsAgent.onEvent(YYApplication.getInstance(), "clickNoPasswordDialog");
                            // The free-pay request needs the payment app to be installed. The
                            // reply's message is the URL that alipayCollection opens.
                            boolean mobile_spExist = isMobile_spExist();
                            if (mobile_spExist) {
                                RequestApiData.getInstance().getFreePay(
                                        new GetFreePayRequest(), GetFreePayResponse.class, CustomDialog.this);
                            } else {
                                Tools.showToast("对不起，请您安装支付宝");
                                dismiss();
                            }
                        }
                    });
                } else if (!Tools.isUserImgFinish()) {
                    TextView text2 = (TextView) view.findViewById(R.id.dialog_text);
                    text2.setText(YYApplication.getInstance().getResources().getString(R.string.recommend_guidance_dialog_two_text));
                    UmsAgent.onEvent(YYApplication.getInstance(), "showErrorUserImgDialog");
                    upload2.setOnClickListener(onUploadClickListener);
                } else {
                    // When nothing applies, both action areas are hidden and only the static text
                    // remains.
                    view.findViewById(R.id.upload_img_layout).setVisibility(View.GONE);
                    view.findViewById(R.id.user_info_layout).setVisibility(View.GONE);
                }
                break;
            }

            case 35: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.sign_in_dialog_layout, null);
                TextView signInTitle = (TextView) view.findViewById(R.id.sign_in_title);
                signInTitle.setText("选择回答方式");

                TextView iconOne = (TextView) view.findViewById(R.id.sign_in_icon_one);
                Drawable imageDrawable = getResources().getDrawable(R.drawable.sign_in_image_selector);
                imageDrawable.setBounds(0, 0, imageDrawable.getMinimumWidth(), imageDrawable.getMinimumHeight());
                iconOne.setCompoundDrawables(null, imageDrawable, null, null);
                iconOne.setCompoundDrawablePadding(Tools.dp2px(7f));
                iconOne.setText("上传照片");
                iconOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The photo answer needs the Long message id as payload. The loading
                        // dialog stays until the uploadNewInfoFile reply, which on success closes
                        // the dialog and posts AccomplishTaskEvent type 1 with the score.
                        if (getActivity() instanceof YYBaseActivity) {
                            final YYBaseActivity activity = (YYBaseActivity) getActivity();
                            activity.showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
                                @Override
                                public void onAddImageFinish(String saveFileName, Bitmap bitmap) {
                                    if (!StringUtils.isEmpty(saveFileName)) {
                                        String imageSuffix = FileUtils.getFileExtName(saveFileName);

                                        if (object instanceof Long) {
                                            long highEmotionMsgId = (Long) object;
                                            try {
                                                // 展示loading框
                                                if (getActivity() instanceof YYBaseActivity) {
                                                    ((YYBaseActivity) getActivity()).showLoadingDialog("正在上传...");
                                                }
                                                InputStream inputStream = new FileInputStream(new File(saveFileName));
                                                RequestApiData.getInstance().uploadNewInfoFile(
                                                        new UploadCheckInFileRequest("", highEmotionMsgId, 1, inputStream, imageSuffix, 0, 0L),
                                                        UploadCheckInFileResponse.class, CustomDialog.this);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                });

                TextView iconTwo = (TextView) view.findViewById(R.id.sign_in_icon_two);
                Drawable videoDrawable = getResources().getDrawable(R.drawable.sign_in_video_selector);
                videoDrawable.setBounds(0, 0, videoDrawable.getMinimumWidth(), videoDrawable.getMinimumHeight());
                iconTwo.setCompoundDrawables(null, videoDrawable, null, null);
                iconTwo.setCompoundDrawablePadding(Tools.dp2px(7f));
                iconTwo.setText("上传视频");
                iconTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (object instanceof Long) {
                            long msgId = (Long) object;
                            Intent intent = new Intent();
                            // Starts the video recorder by class name, passing this class's simple
                            // name as the source and the message id.
                            intent.setClassName(YYApplication.getInstance().getPackageName(), "com.yy.video.RecordVideoActivity");
                            intent.putExtra("from", CustomDialog.class.getSimpleName());
                            intent.putExtra("msgId", msgId);
                            startActivity(intent);
                            // The state-loss variant does not throw if the host's state has
                            // already been saved, which can happen once the new activity starts.
                            dismissAllowingStateLoss();
                        }
                    }
                });

                TextView iconThree = (TextView) view.findViewById(R.id.sign_in_icon_three);
                Drawable drawable = getResources().getDrawable(R.drawable.sign_in_voice_selector);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                iconThree.setCompoundDrawables(null, drawable, null, null);
                iconThree.setCompoundDrawablePadding(Tools.dp2px(7f));
                iconThree.setText("上传语音");
                iconThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (object instanceof Long) {
                            long msgId = (Long) object;
                            Bundle arguments = getArguments();
                            Intent intent = new Intent(YYApplication.getInstance(), UpLoadVoiceActivity.class);
                            intent.putExtra("msgId", msgId);
                            // Forwards the data string from the arguments Bundle, which only the
                            // (type, object) overload attaches.
                            intent.putExtra("data", arguments.getString("data"));
                            startActivity(intent);
                            dismissAllowingStateLoss();
                        }
                    }
                });
                break;
            }

            case 36:
                view = View.inflate(getActivity().getApplicationContext(), R.layout.sign_in_dialog_layout, null);
                if (object instanceof WxShareReponse) {
                    final WxShareReponse wxShareReponse = (WxShareReponse) object;
                    TextView share_title = (TextView) view.findViewById(R.id.sign_in_title);
                    share_title.setText("分享拿积分");

                    TextView wxOne = (TextView) view.findViewById(R.id.sign_in_icon_one);
                    Drawable weiXinDrawable = getResources().getDrawable(R.drawable.share_weixin_icon_selector);
                    weiXinDrawable.setBounds(0, 0, weiXinDrawable.getMinimumWidth(), weiXinDrawable.getMinimumHeight());
                    wxOne.setCompoundDrawables(null, weiXinDrawable, null, null);
                    wxOne.setCompoundDrawablePadding(Tools.dp2px(7f));
                    wxOne.setText("微信好友");
                    wxOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // sharePage returns whether the share was started; true targets
                            // friends here and false the timeline. Only a started share sends
                            // shareNotify, and its reply closes the dialog and posts the score
                            // event.
                            boolean flag = WXTools.sharePage(YYApplication.getInstance(), wxShareReponse, true);
                            if (flag)
                                RequestApiData.getInstance().shareNotify(ShareNotifyResponse.class, CustomDialog.this);
                        }
                    });

                    TextView wxTwo = (TextView) view.findViewById(R.id.sign_in_icon_two);
                    Drawable friendsDrawable = getResources().getDrawable(R.drawable.share_friends_icon_selector);
                    friendsDrawable.setBounds(0, 0, friendsDrawable.getMinimumWidth(), friendsDrawable.getMinimumHeight());
                    wxTwo.setCompoundDrawables(null, friendsDrawable, null, null);
                    wxTwo.setCompoundDrawablePadding(Tools.dp2px(7f));
                    wxTwo.setText("微信朋友圈");
                    wxTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean flag = WXTools.sharePage(YYApplication.getInstance(), wxShareReponse, false);
                            if (flag)
                                RequestApiData.getInstance().shareNotify(ShareNotifyResponse.class, CustomDialog.this);
                        }
                    });

                    TextView wxThree = (TextView) view.findViewById(R.id.sign_in_icon_three);
                    wxThree.setVisibility(View.GONE);
                }
                break;
            case 37: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.buy_sms_dialog_layout, null);
                TextView dialogTextView = (TextView) view.findViewById(R.id.dialog_text);
                // The description string is HTML.
                dialogTextView.setText(Html.fromHtml(YYApplication.getInstance().getString(R.string.str_buy_sms_dialog_desc)));

                final TextView serviceDescView = (TextView) view.findViewById(R.id.service_desc);
                String serviceDesc1 = YYApplication.getInstance().getString(R.string.str_service_desc_1);
                // The description ends with a link word. Tapping it swaps in the longer text,
                // limited to 3 lines and scrollable, replacing the link movement method.
                CharSequence charSequence = StringUtils.setKeywordColor(serviceDesc1, new ILinkOnClickListener() {
                    @Override
                    public void onLinkClick(View widget, String listenerTag) {
                        serviceDescView.setMaxLines(3);
                        String serviceDesc2 = YYApplication.getInstance().getString(R.string.str_service_desc_2);
                        serviceDescView.setText(Html.fromHtml(serviceDesc2));
                        serviceDescView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                }, "查看更多", -1, Color.parseColor("#92c0c3"), true);
                serviceDescView.setText(charSequence);
                serviceDescView.setMovementMethod(LinkMovementMethod.getInstance());

                Button btnCancle = (Button) view.findViewById(R.id.btn_cancel);
                btnCancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk = (Button) view.findViewById(R.id.btn_ok);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An Integer payload of 1 or 2 selects which source event is logged; other
                        // values log nothing.
                        if (object instanceof Integer) {
                            int src = (Integer) object;
                            if (src == 1) {
                                UmsAgent.onEvent(YYApplication.getInstance(), "spaceBuySMS");
                            } else if (src == 2) {
                                UmsAgent.onEvent(YYApplication.getInstance(), "msgBuySMS");
                            }
                        }

                        // The loading dialog opened for this path is closed at the end of the
                        // noPasswordPay branch of onSuccess, not at the start of onSuccess.
                        RequestApiData.getInstance().noPasswordPay(new NoPasswordPayRequest(1), NoPasswordPayResponse.class, CustomDialog.this);
                    }
                });
                break;
            }

            case 38: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.sms_balance_dialog_layout, null);
                // pageType 1 means SMS is on. Both the state word and the later event derive from
                // this flag.
                isOpenSMS = pageType == 1;
                TextView dialogTextView1 = (TextView) view.findViewById(R.id.dialog_title);
                String red = YYApplication.getInstance().getString(R.string.str_sms_balance_format);
                // The balance defaults to 0 when the payload is not an Integer. The number is
                // coloured wherever it appears in the formatted text.
                int count = 0;
                if (object instanceof Integer) {
                    count = (Integer) object;
                }

                String dialogTextContent = String.format(red, String.valueOf(count));
                int parseColor = Color.parseColor("#3dbdc5");
                CharSequence charSequence1 = StringUtils.setKeywordColor(dialogTextContent, null, String.valueOf(count), -1, parseColor);
                dialogTextView1.setText(charSequence1);

                // The state word is inserted into its format string and coloured in the same way
                // as the count.
                String yes = isOpenSMS ? "开启" : "关闭";
                TextView serviceStateView = (TextView) view.findViewById(R.id.service_desc_state);
                String serviceStateDesc = YYApplication.getInstance().getString(R.string.str_sms_state_format);
                String format = String.format(serviceStateDesc, String.valueOf(yes));
                parseColor = Color.parseColor("#3dbdc5");
                CharSequence charSequence2 = StringUtils.setKeywordColor(format, null, String.valueOf(yes), -1, parseColor);
                serviceStateView.setText(charSequence2);

                final TextView serviceDescView1 = (TextView) view.findViewById(R.id.service_desc);
                String descLeft = YYApplication.getInstance().getString(R.string.str_service_desc_1);
                CharSequence desc = StringUtils.setKeywordColor(descLeft, new ILinkOnClickListener() {
                    @Override
                    public void onLinkClick(View widget, String listenerTag) {
                        serviceDescView1.setMaxLines(3);
                        String serviceDesc2 = YYApplication.getInstance().getString(R.string.str_service_desc_2);
                        serviceDescView1.setText(Html.fromHtml(serviceDesc2));
                        serviceDescView1.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                }, "查看更多", -1, Color.parseColor("#92c0c3"), true);
                serviceDescView1.setText(desc);
                serviceDescView1.setMovementMethod(LinkMovementMethod.getInstance());

                Button btnCancle1 = (Button) view.findViewById(R.id.btn_cancel);
                btnCancle1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The flag is set before the request so that the success event reports
                        // this choice. The reply closes the dialog whether or not it succeeds.
                        isOpenSMS = false;
                        RequestApiData.getInstance().openSMS(new OpenSMSPayRequest(0), OpenSMSResponse.class, CustomDialog.this);
                    }
                });

                Button btnOk1 = (Button) view.findViewById(R.id.btn_ok);
                btnOk1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isOpenSMS = true;
                        RequestApiData.getInstance().openSMS(new OpenSMSPayRequest(1), OpenSMSResponse.class, CustomDialog.this);
                    }
                });

                ImageView btnClose1 = (ImageView) view.findViewById(R.id.btn_close);
                btnClose1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            }


            case 39: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.sms_limit_dialog_layout, null);

                Button btnOk2 = (Button) view.findViewById(R.id.btn_ok);
                btnOk2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            }

            case 40: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.not_online_buy_sms_dialog_layout, null);
                TextView dialogTextView2 = (TextView) view.findViewById(R.id.dialog_text);
                dialogTextView2.setText(Html.fromHtml(YYApplication.getInstance().getString(R.string.str_not_online_buy_sms)));

                final TextView serviceDescView2 = (TextView) view.findViewById(R.id.service_desc);
                String descLeft1 = YYApplication.getInstance().getString(R.string.str_service_desc_1);
                CharSequence desc1 = StringUtils.setKeywordColor(descLeft1, new ILinkOnClickListener() {
                    @Override
                    public void onLinkClick(View widget, String listenerTag) {
                        serviceDescView2.setMaxLines(3);
                        String serviceDesc2 = YYApplication.getInstance().getString(R.string.str_service_desc_2);
                        serviceDescView2.setText(Html.fromHtml(serviceDesc2));
                        serviceDescView2.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                }, "查看更多", -1, Color.parseColor("#92c0c3"), true);
                serviceDescView2.setText(desc1);
                serviceDescView2.setMovementMethod(LinkMovementMethod.getInstance());

                Button btnCancle2 = (Button) view.findViewById(R.id.btn_cancel);
                btnCancle2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk4 = (Button) view.findViewById(R.id.btn_ok);
                btnOk4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmsAgent.onEvent(YYApplication.getInstance(), "msgNotOnlineBuySMS");

                        RequestApiData.getInstance().noPasswordPay(
                                new NoPasswordPayRequest(1), NoPasswordPayResponse.class, CustomDialog.this);
                    }
                });
                break;
            }
            case DialogType.SHOW_AROUND_PAY: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.around_pay_dialog_layout, null);

                Button btnOk5 = (Button) view.findViewById(R.id.btn_ok);
                btnOk5.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        boolean mobile_spExist = isMobile_spExist();
                        if (mobile_spExist) {
                            // Sends GetFreePayRequest(1), unlike the no-argument form used by
                            // SHOW_RECOMMEND_GUIDANCE. Without the payment app, this card shows a
                            // toast and closes.
                            RequestApiData.getInstance().getFreePay(new GetFreePayRequest(1), GetFreePayResponse.class, CustomDialog.this);
                        } else {
                            Tools.showToast("对不起，请您安装支付宝");
                            dismiss();
                        }
                    }
                });

                TextView textOne = (TextView) view.findViewById(R.id.dialog_text);
                // The title and button text given to getInstance are shown as HTML when they are
                // present.
                if (!StringUtils.isEmpty(this.title)) {
                    textOne.setText(Html.fromHtml(this.title));
                }

                TextView textTwo = (TextView) view.findViewById(R.id.dialog_text_two);
                if (!StringUtils.isEmpty(this.btnText)) {
                    textTwo.setText(Html.fromHtml(this.btnText));
                }
                break;
            }

            case DialogType.SHOW_AROUND_2_PAY: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.around_pay_2_dialog_layout, null);

                Button btnOk6 = (Button) view.findViewById(R.id.btn_ok);
                btnOk6.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Unlike the first around-pay card, this one stays open when the payment
                        // app is missing. The back key finishes the activity instead.
                        boolean mobile_spExist = isMobile_spExist();
                        if (mobile_spExist) {
                            RequestApiData.getInstance().getFreePay(new GetFreePayRequest(1), GetFreePayResponse.class, CustomDialog.this);
                        } else {
                            Tools.showToast("对不起，请您安装支付宝");
                        }
                    }
                });

                TextView textOne2 = (TextView) view.findViewById(R.id.dialog_text_two);
                // The description is a fixed HTML string resource.
                textOne2.setText(Html.fromHtml(YYApplication.getInstance().getString(R.string.str_arount_pay_desc)));
                break;
            }

            default:
                break;
        }

        // The view is added only when this or an earlier call assigned it.
        if (view != null) {
            rootView.addView(view);
            rootView.requestLayout();
            rootView.invalidate();
        }
    }

    private void play(String path) {
        if (mPlaySound != null) {
            // A sound that is already playing is stopped and restarted, so the clip starts over.
            if (!mPlaySound.isPlaying()) {
                mPlaySound.start(path);
            } else {
                mPlaySound.stop();
                mPlaySound.start(path);
            }
        }
    }

    /**
     * 支付宝免密支付
     *
     * @param url
     */
    public void alipayCollection(String url) {

        // The URL is the message of GetFreePayResponse. When it is non-empty, the payment app is
        // installed and the URL contains the expected marker, the URL is opened and isShowZhiFuBao
        // makes onResume check the free-pay state on return. Otherwise the text is shown as a
        // toast and the dialog closes.
        if (!TextUtils.isEmpty(url)) {
            if (isMobile_spExist()) {
                if (url.indexOf("alipay") > -1) {
                    isShowZhiFuBao = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    Tools.showToast(url);
                    dismiss();
                }
            } else {
                Tools.showToast("对不起，请您安装支付宝");
                dismiss();
            }
        } else {
            Tools.showToast("支付宝免密支付失败");// 其他错误提示
            if (LogUtils.DEBUG) {
                LogUtils.i("xwt activity", "url = " + url);
            }
            dismiss();
        }
    }

    /**
     * 检查支付宝是否安装
     */
    public boolean isMobile_spExist() {
        // Scans every installed package for the payment app's package name, ignoring case, and
        // returns false when none matches.
        PackageManager manager = YYApplication.getInstance().getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase("com.eg.android.AlipayGphone"))
                return true;
        }
        return false;
    }

    private void exitSearchYuanfenDialog() {
        // Posted without an index, unlike the sendQuestion success path, which passes the answered
        // index.
        SendQuestionSucceedEvent sendQuestionSucceedEvent = new SendQuestionSucceedEvent();
        sendQuestionSucceedEvent.setPageType(pageType);
        EventBusHelper.getDefault().post(sendQuestionSucceedEvent);

        if (editText != null) {
            Tools.hideSystemSoftInputKeyboard(editText);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Closes on the bus event only while isExit is true, hiding the keyboard first.
     */
    public void onEventMainThread(ExitSearchYuanFenEvent event) {
        if (event != null) {
            if (isExit) {
                if (editText != null) {
                    Tools.hideSystemSoftInputKeyboard(editText);
                }
                dismiss();
            }
        }
    }

    private void initQaDialogView() {
        qaDialogTop = (RelativeLayout) view.findViewById(R.id.id_rl_qa_dialog_top);
        qaDialogPhoto = (ImageView) view.findViewById(R.id.id_iv_qa_dialog_photo);
        // The sizes are read after layout, so the first setQaData call below still sees zero for
        // both.
        qaDialogPhoto.post(new Runnable() {
            @Override
            public void run() {
                qaDialogPhotoWidth = qaDialogPhoto.getWidth();
                qaDialogPhotoHeight = qaDialogPhoto.getHeight();
            }
        });
        qaDialogTitleOne = (TextView) view.findViewById(R.id.id_tv_qa_dialog_title_one);
        qaDialogTitleTwo = (TextView) view.findViewById(R.id.id_tv_qa_dialog_title_two);

        rlQaDialogPhoto = (RelativeLayout) view.findViewById(R.id.id_rl_qa_dialog_photo);
        cententPhoto = (ImageView) view.findViewById(R.id.id_iv_qa_dialog_centent_photo);
        qaDialogPhoto.post(new Runnable() {
            @Override
            public void run() {
                cententPhotoWidth = cententPhoto.getWidth();
                cententPhotoHeight = cententPhoto.getHeight();
            }
        });

        qaDialogCentre = (RelativeLayout) view.findViewById(R.id.id_rl_qa_dialog_centre);
        qaDialogCentreQuestion = (TextView) view.findViewById(R.id.id_tv_qa_dialog_centre_question);

        qaDialButtons = (LinearLayout) view.findViewById(R.id.id_rl_qa_dialog_buttons);
        qaDialogDots = (LinearLayout) view.findViewById(R.id.id_rl_qa_dialog_dots);

        ImageView dialogClose = (ImageView) view.findViewById(R.id.id_iv_qa_dialog_close);
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // First fill. Each later question is filled from the exit-animation callback.
        setQaData(qaDialogPhoto, qaDialogTitleOne, qaDialogTitleTwo, rlQaDialogPhoto, cententPhoto, qaDialogCentre,
                qaDialogCentreQuestion, qaDialButtons, qaDialogDots);


    }

    /**
     * Fills the dialog from userAs element 0. The parameters are the same views that are held in
     * fields, so the animation callback can call this again after each answer.
     */
    private void setQaData(ImageView DialogPhoto,
                           TextView DialogTitleOne,
                           TextView DialogTitleTwo,
                           RelativeLayout rlDialogPhoto,
                           ImageView tentPhoto,
                           RelativeLayout DialogCentre,
                           TextView DialogCentreQuestion,
                           LinearLayout DialButtons,
                           LinearLayout DialogDots) {
        // size is captured only once, from the first, full list.
        if (size == 0) {
            size = userAs.size();
        }

        final int userSize = userAs.size();
        // An empty list returns here. This is what happens when the last answer's exit animation
        // calls back.
        if (userSize == 0) {
            return;
        }
        // Element 0 is the current question; answer clicks remove it.
        final UserQa userA = userAs.get(0);
        if (userA == null) {
            return;
        }
        final String questionId = userA.getId();

        if (!StringUtils.isEmpty(questionId)) {
            // Ids must be numeric, because parseInt throws otherwise. Id 3 is the greeting step;
            // any other id is a question.
            int ids = Integer.parseInt(questionId);
            if (ids != 3) {
                Image image = userA.getImage();
                if (image != null) {
                    String url = image.getThumbnailUrl();
                    if (!StringUtils.isEmpty(url)) {
                        YYApplication.getInstance().getImageLoader().get(url, VolleyUtil.getImageListener(DialogPhoto, true), qaDialogPhotoWidth, qaDialogPhotoHeight, true);
                    }
                }
                // A question hides the centre photo and shows the question text with the fixed
                // titles.
                rlDialogPhoto.setVisibility(View.GONE);
                DialogTitleTwo.setText("回答问题后才可以和我聊天");
                DialogTitleOne.setText("关心的问题");
                userAQuestion = userA.getQuestion();
                if (!StringUtils.isEmpty(userAQuestion)) {
                    DialogCentreQuestion.setText(userAQuestion);
                }

            } else {

                // The greeting step shows the centre photo, hides the question block, and picks
                // the subtitle by comparing the question text with a fixed phrase.
                rlDialogPhoto.setVisibility(View.VISIBLE);

                DialogCentre.setVisibility(View.INVISIBLE);

                Image centerImage = userA.getImage();
                if (centerImage != null) {
                    String url = centerImage.getThumbnailUrl();
                    if (!StringUtils.isEmpty(url)) {
                        YYApplication.getInstance().getImageLoader().get(url, VolleyUtil.getImageListener(tentPhoto, true), cententPhotoWidth, cententPhotoHeight, true);
                    }
                }
                DialogPhoto.setImageResource(R.drawable.selfdom_qa_dialog_quiz);
                String question = userA.getQuestion();
                if (!StringUtils.isEmpty(question) && "先给她打个招呼吧".equals(question)) {
                    DialogTitleTwo.setText("先给她打个招呼吧");
                } else {
                    DialogTitleTwo.setText("问题答完了，选个招呼吧");
                }
                DialogTitleOne.setText("贴心招呼语");
            }
        }

        // userId and questionId are captured for the click handlers before the list changes.
        final String userId = userA.getUserId();
        ArrayList<String> listAnswer = userA.getListAnswer();
        // The buttons are rebuilt each time. Up to 3 answers form one column of 230 by 40 dp; more
        // form two columns 110 dp wide.
        DialButtons.removeAllViews();
        DialButtons.getLayoutParams();
        if (listAnswer != null && listAnswer.size() != 0) {
            final int size = listAnswer.size();
            if (size <= 3) {
                DialButtons.setOrientation(LinearLayout.VERTICAL);
                for (int j = 0; j < size; j++) {
                    String s = listAnswer.get(j);
                    if (!StringUtils.isEmpty(s)) {
                        TextView button = createButton(YYApplication.getInstance(), s, Tools.dp2px(230),
                                Tools.dp2px(40), j, false);
                        button.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Fast double clicks are ignored, so one tap cannot answer two
                                // questions.
                                if (BaseTools.isFastDoubleClick()) {
                                    return;
                                }
                                TextView button = (TextView) v;
                                // The tapped button's text is the chosen answer.
                                textContent = button.getText().toString();

                                // The event carries question text, answer, user id and question
                                // id; setLastIssue is always false here.
                                AnswerChangeEvent answerChangeEvent = new AnswerChangeEvent();
                                answerChangeEvent.setIssue(userAQuestion);
                                answerChangeEvent.setAnswer(textContent);
                                answerChangeEvent.setId(userId);
                                answerChangeEvent.setLastIssue(false);
                                answerChangeEvent.setQuestionId(questionId);
                                EventBusHelper.getDefault().post(answerChangeEvent);

                                // Counts the answer and drops the answered question. The dismiss
                                // below still lets the exit animations start.
                                dotIndex++;
                                if (userAs != null && userAs.size() > 0) {
                                    userAs.remove(0);
                                }

                                // Closes once the count reaches the original total; for example,
                                // the third answer of three.
                                if (dotIndex == CustomDialog.this.size) {
                                    dismiss();
                                }

                                // Only the button exit passes isEnd, so setQaData runs once per
                                // answer, 500 ms after the click.
                                startQaDialogExitAnimatiom(DialButtons, true);
                                startQaDialogExitAnimatiom(DialogCentreQuestion, false);

                                // With 2 questions the top exits after the first answer, and with
                                // 3 after the second; in both cases before the final one.
                                if (CustomDialog.this.size == 2) {
                                    if (dotIndex == 1) {
                                        qaDialogTopAnim = true;
                                        startQaDialogExitAnimatiom(qaDialogTop, false);
                                    }
                                } else if (CustomDialog.this.size == 3) {
                                    if (dotIndex == 2) {
                                        qaDialogTopAnim = true;
                                        startQaDialogExitAnimatiom(qaDialogTop, false);
                                    }
                                }
                            }
                        });

                        DialButtons.addView(button);
                        button.requestLayout();
                    }
                }
            } else {
                // With more than 3 answers, two vertical columns are placed side by side with 5 dp
                // margins between them.
                DialButtons.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                leftParams.rightMargin = Tools.dp2px(5);
                LinearLayout leftButton = new LinearLayout(YYApplication.getInstance());
                leftButton.setOrientation(LinearLayout.VERTICAL);
                leftButton.setLayoutParams(leftParams);

                LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rightParams.leftMargin = Tools.dp2px(5);
                LinearLayout rightButton = new LinearLayout(YYApplication.getInstance());
                rightButton.setOrientation(LinearLayout.VERTICAL);
                rightButton.setLayoutParams(rightParams);

                // Even indexes go to the left column and odd ones to the right; with 5 answers,
                // left holds 0, 2 and 4, and right holds 1 and 3.
                for (int j = 0; j < size; j++) {
                    String s = listAnswer.get(j);
                    if (!StringUtils.isEmpty(s)) {

                        TextView button = createButton(YYApplication.getInstance(), s, Tools.dp2px(110),
                                Tools.dp2px(40), j, true);
                        button.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (BaseTools.isFastDoubleClick()) {
                                    return;
                                }
                                TextView button = (TextView) v;
                                textContent = button.getText().toString();

                                AnswerChangeEvent answerChangeEvent = new AnswerChangeEvent();
                                answerChangeEvent.setIssue(userAQuestion);
                                answerChangeEvent.setAnswer(textContent);
                                answerChangeEvent.setId(userId);
                                answerChangeEvent.setLastIssue(false);
                                answerChangeEvent.setQuestionId(questionId);
                                EventBusHelper.getDefault().post(answerChangeEvent);

                                dotIndex++;

                                userAs.remove(0);

                                if (dotIndex == CustomDialog.this.size) {
                                    dismiss();
                                }

                                startQaDialogExitAnimatiom(DialButtons, true);
                                startQaDialogExitAnimatiom(DialogCentreQuestion, false);

                                if (CustomDialog.this.size == 2) {
                                    if (dotIndex == 1) {
                                        qaDialogTopAnim = true;
                                        startQaDialogExitAnimatiom(qaDialogTop, false);
                                    }
                                } else if (CustomDialog.this.size == 3) {
                                    if (dotIndex == 2) {
                                        qaDialogTopAnim = true;
                                        startQaDialogExitAnimatiom(qaDialogTop, false);
                                    }
                                }

                            }
                        });

                        if (j % 2 == 0) {
                            leftButton.addView(button);
                        } else {
                            rightButton.addView(button);
                        }
                    }
                }
                // Both columns are added after all buttons are placed.
                DialButtons.addView(leftButton);
                leftButton.requestLayout();
                DialButtons.addView(rightButton);
                rightButton.requestLayout();
            }
        }

        // Each fill slides the question and buttons in. The photo block and top area join once
        // qaDialogTopAnim is set.
        startQaDialogEnterAnimatiom(DialButtons);
        startQaDialogEnterAnimatiom(DialogCentreQuestion);

        if (qaDialogTopAnim) {
            startQaDialogEnterAnimatiom(rlDialogPhoto);
            startQaDialogEnterAnimatiom(qaDialogTop);
        }

    }

    /**
     * 问答dialog进入动画
     *
     * @param DialButtons
     */
    private void startQaDialogEnterAnimatiom(View DialButtons) {
        // Slides in from 50 px to the right while fading in, over 500 ms.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(DialButtons, "translationX", 50, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(DialButtons, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationX).with(alpha);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * 问答dialog退出动画
     *
     * @param DialButtons
     * @param isEnd       true 即执行添加 qa 方法
     */
    private void startQaDialogExitAnimatiom(View DialButtons, boolean isEnd) {
        // Slides 50 px left from the current position while fading out, over 500 ms. With isEnd,
        // the next question is filled when the animation ends.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(DialButtons, "translationX", -50);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(DialButtons, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationX).with(alpha);
        animatorSet.setDuration(500);
        if (isEnd) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setQaData(qaDialogPhoto, qaDialogTitleOne, qaDialogTitleTwo, rlQaDialogPhoto, cententPhoto, qaDialogCentre,
                            qaDialogCentreQuestion, qaDialButtons, qaDialogDots);
                }
            });
        }
        animatorSet.start();
    }

	/**
	 * Makes a 10 dp square dot. Any non-zero margin adds a 10 dp left margin.
	 */
	private ImageView createImageView(Context context, Drawable drawable,
			int margin) {
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundDrawable(drawable);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tools.dp2px(10), Tools.dp2px(10));
		if (margin != 0) {
			params.leftMargin = Tools.dp2px(10);
		}
		imageView.setLayoutParams(params);
		return imageView;
	}

	private TextView createButton(Context context, String msg, int width,
			int height, int margin, boolean isLandscape) {
		TextView textView = (TextView) View.inflate(context,
				R.layout.qa_dialog_button, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		// margin is the answer index. In two columns, indexes 0 and 1 start the rows, so only they
		// get no top margin; in one column only index 0 does. All others get 15 dp.
		if (isLandscape) {
			if (margin == 0 || margin == 1) {
				params.topMargin = 0;
			} else {
				params.topMargin = Tools.dp2px(15);
			}
		} else {
			if (margin != 0) {
				params.topMargin = Tools.dp2px(15);
			}
		}

		// Background and text size come from resources, so every answer button looks the same.
		textView.setBackgroundResource(R.drawable.qa_dialog_button_bg_select);
		textView.setLayoutParams(params);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				context.getResources().getDimension(R.dimen.qa_dialog_button_size));
		textView.setText(msg);
		return textView;
	}

	/**
	 * The colour span is EXCLUSIVE_INCLUSIVE, so text inserted at end would take the colour; the
	 * size span is exclusive and measured in dp. Both cover [start, end); for example, 14 to 18
	 * covers four characters.
	 */
	private void setTextColorAndSize(SpannableStringBuilder builder,int start,int end,int size,int color){
		ForegroundColorSpan span = new ForegroundColorSpan(color);
		builder.setSpan(span, start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
		builder.setSpan(absoluteSizeSpan, start,
				end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private void initPrerogativeView(final View view) {
		final YYApplication app = YYApplication.getInstance();
		TextView textItem = (TextView) view.findViewById(R.id.dialog_text);

		String text = app.getString(R.string.str_prerogative_desc);

		int redColor = Color.parseColor("#f48d97");
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// Characters 21 to 29 are red, so the resource must be at least 30 characters long.
		style.setSpan(new ForegroundColorSpan(redColor), 21, 30,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textItem.setText(style);

		Button getGiftbagView = (Button) view.findViewById(R.id.btn_ok);
		getGiftbagView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				User user = YYApplication.getInstance().getCurrentUser();
				if (user != null) {
					int type = 2;
					RecordPayMaleRequest request = new RecordPayMaleRequest(
							user.getId(), type);
					RequestApiData.getInstance().recordPayMale(request,
							CustomDialog.this);
				}

				// Slides the card out to the left. When that ends, setContainerView(4) shows the
				// greeting editor.
				initPrerogativeEndAnim(view);
			}
		});

		ImageView btnClose = (ImageView) view.findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog.this.dismiss();
			}
		});

	}

	/**
	 * Colours from index 6 to the end. Text shorter than 6 characters makes setSpan throw.
	 */
	private void setTextSpannable(TextView textItem, String text, int color) {
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new ForegroundColorSpan(color), 6, text.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textItem.setText(style);
	}

	private void initPrerogativeStartAnim(final View view) {

		// Drops the view from a full screen height above down to 0 over 500 ms.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(
				-YYPreferences.getInstance().getScreenHeight(), 0);
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animator) {
						Float f = (Float) animator.getAnimatedValue();
						if (view != null)
							ViewHelper.setTranslationY(view, f);
					}
				});
		valueAnimator.setDuration(500);
		valueAnimator.start();
	}

	private void initPrerogativeEndAnim(final View view) {

		// Slides left by a full screen width over 500 ms.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,
				-YYPreferences.getInstance().getScreenWidth());
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animator) {
						Float f = (Float) animator.getAnimatedValue();
						if (view != null)
							ViewHelper.setTranslationX(view, f);
					}
				});
		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Switches to the greeting editor, clearing the title and texts.
				setContainerView(4);
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
		valueAnimator.setDuration(500);
		valueAnimator.start();
	}

	private void initNoSayHelloImageViewStartAnim(final View view,
			final View hintLayout) {
		// Loads the scale-and-fade XML animation and plays it on the robot image.
		Animation scaleAlphaAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.no_sayhello_anim2);
		view.setAnimation(scaleAlphaAnim);
		scaleAlphaAnim.start();
		// The hint is hidden while the XML animation runs and revealed when it ends.
		hintLayout.setVisibility(View.INVISIBLE);
		scaleAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hintLayout.setVisibility(View.VISIBLE);

				ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
				valueAnimator
						.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(
									ValueAnimator animator) {
								Float f = (Float) animator.getAnimatedValue();
								if (view != null) {
									// With the pivot at the top-left corner, the bubble grows from
									// that corner, from scale 0 to 1 over 500 ms.
									ViewHelper.setPivotX(hintLayout, 0);
									ViewHelper.setPivotY(hintLayout, 0);
									ViewHelper.setScaleX(hintLayout, f);
									ViewHelper.setScaleY(hintLayout, f);
								}

							}
						});
				valueAnimator.setDuration(500);
				valueAnimator.start();
			}
		});
	}

	private void initReceiveLetterStartAnim(final View view) {
		// Starts one screen width to the right and slides to 0.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(
				YYPreferences.getInstance().getScreenWidth(), 0);
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animator) {
						Float f = (Float) animator.getAnimatedValue();
						if (view != null)
							ViewHelper.setTranslationX(view, f);
					}
				});
		valueAnimator.setDuration(200);
		valueAnimator.start();
	}

	private void initReceiveLetterEndAnim(final View view) {

		// Slides left by a screen width over 500 ms before choosing what comes next.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,
				-YYPreferences.getInstance().getScreenWidth());
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animator) {
						Float f = (Float) animator.getAnimatedValue();
						if (view != null)
							ViewHelper.setTranslationX(view, f);
					}
				});
		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// isNext false closes the dialog and asks the advert area to refresh. isNext true
				// continues with the greeting editor.
				if (!isNext) {
					CustomDialog.this.dismiss();
					EventBusHelper.getDefault().post(
							new RefreshYuanFenAdvertEvent());
				} else {
					setContainerView(4);
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
		valueAnimator.setDuration(500);
		valueAnimator.start();
	}

	private void initCustomDialogEndAnim(final View view) {

		// Slides the card out to the left over 500 ms and then dismisses.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,
				-YYPreferences.getInstance().getScreenWidth());
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animator) {
						Float f = (Float) animator.getAnimatedValue();
						if (view != null)
							ViewHelper.setTranslationX(view, f);
					}
				});
		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				CustomDialog.this.dismiss();
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
		valueAnimator.setDuration(500);
		valueAnimator.start();
	}

	private void initMoreLetterStartAnim(final View view,
			final EditText editText) {
		// Slides in from one screen width to the right over 500 ms.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(
				YYPreferences.getInstance().getScreenWidth(), 0);
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animator) {
						Float f = (Float) animator.getAnimatedValue();
						if (view != null)
							ViewHelper.setTranslationX(view, f);
					}
				});
		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// After the slide-in, the window is set to resize and the keyboard is opened for
				// editText. Callers pass null, and any exception here is printed.
				try {
					CustomDialog.this.getDialog()
							.getWindow()
							.setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					Tools.showSystemSoftInputKeyboard(editText);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
		valueAnimator.setDuration(500);
		valueAnimator.start();
	}

	private void initMoreLetterEndAnim(final View view) {
		// Slides out to the left over 500 ms before deciding whether to show the greeting editor.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,
				-YYPreferences.getInstance().getScreenWidth());
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animator) {
						Float f = (Float) animator.getAnimatedValue();
						if (view != null)
							ViewHelper.setTranslationX(view, f);
					}
				});
		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Config, PayMaleCfg and the sample are each checked before use.
				GetConfigInfoResponse configInfoResponse = YYApplication
						.getInstance().getConfigInfo();
				if (configInfoResponse != null) {
					PayMaleCfg payMaleCfg = configInfoResponse.getPayMaleCfg();
					if (payMaleCfg != null) {
						String customSayHiSample = payMaleCfg
								.getCustomSayHiSample();
						// Switches to type 4 with the sample as content only when the config
						// provides a non-empty sample. Otherwise nothing further happens after the
						// slide-out.
						if (!StringUtils.isEmpty(customSayHiSample)) {
							setContainerView(
									4, null,
									customSayHiSample, null);

							User user = YYApplication.getInstance()
									.getCurrentUser();
							if (user != null) {
								int type;
								// Type 1 logs code 10 and any other type logs 12; for type 13 that
								// is 12.
								if (dialogType == 1) {
									type = 10;
								} else {
									type = 12;
								}
								if (type > -1) {
									RecordPayMaleRequest request = new RecordPayMaleRequest(
											user.getId(), type);
									RequestApiData.getInstance().recordPayMale(
											request, CustomDialog.this);
								}
							}
						}
					}
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
		valueAnimator.setDuration(500);
		valueAnimator.start();
	}

	public void show(FragmentManager manager) {

		// Uses the default tag "dialog". An instance that is already added is not shown again.
		if (!isAdded()) {
			show(manager, "dialog");
		}

	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			try {
				// The guard keeps the reused instance from being added twice.
				if (!isAdded() && !isRemoving() && !isVisible()) {
					isShow = true;
					super.show(manager, tag);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();

				// fall back to a state-loss commit when the state is already saved
				if (!isAdded() && !isRemoving() && !isVisible()) {
					isShow = true;
					FragmentTransaction ft = manager.beginTransaction();
					ft.add(this, tag);
					ft.commitAllowingStateLoss();
				}
			}
		} catch (Exception e) {
			// Any other failure is printed and ignored.
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// A cancel, such as an outside tap or back, also clears the flag.
		isShow = false;
		super.onCancel(dialog);
	}

	@Override
	public void dismiss() {
		// isShow is cleared before delegating.
		isShow = false;
		super.dismiss();
	}

	@Override
	public void dismissAllowingStateLoss() {
		// The flag is cleared first, so it reads false even if both dismiss attempts fail.
		isShow = false;
		try {
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
			// If the state-loss dismiss throws, a plain dismiss is tried, and a failure there is
			// printed too.
			try {
				dismiss();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		isShow = false;
		super.onDestroy();

		// The type goes back to 0 together with the request cleanup below.
		if (dialogType != 0) {
			dialogType = 0;
		}
		// Asks RequestApiData to cancel every task registered with this fragment as callback.
		RequestApiData.getInstance().cancelAllTask(CustomDialog.this);
	}

	public boolean isShow() {
		return isShow;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes the bus registration made in onCreate.
		EventBusHelper.getDefault().unregister(this);
		try {
			// Sets the support Fragment's private mChildFragmentManager to null by reflection. If
			// the field is not found, the exception is printed and teardown continues.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mPlaySound = null;
		if (isNext) {
			isNext = false;
		}

		// Clearing the static root and instance means later setContainerView calls on this object
		// are ignored, and the next getInstance creates a new fragment.
		if (rootView != null) {
			rootView.removeAllViews();
			rootView = null;
		}

		if (view != null) {
			view = null;
		}

		if (rootView != null) {
			rootView = null;
		}

		// After this, getInstance() with no arguments returns null until a typed overload runs.
		if (customDialog != null) {
			customDialog = null;
		}
		audioPath = null;

		mEmptyMsg = null;

	}

	@Override
	public void onResponeStart(String apiName) {
		// Shows a loading dialog for each path that has one. Upload progress goes through
		// ShowLoadingEvent instead of the activity.
		if ("/setting/obtainMsgHelper".equals(apiName)) {
			if (getActivity() instanceof YYBaseActivity) {
				((YYBaseActivity) getActivity()).showLoadingDialog("正在领取收信宝...");
			}
		} else if ("/setting/setSayHello".equals(apiName)) {
			if (getActivity() instanceof YYBaseActivity) {
				((YYBaseActivity) getActivity()).showLoadingDialog("正在设置自定义招呼...");
			}
		} else if ("/photo/uploadImg".equals(apiName)) {
			EventBusHelper.getDefault().post(
					new ShowLoadingEvent(1, "正在上传..."));
		} else if ("/msg/sendQuestion".equals(apiName)) {
			if (getActivity() instanceof YYBaseActivity) {
				((YYBaseActivity) getActivity()).showLoadingDialog("正在发送...");
			}
		} else if ("/msg/perfectObject".equals(apiName)) {
			((YYBaseActivity) getActivity()).showLoadingDialog("正在添加...");
		} else if ("/setting/noPasswordPay".equals(apiName)) {
			((YYBaseActivity) getActivity()).showLoadingDialog("正在加载...");
		} else if ("/setting/openSMS".equals(apiName)) {
			((YYBaseActivity) getActivity()).showLoadingDialog("正在设置...");
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onSuccess(String apiName, Object object) {
		// Every reply except noPasswordPay closes the loading dialog here; that branch closes it
		// after handling the reply.
		if (!"/setting/noPasswordPay".equals(apiName)) {
			if (getActivity() instanceof YYBaseActivity) {
				((YYBaseActivity) getActivity()).dismissLoadingDialog();
			}
		}

		// Each branch checks the reply class before casting, so an unexpected object skips the
		// branch.
		if ("/setting/obtainMsgHelper".equals(apiName)) {
			if (object instanceof ObtainMsgHelperResponse) {
				ObtainMsgHelperResponse response = (ObtainMsgHelperResponse) object;
				// Success slides the treasure card out. The server message is shown either way.
				if (response.getIsSucceed() == 1) {
					initReceiveLetterEndAnim(view);
				}
				Tools.showToast(response.getMsg());
			}
		} else if ("/setting/setSayHello".equals(apiName)) {
			if (object instanceof SetSayHelloResponse) {
				SetSayHelloResponse response = (SetSayHelloResponse) object;
				if (response.getIsSucceed() == 1) {
					// The cached config is updated in place, so later dialogs read the new
					// greeting without reloading.
					GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
					if (null != configInfoResponse) {
						SayHelloCfg helloCfg = configInfoResponse.getSayHelloCfg();
						if (null != helloCfg) {
							helloCfg.setContent(customText);
							helloCfg.setIsCloseRecommend(isCloseRecommend);
						}
					}
					dismiss();
					EventBusHelper.getDefault().post(new SetCustomSayHelloEvent());
				}
				Tools.showToast(response.getMsg());
			}
		} else if ("/photo/uploadImg".equals(apiName)) {
			if (object instanceof UploadImgResponse) {
				// Logs the task photo event for every upload reply of the expected class.
				UmsAgent.onCBtn(YYApplication.getInstance(), "TaskPhotoNumber");
				UploadImgResponse uploadInfo = (UploadImgResponse) object;
				// Only a reply that carries an Image counts as a successful upload.
				if (uploadInfo != null && uploadInfo.getImage() != null) {
					Image image = uploadInfo.getImage();
					if (image != null) {
						mEmptyMsg = null;
						UmsAgent.onCBtn(YYApplication.getInstance(), "anewHintUploadPhotoSucceed");
						Tools.showToast("上传头像成功");
						YYApplication application = YYApplication.getInstance();
						// The stored thumbnail URL is what types 10 and 15 use for a photo under
						// review.
						YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
						if (application != null) {
							User user = application.getCurrentUser();
							if (user != null) {
								// The current user gets the new image and is stored back into the
								// application.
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
			// The finished task is removed, and ShowLoadingEvent 0 hides the upload progress on
			// both success and failure.
			RequestApiData.getInstance().removeAsyncTask(this, apiName);
			EventBusHelper.getDefault().post(new ShowLoadingEvent(0, null));
		} else if ("/msg/sendQuestion".equals(apiName)) {
			if (object instanceof SendQuestionResponse) {
				SendQuestionResponse sendQuestionResponse = (SendQuestionResponse) object;
				if (sendQuestionResponse.getIsSucceed() == 1) {
					// A voice answer saves its path as the current question, and a typed answer
					// saves its trimmed text; both also save index. The text field is cleared and
					// the keyboard hidden.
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
							editText.setText("");
							Tools.hideSystemSoftInputKeyboard(editText);
						}
					}
					if (getActivity() instanceof YYBaseActivity) {
						((YYBaseActivity) getActivity()).showLoadingDialog("消息已发送",
								YYApplication.getInstance().getResources().getDrawable(R.drawable.senduseranswer_bg));
					}
					// After 1500 ms, the success event with index and pageType is posted and the
					// dialog closes, giving the confirmation time to show.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							// The event carries the answered index, unlike the one posted by
							// exitSearchYuanfenDialog.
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
					// Only a non-empty message continues: the card at position is closed and chat
					// opens with the greeting as its first message.
					String msg = sendSayHiMsgResponse.getMsg();
					if (!StringUtils.isEmpty(msg)) {
						Tools.showToast(msg);
						EventBusHelper.getDefault().post(new MatchingCloseEvent(position));

						// The chat screen gets the matched user, the PairingFragment source tag
						// and the sent text.
						Intent intent = new Intent();
						intent.putExtra("userBase", woManUserBase);
						intent.putExtra("from", "PairingFragment");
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
					// A new list discards the previous choice before the texts change.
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
						// Success needs both a message and a chosen question. The answer then goes
						// into QACfg, hello letters are switched on in DisturbCfg and on the
						// server, and the photo-list event fires before the dialog closes.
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
							// This reply reaches onSuccess but matches no branch, so all it does
							// is close the loading dialog.
							RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(1, 1),
									SetDisturbStateResponse.class, this);

							// The photo-list event is posted before dismiss, while this fragment
							// is still attached.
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
						// The contact is marked in the local database before the message check, so
						// it is stored even when the message is empty.
						YouYuanDb.getInstance().setPerfectState(mPerfectUserBase.getId());
						String msg = objectResponse.getMsg();
						if (!StringUtils.isEmpty(msg)) {
							Tools.showToast(msg);
							EventBusHelper.getDefault().post(new PerfectStateEvent(mPerfectUserBase.getId()));

							if (null != addContactsLock) {
								// The lock shakes between -30 px and 0 four times within 300 ms.
								// When that ends, the lock and shape hide and the unlocked bottom
								// slides to 0 over 1000 ms.
								ObjectAnimator translationX = ObjectAnimator.ofFloat(addContactsLock, "translationX",
										new float[] { -30f, 0, -30f, 0, -30f, 0, -30f, 0 });
								translationX.setDuration(300);

								translationX.addListener(new AnimatorListenerAdapter() {

									@Override
									public void onAnimationEnd(Animator animation) {
										super.onAnimationEnd(animation);
										photoShape.setVisibility(View.GONE);
										addContactsLock.setVisibility(View.GONE);
										// The bottom areas are swapped only when the unlocked
										// bottom view exists.
										if (null != bottomTwo) {
											bottomTwo.setVisibility(View.VISIBLE);
											bottomOne.setVisibility(View.INVISIBLE);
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
					// For a new contact, a failure is only a toast. For an existing contact, the
					// message goes into the intercept panel, which slides into view.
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
				// The reply's message is the payment URL that alipayCollection opens.
				alipayCollection(((GetFreePayResponse) object).getMsg());
			}
		} else if ("/setting/checkFreePayState".equals(apiName)) {
			if (object instanceof CheckFreePayStateResponse) {
				// isFreePay 1 closes the dialog and marks the user as free-pay. For types other
				// than the two around-pay cards, it also posts task finish 3 and turns off the
				// login bonus. Otherwise every type except SHOW_AROUND_2_PAY closes.
				if (((CheckFreePayStateResponse) object).getIsFreePay() == 1) {
					dismiss();
					User currentUser = YYApplication.getInstance().getCurrentUser();
					if (null != currentUser) {
						currentUser.setIsFreePay(1);
					}
					if (dialogType != DialogType.SHOW_AROUND_PAY && dialogType != DialogType.SHOW_AROUND_2_PAY) {
						EventBusHelper.getDefault().post(new UserInfoTaskFinishEvent(3));
						YYPreferences.getInstance().setShowLoginBouns(false);
					}
				} else {
					if (dialogType != DialogType.SHOW_AROUND_2_PAY) {
						dismiss();
					}
				}
			}
		} else if ("/setting/shareNotify".equals(apiName)) {
			if (object instanceof ShareNotifyResponse) {
				// The score goes into AccomplishTaskEvent type 2 after the dialog closes.
				int score = ((ShareNotifyResponse) object).getScore();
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
				// Success marks the current user as monthly and stores the user. Otherwise a
				// payUrl opens in the web view and the dialog closes; with no URL, only a failure
				// toast is shown.
				if (response.getIsSucceed() == 1) {
					User user = YYApplication.getInstance().getCurrentUser();
					if (null != user) {
						user.setIsMonthly(1);
					}
					YYApplication.getInstance().setCurrentUser(user);
					Tools.showToast("支付成功");
					dismiss();
				} else {
					// The web view opens only for a non-empty pay URL.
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
				// Closes the loading dialog that the top of onSuccess skipped for this path.
				if (getActivity() instanceof YYBaseActivity) {
					((YYBaseActivity) getActivity()).dismissLoadingDialog();
				}
			}
		} else if ("/setting/openSMS".equals(apiName)) {// 开启Sms接口
			if (object instanceof OpenSMSResponse) {
				OpenSMSResponse response = (OpenSMSResponse) object;
				if (response.getIsSucceed() == 1) {// 开通成功
					// 设置UI
					EventBusHelper.getDefault().post(new SendSMSSwitchEvent(isOpenSMS));
				} else {
					// 弹出提示
					Tools.showToast(response.getMsg());
				}
				// The dialog closes after every OpenSMSResponse, whether or not it succeeded.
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
		// Replaces the texts of up to listQ.size() children, clearing each radio's check and
		// drawable so that the new texts start unselected.
		if (null != issuSelects) {
			int childCount = issuSelects.getChildCount();
			if (childCount > 0) {
				int j = 0;
				for (int i = 0; i < childCount; i++) {
					if (i < listQ.size()) {
						View view = issuSelects.getChildAt(i);
						if (view instanceof RadioButton) {
							// j counts only radio buttons, so list entries are used in order even
							// if other child views come between them.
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

	@Override
	public void onFailure(String apiName, Throwable t,
			int errorNo, String strMsg) {
		// The loading dialog closes on every failure. Upload failures also drop the task and hide
		// the upload progress.
		if(getActivity() instanceof YYBaseActivity) {
			((YYBaseActivity)getActivity()).dismissLoadingDialog();
		}
		if("/photo/uploadImg".equals(apiName)){
			RequestApiData.getInstance().removeAsyncTask(this, apiName);
			//发送通知取消上传
			EventBusHelper.getDefault().post(new ShowLoadingEvent(0, null));
		}else if("/msg/sendQuestion".equals(apiName)) {
			// A sendQuestion failure with no message shows a fixed retry toast and stops.
			if(StringUtils.isEmpty(strMsg)) {
				Tools.showToast("网络不给力，请重试");
				return;
			}
		}else if("/setting/sayHiTemplate".equals(apiName)) {
			//上传一句话模板失败
		}else if("/setting/setQuestion".equals(apiName)) {
		}else if("/setting/shareNotify".equals(apiName)){
			
		}
		// Every path that did not return shows strMsg as a toast.
		Tools.showToast(strMsg);
	}

	/**
	 * Loads headPic into iv as a circle, with the review overlay when isCheck is true. The view's
	 * tag must equal headPic: replies for an older URL are ignored, and on error one retry is made
	 * while isAgain is true and the tag still matches.
	 */
	private void getBitmap(final ImageView iv, final String headPic, final int defaultWidth,
			final int defaultHeight, final boolean isAgain, final boolean isCheck) {
		if(LogUtils.DEBUG) {
			LogUtils.d(" imageLoader.get = defaultWidth " +  defaultWidth 
					+ ", defaultHeight " + defaultHeight + ", isCheck " + isCheck);
		}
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
				// Without a URL or a view there is nothing to retry.
				if(StringUtils.isEmpty(headPic) || iv == null) {
					return ;
				}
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
				// The retry passes isAgain false, so an error is retried at most once.
				if(!isAgain) {
					return;
				}
				if(isEquals) {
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
				// requestUrl is compared with the tag; a mismatch means the view has since been
				// given another URL.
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
				if(bitmap == null) {
					return;
				}
				// With isCheck, the circular photo is layered under checkImgCircle, the same
				// overlay that case 10 and 15 use.
				if(!isCheck) {
					iv.setImageBitmap(ImageUtil.getCircleBitmap(bitmap));
				}else {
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
		// One toast is reused, so a new status replaces the text instead of queuing another toast.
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
			// to be closed already. Nothing is closed when voiceDialog is not set.
			if (event.auto && voiceDialog != null) {
				voiceDialog.dismiss();
			}
			// The recording is sent only when the file exists. Its size comes from available(),
			// with file.length() as the fallback.
			audioPath = event.filePath;
			File file = new File(audioPath);
			if(file.exists()) {
				long fileLength = 0;
				FileInputStream inputStream = null;
				try {
					inputStream = new FileInputStream(file);
					try {
						fileLength = inputStream.available();
					} catch (IOException e) {
						e.printStackTrace();
						fileLength = file.length();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// Sends a type 2 request with index, recording length, byte size and stream in amr
				// format. The reply is handled in the sendQuestion branch, which saves audioPath.
				RequestApiData.getInstance().sendQuestion(
						new SendQuestionRequest(2, index, "", "", event.timeLength,
								"", fileLength, inputStream, "amr"),
						SendQuestionResponse.class, this);
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Handles the type 21 buttons, which use this fragment as their listener. Any other view
		// type is ignored.
		Intent intent;
		if (v instanceof Button) {
			Button btn = (Button) v;
			CharSequence text = btn.getText();
			// The button text is kept for the chat screen opened after the greeting succeeds.
			manText = text;
			if (gender == 0) {
				// Male user: a positive matchType first sends a praise, then the greeting with the
				// button text.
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
					// Female user with itemType 0: helper questions load with a separate callback,
					// so none of this fragment's onSuccess branches run.
					RequestApiData.getInstance().getHelperQuestion(GetHelperQuestionResponse.class, new NewHttpResponeCallBack() {
															
							        public void onResponeStart(String apiName){
							        }
							        public void onLoading(String apiName,long count,long current ){
							            //与服务器 Count进度
							        }
							        public void onSuccess(String apiName, Object response){
							            if ("/setting/getHelperQuestion".equals(apiName) && response instanceof GetHelperQuestionResponse) {
							                GetHelperQuestionResponse templateResponse = (GetHelperQuestionResponse) response;
							                final ArrayList<String> listQ = templateResponse.getListQ1();
							                // Closes the dialog first and posts
							                // ShowSettingIssueEvent with the list 500 ms later.
							                dismiss();
							                new Handler().postDelayed(new Runnable() {
												
												@Override
												public void run() {
													EventBusHelper.getDefault().post(new ShowSettingIssueEvent(listQ));
													
												}
											}, 500);
							               
							            }
							        }
							        // Failures in this callback are ignored: no toast is shown and
							        // the loading state does not change.
							        public void onFailure(String apiName, Throwable t, int errorNo, String strMsg){
							            if ("/setting/sayHiTemplate".equals(apiName)) {
							                //上传一句话模板失败
							            }
							        }
							    });
				}else if(itemType == 1) {
					// itemType 1 opens the chat screen with the matched user and closes.
					intent = new Intent();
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
		// Set by alipayCollection before the payment app opens. On return, the free-pay state is
		// queried once and the flag is cleared.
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
