/*
 * Shows the signed-in user's own profile space: an avatar header with nickname and medal icons, a
 * row of action buttons, a horizontal strip of the user's photos, and a list of body rows that
 * show counts and settings states. The activity, data pool and image sizes are cached on attach.
 * onCreateView inflates one of two layouts chosen by the application's new-search flag, and
 * onVisible builds the views once per layout and then requests /space/myInfo. One HTTP callback
 * dispatches on the API name: the myInfo result replaces the user, chains a /ugc2/userData request
 * for the question and tweet counts, and redraws the header, body and images. Upload results add a
 * photo, and event-bus events registered for the fragment's whole lifetime trigger partial or full
 * refreshes. The fields user, adapter and isUploadHead carry state between clicks, responses and
 * events, and mBodyLayout marks whether the current layout has been set up.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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
import com.app.event.AttentionNumberEvent;
import com.app.event.ChangeInfoEvent;
import com.app.event.ChangeMatcherEvent;
import com.app.event.DeleteItemNotifyEvent;
import com.app.event.EventVideoUser;
import com.app.event.EventVoiceUser;
import com.app.event.MatchingQaEvent;
import com.app.event.NearbyMenuClose;
import com.app.event.UpdateMsgCountEvent;
import com.app.listener.ConditionShowTag;
import com.app.model.Area;
import com.app.model.CareAbout;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.MatcherInfo;
import com.app.model.OtherCfg;
import com.app.model.RecommendImg;
import com.app.model.RecordVideoUser;
import com.app.model.ReplyCfg;
import com.app.model.Topic;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.request.UserDataRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.MyInfoResponse;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UserDataResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.AttentionMeActivity;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.IntegrityAuthActivity;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.MyMatchingQaActivity;
import com.app.ui.activity.MyTagActivity;
import com.app.ui.activity.MyTweetActivity;
import com.app.ui.activity.QAAskActivity;
import com.app.ui.activity.ReleaseThemeActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.app.ui.activity.VisitorMeActivity;
import com.app.ui.adapter.MySpaceImageListAdapter;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.ScrollViewExtend;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.birdslove.android.jni.ImageBlur;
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
import java.util.List;

/**
 * One object is the click listener for every clickable view and the callback for every network
 * request, so each callback tells requests apart by the API name string, and each click by view
 * id.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MySpaceTabFragment extends MyFragment implements View.OnClickListener,
        ScrollViewExtend.ScrollViewListener, NewHttpResponeCallBack {
    // The attached activity is cast to YYBaseActivity in onAttach, so attaching to any other
    // activity type throws ClassCastException.
    private YYBaseActivity mContext;

    private LinearLayout mHeaderLayout2;

    // Stays null until initView finds the body for the current layout; onCreateView resets it so
    // that a newly inflated layout is set up again.
    private LinearLayout mBodyLayout;

    // First read from the application in onVisible, then replaced by each myInfo response and by
    // the change events; most view builders skip their work while it is null.
    private User user;

    private ScrollViewExtend scrollView;

    private View rootView;

    // Found in initBodyLayoutView and filled by the myInfo response when the advert is not set to
    // open on its own.
    private View mAdvertView;

    // Which view this points to depends on the new-search flag; setChangeTab hands it to the
    // activity as the head menu.
    private LinearLayout topDynamicMenu;

    // Created on the first message count that has an anchor view, then restyled and reused for
    // every later count.
    private BadgeView badge;

    // Loaded once in onAttach and stacked over the avatar whenever the user's main image carries
    // the review state checked in setHeaderImage.
    private Drawable checkImgCircle = null;

    private RecyclerView recyclerView;

    // Kept across view recreation: onCreateView attaches it to each newly inflated RecyclerView,
    // and setListImage reuses it instead of building a new one.
    private RecyclerView.Adapter<?> adapter;

    private RelativeLayout noImageGuideLayout;

    private RelativeLayout noImageGuideLayoutVideo;

    // Both sizes are read from dimension resources in onAttach and passed to the preview activity
    // as the image size.
    private int defaultWidth = 0;

    private int defaultHeight = 0;

    private GetConfigInfoResponse configInfo;

    private RelativeLayout mHeaderLayout1;

    // Set when an upload starts and read when the upload succeeds: true makes the uploaded image
    // the new avatar as well as adding it to the photo list.
    private boolean isUploadHead;

    private ActionBarFragment actionBarFragment;

    private YYDataPool pool;

    // Visitor count and visitor image URL from the last myInfo response; together they choose
    // among the three visitor row displays in initBodyLayoutView.
    private long seeMeNum = 0;

    private String seeMeImageUrl;
    
    // Only set when the new-search flag is 1, and then the activity must implement
    // ConditionShowTag or the cast throws.
    private ConditionShowTag showTag;

    @Override
    public void onAttach(Activity activity) {
    	// The flag is read before super.onAttach so the activity can be cast to the interface;
    	// with the flag off, showTag stays null and every use of it is skipped.
    	int isNewSearch = YYApplication.getInstance().getIsShowNewSearch();
	    if (isNewSearch == 1) {
		    showTag = (ConditionShowTag) activity;
	    }
        super.onAttach(activity);
        // Resources and the data pool need a context, so they are resolved here, before any view
        // exists, and onCreateView and initBodyLayoutView rely on them.
        mContext = (YYBaseActivity) activity;
        pool = YYDataPool.getInstance(mContext);
        checkImgCircle = mContext.getResources().getDrawable(R.drawable.check_head_big_g);
        defaultWidth = (int) mContext.getResources().getDimension(
                R.dimen.member_space_list_image_item_width);
        defaultHeight = (int) mContext.getResources().getDimension(
                R.dimen.member_space_list_image_item_height);
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so events reach the fragment for its
        // whole life, including periods when no view is attached.
        EventBusHelper.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// The same flag picks the v2 layout here and the v2 branches later, so the branches in
    	// initView and initBodyLayoutView must match the layout chosen in this method.
    	int isNewSearch = YYApplication.getInstance().getIsShowNewSearch();
	    if (isNewSearch == 1) {
		    rootView = View.inflate(mContext, R.layout.my_space_v2_new_layout, null);
	    } else {
		    rootView = View.inflate(mContext, R.layout.my_space_new_layout, null);
	    }
        // The RecyclerView is looked up in each new layout, and any existing adapter is attached
        // to it. The layout manager setup below runs once per new view.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        // A new layout needs its views set up again by initView.
        mBodyLayout = null;
        noImageGuideLayout = (RelativeLayout) rootView.findViewById(R.id.no_image_hint);
        noImageGuideLayoutVideo = (RelativeLayout) rootView.findViewById(R.id.no_image_hint_video);
        // A layout manager declared in the XML is kept; otherwise a horizontal LinearLayoutManager
        // is installed, built on the application context rather than the activity.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(mContext.getApplicationContext());
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }
        // View.inflate with a null root returns a view that has no parent, so this normally finds
        // nothing; detaching covers a root that already has a parent before it is handed back.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * 附近右边菜单关闭
     */
    public void onEventMainThread(NearbyMenuClose info) {
        // The activity's head menu is closed only when the event says the menu is to close; any
        // other value is ignored.
        if (info != null && info.isClose()) {
            mContext.closeHeadMenuHome();
        }
    }

    @Override
    public void onScrollChanged(ScrollViewExtend scrollView, int x, int y, int oldx, int oldy) {

    }

    @Override
    protected void onVisible(boolean isInit) {
        if (isInit) {
            YYApplication app = YYApplication.getInstance();
            user = app.getCurrentUser();
            configInfo = app.getConfigInfo();
        }
        initView();
        
        int isNewSearch = YYApplication.getInstance().getIsShowNewSearch();
	    if (isNewSearch == 1) {
		    // Registers this fragment with the activity as the target for condition tags;
		    // onBackPressed clears the registration again.
		    if (null != showTag) {
			    showTag.setConditionShowTag(this);
		    }
	    }
        
        
        // 录音头像
        if (YYApplication.getInstance().getIsPerfectUserInfo() == 1) {
            boolean isRecordingVoiceGuide = YYPreferences.getInstance().getBoolean(
                    "RecordingVoiceGuide", false);
            // The guide dialog appears at most once: it requires the perfect-info flag, gender 1,
            // a loaded config and an empty reply voice URL, and the preference is set to true
            // right after showing it.
            if (!isRecordingVoiceGuide && user != null && user.getGender() == 1
                    && configInfo != null) {
                ReplyCfg replyCfg = configInfo.getReplyCfg();
                if (replyCfg != null) {
                    String voiceUrl = replyCfg.getVoiceUrl();
                    if (StringUtils.isEmpty(voiceUrl)) {
                        CustomDialog.getInstance(14).show(
                                getChildFragmentManager());
                        YYPreferences.getInstance().setSpBoolean("RecordingVoiceGuide", true);
                    }
                }
            }
        }
        // Refetched on every visit, so the counts and images follow changes made in other screens;
        // onResponeStart shows a loading dialog while it runs.
        RequestApiData.getInstance().myInfo(MyInfoResponse.class, this);
        setChangeTab();
    }

    // The views are built once per inflated layout: mBodyLayout doubles as the "already
    // initialised" flag, so later calls for the same layout return without doing anything.
    private void initView() {
        if (rootView != null && mBodyLayout == null) {
        	int isNewSearch = YYApplication.getInstance().getIsShowNewSearch();
    	    if (isNewSearch == 1) {
    		    // The title container exists only in the v2 layout, so the null check also covers
    		    // a layout without it.
    		    LinearLayout topMenuLayout = (LinearLayout) rootView.findViewById(R.id.top_title_layout);
    		    if (null != topMenuLayout) {
    			    FragmentManager fragmentManager = getChildFragmentManager();
    			    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    			    // The action bar's left button runs this fragment's onBackPressed, and the
    			    // right button opens HomeActivity with the message tab named in the "from"
    			    // extra.
    			    actionBarFragment = ActionBarFragment.newInstance(R.string.str_my_title,
    					    R.drawable.btn_back, R.drawable.search_yuan_fen_seek_new_message);
    				actionBarFragment.setLeftBtnOnClickListener(new ActionBarFragment.IActionBarLeftOnClickListener() {

    					@Override
    					public void onClick(View v) {

    						onBackPressed();
    					}
    				});

    			    actionBarFragment.setRightBtnOnClickListener( new ActionBarFragment.IActionBarRightBtnOnClickListener() {
    				    @Override
    				    public void onClick(View v) {
					    Intent intent = new Intent(YYApplication.getInstance(), HomeActivity.class);
					    intent.putExtra("from","showMsgTab");
					    startActivity(intent);
    				    }
    			    });

    			    topMenuLayout.setVisibility(View.VISIBLE);
    			    // commitAllowingStateLoss lets the replace go through even after the activity
    			    // has saved its state, at the cost of the transaction not being restored if
    			    // that state is later used.
    			    fragmentTransaction.replace(R.id.top_title_layout, actionBarFragment).commitAllowingStateLoss();
    			    // On KitKat and above, with the version resource switched on, the main layout
    			    // gets top padding equal to the status bar height while its bottom padding is
    			    // kept.
    			    boolean isOpenV2 = getResources().getBoolean(R.bool.yy_2_0_version_opne);
    			    if (isOpenV2) {
					    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						    RelativeLayout backgroundId = (RelativeLayout) rootView.findViewById(R.id.main_layout);
						    backgroundId.setPadding(0, Tools.getStatusBarHeight(YYApplication.getInstance()), 0, backgroundId.getPaddingBottom());
					    }
				    }
    		    }
    		    // Both branches leave topDynamicMenu set, but from different ids; setChangeTab
    		    // needs it non-null to hook up the menu.
    		    topDynamicMenu = (LinearLayout) rootView.findViewById(R.id.top_head_menu_view);
    	    } else {
    		    topDynamicMenu = (LinearLayout) rootView.findViewById(R.id.top_dynamic_menu_view);
    	    }
            
            // Order matters: header 1, header 2, then the body, whose assignment also marks the
            // layout as built, and the image strip last, since setListImage touches the
            // RecyclerView found in onCreateView.
            scrollView = (ScrollViewExtend) rootView.findViewById(R.id.scrollView);

            mHeaderLayout1 = (RelativeLayout) rootView.findViewById(R.id.my_space_header_layout_1);
            initHeaderLayout1();

            mHeaderLayout2 = (LinearLayout) rootView.findViewById(R.id.my_space_header_layout_2);
            initHeaderLayout2();

            mBodyLayout = (LinearLayout) rootView.findViewById(R.id.my_space_body_layout);
            initBodyLayoutView();

            setListImage();

        }
    }

	@Override
	public void onBackPressed() {
		// With the new-search flag set, going back also clears the condition-tag target and opens
		// HomeActivity on its main tab with the "isRefresh" extra set to false.
		super.onBackPressed();
		int isNewSearch = YYApplication.getInstance().getIsShowNewSearch();
	    if (isNewSearch == 1) {
	    	if (null != showTag) {
			    showTag.setConditionShowTag(null);
		    }
		    Intent intent = new Intent(YYApplication.getInstance(), HomeActivity.class);
		    intent.putExtra("from","showYuanfenTab");
		    intent.putExtra("isRefresh",false);
		    startActivity(intent);
	    }
	}

    private void initHeaderLayout1() {
        // Does nothing until both the header view and the user exist; it is run again after each
        // myInfo response and ChangeInfoEvent, so it rebinds listeners and texts from the latest
        // user every time.
        if (mHeaderLayout1 != null && user != null) {
            // 头像
            setHeaderImage();
            ImageView icons_photo = (ImageView) mHeaderLayout1.findViewById(R.id.icons_photo);
            icons_photo.setOnClickListener(this);
            int isNewSearch = YYApplication.getInstance().getIsShowNewSearch();
        	// 会员中心
            if (isNewSearch != 1) {
            	TextView left_member_center = (TextView) mHeaderLayout1
                        .findViewById(R.id.left_member_center);
                left_member_center.setOnClickListener(this);
                
            	// 完成资料
                TextView right_member_info = (TextView) mHeaderLayout1
                        .findViewById(R.id.right_member_info);
                TextView right_member_info_2 = (TextView) mHeaderLayout1
                        .findViewById(R.id.right_member_info_2);
                // Below 100 the completion level is shown as text, e.g. an info level of 65 fills
                // the str_member_info format with 65 and appends "%"; at 100 or more the alternate
                // link is shown instead.
                if (user.getInfoLevel() < 100) {
                    right_member_info_2.setVisibility(View.GONE);
                    right_member_info.setVisibility(View.VISIBLE);
                    right_member_info.setOnClickListener(this);
                    right_member_info.setText(String.format(mContext.getResources().getString(
                            R.string.str_member_info), user.getInfoLevel())
                            + "%");
                } else {
                    right_member_info.setVisibility(View.INVISIBLE);
                    right_member_info_2.setVisibility(View.VISIBLE);
                    right_member_info_2.setOnClickListener(this);
                }
            }

            // 昵称
            TextView nick_name = (TextView) mHeaderLayout1.findViewById(R.id.nick_name);
            String nickName;
            // A non-empty pending name from getNameState is shown with a review-status suffix in
            // place of the current nickname.
            if (StringUtils.isEmpty(user.getNameState())) {
                nickName = user.getNickName();
            } else {
                nickName = user.getNameState() + "(审核中)";
            }
            LogUtils.v("nickName ========>>>>>>>>>>> " + nickName);
            nick_name.setText(nickName);

            // 图标
            LinearLayout pay_icon_list = (LinearLayout) mHeaderLayout1.findViewById(R.id.pay_icon_list);
            setPayIcon(pay_icon_list);
        }

    }

    /**
     * 设置头像
     */
    private void setHeaderImage() {
        // The view's tag always holds the URL most recently requested for it, so getBitmap can
        // drop a response for an older URL.
        ImageView header_view = (ImageView) mHeaderLayout1.findViewById(R.id.header_view);
        header_view.setOnClickListener(this);
        String thumbnailUrl = null;
        Image image = user.getImage();
        if (image != null) {
            thumbnailUrl = image.getThumbnailUrl();
        }
        // This fallback is used only when the user has an image object.
        if (StringUtils.isEmpty(thumbnailUrl) && image != null) {
            thumbnailUrl = image.getImageUrl();
        }
        // The tag is set before any load starts, because a cached image can be delivered straight
        // away and the callback compares against the tag.
        header_view.setTag(thumbnailUrl);
        // 10: 头像审核中
        if (image != null && image.getIsMain() == 10) {
            header_view.setImageDrawable(checkImgCircle);
            // A URL containing "headcheck.jpg" is swapped for the head URL saved in preferences by
            // the last successful upload, and the tag is updated to match.
            if (thumbnailUrl != null && thumbnailUrl.contains("headcheck.jpg")) {
            	thumbnailUrl = YYPreferences.getInstance().getHeadUrl();
                header_view.setTag(thumbnailUrl);
            }
            // A non-empty value without an http or https prefix is treated as a local file path
            // and decoded directly.
            if (StringUtils.isEmpty(thumbnailUrl)) {
                // No URL: only the check overlay is shown.
            } else if (thumbnailUrl.startsWith("http://") || thumbnailUrl.startsWith("https://")) {
                // Remote images go through getBitmap with one retry allowed and the overlay on;
                // the view's current width and height are used, and these are zero if it has not
                // been laid out yet.
                getBitmap(header_view, thumbnailUrl, header_view.getWidth(), header_view.getHeight(),
                        true, true);
            } else {
                // A local file is decoded at the view's size, turned into a circular copy, and
                // stacked under the overlay; the decoded source is recycled once the copy exists.
                Bitmap bitmap = ImageUtil.getBitmapFromFile(thumbnailUrl, header_view.getWidth(),
                        header_view.getHeight());
                if (bitmap != null) {
                    Drawable[] array = new Drawable[2];
                    Bitmap circleBitmap = ImageUtil.getCircleBitmap(bitmap);
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    Drawable circleDrawable = new BitmapDrawable(circleBitmap);
                    array[0] = circleDrawable;
                    array[1] = checkImgCircle;
                    LayerDrawable bitmapDrawable = new LayerDrawable(array);
                    header_view.setImageDrawable(bitmapDrawable);
                }
            }
        } else if (StringUtils.isEmpty(thumbnailUrl)) {
            // Outside the review state, an empty URL falls back to the default icon, and any other
            // URL is loaded with that icon as the placeholder and the error image.
            header_view.setImageResource(R.drawable.user_icon_default);
        } else {
            YYApplication.getInstance()
                    .getUGCImageLoader()
                    .get(thumbnailUrl,
                            VolleyUtil.getImageListener(header_view,
                                    R.drawable.user_icon_default, R.drawable.user_icon_default),
                            header_view.getWidth(), header_view.getHeight(), true);
        }
        ImageView header_dazzle_colour = (ImageView) mHeaderLayout1
                .findViewById(R.id.header_dazzle_colour);
        // The decorative ring is shown only when the flag equals 1; any other value hides it.
        if (user.getIsDazzleColour() == 1) {
            header_dazzle_colour.setVisibility(View.VISIBLE);
        } else {
            header_dazzle_colour.setVisibility(View.GONE);
        }
        final ImageView header_image_bg = (ImageView) mHeaderLayout1
                .findViewById(R.id.header_image_bg);
        final ImageView transparentImageBg = (ImageView) mHeaderLayout1.findViewById(R.id.header_image_transparent_bg);
        // The see-through layer starts hidden and is shown only once a blurred avatar has arrived,
        // so it never covers the default background alone.
        transparentImageBg.setVisibility(View.GONE);
    	int isNewSearch = YYApplication.getInstance().getIsShowNewSearch();
	    // The v2 layout uses a fixed white header background; the old layout starts with the
	    // default background and swaps in a blurred copy of the avatar when Tools.hasPortrait
	    // accepts the URL.
	    if (isNewSearch == 1) {
		    header_image_bg.setImageResource(R.drawable.my_space_title_white_bg);
	    } else {
		    header_image_bg.setImageResource(R.drawable.my_space_title_default_bg);
            if (Tools.hasPortrait(thumbnailUrl)) {
                YYApplication
                        .getInstance()
                        .getUGCImageLoader()
                        .get(thumbnailUrl, new ImageLoader.ImageListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }

                                    @Override
                                    public void onResponse(ImageLoader.ImageContainer response,
                                            boolean isImmediate) {
                                        if (response != null) {
                                            Bitmap bitmap = response.getBitmap();
                                            if (bitmap != null) {
                                                transparentImageBg.setVisibility(View.VISIBLE);
                                                ImageBlur.blurBitMap(bitmap, 15);
                                                header_image_bg.setImageBitmap(bitmap);
                                            }
                                        }
                                    }
                                }, header_image_bg.getWidth(), header_image_bg.getHeight());
            }
	    }
    }

    /**
     * 设置头像下面的图标列表
     */
    private void setPayIcon(LinearLayout pay_icon_list) {
        // The icon list is read by position, so the layout must hold at least five ImageViews in
        // this order: beans, VIP, monthly mail, star level and real-name check; each gets its lit
        // or grey image.
        ImageView icon_view = (ImageView) pay_icon_list.getChildAt(0);
        // Either a bean-user flag of 1 or a positive bean balance lights the first icon; e.g. a
        // flag of 0 with a count of 3 is still lit.
        if (user.getIsBeanUser() == 1 || user.getBeanCurrencyCount() > 0) {
            icon_view.setImageResource(R.drawable.medal_icons_doubi);
        } else {
            icon_view.setImageResource(R.drawable.medal_icons_doubi_hui);
        }
        icon_view = (ImageView) pay_icon_list.getChildAt(1);
        if (user.getIsVipUser() == 1) {
            icon_view.setImageResource(R.drawable.medal_icons_vip);
        } else {
            icon_view.setImageResource(R.drawable.medal_icons_vip_hui);
        }
        icon_view = (ImageView) pay_icon_list.getChildAt(2);
        if (user.getIsMonthly() == 1) {
            icon_view.setImageResource(R.drawable.medal_icons_mail_member);
        } else {
            icon_view.setImageResource(R.drawable.medal_icons_mail_hui);
        }
        icon_view = (ImageView) pay_icon_list.getChildAt(3);
        if (user.getLevel() > 0) {
            icon_view.setImageResource(R.drawable.medal_icons_star);
        } else {
            icon_view.setImageResource(R.drawable.medal_icons_star_hui);
        }
        icon_view = (ImageView) pay_icon_list.getChildAt(4);
        if (user.getIsAuthentication() == 1) {
            icon_view.setImageResource(R.drawable.real_name_ico);
        } else {
            icon_view.setImageResource(R.drawable.real_name_ico_hui);
        }
    }

    // Wires the four action buttons; the third is relabelled as a video upload when the video
    // resource switch is on, and onClick checks the same switch to decide what that button does.
    private void initHeaderLayout2() {

        if (mHeaderLayout2 != null) {
            TextView uplaod_pic = (TextView) mHeaderLayout2.findViewById(R.id.uplaod_pic);
            uplaod_pic.setOnClickListener(this);
            TextView self_introduction = (TextView) mHeaderLayout2
                    .findViewById(R.id.self_introduction);
            self_introduction.setOnClickListener(this);
            TextView matching_qa = (TextView) mHeaderLayout2.findViewById(R.id.matching_qa);
            boolean isRevordVideoSwitch = mContext.getResources().getBoolean(R.bool.revord_video_switch);
            if (isRevordVideoSwitch) {
                matching_qa.setText("上传视频");
            }
            matching_qa.setOnClickListener(this);
            TextView newthing = (TextView) mHeaderLayout2.findViewById(R.id.new_thing);
            newthing.setOnClickListener(this);
        }

    }

    // Needs both the body view and a user. It first decides whether any match condition is set,
    // then fills the integrity stars, follow count, visitor row, coupon row, tag state and, in the
    // v2 layout, the completion and membership rows.
    private void initBodyLayoutView() {

        if (mBodyLayout != null && user != null) {
            mAdvertView = mBodyLayout.findViewById(R.id.my_info_advertise_iv);

            // The "未设置" label stays unless one of these checks finds a condition. They run in
            // order (province, age range, height range, diploma, income, care-about type,
            // care-about option), and each runs only while nothing has matched yet.
            boolean isMatcher = false;

            //我的条件
            View body_item_1 = mBodyLayout.findViewById(R.id.body_item_1);
            body_item_1.setOnClickListener(this);
            TextView setting_btn = (TextView) mBodyLayout.findViewById(R.id.setting_btn);
            setting_btn.setText("未设置");
            MatcherInfo matcherInfo = user.getMatcherInfo();
            if (matcherInfo != null) {
                Area area = matcherInfo.getArea();
                if (area != null
                        && area.getProvinceId() != 0) {
                    ArrayList<IdNamePair> provinces = pool.getProvinces();
                    if (provinces != null) {
                        for (int i = 0; i < provinces.size(); i++) {
                            // Province ids are compared as strings, e.g. a province id of 11
                            // matches a pool entry whose id is "11"; an id the pool does not list
                            // does not count.
                            if (String.valueOf(area.getProvinceId()).equals(
                                    provinces.get(i).getId())) {
                                isMatcher = true;
                                break;
                            }
                        }
                    }
                }
                // Both bounds must be non-zero, e.g. a minimum age of 20 with a maximum of 0 is
                // treated as not set and the checks go on.
                if (!isMatcher && matcherInfo.getMinAge() != 0
                        && matcherInfo.getMaxAge() != 0) {
                    isMatcher = true;
                }

                if (!isMatcher && matcherInfo.getMaxHeight() != 0
                        && matcherInfo.getMinHeight() != 0) {
                    isMatcher = true;
                }

                if (!isMatcher) {
                    // The diploma code is turned into a string key and looked up in the pool's
                    // education list; a non-empty id counts as set, and income below uses the same
                    // rule.
                    String kvsId = pool.getKvsId(pool.getXueli(),
                            matcherInfo.getMinimumDiploma() + "");
                    if (!StringUtils.isEmpty(kvsId)) {
                        isMatcher = true;
                    }
                }

                if (!isMatcher) {
                    String kvsId = pool.getKvsId(pool.getShouru(), matcherInfo.getIncome() + "");
                    if (!StringUtils.isEmpty(kvsId)) {
                        isMatcher = true;
                    }
                }
            }

            if (!isMatcher) {
                CareAbout careAbout = user.getCareAbout();
                if (careAbout != null) {
                    // The care-about type counts only if the pool's like-type list has an entry
                    // with that id and a non-empty name.
                    String type = careAbout.getType() + "";
                    ArrayList<IdNamePair> likeTypes = pool.getLikeTypes();
                    if (likeTypes != null && likeTypes.size() > 0) {
                        for (IdNamePair idNamePair : likeTypes) {
                            if (type.equals(idNamePair.getId())) {
                                String likeType = idNamePair.getName();
                                if (!StringUtils.isEmpty(likeType)) {
                                    isMatcher = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!isMatcher) {
                        // The option list depends on the care-about type, so the option value is
                        // checked against the options for that type.
                        ArrayList<IdNamePair> options = pool.getOptions(careAbout.getType());
                        String option = careAbout.getOptions() + "";
                        if (options != null && options.size() > 0) {
                            for (IdNamePair idNamePair : options) {
                                if (option.equals(idNamePair.getId())) {
                                    String likeOption = idNamePair.getName();
                                    if (!StringUtils.isEmpty(likeOption)) {
                                        isMatcher = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (isMatcher) {
                setting_btn.setText("");
            }

            //完整度认证
            View body_item_2 = mBodyLayout.findViewById(R.id.body_item_2);
            body_item_2.setOnClickListener(this);
            LinearLayout mIntegrityLayout = (LinearLayout) mBodyLayout
                    .findViewById(R.id.integrity_layout);
            // The first getLevel() children are lit, e.g. level 3 lights children 0, 1 and 2; the
            // layout must hold at least that many ImageViews, and stars beyond the level are left
            // as they are.
            if (user.getLevel() > 0) {
                for (int i = 0; i < user.getLevel(); i++) {
                    ImageView grade_ico_ll = (ImageView) mIntegrityLayout.getChildAt(i);
                    grade_ico_ll.setImageResource(R.drawable.grade_ico_focus);
                }
            }

            //关注
            View body_item_5 = mBodyLayout.findViewById(R.id.body_item_5);
            body_item_5.setOnClickListener(this);
            setFollowNumCount(user.getFollowNum());

            //访客
            View body_item_7 = mBodyLayout.findViewById(R.id.body_item_7);
            body_item_7.setOnClickListener(this);

            //优惠券
            View body_item_8 = mBodyLayout.findViewById(R.id.body_item_8);
            // The config is read fresh from the application here, so this local value shadows the
            // field set in onVisible.
            GetConfigInfoResponse configInfo = YYApplication.getInstance()
                    .getConfigInfo();
            if (configInfo != null) {
                OtherCfg otherCfg = configInfo.getOtherCfg();
                if (otherCfg != null) {
                    int couponState = otherCfg.getCouponState();
                    View body_item_8_layout = mBodyLayout.findViewById(R.id.body_item_8_layout);
                    // A coupon state of 0 hides the row; 2 clears the text and shows an icon on
                    // the right; 1 shows the claim text; any other non-zero state shows the row
                    // with its text left unchanged.
                    if (couponState == 0) {
                        body_item_8_layout.setVisibility(View.GONE);
                    } else {
                        body_item_8_layout.setVisibility(View.VISIBLE);
                        TextView body_item_8_text = (TextView) mBodyLayout.findViewById(R.id.body_item_8_text);
                        if (couponState == 2) {
                            body_item_8_text.setText("");
                            body_item_8_text.setCompoundDrawablesWithIntrinsicBounds(0,
                                    0, R.drawable.new_tweet_icon, 0);
                        } else if (couponState == 1) {
                            body_item_8_text.setText("立即领取");
                        }
                    }
                }
            }
            body_item_8.setOnClickListener(this);

            //设置
            View body_item_6 = mBodyLayout.findViewById(R.id.body_item_6);
            body_item_6.setOnClickListener(this);

            //动态
            View body_item_4 = mBodyLayout.findViewById(R.id.body_item_4);
            body_item_4.setOnClickListener(this);

            //标签
            View body_item_9 = mBodyLayout.findViewById(R.id.body_item_9);
            body_item_9.setOnClickListener(this);
            TextView setting_btn_9 = (TextView) mBodyLayout.findViewById(R.id.setting_btn_9);
            if (user.getIsSetLabel() == 0) {
                setting_btn_9.setText("未设置");
            } else {
                setting_btn_9.setText("");
            }

            if (mBodyLayout != null) {
                TextView view_setting_btn = (TextView) mBodyLayout.findViewById(R.id.body_item_7_text);
                ImageView seeMeImg = (ImageView) mBodyLayout.findViewById(R.id.see_me_img);
                ImageView redDot = (ImageView) mBodyLayout.findViewById(R.id.red_dot_img);
                // With visitors and an image URL, a gender-based round default is shown and the
                // visitor's image is requested at 33dp along with the red dot; with visitors but
                // no URL, the count is shown as text; with none, the text, image and dot are all
                // cleared.
                if (seeMeNum > 0) {
                	if (!StringUtils.isEmpty(seeMeImageUrl)) {
	                	Bitmap defaultBitmap;
	                    // Gender 0 takes the woman default image; any other value takes the man
	                    // default.
	                    if (user.getGender() == 0) {
	                        defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
	                                R.drawable.woman_user_round_icon_default);
	                    } else {
	                        defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
	                                R.drawable.man_user_round_icon_default);
	                    }
	                    YYApplication
	                            .getInstance()
	                            .getUGCImageLoader()
	                            .get(seeMeImageUrl,
	                                    VolleyUtil.getImageListener(seeMeImg, defaultBitmap,
	                                            defaultBitmap), Tools.dp2px(33),
	                                    Tools.dp2px(33), true);
	                    seeMeImg.setImageBitmap(defaultBitmap);
	                    seeMeImg.setVisibility(View.VISIBLE);
                    	redDot.setVisibility(View.VISIBLE);
                	} else {
                        view_setting_btn.setText(String.valueOf(seeMeNum));
                	}
                } else {
                    view_setting_btn.setText("");
                    seeMeImg.setImageDrawable(null);
                    seeMeImg.setVisibility(View.GONE);
                    redDot.setVisibility(View.GONE);
                }
            }
            
            int isNewSearch = YYApplication.getInstance().getIsShowNewSearch();
		    // The rows for completion and membership exist only in the v2 layout, so each lookup
		    // is null-checked; e.g. an info level of 80 fills str_member_v2_info with 80 and
		    // appends "%", and 100 or more clears the text.
		    if (isNewSearch == 1) {
		    	View body_item_10 = mBodyLayout.findViewById(R.id.body_item_10);
	            if (body_item_10 != null) {
		            body_item_10.setOnClickListener(this);
	            }
	            TextView setting_btn_10 = (TextView) mBodyLayout.findViewById(R.id.setting_btn_10);
	            if (setting_btn_10 != null) {
		            if (user.getInfoLevel() < 100) {
			            setting_btn_10.setText(String.format(mContext.getResources().getString(
					            R.string.str_member_v2_info), user.getInfoLevel()) + "%");
		            } else {
			            setting_btn_10.setText("");
		            }
	            }

		    	View body_item_11 = mBodyLayout.findViewById(R.id.body_item_11);
			    if (body_item_11 != null) {
				    body_item_11.setOnClickListener(this);
			    }
			    View setting_btn_11 = (TextView) mBodyLayout.findViewById(R.id.setting_btn_11);
		    }
        }
    }

    // The strip is hidden first and shown only for a non-empty list; with no user it stays hidden.
    // An empty list shows one of two guide panels, chosen by the video resource switch.
    private void setListImage() {
        recyclerView.setVisibility(View.GONE);
        if (user != null) {
            boolean isRevordVideoSwitch = mContext.getResources().getBoolean(R.bool.revord_video_switch);
            List<Image> listImage = user.getListImage();
            if (listImage != null && listImage.size() != 0) {
                noImageGuideLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter is built only once and then refilled in place, so the click listener
                // set here stays in use for every later list.
                if (adapter == null) {
                    adapter = new MySpaceImageListAdapter(listImage, mContext);
                    ((MySpaceImageListAdapter) adapter).setOnItemListener(new ItemListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            showBigImagePreview(position);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                } else {
                    ((MySpaceImageListAdapter) adapter).clearData();
                    ((MySpaceImageListAdapter) adapter).addListImage(listImage);
                    ((MySpaceImageListAdapter) adapter).notifyDataSetChanged();
                    // Uploads insert new photos at index 0, so scrolling back to the start brings
                    // the newest photo into view.
                    recyclerView.scrollToPosition(0);
                }
            } else {
                if (!isRevordVideoSwitch) {
                    noImageGuideLayout.setVisibility(View.VISIBLE);
                    TextView no_img_guide_text = (TextView) noImageGuideLayout.findViewById(R.id.no_img_guide_text);
                    String ta = "他";
                    // Gender 0 fills the guide text with the female pronoun; every other value
                    // uses the male one.
                    if (user.getGender() == 0) {
                        ta = "她";
                    }
                    no_img_guide_text.setText(String.format(YYApplication.getInstance().getString(R.string.str_my_space_no_image_guide), ta));
                } else {
                    noImageGuideLayoutVideo.setVisibility(View.VISIBLE);
                    TextView no_img_guide_text = (TextView) noImageGuideLayoutVideo.findViewById(R.id.no_img_guide_text_video);
                    String ta = "他";
                    if (user.getGender() == 0) {
                        ta = "她";
                    }
                    no_img_guide_text.setText(String.format(YYApplication.getInstance().getString(R.string.str_my_space_no_image_guide_video), ta));
                }
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void setQANewthing(UserDataResponse response) {
        long QaNum = response.getQaNum();
        setQaCount(response, QaNum);
        // The tweets row shows comments plus releases, e.g. 3 comments and 2 releases show "5"; a
        // total of 0 leaves the text empty.
        long count = response.getCommentTweetNum() + response.getReleaseTweetNum();
        setNewThingCount(count);
    }

    private void setQaCount(UserDataResponse response, long QaNum) {
        // The questions row gets its click listener only here, once a userData response has
        // arrived, not in initBodyLayoutView.
        if (mBodyLayout != null) {
            View body_item_3 = mBodyLayout.findViewById(R.id.body_item_3);
            body_item_3.setOnClickListener(this);
            TextView setting_btn = (TextView) mBodyLayout.findViewById(R.id.body_item_3_text);
            if (QaNum > 0) {
                setting_btn.setText(String.valueOf(response.getQaNum()));
            } else {
                setting_btn.setText("");
            }
        }
    }

    private void setNewThingCount(long count) {
        // Unlike the question count, this does not check mBodyLayout, so it relies on the body
        // view already being built when userData answers.
        TextView setting_btn = (TextView) mBodyLayout.findViewById(R.id.body_item_4_text);
        if (count > 0) {
            setting_btn.setText(String.valueOf(count));
        } else {
            setting_btn.setText("");
        }

    }

    // Counts of zero or below show an empty label, so a follow count that drops below zero simply
    // shows nothing.
    private void setFollowNumCount(long count) {
        TextView setting_btn = (TextView) mBodyLayout.findViewById(R.id.body_item_5_text);
        if (count > 0) {
            setting_btn.setText(String.valueOf(count));
        } else {
            setting_btn.setText("");
        }
    }

    // Hands the menu view to the activity and sizes it, then shows the activity's current message
    // count; this cast requires the host to be a HomeActivity. The scroll view is then returned to
    // the top.
    private void setChangeTab() {
        // 设置菜单
        if (topDynamicMenu != null) {
            mContext.setHeadMenuLinear(topDynamicMenu);
            mContext.initTopMenuHeight(topDynamicMenu);
            if (getActivity() != null) {
                showMsgCount(((HomeActivity) getActivity()).getMsgCount());
            }
        }
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.header_view:
        case R.id.icons_photo:
            // Both the avatar and the photo icon open the crop dialog; the chosen file is uploaded
            // as type 1, and a failure to open the stream is only printed.
            mContext.showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {

                        @Override
                        public void onAddImageFinish(String imagePath, Bitmap bitmap) {
                            UmsAgent.onCBtn(mContext, "userImageClick");
                            if (!StringUtils.isEmpty(imagePath) && user != null) {
                                String imageSuffix = FileUtils.getFileExtName(imagePath);
                                try {
                                    InputStream is = new FileInputStream(new File(imagePath));
                                    RequestApiData.getInstance().uploadImg(
                                            new UploadImgRequest(1, is, imageSuffix),
                                            UploadImgResponse.class, MySpaceTabFragment.this);
                                    // Set only after the upload call returns without an exception,
                                    // so the later success callback treats this image as the new
                                    // avatar.
                                    isUploadHead = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            break;
        case R.id.left_member_center:
            Intent intent1 = new Intent(getActivity(), MemberCenterActivity.class);
            getActivity().startActivity(intent1);
            break;
        case R.id.body_item_cy_ll:
            mContext.showWebViewActivity(
                    YYPreferenceSP.getInstance().getMiguReadUrl(), "咪咕悦读会");
            break;
        case R.id.right_member_info:
        case R.id.right_member_info_2:
            Intent intent2 = new Intent(getActivity(), CompleteInfoActivity.class);
            intent2.putExtra("userBase", user);
            getActivity().startActivity(intent2);
            break;
        case R.id.uplaod_pic:
            mContext.showInsertSinglePictureDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {

                        @Override
                        public void onAddImageFinish(String imagePath, Bitmap bitmap) {
                            UmsAgent.onCBtn(mContext, "userImageClick");
                            if (!StringUtils.isEmpty(imagePath) && user != null) {
                                String imageSuffix = FileUtils.getFileExtName(imagePath);
                                // Cleared first so a photo upload normally only adds to the list;
                                // it becomes the avatar too only when the user has no listed
                                // photos and no portrait, counting a thumbnail under review as
                                // none.
                                isUploadHead = false;
                                try {
                                    YYApplication app = YYApplication.getInstance();
                                    User currentUser = app.getCurrentUser();
                                    String headUrl = null;
                                    if (currentUser != null) {
                                        Image image = currentUser.getImage();
                                        if (image != null) {
                                            if (image.getIsMain() != 10) {
                                                headUrl = image.getThumbnailUrl();
                                            }
                                        }
                                    }
                                    if ((currentUser.getListImage() == null || currentUser.getListImage().size() == 0) && 
                                            !Tools.hasPortrait(headUrl)) {
                                        isUploadHead = true;
                                    }
                                    InputStream is = new FileInputStream(new File(imagePath));
                                    RequestApiData.getInstance().uploadImg(
                                            new UploadImgRequest(2, is, imageSuffix),
                                            UploadImgResponse.class, MySpaceTabFragment.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            break;
        case R.id.self_introduction:
            Intent intent3 = new Intent(mContext, TranscribeVoiceActivity.class);
            intent3.putExtra("from", "mySpaceVoice");
            startActivity(intent3);
            break;
        case R.id.matching_qa:
            boolean isRevordVideoSwitch = mContext.getResources().getBoolean(R.bool.revord_video_switch);
            // With the video switch off, the button asks a question, except that in the v2 layout
            // unpaid users whose stored gender is 0 get a membership prompt instead; with the
            // switch on, it opens the video recorder by class name.
            if (!isRevordVideoSwitch) {

                int isShowNewSearch = YYApplication.getInstance().getIsShowNewSearch();
                if (isShowNewSearch == 1 && !Tools.isPay() && YYPreferences.getInstance().getGender() == 0) {
                    // The dialog text array is ordered title, message, a blank third field,
                    // confirm label and cancel label, as the named variables in the video branch
                    // below also show.
                    CommonDiaLog commonDiaLog = CommonDiaLog.newInstance(5, new String[]{"提示","开通会员才能找到匹配的TA", "","确定","取消"}, new CommonDiaLog.DialogListener() {
                        @Override
                        public void onClickOk() {
                            Intent intent4 = new Intent(getActivity(), MemberCenterActivity.class);
                            getActivity().startActivity(intent4);
                        }

                        @Override
                        public void onClickCancal() {
                        }
                    });
                    commonDiaLog.show(getChildFragmentManager(), "dialog");
                } else {
                    Intent intent4 = new Intent(mContext, QAAskActivity.class);
                    intent4.putExtra("topic", new Topic());
                    intent4.putExtra("clas", QaAskLifeHabitFragment.class);
                    intent4.putExtra("from", "mySpaceQA");
                    mContext.startActivity(intent4);
                    UmsAgent.onCBtn(mContext, "mySpaceQaAsk");
                }

            } else {
                Intent intent5 = new Intent();
                intent5.setClassName(mContext.getPackageName(), "com.yy.video.RecordVideoActivity");
                intent5.putExtra("type", 0);
                // A null recorded-video user, or any state other than the one checked below, opens
                // the recorder straight away with type 0.
                RecordVideoUser recordVideoUser = YYApplication.getInstance().getCurrentUser().getRecordVideoUser();
                if (recordVideoUser != null) {
                    int isSucceed = recordVideoUser.getIsSucceed();
                    // 如果审核失败就弹出重新录制选择框
                    if (isSucceed == 2) {
                        String title = "提示";
                        String message = "你上传的视频审核未通过，原因请到信箱-通知中查询";
                        String sure = "";
                        String ok = "重新录制";
                        String cancel = "知道了";
                        CommonDiaLog commonDiaLog = CommonDiaLog.newInstance(5, new String[]{title, message, sure, ok, cancel}, new CommonDiaLog.DialogListener() {
                            @Override
                            public void onClickOk() {
                                Intent intent5 = new Intent();
                                intent5.setClassName(mContext.getPackageName(), "com.yy.video.RecordVideoActivity");
                                intent5.putExtra("type", 0);
                                mContext.startActivity(intent5);
                            }

                            @Override
                            public void onClickCancal() {

                            }
                        });
                        commonDiaLog.show(getChildFragmentManager(), "dialog");
                    } else {
                        mContext.startActivity(intent5);
                    }
                } else {
                    mContext.startActivity(intent5);
                }

                UmsAgent.onCBtn(mContext, "clickVideoRecord");
            }
            break;
        case R.id.new_thing:
            Intent intent4 = new Intent(getActivity(), ReleaseThemeActivity.class);
            intent4.putExtra("source", "MySpace");
            getActivity().startActivity(intent4);
            break;
        case R.id.body_item_1:
            Intent intent5 = new Intent(mContext, MatcherConditionActivity.class);
            startActivity(intent5);
            break;
        case R.id.body_item_2:
            UmsAgent.onCBtn(mContext, "integrityUpgradeClick");
            Intent intent6 = new Intent(getActivity(), IntegrityAuthActivity.class);
            intent6.putExtra("from", "mySpace");
            getActivity().startActivity(intent6);
            break;
        case R.id.body_item_3:
            Intent intent7 = new Intent(getActivity(), MyMatchingQaActivity.class);
            getActivity().startActivity(intent7);
            break;
        case R.id.body_item_4:
            Intent intent8 = new Intent(getActivity(), MyTweetActivity.class);
            getActivity().startActivity(intent8);
            break;
        case R.id.body_item_5:
            UmsAgent.onCBtn(mContext, "attentionClick");
            Intent intent9 = new Intent(getActivity(), AttentionMeActivity.class);
            getActivity().startActivity(intent9);
            break;
        case R.id.body_item_7:
            Intent intent10 = new Intent(getActivity(), VisitorMeActivity.class);
            intent10.putExtra("currentMember", user);
            getActivity().startActivity(intent10);
            break;
        case R.id.body_item_6:
            UmsAgent.onCBtn(mContext, "settingBtnClick");
            Intent intent11 = new Intent(mContext, SettingActivity.class);
            startActivity(intent11);
            break;
        case R.id.body_item_8:
            // The coupon URL is read fresh from the config on each click; without a config or its
            // other section, nothing happens.
            GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
            if (configInfo != null) {
                OtherCfg otherCfg = configInfo.getOtherCfg();
                if (otherCfg != null) {
                    String couponUrl = otherCfg.getCouponUrl();
                    mContext.showWebViewActivity(couponUrl, "");
                }
            }
            break;
        case R.id.body_item_9:
            Intent intent12 = new Intent(getActivity(), MyTagActivity.class);
            startActivity(intent12);
            break;
        case R.id.body_item_10:
            Intent intent13 = new Intent(getActivity(), CompleteInfoActivity.class);
            startActivity(intent13);
            break;
        case R.id.body_item_11:
	        Intent NewMemberIntent = new Intent(getActivity(), MemberCenterActivity.class);
	        NewMemberIntent.putExtra("userBase", user);
	        startActivity(NewMemberIntent);
	        break;
        default:
            break;
        }
    }

    @Override
    public void onResponeStart(String apiName) {

        // Only myInfo and upload show a loading dialog; the userData request runs without one.
        if ("/space/myInfo".equals(apiName)) {
            mContext.showLoadingDialog("正在加载...");
        } else if ("/photo/uploadImg".equals(apiName)) {
            mContext.showLoadingDialog("正在上传...");
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // The loading dialog is dismissed for every API, including userData, which never showed
        // one.
        mContext.dismissLoadingDialog();

        if ("/space/myInfo".equals(apiName)) {
            if (object instanceof MyInfoResponse) {
                MyInfoResponse sur = (MyInfoResponse) object;
                // The new user replaces the old one before anything is rebuilt, and its id drives
                // the userData request that fills the question and tweet counts.
                user = sur.getUser();
                seeMeNum = sur.getSeeMeNum();
	            seeMeImageUrl = sur.getSeeMeImgUrl();
                UserDataRequest request = new UserDataRequest(user.getId());
                RequestApiData.getInstance().userData(request, UserDataResponse.class,
                        MySpaceTabFragment.this);

                View cy_ll = null;
                String chuangYiReadUrl = sur.getChuangYiReadUrl();
                // The reading URL is stored in preferences because the body_item_cy_ll click
                // handler reads it from there rather than from this response.
                YYPreferenceSP.getInstance().setMiguReadUrl(chuangYiReadUrl);
                // If the views were not built yet, initView builds them from the new user and
                // cy_ll stays null, so the reading row is not changed on that pass.
                if (mBodyLayout == null) {
                    initView();
                } else {
                    cy_ll = mBodyLayout.findViewById(R.id.body_item_cy_ll);
                }
                if (cy_ll != null) {
                    if (!StringUtils.isEmpty(chuangYiReadUrl)) {
                        if (mBodyLayout != null) {
                            cy_ll.setVisibility(View.VISIBLE);
                            cy_ll.setOnClickListener(this);
                        }
                    } else {
                        cy_ll.setVisibility(View.GONE);
                    }
                }

                final RecommendImg advert = sur.getAdvert();
                if (advert != null) {
                    // An advert set to open on its own is passed as a one-item list with no view;
                    // otherwise it is bound into the advert slot, which gets a click handler and
                    // is made visible.
                    if (advert.getAutoOpen() == 1) {
                        ArrayList<RecommendImg> listAdv = new ArrayList<>();
                        listAdv.add(advert);
                        RecommendImg.Tool.bindAdView(listAdv, null, (int) mContext.getResources()
                                .getDimension(R.dimen.my_info_advertise_img_height),
                                (HomeActivity) getActivity());
                    } else {
                        if (mAdvertView != null) {
                            RecommendImg.Tool.bindAdView(advert, mAdvertView, (int) mContext
                                    .getResources().getDimension(
                                            R.dimen.my_info_advertise_img_height));
                            mAdvertView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    UmsAgent.onCBtn(getActivity(), "advertisementIconClick");
                                    RecommendImg.Tool.execAdvert(advert, v, (HomeActivity) getActivity());

                                }
                            });
                            if (mAdvertView.getVisibility() != View.VISIBLE) {
                                mAdvertView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // The strip, header and body are redrawn from the new user, and the body also
                // picks up the new visitor count and image.
                setListImage();
                initHeaderLayout1();
                initBodyLayoutView();

                if (getActivity() != null) {
                    showMsgCount(((HomeActivity) getActivity()).getMsgCount());
                }
            }
        } else if ("/ugc2/userData".equals(apiName)) {
            if (object instanceof UserDataResponse) {
                UserDataResponse response = (UserDataResponse) object;
                setQANewthing(response);
            }
        } else if ("/photo/uploadImg".equals(apiName)) {
            if (object instanceof UploadImgResponse) {
                UploadImgResponse uploadInfo = (UploadImgResponse) object;
                if (uploadInfo != null) {
                    if (uploadInfo.getImage() != null) {
                        Image image = uploadInfo.getImage();
                        if (image != null) {
                        	// Only uploads flagged as avatar uploads replace the user's image and
                        	// redraw the header; every successful upload is added to the photo
                        	// list.
                        	if (isUploadHead) {
                        		user.setImage(image);
                        		setHeaderImage();
                        	}
                            // The new image goes to the front of the list, and its thumbnail
                            // becomes the stored head URL that setHeaderImage uses for the review
                            // placeholder.
                            List<Image> listImage = user.getListImage();
                            if (listImage == null) {
                                listImage = new ArrayList<>();
                            }
                            listImage.add(0, image);
                            YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
                            Tools.showToast("上传成功");
                            if (user != null) {
                                user.setListImage(listImage);
                                // The same list is written to the application's current user so
                                // other screens see it; any exception there is only printed.
                                try {
                                    YYApplication.getInstance().getCurrentUser()
                                            .setListImage(listImage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            setListImage();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // Every API failure ends the same way: the loading dialog is dismissed and the server
        // message is shown as a toast.
        mContext.dismissLoadingDialog();
        Tools.showToast(strMsg);
    }

    private static final int REQUESTCODE_IMAGE_PREVIEW = 300; // 预览大图

    /**
     * 显示大图片预览
     */
    private void showBigImagePreview(int position) {
        Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
        intent.putExtra("extra_open_anim_in", R.anim.zoom_enter);
        intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);
        intent.putExtra("imagePosition", position);
        intent.putExtra("imageWidth", defaultWidth);
        intent.putExtra("imageHeight", defaultHeight);
        intent.putExtra("userTweetDetailsActivity", true);
        if (user != null && user.getListImage() != null) {
            intent.putExtra("listImage", (ArrayList<Image>) user.getListImage());
            intent.putExtra("memberId", user.getId());
            intent.putExtra("isSayHello", user.isSayHello());
        }
        startActivityForResult(intent, REQUESTCODE_IMAGE_PREVIEW);
    }

    // Requests the image and applies it only if the view's tag still equals the URL. isAgain
    // allows one retry on error, e.g. a first call with true that fails makes a second call with
    // false, and a second failure stops there. isCheck picks the circle alone or the circle under
    // the review overlay.
    private void getBitmap(final ImageView header_image_bg, final String thumbnailUrl,
            final int defaultWidth, final int defaultHeight, final boolean isAgain,
            final boolean isCheck) {
        if (LogUtils.DEBUG) {
            LogUtils.d(" imageLoader.get = defaultWidth " + defaultWidth + ", defaultHeight "
                    + defaultHeight + ", isCheck " + isCheck);
        }
        YYApplication
                .getInstance()
                .getUGCImageLoader()
                .get(thumbnailUrl, new ImageLoader.ImageListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (error != null) {
                                    String msg = error.getMessage();
                                    if (LogUtils.DEBUG) {
                                        LogUtils.d("msg ==onErrorResponse=== " + msg);
                                    }
                                    // The cause's stack trace is printed only when the error has
                                    // no message; an error with a message is only logged in debug
                                    // builds.
                                    if (StringUtils.isEmpty(msg)) {
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            cause.printStackTrace();
                                        } else {
                                            error.printStackTrace();
                                        }
                                    }
                                }
                                if (!StringUtils.isEmpty(thumbnailUrl) && header_image_bg != null) {
                                    String tag = (String) header_image_bg.getTag();
                                    boolean isEquals = false;
                                    if (LogUtils.DEBUG) {
                                        LogUtils.d("thumbnailUrl ==onErrorResponse===  "
                                                + thumbnailUrl + "tag ===== " + tag);
                                    }
                                    if (thumbnailUrl.equals(tag)) {
                                        isEquals = true;
                                    }
                                    if (LogUtils.DEBUG) {
                                        LogUtils.d("msg ==onErrorResponse=== 重复下载  " + isAgain
                                                + "isEquals ===== " + isEquals);
                                    }
                                    // The retry runs only while the tag still names this URL, so a
                                    // failure for a URL already replaced is not retried.
                                    if (isAgain && isEquals) {
                                        getBitmap(header_image_bg, thumbnailUrl, defaultWidth,
                                                defaultHeight, false, isCheck);
                                    }
                                }
                            }

                            @Override
                            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                if (response != null && header_image_bg != null) {
                                    String requestUrl = response.getRequestUrl();
                                    String tag = (String) header_image_bg.getTag();
                                    boolean isEquals = false;
                                    // A response for a URL other than the tag is dropped, e.g. an
                                    // older avatar download that finishes after a new upload has
                                    // changed the tag.
                                    if (requestUrl.equals(tag)) {
                                        isEquals = true;
                                    }
                                    if (LogUtils.DEBUG) {
                                        LogUtils.d("thumbnailUrl ==requestUrl===  " + requestUrl
                                                + "tag ===== " + tag + ", isEqual== " + isEquals);
                                    }
                                    if (isEquals) {
                                        Bitmap bitmap = response.getBitmap();
                                        if (LogUtils.DEBUG) {
                                            LogUtils.d("thumbnailUrl ==onResponse===  "
                                                    + requestUrl + "bitmap ===== " + bitmap);
                                        }
                                        if (bitmap != null) {
                                            if (isCheck == false) {
                                                header_image_bg.setImageBitmap(ImageUtil
                                                        .getCircleBitmap(bitmap));
                                            } else {
                                                Drawable[] array = new Drawable[2];
                                                Drawable drawable = new BitmapDrawable(ImageUtil
                                                        .getCircleBitmap(bitmap));
                                                array[0] = drawable;
                                                array[1] = checkImgCircle;
                                                LayerDrawable layerDrawable = new LayerDrawable(
                                                        array);
                                                header_image_bg.setImageDrawable(layerDrawable);
                                            }
                                        }
                                    }
                                }
                            }
                        }, defaultWidth, defaultWidth);
    }

    // Only clears the "not set" label; the other match checks in initBodyLayoutView are not run
    // again.
    public void onEventMainThread(ChangeMatcherEvent item) {
        if (item != null && item.getIsChange()) {
            YYApplication app = YYApplication.getInstance();
            user = app.getCurrentUser();
            TextView setting_btn = (TextView) mBodyLayout.findViewById(R.id.setting_btn);
            setting_btn.setText("");
        }
    }

    public void onEventMainThread(ChangeInfoEvent item) {
        if (item != null && item.getIsChange()) {
            // An icon change also refetches myInfo; in every case the header, body and image strip
            // are rebuilt from the application's current user.
            if (item.isUpdateUserIcon() == true) {
                RequestApiData.getInstance().myInfo(MyInfoResponse.class,
                        MySpaceTabFragment.this);
                setChangeTab();
            }
            YYApplication app = YYApplication.getInstance();
            user = app.getCurrentUser();
            initHeaderLayout1();
            initBodyLayoutView();
            setListImage();
        }
    }

    public void onEventMainThread(EventVideoUser eventVideoUser) {
        if (eventVideoUser != null) {
            RequestApiData.getInstance().myInfo(MyInfoResponse.class,
                    MySpaceTabFragment.this);
            setChangeTab();
        }
    }

    public void onEventMainThread(EventVoiceUser eventVoiceUser) {
        // Only gender 1 reacts: a stored value of 1 shows the dialog once and moves the value to
        // 2, and myInfo is refetched either way.
        if (eventVoiceUser != null && user.getGender() == 1) {
            int recordingVoicePhoto = YYPreferences.getInstance().getSpInt("RecordingVoicePhoto");
            if (recordingVoicePhoto == 1) {
                CustomDialog.getInstance(15).show(
                        getChildFragmentManager());
                YYPreferences.getInstance().setSpInt("RecordingVoicePhoto", 2);
            }
            RequestApiData.getInstance().myInfo(MyInfoResponse.class,
                    MySpaceTabFragment.this);
            setChangeTab();
        }
    }

    // 关注 取消关注
    public void onEventMainThread(AttentionNumberEvent event) {
        if (event != null && user != null) {
            int isFollow = event.getIsFollow();
            long followNum;
            // A follow increases the count and any other value decreases it, e.g. 4 becomes 5 or
            // 3; the new value is stored on the user and shown at once.
            if (isFollow == 1) {
                followNum = user.getFollowNum() + 1;
            } else {
                followNum = user.getFollowNum() - 1;
            }
            user.setFollowNum(followNum);
            setFollowNumCount(followNum);
        }
    }

    // 删除条目后刷新数据
    public void onEventMainThread(DeleteItemNotifyEvent event) {
        if (event != null) {
            // Deleting an item refetches only the question and tweet counts, not the full profile.
            UserDataRequest request = new UserDataRequest(user.getId());
            RequestApiData.getInstance().userData(request, UserDataResponse.class, MySpaceTabFragment.this);
        }
    }

    public void onEventMainThread(MatchingQaEvent event) {
        // Only a successful matching Q&A refetches the counts.
        if (event.isMatchingQaIsSuccess()) {
            UserDataRequest request = new UserDataRequest(user.getId());
            RequestApiData.getInstance().userData(request, UserDataResponse.class, MySpaceTabFragment.this);
        }
    }

    public void onEventMainThread(UpdateMsgCountEvent event) {
        if (event != null) {
            int msgCount = event.getMsgCount();
            showMsgCount(msgCount);
        }
    }

    private void showMsgCount(int msgCount) {
        // Only the v2 layout creates the action bar, so message counts are shown only there.
        if (null != actionBarFragment) {
            TextView rightView = actionBarFragment.getRightView();
            showRightMessageNum(msgCount, 8, R.drawable.dot, rightView);
        }
    }

    // The badge is anchored to the first view it receives and restyled on each call. Counts above
    // 99 show "99+", e.g. 120 shows "99+" and 7 shows "7"; zero or below hides the badge.
    public void showRightMessageNum(int msgNum, int textSize, int iconIds, View view) {
        if (view != null) {
            if (badge == null) {
                badge = new BadgeView(BaseApplication.getInstance(), view);
            }
            badge.setBadgePosition(2);
            badge.setTextSize(textSize);
            badge.setBadgeMargin(0);
            int color = BaseApplication.getInstance().getResources()
                    .getColor(R.color.new_msg_num_text_color);
            badge.setTextColor(color);
            if (msgNum > 0) {
                if (msgNum > 99) {
                    badge.setText("99+");
                } else {
                    badge.setText(String.valueOf(msgNum));
                }
                badge.setBackgroundResource(iconIds);
                // Layout parameters are applied only when a hidden badge is shown, using one set
                // of margins from Ice Cream Sandwich onward and another below it.
                if (!badge.isShown()) {
                    badge.show(true);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        badge.setapplyLayoutParams(BaseTools.dp2px(23), 0, 0, 0);
                    } else {
                        // 53: 右上角
                        badge.setapplyLayoutParams(0, BaseTools.dp2px(6),
                                BaseTools.dp2px(8), 0, 53);
                    }
                }
            } else {
                badge.hide();
            }
            try {
                // The parent is redrawn so the change shows; any exception, such as a badge with
                // no parent, is printed and ignored.
                ViewGroup parent = (ViewGroup) badge.getParent();
                
                parent.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
