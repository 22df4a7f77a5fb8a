/*
 * Runs a one-to-one chat screen: it reads the other user and message box from the launching
 * intent, asks the server how this conversation may be used, and then picks both the centre
 * fragment (chat, Q&A, match or web view) and the bottom bar state (free text, reply button,
 * waiting hint or nothing). Server answers come back through onSuccess and onFailure, keyed by API
 * path, while recording, emoji, upload, video and SMS-switch results arrive as main-thread
 * EventBus events. Both paths mostly end by calling messageContenFragment to send a message, so
 * most sending depends on initView having created that fragment first. One Handler is shared by
 * the bubble animation and the warning auto-hide, and several methods set it to null, which stops
 * whatever it was still scheduling.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.EventHeadMenuDelete;
import com.app.event.EventHideChatTips;
import com.app.event.EventRecordComplete;
import com.app.event.EventRecordStatus;
import com.app.event.EventSoft;
import com.app.event.EventUploadNewInfoComplete;
import com.app.event.SelectEmojiEvent;
import com.app.event.SendSMSSwitchEvent;
import com.app.event.VideoResultEvent;
import com.app.model.CheckInMsg;
import com.app.model.Expression;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.ReplyCfg;
import com.app.model.ShortMsgCfg;
import com.app.model.SmileyViewPagerData;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.CanFollowRequest;
import com.app.model.request.CancelBlackListRequest;
import com.app.model.request.DragBlackListRequest;
import com.app.model.request.FollowRequest;
import com.app.model.request.ReplyCallRequest;
import com.app.model.request.ReportRequest;
import com.app.model.request.UserRelationshipRequest;
import com.app.model.response.CanFollowResponse;
import com.app.model.response.CancelBlackListResponse;
import com.app.model.response.CheckUserRelationshipResponse;
import com.app.model.response.DragBlackListResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.ReplyCallResponse;
import com.app.model.response.ReportResponse;
import com.app.model.response.UserRelationshipResponse;
import com.app.service.DownloadService;
import com.app.ui.MediaPlayerActivity;
import com.app.ui.adapter.SmileyViewPagerAdapter;
import com.app.ui.fragment.MessageContenFragment;
import com.app.ui.fragment.MessageMatchFragment;
import com.app.ui.fragment.MessageQaFragment;
import com.app.ui.fragment.SmileyViewPagerFragment;
import com.app.ui.fragment.WebViewFragment;
import com.app.util.ChatPopwindow;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.BubbleView;
import com.app.widget.RecordVoiceDialog;
import com.app.widget.SmileyParser;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.RedPacketDialog;
import com.app.widget.dialog.ReportPromptDialog;
import com.app.widget.dialog.SetPositionDialog;
import com.app.widget.dialog.WomanUploadPortrait;
import com.app.widget.indicator.IconPageIndicator;
import com.sp.util.SpPayCallUtil;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.LogUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;
import com.yy.widget.Toast;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements NewHttpResponeCallBack so that every request started here, including follow,
 * blacklist and report, reports back to this activity; View.OnClickListener serves the bottom bar
 * buttons.
 */
public class MessageContentActivity extends MediaPlayerActivity implements NewHttpResponeCallBack,View.OnClickListener{
	/**
	 * Reply-type codes compared with getReplyType() from the relationship responses; each one
	 * selects a bottom bar layout in onSuccess.
	 */
	private static final int REPLY_TYPE_SHOW_NONE = 0;
	private static final int REPLY_TYPE_SHOW_REPLY = 1;
	private static final int REPLY_TYPE_REPLY_HINT = 2;
	private static final int REPLY_TYPE_REPLY_ASK_CONTACT = 3;
	/**知道Ta的兴趣爱好*/
	private static final int REPLY_TYPE_KNOW_HER = 4;
	/**马上回答*/
	private static final int REPLY_IMMEDIATE_ANSWER = 5;
	/**
	 * Found in the layout in onCreate, so it is non-null from then on; initTitle and
	 * showWebViewCloseBtn configure it.
	 */
	private ActionBarFragment fragmentActionBarContainer;
	private View mExpressionHint;
	private RelativeLayout smileyViewLayout;
	private LinearLayout btnLayout;
	private EditText editText;
	private ImageView picImgView;
	private ImageView takeImgView;
	private ImageView faceView;
	private ImageView videoView;
	private ImageView voiceIView;
	private TextView replyBtn;
	private TextView sendView;
	private Button voiceHintBtn;
	private LinearLayout editLayout;
	/**
	 * True while the text field is shown, so the next voice-icon click switches to hold-to-talk;
	 * onClick flips it, and the text, emoji and send paths reset it to true.
	 */
	private boolean isShowVoice = true;
	private ViewPager             mSmileyViewPager;
	private IconPageIndicator 	mIndicator;

	private RecordVoiceDialog voiceDialog;
	private Toast toastRemaining;

	/**
	 * Each tag serves twice: as the transaction tag in addFragment and as the key getFragmentByTag
	 * uses to decide which fragment to build.
	 */
	private final String 			FLAG_MESSAGE_CONTEN_FRAGMENT          			= "MessageContenFragment";
	private final String 			FLAG_MESSAGE_QA_FRAGMENT          			= "MessageQaFragment";
	private final String 			FLAG_MESSAGE_MATCH_FRAGMENT          		= "MessageMatchFragment";
	private final String 			FLAG_MESSAGE_WEB_VIEW_FRAGMENT         		= "WebViewFragment";
	/**
	 * Filled only for reply type 4; when non-empty, tapping the reply button shows this list in
	 * the chat fragment instead of opening a dialog or a payment flow.
	 */
	private ArrayList<String> mListMsg = null;
	
	private UserBase mUserBase;
	private MsgBox msgBox;
	private String mUid;
	private String mPayUrl;
	/**
	 * Non-null while the user must answer a check-in; it makes the reply button open
	 * SetPositionDialog and makes EventRecordComplete ignore finished recordings, until an
	 * upload-complete event clears it.
	 */
	private CheckInMsg checkInMsg = null;
	/**是否要显示自我介绍*/
	private boolean isIntroduceSelf = false;
	/**按钮类型*/
	private int userInfoBtnType = 0;
	/**写信卡数量*/
	private int writeCardCount = -1;
	/**
	 * Set from the userRelationship response and passed to the SMS balance dialog (type 38).
	 */
	private int mSmsBalance = 0;
	/** 是否显示发送短信引导 */
	private int isShowSMSGuide;
	/** 是否去购买过短信 */
	private int isBuySMS;
	/** 是否开启短信传情 */
	private int isOpenSMS;
	/**
	 * Launch source from the "from" intent extra; empty when the extra is absent, so the string
	 * compares below are simply false.
	 */
	public String from = "";

	private MessageContenFragment messageContenFragment;
	private MessageQaFragment mMessageQaFragment;
	private MessageMatchFragment mMessageMatchFragment;
	private WebViewFragment mWebViewFragment;
	/**快速回复数组*/
	private String[] quickReplyArray;
	private ArrayList<SmileyViewPagerData> smileyViewPagerData;
	private SmileyParser mSmileyParser;
	private boolean isSpPay;
	/**
	 * Set to true only when a newUserRelationship response has reply type 1.
	 */
	public boolean onStateChange = false;
	private BubbleView mSmsBuyBubbleView = null;
	/**
	 * Starts one bubble burst and re-posts itself every 1000 ms for as long as mHandler is
	 * non-null; it stops when its callbacks are removed or mHandler is set to null.
	 */
	private Runnable bubbleViewRunnable = new Runnable() {
		@Override
		public void run() {
			if(mSmsBuyBubbleView != null){
				mSmsBuyBubbleView.startAnimation( mSmsBuyBubbleView.getWidth(),  mSmsBuyBubbleView.getHeight());
			}
			if(mHandler != null){
				mHandler.postDelayed(bubbleViewRunnable,1000);
			}
		}
	};
	/**
	 * Created lazily by showSmsView or showWarningLayout and set to null again by
	 * closeWarningLayoutRun, showReplyIntroduceSelfBtn and onDestroy.
	 */
	private Handler mHandler = null;
	/**
	 * Hides the warning strip three seconds after showWarningLayout, then drops the shared
	 * handler, which also stops the bubble runnable from re-posting itself.
	 */
	private final Runnable closeWarningLayoutRun = new Runnable(){
		@Override
		public void run() {
			findViewById(R.id.message_content_warning_layout).setVisibility(View.GONE);
			if(mHandler != null){
				mHandler.removeCallbacks(this);
				mHandler = null;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_content_layout);
		// Registered before any request or event can arrive; onDestroy unregisters.
		EventBusHelper.getDefault().register(this);
		// Builds the emoji page data before initView binds the pager adapter to it.
		initData(); 
		mUserBase = (UserBase) getIntent().getSerializableExtra("userBase");
		msgBox = (MsgBox) getIntent().getSerializableExtra("msgBox");
		fragmentActionBarContainer = (ActionBarFragment) getSupportFragmentManager().
				findFragmentById(R.id.message_chat_list_action_bar_fragment);
		// Only the left button handler is set here; title and right button wait for initTitle,
		// which needs the relationship data.
		fragmentActionBarContainer.closeHeight();
		fragmentActionBarContainer.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				// Once a web view fragment exists, the back button is handed to it instead of
				// closing the activity.
				if(mWebViewFragment != null){
					mWebViewFragment.onBackPressed();
				}else{
					onBackPressed();
				}
			}
		});
		if (getIntent().hasExtra("from")) {
			from = getIntent().getStringExtra("from");
		}

		if (mUserBase != null) {
			mUid = mUserBase.getId();
		}
		// The account with id "1" and admin messages skip the relationship request and build the
		// view straight away; every other chat waits for onSuccess to call initView.
		if("1".equals(mUid) || "adminMessage".equals(from) ){
			showLoadingDialog("正在加载数据");
			initView();
			if(editLayout != null){
				// Only these two sources open the input bar on the direct path; otherwise it keeps
				// its layout default.
				if("recentlyContactActivity".equals(from) || "sendUnlockMsg".equals(from)){
					editLayout.setVisibility(View.VISIBLE);
					if(btnLayout!=null){
						btnLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		}else{
			// The response lands in onSuccess under "/msg/userRelationship", which decides the
			// fragment and bottom bar.
			checkUserRelationship();
		}
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		// Guarded so the two pages are built only once per activity instance.
		if (smileyViewPagerData == null) {
			smileyViewPagerData = new ArrayList<SmileyViewPagerData>();
			// smiley表情
			mSmileyParser = SmileyParser.getInstance(YYApplication.getInstance());
			SmileyViewPagerFragment smileyViewPagerFragmentOne = SmileyViewPagerFragment.newInstance();
			SmileyViewPagerData dataOne = new SmileyViewPagerData();
			dataOne.setFragment(smileyViewPagerFragmentOne);
			int i = 0;
			ArrayList<String> bitmaps = mSmileyParser.getmIconIds();
			Expression expression = null;
			ArrayList<Expression> expressionsOne = new ArrayList<Expression>();
			// Page one holds every static smiley icon as a type-1 expression; SelectEmojiEvent
			// uses that type to insert text instead of sending.
			for (i = 0; i < bitmaps.size(); i++) {
				expression = new Expression();
				expression.setType(1);
				expression.setStaticUrl(bitmaps.get(i));
				expressionsOne.add(expression);
			}
			dataOne.setExpressions(expressionsOne);
			dataOne.setIndicatorIconResId(R.drawable.expression_emoji_selector);
			smileyViewPagerData.add(dataOne);

			// 大象表情
			SmileyViewPagerData dataTwo = new SmileyViewPagerData();
			ArrayList<String> MotionlessElephantbitmaps = mSmileyParser.getmMotionlessElephant();
			ArrayList<String> MotionalElephantbitmaps = mSmileyParser.getmMotionalElephant();
			SmileyViewPagerFragment smileyViewPagerFragmentTwo = SmileyViewPagerFragment.newInstance();
			dataTwo.setFragment(smileyViewPagerFragmentTwo);
			ArrayList<Expression> expressionsTwo = new ArrayList<Expression>();
			// Static and animated elephant lists are read by the same index, so the animated list
			// must be at least as long as the static one or get(i) throws.
			for (i = 0; i < MotionlessElephantbitmaps.size(); i++) {
				expression = new Expression();
				expression.setType(2);
				expression.setStaticUrl(MotionlessElephantbitmaps.get(i));
				expression.setDynamicUrl(MotionalElephantbitmaps.get(i));
				expressionsTwo.add(expression);
			}
			dataTwo.setExpressions(expressionsTwo);
			dataTwo.setIndicatorIconResId(R.drawable.expression_elephant_selector);
			smileyViewPagerData.add(dataTwo);
		} 
	}
	@Override
	public void onBackPressed() {
		// Hides the keyboard and turns off list auto-scroll before the normal back handling
		// finishes the activity.
		hideSystemSoftInputKeyboard(editText);
		super.onBackPressed();
	}
	private void initTitle(){
		if(mUserBase != null && fragmentActionBarContainer != null){
			String nickName = mUserBase.getNickName();
			// The system account "1" always shows the fixed broadcast title instead of its
			// nickname.
			if("1".equals(mUid) ){
				nickName = "通知广播";
			}
			if(!StringUtils.isEmpty(nickName)){
				fragmentActionBarContainer.setTitleName(nickName);	
			}
		}
		final User user = YYApplication.getInstance().getCurrentUser();
		// The overflow menu appears only for a current user with gender 1, a known message box,
		// and a chat partner other than "1".
		if(msgBox != null && user != null 
				&& user.getGender() == 1 && mUserBase != null && !"1".equals(mUserBase.getId())){
			fragmentActionBarContainer.setRightBtnImage(R.drawable.member_more_black, new ActionBarFragment.IActionBarRightBtnOnClickListener() {
				@Override
				public void onClick(View view) {
					ChatPopwindow.getPopwindow(MessageContentActivity.this, view, msgBox);
				}
			});
		}
		replyBtn = (TextView) findViewById(R.id.reply_ask_contact_tv);
		replyBtn.setOnClickListener(this);
		
		editLayout = (LinearLayout) findViewById(R.id.edit_layout);
		btnLayout = (LinearLayout)findViewById(R.id.btn_layout);
		RelativeLayout bottomLayout = (RelativeLayout)findViewById(R.id.bottom_layout);
		// Opening the system account's chat deletes head menu entry 5 and broadcasts
		// EventHeadMenuDelete once the database callback returns; that chat also gets no bottom
		// bar.
		if("1".equals(mUid)){
			final YouYuanDb db = YouYuanDb.getInstance();
			db.deleteHeadMenu(5, new YouYuanDb.IGetDBCallBack<Void>() {
				@Override
				public void callBack(Void result) {
					EventBusHelper.getDefault().post(new EventHeadMenuDelete(5));
				}
			});
			bottomLayout.setVisibility(View.GONE);
		}else{
			bottomLayout.setVisibility(View.VISIBLE);
		}
		// Coming from online messages clears head menu entry 10 the same way.
		if("onlineMessage".equals(from)){
			final YouYuanDb db = YouYuanDb.getInstance();
			db.deleteHeadMenu(10, new YouYuanDb.IGetDBCallBack<Void>() {
				@Override
				public void callBack(Void result) {
					EventBusHelper.getDefault().post(new EventHeadMenuDelete(10));
				}
			});
		}
	}
	/**
	 * Can run from onCreate or from a response; every call replaces the chat fragment with a new
	 * one and binds all bottom bar listeners again.
	 */
	private void initView() {
		initTitle();
		addFragment(FLAG_MESSAGE_CONTEN_FRAGMENT,R.id.fragment_container);
		
		voiceIView = (ImageView) findViewById(R.id.voice_img);
		voiceIView.setOnClickListener(this);
		voiceHintBtn = (Button) findViewById(R.id.voice_hint_btn);
		// Hold-to-talk: a press starts recording and a release or cancel ends it, while the dialog
		// itself creates the finished file reported through EventRecordComplete.
		voiceHintBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(voiceDialog == null){
					voiceDialog = new RecordVoiceDialog(MessageContentActivity.this);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					voiceHintBtn.setText(getResources().getString(R.string.str_voice_hint_2));
					voiceHintBtn.setBackgroundResource(R.drawable.btn_send_voice_bg_pressed);
					final User user = YYApplication.getInstance().getCurrentUser();
					if(user != null){
						// Names the recording after the user id and the current millisecond time,
						// e.g. "42_" plus the clock value for user 42, so each recording gets its
						// own name.
						voiceDialog.show(user.getId() + "_" + System.currentTimeMillis());
						ReplyCfg mReplyCfg = Tools.getReplyCfgVoice();
						if (mReplyCfg != null && user.getGender() == 1 && TextUtils.isEmpty(mReplyCfg.getVoiceUrl()) 
								&& mReplyCfg.getSendMessageVoice() == 1) {
							UmsAgent.onCBtn(mContext, "writtenLetterGo");
						}
					}
				}else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
					// Only a dialog still showing is dismissed, since an automatic stop may
					// already have closed it.
					if(voiceDialog.isShowing()){
						voiceDialog.dismiss();
						voiceHintBtn.setBackgroundResource(R.drawable.btn_send_voice_bg_selector);
						voiceHintBtn.setText(getResources().getString(R.string.str_voice_hint_1));
					}
				}
				// Returns false so the button still handles the touch itself.
				return false;
			}
		});
		editText = (EditText) findViewById(R.id.edit_text);
		editText.setOnTouchListener(new android.view.View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the text field always switches back to text mode and closes the emoji
				// panel; the list auto-scrolls so the latest message stays in view above the
				// keyboard.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					voiceIView.setImageResource(R.drawable.voice_bg_selector);
					voiceHintBtn.setVisibility(View.GONE);
					editText.setVisibility(View.VISIBLE);
					closeSmileView();
					isShowVoice = true;
					if(messageContenFragment != null){
						PullRefreshListView listView = messageContenFragment.getmListView(); 
						if(listView != null){
							listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
						}
					}
					Tools.showSystemSoftInputKeyboard(editText);
				}
				return false;
			}
		});
		faceView = (ImageView) findViewById(R.id.face_img); 
		mExpressionHint = findViewById(R.id.expression_hint);
		faceView.setOnClickListener(this);
		// The "ExpressionHint" preference becomes true on the first face-icon click, so the hint
		// shows only until then.
		boolean isHint = YYPreferences.getInstance().getBoolean("ExpressionHint", false);
		if (isHint) {
			mExpressionHint.setVisibility(View.GONE);
		}else {
			mExpressionHint.setVisibility(View.VISIBLE);
		}
		

		picImgView = (ImageView) findViewById(R.id.pic_img);
		picImgView.setOnClickListener(this);
		
		takeImgView = (ImageView) findViewById(R.id.take_img);
		takeImgView.setOnClickListener(this);
		
		videoView = (ImageView) findViewById(R.id.video_img);
		videoView.setOnClickListener(this);
		
		smileyViewLayout = (RelativeLayout) findViewById(R.id.smiley_view_layout);
		mSmileyViewPager = (ViewPager) findViewById(R.id.smiley_view_pager);
		mIndicator = (IconPageIndicator)findViewById(R.id.smiley_view_indicator);

		SmileyViewPagerAdapter smileyViewPagerAdapter = new SmileyViewPagerAdapter(getSupportFragmentManager());
		mSmileyViewPager.setAdapter(smileyViewPagerAdapter);
		// Data is set after setAdapter, so notifyDataSetChanged is needed to build the two pages
		// initData prepared.
		smileyViewPagerAdapter.setData(smileyViewPagerData);
		smileyViewPagerAdapter.notifyDataSetChanged();
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				if (mIndicator != null) {
					mIndicator.setCurrentItem(arg0);
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		mIndicator.setOnIconClickListener(new IconPageIndicator.OnIconClickListener() {
			@Override
			public void onIconClick(int position) {
				if (mSmileyViewPager != null ) {
					mSmileyViewPager.setCurrentItem(position);
				}
			}
		});
		
		mIndicator.setViewPager(mSmileyViewPager);
		// Index 1 is the elephant page, the second entry added in initData.
		mIndicator.setCurrentItem(1);
		
		sendView = (TextView) findViewById(R.id.send_btn);
		sendView.setOnClickListener(this);
		
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {	
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (LogUtils.DEBUG) {
					LogUtils.e("setOnEditorActionListener 点击键盘发送actionId " + actionId + ",  event " + (event != null ? event.getKeyCode() : "null"));
				}
				// The keyboard's search action, Enter or D-pad center all go through
				// sendView.performClick, so they share the send branch of onClick with its empty
				// check.
				if(actionId == EditorInfo.IME_ACTION_SEARCH ||
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) ){	
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
					sendView.performClick();
				}
				return false;
			}
		});
		// Unlock-message mode allows text only, so the emoji and voice icons are hidden and send
		// is always visible.
		if("sendUnlockMsg".equals(from) ){
			faceView.setVisibility(View.GONE);
			voiceIView.setVisibility(View.GONE);
			sendView.setVisibility(View.VISIBLE);
		}
		// Every chat except the system account gets the chat background image behind a transparent
		// fragment container, plus the SMS icon.
		if(!"1".equals(mUid)){
			ImageView mainLayout = (ImageView)findViewById(R.id.bg_img_view); 
			mainLayout.setImageResource(R.drawable.chat_bg);
			mainLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.fragment_container).setBackgroundColor(0);
			showSmsView();
		}
	}
	/**
	 * Resets all three flags to 0 first, so a missing config or SMS section leaves the SMS feature
	 * off.
	 */
	private void getConfiginfo(){
		isShowSMSGuide = 0;
		isBuySMS = 0;
		isOpenSMS = 0;
		GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
		if (response != null) {
			ShortMsgCfg cfg = response.getShortMsgCfg();
			if (cfg != null) {
				isShowSMSGuide = cfg.getIsShowSMSGuide();
				isBuySMS = cfg.getIsBuySMS();
				isOpenSMS = cfg.getIsOpenSMS();
			}
		}
	}
	/**
	 * Three states: the guide flag shows the buy icon with floating hearts; otherwise a bought
	 * flag shows an on/off icon; with neither set, nothing is changed. The guide wins when both
	 * flags are 1.
	 */
	private void showSmsView() {
		getConfiginfo();
		ImageView smsIconView = (ImageView) findViewById(R.id.sms_icon_view);
		if (smsIconView != null) {
			if (isShowSMSGuide == 1) {
				smsIconView.setImageResource(R.drawable.sms_buy_icon);
				smsIconView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UmsAgent.onEvent(mContext, "msgBuySMSGuide");
						CustomDialog.getInstance(37, 2).show(getSupportFragmentManager());
					}
				});
				findViewById(R.id.sms_text_view).setVisibility(View.VISIBLE);
				((ViewGroup)smsIconView.getParent()).setVisibility(View.VISIBLE);
				if (mHandler == null) {
					mHandler = new Handler();
				}
				final ArrayList<Drawable> heartOnes = new ArrayList<Drawable>();
				heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_one));
				heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_two));
				heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_three));
				heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_four));
				heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_five));
				heartOnes.add(getResources().getDrawable(R.drawable.dynamic_praise_foc_icon_six));
				mSmsBuyBubbleView = (BubbleView)findViewById(R.id.sms_buy_bubble);
				mSmsBuyBubbleView.setVisibility(View.VISIBLE);
				// Posting to the view waits until it is attached, so the bubble setup and first
				// burst use its real size.
				mSmsBuyBubbleView.post(new Runnable() {
					@Override
					public void run() {
						if(mSmsBuyBubbleView != null){
							mSmsBuyBubbleView.setDrawableList(heartOnes);
							mSmsBuyBubbleView.setRiseDuration(2000);
							mSmsBuyBubbleView.setBottomPadding(Tools.dp2px(40));
							mSmsBuyBubbleView.setMaxHeartNum(6);
							mSmsBuyBubbleView.setMinHeartNum(3);
							mSmsBuyBubbleView.setItemViewWH(Tools.dp2px(15), Tools.dp2px(15));
						}
						mHandler.post(bubbleViewRunnable);
					}
				});
			} else if (isBuySMS == 1) {
				// In the bought state the heart animation stops and the label becomes invisible,
				// not gone, so the icon keeps its position.
				if (mHandler != null){
					mHandler.removeCallbacks(bubbleViewRunnable);
				}
				if (mSmsBuyBubbleView != null){
					mSmsBuyBubbleView.setVisibility(View.GONE);
				}
				findViewById(R.id.sms_text_view).setVisibility(View.INVISIBLE);
				((ViewGroup)smsIconView.getParent()).setVisibility(View.VISIBLE);
				if (isOpenSMS == 1) {
					smsIconView.setImageResource(R.drawable.sms_buy_open);
				} else {
					smsIconView.setImageResource(R.drawable.sms_buy_close);
				}
				smsIconView.setTag(isOpenSMS);
				smsIconView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the cache again before opening the dialog so the open state
						// reflects any SendSMSSwitchEvent handled since the icon was set up.
						getConfiginfo();
						UmsAgent.onEvent(mContext, "msgBuySMSBalance");
						CustomDialog.getInstance(38, getSmsBalance(), isOpenSMS).show(getSupportFragmentManager());
					}
				});
			}
		}
	}

	/**
	 * Writes the new on/off state back into the cached config, so getConfiginfo and later screens
	 * read it, then swaps the icon and shows a toast.
	 */
	public void onEventMainThread(SendSMSSwitchEvent event) {
		ImageView smsIconView = (ImageView) findViewById(R.id.sms_icon_view);
		if (smsIconView != null) {
			//改变缓存
			GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
			if (configInfo != null) {
				ShortMsgCfg cfg = configInfo.getShortMsgCfg();
				if (cfg != null) {
					cfg.setIsOpenSMS(event.isOpen()  ? 1 : 0);
					configInfo.setShortMsgCfg(cfg);
				}
			}
			if (event.isOpen()) {
				Tools.showToast("短信传情已开启");
				UmsAgent.onEvent(mContext, "msgOpenSMS");
				smsIconView.setImageResource(R.drawable.sms_buy_open);
			} else {
				Tools.showToast("短信传情已关闭");
				UmsAgent.onEvent(mContext, "msgCloseSMS");
				smsIconView.setImageResource(R.drawable.sms_buy_close);
			}
		}
	}
	/**
	 * 查询与对方的关系
	 */
	private void checkUserRelationship(){
		// The matching onResponeStart case shows the loading dialog; onSuccess builds the screen
		// from the response.
		UserRelationshipRequest request = new UserRelationshipRequest(mUid);
		RequestApiData.getInstance().userRelationship(request, UserRelationshipResponse.class,MessageContentActivity.this);
	}
	/**
	 * 回应介绍自己
	 * @param uid
	 */
	private void replyIntroduceSelf(String uid){
		// Handled in onSuccess under "/msg/replyCall", which sends the returned text as a message.
		ReplyCallRequest request = new ReplyCallRequest(uid);
		RequestApiData.getInstance().replyCall(request, ReplyCallResponse.class,MessageContentActivity.this);
	}
	/**
	 * Uses replace, so the container holds one fragment at a time; commitAllowingStateLoss lets
	 * this run from a network callback after the state has been saved, and the catch keeps any
	 * IllegalStateException from closing the screen.
	 */
	private void addFragment(String tag,int id){
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction trans = fragmentManager.beginTransaction();
		trans.replace(id, getFragmentByTag(tag), tag);
		try {
			trans.commitAllowingStateLoss();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always builds a new fragment and stores it in the matching field, which the rest of the
	 * class uses; the match tag returns null when mUserBase is null.
	 */
	private Fragment getFragmentByTag(String tag) {
		Fragment fragment = null;
		if (FLAG_MESSAGE_CONTEN_FRAGMENT.equals(tag)) {
			fragment = new MessageContenFragment();
			messageContenFragment = (MessageContenFragment)fragment;
		}else if (FLAG_MESSAGE_QA_FRAGMENT.equals(tag)) {
			fragment = MessageQaFragment.newInstance(mUid);
			mMessageQaFragment = (MessageQaFragment)fragment;
		} else if (FLAG_MESSAGE_MATCH_FRAGMENT.equals(tag)) {
			if (mUserBase != null) {
				Image image = mUserBase.getImage();
				String imgUrl = "";
				if (image != null) {
					imgUrl = image.getImageUrl();
				}
				fragment = MessageMatchFragment.newInstance(mUserBase.getId(),mUserBase.getNickName(),imgUrl);
				mMessageMatchFragment = (MessageMatchFragment)fragment;
			}
		}else if (FLAG_MESSAGE_WEB_VIEW_FRAGMENT.equals(tag)) {
			fragment = WebViewFragment.newInstance(getPayUrl());
			mWebViewFragment = (WebViewFragment)fragment;
		}
		return fragment;
	}

	public EditText getEditText() {
		return editText;
	}
	@Override
	public void onClick(View v) {
		// Dispatches on view id; each input-mode branch makes the voice icon, voice button, text
		// field, emoji panel and keyboard agree with each other.
		int i = v.getId();
		if (i == R.id.voice_img) {
			UmsAgent.onCBtn(mContext, "chatVoiceIconClick");
			// Switching to voice disables send and hides the keyboard; switching back enables send
			// and shows it.
			if (isShowVoice) {
				voiceIView.setImageResource(R.drawable.soft_icon_bg_selector);
				voiceHintBtn.setVisibility(View.VISIBLE);
				editText.setVisibility(View.GONE);
				closeSmileView();
				sendView.setEnabled(false);
				hideSystemSoftInputKeyboard(editText);
			} else {
				voiceIView.setImageResource(R.drawable.voice_bg_selector);
				voiceHintBtn.setVisibility(View.GONE);
				editText.setVisibility(View.VISIBLE);
				sendView.setEnabled(true);
				closeSmileView();
				Tools.showSystemSoftInputKeyboard(editText);
			}
			isShowVoice = !isShowVoice;
		}else if (i == R.id.edit_text) {
			UmsAgent.onCBtn(mContext, "chatEditIconClick");
			voiceIView.setImageResource(R.drawable.voice_bg_selector);
			voiceHintBtn.setVisibility(View.GONE);
			editText.setVisibility(View.VISIBLE);
			closeSmileView();
			isShowVoice = true;
			Tools.showSystemSoftInputKeyboard(editText);
		}else if (i == R.id.face_img) {
			UmsAgent.onCBtn(mContext, "chatFaceIconClick");
			// Remembers that the emoji feature was found, so initView hides the hint from now on.
			YYPreferences.getInstance().putBoolean("ExpressionHint", true);
			if(mExpressionHint != null){
				mExpressionHint.setVisibility(View.GONE);
			}
			voiceIView.setImageResource(R.drawable.voice_bg_selector);
			voiceHintBtn.setVisibility(View.GONE);
			editText.setVisibility(View.VISIBLE);
			sendView.setEnabled(true);
			// Opening the panel hides the keyboard and disables the face icon until closeSmileView
			// enables it again; when the panel is already visible the keyboard is shown and the
			// panel closed.
			if (!smileyViewLayout.isShown()) {
				smileyViewLayout.setVisibility(View.VISIBLE);
				if (faceView != null) {
					faceView.setEnabled(false);
				}
				hideSystemSoftInputKeyboard(editText);
			}else {
				Tools.showSystemSoftInputKeyboard(editText);
				closeSmileView();
			}	
			isShowVoice = true;
		}else if (i == R.id.reply_img) {
			UmsAgent.onCBtn(mContext, "chatQuickReplyIconClick");
			// The quick-reply strings are read from resources on first use only.
			if(quickReplyArray == null){
				quickReplyArray = getResources().getStringArray(R.array.quick_reply_array);
			}
			// Picking a quick reply sends that text at once, without going through the text field.
			CommonDiaLog diaLog = CommonDiaLog.newInstance(7
					,quickReplyArray,new CommonDiaLog.DialogItemListener() {
				@Override
				public void onItemClickListener(int position, String text) {
					if(messageContenFragment != null){
						messageContenFragment.sendMessage(text);
					}
				}
			});
			diaLog.show(getSupportFragmentManager());
			hideSystemSoftInputKeyboard(editText);
		} else if (i == R.id.send_btn) {
			UmsAgent.onCBtn(mContext, "chatSendIconClick");
			voiceIView.setImageResource(R.drawable.voice_bg_selector);
			voiceHintBtn.setVisibility(View.GONE);
			if (editText != null) {
				editText.setVisibility(View.VISIBLE);
			}
			// The text field exists only after initView, so this guards a click that arrives
			// before the view is built.
			if(editText == null){
				if (LogUtils.DEBUG) {
					LogUtils.e("发送输入框mInputEdittext为空了！！！");
				}
				return;
			}
			String content = editText.getText().toString();
			// Empty input only shows a toast; nothing is sent.
			if(StringUtils.isEmpty(content)){
				Tools.showToast("请输入消息内容");
				return;
			}
			if(messageContenFragment != null){
				messageContenFragment.sendMessage(editText.getText().toString());
			}
			closeSmileView();
			isShowVoice = true;
		} else if (i == R.id.reply_ask_contact_tv) {
				// The reply button has three meanings: show the stored question list, open the
				// check-in answer dialog, or start payment using the sp_switch boolean resource.
				if (mListMsg != null && mListMsg.size() > 0) {
					if(messageContenFragment != null){
						messageContenFragment.showQaList(mListMsg);
					}
				}else {
					if (checkInMsg != null) {
						SetPositionDialog.getInstance(mUid, checkInMsg,false, false, "选择回答方式", Gravity.BOTTOM).show(getSupportFragmentManager(), null);
					}else{
						// 需要付费才能联系
						UmsAgent.onCBtn(YYApplication.getInstance(), "chatReplayAndContactWayClick");
						boolean aBoolean = mContext.getResources().getBoolean(R.bool.sp_switch);
						if(aBoolean){
							SpPayCallUtil.getInstance().getPayTypeRequest(YYPreferences.getInstance().getUserId(),operator, this);
						}else{
							showWebViewActivity(getPayUrl(), "购买服务");
						}
					}
				}
		} else if (i == R.id.video_img) {
			try {
				Intent intent = new Intent();
				// Starts the video plugin by explicit package and class name; if that launch
				// throws, the catch offers to download the plugin instead.
				intent.setClassName("com.yy.video.sdk", "com.yy.video.RecordVideoActivity");
				intent.putExtra("UserId", YYPreferences.getInstance().getUserId());
				intent.putExtra("session", YYPreferences.getInstance().getSessionId());
				intent.putExtra("token", YYPreferences.getInstance().getUserToken());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				DialogFragment dialogFragment = CommonDiaLog.newInstance(2, new String[] { "提示",
						"此功能需要下载视频插件才可使用,是否开始下载","", "立即下载", "取消" }, new CommonDiaLog.DialogListener() {
					@Override
					public void onClickOk() {
						// The plugin APK is fetched from the API host by DownloadService, with
						// resume turned off.
						String downloadUrl = YYApplication.getInstance().getInterfaceUrlHost() + "/resources/apk/video.apk";
						Intent i = new Intent(mContext, DownloadService.class);
						i.putExtra("url",downloadUrl);
						i.putExtra("isResume",false);
						startService(i);
					}

					@Override
					public void onClickCancal() {
					}
				});
				dialogFragment.show(getSupportFragmentManager(), "dialog");
			}  
		} else if (i == R.id.pic_img) {
			showInsertSinglePictureDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
				@Override
				public void onAddImageFinish(final String imagePath, Bitmap bitmap) {
					if(!StringUtils.isEmpty(imagePath)) {
						//校验图片文件是否存在
						final File file = new File(imagePath);
						if (LogUtils.DEBUG) {
							LogUtils.d("showInsertSinglePictureDialog = "+ imagePath + ", bitmap "+ bitmap+ ", exists "+file.exists());
						}
						if(messageContenFragment != null && file.exists()){
							messageContenFragment.sendImageMessage("file://"+ imagePath );
						}
	                }
				}
			});
		} else if (i == R.id.take_img) {
			showTakePictureDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
				@Override
				public void onAddImageFinish(final String imagePath, Bitmap bitmap) {
					if(!StringUtils.isEmpty(imagePath)) {
						//校验图片文件是否存在
						final File file = new File(imagePath);
						if (LogUtils.DEBUG) {
							LogUtils.d("showTakePictureDialog = "+ imagePath + ", bitmap "+ bitmap+ ", exists "+file.exists());
						}
						if(messageContenFragment != null && file.exists()){
							messageContenFragment.sendImageMessage("file://"+ imagePath );
						}
	                }
				}
			});
		}	
	}
	/**
	 * Hides the emoji panel and enables the face icon again, then registers a layout listener that
	 * keeps the background image scrolled to 0,0.
	 */
	private void closeSmileView(){
		if (smileyViewLayout != null) {
			smileyViewLayout.setVisibility(View.GONE);
			if(faceView != null){
				faceView.setEnabled(true);
			}
		}
		final ImageView mainLayout = (ImageView)findViewById(R.id.bg_img_view);
		mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				if (mainLayout != null) {
					mainLayout.scrollTo(0, 0);
				}
			}
        });
	}
	public void showBuy(){
		showWebViewActivity(getPayUrl(), "购买服务");
	}	
	/**
	 * Set by onSuccess for userRelationship and by showReplyBtn, where the check-in variant sets
	 * it to null.
	 */
	public String getPayUrl(){
		return mPayUrl;
	}
	public void clearEditText(){
		if(editText != null){
			editText.setText("");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideSystemSoftInputKeyboard(editText);
		// Unregister errors are swallowed so the rest of teardown still runs.
		try {
			EventBusHelper.getDefault().unregister(this);
		} catch (Exception e) {
		}
		// Removes every pending bubble and warning callback so none runs after the activity is
		// gone.
		if(mHandler != null){
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}
	/**
	 * The pay-URL variant passes a null CheckInMsg, and the other variant a null URL, so each call
	 * clears what the other set.
	 */
	public void showReplyBtn(String btnText,String payUrl){
		UmsAgent.onCBtn(YYApplication.getInstance(), "button_show","reply");
		showReplyBtn(btnText, payUrl, null);
	}
	public void showReplyBtn(String btnText,CheckInMsg checkInMsg){
		showReplyBtn(btnText, null, checkInMsg);
	}
	
	/**
	 * Shows the reply button in place of the input and button rows, with the default label when
	 * btnText is empty, and stores both payment targets that onClick reads.
	 */
	private void showReplyBtn(String btnText,String payUrl,CheckInMsg checkInMsg){
		if(replyBtn != null){
			replyBtn.setVisibility(View.VISIBLE);
			if(!StringUtils.isEmpty(btnText)){
				replyBtn.setText(btnText);
			}else{
				replyBtn.setText(R.string.str_reply_ask_contact);
			}
		}
		if(editLayout != null){
			editLayout.setVisibility(View.GONE);
		}
		if(btnLayout != null){
			btnLayout.setVisibility(View.GONE);
		}

		closeSmileView();
		mPayUrl = payUrl;
		this.checkInMsg = checkInMsg;
	}
	public void showReplyIntroduceSelfBtn(){
		if(replyBtn != null){
			replyBtn.setVisibility(View.VISIBLE);
			replyBtn.setText(R.string.str_reply_introduce_self);
		}
		// Cancels everything pending on the shared handler and drops it, but only when the input
		// layout exists.
		if(editLayout != null && mHandler != null){
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}
	public ArrayList<String> getListMsg() {
		return mListMsg;
	}

	public void setListMsg(ArrayList<String> listMsg) {
		this.mListMsg = listMsg;
	}
	/**
	 * Waiting state: every input control is hidden and the hint is shown, keeping its layout text
	 * when replyHint is empty.
	 */
	public void showBottleSendHint(String replyHint){
		UmsAgent.onCBtn(YYApplication.getInstance(), "button_show","wait");
		if(replyBtn != null){
			replyBtn.setVisibility(View.GONE);
		}
		if(editLayout != null){
			editLayout.setVisibility(View.GONE);
		}
		if(btnLayout != null){
			btnLayout.setVisibility(View.GONE);
		}
		closeSmileView();
		hideSystemSoftInputKeyboard(editText);
		final TextView hintView = (TextView) findViewById(R.id.bottle_send_hint_tv);
		if(!StringUtils.isEmpty(replyHint)){
			hintView.setText(replyHint);
		}
		hintView.setVisibility(View.VISIBLE);
	}
	public void showEditText(){
		if(replyBtn != null){
			replyBtn.setVisibility(View.GONE);
		}
		if(editLayout != null){
			editLayout.setVisibility(View.VISIBLE);
		}
		if(btnLayout != null){
			btnLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Hides every bottom control and closes the emoji panel, leaving the read-only conversation.
	 */
	public void showNone(){
		if(replyBtn != null){
			replyBtn.setVisibility(View.GONE);
		}
		if(editLayout != null){
			editLayout.setVisibility(View.GONE);
		}
		if(btnLayout != null){
			btnLayout.setVisibility(View.GONE);
		}
		closeSmileView();
	}
	/**
	 * 返回用户区域按钮类型
	 * @return
	 */
	public int getUserInfoBtnType() {
		// A non-empty pay URL forces type 2 and a "PrefectChatMsg" source forces type 3; otherwise
		// the server value is returned, or 0 if none arrived. The override is written back into
		// the field, so it outlasts a later change to the URL.
		if(!StringUtils.isEmpty(getPayUrl())){
			userInfoBtnType = 2;
		}else if("PrefectChatMsg".equals(from)){
			userInfoBtnType = 3;
		}
		return userInfoBtnType;
	}
	/**
	 * 获取写信卡数量
	 * @return
	 */
	public int getWriteCardCount() {
		// Stays -1 until a newUserRelationship response supplies the count.
		return writeCardCount;
	}
	@Override
	public void onResponeStart(String apiName) {
		// Chooses the loading message by API path; report and pay-type requests show none.
		if("/msg/newUserRelationship".equals(apiName)){
			showLoadingDialog("正在加载数据");
		}else if("/msg/replyCall".equals(apiName)){
			showLoadingDialog("加载中...");
		}else if("/space/follow".equals(apiName)){  
			showLoadingDialog("关注中...");
		}else if("/space/canFollow".equals(apiName)){
			showLoadingDialog("正在取消关注中...");
		}else if("/space/dragBlackList".equals(apiName)){
			showLoadingDialog("正在拉黑中...");
		}else if("/space/cancelBlackList".equals(apiName)){
			showLoadingDialog("正在取消拉黑中...");
		}else if("/msg/userRelationship".equals(apiName)){
			showLoadingDialog("正在加载数据");
		}
	}
	@Override
	public void onLoading(String apiName, long count, long current) {
	}
	@Override
	public void onSuccess(String apiName, Object object) {
		// Each branch handles one API path and closes its own loading dialog where it has one;
		// removeAsyncTask at the end runs for every path.
		if("/msg/newUserRelationship".equals(apiName)){
				if (object instanceof CheckUserRelationshipResponse) {
					CheckUserRelationshipResponse response = (CheckUserRelationshipResponse)object;
					userInfoBtnType = response.getUserInfoBtnType();
					writeCardCount = response.getWriteCardCount();
					//是否显示问答界面
					int isShowQa = response.getIsShowQa();
					// isShowQa 1 adds the Q&A fragment without calling initView, so the input
					// listeners are not bound; 0 builds the normal chat; any other value leaves
					// the screen unchanged.
					if (isShowQa  == 1) {
						initTitle();
						addFragment(FLAG_MESSAGE_QA_FRAGMENT,R.id.fragment_container);
					} else if(isShowQa == 0) {
						int replyType = response.getReplyType();
						//默认不显示自我介绍
						isIntroduceSelf = false;
						initView();
						switch (replyType) {
						case REPLY_TYPE_SHOW_NONE:
							showNone();
							break;
						case REPLY_TYPE_SHOW_REPLY:
							showEditText();
							onStateChange = true;
							break;
						// Reply type 2 changes nothing here, unlike the userRelationship branch,
						// which shows the waiting hint.
						case REPLY_TYPE_REPLY_HINT:
							
							break;
						}
					}
				}
		}else if("/msg/replyCall".equals(apiName)){//回应介绍自己
			ReplyCallResponse response = (ReplyCallResponse)object;
			int isSucceed = response.getIsSucceed();
			if (isSucceed == 1) {
				String content = response.getContent();
				if (!StringUtils.isEmpty(content)) {
					// On success the server text is sent into the chat as the user's reply and the
					// bottom bar is hidden.
					messageContenFragment.sendMessage(content,false);
					showNone();
				}
				//女用户上传头像
				if (response.getMsgCode() == 2) {
					WomanUploadPortrait.newInstance().show(getSupportFragmentManager(),this);
				}
			} else {
				Tools.showToast(response.getMsg());
			}
			dismissLoadingDialog();
		}else if("/space/report".equals(apiName)){
			if(object instanceof ReportResponse){
				new ReportPromptDialog().show(getSupportFragmentManager(), "dialog");
			}
		} else if("/space/dragBlackList".equals(apiName)){
			if (object instanceof DragBlackListResponse) {
				DragBlackListResponse report = (DragBlackListResponse)object;
				// The blacklist flag stored in the message box follows the result, 1 on success
				// and 0 otherwise, and is saved to the database.
				Tools.showToast(report.getIsSucceed() == 1?"拉黑成功":"拉黑失败");
				if(msgBox != null){
					if(report.getIsSucceed() == 1){
						msgBox.setIsBlackList(1);
					} else {
						msgBox.setIsBlackList(0);
					}
					YouYuanDb.getInstance().updateMsgBox(msgBox);
				}
			}
			dismissLoadingDialog();
		}else if("/space/cancelBlackList".equals(apiName)){
				// This path shows its toast and saves only when a message box is loaded.
				if(msgBox != null){
					CancelBlackListResponse cancelInfo = (CancelBlackListResponse)object;
					Tools.showToast( cancelInfo.getIsSucceed() == 1?"取消拉黑成功":"取消拉黑失败");
					if(cancelInfo.getIsSucceed() == 1){
						msgBox.setIsBlackList(0);
					}else {
						msgBox.setIsBlackList(1);
					}
					YouYuanDb.getInstance().updateMsgBox(msgBox);
				}
				dismissLoadingDialog();
		}else if("/space/canFollow".equals(apiName)){//取消关注
			if(object != null && object instanceof CanFollowResponse ){
				CanFollowResponse apiCancelFollow = (CanFollowResponse) object;
				if(apiCancelFollow.getIsSucceed() == 1){
					if(msgBox != null){
						Tools.showToast(apiCancelFollow.getMsg());
					}
					//更新关注数据
					if(msgBox != null){
						msgBox.setIsFollow(0);
						YouYuanDb.getInstance().updateMsgBox(msgBox);
					}
				}
			}
			dismissLoadingDialog();
			
		} else if("/space/follow".equals(apiName)){//关注
			if(object instanceof FollowResponse){
				FollowResponse apiFollow = (FollowResponse) object;
				if(apiFollow.getIsSucceed() == 1){
					Tools.showToast("关注成功！");
					//更新关注数据
					if(msgBox != null){
						msgBox.setIsFollow(1);
						YouYuanDb.getInstance().updateMsgBox(msgBox);
					}
				}
			}
			dismissLoadingDialog();
		} else if("/msg/getUserPayType".equals(apiName)){
			// Marks that a carrier payment flow started, so onStop finishes this activity once it
			// leaves the screen.
			isSpPay = true;
			SpPayCallUtil.getInstance().onSuccessSpPay(MessageContentActivity.this, apiName, object, null);
		} else if("/msg/userRelationship".equals(apiName)){
			if (object instanceof UserRelationshipResponse) {
				UserRelationshipResponse response = (UserRelationshipResponse)object;
				// The balance is stored first because the SMS dialog opened below reads it through
				// getSmsBalance.
				setSmsBalance(response.getSmsBalance());
				// At most one prompt: the red packet wins, then the SMS dialog, then the guide
				// flag for a paying user.
				if (response.getIsShowRedPacket() == 1){
					RedPacketDialog.newInstance().show(getSupportFragmentManager(),"RedPacketDialog");
				} else if (response.getIsShowSMSDialog() == 1){
					// The SMS dialog opens in the on state, and the cache is marked bought and
					// open with the guide off; initView runs below this, so showSmsView already
					// draws the open icon.
					CustomDialog.getInstance(38, getSmsBalance(), 1).show(getSupportFragmentManager());
					GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
					if (configInfo != null) {
						ShortMsgCfg cfg = configInfo.getShortMsgCfg();
						if (cfg != null) {
							cfg.setIsShowSMSGuide(0);
 							cfg.setIsBuySMS(1);
							cfg.setIsOpenSMS(1);
							configInfo.setShortMsgCfg(cfg);
						}
					}
				} else if (Tools.isPay()) {
					GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
					if (configInfo != null) {
						ShortMsgCfg cfg = configInfo.getShortMsgCfg();
						if (cfg != null && cfg.getIsShowSMSGuide() == 0 && cfg.getIsBuySMS() == 0) {
							cfg.setIsShowSMSGuide(1);
							configInfo.setShortMsgCfg(cfg);
						}
					}
				}
				
				int isShowMatch = response.getIsShowMatch();
				// A match result shows the match fragment with no bottom bar; any other value
				// except 0 leaves the screen unbuilt.
				if (isShowMatch  == 1) {
					initTitle();
					showNone();
					addFragment(FLAG_MESSAGE_MATCH_FRAGMENT,R.id.fragment_container);
				} else if(isShowMatch == 0) {
					int replyType = response.getReplyType();
					//默认不显示自我介绍
					isIntroduceSelf = false;
					initView();
					// Chats opened from "PairingFragment" always get reply type 2, the waiting
					// hint, whatever the server sent.
					if("PairingFragment".equals(from)){
						replyType = 2;
					}
					// Stored before the switch; type 5 then calls the check-in variant of
					// showReplyBtn, which sets it back to null, so getUserInfoBtnType won't return
					// 2 for that chat.
					mPayUrl = response.getPayUrl();
					switch (replyType) {
					case REPLY_TYPE_SHOW_NONE:
						showNone();
						break;
					case REPLY_TYPE_SHOW_REPLY:
						showEditText();
						break;
					case REPLY_TYPE_REPLY_HINT:
						showBottleSendHint("");
						break;
					case REPLY_TYPE_REPLY_ASK_CONTACT:
						showReplyBtn(response.getBtnText(),response.getPayUrl());
						break;
					// The list is only stored; the button that reads it in onClick is hidden here
					// by showNone.
					case REPLY_TYPE_KNOW_HER:
						showNone();
						setListMsg(response.getListMsg());
						break;
					// An empty button label falls back to "立即回答".
					case REPLY_IMMEDIATE_ANSWER:
						showNone();
						String btnText = response.getBtnText();
						if(StringUtils.isEmpty(btnText)){
							btnText = "立即回答";
						}
						showReplyBtn(btnText,response.getCheckInMsg());
					}
				}
			}
		}
		RequestApiData.getInstance().removeAsyncTask(this, apiName);
	}
	@Override
	public void onFailure(String apiName, Throwable t, int errorNo,
			String strMsg) {
		// An error number of -99 also sends the "com.yy.RESET_LOGIN" broadcast, carrying the code
		// and message.
		if (errorNo == -99) {
			Intent intent = new Intent("com.yy.RESET_LOGIN");
			intent.putExtra("errorCode", errorNo);
			intent.putExtra("errorMsg", strMsg);
			YYApplication.getInstance().sendBroadcast(intent);
		}
		// Every failure is passed to the SP payment helper with its API path, whichever request
		// failed.
		SpPayCallUtil.getInstance().onFailureSpPay(MessageContentActivity.this,apiName);
		if(!StringUtils.isEmpty(strMsg)){
			Tools.showToast(strMsg);
		}
		dismissLoadingDialog();
		RequestApiData.getInstance().removeAsyncTask(this, apiName);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Only after a pay-type response has set isSpPay does leaving the screen finish the
		// activity.
		if (isSpPay) {
			finish();
		}
	}
	
	public void showWebViewCloseBtn(){
		if(fragmentActionBarContainer != null){
			fragmentActionBarContainer.setLeft2BtnStyle(R.style.title_bar_left2_btn_style);
			fragmentActionBarContainer.setLeft2BtnName("关闭", new ActionBarFragment.IActionBarLeft2OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open emoji panel, then goes to the web view fragment when one
		// exists, and only then to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(smileyViewLayout != null && smileyViewLayout.getVisibility() == View.VISIBLE){
				closeSmileView();
				return true;
			}
			if(mWebViewFragment != null){
				mWebViewFragment.onBackPressed();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private void noticeAudioMsg(String msg) {
		// One toast is reused, so fast status updates replace each other instead of stacking up.
		if (toastRemaining == null) {
			toastRemaining = Toast.makeText(mContext, msg, 0);
			toastRemaining.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toastRemaining.setText(msg);
		}
		toastRemaining.show();
	}
	public void onEventMainThread(EventRecordStatus event) {
		if (event != null) {
			noticeAudioMsg(event.msg);
		}
	}
	public void onEventMainThread(final EventRecordComplete event) {
		// Recordings are dropped while a check-in answer is pending; an automatic stop also closes
		// the recording dialog, since no release ends it.
		if (event != null && checkInMsg == null) { // 录制完成
			if(event.auto){//自动结束时关闭录音框
				voiceDialog.dismiss();
			}
			File audioFile = new File(event.filePath);
			if(messageContenFragment != null){
				messageContenFragment.sendVoiceMessage(audioFile,event.timeLength);
				User user = YYApplication.getInstance().getCurrentUser();
				if(user!= null){
					ReplyCfg mReplyCfg = Tools.getReplyCfgVoice();
					if (mReplyCfg != null && user.getGender() == 1 && TextUtils.isEmpty(mReplyCfg.getVoiceUrl())
							&& mReplyCfg.getSendMessageVoice() == 1) {
						UmsAgent.onCBtn(mContext, "writtenLetterSuccess");
					}
				}
			}
		}
	}
	public void onEventMainThread(EventHideChatTips event) {
	}
	public void onEventMainThread(SelectEmojiEvent event) {
		if(event != null){
			int position = event.getPosition();
			int type = event.getType();
			if(type == 1){
				// The last page-one icon acts as backspace: if the text ends with a smiley code it
				// removes the whole code, else one character. E.g. "hi" plus a 4-char code loses 4
				// chars; plain "hi" becomes "h".
				if(position == mSmileyParser.getmIconIds().size() - 1){
					String text = editText.getText().toString();
					if(text.length() > 0){
						 int subLength = 1;
						 final int size = mSmileyParser.getmIconIds().size();
						 for(int i= 0;i<size;i++){
							 if(text.endsWith(mSmileyParser.getmSmileyTexts()[i])){
								 subLength = mSmileyParser.getmSmileyTexts()[i].length();
								 break;
							 }
						 }
						 text = text.substring(0, text.length() - subLength);
						 // The text is set again through addSmileySpans so the smileys left in it
						 // are still drawn as images.
						 editText.setText(mSmileyParser.addSmileySpans(text));
						 setCursorLast(editText);
					}
				} else {
					// Any other icon appends its text code, drawn as an image span.
					editText.append(mSmileyParser.addSmileySpans(mSmileyParser.getmSmileyTexts()[position]));
					setCursorLast(editText);
				}
			} else if(type == 2){
				if(messageContenFragment != null){
					messageContenFragment.sendMessage(mSmileyParser.getExpressionElephantTexts()[position]);
				}
			}
		}
	}
	
	private void setCursorLast(EditText editText){
			int index = editText.length(); //获取Editable的长度
			// 将光标移至文字末尾
			Editable etable = editText.getText();
			// Puts the cursor after the last character, since setText and append do not move it
			// there.
			android.text.Selection.setSelection(etable, index);
	}
	public void onEventMainThread(EventSoft event) {
		if(event != null){
			// Only hide requests are handled; the event is never used to show the keyboard.
			if(event.isHide() && editText != null){
				hideSystemSoftInputKeyboard(editText);
			}
		}
	}
	
	//接收小视频录制完成通知
	public void onEventMainThread(VideoResultEvent event) {
		if(event !=null){
			final String resultVideoUrl = event.getResultVideoUrl();
			final String resultPath = event.getResultPath() ;
			File file = new File(resultVideoUrl);
			if (LogUtils.DEBUG) {
				LogUtils.e("VideoResultReceiver VideoResultEvent resultVideoUrl "+resultVideoUrl+", resultVideoUrl "+resultPath+", exists "+ file.exists());
			}
			if(messageContenFragment != null && file.exists()  ){
				messageContenFragment.sendVideoMessage("file://"+ resultVideoUrl );
			}
		}
	}
	
	/**上传新资料完成后，把文件发送出去*/
	public void onEventMainThread(EventUploadNewInfoComplete event) {
		if(event != null){
			switch (event.getType()) {
			case 1: //图片
				final File file = new File(event.getFilePath());
				if (LogUtils.DEBUG) {
					LogUtils.d("EventUploadNewInfoComplete 1 imagePath = "+ file+ ", exists "+file.exists());
				}
				if(messageContenFragment != null && file.exists()){
					messageContenFragment.sendImageMessage("file://"+event.getFilePath(), true, true);
					checkInMsg = null;
					showEditText();
				}
				break;
			case 2: //语音
				final File audioFile = new File(event.getFilePath());
				if (LogUtils.DEBUG) {
					LogUtils.e("EventUploadNewInfoComplete 2 audioFile "+audioFile+", getTimeLength "+event.getTimeLength()+", exists "+ audioFile.exists());
				}
				if(messageContenFragment != null && audioFile.exists()){
					messageContenFragment.sendVoiceMessage(audioFile,event.getTimeLength(), true, false);
					checkInMsg = null;
					showEditText();
				}
				break;
			case 3: //小视频
				final String resultVideoUrl = event.getFilePath();
				final String resultPath = event.getVideoPath() ;
				File videoFile = new File(resultVideoUrl);
				if (LogUtils.DEBUG) {
					LogUtils.e("EventUploadNewInfoComplete 3 videoFile "+videoFile+", resultVideoUrl "+resultPath+", exists "+ videoFile.exists());
				}
				if(messageContenFragment != null && videoFile.exists() ){
					messageContenFragment.sendVideoMessage("file://"+ resultVideoUrl,true,true);
					checkInMsg = null;
					showEditText();
				}
				break;
			}
		}
	}
	public void hideSystemSoftInputKeyboard(){
		hideSystemSoftInputKeyboard(editText);
	}
	/**
	 * Auto-scroll is turned off when the keyboard hides, the reverse of the always-scroll mode set
	 * when the text field is touched.
	 */
	private void hideSystemSoftInputKeyboard(EditText editText){
		if(messageContenFragment != null){
			PullRefreshListView listView = messageContenFragment.getmListView(); 
			if(listView != null){
				listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
			}
		}
		Tools.hideSystemSoftInputKeyboard(editText);
	}

	public void setAttentionRequest() {
		// Follow state comes from the message box, 1 meaning followed, and picks unfollow or
		// follow; either result returns to onSuccess, which saves the new state.
		if(msgBox != null && mUserBase != null){
			if (msgBox.getIsFollow() == 1) {
				UmsAgent.onCBtn(mContext, "unAttentionOppositeSideClick");
				RequestApiData.getInstance().canFollow(new CanFollowRequest(mUserBase.getId()),CanFollowResponse.class, this);
			} else {
				UmsAgent.onCBtn(mContext, "attentionOppositeSideClick");
				RequestApiData.getInstance().follow(new FollowRequest(mUserBase.getId()),FollowResponse.class, this);
			}
		}
	}
	
	/**拉黑，取消拉黑*/
	public void getDragBlackList() {
		// A message box already marked as blacklisted gets the cancel dialog; every other case,
		// including a missing message box, gets the add dialog.
		if(mUserBase != null && msgBox != null && msgBox.getIsBlackList() == 1){
			UmsAgent.onCBtn(mContext, "unDragBlackBtnClick");
			String title = getString(R.string.str_pull_black_cancel_dialog_title);
			String message = getString(R.string.str_pull_black_cancel_dialog_message);
			String sure = getString(R.string.str_pull_black_cancel_dilaog_suer);
			DialogFragment dialogFragment = CommonDiaLog.newInstance(2, new String[] { title, message, sure }, new CommonDiaLog.DialogListener() {
				@Override
				public void onClickOk() {
					// The user is checked again on confirm because the dialog may be answered much
					// later.
					if (mUserBase != null) {
						RequestApiData.getInstance().cancelBlackList(new CancelBlackListRequest(mUserBase.getId()),
								CancelBlackListResponse.class, MessageContentActivity.this);
					}
				}
				@Override
				public void onClickCancal() {
				}
			});
			dialogFragment.show(getSupportFragmentManager(), "dialog");
		}else{
			UmsAgent.onCBtn(mContext, "dragBlackBtnClick");
			String title = getString(R.string.str_pull_black_dialog_title);
			String message = getString(R.string.str_pull_black_dialog_message);
			String sure = getString(R.string.str_pull_black_dilaog_suer);
			DialogFragment dialogFragment = CommonDiaLog.newInstance(2, new String[] { title, message, sure }, new CommonDiaLog.DialogListener() {
				@Override
				public void onClickOk() {
					if (mUserBase != null) {
						RequestApiData.getInstance().dragBlackList(new DragBlackListRequest(mUserBase.getId()),
								DragBlackListResponse.class, MessageContentActivity.this);
					}
				}
				@Override
				public void onClickCancal() {
				}
			});
			dialogFragment.show(getSupportFragmentManager(), "dialog");
		}
	}
	/**举报*/
	public void getReport(int reportId,String messageReport) {
		// A successful report opens ReportPromptDialog from onSuccess.
		if (mUserBase != null) {
			RequestApiData.getInstance().report(new ReportRequest(mUserBase.getId(),reportId,messageReport),ReportResponse.class,this);
		}
	}
	
	public void showWarningLayout(String warning){
		if(!StringUtils.isEmpty(warning)){
			final TextView warningHintView = (TextView)findViewById(R.id.message_warning_hint);
			warningHintView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.message_content_warning_icon, 0, 0, 0);
			warningHintView.setText(warning);
			((ViewGroup)warningHintView.getParent()).setVisibility(View.VISIBLE);
			if(mHandler == null){
				mHandler = new Handler();
			}
			// The pending close is removed before a new one is posted, so each warning gets the
			// full 1000 * 3 = 3000 ms; a second warning after 2 s stays up for 3 s more.
			mHandler.removeCallbacks(closeWarningLayoutRun);
			mHandler.postDelayed(closeWarningLayoutRun, 1000 * 3);
		}
	}
	public int getSmsBalance() {
		return mSmsBalance;
	}
	public void setSmsBalance(int mSmsBalance) {
		this.mSmsBalance = mSmsBalance;
	}

}
