/*
 * Shows a pull-to-refresh feed of Dynamic posts and banner rows, fed through a page store kept in
 * YYApplication. Server replies from RequestApiData are stored there first and then read back page
 * by page under the pseudo API name "localYuanfen", which is the only path that fills the adapter.
 * Two counters drive paging, loadPageNum for server pages and index for stored pages, while
 * isRefresh and isLoadNetDataCompleted decide when rows are cleared and when another load may
 * start. EventBus events open the inline comment bar, toggle voice playback held in static Tools
 * state, update say-hello flags and reply counts, and scroll to top. A Handler runnable rotates
 * advert images, and the inner adapter renders banner and post layouts.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.EventChangeNumber;
import com.app.event.EventScrollTop;
import com.app.event.NearbyMenuClose;
import com.app.event.NewThingItemEvent;
import com.app.event.RefreshYuanFenAdvertEvent;
import com.app.event.SayHelloEvent;
import com.app.event.YuanFenVoiceEvent;
import com.app.listener.ConditionShowTag;
import com.app.model.Area;
import com.app.model.Banner;
import com.app.model.Dynamic;
import com.app.model.Image;
import com.app.model.RecommendImg;
import com.app.model.Topic;
import com.app.model.Tweet;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.CommentDynamicRequest;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.CommentDynamicResponse;
import com.app.model.response.GetAdvertResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.OfficialTopicListActivity;
import com.app.ui.activity.ReleaseThemeActivity;
import com.app.ui.adapter.YuanFenV13RecyclerViewAdapter;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.FileCache;
import com.app.util.cache.YYPreferences;
import com.app.widget.BubbleView;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.expandabletextview.ExpandableTextView;
import com.wbtech.ums.UmsAgent;
import com.yy.listener.PlayEventListener;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;
import com.yy.widget.LoadingDialog;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 缘分界面
 */
public class YuanFenNewUiTabFragmentV13 extends MyFragment implements NewHttpResponeCallBack,
        PullRefreshListView.IXListViewListener {
    /**
     * Page size sent with every server request, whether first load, refresh, or a load-more after
     * the stored pages run out.
     */
    public static final int initSize = 90;// 第一次加载90条数据
    private PullRefreshListView mListView;
    private View rootView;
    private TextView net_error;
    private YFMemberAdapter adapter;
    private LinearLayout commentBar;
    /**
     * Set in onCreate by casting the host activity, so hosting this fragment in any other activity
     * fails with a ClassCastException; loading dialogs, bottom tabs and child screens all go
     * through it.
     */
    private HomeActivity mContext;
    private Handler mHandler;
    private User user;

    /**
     * Page of the application's store currently shown, passed to getYuanfenDynamic; it starts at
     * 1, is raised by onLoadMore and is lowered by one after a failed or empty server reply, but
     * never below 1.
     */
    private int index = 1;// 当前刷新页数
    /**
     * When true, the next "localYuanfen" bind clears the adapter before appending, so a refresh
     * replaces rows instead of adding to them; failures reset it so rows are not wiped by a later
     * unrelated bind.
     */
    private boolean isRefresh = false;
    private boolean isInit = false;
    /**
     * Count of server pages requested since the last refresh; loadYuanFenData raises it before
     * sending, page 1 replaces the stored response while later pages are appended, and failures
     * subtract one so the same page is asked for next time.
     */
    private int loadPageNum = 0;
    /**
     * Gate for onLoadMore: false from the moment a load starts until its reply or local bind
     * finishes, so a second scroll to the bottom does not start an overlapping load.
     */
    private boolean isLoadNetDataCompleted = true;

    private View mAdverTiseIv;
    private ArrayList<RecommendImg> mListAdv;// 所有广告
    private RecommendImg advert;// 单个广告
    private long mAdverInterval; // 刷新广告间隔
    /**
     * Position of the advert currently shown; starts at -1 so the first rotation tick advances it
     * to 0.
     */
    private int mIndex = -1;
    private Runnable mRunnable;
    private TextView newSendBtn;
    private ConditionShowTag showTag;
    private EditText mEditText;

    /**
     * Set in onDestroy and checked by delayed runnables, which may still fire after the fragment
     * is gone.
     */
    private boolean isOnDestroy = false;
    /**
     * True while an automatic refresh started from saved data has its header showing; onResume
     * closes that header and clears the flag.
     */
    private boolean isStartAutoRefresh = false;

    /**
     * Last item whose member page was opened, kept so a later SayHelloEvent for that user can mark
     * it without searching the list.
     */
    private Dynamic onClickDynamic = null;

    /**
     * When true, the next successful bind of rows scrolls the list back to the first row and then
     * clears the flag.
     */
    private boolean isRefreshTop = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (HomeActivity) getActivity();
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    /**
     * Inflates the layout only once and reuses it on later calls; the view is detached from any
     * previous parent first, because adding a view that still has a parent throws
     * IllegalStateException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.yuanfen_layout_v13, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Closes the home activity's head menu when a NearbyMenuClose event asks for it.
     */
    public void onEventMainThread(NearbyMenuClose info) {
        if (info != null && info.isClose()) {
            mContext.closeHeadMenuHome();
        }
    }

    /**
     * Updates the reply count of the topic banner at the event's position, after checking that the
     * position lies between 0 and the row count minus one, then redraws the list.
     */
    public void onEventMainThread(EventChangeNumber info) {
        if (info == null)
            return;
        if (info.getPosition() >= 0 && adapter.getCount() > info.getPosition()) {
            Dynamic dynamic = (Dynamic) adapter.getItem(info.getPosition());
            if (dynamic != null && dynamic.getBanner() != null) {
                Banner banner = dynamic.getBanner();
                if (banner != null) {
                    banner.getTopic().setReplyNum(info.getIsNumber());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean isSaveState() {
        return false;
    }

    /**
     * The first time the fragment becomes visible it builds the views, starts loading and records
     * the current user; later visibilities only call loadAdvertise.
     */
    @Override
    protected void onVisible(boolean isInit) {
        if (isInit) {
            onInitCreated();
            user = YYApplication.getInstance().getCurrentUser();
        } else {
            loadAdvertise();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the fragment stops the advert rotation so the Handler does not keep posting ticks
        // while off screen.
        if (!isVisibleToUser) {
            stopAdver();
        }
    }

    /**
     * 创建初始化数据
     */
    public void onInitCreated() {
        // Order matters here: init must run before either load path because it creates mHandler,
        // mListView and the adapter that the replies use. With no stored response a fresh server
        // load of page 1 starts, otherwise the stored data is shown first. Event registration
        // comes last, after the views exist.
        mContext.showLoadingDialog("正在加载中...");
        YYApplication application = YYApplication.getInstance();
        init();
        GetYuanfenResponse apiGetYuanfen = application.getApiGetYuanfenDynamic();
        if (LogUtils.DEBUG) {
            LogUtils.e("onSuccess bind data apiGetYuanfen " + apiGetYuanfen);
        }
        // 如果没有缓存缘分数据，重新加载数据
        if (apiGetYuanfen == null) {
            loadYuanFenData(initSize);
            loadAdvertise();
            if (LogUtils.DEBUG) {
                LogUtils.d("onActivityCreated callBack ==initSize===>" + initSize);
            }
        } else {
            loadYuanfenCache();
        }
        EventBusHelper.getDefault().register(this);
    }

    private void loadAdvertise() {
    }

    /**
     * 加载缓存数据(可能是上一次退出时的数据)
     */
    private void loadYuanfenCache() {
        // Shows the response kept in the application, which may come from an earlier session. Its
        // list is added back into the page store and page 1 is read asynchronously. A non-empty
        // page is bound at once; for locally saved data a refresh header with the saved time is
        // started 1500 ms later unless the fragment was destroyed, otherwise isRefresh is set so
        // this very bind clears old rows first. An empty page falls back to a server load.
        YYApplication application = YYApplication.getInstance();
        final GetYuanfenResponse apiGetYuanfen = application.getApiGetYuanfenDynamic();
        if (apiGetYuanfen != null) {
            index = 1;
            application.addApiGetYuanfenDynamic(apiGetYuanfen.getListDynamic());
            application.getYuanfenDynamic(index, new YYApplication.ILocalData<ArrayList<Dynamic>>() {
                @Override
                public void onResult(ArrayList<Dynamic> result) {
                    if (LogUtils.DEBUG) {
                        LogUtils.e("loadYuanfenCache loadYuanfenCache===>" + result + ", apiGetYuanfen.isLocalData() "
                                + apiGetYuanfen.isLocalData() + ", isOnDestroy " + isOnDestroy);
                    }
                    if (result != null && result.size() > 0) {
                        if (apiGetYuanfen.isLocalData() && mListView != null) {
                            // 本地保存的数据，延迟后自动刷新
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (!isOnDestroy) {
                                        isStartAutoRefresh = true;
                                        mListView.startRefresh(FileCache.getYuanFenSaveTime(mContext));
                                    }
                                }
                            }, 1500);
                        } else {
                            loadAdvertise();
                            isRefresh = true;
                        }
                        onSuccess("localYuanfen", result);
                    } else {
                        loadYuanFenData(initSize);
                        loadAdvertise();
                    }
                }
            });
        }
    }

    // 向服务器获取数据
    private void loadYuanFenData(int pageSize) {
        // Sends one server page request whose reply comes back to this fragment's onSuccess or
        // onFailure. The page counter is raised before sending, so after a refresh resets it to 0
        // the request asks for page 1 and its reply replaces the stored data. The debug block only
        // logs the caller, taken from the second stack frame.
        if (LogUtils.DEBUG) {
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            final String flag = tmpStaTraEle[1].getFileName() + "->" + tmpStaTraEle[1].getMethodName() + "->"
                    + tmpStaTraEle[1].getLineNumber() + ":";
            String output = String.format("[%s] %s", flag, "loadYuanFenData:" + loadPageNum);
            LogUtils.v(output);
        }
        isLoadNetDataCompleted = false;
        loadPageNum += 1;
        RequestApiData.getInstance().getDynamic(new GetYuanfenRequest(null, loadPageNum, pageSize),
                GetYuanfenResponse.class, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the user left while the automatic refresh from saved data was running, its header is
        // closed on return.
        if (isStartAutoRefresh && mListView != null) {
            mListView.closeHeader();// 关闭自动刷新的header
            isStartAutoRefresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 广告轮播
        if (mRunnable == null) {
            // Starts the advert rotation unless a runnable already exists; stopAdver clears that
            // runnable, which is what lets a later onStart start it again.
            startAdver();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment halts any voice clip being played through Tools as well as the
        // advert rotation.
        Tools.stop(Tools.currView, Tools.getAnimationDrawable());
        stopAdver();
    }

    /**
     * Each tick moves mIndex forward and wraps it: with 3 adverts it goes -1, 0, 1, 2, 0. With an
     * empty list mIndex becomes 0 and the size check skips binding. An advert flagged autoOpen 1
     * is handed to bindAdView with the whole list and then removed, while others are drawn into
     * the banner view. The next tick is scheduled the interval in seconds later, only when the
     * list held more than one advert at the start of the tick.
     */
    private void startAdver() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {

                @Override
                public void run() {
                    if (mListAdv != null) {
                        int size = mListAdv.size();
                        if (mIndex < size - 1) {
                            mIndex++;
                        } else {
                            mIndex = 0;
                        }
                        if (LogUtils.DEBUG) {
                            LogUtils.d("listAdv:" + mIndex);
                        }

                        if (mIndex < size) {
                            advert = mListAdv.get(mIndex);
                            if (advert.getAutoOpen() == 1) {
                                RecommendImg.Tool.bindAdView(mListAdv, null, (int) mContext.getResources()
                                        .getDimension(R.dimen.yf_advertise_img_height), mContext);
                                try {
                                    mListAdv.remove(mIndex);
                                } catch (Exception e) {
                                }
                            } else {
                                RecommendImg.Tool.bindAdView(advert, mAdverTiseIv, (int) mContext.getResources()
                                        .getDimension(R.dimen.yf_advertise_img_height));
                            }
                            if (size > 1) {
                                mHandler.postDelayed(mRunnable, mAdverInterval * 1000);
                            }
                        }
                    }
                }
            };
        }
        // Nothing is posted before init has created the Handler.
        if (mHandler != null) {
            mHandler.post(mRunnable);
        }
    }

    /**
     * Removes any pending tick and drops the runnable, so the next startAdver builds a new one.
     */
    private void stopAdver() {
        if (LogUtils.DEBUG) {
            LogUtils.d("listAdv:停止轮播");
        }
        if (mRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before cancelling so delayed runnables firing afterwards see it; pending
        // requests are then cancelled, the fragment stops receiving events and the shared player
        // in Tools is released.
        isOnDestroy = true;
        RequestApiData.getInstance().cancelAllTask(this);
        EventBusHelper.getDefault().unregister(this);
        Tools.release();
    }

    // 初始化功能
    private void init() {
        // Created on the thread that runs init, the UI thread, so advert ticks and refresh posts
        // run there too.
        mHandler = new Handler();
        mListView = (PullRefreshListView) rootView.findViewById(R.id.yuanfen_list_view);
        // The action bar is a child fragment declared in the layout; its pen button opens
        // ReleaseThemeActivity with the "age" extra set to "YuanFen".
        ActionBarFragment fragmentActionBarContainer = (ActionBarFragment) getChildFragmentManager()
                .findFragmentById(R.id.yuanfen_action_bar_fragment);
        fragmentActionBarContainer.setTitleName("动态");
        fragmentActionBarContainer.setRightBtnImage(R.drawable.pen_icon,
                new ActionBarFragment.IActionBarRightBtnOnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ReleaseThemeActivity.class);
                        intent.putExtra("age", "YuanFen");
                        getActivity().startActivity(intent);
                    }
                });

        mAdverTiseIv = rootView.findViewById(R.id.yuanfen_advertise_iv);
        // Load-more stays off until the first rows are bound in the "localYuanfen" branch, so an
        // empty list cannot ask for a second page.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));

        // The item is looked up through parent.getAdapter() so the list's own position mapping is
        // used; only Dynamic items open the member page, and the tapped item is remembered for
        // SayHelloEvent matching.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getAdapter().getItem(position);
                if (object instanceof Dynamic) {
                    Dynamic mDynamic = (Dynamic) object;
                    Intent intent = new Intent(mContext, MemberSpaceActivity.class);
                    intent.putExtra("userBase", mDynamic.getUserBase());
                    startActivity(intent);
                    onClickDynamic = mDynamic;
                }
            }
        });
        // 设置适配器
        if (adapter == null) {
            // The adapter survives repeated init calls and keeps its rows.
            adapter = new YFMemberAdapter();
        }
        mListView.setAdapter(adapter);
        // Opens whichever advert the rotation drew last; before the first tick that advert is
        // still null.
        mAdverTiseIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmsAgent.onCBtn(getActivity(), "advertisementIconClick");
                RecommendImg.Tool.execAdvert(advert, v, (HomeActivity) getActivity());
            }
        });

        net_error = (TextView) rootView.findViewById(R.id.search_fragment_net_error_tv);
        // Tapping the error text shows the loading dialog and restarts the feed from page 1.
        net_error.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mContext.showLoadingDialog("正在加载中...");
                refreshYuanFenData();
            }
        });

        // The comment bar is wired only when the host is a HomeActivity and the layout contains
        // the bar. The item to comment on travels as the send button's tag, set by the
        // NewThingItemEvent handler.
        if (mContext != null && mContext instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) mContext;
            if (homeActivity != null) {
                commentBar = (LinearLayout) rootView.findViewById(R.id.comment_bar);
                if (commentBar != null) {
                    mEditText = (EditText) commentBar.findViewById(R.id.edit_text);
                    // The watcher enables sending only for non-empty text; newSendBtn is assigned
                    // just below, which is enough because the watcher runs only on later edits.
                    mEditText.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.length() > 0) {
                                newSendBtn.setEnabled(true);
                            } else {
                                newSendBtn.setEnabled(false);
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    newSendBtn = (TextView) commentBar.findViewById(R.id.new_send_btn);
                    newSendBtn.setEnabled(false);
                    newSendBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Object object = v.getTag();
                            if (object instanceof Dynamic) {
                                Dynamic tweet = (Dynamic) object;
                                commentDynamic(tweet);
                            }
                        }
                    });

                }
            }
        }
        // Any touch on the list hides the keyboard and the comment bar; returning false lets the
        // list still scroll and receive clicks.
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeSoft();
                return false;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must implement ConditionShowTag; the cast runs before super, so a wrong host
        // fails at attach time.
        showTag = (ConditionShowTag) activity;
        super.onAttach(activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeSoft();
    }

    /**
     * Set true only by the delayed scroll after the bar opens; the layout listener closes the bar
     * on a hidden keyboard only when this is true, so layout passes during opening do not close it
     * at once.
     */
    private boolean isShowEdit = false;
    /**
     * Counts bar openings since the keyboard was last seen hidden; the delayed scroll uses it to
     * choose between the live item position and the Y recorded in the event.
     */
    private int isOpen = 0;// 1:打开

    /**
     * Resets the edit state, hides the keyboard and, if the bar was showing, hides it and brings
     * back the bottom tabs; with the bar already hidden it only resets state and hides the
     * keyboard.
     */
    private void closeSoft() {
        isShowEdit = false;
        if (showTag != null) {
            showTag.setConditionShowTag(null);
        }
        Tools.hideSystemSoftInputKeyboard(mEditText);
        if (commentBar != null && commentBar.getVisibility() == View.VISIBLE) {
            if (mContext != null) {
                mContext.setBottomTabLayoutVisible(true, false);
            }
            commentBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the bottom tabs, then shows the bar and the keyboard for its edit text; nothing
     * happens when the layout has no bar.
     */
    private void openSoft() {
        if (commentBar != null) {
            if (mContext != null) {
                mContext.setBottomTabLayoutVisible(false, false);
            }
            commentBar.setVisibility(View.VISIBLE);
            Tools.showSystemSoftInputKeyboard(mEditText);
        }
    }

    /**
     * 发送评论
     */
    private void commentDynamic(Dynamic tweet) {
        // Rows without a user are ignored and empty text only shows a toast. The request type
        // follows the post type: 4 gives 1 and replaces the post text with a fixed caption, 5 or 7
        // give 2, 2 keeps 0 but also replaces the text, any other type sends 0. Only the first
        // image's thumbnail is sent, so a type 7 post with two images sends type 2 and its first
        // thumbnail. The input is cleared and the bar closed right after sending, before any
        // reply.
        if (tweet == null || tweet.getUserBase() == null) {
            return;
        }
        String comment = mEditText.getText().toString().trim();
        if (StringUtils.isEmpty(comment)) {
            Tools.showToast("您没有输入评论内容哦");
        } else {
            String toUserId = tweet.getUserBase().getId();
            int type = 0;
            int tweetType = tweet.getType();
            if (tweetType == 4) {
                type = 1;
                tweet.setText("上传了语音签名");
            } else if (tweetType == 5 || tweetType == 7) {
                type = 2;
            } else if (tweetType == 2) {
                tweet.setText("更新了头像");
            }
            String imgUrl = null;
            ArrayList<Image> listImg = tweet.getListImage();
            if (listImg != null && listImg.size() > 0) {
                Image image = listImg.get(0);
                if (image != null) {
                    imgUrl = image.getThumbnailUrl();
                }
            }
            String audio = null;
            if (!StringUtils.isEmpty(tweet.getAudioUrl())) {
                audio = tweet.getAudioUrl();
            }
            ArrayList<String> listTag = tweet.getListLabel();
            CommentDynamicRequest request = new CommentDynamicRequest(type, tweet.getText(), imgUrl, audio, listTag,
                    toUserId, comment);
            RequestApiData.getInstance().commentDynamic(request, CommentDynamicResponse.class, this);
            mEditText.setText("");
            mEditText.setTag(null);
            closeSoft();
        }
    }

    /**
     * Opens the comment bar for the item in the event and later scrolls that item to sit just
     * above the bar. Each event also adds a global layout listener on the root view that watches
     * for the keyboard closing.
     */
    public void onEventMainThread(final NewThingItemEvent event) {
        if (event == null) {
            return;
        }
        if (event.isShow()) {
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();

            openSoft();

            isOpen++;
            final View view = event.getView();

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            LogUtils.i("onEventMainThread", "the convertview's locationY in the fragment = " + location[1]);

            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The keyboard counts as shown when the window is taller than this root view
                    // by more than a third of the screen height: with a 1920-pixel screen the
                    // threshold is 640, so an 800-pixel gap means shown.
                    int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                    int screenHeight = YYPreferences.getInstance().getScreenHeight();
                    boolean isShow = false;

                    if (heightDiff > screenHeight / 3) {
                        isShow = true;
                    }

                    if (isShow) {
                        LogUtils.i("onEventMainThread", "the input box is show !!");
                    } else {
                        LogUtils.i("onEventMainThread", "the input box is hidden !!" + "=" + isShowEdit);
                        // A hidden keyboard resets the open counter and, once the opening scroll
                        // has finished, closes the visible bar too.
                        isOpen = 0;
                        if (commentBar != null && commentBar.getVisibility() == View.VISIBLE && isShowEdit) {
                            closeSoft();
                        }

                    }

                }
            });
            // Runs 500 ms later so the bar and keyboard have been laid out before positions are
            // measured.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    int[] location = new int[2];
                    commentBar.getLocationOnScreen(location);
                    int commentBarLoactionY = location[1];
                    LogUtils.i("onEventMainThread", "the input box loactionY = " + commentBarLoactionY);

                    int[] location1 = new int[2];
                    view.getLocationOnScreen(location1);
                    int locationY = location1[1];

                    LogUtils.i("onEventMainThread",
                            "the convertview's locationY after inputbox shown = " + location1[1]);

                    int scrollY;
                    // isOpen was raised above, so this branch is taken unless the layout listener
                    // saw a hidden keyboard meanwhile. It scrolls by the item's bottom minus the
                    // bar's top: item top 900, height 300 and bar top 1000 give 200, putting the
                    // item's bottom on the bar. The other branch does the same with the Y stored
                    // in the event instead of the live position, since locationY plus diff equals
                    // event.getY().
                    if (isOpen > 0) {
                        scrollY = locationY - commentBarLoactionY + view.getHeight();
                    } else {
                        int diff = event.getY() - locationY;

                        LogUtils.i("onEventMainThread", "the scrollY diff ::" + diff);
                        scrollY = locationY + diff - commentBarLoactionY + view.getHeight();
                    }

                    LogUtils.i("onEventMainThread", "the scrollY is ::" + scrollY);
                    LogUtils.i("onEventMainThread", "the item view height  ::" + view.getHeight());
                    mListView.smoothScrollBy(scrollY, 200);
                    isShowEdit = true;

                }

            }, 500);
            // The send button carries the item so its click knows which post to comment on.
            if (event.getDynamic() != null) {
                newSendBtn.setTag(event.getDynamic());
            }
        }
    }

    @Override
    public void onResponeStart(String apiName) {
        // Only acts while attached; each of the three listed APIs gets its own loading text, and
        // the feed request also lets the back key cancel it.
        if (isAdded()) {
            if ("/search/getDynamic".equals(apiName)) {
                if (isInit) {
                    mContext.showLoadingDialog("正在加载中...");
                }
                setOnBackCancelListener(apiName);
            } else if ("/photo/uploadImg".equals(apiName)) {
                mContext.showLoadingDialog("正在上传...");
            } else if ("/msg/commentDynamic".equals(apiName)) {
                mContext.showLoadingDialog("正在发送...");
            }
        }
    }

    /**
     * While the loading dialog shows, pressing back removes the pending feed or say-hello task
     * from RequestApiData and, for the feed, also clears isInit; other API names are ignored.
     */
    private void setOnBackCancelListener(final String apiName) {
        LoadingDialog loadingDialog = mContext.getLoadingDialog();
        // 设置返回键退出回调 -----start
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {

                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/search/getDynamic".equals(apiName) || "/msg/sayHello".equals(apiName)) {
                        if ("/search/getDynamic".equals(apiName)) {
                            if (isInit) {
                                isInit = false;
                            }
                        }
                        RequestApiData.getInstance().removeAsyncTask(YuanFenNewUiTabFragmentV13.this, apiName);
                    }
                }
            });
        }
        // 设置返回键退出回调 -----end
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
        // A feed reply is never bound directly: page 1 replaces the stored response, later pages
        // are appended, then stored page index is read and re-enters this method as
        // "localYuanfen".
        if ("/search/getDynamic".equals(apiName)) {// 获得缘分数据
            YYApplication application = YYApplication.getInstance();
            if (object == null) {
                // An empty reply keeps any rows already shown and shows a toast; with no rows
                // the error view is shown instead, and tapping it reloads.
                if (isHaveData()) {
                    Tools.showToast("获取缘分数据失败！");
                } else {
                    mListView.setVisibility(View.GONE);
                    net_error.setVisibility(View.VISIBLE);
                }
                onLoad();
                mContext.dismissLoadingDialog();
                // Rolls back the paging the failed request assumed: after a load-more where index
                // became 2 and loadPageNum 2, both return to 1, so the next scroll asks for the
                // same pages again.
                loadPageNum -= 1;
                if (index > 1) {
                    index -= 1;
                }
                isRefresh = false;
                isLoadNetDataCompleted = true;
            } else if (object instanceof GetYuanfenResponse) {
                mListView.setVisibility(View.VISIBLE);
                net_error.setVisibility(View.GONE);
                if (isInit) {
                    isInit = false;
                }
                GetYuanfenResponse apiGetYuanfen = (GetYuanfenResponse) object;
                // loadPageNum is 1 right after a refresh or the first load, so only then is the
                // old stored data dropped.
                if (loadPageNum == 1) {
                    application.clearApiGetYuanfenDynamic();
                    application.setApiGetYuanfenDynamic(apiGetYuanfen);
                } else {
                    application.addApiGetYuanfenDynamic(apiGetYuanfen.getListDynamic());
                }
                application.getYuanfenDynamic(index, new YYApplication.ILocalData<ArrayList<Dynamic>>() {

                    @Override
                    public void onResult(ArrayList<Dynamic> result) {
                        onSuccess("localYuanfen", result);
                    }
                });
            }
        } else if ("localYuanfen".equals(apiName)) {
            // Binds a page from the store. Load-more is enabled from here on, a pending refresh
            // clears old rows first, and an empty page adds nothing. The refresh indicators,
            // loading dialog and load gate are reset whatever the payload, so a bad page cannot
            // leave the list stuck loading.
            if (object instanceof ArrayList) {
                @SuppressWarnings("unchecked")
                ArrayList<Dynamic> list = (ArrayList<Dynamic>) object;
                mListView.setPullLoadEnable(true); // 设置上拉加载
                if (LogUtils.DEBUG) {
                    LogUtils.e("onSuccess bind data adapter " + adapter);
                }
                if (adapter != null) {
                    if (isRefresh) {
                        adapter.clearData();
                        isRefresh = false;
                    }
                    if (list != null && list.size() > 0) {
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        if (isRefreshTop) {
                            setListViewTop();
                            isRefreshTop = false;
                        }
                    }
                }
            }
            onLoad();
            mContext.dismissLoadingDialog();
            isLoadNetDataCompleted = true;
        } else if ("/search/getAdvert".equals(apiName)) {
            if (mAdverTiseIv != null) {
                if (object instanceof GetAdvertResponse) {
                    GetAdvertResponse response = (GetAdvertResponse) object;
                    this.mListAdv = response.getListAdv();
                    this.mAdverInterval = response.getInterval();
                    stopAdver();
                    if (mListAdv != null) {
                        int size = mListAdv.size();
                        if (size > 0) {
                            startAdver();
                        } else {
                            mAdverTiseIv.setVisibility(View.GONE);
                        }
                    } else {
                        mAdverTiseIv.setVisibility(View.GONE);
                    }
                } else {
                    mAdverTiseIv.setVisibility(View.GONE);
                }
            }
        } else if ("/setting/uploadMyInfo".equals(apiName)) {
            // An isSucceed of 0 shows the server's message; the dialog is closed either way.
            if (object instanceof UploadMyInfoResponse) {
                LogUtils.d("上传资料成功");
                UploadMyInfoResponse response = (UploadMyInfoResponse) object;
                if (response.getIsSucceed() == 0) {
                    Tools.showToast(response.getMsg());
                }
                mContext.dismissLoadingDialog();
            }
        } else if ("/photo/uploadImg".equals(apiName)) {
            // A new image goes to the front of the user's image list and its thumbnail becomes the
            // saved head URL; it becomes the main image only when isUploadHead was set for a user
            // without an avatar. The list is also copied onto the application's current user, with
            // errors only printed.
            mContext.dismissLoadingDialog();
            if (object instanceof UploadImgResponse) {
                UploadImgResponse uploadInfo = (UploadImgResponse) object;
                if (uploadInfo == null || uploadInfo.getImage() == null) {
                    return;
                }
                Image image = uploadInfo.getImage();
                if (image != null) {
                    if (isUploadHead) {
                        user.setImage(image);
                    }
                    List<Image> listImage = user.getListImage();
                    if (listImage == null) {
                        listImage = new ArrayList<Image>();
                    }
                    listImage.add(0, image);
                    YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
                    Tools.showToast("上传成功");
                    if (user != null) {
                        user.setListImage(listImage);
                        try {
                            // 同步到当前登录用户
                            YYApplication.getInstance().getCurrentUser().setListImage(listImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if ("/msg/commentDynamic".equals(apiName)) {
            // isSucceed 1 closes the bar and confirms. Otherwise a non-empty pay URL opens
            // CustomDialog with that URL, and only without one is the server message shown.
            if (object instanceof CommentDynamicResponse) {
                CommentDynamicResponse mCommentTweetResponse = (CommentDynamicResponse) object;
                if (mCommentTweetResponse.getIsSucceed() == 1) {
                    closeSoft();
                    Tools.showToast("评论信发送成功，请等待回复");
                } else {
                    String msg = mCommentTweetResponse.getMsg();
                    String url = mCommentTweetResponse.getPayUrl();// 有支付的地址
                    if (!StringUtils.isEmpty(url)) {
                        if (mContext != null) {
                            CustomDialog.getInstance(23, url).show(
                                    mContext.getSupportFragmentManager());
                        }
                    } else {
                        Tools.showToast(msg);
                    }
                }
            }
            if (mContext != null) {
                mContext.dismissLoadingDialog();
            }
        }
    }

    /**
     * Chosen by the avatar banner's picker just before an upload and read when the upload reply
     * arrives.
     */
    private boolean isUploadHead;// 是否上传头像

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // A failed feed request tells the list its load-more failed unless isInit was set, stops
        // the refresh header when on page 1, shows a toast if rows exist or the error view if not,
        // and then rolls back the page counters the same way as an empty reply.
        if ("/search/getDynamic".equals(apiName)) {// 获得缘分数据
            if (isInit) {
                isInit = false;
            } else {
                mListView.loadMoreFailed(); // 加载更多失败
            }
            if (index == 1) {
                mListView.stopRefresh(); // 结束刷新
            }
            if (isHaveData()) {
                if (!StringUtils.isEmpty(strMsg)) {
                    Tools.showToast(strMsg);
                } else {
                    Tools.showToast("获取缘分数据失败！" + (LogUtils.DEBUG ? "：" + strMsg : ""));
                }
            } else {
                mListView.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
            }
            loadPageNum -= 1;
            if (index > 1) {
                index -= 1;
            }
            isRefresh = false;
            isLoadNetDataCompleted = true;
            mContext.dismissLoadingDialog();
        } else if ("/search/getAdvert".equals(apiName)) {
            if (mAdverTiseIv != null) {
                mAdverTiseIv.setVisibility(View.GONE);
            }
        } else if ("/setting/uploadMyInfo".equals(apiName)) {
            mContext.dismissLoadingDialog();
        } else if ("/photo/uploadImg".equals(apiName)) {
            mContext.dismissLoadingDialog();
            Tools.showToast(strMsg);
        } else if ("/msg/commentDynamic".equals(apiName)) {
            mContext.dismissLoadingDialog();
            Tools.showToast(strMsg);
        }
    }

    /**
     * True when the adapter holds at least one row; decides between a toast and the full error
     * view.
     */
    private boolean isHaveData() {
        return adapter != null && adapter.getCount() != 0;
    }

    // 停止刷新
    private void onLoad() {
        // Ends both pull indicators and stamps the current time as the last refresh time.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
    }

    /**
     * Pulls within 1000 ms of the last one are ignored. The refresh is posted with a 1 ms delay,
     * so it runs after the current callback returns and is skipped if the fragment was destroyed
     * meanwhile.
     */
    @Override
    public void onRefresh() {
        if (Tools.isFastDoubleClick(1000))
            return;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isOnDestroy) {
                    refreshYuanFenData();
                }
            }
        }, 1);
    }

    /**
     * Receives events of any type and dispatches on the runtime class. A SayHelloEvent marks the
     * remembered item only when its user id matches the event's.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof SayHelloEvent) {
            SayHelloEvent sayHelloEvent = (SayHelloEvent) object;
            if (onClickDynamic != null && onClickDynamic.getUserBase().getId().equals(sayHelloEvent.getUserId())) {
                onClickDynamic.getUserBase().setSayHello(true);
                onClickDynamic.setIsSayHello(1);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (object instanceof RefreshYuanFenAdvertEvent) {
            loadAdvertise();
        } else if (object instanceof EventScrollTop) {
            EventScrollTop topObj = (EventScrollTop) object;
            // Only scroll-top events of type 1 move the list.
            if (topObj.getType() == 1) {
                setListViewTop();
            }
        } else if (object instanceof YuanFenVoiceEvent) {
            // 缘分页面语音播放
            YuanFenVoiceEvent event = (YuanFenVoiceEvent) object;
            // Playback state is shared through static fields in Tools. A URL different from the
            // one recorded stops the old view's animation and starts the new clip; the same URL,
            // or none recorded, toggles: playing stops, otherwise it starts again. So tapping clip
            // A twice starts then stops it, while tapping B during A moves the animation to B's
            // view.
            if (!StringUtils.isEmpty(Tools.mAudioPath) && !event.getVoiceUrl().equals(Tools.mAudioPath)) {
                Tools.stop(Tools.currView, Tools.getAnimationDrawable());
                event.getImageView().setImageDrawable(Tools.getAnimationDrawable());
                Tools.getAnimationDrawable().start();
                Tools.start(event.getVoiceUrl());
            } else {
                if (Tools.isPlaying()) {
                    Tools.stop(event.getImageView(), Tools.getAnimationDrawable());
                } else {
                    event.getImageView().setImageDrawable(Tools.getAnimationDrawable());
                    Tools.getAnimationDrawable().start();
                    Tools.start(event.getVoiceUrl());
                }
            }
            // The clip's position, view and URL are recorded after the toggle so the next event
            // compares against them; on error or completion the listener clears the position and
            // stops the animation on the recorded view.
            Tools.parentPostion = event.getParentPosition();
            Tools.currView = event.getImageView();
            Tools.mAudioPath = event.getVoiceUrl();
            Tools.initPlay().setEventListener(new PlayEventListener() {

                @Override
                public void rebackDefaultStatus() {
                }

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return false;
                }

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Tools.parentPostion = -1;
                    Tools.stop(Tools.currView, Tools.getAnimationDrawable());
                    return false;
                }

                @Override
                public void onCompletion(MediaPlayer player) {
                    Tools.parentPostion = -1;
                    Tools.stop(Tools.currView, Tools.getAnimationDrawable());
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }
            });
        }

    }

    private void refreshYuanFenData() {
        // Resetting loadPageNum to 0 makes the next request page 1, which replaces the stored
        // data, and isRefresh makes the bind clear the old rows. The voice state is cleared so no
        // later stop call reaches a view from the old rows.
        index = 1;
        isRefresh = true;
        loadPageNum = 0;
        loadYuanFenData(initSize);
        loadAdvertise();
        // 刷新列表之前释放语音资源
        Tools.parentPostion = -1;
        Tools.stop(Tools.currView, Tools.getAnimationDrawable());
        Tools.mAudioPath = null;
        Tools.currView = null;
    }

    @Override
    public void onLoadMore() {
        // Calls within 500 ms are ignored, and nothing happens while a load is running. The next
        // stored page is tried first; only when the store has nothing for it is the next server
        // page requested, whose reply is appended and read back at this same index.
        if (Tools.isFastDoubleClick(500))
            return;
        if (isLoadNetDataCompleted) {
            index += 1;
            isLoadNetDataCompleted = false;
            YYApplication application = YYApplication.getInstance();
            application.getYuanfenDynamic(index, new YYApplication.ILocalData<ArrayList<Dynamic>>() {
                @Override
                public void onResult(ArrayList<Dynamic> result) {
                    if (result == null || result.size() <= 0) {
                        loadYuanFenData(initSize);
                    } else {
                        onSuccess("localYuanfen", result);
                    }
                }
            });
        }
    }

    private void setListViewTop() {
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }

    /**
     * Opens the image viewer from the application context; the extras give the open and close
     * animations, the tapped index, the tapped view's size and the whole image list.
     */
    private void showBigImagePreview(int position, ArrayList<Image> images, int defaultWidth, int defaultHeight) {
        Intent intent = new Intent(YYApplication.getInstance(), ImagePreviewActivity.class);
        // This flag must be given in order
        // to start an activity from the context of the application
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_open_anim_in", R.anim.zoom_enter);
        intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);
        intent.putExtra("imagePosition", position);
        intent.putExtra("imageWidth", defaultWidth);
        intent.putExtra("imageHeight", defaultHeight);
        intent.putExtra("userTweetDetailsActivity", true);
        intent.putExtra("listImage", images);
        YYApplication.getInstance().startActivity(intent);
    }

    /**
     * Opens the member page for the post's author, remembers the post for SayHelloEvent matching
     * and logs an analytics click.
     */
    class UserIconClick implements View.OnClickListener {
        private Dynamic mDynamic;

        public UserIconClick(Dynamic mDynamic) {
            this.mDynamic = mDynamic;
        }

        @Override
        public void onClick(View v) {
            if (mDynamic != null) {
                Intent intent = new Intent(mContext, MemberSpaceActivity.class);
                intent.putExtra("userBase", mDynamic.getUserBase());
                startActivity(intent);
                onClickDynamic = mDynamic;
                UmsAgent.onCBtn(YYApplication.getInstance(), "yfToUserInfo");
            }
        }
    }

    /**
     * Posts a NewThingItemEvent for the clicked view's parent, carrying its on-screen Y; the
     * fragment's handler opens the comment bar for that row and may use this Y to scroll.
     */
    class CommentNumTvClick implements View.OnClickListener {

        private Dynamic tweet;
        private int position;

        public CommentNumTvClick(Dynamic tweet, int position) {
            this.tweet = tweet;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int[] location = new int[2];
            ((View) v.getParent()).getLocationOnScreen(location);
            LogUtils.i("CommentNumTvClick", "CommentNumTvClick iitem locationY =" + location[1]);
            // 发送事件
            EventBusHelper.getDefault().post(
                    new NewThingItemEvent(true, (View) v.getParent(), tweet, position, location[1]));
        }
    }

    /**
     * Opens the topic list for a tapped topic span, passing a new Topic that holds only the id;
     * the stored tweet and the web-view flag play no part.
     */
    class TextSpanClicklistener implements ExpandableTextView.RedirectURLSpanClicklistener {

        private Tweet tweet;

        public TextSpanClicklistener(Tweet tweet) {
            this.tweet = tweet;
        }

        @Override
        public void onClick(String id, boolean isShowWebView) {
            Intent intent = new Intent(YYApplication.getInstance(), OfficialTopicListActivity.class);
            Topic topic = new Topic();
            topic.setId(id);
            intent.putExtra("officialTopic", topic);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            YYApplication.getInstance().startActivity(intent);
        }

    }

    /**
     * Sends a say-hello request for the post's author unless the author is already marked, in
     * which case only a toast is shown. The position argument is not kept.
     */
    class SayHelloClick implements View.OnClickListener {

        private Dynamic mDynamic;

        public SayHelloClick(int position, Dynamic mDynamic) {
            this.mDynamic = mDynamic;
        }

        @Override
        public void onClick(View v) {
            if (mDynamic != null) {
                final UserBase member = mDynamic.getUserBase();
                if (!member.isSayHello()) {
                    String memberId = member.getId();
                    RequestApiData.getInstance().sayHello(new SayHelloRequest(memberId, 1), SayHelloResponse.class,
                            new NewHttpResponeCallBack() {

                                @Override
                                public void onSuccess(String apiName, Object object) {
                                    if ("/msg/sayHello".equals(apiName)
                                            && object instanceof SayHelloResponse) {
                                        SayHelloResponse apiSayHello = (SayHelloResponse) object;
                                        if (LogUtils.DEBUG) {
                                            LogUtils.e("打招呼是否成功：" + apiSayHello.getIsSucceed());
                                        }
                                        // Success marks both the post and its user, so the row
                                        // shows the done state, and shows the completion dialog;
                                        // any other result resets the user flag and shows the
                                        // server message. The list is redrawn in both cases.
                                        if (apiSayHello.getIsSucceed() == 1) {
                                            // 打招呼喜欢的时候
                                            mDynamic.setIsSayHello(1);
                                            member.setSayHello(true);
                                            mContext.onCompleteLoadingDialog(mContext.getResources().getString(
                                                    R.string.str_sayed_hello_message), mContext.getResources()
                                                    .getDrawable(R.drawable.say_hello_completed_icon));
                                        } else {
                                            member.setSayHello(false);
                                            String msg = apiSayHello.getMsg();
                                            Tools.showToast(msg);
                                            mContext.dismissLoadingDialog();
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onResponeStart(String apiName) {
                                    if (isAdded()) {
                                        if ("/msg/sayHello".equals(apiName)) {
                                            mContext.showLoadingDialog("打招呼中...");
                                        }
                                        // Lets the back key cancel this request while its dialog
                                        // shows.
                                        setOnBackCancelListener(apiName);
                                    }
                                }

                                @Override
                                public void onLoading(String apiName, long count, long current) {
                                }

                                @Override
                                public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
                                    // A failure resets the user's flag, redraws the list and
                                    // closes the dialog, showing the message only if there is one.
                                    if ("/msg/sayHello".equals(apiName)) {
                                        member.setSayHello(false);
                                        adapter.notifyDataSetChanged();
                                        mContext.dismissLoadingDialog();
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

    /**
     * 缘分界面适配器
     */
    private class YFMemberAdapter extends BaseAdapter {
        /**
         * Holds the rows in one list that only grows by appending; type 6 rows use the banner
         * layout and every other type the post layout.
         */
        private ArrayList<Dynamic> listMembers;

        /**
         * getItemViewType returns the post type itself, so every type must lie between 0 and 8:
         * ListView needs view types below getViewTypeCount, and other values break view recycling.
         */
        private final int VIEW_TYPE_COUNT = 9, TYPE_ITEM_0 = 0, TYPE_ITEM_1 = 1, TYPE_ITEM_2 = 2, TYPE_ITEM_3 = 3,
                TYPE_ITEM_4 = 4, TYPE_ITEM_5 = 5, TYPE_ITEM_6 = 6, TYPE_ITEM_8 = 8;

        private final int BANNER_TYPE_1 = 1, // 1.官方话题入口
                BANNER_TYPE_2 = 2, // 2.上方配图入口
                BANNER_TYPE_3 = 3, // 3.完善个人信息入口
                BANNER_TYPE_4 = 4, // 4.更新个人头像入口
                BANNER_TYPE_5 = 5; // 5.推荐好友等功能入口

        /**
         * Picks the default avatar by the stored gender, 1 choosing the male icon, and loads the
         * drawables shared by every row once.
         */
        public YFMemberAdapter() {
            listMembers = new ArrayList<Dynamic>();
            mGender = YYPreferences.getInstance().getGender();
            executeCount = 0;
            if (YYPreferences.getInstance().getGender() == 1) {
                defaultBitmap = BitmapFactory.decodeResource(YYApplication.getInstance().getResources(),
                        R.drawable.man_user_round_icon_default);
            } else {
                defaultBitmap = BitmapFactory.decodeResource(YYApplication.getInstance().getResources(),
                        R.drawable.woman_user_round_icon_default);
            }

            dynamicCmmentIconDraw = YYApplication.getInstance().getResources()
                    .getDrawable(R.drawable.dynamic_comment_icon);
            btnDynamicPraiseDraw = YYApplication.getInstance().getResources()
                    .getDrawable(R.drawable.btn_dynamic_praise_selector);
            btnDynamicPraiseFocDraw = YYApplication.getInstance().getResources()
                    .getDrawable(R.drawable.dynamic_praise_foc_icon);
            dynamicBtnCloseDraw = YYApplication.getInstance().getResources()
                    .getDrawable(R.drawable.dynamic_banner_close_icon);
            dynamicBtnOkDraw = YYApplication.getInstance().getResources()
                    .getDrawable(R.drawable.dynamic_banner_btn_bg);
            dynamicTopicIconDraw = ImageUtil.readBitmapResIdToDrawable(YYApplication.getInstance(),R.drawable.dynamic_banner_topic_icon);
        }

        /**
         * Appends without clearing; callers clear first when a refresh replaces rows.
         */
        private void setData(ArrayList<Dynamic> list) {
            listMembers.addAll(list);
        }

        private void clearData() {
            listMembers.clear();
        }

        private int mGender;
        private int executeCount;
        private Handler mHandler;
        /**
         * Expanded or collapsed state of each row's text by position, handed to ExpandableTextView
         * so a recycled row shows the right state.
         */
        private SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
        private BubbleView mBubbleView;
        private Bitmap defaultBitmap;
        private Drawable dynamicCmmentIconDraw, btnDynamicPraiseDraw, btnDynamicPraiseFocDraw, dynamicBtnCloseDraw,
                dynamicBtnOkDraw, dynamicTopicIconDraw;

        @Override
        public int getItemViewType(int position) {
            // Besides returning the type, this rewrites data: a type 0 or 7 post whose text yields
            // labels from StringUtils.matcherBrackets becomes type 5 with those labels, so it
            // shows the tag layout and later calls return 5 directly. An empty list or null item
            // uses the default type.
            int type;
            if (listMembers == null || listMembers.size() < 1) {
                type = super.getItemViewType(position);
            } else {
                Dynamic dynamic = listMembers.get(position);
                if (dynamic == null) {
                    type = super.getItemViewType(position);
                } else {
                    type = dynamic.getType();
                    if (type == 0 || type == 7) {
                        String text = dynamic.getText();
                        if (!StringUtils.isEmpty(text)) {
                            ArrayList<String> list = StringUtils.matcherBrackets(text);
                            if (list != null && list.size() > 0) {
                                dynamic.setType(5);
                                ArrayList<String> listLable = new ArrayList<String>();
                                listLable.addAll(list);
                                dynamic.setListLabel(listLable);
                                type = 5;
                            }
                        }
                    }
                }
            }
            return type;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Uses the holder pattern: a view is inflated once and reused; ListView only hands
            // back views of the same type, so a banner holder never meets a post.
            int type = getItemViewType(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                switch (type) {
                case TYPE_ITEM_6:// 将不同类型转换为banner布局
                    convertView = View.inflate(mContext, R.layout.yuanfen_layout_v13_list_anner_item, null);
                    holder.rootView = (RelativeLayout) convertView.findViewById(R.id.root_view);
                    holder.advertIconView = (ImageView) convertView.findViewById(R.id.advert_icon);
                    holder.advertTitleView = (TextView) convertView.findViewById(R.id.advert_title);
                    holder.advertDescView = (TextView) convertView.findViewById(R.id.advert_desc);
                    holder.topicTitle = (TextView) convertView.findViewById(R.id.topic_title);
                    holder.topicJionNumber = (TextView) convertView.findViewById(R.id.topic_jion_number);
                    holder.btnClose = (ImageView) convertView.findViewById(R.id.btn_close);
                    holder.btnOk = (TextView) convertView.findViewById(R.id.btn_ok);
                    break;
                default:// 将不同类型转换为布局
                    convertView = View.inflate(mContext, R.layout.yuanfen_layout_v13_list_item, null);
                    holder.userPhotoView = (ImageView) convertView.findViewById(R.id.user_photo);
                    holder.userNameView = (TextView) convertView.findViewById(R.id.user_name);
                    holder.userAgeView = (TextView) convertView.findViewById(R.id.user_age);
                    holder.dynamicTimeView = (TextView) convertView.findViewById(R.id.dynamic_time);
                    holder.moreView = (ExpandableTextView) convertView.findViewById(R.id.more_view);
                    holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
                    holder.sayHelloView = (TextView) convertView.findViewById(R.id.chat_view);
                    holder.bubbleView = (BubbleView) convertView.findViewById(R.id.floating_heart_view);
                    holder.lineView = convertView.findViewById(R.id.line_2);
                    break;
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Object object = getItem(position);
            if (object != null && (object instanceof Dynamic)) {
                Dynamic dynamic = (Dynamic) object;
                switch (type) {
                case TYPE_ITEM_6:// banner横幅广告
                    Banner banner = dynamic.getBanner();
                    if (banner != null) {
                        int bannerType = banner.getType();
                        // Type 1 banners are topic entries: advert fields are hidden, the title
                        // and reply count shown, and the whole row opens the topic's list. The
                        // click reads the banner from the row's tag, so a recycled row opens its
                        // current topic.
                        if (bannerType == BANNER_TYPE_1) { // 1.官方话题
                            holder.advertTitleView.setVisibility(View.GONE);
                            holder.advertDescView.setVisibility(View.GONE);
                            holder.btnOk.setVisibility(View.GONE);
                            holder.btnClose.setVisibility(View.GONE);
                            holder.advertIconView.setImageDrawable(dynamicTopicIconDraw);
                            holder.topicTitle.setText(String.format(
                                    getResources().getString(R.string.str_topic_title_format), banner.getTitle()));
                            holder.topicTitle.setVisibility(View.VISIBLE);
                            Topic topic = banner.getTopic();
                            if (topic != null) {
                                holder.topicJionNumber.setText(String.format(
                                        getResources().getString(R.string.str_topic_jion_num_format),
                                        topic.getReplyNum()));
                                holder.topicJionNumber.setVisibility(View.VISIBLE);
                            }
                            holder.rootView.setTag(R.id.tag_obj, banner);
                            holder.rootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Object obj = v.getTag(R.id.tag_obj);
                                    if (obj instanceof Banner) {
                                        Banner banner = (Banner) obj;
                                        switch (banner.getType()) {
                                        case BANNER_TYPE_1: // 官方话题
                                            Intent intent = new Intent(mContext, OfficialTopicListActivity.class);
                                            Topic topic = banner.getTopic();
                                            if (topic != null) {
                                                intent.putExtra("officialTopic", topic);
                                                // 进入官方话题参与列表
                                                mContext.startActivity(intent);
                                            }
                                            break;
                                        }
                                    }
                                }
                            });
                        } else {  // 带图片的横幅
                            // Image banners clear the row click and topic text a recycled topic
                            // row may carry. The image URL is put in the view's tag before
                            // loading, and the load uses the view's current size, which is 0
                            // before the first layout.
                            if (!StringUtils.isEmpty(banner.getImg())) {
                                holder.topicTitle.setVisibility(View.GONE);
                                holder.topicJionNumber.setVisibility(View.GONE);
                                holder.rootView.setTag(R.id.tag_obj, null);
                                holder.rootView.setOnClickListener(null);
                                holder.advertIconView.setImageDrawable(null);
                                holder.advertIconView.setTag(banner.getImg());
                                YYApplication
                                        .getInstance()
                                        .getImageLoader()
                                        .get(banner.getImg(), VolleyUtil.getImageListener(holder.advertIconView),
                                                holder.advertIconView.getWidth(), holder.advertIconView.getHeight());
                                holder.advertTitleView.setText(banner.getTitle());
                                holder.advertTitleView.setVisibility(View.VISIBLE);
                                holder.advertDescView.setText(banner.getDesc());
                                holder.advertDescView.setVisibility(View.VISIBLE);
                                String btnText = banner.getBtnText();
                                if (!StringUtils.isEmpty(btnText)) {
                                    holder.btnOk.setText(btnText);
                                }
                                holder.btnOk.setBackgroundDrawable(dynamicBtnOkDraw);
                                holder.btnOk.setTag(banner);
                                holder.btnOk.setVisibility(View.VISIBLE);
                                // The button reads its banner from its tag: type 3 opens the
                                // profile completion screen with this fragment's user, type 4 lets
                                // the user pick a photo and uploads it, type 5 opens the banner's
                                // URL in a web view; other types do nothing.
                                holder.btnOk.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Object obj = v.getTag();
                                        if (obj instanceof Banner) {
                                            Banner banner = (Banner) obj;
                                            switch (banner.getType()) {
                                            case BANNER_TYPE_3: // 3.完善个人信息入口
                                                Intent intent = new Intent(getActivity(), CompleteInfoActivity.class);
                                                intent.putExtra("userBase", user);
                                                getActivity().startActivity(intent);
                                                break;
                                            case BANNER_TYPE_4: // 4.更新个人头像入口
                                                mContext.showInsertSinglePictureDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {

                                                    @Override
                                                    public void onAddImageFinish(String imagePath, Bitmap bitmap) {
                                                        UmsAgent.onCBtn(mContext, "userImageClick");
                                                        if (!StringUtils.isEmpty(imagePath) && user != null) {
                                                            String imageSuffix = FileUtils.getFileExtName(imagePath);
                                                            isUploadHead = false;
                                                            try {
                                                                YYApplication application = YYApplication.getInstance();
                                                                User user = application.getCurrentUser();
                                                                String headUrl = null;
                                                                if (user != null) {
                                                                    Image image = user.getImage();
                                                                    if (image != null && image.getIsMain() != 10) {
                                                                        headUrl = image.getThumbnailUrl();
                                                                    }
                                                                }
                                                                if ((user.getListImage() == null || user.getListImage().size() == 0)
                                                                        && !Tools.hasPortrait(headUrl)) {
                                                                    isUploadHead = true;
                                                                }
                                                                InputStream is = new FileInputStream(new File(imagePath));
                                                                RequestApiData.getInstance().uploadImg(
                                                                        new UploadImgRequest(2, is, imageSuffix),
                                                                        UploadImgResponse.class, YuanFenNewUiTabFragmentV13.this);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                });
                                                break;
                                            case BANNER_TYPE_5: // 5.推荐好友等功能入口
                                                mContext.showWebViewActivity(banner.getUrl(), null);
                                                break;
                                            }
                                        }
                                    }
                                });
                                // Only type 5 banners get a close button; it removes the row at
                                // the position stored in its tag if that position is still inside
                                // the list.
                                if (bannerType == BANNER_TYPE_5) {
                                    holder.btnClose.setVisibility(View.VISIBLE);
                                    holder.btnClose.setImageDrawable(dynamicBtnCloseDraw);
                                    holder.btnClose.setTag(R.id.tag_position, position);
                                    holder.btnClose.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            int index = (Integer) v.getTag(R.id.tag_position);
                                            if (index < listMembers.size()) {
                                                listMembers.remove(index);
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                                } else {
                                    holder.btnClose.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    break;
                default:
                    // Post rows fill avatar, name, time, age and area, text, media strip and like
                    // button in turn; each helper does nothing for null data.
                    UserBase userBase = dynamic.getUserBase();
                    setUserPhoto(holder.userPhotoView, dynamic);   // 设置用户头像
                    setUserName(holder.userNameView, userBase);    // 设置用户昵称
                    setTime(holder.dynamicTimeView, dynamic);      // 设置用户动态动作时间
                    setAge(holder.userAgeView, userBase);          // 设置年龄，城市
                    setCommentText(holder.moreView, holder.lineView, dynamic, position, type);
                    setRecyclerView(holder.recyclerView, dynamic,position);
                    setSayHello(holder.sayHelloView, holder.bubbleView, dynamic, position);
                    break;
                }
            }
            return convertView;
        }

        /**
         * 设置用户头像
         */
        private void setUserPhoto(ImageView imageView, Dynamic mDynamic) {
            // Falls back to the full image URL when the thumbnail is empty, shows the default
            // avatar while loading and on error, and makes the avatar open the member page;
            // without an image only the click is set.
            if (mDynamic != null && mDynamic.getUserBase() != null) {
                Image image = mDynamic.getUserBase().getImage();
                if (image != null) {
                    String thumbnailUrl = image.getThumbnailUrl();
                    if (StringUtils.isEmpty(thumbnailUrl)) {
                        thumbnailUrl = image.getImageUrl();
                    }
                    imageView.setTag(thumbnailUrl);
                    YYApplication
                            .getInstance()
                            .getImageLoader()
                            .get(thumbnailUrl,
                                    VolleyUtil.getImageListener(imageView, defaultBitmap,
                                            defaultBitmap), imageView.getWidth(), imageView.getHeight(), true);
                }
                imageView.setOnClickListener(new UserIconClick(mDynamic)); // 用户头像单击事件
            }
        }

        /**
         * 设置用户昵称
         */
        private void setUserName(TextView textView, UserBase userBase) {
            if (userBase != null) {
                textView.setText(userBase.getNickName());
            }
        }

        /**
         * 设置用户行为时间
         */
        private void setTime(TextView textView, Dynamic dynamic) {
            if (dynamic != null) {
                String time = dynamic.getTime();
                if (!StringUtils.isEmpty(time)) {
                    textView.setText(DateUtils.formatNewThingDetailTime(time));
                }
            }
        }

        /**
         * 设置用户年龄和地区
         */
        private void setAge(TextView textView, UserBase userBase) {
            // Builds text such as "25岁  " followed by the province and two spaces; an age of 0 or
            // less and an empty province are each left out.
            if (userBase != null) {
                StringBuffer buffer = new StringBuffer();
                if (userBase.getAge() > 0) {
                    buffer.append(userBase.getAge() + "岁" + "  ");
                }
                String area = "";
                Area areaObj = userBase.getArea();
                if (areaObj != null) {
                    area = areaObj.getProvinceName();
                }
                if (!StringUtils.isEmpty(area)) {
                    buffer.append(area + "  ");
                }
                textView.setText(buffer);
            }
        }

        /**
         * 设置推荐理由
         */
        @SuppressWarnings("unused")
        private void setRecommendCause(TextView textView, Dynamic dynamic) {
            if (dynamic != null) {
                textView.setText("推荐理由：" + dynamic.getRecommend());
            }
        }

        /**
         * 设置简述
         */
        private void setCommentText(final ExpandableTextView textView, View lineView, Dynamic dynamic, int position,
                int type) {
            // The view is reset first because rows are recycled. Type 4 shows no text, type 5 a
            // fixed caption, and other types show their text with the saved expand state for this
            // position; only that last branch touches the divider line.
            if (dynamic != null) {
                textView.setText("");
                textView.setVisibility(View.GONE);
                switch (type) {
                case TYPE_ITEM_4:
                    textView.setVisibility(View.GONE);
                    break;
                case TYPE_ITEM_5:
                    textView.setText("我给自己贴上了以上标签。");
                    textView.setVisibility(View.VISIBLE);
                    break;
                default:
                    if (!StringUtils.isEmpty(dynamic.getText())) {
                        textView.setClickable(true);
                        textView.setSpanClicklistener(new TextSpanClicklistener(null));
                        textView.setText(dynamic.getText(), mCollapsedStatus, position);
                        textView.setVisibility(View.VISIBLE);
                        if (lineView != null) {
                            lineView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (lineView != null) {
                            lineView.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
            }
        }

        /**
         * 设置照片列表
         */
        private void setRecyclerView(RecyclerView recyclerView, Dynamic dynamic,final int parentPosition) {
            // The image list is copied so the extra entry added below never changes the post
            // itself. Type 4 adds an entry carrying the audio URL and a fixed caption, type 5 an
            // entry carrying the labels. The strip gets a new horizontal layout manager and
            // adapter on each bind, and only types other than 4, 5 and 6 open the full-screen
            // preview on tap.
            if (recyclerView != null && dynamic != null) {
                recyclerView.setVisibility(View.GONE);
                ArrayList<Image> list = dynamic.getListImage();
                if (list == null) {
                    list = new ArrayList<Image>();
                } else {
                    list = new ArrayList<Image>(list);
                }
                int type = dynamic.getType();
                switch (type) {
                case TYPE_ITEM_4: // 4. 语音签名
                    Image image = new Image();
                    image.setThumbnailUrl(dynamic.getAudioUrl());
                    image.setText("我上传了语音签名,你听过了吗?");
                    list.add(image);
                    break;
                case TYPE_ITEM_5: // 5. 上传图标签
                    Image image1 = new Image();
                    image1.setListTag(dynamic.getListLabel());
                    list.add(image1);
                    break;
                }
                if (list != null && list.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(YYApplication.getInstance());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setHasFixedSize(true);
                    final YuanFenV13RecyclerViewAdapter adapter = new YuanFenV13RecyclerViewAdapter(type, list);
                    adapter.setParentPosition(parentPosition);
                    recyclerView.setAdapter(adapter);
                    if (type != 4 && type != 5 && type != 6) {
                        adapter.setOnItemListener(new ItemListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                showBigImagePreview(position, (ArrayList) adapter.getList(), view.getWidth(),
                                        view.getHeight());
                            }
                        });
                    }
                }
            }
        }

        /**
         * 设置打招呼状态
         */
        private void setSayHello(TextView textView, BubbleView bubbleView, Dynamic dynamic, int position) {
            // A liked post shows the filled icon and is disabled; otherwise the button is enabled
            // with a fresh click handler. The flag read here is the same isSayHello value that the
            // say-hello request and SayHelloEvent set.
            if (dynamic != null) {
                if (dynamic.getIsSayHello() == 1) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(btnDynamicPraiseFocDraw, null,
                            null, null);
                    textView.setText("已点赞");
                    textView.setEnabled(false);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(btnDynamicPraiseDraw, null, null, null);
                    textView.setText("点个赞");
                    textView.setEnabled(true);
                    textView.setTag(dynamic);
                    textView.setOnClickListener(new PraiseClick(textView,bubbleView,dynamic));
                }
            }
        }

        /**
         * Marks the post liked locally, with no request sent here, redraws the list and plays the
         * bubble animation: at most 5 hearts rising over 1000 ms with 38 dp of bottom padding.
         */
        private class PraiseClick implements View.OnClickListener {

            private TextView textView;
            private BubbleView bubbleView;
            private Dynamic dynamic;

            public PraiseClick(TextView textView, BubbleView bubbleView, Dynamic dynamic) {
                this.textView = textView;
                this.bubbleView = bubbleView;
                this.dynamic = dynamic;
            }

            @Override
            public void onClick(View v) {
                Tools.showToast("点赞成功");
                dynamic.setIsSayHello(1);
                notifyDataSetChanged();
                if (bubbleView != null) {
                    mBubbleView = bubbleView;
                    bubbleView.setVisibility(View.VISIBLE);
                    bubbleView.setDefaultDrawableList();//设置默认小图标
                    bubbleView.setRiseDuration(1000);
                    bubbleView.setBottomPadding(Tools.dp2px(38));
                    bubbleView.setMaxHeartNum(5);
                    bubbleView.startAnimation(bubbleView.getWidth(), bubbleView.getHeight());
                }
            }
        }

        /**
         * 设置标签
         */
        private void setTagLayout(LinearLayout group, Dynamic dynamic) {
            // Rebuilds the row of tag views from the post's labels, giving every tag after the
            // first 10 dp of left padding.
            if (group != null && dynamic != null) {

                int left = (int) ImageUtil.applyDimension(mContext, TypedValue.COMPLEX_UNIT_DIP, 10);
                group.removeAllViews();
                for (int i = 0; i < dynamic.getListLabel().size(); i++) {
                    String temp = dynamic.getListLabel().get(i);
                    TextView textView = (TextView) View.inflate(YYApplication.getInstance().getApplicationContext(),
                            R.layout.nearby_release_theme_tag_item, null);
                    textView.setText(temp);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(getResources().getColor(R.color.color_cf9a8f));
                    textView.setText(temp);
                    if (i != 0) {
                        textView.setPadding(left, 0, 0, 0);
                    }
                    group.addView(textView);
                }
            }
        }

        /**
         * One holder class serves both layouts; only the fields of the inflated layout are set and
         * the rest stay null.
         */
        public class ViewHolder {
            ImageView userPhotoView;
            TextView userNameView, userAgeView, dynamicTimeView;
            ExpandableTextView moreView;
            RecyclerView recyclerView;
            TextView sayHelloView;
            BubbleView bubbleView;
            View lineView;
            RelativeLayout rootView;
            ImageView advertIconView, btnClose;
            TextView advertTitleView, advertDescView, btnOk,topicTitle,topicJionNumber;
        }
    }
}
