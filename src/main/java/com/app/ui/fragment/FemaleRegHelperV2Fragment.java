/*
 * Runs a two-question helper setup screen: it fetches the helper question lists, lets the user
 * pick one entry from each list in a picker activity, and saves the choice. onCreateView sends the
 * fetch request and then binds the views in init, and onSuccess fills both text views with the
 * first entry of each list and enables the OK button. On OK, if neither question was chosen, only
 * the disturb state is set; otherwise the questions are saved first, and that success then sends
 * the disturb-state request. The disturb-state success updates the cached config, posts a refresh
 * event, opens the success screen and finishes the host activity. All network results come back
 * through the NewHttpResponeCallBack methods, which pick a branch by comparing the API path
 * string.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.RefreshMsgBoxEvent;
import com.app.model.DisturbCfg;
import com.app.model.QACfg;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.request.SetHelperQuestionRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetHelperQuestionResponse;
import com.app.model.response.SetDisturbStateResponse;
import com.app.model.response.SetHelperQuestionResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.AssistantQuestionActivity;
import com.app.ui.activity.FemaleRegHelpActivity;
import com.app.ui.activity.FemaleRegSuccessActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class FemaleRegHelperV2Fragment extends Fragment implements
        NewHttpResponeCallBack {

    private View v;
    /**
     * Set in onCreate and used for the loading dialog calls; the host activity must be a
     * YYBaseActivity or the cast in onCreate throws ClassCastException.
     */
    private YYBaseActivity activity;

    /**
     * These two views are the source of truth on submit: the OK handler and the setHelperQuestion
     * success branch read their current text, whether it came from config, the fetched defaults or
     * the picker.
     */
    private TextView questionTextView;
    private TextView question2TextView;
    private TextView skip;
    private String[] questionArr;
    private String[] question2Arr;

    /**
     * Hold only values returned by the picker in onActivityResult, not prefilled text, so they
     * decide whether a pick enables OK.
     */
    private String questionText;
    private String question2Text;
    private Button mOk;
    private Bitmap mBitmap;
    /**
     * Written in init while applying config defaults, and only read there to decide whether to
     * enable OK.
     */
    private boolean isSettingText;


    /**
     * Stays null until getHelperQuestion succeeds; both click handlers check it before opening the
     * picker.
     */
    private GetHelperQuestionResponse helperQuestionResponse;


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (YYBaseActivity) getActivity();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.female_reg_help_v2_layout, container, false);

        // The request goes out before init binds the views, so setQuestion and the onSuccess
        // branch null-check the views and mOk before using them.
        RequestApiData.getInstance().getHelperQuestion(GetHelperQuestionResponse.class, this);

        init();
        return v;
    }

    private void init() {
        mOk = (Button) v.findViewById(R.id.ok);
        mOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String question = questionTextView.getText().toString();
                String question2 = question2TextView.getText().toString();

                // A question counts as unset when its text is empty or equals the "please select"
                // resource string; for example, if both views still show that prompt, the Q&A save
                // is skipped entirely.
                if ((StringUtils.isEmpty(question) || YYApplication.getInstance().getResources().getString(R.string.setting_lover_woman_modify_please_select).equals(question))
                        && (StringUtils.isEmpty(question2) || YYApplication.getInstance().getResources().getString(R.string.setting_lover_woman_modify_please_select).equals(question2))) {
                    // 用户打开不回复女生开关
                    SetDisturbStateRequest request = new SetDisturbStateRequest(1, 1);
                    // With nothing chosen, this request is the whole submit, and its success
                    // branch in onSuccess ends the flow.
                    RequestApiData.getInstance().setDisturbState(request, SetDisturbStateResponse.class, FemaleRegHelperV2Fragment.this);


                } else {

                    // Reached when at least one view holds a real question; both displayed texts
                    // are sent as they stand, so the other may still be the prompt string.
                    SetHelperQuestionRequest request = new SetHelperQuestionRequest(question, question2);
                    RequestApiData.getInstance().setHelperQuestion(request, SetHelperQuestionResponse.class, FemaleRegHelperV2Fragment.this);
                }


            }
        });
        questionTextView = (TextView) v.findViewById(R.id.QA_type_select_tv);
        question2TextView = (TextView) v.findViewById(R.id.QA_content_select_tv);
        // 设置默认值
        QACfg qaCfg = YYApplication.getInstance().getConfigInfo().getQaCfg();
        // getConfigInfo() is dereferenced without a check here; when the QA config is null, no
        // defaults are applied and OK keeps its state from the layout.
        if (qaCfg != null) {
            String question1 = qaCfg.getAnswer();
            if (!StringUtils.isEmpty(question1)) {
                // Passing "" for the other argument leaves that view untouched, because
                // setQuestion skips empty strings.
                setQuestion(question1, "");
                isSettingText = true;
            }else {
                isSettingText = false;
            }
            // The flag is assigned again by this branch, so the value tested below reflects only
            // question2; for example, answer "A" with an empty question2 leaves it false and OK is
            // not enabled here.
            String question2 = qaCfg.getQuestion2();
            if (!StringUtils.isEmpty(question2)) {
                setQuestion("", question2);
                isSettingText = true;
            }else {
                isSettingText = false;
            }
            if (isSettingText) {
                mOk.setEnabled(true);
            }

        }

        questionTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Switches to the fixed text color only for non-empty text.
                if (s.length() > 0) {
                    questionTextView.setTextColor(Color.parseColor("#434c53"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        questionTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fetched data, its first list, and a non-empty list are each required, with
                // the same toast for every missing case.
                if (null == helperQuestionResponse) {
                    Tools.showToast("没有找到问题数据");
                    return;
                }
                ArrayList<String> listQ1 = helperQuestionResponse.getListQ1();
                if (null == listQ1) {
                    Tools.showToast("没有找到问题数据");
                    return;
                }
                final int size = listQ1.size();

                if (size == 0) {
                    Tools.showToast("没有找到问题数据");
                    return;
                }

                Intent intent = new Intent(getActivity(),
                        AssistantQuestionActivity.class);
                Bundle bundleObject = new Bundle();
                bundleObject.putStringArrayList("Assistant", listQ1);
                intent.putExtra("Assistant", bundleObject);
                // Request code 1 routes the picker result to the first view in onActivityResult;
                // the list goes under key "Assistant" inside a Bundle that is itself stored under
                // "Assistant".
                startActivityForResult(intent, 1);

            }
        });

        question2TextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Unlike the first watcher, this one sets the color on every change, including
                // when the text becomes empty.
                question2TextView.setTextColor(Color.parseColor("#434c53"));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        question2TextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null == helperQuestionResponse) {
                    Tools.showToast("没有找到问题数据");
                    return;
                }
                // Same guard sequence as the first picker, applied to the second list.
                ArrayList<String> listQ2 = helperQuestionResponse.getListQ2();
                if (null == listQ2) {
                    Tools.showToast("没有找到问题数据");
                    return;
                }
                final int size = listQ2.size();

                if (size == 0) {
                    Tools.showToast("没有找到问题数据");
                    return;
                }

                Intent intent = new Intent(getActivity(),
                        AssistantQuestionActivity.class);
                Bundle bundleObject = new Bundle();
                bundleObject.putStringArrayList("Assistant", listQ2);
                intent.putExtra("Assistant", bundleObject);
                // Request code 2 routes the picker result to the second view.
                startActivityForResult(intent, 2);

            }
        });
    }

    /**
     * An empty argument leaves its view unchanged, so callers can update one view per call by
     * passing "" for the other.
     */
    private void setQuestion(String question1, String question2) {
        if (questionTextView != null) {
            if (!StringUtils.isEmpty(question1)) {
                questionTextView.setText(question1);
                // The line count is valid only after layout, so the check is posted to run later;
                // text that wraps onto two or more lines is left-aligned, and gravity is never set
                // back for shorter text.
                questionTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        int linecount = questionTextView.getLineCount();
                        if (linecount > 1){
                            questionTextView.setGravity(Gravity.LEFT);
                        }
                    }
                });
                questionTextView.setTextColor(Color.parseColor("#434c53"));
            }
        }

        if (question2TextView != null) {
            if (!StringUtils.isEmpty(question2)) {
                question2TextView.setText(question2);
                question2TextView.post(new Runnable() {
                    @Override
                    public void run() {
                        int linecount = question2TextView.getLineCount();
                        if (linecount > 1){
                            question2TextView.setGravity(Gravity.LEFT);
                        }
                    }
                });
                question2TextView.setTextColor(Color.parseColor("#434c53"));
            }
        }
    }

    @Override
    public void onResponeStart(String apiName) {
        // Picks the loading message by API path; setDisturbState shows no dialog, so it is usually
        // covered by a dialog left from setHelperQuestion.
        if ("/setting/getQaTemplate".equals(apiName)) {
            this.activity.showLoadingDialog("正在加载中...");
        } else if ("/setting/setQA".equals(apiName)) {
            this.activity.showLoadingDialog("正在提交中...");
        } else if ("/setting/setDisturbState".equals(apiName)) {
            // no loading dialog for this request
        } else if ("/setting/setHelperQuestion".equals(apiName)) {
            this.activity.showLoadingDialog("正在加载中...");
        } else if ("/setting/getHelperQuestion".equals(apiName)) {
            this.activity.showLoadingDialog("正在加载中...");
        }

    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Dismissed before any branch, so every success closes the dialog, including paths that
        // opened none.
        this.activity.dismissLoadingDialog();

        if ("/setting/setDisturbState".equals(apiName)) {
            // 设置不回复女生
            if (object instanceof SetDisturbStateResponse) {
                SetDisturbStateResponse response = (SetDisturbStateResponse) object;
                // A result other than 1 is dropped silently here, with no toast, and the user
                // stays on the screen.
                if (response.getIsSucceed() == 1) {
                    GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
                    if (configInfoResponse != null) {
                        DisturbCfg disturbCfg = configInfoResponse.getDisturbCfg();
                        if (disturbCfg != null) {
                            // Changes the cached config object in place so other screens see the
                            // new flag, and the event tells the message box to refresh.
                            disturbCfg.setHelloLetter(1);
                            configInfoResponse.setDisturbCfg(disturbCfg);
                            // 发送修改通知开关通知
                            EventBusHelper.getDefault().post(new RefreshMsgBoxEvent());
                        }
                    }
                    if (getActivity() instanceof FemaleRegHelpActivity) {
                        UmsAgent.onCBtn(YYApplication.getInstance(), "regSetHelp");
                    }
                    Tools.showToast("保存成功");
                    // This local shadows the activity field; the null check covers a fragment that
                    // is already detached when the response arrives.
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // Opening the success screen and finishing the host is the only exit from
                        // this screen in the shown code.
                        Intent intent = new Intent(YYApplication.getInstance(), FemaleRegSuccessActivity.class);
                        startActivity(intent);
                        activity.finish();
                    }

                }
            }
        } else if ("/setting/getHelperQuestion".equals(apiName)) { // 获取问题数据
            if (object instanceof GetHelperQuestionResponse) {
                helperQuestionResponse = (GetHelperQuestionResponse) object;
                if (null == helperQuestionResponse) {
                    return;
                }

                // 默认显示第一个Q1和Q2问题
                if (helperQuestionResponse.getListQ1() != null) {
                    ArrayList<String> templates = helperQuestionResponse.getListQ1();
                    if (templates != null && templates.size() > 0) {
                        // Showing the first entry of each list overwrites any defaults applied
                        // from config in init.
                        setQuestion(templates.get(0), "");
                    }
                }

                if (helperQuestionResponse.getListQ2() != null) {
                    ArrayList<String> templates = helperQuestionResponse.getListQ2();
                    if (templates != null && templates.size() > 0) {
                        setQuestion("", templates.get(0));
                    }
                }
                if (mOk != null) {
                    // OK is enabled once the fetch succeeds, even when both lists are empty and
                    // nothing was prefilled.
                    mOk.setEnabled(true);
                }
            }
        } else if ("/setting/setHelperQuestion".equals(apiName)) { // 设置问题的答案
            if (object instanceof SetHelperQuestionResponse) {
                SetHelperQuestionResponse response = (SetHelperQuestionResponse) object;
                if (response.getIsSucceed() == 1) {
                    // The saved values are read back from the views at response time, not from the
                    // request that was sent.
                    String question = questionTextView.getText().toString();
                    String question2 = question2TextView.getText().toString();
                    QACfg qaCfg = YYApplication.getInstance().getConfigInfo().getQaCfg();
                    if (qaCfg != null) {
                        qaCfg.setAnswer(question);
                        qaCfg.setQuestion2(question2);
                    }
                    // Stores the config back even when qaCfg is null, writing null into the cached
                    // config.
                    YYApplication.getInstance().getConfigInfo().setQaCfg(qaCfg);

                    // 统计进来
                    if (getActivity() instanceof FemaleRegHelpActivity) {
                        UmsAgent.onCBtn(YYApplication.getInstance(), "regSetQa");
                    }
                    // 设置不回复女生
                    SetDisturbStateRequest req = new SetDisturbStateRequest(1, 1);
                    // Saving the questions and setting the disturb state run as a chain; this
                    // second request's success branch finishes the screen.
                    RequestApiData.getInstance().setDisturbState(req, SetDisturbStateResponse.class, FemaleRegHelperV2Fragment.this);
                } else {
                    // On a server-side refusal, the message from the server is shown and the user
                    // can edit and submit again.
                    Tools.showToast(response.getMsg());
                }
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo,
                          String strMsg) {
        // Used for every API path, so a failed fetch, save or disturb-state request each closes
        // the dialog and shows the error text.
        this.activity.dismissLoadingDialog();
        Tools.showToast(strMsg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; only a non-null intent with a non-empty "result" extra
        // updates the view.
        if (requestCode == 1) {
            if (data != null) {
                questionText = data.getStringExtra("result");
                if (!StringUtils.isEmpty(questionText)) {
                    if (questionTextView != null) {
                        questionTextView.setText(questionText);
                    }

                    // OK is enabled only if the other question was also picked in this session,
                    // since prefilled text never sets question2Text.
                    if (!StringUtils.isEmpty(question2Text)) {
                        mOk.setEnabled(true);
                    }
                    if (questionTextView != null) {
                        questionTextView.post(new Runnable() {
                            @Override
                            public void run() {
                                int linecount = questionTextView.getLineCount();
                                if (linecount > 1){
                                    questionTextView.setGravity(Gravity.LEFT);
                                }
                            }
                        });
                    }
                }
            }
        } else if (requestCode == 2) {
            if (data != null) {
                question2Text = data.getStringExtra("result");
                if (!StringUtils.isEmpty(question2Text)) {
                    if (question2TextView != null) {
                        question2TextView.setText(question2Text);
                    }

                    // Mirror of the first branch: the second pick enables OK only when a first
                    // pick already happened.
                    if (!StringUtils.isEmpty(questionText)) {
                        mOk.setEnabled(true);
                    }
                    if (question2TextView != null) {
                        question2TextView.post(new Runnable() {
                            @Override
                            public void run() {
                                int linecount = question2TextView.getLineCount();
                                if (linecount > 1){
                                    question2TextView.setGravity(Gravity.LEFT);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
