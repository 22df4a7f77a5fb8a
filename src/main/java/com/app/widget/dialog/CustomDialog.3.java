package com.app.widget.dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.app.R;
import com.app.YYApplication;
import com.app.event.AnswerChangeEvent;
import com.app.event.ExitSearchYuanFenEvent;
import com.app.event.SendQuestionSucceedEvent;
import com.app.model.Image;
import com.app.model.UserQa;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.PlaySound;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import java.util.ArrayList;
import java.util.List;

public class CustomDialog extends DialogFragment implements NewHttpResponeCallBack, View.OnClickListener {

    private View view = null;

    private boolean qaDialogTopAnim;
    private RelativeLayout qaDialogTop;

    private ImageView qaDialogPhoto;
    private int qaDialogPhotoWidth;
    private int qaDialogPhotoHeight;

    private TextView qaDialogTitleOne;
    private TextView qaDialogTitleTwo;

    private RelativeLayout rlQaDialogPhoto;
    private ImageView cententPhoto;
    private int cententPhotoWidth;
    private int cententPhotoHeight;

    private RelativeLayout qaDialogCentre;
    private TextView qaDialogCentreQuestion;

    private LinearLayout qaDialButtons;
    private LinearLayout qaDialogDots;

    private EditText editText;
    private boolean isShowZhiFuBao;

    private int dotIndex;
    private ArrayList<UserQa> userAs;
    private String userAQuestion;
    private String textContent;
    private String s;
    private PlaySound mPlaySound;
    private int size;

    /**
     * Restarts playback from the start when a sound is already playing; this does nothing if
     * mPlaySound was never set.
     */
    private void play(String path) {
        if (mPlaySound != null) {
            if (!mPlaySound.isPlaying()) {
                mPlaySound.start(path);
            } else {
                mPlaySound.stop();
                mPlaySound.start(path);
            }
        }
    }

    /**
     * 支付宝免密支付
     *
     * @param url
     */
    public void alipayCollection(String url) {

        if (!TextUtils.isEmpty(url)) {
            // The Alipay app must be installed before the URL is opened. A URL without "alipay" in
            // it is shown to the user as a toast message and the dialog is closed.
            if (isMobile_spExist()) {
                if (url.indexOf("alipay") > -1) {
                    // Set before the view intent is started so that later code knows the user left
                    // for the Alipay app.
                    isShowZhiFuBao = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    Tools.showToast(url);
                    dismiss();
                }
            } else {
                Tools.showToast("对不起，请您安装支付宝");
                dismiss();
            }
        } else {
            Tools.showToast("支付宝免密支付失败");// 其他错误提示
            if (LogUtils.DEBUG) {
                LogUtils.i("xwt activity", "url = " + url);
            }
            dismiss();
        }
    }

    /**
     * 检查支付宝是否安装
     */
    public boolean isMobile_spExist() {
        // Scans every installed package, which can be slow on devices with many apps, and compares
        // the package name ignoring case.
        PackageManager manager = YYApplication.getInstance().getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase("com.eg.android.AlipayGphone"))
                return true;
        }
        return false;
    }

    private int pageType;

    /**
     * Posts the page type first so listeners learn the question was sent before the dialog goes.
     * dismissAllowingStateLoss lets it close even after the host has saved its state.
     */
    private void exitSearchYuanfenDialog() {
        SendQuestionSucceedEvent sendQuestionSucceedEvent = new SendQuestionSucceedEvent();
        sendQuestionSucceedEvent.setPageType(pageType);
        EventBusHelper.getDefault().post(sendQuestionSucceedEvent);

        if (editText != null) {
            Tools.hideSystemSoftInputKeyboard(editText);
        }
        dismissAllowingStateLoss();
    }

    private boolean isExit;

    public void onEventMainThread(ExitSearchYuanFenEvent event) {
        if (event != null) {
            // The exit event closes this dialog only while isExit is set; otherwise the event is
            // ignored.
            if (isExit) {
                if (editText != null) {
                    Tools.hideSystemSoftInputKeyboard(editText);
                }
                dismiss();
            }
        }
    }

    private void initQaDialogView() {
        qaDialogTop = (RelativeLayout) view.findViewById(R.id.id_rl_qa_dialog_top);
        qaDialogPhoto = (ImageView) view.findViewById(R.id.id_iv_qa_dialog_photo);
        // Width and height are read after layout, so they stay 0 until this runnable has run; an
        // image request made before then passes 0 as the target size.
        qaDialogPhoto.post(new Runnable() {
            @Override
            public void run() {
                qaDialogPhotoWidth = qaDialogPhoto.getWidth();
                qaDialogPhotoHeight = qaDialogPhoto.getHeight();
            }
        });
        qaDialogTitleOne = (TextView) view.findViewById(R.id.id_tv_qa_dialog_title_one);
        qaDialogTitleTwo = (TextView) view.findViewById(R.id.id_tv_qa_dialog_title_two);

        rlQaDialogPhoto = (RelativeLayout) view.findViewById(R.id.id_rl_qa_dialog_photo);
        cententPhoto = (ImageView) view.findViewById(R.id.id_iv_qa_dialog_centent_photo);
        // This is posted on qaDialogPhoto but measures cententPhoto; both post to the same view
        // queue, so it runs after the runnable above.
        qaDialogPhoto.post(new Runnable() {
            @Override
            public void run() {
                cententPhotoWidth = cententPhoto.getWidth();
                cententPhotoHeight = cententPhoto.getHeight();
            }
        });

        qaDialogCentre = (RelativeLayout) view.findViewById(R.id.id_rl_qa_dialog_centre);
        qaDialogCentreQuestion = (TextView) view.findViewById(R.id.id_tv_qa_dialog_centre_question);

        qaDialButtons = (LinearLayout) view.findViewById(R.id.id_rl_qa_dialog_buttons);
        qaDialogDots = (LinearLayout) view.findViewById(R.id.id_rl_qa_dialog_dots);

        ImageView dialogClose = (ImageView) view.findViewById(R.id.id_iv_qa_dialog_close);
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setQaData(qaDialogPhoto, qaDialogTitleOne, qaDialogTitleTwo, rlQaDialogPhoto, cententPhoto, qaDialogCentre,
                qaDialogCentreQuestion, qaDialButtons, qaDialogDots);


    }

    private void setQaData(ImageView DialogPhoto,
                           TextView DialogTitleOne,
                           TextView DialogTitleTwo,
                           RelativeLayout rlDialogPhoto,
                           ImageView tentPhoto,
                           RelativeLayout DialogCentre,
                           TextView DialogCentreQuestion,
                           LinearLayout DialButtons,
                           LinearLayout DialogDots) {
        // size is latched from the first non-empty call only; later calls see a shrinking userAs,
        // so size keeps the original question count that dotIndex is compared against. If the
        // first call sees an empty list, size stays 0 and is taken again on the next call.
        if (size == 0) {
            size = userAs.size();
        }

        final int userSize = userAs.size();
        if (userSize == 0) {
            return;
        }
        final UserQa userA = userAs.get(0);
        if (userA == null) {
            return;
        }
        final String questionId = userA.getId();

        if (!StringUtils.isEmpty(questionId)) {
            // Integer.parseInt throws NumberFormatException for a non-numeric id; only an empty id
            // is guarded. The id 3 selects the greeting layout, any other id the question layout.
            int ids = Integer.parseInt(questionId);
            if (ids != 3) {
                Image image = userA.getImage();
                if (image != null) {
                    String url = image.getThumbnailUrl();
                    if (!StringUtils.isEmpty(url)) {
                        YYApplication.getInstance().getImageLoader().get(url, VolleyUtil.getImageListener(DialogPhoto, true), qaDialogPhotoWidth, qaDialogPhotoHeight, true);
                    }
                }
                rlDialogPhoto.setVisibility(View.GONE);
                DialogTitleTwo.setText("回答问题后才可以和我聊天");
                DialogTitleOne.setText("关心的问题");
                userAQuestion = userA.getQuestion();
                if (!StringUtils.isEmpty(userAQuestion)) {
                    DialogCentreQuestion.setText(userAQuestion);
                }

            } else {

                rlDialogPhoto.setVisibility(View.VISIBLE);

                DialogCentre.setVisibility(View.INVISIBLE);

                Image centerImage = userA.getImage();
                if (centerImage != null) {
                    String url = centerImage.getThumbnailUrl();
                    if (!StringUtils.isEmpty(url)) {
                        YYApplication.getInstance().getImageLoader().get(url, VolleyUtil.getImageListener(tentPhoto, true), cententPhotoWidth, cententPhotoHeight, true);
                    }
                }
                DialogPhoto.setImageResource(R.drawable.selfdom_qa_dialog_quiz);
                String question = userA.getQuestion();
                // The title switches on an exact text match of the question, so changing that text
                // in the data changes which title is shown.
                if (!StringUtils.isEmpty(question) && "先给她打个招呼吧".equals(question)) {
                    DialogTitleTwo.setText("先给她打个招呼吧");
                } else {
                    DialogTitleTwo.setText("问题答完了，选个招呼吧");
                }
                DialogTitleOne.setText("贴心招呼语");
            }
        }

        // userId and questionId are captured as finals so each click reports the question that was
        // on screen when its buttons were built, even after userAs.remove(0) moves the list on.
        final String userId = userA.getUserId();
        ArrayList<String> listAnswer = userA.getListAnswer();
        DialButtons.removeAllViews();
        // The returned layout params are not used, so this line has no effect.
        DialButtons.getLayoutParams();
        if (listAnswer != null && listAnswer.size() != 0) {
            final int size = listAnswer.size();
            // Up to three answers are stacked in one column 230dp wide; four or more are split
            // into two 110dp columns. For example, five answers put indexes 0, 2 and 4 on the left
            // and 1 and 3 on the right.
            if (size <= 3) {
                DialButtons.setOrientation(LinearLayout.VERTICAL);
                for (int j = 0; j < size; j++) {
                    String s = listAnswer.get(j);
                    if (!StringUtils.isEmpty(s)) {
                        TextView button = createButton(YYApplication.getInstance(), s, Tools.dp2px(230),
                                Tools.dp2px(40), j, false);
                        button.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (BaseTools.isFastDoubleClick()) {
                                    return;
                                }
                                TextView button = (TextView) v;
                                textContent = button.getText().toString();

                                AnswerChangeEvent answerChangeEvent = new AnswerChangeEvent();
                                answerChangeEvent.setIssue(userAQuestion);
                                answerChangeEvent.setAnswer(textContent);
                                answerChangeEvent.setId(userId);
                                answerChangeEvent.setLastIssue(false);
                                answerChangeEvent.setQuestionId(questionId);
                                EventBusHelper.getDefault().post(answerChangeEvent);

                                // dotIndex counts answered questions; the check against size below
                                // closes the dialog after the last one. Removing head item 0 makes
                                // the next setQaData call show the following question.
                                dotIndex++;
                                if (userAs != null && userAs.size() > 0) {
                                    userAs.remove(0);
                                }

                                // dismiss() does not stop the exit animations started below, and
                                // the button animation's end listener still calls setQaData; after
                                // the last answer userAs is empty and setQaData returns at its
                                // empty check.
                                if (dotIndex == CustomDialog.this.size) {
                                    dismiss();
                                }

                                // Only the buttons animation passes true, so setQaData runs once
                                // per click, when that 500 ms exit ends, and not again for the
                                // question text or the top bar.
                                startQaDialogExitAnimatiom(DialButtons, true);
                                startQaDialogExitAnimatiom(DialogCentreQuestion, false);

                                // The top bar leaves before the last question only for sets of two
                                // (after the first answer) or three (after the second).
                                // qaDialogTopAnim then stays true, so every later setQaData call
                                // also replays the enter animation on the photo area and the top
                                // bar.
                                if (CustomDialog.this.size == 2) {
                                    if (dotIndex == 1) {
                                        qaDialogTopAnim = true;
                                        startQaDialogExitAnimatiom(qaDialogTop, false);
                                    }
                                } else if (CustomDialog.this.size == 3) {
                                    if (dotIndex == 2) {
                                        qaDialogTopAnim = true;
                                        startQaDialogExitAnimatiom(qaDialogTop, false);
                                    }
                                }
                            }
                        });

                        DialButtons.addView(button);
                        button.requestLayout();
                    }
                }
            } else {
                DialButtons.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                leftParams.rightMargin = Tools.dp2px(5);
                LinearLayout leftButton = new LinearLayout(YYApplication.getInstance());
                leftButton.setOrientation(LinearLayout.VERTICAL);
                leftButton.setLayoutParams(leftParams);

                LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rightParams.leftMargin = Tools.dp2px(5);
                LinearLayout rightButton = new LinearLayout(YYApplication.getInstance());
                rightButton.setOrientation(LinearLayout.VERTICAL);
                rightButton.setLayoutParams(rightParams);

                for (int j = 0; j < size; j++) {
                    String s = listAnswer.get(j);
                    if (!StringUtils.isEmpty(s)) {

                        TextView button = createButton(YYApplication.getInstance(), s, Tools.dp2px(110),
                                Tools.dp2px(40), j, true);
                        button.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (BaseTools.isFastDoubleClick()) {
                                    return;
                                }
                                TextView button = (TextView) v;
                                textContent = button.getText().toString();

                                AnswerChangeEvent answerChangeEvent = new AnswerChangeEvent();
                                answerChangeEvent.setIssue(userAQuestion);
                                answerChangeEvent.setAnswer(textContent);
                                answerChangeEvent.setId(userId);
                                answerChangeEvent.setLastIssue(false);
                                answerChangeEvent.setQuestionId(questionId);
                                EventBusHelper.getDefault().post(answerChangeEvent);

                                dotIndex++;

                                // Unlike the column layout, this removes without a size check; it
                                // depends on the current question still being at index 0 of
                                // userAs.
                                userAs.remove(0);

                                if (dotIndex == CustomDialog.this.size) {
                                    dismiss();
                                }

                                startQaDialogExitAnimatiom(DialButtons, true);
                                startQaDialogExitAnimatiom(DialogCentreQuestion, false);

                                if (CustomDialog.this.size == 2) {
                                    if (dotIndex == 1) {
                                        qaDialogTopAnim = true;
                                        startQaDialogExitAnimatiom(qaDialogTop, false);
                                    }
                                } else if (CustomDialog.this.size == 3) {
                                    if (dotIndex == 2) {
                                        qaDialogTopAnim = true;
                                        startQaDialogExitAnimatiom(qaDialogTop, false);
                                    }
                                }

                            }
                        });

                        // Even indexes go to the left column and odd indexes to the right, so
                        // answers read left to right and then top to bottom.
                        if (j % 2 == 0) {
                            leftButton.addView(button);
                        } else {
                            rightButton.addView(button);
                        }
                    }
                }
                DialButtons.addView(leftButton);
                leftButton.requestLayout();
                DialButtons.addView(rightButton);
                rightButton.requestLayout();
            }
        }

        startQaDialogEnterAnimatiom(DialButtons);
        startQaDialogEnterAnimatiom(DialogCentreQuestion);

        if (qaDialogTopAnim) {
            startQaDialogEnterAnimatiom(rlDialogPhoto);
            startQaDialogEnterAnimatiom(qaDialogTop);
        }

    }

    /**
     * 问答dialog进入动画
     *
     * @param DialButtons
     */
    private void startQaDialogEnterAnimatiom(View DialButtons) {
        // The view slides in from 50px to the right while fading from 0 to 1 over 500 ms. Because
        // the exit animation leaves views at -50 and alpha 0, this has to run on the reused views
        // before they show again.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(DialButtons, "translationX", 50, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(DialButtons, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationX).with(alpha);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * 问答dialog退出动画
     *
     * @param DialButtons
     * @param isEnd       true 即执行添加 qa 方法
     */
    private void startQaDialogExitAnimatiom(View DialButtons, boolean isEnd) {
        // Only an end value is given for translationX, so the slide starts from the current
        // offset; after an enter animation has finished that is 0, giving a slide to -50.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(DialButtons, "translationX", -50);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(DialButtons, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationX).with(alpha);
        animatorSet.setDuration(500);
        // The listener is added only for the buttons so the next question is built once, after the
        // old buttons have faded out; adding it to more than one exit would rebuild the content
        // more than once.
        if (isEnd) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setQaData(qaDialogPhoto, qaDialogTitleOne, qaDialogTitleTwo, rlQaDialogPhoto, cententPhoto, qaDialogCentre,
                            qaDialogCentreQuestion, qaDialButtons, qaDialogDots);
                }
            });
        }
        animatorSet.start();
    }

}
