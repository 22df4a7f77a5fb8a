package com.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.RefreshYuanFenAdvertEvent;
import com.app.event.ShowLoadingEvent;
import com.app.model.PayMaleCfg;
import com.app.model.User;
import com.app.model.request.RecordPayMaleRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.yy.util.PlaySound;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import java.lang.reflect.Field;

public class CustomDialog extends DialogFragment implements NewHttpResponeCallBack,
		View.OnClickListener {

	private View view = null;
	private static RelativeLayout rootView = null;

	private static CustomDialog customDialog = null;

	private int dialogType;
	private PlaySound mPlaySound;
	private boolean isShow;
	private boolean isNext;
	private String audioPath;
	private String mEmptyMsg;

	private ImageView createImageView(Context context, Drawable drawable,
			int margin) {
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundDrawable(drawable);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tools.dp2px(10), Tools.dp2px(10));
		// Only the first indicator has no left margin. Every other one is spaced 10dp from the
		// previous one.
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
		if (isLandscape) {
			// In landscape, margin values 0 and 1 both give no top margin, so the first two
			// buttons sit on one line. Every later button gets 15dp. In portrait, only the first
			// button has no top margin.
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

		textView.setBackgroundResource(R.drawable.qa_dialog_button_bg_select);
		textView.setLayoutParams(params);
		// getDimension returns pixels, but the value is applied as sp. On a screen with a density
		// of 2, a 16sp dimension becomes 32 and is then scaled again as sp.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				context.getResources().getDimension(R.dimen.qa_dialog_button_size));
		textView.setText(msg);
		return textView;
	}

	private void setTextColorAndSize(SpannableStringBuilder builder,int start,int end,int size,int color){
		ForegroundColorSpan span = new ForegroundColorSpan(color);
		// The colour span is EXCLUSIVE_INCLUSIVE, so text typed at its end takes the colour. The
		// size span is EXCLUSIVE_EXCLUSIVE and does not grow. The size is given in dip because of
		// the true flag.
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
		// The colour span covers characters 21 to 29 of the string resource. The text must be at
		// least 30 characters long, or setSpan throws IndexOutOfBoundsException.
		style.setSpan(new ForegroundColorSpan(redColor), 21, 30,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textItem.setText(style);

		Button getGiftbagView = (Button) view.findViewById(R.id.btn_ok);
		getGiftbagView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				User user = YYApplication.getInstance().getCurrentUser();
				if (user != null) {
					// Type 2 is recorded only for a logged-in user. The exit animation runs either
					// way.
					int type = 2;
					RecordPayMaleRequest request = new RecordPayMaleRequest(
							user.getId(), type);
					RequestApiData.getInstance().recordPayMale(request,
							CustomDialog.this);
				}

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

	private void setTextSpannable(TextView textItem, String text, int color) {
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// The colour starts at index 6 and runs to the end. The text must have at least 6
		// characters, so a shorter string throws.
		style.setSpan(new ForegroundColorSpan(color), 6, text.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textItem.setText(style);
	}

	private void initPrerogativeStartAnim(final View view) {

		// The view drops in from one screen height above its place to translationY 0 over 500 ms.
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
		Animation scaleAlphaAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.no_sayhello_anim2);
		view.setAnimation(scaleAlphaAnim);
		scaleAlphaAnim.start();
		// The hint stays hidden until the first animation ends. It is then shown at the scale the
		// value animator sets.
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
								// The scale pivot is set to the top-left corner of hintLayout, so
								// the hint grows from that corner, from 0 to full size over 500
								// ms.
								if (view != null) {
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
				// isNext decides what follows the slide-out. When false, the dialog closes and a
				// refresh event is posted. When true, content type 4 is shown in the same dialog.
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
				// Once the view has finished sliding in, resize mode is set and the keyboard
				// opened, so the input is not covered. getDialog can be null if the dialog was
				// already dismissed. The catch keeps that from crashing the animation callback.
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
				GetConfigInfoResponse configInfoResponse = YYApplication
						.getInstance().getConfigInfo();
				if (configInfoResponse != null) {
					PayMaleCfg payMaleCfg = configInfoResponse.getPayMaleCfg();
					if (payMaleCfg != null) {
						String customSayHiSample = payMaleCfg
								.getCustomSayHiSample();
						// The follow-up screen and the request happen only when the config, its
						// PayMaleCfg and a non-empty sample are all present. Otherwise the view
						// stays off screen and the dialog is not dismissed.
						if (!StringUtils.isEmpty(customSayHiSample)) {
							setContainerView(
									4, null,
									customSayHiSample, null);

							User user = YYApplication.getInstance()
									.getCurrentUser();
							if (user != null) {
								int type;
								// dialogType 1 records type 10. Any other value records 12, so the
								// type > -1 check always passes.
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

	/**
	 * This uses the fixed tag "dialog". A second show call on the same instance is ignored while
	 * it is added.
	 */
	public void show(FragmentManager manager) {

		if (!isAdded()) {
			show(manager, "dialog");
		}

	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// The outer catch swallows any other failure, so show never throws to the caller. When
		// nothing is shown, isShow keeps its previous value.
		try {
			try {
				// The guard checks isAdded, isRemoving and isVisible, so a second call on an
				// instance that is already attached or still being removed does nothing. Without
				// it, FragmentManager throws because the same fragment would be added twice.
				if (!isAdded() && !isRemoving() && !isVisible()) {
					isShow = true;
					super.show(manager, tag);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();

				// fall back to a state-loss commit when the state is already saved
				if (!isAdded() && !isRemoving() && !isVisible()) {
					isShow = true;
					// commitAllowingStateLoss lets the dialog appear after onSaveInstanceState,
					// but the addition is lost if the activity is later restored from saved state.
					FragmentTransaction ft = manager.beginTransaction();
					ft.add(this, tag);
					ft.commitAllowingStateLoss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// isShow is cleared on every exit path: cancel, dismiss, dismissAllowingStateLoss and
		// onDestroy. It then reflects only what this class saw, not whether the window is actually
		// on screen.
		isShow = false;
		super.onCancel(dialog);
	}

	@Override
	public void dismiss() {
		isShow = false;
		super.dismiss();
	}

	@Override
	public void dismissAllowingStateLoss() {
		isShow = false;
		// If the state-loss dismissal throws, a plain dismiss is tried next. Both failures are
		// only printed, so this method never throws.
		try {
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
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

		// dialogType is reset to 0 so that a reused instance starts without the previous content
		// type.
		if (dialogType != 0) {
			dialogType = 0;
		}
		// Pending requests that report back to this dialog are cancelled. Otherwise their
		// callbacks would run against a destroyed fragment.
		RequestApiData.getInstance().cancelAllTask(CustomDialog.this);
	}

	public boolean isShow() {
		return isShow;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering happens with the view, not in onDestroy, so events stop arriving once the
		// layout this dialog reacts to is gone.
		EventBusHelper.getDefault().unregister(this);
		try {
			// This clears Fragment's private mChildFragmentManager through reflection once the
			// view is gone. It depends on that field name in the support library. If the field is
			// renamed, the exception is only printed and teardown continues.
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

		// The rootView field is static, so it is shared by every instance. Its children are
		// removed and the reference dropped here, so a destroyed dialog's views are not kept alive
		// by the class.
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

		// The customDialog field is also static. Clearing it here means any destroyed instance
		// resets the shared reference, even if a different instance set it.
		if (customDialog != null) {
			customDialog = null;
		}
		audioPath = null;

		mEmptyMsg = null;

	}

	@Override
	public void onResponeStart(String apiName) {
		// Only the listed API names show a loading indicator. The upload path posts an event
		// instead of calling the activity directly.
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
}
