/*
 * Shows a match screen for one user and lets the viewer send that user one of up to three
 * server-supplied greeting questions. newInstance stores the uid, name and image URL as arguments.
 * onCreateView marks that uid as read and requests question templates, and onViewCreated fills the
 * avatar and hint and wires a button that requests the templates again. The callback methods route
 * each response by API path: template results fill the question views, a click on one sends it,
 * and a successful send swaps the layout to show the sent question. mQuestion carries the clicked
 * text from the click to the send response.
 */
package com.app.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.model.request.SendSayHiMsgRequest;
import com.app.model.response.SayHiTemplateResponse;
import com.app.model.response.SendSayHiMsgResponse;
import com.app.ui.activity.MessageContentActivity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 缘分界面
 */
public class MessageMatchFragment extends Fragment implements NewHttpResponeCallBack {
	/**
	 * Set in onCreate by casting the host activity, so hosting this fragment in any other activity
	 * throws ClassCastException; used for the loading dialog and the finishing check.
	 */
	private MessageContentActivity mContext;
	private String mUid;
	private View mRootView;
	/**
	 * Holds the most recently clicked question; if two are clicked before a reply arrives, the
	 * later text is what the success branch displays.
	 */
	private String mQuestion;

	/**
	 * Arguments survive fragment recreation, which is why onCreateView and onViewCreated read
	 * these three keys back instead of using fields.
	 */
	public static MessageMatchFragment newInstance(String uid, String name, String imgUrl) {
		MessageMatchFragment messageQaFragment = new MessageMatchFragment();
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putString("name", name);
		bundle.putString("imageUrl", imgUrl);
		messageQaFragment.setArguments(bundle);
		return messageQaFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = (MessageContentActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated only once and reused whenever the fragment's view is recreated.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.message_match_layout, container, false);
		}
		// A reused view may still be attached to its old container, and adding a child that
		// already has a parent throws IllegalStateException.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		// Runs on every onCreateView, so returning to this fragment marks the conversation read
		// again and refreshes the questions.
		mUid = getArguments().getString("uid");
		YouYuanDb db = YouYuanDb.getInstance();
		db.setRead(mUid);
		RequestApiData.getInstance().sayHiTemplate(SayHiTemplateResponse.class, this);
		return mRootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ImageView userIconView = (ImageView) view.findViewById(R.id.user_icon);
		String url = getArguments().getString("imageUrl");
		if (!StringUtils.isEmpty(url)) {
			Bitmap defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
					R.drawable.woman_user_round_icon_default);
			// The same dimension is used for width and height, and the default bitmap is passed to
			// both listener slots.
			int imageW = (int) YYApplication.getInstance().getResources().getDimension(R.dimen.message_match_user_icon_wh);
			YYApplication.getInstance()
					.getImageLoader()
					.get(url, VolleyUtil.getImageListener(userIconView, defaultBitmap, defaultBitmap), imageW, imageW, true);
		}
		String name = getArguments().getString("name");
		if (!StringUtils.isEmpty(name)) {
			TextView matchSuccessHintView = (TextView) view.findViewById(R.id.match_success_hint);
			String format = YYApplication.getInstance().getString(R.string.str_match_success_hint_format);
			String successHint = String.format(format, name);
			// Only the name inside the formatted hint is tinted with colour #f06976.
			matchSuccessHintView.setText(StringUtils.setKeywordColor(successHint, null, name, -1, Color.parseColor("#f06976")));
		}
		TextView btnChangeQuestion = (TextView) view.findViewById(R.id.btn_change_question);
		btnChangeQuestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skips the template request when isFastDoubleClick reports a rapid repeat tap.
				if (Tools.isFastDoubleClick() == false) {
					RequestApiData.getInstance().sayHiTemplate(SayHiTemplateResponse.class, MessageMatchFragment.this);
				}
			}
		});
	}

	@Override
	public void onResponeStart(String apiName) {
		// Both requests show the same loading dialog; other API names show none.
		if ("/setting/sayHiTemplate".equals(apiName)) {
			mContext.showLoadingDialog("加载中...");
		} else if ("/msg/sendSayHiMsg".equals(apiName)) {
			mContext.showLoadingDialog("加载中...");
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onSuccess(String apiName, Object object) {
		// Responses that arrive after the host starts finishing are dropped, including the dialog
		// dismissal below.
		if (mContext == null || mContext.isFinishing()) {
			return;
		}
		if ("/setting/sayHiTemplate".equals(apiName)) {
			if (object instanceof SayHiTemplateResponse) {
				SayHiTemplateResponse response = (SayHiTemplateResponse) object;
				ArrayList<String> listQa = response.getListQ();
				if (listQa != null && listQa.size() > 0 && getView() != null && mContext != null) {
					LinearLayout mQuestionListView = (LinearLayout) getView().findViewById(R.id.question_list_view);
					mQuestionListView.setVisibility(View.VISIBLE);
					int size = listQa.size();
					// At most three templates are shown, placed into views whose ids are named
					// question_0 to question_2; with five templates only the first three appear,
					// and with two, question_2 keeps its layout text.
					for (int i = 0; i < size && i < 3; i++) {
						String textIdName = "question_" + i;
						int ids = getResources().getIdentifier(textIdName, "id", mContext.getPackageName());
						TextView textView = (TextView) getView().findViewById(ids);
						// getIdentifier returns 0 for an unknown name, so findViewById yields null
						// and that slot is skipped.
						if (textView != null) {
							textView.setText(listQa.get(i));
							textView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The text is read from the clicked view at click time, so a
									// later template refresh changes what that view sends.
									mQuestion = ((TextView) v).getText().toString();
									SendSayHiMsgRequest request = new SendSayHiMsgRequest(mUid, mQuestion);
									RequestApiData.getInstance().sendSayHiMsg(request, SendSayHiMsgResponse.class,
											MessageMatchFragment.this);
								}
							});
						}
					}
				}
			}
		} else if ("/msg/sendSayHiMsg".equals(apiName)) {
			if (object instanceof SendSayHiMsgResponse) {
				SendSayHiMsgResponse response = (SendSayHiMsgResponse) object;
				// isSucceed equal to 1 is success; any other value shows the server's message.
				if (response.getIsSucceed() == 1) {
					View view = getView();
					if (view != null && !StringUtils.isEmpty(mQuestion)) {
						TextView timeView = (TextView) view.findViewById(R.id.tv_question_time);
						timeView.setText(DateUtils.getNowDateFormat("MM-dd HH:mm"));
						TextView contentView = (TextView) view.findViewById(R.id.tv_question_content);
						contentView.setText(mQuestion);
						if (mContext != null) {
							mContext.showBottleSendHint("");
						}
						view.findViewById(R.id.match_success_layout).setVisibility(View.GONE);
						view.findViewById(R.id.match_question_content_layout).setVisibility(View.VISIBLE);
						// Gender 1 picks "他" and any other value "她" for the waiting-for-reply
						// text stored in the message box for this uid.
						String s = YYPreferences.getInstance().getGender() == 1 ? "他" : "她";
						YouYuanDb.getInstance().setMsgBoxMsg(mUid, "等待" + s + "的回复", 2);
					}
					Tools.showToast("发送成功");
				} else {
					Tools.showToast(response.getMsg());
				}
			}
		}
		// Also reached for unmatched API names, so the dialog is dismissed after every handled
		// success.
		if (mContext != null) {
			mContext.dismissLoadingDialog();
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		if (!StringUtils.isEmpty(strMsg)) {
			Tools.showToast(strMsg);
		}
		mContext.dismissLoadingDialog();
		// Drops the failed request from RequestApiData's task tracking for this callback.
		RequestApiData.getInstance().removeAsyncTask(this, apiName);
	}
}
