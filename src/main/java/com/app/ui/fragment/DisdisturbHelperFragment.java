/*
 * Fragment for the do-not-disturb helper screen, which lets the user pick helper question answers
 * and save them or switch the disturb state. Creating the view starts a getHelperQuestion request,
 * and its result is stored in helperQuestionResponse. The two pickers read their choices from that
 * stored result, and the submit button sends either a setHelperQuestion or a setDisturbState
 * request depending on what was chosen. Every request reports back to this fragment's
 * NewHttpResponeCallBack methods, which dispatch on the API path: onResponeStart shows a loading
 * dialog, and onSuccess and onFailure dismiss it. On success the cached config from YYApplication
 * is updated, and then the screen either closes or, when isShowIntercept is 1, hands over to
 * DisdisturbHelperQaFragment.
 */
package com.app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.RefreshMsgBoxEvent;
import com.app.model.DisturbCfg;
import com.app.model.QACfg;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.request.SetHelperQuestionRequest;
import com.app.model.response.FilterUnreadResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetHelperQuestionResponse;
import com.app.model.response.SetDisturbStateResponse;
import com.app.model.response.SetHelperQuestionResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.DisdisturbHelperActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.UmsAgent;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 勿扰设置开启 小助手提问
 */
public class DisdisturbHelperFragment extends Fragment implements NewHttpResponeCallBack {

    /**
     * Shows the first chosen answer; it starts from the cached QACfg answer, a picker selection
     * rewrites it, and submit reads it back.
     */
    private TextView questionTextView;
    private TextView question2TextView;

    /**
     * Item array for the first picker, built from listQ1 of the stored response.
     */
    private String[] questionArr;
    private String[] question2Arr;
    private View v;

    /**
     * Host cast in onCreate and used only for the loading dialog; a host that is not a
     * YYBaseActivity makes the cast throw ClassCastException.
     */
    private YYBaseActivity activity;
    /**
     * Count inserted into the record-choice dialog by showRecordSelectDialog.
     */
    private int unreadNum;
    /**
     * Stays null until the getHelperQuestion response arrives; until then both pickers only show a
     * no-data toast. It is also handed to the activity when the screen switches to the QA
     * fragment.
     */
    private GetHelperQuestionResponse helperQuestionResponse;
    /**
     * Copied from QACfg in init; 1 means a successful disturb-state save with an incomplete answer
     * pair moves on to the QA fragment instead of closing. It is reset to 0 once that happens.
     */
    private int isShowIntercept;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here, before any view or request exists, so the callbacks below can rely on it.
        activity = (YYBaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_disdisturb_helper, container, false);
        // The request runs asynchronously, so the pickers can be tapped before
        // helperQuestionResponse is set; init does not depend on the result.
        RequestApiData.getInstance().getHelperQuestion(GetHelperQuestionResponse.class, this);
        init();
        return v;
    }
    /**
     * Binds every view and listener on the inflated layout, so v must be set before this runs.
     */
    private void init(){
        Button mOk = (Button) v.findViewById(R.id.ok);
        LinearLayout helpQaLayout = (LinearLayout) v.findViewById(R.id.help_qa_layout);

        // Read once. It picks the layout mode here and, in the submit handler, what an empty
        // selection does.
        boolean isOpenHelloLetter = Tools.isOpenHelloLetter();
        TextView mAdverTiseIv = (TextView) v.findViewById(R.id.advertise_iv);
        if (!isOpenHelloLetter) {
            mAdverTiseIv.setText(R.string.srt_disturb_letter_help_title);
            helpQaLayout.setVisibility(View.GONE);
        } else {
            mAdverTiseIv.setText(R.string.disturb_QA_content_hint4);
            helpQaLayout.setVisibility(View.VISIBLE);
            mOk.setText(R.string.str_submit);
        }

        TextView mUserInfoHint = (TextView) v.findViewById(R.id.setting_userinfo_hint);
        // The img src carries the drawable's numeric resource id as text, and the ImageGetter
        // below parses it back with Integer.parseInt. The three "<br>" arguments fill the
        // remaining format placeholders of the string.
        String text = getString(R.string.disturb_QA_content_hint2, "<img src=\"" + R.drawable.hi_icon + "\" />",
                "<br>",
                "<br>",
                "<br>");
        mUserInfoHint
                .setText(Html.fromHtml(text,
                        new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                int rId = Integer.parseInt(source);

                                Drawable drawable = getResources().getDrawable(rId);
                                // Html-loaded drawables need explicit bounds to be drawn; the
                                // intrinsic size keeps the icon at its natural dimensions.
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                return drawable;
                            }

                        }, null));

        // focColor is used when a field's text equals the rednquestions_q5_answer_select string,
        // and defColor is used otherwise; the watchers below apply the same rule.
        final int focColor = getResources().getColor(R.color.color_f25e3d);
        final int defColor = getResources().getColor(R.color.color_646464);

        questionTextView = (TextView) v.findViewById(R.id.QA_type_select_tv);
        question2TextView = (TextView) v.findViewById(R.id.QA_content_select_tv);

        // getConfigInfo() is dereferenced without a null check here, so the config info must
        // already be loaded when the view is built.
        QACfg qaCfg = YYApplication.getInstance().getConfigInfo().getQaCfg();
        if (qaCfg != null) {
            String question1 = qaCfg.getAnswer();
            // An empty cached answer leaves the text and color from the layout unchanged.
            if (!StringUtils.isEmpty(question1)) {
                questionTextView.setText(question1);
                if (getResources().getString(R.string.rednquestions_q5_answer_select).equals(question1)) {
                    questionTextView.setTextColor(focColor);
                } else {
                    questionTextView.setTextColor(defColor);
                }
            }
            String question2 = qaCfg.getQuestion2();
            if (!StringUtils.isEmpty(question2)) {
                question2TextView.setText(question2);
            if (getResources().getString(R.string.rednquestions_q5_answer_select).equals(question2)) {
                question2TextView.setTextColor(focColor);
            } else {
                question2TextView.setTextColor(defColor);
            }
            }
            // Stays 0 when there is no QACfg.
            isShowIntercept = qaCfg.getIsShowIntercept();
        }

        // Recolors on every text change, so selections made in the picker dialogs follow the same
        // color rule as the initial text.
        questionTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getResources().getString(R.string.rednquestions_q5_answer_select).equals(s.toString())) {
                    questionTextView.setTextColor(focColor);
                } else {
                    questionTextView.setTextColor(defColor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Three guards (no response, null list, empty list) all end in the same toast; only a
        // non-empty listQ1 opens the picker.
        questionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helperQuestionResponse == null) {
                    Tools.showToast("没有找到问题数据");
                } else {
                    ArrayList<String> listQ1 = helperQuestionResponse.getListQ1();
                    if (listQ1 == null) {
                        Tools.showToast("没有找到问题数据");
                    } else {
                        int size = listQ1.size();
                        if (size == 0) {
                            Tools.showToast("没有找到问题数据");
                        } else {
                            // The array is built on first use and rebuilt only when the list has
                            // grown. For example, a 5-item list after a 3-item one rebuilds it,
                            // while a second 5-item list reuses the existing array.
                            if (questionArr == null || size > questionArr.length) {
                                questionArr = listQ1.toArray(new String[size]);
                            }
                            CommonDiaLog dialog = CommonDiaLog.newInstance(13, questionArr, new CommonDiaLog.DialogItemListener() {
                                @Override
                                public void onItemClickListener(int position, String text) {
                                    // The text is set only when it differs, so picking the current
                                    // value does not trigger the watcher.
                                    String temp = questionTextView.getText().toString();
                                    if (!text.equals(temp)) {
                                        questionTextView.setText(text);
                                    }
                                }
                            });
                            dialog.show(getChildFragmentManager(), "dialog");
                        }
                    }
                }
            }
        });

        // Mirrors the first field's coloring for the second field.
        question2TextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getResources().getString(R.string.rednquestions_q5_answer_select).equals(s.toString())) {
                    question2TextView.setTextColor(focColor);
                } else {
                    question2TextView.setTextColor(defColor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirrors the first picker, but uses listQ2, question2Arr and dialog type 14.
        question2TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helperQuestionResponse == null) {
                    Tools.showToast("没有找到问题数据");
                } else {
                    final ArrayList<String> listQ2 = helperQuestionResponse.getListQ2();
                    if (listQ2 == null) {
                        Tools.showToast("没有找到问题数据");
                    } else {
                        int size = listQ2.size();
                        if (size == 0) {
                            Tools.showToast("没有找到问题数据");
                        } else {
                            if (question2Arr == null || size > question2Arr.length) {
                                question2Arr = listQ2.toArray(new String[size]);
                            }
                            CommonDiaLog dialog = CommonDiaLog.newInstance(14, question2Arr, new CommonDiaLog.DialogItemListener() {
                                @Override
                                public void onItemClickListener(int position, String text) {
                                    String temp = question2TextView.getText().toString();
                                    if (!text.equals(temp)) {
                                        question2TextView.setText(text);
                                    }
                                }
                            });
                            dialog.show(getChildFragmentManager(), "dialog");

                        }
                    }
                }
            }
        });

        // Chooses between saving the answers, turning on the disturb state, or asking the user to
        // choose.
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String question = questionTextView.getText().toString();
                String question2 = question2TextView.getText().toString();

                // Because && binds tighter than ||, this is true when either field holds a
                // non-empty value other than the "please select" text. Example: question is the
                // placeholder and question2 is "A", so both texts are sent, placeholder included.
                if ((!StringUtils.isEmpty(question)) && !getResources().getString(R.string.setting_lover_woman_modify_please_select).equals(question) ||
                        (!StringUtils.isEmpty(question2)) && !getResources().getString(R.string.setting_lover_woman_modify_please_select).equals(question2)) {
                    SetHelperQuestionRequest request = new SetHelperQuestionRequest(question, question2);
                    RequestApiData.getInstance().setHelperQuestion(request, SetHelperQuestionResponse.class, DisdisturbHelperFragment.this);
                } else {
                    // Neither field was chosen: with the hello letter off, the disturb state is
                    // sent as (1, 1); with it on, the user is asked to set a question.
                    if (!isOpenHelloLetter) {
                        RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(1, 1),
                                SetDisturbStateResponse.class, DisdisturbHelperFragment.this);
                    } else {
                        Tools.showToast("请设置一个问题");
                    }
                }
            }
        });
    }

    /**
     * Maps API paths to loading messages; a path not listed gets no dialog, although onSuccess
     * still calls dismiss.
     */
    @Override
    public void onResponeStart(String apiName) {
        if ("/setting/getQaTemplate".equals(apiName)) {
            activity.showLoadingDialog("正在加载中...");
        } else if ("/setting/setQA".equals(apiName)) {
            activity.showLoadingDialog("正在提交中...");
        } else if ("/setting/setDisturbState".equals(apiName)) {
            activity.showLoadingDialog("正在加载中...");
        } else if ("/setting/setHelperQuestion".equals(apiName)) {
            activity.showLoadingDialog("正在加载中...");
        } else if ("/setting/getHelperQuestion".equals(apiName)) {
            activity.showLoadingDialog("正在加载中...");
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Dismissed before dispatching, so every success path closes the loading dialog whatever
        // the API.
        activity.dismissLoadingDialog();
        if ("/msg/filterUnread".equals(apiName)) {
            if (object instanceof FilterUnreadResponse) {
                FilterUnreadResponse response = (FilterUnreadResponse) object;
                // Once the server reports success, the local message box is filtered with type 1;
                // the refresh event and the record-choice dialog follow only after the database
                // callback.
                if (response.getIsSucceed() == 1) {
                    YouYuanDb db = YouYuanDb.getInstance();
                    db.filterUnreadMsgBox(1, new YouYuanDb.IFilterOkListener() {
                        @Override
                        public void onFilterOk(int filterCout) {
                            EventBusHelper.getDefault().post(new RefreshMsgBoxEvent());
                            showRecordSelectDialog(1, unreadNum);
                        }
                    });
                }
            }
        } else if ("/setting/setDisturbState".equals(apiName)) {
            // Handles the result of the setDisturbState call from the submit button.
            if (object instanceof SetDisturbStateResponse) {
                SetDisturbStateResponse response = (SetDisturbStateResponse) object;
                if (response.getIsSucceed() == 1) {
                    GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
                    if (configInfoResponse != null) {
                        DisturbCfg disturbCfg = configInfoResponse.getDisturbCfg();
                        if (disturbCfg != null) {
                            // Sets the hello-letter flag in the cached config so other screens see
                            // it without refetching; the event refreshes the message box.
                            disturbCfg.setHelloLetter(1);
                            configInfoResponse.setDisturbCfg(disturbCfg);
                            EventBusHelper.getDefault().post(new RefreshMsgBoxEvent());
                        }
                    }
                    // UmsAgent.onCBtn is called with the "msgSetHelp" key after the cached config
                    // update.
                    UmsAgent.onCBtn(YYApplication.getInstance(), "msgSetHelp");
                    String question = questionTextView.getText().toString();
                    String question2 = question2TextView.getText().toString();
                    // Example: isShowIntercept is 1, question is "A" and question2 is the
                    // placeholder, so the screen switches to the QA fragment. If both are real
                    // answers, or the flag is 0, it shows a toast and finishes.
                    if (isShowIntercept == 1 && (StringUtils.isEmpty(question) || getResources().getString(R.string.setting_lover_woman_modify_please_select).equals(question)
                            || StringUtils.isEmpty(question2) || getResources().getString(R.string.setting_lover_woman_modify_please_select).equals(question2))) {
                        // With a different host activity this branch does nothing: no toast and no
                        // finish.
                        if (getActivity() instanceof DisdisturbHelperActivity) {
                            DisdisturbHelperActivity mainActivity = (DisdisturbHelperActivity) getActivity();
                            mainActivity.setChangeTitle("QA问题设置");
                            mainActivity.setHelperQuestionResponse(helperQuestionResponse);
                            mainActivity.setContainer(DisdisturbHelperQaFragment.class);
                            // Cleared both here and in the cached QACfg, so the switch to the QA
                            // fragment happens only once.
                            isShowIntercept = 0;
                            GetConfigInfoResponse info = YYApplication.getInstance().getConfigInfo();
                            if (info != null) {
                                QACfg qaCfg = info.getQaCfg();
                                if (qaCfg != null) {
                                    qaCfg.setIsShowIntercept(0);
                                    info.setQaCfg(qaCfg);
                                }
                            }
                        }
                    } else {
                        Tools.showToast("保存成功");
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            }
        } else if ("/setting/getHelperQuestion".equals(apiName)) {
            if (object instanceof GetHelperQuestionResponse) {
                helperQuestionResponse = (GetHelperQuestionResponse) object;
            }
        } else if ("/setting/setHelperQuestion".equals(apiName)) {
            if (object instanceof SetHelperQuestionResponse) {
                SetHelperQuestionResponse response = (SetHelperQuestionResponse) object;
                // On success the chosen texts are written into the cached QACfg, so init shows
                // them the next time the screen opens.
                if (response.getIsSucceed() == 1) {
                    String question = questionTextView.getText().toString();
                    String question2 = question2TextView.getText().toString();
                    QACfg qaCfg = YYApplication.getInstance().getConfigInfo().getQaCfg();
                    if (qaCfg != null) {
                        qaCfg.setAnswer(question);
                        qaCfg.setQuestion2(question2);
                    }
                    YYApplication.getInstance().getConfigInfo().setQaCfg(qaCfg);
                    Tools.showToast("保存成功");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    // Shows the message carried by the server response when the save fails.
                    Tools.showToast(response.getMsg());
                }
            }
        }
    }

    /**
     * Builds a type-9 dialog from five strings: title, message, prompt, OK label and cancel label.
     * The count sits inside a colored font tag so the dialog can render it as HTML.
     */
    private void showRecordSelectDialog(final int type, final int unreadNum) {
        String s = "<font color=\"#eea1c7\">" + unreadNum + "</font>";
        String text = "已经帮你处理了" + s + "封信！";
        CommonDiaLog diaLog = CommonDiaLog.newInstance(9, new String[]{"友情提示", text, "是否记录你的选择？", "记录当前选择", "不记录"},
                new CommonDiaLog.DialogListener() {
                    @Override
                    public void onClickOk() {
                        // Uses its own callback instead of this fragment, so no loading dialog is
                        // shown and failures are ignored.
                        RequestApiData.getInstance().setDisturbState(new SetDisturbStateRequest(type, 1),
                                SetDisturbStateResponse.class, new NewHttpResponeCallBack() {
                                    @Override
                                    public void onResponeStart(String apiName) {

                                    }

                                    @Override
                                    public void onLoading(String apiName, long count, long current) {

                                    }

                                    @Override
                                    public void onSuccess(String apiName, Object object) {
                                        if (object instanceof SetDisturbStateResponse) {
                                            SetDisturbStateResponse response = (SetDisturbStateResponse) object;
                                            if (response.getIsSucceed() == 1) {
                                                Tools.showToast("保存成功");
                                                if (getActivity() != null) {
                                                    getActivity().finish();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {

                                    }
                                });
                        // The cached config is updated as soon as the request is sent, without
                        // waiting for the server's answer.
                        GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
                        if (configInfoResponse != null) {
                            DisturbCfg disturbCfg = configInfoResponse.getDisturbCfg();
                            if (disturbCfg != null) {
                                disturbCfg.setHelloLetter(1);
                                configInfoResponse.setDisturbCfg(disturbCfg);
                            }
                        }
                    }

                    @Override
                    public void onClickCancal() {
                        // Cancel closes the host activity without sending anything.
                        getActivity().finish();
                    }
                });
        diaLog.show(getChildFragmentManager());
    }
    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // Every failed request closes the loading dialog and shows the message from the failure
        // callback.
        activity.dismissLoadingDialog();
        Tools.showToast(strMsg);
    }
}
