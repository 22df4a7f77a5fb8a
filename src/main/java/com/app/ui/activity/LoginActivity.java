/*
 * Runs the login screen. It fills the account and password fields from the first stored account,
 * offers a drop-down list of saved accounts that can be picked or deleted, and sends a login
 * request whose result comes back through the NewHttpResponeCallBack methods. isShowAccountList
 * tracks whether the list is open, and touches, typing, the back key and onPause all close the
 * list through closeAccountList. A successful login saves the account to YYAccountDb. It then
 * either opens HomeActivity at once, or first requests "/search/getRecommend" and opens
 * HomeActivity when that call succeeds or fails. Leaving for HomeActivity also sends the
 * close-activity broadcast that this screen listens for.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.YYDataPool;
import com.app.db.YYAccountDb;
import com.app.db.YYAccountDb.IGetDBCallBack;
import com.app.db.YouYuanDb;
import com.app.model.AccountInfo;
import com.app.model.User;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.LoginRequest;
import com.app.model.response.GetPwdResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.LoginResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.YuanFenATabFragment;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.wbtech.ums.UmsAgent;
import com.yy.model.YYNotification;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.ByteInputFilter;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;
import com.yy.widget.LoadingDialog.IOnBackCancelListener;
import com.yy.widget.NotificationDialog;

import java.util.ArrayList;
import java.util.List;

//登陆界面
public class LoginActivity extends YYBaseActivity  implements NewHttpResponeCallBack , OnClickListener{
	private EditText accountEdText; //账号
	private EditText passwordEdText;//密码
	private ImageButton downArrow;
	private ScrollView accountListScrollview;
	private TextView retrievePasswordBtn;//忘记密码
	private Button loginBtn;//登陆按钮
	/**
	 * Read only in onSuccess: while true, the password returned in the login response is stored
	 * with the saved account.
	 */
	private boolean isRememberPassword = true; //是否记住密码
	/**
	 * Set true as soon as initAccountInfo starts loading the rows, and cleared at the start of
	 * closeAccountList. The listeners check it so they only close a list that is open.
	 */
	private boolean isShowAccountList = false;//是否显示最近账户列表  
	/**
	 * Set by initAccountData from the stored account count and cleared when the last account is
	 * deleted. The account field only opens the list on touch while this is true.
	 */
	private boolean isHasAccountList = false;//是否有账户列表
	
	/**
	 * Finishes this screen when the close-activity action arrives. onSuccess and onFailure send
	 * the same action just before they call finish themselves.
	 */
	private  final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			  // equals is called on the constant, so an intent with a null action simply fails the
			  // test.
			  if("com.renmevo.CLOSE_ACTIVITY".equals(intent.getAction())){
				  LoginActivity.this.finish();
			  }
			
		}
	};
	
		
	//动态生成账户列表view
	private int index = 0;
	/**
	 * Base for the row view ids. With three accounts the rows get ids 20001, 20002 and 20003, and
	 * showDeleteAccountDialog later finds a row again with findViewById on that id.
	 */
	private int defaultItemId = 20000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onRestoreInstanceState(savedInstanceState);
		setContentView(R.layout.login_layout);
		initView();
		
		// The receiver is registered after the layout is set up and is unregistered in onDestroy.
		registCloseActivityReceiver();
	}

	
	private void registCloseActivityReceiver(){
	        IntentFilter intentFilter = new IntentFilter("com.renmevo.CLOSE_ACTIVITY");
	        registerAppReceiver(closeActivityReceiver, intentFilter);
	}
	/**
	 * Finds the views and attaches their listeners, then loads the stored accounts.
	 * initAccountData must come after accountEdText, passwordEdText and downArrow are assigned,
	 * because its callback writes to all three.
	 */
	private void initView(){
		
		ActionBarFragment actionBarFragment = (ActionBarFragment) this.getSupportFragmentManager().findFragmentById(R.id.login_action_bar_fragment);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			
			@Override
			public void onClick(View parentView) {
				// The back button opens WelcomeVideoActivity and finishes this screen, rather than
				// just popping back to whatever was below.
				Intent intent = new Intent(mContext,WelcomeVideoActivity.class);
				startActivity(intent);
				LoginActivity.this.finish();
			}
		});
		// Converts 10 dp to pixels for the register button's right margin.
		actionBarFragment.setRightBtnMarginRight((int)ImageUtil.applyDimension(YYApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 10));
		actionBarFragment.setRightBtnName(getResources().getString(R.string.str_register), new ActionBarFragment.IActionBarRightBtnOnClickListener() {
			
			@Override
			public void onClick(View parentView) {
				startRegistLayout();
			}
		});
		
		final ImageView accountLine = (ImageView) findViewById(R.id.input_account_line);
		final ImageView passwordLine = (ImageView) findViewById(R.id.input_password_line);
		//密码是否显示
		CheckBox showPassword = (CheckBox) findViewById(R.id.show_password);
		// The box starts unchecked, so the password shows as dots. Checking it swaps in a
		// transformation that shows the plain characters.
		showPassword.setChecked(false);
		showPassword.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(passwordEdText != null){
					if (isChecked) {
						passwordEdText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					} else {// 暗文显示
						passwordEdText.setTransformationMethod(PasswordTransformationMethod.getInstance());
					}
				}
			}
		});
		
		
		//初始化登陆按钮
		loginBtn = (Button) findViewById(R.id.btn_login);
		loginBtn.setOnClickListener(this);
		//向下箭头
		downArrow = (ImageButton) findViewById(R.id.edittext_down_arrow);
		downArrow.setOnClickListener(this);
		//输入账号
		accountEdText = (EditText) findViewById(R.id.input_account);
			accountEdText.setFilters(new InputFilter[]{
				new ByteInputFilter()
		});
		
		//输入密码
		passwordEdText = (EditText) findViewById(R.id.input_password);
		// The password gets a 20-character LengthFilter as well as the ByteInputFilter that the
		// account field also uses.
		passwordEdText.setFilters(new InputFilter[]{
				new LengthFilter(20),
				new ByteInputFilter()
		});
		
		// Returns false so the touch still reaches the EditText and focuses it. The only side
		// effect is closing an open account list.
		passwordEdText.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(isShowAccountList){
					closeAccountList();
				}
				return false;
			}
		});
		passwordEdText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The login button is enabled only while the password has at least one character.
				// Text set from stored accounts also fires this, so a prefilled password enables
				// the button.
				loginBtn.setEnabled(s.length() > 0);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		passwordEdText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// Focus only changes the colour of the underline image below the field. The
					// account field uses the same pair of colours.
					passwordLine.setBackgroundResource(R.color.edittext_bottom_line_color);
				}else {
					passwordLine.setBackgroundResource(R.color.color_e0e0e0);
				}
			}
		});
		//scrollViiw
		accountListScrollview = (ScrollView) findViewById(R.id.account_list_scrollview);
		//输入账号
		accountEdText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					accountLine.setBackgroundResource(R.color.edittext_bottom_line_color);
				}else {
					accountLine.setBackgroundResource(R.color.color_e0e0e0);
				}
			}
		});
		accountEdText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any change to the account text closes the open list, including text set by
				// picking a row.
				if(isShowAccountList){
					closeAccountList();
				}
				// Clearing the account completely also clears the password, so a stored password
				// never stays next to an empty account.
				if(s != null && s.length()<=0){
					passwordEdText.setText("");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		accountEdText.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Opens the list on touch only when stored accounts exist and the list is not
				// already open. Returning false lets the field still take focus.
				if(isHasAccountList && !isShowAccountList){
					initAccountInfo();
				}
				return false;
			}
		});
		
		//初始化数据
		initAccountData();
		//忘记密码按钮
		retrievePasswordBtn = (TextView) findViewById(R.id.btn_retrieve_password);
		// Must run after retrievePasswordBtn is found, since it sets that view's text and click
		// handler.
		setRetrievePasswordView();
	}
	
	//回去密码点击
	private void setRetrievePasswordView(){
		// The text goes into a SpannableStringBuilder with no spans added. A click reports
		// "getPasswordBtnClick" and opens FindPasswordActivity.
		String retrieveText = getString(R.string.login_retrieve_password_text_1);
		SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(retrieveText);
		retrievePasswordBtn.setText(mSpannableStringBuilder);
		retrievePasswordBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UmsAgent.onCBtn(mContext, "getPasswordBtnClick");
				Intent intent = new Intent(mContext, FindPasswordActivity.class);
				startActivity(intent);
			}
		});
	}
	
	//初始化表格数据
	private void initAccountData(){
		YYAccountDb accountDb = YYAccountDb.getInstance(mContext);
		// The list arrives through an asynchronous callback. Only its first entry is used to
		// prefill the fields, and its size decides whether the arrow shows.
		accountDb.getAccountList(new IGetDBCallBack<List<AccountInfo>>() {
			
			@Override
			public void callBack(List<AccountInfo> result) {
				if(result != null){
					int size = result.size();
					if(size>0){
						AccountInfo accountInfo = result.get(0);
						if(accountInfo != null){
							String account = accountInfo.getAccount();
							accountEdText.setText(account);
							passwordEdText.setText(accountInfo.getPassword());
							if(!StringUtils.isEmpty(account)){
								try {
									// Puts the cursor after the prefilled account. Any exception
									// is caught and printed so the screen still opens.
									accountEdText.setSelection(account.length());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						// A non-empty list marks accounts as available and shows the arrow. An
						// empty list hides the arrow, and a null result changes neither.
						isHasAccountList = true;
						if(downArrow != null){
							downArrow.setVisibility(View.VISIBLE);
						}
					}else{
						isHasAccountList = false;
						if(downArrow != null){
							downArrow.setVisibility(View.GONE);
						}
					}
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id: the arrow toggles the account list, and the login button
		// validates the input and logs in. Each click is first reported through UmsAgent.
		if(R.id.edittext_down_arrow == v.getId()){
			UmsAgent.onCBtn(mContext, "openOrCloseMoreAccountBtnClick");
			openOrCloseMoreAccount();
		}else if(R.id.btn_login == v.getId()){
			UmsAgent.onCBtn(mContext, "loginBtnClick");
			verifyInfoAndLogin();
		}
	}
	
	
	
	private void clearInputPassword(){
		passwordEdText.setText(null);
	}
	
	private void verifyInfoAndLogin(){
		String account = accountEdText.getText().toString();
		String password = passwordEdText.getText().toString();
		// The account is checked first, so when both fields are empty only the account prompt
		// appears.
		if(StringUtils.isEmpty(account) || StringUtils.isEmpty(password)){
			if(StringUtils.isEmpty(account)){
				Tools.showToast("请输入账号");
			}else{
				Tools.showToast("请输入密码");
			}
		}else{
			// The stored session id is cleared before every new login request.
			YYPreferences.getInstance().setSessionId("");
			login(account, password);
		}
	}
	
	
	//登陆
	private void login(String account,String password){
		// The shared YYDataPool and YouYuanDb instances are reset before each login request is
		// sent.
		YYDataPool.resetInstance();
		YouYuanDb.clearDbInstance();
		// The login type comes from the launching intent's "type" extra, with 0 when the extra is
		// absent.
		int loginType = getIntent().getIntExtra("type", 0);
		RequestApiData.getInstance().login(new LoginRequest(account, password, loginType), LoginResponse.class, LoginActivity.this);
	}
	
	//展开最近账号列表
	private void openOrCloseMoreAccount(){
		// Toggles on the flag: a closed list is rebuilt from the database and opened, and an open
		// list is closed.
		if(!isShowAccountList){//显示账户列表
		   initAccountInfo();
		}else{
			closeAccountList();
		}
	}
	
	private void startRegistLayout(){
		Intent intent = new Intent(mContext, RegisterActivity.class);
		startActivity(intent);
	}
	
	private void getPassword(){
		RequestApiData.getInstance().getPwd(GetPwdResponse.class, this);
	}
	
	 @Override 
	 public boolean onTouchEvent(MotionEvent event) {
         // Activity.onTouchEvent only sees touches that no child view consumed. A press there
         // closes the open list, and the event still goes on to super.
         if (event.getAction() == MotionEvent.ACTION_DOWN) {
        	if(isShowAccountList){
        		closeAccountList();
        	}
         }
         return super.onTouchEvent(event);
     }
	
	 @SuppressLint("NewApi")
	private void initAccountInfo(){
		// The flag is set before the asynchronous load, so repeated touches on the account field
		// don't start a second load. Old rows are removed, so the list is rebuilt from the
		// database each time.
		isShowAccountList = true;
		 final LinearLayout accountListLayout = (LinearLayout)findViewById(R.id.account_list_layout);
		 accountListLayout.removeAllViews();
		 
			YYAccountDb accountDb = YYAccountDb.getInstance(mContext);
			accountDb.getAccountList(new IGetDBCallBack<List<AccountInfo>>() {
				@SuppressLint("NewApi")
				@Override
				public void callBack(final List<AccountInfo> result) {
					if(result != null){
						// index is reset per callback, so row ids restart at defaultItemId + 1 on
						// every rebuild.
						index = 0;
						LayoutInflater inflater=LayoutInflater.from(mContext);
						for(final AccountInfo accountInfo : result){
							index++;
							if(accountInfo != null){
								// Each row keeps its AccountInfo as its tag. Tapping the row
								// copies that account and password into the fields and closes the
								// list.
								final RelativeLayout item =(RelativeLayout) inflater.inflate(R.layout.account_list_item, null);
								item.setId(defaultItemId+index);
								item.setTag(accountInfo);
								item.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Object object = v.getTag();
										if(object instanceof AccountInfo){
											AccountInfo accountInfo =(AccountInfo) object;
											if(accountEdText != null){
												accountEdText.setText(accountInfo.getAccount());
											}
											if(passwordEdText != null){
												passwordEdText.setText(accountInfo.getPassword());
											}
											closeAccountList();
										}
									}
								});
								//设置数据
								String account = accountInfo.getAccount();
								TextView accountName = (TextView) item.findViewById(R.id.account_name); 
								accountName.setText(account);
								
								ImageButton deleteAccount = (ImageButton) item.findViewById(R.id.delete_account);
								
								// The delete button carries the row id and the AccountInfo under
								// two keyed tags. This lets the dialog find and animate the right
								// row.
								deleteAccount.setTag(R.id.item_id, item.getId());
								deleteAccount.setTag(R.id.account_info, accountInfo);
								deleteAccount.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// result is the same list the rows were built from. The
										// dialog removes the deleted entry from it and checks its
										// size to see whether any accounts remain.
										showDeleteAccountDialog((Integer)v.getTag(R.id.item_id), (AccountInfo)v.getTag(R.id.account_info), result);
									}
								});
								
								// index also counts null entries, so it matches the position in
								// result. Only the row built at the final position loses its
								// bottom divider.
								if(index==result.size()){		//最后一个下边线必须去掉
									item.findViewById(R.id.account_list_line).setVisibility(View.GONE);
								}
								
								accountListLayout.addView(item);
								
							}
						}
						
						// Runs whenever result is non-null, after all rows are added.
						openAccountList();
					}
				}
			});
	}
	 
	 @Override
	public void onPause() {
		super.onPause();
		// Leaving the screen closes the list, so it is not still open on return.
		if(isShowAccountList){
			closeAccountList();
		}
	}
	 
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean isHandle = false;
		 // Back first closes an open list and consumes the key. Only when the list is closed does
		 // back reach super.
		 if(keyCode == KeyEvent.KEYCODE_BACK && isShowAccountList){
			  closeAccountList();
			  isHandle = true;
		 }else{
			 isHandle  = super.onKeyDown(keyCode, event);
		 }
		 return isHandle;
		 
	}
	 /**
	  * 显示删除账号
	  */
	 private void showDeleteAccountDialog(final int itemId,final AccountInfo accountInfo,final List<AccountInfo>listAccount){
		// Shows a confirmation for one stored account. Any fragment tagged "dialog" is removed in
		// the same transaction, and the transaction is put on the back stack before show.
		if( accountInfo != null){
			     FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			     Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
			     if (prev != null) {
			         ft.remove(prev);
			     }
			     ft.addToBackStack(null);
			     YYNotification notification = new YYNotification();
			     notification.setNotifTitle("删除账号");
			     notification.setNotifMessage("确定删除此账号：" + accountInfo.getAccount());
			     final NotificationDialog newFragment = NotificationDialog.newInstance(notification);
			     ArrayList<String> listButtonText = new ArrayList<String>();
			     listButtonText.add("\u53d6\u6d88");
			     listButtonText.add("\u786e\u5b9a");
			     // Looks up the row now, using the id assigned in initAccountInfo (defaultItemId
			     // plus its position).
			     final RelativeLayout deleteItem =(RelativeLayout) findViewById(itemId);
			     newFragment.setListButtonText(listButtonText, new NotificationDialog.IOnClikDialogButtonListener() {
					
					@Override
					public void onCancel(NotificationDialog dialog) {
						
					}
					
					@Override
					public void OnClick(NotificationDialog dialog,
							YYNotification notification, View v, int buttonPosition) {
						// Position 1 confirms. Every other position, including 0, only dismisses.
						switch (buttonPosition) {
						default://取消
							newFragment.dismiss();
							break;
						case 1://确定
							newFragment.dismiss();
							final String account = accountInfo.getAccount();
							//删除列表
							listAccount.remove(accountInfo);
							//删除数据库
							YYAccountDb accountDb = YYAccountDb.getInstance(mContext);
							// The account leaves the shared list and the database at once. The row
							// is hidden only when the delete animation ends.
							accountDb.deleteAccount(accountInfo.getMemberId());
						     
						     Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.account_delete_anim);
						     animation.setAnimationListener(new AnimationListener() {
								
								@Override
								public void onAnimationStart(Animation animation) {
								}
								@Override
								public void onAnimationRepeat(Animation animation) {
								}
								
								@Override
								public void onAnimationEnd(Animation animation) {
									// If the deleted account is the one in the field, both fields
									// are cleared. When the list becomes empty, the flag and the
									// arrow are reset, so touching the field no longer opens the
									// list.
									deleteItem.setVisibility(View.GONE);
									closeAccountList();
									//判断是否是当前账号
									if(accountEdText != null && account.equals(accountEdText.getText().toString())){
										accountEdText.setText("");
										if(passwordEdText != null){
											passwordEdText.setText("");
										}
									}
									if(listAccount.size() == 0){
										isHasAccountList = false;
										downArrow.setVisibility(View.GONE);
									}
								}
							});
						     
						     deleteItem.startAnimation(animation);
							break;
						}
					}
				});
			     newFragment.show(ft, "dialog");
		}
	 }
	 /**
	  * 展开列表
	  */
	 private void openAccountList(){
		// Starts the open animation and makes the list visible straight away, then switches the
		// arrow to its up image.
		if(accountListScrollview != null){
			  Animation openAnimation = AnimationUtils.loadAnimation(this, R.anim.open_account_list); 
			  accountListScrollview.setAnimation(openAnimation);
			  accountListScrollview.startAnimation(openAnimation);
			  accountListScrollview.setVisibility(View.VISIBLE);
			  downArrow.setBackgroundResource(R.drawable.regist_btn_age_picker_up);
		}
	 }
	 /**
	  * 关闭列表
	  */
	 private void closeAccountList(){
		if(accountListScrollview != null){
			// The flag is cleared at the start, so callers see the list as closed at once. The
			// view is hidden and the arrow reset only when the close animation ends.
			isShowAccountList = false;
			Animation closeAnimation = AnimationUtils.loadAnimation(this, R.anim.close_account_list); 
			closeAnimation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					accountListScrollview.setVisibility(View.GONE);
					downArrow.setBackgroundResource(R.drawable.regist_btn_age_picker_down_focus);
				}
			});
			accountListScrollview.setAnimation(closeAnimation);
			accountListScrollview.startAnimation(closeAnimation);
		}
	 }
	/*
	 * 
	 * 重写
	 */
	 @Override
		protected void onRestoreInstanceState(Bundle savedInstanceState) {
			// Only passes to super. onCreate also calls this directly with the bundle it received.
			super.onRestoreInstanceState(savedInstanceState);
		}
		
		@Override
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
			// Unregisters the receiver that onCreate registered.
			unregisterReceiver(closeActivityReceiver);
			/** onDestroy时将downArrow的图片和背景置为null */
			if (downArrow != null) {
				downArrow.setImageDrawable(null);
				downArrow.setBackgroundDrawable(null);
				downArrow = null;
			}
			
			
		}
	 
	 private void initYuanFenData(){
			// The response arrives in onSuccess or onFailure under "/search/getRecommend". The
			// request carries the area from YuanFenATabFragment.getYFArea() and the fixed
			// arguments 1 and 100.
			RequestApiData.getInstance().getYuanfen(new GetYuanfenRequest(YuanFenATabFragment.getYFArea(), 1, 100), GetYuanfenResponse.class, true, LoginActivity.this);
		}
	 
	//显示找回密码短信说明
		private  void showGetPasswordDescDialog(final GetPwdResponse getPassword){
				     // Confirming opens an SMS composer through SENDTO, with the number and body
				     // taken from the response. If starting it throws, a second dialog asks the
				     // user to send that text by hand. The dialog is dismissed after either
				     // button.
				     FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				     Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
				     if (prev != null) {
				         ft.remove(prev);
				     }
				     ft.addToBackStack(null);
				     YYNotification notification = new YYNotification();
				     notification.setNotifTitle("发送短信");
				     notification.setNotifMessage(getPassword.getDescription());
				     final NotificationDialog newFragment = NotificationDialog.newInstance(notification);
				     ArrayList<String> listButtonText = new ArrayList<String>();
				     listButtonText.add("\u53d6\u6d88");
				     listButtonText.add("\u786e\u5b9a");
				     newFragment.setListButtonText(listButtonText, new NotificationDialog.IOnClikDialogButtonListener() {
						
						@Override
						public void onCancel(NotificationDialog dialog) {
						}
						
						@Override
						public void OnClick(NotificationDialog dialog,
								YYNotification notification, View v, int buttonPosition) {
							switch (buttonPosition) {
							case 0://取消
								break;
							case 1://确定
								try {
									Intent smsIntent = new Intent();
									smsIntent.setAction("android.intent.action.SENDTO");
									// The smsto: URI holds the destination number, and the
									// "sms_body" extra holds the message text.
									smsIntent.setData(Uri.parse("smsto:" + getPassword.getNumber()));
									smsIntent.putExtra("sms_body", getPassword.getContent());
									startActivity(smsIntent);
								} catch (Exception e) {
									e.printStackTrace();
									sendMsgFailureDialog(getPassword);
								}
								 
								break;
							}
							newFragment.dismiss();
						}
					});
				     newFragment.show(ft, "dialog");
		}
		
		private void sendMsgFailureDialog(final GetPwdResponse getPassword){

		     FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		     Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		     if (prev != null) {
		         ft.remove(prev);
		     }
		     ft.addToBackStack(null);
		     YYNotification notification = new YYNotification();
		     notification.setNotifTitle("\u63d0\u793a");
		     // The message includes both the SMS content and the number, so the user can send it
		     // manually.
		     notification.setNotifMessage("请编辑短信内容" +
		     		"("+getPassword.getContent()+")" 
		     		+" 到 "+ "(" +getPassword.getNumber() + ")" 
		     				+" 找回密码");
		     final NotificationDialog newFragment = NotificationDialog.newInstance(notification);
		     ArrayList<String> listButtonText = new ArrayList<String>();
		     listButtonText.add("\u786e\u5b9a");
		     // The dialog has a single button. Both that button and cancel just dismiss it.
		     newFragment.setListButtonText(listButtonText, new NotificationDialog.IOnClikDialogButtonListener() {
				
				@Override
				public void onCancel(NotificationDialog dialog) {
					newFragment.dismiss();
				}
				
				@Override
				public void OnClick(NotificationDialog dialog,
						YYNotification notification, View v, int buttonPosition) {
					newFragment.dismiss();
				}
			});
		     newFragment.show(getSupportFragmentManager(), "dialog");
		}
		
		/*
		 * 
		 * NewHttpResponeCallBack 
		 * 
		 */
		@Override
		public void onResponeStart(final String apiName) {
			// A loading dialog is shown only for login and getPwd. The back-cancel listener
			// attaches to whatever loading dialog exists, but it cancels the request only for
			// those two API names.
			if("/user/login".equals(apiName)){
				showLoadingDialog("正在登录...");
			}else if("/user/getPwd".equals(apiName)){
				showLoadingDialog("正在加载");
			}
			LoadingDialog loadingDialog  = this.getLoadingDialog();
			if(loadingDialog != null){
				loadingDialog.setOnBackCancelListener(new IOnBackCancelListener() {
					
					@Override
					public void onBackCancel(DialogInterface dialog) {
						 if("/user/login".equals(apiName) || "/user/getPwd".equals(apiName)){
							 RequestApiData.getInstance (). removeAsyncTask (LoginActivity.this, apiName);
						 }
					}
				});
			}
		}
		@Override
		public void onLoading(String apiName,long count, long current) {
			
		}
		@Override
		public void onSuccess(String apiName, Object object) {
			// After a successful login the loading dialog stays up. It is dismissed on the direct
			// HomeActivity path, or after the recommendation response, when the shared cleanup
			// below runs for that API.
			if("/user/login".equals(apiName)){
				if(object instanceof LoginResponse){
					LoginResponse apiLogin =(LoginResponse) object;
					User member = apiLogin.getUser();
					if(member != null){
						// A value of 0 fetches recommendation data first, and HomeActivity opens
						// from that response. Any other value opens HomeActivity now.
						if(YYApplication.getInstance().getIsShowNewSearch()==0){
							initYuanFenData();
						}
					  	else{
						 Intent intent = new Intent(mContext, HomeActivity.class);
						 // Extras from the intent that launched this screen are passed on to
						 // HomeActivity.
						 intent.putExtras(getIntent());
						 startActivity(intent);
						 sendBroadcast(new Intent("com.renmevo.CLOSE_ACTIVITY"));
						 dismissLoadingDialog();
						 finish();
					  	}
						//保存账户信息到数据库
						AccountInfo accountInfo = new AccountInfo();
						// The account is saved only when it is non-empty, with the member id and
						// the current time formatted as "yyyy-MM-dd HH:mm:ss".
						if(isRememberPassword){
							accountInfo.setPassword(member.getPassword());
						}
						accountInfo.setAccount(member.getAccount());
						//如果账户为空,不保存
						if(!StringUtils.isEmpty(accountInfo.getAccount())){
							accountInfo.setMemberId(member.getId());
							accountInfo.setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"));
							YYAccountDb accountDb = YYAccountDb.getInstance(mContext);
							accountDb.saveAccountInfo(accountInfo);
						}
						//检查版本
						isCheckVersion();	
					}else{
						Tools.showToast("没有获取到用户信息");
						dismissLoadingDialog();
						// return leaves before the shared cleanup below, so this request's task is
						// not removed on this path.
						return;
					}
				}
			}else if("/user/getPwd".equals(apiName)){
				if (object instanceof GetPwdResponse) {
					GetPwdResponse getPwd =  (GetPwdResponse) object;
					showGetPasswordDescDialog(getPwd);
				}
			}else if("/search/getRecommend".equals(apiName)){
				if(object instanceof GetYuanfenResponse){
					GetYuanfenResponse apiGetYuanfen=(GetYuanfenResponse) object;
					YYApplication  application = YYApplication.getInstance();
					// The recommendation data is kept on the application object. HomeActivity is
					// opened whether or not the response has the expected type.
					application.setApiGetYuanfen(apiGetYuanfen);
				}
				Intent intent = new Intent(mContext, HomeActivity.class);
				intent.putExtras(getIntent());
				startActivity(intent);
				sendBroadcast(new Intent("com.renmevo.CLOSE_ACTIVITY"));
				finish();
			}
			
			// Runs for every API that reaches this point. The login loading dialog is excluded
			// here, since the branches above handle it.
			RequestApiData.getInstance ().removeAsyncTask(this, apiName);
			if(!"/user/login".equals(apiName)){
				dismissLoadingDialog();
			}
		}
		@Override
		public void onFailure(String apiName,Throwable t, int errorNo, String strMsg) {
			// A server message takes priority. Otherwise a default message is shown for login or
			// getPwd, and other APIs show nothing.
			if(!StringUtils.isEmpty(strMsg)){
				Tools.showToast(strMsg);
			}else{
				if("/user/login".equals(apiName)){
					Tools.showToast("登录失败，请重新登录");
				}else if("/user/getPwd".equals(apiName)){
					Tools.showToast("找回密码失败");
				}
			}
			// A failed recommendation request still opens HomeActivity, so the login that came
			// before it goes through.
			if("/search/getRecommend".equals(apiName)){
				Intent intent = new Intent(mContext, HomeActivity.class);
				intent.putExtras(getIntent());
				startActivity(intent);
				sendBroadcast(new Intent("com.renmevo.CLOSE_ACTIVITY"));
				finish();
			}
			RequestApiData.getInstance ().removeAsyncTask(this, apiName);
			dismissLoadingDialog();
		}
}
