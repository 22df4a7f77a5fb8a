/*
 * Shows the tribe tab: it asks the server for circles, then fills a rotating image pager and three
 * circle lists (popularity, recommended, all). Every server reply comes back to the one onSuccess,
 * which branches on the API path. The same class also checks the user's position to offer a
 * province change, and shows task and mobile-level dialogs. It runs a countdown for a "super menu"
 * header, which it saves to preferences in onDestroyView and picks up again in onViewCreated. A
 * single Handler drives both the pager rotation and the countdown. The event bus is registered in
 * onViewCreated and unregistered in onDestroyView.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.YYDataPool;
import com.app.event.ShowLoadingEvent;
import com.app.event.ShowSuperMenuEvent;
import com.app.event.ShowTaskInterceptEvent;
import com.app.event.TribeEvent;
import com.app.event.UserInfoTaskFinishEvent;
import com.app.model.Area;
import com.app.model.Circle;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.LocationInfo;
import com.app.model.TaskCfg;
import com.app.model.User;
import com.app.model.request.CheckPositionRequest;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.CheckMobileLevelResponse;
import com.app.model.response.CheckPositionResponse;
import com.app.model.response.CircleResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.activity.CircleDetailActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.TribeMoreActivity;
import com.app.ui.adapter.CircleAdapter;
import com.app.ui.adapter.TribeViewPagerAdapter;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.GetSuperMenuDialog;
import com.app.widget.indicator.IconPageIndicator;
import com.app.widget.recyclerview.SpaceItemDecoration;
import com.baidu.location.BDLocation;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.listener.LocationUpdate;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 部落页面
 */
public class TribeFragment extends MyFragment implements NewHttpResponeCallBack,View.OnClickListener,LocationUpdate {


    /**
     * Carousel pager. mRunnable moves it one page forward every WAIT_TIME ms while images are
     * loaded.
     */
    private ViewPager idTribeViewPager;

    /**
     * The popularity and recommend lists scroll horizontally. allList is a vertical grid with
     * three columns.
     */
    private HotFixRecyclerView popularityList,recommendList,allList;

    /**
     * The popularity and recommend adapters get a copy of the first ten circles at most.
     * allAdapter gets listAll itself.
     */
    private CircleAdapter popularityAdapter,recommendAdapter,allAdapter;

    private TextView idTribePopularityMore,idTribeRecommendMore;

    private TribeViewPagerAdapter tribeViewPagerAdapter;
    /**
     * Carousel images from the latest getCircle reply. onResume restarts rotation only when this
     * list is non-empty.
     */
    private ArrayList<String> listImg;
    /**
     * Full server lists, kept so item clicks can index into them and the More buttons can pass
     * them on. Adapter position i maps to index i because the shown prefix starts at 0.
     */
    private ArrayList<Circle> listHot,listRecommend,listAll;

    private IconPageIndicator indicator;

    /**
     * Created in onCreate and shared by mRunnable and residualTimeRun. onDestroyView nulls it,
     * runHandler checks for null, and showSuperMenu creates a new one if needed.
     */
    private Handler mHandler;
    private final int WAIT_TIME = 5000;//轮播图等待时间
    /**
     * Carousel page last selected by mRunnable. It wraps back to 0 after the adapter's last page.
     */
    private int index;

    /**
     * Set in onCreate by casting getActivity(), so the cast throws ClassCastException under any
     * other host activity. The loading dialogs and the tab check in locationChanged go through it.
     */
    private HomeActivity mActivity;//获得上层页面的引用

    /**
     * Colour resources. onSuccess gives each circle one of them, chosen by Tools.getRandomInt(0,
     * colors.length - 1).
     */
    private int[] colors = {R.color.tribe_color_1,R.color.tribe_color_2,R.color.tribe_color_3,R.color.tribe_color_4,R.color.tribe_color_5,
            R.color.tribe_color_6,R.color.tribe_color_7,R.color.tribe_color_8,R.color.tribe_color_9,R.color.tribe_color_10,R.color.tribe_color_11,
            R.color.tribe_color_12,R.color.tribe_color_13,R.color.tribe_color_14,R.color.tribe_color_15,
            R.color.tribe_color_16,R.color.tribe_color_17,R.color.tribe_color_18,R.color.tribe_color_19,R.color.tribe_color_20,
            R.color.tribe_color_21,R.color.tribe_color_22,R.color.tribe_color_23,R.color.tribe_color_24,R.color.tribe_color_25};

    /**
     * Child action bar fragment found in initActionBar. It stays null when the layout has no such
     * fragment, and most uses check for that.
     */
    private ActionBarFragment fragmentActionBarContainer;//顶部条

    /**
     * Factory that attaches an empty argument bundle.
     */
    public static TribeFragment newInstance() {
        Bundle args = new Bundle();
        TribeFragment fragment = new TribeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onVisible(boolean isInit) {
        // Reports a tab-shown event to UmsAgent each time the tab becomes visible.
        UmsAgent.onEvent(YYApplication.getInstance(),"showTribeTab");
        // 显示做任务拦截
        showInterceptDialog();
        // Loads the circles while the full list or its adapter is empty, so a recreated view
        // gets its lists filled again.
        if (listAll==null||listAll.size() == 0 || (allAdapter != null && allAdapter.getItemCount() == 0)) {
            // The reply arrives in onSuccess under "/search/getCircle", which refills all lists
            // and the carousel.
            RequestApiData.getInstance().getCircle(CircleResponse.class,this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, so runHandler and the countdown have a handler
        // from the first onViewCreated.
        mHandler = new Handler();
        mActivity = (HomeActivity)getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.tribe_fragment_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The action bar is set up before the bus registration, so the event handlers that use
        // fragmentActionBarContainer find it already assigned.
        initActionBar();
        EventBusHelper.getDefault().register(this);

        idTribeViewPager = (ViewPager)view.findViewById(R.id.id_tribe_view_pager);

        tribeViewPagerAdapter = new TribeViewPagerAdapter(YYApplication.getInstance());

        idTribeViewPager.setAdapter(tribeViewPagerAdapter);

        indicator = (IconPageIndicator)view.findViewById(R.id.indicator);
        // Icon spacing of 3 dp, converted to pixels.
        indicator.setMargin(Tools.dp2px(3));
        indicator.setViewPager(idTribeViewPager);

        popularityList = (HotFixRecyclerView)view.findViewById(R.id.id_tribe_popularity_list);
        popularityList.setLayoutManager(new LinearLayoutManager(YYApplication.getInstance(),LinearLayoutManager.HORIZONTAL,false));
        // The same itemDecoration instance serves both horizontal lists. Its field initializer has
        // already run at construction, so it is non-null here.
        popularityList.addItemDecoration(itemDecoration);
        popularityAdapter = new CircleAdapter(YYApplication.getInstance());
        popularityAdapter.setOnItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {//人气的Item点击事件
                // Indexes the full listHot. This matches the adapter because the adapter shows
                // listHot's first ten entries in the same order.
                Circle circle = listHot.get(position);
                Intent intent = new Intent(YYApplication.getInstance(), CircleDetailActivity.class);
                intent.putExtra("circle", circle);
                startActivity(intent);
            }
        });
        popularityList.setAdapter(popularityAdapter);

        idTribePopularityMore = (TextView)view.findViewById(R.id.id_tribe_popularity_more);//更多
        idTribePopularityMore.setOnClickListener(this);

        recommendList = (HotFixRecyclerView)view.findViewById(R.id.id_tribe_recommend_list);
        recommendList.addItemDecoration(itemDecoration);
        recommendList.setLayoutManager(new LinearLayoutManager(YYApplication.getInstance(),LinearLayoutManager.HORIZONTAL,false));
        recommendAdapter = new CircleAdapter(YYApplication.getInstance());
        recommendAdapter.setOnItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {//推荐的Item点击事件
                // Indexes listRecommend the same way, since recommendAdapter holds its first ten
                // entries in order.
                Circle circle = listRecommend.get(position);
                Intent intent = new Intent(YYApplication.getInstance(), CircleDetailActivity.class);
                intent.putExtra("circle", circle);
                startActivity(intent);
            }
        });
        recommendList.setAdapter(recommendAdapter);

        idTribeRecommendMore = (TextView)view.findViewById(R.id.id_tribe_recommend_more);//更多
        idTribeRecommendMore.setOnClickListener(this);

        allList = (HotFixRecyclerView)view.findViewById(R.id.id_tribe_all_list);
        // The grid uses its own spacing decoration with a 15 dp bottom gap, instead of the
        // horizontal lists' itemDecoration.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(13);
        spaceItemDecoration.setBottom(Tools.dp2px(15));
        allList.addItemDecoration(spaceItemDecoration);
        allList.setLayoutManager(new GridLayoutManager(YYApplication.getInstance(),3,GridLayoutManager.VERTICAL,false));
        allAdapter = new CircleAdapter(YYApplication.getInstance());
        allAdapter.setOnItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {//全部的Item点击事件
                // allAdapter was given listAll itself, so positions map one to one.
                Circle circle = listAll.get(position);
                Intent intent = new Intent(YYApplication.getInstance(), CircleDetailActivity.class);
                intent.putExtra("circle", circle);
                startActivity(intent);
            }
        });
        allAdapter.setItemType(1);
        allList.setAdapter(allAdapter);

        YYApplication application = YYApplication.getInstance();
        // Attaches first, then checks for a stored location. If one exists, it detaches and sends
        // the check now. Otherwise update() sends it on the next location callback and detaches
        // there.
        application.attachLocationUpdate(this);
        LocationInfo locationInfo = application.getUploadLocation();
        if(locationInfo != null){
            application.detachLocationUpdate(this);

            // 上传位置信息给服务器判断
            CheckPositionRequest request = new CheckPositionRequest(locationInfo);

            // The server's area comes back in onSuccess under "/setting/checkPosition", which may
            // lead to locationChanged.
            RequestApiData.getInstance().checkPosition(request, CheckPositionResponse.class, this);
        }

        // Header restore. exitTime is stored in milliseconds and showTime in remaining seconds.
        // Example: showTime 600 with an exit 120000 ms ago gives diffSeconds/1000 = 120 and
        // residualTime 480, so the countdown resumes at 480 s. After 600 s or more away the result
        // is at most 0 and the header stays hidden.
        mSuperMenuHead = (RelativeLayout) view.findViewById(R.id.yuanfen_item_super_menu_layout);
        // 重新进入客户端获取上次离开时间
        long exitTime = YYPreferences.getInstance().getSuperMenuExitTime();
        // An exitTime of 0 means nothing was saved, or the countdown ran out and residualTimeRun
        // reset it.
        if(exitTime > 0){
            // 当前时间
            long currTime = System.currentTimeMillis();
            // 时间差
            long diffSeconds = currTime - exitTime;
            // 获取页面需要展示的时间
            long showTime = YYPreferences.getInstance().getSuperMenuShowResidualTime();
            // 页面展示剩余时间
            long residualTime = showTime - (diffSeconds/1000);
            if(LogUtils.DEBUG){
                LogUtils.d("superMenu", "重新进入客户端获取上次离开时间:" + exitTime);
                LogUtils.d("superMenu", "当前时间:"+ currTime);
                LogUtils.d("superMenu", "时间差:"+ diffSeconds + ", 相差秒数:" + diffSeconds/1000);
                LogUtils.d("superMenu", "页面需要展示时间:"+ showTime + ", 剩余时间秒:" + residualTime);
                LogUtils.d("superMenu", "currTime:"+ DateUtils.formatDate(currTime, "yyyy-MM-dd HH:mm:ss") + ", exitTime:" + DateUtils.formatDate(exitTime, "yyyy-MM-dd HH:mm:ss"));
            }

            if(residualTime > 0){
                showSuperMenu(residualTime);
            }
        }

    }

    /**
     * The left button is customised only when the action bar fragment exists, a user is logged in
     * and Tools.isUserInfoTaskFinish() is false. In that case it reads "任务" and opens the dialog
     * from CustomDialog.getInstance(25).
     */
    private void initActionBar() {
        fragmentActionBarContainer = (ActionBarFragment)getChildFragmentManager().findFragmentById(R.id.action_bar_fragment);
        if(fragmentActionBarContainer != null){
            fragmentActionBarContainer.setTitleName("部落");
            User currentUser = YYApplication.getInstance().getCurrentUser();
            if(currentUser != null) {
                boolean isFinish = Tools.isUserInfoTaskFinish();
                if(!isFinish){
                    fragmentActionBarContainer.setLeftBtnImage(R.drawable.recommend_task_icon, "任务",  new ActionBarFragment.IActionBarLeftOnClickListener(){

                        @Override
                        public void onClick(View view) {
                            CustomDialog.getInstance(25).show(getChildFragmentManager());
                        }
                    });
                    // Converts 12 dp, 5 dp and 10 dp to pixels for horizontal padding, vertical
                    // padding and left margin.
                    int paddingLR = (int)ImageUtil.applyDimension(BaseApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 12F);
                    int paddingTB = (int)ImageUtil.applyDimension(BaseApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 5F);
                    int marginL = (int)ImageUtil.applyDimension(BaseApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 10F);
                    fragmentActionBarContainer.setLeftBtnMarginLeft(marginL);
                    fragmentActionBarContainer.setLeftBtnPadding(paddingLR,paddingTB,paddingLR,paddingTB);
                    fragmentActionBarContainer.setLeftBtnBackground(R.drawable.cf_actionbar_right_bg);
                    fragmentActionBarContainer.setLeftBtnColor(ColorStateList.valueOf(Color.parseColor("#3b989c")));
                }
            }
        }
    }


    /**
     * Runs from onVisible and from ShowTaskInterceptEvent, and does nothing unless the stored
     * gender is not 1.
     */
    private void showInterceptDialog() {

        if(LogUtils.DEBUG){
            LogUtils.d("显示任务拦截showInterceptDialog = " + Tools.isUserInfoTaskFinish() +
                    ", from "+(mActivity != null ? mActivity.getFrom():"is null")+", isShowLoginBouns="+ YYPreferences.getInstance().isShowLoginBouns());
        }
        if(YYPreferences.getInstance().getGender() != 1) {
            // When the task is unfinished, the mobile-level check always runs first. The left
            // button is then set with the no-argument call only if the portrait passes
            // Tools.isHeadcheckPortrait and Tools.isUserInfoFinish() is true. Every other case
            // makes it VISIBLE.
            if(!Tools.isUserInfoTaskFinish()) {
                // 检查用户手机使用是否违规
                checkMobileLevel();

                User currentUser = YYApplication.getInstance().getCurrentUser();
                if (currentUser != null) {
                    Image image = currentUser.getImage();
                    // 检查头像合法性
                    if(image != null && Tools.isHeadcheckPortrait(image)) {
                        if(Tools.isUserInfoFinish() && fragmentActionBarContainer != null){
                            fragmentActionBarContainer.setLeftBtnVisible();
                            // The return skips the VISIBLE call below.
                            return;
                        }
                    }
                }
                if(fragmentActionBarContainer != null){
                    fragmentActionBarContainer.setLeftBtnVisible(View.VISIBLE);
                }

            }else {
                if(fragmentActionBarContainer != null){
                    fragmentActionBarContainer.setLeftBtnVisible();
                }

                // When the task is finished and the cached config flag equals 1, the super menu
                // dialog is shown and the method returns before the mobile-level check. Otherwise
                // the check runs.
                GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
                if(response != null){
                    TaskCfg taskCfg = response.getTaskCfg();
                    // 显示超级页签
                    if(taskCfg != null && taskCfg.getIsShowSuperMenuDialog() == 1) {
                        // 显示超级页签获取弹窗
                        new GetSuperMenuDialog().show(getChildFragmentManager(), "dialog");
                        return;
                    }
                }
                // 检查用户手机使用是否违规
                checkMobileLevel();
            }
        }
    }

    /**
     * 检查用户手机使用是否违规
     */
    private void checkMobileLevel(){
        // Sends the request only for a logged-in user with an empty mobile number whose
        // getIsVerifyMobile() is not 1. onSuccess shows CustomDialog.getInstance(30) when the
        // reply's useLevel is 1.
        User currentUser = YYApplication.getInstance().getCurrentUser();
        if(LogUtils.DEBUG && currentUser != null)
            LogUtils.d("checkMobileLevel currentUser "+(currentUser != null ? currentUser:"null")+" getMobile "+ currentUser.getMobile() + ", getIsVerifyMobile "+currentUser.getIsVerifyMobile());
        if(currentUser != null && StringUtils.isEmpty(currentUser.getMobile()) &&
                currentUser.getIsVerifyMobile() != 1) {
            RequestApiData.getInstance().checkMobileLevel(CheckMobileLevelResponse.class, this);
        }
    }

    @Override
    public void update(BDLocation location) {
        YYApplication application = YYApplication.getInstance();
        application.detachLocationUpdate(this);
        // 上传位置信息给服务器判断
        CheckPositionRequest request = new CheckPositionRequest(application.getUploadLocation());

        RequestApiData.getInstance().checkPosition(request, CheckPositionResponse.class, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rotation resumes only after images have loaded. Before that, onSuccess starts it.
        if(listImg != null && listImg.size() > 0)
            runHandler(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops rotation while paused, because the runnable would otherwise keep reposting itself.
        runHandler(false);
    }

    /**
     * 碎片内等handler，开始，停止
     * @param sw
     */
    private void runHandler(boolean sw) {
        // The handler is null after onDestroyView, and then this does nothing. true schedules the
        // first page change in WAIT_TIME ms. false removes pending mRunnable posts, which ends the
        // chain because each run posts the next one.
        if(mHandler != null){
            if(sw) {
                mHandler.postDelayed(mRunnable, WAIT_TIME);
            }else {
                mHandler.removeCallbacks(mRunnable);
            }
        }
    }

    /**
     * 等待任务，控制轮播图片的任务
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Example with 3 pages: index runs 1, 2, 0, 1 and so on, one step every 5 s.
            index++;
            if(index > tribeViewPagerAdapter.getCount()-1){
                index = 0;
            }
            idTribeViewPager.setCurrentItem(index);
            mHandler.postDelayed(mRunnable, WAIT_TIME);
        }
    };


    @Override
    public void onResponeStart(String apiName) {
        // Every request started with this callback shows the activity's loading dialog. onSuccess
        // and onFailure dismiss it.
        mActivity.showLoadingDialog("正在加载...");
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // The dialog is dismissed before branching, so every API path closes it.
        mActivity.dismissLoadingDialog();
        if ("/search/getCircle".equals(apiName)) {
            if (object instanceof CircleResponse) {
                CircleResponse circleResponse = (CircleResponse) object;
                // All four lists are replaced on each reply, even with null values. Later clicks
                // and the More buttons then use the new lists.
                listImg = circleResponse.getListImg();  //轮播图片
                listHot = circleResponse.getListHot();  //人气
                listRecommend = circleResponse.getListRecommend();  //推荐
                listAll = circleResponse.getListAll();  //全部

                // The carousel is refreshed only for a non-empty image list. The indicator is told
                // too, so its icons match the new page count.
                if (listImg != null && listImg.size() > 0) {
                    if(tribeViewPagerAdapter != null) {
                        tribeViewPagerAdapter.setData(listImg);
                        tribeViewPagerAdapter.notifyDataSetChanged();
                        indicator.notifyDataSetChanged();
                        runHandler(true);
                    }
                }

                // Colours every circle, not only the shown ten, because the More button passes the
                // whole listHot. Example: with 14 circles, all 14 get a colour and only indexes 0
                // to 9 go to the adapter.
                if (listHot != null && listHot.size() > 0 && popularityAdapter != null) {
                    ArrayList<Circle> transcriptListHot = new ArrayList<>();
                    for (int i = 0;i < listHot.size();i++) {
                        listHot.get(i).setColor(YYApplication.getInstance().getResources().getColor (colors[Tools.getRandomInt(0,colors.length-1)]));
                        if (i <= 9) {
                            Circle circle = listHot.get(i);
                            transcriptListHot.add(circle);
                        }
                    }
                    popularityAdapter.setData(transcriptListHot);
                    popularityAdapter.notifyDataSetChanged();
                }

                // Same treatment as the popularity list: every entry gets a colour and at most the
                // first ten go to the adapter.
                if (listRecommend!= null && listRecommend.size() > 0 && recommendAdapter != null) {
                    ArrayList<Circle> transcriptListRecommend = new ArrayList<>();
                    for (int i = 0;i < listRecommend.size();i++) {
                        listRecommend.get(i).setColor(YYApplication.getInstance().getResources().getColor (colors[Tools.getRandomInt(0,colors.length-1)]));
                        if (i <= 9) {
                            Circle circle = listRecommend.get(i);
                            transcriptListRecommend.add(circle);
                        }
                    }
                    recommendAdapter.setData(transcriptListRecommend);
                    recommendAdapter.notifyDataSetChanged();
                }

                // Every circle in the grid gets a random colour, and the full list is shown.
                if (listAll != null && listAll.size() > 0 && allAdapter != null) {
                    for (int i = 0;i < listAll.size();i++) {
                        listAll.get(i).setColor(YYApplication.getInstance().getResources().getColor (colors[Tools.getRandomInt(0,colors.length-1)]));
                    }
                    allAdapter.setData(listAll);
                    allAdapter.notifyDataSetChanged();
                }
            }
        }else if("/setting/checkPosition".equals(apiName)){
            // A prompt follows only when the server sent an area, the application's cancel flag is
            // not set, the user has an area, and the new province id is positive and differs from
            // it. Example: user province 11 and server 12 give a prompt; server 0 gives none.
            if(object instanceof CheckPositionResponse){
                CheckPositionResponse response = (CheckPositionResponse)object;
                Area areaTemp = response.getArea();
                if(areaTemp != null){
                    YYApplication application = YYApplication.getInstance();
                    if(!application.isChangeLocationCancal()){
                        int id = areaTemp.getProvinceId();
                        Area area = getMemberArea();
                        if(area != null && id != area.getProvinceId() && id > 0){
                            locationChanged(areaTemp);
                        }
                    }
                }
            }
        }else if ("/setting/uploadMyInfo".equals(apiName)) {
            if (object instanceof UploadMyInfoResponse) {
                UploadMyInfoResponse response = (UploadMyInfoResponse)object;
                // The toast appears only when the reply carries a user. The area itself was
                // already written to the user in uploadMyInfo.
                if (response.getUser() != null) {
                    Tools.showToast("更新成功");
                }
                if(mActivity != null)
                    mActivity.dismissLoadingDialog();
            }
        }else if("/setting/checkMobileLevel".equals(apiName)) {
            if (object instanceof CheckMobileLevelResponse) {
                CheckMobileLevelResponse response = (CheckMobileLevelResponse) object;
                // 显示违规弹框
                if (response.getUseLevel() == 1) {
                    CustomDialog.getInstance(30).show(getChildFragmentManager());
                }
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // Dismisses the loading dialog for every API and shows the server message only when it is
        // non-empty.
        mActivity.dismissLoadingDialog();
        if(!StringUtils.isEmpty(strMsg))
            Tools.showToast(strMsg);
    }

    /**
     * Returns null when nobody is logged in, or when the user's getArea() returns null.
     */
    private static Area getMemberArea() {
        YYApplication application = YYApplication.getInstance();
        User currentMember = application.getCurrentUser();
        Area area = null;
        if (currentMember != null) {
            area = currentMember.getArea();
        }
        return area;
    }

    /**
     * Builds a three-line dialog: a title, the current province and the new province. It is shown
     * only when the activity's current tab id is 1000, the activity is not finishing and
     * CustomDialog's instance is not showing.
     */
    public void locationChanged(final Area areaTemp) {
        String diaLogTitle = YYApplication.getInstance().getResources().getString(R.string.setting_userinfo_renmevo_hint);
        String messageUp = YYApplication.getInstance().getResources().getString(R.string.str_location_changed_tips);

        String provinceName = "";
        int provinceId = 0;

        Area area = getMemberArea();
        if(area != null){
            provinceName = area.getProvinceName();
            provinceId = area.getProvinceId();
        }

        // The province name is looked up by id when only the id is known. Example: id 5 with an
        // empty name matches the pair whose id string is "5".
        if(StringUtils.isEmpty(provinceName) && provinceId > 0 ){
            ArrayList<IdNamePair> provinces = YYDataPool.getInstance().getProvinces();
            if( provinces != null &&  provinces.size() > 0){
                for(IdNamePair idNamePair:provinces){
                    if(!StringUtils.isEmpty(idNamePair.getId()) && idNamePair.getId().equals(String.valueOf(provinceId))){
                        provinceName = idNamePair.getName();
                        LogUtils.d("for() ======provinceName=== "+provinceName);
                        break;
                    }
                }
            }
        }

        if(!StringUtils.isEmpty(provinceName)){
            // The name is wrapped in quotes with padding spaces. When no name is found, the base
            // tip stays as it is.
            messageUp = messageUp + "\" " + provinceName + " \"";
        }

        String messageDwon = YYApplication.getInstance().getResources().getString(R.string.str_location_changed_is_ok);
        provinceName = areaTemp.getProvinceName();
        messageDwon = messageDwon + "\" " + provinceName + " \"";
        final CommonDiaLog commonDiaLog = CommonDiaLog.newInstance(1,new String[] {diaLogTitle,messageUp,messageDwon}, new CommonDiaLog.DialogListener() {
            @Override
            public void onClickOk() {
                if(mActivity != null)
                    mActivity.showLoadingDialog("正在更新...");
                // Confirming shows a loading dialog and uploads areaTemp. The reply comes back in
                // onSuccess under "/setting/uploadMyInfo".
                uploadMyInfo(areaTemp);
            }

            @Override
            public void onClickCancal() {
                // Sets the application-wide flag that onSuccess checks, so further position
                // replies skip the prompt while it is set.
                YYApplication.getInstance().setChangeLocationCancal(true);
            }
        });

        if(mActivity != null && mActivity.getCurrentTabId() == 1000) {
            if(mActivity != null && !mActivity.isFinishing()) {
                CustomDialog customDialog = CustomDialog.getInstance();
                if(customDialog != null){
                    if(LogUtils.DEBUG)
                        LogUtils.d("登录 自定义招呼CustomDialog isShow "+customDialog.isShow());
                    // Returns without showing when CustomDialog's instance is already showing.
                    if(CustomDialog.getInstance().isShow()){
                        return;
                    }
                }
                commonDiaLog.show(getChildFragmentManager(), "dialog");
            }
        }else {
            if(LogUtils.DEBUG)
                LogUtils.w("非缘分tab不显示位置更改提示框");
        }
    }

    /**
     * Writes the new area into the in-memory user before the request is sent, so getMemberArea
     * returns it right away even before the server replies.
     */
    private void uploadMyInfo(Area areaTemp) {
        UploadMyInfoRequest request = new UploadMyInfoRequest();
        YYApplication application = YYApplication.getInstance();
        if(application != null){
            User user = application.getCurrentUser();
            if(user != null){
                user.setArea(areaTemp);
            }
        }

        request.setArea(areaTemp);
        RequestApiData.getInstance().uploadMyInfo(request, UploadMyInfoResponse.class, this);
    }

    /**
     * Bus event that opens a More screen by simulating a click: position 0 for popularity, 1 for
     * recommend. Other positions are ignored.
     */
    public void onEventMainThread(TribeEvent item){
        if(item != null){
            int position = item.getPosition();
            if(position == 0){
                idTribePopularityMore.performClick();
            }else if(position == 1){
                idTribeRecommendMore.performClick();
            }
        }
    }


    // 横向列表的Item间距，第一个位置左间距不同
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if ((parent.getChildPosition(view)) == 0) {
                outRect.left = Tools.dp2px(15);
            } else {
                outRect.left = Tools.dp2px(13);
            }
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.right = Tools.dp2px(10);
            }
            outRect.bottom = Tools.dp2px(15);
        }
    };


    /**
     * Reads the show time from the cached config in minutes and turns it into seconds. Example: 30
     * becomes 1800 seconds on the countdown.
     */
    public void onEventMainThread(ShowSuperMenuEvent event) {
        GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
        if(response != null){
            TaskCfg taskCfg = response.getTaskCfg();
            if(LogUtils.DEBUG && taskCfg != null){
                LogUtils.d("显示超级页签isUserInfoTaskFinish taskCfg= "+taskCfg+", isShowSuperMenu "+taskCfg.getIsShowSuperMenuDialog()+", getSuperMenuShowTime "+taskCfg.getSuperMenuShowTime());
            }
            if(taskCfg != null && taskCfg.getIsShowSuperMenuDialog() == 1){

                // 配置的时间是为分钟
                int showTime = taskCfg.getSuperMenuShowTime() * 60;

                showSuperMenu(showTime);

                // Sets the flag to 0 in the cached config, so the paths that test for 1
                // (showInterceptDialog and the task-finish event) stop showing the super menu
                // dialog.
                taskCfg.setIsShowSuperMenuDialog(0);
                response.setTaskCfg(taskCfg);
            }
        }

        // Once the task is finished, the left button gets the no-argument setLeftBtnVisible call.
        boolean isFinish = Tools.isUserInfoTaskFinish();
        if(isFinish){
            fragmentActionBarContainer.setLeftBtnVisible();
        }
    }

    public void onEventMainThread(UserInfoTaskFinishEvent event) {
        if(event != null){
            // This first call happens only when the event reports a checked image and the user
            // info is finished.
            if(Tools.isUserInfoFinish() && event.isCheckImg() && fragmentActionBarContainer != null){
                fragmentActionBarContainer.setLeftBtnVisible();
            }

            // A finished task also triggers the super menu dialog while the cached config flag is
            // still 1.
            if(Tools.isUserInfoTaskFinish()){
                fragmentActionBarContainer.setLeftBtnVisible();
                // 显示超级页签获取弹窗
                GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
                if(response != null){
                    TaskCfg taskCfg = response.getTaskCfg();
                    if(taskCfg != null && taskCfg.getIsShowSuperMenuDialog() == 1) {
                        new GetSuperMenuDialog().show(getChildFragmentManager(), "dialog");
                    }

                }
            }
        }
    }

    /**
     * Reruns the same intercept checks as onVisible.
     */
    public void onEventMainThread(ShowTaskInterceptEvent event) {
        showInterceptDialog();
    }

    public void onEventMainThread(ShowLoadingEvent event) {
        if (event != null && mActivity != null) {
            // Type 1 shows the loading dialog with the event's message, and any other type
            // dismisses it.
            if (event.getType() == 1) {
                mActivity.showLoadingDialog(event.getMessage());
            } else {
                mActivity.dismissLoadingDialog();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Saves the remaining seconds and the current time only while a countdown is running.
        // onViewCreated reads both back to resume it.
        if(mResidualTime > 0){
            // 获取离开客户端时间
            long exitTime = System.currentTimeMillis();
            if(LogUtils.DEBUG){
                LogUtils.d("superMenu","客户端关闭时间:"+ exitTime + ", 剩余秒数:"+ mResidualTime);
            }
            // 保存主页签关闭成功的剩余展示时间
            YYPreferences.getInstance().setSuperMenuShowResidualTime(mResidualTime);
            // 保存离开时间
            YYPreferences.getInstance().setSuperMenuExitTime(exitTime);
        }
        // Unregisters so events no longer reach this fragment after its view is gone.
        EventBusHelper.getDefault().unregister(this);
        if (mHandler != null) {
            // Removes every pending post, which stops both the carousel and the countdown. Nulling
            // the handler then makes runHandler do nothing.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two More views register this listener. Each passes a title under "from" and the
        // full server list under "data".
        int id = v.getId();
        Intent intent = new Intent(YYApplication.getInstance(), TribeMoreActivity.class);
        if (id == R.id.id_tribe_popularity_more) {//点击人气部落的一排的更多
            intent.putExtra("from", "人气部落");
            intent.putExtra("data", listHot);
        } else if (id == R.id.id_tribe_recommend_more) {//点击精选推荐的一排的更多
            intent.putExtra("from", "精选推荐");
            intent.putExtra("data", listRecommend);
        }
        startActivity(intent);
    }
    /**
     * mSuperMenuHead is found in onViewCreated. superMenuLayout is its inner container, looked up
     * in showSuperMenu.
     */
    private RelativeLayout mSuperMenuHead,superMenuLayout;
    private Runnable residualTimeRun;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    /**
     * Remaining countdown seconds. residualTimeRun shows this value and then lowers it by one.
     */
    private long mResidualTime;
    /**
     * Acts only when superMenuLayout is not already visible, so a repeated call does not restart a
     * running countdown.
     */
    private void showSuperMenu(long residualTime) {
        if(LogUtils.DEBUG){
            LogUtils.d("显示超级页签isUserInfoTaskFinish mSuperMenuHead= "+mSuperMenuHead);
        }
        if(mSuperMenuHead != null) {
            superMenuLayout = (RelativeLayout) mSuperMenuHead.findViewById(R.id.super_menu_layout);
            if(LogUtils.DEBUG){
                LogUtils.d("显示超级页签isUserInfoTaskFinish superMenuLayout= "+superMenuLayout + ", visible "+superMenuLayout.getVisibility());
            }
            if(superMenuLayout.getVisibility() != View.VISIBLE) {
                // On KitKat and later, the top strip of the header is given a background and made
                // visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    View topView = mSuperMenuHead.findViewById(R.id.super_menu_layout_top);
                    topView.setBackgroundResource(R.drawable.cf_actionbar_title_bg);
                    topView.setVisibility(View.VISIBLE);
                }

                ImageView menuUserImg = (ImageView) mSuperMenuHead.findViewById(R.id.menu_user_img);
                User myself = YYApplication.getInstance().getCurrentUser();
                if (myself != null) {
                    boolean isHasImg = false;
                    Bitmap loadingBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.loading_user_icon_default);
                    Bitmap defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.man_user_round_icon_default);

                    Image image = myself.getImage();
                    // Falls back to the first image in the user's list when no main image is set.
                    if (image == null && myself.getListImage() != null) {
                        int size = myself.getListImage().size();
                        if (size > 0) {
                            image = myself.getListImage().get(0);
                        }
                    }
                    if (image != null) {
                        String thumbnailUrl = image.getImageUrl();
                        // Uses the full image URL when Tools.hasPortrait accepts it, and otherwise
                        // the thumbnail URL. If neither passes, the default icon is shown.
                        if (!Tools.hasPortrait(thumbnailUrl)) {
                            thumbnailUrl = image.getThumbnailUrl();
                        }
                        if (Tools.hasPortrait(thumbnailUrl)) {
                            isHasImg = true;
                            menuUserImg.setImageBitmap(loadingBitmap);
                            int imageWidht = (int) ImageUtil.applyDimension(YYApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 70F);
                            // Shows the loading bitmap, then requests the portrait at 70 dp
                            // square. The loading bitmap is also passed as the error image.
                            YYApplication.getInstance().getImageLoader().get(thumbnailUrl,
                                    VolleyUtil.getImageListener(menuUserImg, loadingBitmap, loadingBitmap), imageWidht, imageWidht, true);
                        }
                    }
                    if (!isHasImg) {
                        menuUserImg.setImageBitmap(defaultBitmap);
                    }
                }

                hourView = (TextView) mSuperMenuHead.findViewById(R.id.tv_time_hour);
                minuteView = (TextView) mSuperMenuHead.findViewById(R.id.tv_time_minute);
                secondView = (TextView) mSuperMenuHead.findViewById(R.id.tv_time_second);
                mResidualTime = residualTime;
                superMenuLayout.setVisibility(View.VISIBLE);

                if(mHandler == null)
                    mHandler = new Handler();
                // Runs the first tick at once so the digits appear without waiting a second. The
                // handler is created again here if onDestroyView has nulled it.
                mHandler.postDelayed(residualTimeRun, 0);

                if(LogUtils.DEBUG){
                    LogUtils.d("显示超级页签isUserInfoTaskFinish 开始展示页眉residualTimeRun "+residualTimeRun);
                }
            }
        }
    }
    {
        // Set in an instance initializer, so it is ready before showSuperMenu can post it.
        residualTimeRun = new Runnable() {
            public void run() {
                // Splits on the full-width colon that formatLongToTimeStr writes. Example: 3725
                // gives "1：2：5", shown as 01, 02 and 05.
                String[] time = formatLongToTimeStr(mResidualTime).split("：");
                for(int i = 0; i < time.length; i++){
                    if(i == 0 && hourView != null) {
                        String hour = time[0];
                        hourView.setText(hour.length() == 2 ? hour : "0"+hour );
                    }
                    if(i == 1 && minuteView != null){
                        String minute = time[1];
                        minuteView.setText(minute.length() == 2? minute :"0"+ minute);
                    }
                    if(i == 2 && secondView != null) {
                        String second = time[2];
                        secondView.setText(second.length() == 2? second : "0"+ second );
                    }
                }

                if(mHandler != null) {
                    // Reposts every second while seconds remain. Example from 2: it shows 2 and
                    // goes to 1, shows 1 and goes to 0, then shows 0 and hides the header.
                    if (mResidualTime > 0) {
                        mHandler.postDelayed(this, 1000);
                    } else {
                        mHandler.removeCallbacks(this);
                        // 清除保存主页签关闭离开时间
                        YYPreferences.getInstance().setSuperMenuExitTime(0);
                        if(superMenuLayout != null) {
                            superMenuLayout.setVisibility(View.GONE);
                        }
                        if(mSuperMenuHead != null){
                            mSuperMenuHead.setVisibility(View.GONE);
                        }
                        if(LogUtils.DEBUG){
                            LogUtils.d("superMenu","超级页眉展示到期,已关闭显示");
                        }
                    }
                }
                // The decrement runs after scheduling. After expiry the value is -1, so
                // onDestroyView, which needs a positive value, saves nothing.
                mResidualTime --;
            }

        };
    }

    /**
     * 将秒数转成时分秒格式
     * @param l
     * @return
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime = hour + "：" + minute + "："+ second;
        return strtime;
    }

}
