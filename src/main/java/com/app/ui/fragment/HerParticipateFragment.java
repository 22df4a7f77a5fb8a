/*
 * Shows a paged list of tweets fetched for one user id through the /ugcTweet2/commentTweetList
 * call. It supports pull-down refresh, delayed load-more, and an error view that retries when
 * tapped. Each request goes out from getTweetLists, and its result arrives in onSuccess or
 * onFailure. Those callbacks turn the result into message codes, and the handler applies them to
 * the views in the order they were sent. The fields page, dataLoading and totalCount are shared by
 * these paths: page is the next page to ask for, dataLoading blocks overlapping requests, and
 * totalCount decides when load-more is switched off.
 */
package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.SayHelloEvent;
import com.app.model.Tweet;
import com.app.model.request.CommentTweetListRequest;
import com.app.model.response.CommentTweetListResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.NewThingDetailActivity;
import com.app.ui.adapter.HerParticipateReleaseAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NetworkUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.ArrayList;

/**
 * @ClassName: HerParticipateFragment
 * @Description:她的参与页面
 */
@SuppressLint("HandlerLeak")
public class HerParticipateFragment extends MyFragment implements NewHttpResponeCallBack, PullRefreshListView.IXListViewListener {

    /**
     * Message codes sent through sendHandlerMsg and read by handler; LOADING, LOAD_FINISH and
     * LOAD_ERROR also serve as the page states taken by updatePageState.
     */
    private static final int BACK_TOP = 1;
    private static final int REMOVE_FOOTER_VIEW = 2;
    private static final int LOADING = 4;
    private static final int LOAD_FINISH = 5;
    private static final int LOAD_ERROR = 6;
    private static final int UPDATE_ADAPTER = 7;
    /**
     * Delay in milliseconds before a pull-down refresh or a load-more request is sent.
     */
    private static final int LOAD_TIME = 1000;

    private YYBaseActivity mActivity;
    private TextView net_error;

    private LayoutInflater inflater = null;
    private PullRefreshListView lv_her_par_list;//列表
    private ArrayList<Tweet> tweets;//数据
    private HerParticipateReleaseAdapter participateListAdapter;//适配器
    private String userId;//用户ID

    /**
     * Set when a request starts or a load-more is scheduled, and cleared only by the
     * UPDATE_ADAPTER or LOAD_ERROR messages; while it is set, first-page reloads and further
     * load-more gestures are ignored.
     */
    private boolean dataLoading = false;// loading flag
    /**
     * Page to request next: reset to 1 for a first-page load and incremented after each non-empty
     * response, so after pages 1 and 2 have loaded it holds 3.
     */
    private int page = 1;// Page number
    private static final int PAGE_SIZE = 10;// page size

    private View view;
    private boolean isFirst = true;
    /**
     * Total tweet count reported by the last response, compared against the adapter's row count to
     * decide whether more pages remain.
     */
    private int totalCount;
    private View emptyfooterView; //完全刷新完成时显示的footerView
    /**
     * Whether emptyfooterView is attached to the list; it stops the footer being added twice and
     * is reset when a pull-down refresh removes it.
     */
    private boolean isAddPaddingBottomVie = false;


    /**
     * Puts the user id in the arguments, where onVisible reads it on first display.
     */
    public static HerParticipateFragment newInstance(String userId) {
        HerParticipateFragment herParticipateFragment = new HerParticipateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        herParticipateFragment.setArguments(bundle);
        return herParticipateFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (YYBaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (YYBaseActivity) getActivity();
        // Registered here and unregistered in onDestroy; onEventMainThread is this fragment's
        // receiver for SayHelloEvent.
        EventBusHelper.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The root view is inflated once and reused when the view is created again, so the list
        // and adapter wired in initActionBarView stay attached to it.
        if (view == null) {
            view = inflater.inflate(R.layout.her_participate_duplicate_layout, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    protected void onVisible(boolean isInit) {
        // Only the first visible call loads data; with an empty user id nothing is requested and
        // the views are never wired.
        if (isInit) {
            userId = getArguments().getString("userId");
            if (!StringUtils.isEmpty(userId)) {
                // getTweetLists only queues its state messages, so when both run on the main
                // thread, updatePageState sees net_error and lv_her_par_list already set by
                // initActionBarView.
                getTweetLists(true, page);
                initActionBarView();
            }
        }
    }

    private void initActionBarView() {
        net_error = (TextView) view.findViewById(R.id.tv_her_par_net_error);
        net_error.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the error view reloads page 1 with the loading dialog, unless a request
                // is still in flight.
                requesFristPageTweetData(true);
            }
        });
        lv_her_par_list = (PullRefreshListView) view.findViewById(R.id.lv_her_par_list);
        tweets = new ArrayList<Tweet>();
        participateListAdapter = new HerParticipateReleaseAdapter(getActivity(), tweets);
        lv_her_par_list.setAdapter(participateListAdapter);
        // Load-more starts off; tweetListAssignin turns it on once a response shows that more rows
        // remain on the server.
        lv_her_par_list.setPullLoadEnable(false);
        lv_her_par_list.setPullRefreshEnable(true);
        lv_her_par_list.setXListViewListener(this);
        lv_her_par_list.setRefreshTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
        lv_her_par_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Rows with no Tweet behind them, such as the no-more footer added in
                // tweetListAssignin, give null and are ignored.
                Tweet tweet = (Tweet) parent.getItemAtPosition(position);
                if (tweet != null) {
                    Intent intent = new Intent(getActivity(), NewThingDetailActivity.class);
                    intent.putExtra("tweet", tweet);
                    intent.putExtra("gone", true);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onSuccess(final String apiName, Object object) {
        // The dialog is dismissed after every successful API call, but only the comment-tweet list
        // result is processed.
        if (null != mActivity) {
            mActivity.dismissLoadingDialog();
        }
        if ("/ugcTweet2/commentTweetList".equals(apiName)) {
            if (object instanceof CommentTweetListResponse) {
                CommentTweetListResponse tweetListResponse = (CommentTweetListResponse) object;
                tweetListAssignin(tweetListResponse);
            } else {
                LogUtils.i("Test", "object no instanceof CommentTweetListResponse");
                sendHandlerMsg(LOAD_ERROR);
            }
        }

    }

    /**
     * Applies one page of results. A missing or empty list becomes LOAD_ERROR, which hides the
     * list and shows the error view even when earlier pages are on screen. Otherwise, page 1
     * clears the adapter and scrolls to the top, later pages are appended, and page advances.
     */
    private void tweetListAssignin(CommentTweetListResponse tweetListResponse) {
        if (tweetListResponse != null) {
            ArrayList<Tweet> tweetLists = tweetListResponse.getTweetList();
            totalCount = tweetListResponse.getTotalCount();
            if (tweetLists == null || tweetLists.size() == 0) {
                LogUtils.i("Test", "tweetLists.size() == 0");
                sendHandlerMsg(LOAD_ERROR);
            } else {
                LogUtils.i("Test", "tweetLists.size():" + tweetLists.size());
                //停止刷新
                sendHandlerMsg(LOAD_FINISH);
                // Update data
                if (page == 1) {
                    participateListAdapter.clearHerParticipates();
                    sendHandlerMsg(BACK_TOP);
                }
                participateListAdapter.addHerParticipatess(tweetLists);

                sendHandlerMsg(UPDATE_ADAPTER);
                // A page shorter than PAGE_SIZE means nothing is left. REMOVE_FOOTER_VIEW only
                // disables load-more, and because it is handled after the direct setPullLoadEnable
                // calls below, a short page leaves load-more off either way.
                if (tweetLists.size() < PAGE_SIZE) {
                    sendHandlerMsg(REMOVE_FOOTER_VIEW);//无更多数据时去掉footer view
                }
                page++;

                // This holds once the rows shown reach the server total, so load-more is switched
                // off only when nothing is left to load.
                if (totalCount <= participateListAdapter.getCount()) {
                    lv_her_par_list.setPullLoadEnable(false);
                    lv_her_par_list.setPullLoadFooterView(false);
                    // The no-more footer is added once, and only when the total exceeds 5. For
                    // example, with totalCount 23, pages of 10, 10 and 3 give 10, 20 and 23 rows:
                    // the first two leave load-more on, and the third reaches 23 and adds the
                    // footer.
                    if (!isAddPaddingBottomVie && totalCount > 5) {
                        if (emptyfooterView == null) {
                            emptyfooterView = LayoutInflater.from(YYApplication.getInstance()).inflate(R.layout.new_thing_not_more_footer_layout, null);
                        }
                        emptyfooterView.findViewById(R.id.text_view).setBackgroundColor(getResources().getColor(R.color.white));
                        lv_her_par_list.addFooterView(emptyfooterView);
                        isAddPaddingBottomVie = true;
                    }
                } else {
                    lv_her_par_list.setPullLoadEnable(true);
                }
            }
        } else {
            sendHandlerMsg(LOAD_ERROR);
        }
    }

    @Override
    public void onRefresh() {
        onPullDownRefresh();
    }

    @Override
    public void onLoadMore() {
        doMoreUpdate();
    }

    private void doMoreUpdate() {
        // Guarded by dataLoading, so repeated load-more gestures within the delay schedule one
        // request; because the flag is set before the delay, a refresh started in that window is
        // skipped too.
        if (!dataLoading) {
            dataLoading = true;
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Uses page as it stands when the delay ends, which is the page after the last
                    // one loaded.
                    getTweetLists(false, page);
                }
            }, LOAD_TIME);
        }
    }

    public void onPullDownRefresh() {
        // Remove footer view
        if (emptyfooterView != null && lv_her_par_list != null) {
            lv_her_par_list.removeFooterView(emptyfooterView);
            isAddPaddingBottomVie = false;
        }
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Passing false means no LOADING state is sent, so the list stays visible during a
                // pull-down refresh.
                requesFristPageTweetData(false);
            }
        }, LOAD_TIME);
    }

    /**
     * Request first page
     */
    private void requesFristPageTweetData(boolean isFrist) {
        // Ignored while a request is in flight, so page is not reset underneath a pending
        // response.
        if (!dataLoading) {
            // Reset page
            page = 1;
            getTweetLists(isFrist, page);
        }
    }

    /**
     * request tweets data from server
     */
    public void getTweetLists(boolean isFirst, int pageNum) {
        // Without a network the request is not sent, and the LOAD_ERROR message also clears
        // dataLoading, which doMoreUpdate may have set.
        if (!NetworkUtils.isAvailable(getActivity())) {
            sendHandlerMsg(LOAD_ERROR);
        } else {
            if (isFirst) {
                sendHandlerMsg(LOADING);
            }
            // This records whether the load was the initial one.
            this.isFirst = isFirst;
            page = pageNum;
            dataLoading = true;
            CommentTweetListRequest request = new CommentTweetListRequest(userId, pageNum, PAGE_SIZE);
            // The result is delivered to this fragment's onSuccess or onFailure.
            RequestApiData.getInstance().commentTweetList(request, CommentTweetListResponse.class, this);
        }
    }

    /**
     * @param state 状态
     * @Title: updatePageState
     * @Description: 更新页面状态Loading/Load fail/load finish
     */
    public void updatePageState(int state) {
        // LOADING hides both the list and the error view behind the dialog, LOAD_FINISH shows only
        // the list, and LOAD_ERROR shows only the error view; any other code changes nothing.
        switch (state) {
            case LOADING:
                mActivity.showLoadingDialog("获取信息中...");
                lv_her_par_list.setVisibility(View.GONE);
                net_error.setVisibility(View.GONE);
                break;

            case LOAD_FINISH:
                // listview 停止刷新
                onLoadFinish();
                mActivity.dismissLoadingDialog();
                lv_her_par_list.setVisibility(View.VISIBLE);
                net_error.setVisibility(View.GONE);
                break;

            case LOAD_ERROR:
                mActivity.dismissLoadingDialog();
                lv_her_par_list.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 停止刷新
     */
    private void onLoadFinish() {
        lv_her_par_list.stopRefresh();
        lv_her_par_list.stopLoadMore();
        lv_her_par_list.setRefreshTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
    }

    private void sendHandlerMsg(int what) {
        Message sendMsg = new Message();
        sendMsg.what = what;
        handler.sendMessage(sendMsg);
    }

    /**
     * Bound to the looper of the thread that creates the fragment; UPDATE_ADAPTER and LOAD_ERROR
     * are the only places where dataLoading is cleared.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_FINISH:
                    // Update view
                    updatePageState(LOAD_FINISH);
                    break;
                case LOADING:
                    // Update view
                    updatePageState(LOADING);
                    break;
                case BACK_TOP:
                    lv_her_par_list.setSelection(0);
                    break;
                case REMOVE_FOOTER_VIEW:
                    lv_her_par_list.setPullLoadEnable(false);
                    break;
                case UPDATE_ADAPTER:
                    participateListAdapter.notifyDataSetChanged();
                    dataLoading = false;
                    break;
                case LOAD_ERROR:
                    dataLoading = false;
                    updatePageState(LOAD_ERROR);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receiver for SayHelloEvent, which this fragment registers for in onCreate; it does nothing.
     */
    public void onEventMainThread(SayHelloEvent item) {

    }

    @Override
    public void onResponeStart(final String apiName) {
        // Lets pressing back on the loading dialog drop the pending comment-tweet request for this
        // fragment.
        LoadingDialog loadingDialog = mActivity.getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/ugcTweet2/commentTweetList".equals(apiName)) {
                        RequestApiData.getInstance().removeAsyncTask(HerParticipateFragment.this, apiName);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        LogUtils.i("Test", "onFailure--apiName:" + apiName + " strMsg:" + strMsg);
        if (!StringUtils.isEmpty(strMsg)) {
            Tools.showToast(strMsg);
        }
        // On failure the list stops refreshing and the error message clears dataLoading.
        RequestApiData.getInstance().removeAsyncTask(this, apiName);
        mActivity.dismissLoadingDialog();
        // LOAD_FINISH stops the refresh and load-more indicators first, then LOAD_ERROR hides the
        // list and shows the error view.
        sendHandlerMsg(LOAD_FINISH);
        sendHandlerMsg(LOAD_ERROR);
    }

    @Override
    public void onDestroy() {
        // Asks RequestApiData to cancel this fragment's tasks before the fragment is torn down.
        RequestApiData.getInstance().cancelAllTask(this);
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }


}
