package com.app.widget.dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.DeleteLikePersonEvent;
import com.app.event.GoQuizEvent;
import com.app.event.MatchingCloseEvent;
import com.app.model.Area;
import com.app.model.FemaleMsgBox;
import com.app.model.Image;
import com.app.model.MatchingSucceed;
import com.app.model.MemberCenterCfg;
import com.app.model.OtherCfg;
import com.app.model.PayUrlCfg;
import com.app.model.Promotion;
import com.app.model.SayHelloCfg;
import com.app.model.TaskCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.UserPraise;
import com.app.model.UserQa;
import com.app.model.db.DBTask;
import com.app.model.request.GetFreePayRequest;
import com.app.model.request.NoPasswordPayRequest;
import com.app.model.request.OpenSMSPayRequest;
import com.app.model.request.PerfectObjectRequest;
import com.app.model.request.RecordPayMaleRequest;
import com.app.model.request.SendQuestionRequest;
import com.app.model.request.SetQuestionRequest;
import com.app.model.request.SetSayHelloRequest;
import com.app.model.request.UploadCheckInFileRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetFreePayResponse;
import com.app.model.response.GetHelperQuestionResponse;
import com.app.model.response.NoPasswordPayResponse;
import com.app.model.response.ObtainMsgHelperResponse;
import com.app.model.response.OpenSMSResponse;
import com.app.model.response.PerfectObjectResponse;
import com.app.model.response.SendQuestionResponse;
import com.app.model.response.SetQuestionResponse;
import com.app.model.response.SetSayHelloResponse;
import com.app.model.response.ShareNotifyResponse;
import com.app.model.response.UploadCheckInFileResponse;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.GoddessVideoActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.PhoneAuthActivity;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.app.ui.activity.UpLoadVoiceActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.wbtech.ums.UmsAgent;
import com.renmevo.yyhl.wxapi.WXTools;
import com.renmevo.yyhl.wxapi.WxShareReponse;
import com.yy.util.LogUtils;
import com.yy.util.PlaySound;
import com.yy.util.date.DateUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.ILinkOnClickListener;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A DialogFragment whose body is rebuilt by setContainerView from a numeric dialogType; it also
 * receives the HTTP callbacks for requests fired from its buttons.
 */
public class CustomDialog extends DialogFragment implements NewHttpResponeCallBack, View.OnClickListener {

    /**
     * Static, so it is shared by every instance; setContainerView does nothing until this has been
     * assigned.
     */
    private static RelativeLayout rootView;

    private int isCloseRecommend;
    private String customText;

    private int gender;

    private String s;
    private String title;
    private String text;

    private ArrayList<UserQa> userAs;

    private String btnText;

    private EditText editText;
    private String editTextContent;

    private UserBase woManUserBase;
    private String woManUserBaseId;
    private int position;
    private Bitmap woManBitmap;
    private Bitmap manBitmap;

    private int addCount;

    private int dialogType;
    private String questionText;
    private RadioGroup issuSelects;

    private String guide;
    private int index;
    private TextView helloHintOne;
    private TextView helloHintTwo;
    private TextView sendBt;

    private int itemType;
    private int matchType;

    private UserBase mPerfectUserBase;

    private int bottomTwoMeasuredHeight;

    private int contactsInterceptMeasuredHeight;
    private RelativeLayout contactsIntercept;
    private TextView interceptNumber;

    private ImageView addContactsLock;
    private int size;
    private Drawable checkImgCircle;

    private Object object;
    private PlaySound mPlaySound;
    private Bitmap defaultBitmap;
    private ImageView photoShape;
    private GradientDrawable gradientDrawable;
    private View bottomOne;
    private RelativeLayout bottomTwo;
    private boolean isOpenSMS;
    private int pageType;
    private User currentUser;
    private View.OnClickListener onUploadClickListener;
    private View view = null;

    /**
     * Rebuilds the dialog body for dialogType: clears rootView, inflates the layout for that type,
     * wires its buttons and adds it back. An unknown type leaves the previous value of view in
     * place, and that view is added again.
     */
    public void setContainerView(final int dialogType, final String title, String content, String btnText) {
        // Without a container there is nowhere to attach the inflated layout, so the call is
        // dropped after logging.
        if (rootView == null) {
            LogUtils.v("return cause rootView is null.");
            return;
        }

        this.dialogType = dialogType;
        this.title = title;
        // text receives btnText, not content; content is only used locally by cases 1 to 3.
        this.text = btnText;
        this.btnText = btnText;

        // Earlier content must be cleared before the new layout is added, or each call would stack
        // another layout.
        rootView.removeAllViews();

        this.dialogType = dialogType;

        User user;
        switch (dialogType) {
            case 1:
            // Types 1 and 2 share a layout and differ only in the type code recorded: 9 for type
            // 1, 11 for type 2.
            case 2: {
                view = View.inflate(getActivity(), R.layout.more_letter_dialog_layout, null);
                initMoreLetterStartAnim(view, null);
                TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
                titleView.setText(title);
                TextView textview = (TextView) view.findViewById(R.id.textview_2);
                textview.setText(content);
                Button btnOk = (Button) view.findViewById(R.id.btn_ok);
                btnOk.setText(btnText);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The OK button plays the closing animation rather than dismissing
                        // directly.
                        initMoreLetterEndAnim(view);
                    }
                });

                // Records that this dialog was shown, but only when a user is logged in.
                user = YYApplication.getInstance().getCurrentUser();
                if (user != null) {
                    int type = -1;
                    if (dialogType == 1) {
                        type = 9;
                    } else
                        type = 11;
                    // This is always true here, because type is set to 9 or 11 on the branches
                    // just above.
                    if (type > -1) {
                        RecordPayMaleRequest request = new RecordPayMaleRequest(user.getId(), type);
                        RequestApiData.getInstance().recordPayMale(request, this);
                    }
                }
                break;
            }
            case 3: { // 未开启搭讪引导弹窗
                view = View.inflate(getActivity().getApplicationContext(), R.layout.no_sayhello_guide_layout, null);
                TextView titleView1 = (TextView) view.findViewById(R.id.dialog_title);
                titleView1.setText(title);

                TextView textview1 = (TextView) view.findViewById(R.id.textview);
                textview1.setText(content);

                Button btnOk2 = (Button) view.findViewById(R.id.btn_ok);
                btnOk2.setText(btnText);
                ImageView imageView = (ImageView) view.findViewById(R.id.robot_image);

                // This looks up the same btn_ok view as btnOk2, so the listener is attached to the
                // button that shows btnText.
                final Button btnNO = (Button) view.findViewById(R.id.btn_ok);
                btnNO.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records a click (type 8), separate from the show event (type 7) recorded
                        // below.
                        User currUser = YYApplication.getInstance().getCurrentUser();
                        if (currUser != null) {
                            int type = 8;
                            RecordPayMaleRequest request = new RecordPayMaleRequest(currUser.getId(), type);
                            RequestApiData.getInstance().recordPayMale(request, CustomDialog.this);
                        }
                        dismiss();
                    }
                });

                View hintLayout = (View) view.findViewById(R.id.hint_layout);
                initNoSayHelloImageViewStartAnim(imageView, hintLayout);

                user = YYApplication.getInstance().getCurrentUser();
                if (user != null) {
                    int type = 7;
                    RecordPayMaleRequest request = new RecordPayMaleRequest(user.getId(), type);
                    RequestApiData.getInstance().recordPayMale(request, this);
                }

                break;
            }
            case 4: {
                YYApplication application = YYApplication.getInstance();
                // When no say-hello config exists, isCloseRecommend and customText keep their
                // earlier values; for a new instance isCloseRecommend is 0.
                SayHelloCfg sayHelloCfg = application.getConfigInfo().getSayHelloCfg();
                if (sayHelloCfg != null) {
                    isCloseRecommend = sayHelloCfg.getIsCloseRecommend();
                    customText = sayHelloCfg.getContent();
                }

                view = View.inflate(application, R.layout.custom_dialog_layout, null);
                final EditText mEditText = (EditText) view.findViewById(R.id.edit_text);
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // This is passed the field editText, not mEditText; the field is only assigned in
                // case 19.
                Tools.showSystemSoftInputKeyboard(editText);
                ImageView btnClose = (ImageView) view.findViewById(R.id.btn_close);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                Button customBtn = (Button) view.findViewById(R.id.btn_ok);
                customBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The click is recorded (type 6) before validation, so it is counted even
                        // when the input is rejected.
                        User currUser = YYApplication.getInstance().getCurrentUser();
                        if (currUser != null) {
                            int type = 6;
                            RecordPayMaleRequest request = new RecordPayMaleRequest(currUser.getId(), type);
                            RequestApiData.getInstance().recordPayMale(request, CustomDialog.this);
                        }

                        String s = mEditText.getText().toString().trim();
                        if (StringUtils.isEmpty(s)) {
                            Tools.showToast(getActivity().getResources().getString(R.string.custom_call_edit_text_not_null));
                            return;
                        } else if (s.length() < 5) {
                            Tools.showToast(getActivity().getResources().getString(R.string.custom_call_edit_text_few_2));
                            return;
                        }

                        customText = s;
                        SetSayHelloRequest request = new SetSayHelloRequest(customText, isCloseRecommend);
                        RequestApiData.getInstance().setSayHello(request, SetSayHelloResponse.class, CustomDialog.this);
                    }
                });

                final ImageView icon = (ImageView) view.findViewById(R.id.dialog_agreement_icon);
                // 0 shows the checked icon, 1 the unchecked one; any other value leaves the
                // background unset.
                if (isCloseRecommend == 0) {
                    icon.setBackgroundDrawable(application.getResources().getDrawable(R.drawable.dialog_agreement_icon_pre));
                } else if (isCloseRecommend == 1) {
                    icon.setBackgroundDrawable(application.getResources().getDrawable(R.drawable.dialog_agreement_icon_default));
                }

                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching off (0 to 1) goes through a confirmation dialog, and only its
                        // cancel callback applies the change. Switching on (1 to 0) takes effect
                        // at once.
                        if (isCloseRecommend == 0) {
                            CommonDiaLog
                                    .newInstance(
                                            1,
                                            new String[]{
                                                    getResources().getString(R.string.str_renmevo_dialog_title),
                                                    "据统计：取消后，聊到在线女生的几率将下降86%。请谨慎选择哦！",
                                                    "", "暂不取消", "立即取消"},
                                            new CommonDiaLog.DialogListener() {
                                                @Override
                                                public void onClickOk() {
                                                }

                                                @Override
                                                public void onClickCancal() {
                                                    isCloseRecommend = 1;
                                                    icon.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.dialog_agreement_icon_default));
                                                }
                                            }).show(getChildFragmentManager(), "dialog");
                        } else if (isCloseRecommend == 1) {
                            isCloseRecommend = 0;
                            icon.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.dialog_agreement_icon_pre));
                        }
                    }
                });

                user = YYApplication.getInstance().getCurrentUser();
                if (user != null) {
                    int type = 5;
                    RecordPayMaleRequest request = new RecordPayMaleRequest(user.getId(), type);
                    RequestApiData.getInstance().recordPayMale(request, this);
                }
                break;
            }

            case 5: { // 收信引导,收宝箱
                view = View.inflate(YYApplication.getInstance(), R.layout.receiver_letter_treasure, null);
                initReceiveLetterStartAnim(view);
                Button btn = (Button) view.findViewById(R.id.btn_ok);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        User user = YYApplication.getInstance().getCurrentUser();
                        if (user != null) {
                            int type = 4;
                            RecordPayMaleRequest request = new RecordPayMaleRequest(user.getId(), type);
                            RequestApiData.getInstance().recordPayMale(request, CustomDialog.this);
                        }

                        // The click is recorded as type 4 and then the helper request is sent;
                        // showing is recorded as type 3 below.
                        RequestApiData.getInstance().obtainMsgHelper(ObtainMsgHelperResponse.class, CustomDialog.this);
                    }
                });
                ImageView btnClose1 = (ImageView) view.findViewById(R.id.btn_close);
                btnClose1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                user = YYApplication.getInstance().getCurrentUser();
                if (user != null) {
                    int type = 3;
                    RecordPayMaleRequest request = new RecordPayMaleRequest(user.getId(), type);
                    RequestApiData.getInstance().recordPayMale(request, this);

                }

                break;
            }

            case 6: {
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.prerogative_dialog_layout, null);
                initPrerogativeView(view);
                User user1 = YYApplication.getInstance().getCurrentUser();
                if (user1 != null) {
                    int type = 1;
                    RecordPayMaleRequest request = new RecordPayMaleRequest(user1.getId(), type);
                    RequestApiData.getInstance().recordPayMale(request, this);

                }
                break;
            }
            case 7: {
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.video_style_dialog_layout, null);
                String text = YYApplication.getInstance().getString(R.string.str_video_style_dialog_text);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                int color1 = getActivity().getResources().getColor(R.color.color_e93593);

                // Colors characters 14 to 18 of the string resource. The indices are fixed, so
                // they must be changed whenever the resource text changes.
                setTextColorAndSize(style, 14, 18, 15, color1);

                TextView dialogText = (TextView) view.findViewById(R.id.dialog_text);
                // Font padding is turned off so that the enlarged span does not add extra vertical
                // space.
                dialogText.setIncludeFontPadding(false);
                dialogText.setText(style);

                ImageButton btnClose2 = (ImageButton) view.findViewById(R.id.btn_close);
                btnClose2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk3 = (Button) view.findViewById(R.id.btn_ok);
                btnOk3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YYApplication.getInstance(), GoddessVideoActivity.class);
                        startActivity(intent);
                        dismiss();
                    }
                });

                break;
            }

            case 8: {
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.voice_style_dialog_layout, null);
                String text = YYApplication.getInstance().getString(R.string.str_voice_style_dialog_text);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                int color1 = Color.parseColor("#f48d97");

                setTextColorAndSize(style, 17, 21, 15, color1);
                TextView dialogText = (TextView) view.findViewById(R.id.dialog_text);
                dialogText.setText(style);

                Button btnOk3 = (Button) view.findViewById(R.id.btn_ok);
                btnOk3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(YYApplication.getInstance(), TranscribeVoiceActivity.class));
                        dismiss();
                    }
                });

                ImageView btnClose2 = (ImageView) view.findViewById(R.id.btn_close);
                btnClose2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                break;
            }

            case 9: { // 补充资料
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.gift_style_1_dialog_layout, null);
                String text = YYApplication.getInstance().getString(R.string.str_gift_style_1_dialog_text);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                int color1 = getActivity().getResources().getColor(R.color.color_e93593);

                // There are two highlighted ranges, [9,12) and [26,40), both tied to the current
                // wording of the resource.
                setTextColorAndSize(style, 9, 12, 14, color1);
                setTextColorAndSize(style, 26, 40, 14, color1);
                TextView dialogText = (TextView) view.findViewById(R.id.dialog_text);
                dialogText.setText(style);

                ImageButton btnClose2 = (ImageButton) view.findViewById(R.id.btn_close);
                btnClose2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk3 = (Button) view.findViewById(R.id.btn_ok);
                btnOk3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YYApplication
                                .getInstance(), CompleteInfoActivity.class);
                        intent.putExtra("userBase", YYApplication
                                .getInstance()
                                .getCurrentUser());
                        intent.putExtra("from", "completeInfoGift");
                        startActivity(intent);
                        dismiss();
                    }
                });

                break;
            }

            case 10:
            case 15: {
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.gift_style_2_dialog_layout, null);
                int color1 = getActivity().getResources().getColor(R.color.color_e93593);
                TextView dialogText = (TextView) view.findViewById(R.id.dialog_text);
                TextView view1 = (TextView) view.findViewById(R.id.dialog_text_1);

                String text;
                // Type 15 uses a second text, a larger font, new margins and a hidden OK button;
                // type 10 keeps the defaults.
                if (dialogType == 15) {
                    text = YYApplication.getInstance().getString(R.string.str_gift_style_2_dialog_text_2);
                } else {
                    text = YYApplication.getInstance().getString(R.string.str_gift_style_2_dialog_text);
                }
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                if (dialogType == 15) {
                    setTextColorAndSize(style, 3, 9, 16, color1);
                    dialogText.setTextSize(16);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialogText.getLayoutParams();
                    // These margins are plain integers given to LayoutParams, so they are pixels,
                    // not dp.
                    layoutParams.topMargin = 14;
                    dialogText.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view1.getLayoutParams();
                    layoutParams1.topMargin = 18;
                    view1.setLayoutParams(layoutParams1);
                } else {
                    setTextColorAndSize(style, 15, 21, 14, color1);
                }
                dialogText.setText(style);

                ImageView headerView = (ImageView) view.findViewById(R.id.header_view);
                user = YYApplication.getInstance().getCurrentUser();
                checkImgCircle = YYApplication.getInstance().getResources().getDrawable(R.drawable.check_head_big_g);
                if (user != null) {
                    Image image = user.getImage();
                    String url = null;
                    if (image != null)
                        url = image.getThumbnailUrl();
                    // The full image URL is the fallback when there is no thumbnail. If image is
                    // null this line dereferences it.
                    if (StringUtils.isEmpty(url)) {
                        url = image.getImageUrl();
                    }
                    headerView.setTag(url);

                    // isMain 10 marks a picture under review. The review-overlay drawable is shown
                    // first and then replaced once the real picture is available.
                    if (image.getIsMain() == 10) {//表示审核中的图片
                        headerView.setImageDrawable(checkImgCircle);

                        // 审核中的头像改用本地保存的头像地址
                        if (url != null && url.contains("headcheck.jpg")) {
                            // The server's placeholder URL for a picture under review is swapped
                            // for the locally stored head URL.
                            url = YYPreferences.getInstance().getHeadUrl();
                            headerView.setTag(url);
                        }

                        // A value without http or https is treated as a local file path and
                        // decoded directly.
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            Bitmap b = ImageUtil.getBitmapFromFile(url, headerView.getWidth(),
                                    headerView.getHeight());
                            if (b != null) {
                                Drawable[] layers = new Drawable[2];
                                // The source bitmap is recycled only after the circular copy is
                                // made, so the copy must not depend on it.
                                Bitmap b1 = ImageUtil.getCircleBitmap(b);
                                if (!b.isRecycled()) {
                                    b.recycle();
                                }
                                layers[0] = new BitmapDrawable(b1);
                                // The review overlay is layered on top of the circular picture.
                                layers[1] = checkImgCircle;
                                LayerDrawable layerDrawable = new LayerDrawable(layers);
                                headerView.setImageDrawable(layerDrawable);
                            }

                        } else {
                            getBitmap(headerView, url, headerView.getWidth(), headerView.getHeight(), true, true);
                        }
                    } else {
                        // Width and height may still be 0 here, because the view has not been laid
                        // out yet.
                        YYApplication.getInstance().getUGCImageLoader()
                                .get(url,
                                        VolleyUtil.getImageListener(headerView, R.drawable.user_icon_default,
                                                R.drawable.user_icon_default), headerView.getWidth(), headerView
                                        .getHeight(), true);
                    }
                }

                ImageButton btnClose1 = (ImageButton) view.findViewById(R.id.btn_close);
                btnClose1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk1 = (Button) view.findViewById(R.id.btn_ok);
                if (dialogType == 15) {
                    // 按钮隐藏
                    btnOk1.setVisibility(View.GONE);
                }
                btnOk1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YYApplication.getInstance(), HomeActivity.class);
                        intent.putExtra("from", "mySpace");
                        startActivity(intent);
                        dismiss();
                    }
                });
                break;
            }
            case 11: {
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.gift_style_3_dialog_layout, null);
                String sExercise = YYApplication.getInstance().getString(R.string.str_gift_style_3_dialog_text);
                SpannableStringBuilder sSpannableExercise = new SpannableStringBuilder(sExercise);

                int iExerciseColor = getActivity().getResources().getColor(R.color.color_e93593);

                setTextColorAndSize(sSpannableExercise, 23, 27, 14, iExerciseColor);
                setTextColorAndSize(sSpannableExercise, 31, 35, 14, iExerciseColor);

                TextView dialogExerciseText = (TextView) view.findViewById(R.id.dialog_text);
                dialogExerciseText.setText(sSpannableExercise);

                ImageButton btnExerciseClose1 = (ImageButton) view.findViewById(R.id.btn_close);
                btnExerciseClose1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnExerciseOk1 = (Button) view.findViewById(R.id.btn_ok);
                btnExerciseOk1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnExerciseCancel = (Button) view.findViewById(R.id.btn_cancel);
                btnExerciseCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ((CompleteInfoActivity) getActivity()).exit();
                        } catch (Exception e) {
                            e.printStackTrace();
                            getActivity().finish();
                        }
                        dismiss();
                    }
                });
                break;
            }
            case 12: {
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.msg_tab_qa_dialog_layout, null);
                ImageButton btnCloseMsgTab = (ImageButton) view.findViewById(R.id.btn_close);
                btnCloseMsgTab.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            }
            case 13: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.privilege_guide_dialog_layout, null);
                initMoreLetterStartAnim(view, null);
                String privilegeGuideText = YYApplication.getInstance().getString(R.string.str_privilege_guide_text);
                SpannableStringBuilder privilegeGuideText1 = new SpannableStringBuilder(privilegeGuideText);
                int color = getActivity().getResources().getColor(R.color.color_e93593);

                setTextColorAndSize(privilegeGuideText1, 20, 31, 12, color);
                TextView textview = (TextView) view.findViewById(R.id.dialog_text_1);
                textview.setText(privilegeGuideText1);
                Button btnOk = (Button) view.findViewById(R.id.btn_ok);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initMoreLetterEndAnim(view);
                    }
                });
                user = YYApplication.getInstance().getCurrentUser();
                if (user != null) {
                    int type = 13;
                    RecordPayMaleRequest request = new RecordPayMaleRequest(user.getId(), type);
                    RequestApiData.getInstance().recordPayMale(request, this);
                }
                break;
            }
            case 14: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.recording_voice_guidance_layout,
                        null);
                ImageView imageView = (ImageView) view.findViewById(R.id.id_iv_disappear_close);

                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button button = (Button) view.findViewById(R.id.id_bt_now_rob);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(YYApplication.getInstance(), TranscribeVoiceActivity.class));
                        dismiss();
                    }
                });

                TextView textViewTwo = (TextView) view.findViewById(R.id.id_tv_description);
                SpannableString spannableString = new SpannableString(getResources().getString(
                        R.string.str_recording_voice_guidance_text));
                ForegroundColorSpan foregroundColorSpan =
                        new ForegroundColorSpan(Color.parseColor("#e93692"));
                spannableString.setSpan(foregroundColorSpan, 0, 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foregroundColorSpan2 =
                        new ForegroundColorSpan(Color.parseColor("#e93692"));
                spannableString.setSpan(foregroundColorSpan2, 11, 17, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                textViewTwo.setText(spannableString);

                break;
            }
            case 16:
                view = View.inflate(getActivity().getApplicationContext(), R.layout.new_search_advert_dialog_layout,
                        null);
                // Stays hidden until the advert image has loaded, so no empty dialog flashes on
                // screen. An image load error, or a missing URL, leaves it hidden or dismisses it.
                view.setVisibility(View.GONE);
                if (object instanceof Promotion) {
                    final Promotion advert = (Promotion) object;
                    final TextView tit = (TextView) view
                            .findViewById(R.id.id_tv_advert_title);
                    String title1 = advert.getTitle();
                    if (!StringUtils.isEmpty(title1)) {
                        tit.setText(Html.fromHtml(title1));
                    }

                    final Button button =
                            (Button) view.findViewById(R.id.btn_ok);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                UmsAgent.onEvent(YYApplication.getInstance(), "clickSearchAdvert");

                                ((YYBaseActivity) getActivity()).showWebViewActivity(advert.getUrl(), "advertUrl", "");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dismiss();
                        }
                    });

                    // The full image URL is the fallback when there is no thumbnail. With neither,
                    // the view is never shown, yet the dialog is not dismissed.
                    String imgUrl = advert.getThumbnailUrl();
                    if (StringUtils.isEmpty(imgUrl)) {
                        imgUrl = advert.getImgUrl();
                    }
                    if (!StringUtils.isEmpty(imgUrl)) {
                        final ImageView imageView3 = (ImageView) view.findViewById(R.id.dialog_icon);
                        imageView3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (button != null) {
                                    // Tapping the image behaves like tapping the OK button.
                                    button.performClick();
                                }
                            }
                        });
                        YYApplication.getInstance().getUGCImageLoader().get(imgUrl, new ImageLoader.ImageListener() {
                            @Override
                            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                Bitmap bitmap = response.getBitmap();
                                if (bitmap != null) {
                                    if (imageView3 != null) {
                                        imageView3.setImageBitmap(bitmap);
                                    }

                                    if (null != view) {
                                        view.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismiss();
                            }
                        });
                    }
                } else {
                    dismiss();
                }
                break;
            case 18:
                view = View.inflate(getActivity().getApplicationContext(), R.layout.selfdom_qa_dialog_layout, null);
                if (object instanceof ArrayList) {
                    userAs = (ArrayList<UserQa>) object;
                    initQaDialogView();
                }
                break;
            case 19: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.girl_answer_hello_layout, null);

                TextView close = (TextView) view.findViewById(R.id.id_bt_answer_hello_close);

                helloHintOne = (TextView) view.findViewById(R.id.id_girl_answer_hello_hint_one);
                helloHintTwo = (TextView) view.findViewById(R.id.id_girl_answer_hello_hint_two);

                if (object instanceof String) {
                    guide = (String) object;
                    helloHintTwo.setText(guide);
                    helloHintOne.setText("介绍一下自己吧");
                } else {
                    // Any object that is not a String is cast to ArrayList<String>. Another type
                    // here throws ClassCastException.
                    ArrayList<String> arrayList = (ArrayList<String>) object;
                    if (arrayList != null) {
                        int size = arrayList.size();
                        if (size > 0) {
                            // An index past the end falls back to the last item; for example, with
                            // size 3 and index 5 the item at 2 is shown.
                            if (index >= size) {
                                helloHintTwo.setText(arrayList.get(size - 1));
                            } else {
                                helloHintTwo.setText(arrayList.get(index));
                            }
                        }
                    }
                    // guide is read back from the view, so it is "" when the list is null or
                    // empty.
                    guide = helloHintTwo.getText().toString();
                    helloHintOne.setText("恋爱对对碰");
                }
                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        exitSearchYuanfenDialog();
                    }
                });

                editText = (EditText) view.findViewById(R.id.edit_text);
                sendBt = (TextView) view.findViewById(R.id.send_btn);
                sendBt.setBackgroundDrawable(YYApplication.getInstance().getResources()
                        .getDrawable(R.drawable.send_btn_enabled));

                // Send stays disabled until the text watcher sees non-empty input.
                sendBt.setEnabled(false);

                editText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!StringUtils.isEmpty(s)) {
                            sendBt.setEnabled(true);
                            sendBt.setBackgroundDrawable(YYApplication.getInstance().getResources()
                                    .getDrawable(R.drawable.send_btn_selector));
                        } else {
                            sendBt.setEnabled(false);
                            sendBt.setBackgroundDrawable(YYApplication.getInstance().getResources()
                                    .getDrawable(R.drawable.send_btn_enabled));
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                sendBt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (editText != null) {
                            String text = editText.getText().toString().trim();
                            if (!StringUtils.isEmpty(text)) {
                                RequestApiData.getInstance().sendQuestion(
                                        new SendQuestionRequest(1, index, text, guide, 0L, "", 0L, null, ""),
                                        SendQuestionResponse.class, CustomDialog.this);
                            }
                        }
                    }
                });

                // A preset hint changes only the background; the button stays disabled until the
                // user types.
                if (!StringUtils.isEmpty(editTextContent)) {
                    editText.setHint(editTextContent);
                    sendBt.setBackgroundDrawable(YYApplication.getInstance().getResources()
                            .getDrawable(R.drawable.send_btn_selector));
                    sendBt.setEnabled(false);
                }
                break;
            }
            case 20: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.girl_reversal_guide_layout, null);
                ImageView guideLayout = (ImageView) view.findViewById(R.id.guide_layout);
                guideLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                break;
            }
            case 21:
                view = View.inflate(getActivity().getApplicationContext(), R.layout.boy_matching_succeed_layout, null);

                if (object instanceof MatchingSucceed) {
                    mPlaySound = new PlaySound();
                    play("file:///android_asset/match_success_audio.mp3");
                    MatchingSucceed matchingSucceed = (MatchingSucceed) object;
                    itemType = matchingSucceed.getItemType();
                    matchType = matchingSucceed.getType();
                    final Button matchingClose =
                            (Button) view.findViewById(R.id.id_bt_boy_matching_close);

                    ImageView matchingPhotoWoman =
                            (ImageView) view.findViewById(R.id.id_iv_boy_matching_photo_woman);

                    ImageView matchingPhotoMan =
                            (ImageView) view.findViewById(R.id.id_iv_boy_matching_photo_man);

                    final TextView matchingTitle =
                            (TextView) view.findViewById(R.id.id_tv_boy_matching_title);

                    TextView submitHint =
                            (TextView) view.findViewById(R.id.praise_submit_hint);

                    Button submitOne =
                            (Button) view.findViewById(R.id.id_bt_praise_submit_one);

                    Button submitTwo =
                            (Button) view.findViewById(R.id.id_bt_praise_submit_two);

                    Button submitThree =
                            (Button) view.findViewById(R.id.id_bt_praise_submit_three);

                    view.findViewById(R.id.id_stance_view);

                    position = matchingSucceed.getPosition();

                    UserPraise userPraise = matchingSucceed.getUserPraise();
                    if (userPraise != null) {
                        woManUserBase = userPraise.getUserBase();
                        if (woManUserBase != null) {
                            woManUserBaseId = woManUserBase.getId();
                            Image image = woManUserBase.getImage();
                            if (image != null) {
                                String url = image.getThumbnailUrl();
                                if (!StringUtils.isEmpty(url)) {
                                    YYApplication.getInstance()
                                            .getImageLoader()
                                            .get(url,
                                                    VolleyUtil.getImageListener(matchingPhotoWoman, woManBitmap, woManBitmap),
                                                    matchingPhotoWoman.getMeasuredWidth(),
                                                    matchingPhotoWoman.getMeasuredHeight(), true);
                                }
                            }
                            String nickName = woManUserBase.getNickName();
                            if (!StringUtils.isEmpty(nickName)) {
                                String text = YYApplication.getInstance().getResources().getString(R.string.boy_matching_title_text);
                                matchingTitle.setText(String.format(text, nickName));
                            }
                        }
                    }

                    User currentUser1 = YYApplication.getInstance().getCurrentUser();
                    if (currentUser1 != null) {
                        Image image = currentUser1.getImage();
                        if (image != null) {
                            String url = image.getThumbnailUrl();

                            YYApplication.getInstance().getImageLoader()
                                    .get(url,
                                            VolleyUtil.getImageListener(matchingPhotoMan, manBitmap, manBitmap),
                                            matchingPhotoWoman.getMeasuredWidth(),
                                            matchingPhotoWoman.getMeasuredHeight(), true);
                        }
                    }

                    gender = currentUser1.getGender();
                    matchingClose.setVisibility(View.GONE);
                    matchingClose.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (gender == 0) {
                                EventBusHelper.getDefault().post(new MatchingCloseEvent(position));
                            }
                            dismiss();
                        }
                    });

                    if (gender == 0) {
                        ArrayList<String> list = matchingSucceed.getList();
                        if (list != null) {
                            submitHint.setVisibility(View.VISIBLE);
                            submitTwo.setVisibility(View.VISIBLE);
                            submitThree.setVisibility(View.VISIBLE);
                            String oneText = list.get(0);
                            submitOne.setText(oneText);
                            submitOne.setOnClickListener(this);

                            String twoText = list.get(1);
                            submitTwo.setText(twoText);
                            submitTwo.setOnClickListener(this);

                            String threeText = list.get(2);
                            submitThree.setText(threeText);
                            submitThree.setOnClickListener(this);
                        }

                    } else if (gender == 1) {
                        submitHint.setVisibility(View.GONE);
                        submitTwo.setVisibility(View.GONE);
                        submitThree.setVisibility(View.GONE);
                        if (itemType == 0) {
                            submitOne.setText("主动一点，问他个问题吧！");
                        } else {
                            submitOne.setText("立即写信");
                        }
                        submitOne.setOnClickListener(this);
                    }
                }
                break;

            case 22:
                view = View.inflate(getActivity().getApplicationContext(), R.layout.gril_setting_issue_layout, null);
                if (object instanceof ArrayList) {
                    final ArrayList<String> list = (ArrayList<String>) object;
                    Button issueClose = (Button) view.findViewById(R.id.id_bt_setting_issue_close);
                    issueClose.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });

                    TextView issueRefresh =
                            (TextView) view.findViewById(R.id.id_tv_setting_issue_refresh);
                    issueRefresh.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            RequestApiData.getInstance().getHelperQuestion(GetHelperQuestionResponse.class, CustomDialog.this);

                        }
                    });

                    issuSelects =
                            (RadioGroup) view.findViewById(R.id.id_rg_setting_issue_selects);

                    // Posted so that the RadioGroup's children exist before they are labelled.
                    issuSelects.post(new Runnable() {

                        @Override
                        public void run() {
                            int childCount = issuSelects.getChildCount();
                            if (childCount > 0) {
                                int index = 0;
                                // index counts only RadioButton children, so the list must have
                                // one entry per radio button or get() throws.
                                for (int i = 0; i < childCount; i++) {
                                    View view = issuSelects.getChildAt(i);
                                    if (view instanceof RadioButton) {
                                        String text = list.get(index);
                                        index++;
                                        RadioButton radioButton = (RadioButton) view;

                                        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView,
                                                                         boolean isChecked) {
                                                if (isChecked) {
                                                    if (buttonView != null) {

                                                        Drawable drawable = getResources().getDrawable(R.drawable.setting_issue_check);
                                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                        buttonView.setPadding(Tools.dp2px(15f), 0, Tools.dp2px(15f), 0);
                                                        buttonView.setCompoundDrawables(null, null, drawable, null);
                                                    }
                                                } else {
                                                    if (buttonView != null) {
                                                        buttonView.setCompoundDrawables(null, null, null, null);
                                                    }
                                                }
                                            }
                                        });
                                        radioButton.setText(text);
                                        radioButton.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                if (v instanceof RadioButton) {
                                                    RadioButton button = (RadioButton) v;
                                                    // The chosen question is kept on click, and the quiz
                                                    // button sends it.
                                                    questionText = (String) button.getText();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });

                    Button issueQuiz = (Button) view.findViewById(R.id.id_bt_setting_issue_quiz);
                    issueQuiz.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!StringUtils.isEmpty(questionText)) {
                                RequestApiData.getInstance().setQuestion(new SetQuestionRequest(questionText), SetQuestionResponse.class, CustomDialog.this);
                            } else {
                                Tools.showToast("请先设置问题呦!");
                            }
                        }
                    });
                }
                break;
            case 23: {
                UmsAgent.onCBtn(YYApplication.getInstance(), "PayDialogNumberV2");
                view = View.inflate(YYApplication.getInstance(), R.layout.bu_vip_dialog_layout, null);
                ImageView btnIcon = (ImageView) view.findViewById(R.id.dialog_icon);
                // 按性别显示不同的背景图
                if (YYPreferences.getInstance().getGender() == 0) {
                    btnIcon.setImageResource(R.drawable.buy_vip_icon);
                } else {
                    btnIcon.setImageResource(R.drawable.g_buy_vip_icon);
                }

                ImageView btnClose2 = (ImageView) view.findViewById(R.id.btn_close);
                btnClose2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk2 = (Button) view.findViewById(R.id.btn_ok);
                btnOk2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (object instanceof String) {
                            String url = (String) object;
                            try {
                                ((YYBaseActivity) getActivity()).showWebViewActivity(url, "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        dismiss();
                    }
                });
                break;
            }

            case 24: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.upload_photo_succeed_layout, null);
                // -1 is MATCH_PARENT in both directions.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                view.setLayoutParams(params);

                Button photoKnow = (Button) view.findViewById(R.id.id_bt_photo_know);
                ImageView photo = (ImageView) view.findViewById(R.id.id_iv_photo);
                photoKnow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dismiss();
                    }
                });

                if (object instanceof Image) {
                    Image image = (Image) object;
                    String url = image.getThumbnailUrl();
                    if (!StringUtils.isEmpty(url)) {
                        YYApplication.getInstance()
                                .getImageLoader()
                                .get(url,
                                        VolleyUtil.getImageListener(photo, manBitmap, manBitmap), photo.getMeasuredWidth(),
                                        photo.getMeasuredHeight(), true);
                    }
                }
                break;
            }

            case 25: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.task_intercept_dialog_layout, null);
                ImageView btnClose = (ImageView) view.findViewById(R.id.btn_close);
                btnClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnUploadImg = (Button) view.findViewById(R.id.btn_upload_img);
                View photoAcc = (View) view.findViewById(R.id.id_pairing_up_photo_accomplish);

                final User currentUser1 = YYApplication.getInstance().getCurrentUser();
                if (currentUser1 != null) {
                    // Both checks default to 1 (shown) when there is no task config.
                    int isInterceptInfo = 1;
                    int isInterceptImg = 1;
                    TaskCfg taskCfg = YYApplication.getInstance().getConfigInfo().getTaskCfg();
                    if (taskCfg != null) {
                        isInterceptInfo = taskCfg.getIsInterceptInfo();
                        isInterceptImg = taskCfg.getIsInterceptImg();
                    }

                    if (isInterceptImg == 1) {
                        Image image = currentUser1.getImage();
                        String smallUrl = "";
                        if (image != null) {
                            smallUrl = image.getImageUrl();
                        }
                        int isMain = 0;
                        if (image != null) {
                            isMain = image.getIsMain();
                        }
                        // A head picture that is present, or under review, shows a done or
                        // in-review badge instead of an upload action.
                        if (Tools.headcheckPortrait(smallUrl)) {
                            if (isMain == 10
                                    || smallUrl.contains("headcheck")
                                    || smallUrl.endsWith("headcheck.jpg")) {
                                photoAcc.setBackgroundDrawable(YYApplication.getInstance().getResources()
                                        .getDrawable(R.drawable.check_task));
                            } else {
                                photoAcc.setBackgroundDrawable(YYApplication.getInstance().getResources()
                                        .getDrawable(R.drawable.accomplish_task));
                            }
                            btnUploadImg.setBackgroundDrawable(null);
                            btnUploadImg.setTextColor(Color.parseColor("#747c83"));
                            btnUploadImg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            photoAcc.setVisibility(View.VISIBLE);
                        } else {

                            btnUploadImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog is dismissed before the picker opens; the upload
                                    // callback still reports back to this fragment.
                                    dismiss();
                                    YYBaseActivity baseActivity = (YYBaseActivity) getActivity();
                                    if (baseActivity != null) {
                                        baseActivity
                                                .showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
                                                    @Override
                                                    public void onAddImageFinish(String saveFileName, Bitmap bitmap) {
                                                        if (!StringUtils.isEmpty(saveFileName) && null != currentUser1) {
                                                            String imageSuffix = FileUtils.getFileExtName(saveFileName);
                                                            try {
                                                                InputStream inputStream = new FileInputStream(new File(saveFileName));
                                                                RequestApiData.getInstance().uploadImg(
                                                                        new UploadImgRequest(1, inputStream, imageSuffix),
                                                                        UploadImgResponse.class, CustomDialog.this);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });
                        }
                    } else {
                        photoAcc.setVisibility(View.GONE);
                        btnUploadImg.setVisibility(View.GONE);
                    }
                    Button btnUserInfo = (Button) view.findViewById(R.id.btn_user_info);
                    View infoAcc = (View) view.findViewById(R.id.id_pairing_perfect_info_accomplish);
                    if (isInterceptInfo == 1) {
                        int infoLevel = currentUser1.getInfoLevel();
                        // 资料完善度达标
                        if (infoLevel >= 80) {
                            btnUserInfo.setBackgroundDrawable(null);
                            btnUserInfo.setTextColor(Color.parseColor("#747c83"));
                            btnUserInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            infoAcc.setVisibility(View.VISIBLE);
                        } else {
                            btnUserInfo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                    YYBaseActivity baseActivity = (YYBaseActivity) getActivity();
                                    if (baseActivity != null) {
                                        Intent intent = new Intent(baseActivity, CompleteInfoActivity.class);
                                        intent.putExtra("userBase", YYApplication.getInstance().getCurrentUser());
                                        intent.putExtra("from", "TaskInfo");
                                        baseActivity.startActivity(intent);
                                    }
                                }
                            });
                        }
                    } else {
                        btnUserInfo.setVisibility(View.GONE);
                        infoAcc.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 26: {
                UmsAgent.onCBtn(YYApplication.getInstance(), "PayDialogNumberV2");
                view = View.inflate(getActivity().getApplicationContext(), R.layout.praise_service_dialog_layout, null);
                TextView dialogText = (TextView) view.findViewById(R.id.dialog_text);
                final GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
                // getConfigInfo() is assumed non-null here, unlike in case 34, where it is
                // checked.
                TaskCfg taskCfg = response.getTaskCfg();
                if (taskCfg != null) {
                    int num = taskCfg.getPraiseNum();
                    // A positive praise count shows the formatted count; 0 or less switches to the
                    // two-line text.
                    if (num > 0) {
                        String text = YYApplication.getInstance().getString(R.string.str_service_praise_num_format);
                        dialogText.setText(String.format(text, num));
                    } else {
                        dialogText.setText(R.string.str_service_text_0);
                        TextView dialogText1 = (TextView) view.findViewById(R.id.dialog_text_1);
                        dialogText1.setText(R.string.str_service_text_1);
                        dialogText1.setVisibility(View.VISIBLE);
                    }
                }

                ImageView btnClose1 = (ImageView) view.findViewById(R.id.btn_close);
                btnClose1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk1 = (Button) view.findViewById(R.id.btn_ok);
                btnOk1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayUrlCfg payUrlCfg = response.getPayUrlCfg();
                        if (payUrlCfg != null) {
                            try {
                                ((YYBaseActivity) getActivity()).showWebViewActivity(payUrlCfg.getBuyVipPayUrl(), "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        dismiss();
                    }
                });

                break;
            }

            case 27: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.vip_praise_service_dialog_layout, null);
                ImageView btnClose2 = (ImageView) view.findViewById(R.id.btn_close);
                btnClose2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk2 = (Button) view.findViewById(R.id.btn_ok);
                btnOk2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                final GetConfigInfoResponse response1 = YYApplication.getInstance().getConfigInfo();
                TextView btnValidTime = (TextView) view.findViewById(R.id.btn_valid_time);

                String validTime = "";
                MemberCenterCfg memberCenterCfg = response1.getMemberCenterCfg();
                if (memberCenterCfg != null) {
                    validTime = memberCenterCfg.getMonthlyValidTime();
                }

                if (!StringUtils.isEmpty(validTime)) {
                    String msg = "VIP  " + validTime;
                    SpannableString text = new SpannableString(msg);
                    text.setSpan(new UnderlineSpan(), 0, msg.length(),
                            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    btnValidTime.setText(text);

                    btnValidTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayUrlCfg payUrlCfg = response1.getPayUrlCfg();
                            if (payUrlCfg != null) {

                                try {
                                    ((YYBaseActivity) getActivity()).showWebViewActivity(payUrlCfg.getBuyVipPayUrl(), "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            dismiss();
                        }
                    });
                }
                break;
            }

            case 29: {
                view = View.inflate(getActivity().getApplicationContext(),
                        R.layout.summon_add_contacts_layout, null);
                ImageView addContactsClose = (ImageView) view.findViewById(R.id.add_contacts_close);
                addContactsLock = (ImageView) view.findViewById(R.id.add_contacts_lock);
                photoShape = (ImageView) view.findViewById(R.id.add_contacts_photo_shape);
                View contactsLine = (View) view.findViewById(R.id.add_contacts_line);

                photoShape.setBackgroundDrawable(gradientDrawable);

                ImageView addContactsPhoto = (ImageView) view.findViewById(R.id.add_contacts_photo);

                TextView addContactsName = (TextView) view.findViewById(R.id.add_contacts_name);

                TextView addContactsInfo = (TextView) view.findViewById(R.id.add_contacts_info);

                bottomOne = (View) view.findViewById(R.id.add_contacts_bottom_one);

                Button addContactsLeftKick =
                        (Button) view.findViewById(R.id.add_contacts_left_kick);

                Button addContactsLeftAdd =
                        (Button) view.findViewById(R.id.add_contacts_left_add);
                bottomTwo = (RelativeLayout) view.findViewById(R.id.add_contacts_bottom_two);

                TextView minuteInfo = (TextView) view.findViewById(R.id.add_contacts_minute_info);

                contactsIntercept = (RelativeLayout) view.findViewById(R.id.add_contacts_intercept);
                // After layout, the panel is moved up by its own height so that it sits
                // off-screen, ready to slide down.
                contactsIntercept.post(new Runnable() {

                    @Override
                    public void run() {
                        contactsInterceptMeasuredHeight = contactsIntercept.getMeasuredHeight();
                        ViewCompat.setY(contactsIntercept, -contactsInterceptMeasuredHeight);
                    }
                });

                interceptNumber = (TextView) view.findViewById(R.id.add_contacts_intercept_number);

                int index = YYPreferences.getInstance().getCurrQuestionIndex();
                addCount = YYPreferences.getInstance().getInt("addCount", 5);
                interceptNumber.setText(Html.fromHtml(String.format(YYApplication.getInstance()
                                .getResources().getString(R.string.add_contacts_intercept_number_text),
                        String.valueOf(addCount - index))));
                Button interceptQuiz =
                        (Button) view.findViewById(R.id.add_contacts_intercept_quiz);
                interceptQuiz.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        EventBusHelper.getDefault().post(new GoQuizEvent());
                        dismiss();
                    }
                });

                view.findViewById(R.id.add_contacts_intercept_pay).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    ((YYBaseActivity) getActivity()).showWebViewActivity(
                                            PayUrlCfg.FEMALE_BUY_VIP_PAY_URL, "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dismiss();
                            }
                        });

                addContactsClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                if (object instanceof FemaleMsgBox) {
                    final FemaleMsgBox infoData = (FemaleMsgBox) object;
                    int perfectState = infoData.getPerfectState();

                    mPerfectUserBase = infoData.getUserBase();
                    // Non-paying girls with perfectState 0 get the intercept flow; paying girls
                    // see bottomTwo at once.
                    if (perfectState == 0 || Tools.isGirlPay()) {
                        if (Tools.isGirlPay()) {
                            bottomTwo.setVisibility(View.VISIBLE);
                            photoShape.setVisibility(View.GONE);
                            addContactsLock.setVisibility(View.GONE);
                        }
                        bottomTwo.post(new Runnable() {

                            @Override
                            public void run() {
                                bottomTwoMeasuredHeight = bottomTwo.getMeasuredHeight();
                                ViewCompat.setY(bottomTwo, -bottomTwoMeasuredHeight);
                            }
                        });

                        addContactsLeftKick.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                EventBusHelper.getDefault().post(new DeleteLikePersonEvent(infoData));

                                dismiss();
                            }
                        });

                        addContactsLeftAdd.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                int index =
                                        YYPreferences.getInstance().getCurrQuestionIndex();
                                // While the question index is below addCount, and the user has not
                                // paid, the intercept panel slides in over 1 second. Otherwise the
                                // perfect request is sent.
                                if (index < addCount && !Tools.isGirlPay()) {
                                    if (contactsIntercept != null) {
                                        contactsIntercept.setVisibility(View.VISIBLE);
                                        ObjectAnimator translationX =
                                                ObjectAnimator.ofFloat(contactsIntercept, "translationY", 0);
                                        translationX.addListener(new AnimatorListenerAdapter() {

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                bottomOne.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                        translationX.setDuration(1000);
                                        translationX.start();
                                    }
                                } else {
                                    RequestApiData.getInstance().perfectObject(
                                            new PerfectObjectRequest(mPerfectUserBase.getId(), 0),
                                            PerfectObjectResponse.class, CustomDialog.this);
                                }
                            }
                        });
                    } else if (perfectState == 1) {
                        bottomTwo.setVisibility(View.VISIBLE);
                        photoShape.setVisibility(View.GONE);
                        addContactsLock.setVisibility(View.GONE);
                    }

                } else if (object instanceof UserBase) { //联系人已存在
                    mPerfectUserBase = (UserBase) object;
                    bottomTwo.post(new Runnable() {
                        @Override
                        public void run() {
                            bottomTwoMeasuredHeight = bottomTwo.getMeasuredHeight();
                            ViewCompat.setY(bottomTwo, -bottomTwoMeasuredHeight);
                        }
                    });

                    interceptQuiz.setText("继续和他聊天");
                    contactsLine.setVisibility(View.GONE);
                    addContactsLeftKick.setVisibility(View.GONE);
                    addContactsLeftAdd.setBackgroundDrawable(YYApplication.getInstance().getResources()
                            .getDrawable(R.drawable.add_contacts_selector));
                    addContactsLeftAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RequestApiData.getInstance().perfectObject(
                                    new PerfectObjectRequest(mPerfectUserBase.getId(), 1),
                                    PerfectObjectResponse.class, CustomDialog.this);
                        }
                    });

                }

                boolean isHasImg = false;
                Bitmap loadingBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                        R.drawable.loading_user_icon_default);
                if (YYPreferences.getInstance().getGender() == 0) {
                    defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                            R.drawable.woman_user_round_icon_default);
                } else {
                    defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                            R.drawable.man_user_round_icon_default);
                }

                // mPerfectUserBase is set only when object is a FemaleMsgBox or a UserBase; any
                // other object leads to a NullPointerException here.
                Image image = mPerfectUserBase.getImage();
                String imgUrl;
                if (image != null) {
                    imgUrl = image.getThumbnailUrl();
                    if (Tools.hasPortrait(imgUrl)) {
                        isHasImg = true;
                        addContactsPhoto.setImageBitmap(loadingBitmap);
                        YYApplication.getInstance()
                                .getImageLoader()
                                .get(imgUrl,
                                        VolleyUtil.getImageListener(addContactsPhoto, loadingBitmap, loadingBitmap),
                                        addContactsPhoto.getMeasuredWidth(), addContactsPhoto.getMeasuredHeight(), true);
                    }
                }

                if (!isHasImg) {
                    addContactsPhoto.setImageBitmap(defaultBitmap);
                }

                String nickName = mPerfectUserBase.getNickName();
                if (!StringUtils.isEmpty(nickName)) {
                    addContactsName.setText(nickName);
                }

                StringBuffer text = new StringBuffer();
                int age = mPerfectUserBase.getAge();
                text.append(age).append("岁").append(" ");

                Area area = mPerfectUserBase.getArea();
                if (area != null) {
                    boolean isZXS = false;
                    // Province ids 1 to 4 are formatted as "province市city"; all others as
                    // "city市area". The id must parse as an integer.
                    if (Integer.valueOf(area.getProvinceId()) < 5
                            && Integer.valueOf(area.getProvinceId()) > 0) {
                        isZXS = true;
                    }
                    if (isZXS) {
                        text.append(area.getProvinceName() + "市" + area.getCityName())
                                .append("  ");
                    } else {
                        String cityname = area.getCityName();
                        if (!StringUtils.isEmpty(cityname)) {
                            text.append(cityname);
                            String areaname = area.getAreaName();
                            if (!StringUtils.isEmpty(areaname)) {
                                text.append("市").append(areaname).append("  ");
                            }
                        }
                    }
                }
                addContactsInfo.setText(text);

                String matcherText = mPerfectUserBase.getMatcherText();
                minuteInfo.setText(matcherText);

                break;
            }
            case 30: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.verify_mobile_dialog_layout, null);
                Button btnOk1 = (Button) view.findViewById(R.id.btn_ok);
                btnOk1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YYApplication.getInstance(), PhoneAuthActivity.class);
                        startActivity(intent);
                        dismiss();
                    }
                });
                break;
            }

            case 31: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.hall_guide_dialog_layout, null);
                ImageView btnOk3 = (ImageView) view.findViewById(R.id.guide_img);
                btnOk3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            }

            case 32: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.girl_guidance_dialog_layout, null);
                Button btnGuidanceOk = (Button) view.findViewById(R.id.btn_ok);
                btnGuidanceOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            }

            case 33: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.recommend_guidance_dialog_layout, null);
                this.currentUser = YYApplication.getInstance().getCurrentUser();
                ImageView icon = (ImageView) view.findViewById(R.id.dialog_icon);
                icon.setBackgroundDrawable(YYApplication.getInstance().getResources().getDrawable(R.drawable.recommend_guidance_one_bg));
                TextView text = (TextView) view.findViewById(R.id.dialog_text);
                text.setText(YYApplication.getInstance().getResources().getString(R.string.recommend_guidance_dialog_two_text));

                TextView upload = (TextView) view.findViewById(R.id.btn_upload_img);
                upload.setText("立即上传");
                upload.setOnClickListener(onUploadClickListener);

                ImageView guidanceFree = (ImageView) view.findViewById(R.id.id_pairing_up_photo_accomplish);
                guidanceFree.setVisibility(View.GONE);

                RelativeLayout infoLayout = (RelativeLayout) view.findViewById(R.id.user_info_layout);
                infoLayout.setVisibility(View.GONE);
                break;
            }

            case 34: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.recommend_guidance_dialog_layout, null);

                //记录免密弹窗弹出时间和次数
                YouYuanDb db = YouYuanDb.getInstance();
                // Each show increments the stored count and records the time in the task-state
                // table.
                DBTask dbTask = db.getTaskState();
                if (null != dbTask) {
                    int showFreePayDialogCount = dbTask.getShowFreePayDialogCount();
                    showFreePayDialogCount = showFreePayDialogCount + 1;
                    dbTask.setShowFreePayDialogCount(showFreePayDialogCount);
                    String yy_dateTime = DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss");
                    dbTask.setShowFreePayDialogTime(yy_dateTime);
                    db.saveTaskState(dbTask);
                }

                TextView upload2 = (TextView) view.findViewById(R.id.btn_upload_img);
                int isShowUserImgRecommend = 0;
                int isShowUserInfoRecommend = 0;
                int isShowFreePayRecommend = 0;
                GetConfigInfoResponse result1 = YYApplication.getInstance().getConfigInfo();
                if (null != result1) {
                    TaskCfg taskCfg1 = result1.getTaskCfg();
                    if (null != taskCfg1) {
                        isShowUserImgRecommend = taskCfg1.getIsShowUserImgRecommend();
                        isShowUserInfoRecommend = taskCfg1.getIsShowUserInfoRecommend();
                        isShowFreePayRecommend = taskCfg1.getIsShowFreePayRecommend();
                    }
                }
                boolean isUserImgFinish = Tools.isUserImgFinish();
                boolean isUserInfoFinish = Tools.isUserInfoFinish();
                this.currentUser = YYApplication.getInstance().getCurrentUser();
                // Priority order: head picture, then profile, then password-free pay, then an
                // invalid head picture; the first one that applies wins.
                if (!isUserImgFinish && isShowUserImgRecommend == 1) {
                    UmsAgent.onEvent(YYApplication.getInstance(), "showUserImgDialog");
                    upload2.setOnClickListener(onUploadClickListener);
                } else if (!isUserInfoFinish && isShowUserInfoRecommend == 1) {
                    UmsAgent.onEvent(YYApplication.getInstance(), "showUserInfoDialog");
                    upload2.setText("完善资料 获得异性青睐");
                    upload2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            YYBaseActivity baseActivity = (YYBaseActivity) getActivity();
                            if (baseActivity != null) {
                                UmsAgent.onEvent(YYApplication.getInstance(), "clickUserInfoDialog");

                                Intent intent = new Intent(baseActivity, CompleteInfoActivity.class);
                                intent.putExtra("userBase", YYApplication.getInstance().getCurrentUser());
                                intent.putExtra("from", "TaskInfo");
                                baseActivity.startActivity(intent);
                            }
                        }
                    });
                } else if (!Tools.isFreePay() && isShowFreePayRecommend == 1) {
                    view.findViewById(R.id.upload_img_layout).setVisibility(View.GONE);
                    UmsAgent.onEvent(YYApplication.getInstance(), "showNoPasswordDialog");

                    view.findViewById(R.id.user_info_layout).setVisibility(View.VISIBLE);
                    TextView info = (TextView) view.findViewById(R.id.btn_user_info);
                    OtherCfg otherCfg = YYApplication.getInstance().getConfigInfo().getOtherCfg();
                    if (otherCfg != null) {
                        String recommendPrice = otherCfg.getRecommendPrice();
                        if (!StringUtils.isEmpty(recommendPrice))
                            info.setText(recommendPrice);
                    }
                    info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmsAgent.onEvent(YYApplication.getInstance(), "clickNoPasswordDialog");
                            // Password-free pay is only requested when isMobile_spExist() reports
                            // true; otherwise the user is asked to install Alipay.
                            boolean mobile_spExist = isMobile_spExist();
                            if (mobile_spExist) {
                                RequestApiData.getInstance().getFreePay(
                                        new GetFreePayRequest(), GetFreePayResponse.class, CustomDialog.this);
                            } else {
                                Tools.showToast("对不起，请您安装支付宝");
                                dismiss();
                            }
                        }
                    });
                } else if (!Tools.isUserImgFinish()) {
                    TextView text2 = (TextView) view.findViewById(R.id.dialog_text);
                    text2.setText(YYApplication.getInstance().getResources().getString(R.string.recommend_guidance_dialog_two_text));
                    UmsAgent.onEvent(YYApplication.getInstance(), "showErrorUserImgDialog");
                    upload2.setOnClickListener(onUploadClickListener);
                } else {
                    view.findViewById(R.id.upload_img_layout).setVisibility(View.GONE);
                    view.findViewById(R.id.user_info_layout).setVisibility(View.GONE);
                }
                break;
            }

            case 35: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.sign_in_dialog_layout, null);
                TextView signInTitle = (TextView) view.findViewById(R.id.sign_in_title);
                signInTitle.setText("选择回答方式");

                TextView iconOne = (TextView) view.findViewById(R.id.sign_in_icon_one);
                Drawable imageDrawable = getResources().getDrawable(R.drawable.sign_in_image_selector);
                imageDrawable.setBounds(0, 0, imageDrawable.getMinimumWidth(), imageDrawable.getMinimumHeight());
                iconOne.setCompoundDrawables(null, imageDrawable, null, null);
                iconOne.setCompoundDrawablePadding(Tools.dp2px(7f));
                iconOne.setText("上传照片");
                iconOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() instanceof YYBaseActivity) {
                            final YYBaseActivity activity = (YYBaseActivity) getActivity();
                            activity.showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
                                @Override
                                public void onAddImageFinish(String saveFileName, Bitmap bitmap) {
                                    if (!StringUtils.isEmpty(saveFileName)) {
                                        String imageSuffix = FileUtils.getFileExtName(saveFileName);

                                        // The upload happens only when object holds a Long message
                                        // id.
                                        if (object instanceof Long) {
                                            long highEmotionMsgId = (Long) object;
                                            try {
                                                // 展示loading框
                                                if (getActivity() instanceof YYBaseActivity) {
                                                    ((YYBaseActivity) getActivity()).showLoadingDialog("正在上传...");
                                                }
                                                InputStream inputStream = new FileInputStream(new File(saveFileName));
                                                RequestApiData.getInstance().uploadNewInfoFile(
                                                        new UploadCheckInFileRequest("", highEmotionMsgId, 1, inputStream, imageSuffix, 0, 0L),
                                                        UploadCheckInFileResponse.class, CustomDialog.this);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                });

                TextView iconTwo = (TextView) view.findViewById(R.id.sign_in_icon_two);
                Drawable videoDrawable = getResources().getDrawable(R.drawable.sign_in_video_selector);
                videoDrawable.setBounds(0, 0, videoDrawable.getMinimumWidth(), videoDrawable.getMinimumHeight());
                iconTwo.setCompoundDrawables(null, videoDrawable, null, null);
                iconTwo.setCompoundDrawablePadding(Tools.dp2px(7f));
                iconTwo.setText("上传视频");
                iconTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (object instanceof Long) {
                            long msgId = (Long) object;
                            Intent intent = new Intent();
                            intent.setClassName(YYApplication.getInstance().getPackageName(), "com.yy.video.RecordVideoActivity");
                            intent.putExtra("from", CustomDialog.class.getSimpleName());
                            intent.putExtra("msgId", msgId);
                            startActivity(intent);
                            dismissAllowingStateLoss();
                        }
                    }
                });

                TextView iconThree = (TextView) view.findViewById(R.id.sign_in_icon_three);
                Drawable drawable = getResources().getDrawable(R.drawable.sign_in_voice_selector);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                iconThree.setCompoundDrawables(null, drawable, null, null);
                iconThree.setCompoundDrawablePadding(Tools.dp2px(7f));
                iconThree.setText("上传语音");
                iconThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (object instanceof Long) {
                            long msgId = (Long) object;
                            Bundle arguments = getArguments();
                            Intent intent = new Intent(YYApplication.getInstance(), UpLoadVoiceActivity.class);
                            intent.putExtra("msgId", msgId);
                            // getArguments() must be non-null here, or this throws.
                            intent.putExtra("data", arguments.getString("data"));
                            startActivity(intent);
                            dismissAllowingStateLoss();
                        }
                    }
                });
                break;
            }

            case 36:
                view = View.inflate(getActivity().getApplicationContext(), R.layout.sign_in_dialog_layout, null);
                if (object instanceof WxShareReponse) {
                    final WxShareReponse wxShareReponse = (WxShareReponse) object;
                    TextView share_title = (TextView) view.findViewById(R.id.sign_in_title);
                    share_title.setText("分享拿积分");

                    TextView wxOne = (TextView) view.findViewById(R.id.sign_in_icon_one);
                    Drawable weiXinDrawable = getResources().getDrawable(R.drawable.share_weixin_icon_selector);
                    weiXinDrawable.setBounds(0, 0, weiXinDrawable.getMinimumWidth(), weiXinDrawable.getMinimumHeight());
                    wxOne.setCompoundDrawables(null, weiXinDrawable, null, null);
                    wxOne.setCompoundDrawablePadding(Tools.dp2px(7f));
                    wxOne.setText("微信好友");
                    wxOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A share notification is sent only when sharePage reports success.
                            boolean flag = WXTools.sharePage(YYApplication.getInstance(), wxShareReponse, true);
                            if (flag)
                                RequestApiData.getInstance().shareNotify(ShareNotifyResponse.class, CustomDialog.this);
                        }
                    });

                    TextView wxTwo = (TextView) view.findViewById(R.id.sign_in_icon_two);
                    Drawable friendsDrawable = getResources().getDrawable(R.drawable.share_friends_icon_selector);
                    friendsDrawable.setBounds(0, 0, friendsDrawable.getMinimumWidth(), friendsDrawable.getMinimumHeight());
                    wxTwo.setCompoundDrawables(null, friendsDrawable, null, null);
                    wxTwo.setCompoundDrawablePadding(Tools.dp2px(7f));
                    wxTwo.setText("微信朋友圈");
                    wxTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean flag = WXTools.sharePage(YYApplication.getInstance(), wxShareReponse, false);
                            if (flag)
                                RequestApiData.getInstance().shareNotify(ShareNotifyResponse.class, CustomDialog.this);
                        }
                    });

                    TextView wxThree = (TextView) view.findViewById(R.id.sign_in_icon_three);
                    wxThree.setVisibility(View.GONE);
                }
                break;
            case 37: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.buy_sms_dialog_layout, null);
                TextView dialogTextView = (TextView) view.findViewById(R.id.dialog_text);
                dialogTextView.setText(Html.fromHtml(YYApplication.getInstance().getString(R.string.str_buy_sms_dialog_desc)));

                final TextView serviceDescView = (TextView) view.findViewById(R.id.service_desc);
                String serviceDesc1 = YYApplication.getInstance().getString(R.string.str_service_desc_1);
                CharSequence charSequence = StringUtils.setKeywordColor(serviceDesc1, new ILinkOnClickListener() {
                    @Override
                    public void onLinkClick(View widget, String listenerTag) {
                        serviceDescView.setMaxLines(3);
                        String serviceDesc2 = YYApplication.getInstance().getString(R.string.str_service_desc_2);
                        serviceDescView.setText(Html.fromHtml(serviceDesc2));
                        serviceDescView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                }, "查看更多", -1, Color.parseColor("#92c0c3"), true);
                serviceDescView.setText(charSequence);
                serviceDescView.setMovementMethod(LinkMovementMethod.getInstance());

                Button btnCancle = (Button) view.findViewById(R.id.btn_cancel);
                btnCancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk = (Button) view.findViewById(R.id.btn_ok);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (object instanceof Integer) {
                            int src = (Integer) object;
                            if (src == 1) {
                                UmsAgent.onEvent(YYApplication.getInstance(), "spaceBuySMS");
                            } else if (src == 2) {
                                UmsAgent.onEvent(YYApplication.getInstance(), "msgBuySMS");
                            }
                        }

                        RequestApiData.getInstance().noPasswordPay(new NoPasswordPayRequest(1), NoPasswordPayResponse.class, CustomDialog.this);
                    }
                });
                break;
            }

            case 38: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.sms_balance_dialog_layout, null);
                // pageType 1 means the SMS service is on. The buttons below update isOpenSMS
                // before the request completes.
                isOpenSMS = pageType == 1;
                TextView dialogTextView1 = (TextView) view.findViewById(R.id.dialog_title);
                String red = YYApplication.getInstance().getString(R.string.str_sms_balance_format);
                int count = 0;
                if (object instanceof Integer) {
                    count = (Integer) object;
                }

                // The count appears as text and is also the keyword to color, so the same string
                // must be in the format.
                String dialogTextContent = String.format(red, String.valueOf(count));
                int parseColor = Color.parseColor("#3dbdc5");
                CharSequence charSequence1 = StringUtils.setKeywordColor(dialogTextContent, null, String.valueOf(count), -1, parseColor);
                dialogTextView1.setText(charSequence1);

                String yes = isOpenSMS ? "开启" : "关闭";
                TextView serviceStateView = (TextView) view.findViewById(R.id.service_desc_state);
                String serviceStateDesc = YYApplication.getInstance().getString(R.string.str_sms_state_format);
                String format = String.format(serviceStateDesc, String.valueOf(yes));
                parseColor = Color.parseColor("#3dbdc5");
                CharSequence charSequence2 = StringUtils.setKeywordColor(format, null, String.valueOf(yes), -1, parseColor);
                serviceStateView.setText(charSequence2);

                final TextView serviceDescView1 = (TextView) view.findViewById(R.id.service_desc);
                String descLeft = YYApplication.getInstance().getString(R.string.str_service_desc_1);
                CharSequence desc = StringUtils.setKeywordColor(descLeft, new ILinkOnClickListener() {
                    @Override
                    public void onLinkClick(View widget, String listenerTag) {
                        serviceDescView1.setMaxLines(3);
                        String serviceDesc2 = YYApplication.getInstance().getString(R.string.str_service_desc_2);
                        serviceDescView1.setText(Html.fromHtml(serviceDesc2));
                        serviceDescView1.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                }, "查看更多", -1, Color.parseColor("#92c0c3"), true);
                serviceDescView1.setText(desc);
                serviceDescView1.setMovementMethod(LinkMovementMethod.getInstance());

                Button btnCancle1 = (Button) view.findViewById(R.id.btn_cancel);
                btnCancle1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        isOpenSMS = false;
                        RequestApiData.getInstance().openSMS(new OpenSMSPayRequest(0), OpenSMSResponse.class, CustomDialog.this);
                    }
                });

                Button btnOk1 = (Button) view.findViewById(R.id.btn_ok);
                btnOk1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isOpenSMS = true;
                        RequestApiData.getInstance().openSMS(new OpenSMSPayRequest(1), OpenSMSResponse.class, CustomDialog.this);
                    }
                });

                ImageView btnClose1 = (ImageView) view.findViewById(R.id.btn_close);
                btnClose1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            }


            case 39: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.sms_limit_dialog_layout, null);

                Button btnOk2 = (Button) view.findViewById(R.id.btn_ok);
                btnOk2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            }

            case 40: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.not_online_buy_sms_dialog_layout, null);
                TextView dialogTextView2 = (TextView) view.findViewById(R.id.dialog_text);
                dialogTextView2.setText(Html.fromHtml(YYApplication.getInstance().getString(R.string.str_not_online_buy_sms)));

                final TextView serviceDescView2 = (TextView) view.findViewById(R.id.service_desc);
                String descLeft1 = YYApplication.getInstance().getString(R.string.str_service_desc_1);
                CharSequence desc1 = StringUtils.setKeywordColor(descLeft1, new ILinkOnClickListener() {
                    @Override
                    public void onLinkClick(View widget, String listenerTag) {
                        serviceDescView2.setMaxLines(3);
                        String serviceDesc2 = YYApplication.getInstance().getString(R.string.str_service_desc_2);
                        serviceDescView2.setText(Html.fromHtml(serviceDesc2));
                        serviceDescView2.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                }, "查看更多", -1, Color.parseColor("#92c0c3"), true);
                serviceDescView2.setText(desc1);
                serviceDescView2.setMovementMethod(LinkMovementMethod.getInstance());

                Button btnCancle2 = (Button) view.findViewById(R.id.btn_cancel);
                btnCancle2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button btnOk4 = (Button) view.findViewById(R.id.btn_ok);
                btnOk4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmsAgent.onEvent(YYApplication.getInstance(), "msgNotOnlineBuySMS");

                        RequestApiData.getInstance().noPasswordPay(
                                new NoPasswordPayRequest(1), NoPasswordPayResponse.class, CustomDialog.this);
                    }
                });
                break;
            }
            case 41: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.around_pay_dialog_layout, null);

                Button btnOk5 = (Button) view.findViewById(R.id.btn_ok);
                btnOk5.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        boolean mobile_spExist = isMobile_spExist();
                        if (mobile_spExist) {
                            RequestApiData.getInstance().getFreePay(new GetFreePayRequest(1), GetFreePayResponse.class, CustomDialog.this);
                        } else {
                            Tools.showToast("对不起，请您安装支付宝");
                            dismiss();
                        }
                    }
                });

                TextView textOne = (TextView) view.findViewById(R.id.dialog_text);
                // Here title and btnText serve as HTML body text, not as a title and button label.
                if (!StringUtils.isEmpty(this.title)) {
                    textOne.setText(Html.fromHtml(this.title));
                }

                TextView textTwo = (TextView) view.findViewById(R.id.dialog_text_two);
                if (!StringUtils.isEmpty(this.btnText)) {
                    textTwo.setText(Html.fromHtml(this.btnText));
                }
                break;
            }

            case 42: {
                view = View.inflate(getActivity().getApplicationContext(), R.layout.around_pay_2_dialog_layout, null);

                Button btnOk6 = (Button) view.findViewById(R.id.btn_ok);
                btnOk6.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        boolean mobile_spExist = isMobile_spExist();
                        if (mobile_spExist) {
                            RequestApiData.getInstance().getFreePay(new GetFreePayRequest(1), GetFreePayResponse.class, CustomDialog.this);
                        } else {
                            // Unlike case 41, the dialog stays open when Alipay is missing.
                            Tools.showToast("对不起，请您安装支付宝");
                        }
                    }
                });

                TextView textOne2 = (TextView) view.findViewById(R.id.dialog_text_two);
                textOne2.setText(Html.fromHtml(YYApplication.getInstance().getString(R.string.str_arount_pay_desc)));
                break;
            }

            default:
                break;
        }

        // Also reached for unhandled types, which re-add whatever view was last inflated.
        if (view != null) {
            rootView.addView(view);
            rootView.requestLayout();
            rootView.invalidate();
        }
    }
}
