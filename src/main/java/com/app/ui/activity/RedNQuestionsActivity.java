/*
 * Runs a five-question matchmaker questionnaire and sends the answers to the server. Questions one
 * to four are single-choice: each tap goes through an answerQuestionN method, which moves the
 * highlight, stores the picked text in the shared ContentHolder and posts a RedNAnswerEvent.
 * onEventMainThread turns on the save button once every required answer is present. Question five
 * mixes typed fields with values picked in dialogs. Saving copies the question-five views into the
 * holder and sends one request. A successful reply is written back into the application's
 * MatchmakerCfg, which initData reads to pre-fill the form when opened with from set to
 * settingActivity; that path also offers unsubscribing from the service.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.EventMatchmakerService;
import com.app.event.RedNAnswerEvent;
import com.app.model.IdNamePair;
import com.app.model.MatchmakerCfg;
import com.app.model.User;
import com.app.model.request.MatchmakerQaRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.MatchmakerQaResponse;
import com.app.model.response.UnsubscribeServiceResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.ChangeInfomationV2Dialog;
import com.app.widget.dialog.ChangeResidenceV2Dialog;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

/**
 * 红娘问答
 */
public class RedNQuestionsActivity extends YYBaseActivity implements NewHttpResponeCallBack, View.OnClickListener {
	
	/**
	 * Single source of truth for the current answers and for which view of each single-choice
	 * question is highlighted; every answer method and the save path read and write this one
	 * instance.
	 */
	private ContentHolder holder = new ContentHolder();
	//第四个疑问各答案对应的id
	private static final int QUESTION4_ANSWER1_ID=1;
	private static final int QUESTION4_ANSWER2_ID=2;
	private static final int QUESTION4_ANSWER3_ID=3;
	private static final int QUESTION4_ANSWER4_ID=4;
	private static final int QUESTION4_ANSWER5_ID=5;
	private static final int QUESTION4_ANSWER6_ID=6;
	
	/**
	 * Question one rows: a click on a row shows its icon and takes the row's text as the answer.
	 */
	private RelativeLayout question1Answer1;
	private RelativeLayout question1Answer2;
	private RelativeLayout question1Answer3;
	private ImageView question1Answer1Icon;
	private ImageView question1Answer2Icon;
	private ImageView question1Answer3Icon;
	private TextView  question1Answer1Text;
	private TextView  question1Answer2Text;
	private TextView  question1Answer3Text;
	
	private TextView  question2Answer1;
	private TextView  question2Answer2;
	private TextView  question2Answer3;
	private TextView  question2Answer4;
	private TextView  question2Answer5;
	private TextView  question2Answer6;
	private TextView  question2Answer7;
	private TextView  question2Answer8;
	private TextView  question2Answer9;
	
	private TextView  question3Answer1;
	private TextView  question3Answer2;
	private TextView  question3Answer3;
	private TextView  question3Answer4;
	private TextView  question3Answer5;
	private TextView  question3Answer6;
	private TextView  question3Answer7;
	private TextView  question3Answer8;
	private TextView  question3Answer9;
	
	/**
	 * Question four rows, paired with the ids QUESTION4_ANSWER1_ID to QUESTION4_ANSWER6_ID in the
	 * same order; the id, not the text, is what the request sends as the question value.
	 */
	private RelativeLayout question4Answer1;
	private RelativeLayout question4Answer2;
	private RelativeLayout question4Answer3;
	private RelativeLayout question4Answer4;
	private RelativeLayout question4Answer5;
	private RelativeLayout question4Answer6;
	private ImageView question4Answer1Icon;
	private ImageView question4Answer2Icon;
	private ImageView question4Answer3Icon;
	private ImageView question4Answer4Icon;
	private ImageView question4Answer5Icon;
	private ImageView question4Answer6Icon;
	private TextView  question4Answer1Text;
	private TextView  question4Answer2Text;
	private TextView  question4Answer3Text;
	private TextView  question4Answer4Text;
	private TextView  question4Answer5Text;
	private TextView  question4Answer6Text;
	
	/**
	 * Question five rows: only rows two, three and five take clicks and open pickers, while name
	 * and company are typed directly into the EditTexts.
	 */
	private RelativeLayout question5Answer1;
	private RelativeLayout question5Answer2;
	private RelativeLayout question5Answer3;
	private RelativeLayout question5Answer4;
	private RelativeLayout question5Answer5;
	private EditText  question5Answer1Text;//姓名
	private TextView  question5Answer2Text;//家乡
	private TextView  question5Answer3Text;//居住地-常住地
	private EditText question5Answer4Text;//工作单位全称
	private TextView question5Answer5Text;//职位

	/**
	 * Last hometown province and city picked, handed back to the picker as its starting selection
	 * on the next open; they stay null until the first pick.
	 */
	private IdNamePair cityOldHomeIdPair; // 城市
	private IdNamePair provinceOldHomeIdPair; // 省份
	
	/**
	 * Last residence province, city and area picked, reused by showAnswerResidenceDialog as the
	 * picker's starting selection in the same way.
	 */
	private IdNamePair cityIdPair; // 城市
	private IdNamePair provinceIdPair; // 省份
	private IdNamePair areaIdPair; // 地区
	
	/**
	 * Last job picked, passed back into the job dialog so it opens on the previous choice.
	 */
	private IdNamePair mIdNamePairWork;
	/**
	 * Kept so the job dialog's completion listener can be attached after show is called.
	 */
	private ChangeInfomationV2Dialog changeInfomation;
	private Button saveBtn;
	/**
	 * Read once when the activity object is created; showAnswerJobDialog does nothing if it is
	 * null.
	 */
	private User user=YYApplication.getInstance().getCurrentUser();
	
	/**
	 * Answer fields start as null, so each hasX check is false until an answer is set; the q1Icon,
	 * q4Icon, q2Bg and q3Bg views remember the current highlight so the next pick can clear it.
	 */
	private class ContentHolder{
		//第一个疑问身高要求
		String statureDemand;
		boolean hasStatureDemand(){
			return !StringUtils.isEmpty(statureDemand);
		}
		//第二个疑问品质要求
		String qualityDemand;
		boolean hasQualityDemand(){
			return !StringUtils.isEmpty(qualityDemand);
		}
		//第三个疑问性格要求
		String charcterDemand;
		boolean hasCharcterDemand(){
			return !StringUtils.isEmpty(charcterDemand);
		}
		//第四个疑问最想了解
		String youWant2Konw;
		int youWant2KonwId;//对应服务器发过来的id
		boolean hasYouWant2Konw(){
			return !StringUtils.isEmpty(youWant2Konw);
		}
		//用户姓名
		String firstName;
		boolean hasFirstName(){
			return !StringUtils.isEmpty(firstName);
		}
		//家乡
		String homeTown;
		boolean hasHomeTown(){
			return !StringUtils.isEmpty(homeTown);
		}
		//常住地
		String address;
		boolean hasAddress(){
			return !StringUtils.isEmpty(address);
		}
		//工作单位
		String company;
		//职位
		String job;
		/**
		 * Company and job are not part of this check, so leaving them empty does not block saving;
		 * all seven others must be non-empty.
		 */
		boolean isAllMustComplete(){
			return hasStatureDemand() && hasQualityDemand()&&hasCharcterDemand()&&hasYouWant2Konw()&&hasFirstName()&&hasHomeTown()&&hasAddress();
		}
		/**
		 * The highlighted view for each single-choice question, or null before the first pick.
		 */
		ImageView q1Icon;
		ImageView q4Icon;
		TextView q2Bg;
		TextView q3Bg;
	}
	
	/**
	 * Layout must be set before the action bar fragment and views are looked up, which is why the
	 * order here is fixed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rednquestions);
		intiActonBar();
		initView();
	}
	
	/**
	 * Registering here and unregistering in onPause means RedNAnswerEvents posted while the
	 * activity is not resumed, including those posted from initData during onCreate, never reach
	 * onEventMainThread.
	 */
	@Override
	public void onResume() {
		super.onResume();
		EventBusHelper.getDefault().register(this);
	}

	/**
	 * Pairs with the registration in onResume so the bus never holds this activity while it is
	 * paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		EventBusHelper.getDefault().unregister(this);
	}

	/**
	 * 初始化标题栏
	 */
	private void intiActonBar() {
		// Back button logs a click event before finishing; it is wired here rather than through
		// onClick.
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.rednquestions_action_bar_fragment);
		actionBarFragment.setTitleName(getResources().getString(R.string.redn_action_bar_title));
		actionBarFragment.closeHeight();
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {

			@Override
			public void onClick(View img) {
				UmsAgent.onCBtn(mContext, "btnBack");
				RedNQuestionsActivity.this.finish();
			}
		});

	}
	/**
	 * Looks up every answer view, routes clicks to onClick, and watches the two EditTexts so
	 * typing updates the holder and rechecks completion.
	 */
	private void initView(){
		question1Answer1=(RelativeLayout) findViewById(R.id.rednquestions_q1_answner1);
		question1Answer2=(RelativeLayout) findViewById(R.id.rednquestions_q1_answner2);
		question1Answer3=(RelativeLayout) findViewById(R.id.rednquestions_q1_answner3);
		question1Answer1Icon=(ImageView) findViewById(R.id.rednquestions_q1_answner1_icon);
		question1Answer2Icon=(ImageView) findViewById(R.id.rednquestions_q1_answner2_icon);
		question1Answer3Icon=(ImageView) findViewById(R.id.rednquestions_q1_answner3_icon);
		
		question1Answer1Text=(TextView) findViewById(R.id.rednquestions_q1_answner1_text);
		question1Answer2Text=(TextView) findViewById(R.id.rednquestions_q1_answner2_text);
		question1Answer3Text=(TextView) findViewById(R.id.rednquestions_q1_answner3_text);
		
		question1Answer1.setOnClickListener(this);
		question1Answer2.setOnClickListener(this);
		question1Answer3.setOnClickListener(this);
		
		question2Answer1=(TextView) findViewById(R.id.rednquestions_q2_answer_1);
		question2Answer2=(TextView) findViewById(R.id.rednquestions_q2_answer_2);
		question2Answer3=(TextView) findViewById(R.id.rednquestions_q2_answer_3);
		question2Answer4=(TextView) findViewById(R.id.rednquestions_q2_answer_4);
		question2Answer5=(TextView) findViewById(R.id.rednquestions_q2_answer_5);
		question2Answer6=(TextView) findViewById(R.id.rednquestions_q2_answer_6);
		question2Answer7=(TextView) findViewById(R.id.rednquestions_q2_answer_7);
		question2Answer8=(TextView) findViewById(R.id.rednquestions_q2_answer_8);
		question2Answer9=(TextView) findViewById(R.id.rednquestions_q2_answer_9);

		question2Answer1.setOnClickListener(this);
		question2Answer2.setOnClickListener(this);
		question2Answer3.setOnClickListener(this);
		question2Answer4.setOnClickListener(this);
		question2Answer5.setOnClickListener(this);
		question2Answer6.setOnClickListener(this);
		question2Answer7.setOnClickListener(this);
		question2Answer8.setOnClickListener(this);
		question2Answer9.setOnClickListener(this);
		
		question3Answer1=(TextView) findViewById(R.id.rednquestions_q3_answer_1);
		question3Answer2=(TextView) findViewById(R.id.rednquestions_q3_answer_2);
		question3Answer3=(TextView) findViewById(R.id.rednquestions_q3_answer_3);
		question3Answer4=(TextView) findViewById(R.id.rednquestions_q3_answer_4);
		question3Answer5=(TextView) findViewById(R.id.rednquestions_q3_answer_5);
		question3Answer6=(TextView) findViewById(R.id.rednquestions_q3_answer_6);
		question3Answer7=(TextView) findViewById(R.id.rednquestions_q3_answer_7);
		question3Answer8=(TextView) findViewById(R.id.rednquestions_q3_answer_8);
		question3Answer9=(TextView) findViewById(R.id.rednquestions_q3_answer_9);

		question3Answer1.setOnClickListener(this);
		question3Answer2.setOnClickListener(this);
		question3Answer3.setOnClickListener(this);
		question3Answer4.setOnClickListener(this);
		question3Answer5.setOnClickListener(this);
		question3Answer6.setOnClickListener(this);
		question3Answer7.setOnClickListener(this);
		question3Answer8.setOnClickListener(this);
		question3Answer9.setOnClickListener(this);
		
		question4Answer1=(RelativeLayout) findViewById(R.id.rednquestions_q4_answner1);
		question4Answer2=(RelativeLayout) findViewById(R.id.rednquestions_q4_answner2);
		question4Answer3=(RelativeLayout) findViewById(R.id.rednquestions_q4_answner3);
		question4Answer4=(RelativeLayout) findViewById(R.id.rednquestions_q4_answner4);
		question4Answer5=(RelativeLayout) findViewById(R.id.rednquestions_q4_answner5);
		question4Answer6=(RelativeLayout) findViewById(R.id.rednquestions_q4_answner6);
		question4Answer1Icon=(ImageView) findViewById(R.id.rednquestions_q4_answner1_icon);
		question4Answer2Icon=(ImageView) findViewById(R.id.rednquestions_q4_answner2_icon);
		question4Answer3Icon=(ImageView) findViewById(R.id.rednquestions_q4_answner3_icon);
		question4Answer4Icon=(ImageView) findViewById(R.id.rednquestions_q4_answner4_icon);
		question4Answer5Icon=(ImageView) findViewById(R.id.rednquestions_q4_answner5_icon);
		question4Answer6Icon=(ImageView) findViewById(R.id.rednquestions_q4_answner6_icon);
		
		question4Answer1Text=(TextView) findViewById(R.id.rednquestions_q4_answner1_text);
		question4Answer2Text=(TextView) findViewById(R.id.rednquestions_q4_answner2_text);
		question4Answer3Text=(TextView) findViewById(R.id.rednquestions_q4_answner3_text);
		question4Answer4Text=(TextView) findViewById(R.id.rednquestions_q4_answner4_text);
		question4Answer5Text=(TextView) findViewById(R.id.rednquestions_q4_answner5_text);
		question4Answer6Text=(TextView) findViewById(R.id.rednquestions_q4_answner6_text);
		
		question4Answer1.setOnClickListener(this);
		question4Answer2.setOnClickListener(this);
		question4Answer3.setOnClickListener(this);
		question4Answer4.setOnClickListener(this);
		question4Answer5.setOnClickListener(this);
		question4Answer6.setOnClickListener(this);
		
		question5Answer1=(RelativeLayout) findViewById(R.id.rednquestions_q5_answner1);
		question5Answer2=(RelativeLayout) findViewById(R.id.rednquestions_q5_answner2);
		question5Answer3=(RelativeLayout) findViewById(R.id.rednquestions_q5_answner3);
		question5Answer4=(RelativeLayout) findViewById(R.id.rednquestions_q5_answner4);
		question5Answer5=(RelativeLayout) findViewById(R.id.rednquestions_q5_answner5);
		
		// Name and company fields are EditTexts found under the ids that end in _icon.
		question5Answer1Text=(EditText) findViewById(R.id.rednquestions_q5_answner1_icon);
		question5Answer2Text=(TextView) findViewById(R.id.rednquestions_q5_answner2_text);
		question5Answer3Text=(TextView) findViewById(R.id.rednquestions_q5_answner3_text);
		question5Answer4Text=(EditText) findViewById(R.id.rednquestions_q5_answner4_icon);
		question5Answer5Text=(TextView) findViewById(R.id.rednquestions_q5_answner5_text);
		
		// afterTextChanged copies the whole current text into holder.firstName on every edit and
		// posts an event so the save button can be enabled as soon as the form is complete.
		question5Answer1Text.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				holder.firstName=s.toString();
				EventBusHelper.getDefault().post(new RedNAnswerEvent());
			}
		});
		// Company is optional for completion but is still kept in the holder as it is typed.
		question5Answer4Text.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				holder.company=s.toString();
				EventBusHelper.getDefault().post(new RedNAnswerEvent());
			}
		});
		// Name and company rows get no click listener because their EditTexts take focus directly.
		question5Answer2.setOnClickListener(this);
		question5Answer3.setOnClickListener(this);
		question5Answer5.setOnClickListener(this);
		saveBtn=(Button) findViewById(R.id.rednquestions_answner_save);
		saveBtn.setOnClickListener(this);
		// Only when opened from settingActivity does the page show the hint layout and unsubscribe
		// button, enable saving at once and pre-fill from the stored config; from anywhere else
		// the form starts empty and save waits for onEventMainThread.
		String keyFrom  = getIntent().getStringExtra("from");
		if("settingActivity".equals(keyFrom)){
			findViewById(R.id.setting_userinfo_hint_layout).setVisibility(View.VISIBLE);
			Button unsubscribeButton = (Button)findViewById(R.id.setting_lover_woman_unsubscribe_button);
			unsubscribeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The current user is read again at click time rather than taken from the user
					// field, and a null user makes the click do nothing.
					User userInfo = YYApplication.getInstance().getCurrentUser();
			        if(userInfo != null) {
			        	UmsAgent.onCBtn(mContext, "unsubscribeRedNServiceBtnClick");
			        	// Unsubscribe is requested only for a user whose getIsVerifyIdentity is 1;
			        	// any other value shows a dialog whose confirm button opens
			        	// IdentityAuthActivity, and the reply to the request arrives in onSuccess.
			        	if(userInfo.getIsVerifyIdentity() == 1) {
			        		RequestApiData.getInstance().unsubscribeService(UnsubscribeServiceResponse.class, RedNQuestionsActivity.this);
			        	}else {
			        		CommonDiaLog.newInstance(1, new String[]{
			    		            RedNQuestionsActivity.this.getResources().getString(R.string.setting_lover_woman_unsubscribe_dialog_title),
			    		            RedNQuestionsActivity.this.getResources().getString(R.string.setting_lover_woman_quit_reminder),
			    		            "", 
			    		            RedNQuestionsActivity.this.getResources().getString(R.string.setting_lover_woman_unsubscribe_dialog_yes),
			    		            RedNQuestionsActivity.this.getResources().getString(R.string.setting_lover_woman_unsubscribe_dialog_no)}, 
			    		            new CommonDiaLog.DialogListener() {
			    		        @Override
			    		        public void onClickOk() {
			    		        	Intent intent =new Intent(getApplicationContext(),IdentityAuthActivity.class);
			    		        	startActivity(intent);
			    		        }

			    		        @Override
			    		        public void onClickCancal() {
			    		        }
			    		    }).show(getSupportFragmentManager(), "dialog");
			        	}
			        }
				}
			});
			// Enabled directly because the events posted by initData arrive before onResume
			// registers this activity and so cannot enable it.
			saveBtn.setEnabled(true);
			initData();
		}
	}
	/**
	 * Pre-fills every question except question one from the shared MatchmakerCfg, reusing the same
	 * answer methods a tap would use so highlights and holder stay in step; a null config leaves
	 * the form empty.
	 */
	private void initData(){
		// Assumes getConfigInfo returns a non-null response here; only the MatchmakerCfg itself is
		// null-checked.
		MatchmakerCfg cfg=YYApplication.getInstance().getConfigInfo().getMatchmakerCfg();
		if(cfg != null){
			// The config's character value holds the question-two answer and its quality value
			// holds the question-three answer, matching how saveUserInfo and onSuccess write them;
			// a stored text that matches none of the nine string resources leaves that question
			// unselected.
			String qualityKey = cfg.getCharacter();
			if(!StringUtils.isEmpty(qualityKey)){
				if(qualityKey.equals(getResources().getString(R.string.setting_lover_woman_modify_quality_tablelayout_1))){
					answerQuestion2(question2Answer1);
				}else if(qualityKey.equals(getResources().getString(R.string.setting_lover_woman_modify_quality_tablelayout_2))){
					answerQuestion2(question2Answer2);
				}else if(qualityKey.equals(getResources().getString(R.string.setting_lover_woman_modify_quality_tablelayout_3))){
					answerQuestion2(question2Answer3);
				}else if(qualityKey.equals(getResources().getString(R.string.setting_lover_woman_modify_quality_tablelayout_4))){
					answerQuestion2(question2Answer4);
				}else if(qualityKey.equals(getResources().getString(R.string.setting_lover_woman_modify_quality_tablelayout_5))){
					answerQuestion2(question2Answer5);
				}else if(qualityKey.equals(getResources().getString(R.string.setting_lover_woman_modify_quality_tablelayout_6))){
					answerQuestion2(question2Answer6);
				}else if(qualityKey.equals(getResources().getString(R.string.setting_lover_woman_modify_quality_tablelayout_7))){
					answerQuestion2(question2Answer7);
				}else if(qualityKey.equals(getResources().getString(R.string.setting_lover_woman_modify_quality_tablelayout_8))){
					answerQuestion2(question2Answer8);
				}else if(qualityKey.equals(getResources().getString(R.string.setting_lover_woman_modify_quality_tablelayout_9))){
					answerQuestion2(question2Answer9);
				}
			}
			String characterKey = cfg.getQuality();
			if(!StringUtils.isEmpty(characterKey)){
				if(characterKey.equals(getResources().getString(R.string.setting_lover_woman_modify_character_tablelayout_1))){
					answerQuestion3(question3Answer1);
				}else if(characterKey.equals(getResources().getString(R.string.setting_lover_woman_modify_character_tablelayout_2))){
					answerQuestion3(question3Answer2);
				}else if(characterKey.equals(getResources().getString(R.string.setting_lover_woman_modify_character_tablelayout_3))){
					answerQuestion3(question3Answer3);
				}else if(characterKey.equals(getResources().getString(R.string.setting_lover_woman_modify_character_tablelayout_4))){
					answerQuestion3(question3Answer4);
				}else if(characterKey.equals(getResources().getString(R.string.setting_lover_woman_modify_character_tablelayout_5))){
					answerQuestion3(question3Answer5);
				}else if(characterKey.equals(getResources().getString(R.string.setting_lover_woman_modify_character_tablelayout_6))){
					answerQuestion3(question3Answer6);
				}else if(characterKey.equals(getResources().getString(R.string.setting_lover_woman_modify_character_tablelayout_7))){
					answerQuestion3(question3Answer7);
				}else if(characterKey.equals(getResources().getString(R.string.setting_lover_woman_modify_character_tablelayout_8))){
					answerQuestion3(question3Answer8);
				}else if(characterKey.equals(getResources().getString(R.string.setting_lover_woman_modify_character_tablelayout_9))){
					answerQuestion3(question3Answer9);
				}
			}
			// Setting the name EditText fires its TextWatcher, so holder.firstName is filled here;
			// the TextViews have no watcher, so hometown, residence and job reach the holder only
			// through collectQuestion5Answer at save time.
			if(question5Answer1Text != null){
				question5Answer1Text.setText(cfg.getName());
			}
			if(question5Answer2Text != null){
				question5Answer2Text.setText(cfg.getNativePlace());
			}
			if(question5Answer3Text != null){
				question5Answer3Text.setText(cfg.getArea());
			}
			if(question5Answer4Text != null){
				question5Answer4Text.setText(cfg.getUnit());
			}
			if(question5Answer5Text != null){
				question5Answer5Text.setText(cfg.getWork());
			}
			// Stored value picks the question-four row, e.g. serviceCondition 3 highlights row
			// three and sets youWant2KonwId to 3; any value outside 1 to 6, such as 0, falls back
			// to row one.
			int serviceCondition = cfg.getServiceCondition();
			switch (serviceCondition){
				case 1:answerQuestion4(question4Answer1Text, question4Answer1Icon, QUESTION4_ANSWER1_ID);break;
				case 2:answerQuestion4(question4Answer2Text, question4Answer2Icon, QUESTION4_ANSWER2_ID);break;
				case 3:answerQuestion4(question4Answer3Text, question4Answer3Icon, QUESTION4_ANSWER3_ID);break;
				case 4:answerQuestion4(question4Answer4Text, question4Answer4Icon, QUESTION4_ANSWER4_ID);break;
				case 5:answerQuestion4(question4Answer5Text, question4Answer5Icon, QUESTION4_ANSWER5_ID);break;
				case 6:answerQuestion4(question4Answer6Text, question4Answer6Icon, QUESTION4_ANSWER6_ID);break;
				default:answerQuestion4(question4Answer1Text, question4Answer1Icon, QUESTION4_ANSWER1_ID);break;
			}
		}
	}
	/**
	 * Dispatches on the clicked view's id; each answer id maps to one answer call with its paired
	 * text, icon or id, and ids not listed fall through without effect.
	 */
	@Override
	public void onClick(View v) {
		if(R.id.rednquestions_q1_answner1 == v.getId()){
			answerQuestion1(question1Answer1Text, question1Answer1Icon);
		}else if(R.id.rednquestions_q1_answner2 == v.getId()){
			answerQuestion1(question1Answer2Text, question1Answer2Icon);
		}else if(R.id.rednquestions_q1_answner3 == v.getId()){
			answerQuestion1(question1Answer3Text, question1Answer3Icon);
		}else if(R.id.rednquestions_q2_answer_1 ==v.getId()){
			answerQuestion2(question2Answer1);
		}else if(R.id.rednquestions_q2_answer_2 ==v.getId()){
			answerQuestion2(question2Answer2);
		}else if(R.id.rednquestions_q2_answer_3 ==v.getId()){
			answerQuestion2(question2Answer3);
		}else if(R.id.rednquestions_q2_answer_4 ==v.getId()){
			answerQuestion2(question2Answer4);
		}else if(R.id.rednquestions_q2_answer_5 ==v.getId()){
			answerQuestion2(question2Answer5);
		}else if(R.id.rednquestions_q2_answer_6 ==v.getId()){
			answerQuestion2(question2Answer6);
		}else if(R.id.rednquestions_q2_answer_7 ==v.getId()){
			answerQuestion2(question2Answer7);
		}else if(R.id.rednquestions_q2_answer_8 ==v.getId()){
			answerQuestion2(question2Answer8);
		}else if(R.id.rednquestions_q2_answer_9 ==v.getId()){
			answerQuestion2(question2Answer9);
		}else if(R.id.rednquestions_q3_answer_1 ==v.getId()){
			answerQuestion3(question3Answer1);
		}else if(R.id.rednquestions_q3_answer_2 ==v.getId()){
			answerQuestion3(question3Answer2);
		}else if(R.id.rednquestions_q3_answer_3 ==v.getId()){
			answerQuestion3(question3Answer3);
		}else if(R.id.rednquestions_q3_answer_4 ==v.getId()){
			answerQuestion3(question3Answer4);
		}else if(R.id.rednquestions_q3_answer_5 ==v.getId()){
			answerQuestion3(question3Answer5);
		}else if(R.id.rednquestions_q3_answer_6 ==v.getId()){
			answerQuestion3(question3Answer6);
		}else if(R.id.rednquestions_q3_answer_7 ==v.getId()){
			answerQuestion3(question3Answer7);
		}else if(R.id.rednquestions_q3_answer_8 ==v.getId()){
			answerQuestion3(question3Answer8);
		}else if(R.id.rednquestions_q3_answer_9 ==v.getId()){
			answerQuestion3(question3Answer9);
		}else if(R.id.rednquestions_q4_answner1 ==v.getId()){
			answerQuestion4(question4Answer1Text, question4Answer1Icon,QUESTION4_ANSWER1_ID);
		}else if(R.id.rednquestions_q4_answner2 ==v.getId()){
			answerQuestion4(question4Answer2Text, question4Answer2Icon,QUESTION4_ANSWER2_ID);
		}else if(R.id.rednquestions_q4_answner3 ==v.getId()){
			answerQuestion4(question4Answer3Text, question4Answer3Icon,QUESTION4_ANSWER3_ID);
		}else if(R.id.rednquestions_q4_answner4 ==v.getId()){
			answerQuestion4(question4Answer4Text, question4Answer4Icon,QUESTION4_ANSWER4_ID);
		}else if(R.id.rednquestions_q4_answner5 ==v.getId()){
			answerQuestion4(question4Answer5Text, question4Answer5Icon,QUESTION4_ANSWER5_ID);
		}else if(R.id.rednquestions_q4_answner6 ==v.getId()){
			answerQuestion4(question4Answer6Text, question4Answer6Icon,QUESTION4_ANSWER6_ID);
		}else if(R.id.rednquestions_q5_answner2 ==v.getId()){
			showAnswerNativePlaceDialog();
		}else if(R.id.rednquestions_q5_answner3 ==v.getId()){
			showAnswerResidenceDialog();
		}else if(R.id.rednquestions_q5_answner5 ==v.getId()){
			showAnswerJobDialog();
		}else if(R.id.rednquestions_answner_save ==v.getId()){
			saveUserInfo();
		}
		
	}
	/**
	 * Hides the previous icon before recording the new one, keeping at most one visible icon for
	 * question one; the answer text is read from the row's TextView.
	 */
	private void answerQuestion1(TextView tv,ImageView iv){
		if(holder.q1Icon!=null){
			holder.q1Icon.setVisibility(View.GONE);
		}
		holder.q1Icon=iv;
		// The icon is shown only when a text view is passed, but the holder already points at the
		// new icon either way.
		if(tv!=null){
			iv.setVisibility(View.VISIBLE);
			holder.statureDemand=tv.getText().toString();
		}
		EventBusHelper.getDefault().post(new RedNAnswerEvent());
	}
	/**
	 * Restores the plain background and text colour on the previous pick, then applies the focused
	 * background and button text colour to the new one, giving single selection among the nine
	 * options.
	 */
	@SuppressLint("ResourceAsColor") private void answerQuestion2(TextView tv){
		if(holder.q2Bg!=null){
			holder.q2Bg.setBackgroundResource(R.drawable.rednquestion_q2_item_bg_shape);
			holder.q2Bg.setTextColor(getResources().getColor(R.color.rednquestions_q2_answer_text_color));
		}
		// The new view is stored before the null check, so a null argument clears the highlight
		// while leaving the old qualityDemand text in place.
		holder.q2Bg=tv;
		if(tv!=null){
			tv.setBackgroundResource(R.drawable.rednquestion_q2_item_foc_bg_shape);
			holder.q2Bg.setTextColor(getResources().getColor(
					R.color.default_btn_text_color));
			holder.qualityDemand=tv.getText().toString();
		}
		EventBusHelper.getDefault().post(new RedNAnswerEvent());
	}
	/**
	 * Same single-selection swap as question two, using the question-two drawables and colours,
	 * and recording the text as charcterDemand.
	 */
	private void answerQuestion3(TextView tv){
		if(holder.q3Bg!=null){
			holder.q3Bg.setBackgroundResource(R.drawable.rednquestion_q2_item_bg_shape);
			holder.q3Bg.setTextColor(getResources().getColor(R.color.rednquestions_q2_answer_text_color));
		}
		holder.q3Bg=tv;
		if(tv!=null){
			tv.setBackgroundResource(R.drawable.rednquestion_q2_item_foc_bg_shape);
			holder.q3Bg.setTextColor(getResources().getColor(
					R.color.default_btn_text_color));
			holder.charcterDemand=tv.getText().toString();
		}
		EventBusHelper.getDefault().post(new RedNAnswerEvent());
	}
	/**
	 * Like answerQuestion1, but also records the numeric id that is sent to the server and later
	 * stored as the service condition.
	 */
	private void answerQuestion4(TextView tv,ImageView iv,int questionId){
		if(holder.q4Icon!=null){
			holder.q4Icon.setVisibility(View.GONE);
		}
		holder.q4Icon=iv;
		// Id is set even when tv is null, so youWant2KonwId always tracks the last call.
		holder.youWant2KonwId=questionId;
		if(tv!=null){
			iv.setVisibility(View.VISIBLE);
			holder.youWant2Konw=tv.getText().toString();
		}
		EventBusHelper.getDefault().post(new RedNAnswerEvent());
	}
	/**
	 * Builds one MatchmakerQaRequest from the holder and sends it; the result comes back through
	 * onResponeStart, onSuccess or onFailure on this activity.
	 */
	private void saveUserInfo(){
		// Must run first so hometown, residence and job values that were only set on TextViews are
		// copied into the holder before it is read.
		collectQuestion5Answer();
		MatchmakerQaRequest qaRequest = new MatchmakerQaRequest();
		qaRequest.setHeight(holder.statureDemand);
		// Question two's answer goes into the character field and question three's into the
		// quality field, the same cross mapping initData reads back.
		qaRequest.setCharacter(holder.qualityDemand);
		qaRequest.setQuality(holder.charcterDemand);
		qaRequest.setQuestion(holder.youWant2KonwId);
		qaRequest.setName(holder.firstName);
		qaRequest.setNativePlace(holder.homeTown);
		qaRequest.setArea(holder.address);
		qaRequest.setUnit(holder.company);
		qaRequest.setWork(holder.job);
		
		// No completeness check is made here; saving relies on the button having been enabled.
		RequestApiData.getInstance().matchmakerQa(qaRequest, MatchmakerQaResponse.class, this);
	}
	/**
	 * 收集第五个问题答案
	 */
	private void collectQuestion5Answer(){
		// Overwrites each holder field with whatever its view currently shows, so a value
		// pre-filled by initData is sent even if the user never touched it; an empty view yields
		// an empty string, not null.
		if(question5Answer1Text!=null){
			holder.firstName=question5Answer1Text.getText().toString();
		}
		if(question5Answer2Text!=null){
			holder.homeTown=question5Answer2Text.getText().toString();
		}
		if(question5Answer3Text!=null){
			holder.address=question5Answer3Text.getText().toString();
		}
		if(question5Answer4Text!=null){
			holder.company=question5Answer4Text.getText().toString();
		}
		if(question5Answer5Text!=null){
			holder.job=question5Answer5Text.getText().toString();
		}
	}
	/**
	 * Called on the main thread for each RedNAnswerEvent while registered; it only ever enables
	 * the save button and changes its colour, and never disables it again.
	 */
	public void onEventMainThread(RedNAnswerEvent item) {
		if(holder.isAllMustComplete()){
			saveBtn.setTextColor(getResources().getColor(R.color.default_btn_text_color));
			saveBtn.setEnabled(true);
		}
		
	}
	
	/**
	 * Keeps the default back behaviour.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}
	/** 选择职业  */
	private void showAnswerJobDialog() {

		// Opens the job picker with the last picked pair and the user's current work; a result is
		// used only when the flag is change_work_flag and the object is an IdNamePair, and it then
		// updates the holder, the label and completion.
		if (user != null) {
			changeInfomation = ChangeInfomationV2Dialog.newInstance(
					"change_work_flag", mIdNamePairWork,
					user.getWork());
			changeInfomation.show(getSupportFragmentManager(), "dialog");
			changeInfomation
					.setOnCompleteListener(new ChangeInfomationV2Dialog.OnCompleteListener() {

						@Override
						public void onComplete(String flag, Object object) {
							// The instanceof test also rejects null, so the explicit null checks
							// here and below it add nothing further.
							if ("change_work_flag"
									.equals(flag) && object != null
									&& object instanceof IdNamePair) {
								mIdNamePairWork = (IdNamePair) object;
								if (mIdNamePairWork != null) {
									holder.job=mIdNamePairWork.getName();
									question5Answer5Text.setText(holder.job);
									EventBusHelper.getDefault().post(new RedNAnswerEvent());
								}
							}
						}
					});
		}

	}

	/** 选择位置的弹出框  */
	private void showAnswerResidenceDialog() {
		// Residence
		ChangeResidenceV2Dialog fragmentChange = ChangeResidenceV2Dialog
				.newInstance(
						"change_home_range",
						provinceIdPair, cityIdPair, areaIdPair);
		// Opens the residence picker seeded with the last province, city and area; its result
		// fills holder.address.
		fragmentChange.show(getSupportFragmentManager(), "dialog");
		fragmentChange.setOnCompleteListener(new ChangeResidenceV2Dialog.OnCompleteListener() {

			@Override
			public void onComplete(Object object, Object objectCity,
					Object objectArea) {
				// Each returned object replaces the stored pair only if it is an IdNamePair, so a
				// missing area keeps the previously picked area.
				if (object != null && object instanceof IdNamePair) {
					provinceIdPair = (IdNamePair) object;
				}
				if (objectCity != null && objectCity instanceof IdNamePair) {
					cityIdPair = (IdNamePair) objectCity;
				}
				if (objectArea != null && objectArea instanceof IdNamePair) {
					areaIdPair = (IdNamePair) objectArea;
				}

				// Address is built only once both province and city are known; names are joined
				// with no separator, e.g. province P, city C and area A give PCA, or PC when no
				// area has been picked.
				if (provinceIdPair != null && cityIdPair != null) {
					String home = provinceIdPair.getName() + cityIdPair.getName();
					if (areaIdPair != null) {
						home += areaIdPair.getName();
					}
					holder.address=home;
					question5Answer3Text.setText(holder.address);
					EventBusHelper.getDefault().post(new RedNAnswerEvent());
				}
			}
		});

	}

	/** 选择位置的弹出框  */
	private void showAnswerNativePlaceDialog() {
		// Residence
		ChangeResidenceV2Dialog fragmentChange = ChangeResidenceV2Dialog
				.newInstance(
						"change_old_home_range",
						provinceOldHomeIdPair, cityOldHomeIdPair);
		// Same picker opened with only province and city for the hometown; any third value it
		// returns is ignored.
		fragmentChange.show(getSupportFragmentManager(), "dialog");
		fragmentChange.setOnCompleteListener(new ChangeResidenceV2Dialog.OnCompleteListener() {

			@Override
			public void onComplete(Object object, Object objectCity,
					Object objectArea) {
				if (object != null && object instanceof IdNamePair) {
					provinceOldHomeIdPair = (IdNamePair) object;
				}
				if (objectCity != null && objectCity instanceof IdNamePair) {
					cityOldHomeIdPair = (IdNamePair) objectCity;
				}

				// Hometown is province name followed directly by city name, and nothing is stored
				// or posted until both are set.
				if (provinceOldHomeIdPair != null
						&& cityOldHomeIdPair != null) {
					String home = provinceOldHomeIdPair.getName()
							+ cityOldHomeIdPair.getName();
					holder.homeTown=home;
					question5Answer2Text.setText(holder.homeTown);
					EventBusHelper.getDefault().post(new RedNAnswerEvent());
				}
			}
		});

	
	}
	/**
	 * Shows the loading dialog for every request started from this activity, including the
	 * unsubscribe request.
	 */
	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在提交...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
		
	}

	/**
	 * Dispatches on the API path: the questionnaire reply updates the shared config and closes the
	 * page, and the unsubscribe reply clears the matchmaker flag and closes the page.
	 */
	@Override
	public void onSuccess(String apiName, Object object) {
		if ("/setting/matchmakerQa".equals(apiName)
				&& object instanceof MatchmakerQaResponse) {
			MatchmakerQaResponse response = (MatchmakerQaResponse) object;
			// An isSucceed of 1 means success; any other value shows the failure toast and keeps
			// the page open so the user can retry.
			if(response.getIsSucceed() == 1){
				YYApplication application = YYApplication.getInstance();
				if (application != null) {
					GetConfigInfoResponse configInfoResponse = application
							.getConfigInfo();
					if (configInfoResponse != null) {
						MatchmakerCfg matchmakerCfg = configInfoResponse
								.getMatchmakerCfg();
						if (matchmakerCfg != null) {
							// Marks the questionnaire as answered and stores the submitted
							// answers, so the next pre-fill in initData shows them, with
							// serviceCondition taking the question-four id.
							matchmakerCfg.setIsMatchmakerQa(1);
							matchmakerCfg.setQuality(holder.charcterDemand);
							matchmakerCfg.setCharacter(holder.qualityDemand);
							
							matchmakerCfg.setServiceCondition(holder.youWant2KonwId);
							matchmakerCfg.setName(holder.firstName);
							matchmakerCfg.setNativePlace(holder.homeTown);
							matchmakerCfg.setArea(holder.address);
							matchmakerCfg.setUnit(holder.company);
							matchmakerCfg.setWork(holder.job);
						}
					}
					// Toast, dismissing the dialog and finishing happen only inside the
					// application null check.
					Tools.showToast("提交成功");
					dismissLoadingDialog();
					finish();
				}
			}else{
				Tools.showToast("提交失败");
				dismissLoadingDialog();
			}
		}else if("/setting/unsubscribeService".equals(apiName) && object instanceof UnsubscribeServiceResponse){
			// The server's message is shown as the toast whatever the outcome, and the loading
			// dialog is dismissed before the result is checked.
			UnsubscribeServiceResponse response = (UnsubscribeServiceResponse)object;
			Tools.showToast(response.getMsg());
			dismissLoadingDialog();
			// On success the cached user is marked as no longer a matchmaker user and an
			// EventMatchmakerService(false) is posted for other listeners before closing.
			if(response.getIsSucceed()==1) {
				User user =YYApplication.getInstance().getCurrentUser();
				if(user != null) {
					user.setIsMatchmakerUser(0);
				}
				EventBusHelper.getDefault().post(new EventMatchmakerService(false));
				finish();
			}
		}
	}

	/**
	 * Any failed request, including unsubscribe, shows the same failure toast and sets
	 * isMatchmakerQa to 0 on the shared config.
	 */
	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		Tools.showToast("提交失败");
		YYApplication application = YYApplication.getInstance();
		if (application != null) {
			GetConfigInfoResponse configInfoResponse = application
					.getConfigInfo();
			if (configInfoResponse != null) {
				MatchmakerCfg matchmakerCfg = configInfoResponse
						.getMatchmakerCfg();
				if (matchmakerCfg != null) {
					// Leaves the other config answers untouched and only clears the answered flag.
					matchmakerCfg.setIsMatchmakerQa(0);
					
				}
			}
		}
		dismissLoadingDialog();
	}
}
