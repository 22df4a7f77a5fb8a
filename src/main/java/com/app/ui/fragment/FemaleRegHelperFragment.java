/*
 * Lets a user on the registration flow pick two preset questions for a helper and then saves them
 * along with a disturb setting. When the view is created, the fragment requests the preset
 * question lists, shows the user's photo as a circle, and fills both text views from the cached
 * config. The network callback stores the fetched lists in helperQuestionResponse, and the two
 * click handlers read from that field to fill their pick dialogs. The OK button either saves the
 * questions and then sets the disturb state, or sets the disturb state directly. A successful
 * disturb response updates the cached config, posts a refresh event and closes the screen.
 */
package com.app.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.app.ui.activity.FemaleRegHelpActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.UmsAgent;
import com.yy.util.image.ImageUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 描述:加个小助手
 */
public class FemaleRegHelperFragment extends Fragment implements NewHttpResponeCallBack {

    /**
     * Root view inflated in onCreateView; init() finds every widget through it, so it must be set
     * before init() runs.
     */
    private View v;

    /**
     * Circular copy of the photo, kept so onDestroy can recycle it.
     */
    private Bitmap mBitmap;
    /**
     * Host activity, captured in onCreate; the network callbacks use it to show and dismiss the
     * loading dialog.
     */
    private YYBaseActivity activity;
    /**
     * Stays null until the getHelperQuestion response arrives; the click handlers show a toast
     * instead of a dialog while it is null.
     */
    private GetHelperQuestionResponse helperQuestionResponse;
    //小助手的预设问题
    private String[] questionArr;
    //小助手的预设问题
    private String[] question2Arr;

    private TextView questionTextView;
    private TextView question2TextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host extends YYBaseActivity; it is done here so the field is set
        // before onCreateView sends the first request.
        activity = (YYBaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.female_reg_help_layout, container, false);
        //请求后台，获取小助手的预设问题
        RequestApiData.getInstance().getHelperQuestion(GetHelperQuestionResponse.class, this);
        // The request is sent before init() wires the views, but its response is only stored, so
        // this order does not affect the widgets.
        init();
        return v;
    }

    private void init() {
        ImageView headImageView = v.findViewById(R.id.head);
        String mCurrentPhotoPath = getActivity().getIntent().getStringExtra("location_url");
        // The photo path comes from the host intent's "location_url" extra; the view's current
        // width and height are passed as decode bounds.
        mBitmap = ImageUtil.getBitmapFromFile(mCurrentPhotoPath, headImageView.getWidth(), headImageView.getHeight());
        // A null bitmap leaves the ImageView on its layout default.
        if (mBitmap != null) {
            mBitmap = ImageUtil.getCircleBitmap(mBitmap);
            headImageView.setImageBitmap(mBitmap);
        }

        final int focColor = getResources().getColor(R.color.color_f25e3d);
        final int defColor = getResources().getColor(R.color.color_646464);

        questionTextView = v.findViewById(R.id.QA_type_select_tv);
        question2TextView = v.findViewById(R.id.QA_content_select_tv);

        // Prefills both fields from the cached config; the first field takes the stored answer
        // value, and an empty value keeps the layout text.
        QACfg qaCfg = YYApplication.getInstance().getConfigInfo().getQaCfg();
        if (qaCfg != null) {
            String question1 = qaCfg.getAnswer();
            if (!StringUtils.isEmpty(question1)) {
                questionTextView.setText(question1);
                questionTextView.setTextColor(defColor);
            }
            String question2 = qaCfg.getQuestion2();
            if (!StringUtils.isEmpty(question2)) {
                question2TextView.setText(question2);
                question2TextView.setTextColor(defColor);
            }
        }


        // Recolors the first field whenever its text changes: the focus color when the text
        // matches the rednquestions_q5_answer_select string, otherwise the default color. For
        // example, picking any real question turns it back to the default color.
        questionTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (YYApplication.getInstance().getResources().getString(R.string.rednquestions_q5_answer_select)
                        .equals(charSequence.toString())) {
                    questionTextView.setTextColor(focColor);
                } else {
                    questionTextView.setTextColor(defColor);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //小助手预设问题
        questionTextView.setOnClickListener(new View.OnClickListener() {
            // Opens a pick dialog (type 13) for the first question. A missing response, a null
            // list or an empty list each shows the same no-data toast and returns without opening
            // a dialog.
            @Override
            public void onClick(View view) {
                ArrayList<String> listQ1;
                if (helperQuestionResponse == null) {
                    Tools.showToast("没有找到问题数据");
                    return;
                } else {
                    listQ1 = helperQuestionResponse.getListQ1();
                    if (listQ1 == null) {
                        Tools.showToast("没有找到问题数据");
                        return;
                    } else {
                        int size = listQ1.size();
                        if (size == 0) {
                            Tools.showToast("没有找到问题数据");
                            return;
                        }
                        // The cached array is rebuilt only when it does not exist yet or when the
                        // list has grown. For example, a cached array of length 3 is replaced when
                        // the list has 5 items, and kept when the list has 3 or fewer.
                        if (questionArr == null || size > questionArr.length) {
                            questionArr = listQ1.toArray(new String[]{});
                        }
                    }
                }
                CommonDiaLog dialog = CommonDiaLog.newInstance(13, questionArr, new CommonDiaLog.DialogItemListener() {
                    @Override
                    public void onItemClickListener(int which, String text) {
                        // setText is called only when the picked item differs from the current
                        // text, so picking the same item again does not fire the text watcher.
                        String temp = questionTextView.getText().toString();
                        if (!text.equals(temp)) {
                            questionTextView.setText(text);
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), "dialog");
            }
        });

        // Same recoloring rule as the first field, applied to the second field.
        question2TextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (YYApplication.getInstance().getResources().getString(R.string.rednquestions_q5_answer_select)
                        .equals(charSequence.toString())) {
                    question2TextView.setTextColor(focColor);
                } else {
                    question2TextView.setTextColor(defColor);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Mirror of the first handler, using the second list, question2Arr and dialog type 14.
        question2TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> listQ2;
                if (helperQuestionResponse == null) {
                    Tools.showToast("没有找到问题数据");
                    return;
                } else {
                    listQ2 = helperQuestionResponse.getListQ2();
                    if (listQ2 == null) {
                        Tools.showToast("没有找到问题数据");
                        return;
                    } else {
                        int size = listQ2.size();
                        if (size == 0) {
                            Tools.showToast("没有找到问题数据");
                            return;
                        }
                        if (question2Arr == null || size > question2Arr.length) {
                            question2Arr = listQ2.toArray(new String[]{});
                        }
                    }
                }
                CommonDiaLog dialog = CommonDiaLog.newInstance(14, question2Arr, new CommonDiaLog.DialogItemListener() {
                    @Override
                    public void onItemClickListener(int which, String text) {
                        String temp = question2TextView.getText().toString();
                        if (!text.equals(temp)) {
                            question2TextView.setText(text);
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), "dialog");

            }
        });


        Button mOk = v.findViewById(R.id.ok);
        // Chooses between two save paths based on whether either field holds a real choice.
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String question = questionTextView.getText().toString();
                String question2 = question2TextView.getText().toString();


                // A field counts as chosen when it is non-empty and differs from the
                // setting_lover_woman_modify_please_select text. If either field is chosen, both
                // texts are sent; for example, a picked first question with a placeholder second
                // field still sends the placeholder as question2. Only when neither field is
                // chosen does the code skip straight to the disturb request.
                if ((!StringUtils.isEmpty(question) && !YYApplication.getInstance().getResources().getString(R.string
                        .setting_lover_woman_modify_please_select).equals(question))
                        || (!StringUtils.isEmpty(question2) && !YYApplication.getInstance().getResources()
                        .getString(R.string
                                .setting_lover_woman_modify_please_select).equals(question2))) {


                    SetHelperQuestionRequest questionRequest = new SetHelperQuestionRequest(question, question2);

                    RequestApiData.getInstance().setHelperQuestion(questionRequest, SetHelperQuestionResponse.class,
                            FemaleRegHelperFragment.this);

                } else {
                    // The disturb request with (1, 1) is the same request that is sent after a
                    // successful question save, so both paths end here.
                    SetDisturbStateRequest setDisturbStateRequest = new SetDisturbStateRequest(1, 1);

                    RequestApiData requestApiData = RequestApiData.getInstance();

                    requestApiData.setDisturbState(setDisturbStateRequest, SetDisturbStateResponse.class,
                            FemaleRegHelperFragment.this);
                }
            }
        });


    }

    /**
     * Shows a loading dialog for each recognised API name; onSuccess and onFailure both dismiss
     * it. An unmatched name shows nothing.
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

    /**
     * Routes each response by API name. The getHelperQuestion result only fills the field read by
     * the click handlers. A saved question set chains into the disturb request, and a successful
     * disturb request closes the screen.
     */
    @Override
    public void onSuccess(String apiName, Object object) {
        activity.dismissLoadingDialog();
        if ("/setting/setDisturbState".equals(apiName)) {

            if (object instanceof SetDisturbStateResponse) {
                SetDisturbStateResponse response = (SetDisturbStateResponse) object;
                // When isSucceed is not 1, the dialog has already been dismissed and the screen
                // stays open without a toast.
                if (response.getIsSucceed() == 1) {
                    GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
                    if (configInfoResponse != null) {
                        DisturbCfg disturbCfg = configInfoResponse.getDisturbCfg();
                        if (disturbCfg != null) {
                            // Sets helloLetter to 1 on the cached config, so other screens reading
                            // it see the new state without refetching. The refresh event is posted
                            // only when both the config and its disturb config exist.
                            disturbCfg.setHelloLetter(1);
                            configInfoResponse.setDisturbCfg(disturbCfg);
                            EventBusHelper.getDefault().post(new RefreshMsgBoxEvent());
                        }
                    }
                    // The analytics click is recorded only when the host is the registration
                    // helper activity, not when the fragment is reused elsewhere.
                    if (getActivity() instanceof FemaleRegHelpActivity) {
                        UmsAgent.onCBtn(YYApplication.getInstance(), "regSetHelp");
                    }
                    Tools.showToast("保存成功");
                    // The local variable shadows the field. getActivity() can be null once the
                    // fragment is detached, hence the check before going back.
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            }
        } else if ("/setting/getHelperQuestion".equals(apiName)) {

            if (object instanceof GetHelperQuestionResponse) {
                helperQuestionResponse = (GetHelperQuestionResponse) object;
            }

        } else if ("/setting/setHelperQuestion".equals(apiName)) {
            // Saves the question pair and, on success, copies the current field texts into the
            // cached QA config before sending the disturb request. On failure, the server message
            // is shown and no disturb request is made.
            if (object instanceof SetHelperQuestionResponse) {
                SetHelperQuestionResponse response = (SetHelperQuestionResponse) object;
                if (response.getIsSucceed() == 1) {
                    // The texts are read from the views at response time, not from the request
                    // that was sent.
                    String question = questionTextView.getText().toString();
                    String question2 = question2TextView.getText().toString();

                    QACfg qaCfg = YYApplication.getInstance().getConfigInfo().getQaCfg();
                    if (qaCfg != null) {
                        qaCfg.setAnswer(question);
                        qaCfg.setQuestion2(question2);
                    }
                    YYApplication.getInstance().getConfigInfo().setQaCfg(qaCfg);
                    if (getActivity() instanceof FemaleRegHelpActivity) {
                        UmsAgent.onCBtn(YYApplication.getInstance(), "regSetQa");
                    }

                    RequestApiData requestApiData = RequestApiData.getInstance();

                    SetDisturbStateRequest setDisturbStateRequest = new SetDisturbStateRequest(1, 1);

                    requestApiData.setDisturbState(setDisturbStateRequest, SetDisturbStateResponse.class,
                            FemaleRegHelperFragment.this);
                } else {
                    Tools.showToast(response.getMsg());
                }

            }
        }

    }

    /**
     * Every failure, from any API, dismisses the loading dialog and shows the server message as a
     * toast; no retry is made.
     */
    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
        activity.dismissLoadingDialog();
        Tools.showToast(strMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the bitmap only if it exists and was not already recycled, then clears the
        // field so a second call does nothing.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
