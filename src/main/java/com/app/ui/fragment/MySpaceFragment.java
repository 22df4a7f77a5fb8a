/*
 * Builds the personal-space screen. It inflates one of two layouts based on the stored gender,
 * looks up the icon, title and state views inside each menu row, and fills them from the current
 * User in bindingViewData. Every time the fragment becomes visible it requests fresh profile data;
 * onSuccess stores the returned user and two service URLs, then rebinds, and it also handles
 * avatar upload and question-list responses. Taps on rows are routed through onClick to other
 * screens or web pages. Message counts arrive as bus events and are drawn by two badge helpers
 * that share mMsgNumBadgeMap, while setHeaderImage picks the avatar from a local file or the
 * network.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.YYDataPool;
import com.app.event.ChangeInfoEvent;
import com.app.event.UpdateNewMsgCountEvent;
import com.app.model.AboutCfg;
import com.app.model.Area;
import com.app.model.CareAbout;
import com.app.model.CheckInMsg;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.MatcherInfo;
import com.app.model.PayUrlCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.GetNewInfoQRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetNewInfoQResponse;
import com.app.model.response.MyInfoResponse;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.IntegrityAuthActivity;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.MyMatchingQaActivity;
import com.app.ui.activity.MyTweetActivity;
import com.app.ui.activity.PhotoAlbumActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.app.ui.activity.VisitorMeActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.SetPositionDialog;
import com.sp.util.YYPreferenceSP;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.BadgeView;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the single click listener for every menu row and as the callback for every API request
 * it starts, so onSuccess tells responses apart by bindTag.
 */
public class MySpaceFragment extends MyFragment implements OnClickListener, NewHttpResponeCallBack {
    /**
     * Set from the application in onCreate and replaced by each profile response. bindingViewData
     * and setHeaderImage do nothing while it is null.
     */
    private User mUser;

    private RelativeLayout mNewBrandSpaceHead;
    private ImageView mNewBrandSpacePhoto;
    private TextView mNewBrandSpaceName, mNewBrandSpaceShowInfo;

    private RelativeLayout mNewBrandSpaceShowInfoLayout;

    private LinearLayout mSpaceCenterMyInfo, mSpaceCenterIntegrityLevel,
            mSpaceCenterAlbum, mSpaceCenterDynamic, mSpaceCenterCondition,
            mSpaceCenterLookMe, mSpaceCenterVoice, mSpaceCenterLuck,
            mSpaceCenterLookSetting, mSpaceCenterNotification,
            mSpaceCenterVip, mSpaceCenterHelp, mSpaceCenterSignIn, mSpaceCenterLoveInsurance;

    private LinearLayout miguMusicLayout;
    private LinearLayout mSpaceCenterBook,mSpaceCenterOnlineService;

    private TextView infoSpace,ConditionSpace, VoiceSpace,
            VipSpace, WelfareSpace, BookSpace, musicSpace, OnlineServiceSpace;

    private ImageView infoSpaceIcon, levelSpaceIcon, AlbumSpaceIcon, DynamicSpaceIcon,
            ConditionSpaceIcon, LookMeSpaceIcon, VoiceSpaceIcon,
            LuckSpaceIcon, SettingSpaceIcon, NotificationSpaceIcon, VipSpaceIcon,
            HelpSpaceIcon, loveInsuranceSpaceIcon, signInSpaceIcon,OnlineServiceSpaceIcon;

    private RelativeLayout spaceOccupied;
    private TextView infoSpaceTitleName,LevelSpaceTitleName, AlbumSpaceTitleName,
            DynamicSpaceTitleName, ConditionSpaceTitleName, LookMeSpaceTitleName,
            VoiceSpaceTitleName, LuckSpaceTitleName, SettingSpaceTitleName,
            NotificationSpaceTitleName, VipSpaceTitleName, HelpSpaceTitleName,
            loveInsuranceSpaceTitleName, signInSpaceTitleName,OnlineServiceSpaceTitleName;

    private RelativeLayout spaceCenterNotification;


    private LinearLayout mSpaceCenterIndividuality;
    private ImageView individualitySpaceIcon;
    private TextView individualitySpaceTitleName;

    private LinearLayout mSpaceStern1Layout;
    private LinearLayout mSpaceSternWelfare;
    private ImageView WelfareSpaceIcon;
    private TextView WelfareSpaceTitleName, BookSpaceTitleName,
    musicSpaceTitleName;

    private ImageView BookSpaceIcon,musicSpaceIcon;

    /**
     * The host activity, cast in onAttach, so hosting this fragment in anything other than a
     * YYBaseActivity throws ClassCastException there. Used for loading dialogs, web pages and the
     * avatar picker.
     */
    private YYBaseActivity mActivity;
    private YYApplication application;

    /**
     * Created by whichever badge helper runs first. It holds one badge per anchor view, so later
     * counts update the existing badge instead of attaching a second one.
     */
    private HashMap<View, BadgeView> mMsgNumBadgeMap = null;

    /**
     * Overlay layered over the avatar when the main image has isMain 10. It is loaded once in
     * onCreate and reused by both the local and the network load paths.
     */
    private Drawable checkImgCircle;
    /**
     * Set to true only after an avatar upload request has been sent. onSuccess replaces the header
     * image from an upload response only while this is true.
     */
    private boolean isUploadHead;

    /**
     * Source of the lookup tables (provinces, education, income, like types and their options)
     * that bindingViewData uses to decide whether a matcher condition is filled in.
     */
    private YYDataPool pool;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (YYBaseActivity) activity;
        application = YYApplication.getInstance();
    }

    /**
     * Runs on every visibility change, not just the first one, so the profile is re-requested each
     * time and the response rebinds all rows.
     */
    @Override
    protected void onVisible(boolean isInit) {
        RequestApiData.getInstance().myInfo(MyInfoResponse.class, this);
        // The question prompt appears only when this resource flag is on and the stored gender is
        // 1.
        if (this.getResources().getBoolean(R.bool.yyw_video_main_girl_info)) {// 获取问答测试
            if (YYPreferences.getInstance().getGender() == 1) {
                // 查看是否已经存在了
                if (application.getQuestionList() == null
                        || application.getQuestionList().equals("")) {
                    // No cached list exists, so fetch it with request argument 3. onSuccess caches
                    // the result on the application and shows the dialog, so the next visit takes
                    // the branch below without a network call.
                    RequestApiData.getInstance().getNewInfoQ(new GetNewInfoQRequest(3), GetNewInfoQResponse.class, this);
                } else {
                    questionList = application.getQuestionList();
                    // An empty cached list shows nothing, because the dialog is only opened when
                    // at least one question exists.
                    if (questionList != null && questionList.size() > 0) {
                        SetPositionDialog.getInstance(questionList, true, true, getResources().
                                getString(R.string.bottom_dialog_title), Gravity.BOTTOM).show(getFragmentManager(), null);
                    }
                }
            }
        }
    }

    /**
     * Last question list received or read from the application cache; it is handed straight to the
     * bottom dialog.
     */
    private List<CheckInMsg> questionList;

    @Override
    public void onCreate(@Nullable
    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once at creation. If it is null here, the rows stay unbound until the first
        // profile response supplies a user.
        mUser = YYApplication.getInstance().getCurrentUser();
        checkImgCircle = getResources().getDrawable(R.drawable.check_head_big_g);
        // Pool obtained with the fragment's context, which is available at this point because
        // onCreate runs after onAttach.
        pool = YYDataPool.getInstance(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each view lifetime registers
        // exactly once even when the view is recreated.
        EventBusHelper.getDefault().register(this);
        // Gender 0 inflates my_space_layout and any other value inflates the female layout. The
        // two layouts differ in which rows they contain, which is why several lookups below are
        // null-checked or made conditionally.
        return inflater.inflate(YYPreferences.getInstance().getGender()==0?R.layout.my_space_layout:R.layout.my_space_female_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set only if the layout contains an action-bar child fragment.
        ActionBarFragment actionBarFragment = (ActionBarFragment)
                getChildFragmentManager().findFragmentById(R.id.action_bar_fragment);
        if (actionBarFragment != null) {
            actionBarFragment.setTitleName("我的");
        }

        mNewBrandSpaceHead = (RelativeLayout) view.findViewById(R.id.new_brand_space_head);
        mNewBrandSpacePhoto = (ImageView) view.findViewById(R.id.new_brand_space_photo);
        mNewBrandSpaceName = (TextView) view.findViewById(R.id.new_brand_space_name);
        mNewBrandSpaceShowInfo = (TextView) view.findViewById(R.id.new_brand_space_show_info);

        mNewBrandSpaceShowInfoLayout = (RelativeLayout) view.findViewById(R.id.new_brand_space);

        // Every row reuses the same child ids (space_icon, space_title_name, space_state), so each
        // lookup is scoped to its row container rather than to the root view.
        mSpaceCenterMyInfo = (LinearLayout) view.findViewById(R.id.space_center_my_info);
        infoSpaceIcon = (ImageView) mSpaceCenterMyInfo.findViewById(R.id.space_icon);
        infoSpaceTitleName = (TextView) mSpaceCenterMyInfo.findViewById(R.id.space_title_name);
        infoSpace = (TextView) mSpaceCenterMyInfo.findViewById(R.id.space_state);

        mSpaceCenterIntegrityLevel = (LinearLayout) view.findViewById(R.id.space_center_integrity_level);
        levelSpaceIcon = (ImageView) mSpaceCenterIntegrityLevel.findViewById(R.id.space_icon);
        LevelSpaceTitleName = (TextView) mSpaceCenterIntegrityLevel.findViewById(R.id.space_title_name);


        // This row is looked up under exactly the condition bindingViewData uses when binding it.
        // If the two conditions drift apart, binding dereferences a null field.
        if (YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_video_main_girl_info) && (YYPreferences.getInstance().getGender() == 1)) {
            mSpaceCenterIndividuality = (LinearLayout) view.findViewById(R.id.space_center_individuality);
            individualitySpaceIcon = (ImageView) mSpaceCenterIndividuality.findViewById(R.id.space_icon);
            individualitySpaceTitleName = (TextView) mSpaceCenterIndividuality.findViewById(R.id.space_title_name);
        }
        mSpaceCenterAlbum = (LinearLayout) view.findViewById(R.id.space_center_album);
        AlbumSpaceIcon = (ImageView) mSpaceCenterAlbum.findViewById(R.id.space_icon);
        AlbumSpaceTitleName = (TextView) mSpaceCenterAlbum.findViewById(R.id.space_title_name);

        mSpaceCenterDynamic = (LinearLayout) view.findViewById(R.id.space_center_dynamic);
        DynamicSpaceIcon = (ImageView) mSpaceCenterDynamic.findViewById(R.id.space_icon);
        DynamicSpaceTitleName = (TextView) mSpaceCenterDynamic.findViewById(R.id.space_title_name);

        mSpaceCenterCondition = (LinearLayout) view.findViewById(R.id.space_center_condition);
        ConditionSpaceIcon = (ImageView) mSpaceCenterCondition.findViewById(R.id.space_icon);
        ConditionSpaceTitleName = (TextView) mSpaceCenterCondition.findViewById(R.id.space_title_name);
        ConditionSpace = (TextView) mSpaceCenterCondition.findViewById(R.id.space_state);

        mSpaceCenterLookMe = (LinearLayout) view.findViewById(R.id.space_center_look_me);
        // The look-me row's space_occupied view is the anchor for its icon badge, both here and in
        // the event handler.
        spaceOccupied = (RelativeLayout) mSpaceCenterLookMe.findViewById(R.id.space_occupied);
        LookMeSpaceIcon = (ImageView) mSpaceCenterLookMe.findViewById(R.id.space_icon);
        LookMeSpaceTitleName = (TextView) mSpaceCenterLookMe.findViewById(R.id.space_title_name);

        // The voice and luck rows are looked up only when the flag is off, and bindingViewData
        // binds them under the same negated flag.
        if (!YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_video_main_girl_info)) {
            mSpaceCenterVoice = (LinearLayout) view.findViewById(R.id.space_center_voice);
            VoiceSpaceIcon = (ImageView) mSpaceCenterVoice.findViewById(R.id.space_icon);
            VoiceSpaceTitleName = (TextView) mSpaceCenterVoice.findViewById(R.id.space_title_name);
            VoiceSpace = (TextView) mSpaceCenterVoice.findViewById(R.id.space_state);


            mSpaceCenterLuck = (LinearLayout) view.findViewById(R.id.space_center_luck);
            LuckSpaceIcon = (ImageView) mSpaceCenterLuck.findViewById(R.id.space_icon);
            LuckSpaceTitleName = (TextView) mSpaceCenterLuck.findViewById(R.id.space_title_name);

        }

        mSpaceCenterLookSetting = (LinearLayout) view.findViewById(R.id.space_center_setting);
        SettingSpaceIcon = (ImageView) mSpaceCenterLookSetting.findViewById(R.id.space_icon);
        SettingSpaceTitleName = (TextView) mSpaceCenterLookSetting.findViewById(R.id.space_title_name);

        // The notification row may be missing from the inflated layout, so both its lookups here
        // and its binding later are guarded by this null check.
        mSpaceCenterNotification = (LinearLayout) view.findViewById(R.id.space_center_notification);
        if (mSpaceCenterNotification != null) {
            NotificationSpaceIcon = (ImageView) mSpaceCenterNotification.findViewById(R.id.space_icon);
            // Anchor for the numeric notification badge. It stays null when the row is absent, and
            // the event handler passes it as is.
            spaceCenterNotification = (RelativeLayout) mSpaceCenterNotification.findViewById(R.id.space_occupied);
            NotificationSpaceTitleName = (TextView) mSpaceCenterNotification.findViewById(R.id.space_title_name);
        }

        mSpaceCenterVip = (LinearLayout) view.findViewById(R.id.space_center_vip);
        VipSpaceIcon = (ImageView) mSpaceCenterVip.findViewById(R.id.space_icon);
        VipSpaceTitleName = (TextView) mSpaceCenterVip.findViewById(R.id.space_title_name);
        VipSpace = (TextView) mSpaceCenterVip.findViewById(R.id.space_state);
        // For a user with gender 1, the VIP row's contents are made invisible. The row itself
        // still gets its click listener in bindingViewData.
        if (mUser != null && mUser.getGender() == 1) {
            VipSpaceIcon.setVisibility(View.INVISIBLE);
            VipSpaceTitleName.setVisibility(View.INVISIBLE);
            VipSpace.setVisibility(View.INVISIBLE);
        }

        // The love-insurance row is looked up only for stored gender 1 and may still be absent
        // from the layout.
        if (YYPreferences.getInstance().getGender() == 1) {
            mSpaceCenterLoveInsurance = (LinearLayout) view.findViewById(R.id.space_center_love_insurance);
            if (mSpaceCenterLoveInsurance != null) {
                loveInsuranceSpaceIcon = (ImageView) mSpaceCenterLoveInsurance.findViewById(R.id.space_icon);
                loveInsuranceSpaceTitleName = (TextView) mSpaceCenterLoveInsurance.findViewById(R.id.space_title_name);
            }
        }

        mSpaceSternWelfare = (LinearLayout) view.findViewById(R.id.space_stern_welfare);
        WelfareSpaceIcon = (ImageView) mSpaceSternWelfare.findViewById(R.id.space_icon);
        WelfareSpaceTitleName = (TextView) mSpaceSternWelfare.findViewById(R.id.space_title_name);
        WelfareSpace = (TextView) mSpaceSternWelfare.findViewById(R.id.space_state);

        mSpaceCenterHelp = (LinearLayout) view.findViewById(R.id.space_center_help);
        HelpSpaceIcon = (ImageView) mSpaceCenterHelp.findViewById(R.id.space_icon);
        HelpSpaceTitleName = (TextView) mSpaceCenterHelp.findViewById(R.id.space_title_name);


        mSpaceCenterBook = (LinearLayout) view.findViewById(R.id.space_center_book);
        BookSpaceIcon = (ImageView) mSpaceCenterBook.findViewById(R.id.space_icon);
        BookSpaceTitleName = (TextView) mSpaceCenterBook.findViewById(R.id.space_title_name);
        BookSpace = (TextView) mSpaceCenterBook.findViewById(R.id.space_state);

        // Container that bindingViewData shows or collapses depending on whether a music URL is
        // stored.
        mSpaceStern1Layout = (LinearLayout) view.findViewById(R.id.new_brand_space_stern_1);
        miguMusicLayout = (LinearLayout) view.findViewById(R.id.space_center_migu_music);
        musicSpaceIcon = (ImageView) miguMusicLayout.findViewById(R.id.space_icon);
        musicSpaceTitleName = (TextView) miguMusicLayout.findViewById(R.id.space_title_name);
        musicSpace = (TextView) miguMusicLayout.findViewById(R.id.space_state);

        // Only a listener is attached to the sign-in row; its icon and title come from the layout
        // itself.
        mSpaceCenterSignIn = (LinearLayout) view.findViewById(R.id.space_center_my_sign_in);

        mSpaceCenterOnlineService = (LinearLayout) view.findViewById(R.id.space_center_online_service);
        OnlineServiceSpaceIcon = (ImageView) mSpaceCenterOnlineService.findViewById(R.id.space_icon);
        OnlineServiceSpaceTitleName = (TextView) mSpaceCenterOnlineService.findViewById(R.id.space_title_name);
        OnlineServiceSpace = (TextView) mSpaceCenterOnlineService.findViewById(R.id.space_state);
        // For a user with gender 1, the online-service row's contents are hidden in the same way
        // as the VIP row.
        if (mUser != null && mUser.getGender() == 1) {
            OnlineServiceSpaceIcon.setVisibility(View.INVISIBLE);
            OnlineServiceSpaceTitleName.setVisibility(View.INVISIBLE);
            OnlineServiceSpace.setVisibility(View.INVISIBLE);
        }
        // Binding runs only after every lookup is done. It is called again on each profile
        // response, so it must tolerate repeated calls on the same views.
        bindingViewData();
    }
    /**
     * Fills every row from mUser and resources, and does nothing at all when mUser is null.
     * Listeners and texts are set again on every call, replacing the earlier ones.
     */
    private void bindingViewData() {
        if (mUser != null) {
            final Resources resources = getResources();

            // The nickName field is read when the header is clicked, not when the listener is
            // attached, so the activity receives the name from the most recent binding.
            mNewBrandSpaceHead.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intents = new Intent(getContext(), MemberSpaceActivity.class);
                    intents.putExtra("userBase", mUser);
                    intents.putExtra("ShowSpacePraiseButton", false);
                    intents.putExtra("data", nickName);
                    startActivity(intents);
                }
            });
            //设置图片
            setHeaderImage();
            // When a pending name state exists, the display name is that state plus the "(审核中)"
            // suffix, e.g. state "abc" gives "abc(审核中)". Otherwise the plain nickname is used.
            nickName = null;
            if (StringUtils.isEmpty(mUser.getNameState())) {
                nickName = mUser.getNickName();
            } else {
                nickName = mUser.getNameState() + "(审核中)";
            }
            final String name = nickName;
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(name);

            // The header gets a second line only when it is not the case that the stored gender is
            // 0 and either version flag is set.
            boolean showMoreInfo = false;
            boolean isVersionLasq = YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_lasq_version);
            boolean isVersionLrxq = YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_lrxq_version);
            if (YYPreferences.getInstance().getGender() == 0 && (isVersionLasq || isVersionLrxq)) {

                // On API 19 and above, the status bar height is added to both the header height
                // and the info block's top margin. For example, a 72 px status bar and a 300 px
                // head dimension give a 372 px header. The params are edited in place.
                if (Build.VERSION.SDK_INT >= 19) {
                    int statusBarHeight = BaseTools.getStatusBarHeight(BaseApplication.getInstance());
                    int mainLayoutHeight = YYApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.new_brand_space_head_height);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNewBrandSpaceHead.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = statusBarHeight + mainLayoutHeight;
                    }

                    mainLayoutHeight = YYApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.new_brand_space_user_img_height);
                    layoutParams = (RelativeLayout.LayoutParams) mNewBrandSpaceShowInfoLayout.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.topMargin = statusBarHeight + mainLayoutHeight;
                    }
                }
            }else{
                showMoreInfo = true;
            }

            if (showMoreInfo) {
                spannableString.append("\n查看个人主页");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#747c83"));
                // Both spans run from name.length() to the end, so they cover only the appended
                // second line. For example, a 4-character name plus the 7 appended characters
                // gives the range 4 to 11.
                spannableString.setSpan(foregroundColorSpan, name.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The true argument makes 13 a dip value rather than raw pixels.
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
                spannableString.setSpan(absoluteSizeSpan, name.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mNewBrandSpaceName.setText(spannableString);
            mSpaceCenterMyInfo.setOnClickListener(this);
            infoSpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.space_center_my_info_bg));
            infoSpaceTitleName.setText("我的资料");
            infoSpace.setVisibility(View.INVISIBLE);

            //个性资料：仅在 yyw_video_main_girl_info 开启且为女性用户时显示
            if (YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_video_main_girl_info) && (YYPreferences.getInstance().getGender() == 1)) {
                // The individuality row views exist only under the same flag-and-gender check made
                // in onViewCreated.
                mSpaceCenterIndividuality.setOnClickListener(this);
                individualitySpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.personality_info_icon));
                individualitySpaceTitleName.setText("个性资料");
            }


            mSpaceCenterIntegrityLevel.setOnClickListener(this);
            levelSpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.space_center_integrity_level_bg));
            LevelSpaceTitleName.setText("诚信等级");

            mSpaceCenterAlbum.setOnClickListener(this);
            AlbumSpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.space_center_album_bg));
            AlbumSpaceTitleName.setText("我的相册");

            mSpaceCenterDynamic.setOnClickListener(this);
            DynamicSpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.space_center_dynamic_bg));
            DynamicSpaceTitleName.setText(getResources().getString(R.string.my_dynamic_text));

            mSpaceCenterCondition.setOnClickListener(this);
            ConditionSpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.space_center_condition_bg));
            ConditionSpaceTitleName.setText("征友条件");
            // Becomes true once any matcher condition is found set. The checks, in order, are: the
            // province id exists in the pool, both ages are nonzero, both heights are nonzero, the
            // diploma or income code maps to a name, or the care-about type maps to a named entry.
            // Each later check runs only while the flag is still false.
            boolean showMatcherRed = false;
            MatcherInfo matcherInfo = mUser.getMatcherInfo();
            if (matcherInfo != null) {
                Area area = matcherInfo.getArea();
                // A province id of 0 counts as unset and skips the table scan.
                if (area != null && area.getProvinceId() != 0) {
                    ArrayList<IdNamePair> idNamePairs = pool.getProvinces();
                    if (idNamePairs != null) {
                        for (int i = 0; i < idNamePairs.size(); i++) {
                            // Pool ids are strings, so the numeric province id is compared as
                            // text; province 11 matches the entry whose id is "11".
                            if (String.valueOf(area.getProvinceId()).equals(idNamePairs.get(i).getId())) {
                                showMatcherRed = true;
                                break;
                            }
                        }
                    }
                }
                // Both bounds must be nonzero. An age range with only one bound set does not
                // count.
                if (!showMatcherRed && matcherInfo.getMinAge() != 0 && matcherInfo.getMaxAge() != 0) {
                    showMatcherRed = true;
                }

                if (!showMatcherRed && matcherInfo.getMaxHeight() != 0 && matcherInfo.getMinHeight() != 0) {
                    showMatcherRed = true;
                }
                if (!showMatcherRed) {
                    // The code is turned into a string and looked up in the education table. A
                    // non-empty name means a real option was chosen.
                    String xueli = pool.getKvsId(pool.getXueli(), "" + matcherInfo.getMinimumDiploma());
                    if (!StringUtils.isEmpty(xueli)) {
                        showMatcherRed = true;
                    }
                }

                //透露月收入
                if (!showMatcherRed) {
                    String income = pool.getKvsId(pool.getShouru(), "" + matcherInfo.getIncome());
                    if (!StringUtils.isEmpty(income)) {
                        showMatcherRed = true;
                    }
                }
            }

            if (!showMatcherRed) {
                //关注恋爱观
                CareAbout mCareAbout = mUser.getCareAbout();
                if (mCareAbout != null) {
                    // The care-about type is compared as a string against each like-type id, and
                    // it counts only when that entry also has a non-empty name.
                    String ca = String.valueOf(mCareAbout.getType());
                    ArrayList<IdNamePair> likeTypes = pool.getLikeTypes();
                    if (likeTypes != null && likeTypes.size() > 0) {
                        for (IdNamePair pair : likeTypes
                                ) {
                            if (ca.equals(pair.getId()) && !StringUtils.isEmpty(pair.getName())) {
                                showMatcherRed = true;
                                break;
                            }
                        }
                    }

                    if (!showMatcherRed) {
                        //喜欢类型多选
                        ArrayList<IdNamePair> moreChoice = pool.getOptions(mCareAbout.getType());
                        ca = String.valueOf(mCareAbout.getOptions());
                        if (moreChoice != null && moreChoice.size() > 0) {
                            for (IdNamePair pair : moreChoice
                                    ) {
                                if (ca.equals(pair.getId()) && !StringUtils.isEmpty(pair.getName())) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // The condition row's state text is hidden regardless of the checks above.
            ConditionSpace.setVisibility(View.INVISIBLE);
            if (mSpaceCenterLookMe != null) {
                // For stored gender 0, the look-me row's contents are hidden and no click listener
                // is attached.
                if (YYPreferences.getInstance().getGender() == 0) {
                    spaceOccupied.setVisibility(View.INVISIBLE);
                    LookMeSpaceIcon.setVisibility(View.INVISIBLE);
                    LookMeSpaceTitleName.setVisibility(View.INVISIBLE);
                } else {
                    mSpaceCenterLookMe.setOnClickListener(this);
                    LookMeSpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.space_center_look_me_bg));
                    LookMeSpaceTitleName.setText("谁看过我");
                    try {
                        // The count comes from the host cast to HomeActivity. Under any other host
                        // the cast throws, and the exception is caught and printed so the rest of
                        // the binding still runs.
                        int msgNum = ((HomeActivity) getActivity()).getSeeMeNum();

                        if (msgNum > 0) {
                            // This row shows an icon badge with no number; any count above 0 shows
                            // it.
                            showBadgeViewIcon(spaceOccupied, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // The voice and luck rows are bound only when the flag is off, which matches when
            // onViewCreated looked them up.
            if (!YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_video_main_girl_info)) {

                mSpaceCenterVoice.setOnClickListener(this);
                VoiceSpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.space_center_voice_bg));
                VoiceSpaceTitleName.setText("音缘");
                GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
                if (configInfo != null) {
                    // 语音转文字功能开关
                    if (configInfo.getReplyCfg() != null) {
                        // The voice row's state text is hidden when the config contains a reply
                        // configuration.
                        VoiceSpace.setVisibility(View.INVISIBLE);
                    }
                }

                mSpaceCenterLuck.setOnClickListener(this);
                LuckSpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.space_center_luck_bg));
                LuckSpaceTitleName.setText("缘分问答");

            }
            mSpaceCenterLookSetting.setOnClickListener(this);
            SettingSpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.space_center_setting_bg));
            SettingSpaceTitleName.setText("设置");

            if (mSpaceCenterNotification != null) {
                // The notification row follows the same rule as the look-me row: contents are
                // hidden for gender 0, and the row is bound with a listener for any other gender.
                if (YYPreferences.getInstance().getGender() == 0) {
                    spaceCenterNotification.setVisibility(View.INVISIBLE);
                    NotificationSpaceIcon.setVisibility(View.INVISIBLE);
                    NotificationSpaceTitleName.setVisibility(View.INVISIBLE);
                } else {
                    mSpaceCenterNotification.setOnClickListener(this);
                    NotificationSpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.space_center_notification_bg));
                    NotificationSpaceTitleName.setText("通知广播");
                    int count = 0;

                    try {
                        // The count is read from HomeActivity as above. A count of 0 leaves any
                        // existing badge untouched, since showBadgeView is not called.
                        count = ((HomeActivity) getActivity()).getNotifyNum();
                        if (count > 0) {
                            showBadgeView(spaceCenterNotification, count);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            if (YYPreferences.getInstance().getGender() == 1) {
                if (mSpaceCenterLoveInsurance != null) {
                    mSpaceCenterLoveInsurance.setOnClickListener(this);
                    loveInsuranceSpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.space_center_love_insurance_bg));
                    loveInsuranceSpaceTitleName.setText("恋爱无忧");
                }
            }

            mSpaceCenterVip.setOnClickListener(this);
            VipSpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.space_center_vip_bg));
            VipSpaceTitleName.setText("会员中心");
            VipSpace.setText("7大特权，等你体验");
            VipSpace.setTextColor(Color.parseColor("#afb9c2"));

            // The sign-in row always gets this fragment as its listener. onClick opens the
            // activity by class name.
            mSpaceCenterSignIn.setOnClickListener(this);

            mSpaceCenterOnlineService.setOnClickListener(this);
            OnlineServiceSpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.space_center_online_service_bg));
            OnlineServiceSpaceTitleName.setText("在线客服");

            // The welfare row is bound only for stored gender 0; for other genders it keeps
            // whatever the layout shows.
            if (YYPreferences.getInstance().getGender() == 0) {
                mSpaceSternWelfare.setOnClickListener(this);
                WelfareSpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.space_stern_welfare_bg));
                WelfareSpaceTitleName.setText("新手福利");
                WelfareSpace.setText("100元话费免费领");
                WelfareSpace.setTextColor(Color.parseColor("#afb9c2"));
                WelfareSpace.setVisibility(View.VISIBLE);
            }

            mSpaceCenterHelp.setOnClickListener(this);
            HelpSpaceIcon.setImageDrawable(resources.getDrawable(R.drawable.space_center_help_bg));
            HelpSpaceTitleName.setText("帮助&反馈");

            // The reading URL stored by the last profile response decides this row. With a URL the
            // row is enabled and all its views are shown. Without one it is disabled and its
            // contents are invisible, but the row still takes up its space.
            String miguReadUrl = YYPreferenceSP.getInstance().getMiguReadUrl();
            if (!StringUtils.isEmpty(miguReadUrl)) {
                mSpaceCenterBook.setEnabled(true);
                mSpaceCenterBook.setVisibility(View.VISIBLE);
                mSpaceCenterBook.setOnClickListener(this);
                BookSpaceIcon.setImageResource(R.drawable.space_center_look_book_bg);
                BookSpaceTitleName.setText("咪咕有缘悦读会");
                BookSpace.setText("海量小说 一站阅读");
                BookSpace.setTextColor(Color.parseColor("#afb9c2"));
                BookSpaceIcon.setVisibility(View.VISIBLE);
                BookSpaceTitleName.setVisibility(View.VISIBLE);
                BookSpace.setVisibility(View.VISIBLE);
            } else {
                mSpaceCenterBook.setEnabled(false);
                BookSpaceIcon.setVisibility(View.INVISIBLE);
                BookSpaceTitleName.setVisibility(View.INVISIBLE);
                BookSpace.setVisibility(View.INVISIBLE);
            }

            // The music row follows the same rule, using its own stored URL.
            String miguMusicUrl = YYPreferenceSP.getInstance().getMiguMusicUrl();
            if (!StringUtils.isEmpty(miguMusicUrl)) {
                miguMusicLayout.setEnabled(true);
                miguMusicLayout.setVisibility(View.VISIBLE);
                miguMusicLayout.setOnClickListener(this);
                musicSpaceIcon.setImageResource(R.drawable.space_center_music_bg);
                // The icon width is switched to wrap content, so the icon is sized by its drawable
                // rather than by the layout's fixed width.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) musicSpaceIcon.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                musicSpaceTitleName.setText("咪咕音乐会员专区");
                musicSpace.setText("经典音乐 悦动起来");
                musicSpace.setTextColor(Color.parseColor("#afb9c2"));
                musicSpaceIcon.setVisibility(View.VISIBLE);
                musicSpaceTitleName.setVisibility(View.VISIBLE);
                musicSpace.setVisibility(View.VISIBLE);
            } else {
                miguMusicLayout.setEnabled(false);
                musicSpaceIcon.setVisibility(View.INVISIBLE);
                musicSpaceTitleName.setVisibility(View.INVISIBLE);
                musicSpace.setVisibility(View.INVISIBLE);
            }


            // For gender 0, the container holding the music row is collapsed with GONE when no
            // music URL is stored, unlike the rows above, which are only made invisible.
            if (YYPreferences.getInstance().getGender() == 0) {
                if (mSpaceStern1Layout != null) {
                    if (!StringUtils.isEmpty(miguMusicUrl)) {
                        mSpaceStern1Layout.setVisibility(View.VISIBLE);
                    } else {
                        mSpaceStern1Layout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shows a numeric badge on the given view, creating it on the first call for that view and
     * reusing it afterwards. Counts above 99 display as "99+", e.g. 150 becomes "99+". A count of
     * 0 or less hides the badge.
     */
    private void showBadgeView(View view, long msgCount) {
        BadgeView badgeView = null;
        if (mMsgNumBadgeMap == null) {
            mMsgNumBadgeMap = new HashMap<View, BadgeView>();
        } else {
            badgeView = mMsgNumBadgeMap.get(view);
        }

        if (badgeView == null) {
            // The badge is attached to the anchor view. The text set at creation is overwritten by
            // the count branch below on this same call.
            badgeView = new BadgeView(getActivity(), view);
            badgeView.setText(String.valueOf(msgCount));
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            badgeView.setBadgeMargin(Tools.dp2px(5));
            badgeView.setBackgroundResource(R.drawable.dot);
            mMsgNumBadgeMap.put(view, badgeView);
        }

        if (msgCount > 0) {
            if (msgCount > 99) {
                badgeView.setText("99+");
            } else {
                badgeView.setText(String.valueOf(msgCount));
            }
            badgeView.show();
        } else {
            badgeView.hide();
        }
    }

    /**
     * Shows or hides a text-less icon badge on the given view. It shares the map with
     * showBadgeView, so one anchor view should use only one of the two helpers.
     */
    private void showBadgeViewIcon(View view, boolean show) {
        BadgeView badgeView = null;
        if (mMsgNumBadgeMap == null) {
            mMsgNumBadgeMap = new HashMap<View, BadgeView>();
        } else {
            badgeView = mMsgNumBadgeMap.get(view);
        }

        if (badgeView == null) {
            badgeView = new BadgeView(getActivity(), view);
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            badgeView.setBadgeMargin(Tools.dp2px(5));
            mMsgNumBadgeMap.put(view, badgeView);
        }

        if (show) {
            // When the badge is already visible, it is left alone rather than being restyled and
            // shown again.
            if (!badgeView.isShown()) {
                badgeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_tweet_icon, 0);
                badgeView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.tab_new_msg_icon_padding));
                // A background color of 0 is fully transparent, so only the right-hand drawable is
                // visible.
                badgeView.setBackgroundColor(0);
                badgeView.show(true);
            }
        } else {
            badgeView.hide();
        }
    }

    /**
     * Every row shares this listener, so the target is chosen by the clicked view's id. An id that
     * matches no branch does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.space_center_my_info) {// 我的资料
            Intent intent = new Intent(getActivity(), CompleteInfoActivity.class);
            intent.putExtra("userBase", mUser);
            getActivity().startActivity(intent);
        }else if (id == R.id.space_center_individuality) {// 个性资料
			//跳转视频功能的 我的个性资料 界面
			Intent intent = new Intent();
			// The activity is started by class name, so no compile-time reference is needed. If
			// the class is not declared in the manifest, startActivity throws
			// ActivityNotFoundException.
			intent.setClassName(this.getActivity(), "com.yy.video.MyPersonalityInfoActivity");
			startActivity(intent);
        }else if (id == R.id.space_center_integrity_level) {// 诚信等级
            Intent intent = new Intent(getActivity(), IntegrityAuthActivity.class);
            intent.putExtra("from", "mySpace");
            getActivity().startActivity(intent);

        } else if (id == R.id.space_center_album) {// 我的相册
            Intent intent = new Intent(getActivity(), PhotoAlbumActivity.class);
            getActivity().startActivity(intent);

        } else if (id == R.id.space_center_dynamic) {// 我的动态
            Intent intent = new Intent(getActivity(), MyTweetActivity.class);
            intent.putExtra("from", "myTweetActivity");
            getActivity().startActivity(intent);

        } else if (id == R.id.space_center_condition) {// 征友条件
            Intent intent = new Intent(getActivity(), MatcherConditionActivity.class);
            startActivity(intent);

        } else if (id == R.id.space_center_look_me) {// 谁看过我
            Intent intent = new Intent(getActivity(), VisitorMeActivity.class);
            intent.putExtra("currentMember", mUser);
            getActivity().startActivity(intent);
            // After the visitor list opens, a count of 0 is posted for tab 4000. This fragment
            // receives that event itself, which hides the look-me icon badge for gender 1.
            EventBusHelper.getDefault().post(new UpdateNewMsgCountEvent(4000, 0));

        } else if (id == R.id.space_center_voice) {// 音缘,语音转文字

            Intent intent = new Intent(getContext(), TranscribeVoiceActivity.class);
            intent.putExtra("from", "mySpaceVoice");
            startActivity(intent);

        } else if (id == R.id.space_center_luck) {// 缘分问答
            Intent intent = new Intent(getActivity(), MyMatchingQaActivity.class);
            getActivity().startActivity(intent);
        } else if (id == R.id.space_center_setting) {// 设置

            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);

        } else if (id == R.id.space_center_notification) {// 通知广播

            // The notification row opens a message screen addressed to a UserBase built locally
            // with id "1".
            UserBase manager = new UserBase();
            manager.setId("1");
            manager.setNickName("管理员");
            Intent managerIntent = new Intent(YYApplication.getInstance(),
                    MessageContentActivity.class);
            managerIntent.putExtra("userBase", manager);
            startActivity(managerIntent);

            // The third argument true marks this event as the notify kind, so the event handler
            // clears the numeric notification badge rather than the icon badge.
            EventBusHelper.getDefault().post(new UpdateNewMsgCountEvent(4000, 0, true));

        } else if (id == R.id.space_center_love_insurance) {// 恋爱无忧险
            UmsAgent.onEvent(YYApplication.getInstance(), "showLoeveInsurance");
            mActivity.showWebViewActivity(PayUrlCfg.LOVE_INSURANCE_PAY_URL, "恋爱无忧险");
        } else if (id == R.id.space_center_vip) {// 会员中心

            Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
            intent.putExtra("userBase", mUser);
            startActivity(intent);

        } else if (id == R.id.space_stern_welfare) {// 新手福利
            mActivity.showWebViewActivity("/pay/getReceive100Page.gy", "新手福利");
        } else if (id == R.id.space_center_help) {// 帮助&反馈
            // The help row does nothing when the config or its about section is missing.
            GetConfigInfoResponse app = YYApplication.getInstance().getConfigInfo();
            if (app != null) {
                AboutCfg aboutCfg = app.getAboutCfg();
                if (aboutCfg != null) {
                    mActivity.showWebViewActivity(aboutCfg.getHelpAnswer(), "帮助答疑");
                }
            }

        } else if (id == R.id.space_center_book) {//悦读会
            // The URL is read again at tap time, so it reflects the value stored by the most
            // recent profile response.
            String miguReadUrl = YYPreferenceSP.getInstance().getMiguReadUrl();
            mActivity.showWebViewActivity(miguReadUrl, "咪咕悦读会");
        } else if (id == R.id.space_center_migu_music) {//咪咕音乐会
            String miguReadUrl = YYPreferenceSP.getInstance().getMiguMusicUrl();
            mActivity.showWebViewActivity(miguReadUrl, "咪咕音乐会");
        }else if (id == R.id.space_center_online_service) {//在线客服

            // The query carries the URL-encoded user id as u, the fixed value 4 as s, and the
            // URL-encoded mobile number as m when one is set. For example, a user id of "a b"
            // becomes u=a%20b.
            StringBuilder urls = new StringBuilder();
            urls.append("https://support.example/chat/api/robot.html");
            // The user id and, when present, the mobile number are added URL-encoded.
            urls.append("?u=" + Uri.encode(YYPreferences.getInstance().getUserId()));
            urls.append("&s=" + "4");

            YYApplication application = YYApplication.getInstance();
            User user = application.getCurrentUser();
            if (user != null) {
                String mobile = user.getMobile();
                if (!StringUtils.isEmpty(mobile)) {
                    urls.append("&m=" + Uri.encode(mobile));
                }
            }
            mActivity.showWebViewActivity(urls.toString(), "在线客服");

        }else if (id == R.id.space_center_my_sign_in) {//每日签到

            Intent intent = new Intent();
            // The activity is resolved within the app's own package, named by string as in the
            // individuality branch.
            intent.setClassName(YYApplication.getInstance().getPackageName(), "com.yy.video.CheckInActivity");
            startActivity(intent);

        }
    }

    /**
     * Start and progress callbacks are not used by this fragment.
     */
    @Override
    public void onResponeStart(String bindTag) {

    }

    @Override
    public void onLoading(String bindTag, long count, long current) {

    }

    /**
     * Dispatches on bindTag, and each branch also checks the response type. Every successful
     * response, whatever its tag, ends by dismissing the loading dialog.
     */
    @Override
    public void onSuccess(String bindTag, Object object) {
        if ("/space/myInfo".equals(bindTag) && object instanceof MyInfoResponse) {
            MyInfoResponse response = (MyInfoResponse) object;
            // The new user becomes the application-wide current user. The two URLs are saved
            // before rebinding because bindingViewData reads them back from preferences.
            mUser = response.getUser();
            YYApplication.getInstance().setCurrentUser(mUser);
            String chuangYiReadUrl = response.getChuangYiReadUrl();
            YYPreferenceSP.getInstance().setMiguReadUrl(chuangYiReadUrl);
            YYPreferenceSP.getInstance().setMiguMusicUrl(response.getMiguMusicUrl());
            bindingViewData();
        }

        if ("/photo/uploadImg".equals(bindTag) && object instanceof UploadImgResponse) {//图片上传接口处理
            UploadImgResponse uploadInfo = (UploadImgResponse) object;
            if (uploadInfo != null && uploadInfo.getImage() != null) {
                Image image = uploadInfo.getImage();
                if (image != null) {
                    //是头像
                    if (isUploadHead) {
                        if (mUser != null) {
                            mUser.setImage(image);
                            setHeaderImage();
                        }
                    }

                    // Saved so that setHeaderImage can show this image when the server's thumbnail
                    // is the "headcheck.jpg" placeholder.
                    YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
                    Tools.showToast("上传成功");

                    if (mUser != null) {
                        List<Image> listImage = mUser.getListImage();
                        if (listImage == null) {
                            listImage = new ArrayList<Image>();
                        }

                        // The new image is inserted at index 0, in front of the existing images.
                        // The same list is also set on the application's current user; the
                        // exception handler covers a null current user.
                        listImage.add(0, image);
                        mUser.setListImage(listImage);
                        try {
                            YYApplication.getInstance().getCurrentUser().setListImage(listImage);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }
            }
        }

        //问答测试
        if ("/setting/getNewInfoQ".equals(bindTag) && object instanceof GetNewInfoQResponse) {
            GetNewInfoQResponse response = (GetNewInfoQResponse) object;
            questionList = response.getListMsg();
            if (questionList != null && questionList.size() > 0) {
                // Cached on the application so that the next onVisible shows the dialog without
                // fetching again. An empty list is neither cached nor shown.
                application.setQuestionList(questionList);
                SetPositionDialog.getInstance(questionList, true, true, getResources().
                        getString(R.string.bottom_dialog_title), Gravity.BOTTOM).show(getFragmentManager(), null);
                UmsAgent.onEvent(getActivity(), "showBottomAnswerDialog");
            }
        }

        if (mActivity != null)
            mActivity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(String bindTag, Throwable error, int errorNo, String strMsg) {
        // Failures show the server's message as a toast and close any loading dialog opened for an
        // upload.
        Tools.showToast(strMsg);
        if (mActivity != null)
            mActivity.dismissLoadingDialog();
    }

    /**
     * Delivered through the bus registered in onCreateView. Only events for tab 4000 are handled,
     * and only for stored gender 1. Notify-kind events drive the numeric badge; all others show
     * the icon badge when the count is above 0 and hide it otherwise.
     */
    public void onEventMainThread(UpdateNewMsgCountEvent event) {
        if (event != null) {
            int msgCount = event.getMsgCount();
            if (event.getTabId() == 4000 && YYPreferences.getInstance().getGender() == 1) {
                if (event.isNotify()) {
                    showBadgeView(spaceCenterNotification, msgCount);
                } else {
                    showBadgeViewIcon(spaceOccupied, msgCount > 0 ? true : false);
                }
            }
        }
    }

    /**
     * 相关信息发生变化后发来的通知
     */
    public void onEventMainThread(ChangeInfoEvent event) {
        // Any info change triggers a new profile request, and its response rebinds the whole
        // screen through onSuccess.
        if (event != null) {
            RequestApiData.getInstance().myInfo(MyInfoResponse.class, MySpaceFragment.this);
        }
    }

    /**
     * Chooses the avatar source and draws it. The thumbnail URL falls back to the full image URL
     * when empty and stays null when there is no image.
     */
    private void setHeaderImage() {
        if (mUser == null) return;
        Image image = mUser.getImage();
        String thumbnailUrl = null;
        if (image != null) {
            thumbnailUrl = image.getThumbnailUrl();
            if (StringUtils.isEmpty(thumbnailUrl)) {
                thumbnailUrl = image.getImageUrl();
            }
        }
        // The click listener is installed again on every call. Picking an image starts an upload
        // whose response comes back to onSuccess.
        mNewBrandSpacePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
                    @Override
                    public void onAddImageFinish(String imagePath,
                                                 Bitmap bitmapGoalSize) {
                        UmsAgent.onCBtn(mActivity, "userImageClick");
                        // The upload is sent only when a path was picked and a user is present.
                        // The loading dialog is shown before the file stream is opened, and
                        // isUploadHead is set once the request has been sent.
                        if (!StringUtils.isEmpty(imagePath) && mUser != null) {
                            String imageSuffix = FileUtils.getFileExtName(imagePath);
                            try {
                                if (mActivity != null) {
                                    mActivity.showLoadingDialog("正在上传...");
                                }
                                InputStream uploadFile = new FileInputStream(new File(imagePath));
                                UploadImgRequest request = new UploadImgRequest(1, uploadFile, imageSuffix);
                                RequestApiData.getInstance().uploadImg(request, UploadImgResponse.class, MySpaceFragment.this);
                                isUploadHead = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
        // The tag holds the URL that the view is expected to show. The asynchronous load in
        // getBitmap compares against it to discard results for a URL that has since been replaced.
        mNewBrandSpacePhoto.setTag(thumbnailUrl);
        // With isMain 10, the check overlay is shown at once, and the photo is then layered
        // underneath it when one can be loaded.
        if (image != null && image.getIsMain() == 10) {
            mNewBrandSpacePhoto.setImageDrawable(checkImgCircle);

            // A placeholder thumbnail is replaced by the head URL saved after the last upload, and
            // the tag is updated to match.
            if (thumbnailUrl != null && thumbnailUrl.contains("headcheck.jpg")) {
                thumbnailUrl = YYPreferences.getInstance().getHeadUrl();
                mNewBrandSpacePhoto.setTag(thumbnailUrl);
            }

            // A value that is not an http or https URL is treated as a local file path. It is
            // decoded at the view's current size and cropped to a circle, and the source bitmap is
            // recycled only after the crop has produced its copy.
            if (!StringUtils.isEmpty(thumbnailUrl) && (!thumbnailUrl.startsWith("http://")) && (!thumbnailUrl.startsWith("https://"))) {
                Bitmap bitmap = ImageUtil.getBitmapFromFile(thumbnailUrl, mNewBrandSpacePhoto.getWidth(), mNewBrandSpacePhoto.getHeight());
                if (bitmap != null) {
                    Drawable[] arrayDrawable = new Drawable[2];
                    Bitmap mCircleBitmap = ImageUtil.getCircleBitmap(bitmap);
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    arrayDrawable[0] = new BitmapDrawable(mCircleBitmap);
                    arrayDrawable[1] = checkImgCircle;
                    LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
                    mNewBrandSpacePhoto.setImageDrawable(layerDrawable);
                }
            } else if (!StringUtils.isEmpty(thumbnailUrl)) {
                // A remote URL goes through getBitmap with one retry allowed and the overlay
                // requested.
                getBitmap(mNewBrandSpacePhoto, thumbnailUrl, mNewBrandSpacePhoto.getWidth(), mNewBrandSpacePhoto.getHeight(), true, true);
            }
        } else {
            // The default icon is shown first, then replaced through the library listener; the
            // same default is used for both the loading and the error state.
            mNewBrandSpacePhoto.setImageResource(com.app.R.drawable.user_icon_default);

            if (!StringUtils.isEmpty(thumbnailUrl)) {
                YYApplication.getInstance().getUGCImageLoader().
                        get(thumbnailUrl, VolleyUtil.getImageListener(mNewBrandSpacePhoto,
                                        com.app.R.drawable.user_icon_default,
                                        com.app.R.drawable.user_icon_default),
                                mNewBrandSpacePhoto.getWidth(), mNewBrandSpacePhoto.getHeight(), true);
            }
        }
    }

    /**
     * Loads the avatar through the application's image loader. On error it retries once with
     * isAgain false, and only if the view's tag still equals the URL, so a second failure stops.
     * On a response it draws only when the request URL equals the tag. isCheck chooses between a
     * plain circle and a circle with the check overlay.
     */
    private void getBitmap(final ImageView imageView, final String thumbnailUrl, final int defaultWidth, final int defaultHeight,
                           final boolean isAgain, final boolean isCheck) {
        if (LogUtils.DEBUG) {
            LogUtils.d(" imageLoader.get = defaultWidth " + defaultWidth + ", defaultHeight " + defaultHeight
                    + ", isCheck " + isCheck);
        }
        YYApplication.getInstance().getUGCImageLoader().
                get(thumbnailUrl, new ImageLoader.ImageListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            final String msg = error.getMessage();
                            if (LogUtils.DEBUG) {
                                LogUtils.d("msg ==onErrorResponse=== " + msg);
                            }
                            // When the error has no message, its cause, or the error itself, is
                            // printed instead.
                            if (StringUtils.isEmpty(msg)) {
                                Throwable throwable = error.getCause();
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                } else {
                                    error.printStackTrace();
                                }
                            }
                        }

                        if (!StringUtils.isEmpty(thumbnailUrl) && imageView != null) {
                            final String tag = (String) imageView.getTag();
                            boolean isEquals = false;

                            if (LogUtils.DEBUG) {
                                LogUtils.d("thumbnailUrl ==onErrorResponse===  " + thumbnailUrl + "tag ===== " + tag);
                            }

                            if (thumbnailUrl.equals(tag)) {
                                isEquals = true;
                            }

                            if (LogUtils.DEBUG) {
                                LogUtils.d("msg ==onErrorResponse=== 重复下载  " + isAgain + "isEquals ===== " + isEquals);
                            }

                            // 只在图片仍对应当前 tag 时重试一次
                            if (isAgain && isEquals) {
                                getBitmap(imageView, thumbnailUrl, defaultWidth, defaultHeight, false,
                                        isCheck);
                            }
                        }
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // The loader can call this immediately with a null bitmap before the
                        // download finishes, which the headBitmap null check below skips.
                        if (response != null && imageView != null) {
                            final String requestUrl = response.getRequestUrl();
                            final String tags = (String) imageView.getTag();

                            boolean isEqual = false;
                            // A response whose URL no longer matches the tag belongs to an avatar
                            // that has since been replaced, so it is ignored.
                            if (requestUrl.equals(tags)) {
                                isEqual = true;
                            }
                            if (LogUtils.DEBUG) {
                                LogUtils.d("thumbnailUrl ==requestUrl===  " + requestUrl + "tag ===== "
                                        + tags + ", isEqual== " + isEqual);
                            }

                            if (isEqual) {
                                Bitmap headBitmap = response.getBitmap();
                                if (LogUtils.DEBUG) {
                                    LogUtils.d("thumbnailUrl ==onResponse===  " + requestUrl + "bitmap ===== "
                                            + headBitmap);
                                }
                                if (headBitmap != null) {
                                    if (!isCheck) {
                                        imageView.setImageBitmap(ImageUtil.getCircleBitmap(headBitmap));
                                    } else {
                                        Drawable[] arrayDrawable = new Drawable[2];
                                        arrayDrawable[0] = new BitmapDrawable(ImageUtil.getCircleBitmap(headBitmap));
                                        arrayDrawable[1] = checkImgCircle;
                                        LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
                                        imageView.setImageDrawable(layerDrawable);
                                    }
                                }
                            }
                        }
                    }
                }, defaultWidth, defaultWidth);
    }
    /**
     * Display name computed by the last binding and read when the header is clicked.
     */
    private String nickName;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so bus events stop once the view is gone
        // and its view fields are no longer valid.
        EventBusHelper.getDefault().unregister(this);
    }
}
