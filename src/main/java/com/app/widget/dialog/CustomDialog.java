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

public class CustomDialog extends DialogFragment implements
		NewHttpResponeCallBack, View.OnClickListener {

	private static CustomDialog customDialog;

	private static RelativeLayout rootView;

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

	private UserBase woManUserBase;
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

	private CharSequence manText;

	private String customText;

	private RelativeLayout rlQaDialogPhoto;

	private String s;

	private View view = null;
	private String title;
	private String text;
	private String btnText;

	private LinearLayout qaDialButtons;

	/**
	 * 用来控制动画执行的时间
	 */
	private final int DURATION = 500;

	/**
	 * 是否有下一题
	 */
	private boolean isNext = true;

	private boolean isShow = false;

	private RelativeLayout dialogFrame;

	private int dotIndex;

	private LinearLayout qaDialogDots;

	/** 红包对话框顶部说明 */
	private TextView qaDialogTitleOne;
	/** 打招呼和一道匹配提示 */
	private TextView qaDialogTitleTwo;

	private int qaDialogPhotoWidth;
	private int qaDialogPhotoHeight;
	/** 红包说明 */
	private RelativeLayout qaDialogCentre;

	private RelativeLayout qaDialogTop;

	private RadioGroup issuSelects;
	private boolean qaDialogTopAnim;

	/** 打招呼和一道匹配中间图片*/
	private ImageView qaDialogPhoto;
	private String questionText;
	private ArrayList<UserQa> userAs;
	private int addCount;
	private int position;
	
	private int gender;

	private UserBase mPerfectUserBase;

	private int cententPhotoWidth;
	private int cententPhotoHeight;

	/** 打招呼和一道开场白 */
	private TextView qaDialogCentreQuestion;

	private int index;

	private Toast toastRemaining;

	private GradientDrawable gradientDrawable;

	private User currentUser;

	private Bitmap defaultBitmap;

	private boolean isShowZhiFuBao;

	private EditText editText;

	private String editTextContent;

	private int size;

	private int pageType;

	private Drawable checkImgCircle = null;

	private Object object = null;

	private String mEmptyMsg = null;

	private boolean isExit = false;

	private int itemType;

	private boolean isShowVoice = true;

	/** 当 type = 4 时：开场白用户id */
	private String woManUserBaseId;
	
	private int matchType = 0;
	
	private String userAQuestion;
	
	private int dialogType;
	
	private String guide = null;
	
	private String textContent;

	private boolean isOpenSMS = false;

	private RecordVoiceDialog voiceDialog;

	private PlaySound mPlaySound;

	/** 上传头像：关闭对话框后选择并裁剪图片，再上传 */
	private View.OnClickListener onUploadClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog is dismissed before the picker opens. The upload runs only when the
			// picker returns a non-empty path and currentUser is set. The result comes back to
			// this dialog through the NewHttpResponeCallBack methods.
			dismiss();
			YYBaseActivity yyBaseActivity = (YYBaseActivity) getActivity();
			if (yyBaseActivity != null) {
				if (dialogType == 34) {
					UmsAgent.onEvent(YYApplication.getInstance(), "clickUserImgDialog");
				}
				yyBaseActivity.showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {

					@Override
					public void onAddImageFinish(String imagePath, Bitmap bitmap) {
						if (!StringUtils.isEmpty(imagePath) && currentUser != null) {
							String imageSuffix = FileUtils.getFileExtName(imagePath);
							try {
								// The open stream is handed to the upload request. If opening or
								// starting the upload throws, the error is only printed and
								// nothing is uploaded.
								InputStream is = new FileInputStream(new File(imagePath));
								RequestApiData.getInstance().uploadImg(
										new UploadImgRequest(1, is, imageSuffix),
										UploadImgResponse.class, CustomDialog.this);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		}
	};

	private String audioPath = "";

	/**
	 * All getInstance overloads share one static instance. Each call overwrites only the fields it
	 * takes, so values set by an earlier call (title, object, index, pageType and so on) stay
	 * until something replaces them.
	 */
	public static CustomDialog getInstance(int type, boolean isNext) {
		if (customDialog == null) {
			customDialog = new CustomDialog();
		}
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
		// An empty Bundle is attached only when the instance is first created here. Later calls
		// leave the existing arguments as they are.
		if (customDialog == null) {
			customDialog = new CustomDialog();

			Bundle bdl = new Bundle();
			customDialog.setArguments(bdl);

		}

		customDialog.dialogType = type;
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
		if (customDialog == null) {
			customDialog = new CustomDialog();
		}

		customDialog.dialogType = type;
		customDialog.object = object;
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
		customDialog.pageType = pageType;
		
		return customDialog;
	}

	public static CustomDialog getInstance(int type) {
		if (customDialog == null) {
			customDialog = new CustomDialog();
		}

		customDialog.dialogType = type;
		return customDialog;
	}

	/**
	 * Returns null if no other getInstance overload has created the instance yet.
	 */
	public static CustomDialog getInstance() {
		return customDialog;
	}

	public static CustomDialog getInstance(int type, String title, String text,
			String btnText) {
		if (customDialog == null) {
			customDialog = new CustomDialog();
		}

		customDialog.dialogType = type;

		customDialog.title = title;
		customDialog.text = text;
		customDialog.btnText = btnText;
		return customDialog;
	}

	public void onCreate(Bundle sis) {
		super.onCreate(sis);
		// The default no-frame style is set first. Type 22 then replaces it with a full-screen
		// style. Both must run in onCreate, before the dialog is built.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);
		if (dialogType == 22) {
			setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		}
		// Registers with the event bus each time the fragment is created.
		EventBusHelper.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// For types 19, 29 and 42 the back key is intercepted so it does not close the dialog.
		if (dialogType == 19 || dialogType == 29|| dialogType == 42) {
			getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Both sides of this test check ACTION_UP, so only key release is handled.
					if ((keyCode == KeyEvent.KEYCODE_BACK)
							&& (event.getAction() == KeyEvent.ACTION_UP || event
									.getAction() == KeyEvent.ACTION_UP)) {
						// Type 42 finishes the whole activity and returns false. If finish throws,
						// it falls through and the back key is still consumed.
						if (dialogType == 42) {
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
		// A semi-transparent black oval, 104dp on each side, kept for later use.
		gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.OVAL);
		gradientDrawable.setColor(Color.parseColor("#cc000000"));
		gradientDrawable.setSize(Tools.dp2px(104), Tools.dp2px(104));
		// Default round avatars for female and male users, loaded once each time the view is
		// created.
		woManBitmap = BitmapFactory.decodeResource(YYApplication.getInstance()
				.getResources(), R.drawable.woman_user_round_icon_default);
		manBitmap = BitmapFactory.decodeResource(YYApplication.getInstance()
				.getResources(), R.drawable.man_user_round_icon_default);
		// rootView is static, so each new view replaces the one from the previous display.
		rootView = (RelativeLayout) View.inflate(getActivity(),
				R.layout.custom_layout, null);
		// The content must be filled in before the outside-touch listener below reads the first
		// child's bounds.
		setContainerView(dialogType, title, text, btnText);
		// These types do not close when the user touches outside the content.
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
					if (v instanceof ViewGroup) {
						// The first child is taken as the dialog body. Touch coordinates and child
						// bounds are both relative to rootView, so they compare directly.
						View layoutView = ((ViewGroup) v).getChildAt(0);
						if (layoutView != null) {

							float y = event.getY();
							float x = event.getX();
							Rect rect = new Rect(layoutView.getLeft(),
									layoutView.getTop(), layoutView.getRight(),
									layoutView.getBottom());
							// A touch outside the body's rectangle dismisses the dialog. This
							// happens on every touch action, not only on release.
							if (!rect.contains((int) x, (int) y)) {
								dismiss();
							}

							rect.setEmpty();
						}

					}

					// Returning false lets the touch keep propagating to the views below.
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
		// Passes nulls for title, text and button text, so any layout that reads them gets null.
		setContainerView(dialogType, null, null, null);
	}
}
