/*
 * Collects a new password from one text field and submits it to the "/setting/modifyPwd" API,
 * sending the current user's stored password as the old one. The entered value is kept in the
 * password field between the click handler and onSuccess. On success it is written back to the
 * in-memory User and, when the user has an account name, saved to the local account database with
 * a timestamp. The activity is its own network callback: onResponeStart shows a loading dialog,
 * and onSuccess and onFailure remove the task and dismiss it. Leaving this screen by back, by the
 * skip link or after a successful change goes through onBackPressed, which opens
 * RegUploadImageActivity before closing this one.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;
import com.app.model.User;
import com.app.model.request.ModifyPwdRequest;
import com.app.model.response.ModifyPwdResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

public class SetPasswordActivity extends YYBaseActivity implements NewHttpResponeCallBack {
    
    /**
     * Holds the value sent in the latest modify request, so onSuccess persists exactly what was
     * submitted even if the field has been edited since.
     */
    private String password;
    
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRestoreInstanceState(savedInstanceState);
        setContentView(R.layout.set_password_layout);
        initView();
    }
    
    private void initView() {
        ActionBarFragment actionBarFragment =
            (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.set_password_action_bar_fragment);
        actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector,
            new ActionBarFragment.IActionBarLeftOnClickListener() {
                
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        final EditText passwordView = (EditText) findViewById(R.id.id_edittext_phone);
        final ImageButton btnDel = (ImageButton) findViewById(R.id.delete_account);
        btnDel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with length 0, which hides this same
                // button.
                passwordView.setText("");
            }
        });
        passwordView.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete button is visible only while the field has text, for example visible
                // after typing "a" and gone again after clearing.
                int isVisible = s.length() > 0 ? View.VISIBLE : View.GONE;
                btnDel.setVisibility(isVisible);
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Button loginBtn = (Button) findViewById(R.id.btn_ok);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                String confirmPwd = passwordView.getText().toString();
                // Empty input only shows a toast, and no request is sent.
                if (StringUtils.isEmpty(confirmPwd)) {
                    Tools.showToast("请填写密码");
                }
                else {
                    YYApplication application = YYApplication.getInstance();
                    User member = application.getCurrentUser();
                    // With no current user the click does nothing: no toast and no request.
                    if (member != null) {
                        // Stored before the asynchronous call so that onSuccess can read it.
                        password = confirmPwd;
                        // The old password comes from the in-memory user and the new one from the
                        // field, and this activity receives the callbacks.
                        RequestApiData.getInstance().modifyPwd(
                            new ModifyPwdRequest(member.getPassword(), confirmPwd), ModifyPwdResponse.class,
                            SetPasswordActivity.this);
                    }
                }
            }
        });
        TextView btnSkip = (TextView) findViewById(R.id.btn_skip);
        String str = getString(R.string.str_not_setting);
        SpannableString text = new SpannableString(str);
        // The underline spans the whole string, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
        // at either edge from being underlined.
        text.setSpan(new UnderlineSpan(), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnSkip.setText(text);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    
    @Override
    public void onBackPressed() {
        // Back always moves on to the photo upload screen, and the skip link and a successful
        // change reach it the same way.
        Intent intent = new Intent(mContext, RegUploadImageActivity.class);
        startActivity(intent);
        // Closes this activity after the next one has been started.
        super.onBackPressed();
    }
    
    @Override
    public void onResponeStart(String apiName) {
        // Only the modify request shows a loading dialog.
        if ("/setting/modifyPwd".equals(apiName)) {
            showLoadingDialog("正在提交中...");
        }
    }
    
    @Override
    public void onLoading(String apiName, long count, long current) {
    }
    
    @Override
    public void onSuccess(String apiName, Object object) {
        if ("/setting/modifyPwd".equals(apiName) && object instanceof ModifyPwdResponse) {
            ModifyPwdResponse apiSucceed = (ModifyPwdResponse) object;
            // Any other isSucceed value leaves the screen open with no toast, though the cleanup
            // below still runs.
            if (apiSucceed.getIsSucceed() == 1) {
                YYApplication application = YYApplication.getInstance();
                User member = application.getCurrentUser();
                if (member != null) {
                    // The in-memory user is updated first, so a later modify request in this
                    // session sends the new value as the old password.
                    member.setPassword(password);
                    YYAccountDb db = YYAccountDb.getInstance(mContext);
                    
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.setPassword(password);
                    accountInfo.setAccount(member.getAccount());
                    
                    // A user without an account name has the new password only in memory and
                    // nothing is written to the database.
                    if (!StringUtils.isEmpty(accountInfo.getAccount())) {
                        accountInfo.setMemberId(member.getId());
                        accountInfo.setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"));
                        db.saveAccountInfo(accountInfo);
                    }
                }
                
                Tools.showToast(apiSucceed.getMsg());
                onBackPressed();
            }
        }
        // Runs for every response, including ones that did not match above, so the task is always
        // dropped and the dialog closed.
        RequestApiData.getInstance().removeAsyncTask(SetPasswordActivity.this, apiName);
        dismissLoadingDialog();
    }
    
    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // A server message takes priority, and the generic failure text is used only for the
        // modify API when no message came back.
        if (!StringUtils.isEmpty(strMsg)) {
            Tools.showToast(strMsg);
        }
        else {
            if ("/setting/modifyPwd".equals(apiName)) {
                Tools.showToast("修改密码失败！");
            }
        }
        RequestApiData.getInstance().removeAsyncTask(SetPasswordActivity.this, apiName);
        dismissLoadingDialog();
    }
    
}
