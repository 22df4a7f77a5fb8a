/*
 * Shows a pull-to-refresh, two-column list of recommended members with an action bar that fades
 * in, a cover image on the first row, and advert rows placed at every third position. Network
 * pages are requested by loadYuanFenData and stored in the application's cache in onSuccess. They
 * are then read back one local page at a time through YYApplication.getYuanfen, whose callback
 * re-enters onSuccess under the "localYuanfen" name to append rows to YFMemberAdapter. The page
 * counters index and loadPageNum, and the flags isInit, isRefresh, isCloseDialog and
 * isLoadNetDataCompleted, are shared by these callbacks to decide when to clear the list, close
 * the loading dialog and allow the next load. An event bus, registered in onInitCreated and
 * unregistered in onDestroy, delivers unread-count, greeting, advert-refresh, scroll-to-top and
 * refresh events.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.EventScrollTop;
import com.app.event.RefreshYuanFenAdvertEvent;
import com.app.event.RefreshYuanFenEvent;
import com.app.event.SayHelloEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.AdapterModeMember;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.MatcherInfo;
import com.app.model.Recommend;
import com.app.model.RecommendImg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.GetAdvertResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CustomDialog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 缘分集合展示页面
 */
public class BlindDateAssemblyActivity extends YYBaseActivity implements NewHttpResponeCallBack,
        PullRefreshListView.IXListViewListener {

    private PullRefreshListView mListView; // 缘分列表
    private Handler mHandler;
    private TextView net_error; // 网络提示
    private RelativeLayout messageHeader;
    private TextView headerText;

    /**
     * Local page number passed to YYApplication.getYuanfen. It starts at 1, refreshYuanFenData
     * resets it to 1, and onLoadMore raises it before reading the cache.
     */
    private int index = 1; // 第几页
    private Area mArea = null; // 地区

    private boolean isRefresh = false; // 是否刷新
    private boolean isInit = false; // 是否第一次加载
    private boolean isCloseDialog = false; // 是否关闭弹窗

    /**
     * Count of network pages requested so far. It is incremented before each request, so the first
     * request asks for page 1. onFailure decrements it, so a retry asks for the same page. A value
     * of 1 in onSuccess means the cache is replaced rather than appended.
     */
    private int loadPageNum = 0; // 加载的页数
    /**
     * Page size sent with every network request, both the first load and each later page.
     */
    public static final int initSize = 100; // 初始加载条目数
    /**
     * False while a network or cache load is in flight; onLoadMore ignores scroll-to-end callbacks
     * until it is true again.
     */
    private boolean isLoadNetDataCompleted = true;
    /**
     * Checked by the delayed refresh runnable so a refresh posted just before destruction does not
     * start a request.
     */
    private boolean isOnDestroy = false;
    private ActionBarFragment actionBarFragment;
    /**
     * Member whose cell was last tapped to open the member space; a later SayHelloEvent with the
     * same id marks this object as greeted.
     */
    private UserBase onClickMember = null;

    /**
     * Set by RefreshYuanFenEvent and consumed after the next non-empty bind, which scrolls the
     * list back to position 0.
     */
    private boolean isRefreshTop = false;
    // 标题
    private String title;
    /**
     * Read from the launching intent's "index" extra (0 when absent) and sent with every
     * GetYuanfenRequest.
     */
    private int indexTranscript;
    /**
     * Cover image URL from the latest recommend response, read by getView when it binds position
     * 0.
     */
    private String imgUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before onInitCreated, because every view lookup there depends on
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blind_date_assembly_layout);
        onInitCreated();
    }

    public void onInitCreated() {

        // The guide dialog appears only while the preference flag is unset. The flag is written
        // right after showing it, so later launches skip the dialog even if it was dismissed at
        // once.
        boolean tag = YYPreferences.getInstance().getBoolean("girlGuidance", false);
        if (!tag) {

            CustomDialog.getInstance(32).show(getSupportFragmentManager());
            YYPreferences.getInstance().putBoolean("girlGuidance", true);
        }

        // 实例化标题栏对象
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.blind_date_assembly_action_bar_fragment);
        // The back button only closes this activity; the title text is managed later by the scroll
        // listener.
        actionBarFragment.closeTitleBarClick();
        actionBarFragment.setLeftBtnImage(R.drawable.btn_back, new ActionBarFragment.IActionBarLeftOnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 初始化头部消息
        messageHeader = (RelativeLayout) findViewById(R.id.id_message_header);
        headerText = (TextView) messageHeader.findViewById(R.id.id_message_header_text);

        // Tapping the unread-message header opens HomeActivity with the "showMsgTab" extra and
        // closes this page.
        messageHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(YYApplication.getInstance(), HomeActivity.class);
                intent.putExtra("from", "showMsgTab");
                startActivity(intent);
                finish();

            }
        });

        YouYuanDb db = YouYuanDb.getInstance();

        // 获取数据库中未读信息数
        db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
            @Override
            public void callBack(Integer cout) {

                // A positive count shows the header with the number formatted into
                // message_header_text; zero hides it. UpdateMsgCountEvent later applies the same
                // rule to keep the header current.
                if (cout > 0) {

                    if (messageHeader.getVisibility() == View.GONE) {
                        messageHeader.setVisibility(View.VISIBLE);
                    }
                    headerText.setText(String.format(getResources().getString(R.string.message_header_text),
                            String.valueOf(cout)));
                } else {
                    messageHeader.setVisibility(View.GONE); // 隐藏信息标题栏
                }

            }
        });

        // init must come first: it reads indexTranscript from the intent and creates the adapter
        // that the results bind to. isInit is set before the request so that onResponeStart shows
        // the loading dialog for this first load only.
        init(); // 初始化页面
        isInit = true;
        loadYuanFenData(initSize);
        // Registration happens after the first request is issued; onDestroy unregisters, so the
        // pair must stay balanced.
        EventBusHelper.getDefault().register(this);

    }

    // 加载广告数据
    private void loadAdvertise() {

        // Debug-only trace: frame 1 of a fresh stack is the caller of loadAdvertise, so the log
        // names whoever asked for adverts.
        if (LogUtils.DEBUG) {
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName() + "->" + tmpStaTraEle[1].getMethodName() + "->"
                    + tmpStaTraEle[1].getLineNumber() + ":";
            String output = String.format("[%s] %s", flag, "getAdvert loadAdvertise");
            LogUtils.w(output);
        }
        // The result arrives in onSuccess under "/search/getAdvert", where qualifying adverts are
        // spliced into the adapter rows.
        RequestApiData.getInstance().getAdvert(GetAdvertResponse.class, this); // 向服务器请求广告

    }

    // 下载 缘分分集合 信息
    private void loadYuanFenData(int size) {

        if (LogUtils.DEBUG) {
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName() + "->" + tmpStaTraEle[1].getMethodName() + "->"
                    + tmpStaTraEle[1].getLineNumber() + ":";
            String output = String.format("[%s] %s", flag, "loadYuanFenData:" + loadPageNum);
            LogUtils.v(output);
        }

        // Marking the load as in flight blocks onLoadMore until onSuccess binds local data or
        // onFailure resets the flag.
        isLoadNetDataCompleted = false;
        // Incremented before the request, so the request carries the new page number; for example,
        // after a refresh sets it to 0, this request asks for page 1.
        loadPageNum++;
        // When an area is set, its province id is persisted before the request is built.
        if (mArea != null) {
            YYPreferences.getInstance().setProvinceId(mArea.getProvinceId());
        }
        RequestApiData.getInstance().getYuanfen(
                new GetYuanfenRequest(mArea, loadPageNum, size, indexTranscript),
                GetYuanfenResponse.class, false, BlindDateAssemblyActivity.this); // 向服务器请求缘分数据
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isOnDestroy = true;
        // Pending requests for this callback are cancelled so none of them reach the destroyed
        // views.
        RequestApiData.getInstance().cancelAllTask(this);
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * 初始化页面数据
     */
    private void init() {

        // Used only by onRefresh to post the refresh to the main thread.
        mHandler = new Handler();

        // 获取列表View
        mListView = (PullRefreshListView) findViewById(R.id.blind_date_assembly_list_view);
        // 控制下拉刷新是否开启
        mListView.setPullRefreshEnable(true);
        // 控制上拉加载是否开启
        mListView.setPullLoadEnable(false);
        // 设置监听器
        mListView.setXListViewListener(this);
        // 设置下拉刷新的时间
        mListView.setRefreshTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));

        // The "index" and "title" extras are read here, before the first request, which needs
        // indexTranscript.
        indexTranscript=getIntent().getIntExtra("index",0);
        title=getIntent().getStringExtra("title");
        // 创建列表与数据绑定器
        if (adapter == null) {
            adapter = new YFMemberAdapter();
        }

        YYPreferences preferences = YYPreferences.getInstance();
        float userInfoHeight = mContext.getResources().getDimension(R.dimen.yf_new_ui_user_info_height);
        float itemPadding = mContext.getResources().getDimension(R.dimen.yf_item_padding);
        float listViewPadding = mContext.getResources().getDimension(R.dimen.yf_list_view_padding); // 列表两边填充的宽度
        // Each of the two columns takes half of what is left after the list and item padding. For
        // example, a 1080px screen with 24px list padding and 12px item padding gives (1080 - 48 -
        // 24) / 2 = 504px wide, and the height is that width plus the user-info height.
        float newItemWidth = (preferences.getScreenWidth() - listViewPadding * 2 - itemPadding * 2) / 2;
        adapter.setItemWidthHeight(Math.round(newItemWidth), Math.round(newItemWidth + userInfoHeight));
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // alpha is a field of the listener, so it keeps its last value when none of the
            // branches below apply.
            private int headerHeight = 0;
            int alpha = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                View sview = mListView.getChildAt(0);
                if (sview != null) {
                    // top is how many pixels the first attached child has scrolled above the
                    // list's top edge.
                    int top = -sview.getTop();
                    headerHeight = sview.getHeight() - 270;
                    // While the second adapter position leads and the first child is partly
                    // scrolled, alpha rises with the scroll. For example, a child 770px high gives
                    // headerHeight 500, and top 250 gives scale 0.5 and alpha 127.
                    if (top > 0 && (top <= headerHeight) && firstVisibleItem == 1) {
                        float scale = (float) top / (float) headerHeight;
                        alpha = (int) (scale * 255);
                    } else if (top == 0) {
                        alpha = 0;
                    } else if (firstVisibleItem > 1) {
                        alpha = 255;
                    }

                }

                // The title appears only when the bar is nearly opaque (alpha 200 or more);
                // otherwise it is blank, and a null title also shows blank.
                if (alpha >= 200) {
                    actionBarFragment.setTitleName(title != null ? title : "");
                } else {
                    actionBarFragment.setTitleName("");
                }
                // The bar keeps the RGB of cf_actionbar_bg and only its alpha changes with
                // scrolling.
                int[] rgb = Tools.toColorStringFromRGB(getResources().getColor(
                        R.color.cf_actionbar_bg));
                actionBarFragment.setTitleBackgroundColor(Color.argb(Math.abs(alpha), rgb[0],
                        rgb[1], rgb[2]));

            }
        });

        // 网络错误提示
        net_error = (TextView) findViewById(R.id.blind_date_assembly_net_error_tv);
        // Tapping the network-error text retries with a full refresh. isCloseDialog is set so the
        // dialog opened here closes after the data binds.
        net_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCloseDialog = true;
                showLoadingDialog("正在加载...");
                refreshYuanFenData();
            }
        });
    }

    @Override
    public void onResponeStart(String apiName) {
        // Only the recommend request shows the dialog, and only on the first load; refresh and
        // load-more rely on the list's own indicators.
        if ("/search/getRecommend".equals(apiName)) {
            if (isInit) {
                showLoadingDialog("正在加载...");
            }
            setOnBackCancelListener(apiName);
        }
    }

    /**
     * 设置后退取消事件
     */
    private void setOnBackCancelListener(final String apiName) {
        // Without a showing loading dialog there is nothing to attach the back-cancel listener to.
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    // Pressing back drops only a recommend or greeting request. Cancelling the
                    // first recommend load also clears isInit, so a later success does not treat
                    // itself as the initial load.
                    if ("/search/getRecommend".equals(apiName) || "/msg/sayHello".equals(apiName)) {
                        if ("/search/getRecommend".equals(apiName) && isInit) {
                            isInit = false;
                        }

                        RequestApiData.getInstance().removeAsyncTask(BlindDateAssemblyActivity.this, apiName);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {

        if (LogUtils.DEBUG) {
            LogUtils.e("onSuccess bind data apiName " + apiName + ", object " + object);
            LogUtils.d("缘分页面加载 apiName ====  " + apiName + ", isRefresh " + isRefresh);
        }
        if ("/search/getRecommend".equals(apiName)) {
            YYApplication application = YYApplication.getInstance();
            // A null response shows a toast when rows are already on screen. When the list is
            // empty, the list is swapped for the network-error view.
            if (object == null) { // APP 异常
                if (isHaveData()) { // 提示获取失败
                    Tools.showToast("获取缘分数据失败！");
                } else {
                    mListView.setVisibility(View.GONE); // 隐藏列表
                    net_error.setVisibility(View.VISIBLE); // 显示网络错误
                }
            } else {
                if (object instanceof GetYuanfenResponse) {

                    mListView.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);

                    // On the first load, success marks the dialog for closing after the local
                    // bind; later network pages leave it open unless a refresh sets the flag
                    // again.
                    if (isInit) {
                        isCloseDialog = true;
                        isInit = false;
                    } else {
                        isCloseDialog = false;
                    }
                    GetYuanfenResponse apiGetYuanfen = (GetYuanfenResponse) object;
                    imgUrl = apiGetYuanfen.getImgUrl();
                    Log.e("TAG", "onSuccess: "+imgUrl);
                    // The first network page replaces the application cache; each later page
                    // appends its groups to the cache.
                    if (loadPageNum == 1) {
                        application.clearApiGetYuanfenCache();
                        application.setApiGetYuanfen(apiGetYuanfen);
                    } else {

                        application.addApiGetYuanfen(apiGetYuanfen.getListGroup());

                    }

                    // After the cache is updated, rows are always read back from it for the
                    // current index, and the callback re-enters onSuccess as "localYuanfen" to
                    // bind them.
                    application.getYuanfen(index, new YYApplication.ILocalData<ArrayList<AdapterModeMember>>() {
                        @Override
                        public void onResult(ArrayList<AdapterModeMember> result) {
                            onSuccess("localYuanfen", result);
                        }
                    }); // 获取本地缓冲数据

                }
            }

        } else if ("localYuanfen".equals(apiName)) { // 加载本地缘分数据

            if (object instanceof ArrayList<?>) {

                // Binding any local page turns on pull-to-load-more.
                mListView.setPullLoadEnable(true);
                if (LogUtils.DEBUG) {
                    LogUtils.e("onSuccess bind data adapter " + adapter);
                }
                if (adapter != null) {
                    // A pending refresh empties the adapter before the new rows are appended. It
                    // also marks the dialog for closing.
                    if (isRefresh) {
                        adapter.clearData();
                        isRefresh = false;
                        isCloseDialog = true;
                    }
                    @SuppressWarnings("unchecked")
                    ArrayList<AdapterModeMember> arrayList = (ArrayList<AdapterModeMember>) object;
                    // An empty page leaves the current rows untouched and does not trigger the
                    // scroll-to-top.
                    if (arrayList != null && arrayList.size() > 0) { // 有数据
                        adapter.setData(arrayList);
                        adapter.notifyDataSetChanged();

                        if (isRefreshTop) {
                            setListViewTop();
                            isRefreshTop = false;
                        }

                    }
                }

                // Adverts are requested again after each of the first two local pages, so they are
                // re-spliced into the grown row list.
                if (index < 3) {// 前两页需要请求广告数据
                    loadAdvertise();
                }

            }

            // These steps run even when the object is not a list, so the pull indicators stop and
            // load-more is unblocked in every case.
            onLoad();
            if (isCloseDialog) {
                isCloseDialog = false;
                dismissLoadingDialog();
            }
            isLoadNetDataCompleted = true;
        } else if ("/search/getAdvert".equals(apiName)) { // 缘分集合广告
            if (object instanceof GetAdvertResponse) {
                GetAdvertResponse response = (GetAdvertResponse) object;
                ArrayList<RecommendImg> listAdv = response.getListAdv();
                if (listAdv != null && listAdv.size() > 0) {
                    if (adapter != null) {
                        // Slot numbers start at 1 and advance only for adverts with autoOpen 0.
                        // For example, two such adverts go to rows 3 and 6, and i ends at 3.
                        int i = 1;
                        for (Iterator<RecommendImg> it = listAdv.iterator(); it.hasNext(); ) {
                            RecommendImg recommendImg = it.next();
                            if (recommendImg != null && recommendImg.getAutoOpen() == 0) {
                                adapter.setRecommendImg(recommendImg, i);
                                i++;
                            }
                        }
                        // After placement, delRecommendImg(i) removes an advert left in the next
                        // slot (row i * 3 in this example, row 9) from an earlier, longer advert
                        // list.
                        adapter.delRecommendImg(i);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if ("/setting/uploadMyInfo".equals(apiName)) {
            if (object instanceof UploadMyInfoResponse) {
                LogUtils.d("上传资料成功");
                UploadMyInfoResponse response = (UploadMyInfoResponse) object;
                // An isSucceed of 0 shows the server message to the user.
                if (response.getIsSucceed() == 0) {
                    Tools.showToast(response.getMsg());
                }
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {

        if ("/search/getRecommend".equals(apiName)) {

            // A failed first load only ends the initial state; any later failure marks the list's
            // load-more as failed.
            if (isInit) {
                isInit = false;
            } else {
                mListView.loadMoreFailed();
            }

            // On local page 1, the pull-down indicator is stopped.
            if (index == 1) {
                mListView.stopRefresh();
            }

            // With rows already shown, the failure is a toast using the server message when
            // present. An empty list is swapped for the network-error view instead.
            if (isHaveData()) {
                if (StringUtils.isEmpty(strMsg)) {
                    Tools.showToast("获取缘分数据失败！" + (LogUtils.DEBUG ? "：" + strMsg : ""));
                } else {
                    Tools.showToast(strMsg);
                }

            } else {
                LogUtils.i("Test", "LOAD_ERROR");
                mListView.setVisibility(View.GONE); // 隐藏列表
                net_error.setVisibility(View.VISIBLE); // 显示网络错误
            }
            // Undoing the increment from loadYuanFenData makes the next attempt request the same
            // network page.
            loadPageNum--;
            isLoadNetDataCompleted = true;
        } else if ("/setting/uploadMyInfo".equals(apiName)) {
            LogUtils.d("上传资料失败");
            dismissLoadingDialog();
        }

        // Every failure except the advert request closes the loading dialog.
        if (!"/search/getAdvert".equals(apiName)) {
            dismissLoadingDialog();
        }
    }

    // 加载列表数据
    private YFMemberAdapter adapter;

    // 判断是否已经加载了数据
    private boolean isHaveData() {
        boolean result = false;

        // True once the adapter holds at least one row, advert rows included.
        if (adapter != null && adapter.getCount() != 0) {
            result = true;
        }

        return result;
    }

    /**
     * Opens the given URL in the web view page titled with str_title_update_vip.
     */
    public void startAdvertisePage(String url) {
        showWebViewActivity(url, getString(R.string.str_title_update_vip));
    }

    /**
     * Stops both pull indicators and stamps the refresh time with the current time.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
    }

    /**
     * 缘分列表数据适配器
     */
    private class YFMemberAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * Each row is either an advert (type 1) or a pair of members held in the item map under
         * "memberMode1" and "memberMode2".
         */
        private ArrayList<AdapterModeMember> listMembers = new ArrayList<AdapterModeMember>();
        private int mItemWidth = 0;
        private int mItemHeight = 0;
        private LayoutInflater inflater;
        private Bitmap loadingBitmap;
        private Bitmap bitmap;
        private Bitmap defaultBitmap;
        /**
         * Province text shown in every member cell; it is filled from the first member with a
         * province and reset only by clearData.
         */
        private String ageFormat = null;
        private String area = "";
        /**
         * Width and height requested for each member image load.
         */
        private int userImgWh = 0;
        private int advertH = 0;
        private Bitmap adverDefaultBg;

        /**
         * Placeholders are decoded once. The default avatar depends on the viewer's gender: gender
         * 0 uses the woman icon, and any other value uses the man icon.
         */
        public YFMemberAdapter() {
            super();
            YYApplication application = YYApplication.getInstance();
            inflater = LayoutInflater.from(mContext);
            loadingBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                    R.drawable.loading_user_icon_default);
            bitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                    R.drawable.yf_new_ui_image_default);
            if (YYPreferences.getInstance().getGender() == 0) {
                defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                        R.drawable.woman_user_square_icon_default);
            } else {
                defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                        R.drawable.man_user_square_icon_default);
            }
            ageFormat = application.getString(R.string.str_age_unit_format);
            userImgWh = (int) application.getResources().getDimension(R.dimen.circle_user_icon_wh);
            advertH = (int) application.getResources().getDimension(
                    R.dimen.recommend_advert_height);
            adverDefaultBg = BitmapFactory.decodeResource(YYApplication
                    .getInstance().getResources(), R.drawable.my_tweet_bg);
        }

        /**
         * Slot n maps to row n * 3. If that row is already an advert it is replaced; otherwise the
         * advert is inserted before it, shifting later rows down. A slot past the end throws
         * IndexOutOfBoundsException, which is caught and only printed in debug builds, so the
         * advert is skipped.
         */
        private void setRecommendImg(RecommendImg advert, int index) {
            if (advert != null && listMembers != null) {
                index *= 3;
                try {
                    AdapterModeMember adapterModeMember = listMembers.get(index);
                    if (adapterModeMember != null) {
                        AdapterModeMember temp = new AdapterModeMember();
                        temp.setAdvert(advert);
                        temp.setAdapterModeType(1);

                        if (adapterModeMember.getAdapterModeType() == 1) {
                            listMembers.set(index, temp);
                        } else {
                            listMembers.add(index, temp);
                        }

                    }
                } catch (Exception e) {
                    if (LogUtils.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Removes an advert at row index * 3, then recurses with index + 1 on the multiplied
         * value. For example, 3 checks row 9, and if that row was an advert, the next call checks
         * row 30. An out-of-range row ends the recursion through the caught exception.
         */
        private void delRecommendImg(int index) {
            if (listMembers != null) {
                index *= 3;
                try {
                    AdapterModeMember adapterModeMember = listMembers.get(index);
                    if (adapterModeMember != null) {
                        if (adapterModeMember.getAdapterModeType() == 1) {
                            listMembers.remove(index);
                            delRecommendImg(index + 1);
                        }
                    }
                } catch (Exception e) {
                    if (LogUtils.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Appends rows; clearing is done separately by clearData when a refresh is pending.
         */
        private void setData(ArrayList<AdapterModeMember> list) {
            this.listMembers.addAll(list);
        }

        /**
         * Resetting area lets the next bound member supply the province again.
         */
        private void clearData() {
            area = "";
            this.listMembers.clear();
        }

        @Override
        public int getCount() {
            return listMembers != null ? listMembers.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return listMembers != null && position < getCount() ? listMembers.get(position) : null;
        }

        @Override
        public int getViewTypeCount() {
            // Three view types are declared; getItemViewType returns the row's adapter mode type,
            // or -1 when the position has no row.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            AdapterModeMember adapterModeMember = (AdapterModeMember) getItem(position);
            return adapterModeMember != null ? adapterModeMember.getAdapterModeType() : -1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Each call inflates a new row and a new holder, so the convertView passed in is
            // replaced rather than filled.
            AdapterModeMember adapterModeMember = (AdapterModeMember) getItem(position);

            if (adapterModeMember != null) {
                int type = adapterModeMember.getAdapterModeType();
                ViewHolder holder;
                if (type == 1) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.yuanfen_new_ui_advert_list_item, null);
                    holder.advertItem = (ImageView) convertView.findViewById(R.id.yf_advert_item);

                } else {
                    holder = new ViewHolder();
                    // Position 0 uses the cover layout without padding. Other member rows get
                    // 9.5dp side padding and 4dp top and 4.5dp bottom padding.
                    convertView = inflater.inflate(position == 0 ? R.layout.circle_detail_cover_list_item :R.layout.circle_detail_list_item , null);
                    convertView.setPadding(Tools.dp2px(position == 0 ? 0 : 9.5f),
                            Tools.dp2px(position == 0 ? 0 : 4),
                            Tools.dp2px(position == 0 ? 0 : 9.5f),
                            Tools.dp2px(position == 0 ? 0 : 4.5f));

                    holder.itemLayout0 = (RelativeLayout) convertView.findViewById(R.id.yf_new_ui_item_layout_0);
                    holder.userImage0 = (ImageView) convertView.findViewById(R.id.yf_new_ui_image_0);
                    holder.recommendIconView0 = (ImageView) convertView.findViewById(R.id.iv_recommend_icon_0);
                    holder.userName0 = (TextView) convertView.findViewById(R.id.yf_new_ui_name_0);
                    holder.userAge0 = (TextView) convertView.findViewById(R.id.yf_new_ui_age_0);
                    holder.userCity0 = (TextView) convertView.findViewById(R.id.yf_new_ui_city_0);
                    holder.userDesc0 = (TextView) convertView.findViewById(R.id.yf_user_desc_0);

                    holder.itemLayout1 = (RelativeLayout) convertView.findViewById(R.id.yf_new_ui_item_layout_1);
                    holder.userImage1 = (ImageView) convertView.findViewById(R.id.yf_new_ui_image_1);
                    holder.recommendIconView1 = (ImageView) convertView.findViewById(R.id.iv_recommend_icon_1);
                    holder.userName1 = (TextView) convertView.findViewById(R.id.yf_new_ui_name_1);
                    holder.userAge1 = (TextView) convertView.findViewById(R.id.yf_new_ui_age_1);
                    holder.userCity1 = (TextView) convertView.findViewById(R.id.yf_new_ui_city_1);
                    holder.userDesc1 = (TextView) convertView.findViewById(R.id.yf_user_desc_1);
                    // Only the widths of both cells are set, using the width computed in init.
                    setLayoutParams(holder.itemLayout0.getLayoutParams(), holder.itemLayout1.getLayoutParams());
                    if (position == 0) {
                        holder.coverView = (ImageView) convertView.findViewById(R.id.yf_new_ui_item_layout_cover);
                    }
                }
                convertView.setTag(holder);
                if (type == 1) {
                    final RecommendImg advert = adapterModeMember.getAdvert();
                    if (advert != null) {
                        // The default background shows until bindAdView loads the advert into the
                        // view at advertH.
                        holder.advertItem.setImageBitmap(adverDefaultBg);
                        RecommendImg.Tool.bindAdView(advert, holder.advertItem, advertH);
                        holder.advertItem.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                RecommendImg.Tool.execAdvert(advert, v, BlindDateAssemblyActivity.this);
                            }

                        });
                    }

                } else {
                    if (position == 0) {//绑定数据
                        // The cover shows the placeholder first. It loads imgUrl only when the URL
                        // is not empty, using the view's measured size.
                        holder.coverView.setImageBitmap(bitmap);
                        if (!StringUtils.isEmpty(imgUrl) && holder.coverView != null)
                            YYApplication.getInstance().getImageLoader().get(imgUrl, VolleyUtil.getImageListener(holder.coverView, bitmap, bitmap), holder.coverView.getMeasuredWidth(), holder.coverView.getMeasuredHeight(), false);
                    }
                    // The two map entries fill the two cells of a row; a row without a map keeps
                    // its cells as inflated.
                    HashMap<String, Recommend> memberMap = adapterModeMember.getItemMap();
                    if (memberMap != null) {
                        Recommend member1 = memberMap.get("memberMode1");
                        bindItem(holder.itemLayout0, holder.userImage0,
                                holder.recommendIconView0, holder.userName0, holder.userAge0, holder.userCity0, holder.userDesc0,
                                member1);
                        Recommend member2 = memberMap.get("memberMode2");
                        bindItem(holder.itemLayout1, holder.userImage1,
                                holder.recommendIconView1, holder.userName1, holder.userAge1, holder.userCity1, holder.userDesc1,
                                member2);
                    }
                }
            }

            return convertView;
        }


        //绑定数据
        private void bindItem(RelativeLayout itemLayout, ImageView userImage, ImageView recommendIconView, TextView userName, TextView userAge,
                              TextView userCity, TextView userDesc, Recommend yuanfen) {
            // The Recommend passed in must be non-null, since its user is read first.
            UserBase member = yuanfen.getUserBase();
            itemLayout.setVisibility(member != null ? View.VISIBLE : View.INVISIBLE); // a cell without a user stays blank
            if (member != null) {
                // The member is stored on the cell so the shared click handler can read which
                // member was tapped.
                itemLayout.setTag(R.id.member_obj, member); // 设置选中用户
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UserBase member = (UserBase) v.getTag(R.id.member_obj); // 获取用户对象

                        Intent intent = new Intent(mContext, MemberSpaceActivity.class);// 跳转到用户空间
                        // Storing the member lets a later SayHelloEvent update this same object
                        // when the member space reports a greeting.
                        onClickMember = member;
                        intent.putExtra("userBase", member); // 传递参数
                        startActivity(intent);

                        // 点击统计
                        UmsAgent.onCBtn(YYApplication.getInstance(), "yfToUserInfo");

                    }
                });
                boolean isHasImg = false;

                Image image = member.getImage(); // 获取用户头像地址
                if (image != null) {
                    String imageUrl = image.getImageUrl();
                    // The image view is tagged with its URL; an avatar is loaded only when
                    // Tools.hasPortrait accepts the URL.
                    userImage.setTag(imageUrl);


                    if (Tools.hasPortrait(imageUrl)) {
                        isHasImg = true;
                        userImage.setImageBitmap(loadingBitmap);

                        YYApplication.getInstance().getImageLoader().get(imageUrl, VolleyUtil.getImageListener(userImage, loadingBitmap, loadingBitmap), userImgWh, userImgWh, true);

                    }
                }

                // Any member without a usable image URL shows the gender-based default avatar.
                if (!isHasImg) {
                    userImage.setImageBitmap(defaultBitmap);
                }

                String nickName = member.getNickName();
                if (!StringUtils.isEmpty(nickName)) {
                    userName.setText(nickName);// 用户昵称
                }


                // The recommend badge shows only for an isRecUser value of 1.
                if (yuanfen.getIsRecUser() == 1) {
                    recommendIconView.setVisibility(View.VISIBLE);
                } else {
                    recommendIconView.setVisibility(View.GONE);
                }

                int age = member.getAge();
                // An age of zero or less leaves the age text as inflated.
                if (age > 0) {
                    userAge.setText(String.format(ageFormat, age));// 用户年龄
                }

                // The province is looked up only while area is empty, so the first non-empty
                // province is reused for later cells until clearData.
                if (StringUtils.isEmpty(area)) {
                    Area areaObj = member.getArea(); // 获取推荐用户所在的地址的省份
                    if (areaObj != null) {
                        area = areaObj.getProvinceName();
                    }
                }

                userCity.setText(StringUtils.isEmpty(area) ? "" : area);

                userDesc.setText(yuanfen.getInfo());
            }
        }

        //设置布局
        private void setLayoutParams(android.view.ViewGroup.LayoutParams params1, android.view.ViewGroup.LayoutParams params2) {

            // Width is applied only when both dimensions have been set; mItemHeight serves only as
            // part of this guard.
            if (mItemWidth != 0 && mItemHeight != 0) {
                if (params1 != null) {
                    params1.width = mItemWidth;
                    LogUtils.d("params1.width == " + params1.width);
                }

                if (params2 != null) {
                    params2.width = mItemWidth;
                    LogUtils.d("params2.width == " + params2.width);
                }
            }
        }

        /**
         * 设置列表项的宽度和高度
         */
        public void setItemWidthHeight(int width, int height) {
            this.mItemWidth = width;
            this.mItemHeight = height;
        }

        /**
         * Expects a UserBase as the clicked view's tag; any other tag only records the click
         * statistic.
         */
        @Override
        public void onClick(View v) { // 打招呼事件
            UmsAgent.onCBtn(mContext, "sayHello");

            Object tag = v.getTag();
            if (tag != null && tag instanceof UserBase) {

                final UserBase member = (UserBase) tag;

                // A greeting is sent only to a member not yet greeted; an already-greeted member
                // just gets a toast.
                if (!member.isSayHello()) { // 没有打过招呼

                    String memberId = member.getId();

                    RequestApiData.getInstance().sayHello(new SayHelloRequest(memberId, 1),
                            SayHelloResponse.class, new NewHttpResponeCallBack() {
                                @Override
                                public void onSuccess(String apiName, Object object) {
                                    if ("/msg/sayHello".equals(apiName)) {
                                        if (object instanceof SayHelloResponse) {
                                            SayHelloResponse apiSayHello = (SayHelloResponse) object;
                                            if (LogUtils.DEBUG) {
                                                LogUtils.e("打招呼是否成功："
                                                        + apiSayHello.getIsSucceed());
                                            }
                                            // An isSucceed of 1 marks the member as greeted and
                                            // shows the completed dialog. Any other value resets
                                            // the flag, shows the server message and closes the
                                            // dialog.
                                            if (apiSayHello.getIsSucceed() == 1) {

                                                member.setSayHello(true); // 设置打招呼成功
                                                onCompleteLoadingDialog(
                                                        mContext.getResources()
                                                                .getString(
                                                                        R.string.str_sayed_hello_message),
                                                        mContext.getResources().getDrawable(
                                                                R.drawable.say_hello_completed_icon));
                                            } else {

                                                member.setSayHello(false); // 没有成功
                                                String msg = apiSayHello.getMsg();
                                                Tools.showToast(msg);
                                                dismissLoadingDialog();
                                            }

                                            // Redrawing the list lets it reflect the member's new
                                            // greeting state.
                                            notifyDataSetChanged();

                                        }
                                    }
                                }

                                @Override
                                public void onResponeStart(String apiName) {
                                    if ("/msg/sayHello".equals(apiName)) {
                                        showLoadingDialog("打招呼中...");
                                    }

                                    // The back-cancel listener is attached for every API name;
                                    // setOnBackCancelListener itself acts only on recommend and
                                    // greeting requests.
                                    setOnBackCancelListener(apiName);
                                }

                                @Override
                                public void onLoading(String apiName, long count, long current) {

                                }

                                @Override
                                public void onFailure(String apiName, Throwable t, int errorNo,
                                                      String strMsg) {
                                    if ("/msg/sayHello".equals(apiName)) {
                                        // On failure the member stays ungreeted, and a toast
                                        // appears only when the server gave a message.
                                        member.setSayHello(false); // 打招呼失败
                                        notifyDataSetChanged();
                                        dismissLoadingDialog();
                                        if (!StringUtils.isEmpty(strMsg)) {
                                            Tools.showToast(strMsg);
                                        }
                                    }
                                }
                            });

                } else {

                    Tools.showToast("已打招呼");

                }
            }
        }

        /**
         * The fields ending in 0 bind the "memberMode1" cell and those ending in 1 bind
         * "memberMode2". coverView is found only for position 0, and advertItem only for advert
         * rows.
         */
        public class ViewHolder {


            private RelativeLayout itemLayout0;
            private ImageView userImage0;
            private TextView userName0;
            private TextView userAge0;
            private TextView userCity0;
            private TextView userDesc0;
            private ImageView recommendIconView0;

            private RelativeLayout itemLayout1;
            private ImageView userImage1;
            private TextView userName1;
            private TextView userAge1;
            private TextView userCity1;
            private TextView userDesc1;
            private ImageView recommendIconView1;

            private ImageView coverView;
            private ImageView advertItem;
        }
    }

    @Override
    public void onRefresh() {
        // Pulls within 1000ms of the last one are ignored. The refresh is posted to the handler
        // and checks isOnDestroy, because the activity may be gone when the runnable runs.
        if (!Tools.isFastDoubleClick(1000)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isOnDestroy) {

                        refreshYuanFenData();

                    }
                }
            }, 1);
        }
    }

    /**
     * 事件总线事件处理
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Object object) {

        if (object instanceof SayHelloEvent) { // 打招呼事件
            SayHelloEvent sayHelloEvent = (SayHelloEvent) object;
            if (onClickMember != null) {
                // The event matches only when its user id equals the last opened member. That
                // member's greeting flag is set, and the list is redrawn.
                if (onClickMember.getId().equals(sayHelloEvent.getUserId())) { // 用户相等
                    onClickMember.setSayHello(true);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (object instanceof RefreshYuanFenAdvertEvent) { // 刷新广告
            // Re-requesting adverts re-splices them into the current rows through the
            // "/search/getAdvert" branch of onSuccess.
            loadAdvertise();
        } else if(object instanceof EventScrollTop){
            EventScrollTop topObj = (EventScrollTop) object;
            // Only scroll-to-top events of type 1 move the list back to position 0.
            if(topObj.getType()==1){
                setListViewTop();
            }
        }else if(object instanceof RefreshYuanFenEvent){//刷新缘分集合数据及头部信息
            showLoadingDialog("正在加载...");
            // The list scrolls to the top once the refreshed rows are bound; the dialog shown here
            // closes because the refresh sets isCloseDialog during the bind.
            isRefreshTop = true;
            refreshYuanFenData();
        }
    }

    /**
     * Applies the same visibility and text rule as the database count in onInitCreated whenever
     * the unread count changes.
     */
    public void onEventMainThread(UpdateMsgCountEvent event) {
        if (event != null) {
            int msgCount = event.getMsgCount();
            if (msgCount > 0) {
                if (messageHeader.getVisibility() == View.GONE) {
                    messageHeader.setVisibility(View.VISIBLE);
                }
                headerText.setText(String.format(getResources().getString(R.string.message_header_text),
                        String.valueOf(msgCount)));
            } else {
                messageHeader.setVisibility(View.GONE); // 隐藏信息标题栏
            }
        }
    }

    private void refreshYuanFenData() {

        // A refresh restarts from local page 1 and network page 1 (loadPageNum becomes 1 in
        // loadYuanFenData), and isRefresh makes the next bind clear the old rows.
        index = 1;
        isRefresh = true;
        loadPageNum = 0; // 重新加载这些页数
        loadYuanFenData(initSize);

    }

    @Override
    public void onLoadMore() { // 加载更多功能

        // Load-more triggers within 500ms of the last one are ignored, as is any trigger while a
        // previous load is unfinished.
        if (!Tools.isFastDoubleClick(500)) {

            if (isLoadNetDataCompleted) {
                index++;

                isLoadNetDataCompleted = false;

                YYApplication application = YYApplication.getInstance();
                // The next local page is first read from the application cache; a non-empty page
                // binds straight away through onSuccess.
                application.getYuanfen(index, new YYApplication.ILocalData<ArrayList<AdapterModeMember>>() {
                    @Override
                    public void onResult(ArrayList<AdapterModeMember> result) {

                        if (result != null && result.size() > 0) {

                            onSuccess("localYuanfen", result);

                        } else {

                            // An empty cached page fetches the next network page. index has
                            // already advanced, so after onSuccess appends that page to the cache,
                            // getYuanfen(index) reads it.
                            loadYuanFenData(initSize);
                        }

                    }
                });

            }
        }

    }

    /**
     * 获取缘分集合范围
     */
    public static Area getYFArea() {
        // The match-preference area is used unless it is missing or has province id 0; then the
        // user's own area is returned, which may itself be null.
        Area area = getMathcerInfoArea();
        if (area == null || area.getProvinceId() == 0) {
            area = getMemberArea();
        }
        return area;
    }

    // 获取匹配信息中的地区
    private static Area getMathcerInfoArea() {

        // Returns null when there is no current user, no matcher info or no area in it.
        YYApplication application = YYApplication.getInstance();
        User currentMember = application.getCurrentUser();
        Area area = null;

        if (currentMember != null) {
            MatcherInfo matcherInfo = currentMember.getMatcherInfo();

            if (matcherInfo != null) {

                Area matcherInfoArea = matcherInfo.getArea();

                if (matcherInfoArea != null) {
                    area = matcherInfoArea;
                }

            }
        }

        return area;
    }

    // 获取自己信息中的地区
    private static Area getMemberArea() {

        // Returns null when there is no current user.
        YYApplication application = YYApplication.getInstance();
        User currentMember = application.getCurrentUser();
        Area area = null;

        if (currentMember != null) {
            area = currentMember.getArea();
        }

        return area;
    }

    private void setListViewTop() {
        if(mListView!=null){
            // Selecting position 0 jumps the list to its first row; nothing happens before init
            // has found the list.
            mListView.setSelection(0);
        }
    }

}
