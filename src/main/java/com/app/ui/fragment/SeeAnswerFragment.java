/*
 * Shows the result of one answered question: the question text with a category icon, the other
 * user's answer and avatar, and the current user's answer and avatar. The answers come from the
 * SendQaAnswerResponse passed in as an argument. The other user and the question list come from
 * the hosting AnswerTaQuestionActivity, and the head of that list is the question shown. The
 * button either opens MatchQauestionActivity when only one question is left, or drops the head of
 * the list and asks the activity to rebuild its answer fragment.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.HaveAnswer;
import com.app.model.Image;
import com.app.model.QaQuestion;
import com.app.model.User;
import com.app.model.response.SendQaAnswerResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.AnswerTaQuestionActivity;
import com.app.ui.activity.MatchQauestionActivity;
import com.app.util.Tools;
import com.yy.util.LogUtils;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class SeeAnswerFragment extends Fragment {

	private YYBaseActivity mContext;
	private ImageView hisIcon;
	private ImageView myIcon;
	/** 查看匹配度或者换题 */
	private TextView nextQuestion;
	private TextView quesdtionTitle;
	private TextView hisText;
	private TextView myText;

	private View view;

	private ArrayList<QaQuestion> listQuestion;

	private SendQaAnswerResponse info;

	private QaQuestion mQuestion;

	private User taUser;

	private Bitmap defaultBitmap;

	/**
	 * Stores the response under the "sendObj" key, which onCreate reads back from the arguments.
	 */
	public static SeeAnswerFragment getInstatnce(SendQaAnswerResponse info) {
		SeeAnswerFragment fragment = new SeeAnswerFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("sendObj", info);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a YYBaseActivity, or this cast throws ClassCastException.
		mContext = (YYBaseActivity) getActivity();
		if (getArguments().containsKey("sendObj")) {
			info = (SendQaAnswerResponse) getArguments().getSerializable("sendObj");
		}

		// The user, the list and the question are only set when the host is
		// AnswerTaQuestionActivity. Otherwise they stay null and init fills no views.
		if (getActivity() instanceof AnswerTaQuestionActivity) {
			taUser = ((AnswerTaQuestionActivity) getActivity()).getUser_2();
			listQuestion = ((AnswerTaQuestionActivity) getActivity()).getList();
			if (listQuestion != null && listQuestion.size() > 0)
				mQuestion = listQuestion.get(0);
		}
		// Decoded once and reused as both the loading and the error placeholder for both avatars.
		defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.qa_question_no_head);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls. It is detached from any old parent
		// before being returned, because Android rejects adding a view that already has a parent.
		if (view == null)
			view = inflater.inflate(R.layout.fragment_see_answer, container, false);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null)
			parent.removeView(view);
		init();
		return view;
	}

	private void init() {
		nextQuestion = (TextView) view.findViewById(R.id.qa_change_question_id);
		quesdtionTitle = (TextView) view.findViewById(R.id.quesdtion_title);
		hisIcon = (ImageView) view.findViewById(R.id.his_icon);
		hisText = (TextView) view.findViewById(R.id.his_name);
		myIcon = (ImageView) view.findViewById(R.id.my_icon);
		myText = (TextView) view.findViewById(R.id.my_name);

		// All three are required; if any is null, only the click listener is attached and the
		// layout's default texts stay.
		if(info!=null&&mQuestion!=null&&taUser!=null){
			// Both getTaAnswer() and getMyAnswer() are dereferenced below, so the response must
			// carry both answers.
			HaveAnswer haveAnswer = info.getHaveAnswer();
			setQuestionTitle();
			
			Image image = taUser.getImage();
			if (image != null) {
				String url = image.getThumbnailUrl();
				setHeadImage(hisIcon, url);
			}
			hisText.setText(haveAnswer.getTaAnswer().getText());
			myText.setText(haveAnswer.getMyAnswer().getText());
			User myUser = YYApplication.getInstance().getCurrentUser();
			if(myUser!=null){
				Image myImage = myUser.getImage();
				if (myImage != null) {
					String url = myImage.getThumbnailUrl();
					setHeadImage(myIcon, url);
				}
			}

			// A list of size 1 means this is the last question, so the button is relabelled for
			// the match screen.
			if(listQuestion!=null && listQuestion.size()==1)
				nextQuestion.setText("查看匹配度");
		}
		

		nextQuestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listQuestion!=null){
					// Size 1 opens the match screen for taUser and finishes the host. Size 2 or
					// more removes the head so that the activity's rebuild starts from the next
					// question. A null or empty list does nothing.
					if(listQuestion.size()==1){
				        Intent skipIntent = new Intent(getActivity(), MatchQauestionActivity.class);
				        skipIntent.putExtra("user", taUser);
				        getActivity().startActivity(skipIntent);
				        getActivity().finish();
					}else if(listQuestion.size()>1){
						listQuestion.remove(0);
						if (getActivity() instanceof AnswerTaQuestionActivity)
							((AnswerTaQuestionActivity) getActivity()).initAnswerFragment();
					}
				}
			}
		});
	}

	
	private void setHeadImage(ImageView userIconView,String url) {  
        if (LogUtils.DEBUG) {
            LogUtils.d("setHeadImage url " + url);
        }
        // An empty URL shows the default bitmap at once. Otherwise the image is requested at 50dp
        // by 50dp, with the default bitmap shown while loading and on failure.
        if (!StringUtils.isEmpty(url)) {
            YYApplication.getInstance().getUGCImageLoader().get(url,
            		VolleyUtil.getImageListener(userIconView, defaultBitmap, defaultBitmap),
                    Tools.dp2px(50),
                    Tools.dp2px(50), 12);
        } else {
        	userIconView.setImageBitmap(defaultBitmap);
        }
    }

	private void setQuestionTitle() {
		String type = mQuestion.getType();
		// The type must be non-null, because switching on a null String throws
		// NullPointerException. Any other value leaves the icon unchanged and still sets the text.
		switch (type) {
		case "生活习惯":
			quesdtionTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.qa_life_pre), null, null, null);
			break;
		case "价值观":
			quesdtionTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.qa_worth_pre), null, null, null);
			break;
		case "个性特征":
			quesdtionTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.qa_characteristics_pre), null, null, null);
			break;
		case "恋爱情感":
			quesdtionTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.qa_love_pre), null, null, null);
			break;
		case "兴趣爱好":
			quesdtionTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.qa_hobby_pre), null, null, null);
			break;
		}
		quesdtionTitle.setText(mQuestion.getText());
	}
}
