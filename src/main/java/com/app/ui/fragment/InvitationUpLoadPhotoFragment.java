/*
 * Runs a two-state invitation screen for uploading a photo, chosen by the "InvitationStatus" value
 * that initData reads from YYPreferences in onCreate. With status "1" the upload button opens the
 * host activity's crop dialog and uploads the picked file through RequestApiData, with this
 * fragment as the HTTP callback. With status "2", or after a successful upload in onSuccess,
 * initAlready hides the upload panel and shows the uploaded image, the invitation number and the
 * follow-up buttons. The fragment hands itself to the host through ConditionShowTag while its view
 * exists. Leaving the screen posts InvitationFenEvent.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.InvitationFenEvent;
import com.app.event.StartSearchYuanFenEvent;
import com.app.listener.ConditionShowTag;
import com.app.model.request.UploadFileRequest;
import com.app.model.response.UploadFileResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.file.FileUtils;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 邀请用户上传照片的页面
 */
public class InvitationUpLoadPhotoFragment extends MyFragment implements NewHttpResponeCallBack {

    /**
     * Host activity cast in onAttach; the host must implement ConditionShowTag or the cast throws
     * ClassCastException.
     */
    private ConditionShowTag showTag;
    private YYBaseActivity mActivity;
    private RelativeLayout uploadPhotoAlready,uploadPhotoNot,alreadyUpgrade;
    private ImageView uploadPhotoClose,uploadPhotoBg;
    private TextView uploadPhotoNumber;
    private Button alreadySearch;
    /**
     * Placeholder decoded in initData and passed as both the default and the error image when the
     * uploaded photo is loaded.
     */
    private Bitmap bitmap;
    /**
     * Both are read from preferences in initData; status picks the panel in onViewCreated, and
     * number fills the count text and may be filled later from the upload response.
     */
    private String number,status;

    public static InvitationUpLoadPhotoFragment newInstance() {
        Bundle args = new Bundle();
        InvitationUpLoadPhotoFragment fragment = new InvitationUpLoadPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        showTag = (ConditionShowTag) activity;
    }

    @Override
    protected void onVisible(boolean isReload) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initData, which needs the activity's resources; running initData here means
        // status is loaded before onViewCreated reads it.
        mActivity = (YYBaseActivity)getActivity();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.invitation_upload_photo, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with the null passed in onDestroyView and onBackPressed, so the host only holds
        // this fragment while its view exists.
        if (showTag != null)
            showTag.setConditionShowTag(this);

        uploadPhotoNot = (RelativeLayout) view.findViewById(R.id.id_invitation_upload_photo_not);
        Button uploadPhoto = (Button) view.findViewById(R.id.invitation_upload_photo);
        TextView contentText = (TextView) view.findViewById(R.id.id_invitation_content_text);
        uploadPhotoAlready = (RelativeLayout) view.findViewById(R.id.id_invitation_upload_photo_already);
        uploadPhotoClose = (ImageView) view.findViewById(R.id.id_invitation_upload_photo_close);
        uploadPhotoBg = (ImageView) view.findViewById(R.id.id_invitation_upload_photo);
        uploadPhotoNumber = (TextView) view.findViewById(R.id.id_invitation_upload_photo_number);
        alreadySearch = (Button) view.findViewById(R.id.invitation_already_search);
        alreadyUpgrade = (RelativeLayout) view.findViewById(R.id.invitation_already_upgrade);

        // Only "1" wires the upload button and only "2" shows the uploaded state; any other value
        // leaves the inflated layout without click handlers.
        if (status.equals("1")) {
            String contentString = getResources().getString(R.string.invitation_content_text);
            SpannableString spannableString = new SpannableString(contentString);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#bd2994"));
            // Colours characters 25 to 31 (end exclusive), so the string resource needs at least
            // 32 characters or setSpan throws IndexOutOfBoundsException.
            spannableString.setSpan(foregroundColorSpan, 25, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(spannableString);

            uploadPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
                        @Override
                        public void onAddImageFinish(String mCurrentPhotoPath, Bitmap bitmap) {
                            // An empty path means no picture was produced, so nothing is uploaded
                            // and no dialog is shown.
                            if (!StringUtils.isEmpty(mCurrentPhotoPath)) {
                                String imageSuffix = FileUtils.getFileExtName(mCurrentPhotoPath);
                                try {
                                    if (mActivity != null) {
                                        // The loading dialog is dismissed in onSuccess or
                                        // onFailure once the request answers.
                                        mActivity.showLoadingDialog("正在上传...");
                                    }
                                    // If the file cannot be opened, FileNotFoundException lands in
                                    // the catch below and no request is sent.
                                    InputStream is = new FileInputStream(new File(mCurrentPhotoPath));
                                    // Passing this fragment routes the request's start, success
                                    // and failure back to the callback methods below.
                                    RequestApiData.getInstance().uploadFile(new UploadFileRequest(1,is, imageSuffix, 0L, 0L),
                                            UploadFileResponse.class,InvitationUpLoadPhotoFragment.this);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }
                    });
                }});
        }
        else if (status.equals("2")) {
            initAlready();
        }
    }

    private void initAlready() {
        // While the flag is false the upgrade panel stays visible until tapped; the tap stores
        // true, so later visits hide it at once.
        boolean isShowPhoto = YYPreferences.getInstance().getBoolean("isShowPhoto",false);
        if (!isShowPhoto) {
            alreadyUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YYPreferences.getInstance().putBoolean("isShowPhoto",true);
                    alreadyUpgrade.setVisibility(View.GONE);

                }});
        }
        else
            alreadyUpgrade.setVisibility(View.GONE);

        // Written by onSuccess after an upload, so it is empty only if no upload URL has been
        // saved yet.
        String url = YYPreferences.getInstance().getString("InvitationImgUrl");
        uploadPhotoNot.setVisibility(View.GONE);
        uploadPhotoAlready.setVisibility(View.VISIBLE);
        uploadPhotoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getDefault().post(new InvitationFenEvent());
                mActivity.finish();

            }});
        // Skipped for an empty URL; the view's width and height are 0 if it has not been laid out
        // yet.
        if (!StringUtils.isEmpty(url)) {
            YYApplication.getInstance().getImageLoader().
                    get(url, VolleyUtil.getImageListener(uploadPhotoBg, bitmap, bitmap), uploadPhotoBg.getWidth(), uploadPhotoBg.getHeight(), false);
        }
        uploadPhotoNumber.setText(String.format(mActivity.getResources().getString(R.string.invitation_upload_photo_number),number));
        alreadySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a search event with argument 1 before the shared InvitationFenEvent, then
                // closes the activity.
                EventBusHelper.getDefault().post(new StartSearchYuanFenEvent(1));
                EventBusHelper.getDefault().post(new InvitationFenEvent());
                mActivity.finish();
            }});
    }
    private void initData() {
        bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.personage_space_photo_bg);
        number = YYPreferences.getInstance().getString("InvitationNumber");
        status = YYPreferences.getInstance().getString("InvitationStatus");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (showTag != null)
            showTag.setConditionShowTag(null);
    }

    @Override
    public void onResponeStart(String url) {
        mActivity.showLoadingDialog("正在上传...");
    }

    @Override
    public void onLoading(String url, long count, long current) {
    }

    @Override
    public void onSuccess(String url, Object response) {
        mActivity.dismissLoadingDialog();
        // Reacts only to the upload endpoint's response; any other success just dismisses the
        // dialog.
        if ("/setting/uploadFile".equals(url) && response instanceof UploadFileResponse) {
            UploadFileResponse uploadFileResponse = (UploadFileResponse) response;
            // Only a success flag of 1 stores the URL and switches to the uploaded state; other
            // values leave the upload panel in place.
            if (uploadFileResponse.getIsSucceed() == 1) {
                String url_result = uploadFileResponse.getUrl();
                YYPreferences.getInstance().putString("InvitationImgUrl",url_result);
                // The server number is taken only when none was stored, and the field is re-read
                // from preferences so it matches the saved value.
                if (StringUtils.isEmpty(number)) {
                    YYPreferences.getInstance().putString("InvitationNumber",uploadFileResponse.getNumber());
                    number = YYPreferences.getInstance().getString("InvitationNumber");
                }
                initAlready();
            }
            // The server message is shown whether or not the upload succeeded.
            String msg = uploadFileResponse.getMsg();
            if (!StringUtils.isEmpty(msg)) {
                Tools.showToast(msg);

            }
        }

    }

    @Override
    public void onFailure(String url, Throwable e, int errorNo, String strMsg) {
        mActivity.dismissLoadingDialog();
        if (!StringUtils.isEmpty(strMsg)) {
            Tools.showToast(strMsg);

        }
    }

    @Override
    public void onBackPressed() {
        // Clears the host's reference before finishing, then posts InvitationFenEvent so listeners
        // learn the screen was left.
        super.onBackPressed();
        if (showTag != null)
            showTag.setConditionShowTag(null);
        if (mActivity!= null) {
            mActivity.finish();
        }
        EventBusHelper.getDefault().post(new InvitationFenEvent());
    }
}
