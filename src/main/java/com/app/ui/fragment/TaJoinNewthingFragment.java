/*
 * Shows a paged list of tweets for the user passed in the fragment arguments, and lets the viewer
 * open a tweet, praise it and post a comment from a bottom comment bar. List pages are fetched
 * through RequestApiData with this fragment as the callback; onSuccess and onFailure branch on the
 * API path string to update paging state, the adapter, toasts and dialogs. Praise, comment and
 * tweet-change actions arrive as EventBus events, so the fragment registers in onCreate and
 * unregisters in onDestroy. Views and listeners exist only after onVisible(true) has run initView,
 * and the comment bar, soft keyboard and list scrolling coordinate through the isOpen and
 * isShowEdit flags.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.AttentionNumberEvent;
import com.app.event.AttentionStatus;
import com.app.event.EventTweetChange;
import com.app.event.TaJoinNewthingCommentEvent;
import com.app.event.TaJoinNewthingPraisEvent;
import com.app.model.Tweet;
import com.app.model.UGCCfg;
import com.app.model.UserBase;
import com.app.model.request.CommentTweetRequest;
import com.app.model.request.PraiseTweetRequest;
import com.app.model.request.ReleaseTweetListRequest;
import com.app.model.response.CommentTweetResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.PraiseTweetResponse;
import com.app.model.response.ReleaseTweetListResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.NewThingDetailActivity;
import com.app.ui.activity.PerfectInformationToLetter;
import com.app.ui.adapter.TaJoinDuplicateAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CommonDiaLog;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.pullrefresh.TowHeadRefreshListView;

import java.util.ArrayList;

/**
 * 他参与的新鲜事
 */
public class TaJoinNewthingFragment extends MyFragment implements TowHeadRefreshListView.IXListViewListener,
        NewHttpResponeCallBack {
    // View
    private View view;
    /**
     * Set in onCreate by casting getActivity(), so the host must be a YYBaseActivity; used for
     * loading dialogs and the web view.
     */
    private YYBaseActivity mActivity;
    private TowHeadRefreshListView mListView;
    private TaJoinDuplicateAdapter mAdapter;
    private TextView net_error;

    /**
     * Page most recently requested or confirmed: requestData increments it before sending,
     * onRefresh resets it to 0, a failed list call decrements it, and onSuccess overwrites it with
     * the server's page number. Example: refresh sets 0, the request goes out for page 1, and a
     * failure rolls it back to 0.
     */
    private int pageNum;
    /**
     * Starts at 20 and is replaced by the server's page size on every list response.
     */
    private int pageSize = 20;
    /**
     * Server total, compared with the adapter count to decide whether more pages can be loaded.
     */
    private int totalCount;
    /**
     * Row index from the latest praise event, used by the praise response to find the row to
     * update.
     */
    private int position;
    /**
     * Praise count captured from the latest praise event; the success handler writes this value
     * plus one back to the tweet.
     */
    private long praiseNum;
    /**
     * User whose tweets are listed, read from the arguments; while null, requestData sends
     * nothing.
     */
    private UserBase mUserBase;

    /**
     * True while emptyfooterView is attached, so the footer is added at most once; onRefresh
     * clears it when it removes the footer.
     */
    private boolean isAddPaddingBottomVie = false;

    // 底部加载提示
    private View emptyfooterView;

    // 最下方评论编辑框
    private LinearLayout mCommentBar;
    private EditText mEditText;
    private Button mSendBtn;

    /**
     * Number of comment-bar openings since the keyboard was last seen hidden; the layout listener
     * resets it to 0 and the delayed scroll uses it to choose its formula.
     */
    private int isOpen = 0;
    /**
     * Kept from onCreateView; rootView is the same view as view and is used to measure keyboard
     * height.
     */
    private LayoutInflater inflater = null;
    private View rootView;
    /**
     * Set after the delayed scroll has positioned the list and cleared by closeSoft; the layout
     * listener closes the bar on a hidden keyboard only while it is true.
     */
    private boolean isShowEdit = false;

    /**
     * Stores the user under the "mUserBase" key that onCreate reads back; creating the fragment
     * without these arguments makes onCreate fail on getArguments().
     */
    public static TaJoinNewthingFragment getInstance(UserBase mUserBase) {
        TaJoinNewthingFragment mHerParticipateFragment = new TaJoinNewthingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mUserBase", mUserBase);
        mHerParticipateFragment.setArguments(bundle);
        return mHerParticipateFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (YYBaseActivity) getActivity();
        // Registration here is paired with the unregister in onDestroy so the event handlers below
        // receive events for the fragment's whole life.
        EventBusHelper.getDefault().register(this);
        mUserBase = (UserBase) getArguments().getSerializable("mUserBase");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The layout is inflated once and reused across later onCreateView calls, so the list and
        // its adapter survive view recreation.
        if (view == null) {
            view = inflater.inflate(R.layout.ta_join_new_thing_layout, container, false);
        }
        rootView = view;
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    // 不进行onSaveInstanceState
    @Override
    public boolean isSaveState() {
        return false;
    }

    @Override
    protected void onVisible(boolean isInit) {
        // 第一次进行初始化，或者重新进行初始化初始化
        if (isInit) {
            // initView wires all views and sends the first page request, so no request is made
            // until the fragment is first shown.
            initView();
        }
    }

    private void initView() {
        mListView = (TowHeadRefreshListView) view.findViewById(R.id.my_publish_listview);
        mListView.setHeaderDividersEnabled(true);
        mListView.setFooterDividersEnabled(false);
        // Pull-to-refresh is on from the start; load-more stays off until a response shows more
        // items remain.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        net_error = (TextView) view.findViewById(R.id.tv_her_par_net_error);
        net_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Touching the list hides the comment bar and keyboard; returning false leaves the touch
        // to the list so scrolling and item clicks still work.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                closeSoft();
                return false;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition resolves the clicked row through the list's own adapter, and
                // the null check skips rows that carry no tweet.
                Tweet tweet = (Tweet) parent.getItemAtPosition(position);
                if (tweet != null) {
                    Intent intent = new Intent(getActivity(), NewThingDetailActivity.class);
                    intent.putExtra("tweet", tweet);
                    // Sends the list position minus 2, so a click at list position 2 reaches the
                    // detail screen as index 0.
                    intent.putExtra("position", position - 2);
                    intent.putExtra("gone", false);
                    startActivity(intent);

                }
            }

        });
        // 最下方评论编辑框
        mCommentBar = (LinearLayout) view.findViewById(R.id.comment_bar);
        mEditText = (EditText) mCommentBar.findViewById(R.id.edit_text);
        // 监听输入框
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled for any non-empty text, including only spaces;
                // commentTweet trims and rejects blank input.
                if (s.length() > 0) {
                    mSendBtn.setEnabled(true);
                } else {
                    mSendBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSendBtn = (Button) mCommentBar.findViewById(R.id.new_send_btn);
        // Starts disabled because the edit text starts empty.
        mSendBtn.setEnabled(false);
        mSendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is the tweet attached by the latest comment event and is cleared after
                // each send, so a click without a new event does nothing.
                Object object = v.getTag();
                if (object instanceof Tweet) {
                    Tweet tweet = (Tweet) object;
                    commentTweet(tweet);
                }

            }
        });
        requestData();
        Log.v("Tag", "initView");
    }

    private void requestData() {
        if (mUserBase != null) {
            // Incremented before building the request, so a fresh or refreshed list with pageNum 0
            // asks for page 1.
            pageNum++;
            ReleaseTweetListRequest request = new ReleaseTweetListRequest(mUserBase.getId(), pageNum, pageSize);
            RequestApiData.getInstance().releaseTweetList(request, ReleaseTweetListResponse.class, this);
        }
    }

    @Override
    public void onRefresh() {
        // Removing the footer on refresh lets it be added again if the refreshed list turns out to
        // be complete.
        if (emptyfooterView != null && mListView != null) {
            mListView.removeFooterView(emptyfooterView);
            isAddPaddingBottomVie = false;
        }
        pageNum = 0;
        requestData();
    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    @Override
    public void onResponeStart(String apiName) {
        // Chooses the loading text by API path; the comment call shows no loading dialog.
        if ("/ugcTweet2/releaseTweetListNew".equals(apiName)) {
            mActivity.showLoadingDialog("正在加载中...");
        } else if ("/ugcTweet2/praise".equals(apiName)) {
            mActivity.showLoadingDialog("正在赞...");
        } else if ("/space/follow".equals(apiName)) {
            mActivity.showLoadingDialog("关注中...");
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        mActivity.dismissLoadingDialog();
        if ("/ugcTweet2/releaseTweetListNew".equals(apiName)) {
            if (object instanceof ReleaseTweetListResponse) {
                ReleaseTweetListResponse response = (ReleaseTweetListResponse) object;
                // Server values replace local paging state, so later requests continue from the
                // page the server reports.
                pageNum = response.getPageNum();
                pageSize = response.getPageSize();
                totalCount = response.getTotalCount();
                ArrayList<Tweet> arrayList = response.getTweetList();
                if (arrayList != null && arrayList.size() > 0) {
                    // The first non-empty response creates the adapter and attaches it to the
                    // list.
                    if (mAdapter == null) {
                        mAdapter = new TaJoinDuplicateAdapter(getActivity(), arrayList);
                        mListView.setAdapter(mAdapter);
                    } else {
                        // The adapter is fed with addAll when the server reports page 1 and with
                        // setData for any other page.
                        if (pageNum == 1) {
                            mAdapter.addAll(arrayList);
                        } else {
                            mAdapter.setData(arrayList);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.notifyDataSetChanged();
                    mListView.setVisibility(View.VISIBLE);
                    // Example: totalCount 25 with 25 rows loaded turns load-more off and adds the
                    // end footer; with only 20 of 25 loaded, load-more is turned on.
                    if (totalCount <= mAdapter.getCount()) {
                        mListView.setPullLoadEnable(false);
                        mListView.setPullLoadFooterView(false);
                        if (!isAddPaddingBottomVie) {
                            if (emptyfooterView == null) {
                                emptyfooterView = LayoutInflater.from(YYApplication.getInstance()).inflate(
                                        R.layout.new_thing_not_more_footer_layout, null);
                            }
                            // With 4 rows or fewer the footer's text is blanked and its height set
                            // to 10 pixels, so a short list shows only a small gap.
                            if (mAdapter.getCount() <= 4) {
                                TextView tv = (TextView) emptyfooterView.findViewById(R.id.text_view);
                                tv.getLayoutParams().height = 10;
                                tv.setText("");
                            }
                            mListView.addFooterView(emptyfooterView);
                            isAddPaddingBottomVie = true;
                        }
                    } else {
                        mListView.setPullLoadEnable(true);
                        mListView.setPullLoadFooterView(true);
                        mListView.removePullLoadFooter();
                    }
                } else {
                    // An empty page shows the error text only when the server reports page 0 or
                    // lower.
                    if (pageNum <= 0) {
                        net_error.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Runs after every list response, including ones of an unexpected type, so the refresh
            // and load-more indicators are always stopped.
            mListView.stopRefresh();
            mListView.stopLoadMore();
        } else if ("/ugc2/comment".equals(apiName)) {
            if (object instanceof CommentTweetResponse) {
                CommentTweetResponse mCommentTweetResponse = (CommentTweetResponse) object;
                // 发送成功
                if (mCommentTweetResponse.getIsSucceed() == 1) {
                    closeSoft();
                    Tools.showToast("评论信发送成功，请等待回复");
                    // 隐藏引导提示
                    GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
                    if (configInfo != null) {
                        UGCCfg ugcCfg = configInfo.getUgcCfg();
                        if (ugcCfg != null) {
                            if (ugcCfg.getHasCard() == 1) {
                                ugcCfg.setHasCard(0);
                            }
                        }
                    }
                } else {
                    String msg = mCommentTweetResponse.getMsg();
                    int errType = mCommentTweetResponse.getErrType();
                    // Failure routing by errType: 9 opens the real-name dialog, 15 broadcasts
                    // error code -21, 11 opens the profile-completion screen with the current
                    // user, 50 opens the identification dialog, and any other value shows the pay
                    // dialog when a pay URL is present or a toast otherwise.
                    if (errType == 9) {
                        realNnamePhone(msg);
                    } else if (errType == 15) {
                        Intent intent = new Intent("com.yy.SHOW_SAYHELLO_ERROR");
                        intent.putExtra("errorCode", -21);
                        intent.putExtra("errorMsg", msg);
                        YYApplication.getInstance().sendBroadcast(intent);
                    } else if (errType == 11) {
                        Intent intent = new Intent(YYApplication.getInstance(), PerfectInformationToLetter.class);
                        intent.putExtra("userBase", YYApplication.getInstance().getCurrentUser());
                        startActivity(intent);
                    } else if (errType == 50) {
                        realNameIdentification(msg);
                    } else {
                        // 显示购买VIP
                        String url = mCommentTweetResponse.getPayUrl();
                        if (!StringUtils.isEmpty(url)) {
                            showPayUrl(url);
                        } else {
                            Tools.showToast(msg);
                        }
                    }
                }
            }
        } else if ("/ugcTweet2/praise".equals(apiName)) {
            if (object != null && object instanceof PraiseTweetResponse) {
                PraiseTweetResponse mPraisesResponse = (PraiseTweetResponse) object;
                if (mPraisesResponse != null && mPraisesResponse.getIsSucceed() == 1) {
                    Tools.showToast("点赞成功");
                    if (mAdapter != null) {
                        // Uses the position saved from the praise event; with praiseNum 7 captured
                        // there, the row is marked praised and shows 8.
                        Object object2 = mAdapter.getItem(position);
                        if (object2 != null) {
                            if (object2 instanceof Tweet) {
                                Tweet tweet = (Tweet) object2;
                                tweet.setIsPraise(1);
                                tweet.setPraiseNum(praiseNum + 1);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // Shows the server's message when present, otherwise a fixed failure text.
                    String msg = mPraisesResponse.getMsg();
                    if (!StringUtils.isEmpty(msg)) {
                        Tools.showToast(msg);
                    } else {
                        Tools.showToast("点赞失败");
                    }
                }
            }
        } else if ("/space/follow".equals(apiName)) {
            mActivity.dismissLoadingDialog();
            if (object instanceof FollowResponse) {
                FollowResponse apiFollow = (FollowResponse) object;
                // On success posts AttentionNumberEvent(1), marks every tweet in the adapter as
                // followed, and posts one AttentionStatus using the author id of the first tweet.
                if (apiFollow.getIsSucceed() == 1) {
                    EventBusHelper.getDefault().post(new AttentionNumberEvent(1));
                    if (mAdapter != null) {
                        for (int i = 0; i < mAdapter.getCount(); i++) {
                            Object object2 = mAdapter.getItem(i);
                            if (object2 != null) {
                                if (object2 instanceof Tweet) {
                                    Tweet tweet = (Tweet) object2;
                                    tweet.setIsFollow(1);
                                    if (i == 0) {
                                        EventBusHelper.getDefault().post(
                                                new AttentionStatus(tweet.getUserBase().getId(), true));
                                    }
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // The server message is shown for both success and failure.
                Tools.showToast(apiFollow.getMsg());
            }
        }
    }

    /**
     * Shows the identification dialog only when Tools.isRealNameVerify() is true; otherwise the
     * method does nothing. Confirming broadcasts error code -6 with the server message.
     */
    private void realNameIdentification(final String msg) {
        if (Tools.isRealNameVerify()) {
            CommonDiaLog commondialog = CommonDiaLog.newInstance(12,
                    new String[]{getResources().getString(R.string.real_name_identification_title_2),
                            getResources().getString(R.string.real_name_identification_hint_1)},
                    new CommonDiaLog.DialogListener() {
                        @Override
                        public void onClickOk() {// 真实姓名身份证认证
                            Intent intent = new Intent("com.yy.SHOW_SAYHELLO_ERROR");
                            intent.putExtra("errorCode", -6);
                            intent.putExtra("errorMsg", msg);
                            YYApplication.getInstance().sendBroadcast(intent);
                        }

                        @Override
                        public void onClickCancal() {

                        }
                    });
            commondialog.show(getChildFragmentManager());
        }

    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        mActivity.dismissLoadingDialog();
        if ("/ugcTweet2/releaseTweetListNew".equals(apiName)) {
            // Undoing the increment makes the next request retry the same page; e.g. load-more
            // from page 1 sends 2, fails, and pageNum returns to 1.
            pageNum--;
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }
        Tools.showToast(strMsg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared bitmap cache is cleared on every pause as well as on destroy.
        YYApplication.getInstance().clearBitmapLruCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YYApplication.getInstance().clearBitmapLruCache();
        EventBusHelper.getDefault().unregister(this);
    }

    /**
     * Marks the tweet at the event's position as praised and adds one to its count; negative or
     * out-of-range positions are ignored.
     */
    public void onEventMainThread(EventTweetChange event) {
        if (event != null && mAdapter != null) {
            if (event.getPosition() >= 0) {
                ArrayList<Tweet> arr = mAdapter.getList();
                int position = event.getPosition();
                if (arr != null && position < arr.size()) {
                    Tweet tweet = arr.get(position);
                    if (tweet != null) {
                        tweet.setPraiseNum(tweet.getPraiseNum() + 1);
                        tweet.setIsPraise(1);
                        // The adapter's own list is passed back through addAll before notifying,
                        // after the tweet was changed in place.
                        mAdapter.addAll(arr);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    // 处理赞
    public void onEventMainThread(TaJoinNewthingPraisEvent event) {
        if (event != null) {
            // Position and current count are saved before the request so the praise response can
            // update the same row.
            position = event.getPosition();
            praiseNum = event.getTweet().getPraiseNum();
            // The request carries the author id and tweet id, so the event's tweet and its user
            // must be non-null.
            PraiseTweetRequest request = new PraiseTweetRequest(event.getTweet().getUserBase().getId(), event.getTweet()
                    .getId());
            RequestApiData.getInstance().praiseTweet(request, PraiseTweetResponse.class, this);
        }
    }

    // 评论
    public void onEventMainThread(final TaJoinNewthingCommentEvent event) {
        // Events with isShow false are ignored; only a show event opens the bar, scrolls the list
        // and sets the send target.
        if (event.isShow()) {
            openSoft();
            // Counted after opening so the delayed scroll sees isOpen above 0 unless a layout pass
            // has seen the keyboard hidden in between.
            isOpen++;
            View view = event.getView();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            LogUtils.i("onEventMainThread", "the convertview's locationY in the fragment = " + location[1]);
            // A new listener is added for each show event and runs on every layout pass. The
            // keyboard counts as shown when the window root is taller than this view by more than
            // a third of the stored screen height; e.g. with screen height 1920 the gap must
            // exceed 640.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int diffHeight = rootView.getRootView().getHeight() - rootView.getHeight();
                    int screenHeight = YYPreferences.getInstance().getScreenHeight();
                    boolean isShow = false;
                    if (diffHeight > screenHeight / 3) {
                        // 说明软键盘显示
                        isShow = true;
                    }
                    if (isShow) {
                        LogUtils.i("onEventMainThread", "the input box is show !!");
                    } else {
                        LogUtils.i("onEventMainThread", "the input box is hidden !!=" + isShowEdit);
                        isOpen = 0;
                        // Closing only when isShowEdit is set keeps layout passes that happen
                        // before the keyboard appears from closing the bar at once.
                        if (mCommentBar != null && mCommentBar.getVisibility() == View.VISIBLE && isShowEdit) {
                            closeSoft();
                        }
                    }
                }
            });
            // The 500 ms delay gives the keyboard and bar time to lay out before their screen
            // positions are measured.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    int[] location = new int[2];
                    mCommentBar.getLocationOnScreen(location);
                    int inputBoxY = location[1];
                    LogUtils.i("onEventMainThread", "the input box loactionY = " + inputBoxY);
                    View view = event.getView();
                    int[] location2 = new int[2];
                    view.getLocationOnScreen(location2);
                    int itemY = location2[1];
                    LogUtils.i("onEventMainThread", "the convertview's locationY after inputbox shown = " + location2[1]);
                    int scrollY;
                    // Scrolls so the bottom of the tapped row meets the top of the bar; e.g. row
                    // at y 900, height 200, bar at y 1000 gives 100.
                    if (isOpen > 0) {
                        scrollY = itemY - inputBoxY + view.getHeight();
                    } else {
                        // itemY plus diff equals event.getY(), so this branch uses the Y carried
                        // by the event instead of the row's current position.
                        int diff = event.getY() - itemY;
                        LogUtils.i("onEventMainThread", "the scrollY diff ::" + diff);
                        scrollY = itemY + diff - inputBoxY + view.getHeight();
                    }
                    LogUtils.i("onEventMainThread", "the scrollY is ::" + scrollY);
                    LogUtils.i("onEventMainThread", "the item view height  ::" + view.getHeight());
                    // Positive values move the content up over 200 ms, bringing the row above the
                    // bar.
                    mListView.smoothScrollBy(scrollY, 200);
                    isShowEdit = true;
                }
            }, 500);
            // The send button only sends when tagged with a tweet; a null tweet leaves the
            // previous tag in place.
            if (event.getTweet() != null) {
                mSendBtn.setTag(event.getTweet());
            }
        }

    }

    /**
     * Checks the tweet and its author, then the trimmed text; the text, tag and bar are cleared
     * before the server answers, and the reply is handled in the "/ugc2/comment" branch of
     * onSuccess.
     */
    private void commentTweet(Tweet tweet) {
        if (tweet == null || tweet.getUserBase() == null) {
            return;
        }
        String comment = mEditText.getText().toString().trim();
        if (StringUtils.isEmpty(comment)) {
            BaseTools.showToast("您没有输入评论内容哦");
            return;
        }
        String toUserId = tweet.getUserBase().getId();
        // The author id is passed both as the first and the last constructor argument.
        CommentTweetRequest request = new CommentTweetRequest(toUserId, tweet.getId(), comment, toUserId);
        RequestApiData.getInstance().commentTweet(request, CommentTweetResponse.class, this);
        mEditText.setText("");
        mSendBtn.setTag(null);
        closeSoft();
    }

    /**
     * 实名认证引导弹层
     */
    private void realNnamePhone(final String msg) {
        // Like realNameIdentification but with a different hint; when Tools.isRealNameVerify() is
        // false it broadcasts error code -6 directly instead of showing nothing.
        if (Tools.isRealNameVerify()) {
            CommonDiaLog commondialog = CommonDiaLog.newInstance(12,
                    new String[]{getResources().getString(R.string.real_name_identification_title_2),
                            getResources().getString(R.string.real_name_identification_hint_2)},
                    new CommonDiaLog.DialogListener() {
                        @Override
                        public void onClickOk() {// 真实姓名身份证认证
                            Intent intent = new Intent("com.yy.SHOW_SAYHELLO_ERROR");
                            intent.putExtra("errorCode", -6);
                            intent.putExtra("errorMsg", msg);
                            YYApplication.getInstance().sendBroadcast(intent);
                        }

                        @Override
                        public void onClickCancal() {

                        }
                    });
            commondialog.show(getChildFragmentManager());
        } else {
            Intent intent = new Intent("com.yy.SHOW_SAYHELLO_ERROR");
            intent.putExtra("errorCode", -6);
            intent.putExtra("errorMsg", msg);
            YYApplication.getInstance().sendBroadcast(intent);
        }

    }

    // 显示购买VIP
    private void showPayUrl(final String payUrl) {
        // Builds dialog type 5 from five strings, the third left empty; confirming opens the pay
        // URL in the activity's web view.
        if (!StringUtils.isEmpty(payUrl)) {
            String title = "提示";
            String message = "购买服务才能无限沟通！";
            String sure = "";
            String ok = "立即购买";
            String cancel = "取消";
            DialogFragment dialogFragment = CommonDiaLog.newInstance(5, new String[]{title,
                    message, sure, ok, cancel}, new CommonDiaLog.DialogListener() {
                @Override
                public void onClickOk() {
                    mActivity.showWebViewActivity(payUrl, "购买服务");
                }

                @Override
                public void onClickCancal() {
                }
            });
            dialogFragment.show(getChildFragmentManager(), "dialog");
        }

    }

    public void closeSoft() {
        // Clearing isShowEdit first stops the layout listener from closing the bar again on the
        // next layout pass.
        isShowEdit = false;
        if (mCommentBar != null && mCommentBar.getVisibility() == View.VISIBLE) {
            mCommentBar.setVisibility(View.GONE);
        }
        Tools.hideSystemSoftInputKeyboard(mEditText);
    }

    private void openSoft() {
        if (mCommentBar != null && mEditText != null) {
            // The edit text gets focus before the bar is shown and the keyboard requested, so the
            // keyboard types into it; nothing happens before initView has set the views.
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
            mCommentBar.setVisibility(View.VISIBLE);
            Tools.showSystemSoftInputKeyboard(mEditText);
        }
    }
}
