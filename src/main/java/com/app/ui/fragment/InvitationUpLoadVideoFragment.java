/*
 * Runs an invitation screen for recording a video, choosing its state from the "InvitationStatus"
 * value in YYPreferences. Status "7" wires a button that starts the video recording activity; any
 * other status goes straight to initAlready, which shows play and flower counts, rankings, the
 * stored image and the invitation number. The fragment registers on the EventBus while its view
 * exists, and an EventVideoUser event switches it to that finished state and marks isSucceed.
 * onBackPressed uses status and isSucceed to decide whether to post InvitationFenEvent before
 * finishing.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.app.event.EventVideoUser;
import com.app.event.InvitationFenEvent;
import com.app.listener.ConditionShowTag;
import com.app.model.TaskCfg;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.cache.YYPreferences;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

/**
 * 邀请用户上传视频的页面
 */
public class InvitationUpLoadVideoFragment extends MyFragment {

    /**
     * Host activity cast in onAttach; a host without ConditionShowTag makes the cast throw
     * ClassCastException.
     */
    private ConditionShowTag showTag;
    private YYBaseActivity mActivity;
    private RelativeLayout uploadVideo,invitationAlreadyUpgrade,photoAlready;
    private ImageView photoClose,uploadPhoto;
    private TextView videoPlayNumber, videoPlayRanking, videoFlowerNumber, videoFlowerRanking,uploadPhotoNumber;
    private Button search;
    /**
     * Placeholder used as both the default and the error image when the stored image URL is
     * loaded.
     */
    private Bitmap bitmap;
    /**
     * All read once per view creation in initData; initAlready shows these values, so a later
     * EventVideoUser does not re-read preferences.
     */
    private String number,status,playNum,flowerNum,playRanking,flowerRanking;
    /**
     * isSucceed becomes true only in onEventMainThread and changes whether onBackPressed posts
     * InvitationFenEvent.
     */
    private boolean isShowVideo,isSucceed;

    public static InvitationUpLoadVideoFragment newInstance() {
        Bundle args = new Bundle();
        InvitationUpLoadVideoFragment fragment = new InvitationUpLoadVideoFragment();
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
        mActivity = (YYBaseActivity)getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.invitation_upload_video, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so each created view holds exactly
        // one registration.
        EventBusHelper.getDefault().register(this);
        if (showTag != null)
            showTag.setConditionShowTag(this);

        // Must run before initView, which reads status to choose the panel.
        initData();
        initView(view);
    }

    private void initData() {
        bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.personage_space_photo_bg);
        status = YYPreferences.getInstance().getString("InvitationStatus");
        number = YYPreferences.getInstance().getString("InvitationNumber");
        playNum = YYPreferences.getInstance().getString("InvitationPlayNum");
        flowerNum = YYPreferences.getInstance().getString("InvitationFlowerNum");
        flowerRanking = YYPreferences.getInstance().getString("InvitationFlowerRanking");
        playRanking = YYPreferences.getInstance().getString("InvitationPlayRanking");
    }

    private void initView(View view) {
        uploadVideo = (RelativeLayout) view.findViewById(R.id.invitation_upload_video);
        Button videoControl = (Button) view.findViewById(R.id.invitation_upload_video_control);
        photoAlready = (RelativeLayout) view.findViewById(R.id.id_invitation_upload_photo_already);
        photoClose = (ImageView) view.findViewById(R.id.id_invitation_upload_photo_close);
        uploadPhoto = (ImageView) view.findViewById(R.id.id_invitation_upload_photo);
        TextView hintOne = (TextView) view.findViewById(R.id.invitation_upload_photo_already_hint_one);
        uploadPhotoNumber = (TextView) view.findViewById(R.id.id_invitation_upload_photo_number);
        search = (Button) view.findViewById(R.id.invitation_already_search);
        videoPlayNumber = (TextView) view.findViewById(R.id.invitation_upload_video_play_number);
        videoPlayRanking = (TextView) view.findViewById(R.id.invitation_upload_video_play_ranking);
        videoFlowerNumber = (TextView) view.findViewById(R.id.invitation_upload_video_flower_number);
        videoFlowerRanking = (TextView) view.findViewById(R.id.invitation_upload_video_flower_ranking);
        invitationAlreadyUpgrade = (RelativeLayout) view.findViewById(R.id.invitation_already_upgrade);

        // Any status other than "7", including an empty one, skips recording and shows the
        // finished state.
        if (status.equals("7")) {
            videoControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTranscribeVideo();
                }});
        }
        else {
            initAlready();
        }
    }

    private void startTranscribeVideo() {
        Intent intent = new Intent();
        // Started by class name string with type 1 and the fragment's simple class name as "from".
        intent.setClassName(YYApplication.getInstance().getPackageName(), "com.yy.video.RecordVideoActivity");
        intent.putExtra("type",1);
        intent.putExtra("from", InvitationUpLoadVideoFragment.class.getSimpleName());
        mActivity.startActivity(intent);
    }

    private void initAlready() {
        // Marks the cached config's task setting with 2 when both the config and its TaskCfg
        // exist.
        GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
        if (configInfoResponse != null) {
            TaskCfg taskCfg = configInfoResponse.getTaskCfg();
            if (taskCfg != null)
                taskCfg.setIsShowInvitation(2);
        }
        videoPlayNumber.setText(playNum);
        videoFlowerNumber.setText(flowerNum);

        // The prefix is five characters, so a span from index 4 colours the colon plus the
        // ranking; for ranking "12" the text has 7 characters and the span covers 4 to 7.
        SpannableString spannableString = new SpannableString("播放排名:"+playRanking);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#bd2994"));
        spannableString.setSpan(foregroundColorSpan, 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        videoPlayRanking.setText(spannableString);

        SpannableString spannableStringFlower = new SpannableString("鲜花排名:"+flowerRanking);
        ForegroundColorSpan foregroundColorSpanFlower = new ForegroundColorSpan(Color.parseColor("#bd2994"));
        spannableStringFlower.setSpan(foregroundColorSpanFlower, 4, spannableStringFlower.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        videoFlowerRanking.setText(spannableStringFlower);

        // Same one-time panel rule as the photo screen, kept under its own "isShowVideo" key.
        isShowVideo = YYPreferences.getInstance().getBoolean("isShowVideo",false);
        if (!isShowVideo) {
            invitationAlreadyUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YYPreferences.getInstance().putBoolean("isShowVideo",true);
                    invitationAlreadyUpgrade.setVisibility(View.GONE);

                }});
        }
        else
            invitationAlreadyUpgrade.setVisibility(View.GONE);


        // Reads the same "InvitationImgUrl" key that the photo fragment writes after a successful
        // upload.
        String url = YYPreferences.getInstance().getString("InvitationImgUrl");
        uploadVideo.setVisibility(View.GONE);
        photoAlready.setVisibility(View.VISIBLE);
        // Unlike the search button, closing here finishes without posting InvitationFenEvent.
        photoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();

            }});
        if (!StringUtils.isEmpty(url)) {
            YYApplication.getInstance().getImageLoader().
                    get(url, VolleyUtil.getImageListener(uploadPhoto, bitmap, bitmap), uploadPhoto.getWidth(), uploadPhoto.getHeight(), false);
        }
        uploadPhotoNumber.setText(String.format(mActivity.getResources().getString(R.string.invitation_upload_photo_number),number));
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getDefault().post(new InvitationFenEvent());
                mActivity.finish();
            }});
    }

    /**
     * EventBus calls methods with this name on the main thread, so the views can be updated
     * directly.
     */
    public void onEventMainThread(EventVideoUser event) {
        if (event != null) {
            initAlready();
            isSucceed = true;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With status "7" the event is posted only after a recording success arrives; other
        // statuses always post it.
        if (!status.equals("7") || isSucceed)
            EventBusHelper.getDefault().post(new InvitationFenEvent());
        if (showTag != null)
            showTag.setConditionShowTag(null);
        mActivity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (showTag != null)
            showTag.setConditionShowTag(null);
        // Unregistering alongside the view keeps events from reaching views that no longer exist.
        EventBusHelper.getDefault().unregister(this);
    }
}
