/*
 * Shows a frameless input dialog for writing a comment letter about a Tweet and sends it through
 * RequestApiData, with the fragment acting as its own NewHttpResponeCallBack. newInstance stores
 * the Tweet in the arguments, onCreate reads it back, and onCreateView inflates the layout and
 * wires the field and the send button in initView. A send click builds a CommentTweetRequest from
 * the typed text and the tweet author's id. The callbacks then show and hide the host activity's
 * loading dialog and turn the server reply into a toast, a pay dialog, a broadcast, a profile
 * screen or a real-name prompt.
 */
package com.app.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.Tweet;
import com.app.model.request.CommentTweetRequest;
import com.app.model.response.CommentDynamicResponse;
import com.app.model.response.CommentTweetResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.PerfectInformationToLetter;
import com.app.util.Tools;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

public class PostLetterDialog extends DialogFragment implements NewHttpResponeCallBack {

    private View rootView;
    /**
     * Read from the arguments in onCreate; the send handler does nothing while it, or its user
     * base, is null.
     */
    private Tweet tweet;
    private EditText editText;
    /**
     * Both views are bound in initView; sendBt starts disabled and only the text watcher turns it
     * on.
     */
    private TextView sendBt;

    /**
     * The tweet is kept in the arguments, so a fragment recreated by the system still has it.
     */
    public static PostLetterDialog newInstance(Tweet mTweet) {
        PostLetterDialog dialog = new PostLetterDialog();
        Bundle args = new Bundle();
        args.putSerializable("tweet", mTweet);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the Tweet that newInstance put under the "tweet" key; the cast expects that key
        // to hold a Tweet or null.
        tweet = (Tweet) getArguments().getSerializable("tweet");
        // setStyle is called here because DialogFragment needs the style before it builds its
        // dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container; the DialogFragment places the returned view in
        // its dialog itself.
        rootView = inflater.inflate(R.layout.post_letter_input_dialog_layout, container, false);
        // initView needs rootView to be set first, since it looks up every child from it.
        initView();
        return rootView;
    }

    public void initView() {
        // A tap on the outer whole_view layout that no child consumes closes the dialog.
        RelativeLayout wholeLayout = (RelativeLayout) rootView.findViewById(R.id.whole_view);
        wholeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        editText = (EditText) rootView.findViewById(R.id.edit_text);
        sendBt = (TextView) rootView.findViewById(R.id.send_btn);
        // Disabled at start so an empty comment cannot be sent; the watcher below is the only
        // place that enables it.
        sendBt.setEnabled(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit: non-empty text enables the button with the send_btn_selector
                // background, and empty text disables it with send_btn_enabled. For example,
                // typing "a" enables it, and deleting that character disables it again.
                if (!StringUtils.isEmpty(s)) {
                    sendBt.setEnabled(true);
                    sendBt.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.send_btn_selector));
                } else {
                    sendBt.setEnabled(false);
                    sendBt.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.send_btn_enabled));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both guards return silently, so with no tweet or no author nothing is sent and
                // no feedback is shown.
                if (tweet == null) {
                    return;
                }
                if (tweet.getUserBase() == null) {
                    return;
                }
                String msg = editText.getText().toString();
                // The author's id fills both the first and the last constructor argument of the
                // request; the tweet id and the typed text go in between.
                String toUserId = tweet.getUserBase().getId();
                CommentTweetRequest request = new CommentTweetRequest(toUserId, tweet.getId(), msg, toUserId);
                // The reply comes back to this fragment through onResponeStart, then onSuccess or
                // onFailure.
                RequestApiData.getInstance().commentTweet(request, CommentTweetResponse.class, PostLetterDialog.this);
            }
        });
    }

    @Override
    public void onResponeStart(String apiName) {
        // The cast and the call sit in a try, so a host that is not a YYBaseActivity, or a null
        // activity, only logs a stack trace instead of crashing.
        try {
            ((YYBaseActivity) getActivity()).showLoadingDialog("正在发送...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Two API names are handled, and each branch also checks the reply type, so an object of
        // another type is ignored.
        if ("/msg/commentDynamic".equals(apiName)) {
            if (object instanceof CommentDynamicResponse) {
                CommentDynamicResponse response = (CommentDynamicResponse) object;
                // IsSucceed为1表示发送成功
                if (response.getIsSucceed() == 1) {
                    editText.setText("");
                    Tools.showToast("评论信发送成功，请等待回复");
                } else {
                    // On failure a non-empty pay URL takes priority over the message: it opens
                    // CustomDialog type 23 with that URL, and otherwise the message is toasted.
                    String msg = response.getMsg();
                    String url = response.getPayUrl();
                    if (!StringUtils.isEmpty(url)) {
                        CustomDialog.getInstance(23, url).show(getChildFragmentManager());
                    } else {
                        Tools.showToast(msg);
                    }
                }
            }
        } else if ("/ugc2/comment".equals(apiName)) {
            if (object instanceof CommentTweetResponse) {
                CommentTweetResponse mCommentTweetResponse = (CommentTweetResponse) object;
                // IsSucceed为1表示发送成功
                if (mCommentTweetResponse.getIsSucceed() == 1) {
                    editText.setText("");
                    // Unlike the commentDynamic branch, this one also hides the soft keyboard
                    // after a successful send.
                    Tools.hideSystemSoftInputKeyboard(editText);
                    Tools.showToast("评论信发送成功，请等待回复");
                } else {
                    String msg = mCommentTweetResponse.getMsg();
                    String url = mCommentTweetResponse.getPayUrl();
                    int errType = mCommentTweetResponse.getErrType();
                    // errType picks the handling. Values 9 and 50 go to the two real-name helpers,
                    // 15 broadcasts SHOW_SAYHELLO_ERROR with errorCode -21 and the message, and 11
                    // opens PerfectInformationToLetter with the current user. Any other value
                    // falls back to the pay-URL-or-toast rule.
                    if (errType == 9) {
                        realNnamePhone(msg);
                    } else if (errType == 15) {
                        Intent intent = new Intent("com.yy.SHOW_SAYHELLO_ERROR");
                        intent.putExtra("errorCode", -21);
                        intent.putExtra("errorMsg", msg);
                        YYApplication.getInstance().sendBroadcast(intent);
                    } else if (errType == 11) {
                        Intent intent = new Intent(YYApplication.getInstance(), PerfectInformationToLetter.class);
                        intent.putExtra("userBase", YYApplication.getInstance().getCurrentUser());
                        startActivity(intent);
                    } else if (errType == 50) {
                        realNameIdentification(msg);
                    } else {
                        if (!StringUtils.isEmpty(url)) {
                            CustomDialog.getInstance(23, url).show(getChildFragmentManager());
                        } else {
                            Tools.showToast(msg);
                        }
                    }
                }
            }
        }
        // Reached after every successful reply, including unknown API names and rejected sends, so
        // the loading dialog opened in onResponeStart is closed here.
        try {
            ((YYBaseActivity) getActivity()).dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When Tools.isRealNameVerify() is true, a CommonDiaLog of type 12 with title_2 and hint_2
     * asks first, and only its OK button sends the broadcast. When it is false, the same
     * broadcast, errorCode -6 with msg, is sent at once.
     */
    private void realNnamePhone(final String msg) {
        if (Tools.isRealNameVerify()) {
            CommonDiaLog.newInstance(
                    12,
                    new String[]{getActivity().getResources().getString(R.string.real_name_identification_title_2),
                            getActivity().getResources().getString(R.string.real_name_identification_hint_2)},
                    new CommonDiaLog.DialogListener() {

                        @Override
                        public void onClickOk() {
                            Intent intent = new Intent("com.yy.SHOW_SAYHELLO_ERROR");
                            intent.putExtra("errorCode", -6);
                            intent.putExtra("errorMsg", msg);
                            YYApplication.getInstance().sendBroadcast(intent);
                        }

                        @Override
                        public void onClickCancal() {
                        }
                    }).show(getChildFragmentManager());
        } else {
            Intent intent = new Intent("com.yy.SHOW_SAYHELLO_ERROR");
            intent.putExtra("errorCode", -6);
            intent.putExtra("errorMsg", msg);
            YYApplication.getInstance().sendBroadcast(intent);
        }
    }

    /**
     * Same prompt as realNnamePhone but with hint_1. It has no else branch, so when
     * Tools.isRealNameVerify() is false this reply leads to nothing beyond hiding the loading
     * dialog.
     */
    private void realNameIdentification(final String msg) {
        if (Tools.isRealNameVerify()) {
            CommonDiaLog.newInstance(
                    12,
                    new String[]{getActivity().getResources().getString(R.string.real_name_identification_title_2),
                            getActivity().getResources().getString(R.string.real_name_identification_hint_1)},
                    new CommonDiaLog.DialogListener() {

                        @Override
                        public void onClickOk() {
                            Intent intent = new Intent("com.yy.SHOW_SAYHELLO_ERROR");
                            intent.putExtra("errorCode", -6);
                            intent.putExtra("errorMsg", msg);
                            YYApplication.getInstance().sendBroadcast(intent);
                        }

                        @Override
                        public void onClickCancal() {
                        }
                    }).show(getChildFragmentManager());
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // strMsg is toasted as given, and the loading dialog is then hidden the same guarded way
        // as in onSuccess.
        Tools.showToast(strMsg);
        try {
            ((YYBaseActivity) getActivity()).dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
