/*
 * Shows one circle's detail screen: a header with the circle's icon, member counts and a join or
 * leave button, above a pull-to-refresh list of recommended members laid out two per row with ad
 * rows mixed in. Network pages of recommendation data are requested through RequestApiData and
 * stored in a cache held by YYApplication. The list is then filled one local page at a time from
 * that cache, and a new network page is requested only when the cache has nothing at the current
 * local index. Callbacks from RequestApiData, the image loaders, YouYuanDb and EventBusHelper all
 * read and set the same activity flags, so those flags decide what each response does.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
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
import com.app.model.Circle;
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
import com.app.widget.dialog.CommonDiaLog;
import com.birdslove.android.jni.ImageBlur;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.BaseTools;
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

/**
 * Serves as its own HTTP callback for the recommendation and ad requests and as the
 * pull-to-refresh listener of the list. Responses are told apart only by their apiName string.
 * Say-hello requests use their own inline callback in the adapter.
 */
@SuppressWarnings("deprecation")
public class CircleDetailActivity extends YYBaseActivity implements
        NewHttpResponeCallBack, PullRefreshListView.IXListViewListener {
    /** 缘份界面 action bar */
    private ActionBarFragment actionBarFragment;
    /**
     * Shown in place of the list when a recommendation load fails while the adapter is empty.
     * Tapping it reloads from network page 1.
     */
    private TextView net_error;
    /**
     * The header view is added before the adapter is set; load-more stays off until the first
     * local page has been bound.
     */
    private PullRefreshListView mListView;
    /**
     * Created once in init and kept for the activity's lifetime; refreshes clear its rows rather
     * than replacing it.
     */
    private YFMemberAdapter adapter;
    // 每次加载数量
    public static final int initSize = 100;
    // 页数 保存缘份数据cache使用
    private int index = 1;

    // 地域信息
    private Area mArea = null;

    /**
     * Set by refreshYuanFenData so that the next bound local page clears the adapter first. It is
     * reset as soon as that clear happens.
     */
    private boolean isRefresh = false;
    /**
     * True from onInitCreated until the first recommendation response, failure or back-cancel.
     * While it is true, onResponeStart shows the loading dialog, and a successful response
     * schedules that dialog to close.
     */
    private boolean isInit = false;

    /**
     * Tells the localYuanfen branch of onSuccess to dismiss the loading dialog after binding. It
     * is set by the first load, by a refresh and by the retry tap, and cleared once used.
     */
    private boolean isCloseDialog = false;
    // 获取缘份接口调用页数标识
    private int loadPageNum = 0;
    // 是否加载数据完毕标识
    private boolean isLoadNetDataCompleted = true;

    // 消息小头条
    private RelativeLayout messageHeader;
    // 消息头条文本
    private TextView headerText;

    /**
     * Read by the delayed refresh runnable so that no new load starts after onDestroy.
     */
    private boolean isOnDestroy = false;
    /**
     * The member whose space page was last opened from this list. A SayHelloEvent carrying the
     * same id marks it as greeted and redraws the rows.
     */
    private UserBase onClickMember = null;

    /**
     * Created in init and used only to post the pull-to-refresh work.
     */
    private Handler mHandler;
    /**
     * Set by RefreshYuanFenEvent so the list jumps back to its first row once the refreshed data
     * is bound, then cleared.
     */
    private boolean isRefreshTop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_details_layout);
        // The area is resolved before onInitCreated because the first load, started there, sends
        // it with the request.
        mArea = getYFArea();
        onInitCreated();
    }

    /**
     * Sets up the action bar, the unread-message strip and the list, then starts the first network
     * load and registers for events. Everything the response handlers touch is created here before
     * the load starts.
     */
    public void onInitCreated() {
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(
                R.id.circle_details_action_bar_fragment);
        actionBarFragment.closeTitleBarClick();
        actionBarFragment.setLeftBtnImage(R.drawable.btn_back, new ActionBarFragment.IActionBarLeftOnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 显示缘分界面小头条
        YouYuanDb db = YouYuanDb.getInstance();
        // The unread count comes back through a callback. A count above zero shows the strip with
        // the count filled into message_header_text, and zero or less hides it.
        // UpdateMsgCountEvent uses the same rule.
        db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
            @Override
            public void callBack(Integer cout) {
                // 未读打招呼count 数
                if (cout > 0) {
                    if (messageHeader.getVisibility() == View.GONE) {
                        messageHeader.setVisibility(View.VISIBLE);
                    }
                    headerText.setText(String.format(
                            getResources().getString(R.string.message_header_text),
                            String.valueOf(cout)));
                } else {
                    messageHeader.setVisibility(View.GONE);
                }
            }
        });

        messageHeader = (RelativeLayout) findViewById(R.id.id_message_header);
        headerText = (TextView) messageHeader.findViewById(R.id.id_message_header_text);
        // Tapping the strip opens HomeActivity with the extra from=showMsgTab and closes this
        // screen.
        messageHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YYApplication.getInstance(), HomeActivity.class);
                intent.putExtra("from", "showMsgTab");
                startActivity(intent);
                finish();
            }
        });

        // init creates the adapter and the list that onSuccess and onFailure use, so it must run
        // before the load. isInit is set just before the request so that onResponeStart shows the
        // loading dialog for this first load.
        init();
        isInit = true;
        loadYuanFenData(initSize);

        // Registration enables both onEventMainThread handlers; onDestroy removes it.
        EventBusHelper.getDefault().register(this);
    }

    /**
     * 获取广告
     */
    private void loadAdvertise() {
        if (LogUtils.DEBUG) {
            // 输出调用方的文件名、方法名和行号
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName() + "->" + tmpStaTraEle[1].getMethodName()
                    + "->" + tmpStaTraEle[1].getLineNumber() + ":";
            String output = String.format("[%s] %s", flag, "getAdvert loadAdvertise");
            LogUtils.w(output);
        }
        // The result returns to onSuccess under /search/getAdvert, where the ads are placed into
        // the adapter rows.
        RequestApiData.getInstance().getAdvert(GetAdvertResponse.class, this);
    }

    /**
     * 加载缘分数据
     * 
     * @param size
     */
    private void loadYuanFenData(int size) {
        if (LogUtils.DEBUG) {
            // 输出调用方的文件名、方法名和行号
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName() + "->" + tmpStaTraEle[1].getMethodName()
                    + "->" + tmpStaTraEle[1].getLineNumber() + ":";
            String output = String.format("[%s] %s", flag, "loadYuanFenData:" + loadPageNum);
            LogUtils.v(output);
        }
        // Marks a network load as in flight, so onLoadMore ignores pulls until a bound page or a
        // failure sets this back to true.
        isLoadNetDataCompleted = false;
        // The counter advances before the request, so the first call after a reset asks for page
        // 1. On failure onFailure steps it back, so the same page is requested next time.
        loadPageNum++;
        // With no area, no province id is written and the request is built with a null area.
        if (mArea != null) {
            // 缓存中设置一次缘份查询地区id
            YYPreferences.getInstance().setProvinceId(mArea.getProvinceId());
        }
        // 获取缘份接口
        /** 分页 缓存数据页 **/
        RequestApiData.getInstance().getYuanfen(new GetYuanfenRequest(mArea, loadPageNum, size),
                GetYuanfenResponse.class, false, this);
    }

    @Override
    public void onDestroy() {
        // isOnDestroy is set after super.onDestroy so that a refresh runnable still queued on
        // mHandler finds it and does nothing.
        super.onDestroy();
        isOnDestroy = true;
        // Asks RequestApiData to cancel the tasks that have this activity as their callback, then
        // stops event delivery.
        RequestApiData.getInstance().cancelAllTask(this);
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Builds the list, the header view, the adapter with its cell size, the scroll-driven action
     * bar fade and the retry view. It runs once from onInitCreated.
     */
    private void init() {
        mHandler = new Handler();
        mListView = (PullRefreshListView) findViewById(R.id.circle_details_list_view);
        mListView.setPullRefreshEnable(true);
        // Load-more is switched on only when the first local page reaches the localYuanfen branch
        // of onSuccess.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
        // The circle comes from the intent extra "circle". When it is missing, the header stays
        // unbound and the faded-in title is an empty string.
        final Circle circle = (Circle) getIntent().getSerializableExtra("circle");
        final View view = LayoutInflater.from(mContext).inflate(
                R.layout.circle_detail_header_view_layout, null);
        // The header is bound 200 ms later on a new Handler. Until then it is attached to the list
        // but its texts and images are unset.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                bindHeaderView(view, circle);
            }
        }, 200);

        // Header views are added before setAdapter because older ListView versions do not accept a
        // header after an adapter has been set.
        mListView.addHeaderView(view);
        if (adapter == null) {
            adapter = new YFMemberAdapter();
        }

        YYPreferences preferences = YYPreferences.getInstance();
        // 动态 Item 宽高, item 由两部分构成： 上部user信息部分是长方形，长和宽相等；下部分为user描述部分
        float userInfoHeight = mContext.getResources().getDimension(
                R.dimen.yf_new_ui_user_info_height);
        float itemPadding = mContext.getResources().getDimension(R.dimen.yf_item_padding);
        float listViewPadding = mContext.getResources().getDimension(R.dimen.yf_list_view_padding);
        // Two cells share the screen width after the list padding on both sides and the item
        // padding on both sides are removed. For example, 1080 px wide with list padding 20 and
        // item padding 10 gives (1080 − 40 − 20) / 2 = 510 px per cell.
        float newItemWidth = (preferences.getScreenWidth() - 2.0F * listViewPadding - itemPadding * 2.0F) / 2.0F;
        // The height is the square image part plus the user info part, e.g. 510 + userInfoHeight.
        // setLayoutParams applies only the width and checks that the height is non-zero.
        adapter.setItemWidthHeight(Math.round(newItemWidth), Math.round(newItemWidth
                + userInfoHeight));
        mListView.setAdapter(adapter);
        // Fades the action bar background in as the header scrolls away, and shows the circle
        // title once the bar is mostly opaque.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int headerHeight = 0;
            int alpha = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // The first visible child is measured. top is how far it has scrolled above the
                // list top, and the fade range is its height minus 270 px.
                View sview = mListView.getChildAt(0);
                if (sview != null) {
                    int top = -sview.getTop();
                    headerHeight = sview.getHeight() - 270;
                    // The fade is linear while firstVisibleItem is 1. For example, a 770 px child
                    // gives a 500 px range, and top = 250 gives scale 0.5 and alpha 127. Past that
                    // item alpha is fixed at 255, and at top 0 it is 0.
                    if (top > 0 && top <= headerHeight && firstVisibleItem == 1) {
                        final float scale = (float) top / (float) headerHeight;
                        alpha = (int) (255 * scale);
                    } else if (top == 0) {
                        alpha = 0;
                    } else if (firstVisibleItem > 1) {
                        alpha = 255;
                    }
                }
                // The title appears once alpha reaches 200, which is about 78% of the range in the
                // example above.
                if (alpha >= 200) {
                    actionBarFragment.setTitleName(circle != null ? circle.getTitle() : "");
                } else {
                    actionBarFragment.setTitleName("");
                }
                // Only the alpha follows the scroll; the red, green and blue values always come
                // from cf_actionbar_bg.
                int[] rgb = Tools.toColorStringFromRGB(getResources().getColor(
                        R.color.cf_actionbar_bg));
                actionBarFragment.setTitleBackgroundColor(Color.argb(Math.abs(alpha), rgb[0],
                        rgb[1], rgb[2]));
            }
        });

        net_error = (TextView) findViewById(R.id.circle_details_net_error_tv);
        net_error.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isCloseDialog is set so that the dialog shown here closes once the reloaded page
                // is bound.
                isCloseDialog = true;
                showLoadingDialog("正在加载...");
                refreshYuanFenData();
            }
        });
    }

    /**
     * Fills the header from the circle: a blurred icon background, a rounded icon, the title,
     * counts and a join or leave button backed by YouYuanDb. A null circle leaves the header
     * untouched.
     */
    private void bindHeaderView(final View view, final Circle circle) {
        if (circle != null) {
            final YouYuanDb db = YouYuanDb.getInstance();
            final String id = circle.getId();
            View mainLayout = view.findViewById(R.id.circle_header_view_layout);
            // On API 19 and above the header is made taller by the status bar height, e.g. a 200
            // px header with a 60 px bar becomes 260 px.
            if (Build.VERSION.SDK_INT >= 19) {
                int statusBarHeight = BaseTools.getStatusBarHeight(
                        BaseApplication.getInstance());
                int mainLayoutHeight = getResources().getDimensionPixelSize(
                        R.dimen.circle_detail_header_height);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
                if (params != null) {
                    // 高度加上statusBarHeight高度
                    params.height = statusBarHeight + mainLayoutHeight;
                }
            }
            final ImageView bgView = (ImageView) view.findViewById(R.id.circle_header_bg_view);
            final ImageView transparentImageBg = (ImageView) view.findViewById(R.id.circle_header_transparent_bg);
            final ImageView imageView = (ImageView) view.findViewById(R.id.circle_header_img);
            String imageUrl = circle.getIcon();
            // The icon is requested at the background view's current size, and nothing is shown if
            // loading fails.
            if (!StringUtils.isEmpty(imageUrl)) {
                YYApplication.getInstance().getUGCImageLoader()
                        .get(imageUrl, new ImageLoader.ImageListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }

                            @Override
                            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                if (response != null) {
                                    Bitmap bitmap = response.getBitmap();
                                    if (bitmap != null) {
                                        // The small icon gets the rounded result. The bitmap
                                        // passed to ImageBlur.blurBitMap is then shown as the
                                        // background, with the transparent overlay made visible.
                                        imageView.setImageBitmap(ImageUtil
                                                .getRoundedCornerBitmap(bitmap, 10));
                                        ImageBlur.blurBitMap(bitmap, 15);
                                        bgView.setImageBitmap(bitmap);
                                        transparentImageBg.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }, bgView.getWidth(), bgView.getHeight());
            }
            TextView cirleNameView = (TextView) view.findViewById(R.id.cirle_name_view);
            cirleNameView.setText(circle.getTitle());
            TextView cirleNumView = (TextView) view.findViewById(R.id.cirle_user_num_view);
            String format = getString(R.string.cirle_detail_num_text_format);
            // The format receives the total count first and the girl count second.
            cirleNumView.setText(String.format(format, circle.getTotal(), circle.getGirlNum()));
            final TextView btnAddCirle = (TextView) view.findViewById(R.id.btn_add_cirle);
            // Membership is read asynchronously. The button text and the isAddCircle flag are
            // unknown until this callback runs.
            db.isAddCircle(id, new YouYuanDb.IGetDBCallBack<Boolean>() {

                @Override
                public void callBack(Boolean result) {
                    isAddCircle = result;
                    if (result) {
                        btnAddCirle.setText("退出部落");
                    } else {
                        btnAddCirle.setText("加入部落");
                    }
                    // The selected state is the inverse of membership, so the join state is drawn
                    // selected and the leave state unselected.
                    btnAddCirle.setSelected(!result);
                }
            });
            // Leaving asks for confirmation first. Joining writes at once and flips the button
            // without confirmation.
            btnAddCirle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isAddCircle) {
                        showExitDialog(id, btnAddCirle);
                    } else {
                        // addCircle gets a null callback, so the button text and flag change right
                        // away without waiting for the database write.
                        db.addCircle(circle, null);
                        Tools.showToast("恭喜成为" + circle.getTitle() + "部落成员");
                        btnAddCirle.setText("退出部落");
                        isAddCircle = true;
                        btnAddCirle.setSelected(false);
                    }

                }
            });
        }
    }

    /**
     * Whether the current user belongs to this circle. It is set by the isAddCircle database
     * callback and by the join and leave actions, and read by the header button.
     */
    boolean isAddCircle = false;

    /**
     * Shows a confirm dialog before leaving the circle. OK removes the circle through exitCircle
     * without a callback and puts the button back in the join state; Cancel changes nothing.
     */
    private void showExitDialog(final String id, final TextView btnAddCirle) {
        String ok = getString(R.string.str_ok);
        String cancel = getString(R.string.str_cancel);
        DialogFragment dialogFragment = CommonDiaLog.newInstance(
                5,
                new String[] { "提示", "确定退出此部落？", "", ok, cancel },
                new CommonDiaLog.DialogListener() {

                    @Override
                    public void onClickOk() {
                        YouYuanDb db = YouYuanDb.getInstance();
                        db.exitCircle(id, null);
                        Tools.showToast("已退出此部落");
                        btnAddCirle.setText("加入部落");
                        isAddCircle = false;
                        btnAddCirle.setSelected(true);
                    }

                    @Override
                    public void onClickCancal() {
                    }
                });
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onResponeStart(final String apiName) {
        // Only the recommendation request is handled. The loading dialog is shown only for the
        // first load, but the back-cancel listener is attached on every start.
        if ("/search/getRecommend".equals(apiName)) {
            if (isInit) {
                showLoadingDialog("正在加载...");
            }
            setOnBackCancelListener(apiName);
        }
    }

    /**
     * 设置LoadingDialog 返回取消监听，并取消网络请求
     *
     * @param apiName
     */
    private void setOnBackCancelListener(final String apiName) {
        // Does nothing when no loading dialog exists. This listener is also used by the say-hello
        // callback, so back-cancel removes the pending task for either request. For the
        // recommendation request it also clears isInit, so a later response is not treated as the
        // first load.
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/search/getRecommend".equals(apiName)
                            || "/msg/sayHello".equals(apiName)) {
                        if ("/search/getRecommend".equals(apiName)) {
                            if (isInit) {
                                isInit = false;
                            }
                        }
                        RequestApiData.getInstance().removeAsyncTask(CircleDetailActivity.this,
                                apiName);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(final String apiName, Object object) {
        if (LogUtils.DEBUG) {
            LogUtils.e("onSuccess bind data apiName " + apiName + ", object " + object);
            LogUtils.d("缘分页面加载 apiName ====  " + apiName + ", isRefresh " + isRefresh);
        }
        if ("/search/getRecommend".equals(apiName)) {
            YYApplication application = YYApplication.getInstance();
            // A null result shows a toast when rows are already shown. Otherwise the list is
            // swapped for the retry view.
            if (object == null) {
                if (isHaveData()) {
                    Tools.showToast("获取缘分数据失败！");
                } else {
                    mListView.setVisibility(View.GONE);
                    net_error.setVisibility(View.VISIBLE);
                }
            } else if (object instanceof GetYuanfenResponse) {
                mListView.setVisibility(View.VISIBLE);
                net_error.setVisibility(View.GONE);
                // 是否重新加载数据
                if (isInit) {
                    isCloseDialog = true;
                    isInit = false;
                } else {
                    isCloseDialog = false;
                }
                GetYuanfenResponse apiGetYuanfen = (GetYuanfenResponse) object;
                /** 清空缓存列表 **/
                if (loadPageNum == 1) {
                    application.clearApiGetYuanfenCache();
                    application.setApiGetYuanfen(apiGetYuanfen);
                } else {
                    /** 缓存data数据 **/
                    application.addApiGetYuanfen(apiGetYuanfen.getListGroup());
                }

                // Reads the local page at index, not the network page just stored, and feeds it
                // back into onSuccess. After a refresh index is 1, so binding restarts from the
                // first cached page.
                application.getYuanfen(index, new YYApplication.ILocalData<ArrayList<AdapterModeMember>>() {
                    @Override
                    public void onResult(ArrayList<AdapterModeMember> result) {
                        onSuccess("localYuanfen", result);
                    }
                });

            }
        } else if ("localYuanfen".equals(apiName)) {
            if (object instanceof ArrayList) {
                // 更新加载更多状态
                mListView.setPullLoadEnable(true);
                if (LogUtils.DEBUG) {
                    LogUtils.e("onSuccess bind data adapter " + adapter);
                }
                if (adapter != null) {
                    // A refresh clears the old rows only now, once replacement data has arrived,
                    // so the list is never empty while waiting.
                    if (isRefresh) {
                        adapter.clearData();
                        isRefresh = false;

                        isCloseDialog = true;
                    }
                    @SuppressWarnings("unchecked")
                    ArrayList<AdapterModeMember> arrayList = (ArrayList<AdapterModeMember>) object;
                    // An empty page appends nothing, but the indicators, dialog and load flag
                    // below are still reset.
                    if (arrayList != null && arrayList.size() > 0) {
                        adapter.setData(arrayList);
                        adapter.notifyDataSetChanged();
                        // 重新刷新缘分数据，需要列表回顶部操作
                        if (isRefreshTop) {
                            setListViewTop();
                            isRefreshTop = false;
                        }
                    }
                }
                // 加载广告
                if (index < 3) {
                    loadAdvertise();
                }
            }
            // Stops both the refresh and load-more indicators and stamps the refresh time, whether
            // or not rows were added.
            onLoad();
            if (isCloseDialog) {
                isCloseDialog = false;
                dismissLoadingDialog();
            }
            // Lets onLoadMore start another page.
            isLoadNetDataCompleted = true;
        } else if ("/search/getAdvert".equals(apiName)) {
            if (object instanceof GetAdvertResponse) {
                GetAdvertResponse response = (GetAdvertResponse) object;
                ArrayList<RecommendImg> listAdv = response.getListAdv();
                if (listAdv != null && listAdv.size() > 0) {
                    if (adapter != null) {
                        // Ads with getAutoOpen() other than 0 are skipped, and the rest fill slots
                        // 1, 2, 3 and so on. With three usable ads, rows 3, 6 and 9 get ads and i
                        // ends at 4.
                        int i = 1;
                        for (RecommendImg advert : listAdv) {
                            if (advert != null && advert.getAutoOpen() == 0) {
                                adapter.setRecommendImg(advert, i);
                                i++;
                            }
                        }
                        // 广告条数不够，将adapter中的移除
                        adapter.delRecommendImg(i);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if ("/setting/uploadMyInfo".equals(apiName)) {
            if (object instanceof UploadMyInfoResponse) {
                LogUtils.d("上传资料成功");
                UploadMyInfoResponse response = (UploadMyInfoResponse) object;
                // A result of 0 shows the server message; any other value is only logged.
                if (response.getIsSucceed() == 0) {
                    Tools.showToast(response.getMsg());
                }
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // A failed first load only clears isInit. A failed later load marks load-more as failed.
        if ("/search/getRecommend".equals(apiName)) {
            if (isInit) {
                isInit = false;
            } else {
                mListView.loadMoreFailed();
            }
            // The refresh indicator is stopped only when the local page is 1, which covers the
            // first load and refreshes.
            if (index == 1) {
                mListView.stopRefresh();
            }
            // With rows on screen the server message is shown as a toast, or a generic one when it
            // is empty. With no rows the retry view replaces the list.
            if (isHaveData()) {
                if (!StringUtils.isEmpty(strMsg)) {
                    Tools.showToast(strMsg);
                } else {
                    Tools.showToast("获取缘分数据失败！" + (LogUtils.DEBUG ? "：" + strMsg : ""));
                }
            } else {
                LogUtils.i("Test", "LOAD_ERROR");
                mListView.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
            }
            // The page counter steps back so the next request repeats this page, and onLoadMore is
            // allowed again.
            loadPageNum--;
            isLoadNetDataCompleted = true;
        } else if ("/setting/uploadMyInfo".equals(apiName)) {
            LogUtils.d("上传资料失败");
            dismissLoadingDialog();
        }
        // Every failure except the ad request closes the loading dialog.
        if (!"/search/getAdvert".equals(apiName)) {
            dismissLoadingDialog();
        }
    }

    private boolean isHaveData() {
        // Ad rows count too, so a list holding only ad rows counts as having data.
        return adapter != null && adapter.getCount() != 0;
    }

    public void startAdvertisePage(String url) {
        // Opens the URL in the shared web view activity, titled with str_title_update_vip.
        showWebViewActivity(url, getString(R.string.str_title_update_vip));
    }

    private void onLoad() {
        // Both indicators are stopped because the same bind path serves pull-to-refresh and
        // load-more.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
    }

    @Override
    public void onRefresh() {
        // A second pull within 1000 ms, as judged by Tools.isFastDoubleClick, is ignored.
        // Otherwise the refresh is posted with a 1 ms delay and skipped if the activity was
        // destroyed in between.
        if (!Tools.isFastDoubleClick(1000)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isOnDestroy) {
                        refreshYuanFenData();
                    }
                }
            }, 1L);
        }
    }

    /**
     * Handles four event types: a say-hello for the member last opened, a request to reload ads, a
     * scroll-to-top of type 1, and a change in settings that reloads from page 1 and returns to
     * the top.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof SayHelloEvent) {
            SayHelloEvent sayHelloEvent = (SayHelloEvent) object;
            // Only the member last opened from this list is updated; greetings for anyone else
            // leave the rows as they are.
            if (onClickMember != null) {
                if (onClickMember.getId().equals(sayHelloEvent.getUserId())) {
                    onClickMember.setSayHello(true);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (object instanceof RefreshYuanFenAdvertEvent) {
            loadAdvertise();
        } else if (object instanceof EventScrollTop) {
            EventScrollTop topObj = (EventScrollTop) object;
            if (topObj.getType() == 1) {
                setListViewTop();
            }
        } else if (object instanceof RefreshYuanFenEvent) { // 缘分页设置发生改变
            // This reload shows the dialog but does not set isCloseDialog. The refresh path in the
            // localYuanfen branch sets it when the new page is bound.
            showLoadingDialog("正在加载...");
            isRefreshTop = true;
            refreshYuanFenData();
        }

    }

    /**
     * update message number
     *
     * @param event
     */
    public void onEventMainThread(UpdateMsgCountEvent event) {
        // A positive count shows the strip with the count filled in; zero or less hides it.
        if (event != null) {
            int msgCount = event.getMsgCount();
            if (msgCount > 0) {
                // 消息头条打招呼提醒
                if (messageHeader.getVisibility() == View.GONE) {
                    messageHeader.setVisibility(View.VISIBLE);
                }
                headerText.setText(String.format(
                        getResources().getString(R.string.message_header_text),
                        String.valueOf(msgCount)));
            } else {
                messageHeader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restarts paging: local index 1, network page counter 0, so the next request asks for page 1.
     * isRefresh makes the bound result replace the current rows.
     */
    private void refreshYuanFenData() {
        // 推荐接口index
        index = 1;
        // 刷新YuanFenData
        isRefresh = true;
        // 加载获取缘份数据页数初始值
        loadPageNum = 0;
        loadYuanFenData(initSize);
    }

    @Override
    public void onLoadMore() {
        // Pulls within 500 ms, as judged by Tools.isFastDoubleClick, and pulls while a load is in
        // flight are ignored. For example, at index 2 a pull reads cached page 3. If that page is
        // empty, network page loadPageNum + 1 is fetched, and its success reads cached page 3
        // again.
        if (!Tools.isFastDoubleClick(500)) {
            if (isLoadNetDataCompleted) {
                index++;
                isLoadNetDataCompleted = false;
                YYApplication application = YYApplication.getInstance();
                application.getYuanfen(index, new YYApplication.ILocalData<ArrayList<AdapterModeMember>>() {
                    @Override
                    public void onResult(ArrayList<AdapterModeMember> result) {
                        if (result != null && result.size() > 0) {
                            onSuccess("localYuanfen", result);
                        } else {
                            loadYuanFenData(initSize);
                        }
                    }
                });
            }
        }
    }

    /**
     * Prefers the area from the current user's matcher info. It falls back to the user's own area
     * when that is missing or has province id 0, and returns null when there is no current user.
     */
    public static Area getYFArea() {
        // 若对方无地点，则用自己的地址查询
        Area area = getMathcerInfoArea();
        if (area == null || area.getProvinceId() == 0) {
            area = getMemberArea();
        }

        return area;
    }

    /**
     * Returns null when there is no current user, no matcher info or no area.
     */
    private static Area getMathcerInfoArea() {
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

    /**
     * Returns null only when there is no current user; otherwise whatever getArea returns.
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
     * 刷新设置缘分数据，需要列表回顶部操作
     */
    private void setListViewTop() {
        if (mListView != null) {
            // Selecting position 0 scrolls to the list's first row, which includes any header
            // views.
            mListView.setSelection(0);
        }
    }

    // 缘份接口adapter
    private class YFMemberAdapter extends BaseAdapter implements View.OnClickListener {
        /**
         * Each entry is one list row. It is either an ad row (mode type 1) or a row whose item map
         * holds two members under memberMode1 and memberMode2.
         */
        private ArrayList<AdapterModeMember> listMembers = new ArrayList<AdapterModeMember>();
        /**
         * Cell width and height come from init through setItemWidthHeight; both start at 0, which
         * makes setLayoutParams skip resizing.
         */
        private int mItemWidth = 0;
        private int mItemHeight = 0;
        private String ageFormat = null;
        /**
         * Province name taken from the first member that has one. bindItem then shows it for every
         * cell until clearData resets it to empty.
         */
        private String area = "";
        private int userImgWh = 0;

        private int advertW = 0;
        private int advertH = 0;
        private int advertRoundAdius = 0;
        private LayoutInflater inflater = LayoutInflater.from(mContext);

        private Bitmap loadingBitmap;
        private Bitmap defaultBitmap;

        private Drawable itemDefaultDrawable;
        private Bitmap adverDefaultBg;

        /**
         * Loads the placeholder bitmaps and sizes once. A stored gender of 0 picks the woman
         * default image; any other value picks the man default.
         */
        public YFMemberAdapter() {
            YYApplication application = YYApplication.getInstance();
            loadingBitmap = ImageUtil.readDrawableBitmap(application,
                    R.drawable.circle_detail_img_default);
            if (YYPreferences.getInstance().getGender() == 0) {
                defaultBitmap = ImageUtil.readDrawableBitmap(application,
                        R.drawable.woman_user_square_icon_default);
            } else {
                defaultBitmap = ImageUtil.readDrawableBitmap(application,
                        R.drawable.man_user_square_icon_default);
            }
            ageFormat = application.getString(R.string.str_age_unit_format);
            userImgWh = (int) application.getResources()
                    .getDimension(R.dimen.circle_user_icon_wh);

            // Ad images span the full screen width and use the fixed recommend_advert_height.
            advertW = YYPreferences.getInstance().getScreenWidth();
            advertH = (int)application.getResources()
                    .getDimension(R.dimen.recommend_advert_height);;
            advertRoundAdius = (int) ImageUtil.applyDimension(BaseApplication.getInstance(),
                    TypedValue.COMPLEX_UNIT_DIP, 6.0F);
            itemDefaultDrawable = application.getResources().getDrawable(
                    R.drawable.yf_new_ui_image_def_bg);
            adverDefaultBg =
                    BitmapFactory.decodeResource(YYApplication.getInstance().getResources(), R.drawable.my_tweet_bg);
        }

        private void setRecommendImg(RecommendImg advert, int index) {
            // Puts an ad at row index * 3, e.g. slot 1 goes to row 3 and slot 2 to row 6. An
            // existing ad row there is replaced; any other row is pushed down by inserting before
            // it.
            if (advert != null && listMembers != null) {
                // AdapterItem 显示广告条目，由于从0开始计数，需要计算条目为 index * 3
                int advertIndex = index * 3;
                // A list shorter than the target row makes get throw. The exception is caught, so
                // that ad is dropped and the stack trace is printed only in debug builds.
                try {
                    AdapterModeMember adapterModeMember = listMembers.get(advertIndex);
                    if (adapterModeMember != null) {
                        AdapterModeMember temp = new AdapterModeMember();
                        temp.setAdvert(advert);
                        temp.setAdapterModeType(1);
                        if (adapterModeMember.getAdapterModeType() == 1) {
                            listMembers.set(advertIndex, temp);
                        } else {
                            listMembers.add(advertIndex, temp);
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
         * When row index * 3 holds an ad, it is removed and the method runs again with that row
         * number plus one. For example, delRecommendImg(4) checks row 12, and after removing it
         * checks row 39. A row past the end ends the run through the caught exception.
         */
        private void delRecommendImg(int index) {
            if (listMembers != null) {
                // AdapterItem 显示广告条目，由于从0开始计数，需要计算条目为 index * 3
                int advertIndex = index * 3;
                try {
                    AdapterModeMember adapterModeMember = listMembers.get(advertIndex);
                    if (adapterModeMember != null
                            && adapterModeMember.getAdapterModeType() == 1) {
                        listMembers.remove(advertIndex);
                        delRecommendImg(advertIndex + 1);
                    }
                } catch (Exception e) {
                    if (LogUtils.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        }

        private void setData(ArrayList<AdapterModeMember> list) {
            // Appends the page after the current rows; only clearData removes earlier rows.
            listMembers.addAll(list);
        }

        private void clearData() {
            // Also resets the cached province name so the next bound member can supply a new one.
            area = "";
            listMembers.clear();
        }

        @Override
        public int getCount() {
            return listMembers != null ? listMembers.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null past the end. getItemViewType turns that into -1, and getView then
            // returns convertView unchanged.
            return listMembers != null && position < getCount() ? listMembers.get(position) : null;
        }

        @Override
        public int getViewTypeCount() {
            // Room is given for three view types, while the rows built by getView use mode type 1
            // for ads and any other value for member rows.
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
            // Inflates an ad layout for type 1 and a two-cell member layout for any other type.
            // Each holder is kept in the view tag so recycled views skip the lookups.
            AdapterModeMember adapterModeMember = (AdapterModeMember) getItem(position);
            if (adapterModeMember != null) {
                int type = adapterModeMember.getAdapterModeType();
                final ViewHolder holder;
                if (convertView == null) {
                    if (type == 1) {
                        holder = new ViewHolder();
                        convertView = inflater.inflate(R.layout.yuanfen_new_ui_advert_list_item,
                                null);
                        holder.advertItem = (ImageView) convertView
                                .findViewById(R.id.yf_advert_item);
                    } else {
                        holder = new ViewHolder();
                        convertView = inflater.inflate(R.layout.circle_detail_list_item, null);
                        // Left, top, right and bottom padding in dp. The top is 10 for the row
                        // created at position 0 and 4 otherwise; it is set only when the view is
                        // inflated.
                        convertView.setPadding(Tools.dp2px(9.5f),Tools.dp2px(position == 0 ? 10f : 4f),Tools.dp2px(9.5f),Tools.dp2px(4.5f));//(left, top, right, bottom)
                        holder.itemLayout0 = (RelativeLayout) convertView
                                .findViewById(R.id.yf_new_ui_item_layout_0);
                        holder.userImage0 = (ImageView) convertView
                                .findViewById(R.id.yf_new_ui_image_0);
                        holder.recommendIconView0 = (ImageView) convertView.
                                findViewById(R.id.iv_recommend_icon_0);
                        holder.userName0 = (TextView) convertView
                                .findViewById(R.id.yf_new_ui_name_0);
                        holder.userAge0 = (TextView) convertView.findViewById(R.id.yf_new_ui_age_0);
                        holder.userCity0 = (TextView) convertView
                                .findViewById(R.id.yf_new_ui_city_0);
                        holder.userDesc0 = (TextView) convertView
                                .findViewById(R.id.yf_user_desc_0);

                        holder.itemLayout1 = (RelativeLayout) convertView
                                .findViewById(R.id.yf_new_ui_item_layout_1);
                        holder.userImage1 = (ImageView) convertView
                                .findViewById(R.id.yf_new_ui_image_1);
                        holder.recommendIconView1 = (ImageView) convertView.
                                findViewById(R.id.iv_recommend_icon_1);
                        holder.userName1 = (TextView) convertView
                                .findViewById(R.id.yf_new_ui_name_1);
                        holder.userAge1 = (TextView) convertView.findViewById(R.id.yf_new_ui_age_1);
                        holder.userCity1 = (TextView) convertView
                                .findViewById(R.id.yf_new_ui_city_1);
                        holder.userDesc1 = (TextView) convertView
                                .findViewById(R.id.yf_user_desc_1);

                        // Both cells get the computed width from init, so two cells plus padding
                        // fill the screen.
                        setLayoutParams(holder.itemLayout0.getLayoutParams(),
                                holder.itemLayout1.getLayoutParams());
                    }
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                if (type == 1) {
                    final RecommendImg advert = adapterModeMember.getAdvert();
                    if (advert != null) {
                        // The default ad background is set first, so a recycled row does not show
                        // the previous ad while the new one loads.
                        holder.advertItem.setImageBitmap(adverDefaultBg);
                        RecommendImg.Tool.bindAdView(advert, holder.advertItem,advertH);
                        holder.advertItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click handler is built per bind, so it always acts on the ad
                                // currently shown in this row.
                                RecommendImg.Tool.execAdvert(advert, v, CircleDetailActivity.this);
                            }
                        });
                    }
                } else {
                    HashMap<String, Recommend> memberMap = adapterModeMember.getItemMap();
                    // A row without an item map keeps whatever the recycled view showed before.
                    if (memberMap != null) {
                        Recommend member1 = memberMap
                                .get("memberMode1");
                        bindItem(holder.itemLayout0, holder.userImage0, holder.recommendIconView0, holder.userName0,
                                holder.userAge0, holder.userCity0, holder.userDesc0, member1);

                        Recommend member2 = memberMap
                                .get("memberMode2");
                        bindItem(holder.itemLayout1, holder.userImage1, holder.recommendIconView1, holder.userName1,
                                holder.userAge1, holder.userCity1, holder.userDesc1, member2);
                    }
                }
            }
            return convertView;

        }

        /**
         * 绑定单个推荐用户条目
         */
        private void bindItem(RelativeLayout itemLayout, ImageView userImage, ImageView recommendIconView,
                              TextView userName, TextView userAge, TextView userCity,
                              TextView userDesc, Recommend yuanfen) {
            // Fills one cell from a recommendation: click-through to the member's space, photo or
            // gender default, name, recommend badge, age, province and description. A cell with no
            // user does nothing beyond changing its visibility.
            UserBase member = yuanfen.getUserBase();
            itemLayout.setVisibility(member != null ? View.VISIBLE : View.INVISIBLE); // a cell without a user stays blank

            if (member != null) {
                // The member is stored under the member_obj key, so the click handler reads the
                // member bound last rather than the one from when the listener was created.
                itemLayout.setTag(R.id.member_obj, member);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBase member = (UserBase) v.getTag(R.id.member_obj);
                        Intent intent = new Intent(mContext, MemberSpaceActivity.class);
                        // Remembered so that a later SayHelloEvent for this member updates the
                        // row.
                        onClickMember = member;
                        intent.putExtra("userBase", member);
                        startActivity(intent);
                        UmsAgent.onCBtn(YYApplication.getInstance(), "yfToUserInfo");
                    }
                });
                boolean isHasImg = false;
                Image image = member.getImage();
                if (image != null) {
                    String imageUrl = image.getImageUrl();
                    // The URL is kept as the view's tag, which the Volley image listener can use
                    // to match results to recycled views.
                    userImage.setTag(imageUrl);
                    if (Tools.hasPortrait(imageUrl)) {
                        isHasImg = true;
                        // The loading bitmap is shown until Volley delivers the photo, which is
                        // requested at the square icon size with a corner value of 10.
                        userImage.setImageBitmap(loadingBitmap);
                        YYApplication.getInstance().getImageLoader()
                                .get(imageUrl, VolleyUtil.getImageListener(userImage,
                                        loadingBitmap, loadingBitmap), userImgWh, userImgWh, 10.0F);
                    }
                }
                // A member with no image, or whose URL fails Tools.hasPortrait, gets the
                // gender-based default.
                if (!isHasImg) {
                    userImage.setImageBitmap(defaultBitmap);
                }

                String nickName = member.getNickName();
                // The name is set only when non-empty; otherwise the view keeps its earlier text.
                if (!StringUtils.isEmpty(nickName)) {
                    userName.setText(nickName);
                }

                // The badge shows only when getIsRecUser() is exactly 1.
                if (yuanfen.getIsRecUser() == 1) {
                    recommendIconView.setVisibility(View.VISIBLE);
                } else {
                    recommendIconView.setVisibility(View.GONE);
                }

                int age = member.getAge();
                // Age is shown only when positive, formatted through str_age_unit_format.
                if (age > 0) {
                    userAge.setText(String.format(ageFormat, age));
                }
                // Only the first member with an area sets the cached name. Later members show that
                // same province, and an empty string when none has been found.
                if (StringUtils.isEmpty(area)) {
                    Area areaObj = member.getArea();
                    if (areaObj != null) {
                        area = areaObj.getProvinceName();
                    }
                }
                userCity.setText(StringUtils.isEmpty(area) ? "" : area);

                // The description is always overwritten, unlike the name and age.
                userDesc.setText(yuanfen.getInfo());

            }
        }

        /**
         * Holds view lookups for either layout: advertItem for ad rows, and the 0 and 1 fields for
         * the left and right cells of member rows. The set not used by a row stays null.
         */
        public class ViewHolder {
            private RelativeLayout itemLayout0;
            private RelativeLayout itemLayout1;
            private ImageView userImage0;
            private ImageView userImage1;
            private ImageView advertItem;
            private TextView userName0;
            private TextView userName1;
            private ImageView recommendIconView0;
            private ImageView recommendIconView1;

            private TextView userAge0;
            private TextView userAge1;
            private TextView userCity0;
            private TextView userCity1;
            private TextView userDesc0;
            private TextView userDesc1;
        }

        /**
         * Applies mItemWidth to both cells, but only once both width and height have been set. A
         * null layout param is skipped.
         */
        private void setLayoutParams(ViewGroup.LayoutParams layoutParams,
                ViewGroup.LayoutParams layoutParams2) {
            if (mItemWidth != 0 && mItemHeight != 0) {
                if (layoutParams != null) {
                    layoutParams.width = mItemWidth;
                    LogUtils.d("params1.width == " + layoutParams.width);
                }
                if (layoutParams2 != null) {
                    layoutParams2.width = mItemWidth;
                    LogUtils.d("params2.width == " + layoutParams2.width);
                }
            }
        }

        /**
         * Called once from init before the adapter is attached, so rows inflated later use these
         * sizes.
         */
        public void setItemWidthHeight(int itemWidth, int itemHeight) {
            mItemWidth = itemWidth;
            mItemHeight = itemHeight;
        }

        /**
         * Sends a greeting when the clicked view's tag is a UserBase that has not been greeted
         * yet; an already-greeted member only gets a toast. The loading dialog, the say-hello
         * result and the row redraw all go through the inline callback below.
         */
        @Override
        public void onClick(View v) {
            UmsAgent.onCBtn(mContext, "sayHello");
            final Object tag = v.getTag();
            if (tag != null && tag instanceof UserBase) {
                final UserBase member = (UserBase) tag;
                // 打招呼标识
                if (!member.isSayHello()) {
                    String memberId = member.getId();
                    RequestApiData.getInstance().sayHello(
                            new SayHelloRequest(memberId, 1),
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
                                            // A result of 1 marks the member as greeted and swaps
                                            // the dialog for a completion message. Any other value
                                            // resets the flag, shows the server message and closes
                                            // the dialog.
                                            if (apiSayHello.getIsSucceed() == 1) {
                                                member.setSayHello(true);
                                                onCompleteLoadingDialog(mContext.getResources()
                                                        .getString(R.string.str_sayed_hello_message),
                                                        mContext.getResources().getDrawable(
                                                                R.drawable.say_hello_completed_icon));

                                            } else {
                                                member.setSayHello(false);
                                                String msg = apiSayHello.getMsg();
                                                Tools.showToast(msg);
                                                dismissLoadingDialog();
                                            }
                                            // Redraws all rows so the greeting state shows
                                            // whichever way the request ended.
                                            notifyDataSetChanged();
                                        }
                                    }
                                }

                                @Override
                                public void onResponeStart(String apiName) {
                                    if ("/msg/sayHello".equals(apiName)) {
                                        showLoadingDialog("打招呼中...");
                                    }
                                    // Lets back-cancel on the dialog remove this request through
                                    // the shared listener.
                                    setOnBackCancelListener(apiName);
                                }

                                @Override
                                public void onLoading(String apiName, long count, long current) {
                                }

                                @Override
                                public void onFailure(String apiName, Throwable t, int errorNo,
                                        String strMsg) {
                                    // On failure the member stays ungreeted and the dialog closes;
                                    // a toast is shown only when the server sent a message.
                                    if ("/msg/sayHello".equals(apiName)) {
                                        member.setSayHello(false);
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
    }

}
