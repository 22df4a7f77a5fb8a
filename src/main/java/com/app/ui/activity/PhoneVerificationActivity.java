/*
 * Drives phone-number registration: the user enters a number, requests an SMS code, then submits
 * the number and code to register. Clicks go through onClick to RequestApiData, and every reply
 * returns through onResponeStart, onSuccess or onFailure, which branch on the API path string. The
 * random string made when a code is requested, and the user returned by registration, are kept in
 * fields so later requests and callbacks can reuse them. After registration succeeds, the flow
 * either opens HomeActivity at once or first chains a Q&A request and a recommendation request,
 * where each callback moves on to the next step whether it succeeds or fails.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.YYDataPool;
import com.app.db.YYAccountDb;
import com.app.db.YouYuanDb;
import com.app.model.AccountInfo;
import com.app.model.LocationInfo;
import com.app.model.User;
import com.app.model.request.GetRegVerifyCodeRequest;
import com.app.model.request.GetRegisterQARequest;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.MobileRegRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetVerifyCodeResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.RegisterResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.YuanFenATabFragment;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CommonDiaLog;
import com.sp.util.YYPreferenceSP;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机验证码注册<br>
 * <p/>
 */
public class PhoneVerificationActivity extends YYBaseActivity implements View.OnClickListener, NewHttpResponeCallBack {
    // 下一步按钮
    private Button mButton_next;
    // 获取验证码按钮
    private Button mButton_obtaion;
    // 手机号码输入框
    private EditText mEditText_phone;
    // 验证码输入框
    private EditText mEditText_verification;
    // 年龄
    private int mUserAge;
    // 性别
    private int mUserGender;
    // 获取验证码时生成的随机串，注册时一并提交
    private String randomString;
    // 注册类型
    private final int NORMAL_REGISTER = 0;
    /**
     * Registration type sent when the user confirms the account-status dialog, in place of
     * NORMAL_REGISTER, to resubmit the same number and code.
     */
    private final int NORMAL_RELIEVEREGISTER = 1;
    private final int VERIFICATIONAMOUNT = -2;//验证码错误
    // 判定状态
    private final int BLACKLIST = -6;
    /**
     * Together with BLACKLIST, these error types from /user/mobileReg all open the same
     * account-status dialog in onFailure; any other type only shows a toast.
     */
    private final int AUTHENTICATED = -17;
    private final int VERIFICATION = -16;

    /**
     * Created lazily on the first successful code request and released in onDestroy, so it stays
     * null until a code has been sent.
     */
    private Handler mHandler = null;
    // 验证按钮默认计时
    private int DEFAULT_COUNT_DOWN = 30;
    // 验证按钮倒计时
    private int mCountDown = DEFAULT_COUNT_DOWN;

    /**
     * Set from the /user/mobileReg reply and read again by the Q&A and recommendation callbacks,
     * which pass it to setData to be saved.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verification_layout);
        // Age and gender come from the launching Intent and default to 0 when absent; both are
        // sent unchanged with every mobileReg request.
        mUserAge = getIntent().getIntExtra("userage", 0);
        mUserGender = getIntent().getIntExtra("userGender", 0);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 标题栏
        ActionBarFragment actionBar = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id
                .id_actionbarbragment);
        // 返回按钮
        actionBar.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes explicitly to WelcomeVideoActivity and finishes this screen instead of
                // relying on the back stack.
                Intent intent = new Intent(mContext, WelcomeVideoActivity.class);
                PhoneVerificationActivity.this.startActivity(intent);
                PhoneVerificationActivity.this.finish();
            }
        });
        // 线条view
        final ImageView acctountLiine = (ImageView) findViewById(R.id.input_account_line);
        final ImageView passwordLiine = (ImageView) findViewById(R.id.input_password_line);
        // 清除按钮
        final ImageButton btnDel = (ImageButton) findViewById(R.id.delete_account);
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the number also clears the code, cancels any running countdown and
                // restores the resend button to its idle text and 30-second counter, so a new
                // number can request a code at once; any exception during the reset is caught and
                // printed.
                try {
                    mEditText_phone.setText("");
                    mEditText_verification.setText("");
                    mEditText_phone.requestFocus();
                    // 验证按钮恢复
                    mButton_obtaion.setEnabled(true);
                    mButton_obtaion.setTextColor(getResources().getColor(R.color.white));
                    mCountDown = DEFAULT_COUNT_DOWN;
                    mButton_obtaion.setText(R.string.setting_identity_auth_phone_free_security);
                    mHandler.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mEditText_phone = (EditText) findViewById(R.id.id_edittext_phone);
        mEditText_verification = (EditText) findViewById(R.id.id_edittext_verification);
        // 手机验证码EditText获取焦点时
        mEditText_verification.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordLiine.setBackgroundResource(R.color.edittext_bottom_line_color);
                } else {
                    passwordLiine.setBackgroundResource(R.color.color_e0e0e0);
                }
            }
        });
        // 手机号码EditText获取焦点时
        mEditText_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    acctountLiine.setBackgroundResource(R.color.edittext_bottom_line_color);
                } else {
                    acctountLiine.setBackgroundResource(R.color.color_e0e0e0);
                }
            }
        });
        // 手机号码
        mEditText_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 清除按钮的展示
                btnDel.setVisibility((s.length() > 0) ? View.VISIBLE : View.GONE);
                // Next is enabled only while both fields are non-empty and the number has at least
                // 11 characters; for example, a 10-character number with a code typed still leaves
                // it disabled.
                if (s.length() > 0 && mEditText_verification.getText().length() > 0) {
                    mButton_next.setEnabled((s.length() >= 11) ? true : false);
                } else {
                    mButton_next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 验证码
        mEditText_verification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher so the enabled state is right whichever field is
                // edited last.
                if (s.length() > 0 && mEditText_phone.getText().length() > 0) {
                    mButton_next.setEnabled((mEditText_phone.getText().length() >= 11) ? true : false);
                } else {
                    mButton_next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mButton_next = (Button) findViewById(R.id.id_button_next);
        mButton_next.setOnClickListener(this);
        mButton_obtaion = (Button) findViewById(R.id.id_button_obtain);
        mButton_obtaion.setOnClickListener(this);
        // 打开软键盘
        popupSoftKeyboard(mEditText_phone);
        // 使用协议
        TextView btnProtocal = (TextView) findViewById(R.id.btn_protocal);
        btnProtocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTreadyPage();
            }
        });
    }

    // 启动使用协议activity
    private void startTreadyPage() {
        // The protocol page opens through the base class's web view helper with a fixed address
        // and title.
        String url = "http://hd.app.example/html/protocol/index.html?protocol=示例网";
        String title = "使用协议";
        showWebViewActivity(url, title);
    }

    // 呼出软键盘
    private void popupSoftKeyboard(EditText mEditText_phone) {
        (PhoneVerificationActivity.this).getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With the window set to keep the keyboard shown and resize the layout, the given field
        // takes focus and the keyboard is opened on it.
        mEditText_phone.requestFocus();
        Tools.showSystemSoftInputKeyboard(mEditText_phone);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_button_obtain:
                if (mEditText_phone != null) {
                    // The number is trimmed before the checks, so spaces alone count as empty; a
                    // result shorter than 11 characters is refused with a toast and no request is
                    // sent.
                    String phone = mEditText_phone.getText().toString().trim();
                    if ("".equals(phone)) {
                        Tools.showToast(R.string.setting_identity_please_input_number);
                    } else if (phone.length() < 11) {
                        Tools.showToast(R.string.setting_identity_input_count_error);
                    } else {
                        if (mEditText_verification != null) {
                            mEditText_verification.requestFocus();
                        }
                        // A fresh 10-character random string is made for each code request and
                        // stored, because the later mobileReg request sends it along with the
                        // code.
                        randomString = Tools.createRandomString(10);
                        RequestApiData.getInstance().getRegVerifyCode(new GetRegVerifyCodeRequest(phone, randomString),
                                GetVerifyCodeResponse.class, PhoneVerificationActivity.this);
                    }
                }
                break;
            case R.id.id_button_next:
                if (mEditText_verification != null) {
                    // Only the code is checked for emptiness here; the number is read untrimmed
                    // and sent as typed.
                    String phoneVerification = mEditText_verification.getText().toString();
                    if (!StringUtils.isEmpty(phoneVerification)) {
                        // 获取上传至服务器的地理位置信息
                        LocationInfo locationInfo = YYApplication.getInstance().getUploadLocation();
                        // 清除所有缓存
                        YYDataPool.resetInstance();
                        // 清除数据库实例
                        YouYuanDb.clearDbInstance();
                        // The upload location is read before the shared data pool and database
                        // instance are reset, so registration starts from empty caches;
                        // NORMAL_REGISTER marks a first attempt.
                        RequestApiData.getInstance().mobileReg(new MobileRegRequest(NORMAL_REGISTER,
                                        mEditText_phone.getText().toString(), phoneVerification, mUserAge, mUserGender, randomString,
                                        locationInfo, Tools.getSMDeviceId(mContext)),
                                RegisterResponse.class, PhoneVerificationActivity.this);
                    } else {
                        Tools.showToast(R.string.setting_identity_input_security_code);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(String strApiName, Object objResult) {
        // 请求验证码
        if ("/setting/regVerifyCode".equals(strApiName)) {
            if (objResult instanceof GetVerifyCodeResponse) {
                GetVerifyCodeResponse apiResponse = (GetVerifyCodeResponse) objResult;
                // The server message is toasted whether or not the request succeeded; an empty
                // message becomes an empty toast.
                Tools.showToast(StringUtils.isEmpty(apiResponse.getMsg()) ? "" : apiResponse.getMsg());
                // 成功获取验证码后
                if (1 == apiResponse.getIsSucceed() && mButton_obtaion != null) {
                    // The button is locked and shows the full counter, e.g. 30秒后可重发, before the
                    // first tick.
                    mButton_obtaion.setEnabled(false);
                    mButton_obtaion.setText(mCountDown + "秒后可重发");
                    mButton_obtaion.setTextColor(getResources().getColor(R.color.login_edittext_hint_color));
                    if (mHandler == null) {
                        mHandler = new Handler();
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick, one second apart, lowers the counter before showing it:
                            // 30 shows as 29, single digits gain a leading zero such as 09, and
                            // when it reaches 0 the button is re-enabled and the counter reset to
                            // 30 for the next request.
                            --mCountDown;
                            if (mCountDown > 0) {
                                // 00~09 加0显示
                                mButton_obtaion.setText((mCountDown < 10 ? "0" + mCountDown : mCountDown) + "秒后可重发");
                                mHandler.postDelayed(this, 1000);
                            } else {
                                mButton_obtaion.setEnabled(true);
                                mButton_obtaion.setTextColor(getResources().getColor(R.color.white));
                                mCountDown = DEFAULT_COUNT_DOWN;
                                mButton_obtaion.setText(R.string.setting_identity_auth_phone_free_security);
                                // The runnable reposts itself only while the counter is above 0,
                                // so removing it here ends the chain.
                                mHandler.removeCallbacks(this);
                            }
                        }
                    }, 1000);
                }
            }
            // The loading dialog opened in onResponeStart for this path is closed whatever the
            // reply holds.
            dismissLoadingDialog();
        } else if ("/user/mobileReg".equals(strApiName)) {
            if (objResult instanceof RegisterResponse) {
                UmsAgent.onCBtn(mContext, "womenEntranceBtnRegister");
                RegisterResponse apiRegister = (RegisterResponse) objResult;
                user = apiRegister.getUser();
                // The send-dialog flag from the reply is stored only when the sp_switch boolean
                // resource is true.
                boolean flag = mContext.getResources().getBoolean(R.bool.sp_switch);
                if (flag) {
                    YYPreferenceSP.getInstance().setShowSendDialog(apiRegister.isShowSendDialog());
                }
                /**
                 * 注册成功后
                 * 性别为1时，重置智能提醒、录音提醒、录音红点和配对按钮的状态
                 */
                if (null != user && 1 == user.getGender()) {
                    // These preference resets run only for a returned user whose gender is 1.
                    YYPreferences.getInstance().remove("InformationRemind");
                    YYPreferences.getInstance().setSpBoolean("RecordingVoiceGuide", false);
                    // 将录音红点按钮置为没点击状态
                    YYPreferences.getInstance().remove("RecordingVoicePhoto");
                    YYPreferences.getInstance().putBoolean("BosomFemaleFriend", false);
                }


                /**
                 * 注册成功后的Fingerprint
                 */
                if (user != null) {
                    // The device and fingerprint uploads run only when the reply carries a user;
                    // the map passed to uploadFMAgent is empty.
                    Map<String, String> params = new HashMap<String, String>();
                    Tools.uploadFMAgent(4, params);
                    // 爱加密
                    Tools.uploadPayEgis(mContext);
                    // 神码上传
                    Tools.uploadSMDevice(mContext);
                    Tools.getMachineScores(mContext);

                    Tools.uploadHyDeviceId(mContext);
                }
                YYApplication.getInstance().setFirstRegistUser(true);
                // With the Q&A switch at 1, registration continues as a chain: config info, then
                // Q&A, whose callback requests recommendations, whose callback finally calls
                // setData. With any other value, the recommended list from this reply is stored
                // and HomeActivity opens at once.
                if (apiRegister.getIsQaSwitch() == 1) {
                    RequestApiData.getInstance().getConfigInfo(GetConfigInfoResponse.class);
                    //如果开关为1 请求问答
                    getRegisterQA();
                } else {
                    YYApplication mApp = YYApplication.getInstance();
                    mApp.setListRecommendMember(apiRegister.getListUser());
                    //如果开关是0 直接跳转
                    setData(true, user, apiRegister);
                }
            }
        } else if ("/msg/getRegLoginQa".equals(strApiName)) {
            if (objResult instanceof GetRegisterQAResponse) {
                GetRegisterQAResponse registerQAResponse = (GetRegisterQAResponse) objResult;
                YYApplication mApp = YYApplication.getInstance();
                mApp.setRegisterQA(registerQAResponse);
            }
            // The recommendation request follows even when the reply is not a
            // GetRegisterQAResponse, and onFailure does the same, so the chain always reaches its
            // next step.
            initYuanFenData();

        } else if ("/search/getRecommend".equals(strApiName)) {
            if (objResult instanceof GetYuanfenResponse) {
                GetYuanfenResponse mApiGetYuanfen = (GetYuanfenResponse) objResult;
                YYApplication mApp = YYApplication.getInstance();
                mApp.setApiGetYuanfen(mApiGetYuanfen);
            }

            // The two-argument setData is used here because the registration reply is no longer at
            // hand; only the stored user is saved.
            setData(true, user);
        }
    }

    @Override
    public void onFailure(String strApiName, Throwable error, int intErrTyp, String errString) {
        // The loading dialog is closed before any branch so that every failure leaves the screen
        // usable.
        dismissLoadingDialog();
        if ("/user/mobileReg".equals(strApiName)) {
            // Three of the status codes open the account-status dialog, which can resubmit with
            // NORMAL_RELIEVEREGISTER; a wrong code only shows a toast, so the user can edit it and
            // retry.
            if (intErrTyp == BLACKLIST) {
                showPhoneAuthDialog();
            } else if (intErrTyp == AUTHENTICATED) {
                showPhoneAuthDialog();
            } else if (intErrTyp == VERIFICATION) {
                showPhoneAuthDialog();
            } else if (intErrTyp == VERIFICATIONAMOUNT) {
                Tools.showToast(getResources().getString(R.string.str_verification_error_text));
            } else {
                Tools.showToast(StringUtils.isEmpty(errString) ? "加载失败" : errString);
            }
        } else if ("/msg/getRegLoginQa".equals(strApiName)) {
            // A failed Q&A or recommendation request does not stop registration: the chain moves
            // on to the next step just as it does on success.
            initYuanFenData();
        } else if ("/search/getRecommend".equals(strApiName)) {
            setData(true, user);
        } else {
            Tools.showToast(StringUtils.isEmpty(errString) ? "加载失败" : errString);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Pending countdown ticks are dropped so none runs against the button after the screen
            // is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    //注册成功后，计算缘分
    private void initYuanFenData() {
        // Requests recommendations for the area given by YuanFenATabFragment, passing 1, 100 and
        // false as they stand; the reply comes back to onSuccess or onFailure under
        // /search/getRecommend.
        RequestApiData.getInstance().getYuanfen(new GetYuanfenRequest(YuanFenATabFragment.getYFArea(), 1, 100),
                GetYuanfenResponse.class, false, this);
    }

    //注册成功后，问答问题
    private void getRegisterQA() {
        // The reply returns under /msg/getRegLoginQa, and both its callbacks lead on to
        // initYuanFenData.
        RequestApiData.getInstance().getRegisterQA(new GetRegisterQARequest(1), GetRegisterQAResponse.class, this);
    }

    /**
     * Used when the Q&A switch is not 1: stores the reply's recommended list, turns off the
     * fill-in prompt, saves the account, runs the upgrade check and opens HomeActivity, which
     * finishes this screen.
     */
    private void setData(boolean isReg, User user, RegisterResponse apiRegister) {
        setUserInfo(apiRegister);
        interceptInfo();
        saveUserInfo(user);
        // 检测升级
        isCheckVersion();
        // 开启首页Activity
        startHomeActivity(isReg);
    }

    /**
     * Runs the same sequence without setUserInfo, for the path that goes through the Q&A and
     * recommendation requests.
     */
    private void setData(boolean isReg, User user) {
        interceptInfo();
        saveUserInfo(user);
        // 检测升级
        isCheckVersion();
        // 开启首页Activity
        startHomeActivity(isReg);
    }

    private void setUserInfo(RegisterResponse apiRegister) {
        YYApplication mApp = YYApplication.getInstance();
        // Sets the first-registration flag and the recommended member list on the application
        // object from the registration reply.
        mApp.setFirstRegistUser(true);
        mApp.setListRecommendMember(apiRegister.getListUser());
    }

    /**
     * 开启HomeActivity
     */
    private void startHomeActivity(boolean isReg) {
        Intent intent = new Intent(mContext, HomeActivity.class);
        // Every caller in this class passes true, so HomeActivity opened from here always receives
        // from=ask4info.
        if (isReg)
            intent.putExtra("from", "ask4info");
        startActivity(intent);
        // The loading dialog is closed before the broadcast and finish so it does not outlive the
        // screen.
        dismissLoadingDialog();
        // 发出广播来关闭其他Activity
        sendBroadcast(new Intent("com.renmevo.CLOSE_ACTIVITY"));
        finish();
    }

    /**
     * 保存用户信息到数据库.
     */
    private void saveUserInfo(User user) {
        // An account is saved only when the user exists and has an account or a password; a user
        // with both empty is skipped. The save time is stamped in yyyy-MM-dd HH:mm:ss format.
        if (user != null
                && (!StringUtils.isEmpty(user.getAccount()) || !StringUtils.isEmpty(user.getPassword()))) {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setPassword(user.getPassword());
            accountInfo.setAccount(user.getAccount());
            accountInfo.setMemberId(user.getId());
            accountInfo.setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"));
            YYAccountDb yyAccountDb = YYAccountDb.getInstance(mContext);
            yyAccountDb.saveAccountInfo(accountInfo);
        }
    }

    /**
     * 关闭补全信息提示
     */
    private void interceptInfo() {
        // Called on both setData paths so the fill-in-info prompt is off for the new account.
        YYPreferences.getInstance().setShowAsk4Info(false);
    }

    /**
     * 手机验证码账号的状态提示
     */
    private void showPhoneAuthDialog() {
        // The dialog is shown only while the activity is not finishing.
        if (!isFinishing()) {
            // Passed to CommonDiaLog in this order: title, message, an empty string and the OK
            // text.
            String[] string = new String[]{getResources().getString(R.string.str_upload_image_dialog_title),
                    getResources().getString(R.string.setting_identity_phone_number_dialog_text), "", getResources()
                    .getString(R.string.setting_identity_phone_ok)};
            CommonDiaLog dialog = CommonDiaLog.newInstance(11, string, new CommonDiaLog.DialogListener() {
                @Override
                public void onClickOk() {
                    // OK rechecks the number the same way the obtain button does, then resubmits
                    // with the stored random string and the code as typed; cancel closes the
                    // screen.
                    String phoneVerification = mEditText_verification.getText().toString();
                    String phone = mEditText_phone.getText().toString();
                    if ("".equals(phone)) {
                        Tools.showToast(R.string.setting_identity_please_input_number);
                    } else if (phone.length() < 11) {
                        Tools.showToast(R.string.setting_identity_input_count_error);
                    } else {
                        // 获取上传至服务器的地理位置信息
                        LocationInfo locationInfo = YYApplication.getInstance().getUploadLocation();
                        RequestApiData.getInstance().mobileReg(new MobileRegRequest(NORMAL_RELIEVEREGISTER, phone,
                                        phoneVerification, mUserAge, mUserGender, randomString, locationInfo, Tools.getSMDeviceId
                                (mContext)),
                                RegisterResponse.class, PhoneVerificationActivity.this);
                    }
                }

                @Override
                public void onClickCancal() {
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void onLoading(String strApiName, long lTotalLength, long lCurrentLength) {
    }

    @Override
    public void onResponeStart(final String strApiName) {
        if ("/setting/regVerifyCode".equals(strApiName)) {
            // Only the code and registration requests show a loading dialog here; the Q&A and
            // recommendation requests do not open one.
            showLoadingDialog("请稍后");
        } else if ("/user/mobileReg".equals(strApiName)) {
            showLoadingDialog("请稍后");
        }
        // The back-cancel listener is attached to whatever loading dialog the base class holds,
        // even for other API paths, but it removes the pending task only for the code and
        // registration requests.
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/setting/regVerifyCode".equals(strApiName)) {
                        RequestApiData.getInstance().removeAsyncTask(PhoneVerificationActivity.this, strApiName);
                    } else if ("/user/mobileReg".equals(strApiName)) {
                        RequestApiData.getInstance().removeAsyncTask(PhoneVerificationActivity.this, strApiName);
                    }
                }
            });
        }
    }

}
