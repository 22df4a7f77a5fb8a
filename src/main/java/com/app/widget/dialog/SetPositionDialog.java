/*
 * Offers image, voice and video uploads as answers to an unanswered check-in question, in a dialog
 * placed at the bottom or the centre of the screen. Every getInstance overload reuses one static
 * instance and overwrites its question list, index, flags, title, position and uid. onCreateView
 * reads the question at questionIndex into msgId and msgStr, which then travel with each upload.
 * An image goes through the host's crop dialog and RequestApiData, with this class as the
 * callback. Voice and video start separate activities, whose completion comes back as an
 * AccomplishTaskEvent on the event bus. After a success, the bottom position drops the answered
 * question and stores the rest in the application, while the centre position posts a string event
 * and closes.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.AccomplishTaskEvent;
import com.app.event.CustomSayHelloEvent;
import com.app.event.EventUploadNewInfoComplete;
import com.app.model.CheckInMsg;
import com.app.model.request.UploadCheckInFileRequest;
import com.app.model.response.UploadCheckInFileResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.UpLoadVoiceActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 可自定义显示位置的对话框，用于上传图片、语音和视频
 */
public class SetPositionDialog extends DialogFragment implements NewHttpResponeCallBack, View.OnClickListener {
    /**
     * Shared instance returned by every getInstance call until onDestroyView clears it. A call
     * while the dialog is showing changes the fields of the visible dialog, but its view keeps the
     * values read when it was built.
     */
    private static SetPositionDialog setPositionDialog;
    /**
     * Path of the last image sent, carried in EventUploadNewInfoComplete after a successful
     * upload.
     */
    private String mImagePath;
    private LinearLayout uploadImage;
    private LinearLayout uploadVoice;
    private LinearLayout uploadVideo;
    private ImageView dismissDialog;
    private TextView tvQuestion;
    private TextView tvTitle;
    private LinearLayout llQuestion;
    /**
     * 对话框出现的位置，如果为80则显示在屏幕底部，如果为17则显示在屏幕中部，其它值显示在屏幕底部
     */
    private int location;
    /**
     * 标题
     */
    private String strTitle;
    /**
     * 消息id，上传文件的时候需要带上此字段
     */
    private long msgId;
    /**
     * 消息字符串
     */
    private String msgStr;
    /**
     * 上传资料“uid”字段
     */
    private String uid = "";
    /**
     * 问题索引
     */
    private int questionIndex;
    /**
     * 没有回答的问题
     */
    private List<CheckInMsg> questionList = new ArrayList<>();
    /**
     * 是否显示删除对话框的图标
     */
    private boolean isShowDeleteIcon;
    /**
     * 是否显示问题
     */
    private boolean isShowQuestion;
    /**
     * Obtained in onCreate and used by uploadOkEvent to store the remaining questions.
     */
    private YYApplication application;

    /**
     * @param list               没有回答的问题
     * @param isShowDeleteIcon   是否显示删除对话框的图标
     * @param isShowQuestion     是否显示问题
     * @param strTitle           标题
     * @param loadingLocationPos 对话框加载时所处位置，如果为80则显示在屏幕底部，如果为17则显示在屏幕中部，其它值显示在屏幕底部
     */
    public static SetPositionDialog getInstance(List<CheckInMsg> list, boolean isShowDeleteIcon,
                                               boolean isShowQuestion, String strTitle, int loadingLocationPos) {
        // Created only when no shared instance exists, including after onDestroyView has cleared
        // it.
        if (setPositionDialog == null) {
            setPositionDialog = new SetPositionDialog();
        }
        // Stores whatever Tools.cloneObject returns. If that throws, the caller's list itself is
        // stored, so a later remove in uploadOkEvent acts on the caller's list. A null list keeps
        // whatever list the shared instance already had.
        if (list != null) {
            try {
                setPositionDialog.questionList = (List<CheckInMsg>) Tools.cloneObject(list);
            } catch (Exception e) {
                e.printStackTrace();
                setPositionDialog.questionList = list;
            }
        }
        setPositionDialog.isShowDeleteIcon = isShowDeleteIcon;
        setPositionDialog.isShowQuestion = isShowQuestion;
        setPositionDialog.strTitle = strTitle;
        setPositionDialog.location = loadingLocationPos;
        // Resets the index to the first question and clears uid, so values from an earlier call do
        // not carry over.
        setPositionDialog.questionIndex = 0;
        setPositionDialog.uid = "";
        return setPositionDialog;
    }

    /**
     * @param list          没有回答的问题
     * @param index         没回答的问题具体在list中的索引值
     * @param isShowQuestion 是否显示问题
     * @param strTitle       标题
     */
    public static SetPositionDialog getInstance(List<CheckInMsg> list, int index, boolean isShowDeleteIcon,
                                               boolean isShowQuestion, String strTitle, int loadingLocationPos) {
        // Same as the overload above, except the caller chooses the question index. The index is
        // not checked here; onCreateView skips reading the question when the index is not below
        // the list size.
        if (setPositionDialog == null) {
            setPositionDialog = new SetPositionDialog();
        }
        if (list != null) {
            try {
                setPositionDialog.questionList = (List<CheckInMsg>) Tools.cloneObject(list);
            } catch (Exception e) {
                e.printStackTrace();
                setPositionDialog.questionList = list;
            }
        }
        setPositionDialog.isShowDeleteIcon = isShowDeleteIcon;
        setPositionDialog.isShowQuestion = isShowQuestion;
        setPositionDialog.strTitle = strTitle;
        setPositionDialog.location = loadingLocationPos;
        setPositionDialog.questionIndex = index;
        setPositionDialog.uid = "";
        return setPositionDialog;
    }

    /**
     * @param uid             “uid”字段
     * @param checkInMsg      没有回答的问题
     * @param isShowDeleteIcon 是否显示删除对话框的图标
     * @param isShowQuestion   是否显示问题
     * @param strTitle         标题
     */
    public static SetPositionDialog getInstance(String uid, CheckInMsg checkInMsg, boolean isShowDeleteIcon,
                                               boolean isShowQuestion, String strTitle, int loadingLocationPos) {
        if (setPositionDialog == null) {
            setPositionDialog = new SetPositionDialog();
        }
        // Replaces the list with one holding just this question. A null checkInMsg keeps the
        // previous list, but uid is still overwritten and sent with every upload.
        if (checkInMsg != null) {
            setPositionDialog.questionList = new ArrayList<>();
            setPositionDialog.questionList.add(checkInMsg);
        }
        setPositionDialog.isShowDeleteIcon = isShowDeleteIcon;
        setPositionDialog.isShowQuestion = isShowQuestion;
        setPositionDialog.strTitle = strTitle;
        setPositionDialog.location = loadingLocationPos;
        setPositionDialog.questionIndex = 0;
        setPositionDialog.uid = uid;
        return setPositionDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application reference must be set before uploadOkEvent runs.
        application = YYApplication.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs onCreate on every resume, which calls super.onCreate again and fetches the
        // application instance again.
        onCreate(null);
    }

    /**
     * Registers for events here because onDestroyView unregisters, which pairs one registration
     * with each view. AccomplishTaskEvent therefore reaches onEventMainThread only while a view
     * exists. The transparent background lets the layout's rounded corners show, and BOTTOM or
     * CENTER picks the matching window animation.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册事件处理
        EventBusHelper.getDefault().register(this);

        //设置透明背景，让圆角有效果
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Any other location gets no animation here but is still placed at the bottom in onStart.
        if (location == Gravity.BOTTOM) {
            getDialog().getWindow().setWindowAnimations(R.style.BottomDialog);
        } else if (location == Gravity.CENTER) {
            getDialog().getWindow().setWindowAnimations(R.style.CenterDialog);
        }

        View contentView = inflater.inflate(R.layout.layout_bottom_dialog, container, false);
        tvQuestion = (TextView) contentView.findViewById(R.id.tv_question);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        llQuestion = (LinearLayout) contentView.findViewById(R.id.ll_question);
        uploadImage = (LinearLayout) contentView.findViewById(R.id.ll_upload_image);
        uploadVoice = (LinearLayout) contentView.findViewById(R.id.ll_upload_voice);
        uploadVideo = (LinearLayout) contentView.findViewById(R.id.ll_upload_video);
        dismissDialog = (ImageView) contentView.findViewById(R.id.iv_dismiss_dialog);

        uploadImage.setOnClickListener(this);
        uploadVoice.setOnClickListener(this);
        uploadVideo.setOnClickListener(this);
        dismissDialog.setOnClickListener(this);

        if (isShowDeleteIcon) {
            dismissDialog.setVisibility(View.VISIBLE);
        } else {
            dismissDialog.setVisibility(View.GONE);
        }
        if (isShowQuestion) {
            llQuestion.setVisibility(View.VISIBLE);
            // Sets the question text only when the index is in range and the message is non-empty;
            // otherwise the layout's own text stays.
            if (questionList != null && questionIndex < questionList.size() &&
                    !TextUtils.isEmpty(questionList.get(questionIndex).getMsg())) {
                tvQuestion.setText(questionList.get(questionIndex).getMsg());
            }
        } else {
            llQuestion.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(strTitle)) {
            tvTitle.setText(strTitle);
        }
        // msgId and msgStr are captured once per view. If the index is out of range they keep
        // earlier values, which are 0 and null on a fresh instance.
        if (questionList != null && questionList.size() > 0
                && questionIndex < questionList.size()) {
            msgId = questionList.get(questionIndex).getId();
            msgStr = questionList.get(questionIndex).getMsg();
        }

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        //大小设置
        android.view.Window window = getDialog().getWindow();

        // Width is the screen width in pixels minus Tools.dp2px(20). For example, if dp2px returns
        // 60 on a 1080-pixel screen, the width is 1020.
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        //宽度为屏幕宽度减去20dp
        params.width = getResources().getDisplayMetrics().widthPixels - Tools.dp2px(20.0F);

        //根据location设置显示在底部或中部
        if (location == Gravity.BOTTOM) {
            // Gravity.BOTTOM is 80 and Gravity.CENTER is 17; any other location is placed at the
            // bottom.
            params.gravity = Gravity.BOTTOM;
        } else if (location == Gravity.CENTER) {
            params.gravity = Gravity.CENTER;
        } else {
            params.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(params);
    }

    /**
     * Uses the fixed tag "dialog" and does nothing if the fragment is already added.
     */
    public void show(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, "dialog");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            try {
                // The added, removing and visible checks stop a second add of the same instance.
                // The fallback commits with state loss allowed after an IllegalStateException, and
                // the outer catch swallows any other failure so show never throws.
                if (!isAdded() && !isRemoving() && !isVisible()) {
                    super.show(manager, tag);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                if (!isAdded() && !isRemoving() && !isVisible()) {
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.add(this, tag);
                    ft.commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, whichever path closed the dialog.
        EventBusHelper.getDefault().post(new CustomSayHelloEvent());
    }

    @Override
    public void onDestroyView() {
        //解除事件注册
        EventBusHelper.getDefault().unregister(this);
        super.onDestroyView();
        //释放资源
        if (setPositionDialog != null) {
            // Clearing the static reference makes the next getInstance build a new object.
            // Clearing the list, title and uid leaves this instance empty; later reads in
            // onCreateView check the list for null.
            setPositionDialog = null;
        }
        if (questionList != null) {
            questionList.clear();
            questionList = null;
        }
        strTitle = null;
        uid = null;

        //通过反射清空mChildFragmentManager
        try {
            // Uses reflection to set the support Fragment's private mChildFragmentManager to null.
            // If the field lookup or the write fails, the exception is only printed.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // If dismissAllowingStateLoss throws, plain dismiss is tried, and a second failure is only
        // printed.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                dismiss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_upload_image) {
            // The analytics event name depends on the position; any other location records
            // nothing.
            if (location == Gravity.BOTTOM) {
                UmsAgent.onCBtn(getContext(), "clickMyUploadImage");
            } else if (location == Gravity.CENTER) {
                UmsAgent.onCBtn(getContext(), "clickNotAnswerUploadImage");
            }

            if (getActivity() instanceof YYBaseActivity) {
                YYBaseActivity activity = (YYBaseActivity) getActivity();
                // Needs a YYBaseActivity host to show the crop dialog; under any other host the
                // image option does nothing.
                activity.showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
                    @Override
                    public void onAddImageFinish(String imagePath, final Bitmap bmp) {
                        // An empty path from the picker ends the flow without a request.
                        if (!StringUtils.isEmpty(imagePath)) {
                            String imageSuffix = FileUtils.getFileExtName(imagePath);
                            try {
                                //弹出圆形进度
                                if (getActivity() instanceof YYBaseActivity) {
                                    ((YYBaseActivity) getActivity()).showLoadingDialog("正在上传...");
                                }

                                // The loading dialog is shown first, then a stream is opened on
                                // the picked file and passed with msgId, uid and the file
                                // extension in the request. mImagePath is set before sending so
                                // onSuccess can report it. An exception here is only printed.
                                InputStream is = new FileInputStream(new File(imagePath));

                                mImagePath = imagePath;
                                RequestApiData.getInstance().uploadNewInfoFile(
                                        new UploadCheckInFileRequest(uid, msgId, 1, is, imageSuffix, 0, 0l),
                                        UploadCheckInFileResponse.class, SetPositionDialog.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.ll_upload_voice) {
            if (location == Gravity.BOTTOM) {
                UmsAgent.onCBtn(getContext(), "clickMyUploadVoice");
            } else if (location == Gravity.CENTER) {
                UmsAgent.onCBtn(getContext(), "clickNotAnswerUploadVoice");
            }
            // The voice activity gets the question id, uid and question text, plus this class's
            // simple name under "from".
            Intent voiceIntent = new Intent(YYApplication.getInstance(), UpLoadVoiceActivity.class);
            voiceIntent.putExtra("from", SetPositionDialog.class.getSimpleName());
            voiceIntent.putExtra("msgId", msgId);
            voiceIntent.putExtra("uid", uid);
            voiceIntent.putExtra("data", msgStr);
            startActivity(voiceIntent);
        } else if (v.getId() == R.id.ll_upload_video) {
            if (location == Gravity.BOTTOM) {
                UmsAgent.onCBtn(getContext(), "clickMyUploadVideo");
            } else if (location == Gravity.CENTER) {
                UmsAgent.onCBtn(getContext(), "clickNotAnswerUploadVideo");
            }
            Intent videoIntent = new Intent();
            // Starts the video recorder by class name within this app's package; unlike voice, it
            // is not given the question text.
            videoIntent.setClassName(YYApplication.getInstance().getPackageName(), "com.yy.video.RecordVideoActivity");
            videoIntent.putExtra("from", SetPositionDialog.class.getSimpleName());
            videoIntent.putExtra("msgId", msgId);
            videoIntent.putExtra("uid", uid);
            startActivity(videoIntent);
        } else if (v.getId() == R.id.iv_dismiss_dialog) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResponeStart(String apiName) {

    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // A succeeded response with a non-empty msg shows that msg and posts
        // EventUploadNewInfoComplete with mImagePath; an empty msg skips both.
        if (object instanceof UploadCheckInFileResponse) {
            UploadCheckInFileResponse uploadCheckInFileResponse = (UploadCheckInFileResponse) object;
            if (uploadCheckInFileResponse.getIsSucceed() == 1) {
                if (!StringUtils.isEmpty(uploadCheckInFileResponse.getMsg())) {
                    Tools.showToast(uploadCheckInFileResponse.getMsg());
                    EventBusHelper.getDefault().post(new EventUploadNewInfoComplete(mImagePath));
                }
            }
        }
        // For the centre position the dialog closes whether or not the upload reported success, and
        // also for any other response type, but the event is posted only after a success; the
        // bottom position goes on only after a success.
        if (location == Gravity.BOTTOM) {
            // On success at the bottom position, a second toast appears and uploadOkEvent removes
            // the question and closes. Otherwise only the loading dialog is hidden, and the sheet
            // stays open.
            if (object instanceof UploadCheckInFileResponse
                    && ((UploadCheckInFileResponse) object).getIsSucceed() == 1) {
                Tools.showToast("上传成功");
                uploadOkEvent();
            } else if (getActivity() instanceof YYBaseActivity) {
                ((YYBaseActivity) getActivity()).dismissLoadingDialog();
            }
        } else if (location == Gravity.CENTER) {
            if (object instanceof UploadCheckInFileResponse
                    && ((UploadCheckInFileResponse) object).getIsSucceed() == 1) {
                // Posts the string "image" so that subscribers to String events learn of the image
                // answer.
                EventBusHelper.getDefault().post("image");
            }
            if (getActivity() instanceof YYBaseActivity) {
                ((YYBaseActivity) getActivity()).dismissLoadingDialog();
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * A failed request hides the loading dialog and shows the error text; the dialog stays open at
     * any position.
     */
    @Override
    public void onFailure(String apiName, Throwable error, int errorType, String strMsg) {
        if (getActivity() instanceof YYBaseActivity) {
            ((YYBaseActivity) getActivity()).dismissLoadingDialog();
        }
        Tools.showToast(strMsg);
    }

    /**
     * Receives the completion of a voice or video upload. At the bottom position it goes through
     * uploadOkEvent, and at the centre it posts "videoAndVoice" and closes. Any other location
     * does nothing.
     */
    public void onEventMainThread(AccomplishTaskEvent event) {
        if (location == Gravity.BOTTOM) {
            uploadOkEvent();
        } else if (location == Gravity.CENTER) {
            EventBusHelper.getDefault().post("videoAndVoice");
            dismissAllowingStateLoss();
        }
    }

    /**
     * Hides the loading dialog, removes the answered question, stores the shortened list in the
     * application, then closes. For example, with three questions and questionIndex 1, items 0 and
     * 2 remain. A null or empty list skips the removal but still closes.
     */
    private void uploadOkEvent() {
        if (getActivity() instanceof YYBaseActivity) {
            ((YYBaseActivity) getActivity()).dismissLoadingDialog();
        }
        if (questionList != null && questionList.size() > 0) {
            questionList.remove(questionIndex);
            application.setQuestionList(questionList);
        }
        dismissAllowingStateLoss();
    }
}
